/*
 * Maps a resource slot code to its display name by indexing EncyclopediaData.resourceNames, so
 * that list's order must stay as these indexes expect.
 */
package classical.gaming.EscapeToUnknown.core;

import classical.gaming.EscapeToUnknown.dialogue.EncyclopediaData;

/**
 * Names of the resource slots that missions ask for ("N units of X"): slots 1 to 8 are the raw
 * resources, 10 credits, 20 workers, 21 scientists and 22 pilots, the same ids as the stats rows.
 */
public final class ShipNames {

	private ShipNames() {
	}

	/**
	 * The encyclopedia name of the slot; the raw resources sit two entries further on in its list
	 * (slot 1 is "Hydrogen", entry 3). An unknown slot gives null.
	 */
	public static String nameOf(int slot) {
		// Example: slot 8 reads entry 10; slots 9 and 11 to 19 fall to the switch and give null.
		if (slot >= 1 && slot <= 8) {
			return EncyclopediaData.resourceNames[slot + 2];
		}
		switch (slot) {
			case 10:
				return EncyclopediaData.resourceNames[11];
			case 20:
				return EncyclopediaData.resourceNames[14];
			case 21:
				return EncyclopediaData.resourceNames[13];
			case 22:
				return EncyclopediaData.resourceNames[12];
			default:
				return null;
		}
	}
}
