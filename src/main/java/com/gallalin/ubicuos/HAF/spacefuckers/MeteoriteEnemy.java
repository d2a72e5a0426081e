/*
 * Defines the METEORITE enemy: a 32 by 32 sprite with x velocity -200 and rotation speed 40. It is
 * worth 50 points and only bombs can hurt it.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class MeteoriteEnemy extends Enemy {
    public MeteoriteEnemy(Texture tex, GL10 gl) {
        super(-100.0f, -100.0f, 32.0f, 32.0f, tex, gl);
        setVelX(-200.0f);
        setRotationSpeed(40.0f);
    }

    public EnemyType getType(){
        return EnemyType.METEORITE;
    }

    public int GetPoints(){
        return 50;
    }

    /**
     * Only BOMB hits count, one each, so the third bomb returns true. Any other bullet type leaves
     * the count unchanged and returns false.
     */
    public boolean AmIDead(Bullet b){
        switch (b.getType()) {
            case BOMB:
                addShootsInFace(1);
                if(getShootsInFace()>=3)
                return true;
        }
        return false;
    }
}
