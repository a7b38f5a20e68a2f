/*
 * Handles the answer to the exit prompt. Only dialog id 8 is acted on: the dialog is cleared
 * either way, and the game exits if the player confirmed.
 */
package classical.gaming.EscapeToUnknown.view;

import classical.gaming.EscapeToUnknown.ui.ScreenListener;

final class ExitDialogListener extends ScreenListener {
	final GameView view;

	ExitDialogListener(GameView view) {
		this.view = view;
	}

	@Override
	public final void onConfirm(int dialogId, boolean confirmed, int value) {
		if (dialogId == 8) {
			view.dialog = null;
			if (confirmed) {
				view.exitGame();
			}
		}
	}
}
