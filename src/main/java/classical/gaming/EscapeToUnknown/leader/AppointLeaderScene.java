package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;

/**
 * Represents a scene in which a leader offers to join the player. The player answers with
 * the Yes or No button.
 */
public class AppointLeaderScene extends LeaderScreen {
	
	/** The YES button to appoint a leader */	
	private GreenTextTile yesButton;
	/** The NO button to decline a leader */
	private RedTextTile noButton;
	/** The set of buttons to navigate between scenes */
	private NavButton panel;

	/** Bounds for the text area */
	protected RectF textArea;

	/** Time before which touch events are ignored */
	private long enableTime;
	
	/**
	 * Creates a new AppointLeaderScene based on the input arguments
	 * 
	 * @param assets the master App object defining the layout's placement and imagery
	 * @param audio sound manager
	 * @param gs	The current app data
	 * @param devH	current device height, in pixels
	 * @param devW	current device width, in pixels
	 * @param leaderIndex	Index of the leader offering to join
	 */
	public AppointLeaderScene(Assets assets, AudioController audio, GameState gs, int devH, int devW, int leaderIndex) {

		super(gs, assets, audio, gs, devH, devW, leaderIndex);
		
		// A leader whose maximum level is 1 gets a different arrival sound from the others.
		if (leader.getMaxLevel() == 1) {
            audio.playSound(400);
		}
		else {
            audio.playSound(401);
		}

		// footerLabel must already exist here. The text area is the strip of 15% of the screen
		// height just above the footer, ending where getContentRect() stops. At height 1000:
		// 710..860.
		textArea = new RectF(0.0f, footerLabel.getTop() - devH*0.15f, devW, footerLabel.getTop());

		game.getTutorial().triggerStep(24);
		// Touches are ignored for the first 1000 ms, checked in onTouch().
		enableTime = System.currentTimeMillis() + 1000;
	}

	/**
	 * Handler for touch events performed on this panel. Forwards to sub-scenes or child tiles.
     * @param  x	The X coordinate of the point where the touch event occurred (units: pixels)
     * @param  y	The Y coordinate of the point where the touch event occurred (units: pixels)
	 */
	@Override
	public void onTouch(float x, float y) {
		
		if (System.currentTimeMillis() < enableTime) {
			return;
		}
		
    	// The parent handles the touch first. If that opened a detail view, the buttons below must
    	// not react to the same tap.
    	super.onTouch(x, y);
    	
		if (skillDetailScreen != null || levelUpPanel != null) {
			return;
		}

    	yesButton.handleTouch(x, y);
    	noButton.handleTouch(x, y);
    	panel.handleTouch(x, y);
	}

	/**
	 * Draws the scene, with the buttons and the question when no sub-scene is open
	 * 
	 * @param surface	Graphic interface to draw to
	 */
	@Override
	public void draw(Canvas surface) {
		super.draw(surface);

		// While a detail view is open the parent draws only that view, so the buttons and question
		// are skipped.
		if (skillDetailScreen != null || levelUpPanel != null) {
			return;
		}

    	yesButton.draw(surface);
    	noButton.draw(surface);
    	panel.draw(surface);
    	
    	// Drawn last so the question sits above the other content. ReplaceLeaderScene overrides
    	// this to show its own question.
    	drawSkillSections(surface);
	}

	/**
	 * Passes the player's answer to the party and closes the scene.
     * 
     * @param command	The text label embedded in the button Tile object; gives an easy way to identify the tile
	 */
	@Override
	public final void onButtonPressed(String command) {
		super.onButtonPressed(command);
    	// Both answers are passed to the party before the scene is closed.
    	if (command.equals("Yes")) {
    		game.getLeaders().answerRecruitment(true);
			game.closeScreen();		
		}
    	else if (command.equals("No")) {
    		game.getLeaders().answerRecruitment(false);
			game.closeScreen();		
		} 
	}

	/**
	 * The question whether to appoint the leader is drawn as text into the text area
	 * 
	 * @param g	Graphic interface to draw to
	 */
	protected void drawSkillSections(Canvas g) {
		PanelDrawer.drawText(g, theme.font, "Appoint " + leader.getFullName() + " as a new " + leader.getRoleName() + "?", 
				textArea, screenWidth/40.0f, Color.rgb(25, 225, 25), 2);
	}

	@Override
	/**
	 * Initializes the colored labels at the top and bottom of this scene.
	 */
    protected final void createLabels() {
		headerLabel = new GradientPanel(theme, new RectF(0.0f, 0.0f, screenWidth, screenHeight*0.140f), 
				GradientPanel.colorNavy, GradientPanel.colorDeepNavy, "A leader wishes to join you:", Color.rgb(225, 225, 225));
    	footerLabel = new GradientPanel(theme, new RectF(0.0f, screenHeight-screenHeight*0.140f, screenWidth, screenHeight), 
    			GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
	}

	@Override
	/**
	 * Returns the bounding rectangle of the content Panel - between the header and the text area above the footer.
	 */
	protected final RectF getContentRect() {
		// The content ends 15% of the screen height above the footer, leaving room for textArea.
		RectF contentRect = new RectF(0.0f, headerLabel.getBottom(), screenWidth, footerLabel.getTop() - 0.150f*screenHeight);
		return contentRect;
	}

	@Override
		/**
	     * Initializes the button tiles of this scene.
	     */
    protected final void createButtons() {
		panel = new NavButton(theme, sound, game, screenWidth, screenHeight, 24, 1);
    	// "Yes" is right-aligned with a 0.5% margin and "No" left-aligned with the same margin.
    	// Their labels are the commands checked in onCommand().
    	yesButton = new GreenTextTile(this, theme, sound, (int) (0.995f*screenWidth - PanelDrawer.getPanelWidth()), (int) (0.99f*screenHeight-PanelDrawer.getHeaderHeight()), "Yes");
    	noButton = new RedTextTile(this, theme, sound, (int) (0.005f*screenWidth ), (int) (0.99f*screenHeight-PanelDrawer.getHeaderHeight()), "No");
    }
	
	/**
	 * Handles the BACK button
	 */
	@Override
	public void onBack3() {
		super.onBack3();
		
		// The button tiles are updated only when no detail view took the BACK press.
		if (skillDetailScreen != null || levelUpPanel != null) {
			return;
		}
		
    	yesButton.update();
    	noButton.update();
		panel.tick();
	}
}
