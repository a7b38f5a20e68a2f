/*
 * Fills a list with Orbs and scrolls them leftward as a background. update moves each orb by its
 * own drift and returns it to the right edge once it has fully left the screen. The draw methods
 * paint every orb with one shared anti-aliased Paint.
 */
package classical.gaming.EscapeToUnknown.ap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class OrbField
{
	//object fields
	private ArrayList orbs = new ArrayList();
	private int height;
	private int width;
	private RandomPicker rng;
	private Paint paint;

	//construtor(s)
	public OrbField(int screenHeight, int screenWidth, RandomPicker R)
	{	
		// Create full array of Orbs
		height = screenHeight;
		width = screenWidth;
		rng = R;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(255, 255, 255));

		// 80 Orbs may be designated for drawing to screen.
		for(int i = 0; i < (40 * 2); i++)
		{
			// x is drawn from up to twice the screen width, so some orbs start past the right edge
			// and scroll in later.
			orbs.add(new Orb(R, width, height, (int)(rng.nextInRange(0.0, (double)(width * 2))), rng.nextIntInRange(0, (int)height), (rng.nextIntInRange(5, 10) / 10.0)));
		}
	}
	public OrbField(int screenHeight, int screenWidth, int fill, RandomPicker R)
	{	
		// Create full array of Orbs
		height = screenHeight;
		width = screenWidth;
		rng = R;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(255, 255, 255));

		for(int i = 0; i < fill; i++)
		{
			// This constructor places each orb within one screen width.
			orbs.add(new Orb(R, width, height, (0 + rng.nextIntInRange(0, (int)width)), rng.nextIntInRange(0, (int)height), (rng.nextIntInRange(5, 10) / 10.0)));
		}
	}

	//other method(s)
	public final void update()
	{
		for(int j=0; j < orbs.size(); j++) 
		{ 
			((Orb)orbs.get(j)).setPosX(((Orb)orbs.get(j)).getPosX() - ((Orb)orbs.get(j)).getDrift());
			// An orb is treated as gone only once posX is more than one diameter left of 0. It
			// then restarts at x = width with its y, colour and size unchanged.
			if(((Orb)orbs.get(j)).getPosX() < 0 - ((Orb)orbs.get(j)).getDiameter()) { ((Orb)orbs.get(j)).setPosX(width); }
		}
	}
	public final void draw(Canvas C)
	{
		for(int j=0; j < orbs.size(); j++) { ((Orb)orbs.get(j)).draw(C, paint); }
	}
	public final void drawWithOffset(Canvas C, double o)
	{
		for(int j=0; j < orbs.size(); j++) { ((Orb)orbs.get(j)).drawAtOffset(C, paint, o); }
	}
}
