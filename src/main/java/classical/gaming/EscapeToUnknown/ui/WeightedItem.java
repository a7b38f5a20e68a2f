package classical.gaming.EscapeToUnknown.ui;

/**
 * An item used in the weighted item generator (RandomPicker). Can be created
 * from an int value or any object.
 * @see RandomPicker
 *
 */
public final class WeightedItem<T> {
	/**
	 * Only one of value or item is set, depending on the constructor. The other stays 0 or null.
	 */
	private int value;
	private int weight;
	private T item;

	/**
	 * Constructor for use with integer values.
	 * 
	 * @param v
	 *            Value returned on selection
	 * @param w
	 *            Weight
	 */
	public WeightedItem(int v, int w) {
		value = v;
		weight = w;
	}

	/**
	 * Constructor for use with other objects.
	 * 
	 * @param v
	 *            Item to be returned
	 * @param w
	 *            Weight
	 */
	public WeightedItem(T v, int w) {
		item = v;
		weight = w;
	}

	/**
	 * Returns 0 for items built from an object.
	 */
	public final int getValue() {
		return value;
	}

	public final int getWeight() {
		return weight;
	}

	public final T getItem() {
		return item;
	}
}
