/*
 * Extends SlotItemView with a level readout and minus and plus tiles that step the slot's current
 * level, writing each change into the ship model and asking the listener to refresh. Levels start
 * at zero until setLevels is called. The tiles are hit-tested and updated only while the slot
 * holds a module, and drawn only in text style 1. setLevels keeps the tiles' pressed state in line
 * with the range: plus is held pressed at or above max, minus at or below 1.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

import java.util.ArrayList;

// A modifiable ship slot, with +/- tiles to decrease or increase the slot level

public final class RefitSlotView extends SlotItemView
{
	private int maxLevel;													// Max slot level
	private int currentLevel;												// Current slot level
	/**
	 * Written to the model as the row's weapon level and shown through Weapon.getSizeCode.
	 */
	private int assignedValue;												// Weapon value for weapon slot
	private Tile minusButton;												// Button to decrease slot level
	private Tile plusButton;												// Button to increase slot level
	private AudioController state;


	public RefitSlotView(Assets gfx, AudioController audio, ArrayList<Loot> slotLoot,
			RefitModel pModel, int type, int n, RectF bounds, int w, int h,
			int style)
	{
		super(gfx, slotLoot, pModel, type, n, bounds, w, h, 1, style);
		state = audio;
		
		// Tiles are square, one footer height wide, centered vertically on the slot and set 6% of
		// the slot width outside its left and right edges; a 200-wide slot leaves a 12-pixel gap.
		float orientationDistance = bounds.width() * 0.06f;
		
		float buttonSize = PanelDrawer.getFooterHeight();
		// The type codes given to the two tiles are what onSelect compares against to tell them
		// apart.
		minusButton = new Tile(images, state, this,
				new RectF(bounds.left - buttonSize - orientationDistance, bounds.centerY()
						- buttonSize * 0.5f, bounds.left - orientationDistance,
						bounds.centerY() + buttonSize * 0.5f), 106);
		plusButton = new Tile(gfx, state, this,
				new RectF(bounds.right + orientationDistance, bounds.centerY()
						- buttonSize * 0.5f, bounds.right + orientationDistance
						+ buttonSize, bounds.centerY() + buttonSize * 0.5f),
						107);

		currentLevel = 0;
		maxLevel = 0;
		assignedValue = 0;
	}
	
	
	@Override
	public final void handleTouch(float x, float y)
	{
		// The base view handles the touch first; the tiles only react when a module fills the
		// slot.
		super.handleTouch(x, y);
		if (module != null)
		{
			// Check for plus or minus button interaction
			minusButton.hitTest(x, y, false);
			plusButton.hitTest(x, y, false);
		}
	}
	
	
	// Button releases
	@Override
	public final void onSelect(int id)
	{
		// Each step goes through setLevels, which writes the new level to the model and resets the
		// tiles, before the listener is told to refresh.
		if (id == minusButton.getType())
		{
			setLevels(currentLevel - 1, maxLevel, assignedValue);
			listener.onRefresh();
		}
		else if (id == plusButton.getType())
		{
			setLevels(currentLevel + 1, maxLevel, assignedValue);
			listener.onRefresh();
		}
	}
	
	
	// Set slot level, update dependent UI's
	public final void setLevels(int currentLevel, int maxLevel, int assignedValue)
	{
		// All three values are stored as given, then the current level is written as this row's
		// defense level and assignedValue as its weapon level.
		this.currentLevel = currentLevel;
		this.maxLevel = maxLevel;
		this.assignedValue = assignedValue;
		
		// Update model
		shipModel.setDefenseLevel(row, this.currentLevel);
		shipModel.setWeaponLevel(row, this.assignedValue);

		// Enable/disable buttons at range
		minusButton.release();
		plusButton.release();
		if (this.currentLevel >= this.maxLevel)
		{
			// At max
			plusButton.press();
		}
		// A level of 1 or below holds the minus button pressed
		if (this.currentLevel <= 1)
		{
			// At min
			minusButton.press();
		}
	}


	@Override
	public final void draw(Canvas c)
	{
		super.draw(c);

		// Show levels and buttons
		if (module != null)
		{
			// Style 1 uses larger text (scale / 70 rather than / 100) and is the only style that
			// draws the minus and plus tiles.
			if (textStyle == 1)
			{
				float textSize = textScale / 70f;

				// The level reads as current/max in green along the top; the size code for
				// assignedValue goes in the bottom-right corner in blue.
				PanelDrawer.drawTranslucentText(c, images.font, currentLevel
						+ "/" + maxLevel, new RectF(bounds.left + horizontalPadding,
						bounds.top + horizontalPadding, bounds.right
								- horizontalPadding, bounds.top + horizontalPadding
								+ verticalPadding), textSize, Color.rgb(25, 225, 25), 2);

				PanelDrawer.drawTranslucentText(c, images.font,
						Weapon.getSizeCode(assignedValue),
						new RectF(bounds.right - verticalPadding - horizontalPadding,
								bounds.bottom - verticalPadding - horizontalPadding,
								bounds.right - horizontalPadding, bounds.bottom
										- horizontalPadding),
						textSize,
						Color.rgb(25, 125, 225), 3);

				minusButton.draw(c);
				plusButton.draw(c);
			}
			else
			{
				float textSize = textScale / 100f;

				PanelDrawer.drawTranslucentText(c, images.font, currentLevel
						+ "/" + maxLevel, new RectF(bounds.left + horizontalPadding,
						bounds.top + horizontalPadding, bounds.right
								- horizontalPadding, bounds.top + horizontalPadding
								+ verticalPadding), textSize, Color.rgb(25, 225, 25), 2);

				PanelDrawer.drawTranslucentText(c, images.font,
						Weapon.getSizeCode(assignedValue),
						new RectF(bounds.right - verticalPadding - horizontalPadding,
								bounds.bottom - verticalPadding - horizontalPadding,
								bounds.right - horizontalPadding, bounds.bottom
										- horizontalPadding), textSize,
						Color.rgb(25, 125, 225), 3);
			}
		}
	}
	
	
	@Override
	public final void update()
	{
		super.update();
		
		if (module != null)
		{
			// The tiles are polled only while a module is present, matching handleTouch.
			minusButton.fireIfReady();
			plusButton.fireIfReady();
		}
	}
}
