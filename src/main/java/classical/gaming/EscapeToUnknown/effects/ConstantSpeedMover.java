package classical.gaming.EscapeToUnknown.effects;

/**
 * Moves a point toward a target by a fixed step with no clamping, so the final position can pass
 * the target by up to one step.
 */
public final class ConstantSpeedMover {
	private boolean finished;
	private double dx;
	private double dy;
	private double targetX;
	private double targetY;
	private double x;
	private double y;
	private double speed;
	
	public ConstantSpeedMover(final int startX, final int startY, final int endX, final int endY, final double speed) {
		this.speed = speed;
		finished = false;
		this.targetX = endX;
		this.targetY = endY;
		
		double dist = this.speed * 10;
		double total = (double) Math.abs(endX - startX) + Math.abs(endY - startY);
		dx = total == 0 ? 0 : Math.abs((endX - startX) / total * dist);
		dy = total == 0 ? 0 : Math.abs(dist * ((endY - startY) / total));
		
		while (Math.abs(Math.sqrt(dx * dx + dy + dy)) > this.speed * 10) {
			dx *= 0.95;
			dy *= 0.95;
		}
		
		if (endX - startX < 0) {
			dx = -dx;
		}
		if (endY - startY < 0) {
			dy = -dy;
		}
		
		x = startX;
		y = startY;
	}
	
	public final void step() {
		x += dx * 2.25;
		y += dy * 2.25;
		
		// Finishes as soon as either moving axis reaches its target, even if the other has not. A
		// point that does not move at all finishes at once.
		if (x >= targetX && dx > 0 || dx == 0 && dy == 0) {
			finished = true;
		}
		if (x < targetX && dx < 0) {
			finished = true;
		}
		
		if (y >= targetY && dy > 0) {
			finished = true;
		}
		if (y < targetY && dy < 0) {
			finished = true;
		}
	}
	
	// returns whether this has reached its end
	public final boolean isFinished() {
		return finished;
	}
	
	// get the current position of this object
	public final double getX() {
		return x;
	}
	
	public final double getY() {
		return y;
	}
}
