/*
 * Lays out TileView items in a grid of rows by columns inside a screen rectangle. It draws each
 * tile with its matching TargetGroup and maps touch points back to fleet ids. Tiles and
 * TargetGroups are paired only where a tile's fleet id equals a group's item code, found by linear
 * search. A pulse counter, advanced by pulse(), is handed to every tile draw so tiles can animate.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;

public class CellGrid
{
	//an area representing a generic container
	//of items. This area is box, of grid style
	//displaying each item with a fixed size
	//(they do not overlap).
	public static int rows=4,columns=3;//this is static
	/**
	 * Holds TileView objects; every lookup casts each element to TileView.
	 */
	protected ArrayList items;
	protected RectF bounds;//location on screen
	protected int originX,originY;
	protected StatCalculator owner;
	protected Paint paint;
	protected Assets resources;
	protected int pulse;
	protected boolean pulseUp;
	
	public CellGrid(StatCalculator parent,Assets resources,int originX,int originY,RectF bounds)
	{
		items=new ArrayList();
		this.owner=parent;
		this.resources=resources;
		this.originX=originX;this.originY=originY;
		this.bounds=bounds;
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(this.resources.font);
		pulse=0;pulseUp=true;
	}
	
	/**
	 * Returns the first TargetGroup whose item code equals id, or null when none matches.
	 */
	private static TargetGroup findState(ArrayList target,int id)
	{
		//Look up the target for the provided tile id
		TargetGroup target2=null;
		for(int a=0;a<target.size();a++)
		{
			if(((TargetGroup)(target.get(a))).getItemCode()==id)
			{
				target2=((TargetGroup)(target.get(a)));
				break;
			}
		}
		return target2;
	}
	
	/**
	 * Simple hit test
	 * @param x
	 * @param y
	 * @return id of hit area, or -1 for no hit
	 */
	public final int hitTest(ArrayList target,float x,float y,Integer[] correctPos)
	{
		// Returns the fleet id of the first active tile containing the point. When correctPos is
		// given, that tile's target position must also lie between correctPos[0] and correctPos[1]
		// inclusive, otherwise the search moves on to later tiles.
		int value=-1;
		for(int a=0;a<items.size();a++)
		{
			if(HitTest.contains(((TileView)items.get(a)).getBounds(), x, y) && ((TileView)items.get(a)).hasActive())
			{
				TargetGroup target2=null;
				if(correctPos==null)
				{
					value=((TileView)items.get(a)).getFleetId();
					break;
				}
				else if(correctPos!=null)
				{
					target2=findState(target, ((TileView)items.get(a)).getFleetId());
					if(target2.getPosition()>=correctPos[0] && target2.getPosition()<=correctPos[1])
					{
						value=((TileView)items.get(a)).getFleetId();
						break;
					}
				}
			}
		}
		return value;
	}
	
	protected final RectF cellBounds(int id)
	{
		//Compute the RectF of this cell
		float width=bounds.width()/columns;
		float height=bounds.height()/rows;
		int row=0,column=0;
		// Walks cells in row-major order, e.g. columns=3, id=4: column goes 1, 2, wraps to row 1
		// column 0, then column 1, giving row 1 column 1.
		for(int a=0;a<id;a++)
		{
			if(id==a)
				break;
			if(column+1>columns-1)
			{
				column=0;row++;
			}
			else
				column++;
		}
		// Insets every side by 1.5% of the grid width so neighbouring cells keep a gap.
		float padding=bounds.width()*0.015f;
		return new RectF(bounds.left+column*width+padding,bounds.top+row*height+padding,bounds.left+(column+1)*width-padding,bounds.top+(row+1)*height-padding);
	}
	
	public final void pulse()
	{
		// Net step is +5 while rising and -3 while falling: from 0 it hits 100 after 20 calls,
		// then drops 97, 94 and so on until it reaches zero or below and rises again.
		pulse++;
		if(pulseUp)
			pulse+=4;
		else
			pulse-=4;
		if(pulse>=100)
			pulseUp=false;
		else if(pulse<=0)
			pulseUp=true;
	}
	
	public final void drawItems(Canvas baseScreen,ArrayList target,boolean gridActive,int extra, Integer[] correctPos)
	{
		for(int a=0;a<items.size();a++)
		{
			TileView tile=(TileView)items.get(a);
			TargetGroup target2=findState(target, tile.getFleetId());
			tile.draw(baseScreen,pulse,gridActive,extra,correctPos,target2);
		}
	}
	
	public final RectF getBounds(int itemId)
	{
		TileView tile=findItemById(itemId);
		if(tile!=null)
			return tile.getBounds();
		return null;
	}
	
	public final String getLabel(int itemId)
	{
		TileView tile=findItemById(itemId);
		if(tile!=null)
			return tile.getLabel();
		return null;
	}
	
	protected final TileView findItemById(int itemId)
	{
		TileView tile=null;
		for(int a=0;a<items.size();a++)
		{
			if(((TileView)items.get(a)).getFleetId()==itemId)
			{
				tile=((TileView)items.get(a));
				break;
			}
		}
		return tile;
	}
}
