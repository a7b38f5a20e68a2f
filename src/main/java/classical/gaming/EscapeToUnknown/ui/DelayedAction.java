/*
 * Runs perform once, delay milliseconds after construction, on its own Timer thread, which run
 * then shuts down.
 */
package classical.gaming.EscapeToUnknown.ui;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DelayedAction extends TimerTask {
  
	private Timer timer;

	public DelayedAction(int delay) {

		this.timer = new Timer();

		this.timer.schedule(this, delay);
	}

	@Override
	public void run() {
		
		this.perform();

		this.cancel();
		this.timer.cancel();
	}

	public abstract void perform();
}
