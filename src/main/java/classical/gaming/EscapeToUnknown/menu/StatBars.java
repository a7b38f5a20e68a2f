package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import classical.gaming.EscapeToUnknown.ship.Mothership;

/**
 * Two bars at the bottom of the HUD: the upper one shows the speed relative to the
 * maximum speed, the lower one shows the fuel on a scale of 0 to 60.
 */
public final class StatBars {
 private int width,height;
 // source of the displayed values
 private Mothership source;
 // the colored bars
 private GradientDrawable statBar,valueBar;
 // black tracks behind the colored bars
 private Rect statTrack, valueTrack;
 private Paint paint;
 // stroke width of the frames
 private int pad;
// radius of rounded corners of above two
 private int radius;
 // values the bars were last sized for
 private double shownStat, shownFill;

 /**
  * Takes width before height.
  */
 public StatBars(int width,int height,Mothership source){
  this.width = width;
  this.height = height;
  // start values that make the first update size the bars
  shownFill = 0.0;
  shownStat = -1;
  this.source = source;
  statBar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{0xFF00BFFF,0xFF00FF00});
  valueBar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{0xFFFF8800,0xFFFFFF00});
  // the tracks span from 0.30 to 0.59 of the screen width
  statTrack = new Rect((int)(this.width * 0.30),(int)(this.height * 0.97),(int)(this.width * 0.59),(int)(this.height * 0.99));
  valueTrack = new Rect((int)(this.width * 0.30),(int)(this.height * 0.94),(int)(this.width * 0.59),(int)(this.height * 0.96));
  paint = new Paint();
  paint.setAntiAlias(true);
  // Example: a 720 px tall screen gives (int) 2.16 = 2 px frames and corners. Below 334 px this is
  // 0, which Android strokes as a hairline.
  pad = (int)(this.height * 0.003);
  radius = (int)(this.pad * 1.0);
 }

  // resizes the bars when their values changed
   public final void update(){
	   
	    // the speed shown on the upper bar
	    double value =source.getSpeed() * 1.05;

	    // clip to the maximum speed
	    if(value >= source.getMaxSpeed()){value = source.getMaxSpeed();}
	    // This is an exact double comparison, so any change, however small, resizes the bar.
	    if(shownFill != value)
	    {
	      // relative speed in [0,1]
	      double position = (double)value / (double) source.getMaxSpeed();
	      // scale relative length according to width of track
	      int pt = (int)((valueTrack.right - valueTrack.left) * position + valueTrack.left);
	      valueBar.setBounds(valueTrack.left,valueTrack.top,pt,valueTrack.bottom);
	      // remember the shown value
	      shownFill = value;
	    }
   
	    // the fuel shown on the lower bar
	    value = source.getFuel();
	    
	    if(shownStat != value)
	    {
	      // relative fuel on a scale of 0 to 60
	      double position = value / 60.0;
	      int pt = (int)((statTrack.right - statTrack.left) * position + statTrack.left);
	      statBar.setBounds(statTrack.left,statTrack.top,pt,statTrack.bottom);
	      // remember the shown value
	      shownStat = value;
	    }
  
 }
 
 // draw both tracks and bars
  public final void draw(Canvas canvas){
    // draw black background tracks
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xFF000000);
    canvas.drawRect(statTrack, paint);
    canvas.drawRect(valueTrack, paint);
   
    // draw the bars over the tracks
    valueBar.draw(canvas);
    // The frames are drawn after the bars so their stroke covers the bar ends.
    statBar.draw(canvas);
    
    // white frame around tracks
    paint.setColor(Color.rgb(255,255,255));
    paint.setStrokeWidth(pad);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawRoundRect(new RectF(statTrack),radius,radius,paint);
    canvas.drawRoundRect(new RectF(valueTrack),radius,radius,paint);
  }
}
