/*
 * Controls one music track: playback, pause, stop, looping, volume and release.
 */
package com.example.opengleslib;

/*
 * Music.java ..
 */

public interface Music {
	void play();
	
	void stop();
	
	void pause();
	
	void dispose();
	
	boolean isLooping();
	
	boolean isPlaying();
	
	boolean isStopped();
	
	void setLooping(boolean isLooping);
	
	void setVolume(float volume);
	

}
