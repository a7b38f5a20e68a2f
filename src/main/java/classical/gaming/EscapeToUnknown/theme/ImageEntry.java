/*
 * Pairs a loaded bitmap with its resource id so the image can be tracked and freed later. recycle
 * frees the bitmap and sets it to null; after that, getBitmap returns null and further calls do
 * nothing.
 */
package classical.gaming.EscapeToUnknown.theme;

import android.graphics.Bitmap;

final class ImageEntry {
	private Bitmap bitmap;
	private int resourceId;

	ImageEntry(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public final int getResourceId() {
		return resourceId;
	}

	public final void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
