/*
 * Holds a minimum, a maximum and a bonus figure, plus a list of typed StatBonus entries. Each
 * setBonus method adds one entry with a fixed type code (1 to 8, 10, or 20 to 22), but only for a
 * positive amount, so a zero leaves that type out. getBonusAmount scans the list and returns the
 * value of the first entry with the requested type, or 0 when there is none.
 */
package classical.gaming.EscapeToUnknown.items;

import java.util.ArrayList;
import java.util.Iterator;

public final class StatBonuses {
    
    private int minimum;
    private int maximum;
    private int bonus;
    
    private ArrayList bonuses = new ArrayList();
    
    public StatBonuses(int minimum, int maximum, int bonus) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.bonus = bonus;
    }
    
    private void addBonus(int type, int amt) {
        // Dropping zero and negative amounts means getBonusAmount gives 0 both for them and for
        // types never set; calling a setter twice adds a second entry of the same type.
        if (amt > 0) {
            bonuses.add(new StatBonus(this, type, amt));
        }
    }
    
    /**
     * The three figures are stored as ints and only widened to double by these getters.
     */
    public final double getMinimum() {
        return minimum;
    }
    
    public final void setBonusOne(int amount) {
        addBonus(1, amount);
    }
    
    public final double getMaximum() {
        return maximum;
    }
    
    public final void setBonusTwo(int amount) {
        addBonus(2, amount);
    }
    
    public final double getBonusValue() {
        return bonus;
    }
    
    public final void setBonusThree(int amount) {
        addBonus(3, amount);
    }
    
    /**
     * Returns the live list, so entries that callers add are also seen by getBonusAmount.
     */
    public final ArrayList getBonusList() {
        return bonuses;
    }
    
    public final void setBonusFour(int amount) {
        addBonus(4, amount);
    }
    
    public final void setBonusFive(int amount) {
        addBonus(5, amount);
    }
    
    public final void setBonusSix(int amount) {
        addBonus(6, amount);
    }
    
    public final void setBonusSeven(int amount) {
        addBonus(7, amount);
    }
    
    public final void setBonusEight(int amount) {
        addBonus(8, amount);
    }
    
    public final void setBonusTwentyTwo(int amount) {
        addBonus(22, amount);
    }
    
    public final void setBonusTwentyOne(int amount) {
        addBonus(21, amount);
    }
    
    public final void setBonusTwenty(int amount) {
        addBonus(20, amount);
    }
    
    public final void setBonusTen(int amount) {
        addBonus(10, amount);
    }
    
    /**
     * A linear scan in which only the first entry counts: setBonusOne(5) followed by
     * setBonusOne(7) makes getBonusAmount(1) return 5.
     */
    public final int getBonusAmount(int type) {
        int ret = 0;
        Iterator iter = bonuses.iterator();
        while (iter.hasNext()) {
            StatBonus entry = (StatBonus)iter.next();
            if (entry.getType() == type) {
                ret = entry.getValue();
                break;
            }
        }
        
        return ret;
    }
    
}
