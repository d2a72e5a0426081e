/*
 * Activity base class that hosts a GLSurfaceView, acts as its renderer and accelerometer listener,
 * and forwards lifecycle, touch, sensor and Back events to the Screen that the subclass's
 * GameScreen returns. The State field, guarded by stateChanged, coordinates the UI thread with the
 * GL thread. onSurfaceCreated builds and resumes the screen and marks it Running, and onDrawFrame
 * updates and draws while Running. onPause sets Paused or Finished and then blocks until the GL
 * thread has paused the screen (and disposed it on finish) and set Idle. Device dimensions are
 * read in onCreate for Screen's touch scaling.
 */
package com.example.opengleslib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * BaseGame.java
 * 
 */

@SuppressLint("NewApi") public abstract class BaseGame extends Activity implements SensorEventListener,Renderer { 

	/**
	 * Initialized holds only until the first surface creation. Idle follows each handled pause or
	 * finish.
	 */
	public enum GLGameState{
		Initialized,
		Running,
		Paused,
		Finished,
		Idle
	}
	
	public enum Orientacion{VERTICAL,HORIZONTAL};	
	
	private Orientacion miOrientacion= Orientacion.HORIZONTAL;
	
	
	private GLSurfaceView GLView;
	private GL10 gl;
	private FileIO fileIO;
	private Screen screen;
	/**
	 * State is read and written only under stateChanged, because both the UI and the GL threads
	 * use it.
	 */
	private GLGameState State = GLGameState.Initialized;
		
	private Object stateChanged = new Object();
	/**
	 * startTime holds the nanoTime of the previous frame and is reset on every surface creation,
	 * so the first delta after a resume excludes the time spent paused.
	 */
	private long startTime = System.nanoTime();
	private SensorManager sensorManager = null;
	/**
	 * Never changed here, so onResume always registers the accelerometer listener.
	 */
	private boolean AccelerometerEnabled = true;
	private int DeviceWidth;
	private int DeviceHeight;
	
	/*
	 * Cuando se crea.  OnCreate
	 * */
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Touches arrive on the UI thread and go straight to the screen. Until onSurfaceCreated
		// builds the screen, it is null; the exception is caught and logged only while Running.
		// Returning true keeps the rest of the gesture, including ACTION_UP, coming to this view.
		GLView = new GLSurfaceView(this) {

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				try{
					screen.onTouch1(event);
				}catch(NullPointerException e){
					if(State==GLGameState.Running) Log.d("OnTouch"," NullPointerException");
				}
				
								
				return true;
			}
		};	
		
		// Setting the renderer starts the GL thread, which later calls onSurfaceCreated and then,
		// for each frame, onDrawFrame.
		GLView.setRenderer(this);
		setContentView(GLView);

		fileIO = new AndroidFileIO(this);	
		sensorManager= (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		loadDeviceDimensions();
		
	}
	
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	protected void loadDeviceDimensions(){
		
        Point size = new Point();
        
        WindowManager w =  getWindowManager(); 
        
        // API 13 and later fill a Point via getSize. Older versions read the width and height from
        // the Display directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){       
	        w.getDefaultDisplay().getSize(size);   	
	        DeviceWidth	= size.x;
	        DeviceHeight = size.y;
        }else{
        	Display d = w.getDefaultDisplay(); 
        	this.DeviceWidth = d.getWidth();
            this.DeviceHeight = d.getHeight(); 
        	
        }
		
        
		
    }
	
	

    protected int getDeviceWidth(){
    	
    	return this.DeviceWidth;
    	
    }
    
protected int getDeviceHeight(){
    	
    	return this.DeviceHeight;
    	
    }
	
	/*
	 * Contexto de dibujo cambiado. OnSurfaceChange.
	 * */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
	   // GLSurfaceView calls this after onSurfaceCreated, so this full-surface viewport replaces
	   // the one Screen.resume sets from its logical size.
	   GLES20.glViewport(0, 0, width, height);
	}
	
	/*
	 * Cuando el contexto de dibujo es creado. OnSurfaceCreated.
	 * */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {	
		
		
		// gl must be stored before GameScreen runs, because the Screen constructor fetches it
		// through getGl.
		this.gl=gl;
			synchronized(stateChanged){
				 // Only the first surface creation builds a screen and later calls restart. resume
				 // runs on every creation, so textures are loaded into each new context.
				 if(State == GLGameState.Initialized)
				 screen = GameScreen();
				
				 screen.resume();
				 
				 if(State == GLGameState.Initialized) screen.restart();
				 
				 State = GLGameState.Running;
				 startTime = System.nanoTime();
			}
	

	}
	
	
	/*
	 * Cuando un nuevo frame a sido creado. OnDrawFrame.
	 * */
	@Override
	public void onDrawFrame(GL10 gl) {		
		
		GLGameState state;
		
		// State is copied under the lock so that the update, draw and pause work below runs
		// without holding it.
		synchronized(stateChanged) {
            state = State;
       }
		
        if(state == GLGameState.Running) {
             // The delta is converted from nanoseconds to seconds: a 16,666,667 ns frame gives
             // about 0.0167 s.
             float deltaTime = (System.nanoTime()-startTime) / 1000000000.0f;
             startTime = System.nanoTime();

        // Update runs before draw so each frame shows the values just computed.
        screen.update(deltaTime);
        screen.draw(deltaTime);
       }
		
        // The pause is handled on the GL thread. notifyAll then releases onPause, which waits on
        // stateChanged.
        if(state == GLGameState.Paused) {
        	
             screen.pause();
             synchronized(stateChanged) {
                   State = GLGameState.Idle;
                   stateChanged.notifyAll();
             }
        }

        // On finish, the screen is paused and then disposed, in that order, before onPause is
        // released.
        if(state == GLGameState.Finished) {
             screen.pause();
             screen.dispose();
             synchronized(stateChanged) {
                   State = GLGameState.Idle;
                   stateChanged.notifyAll();
             }
      }
 
	}
	
	
	/*
	 * Cuando la aplicacion es reanudada. OnResume.
	 * */
	@Override
	public void onResume() {		
		
		// GLView.onResume lets the GL thread resume, which leads to onSurfaceCreated when the
		// surface is created again.
		super.onResume();
		GLView.onResume();
		
		if(AccelerometerEnabled){
			
			sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		
		}
		
	}
	
	/*
	 * Cuando la aplicacion es pausada. OnPause.
	 * */
	@Override
	public void onPause() {
		
		// State must be set and this thread must wait before GLView.onPause. Otherwise the render
		// thread would stop, onDrawFrame would never handle Paused or Finished, and wait would
		// never be woken. An interrupt retries the wait, and a notify ends the loop.
		synchronized(stateChanged) {
            if(isFinishing())
                    State = GLGameState.Finished;
            else
                    State = GLGameState.Paused;
            while(true) {
                    try {
                            stateChanged.wait();
                            break;
                    } catch(InterruptedException e) { }
            }
        }	   
		//Agregado para acelerometro.
		sensorManager.unregisterListener(this);
		
 		
		GLView.onPause();
		
		
		
		super.onPause();
		
		
	}
	
	/*
	 * Cuando cambie algun sensor.
	 * 
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 * */
	
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
    	//Cada vez que cambie el status del sensor manda llamar los sensores.
	   
		if(sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) 
        {
			// Sensor events can arrive before onSurfaceCreated has built the screen, so null is
			// checked first.
			if(screen!=null){
				try{
					screen.onSensorChangedAccelometer(sensorEvent);
				}catch(NullPointerException e) 
				{
					if(State==GLGameState.Running) Log.d("OnSensorChanged"," NullPointerException");
				}		
			}
        }
	
	}
	/*
	 * Cuando cambie la precision de algun sensor.
	 * 
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 * */
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	/*
	 * Cuando se presiona el  boton de Back
	 * 
	 * @see android.app.Activity#onBackPressed()
	 * 
	 * */
	
	@Override
	public void onBackPressed() {
		// super is not called, so the activity's default Back handling, which finishes it, does
		// not run; only the screen's onBackPressed handles the key.
		screen.onBackPressed();
	}
	
	//###########################//
	/*  Metodos abstractos	     */
	//###########################//
	
	/*
	 * Aqui es donde debe regresar nuestra pantalla de juego
	 * */
	
	public abstract Screen GameScreen();
	
	
	
	/* getGl 
	 * Path: com.example.opengleslib.BaseGame
	 * Sintax: protected GL10 getGl()
	 * Parametros: ninguno
	 * return: el GL10 context actual de juego
	 */
	protected GL10 getGl(){
		// Returns null until onSurfaceCreated has run.
		return gl;
	}
	
	protected FileIO getFileIO() {
		return fileIO;
	}
	
	public GLSurfaceView getGLView() {
		return GLView;
	}
	public void setGLView(GLSurfaceView gLView) {
		GLView = gLView;
	}
	
	
	
}// Fin BaseGame ..
