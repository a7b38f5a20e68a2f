/*
 * Works out per-stat repair or replenish costs for a Ship once, in the constructor, and shows them
 * in two StatsPanel bars with matching label strings. Accuracy from the game state's character
 * stats raises the repair rate and magic lowers a damage multiplier. Each stat value times the
 * rate percent, a branch factor and that multiplier becomes a cost; the left bar gets the full
 * costs and the right bar the partial costs. Nothing is recomputed after construction, so changed
 * stats need a new panel.
 */
package classical.gaming.EscapeToUnknown.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.StatsPanel;

import java.text.DecimalFormat;

public final class RepairPanel {
    private Ship item;
    private int width;
    private int height;
    private Paint paint;
    private double repairScale;
    private StatsPanel leftBar;
    private StatsPanel rightBar;
    private double repairCost1;
    private double repairCost2;
    private double repairCost3;
    private double repairCost4;
    private double repairCost5;
    private double repairCost6;
    private double repairCost7;
    private double repairCost8;
    private double repairCost10;
    private double damageScale;
    private int repairPercent;
    private GameState ship;
    private Assets theme;
    private double partialRepairCost1;
    private double partialRepairCost2;
    private double partialRepairCost3;
    private double partialRepairCost4;
    private double partialRepairCost5;
    private double partialRepairCost6;
    private double partialRepairCost7;
    private double partialRepairCost8;
    private double partialRepairCost10;
    /**
     * Bars show one decimal: 3.14159 appears as 3.1 and 12 as 12.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.0");
	
	/**
	 * Fighting items with a max count above 1 get the replenish label, and a max count of 1 gets
	 * the hull label whether or not the item can fight. Every other case, such as a non-fighting
	 * item with count 3, gets an empty string.
	 */
	public final String getCostLabel() {
		return item.getMaxCount() > 1 && item.canFight() ? "Replenish cost/unit:" : item.getMaxCount() == 1 ? "Hull repair cost/turn:" : "";
	}

	public final void draw(Canvas canvas) {
		// Only fighting items draw the bars; otherwise nothing is painted even though both bars
		// were built.
		if (item.canFight()) {
			if (leftBar != null)
				leftBar.draw(canvas);

			if (rightBar != null)
				rightBar.draw(canvas);

		}
	}

	public final String getArmorCostLabel() {
		return item.getMaxCount() == 1 ? "Armor repair cost/turn:" : "";
	}

	public RepairPanel(Assets assets, int height, int width, GameState gamestate, Ship item) {
		
		this.height = height;
		this.width = width;
		theme = assets;
		ship = gamestate;
		this.item = item;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(theme.font);
		// The division is done in integers before the float conversion: height 800 plus width 480
		// gives 1280 / 50 = 25, not 25.6.
		paint.setTextSize((this.height + this.width) / 50);
		paint.setColor(Color.rgb(225, 225, 225));
		// Worked example: accuracy 20 gives repairScale 5 * 120 / 100 = 6.0 and repairPercent 6,
		// and magic 10 gives damageScale 0.9. For a non-fighting item both scales stay at their
		// field default of 0, so every cost computed below is 0.
		if (item.canFight()) {
			repairScale = 5D;
			repairScale *= (100D + ship.getCharacterStats().totalAccuracy()) / 100D;
			repairPercent = (int)repairScale;
			damageScale = 1.0D;
			damageScale *= (100D - ship.getCharacterStats().totalMagic()) / 100D;
		}
		// With those numbers a stat value of 100 costs 100 * 0.06 * 0.4 * 0.9 = 2.16 here; partial
		// costs are not set in this branch and stay 0, so the right bar shows zeros.
		if (item.canFight() && item.getMaxCount() > 1) {
			repairCost1 = item.getStats().getValue(1) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost2 = item.getStats().getValue(2) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost3 = item.getStats().getValue(3) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost4 = item.getStats().getValue(4) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost5 = item.getStats().getValue(5) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost6 = item.getStats().getValue(6) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost7 = item.getStats().getValue(7) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost8 = item.getStats().getValue(8) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
			repairCost10 = item.getStats().getValue(10) * (repairScale / 100D) * 0.40000000000000002D * damageScale;
		} else {
			repairCost1 = item.getStats().getValue(1) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost2 = item.getStats().getValue(2) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost3 = item.getStats().getValue(3) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost4 = item.getStats().getValue(4) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost5 = item.getStats().getValue(5) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost6 = item.getStats().getValue(6) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost7 = item.getStats().getValue(7) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost8 = item.getStats().getValue(8) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			repairCost10 = item.getStats().getValue(10) * (repairScale / 100D) * 0.20000000000000001D * damageScale;
			partialRepairCost1 = item.getStats().getValue(1) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost2 = item.getStats().getValue(2) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost3 = item.getStats().getValue(3) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost4 = item.getStats().getValue(4) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost5 = item.getStats().getValue(5) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost6 = item.getStats().getValue(6) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost7 = item.getStats().getValue(7) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost8 = item.getStats().getValue(8) * (repairScale / 100D) * 0.08D * damageScale;
			partialRepairCost10 = item.getStats().getValue(10) * (repairScale / 100D) * 0.08D * damageScale;
		}
		
		int columns;
		// Six or fewer modifiers lay out two columns per row; seven or more give three.
		columns = item.getStats().countModifiers() <= 6 ? 2 : 3;

		// Both bars are 30% of the width wide and span 32% to 57% of the height; the left bar
		// starts at 12.5% and the right at 50%, leaving a gap from 42.5% to 50%.
		float barWidth = 0.3F * this.width;
		leftBar = new StatsPanel(assets, height, width, new RectF(0.125F * (float)this.width, 0.32F * (float)this.height, 0.125F * (float)this.width + barWidth, 0.57F * (float)this.height), false, (float)this.width / 35.0F);
		leftBar.setUnitWidth((float)this.width / 70F);
		leftBar.setFormat(decimalFormat);
		leftBar.disableAlwaysDraw();
		leftBar.setColumnsPerRow(columns);
		leftBar.setRow1Values(repairCost1, 0.0D);
		leftBar.setRow2Values(repairCost2, 0.0D);
		leftBar.setRow3Values(repairCost3, 0.0D);
		leftBar.setRow4Values(repairCost4, 0.0D);
		leftBar.setRow5Values(repairCost5, 0.0D);
		leftBar.setRow6Values(repairCost6, 0.0D);
		leftBar.setRow7Values(repairCost7, 0.0D);
		leftBar.setRow8Values(repairCost8, 0.0D);
		leftBar.setRow10Values(repairCost10, 0.0D);
		leftBar.setColors(Color.rgb(225, 225, 25), Color.rgb(225, 225, 225));
		rightBar = new StatsPanel(assets, height, width, new RectF(0.5F * (float)this.width, 0.32F * (float)this.height, 0.5F * (float)this.width + barWidth, 0.57F * (float)this.height), false, (float)this.width / 35.0F);
		rightBar.setUnitWidth((float)this.width / 70F);
		rightBar.setFormat(decimalFormat);
		rightBar.disableAlwaysDraw();
		rightBar.setColumnsPerRow(columns);
		rightBar.setRow1Values(partialRepairCost1, 0.0D);
		rightBar.setRow2Values(partialRepairCost2, 0.0D);
		rightBar.setRow3Values(partialRepairCost3, 0.0D);
		rightBar.setRow4Values(partialRepairCost4, 0.0D);
		rightBar.setRow5Values(partialRepairCost5, 0.0D);
		rightBar.setRow6Values(partialRepairCost6, 0.0D);
		rightBar.setRow7Values(partialRepairCost7, 0.0D);
		rightBar.setRow8Values(partialRepairCost8, 0.0D);
		rightBar.setRow10Values(partialRepairCost10, 0.0D);
		rightBar.setColors(Color.rgb(225, 225, 25), Color.rgb(225, 225, 225));
	}

	/**
	 * Uses the same branches as getCostLabel; repairPercent is the truncated repairScale, so a
	 * single-count item that cannot fight reads "Repairing 0% every 4h".
	 */
	public final String getRepairStatus() {
		return item.getMaxCount() > 1 && item.canFight() ? "Replenishing " + repairPercent + "% every 4h" : item.getMaxCount() == 1 ? "Repairing " + repairPercent + "% every 4h" : "Item can not be repaired";
	}

}
