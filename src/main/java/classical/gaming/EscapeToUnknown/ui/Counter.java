/*
 * Holds an int value fixed at construction and a count that starts at 1.
 */
package classical.gaming.EscapeToUnknown.ui;

public final class Counter {
	int count;
	int value;
	/**
	 * Class constructor.
	 */
	public Counter(int i) {
		value = i;
		count = 1;
	}

	public final int getCount() {
		return count;
	}

	public final int getValue() {
		return value;
	}
}
