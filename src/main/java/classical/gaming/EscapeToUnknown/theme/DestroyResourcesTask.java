package classical.gaming.EscapeToUnknown.theme;

import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.DelayedTask;

import java.util.ArrayList;

final class DestroyResourcesTask extends DelayedTask {
	final Assets assets;

	DestroyResourcesTask(Assets assets) {
		super(500);
		this.assets = assets;
	}

	@Override
	public final void execute() {
		DebugLog.log("destroyAllResources");
		// Recycles every loaded image, then empties the list so no recycled entry is kept.
		for (ImageEntry entry : (ArrayList<ImageEntry>) assets.loadedImages) {
			if (entry.getBitmap() != null) {
				entry.recycle();
			}
		}
		assets.loadedImages.clear();
		System.gc();
	}
}
