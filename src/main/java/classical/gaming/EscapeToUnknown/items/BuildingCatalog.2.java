package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.combat2.ModuleType;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.theme.Assets;

import java.util.ArrayList;

// Catalog of ship modules, modifications and armor, each with its costs, stats,
// fit restrictions and bonuses.
public final class BuildingCatalog {
	
	//global
	private GameState galaxy;
	private ResearchManager assets;
	private Assets assets2;
	private StatsFactory iconBank;
	/**
	 * catalog, assets2 and iconBank go, in that order, as the first three arguments of every Loot
	 * and Armor built here, so each entry gets whatever they hold when populateItems runs.
	 */
	private CharacterStats catalog;

	// core
	private ArrayList buildings;
	
	
	// Initialize item attributes.
	private void populateItems() {
		// Both variables are reused for every entry. Each one is a fresh object from new, so
		// reassigning the variable leaves the entries already added unchanged.
		Loot new_item;
		Armor new_armor;
		
		// Every weapon modification follows one pattern: markWeaponModification and
		// markWeaponOnly, no setPurchasable, and three restrictions: WEAPON, one weapon family,
		// then ADVANCED. In every Loot here the fifth and sixth constructor arguments are equal, 1
		// and 1 in this one.
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Modification", 200001, "Explosive projectiles");
		// setCost takes nine slots by position, so keep the order when editing. The last slot is
		// set on every entry and is zero only for No armor. It differs from the price in
		// setMassPowerAndPrice: here it is 2 against a price of 5, and Class V armor has 175
		// against 900, so the two are separate values.
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		// Mass, power and price in that order, going by the method name. Here they are 0, 0 and 5.
		// Negative values are allowed, as in Efficient (power -2) and Lightened hull (mass -8).
		new_item.setMassPowerAndPrice(0, 0, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.PROJECTILE_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// Bonus flags follow a split in this catalog. Percentage-style stats use (true, false),
		// flat amounts such as ARMOR_POINTS, SHIELD_POINTS, POWER_OUTPUT and CARGO_SPACE use
		// (false, true), and marker-style types use (false, false).
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 10, true, false));
		new_item.setDescription("Adds weapon damage");
		new_item.setModuleType(ModuleType.EXPLOSIVE_PROJECTILES);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2001);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200026, "Wrecking blast");
		new_item.setCost(0, 2, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(1, 0, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.BLAST_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.HULL_DAMAGE, 40, true, false));
		new_item.setDescription("Adds damage against hull");
		new_item.setModuleType(ModuleType.WRECKING_BLAST);
		// Every Loot entry in this catalog uses category 300010. Only armor entries use other
		// category values.
		new_item.setCategoryId(300010);
		new_item.setIconCode(2012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200007, "Stabilized");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 0, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.BALLISTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 8, true, false));
		new_item.setDescription("Adds attack rating");
		new_item.setModuleType(ModuleType.STABILIZED);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200004, "Continuous");
		new_item.setCost(2, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(1, 3, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.PULSE_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 50, true, false));
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 25, true, false));
		new_item.setDescription("Adds damage & attack rating");
		new_item.setModuleType(ModuleType.CONTINUOUS);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200022, "Powerful");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 1, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.HEAVY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 25, true, false));
		new_item.setDescription("Adds weapon damage");
		new_item.setModuleType(ModuleType.POWERFUL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5021);		
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Modification", 200011, "Efficient");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		// The power value of -2 is negative, in line with the description that this entry reduces
		// power requirement.
		new_item.setMassPowerAndPrice(0, -2, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.ENERGY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// Value 0 with both flags false. FREE_REPAIR, PROFESSIONAL_REQUIREMENT_REDUCTION and
		// LEADER_HIRING use the same shape. The -5 damage bonus that follows is the offsetting
		// penalty.
		new_item.addBonus(new Bonus(Bonus.POWER_REQUIREMENT_REDUCTION, 0, false, false));
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, -5, true, false));
		new_item.setDescription("Reduces power requirement");
		new_item.setModuleType(ModuleType.EFFICIENT);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Modification", 200012, "Heavy caliber");
		new_item.setCost(0, 2, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(2, 1, 15);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.BALLISTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 30, true, false));
		new_item.addBonus(new Bonus(Bonus.WEAPON_RANGE, 30, true, false));
		new_item.setDescription("Adds weapon damage & range");
		new_item.setModuleType(ModuleType.HEAVY_CALIBER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1022);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Modification", 200005, "Armor melting");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 2, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.HEAVY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_DAMAGE, 50, true, false));
		new_item.setDescription("Adds damage against armor");
		new_item.setModuleType(ModuleType.ARMOR_MELTING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5022);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Modification", 200014, "Artillery mode");
		new_item.setCost(0, 0, 0, 0, 0, 2, 0, 0, 6);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(1, 1, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.BALLISTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_RANGE, 50, true, false));
		new_item.setDescription("Adds weapon range");
		new_item.setModuleType(ModuleType.ARTILLERY_MODE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4033);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Modification", 200006, "Cutting pulse");
		new_item.setCost(0, 0, 0, 0, 0, 2, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 1, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.PULSE_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_DAMAGE, 10, true, false));
		new_item.addBonus(new Bonus(Bonus.HULL_DAMAGE, 40, true, false));
		new_item.setDescription("Adds damage against armor & hull");
		new_item.setModuleType(ModuleType.CUTTING_PULSE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5034);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Modification", 200002, "Armor shattering");
		new_item.setCost(0, 0, 0, 0, 2, 0, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(2, 0, 15);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.EXOTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_DAMAGE, 75, true, false));
		new_item.setDescription("Adds damage against armor");
		new_item.setModuleType(ModuleType.ARMOR_SHATTERING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2014);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Modification", 200010, "Quantum cloaking");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 2, 7);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 1, 40);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.EXOTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// CLOAKING carries a nonzero value of 50 but uses the (false, false) flag pair, unlike the
		// percentage-style bonuses around it.
		new_item.addBonus(new Bonus(Bonus.CLOAKING, 50, false, false));
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 10, true, false));
		new_item.setDescription("Adds attack rating");
		new_item.setModuleType(ModuleType.QUANTUM_CLOAKING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2034);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Modification", 200013, "Exhausting");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 2, 10);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 0, 30);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.HEAVY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.EXHAUSTION, 100, true, false));
		new_item.setDescription("Adds attack rating");
		new_item.setModuleType(ModuleType.EXHAUSTING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4015);
		buildings.add(new_item);
		
		// Armor's constructor takes the name first, then the kind, the ID and a tier number. The
		// tiers run 1 to 6 here. No armor is tier 1, has no fit restriction and uses category
		// 300001, while every other armor uses 300000.
		new_armor = new Armor(catalog, assets2, iconBank, "No armor", "Armor module", 300002, 1);
		// All nine cost slots and the mass, power and price are zero, which makes this the only
		// entry that costs nothing.
		new_armor.setCost(0, 0, 0, 0, 0, 0, 0, 0, 0);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(0, 0, 0);
		new_armor.setDescription("Unarmored");
		new_armor.setCategoryId(300001);
		new_armor.setModuleType(ModuleType.NO_ARMOR);
		new_armor.setIconCode(1001);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class I armor", "Armor module", 300003, 2);
		new_armor.setCost(0, 30, 0, 0, 0, 0, 0, 0, 8);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(4, 0, 50);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_1);
		new_armor.setDescription("Basic armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1031);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class II armor", "Armor module", 300004, 3);
		new_armor.setCost(0, 40, 30, 0, 0, 0, 0, 0, 25);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(8, 2, 100);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_2);
		new_armor.setDescription("Light armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1032);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class III armor", "Armor module", 300005, 4);
		new_armor.setCost(0, 55, 20, 0, 0, 20, 0, 0, 45);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(14, 4, 250);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_3);
		new_armor.setDescription("Medium armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1033);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class IV armor", "Armor module", 300006, 5);
		new_armor.setCost(0, 0, 0, 0, 0, 50, 50, 0, 100);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(18, 6, 400);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_4);
		new_armor.setDescription("Advanced armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1034);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class V armor", "Armor module", 300007, 6);
		// Class V is the only armor that fills the first cost slot (80).
		new_armor.setCost(80, 0, 0, 0, 0, 100, 200, 0, 175);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(30, 10, 900);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_5);
		new_armor.setDescription("Strong armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1035);
		buildings.add(new_armor);
		
		// From here on, each entry except the UNIQUE ones calls setPurchasable. Every entry that
		// carries UNIQUE (Spacetime controller, Deep space communicator, Diplomatic lounge, Trade
		// quarter, Interstellar laboratory) leaves it out.
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Module", 600000, "Emergency engines");
		new_item.setCost(0, 0, 5, 0, 4, 0, 0, 0, 7);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 3, 150);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addFitRestriction(FitRestriction.EMERGENCY);
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 20, true, false));
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, 10, true, false));
		new_item.setDescription("Adds evasion rating");
		new_item.setModuleType(ModuleType.EMERGENCY_ENGINES);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1003);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 600010, "Titanium plating");
		new_item.setCost(0, 15, 0, 0, 0, 0, 0, 0, 6);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(10, 0, 100);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		// A flat 750 armor points, paired with a percentage-style evasion penalty of -5.
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 750, false, true));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, -5, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.TITANIUM_PLATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Module", 600013, "Colossal plating");
		new_item.setCost(0, 30, 0, 0, 0, 0, 5, 0, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(20, 0, 250);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		// Colossal plating trades a larger flat armor gain (1750 against Titanium plating's 750)
		// for a -10 SPEED_AND_EVASION penalty, and its mass doubles from 10 to 20.
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 1750, false, true));
		new_item.addBonus(new Bonus(Bonus.SPEED_AND_EVASION, -10, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.COLOSSAL_PLATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1024);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Module", 600012, "Antimatter plating");
		new_item.setCost(0, 0, 0, 0, 0, 0, 5, 10, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(8, 8, 400);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 1000, false, true));
		new_item.addBonus(new Bonus(Bonus.ANTIMATTER_PLATING_BONUS, 10, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.ANTIMATTER_PLATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2005);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 600011, "Reactive fighter armor");
		new_item.setCost(0, 5, 5, 0, 2, 0, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(5, 2, 100);
		// Only some entries call setStackable: Reactive fighter armor, Power transfer array, the
		// basic and luminosity capacitors, Free space, Cargo hold and Android powered.
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.FIGHTER);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 10, false, true));
		new_item.addBonus(new Bonus(Bonus.ARMOR_PERCENT, 30, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.REACTIVE_FIGHTER_ARMOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2002);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 600020, "Fortified hull");
		new_item.setCost(10, 5, 3, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(7, 0, 30);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.HULL_POINTS, 400, false, true));
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, -5, true, false));
		new_item.setDescription("Adds hull points");
		new_item.setModuleType(ModuleType.FORTIFIED_HULL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1021);
		buildings.add(new_item);
		
		// Uses the "Modification" kind like the weapon entries, but it is purchasable and carries
		// no WEAPON restriction, so the kind string alone does not mark a weapon modification.
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Modification", 700052, "Rejecting field");
		new_item.setCost(0, 0, 4, 0, 4, 2, 0, 0, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 6, 175);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_EFFECTIVENESS, 50, true, false));
		new_item.addBonus(new Bonus(Bonus.ARMOR_RESISTANCE, 5, true, false));
		new_item.setDescription("Improves armor effectiveness");
		new_item.setModuleType(ModuleType.REJECTING_FIELD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Modification", 700060, "Lightened hull");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(-8, 0, 40);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		// A -15 hull percentage is traded for +10 SPEED_AND_EVASION and a mass of -8.
		new_item.addBonus(new Bonus(Bonus.HULL_PERCENT, -15, true, false));
		new_item.addBonus(new Bonus(Bonus.SPEED_AND_EVASION, 10, true, false));
		new_item.setDescription("Reduces hull, adds speed & evasion");
		new_item.setModuleType(ModuleType.LIGHTENED_HULL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1011);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Modification", 700000, "Plasma wall");
		new_item.setCost(0, 0, 5, 0, 0, 5, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(1, 6, 150);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_RESISTANCE, 3, true, false));
		new_item.setDescription("Adds armor resistances");
		new_item.setModuleType(ModuleType.PLASMA_WALL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Modification", 700010, "Featherlight build");
		new_item.setCost(0, 0, 5, 0, 0, 0, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 250);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.SPEED_AND_EVASION, 20, true, false));
		// A negative LIGHT_BUILD_PENALTY value of -10 rides along with the +20 speed and evasion.
		new_item.addBonus(new Bonus(Bonus.LIGHT_BUILD_PENALTY, -10, true, false));
		new_item.setDescription("Adds speed & evasion rating");
		new_item.setModuleType(ModuleType.FEATHERLIGHT_BUILD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2033);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Modification", 700021, "Distributed hull design");
		new_item.setCost(0, 0, 0, 0, 0, 0, 10, 0, 50);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 2000);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.DISTRIBUTED);
		new_item.addBonus(new Bonus(Bonus.HULL_PERCENT, 100, true, false));
		new_item.setDescription("Adds hull points");
		new_item.setModuleType(ModuleType.DISTRIBUTED_HULL_DESIGN);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1026);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 9, 9, "Modification", 700030, "Positron coating");
		new_item.setCost(0, 0, 0, 0, 10, 0, 0, 0, 50);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(1, 5, 200);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_RESISTANCE, 7, true, false));
		new_item.setDescription("Adds armor resistances");
		new_item.setModuleType(ModuleType.POSITRON_COATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2036);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Modification", 700040, "Regenerating materials");
		new_item.setCost(0, 0, 0, 30, 0, 0, 0, 0, 30);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 1500);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.REGENERATION, 4, true, false));
		new_item.addBonus(new Bonus(Bonus.FREE_REPAIR, 0, false, false));
		new_item.setDescription("Free repair & regeneration");
		new_item.setModuleType(ModuleType.REGENERATING_MATERIALS);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6016);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 400013, "Nuclear reactor");
		new_item.setCost(0, 15, 0, 0, 2, 0, 0, 0, 5);
		new_item.setPurchasable();
		// setStaffRequirement takes three slots by position. Reactors fill the first (2, or 3 for
		// Black hole reactor), while shield generators, Multidimensional channeler and the UNIQUE
		// modules fill the second.
		new_item.setStaffRequirement(2, 0, 0);
		new_item.setMassPowerAndPrice(7, 0, 20);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		// POWER_OUTPUT across the reactors rises 30, 50, 75 and then 200 for Black hole reactor.
		// The stackable capacitors add 10, 15 or 25 each.
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 30, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.NUCLEAR_REACTOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2011);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 400000, "Basic reactor");
		new_item.setCost(0, 25, 0, 5, 0, 0, 0, 0, 7);
		new_item.setPurchasable();
		new_item.setStaffRequirement(2, 0, 0);
		new_item.setMassPowerAndPrice(7, 0, 40);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 50, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.BASIC_REACTOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4011);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Module", 400002, "Particle reactor");
		new_item.setCost(0, 0, 20, 0, 10, 0, 0, 0, 18);
		new_item.setPurchasable();
		new_item.setStaffRequirement(2, 0, 0);
		new_item.setMassPowerAndPrice(8, 0, 110);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 75, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_BONUS, 10, true, false));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.PARTICLE_REACTOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4013);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 400004, "Black hole reactor");
		new_item.setCost(0, 0, 0, 0, 0, 0, 20, 20, 50);
		new_item.setPurchasable();
		new_item.setStaffRequirement(3, 0, 0);
		new_item.setMassPowerAndPrice(10, 0, 1000);
		new_item.addFitRestriction(FitRestriction.BLACK_HOLE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// Black hole reactor is the only entry with the BLACK_HOLE restriction, and it also
		// carries MOBILITY.
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 200, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_BONUS, 25, true, false));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.BLACK_HOLE_REACTOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4016);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 400008, "Multidimensional channeler");
		new_item.setCost(0, 0, 25, 0, 0, 0, 0, 15, 35);
		new_item.setPurchasable();
		new_item.setStaffRequirement(0, 3, 0);
		new_item.setMassPowerAndPrice(10, 5, 800);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.LASER_DAMAGE, 60, true, false));
		new_item.addBonus(new Bonus(Bonus.ENERGY_DAMAGE, 50, true, false));
		new_item.setDescription("Adds laser & energy damage");
		new_item.setModuleType(ModuleType.MULTIDIMENSIONAL_CHANNELER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5036);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 400014, "Power transfer array");
		new_item.setCost(5, 5, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(4, 0, 5);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 10, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.POWER_TRANSFER_ARRAY);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 400001, "Basic capacitor");
		new_item.setCost(10, 10, 0, 0, 0, 0, 0, 0, 3);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 0, 10);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 15, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.BASIC_CAPACITOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Module", 400003, "Luminosity capacitor");
		new_item.setCost(0, 0, 15, 0, 0, 10, 0, 0, 20);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 0, 125);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 25, false, true));
		new_item.addBonus(new Bonus(Bonus.LUMINOSITY_BONUS, 25, true, false));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.LUMINOSITY_CAPACITOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6035);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 400030, "Spacetime controller");
		// The largest values in the catalog: a last cost slot of 25000 and a price of 50000,
		// against 50 and 1000 for Black hole reactor. Along with Deep space communicator, these
		// stay well within int range.
		new_item.setCost(0, 0, 0, 0, 0, 0, 2500, 2500, 25000);
		// A staff requirement of 250 in the second slot. Only UNIQUE entries reach the hundreds
		// here.
		new_item.setStaffRequirement(0, 250, 0);
		new_item.setMassPowerAndPrice(1000, 1000, 50000);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.EXPLORATION_SPEED, 100, true, false));
		new_item.setDescription("Adds exploration speed");
		new_item.setModuleType(ModuleType.SPACETIME_CONTROLLER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6036);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 410010, "Gravity engine");
		new_item.setCost(10, 5, 5, 0, 0, 0, 0, 0, 6);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 5, 50);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, 50, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 7, true, false));
		new_item.setDescription("Adds combat speed");
		new_item.setModuleType(ModuleType.GRAVITY_ENGINE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 410011, "Rocket thrusters");
		new_item.setCost(6, 2, 0, 0, 0, 0, 0, 0, 4);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 3, 15);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addFitRestriction(FitRestriction.THRUSTER);
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, 40, true, false));
		new_item.addBonus(new Bonus(Bonus.FIRST_TURN_SPEED, 50, true, false));
		new_item.setDescription("Adds combat speed");
		new_item.setModuleType(ModuleType.ROCKET_THRUSTERS);
		new_item.setCategoryId(300010);
		// Icon code 1001 is also used by No armor, so icon codes are not unique keys here.
		new_item.setIconCode(1001);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 410000, "Basic shield generator");
		new_item.setCost(0, 15, 0, 0, 2, 0, 0, 0, 5);
		new_item.setStaffRequirement(0, 1, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 10, 50);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		// Shield points are flat: 500 basic, 700 force field, 800 advanced and 1100 shadow. The
		// higher tiers add an ENERGY_BONUS or FORCE_FIELD_BONUS percentage.
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 500, false, true));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.BASIC_SHIELD_GENERATOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5001);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Module", 410004, "Advanced shield generator");
		new_item.setCost(0, 0, 15, 0, 0, 10, 0, 0, 10);
		new_item.setStaffRequirement(0, 1, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 12, 200);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 800, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_BONUS, 10, true, false));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.ADVANCED_SHIELD_GENERATOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5004);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410005, "Shadow shield generator");
		new_item.setCost(0, 0, 0, 0, 0, 0, 5, 10, 40);
		new_item.setStaffRequirement(0, 2, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 15, 900);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 1100, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_BONUS, 15, true, false));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.SHADOW_SHIELD_GENERATOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5006);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Module", 410001, "Force field generator");
		new_item.setCost(0, 0, 10, 0, 0, 0, 10, 0, 10);
		new_item.setStaffRequirement(0, 2, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(5, 15, 250);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 700, false, true));
		new_item.addBonus(new Bonus(Bonus.FORCE_FIELD_BONUS, 5, true, false));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.FORCE_FIELD_GENERATOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5024);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410020, "AI Supercomputer");
		new_item.setCost(0, 0, 0, 0, 0, 5, 10, 0, 50);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 10, 800);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.AI_ATTACK_BONUS, 40, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 20, true, false));
		new_item.setDescription("Adds attack & evasion ratings");
		new_item.setModuleType(ModuleType.AI_SUPERCOMPUTER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3026);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410014, "Precission warp drive");
		new_item.setCost(0, 0, 0, 0, 0, 0, 10, 20, 75);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(4, 12, 2000);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// FIRST_TURN_SPEED of 1000 against 50 on Rocket thrusters. This is the only bonus on the
		// entry.
		new_item.addBonus(new Bonus(Bonus.FIRST_TURN_SPEED, 1000, true, false));
		new_item.setDescription("Adds first turn combat speed");
		new_item.setModuleType(ModuleType.PRECISION_WARP_DRIVE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1006);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410030, "Deep space communicator");
		// The cost is spread over the sixth and seventh slots (7500 and 5000) plus 50000 in the
		// last, matching the price of 50000.
		new_item.setCost(0, 0, 0, 0, 0, 7500, 5000, 0, 50000);
		new_item.setStaffRequirement(0, 500, 0);
		new_item.setMassPowerAndPrice(1000, 2000, 50000);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addBonus(new Bonus(Bonus.COMMAND_POINTS, 15, true, false));
		new_item.setDescription("Adds command points");
		new_item.setModuleType(ModuleType.DEEP_SPACE_COMMUNICATOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3006);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Modification", 500000, "Extended core");
		new_item.setCost(0, 5, 5, 25, 0, 0, 0, 0, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 125);
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// Core modifications trade SPACE for a penalty: +30 space with -25 armor percent here, +40
		// with -25 hull percent in Core override, and +10 with no penalty in Carrier drones.
		new_item.addBonus(new Bonus(Bonus.SPACE, 30, true, false));
		new_item.addBonus(new Bonus(Bonus.ARMOR_PERCENT, -25, true, false));
		new_item.setDescription("Adds space, reduces armor.");
		new_item.setModuleType(ModuleType.EXTENDED_CORE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 9, 9, "Modification", 500006, "Core override");
		new_item.setCost(0, 30, 0, 0, 0, 0, 10, 0, 40);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 500);
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.SPACE, 40, true, false));
		new_item.addBonus(new Bonus(Bonus.HULL_PERCENT, -25, true, false));
		new_item.setDescription("Adds space, reduces hull.");
		new_item.setModuleType(ModuleType.CORE_OVERRIDE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1025);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Modification", 500001, "Carrier drones");
		new_item.setCost(5, 0, 3, 0, 0, 0, 0, 0, 3);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 1, 15);
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.SPACE, 10, true, false));
		new_item.setDescription("Adds space");
		new_item.setModuleType(ModuleType.CARRIER_DRONES);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Modification", 500010, "Deep core defense");
		new_item.setCost(0, 0, 0, 0, 5, 0, 0, 0, 20);
		new_item.setStaffRequirement(1, 0, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 1, 300);
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.DEEP_CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// A +100 hull percent, the same as Distributed hull design, but limited by the DEEP_CORE
		// restriction and needing one staff in the first slot.
		new_item.addBonus(new Bonus(Bonus.HULL_PERCENT, 100, true, false));
		new_item.setDescription("Adds hull points");
		new_item.setModuleType(ModuleType.DEEP_CORE_DEFENSE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6024);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 800000, "Free space");
		new_item.setCost(5, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 5);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addBonus(new Bonus(Bonus.SPACE, 3, true, false));
		// Mixes a percentage-style SPACE bonus of 3 with a flat CARGO_SPACE of 5. Cargo hold does
		// the same with 5 and 10.
		new_item.addBonus(new Bonus(Bonus.CARGO_SPACE, 5, false, true));
		new_item.setDescription("Adds space");
		new_item.setModuleType(ModuleType.FREE_SPACE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 800004, "Cargo hold");
		new_item.setCost(0, 4, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 30);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.SPACE, 5, true, false));
		new_item.addBonus(new Bonus(Bonus.CARGO_SPACE, 10, false, true));
		new_item.setDescription("Adds space");
		new_item.setModuleType(ModuleType.CARGO_HOLD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Module", 410040, "Android powered");
		new_item.setCost(0, 2, 2, 0, 1, 0, 0, 0, 10);
		new_item.setStackable();
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 1, 200);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.PROFESSIONAL_REQUIREMENT_REDUCTION, 0, false, false));
		new_item.addBonus(new Bonus(Bonus.CARGO_SPACE, 10, false, true));
		new_item.setDescription("Reduces professional requirement");
		new_item.setModuleType(ModuleType.ANDROID_POWERED);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3033);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Module", 410050, "Diplomatic lounge");
		// The last cost slot (2500) is five times the price of 500 in setMassPowerAndPrice.
		new_item.setCost(0, 500, 0, 1000, 0, 0, 0, 0, 2500);
		new_item.setMassPowerAndPrice(250, 50, 500);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addBonus(new Bonus(Bonus.LEADER_HIRING, 0, false, false));
		new_item.setDescription("Offers leaders for hiring");
		new_item.setModuleType(ModuleType.DIPLOMATIC_LOUNGE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6022);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 410051, "Trade quarter");
		new_item.setCost(500, 100, 0, 300, 0, 0, 0, 0, 250);
		new_item.setMassPowerAndPrice(150, 10, 500);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		// INCOME is a nonzero value (500) with both flags false, and so is RESEARCH_POINTS (2000)
		// on Interstellar laboratory.
		new_item.addBonus(new Bonus(Bonus.INCOME, 500, false, false));
		new_item.setDescription("Generates income");
		new_item.setModuleType(ModuleType.TRADE_QUARTER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Module", 410052, "Interstellar laboratory");
		new_item.setCost(0, 0, 0, 3000, 500, 0, 0, 0, 2500);
		// Needs 200 staff in the second slot and a power value of 600, the highest outside the
		// other two UNIQUE giants.
		new_item.setStaffRequirement(0, 200, 0);
		new_item.setMassPowerAndPrice(300, 600, 2000);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addBonus(new Bonus(Bonus.RESEARCH_POINTS, 2000, false, false));
		new_item.setDescription("Generates research points");
		new_item.setModuleType(ModuleType.INTERSTELLAR_LABORATORY);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3003);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Module", 800007, "Wrapping field");
		new_item.setCost(5, 0, 2, 0, 2, 0, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 10, 100);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.SPACE, 15, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 5, true, false));
		new_item.setDescription("Adds space & evasion rating");
		new_item.setModuleType(ModuleType.WRAPPING_FIELD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5012);
		buildings.add(new_item);

	}
}
