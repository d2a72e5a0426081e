/*
 * Toggle button. Each touch-down flips its state, plays pressSound, and calls OnTouch1 when it
 * turns on or OnTouch2 when it turns off. Touch-up is ignored. It draws with the texture for its
 * state and without the pressed shrink.
 */
package com.example.opengleslib;

import javax.microedition.khronos.opengles.GL10;

public class StickyButton extends Button {
	
	
	public StickyButton(float posX, float posY, float Width,  float Height, Texture texture, Texture texture2 , GL10 gl) {
		super( posX,  posY, Width,   Height,   texture,   texture2 ,  gl);
	
	}
   
	
	@Override
	public void press(){

		presed=!presed;
		
		pressSound();
		
		if(presed)OnTouch1();else OnTouch2();
		
		
	}//fin press
	
	public void OnTouch1(){
		
		
	}
	
	public void OnTouch2(){
		
		
		
	}
	
	/**
	 * Sets the state directly, without sound or calling OnTouch1 or OnTouch2.
	 */
	public void setPresed(boolean presed){
		this.presed = presed;
	}
	
	
	/**
	 * Empty, so a touch-up never clears the toggled state.
	 */
	@Override
	protected void unpress(float Xtouch , float Ytouch){
		
		
	}

	

	@Override
	protected void draw(){
	
		if(presed){
			this.texture2.bind();
		}else{
			this.texture.bind();
		}	
		
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		
		gl.glLoadIdentity();
		gl.glTranslatef(posX, -posY, 0);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);

	}//fin draw(..)

}// Fin Clase.
