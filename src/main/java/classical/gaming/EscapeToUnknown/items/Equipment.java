package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.assets.Assets;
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
        // Only a Rifle scales range by passive evasion, e.g. evasion 20 and range 50 give 60.
        // Range is -1 until setRange is called.
        return (int)((this instanceof Rifle ? (playerStats.totalPassiveEvasion() + 100.0D) / 100.0D : 1.0D) * range);
    }
    
    /**
     * These fields start at -1 and keep that value until their setter is called.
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
        // Scales the multiplier by passive accuracy and truncates, e.g. accuracy 25 and multiplier
        // 40 give 50.
        return (int)((double)(playerStats.totalPassiveAccuracy() + 100.0D) / 100.0D * multiplier);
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
     * Sets the special flag inherited from the parent class.
     */
    public final void markFlagged() {
        special = true;
    }
    
}
