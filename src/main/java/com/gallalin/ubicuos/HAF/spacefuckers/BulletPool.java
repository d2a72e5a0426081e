/*
 * Keeps a list of free bullets sharing one texture and type, and hands them to a screen. getNew
 * takes the first free bullet, creating one if the list is empty and discarding any whose texture
 * differs from the pool's current one, then attaches it to the screen. Recicle detaches a bullet
 * and appends it back. loadNewBullet switches texture and type by clearing the list and refilling
 * it with iniSize new bullets.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import android.util.Log;

import com.example.opengleslib.Screen;
import com.example.opengleslib.Texture;
import com.gallalin.ubicuos.HAF.spacefuckers.Bullet.BulletType;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BulletPool {
	//Declare and initiate members
	private final ArrayList<Bullet> bulletPool = new ArrayList<Bullet>();
	public Screen screen;
	public int iniSize;
	
	private Texture texture;
	private BulletType myType;
	private GL10 gl;

	//Constructor
	public BulletPool(int initialSize, Texture texture, BulletType type, GL10 gl, Screen scr ) {
		this.texture = texture;
		this.myType = type;
		this.gl = gl;
		this.screen = scr;
		this.iniSize = initialSize;
		for (int i = 0; i < initialSize; i++) {
			bulletPool.add(new Bullet(this.texture,myType, this.gl));
		}
		
	}
	
	private void newone(){
		bulletPool.add(new Bullet(texture,myType, gl));
		Log.d("BulletPool", "New Bullet have been added to the pool");
	}
	
	public Bullet getNew() {
		if (bulletPool.isEmpty()) {
			this.newone();
		}
		Bullet theone = bulletPool.get(0);
		// Bullets recycled after loadNewBullet still hold the old texture, so they are dropped
		// here instead of reused; refilling on empty guarantees get(0) succeeds.
		while(theone.getTexture()!=this.texture){
			//Here we delete the unwanted bullets
			bulletPool.remove(0);
			if (bulletPool.isEmpty()) {
				this.newone();
			}
			theone = bulletPool.get(0);
		}
		bulletPool.remove(0);
		this.screen.attach(theone);
		return theone;
	}
	
	public void Recicle(Bullet b){
		this.screen.dettach(b);
		bulletPool.add(b);
	}
	
	public void loadNewBullet(Texture text,BulletType type){
		// Bullets currently attached elsewhere are not touched; they only leave circulation when
		// getNew later meets them.
		this.bulletPool.clear();
		this.texture = text;
		this.myType = type;
		for (int i = 0; i < this.iniSize; i++) {
			newone();
		}
	}

}
