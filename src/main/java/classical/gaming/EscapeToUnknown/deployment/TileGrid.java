/*
 * Lays out one cell per distinct ship id inside a rectangle and turns touches into selection and
 * drag-and-drop callbacks on the listener. Ships sharing an id go into the same cell. onPress
 * records the touched cell and start point, and onDrag decides when a drag has begun. While
 * dragging, draw skips that cell and drawDragged paints it offset by the finger's travel. release
 * reports the drop and resets all touch state. rebuildCells and the draw methods lock on cells, so
 * a rebuild cannot change the list while it is painted.
 */
package classical.gaming.EscapeToUnknown.deployment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public class TileGrid extends ScreenListener {
	/**
	 * Static, so every grid shares these. Each cell is bounds.width()/columnCount wide, for
	 * example 300/3 = 100 before margins.
	 */
	public static int rowCount = 5;
	public static int columnCount = 3;

	protected StatCalculator theme;
	/**
	 * Holds ItemSlotView objects, and selectedIndex and pressedIndex index into this list.
	 */
	protected ArrayList cells = new ArrayList();
	private ArrayList sourceItems = new ArrayList();
	private AudioController sound;
	private Paint paint;
	private int maxSelect;
	/**
	 * -1 means nothing is selected, as set by the constructor, a tap on empty space and
	 * clearSelected.
	 */
	private int selectedIndex;
	private int downX;
	private int downY;

	private boolean dragging;

	/**
	 * Set when an infinite cell is pressed, so that moving it ends the gesture through onFinish
	 * instead of starting a drag.
	 */
	private boolean longPressable;

	/**
	 * -1 means no cell is held.
	 */
	private int pressedIndex;

	private long downTime;

	private int moveY;

	private int moveX;
	protected Assets assets;
	protected ScreenListener listener;

	private int tileStyle;
	protected RectF bounds;
	private int tileKind;

	public TileGrid(ScreenListener masterlistener, ArrayList items, int kind,
			int style, Assets gameAssets, AudioController audio, RectF rect, int max, StatCalculator thm) {
		listener = masterlistener;
		assets = gameAssets;
		sound = audio;
		theme = thm;
		tileKind = kind;
		tileStyle = style;
		paint = new Paint();
		paint.setAntiAlias(true);
		Typeface tf = gameAssets.font;
		paint.setTypeface(tf);
		maxSelect = max;
		bounds = rect;
		selectedIndex = -1;
		pressedIndex = -1;
		downX = 0;
		downY = 0;
		downTime = 0;
		moveX = 0;
		moveY = 0;
		sourceItems = items;
		// Must run after bounds and sourceItems are set, because cell rectangles are computed from
		// bounds.
		rebuildCells();
		for (int x = 0; x < sourceItems.size(); x++)
			gameAssets.loadItemIcon((GameItem) sourceItems.get(x));
		dragging = false;
		audio.loadItemSounds();
	}

	private static void drawCell(ItemSlotView cell, Canvas canvas, int offX, int offY,
			boolean selected) {
		cell.draw(canvas, offX, offY, selected);
	}

	/**
	 * Touches outside bounds are ignored. A second tap on the selected cell sends its fleet id
	 * with code 888881 instead of reselecting it. A new selection reports (3, 0) for an infinite
	 * cell, or (maxSelect, ship count) otherwise. A tap inside bounds but on no cell reports (-1,
	 * 0) and clears the selection.
	 */
	public void onTap(float x, float y) {
		if (HitTest.contains(bounds, x, y)) {
			for (int i = 0; i < cells.size(); i++)
				if (HitTest.contains(((ItemSlotView) cells.get(i)).getBounds(), x, y)) {
					if (selectedIndex == i) {
						listener.onValueChanged(Integer.valueOf(((ItemSlotView) cells.get(i)).getFleetId()), 888881);
						return;
					}
					listener.onEnter();
					selectedIndex = i;
					sound.playSound(210);
					if (((ItemSlotView) cells.get(i)).isInfinite())
						listener.onScroll(3, 0);
					else
						listener.onScroll(maxSelect, ((ItemSlotView) cells.get(i)).getShips().size());
					return;
				}
			listener.onScroll(-1, 0);
			selectedIndex = -1;
			return;
		}
	}

	public final void draw(Canvas canvas) {
		synchronized (cells) {
			for (int i = 0; i < cells.size(); i++) {
				boolean selected = selectedIndex == i;
				// The cell being dragged is drawn only by drawDragged, so it never appears twice.
				if (pressedIndex != i || !dragging)
					drawCell((ItemSlotView) cells.get(i), canvas, 0, 0, selected);
			}

		}
	}

	/**
	 * Only swaps the list, so rebuildCells must be called afterwards for the cells to change.
	 */
	public final void setItems(ArrayList items) {
		sourceItems = items;
	}

	public void onPress(float x, float y) {
		if (HitTest.contains(bounds, x, y)) {
			for (int i = 0; i < cells.size(); i++)
				if (HitTest.contains(((ItemSlotView) cells.get(i)).getBounds(), x, y)) {
					if (((ItemSlotView) cells.get(i)).isInfinite())
						longPressable = true;
					pressedIndex = i;
					downX = (int) x;
					downY = (int) y;
					downTime = System.currentTimeMillis();
					// The move point equals the down point here, so the distance is 0 and this
					// call only primes moveX and moveY.
					onDrag(x, y);
					return;
				}

		}
	}

	public final void drawDragged(Canvas canvas) {
		synchronized (cells) {
			if (pressedIndex != -1 && dragging)
				drawCell((ItemSlotView) cells.get(pressedIndex), canvas, moveX - downX, moveY
						- downY, false);
		}
	}

	public void release() {
		// Reports the drop whenever a cell is held, even if no drag ever started.
		if (pressedIndex != -1)
			listener.onLayout(((ItemSlotView) cells.get(pressedIndex)).getFleetId(), downX, downY, moveX,
					moveY);
		downX = 0;
		downY = 0;
		moveX = 0;
		moveY = 0;
		pressedIndex = -1;
		dragging = false;
		longPressable = false;
		downTime = 0;
	}

	public void onDrag(float x, float y) {
		moveX = (int) x;
		moveY = (int) y;
		// Manhattan distance. With a width of 400, a drag starts after more than 6 px once 200 ms
		// have passed, or after more than 16 px at any time.
		int distance = Math.abs(moveX - downX) + Math.abs(moveY - downY);
		// a small move after a short hold, or a larger move at once, starts a drag
		if (distance > bounds.width() * 0.015F && System.currentTimeMillis() - downTime > 200L
				|| distance > bounds.width() * 0.04F)
			if (longPressable) {
				// pressedIndex is cleared before release so that release sends no onLayout for
				// this cell.
				listener.onFinish();
				pressedIndex = -1;
				release();
			} else {
				dragging = true;
			}
	}

	/**
	 * Returns the ship count of the first cell with that id, or 0 when no cell has it.
	 */
	public final int countOf(int itemId) {
		int count = 0;
		for (int i = 0; i < cells.size(); i++)
			if (((ItemSlotView) cells.get(i)).getFleetId() == itemId) {
				count = ((ItemSlotView) cells.get(i)).getShips().size();
				break;
			}

		return count;
	}

	public final void clearSelected() {
		selectedIndex = -1;
	}

	public final int getSelectedId() {
		// Requires a selection: with selectedIndex -1, the list lookup throws
		// IndexOutOfBoundsException.
		return ((ItemSlotView) cells.get(selectedIndex)).getFleetId();
	}

	public final void clearSelection() {
		selectedIndex = -1;
	}

	public final float getLeft() {
		return bounds.left;
	}

	public final void rebuildCells() {
		synchronized (cells) {
			cells.clear();
			for (int i = 0; i < sourceItems.size(); i++) {
				boolean skip = false;
				// A ship whose id already has a cell joins that cell, so no new rectangle is made
				// for it.
				for (int j = 0; j < cells.size(); j++)
					if (((ItemSlotView) cells.get(j)).getFleetId() == ((Ship) sourceItems.get(i)).getId()) {
						((ItemSlotView) cells.get(j)).addShip((Ship) sourceItems.get(i));
						skip = true;
						break;
					}

				if (!skip) {
					int countTarget = cells.size();
					float cellWidth = bounds.width() / columnCount;
					float cellHeight = bounds.height() / rowCount;
					// column and row of the next free cell
					int count = 0;
					int row = 0;
					// Ends with count = cells % columnCount and row = cells / columnCount. For
					// example, 4 cells in 3 columns place the next one at column 1, row 1.
					for (int j = 0; j < countTarget; j++) {
						if (countTarget == j)
							break;
						count++;
						if (count > columnCount - 1) {
							row++;
							count = 0;
						}
					}

					// Insets each side by 1.5% of the grid width, leaving a gap between
					// neighbouring cells.
					float margin = bounds.width() * 0.015F;
					RectF cellBounds = new RectF(bounds.left + count * cellWidth + margin,
							bounds.top + row * cellHeight + margin, (bounds.left + (count + 1)
									* cellWidth)
									- margin, (bounds.top + (row + 1) * cellHeight) - margin);
					ItemSlotView cell = new ItemSlotView(tileKind, assets, ((Ship) sourceItems
							.get(i)).getId(), cellBounds, theme);
					cell.addShip((Ship) sourceItems.get(i));
					cells.add(cell);
				}
			}

		}
	}

	public final float getRight() {
		return bounds.right;
	}

	public final float getTop() {
		return bounds.top;
	}

	public final float getBottom() {
		return bounds.bottom;
	}
}
