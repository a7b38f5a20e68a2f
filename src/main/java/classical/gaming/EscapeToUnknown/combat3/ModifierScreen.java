/*
 * Displays the values in a HeroStats as a two-column list of labeled modifiers between a magenta
 * title bar and a gray footer, with an Exit tile that hands control back to the owner through
 * onShow. drawScreen rebuilds the layout on every call: it resets the lineCount and side cursors,
 * then calls drawStatLine once for each stat shown. drawStatLine places a row at the cursor,
 * advances it and switches to the second column after twelve rows. Most stats appear only when
 * positive; the shield multiplier line is always drawn.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class ModifierScreen extends ScreenListener {

	public ModifierScreen(Assets ga, AudioController ac, ScreenListener so, int h, int w,
			HeroStats bc, String title) {

		this.height = h;
		this.width = w;
		this.theme = ga;
		this.resources = ac;
		this.owner = so;
		this.stats = bc;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(theme.font);

		float size = PanelDrawer.getBorderWidth();
		float border = PanelDrawer.getSmallBorder();

		// The title spans 10% to 22% of the height, shifted down by the small border; with h =
		// 1000 and border 4, that is y 104 to 224.
		titleLabel = new GradientPanel(ga, new RectF(width * 0.1f + border,
				height * 0.1f + border, width * 0.9f - border, height * 0.22f
						+ border), GradientPanel.colorMagenta,
				GradientPanel.colorDarkMagenta, title, Color.rgb(225, 225, 225));

		// The footer's bottom sits one border above 90% of the height, and its height is one
		// header height plus two border widths.
		footerLabel = new GradientPanel(ga, new RectF(width * 0.1f + border,
				height * 0.9f - border * 1.0f
						- PanelDrawer.getHeaderHeight() - size * 2.0f, width
						* 0.9f - border, height * 0.9f - border),
				GradientPanel.colorGray, GradientPanel.colorDarkGray, "",
				Color.WHITE);

		// Places the exit tile in the bottom-right corner of the PanelDrawer frame, inset by the
		// border sizes.
		exitButton = new RedTextTile(this, ga, ac,
				(int) (PanelDrawer.getBounds().right - PanelDrawer
						.getPanelWidth() - size), (int) (PanelDrawer
						.getBounds().bottom - PanelDrawer.getHeaderHeight() - size - border),
				"Exit");

	}
	

	public final void reset() {
		exitButton.update();
	}

	public final void drawScreen(Canvas gd) {

		PanelDrawer.drawFrame(gd);

		titleLabel.draw(gd);
		footerLabel.draw(gd);

		paint.setStyle(Paint.Style.FILL);

		// Resetting the cursors here makes each frame start at the first row of the left column;
		// otherwise rows would keep moving down with every redraw.
		lineCount = 0;
		side = 0;

		// Zero or negative values are skipped and take no row, so the rows below move up.
		if (stats.getStrength() > 0) {
			drawStatLine("Fighter FRS mod:", "+",
					stats.getStrength() + "", "%", gd);
		}

		if (stats.getAgility() > 0) {
			drawStatLine("Bomber FRS mod:", "+",
					stats.getAgility() + "", "%", gd);
		}

		if (stats.getVitality() > 0) {
			drawStatLine("Combat speed mod:", "+",
					stats.getVitality() + "", "%", gd);
		}

		if (stats.getCharisma() > 0) {
			drawStatLine("Evade rating mod:", "+",
					stats.getCharisma() + "", "%", gd);
		}

		if (stats.getWisdom() > 0) {
			drawStatLine("Hull points mod:", "+", stats.getWisdom() + "",
					"%", gd);
		}

		if (stats.getLuck() > 0) {
			drawStatLine("Armor points mod:", "+",
					stats.getLuck() + "", "%", gd);
		}

		if (stats.getSpeed() > 0) {
			drawStatLine("Shield hit points mod:", "+",
					stats.getSpeed() + "", "%", gd);
		}

		if (stats.getEndurance() > 0) {
			drawStatLine("Shield recharge mod:", "+", stats.getEndurance()
					+ "", "%", gd);
		}

		// Drawn even when the multiplier is zero, with no plus sign and an "x" suffix.
		drawStatLine("Shield base mult:", "", stats.getMultiplier()
				+ "", "x", gd);

		if (stats.getPrecision() > 0) {
			drawStatLine("Armor damage absorb:", "+",
					stats.getPrecision() + "", "%", gd);
		}

		if (stats.getCritChance() > 0) {
			drawStatLine("Hull damage absorb:", "+",
					stats.getCritChance() + "", "%", gd);
		}

		if (stats.getBlock() > 0) {
			drawStatLine("All damage reduce:", "+", stats.getBlock()
					+ "", "%", gd);
		}

		if (stats.getResistance() > 0) {
			drawStatLine("Fire concentration mod:", "+",
					stats.getResistance() + "", "%", gd);
		}

		if (stats.getDefense() > 0) {
			drawStatLine("Attack rating mod:", "+",
					stats.getDefense() + "", "%", gd);
		}

		if (stats.getAttackPower() > 0) {
			drawStatLine("Laser damage mod:", "+",
					stats.getAttackPower() + "", "%", gd);
		}

		if (stats.getCounter() > 0) {
			drawStatLine("Laser range inc:", "+", stats.getCounter()
					+ "", "%", gd);
		}

		if (stats.getFocus() > 0) {
			drawStatLine("Projectile damage mod:", "+",
					stats.getFocus() + "", "%", gd);
		}

		// This line uses the suffix "d" instead of "%".
		if (stats.getSkillPoints() > 0) {
			drawStatLine("Projectile shots add:", "+",
					stats.getSkillPoints() + "", "d", gd);
		}

		if (stats.getReflex() > 0) {
			drawStatLine("Energy damage mod:", "+", stats.getReflex()
					+ "", "%", gd);
		}

		if (stats.getEvasion() > 0) {
			drawStatLine("Energy FRD inc:", "+", stats.getEvasion()
					+ "", "%", gd);
		}

		if (stats.getMagic() > 0) {
			drawStatLine("Explosive damage mod:", "+",
					stats.getMagic() + "", "%", gd);
		}

		exitButton.draw(gd);
	}

	/**
	 * Row geometry comes from the gap between the title's bottom and the footer's top. The margin
	 * is one twentieth of the gap, and the row height is the remaining space divided by 12, so
	 * twelve rows fill it. A 600-pixel gap gives a 30-pixel margin and 45-pixel rows.
	 */
	private void drawStatLine(String s, String s2, String val, String sym,
			Canvas gd) {

		float hit = (footerLabel.getTop() - titleLabel.getBottom()) / 20.0f;

		// This local height hides the screen-height field; within this method it means row height.
		float height = (footerLabel.getTop() - titleLabel.getBottom() - hit * 2.0f) / 12.0f;

		// The value column is offset from the label column by this amount, which is added to pos2
		// below.
		float pos = PanelDrawer.getBounds().left + width * 0.15f;
		float pos2 = 0;

		// Column x: the left column starts at 5% of the width from the frame's left edge, and the
		// right column at 42.5%.
		if (side == 0) {
			pos2 = PanelDrawer.getBounds().left + width * 0.05f;
		} else if (side == 1) {
			pos2 = PanelDrawer.getBounds().left + width * 0.425f;
		}

		// Labels are drawn in green and values in light gray, both at width / 55, in the row
		// chosen by lineCount.
		PanelDrawer.drawText(gd, theme.font, s, new RectF(pos2,
				titleLabel.getBottom() + hit + (height) * lineCount, pos2
						+ width * 25.0f, titleLabel.getBottom() + hit
						+ (height) * (lineCount + 1)), (float) width / 55.0f,
				Color.rgb(25, 225, 25), 1);

		PanelDrawer.drawText(gd, theme.font, s2 + val + sym, new RectF(
				pos2 + pos, titleLabel.getBottom() + hit + (height) * lineCount, pos2
						+ pos + width * 25.0f, titleLabel.getBottom() + hit
						+ (height) * (lineCount + 1)), (float) width / 55.0f,
				Color.rgb(225, 225, 225), 1);

		lineCount++;

		// After twelve lines, continue in the second column.
		if (lineCount > 11) {
			lineCount = 0;
			side = 1;
		}

	}

	/**
	 * Only the exit tile reacts to touch on this screen.
	 */
	public final void onTouchMove(float x, float y) {
		exitButton.handleTouch(x, y);
	}

	@Override
	public final void onButtonPressed(String s) {
		if (s.equals("Exit")) {
			owner.onShow();
		}
	}

	private GradientPanel titleLabel;
	private GradientPanel footerLabel;

	private Assets theme;
	private AudioController resources;

	private HeroStats stats;

	private Paint paint;

	private int width;
	private int height;

	/**
	 * lineCount is the row cursor; side picks the column, 0 for left and 1 for right.
	 */
	private int lineCount;
	private int side;

	private RedTextTile exitButton;

	private ScreenListener owner;

}
