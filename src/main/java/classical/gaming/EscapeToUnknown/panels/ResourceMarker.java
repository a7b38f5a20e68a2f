/*
 * Draws a square, tappable tile showing a Character's icon and two numbers, or the word "depleted"
 * once the second number is no longer positive. Both numbers are read from the Character once, at
 * construction, so the tile doesn't reflect later changes until it is rebuilt. ResourceMarkerGroup
 * uses containsPoint for hit testing and getNode to pass the Character to the screen.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.entity.Character;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class ResourceMarker {

	public ResourceMarker(Assets assets, int screenHeight, float centerX,
			float centerY, float sizeHalf, float size, Bitmap iconBitmap,
			Character resource) {
		this.assets = assets;
		this.screenHeight = screenHeight;
		this.myResource = resource;
		this.iconBitmap = iconBitmap;
		this.centerX = centerX;
		this.centerY = centerY;
		this.sizeHalf = sizeHalf;
		this.size = size;
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		// value1 is the amount and value2 the health, and each is captured only at this point.
		this.value1 = this.myResource.getAmount();
		this.value2 = this.myResource.getHealth();
	}

	public final Character getNode() {
		return this.myResource;
	}

	public final void draw(Canvas canvas) {
		PanelDrawer.drawBorderedPanel(canvas, new RectF(this.centerX
				- this.sizeHalf, this.centerY - this.sizeHalf, this.centerX
				+ this.sizeHalf, this.centerY + this.sizeHalf),
				Color.rgb(0, 0, 0), 2);
		// padding is 10% of the tile size and padding2 is 5%. For example, size 100 puts the
		// icon's top 10 below the tile's top edge, and each text row is 12.5 tall.
		float padding = 0.1f * this.size;
		float padding2 = 0.05f * this.size;
		// The tile shows as depleted when health is zero or negative.
		if (this.value2 > 0) {
			canvas.drawBitmap(this.iconBitmap, this.centerX
					- this.iconBitmap.getWidth() / 2.0f, this.centerY
					- this.sizeHalf + padding, this.textPaint);
			// Shows the amount in yellow in a row 0.125 × size tall, padding2 below the icon, with
			// text size screenHeight / 65.
			PanelDrawer.drawText(canvas,
					this.assets.font,
					new StringBuilder()
							.append(this.value1).toString(),
					new RectF(this.centerX - this.sizeHalf, this.centerY
							- this.sizeHalf + padding
							+ this.iconBitmap.getHeight() + padding2,
							this.centerX + this.sizeHalf,
							this.centerY - this.sizeHalf + padding
									+ this.iconBitmap.getHeight()
									+ padding2 + 0.125f * this.size),
					this.screenHeight / 65.0f, Color.rgb(225, 225, 25), 2);
			// Shows the health in green in the next row, padding2 below the amount row.
			PanelDrawer.drawText(canvas,
					this.assets.font,
					new StringBuilder()
							.append(this.value2).toString(),
					new RectF(this.centerX - this.sizeHalf, this.centerY
							- this.sizeHalf + padding
							+ this.iconBitmap.getHeight() + padding2 + 0.125f
							* this.size + padding2, this.centerX
							+ this.sizeHalf,
							this.centerY - this.sizeHalf + padding
									+ this.iconBitmap.getHeight()
									+ padding2 + 0.125f * this.size
									+ padding2 + 0.125f * this.size),
					this.screenHeight / 65.0f, Color.rgb(25, 225, 25), 2);
		} else {
			// The word fills the whole tile in red, at the slightly larger text size of
			// screenHeight / 57.5.
			PanelDrawer
					.drawText(
							canvas,
							this.assets.font,
							"depleted",
							new RectF(this.centerX - this.sizeHalf, this.centerY
									- this.sizeHalf, this.centerX
									+ this.sizeHalf, this.centerY
									+ this.sizeHalf), this.screenHeight / 57.5f,
							Color.rgb(225, 25, 25), 2);
		}
	}

	/**
	 * The bounds include the edges. Tiles in a group sit padding apart, so a single point cannot
	 * fall inside two of them.
	 */
	public final boolean containsPoint(float x, float y) {
		return x >= this.centerX - this.sizeHalf
				&& x <= this.centerX + this.sizeHalf
				&& y >= this.centerY - this.sizeHalf
				&& y <= this.centerY + this.sizeHalf;
	}

	private Bitmap iconBitmap;
	private float centerX;
	private float centerY;
	private float sizeHalf;
	private float size;
	private Assets assets;
	private int screenHeight;
	private Paint textPaint;
	private Character myResource;
	private int value1;
	private int value2;
}
