/*
 * Shows floating damage numbers for shield, armor and hull in the area, each rising by spacing
 * pixels per update tick. When all three are exactly zero, it shows "missed" instead. The texts
 * are fixed at construction by cutting the fractions off, and isExpired() reports true after 46
 * updates.
 */
package classical.gaming.EscapeToUnknown.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;

public final class DamageText extends Effect {

	private RectF area;
	private Double shieldDamage, armorDamage, hullDamage;
	private int age;
	private Assets theme;
	private String shieldDamageText, hullDamageText, armorDamageText;
	private int refWidth;
	private double spacing;
	public DamageText(Assets theme, int refWidth, double shieldDamage, double armorDamage, double hullDamage, RectF area){
		
		this.theme = theme;
		this.refWidth = refWidth;
		this.area = area;
		this.shieldDamage = shieldDamage;
		this.armorDamage = armorDamage;
		this.hullDamage = hullDamage;
		this.shieldDamageText = "" + this.shieldDamage.intValue();
		this.armorDamageText = "" + this.armorDamage.intValue();
		this.hullDamageText = "" + this.hullDamage.intValue();
		// The rise speed scales with the reference width; for example, 800 gives 1 pixel per tick.
		spacing = (double)refWidth / 800.0;
	}
	
	public void update(){
		age += 1;
	}
	
	public void draw(Canvas canvas){
		// Labels are placed in sevenths of the area height, starting at row 3, and each label
		// drawn pushes the next one down by a seventh. With a height of 140, the first label sits
		// at top + 60 - spacing * age.
		int count = 3;
		
		// Only positive values are drawn; negative values show neither a number nor "missed".
		if(shieldDamage > 0.0){
			AnimatedText shieldLabel = new AnimatedText(theme, 1.0, area.left , (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left ,  (int)((double)(area.bottom - area.top) / 5.0), shieldDamageText, Color.rgb(25, 25, 225));
		    shieldLabel.enableShadow();
		    shieldLabel.draw(canvas);
		    count++;
		}
		if(armorDamage > 0.0){
		    AnimatedText armorLabel = new AnimatedText(theme, 1.0, area.left , (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left ,  (int)((double)(area.bottom - area.top) / 5.0), armorDamageText, Color.rgb(25, 225, 25));
		    armorLabel.enableShadow();
		    armorLabel.draw(canvas);
		    count++;
		}
		if(hullDamage > 0.0){
	        AnimatedText hullLabel = new AnimatedText(theme, 1.0, area.left, (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left ,  (int)((double)(area.bottom - area.top) / 5.0), hullDamageText, Color.rgb(225, 25, 25));
	        hullLabel.enableShadow();
		    hullLabel.draw(canvas);
		    count++;
		}
		
		if(hullDamage.doubleValue() == 0.0 && armorDamage.doubleValue() == 0.0 && shieldDamage.doubleValue() == 0.0){
			AnimatedText missedLabel = new AnimatedText(theme, 1.0, area.left, (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left, (int)((double)(area.bottom - area.top) / 5.0), "missed", Color.rgb(225, 225, 25));   
	        missedLabel.enableShadow();
		    missedLabel.draw(canvas);
		}
	}
	
	public boolean isExpired(){
		return age > 45;
	}
	
	/**
	 * Does nothing; this effect ends only through isExpired().
	 */
	public void finish(){

	}
}
