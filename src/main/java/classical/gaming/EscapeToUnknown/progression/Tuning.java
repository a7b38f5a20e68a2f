/*
 * Two public static values that any code can read and reassign.
 */
package classical.gaming.EscapeToUnknown.progression;

// global tuning values
public final class Tuning {
	public static double autolabFactor = 0.75;
	
	public static double leaderHireChance = 4;
}
