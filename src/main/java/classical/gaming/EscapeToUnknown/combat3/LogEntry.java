/*
 * Holds one combat log line: its text, its display color and a repeat count that starts at 1.
 * incrementCount lets one entry stand for repeated lines, and getDisplayText prefixes the count
 * once it exceeds 1; count 3 with text "Hit" shows as "(x3) Hit".
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Color;

public final class LogEntry {

	public LogEntry(int color, String text) {

		this.text = text;
		this.color = color;

		this.count = 1;

	}

	public final int getColor() {
		return this.color;
	}
	
	/**
	 * Returns the text without the count prefix.
	 */
	public final String getText() {
		return this.text;
	}

	public final void incrementCount() {
		this.count++;
	}

	public final String getDisplayText() {
		if (count > 1) {
			return "(x" + this.count + ") " + this.text;
		} else {
			return this.text;
		}
	}

	private String text;
	private int color;
	private int count;

	/**
	 * Color.rgb gives fully opaque ints, which callers pass as an entry's color.
	 */
	public static final int GREEN = Color.rgb(25, 225, 25);
	public static final int LIGHT_GREEN = Color.rgb(25, 175, 75);
	
	public static final int RED = Color.rgb(225, 25, 25);
	
	public static final int ORANGE = Color.rgb(175, 75, 25);

	public static final int LIGHT_GREY = Color.rgb(225, 225, 225);
	public static final int PINK = Color.rgb(225, 25, 225);

	public static final int GREY = Color.rgb(225, 225, 225);
	public static final int PURPLE = Color.rgb(125, 25, 225);
	
	public static final int MAGENTA = Color.rgb(225, 25, 225);
	
	public static final int BLUE = Color.rgb(25, 125, 225);

}
