/*
 * Defines the NORMAL enemy: a 64 by 32 sprite with x velocity -200, worth 15 points.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class NormalEnemy extends Enemy {
    public NormalEnemy(Texture tex, GL10 gl) {
        super(-100.0f, -100.0f, 64.0f, 32.0f, tex, gl);
        setVelX(-200.0f);
    }

    public EnemyType getType(){
        return EnemyType.NORMAL;
    }

    public int GetPoints(){
        return 15;
    }

    /**
     * Any of the three listed bullet types kills on the first hit without touching the hit count.
     * Any other type returns false.
     */
    public boolean AmIDead(Bullet b){
        switch (b.getType()) {
            case INICIAL:
                return true;
            case GUIDED:
                return true;
            case BOMB:
                return true;
        }
        return false;
    }
}
