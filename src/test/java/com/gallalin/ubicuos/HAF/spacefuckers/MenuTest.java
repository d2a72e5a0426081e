/*
 * Tests the menu activity as Phone runs it on Robolectric. Each test launches the launcher
 * activity and lets device time pass with waitFor so that frames are drawn. It then taps, presses
 * back, pauses or resumes, and reads the front screen's private fields by name to check sprites,
 * buttons, texts and music. Settings and the high score are checked through Mydb on the
 * Robolectric application, so a value stored in one launch is read by the next launch within the
 * same test. Reach.set puts a Counting sound in place of SonidoBoton so that button sounds can be
 * counted.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import static com.gallalin.ubicuos.HAF.spacefuckers.Reach.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static phone.Phone.field;
import static phone.Phone.number;
import static phone.Phone.pressed;
import static phone.Phone.textOf;

import android.app.Activity;

import com.example.opengleslib.AnimatedSprite;
import com.example.opengleslib.Music;
import com.example.opengleslib.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Phone;

/** The menu program, as the phone runs it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own Phone, which logs to
	 * standard output.
	 */
	private final Phone phone = new Phone(System.out);

	@After
	public void close() {
		// Stops the GL threads still on the back stack; otherwise they would keep drawing into the
		// next test.
		phone.close();
	}

	/**
	 * Waits 3.5 seconds of device time, which is long enough for the splash to end and the six
	 * buttons to appear, then returns the screen in front.
	 */
	private Object menu() {
		phone.launch();
		phone.waitFor(3.5);
		return phone.screen();
	}

	/**
	 * Read again on each call, so after a resume it returns whatever the screen holds now.
	 */
	private Music music() {
		return (Music) field(phone.screen(), "Musica");
	}

	private float panelX(String panel) {
		// In these tests a panel at x 0 is shown, and one at -440 is out of view.
		return ((Sprite) field(phone.screen(), panel)).getPosX();
	}

	@Test
	public void splashGrowsTheLogoThenTheMenuOpens() {
		phone.launch();
		phone.waitFor(1);
		Sprite logo = (Sprite) field(phone.screen(), "Logo");
		assertEquals(1.0f, logo.getResizeX(), 0.05f);
		assertTrue(phone.buttons().isEmpty());
		assertFalse(music().isPlaying());

		// This brings the total to 3.5 seconds, the same as menu().
		phone.waitFor(2.5);
		List<Object> buttons = phone.buttons();
		assertEquals(6, buttons.size());
		assertEquals(530f, number(buttons.get(0), "posX"), 0);
		assertEquals(1f, number(phone.screen(), "BackGroundBlue"), 0);
		assertFalse(phone.sprites().contains(logo));
		assertEquals(10, phone.sprites().stream().filter(s -> s instanceof AnimatedSprite).count());
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
	}

	@Test
	public void playStartsTheGameAndFinishesTheMenu() {
		Object menu = menu();
		Activity launcher = phone.front();
		Reach.Counting press = new Reach.Counting();
		set(menu, "SonidoBoton", press);

		// The counted sound replaces the real one, so exactly one play must be recorded for this
		// tap.
		phone.touch(650, 130);

		assertTrue(phone.front() instanceof DaFunk);
		assertTrue(launcher.isDestroyed());
		assertEquals(1, press.plays);
	}

	@Test
	public void musicToggleIsStoredAndComesBackOnTheNextStart() {
		menu();
		phone.touch(600, 220);
		phone.waitFor(1);
		assertEquals(0f, panelX("dropSettings"), 0);
		assertEquals(-440f, panelX("dropHighScore"), 0);

		phone.touch(150, 250);
		assertFalse(new Mydb(RuntimeEnvironment.getApplication()).getMusic());
		assertFalse(music().isPlaying());

		// Back finishes the menu activity, and menu() then launches a fresh one that must read the
		// stored setting.
		phone.back();
		menu();
		List<Object> buttons = phone.buttons();
		// The stored off setting shows as button 4 pressed and button 5 not pressed.
		assertTrue(pressed(buttons.get(4)));
		assertFalse(pressed(buttons.get(5)));
		assertFalse(music().isPlaying());

		phone.touch(600, 220);
		phone.waitFor(1);
		phone.touch(150, 250);
		assertTrue(new Mydb(RuntimeEnvironment.getApplication()).getMusic());
		assertTrue(music().isPlaying());
	}

	@Test
	public void fxToggleSilencesTheButtonsOfTheMenuAndTheGame() {
		Object menu = menu();
		phone.touch(600, 220);
		phone.waitFor(1);
		phone.touch(150, 310);
		assertFalse(new Mydb(RuntimeEnvironment.getApplication()).getSound());

		Reach.Counting press = new Reach.Counting();
		set(menu, "SonidoBoton", press);
		phone.touch(650, 130);
		// With fx off, no press sound plays, and the game screen gets SoundsEnabled false while
		// MusicEnabled stays true.
		assertEquals(0, press.plays);
		assertEquals(false, field(phone.screen(), "SoundsEnabled"));
		assertEquals(true, field(phone.screen(), "MusicEnabled"));
	}

	@Test
	public void highScorePanelShowsTheStoredScore() {
		menu();
		phone.touch(560, 310);
		phone.waitFor(1);
		assertEquals(0f, panelX("dropHighScore"), 0);
		assertEquals("High Score: 0", textOf(phone.texts().get(0)));
		assertEquals(50f, number(phone.texts().get(0), "posX"), 0);

		phone.back();
		// The score is written while no activity is in front, so only the next launch can show it.
		new Mydb(RuntimeEnvironment.getApplication()).setHs(1234);
		menu();
		assertEquals("High Score: 1234", textOf(phone.texts().get(0)));
	}

	@Test
	public void howToPanelSlidesInAndTheOthersOut() {
		menu();
		phone.touch(600, 220);
		phone.waitFor(1);
		phone.touch(560, 400);
		phone.waitFor(1);
		assertEquals(0f, panelX("dropHowTo"), 0);
		assertEquals(-440f, panelX("dropSettings"), 0);
		// The settings buttons slide out with their panel: button 4 ends at -390 while the panel
		// sits at -440.
		assertEquals(-390f, number(phone.buttons().get(4), "posX"), 0);
	}

	@Test
	public void tapOutsideEveryButtonChangesNothing() {
		menu();
		phone.touch(100, 100);
		phone.waitFor(1);
		assertTrue(phone.front() instanceof Sigma_Fighter_Space_Commander);
		assertEquals(-440f, panelX("dropSettings"), 0);
		for (Object button : phone.buttons()) assertFalse(pressed(button));
	}

	@Test
	public void backIsIgnoredDuringTheSplashAndClosesTheMenu() {
		phone.launch();
		Activity launcher = phone.front();
		// Back is pressed before any frames run, and after the splash the same activity is still
		// in front.
		phone.back();
		phone.waitFor(3.5);
		assertSame(launcher, phone.front());

		phone.back();
		// When no activity is left, front returns null.
		assertNull(phone.front());
		assertTrue(launcher.isDestroyed());
	}

	@Test
	public void pauseStopsTheMusicAndResumeLoadsAgain() {
		Object menu = menu();
		Music before = music();
		Object texture = field(menu, "BotonPlayTextura");

		phone.pause();
		assertFalse(before.isPlaying());

		phone.resume();
		// Half a second of frames lets the resumed screen load again, so it holds a new texture
		// object.
		phone.waitFor(0.5);
		assertTrue(music().isPlaying());
		assertNotSame(texture, field(menu, "BotonPlayTextura"));
	}
}
