/*
 * Turns TileGrid into a tap-only picker: tapping a cell sends that cell's fleet id, together with
 * the target id fixed at construction, to the listener. Press, drag and release do nothing. The
 * constructor also gives each item an enemy icon tied to that target id.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.RectF;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.deployment.ItemSlotView;
import classical.gaming.EscapeToUnknown.deployment.TileGrid;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Grid of items; tapping an item reports its id
 * together with the target id.
 */
public final class SelectionGrid extends TileGrid
{
	private int targetId;

	public SelectionGrid(ScreenListener parent, ArrayList items, int rows, int columns, Assets resources, AudioController assets, RectF bounds, int targetId, StatCalculator owner) 
	{
		super(parent, items, rows, columns, resources, assets, bounds, -1, owner);
		this.targetId=targetId;
		// For any targetId other than 888881 every item is cast to Ship, so the list must hold
		// Ship objects in that case.
		if(this.targetId!=888881)
		{
			for(int a=0;a<items.size();a++)
			{
				Ship item=(Ship)items.get(a);
				this.assets.assignEnemyIcon(item, this.targetId);
			}
		}
	}

	@Override
	public void onTap(float x, float y) 
	{
		// The outer bounds test skips the cell checks for taps outside the grid; the inner loop
		// has no break, so every cell containing the point reports.
		if(HitTest.contains(bounds, x, y))
		{
			for(int a=0;a<cells.size();a++)
			{
				if(HitTest.contains(((ItemSlotView)cells.get(a)).getBounds(), x, y))
				{
					//tapped item
					listener.onValueChanged(Integer.valueOf(((ItemSlotView)cells.get(a)).getFleetId()), targetId);
				}
			}
		}
	}

	@Override
	public void onPress(float x, float y) 
	{
		//not implemented
	}

	@Override
	public void release() 
	{
		//not implemented
	}

	@Override
	public void onDrag(float x, float y) 
	{
		//not implemented
	}
}
