/*
 * Holds one planner result as read-only data: the constructor sets all four fields and only
 * getters follow, so a Placement never changes after it is built.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.items.Loot;

/**
 * The module CombatItemPlanner picked for a slot: the slot, how many are available, the module and
 * how many candidates there were to pick from.
 */
public final class Placement {

	private int slotIndex;
	private int count;
	private Loot item;
	private int candidateCount;

	public Placement(int slotIndex, int count, Loot item, int candidateCount) {
		this.slotIndex = slotIndex;
		this.count = count;
		this.item = item;
		this.candidateCount = candidateCount;
	}

	public final int getSlotIndex() {
		return slotIndex;
	}

	public final int getCount() {
		return count;
	}

	public final Loot getItem() {
		return item;
	}

	/**
	 * Reads the code from the held Loot on each call; a Placement built with a null item throws
	 * NullPointerException here.
	 */
	public final int getItemCode() {
		return item.getId();
	}

	public final int getCandidateCount() {
		return candidateCount;
	}
}
