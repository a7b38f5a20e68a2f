/*
 * Draws a panel holding a population icon and two text rows for the selected colony, with values
 * shortened using k and M suffixes. setCity must run before draw; it caches the colony and the
 * stats object that draw reads. Nothing is drawn unless the colony is surveyed and its stats are
 * not null.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.entity.Bounty;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

import java.text.DecimalFormat;

//Population label
public final class PopulationLabel {

	public PopulationLabel(Assets assets, int screenWidth, int screenHeight,
			float poY, float poX) {
		this.assets = assets;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.poX = poX;
		this.poY = poY;
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTypeface(this.assets.font);
	}

	public static void prepare() {
	}

	/**
	 * Draws only after setCity has supplied stats that are not null, and only while the city
	 * reports isSurveyed(). Calling draw before setCity throws, because city is dereferenced
	 * first.
	 */
	public final void draw(Canvas canvas) {
		if (this.city.isSurveyed()) {
			if (this.cityStats != null) {
				Bitmap bitmap = this.assets.populationHumanoidIcon;
				// The row labelled "Population" shows getValue(), and the row labelled "(Max)"
				// shows getMax().
				double maxPopulation = cityStats.getValue();
				double population = cityStats.getMax();
				// The panel's horizontal half-extent comes from labelHeight and its vertical
				// half-extent from labelWidth. For example, a 1920×1080 screen gives labelWidth
				// 384 and labelHeight 270, so the panel is 270 wide and 384 tall, centred on (poX,
				// poY).
				float labelWidth = this.screenWidth * 0.2f;
				float labelHeight = this.screenHeight * 0.25f;
				float edgeToCenter = labelWidth / 2.0f;
				float widthToCenter = labelHeight / 2.0f;
				float scaledPadding = 0.08f * labelWidth;
				PanelDrawer.drawBorderedPanel(canvas, new RectF(this.poX
						- widthToCenter, this.poY - edgeToCenter, this.poX
						+ widthToCenter, this.poY + edgeToCenter), Color.rgb(0,
						0, 0), 2);
				// The icon is centred horizontally, with its top placed scaledPadding below the
				// panel's top edge.
				canvas.drawBitmap(bitmap, this.poX - bitmap.getWidth() / 2.0f,
						this.poY - edgeToCenter + scaledPadding, this.textPaint);
				// Values of a million or more are divided by 1,000,000 and get "M"; values of a
				// thousand or more get "k". For example, 2,500,000 becomes 2.5, shown as "2.5M".
				String maxSuffix = "";
				if (maxPopulation >= 1000000.0) {
					maxSuffix = "M";
					maxPopulation = maxPopulation / 1000000.0;
				} else if (maxPopulation >= 1000.0) {
					maxSuffix = "k";
					maxPopulation = maxPopulation / 1000.0;
				}
				String popSuffix = "";
				if (population >= 1000000.0) {
					popSuffix = "M";
					population = population / 1000000.0;
				} else if (population >= 1000.0) {
					popSuffix = "k";
					population = population / 1000.0;
				}
				// The first row starts scaledPadding below the icon and is 0.2 × labelWidth tall.
				// The text size is screenHeight / 55.
				PanelDrawer.drawText(canvas,
						this.assets.font,
						"Population" + ": "
								+ PopulationLabel.decimalFormat
										.format((double) maxPopulation)
								+ maxSuffix,
						new RectF(this.poX - widthToCenter, this.poY
								- edgeToCenter + scaledPadding
								+ bitmap.getHeight() + scaledPadding, this.poX
								+ widthToCenter, this.poY - edgeToCenter
								+ scaledPadding + bitmap.getHeight()
								+ scaledPadding + 0.2f * labelWidth),
						this.screenHeight / 55.0f, Color.rgb(25, 225, 25), 2);
				// The second row sits directly below the first and is the same height.
				PanelDrawer.drawText(canvas,
						this.assets.font,
						"(Max)" + ": "
								+ PopulationLabel.decimalFormat
										.format((double) population) + popSuffix,
						new RectF(this.poX - widthToCenter, this.poY
								- edgeToCenter + scaledPadding
								+ bitmap.getHeight() + scaledPadding + 0.2f
								* labelWidth, this.poX + widthToCenter,
								this.poY - edgeToCenter + scaledPadding
										+ bitmap.getHeight() + scaledPadding
										+ 0.4f * labelWidth),
						this.screenHeight / 55.0f, Color.rgb(25, 225, 25), 2);
			}
		}
	}

	/**
	 * The stats reference is captured here. draw reads this cached object and does not call
	 * getCityStats() again.
	 */
	public final void setCity(Colony city) {
		this.city = city;
		this.cityStats = city.getCityStats();
	}

	private Bounty cityStats;
	private float poX;
	private float poY;
	private Assets assets;
	private int screenWidth;
	private int screenHeight;
	private Paint textPaint;
	private Colony city;
	/**
	 * Shared by all labels. The pattern shows at least one and at most two fraction digits and has
	 * no required integer digit, so 0.5 formats as ".5" and 1.234567 formats as "1.23".
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("####.0#");
}
