/*
 * Shows the ship model's core slot rows as a grid of SlotItemView tiles and writes picked modules
 * back into those rows. rebuildRows builds the views from getCoreSlots and replaces the rows list
 * whole, so the views match the model only after it runs. assignModule changes the list entry at
 * the selected row and column, and draw can add a note on top of the base panel.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.StatsFactory;

import java.util.ArrayList;

public final class CargoPanel extends AbstractSlotPanel
{
	
	public CargoPanel(GameState data,
					  Assets _assets,
					  AudioController _sounds,
					  StatsFactory _statsFactory,
					  RefitScreen2 _parentPanel,
					  RefitModel _shipModel,
					  ArrayList _itemList,
					  int _scale,
					  int _type,
					  RectF _bounds,
					  int layoutStyle)
	{
		super(data,
				_assets,
				_sounds,
				_statsFactory,
				_parentPanel,
				_shipModel,
				_itemList,
				_scale,
				_type,
				_bounds,
				layoutStyle);
	}
	
	/**
	 * Core slots get no extra offset or inset, so their placement comes only from slotBounds.
	 */
	@Override
	protected final float slotOffset(int index, float height)
	{
		return 0;
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		super.draw(canvas);
		
		// The note is drawn after the base panel so it sits on top, and only when the combat
		// item's id is 200.
		if (this.shipModel.getCombatItem().getId() == 200)
		{
			drawNote(canvas, "Shield capacity +100%");
		}
	}
	
	@Override
	protected final void rebuildRows()
	{
		// Read once before the loop so every row gets the same answer.
		boolean shouldUseAddLink = this.canAddSlot();
		
		ArrayList newRows = new ArrayList();
		
		//Build list of slots, preparing for an 'add slot' link if needed
		for (int r = 0; r < this.shipModel.getCoreSlots().size(); r++)
		{
			ArrayList slots = new ArrayList();
			
			for (int c = 0; c < ((ArrayList)this.shipModel.getCoreSlots().get(r)).size(); c++)
			{
				RectF tileBounds = slotBounds(r, c, this.shipModel.getCoreSlots().size());
				
				SlotItemView slotComp;
				
				// Row 0 passes 6, row 1 passes 7 and any later row passes 8 as the view's per-row
				// value; the add link below uses the same values.
				if (r == 0)
				{
					slotComp = new SlotItemView(assets, this.items, this.shipModel, r, c, tileBounds, scale, groupIndex, 6, mode);
				} else if (r == 1)
				{
					slotComp = new SlotItemView(assets, this.items, this.shipModel, r, c, tileBounds, scale, groupIndex, 7, mode);
				} else
				{
					slotComp = new SlotItemView(assets, this.items, this.shipModel, r, c, tileBounds, scale, groupIndex, 8, mode);
				}
				
				slotComp.setListener(this.callback);
				slots.add(slotComp);
			}
			
			// The add link goes after the last tile of the row, at column slots.size(); rows past
			// index 2 get none.
			if (shouldUseAddLink)
			{
				//need to add a row element
				if (r == 0)
				{
					this.addSlot(slots, r, slots.size(), 6, this.shipModel.getCoreSlots().size(), this.callback);
				} else if (r == 1)
				{
					this.addSlot(slots, r, slots.size(), 7, this.shipModel.getCoreSlots().size(), this.callback);
				} else if (r == 2)
				{
					this.addSlot(slots, r, slots.size(), 8, this.shipModel.getCoreSlots().size(), this.callback);
				}
			}
			
			newRows.add(slots);
		}
		
		//set rows member to new row data
		this.rows = newRows;
	}
	
	@Override
	protected final void assignModule(int unitType, int shipType)
	{
		((ArrayList)this.shipModel.getCoreSlots().get(this.selectedRow)).set(this.selectedColumn, unitType);
		
		// An id of -2 is stored without a sound.
		if (unitType != -2)
		{
			sounds.playSound(451);
		}
	}
	
	@Override
	protected final float slotInset(int row, int depth)
	{
		return 0;
	}
	
	@Override
	protected final ArrayList getSlotRows()
	{
		return this.shipModel.getCoreSlots();
	}
}
