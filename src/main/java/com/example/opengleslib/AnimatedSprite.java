/*
 * Sprite subclass that treats its texture as a grid of rows by columns frames. It animates by
 * rewriting the texture coordinates in the inherited vertex buffer. The constructor shows frame
 * (0, 0). Each update moves and rotates the sprite, adds the elapsed time, and every animTime
 * seconds steps one column, wrapping to the next row.
 */
package com.example.opengleslib;

import javax.microedition.khronos.opengles.GL10;

/*	AnimatedSprite:
 *  Objeto que se cargue con un texture, si este contiene animacion la podra reproducir.
 *
 */
public class AnimatedSprite extends Sprite {
	
	/**
	 * The current cell stays within 0..rows-1 and 0..columns-1.
	 */
	private int rows, columns, currentRow, currentColumn;
	
	/**
	 * timeAccumulator holds the seconds elapsed since the last frame change.
	 */
	private float timeAccumulator = 0, animTime;
	
	
	public AnimatedSprite(float posX, float posY, float width, float height, Texture texture, GL10 gl, int rows, int columns, float animTime) {
		super(posX, posY, width, height,  texture, gl);
		
		this.rows = rows;
		this.columns = columns;
		this.animTime = animTime;
		this.currentRow = 0;
		this.currentColumn = 0;
		update1(currentRow, currentColumn);
		
	}

	/**
	 * Rebuilds the quad as x, y, u, v for each of its four corners. The quad starts at its local
	 * origin and extends down to -height, and u and v span one grid cell. With 4 columns and 6
	 * rows, cell (row 2, column 1) gives u from 0.25 to 0.5 and v from 0.333 to 0.5.
	 */
	private void update1(int currentRow, int currentColumn){
		vertices.position(0);
		float xOffset = currentColumn * (1f / columns);
		float yOffset = currentRow * (1f / rows);
		float x2Offset = (currentColumn+1) * (1f / columns);
		float y2Offset = (currentRow+1) * (1f / rows);
		float x = 0;
		float y = 0;
		float width = Width;
		float height = Height;
		
		vertices.put(new float[] { x, y - height, xOffset, y2Offset, x + width,
				y - height, x2Offset, y2Offset, x + width, y, x2Offset,
				yOffset, x, y, xOffset, yOffset });
		// flip leaves exactly the 16 written floats readable, starting at position 0.
		vertices.flip();
		
	}
	
	@Override
	protected void update(float deltaTime){
		
		posX += velX * deltaTime;
		posY += velY * deltaTime;
		
		if(isRotated) rotation = (rotation + rotationSpeed * deltaTime) % (360f);
		
		timeAccumulator += deltaTime;

		// At most one frame advances per call. Subtracting animTime keeps the remainder: with
		// animTime 0.1 and 0.13 accumulated, the next step comes after 0.07 s more.
		if (timeAccumulator > animTime) {
			timeAccumulator -= animTime;
			
			currentColumn++;

			if (currentColumn > columns - 1) {
				currentColumn = 0;
				currentRow = (currentRow + 1) % rows;
			}
			
			update1(currentRow, currentColumn);
		}
		
		OnUpdate();
	}

}
