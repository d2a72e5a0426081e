/*
 * Drives the DaFunk game through the Robolectric Phone helper: launch, tilt, touches, back and
 * pause, with time advanced by waitFor. Helpers reach the game's fields by name. game() lays the
 * phone flat and waits out the countdown, and quiet() pauses the generator and clears the screen.
 * enemyAt and extraOnShip add sprites under the same monitors the test takes on the game's lists.
 * The tests then cover steering, shooting, waves, scoring, combos, lives, extras, the pause menu,
 * stars, music, and the enemy generator thread's states.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import static com.gallalin.ubicuos.HAF.spacefuckers.Reach.call;
import static com.gallalin.ubicuos.HAF.spacefuckers.Reach.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static phone.Phone.field;
import static phone.Phone.number;
import static phone.Phone.textOf;
import static phone.Phone.visible;

import android.app.Activity;

import com.example.opengleslib.Music;
import com.example.opengleslib.Sprite;
import com.gallalin.ubicuos.HAF.spacefuckers.DaFunk.estados;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Phone;

/** The game, as the phone runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Each test gets a new phone, closed after it in close.
	 */
	private final Phone phone = new Phone(System.out);

	@After
	public void close() {
		phone.close();
	}

	/** The game after its countdown, lying flat. */
	private Object game() {
		phone.launch(DaFunk.class);
		phone.tilt(0, 0, 9.8f);
		// 4.2 s covers the whole countdown, which the first test follows until it reaches GAME at
		// 0.1 + 0.3 + 1.1 + 2 + 0.7 = 4.2 s.
		phone.waitFor(4.2);
		return phone.screen();
	}

	private Sprite ship() {
		return (Sprite) field(phone.screen(), "nave");
	}

	private GeneraEnemigos generator() {
		return (GeneraEnemigos) field(phone.screen(), "Summoner");
	}

	/** Pauses the generator and sends every enemy past the left edge, to be recycled. */
	private void quiet() {
		generator().PauseIt();
		// The enemies list is changed under the enemiesNotInUse monitor, as the generator test
		// shows by blocking a wave with it. The test takes the monitor while moving every enemy.
		synchronized (field(phone.screen(), "enemiesNotInUse")) {
			for (Object enemy : (List<?>) field(phone.screen(), "enemies")) ((Enemy) enemy).setPosX(-1000);
		}
		// One frame lets the game recycle everything moved past the left edge.
		phone.waitFor(0.05);
	}

	private Enemy enemyAt(Enemy.EnemyType type, float x, float y) {
		Object game = phone.screen();
		// The enemy comes from the game's EnemiesPool by type, then is placed and added under the
		// same monitor quiet uses.
		Enemy enemy = ((EnemiesPool) field(game, "enemiesPool")).getNew(type);
		enemy.setPosX(x);
		enemy.setPosY(y);
		synchronized (field(game, "enemiesNotInUse")) {
			((List<Enemy>) field(game, "enemies")).add(enemy);
		}
		return enemy;
	}

	/** An extra of that kind in play, where the ship will catch it on the next frame. */
	private void extraOnShip(Extra.extraType type) {
		Object game = phone.screen();
		Extra extra = new Extra(null, null, type);
		extra.setPosX(ship().getPosX());
		extra.setPosY(ship().getPosY());
		synchronized (field(game, "extrasNotInUse")) {
			((List<Extra>) field(game, "extrasInScreen")).add(extra);
		}
	}

	private long hearts() {
		// Hearts are counted as drawn: sprites 32 wide, at y 10 and right of x 600.
		return phone.sprites().stream().filter(s -> number(s, "posY") == 10 && number(s, "posX") > 600
				&& ((Sprite) s).getWidth() == 32).count();
	}

	@Test
	public void countdownBlinksTheShipThenPlayStartsAndBackIsIgnored() {
		phone.launch(DaFunk.class);
		Object game = phone.screen();
		Reach.Counting go = new Reach.Counting();
		set(game, "SonidoGo", go);
		phone.tilt(0, 0, 9.8f);
		phone.tilt(5, 0, 8);
		assertEquals(0f, number(game, "InclinacionInicialY"), 0.001f);
		phone.back();
		// Back during the countdown opens no menu, whereas in GAME it opens the three-button pause
		// menu.
		assertTrue(phone.buttons().isEmpty());

		phone.waitFor(0.1);
		// The ship is hidden at 0.1 s and shown again by 0.4 s, with the num3 digit up.
		assertFalse(visible(ship()));
		phone.waitFor(0.3);
		assertTrue(visible(ship()));
		assertTrue(visible(field(game, "num3")));
		phone.waitFor(1.1);
		// By 1.5 s num2 has replaced num3. By 3.5 s Sgo is shown and the go sound has played once,
		// still in SPLASH_START with no generator yet.
		assertTrue(visible(field(game, "num2")));
		assertFalse(visible(field(game, "num3")));
		phone.waitFor(2);
		assertTrue(visible(field(game, "Sgo")));
		assertEquals(1, go.plays);
		assertSame(estados.SPLASH_START, field(game, "Estado"));
		assertNull(generator());

		// At 4.2 s play begins. The state is GAME, num3 is cleared, the generator thread is
		// running, and the main music loops.
		phone.waitFor(0.7);
		assertSame(estados.GAME, field(game, "Estado"));
		assertNull(field(game, "num3"));
		assertTrue(generator().isAlive());
		Music music = (Music) field(game, "MainMusic");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertTrue(phone.buttons().isEmpty());
	}

	@Test
	public void tiltSteersTheShipAtMost150AndKeepsItOnScreen() {
		game();
		// Tilting on y steers vertically at the 150 cap: after 1 s the ship is about 224 + 150.
		// Half a second later it holds at 430, its lower limit, with x unchanged.
		phone.tilt(3, 0, 9.3f);
		phone.waitFor(1);
		assertEquals(224 + 150, ship().getPosY(), 4);
		assertEquals(75, ship().getPosX(), 0.01f);
		phone.waitFor(0.5);
		assertEquals(430, ship().getPosY(), 0);

		// Tilting the second component moves the ship left at 150 a second. 18 frames of 17 ms
		// from x 75 leave about 75 - 45.9 = 29.1.
		phone.tilt(0, -3, 9.3f);
		phone.waitFor(0.3);
		// The phone draws 18 frames of 17 ms for 0.3 s.
		assertEquals(75 - 150 * 18 * 0.017, ship().getPosX(), 2);
		phone.waitFor(0.3);
		// x then clamps at the left edge, 0, while y stays at 430.
		assertEquals(0, ship().getPosX(), 0);
		assertEquals(430, ship().getPosY(), 0);
	}

	@Test
	public void touchShootsStraightThenBombsThenGuidedShots() {
		Object game = game();
		Reach.Counting shot = new Reach.Counting();
		set(game, "SonidoInitBullet", shot);
		List<?> bullets = (List<?>) field(game, "bullets");

		// A plain shot leaves from x 75 + 30 and flies straight right at 400, with one play of the
		// shot sound.
		phone.touch(400, 100);
		Bullet bullet = (Bullet) bullets.get(0);
		assertEquals(1, shot.plays);
		assertEquals(Bullet.BulletType.INICIAL, bullet.getType());
		assertEquals(400, number(bullet, "velX"), 0);
		assertEquals(75 + 30, bullet.getPosX(), 0);

		// Catching BOMB_BULLET on the next frame switches shots to bombs at 250.
		extraOnShip(Extra.extraType.BOMB_BULLET);
		phone.waitFor(0.05);
		phone.touch(400, 100);
		bullet = (Bullet) bullets.get(bullets.size() - 1);
		assertEquals(Bullet.BulletType.BOMB, bullet.getType());
		assertEquals(250, number(bullet, "velX"), 0);

		extraOnShip(Extra.extraType.GUIDED_BULLET);
		phone.waitFor(0.05);
		phone.touch(400, 100);
		bullet = (Bullet) bullets.get(bullets.size() - 1);
		assertEquals(Bullet.BulletType.GUIDED, bullet.getType());
		// A guided shot heads for the touch, with velocity equal to the touch minus the ship, (400
		// - 75, 100 - 224). Bullet and ship both turn by atan(124 / 325), about 20.9 degrees.
		assertEquals(400 - 75, number(bullet, "velX"), 0.01f);
		assertEquals(100 - 224, number(bullet, "velY"), 0.01f);
		double turn = Math.toDegrees(Math.atan(124.0 / 325.0));
		assertEquals(turn, number(bullet, "rotation"), 0.01);
		assertEquals(turn, number(ship(), "rotation"), 0.01);

		// A guided shot up and to the left leaves by the top, and is recycled there.
		phone.touch(10, 0);
		bullet = (Bullet) bullets.get(bullets.size() - 1);
		phone.waitFor(1.5);
		assertFalse(bullets.contains(bullet));
		assertFalse(phone.sprites().contains(bullet));
	}

	@Test
	public void wavesComeFromTheRightFlyLeftAndAreRecycledPastTheLeftEdge() {
		Object game = game();
		List<?> enemies = (List<?>) field(game, "enemies");
		int first = enemies.size();
		// The first wave holds at least 10 enemies. The first of them enters right of x 740 at
		// -200 a second.
		assertTrue(first >= 10);
		Enemy enemy = (Enemy) enemies.get(0);
		assertTrue(enemy.getPosX() > 740);
		assertEquals(-200, number(enemy, "velX"), 0);
		float x = enemy.getPosX();
		phone.waitFor(1);
		// One second at -200 moves it about 200 left. The tolerance of 4 allows for frame timing.
		assertEquals(x - 200, enemy.getPosX(), 4);

		// Far past the left edge, it is recycled within a frame: removed from enemies and from the
		// drawn sprites.
		enemy.setPosX(-900);
		phone.waitFor(0.05);
		assertFalse(enemies.contains(enemy));
		assertFalse(phone.sprites().contains(enemy));

		phone.waitFor(4.5);
		// 4.5 s more brings at least one further wave.
		assertTrue(enemies.size() > first);
	}

	@Test
	public void bulletsKillAndScoreTimesTheCombo() {
		Object game = game();
		quiet();
		// A NORMAL enemy held still at the ship's height, 224, takes the first straight shot, with
		// no waves to get in the way.
		Enemy enemy = enemyAt(Enemy.EnemyType.NORMAL, 300, 224);
		enemy.setVelX(0);
		phone.touch(400, 100);
		phone.waitFor(0.5);
		// 15 points at combo 1.
		assertEquals(15, field(game, "score"));
		assertFalse(phone.sprites().contains(enemy));
		// Text 0 is the score line and text 1 the high-score line.
		assertEquals("Score: 15", textOf(phone.texts().get(0)));
		assertEquals("HighScore: 0", textOf(phone.texts().get(1)));

		set(game, "comboActivo", 5);
		// A HARD enemy needs five hits. The first four add nothing and the fifth adds 50 × 5 under
		// combo 5.
		enemyAt(Enemy.EnemyType.HARD, 300, 224).setVelX(0);
		for (int i = 0; i < 4; i++) {
			phone.touch(400, 100);
			phone.waitFor(0.5);
		}
		assertEquals(15, field(game, "score"));
		phone.touch(400, 100);
		phone.waitFor(0.5);
		assertEquals(15 + 50 * 5, field(game, "score"));
	}

	@Test
	public void combosStepUpWithKillsInOneLife() {
		Object game = game();
		quiet();
		Reach.Counting badge = new Reach.Counting();
		set(game, "SonidoCombox2", badge);
		set(game, "cntDeadsInOneLife", 19);
		enemyAt(Enemy.EnemyType.NORMAL, 300, 224).setVelX(0);
		phone.touch(400, 100);
		phone.waitFor(0.5);
		// 19 earlier kills plus this one make 20, which steps the combo from 1 to 2. combox2 is
		// shown and its sound plays once.
		assertEquals(2, field(game, "comboActivo"));
		assertTrue(visible(field(game, "combox2")));
		assertEquals(1, badge.plays);

		// Each step needs its exact count and the multiplier before it.
		set(game, "cntDeadsInOneLife", 100);
		// 100 kills while at ×2 leaves the combo at 2, because ×10 follows only from ×5.
		call(game, "SystemCombo");
		assertEquals(2, field(game, "comboActivo"));
		// Setting 50, 100, 200 and 500 in order climbs through ×5, ×10, ×20 and ×50, ending with
		// combox50 shown.
		int[][] steps = { { 50, 5 }, { 100, 10 }, { 200, 20 }, { 500, 50 } };
		for (int[] step : steps) {
			set(game, "cntDeadsInOneLife", step[0]);
			call(game, "SystemCombo");
			assertEquals(step[1], field(game, "comboActivo"));
		}
		assertTrue(visible(field(game, "combox50")));
	}

	@Test
	public void hitsTakeLivesUntilGameOverStoresTheHighScore() {
		Object game = game();
		quiet();
		// Play starts with four hearts.
		assertEquals(4, hearts());
		set(game, "comboActivo", 2);
		ship().setPosX(300);
		enemyAt(Enemy.EnemyType.NORMAL, 300, 224).setVelX(0);
		phone.waitFor(0.05);
		// An enemy on the moved ship costs a heart. It returns the ship to x 75, starts
		// SPLASH_FLASHING and resets the combo to 1.
		assertEquals(3, hearts());
		assertEquals(75, ship().getPosX(), 0);
		assertSame(estados.SPLASH_FLASHING, field(game, "Estado"));
		assertEquals(1, field(game, "comboActivo"));

		Enemy blocker = enemyAt(Enemy.EnemyType.NORMAL, 75, 224);
		blocker.setVelX(0);
		phone.waitFor(0.5);
		// While the ship flashes, an enemy sitting on it takes no heart.
		assertEquals(3, hearts());
		blocker.setPosX(-1000);
		phone.waitFor(3.6);
		// 3.6 s later the flashing has ended and play is back in GAME.
		assertSame(estados.GAME, field(game, "Estado"));

		// Three more hits take the hearts to 2, 1 and 0. Each enemy is moved away after one frame
		// so it hits only once, and 4.1 s passes between hits for the flashing to end. Score is
		// set to 100 before the last hit so the saved high score can be checked.
		for (int life = 2; life >= 0; life--) {
			if (life == 0) set(game, "score", 100);
			Enemy enemy = enemyAt(Enemy.EnemyType.NORMAL, 75, 224);
			enemy.setVelX(0);
			phone.waitFor(0.05);
			enemy.setPosX(-1000);
			assertEquals(life, hearts());
			if (life > 0) phone.waitFor(4.1);
		}
		assertSame(estados.SPLASH_END, field(game, "Estado"));
		assertTrue(phone.sprites().contains(field(game, "gameOver")));
		// Mydb holds the high score as the string 100, which the high-score text shows too.
		assertEquals("100", new Mydb(RuntimeEnvironment.getApplication()).getHs());
		assertEquals("HighScore: 100", textOf(phone.texts().get(1)));
		assertTrue(phone.buttons().isEmpty());
		phone.waitFor(4.1);
		// The end screen's three buttons appear only after another 4.1 s.
		assertEquals(3, phone.buttons().size());
	}

	@Test
	public void anExtraFliesInEvery20SecondsAndACaughtOneEndsAfter20() {
		Object game = game();
		quiet();
		phone.waitFor(20.1);
		List<?> extras = (List<?>) field(game, "extrasInScreen");
		// After 20.1 s with the generator paused, exactly one extra has flown in from the right.
		assertEquals(1, extras.size());
		Extra launched = (Extra) extras.get(0);
		assertTrue(launched.getPosX() > 700);
		assertTrue(phone.sprites().contains(launched));
		launched.setPosX(-50);

		set(game, "oneHeart", true);
		// Four extras are caught in the same frame, with oneHeart set to true first.
		for (Extra.extraType type : new Extra.extraType[] { Extra.extraType.DEC_VEL_SPACESHIP,
				Extra.extraType.INC_VEL_ENEMIES, Extra.extraType.BOMB_BULLET, Extra.extraType.ONE_HEART }) {
			extraOnShip(type);
		}
		phone.waitFor(0.05);
		ship().setVel(1000, 0);
		// setVel clamps 1000 to the ship's maximum, which is 50 under DEC_VEL_SPACESHIP. Bombs are
		// selected, and a fifth heart is shown.
		assertEquals(50, number(ship(), "velX"), 0);
		// INC_VEL_ENEMIES takes the generator's Vel from -200 to -230.
		assertEquals(-230, generator().Vel, 0.01f);
		assertSame(Extra.extraType.BOMB_BULLET, field(game, "bulletExtraType"));
		assertEquals(5, hearts());
		ship().setVel(0, 0);

		// 20.2 s later the effects have ended: ship speed 150 and Vel -200 again. The bullet pool
		// is back to the plain texture and the INICIAL type.
		phone.waitFor(20.2);
		ship().setVel(1000, 0);
		assertEquals(150, number(ship(), "velX"), 0);
		assertEquals(-200, generator().Vel, 0.01f);
		assertSame(field(game, "bulletTexture"), field(field(game, "bulletPool"), "texture"));
		assertEquals(Bullet.BulletType.INICIAL, field(field(game, "bulletPool"), "myType"));
	}

	@Test
	public void backOpensThePauseMenuWithResumeRestartAndBackToMenu() throws Exception {
		Object game = game();
		Activity first = phone.front();
		Music main = (Music) field(game, "MainMusic"), pause = (Music) field(game, "PauseMusic");
		phone.back();
		phone.waitFor(0.3);
		assertEquals(3, phone.buttons().size());
		assertTrue((Boolean) call(game, "isPaused"));
		// Back in GAME opens three buttons and pauses the game. The generator parks in WAITING,
		// the main music gives way to the pause music, and enemies hold still.
		assertEquals(Thread.State.WAITING, generator().getState());
		assertFalse(main.isPlaying());
		assertTrue(pause.isPlaying());
		Enemy enemy = (Enemy) ((List<?>) field(game, "enemies")).get(0);
		float x = enemy.getPosX();
		phone.waitFor(0.5);
		assertEquals(x, enemy.getPosX(), 0);

		// The button at y 115 resumes. The one at 215 restarts with a new DaFunk and ends the old
		// generator. The one at 315 opens Sigma_Fighter_Space_Commander.
		phone.touch(400, 115);
		assertTrue(phone.buttons().isEmpty());
		assertFalse((Boolean) call(game, "isPaused"));
		assertTrue(main.isPlaying());
		assertFalse(pause.isPlaying());
		phone.waitFor(0.5);
		assertTrue(enemy.getPosX() < x);

		phone.back();
		phone.waitFor(0.3);
		GeneraEnemigos generator = generator();
		phone.touch(400, 215);
		assertTrue(first.isDestroyed());
		assertFalse(generator.isAlive());
		assertTrue(phone.front() instanceof DaFunk);
		assertNotSame(first, phone.front());

		phone.tilt(0, 0, 9.8f);
		// The new game runs its own countdown before back opens the menu again.
		phone.waitFor(4.2);
		phone.back();
		phone.waitFor(0.3);
		phone.touch(400, 315);
		assertTrue(phone.front() instanceof Sigma_Fighter_Space_Commander);
	}

	@Test
	public void starsScrollLeftAndWrapRound() {
		Object game = game();
		List<?> stars = (List<?>) field(game, "starArray");
		assertEquals(70, stars.size());
		Sprite star = (Sprite) stars.get(0);
		float x = star.getPosX(), speed = -number(star, "velX");
		// 70 stars, each scrolling left at between 50 and 100 a second.
		assertTrue(speed >= 50 && speed <= 100);
		phone.waitFor(0.1);
		assertEquals(x - speed * 0.1, star.getPosX(), 2);

		star.setPosX(-20);
		phone.waitFor(0.017);
		// A star past the left edge reappears at 810 within one frame, give or take one frame's
		// drift, with y between 0 and 480.
		assertEquals(810, star.getPosX(), speed * 0.017 + 0.01);
		assertTrue(star.getPosY() >= 0 && star.getPosY() < 480);
	}

	@Test
	public void pauseMusicPlaysWhileAwayAndStopsOnReturn() {
		Object game = game();
		Music main = (Music) field(game, "MainMusic"), pause = (Music) field(game, "PauseMusic");
		phone.pause();
		assertFalse(main.isPlaying());
		assertTrue(pause.isPlaying());
		phone.resume();
		// 0.1 s after returning, the pause music is no longer playing.
		phone.waitFor(0.1);
		assertFalse(pause.isPlaying());
	}

	@Test
	public void generatorPausesResumesAndEnds() throws Exception {
		game();
		GeneraEnemigos generator = generator();
		// PauseIt parks the thread in an untimed wait (WAITING). ResumeIt sends it back to its
		// timed sleep between waves (TIMED_WAITING), and after EndIt it ends within 2 s.
		generator.PauseIt();
		awaitState(generator, Thread.State.WAITING);
		generator.ResumeIt();
		awaitState(generator, Thread.State.TIMED_WAITING);
		generator.PauseIt();
		awaitState(generator, Thread.State.WAITING);
		generator.EndIt();
		generator.join(2000);
		assertFalse(generator.isAlive());
	}

	@Test
	public void generatorWaitsWhenPausedAtTopSpeedOrWhilePlacingAWave() throws Exception {
		Object game = game();
		GeneraEnemigos generator = generator();
		// Three SpeedUp calls bring the generator to top speed, where pausing and resuming must
		// still work.
		for (int i = 0; i < 3; i++) generator.SpeedUp();
		generator.PauseIt();
		awaitState(generator, Thread.State.WAITING);
		generator.ResumeIt();
		awaitState(generator, Thread.State.TIMED_WAITING);

		// Holding the list's lock stops the next wave half placed; the pause comes then.
		synchronized (field(game, "enemiesNotInUse")) {
			// The test allows up to 7 s for the generator to block on the held lock while placing
			// its next wave. The pause is requested while it is blocked.
			awaitState(generator, Thread.State.BLOCKED, 7);
			generator.PauseIt();
		}
		awaitState(generator, Thread.State.WAITING);
		// Counted once the thread is parked. Half a second after the resume it is asleep again and
		// this count has not changed.
		int placed = ((List<?>) field(game, "enemies")).size();
		generator.ResumeIt();
		Thread.sleep(500);
		// The whole of that wave's sleep is still ahead.
		assertEquals(Thread.State.TIMED_WAITING, generator.getState());
		assertEquals(placed, ((List<?>) field(game, "enemies")).size());
	}

	private static void awaitState(Thread thread, Thread.State state) throws InterruptedException {
		awaitState(thread, state, 1);
	}

	private static void awaitState(Thread thread, Thread.State state, int seconds) throws InterruptedException {
		// Polls every 10 ms, up to seconds × 100 times, then asserts, so a failure reports the
		// last state seen.
		for (int i = 0; i < seconds * 100 && thread.getState() != state; i++) Thread.sleep(10);
		assertEquals(state, thread.getState());
	}
}
