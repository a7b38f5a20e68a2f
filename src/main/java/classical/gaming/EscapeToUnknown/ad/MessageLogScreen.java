/*
 * Full-screen view of the saved message log: an orange title bar, a scrolling list with one row
 * per log entry, and a gray footer holding Exit, Delete all and Delete buttons. The screen passes
 * itself to the ScrollList as its ItemCallback, supplying drawItem for rows and onItemSelected for
 * taps. The buttons report presses through onButtonPressed by their label. Deletions change the
 * log's own entry list, and the scroll list is then rebuilt so its row count matches.
 */
package classical.gaming.EscapeToUnknown.ad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;

public final class MessageLogScreen extends ScreenListener implements ItemCallback {
	private classical.gaming.EscapeToUnknown.theme.Assets theme;
	private classical.gaming.EscapeToUnknown.audio.AudioController resources;
	private classical.gaming.EscapeToUnknown.save.GameState game;
	private Paint paint;
	private GradientPanel titleBar;
	private GradientPanel footerBar;
	private classical.gaming.EscapeToUnknown.control.RedTextTile exitButton;
	private classical.gaming.EscapeToUnknown.control.RedTextTile deleteAllButton;
	private classical.gaming.EscapeToUnknown.control.RedTextTile deleteButton;
	private int width;
	private int height;
	private ScrollList scrollList;
	private ArrayList<LogEntry> entries;
	/**
	 * A value of -1 means no entry is selected, and Delete stays disabled while it is.
	 */
	private int selectedIndex = -1;

	public MessageLogScreen(classical.gaming.EscapeToUnknown.theme.Assets theme, classical.gaming.EscapeToUnknown.audio.AudioController resources, classical.gaming.EscapeToUnknown.save.GameState game, int height, int width) {
		this.game = game;
		this.theme = theme;
		this.resources = resources;
		this.width = width;
		this.height = height;
		// The three buttons share one row near the bottom edge, right-aligned from 99.5% of the
		// width. Exit sits one panel width in, Delete all 2.2 widths in, and Delete 3.2 widths in.
		this.exitButton = new classical.gaming.EscapeToUnknown.control.RedTextTile(this, this.theme, this.resources, (int)((float)this.width * 0.995f - PanelDrawer.getPanelWidth() * 1.0f), (int)((float)this.height * 0.99f) - PanelDrawer.getHeaderHeight(), "Exit");
		this.deleteAllButton = new classical.gaming.EscapeToUnknown.control.RedTextTile(this, this.theme, this.resources, (int)((float)this.width * 0.995f - PanelDrawer.getPanelWidth() * 2.2f), (int)((float)this.height * 0.99f) - PanelDrawer.getHeaderHeight(), "Delete all");
		this.deleteButton = new classical.gaming.EscapeToUnknown.control.RedTextTile(this, this.theme, this.resources, (int)((float)this.width * 0.995f - PanelDrawer.getPanelWidth() * 3.2f), (int)((float)this.height * 0.99f) - PanelDrawer.getHeaderHeight(), "Delete");
		// Delete starts disabled and is enabled only once onItemSelected records a row.
		this.deleteButton.disable();
		paint = new Paint();
		paint.setTypeface(this.theme.font);
		paint.setAntiAlias(true);
		// getEntries returns the MessageLog's own list field rather than a copy, so this screen
		// reads the same list that is saved.
		entries = game.getMessageLog().getEntries();
		footerBar = new GradientPanel(theme, new RectF(0, this.height - this.height * 0.14f, this.width, this.height), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
		titleBar = new GradientPanel(this.theme, new RectF(0, 0, this.width, this.height * 0.14f), GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "Message logs", Color.rgb(225, 225, 225));
		rebuildList();
	}

	private final void rebuildList() {
		// The entry count is passed to the ScrollList constructor, so the list is rebuilt whenever
		// that count changes. The old scroll offset is carried over so the view does not jump back
		// to the top. On the first call, from the constructor, there is no list yet and the offset
		// starts at 0.
		float scrollPosition = scrollList != null ? scrollList.getScrollOffset() : 0f;
		scrollList = new classical.gaming.EscapeToUnknown.ui3.ScrollList(resources, theme, this, width, height, new RectF(0.05f * width, 0.15f * height, width, 0.85f * height), false, 0, 0, 12f,  entries.size(), Color.rgb(0, 30, 30));
		scrollList.setScrollOffset(scrollPosition);
	}
	
	public final void onTouch(float x, float y) {
		// Every touch goes to all three buttons and then to the list, with no early return.
		this.exitButton.handleTouch(x, y);
		this.deleteAllButton.handleTouch(x, y);
		this.deleteButton.handleTouch(x, y);
		this.scrollList.onTouchDown(x, y);
	}
	
	public final void onDrag(float x, float y) {
		this.scrollList.onTouchMove(x, y);
	}
	
	public final void resetScroll() {
		this.scrollList.onTouchUp();
	}
	
	public final void onRelease(float x, float y) {
		this.scrollList.onTouchMove(x, y);
	}
	
	public final void draw(Canvas canvas) {
		// The list is drawn first so that the bars and buttons painted after it appear on top.
		this.scrollList.draw(canvas);
		this.footerBar.draw(canvas);
		this.titleBar.draw(canvas);
		this.exitButton.draw(canvas);
		this.deleteAllButton.draw(canvas);
		this.deleteButton.draw(canvas);
	}

	@Override
	public final void drawItem(Canvas canvas, RectF bounds, int index) {
		final Typeface typeface = theme.font;
		final int messageTurn = entries.get(index).getTurn();
		// Age of the entry in turns, shown as hours, days or weeks
		int difference = game.getClock().getTick() - messageTurn;
		// Example: a difference of 0 ticks shows "1h ago", 119 shows "24h ago", 120 shows "1d
		// ago", 839 shows "6d ago" and 840 shows "1w ago". The thresholds treat 5 ticks as an
		// hour, 120 as a day and 840 as a week.
		String timeDisplay = (difference < 120 ? (int)(difference/5 + 1) + "h ago" :
			difference < 840 ? (int)(difference/120) + "d ago" :
			(int)(difference/840) + "w ago");
		// The row splits into a time column over 1% to 12% of the item width and a message column
		// from 13% to the right edge. Both use a size derived from the screen width, and the
		// message is drawn in the entry's own color.
		PanelDrawer.drawText(canvas, typeface, timeDisplay, new RectF(bounds.left + bounds.width() * 0.01f, bounds.top, bounds.left + bounds.width() * 0.12f, bounds.bottom), this.width/52.5f, Color.rgb(225, 225, 225), 1);
		PanelDrawer.drawText(canvas, theme.font, entries.get(index).getDisplayText(), new RectF(bounds.left + bounds.width() * 0.13f, bounds.top, bounds.right, bounds.bottom), this.width/52.5f, entries.get(index).getColor(), 1);
	}
	
	@Override
	public final void onButtonPressed(String text) {
		// These labels must match the strings given to the RedTextTile constructors, since presses
		// are dispatched by text.
		if (text.equals("Exit")) {
			game.closeScreen();
		} else if (text.equals("Delete")) {
			// This relies on selectedIndex having been set by onItemSelected, since Delete is
			// enabled only there.
			this.game.getMessageLog().getEntries().remove(this.selectedIndex);
			this.rebuildList();
			// The same index stays selected and now points at the entry that followed the deleted
			// one. If the deleted entry was the last, the index is past the end and Delete is
			// turned off instead. Example: with 3 entries, deleting index 2 leaves size 2, so
			// Delete is disabled.
			if (this.selectedIndex >= this.entries.size()) this.deleteButton.disable();
			else this.scrollList.setSelectedIndex(this.selectedIndex);
			if (this.game.getMessageLog().getEntries().size() == 0) { 
				this.deleteAllButton.disable();
				this.selectedIndex = -1;
			}
		} else if (text.equals("Delete all")) {
			// This clears the saved log itself. The list is rebuilt last so the new ScrollList is
			// created with zero rows.
			this.game.getMessageLog().getEntries().clear();
			this.deleteButton.disable();
			this.deleteAllButton.disable();
			this.selectedIndex = -1;
			this.rebuildList();
		}
	}

	@Override
	public final void onItemSelected(int index) {
		this.selectedIndex = index;
		this.deleteButton.enable();
	}
	
	public final void resetState() {
		this.exitButton.update();
		this.deleteAllButton.update();
		this.deleteButton.update();
		this.scrollList.animateScroll();
	}
}
