/*
 * An immutable pair of ints, read back only through getFirst and getSecond.
 */
package classical.gaming.EscapeToUnknown.save;

public final class IntPair {
	private int first;
	private int second;

	public IntPair(int firstValue, int secondValue) {
		first = firstValue;
		second = secondValue;
	}

	public final int getFirst() {
		return first;
	}

	public final int getSecond() {
		return second;
	}
}
