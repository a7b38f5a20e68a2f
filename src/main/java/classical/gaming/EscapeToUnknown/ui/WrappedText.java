/*
 * Word-wraps a string to the width of a bounds rectangle and draws it as left-aligned lines from
 * the rectangle's top, optionally over a drop shadow. Breaks depend on the paint's text size, so
 * the public constructor sets the size and then wraps again; draw reads only the resulting lines.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.theme.Assets;

public final class WrappedText extends ScreenListener {

  private RectF bounds;
  private RectF textArea;
  private Paint paint;
  /**
   * Each entry is a String that keeps its trailing space.
   */
  private ArrayList lines;
  /**
   * Filled alongside lines, but draw never reads it.
   */
  private ArrayList linePositions;
  private float textSize;
  private double lineSpacing;
  private Assets assets;  
  private int width; 
  private int height; 
  private float shadowOffset; 
  private boolean shadowEnabled; 
  private int shadowColor;
  private int color;
  private String text;
 

  private void wrapLines(String text) {
    this.lines.clear();
    String[] words = text.split(" ");
    String buffer = "";
    PointF bounds = null;
    for(int i=0; i<words.length; i++) {
      String consider = buffer +words[i]+" ";
      // position of the candidate line centered in the text area
      Rect textBounds = new Rect();
      this.paint.getTextBounds(consider, 0, consider.length(), textBounds);
      // This is where the candidate's left edge would fall if centred in textArea, and it drops
      // below 0 once the candidate is wider than the area. Example: an area 400 wide (centre 200)
      // and a candidate 420 wide give 200 - 210 = -10.
      bounds = new PointF(this.textArea.centerX() - textBounds.width() / 2,
          textBounds.height() / 2 + this.textArea.centerY());
      // On overflow the buffer becomes a line and i-- retries the same word on a fresh line. With
      // an empty buffer an over-wide word is kept anyway, so the loop always advances.
      if(bounds.x < 0 && buffer.length() > 0) {
        this.lines.add(buffer);
        this.linePositions.add(bounds);
        i--;
        buffer = "";
      }
      else {
        buffer = consider;
      }
    }
    this.linePositions.add(bounds);
    this.lines.add(buffer);
  }
  
  private WrappedText(Assets theme, int height, int width, String text, RectF bounds) {
	  
	  	this.width = width;
	  	this.height = height;
	  	
	    this.assets = theme;
		this.bounds = bounds;
		
		this.text = text;
	    
		this.paint = new Paint();
		paint.setAntiAlias(true);
		this.paint.setTypeface(theme.font);
		
		// Only the width affects wrapping; the height only shifts the computed y.
		this.textArea = new RectF(0, 0, this.bounds.right - this.bounds.left, this.height);
		// Width 1080 gives a 24 px base size; height 1920 gives about 101 px line spacing.
		this.textSize = this.width / 45f;
	    this.lineSpacing = this.height / 19.0f;
		this.paint.setTextSize(this.textSize);
		this.color = Color.rgb(225, 225, 225);
		this.lines = new ArrayList();
	    this.linePositions = new ArrayList();
	    this.wrapLines(this.text);
	    this.shadowEnabled = false;
  }

  public WrappedText(Assets theme, int height, int width, String text, RectF bounds, int textSize) {
      
	  this(theme, height, width, text, bounds);
	  
	  // Codes 0 to 6 scale the paint size and the spacing; any other code keeps the base. The
	  // textSize field stays at the base, so getTextSize and draw's first baseline use it.
	  if(textSize == 4) {
    this.paint.setTextSize(this.textSize * 0.75f);
	            this.lineSpacing *= 0.5f;
	  }
	  else if(textSize == 3) {
		        this.paint.setTextSize(this.textSize * 0.8f);
		            this.lineSpacing *= 0.6f;
	  }
	  else if(textSize == 2) {
	    this.paint.setTextSize(this.textSize * 0.9f);
		            this.lineSpacing *= 0.8f;
	  }
	  else if(textSize == 1) {
		  this.paint.setTextSize(this.textSize * 0.92f);
            this.lineSpacing *= 0.88f;
	  }
	  else if(textSize == 0) {
		  this.paint.setTextSize(this.textSize * 1f);
            this.lineSpacing *= 1f;
	  }
	  else if(textSize == 5) {
		  this.paint.setTextSize(this.textSize * 1.5f);
            this.lineSpacing *= 1.5f;
	  }
	  else if(textSize == 6) {
		  this.paint.setTextSize(this.textSize * 1.3f);
          this.lineSpacing *= 1.3f;
	  }
	  // Wraps again because the new size changes the measured widths.
	  this.wrapLines(this.text);
  }
  
  /**
   * Turns the shadow on: color is the shadow colour and the offset applies to both x and y.
   * setColor sets the main text colour.
   */
  public final void setColorAndIndent(float shadowOffset, int color) {
	  
    this.shadowOffset = shadowOffset;
    this.shadowEnabled = true;
    this.shadowColor = color;
  }


  public void draw(Canvas surface) {
    // The shadow pass runs first so the main text is painted over it.
    if(this.shadowEnabled){
      for(int i=0; i<this.lines.size(); i++) {
        this.paint.setColor(shadowColor);
        int indent = (int) (this.bounds.left + this.shadowOffset);
        int height = (int)(this.bounds.top +this.textSize + this.lineSpacing*i + this.shadowOffset);
        String text = (String) this.lines.get(i);
        surface.drawText(text, indent, height, this.paint);
      }
    }
    for(int i=0; i<this.lines.size(); i++) {
      this.paint.setColor(this.color);
      int indent = (int)this.bounds.left;
      // Baseline of line i is top + base size + i*spacing, e.g. top 100, size 24 and spacing 101
      // give 124, 225, 326.
      int height = (int)(this.bounds.top +this.textSize + this.lineSpacing*i);
      String text = (String) this.lines.get(i);
      surface.drawText(text, indent, height, this.paint);
    }
  }
  
  public void setColor(int color) {
	  this.color  = color;
  }
  
  public float getTextSize() {
	  return this.textSize;
  }
  
  public String getText() {
	  return this.text;
  }
}
