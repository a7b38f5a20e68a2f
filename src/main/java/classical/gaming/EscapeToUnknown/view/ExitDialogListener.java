package classical.gaming.EscapeToUnknown.view;

import classical.gaming.EscapeToUnknown.ui.UiListener;

final class ExitDialogListener extends UiListener {
	final GameView view;

	ExitDialogListener(GameView view) {
		this.view = view;
	}

	@Override
	public final void onDialogResult(int dialogId, boolean confirmed, int value) {
		// Handles only the exit dialog (id 8). It always closes, and a confirm exits.
		if (dialogId == 8) {
			view.dialog = null;
			if (confirmed) {
				view.exitGame();
			}
		}
	}
}
