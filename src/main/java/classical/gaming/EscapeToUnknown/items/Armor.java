/*
 * Describes an armor item by one integer class, meaningful from 1 to 7, and derives its display
 * name, five protection values, a formatted level label and a level range from that class. The
 * name, protection and label lookups return null for any class outside 1 to 7. The constructor
 * passes the class twice to the Loot constructor, stores it, and then attaches the armor-slot-only
 * fit restriction.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;

public final class Armor extends Loot {
	protected int armorClass;
	
	public static String getArmorName(int armorClass) {
		return armorClass == 1 ? "No armor" : (armorClass == 2 ? "Class I" : (armorClass == 3 ? "Class II" : (armorClass == 4 ? "Class III" : (armorClass == 5 ? "Class IV" : (armorClass == 6 ? "Class V" : (armorClass == 7 ? "Class VI" : null))))));
	}
	
	public final int getAverageLevel() {
		return armorClass;
	}

	public final ProtectionStats getProtectionStats() {
		switch (armorClass) {
			default: return null;
	
			// Within each row the five values never rise from first to fifth, and each value is at
			// least as high as in the class below; class 4, for example, gives 55, 45, 30, 10, 5.
			case 1:	return new ProtectionStats(this, 0, 0, 0, 0, 0);
	
			case 2:	return new ProtectionStats(this, 25, 15, 5, 0, 0);
	
			case 3:	return new ProtectionStats(this, 40, 30, 15, 5, 0);
	
			case 4:	return new ProtectionStats(this, 55, 45, 30, 10, 5);
	
			case 5: return new ProtectionStats(this, 65, 55, 40, 20, 10);
	
			case 6: return new ProtectionStats(this, 70, 60, 50, 30, 15);
	
			case 7: return new ProtectionStats(this, 75, 65, 55, 40, 30);
		}
	}

	@Override
	public final String getDescription2() {
		// Classes 1 to 4 show their own number as the level, but classes 5, 6 and 7 show 6, 8 and
		// 10.
		return armorClass == 1 ? HitTest.formatLevel(1) : (armorClass == 2 ? HitTest.formatLevel(2) : (armorClass == 3 ? HitTest.formatLevel(3) : (armorClass == 4 ? HitTest.formatLevel(4) : (armorClass == 5 ? HitTest.formatLevel(6) : (armorClass == 6 ? HitTest.formatLevel(8) : (armorClass == 7 ? HitTest.formatLevel(10) : null))))));
	}

	@Override
	public final int getMinLevel() {
		// The range always spans three levels starting one above the class, so class 3 gives 4 to
		// 6.
		return armorClass + 1;
	}

	@Override
	public final int getMaxLevel() {
		return armorClass + 3;
	}

	public Armor(CharacterStats characterstats, Assets assets, StatsFactory statsFactory, String name, String description, int item_id,
			int armorClass) {
		super(characterstats, assets, statsFactory, armorClass, armorClass, description, item_id, name);

		this.armorClass = armorClass;
		addEffect(FitRestriction.armorSlotOnly);
	}
}
