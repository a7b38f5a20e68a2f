package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

/**
 * A bar that may be split, sort of like a pie chart demonstrating the ratio
 * between two values.
 * 
 */
public final class SplitBar {

	private GradientDrawable leftFill; // left portion of bar
	private GradientDrawable rightFill; // right portion of bar

	private int scale; // app scale
	private int size; // icon size

	private float outlineWidth; // outer border width
	private float innerBorderWidth; // inner border width
	private float dividerWidth; // divider line width

	private Rect bounds; // bounds of bar
	private float splitX; // x coordinate of dividing line

	private Paint paint;
	
	/**
	 * Constructor.
	 * 
	 * @param appSize
	 *            Application scale
	 * @param iconSize
	 *            Icon size
	 * @param bounds
	 *            Bounds of bar
	 * @param v1
	 *            Left portion value
	 * @param v2
	 *            Right portion value
	 * @param invert
	 *            Swap fill colors if true
	 */
	public SplitBar(int appSize, int iconSize, Rect bounds, int v1, int v2, boolean invert) {
		this.size = iconSize;
		this.scale = appSize;
		this.bounds = bounds;

		paint = new Paint();
		paint.setAntiAlias(true);

		// Create fills
		if (!invert) {
			// Both gradients start from the end next to the divider, so each fill is lightest at
			// the split.
			leftFill = new GradientDrawable(Orientation.RIGHT_LEFT, new int[] { 0xff88ff88, 0xff00ff00 });
			rightFill = new GradientDrawable(Orientation.LEFT_RIGHT, new int[] { 0xffff8888, 0xffff0000 });
		} else {
			// invert only swaps which side is green and which is red.
			rightFill = new GradientDrawable(Orientation.RIGHT_LEFT, new int[] { 0xff88ff88, 0xff00ff00 });
			leftFill = new GradientDrawable(Orientation.LEFT_RIGHT, new int[] { 0xffff8888, 0xffff0000 });
		}

		// Calculate position of split
		splitX = this.bounds.left+((float) bounds.width()*((float) v1/((float) v1+v2)));
		
		// Set fill bounds
		leftFill.setBounds(new Rect(this.bounds.left, this.bounds.top, (int) splitX, this.bounds.bottom));
		// The split is computed in float to avoid integer division dropping the ratio to 0. For
		// example, left 10, width 100, v1 30, v2 70 gives 40. Both fills end at the truncated
		// split, so they meet with no gap.
		rightFill.setBounds(new Rect((int) splitX, this.bounds.top, this.bounds.right, this.bounds.bottom));

		// Border widths
		outlineWidth = 0.015f*size;
		// Borders scale with icon size and the divider with app scale. For example, size 200 gives
		// an outline of 3 and an inner border of 2.
		innerBorderWidth = 0.01f*size;
		dividerWidth = 0.0015f*scale;
	}

	/**
	 * Draws the bar.
	 * 
	 * @param canvas
	 *            Android canvas to draw to
	 */
	public final void draw(Canvas canvas) {
		// Draw fills
		leftFill.draw(canvas);
		// Fills are drawables, so the paint is used only for the strokes drawn over them.
		rightFill.draw(canvas);

		paint.setStyle(Style.STROKE);

		// Draw divider
		paint.setStrokeWidth(dividerWidth);
		// Set on every draw because the previous call leaves the paint grey.
		paint.setColor(Color.rgb(0, 0, 0));
		canvas.drawLine(splitX, bounds.top, splitX, bounds.bottom, paint);

		// Draw outer border
		paint.setStrokeWidth(outlineWidth);
		// Strokes are centred on the edge, so the thinner grey stroke drawn next leaves only a
		// thin black band on each side.
		canvas.drawRect(bounds, paint);

		// Draw inner border
		paint.setStrokeWidth(innerBorderWidth);
		paint.setColor(Color.rgb(150, 150, 150));
		canvas.drawRect(bounds, paint);
	}

}
