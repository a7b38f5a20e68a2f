/*
 * Runs the in-game menu: a black-bordered column of Save, Load, Settings, Help and Exit tiles plus
 * a Back tile. Touch, update and draw go to one layer at a time: the exit confirmation dialog if
 * open, else the help screen if open, else the tiles. Tile presses come in through onButtonPressed
 * and become GameState calls or open one of those layers. The layers close by calling back
 * onConfirm or onReset, which clear the matching field.
 */
package classical.gaming.EscapeToUnknown.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.BlueTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.SaveWriter;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.SaveConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class MainMenu extends ScreenListener {

	private GameState callbacks;
	private BlueTextTile loadButton;
	private BlueTextTile saveButton;
	private BlueTextTile settingsButton;
	private BlueTextTile helpButton;
	private RedTextTile exitButton;
	private BlueTextTile backButton;
	private Assets game;
	private Paint paint;
	private int screenHeight, screenWidth;
	/**
	 * Non-null only while the exit confirmation dialog is showing; it takes priority over
	 * everything else for touches and updates.
	 */
	private ConfirmDialog overlay;
	private AudioController resources;
	private SaveWriter saveManager;
	/**
	 * Non-null while help is open; onReset clears it.
	 */
	private HelpScreen helpScreen;

	public MainMenu(Context context, Assets game, AudioController resources, GameState callbacks, int screenHeight,
			int screenWidth) {
		this.game = game;
		this.resources = resources;
		this.callbacks = callbacks;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		paint = new Paint();
		paint.setAntiAlias(true);
		// The tiles stack downward from 10% of the height, one header height apart. With height
		// 1000 and header 80: Save 100, Load 180, Settings 260, Help 340, Exit 420, and Back at
		// 0.9 * 1000 - 80 = 820.
		double listStart = screenHeight * 0.1;
		saveButton = new BlueTextTile(this, game, resources, (int) (screenWidth * 0.41), (int) (listStart + 0f * PanelDrawer.getHeaderHeight()), "Save");
		// Save stays disabled until the game enables it (enableSave) when it can be saved.
		saveButton.disable();
		loadButton = new BlueTextTile(this, game, resources, (int) (screenWidth * 0.41), (int) (listStart + 1f * PanelDrawer.getHeaderHeight()), "Load");
		// Used here only to decide whether Load starts enabled. Load is disabled only when there
		// is neither a manual save nor an autosave, and the check runs only once, at construction.
		saveManager = new SaveWriter(context, (byte) 0);
		if (!saveManager.hasSave() && !saveManager.hasAutosave()) {
			loadButton.disable();
		}
		settingsButton = new BlueTextTile(this, game, resources, (int) (screenWidth * 0.41), (int) (listStart + 2f * PanelDrawer.getHeaderHeight()), "Settings");
		helpButton = new BlueTextTile(this, game, resources, (int) (screenWidth * 0.41), (int) (listStart + 3f * PanelDrawer.getHeaderHeight()), "Help");
		exitButton = new RedTextTile(this, game, resources, (int) (screenWidth * 0.41), (int) (listStart + 4f * PanelDrawer.getHeaderHeight()), "Exit");
		backButton = new BlueTextTile(this, game, resources, (int) (screenWidth * 0.41), (int) (screenHeight * 0.9 - PanelDrawer.getHeaderHeight()), "Back");
	}

	public void enableSave() {
		saveButton.enable();
	}

	/**
	 * Only the topmost layer gets the touch, so tiles under an open dialog or help screen cannot
	 * be pressed.
	 */
	public void onTouch(float x, float y) {
		if (overlay != null) {
			overlay.handleTouch(x, y);
		} else if (helpScreen != null) {
			helpScreen.onTouch(x, y);
		} else {
			saveButton.handleTouch(x, y);
			loadButton.handleTouch(x, y);
			settingsButton.handleTouch(x, y);
			helpButton.handleTouch(x, y);
			exitButton.handleTouch(x, y);
			backButton.handleTouch(x, y);
		}
	}

	@Override
	public void onConfirm(int dialogId, boolean confirmed, int payload) {
		// Only a confirmed dialog with id 8 exits. Every other result, including a confirmed
		// dialog with a different id, just closes the overlay.
		if (dialogId == 8 && confirmed) {
			callbacks.exitGame();
		} else {
			overlay = null;
		}
	}

	/**
	 * The help screen replaces the whole menu, while the overlay is drawn last so it appears over
	 * the tiles.
	 */
	public void drawMenu(Canvas canvas) {
		if (helpScreen != null) {
			helpScreen.drawPage(canvas);
		} else {
			PanelDrawer.drawDarkOverlay(canvas);
			PanelDrawer.drawBorderedPanel(canvas, new RectF(0.35f * screenWidth, 0.05f * screenHeight, 0.65f * screenWidth, 0.95f * screenHeight), Color.rgb(0, 0, 0), 3);
			saveButton.draw(canvas);
			loadButton.draw(canvas);
			settingsButton.draw(canvas);
			helpButton.draw(canvas);
			exitButton.draw(canvas);
			backButton.draw(canvas);
			if (overlay != null) {
				overlay.draw(canvas);
			}
		}
	}

	@Override
	public void onButtonPressed(String label) {
		if (label.equals("Back")) {
			callbacks.closeMenu();
		} else if (label.equals("Exit")) {
			overlay = new SaveConfirmDialog(callbacks, game, resources, this, screenHeight, screenWidth,
					"Are you sure that you want to exit the game?");
		} else if (label.equals("Settings")) {
			callbacks.openSettings();
		} else if (label.equals("Help")) {
			// A fresh HelpScreen is built each time, so help always opens on page 0.
			helpScreen = new HelpScreen(game, resources, this, screenHeight, screenWidth);
			helpScreen.expand();
		} else if (label.equals("Save")) {
			callbacks.saveGame(SaveSlots.SLOT_SAVE);
		} else if (label.equals("Load")) {
			// Loading goes straight through only if the last save is older than 30 seconds; a save
			// made 10 seconds ago routes to onLoadRequestedSoonAfterSave instead.
			if (SaveWriter.getLastSaveTime() < System.currentTimeMillis() - 30000L) {
				callbacks.loadGame();
			} else {
				callbacks.onLoadRequestedSoonAfterSave();
			}
		}
	}

	/**
	 * Uses the same layer priority as onTouch, so hidden tiles are not updated.
	 */
	public void update() {
		if (overlay != null) {
			overlay.update();
		} else if (helpScreen != null) {
			helpScreen.refreshButtons();
		} else {
			saveButton.update();
			loadButton.update();
			settingsButton.update();
			helpButton.update();
			exitButton.update();
			backButton.update();
		}
	}

	@Override
	public void onReset() {
		helpScreen = null;
	}
}
