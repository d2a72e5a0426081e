/*
 * An image asset loaded into a GL texture of the current context. Screen.loadTexture creates one
 * on every resume, so each new context gets its own.
 */
package com.example.opengleslib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/*
 * Texture.java ..
 */

public class Texture {

	private GL10 gl;
	private int textureId;

	public Texture(GL10 gl, FileIO fileIO, String fileName) {
		this.gl = gl;

		Bitmap bitmap;
		try (InputStream in = fileIO.readAsset(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		if (bitmap == null) {
			throw new RuntimeException("Couldn't decode texture '" + fileName + "'");
		}

		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();
	}

	public void bind() {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
