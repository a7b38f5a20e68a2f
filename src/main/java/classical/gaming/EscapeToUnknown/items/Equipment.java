/*
 * Stores five numeric figures, each -1 until set, and three flags that can only be set, and
 * derives scaled values from them using the sector's passive bonuses. The class type decides how
 * range is read. For a Rifle it is income and is scaled by passive evasion. For anything else it
 * is mining capacity and is left unscaled. The package-private aliases at the end let catalog code
 * set these figures, and some inherited ones, under other names, with several names sharing one
 * field.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;

public class Equipment extends Unit {
    
    public Equipment(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text, int model) {
        super(stats, assets, statsFactory, name, text, model);
    }
    
    @Override
    public final boolean isSelected() {
        return selected;
    }
    
    public final int getAdjustedRange() {
        // Only a Rifle scales range, by (totalPassiveEvasion + 100) / 100: evasion 20 and range 50
        // give 1.2 × 50 = 60. Other kinds return range as is, and an unset range stays -1.
        return (int)((this instanceof Rifle ? (sector.totalPassiveEvasion() + 100.0D) / 100.0D : 1.0D) * range);
    }
    
    /**
     * These defaults of -1 mean the figure was never set, and the getters return -1 until a setter
     * runs.
     */
    protected int rank = -1;
    
    protected int range = -1;
    
    protected double multiplier = -1;
    
    protected int count = -1;
    
    protected int limit = -1;
    
    public final void setRank(int val) {
        rank = val;
    }
    
    public final int getRank() {
        return rank;
    }
    
    public final void setRange(int val) {
        range = val;
    }
    
    public final int getScaledMultiplier() {
        // Applies to every Equipment, not only Rifle: passive accuracy 50 and multiplier 30 give
        // 1.5 × 30 = 45, and the cast truncates toward zero.
        return (int)((double)(sector.totalPassiveAccuracy() + 100.0D) / 100.0D * multiplier);
    }
    
    public final void setMultiplier(int val) {
        multiplier = val;
    }
    
    public final int getCount() {
        return count;
    }
    
    public final void setCount(int val) {
        count = val;
    }
    
    public final int getLimit() {
        return limit;
    }
    
    public final void setLimit(int val) {
        limit = val;
    }
    
    /**
     * The mining rate of a mining post. Mining posts and trading centers both keep their output in
     * range; a trading center (Rifle) mines nothing.
     */
    public final int getMiningCapacity() {
        return this instanceof Rifle ? 0 : range;
    }
    
    /**
     * A trading center's income per million colonists, before the trade bonus; other buildings
     * earn nothing.
     */
    public final int getIncomeRate() {
        return this instanceof Rifle ? range : 0;
    }
    
    /**
     * Research points before the bonuses (getScaledMultiplier applies the passive one).
     */
    public final int getResearchOutput() {
        return (int) multiplier;
    }
    
    private boolean equipped = false;
    
    public final void markEquipped() {
        this.equipped = true;
    }
    
    public final boolean isEquipped() {
        return equipped;
    }
    
    protected boolean marked = false;
    
    public final void markMarked() {
        marked = true;
    }
    
    public final boolean isMarked() {
        return marked;
    }
    
    /**
     * Sets the inherited special field; like the other mark methods it has no way back to false.
     */
    public final void markFlagged() {
        special = true;
    }

    // The names BuildingCatalog.populateBuildings uses for the setters above.
    final void setCost(int v) { setBaseCount(v); }
    final void setUpgrade(int posX, int posY) { setPosition(posX, posY); }
    final void setId(int v) { setIconId(v); }
    final void markAutoBuild() { markFlagged(); }
    final void markHidden() { markMarked(); }
    final void markRemote() { markEquipped(); }
    final void setAlwaysVisible() { select(); }
    final void setPopulationGrowth(int v) { setRank(v); }
    final void setResearchCost(int v) { setMultiplier(v); }
    final void setEducation(int v) { setCount(v); }
    /**
     * setIncome and setMiningRate both write range, and getIncomeRate or getMiningCapacity returns
     * it depending on whether this is a Rifle.
     */
    final void setIncome(int v) { setRange(v); }
    final void setMiningRate(int v) { setRange(v); }
    
}
