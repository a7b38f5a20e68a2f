/*
 * Runs a timed frame animation for the battle view. Each update lowers a countdown by a step
 * chosen by the mode and toggles a blink flag. Each draw renders the green outer frame, a triangle
 * while the flag is set, then the inner rect with a yellow dash pattern whose phase follows the
 * countdown. Once the countdown reaches zero, updates call the owner's finish callback.
 */
package classical.gaming.EscapeToUnknown.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.Point;
import android.graphics.RectF;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat3.BattleView;

// Draws a green frame with a blinking play triangle and a yellow dashed inner border
// until the timer runs out, then notifies the owner
public final class BlinkFrame extends Effect {
	private AudioController host;
	/**
	 * Starts at 100, so the effect lasts 100, 50, 20 or 2 updates for modes 0 to 3; any other mode
	 * never lowers it.
	 */
	private int timer = 100;
	private RectF outerRect;
	private RectF innerRect;
	private Paint yellowPaint;
	private Paint greenPaint;
	private int mode;
	private BattleView owner;
	private int strokeWidth;
	private boolean blinking = true;
	
	public BlinkFrame(final AudioController host, final BattleView owner, final int strokeWidth, final RectF outerRect,
			final RectF innerRect, final int mode) {
		this.host = host;
		this.mode = mode;
		this.outerRect = outerRect;
		this.innerRect = innerRect;
		this.owner = owner;
		this.strokeWidth = strokeWidth;
		
		// green rectangle paint
		greenPaint = new Paint();
		greenPaint.setAntiAlias(true);
		greenPaint.setStrokeWidth(strokeWidth);
		greenPaint.setStyle(Paint.Style.STROKE);
		greenPaint.setColor(Color.GREEN);
		
		// yellow dashed line paint
		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);
		yellowPaint.setStrokeWidth((float) (strokeWidth * 1.5));
		yellowPaint.setStyle(Paint.Style.STROKE);
		
		// sound
		this.host.playSound(100);
	}
	
	@Override
	public final void update() {
		// higher modes count the timer down faster
		switch (mode) {
			case 0:
			{
				timer -= 1;
				break;
			}
			case 1:
			{
				timer -= 2;
				break;
			}
			case 2:
			{
				timer -= 5;
				break;
			}
			case 3:
			{
				timer -= 50;
				break;
			}
		}
		
		// This check is not latched, so the owner is called again on every update after the
		// countdown ends.
		if (timer <= 0) {
			owner.animationFinished();
		}
		
		// Only counts that are multiples of 5 change the flag. In mode 0 it turns off at 90 and
		// back on at 85, so the triangle hides for 5 of every 15 updates. Mode 3 hits only 50 (on)
		// and 0 (off).
		if (timer % 5 == 0) {
			if (blinking && timer % 15 == 0) {
				blinking = false;
			}
			else {
				blinking = true;
			}
		}
	}
	
	@Override
	public final void draw(final Canvas canvas) {
		// nothing to draw until both rects are set
		if (innerRect != null && outerRect != null) {
			greenPaint.setStrokeWidth(strokeWidth * 1.5f);
			greenPaint.setStyle(Style.STROKE);
			greenPaint.setColor(Color.GREEN);
			canvas.drawRect(outerRect, greenPaint);
			if (blinking) {
				greenPaint.setStyle(Style.FILL);
				
				// Triangle corners are fractions of the outer rect: for a rect at 0,0 sized 100 by
				// 200 the points are (28,50), (28,130) and (75,90), filled green and then outlined
				// in black.
				float horizDelta = outerRect.right - outerRect.left;
				float vertDelta = outerRect.bottom - outerRect.top;
				Point a = new Point((int) (outerRect.left + horizDelta * 0.28d),
						(int) (outerRect.top + vertDelta * 0.25d));
				Point b = new Point((int) (outerRect.left + horizDelta * 0.28d),
						(int) (outerRect.top + vertDelta * 0.65d));
				Point c = new Point((int) (outerRect.left + horizDelta * 0.75d),
						(int) (outerRect.top + vertDelta * 0.45d));
				
				greenPaint.setStrokeWidth(strokeWidth);
				greenPaint.setStyle(Style.FILL);
				Path path = new Path();
				greenPaint.setColor(Color.GREEN);
				path.setFillType(FillType.EVEN_ODD);
				path.moveTo(a.x, a.y);
				path.lineTo(b.x, b.y);
				path.lineTo(c.x, c.y);
				path.lineTo(a.x, a.y);
				path.close();
				canvas.drawPath(path, greenPaint);
				
				greenPaint.setStyle(Style.STROKE);
				greenPaint.setStrokeWidth(strokeWidth);
				Path path2 = new Path();
				greenPaint.setColor(Color.BLACK);
				path2.moveTo(a.x, a.y);
				path2.lineTo(b.x, b.y);
				path2.lineTo(c.x, c.y);
				path2.lineTo(a.x, a.y);
				path2.close();
				canvas.drawPath(path2, greenPaint);
			}
			
			// The paint is in stroke mode on both branches here, so this draws only a black border
			// around the inner rect, not a fill.
			greenPaint.setColor(Color.BLACK);
			canvas.drawRect(innerRect, greenPaint);
			// draw lateral flowing dash lines
			yellowPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth * 2}, timer));
			canvas.drawRect(innerRect, yellowPaint);
		}
	}
	
	@Override
	public final void finish() {
		// not used
	}
}
