/*
 * One exhaust particle: it moves at a fixed velocity along the given direction, scaled by a random
 * spread. Its radius shrinks by a fixed amount on each update until it falls below 1 and the
 * particle is flagged expired. Four draw methods paint concentric circles at fractions of the
 * radius, each with whatever paint colour the caller sets.
 */
package classical.gaming.EscapeToUnknown.ship;

import android.graphics.Canvas;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class Burst
{
	private RandomPicker radius;
	private double velX;
	private double velY;
	private double shrinkRate;
	private boolean expired;
	private double burstRadius;
	private double posX;
	private double posY;
	private double scale;

	public Burst (RandomPicker radius, double dirX, double dirY, double initialX, double initialY, double initialRadius, int useOrientation, double scale)
	{
		this.radius = radius;
		// 100 divided by a roll from 85 to 115 gives a factor of about 0.87 to 1.18; a roll of 100
		// gives 1.0.
		double xSpreadPercentage = (double)(100.0d/((double)(this.radius.nextIntInRange(85, 115))));
		double ySpreadPercentage = (double)(100.0d/((double)(this.radius.nextIntInRange(85, 115))));
		this.scale = scale;
		velX = xSpreadPercentage*dirX*1.75d*this.scale;
		velY = ySpreadPercentage*dirY*1.75d*this.scale;
		// Example: radius 10 at scale 1 is exactly 1.0 after 20 updates, which is not below 1. It
		// expires on the 21st update at 0.55.
		shrinkRate = 0.44999999999999996d*this.scale;
		double absDirX = Math.abs(dirX);
		double absDirY = Math.abs(dirY);
		// Orientation 1 spawns at the given point. Orientations 2 and 3 push the start sideways by
		// up to 10*scale in opposite directions. Any other value leaves the position at 0,0.
		if (useOrientation == 1)
		{
			posX = initialX;
			posY = initialY;
		}
		// Left
		else if (useOrientation == 2)
		{
			double theta1 = 0, theta2;
			// The larger absolute component becomes 1 and the smaller keeps its own size. Example,
			// direction (0.8,-0.6) with orientation 2 and scale 1: the offset is (-6,-10).
			if (absDirX >= absDirY)
			{
				theta1 = 1.0d;
				theta2 = 1.0d*(absDirY/1.0d);
			}
			else
			{
				theta2 = 1.0d;
				theta1 = 1.0d*(absDirX/1.0d);
			}
			double yVal = theta2*this.scale;
			double xVal = theta1*this.scale;
			if (dirX >= 0 && dirY < 0)
			{
				posX = initialX - yVal*10.0d;
				posY = initialY - xVal*10.0d;
			}
			else if (dirX < 0 && dirY > 0)
			{
				posX = initialX + yVal*10.0d;
				posY = initialY + xVal*10.0d;				
			}
			else if (dirX >= 0 && dirY >= 0)
			{
				posX = initialX + yVal*10.0d;
				posY = initialY - xVal*10.0d;				
			}
			else
			{
				posX = initialX - yVal*10.0d;
				posY = initialY + xVal*10.0d;					
			}
		}
		// Right
		else if (useOrientation == 3)
		{
			double theta1 = 0, theta2;
			if (absDirX >= absDirY)
			{
				theta1 = 1.0d;
				theta2 = 1.0d*(absDirY/1.0d);
			}
			else
			{
				theta2 = 1.0d;
				theta1 = 1.0d*(absDirX/1.0d);
			}
			double yVal = theta2*this.scale;
			double xVal = theta1*this.scale;
			if (dirX >= 0 && dirY < 0)
			{
				posX = initialX + yVal*10.0d;
				posY = initialY + xVal*10.0d;
			}
			else if (dirX < 0 && dirY >= 0)
			{
				posX = initialX - yVal*10.0d;
				posY = initialY - xVal*10.0d;				
			}
			else if (dirX >= 0 && dirY >= 0)
			{
				posX = initialX - yVal*10.0d;
				posY = initialY + xVal*10.0d;				
			}
			else
			{
				posX = initialX + yVal*10.0d;
				posY = initialY - xVal*10.0d;					
			}		
		}
		expired = false;
		this.burstRadius = initialRadius;
	}
	
	public void update ()
	{
		// Shrinks before moving, so an expired burst still moves once; removal is the caller's
		// job.
		burstRadius -= shrinkRate;
		if (burstRadius < 1.0d) expired = true;
		posX += velX;
		posY += velY;
	}

	public void drawOuterRing(Canvas canvas, Paint paint)
	{
		canvas.drawCircle ((float)posX, (float)posY, (float)burstRadius, paint);
	}
	
	public void drawMiddleRing(Canvas canvas, Paint paint)
	{
		// Rings use radius r, r/1.5, r/2 and r/3, so each smaller ring fits inside the larger
		// ones.
		canvas.drawCircle ((float)posX, (float)posY, (float)(burstRadius/1.5D), paint);	
	}

	public boolean isExpired()
	{
		return expired;
	}
	
	public void drawInnerRing(Canvas canvas, Paint paint)
	{
		canvas.drawCircle ((float)posX, (float)posY, (float)(burstRadius/2.0D), paint);
	}
	
	public void drawCore (Canvas canvas, Paint paint)
	{
		canvas.drawCircle ((float)posX, (float)posY, (float)(burstRadius/3.0D), paint);
	}
}
