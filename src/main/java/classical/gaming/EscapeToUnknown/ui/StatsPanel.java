/*
 * Draws a panel of up to twelve resource stats, each shown as an icon with a value text and a
 * delta text. Callers set numbers through the setRowNValues methods, which format both texts at
 * once using the current format, sign and parenthesis settings, so those settings must be changed
 * before the values are set. draw resets a row and column cursor, then calls drawRow for each stat
 * in a fixed order; drawRow places the stat at the cursor and advances it. Icons come from
 * getIcon, which loads each one on first use and caches it by id. Layout 1 is a grid;
 * setCustomLayout switches to layout 2, which uses positions the caller supplies.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public final class StatsPanel {

	/**
	 * Supplies the font and the resource bitmaps that icons are built from.
	 */
	private Assets context;

	/**
	 * Read only in the constructor's unitWidth formula, where it cancels out.
	 */
	private float baseSize;
	private RectF bounds;
	private boolean twoLines; // do we separate value and delta on two lines?
	/**
	 * Base text unit: it sets the width of the value and delta text boxes and is the size passed
	 * to PanelDrawer. setUnitWidth can replace the constructor's value.
	 */
	private float unitWidth;

	private Paint paint;

	/**
	 * Value color in layout 1 for zero or positive values; negative values are drawn red instead.
	 */
	private int normalColor;
	/**
	 * Used only for positive deltas in two-line layout 1; layout 2 ignores both colors.
	 */
	private int goodColor; // indicator for stat increase

	/**
	 * When false, a stat whose value and delta are both exactly zero is skipped and takes no grid
	 * slot, so later stats move back one place.
	 */
	private boolean alwaysDraw;

	/**
	 * Grid cursor for the next stat, reset by draw and advanced by drawRow.
	 */
	private int row;
	private int column;

	/**
	 * When null, formatValue truncates to long and uses NumberFormatter.formatShort.
	 */
	private DecimalFormat format = null;
	/**
	 * Wraps delta texts in parentheses; only texts formatted after hideParens is called lose them.
	 */
	private boolean showParens;

	//row 1
	private double row1Value = 0.0;
	/**
	 * Each stat keeps its raw value and delta, which drive skipping and coloring, plus the two
	 * texts formatted when its setter ran. The number in each name matches the icon id that
	 * getIcon loads for it.
	 */
	private double row1Delta = 0.0;
	private String row1Text = "";
	private String row1DeltaText = "";
	//row 2
	private double row2Value = 0.0;
	private double row2Delta = 0.0;
	private String row2Text = "";
	private String row2DeltaText = "";
	//row 3
	private double row3Value = 0.0;
	private double row3Delta = 0.0;
	private String row3Text = "";
	private String row3DeltaText = "";
	//row 4
	private double row4Value = 0.0;
	private double row4Delta = 0.0;
	private String row4Text = "";
	private String row4DeltaText = "";
	//row 5
	private double row5Value = 0.0;
	private double row5Delta = 0.0;
	private String row5Text = "";
	private String row5DeltaText = "";
	//row 6
	private double row6Value = 0.0;
	private double row6Delta = 0.0;
	private String row6Text = "";
	private String row6DeltaText = "";
	//row 7
	private double row7Value = 0.0;
	private double row7Delta = 0.0;
	private String row7Text = "";
	private String row7DeltaText = "";
	//row 8
	private double row8Value = 0.0;
	private double row8Delta = 0.0;
	private String row8Text = "";
	private String row8DeltaText = "";
	//row 10
	private double row10Value = 0.0;
	private double row10Delta = 0.0;
	private String row10Text = "";
	private String row10DeltaText = "";
	//row 22
	private double row22Value = 0.0;
	private double row22Delta = 0.0;
	private String row22Text = "";
	private String row22DeltaText = "";
	//row 21
	private double row21Value = 0.0;
	private double row21Delta = 0.0;
	private String row21Text = "";
	private String row21DeltaText = "";
	//row 20
	private double row20Value = 0.0;
	private double row20Delta = 0.0;
	private String row20Text = "";
	private String row20DeltaText = "";

	/**
	 * Adds a plus sign to positive deltas; value texts never get one.
	 */
	private boolean showSign;

	/**
	 * Maps Integer icon ids to loaded sprites, so each bitmap is wrapped once per panel.
	 */
	private Map iconCache = new HashMap(); // cache already loaded icons

	/**
	 * A new grid row starts after this many drawn stats; the default is 3.
	 */
	private int columnsPerRow;
	/**
	 * 1 for the fixed grid, 2 after setCustomLayout.
	 */
	private int layoutMode; // normal or custom
	/**
	 * Layout 2 only: row1Positions gives the left and right edges of every value text, and
	 * row2Positions those of every delta text, as fractions of the bounds width.
	 */
	private Float[] row1Positions = null;
	private Float[] row2Positions = null;
	/**
	 * Layout 2 only: anchorX is the icon x as a fraction of the bounds width, and anchorY is the
	 * per-row step as a fraction of the bounds height.
	 */
	private Float anchorX;
	private Float anchorY = null;

	/**
	 * Layout 2 only: each flag turns that stat's value text or delta text red.
	 */
	private boolean row1Highlight = false;
	private boolean row1DeltaHighlight = false;
	private boolean row2Highlight = false;
	private boolean row2DeltaHighlight = false;
	private boolean row3Highlight = false;
	private boolean row3DeltaHighlight = false;
	private boolean row4Highlight = false;
	private boolean row4DeltaHighlight = false;
	private boolean row5Highlight = false;
	private boolean row5DeltaHighlight = false;
	private boolean row6Highlight = false;
	private boolean row6DeltaHighlight = false;
	private boolean row7Highlight = false;
	private boolean row7DeltaHighlight = false;
	private boolean row8Highlight = false;
	private boolean row8DeltaHighlight = false;
	private boolean row10Highlight = false;
	private boolean row10DeltaHighlight = false;
	private boolean row20Highlight = false;
	private boolean row20DeltaHighlight = false;
	private boolean row21Highlight = false;
	private boolean row21DeltaHighlight = false;
	private boolean row22Highlight = false;
	private boolean row22DeltaHighlight = false;

	/**
	 * A non-null scale overrides the icon scale otherwise derived from mapScale. lineBreaks draws
	 * the delta under the value; without it layout 1 draws no delta at all.
	 */
	public StatsPanel(Assets r, int mapScale, int size, RectF sectionBounds, boolean lineBreaks, Float scale) {
		context = r;

		baseSize = size;
		bounds = sectionBounds;
		twoLines = lineBreaks;
		// baseSize cancels, leaving bounds.width()/40, so a 400-wide section gives a unit of 10.
		unitWidth = (baseSize/40f)*(bounds.width()/baseSize);

		paint = new Paint();
		paint.setAntiAlias(true);

		normalColor = Color.rgb(225, 225, 225);
		goodColor = 0xff19e119;

		// A mapScale of 36 gives icons at scale 2.
		iconScale = mapScale/18f;
		if (scale!=null)
			iconScale = scale;

		// Defaults are to draw zero stats, sign and parenthesize deltas, use three columns and use
		// the grid layout.
		alwaysDraw = true;

		showParens = true;
		showSign = true;
		columnsPerRow = 3;

		layoutMode = 1;
	}

	private float iconScale;

	/**
	 * Reached only on a cache miss in getIcon; the sprite uses the icon scale fixed in the
	 * constructor and is stored under its id.
	 */
	private BitmapSprite loadIcon(Bitmap source, int id) {
		BitmapSprite icon = new BitmapSprite(context, iconScale, source);
		iconCache.put(id,icon);
		return icon;
	}

	/**
	 * With no format set, a value of 1234.7 with sign and parens becomes formatShort(1234),
	 * prefixed with a plus and wrapped in parentheses. The plus is added only for values above
	 * zero, so zero gets no sign and negatives keep whatever minus the formatter gives.
	 */
	private String formatValue(double value, boolean doSign, boolean doParens) {
		String processed;
		if (format!=null)
			processed = format.format(value);
		else
			processed = NumberFormatter.formatShort((long) value);

		if (value>0&&doSign)
			processed = "+"+processed;

		if (doParens)
			processed = "("+processed+")";

		return processed;
	}

	/**
	 * Draws one stat at the cursor, then advances the cursor. The icon must be non-null because it
	 * is drawn and measured in both layouts.
	 */
	private void drawRow(Canvas canvas, BitmapSprite icon, double value, double delta,
			String valueText, String deltaText) {
		// Skipped stats return before the cursor moves, so they leave no gap.
		if (value==0&&delta==0&&!alwaysDraw) return;

		if (layoutMode==1) {

			// Cell origin: in a 400x200 section at (0,0), column 2 of row 1 lands at x 300, y 55.
			float x = bounds.left+bounds.width()*0.375f*column;
			float y = bounds.top+bounds.height()*0.275f*row;

			icon.drawAt(canvas, x, y, true);

			// The text box starts two units right of the icon and is one unit wide.
			float textWidth = unitWidth*2;
			int textColor = normalColor;
			// Only the value's own sign picks red here; the delta does not affect this color.
			if (value<0) textColor = Color.rgb(225,25,25);
			// Two-line mode puts the value in the icon's top half at one unit. Single-line mode
			// uses the full icon height at 1.3 units.
			if (twoLines)
				PanelDrawer.drawText(canvas, context.font, valueText, new RectF(icon.getWidth()+x+textWidth, y, icon.getWidth()+x+textWidth+unitWidth, y+icon.getHeight()/2f), unitWidth, textColor, 2);
			else
				PanelDrawer.drawText(canvas, context.font, valueText, new RectF(icon.getWidth()+x+textWidth, y, icon.getWidth()+x+textWidth+unitWidth, y+icon.getHeight()), unitWidth*1.3f, textColor, 2);

			// The delta is goodColor above zero, red below zero and grey at exactly zero.
			if (twoLines) {
				int deltaColor = goodColor;
				if (delta<0) {
					deltaColor = Color.rgb(225,25,25);
				} else if (delta==0) {
					deltaColor = Color.rgb(175,175,175);
				}
				PanelDrawer.drawText(canvas, context.font, deltaText, new RectF(icon.getWidth()+x+textWidth, y+icon.getHeight()/2f, icon.getWidth()+x+textWidth+unitWidth, y+icon.getHeight()), unitWidth, deltaColor, 2);
			}

		} else if (layoutMode==2) {

			// Layout 2 needs setCustomLayout first, because the position arrays and anchors are
			// null until then. Each array needs at least two entries.
			float valueX1 = bounds.left+bounds.width()*row1Positions[0];
			float valueX2 = bounds.left+bounds.width()*row1Positions[1];
			float deltaX1 = bounds.left+bounds.width()*row2Positions[0];
			float deltaX2 = bounds.left+bounds.width()*row2Positions[1];
			// Only the row moves text down here, so stats in the same grid row share a y; with
			// columnsPerRow 1 each stat gets its own line. With anchorY 0.0735 and a height of
			// 1000, row 3 sits 220.5 below the top.
			float y = bounds.top+bounds.height()*anchorY*row;

			float iconX = bounds.left+bounds.width()*anchorX;
			icon.drawAt(canvas, iconX, y, true);

			// In this layout the value color follows the delta's sign: green, or yellow when the
			// delta is negative.
			int color = Color.rgb(25, 225, 25);
			if (delta<0) color = Color.rgb(225,225,25);

			// The lookup compares by reference. draw passes the exact String objects the setters
			// stored, so a flag applies when that stat's stored text is the same object, and the
			// first enabled match in this order wins.
			if (row1Highlight&&valueText==row1Text)
				color = Color.rgb(225,25,25);
			else if  (row2Highlight&&valueText==row2Text)
				color = Color.rgb(225,25,25);
			else if  (row3Highlight&&valueText==row3Text)
				color = Color.rgb(225,25,25);
			else if  (row4Highlight&&valueText==row4Text)
				color = Color.rgb(225,25,25);
			else if  (row6Highlight&&valueText==row6Text)
				color = Color.rgb(225,25,25);
			else if  (row5Highlight&&valueText==row5Text)
				color = Color.rgb(225,25,25);
			else if  (row7Highlight&&valueText==row7Text)
				color = Color.rgb(225,25,25);
			else if  (row8Highlight&&valueText==row8Text)
				color = Color.rgb(225,25,25);
			else if  (row10Highlight&&valueText==row10Text)
				color = Color.rgb(225,25,25);
			else if  (row20Highlight&&valueText==row20Text)
				color = Color.rgb(225,25,25);
			else if  (row21Highlight&&valueText==row21Text)
				color = Color.rgb(225,25,25);
			else if  (row22Highlight&&valueText==row22Text)
				color = Color.rgb(225,25,25);

			// The delta color follows the same rules, turning red for a highlighted delta.
			int deltaColor = Color.rgb(25, 225, 25);
			if (delta<0) {
				deltaColor = Color.rgb(225,225,25);
			}

			if (row1DeltaHighlight&&deltaText==row1DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row2DeltaHighlight&&deltaText==row2DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row3DeltaHighlight&&deltaText==row3DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row4DeltaHighlight&&deltaText==row4DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row6DeltaHighlight&&deltaText==row6DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row5DeltaHighlight&&deltaText==row5DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row7DeltaHighlight&&deltaText==row7DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row8DeltaHighlight&&deltaText==row8DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row10DeltaHighlight&&deltaText==row10DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row20DeltaHighlight&&deltaText==row20DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row21DeltaHighlight&&deltaText==row21DeltaText)
				deltaColor = Color.rgb(225,25,25);
			else if  (row22DeltaHighlight&&deltaText==row22DeltaText)
				deltaColor = Color.rgb(225,25,25);

			PanelDrawer.drawText(canvas, context.font, valueText, new RectF(valueX1, y, valueX2, y+icon.getHeight()), unitWidth, color, 2);
			PanelDrawer.drawText(canvas, context.font, deltaText, new RectF(deltaX1, y, deltaX2, y+icon.getHeight()), unitWidth, deltaColor, 2);
		}

		// With three columns, drawing at column 2 wraps the cursor to column 0 of the next row.
		// Because the test is ==, a columnsPerRow below 1 never wraps.
		column++;
		if (column==columnsPerRow) {
			column=0;
			row++;
		}
	}

	/**
	 * Returns the cached sprite for an id, loading it on the first request. Ids without a case,
	 * such as 9, return null and are not cached.
	 */
	private BitmapSprite getIcon(int id) {

		BitmapSprite icon = (BitmapSprite) iconCache.get(id);
		if (icon==null) {
			switch (id) {
			case 1:
				icon = loadIcon(context.resHydrogen, id); break;
			case 2:
				icon = loadIcon(context.resBasicMetal, id); break;
			case 3:
				icon = loadIcon(context.resLightMetal, id); break;
			case 4:
				icon = loadIcon(context.resOrganics, id); break;
			case 5:
				icon = loadIcon(context.resNuclear, id); break;
			case 6:
				icon = loadIcon(context.resMineralsRare, id); break;
			case 7:
				icon = loadIcon(context.resSuperMetal, id); break;
			case 8:
				icon = loadIcon(context.resDarkMatter, id); break;
			case 10:
				icon = loadIcon(context.resCredits, id); break;
			case 22:
				icon = loadIcon(context.resPilot, id); break;
			case 21:
				icon = loadIcon(context.resScientist, id); break;
			case 20:
				icon = loadIcon(context.resWorker, id); break;
			default:
				return null;
			}
		}
		return icon;
	}

	/**
	 * Affects only deltas formatted by later setRowNValues calls; texts already stored keep their
	 * parentheses.
	 */
	public final void hideParens() {
		showParens = false;
	}

	/**
	 * The value text never gets a sign or parentheses; the delta uses the sign and parenthesis
	 * settings in force now.
	 */
	public final void setRow1Values(double value, double delta) {
		row1Value = value; row1Delta = delta;
		row1Text = formatValue(value, false, false);
		row1DeltaText = formatValue(delta, showSign, showParens);
		}

	public final void setUnitWidth(float unit) {
		unitWidth = unit;
	}

	/**
	 * Changes only where the cursor wraps, taking effect on the next draw.
	 */
	public final void setColumnsPerRow(int newLayout) {
		columnsPerRow = newLayout;
	}

	public final void setColors(int normal, int good) {
		normalColor = normal;
		goodColor = good;
	}

	/**
	 * With three columns, layout 1 fills rows in the order 1, 2, 10, then 3, 4, 22, then 5, 6, 21,
	 * then 7, 8, 20. Layout 2 draws 1 to 8 first and 10, 22, 21, 20 last.
	 */
	public final void draw(Canvas canvas) {
		// Resetting the cursor on every call starts each frame at the top left; without it,
		// positions would keep moving down with each frame.
		column = 0;
		row = 0;

		BitmapSprite icon = getIcon(1);
		drawRow(canvas, icon, row1Value, row1Delta, row1Text, row1DeltaText);
		icon = getIcon(2);
		drawRow(canvas, icon, row2Value, row2Delta, row2Text, row2DeltaText);
		if (layoutMode!=2) {
			icon = getIcon(10);
			drawRow(canvas, icon, row10Value, row10Delta, row10Text, row10DeltaText);
		}
		icon = getIcon(3);
		drawRow(canvas, icon, row3Value, row3Delta, row3Text, row3DeltaText);
		icon = getIcon(4);
		drawRow(canvas, icon, row4Value, row4Delta, row4Text, row4DeltaText);
		if (layoutMode!=2) {
			icon = getIcon(22);
			drawRow(canvas, icon, row22Value, row22Delta, row22Text, row22DeltaText);
		}

		icon = getIcon(5);
		drawRow(canvas, icon, row5Value, row5Delta, row5Text, row5DeltaText);
		icon = getIcon(6);
		drawRow(canvas, icon, row6Value, row6Delta, row6Text, row6DeltaText);
		if (layoutMode!=2) {
			icon = getIcon(21);
			drawRow(canvas, icon, row21Value, row21Delta, row21Text, row21DeltaText);
		}

		icon = getIcon(7);
		drawRow(canvas, icon, row7Value, row7Delta, row7Text, row7DeltaText);
		icon = getIcon(8);
		drawRow(canvas, icon, row8Value, row8Delta, row8Text, row8DeltaText);
		if (layoutMode!=2) {
			icon = getIcon(20);
			drawRow(canvas, icon, row20Value, row20Delta, row20Text, row20DeltaText);
		}

		if (layoutMode==2) {
			icon = getIcon(10);
			drawRow(canvas, icon, row10Value, row10Delta, row10Text, row10DeltaText);

			icon = getIcon(22);
			drawRow(canvas, icon, row22Value, row22Delta, row22Text, row22DeltaText);

			icon = getIcon(21);
			drawRow(canvas, icon, row21Value, row21Delta, row21Text, row21DeltaText);

			icon = getIcon(20);
			drawRow(canvas, icon, row20Value, row20Delta, row20Text, row20DeltaText);
		}


	}

	//custom layout = change icon and value positions
	public final void setCustomLayout(Float xFactor, Float[] values, Float[] deltas) {
		// Switches drawRow to layout 2 and keeps the given arrays themselves rather than copies.
		layoutMode = 2;
		anchorX = xFactor;
		// The row step is fixed at 7.35% of the section height.
		anchorY = 0.0735f;
		row1Positions = values;
		row2Positions = deltas;
	}

	/**
	 * Replaces the short-number formatter for texts produced by later setter calls; null restores
	 * it.
	 */
	public final void setFormat(DecimalFormat decimalFormat) {
		format = decimalFormat;
	}

	/**
	 * Index 0 highlights the value text and index 1 the delta text; the array needs at least two
	 * entries, and the flags are read only in layout 2.
	 */
	public final void setRow1Highlights(boolean[] highlights) {
		row1Highlight = highlights[0];
		row1DeltaHighlight = highlights[1];
	}

	/**
	 * Like hideParens, this affects only later setter calls.
	 */
	public final void hideSign() {
		showSign = false;
	}

	public final void setRow2Values(double d, double e) {
		row2Value = d; row2Delta = e;
		row2Text = formatValue(d, false, false);
		row2DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow2Highlights(boolean[] e) {
		row2Highlight = e[0];
		row2DeltaHighlight = e[1];
	}

	public final float getUnitWidth() {
		return unitWidth;
	}

	public final void setRow3Values(double d, double e) {
		row3Value = d; row3Delta = e;
		row3Text = formatValue(d, false, false);
		row3DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow3Highlights(boolean[] e) {
		row3Highlight = e[0];
		row3DeltaHighlight = e[1];
	}

	/**
	 * After this call, draw skips stats whose value and delta are both zero.
	 */
	public final void disableAlwaysDraw() {
		alwaysDraw = false;
	}

	public final void setRow4Values(double d, double e) {
		row4Value = d; row4Delta = e;
		row4Text = formatValue(d, false, false);
		row4DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow4Highlights(boolean[] e) {
		row4Highlight = e[0];
		row4DeltaHighlight = e[1];
	}

	public final void setRow5Values(double d, double e) {
		row5Value = d; row5Delta = e;
		row5Text = formatValue(d, false, false);
		row5DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow6Highlights(boolean[] e) {
		row6Highlight = e[0];
		row6DeltaHighlight = e[1];
	}

	public final void setRow6Values(double d, double e) {
		row6Value = d; row6Delta = e;
		row6Text = formatValue(d, false, false);
		row6DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow5Highlights(boolean[] e) {
		row5Highlight = e[0];
		row5DeltaHighlight = e[1];
	}

	public final void setRow7Values(double d, double e) {
		row7Value = d; row7Delta = e;
		row7Text = formatValue(d, false, false);
		row7DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow7Highlights(boolean[] e) {
		row7Highlight = e[0];
		row7DeltaHighlight = e[1];
	}

	public final void setRow8Values(double d, double e) {
		row8Value = d; row8Delta = e;
		row8Text = formatValue(d, false, false);
		row8DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow8Highlights(boolean[] e) {
		row8Highlight = e[0];
		row8DeltaHighlight = e[1];
	}

	public final void setRow10Values(double d, double e) {
		row10Value = d; row10Delta = e;
		row10Text = formatValue(d, false, false);
		row10DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow10Highlights(boolean[] e) {
		row10Highlight = e[0];
		row10DeltaHighlight = e[1];
	}

	public final void setRow22Values(double d, double e) {
		row22Value = d; row22Delta = e;
		row22Text = formatValue(d, false, false);
		row22DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow20Highlights(boolean[] e) {
		row20Highlight = e[0];
		row20DeltaHighlight = e[1];
	}

	public final void setRow21Values(double d, double e) {
		row21Value = d; row21Delta = e;
		row21Text = formatValue(d, false, false);
		row21DeltaText = formatValue(e, showSign, showParens);
	}

	public final void setRow21Highlights(boolean[] e) {
		row21Highlight = e[0];
		row21DeltaHighlight = e[1];
	}

	public final void setRow22Highlights(boolean[] e) {
		row22Highlight = e[0];
		row22DeltaHighlight = e[1];
	}

	public final void setRow20Values(double d, double e) {
		row20Value = d; row20Delta = e;
		row20Text = formatValue(d, false, false);
		row20DeltaText = formatValue(e, showSign, showParens);
	}

}
