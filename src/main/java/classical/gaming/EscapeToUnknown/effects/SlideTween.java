package classical.gaming.EscapeToUnknown.effects;

/**
 * Moves a point toward a target, keeping a lookahead point one step ahead in xNext and yNext.
 */
public final class SlideTween {
	private double speed;
	private boolean finished = false;
	private double dx;
	private double dy;
	private double x;
	private double y;
	private double xNext;
	private double yNext;
	private double targetX;
	private double targetY;
	
	// slide in an object from one point to another
	public SlideTween(final int startX, final int startY, final int endX, final int endY, final double speed) {
		this.speed = speed;
		targetX = endX;
		this.targetY = endY;
		double dist = speed * 10;
		// Splits dist in proportion to each axis delta. A move from (0,0) to (30,10) at speed 2
		// gives dist 20, dx 15 and dy 5.
		double total = (double) Math.abs(endX - startX) + Math.abs(endY - startY);
		dx = total == 0 ? 0 : Math.abs((endX - startX) / total * dist);
		dy = total == 0 ? 0 : Math.abs(dist * ((endY - startY) / total));
		
		// Both steps shrink together by 5% per pass, which keeps their ratio.
		while (Math.abs(Math.sqrt(dx * dx + dy + dy)) > dist) {
			dx *= 0.95;
			dy *= 0.95;
		}
		// The signs are put back here because both steps were taken as absolute values.
		if (endX - startX < 0) {
			dx = -dx;
		}
		if (endY - startY < 0) {
			dy = -dy;
		}
		
		x = startX;
		xNext = x + dx;
		y = startY;
		yNext = y + dy;
	}
	
	public final void step() {
		// A speed of 10 scales each step by 1.0 and a speed of 5 by 2.0. At 15 or more the factor
		// is zero or negative.
		x += dx * ((15.0 - this.speed) * 0.2);
		xNext += dx * ((15.0 - this.speed) * 0.2);
		y += dy * ((15.0 - this.speed) * 0.2);
		yNext += dy * ((15.0 - this.speed) * 0.2);
		
		// end conditions
		boolean yDone = (yNext >= targetY && dy >= 0) || (yNext < targetY && dy < 0);
		if (xNext >= targetX && dx >= 0 && yDone) {
			finished = true;
		}
		if (xNext < targetX && dx < 0 && yDone) {
			finished = true;
		}
		
		// Both axes must reach the target to set finished. The y values are clamped so they stop at the target.
		if (yNext > targetY && dy >= 0) {
			yNext = targetY;
		}
		if (yNext < targetY && dy < 0) {
			yNext = targetY;
		}
		
		if (xNext > targetX && dx >= 0) {
			xNext = targetX;
		}
		if (xNext < targetX && dx < 0) {
			xNext = targetX;
		}
		
		if (y > targetY && dy >= 0) {
			y = targetY;
		}
		if (y < targetY && dy < 0) {
			y = targetY;
		}
		
		if (x > targetX && dx >= 0) {
			x = targetX;
		}
		if (x < targetX && dx < 0) {
			x = targetX;
		}
	}
	
	/**
	 * Returns true when the object has reached its destination.
	 */
	public final boolean isFinished() {
		return finished;
	}
	
	// get the current position of the sliding object
	public final double getX() {
		return x;
	}
	
	public final double getXNext() {
		return xNext;
	}
	
	public final double getY() {
		return y;
	}
	
	public final double getYNext() {
		return yNext;
	}
}
