/*
 * Keeps floored counts per integer type and turns them into penalties scaled by a fixed
 * multiplier.
 */
package classical.gaming.EscapeToUnknown.refit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CountMap
{
	private int multiplier = 0;
	
	private Map counts = new HashMap();
	
	public CountMap(int typeMultiplier)
	{
		multiplier = typeMultiplier;
	}
	
	public final int getCount(int type)
	{
		Integer count = (Integer)counts.get(type);
		
		return (count == null) ? 0 : count.intValue();
	}
	
	public final void setCount(double countVal, int type)
	{
		// Floors, so 2.7 stores 2 and -0.5 stores -1.
		counts.put(type, (int)Math.floor(countVal));
	}
	
	public final boolean hasNegativeCount()
	{
		// A zero multiplier reports no negatives whatever is stored.
		if (multiplier != 0)
		{
			Iterator foreachEntry = counts.entrySet().iterator();
			
			while (foreachEntry.hasNext())
			{
				
				Map.Entry<Integer,Integer> entry = (Map.Entry<Integer, Integer>) foreachEntry.next();
				
				if ((Integer)entry.getValue() < 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public final int getPenalty(int type)
	{
		// Multiplier 3 and count -2 give 6; missing types give 0.
		return -multiplier * getCount(type);
	}
}
