/*
 * Draws one bitmap stretched to fill a rectangle, framed by a white border panel, backed by a
 * black panel when selected, or faded when dimmed. Every constructor ends in the three-argument
 * one, which builds the paint and fits the matrix; the other two then clear the border flag.
 * markSelected and dim only change how later drawAt calls paint.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;

public final class BitmapSprite {
  
  private Matrix matrix;
  private Bitmap bitmap;
  private RectF bounds;
  private Paint paint;
  private boolean bordered;
  private boolean selected;
  /**
   * Null until dim is called; only the plain, unselected and unbordered branch of drawAt applies
   * it.
   */
  private Integer alpha;
  private Assets assets;

  public BitmapSprite(Assets theme, float width, Bitmap image) {
    // A square of side width at the origin, e.g. width 96 gives (0,0)-(96,96), with no border.
    this(theme, new RectF(0.0f, 0.0f, 0.0f + width, 0.0f + width), image);
    this.bordered = false;
  }
  
  /**
   * The byte argument is never read; it only selects this overload.
   */
  public BitmapSprite(Assets theme, RectF bounds, Bitmap image, byte notBordered) {
    this(theme, bounds, image);
    this.bordered = false;
  }
  
  public BitmapSprite(Assets theme, RectF bounds, Bitmap image) {
    this.assets = theme;
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setFilterBitmap(true);
    this.paint.setTypeface(theme.font);
    this.bounds = bounds;
    this.bitmap = image; 
    
    this.bordered = true;
    this.matrix= new Matrix();
    // Needs a non-null bitmap, since fitMatrix reads its size.
    this.fitMatrix(this.bounds);
    this.selected = false;
  }
  
  private void fitMatrix(RectF frame) {
    this.matrix.reset();
    float frameWidth = frame.right - frame.left;
    float frameHeight = frame.bottom - frame.top;
    // Each axis is scaled on its own, so aspect ratio is not kept: a 64x32 bitmap in a 128x128
    // frame gets scale 2 by 4, then is moved to the frame's top-left.
    float scaleWidth = frameWidth / (float)this.bitmap.getWidth();
    float scaleHeight = frameHeight / (float)this.bitmap.getHeight();
    this.matrix.setScale(scaleWidth, scaleHeight);
    this.matrix.postTranslate(frame.left, frame.top);
  }

  
  public void markSelected() {
    this.selected = true;
  }

  public void draw(Canvas surface) {
    this.drawAt(surface, 0.0f, 0.0f, false);
  }
  
  public void drawAt(Canvas surface, float x, float y, boolean refresh) {
    // Reset on each call so a dim alpha cannot carry into the selected or bordered branches.
    this.paint.setAlpha(255);
    // The offset goes into a copy and bounds never moves. With refresh false the matrix keeps its
    // last fit, while the panels below still add x and y.
    if(refresh)
    	this.fitMatrix(new RectF(this.bounds.left + x, this.bounds.top + y, 
              this.bounds.right + x, this.bounds.bottom + y));
    
    // Order matters: the black panel comes first so it sits behind the bitmap, and the 2-wide
    // white border comes last so it sits on top.
    if(this.selected && this.bordered) {
	    PanelDrawer.drawSizedPanel(surface, new RectF(this.bounds.left + x, 
	            this.bounds.top + y, this.bounds.right + x, this.bounds.bottom + y), Color.rgb(0,0,0), 0);
    	 surface.drawBitmap(this.bitmap, this.matrix, this.paint);
    	 
		    PanelDrawer.drawSizedPanel(surface, new RectF(this.bounds.left + x, 
		            this.bounds.top + y, this.bounds.right + x, this.bounds.bottom + y), Color.WHITE, 2);
    }
    else if(this.selected){
    	  PanelDrawer.drawSizedPanel(surface, new RectF(this.bounds.left + x, 
	            this.bounds.top + y, this.bounds.right + x, this.bounds.bottom + y), Color.rgb(0,0,0), 0);
    	  surface.drawBitmap(this.bitmap, this.matrix, this.paint);
    }
    else if(this.bordered){
    	surface.drawBitmap(this.bitmap, this.matrix, this.paint);
		    PanelDrawer.drawSizedPanel(surface, new RectF(this.bounds.left + x, 
		            this.bounds.top + y, this.bounds.right + x, this.bounds.bottom + y), Color.WHITE, 2);
    }
    else {
        if(this.alpha != null)
            this.paint.setAlpha(this.alpha);
    	surface.drawBitmap(this.bitmap, this.matrix, this.paint);
    }
  }
  
  public void dim() {
    // 60 of 255, roughly a quarter opacity.
    this.alpha = 60;
  }
  
  public RectF getBounds() {
    return this.bounds;
  }

  public float getHeight() {
	  return this.bounds.bottom - this.bounds.top;
  }
  
  public float getWidth() {
	  return this.bounds.right - this.bounds.left;
  }
}
