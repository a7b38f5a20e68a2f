/*
 * Draws a horizontal progress bar as three rounded rectangles: a grey outline, a background inset
 * by 8% of the height, and a fill growing from the left in proportion to percent, read as 0 to
 * 100. Every constructor ends in the integer one, so fractional coordinates are cut off. The
 * percent is fixed once the bar is built.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Visual element which indicates a percentage to the user.
 */
public final class ProgressBar
{

    private int originX;
    private int originY;
    private RectF bounds;
    private float percent;
    private float cornerRadius;
    private int progressColor;
    private int backColor;
    private Paint paint;

    private float inset;

    public ProgressBar(float originX, float originY, float width, float height,
                       float percent, int progressColor, int backColor)
    {
        this((int)originX,(int)originY,(int)width,(int)height, percent, progressColor, backColor);
    }

    public ProgressBar(int originX, int originY, int width, int height,
                       float percent, int progressColor, int backColor)
    {
        this.originX = originX;
        this.originY = originY;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.percent = percent;
        bounds = new RectF(this.originX,this.originY,this.originX+width,this.originY+height);
        this.progressColor = progressColor;
        this.backColor = backColor;

        // Height 50 and width 200 give an inset of 4 and a corner radius of 2.5 + 2 = 4.5.
        inset = (float)height * 0.08f;
        cornerRadius = (float)height * 0.05f + (float)width * 0.01f;

    }

    public ProgressBar(RectF bounds, float percent, int progressColor, int backColor)
    {
        this((int)bounds.left,(int)bounds.top,(int)bounds.width(),(int)bounds.height(),percent,
            progressColor,backColor);
    }

    public final void draw(Canvas canvas)
    {
        paint.setColor(Color.rgb(125,125,125));
        canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,paint);

        paint.setColor(backColor);
        canvas.drawRoundRect(new RectF(bounds.left + inset,bounds.top + inset,bounds.right - inset, bounds.bottom - inset),
                             cornerRadius, cornerRadius, paint);

        paint.setColor(progressColor);

        // Values below 0.01 draw no fill. On bounds 0 to 200 with an inset of 4, a value of 50
        // fills from 4 to 0 + 200 × 0.5 − 4 = 96.
        if(percent >= 0.01)
            canvas.drawRoundRect(
                    new RectF(bounds.left + inset,bounds.top + inset,
                              (float)(bounds.left + ((bounds.right - bounds.left) * ((double)percent/100))) - inset,
                              bounds.bottom - inset), cornerRadius, cornerRadius, paint);

    }

}
