/*
 * Frees the cached icon bitmap for one leader type id when perform runs: it drops the entry from
 * the shared Assets leaderIcons and recycles it, and does nothing if no icon is cached.
 */
package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Bitmap;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DelayedAction;

final class BitmapReleaser extends DelayedAction
{
	final Party owner;
	private final int bitmapId;
	
	BitmapReleaser(Party owner, int bitmapId)
	{
		super(1000);
		this.owner = owner;
		this.bitmapId = bitmapId;
	}
	
	@Override
	public final void perform()
	{
		Assets assets = owner.world;
		int n = bitmapId;
		Bitmap bitmap = (Bitmap) assets.leaderIcons.get(n);
		if (bitmap != null)
		{
			assets.leaderIcons.remove(Integer.valueOf(n));
			bitmap.recycle();
		}
	}
}
