/*
 * A line of text drawn left to right, one textured quad a character. The font texture is a grid
 * of 16 columns by 8 rows of square glyphs, the cell of a character being its code (0 to 127), so
 * 'A' (65) is row 4, column 1. Each glyph is GLYPH_SIZE units scaled by size.
 */
package com.example.opengleslib;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/*
 * Text.java ..
 */

public class Text {

	private static final int COLUMNS = 16, ROWS = 8;
	private static final float GLYPH_SIZE = 16;

	private GL10 gl;
	private Texture font;
	private float posX, posY, size;
	private String text;
	private FloatBuffer vertices;
	private ShortBuffer indices;

	public Text(float posX, float posY, float size, Texture font, GL10 gl, String text) {
		this.posX = posX;
		this.posY = posY;
		this.size = size;
		this.font = font;
		this.gl = gl;
		this.text = text;

		// draw puts each glyph's corners and cell into the quad.
		vertices = Button.quad(GLYPH_SIZE * size, GLYPH_SIZE * size);
		indices = Button.quadIndices();
	}

	protected void draw() {
		String line = text;
		float glyph = GLYPH_SIZE * size;

		font.bind();
		for (int i = 0; i < line.length(); i++) {
			int code = line.charAt(i) % (COLUMNS * ROWS);
			float u = (code % COLUMNS) / (float) COLUMNS, v = (code / COLUMNS) / (float) ROWS;
			float u2 = u + 1f / COLUMNS, v2 = v + 1f / ROWS;

			vertices.clear();
			vertices.put(new float[] { 0, -glyph, u, v2, glyph, -glyph, u2, v2,
					glyph, 0, u2, v, 0, 0, u, v });
			vertices.position(0);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
			vertices.position(2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);

			gl.glLoadIdentity();
			gl.glTranslatef(posX + i * glyph, -posY, 0);
			gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);
		}
	}

	public void SetText(String text) {
		this.text = text;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}
}
