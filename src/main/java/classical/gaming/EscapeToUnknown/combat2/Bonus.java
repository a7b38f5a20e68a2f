/*
 * Pairs a bonus kind with an integer amount and two flags, and holds the shared catalog of kinds
 * as static constants built once when the class initializes. Each constant is a BonusType with its
 * own integer id and a display description. Callers pick one of these constants and pass it to the
 * constructor together with the amount and the flags. A Bonus exposes its four values only through
 * getters and has no setters, so its contents stay as constructed.
 */
package classical.gaming.EscapeToUnknown.combat2;

public final class Bonus {
	// class to represent bonuses provided by modules, weapons, defense, etc.

	// all bonus types
	public static final BonusType POWER_OUTPUT = new BonusType(1, "Power output");
	/**
	 * Neither BonusType nor Bonus overrides equals, so two kinds are told apart by object
	 * identity, not by id or description; ids in this block run from 1 to 37 with 7 not assigned.
	 */
	public static final BonusType SHIELD_RECHARGE = new BonusType(2, "Shield recharge");
	public static final BonusType SHIELD_POINTS = new BonusType(3, "Shield points");
	public static final BonusType ENERGY_WEAPON_FIRST_HIT_DAMAGE = new BonusType(4, "Energy weapon first hit damage");
	public static final BonusType ALL_DAMAGE_REDUCTION = new BonusType(5, "All damage reduction");
	public static final BonusType MODIFIES_AVAILABLE_SPACE = new BonusType(6, "Modifies available space");
	public static final BonusType COMBAT_SPEED = new BonusType(8, "Combat speed");
	public static final BonusType EVASION_RATING = new BonusType(9, "Evasion rating");
	public static final BonusType FIRST_ROUND_COMBAT_SPEED = new BonusType(10, "First round combat speed");
	public static final BonusType ARMOR_POINTS = new BonusType(11, "Armor points");
	/**
	 * Has the same description as ARMOR_POINTS but is a separate object with id 12, so a reference
	 * check against ARMOR_POINTS does not match it; the same holds for every other _ALT constant
	 * and for WEAPON_RANGE_BONUS, which shares its text with WEAPON_RANGE_ALT.
	 */
	public static final BonusType ARMOR_POINTS_ALT = new BonusType(12, "Armor points");
	public static final BonusType ARMOR_DAMAGE_REDUCTION = new BonusType(13, "Armor damage reduction");
	public static final BonusType EVASION_RATING_AND_SPEED = new BonusType(14, "Evasion rating and speed");
	public static final BonusType ARMOR_RESISTANCES = new BonusType(15, "Armor resistances");
	public static final BonusType HULL_POINTS = new BonusType(16, "Hull points");
	public static final BonusType ENERGY_WEAPON_DAMAGE = new BonusType(17, "Energy weapon damage");
	public static final BonusType SHIELD_HALF_ARMOR_RESISTANCES = new BonusType(18, "Shield gains half of armor resistances");
	public static final BonusType SHIELD_POINTS_ALT = new BonusType(19, "Shield points");
	public static final BonusType MODIFIES_AVAILABLE_SPACE_ALT = new BonusType(20, "Modifies available space");
	public static final BonusType HULL_AND_ARMOR_POINTS = new BonusType(21, "Hull & armor points");
	public static final BonusType ATTACK_RATING = new BonusType(22, "Attack rating");
	public static final BonusType LASER_WEAPON_DAMAGE = new BonusType(23, "Laser weapon damage");
	public static final BonusType HULL_AND_ARMOR_REGENERATION = new BonusType(24, "Hull & armor regeneration");
	public static final BonusType SHIELD_DAMAGE_REDUCTION = new BonusType(25, "Shield damage reduction");
	public static final BonusType COMBAT_SPEED_ALT = new BonusType(26, "Combat speed");
	public static final BonusType EVASION_RATING_ALT = new BonusType(27, "Evasion rating");
	public static final BonusType HULL_POINTS_ALT = new BonusType(28, "Hull points");
	public static final BonusType COMMAND_POINTS = new BonusType(29, "Command points");
	public static final BonusType FREE_REPAIR = new BonusType(30, "Free repair");
	public static final BonusType EXPLORATION_SPEED = new BonusType(31, "Exploration speed");
	public static final BonusType WEAPON_RANGE = new BonusType(32, "Weapon range");
	public static final BonusType REDUCE_ENERGY_WEAPON_DAMAGE = new BonusType(33, "Reduce damage from energy weapons");
	public static final BonusType REDUCE_LASER_WEAPON_DAMAGE = new BonusType(34, "Reduce damage from laser weapons");
	public static final BonusType REDUCE_PROJECTILE_WEAPON_DAMAGE = new BonusType(35, "Reduce damage from projectile weapons");
	public static final BonusType REDUCE_EXPLOSIVE_WEAPON_DAMAGE = new BonusType(36, "Reduce damage from explosive weapons");
	/**
	 * The 50% appears only in the description text; the numeric amount of a Bonus of this kind is
	 * set separately by whoever constructs it, so the two are not tied together.
	 */
	public static final BonusType REDUCE_PROFESSIONAL_COST = new BonusType(37, "Reduces professional cost by 50%");
	
	/**
	 * This group takes ids 100 to 103 and is declared before the weapon group, whose ids resume at
	 * 38 and run to 55, so declaration order does not follow id order.
	 */
	public static final BonusType HIRE_RANDOM_LEADERS = new BonusType(100, "Chance to hire random leaders");
	public static final BonusType DAILY_INCOME = new BonusType(101, "Adds daily income");
	public static final BonusType RESEARCH_OUTPUT = new BonusType(102, "Adds research output");
	public static final BonusType UNLOCK_TECHNOLOGIES = new BonusType(103, "Unlocks technologies");
	
	// weapon bonuses
	public static final BonusType WEAPON_DAMAGE_VS_ARMOR = new BonusType(38, "Adds weapon damage vs armor");
	public static final BonusType IGNORE_ARMOR = new BonusType(39, "Ignores armor");
	public static final BonusType WEAPON_DAMAGE = new BonusType(40, "Adds weapon damage");
	public static final BonusType WEAPON_ATTACK_RATING = new BonusType(41, "Adds weapon attack rating");
	public static final BonusType WEAPON_DAMAGE_VS_HULL = new BonusType(42, "Adds weapon damage vs hull");
	public static final BonusType HALVE_ATTACK_RATING = new BonusType(43, "Halves attack rating");
	public static final BonusType TRIPLE_FIRING_SPEED = new BonusType(44, "Triples firing speed");
	public static final BonusType HALVE_RANGE = new BonusType(45, "Halves range");
	public static final BonusType WEAPON_ATTACK_RATING_ALT = new BonusType(46, "Adds weapon attack rating");
	public static final BonusType REDUCE_POWER_REQUIREMENT = new BonusType(47, "Reduces power requirement");
	public static final BonusType WEAPON_RANGE_ALT = new BonusType(48, "Adds weapon range");
	public static final BonusType WEAPON_DAMAGE_VS_SHIELD = new BonusType(49, "Adds weapon damage vs shield");
	public static final BonusType WEAPON_RANGE_BONUS = new BonusType(50, "Adds weapon range");
	/**
	 * A separate kind from TRIPLE_FIRING_SPEED; nothing in this class combines or ranks the two.
	 */
	public static final BonusType DOUBLE_FIRING_SPEED = new BonusType(51, "Doubles firing speed");
	public static final BonusType REDUCE_SPACE_REQUIREMENT = new BonusType(52, "Reduces space requirement");
	public static final BonusType ARMOR_BLOCKS_LESS_DAMAGE = new BonusType(53, "Armor blocks less damage");
	public static final BonusType HALVE_WEAPON_DAMAGE = new BonusType(54, "Halves weapon damage");
	public static final BonusType DECREASE_INCOMING_DAMAGE = new BonusType(55, "Decreases incoming damage");
	
	// members
	private BonusType type;
	/**
	 * Stored as given with no range check, so zero or negative values are accepted and returned
	 * unchanged by getAmount.
	 */
	private int amount;
	/**
	 * Only stored here; Bonus never reads this flag itself, so any effect it has comes from the
	 * code that calls isStackable.
	 */
	private boolean stackable;
	/**
	 * Like stackable, kept only for callers of isHidden; the description of the type is still
	 * available whether or not this is set.
	 */
	private boolean hidden;
	
	// constructor
	public Bonus(BonusType type, int amount, boolean stackable, boolean hidden) {
		// There is no null check, so a null type is stored and later returned as is by getType.
		this.type = type;
		this.amount = amount;
		this.stackable = stackable;
		this.hidden = hidden;
	}
	
	// methods
	public final BonusType getType() {
		return type;
	}
	
	public final int getAmount() {
		return amount;
	}
	
	public final boolean isHidden() {
		return hidden;
	}
	
	public final boolean isStackable() {
		return stackable;
	}
}
