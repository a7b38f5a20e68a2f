/*
 * Handles the Ok button of a MessageDialog: it returns to the main menu if the game view exists,
 * and otherwise finishes the activity.
 */
package classical.gaming.EscapeToUnknown.Core;

import android.content.DialogInterface;

final class DialogButtonListener implements DialogInterface.OnClickListener {
	final MessageDialog parent;

	DialogButtonListener(MessageDialog messageDialog) {
		parent = messageDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (parent.activity.gameView != null) {
			parent.activity.gameView.showMainMenu();
		} else {
			parent.activity.finishGame();
		}
	}
}
