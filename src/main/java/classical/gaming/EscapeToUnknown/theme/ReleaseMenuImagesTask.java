/*
 * Frees the intro, main menu, mode-selection and difficulty bitmaps held by Assets when the
 * DelayedAction set up with 500 fires, then requests garbage collection. Each field is recycled
 * and then set to null, so a second run skips what is already gone. Screens that draw these
 * bitmaps, such as DifficultyMenu and IntroScreen, must no longer be drawing when this runs.
 */
package classical.gaming.EscapeToUnknown.theme;

import classical.gaming.EscapeToUnknown.ui.DelayedAction;

final class ReleaseMenuImagesTask extends DelayedAction {
	final Assets assets;

	ReleaseMenuImagesTask(Assets assets) {
		super(500);
		this.assets = assets;
	}

	@Override
	public final void perform() {
		Assets intro = this.assets;
		if (intro.introBackground != null) {
			intro.introBackground.recycle();
			intro.introBackground = null;
		}
		Assets menu = this.assets;
		if (menu.menuBackground != null) {
			menu.menuBackground.recycle();
			menu.menuBackground = null;
		}
		if (menu.menuForeground != null) {
			menu.menuForeground.recycle();
			menu.menuForeground = null;
		}
		if (menu.menuOverlay != null) {
			menu.menuOverlay.recycle();
			menu.menuOverlay = null;
		}
		Assets modeSelect = this.assets;
		if (modeSelect.modeSelectBackground != null) {
			modeSelect.modeSelectBackground.recycle();
			modeSelect.modeSelectBackground = null;
		}
		if (modeSelect.modeSelectForeground != null) {
			modeSelect.modeSelectForeground.recycle();
			modeSelect.modeSelectForeground = null;
		}
		if (modeSelect.modeSelectOverlay != null) {
			modeSelect.modeSelectOverlay.recycle();
			modeSelect.modeSelectOverlay = null;
		}
		Assets difficulty = this.assets;
		if (difficulty.difficultyEasy != null) {
			difficulty.difficultyEasy.recycle();
			difficulty.difficultyEasy = null;
		}
		if (difficulty.difficultyMedium != null) {
			difficulty.difficultyMedium.recycle();
			difficulty.difficultyMedium = null;
		}
		if (difficulty.difficultyHard != null) {
			difficulty.difficultyHard.recycle();
			difficulty.difficultyHard = null;
		}
		// Collection is requested only after every field has been cleared, so the freed bitmaps
		// are no longer referenced from Assets.
		System.gc();
	}
}
