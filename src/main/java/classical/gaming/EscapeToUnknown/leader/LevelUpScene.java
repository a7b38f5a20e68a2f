package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

/**
 * The Leveling screen of leaders. This screen is shown when a Leader becomes ready to increase
 * level
 */
public final class LevelUpScene extends ScreenListener {

	/** The game object, giving access to images, sounds, and scene graph operations */
    private Assets game;
    /** The Sound Controller for sound effects. */
    private AudioController core;
    /** The master data of the game */
    private GameState player;
    /** The current screen height in pixels */
    private int height;
    /** The current screen width in pixels */
    private int width;
    /** The LevelUp data object, defining all the data required as input and output for this dialog. */
    private Leader levelData;
    
    /** Skill card 1, to be chosen by the player */
    private SkillCard leftCard;
    /** Skill card 2, to be chosen by the player */
    private SkillCard rightCard;
    /** Bounding rectangle for skill card 1 */
    private RectF leftRect;
    /** Bounding rectangle for skill card 2 */
    private RectF rightRect;
    /** Skill offered on the left side card */
    private Skill leftSkill;
    /** Skill offered on the right side card */
    private Skill rightSkill;
    /** Index of the left side card */
    private int leftChoice = 1;
    /** Index of the right side card */
    private int rightChoice = 2;

    /** Overlapping panel with information and input on the selected skill */
    private LeaderPanel overlay;

    /** The "Select" button */
    private GreenTextTile selectButton;
    /** Panel at top of screen */
    private GradientPanel titleLabel;
    /** Gray panel at bottom of screen */
    private GradientPanel footerLabel;
    /** The navigation tile */
    private NavButton skillPanel;
    /** The portrait */
    private BitmapSprite portrait;
    /** The leader detailed view screen (triggered by clicking on portrait) */
    private LeaderScreen subScene;
    
    
    /** Random number generator */
    private RandomPicker random = new RandomPicker();
    
    /** Index of the currently selected skill card */
    private int selected = -1;
    /** Number of rerolls of the skill cards left */
    private int countdown;
    /** The reroll tile, showing the number of rerolls left */
    private Tile bubble;

    /**
     * Creates a new level up scene.
     * 
     * @param assets	The game object, giving access to images, sounds, and scene graph operations
     * @param audio	The Sound Controller for sound effects.
     * @param gs	The master data of the game
     * @param devH	The current screen height in pixels
     * @param devW	The current screen width in pixels
     * @param levelData	The GameScreen data object, defining all the data required as input and output for this dialog.
     */
    public LevelUpScene(Assets assets, AudioController audio, GameState gs, int devH, int devW, Leader levelData) {
    	// The sounds are loaded before anything else so that the sound played at the end of this
    	// constructor is available.
    	this.game = assets;
    	this.core = audio;
    	this.player = gs;
    	this.height = devH;
    	this.width = devW;
    	this.levelData = levelData;
    	core.loadItemSounds();    

    	game.loadLeaderIcon(this.levelData.getTypeId());
    	
		// Difficulty 0 gives 3 rerolls, 1 gives 2 and 2 gives 1. Any other difficulty leaves
		// countdown at its default of 0.
		if (player.getDifficulty() == 0) {
			countdown = 3; 
		}
		else {
			if (player.getDifficulty() == 1) {
				countdown = 2;
			}
		}
		if (player.getDifficulty() == 2) {
			countdown = 1;
		}
    	
    	// The reroll tile is a square, one row height on each side, in the bottom-left corner. Its
    	// id 44 is the case handled in onSelect().
    	bubble = new Tile(game, core, this, new RectF(0.005f*width, 0.99f*height-PanelDrawer.getRowHeight(), 0.005f*width+PanelDrawer.getRowHeight(), 0.99f*height), 44);
    	// Must run after both countdown and bubble are set, since it writes the count into the
    	// tile label.
    	showCountdown();
    			
    	// Right-aligned with a margin of 0.5% of the screen width, the same bottom margin as the
    	// reroll tile.
    	selectButton = new GreenTextTile(this, game, core, (int) (0.995f*width - PanelDrawer.getPanelWidth()), (int) (0.99f*height-PanelDrawer.getHeaderHeight()), "Select");
    	selectButton.enable();
		titleLabel = new GradientPanel(game, new RectF(0.0f, 0.0f, width, height*0.140f), 
				GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "Select a new skill:", Color.rgb(225, 225, 225));
    	footerLabel = new GradientPanel(game, new RectF(0.0f, height-height*0.140f, width, height), 
    			GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
		skillPanel = new NavButton(game, core, gs, width, height, 23, 1);
		// Must follow the creation of footerLabel, because the cards are placed relative to its
		// top. It must also come before the portrait, which is sized from leftRect.
		layoutCards();
    	float pad = 0.025f*width;
    	// The portrait is a square filling the gap between the title and the cards, minus a pad
    	// above and below. For 1600x1000: the title ends at 140, the cards start at
    	// 860-40-300=520, so the side is 520-140-80=300.
    	float imgSize = (leftRect.top - titleLabel.getBottom() - 2*pad);
		portrait = new BitmapSprite(game, new RectF(pad, titleLabel.getBottom() + pad, pad + imgSize, titleLabel.getBottom() + pad + imgSize), 
				game.getLeaderIcon(levelData.getTypeId()));

    	
    	core.playSound(402);
    	gs.getTutorial().triggerStep(23);
    }

    /**
     * Creates a Skill Card object for display within the given rectangle. 
     * 
     * @param bounds	The rectangle to place the card into
     * @param info	A Skill object defining the skill details to place into the card
     * @return a SkillCard instance.
     */
    private SkillCard createSkillCard(RectF bounds, Skill info) {

        // The icon is a square of 70% of the card height. If 3.5 icon widths would not fit across
        // the card, it shrinks to width/3.5, is centred vertically and gets a 7% left inset.
        // Example: 720x300 gives size 205.7, yp 47.1, xp 50.4. Otherwise left and top margins are
        // equal: 1000x300 gives size 210, xp=yp=45.
        float size = 0.7f * bounds.height();
        float xp;
        float yp;
        if (size*3.5 > bounds.width()) {
        	size = bounds.width() / 3.5f;
        	yp = (bounds.height() - size) / 2;
        	xp = bounds.width() * 0.07f;
        }
        else {
            xp = (bounds.height() - size) / 2;
            yp = xp;
        }

		// The bottom is inset by yp as well, so the resulting rectangle stays square with side
		// size.
		SkillCard sc = new SkillCard(this, game, width, new RectF(bounds.left + xp, bounds.top + yp, bounds.left + xp + size, bounds.bottom - yp), info);
        return sc;
    }


    /**
     * The secondary layout algorithm to draw out a skill card with information
     * 
     * @param surface	Graphic interface to draw to
     * @param bounds	The rectangle inside which the card should be drawn
     * @param skill	A Skill object giving the information for the card to draw
     * @param tappedOn	If true, this should be drawn in highlighted mode
     */
    private void drawSkillCard(Canvas surface, RectF bounds, Skill skill, boolean tappedOn) {
    	
        // The selected card gets a dark blue fill; all others are black.
        if (tappedOn) {
            PanelDrawer.drawBorderedPanel(surface, bounds, Color.rgb(0, 20, 40), 1);
        }
        else {
            PanelDrawer.drawBorderedPanel(surface, bounds, Color.rgb(0, 0, 0), 1);
        }
        float textSize = width / 45.0f;
        float innerSize = width / 58.0f;
        // Text starts at 41.5% of the card width. In both branches of createSkillCard() the icon
        // ends by about 35.6%, so the text clears it.
        float xp = bounds.width() * 0.415f;
        
        PanelDrawer.drawText(surface, game.font, skill.getName() + " " + skill.getLevelLabel(), 
        		new RectF(bounds.left + xp, bounds.top + bounds.height() * 0.1f , bounds.left + xp + bounds.width() * 0.5f, bounds.top + bounds.height() * 0.3f), 
        		textSize, Color.rgb(225, 225, 225), 1);            

        // Each line moves down by 15% of the card height, starting at 35%. Four lines fit inside
        // the card; a fifth would start at 95%.
        String[] descriptions = skill.getLevelName(skill.getLevel());
        for (int i = 0; i < descriptions.length; i++) {
        	PanelDrawer.drawText(surface, game.font, descriptions[i], 
        			new RectF(bounds.left + xp, bounds.top + bounds.height() * 0.35f + i * (bounds.height()*0.15f) , bounds.left + xp + bounds.width() * 0.5f, bounds.top + bounds.height() * 0.5f + i * (bounds.height()*0.15f)), 
        			innerSize, Color.rgb(25, 225, 25), 1);            
        }
    }

    /** 
     * Updates the label of the reroll tile with the number of rerolls left.
     */
    private void showCountdown() {
    	// Shown as "x" followed by the count, e.g. "x2".
    	bubble.setLabel("x" + countdown);
    }
    
    /**
	 * Picks the offered skills at random and lays out the skill card(s)
	 */
	private void layoutCards() { 
    	ArrayList<Integer> cands = levelData.getSelectableSkills();
    
    	
    	float cardY = (float) height*0.30f;
    	
    	// With one candidate only the left card is offered and rightSkill stays null. Each offered
    	// skill is one level above its current level.
    	if (cands.size() == 1) {
        	leftSkill = new Skill(cands.get(0), levelData.getSkillLevel(cands.get(0))+1);            
    	}
    	else {    	
	    	// The left pick is removed from the list before the right one is drawn, so the two
	    	// cards come from different list entries.
	    	int leftIdx = random.nextIntInRange(0, cands.size() - 1);            
	        int sk = cands.get(leftIdx);
        	leftSkill = new Skill(sk, levelData.getSkillLevel(sk)+1);            
	        cands.remove(leftIdx);
	                       
	        int rightIdx = random.nextIntInRange(0, cands.size() - 1);            
	        int sk2 = cands.get(rightIdx);
        	rightSkill = new Skill(sk2, levelData.getSkillLevel(sk2)+1);            
    	}
    	
    	// Records the offered skill types in order: left first, then right if it is present.
    	ArrayList<Integer> choices = new ArrayList<Integer>();
    	choices.add(leftSkill.getType());
    	if (rightSkill != null) {
    		choices.add(rightSkill.getType());
    	}
		game.loadSkillIcons(choices);
    	
    	// Cards are 30% of the screen height tall and end 4% of the height above the footer. A
    	// single card is centred and 45% wide. Two cards are each 45% wide with a 5% gap between
    	// them, e.g. 40..760 and 840..1560 at width 1600.
    	float pad = 0.04f*height;
    	if (rightSkill == null) {
    		
            leftRect = new RectF(width/2.0f - width*0.225f, footerLabel.getTop() - pad - cardY, width/2.0f + width*0.225f, footerLabel.getTop() - pad);
            leftCard = createSkillCard(leftRect, leftSkill);
    	}
    	else {
            leftRect = new RectF(width*0.025f, footerLabel.getTop() - pad - cardY, width*0.475f, footerLabel.getTop() - pad);
            leftCard = createSkillCard(leftRect, leftSkill);
            
            rightRect = new RectF(width*0.525f, footerLabel.getTop() - pad - cardY, width - width*0.025f, footerLabel.getTop() - pad);
            rightCard = createSkillCard(rightRect, rightSkill);
    	}
    }

	/**
	 * Closes the skill detail panel
	 */
	@Override
	public final void onShow() {
    	// Showing the scene again always closes any open skill detail panel.
    	overlay = null;
	}

	/**
     * Handler for touch events performed on this scene. Passes the events along to child
     * objects, such as buttons, or captures it for itself, as needed.
     * 
     * @param  x	The X coordinate of the point where the touch event occurred (units: pixels)
     * @param  y	The Y coordinate of the point where the touch event occurred (units: pixels)
     */
    public final void onTouch(float x, float y) {
    	
		// An open detail panel, then an open leader screen, takes all touches before the scene's
		// own controls.
		if (overlay != null) {
			overlay.onTouch(x, y);
			return;
		}
		
		if (subScene != null) {
    		subScene.onTouch(x, y);
    		return;
    	}
		
    	selectButton.handleTouch(x, y);
    	bubble.hitTest(x, y, false);
    	skillPanel.handleTouch(x, y);
    	
    	// selected is -1 for none, leftChoice (1) or rightChoice (2). A tap selects a card only if
    	// it isn't already selected.
    	if (HitTest.contains(leftRect, x, y) && selected != leftChoice) {
    		selected = leftChoice;
    		selectButton.enable();
    	}
    	else {

        	// rightRect is null when only one card is offered.
        	if (rightRect != null && HitTest.contains(rightRect, x, y) && selected != rightChoice) {
        		selected = rightChoice;
        		selectButton.enable();
        	}
        	else {
            	// Tapping the portrait opens the detailed leader screen.
            	if (HitTest.contains(portrait.getBounds(), x, y) ) {
            		subScene = new LeaderScreen(this, game, core, player, height, width, levelData.getTypeId());
            		subScene.updateDismiss();
            	}
            	
	        	// The card touch is reached only when the tap did not change the selection. So the
	        	// first tap on a card selects it, and a second tap opens its details through
	        	// onProgress().
	        	leftCard.handleTouch(x, y);
	        	if (rightCard != null) {
		        	rightCard.handleTouch(x, y);
	        	}
        	}
    	}
    }

    /**
     * Handles a triggered tile. The reroll tile uses up one reroll and picks new skill cards.
     */
    @Override
    public final void onSelect(int tileId) {
        switch (tileId) {
            case 44:
	            // Every press of tile 44 uses one reroll and deals new cards from the candidates.
	            countdown--;
	            if (countdown == 0) {
	            	bubble.press();
	            }
	            showCountdown();
	        	layoutCards();
	            break;
        }
    }

	/**
	 * The primary draw method of this screen
	 */
	public final void draw(Canvas g) {
		// Same precedence as onTouch(): the detail panel first, then the leader screen.
		if (overlay != null) {
			overlay.draw(g);
			return;
		}
		else {
    		if (subScene != null) {
    			subScene.draw(g);
    			return;
    		}
		}
		
		PanelDrawer.drawBlackPanel(g, new RectF(0, 0, width, height), 255);
		 
    	titleLabel.draw(g);
    	footerLabel.draw(g);
		
    	// The card panel is drawn first, so the card's icon and level label are painted on top of
    	// it.
    	if (selected == leftChoice) {
            drawSkillCard(g, leftRect, leftSkill, true);
    	}
    	else {
            drawSkillCard(g, leftRect, leftSkill, false);	
    	}
    	
        this.leftCard.draw(g);       
        if (this.rightCard != null) {
	        if (selected == rightChoice) {
	            drawSkillCard(g, rightRect, rightSkill, true);
	    	}
	    	else {
	            drawSkillCard(g, rightRect, rightSkill, false);
	    	}
	        this.rightCard.draw(g);       
        }
		
    	portrait.draw(g);

    	// The two lines sit to the right of the portrait, separated from it by half its width.
    	// Each line is a quarter of the portrait height tall, one above and one below its centre.
    	// For a 300px portrait: 75px lines, starting 150px to its right.
    	float h = portrait.getBounds().height()/4.0f;
    	float xl = portrait.getBounds().width()*0.5f;
    	float fs = width / 35.0f;
    	PanelDrawer.drawText(g, game.font, "New level: " + levelData.getLevel(), 
    			new RectF(portrait.getBounds().right + xl, portrait.getBounds().centerY() - 1 * h , portrait.getBounds().right + xl + width * 0.5f, portrait.getBounds().centerY() + 0 * h), 
    			fs, Color.rgb(25, 225, 225), 1);
    	PanelDrawer.drawText(g, game.font, "Unused skill points: " + levelData.getAvailablePoints(), 
    			new RectF(portrait.getBounds().right + xl, portrait.getBounds().centerY() + 0 * h, portrait.getBounds().right + xl + width * 0.5f, portrait.getBounds().centerY() + 1 * h), 
    			fs*0.7f, Color.rgb(25, 225, 25), 1);
    			

		selectButton.draw(g);    	
		bubble.draw(g);
		skillPanel.draw(g);
	}

	/**
     * By this call, this scene knows the tile being triggered
     * 
     * @param command	The text label embedded in the button Tile object; gives an easy way to identify the tile
     */
	@Override
	public final void onButtonPressed(String command) {
    	// With nothing selected (-1), no skill is chosen and no sound plays, but the level-up
    	// still finishes.
    	if (command.equals("Select")) {
    		if (selected == leftChoice) {
    			levelData.levelUp(leftSkill.getType());
            	core.playSound(210);
    		}
    		else if (selected == rightChoice) {
    			levelData.levelUp(rightSkill.getType());
            	core.playSound(210);
    		}
			player.finishLevelUp();
    	}
	}

	@Override
	/**
	 * Clean up the sub-scene to reduce memory use 
	 */
	public final void onHide() {
		// Only the leader screen is dropped here; any open detail panel stays.
		subScene = null;
	}

	/**
	 * Handles the BACK button: passes it to an open overlay or sub-scene, otherwise
	 * updates the child tiles.
	 */
	public final void release() {
	
		// The detail panel, then the leader screen, consume BACK before the tiles of this scene
		// are updated.
		if (overlay != null) {
			overlay.release();
			return;
		}
		else {
    		if (subScene != null) {
    			subScene.onBack3();
    			return;
    		}
		}

    	selectButton.update();
    	bubble.fireIfReady();
    	skillPanel.tick();
	}

	@Override
	/**
	 * The player selected a skill and would like details on it. Show a skill panel
	 * 
	 * @param skillId integer ID of the skill picked
	 */
	public final void onProgress(int skillId) {

		core.playSound(210);

    	Skill detail;
    	// Cards report their own skill type, so any id other than the left skill's type is treated
    	// as the right card.
    	if (leftSkill.getType() == skillId) {
    		detail = leftSkill;            		
    	}
		else {
			detail = rightSkill;
		}

		overlay = new LeaderPanel(game, core, this, height, width, detail, detail.getColor());

	}
}
