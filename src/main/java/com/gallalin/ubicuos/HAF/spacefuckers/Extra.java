/*
 * A power-up sprite that carries an extraType and its texture, starts at (-100, -100) moving with
 * x velocity -200, and tracks how long its effect has been running. The elapsed time grows through
 * setExtraTimeInAction and can be read against extraTimeToFinishAction, which starts at 20, while
 * the InAction flag tells whether the effect is active.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Sprite;
import com.example.opengleslib.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Extra extends Sprite {
	private Texture texture;
	public enum extraType {INICIAL_BULLET, BOMB_BULLET, GUIDED_BULLET,DEC_VEL_SPACESHIP,INC_VEL_ENEMIES,ONE_HEART};
	public extraType myExtra;
	/**
	 * Total time the effect has run so far; it only grows through setExtraTimeInAction and is not
	 * reset anywhere in this class.
	 */
	private float extraTimeInAction;
	/**
	 * Duration limit for the effect, 20 unless a caller sets another value.
	 */
	private int extraTimeToFinishAction;
	private boolean InAction;
	
	public Extra(Texture texture, GL10 gl, extraType type) {
		super(-100, -100, 32, 32, texture, gl);
		this.texture = texture;
		this.myExtra = type;
		setVelX(-200);		
		this.extraTimeInAction=0;
		this.extraTimeToFinishAction=20;
		this. InAction=false;
	}
	
	
	
	


	public extraType getMyExtra() {
		return myExtra;
	}






	public void setMyExtra(extraType myExtra) {
		this.myExtra = myExtra;
	}






	public Texture getTexture() {
		return texture;
	}





	public void setTexture(Texture texture) {
		this.texture = texture;
	}





	public float getExtraTimeInAction() {
		return extraTimeInAction;
	}





	// Accumulates the given time instead of replacing it
	public void setExtraTimeInAction(float extraTimeInAction) {
		this.extraTimeInAction += extraTimeInAction;
	}





	public boolean isInAction() {
		return InAction;
	}





	public void setInAction(boolean inAction) {
		InAction = inAction;
	}





	public int getExtraTimeToFinishAction() {
		return extraTimeToFinishAction;
	}





	public void setExtraTimeToFinishAction(int extraTimeToFinishAction) {
		this.extraTimeToFinishAction = extraTimeToFinishAction;
	}





}
