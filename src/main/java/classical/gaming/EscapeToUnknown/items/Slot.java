/*
 * Describes one slot by an index into a Weapon provider's stat tables. The bounds, average and
 * range value are read from the provider at that index on each call rather than stored, so they
 * follow any change in the provider. Kind, base and level are fixed at construction. Only
 * getScaledValue reads the owner's character stats, and only for one kind code.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.save.GameState;

public final class Slot {
    
    private int kind;
    private RefitModel item;
    private Weapon provider;
    private int index;
    private int base;
    private GameState owner;
    private int level;
    
    public Slot(GameState owner, RefitModel item, Weapon provider, int kind, int index, int base, int level) {
        this.owner = owner;
        this.item = item;
        this.provider = provider;
        this.kind = kind;
        this.index = index;
        this.base = base;
        this.level = level;
    }
    
    public final int getWeight() {
        return provider.getRemainingAmmo();
    }
    
    public final int getCapacity() {
        // Returns the same index the stat getters below use to read from the provider.
        return index;
    }
    
    public final int getBase() {
        return base;
    }
    
    public final int getLowerBound() {
        return provider.getPrimaryStat(index);
    }
    
    public final int getUpperBound() {
        return provider.getTertiaryStat(index);
    }
    
    public final int getScaledValue() {
        int stat = provider.getRangeStat(index);
        double mod = 1.0D;
        // only this slot kind is scaled by the owner's bonus percent for the item
        if (kind == 888881) {
            // An effect of 25 and a range stat of 40 give 1.25 × 40 = 50; the cast truncates
            // toward zero, and any other kind keeps a factor of 1.
            mod = (owner.getCharacterStats().effectForCode(item.getCombatItemCode()) + 100.0D) / 100.0D;
        }
        return (int)(mod * stat);
    }
    
    public final int getAverage() {
        return provider.getSecondaryStat(index);
    }
    
    public final int getProviderCapacity() {
        return provider.getLevel();
    }
    
    public final int getLevel() {
        return level;
    }
    
}
