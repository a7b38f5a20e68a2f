package classical.gaming.EscapeToUnknown.theme;

import classical.gaming.EscapeToUnknown.ui.DelayedTask;

/**
 * Recycles intro, menu, mode-select and difficulty images. Each field is nulled so no recycled
 * bitmap stays referenced. IntroScreen and DifficultyMenu load theirs again in their constructors.
 */
final class ReleaseMenuImagesTask extends DelayedTask {
	final Assets assets;

	ReleaseMenuImagesTask(Assets assets) {
		super(500);
		this.assets = assets;
	}

	@Override
	public final void execute() {
		Assets intro = this.assets;
		if (intro.introImage != null) {
			intro.introImage.recycle();
			intro.introImage = null;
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
		if (difficulty.easyIcon != null) {
			difficulty.easyIcon.recycle();
			difficulty.easyIcon = null;
		}
		if (difficulty.normalIcon != null) {
			difficulty.normalIcon.recycle();
			difficulty.normalIcon = null;
		}
		if (difficulty.hardIcon != null) {
			difficulty.hardIcon.recycle();
			difficulty.hardIcon = null;
		}
		// Requests collection once all of these are dropped.
		System.gc();
	}
}
