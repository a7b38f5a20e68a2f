/*
 * Paints a green band whose opacity rises from transparent on the left to nearly opaque on the
 * right, filling the given height and barFraction of the width. shift slides the band sideways,
 * and getSegmentWidth reports its width, 200 for width 1000.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class GradientBar {

    private int width;
    private int height;

    public GradientBar(final int h, final int w) {
        width = w;
        height = h;
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    
    public final int getSegmentWidth() {
        return (int)(barFraction * width);
    }
    
    private final double barFraction = .2;

    private final double steps = 20;
    private Paint paint;

    public final void drawGradient(double shift, Canvas canvas) {

        // The band is cut into twenty slices with alpha i*12.5, from 0 for the first slice to 237
        // for the last.
        for (int i = 0; i < steps; i++) {
            paint.setColor(Color.rgb(0, 250, 0));
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha((int)(i * (250d / steps)));

            canvas.drawRect(new RectF((float)(i * (barFraction * width) / steps + shift)
                    ,0,
                    (float)((i+1) * (barFraction * width) / steps + shift)
                    ,height
                    ), paint);
        }
    }
}
