package com.example.opengles;

import static com.gallalin.ubicuos.HAF.spacefuckers.Reach.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static phone.Phone.field;
import static phone.Phone.number;

import com.example.opengleslib.AnimatedSprite;
import com.example.opengleslib.Music;
import com.example.opengleslib.Sprite;
import com.gallalin.ubicuos.HAF.spacefuckers.Reach;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;
import java.util.List;

import phone.Phone;

/** The library's demo, job D1. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
		AnimatedSprite street = (AnimatedSprite) sprites.get(0);
		assertEquals(200, street.getPosX(), 0);
		assertEquals(800, ((Sprite) sprites.get(1)).getWidth(), 0);
		assertEquals(480, ((Sprite) sprites.get(1)).getHeight(), 0);

		FloatBuffer quad = (FloatBuffer) field(street, "vertices");
		assertEquals(0f, quad.get(2), 0);
		phone.waitFor(0.12);
		assertEquals(0.25f, quad.get(2), 0.0001f);
		assertEquals(1 / 6f, quad.get(3), 0.0001f);

		Music theme = (Music) field(screen, "mims");
		assertTrue(theme.isPlaying());
		assertTrue(theme.isLooping());

		Reach.Counting explosion = new Reach.Counting();
		set(screen, "misn", explosion);
		phone.touch(400, 300);
		assertEquals(1, explosion.plays);

		phone.pause();
		assertFalse(theme.isPlaying());
		assertEquals(0, number(screen, "BackGroundRed"), 0);
	}
}
