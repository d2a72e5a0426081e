/*
 * Runs the library's Android classes against a Robolectric activity. AndroidFileIO round-trips an
 * asset, a private file and a preference. Each loader that cannot open its file throws with the
 * file name in the message. AndroidMusic's states through play, pause, stop and the track's end
 * are followed on a shadowed MediaPlayer, whose clock advances through the main looper.
 */
package com.example.opengleslib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

/** The library's Android classes: files, assets, preferences and music. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	/**
	 * setup takes the activity through create, start and resume, so its assets, private files and
	 * preferences are available to each test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void fileIOReadsAssetsWritesAndReadsFilesAndGivesThePreferences() throws IOException {
		FileIO io = new AndroidFileIO(activity);
		try (InputStream in = io.readAsset("abc.png")) {
			byte[] head = new byte[4];
			assertEquals(4, in.read(head));
			// Every PNG file starts with 0x89 followed by the letters PNG, so this checks that the
			// asset's bytes arrive unchanged.
			assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
		}
		try (OutputStream out = io.writeFile("save.txt")) {
			out.write("level 3".getBytes(UTF_8));
		}
		try (InputStream in = io.readFile("save.txt")) {
			assertEquals("level 3", new String(in.readAllBytes(), UTF_8));
		}
		// commit writes synchronously, so the value is visible at once through the default
		// preferences read back below.
		io.getPreferences().edit().putInt("best", 42).commit();
		assertEquals(42, PreferenceManager.getDefaultSharedPreferences(activity).getInt("best", 0));
	}

	@Test
	public void whatCannotBeOpenedFailsNamingIt() {
		FileIO io = new AndroidFileIO(activity);
		Audio audio = new AndroidAudio(activity);
		// Texture can take a null GL because readAsset fails before any GL call. Each of the three
		// loads must throw a RuntimeException whose message contains the quoted file name.
		Runnable[] loads = { () -> new Texture(null, io, "nothing.png"), () -> audio.newSound("nothing.wav"),
				() -> audio.newMusic("nothing.mp3") };
		for (Runnable load : loads) {
			try {
				load.run();
				fail();
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("'nothing."));
			}
		}
		try {
			io.readFile("never-written.txt");
			fail();
		} catch (IOException e) {
			// readFile passes Context.openFileInput's FileNotFoundException through unwrapped,
			// unlike the loaders above.
			assertTrue(e instanceof FileNotFoundException);
		}
	}

	@Test
	public void musicPlaysPausesStopsAndEnds() {
		// Robolectric needs media info for each data source before prepare. Here every source gets
		// a 30000 ms duration and a 0 ms preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		Music music = new AndroidAudio(activity).newMusic("Theme.mp3");
		assertFalse(music.isPlaying());
		music.play();
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		// A pause does not count as stopped.
		assertFalse(music.isStopped());
		music.play();
		assertTrue(music.isPlaying());

		music.stop();
		assertTrue(music.isStopped());
		assertFalse(music.isPlaying());
		// This play goes through the prepare branch, because stop set the flag.
		music.play();
		assertTrue(music.isPlaying());
		assertFalse(music.isStopped());

		// Idling the main looper for 31 s runs the 30 s track to its end. onCompletion sets ended,
		// so isStopped is true without any stop call, and the next play starts without preparing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(music.isPlaying());
		assertTrue(music.isStopped());
		music.play();
		assertTrue(music.isPlaying());
	}
}
