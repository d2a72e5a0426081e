/*
 * Counts the frames that Screen draws and logs the frames per second once a second.
 */
package com.example.opengleslib;

import android.util.Log;

public class FPSLogger {

	private long startTime = System.nanoTime();
	private int frames = 0;

	public void logFrame() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000L) {
			Log.d("FPSLogger", "fps: " + frames);
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
