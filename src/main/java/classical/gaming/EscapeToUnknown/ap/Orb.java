/*
 * Holds one orb: a randomly coloured gradient disc with a smaller white-centred disc inside it,
 * with colour and size fixed at construction. OrbField moves it by reading getPosX and getDrift
 * and writing back through setPosX. The draw methods paint it at its position, shifted sideways by
 * an offset, or at a spot wrapped into the screen by wrapX and wrapY. Each draw method leaves its
 * last shader set on the Paint.
 */
package classical.gaming.EscapeToUnknown.ap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class Orb
{
	private RandomPicker rng;
	private int screenWidth, screenHeight; 
	private double startX, startY; 
	private int red, green, blue; 
	private int darkColor, lightColor; 
	double scale;
	private double speed;
	private double diameter;
	private double size, radius, posY, posX, drift;

/**
 * The argument s scales both the random size and the drift. For example, width 800 gives speed
 * 0.2, and a roll of 100 with s = 0.5 gives scale 0.5, diameter 4 and drift 0.5 per update.
 */
public Orb(RandomPicker R, int width, int height, int sx, int sy, double s)
{
	rng = R;
	screenWidth = width;
	screenHeight = height;

	startX = sx;
	startY = sy;

	//set colours
	red = rng.rollLowest(50, 250, 3);
	green = rng.rollLowest(50, 250, 3);
	blue = rng.rollLowest(50, 250, 3);	
	darkColor  = Color.rgb (  0,   0, 0);
	lightColor = Color.rgb (255, 255, 255);

	//set other values
	scale = ((rng.nextIntInRange(40, 120)) / 100.0) * s;
	speed = screenWidth / 4000.0;
	diameter = (screenWidth / 100.0) * scale;
	size = diameter;
	radius = diameter / 2.0;
	// The start point is moved back by half the diameter and truncated to whole pixels, yet draw
	// uses posX and posY as the circle's centre.
	posY = (int)(startY - (diameter / 2.0));
	posX = (int)(startX - (size / 2.0));
	drift = (speed * s * 5);
}
/**
 * While posX is below the subtracted amount the value is negative, so Java's % gives a remainder
 * in (-screenWidth, 0], and adding screenWidth puts the result in (0, screenWidth]. For example,
 * with width 800, posX 100, scale 1, speed 0.2 and skew 1000, it subtracts 200 and wraps to 700.
 */
private double wrapX(double skew)
{
	double fixedX = (double)(posX - (((scale * skew) * speed) + 1000000));
	return (double)((fixedX % screenWidth) + screenWidth);
}
private double wrapY(double skew)
{
	double newY = (double)(posY - (((scale * skew) * speed) + 1000000));
	return (double)((newY % screenHeight) + screenHeight);
}
public final double getPosX()
{
	return posX;
}
public final void setPosX(double x)
{
	posX = x;
}

public final void draw(Canvas canvas, Paint paint)
{
	// Big outer fuzzy circle.
	paint.setShader(new RadialGradient((float)(posX), (float)(posY), (float)(radius), Color.rgb(red, green, blue), darkColor, Shader.TileMode.CLAMP));								
	canvas.drawCircle((float)(posX), (float)(posY), (float)(radius), paint);

	// Little inner white circle.
	paint.setShader(new RadialGradient((float)(posX), (float)(posY), (float)(radius / 2.0), lightColor, Color.rgb(red, green, blue), Shader.TileMode.CLAMP));								
	canvas.drawCircle((float)(posX), (float)(posY), (float)(radius / 2.0), paint);
}
/**
 * Shifts only x. y and the colours are the same as in draw.
 */
public final void drawAtOffset(Canvas canvas, Paint paint, double offset)
{
	paint.setShader(new RadialGradient((float)(posX + offset), (float)(posY), (float)(radius), Color.rgb(red, green, blue), darkColor, Shader.TileMode.CLAMP));								
	canvas.drawCircle((float)(posX + offset), (float)(posY), (float)(radius), paint);

	paint.setShader(new RadialGradient((float)(posX + offset), (float)(posY), (float)(radius / 2.0), lightColor, Color.rgb(red, green, blue), Shader.TileMode.CLAMP));								
	canvas.drawCircle((float)(posX + offset), (float)(posY), (float)(radius / 2.0), paint);		
}
public final void drawAt(Canvas canvas, Paint paint, double x, double y)
{
	// Big outer fuzzy circle.
	paint.setShader(new RadialGradient((float)(wrapX(x)), (float)(wrapY(y)), (float)(radius), Color.rgb(red, green, blue), darkColor, Shader.TileMode.CLAMP));								
	canvas.drawCircle((float)(wrapX(x)), (float)(wrapY(y)), (float)(radius), paint);

	// Little inner white circle.
	paint.setShader(new RadialGradient((float)(wrapX(x)), (float)(wrapY(y)), (float)(radius / 2.0), lightColor, Color.rgb(red, green, blue), Shader.TileMode.CLAMP));								
	canvas.drawCircle((float)(wrapX(x)), (float)(wrapY(y)), (float)(radius / 2.0), paint);
}
public final double getDiameter()
{
	return diameter;
}
public final double getDrift()
{
	return drift;
}
}
