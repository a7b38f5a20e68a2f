/*
 * Draws a bar made of two vertical gradients: one covers the full bounds, and a second is drawn
 * over it across a horizontal span set by setSpan. The constructor sets bounds only on the full
 * gradient, so the second one has the Drawable default empty bounds until setSpan is called.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

public final class GradientBar {

	public GradientBar(RectF cl, int c1, int c2, int c3, int c4) {

		this.bounds = cl;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				c1, c2 });

		bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { c3, c4 });

		topGradient.setBounds((int) bounds.left, (int) bounds.top,
				(int) bounds.right, (int) bounds.bottom);

	}

	public final float getBottom() {
		return bounds.bottom;
	}

	/**
	 * Both arguments are absolute x coordinates, truncated to int; the span's top and bottom
	 * always follow the bar's bounds.
	 */
	public final void setSpan(float percent, float percent2) {
		bottomGradient.setBounds((int) percent, (int) bounds.top,
				(int) percent2, (int) bounds.bottom);
	}

	public final void draw(Canvas gd) {
		// The full gradient is drawn first so the span overlays it.
		topGradient.draw(gd);
		if (bottomGradient != null) {
			bottomGradient.draw(gd);
		}
	}

	private GradientDrawable topGradient;
	private GradientDrawable bottomGradient;

	private RectF bounds;

	private Paint paint;

}
