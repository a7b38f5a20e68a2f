/*
 * Applies the same slot-panel pattern to the ship model's defense slot rows: rebuildRows turns
 * each stored module id into a SlotItemView, assignModule writes the chosen id into the selected
 * row and column, and getSlotRows hands the base class the same defense lists. Row 0 never gets an
 * add-slot link here, and the first depth level is inset.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.StatsFactory;

import java.util.ArrayList;

public final class DefensePanel extends AbstractSlotPanel
{
	public DefensePanel(GameState data,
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
	
	@Override
	protected final float slotOffset(int index, float height)
	{
		return 0;
	}
	
	@Override
	protected final void rebuildRows()
	{
		boolean shouldUseAddLink = this.canAddSlot();
		
		ArrayList newRows = new ArrayList();
		
		//Build list of slots, preparing for an 'add slot' link if needed
		for (int r = 0; r < this.shipModel.getDefenseSlots().size(); r++)
		{
			ArrayList slots = new ArrayList();
			
			for (int c = 0; c < ((ArrayList)this.shipModel.getDefenseSlots().get(r)).size(); c++)
			{
				RectF tileBounds = slotBounds(r, c, this.shipModel.getDefenseSlots().size());
				
				SlotItemView slotComp;
				
				// Row 0 passes 3, row 1 passes 4 and later rows 5 as the view's per-row value.
				if (r == 0)
				{
					slotComp = new SlotItemView(assets, this.items, this.shipModel, r, c, tileBounds, scale, groupIndex, 3, mode);
				} else if (r == 1)
				{
					slotComp = new SlotItemView(assets, this.items, this.shipModel, r, c, tileBounds, scale, groupIndex, 4, mode);
				} else
				{
					slotComp = new SlotItemView(assets, this.items, this.shipModel, r, c, tileBounds, scale, groupIndex, 5, mode);
				}
				
				slotComp.setListener(this.callback);
				slots.add(slotComp);
			}
			
			// Only rows 1 and 2 receive an add link, placed at column slots.size(); row 0 and any
			// row past 2 keep their fixed slots.
			if (shouldUseAddLink)
			{
				//need to add a row element
				if (r == 1)
				{
					this.addSlot(slots, r, slots.size(), 4, this.shipModel.getDefenseSlots().size(), this.callback);
				} else if (r == 2)
				{
					this.addSlot(slots, r, slots.size(), 5, this.shipModel.getDefenseSlots().size(), this.callback);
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
		((ArrayList)this.shipModel.getDefenseSlots().get(this.selectedRow)).set(this.selectedColumn, unitType);
		
		// -2 is stored silently; otherwise row 0 plays one sound and every other row another.
		if (unitType != -2)
		{
		
			if (this.selectedRow == 0)
			{
				sounds.playSound(452);
			} else
			{
				sounds.playSound(451);
			}
		}
	}
	
	@Override
	protected final float slotInset(int row, int depth)
	{
		// Depth 0 is inset by 0.85% of the panel height, e.g. 8.5 for a 1000-high panel; deeper
		// levels get none.
		return depth == 0 ? (1.0f * 0.17f * this.bounds.height() * 0.05f) : 0;
	}
	
	@Override
	protected final ArrayList getSlotRows()
	{
		return this.shipModel.getDefenseSlots();
	}
}
