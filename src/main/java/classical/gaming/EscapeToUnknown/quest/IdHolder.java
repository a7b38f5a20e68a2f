/*
 * Wraps one int, read through getValue and writable directly within the package.
 */
package classical.gaming.EscapeToUnknown.quest;

public final class IdHolder {
	int value;

	public IdHolder(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
