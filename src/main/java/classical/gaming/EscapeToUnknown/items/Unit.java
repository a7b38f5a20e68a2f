/*
 * Adds progress tracking and stat bookkeeping on top of GameItem. Progress runs from current up to
 * getBaseCount, and finished is set once the target is reached; damage, repair, setCurrentCount
 * and setRefitTime move it. The base fields set by setStats become a ModifierSet cached in a
 * static map keyed by id, so units with the same id share one entry. That entry is rebuilt
 * whenever its scales differ from this unit's getDefenseRatio and getRatio. applyStatBonus adds
 * these values into the StatsFactory or takes them out.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.theme.Assets;
import java.util.HashMap;
import java.util.Map;

public class Unit extends GameItem
{
    /**
     * Keys are boxed item ids. A null value, as written by setStats, forces a rebuild on the next
     * getStats.
     */
    protected static Map statsCache = new HashMap();
    protected int baseCount = 0;
    protected int current = 0;
    protected int posX = -1;
    protected int posY = -1;
    protected int attackBase = 0;
    protected int defenseBase = 0;
    protected int shieldBase = 0;
    protected int speedBase = 0;
    protected int rangeBase = 0;
    protected int armorBase = 0;
    protected int hpBase = 0;
    protected int fuelBase = 0;
    protected int costBase = 0;
    protected int timeBase = 0;
    protected int repairBase = 0;
    protected int bonusA = 0;
    protected int bonusB = 0;
    protected boolean special = false;
    protected boolean selected = false;
    private boolean finished = false;

    public Unit(CharacterStats sector, Assets empire, StatsFactory combat, String name, String key, int id)
    {
        super(sector, empire, combat, name, key, id);
    }

    /**
     * Types 1–8 and 10 are scaled by scale, and types 20–22 by extraScale; each result is
     * truncated to long. The values come from getValue, so the first group is already scaled by
     * the ratios while 20–22 are raw amounts.
     */
    private void applyStatBonus(double scale, double extraScale)
    {
        this.combat.setAttack((long)((double)this.combat.getAttack() + (double)this.getStats().getValue(1) * scale));
        this.combat.setHp((long)((double)this.combat.getHp() + (double)this.getStats().getValue(2) * scale));
        this.combat.setShield((long)((double)this.combat.getShield() + (double)this.getStats().getValue(3) * scale));
        this.combat.setArmor((long)((double)this.combat.getArmor() + (double)this.getStats().getValue(4) * scale));
        this.combat.setSpeed((long)((double)this.combat.getSpeed() + (double)this.getStats().getValue(5) * scale));
        this.combat.setRange((long)((double)this.combat.getRange() + (double)this.getStats().getValue(6) * scale));
        this.combat.setFuel((long)((double)this.combat.getFuel() + (double)this.getStats().getValue(7) * scale));
        this.combat.setCost((long)((double)this.combat.getCost() + (double)this.getStats().getValue(8) * scale));
        this.combat.setPilots((long)((double)this.combat.getPilots() + (double)this.getStats().getValue(22) * extraScale));
        this.combat.setScientists((long)((double)this.combat.getScientists() + (double)this.getStats().getValue(21) * extraScale));
        this.combat.setWorkers((long)((double)this.combat.getWorkers() + (double)this.getStats().getValue(20) * extraScale));
        this.combat.setCredits((long)((double)this.combat.getCredits() + (double)this.getStats().getValue(10) * scale));
    }

    public ModifierSet getStats()
    {
        ModifierSet stats = (ModifierSet)Unit.statsCache.get(this.getId());

        // A cached set built for a unit with different progress or different sector bonuses is
        // replaced, because getDefenseRatio and getRatio are the set's scales.
        if(stats == null || stats.getScaleA() != this.getDefenseRatio() || stats.getScaleB() != this.getRatio())
        {
            stats = new ModifierSet(this.getDefenseRatio(), this.getRatio());
            stats.addAttack(this.attackBase);
            stats.addHp(this.defenseBase);
            stats.addShield(this.shieldBase);
            stats.addArmor(this.speedBase);
            stats.addSpeed(this.rangeBase);
            stats.addRange(this.armorBase);
            stats.addFuel(this.hpBase);
            stats.addCost(this.fuelBase);
            stats.addTime(this.costBase);
            stats.addRepair(this.timeBase);
            stats.addBonus(this.repairBase);
            stats.addBonusWithLevel(this.bonusA, this.bonusB);
            stats.setCapacity(this.baseCount);
            Unit.statsCache.put(this.getId(), stats);
        }

        return stats;
    }

    public int getBaseCount()
    {
        return this.baseCount;
    }

    public final void markFinished()
    {
        this.finished = true;
        // Snapping current to the target keeps it consistent when damage later clears finished and
        // reads current directly.
        this.current = this.getBaseCount();
    }

    public final boolean isFinished()
    {
        return this.finished;
    }

    /**
     * Returns the truncated percentage of progress, capped at 100; e.g. current 3 of 8 gives 37.
     * With a target of 0, the result is 0 when current is 0 (NaN casts to 0) and 100 when current
     * is positive.
     */
    public final int getHealthPercent()
    {
        int percent = 100;

        if(!this.finished)
        {
            int computed = (int)((double)this.current / (double)this.getBaseCount() * 100.0D);

            if(computed > 100)
            {
                computed = 100;
            }

            percent = computed;
        }

        return percent;
    }

    public final int getCurrentCount()
    {
        return this.finished ? this.getBaseCount() : this.current;
    }

    public final boolean isSpecial()
    {
        return this.special;
    }

    public final double getUpkeep()
    {
        // Returns bonusB, which getStats also stores as the level of its ModifierSet.
        return this.bonusB;
    }

    public final int getPosY()
    {
        return this.posY;
    }

    public final int getPosX()
    {
        return this.posX;
    }

    public final void select()
    {
        this.selected = true;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    // Ratio reduced by the sector's bonuses for this kind of unit, never below 0.25.
    public final double getDefenseRatio()
    {
        double minimum = 0.25D;
        // Example: a sector bonus of 30 and a passive of 20 give 0.5, while a bonus of 80 alone
        // gives 0.2, which is raised to the 0.25 floor.
        double ratio = (100.0D - this.sector.totalBonusPercent()) / 100.0D;

        // Ids 6–9 and 10020–10025 subtract the passive cap, and ids 2–5 the passive respawn. Other
        // ids depend on their class, with Veteran checked before Vessel; all remaining units use
        // the sector bonus alone.
        if(this.id != 6 && this.id != 7 && this.id != 8 && this.id != 9 && this.id != 10020 && this.id != 10021 && this.id != 10022 && this.id != 10023 && this.id != 10024 && this.id != 10025)
        {
            if(this.id == 2 || this.id == 3 || this.id == 4 || this.id == 5)
            {
                ratio = (100.0D - this.sector.totalBonusPercent() - this.sector.totalPassiveRespawn()) / 100.0D;
            }
            else if(this instanceof Veteran)
            {
                ratio = (100.0D - this.sector.totalBonusPercent() - this.sector.totalPassiveStrength()) / 100.0D;
            }
            else if(this instanceof Vessel)
            {
                ratio = (100.0D - this.sector.totalBonusPercent() - this.sector.totalPassiveDefense()) / 100.0D;
            }
        }
        else
        {
            ratio = (100.0D - this.sector.totalBonusPercent() - this.sector.totalPassiveCap()) / 100.0D;
        }

        return ratio < minimum ? minimum : ratio;
    }

    public final void resetStatBonus()
    {
        // Subtracts every stat with a weight of -1 in both groups.
        this.applyStatBonus(-1.0D, -1.0D);
    }

    public final void applyRepair()
    {
        // Skipped only for a special unit that is already finished. Every other unit adds its
        // stats at getRatio, which is 1 before progress starts and 0.5 after.
        if(!this.special || !this.finished)
        {
            this.applyStatBonus(this.getRatio(), 1.0D);
        }
    }

    /**
     * This ratio becomes the stats set's scaleB, so getMax halves once current is non-zero.
     */
    public final double getRatio()
    {
        double ratio = 1.0D;

        if(this.current != 0)
        {
            ratio = 0.5D;
        }

        return ratio;
    }

    public final void setPosition(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
    }

    public final void setStats(int attackBase, int defenseBase, int shieldBase, int speedBase, int rangeBase, int armorBase, int hpBase, int fuelBase, int costBase, int timeBase, int repairBase, int bonusA, int bonusB)
    {
        this.attackBase = attackBase;
        this.defenseBase = defenseBase;
        this.shieldBase = shieldBase;
        this.speedBase = speedBase;
        this.rangeBase = rangeBase;
        this.armorBase = armorBase;
        this.hpBase = hpBase;
        this.fuelBase = fuelBase;
        this.costBase = costBase;
        this.timeBase = timeBase;
        this.repairBase = repairBase;
        this.bonusA = bonusA;
        this.bonusB = bonusB;
        // Clears the cached entry for this id, so the next getStats rebuilds it from the new base
        // values for every unit that shares the id.
        statsCache.put(this.getId(), null);
    }

    /**
     * Sends the unit back to the queue for a refit taking this many hours: progress restarts and
     * the refit time becomes the count to reach.
     */
    public final void setRefitTime(int hours)
    {
        this.baseCount = hours;
        this.current = 0;
        this.finished = false;
    }

    public final void setBaseCount(int baseCount)
    {
        this.baseCount = baseCount;
    }

    public final void setCurrentCount(int current)
    {
        this.current = current;

        // Only sets finished; a value below the target does not clear an earlier finished flag.
        if(this.current >= this.getBaseCount())
        {
            this.finished = true;
        }
    }

    public final void damage(int amount)
    {
        // finished is cleared first, so the subtraction starts from the stored current. For
        // example, 8 minus 3 leaves 5, and any result below 0 becomes 0.
        this.finished = false;
        this.current = this.getCurrentCount() - amount;

        if(this.current < 0)
        {
            this.current = 0;
        }
    }

    public final void repair(int amount)
    {
        if(this instanceof Veteran)
        {
            // The amount is scaled by (100 + passive)/100 and the result truncated. For example, a
            // passive of 20 with amount 10 and current 5 gives 17.
            this.current = (int)(((double)this.sector.totalPassiveSpecial() + 100.0D) / 100.0D * (double)amount + (double)this.current);
        }
        else if(this instanceof Vessel)
        {
            this.current = (int)(((double)this.sector.totalPassiveCoins() + 100.0D) / 100.0D * (double)amount + (double)this.current);
        }
        else
        {
            this.current += amount;
        }

        // Reaching the target goes through markFinished, so any overshoot is dropped and current
        // equals getBaseCount.
        if(this.current >= this.getBaseCount())
        {
            this.markFinished();
        }
    }

    @Override
    public final String getName()
    {
        return this.selected ? "(S) " + this.name : this.name;
    }
}
