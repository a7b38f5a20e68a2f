/*
 * Holds a numbered list of Ship objects and reports fleet-wide averages of their armor, shield and
 * hull. getShips returns the live list, so changes made through it also change the averages. Each
 * average divides by the list size, so an empty fleet gives NaN for armor, and an
 * IndexOutOfBoundsException for shield and hull, where the first ship is read.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import java.util.ArrayList;

public class Fleet
{
    protected ArrayList<Ship> ships;
    protected int fleetId;
    protected StatCalculator statistics;

    public Fleet(int fleetId, StatCalculator statistics)
    {
        this.ships = new ArrayList<Ship>();
        this.fleetId = fleetId;
        this.statistics = statistics;
    }

    public final ArrayList getShips()
    {
        return this.ships;
    }

    public final void addShip(Ship ship)
    {
        this.ships.add(ship);
    }

    public final int getFleetId()
    {
        return this.fleetId;
    }

    /**
     * Returns -1 when calcCritChance for this fleet id is not positive. Otherwise it returns the
     * plain mean of every ship's armor, e.g. 80 and 60 give 70.
     */
    public final float getAverageArmor()
    {
        if(this.statistics.calcCritChance(this.fleetId) > 0)
        {
            float total = 0.0F;

            for(int index = 0; index < this.ships.size(); ++index)
            {
                total += ((Ship)this.ships.get(index)).getArmor();
            }

            return total / (float)this.ships.size();
        }
        else
        {
            return -1.0F;
        }
    }

    /**
     * When the first ship is a stack (maxCount above 1), each ship contributes its surviving share
     * as a percentage instead of its shield. For example, 3 of 4 and 1 of 2 give 75 and 50, which
     * average to 62.5. Every later ship is read in the first ship's mode.
     */
    public final float getAverageShield()
    {
        float total = 0.0F;

        if(((Ship)this.ships.get(0)).getMaxCount() > 1)
        {
            for(int index = 0; index < this.ships.size(); ++index)
            {
                total += (float)((Ship)this.ships.get(index)).getCount() / (float)((Ship)this.ships.get(index)).getMaxCount() * 100.0F;
            }
        }
        else
        {
            for(int index = 0; index < this.ships.size(); ++index)
            {
                total += ((Ship)this.ships.get(index)).getShield();
            }
        }

        return total / (float)this.ships.size();
    }

    /**
     * Uses the same two modes as getAverageShield, reading hull for single ships; in the stack
     * mode both methods give the same count percentage.
     */
    public final float getAverageHull()
    {
        float total = 0.0F;

        if(((Ship)this.ships.get(0)).getMaxCount() > 1)
        {
            for(int index = 0; index < this.ships.size(); ++index)
            {
                total += (float)((Ship)this.ships.get(index)).getCount() / (float)((Ship)this.ships.get(index)).getMaxCount() * 100.0F;
            }
        }
        else
        {
            for(int index = 0; index < this.ships.size(); ++index)
            {
                total += ((Ship)this.ships.get(index)).getHull();
            }
        }

        return total / (float)this.ships.size();
    }
}
