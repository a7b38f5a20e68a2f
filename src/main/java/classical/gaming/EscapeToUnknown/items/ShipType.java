/*
 * Lists the kinds of ship. Ship stores the value given at construction and returns it from
 * getType, without reading it further.
 */
package classical.gaming.EscapeToUnknown.items;

public enum ShipType
{
    BASIC_FIGHTER,
    HEAVY_FIGHTER,
    BOMBER,
    LIGHT_FIGHTER,
    DESTROYER,
    CRUISER,
    ASSAULT_CRUISER,
    HEAVY_CRUISER,
    COMMAND_SHIP,
    BATTLE_SHIP,
    TITAN,
    DOOMSTAR,
    LASER_DEFENSE_SMALL,
    LASER_DEFENSE_MEDIUM,
    LASER_DEFENSE_LARGE,
    LASER_DEFENSE_HUGE,
    PROJECTILE_DEFENSE_SMALL,
    PROJECTILE_DEFENSE_MEDIUM,
    PROJECTILE_DEFENSE_LARGE,
    PROJECTILE_DEFENSE_HUGE,
    BATTLESTATION,
    PLANET_SHIELD,
    MOTHERSHIP
}
