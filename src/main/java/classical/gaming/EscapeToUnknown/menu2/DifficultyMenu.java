/*
 * Shows the difficulty choice for a game mode that was already picked. The screen has three
 * framed, tappable areas (Easy, Normal, Hard) with icons and labels, drawn over an animated star
 * field, with a title banner, a footer, and Start and Back buttons. onTap stores which area was
 * hit in selectedDifficulty and enables Start, and draw reads that value to tint the chosen frame.
 * The buttons report presses through onButtonPressed, which either goes back to mode selection or
 * passes the mode and selectedDifficulty to GameView.startNewGame.
 */
package classical.gaming.EscapeToUnknown.menu2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.view.GameView;

public final class DifficultyMenu extends ScreenListener {
	private Assets assets;
	private AudioController audio;
	private GameView view;
	/**
	 * Game mode given by the caller; it is passed unchanged to startNewGame.
	 */
	private int mode;
	private int width;
	private int height;
	private Paint paint;
	private OrbField starField;
	/**
	 * Each tap area is 0.2 of the width wide and 0.25 of the width tall, centred on half the
	 * height. For an 800x480 screen the easy area spans x 144 to 304 and y 140 to 340. Gaps of
	 * 0.02 of the width keep the three areas apart, so one tap selects at most one of them.
	 */
	private RectF easyArea;
	private RectF normalArea;
	private RectF hardArea;
	private GradientPanel titleBanner;
	private GradientPanel footerBanner;
	private AnimatedText easyLabel;
	private AnimatedText normalLabel;
	private AnimatedText hardLabel;
	private GreenTextTile startButton;
	/**
	 * Holds -1 while nothing is chosen, then 0 for easy, 1 for normal and 2 for hard.
	 */
	private int selectedDifficulty;
	private GreenTextTile backButton;

	public DifficultyMenu(Assets assets, AudioController audio,
			GameView view, int width, int height, int mode) {
		this.assets = assets;
		this.audio = audio;
		this.view = view;
		this.mode = mode;
		this.width = width;
		this.height = height;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.STROKE);
		// Loads the icon bitmaps that draw uses, so they exist before the first frame.
		this.assets.loadDifficultyIcons();
		RandomPicker random = new RandomPicker();
		starField = new OrbField(this.height, this.width, 50, random);
		easyArea = new RectF(this.width * 0.18F, this.height * 0.5F - this.width * 0.125F, this.width * 0.38F, this.height * 0.5F + this.width * 0.125F);
		normalArea = new RectF(this.width * 0.4F, this.height * 0.5F - this.width * 0.125F, this.width * 0.6F, this.height * 0.5F + this.width * 0.125F);
		hardArea = new RectF(this.width * 0.62F, this.height * 0.5F - this.width * 0.125F, this.width * 0.82F, this.height * 0.5F + this.width * 0.125F);
		RectF titleRect = new RectF(this.height * 0.005F + 0.0F, 0.0F, this.width, this.height * 0.14F);
		int headerType = GradientPanel.colorBlue;
		int headerLayout = GradientPanel.colorDarkBlue;
		int titleColor = Color.rgb(225, 225, 225);
		titleBanner = new GradientPanel(this.assets, titleRect, headerType, headerLayout, "Please select difficulty level:", titleColor);
		RectF footerRect = new RectF(0.0F, this.height * 0.86F, this.width, this.height);
		int footerType = GradientPanel.colorGray;
		int footerLayout = GradientPanel.colorDarkGray;
		int footerColor = Color.rgb(225, 225, 225);
		footerBanner = new GradientPanel(this.assets, footerRect, footerType, footerLayout, null, footerColor);
		int easyColor = Color.rgb(225, 225, 225);
		easyLabel = new AnimatedText(this.assets, 0.9, (int) (this.width * 0.18), (int) (this.height * 0.5 + this.width * 0.045),
				(int) (this.width * 0.2), (int) (this.width * 0.05), "Easy", easyColor);
		int normalColor = Color.rgb(225, 225, 225);
		normalLabel = new AnimatedText(this.assets, 0.9, (int) (this.width * 0.4), (int) (this.height * 0.5 + this.width * 0.045),
				(int) (this.width * 0.2), (int) (this.width * 0.05), "Normal", normalColor);
		int hardColor = Color.rgb(225, 225, 225);
		hardLabel = new AnimatedText(this.assets, 0.9, (int) (this.width * 0.62), (int) (this.height * 0.5 + this.width * 0.045),
				(int) (this.width * 0.2), (int) (this.width * 0.05), "Hard", hardColor);
		// Start goes in the bottom-right corner and Back in the bottom-left, each inset by 0.5% of
		// the screen. The int casts truncate the positions to whole pixels.
		float startX = (int) (this.width * 0.995 - PanelDrawer.getPanelWidth());
		float startY = (int) (this.height * 0.995 - PanelDrawer.getHeaderHeight());
		// Both tiles get this menu as their listener, and their labels are the exact strings
		// onButtonPressed compares, so the two must stay in step.
		startButton = new GreenTextTile(this, this.assets, this.audio, startX, startY, "Start");
		// Start stays disabled until a difficulty is picked
		startButton.disable();
		selectedDifficulty = -1;
		float backY = (int) (this.height * 0.995 - PanelDrawer.getHeaderHeight());
		backButton = new GreenTextTile(this, this.assets, this.audio, (int) (this.width * 0.005), backY, "Back");
	}

	public final void onTap(float x, float y) {
		// Both buttons see every tap before the areas are tested, and the area tests run whatever
		// the buttons did.
		startButton.handleTouch(x, y);
		backButton.handleTouch(x, y);
		// The bounds are inclusive. A tap outside all three areas keeps the previous choice, and a
		// tap in another area replaces it.
		if (x >= easyArea.left && x <= easyArea.right && y >= easyArea.top && y <= easyArea.bottom) {
			startButton.enable();
			selectedDifficulty = 0;
		}
		if (x >= normalArea.left && x <= normalArea.right && y >= normalArea.top && y <= normalArea.bottom) {
			startButton.enable();
			selectedDifficulty = 1;
		}
		if (x >= hardArea.left && x <= hardArea.right && y >= hardArea.top && y <= hardArea.bottom) {
			startButton.enable();
			selectedDifficulty = 2;
		}
	}

	public final void draw(Canvas canvas) {
		starField.draw(canvas);
		titleBanner.draw(canvas);
		footerBanner.draw(canvas);
		// Frames start black and only the one matching selectedDifficulty gets a tint, so a value
		// of -1 leaves all three black.
		int easyFrameColor = Color.rgb(0, 0, 0);
		int normalFrameColor = Color.rgb(0, 0, 0);
		int hardFrameColor = Color.rgb(0, 0, 0);
		if (selectedDifficulty == 0) {
			easyFrameColor = Color.rgb(0, 40, 0);
		} else if (selectedDifficulty == 1) {
			normalFrameColor = Color.rgb(40, 40, 0);
		} else if (selectedDifficulty == 2) {
			hardFrameColor = Color.rgb(40, 0, 0);
		}
		PanelDrawer.drawBorderedPanel(canvas, easyArea, easyFrameColor, 3);
		PanelDrawer.drawBorderedPanel(canvas, normalArea, normalFrameColor, 3);
		PanelDrawer.drawBorderedPanel(canvas, hardArea, hardFrameColor, 3);
		// Each icon sits 0.03 of the width inside its area and starts 0.095 of the width above the
		// centre line; the labels sit 0.045 of the width below that line.
		canvas.drawBitmap(assets.difficultyEasy, width * 0.21F, height * 0.5F - width * 0.095F, paint);
		canvas.drawBitmap(assets.difficultyMedium, width * 0.43F, height * 0.5F - width * 0.095F, paint);
		canvas.drawBitmap(assets.difficultyHard, width * 0.65F, height * 0.5F - width * 0.095F, paint);
		easyLabel.draw(canvas);
		normalLabel.draw(canvas);
		hardLabel.draw(canvas);
		// The buttons are drawn last, so they stay on top of the panels and icons.
		startButton.draw(canvas);
		backButton.draw(canvas);
	}

	@Override
	public final void onButtonPressed(String label) {
		if (label.equals("Back")) {
			view.returnToModeSelect();
		} else if (label.equals("Start")) {
			// In this class only the area checks in onTap enable Start, and each of them sets
			// selectedDifficulty first.
			view.startNewGame(mode, this.selectedDifficulty);
		}
	}

	public final void update() {
		// Only the stars and the two buttons animate; the labels and banners get no update call.
		starField.update();
		startButton.update();
		backButton.update();
	}
}
