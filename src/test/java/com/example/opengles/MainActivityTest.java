/*
 * Launches MainActivity through the Robolectric Phone helper and follows the demo from start to
 * finish. Checks cover its two sprites, the street sprite stepping to a new texture cell, the
 * looping theme, a touch playing the explosion sound, and the theme pausing, resuming and being
 * released when the activity finishes. field, number and Reach.set are used to read and set the
 * screen's fields by name.
 */
package com.example.opengles;

import static com.gallalin.ubicuos.HAF.spacefuckers.Reach.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.Phone.field;
import static phone.Phone.number;

import android.media.MediaPlayer;

import com.example.opengleslib.AnimatedSprite;
import com.example.opengleslib.Music;
import com.example.opengleslib.Sprite;
import com.gallalin.ubicuos.HAF.spacefuckers.Reach;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.FloatBuffer;
import java.util.List;

import phone.Phone;

/** The library's demo, as the phone runs it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Each test gets a new Phone, closed after it in close.
	 */
	private final Phone phone = new Phone(System.out);

	@After
	public void close() {
		phone.close();
	}

	@Test
	public void demoAnimatesLoopsItsThemeSoundsOnTouchAndPausesTheMusic() {
		phone.launch(MainActivity.class);
		Object screen = phone.screen();
		List<Object> sprites = phone.sprites();
		assertEquals(2, sprites.size());
		// The full-screen sprite is drawn first, so the animation shows over it.
		assertEquals(800, ((Sprite) sprites.get(0)).getWidth(), 0);
		assertEquals(480, ((Sprite) sprites.get(0)).getHeight(), 0);
		AnimatedSprite street = (AnimatedSprite) sprites.get(1);
		assertEquals(200, street.getPosX(), 0);

		// Floats 2 and 3 of the quad are the first corner's u and v. After 0.12 s, u moves from 0
		// to 0.25 and v reads 1/6, the same cell arithmetic SpriteTest.assertCell uses.
		FloatBuffer quad = (FloatBuffer) field(street, "vertices");
		assertEquals(0f, quad.get(2), 0);
		phone.waitFor(0.12);
		assertEquals(0.25f, quad.get(2), 0.0001f);
		assertEquals(1 / 6f, quad.get(3), 0.0001f);

		Music theme = (Music) field(screen, "mims");
		assertTrue(theme.isPlaying());
		assertTrue(theme.isLooping());

		// Reach.set puts this counter in the screen's misn field. The touch is then checked
		// through the counter's plays value instead of through audio.
		Reach.Counting explosion = new Reach.Counting();
		set(screen, "misn", explosion);
		phone.touch(400, 300);
		assertEquals(1, explosion.plays);

		phone.pause();
		assertFalse(theme.isPlaying());
		assertEquals(0, number(screen, "BackGroundRed"), 0);

		// The paused theme plays again on return, and is released when the demo ends.
		phone.resume();
		phone.waitFor(0.05);
		// The same Music object is kept across the resume rather than loaded again.
		assertSame(theme, field(screen, "mims"));
		assertTrue(theme.isPlaying());
		phone.front().finish();
		phone.waitFor(0.05);
		// ShadowMediaPlayer reaches END once release has been called. This checks that the theme's
		// MediaPlayer was released after the activity finished.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field(theme, "mediaPlayer")).getState());
	}
}
