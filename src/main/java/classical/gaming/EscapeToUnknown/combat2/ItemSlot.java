/*
 * Holds a Loot with a count; getLevel and getItemCode read the wrapped Loot, so it must not be
 * null.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.items.Loot;

// Loot with a count for the catalog

public final class ItemSlot
{
	private Loot item; // Module
	private int count;


	public ItemSlot(Loot module, int amount)
	{
		item = module;
		count = amount;
	}
	

	public final int getCount()
	{
		return count;
	}
	
	
	/**
	 * An id above count sets count to id - 1 (count 2, id 5 gives 4); an id below count decrements
	 * it; an equal id changes nothing.
	 */
	public final void adjustIndex(int id)
	{
		if (id > count)
		{
			count = id - 1;
		}
		else if (count > id)
		{
			count--;
		}
	}


	public final Loot getItem()
	{
		return item;
	}


	public final int getLevel()
	{
		return item.getRoundedLevel();
	}
	
	
	public final int getItemCode()
	{
		return item.getId();
	}

}
