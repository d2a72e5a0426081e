/*
 * Defines the OSCILLATING enemy: a 64 by 64 sprite with x velocity -200, worth 20 points. One hit
 * of any listed bullet type kills it, and it drifts up and down as its x changes.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class OscillatingEnemy extends Enemy {
    public OscillatingEnemy(Texture tex, GL10 gl) {
        super(-100.0f, -100.0f, 64.0f, 64.0f, tex, gl);
        setVelX(-200.0f);
    }

    public EnemyType getType(){
        return EnemyType.OSCILLATING;
    }

    @Override
    public void OnUpdate(){
        // The step depends on x alone. At posX 0 it adds 5, near posX 52 it is about 0, and near
        // posX 105 it subtracts about 5.
        posY+=(float)Math.cos(0.03*posX)*5.0f;
    }

    public int GetPoints(){
        return 20;
    }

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
