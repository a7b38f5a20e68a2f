/*
 * Holds three fixed combat figures set once in the constructor; StatsFactory builds the flagship
 * with strength bonus 0, damage bonus 1.0 and maximum range 3.
 */
package classical.gaming.EscapeToUnknown.core;

/**
 * The rules the mothership's combat figures follow: its strength bonus in percent, its damage
 * bonus (which also multiplies its firing range) and its maximum range.
 */
public final class Ruleset {

	private double strengthBonus;
	private double damageBonus;
	private int maxRange;

	public Ruleset(double strengthBonus, double damageBonus, int maxRange) {
		this.strengthBonus = strengthBonus;
		this.damageBonus = damageBonus;
		this.maxRange = maxRange;
	}

	public final double getStrengthBonus() {
		return strengthBonus;
	}

	public final double getDamageBonus() {
		return damageBonus;
	}

	public final int getMaxRange() {
		return maxRange;
	}
}
