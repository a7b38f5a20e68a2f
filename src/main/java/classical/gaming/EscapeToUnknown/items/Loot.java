/*
 * Describes a loot item with a level range, a set of stat bonus figures, reward figures and
 * several flags, plus lists of fit restrictions and bonus modifiers. Setters fill the fields while
 * an item is being defined. getBonuses later turns the bonus and reward figures into a StatBonuses
 * object, builds it once and caches it. Items sort by the midpoint of their level range, and
 * getRoundedLevel rounds that midpoint for display through getDescription2. The flags can only be
 * set, never cleared, by the methods here.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.combat2.ModuleType;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.HitTest;

import java.util.ArrayList;
import java.util.Iterator;

public class Loot extends GameItem implements Comparable {
    
    /**
     * Null until the first getBonuses call; after that, later setStats, setRewards or
     * setSpawnWindow calls no longer change what getBonuses returns.
     */
    protected StatBonuses stats = null;
    
    protected int minLevel;
    protected int maxLevel;
    
    protected int bonusOne;
    protected int bonusTwo;
    protected int bonusThree;
    protected int bonusFour;
    protected int bonusFive;
    protected int bonusSix;
    protected int bonusSeven;
    protected int bonusEight;
    protected int bonusTen;
    
    protected int rewardMin;
    protected int rewardMax;
    protected int rewardBonus;
    
    protected boolean opened;
    protected boolean claimed;
    protected boolean revealed;
    
    private int tier;
    private boolean active;
    private ModuleType lootSource;
    
    
    private ArrayList pool = new ArrayList();
    private ArrayList extras = new ArrayList();
    private ArrayList slots = new ArrayList();
    private int index2;
    
    
    private ArrayList effects = new ArrayList();
    
    private ArrayList modifiers = new ArrayList();
    
    private int bonusTwenty;
    private int bonusTwentyOne;
    private int bonusTwentyTwo;
    
    private boolean collected;
    
    public Loot(CharacterStats stats, Assets assets, StatsFactory statsFactory, int minLevel, int maxLevel, String name, int tier, String text) {
        super(stats, assets, statsFactory, text, name, tier);
        
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.tier = tier;
        this.active = false;
        this.index2 = -1;
        this.bonusOne = 0;
        this.bonusTwo = 0;
        this.bonusThree = 0;
        this.bonusFour = 0;
        this.bonusFive = 0;
        this.bonusSix = 0;
        this.bonusSeven = 0;
        this.bonusEight = 0;
        this.bonusTen = 0;
        this.bonusTwenty = 0;
        this.bonusTwentyOne = 0;
        this.bonusTwentyTwo = 0;
        this.rewardMin = 0;
        this.rewardMax = 0;
        this.rewardBonus = 0;
        this.opened = false;
        this.claimed = false;
        this.revealed = false;
        this.collected = false;
        // A bad range is only logged and the item is still built; a valid range needs 1 ≤ minLevel
        // ≤ maxLevel ≤ 10, so min 3 and max 2, or max 11, logs an error.
        if (minLevel > maxLevel || maxLevel > 10 || minLevel <= 0) DebugLog.logErrorInfo("Error Loot with desc: " + text + " has loot levels wrong min: " + minLevel + " max: " + maxLevel);
    }
    
    private double getAverageLevel() {
        // Used only for ordering: min 3 and max 6 give 4.5.
        return (double)(maxLevel + minLevel) / 2.0D;
    }
    
    @Override
    public final int getId() {
        return tier;
    }
    
    /**
     * These three values reach StatBonuses as types 20, 21 and 22, and only if they are positive.
     */
    public final void setSpawnWindow(int s1, int s2, int spawnLo) {
        bonusTwenty = s1;
        bonusTwentyOne = s2;
        bonusTwentyTwo = spawnLo;
    }
    
    /**
     * The nine values become StatBonus entries of types 1 to 8 and 10 in getBonuses; a zero or
     * negative value leaves that type out.
     */
    public final void setStats(int str, int stam, int res, int affinity, int techSlots, int surgeSlots, int powerSlots, int specialSlots, int cargo) {
        bonusOne = str;
        bonusTwo = stam;
        bonusThree = res;
        bonusFour = affinity;
        bonusFive = techSlots;
        bonusSix = surgeSlots;
        bonusSeven = powerSlots;
        bonusEight = specialSlots;
        bonusTen = cargo;
    }
    
    public final void setSource(ModuleType lootSource) {
        this.lootSource = lootSource;
    }
    
    /**
     * getModifiers returns this same list, so anything a caller adds there also changes this item.
     */
    public final void addModifier(Bonus mod) {
        modifiers.add(mod);
    }
    
    public final void addEffect(FitRestriction effect) {
        effects.add(effect);
    }
    
    public final void setRewards(int min, int max, int luck) {
        rewardMin = min;
        rewardMax = max;
        rewardBonus = luck;
    }

    // The names BuildingCatalog.populateItems and buildWeapons use for the setters of this class.
    final void addFitRestriction(FitRestriction effect) { addEffect(effect); }
    final void addBonus(Bonus mod) { addModifier(mod); }
    final void setCost(int str, int stam, int res, int affinity, int techSlots, int surgeSlots, int powerSlots, int specialSlots, int cargo) { setStats(str, stam, res, affinity, techSlots, surgeSlots, powerSlots, specialSlots, cargo); }
    final void setMassPowerAndPrice(int min, int max, int luck) { setRewards(min, max, luck); }
    final void setModuleType(ModuleType lootSource) { setSource(lootSource); }
    final void setCategoryId(int v) { setIconId(v); }
    final void setIconCode(int v) { setIndex(v); }
    final void setPurchasable() { markOpened(); }
    final void markWeaponModification() { markClaimed(); }
    final void markWeaponOnly() { markRevealed(); }
    final void setStaffRequirement(int s1, int s2, int spawnLo) { setSpawnWindow(s1, s2, spawnLo); }
    final void setStackable() { markCollected(); }
    
    public String getDescription2() {
        return HitTest.formatLevel(getRoundedLevel());
    }
    
    /**
     * Throws ClassCastException for a non-Loot argument. Ranges 2 to 4 (3.0) sort before 1 to 6
     * (3.5), and ranges with equal midpoints, such as 1 to 5 and 3 to 3, compare as 0.
     */
    @Override
    public int compareTo(Object obj) {
        Loot other = (Loot)obj;
        return Double.compare(this.getAverageLevel(), other.getAverageLevel());
    }
    
    public int getMinLevel() {
        return minLevel;
    }
    
    public int getMaxLevel() {
        return maxLevel;
    }
    
    public final void markCollected() {
        collected = true;
    }
    
    public final boolean isCollected() {
        return collected;
    }
    
    public final StatBonuses getBonuses() {
        if (stats == null) {
            // Built from the fields as they are at the first call; each setter drops amounts of 0
            // or less, so only positive bonuses end up in the list.
            stats = new StatBonuses(rewardMax, rewardMin, rewardBonus);
            stats.setBonusOne(bonusOne);
            stats.setBonusTwo(bonusTwo);
            stats.setBonusThree(bonusThree);
            stats.setBonusFour(bonusFour);
            stats.setBonusFive(bonusFive);
            stats.setBonusSix(bonusSix);
            stats.setBonusSeven(bonusSeven);
            stats.setBonusEight(bonusEight);
            stats.setBonusTwentyTwo(bonusTwentyTwo);
            stats.setBonusTwentyOne(bonusTwentyOne);
            stats.setBonusTwenty(bonusTwenty);
            stats.setBonusTen(bonusTen);
        }
        return stats;
    }
    
    public final int getRewardMin() {
        return rewardMin;
    }
    
    public final int getRewardMax() {
        return rewardMax;
    }
    
    public final int getRewardBonus() {
        return rewardBonus;
    }
    
    /**
     * Returns the live list, so callers see later addEffect calls and can change it.
     */
    public final ArrayList<FitRestriction> getEffects() {
        return effects;
    }
    
    public final ArrayList<Bonus> getModifiers() {
        return modifiers;
    }
    
    public final ModuleType getSource() {
        return lootSource;
    }
    
    public final void markOpened() {
        opened = true;
    }
    
    public final boolean isOpened() {
        return opened;
    }
    
    public final void markClaimed() {
        claimed = true;
    }
    
    public final boolean isClaimed() {
        return claimed;
    }
    
    public final void markRevealed() {
        revealed = true;
    }
    
    public final boolean isRevealed() {
        return revealed;
    }
    
    public final int getRoundedLevel() {
        // Math.round rounds halves up: min 3 and max 6 give 4.5, which becomes 5, and min 1 and
        // max 2 give 1.5, which becomes 2.
        return (int)Math.round((double)(maxLevel + minLevel) / 2.0D);
    }
    
    public final boolean hasFlagEffect() {
        boolean flag = false;
        Iterator iter = effects.iterator();
        while (iter.hasNext()) {
            FitRestriction effect = (FitRestriction)iter.next();
            // Matches by code rather than by identity, so any restriction carrying the same code
            // counts; it stops at the first match, and an empty list gives false.
            if (effect.getCode() == FitRestriction.uniquePerSlotLine.getCode()) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    
}
