/*
 * A sprite for one shot that remembers its BulletType and the texture it was built with;
 * BulletPool compares that texture by reference to tell current bullets from stale ones.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Sprite;
import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Bullet extends Sprite {
	private Texture texture;

	public enum BulletType {
		INICIAL, GUIDED, BOMB
	};

	private BulletType myType;

	public Bullet(Texture texture, BulletType type, GL10 gl) {
		// Every bullet is created at (-100, -100) with a 32 by 32 size.
		super(-100, -100, 32, 32, texture, gl);
		this.myType = type;
		this.texture = texture;
	}
	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public BulletType getType() {
		return myType;
	}

	public void setType(BulletType Type) {
		this.myType = Type;
	}

}
