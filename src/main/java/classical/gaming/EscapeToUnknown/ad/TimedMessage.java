/*
 * Holds one short on-screen notice: its text, its color, a repeat count starting at 1, and the
 * instant after which MessageLog.draw drops it, compared against System.currentTimeMillis.
 * MessageLog.addTimedMessage bumps the count and replaces the expiry when the same text arrives
 * again, rather than adding a second notice. Static color constants and preset display values sit
 * alongside for choosing these arguments.
 */
package classical.gaming.EscapeToUnknown.ad;

import android.graphics.Color;

public final class TimedMessage {
	/**
	 * Several names share one value: every RED_ constant is (225, 25, 25), the grays are (175,
	 * 175, 175), the greens are (25, 225, 25) and both teals are (25, 225, 175). They are still
	 * separate constants, so changing one does not change the others.
	 */
	public static final int COLOR_RED_ALERT = Color.rgb(225, 25, 25);
	public static final int COLOR_GRAY = Color.rgb(175, 175, 175);
	public static final int COLOR_GREEN = Color.rgb(25, 225, 25);
	public static final int COLOR_LIME = Color.rgb(155, 255, 55);
	public static final int COLOR_BLUE = Color.rgb(25, 155, 225);
	public static final int COLOR_RED_DARK = Color.rgb(225, 25, 25);
	public static final int COLOR_RED_BRIGHT = Color.rgb(225, 25, 25);
	public static final int COLOR_PINK = Color.rgb(225, 25, 125);
	public static final int COLOR_RED_MID = Color.rgb(225, 25, 25);
	public static final int COLOR_ORANGE = Color.rgb(225, 125, 25);
	public static final int COLOR_TEAL = Color.rgb(25, 225, 175);
	public static final int COLOR_RED_SOFT = Color.rgb(225, 25, 25);
	public static final int COLOR_GRAY_LIGHT = Color.rgb(175, 175, 175);
	public static final int COLOR_GREEN_BRIGHT = Color.rgb(25, 225, 25);
	public static final int COLOR_BLUE_DARK = Color.rgb(25, 25, 225);
	public static final int COLOR_GREEN_MID = Color.rgb(25, 225, 25);
	public static final int COLOR_YELLOW = Color.rgb(225, 225, 25);
	public static final int COLOR_YELLOW_GREEN = Color.rgb(175, 225, 25);
	public static final int COLOR_GRAY_MID = Color.rgb(175, 175, 175);
	public static final int COLOR_CRIMSON = Color.rgb(225, 25, 75);
	public static final int COLOR_TEAL_LIGHT = Color.rgb(25, 225, 175);
	public static final int COLOR_RED_WARN = Color.rgb(225, 25, 25);
	public static final int COLOR_PURPLE = Color.rgb(150, 25, 225);
	public static final int COLOR_AMBER = Color.rgb(225, 175, 25);
	public static final int COLOR_KHAKI = Color.rgb(175, 175, 100);
	
	public static long DISPLAY_MS_SHORT = 2250;
	public static long DISPLAY_MS_MEDIUM = 3000;
	public static long DISPLAY_MS_LONG = 4000;
	public static long DISPLAY_MS_MAX = 5000;

	/**
	 * This is boxed, but it is only ever set from long values in the constructor and setter, so
	 * getExpiresAt never unboxes null.
	 */
	private Long expiresAt;
	private String text;
	private int color;
	private int count;
	
	public TimedMessage(String text, long displayTimeMs, int color) {
		this.text = text;
		// The argument is stored unchanged as the expiry, and MessageLog.draw removes the notice
		// once System.currentTimeMillis() is greater than it.
		this.expiresAt = displayTimeMs;
		this.color = color;
		// MessageLog.draw appends " (xN)" only when the count exceeds 1.
		this.count = 1;
	}
	
	public final long getExpiresAt() {
		return this.expiresAt;
	}
	
	public final void setExpiresAt(long newValue) {
		this.expiresAt = newValue;
	}

	public final String getText() {
		return this.text;
	}
	
	public final int getColor() {
		return this.color;
	}
	
	public final void incrementCount() { this.count++; }
	
	public final int getCount() { return this.count; }
}
