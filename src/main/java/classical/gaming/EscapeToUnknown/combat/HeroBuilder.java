/*
 * Builds a randomly rolled HeroStats for a level and holds the stats model itself. build picks a
 * class variant and clamps the level to 1..10. It turns the level into an upgrade budget, then
 * spends that budget one weighted random draw at a time. Each draw adds a fixed step to one
 * HeroStats field. The variant tilts the draw weights toward that variant's stats, and each stat's
 * weight shrinks every time it is drawn.
 */
package classical.gaming.EscapeToUnknown.combat;

import classical.gaming.EscapeToUnknown.loot.ShipCatalog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.WeightedItem;

import java.util.ArrayList;

public final class HeroBuilder {

    /**
     * Static, so every HeroBuilder shares this one picker.
     */
    private static RandomPicker random = new RandomPicker();
	/**
	 * Holds the clamped level from the last build call; the budget switch reads it.
	 */
	private int difficulty;
	/**
	 * Scales the budget in build: 1 keeps 75%, 0 keeps 40% and any other value keeps it whole. As
	 * an int field it starts at 0.
	 */
	private int modifier;
	private int variant;
	private ShipCatalog config;
	/**
	 * Created once per builder, and build returns this same instance. A second build call adds
	 * onto the stats left by the first and overwrites classId and tier.
	 */
	private HeroStats stats;
	public HeroBuilder(ShipCatalog catalog) {
		this.config = catalog;
		this.stats = new HeroStats();
	}


	public final HeroStats build(int level) {
		// The variant decides which stat ids get the larger weights below. Variants 1, 2 and 3
		// each have a favoured set, and any other value gets only the default weights.
		this.variant = random.nextIntInRange(1, 4);
		this.stats.setClassId(this.variant);
		// Out-of-range levels are clamped, not rejected: 15 becomes 10, and 0 or -3 become 1.
		if (level > 10) {
			level = 10;
		} else if (level <= 0) {
			level = 1;
		}
		this.stats.setTier(level);
		this.difficulty = level;
		// number of stat upgrades to hand out for this level
		int budget = 0;
		// Each clamped level has its own budget, so every case sets a non-zero value. For example,
		// level 7 gives 90 draws before the modifier is applied.
		switch (this.difficulty) {
		case 1:
			budget = 10;
			break;
		case 2:
			budget = 20;
			break;
		case 3:
			budget = 35;
			break;
		case 4:
			budget = 50;
			break;
		case 5:
			budget = 65;
			break;
		case 6:
			budget = 80;
			break;
		case 7:
			budget = 90;
			break;
		case 8:
			budget = 100;
			break;
		case 9:
			budget = 140;
			break;
		case 10:
			budget = 200;
		}

		// The cast truncates. With the default modifier 0, level 3 gives (int)(35 * 0.4) = 14
		// draws, and with modifier 1, level 10 gives (int)(200 * 0.75) = 150.
		if (this.modifier == 1) {
			budget = (int) (budget * 0.75D);
		} else if (this.modifier == 0) {
			budget = (int) (budget * 0.4D);
		}
		// pick weights per stat id, favouring the stats of the chosen class
		ArrayList<WeightedItem> list = new ArrayList<WeightedItem>();
		// Entries pair a stat id with a relative weight. Stat id 7 is never added, so it can never
		// be drawn.
		if (this.variant == 1) {
			list.add(new WeightedItem(1, 90));
		} else
			list.add(new WeightedItem(1, 40));
		if (this.variant == 1) {
			list.add(new WeightedItem(2, 75));
		} else
			list.add(new WeightedItem(2, 30));
		if (this.variant == 1) {
			list.add(new WeightedItem(3, 90));
		} else
			list.add(new WeightedItem(3, 45));
		if (this.variant == 1) {
			list.add(new WeightedItem(4, 80));
		} else if (this.variant == 2) {
			list.add(new WeightedItem(4, 60));
		} else
			list.add(new WeightedItem(4, 40));
		if (this.variant == 2) {
			list.add(new WeightedItem(5, 90));
		} else
			list.add(new WeightedItem(5, 40));
		if (this.variant == 2) {
			list.add(new WeightedItem(6, 100));
		} else
			list.add(new WeightedItem(6, 50));
		if (this.variant == 2) {
			list.add(new WeightedItem(8, 80));
		} else if (this.variant == 1) {
			list.add(new WeightedItem(8, 60));
		} else
			list.add(new WeightedItem(8, 40));
		if (this.variant == 2) {
			list.add(new WeightedItem(9, 70));
		} else
			list.add(new WeightedItem(9, 30));
		if (this.variant == 2) {
			list.add(new WeightedItem(10, 50));
		} else if (this.variant == 1) {
			list.add(new WeightedItem(10, 40));
		} else
			list.add(new WeightedItem(10, 30));
		if (this.variant == 2) {
			list.add(new WeightedItem(11, 50));
		} else
			list.add(new WeightedItem(11, 25));
		if (this.variant == 2) {
			list.add(new WeightedItem(12, 40));
		} else
			list.add(new WeightedItem(12, 20));
		if (this.variant == 2) {
			list.add(new WeightedItem(13, 35));
		} else
			list.add(new WeightedItem(13, 15));
		if (this.variant == 3) {
			list.add(new WeightedItem(14, 75));
		} else if (this.variant == 1) {
			list.add(new WeightedItem(14, 50));
		} else
			list.add(new WeightedItem(14, 35));
		if (this.variant == 3) {
			list.add(new WeightedItem(15, 75));
		} else
			list.add(new WeightedItem(15, 30));
		if (this.variant == 3) {
			list.add(new WeightedItem(16, 90));
		} else
			list.add(new WeightedItem(16, 50));
		if (this.variant == 3) {
			list.add(new WeightedItem(17, 75));
		} else
			list.add(new WeightedItem(17, 30));
		if (this.variant == 3) {
			list.add(new WeightedItem(18, 13));
		} else
			list.add(new WeightedItem(18, 7));
		if (this.variant == 3) {
			list.add(new WeightedItem(19, 100));
		} else
			list.add(new WeightedItem(19, 50));
		if (this.variant == 3) {
			list.add(new WeightedItem(20, 75));
		} else
			list.add(new WeightedItem(20, 30));
		if (this.variant == 3) {
			list.add(new WeightedItem(21, 90));
		} else
			list.add(new WeightedItem(21, 50));
		if (this.variant == 3) {
			list.add(new WeightedItem(22, 80));
		} else
			list.add(new WeightedItem(22, 35));
		// Each pass makes one draw and spends one unit of budget, so the number of upgrades equals
		// the budget.
		while (budget > 0) {
			int picked = random.pickIndexByWeight(list);
			// each pick lowers that stat's weight by 10%
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getValue() == picked) {
					WeightedItem entry = list.get(i);
					// The 10% cut is truncated to an int. A weight of 7 goes 7, 6, 5, 4, 3, 2, 1,
					// 0, and once it reaches 0 further cuts keep it at 0.
					list.set(i, new WeightedItem(entry.getValue(),
							(int) (entry.getWeight() * 0.9D)));
				}
			}
			// Each stat id adds its own fixed step. An id with no case changes nothing but still
			// costs one unit of budget.
			switch (picked) {
			case 1:
				this.stats.setStrength(this.stats.getStrength() + 25.0D);
				break;
			case 2:
				this.stats.setAgility(this.stats.getAgility() + 25.0D);
				break;
			case 3:
				this.stats.setVitality(this.stats.getVitality() + 5.0D);
				break;
			case 4:
				this.stats.setCharisma(this.stats.getCharisma() + 2.0D);
				break;
			case 5:
				this.stats.setWisdom(this.stats.getWisdom() + 10.0D);
				break;
			case 6:
				this.stats.setLuck(this.stats.getLuck() + 10.0D);
				break;
			case 8:
				this.stats.setSpeed(this.stats.getSpeed() + 10.0D);
				break;
			case 9:
				this.stats.setEndurance(this.stats.getEndurance() + 10.0D);
				break;
			case 10:
				// setMultiplier passes the sum through HitTest.round, so the stored value is
				// whatever that rounding returns.
				this.stats.setMultiplier(this.stats.getMultiplier() + 0.1D);
				break;
			case 11:
				// setPrecision caps at 50, so from the 13th precision draw on (48 + 4 → 50),
				// further draws add nothing.
				this.stats.setPrecision(this.stats.getPrecision() + 4.0D);
				break;
			case 12:
				this.stats.setCritChance(this.stats.getCritChance() + 4.0D);
				break;
			case 13:
				this.stats.setBlock(this.stats.getBlock() + 3.0D);
				break;
			case 14:
				this.stats.setDefense(this.stats.getDefense() + 2.0D);
				break;
			case 15:
				this.stats.setResistance(this.stats.getResistance() + 40.0D);
				break;
			case 16:
				this.stats.setAttackPower(this.stats.getAttackPower() + 10.0D);
				break;
			case 17:
				this.stats.setCounter(this.stats.getCounter() + 5.0D);
				break;
			case 18:
				this.stats.setSkillPoints(this.stats.getSkillPoints() + 1);
				break;
			case 19:
				this.stats.setFocus(this.stats.getFocus() + 10.0D);
				break;
			case 20:
				this.stats.setEvasion(this.stats.getEvasion() + 25.0D);
				break;
			case 21:
				this.stats.setReflex(this.stats.getReflex() + 10.0D);
				break;
			case 22:
				this.stats.setMagic(this.stats.getMagic() + 20.0D);
			}

			budget--;
		}
		return this.stats;
	}

}
