/*
 * Mutable record of one fitted module. The item id, the modifier and the reward factor are fixed
 * at construction, while the level, held in count, can change through setCount. Nothing is scaled
 * here; the two stored factors are only handed back to the code that does the scaling.
 */
package classical.gaming.EscapeToUnknown.refit;

/**
 * One fitted module of a RefitModel (RefitModel.getItems): the module's item id, its level, and
 * the two factors its space and power use are scaled by (the weapon size's power and range
 * bonus for weapons and their modifications, the slot cost for defense and core modules).
 */
public final class Equipment {

	private int itemId;
	private int count;
	private int modifier;
	private int rewardFactor;

	public Equipment(int itemId, int count, int modifier, int rewardFactor) {
		this.itemId = itemId;
		this.count = count;
		this.modifier = modifier;
		this.rewardFactor = rewardFactor;
	}

	public final int getItemId() {
		return itemId;
	}

	/** The level the module is fitted at. */
	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getModifier() {
		return modifier;
	}

	public final int getRewardFactor() {
		return rewardFactor;
	}
}
