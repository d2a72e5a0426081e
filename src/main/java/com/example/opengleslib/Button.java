/*
 * Textured rectangular button drawn with GL10 client arrays. The constructor builds a
 * direct-buffer quad of interleaved positions and texture coordinates plus indices for two
 * triangles. draw binds the normal or pressed texture, renders the quad at (posX, -posY), and
 * shrinks it to 90% around its centre while pressed. Screen calls press on a touch-down inside the
 * rectangle and unpress on every touch-up. OnTouch fires only when the finger lifts inside a
 * pressed button; it and pressSound are empty hooks for subclasses.
 */
package com.example.opengleslib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/*
 *Button.java ..
 */

public class Button{
	
	protected GL10 gl ;	
	
	protected float  Width,
				  	 Height;
	protected float posX;
	protected float posY;
	protected FloatBuffer vertices;
	protected ShortBuffer indices;
	protected boolean
					presed = false;

	protected Texture  texture;
	protected Texture 	texture2;
	
	
	public  Button(float posX, float posY, float Width,  float Height, Texture texture, Texture texture2 , GL10 gl)
	{
		this.posX=posX;
		this.posY=posY;
		this.Width=Width;
		this.Height=Height;
		
		this.texture =  texture;
		this.texture2 = texture2;
		
		this.gl = gl;

		vertices = quad(Width, Height);
		indices = quadIndices();
		
	}//fin Button(..)

	/** The quad of a Width x Height rectangle, as Button and Sprite draw it. */
	static FloatBuffer quad(float Width, float Height) {
		// 16 floats of 4 bytes each. GL reads native byte order, hence the direct buffer with
		// nativeOrder.
		ByteBuffer b = ByteBuffer.allocateDirect(4 * 16);
		b.order(ByteOrder.nativeOrder());
		FloatBuffer vertices = b.asFloatBuffer();
		// Corners are laid out as x, y, u, v, running from (0, 0) down to (Width, -Height). The
		// projection's y axis points up, so a downward-measured size becomes negative.
		vertices.put(new float[] { 0, 0 - Height, 0.0f, 1.0f, 0 + Width, 0 - Height,
				1.0f, 1.0f, 0 + Width, 0, 1.0f, 0.0f,  0, 0,
				0.0f, 0.0f });
		vertices.flip();
		return vertices;
	}

	static ShortBuffer quadIndices() {
		ByteBuffer b = ByteBuffer.allocateDirect(2 * 6);
		b.order(ByteOrder.nativeOrder());
		ShortBuffer indices = b.asShortBuffer();
		// The indices draw two triangles, 0-1-2 and 2-3-0, covering the quad.
		indices.put(new short[] { 0, 1, 2, 2, 3, 0 });
		indices.flip();
		return indices;
	}
	
	protected void draw(){
			
		if(presed){
			this.texture2.bind();
		}else{
			this.texture.bind();
		}
		
		
	
		vertices.position(0);
		// The stride is 16 bytes, one vertex of four floats. Position 2 makes the
		// texture-coordinate pointer start at each vertex's u.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		
		gl.glLoadIdentity();
		gl.glTranslatef(posX, -posY, 0);
		
		if(presed){
			// Scales around the centre by moving there, scaling, then moving back. For Width 100
			// and Height 50, the pressed quad spans 5..95 across and 2.5..47.5 down.
			gl.glTranslatef(Width/2, -Height/2, 0);
			gl.glScalef(0.9f, 0.9f, 1f);
			gl.glTranslatef(-Width/2, Height/2, 0);
		}
		
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);

	}//fin draw(..)
	

	protected boolean isOnMe(float Xtouch,float Ytouch){
		// The comparisons are strict, so touches exactly on an edge miss. posY and the touch y
		// both grow downward.
		if(Xtouch>posX&&Ytouch>posY&&Xtouch< posX+Width&&Ytouch< posY+Height){
			return true;
		}else{
			return false;
		}

	}//fin isOnMe
	
	
	public void press(){

		presed=true;
		
		pressSound();
		
	}//fin press
	
	protected void unpress(float Xtouch , float Ytouch)
	{		
		// OnTouch needs both a prior press and a release inside the rectangle. presed is cleared
		// in every case.
		if(presed&&isOnMe(Xtouch, Ytouch)){
			
			presed=false;
			OnTouch();				
		}
		presed=false;
		
	}//fin unpress(..)
	
	
	public void OnTouch(){
	}
	
	public void pressSound(){
	}
	//#################//
	//Getters & Setters//
	//#################//


	public float getPosY(){
		return this.posY;
	}

		public float getPosX() {
			return posX;
		}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}




}//Fin Button
