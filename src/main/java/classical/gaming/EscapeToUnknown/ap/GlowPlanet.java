/*
 * Draws a pulsing planet on an Android Canvas as stacked, concentric radial-gradient circles,
 * using one of several colour sets chosen by a code number. The constructor fixes five colours and
 * the base radius from the world size. Each draw method first advances one shared pulse counter,
 * so the outer glow swells and shrinks across frames. In drawBanded the pulse also changes the
 * alpha of the inner bands. Each draw method clears the shader on the caller's Paint when it
 * finishes, and all of them are synchronized because they change the same pulse state.
 */
package classical.gaming.EscapeToUnknown.ap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public final class GlowPlanet
{
	//variable fields
	private final float outerRatio = 0.90f;
	/**
	 * These are fractions of the base radius. drawSphere and drawSphereSized use only mid and
	 * glow, while drawBanded also stacks core and shine, so layers at 0.50, 0.49, 0.48 and 0.47
	 * leave thin rings at their edges.
	 */
	private final float midRatio = 0.50f;
	private final float coreRatio = 0.49f;
	private final float shineRatio = 0.48f;
	private final float glowRatio = 0.47f;
	/**
	 * Pulse phase shared by every draw method. updatePulse moves it one step per call and bounces
	 * it between 0 and pulseMax.
	 */
	private float pulse = 0f;  
	private int size, highlightColor, rimColor, midColor, shadowColor, glowColor;
	private float scaleFactor, diameter, radius;
	private boolean pulseUp = true;
	private final float pulseMax = 100f;

/**
 * Codes 1 to 9 and 12 each pick a colour set and a scale. Any other code, 0 included, leaves
 * scaleFactor and every colour at 0, so diameter and radius also become 0.
 */
public GlowPlanet(int worldSize, int colour) 
{
	size = worldSize; 

	switch(colour)
	{
	case 1:
		scaleFactor = 1.000f;

		highlightColor = Color.rgb(225, 225, 225);
		rimColor = Color.rgb(175, 175, 125);
		midColor = Color.rgb(200, 100, 125);
		shadowColor = Color.rgb(150, 150, 100);
		glowColor = Color.rgb(125, 125, 100); 
		break;
	case 2:	//dark orange
		scaleFactor = 1.000f;

		highlightColor = Color.rgb(225, 225, 15);
		rimColor = Color.rgb(225, 130, 15);
		midColor = Color.rgb(200, 125, 10);
		shadowColor = Color.rgb(150, 75, 5);
		glowColor = Color.rgb(150, 50, 5); 
		break;
	case 3:	//dark red orange
		scaleFactor = 1.000f;

		highlightColor = Color.rgb(225, 35, 10);
		rimColor = Color.rgb(140, 25, 15);
		midColor = Color.rgb(200, 75, 10);
		shadowColor = Color.rgb(150, 50, 5);
		glowColor = Color.rgb(125, 75, 5); 
		break;
	case 4:	//dark blue
		scaleFactor = 1.000f;

		highlightColor = Color.rgb(55, 25, 225);
		rimColor = Color.rgb(35, 15, 155);
		midColor = Color.rgb(75, 35, 200);
		shadowColor = Color.rgb(55, 25, 125);
		glowColor = Color.rgb(125, 25, 125); 
		break;
	case 5:
		scaleFactor = 1.150f;

		highlightColor = Color.rgb(255, 255, 255);
		rimColor = Color.rgb(185, 185, 135);
		midColor = Color.rgb(210, 110, 115);
		shadowColor = Color.rgb(160, 160, 110);
		glowColor = Color.rgb(130, 130, 105); 
		break;
	case 6:	//dark orange, larger
		scaleFactor = 1.150f;

		highlightColor = Color.rgb(255, 255, 20);
		rimColor = Color.rgb(255, 145, 20);
		midColor = Color.rgb(220, 135, 15);
		shadowColor = Color.rgb(165, 85, 10);
		glowColor = Color.rgb(165, 60, 10); 
		break;
	case 7: //dark red-orange, larger
		scaleFactor = 1.150f;

		highlightColor = Color.rgb(255, 45, 15);
		rimColor = Color.rgb(155, 30, 20);
		midColor = Color.rgb(215, 85, 15);
		shadowColor = Color.rgb(165, 55, 10);
		glowColor = Color.rgb(135, 80, 10); 
		break;
	case 8:	//blue, larger
		scaleFactor = 1.150f;

		highlightColor = Color.rgb(65, 30, 255);
		rimColor = Color.rgb(45, 20, 165);
		midColor = Color.rgb(85, 40, 215);
		shadowColor = Color.rgb(65, 30, 135);
		glowColor = Color.rgb(135, 30, 135); 
		break;
	case 9:	//dark purple, largest
		scaleFactor = 1.250f;
		
		highlightColor = Color.rgb(155, 5, 255);
		rimColor = Color.rgb(115, 20, 175);
		midColor = Color.rgb(185, 25, 215);
		shadowColor = Color.rgb(135, 15, 165);
		glowColor = Color.rgb(75, 5, 135); 
		break;
	case 12:	//greyed-blue
		scaleFactor = 1.050f;

		highlightColor = Color.rgb(25, 100, 225);
		rimColor = Color.rgb(15, 75, 155);
		midColor = Color.rgb(25, 75, 180);
		shadowColor = Color.rgb(25, 55, 125);
		glowColor = Color.rgb(55, 125, 125); 
		break;
	case 0:
	default: break;
	}

	// For example, size 500 with code 5 gives 100 × 1.15 = 115, so radius is 57.5.
	diameter = ((size / 5.0f) * scaleFactor);
	radius = diameter / 2.0f;
}	
private void updatePulse()
{
	// The clamps run before the step, so pulse briefly overshoots. Going up from 100 it steps to
	// 101, the next call clamps it to 100, turns it around and steps to 99. The bottom turns the
	// same way through -1.
	if(pulse > pulseMax) { pulseUp = false; pulse = pulseMax; }
	if(pulse < 0f) { pulseUp = true; pulse = 0f; }
	if(pulseUp) { pulse++; } else { pulse--; }		
}
public final float getSpacing()
{
	return (float)(size / 30.0f);
}
public final float getBorderWidth()
{
	// The value is truncated before it is widened to float, so size 610 gives 24.4, which becomes
	// 24.0.
	return (int)(size * 0.04);
}
public final float getRadius()
{
	return radius;
}

public final int getQuarterSize()
{
	return (int)(size * 0.25);
}
/**
 * Draws the outer glow, the body at half the radius, then a highlight at 0.47 of the radius over
 * the body. It keeps whatever style the Paint already has and leaves the alpha at 255.
 */
public final synchronized void drawSphere(Canvas canvas, Paint paint, float posX, float posY)
{
	// Call for motion illusion.
	updatePulse();

	// Beginning with outer glow ring.
	paint.setAlpha(150);
	// The glow radius is scaled by 0.85 + pulse/400. With radius 57.5 that is about 56.9 at pulse
	// 100 and about 44.0 at pulse 0.
	paint.setShader(new RadialGradient(posX, posY, (float)(outerRatio * (float)radius * 1.000f) * (0.85f + (pulse / (pulseMax * 4))), glowColor, Color.rgb(0,0, 0), Shader.TileMode.CLAMP));
	canvas.drawCircle(posX, posY, (float)(outerRatio * (float)radius * 1.000f) * (0.85f+ (pulse / (pulseMax * 4))), paint);

	// Planet body.
	paint.setShader(new RadialGradient(posX, posY, (float)(midRatio * (float)radius * 1.000f), midColor, shadowColor, Shader.TileMode.CLAMP));
	paint.setAlpha(200);
	canvas.drawCircle(posX, posY, (float)(midRatio * (float)radius * 1.000f), paint);

	// Highlight.
	paint.setShader(new RadialGradient(posX, posY, (float)(glowRatio * (float)radius * 1.000f), highlightColor, rimColor, Shader.TileMode.CLAMP));
	paint.setAlpha(255);
	canvas.drawCircle(posX, posY, (float)(glowRatio * (float)radius * 1.000f), paint);

	// Cleanup.
	paint.setShader(null);
}
/**
 * Uses the same layering as drawSphere, but sizes it from the radius argument, which shadows the
 * field. It also forces FILL style first.
 */
public final synchronized void drawSphereSized(Canvas C, Paint paint, float posX, float posY, float radius)
{
	// Call for motion illusion.
	updatePulse();

	paint.setStyle(Paint.Style.FILL);

	// Beginning with outer glow ring.
	paint.setShader(new RadialGradient(posX, posY, (float)(outerRatio * (float)radius * (0.85f+ (pulse / (pulseMax * 4)))), glowColor, Color.rgb(0,0, 0), Shader.TileMode.CLAMP));
	paint.setAlpha(150);
	C.drawCircle(posX, posY, (float)(outerRatio * (float)radius * (0.85f+ (pulse / (pulseMax * 4)))), paint);

	// Planet body.
	paint.setShader(new RadialGradient(posX, posY, (float)(midRatio * (float)radius), midColor, shadowColor, Shader.TileMode.CLAMP));
	paint.setAlpha(200);
	C.drawCircle(posX, posY, (float)(midRatio * (float)radius), paint);

	// Highlight.
	paint.setShader(new RadialGradient(posX, posY, (float)(glowRatio * (float)radius), highlightColor, rimColor, Shader.TileMode.CLAMP));
	paint.setAlpha(255);
	C.drawCircle(posX, posY, (float)(glowRatio * (float)radius), paint);

	// Cleanup.
	paint.setShader(null);
}
/**
 * Everything is centred at (leftEdge, size/2) and based on 7.5 × radius. With radius 50 the base
 * is 375.
 */
public final synchronized void drawBanded(Canvas canvas, Paint paint, int leftEdge)
{
	// Call for motion illusion. Shake up those clouds!
	updatePulse(); 

	// Makes a banded gas cloud gradient.
	paint.setStyle(Paint.Style.FILL);

	// Beginning with an outer gradient of the planet's atmosphere.
	paint.setShader(new RadialGradient(leftEdge + 0, (float)(size / 2.0f), (float)(outerRatio * (float)(radius * 7.5f)) * (0.75f + (pulse / (pulseMax * 4))), glowColor, Color.rgb(0,0, 0), Shader.TileMode.CLAMP));
	paint.setAlpha(150);
	canvas.drawCircle(leftEdge + 0, (float)(size / 2.0f), (float)(outerRatio * (float)(radius * 7.5f)) * (0.75f + (pulse / (pulseMax * 4))), paint);

	// Inner highlight with outer under tones.
	paint.setShader(new RadialGradient(leftEdge + 0, (float)(size / 2.0f), (float)(midRatio * (float)(radius * 7.5f)), midColor, shadowColor, Shader.TileMode.CLAMP));
	// The three middle alphas are 20, 45 and 70 plus 0.75 × pulse, so they reach 95, 120 and 145
	// at pulse 100. Their radii of 0.50, 0.49 and 0.48 of the base leave rings about 3.75 wide
	// when the base is 375.
	paint.setAlpha((int)(20 + pulse * 0.75f));
	canvas.drawCircle(leftEdge + 0, (float)(size / 2.0f), (float)(midRatio * (float)(radius * 7.5f)), paint);

	// Drawing highest top layer over bottom layer of similar gradient effect.
	paint.setShader(new RadialGradient(leftEdge + 0, (float)(size / 2.0f), (float)(coreRatio * (float)(radius * 7.5f)), midColor, shadowColor, Shader.TileMode.CLAMP));
	paint.setAlpha((int)(45 + (pulse * 0.75f)));
	canvas.drawCircle(leftEdge + 0, (float)(size / 2.0f), (float)(coreRatio * (float)(radius * 7.5f)), paint);	
	paint.setShader(new RadialGradient(leftEdge + 0, (float)(size / 2.0f), (float)(shineRatio * (float)(radius * 7.5f)), midColor, shadowColor, Shader.TileMode.CLAMP));
	paint.setAlpha((int)(70 + (pulse * 0.75f)));
	canvas.drawCircle(leftEdge + 0, (float)(size / 2.0f), (float)(shineRatio * (float)(radius * 7.5f)), paint);

	// Completing canvas design with a shiny center.
	paint.setShader(new RadialGradient(leftEdge + 0, (float)(size / 2.0f), (float)(glowRatio * (float)(radius * 7.5f)), highlightColor, rimColor, Shader.TileMode.CLAMP));
	// This opaque centre covers the inside of the lower layers, so only their ring edges stay
	// visible.
	paint.setAlpha(255);
	canvas.drawCircle(leftEdge + 0, (float)(size / 2.0f), (float)(glowRatio * (float)(radius * 7.5f)), paint);

	// Completed.
	paint.setShader(null);
}
}
