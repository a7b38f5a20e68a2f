package classical.gaming.EscapeToUnknown.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;

/**
 * Floating combat numbers in rows of area height/7, starting at row 3. The stack rises spacing
 * pixels per tick.
 */
public final class DamageText extends Effect {

	private RectF area;
	private Double damage, critical, shield;
	private int age;
	private Assets theme;
	private String damageText, criticalText, shieldText;
	private int refWidth;
	private double spacing;
	public DamageText(Assets theme, int refWidth, double damage, double critical, double shield, RectF area){
		
		this.theme = theme;
		this.refWidth = refWidth;
		this.area = area;
		this.damage = damage;
		this.shield = critical;
		this.critical = shield;
		this.damageText = "" + this.damage.intValue();
		this.shieldText = "" + this.shield.intValue();
		this.criticalText = "" + this.critical.intValue();
		// Rise speed scales with reference width. E.g. 800 gives 1 pixel per tick.
		spacing = (double)refWidth / 800.0;
	}
	
	public void update(){
		age += 1;
	}
	
	public void draw(Canvas canvas){
		// Each positive value takes the next row down. Zero or negative values get no row.
		int count = 3;
		
		if(damage > 0.0){
			AnimatedText damageText1 = new AnimatedText(theme, 1.0, area.left , (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left ,  (int)((double)(area.bottom - area.top) / 5.0), damageText, Color.rgb(25, 25, 225));
		    damageText1.enableShadow();
		    damageText1.draw(canvas);
		    count++;
		}
		if(shield > 0.0){
		    AnimatedText shieldText2 = new AnimatedText(theme, 1.0, area.left , (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left ,  (int)((double)(area.bottom - area.top) / 5.0), shieldText, Color.rgb(25, 225, 25));
		    shieldText2.enableShadow();
		    shieldText2.draw(canvas);
		    count++;
		}
		if(critical > 0.0){
	        AnimatedText criticalText3 = new AnimatedText(theme, 1.0, area.left, (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left ,  (int)((double)(area.bottom - area.top) / 5.0), criticalText, Color.rgb(225, 25, 25));
	        criticalText3.enableShadow();
		    criticalText3.draw(canvas);
		    count++;
		}
		
		// "missed" appears only when all three values are exactly zero.
		if(critical.doubleValue() == 0.0 && shield.doubleValue() == 0.0 && damage.doubleValue() == 0.0){
			AnimatedText criticalText3 = new AnimatedText(theme, 1.0, area.left, (int)(area.top + ((area.bottom - area.top) / 7.0) * (double)count - (double)spacing * (double)age), area.right - area.left, (int)((double)(area.bottom - area.top) / 5.0), "missed", Color.rgb(225, 225, 25));   
	        criticalText3.enableShadow();
		    criticalText3.draw(canvas);
		}
	}
	
	/**
	 * True after 46 updates. finish() does nothing for this effect.
	 */
	public boolean isExpired(){
		return age > 45;
	}
	
	public void finish(){

	}
}
