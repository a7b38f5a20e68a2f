/*
 * Models one faction's timed special deal, built from eight stat tracks (hull, armor, shield,
 * speed, weapon, sensor, engine, morale) plus one rolled reward with an amount, a cost and a
 * penalty. Each track has a base tendency, a signed level and a price multiplier. The first
 * constructor seeds the bases from the kind, drifts twice and calls advanceTurn, which rolls the
 * first reward. The second constructor rebuilds the same fields from the text that serialize
 * writes. Callers then drift and advance turns over time, spend levels through the reduce methods,
 * and call accept to pay the cost and grant the reward.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.R;
import classical.gaming.EscapeToUnknown.leader.Skill;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.WeightedItem;

import java.util.ArrayList;

public final class Offer {

	/**
	 * Each base is both the percent chance per drift call that its stat moves and, by its sign,
	 * the direction of that move. Each level is the signed total built up by drift, and its sign
	 * picks which factor the effect getters use.
	 */
	private int hullBase, armorBase, shieldBase, speedBase, weaponBase, sensorBase, engineBase, moraleBase, hullLevel, armorLevel, shieldLevel, speedLevel, weaponLevel, sensorLevel, engineLevel, moraleLevel;
	private GameState game;
	private StarSystem empire;
	private int kind;
	private RandomPicker random;
	/**
	 * Multipliers start at 1. Drift keeps them within 0.7 to 1.5, and the reduce methods pull them
	 * back toward 1 in proportion to the level removed.
	 */
	private double hullMultiplier, armorMultiplier, shieldMultiplier, speedMultiplier, weaponMultiplier, sensorMultiplier, engineMultiplier, moraleMultiplier;
	/**
	 * turnsLeft counts down in advanceTurn. rewardType is the id that accept, getDescription,
	 * getIconResId and isPurchasable switch on. amount, cost and penalty are set together by
	 * rollReward.
	 */
	private int turnsLeft, rewardType, amount, cost, penalty;
	/**
	 * Set by accept and cleared whenever rollReward picks a new reward.
	 */
	private boolean accepted;

	/**
	 * Builds a fresh offer. kind selects the base tendencies, and any kind not listed in the
	 * switch keeps all bases at zero.
	 */
	public Offer(StarSystem empire, GameState game, int kind)  {

		hullBase = 0;
		armorBase = 0;
		shieldBase = 0;
		speedBase = 0;
		weaponBase = 0;
		sensorBase = 0;
		engineBase = 0;
		moraleBase = 0;
		hullLevel = 0;
		armorLevel = 0;
		shieldLevel = 0;
		speedLevel = 0;
		weaponLevel = 0;
		sensorLevel = 0;
		engineLevel = 0;
		moraleLevel = 0;
		this.game = game;
		this.empire = empire;
		this.kind = kind;
		// The switch below, the scaling step, drift and rollReward all draw from this picker, so
		// it must exist before them.
		random = new RandomPicker();
		// base tendencies of the stats for each offer kind
		switch(kind) {
		// Kinds 8 to 10 subtract a roll from 0 to twice the constant, so each base can end up on
		// either side of zero. For example, a roll of 21 in hullBase = 15 - roll gives -6.
		case 8:
			hullBase = 15 - random.rollLowest(0, 30, 2);
			armorBase = 15 - random.rollLowest(0, 30, 2);
			shieldBase = 10 - random.rollLowest(0, 20, 2);
			speedBase = 4 - random.rollLowest(0, 8, 2);
			weaponBase = 4 - random.rollLowest(0, 8, 2);
			sensorBase = 5 - random.rollLowest(0, 10, 2);
			engineBase = 2 - random.rollLowest(0, 4, 2);
			moraleBase = 2 - random.rollLowest(0, 4, 2);
			break;
		case 9:
			hullBase = 10 - random.rollLowest(0, 20, 2);
			armorBase = 15 - random.rollLowest(0, 30, 2);
			shieldBase = 8 - random.rollLowest(0, 16, 2);
			speedBase = 5 - random.rollLowest(0, 10, 2);
			weaponBase = 5 - random.rollLowest(0, 10, 2);
			sensorBase = 6 - random.rollLowest(0, 12, 2);
			engineBase = 3 - random.rollLowest(0, 6, 2);
			moraleBase = 2 - random.rollLowest(0, 4, 2);
			break;
		case 10:
			hullBase = 20 - random.rollLowest(0, 40, 2);
			armorBase = 10 - random.rollLowest(0, 20, 2);
			shieldBase = 5 - random.rollLowest(0, 10, 2);
			speedBase = 3 - random.rollLowest(0, 6, 2);
			weaponBase = 2 - random.rollLowest(0, 4, 2);
			sensorBase = 2 - random.rollLowest(0, 4, 2);
			engineBase = 2 - random.rollLowest(0, 4, 2);
			moraleBase = 1 - random.rollLowest(0, 2, 2);
			break;
		// Kind 11 uses a plain range roll rather than rollLowest, with the same
		// constant-minus-roll shape.
		case 11:
			hullBase = 5 - random.nextIntInRange(0, 10);
			armorBase = 10 - random.nextIntInRange(0, 20);
			shieldBase = 7 - random.nextIntInRange(0, 14);
			speedBase = 5 - random.nextIntInRange(0, 10);
			weaponBase = 5 - random.nextIntInRange(0, 10);
			sensorBase = 5 - random.nextIntInRange(0, 10);
			engineBase = 5 - random.nextIntInRange(0, 10);
			moraleBase = 4 - random.nextIntInRange(0, 8);
			break;
		// With every base at zero, no drift roll can move a stat, because the test is roll <
		// |base|. getPositiveStatIds and getNegativeStatIds still list all eight ids for this
		// kind.
		case 12:
			hullBase = 0;
			armorBase = 0;
			shieldBase = 0;
			speedBase = 0;
			weaponBase = 0;
			sensorBase = 0;
			engineBase = 0;
			moraleBase = 0;
			break;
		// Kinds from 13 on use fixed bases with no roll until the scaling step below.
		case 13:
			hullBase = -10;
			armorBase = -10;
			shieldBase = -10;
			speedBase = -10;
			weaponBase = 10;
			sensorBase = 5;
			engineBase = 5;
			moraleBase = 5;
			break;
		case 21:
			hullBase = -10;
			armorBase = 5;
			shieldBase = 5;
			speedBase = -20;
			weaponBase = -2;
			sensorBase = -10;
			engineBase = 5;
			moraleBase = -4;
			break;
		case 22:
			hullBase = 0;
			armorBase = 5;
			shieldBase = -5;
			speedBase = -20;
			weaponBase = -2;
			sensorBase = -8;
			engineBase = 10;
			moraleBase = 3;
			break;
		case 23:
			hullBase = 6;
			armorBase = -5;
			shieldBase = 3;
			speedBase = 8;
			weaponBase = 2;
			sensorBase = -1;
			engineBase = -1;
			moraleBase = -2;
			break;
		case 24:
			hullBase = 5;
			armorBase = -2;
			shieldBase = -3;
			speedBase = 3;
			weaponBase = 8;
			sensorBase = -10;
			engineBase = 3;
			moraleBase = -2;
			break;
		case 25:
			hullBase = 5;
			armorBase = 10;
			shieldBase = 5;
			speedBase = -10;
			weaponBase = 5;
			sensorBase = -5;
			engineBase = 4;
			moraleBase = 2;
			break;
		case 26:
			hullBase = 5;
			armorBase = -5;
			shieldBase = 5;
			speedBase = 5;
			weaponBase = -4;
			sensorBase = 2;
			engineBase = -2;
			moraleBase = 2;
			break;
		case 27:
			hullBase = 15;
			armorBase = 5;
			shieldBase = 0;
			speedBase = 10;
			weaponBase = -5;
			sensorBase = 3;
			engineBase = -1;
			moraleBase = -2;
			break;
		case 28:
			hullBase = -5;
			armorBase = 20;
			shieldBase = -5;
			speedBase = -5;
			weaponBase = 3;
			sensorBase = -4;
			engineBase = -3;
			moraleBase = -3;
			break;
		case 29:
			hullBase = 10;
			armorBase = -4;
			shieldBase = -7;
			speedBase = -5;
			weaponBase = -6;
			sensorBase = 4;
			engineBase = 4;
			moraleBase = 4;
			break;
		case 30:
			hullBase = 20;
			armorBase = 10;
			shieldBase = -5;
			speedBase = 20;
			weaponBase = -5;
			sensorBase = -3;
			engineBase = -2;
			moraleBase = -2;
			break;
		default:
			break;
		}

		// Every base is scaled by a random 50 to 150 percent, and the int cast truncates toward
		// zero. For example, 15 * 1.37 = 20.55 becomes 20, and -3 * 0.6 = -1.8 becomes -1, so
		// small bases can drop to 0 and then never drift.
		hullBase = (int) (hullBase * (random.nextIntInRange(50, 150) / 100d));
		armorBase = (int) (armorBase * (random.nextIntInRange(50, 150) / 100d));
		shieldBase = (int) (shieldBase * (random.nextIntInRange(50, 150) / 100d));
		speedBase = (int) (speedBase * (random.nextIntInRange(50, 150) / 100d));
		weaponBase = (int) (weaponBase * (random.nextIntInRange(50, 150) / 100d));
		sensorBase = (int) (sensorBase * (random.nextIntInRange(50, 150) / 100d));
		engineBase = (int) (engineBase * (random.nextIntInRange(50, 150) / 100d));
		moraleBase = (int) (moraleBase * (random.nextIntInRange(50, 150) / 100d));

		// The multipliers must be set before drift runs, since drift adjusts and clamps them.
		hullMultiplier = 1;
		armorMultiplier = 1;
		shieldMultiplier = 1;
		speedMultiplier = 1;
		weaponMultiplier = 1;
		sensorMultiplier = 1;
		engineMultiplier = 1;
		moraleMultiplier = 1;

		// Starting at 0 makes the advanceTurn call below go to zero or less, so it always calls
		// rollReward, which sets the first reward and resets turnsLeft to 20.
		turnsLeft = 0;

		// Two drift passes give a new offer some stat movement before the player first sees it.
		this.drift();
		this.drift();
		this.advanceTurn();

	}

	/**
	 * Rebuilds an offer from serialize output. empire, game and kind are not stored in the text,
	 * so the caller must supply the same ones.
	 */
	public Offer(StarSystem empire, GameState game, int kind, String str) {

		hullBase = 0;
		armorBase = 0;
		shieldBase = 0;
		speedBase = 0;
		weaponBase = 0;
		sensorBase = 0;
		engineBase = 0;
		moraleBase = 0;
		hullLevel = 0;
		armorLevel = 0;
		shieldLevel = 0;
		speedLevel = 0;
		weaponLevel = 0;
		sensorLevel = 0;
		engineLevel = 0;
		moraleLevel = 0;
		this.game = game;
		this.empire = empire;
		this.kind = kind;
		random = new RandomPicker();
		// The parts are read by position 0 to 29, in the same order serialize writes them. A
		// shorter string throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException.
		String[] s = str.split(";69#");
		hullBase  = Integer.parseInt(s[0]);
		armorBase = Integer.parseInt(s[1]);
		shieldBase = Integer.parseInt(s[2]);
		speedBase = Integer.parseInt(s[3]);
		weaponBase = Integer.parseInt(s[4]);
		sensorBase = Integer.parseInt(s[5]);
		engineBase = Integer.parseInt(s[6]);
		moraleBase = Integer.parseInt(s[7]);
		hullLevel = Integer.parseInt(s[8]);
		armorLevel = Integer.parseInt(s[9]);
		shieldLevel = Integer.parseInt(s[10]);
		speedLevel = Integer.parseInt(s[11]);
		weaponLevel = Integer.parseInt(s[12]);
		sensorLevel = Integer.parseInt(s[13]);
		engineLevel = Integer.parseInt(s[14]);
		moraleLevel = Integer.parseInt(s[15]);
		hullMultiplier = Double.parseDouble(s[16]);
		armorMultiplier = Double.parseDouble(s[17]);
		shieldMultiplier = Double.parseDouble(s[18]);
		speedMultiplier = Double.parseDouble(s[19]);
		weaponMultiplier = Double.parseDouble(s[20]);
		sensorMultiplier = Double.parseDouble(s[21]);
		engineMultiplier = Double.parseDouble(s[22]);
		moraleMultiplier = Double.parseDouble(s[23]);
		rewardType = Integer.parseInt(s[24]);
		// saved offers of these reward types are rolled again
		boolean rollNow = rewardType == 107 ||
				rewardType == 108 ||
				rewardType == 109 ||
				rewardType == 110 ||
				rewardType == 111 ||
				rewardType == 112 ||
				rewardType == 113 ||
				rewardType == 120 ||
				rewardType == 121 ||
				rewardType == 122;
		amount = Integer.parseInt(s[25]);
		cost = Integer.parseInt(s[26]);
		penalty = Integer.parseInt(s[27]);
		accepted = Boolean.parseBoolean(s[28]);
		turnsLeft = Integer.parseInt(s[29]);

		// rollReward overwrites the reward type, amount, cost and penalty just parsed, clears
		// accepted and sets turnsLeft to 20. rollReward never produces any of these ids, and
		// accept, getDescription and getIconResId have no case for them.
		if (rollNow) rollReward();

	}

	/**
	 * Lies between 1.0 and 1.5 while threat is within 0 to 12 and the passive is within 0 to 100.
	 * For example, threat 0 with passive 0 gives 1.5, threat 6 with passive 0 gives 1.25, and
	 * threat 12 gives 1.0.
	 */
	private double positiveFactor() {
		return 0.5 * ((12 - empire.getPlanet().getThreatInt()) / 12d) * ((100 - game.getCharacterStats().totalPassiveSpeed()) / 100d) + 1;
	}

	/**
	 * Shrinks the price of negative levels, down to a floor of 0.25. Threat 0 with passive 0 gives
	 * val 0.4 and a result of 0.6, and threat 11 gives 1.0. The floor only applies when val
	 * exceeds 0.75, which needs inputs outside those ranges.
	 */
	private double negativeFactor() {
		final double val = 0.4 * ((11 - empire.getPlanet().getThreatInt()) / 11d) * ((100 - game.getCharacterStats().totalPassiveSpeed()) / 100d) ;
		return 1 - val < 0.25 ? 0.25 : 1 - val;
	}

	// picks a new weighted reward; amount, cost and penalty scale with the faction's strength
	private void rollReward()  {

		// This local shadows the empire field and holds the faction, which supplies tier, level,
		// defense and threat.
		Faction empire = this.empire.getPlanet();

		// Integer average of the three faction values. For example, tier 3, level 5 and defense 2
		// give 10 / 3 = 3, so val is 3.
		final int val = (empire.getTier() + empire.getLevel() + empire.getDefenseInt()) / 3;
		// Each point of threat cuts the final cost by 5 percent. Threat 4 gives 0.8, and threat 20
		// or more gives 0 or less.
		final double threatModifier = 1 - empire.getThreat() * 0.05;

		// A new reward is never pre-accepted and always gets a fresh 20-turn countdown.
		accepted = false;
		turnsLeft = 20;

		ArrayList<WeightedItem> list = new ArrayList<WeightedItem>();

		// Ship rewards gain weight with faction strength, so stronger factions offer them more
		// often. With val 3, type 123 weighs 23 and type 129 weighs 3.
		list.add(new WeightedItem(123, 20 + val));
		list.add(new WeightedItem(124, 15 + val));
		list.add(new WeightedItem(101, 15 + val));
		list.add(new WeightedItem(125, 10 + val));
		list.add(new WeightedItem(102, 8 + val));
		list.add(new WeightedItem(103, 5 + val));
		list.add(new WeightedItem(126, 3 + val));
		list.add(new WeightedItem(127, 3 + val));
		list.add(new WeightedItem(128, 2 + val));
		list.add(new WeightedItem(104, 1 + val));
		list.add(new WeightedItem(129, 0 + val));

		// These weights stay fixed whatever the faction's strength.
		list.add(new WeightedItem(105, 25));
		list.add(new WeightedItem(106, 25));

		list.add(new WeightedItem(114, 10));

		list.add(new WeightedItem(115, 40));
		list.add(new WeightedItem(116, 30));
		list.add(new WeightedItem(117, 20));
		list.add(new WeightedItem(118, 25));
		list.add(new WeightedItem(119, 15));

		list.add(new WeightedItem(200, 25));
		list.add(new WeightedItem(201, 15));
		list.add(new WeightedItem(202, 30));

		// Type 301 can only appear once research completion reaches at least 20 percent, since the
		// tenth must be 2 or more.
		if (game.getResearch().getCompletionPercent() / 10 >= 2) list.add(new WeightedItem(301, 10));

		final int count = game.getModuleCatalog().getDiscoveredModules().size();
		final int maxCount = game.getModuleCatalog().getModules().size();

		// Type 203 can only appear while more than five modules remain undiscovered. For example,
		// 14 found of 20 qualifies, but 15 of 20 does not.
		if (count + 5 < maxCount) list.add(new WeightedItem(203, 15));

		// The result of the weighted pick becomes rewardType, which the switch below uses to set
		// amount, cost and penalty.
		this.rewardType = random.pickIndexByWeight(list);

		switch(rewardType) {
		case 123:
			// With val 4 the range is 7 to 13 ships. For 10 ships, cost is 1250 before the threat
			// scaling and penalty is 3000.
			this.amount = random.nextInRange(1.0 + val * 1.5, 1.0 + val * 3.0);
			this.cost = this.amount * 125;
			this.penalty = this.amount * 300;
			break;
		case 124:
			this.amount = random.nextInRange(1.0 + val * 1.0, 1.0 + val * 2.0);
			this.cost = this.amount * 200;
			this.penalty = this.amount * 500;
			break;
		case 101:
			this.amount = random.nextInRange(1.0 + val * 1.0, 1.0 + val * 2.0);
			this.cost = this.amount * 200;
			this.penalty = this.amount * 500;
			break;
		case 125:
			this.amount = random.nextInRange(1.0 + val * 1.25, 1.0 + val * 2.25);
			this.cost = this.amount * 175;
			this.penalty = this.amount * 400;
			break;
		case 102:
			this.amount = random.nextInRange(1.0 + val * 0.75, 1.0 + val * 1.25);
			this.cost = this.amount * 350;
			this.penalty = this.amount * 1000;
			break;
		case 103:
			this.amount = random.nextInRange(1.0 + val * 0.5, 1.0 + val * 1.0);
			this.cost = this.amount * 600;
			this.penalty = this.amount * 2500;
			break;
		case 126:
			this.amount = random.nextInRange(1.0 + val * 0.4, 1.0 + val * 0.8);
			this.cost = this.amount * 1000;
			this.penalty = this.amount * 3500;
			break;
		case 127:
			this.amount = random.nextInRange(1.0 + val * 0.4, 1.0 + val * 0.8);
			this.cost = this.amount * 1250;
			this.penalty = this.amount * 4000;
			break;
		case 128:
			this.amount = random.nextInRange(1.0 + val * 0.4, 1.0 + val * 0.8);
			this.cost = this.amount * 800;
			this.penalty = this.amount * 3000;
			break;
		case 104:
			this.amount = random.nextInRange(1.0 + val * 0.4, 1.0 + val * 0.8);
			this.cost = this.amount * 2500;
			this.penalty = this.amount * 5000;
			break;
		case 129:
			this.amount = random.nextInRange(1.0 + val * 0.25, 1.0 + val * 0.5);
			this.cost = this.amount * 5000;
			this.penalty = this.amount * 10000;
			break;
		// amount scales directly with val, so a faction with val 0 offers 0, and then cost and
		// penalty are 0 too.
		case 105:
			this.amount = 5000 * val;
			this.cost = this.amount / 10;
			this.penalty = this.cost;
			break;
		case 106:
			this.amount = 6000 * val;
			this.cost = this.amount / 15;
			this.penalty = this.cost;
			break;
		case 114:
			this.amount = 20 + val;
			this.cost = this.amount * 40;
			this.penalty = this.amount * 125;
			break;
		case 115:
			this.amount = val;
			this.cost = 2500;
			this.penalty = 10000;
			break;
		case 116:
			this.amount = 200 + val * 50;
			this.cost = this.amount * 5;
			this.penalty = this.amount * 5;
			break;
		case 117:
			this.amount = 100000 + val * 100000;
			this.cost = this.amount / 100;
			this.penalty = this.amount / 50;
			break;
		case 118:
			// Grows with the square of val. With val 4, amount = 5000 + 21 * 500 = 15500, cost =
			// 310 and penalty = 1550.
			this.amount = 5000 + (val * val + 5) * 500;
			this.cost = this.amount / 50;
			this.penalty = this.amount / 10;
			break;
		case 119:
			this.amount = random.nextIntInRange(1, 10);
			this.cost = 5000;
			this.penalty = (int) (5000 * 5f);
			break;
		case 200:
			this.amount = val + 2;
			this.cost = this.amount * 250;
			this.penalty = this.amount * 500;
			break;
		case 201:
			this.amount = 1;
			this.cost = 3000;
			this.penalty = 20000;
			break;
		case 202:
			this.amount = 1;
			this.cost = 1000;
			this.penalty = 10000;
			break;
		case 203:
			// The roll runs from 1 to val + 1 and is then capped at 10, so cost tops out at 25000
			// before the threat scaling.
			this.amount = random.nextIntInRange(1, val + 1);
			if (this.amount > 10) amount = 10;
			this.cost = this.amount * 2500;
			this.penalty = this.amount * 5000;
			break;
		case 301:
			this.amount = 1;
			this.cost = 5000;
			this.penalty = 50000;
			break;
		}
		// Only cost is scaled by threat; penalty keeps its rolled value. getCost applies one more
		// discount on top of this.
		this.cost = (int) (this.cost * threatModifier);
	}

	/**
	 * The sign of engineLevel picks the positive or negative factor, which is then multiplied by
	 * this stat's multiplier and the seventh good's price. A level of zero gives 0.
	 */
	public final double getARPEffect() {
		return engineLevel > 0 ? positiveFactor() *  engineMultiplier * game.getTrade().getGood7Price() : engineLevel < 0 ? negativeFactor() * engineMultiplier * game.getTrade().getGood7Price() : 0;
	}

	/**
	 * Same scheme as getARPEffect, but driven by moraleLevel and the eighth good's price.
	 */
	public final double getMoraleEffect() {
		return moraleLevel > 0 ? positiveFactor() *  moraleMultiplier * game.getTrade().getGood8Price() : moraleLevel < 0 ? negativeFactor() * moraleMultiplier * game.getTrade().getGood8Price() : 0;
	}

	/**
	 * Returns stat ids 1 to 8 in hull-to-morale order for each level above zero. Kind 12 lists all
	 * eight whatever the levels.
	 */
	public final ArrayList<Integer> getPositiveStatIds() {
		ArrayList<Integer> ar = new ArrayList<Integer>();
		if (this.hullLevel > 0 || kind == 12) ar.add(1);
		if (this.armorLevel > 0 || kind == 12) ar.add(2);
		if (this.shieldLevel > 0 || kind == 12) ar.add(3);
		if (this.speedLevel > 0 || kind == 12) ar.add(4);
		if (this.weaponLevel > 0 || kind == 12) ar.add(5);
		if (this.sensorLevel > 0 || kind == 12) ar.add(6);
		if (this.engineLevel > 0 || kind == 12) ar.add(7);
		if (this.moraleLevel > 0 || kind == 12) ar.add(8);
		return ar;
	}

	/**
	 * Mirror of getPositiveStatIds for levels below zero. For kind 12 the same stat can appear in
	 * both lists.
	 */
	public final ArrayList<Integer> getNegativeStatIds() {
		ArrayList<Integer> ar = new ArrayList<Integer>();
		if (this.hullLevel < 0 || kind == 12) ar.add(1);
		if (this.armorLevel < 0 || kind == 12) ar.add(2);
		if (this.shieldLevel < 0 || kind == 12) ar.add(3);
		if (this.speedLevel < 0 || kind == 12) ar.add(4);
		if (this.weaponLevel < 0 || kind == 12) ar.add(5);
		if (this.sensorLevel < 0 || kind == 12) ar.add(6);
		if (this.engineLevel < 0 || kind == 12) ar.add(7);
		if (this.moraleLevel < 0 || kind == 12) ar.add(8);
		return ar;
	}

	/**
	 * Acts only when moraleBase is positive. It flips the base negative (5 to 15 in size), so
	 * later drift pushes moraleLevel up. If moraleLevel is below 2500, it is also set to 500 to
	 * 2000 in steps of 100.
	 */
	public final void worsen() {
		if (this.moraleBase > 0) {
			this.moraleBase = -random.nextIntInRange(5, 15);
			if (this.moraleLevel < 2500) this.moraleLevel = random.nextIntInRange(5, 20) * 100;
		}
	}


	/**
	 * Uses the negative factor minus 0.5, floored at 0.25. Threat 0 with passive 0 gives 0.6 - 0.5
	 * = 0.1, which is lifted to 0.25, while threat 11 gives 0.5. Types outside 1 to 8 return 0.
	 */
	public final double getStatEffect(int type) {
		double negativeFactor = this.negativeFactor();
		negativeFactor -= 0.5;
		if (negativeFactor < 0.25) negativeFactor = 0.25;
		switch(type) {
		case 1: return game.getTrade().getGood1Price() * negativeFactor;
		case 2: return game.getTrade().getGood2Price() * negativeFactor;
		case 3: return game.getTrade().getGood3Price() * negativeFactor;
		case 4: return game.getTrade().getGood4Price() * negativeFactor;
		case 5: return game.getTrade().getGood5Price() * negativeFactor;
		case 6: return game.getTrade().getGood6Price() * negativeFactor;
		case 7: return game.getTrade().getGood7Price() * negativeFactor;
		case 8: return game.getTrade().getGood8Price() * negativeFactor;
		default: return 0;
		}
	}

	/**
	 * Writes the 30 fields joined by ";69#" in the exact order the string constructor reads them,
	 * so both must change together. accepted is written as "true" or "false" to match
	 * Boolean.parseBoolean.
	 */
	public final String serialize() {
		TextBuffer builder = new TextBuffer();
		builder.append(hullBase).append(";69#").append(armorBase);
		builder.append(";69#").append(shieldBase).append(";69#").append(speedBase).append(";69#").append(weaponBase);
		builder.append(";69#").append(sensorBase).append(";69#").append(engineBase).append(";69#").append(moraleBase);
		builder.append(";69#").append(hullLevel).append(";69#").append(armorLevel).append(";69#").append(shieldLevel);
		builder.append(";69#").append(speedLevel).append(";69#").append(weaponLevel).append(";69#").append(sensorLevel);
		builder.append(";69#").append(engineLevel).append(";69#").append(moraleLevel);
		builder.append(";69#").append(hullMultiplier).append(";69#").append(armorMultiplier);
		builder.append(";69#").append(shieldMultiplier).append(";69#").append(speedMultiplier).append(";69#").append(weaponMultiplier);
		builder.append(";69#").append(sensorMultiplier).append(";69#").append(engineMultiplier).append(";69#").append(moraleMultiplier);
		builder.append(";69#").append(rewardType).append(";69#").append(amount).append(";69#").append(cost);
		builder.append(";69#").append(penalty).append(";69#").append(Boolean.valueOf(accepted)).append(";69#").append(turnsLeft);

		return builder.getText();
	}

	/**
	 * Uses the positive factor plus 0.5 with no cap. With passive 0 this ranges from 2.0 at threat
	 * 0 down to 1.5 at threat 12. Types outside 1 to 8 return 0.
	 */
	public final double getStatBonus(int type) {
		double positiveFactor = this.positiveFactor();
		positiveFactor += 0.5;
		switch(type) {
		case 1: return game.getTrade().getGood1Price() * positiveFactor;
		case 2: return game.getTrade().getGood2Price() * positiveFactor;
		case 3: return game.getTrade().getGood3Price() * positiveFactor;
		case 4: return game.getTrade().getGood4Price() * positiveFactor;
		case 5: return game.getTrade().getGood5Price() * positiveFactor;
		case 6: return game.getTrade().getGood6Price() * positiveFactor;
		case 7: return game.getTrade().getGood7Price() * positiveFactor;
		case 8: return game.getTrade().getGood8Price() * positiveFactor;
		default: return 0;
		}
	}


	// each stat moves with a chance given by its base tendency; the opposite direction of the base wins
	public final void drift() {
		// The faction's drift factor scales every step. The passive bonus in statusBuff applies
		// only to upward moves, so downward steps are never boosted by it.
		final double multiplier = empire.getPlanet().getDriftFactor();
		final double statusBuff = (100 + game.getCharacterStats().totalPassiveMagic()) / 100d;
		// The upper bound of each multiplier roll. Positive levels lose at most 60 / 2000 = 0.03
		// per move, and negative levels gain at most 100 / 2000 = 0.05.
		final int badLuck = 100;
		// The move happens when a 0 to 100 roll falls below |base|. With hullBase -20 and factor 1
		// with passive 0, about one call in five adds 400 to hullLevel.
		if (random.nextIntInRange(0, 100) < Math.abs(this.hullBase)) {
			if (this.hullBase < 0) hullLevel += (int)(400 *  multiplier * statusBuff);
			else if (this.hullBase > 0) hullLevel -= (int)(400 * multiplier);
			if (this.hullLevel > 0) this.hullMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.hullLevel < 0) this.hullMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			// The clamp keeps each multiplier within 0.7 to 1.5 however many drift calls
			// accumulate.
			if (this.hullMultiplier > 1.5) this.hullMultiplier = 1.5;
			if (this.hullMultiplier < 0.7) this.hullMultiplier = 0.7;
		}
		if (random.nextIntInRange(0, 100) < Math.abs(this.armorBase)) {
			if (this.armorBase < 0) armorLevel += (int)(300 * multiplier * statusBuff);
			else if (this.armorBase > 0) armorLevel -= (int)(300 * multiplier);
			if (this.armorLevel > 0) this.armorMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.armorLevel < 0) this.armorMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.armorMultiplier > 1.5) this.armorMultiplier = 1.5;
			if (this.armorMultiplier < 0.7) this.armorMultiplier = 0.7;
		}
		if (random.nextIntInRange(0, 100) < Math.abs(this.shieldBase)) {
			if (this.shieldBase < 0) shieldLevel += (int)(250 * multiplier * statusBuff);
			else if (this.shieldBase > 0) shieldLevel -= (int)(250 * multiplier);
			if (this.shieldLevel > 0) this.shieldMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.shieldLevel < 0) this.shieldMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.shieldMultiplier > 1.5) this.shieldMultiplier = 1.5;
			if (this.shieldMultiplier < 0.7) this.shieldMultiplier = 0.7;
		}
		// Speed is the one stat with uneven steps: it rises by 250 but falls by only 200 per move.
		if (random.nextIntInRange(0, 100) < Math.abs(this.speedBase)) {
			if (this.speedBase < 0) speedLevel += (int)(250 * multiplier * statusBuff);
			else if (this.speedBase > 0) speedLevel -= (int)(200 * multiplier);
			if (this.speedLevel > 0) this.speedMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.speedLevel < 0) this.speedMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.speedMultiplier > 1.5) this.speedMultiplier = 1.5;
			if (this.speedMultiplier < 0.7) this.speedMultiplier = 0.7;
		}
		if (random.nextIntInRange(0, 100) < Math.abs(this.weaponBase)) {
			if (this.weaponBase < 0) weaponLevel += (int)(100 * multiplier * statusBuff);
			else if (this.weaponBase > 0) weaponLevel -= (int)(100 * multiplier);
			if (this.weaponLevel > 0) this.weaponMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.weaponLevel < 0) this.weaponMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.weaponMultiplier > 1.5) this.weaponMultiplier = 1.5;
			if (this.weaponMultiplier < 0.7) this.weaponMultiplier = 0.7;
		}
		if (random.nextIntInRange(0, 100) < Math.abs(this.sensorBase)) {
			if (this.sensorBase < 0) sensorLevel += (int)(150 * multiplier * statusBuff);
			else if (this.sensorBase > 0) sensorLevel -= (int)(150 * multiplier);
			if (this.sensorLevel > 0) this.sensorMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.sensorLevel < 0)this.sensorMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.sensorMultiplier > 1.5) this.sensorMultiplier = 1.5;
			if (this.sensorMultiplier < 0.7) this.sensorMultiplier = 0.7;
		}
		if (random.nextIntInRange(0, 100) < Math.abs(this.engineBase)) {
			if (this.engineBase < 0) engineLevel += (int)(140 * multiplier * statusBuff);
			else if (this.engineBase > 0) engineLevel -= (int)(140 * multiplier);
			if (this.engineLevel > 0) this.engineMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.engineLevel < 0) this.engineMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.engineMultiplier > 1.5) this.engineMultiplier = 1.5;
			if (this.engineMultiplier < 0.7) this.engineMultiplier = 0.7;
		}
		// Morale uses a step of 140, the same as engine.
		if (random.nextIntInRange(0, 100) < Math.abs(this.moraleBase)) {
			if (this.moraleBase < 0) moraleLevel += (int)(multiplier * 140 * statusBuff);
			else if (this.moraleBase > 0) moraleLevel -= (int)(multiplier * 140);
			if (this.moraleLevel > 0) this.moraleMultiplier -= random.nextIntInRange(0, badLuck - 40) / 2000d;
			else if (this.moraleLevel < 0) this.moraleMultiplier += random.nextIntInRange(0, badLuck) / 2000d;
			if (this.moraleMultiplier > 1.5) this.moraleMultiplier = 1.5;
			if (this.moraleMultiplier < 0.7) this.moraleMultiplier = 0.7;
		}
	}

	/**
	 * Removes val from hullLevel and shrinks the multiplier's distance from 1 by the same share.
	 * For example, with level 400, multiplier 0.9 and val 100, the result is 1 - 0.1 * 300 / 400 =
	 * 0.925 with level 300. Removing the whole level resets the multiplier to 1.
	 */
	public final void reduceHull(int val) {
		if (val == hullLevel) hullMultiplier = 1;
		else hullMultiplier = 1 + (hullMultiplier - 1) * (((double)Math.abs(hullLevel) - Math.abs(val)) / Math.abs(hullLevel));
		hullLevel -= val;
	}

	/**
	 * Each skill whose trade flag is set adds 1 to the countdown step. With two such skills the
	 * step is 3, so 20 turns run out on the seventh call (20 - 21 = -1). The method returns true
	 * only on the call that rolls a new reward.
	 */
	public final boolean advanceTurn() {
		boolean bool = true;
		ArrayList<Skill> ar = game.getLeaders().getSkills();
		int multiplier = 1;
		for (int i = 0; i < ar.size(); ++i) {
			Skill tr = ar.get(i);
			if (tr.isCharmTradeRenewed()) ++multiplier;
		}
		turnsLeft -= multiplier;
		if (turnsLeft <= 0) rollReward();
		else bool = false;
		return bool;
	}

	/**
	 * Converts the countdown into calls left at the current step, never below 1. For example,
	 * turnsLeft 17 with a step of 3 gives 5. This step must match the one advanceTurn computes.
	 */
	public final int getRemainingTurns() {
		ArrayList<Skill> ar = game.getLeaders().getSkills();
		int multiplier = 1;
		for (int i = 0; i < ar.size(); ++i) {
			Skill tr = ar.get(i);
			if (tr.isCharmTradeRenewed()) ++multiplier;
		}
		int i = turnsLeft / multiplier;
		return i > 0 ? i : 1;
	}

	/**
	 * Same proportional shrink as reduceHull, applied to armorLevel and armorMultiplier.
	 */
	public final void reduceArmor(int val) {
		if (val == armorLevel) armorMultiplier = 1;
		else armorMultiplier = 1 + (armorMultiplier - 1) * (((double)Math.abs(armorLevel) - Math.abs(val)) / Math.abs(armorLevel));
		armorLevel -= val;
	}

	/**
	 * Same proportional shrink as reduceHull, applied to shieldLevel and shieldMultiplier.
	 */
	public final void reduceShield(int val) {
		if (val == shieldLevel) shieldMultiplier = 1;
		else shieldMultiplier = 1 + (shieldMultiplier - 1) * (((double)Math.abs(shieldLevel) - Math.abs(val)) / Math.abs(shieldLevel));
		shieldLevel -= val;
	}

	/**
	 * Any type not listed below also returns false, including the ids that the string constructor
	 * re-rolls.
	 */
	public final boolean isPurchasable()
	{
		switch(this.rewardType)
		{
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 116:
			case 117:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			case 128:
			case 129:
			case 200:
				return true;

			case 114:
			case 115:
			case 118:
			case 119:
			case 201:
			case 202:
			case 203:
			case 301:
				return false;
		}

		return false;
	}

	/**
	 * Any id without a case keeps the "Error: not found" text.
	 */
	public final String getDescription() {

		String str = "Error: not found";

		switch(rewardType) {

		case 101:
			// The class name is lowercased into the shared ship sentence. Types 123 to 129 below
			// use the same template.
			str = "We have some " + "Heavy fighter".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 102:
			str = "We have some " + "Frigate".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 103:
			str = "We have some " + "Cruiser".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 104:
			str = "We have some " + "Battleship".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;

		case 105:
			str = "We are offering some quality Acherian armor platings that we found from a secret hideout. These would boost your mothership armor points.";
			break;

		case 106:
			str = "We are offering an ancient hull reinforcement system. It would increase your mothership hull points greatly.";
			break;

		case 114:
			str = "We received a cloud of very precious nanobots. The technology level of the nanobots is very advanced. They would reduce your mothership repair costs.";
			break;

		case 115:
			str = "We know a secret that we could reveal for a small sum of credits. The secret is a location of a very secret pirate outpost that is rumored to hold something valuable.";
			break;

		case 116:
			str = "We have a large squadron of pilots for sale. At the current moment, we do not have any use for all of them. Perhaps you have some need for pilots?";
			break;

		case 117:
			str = "We freed some slaves during an operation, and it turned out that there was way more of them than we can handle. Perhaps you are interested to take them for a friendly price?";
			break;

		case 118:
			str = "Are you interested in buying an ancient artifact? This artifact could reveal some useful technological research data. (Make sure you have enough technologies on the research queue).";
			break;

		case 119:
			str = "We are offering a skilled leader who would like to join your ranks. He has lost the motivation to work for us. We ask a little compensation for the transfer. We rarely offer things like this!";
			break;

		case 123:
			str = "We have some " + "Fighter".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 124:
			str = "We have some " + "Bomber".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 125:
			str = "We have some " + "Drone".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 126:
			str = "We have some " + "Assault cruiser".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 127:
			str = "We have some " + "Heavy cruiser".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 128:
			str = "We have some " + "Command ship".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;
		case 129:
			str = "We have some " + "Titan".toLowerCase() + " class ships that have no use for us. We could refit these ships according your needs by making small modifications. For a small fee, these ships will be yours."; break;

		case 200:
			str = "We have restored a section of an old mothership wreck. We can attach it to your mothership for a small fee. It would increase available space for a certain percentage.";
			break;

		case 201:
			str = "We are selling a very advanced mothership upgrade system. With that you could increase your mothership size.";
			break;

		case 202:
			str = "Our explorers have been successful and found an ancient mothership component. It would add a free slot to your mothership. Perhaps you would be interested?";
			break;

		case 203:
			str = "We have found an ancient module. However, we lack the resources to study it. For a small price we might pass the artifact to our friends.";
			break;

		case 301:
			str = "We have made a major find from one of the distant places. We believe that we have found a missing key to unlock an ancient technology. We assume it to be Acherian.";
			break;
		}

		return str;

	}

	/**
	 * Same proportional shrink as reduceHull, applied to speedLevel and speedMultiplier.
	 */
	public final void reduceSpeed(int val) {
		if (val == speedLevel) speedMultiplier = 1;
		else speedMultiplier = 1 + (speedMultiplier - 1) * (((double)Math.abs(speedLevel) - Math.abs(val)) / Math.abs(speedLevel));
		speedLevel -= val;
	}

	/**
	 * Returns -1 when rewardType has no case, or when the quest log tier for a ship type is
	 * outside the values handled.
	 */
	public final int getIconResId() {
		int id = -1;
		switch (rewardType) {
			// For ship rewards, the tier value from the quest log picks the image variant. Types
			// 101, 123, 124 and 125 handle tiers 1 to 3, and the other ship types handle tiers 1
			// and 2.
			case 101: {
				int i = game.getQuestLog().getTier120();
				if (i == 1) {
					id = R.drawable.human_heavyfighter;
				} else if (i == 2) {
					id = R.drawable.human_heavyfighter_2;
				} else if (i == 3) {
					id = R.drawable.human_heavyfighter_3;
				}
				break;
			}
			case 102: {
				int i = game.getQuestLog().getTier200();
				if (i == 1) {
					id = R.drawable.human_destroyer;
				} else if (i == 2) {
					id = R.drawable.human_destroyer_2;
				}
				break;
			}
			case 103: {
				int i = game.getQuestLog().getTier210();
				if (i == 1) {
					id = R.drawable.human_cruiser;
				} else if (i == 2) {
					id = R.drawable.human_cruiser_2;
				}
				break;
			}
			case 104: {
				int i = game.getQuestLog().getTier250();
				if (i == 1) {
					id = R.drawable.human_battleship;
				} else if (i == 2) {
					id = R.drawable.human_battleship_2;
				}
				break;
			}
			case 105:
				id = R.drawable.x_phys_resilience;
				break;
			case 106:
				id = R.drawable.x_phys_construction;
				break;
			case 114:
				id = R.drawable.buff_assets;
				break;
			case 115:
				id = R.drawable.deep_space_3;
				break;
			case 116:
				id = R.drawable.res_pilot;
				break;
			case 117:
				id = R.drawable.population_humanoid_icon;
				break;
			case 118:
				id = R.drawable.sience_icon;
				break;
			case 119:
				id = R.drawable.artifact_true_helm;
				break;
			case 123: {
				int i = game.getQuestLog().getTier100();
				if (i == 1) {
					id = R.drawable.human_fighter;
				} else if (i == 2) {
					id = R.drawable.human_fighter_2;
				} else if (i == 3) {
					id = R.drawable.human_fighter_3;
				}
				break;
			}
			case 124: {
				int i = game.getQuestLog().getTier110();
				if (i == 1) {
					id = R.drawable.human_bomber;
				} else if (i == 2) {
					id = R.drawable.human_bomber_2;
				} else if (i == 3) {
					id = R.drawable.human_bomber_3;
				}
				break;
			}
			case 125: {
				int i = game.getQuestLog().getTier130();
				if (i == 1) {
					id = R.drawable.human_interceptor;
				} else if (i == 2) {
					id = R.drawable.human_interceptor_2;
				} else if (i == 3) {
					id = R.drawable.human_interceptor_3;
				}
				break;
			}
			case 126: {
				int i = game.getQuestLog().getTier230();
				if (i == 1) {
					id = R.drawable.human_assaultcruiser;
				} else if (i == 2) {
					id = R.drawable.human_assaultcruiser_2;
				}
				break;
			}
			case 127: {
				int i = game.getQuestLog().getTier220();
				if (i == 1) {
					id = R.drawable.human_heavycruiser;
				} else if (i == 2) {
					id = R.drawable.human_heavycruiser_2;
				}
				break;
			}
			case 128: {
				int i = game.getQuestLog().getTier240();
				if (i == 1) {
					id = R.drawable.human_carrier;
				} else if (i == 2) {
					id = R.drawable.human_carrier_2;
				}
				break;
			}
			case 129: {
				int i = game.getQuestLog().getTier260();
				if (i == 1) {
					id = R.drawable.human_titan;
				} else if (i == 2) {
					id = R.drawable.human_titan_2;
				}
				break;
			}
			case 200:
				id = R.drawable.x_phys_construction;
				break;
			case 201:
				id = R.drawable.x_elec_nanotech;
				break;
			case 202:
				id = R.drawable.x_power_reactors;
				break;
			case 203:
				id = R.drawable.x_force_power_field;
				break;
			case 301:
				id = R.drawable.favor_research;
				break;
		}
		return id;

	}

	/**
	 * Same proportional shrink as reduceHull, applied to weaponLevel and weaponMultiplier.
	 */
	public final void reduceWeapon(int val) {
		if (val == weaponLevel) weaponMultiplier = 1;
		else weaponMultiplier = 1 + (weaponMultiplier - 1) * (((double)Math.abs(weaponLevel) - Math.abs(val)) / Math.abs(weaponLevel));
		weaponLevel -= val;
	}

	/**
	 * Same proportional shrink as reduceHull, applied to sensorLevel and sensorMultiplier.
	 */
	public final void reduceSensor(int val) {
		if (val == sensorLevel) sensorMultiplier = 1;
		else sensorMultiplier = 1 + (sensorMultiplier - 1) * (((double)Math.abs(sensorLevel) - Math.abs(val)) / Math.abs(sensorLevel));
		sensorLevel -= val;
	}

	public final boolean isAccepted() {
		return accepted;
	}

	/**
	 * Charges getCost through the last argument of consumeResources and takes penalty from the
	 * faction's resources. It then grants the reward, with amount meaning ship count, points,
	 * percent or tier depending on rewardType.
	 */
	public final void accept() {
		accepted = true;
		game.getStatsFactory().consumeResources(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, getCost());
		empire.getPlanet().reduceResources(penalty);


		game.showMessage("Special deal accepted.", TimedMessage.COLOR_PURPLE,
				TimedMessage.DISPLAY_MS_LONG, false);

		switch (rewardType) {
			case 101:
				// Each ship reward type maps to its own numeric ship id, and the amount is widened
				// to long for addShips.
				game.getStatsFactory().addShips(1002, (long) amount);
				break;
			case 102:
				game.getStatsFactory().addShips(1004, (long) amount);
				break;
			case 103:
				game.getStatsFactory().addShips(1006, (long) amount);
				break;
			case 104:
				game.getStatsFactory().addShips(1009, (long) amount);
				break;
			case 105:
				game.getStatsFactory().getMothership().addArmor(amount);
				break;
			case 106:
				game.getStatsFactory().getMothership().addHull(amount);
				break;
			case 114:
				game.getCharacterStats().addRepairCostReduction(amount);
				break;
			case 115: {
				// the outpost type grows with the revealed amount
				int outpostType = amount <= 4 ? 888882 : amount <= 7 ? 888883 : 888884;
				game.createStation(empire.getPositionX(), empire.getPositionY(), 0.5,
						amount - 2, amount - 1, amount, outpostType, amount);
				break;
			}
			case 116:
				// The pilot count goes in the tenth resource position; every other position is
				// zero.
				game.getStatsFactory().addResources(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, amount, 0L, 0L);
				break;
			case 117:
				game.getStatsFactory().addPopulation(amount);
				break;
			case 118:
				game.getResearch().progressResearch(amount);
				break;
			case 119:
				// Amounts above 6 raise the leader's lower bound to half the amount plus 1. For
				// example, amount 9 gives the range 5 to 9, while amount 4 gives 1 to 4.
				if (amount > 6) {
					int minimum = (amount / 2) + 1;
					game.getLeaders().addRandomLeader(new int[]{minimum, amount});
				} else {
					game.getLeaders().addRandomLeader(new int[]{1, amount});
				}
				break;
			case 123:
				game.getStatsFactory().addShips(1000, (long) amount);
				break;
			case 124:
				game.getStatsFactory().addShips(1001, (long) amount);
				break;
			case 125:
				game.getStatsFactory().addShips(1003, (long) amount);
				break;
			case 126:
				game.getStatsFactory().addShips(1007, (long) amount);
				break;
			case 127:
				game.getStatsFactory().addShips(1008, (long) amount);
				break;
			case 128:
				game.getStatsFactory().addShips(1005, (long) amount);
				break;
			case 129:
				game.getStatsFactory().addShips(1010, (long) amount);
				break;
			case 200:
				game.getStatsFactory().getMothership().addSpacePercent(amount);
				break;
			case 201:
				game.getStatsFactory().getMothership().addSizeClass(1);
				break;
			case 202:
				// A 60 percent roll adds a general module slot, and otherwise a weapon module slot
				// is added; each outcome shows its own message.
				if (random.rollPercent(60)) {
					game.showMessage("Reward: Mothership module slots: +1",
							TimedMessage.COLOR_LIME,
							TimedMessage.DISPLAY_MS_LONG, false);
					game.getStatsFactory().getMothership().addModuleSlots(1);
				} else {
					game.showMessage("Reward: Mothership weapon module slots: +1",
							TimedMessage.COLOR_LIME,
							TimedMessage.DISPLAY_MS_LONG, false);
					game.getStatsFactory().getMothership().addWeaponModuleSlots(1);
				}
				break;
			case 203: {
				game.getModuleCatalog().grantReward();
				break;
			}
			case 301: {
				// A technology is picked and named only when hasCompletedTier6 returns true.
				// Otherwise the "already unlocked" message is shown, and the cost has still been
				// charged above.
				if (game.getResearch().hasCompletedTier6()) {
					String val = game.getResearch().pickRandomResearch();
					game.showMessage("You have unlocked a technology: " + val, TimedMessage.COLOR_BLUE,
							TimedMessage.DISPLAY_MS_MAX, false);
				}
				else {
					game.showMessage("You have already unlocked all technologies.", TimedMessage.COLOR_RED_MID,
							TimedMessage.DISPLAY_MS_MAX, false);
				}
				break;
			}
		}

	}

	/**
	 * Same proportional shrink as reduceHull, applied to engineLevel and engineMultiplier.
	 */
	public final void reduceEngine(int val) {
		if (val == engineLevel) engineMultiplier = 1;
		else engineMultiplier = 1 + (engineMultiplier - 1) * (((double)Math.abs(engineLevel) - Math.abs(val)) / Math.abs(engineLevel));
		engineLevel -= val;
	}

	/**
	 * Applies the passive discount to the threat-scaled cost. For example, cost 1000 with a
	 * passive of 20 gives 800. accept charges this value rather than the raw field.
	 */
	public final int getCost() {
		return (int)(((100 - game.getCharacterStats().totalPassiveAttackSpeed()) / 100d) * cost);
	}

	/**
	 * Same proportional shrink as reduceHull, applied to moraleLevel and moraleMultiplier.
	 */
	public final void reduceMorale(int amount) {
		if (amount == this.moraleLevel) this.moraleMultiplier = 1;
		else this.moraleMultiplier = 1 + (moraleMultiplier - 1) * (((double)Math.abs(moraleLevel) - Math.abs(amount)) / Math.abs(moraleLevel));
		this.moraleLevel -= amount;
	}

	public final int getAmount() {
		return amount;
	}

	/**
	 * Returns penalty, the same value accept removes from the faction's resources.
	 */
	public final int getReward() {
		return penalty;
	}

	public final int getHullLevel() {
		return hullLevel;
	}

	public final int getArmorLevel() {
		return armorLevel;
	}

	public final int getShieldLevel() {
		return shieldLevel;
	}

	public final int getSpeedLevel() {
		return speedLevel;
	}

	public final int getWeaponLevel() {
		return weaponLevel;
	}

	public final int getSensorLevel() {
		return sensorLevel;
	}

	public final int getEngineLevel() {
		return engineLevel;
	}

	public final int getMoraleLevel() {
		return moraleLevel;
	}

	/**
	 * The sign of hullLevel picks the positive or negative factor, which is then multiplied by
	 * hullMultiplier and the first good's price. A level of zero gives 0.
	 */
	public final double getHullEffect() {
		return hullLevel > 0 ? positiveFactor() * hullMultiplier * game.getTrade().getGood1Price() : hullLevel < 0 ? negativeFactor() * hullMultiplier * game.getTrade().getGood1Price() : 0;
	}

	/**
	 * Same scheme as getHullEffect, driven by armorLevel, armorMultiplier and the second good's
	 * price.
	 */
	public final double getArmorEffect() {
		return armorLevel > 0 ? positiveFactor() * armorMultiplier * game.getTrade().getGood2Price() : armorLevel < 0 ? negativeFactor() * armorMultiplier * game.getTrade().getGood2Price() : 0;
	}

	/**
	 * Same scheme as getHullEffect, driven by shieldLevel, shieldMultiplier and the third good's
	 * price.
	 */
	public final double getShieldEffect() {
		return shieldLevel > 0 ? positiveFactor() * shieldMultiplier * game.getTrade().getGood3Price() : shieldLevel < 0 ? negativeFactor() * shieldMultiplier * game.getTrade().getGood3Price() : 0;
	}

	/**
	 * Same scheme as getHullEffect, driven by speedLevel, speedMultiplier and the fourth good's
	 * price.
	 */
	public final double getSpeedEffect() {
		return speedLevel > 0 ? positiveFactor() * speedMultiplier * game.getTrade().getGood4Price() : speedLevel < 0 ? negativeFactor() * speedMultiplier * game.getTrade().getGood4Price() : 0;
	}

	/**
	 * Same scheme as getHullEffect, driven by weaponLevel, weaponMultiplier and the fifth good's
	 * price.
	 */
	public final double getWeaponEffect() {
		return weaponLevel > 0 ? positiveFactor() * weaponMultiplier * game.getTrade().getGood5Price() : weaponLevel < 0 ? negativeFactor() * weaponMultiplier * game.getTrade().getGood5Price() : 0;
	}

	/**
	 * Same scheme as getHullEffect, driven by sensorLevel, sensorMultiplier and the sixth good's
	 * price.
	 */
	public final double getSensorEffect() {
		return sensorLevel > 0 ? positiveFactor() * sensorMultiplier * game.getTrade().getGood6Price() : sensorLevel < 0 ? negativeFactor() * sensorMultiplier * game.getTrade().getGood6Price() : 0;
	}

}
