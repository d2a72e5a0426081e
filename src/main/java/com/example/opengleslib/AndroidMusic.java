/*
 * A music track in its own MediaPlayer, prepared on creation. After a stop, play prepares it
 * again; isStopped holds after a stop and once the track has ended.
 */
package com.example.opengleslib;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {

	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Only stop sets stopped, and only the completion callback sets ended. Play clears both.
	 */
	private boolean stopped = false, ended = false;

	public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
				descriptor.getStartOffset(), descriptor.getLength());
		// prepare runs synchronously, so the track can start as soon as the constructor returns.
		// Its IOException reaches AndroidAudio.newMusic.
		mediaPlayer.prepare();
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public synchronized void play() {
		if (mediaPlayer.isPlaying()) return;
		try {
			// A player stopped with MediaPlayer.stop must be prepared before start. After a pause
			// or the track's end it starts directly, so only the stopped flag leads to prepare.
			if (stopped) mediaPlayer.prepare();
			stopped = ended = false;
			mediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't prepare music", e);
		}
	}

	@Override
	public synchronized void stop() {
		mediaPlayer.stop();
		stopped = true;
	}

	@Override
	public void pause() {
		// Pausing leaves stopped false, so isStopped stays false and the next play resumes without
		// preparing.
		if (mediaPlayer.isPlaying()) mediaPlayer.pause();
	}

	@Override
	public void dispose() {
		if (mediaPlayer.isPlaying()) mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public synchronized boolean isStopped() {
		// play, stop, isStopped and onCompletion all synchronize on this instance, so the two
		// flags are written and read under the same lock.
		return stopped || ended;
	}

	@Override
	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public synchronized void onCompletion(MediaPlayer player) {
		// MediaPlayer calls this when playback reaches the end. isStopped then reports true until
		// play clears the flag.
		ended = true;
	}
}
