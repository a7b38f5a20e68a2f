/*
 * Adds no members to Ship. Ship and Unit test for this class when computing strength, the defense
 * ratio and repair progress.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class Veteran extends Ship
{
    public Veteran(GameState game, Assets assets, String name, String key, int id, boolean flagged, ShipType type)
    {
        super(game, assets, name, key, id, flagged, type);
    }
}
