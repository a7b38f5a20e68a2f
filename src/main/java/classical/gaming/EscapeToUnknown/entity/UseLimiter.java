/*
 * Counts uses of three separate actions: the first two methods each allow two successful calls and
 * the third allows one, after which each returns false and stops counting.
 */
package classical.gaming.EscapeToUnknown.entity;

public final class UseLimiter {
	private int firstUses = 0;
	private int secondUses = 0;
	private int thirdUses = 0;

	public final boolean tryUseFirst() {
		boolean result = false;
		if(this.firstUses < 2) {
			result = true;
			this.firstUses++;
		}
		return result;
	}
	public final boolean tryUseSecond() {
		boolean result = false;
		if(this.secondUses < 2) {
			result = true;
			this.secondUses++;
		}
		return result;
	}
	public final boolean tryUseThird() {
		boolean result = false;
		if(this.thirdUses <= 0) {
			result = true;
			this.thirdUses++;
		}
		return result;
	}
}
