/*
 * Collects Modifier entries keyed by integer type codes and answers lookups for them. The add
 * methods use these codes: 1 attack, 2 hp, 3 shield, 4 armor, 5 speed, 6 range, 7 fuel, 8 cost, 10
 * level bonus, 20 bonus, 21 repair and 22 time. Every entry shares the set's two scales. Codes 20,
 * 21 and 22 are left unscaled, so getValue and getMax return their raw amount; all other codes go
 * through the Modifier's scaling.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.refit.StatBlock;
import java.util.ArrayList;
import java.util.Iterator;

public final class ModifierSet
{
    private int level;
    private int capacity;
    private StatBlock unitClass;
    private ArrayList modifiers = new ArrayList();
    private double scaleA;
    private double scaleB;

    public ModifierSet(double scaleA, double scaleB)
    {
        this.scaleA = scaleA;
        this.scaleB = scaleB;
    }

    /**
     * Non-positive amounts are dropped, so a later lookup of that type finds no entry and returns
     * 0.
     */
    private void addModifier(int type, int amount)
    {
        if(amount > 0)
        {
            this.modifiers.add(new Modifier(this, type, amount, this.scaleA, this.scaleB));
        }
    }

    public final double getScaleA()
    {
        return this.scaleA;
    }

    public final void addAttack(int amount)
    {
        this.addModifier(1, amount);
    }

    /**
     * The level is stored even when the amount is not positive and no entry is added.
     */
    public final void addBonusWithLevel(int amount, int level)
    {
        this.level = level;
        this.addModifier(10, amount);
    }

    public final void setUnitClass(StatBlock unitClass)
    {
        this.unitClass = unitClass;
    }

    public final double getScaleB()
    {
        return this.scaleB;
    }

    public final void addHp(int amount)
    {
        this.addModifier(2, amount);
    }

    public final int getLevel()
    {
        return this.level;
    }

    public final ArrayList getModifiers()
    {
        return this.modifiers;
    }

    public final void addShield(int amount)
    {
        this.addModifier(3, amount);
    }

    public final void addArmor(int amount)
    {
        this.addModifier(4, amount);
    }

    public final StatBlock getUnitClass()
    {
        return this.unitClass;
    }

    public final void addSpeed(int amount)
    {
        this.addModifier(5, amount);
    }

    /**
     * Counts every entry except those with the unscaled codes 20, 21 and 22; repeated entries of
     * one type are each counted.
     */
    public final int countModifiers()
    {
        int count = 0;
        Iterator iterator = this.modifiers.iterator();

        while(iterator.hasNext())
        {
            Modifier modifier = (Modifier)iterator.next();

            if(modifier.getType() != 20 && modifier.getType() != 21 && modifier.getType() != 22)
            {
                ++count;
            }
        }

        return count;
    }

    public final void addRange(int amount)
    {
        this.addModifier(6, amount);
    }

    public final int getCapacity()
    {
        return this.capacity;
    }

    public final void addFuel(int amount)
    {
        this.addModifier(7, amount);
    }

    public final void addCost(int amount)
    {
        this.addModifier(8, amount);
    }

    public final void addTime(int amount)
    {
        this.addModifier(22, amount);
    }

    public final void addRepair(int amount)
    {
        this.addModifier(21, amount);
    }

    public final void addBonus(int amount)
    {
        this.addModifier(20, amount);
    }

    /**
     * Only the first entry of the type is used, so a second add of the same type has no effect
     * here. For example, attack 10 at scaleA 0.75 returns 8.
     */
    public final long getValue(int type)
    {
        if(type != 20 && type != 21 && type != 22)
        {
            Iterator iterator = this.modifiers.iterator();

            while(iterator.hasNext())
            {
                Modifier modifier = (Modifier)iterator.next();

                if(modifier.getType() == type)
                {
                    return modifier.getScaledAmount();
                }
            }

            return 0L;
        }
        else
        {
            return this.getTotal(type);
        }
    }

    /**
     * Like getValue but also applies scaleB. With scaleB 0.5 (from Unit.getRatio once progress has
     * started), attack 10 at scaleA 0.75 gives 4 instead of 8.
     */
    public final long getMax(int type)
    {
        if(type != 20 && type != 21 && type != 22)
        {
            Iterator iterator = this.modifiers.iterator();

            while(iterator.hasNext())
            {
                Modifier modifier = (Modifier)iterator.next();

                if(modifier.getType() == type)
                {
                    return modifier.getScaledTotal();
                }
            }

            return 0L;
        }
        else
        {
            return this.getTotal(type);
        }
    }

    /**
     * Scans linearly and returns the unscaled amount of the first matching entry. It returns 0
     * when the type was never added or its amount was not positive.
     */
    public final long getTotal(int type)
    {
        Iterator iterator = this.modifiers.iterator();
        Modifier modifier;

        do
        {
            if(!iterator.hasNext())
            {
                return 0L;
            }

            modifier = (Modifier)iterator.next();
        }
        while(modifier.getType() != type);

        return (long)modifier.getAmount();
    }

    public final void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }
}
