/*
 * Draws four corner brackets around a centre point in one colour channel whose brightness pulses.
 * Each pulse call moves that brightness by 3 between 50 and 255, clamping and reversing direction
 * at each end. draw sets the colour on red, green or blue for channel 1, 2 or 3, then strokes two
 * lines per corner.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class PulseBrackets {
	
	/**
	 * alpha is written into a colour channel of Color.rgb, not into transparency, so it controls
	 * brightness.
	 */
	private int centerX, centerY, size, alpha, colorChannel;
	private Paint paint;
	private boolean rising;
	/**
	 * The width is stored so draw can extend each vertical arm by half of it.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private float strokeWidth;
	/**
	 * Each bracket arm runs from size to size/1.5 away from the centre: size 30 gives arms 10 px
	 * long.
	 */
	private final double factor = 1.5;
	
	public PulseBrackets(int min, int centerX, int centerY, int size, int colorChannel, double textScale) {
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.STROKE);
		// min/150 is integer division done before scaling: min 1080 gives 7, times scale 1.0 gives
		// 7. Any min below 150 gives 0, which Android strokes as a hairline.
		this.strokeWidth =  (float) (min/150 * textScale);
		this.paint.setStrokeWidth(this.strokeWidth);
		this.centerX = centerX;
		this.centerY = centerY;
		this.size = size;
		this.alpha = 50;
		this.rising = true;
		this.colorChannel = colorChannel;
	}

	public final void pulse() {
		if (this.rising) {
			// Starting at 50, a rise of 3 per call reaches 254 after 68 calls and is clamped to
			// 255 on the next.
			this.alpha+=3;
			if (this.alpha>=255) {
				this.alpha = 255;
				this.rising = !this.rising;
			}
		}
		else {
			this.alpha-=3;
			if (this.alpha<=50) {
				this.alpha = 50;
				this.rising = !this.rising;
			}
		}
	}
	
	public final void draw(Canvas canvas) {
		// Any other channel value sets no colour here, so the paint keeps its previous colour,
		// which is black for a fresh Paint.
		if (this.colorChannel==1) {
			this.paint.setColor(Color.rgb(this.alpha, 0, 0));
		}
		else if (this.colorChannel==2) {
			this.paint.setColor(Color.rgb(0, this.alpha, 0));
		}
		
		else if (this.colorChannel==3) {
			this.paint.setColor(Color.rgb(0, 0, this.alpha));
		}
		// Lengthens each vertical arm by half the stroke width so that it covers the end of the
		// horizontal arm at the corner.
		int endLine = (int) (this.strokeWidth/2);
		// Top-left corner: the vertical arm first, then the horizontal arm.
		canvas.drawLine(this.centerX-this.size, (float) (this.centerY-(this.size/this.factor)), this.centerX-this.size, this.centerY-this.size-endLine, this.paint);
		canvas.drawLine(this.centerX-this.size, (float) (this.centerY-this.size), (float) (this.centerX-(this.size/this.factor)), this.centerY-this.size, this.paint);
		
		// Bottom-right corner, mirroring the top-left one through the centre.
		canvas.drawLine(this.centerX+this.size, (float) (this.centerY+(this.size/this.factor)), this.centerX+this.size, this.centerY+this.size+endLine, this.paint);
		canvas.drawLine(this.centerX+this.size, (float) (this.centerY+(this.size)), (float) (this.centerX+(this.size/this.factor)), this.centerY+this.size, this.paint);
		
		// Bottom-left corner.
		canvas.drawLine(this.centerX-this.size, (float) (this.centerY+(this.size/this.factor)), this.centerX-this.size, this.centerY+this.size+endLine, this.paint);
		canvas.drawLine(this.centerX-this.size, (float) (this.centerY+(this.size)), (float) (this.centerX-(this.size/this.factor)), this.centerY+this.size, this.paint);
		
		// Top-right corner.
		canvas.drawLine(this.centerX+this.size, (float) (this.centerY-(this.size/this.factor)), this.centerX+this.size, this.centerY-this.size-endLine, this.paint);
		canvas.drawLine(this.centerX+this.size, (float) (this.centerY-this.size), (float) (this.centerX+(this.size/this.factor)), this.centerY-this.size, this.paint);
	}
}
