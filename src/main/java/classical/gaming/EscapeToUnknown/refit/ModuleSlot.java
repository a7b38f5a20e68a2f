/*
 * Holds a module with a count, an index and a type, all set once in the constructor with no
 * setters; getValue returns the type.
 */
package classical.gaming.EscapeToUnknown.refit;

import classical.gaming.EscapeToUnknown.items.Loot;

public final class ModuleSlot {
	private Loot item;
	private int count;
	private int index;
	private int type;
	
	public ModuleSlot(Loot item, int count, int index, int type) {
		this.item = item;
		this.count = count;
		this.index = index;
		this.type = type;
	}
	
	public final Loot getItem() {
		return item;
	}
	
	public final int getCount() {
		return count;
	}
	
	public final int getValue() {
		return type;
	}
}
