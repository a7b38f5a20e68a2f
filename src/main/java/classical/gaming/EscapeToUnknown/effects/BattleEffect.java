/*
 * Plays one attack animation from the area rectangle to the target rectangle on a BattleView, with
 * the style picked by kind. The constructor works out the centers and plays a sound chosen by kind
 * and level. update() moves the animation on by one tick and drains life by an amount set by
 * speed, and draw() renders the current state. After finish() has been called and life has reached
 * zero, update() calls screen.animationFinished(). A PulseBrackets marker at the target is pulsed
 * and drawn for every kind.
 */
package classical.gaming.EscapeToUnknown.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat3.BattleView;
import classical.gaming.EscapeToUnknown.ui.PulseBrackets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class BattleEffect extends Effect {

	private BattleView screen;
	private boolean finished;
	private RectF area, target;
	private Paint basePaint;
	private Paint glowPaint;
	// 1 - laser, 2 - bullets, 3 - target flash, 4 - bursts
	private int kind;
	private int speed;
	/**
	 * Ticks left, drained in update(): speed 0 takes 100 updates, speed 1 takes 50, speed 2 takes
	 * 20 and speed 3 takes 2. Any other speed leaves life unchanged.
	 */
	private int life = 100;
	private AudioController session;
	private RandomPicker random;
	private float centerX, centerY, tipX, tipY, halfLength;
	private int colorIndex;
	private int strokeWidth;
	private int radius;
	/**
	 * Laser pulse level, swung between 0 and 26 by update() and scaled by 4 into the beam colors.
	 */
	private int brightness = 25;
	private boolean brightening = false;
	private int tick = 0;
	private int level;
	private ArrayList bullets = new ArrayList();
	private ArrayList particles;
	private final int limit = 5;
	private int timer = 0;
	private Paint boltPaint;
	private Paint linePaint;
	private int burstTicks = 0;
	private Paint fillPaint;
	private Paint ringPaint;
	private PulseBrackets body;
	public BattleEffect(AudioController session, int offset, BattleView screen, int strokeWidth, RectF from, RectF target, int level, int kind, int colorIndex, int speed){
		particles = new ArrayList();
		this.session = session;
		this.screen = screen;
		this.speed = speed;
		this.area = from;
		this.target = target;
		basePaint = new Paint();
		basePaint.setAntiAlias(true);
		basePaint.setStrokeWidth(strokeWidth);
		basePaint.setColor(Color.RED);
		this.finished = false;
		this.random = new RandomPicker();
		this.strokeWidth = strokeWidth;
		// Projectile and beam thickness grows with level; for example, strokeWidth 4 at level 5
		// gives 4 / 2 * 3 = 6.
		this.radius =(int) ((strokeWidth / ((7.0 - (double)level))) * 3);
		this.kind = kind;
		this.level = level;
		this.colorIndex = colorIndex;
		// The beam and projectiles start at the center of the source rectangle and aim at the
		// center of the target. halfLength, half the target width, scales the scatter and the
		// vertical lift.
		centerX = (this.area.right + this.area.left) / 2.0f;
		centerY = (this.area.bottom + this.area.top) / 2.0f;
		tipX = (this.target.right + this.target.left) / 2.0f;
		tipY = (this.target.bottom + this.target.top) / 2.0f;
		halfLength = (this.target.right - this.target.left) / 2.0f;
		// The brackets sit at the target center raised by 0.425 * halfLength, the same lift that
		// draw() and the projectile spawns apply to their end points.
		body = new PulseBrackets(offset, (int)tipX, (int)(tipY - halfLength * 0.425), (int)halfLength, 1, 1.5); 
		// The sound id depends on kind and, for lasers and bullets, on level. Levels outside 1 to
		// 5 play nothing for those two kinds.
		if(this.kind == 1){
			if(this.level == 1)
		        session.playSound(140);
			else if(this.level == 2)
				session.playSound(141);
			else if(this.level == 3)
				session.playSound(142);
			else if(this.level == 4)
				session.playSound(143);
			else if(this.level == 5)
				session.playSound(144);
		}
		else if(this.kind == 2) {
			if(this.level == 1)
		        session.playSound(130);
			else if(this.level == 2)
				session.playSound(131);
			else if(this.level == 3)
				session.playSound(132);
			else if(this.level == 4)
				session.playSound(133);
			else if(this.level == 5)
				session.playSound(134);
		}
		else if(this.kind == 3)
			session.playSound(110);
		else if(this.kind == 4)
			session.playSound(120);
	}
	
	/**
	 * The paint is built once, but its color is set again on each call from colorIndex; an index
	 * outside 1 to 5 keeps the color it already had. Each SlideTween is drawn as a segment from
	 * its current point to its next point.
	 */
	private void drawBullets(Canvas canvas){
		
		if(boltPaint == null){
			boltPaint = new Paint();
			boltPaint.setAntiAlias(true);
			boltPaint.setStrokeWidth((float)((double)radius * 1.5));
			boltPaint.setStyle(Paint.Style.STROKE);
			boltPaint.setColor(Color.rgb(255, 255, 0));
			boltPaint.setStrokeJoin(Paint.Join.ROUND);
			boltPaint.setStrokeCap(Paint.Cap.ROUND);
		}
		
		switch(colorIndex){
		case 1:
			boltPaint.setColor(Color.rgb(80, 80, 80));
			break;
		case 2:
			boltPaint.setColor(Color.rgb(225, 225, 0));
			break;
		case 3:
			boltPaint.setColor(Color.rgb(255, 255, 255));
			break;
		case 4:
			boltPaint.setColor(Color.rgb(255, 100, 25));
			break;
		case 5:
			boltPaint.setColor(Color.rgb(205, 75, 255));
			break;
		}
		
		for(int i = 0; i < bullets.size(); i++){
			canvas.drawLine((float)((SlideTween)bullets.get(i)).getX() , (float)((SlideTween)bullets.get(i)).getY(), (float)((SlideTween)bullets.get(i)).getXNext() , (float)((SlideTween)bullets.get(i)).getYNext(), boltPaint);
		}
	}
	
	/**
	 * A new white-to-black radial gradient is built per particle, centered on it with radius 8 *
	 * radius, and the circle is filled with that gradient.
	 */
	private void drawRings(Canvas canvas){
		
		if(ringPaint == null){
			ringPaint = new Paint();
			ringPaint.setAntiAlias(true);
		}
		
        for(int i = 0; i < particles.size(); i++){
        	RadialGradient gradient = new RadialGradient((float)((ConstantSpeedMover)particles.get(i)).getX() , (float)((ConstantSpeedMover)particles.get(i)).getY() , (float)(radius * 8), Color.rgb(255, 255, 255), Color.BLACK, Shader.TileMode.CLAMP);
        	ringPaint.setShader(gradient);
        	canvas.drawCircle((float)((ConstantSpeedMover)particles.get(i)).getX() , (float)((ConstantSpeedMover)particles.get(i)).getY() , (float)(radius * 8), ringPaint);
        }
	}
	
	public void update(){
		switch(speed){
		case 0:
			life--;
			break;
		case 1:
			life -= 2;
			break;
		case 2:
			life -= 5;
			break;
		case 3:
			life -= 50;
			break;
		}
		if(life <= 0 && finished)
			screen.animationFinished();
		body.pulse();
		// For lasers, the tip wanders by a small random step each tick. brightness counts down to
		// 0, then up past 25 to 26, and then back down.
		if(kind == 1){
		  int jitterX =  random.nextIntInRange(1, 3) - 2;
	      int jitterY = random.nextIntInRange(1, 3) - 2;
		  tipX += (float)jitterX;
		  tipY += (float)jitterY;
		  if(brightening){
			  brightness += 1;
			  if(brightness > 25)
				  brightening = false;
		  }
		  else{
			  brightness -= 1;
			  if(brightness <= 0)
				  brightening = true;
		  }
		}
		else if(kind == 2){
			tick += 1;
			for(int i = 0; i < bullets.size(); i++){
				if(((SlideTween)bullets.get(i)).isFinished())
					bullets.remove(i);
				else
					((SlideTween)bullets.get(i)).step();
			}
			// A bullet is spawned every (3 + level) ticks, so level 2 spawns on every 5th tick.
			// Spawning stops once life falls to 15 or below, leaving time for the bullets already
			// in flight to land.
			if(tick % (3 + level) == 0 && life > 15)
			{
				// Each bullet lands at halfLength * 0.2 minus a random pick between 0 and
				// halfLength * 0.4 from the target center, which scatters the hits around the aim
				// point.
				int scatterX = (int)((halfLength * 0.2) - random.nextIntInRange(0, (int)(halfLength * 0.4)));
				int scatterY = (int)((halfLength * 0.2) - random.nextIntInRange(0, (int)(halfLength * 0.4)));
				SlideTween sliding = new SlideTween((int)centerX, (int)(centerY - halfLength * 0.425), (int)(tipX + scatterX), (int)(tipY - halfLength * 0.425) + scatterY, radius);
				bullets.add(sliding);
			}		
			
		}
		else if(kind == 3){
			timer += 1;
		}
		else if(kind == 4){
			burstTicks += 1;
			for(int i = 0; i < particles.size(); i++){
			     if(((ConstantSpeedMover)particles.get(i)).isFinished())
			    	particles.remove(i);
		            else
			      ((ConstantSpeedMover)particles.get(i)).step();
		    }
			// Bursts are spawned only on the first tick: limit movers, each with a wider scatter
			// than the bullets. After that, the list only drains as movers finish.
			if(burstTicks == 1){
				for(int i = 0; i < limit; i++){
					int scatterX = (int)((halfLength * 0.4) - random.nextIntInRange(0, (int)(halfLength * 0.8)));
					int scatterY = (int)((halfLength * 0.3) - random.nextIntInRange(0, (int)(halfLength * 0.6)));
					ConstantSpeedMover sliding = new ConstantSpeedMover((int)centerX, (int)(centerY - halfLength * 0.425), (int)(tipX + scatterX), (int)(tipY - halfLength * 0.425) + scatterY, radius);
					particles.add(sliding);
				}
			}
		}
	}
	
	public void draw(Canvas canvas){
		
	    // A green outline around the source rectangle is drawn on every frame, whatever the kind.
	    basePaint.setStrokeWidth(strokeWidth * 2);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setColor(Color.GREEN);
		canvas.drawRect(area, basePaint);
		if(kind == 1 && area != null && target != null){
			if(glowPaint == null)
				glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			if(linePaint == null){
				linePaint = new Paint();
				linePaint.setStrokeWidth(radius);
				linePaint.setStyle(Paint.Style.STROKE);
			}
			// The beam is hidden for the last 6 life ticks. colorIndex picks the hue; any other
			// index leaves all four colors black. At brightness 26 the inner color channel reaches
			// 150 + 104 = 254.
			if(life >= 7){
			 int color1 = 0;
			 int color2 = 0;
			 int color3 = 0;
			 int color4 = 0;
			if(colorIndex == 1){
				 color1 = Color.rgb(0, 0, 0);
				 color2 = Color.rgb(0, 200, 0);
				 color3 = Color.rgb(0, 75 + brightness * 4, 0);
				 color4 = Color.rgb(0, 150 + brightness * 4, 0);
			}
			else if(colorIndex == 2){
				 color1 = Color.rgb(0, 0, 0);
				 color2 = Color.rgb(0, 0, 200);
				 color3 = Color.rgb(0, 0, 75 + brightness * 4);
				 color4 = Color.rgb(0, 0, 150 + brightness * 4);
			}
			else if(colorIndex == 3){
				 color1 = Color.rgb(0, 0, 0);
				 color2 = Color.rgb(200, 0, 0);
				 color3 = Color.rgb(75 + brightness * 4, 0, 0);
				 color4 = Color.rgb(150 + brightness * 4, 0, 0);
				
			}
			else if(colorIndex == 4){
				 color1 = Color.rgb(0, 0, 0);
				 color2 = Color.rgb(0, 200, 200);
				 color3 = Color.rgb(0, 75 + brightness * 4, 75 + brightness * 4);
				 color4 = Color.rgb(0, 150 + brightness * 4, 150 + brightness * 4);
				
			}
			else if(colorIndex == 5){
				 color1 = Color.rgb(0, 0, 0);
				 color2 = Color.rgb(200, 0, 200);
				 color3 = Color.rgb(75 + brightness * 4, 0, 75 + brightness * 4);
				 color4 = Color.rgb(150 + brightness * 4, 0, 150 + brightness * 4);
				
			}

			// A random 0-or-1 added to the glow radius makes the tip flicker.
			int changing = random.nextIntInRange(0, 1);
			RadialGradient glow = new RadialGradient(tipX , (float)(tipY - halfLength * 0.425), (float)((double)(strokeWidth + changing) * 1.5), color2, color1, Shader.TileMode.CLAMP);
			glowPaint.setShader(glow);			
			canvas.drawCircle(tipX , (float)(tipY - halfLength * 0.425), (float)((double)(radius + changing) * 1.5), glowPaint);
			// (5 + level) / 5 is integer division, giving 1 for levels 1 to 4 and 2 for level 5,
			// so only level 5 doubles the beam width. The half-width line drawn second in color4
			// forms the bright core.
			linePaint.setStrokeWidth((float)((double)strokeWidth * ((5 + level)/5) * 1.0));
			linePaint.setColor(color3);
			canvas.drawLine(centerX , (float)(centerY - halfLength * 0.425), tipX + 0, (float)(tipY - halfLength * 0.425) + 0, linePaint);
			linePaint.setStrokeWidth((float)((double)strokeWidth * ((5 + level)/5) * 0.5));
			linePaint.setColor(color4);
			canvas.drawLine(centerX , (float)(centerY - halfLength * 0.425), tipX + 0, (float)(tipY - halfLength * 0.425) + 0, linePaint);
			}
		}
		else if(kind == 2 && area != null && target != null){
			drawBullets(canvas);
		}
		else if(kind == 3 && area != null && target != null){
			if(fillPaint == null){
				fillPaint = new Paint();
				fillPaint.setAntiAlias(true);
				fillPaint.setStyle(Paint.Style.FILL);
			}
			if(colorIndex == 1)
				fillPaint.setColor(Color.rgb(0, 100, 100));
			else if(colorIndex == 2)
				fillPaint.setColor(Color.rgb(0, 125, 175));
			else if(colorIndex == 3)
				fillPaint.setColor(Color.rgb(0, 25, 225));
			else if(colorIndex == 4)
				fillPaint.setColor(Color.rgb(225, 0, 225));
			else if(colorIndex == 5)
				fillPaint.setColor(Color.rgb(255, 25, 25));
			// The flash fades in as timer grows: 20 at the start, and 120 after 40 ticks.
			fillPaint.setAlpha((int)(20.0 + ((double)timer * 2.5)));
			canvas.drawRect(target.left, target.top, target.right , target.bottom, fillPaint);
		}
		else if(kind == 4 && area != null && target != null){
			drawRings(canvas);
		}	
		// The brackets are drawn last, so they stay on top of every effect kind.
		body.draw(canvas);
	}
	
	/**
	 * This only sets the flag; completion is reported by update() once life has also run out.
	 */
	public void finish(){
		finished = true;
	}
}
