/*
 * Defines the HARD enemy: a 64 by 64 sprite that starts at -100,-100 with x velocity -200. It is
 * worth 50 points and survives until its hit count reaches five.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class HardEnemy extends Enemy {
    public HardEnemy(Texture tex, GL10 gl) {
        super(-100.0f, -100.0f, 64.0f, 64.0f, tex, gl);
        setVelX(-200.0f);
    }

    public EnemyType getType(){
        return EnemyType.HARD;
    }

    public int GetPoints(){
        return 50;
    }

    public boolean AmIDead(Bullet b){
        switch (b.getType()) {
            case INICIAL:
                addShootsInFace(1);
                if(getShootsInFace()>=5)
                    return true;
            break;
            case GUIDED:
                addShootsInFace(1);
                if(getShootsInFace()>=5)
                    return true;
            break;
            // A bomb counts as two hits. After two bombs the count is 4, so any third hit of these
            // kinds reaches 5 and returns true. Unlisted bullet types add nothing and return
            // false.
            case BOMB:
                addShootsInFace(2);
                if(getShootsInFace()>=5)
                    return true;
            break;
        }
        return false;
    }
}
