/*
 * Tracks one timed effect hour by hour: tick counts hoursLeft down and sets the expired flag at
 * zero, while expire sets the finished flag early, and the caller reads the two flags to decide
 * how the effect ends. getMessageId turns the type into an end-text code, and getTitle and
 * getEffectText build display strings from type, value and target.
 */
package classical.gaming.EscapeToUnknown.core;

/**
 * One running effect of EffectList: its type, the hours it still runs (the source, as saved),
 * its value and its target (a faction, a planet or a count, by type).
 *
 * Types: 1 research boost (+), 2 research boost (%), 3 diversion attack, 4 guardian, 5 scavenger,
 * 6 total war, 7 production slot boost, 8 production boost, 9 energy crystals, 10 space-time
 * bubble, 11 slow time, 12 blind warp, 13 free refit.
 */
public final class Effect {

	private int type;
	private int hoursLeft;
	private int value;
	private int target;
	/** Ended by the game (used up, won, spent): removed without the end message. */
	private boolean finished;
	/** Ran out of time: removed with the end message. */
	private boolean expired;

	/**
	 * The source argument is the hours left; a save passes back what getSource returned, so a
	 * loaded effect resumes where it stopped.
	 */
	public Effect(int type, int source, int value, int target) {
		this.type = type;
		this.hoursLeft = source;
		this.value = value;
		this.target = target;
	}

	public final int getType() {
		return type;
	}

	/** The hours left, which is what a save stores and a load restores. */
	public final int getSource() {
		return hoursLeft;
	}

	public final int getHoursLeft() {
		return hoursLeft;
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final int getTarget() {
		return target;
	}

	public final void setTarget(int target) {
		this.target = target;
	}

	/** One hour passes; when none is left the effect has run out. */
	public final void tick() {
		// Once either flag is set the clock stops, so a finished effect never also becomes
		// expired.
		if (finished || expired) {
			return;
		}
		hoursLeft--;
		// Uses <= rather than ==, so an effect created with 0 or fewer hours expires on its first
		// tick; one with 3 hours expires on the third.
		if (hoursLeft <= 0) {
			expired = true;
		}
	}

	public final void expire() {
		finished = true;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean isExpired() {
		return expired;
	}

	/** A negative value marks an effect whose end is bad news (the free refit). */
	public final boolean isPositive() {
		return value >= 0;
	}

	/**
	 * The EffectMessages code of the end text: types 1 to 9 use codes 2 to 10, types 10 to 13 use
	 * codes 13 to 16 (codes 11 and 12 are the energy crystals' own messages).
	 */
	public final int getMessageId() {
		// Example: type 9 gives 10, type 10 gives 13, type 13 gives 16.
		return type <= 9 ? type + 1 : type + 3;
	}

	public final String getTitle() {
		switch (type) {
		case 1: return "Research boost (+)";
		case 2: return "Research boost (%)";
		case 3: return "Diversion attack";
		case 4: return "Guardian";
		case 5: return "Scavenger";
		case 6: return "Predator total war";
		case 7: return "Production slot boost";
		case 8: return "Production boost";
		case 9: return "Energy crystals";
		case 10: return "Space-time bubble";
		case 11: return "Slow time";
		case 12: return "Blind warp";
		case 13: return "Free refit";
		default: return "Effect";
		}
	}

	/** What the effect gives, where its value says it; null for the others. */
	public final String getEffectText() {
		switch (type) {
		case 1: return "+" + value + " research points";
		case 2: return "+" + value + "% research";
		case 7: return "+" + value + " production slots";
		case 8: return "+" + value + "% production";
		// Energy crystals show target, not value, as the count left.
		case 9: return target + " crystals left";
		default: return null;
		}
	}
}
