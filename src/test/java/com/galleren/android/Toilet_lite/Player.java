package com.galleren.android.Toilet_lite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the game as a player does: starts Toilet, waits on the real clock for Center's thread and
 * touches the screen at layout coordinates. Each test starts from Db as it was first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
	private static Map<Field, Object> firstDb;
	protected ActivityController<Toilet> controller;
	protected Toilet activity;

	@Before
	public void freshDb() throws Exception {
		if (firstDb == null) {
			firstDb = new HashMap<>();
			for (Field f : Db.class.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
					firstDb.put(f, copy(f.get(null)));
		}
		for (Map.Entry<Field, Object> e : firstDb.entrySet())
			e.getKey().set(null, copy(e.getValue()));
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static Object copy(Object o) {
		if (o == null || !o.getClass().isArray())
			return o;
		int n = Array.getLength(o);
		Object c = Array.newInstance(o.getClass().getComponentType(), n);
		for (int i = 0; i < n; i++)
			Array.set(c, i, copy(Array.get(o, i)));
		return c;
	}

	@After
	public void stopGame() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement s : t.getStackTrace())
				if (s.getClassName().equals(Center.class.getName()) && s.getMethodName().equals("run")) {
					t.interrupt();
					t.join(2000);
					break;
				}
	}

	/** Starts the game and waits until the logo has gone. */
	protected void start() {
		controller = Robolectric.buildActivity(Toilet.class).setup();
		activity = controller.get();
		waitFor(() -> Db.GAME_STATE == 1 && !Db.switch_logo);
	}

	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			ticks(0);
		}
	}

	/** Waits on the real clock for about n ticks of Center's thread. */
	protected void ticks(int n) {
		try {
			Thread.sleep(20 + 110L * n);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ends this run of the game and starts it again, as a player who closes and reopens it. */
	protected void restart() throws Exception {
		controller.pause().stop();
		stopGame();
		freshDb();
		start();
	}

	/** Reads a private field of the game's objects. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			return (T) declared(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a private field of the game's objects, to arrange what would take minutes to play. */
	protected static void set(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Object owner, String name) throws NoSuchFieldException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The screen object that Center shows now: "homepage", "menu" or "controller". */
	protected <T> T screen(String name) {
		return field(field(activity, "center"), name);
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger put down at (x1, y1), moved in steps to (x2, y2) and lifted. */
	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}
}
