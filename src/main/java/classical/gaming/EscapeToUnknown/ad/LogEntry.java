/*
 * Holds one message-log line (its text, color, the clock tick it was made at, a repeat count and a
 * flag) and turns itself into and back from a single string whose fields are joined by ";55#" in
 * the order flag, text, count, color, turn. MessageLog creates entries, folds repeats in through
 * incrementCount and shows getDisplayText.
 */
package classical.gaming.EscapeToUnknown.ad;

public final class LogEntry {
	private String text;
	private int color;
	private int count;
	private int turn;
	private boolean flagged;
	
	public LogEntry(String text, int color, int turn) {
		this.flagged = false;
		this.text = text;
		this.count = 1;
		this.color = color;
		this.turn = turn;
	}

	public LogEntry(String data) {
		// The parse order must match serialize. Too few parts or a non-numeric number field throws
		// here, and MessageLog.load catches that and drops the entry. parseBoolean reads anything
		// but "true" (any case) as false.
		String [] split = data.split(";55#");
		flagged = Boolean.parseBoolean(split[0]);
		text = split[1];
		count = Integer.parseInt(split[2]);
		color = Integer.parseInt(split[3]);
		turn = Integer.parseInt(split[4]);
	}
	
	public final String serialize() {
		classical.gaming.EscapeToUnknown.save.TextBuffer textBuffer = new classical.gaming.EscapeToUnknown.save.TextBuffer();
		textBuffer.append(flagged); textBuffer.append(";55#");
		textBuffer.append(text); textBuffer.append(";55#");
		textBuffer.append(count); textBuffer.append(";55#");
		textBuffer.append(color); textBuffer.append(";55#");
		textBuffer.append(turn);
		return textBuffer.getText();
	}
	
	public final void incrementCount() { this.count++; }
	
	public final String getText() {
		return this.text;
	}
	
	public final int getColor() {
		return this.color;
	}
	
	public final String getDisplayText() {
		// Example: text "Door opened" with count 3 gives "Door opened (x3)", while count 1 gives
		// the text alone.
		return (count > 1 ? text + " (x" + count + ")" : text);
	}
	
	public final int getTurn() { return this.turn; }
}
