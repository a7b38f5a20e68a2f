package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * A small class that groups together a card to be displayed
 * and a screen rectangle for drawing.
 */ 
public final class SkillCard {

	/** The scene so data for displaying can be pulled from it */
	private ScreenListener scene;
	/** Reference to game file for drawing */
	private Assets game;
	/** Screen width, used for the text size */
	private int fontSize;
	/** The card to be drawn at the destination rectangle */
	private Skill skill;
	/** Bounding rectangle of the card */
	private RectF bounds;
	/** False once hidden; the level label is only drawn while true */
	private boolean active;
	/** Sprite showing the icon for the skill type */
	private BitmapSprite icon;
	/** Inset rectangle filled with the skill's color */
	private RectF iconBounds;
	
    /**
     * Used to create a card object for a "real" card that should be drawn
     * given a target rectangle. 
     * 
     * @param scene	The scene notified when the card is tapped
     * @param assets	The image library to be used for drawing the card
     * @param devW	The screen width in pixels
     * @param destRect	The rectangle drawn around this card
     * @param component	The skill to be drawn
     */
	public SkillCard(ScreenListener scene, Assets assets, int devW, RectF destRect, Skill component) {
		this.scene = scene;
		game = assets;
		// The screen width is stored here; the label text size is derived from it as width/60.
		fontSize = devW;
		this.bounds = destRect;
		this.skill = component;
		this.active = true;
		
		// With a null skill no icon is created: draw() shows a plain black panel and handleTouch()
		// ignores taps.
		if (skill != null) {
			
			Bitmap imageToDraw = null;
			// Skill types 1 to 36 map to their icons. Any other type leaves imageToDraw null when
			// the sprite is built.
			switch (skill.getType()) {
				case 1:
					imageToDraw = game.skillAccuracy;
					break;
				case 2:
					imageToDraw = game.skillAnnihilator;
					break;				
				case 3:
					imageToDraw = game.skillArmorer;
					break;
				case 4:
					imageToDraw = game.skillCalibration;
					break;
				case 5:
					imageToDraw = game.skillCannoneer;
					break;
				case 6:
					imageToDraw = game.skillDefender;
					break;
				case 7:
					imageToDraw = game.skillEagleEye;
					break;
				case 8:
					imageToDraw = game.skillEngineer;
					break;
				case 9:
					imageToDraw = game.skillEvasion;
					break;
				case 10:
					imageToDraw = game.skillExplosives;
					break;
				case 11:
					imageToDraw = game.skillLeadership;
					break;
				case 12:
					imageToDraw = game.skillReinforcing;
					break;
				case 13:
					imageToDraw = game.skillShielder;
					break;
				case 14:
					imageToDraw = game.skillShocker;
					break;
				case 15:
					imageToDraw = game.skillSquadronist;
					break;
				case 16:
					imageToDraw = game.skillTactics;
					break;
				case 17:
					imageToDraw = game.skillTinkerer;
					break;
				case 18:
					imageToDraw = game.skillAsteroidMiner;
					break;
				case 19:
					imageToDraw = game.skillCharisma;
					break;
				case 20:
					imageToDraw = game.skillCharm;
					break;
				case 21:
					imageToDraw = game.skillExpansionist;
					break;
				case 22:
					imageToDraw = game.skillExplorer;
					break;
				case 23:
					imageToDraw = game.skillGenius;
					break;
				case 24:
					imageToDraw = game.skillGuardian;
					break;
				case 25:
					imageToDraw = game.skillMiner;
					break;
				case 26:
					imageToDraw = game.skillMogul;
					break;
				case 27:
					imageToDraw = game.skillNavigator;
					break;
				case 28:
					imageToDraw = game.skillOverlord;
					break;
				case 29:
					imageToDraw = game.skillRecruiter;
					break;
				case 30:
					imageToDraw = game.skillRepairer;
					break;
				case 31:
					imageToDraw = game.skillShipwright;
					break;
				case 32:
					imageToDraw = game.skillSurvivalist;
					break;
				case 33:
					imageToDraw = game.skillTeacher;
					break;
				case 34:
					imageToDraw = game.skillTechnician;
					break;
				case 35:
					imageToDraw = game.skillPlanner;
					break;
				case 36:
					imageToDraw = game.skillShipArchitect;
					break;
			}

			icon = new BitmapSprite(game, this.bounds, imageToDraw);		
		}
		
    	// The colour fill is inset by 2.5% of the card height on each side, e.g. 5px for a 200px
    	// card. The icon itself uses the full bounds.
    	float pad = 0.025f*this.bounds.height();
    	iconBounds = new RectF(this.bounds.left+pad, this.bounds.top+pad, this.bounds.right-pad, this.bounds.bottom-pad);
	}

	/**
	 * After hiding, the level label is no longer drawn
	 */
	public final void hide() {
		// Only the level label is suppressed; the colour fill and icon are still drawn.
		active = false;
	}
	
	/**
	 * Notifies the scene with the skill type if the touch is inside this card.
	 * 
	 * @param x	The x-coordinate of the click on the screen (in pixels)
	 * @param y	The y-coordinate of the click on the screen (in pixels)
	 */
	public final void handleTouch(float x, float y) {
		// Reports the skill type to the scene, which opens the matching detail panel.
		if (skill != null && HitTest.contains(bounds, x, y)) {
			scene.onProgress(skill.getType());
		}
	}
	
	/** 
	 * Renders this card onto the provided screen surface
	 * 
	 * @param doll	Graphic interface to draw to
	 */
	public final void draw(Canvas doll) {
		// icon is set only when skill is non-null, so skill can be dereferenced in this branch.
		if (icon != null) {
			int color = skill.getColor();
			// The colour fill goes first so the icon is drawn over it.
			PanelDrawer.drawAlphaRect(doll, iconBounds, 255, color);
		    icon.draw(doll);
	        if (active) {
	        	// The label sits in the top-left of the card, from 10% to 60% of its width and 10%
	        	// to 30% of its height. Its text size is width/60, e.g. 26.7 at width 1600.
	        	PanelDrawer.drawOutlinedText(doll, game.font, skill.getLevelLabel(), 
	        			new RectF(bounds.left + bounds.width() * 0.1f, bounds.top + bounds.height() * 0.1f , bounds.left + bounds.width() * 0.6f, bounds.top + bounds.height() * 0.3f), 
	        			fontSize/60.0f, Color.rgb(225, 125, 25), 1);            
	        }
		}
		else {
			PanelDrawer.drawSizedPanel(doll, bounds, Color.rgb(0, 0, 0), 1);
		}
	}
}
