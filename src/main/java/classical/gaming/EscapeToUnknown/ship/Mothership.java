/*
 * The player's mothership, steered by touch drag. update turns the heading toward the touch point,
 * steerVelocity nudges the velocity toward a vector of maxSpeed along that heading, and velocity
 * then decays. Every third frame it ages and spawns Burst exhaust particles, then drains fuel,
 * moves the world position and reports it to GameState. draw renders the rotated sprite at a fixed
 * screen spot with all bursts layered by ring. serialize and deserialize keep seven fields joined
 * by ";56#". beginDrag, setTarget and endDrag drive the dragging state.
 */
package classical.gaming.EscapeToUnknown.ship;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.leader.Skill;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class Mothership
{
	private AudioController audio;
	private boolean dragging;
	private float drawY;
	private float drawX;
	private double spriteSize;
	private float touchX;
	private float touchY;
	private Assets view;
	private GameState game;
	/**
	 * Degrees turned per update; the sharp-steering check picks the faster rate.
	 */
	private double slowTurnRate = 3.5d;
	private double fastTurnRate = 5.0d;
	private final double unitScale = 1.0d;
	private final double burstSpread = 30.0d;

	private double dirY;
	private int centerY;
	private double dirX;
	private int centerX;
	private double velX;
	private double velY;
	private double speed;
	private Matrix matrix;
	private Paint paint;
	private int screenHeight;
	private int screenWidth;
	private double heading;
	private double maxSpeed;
	private boolean firingLeft;
	private boolean firingRight;
	private double reverseHeading;
	private ArrayList<Burst> bursts;
	private double burstScale;
	private RandomPicker random;
	private double fuel;
	private double fuelUsage;
	private double posX;
	private double posY;
	private long frame;
	private double speedDecay;
	private int colorDark;
	private int colorMid;
	private int colorLight;
	private int colorBright;

	public Mothership (Assets view, AudioController audio, GameState game, int screenHeight, int screenWidth)
	{
		// Velocity is multiplied by this on each update, which halves it after about 462 updates.
		speedDecay = 0.9985d;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.view = view;
		this.audio = audio;
		this.game = game;
		paint = new Paint();
		matrix = new Matrix();
		paint.setAntiAlias (true);
		paint.setDither (true);
		dragging = false;
		touchX = 0;
		touchY = 0;
		maxSpeed = 5.0d;
		heading = 0;
		velX = 0;
		velY = 0;
		dirX = 0;
		dirY = 0;
		firingLeft = false;
		firingRight = false;
		reverseHeading = 0;
		bursts = new ArrayList<Burst>();
		// Average of width/1000 and height/600; a 2000x1200 screen gives (2+2)/2 = 2.
		burstScale = (((double)screenWidth)/1000.0d + ((double)screenHeight)/600.0d)/2.0d;
		// A negative value means not yet computed; the first update fills it through
		// refreshFuelUsage.
		fuelUsage = -1;
		random = new RandomPicker();
		view.loadPlayerShips();
		posX = 0;
		posY = 0;
		frame = 0;
		fuel = 60.0d;
		spriteSize = view.playerShipUp.getHeight();
		// The sprite stays at a fixed screen spot, 45% across and centred vertically. centerX and
		// centerY are the reference for touch angles and burst origins.
		drawX = (float)(screenWidth*0.45f - spriteSize/2.0d);
		drawY = (float)(screenHeight*0.5f - spriteSize/2.0d);
		centerX = (int)(screenWidth*0.45f);
		centerY = (int)(screenHeight*0.5f);
		updateColors();
		audio.loadEngineSound();
	}
	
	private void steerVelocity (double acc)
	{
		double accelerationScale = acc;
		// Steering at full strength lights both thrusters. update passes (181-gap)/181, which tops
		// 0.8 only for gaps under about 36 degrees.
		if (accelerationScale > 0.8) { firingLeft = true; firingRight = true; } 
		double radianHeading = Math.toRadians(heading);
		// dirX and dirY point opposite the heading, so bursts spawned along them start behind the
		// ship.
		dirX = (-Math.cos(radianHeading));
		dirY = -Math.sin(radianHeading);
		reverseHeading = heading + 180.0d;
		if (reverseHeading > 360.0d) reverseHeading -= 360.0d;
		// convert to vector
		double optimalVecX = Math.cos(Math.toRadians(heading)) * maxSpeed;
		double optimalVecY = Math.sin(Math.toRadians(heading)) * maxSpeed;
		// X/Y differential
		double xDiff = velX - optimalVecX;
		double yDiff = velY - optimalVecY;
		double maxDifferentialX = 0;
		double maxDifferentialY = 0;
		if (Math.abs(xDiff) >= Math.abs(yDiff))
		{
			maxDifferentialX = 1.0d;
			maxDifferentialY = 1.0d*Math.abs(yDiff/xDiff);
			if (!(yDiff >= 0.0d)) maxDifferentialY = -maxDifferentialY;
			if (!(xDiff >= 0.0d)) maxDifferentialX = -maxDifferentialX;
		}
		else
		{
			maxDifferentialX = 1.0d*Math.abs(xDiff/yDiff);
			maxDifferentialY = 1.0d;
			if (!(yDiff >= 0.0d)) maxDifferentialY = -maxDifferentialY;
			if (!(xDiff >= 0.0d)) maxDifferentialX = -maxDifferentialX;
		}
			double velocityScale = maxDifferentialX * (maxSpeed/5);
			double velScaleY = maxDifferentialY * (maxSpeed/5);
		// Measured before the nudge, so it reflects the previous velocity.
		speed = Math.sqrt (Math.abs (velX*velX + velY*velY));
		// Pull the velocity towards the heading, harder with sharp steering
		if (isSharpSteering())
		{
			velX -= velocityScale*0.2d;
			velY -= velScaleY*0.2d;
		}
		else
		{
			velX -= velocityScale*0.06d;
			velY -= velScaleY*0.06d;
		}
	}
	
	/**
	 * Steering turns and pulls harder while a leader with the Navigator skill (type 27), who makes
	 * the engines run more efficiently, is aboard.
	 */
	private boolean isSharpSteering ()
	{
		// Scans the leaders' skills on each call, so the result follows whoever is aboard at that
		// moment.
		ArrayList skills = game.getLeaders().getSkills();
		for (int i = 0; i < skills.size(); i++)
		{
			if (((Skill)skills.get(i)).getType() == 27) return true;
		}
		return false;
	}

	public void draw (Canvas canvas)
	{
		matrix.reset();
		matrix.setTranslate (drawX, drawY);
		// Rotates about the sprite centre by the heading in degrees.
		matrix.postRotate ((float)heading, (float)(drawX + spriteSize/2.0d), (float)(drawY + spriteSize/2.0d));
		canvas.drawBitmap(view.playerShipUp, matrix, paint);
		paint.setColor(colorDark);
		// Each ring size is drawn for all bursts before the next, so smaller, brighter rings paint
		// over every larger one.
		for (int i = 0; i < bursts.size(); ++i)
			bursts.get(i).drawOuterRing (canvas, paint);
		paint.setColor(colorMid);
		for (int i = 0; i < bursts.size(); ++i)
			bursts.get(i).drawMiddleRing (canvas, paint);
		paint.setColor(colorLight);
		for (int i = 0; i < bursts.size(); ++i)
			bursts.get(i).drawInnerRing (canvas, paint);
		paint.setColor(colorBright);
		for (int i = 0; i < bursts.size(); ++i)
			bursts.get(i).drawCore (canvas, paint);
	}
	
	public void deserialize (String state)
	{
		// Expects the seven values in serialize's order. Fewer parts throw
		// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException. Existing
		// bursts are kept.
		String[] parts = state.split(";56#");
		posX = Double.parseDouble(parts[0]);
		posY = Double.parseDouble(parts[1]);
		heading = Double.parseDouble(parts[2]);
		velX = Double.parseDouble(parts[3]);
		velY = Double.parseDouble(parts[4]);
		speed = Double.parseDouble(parts[5]);
		fuel = Double.parseDouble(parts[6]);
		frame = 0;
		updateColors();
	}

	public void update()
	{
		if (dragging)
		{
			double angle = 0;
			// Converts the touch point to a screen angle in degrees, with y pointing down: 0 is
			// right, 90 is down, 180 is left and 270 is up. A touch straight above the centre
			// gives 180+90 = 270.
			if (touchX <= centerX)
			{
				if (touchY >= centerY)
				{
					// verticle down left
					double xPos = (double)(centerX - touchX);
					double yDown = (double)(touchY - centerY);
					angle = 180.0d - ((Math.atan2 (yDown, xPos)*180.0d)/Math.PI);
				}
				else
				{
					// vertical up left
					double theta = Math.atan2 (centerY - touchY, centerX - touchX);
					angle = 180.0d + (theta*180.0d)/Math.PI;
				}
			}
			else
			{
				if (touchY >= centerY)
				{
					// verticle down right
					double xPos = (double)(touchX - centerX);
					double yDown = (double)(touchY - centerY);
					angle = (Math.atan2 (yDown, xPos)*180.0d)/Math.PI;
				}
				else
				{
					// vertical up right
					double yUp = (double)(centerY - touchY);
					double xPos = (double)(touchX - centerX);
					angle = 360.0d - (((Math.atan2 (yUp, xPos)*180.0d)/Math.PI));
				}
			}
			double turnRate = isSharpSteering() ? fastTurnRate : slowTurnRate;
			// Example across the wrap: heading 359 and target 1 differ by 358, so the else branch
			// runs. diff1 becomes 2, the clockwise side. Heading grows by 3.5*(1+2/180), about
			// 3.54, to 362.54, which wraps to about 2.54. The next update snaps, since the gap of
			// about 1.54 is within the turn rate.
			if (Math.abs (heading - angle) <= turnRate)
			{
				heading = angle;
				steerVelocity (1.0d);
			}
			else
			{
				double diff1 = 0;
				// diff1 is the clockwise distance from heading to target and diff2 the
				// counter-clockwise one. The step grows with the gap, up to double the turn rate
				// at 180 degrees.
				if (heading >= angle) diff1 = 360.0d - ((double)heading - (double)angle);
				else diff1 = (double)angle - (double)heading;
				double diff2 = 360 - diff1;
				if (diff2 <= diff1)
				{
					// go counterclockwise
					firingLeft = true;
					heading -= turnRate*(1.0d + (diff2/180.0d));
					if (heading < 0) heading = 360 - Math.abs(heading);
					// Velocity is only pulled toward the heading once the remaining gap is under
					// 90 degrees.
					if (diff2 < 90.0d)
					steerVelocity (((181.0d - diff2)/181.0d));
				}
				else
				{
					// go clockwise
					firingRight = true;
					heading += turnRate*(1.0d + (diff1/180.0d));
					if (heading > 360) heading = 0 + Math.abs(heading - 360);
					if (diff1 < 90.0d)
					steerVelocity (((181.0d - diff1)/181.0d));
				}
			}
		}
		// Speed is taken before the decay, so it lags the stored velocity by one decay step.
		speed = Math.sqrt (Math.abs (velX*velX + velY*velY));
		velX *= speedDecay;
		velY *= speedDecay;
		frame++;
		// Update bursts even when stationary
		if (frame%3 == 0)
		{
			for (int i = 0; i < bursts.size(); ++i)
			{
				bursts.get(i).update();
				if (bursts.get(i).isExpired()) bursts.remove(i);
			}
			// Fire off reverse bursts
			if (firingLeft)
			{
				double burstSpeedMultiplier = (spriteSize/4.0d)*unitScale;
				double burstXOrigin = centerX + (dirX*burstSpread*burstScale);
				double burstYOrigin = centerY + (dirY*burstSpread*burstScale);
				// Burst radius is an eighth of the sprite height.
				double burstRadius = burstSpeedMultiplier/2.0d;
				Burst burst = new Burst (random, dirX, dirY, burstXOrigin, burstYOrigin, burstRadius, 2, burstScale);
				bursts.add (burst);
			}
			if (firingRight)
			{
				double burstSpeedMultiplier = (spriteSize/4.0d)*unitScale;
				double burstXOrigin = centerX + (dirX*burstSpread*burstScale);
				double burstYOrigin = centerY + (dirY*burstSpread*burstScale);
				double burstRadius = burstSpeedMultiplier/2.0d;
				Burst burst = new Burst (random, dirX, dirY, burstXOrigin, burstYOrigin, burstRadius, 3, burstScale);
				bursts.add (burst);
			}
		}
		double xAccel = velX;
		double yAccel = velY;
		// Fuel usage is computed only once here; stat changes need another refreshFuelUsage call
		// to take effect.
		if (fuelUsage < 0) refreshFuelUsage();
		// Drain fuel
		fuel -= (speed/maxSpeed)*(0.03d*fuelUsage);
		if (fuel <= 0) game.onOutOfFuel();
		double actualXAccel = xAccel;
		double actualYAccel = yAccel;
		posX += actualXAccel;
		posY += actualYAccel;
		// The distance moved this update is the decayed velocity's magnitude.
		double kineticEnergy = Math.sqrt(actualXAccel*actualXAccel + actualYAccel*actualYAccel);
		game.getEventTracker().addDistance (kineticEnergy);
		game.setMothershipPosition (posX, posY);
	}

	public void beginDrag(float startingXPosition, float startingYPosition)
	{
		dragging = true;
		touchX = startingXPosition;
		touchY = startingYPosition;
		audio.startEngineSound();
	}
	
	public void endDrag ()
	{
		dragging = false;
		firingLeft = false;
		firingRight = false;
		audio.pauseEngineSound();
	}

	public boolean isDragging()
	{
		return dragging;
	}
	
	public void stop ()
	{
		// The speed field still holds the old value until the next update recomputes it.
		velY = velX = 0;
	}
	
	public void refuel ()
	{
		game.showMessage ("Mothership refueled.", TimedMessage.COLOR_TEAL, TimedMessage.DISPLAY_MS_MEDIUM, false);
		fuel = 60;
	}
	
	public double getFuel ()
	{
		return fuel;
	}
	
	public void refreshMaxSpeed ()
	{
		// Example: a total speed of 20 gives 5*1.2 = 6.0.
		maxSpeed = 5.0d*(((double)game.getCharacterStats().totalSpeed() + 100.0d)/100.0d);
	}

	public void refreshFuelUsage ()
	{
		// Example: a damage reduction of 25 gives a usage of 0.75.
		fuelUsage = (100.0d - (double)game.getCharacterStats().totalDamageReduction())/100.0d;
	}

	public void setPosX (int xPos)
	{
		posX = xPos;
	}

	public void setPosY (int yPos)
	{
		posY = yPos;
	}

	public void setTarget (float touchX, float touchY)
	{
		this.touchY = touchY;
		this.touchX = touchX;
	}
	
	public double getSpeedRatio ()
	{
		// Ranges from 1 at rest to 5 at max speed.
		return (speed/maxSpeed) * 4.0d + 1.0d;
	}
	
	public double getSpeed ()
	{
		return speed;
	}
	
	public double getPosX ()
	{
		return posX;
	}
	
	public double getPosY ()
	{
		return posY;
	}
	
	public double getMaxSpeed ()
	{
		return maxSpeed;
	}
	
	private void updateColors ()
	{
		// Modes other than 50, 51 and 52 leave the colours at 0, which Android treats as fully
		// transparent.
		if (game.getMode() == 50)
		{
			colorDark = Color.rgb (75, 0, 0);
			colorMid = Color.rgb (200, 10, 10);
			colorLight = Color.rgb (255, 125, 25);
			colorBright = Color.rgb (255, 255, 50);
		}
		else if (game.getMode() == 51)
		{
			colorDark = Color.rgb (0, 0, 75);
			colorMid = Color.rgb (10, 10, 200);
			colorLight = Color.rgb (25, 125, 255);
			colorBright = Color.rgb (50, 255, 255);			
		}
		else if (game.getMode() == 52)
		{
			colorDark = Color.rgb (0, 75, 0);
			colorMid = Color.rgb (10, 200, 10);
			colorLight = Color.rgb (125, 255, 25);
			colorBright = Color.rgb (255, 255, 50);
		}
	}
	
	public String serialize ()
	{
		// Field order here must match the parse order in deserialize.
		TextBuffer buffer = new TextBuffer();
		buffer.append(posX);
		buffer.append(";56#");
		buffer.append(posY);
		buffer.append(";56#");
		buffer.append(heading);
		buffer.append(";56#");
		buffer.append(velX);
		buffer.append(";56#");
		buffer.append(velY);
		buffer.append(";56#");
		buffer.append(this.speed);
		buffer.append(";56#");
		buffer.append(this.fuel);
		return buffer.getText();
	}
}
