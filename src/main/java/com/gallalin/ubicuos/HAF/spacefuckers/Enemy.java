/*
 * Base for every enemy sprite: it keeps a running hit count that EnemiesPool resets on reuse, and
 * leaves each subclass to give its type, its point value and whether a given bullet kills it.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Sprite;
import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public abstract class Enemy extends Sprite {

	public enum EnemyType {
		NORMAL, METEORITE, OSCILLATING, HARD
	};
	private int shootsInFace=0;

	public Enemy(float posX, float posY, float width, float height,
			Texture texture, GL10 gl) {
		super(posX, posY, width, height, texture, gl);
		
	}
	
	
	public int getShootsInFace() {
		return shootsInFace;
	}
	/**
	 * Adds to the count instead of replacing it; two calls with 1 leave it at 2 until
	 * resetShootsInFace.
	 */
	public void addShootsInFace(int shootsInFace) {
		this.shootsInFace += shootsInFace;
	}
	public void resetShootsInFace(){
		this.shootsInFace=0;
	}


	public abstract EnemyType getType();

	public abstract boolean AmIDead(Bullet bullet);

	public abstract int GetPoints();
}
