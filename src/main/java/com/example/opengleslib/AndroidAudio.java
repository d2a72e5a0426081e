/*
 * Audio for an activity, whose volume keys then control the music stream. Sounds share one
 * SoundPool; each music track has its own MediaPlayer.
 */
package com.example.opengleslib;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class AndroidAudio implements Audio {

	/**
	 * Each file given to newSound or newMusic is opened from the activity's assets.
	 */
	private AssetManager assets;
	private SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 streams from this pool play at once, all on the music stream. The last
		// argument is the sample-rate quality, where 0 is the default.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Sound newSound(String filename) {
		// try-with-resources closes the descriptor whether or not loading succeeds. An
		// IOException, such as a missing asset, is rethrown unchecked with the file name quoted,
		// as PlatformTest checks.
		try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
			// load, with priority 1, returns the pool's sound ID, which AndroidSound keeps for
			// play and unload.
			return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}

	@Override
	public Music newMusic(String filename) {
		try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
			return new AndroidMusic(descriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'", e);
		}
	}
}
