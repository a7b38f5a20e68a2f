/*
 * Adds no members of its own; Equipment's instanceof checks make a Rifle's range count as income
 * instead of mining capacity and scale it by passive evasion.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;

public final class Rifle extends Equipment {

    public Rifle(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text, int model) {
        super(stats, assets, statsFactory, name, text, model);
    }

}
