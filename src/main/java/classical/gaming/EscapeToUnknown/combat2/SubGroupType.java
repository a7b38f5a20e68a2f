/*
 * Lists nine ship group divisions: two small craft kinds, three warship classes and four defense
 * kinds.
 */
package classical.gaming.EscapeToUnknown.combat2;

// Division of ship groups

enum SubGroupType
{
	SUB_GROUP_SQUADRON_FIGHTERS,
	SUB_GROUP_BOMBERS,

	SUB_GROUP_FRIGATE,
	SUB_GROUP_ASSAULT_CRUISER,
	SUB_GROUP_HEAVY_SHIPS,

	SUB_GROUP_DEFENSE_SMALL,
	SUB_GROUP_DEFENSE_MEDIUM,
	SUB_GROUP_DEFENSE_LARGE,
	SUB_GROUP_DEFENSE_PLANET_SHIELD;
}
