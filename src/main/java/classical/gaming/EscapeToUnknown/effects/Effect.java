/*
 * Common contract for battle animations: per-tick update, canvas draw, finish signal.
 */
package classical.gaming.EscapeToUnknown.effects;

import android.graphics.Canvas;

public abstract class Effect {
	public abstract void draw(Canvas canvas);
	public abstract void finish();
	public abstract void update();
	
}
