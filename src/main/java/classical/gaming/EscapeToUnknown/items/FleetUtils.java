/*
 * Every conversion here returns a new shallow ArrayList of the same elements, so the element
 * objects are shared with the source while adding to or removing from the result leaves the source
 * list as it was. collectShips and collectDefenses instead filter by runtime class, and
 * groupByType sorts a copy.
 */
package classical.gaming.EscapeToUnknown.items;

import java.util.ArrayList;

/**
 * List helpers for the fleet, build and battle screens. Java lists of one unit class are not lists
 * of another, so these hand each caller its own list of the same units under the element type it
 * works with; changing the returned list leaves the source list unchanged.
 */
public final class FleetUtils {

	private FleetUtils() {
	}

	private static ArrayList copy(ArrayList units) {
		// Shallow copy: a ship damaged through the copy is damaged in the source too.
		return new ArrayList(units);
	}

	/** The units whose ids the research filters compare (queued, built, active and marked ones). */
	public static ArrayList toIds(ArrayList units) {
		return copy(units);
	}

	public static ArrayList toVessels(ArrayList units) {
		return copy(units);
	}

	public static ArrayList toUnitList(ArrayList units) {
		return copy(units);
	}

	public static ArrayList filterUnits(ArrayList units) {
		return copy(units);
	}

	public static ArrayList fromVessels(ArrayList vessels) {
		return copy(vessels);
	}

	public static ArrayList fromVeterans(ArrayList veterans) {
		return copy(veterans);
	}

	/** The ships among the units (vessels and the mothership). */
	public static ArrayList collectShips(ArrayList units) {
		ArrayList ships = new ArrayList();
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i) instanceof Vessel) {
				ships.add(units.get(i));
			}
		}
		return ships;
	}

	/** The planetary defenses among the units. */
	public static ArrayList collectDefenses(ArrayList units) {
		ArrayList defenses = new ArrayList();
		for (int i = 0; i < units.size(); i++) {
			// Units that are neither Vessel nor Veteran appear in neither filtered list.
			if (units.get(i) instanceof Veteran) {
				defenses.add(units.get(i));
			}
		}
		return defenses;
	}

	/** A fleet for a battle, which may remove its destroyed ships without touching the source. */
	public static ArrayList copyFleet(ArrayList ships) {
		return copy(ships);
	}

	public static ArrayList copyFleets(ArrayList defenses) {
		return copy(defenses);
	}

	/** The ships in id order; the fleet screen's grids stack those of one id into one tile. */
	public static ArrayList groupByType(ArrayList units) {
		ArrayList ships = copy(units);
		// Sorts ascending by id by subtracting ids; every element must be a Ship or the cast
		// throws ClassCastException. Example: ids 7, 2, 7 become 2, 7, 7.
		ships.sort((a, b) -> ((Ship) a).getId() - ((Ship) b).getId());
		return ships;
	}
}
