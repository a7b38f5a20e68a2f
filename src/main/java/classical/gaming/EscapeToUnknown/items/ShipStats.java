/*
 * Holds a set of mutable ship values as a GameItem: the constructor sets every numeric field to
 * zero, and each field is then read and written on its own through plain getters and setters. No
 * setter checks or clamps its value or ties a current value to its max counterpart, so
 * setFuelAmount(500) after setMaxFuel(100) keeps 500. Three fields have no setter: docked,
 * cargoLoad and radarRange change only through markDocked, resetCargoLoad and resetRadarRange,
 * which write fixed values.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class ShipStats extends GameItem {
	private int shieldLevel;
	private int armorLevel;
	private int maxArmor;
	private int engineLevel;
	private int weaponLevel;
	private int sensorLevel;
	private int repairCount;
	private int spareParts;
	private int ammoCount;
	private int warpLevel;
	private int cloakLevel;
	private int targetingLevel;
	/**
	 * speedFactor and hyperdriveCharge are the only double fields; every other value is an int.
	 */
	private double speedFactor;		
	private int cargoCapacity;
	private int fuelAmount;
	private int fuelCapacity;
	private int crewCount;
	private int hullDamage;
	private int shieldRegen;
	private int hullRepairRate;
	private double hyperdriveCharge;
	private int scanRange;
	private int oxygenLevel;
	private int jumpRange;
	private int thrust;
	private int stealthLevel;
	/**
	 * Used as a flag: 0 after construction and 1 after markDocked; no method here sets it back to
	 * 0.
	 */
	private int docked;
	/**
	 * 0 after construction; resetCargoLoad is the only other writer and always sets 10.
	 */
	private int cargoLoad;
	/**
	 * 0 after construction; resetRadarRange is the only other writer and always sets 8.
	 */
	private int radarRange;
	private int maxHull;
	private int maxShield;
	private int maxCargo;
	private int maxFuel;
	private int maxWeapon;
	private int maxCrew;
	private int maxSensor;
	private int maxScan;
	private int jumpCharge;
	private int maxPowerOutput;
	private int sensorPower;

	/**
	 * Only the name, description and id go to GameItem; no ship value is taken as an argument, so
	 * callers must use the setters after construction to give the ship any non-zero value.
	 */
	public ShipStats(CharacterStats characterstats, Assets assets, StatsFactory statsFactory, String name, String description, int item_id) {
		super(characterstats, assets, statsFactory, name, description, item_id);
		// Every field ends at 0 or 0.0, the same as Java's field defaults, so a new instance
		// reports getDocked 0, getCargoLoad 0 and getRadarRange 0 until markDocked or the reset
		// methods run.
		shieldLevel = 0;
		armorLevel = 0;
		maxArmor = 0;
		engineLevel = 0;
		weaponLevel = 0;
		sensorLevel = 0;
		cargoCapacity = 0;
		fuelAmount = 0;
		hullDamage = 0;
		crewCount = 0;
		fuelCapacity = 0;
		docked = 0;
		repairCount = 0;
		spareParts = 0;
		ammoCount = 0;
		speedFactor = 0.0D;
		thrust = 0;
		jumpRange = 0;
		oxygenLevel = 0;
		scanRange = 0;
		hullRepairRate = 0;
		hyperdriveCharge = 0.0D;
		shieldRegen = 0;
		targetingLevel = 0;
		cloakLevel = 0;
		warpLevel = 0;
		stealthLevel = 0;
		cargoLoad = 0;
		radarRange = 0;
		jumpCharge = 0;
		sensorPower = 0;
		maxHull = 0;
		maxShield = 0;
		maxArmor = 0;
		maxCrew = 0;
		maxFuel = 0;
		maxCargo = 0;
		maxPowerOutput = 0;
		maxWeapon = 0;
		maxSensor = 0;
		maxScan = 0;	
	}

	public final int getCrewCount() {
		return crewCount;
	}

	public final void setTargetingLevel(int value) {
		targetingLevel = value;
	}

	public final int getScanRange() {
		return scanRange;
	}

	public final void setCloakLevel(int value) {
		cloakLevel = value;
	}

	public final double getHyperdriveCharge() {
		return hyperdriveCharge;
	}

	public final void setMaxFuel(int value) {
		maxFuel = value;
	}

	public final int getHullRepairRate() {
		return hullRepairRate;
	}

	public final void setMaxCargo(int value) {
		maxCargo = value;
	}

	public final int getMaxCrew() {
		return maxCrew;
	}

	public final void setMaxPowerOutput(int value) {
		maxPowerOutput = value;
	}

	public final int getSensorLevel() {
		return sensorLevel;
	}

	public final void setMaxWeapon(int value) {
		maxWeapon = value;
	}

	public final int getEngineLevel() {
		return engineLevel;
	}

	public final void setMaxSensor(int value) {
		maxSensor = value;
	}

	public final int getCargoCapacity() {
		return cargoCapacity;
	}

	public final void setMaxScan(int value) {
		maxScan = value;
	}

	public final int getShieldLevel() {
		return shieldLevel;
	}

	public final void setMaxCrew(int value) {
		maxCrew = value;
	}

	public final int getWeaponLevel() {
		return weaponLevel;
	}

	public final int getArmorLevel() {
		return armorLevel;
	}

	public final int getMaxFuel() {
		return maxFuel;
	}

	public final int getAmmoCount() {
		return ammoCount;
	}

	public final int getSpareParts() {
		return spareParts;
	}

	/**
	 * Repeated calls keep docked at 1.
	 */
	public final void markDocked() {
		docked = 1;
	}

	/**
	 * Sets a fixed 10 regardless of cargoCapacity, maxCargo or any earlier load.
	 */
	public final void resetCargoLoad() {
		cargoLoad = 10;
	}

	/**
	 * Sets a fixed 8 regardless of scanRange, maxScan or the sensor values.
	 */
	public final void resetRadarRange() {
		radarRange = 8;
	}

	public final int getMaxScan() {
		return maxScan;
	}

	/**
	 * Stored as given, with no rounding or range check; zero and negative factors are kept too.
	 */
	public final void setSpeedFactor(double value) {
		speedFactor = value;
	}

	/**
	 * shieldLevel is stored independently of maxShield and shieldRegen; nothing here applies the
	 * regen rate.
	 */
	public final void setShieldLevel(int value) {
		shieldLevel = value;
	}

	public final int getMaxSensor() {
		return maxSensor;
	}

	/**
	 * Stored as given; no method here advances it or compares it with jumpCharge, which is a
	 * separate int field.
	 */
	public final void setHyperdriveCharge(double value) {
		hyperdriveCharge = value;
	}

	/**
	 * armorLevel is not limited by maxArmor; each has its own setter.
	 */
	public final void setArmorLevel(int value) {
		armorLevel = value;
	}

	public final int getMaxCargo() {
		return maxCargo;
	}

	public final void setEngineLevel(int value) {
		engineLevel = value;
	}

	public final int getMaxPowerOutput() {
		return maxPowerOutput;
	}

	public final void setWeaponLevel(int value) {
		weaponLevel = value;
	}

	public final int getMaxWeapon() {
		return maxWeapon;
	}

	public final void setSensorLevel(int value) {
		sensorLevel = value;
	}

	public final int getMaxHull() {
		return maxHull;
	}

	/**
	 * cargoCapacity and maxCargo are separate fields, and neither one affects cargoLoad.
	 */
	public final void setCargoCapacity(int value) {
		cargoCapacity = value;
	}

	public final int getThrust() {
		return thrust;
	}

	/**
	 * fuelAmount, fuelCapacity and maxFuel are three independent fields; setting one never changes
	 * the others.
	 */
	public final void setFuelAmount(int value) {
		fuelAmount = value;
	}

	public final double getSpeedFactor() {
		return speedFactor;
	}

	/**
	 * Not limited by maxHull: setHullDamage(150) with maxHull 100 keeps 150.
	 */
	public final void setHullDamage(int value) {
		hullDamage = value;
	}

	public final int getOxygenLevel() {
		return oxygenLevel;
	}

	/**
	 * crewCount and maxCrew are independent; a count above maxCrew is stored unchanged.
	 */
	public final void setCrewCount(int value) {
		crewCount = value;
	}

	public final int getJumpRange() {
		return jumpRange;
	}

	public final void setFuelCapacity(int value) {
		fuelCapacity = value;
	}

	public final int getTargetingLevel() {
		return targetingLevel;
	}

	public final void setRepairCount(int value) {
		repairCount = value;
	}

	public final int getCloakLevel() {
		return cloakLevel;
	}

	public final void setSpareParts(int value) {
		spareParts = value;
	}

	public final int getStealthLevel() {
		return stealthLevel;
	}

	public final void setAmmoCount(int value) {
		ammoCount = value;
	}

	public final int getWarpLevel() {
		return warpLevel;
	}

	public final void setThrust(int value) {
		thrust = value;
	}

	public final int getRadarRange() {
		return radarRange;
	}

	public final void setJumpRange(int value) {
		jumpRange = value;
	}

	public final int getHullDamage() {
		return hullDamage;
	}

	public final void setOxygenLevel(int value) {
		oxygenLevel = value;
	}

	public final int getShieldRegen() {
		return shieldRegen;
	}

	public final void setHullRepairRate(int value) {
		hullRepairRate = value;
	}

	public final int getMaxArmor() {
		return maxArmor;
	}

	public final void setScanRange(int value) {
		scanRange = value;
	}

	public final int getFuelAmount() {
		return fuelAmount;
	}

	public final void setWarpLevel(int value) {
		warpLevel = value;
	}

	public final int getCargoLoad() {
		return cargoLoad;
	}

	public final void setStealthLevel(int value) {
		stealthLevel = value;
	}

	public final int getSensorPower() {
		return sensorPower;
	}

	public final void setMaxArmor(int value) {
		maxArmor = value;
	}

	public final int getMaxShield() {
		return maxShield;
	}

	public final void setJumpCharge(int value) {
		jumpCharge = value;
	}

	public final int getDocked() {
		return docked;
	}

	public final void setSensorPower(int value) {
		sensorPower = value;
	}

	public final int getRepairCount() {
		return repairCount;
	}

	public final void setMaxHull(int value) {
		maxHull = value;
	}

	public final int getJumpCharge() {
		return jumpCharge;
	}

	public final void setShieldRegen(int value) {
		shieldRegen = value;
	}

	public final int getFuelCapacity() {
		return fuelCapacity;
	}

	public final void setMaxShield(int value) {
		maxShield = value;
	}
}
