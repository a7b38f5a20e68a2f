package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.assets.Assets;
import classical.gaming.EscapeToUnknown.state.GameState;
import classical.gaming.EscapeToUnknown.units.UnitIds;

public class Vessel extends Ship {
    
    public Vessel(GameState state, Assets assets, String name, String text, int value, boolean converts, ShipType shipType) {
        super(state, assets, name, text, value, converts, shipType);
    }
    
    /**
     * True if this id appears in ItemIds.itemIdGroup2 or UnitIds.unitIdGroup2. The final return is
     * reached only when neither holds it, so it is always false.
     */
    public final boolean isInFirstGroup() {
        boolean val = false;
        for (int i = 0; i < ItemIds.itemIdGroup2.length; i++) {
            if (ItemIds.itemIdGroup2[i] == this.getId()) return true;
        }
        for (int i = 0; i < UnitIds.unitIdGroup2.length; i++) {
            if (UnitIds.unitIdGroup2[i] == this.getId()) return true;
        }
        return val;
    }
    
    /**
     * True if this id appears in ItemIds.itemIdGroup1 or UnitIds.unitIdGroup1, and false
     * otherwise.
     */
    public final boolean isInSecondGroup() {
        boolean val = false;
        for (int i = 0; i < ItemIds.itemIdGroup1.length; i++) {
            if (ItemIds.itemIdGroup1[i] == this.getId()) return true;
        }
        for (int i = 0; i < UnitIds.unitIdGroup1.length; i++) {
            if (UnitIds.unitIdGroup1[i] == this.getId()) return true;
        }
        return val;
    }
    
}
