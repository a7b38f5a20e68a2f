/*
 * Shows the game mode choice: three tiles over a moving star field, plus Next and Back buttons on
 * a footer. Every tap goes to both buttons first and then to the three tile areas. A hit on a tile
 * stores its mode code in selectedMode and enables Next. The buttons report presses through
 * onButtonPressed, which turns the label into a GameView call. update and draw are meant to run
 * every frame: update animates the stars and buttons, and draw paints the background, tiles and
 * labels before the buttons.
 */
package classical.gaming.EscapeToUnknown.menu2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.view.GameView;

/**
 * Lets the player pick the game mode 50, 51 or 52 (the values CharacterStats.applyAction and
 * GameState.getMode know). Next passes the choice to GameView.showDifficultyMenu, and Back returns
 * to the title screen.
 */
public final class LevelSelectScreen extends ScreenListener {
	/**
	 * These codes are passed unchanged to showDifficultyMenu and compared in draw to decide which
	 * tile gets its tint.
	 */
	private static final int MODE_FIRST = 50;
	private static final int MODE_SECOND = 51;
	private static final int MODE_THIRD = 52;
	private Assets assets;
	private AudioController audio;
	private GameView view;
	private int width;
	private int height;
	private OrbField starField;
	private RectF firstArea;
	private RectF secondArea;
	private RectF thirdArea;
	private GradientPanel titleBanner;
	private GradientPanel footerBanner;
	private AnimatedText firstLabel;
	private AnimatedText secondLabel;
	private AnimatedText thirdLabel;
	private GreenTextTile nextButton;
	private GreenTextTile backButton;
	/**
	 * -1 means nothing chosen yet, and draw() highlights no tile for it.
	 */
	private int selectedMode;

	public LevelSelectScreen(Assets assets, AudioController audio, GameView view, int height, int width) {
		this.assets = assets;
		this.audio = audio;
		this.view = view;
		this.width = width;
		this.height = height;
		// The star field takes height before width, like this constructor's own parameters. It is
		// advanced in update and drawn first, so everything else lies on top of it.
		starField = new OrbField(this.height, this.width, 50, new RandomPicker());
		// Same tile layout as DifficultyMenu: three 0.2 × width tiles centred vertically.
		firstArea = new RectF(this.width * 0.18F, this.height * 0.5F - this.width * 0.125F, this.width * 0.38F, this.height * 0.5F + this.width * 0.125F);
		// Example for a 1000 × 600 screen: the tiles span x 180–380, 400–600 and 620–820, each
		// from y 175 to 425. That leaves 20 px gaps, so no tap can fall in two tiles.
		secondArea = new RectF(this.width * 0.4F, this.height * 0.5F - this.width * 0.125F, this.width * 0.6F, this.height * 0.5F + this.width * 0.125F);
		thirdArea = new RectF(this.width * 0.62F, this.height * 0.5F - this.width * 0.125F, this.width * 0.82F, this.height * 0.5F + this.width * 0.125F);
		int textColor = Color.rgb(225, 225, 225);
		// The title banner starts 0.5 % of the height in from the left and fills the top 14 % of
		// the screen; the footer below fills the bottom 14 % and has no text.
		titleBanner = new GradientPanel(this.assets, new RectF(this.height * 0.005F, 0.0F, this.width, this.height * 0.14F),
				GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "Please select game mode:", textColor);
		footerBanner = new GradientPanel(this.assets, new RectF(0.0F, this.height * 0.86F, this.width, this.height),
				GradientPanel.colorGray, GradientPanel.colorDarkGray, null, textColor);
		// Mode names follow what applyAction raises for each mode (inference): 50 fleet strength,
		// 51 the diplomacy bonus, 52 the economy values.
		firstLabel = new AnimatedText(this.assets, 0.9, (int) (this.width * 0.18), (int) (this.height * 0.5 - this.width * 0.025),
				(int) (this.width * 0.2), (int) (this.width * 0.05), "Military", textColor);
		// Each label starts at its tile's left edge, has the tile's width and is 0.05 × width
		// tall, with its top at height/2 − 0.025 × width. That centres it on the tile's middle
		// line.
		secondLabel = new AnimatedText(this.assets, 0.9, (int) (this.width * 0.4), (int) (this.height * 0.5 - this.width * 0.025),
				(int) (this.width * 0.2), (int) (this.width * 0.05), "Diplomacy", textColor);
		thirdLabel = new AnimatedText(this.assets, 0.9, (int) (this.width * 0.62), (int) (this.height * 0.5 - this.width * 0.025),
				(int) (this.width * 0.2), (int) (this.width * 0.05), "Economy", textColor);
		// Both positions are cast to int before being stored as floats, so the buttons land on
		// whole pixels. Next sits 0.5 % in from the bottom-right corner, and Back uses the same y
		// at the left edge.
		float nextX = (int) (this.width * 0.995 - PanelDrawer.getPanelWidth());
		float buttonY = (int) (this.height * 0.995 - PanelDrawer.getHeaderHeight());
		nextButton = new GreenTextTile(this, this.assets, this.audio, nextX, buttonY, "Next");
		// Next stays disabled until a mode is picked
		nextButton.disable();
		backButton = new GreenTextTile(this, this.assets, this.audio, (int) (this.width * 0.005), buttonY, "Back");
		selectedMode = -1;
		// Music track 1002 starts as soon as the screen is built, not when it is first drawn.
		this.audio.playMusic(1002);
	}

	/**
	 * Both buttons see each tap before the tiles are tested. The three tile tests are separate
	 * ifs, but the areas do not overlap, so at most one of them matches. A tap outside every tile
	 * leaves the earlier choice and the state of Next unchanged.
	 */
	public final void onTap(float x, float y) {
		nextButton.handleTouch(x, y);
		backButton.handleTouch(x, y);
		if (firstArea.contains(x, y)) {
			nextButton.enable();
			selectedMode = MODE_FIRST;
		}
		if (secondArea.contains(x, y)) {
			nextButton.enable();
			selectedMode = MODE_SECOND;
		}
		if (thirdArea.contains(x, y)) {
			nextButton.enable();
			selectedMode = MODE_THIRD;
		}
	}

	public final void draw(Canvas canvas) {
		starField.draw(canvas);
		titleBanner.draw(canvas);
		footerBanner.draw(canvas);
		// Only the selected tile gets a tinted frame. The others stay black.
		PanelDrawer.drawBorderedPanel(canvas, firstArea, selectedMode == MODE_FIRST ? Color.rgb(40, 0, 0) : Color.rgb(0, 0, 0), 3);
		PanelDrawer.drawBorderedPanel(canvas, secondArea, selectedMode == MODE_SECOND ? Color.rgb(0, 0, 40) : Color.rgb(0, 0, 0), 3);
		PanelDrawer.drawBorderedPanel(canvas, thirdArea, selectedMode == MODE_THIRD ? Color.rgb(40, 40, 0) : Color.rgb(0, 0, 0), 3);
		firstLabel.draw(canvas);
		secondLabel.draw(canvas);
		thirdLabel.draw(canvas);
		nextButton.draw(canvas);
		backButton.draw(canvas);
	}

	@Override
	public final void onButtonPressed(String label) {
		// These strings must match the button labels given in the constructor.
		if (label.equals("Back")) {
			view.showMainMenu();
		} else if (label.equals("Next")) {
			// Next is enabled only in onTap, and always together with setting selectedMode to 50,
			// 51 or 52.
			view.showDifficultyMenu(selectedMode);
		}
	}

	/**
	 * Only the star field and the two buttons animate; the banners and labels have no per-frame
	 * step here.
	 */
	public final void update() {
		starField.update();
		nextButton.update();
		backButton.update();
	}
}
