/*
 * When run, shows an alert with the given title and message; the activity posts it with
 * runOnUiThread, and its Ok button hands control to DialogButtonListener.
 */
package classical.gaming.EscapeToUnknown.Core;

import android.app.AlertDialog;

final class MessageDialog implements Runnable {
	final EscapeToUnknownActivity activity;
	private final String message;
	private final String title;

	MessageDialog(EscapeToUnknownActivity anActivity, String aTitle, String aMessage) {
		activity = anActivity;
		title = aTitle;
		message = aMessage;
	}

	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		// Not cancelable, so the dialog cannot be dismissed without the Ok handler running.
		builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogButtonListener(MessageDialog.this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
