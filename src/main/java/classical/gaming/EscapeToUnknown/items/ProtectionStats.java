/*
 * Holds the five protection values built by Armor.getProtectionStats, along with the armor that
 * produced them, readable through fixed getters or by a 1-based index. Only the armor reference is
 * final; the five values are package-private fields that same-package code can reassign.
 */
package classical.gaming.EscapeToUnknown.items;

public final class ProtectionStats {
	final Armor armor;
	int protection1;
	int protection2;
	int protection3;
	int protection4;
	int protection5;

	public final int getProtection1() {
		return protection1;
	}

	/**
	 * Indexes 1 to 5 map to the five fields; anything else returns 0 rather than throwing.
	 */
	public final int getProtection(int index) {
		switch (index) {
		case 1:
			return protection1;
		case 2:
			return protection2;
		case 3:
			return protection3;
		case 4:
			return protection4;
		case 5:
			return protection5;
		}
		return 0;
	}

	public final int getProtection2() {
		return protection2;
	}

	public final int getProtection3() {
		return protection3;
	}

	public final int getProtection4() {
		return protection4;
	}

	public final int getProtection5() {
		return protection5;
	}

	public ProtectionStats(Armor armor, int protection1, int protection2, int protection3, int protection4, int protection5) {
		this.armor = armor;
		this.protection1 = protection1;
		this.protection2 = protection2;
		this.protection3 = protection3;
		this.protection4 = protection4;
		this.protection5 = protection5;
	}
}
