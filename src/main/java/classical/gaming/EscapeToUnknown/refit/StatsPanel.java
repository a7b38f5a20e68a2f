/*
 * Draws the refit cost panel: a header, a column-label strip, a bar chart with a per-unit and a
 * total column for each stat, and a count line at the bottom. The parent screen calls updateStats
 * with per-unit values and a multiplier. Each row shows the value and the value times cost. A row
 * is highlighted when the player's matching stats factory value can't cover the negated amount,
 * which also makes the screen refresh its refit button. draw reads the refit and pending counts
 * from the parent each frame.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;

public final class StatsPanel
{
	private GameState game;
	/**
	 * The parent refit screen, read for counts and told to refresh its refit button.
	 */
	private RefitScreen2 battle;
	
	private Assets assets;
	
	private Paint paint;
	private RectF bounds;
	
	private int width, height;
	
	private RectF headerBounds, footerBounds;
	
	private GradientPanel headerLabel;
	private GradientPanel footerLabel;
	
	private classical.gaming.EscapeToUnknown.ui.StatsPanel barChart;
	
	public StatsPanel(RefitScreen2 parent, Assets _assets, GameState data, RectF _bounds, int _width, int _height)
	{
		game = data;
		battle = parent;
		assets = _assets;
		width = _width;
		height = _height;
		
		paint = new Paint();
		
		paint.setAntiAlias(true);
		paint.setTypeface(assets.font);
		
		bounds = _bounds;
		// The header fills the top 9% of the bounds and the footer strip the next 7%; with a
		// 500-high panel they are 45 and 35 high.
		headerBounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.top + bounds.height() * 0.09f);
		footerBounds = new RectF(bounds.left, bounds.top + bounds.height() * 0.09f, bounds.right, bounds.top + bounds.height() * 0.16f);
		
		headerLabel = new GradientPanel(assets, headerBounds, GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "Modification cost:", Color.rgb(225, 225, 225), 1.5f);
		footerLabel = new GradientPanel(assets, footerBounds, GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(0, 0, 0), 1.0f);
		
		// The margin is 2% of the panel height, e.g. 10 for 500, kept above and below the chart.
		float margin = 1.0f * 0.04f * bounds.height() / 2.0f;
		barChart = new classical.gaming.EscapeToUnknown.ui.StatsPanel(assets, height, width, new RectF(bounds.left, footerLabel.getBottom() + margin, bounds.right, bounds.top + bounds.height() - margin), true, width / 35.0f);
		// The two column spans, 0.30 to 0.60 and 0.65 to 0.95 of the width, match where draw
		// writes the "per unit" and "total" labels.
		barChart.setCustomLayout(0.10f, new Float[] { 0.30f, 0.60f }, new Float[] { 0.65f, 0.95f });
		barChart.setUnitWidth(1.0f * width / 75.0f);
		barChart.setColors(Color.rgb(225, 225, 25),Color.rgb(225, 225, 25));
		barChart.hideParens();
		barChart.hideSign();
		// Starts with every row at zero so the chart has values before the first real update.
		this.updateStats(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}
	
	/**
	 * Index 0 flags the per-unit amount and index 1 the total; a flag is true when the player
	 * holds less than the negated amount, so a negative amount acts as a cost to cover. Example:
	 * unitStat -30, total -90 and playerStat 50 give false and true, and the refresh call runs
	 * once.
	 */
	private boolean[] computeFlags(double unitStat, double shipCountBonusStat, long playerStat)
	{
		boolean[] flags = new boolean[2];
		boolean validUnit, validCount;
		
		double statReq = -unitStat;
		
		if (playerStat < statReq)
		{
			// The parent refreshes its refit button each time either check fails, so one row can
			// trigger it twice.
			battle.refreshRefitButton();
			validUnit = false;
		} else {
			validUnit = true;
		}
		
		double bonusStatReq = -shipCountBonusStat;
		
		if (playerStat < bonusStatReq)
		{
			battle.refreshRefitButton();
			validCount = false;
		} else {
			validCount = true;
		}
		
		flags[0] = !validUnit;
		flags[1] = !validCount;
		
		return flags;
	}
	
	public final void updateStats(double attack,
								  double defense,
								  double health,
								  double shield,
								  double armor,
								  double energy,
								  double power,
								  double speed,
								  double range,
								  int ammo,
								  int bonus,
								  int reserve,
								  double cost)
	{
		// Each row gets the per-unit amount and the total scaled by cost, then flags against the
		// player's matching stats factory value; the last four stats use chart rows 10, 22, 21 and
		// 20 in that order.
		barChart.setRow1Values(attack, attack *  cost);
		barChart.setRow1Highlights(computeFlags(attack, attack *  cost, game.getStatsFactory().getAttack()));
		
		barChart.setRow2Values(defense, defense *  cost);
		barChart.setRow2Highlights(computeFlags(defense, defense *  cost, game.getStatsFactory().getHp()));
		
		barChart.setRow3Values(health, health *  cost);
		barChart.setRow3Highlights(computeFlags(health, health *  cost, game.getStatsFactory().getShield()));
		
		barChart.setRow4Values(shield, shield *  cost);
		barChart.setRow4Highlights(computeFlags(shield, shield *  cost, game.getStatsFactory().getArmor()));
		
		barChart.setRow5Values(armor, armor *  cost);
		barChart.setRow5Highlights(computeFlags(armor, armor *  cost, game.getStatsFactory().getSpeed()));
		
		barChart.setRow6Values(energy, energy *  cost);
		barChart.setRow6Highlights(computeFlags(energy, energy *  cost, game.getStatsFactory().getRange()));
		
		barChart.setRow7Values(power, power *  cost);
		barChart.setRow7Highlights(computeFlags(power, power *  cost, game.getStatsFactory().getFuel()));
		
		barChart.setRow8Values(speed, speed *  cost);
		barChart.setRow8Highlights(computeFlags(speed, speed *  cost, game.getStatsFactory().getCost()));
		
		barChart.setRow10Values(range, range *  cost);
		barChart.setRow10Highlights(computeFlags(range, range *  cost, game.getStatsFactory().getCredits()));
		
		barChart.setRow22Values(bonus, bonus *  cost);
		barChart.setRow22Highlights(computeFlags(bonus, bonus *  cost, game.getStatsFactory().getPilots()));
		
		barChart.setRow21Values(ammo, ammo *  cost);
		barChart.setRow21Highlights(computeFlags(ammo, ammo *  cost, game.getStatsFactory().getScientists()));
		
		barChart.setRow20Values(reserve, reserve *  cost);
		barChart.setRow20Highlights(computeFlags(reserve, reserve *  cost, game.getStatsFactory().getWorkers()));
		
		barChart.disableAlwaysDraw();
		barChart.setColumnsPerRow(1);
	}
	
	public final void draw(Canvas canvas)
	{
		headerLabel.draw(canvas);
		footerLabel.draw(canvas);
		
		// The bottom 8.5% of the bounds holds the count text, with a divider drawn along its top
		// edge.
		RectF countArea = new RectF(bounds.left, bounds.bottom - bounds.height() * 0.085f, bounds.right, bounds.bottom);
		
		paint.setStyle(Paint.Style.FILL);
		
		paint.setColor(Color.rgb(25, 200, 25));
		
		paint.setStrokeWidth(1.0f * height / 500.0f);
		
		paint.setColor(Color.rgb(75, 75, 75));
		canvas.drawLine(bounds.left, bounds.bottom - bounds.height() * 0.085f, bounds.right, bounds.bottom - bounds.height() * 0.085f, paint);
		
		String text = "Ships total: ";
		
		// The label switches to defenses when the parent's selected component is a Veteran;
		// pending units are appended only when more than zero, e.g. "Ships total: 4 + (2)".
		if (battle.getSelectedComponent() instanceof Veteran)
		{
			text = "Defenses total: ";
		}
		
		text += battle.getRefitCount();
		
		if (battle.getPendingCount() > 0)
		{
			text += " + (" + battle.getPendingCount() + ")";
		}
		
		PanelDrawer.drawText(canvas,
							 assets.font,
							 text,
							 countArea,
							 1f * width / 55.5f,
							 Color.rgb(25, 225, 25),
							 2);
		
		PanelDrawer.drawBorderedPanel(canvas, new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom), Color.WHITE, 3);
		
		PanelDrawer.drawText(canvas, assets.font, "per unit", new RectF(footerBounds.left + footerBounds.width() * 0.30f, footerBounds.top, footerBounds.left + footerBounds.width() * 0.60f, footerBounds.bottom), 33, Color.rgb(225, 225, 225), 2);
		PanelDrawer.drawText(canvas, assets.font, "total", new RectF(footerBounds.left + footerBounds.width() * 0.65f, footerBounds.top, footerBounds.left + footerBounds.width() * 0.95f, footerBounds.bottom), 33, Color.rgb(225, 225, 225), 2);
		
		// The chart is drawn last so it sits above the border and labels.
		barChart.draw(canvas);
	}
	
}
