/*
 * Animates a panel background rectangle from a start rectangle to an end rectangle as a percentage
 * goes from 0 to 100. It draws the current rectangle through PanelDrawer, passing a flag that is
 * false only before the animation has moved.
 */
package classical.gaming.EscapeToUnknown.panel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;

public final class PanelBox {
	private RectF fromRect;
	private RectF toRect;
	private RectF currentRect;
	private float progress;
	private Paint paint;

	public PanelBox(RectF fromRect, RectF toRect) {
		this.fromRect = fromRect;
		this.toRect = toRect;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(255, 255, 255));
		progress = 0.0f;
		// currentRect starts as the very fromRect object, so a draw before any setProgress call
		// uses the start bounds.
		currentRect = fromRect;
	}

	/**
	 * Each edge is interpolated linearly by value/100. For example, value 50 with fromRect.left 0
	 * and toRect.left 200 gives left 100. Values outside 0..100 are not clamped, so they
	 * extrapolate past either rectangle.
	 */
	public final void setProgress(float value) {
		float left = fromRect.left + (toRect.left - fromRect.left) * (value / 100.0f);
		float right = fromRect.right + (toRect.right - fromRect.right) * (value / 100.0f);
		float bottom = fromRect.bottom + (toRect.bottom - fromRect.bottom) * (value / 100.0f);
		float top = fromRect.top + (toRect.top - fromRect.top) * (value / 100.0f);
		currentRect = new RectF(left, top, right, bottom);
		progress = value;
	}

	public final void draw(Canvas canvas) {
		// The flag is false only while progress is exactly 0.
		if (progress == 0.0f) {
			PanelDrawer.drawDimmedBox(canvas, currentRect, false, progress);
		} else {
			PanelDrawer.drawDimmedBox(canvas, currentRect, true, progress);
		}
	}
}
