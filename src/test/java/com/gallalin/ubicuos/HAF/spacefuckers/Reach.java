package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Sound;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Test helpers: setting a field or calling a method of a screen, and a sound that counts its plays. */
public final class Reach {

	private Reach() {
	}

	public static void set(Object object, String name, Object value) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				field.set(object, value);
				return;
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	public static Object call(Object object, String name, Object... args) {
		for (Method method : object.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				try {
					method.setAccessible(true);
					return method.invoke(object, args);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException("no method " + name);
	}

	/** A sound that counts how often it is played. */
	public static class Counting implements Sound {
		public int plays;

		@Override
		public void play(float volume) {
			plays++;
		}

		@Override
		public void dispose() {
		}
	}
}
