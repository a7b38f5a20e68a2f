/*
 * Models a colony whose stock of eight resources is generated once, at construction, from its
 * type, size, difficulty and random rolls. The stat constructor computes populationGrowth,
 * productionMod and civilianCount, then calls DistributeCityResources, which adds one batch of a
 * single resource per civilian. The string constructor restores every computed value directly, so
 * a reloaded colony is not rolled again. serialize and the string constructor must list the 21
 * fields in the same order. getStock and the named getters only read the stored totals.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class Colony2 {

	public Colony2(int size, int cityType, int buildingCount, int educatedVoters2,
			int education, int buildingLevel, int organizedPolice,
			int organizedMilitia, int buildingIntegrity, RandomPicker random,
			int difficulty) {
		this.random = random;
		this.citySize = size;
		this.cityType = cityType;
		this.cityIntegrity = buildingCount;
		this.cityVoters = educatedVoters2;
		this.cityVoters2 = education;
		this.cityLoyalty = buildingLevel;
		this.cityIndustry = organizedPolice;
		this.cityMilitary = organizedMilitia;
		this.cityRepair = buildingIntegrity;
		// The stocks start at zero because DistributeCityResources adds to them with +=.
		this.foodStored = 0;
		this.metalsStored = 0;
		this.energyStored = 0;
		this.chemicalStored = 0;
		this.componentStored = 0;
		this.power1Stored = 0;
		this.power2Stored = 0;
		this.superMatStored = 0;
		this.cityDifficulty = difficulty;
		this.populationGrowth = 1.0;
		// Sets a base growth for types 0 to 11. Any other type keeps the 1.0 set just above.
		switch (this.cityType) {
		case 0:
			this.populationGrowth = 1.0;
			break;
		case 1:
			this.populationGrowth = 1.25;
			break;
		case 2:
			this.populationGrowth = 1.5;
			break;
		case 3:
			this.populationGrowth = 1.75;
			break;
		case 4:
			this.populationGrowth = 2.0;
			break;
		case 5:
			this.populationGrowth = 2.5;
			break;
		case 6:
			this.populationGrowth = 3.25;
			break;
		case 7:
			this.populationGrowth = 4.0;
			break;
		case 8:
			this.populationGrowth = 5.0;
			break;
		case 9:
			this.populationGrowth = 6.0;
			break;
		case 10:
			this.populationGrowth = 8.0;
			break;
		case 11:
			this.populationGrowth = 10.0;
			break;
		}
		// The division by 10.0 is floating point, so size 5 scales growth by 1.5. The next line
		// then scales by type again; for example, type 4 and size 5 give 2.0 × 1.5 × 1.4 = 4.2.
		this.populationGrowth *= (1.0 + this.citySize / 10.0);
		this.populationGrowth *= (1.0 + this.cityType / 10.0);
		if (this.cityDifficulty == 51) {
			this.populationGrowth *= 1.1;
		}
		// A higher roll gives a larger bonus. A roll below 50 leaves growth unchanged.
		int randomInt = this.random.nextIntInRange(0, 100);
		if (randomInt >= 95) {
			this.populationGrowth *= 1.5;
		} else if (randomInt >= 85) {
			this.populationGrowth *= 1.3;
		} else if (randomInt >= 70) {
			this.populationGrowth *= 1.2;
		} else if (randomInt >= 50) {
			this.populationGrowth *= 1.1;
		}
		// Continuing the example, with no difficulty bonus and a roll below 50, growth becomes 4.2
		// × 4.25 = 17.85.
		this.populationGrowth *= 4.25;
		// civilianCount sets how many distribution rounds run, and it grows with cityRepair, which
		// holds the buildingIntegrity argument.
		this.civilianCount = this.random.nextIntInRange(1, 3)
				+ this.cityRepair;
		this.productionMod = 1.0;
		// More civilians lower the amount each one produces. A count outside 1 to 6 keeps the 1.0
		// set above.
		if (this.civilianCount == 1) {
			// Multiplier 1.0
			this.productionMod = 1.0;
		} else if (this.civilianCount == 2) {
			// Multiplier 0.75
			this.productionMod = 0.75;
		} else if (this.civilianCount == 3) {
			// Multiplier 0.6
			this.productionMod = 0.6;
		} else if (this.civilianCount == 4) {
			// Multiplier 0.5
			this.productionMod = 0.5;
		} else if (this.civilianCount == 5) {
			// Multiplier 0.45
			this.productionMod = 0.45;
		} else if (this.civilianCount == 6) {
			// Multiplier 0.4
			this.productionMod = 0.4;
		}
		// Must run last, because each batch multiplies productionMod by populationGrowth, and both
		// have to be final by then.
		this.DistributeCityResources();
	}

	/**
	 * Expects the 21 fields written by serialize, split on ";9#". Growth and modifier are parsed
	 * as doubles and every other field as an int.
	 */
	public Colony2(RandomPicker random, String str) {
		this.random = random;
		String[] strParts = str.split(";9#");
		this.citySize = Integer.parseInt(strParts[0]);
		this.cityType = Integer.parseInt(strParts[1]);
		this.cityIntegrity = Integer.parseInt(strParts[2]);
		this.cityVoters = Integer.parseInt(strParts[3]);
		this.cityVoters2 = Integer.parseInt(strParts[4]);
		this.cityLoyalty = Integer.parseInt(strParts[5]);
		this.cityIndustry = Integer.parseInt(strParts[6]);
		this.cityMilitary = Integer.parseInt(strParts[7]);
		this.cityRepair = Integer.parseInt(strParts[8]);
		this.populationGrowth = Double.parseDouble(strParts[9]);
		this.productionMod = Double.parseDouble(strParts[10]);
		this.civilianCount = Integer.parseInt(strParts[11]);
		this.foodStored = Integer.parseInt(strParts[12]);
		this.metalsStored = Integer.parseInt(strParts[13]);
		this.energyStored = Integer.parseInt(strParts[14]);
		this.chemicalStored = Integer.parseInt(strParts[15]);
		this.componentStored = Integer.parseInt(strParts[16]);
		this.power1Stored = Integer.parseInt(strParts[17]);
		this.power2Stored = Integer.parseInt(strParts[18]);
		this.superMatStored = Integer.parseInt(strParts[19]);
		this.cityDifficulty = Integer.parseInt(strParts[20]);
	}

	/**
	 * For each civilian, the code rolls a number of dice that depends on cityType, keeps the
	 * highest, and maps it to one resource by threshold. Higher types roll more and larger dice,
	 * which pushes the maximum toward the rarer resources at the top of the scale.
	 */
	private void DistributeCityResources() {
		for (int i = 0; i < this.civilianCount; i++) {
			ArrayList<Integer> roll = new ArrayList<Integer>();
			switch (this.cityType) {
			case 0:
				break;
			case 1:
				roll.add(this.random.nextIntInRange(1, 500));
				break;
			case 2:
				roll.add(this.random.nextIntInRange(1, 600));
				break;
			case 3:
				roll.add(this.random.nextIntInRange(1, 700));
				break;
			case 4:
				roll.add(this.random.nextIntInRange(1, 800));
				break;
			case 5:
				roll.add(this.random.nextIntInRange(1, 1000));
				break;
			case 6:
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 800));
				break;
			case 7:
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 900));
				break;
			case 8:
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 1000));
				break;
			case 9:
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 800));
				break;
			case 10:
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 1000));
				break;
			case 11:
				roll.add(this.random.nextIntInRange(1, 1100));
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 1000));
				roll.add(this.random.nextIntInRange(1, 1000));
				break;
			}
			// Starts at 1, so type 0, or any type with no case, rolls nothing and always yields
			// food.
			int winningRoll = 1;
			for (int j = 0; j < roll.size(); j++) {
				if (roll.get(j) > winningRoll) {
					winningRoll = roll.get(j);
				}
			}
			// The bands are below 225 food, below 400 metals, below 550 energy, below 675
			// chemical, below 775 component, below 875 power1, below 950 power2, and anything
			// above that superMat. For example, productionMod 0.75, growth 17.85 and a metals roll
			// add (int)(0.75 × 17.85 × 90) = (int)1204.875 = 1204, because the cast truncates.
			if (winningRoll < 225) {
				// Food
				this.foodStored += (int) (this.productionMod
						* this.populationGrowth * 70);
			} else if (winningRoll < 400) {
				// Metals
				this.metalsStored += (int) (this.productionMod
						* this.populationGrowth * 90);
			} else if (winningRoll < 550) {
				// Energy
				this.energyStored += (int) (this.productionMod
						* this.populationGrowth * 70);
			} else if (winningRoll < 675) {
				// Chemical
				this.chemicalStored += (int) (this.productionMod
						* this.populationGrowth * 40);
			} else if (winningRoll < 775) {
				// Component
				this.componentStored += (int) (this.productionMod
						* this.populationGrowth * 30);
			} else if (winningRoll < 875) {
				// Power1
				this.power1Stored += (int) (this.productionMod
						* this.populationGrowth * 35);
			} else if (winningRoll < 950) {
				// Power2
				this.power2Stored += (int) (this.productionMod
						* this.populationGrowth * 40);
			} else {
				// SuperMat
				this.superMatStored += (int) (this.productionMod
						* this.populationGrowth * 20);
			}
		}
	}

	/**
	 * Codes 1 to 8 map to food, metals, energy, chemical, component, power1, power2 and superMat.
	 * Any other code returns 0.
	 */
	public final int getStock(int resource) {
		switch (resource) {
		case 1:
			return this.foodStored;
		case 2:
			return this.metalsStored;
		case 3:
			return this.energyStored;
		case 4:
			return this.chemicalStored;
		case 5:
			return this.componentStored;
		case 6:
			return this.power1Stored;
		case 7:
			return this.power2Stored;
		case 8:
			return this.superMatStored;
		}
		return 0;
	}

	/**
	 * The field order here must match the indexes read by the string constructor, including the
	 * two double fields at positions 9 and 10.
	 */
	public final String serialize() {
		TextBuffer stb = new TextBuffer();
		stb.append(this.citySize);
		stb.append(";9#");
		stb.append(this.cityType);
		stb.append(";9#");
		stb.append(this.cityIntegrity);
		stb.append(";9#");
		stb.append(this.cityVoters);
		stb.append(";9#");
		stb.append(this.cityVoters2);
		stb.append(";9#");
		stb.append(this.cityLoyalty);
		stb.append(";9#");
		stb.append(this.cityIndustry);
		stb.append(";9#");
		stb.append(this.cityMilitary);
		stb.append(";9#");
		stb.append(this.cityRepair);
		stb.append(";9#");
		stb.append(this.populationGrowth);
		stb.append(";9#");
		stb.append(this.productionMod);
		stb.append(";9#");
		stb.append(this.civilianCount);
		stb.append(";9#");
		stb.append(this.foodStored);
		stb.append(";9#");
		stb.append(this.metalsStored);
		stb.append(";9#");
		stb.append(this.energyStored);
		stb.append(";9#");
		stb.append(this.chemicalStored);
		stb.append(";9#");
		stb.append(this.componentStored);
		stb.append(";9#");
		stb.append(this.power1Stored);
		stb.append(";9#");
		stb.append(this.power2Stored);
		stb.append(";9#");
		stb.append(this.superMatStored);
		stb.append(";9#");
		stb.append(this.cityDifficulty);
		return stb.getText();
	}

	/**
	 * Each getter from here down returns one stored total and agrees with getStock codes 1 to 8 in
	 * the same order. For example, getCrystalStock returns chemicalStored and getExoticStock
	 * returns superMatStored.
	 */
	public final int getFoodStock() {
		return this.foodStored;
	}

	public final int getMetalStock() {
		return this.metalsStored;
	}

	public final int getEnergyStock() {
		return this.energyStored;
	}

	public final int getCrystalStock() {
		return this.chemicalStored;
	}

	public final int getAlloyStock() {
		return this.componentStored;
	}

	public final int getRareStock() {
		return this.power1Stored;
	}

	public final int getGasStock() {
		return this.power2Stored;
	}

	public final int getExoticStock() {
		return this.superMatStored;
	}

	/**
	 * Draws happen only in the stat constructor and in DistributeCityResources. The string
	 * constructor stores this reference but never draws from it.
	 */
	private RandomPicker random;
	private int citySize;
	private int cityType;
	private int cityIntegrity;
	private int cityVoters;
	private int cityVoters2;
	private int cityLoyalty;
	private int cityIndustry;
	private int cityMilitary;
	private int cityRepair;
	private int cityDifficulty;
	/**
	 * The per-batch multiplier built up in the stat constructor; it is restored as is on reload.
	 */
	private double populationGrowth;
	private double productionMod;
	private int civilianCount;
	private int foodStored;
	private int metalsStored;
	private int energyStored;
	private int chemicalStored;
	private int componentStored;
	private int power1Stored;
	private int power2Stored;
	private int superMatStored;
}
