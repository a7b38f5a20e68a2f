/*
 * Pairs a bonus type code with its amount and never changes after construction;
 * StatBonuses.addBonus creates it, passes itself as owner and only does so for positive amounts.
 */
package classical.gaming.EscapeToUnknown.items;

public final class StatBonus {
    
    private int type;
    private int value;
    final StatBonuses owner;
    
    public StatBonus(StatBonuses owner, int type, int amt) {
        this.owner = owner;
        this.type = type;
        this.value = amt;
    }
    
    public final int getType() {
        return type;
    }
    
    public final int getValue() {
        return value;
    }
    
}
