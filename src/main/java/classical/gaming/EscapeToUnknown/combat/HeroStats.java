/*
 * Holds a hero's stat values and turns them into a save string and a rank. HeroBuilder fills the
 * fields through the setters. toSaveString writes them as ";18#"-separated fields, and the String
 * constructor reads them back by the same positions. computeRank folds all stats into one weighted
 * score and maps it to a rank from 0 to 5.
 */
package classical.gaming.EscapeToUnknown.combat;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.HitTest;

public final class HeroStats {
	/**
	 * Stats start at 0 so that builder draws add onto a zero base.
	 */
	private double strength = 0.0;
	private double agility = 0.0;
	private double vitality = 0.0;
	private double charisma = 0.0;
	private double wisdom = 0.0;
	private double luck = 0.0;
	private double speed = 0.0;
	private double endurance = 0.0;
	/**
	 * Starts at 1.0, so a fresh instance already scores (1.0 - 0.5) * 150 = 75 in computeRank.
	 */
	private double multiplier = 1.0;
	private double precision = 0.0;
	private double critChance = 0.0;
	private double block = 0.0;
	private double defense = 0.0;
	private double resistance = 0.0;
	private double attackPower = 0.0;
	private double counter = 0.0;
	private int skillPoints = 0;
	private double focus = 0.0;
	private double evasion = 0.0;
	private double reflex = 0.0;
	private double magic = 0.0;
	/**
	 * classId and tier are saved and restored but do not count toward computeRank.
	 */
	private int classId;
	private int tier;

	public HeroStats() {
	}

	/**
	 * Reads the field layout written by toSaveString. Fewer than 28 fields throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException. Values
	 * are assigned straight to the fields, so the caps in setPrecision, setCritChance and setBlock
	 * and the rounding in setMultiplier are not applied on load.
	 */
	public HeroStats(String encoded) {
		// String.split takes a regex, but ";18#" has no special characters, so it matches
		// literally.
		String[] flds = encoded.split(";18#");
		// Fields 0 to 3 are skipped.
		this.classId = Integer.parseInt(flds[4]);
		this.strength = Double.parseDouble(flds[5]);
		this.agility = Double.parseDouble(flds[6]);
		this.vitality = Double.parseDouble(flds[7]);
		this.charisma = Double.parseDouble(flds[8]);
		this.wisdom = Double.parseDouble(flds[9]);
		this.luck = Double.parseDouble(flds[10]);
		// Field 11 is skipped, so speed comes from field 12.
		this.speed = Double.parseDouble(flds[12]);
		this.endurance = Double.parseDouble(flds[13]);
		this.multiplier = Double.parseDouble(flds[14]);
		this.precision = Double.parseDouble(flds[15]);
		this.critChance = Double.parseDouble(flds[16]);
		this.block = Double.parseDouble(flds[17]);
		this.defense = Double.parseDouble(flds[18]);
		this.resistance = Double.parseDouble(flds[19]);
		this.attackPower = Double.parseDouble(flds[20]);
		this.counter = Double.parseDouble(flds[21]);
		this.skillPoints = Integer.parseInt(flds[22]);
		this.focus = Double.parseDouble(flds[23]);
		this.evasion = Double.parseDouble(flds[24]);
		this.reflex = Double.parseDouble(flds[25]);
		this.magic = Double.parseDouble(flds[26]);
		// Tier is the last field, at index 27.
		this.tier = Integer.parseInt(flds[27]);
	}

	// four filler fields, then the stats; field 11 is always 0
	public final String toSaveString() {
		// The append order must stay in step with the indexes read by the String constructor.
		// Moving or adding a field shifts every later index.
		TextBuffer buffer = new TextBuffer();
		buffer.append("LEGACY FILLER");
		buffer.append(";18#");
		buffer.append("LEGACY FILLER");
		buffer.append(";18#");
		buffer.append("LEGACY FILLER");
		buffer.append(";18#");
		buffer.append("LEGACY FILLER");
		buffer.append(";18#");
		buffer.append(this.classId);
		buffer.append(";18#");
		buffer.append(this.strength);
		buffer.append(";18#");
		buffer.append(this.agility);
		buffer.append(";18#");
		buffer.append(this.vitality);
		buffer.append(";18#");
		buffer.append(this.charisma);
		buffer.append(";18#");
		buffer.append(this.wisdom);
		buffer.append(";18#");
		buffer.append(this.luck);
		buffer.append(";18#");
		// This constant keeps speed at index 12, where the constructor expects it.
		buffer.append(0);
		buffer.append(";18#");
		buffer.append(this.speed);
		buffer.append(";18#");
		buffer.append(this.endurance);
		buffer.append(";18#");
		buffer.append(this.multiplier);
		buffer.append(";18#");
		buffer.append(this.precision);
		buffer.append(";18#");
		buffer.append(this.critChance);
		buffer.append(";18#");
		buffer.append(this.block);
		buffer.append(";18#");
		buffer.append(this.defense);
		buffer.append(";18#");
		buffer.append(this.resistance);
		buffer.append(";18#");
		buffer.append(this.attackPower);
		buffer.append(";18#");
		buffer.append(this.counter);
		buffer.append(";18#");
		buffer.append(this.skillPoints);
		buffer.append(";18#");
		buffer.append(this.focus);
		buffer.append(";18#");
		buffer.append(this.evasion);
		buffer.append(";18#");
		buffer.append(this.reflex);
		buffer.append(";18#");
		buffer.append(this.magic);
		buffer.append(";18#");
		// No separator follows the last field, so split yields exactly 28 fields.
		buffer.append(this.tier);
		return buffer.getText();
	}

	public final void setStrength(double strength) {
		this.strength = strength;
	}

	public final void setSkillPoints(int skillPoints) {
		this.skillPoints = skillPoints;
	}

	/**
	 * Most stats count linearly, but precision, critChance and block count quadratically. At the
	 * cap of 50, precision alone gives 2500 / 2.5 = 1000. Each skill point adds 100. For example,
	 * a fresh instance plus precision 50 scores 75 + 1000 = 1075, which gives rank 3.
	 */
	public final int computeRank() {
		double score = 0.0D + this.strength * 0.2D + this.agility
				* 0.1D + this.vitality * 4.0D + this.charisma * 8.0D + this.wisdom
				* 2.0D + this.luck * 2.5D + this.speed * 2.25D
				+ this.endurance * 1.5D + (this.multiplier - 0.5D) * 150.0D
				+ this.precision * this.precision / 2.5D + this.critChance
				* this.critChance / 2.5D + this.block * this.block / 2.0D
				+ this.defense * 7.0D + this.resistance / 10.0D
				+ this.attackPower * 1.5D + this.counter * 1.5D
				+ this.skillPoints * 100 + this.focus * 1.5D + this.evasion
				* 0.75D + this.reflex * 1.5D + this.magic * 1.5D;

		// The comparisons are strict, so a score of exactly 250 is still rank 0 and exactly 2500
		// is rank 4. Negative scores also give 0.
		return score > 2500.0D ? 5 : score > 1500.0D ? 4 : score > 900.0D ? 3
				: score > 550.0D ? 2 : score > 250.0D ? 1 : 0;
	}

	public final void setAgility(double agility) {
		this.agility = agility;
	}

	public final void setClassId(int classId) {
		this.classId = classId;
	}

	public final double getStrength() {
		return this.strength;
	}

	public final void setVitality(double vitality) {
		this.vitality = vitality;
	}

	public final void setTier(int tier) {
		this.tier = tier;
	}

	public final double getAgility() {
		return this.agility;
	}

	public final void setCharisma(double charisma) {
		this.charisma = charisma;
	}

	public final double getVitality() {
		return this.vitality;
	}

	public final void setWisdom(double wisdom) {
		this.wisdom = wisdom;
	}

	public final double getCharisma() {
		return this.charisma;
	}

	public final void setLuck(double luck) {
		this.luck = luck;
	}

	public final double getWisdom() {
		return this.wisdom;
	}

	public final void setSpeed(double speed) {
		this.speed = speed;
	}

	public final double getLuck() {
		return this.luck;
	}

	public final void setEndurance(double endurance) {
		this.endurance = endurance;
	}

	public final double getSpeed() {
		return this.speed;
	}

	public final void setMultiplier(double multiplier) {
		this.multiplier = HitTest.round(Double.valueOf(multiplier), 1);
	}

	public final double getEndurance() {
		return this.endurance;
	}

	/**
	 * Only the upper bound is enforced, so a negative value is stored as given.
	 */
	public final void setPrecision(double precision) {
		this.precision = precision;
		if (this.precision > 50.0D) {
			this.precision = 50.0D;
		}
	}

	public final double getMultiplier() {
		return this.multiplier;
	}

	/**
	 * Capped at 50 like precision, which bounds its squared term in computeRank to 1000.
	 */
	public final void setCritChance(double critChance) {
		this.critChance = critChance;
		if (this.critChance > 50.0D) {
			this.critChance = 50.0D;
		}
	}

	public final double getPrecision() {
		return this.precision;
	}

	/**
	 * Capped at 50, which bounds its squared term in computeRank to 50 * 50 / 2 = 1250.
	 */
	public final void setBlock(double block) {
		this.block = block;
		if (this.block > 50.0D) {
			this.block = 50.0D;
		}
	}

	public final double getCritChance() {
		return this.critChance;
	}

	public final void setDefense(double defense) {
		this.defense = defense;
	}

	public final double getBlock() {
		return this.block;
	}

	public final void setResistance(double resistance) {
		this.resistance = resistance;
	}

	public final double getDefense() {
		return this.defense;
	}

	public final void setAttackPower(double attackPower) {
		this.attackPower = attackPower;
	}

	public final double getResistance() {
		return this.resistance;
	}

	public final void setCounter(double counter) {
		this.counter = counter;
	}

	public final double getAttackPower() {
		return this.attackPower;
	}

	public final double getCounter() {
		return this.counter;
	}

	public final int getSkillPoints() {
		return this.skillPoints;
	}

	public final void setFocus(double focus) {
		this.focus = focus;
	}

	public final double getFocus() {
		return this.focus;
	}

	public final void setEvasion(double evasion) {
		this.evasion = evasion;
	}

	public final double getEvasion() {
		return this.evasion;
	}

	public final void setReflex(double reflex) {
		this.reflex = reflex;
	}

	public final double getReflex() {
		return this.reflex;
	}

	public final void setMagic(double magic) {
		this.magic = magic;
	}

	public final double getMagic() {
		return this.magic;
	}

	public final int getTier() {
		return this.tier;
	}
}
