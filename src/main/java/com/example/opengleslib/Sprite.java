/*
 * Textured rectangle that moves by its velocity, may turn, and is drawn with GL10 client arrays,
 * with the same x, y, u, v quad as Button. Screen calls update and draw on the GL thread each
 * frame; subclasses react to each update through the OnUpdate hook.
 */
package com.example.opengleslib;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/*
 * Sprite.java ..
 */

public class Sprite {

	protected GL10 gl;
	protected Texture texture;

	protected float posX, posY;
	protected float velX, velY;
	protected float Width, Height;
	protected float rotation, rotationSpeed;
	protected boolean isRotated = false;

	protected FloatBuffer vertices;
	protected ShortBuffer indices;

	private float resizeX = 1, resizeY = 1;
	private boolean visible = true;
	/**
	 * Limit for each velocity component; no limit until setMaxVel is called.
	 */
	private float maxVel = Float.MAX_VALUE;

	public Sprite(float posX, float posY, float width, float height, Texture texture, GL10 gl) {
		this.posX = posX;
		this.posY = posY;
		this.Width = width;
		this.Height = height;
		this.texture = texture;
		this.gl = gl;

		vertices = Button.quad(width, height);
		indices = Button.quadIndices();
	}

	protected void update(float deltaTime) {
		posX += velX * deltaTime;
		posY += velY * deltaTime;

		if (isRotated) rotation = (rotation + rotationSpeed * deltaTime) % (360f);

		OnUpdate();
	}

	protected void draw() {
		if (!visible) return;

		texture.bind();

		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);

		gl.glLoadIdentity();
		gl.glTranslatef(posX, -posY, 0);
		// Turns and scales about the centre, as Button shrinks about its centre.
		gl.glTranslatef(Width / 2, -Height / 2, 0);
		gl.glRotatef(rotation, 0, 0, 1);
		gl.glScalef(resizeX, resizeY, 1f);
		gl.glTranslatef(-Width / 2, Height / 2, 0);

		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);
	}

	public void OnUpdate() {
	}

	/**
	 * True when the two rectangles overlap; touching edges do not count.
	 */
	public boolean collide(Sprite other) {
		return posX < other.posX + other.Width && other.posX < posX + Width
				&& posY < other.posY + other.Height && other.posY < posY + Height;
	}

	private float limit(float vel) {
		return Math.max(-maxVel, Math.min(maxVel, vel));
	}

	public void setVelX(float velX) {
		this.velX = limit(velX);
	}

	public void setVel(float velX, float velY) {
		this.velX = limit(velX);
		this.velY = limit(velY);
	}

	/**
	 * The current velocity is brought within the new limit at once.
	 */
	public void setMaxVel(float maxVel) {
		this.maxVel = maxVel;
		setVel(velX, velY);
	}

	public void setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
		this.isRotated = true;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setResizeX(float resizeX) {
		this.resizeX = resizeX;
	}

	public void setResizeY(float resizeY) {
		this.resizeY = resizeY;
	}

	public float getResizeX() {
		return resizeX;
	}

	public float getResizeY() {
		return resizeY;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public float getWidth() {
		return Width;
	}

	public float getHeight() {
		return Height;
	}
}
