/*
 * Places six notification tiles that start one icon height above the top of the screen and slide
 * down into view while their game condition holds. Each update call moves every fill value by
 * barStep toward barHeight, or snaps it to 0 when its condition clears, and then lets the tiles
 * fire. drawBar and onTouch pass the same fill as an offset, so each tile's touch area follows
 * where it is drawn. Selections come back as action codes through onSelect and open the matching
 * GameState panel.
 */
package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.panels2.QuestLog;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class ToolBar extends ScreenListener {

	/**
	 * barHeight / 25, so a tile takes 25 update calls to slide fully in; with barHeight 100 it
	 * moves 4 per call.
	 */
	private float barStep;
	private float questsFill;
	private float missionsFill;
	private float fourthFill;
	private float fifthFill;
	private float sixthFill;
	/**
	 * Fill values run from 0 (fully hidden above the screen) up to about barHeight (fully
	 * visible). pendingFill drives slotTwoTile and questsFill drives slotThreeTile.
	 */
	private float pendingFill;
	private float barHeight;
	private int screenHeight, screenWidth;
	private GameState callbacks;
	private Tile fourthButtonTile;
	private Tile fifthButtonTile;
	private Tile sixthButtonTile;
	private Tile slotOneTile;
	private Tile slotTwoTile;
	private Tile slotThreeTile;
	private Paint paint;
	private AudioController resources;
	private Assets game;
	/**
	 * Fetched once in the constructor; its mission and pending-quest lists drive slotOneTile and
	 * slotTwoTile.
	 */
	private QuestLog inventory;

	public ToolBar(Assets game, AudioController resources, GameState callbacks, int screenHeight, int screenWidth) {
		this.game = game;
		this.resources = resources;
		this.callbacks = callbacks;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		paint = new Paint();
		paint.setAntiAlias(true);
		game.prepareButtonImages();
		inventory = callbacks.getQuestLog();
		// Every tile's top starts at y = -barHeight, so a fill equal to barHeight brings the top
		// to y = 0.
		barHeight = game.buttonIconMessage.getHeight();
		barStep = barHeight / 25;
		missionsFill = 0;
		pendingFill = 0;
		questsFill = 0;
		fourthFill = 0;
		fifthFill = 0;
		sixthFill = 0;
		// Five tiles step leftward from 0.73 * width by multiples of the quest icon width, and the
		// sixth sits at 1% from the left. With width 1000 and 80-wide icons the spans are 650–730,
		// 570–650, 490–570, 410–490 and 330–410. Codes: slot one 11, slot two 13, slot three 12,
		// fourth 14, fifth 16, sixth 15. The fourth and sixth tiles are tinted red.
		slotOneTile = new Tile(game, this.resources, this, new RectF((screenWidth * 0.73f - game.buttonIconQuest.getWidth()), (screenHeight * 0.0f - barHeight),
				(screenWidth * 0.73f), (screenHeight * 0.0f - barHeight + game.buttonIconQuest.getHeight())), 11);
		slotTwoTile = new Tile(game, this.resources, this, new RectF((screenWidth * 0.73f - game.buttonIconQuest.getWidth() * 2), (screenHeight * 0.0f - barHeight),
				(screenWidth * 0.73f - game.buttonIconDiplomacy.getWidth() * 1), (screenHeight * 0.0f - barHeight + game.buttonIconDiplomacy.getHeight())), 13);
		slotThreeTile = new Tile(game, this.resources, this, new RectF((screenWidth * 0.73f - game.buttonIconQuest.getWidth() * 3), (screenHeight * 0.0f - barHeight),
				(screenWidth * 0.73f - game.buttonIconMessage.getWidth() * 2), (screenHeight * 0.0f - barHeight + game.buttonIconMessage.getHeight())), 12);
		fourthButtonTile = new Tile(game, this.resources, this, new RectF((screenWidth * 0.73f - game.buttonIconQuest.getWidth() * 4), (screenHeight * 0.0f - barHeight),
				(screenWidth * 0.73f - game.buttonIconAttackIncoming.getWidth() * 3), (screenHeight * 0.0f - barHeight + game.buttonIconAttackIncoming.getHeight())), 14, ButtonTint.RED);
		fifthButtonTile = new Tile(game, this.resources, this, new RectF((screenWidth * 0.73f - game.buttonIconQuest.getWidth() * 5), (screenHeight * 0.0f - barHeight),
				(screenWidth * 0.73f - game.buttonIconTrack.getWidth() * 4), (screenHeight * 0.0f - barHeight + game.buttonIconTrack.getHeight())), 16);
		sixthButtonTile = new Tile(game, this.resources, this, new RectF((screenWidth * 0.01f), (screenHeight * 0.0f - barHeight),
				(screenWidth * 0.01f + game.buttonIconResearch.getWidth()), (screenHeight * 0.0f - barHeight + game.buttonIconResearch.getHeight())), 15, ButtonTint.RED);
	}

	@Override
	public void onSelect(int actionCode) {
		if (actionCode == 11) {
			callbacks.openMissions();
		} else if (actionCode == 13) {
			callbacks.openPendingQuests(false);
		} else if (actionCode == 12) {
			callbacks.openQuestBoard();
		} else if (actionCode == 14) {
			callbacks.openWarnings();
		} else if (actionCode == 16) {
			callbacks.openNotifications();
		} else if (actionCode == 15) {
			callbacks.openUnitRoster();
		}
	}

	public void drawBar(Canvas canvas) {
		slotOneTile.drawOffset(canvas, missionsFill);
		slotTwoTile.drawOffset(canvas, pendingFill);
		slotThreeTile.drawOffset(canvas, questsFill);
		fourthButtonTile.drawOffset(canvas, fourthFill);
		fifthButtonTile.drawOffset(canvas, fifthFill);
		sixthButtonTile.drawOffset(canvas, sixthFill);
	}

	public boolean onTouch(float x, float y, boolean pressed) {
		// The hit test uses the same offsets as drawBar. The chain stops at the first tile that
		// returns true.
		return slotOneTile.hitTestOffset(x, y, missionsFill, pressed) || slotTwoTile.hitTestOffset(x, y, pendingFill, pressed)
				|| slotThreeTile.hitTestOffset(x, y, questsFill, pressed) || fourthButtonTile.hitTestOffset(x, y, fourthFill, pressed) || fifthButtonTile.hitTestOffset(x, y, fifthFill, pressed)
				|| sixthButtonTile.hitTestOffset(x, y, sixthFill, pressed);
	}

	public void update() {
		// Each block follows one pattern: grow the fill while the condition holds, and snap it to
		// 0 the moment it clears, so tiles slide in gradually but vanish at once.
		if (inventory.getMissions().size() > 0) {
			if (missionsFill < barHeight) {
				missionsFill += barStep;
			}
		} else if (missionsFill > 0) {
			missionsFill = 0;
		}
		if (inventory.getPendingQuests().size() > 0) {
			if (pendingFill < barHeight) {
				pendingFill += barStep;
			}
		} else if (pendingFill > 0) {
			pendingFill = 0;
		}
		// questsFill, which moves slotThreeTile, follows the message log entries rather than the
		// quest log.
		if (callbacks.getMessageLog().getEntries().size() > 0) {
			if (questsFill < barHeight) {
				questsFill += barStep;
			}
		} else if (questsFill > 0) {
			questsFill = 0;
		}
		if (callbacks.getAttackManager().hasActiveAttack()) {
			if (fourthFill < barHeight) {
				fourthFill += barStep;
			}
		} else if (fourthFill > 0) {
			fourthFill = 0;
		}
		if (callbacks.getTracker().isTracking()) {
			if (fifthFill < barHeight) {
				fifthFill += barStep;
			}
		} else if (fifthFill > 0) {
			fifthFill = 0;
		}
		// Reversed condition: this tile slides in when the research queue is empty.
		if (callbacks.getResearch().getQueueSize() == 0) {
			if (sixthFill < barHeight) {
				sixthFill += barStep;
			}
		} else if (sixthFill > 0) {
			sixthFill = 0;
		}
		// The tiles fire after the fills are updated in the same call.
		slotOneTile.fireIfReady();
		slotTwoTile.fireIfReady();
		slotThreeTile.fireIfReady();
		fourthButtonTile.fireIfReady();
		fifthButtonTile.fireIfReady();
		sixthButtonTile.fireIfReady();
	}
}
