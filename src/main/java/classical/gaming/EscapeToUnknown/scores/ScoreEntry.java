/*
 * Holds one table row and turns it to and from a single line joined by ";98#"; EventTracker joins
 * such lines with ";97#" into its stored text.
 */
package classical.gaming.EscapeToUnknown.scores;

/**
 * One row of the top-10 table: the game's alignment and outcome, its score and the date it ended.
 * The current flag marks the row of the game being played; it is never stored.
 */
public final class ScoreEntry {
	private String alignment;
	private String outcome;
	private boolean successful;
	private int score;
	private String date;
	private boolean current;

	public ScoreEntry(String alignment, String outcome, boolean successful, int score, String date, boolean current) {
		this.alignment = alignment;
		this.outcome = outcome;
		this.successful = successful;
		this.score = score;
		this.date = date;
		this.current = current;
	}

	/**
	 * Reads a row written by serialize(): alignment, outcome, success flag, score and date joined by
	 * ";98#".
	 */
	public ScoreEntry(String data) {
		// Needs five fields: fewer throw ArrayIndexOutOfBoundsException, and a non-numeric score
		// throws NumberFormatException.
		String[] values = data.split(";98#");
		alignment = values[0];
		outcome = values[1];
		// parseBoolean gives false for anything but "true", ignoring case.
		successful = Boolean.parseBoolean(values[2]);
		score = Integer.parseInt(values[3]);
		date = values[4];
		// Rows read back are never current; only EventTracker's own rows set the flag.
		current = false;
	}

	public final String serialize() {
		// successful is written as "true" or "false", which the reading constructor parses back.
		return alignment + ";98#" + outcome + ";98#" + successful + ";98#" + score + ";98#" + date;
	}

	public final boolean isCurrent() {
		return current;
	}

	public final boolean isSuccessful() {
		return successful;
	}

	public final String getAlignment() {
		return alignment;
	}

	public final String getOutcome() {
		return outcome;
	}

	public final String getDate() {
		return date;
	}

	public final int getScore() {
		return score;
	}
}
