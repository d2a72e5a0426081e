/*
 * Stand-in for the phone, on Robolectric as the Android host. It is the device: an 800 x 480
 * display (robolectric.properties), an accelerometer registered with each activity's
 * SensorManager, and media info so that MediaPlayer plays the assets. It launches activities as
 * Android does, follows startActivity and finish(), and runs GLSurfaceView's GL thread for the
 * front activity with StandInGL: onSurfaceCreated and onSurfaceChanged, then onDrawFrame about 60
 * times a second while time passes on the phone; after a resume, onSurfaceCreated again. Time on
 * the device is Robolectric's clock, which each frame moves on by FRAME_MS while the phone keeps
 * pace with the wall clock.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class Phone {

	public static final int WIDTH = 800, HEIGHT = 480;
	static final long FRAME_MS = 17;
	/** Every track that MediaPlayer opens plays for this long, as the silent assets do. */
	static final int TRACK_MS = 30000;

	private final PrintStream out;
	private final Deque<Running> stack = new ArrayDeque<>();
	private long downTime;

	/** One activity on the back stack, with its GL thread while it is in front. */
	private static class Running {
		final ActivityController<? extends Activity> controller;
		GLThread glThread;

		Running(ActivityController<? extends Activity> controller) {
			this.controller = controller;
		}
	}

	public Phone(PrintStream out) {
		this.out = out;
		// As on a release build, leaked resources are not reported.
		CloseGuard.setEnabled(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
	}

	// ---- Launching and following activities ----

	/** Starts the manifest's launcher activity. */
	public Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	public Activity launch(Class<? extends Activity> activity) {
		return start(new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity " + intent.getComponent(), e);
		}
		if (!stack.isEmpty()) leave(stack.peek());
		Running next = new Running(Robolectric.buildActivity(type, intent));
		Activity activity = next.controller.create().get();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		next.controller.start().postCreate(null).resume().visible();
		stack.push(next);
		out.println("started " + type.getSimpleName());
		startGL(next);
		return activity;
	}

	/** Moves the activity to the background, or ends it when it is finishing. */
	private void leave(Running running) {
		background(running);
		if (running.controller.get().isFinishing()) {
			running.controller.destroy();
			stack.remove(running);
			out.println("finished " + running.controller.get().getClass().getSimpleName());
		}
	}

	/** Follows what the activities asked for: a new activity, or the end of the front one. */
	private void follow() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			start(intent);
		}
		while (!stack.isEmpty() && front().isFinishing()) {
			leave(stack.peek());
			if (stack.isEmpty()) {
				out.println("app closed");
			} else {
				stack.peek().controller.restart().resume();
				startGL(stack.peek());
			}
		}
	}

	/** Pauses and stops an activity in front; one already in the background stays as it is. */
	private void background(Running running) {
		if (running.glThread == null) return;
		// onPause waits until the GL thread has drawn a frame that pauses the screen.
		running.glThread.onItsOwn = true;
		running.controller.pause();
		stopGL(running);
		running.controller.stop();
	}

	public void pause() {
		background(stack.peek());
		out.println("paused " + front().getClass().getSimpleName());
	}

	public void resume() {
		Running running = stack.peek();
		if (running.glThread == null) {
			running.controller.restart().resume();
			startGL(running);
		}
		out.println("resumed " + front().getClass().getSimpleName());
	}

	/** The activity in front, or null once the app has closed. */
	public Activity front() {
		return stack.isEmpty() ? null : stack.peek().controller.get();
	}

	// ---- The GL thread ----

	/**
	 * GLSurfaceView's GL thread: the surface is created and sized, then a frame is drawn for each
	 * ticket, and told as drawn. Only once the UI thread is to wait for it (in onPause) does it
	 * draw every FRAME_MS on its own, so between commands the screen holds still.
	 */
	private static class GLThread extends Thread {
		final Renderer renderer;
		final GL10 gl = StandInGL.create();
		final Semaphore tickets = new Semaphore(0), drawn = new Semaphore(0);
		volatile boolean running = true, onItsOwn;
		volatile Throwable failure;

		GLThread(Renderer renderer) {
			super("GLThread");
			this.renderer = renderer;
		}

		@Override
		public void run() {
			try {
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
				drawn.release();
				while (running) {
					boolean ticket = tickets.tryAcquire(FRAME_MS, TimeUnit.MILLISECONDS);
					if (!running) break;
					if (!ticket && !onItsOwn) continue;
					renderer.onDrawFrame(gl);
					if (ticket) drawn.release();
				}
			} catch (Throwable e) {
				failure = e;
				drawn.release();
			}
		}
	}

	private void startGL(Running running) {
		running.glThread = new GLThread((Renderer) running.controller.get());
		running.glThread.start();
		// The window shows once the surface is ready.
		running.glThread.drawn.acquireUninterruptibly();
		check(running.glThread);
	}

	private void stopGL(Running running) {
		GLThread glThread = running.glThread;
		running.glThread = null;
		glThread.running = false;
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		check(glThread);
	}

	private static void check(GLThread glThread) {
		if (glThread.failure != null) throw new AssertionError("GL thread failed", glThread.failure);
	}

	/** Runs frames for the given seconds of device time, at about the wall clock's pace. */
	public void waitFor(double seconds) {
		long frames = Math.round(seconds * 1000 / FRAME_MS);
		long start = System.currentTimeMillis();
		for (long i = 1; i <= frames && !stack.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			GLThread glThread = stack.peek().glThread;
			if (glThread != null) {
				glThread.tickets.release();
				glThread.drawn.acquireUninterruptibly();
				check(glThread);
				follow();
			}
			long ahead = start + i * FRAME_MS - System.currentTimeMillis();
			if (ahead > 0) sleep(ahead);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- Input ----

	public void touch(float x, float y) {
		down(x, y);
		up(x, y);
	}

	public void down(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		dispatch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(float x, float y) {
		dispatch(MotionEvent.ACTION_UP, x, y);
	}

	private void dispatch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		front().dispatchTouchEvent(event);
		event.recycle();
		follow();
	}

	/** Accelerometer values in m/s², delivered through the SensorManager. */
	public void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) front().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(new float[] { x, y, z })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	public void back() {
		front().onBackPressed();
		follow();
	}

	// ---- What the front screen holds ----

	/** The Screen of the front activity. */
	public Object screen() {
		return field(front(), "screen");
	}

	public List<Object> sprites() {
		return list("sprites", "spritesNotInUse");
	}

	public List<Object> texts() {
		return list("textos", "textosNotInUse");
	}

	public List<Object> buttons() {
		return list("buttons", "buttonsNotInUse");
	}

	private List<Object> list(String name, String lock) {
		Object screen = screen();
		synchronized (field(screen, lock)) {
			return new ArrayList<>((List<?>) field(screen, name));
		}
	}

	public static String textOf(Object text) {
		return (String) field(text, "text");
	}

	public static boolean visible(Object sprite) {
		return (Boolean) field(sprite, "visible");
	}

	public static boolean pressed(Object button) {
		return (Boolean) field(button, "presed");
	}

	public static float number(Object object, String name) {
		return ((Number) field(object, name)).floatValue();
	}

	/** A class's own name, or its superclass's for an anonymous class. */
	public static String kind(Object object) {
		Class<?> type = object.getClass();
		while (type.isAnonymousClass()) type = type.getSuperclass();
		return type.getSimpleName();
	}

	/** Reads a field by name, declared in the object's class or any superclass. */
	public static Object field(Object object, String name) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name + " in " + object.getClass().getName());
	}

	public void show() {
		if (front() == null) {
			out.println("nothing in front: the app is closed");
			return;
		}
		out.println("screen of " + front().getClass().getSimpleName());
		for (Object sprite : sprites()) {
			out.printf("  sprite %s at (%.1f, %.1f)%s%n", kind(sprite), number(sprite, "posX"),
					number(sprite, "posY"), visible(sprite) ? "" : " hidden");
		}
		for (Object text : texts()) {
			out.printf("  text \"%s\"%n", textOf(text));
		}
		for (Object button : buttons()) {
			out.printf("  button %s at (%.1f, %.1f)%s%n", kind(button), number(button, "posX"),
					number(button, "posY"), pressed(button) ? " pressed" : "");
		}
	}

	// ---- Sessions ----

	/** Runs one line of a session: wait, touch, down, up, tilt, back, pause, resume or show. */
	public void command(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) return;
		out.println("> " + line.trim());
		if (front() == null) {
			out.println("nothing in front: the app is closed");
			return;
		}
		switch (words[0]) {
		case "wait":
			waitFor(Double.parseDouble(words[1]));
			break;
		case "touch":
			touch(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			break;
		case "down":
			down(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			break;
		case "up":
			up(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			break;
		case "tilt":
			tilt(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
			break;
		case "back":
			back();
			break;
		case "pause":
			pause();
			break;
		case "resume":
			resume();
			break;
		case "show":
			show();
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	/** Ends the GL threads, as the app leaves the device. */
	public void close() {
		for (Running running : stack) {
			if (running.glThread != null) {
				running.glThread.running = false;
			}
		}
	}
}
