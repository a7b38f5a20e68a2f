/*
 * Carries one weapon placement as four values fixed at construction and read back through getters;
 * the turret item code is paired with the weapon slot it fills.
 */
package classical.gaming.EscapeToUnknown.combat2;

/**
 * A weapon that CombatItemPlanner means to place: its size and type, the turret item code and the
 * weapon slot it goes to.
 */
public final class PlannedWeapon {

	private int weaponSize;
	private int weaponType;
	private int itemCode;
	private int slotIndex;
	private boolean flagged = false;

	/**
	 * Arguments go in size, type, item code, slot order; all four are ints, so swapped arguments
	 * still compile.
	 */
	public PlannedWeapon(int weaponSize, int weaponType, int itemCode, int slotIndex) {
		this.weaponSize = weaponSize;
		this.weaponType = weaponType;
		this.itemCode = itemCode;
		this.slotIndex = slotIndex;
	}

	public final int getWeaponSize() {
		return weaponSize;
	}

	public final int getWeaponType() {
		return weaponType;
	}

	public final int getItemCode() {
		return itemCode;
	}

	public final int getSlotIndex() {
		return slotIndex;
	}

	public final boolean isFlagged() {
		return flagged;
	}
}
