/*
 * Runs the game's play screen, an 800x480 Screen built in GameScreen that loads art and sounds,
 * builds a star field, the ship, HUD buttons, object pools and combo badges, and steps a
 * four-state machine from gameLoop. The states run from a countdown splash, to play, to a blinking
 * spell after a lost life, to a game-over splash that opens the pause menu. Tilt readings steer
 * the ship against a reference angle taken during the countdown, taps fire bullets whose kind
 * follows the last captured extra, and a GeneraEnemigos thread started when play begins fills the
 * enemies list. The bullet, enemy and extra lists are changed here inside synchronized blocks on
 * three plain lock objects, each block ending with notify. restart uses the textures and sounds,
 * so loadTextures must have run before it.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.util.Log;
import android.view.MotionEvent;

import com.example.opengleslib.AndroidAudio;
import com.example.opengleslib.Audio;
import com.example.opengleslib.BaseGame;
import com.example.opengleslib.Button;
import com.example.opengleslib.Music;
import com.example.opengleslib.Screen;
import com.example.opengleslib.Sound;
import com.example.opengleslib.Sprite;
import com.example.opengleslib.Text;
import com.example.opengleslib.Texture;

import java.util.ArrayList;
import java.util.Iterator;

public class DaFunk extends BaseGame {
	/**
	 * States of the screen: SPLASH_START moves to GAME after its countdown, GAME moves to
	 * SPLASH_FLASHING when an enemy hits the ship (or to SPLASH_END on the last life), and
	 * SPLASH_FLASHING returns to GAME after its blink time.
	 */
	public enum estados {
		SPLASH_START, GAME, SPLASH_END, SPLASH_FLASHING
	};

	@Override
	public Screen GameScreen() {
		// The two numbers give the logical size the rest of the code assumes, such as the 800 and
		// 480 limits in the ship's OnUpdate clamp.
		return new Screen(this, 800, 480) {
			// Scales every star speed bound below, so a 16 px star moves left at between 50 and
			// 100 units and an 8 px star at between 30 and 75.
			static final int multiplier = 10;
			// With integer division the stars split as 70/6 = 11 large ones (i 1 to 11), then
			// large up to 70/2 = 35 medium ones (i 12 to 35, 24 stars), then 35 small ones (i 36
			// to 70).
			static final int NUM_STARS = 70;

			static final float velMinStar16EjeX = 5 * multiplier;
			static final float velMinStar16EjeY = 0 * multiplier;
			static final float velMaxStar16EjeX = 10 * multiplier;
			static final float velMaxStar16EjeY = 0 * multiplier;

			static final float velMinStar8EjeX = 3 * multiplier;
			static final float velMinStar8EjeY = 0 * multiplier;
			static final float velMaxStar8EjeX = 7.5f * multiplier;
			static final float velMaxStar8EjeY = 0 * multiplier;

			// A minimum of 0 lets some small stars drift almost not at all.
			static final float velMinStar4EjeX = 0 * multiplier;
			static final float velMinStar4EjeY = 0 * multiplier;
			static final float velMaxStar4EjeX = 3 * multiplier;
			static final float velMaxStar4EjeY = 0 * multiplier;

			// Read by the touch, sensor, back-key and loop handlers to decide what each event
			// does; starts at the countdown.
			public estados Estado = estados.SPLASH_START;
			// gameLoop sets this true only in SPLASH_FLASHING, and detectCollisions then ignores
			// enemy contact with the ship while bullets still hit enemies.
			public boolean splashFlashing = false; // como el splash screen, pero
													// sin textos.
			public float DuracionSplashStart = 4f; // Inicio en splash screen
													// seran 4s
			public float DuracionSplashEnd = 4f; // final en splash screen seran
													// 4s
			public float DuracionSplashFlashing = 4f; // parpadeo tras perder
														// una vida, 4s
			public float nanoseg = 1000000000.0f; // 1000000000 = 1s

			// Audio
			public Music MainMusic, PauseMusic;
			// Built in loadSounds; every Sound and Music field below comes from it.
			public Audio audio;
			public Sound SonidoInitBullet, SonidoBoton, SonidoGo,
					SonidoGuidBullet, SonidoBombBullet, SonidoGameOver,
					SonidoPowerUp1, SonidoPowerUp2;
			public Sound SonidoCombox2, SonidoCombox5, SonidoCombox10,
					SonidoCombox20, SonidoCombox50;
			// Both flags are read from the stored settings in loadSounds and checked before every
			// play call.
			public boolean SoundsEnabled = true;
			public boolean MusicEnabled = true;
			public Sound ExplosionAst, SonidoNerf, ExplosionEne;

			// One-shot guard so the "go" and game-over sounds start once per splash rather than on
			// every frame; each splash clears it when it ends.
			public boolean playing = false;

			// Textures
			public Texture star16Texture, star8Texture, star4Texture,
					num3Texture, num2Texture, num1Texture, SgoTexture,
					GameOverTexture;
			public Texture naveTexture, heartTexture, bulletTexture,
					bulletBomb, bulletGuided;
			public Texture buttonResTexture, buttonResTexture2,
					buttonQuitTexture, buttonQuitTexture2,
					buttonRestartTexture, buttonRestartTexture2;
			public Texture extrabulletbomb, extrabulletguided,
					extraNerfVelocityTexture, extraSpaceShipVelTexture;
			public Texture extraHeartTexture;
			public Texture textTexture;
			public Texture normalEnemyTexture, meteoriteEnemyTexture,
					oscillatingEnemyTexture, hardEnemyTexture;
			public Texture combox2Texture, combox5Texture, combox10Texture,
					combox20Texture, combox50Texture;

			// Sprites
			public Sprite star16, star8, star4;
			// Holds every star sprite so reposeStars can wrap them back to the right edge.
			public ArrayList<Sprite> starArray = new ArrayList<Sprite>();
			public Sprite num3, num2, num1, Sgo, gameOver, nave;
			public Sprite combox2, combox5, combox10, combox20, combox50;

			// Spacecraft
			public int cuadrante = 0;
			// 1000 works as "not measured yet", since asin and acos never return it; the first
			// SPLASH_START sensor reading replaces both reference angles.
			public float InclinacionInicialX = 1000;
			public float InclinacionInicialY = 1000;
			// Records which accelerometer axis the reference was taken on: true uses values[2] for
			// vertical tilt, false uses values[0].
			public boolean ZeroOrTwo = false;

			// Bullets
			public BulletPool bulletPool;
			public ArrayList<Bullet> bullets;
			// Normal ship top speed; VEL_MAX_NERF is a third of it (50) while the slow-ship extra
			// is active.
			static final float VEL_MAX = 150f;
			static final float VEL_MAX_NERF = VEL_MAX / 3f;
			// Plain monitor guarding bullets and the bullet pool; each block on it ends with
			// notify to wake any thread waiting on it.
			public Object bulletsNotInUse;

			// Enemies
			public ArrayList<Enemy> enemies;
			public EnemiesPool enemiesPool;
			// Monitor for the enemies list, which is also handed to the GeneraEnemigos thread.
			public Object enemiesNotInUse;

			// Extras
			public Extra ExtrabulletBomb, ExtrabulletGuided, extraNerfVelocity,
					extraSpaceShipVel, extraHeart;
			// Filled by InitExtras and handed to ExtrasPool in InitPools, so InitExtras must run
			// first.
			public ArrayList<Extra> extrasInPool;
			// Extras flying across the screen plus captured ones whose effect is still running;
			// updateExtras removes them.
			public ArrayList<Extra> extrasInScreen;
			public ExtrasPool advPool;
			public Object extrasNotInUse;
			// Seconds of play between extra launches, compared against cntExtra in gameLoop.
			public int extrasLauncherTimer = 20;
			public float cntExtra = 0;
			// null means the default straight shot at speed 400; set by captured extras and by a
			// lost life, and cleared when any timed extra ends.
			public Extra.extraType bulletExtraType = null;
			// Set when a heart extra is launched and cleared when its life is granted, so each
			// launch gives at most one life.
			public boolean oneHeart = false;

			// Combos
			public int comboActivo = 1;
			// Kills since the last lost life; SystemCombo raises comboActivo (the score
			// multiplier) at 20, 50, 100, 200 and 500 kills.
			public int cntDeadsInOneLife = 0;

			// HighScore and health system
			public int score = 0;
			public int highScore = 0;
			public Text scoreText, highScoreText;
			// Opened when the screen is built and closed by loadSounds after reading the settings;
			// later reads and writes open a fresh one.
			public Mydb myDB = new Mydb(getBg());
			public SpaceLife spaceLife;
			// Number of lives handed to SpaceLife in InitHud.
			public int NUM_LIFES = 4;

			// Buttons
			public Button buttonResume, buttonQuit, buttonRestart;

			// System.nanoTime stamps taken when each splash begins; the splash methods divide the
			// elapsed nanoseconds by nanoseg to get seconds.
			public long startTimeSplash, endTimeSplash, flashingTimeSplash;

			// Enemy-spawning thread, created only when the countdown ends, so it is null before
			// then.
			public GeneraEnemigos Summoner;

			@Override
			public void loadTextures() {
				// Sounds and music outlive the GL context, so a resume keeps the ones playing.
				if (MainMusic == null) this.loadSounds();

				this.star16Texture = loadTexture("star16x16.png");
				this.star8Texture = loadTexture("star8x8.png");
				this.star4Texture = loadTexture("star4x4.png");

				this.num3Texture = loadTexture("3_128x64.png");
				this.num2Texture = loadTexture("2_128x64.png");
				this.num1Texture = loadTexture("1_128x64.png");
				this.SgoTexture = loadTexture("goi_256x64.png");
				this.naveTexture = loadTexture("nave_128.png");
				this.textTexture = loadTexture("abc.png");
				this.GameOverTexture = loadTexture("game_over.png");
				this.buttonResTexture = loadTexture("BotonResume128x64.png");
				this.buttonResTexture2 = loadTexture("BotonResume128x64p.png");
				this.buttonQuitTexture = loadTexture("BtonBackMenu256x32.png");
				this.buttonQuitTexture2 = loadTexture("BtonBackMenu256x32p.png");
				this.buttonRestartTexture = loadTexture("restart.png");
				this.buttonRestartTexture2 = loadTexture("restart_p.png");

				this.heartTexture = loadTexture("nave_32.png");
				this.extrabulletbomb = loadTexture("fireUp3.png");
				this.extrabulletguided = loadTexture("fireUp2.png");
				this.extraNerfVelocityTexture = loadTexture("speedUp.png");
				this.extraSpaceShipVelTexture = loadTexture("speedDown.png");
				this.extraHeartTexture = loadTexture("extra_vida.png");
				this.bulletTexture = loadTexture("base_shot.png");
				this.bulletBomb = loadTexture("Ball32.png");
				this.bulletGuided = loadTexture("grossDouble32.png");

				this.combox2Texture = loadTexture("x2.png");
				this.combox5Texture = loadTexture("x5.png");
				this.combox10Texture = loadTexture("x10.png");
				this.combox20Texture = loadTexture("x20.png");
				this.combox50Texture = loadTexture("x50.png");

				this.normalEnemyTexture = loadTexture("normal_enemy.png");
				this.meteoriteEnemyTexture = loadTexture("meteorite.png");
				this.oscillatingEnemyTexture = loadTexture("oscillating.png");
				this.hardEnemyTexture = loadTexture("Enemy06_64.png");
			}

			// Reads the sound and music settings, then closes the shared database handle before
			// creating every sound and track that dispose later releases.
			public void loadSounds() {
				this.audio = new AndroidAudio(getBg());

				this.SoundsEnabled = myDB.getSound();
				this.MusicEnabled = myDB.getMusic();
				myDB.close();

				this.SonidoBoton = audio.newSound("sonido boton menu.wav");
				this.SonidoGo = audio.newSound("go 2.wav");
				this.MainMusic = audio.newMusic("TYH - juego melodia larga encode.mp3");
				this.PauseMusic = audio.newMusic("TYH - Melodia intro o de Juego 2.mp3");
				this.SonidoInitBullet = audio.newSound("disparo 3.wav");
				this.SonidoGuidBullet = audio.newSound("disparo 4.wav");
				this.SonidoBombBullet = audio.newSound("disparo 2.wav");
				this.SonidoGameOver = audio.newSound("game over.wav");
				this.ExplosionAst = audio.newSound("explosion con asteroide.wav");
				this.ExplosionEne = audio.newSound("explosion enemigo 2.wav");
				this.SonidoNerf = audio.newSound("nerf 2.wav");
				this.SonidoPowerUp1 = audio.newSound("Power up.wav");
				this.SonidoPowerUp2 = audio.newSound("power up 2.wav");
				this.SonidoCombox2 = audio.newSound("combo1.mp3");
				this.SonidoCombox5 = audio.newSound("combo2.mp3");
				this.SonidoCombox10 = audio.newSound("combo3.mp3");
				this.SonidoCombox20 = audio.newSound("combo4.mp3");
				this.SonidoCombox50 = audio.newSound("combo5.mp3");
			}

			// Swaps the game track for the looping pause track; the pause track plays only if
			// music is enabled.
			public void pause() {
				MainMusic.pause();
				MainMusic.setLooping(true);

				PauseMusic.setLooping(true);

				if (MusicEnabled) PauseMusic.play();
			}

			// Only silences the pause track; the game track restarts when the Resume button is
			// pressed.
			public void OnResume() {
				PauseMusic.pause();
			}

			// Releases each sound and both tracks created by loadSounds.
			public void dispose() {
				MainMusic.dispose();
				SonidoBoton.dispose();
				PauseMusic.dispose();
				SonidoGo.dispose();
				SonidoBombBullet.dispose();
				SonidoGuidBullet.dispose();
				SonidoInitBullet.dispose();
				ExplosionAst.dispose();
				SonidoGameOver.dispose();
				ExplosionEne.dispose();
				SonidoNerf.dispose();
				SonidoPowerUp1.dispose();
				SonidoPowerUp2.dispose();
				SonidoCombox2.dispose();
				SonidoCombox5.dispose();
				SonidoCombox10.dispose();
				SonidoCombox20.dispose();
				SonidoCombox50.dispose();
			}

			// Builds a fresh round; the order matters because InitExtras fills extrasInPool before
			// InitPools hands it to ExtrasPool, and InitHud creates the menu buttons that
			// onBackPressed attaches.
			public void restart() {

				this.setColorBackGround(0.0f, 0.0f, 0.0f);

				this.InitStarsBackground();
				this.InitSplashGame();
				this.InitSpacecraft();
				this.InitExtras();
				this.InitPools();
				this.InitCombos();
				this.InitHud();

				MainMusic.setLooping(true);
				// The round starts paused; GoingToInitSplashStart unpauses it when the countdown
				// ends, and the clock for that starts on the next line.
				this.setPaused(true);

				startTimeSplash = System.nanoTime();

			}

			// Tracks whether the pause menu buttons are attached, which is separate from the
			// Screen's own pause flag that also gets set during splashes.
			private boolean paused = false;

			// Opens the pause menu in every state but the countdown: it pauses the screen and the
			// enemy thread and swaps the game track for the pause track.
			public void onBackPressed() {
				switch (Estado) {
				case SPLASH_START:
					break;
				case SPLASH_END:
				case GAME:
					// The guard keeps the three buttons from being attached twice when back is
					// pressed again or when GoingToInitSplashEnd calls this on every frame after
					// game over.
					if (!paused) {
						this.setPaused(true);
						paused = true;
						attach(buttonQuit);
						attach(buttonRestart);
						attach(buttonResume);
						Summoner.PauseIt();
						MainMusic.pause();

						MainMusic.setLooping(true);
						PauseMusic.setLooping(true);

						if (MusicEnabled) PauseMusic.play();
					}
					break;
				// Same as GAME, so a blinking ship can also be paused.
				case SPLASH_FLASHING:
					if (!paused) {
						this.setPaused(true);
						paused = true;
						attach(buttonQuit);
						attach(buttonRestart);
						attach(buttonResume);
						Summoner.PauseIt();
						MainMusic.pause();

						MainMusic.setLooping(true);

						PauseMusic.setLooping(true);
						if (MusicEnabled) PauseMusic.play();
					}
					break;
				default:
					break;

				}
			}

			// Only touch-down fires, and only in GAME or SPLASH_FLASHING.
			public void onTouch(int type, float posX, float posY) {

				// Only a touch-down does anything, and only in GAME or SPLASH_FLASHING; other
				// actions and states fall through without firing.
				switch (type) {

				case MotionEvent.ACTION_DOWN:

					switch (Estado) {
					case SPLASH_START:
						break;
					case GAME:

						// The shot follows the last captured bullet extra; with none, it is the
						// basic straight shot.
						if (bulletExtraType != null) {
							switch (bulletExtraType) {
							case INICIAL_BULLET:
								if (!this.isPaused() && SoundsEnabled)
									SonidoInitBullet.play(1.0f);
								Shooting(400.0f, 0.0f, 0.0f);
								break;

							case BOMB_BULLET:
								if (!this.isPaused() && SoundsEnabled)
									SonidoBombBullet.play(1.0f);
								// Bomb shots fly straight but slower, 250 against 400.
								Shooting(250.0f, 0.0f, 0.0f);
								break;

							case GUIDED_BULLET:
								if (!this.isPaused() && SoundsEnabled)
									SonidoGuidBullet.play(1.0f);
								// Velocity is the raw offset from the ship to the tap, so a
								// farther tap gives a faster shot; the slope dy/dx turns both the
								// ship and the bullet toward the tap.
								Shooting(posX - nave.getPosX(), posY - nave.getPosY(), (posY - nave.getPosY())/ (posX - nave.getPosX()));

								break;
							default:
								break;
							}
						} else {
							if (!this.isPaused() && SoundsEnabled)
								SonidoInitBullet.play(1.0f);
							Shooting(400.0f, 0.0f, 0.0f);

						}
						break;

					case SPLASH_END:
						break;
					// Firing stays allowed while the ship blinks after a lost life.
					case SPLASH_FLASHING:
						if (bulletExtraType != null) {
							switch (bulletExtraType) {
							case INICIAL_BULLET:
								if (!this.isPaused() && SoundsEnabled)
									SonidoInitBullet.play(1.0f);
								Shooting(400.0f, 0.0f, 0.0f);
								break;

							case BOMB_BULLET:
								if (!this.isPaused() && SoundsEnabled)
									SonidoBombBullet.play(1.0f);
								Shooting(250.0f, 0.0f, 0.0f);
								break;

							case GUIDED_BULLET:
								if (!this.isPaused() && SoundsEnabled)
									SonidoGuidBullet.play(1.0f);
								Shooting(posX - nave.getPosX(), posY - nave.getPosY(), (posY - nave.getPosY())/ (posX - nave.getPosX()));

								break;
							default:
								break;
							}
						} else {
							if (!this.isPaused() && SoundsEnabled)
								SonidoInitBullet.play(1.0f);
							Shooting(400.0f, 0.0f, 0.0f);

						}
						break;
					}

					break;

				}
			}

			// Takes a bullet from the pool, places it at the ship's nose, aims it, and adds it to
			// the live list under the bullet lock.
			public void Shooting(float velx, float vely, float pendiente) {
				// No shots while the pause menu is open, as bullets do not move then.
				if (this.isPaused()) return;
				Bullet newBullet = bulletPool.getNew();
				// With the ship 50 px wide at x 75, the bullet starts at 75 + 30 = 105, centred on
				// the ship's height.
				newBullet.setPosX(nave.getPosX() + nave.getWidth() * 0.6f);
				newBullet.setPosY(nave.getPosY()
						+ (nave.getHeight() - newBullet.getHeight()) / 2.0f);
				// A zero slope means a level shot: the ship is turned back to 0 and only the x
				// speed is set, which also covers a guided tap level with the ship.
				if (pendiente != 0) {
					// Example: a tap 100 right and 100 off in y gives slope 1, atan 45 degrees, so
					// ship and bullet are turned to -45 degrees.
					nave.setRotation( (float)Math.toDegrees( -Math.atan(pendiente) ));
					newBullet.setRotation( (float)Math.toDegrees( -Math.atan(pendiente) ));
					newBullet.setVel(velx, vely);
				} else {
					nave.setRotation(0.0f);
					newBullet.setVelX(velx);
				}

				// Held while adding so the list does not change under the loop threads that
				// iterate it.
				synchronized (bulletsNotInUse) {
					bullets.add(newBullet);
					bulletsNotInUse.notify();
				}
			}

			// Turns accelerometer readings into ship velocity: the countdown stores a reference
			// tilt, and play and blink states set velocity from the tilt away from that reference.
			public void onSensorChangedAccelometer(SensorEvent sensorEvent) {

				double x;
				switch (Estado) {
				case SPLASH_START:
					// Inclinacion de referencia tomada durante la cuenta atras
					if (InclinacionInicialY == 1000.0f) {
						// Readings are divided by 9.81 to get fractions of gravity; when the z
						// share is under 0.5, vertical tilt is measured on z, otherwise on x, and
						// the choice is kept in ZeroOrTwo.
						if (sensorEvent.values[2] / 9.81 < 0.5) {
							ZeroOrTwo = true;

							InclinacionInicialY = (float) Math
									.asin(sensorEvent.values[2] / 9.81);

							// Horizontal tilt always comes from values[1], as an acos angle in 0
							// to pi.
							x = (sensorEvent.values[1] / 9.81);
							InclinacionInicialX = (float) Math.acos(x);

						} else {
							ZeroOrTwo = false;

							InclinacionInicialY = (float) Math
									.asin(sensorEvent.values[0] / 9.81);

							x = (sensorEvent.values[1] / 9.81);
							InclinacionInicialX = (float) Math.acos(x);
						}
					}
					break;

				case GAME:
					// Uses the axis chosen during the countdown; the y speed changes sign between
					// the two branches.
					if (ZeroOrTwo) {
						// Clamping to 9.8 keeps value/9.81 inside [-1, 1], so asin and acos stay
						// defined.
						if (sensorEvent.values[1] > 9.8) {
							sensorEvent.values[1] = 9.8f;
						}
						if (sensorEvent.values[1] < -9.8) {
							sensorEvent.values[1] = -9.8f;
						}
						if (sensorEvent.values[2] > 9.8) {
							sensorEvent.values[2] = 9.8f;
						}
						if (sensorEvent.values[2] < -9.8) {
							sensorEvent.values[2] = -9.8f;
						}

						float velMaxX, velMaxY;

						// Speed is ((angle - reference) * 4)^3 * 800, which keeps the sign and
						// damps small tilts: 0.1 rad gives 0.4^3 * 800 = 51.2, and 0.25 rad gives
						// 800.
						velMaxY = (float) -(Math.pow((Math.asin(sensorEvent.values[2]/9.81) - InclinacionInicialY) * 4f, 3) * 800);
						velMaxX = (float) (Math.pow((Math.acos(sensorEvent.values[1]/9.81) - InclinacionInicialX) * 4f, 3) * 800);
						// The velocity is set only when the y term is a number; otherwise the ship
						// keeps its previous velocity.
						if(!Double.isNaN(velMaxY))
							nave.setVel(-velMaxX, velMaxY);
					} else {

						if (sensorEvent.values[1] > 9.8) {
							sensorEvent.values[1] = 9.8f;
						}
						if (sensorEvent.values[1] < -9.8) {
							sensorEvent.values[1] = -9.8f;
						}

						if (sensorEvent.values[2] > 9.8) {
							sensorEvent.values[2] = 9.8f;
						}
						if (sensorEvent.values[2] < -9.8) {
							sensorEvent.values[2] = -9.8f;
						}

						float velMaxX, velMaxY;
						// values[0] is not clamped in this branch, so a reading past 9.81 gives
						// asin a NaN and the check below skips that update.
						velMaxY = (float) (Math.pow((Math.asin(sensorEvent.values[0]/9.81) - InclinacionInicialY) * 4f, 3) * 800);
						velMaxX = (float) (Math.pow((Math.acos(sensorEvent.values[1]/9.81) - InclinacionInicialX) * 4f, 3) * 800);

						if(!Double.isNaN(velMaxY))
							nave.setVel(-velMaxX, velMaxY);
					}
					break;
				case SPLASH_FLASHING:

					if (ZeroOrTwo) {
						// Here only readings past 9.81 are pulled in to 9.8; either way the asin
						// and acos inputs stay in range.
						if (sensorEvent.values[1] > 9.81) {
							sensorEvent.values[1] = 9.8f;
						}
						if (sensorEvent.values[1] < -9.81) {
							sensorEvent.values[1] = -9.8f;
						}
						if (sensorEvent.values[2] > 9.81) {
							sensorEvent.values[2] = 9.8f;
						}
						if (sensorEvent.values[2] < -9.81) {
							sensorEvent.values[2] = -9.8f;
						}

						float velMaxX, velMaxY;

						velMaxY = (float) -(Math.pow((Math.asin(sensorEvent.values[2]/9.81) - InclinacionInicialY) * 4f, 3) * 800);
						velMaxX = (float) (Math.pow((Math.acos(sensorEvent.values[1]/9.81) - InclinacionInicialX) * 4f, 3) * 800);
						if(!Double.isNaN(velMaxY))
							nave.setVel(-velMaxX, velMaxY);
					} else {

						if (sensorEvent.values[1] > 9.81) {
							sensorEvent.values[1] = 9.8f;
						}
						if (sensorEvent.values[1] < -9.81) {
							sensorEvent.values[1] = -9.8f;
						}

						if (sensorEvent.values[2] > 9.81) {
							sensorEvent.values[2] = 9.8f;
						}
						if (sensorEvent.values[2] < -9.81) {
							sensorEvent.values[2] = -9.8f;
						}

						float velMaxX, velMaxY;
						velMaxY = (float) (Math.pow((Math.asin(sensorEvent.values[0]/9.81) - InclinacionInicialY) * 4f, 3) * 800);
						velMaxX = (float) (Math.pow((Math.acos(sensorEvent.values[1]/9.81) - InclinacionInicialX) * 4f, 3) * 800);

						if(!Double.isNaN(velMaxY))
							nave.setVel(-velMaxX, velMaxY);
					}

					break;
				default:
					break;
				}
			}

			// Called every frame with the elapsed seconds; each state sets splashFlashing first,
			// so the collision code sees the current state.
			public void gameLoop(float deltaTime) {
				switch (Estado) {
				case SPLASH_START:
					splashFlashing = false;
					this.GoingToInitSplashStart(deltaTime);
					break;
				case GAME:
					splashFlashing = false;
					if (!this.isPaused()) {

						reposeStars();
						// Counts play seconds while unpaused; with extrasLauncherTimer 20, an
						// extra launches when the whole-second part reaches 20 and the count
						// restarts.
						cntExtra = cntExtra + deltaTime;
						if ((int) cntExtra == extrasLauncherTimer) {
							this.LaunchRandomExtra();
							cntExtra = 0;
						}
						this.updateExtras(deltaTime);
						this.updateBullets();
						this.detectCollisions();
						this.detectCaptureExtras();
						this.SystemCombo();
					}
					// Refreshed even while paused, so the HUD always shows the current score.
					scoreText.SetText("Score: " + score);
					break;
				case SPLASH_END:
					splashFlashing = false;
					this.GoingToInitSplashEnd(deltaTime);
					// Holds the screen paused on every game-over frame, so the game does not move
					// on behind the game-over art.
					this.setPaused(true);
					break;
				case SPLASH_FLASHING:
					// The blink state runs stars, bullets and collisions but does not launch or
					// time extras or update combos.
					splashFlashing = true;
					reposeStars();
					this.updateBullets();
					this.detectCollisions();
					this.detectCaptureExtras();
					this.GoingToInitSplashFlashing(deltaTime);
					break;
				}

			}

			////////// METODOS entrada de la clase//
			public void InitSplashGame() {
				// Each countdown sprite is centred: (800 - 260.608) / 2 = 269.7 across and 240 -
				// 62 = 178 down; all start at half size and hidden until the countdown shows them.
				num3 = new Sprite((getWidth() - 260.608f) / 2.0f,
						getHeight() / 2 - 62.0f, 260.608f,
						128.0f, num3Texture, getGl());
				num3.setResizeX(0.5f);
				num3.setResizeY(0.5f);
				this.attach(num3);
				num3.setVisible(false);

				num2 = new Sprite((getWidth() - 260.608f) / 2.0f,
						getHeight() / 2 - 62.0f, 260.608f,
						128.0f, num2Texture, getGl());
				num2.setResizeX(0.5f);
				num2.setResizeY(0.5f);
				this.attach(num2);
				num2.setVisible(false);

				num1 = new Sprite((getWidth() - 260.608f) / 2.0f,
						getHeight() / 2 - 62.0f, 260.608f,
						128.0f, num1Texture, getGl());
				num1.setResizeX(0.5f);
				num1.setResizeY(0.5f);
				this.attach(num1);
				num1.setVisible(false);

				Sgo = new Sprite((getWidth() - 260.608f) / 2.0f,
						getHeight() / 2 - 62.0f, 260.608f,
						128.0f, SgoTexture, getGl());
				Sgo.setResizeX(0.5f);
				Sgo.setResizeY(0.5f);
				this.attach(Sgo);
				Sgo.setVisible(false);

			}

			public void InitSpacecraft() {

				// The ship starts at x 75 and y (480 - 32) / 2 = 224 and is 50x50;
				// enemiesCollideWithSpaceship puts it back at this same spot.
				this.nave = new Sprite(75, (getHeight() - 32.0f) / 2.0f, 50, 50,
						naveTexture, getGl()) {
					@Override
					public void OnUpdate() {
						// Keeps the ship's 50 px box inside 800x480 after each move by snapping it
						// back to the edge, for example x 760 becomes 750.
						if (posX < 0)
							posX = 0;
						if (posY < 0)
							posY = 0;
						if (posX + 50 > 800)
							posX = 750;
						if (posY + 50 >  480)
							posY = 430;

						Log.d("HOLASSSSSS", "" + posY);
					}
				};

				this.attach(this.nave);
				// Starting top speed; the slow-ship extra lowers it and a lost life or that
				// extra's end restores it.
				this.nave.setMaxVel(VEL_MAX);

			}

			public void InitPools() {
				// The bullet pool starts with the basic shot type; captured extras later call
				// loadNewBullet to change it.
				bulletPool = new BulletPool(15, bulletTexture,	Bullet.BulletType.INICIAL, getGl(), this);
				bullets = new ArrayList<Bullet>();
				bulletsNotInUse = new Object();

				this.enemiesPool = new EnemiesPool(30, normalEnemyTexture, meteoriteEnemyTexture,
						oscillatingEnemyTexture, hardEnemyTexture, getGl(), this);
				this.enemies = new ArrayList<Enemy>();
				this.enemiesNotInUse = new Object();

				// Reads extrasInPool, so InitExtras must already have run.
				this.advPool = new ExtrasPool(30, extrasInPool, getGl(), this);
				this.extrasNotInUse = new Object();
			}

			// Places stars round-robin over a 4x2 grid of cells so they spread evenly, each with a
			// random leftward speed set by its size class.
			public void InitStarsBackground() {
				float posx = 0, posy = 0;
				float velx, vely;

				for (int i = 1; i <= NUM_STARS; i++) {

					// Star16
					if (i == 1 || i <= NUM_STARS / 6) {
						// cuadrante is a field and is not reset between calls, so it wraps from 8
						// back to 0 here before picking the next cell.
						if (cuadrante == 8) {
							cuadrante = 0;
						}
						// Cells 0 to 3 are the top row split at width/4, width/2 and width/1.33
						// (200, 400, about 601 on 800), and cells 4 to 7 are the same columns in
						// the bottom half below 240.
						if (cuadrante == 0) {
							posx = (float) (Math.random() * (getWidth() / 4f));
							posy = (float) (Math.random() * (getHeight() / 2f));
						} else if (cuadrante == 1) {
							posx = (float) (Math.random()
									* (getWidth() / 2f - getWidth() / 4f) + (getWidth() / 4f));
							posy = (float) (Math.random() * (getHeight() / 2f));
						} else if (cuadrante == 2) {
							posx = (float) (Math.random()
									* (getWidth() / 1.33f - getWidth() / 2f) + (getWidth() / 2f));
							posy = (float) (Math.random() * (getHeight() / 2f));
						} else if (cuadrante == 3) {
							posx = (float) (Math.random()
									* (getWidth() - getWidth() / 1.33f) + (getWidth() / 1.33f));
							posy = (float) (Math.random() * (getHeight() / 2f));
						} else if (cuadrante == 4) {
							posx = (float) (Math.random() * (getWidth() / 4f));
							posy = (float) (Math.random()
									* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
						} else if (cuadrante == 5) {
							posx = (float) (Math.random()
									* (getWidth() / 2f - getWidth() / 4f) + (getWidth() / 4f));
							posy = (float) (Math.random()
									* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
						} else if (cuadrante == 6) {
							posx = (float) (Math.random()
									* (getWidth() / 1.33f - getWidth() / 2f) + (getWidth() / 2f));
							posy = (float) (Math.random()
									* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
						} else if (cuadrante == 7) {
							posx = (float) (Math.random()
									* (getWidth() - getWidth() / 1.33f) + (getWidth() / 1.33f));
							posy = (float) (Math.random()
									* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
						}
						cuadrante++;
						star16 = new Sprite(posx, posy, 10, 10, star16Texture, getGl());
						// The y bounds are all 0, so stars move only left, which is why velx is
						// negated.
						velx = (float) (Math.random() * (velMaxStar16EjeX - velMinStar16EjeX) + velMinStar16EjeX);
						vely = (float) (Math.random() * (velMaxStar16EjeY - velMinStar16EjeY) + velMinStar16EjeY);
						star16.setVel(-velx, vely);
						this.starArray.add(star16);
						this.attach(star16);
					} else	if (i == NUM_STARS / 6 + 1 || i <= NUM_STARS / 2) { // Star8
						
						if (cuadrante == 8) {
							cuadrante = 0;
						}
						
						if (cuadrante == 0) {
									posx = (float) (Math.random() * (getWidth() / 4f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 1) {
									posx = (float) (Math.random()
											* (getWidth() / 2f - getWidth() / 4f) + (getWidth() / 4f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 2) {
									posx = (float) (Math.random()
											* (getWidth() / 1.33f - getWidth() / 2f) + (getWidth() / 2f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 3) {
									posx = (float) (Math.random()
											* (getWidth() - getWidth() / 1.33f) + (getWidth() / 1.33f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 4) {
									posx = (float) (Math.random() * (getWidth() / 4f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								} else if (cuadrante == 5) {
									posx = (float) (Math.random()
											* (getWidth() / 2f - getWidth() / 4f) + (getWidth() / 4f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								} else if (cuadrante == 6) {
									posx = (float) (Math.random()
											* (getWidth() / 1.33f - getWidth() / 2f) + (getWidth() / 2f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								} else if (cuadrante == 7) {
									posx = (float) (Math.random()
											* (getWidth() - getWidth() / 1.33f) + (getWidth() / 1.33f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								}
								cuadrante++;
								star8 = new Sprite(posx, posy, 8, 8, star8Texture, getGl());
								velx = (float) (Math.random() * (velMaxStar8EjeX - velMinStar8EjeX) + velMinStar8EjeX);
								vely = (float) (Math.random() * (velMaxStar8EjeY - velMinStar8EjeY) + velMinStar8EjeY);
								star8.setVel(-velx, vely);
								this.starArray.add(star8);
								this.attach(star8);

							} else { // Star4

								if (cuadrante == 8) {
									cuadrante = 0;
								}
								if (cuadrante == 0) {
									posx = (float) (Math.random() * (getWidth() / 4f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 1) {
									posx = (float) (Math.random()
											* (getWidth() / 2f - getWidth() / 4f) + (getWidth() / 4f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 2) {
									posx = (float) (Math.random()
											* (getWidth() / 1.33f - getWidth() / 2f) + (getWidth() / 2f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 3) {
									posx = (float) (Math.random()
											* (getWidth() - getWidth() / 1.33f) + (getWidth() / 1.33f));
									posy = (float) (Math.random() * (getHeight() / 2f));
								} else if (cuadrante == 4) {
									posx = (float) (Math.random() * (getWidth() / 4f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								} else if (cuadrante == 5) {
									posx = (float) (Math.random()
											* (getWidth() / 2f - getWidth() / 4f) + (getWidth() / 4f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								} else if (cuadrante == 6) {
									posx = (float) (Math.random()
											* (getWidth() / 1.33f - getWidth() / 2f) + (getWidth() / 2f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								} else if (cuadrante == 7) {
									posx = (float) (Math.random()
											* (getWidth() - getWidth() / 1.33f) + (getWidth() / 1.33f));
									posy = (float) (Math.random()
											* (getHeight() - getHeight() / 2f) + (getHeight() / 2f));
								}
								cuadrante++;
								star4 = new Sprite(posx, posy, 4, 4, star4Texture, getGl());
								velx = (float) (Math.random() * (velMaxStar4EjeX - velMinStar4EjeX) + velMinStar4EjeX);
								vely = (float) (Math.random() * (velMaxStar4EjeY - velMinStar4EjeY) + velMinStar4EjeY);
								star4.setVel(-velx, vely);
								this.starArray.add(star4);
								this.attach(star4);
							}

						}
				
			}

			// Builds the score and high-score texts, the life display and the three pause-menu
			// buttons, which stay detached until onBackPressed attaches them.
			public void InitHud() {
				scoreText = new Text(50f, 20f, 1.5f, textTexture, getGl(),
						"Score: " + 0);
				attach(scoreText);
				highScoreText = new Text(50f, 40f, 1.5f, textTexture, getGl(),
						"HighScore: " + 1);
				// Opens a new handle because the one made with the screen was closed in
				// loadSounds.
				myDB = new Mydb(getBg());
				String myReturn = myDB.getHs();
				myDB.close();

				// parseInt throws if the stored high score is not a decimal integer.
				highScore = Integer.parseInt(myReturn);
				highScoreText.SetText("HighScore: " + highScore);
				attach(highScoreText);
				spaceLife = new SpaceLife(heartTexture, NUM_LIFES, this,
						getGl());

				// The buttons share x = width / 2.9 (about 276 on 800), which roughly centres
				// their 256 px width, and are stacked at y 85, 185 and 285.
				buttonQuit = new Button(getWidth() / 2.9f, 285, 256, 64,
						buttonQuitTexture, buttonQuitTexture2, getGl()) {

					public void OnTouch() {
						if (SoundsEnabled)
							SonidoBoton.play(2);

						// Ends the enemy thread and waits for it before leaving, so it does not
						// outlive this activity.
						if (Summoner != null) {
							Summoner.EndIt();
							try {
								Summoner.join();
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}

						Intent intent = new Intent();
						Context cont = getBg().getBaseContext();
						intent.setClass(cont, Sigma_Fighter_Space_Commander.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						cont.startActivity(intent);
						getBg().finish();

					}
				};

				// Reverses onBackPressed: clears both pause flags, detaches the menu, resumes the
				// enemy thread and swaps the pause track for the game track.
				buttonResume = new Button(getWidth() / 2.9f, 85, 256, 64,
						buttonResTexture, buttonResTexture2, getGl()) {

					public void OnTouch() {
						if (SoundsEnabled)
							SonidoBoton.play(2);
						paused = false;
						setPaused(false);
						dettach(buttonResume);
						dettach(buttonQuit);
						dettach(buttonRestart);
						Summoner.ResumeIt();
						PauseMusic.pause();
						if(MusicEnabled) MainMusic.play();

					}
				};

				// Stops the enemy thread the same way, then starts this same activity again and
				// finishes the current one, which gives a fresh round.
				buttonRestart = new Button(getWidth() / 2.9f, 185, 256, 64,
						buttonRestartTexture, buttonRestartTexture2, getGl()) {

					public void OnTouch() {
						if (SoundsEnabled)
							SonidoBoton.play(2);

						if (Summoner != null) {
							Summoner.EndIt();
							try {
								Summoner.join();
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}

						Intent intent = new Intent();
						Context cont = getBg().getBaseContext();
						intent.setClass(cont, DaFunk.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						cont.startActivity(intent);
						getBg().finish();
					}
				};
			}

			// Creates the five extras and lists them for ExtrasPool; no INICIAL_BULLET extra is
			// made here.
			public void InitExtras() {
				this.ExtrabulletBomb = new Extra(extrabulletbomb, getGl(),Extra.extraType.BOMB_BULLET);
				// Resize is a scale: twice the 32 px of the other extras draws it 64 px wide.
				this.ExtrabulletBomb.setResizeX(2);
				this.ExtrabulletBomb.setResizeY(2);
				this.ExtrabulletGuided = new Extra(extrabulletguided, getGl(),Extra.extraType.GUIDED_BULLET);
				this.extraNerfVelocity = new Extra( extraNerfVelocityTexture, getGl(), Extra.extraType.INC_VEL_ENEMIES);
				this.extraSpaceShipVel = new Extra(extraSpaceShipVelTexture, getGl(), Extra.extraType.DEC_VEL_SPACESHIP);
				this.extraHeart = new Extra(extraHeartTexture, getGl(),	Extra.extraType.ONE_HEART);
				// This list is what InitPools passes to ExtrasPool, which hands out these objects
				// through getNew.
				this.extrasInPool = new ArrayList<Extra>();
				this.extrasInPool.add(ExtrabulletGuided);
				this.extrasInPool.add(ExtrabulletBomb);
				this.extrasInPool.add(extraNerfVelocity);
				this.extrasInPool.add(extraSpaceShipVel);
				this.extrasInPool.add(extraHeart);
				this.extrasInScreen = new ArrayList<Extra>();
			}

			// Combo badges sit in a row near the top, from width/2.5 (320) to width/1.6 (500),
			// growing from 32 to 48 px; SystemCombo shows them and a lost life hides them.
			public void InitCombos() {
				this.combox2 =  new Sprite(getWidth() /2.5f, 10.0f, 32.0f, 32.0f, combox2Texture, getGl());
				this.attach(combox2);
				combox2.setVisible(false);
				
				this.combox5 =  new Sprite(getWidth() /2.2f, 10.0f, 32.0f, 32.0f, combox5Texture, getGl());
				this.attach(combox5);
				combox5.setVisible(false);
				
				this.combox10 =  new Sprite(getWidth() /2.0f, 10.0f, 34.0f, 34.0f, combox10Texture, getGl());
				this.attach(combox10);
				combox10.setVisible(false);
				
				this.combox20 =  new Sprite(getWidth() /1.8f, 10.0f, 38.0f, 38.0f, combox20Texture, getGl());
				this.attach(combox20);
				combox20.setVisible(false);
				
				this.combox50 =  new Sprite(getWidth() /1.6f, 4.0f, 48.0f, 48.0f, combox50Texture, getGl());
				this.attach(combox50);
				combox50.setVisible(false);
				
			}

			////////// INIT SPLASHES
			public void GoingToInitSplashStart(float deltaTime) {

				// Fin Inicio
				if (((System.nanoTime() - startTimeSplash) / nanoseg) > DuracionSplashStart) {
					// After the countdown: clears the sound guard, moves to play, removes the
					// countdown sprites, unpauses, and starts the enemy thread on the shared
					// enemies list, lock and pool.
					playing = false;
					Estado = estados.GAME;
					this.dettachSplashElementsStart();
					this.setPaused(false);
					// A new thread is made for each round because restart builds fresh lists and
					// pools.
					Summoner = new GeneraEnemigos(this, enemies, enemiesNotInUse, enemiesPool);
					Summoner.start();
					//Music Play
					if(MusicEnabled) MainMusic.play();

				} else {
					// Efecto flasheo inicial + o -
					if (((System.nanoTime() - startTimeSplash) / nanoseg % 0.5) <= 0.25)
						nave.setVisible(false);
					else
						nave.setVisible(true);

					// Animacion inicio
					if (((System.nanoTime() - startTimeSplash) / nanoseg) <= 0.9f) {
						// The digits follow each other in about 1 s steps (0 to 0.9, to 1.9, to
						// 2.9), each growing 0.3 per second from half size; "go" shows until 3.9 s
						// and play starts after 4 s.
						num3.setVisible(true);
						num3.setResizeX(num3.getResizeX() + 0.3f * deltaTime);
						num3.setResizeY(num3.getResizeY() + 0.3f * deltaTime);
					} else if (((System.nanoTime() - startTimeSplash) / nanoseg) <= 1.9f) {
						num3.setVisible(false);
						num2.setVisible(true);
						num2.setResizeX(num2.getResizeX() + 0.3f * deltaTime);
						num2.setResizeY(num2.getResizeY() + 0.3f * deltaTime);
					} else if (((System.nanoTime() - startTimeSplash) / nanoseg) <= 2.9f) {
						num2.setVisible(false);
						num1.setVisible(true);
						num1.setResizeX(num1.getResizeX() + 0.3f * deltaTime);
						num1.setResizeY(num1.getResizeY() + 0.3f * deltaTime);
					} else if (((System.nanoTime() - startTimeSplash) / nanoseg) <= 3.9f) {
						// The guard plays "go" on the first frame of its slot only.
						if (!playing&&SoundsEnabled)
							SonidoGo.play(2.0f);
						playing = true;
						num1.setVisible(false);
						Sgo.setVisible(true);
						Sgo.setResizeX(Sgo.getResizeX() + 0.4f * deltaTime);
						Sgo.setResizeY(Sgo.getResizeY() + 0.4f * deltaTime);
					}
				}
			}

			// Grows the game-over art for 2.5 s with its sound played once, then after 4 s removes
			// it and opens the pause menu.
			public void GoingToInitSplashEnd(float deltaTime) {

				if (((System.nanoTime() - endTimeSplash) / nanoseg) > DuracionSplashEnd) {
					playing = false;
					dettach(gameOver);
					// Estado stays SPLASH_END, so this runs on every later frame and reopens the
					// menu on the next frame if Resume is tapped.
					onBackPressed();
				} else {

					if (((System.nanoTime() - endTimeSplash) / nanoseg) <= 2.5f) {
						if (!playing&&SoundsEnabled)
							SonidoGameOver.play(1.0f);
						playing = true;
						gameOver.setResizeX(gameOver.getResizeX() + 0.8f
								* deltaTime);
						gameOver.setResizeY(gameOver.getResizeY() + 0.8f
								* deltaTime);
					}
				}

			}

			// The ship blinks for DuracionSplashFlashing seconds, hidden in the first 0.25 s of
			// each 0.5 s, then play resumes.
			public void GoingToInitSplashFlashing(float deltaTime) {

				if (((System.nanoTime() - flashingTimeSplash) / nanoseg) > DuracionSplashFlashing) {
					// gameLoop then clears splashFlashing, so enemy contact counts again.
					Estado = estados.GAME;
				} else {
					// Efecto flasheo inicial + o -
					if (((System.nanoTime() - flashingTimeSplash) / nanoseg % 0.5) <= 0.25)
						nave.setVisible(false);
					else
						nave.setVisible(true);
				}

			}

			/////////// METODOS Que estaran en GAME
			public void detectCollisions() {

				// For each enemy, in order: recycle it if far off the left side, else handle a
				// ship hit, else test it against the bullets.
				synchronized (enemiesNotInUse) {
					Iterator<Enemy> it1 = enemies.iterator();
					while (it1.hasNext()) {
						 Enemy enemy = it1.next();
						// getWidth is the screen width here, so an enemy is recycled only once its
						// x is below -800.
						if (enemy.getPosX()+getWidth() < 0) {
							enemiesPool.Recicle(enemy);
							it1.remove();
						} else if (nave.collide(enemy) && !splashFlashing) {
							// The enemy that hit the ship is not removed; the ship is moved back
							// to its start spot and then blinks, during which contact is ignored.
							enemiesCollideWithSpaceship();
						} else {
							// The outer iterator is passed in so a killed enemy can be removed
							// from this same loop.
							enemiesCollideWithBullets(enemy,it1);
						}
					}
					enemiesNotInUse.notify();
				}
			}
			// Handles a ship hit: resets the combo, takes a life, moves the ship back, starts the
			// blink, and on the last life switches to game over and saves a new high score.
			public void enemiesCollideWithSpaceship() {

				if (SoundsEnabled) this.ExplosionEne.play(1.0f);
				
				/* Reset combo */
				this.combox2.setVisible(false);
				this.combox5.setVisible(false);
				this.combox10.setVisible(false);
				this.combox20.setVisible(false);
				this.combox50.setVisible(false);
				comboActivo = 1;
				cntDeadsInOneLife = 0;
				
				spaceLife.LoseALife();
				// Location init spaceship
				nave.setPosX(75);
				// The y value matches the start position set in InitSpacecraft.
				nave.setPosY((getHeight() - 32.0f) / 2.0f);
				flashingTimeSplash = System.nanoTime();
				// Set before the game-over check, which overrides it with SPLASH_END on the last
				// life.
				Estado = estados.SPLASH_FLASHING;

				if (spaceLife.isGameOver()) {
					// Centred across with (800 - 158.808) / 2 = 320.6 and placed at y 200;
					// GoingToInitSplashEnd grows it from there.
					this.gameOver = new Sprite((getWidth() - 158.808f) / 2, getHeight() / 2 - 40, 110, 30,
								GameOverTexture, getGl());
					attach(gameOver);

					this.endTimeSplash = System.nanoTime();
					Estado = estados.SPLASH_END;

					// The high score is only written when beaten; the score resets after every
					// game over.
					if (score > highScore) {
						highScore = score;
						highScoreText.SetText("HighScore: " + highScore);
						myDB = new Mydb(getBg());
						myDB.setHs(highScore);
						myDB.close();
					}
					score = 0;
				}

				synchronized (bulletsNotInUse) {
					// A lost life drops any bullet extra: the pool goes back to the basic shot,
					// the type is set to that shot, and the ship's top speed is restored.
					bulletPool.loadNewBullet(bulletTexture,	Bullet.BulletType.INICIAL);
					bulletsNotInUse.notify();
				}

				bulletExtraType = Extra.extraType.INICIAL_BULLET;

				nave.setMaxVel(VEL_MAX);
			}

			// Runs with the enemies lock already held, then takes the bullets lock, so the order
			// is enemies first and bullets second.
			public void enemiesCollideWithBullets(Enemy enemy,Iterator<Enemy> it1) {

				synchronized (bulletsNotInUse) {
					Iterator<Bullet> it2 = bullets.iterator();
					while (it2.hasNext()) {
						Bullet bullet = it2.next();

						if (enemy.collide(bullet)) {

							// A hit may not kill; AmIDead decides, and only a kill scores, for
							// example an enemy worth 10 points gives 50 under the x5 combo.
							if (enemy.AmIDead(bullet)) {
								enemiesPool.Recicle(enemy);
								it1.remove();

								score = score + enemy.GetPoints() * comboActivo;
								cntDeadsInOneLife++;
							}
							// The bullet is spent on any hit, killing or not.
							bulletPool.Recicle(bullet);
							it2.remove();
							// At most one bullet hits a given enemy per frame, and it stops
							// iterating once the enemy may have been removed.
							break;
						}
					}

					bulletsNotInUse.notify();
				}
			}

			// Applies the effect of each on-screen extra the ship touches, marks it in action so
			// updateExtras times it, and parks it off screen.
			public void detectCaptureExtras() {
				synchronized (extrasNotInUse) {
					Iterator<Extra> it1 = extrasInScreen.iterator();
					while (it1.hasNext()) {
						Extra ext = it1.next();
						if (nave.collide(ext)) {
							ext.setInAction(true);
							switch (ext.getMyExtra()) {
							case INICIAL_BULLET:
								if(SoundsEnabled) SonidoPowerUp2.play(2.0f);
								synchronized (bulletsNotInUse) {
									// This case loads the extra's own texture, while the bomb and
									// guided cases use their fixed bullet textures.
									bulletPool.loadNewBullet(ext.getTexture(),Bullet.BulletType.INICIAL);
									bulletsNotInUse.notify();
								}
								bulletExtraType = Extra.extraType.INICIAL_BULLET;
								// Parking at (-100, -100) takes it off screen. updateExtras keeps
								// an extra in action in extrasInScreen until its time is over.
								ext.setPosX(-100);
								ext.setPosY(-100);
								dettach(ext);
								break;
							case BOMB_BULLET:
								if(SoundsEnabled) SonidoPowerUp2.play(2.0f);
								synchronized (bulletsNotInUse) {
									bulletPool.loadNewBullet(bulletBomb,Bullet.BulletType.BOMB);
									bulletsNotInUse.notify();
								}
								bulletExtraType = Extra.extraType.BOMB_BULLET;
								ext.setPosX(-100);
								ext.setPosY(-100);
								dettach(ext);
								break;
							case GUIDED_BULLET:
								if(SoundsEnabled) SonidoPowerUp2.play(2.0f);
								synchronized (bulletsNotInUse) {
									bulletPool.loadNewBullet(bulletGuided,Bullet.BulletType.GUIDED);
									bulletsNotInUse.notify();
								}
								bulletExtraType = Extra.extraType.GUIDED_BULLET;
								ext.setPosX(-100);
								ext.setPosY(-100);
								dettach(ext);
								break;
							case DEC_VEL_SPACESHIP:
								if(SoundsEnabled) SonidoNerf.play(2.0f);
								// Cuts the ship's top speed to 50 until updateExtras restores
								// VEL_MAX when the extra ends.
								nave.setMaxVel(VEL_MAX_NERF);
								ext.setPosX(-100);
								ext.setPosY(-100);
								dettach(ext);
								break;
							case INC_VEL_ENEMIES:
								if(SoundsEnabled) SonidoNerf.play(2.0f);
								// Speeds up the enemy thread until updateExtras calls SpeedDown
								// when the extra ends.
								Summoner.SpeedUp();
								ext.setPosX(-100);
								ext.setPosY(-100);
								dettach(ext);
								break;
							case ONE_HEART:
								if(SoundsEnabled) SonidoPowerUp1.play(2.0f);
								// The heart is only parked and detached when oneHeart grants the
								// life.
								if (oneHeart) {
									spaceLife.GiveALife();
									ext.setPosX(-100);
									ext.setPosY(-100);
									dettach(ext);
									oneHeart = false;
								}
								break;
							}
						}
					}
					extrasNotInUse.notify();
				}
			}

			// Takes the next extra from the pool and starts it at a random spot off the right
			// edge, between width and width + 1000 across and anywhere in height.
			public void LaunchRandomExtra() {
				Extra newOne = advPool.getNew();
				// Arms oneHeart so the first capture of this heart grants a life.
				if (newOne.getMyExtra() == Extra.extraType.ONE_HEART) {
					oneHeart = true;
				}

				newOne.setPosX((float) (getWidth() + (Math.random() * 1000)));
				newOne.setPosY((float) (Math.random() * getHeight()));
				synchronized (extrasNotInUse) {
					Log.d("Launching extra ...", "Good Luck!");
					extrasInScreen.add(newOne);
					extrasNotInUse.notify();
				}

			}

			// Removes extras that left the screen uncaught, times captured ones, and undoes each
			// effect when its time is over.
			public void updateExtras(float deltaTime) {

				synchronized (extrasNotInUse) {
					Iterator<Extra> it = extrasInScreen.iterator();
					while (it.hasNext()) {
						Extra ex = it.next();
						// Any extra still in action is kept even while parked at -100, so its
						// effect can be timed to the end.
						if (ex.getPosX() < -10 && !ex.isInAction()) {
							it.remove();
						} else {
							if (ex.isInAction())
								ex.setExtraTimeInAction(deltaTime);
							// Compares the whole-second part of the time in action with the
							// extra's finish time, then undoes the effect: bullet extras reload
							// the basic shot, slow-ship restores VEL_MAX, and enemy speed-up calls
							// SpeedDown.
							if ((int) ex.getExtraTimeInAction() == ex.getExtraTimeToFinishAction()) {
								ex.setInAction(false);
								ex.setExtraTimeInAction(0);
								Log.d("Detach extra ...", "Ciao!");
								switch (ex.getMyExtra()) {
								case INICIAL_BULLET:
									bulletPool.loadNewBullet(bulletTexture,
											Bullet.BulletType.INICIAL);
									break;
								case BOMB_BULLET:
									bulletPool.loadNewBullet(bulletTexture,
											Bullet.BulletType.INICIAL);
									break;
								case GUIDED_BULLET:
									bulletPool.loadNewBullet(bulletTexture,
											Bullet.BulletType.INICIAL);
									break;
								case DEC_VEL_SPACESHIP:
									nave.setMaxVel(VEL_MAX);
									break;
								case INC_VEL_ENEMIES:
									Summoner.SpeedDown();
									break;
								}
								it.remove();
								// Any timed extra ending clears the bullet type, so taps fire the
								// basic shot again.
								bulletExtraType = null;
							}
						}
					}
					extrasNotInUse.notify();
				}
			}

			// Recycles bullets that fully leave the screen on any side.
			public void updateBullets() {
				synchronized (bulletsNotInUse) {
					Iterator<Bullet> it = bullets.iterator();
					while (it.hasNext()) {
						Bullet bullet = it.next();

						// A bullet past any edge is recycled, as guided shots may leave by
						// any of them.
						if (bullet.getPosX() > getWidth() || bullet.getPosX() < -bullet.getWidth()
								|| bullet.getPosY() > getHeight() || bullet.getPosY() < -bullet.getHeight()) {
							bulletPool.Recicle(bullet);
							it.remove();
						}
					}
					bulletsNotInUse.notify();
				}
			}

			// Wraps stars that pass the left edge back to the right with a new random height,
			// using the large-star width (10) as the margin for all sizes, so a star at -10 moves
			// to x 810 on an 800 screen.
			public void reposeStars() {
				for (int i = 0; i < starArray.size(); i++) {
					if (starArray.get(i).getPosX() <= -star16.getWidth()) {
						starArray.get(i).setPosX(getWidth() + star16.getWidth());
						starArray.get(i).setPosY((float) Math.random() * getHeight());
					}
				}
			}

			// Removes the countdown sprites and drops their references once play begins.
			public void dettachSplashElementsStart() {
				dettach(Sgo);
				Sgo = null;
				dettach(num1);
				num1 = null;
				dettach(num2);
				num2 = null;
				dettach(num3);
				num3 = null;

			}

			public void dettachSplashElementsEnd() {
				dettach(gameOver);
				gameOver = null;
			}

			// Each level needs the one before it and an exact kill count: 20 kills gives x2, 50
			// gives x5, 100 gives x10, 200 gives x20 and 500 gives x50, each showing its badge.
			public void SystemCombo(){		
				// Checked once per play frame after detectCollisions, so the multiplier applies
				// from the next kill onward.
				if(cntDeadsInOneLife == 20 && comboActivo == 1){
					
					comboActivo = 2;
					combox2.setVisible(true);
					if(SoundsEnabled) this.SonidoCombox2.play(10.0f);
					
				}else if(cntDeadsInOneLife == 50 && comboActivo == 2){
					
					comboActivo = 5;
					combox5.setVisible(true);
					if(SoundsEnabled) this.SonidoCombox5.play(11.0f);
					
				}else if(cntDeadsInOneLife == 100 && comboActivo == 5){
					
					comboActivo = 10;
					combox10.setVisible(true);
					if(SoundsEnabled) this.SonidoCombox10.play(12.0f);
					
				}else if(cntDeadsInOneLife == 200 && comboActivo == 10){
					
					comboActivo = 20;
					combox20.setVisible(true);
					if(SoundsEnabled) this.SonidoCombox20.play(13.0f);
					
				}else if(cntDeadsInOneLife == 500 && comboActivo == 20){
					
					comboActivo = 50;
					combox50.setVisible(true);
					if(SoundsEnabled) this.SonidoCombox50.play(15.0f);
					
				}
			}
		};
	}
}
