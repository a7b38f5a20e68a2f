/*
 * Passes each touch on the game view to the view's handleTouch and reports it as handled, unless
 * that call throws, in which case the event is left unconsumed.
 */
package classical.gaming.EscapeToUnknown.Core;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener {
	final EscapeToUnknownActivity activity;

	TouchForwarder(EscapeToUnknownActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;

		try {
			activity.gameView.handleTouch(event);
			handled = true;
		}
		catch (Exception e) {}

		return handled;
	}
}
