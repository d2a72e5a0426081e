/*
 * Supplies the game's single screen, an 800 by 480 Screen subclass. Its loadTextures loads image
 * assets and, the first time, creates two sounds and a music track. Its restart attaches a
 * full-screen sprite, then an animated sprite over it, and starts the music looping. A touch-down
 * plays a sound, pause pauses the music and a later resume plays it again; dispose releases the
 * sounds and the music. BaseGame runs resume (which calls loadTextures) before restart, so
 * restart can rely on the textures and the music being set.
 */
package com.example.opengles;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import com.example.opengleslib.AndroidAudio;
import com.example.opengleslib.AnimatedSprite;
import com.example.opengleslib.Audio;
import com.example.opengleslib.BaseGame;
import com.example.opengleslib.Button;
import com.example.opengleslib.Music;
import com.example.opengleslib.Screen;
import com.example.opengleslib.Sound;
import com.example.opengleslib.Sprite;
import com.example.opengleslib.Text;
import com.example.opengleslib.Texture;

public class MainActivity extends BaseGame{

	@Override
	public Screen GameScreen() {
		// 800 and 480 become the screen's logical size, used for the projection and to scale
		// touches. On a 1600x960 display the scale is 800/1600 = 0.5, so a raw touch at (800, 480)
		// reaches onTouch as (400, 240).
		return new Screen(this,800 , 480 ){
			
			
			
							
			public Text 
						mitx;
			
			public Button 
						mibut;
			
			public AnimatedSprite 
						misp;
			
			public Sprite
						misp2;
			
			public Texture
						NuevaTextura,
						NuevaTextura2,
						NuevaTextura3;
			
			public Audio audio;
			
			public 
			Sound misn, 
				  up;
			
			public 
			Music mims;
			
			
			@Override
			public void loadTextures(){
			
				/*
				 * Cargamos en memoria todas las texturas de juego.
				 */
				
				NuevaTextura = loadTexture("street.jpg");
				
				NuevaTextura2 = loadTexture("abc.png");
				
				// cargamos un audio. Sounds and music outlive the GL context, so a resume keeps
				// them and plays again the track that pause paused.
				if (mims == null) {
				audio = new AndroidAudio(getBg());
				
				misn = audio.newSound("explosion2.wav");
				
				up = audio.newSound("1up.wav");
				
				mims = audio.newMusic("Theme.mp3");
				} else mims.play();
				
				NuevaTextura3 = loadTexture("64x64.png");
				

			}
			
			
			@Override
			public void restart(){
				
				/* setColorBackGround
				 * Path: com.example.opengleslib.Screen
				 * Sintax: public void setColorBackGround(float red,
				 *								float green,
				 *								float blue) 
				 * Parametros: red,green,blue intensidad de colores  valores tipo float entre 0 y 1.00f 
				 * Desc: Establece el color de fondo de la escena.
				 */
				setColorBackGround(0.0f,0.0f,0.0f);
				
								
				// Places a 32x32 sprite at (200, 200). Its texture is treated as 6 rows by 4
				// columns, 24 frames in all, with one frame every 0.1 s, so a full cycle takes 2.4
				// s.
				misp = new AnimatedSprite(200, 200, 32, 32, NuevaTextura,getGl(),6,4,.1f);
				
				// This sprite covers the whole 800x480 logical area. It is attached first, so
				// Screen draws the animated sprite over it in every frame.
				misp2 = new Sprite(0, 0, 800, 480, NuevaTextura, getGl());
				
				attach(misp2);
				
				attach(misp);
				
				// Looping is set before play so that the track repeats from its first playback.
				mims.setLooping(true);

				mims.play();
				
		
			}
		
			
			@Override
			public void onTouch(int type, float posX, float posY) {
				switch (type)
				{
														
					// No buttons are attached to this screen, so every touch-down reaches this
					// method. Other actions are ignored.
					case MotionEvent.ACTION_DOWN:
												           
					    // sonido al tocar la pantalla
					
						misn.play(5.0f);
						
					break;
									
				}
				
				
				
			}
			

			
			/*
			 * Sensor 
			 *  
			 */
			@Override
			public void onSensorChangedAccelometer(SensorEvent event) {
			}
			
			/* update
			 * Loop principal de juego, notice que no sirve para dibujar.
			 * 
			 */
			@Override
			public void gameLoop(float deltaTime){
				
			}
			
			
			
			
			@Override
			public void dispose()
			{
				/*
				 * Este metodo es llamado cuando la actividad termina, aqui eliminar 
				 * de memoria todos los sonidos y texturas de esta pantalla.
				 */			
				misn.dispose();
				up.dispose();
				mims.dispose();
			}
			
			
			/* OnPause
			 * Este metodo es llamado cuando la aplicacion pasa a modo background.
			 * para quitar las coasas de la pantalla se usa dettach.
			 */
			@Override
			public void pause()
			{
				
				// Runs on the GL thread when BaseGame handles a pause or a finish, so the track
				// stops while the activity is in the background.
				mims.pause();
			}
			
						
		};// fin nuevaPantalla
		
		
	}// fin GameScreen.

	

}//Fin Main Activity
