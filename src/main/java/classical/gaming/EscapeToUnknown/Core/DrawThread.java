/*
 * Renders continuously on its own thread with no delay between frames, calling the view's render
 * until setRunning(false) clears the volatile flag.
 */
package classical.gaming.EscapeToUnknown.Core;

import classical.gaming.EscapeToUnknown.view.GameView;

public final class DrawThread extends Thread
{
	private GameView gameView;
	private volatile boolean running;

	public DrawThread(GameView pView) {
		this.running = false;
		gameView = pView;
	}

	public final void setRunning(boolean run) {
		this.running = run;
	}

	@Override
	public final void run() {
		while (running) {		
			gameView.render();
		}		
	}
}
