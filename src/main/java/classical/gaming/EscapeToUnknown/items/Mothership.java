package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.assets.Assets;
import classical.gaming.EscapeToUnknown.core.Ruleset;
import classical.gaming.EscapeToUnknown.state.GameState;

public final class Mothership extends Vessel {
    
    private Ruleset rules;
    
    public Mothership(Ruleset rules, GameState state, Assets assets, String name, String text) {
        // Motherships always have value 99999, converts set to true, and the MOTHERSHIP type.
        super(state, assets, name, text, 99999, true, ShipType.MOTHERSHIP);
        this.rules = rules;
    }
    
    @Override
    public final int getStrength() {
        // (level + level²/5) × 100, scaled by the rule's percent bonus and truncated. For example,
        // level 5 with bonus 0 gives 1000, and with bonus 20 gives 1200.
        return (int)((double)((double)level + (double)level * level / 5.0D) * 100.0D * (rules.getStrengthBonus() + 100.0D) / 100.0D);
    }
    
    public final double getDamageBonus() {
        return rules.getDamageBonus();
    }
    
    @Override
    public final int getMaxRange() {
        return rules.getMaxRange();
    }
    
}
