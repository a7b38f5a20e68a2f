/*
 * Draws a rounded rectangle: a fill colour at the stored alpha, then a stack of stroked outlines
 * stepping outward from the bounds, each a darker gray. Stroke width, corner radius and layer
 * count all derive from the width given to the constructor.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RoundedBorder {
  
  private Paint paint;
  private RectF bounds;
  /**
   * hasOutline and inward start false and nothing in this class sets them, so draw runs only the
   * fill and the outward loop.
   */
  private int strokeWidth, radius, layers, stepRed, stepGreen, stepBlue, baseRed, baseGreen, baseBlue, fillColor, width, outlineColor, alpha;
  private boolean hasOutline, inward;

  public RoundedBorder(int width, RectF bounds,  int color) {

    this.width = width;
    this.bounds = bounds;

    this.paint = new Paint();
    paint.setAntiAlias(true);
    this.alpha = 0;
    
    // 0.5% of width: width 1080 gives stroke 5, 5 layers, radius 10 and a step of 25, so the
    // layers go gray 125, 100, 75, 50, 25. Below width 200 the stroke is 0 and layers is forced to
    // 1.
    this.strokeWidth = (int)(this.width *0.005);
    this.layers = (int)(this.strokeWidth*1);
    if(this.layers <= 0)
    	this.layers = 1;
    this.radius = (int)(this.strokeWidth*2);
    this.stepRed = 125/this.layers;
    this.stepGreen = 125/this.layers;
    this.stepBlue = 125/this.layers;
    this.fillColor = color;
    
    baseRed = 125;
    baseGreen = 125;
    baseBlue = 125;
    this.hasOutline = false;
    this.inward = false;
  }



  public void draw(Canvas surface) {  
    
    paint.setColor(this.fillColor);
    paint.setStyle(Paint.Style.FILL);
    // Must follow setColor, which resets alpha; since alpha starts at 0 the fill is fully
    // transparent.
    paint.setAlpha(this.alpha);
    surface.drawRoundRect(this.bounds, this.radius, this.radius, paint);
    
    if(this.hasOutline) {
        paint.setColor(this.outlineColor);
        paint.setStyle(Paint.Style.FILL);
        surface.drawRoundRect(this.bounds, this.radius, this.radius, paint);    	
    }
    
    // inner layers first, then the outer ones, each darker than the last
    for(int i=0; i<this.layers && this.inward; i++){
      paint.setAlpha(255);
      paint.setColor(Color.rgb(
        baseRed-stepRed*i, 
        baseGreen-stepGreen*i, 
        baseBlue-stepBlue*i));
      paint.setStrokeWidth(this.strokeWidth);
      paint.setStyle(Paint.Style.STROKE);
      surface.drawRoundRect(new RectF(
        this.bounds.left+i, this.bounds.top+i, 
        this.bounds.right-i, this.bounds.bottom-i), 
        this.radius, this.radius, paint);
    }
    
    for(int i=0; i<this.layers; i++){
      paint.setAlpha(255);
      paint.setColor(Color.rgb(
        baseRed-stepRed*i, 
        baseGreen-stepGreen*i, 
        baseBlue-stepBlue*i));
      paint.setStrokeWidth(this.strokeWidth);
      paint.setStyle(Paint.Style.STROKE);
      
      // Layer i grows the rectangle by i pixels per side, so the layers nest outward.
      surface.drawRoundRect(new RectF(
        this.bounds.left-i, this.bounds.top-i, 
        this.bounds.right+i, this.bounds.bottom+i), 
        this.radius, this.radius, paint);
    }
  }
}
