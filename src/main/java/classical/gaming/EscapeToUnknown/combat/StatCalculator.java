/*
 * Computes combat values for one side's units from ship base values, filled weapon slots,
 * installed bonus modules and side-wide percentage bonuses. These values are hit damage, damage
 * left after a defender's reductions, ratings, hull, armor and shield points, firing speed and
 * range. The first constructor takes its bonuses from a HeroStats config with battle mode off; the
 * second takes them from a CharacterStats source, turns battle mode on, fetches unknown units from
 * the module factory and mixes passive effects into several results. Each calculation resolves the
 * unit model through unitById, finds the weapon Slot through getSlot, counts Bonus entries with
 * UnitStats against the module list from loadSkills, and scales with applyPercent. Most results
 * are memoised per unit or per unit and position, and nothing in the class clears these caches.
 */
package classical.gaming.EscapeToUnknown.combat;

import android.util.Pair;

import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Slot;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.refit.UnitStats;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class StatCalculator {
	/**
	 * Set only by the first constructor; stays null in battle mode.
	 */
	private HeroStats config;
	private GameState gameState;
	/**
	 * Unit id to RefitModel; the first constructor keeps the caller's map itself, the second fills
	 * this fresh map through addUnits.
	 */
	private Map units = new HashMap();
	/**
	 * Module id to Loot, filled once by loadSkills; its values are the list every bonus count is
	 * checked against.
	 */
	private Map skills = new HashMap();
	/**
	 * Passed into every Slot built by getSlot, so it shapes all weapon values.
	 */
	private int level;
	/**
	 * Battle-mode source of bonuses and passive effects; null when the first constructor is used,
	 * which is why every read of it is guarded by battleMode.
	 */
	private CharacterStats source;
	private boolean battleMode;
	/**
	 * Percent taken off getHp for multi-count vessels in battle; zero for the first constructor.
	 */
	private double reductionPercent;
	/**
	 * Memo tables keyed by a boxed unit id or by a Pair of unit id and weapon position (damage
	 * type for resistCache); armorCache, evasionCache and penetrationCache are filled on the
	 * attacking calculator by the defender's methods.
	 */
	private Map slotCache = new HashMap();
	private Map resistCache = new HashMap();
	private Map damageReduceCache = new HashMap();
	private Map defenseCache = new HashMap();
	private Map hpCache = new HashMap();
	private Map speedCache = new HashMap();
	private Map initiativeCache = new HashMap();
	private Map skillCountCache = new HashMap();
	private Map hitCache = new HashMap();
	private Map slotInfoCache = new HashMap();
	private Map evasionCache = new HashMap();
	private Map penetrationCache = new HashMap();
	private Map armorCache = new HashMap();
	private Map skillFlagCache = new HashMap();
	private Map flagCache = new HashMap();
	private Map passiveCache = new HashMap();
	private Map priorityCache = new HashMap();
	private Map rangeCache = new HashMap();
	/**
	 * Percentage points fed to applyPercent, or flat amounts where noted; what each one scales is
	 * set by the method that reads it, e.g. evasionBonus scales the rating in calcSkillPower and
	 * shieldMultiplier multiplies raw shield points in calcCritChance.
	 */
	private double secondGroupSpeedBonus;
	private double firstGroupSpeedBonus;
	private double combatSpeedBonus;
	private double evasionBonus;
	private double hullBonus;
	private double armorBonus;
	private double shieldBonus;
	private double shieldRechargeBonus;
	private double primaryRegenerationBonus;
	private double secondaryRegenerationBonus;
	private double shieldMultiplier;
	private double armorDamageReduction;
	private double damageRate;
	private double damageReduceBonus;
	private double attackRatingBonus;
	private double accuracyBonus;
	private double laserDamageBonus;
	private double laserRangeBonus;
	/**
	 * Flat addition to the firing speed of weight-2 weapons in calcPriority, not a percentage.
	 */
	private int projectileFiringSpeedBonus;
	private double projectileDamageBonus;
	private double energyFirstHitBonus;
	private double energyDamageBonus;
	private double explosiveDamageBonus;

	/**
	 * With a null config every bonus field keeps its default of zero, so shieldMultiplier is zero
	 * and calcCritChance yields zero shield for every unit.
	 */
	public StatCalculator(GameState gameState, HeroStats config, Map units, int level) {
		this.reductionPercent = 0.0D;
		this.battleMode = false;
		this.gameState = gameState;
		this.config = config;
		this.battleMode = false;
		this.level = level;
		this.units = units;
		// Needs gameState to be non-null, as loadSkills reads its module catalog and research
		// tree.
		this.loadSkills();
		if(config != null) {
			this.secondGroupSpeedBonus = config.getStrength();
			this.firstGroupSpeedBonus = config.getAgility();
			this.combatSpeedBonus = config.getVitality();
			this.evasionBonus = config.getCharisma();
			this.hullBonus = config.getWisdom();
			this.armorBonus = config.getLuck();
			this.shieldBonus = config.getSpeed();
			this.shieldRechargeBonus = config.getEndurance();
			// These two regeneration fields are only read by getSpeedBonus and getDodgeBonus,
			// which then see just the fleet bonus count.
			this.primaryRegenerationBonus = 0.0D;
			this.secondaryRegenerationBonus = 0.0D;
			this.shieldMultiplier = config.getMultiplier();
			this.armorDamageReduction = config.getPrecision();
			this.damageRate = config.getCritChance();
			this.damageReduceBonus = config.getBlock();
			this.attackRatingBonus = config.getDefense();
			this.accuracyBonus = config.getResistance();
			this.laserDamageBonus = config.getAttackPower();
			this.laserRangeBonus = config.getCounter();
			this.projectileFiringSpeedBonus = config.getSkillPoints();
			this.projectileDamageBonus = config.getFocus();
			this.energyFirstHitBonus = config.getEvasion();
			this.energyDamageBonus = config.getReflex();
			this.explosiveDamageBonus = config.getMagic();
		}

	}

	/**
	 * Battle-mode setup: units come from the given RefitModel list, and getHp, calcAttackPower and
	 * the other source-reading methods start using this source.
	 */
	public StatCalculator(GameState gameState, CharacterStats source, ArrayList unitModels) {
		this.reductionPercent = 0.0D;
		this.battleMode = false;
		this.gameState = gameState;
		this.source = source;
		// Fixed level used for every Slot this calculator builds, whatever the units' own levels.
		this.level = 888881;
		this.addUnits(unitModels);
		this.loadSkills();
		this.battleMode = true;
		this.secondGroupSpeedBonus = source.totalExp();
		this.firstGroupSpeedBonus = source.totalArmor();
		this.combatSpeedBonus = source.totalTalent();
		this.evasionBonus = source.totalHeal();
		this.hullBonus = source.totalBounty();
		this.armorBonus = source.totalInitiative();
		this.shieldBonus = source.totalSpecial();
		this.shieldRechargeBonus = source.totalTrait();
		this.primaryRegenerationBonus = source.totalPassiveVigor();
		this.secondaryRegenerationBonus = source.totalPassiveGrace();
		this.shieldMultiplier = source.maxEquipmentCrit();
		this.armorDamageReduction = source.totalPower();
		this.damageRate = source.totalAbility();
		this.damageReduceBonus = source.totalSpirit();
		this.attackRatingBonus = source.totalFlat();
		this.accuracyBonus = source.totalStrength();
		this.laserDamageBonus = source.totalIntellect();
		this.laserRangeBonus = source.totalAgility();
		this.projectileFiringSpeedBonus = source.totalVitality();
		this.projectileDamageBonus = source.totalLuck();
		this.energyFirstHitBonus = source.totalCharm();
		this.energyDamageBonus = source.totalEnergy();
		this.explosiveDamageBonus = source.totalFortitude();
		// Only this constructor sets reductionPercent, so the getHp reduction exists only in
		// battle mode.
		this.reductionPercent = source.totalPassiveStamina();
	}

	/**
	 * Scales value by a signed percentage: applyPercent(200, 25) is 250 and applyPercent(200, -30)
	 * is 140; reductions chained through it multiply, so 20% then 10% off 100 leaves 72, not 70.
	 */
	private static double applyPercent(double value, double percent) {
		return (100.0D + percent) / 100.0D * value;
	}

	/**
	 * Same scaling, truncated toward zero: applyPercentInt(7, 50) gives 10 from 10.5, and a
	 * negative result is truncated upward.
	 */
	private static int applyPercentInt(int value, double percent) {
		return (int)((double)value * ((100.0D + percent) / 100.0D));
	}

	/**
	 * Each model is keyed by its combat item's id; a later model with the same id replaces the
	 * earlier one.
	 */
	private void addUnits(ArrayList unitModels) {
		Iterator unitsList = unitModels.iterator();

		while(unitsList.hasNext()) {
			RefitModel unit = (RefitModel)unitsList.next();
			this.units.put(unit.getCombatItem().getId(), unit);
		}

	}

	/**
	 * Catalog modules go in first, then the tech-tree pickups, so a pickup sharing an id with a
	 * catalog module replaces it in the map.
	 */
	private void loadSkills() {
		Iterator skillsList = this.gameState.getModuleCatalog().getModules().iterator();

		Loot skill;
		while(skillsList.hasNext()) {
			skill = (Loot)skillsList.next();
			this.skills.put(skill.getId(), skill);
		}

		skillsList = this.gameState.getResearch().getTechTree().getPickups(true).iterator();

		while(skillsList.hasNext()) {
			skill = (Loot)skillsList.next();
			this.skills.put(skill.getId(), skill);
		}

	}

	/**
	 * Builds a new list on every call, in HashMap order, so each bonus count pays for a fresh copy
	 * of all modules.
	 */
	private ArrayList unitList() {
		return new ArrayList(this.skills.values());
	}

	/**
	 * Outside battle mode an id missing from units yields null, and the calculations that
	 * dereference the model then fail.
	 */
	private RefitModel unitById(int unitId) {
		RefitModel unit = (RefitModel)this.units.get(unitId);
		if(unit == null && this.battleMode) {
			unit = this.gameState.getModuleFactory().getModel(unitId);
		}

		return unit;
	}

	/**
	 * Removes calcDamageReduce's percent: with a reduction of 75, 200 damage becomes 50; the 75
	 * cap there keeps at least a quarter of any hit.
	 */
	public final double applyDamageReduce(double damage, int unitId) {
		return applyPercent(damage, -this.calcDamageReduce(unitId));
	}

	/**
	 * Computes the per-weapon damage of one hit in two stages: a cached part per unit and
	 * position, and hit-specific bonuses added on every call.
	 */
	public final double calcAttackPower(int passiveIndex, int unitId, int position, boolean firstHit) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(position));
		Double damage = (Double)this.hitCache.get(key);
		Slot slot = (Slot)this.slotInfoCache.get(key);
		// Damage and slot are stored together below, so both miss or both hit.
		if(damage == null || slot == null) {
			slot = this.getSlot(unitId, position);
			// The slot's lower bound is the starting damage; e.g. 100, halved to 50, +20% weapon
			// bonus to 60, +10% type bonus to 66.
			double baseDamage = slot.getLowerBound();
			if(UnitStats.hasUnitInList(Bonus.HALVE_WEAPON_DAMAGE, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()))) {
				baseDamage *= 0.5D;
			}

			// The weapon bonus counts only modules in this weapon's own slot list, while the typed
			// bonuses below count the whole fleet for weights 1 and 3.
			double damageBonus = UnitStats.countUnitsInList(Bonus.WEAPON_DAMAGE, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel())) + 0.0D;
			if(slot.getWeight() == 1) {
				damageBonus += (double)UnitStats.countUnitsInFleet(Bonus.LASER_WEAPON_DAMAGE, this.unitById(unitId), this.unitList(), false);
			} else if(slot.getWeight() == 3) {
				damageBonus += (double)UnitStats.countUnitsInFleet(Bonus.ENERGY_WEAPON_DAMAGE, this.unitById(unitId), this.unitList(), false);
			}

			baseDamage = applyPercent(baseDamage, damageBonus);
			// Side-wide bonus chosen by weapon weight 1 to 4; any other weight gets no type bonus.
			double typeBonus = 0.0D;
			if(slot.getWeight() == 1) {
				typeBonus += this.laserDamageBonus;
			} else if(slot.getWeight() == 2) {
				typeBonus += this.projectileDamageBonus;
			} else if(slot.getWeight() == 3) {
				typeBonus += this.energyDamageBonus;
			} else if(slot.getWeight() == 4) {
				typeBonus += this.explosiveDamageBonus;
			}

			damage = applyPercent(baseDamage, typeBonus);
			this.hitCache.put(key, damage);
			this.slotInfoCache.put(key, slot);
		}

		// Kept out of the cache because it depends on firstHit and passiveIndex, which change from
		// call to call.
		double hitBonus = 0.0D;
		if(slot.getWeight() == 3) {
			if(firstHit) {
				hitBonus += (double)UnitStats.countUnitsInFleet(Bonus.ENERGY_WEAPON_FIRST_HIT_DAMAGE, this.unitById(unitId), this.unitList(), false) + this.energyFirstHitBonus;
			}
		}

		// A passiveIndex of zero or less adds nothing; outside battle mode source is null and is
		// never touched here.
		if(passiveIndex > 0 && this.battleMode) {
			hitBonus += this.source.totalPassiveEffect(passiveIndex);
		}

		return applyPercent(damage.doubleValue(), hitBonus);
	}

	/**
	 * Defender-side step: this calculator's damageRate is taken off first, then the attacker's
	 * vs-hull weapon bonus is added, e.g. 100 less 20% is 80, then +25% gives 100.
	 */
	public final double calcReducedDamage(StatCalculator attacker, int attackerUnitId, int position, double damage) {
		damage = applyPercent(damage, -this.damageRate);
		Pair key = new Pair(Integer.valueOf(attackerUnitId), Integer.valueOf(position));
		// The vs-hull percent belongs to the attacker's weapon, so it is memoised in the
		// attacker's cache under the attacker's unit id and position.
		Double cached = (Double)attacker.armorCache.get(key);
		if(cached != null) {
			return applyPercent(damage, cached.doubleValue());
		} else {
			Slot slot = attacker.getSlot(attackerUnitId, position);
			double vsHull = (double)UnitStats.countUnitsInList(Bonus.WEAPON_DAMAGE_VS_HULL, attacker.unitList(), (ArrayList)attacker.unitById(attackerUnitId).getWeaponSlots().get(slot.getLevel()));
			attacker.armorCache.put(key, Double.valueOf(vsHull));
			return applyPercent(damage, vsHull);
		}
	}

	/**
	 * Takes off this unit's evasion rate and then its block value, each as a separate percentage,
	 * then applies the attacker's vs-shield bonus memoised in the attacker's evasionCache.
	 */
	public final double calcPenetrationDamage(StatCalculator attacker, int attackerUnitId, int position, int damageType, double damage, int unitId) {
		damage = applyPercent(damage, -this.getEvasionRate(unitId));
		damage = applyPercent(damage, -((double)this.getBlockValue(damageType, unitId)));
		Pair key = new Pair(Integer.valueOf(attackerUnitId), Integer.valueOf(position));
		Double cached = (Double)attacker.evasionCache.get(key);
		if(cached != null) {
			return applyPercent(damage, cached.doubleValue());
		} else {
			Slot slot = attacker.getSlot(attackerUnitId, position);
			double vsShield = (double)UnitStats.countUnitsInList(Bonus.WEAPON_DAMAGE_VS_SHIELD, attacker.unitList(), (ArrayList)attacker.unitById(attackerUnitId).getWeaponSlots().get(slot.getLevel()));
			attacker.evasionCache.put(key, Double.valueOf(vsShield));
			return applyPercent(damage, vsShield);
		}
	}

	/**
	 * Applies four reductions in turn (defense rate, the weapon-type reduction, resistance for
	 * damageType) and then the attacker's vs-armor bonus memoised in the attacker's
	 * penetrationCache.
	 */
	public final double calcDefenseDamage(StatCalculator attacker, int attackerUnitId, int weaponType, int damageType, int position, double damage, int unitId) {
		damage = applyPercent(damage, -this.getDefenseRate(unitId));
		// weaponType uses the same 1 to 4 codes as Slot weight in calcAttackPower; other codes add
		// no type reduction.
		double typeReduction = 0.0D;
		if(weaponType == 1) {
			typeReduction += (double)UnitStats.countUnitsInFleet(Bonus.REDUCE_LASER_WEAPON_DAMAGE, this.unitById(unitId), this.unitList(), false);
		} else if(weaponType == 3) {
			typeReduction += (double)UnitStats.countUnitsInFleet(Bonus.REDUCE_ENERGY_WEAPON_DAMAGE, this.unitById(unitId), this.unitList(), false);
		} else if(weaponType == 2) {
			typeReduction += (double)UnitStats.countUnitsInFleet(Bonus.REDUCE_PROJECTILE_WEAPON_DAMAGE, this.unitById(unitId), this.unitList(), false);
		} else if(weaponType == 4) {
			typeReduction += (double)UnitStats.countUnitsInFleet(Bonus.REDUCE_EXPLOSIVE_WEAPON_DAMAGE, this.unitById(unitId), this.unitList(), false);
		}

		damage = applyPercent(damage, -typeReduction);
		damage = applyPercent(damage, -((double)this.calcResistValue(damageType, unitId)));
		Pair key = new Pair(Integer.valueOf(attackerUnitId), Integer.valueOf(position));
		Double cached = (Double)attacker.penetrationCache.get(key);
		if(cached != null) {
			return applyPercent(damage, cached.doubleValue());
		} else {
			Slot slot = attacker.getSlot(attackerUnitId, position);
			double vsArmor = (double)UnitStats.countUnitsInList(Bonus.WEAPON_DAMAGE_VS_ARMOR, attacker.unitList(), (ArrayList)attacker.unitById(attackerUnitId).getWeaponSlots().get(slot.getLevel()));
			attacker.penetrationCache.put(key, Double.valueOf(vsArmor));
			return applyPercent(damage, vsArmor);
		}
	}

	/**
	 * Recomputed on each call; the slot's scaled value plus flat weapon bonuses is scaled by fleet
	 * and weapon percents, halved if flagged, then scaled by attackRatingBonus.
	 */
	public final int calcActionOrder(int passiveIndex, int unitId, int position) {
		Slot slot = this.getSlot(unitId, position);
		int rating = slot.getScaledValue();
		rating += UnitStats.countUnitsInList(Bonus.WEAPON_ATTACK_RATING_ALT, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()));
		double percent = 0.0D + (double)UnitStats.countUnitsInFleet(Bonus.ATTACK_RATING, this.unitById(unitId), this.unitList(), false);
		percent += (double)UnitStats.countUnitsInList(Bonus.WEAPON_ATTACK_RATING, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()));
		// Example: 40 +10 flat is 50; +20% gives 60; halving gives 30; a 10% side bonus then gives
		// 33.
		rating = applyPercentInt(rating, percent);
		if(UnitStats.hasUnitInList(Bonus.HALVE_ATTACK_RATING, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()))) {
			rating /= 2;
		}

		double bonus = this.attackRatingBonus;
		// Unlike calcAttackPower and calcSkillPower, the passive effect is added for any
		// passiveIndex, zero included.
		if(this.battleMode) {
			bonus += this.source.totalPassiveEffectOf(passiveIndex);
		}

		rating = applyPercentInt(rating, bonus);
		return rating;
	}

	public final RefitModel getUnit(int unitId) {
		return this.unitById(unitId);
	}

	public final CharacterStats getBattleData() {
		return this.source;
	}

	/**
	 * position counts filled weapon slots only, from zero: with slots [A, empty, B], position 1
	 * resolves to slot index 2.
	 */
	public final Slot getSlot(int unitId, int position) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(position));
		Slot slot = (Slot)this.slotCache.get(key);
		if(slot == null) {
			RefitModel unit = this.unitById(unitId);
			int slotIndex = 0;
			int weaponCount = 0;
			Weapon weapon = null;

			// find the slot holding the weapon at the given position among the filled slots
			while(true) {
				if(slotIndex >= unit.getWeaponSlots().size()) {
					slotIndex = 0;
					break;
				}

				weapon = unit.getItemAt(slotIndex);
				if(weapon != null && weaponCount == position) {
					break;
				}

				if(weapon != null) {
					++weaponCount;
				}

				++slotIndex;
			}

			// A null result is not cached, so each later call for that key scans the slots again.
			if(weapon == null) {
				return null;
			} else {
				// Upgrade and level lists are indexed by the same slot index as the weapon slots.
				int upgrade = ((Integer)unit.getWeaponUpgrades().get(slotIndex)).intValue();
				int weaponLevel = ((Integer)unit.getWeaponLevels().get(slotIndex)).intValue();
				// The Slot is built with this calculator's level, not the unit's, and cached per
				// unit and position.
				slot = new Slot(unit.getGameContext(), unit, weapon, this.level, upgrade, weaponLevel, slotIndex);
				this.slotCache.put(key, slot);
				return slot;
			}
		} else {
			return slot;
		}
	}

	/**
	 * Only a Vessel with a max count above 1 in battle mode is reduced: 200 repairs with a 25
	 * reductionPercent gives 150; every other case returns getRepairs unchanged.
	 */
	public final int getHp(int unitId) {
		Ship ship = this.unitById(unitId).getCombatItem();
		return ship instanceof Vessel && this.battleMode && ship.getMaxCount() > 1?(int)((double)ship.getRepairs() * ((100.0D - this.reductionPercent) / 100.0D)):ship.getRepairs();
	}

	/**
	 * Computes a speed value from the ship's getEvasion; not cached because the first-round terms
	 * depend on round.
	 */
	public final int getAttackPower(int unitId, int round) {
		Ship ship = this.unitById(unitId).getCombatItem();
		int speed = ship.getEvasion();
		speed += UnitStats.countUnitsInFleet(Bonus.COMBAT_SPEED_ALT, this.unitById(unitId), this.unitList(), false);
		double percent = 0.0D + (double)UnitStats.countUnitsInFleet(Bonus.EVASION_RATING_AND_SPEED, this.unitById(unitId), this.unitList(), false);
		percent += (double)UnitStats.countUnitsInFleet(Bonus.COMBAT_SPEED, this.unitById(unitId), this.unitList(), false);
		// Example: 50 +10 flat is 60, and +20% gives 72; a 25% combatSpeedBonus below brings it to
		// 90.
		speed = applyPercentInt(speed, percent);
		double bonus = this.combatSpeedBonus;
		// Only round 1 adds the group bonus and the first-round fleet bonus, and only for a
		// Vessel; a vessel in neither group gets just the fleet bonus.
		if(round == 1 && ship instanceof Vessel) {
			if(((Vessel)ship).isInFirstGroup()) {
				bonus += this.firstGroupSpeedBonus;
			} else if(((Vessel)ship).isInSecondGroup()) {
				bonus += this.secondGroupSpeedBonus;
			}

			bonus += (double)UnitStats.countUnitsInFleet(Bonus.FIRST_ROUND_COMBAT_SPEED, this.unitById(unitId), this.unitList(), false);
		}

		speed = applyPercentInt(speed, bonus);
		return speed;
	}

	public final HeroStats getConfig() {
		return this.config;
	}

	public final int getLevel() {
		return this.level;
	}

	/**
	 * Half the resistance, by integer division (45 gives 22), and only when the fleet has an
	 * ARMOR_RESISTANCES module; otherwise zero.
	 */
	public final int getBlockValue(int damageType, int unitId) {
		return UnitStats.hasUnitInFleet(Bonus.ARMOR_RESISTANCES, this.unitById(unitId), this.unitList())?this.calcResistValue(damageType, unitId) / 2:0;
	}

	/**
	 * The first entry of the first defense slot is the module id looked up in skills and cast to
	 * Armor; calcResistValue reads protection from it.
	 */
	public final Armor getPrimarySkill(int unitId) {
		RefitModel unit = this.unitById(unitId);
		Armor armor = (Armor)this.skills.get(((ArrayList)unit.getDefenseSlots().get(0)).get(0));
		return armor;
	}

	public final double getDamageRate() {
		return this.damageRate;
	}

	/**
	 * Sums the fleet's ALL_DAMAGE_REDUCTION and a term from weapons flagged
	 * DECREASE_INCOMING_DAMAGE, plus damageReduceBonus, capped at 75 and cached per unit.
	 */
	public final double calcDamageReduce(int unitId) {
		double reduce;
		if(this.damageReduceCache.get(unitId) == null) {
			RefitModel unit = this.unitById(unitId);
			double fleetReduce = (double)UnitStats.countUnitsInFleet(Bonus.ALL_DAMAGE_REDUCTION, this.unitById(unitId), this.unitList(), false);
			double weaponReduce = 0.0D;

			// Positions run over filled weapon slots, matching getSlot's indexing, and each flag
			// is memoised in passiveCache.
			for(int position = 0; position < this.countSkills(unitId); ++position) {
				Boolean cached = (Boolean)this.passiveCache.get(new Pair(Integer.valueOf(unitId), Integer.valueOf(position)));
				boolean decreasesDamage;
				if(cached != null) {
					decreasesDamage = cached.booleanValue();
				} else {
					Slot slot = this.getSlot(unitId, position);
					decreasesDamage = UnitStats.hasUnitInList(Bonus.DECREASE_INCOMING_DAMAGE, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()));
					this.passiveCache.put(new Pair(Integer.valueOf(unitId), Integer.valueOf(position)), Boolean.valueOf(decreasesDamage));
				}

				if(decreasesDamage) {
					Slot slot = this.getSlot(unitId, position);
					double base = slot.getBase();
					double factor;
					// weight of the reduction by slot capacity
					switch(slot.getCapacity()) {
					case 1:
						factor = 25.0D;
						break;
					case 2:
						factor = 40.0D;
						break;
					case 3:
						factor = 60.0D;
						break;
					case 4:
						factor = 80.0D;
						break;
					case 5:
						factor = 150.0D;
						break;
					default:
						factor = 0.0D;
					}

					weaponReduce += factor * base;
				}
			}

			if(weaponReduce > 0.0D) {
				// Adds perLevel to the three-quarter power: weaponReduce 160 at level 10 gives
				// perLevel 16, and 16 divided by its fourth root 2 adds 8.
				double perLevel = weaponReduce / unit.getCombatItem().getLevel();
				fleetReduce += perLevel / Math.sqrt(Math.sqrt(perLevel));
			}

			reduce = fleetReduce + this.damageReduceBonus;
			if(reduce > 75.0D) {
				reduce = 75.0D;
			}

			this.damageReduceCache.put(unitId, Double.valueOf(reduce));
		} else {
			// Logs each cache hit before returning the stored value.
			DebugLog.logMod("Using predefined damage reduce: " + this.damageReduceCache.get(unitId));
			reduce = ((Double)this.damageReduceCache.get(unitId)).doubleValue();
		}

		return reduce;
	}

	/**
	 * Armor protection for the damage type plus the fleet's ARMOR_RESISTANCES count, capped at 90
	 * and cached per unit and damage type.
	 */
	public final int calcResistValue(int damageType, int unitId) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(damageType));
		Integer cached = (Integer)this.resistCache.get(key);
		if(cached != null) {
			return cached.intValue();
		} else {
			int resist = this.getPrimarySkill(unitId).getProtectionStats().getProtection(damageType) + UnitStats.countUnitsInFleet(Bonus.ARMOR_RESISTANCES, this.unitById(unitId), this.unitList(), false);
			if(resist > 90) {
				resist = 90;
			}

			this.resistCache.put(key, Integer.valueOf(resist));
			return resist;
		}
	}

	public final double getAccuracy() {
		return this.accuracyBonus;
	}

	/**
	 * The count of SHIELD_DAMAGE_REDUCTION modules in the fleet, used by calcPenetrationDamage as
	 * a percent taken off.
	 */
	public final double getEvasionRate(int unitId) {
		return UnitStats.countUnitsInFleet(Bonus.SHIELD_DAMAGE_REDUCTION, this.unitById(unitId), this.unitList(), false);
	}

	/**
	 * The rating from the ship's getRank plus flat and percent fleet bonuses is cached per unit;
	 * evasionBonus and any passive effect are applied afresh each call.
	 */
	public final int calcSkillPower(int passiveIndex, int unitId) {
		int evasion;
		if(this.initiativeCache.get(unitId) != null) {
			evasion = ((Integer)this.initiativeCache.get(unitId)).intValue();
		} else {
			Ship ship = this.unitById(unitId).getCombatItem();
			evasion = ship.getRank();
			evasion += UnitStats.countUnitsInFleet(Bonus.EVASION_RATING_ALT, this.unitById(unitId), this.unitList(), false);
			double percent = 0.0D + (double)UnitStats.countUnitsInFleet(Bonus.EVASION_RATING_AND_SPEED, this.unitById(unitId), this.unitList(), false);
			percent += (double)UnitStats.countUnitsInFleet(Bonus.EVASION_RATING, this.unitById(unitId), this.unitList(), false);
			evasion = applyPercentInt(evasion, percent);
			this.initiativeCache.put(unitId, Integer.valueOf(evasion));
		}

		double bonus = this.evasionBonus;
		// Only a positive passiveIndex in battle mode adds the source's passive effect.
		if(this.battleMode && passiveIndex > 0) {
			bonus += this.source.totalPassiveEffectAt(passiveIndex);
		}

		return applyPercentInt(evasion, bonus);
	}

	/**
	 * Fleet ARMOR_DAMAGE_REDUCTION count plus the side-wide armorDamageReduction, as percentage
	 * points taken off in calcDefenseDamage.
	 */
	public final double getDefenseRate(int unitId) {
		return (double)UnitStats.countUnitsInFleet(Bonus.ARMOR_DAMAGE_REDUCTION, this.unitById(unitId), this.unitList(), false) + this.armorDamageReduction;
	}

	/**
	 * Starts from 5 and applies the fleet SHIELD_RECHARGE count plus shieldRechargeBonus: 40%
	 * gives 7.0, and a slowPercent of 50 then gives 3.5.
	 */
	public final float calcMoveSpeed(int unitId, int slowPercent) {
		float speed = (float)applyPercent(5.0D, (float)UnitStats.countUnitsInFleet(Bonus.SHIELD_RECHARGE, this.unitById(unitId), this.unitList(), false) + (float)this.shieldRechargeBonus);
		// A slowPercent of zero or less, or of 100 or more, leaves the speed unchanged.
		return slowPercent > 0 && slowPercent < 100?(float)applyPercent(speed, (float)(-slowPercent)):speed;
	}

	/**
	 * Both side-level bonuses count modules against the unit stored under id 99999.
	 */
	public final int getPlayerBonus() {
		return UnitStats.countUnitsInFleet(Bonus.COMMAND_POINTS, this.unitById(99999), this.unitList(), false);
	}

	public final double getEnemyBonus() {
		return UnitStats.countUnitsInFleet(Bonus.EXPLORATION_SPEED, this.unitById(99999), this.unitList(), false);
	}

	/**
	 * Hull starts from the ship's getKills and adds a flat fleet bonus (the count call passes
	 * true), fleet percents, then hullBonus and any battle passive; the result is cached per unit.
	 */
	public final int calcMaxHp(int unitId) {
		int hull;
		if(this.defenseCache.get(unitId) != null) {
			hull = ((Integer)this.defenseCache.get(unitId)).intValue();
		} else {
			Ship ship = this.unitById(unitId).getCombatItem();
			hull = ship.getKills();
			hull += UnitStats.countUnitsInFleet(Bonus.HULL_POINTS_ALT, this.unitById(unitId), this.unitList(), true);
			double percent = 0.0D + (double)UnitStats.countUnitsInFleet(Bonus.HULL_POINTS, this.unitById(unitId), this.unitList(), false);
			percent += (double)UnitStats.countUnitsInFleet(Bonus.HULL_AND_ARMOR_POINTS, this.unitById(unitId), this.unitList(), false);
			hull = applyPercentInt(hull, percent);
			double bonus = this.hullBonus;
			// The Veteran branch is tested first, so the Vessel branch applies only to non-Veteran
			// ships with id 99999.
			if(ship instanceof Veteran && this.battleMode) {
				bonus += this.source.totalPassiveExp();
			} else if(ship instanceof Vessel && this.battleMode && unitId == 99999) {
				bonus += this.source.totalPassiveBounty();
			}

			hull = applyPercentInt(hull, bonus);
			this.defenseCache.put(unitId, Integer.valueOf(hull));
		}

		return hull;
	}

	/**
	 * Returns, cached per unit and position, whether the weapon's slot list holds an IGNORE_ARMOR
	 * module.
	 */
	public final boolean isSkillEnabled(int unitId, int position) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(position));
		Boolean cached = (Boolean)this.skillFlagCache.get(key);
		boolean ignoresArmor;
		if(cached != null) {
			ignoresArmor = cached.booleanValue();
		} else {
			Slot slot = this.getSlot(unitId, position);
			ignoresArmor = UnitStats.hasUnitInList(Bonus.IGNORE_ARMOR, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()));
			this.skillFlagCache.put(key, Boolean.valueOf(ignoresArmor));
		}

		return ignoresArmor;
	}

	/**
	 * Same shape as calcMaxHp, starting from getDamageTaken and using the armor bonuses and
	 * armorBonus; the result is cached in hpCache.
	 */
	public final int calcMaxMp(int unitId) {
		int armor;
		if(this.hpCache.get(unitId) != null) {
			armor = ((Integer)this.hpCache.get(unitId)).intValue();
		} else {
			Ship ship = this.unitById(unitId).getCombatItem();
			armor = ship.getDamageTaken();
			armor += UnitStats.countUnitsInFleet(Bonus.ARMOR_POINTS, this.unitById(unitId), this.unitList(), true);
			double percent = 0.0D + (double)UnitStats.countUnitsInFleet(Bonus.ARMOR_POINTS_ALT, this.unitById(unitId), this.unitList(), false);
			percent += (double)UnitStats.countUnitsInFleet(Bonus.HULL_AND_ARMOR_POINTS, this.unitById(unitId), this.unitList(), false);
			armor = applyPercentInt(armor, percent);
			percent = this.armorBonus;
			if(ship instanceof Veteran && this.battleMode) {
				percent += this.source.totalPassiveGoldTwo();
			} else if(ship instanceof Vessel && this.battleMode && unitId == 99999) {
				percent += this.source.totalPassiveArmor();
			}

			armor = applyPercentInt(armor, percent);
			this.hpCache.put(unitId, Integer.valueOf(armor));
		}

		return armor;
	}

	/**
	 * Cached per unit and position: whether the weapon's slot list holds an
	 * ARMOR_BLOCKS_LESS_DAMAGE module.
	 */
	public final boolean reducesArmorBlock(int unitId, int position) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(position));
		Boolean cached = (Boolean)this.flagCache.get(key);
		boolean blocksLess;
		if(cached != null) {
			blocksLess = cached.booleanValue();
		} else {
			Slot slot = this.getSlot(unitId, position);
			blocksLess = UnitStats.hasUnitInList(Bonus.ARMOR_BLOCKS_LESS_DAMAGE, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()));
			this.flagCache.put(key, Boolean.valueOf(blocksLess));
		}

		return blocksLess;
	}

	/**
	 * Shield points come only from fleet SHIELD_POINTS modules times shieldMultiplier, truncated:
	 * 40 times 1.5 is 60, +50% is 90, doubled for unit id 200 is 180, then shieldBonus applies.
	 */
	public final int calcCritChance(int unitId) {
		int shield;
		if(this.speedCache.get(unitId) != null) {
			shield = ((Integer)this.speedCache.get(unitId)).intValue();
		} else {
			shield = (int)((double)UnitStats.countUnitsInFleet(Bonus.SHIELD_POINTS, this.unitById(unitId), this.unitList(), true) * this.shieldMultiplier);
			shield = applyPercentInt(shield, (double)UnitStats.countUnitsInFleet(Bonus.SHIELD_POINTS_ALT, this.unitById(unitId), this.unitList(), false));
			if(unitId == 200) {
				shield = (int)((double)shield * 2.0D);
			}

			shield = applyPercentInt(shield, this.shieldBonus);
			this.speedCache.put(unitId, Integer.valueOf(shield));
		}

		return shield;
	}

	/**
	 * Firing speed from the slot's upper bound, plus projectileFiringSpeedBonus for weight 2, then
	 * tripled and doubled by flags: 2 +1 is 3, tripled 9, doubled 18; both flags together multiply
	 * by six.
	 */
	public final int calcPriority(int unitId, int position) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(position));
		Integer cached = (Integer)this.priorityCache.get(key);
		if(cached != null) {
			return cached.intValue();
		} else {
			Slot slot = this.getSlot(unitId, position);
			int firingSpeed = slot.getUpperBound();
			if(slot.getWeight() == 2) {
				firingSpeed += this.projectileFiringSpeedBonus;
			}

			if(UnitStats.hasUnitInList(Bonus.TRIPLE_FIRING_SPEED, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()))) {
				firingSpeed *= 3;
			}

			if(UnitStats.hasUnitInList(Bonus.DOUBLE_FIRING_SPEED, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()))) {
				firingSpeed *= 2;
			}

			this.priorityCache.put(key, Integer.valueOf(firingSpeed));
			return firingSpeed;
		}
	}

	/**
	 * Regeneration rate: primaryRegenerationBonus plus the fleet HULL_AND_ARMOR_REGENERATION
	 * count; getDodgeBonus uses the same count with the secondary field.
	 */
	public final float getSpeedBonus(int unitId) {
		return (float)this.primaryRegenerationBonus + (float)UnitStats.countUnitsInFleet(Bonus.HULL_AND_ARMOR_REGENERATION, this.unitById(unitId), this.unitList(), false);
	}

	/**
	 * Range from the slot's average, cached per unit and position: 100 times 1.4 for a Veteran is
	 * 140, +10 flat is 150, halved is 75, and +20% from WEAPON_RANGE_ALT gives 90.
	 */
	public final int calcDamage(int unitId, int position) {
		Pair key = new Pair(Integer.valueOf(unitId), Integer.valueOf(position));
		Integer cached = (Integer)this.rangeCache.get(key);
		if(cached != null) {
			return cached.intValue();
		} else {
			Ship ship = this.unitById(unitId).getCombatItem();
			Slot slot = this.getSlot(unitId, position);
			int range = slot.getAverage();
			if(ship instanceof Mothership) {
				// A Mothership's own damage bonus multiplies the base, truncated to int.
				range = (int)((double)range * ((Mothership)ship).getDamageBonus());
			}

			if(ship instanceof Veteran) {
				range = (int)((double)range * 1.4D);
			}

			range += UnitStats.countUnitsInList(Bonus.WEAPON_RANGE_BONUS, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()));
			if(UnitStats.hasUnitInList(Bonus.HALVE_RANGE, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel()))) {
				range /= 2;
			}

			range = applyPercentInt(range, UnitStats.countUnitsInList(Bonus.WEAPON_RANGE_ALT, this.unitList(), (ArrayList)this.unitById(unitId).getWeaponSlots().get(slot.getLevel())) + 0.0D);
			// The fleet WEAPON_RANGE percent, laserRangeBonus for weight 1 and the Veteran battle
			// bonuses are summed and applied as one percentage.
			double bonus = 0.0D + (double)UnitStats.countUnitsInFleet(Bonus.WEAPON_RANGE, this.unitById(unitId), this.unitList(), false);
			if(slot.getWeight() == 1) {
				bonus += this.laserRangeBonus;
			}

			if(ship instanceof Veteran && this.battleMode) {
				bonus += this.source.sharpnessBonus();
				bonus += this.source.totalPassiveHealth();
			}

			range = applyPercentInt(range, bonus);
			this.rangeCache.put(key, Integer.valueOf(range));
			return range;
		}
	}

	public final float getDodgeBonus(int unitId) {
		return (float)this.secondaryRegenerationBonus + (float)UnitStats.countUnitsInFleet(Bonus.HULL_AND_ARMOR_REGENERATION, this.unitById(unitId), this.unitList(), false);
	}

	/**
	 * Counts filled weapon slots once per unit; calcDamageReduce loops over this many positions,
	 * and each maps through getSlot to a filled slot.
	 */
	public final int countSkills(int unitId) {
		Integer count = (Integer)this.skillCountCache.get(unitId);
		if(count == null) {
			count = Integer.valueOf(0);
			RefitModel unit = this.unitById(unitId);

			for(int slotIndex = 0; slotIndex < unit.getWeaponSlots().size(); ++slotIndex) {
				if(unit.getItemAt(slotIndex) != null) {
					count = Integer.valueOf(count.intValue() + 1);
				}
			}

			this.skillCountCache.put(unitId, count);
			return count.intValue();
		} else {
			return count.intValue();
		}
	}

	/**
	 * True when the fleet holds a FREE_REPAIR module; the result is not cached.
	 */
	public final boolean isMainUnit(int unitId) {
		return UnitStats.hasUnitInFleet(Bonus.FREE_REPAIR, this.unitById(unitId), this.unitList());
	}
}
