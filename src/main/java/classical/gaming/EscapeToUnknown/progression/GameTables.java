/*
 * Holds the game's fixed number tables and converts between score and experience level. The score
 * thresholds ascend, so the level lookup scans them in order and stops at the first bound the
 * score is below. The reverse lookup reads the bound one level down. The other tables are public
 * three-entry arrays with no logic attached here.
 */
package classical.gaming.EscapeToUnknown.progression;

public final class GameTables {
	// score thresholds for leveling
	public static final Integer[] scoreThresholds = {75, 150, 300, 500, 800, 1250, 2000, 3000, 4000, 5500, 7250, 9500,
			12000, 15000, 19000, 24000, 30000, 37000, 45000, 54000, 64000, 75000, 87000, 100000, 114000, 130000, 150000,
			170000, 190000, 210000, 230000, 250000, 270000, 300000};

	/**
	 * Each array in this block and those below has exactly three entries, so any index outside 0
	 * to 2 is out of range.
	 */
	public static final double[] hitPoints = {5d, 10d, 15d}, shieldPoints = {10d, 20d, 30d},
			armorBonus = {0d, 0d, 25d}, staminaCost = {10d, 20d, 30d}, regenRate = {0d, 0d, 5d},
			dodgeChance = {15d, 30d, 50d}, critChance = {10d, 20d, 25d};
	public static final int[] levelSteps = {0, 0, 1};
	
	public static final double[] maxHealth = {25, 50, 100};
	public static final double[] maxMana = {25, 50, 100};
	public static final double[] manaRegen = {0, 0, 5};
	public static final double[] attackSpeed = {0.2d, 0.4d, 0.8d};
	public static final double[] moveSpeed = {0.2d, 0.4d, 0.8d};
	public static final double[] jumpHeight = {0.4d, 0.8d, 1.2d};
	public static final double[] dashDistance = {25d, 50d, 100d};
	public static final double[] rangeWide = {40d, 80d, 125d};
	public static final double[] lootChance = {5d, 10d, 15d};
	
	public static final double[] fireRate = {10d, 20d, 40d};
	public static final double[] iceRate = {5d, 10d, 25d};
	public static final double[] poisonRate = {10d, 20d, 35d};
	public static final double[] stunTime = {10d, 20d, 40d};
	public static final double[] slowTime = {10d, 20d, 40d};
	public static final double[] burnTime = {5d, 10d, 20d};
	public static final double[] bleedTime = {10d, 20d, 40d};
	public static final double[] goldReward = {100d, 200d, 500d};
	public static final double[] xpReward = {2d, 4d, 6d};
	public static final double[] bonusXp = {2d, 4d, 6d};
	public static final int[] comboSteps = {3, 6, 8};
	public static final int[] comboPoints = {300, 600, 1500};
	public static final double[] shopPrices = {25d, 50d, 75d};
	public static final double[] repairCosts = {10d, 25d, 50d};
	public static final double[] rentCosts = {0d, 0d, 100d};
	public static final double[] upgradeCosts = {10d, 20d, 40d};
	public static final double[] sellPrices = {10d, 20d, 30d};
	/**
	 * unlockFlags and lockedFlags hold the same values, true only at index 2.
	 */
	public static final boolean[] unlockFlags = {false, false, true};
	public static final double[] scaleFactors = {1d, 3d, 10d};
	public static final double[] spawnDelays = {10d, 20d, 35d};
	public static final double[] waveSizes = {15d, 30d, 50d};
	public static final double[] bossHealth = {30d, 50d, 75d};
	public static final double[] bossRewards = {0d, 0d, 50d};
	public static final double[] eliteChances = {15d, 30d, 50d};
	public static final double[] trapDamage = {10d, 20d, 40d};
	public static final double[] trapChances = {0d, 0d, 10d};
	public static final double[] questTargets = {20d, 50d, 100d};
	public static final double[] questRewards = {10d, 20d, 35d};
	public static final double[] craftCosts = {15d, 30d, 50d};
	public static final double[] craftTimes = {15d, 30d, 50d};
	public static final double[] chestOdds = {25d, 50d, 100d};
	public static final double[] keyOdds = {25d, 50d, 75d};
	public static final double[] rareOdds = {0d, 0d, 25d};
	public static final double[] epicOdds = {10d, 20d, 35d};
	public static final double[] legendOdds = {10d, 20d, 30d};
	public static final double[] mythicOdds = {10d, 20d, 35d};
	public static final double[] relicOdds = {10d, 20d, 35d};
	public static final double[] artifactOdds = {15d, 30d, 50d};
	public static final int[] gemLevels = {3, 5, 8};
	public static final double[] gemBonuses = {15d, 30d, 50d};
	public static final double[] petFood = {20d, 50d, 100d};
	public static final double[] petHealth = {5d, 10d, 20d};
	public static final double[] petSpeed = {10d, 20d, 50d};
	public static final int[] skillTiers = {1, 2, 3};
	public static final double[] skillCosts = {10d, 20d, 35d};
	public static final double[] skillMultipliers = {1d, 2d, 4d};
	public static final int[] badgeCounts = {5, 10, 15};
	public static final int[] badgeTiers = {3, 6, 10};
	public static final boolean[] lockedFlags = {false, false, true};

	// score to experience level
	public static int levelForScore(final int score) {
		// Thirty-four thresholds give levels 1 to 35: score 0 and any negative score give 1, and
		// score 75 gives 2 because 75 is not below 75.
		for (int i = 0; i < GameTables.scoreThresholds.length; i++) {
			if (score < GameTables.scoreThresholds[i]) {
				// i is zero-based, so bound i belongs to level i+1: a score of 100 is first below
				// index 1 (150) and gets level 2.
				return i + 1;
			}
		}
		// Reached only when the score is not below the last bound, so 300000 or more gives level
		// 35.
		return GameTables.scoreThresholds.length + 1;
	}
	
	// lowest threshold number required for an experience level
	public static int thresholdForLevel(final int experience) {
		// Inverse of levelForScore: level 2 needs 75 and level 35 needs 300000, the last entry.
		// Valid levels are 1 to 35; level 0 or below, or 36 and up, indexes outside the array and
		// throws.
		return experience == 1 ? 0 : GameTables.scoreThresholds[experience - 2];
	}
}
