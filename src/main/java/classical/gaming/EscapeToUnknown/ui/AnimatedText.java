/*
 * Draws one line of text inside a rectangle, centred by default or left-aligned, and can make its
 * colour pulse between a base colour and a target colour. The constructor fixes the bounds, text
 * size and base colour, and works out the baseline origin; setText and alignLeft recompute that
 * origin. After setTargetColor starts the animation, each update moves a step counter toward 30
 * and back toward 0. While animating, draw paints with the colour blended for the current step,
 * under an optional black shadow offset one pixel up and left.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class AnimatedText {
	
	private float x, y, width, height;
	private Paint paint;
	private int red, green, blue, currentRed, currentGreen, currentBlue,
			targetRed, targetGreen, targetBlue, step, align;
	private boolean shadow, animating, expanding;
	private String text;
	private RectF bounds;
	private PointF origin;
	@SuppressWarnings("CanBeFinal")
	private Assets theme;

	public AnimatedText(Assets theme, double textScale, float x, float y,
			float width, float height, String text, int color) {
		this.theme = theme;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.text = text;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTypeface(this.theme.font);
		this.paint.setStyle(Paint.Style.FILL);
		// The text size is a fifth of the width times the scale: a width of 200 with scale 1.0
		// gives a size of 40.
		this.paint.setTextSize((float) (this.width / 5 * textScale));
		this.red = Color.red(color);
		this.green = Color.green(color);
		this.blue = Color.blue(color);
		// 2 means centred and 1 means left-aligned; computeOrigin leaves x at 0 for any other
		// value.
		this.align = 2;
		this.bounds = new RectF(this.x, this.y, this.x + this.width, this.y
				+ this.height);
		this.origin = this.computeOrigin(this.text, this.bounds, this.paint);
		this.shadow = false;
		this.expanding = true;
		this.animating = false;
	}

	public AnimatedText(Assets theme, double textScale, RectF bounds,
			String text, int color) {
		this(theme, textScale, bounds.left, bounds.top, bounds.width(),
				bounds.height(), text, color);
	}

	/**
	 * Blends linearly from start toward end by the fraction (step+1)/31, so step 0 moves 1/31 of
	 * the way and step 30 reaches the end value. For example, start 0, end 255 and step 14 give
	 * 15/31 of 255, about 123.4, which truncates to 123. Equal channels return the end value
	 * directly.
	 */
	private int stepColor(int start, int end) {
		double factor = (this.step + 1) / 31.0;
		int result = 0;
		if (start == end) {
			result = end;
		} else if (start > end) {
			result = (int) (start - (factor * (start - end)));
		} else if (start < end) {
			result = (int) (start + (factor * (end - start)));
		}
		return result;
	}

	/**
	 * x is the box centre minus half the measured text width when centred, or the left edge when
	 * left-aligned. The baseline sits a third of the text size below the box centre, which lowers
	 * the glyphs so they look vertically centred.
	 */
	private PointF computeOrigin(String text, RectF bounds, Paint paint) {
		float x = 0.0f;
		if (this.align == 2) {
			x = bounds.centerX() - this.paint.measureText(text) / 2;
		} else if (this.align == 1) {
			x = bounds.left;
		}
		float y = bounds.centerY() + paint.getTextSize() / 3;
		return new PointF(x, y);
	}

	/**
	 * Reapplies the current text only so that the origin is recomputed with the new alignment.
	 */
	public final void alignLeft() {
		this.align = 1;
		this.setText(this.text);
	}

	public final void draw(Canvas canvas) {
		this.paint.setStyle(Paint.Style.FILL);
		// The shadow is drawn first so that the coloured text overlays it.
		if (this.shadow) {
			this.paint.setColor(Color.rgb(0,0,0));
			canvas.drawText(this.text, this.origin.x - 1, this.origin.y - 1,
					this.paint);
		}
		if (this.animating == false) {
			this.paint.setColor(Color.rgb(this.red, this.green, this.blue));
			canvas.drawText(this.text, this.origin.x, this.origin.y, this.paint);
		} else {
			this.paint.setColor(Color.rgb(
					this.currentRed, this.currentGreen, this.currentBlue));
			canvas.drawText(this.text, this.origin.x, this.origin.y, this.paint);
		}
	}

	public final void setText(String text) {
		this.text = text;
		this.origin = this.computeOrigin(this.text, this.bounds, this.paint);
	}

	public final void enableShadow() {
		this.shadow = true;
	}

	/**
	 * Resets the step to 0 and computes the first blended colour at once, so the very next draw
	 * already shows it rather than the base colour.
	 */
	public final void setTargetColor(int color) {
		this.targetRed = Color.red(color);
		this.targetGreen = Color.green(color);
		this.targetBlue = Color.blue(color);
		this.step = 0;
		this.animating = true;
		this.currentRed = this.stepColor(this.red, this.targetRed);
		this.currentGreen = this.stepColor(this.green, this.targetGreen);
		this.currentBlue = this.stepColor(this.blue, this.targetBlue);
	}

	/**
	 * Bounces the step between 0 and 30. On reaching either end it flips direction and returns
	 * without recomputing, so that frame keeps the previous colour. The counter also advances
	 * before any target is set, but draw uses the blended colour only while animating.
	 */
	public final void update() {
		if (this.expanding) {
			this.step++;
			if (this.step >= 30) {
				this.expanding = false;
				return;
			}
		} else if (!this.expanding) {
			this.step--;
			if (this.step <= 0) {
				this.expanding = true;
				return;
			}
		}
		this.currentRed = this.stepColor(this.red, this.targetRed);
		this.currentGreen = this.stepColor(this.green, this.targetGreen);
		this.currentBlue = this.stepColor(this.blue, this.targetBlue);
	}
}
