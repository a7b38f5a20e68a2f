/*
 * Runs the game-update loop on its own thread, calling the view's update about every 20 ms while
 * the activity is not paused. setRunning(false) ends the loop after the current pass.
 */
package classical.gaming.EscapeToUnknown.Core;

import classical.gaming.EscapeToUnknown.view.GameView;

public final class AnimationThread extends Thread {
	private EscapeToUnknownActivity activity;
	private GameView gameView;
	private boolean running;

	public AnimationThread(EscapeToUnknownActivity mainActivity, GameView pView) {
		this.running = false;
		
		activity = mainActivity;
		gameView = pView;
	}

	public final void setRunning(boolean run) {
		this.running = run;
	}
	
	@Override
	public final void run() {
		long startTime;
		long sleepTime;
		
		// Updates the game roughly every 20 ms
		while (running) {
			startTime = System.currentTimeMillis();
			if (!activity.isPaused()) {
				gameView.update();
			}
			// Sleeps out the rest of the 20 ms frame: an update that takes 15 ms sleeps 5 ms,
			// while one that takes 20 ms or more still sleeps 10 ms.
			sleepTime = 20 - (System.currentTimeMillis() - startTime);	
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
				else
					sleep(10);
			} catch (Exception e) {
			}
		}
	}
}
