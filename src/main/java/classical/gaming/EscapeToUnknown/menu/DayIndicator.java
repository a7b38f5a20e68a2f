/*
 * Draws a horizontal day-progress bar near the bottom-right of the screen, with a text label over
 * it. The constructor fixes the bar's rectangle once from the screen size and the hourglass icon
 * width. setTime stores the hour and creates the label on its first call, and every call after
 * that only replaces the text. draw paints the black background, the green fill, the grey rounded
 * outline and then the label, so nothing is written over the bar's text until setTime has run at
 * least once.
 */
package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class DayIndicator extends ScreenListener
{
    private int screenWidth;
    private int screenHeight;
    
    /**
     * Hour of the day set by setTime. draw divides it by 24 to get the filled fraction of the bar.
     */
    private int progress;
    
    private Rect bounds;
    private Paint paint;
    private Assets assets;
    
    private AnimatedText label;
    
    /**
     * The screen height comes before the width in this parameter list, which is the reverse of the
     * field order.
     */
    public DayIndicator( Assets assets, int screenHeight, int screenWidth )
    {
        this.assets = assets;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        
        paint = new Paint();
        paint.setAntiAlias( true );
        
        // Left edge starts 60% across plus the hourglass icon width; right edge is 85.1% across;
        // the bar covers 93.2%–99.2% of the height. At 800x480 that gives top 447, right 680 and
        // bottom 476.
        bounds = new Rect( (int)( 0.60f * this.screenWidth + this.assets.buttonIconHourglass.getWidth() ), (int)( this.screenHeight * 0.932f ), (int)( 0.851f * this.screenWidth ), (int)( this.screenHeight * 0.992f ) );
    }
    
    public void setTime( int currentHour, int currentDay, int totalTime )
    {
        progress = currentHour;
        
        if ( label == null )
        {
            // The label is built once, sized to the bar's bounds, so later calls keep the same
            // placement.
            label = new AnimatedText( assets, 0.6, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top, "Day " + currentDay + ", " + totalTime, -1 );
        }
        
        label.setText( "Day " + currentDay + ", " + totalTime );
    }
    
    public void draw( Canvas canvas )
    {
        paint.setStyle( Paint.Style.FILL );
        paint.setColor( Color.rgb( 0, 0, 0 ) );
        
        canvas.drawRect( bounds.left, bounds.top, bounds.right, bounds.bottom, paint );
        
        paint.setColor( Color.rgb( 0, 40, 0 ) );
        
        // Fill width is progress/24 of the bar width, so hour 12 on a 200-pixel bar fills 100
        // pixels from the left edge.
        canvas.drawRect( bounds.left, bounds.top, (float)( bounds.left + (double)( (double)( (double)progress / 24.0 ) * (double)( bounds.right - bounds.left ) ) ), bounds.bottom, paint );
        
        paint.setStyle( Paint.Style.STROKE );
        paint.setStrokeWidth( (float)( screenHeight / 180.0 ) );
        paint.setColor(Color.rgb( 66, 66, 66));
        
        // Corner radius is screenHeight/150, for example 3 pixels at a height of 480.
        canvas.drawRoundRect( new RectF( bounds.left, bounds.top, bounds.right, bounds.bottom ), (int)( screenHeight / 150.0 ), (int)( screenHeight / 150.0 ), paint );
        
        if ( label != null )
            label.draw( canvas );
    }
}
