/*
 * Draws a column of five square icon tiles at the right edge of the screen. Each tile is built
 * with an action code that it passes back through onSelect, which maps the code to a GameState
 * call. onTouch offers a touch to the tiles in turn until one reports a hit, and update lets each
 * tile fire any selection it is holding.
 */
package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class SettingsMenu extends ScreenListener {

	private int screenHeight, screenWidth;
	private GameState callbacks;
	private Tile row1Tile;
	private Tile row2Tile;
	private Tile row3Tile;
	private Tile row4Tile;
	private Tile bottomTile;
	private Paint paint;
	private AudioController resources;
	private Assets game;

	public SettingsMenu(Assets game, AudioController resources, GameState callbacks, int screenHeight, int screenWidth) {
		this.game = game;
		this.resources = resources;
		this.callbacks = callbacks;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		paint = new Paint();
		paint.setAntiAlias(true);
		// Called before any Tile is constructed.
		game.prepareButtonImages();
		// Every tile is a 0.12 * height square whose right edge is at 0.99 * width. The bottom
		// tile sits flush with the screen bottom, row1 ends 0.15 * height above the bottom edge
		// (0.98 - 0.12 * 1.25), and each next row sits 0.12 * height higher. With width 1600 and
		// height 1000 the x range is 1464 to 1584, and y spans are: bottom 880–1000, row1 710–830,
		// row2 590–710, row3 470–590, row4 350–470.
		bottomTile = new Tile(game, this.resources, this, new RectF(
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 1), (int) (screenHeight * 1.0 - 0.12f * screenHeight * 1),
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 0), (int) (screenHeight * 1.0 - 0.12f * screenHeight * 0)), 4);
		row1Tile = new Tile(game, this.resources, this, new RectF(
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 1), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 2.25),
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 0), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 1.25)), 1);
		row2Tile = new Tile(game, this.resources, this, new RectF(
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 1), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 3.25),
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 0), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 2.25)), 3);
		row3Tile = new Tile(game, this.resources, this, new RectF(
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 1), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 4.25),
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 0), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 3.25)), 5);
		row4Tile = new Tile(game, this.resources, this, new RectF(
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 1), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 5.25),
				(int) (screenWidth * 0.99 - 0.12f * screenHeight * 0), (int) (screenHeight * 0.98 - 0.12f * screenHeight * 4.25)), 2);
	}

	@Override
	public void onSelect(int actionCode) {
		if (actionCode == 2) {
			callbacks.selectRowFour();
		} else if (actionCode == 5) {
			callbacks.selectRowThree();
		} else if (actionCode == 3) {
			callbacks.selectRowTwo();
		} else if (actionCode == 1) {
			callbacks.selectRowOne();
		} else if (actionCode == 4) {
			callbacks.selectBottomButton();
		}
	}

	public void drawMenu(Canvas canvas) {
		bottomTile.draw(canvas);
		row4Tile.draw(canvas);
		row2Tile.draw(canvas);
		row1Tile.draw(canvas);
		row3Tile.draw(canvas);
	}

	public boolean onTouch(float x, float y, boolean pressed) {
		// Short-circuit order is bottom, row4, row3, row2, row1; once a tile returns true, the
		// later tiles never see that touch.
		return bottomTile.hitTest(x, y, pressed) || row4Tile.hitTest(x, y, pressed) || row3Tile.hitTest(x, y, pressed) || row2Tile.hitTest(x, y, pressed) || row1Tile.hitTest(x, y, pressed);
	}

	/**
	 * Gives each tile a chance to deliver its pending selection to onSelect.
	 */
	public void update() {
		bottomTile.fireIfReady();
		row4Tile.fireIfReady();
		row3Tile.fireIfReady();
		row2Tile.fireIfReady();
		row1Tile.fireIfReady();
	}
}
