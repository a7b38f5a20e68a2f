/*
 * Stores a city's integer stats plus a production value, and converts them to and from a delimited
 * text form. The stat constructor rolls cityProduction once, in a window of tiers around
 * curentLevel. The string constructor restores every field from a serialize() result without
 * drawing from the random source, so a reloaded record keeps its rolled production. serialize and
 * the string constructor must list the eleven fields in the same order.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class CityRecord {

	public CityRecord(int playerLevel, int curentLevel, int tier,
			int baseShips, int baseFighters, int baseStations,
			int stationDamage, int baseTroops, int shieldLevel,
			RandomPicker random, int difficulty) {
		this.random = random;
		this.tier = tier;
		this.cityLevel = playerLevel;
		this.cityTier = curentLevel;
		this.cityBaseShips = baseShips;
		this.cityBaseFighters = baseFighters;
		this.cityBaseStations = baseStations;
		this.cityStationDamage = stationDamage;
		this.cityBaseTroops = baseTroops;
		this.cityShieldLevel = shieldLevel;
		this.cityDifficulty = difficulty;
		// The window runs from one tier below cityTier up to cityTier plus a roll from
		// nextIntInRange(0, 1); for example, cityTier 1 gives a minimum of 0, which is lifted to 1
		// below.
		int minimumTier = this.cityTier - 1;
		int maximumTier = this.cityTier
				+ this.random.nextIntInRange(0, 1);
		if (minimumTier <= 0) {
			minimumTier = 1;
		}
		// Difficulty 51 widens the upper end by one tier, but only while it is still below the cap
		// of 10.
		if (this.cityDifficulty == 51) {
			if (maximumTier < 10) {
				++maximumTier;
				minimumTier += 0;
			}
		}
		// Both ends are capped at 10, so cityTier 11 gives a minimum of 10 and a maximum of 10,
		// and production is then 10.
		if (minimumTier > 10) {
			minimumTier = 10;
		}
		if (maximumTier > 10) {
			maximumTier = 10;
		}
		this.cityProduction = this.random.nextIntInRange(minimumTier,
				maximumTier);
	}

	/**
	 * Expects the eleven fields written by serialize, split on ";10#". A shorter string throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
	 */
	public CityRecord(RandomPicker random, String str) {
		this.random = random;
		String[] strParts = str.split(";10#");
		this.cityLevel = Integer.parseInt(strParts[0]);
		this.cityTier = Integer.parseInt(strParts[1]);
		this.tier = Integer.parseInt(strParts[2]);
		this.cityBaseShips = Integer.parseInt(strParts[3]);
		this.cityBaseFighters = Integer.parseInt(strParts[4]);
		this.cityBaseStations = Integer.parseInt(strParts[5]);
		this.cityStationDamage = Integer.parseInt(strParts[6]);
		this.cityBaseTroops = Integer.parseInt(strParts[7]);
		this.cityShieldLevel = Integer.parseInt(strParts[8]);
		this.cityProduction = Integer.parseInt(strParts[9]);
		this.cityDifficulty = Integer.parseInt(strParts[10]);
	}

	/**
	 * The field order here must match the indexes read by the string constructor.
	 */
	public final String serialize() {
		TextBuffer stb = new TextBuffer();
		stb.append(this.cityLevel);
		stb.append(";10#");
		stb.append(this.cityTier);
		stb.append(";10#");
		stb.append(this.tier);
		stb.append(";10#");
		stb.append(this.cityBaseShips);
		stb.append(";10#");
		stb.append(this.cityBaseFighters);
		stb.append(";10#");
		stb.append(this.cityBaseStations);
		stb.append(";10#");
		stb.append(this.cityStationDamage);
		stb.append(";10#");
		stb.append(this.cityBaseTroops);
		stb.append(";10#");
		stb.append(this.cityShieldLevel);
		stb.append(";10#");
		stb.append(this.cityProduction);
		stb.append(";10#");
		stb.append(this.cityDifficulty);
		return stb.getText();
	}

	public final int getValue() {
		return this.cityProduction;
	}

	/**
	 * Draws happen only in the stat constructor. The string constructor stores this reference but
	 * never draws from it.
	 */
	private RandomPicker random;
	private int cityProduction;
	private int cityShieldLevel;
	private int cityBaseTroops;
	private int cityStationDamage;
	private int cityBaseStations;
	private int cityBaseFighters;
	private int cityBaseShips;
	private int cityTier;
	private int cityLevel;
	private int cityDifficulty;
	private int tier;
}
