package com.gallalin.ubicuos.HAF.spacefuckers;

import android.util.Log;

import com.example.opengleslib.Screen;

import java.util.ArrayList;

/**
 * Thread that spawns enemy waves off the right edge of the screen, then sleeps long enough for
 * each wave to scroll in before spawning the next. Other threads drive it through PauseIt,
 * ResumeIt and EndIt.
 */
public class GeneraEnemigos extends Thread {
    /* Screen donde creara los enemigos */
    private Screen screen;

    /* VARIABLES COMPARTIDAS ENTRE HILOS */
    /* lista de los enemigos en pantalla */
    private ArrayList<Enemy> enemies;
    /* objeto de sincronizacion para acceder a la lista de enemigos */
    private Object enemiesNotInUse;
    /* Pool de enemigos */
    private EnemiesPool enemiesPool;

    private int level=0;

    /**
     * Number of wave kinds. run() draws a value in [0, 6), and each unit interval picks one kind
     * with equal chance.
     */
    private static float NUM_Combinaciones = 6.0f;

    float length = 0.0f;
    /**
     * Horizontal speed in pixels per second; negative means leftward. SpeedUp and SpeedDown keep
     * it between -280 and -200.
     */
    float Vel = -0.2f * 1000;

    Enemy newOne, newOneN,newOneM,newOneO,newOneH;
    private boolean end = false;
    private boolean pause = false;
    private boolean resuming = false;
    private float timeToSleep = 0.0f;
    private long timeStartSleep = 0;
    private long timeStartRemaining = 0;
    private float timeRemainingSleep = 0.0f;

    public boolean inc_vel = false;



    public GeneraEnemigos(Screen screen, ArrayList<Enemy> enemies, Object enemiesNotInUse, EnemiesPool enemiesPool){
        this.screen = screen;
        this.enemies = enemies;
        this.enemiesNotInUse = enemiesNotInUse;
        this.enemiesPool = enemiesPool;
    }


    public void run(){
        while(true) {

            float waveKind = ((float) Math.random())*NUM_Combinaciones;

            if (waveKind < 1) { //SOLO NORMALES
                length = 1000.0f;

                for (int i = 0; i < 20; i++) {
                    newOne = enemiesPool.getNew(Enemy.EnemyType.NORMAL);
                    newOne.setVelX(Vel);
                    // X falls in [width, width + length), so each enemy starts off-screen to the
                    // right, spread over 1000 px.
                    newOne.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOne.setPosY((float) (Math.random() * screen.getHeight()));
                    // Other threads use the list under this same lock, so every add must hold it.
                    synchronized (enemiesNotInUse) {
                        enemies.add(newOne);
                    }
                }
            } else if (waveKind < 2) { //SOLO NORMALES, CANTIDAD SEGUN NIVEL
                length = 1000.0f;

                // Wave size cycles through 10, 11 and 12 as level grows.
                for (int i = 0; i < (level % 3 + 10); i++) {
                    newOne = enemiesPool.getNew(Enemy.EnemyType.NORMAL);
                    newOne.setVelX(Vel);
                    newOne.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOne.setPosY((float) (Math.random() * screen.getHeight()));
                    synchronized (enemiesNotInUse) {
                        enemies.add(newOne);
                    }
                }
            } else if (waveKind < 3) { //SOLO METEORITOS
                length = 1000.0f;

                for (int i = 0; i < 10; i++) {
                    newOne = enemiesPool.getNew(Enemy.EnemyType.METEORITE);
                    newOne.setVelX(Vel);
                    newOne.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOne.setPosY((float) (Math.random() * screen.getHeight()));
                    synchronized (enemiesNotInUse) {
                        enemies.add(newOne);
                    }
                }
            }else if (waveKind < 4) { //SOLO OSCILATIN
                length = 1000.0f;

                for (int i = 0; i < 10; i++) {
                    newOne = enemiesPool.getNew(Enemy.EnemyType.OSCILLATING);
                    newOne.setVelX(Vel);
                    newOne.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOne.setPosY((float) (Math.random() * screen.getHeight()));
                    synchronized (enemiesNotInUse) {
                        enemies.add(newOne);
                    }
                }
            }else if (waveKind < 5) { //SOLO HARDERS
                length = 1000.0f;

                for (int i = 0; i < 10; i++) {
                    newOne = enemiesPool.getNew(Enemy.EnemyType.HARD);
                    newOne.setVelX(Vel);
                    newOne.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOne.setPosY((float) (Math.random() * screen.getHeight()));
                    synchronized (enemiesNotInUse) {
                        enemies.add(newOne);
                    }
                }
            }else if (waveKind < 6) { //MEZCLA
                length = 1000.0f;

                // Five rounds of four kinds give 20 enemies. Each set of four is added under a
                // single lock.
                for (int i = 0; i < 5; i++) {
                    newOneN = enemiesPool.getNew(Enemy.EnemyType.NORMAL);
                    newOneN.setVelX(Vel);
                    newOneN.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOneN.setPosY((float) (Math.random() * screen.getHeight()));


                    newOneM= enemiesPool.getNew(Enemy.EnemyType.METEORITE);
                    newOneM.setVelX(Vel);
                    newOneM.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOneM.setPosY((float) (Math.random() * screen.getHeight()));

                    newOneO= enemiesPool.getNew(Enemy.EnemyType.OSCILLATING);
                    newOneO.setVelX(Vel);
                    newOneO.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOneO.setPosY((float) (Math.random() * screen.getHeight()));

                    newOneH = enemiesPool.getNew(Enemy.EnemyType.HARD);
                    newOneH.setVelX(Vel);
                    newOneH.setPosX((float) (screen.getWidth() + Math.random() * length));
                    newOneH.setPosY((float) (Math.random() * screen.getHeight()));

                    synchronized (enemiesNotInUse) {
                        enemies.add(newOneN);
                        enemies.add(newOneM);
                        enemies.add(newOneO);
                        enemies.add(newOneH);
                    }
                }
            }

            // Sleep until the spread has scrolled in: 1000 / 200 = 5 s at base speed, about 3.57 s
            // at -280.
            timeToSleep = length / (-Vel);
            // Stored so PauseIt can work out how much of this sleep is left.
            timeStartSleep = System.nanoTime();
            try {
                // PauseIt interrupts this sleep, which lands in the catch and then the pause loop.
                Thread.sleep((long) (timeToSleep * 1000));
            } catch (InterruptedException e) {
                // The interrupt may have come while the wave was placed, before this sleep
                // began, so what is left of it is measured here.
                timeRemainingSleep = timeToSleep - (System.nanoTime() - timeStartSleep) / 1000000000.0f;
                Log.d("Lol",""+ timeToSleep*1000);
                e.printStackTrace();
            }
            // Level stops growing at 100.
            if (level < 100) {
                level++;
            }
            // Vel stays between -280 and -200, so the pause loop is always entered.
            if(Vel>= -0.28f*1000) {
                while (pause) {
                    synchronized (this) {
                        Log.d("GeneraEnemigos", "waiting");
                        try {
                            // Woken by ResumeIt or EndIt. Either may come before this wait,
                            // so its flag is checked here under the same lock, and again after
                            // each wake-up: a wait may also return with neither, as it does now
                            // and then after the interrupt that cut the sleep short.
                            while (pause && !end) this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // This is the only way out of run(). end is checked only after a wake-up here,
                    // so EndIt stops the thread only while it is paused.
                    if (end) {
                        Log.d("GeneraEnemigos", "I've just ended");
                        return;
                    }
                    // Marks the remaining-sleep phase, so PauseIt does not overwrite
                    // timeRemainingSleep with a value based on the wave sleep.
                    resuming = true;

                    timeStartRemaining = System.nanoTime();
                    try {
                        Thread.sleep((long) (timeRemainingSleep * 1000));
                    } catch (InterruptedException e) {
                        Log.d("Lol", "" + timeRemainingSleep * 1000);
                        e.printStackTrace();
                    }
                    // Paused again during this sleep, or just after it: subtract the elapsed
                    // seconds (nanoseconds / 1e9), down to none left, and loop back to wait.
                    if (pause) {
                        timeRemainingSleep = Math.max(0, timeRemainingSleep - (System.nanoTime() - timeStartRemaining) / 1000000000.0f);
                        Log.d("The Time", "" + timeRemainingSleep);
                    }
                    resuming = false;
                }
            }
        }
    }


    /**
     * Sets end before notify, so the woken thread sees it and returns.
     */
    public void EndIt() {
        end = true;
        synchronized (this) {
            this.notify();
        }
    }

    /**
     * Saves the unslept part of the wave sleep in seconds, none once that sleep is over, then
     * interrupts to cut the sleep short. Further calls while already paused do nothing.
     */
    public void PauseIt() {
        if (!pause) {
            pause = true;
            if (!resuming)
                timeRemainingSleep = Math.max(0, timeToSleep - (System.nanoTime() - timeStartSleep) / 1000000000.0f);
            this.interrupt();
        }
    }

    public void ResumeIt() {
        if (pause) {
            pause = false;
            synchronized (this) {
                this.notify();
            }
        }
    }

    /**
     * Steps -200 → -230 → -260 → -280, then holds at -280.
     */
    public void SpeedUp(){

        if(Vel> -0.25f*1000) {
            Vel = Vel - 0.030f * 1000;
        }else{
            Vel= -0.28f*1000;
        }
    }

    /**
     * Steps -280 → -250 → -220 → -200, then holds at -200.
     */
    public void SpeedDown(){

        if(Vel< -0.23f*1000) {
            Vel = Vel + 0.030f * 1000;
        }else{
            Vel= -0.2f*1000;
        }
    }

}
