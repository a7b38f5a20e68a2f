package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.HitTest;

/**
 * The scene where the player may (optionally) replace their active leader with the incoming leader.
 */
public final class ReplaceLeaderScene extends AppointLeaderScene {
	
	/** Detailed view of the leader to be replaced */
	private LeaderScreen replaceOverlay;

	/** Index of the leader to be replaced */
	private int heroIndex;
	/** The portrait of the leader to be replaced */
	private BitmapSprite portrait2;
	/** Time before which touch events are ignored */
	private long enableTime;
	
	/**
	 * Creates a new ReplaceLeaderScene to offer replacement of an active leader by an incoming one.
	 * @param app		The game object
	 * @param core		Sound effect player
	 * @param player		The master data object
	 * @param height	Current screen height
	 * @param width		Current screen width
	 * @param leaderIndex Index of the recruited leader
	 * @param active		Index of the leader to be replaced
	 */
	public ReplaceLeaderScene(Assets app, AudioController core, GameState player, int height, int width, int leaderIndex, int active) {

		super(app, core, player, height, width, leaderIndex);
		heroIndex = active;

		app.loadLeaderIcon(heroIndex);
		
		// The replaced leader's portrait is a square of 70% of the text area height, vertically
		// centred, starting 35% across. For a 1600x150 area: side 105, top inset 22.5, left edge
		// at 560.
		float iconHeight = 0.7f * textArea.height();
    	float pad2 = (textArea.height() - iconHeight) / 2;
		portrait2 = new BitmapSprite(app, new RectF(textArea.left + 0.35f*textArea.width(), textArea.top + pad2, textArea.left + 0.35f*textArea.width() + iconHeight, textArea.bottom - pad2), app.getLeaderIcon(heroIndex));

		// This is separate from the private delay in AppointLeaderScene. Both are set about one
		// second ahead and both are checked, because onTouch() also calls super.
		enableTime = System.currentTimeMillis() + 1000L;
	}

	/**
     * Updates the scene, based on touch commands
     * 
     * @param x	The x coordinate of the touch event in pixels
     * @param y	The y coordinate of the touch event in pixels
     */
	@Override
	public final void onTouch(float x, float y) {
		// Taps in the first second after the scene opens do nothing.
		if (System.currentTimeMillis() < enableTime) {
			return;
		}

		if (replaceOverlay != null) {
			replaceOverlay.onTouch(x, y);
			return;
		}

		super.onTouch(x, y);
		
		// If the parent just opened a detail view, stop here so the same tap cannot also open the
		// replaced leader's screen.
		if (skillDetailScreen != null || levelUpPanel != null) {
			return;
		}

    	if (HitTest.contains(portrait2.getBounds(), x, y) ) {
    		replaceOverlay = new LeaderScreen(this, theme, sound, game, screenHeight, screenWidth, heroIndex);
    		replaceOverlay.updateDismiss();
    	}
	}

	/**
	 * Draws the scene, or the detail view of the replaced leader if it is open
	 * 
     * @param surface	The graphic context
	 */
	@Override
	public final void draw(Canvas surface) {
		if (replaceOverlay != null) {
			replaceOverlay.draw(surface);
		}
		else {
			super.draw(surface);
		}
	}

	/**
	 * Cleans up resources when stepping out of this scene to save memory
	 */
	@Override
	public final void onHide() {
		// Only the replaced leader's view is dropped when the scene is hidden.
		replaceOverlay = null;
	}
	
	/**
	 * Draws the replacement question around the portrait of the replaced leader
	 * 
     * @param g	The graphic context
	 */
	@Override
	protected final void drawSkillSections(Canvas g) {
		
		// Insert leader picture in-between
		float centerSize = textArea.width() * 0.035f;
		// "Replace" ends a gap of 3.5% of the text area width before the portrait. The question
		// text starts the same gap after it.
		PanelDrawer.drawText(g, theme.font, "Replace", 
				new RectF(textArea.left, textArea.top, portrait2.getBounds().left - centerSize, textArea.bottom),
				screenWidth/40.0f, Color.rgb(225, 225, 25), 3);
		
		portrait2.draw(g);
		
		PanelDrawer.drawText(g, theme.font, "with " + leader.getFullName() + "?", 
				new RectF(portrait2.getBounds().right + centerSize, textArea.top, textArea.right, textArea.bottom),
				screenWidth/40.0f, Color.rgb(225, 225, 25), 1);
	}

	/**
	 * The message "physical BACK button was pressed" comes in
	 */
	@Override
	public final void onBack3() {
		// BACK goes to the replaced leader's view while it is open; otherwise the parent handles
		// it.
		if (replaceOverlay != null) {
			replaceOverlay.onBack3();
		}
		else {
    		super.onBack3();
		}
	}
}
