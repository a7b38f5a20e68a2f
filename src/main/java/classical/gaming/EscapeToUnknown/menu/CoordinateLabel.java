package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;

/**
 * The little box in the bottom left of the HUD that shows the player's x and y coordinates.
 * The label is only rebuilt when the player's coordinates differ from lastX and lastY.
 */
public final class CoordinateLabel {
 
 //Outer rectangle and the bits of session and world needed to draw
 private Paint paint;
 private Rect outerRect;  
 private GameState world;
 private Assets session;
 // the text drawn inside the box
 private AnimatedText label;
 private int width,height,lastX, lastY;

 /**
  * session.buttonIconWarp must be loaded before construction, because the box's right edge is 0.29
  * of the width minus that image's width.
  */
 public CoordinateLabel(GameState world,Assets session,int width,int height){
 
  this.width = width;
  this.height = height;
  
  //store world and session information
  this.world = world;
  this.session = session;
 
  // set up green paint for the label
  paint = new Paint();
  paint.setAntiAlias(true);
  paint.setColor(Color.GREEN);
  paint.setTypeface(session.font);
  // Integer division: a 1280 px wide screen gives 1280 / 45 = 28, not 28.44.
  paint.setTextSize(this.width / 45);
  
  // bounds of the label on the canvas
  outerRect = new Rect((int)(0.04f *this.width), (int)(this.height * 0.932f),
		    (int)(0.29f * this.width - session.buttonIconWarp.getWidth()), (int) (this.height * 0.992f));
  
  // create the label text
  updateLabel();
 }
 
 // rebuild the label from the player's coordinates
   private void updateLabel(){
	   
	    // The int casts truncate toward zero, so x = -3.7 shows as "x: -3".
	    label = new AnimatedText(session, 0.5f, outerRect.left,
				        outerRect.top, outerRect.right - outerRect.left,
				        outerRect.bottom - outerRect.top, "x: "
				                + (int) world.getPlayerX() + "  y: "
				                + (int) world.getPlayerY(),Color.rgb(225, 225, 225));
  
 }
 
  // controls the updating
   public final void refresh(){
	// update the label when the coordinates differ
	    if ((world.getPlayerX() != lastX) || (world.getPlayerY() != lastY)) {
	      updateLabel();
	    }
   }
   // draws the background, the frame and the label
   public final void draw(Canvas canvas){
	     // dark green background
	      paint.setStyle(Paint.Style.FILL);
	      paint.setColor(Color.rgb(5,20,5));
	      canvas.drawRect(outerRect.left, outerRect.top, outerRect.right, outerRect.bottom, paint);
	      // dark gray rounded frame
	      paint.setStyle(Paint.Style.STROKE);
	      // On a 720 px tall screen the frame stroke is 4 px and the corner radius is (int) 4.8 =
	      // 4 px.
	      paint.setStrokeWidth((float) (height / 180.0));
	      paint.setColor(Color.rgb(66, 66,66));
	      canvas.drawRoundRect(new RectF(outerRect.left, outerRect.top,
	    		  outerRect.right, outerRect.bottom), (int) (height / 150.0),
				  (int) (height / 150.0), paint);
	      // draw coordinate label
	      paint.setStyle(Paint.Style.FILL);
	      label.draw(canvas);
   }
}
