/*
 * Runs the launch screen of the game: a splash that grows a logo for three seconds, then a menu
 * with four background tiles, four buttons, twinkling stars and three panels that slide in from
 * the left. The Estado field drives gameLoop, OnResume and onBackPressed, and it only ever moves
 * from SPLASH to MENU. Music and sound preferences are read from Mydb when the menu is built and
 * written back on each toggle. The Play button starts the DaFunk activity and finishes the current
 * one.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEvent;

import com.example.opengleslib.AndroidAudio;
import com.example.opengleslib.AnimatedSprite;
import com.example.opengleslib.Audio;
import com.example.opengleslib.BaseGame;
import com.example.opengleslib.Button;
import com.example.opengleslib.Music;
import com.example.opengleslib.Screen;
import com.example.opengleslib.Sound;
import com.example.opengleslib.Sprite;
import com.example.opengleslib.StickyButton;
import com.example.opengleslib.Text;
import com.example.opengleslib.Texture;

/**
 * Esta clase sirve para ubicar todos los objetos necesarios en un escenario,
 * controlar todas las interacciones posibles con estos objetos y gestionar los
 * estados de la aplicacion.
 */
public class Sigma_Fighter_Space_Commander extends BaseGame {

	/**
	 * Estados de la aplicacion.
	 */
	public enum estados {
		SPLASH, MENU
	}

	@Override
	public Screen GameScreen() {
		// The screen is built with 800 by 480 as its size, and the fixed menu coordinates fit that
		// area. For example, the Settings button spans x 265 to 777.
		return new Screen(this, 800, 480) {

			// Añade los elementos de la pantalla.
			public Texture BackGroundTextura1;
			public Texture BackGroundTextura2;
			public Texture BackGroundTextura3;
			public Texture BackGroundTextura4;
			public Texture BotonSettingsTextura;
			public Texture BotonSettingsTextura2;
			public Texture BotonHowToTextura;
			public Texture BotonHowToTextura2;
			public Texture BotonHighScoreTextura;
			public Texture BotonHighScoreTextura2;
			public Texture BotonPlayTextura;
			public Texture BotonPlayTextura2;
			public Texture BotonFxTextura;
			public Texture BotonFxTextura2;
			public Texture BotonMusicTextura;
			public Texture BotonMusicTextura2;
			public Texture dropSettingsTexture;
			public Texture dropHowToTexture;
			public Texture dropHighScoreTexture;
			public Texture textTexture;
			public Texture StarTextura1;
			public Texture StarTextura2;
			public Texture StarTextura3;
			public Texture LogoTextura;
			// Each new star in RestartMenu overwrites this field, so it ends up holding only the
			// last star. Every star stays attached to the screen.
			public AnimatedSprite Star1;
			public Sprite BackGround1;
			public Sprite BackGround2;
			public Sprite BackGround3;
			public Sprite BackGround4;
			public Button BotonSettings;
			public Button BotonPlay;
			public Button BotonHowTo;
			public Button BotonHighScore;
			public Sprite Logo;
			public Sprite dropSettings;
			public Sprite dropHowTo;
			public Sprite dropHighScore;
			
			public estados Estado = estados.SPLASH;
			// Seconds. gameLoop compares this against the elapsed nanoseconds divided by one
			// billion.
			public float DuracionSplash = 3.000f;
			// Controladores del tiempo.
			public long startTimeSplash;
			// Audio
			public Audio audio;
			public Sound SonidoBoton;
			public Music Musica;
			// Estados musica y sonidos
			public Mydb myDB;
			// Both flags default to true and are replaced with the stored values in RestartMenu
			// before any music plays.
			public boolean MusicEnabled = true;
			public boolean SoundsEnabled = true;

			@Override
			public void loadTextures() {
				// Every splash and menu texture is loaded here up front, so RestartMenu only
				// builds sprites from textures that already exist.
				LogoTextura = loadTexture("Logo.png");
				BackGroundTextura1 = loadTexture("MenuBg1.png");
				BackGroundTextura2 = loadTexture("MenuBg2.png");
				BackGroundTextura3 = loadTexture("MenuBg3.png");
				BackGroundTextura4 = loadTexture("MenuBg4.png");
				BotonPlayTextura = loadTexture("Play.png");
				BotonSettingsTextura = loadTexture("settings.png");
				BotonHighScoreTextura = loadTexture("highScore.png");
				BotonHowToTextura = loadTexture("howToPlay.png");
				BotonPlayTextura2 = loadTexture("Play_p.png");
				BotonSettingsTextura2 = loadTexture("settings_p.png");
				BotonHighScoreTextura2 = loadTexture("highScore_p.png");
				BotonHowToTextura2 = loadTexture("howToPlay_p.png");
				BotonMusicTextura = loadTexture("music.png");
				BotonMusicTextura2 = loadTexture("music_off.png");
				BotonFxTextura = loadTexture("fx.png");
				BotonFxTextura2 = loadTexture("fx_off.png");
				StarTextura1 = loadTexture("star1.png");
				StarTextura2 = loadTexture("star2.png");
				StarTextura3 = loadTexture("star3.png");
				textTexture = loadTexture("abc.png");
				dropSettingsTexture = loadTexture("dropSettings.png");
				dropHighScoreTexture = loadTexture("dropHighScore.png");
				dropHowToTexture = loadTexture("dropHowTo.png");

				// pause, OnResume and dispose call SonidoBoton and Musica without checks, so both
				// must be created here.
				audio = new AndroidAudio(getBg());
				SonidoBoton = audio.newSound("sonido boton menu.wav");
				Musica = audio.newMusic("TYH - Melodia intro o de Juego 2.mp3");
			}

			@Override
			public void restart() {
				// Ajustes de color.
				setColorBackGround(0f, 0f, 0f);
				// Inicializa los objetos graficos.
				Logo = new Sprite((getWidth() - 130.304f) / 2,
						getHeight() / 2 - 62, 130.304f, 64, LogoTextura,
						getGl());
				// The logo starts at half scale and grows by 0.5 per second in gameLoop, so it
				// reaches about 0.5 + 0.5 × 3 = 2.0 by the end of the splash.
				Logo.setResizeX(0.5f);
				Logo.setResizeY(0.5f);
				attach(Logo);
				// gameLoop measures the splash duration from this timestamp.
				startTimeSplash = System.nanoTime();
			}

			@Override
			public void onTouch(int type, float posX, float posY) {
				// Screen-level touches are ignored; the menu buttons react to their own touches.
				switch (type) {
				default:
					break;
				}
			}

			@Override
			public void onSensorChangedAccelometer(SensorEvent event) {
			}
			@Override

			public void gameLoop(float deltaTime) {
				// Only SPLASH needs per-frame work; in MENU the attached sprites update
				// themselves.
				switch (Estado) {
				case SPLASH:
					// For example, 3.2e9 ns elapsed becomes 3.2 s, which is more than 3.0, so the
					// menu appears. The state changes first, so the next frame never reads the
					// Logo that was just nulled.
					if ((System.nanoTime() - startTimeSplash) / 1000000000f > DuracionSplash) {
						Estado = estados.MENU;
						detachSplashElements();
						RestartMenu();
					} else {
						Logo.setResizeX(Logo.getResizeX() + 0.5f * deltaTime);
						Logo.setResizeY(Logo.getResizeY() + 0.5f * deltaTime);
					}
					break;
				}
			}

			@Override
			public void pause() {
				Musica.pause();
			}

			@Override
			public void OnResume() {
				// During the splash the music has not started, so resuming plays it only in MENU
				// and only when enabled.
				switch (Estado) {
				case SPLASH:
					break;
				case MENU:
					if (MusicEnabled) {
						Musica.play();
					}
					break;
				}
			}

			@Override
			public void dispose() {
				Musica.dispose();
				SonidoBoton.dispose();
			}

			@Override
			public void onBackPressed() {
				// Back is ignored during the splash; in the menu it finishes the host activity.
				switch (Estado) {
				case SPLASH:
					break;
				case MENU:
					getBg().finish();
					break;
				}
			}

			/**
			 * Metodo que gestiona el splash. Desasigna los recursos del splash.
			 */
			public void detachSplashElements() {
				// Logo is only read in the SPLASH branch, which never runs again after this, so
				// nulling it is not read back.
				dettach(Logo);
				Logo = null;
			}

			/**
			 * Pone el menu en pantalla y enlaza todas las acciones.
			 */
			public void RestartMenu() {
				setColorBackGround(0f, 0f, 1f);
				// The four sprites tile the screen in quadrants. With 800 by 480, each is 400 ×
				// 240, placed at (0,0), (400,0), (0,240) and (400,240).
				BackGround1 = new Sprite(0f, 0f, getWidth() / 2, getHeight() / 2,
						BackGroundTextura1, getGl());
				BackGround2 = new Sprite(getWidth() / 2, 0f, getWidth() / 2,
						getHeight() / 2, BackGroundTextura2, getGl());
				BackGround3 = new Sprite(0f, getHeight() / 2, getWidth() / 2,
						getHeight() / 2, BackGroundTextura3, getGl());
				BackGround4 = new Sprite(getWidth() / 2, getHeight() / 2,
						getWidth() / 2, getHeight() / 2, BackGroundTextura4,
						getGl());
				attach(BackGround1);
				attach(BackGround2);
				attach(BackGround3);
				attach(BackGround4);

				BotonPlay = new Button(530f, 100f, 256f, 64f, BotonPlayTextura,
						BotonPlayTextura2, getGl()) {

					@Override
					public void OnTouch() {
						// The activity is started from the base context rather than from an
						// Activity, which is why FLAG_ACTIVITY_NEW_TASK is added. This screen's
						// activity is then finished.
						Intent intent = new Intent();
						Context cont = getBg().getBaseContext();
						intent.setClass(cont, DaFunk.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						cont.startActivity(intent);
						getBg().finish();
					}

					@Override
					public void pressSound() {
						// SoundsEnabled holds the stored preference read later in RestartMenu and
						// any later toggle, and every menu button checks it the same way.
						if (SoundsEnabled) {
							SonidoBoton.play(2);
						}
					}
				};

				BotonSettings = new Button(265f, 190f, 512f, 64f,
						BotonSettingsTextura, BotonSettingsTextura2, getGl()) {

					@Override
					public void OnTouch() {
						// The chosen panel is detached and reattached, then set moving right at
						// 700. The other two panels get -700 and slide back off to the left.
						dettach(dropSettings);
						attach(dropSettings);
						dropSettings.setVelX(700);
						dropHighScore.setVelX(-700);
						dropHowTo.setVelX(-700);
					}

					@Override
					public void pressSound() {
						if (SoundsEnabled) {
							SonidoBoton.play(2);
						}
					}
				};

				BotonHighScore = new Button(364f, 280f, 408f, 64f,
						BotonHighScoreTextura, BotonHighScoreTextura2, getGl()) {

					@Override
					public void OnTouch() {
						dettach(dropHighScore);
						attach(dropHighScore);
						dropHighScore.setVelX(700);
						dropHowTo.setVelX(-700);
						dropSettings.setVelX(-700);
					}

					@Override
					public void pressSound() {
						if (SoundsEnabled) {
							SonidoBoton.play(2);
						}
					}
				};

				BotonHowTo = new Button(408f, 370f, 370f, 64f,
						BotonHowToTextura, BotonHowToTextura2, getGl()) {

					@Override
					public void OnTouch() {
						dettach(dropHowTo);
						attach(dropHowTo);
						dropHowTo.setVelX(700);
						dropSettings.setVelX(-700);
						dropHighScore.setVelX(-700);
					}

					@Override
					public void pressSound() {
						if (SoundsEnabled) {
							SonidoBoton.play(2);
						}
					}
				};

				attach(BotonPlay);
				attach(BotonSettings);
				attach(BotonHighScore);
				attach(BotonHowTo);

				// Ten stars are attached at fixed positions using the three star textures in turn.
				// All are 40 × 40 except the last, which is 30 × 30.
				Star1 = new AnimatedSprite(290, 318, 40, 40, StarTextura1,
						getGl(), 4, 4, 0.045f);
				attach(Star1);
				Star1 = new AnimatedSprite(140, 414, 40, 40, StarTextura2,
						getGl(), 4, 4, 0.060f);
				attach(Star1);
				Star1 = new AnimatedSprite(526, 226, 40, 40, StarTextura3,
						getGl(), 4, 4, 0.050f);
				attach(Star1);
				Star1 = new AnimatedSprite(115, 300, 40, 40, StarTextura1,
						getGl(), 4, 4, 0.060f);
				attach(Star1);
				Star1 = new AnimatedSprite(280, 150, 40, 40, StarTextura2,
						getGl(), 4, 4, 0.0650f);
				attach(Star1);
				Star1 = new AnimatedSprite(145, 10, 40, 40, StarTextura3,
						getGl(), 4, 4, 0.067f);
				attach(Star1);
				Star1 = new AnimatedSprite(425, 150, 40, 40, StarTextura1,
						getGl(), 4, 4, 0.040f);
				attach(Star1);
				Star1 = new AnimatedSprite(300, 56, 40, 40, StarTextura2,
						getGl(), 4, 4, 0.0360f);
				attach(Star1);
				Star1 = new AnimatedSprite(740, 200, 40, 40, StarTextura3,
						getGl(), 4, 4, 0.070f);
				attach(Star1);
				Star1 = new AnimatedSprite(480, 20, 30, 30, StarTextura2,
						getGl(), 4, 4, 0.050f);
				attach(Star1);

				// Preferences are read before the toggle buttons are built, so setPresed and the
				// final Musica.play reflect the stored state.
				myDB = new Mydb(getBg());
				MusicEnabled = myDB.getMusic();
				SoundsEnabled = myDB.getSound();
				myDB.close();

				// The button starts off screen at (-100, -100) and only becomes visible when
				// dropSettings moves it. OnTouch1 turns music off, saves the choice and pauses;
				// OnTouch2 turns it on, saves and plays.
				final StickyButton ButtonForMusic = new StickyButton(-100, -100,
						256f, 64f, BotonMusicTextura, BotonMusicTextura2,
						getGl()) {

					@Override
					public void OnTouch1() {
						MusicEnabled = false;
						myDB = new Mydb(getBg());
						myDB.setMusic(MusicEnabled);
						myDB.close();
						Musica.pause();
					}

					@Override
					public void OnTouch2() {
						MusicEnabled = true;
						myDB = new Mydb(getBg());
						myDB.setMusic(MusicEnabled);
						myDB.close();
						Musica.play();
					}
				};
				attach(ButtonForMusic);
				// The pressed look marks music as disabled.
				ButtonForMusic.setPresed(!MusicEnabled);

				final StickyButton ButtonForSounds = new StickyButton(-100, -100,
						256f, 64f, BotonFxTextura, BotonFxTextura2, getGl()) {

					@Override
					public void OnTouch1() {
						// Only the flag and its stored value change here; pressSound reads the
						// flag on the next button press.
						SoundsEnabled = false;
						myDB = new Mydb(getBg());
						myDB.setSound(SoundsEnabled);
						myDB.close();
					}

					@Override
					public void OnTouch2() {
						SoundsEnabled = true;
						myDB = new Mydb(getBg());
						myDB.setSound(SoundsEnabled);
						myDB.close();
					}
				};
				attach(ButtonForSounds);
				ButtonForSounds.setPresed(!SoundsEnabled);

				// The 440 × 440 panel starts at x -440, fully off the left edge. OnUpdate acts
				// only while the panel moves. The buttons are placed after the clamp, so they
				// follow the panel on the stopping frame too. At rest at (0, 20), the music button
				// sits at (50, 220) and the sound button at (50, 280).
				dropSettings = new Sprite(-440, 20, 440, 440, dropSettingsTexture,
						getGl()) {

					@Override
					public void OnUpdate() {
						// The panel starts at -440, fully off the left edge. Sliding right stops
						// at x = 0. Sliding left stops at -getWidth(), the panel's own width
						// (440), just off the left edge.
						if (velX != 0) {
							if (posX > 0) {
								posX = 0;
								velX = 0;
							}
							if (posX < -getWidth()) {
								posX = -getWidth();
								velX = 0;
							}
							ButtonForMusic.setPosX(posX + 50);
							ButtonForMusic.setPosY(posY + 200);
							ButtonForSounds.setPosX(posX + 50);
							ButtonForSounds.setPosY(posY + 260);
						}
					}
				};
				attach(dropSettings);
				// The text starts off screen and follows dropHighScore at offsets +50 and +200
				// while that panel moves.
				final Text highScoreText = new Text(-100, -100, 1.6f,
						textTexture, getGl(), "");
				attach(highScoreText);

				myDB = new Mydb(getBg());
				// The high score is read once here, so this text shows the stored value as of when
				// the menu was built.
				String myReturn = myDB.getHs();
				myDB.close();
				highScoreText.SetText("High Score: " + myReturn);

				dropHighScore = new Sprite(-440, 20, 440, 440, dropHighScoreTexture,
						getGl()) {

					@Override
					public void OnUpdate() {
						if (velX != 0) {
							if (posX > 0) {
								posX = 0;
								velX = 0;
							}
							if (posX < -getWidth()) {
								posX = -getWidth();
								velX = 0;
							}
							highScoreText.setPosX(this.getPosX() + 50);
							highScoreText.setPosY(this.getPosY() + 200);
						}
					}
				};
				attach(dropHighScore);

				// Unlike the other two panels, this one carries no attached content and only
				// clamps its own position.
				dropHowTo = new Sprite(-440, 20, 440, 440, dropHowToTexture,
						getGl()) {

					@Override
					public void OnUpdate() {
						if (velX != 0) {
							if (posX > 0) {
								posX = 0;
								velX = 0;
							}
							if (posX < -getWidth()) {
								posX = -getWidth();
								velX = 0;
							}
						}
					}
				};
				attach(dropHowTo);

				// Looping is set before the optional play, so the music repeats whenever it is
				// later started by OnResume or the music toggle.
				Musica.setLooping(true);
				if (MusicEnabled) {
					Musica.play();
				}
			}
		};
	}

}
