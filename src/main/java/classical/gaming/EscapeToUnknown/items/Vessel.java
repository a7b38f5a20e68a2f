package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.loot.UnitIds;

public class Vessel extends Ship {
    
    public Vessel(GameState state, Assets assets, String name, String text, int value, boolean converts, ShipType shipType) {
        super(state, assets, name, text, value, converts, shipType);
    }
    
    /**
     * True if this id appears in ItemIds.itemIdGroup2 or UnitIds.GROUP_B. The final return is
     * reached only when neither holds it, so it is always false.
     */
    public final boolean isInFirstGroup() {
        boolean val = false;
        for (int i = 0; i < ItemIds.itemIdGroup2.length; i++) {
            if (ItemIds.itemIdGroup2[i] == this.getId()) return true;
        }
        for (int i = 0; i < UnitIds.GROUP_B.length; i++) {
            if (UnitIds.GROUP_B[i] == this.getId()) return true;
        }
        return val;
    }
    
    /**
     * True if this id appears in ItemIds.itemIdGroup1 or UnitIds.GROUP_A, and false
     * otherwise.
     */
    public final boolean isInSecondGroup() {
        boolean val = false;
        for (int i = 0; i < ItemIds.itemIdGroup1.length; i++) {
            if (ItemIds.itemIdGroup1[i] == this.getId()) return true;
        }
        for (int i = 0; i < UnitIds.GROUP_A.length; i++) {
            if (UnitIds.GROUP_A[i] == this.getId()) return true;
        }
        return val;
    }
    
}
