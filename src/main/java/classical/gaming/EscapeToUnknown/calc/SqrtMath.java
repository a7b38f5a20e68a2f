/*
 * Computes the fraction lost/(2·power + lost) and then pulls it toward 1 with repeated square
 * roots. It takes four roots for actorRatio 1, down to one root for actorRatio 4.
 */
package classical.gaming.EscapeToUnknown.calc;

public final class SqrtMath {
	public static double computeRatio(double partialLost, double combinedPower, int actorRatio) {
		double result = partialLost / (2D * combinedPower + partialLost);
		// Example: lost 2 and power 1 give 2/4 = 0.5, and ratio 4 takes one root, about 0.707. Any
		// ratio outside 1 to 4 returns 0.5 unchanged.
		if (actorRatio == 1)
			result = sqrtTimes(4, result);
		else if (actorRatio == 2)
			result = sqrtTimes(3, result);
		else if (actorRatio == 3)
			result = sqrtTimes(2, result);
		else if (actorRatio == 4)
			result = sqrtTimes(1, result);
		return result;
	}

	private static double sqrtTimes(int times, double val) {
		for (int i = 0; i < times; i++)
			val = Math.sqrt(val);

		return val;
	}
}
