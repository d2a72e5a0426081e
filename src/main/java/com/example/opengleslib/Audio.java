/*
 * Factory that makes sounds and music tracks from file names.
 */
package com.example.opengleslib;

/*
 * Audio.java ..
 */

public interface Audio {
	
	Sound newSound(String filename);
	
	Music newMusic(String filename);
}
