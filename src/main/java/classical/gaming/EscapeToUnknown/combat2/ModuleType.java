/*
 * Defines a closed set of module kinds as static constants, each pairing an integer code with an
 * Android drawable resource id from the app's generated R class. The constructor is private, so
 * these constants are the only instances that can exist; other code gets a kind by naming a
 * constant and reads its code or image through the two getters. No method maps a code back to a
 * constant, and equals is not overridden, so two kinds match only when they are the same object.
 * Every code below is distinct, so object identity and code equality agree. Codes fall into
 * numeric bands by category: weapons below 20, weapon upgrades from 100, and later groups in the
 * thousands.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.R;

/**
 * Final class plus private constructor make this work like an enum, but with an explicit code
 * chosen for each constant instead of a declaration-order ordinal.
 */
public final class ModuleType {
	
	// Basic module types
	public static final ModuleType NO_ARMOR = new ModuleType(1, R.drawable.module_no_armor);
	/**
	 * The basic kinds take codes 1 and 2; code 3 is not assigned anywhere in this class.
	 */
	public static final ModuleType ARMOR = new ModuleType(2, R.drawable.module_armor);
	
	// explosives module types
	public static final ModuleType EXPLOSIVES_1 = new ModuleType(4, R.drawable.explosives_1);
	/**
	 * Later explosives levels use the 10050 band while level 1 uses 4, so for levels 2, 3 and 5
	 * code minus 10048 gives the level (10051 − 10048 = 3), but EXPLOSIVES_1 does not fit that
	 * rule.
	 */
	public static final ModuleType EXPLOSIVES_2 = new ModuleType(10050, R.drawable.explosives_2);	
	public static final ModuleType EXPLOSIVES_3 = new ModuleType(10051, R.drawable.explosives_3);
	public static final ModuleType EXPLOSIVES_5 = new ModuleType(10053, R.drawable.explosives_5);
	
	// laser module types
	public static final ModuleType LASER_1 = new ModuleType(5, R.drawable.laser_1);
	/**
	 * Laser codes run 5 to 9 without gaps, so within this family code minus 4 gives the level:
	 * LASER_3 is 7, and 7 − 4 = 3.
	 */
	public static final ModuleType LASER_2 = new ModuleType(6, R.drawable.laser_2);
	public static final ModuleType LASER_3 = new ModuleType(7, R.drawable.laser_3);
	public static final ModuleType LASER_4 = new ModuleType(8, R.drawable.laser_4);
	public static final ModuleType LASER_5 = new ModuleType(9, R.drawable.laser_5);
	
	// projectile module types
	public static final ModuleType PROJECTILE_1 = new ModuleType(10, R.drawable.projectile_1);
	/**
	 * Projectile codes run 10 to 14, so code minus 9 gives the level: PROJECTILE_4 is 13, and 13 −
	 * 9 = 4.
	 */
	public static final ModuleType PROJECTILE_2 = new ModuleType(11, R.drawable.projectile_2);
	public static final ModuleType PROJECTILE_3 = new ModuleType(12, R.drawable.projectile_3);
	public static final ModuleType PROJECTILE_4 = new ModuleType(13, R.drawable.projectile_4);
	public static final ModuleType PROJECTILE_5 = new ModuleType(14, R.drawable.projectile_5);
	
	// Energy weapons
	public static final ModuleType ENERGY_1 = new ModuleType(15, R.drawable.energy_1);
	/**
	 * Energy codes run 15 to 19, so code minus 14 gives the level; this last weapon family ends
	 * well below the upgrade band that starts at 100.
	 */
	public static final ModuleType ENERGY_2 = new ModuleType(16, R.drawable.energy_2);
	public static final ModuleType ENERGY_3 = new ModuleType(17, R.drawable.energy_3);	
	public static final ModuleType ENERGY_4 = new ModuleType(18, R.drawable.energy_4);
	public static final ModuleType ENERGY_5 = new ModuleType(19, R.drawable.energy_5);
	
	// weapon upgrades
	public static final ModuleType EXPLOSIVE_PROJECTILES = new ModuleType(100, R.drawable.module_explosive_projectiles);
	/**
	 * Upgrade codes run from 100 to 125 without gaps, so code minus 100 is each upgrade's position
	 * in this list: EXPLOSIVE_PROJECTILES is 0 and WRECKING_BLAST is 25.
	 */
	public static final ModuleType ARMOR_SHATTERING = new ModuleType(101, R.drawable.module_armor_shattering);
	public static final ModuleType WARPING_WARHEADS = new ModuleType(102, R.drawable.module_warping_warheads);
	public static final ModuleType CONTINUOUS = new ModuleType(103, R.drawable.module_continuous);
	public static final ModuleType ARMOR_MELTING = new ModuleType(104, R.drawable.module_armor_melting);
	public static final ModuleType CUTTING_PULSE = new ModuleType(105, R.drawable.module_cutting_pulse);
	public static final ModuleType STABILIZED = new ModuleType(106, R.drawable.module_stabilized);
	public static final ModuleType AUTOFIRE = new ModuleType(107, R.drawable.module_autofire);
	public static final ModuleType TURRET_MODE = new ModuleType(108, R.drawable.module_turret_mode);
	public static final ModuleType QUANTUM_CLOAKING = new ModuleType(109, R.drawable.module_quantum_cloaking);
	public static final ModuleType EFFICIENT = new ModuleType(110, R.drawable.module_efficient);
	public static final ModuleType HEAVY_CALIBER = new ModuleType(111, R.drawable.module_heavy_caliber);
	public static final ModuleType EXHAUSTING = new ModuleType(112, R.drawable.module_exhausting);
	public static final ModuleType ARTILLERY_MODE = new ModuleType(113, R.drawable.module_artillery_mode);
	public static final ModuleType BATTERY_MODE = new ModuleType(114, R.drawable.module_battery_mode);
	public static final ModuleType ANTIMATTER_WARHEADS = new ModuleType(115, R.drawable.module_antimatter_warheads);
	public static final ModuleType ACHERIAN_DEATH_RAY = new ModuleType(116, R.drawable.module_acherian_death_ray);
	public static final ModuleType GUIDED_MISSILE = new ModuleType(117, R.drawable.module_guided_missile);
	public static final ModuleType HIGH_TECH = new ModuleType(118, R.drawable.module_high_tech);
	public static final ModuleType LIGHT = new ModuleType(119, R.drawable.module_light);
	public static final ModuleType ACHERIAN_ENERGY_MATRIX = new ModuleType(120, R.drawable.module_acherian_energy_matrix);
	public static final ModuleType POWERFUL = new ModuleType(121, R.drawable.module_powerful);
	public static final ModuleType R_360_DEGREE = new ModuleType(122, R.drawable.module_360_degree);
	public static final ModuleType ARMOR_PIERCING = new ModuleType(123, R.drawable.module_armor_piercing);
	public static final ModuleType DEFENSIVE_FIELD = new ModuleType(124, R.drawable.module_defensive_field);
	public static final ModuleType WRECKING_BLAST = new ModuleType(125, R.drawable.module_wrecking_blast);
	
	// Power plants
	public static final ModuleType POWER_PLANT_BASIC = new ModuleType(1000, R.drawable.module_power_plant_basic);
	/**
	 * In the 1000 to 5000 bands the tens digit picks the group, found as code / 10 % 10: power
	 * plants give 0, capacitors 1, storage 2 and the folder 3.
	 */
	public static final ModuleType POWER_PLANT_ADVANCED = new ModuleType(1001, R.drawable.module_power_plant_advanced);
	public static final ModuleType POWER_BLACK_HOLE_REACTOR = new ModuleType(1002, R.drawable.module_power_black_hole_reactor);
	public static final ModuleType POWER_PLANT_ION = new ModuleType(1003, R.drawable.module_power_plant_ion);
	public static final ModuleType POWER_PLANT_TITAN = new ModuleType(1004, R.drawable.module_power_plant_titan);
	public static final ModuleType POWER_PLANT_GARGANTUAN = new ModuleType(1005, R.drawable.module_power_plant_gargantuan);
	public static final ModuleType MASS_THRUST_GENERATOR = new ModuleType(1006, R.drawable.module_mass_thrust_generator);
	public static final ModuleType POWER_PLANT_NUCLEAR = new ModuleType(1007, R.drawable.module_power_plant_nuclear);
	
	// Capacitors
	public static final ModuleType CAPACITOR_BASIC = new ModuleType(1010, R.drawable.module_capacitor_basic);
	/**
	 * Worked example of the band rule: CAPACITOR_MEGA is 1013, 1013 / 10 = 101, and 101 % 10 = 1,
	 * which is the capacitor group.
	 */
	public static final ModuleType LUMINOSITY_CAPACITOR = new ModuleType(1011, R.drawable.module_luminosity_capacitor);
	public static final ModuleType SPACETIME_CAPACITOR = new ModuleType(1012, R.drawable.module_spacetime_capacitor);
	public static final ModuleType CAPACITOR_MEGA = new ModuleType(1013, R.drawable.module_capacitor_mega);
	public static final ModuleType POWER_TRANSFER_ARRAY = new ModuleType(1014, R.drawable.module_power_transfer_array);
	
	// Energy storage
	public static final ModuleType MULTIDIMENSIONAL_CHANNELER = new ModuleType(1020, R.drawable.module_multidimensional_channeler);
	public static final ModuleType ENERGY_ACCUMULATOR = new ModuleType(1021, R.drawable.module_energy_accumulator);
	
	// Spacetime folder
    public static final ModuleType SPACETIME_FOLDER = new ModuleType(1030, R.drawable.module_spacetime_folder);
    
	// Shield generators
	public static final ModuleType SHIELD_GENERATOR_BASIC = new ModuleType(2000, R.drawable.module_shield_generator_basic);
	/**
	 * Shield codes go 2000, 2001, then 2003 to 2006; 2002 is not used, so shields are not one
	 * contiguous range even though they share tens digit 0.
	 */
	public static final ModuleType SHIELD_GENERATOR_FORCE_FIELD = new ModuleType(2001, R.drawable.module_shield_generator_force_field);
	public static final ModuleType VORTEX_SHIELD = new ModuleType(2003, R.drawable.module_vortex_shield);
	public static final ModuleType TOTAL_MIRROR_SHIELD = new ModuleType(2004, R.drawable.module_total_mirror_shield);
	public static final ModuleType SHIELD_GENERATOR_ADVANCED = new ModuleType(2005, R.drawable.module_shield_generator_advanced);
	public static final ModuleType SHIELD_GENERATOR_SHADOW = new ModuleType(2006, R.drawable.module_shield_generator_shadow);
	
	// Engines
	public static final ModuleType GRAVITY_ENGINES = new ModuleType(2010, R.drawable.module_gravity_engines);
	/**
	 * Engines take tens digit 1 in the 2000 band, the same position capacitors hold in the 1000
	 * band.
	 */
	public static final ModuleType ROCKET_THRUSTERS = new ModuleType(2011, R.drawable.module_rocket_thrusters);
	
	// Warp drives
	public static final ModuleType COMBAT_WARP_DRIVE = new ModuleType(2020, R.drawable.module_combat_warp_drive);
	/**
	 * Warp drives take tens digit 2 in the 2000 band, 2020 to 2022.
	 */
	public static final ModuleType ASSAULT_WARP_DRIVE = new ModuleType(2021, R.drawable.module_assault_warp_drive);
	public static final ModuleType PRECISSION_WARP_DRIVE = new ModuleType(2022, R.drawable.module_precission_warp_drive);
	
	// Computers
	public static final ModuleType AI_SUPERCOMPUTER = new ModuleType(2030, R.drawable.module_ai_supercomputer);
	public static final ModuleType TARGETING_COMPUTER = new ModuleType(2031, R.drawable.module_targeting_computer);
	
	// Communicators
	public static final ModuleType DEEPSPACE_COMMUNICATOR = new ModuleType(2040, R.drawable.module_deepspace_communicator);
	
	// Diplomatic centers
	public static final ModuleType ALIEN_CENTER = new ModuleType(2050, R.drawable.module_alien_center);
	/**
	 * With ALIEN_CENTER at 2050, these fill 2050 to 2054, tens digit 5, the highest group in the
	 * 2000 band.
	 */
	public static final ModuleType DIPLOMATIC_LOUNGE = new ModuleType(2051, R.drawable.module_diplomatic_lounge);
	public static final ModuleType TRADE_QUARTERS = new ModuleType(2052, R.drawable.module_trade_quarters);
	public static final ModuleType INTERSTELLAR_LABORATORY = new ModuleType(2053, R.drawable.module_interstellar_laboratory);
	public static final ModuleType AUTOLAB = new ModuleType(2054, R.drawable.module_autolab);
	
	// Computing cores
	public static final ModuleType EXTENDED_CORE = new ModuleType(3000, R.drawable.module_extended_core);
	/**
	 * Core codes skip 3002, going from CARRIER_DRONES at 3001 to TRANSPORT_DRONES at 3003; all of
	 * them still share tens digit 0.
	 */
	public static final ModuleType CARRIER_DRONES = new ModuleType(3001, R.drawable.module_carrier_drones);
	public static final ModuleType TRANSPORT_DRONES = new ModuleType(3003, R.drawable.module_transport_drones);
	public static final ModuleType SERVICE_DRONES = new ModuleType(3004, R.drawable.module_service_drones);
	public static final ModuleType CORE_OVERRIDE = new ModuleType(3005, R.drawable.module_core_override);
	
	// Deep core defense
	public static final ModuleType DEEP_CORE_DEFENSE = new ModuleType(3010, R.drawable.module_deep_core_defense);
	
	// Artificial living materials
	public static final ModuleType LIVING_MATERIALS = new ModuleType(3020, R.drawable.module_living_materials); 
	
	// Matrixes
	public static final ModuleType FORTIFYING_MATRIX = new ModuleType(3030, R.drawable.module_fortifying_matrix);
	/**
	 * With FORTIFYING_MATRIX at 3030, matrices take tens digit 3 in the 3000 band.
	 */
	public static final ModuleType ASSAULT_MATRIX = new ModuleType(3031, R.drawable.module_assault_matrix);
	
	// Emergency engine
	public static final ModuleType EMERGENCY_ENGINES = new ModuleType(4000, R.drawable.module_emergency_engines);
	
	// Plating
	public static final ModuleType TITANIUM_PLATING = new ModuleType(4010, R.drawable.module_titanium_plating);
	/**
	 * With TITANIUM_PLATING at 4010, plating fills 4010 to 4014 without gaps, tens digit 1.
	 */
	public static final ModuleType REACTIVE_FIGHTER_ARMOR = new ModuleType(4011, R.drawable.module_reactive_fighter_armor);
	public static final ModuleType ANTIMATTER_PLATING = new ModuleType(4012, R.drawable.module_antimatter_plating);
	public static final ModuleType COLOSSAL_PLATING = new ModuleType(4013, R.drawable.module_colossal_plating);
	public static final ModuleType FORTIFICATION_LAYERS = new ModuleType(4014, R.drawable.module_fortification_layers);
	
	// Hull
	public static final ModuleType FORTIFIED_HULL = new ModuleType(4020, R.drawable.module_fortified_hull);
	/**
	 * With FORTIFIED_HULL at 4020, hull kinds take 4020 and 4021, tens digit 2 in the 4000 band.
	 */
	public static final ModuleType ADAMANTINE_HULL = new ModuleType(4021, R.drawable.module_adamantine_hull);
	
	// Plasma wall
	public static final ModuleType PLASMA_WALL = new ModuleType(5000, R.drawable.module_plasma_wall);
	
	// Featherlight hulls
	public static final ModuleType FEATHERLIGHT_BUILD = new ModuleType(5010, R.drawable.module_featherlight_build);
	
	// Solid hulls
	public static final ModuleType SOLID_HULL = new ModuleType(5020, R.drawable.module_solid_hull);
	/**
	 * With SOLID_HULL at 5020, solid hulls share tens digit 2 in the 5000 band.
	 */
	public static final ModuleType DISTRIBUTED_HULL = new ModuleType(5021, R.drawable.module_distributed_hull);
	
	// Positron coating
	public static final ModuleType POSITRON_COATING = new ModuleType(5030, R.drawable.module_positron_coating);
	
	// Regenerating materials
	public static final ModuleType REGENERATING_MATERIALS = new ModuleType(5040, R.drawable.module_regenerating_materials);
	
	// Chromatic armors
	public static final ModuleType CHROMATIC_ARMOR = new ModuleType(5050, R.drawable.module_chromatic_armor);
	/**
	 * With CHROMATIC_ARMOR at 5050, these fill 5050 to 5052, tens digit 5.
	 */
	public static final ModuleType EXPLOSIVE_ARMOR = new ModuleType(5051, R.drawable.module_explosive_armor);
	public static final ModuleType REJECTING_FIELD = new ModuleType(5052, R.drawable.module_rejecting_field);
	
	// Lightened hull
	public static final ModuleType LIGHTENED_HULL = new ModuleType(5060, R.drawable.module_lightened_hull);
	
	/**
	 * The 6000 band is one run of eight consecutive codes, 6000 to 6007, with no tens-digit
	 * grouping, so the band rule gives 0 for all of them: 6007 / 10 = 600 and 600 % 10 = 0.
	 */
	public static final ModuleType FREE_SPACE = new ModuleType(6000, R.drawable.module_free_space);
	public static final ModuleType WIERD_ENERGY_CRYSTALS = new ModuleType(6001, R.drawable.module_wierd_energy_crystals);
	public static final ModuleType BASIC_SUPPORT_SYSTEM = new ModuleType(6002, R.drawable.module_basic_support_system);
	public static final ModuleType EL_SUPPORT_SYSTEM = new ModuleType(6003, R.drawable.module_el_support_system);
	public static final ModuleType CARGO_HOLD = new ModuleType(6004, R.drawable.module_cargo_hold);
	public static final ModuleType GRAVITY_PACKING_DEVICE = new ModuleType(6005, R.drawable.module_gravity_packing_device);
	public static final ModuleType STARGATE = new ModuleType(6006, R.drawable.module_stargate);
	public static final ModuleType WRAPPING_FIELD = new ModuleType(6007, R.drawable.module_wrapping_field);
	
	/**
	 * Holds the diplomacy decline drawable under code 666, which lies outside every band above and
	 * belongs to none of the module groups.
	 */
	public static final ModuleType DIPLOMACY_DECLINE_ICON = new ModuleType(666, R.drawable.diplomacy_decline_icon);
	
	// Members
	private int code;
	/**
	 * An R.drawable resource id fixed when the app is built; it is meant for Android calls that
	 * take a drawable resource id and is not an index into anything in this class.
	 */
	private int drawableId;
	
	// Constructor
	private ModuleType(int code, int drawableId){
		// Both fields are set only here and have no setters, so each constant's code and drawable
		// stay fixed for as long as the class is loaded.
		this.code=code;
		this.drawableId=drawableId;
	}
	
	// Methods
	public final int getDrawableId(){
		// Returns the resource id as stored; turning it into an image is left to the caller's
		// Android resource calls.
		return drawableId;
	}
	
	/**
	 * The code is the numeric handle a caller can store or compare; turning a stored code back
	 * into a constant needs a lookup that this class does not provide.
	 */
	public final int getCode(){
		return code;
	}
}
