/*
 * Frees every bitmap listed in assets.recyclables when the DelayedAction set up with 500 fires. It
 * then empties the list, so those entries are never recycled twice, and asks the runtime to
 * collect garbage.
 */
package classical.gaming.EscapeToUnknown.theme;

import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.DelayedAction;

import java.util.ArrayList;

final class DestroyResourcesTask extends DelayedAction {
	final Assets assets;

	DestroyResourcesTask(Assets assets) {
		super(500);
		this.assets = assets;
	}

	@Override
	public final void perform() {
		DebugLog.logInfo("destroyAllResources");
		for (ImageEntry entry : (ArrayList<ImageEntry>) assets.recyclables) {
			if (entry.getBitmap() != null) {
				entry.recycle();
			}
		}
		assets.recyclables.clear();
		System.gc();
	}
}
