/*
 * Screen for warping the player's navigation position. A scroll list shows the known places, each
 * with a planet sphere, name and coordinates. Choosing a row sets selectedIndex, which reveals the
 * Warp button, and Warp copies that place's coordinates into navigation and closes the screen,
 * while Exit just closes it. If a certain leader is present, an extra tile jumps to random
 * coordinates near the player and adds a stats effect. The host forwards touches to onTouchMove,
 * scroll gestures to scrollBy, scrollTo and refresh, and per-frame ticks to dispose.
 */
package classical.gaming.EscapeToUnknown.warp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.map.GridCell;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;

public final class WarpScene extends ScreenListener implements ItemCallback {
	private GradientPanel topPanel;
	private GradientPanel bottomPanel;
	private int width;
	private int height;
	private RedTextTile exitButton;
	private GreenTextTile warpButton;
	private Paint textPaint;
	private RandomPicker clock;
	private ArrayList entries;
	private float leftInset;
	private ScrollList scrollList;
	/**
	 * -1 means no row is chosen. While it is -1, the Warp button is neither drawn nor updated.
	 */
	private int selectedIndex;
	private Assets resources;
	private AudioController engine;
	private GameState state;
	private Tile hint;
	private NavButton grid;

	public final void scrollBy(float dx, float dy) {
		scrollList.onTouchMove(dx, dy);
	}

	@Override
	public final void onSelect(int id) {
		// 44 is the id given to the hint tile in the constructor.
		if (id == 44) {
			int x = 0;
			int y = 0;
			engine.playSound(300);
			boolean ok = false;
			// pick random coordinates around the current position until they lie inside the map
			while (ok == false) {
				x = -(int) state.getPlayerX();
				y = -(int) state.getPlayerY();
				// The position is negated first. For example, a player at (1000, -2000) gives x =
				// -1000 and y = 2000, so x = r - 19000 with r drawn from 0..36000 and y = r2 -
				// 7000 with r2 drawn from 0..18000. The loop repeats until HitTest.contains
				// reports the point inside ±17100 by ±8550.
				x = clock.nextInRange(0.0, 36000.0) + (x - 18000);
				y = y - 9000 + clock.nextInRange(0.0, 18000.0);
				RectF allowed = new RectF(-17100.0f, -8550.0f, 17100.0f, 8550.0f);
				if (HitTest.contains(allowed, x, y)) {
					ok = true;
				}
			}
			state.getNavigation().setPosX(x);
			state.getNavigation().setPosY(y);
			// Navigation is given the new position and stopped before the screen closes.
			state.getNavigation().stop();
			state.closeScreen();
			// Effect type 12 is the same type the constructor checks to show the hint already
			// pressed.
			state.getCharacterStats().getStats().addEffect(12, 168, -1, -1);
		}
	}

	/**
	 * The parameters come height first, then width.
	 */
	public WarpScene(Assets resources, AudioController engine, GameState state, int screenHeight, int screenWidth) {
		height = screenHeight;
		width = screenWidth;
		this.resources = resources;
		this.engine = engine;
		this.state = state;
		clock = new RandomPicker();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(this.resources.font);
		float border = PanelDrawer.getBorderWidth();
		float smallBorder = PanelDrawer.getSmallBorder();
		float ratio = 0.1f;
		float ratio2 = 0.22f;
		float ratio3 = 0.9f;
		float ratio4 = 1.0f;
		float ratio5 = 0.02f;
		// Exit sits at the bottom right of the frame, one panel width plus a border in from the
		// right edge. The Warp button is placed at the same height on the left.
		exitButton = new RedTextTile(this, resources, engine,
				(int) (PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - border),
				(int) (PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - border - smallBorder), "Exit");
		grid = new NavButton(resources, engine, state, width, height, 9, 3);
		if (state.getLeaders().hasLeader(Leader.GASMOTH.getId())) {
			// The hint is a square one row height wide, placed to the left of the Exit button with
			// a gap of 5% of the screen width.
			hint = new Tile(resources, engine, this, new RectF(
					exitButton.getBounds().left - width * 0.05f - PanelDrawer.getRowHeight(),
					PanelDrawer.getBounds().bottom - PanelDrawer.getRowHeight() - border,
					exitButton.getBounds().left - width * 0.05f,
					PanelDrawer.getBounds().bottom - border), 44);
			if (state.getCharacterStats().getStats().hasEffectType(12) == true) {
				hint.press();
			}
		}
		warpButton = new GreenTextTile(this, resources, engine,
				(int) (PanelDrawer.getBounds().left + border),
				(int) (PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - border - smallBorder),
				"Warp");
		// The count passed to the scroll list is read from this list once, a few lines below.
		entries = state.getKnownPlaces();
		engine.loadWarpSound();
		topPanel = new GradientPanel(resources,
				new RectF(width * ratio + smallBorder, height * ratio + smallBorder, width * ratio3 - smallBorder,
						height * ratio2 + smallBorder),
				GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "Warp interface", Color.rgb(225, 225, 225));
		bottomPanel = new GradientPanel(resources,
				new RectF(width * ratio + smallBorder,
						height * ratio3 - ratio4 * smallBorder - PanelDrawer.getHeaderHeight() - 2.0f * border,
						width * ratio3 - smallBorder, height * ratio3 - smallBorder),
				GradientPanel.colorGray, GradientPanel.colorDarkGray, "", -1);
		state.getTutorial().triggerStep(9);
		float rowHeight = 5.0f;
		int itemCount = entries.size();
		int highlight = Color.rgb(0, 30, 0);
		// The list fills the space between the two gradient panels, with a gap of 2% of the screen
		// height above and below.
		scrollList = new ScrollList(engine, resources, this, width, height,
				new RectF(width * ratio, topPanel.getBottom() + height * ratio5,
						width * ratio3, bottomPanel.getTop() - height * ratio5),
				true,
				width * ratio + (0.53f * height / rowHeight * 1.5f),
				width * ratio,
				rowHeight, itemCount, highlight);
		// The inset is also added to every x coordinate in drawItem, so rows line up with the
		// list's selection inset.
		leftInset = width * ratio;
		scrollList.setSelectionInset(leftInset);
		selectedIndex = -1;
	}

	public final void drawScene(Canvas canvas) {
		PanelDrawer.drawFrame(canvas);
		scrollList.draw(canvas);
		topPanel.draw(canvas);
		bottomPanel.draw(canvas);
		exitButton.draw(canvas);
		grid.draw(canvas);
		if (selectedIndex != -1) {
			warpButton.draw(canvas);
		}
		if (hint != null) {
			hint.draw(canvas);
		}
	}

	@Override
	public final void drawItem(Canvas canvas, RectF rect, int index) {
		// Each row is a square box one row height wide, inset by 10% of that height, with the
		// planet centred in it. The name fills the upper half and the coordinates the lower half,
		// starting 1.5 row heights to the right. For example, a height of 100 gives a box from
		// left+inset+10 to left+inset+90.
		float inset = 0.1f * rect.height();
		PanelDrawer.drawSizedPanel(canvas,
				new RectF(rect.left + leftInset + inset,
						rect.top + inset,
						rect.left + rect.height() + leftInset - inset,
						rect.bottom - inset),
				Color.rgb(0, 0, 0), 0);
		((GridCell) entries.get(index)).getPlanet().drawSphereSized(canvas, textPaint,
				rect.left + rect.height() / 2.0f + leftInset,
				rect.top + rect.height() / 2.0f,
				rect.height() / 2.0f);
		PanelDrawer.drawText(canvas, resources.font, ((GridCell) entries.get(index)).getName(),
				new RectF(rect.left + rect.height() * 3.0f / 2.0f + leftInset,
						rect.top + rect.height() * 0.1f,
						rect.left + rect.height() * 3.0f / 2.0f + width * 0.3f + leftInset,
						rect.top + rect.height() / 2.0f),
				height / 25.0f, Color.rgb(225, 225, 225), 1);
		PanelDrawer.drawText(canvas, resources.font, "x: " + ((GridCell) entries.get(index)).getX()
						+ "  y: " + ((GridCell) entries.get(index)).getY(),
				new RectF(rect.left + rect.height() * 3.0f / 2.0f + leftInset,
						rect.top + rect.height() / 2.0f,
						rect.left + rect.height() * 3.0f / 2.0f + leftInset + width * 0.3f,
						rect.bottom - rect.height() * 0.1f),
				height / 35.0f, Color.rgb(25, 225, 25), 1);
	}

	@Override
	public final void onButtonPressed(String event) {
		// The event strings match the labels given to the two text tiles.
		if (event.equals("Exit") == true) {
			state.closeScreen();
		} else if (event.equals("Warp") == true) {
			engine.playSound(300);
			// selectedIndex comes from onItemSelected on the scroll list.
			GridCell cell = (GridCell) entries.get(selectedIndex);
			state.getNavigation().setPosX(cell.getX());
			state.getNavigation().setPosY(cell.getY());
			state.getNavigation().stop();
			state.closeScreen();
		}
	}

	/**
	 * It does the same as scrollBy: both pass the values to the list's onTouchMove.
	 */
	public final void scrollTo(float x, float y) {
		scrollList.onTouchMove(x, y);
	}

	public final void onTouchMove(float x, float y) {
		exitButton.handleTouch(x, y);
		warpButton.handleTouch(x, y);
		// Every control gets the point, and the scroll list receives it as a touch-down.
		scrollList.onTouchDown(x, y);
		grid.handleTouch(x, y);
		if (hint != null) {
			hint.hitTest(x, y, false);
		}
	}

	@Override
	public final void onItemSelected(int index) {
		selectedIndex = index;
	}

	/**
	 * Per-frame tick: it advances the buttons, the grid and the list's scroll animation, and lets
	 * the hint fire if it is ready.
	 */
	public final void dispose() {
		exitButton.update();
		grid.tick();
		if (selectedIndex != -1) {
			warpButton.update();
		}
		scrollList.animateScroll();
		if (hint != null) {
			hint.fireIfReady();
		}
	}

	public final void refresh() {
		// Ends the current scroll gesture on the list.
		scrollList.onTouchUp();
	}
}
