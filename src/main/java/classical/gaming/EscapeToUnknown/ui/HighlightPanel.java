/*
 * A tappable cell. draw fills the bounds black with a grey outline and, only while selected,
 * paints a bright-to-dark gradient inset inside them. handleTouch tests a point against the
 * bounds, optionally enlarged, and on a hit calls the listener's onTap with this panel's id.
 * Selection is only a flag changed by select and deselect; touching never changes it.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

public final class HighlightPanel {

	private boolean selected, touchPadding;
	public static final int COLOR_DARK = Color.rgb(10,125,10);
	public static final int COLOR_BRIGHT = Color.rgb(25,225,25);
	private RectF bounds;
	private Paint paint;
	private GradientDrawable drawable;
	private ScreenListener listener;
	@SuppressWarnings("FieldCanBeLocal")
	private int id;

	public HighlightPanel(ScreenListener listener, Rect area, int darkColor, int brightColor) {
		// The Rect form converts to float coordinates, fixes the id at 1 and starts unselected.
		this(listener, new RectF(area.left, area.top, area.right, area.bottom), darkColor, brightColor, 1, false);
	}
	
	public HighlightPanel(ScreenListener listener, RectF area, int darkColor, int brightColor, int id, boolean selected) {
		// The RectF is stored by reference, so later changes the caller makes to it move both the
		// outline and the hit area, but not the gradient bounds fixed below.
		this.bounds = area;
		this.listener = listener;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.id = id;
		this.selected = selected;
		this.touchPadding = false;
		this.drawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[] {brightColor, darkColor});
		// The inset is a tenth of the width, used on all four sides, vertical ones included: a 100
		// by 100 panel gets a 10 px inset and an 80 by 80 gradient.
		int reducement = (int) ((area.right-area.left)/10.0);
		this.drawable.setBounds((int) (area.left+reducement),
		(int) (area.top+reducement),
		(int) (area.right-reducement),
		(int) (area.bottom-reducement));
	}
	
	public final void select() { this.selected = true; }
	
	public final void draw(Canvas canvas) {
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(Color.rgb(0,0,0));
		canvas.drawRect(this.bounds, this.paint);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(Color.rgb(100,100,100));
		this.paint.setStrokeWidth((float) ((this.bounds.left-this.bounds.right)/20.0));
		canvas.drawRect(this.bounds, this.paint);
		if (this.selected == true) { this.drawable.draw(canvas); }
	}

	public final boolean handleTouch(float x, float y) {
		boolean result = false;
		// With touch padding the hit area extends by half the size on every side
		if (this.touchPadding == true) {
			// For a panel spanning 0 to 100 on both axes, the padded hit area spans -50 to 150.
			if (x >= this.bounds.left - this.bounds.width() * 0.5f
					&& x <= this.bounds.right + this.bounds.width() * 0.5f
					&& y >= this.bounds.top -  this.bounds.height() * 0.5f
					&& y <= this.bounds.bottom + this.bounds.height() * 0.5f) {
				this.listener.onTap(this.id);
				result = true;
			}
		} else if (x >= this.bounds.left && x <= this.bounds.right
				&& y >= this.bounds.top && y <= this.bounds.bottom) {
			this.listener.onTap(this.id);
			result = true;
		}
		return result;
	}

	public final void deselect() { this.selected = false; }
	public final boolean isSelected() { return this.selected; }
	public final void enableTouchPadding() { this.touchPadding = true; }
	public final int getId() { return this.id; }
	public final RectF getBounds() { return this.bounds; }
}
