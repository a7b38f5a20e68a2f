/*
 * Stateless helpers: the private constructor prevents instances, and every method works only on
 * its arguments.
 */
package classical.gaming.EscapeToUnknown.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import android.graphics.RectF;

/**
 * Static helpers shared by the screens: touch hit tests, number rounding and formatting, level
 * labels and small list utilities.
 */
public final class HitTest {

	/**
	 * Paired tables, largest first; subtractive pairs such as 900 and 4 sit between their
	 * neighbours so the greedy loop in formatLevel picks them.
	 */
	private static final int[] NUMERAL_VALUES = new int[] {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] NUMERAL_LETTERS = new String[] {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

	private HitTest() {
	}

	/**
	 * True when the point lies inside the rectangle, edges included.
	 */
	public static boolean contains(RectF bounds, float x, float y) {
		// Unlike RectF.contains, which leaves out the right and bottom edges, this counts a touch
		// on any edge.
		return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
	}

	/**
	 * Rounds half up to the given number of decimal places, e.g. round(0.15, 1) is 0.2.
	 */
	public static double round(double value, int places) {
		// BigDecimal.valueOf goes through the double's shortest decimal text, so 0.15 is rounded
		// as the decimal 0.15 and gives 0.2.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The value with exactly the given number of decimal places, e.g. formatDecimal(1.4, 2) is "1.40".
	 */
	public static String formatDecimal(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * A level, class or planet number as a Roman numeral: 1 is "I", 4 is "IV", 10 is "X".
	 */
	public static String formatLevel(int level) {
		StringBuilder label = new StringBuilder();
		// Greedy: 14 takes X (rest 4), then IV, giving "XIV"; 0 or below gives "".
		int rest = level;
		for (int i = 0; i < NUMERAL_VALUES.length; i++) {
			while (rest >= NUMERAL_VALUES[i]) {
				label.append(NUMERAL_LETTERS[i]);
				rest -= NUMERAL_VALUES[i];
			}
		}
		return label.toString();
	}

	/**
	 * The elements of first followed by those of second, in a new list.
	 */
	public static ArrayList merge(ArrayList first, ArrayList second) {
		ArrayList result = new ArrayList(first);
		result.addAll(second);
		return result;
	}

	public static <T> ArrayList<T> toList(T[] values) {
		ArrayList<T> result = new ArrayList<T>();
		for (T value : values) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Groups runs of equal values into counters: [5, 5, 7] gives (count 2, value 5) and
	 * (count 1, value 7). Expanding each counter into count copies gives the list back.
	 */
	public static ArrayList<Counter> toCounters(ArrayList values) {
		ArrayList<Counter> result = new ArrayList<Counter>();
		Counter last = null;
		for (int i = 0; i < values.size(); i++) {
			// Each element must be an Integer, else a ClassCastException is thrown; only
			// neighbours merge, so [5, 7, 5] gives three counters.
			int value = ((Integer) values.get(i)).intValue();
			if (last != null && last.value == value) {
				last.count++;
			} else {
				last = new Counter(value);
				result.add(last);
			}
		}
		return result;
	}
}
