/*
 * One game scene: lists of sprites, texts and buttons that the GL thread updates and draws every
 * frame. Each list has its own lock object, so attach and dettach from other threads, such as
 * touch handling on the UI thread, never change a list mid-iteration. BaseGame calls resume on
 * each surface creation (GL state, then loadTextures and OnResume), restart once, then update and
 * draw per frame. Touches enter through onTouch1, which scales raw coordinates to the logical
 * size, dispatches to buttons, and passes events no button claimed to onTouch. Subclasses override
 * the empty hooks.
 */
package com.example.opengleslib;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/* Screen.java
 */

public class Screen {
	
	/**
	 * Lock objects, one per list; each is held for every access to its list.
	 */
	private Object spritesNotInUse = new Object();
	private Object textosNotInUse = new Object();
	private Object buttonsNotInUse = new Object();
	
	private GL10 gl;
	private BaseGame bg;
	private ArrayList<Sprite> sprites;
	private ArrayList<Text> textos;
	private ArrayList<Button> buttons;
	private float 
					BackGroundRed=0.0f, 
					BackGroundGreen=0.0f, 
					BackGroundBlue=0.0f;
	
	/**
	 * Logical size divided by device size, multiplied into raw touch coordinates.
	 */
	private float deviceRelationX =1.0f,
						deviceRelationY =1.0f;
	/**
	 * paused only skips the sprite updates. gameLoop and draw still run.
	 */
	private boolean paused= false;
	private int Width;
	private int Height;
	private FPSLogger fpsLogger;
	private FileIO fileIO;
	
	/**
	 * The GL context is fetched here, so the screen must be built after BaseGame has stored it,
	 * which is why GameScreen is called from onSurfaceCreated.
	 */
	public Screen(BaseGame bg,int Width,int Height){
		
		this.bg= bg;
		
		this.gl = bg.getGl();
		this.fileIO = bg.getFileIO();
		
		this.Width = Width;
		this.Height = Height;
		
		this.fpsLogger = new FPSLogger();
		
		this.sprites= new  ArrayList<Sprite>();
		this.textos= new  ArrayList<Text>();
		this.buttons= new  ArrayList<Button>();
		
		setRelations();
	
	}//Fin Constructor.
	
	
	//	###########################//
	//  Métodos Protegidos
	//
	
	protected void update(float deltaTime){
		//Es llamado por el hilo de OnDrawFrame
		//para actualizar los valores de los objetos.
		
		if(!paused){
		// Sprites update in attach order while the list lock is held.
		synchronized(spritesNotInUse){
			
			Iterator<Sprite> iter = sprites.iterator();
			
			while(iter.hasNext()){
				
				Sprite sprite = iter.next();
				sprite.update(deltaTime);
				
			}//Fin del while.
			
		}//Fin - SpritesNotInUse.		
		
	}//Fin if paused.
		gameLoop(deltaTime);
		}//Fin  update(..)
	
	/**
	 * Sprites are drawn first, then texts, then buttons, so buttons end up on top. Within each
	 * list, drawing follows attach order.
	 */
	protected void draw(float deltaTime){
		//Es llamado por el hilo de OnDrawFrame
		//para dibujar los sprites.		
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		//Dibuja los sprites asociados..
		synchronized(spritesNotInUse){
			
			Iterator<Sprite> iter = sprites.iterator();
			
			while(iter.hasNext()){
				
				Sprite sprite = iter.next();
				sprite.draw();
				
			}//Fin del while.
			
		}//Fin - SpritesNotInUse.
		
		//Dibuja los textos asociados..
		synchronized(textosNotInUse){
			
			Iterator<Text> iter = textos.iterator();
			
			while(iter.hasNext()){
							
				Text text = iter.next();
				text.draw();
				
			}//Fin del while.
			
		}//Fin - textosNotInUse.
		
		//Dibuja los botones asociados..
		synchronized(buttonsNotInUse){
			
			Iterator<Button> iter = buttons.iterator();
			
			while(iter.hasNext()){
							
				Button button = iter.next();
				button.draw();
				
			}//Fin del while.
			
		}//Fin - buttonsNotIn Use.
		
					
		fpsLogger.logFrame();
	}//Fin draw(..)
		
	protected void resume(){
		//Llamado por onSurfaceCreated()
		//para reanudar la pantalla.

		
        gl.glClearColor(this. BackGroundRed,this. BackGroundGreen,this.BackGroundBlue , 1);
        // resume runs in a fresh context, so the stored background colour is applied again before
        // clearing.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        //ViewPort para la escala de la pantalla.
		gl.glViewport(0, 0, Width, Height);

        //Se calcula el Mapeado o El sistema de cordenadas
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Sets x from 0 to Width and y from -Height at the bottom to 0 at the top. Objects
        // translate to (posX, -posY), so posY 200 lands 200 units below the top edge.
        gl.glOrthof(0, Width, -Height, 0, 1, -1);
        
                
        //Habilitar las texturas
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Blends by source alpha so that transparent texture areas show what was drawn beneath.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);     
        
        // Left in modelview so the glLoadIdentity and glTranslatef calls made while drawing move
        // objects, not the projection.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		// Textures load after the GL state is set, on every resume, because each call creates them
		// in the current context.
		this.loadTextures();
		
		OnResume();
		
	}//Fin resume(..)
	
	public void dispose(){
		
	}//Fin dispose()
	
	
	//Relativo a resolucion del dispositivo.
	protected void setRelations(){
		
		// Relies on BaseGame having read the device size in onCreate, before the screen exists.
		float xRel = bg.getDeviceWidth();
		float yRel = bg.getDeviceHeight();
		
		this.deviceRelationX = this.Width/xRel;
		this.deviceRelationY = this.Height/yRel;
	
	}//fin SetRelations(..)
	
	//	###########################//
	//  Métodos Publicos.
	//
	
public void setColorBackGround(float red,float green,float blue){
		
		this.BackGroundRed=  red; 
		this.BackGroundGreen=green;
		this.BackGroundBlue=blue;
		
		// Applied at once for the next clear and stored so that resume can apply it again in a new
		// context.
		gl.glClearColor(this. BackGroundRed,this. BackGroundGreen,this.BackGroundBlue , 1);
			
	}//Fin setVolorBackGround(..)

	public void attach(Sprite sprite){
		
		synchronized(spritesNotInUse){
			// Duplicates are allowed. dettach's remove drops only the first matching entry.
			sprites.add(sprite);
		}
		
	}//Fin Attach Sprite
	
	public void dettach(Sprite sprite){
		
		synchronized(spritesNotInUse){
			sprites.remove(sprite);
		}
		
	}//Fin detach Sprite
	
	public void attach(Text text){
		
		synchronized(textosNotInUse){
			textos.add(text);
		}
		
	}//Fin Attach Texto

	public void dettach(Text text){
		
		synchronized(textosNotInUse){
			textos.remove(text);
		}
		
	}//Fin detach Texto
	
	public void attach(Button button){
		
		synchronized(buttonsNotInUse){
			buttons.add(button);
		}
		
	}//Fin Attach button
	
	public void dettach(Button button){
		
		synchronized(buttonsNotInUse){
			buttons.remove(button);
		}
		
	}//Fin detach button
	
	/* onTouch1
	 * Este    metodo recibe los datos tal cual vienen de la pantalla, relaciona
	 * las coordenadas con las de relacion y las manda llamar.
	 */
	
	//Touch
	public void onTouch1(MotionEvent event){
		
		float 
			PosX,
			PosY;
		
		// Raw coordinates are in device pixels and are scaled to the logical size that the buttons
		// and onTouch use.
		PosX = event.getRawX()*this.deviceRelationX;
		PosY = event.getRawY()*this.deviceRelationY;
		
		boolean handled = false;
		// Only plain ACTION_DOWN and ACTION_UP reach the buttons. Any other action, such as a
		// move, goes straight to onTouch.
		int type = event.getAction();
		
        switch (type)
		{
											
			case MotionEvent.ACTION_DOWN:
								
				
				synchronized(buttonsNotInUse){
				
				Iterator<Button> iter = buttons.iterator();
				
				while(iter.hasNext()){
								
					Button button = iter.next();
					// Every button under the point is pressed, not just the top one, and each sets
					// handled.
					if(button.isOnMe(PosX, PosY)){
						button.press();
						handled =true;
					}					
				}
				
				}
				
			break;
			
			case MotionEvent.ACTION_UP:
				
				synchronized(buttonsNotInUse){
				
				// A copy, since a button's OnTouch may attach or dettach buttons.
				Iterator<Button> iter = new ArrayList<Button>(buttons).iterator();
				
				while(iter.hasNext()){
								
					Button button = iter.next();
					
					// Every button receives the touch-up; unpress itself checks whether that
					// button was pressed and whether the touch is inside it.
					button.unpress(PosX, PosY);
								
				}
				
				}
				
				
			break;
			
			}
			  // handled is set only for a touch-down, so a touch-up always reaches onTouch, and a
			  // down reaches it only when no button was hit.
			  if(!handled)	onTouch(type, PosX,PosY);
			  
			
	}

	
	
	public Texture loadTexture(String nombre){
		
		// Each call creates a new Texture from the current context and the file access object.
		return new Texture(gl,fileIO,nombre);
		
	}
	
	
	//	###########################//
	//  Métodos para sobrescribir.
	//
	
	//Inicio
	
	public void loadTextures(){
		
		/* loadTextures
		 * Se carga en memoria las texturas a usar en esta pantalla
		 */
	}
	
	public void restart(){
		
		/* restart
		 * metodo llamado por el OnSurfaceCreated para
		 * agregar ojbetos a la escena para su represetacion. 
		 */
		
		
	}
	
	public void onTouch(int typeAction ,float posX, float posY){
		
		/*
		 * evento en caso de tocar la pantalla
		 */
		
		
	}
	
	public void onSensorChangedAccelometer(SensorEvent sensorEvent)
	{
		/*Aqui se calculan todos los eventos del sensor*/
			
	}
	
	public void gameLoop(float deltaTime){
		
		/* update
		 * Loop principal de juego para Logicas.
		 */
	}
	
	public  void OnResume(){
		
	}
	
	/**
	 * Called from the GL thread in onDrawFrame when the activity pauses or finishes.
	 */
	protected void pause(){
		
		
	}

	public void onBackPressed() {
		
		
	}
	//Fin.
	
	
	//GETTERS AND SETTERS	
	
		
	public int getWidth() {
		return Width;
	}

	public int getHeight() {
		return Height;
	}
	
	protected BaseGame getBg() {
		return bg;
	}
	protected GL10 getGl(){
		return gl;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	
}//Fin Screen.
