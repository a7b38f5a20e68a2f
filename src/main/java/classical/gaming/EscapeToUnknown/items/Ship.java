/*
 * Models a single ship, or a stack of identical ships, in combat. Hull, shield and armor are
 * percentages capped at 100, and count against maxCount tracks how many members of a stack remain.
 * getStats replaces Unit's cached ModifierSet with one that adds values from
 * UnitStats.computeStats and a refit discount. Those stats decide what applyDamage charges against
 * a StatsFactory when attack restores health or refills a stack. setHull turns an emptied hull
 * into the loss of one stack member, or into the ship's death when only one is left.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.refit.UnitStats;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class Ship extends Unit
{
    private GameState game;

    /**
     * Hull, shield and armor are per-member percentages; the setters cap them at 100 but do not
     * raise them to 0.
     */
    protected float hull;
    private float shield;
    protected float armor;
    protected int kills;
    protected int damageTaken;
    protected boolean alive;

    /**
     * maxCount is the full stack size and count is the number of members left. A maxCount of 1
     * switches attack and the Fleet averages into their per-percentage mode.
     */
    protected int maxCount;
    protected int count;

    protected int evasion;
    protected int rank;
    protected int repairs;
    protected int reserve;

    protected boolean flagged;
    protected int level;
    protected int slots;
    protected int power;
    private int maxRange;
    private int typeId;
    private int classId;

    private int speedBonus;
    private int attackBonus;
    protected int capacity;
    private int minFleet;
    private int maxFleet;
    private ShipType type;

    /**
     * Everything starts at full health and at 1. setMaxCount, setLayout, setFleetLimits and
     * setBonuses replace these defaults. The sector and the stats factory come from the game
     * state.
     */
    public Ship(GameState game, Assets assets, String name, String key, int id, boolean flagged, ShipType type)
    {
        super(game.getCharacterStats(), assets, game.getStatsFactory(), name, key, id);
        this.game = game;
        this.hull = 100.0F;
        this.shield = 100.0F;
        this.armor = 100.0F;
        this.kills = 0;
        this.damageTaken = 0;
        this.alive = true;
        this.maxCount = 1;
        this.count = 1;
        this.evasion = 0;
        this.rank = 0;
        this.repairs = 0;
        this.reserve = 0;
        this.flagged = flagged;
        this.level = 1;
        this.slots = 1;
        this.power = 1;
        this.maxRange = 1;
        this.typeId = 1;
        this.classId = 1;
        this.speedBonus = 1;
        this.attackBonus = 1;
        this.capacity = 1;
        this.minFleet = 1;
        this.maxFleet = 1;
        this.type = type;
    }

    // Charges the given percentage of this ship's values, scaled by factor, if the resources suffice.
    private boolean applyDamage(double percent, StatsFactory resources, double factor)
    {
        // Each cost is the stat's getValue times percent/100 times factor. For example, attack 200
        // at 20% with factor 0.4 costs 16.
        double attackAmount = this.getStats().getValue(1) * (percent / 100.0D) * factor;
        double hpAmount = this.getStats().getValue(2) * (percent / 100.0D) * factor;
        double shieldAmount = this.getStats().getValue(3) * (percent / 100.0D) * factor;
        double armorAmount = this.getStats().getValue(4) * (percent / 100.0D) * factor;
        double speedAmount = this.getStats().getValue(5) * (percent / 100.0D) * factor;
        double rangeAmount = this.getStats().getValue(6) * (percent / 100.0D) * factor;
        double fuelAmount = this.getStats().getValue(7) * (percent / 100.0D) * factor;
        double costAmount = this.getStats().getValue(8) * (percent / 100.0D) * factor;
        double levelBonusAmount = this.getStats().getValue(10) * (percent / 100.0D) * factor;
        // Nothing is consumed unless hasResources accepts every amount, so a failed charge leaves
        // the resources unchanged. consumeResources takes three extra arguments, which are passed
        // as zero.
        boolean affordable = resources.hasResources(attackAmount, hpAmount, shieldAmount, armorAmount, speedAmount, rangeAmount, fuelAmount, costAmount, levelBonusAmount);

        if(affordable)
        {
            resources.consumeResources(attackAmount, hpAmount, shieldAmount, armorAmount, speedAmount, rangeAmount, fuelAmount, costAmount, 0.0D, 0.0D, 0.0D, levelBonusAmount);
        }

        return affordable;
    }

    public final int getSpeedBonus()
    {
        return this.speedBonus;
    }

    public final int getAttackBonus()
    {
        return this.attackBonus;
    }

    public int getStrength()
    {
        // Strength grows with the square of the level: level 5 gives (5 + 25/5) * 30 = 300. A
        // Veteran then gets 300 * 1.5 + 40 = 490 and a single non-Veteran ship gets 375; a
        // non-Veteran stack keeps 300.
        double combatStrength = ((double)this.level + (double)this.level * (double)this.level / 5.0D) * 30.0D;

        if(this instanceof Veteran)
        {
            combatStrength = combatStrength * 1.5D + 40.0D;
        }
        else if(this.maxCount == 1)
        {
            combatStrength += 75.0D;
        }

        return (int)combatStrength;
    }

    @Override
    public final ModifierSet getStats()
    {
        ModifierSet stats = (ModifierSet)Unit.statsCache.get(this.getId());

        // The cache entry, shared by id with Unit.getStats, is rebuilt when it is missing or when
        // either scale differs from the current ratios. It is also rebuilt when computeStats
        // returns a different StatBlock than the stored one, compared by reference.
        if(stats == null || stats.getScaleA() != this.getDefenseRatio() || UnitStats.computeStats(this.game, this) != stats.getUnitClass() || stats.getScaleB() != this.getRatio())
        {
            double discount = 1.0D;
            RefitModel refit = this.game.getModuleFactory().getSavedModel(this.getId());

            // A saved refit containing this code halves the costBase, timeBase and repairBase
            // inputs before the computed values are added. For example, costBase 9 plus reserve 2
            // becomes ceil(4.5 + 2) = 7.
            if(refit != null && refit.containsCode410040())
            {
                discount = 0.5D;
            }

            stats = new ModifierSet(this.getDefenseRatio(), this.getRatio());
            stats.setUnitClass(UnitStats.computeStats(this.game, this));
            // Each base field goes under the same type code that Unit.getStats uses, and a
            // computed value is added to it.
            stats.addAttack(this.attackBase + UnitStats.computeStats(this.game, this).getAttack());
            stats.addHp(this.defenseBase + UnitStats.computeStats(this.game, this).getDefense());
            stats.addShield(this.shieldBase + UnitStats.computeStats(this.game, this).getHealth());
            stats.addArmor(this.speedBase + UnitStats.computeStats(this.game, this).getShield());
            stats.addSpeed(this.rangeBase + UnitStats.computeStats(this.game, this).getArmor());
            stats.addRange(this.armorBase + UnitStats.computeStats(this.game, this).getEnergy());
            stats.addFuel(this.hpBase + UnitStats.computeStats(this.game, this).getPower());
            stats.addCost(this.fuelBase + UnitStats.computeStats(this.game, this).getSpeed());
            stats.addTime((int)Math.ceil((double)this.costBase * discount + (double)UnitStats.computeStats(this.game, this).getReserve()));
            stats.addRepair((int)Math.ceil((double)this.timeBase * discount + (double)UnitStats.computeStats(this.game, this).getBonus()));
            stats.addBonus((int)Math.ceil((double)this.repairBase * discount + (double)UnitStats.computeStats(this.game, this).getAmmo()));
            stats.addBonusWithLevel(this.bonusA + UnitStats.computeStats(this.game, this).getRange(), this.bonusB);
            // Capacity includes the computed count, and getBaseCount returns it. As a result,
            // Unit's progress target (health percent, finish threshold) is this larger value for
            // ships.
            stats.setCapacity(this.baseCount + UnitStats.computeStats(this.game, this).getCount());
            Unit.statsCache.put(this.getId(), stats);
        }

        return stats;
    }

    public final Attributes getBaseStats()
    {
        Attributes attributes = new Attributes();
        attributes.setStatOne(this.attackBase);
        attributes.setStatTwo(this.defenseBase);
        attributes.setStatThree(this.shieldBase);
        attributes.setStatFour(this.speedBase);
        attributes.setStatFive(this.rangeBase);
        attributes.setStatSix(this.armorBase);
        attributes.setStatSeven(this.hpBase);
        attributes.setStatEight(this.fuelBase);
        return attributes;
    }

    @Override
    public final int getBaseCount()
    {
        return this.getStats().getCapacity();
    }

    /**
     * Returns the raw baseCount field, without the computed addition that getBaseCount includes.
     */
    public final int getRange()
    {
        return this.baseCount;
    }

    public final ShipType getType()
    {
        return this.type;
    }

    public final void setShield(float shield)
    {
        if(shield > 100.0F)
        {
            this.shield = 100.0F;
        }
        else
        {
            this.shield = shield;
        }
    }

    public final void setRepairs(int repairs)
    {
        this.repairs = repairs;
    }

    public final void setFleetLimits(int capacity, int minFleet, int maxFleet)
    {
        this.capacity = capacity;
        this.minFleet = minFleet;
        this.maxFleet = maxFleet;
    }

    public final void setLayout(int slots, int power, int maxRange, int typeId)
    {
        this.slots = slots;
        this.power = power;
        this.maxRange = maxRange;
        this.typeId = typeId;
    }

    /**
     * A short stack resets its percentages to 100. Only while the sector effect is active is a
     * share of maxCount added and charged at 0.4 times costFactor; otherwise nothing is charged
     * and true is returned. A full stack of more than one resets to 100 with no charge. A single
     * ship gains up to percent in shield and in hull, and each gain is charged separately.
     */
    public final boolean attack(StatsFactory resources, float percent, double costFactor)
    {
        boolean success = true;

        if(this.count < this.maxCount)
        {
            this.shield = 100.0F;
            this.hull = 100.0F;
            this.armor = 100.0F;

            if(this.sector.hasEffect())
            {
                // Example: maxCount 10, count 7 and percent 25 give 2 (2.5 truncated), charged as
                // 20% of the stats. A result of 0 is raised to 1, and at percent 50 the 5 would be
                // cut to the 3 missing.
                int added = (int)((double)this.maxCount * ((double)percent / 100.0D));

                if(added <= 0)
                {
                    added = 1;
                }

                if(this.count + added > this.maxCount)
                {
                    added = this.maxCount - this.count;
                }

                if(this.applyDamage((double)added / (double)this.maxCount * 100.0D, resources, 0.4D * costFactor))
                {
                    this.count += added;
                }
                else
                {
                    success = false;
                }
            }
        }
        else
        {
            if(this.maxCount > 1)
            {
                this.shield = 100.0F;
                this.hull = 100.0F;
                this.armor = 100.0F;
            }
            else
            {
                float shieldGain;

                // Both gains are capped at what is missing. For example, shield 90, hull 60 and
                // percent 30 give a shield gain of 10 and a hull gain of 30.
                if((double)(this.shield + percent) > 100.0D)
                {
                    shieldGain = 100.0F - this.shield;
                }
                else
                {
                    shieldGain = percent;
                }

                if((double)(this.hull + percent) > 100.0D)
                {
                    percent = 100.0F - this.hull;
                }

                // A failed shield charge only skips the shield gain. The hull charge is attempted
                // either way, and success depends on it alone.
                if(this.applyDamage((double)shieldGain, resources, 0.08D * costFactor))
                {
                    this.shield += shieldGain;
                }

                if(this.applyDamage((double)percent, resources, 0.2D * costFactor))
                {
                    this.hull += percent;
                }
                else
                {
                    success = false;
                }
            }
        }

        return success;
    }

    public final float getHull()
    {
        return this.hull;
    }

    /**
     * A value below 0.001, negatives included, costs one stack member and refills all three
     * percentages to 100. With one member left, the ship is zeroed, its count is set to 0 and it
     * is marked dead.
     */
    public final void setHull(float hull)
    {
        if(hull > 100.0F)
        {
            this.hull = 100.0F;
        }
        else if((double)hull < 0.001D)
        {
            if(this.count > 1)
            {
                --this.count;
                this.hull = 100.0F;
                this.shield = 100.0F;
                this.armor = 100.0F;
            }
            else
            {
                this.hull = 0.0F;
                this.shield = 0.0F;
                this.armor = 0.0F;
                this.hull = 0.0F;
                this.count = 0;
                this.alive = false;
            }
        }
        else
        {
            this.hull = hull;
        }
    }

    public final void setRank(int rank)
    {
        this.rank = rank;
    }

    public final void setBonuses(int classId, int speedBonus, int attackBonus)
    {
        this.classId = classId;
        this.speedBonus = speedBonus;
        this.attackBonus = attackBonus;
    }

    public final float getShield()
    {
        return this.shield;
    }

    public final void setArmor(float armor)
    {
        // NaN is stored as 0, and only the upper end is clamped.
        this.armor = Float.isNaN(armor) ? 0.0F : armor;

        if(this.armor > 100.0F)
        {
            this.armor = 100.0F;
        }
    }

    public final void setReserve(int reserve)
    {
        this.reserve = reserve;
    }

    public final int getReserve()
    {
        return this.reserve;
    }

    public final int getRank()
    {
        return this.rank;
    }

    public final void setKills(int kills)
    {
        this.kills = kills;
    }

    public final void setDamageTaken(int damageTaken)
    {
        this.damageTaken = damageTaken;
    }

    public final int getDamageTaken()
    {
        return this.damageTaken;
    }

    /**
     * The value is clamped to the current maxCount, and setMaxCount itself resets count to the
     * full stack, so setCount takes effect only after setMaxCount.
     */
    public final void setCount(int count)
    {
        this.count = count;

        if(this.count > this.maxCount)
        {
            this.count = this.maxCount;
        }
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    public final float getArmor()
    {
        return this.armor;
    }

    public final void destroy()
    {
        this.alive = false;
    }

    /**
     * Any damage to hull or shield needs repair; armor is not checked. A healthy but short stack
     * needs repair only while the sector effect is active, which is also when attack can refill
     * it.
     */
    public final boolean needsRepair()
    {
        boolean needed = true;

        if(this.hull < 100.0D || this.shield < 100.0D)
        {
            needed = true;
        }
        else if(this.count < this.maxCount)
        {
            if(!this.sector.hasEffect())
            {
                needed = false;
            }
        }
        else
        {
            needed = false;
        }

        return needed;
    }

    /**
     * A stack can fight only while the sector effect is active; a single ship always can.
     */
    public final boolean canFight()
    {
        return this.maxCount <= 1 || this.sector.hasEffect();
    }

    public final int getRepairs()
    {
        return this.repairs;
    }

    public final int getEvasion()
    {
        return this.evasion;
    }

    public final int getMaxCount()
    {
        return this.maxCount;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final boolean isFlagged()
    {
        return this.flagged;
    }

    public final int getCapacity()
    {
        return this.capacity;
    }

    public final int getMinFleet()
    {
        return this.minFleet;
    }

    public final int getMaxFleet()
    {
        return this.maxFleet;
    }

    public final int getLevel()
    {
        return this.level;
    }

    public final int getSlots()
    {
        return this.slots;
    }

    public final int getPower()
    {
        return this.power;
    }

    public final int getTypeId()
    {
        return this.typeId;
    }

    public int getMaxRange()
    {
        return this.maxRange;
    }

    public final int getClassId()
    {
        return this.classId;
    }

    public final boolean isAlive()
    {
        return this.alive;
    }

    public final int getKills()
    {
        return this.kills;
    }

    public final void setEvasion(int evasion)
    {
        this.evasion = evasion;
    }

    /**
     * Also refills count to the new maximum, discarding any earlier losses.
     */
    public final void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
        this.count = maxCount;
    }
}
