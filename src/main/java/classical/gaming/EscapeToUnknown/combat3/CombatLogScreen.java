/*
 * Shows a full-screen, scrollable list of combat log entries between an orange title bar and a
 * gray footer bar, with an Exit tile in the footer. The owner passes in the entry list, and
 * ScrollList draws each row by calling back into drawItem with the row's slot index. The row count
 * given to ScrollList is the list size at construction time. Touch events go to the exit tile and
 * the scroll list, and pressing Exit asks the BattleView to close this screen.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;

public final class CombatLogScreen extends ScreenListener implements
		ItemCallback {

	public CombatLogScreen(BattleView cm, ArrayList logs, int h, int w,
			Assets ga, AudioController ac) {

		this.manager = cm;
		this.logEntries = logs;
		this.theme = ga;
		this.resources = ac;
		this.height = h;
		this.width = w;

		this.paint = new Paint();
		this.paint.setTypeface(theme.font);
		this.paint.setAntiAlias(true);

		// The footer bar covers the bottom 14% of the screen; with h = 1000 it spans y 860 to
		// 1000.
		topBar = new GradientPanel(ga, new RectF(0.0f, this.height - this.height
				* 0.14f, width, this.height), GradientPanel.colorGray,
				GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));

		titleBar = new GradientPanel(ga, new RectF(0.0f, 0.0f, width,
				this.height * 0.14f), GradientPanel.colorOrange,
				GradientPanel.colorDarkOrange, "Combat logs", Color.rgb(225,
						225, 225));

		// The exit tile's right edge sits at 99.5% of the width and its top is one header height
		// above 99% of the height, which places it inside the footer bar.
		exitButton = new RedTextTile(this, ga, ac, (int) (width * 0.995f
				- PanelDrawer.getPanelWidth() * 1.0f), (int) (this.height
				* 0.99f) - PanelDrawer.getHeaderHeight(), "Exit");

		float pos = 0;

		if (scrollBar != null) {
			pos = scrollBar.getScrollOffset();
		}

		// The list area runs from 15% to 85% of the height, so it sits between the title bar and
		// the footer bar with a small gap at each; it starts at 5% of the width.
		scrollBar = new ScrollList(ac, ga, this, w, h, new RectF(
				0.05f * width, 0.15f * this.height, width,
				0.85f * this.height), false, 0.0f,
				0.0f,
				7.0f, this.logEntries.size(), Color.rgb(0, 30, 30));

		scrollBar.setScrollOffset(pos);

	}

	public final void reset() {
		exitButton.update();
		scrollBar.animateScroll();
	}

	/**
	 * Draw order matters: the black background goes first, then the list, then both bars over any
	 * rows scrolled past the list edges, and the exit tile last so it stays on top of the footer.
	 */
	public final void drawScreen(Canvas gd) {

		PanelDrawer.drawBlackPanel(gd, new RectF(0, 0, width, height), 255);

		scrollBar.draw(gd);

		topBar.draw(gd);
		titleBar.draw(gd);

		exitButton.draw(gd);

	}

	@Override
	public final void onButtonPressed(String s) {
		if (s.equals("Exit")) {
			manager.closeLogScreen();
		}
	}

	/**
	 * Draws a translucent cyan box inset by one fifteenth of the row height, then the text inset
	 * twice as far; with a 90-pixel row, the box is inset 6 and the text 12.
	 */
	@Override
	public final void drawItem(Canvas g, RectF rect, int slot) {

		paint.setColor(Color.rgb(25, 225, 225));
		paint.setAlpha(25);

		float offset = rect.height() / 15.0f;

		g.drawRect(new RectF(rect.left + offset, rect.top + offset, rect.right
				- offset, rect.bottom - offset), paint);

		paint.setAlpha(255);

		// Text shorter than 90 characters, or lacking "inflicting ", is drawn on a single line at
		// width / 52.5 (20 for a 1050-wide screen).
		if (((LogEntry) this.logEntries.get(slot)).getDisplayText().length() < 90
				|| !((LogEntry) this.logEntries.get(slot)).getDisplayText()
						.contains("inflicting ")) {

			PanelDrawer.drawText(g, theme.font, ((LogEntry) this.logEntries
					.get(slot)).getDisplayText(), new RectF(rect.left
					+ offset * 2.0f, rect.top, rect.right - offset * 2.0f,
					rect.bottom), (float) width / 52.5f, ((LogEntry) logEntries
					.get(slot)).getColor(), 1);

		} else {

			// Long entries are split onto two lines at "inflicting".
			String[] str = ((LogEntry) this.logEntries.get(slot)).getDisplayText()
					.split("inflicting ", 2);

			// Because the contains check passed, the split with limit 2 always yields two parts.
			// The first part goes in the top half of the row with the word "inflicting" added
			// back, and the rest goes in the bottom half.
			PanelDrawer.drawText(g, theme.font, str[0] + "inflicting",
					new RectF(rect.left + offset * 2.0f, rect.top + offset
							* 2.0f, rect.right - offset * 2.0f, rect.top
							+ rect.height() * 0.5f), (float) width / 52.5f,
					((LogEntry) logEntries.get(slot)).getColor(), 1);

			PanelDrawer.drawText(g, theme.font, str[1], new RectF(rect.left
					+ offset * 2.0f, rect.top + rect.height() * 0.5f,
					rect.right - offset * 2.0f, rect.bottom - offset * 2.0f),
					(float) width / 52.5f, ((LogEntry) logEntries.get(slot))
							.getColor(), 1);

		}

	}

	/**
	 * Gives the exit tile a hit test and passes the point to the scroll list.
	 */
	public final void onTouchMove(float x, float y) {
		exitButton.handleTouch(x, y);
		scrollBar.onTouchDown(x, y);
	}

	public final void onTouchDown(float x, float y) {
		scrollBar.onTouchMove(x, y);
	}

	public final void stopScroll() {
		scrollBar.onTouchUp();
	}

	public final void onTouchDrag(float x, float y) {
		scrollBar.onTouchMove(x, y);
	}

	/**
	 * Tapping a row does nothing.
	 */
	@Override
	public final void onItemSelected(int slot) {

	}

	private GradientPanel topBar;
	private GradientPanel titleBar;
	private RedTextTile exitButton;

	/**
	 * Holds LogEntry objects; drawItem casts each element, so any other type throws
	 * ClassCastException when its row is drawn.
	 */
	private ArrayList logEntries;

	private ScrollList scrollBar;

	private BattleView manager;

	private Assets theme;
	private AudioController resources;

	private Paint paint;

	private int width;
	private int height;

}
