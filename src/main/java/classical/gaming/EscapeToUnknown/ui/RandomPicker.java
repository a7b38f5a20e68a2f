package classical.gaming.EscapeToUnknown.ui;

import java.util.ArrayList;
import java.util.Random;

/**
 * Random number generator class that additionally provides selection by weight
 * and low-roller function.
 * 
 */
public final class RandomPicker {

	private Random random; // random generator
	/**
	 * Null when the default constructor is used.
	 */
	private Long seed;
	
	/**
	 * Default constructor.
	 */
	public RandomPicker() {
		random = new Random();
	}

	/**
	 * Constructs a generator with a set seed.
	 * 
	 * @param s
	 *            The seed to use
	 */
	public RandomPicker(long s) {
		random = new Random(s);
		seed = s;
	}

	/**
	 * Generate a random value. Rounds down floating point numbers.
	 * 
	 * @param lowerBound
	 *            Minimum value, inclusive
	 * @param upperBound
	 *            Maximum value, inclusive
	 * @return Random value from lowerBound to upperBound inclusive
	 */
	public final int nextInRange(double lowerBound, double upperBound) {
		// The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
		return nextIntInRange((int) lowerBound, (int) upperBound);
	}

	/**
	 * Generate a random value.
	 * 
	 * @param lowerBound
	 *            Minimum value, inclusive
	 * @param upperBound
	 *            Maximum value, inclusive
	 * @return Random value from lowerBound to upperBound inclusive
	 */
	public final int nextIntInRange(int lowerBound, int upperBound) {
		// If lower bound >= upper bound, return lower bound
		if (lowerBound == upperBound || upperBound < lowerBound)
			return lowerBound;
		int diff = upperBound - lowerBound;
		// diff + 1 must stay positive. A range wider than Integer.MAX_VALUE overflows, and
		// Random.nextInt rejects a non-positive bound.
		int r = random.nextInt(diff + 1);
		return lowerBound + r;
	}

	/**
	 * Low-roller function. Rolls a random value multiple times and returns the
	 * result that is closest to the upper or lower bound of the range.
	 * 
	 * @param lowerBound
	 *            Minimum value, inclusive
	 * @param upperBound
	 *            Maximum value, inclusive
	 * @param rolls
	 *            The number of times to roll
	 * @return Roll closest to lower or upper bound
	 */
	public final int rollLowest(int lowerBound, int upperBound, int rolls) {
		int lowestRoll = 0; // the lowest roll's value
		// Starts at the maximum so the first roll is always recorded. With rolls of 0 or less, 0
		// is returned.
		int value = Integer.MAX_VALUE;
		int temp;

		for (int i = 0; i < rolls; i++) {
			int roll = nextIntInRange(lowerBound, upperBound);

			// Find difference between current roll and lower/upper bound
			// (whichever is less)
			temp = upperBound-roll;
			// Keeps the smaller of the roll's distance above lowerBound and its distance below upperBound.
			if (temp >= roll - lowerBound)
				temp = roll - lowerBound;
			
			// If value is less than current lowest roll, record result
			if (temp < value) {
				// The strict comparison means the earliest roll wins ties.
				lowestRoll = roll;
				value = temp;
			}
		}

		return lowestRoll;
	}

	/**
	 * Choose a value out of a list of items weighted according to their
	 * weights. For example, if given a list of weightedItems weighted
	 * {2,3,5} the function will pick them with chances of about 0.2, 0.3,
	 * or 0.5 respectively.
	 * 
	 * @param s
	 *            List of weighted items
	 * @return Value of randomly selected item
	 */
	public final int pickIndexByWeight(ArrayList s) {
		int valueSum = 0;

		// Sum all values
		for (int i = 0; i < s.size(); i++) {
			WeightedItem e = (WeightedItem) s.get(i);
			valueSum += e.getWeight();
		}

		// Get random value from 1 to valueSum inclusive; a sum of 0 gives 0, so an all-zero list
		// still yields its first item
		int selection = nextIntInRange(Math.min(1, valueSum), valueSum);

		// Select first match among items as integers
		int currentSum = 0;
		// The selection runs from 1 to valueSum inclusive and the test is >=. Weights {2,3,5} give
		// the first item selections 1 to 2, the second 3 to 5, and the third 6 to 10.
		for (int i = 0; i < s.size(); i++) {
			WeightedItem e = (WeightedItem) s.get(i);
			currentSum += e.getWeight();

			if (currentSum >= selection) {
				return ((WeightedItem) s.get(i)).getValue();
			}
		}

		// Return -1 if no match
		return -1;
	}

	/**
	 * Return true with a percent chance.
	 * 
	 * @param pctChance
	 *            The percent chance of returning true
	 * @return True for true; false otherwise
	 */
	public final boolean rollPercent(int pctChance) {
		// Make sure pctChance is valid
		if (pctChance <= 0)
			return false;
		else if (pctChance >= 100)
			return true;

		// Calculate min value for "true" result
		int minValue = 100 - pctChance;
		// Return true if randomized value is greater than minValue
		int roll = nextIntInRange(1, 100);
		// Rolls 1 to 100. For example, 30 percent sets the minimum to 70, so rolls 71 to 100 give
		// true.
		return roll > minValue;
	}

	/**
	 * Choose an item out of a list of items weighted according to their
	 * weights. For example, if given a list of weightedItems weighted
	 * {2,3,5} the function will pick them with chances of about 0.2, 0.3,
	 * or 0.5 respectively.
	 * 
	 * @param s
	 *            List of weighted items
	 * @return Randomly selected item, weighted by amount
	 */
	public final <T> WeightedItem<T> pickByWeight(ArrayList<WeightedItem<T>> s) {
		// An empty list gives a sum of 0 and no loop pass, so null is returned.
		int valueSum = 0;
		for (int i = 0; i < s.size(); i++) {
			WeightedItem e = (WeightedItem) s.get(i);
			valueSum += e.getWeight();
		}

		int selection = nextIntInRange(Math.min(1, valueSum), valueSum);

		int currentSum = 0;
		for (int i = 0; i < s.size(); i++) {
			WeightedItem e = (WeightedItem) s.get(i);
			currentSum += e.getWeight();

			if (currentSum >= selection)
				return s.get(i);
		}
		return null;
	}

}
