/*
 * Models a weapon loot item with a level, an ammo count and five numbered rows of four stats each
 * (primary, secondary, tertiary and range), plus static helpers that turn size codes 1 to 5 and
 * type codes 1 to 4 into bonuses and display text. The setLevelNStats methods fill the rows and
 * the getXStat methods read them back by 1-based index, so a row that was never set reads as 0.
 * The constructor passes twice the level to Loot and attaches the weapon-slot-only fit
 * restriction.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class Weapon extends Loot {
	private int level;
	private int primaryStat1;
	private int primaryStat2;
	private int primaryStat3;
	private int primaryStat4;
	private int primaryStat5;
	private int secondaryStat1;
	private int secondaryStat2;
	private int secondaryStat3;
	private int secondaryStat4;
	private int secondaryStat5;
	private int tertiaryStat1;
	private int tertiaryStat2;
	private int tertiaryStat3;
	private int tertiaryStat4;
	private int tertiaryStat5;
	private int rangeStat1;
	private int rangeStat2;
	private int rangeStat3;
	private int rangeStat4;
	private int rangeStat5;
	private int ammo;

	/**
	 * Sizes 1 to 5 give 1, 2, 4, 6 and 12; any other size gives 0.
	 */
	public static int getPowerBonus(int size) {
		return size == 1 ? 1 : (size == 2 ? 2 : (size == 3 ? 4 : (size == 4 ? 6 : (size == 5 ? 12 : 0)))); }

	/**
	 * Sizes 1 to 5 give 3, 5, 9, 18 and 34; any other size gives 0.
	 */
	public static int getRangeBonus(int size) {
		return size == 1 ? 3 : (size == 2 ? 5 : (size == 3 ? 9 : (size == 4 ? 18 : (size == 5 ? 34 : 0)))); }

	/**
	 * Joins the size word, a space and the type word, so describeWeapon(1, 3) gives "medium
	 * laser". An unknown size leaves an empty word, so describeWeapon(2, 9) gives " projectile"
	 * with a leading space, and an unknown type gives a trailing space.
	 */
	public static String describeWeapon(int type, int size) {
		String s = "";
		switch (size) {
			case 1:
				s = "x-small";
				break;

			case 2: s = "small"; break;
			case 3: s = "medium"; break;
			case 4: s = "large"; break;

			case 5: s = "huge"; break;
		}
		return (new StringBuilder(String.valueOf(s))).append(" ").append(getTypeName(type)).toString();
	}

	public static String getTypeName(int type) {
		switch (type) {

			case 1:	return "laser";
			case 2:	return "projectile";
			case 3:	return "energy";
			case 4:	return "explosive";
			default: return "";
		}
	}

	/**
	 * Returns null outside 1 to 5, unlike getTypeName and describeWeapon, which fall back to an
	 * empty string.
	 */
	public static String getSizeName(int size) {
		return size == 1 ? "x-small" : (size == 2 ? "small" : (size == 3 ? "medium" : (size == 4 ? "large" : (size == 5 ? "huge" : null))));
		}

	public static String getSizeCode(int size) {
		return size == 1 ? "XS" : (size == 2 ? "S" : (size == 3 ? "M" : (size == 4 ? "L" : (size == 5 ? "H" : null))));
		}

	public final int getAverageLevel() {
		return ammo;
	}

	/**
	 * Writes the inherited minLevel and maxLevel fields directly with no ordering check, so a
	 * minimum above the maximum is stored as given.
	 */
	public final void setRange(int minlevel, int maxlevel) {
		minLevel = minlevel;
		maxLevel = maxlevel;
	}

	/**
	 * Arguments come in primary, tertiary, secondary, range order: setLevel1Stats(10, 3, 5, 7)
	 * stores primary 10, tertiary 3, secondary 5 and range 7, and the other four setters follow
	 * the same order.
	 */
	public final void setLevel1Stats(int primary_stat, int tertiary_stat, int secondary_stat, int range_stat) {
		primaryStat1 = primary_stat;
		secondaryStat1 = secondary_stat;
		tertiaryStat1 = tertiary_stat;
		rangeStat1 = range_stat;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel2Stats(int primary_stat, int tertiary_stat, int secondary_stat, int range_stat) {
		primaryStat2 = primary_stat;
		secondaryStat2 = secondary_stat;
		tertiaryStat2 = tertiary_stat;
		rangeStat2 = range_stat;
	}

	public final void setAmmo(int ammo) {
		this.ammo = ammo;
	}

	public final void setLevel3Stats(int primary_stat, int tertiary_stat, int secondary_stat, int range_stat) {
		primaryStat3 = primary_stat;
		secondaryStat3 = secondary_stat;
		tertiaryStat3 = tertiary_stat;
		rangeStat3 = range_stat;
	}

	/**
	 * The index is 1-based; 0 or anything above 5 returns 0 instead of throwing, as in the other
	 * three stat getters.
	 */
	public final int getSecondaryStat(int index) {
		return index == 1 ? secondaryStat1 : (index == 2 ? secondaryStat2 : (index == 3 ? secondaryStat3 : (index == 4 ? secondaryStat4 : (index == 5 ? secondaryStat5 : 0)))); }

	public final void setLevel4Stats(int primary_stat, int tertiary_stat, int secondary_stat, int range_stat) {
		primaryStat4 = primary_stat;
		secondaryStat4 = secondary_stat;
		tertiaryStat4 = tertiary_stat;
		rangeStat4 = range_stat;
	}

	public final void setLevel5Stats(int primary_stat, int tertiary_stat, int secondary_stat, int range_stat) {
		primaryStat5 = primary_stat;
		secondaryStat5 = secondary_stat;
		tertiaryStat5 = tertiary_stat;
		rangeStat5 = range_stat;
	}

	public final int getPrimaryStat(int index) {
		return index == 1 ? primaryStat1 : (index == 2 ? primaryStat2 : (index == 3 ? primaryStat3 : (index == 4 ? primaryStat4 : (index == 5 ? primaryStat5 : 0)))); }

	public final int getTertiaryStat(int index) {
		return index == 1 ? tertiaryStat1 : (index == 2 ? tertiaryStat2 : (index == 3 ? tertiaryStat3 : (index == 4 ? tertiaryStat4 : (index == 5 ? tertiaryStat5 : 0)))); }

	public final int getRangeStat(int index) {
		switch (index) {
			case 1: return rangeStat1;
			case 2: return rangeStat2;
			case 3: return rangeStat3;
			case 4: return rangeStat4;
			case 5: return rangeStat5;
			default: return 0;
		}
	}

	public final int getRemainingAmmo() {
		return ammo;
	}

	public Weapon(CharacterStats characterstats, Assets assets, StatsFactory statsFactory, String name, String description, int item_id,
			int level) {
		// Both values passed are the level times two, so level 3 passes 6 and 6.
		super(characterstats, assets, statsFactory, level * 2, level * 2, description, item_id, name);
		this.level = level;
		addEffect(FitRestriction.weaponSlotOnly);
	}
}
