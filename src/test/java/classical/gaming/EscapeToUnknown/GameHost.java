/*
 * Starts EscapeToUnknownActivity under Robolectric and feeds it touches, back presses, lifecycle
 * changes and frames, and takes screenshots of its content view. After still(), the game's update
 * and draw threads are stopped and tests step updates with frames(n) on their own thread. Every
 * input ends with idle(), so main-looper work it posts runs before the caller checks state.
 * Private fields of the game objects are read through get. start or newGame must come first, since
 * the other methods dereference activity.
 */
package classical.gaming.EscapeToUnknown;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import classical.gaming.EscapeToUnknown.Core.EscapeToUnknownActivity;

/** The host's part under Robolectric: starts the activity and feeds it touches, keys and frames. */
public class GameHost {
	public ActivityController<EscapeToUnknownActivity> controller;
	public EscapeToUnknownActivity activity;
	/**
	 * When set, tap and drag step frames themselves instead of waiting for the game's threads.
	 */
	private boolean still;

	public GameHost start() {
		// Gives every media data source a duration of 1000 ms and no preparation delay, so the
		// shadow player can prepare the game's sounds.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(EscapeToUnknownActivity.class).setup();
		activity = controller.get();
		idle();
		return this;
	}

	public View view() {
		// The game's view is the first child of the content frame. The method returns null before
		// the content exists.
		return activity.getWindow().getDecorView().findViewById(android.R.id.content) == null ? null
				: ((android.view.ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
	}

	public void idle() {
		ShadowLooper.idleMainLooper();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** A tap; while still, it also lets a tile's 200 ms press run out and fire. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		if (still) {
			try {
				// Sleeping 220 ms outlasts the 200 ms press, and one frame then lets the update
				// fire the tile.
				Thread.sleep(220);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			frames(1);
		}
	}

	/** A drag of ten moves with a game frame after each, so what follows a held finger (steering) runs. */
	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			// Move i lies i tenths of the way along the line. For a drag from 0 to 100, move 3 is
			// at 30.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			if (still) {
				frames(1);
			} else {
				// Without still, the game's own thread runs, so real time has to pass for a frame.
				waitFrames(1);
			}
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.onBackPressed();
		idle();
	}

	/** Lets the game's own AnimationThread run for n frames of 20 ms. */
	public void waitFrames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/**
	 * Stops the game's own update and draw threads, so that a test drives the frames itself with
	 * frames(n) and sees the same result on every run.
	 */
	public GameHost still() {
		still = true;
		for (String t : new String[] {"animationThread", "drawThread"}) {
			// Stops each thread through its setRunning by reflection, then waits up to one second
			// for it to end, so no thread updates alongside the test.
			Object thread = get(activity, t);
			try {
				thread.getClass().getMethod("setRunning", boolean.class).invoke(thread, false);
				((Thread) thread).join(1000);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return this;
	}

	/** Runs n game frames on the test's thread, as the AnimationThread would. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			((classical.gaming.EscapeToUnknown.view.GameView) gameView()).update();
		}
		idle();
	}

	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		idle();
	}

	/** Finishes the activity and starts a new one on the same app files. */
	public void restart() {
		// Ends the old activity in lifecycle order before starting a new one. The new activity has
		// fresh threads, so still is applied again.
		controller.pause().stop().destroy();
		start();
		if (still) {
			still();
		}
	}

	/** Reads a field of the game's objects, as a debugger would. */
	public static Object get(Object o, String name) {
		// getDeclaredField sees only one class, so the loop walks up the superclass chain until
		// the field is found.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Starts the app still and begins a new game as DifficultyMenu's Start does. */
	public classical.gaming.EscapeToUnknown.save.GameState newGame(int mode, int difficulty) {
		start().still();
		((classical.gaming.EscapeToUnknown.view.GameView) gameView()).startNewGame(mode, difficulty);
		// One frame runs so the new game has been updated once before it is returned.
		frames(1);
		return game();
	}

	public classical.gaming.EscapeToUnknown.save.GameState game() {
		return (classical.gaming.EscapeToUnknown.save.GameState) get(gameView(), "gameplayScreen");
	}

	public Object gameView() {
		return activity == null ? null : get(activity, "gameView");
	}

	/** Taps the middle of a tile (any control with getBounds()) held in a screen's field. */
	public void tapTile(Object screen, String field) throws Exception {
		Object tile = get(screen, field);
		// Works for any object with a public getBounds that returns a RectF.
		android.graphics.RectF r = (android.graphics.RectF) tile.getClass().getMethod("getBounds").invoke(tile);
		tap(r.centerX(), r.centerY());
	}

	/**
	 * Brings the ship beside the map point x, y, as a flight there would, and taps the point where
	 * the flight view draws it: the ship at 45 % of the width and half the height, the map scaled
	 * by width / 1000.
	 */
	public void tapInFlight(double x, double y) {
		classical.gaming.EscapeToUnknown.save.GameState game = game();
		// The ship stops 100 units left of the point. On an 800-wide screen the scale is 0.8, so
		// the point is tapped at 360 + 100 × 0.8 = 440, 240.
		game.setMothershipPosition(x - 100, y);
		int w = (Integer) get(game, "screenWidth");
		int h = (Integer) get(game, "screenHeight");
		tap(w * 0.45f + (float) (x - game.getPlayerX()) * w / 1000f, h * 0.5f + (float) (y - game.getPlayerY()) * w / 1000f);
	}

	public Bitmap shot() {
		View v = view();
		// Falls back to 800 by 480 when the view has not been laid out yet.
		Bitmap bmp = Bitmap.createBitmap(v.getWidth() > 0 ? v.getWidth() : 800, v.getHeight() > 0 ? v.getHeight() : 480,
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}
}
