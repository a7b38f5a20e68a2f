/*
 * Derives fleet and ship figures from module ids. The count and has helpers scan slot rows or a
 * flat id list, look each id up in a loot list and sum or test the bonuses of one type, while
 * computeStats turns a ship's loadout into a StatBlock of bonus totals. computeStats keeps static
 * state shared across calls: a lookup list of catalog modules and tech-tree pickups, and a
 * per-ship-id cache of results. When the refit screen has a current model, that model is used and
 * the cache is emptied on every call; otherwise cached results live until the module factory's
 * last save time changes.
 */
package classical.gaming.EscapeToUnknown.refit;

import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.BonusType;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Ship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UnitStats
{

	/**
	 * This is filled on the first computeStats call and rebuilt when a loadout item is not found
	 * in it. It keeps the loot table and cargo items as they were at the last build.
	 */
	private static ArrayList cachedEntries = null;

    /**
     * The last save time the cache was built against; a different value on the next call empties
     * the cache.
     */
    private static long cacheKey = -1;
    
    /**
     * Maps ship id to its computed StatBlock.
     */
    private static Map cache = new HashMap();
	
	/**
	 * Sums the amounts of every bonus of unitType over all ids in all slot rows; ids missing from
	 * refitList add nothing. With includeCount the sum is multiplied by the combat item's count,
	 * e.g. two matching modules of +5 and a count of 3 give 30.
	 */
	public static int countUnitsInFleet(BonusType unitType, RefitModel refitModel, ArrayList refitList, boolean includeCount)
	{
		int total = 0;
		
		Iterator foreachSlot = refitModel.getAllSlots().iterator();
		
		while(foreachSlot.hasNext())
		{
		    ArrayList slots = (ArrayList)foreachSlot.next();
		    Iterator foreachModule = slots.iterator();
		    
		    while (foreachModule.hasNext())
		    {
		        int id = ((Integer)foreachModule.next()).intValue();
		        Loot l = findShipById(id, refitList);
		        
		        if (l != null)
		        {
		            Iterator foreachBonus = l.getModifiers().iterator();
		            
		            while (foreachBonus.hasNext())
		            {
		                Bonus mod = (Bonus)foreachBonus.next();
		                
		                if (mod.getType() == unitType)
		                {
		                    total += mod.getAmount();
		                }
		            }
		        }
		    }
		}
		
		if (includeCount)
		{
		    return total * refitModel.getCombatItem().getCount();
		}
		
		return total;
	}
	
	/**
	 * The same sum over a flat id list, with no count multiplier; an empty list gives 0.
	 */
	public static int countUnitsInList(BonusType unitType, ArrayList refitList, ArrayList locationList)
	{
	    int total = 0;
		Iterator foreachModule = locationList.iterator();
		while (foreachModule.hasNext())
	    {
	        int id = ((Integer)foreachModule.next()).intValue();
	        Loot l = findShipById(id, refitList);
	        if (l != null)
	        {
	            Iterator foreachBonus = l.getModifiers().iterator();
	            while (foreachBonus.hasNext())
	            {
	                Bonus mod = (Bonus)foreachBonus.next();
	                if (mod.getType() == unitType)
	                {
	                    total += mod.getAmount();
	                }
	            }
	        }
	    }
		
		return total;
	}

    /**
     * Replaces the list with catalog modules followed by tech tree pickups, so a lookup finds a
     * catalog module before a pickup with the same id.
     */
    private static void rebuildEntries(GameState data)
    {
        cachedEntries = new ArrayList();
        cachedEntries.addAll(data.getModuleCatalog().getModules());
        cachedEntries.addAll(data.getResearch().getTechTree().getPickups(true));
    }

    public static StatBlock computeStats(GameState data, Ship ship)
    {
        if (cachedEntries == null)
        {
            rebuildEntries(data);
        }
        
        // A live refit model bypasses reuse: the cache is emptied on every call while one is set.
        if (RefitScreen2.currentModel != null)
        {
        	cache.clear();
        } else if (cacheKey != data.getModuleFactory().getLastSaveTime()) {
        	cache.clear();
        	cacheKey = data.getModuleFactory().getLastSaveTime();
        }
        
        if (cache.get(ship.getId()) == null)
        {
            StatBlock result = new StatBlock();
            
            // With a live model every ship id is computed from that same model.
            RefitModel model = RefitScreen2.currentModel != null ? RefitScreen2.currentModel : data.getModuleFactory().getModel(ship.getId());
            ArrayList loadouts = model.getItems();
            
            Iterator foreachLoadout = loadouts.iterator();
            
            while (foreachLoadout.hasNext())
            {
                Equipment loadout = (Equipment)foreachLoadout.next();
                // count scales the bonuses and actualCount scales the reward bonus; e.g. count 2,
                // modifier 3 and an attack bonus of 4 add 24 to attack.
                int count = loadout.getCount() * loadout.getModifier();
                int actualCount = loadout.getCount() * loadout.getRewardFactor();
                
                Loot ship2 = findShipById(loadout.getItemId(), cachedEntries);
                // An id absent from the list triggers one rebuild and a second lookup, picking up
                // entries added since the last build.
                if (ship2 == null)
                {
                    rebuildEntries(data);
                    ship2 = findShipById(loadout.getItemId(), cachedEntries);
                }
                
                // Bonus ids 1 to 8 and 10 feed the first nine totals, and 20, 21 and 22 feed ammo,
                // bonus and reserve.
                result.addAttack(count * ship2.getBonuses().getBonusAmount(1));
                result.addDefense(count * ship2.getBonuses().getBonusAmount(2));
                result.addHealth(count * ship2.getBonuses().getBonusAmount(3));
                result.addShield(count * ship2.getBonuses().getBonusAmount(4));
                result.addArmor(count * ship2.getBonuses().getBonusAmount(5));
                result.addEnergy(count * ship2.getBonuses().getBonusAmount(6));
                result.addPower(count * ship2.getBonuses().getBonusAmount(7));
                result.addSpeed(count * ship2.getBonuses().getBonusAmount(8));
                result.addRange(count * ship2.getBonuses().getBonusAmount(10));
                result.addAmmo(count * ship2.getBonuses().getBonusAmount(20));
                result.addBonus(count * ship2.getBonuses().getBonusAmount(21));
                result.addReserve(count * ship2.getBonuses().getBonusAmount(22));
                result.addCount(actualCount * ship2.getRewardBonus());
            }
            
            cache.put(ship.getId(), result);
        }
        
        // The cached instance itself is returned, so the same object comes back for a ship until
        // the cache is cleared.
        return (StatBlock)cache.get(ship.getId());
    }

    /**
     * Looks up a ship in a given Loot list by ID.  Returns the first such ship found, or null if none are.
     * @param _id The identifier to search for
     * @param _lootList The list to search within
     * @return The Loot entry found, or null if none are
     */
    @SuppressWarnings("rawtypes")
    private static Loot findShipById(int _id, ArrayList _lootList)
    {
        Iterator foreachLoot = _lootList.iterator();
        
        while (foreachLoot.hasNext())
        {
            Loot ship = (Loot)foreachLoot.next();
            
            if (ship.getId() == _id)
            {
                return ship;
            }
        }
        
        return null;
    }
    
	/**
	 * Stops at the first bonus of unitType in any slot row; empty rows or no match give false.
	 */
	public static boolean hasUnitInFleet(BonusType unitType, RefitModel refitModel, ArrayList refitList)
	{
		
		Iterator foreachSlot = refitModel.getAllSlots().iterator();
		
		while(foreachSlot.hasNext())
		{
		    ArrayList v = (ArrayList)foreachSlot.next();
		    Iterator foreachModule = v.iterator();
		    
		    while (foreachModule.hasNext())
		    {
		        int id = ((Integer)foreachModule.next()).intValue();
		        Loot l = findShipById(id, refitList);
		        
		        if (l != null)
		        {
		            Iterator foreachBonus = l.getModifiers().iterator();
		            
		            while (foreachBonus.hasNext())
		            {
		                Bonus mod = (Bonus)foreachBonus.next();
		                
		                if (mod.getType() == unitType)
		                {
		                    return true;
		                }
		            }
		        }
		    }
		}
		
		return false;
	}
	
	/**
	 * The flat-list form of the same test.
	 */
	public static boolean hasUnitInList(BonusType unitType, ArrayList refitList, ArrayList locationList)
	{
		Iterator foreachModule = locationList.iterator();
		while (foreachModule.hasNext())
	    {
	        int id = ((Integer)foreachModule.next()).intValue();
	        Loot l = findShipById(id, refitList);
	        if (l != null)
	        {
	            Iterator foreachBonus = l.getModifiers().iterator();
	            while (foreachBonus.hasNext())
	            {
	                Bonus mod = (Bonus)foreachBonus.next();
	                if (mod.getType() == unitType)
	                {
	                    return true;
	                }
	            }
	        }
	    }
		
		return false;
	}
}
