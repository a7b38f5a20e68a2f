/*
 * Draws a rectangle filled with a vertical colour gradient, with an optional AnimatedText label
 * laid over the same area. Every constructor ends in the RectF-and-width one, which builds a
 * GradientDrawable whose bounds are fixed once, as integers, from the rectangle. It also sizes the
 * label from that rectangle. draw paints the gradient and then the label on top of it. The
 * accessors read the stored rectangle, and the static colour constants give callers ready-made
 * start and end colour pairs.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * Draws a rectangular region with a gradient
 * background which is separate from the theme
 * specific panel drawer utility class.
 */
public final class GradientPanel
{

    /**
     * Held by reference only when the RectF-and-width constructor is called directly; the other
     * constructors pass in a fresh copy. The getters read this live, but the gradient keeps the
     * bounds it was given at construction.
     */
    private RectF bounds;
    /**
     * Stays null when the constructor is given null text; draw checks for this.
     */
    private AnimatedText label;
    private GradientDrawable background;
    private Paint paint;

    /**
     * The colours come in pairs meant for a start and end colour, such as colorBlue (25,25,175)
     * and colorDarkBlue (10,10,175).
     */
    public static final int colorGray = Color.rgb(50,50,50);
    public static final int colorDarkGray = Color.rgb(40,40,40);
    public static final int colorBlue = Color.rgb(25,25,175);
    public static final int colorDarkBlue = Color.rgb(10,10,175);
    public static final int colorNavy = Color.rgb(20,20,125);
    public static final int colorDeepNavy = Color.rgb(5,5,125);
    public static final int colorGreen = Color.rgb(25,175,25);
    public static final int colorDarkGreen = Color.rgb(10,175,10);
    public static final int colorOrange = Color.rgb(175, 75,25);
    public static final int colorDarkOrange = Color.rgb(175,75,10);
    public static final int colorPurple = Color.rgb(125, 25, 175);
    public static final int colorDarkPurple = Color.rgb(125, 10, 175);
    public static final int colorMagenta = Color.rgb(175, 25, 125);
    public static final int colorDarkMagenta = Color.rgb(175, 10, 125);
    public static final int colorTeal = Color.rgb(25, 125, 175);
    public static final int colorDarkTeal = Color.rgb(10, 125, 175);
    public static final int colorRed = Color.rgb(175,25,25);
    public static final int colorDarkRed = Color.rgb(125,10,10);
    public static final int colorYellow = Color.rgb(175, 175, 25);
    public static final int colorMustardYellow = Color.rgb(175, 150, 10);
    public static final int colorTealGreen = Color.rgb(25, 175, 125);
    public static final int colorPeacockGreen = Color.rgb(10, 175, 125);

    /**
     * Converts the integer Rect to a RectF and uses a width factor of 1.0, which gives the label a
     * size factor of 0.3.
     */
    public GradientPanel(Assets a, Rect bounds, int startColor, int endColor,
                         String text, int textColor)
    {
        this(a, new RectF(bounds.left,bounds.top,bounds.right,bounds.bottom),
             startColor, endColor, text, textColor, 1.0f);
    }

    public GradientPanel(Assets a, Rect bounds, int startColor, int endColor,
                         String text, int textColor, float width)
    {
        this(a, new RectF(bounds.left,bounds.top,bounds.right,bounds.bottom),
             startColor, endColor, text, textColor, width);
    }

    /**
     * Copies the caller's RectF, so later changes to it do not reach this panel.
     */
    public GradientPanel(Assets a, RectF bounds, int startColor, int endColor,
                         String text, int textColor)
    {
        this(a, new RectF(bounds.left,bounds.top,bounds.right,bounds.bottom),
             startColor, endColor, text, textColor, 1.0f);
    }

    public GradientPanel(Assets a, RectF bounds, int startColor, int endColor,
                         String text, int textColor, float width)
    {
        this.bounds = bounds;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // TOP_BOTTOM places startColor at the top edge and blends to endColor at the bottom.
        background = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {startColor,endColor});

        // Drawable bounds are integers, so fractions are cut off: a left edge of 10.7 draws from
        // 10.
        background.setBounds((int)bounds.left,(int)bounds.top,
                             (int)bounds.right,(int)bounds.bottom);

        if(text != null)
        {
            // width scales the base factor of 0.3, so a width of 0.5 gives 0.15. The label is
            // given the panel's left, top, width and height.
            label = new AnimatedText(a, 0.3*width,
                    bounds.left,
                    bounds.top,
                    bounds.right - bounds.left,
                    bounds.bottom - bounds.top,
                    text,
                    textColor);
        }
    }

    public final float getTop()
    {
        return bounds.top;
    }

    public final float getBottom()
    {
        return bounds.bottom;
    }

    public final float getLeft()
    {
        return bounds.left;
    }

    public final float getRight()
    {
        return bounds.right;
    }

    public final float getHeight()
    {
        return bounds.bottom - bounds.top;
    }

    /**
     * The background is drawn first so that the label shows on top of it.
     */
    public final void draw(Canvas canvas)
    {
        background.draw(canvas);

        if(label != null)
            label.draw(canvas);
    }

    /**
     * Returns a copy, so callers cannot move the stored rectangle.
     */
    public final RectF getBounds()
    {
        return new RectF(bounds.left,bounds.top,bounds.right,bounds.bottom);
    }

}
