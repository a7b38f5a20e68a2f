/*
 * Equipment subclass with no members of its own; its constructor forwards every argument
 * unchanged, and Equipment gives it none of the special handling it gives Rifle.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;

public class Tool extends Equipment {

    public Tool(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text, int model) {
        super(stats, assets, statsFactory, name, text, model);
    }
    
    
}
