/*
 * Keeps two message lists for the game. One is a persistent log of LogEntry objects, newest first,
 * saved and reloaded as one string. The other is a short-lived list of TimedMessage notices, drawn
 * as stacked panels near the top-left corner until they expire. Both adders fold a message that
 * repeats the most recent one into a counter instead of adding a line. The log list is handed out
 * by getEntries and edited directly by MessageLogScreen.
 */
package classical.gaming.EscapeToUnknown.ad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;

import java.util.ArrayList;

public final class MessageLog {
	private classical.gaming.EscapeToUnknown.theme.Assets theme;
	private classical.gaming.EscapeToUnknown.save.GameState game;
	private ArrayList<LogEntry> entries;
	private ArrayList<TimedMessage> timedMessages;
	private int width;
	private int height;
	private Paint paint;
	
	public MessageLog(classical.gaming.EscapeToUnknown.save.GameState game, classical.gaming.EscapeToUnknown.theme.Assets theme, int height, int width) {
		this.timedMessages = new ArrayList<>();
		this.theme = theme;
		this.game = game;
		this.width = width;
		this.height = height;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(theme.font);
		paint.setStrokeWidth(1);
		paint.setTextSize(this.width/47);
		entries = new ArrayList<>();
	}
	
	public final String serialize() {
		classical.gaming.EscapeToUnknown.save.TextBuffer textBuffer = new classical.gaming.EscapeToUnknown.save.TextBuffer();
		// An empty log is stored as the save system's EMPTY_TEXT marker, which load checks for
		// before splitting.
		if (entries.size() == 0) textBuffer.append(classical.gaming.EscapeToUnknown.save.SaveSlots.EMPTY_TEXT);
		else for (int i = 0; i < entries.size() && i < 50; i++) {
			textBuffer.append(entries.get(i).serialize());
			if (i < entries.size()-1) textBuffer.append(";54#");
		}
		return textBuffer.getText();
	}
	
	public final void draw(Canvas canvas) {
		long time = System.currentTimeMillis();
		// Expired notices are removed in place. The i-- re-checks the index the next element
		// shifted into, so back-to-back expired notices are all removed.
		for (int i = 0; i < timedMessages.size(); i++) if (time > timedMessages.get(i).getExpiresAt()) {
			timedMessages.remove(i);
			i--;
		}
		
		// Layout traced for height 1000 and width 2000: margin x = 50, row pitch textY = 70, inset
		// y = 2.5, padding textX = 40, font size 40. Row i = 1 gets a panel from 122.5 to 187.5
		// vertically and a text area from 120 to 190. The panel is the measured text width plus 80
		// wide, starting at 50.
		final float x = this.height * 0.05f;
		final float y = this.height * 0.0025f;
		final float textX = this.width * 0.02f;
		final float textY = this.height * 0.07f;
		final float textSize = this.width/50f;
		
		if (timedMessages.size() > 0) for (int i = 0; i < timedMessages.size(); i++) {
			String text = timedMessages.get(i).getText();
			if (timedMessages.get(i).getCount() > 1) text += " (x" + timedMessages.get(i).getCount() + ")";
			final float messageWidth = PanelDrawer.measureText(theme.font, text, textSize);
			PanelDrawer.drawSizedPanel(canvas, new RectF(x, i * textY + x + y, messageWidth + x + textX * 2, (i + 1) * textY + x - y), Color.rgb(0, 0, 0), 2);
			PanelDrawer.drawText(canvas, theme.font, text, new RectF(x +  textX, i * textY + x, messageWidth + x + textX * 2, (i + 1) * textY + x), textSize, timedMessages.get(i).getColor(), 1);
		}
	}
	
	public final void load(String data) {
		if (!data.equals(classical.gaming.EscapeToUnknown.save.SaveSlots.EMPTY_TEXT)) {
			// Each ";54#"-separated part is parsed on its own, and a part that throws is skipped,
			// so one damaged entry does not stop the rest from loading. Parts keep their saved
			// order, newest first.
			String [] split = data.split(";54#");
			for (int i = 0; i < split.length; i++) {
				LogEntry entry = null;
				try {
					entry = new LogEntry(split[i]);
				} catch (Exception e) { }
				if (entry != null) this.entries.add(entry);
			}
		}
	}
	
	public final void addLogEntry(String message, int color) {
		// The entry is stamped with the clock's current tick, which MessageLogScreen later
		// subtracts from the tick at draw time to show its age.
		LogEntry newEntry = new LogEntry(message, color, game.getClock().getTick());
		LogEntry lastEntry = null;
		// Only the newest entry (index 0) is compared, so a repeat collapses into a count only
		// when nothing else was logged in between. The kept entry also keeps its original tick.
		if (entries.size() > 0) lastEntry = entries.get(0);
		if (lastEntry != null && lastEntry.getText().equals(newEntry.getText())) {
			lastEntry.incrementCount();
		} else this.entries.add(0,newEntry);
	}
	
	public final void addTimedMessage(String message, long displayTimeMs, int color) {
		TimedMessage newEntry = new TimedMessage(message, displayTimeMs, color);
		// Timed notices are appended, so the newest is last. A repeat of it takes the new expiry
		// value and bumps its count instead of stacking a second panel.
		if (timedMessages.size() > 0 && timedMessages.get(timedMessages.size()-1).getText().equals(message)) {
			timedMessages.get(timedMessages.size()-1).setExpiresAt(displayTimeMs);
			timedMessages.get(timedMessages.size()-1).incrementCount();
		} else timedMessages.add(newEntry);
	}
	
	public final ArrayList<LogEntry> getEntries() { return this.entries; }
}
