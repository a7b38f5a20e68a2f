/*
 * Equipment subclass that adds nothing except passing a fixed model value of 52 to the parent
 * instead of taking one from the caller.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;

public class Sidearm extends Equipment {

    public Sidearm(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text) {
        super(stats, assets, statsFactory, name, text, 52);
    }

}
