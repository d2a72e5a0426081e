/*
 * A loaded sound effect that can be played at a given volume and released.
 */
package com.example.opengleslib;

/*
 * Sound.java ..
 */

public interface Sound {
	
	void play(float volume);
	
	void dispose();

}
