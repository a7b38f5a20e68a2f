/*
 * Computes thirteen daily yields once in the constructor from one base figure and keeps them as
 * fixed ints read through getters; StatsFactory builds a new one for each qualifying system every
 * time it collects yields.
 */
package classical.gaming.EscapeToUnknown.core;

/**
 * What a free state, vassal or occupied system yields to the player each day, worked out once
 * from its defense, tech tier and status (StatsFactory.create).
 */
public final class FactionStats {

	private int science;
	private int wealth;
	private int power;
	private int morale;
	private int culture;
	private int stability;
	private int military;
	private int influence;
	private int army;
	private int population;
	private int trade;
	private int food;
	private int industry;

	/**
	 * The base is defense × tier; a free state (10) and an occupied system (12) yield all of it, a
	 * vassal (11) half. Each stat takes its share of the base.
	 */
	FactionStats(int defense, int tier, int status) {
		double share = 1.0;
		if (status == 11) {
			share = 0.5;
		}
		// Negative defense counts as 0 and a tier below 1 as 1. Example: defense 40, tier 3,
		// vassal gives 40 × 3 × 0.5 = 60.
		double base = Math.max(0, defense) * Math.max(1, tier) * share;
		// Each cast truncates: with base 60, science is 6, wealth 30, morale 3 and population
		// 6000; a base under 20 leaves the 0.05 stats at 0.
		science = (int) (base * 0.10);
		wealth = (int) (base * 0.50);
		power = (int) (base * 0.20);
		morale = (int) (base * 0.05);
		culture = (int) (base * 0.05);
		stability = (int) (base * 0.05);
		military = (int) (base * 0.20);
		influence = (int) (base * 0.05);
		army = (int) (base * 0.15);
		population = (int) (base * 100.0);
		trade = (int) (base * 0.30);
		food = (int) (base * 0.25);
		industry = (int) (base * 0.25);
	}

	public final int getScience() { return science; }
	public final int getWealth() { return wealth; }
	public final int getPower() { return power; }
	public final int getMorale() { return morale; }
	public final int getCulture() { return culture; }
	public final int getStability() { return stability; }
	public final int getMilitary() { return military; }
	public final int getInfluence() { return influence; }
	public final int getArmy() { return army; }
	public final int getPopulation() { return population; }
	public final int getTrade() { return trade; }
	public final int getFood() { return food; }
	public final int getIndustry() { return industry; }
}
