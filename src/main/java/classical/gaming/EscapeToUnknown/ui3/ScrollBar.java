package classical.gaming.EscapeToUnknown.ui3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * bounds is the touch area of the bar; barRect is the narrow track drawn centred inside it.
 */
public final class ScrollBar
{
    private Paint paint;
    private int thickness;
    private RectF barRect, bounds;
    // the narrow track drawn on canvas, and the bounds holding the scroll bar

    // precondition: thickness - scales the width of the drawn track,
    //               bounds - the area holding the scroll bar, the slider moves vertically along it
    public ScrollBar(int thickness, RectF bounds)
    {
        this.thickness = thickness;
        this.bounds = bounds;
        // The track is 2.4% of thickness wide; e.g. thickness 1000 gives a track 24 wide.
        barRect = new RectF(bounds.centerX() - (this.thickness * 0.012f), this.bounds.top, bounds.centerX() +
                (this.thickness * 0.012f), this.bounds.bottom);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    // returns the left side of the boundaries which holds the scroll bar
    public final float getLeft()
    {
        return bounds.left;
    }

    // returns the right side of the boundaries holding the scroll bar
    public final float getRight()
    {
        return bounds.right;
    }

    // returns the top edge of the boundaries formed from initializing parameter
    public final float getTop()
    {
        return bounds.top;
    }

    // returns the bottom edge of the boundaries formed from the initializing parameter
    public final float getBottom()
    {
        return bounds.bottom;
    }

    // returns the height of the boundaries holding the scroll bar
    public final float getHeight()
    {
        return bounds.height();
    }

    // precondition: canvas - the Canvas to draw on, offsetY - the position of the slider from 0 (top) to 1 (bottom),
    //               sliderHeight - the height of the slider as a fraction of the track
    // postcondition: the track lines and the slider are drawn on the canvas
    public final void draw(Canvas canvas, float offsetY, float sliderHeight)
    {
        // Caps the slider at the full track. offsetY is not clamped, so values outside 0..1 draw
        // the slider past the track ends.
        if (sliderHeight > 1.0f)
            sliderHeight = 1.0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barRect.width()/ 20.0f);
        paint.setColor(Color.rgb(125, 125, 125));
        canvas.drawLine(barRect.left, barRect.top, barRect.left, barRect.bottom, paint);
        canvas.drawLine(barRect.right, barRect.top, barRect.right, barRect.bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(15, 125, 150));
        // The slider travels over the track height minus its own height; e.g. track 400 and
        // fraction 0.4 give a slider 160 tall with 240 of travel, and offsetY 0.5 puts its top 120
        // down.
        float slider = barRect.height() * sliderHeight;
        canvas.drawRect(barRect.left + (barRect.width() * 0.15f), barRect.top + ((barRect.height() - slider) * offsetY),
                barRect.right - (barRect.width() * 0.15f), barRect.top + ((barRect.height() - slider) * offsetY) + slider, paint);
    }
}
