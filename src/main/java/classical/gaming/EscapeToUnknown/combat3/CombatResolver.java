/*
 * Resolves fleet combat between an attacking fleet, a defending fleet and the defender's stations.
 * Each side is kept as a list and converted to Ship lists by FleetUtils on every call. The three
 * public fire methods all route into resolveVolley, which has each unit of one ship type fire its
 * slot's base number of shots and hands each shot to applyShot. applyShot rolls a cached hit
 * chance, spends damage first on a shield layer and then splits it between armor and hull, and
 * adds totals to per-volley fields that resolveVolley resets beforehand and turns into a log line
 * afterwards. resolveRound regenerates stats between rounds, and every message goes through addLog
 * into a newest-first history.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.util.Pair;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.items.FleetUtils;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Slot;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.calc.SqrtMath;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CombatResolver {
	/**
	 * Attacker-side Vessel list; maxUpgradeLevel reads it with attackerRules, and resolveRound
	 * regenerates it from round 5.
	 */
	private ArrayList designs;
	/**
	 * Defender-side Vessel list, fired at by attackerFire and firing in defenderFire.
	 */
	private ArrayList targetDesigns;
	/**
	 * Station list holding Veteran entries, passed in as stations; it always sits on the defender
	 * side next to targetDesigns and is judged by defenderRules.
	 */
	private ArrayList designs3;
	private BattleView battle;
	private GameState session;
	private AudioController effects;
	private RandomPicker random;
	/**
	 * Per-volley accumulators: resolveVolley zeroes these five fields, applyShot adds to them on
	 * each shot, and resolveVolley then reads them for the log line and damage text, so applyShot
	 * is only meaningful inside a volley.
	 */
	private double shieldDamage;
	private double armorDamage;
	private double hullDamage;
	/**
	 * destroyed rises once per shot after which the target is not alive; lostUnits adds each
	 * shot's drop in unit count, so one shot can add to either, both or neither.
	 */
	private int destroyed;
	private int lostUnits;
	/**
	 * Newest-first list of LogEntry objects, capped at 250 by addLog.
	 */
	private ArrayList log;
	private StatCalculator attackerRules;
	private StatCalculator defenderRules;
	/**
	 * Hit chances keyed by an (attacker coefficient, evasion) Pair; android.util.Pair compares by
	 * content, so equal numbers share one entry for the life of this resolver.
	 */
	private Map hitChanceCache = new HashMap();

	public CombatResolver(BattleView battle, GameState session,
			AudioController effects, ArrayList designs, ArrayList targetDesigns,
			ArrayList stations, StatCalculator attackerRules,
			StatCalculator defenderRules) {
		this.session = session;
		this.effects = effects;
		this.battle = battle;
		random = new RandomPicker();
		log = new ArrayList();
		this.designs = designs;
		this.targetDesigns = targetDesigns;
		designs3 = stations;
		this.attackerRules = attackerRules;
		this.defenderRules = defenderRules;
	}

	/**
	 * Counts list entries, not units, whose type matches and whose count is above zero; list2 may
	 * be null. resolveVolley uses it after the shots to see whether any entry of the defending
	 * type is left.
	 */
	private static int countAliveOfType(int typeId, ArrayList list1,
			ArrayList list2) {
		int count = 0;
		for (int i1 = 0; i1 < list1.size(); i1++) {
			if (((Ship) list1.get(i1)).getId() == typeId
					&& ((Ship) list1.get(i1)).getCount() > 0) {
				count++;
			}
		}
		if (list2 != null) {
			for (int i1 = 0; i1 < list2.size(); i1++) {
				if (((Ship) list2.get(i1)).getId() == typeId
						&& ((Ship) list2.get(i1)).getCount() > 0) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Counts entries of a type whether alive or not; list2 may be null, and the type id comes last
	 * here but first in countAliveOfType.
	 */
	private static int countOfType(ArrayList unitList1, ArrayList unitList2,
			int typeId) {
		int typeCount = 0;
		for (int i = 0; i < unitList1.size(); i++) {
			if (((Ship) unitList1.get(i)).getId() == typeId) {
				typeCount++;
			}
		}
		if (unitList2 != null) {
			for (int i = 0; i < unitList2.size(); i++) {
				if (((Ship) unitList2.get(i)).getId() == typeId) {
					typeCount++;
				}
			}
		}
		return typeCount;
	}

	/**
	 * Truncates both bounds toward zero and prints one number when they then match, so (3.1, 3.9)
	 * gives "3" and (2.7, 5.2) gives "2-5".
	 */
	private static String formatRange(float min, float max) {
		int minValue = (int) min;
		int maxValue = (int) max;
		return minValue == maxValue ? "" + maxValue : new StringBuilder(
				String.valueOf(minValue)).append("-").append(maxValue)
				.toString();
	}

	/**
	 * Fires every unit of attackerTypeId in units1 at live entries of defenderTypeId in units2
	 * and, when not null, units3, then logs and displays the totals. units1 must hold an entry of
	 * the attacking type, because its name is read unconditionally.
	 */
	private void resolveVolley(int attackerTypeId, int defenderTypeId,
			int techLevel, boolean specialFlag, StatCalculator attackerRules,
			StatCalculator defenderRules, ArrayList units1, ArrayList units2,
			ArrayList units3, boolean isAttacker) {
		String weaponSize = "";
		// Zeroing here makes the totals below cover only this volley.
		shieldDamage = 0.0D;
		armorDamage = 0.0D;
		hullDamage = 0.0D;
		destroyed = 0;
		lostUnits = 0;
		int shipCount = 0;
		// Sums unit counts over all entries of the attacking type, so two stacks of 3 and 4 fire
		// as 7 shooters.
		for (int i = 0; i < units1.size(); i++) {
			shipCount = ((Ship) units1.get(i)).getId() == attackerTypeId ? shipCount + ((Ship) units1.get(i)).getCount()
					: shipCount;
		}
		// Entry counts used only in the log text: unitCount1 drives the "Nx" prefix and unitCount2
		// is the number of target groups, alive or not.
		int unitCount1 = countOfType(units1, null, attackerTypeId);
		int unitCount2 = countOfType(units2, units3, defenderTypeId);
		Ship ship1 = null;
		// The first entry of the type, alive or not, supplies the name and acts as the shooter for
		// every shot passed to applyShot.
		for (int i = 0; i < units1.size(); i++) {
			if (((Ship) units1.get(i)).getId() == attackerTypeId) {
				ship1 = (Ship) units1.get(i);
				break;
			}
		}

		Slot slotA = attackerRules.getSlot(attackerTypeId, techLevel);
		double techBonusA = attackerRules.calcAttackPower(battle.getEnvironment(), attackerTypeId,
				techLevel, specialFlag);
		int coeffA = attackerRules.calcActionOrder(battle.getEnvironment(),
				attackerTypeId, techLevel);
		int coeffB = attackerRules.calcPriority(attackerTypeId, techLevel);
		// Slot capacity 1 to 5 maps to a size word; any other value leaves the empty string, which
		// becomes the error label below.
		switch (slotA.getCapacity()) {
		default:
			break;

		case 1:
			weaponSize = "x-small";
			break;

		case 2:
			weaponSize = "small";
			break;

		case 3:
			weaponSize = "medium";
			break;

		case 4:
			weaponSize = "large";
			break;

		case 5:
			weaponSize = "mega";
			break;

		}
		if (weaponSize.equals("")) {
			weaponSize = "Error weapon size";
		}
		String name1 = ship1.getName();
		String name2 = "target error";
		Ship ship2 = null;
		boolean found = false;
		// The target name comes from the first live defender entry, falling back to units3; with
		// none it stays "target error".
		for (int i = 0; i < units2.size(); i++) {
			if (((Ship) units2.get(i)).getId() == defenderTypeId && ((Ship) units2.get(i)).isAlive()) {
				ship2 = (Ship) units2.get(i);
				name2 = ship2.getName();
				found = true;
				break;
			}
		}

		int baseAttackCount = 0;
		if (!found && units3 != null) {
			for (int i = 0; i < units3.size(); i++) {
				if (((Ship) units3.get(i)).getId() == defenderTypeId && ((Ship) units3.get(i)).isAlive()) {
					ship2 = (Ship) units3.get(i);
					name2 = ship2.getName();
					break;
				}
			}
		}
		// Each unit fires this many shots, so 7 units with a base of 2 give 14 shot attempts.
		baseAttackCount = slotA.getBase();
		double accuracy = attackerRules.getAccuracy();
		for (int index = 0; index < shipCount; index++) {
			for (int shot = 0; shot < baseAttackCount; shot++) {
				int targetIndex = -1;
				// Live targets are rebuilt for every shot because earlier shots may have destroyed
				// some. Indices from units2 and units3 are stored side by side, each relative to
				// its own list.
				ArrayList allVariants = new ArrayList();
				for (int i = 0; i < units2.size(); i++) {
					if (((Ship) units2.get(i)).getId() == defenderTypeId
							&& ((Ship) units2.get(i)).isAlive()) {
						allVariants.add(Integer.valueOf(i));
					}
				}

				if (units3 != null) {
					for (int i = 0; i < units3.size(); i++) {
						if (((Ship) units3.get(i)).getId() == defenderTypeId
								&& ((Ship) units3.get(i)).isAlive()) {
							allVariants.add(Integer.valueOf(i));
						}
					}

				}
				// With nothing left this ends the current unit's shots; each later unit also finds
				// the list empty at once.
				if (allVariants.size() == 0) {
					break;
				}

				// Higher accuracy makes it more likely to focus on the first target
				int roll = random.nextIntInRange(0, (int) (100D + accuracy) + 200);
				// Above 200, or with a single candidate, the first live target is taken; the
				// roll's bound is 300 plus accuracy, so accuracy 100 lifts it to 400 and leaves
				// more of the range above 200. Otherwise the pick draws from index 1 up, leaving
				// the first candidate out of the spread.
				if (roll > 200 || allVariants.size() == 1) {
					targetIndex = ((Integer) allVariants.get(0)).intValue();
				} else {
					roll = random.nextIntInRange(1, allVariants.size() - 1);
					targetIndex = ((Integer) allVariants.get(roll)).intValue();
				}
				if(targetIndex == -1){
					break;
				}
				// The damage passed on is attack power times priority, the action order serves as
				// the attacker side of the hit formula, and the slot weight travels as the weapon
				// type.
				applyShot(ship1, targetIndex, defenderTypeId,
						techBonusA * coeffB, coeffA,
						units2, units3, defenderRules,
						attackerRules, slotA.getWeight(), slotA.getCapacity(),
						techLevel);
			}
		}

		// A kill sound plays only when this volley destroyed something and no entry of the type
		// remains; hasStackedUnit picks between the two sounds by whether that type stacks.
		int defenderAlive = countAliveOfType(defenderTypeId, units2, units3);
		if (destroyed > 0 && defenderAlive == 0) {
			if (hasStackedUnit(defenderTypeId, units2, units3)) {
				effects.playSound(160);
			} else {
				effects.playSound(161);
			}
		}
		String countLabel = "";

		// The "Nx" prefix appears only when more than one attacking entry exists.
		if (unitCount1 > 1) {
			countLabel = new StringBuilder(String.valueOf(""))
					.append(unitCount1).append("x").toString();
		}

		String s = new StringBuilder(String.valueOf(countLabel)).append(name1)
				.append(" attack ").append(unitCount2).append(" ")
				.append(name2).append(" with ").append(weaponSize)
				.append(" ").append(Weapon.getTypeName(slotA.getWeight()))
				.append(" inflicting ").toString();

		// Each layer is listed only if it took damage, truncated to whole points.
		if (shieldDamage > 0.0D) {
			s = new StringBuilder(String.valueOf(s)).append((int) shieldDamage)
					.append(" shield ").toString();
		}

		if (armorDamage > 0.0D) {
			s = new StringBuilder(String.valueOf(s)).append((int) armorDamage)
					.append(" armor ").toString();
		}

		if (hullDamage > 0.0D) {
			s = new StringBuilder(String.valueOf(s)).append((int) hullDamage)
					.append(" hull").toString();
		}

		// When every total is under one point the line ends in "no damage."; otherwise it ends in
		// " damage. " plus a casualty note if anything died.
		if (shieldDamage < 1.0D && armorDamage < 1.0D && hullDamage < 1.0D) {
			s = new StringBuilder(String.valueOf(s)).append("no damage.")
					.toString();
		} else {
			s = new StringBuilder(String.valueOf(s)).append(" damage. ")
					.toString();
			if (destroyed > 0 || lostUnits > 0) {
				// Casualties read as entries destroyed, then units lost in brackets, e.g. "1 [4]
				// Name perished.".
				s = new StringBuilder(String.valueOf(s)).append(destroyed)
						.append(" [").append(lostUnits).append("] ")
						.append(name2).append(" perished.").toString();
			}
		}
		// Green marks volleys flagged as the attacker's, red all others.
		if (isAttacker) {
			addLog(LogEntry.GREEN, s);
		} else {
			addLog(LogEntry.RED, s);
		}

		battle.addDamageText(shieldDamage, armorDamage, hullDamage);
	}

	/**
	 * Adds getSpeedBonus to the getShield percentage of each live ship below 100 in both lists and
	 * logs the range of amounts. min1 holds the smallest and min2 the largest; min1 staying -1
	 * means nothing was raised, so no line is logged.
	 */
	private void regenerateArmor(StatCalculator statCalculator,
			ArrayList list1, ArrayList list2) {
		float min1 = -1F;
		float min2 = -1F;
		for (int i = 0; i < list1.size(); i++) {
			if (((Ship) list1.get(i)).isAlive() && ((Ship) list1.get(i)).getShield() < 100F) {
				float f1 = statCalculator.getSpeedBonus(((Ship) list1
						.get(i)).getId());
				((Ship) list1.get(i)).setShield(((Ship) list1.get(i))
						.getShield() + f1);
				if (min1 == -1F || f1 < min1) {
					min1 = f1;
				}
				if (f1 > min2) {
					min2 = f1;
				}
			}
		}

		for (int i = 0; i < list2.size(); i++) {
			if (((Ship) list2.get(i)).isAlive()
					&& ((Ship) list2.get(i)).getShield() < 100F) {
				float f2 = statCalculator
						.getSpeedBonus(((Ship) list2.get(i)).getId());
				((Ship) list2.get(i)).setShield(((Ship) list2.get(i)).getShield() + f2);
				if (min1 == -1F || f2 < min1) {
					min1 = f2;
				}
				if (f2 > min2) {
					min2 = f2;
				}
			}
		}

		// resolveRound passes only attacker lists here, which matches the fixed label.
		if (min1 != -1F) {
			addLog(LogEntry.BLUE,
					(new StringBuilder("Regenerating attacker armor by "))
							.append(formatRange(min1, min2)).append("%")
							.toString());
		}
	}

	/**
	 * For each live ship whose calcCritChance is above zero, the same test applyShot uses for its
	 * shield layer, adds calcMoveSpeed to its getArmor percentage. resolveRound passes the round
	 * number as gameTechLevel, and isAttacker only picks the log label.
	 */
	private void regenerateShields(StatCalculator statCalculator,
			ArrayList list1, ArrayList list2, int gameTechLevel, boolean isAttacker) {
		float min1 = -1F;
		float min2 = -1F;
		for (int i = 0; i < list1.size(); i++) {
			if (((Ship) list1.get(i)).isAlive()
					&& statCalculator.calcCritChance(((Ship) list1.get(i))
							.getId()) > 0) {
				float f1 = statCalculator.calcMoveSpeed(
						((Ship) list1.get(i)).getId(), gameTechLevel);
				((Ship) list1.get(i)).setArmor(((Ship) list1.get(i)).getArmor() + f1);
				if (min1 == -1F || f1 < min1) {
					min1 = f1;
				}
				if (f1 > min2) {
					min2 = f1;
				}
			}
		}

		for (int i = 0; i < list2.size(); i++) {
			if (((Ship) list2.get(i)).isAlive()
					&& statCalculator.calcCritChance(((Ship) list2.get(i))
							.getId()) > 0) {
				float f2 = statCalculator.calcMoveSpeed(
						((Ship) list2.get(i)).getId(), gameTechLevel);
				((Ship) list2.get(i)).setArmor(((Ship) list2.get(i)).getArmor() + f2);
				if (min1 == -1F || f2 < min1) {
					min1 = f2;
				}
				if (f2 > min2) {
					min2 = f2;
				}
			}
		}

		if (isAttacker && min1 != -1F) {
			addLog(LogEntry.BLUE,
					(new StringBuilder("Regenerating attacker shields by "))
							.append(formatRange(min1, min2)).append("%")
							.toString());
		} else if (!isAttacker && min1 != -1F) {
			addLog(LogEntry.BLUE,
					(new StringBuilder("Regenerating defender shields by "))
							.append(formatRange(min1, min2)).append("%")
							.toString());
		}
	}

	/**
	 * Resolves one shot against the entry at targetIndex, which must hold a live entry of
	 * targetTypeId in units1 or units2, since the target's id is read at once.
	 */
	private void applyShot(Ship ship, int targetIndex, int targetTypeId,
			double techFactor, int coeff, ArrayList units1, ArrayList units2,
			StatCalculator defenderStats, StatCalculator attackerStats,
			int slotType, int slotCapacity, int techLevel) {
		Ship targetedShip = null;
		// Scans units1 and then units2 at that index; if both lists have a live match there, the
		// units2 entry wins because it is assigned last.
		for (int idx = 0; idx < units1.size(); idx++) {
			targetedShip = (targetIndex == idx)
					&& (((Ship) units1.get(idx)).getId() == targetTypeId)
					&& (((Ship) units1.get(idx)).isAlive()) ? (Ship) units1
					.get(idx) : targetedShip;
		}

		if (units2 != null) {
			for (int idx = 0; idx < units2.size(); idx++) {
				if (targetIndex == idx
						&& ((Ship) units2.get(idx)).getId() == targetTypeId
						&& ((Ship) units2.get(idx)).isAlive()) {
					targetedShip = (Ship) units2.get(idx);
				}
			}
		}
		int evasion = defenderStats.calcSkillPower(battle.getEnvironment()
				, targetedShip.getId());

		Integer cachedHitChance = (Integer) hitChanceCache.get(new Pair(Integer
				.valueOf(coeff), Integer.valueOf(evasion)));
		int hitChance = 0;
		if (cachedHitChance != null) {
			hitChance = cachedHitChance.intValue();
		} else {
			// The chance is coeff squared over coeff squared plus evasion squared, as a percent:
			// coeff 30 and evasion 40 give 900 / 2500 = 36, and equal values give 50. Both zero
			// yields NaN, which skips both clamps and casts to 0.
			double chance = coeff * coeff
					/ ((double) (coeff * coeff) + evasion * evasion) * 100D;

			// Clamping keeps a large gap between coeff and evasion between 3 and 98 percent before
			// truncation.
			if (chance > 98D) {
				chance = 98D;
			}
			if (chance < 3D) {
				chance = 3D;
			}
			hitChance = (int) chance;
			// The cache stops growing at 100 entries; after that, new pairs are computed each time
			// but not stored.
			if (hitChanceCache.size() < 100) {
				hitChanceCache.put(new Pair(Integer.valueOf(coeff),
						Integer.valueOf(evasion)), hitChance);
			}
		}
		boolean hit = random.rollPercent(hitChance);
		// Misses and damage under 0.01 leave the target unchanged and add nothing to the totals.
		if (hit && !(techFactor < 0.01D)) {
			double damage = defenderStats.applyDamageReduce(techFactor, targetedShip.getId());

			// The shield layer applies only when the defender type has a positive calcCritChance
			// and the target's getArmor percentage is above zero.
			if (defenderStats.calcCritChance(targetedShip.getId()) > 0 && targetedShip.getArmor() > 0F) {
				double shieldHit = defenderStats.calcPenetrationDamage(attackerStats, ship.getId(), techLevel, slotCapacity, damage, targetedShip.getId());

				int blockValue = defenderStats.getBlockValue(slotCapacity, targetedShip
						.getId());

				float maxShield = defenderStats.calcCritChance(targetedShip
						.getId());

				// Converts the stored percentage to points: a capacity of 200 at 50 percent gives
				// 100 points.
				float currentShield = maxShield * targetedShip.getArmor() / 100F;
				// A hit larger than the remaining shield empties it and carries on with reduced
				// damage: with damage 300, 100 shield points and blockValue 20, 100 / 0.8 = 125 is
				// removed, leaving 175, truncated to an integer.
				if (shieldHit > currentShield) {
					targetedShip.setArmor(0F);
					shieldDamage += currentShield;
					// Only the part not absorbed by the shield goes through
					damage = (int) (damage - currentShield / ((100D - blockValue) / 100D));
				} else {
					// Otherwise the shield absorbs the whole hit and the method returns before
					// armor, hull or kill checks: 100 points minus a 40-point hit over a 200
					// capacity leaves 30 percent.
					targetedShip
							.setArmor((float) (currentShield - shieldHit) / maxShield * 100F);
					shieldDamage += shieldHit;
					return;
				}
			}
			// Armor points come from getShield and hull points from getHull, both stored as
			// percentages of calcMaxMp and calcMaxHp; a getShield value at or below 1E-5 counts as
			// no armor.
			double maxArmor = defenderStats.calcMaxMp(targetedShip.getId());
			double armorPoints = targetedShip.getShield() > 1E-005D ? (maxArmor *
					targetedShip.getShield()) / 100D : 0.0D;
			double maxHull = defenderStats.calcMaxHp(targetedShip.getId());
			double hullPoints = (maxHull * targetedShip.getHull()) / 100D;
			// armorRatio is the share of damage aimed at armor, and the rest goes to hull.
			// reducesArmorBlock squares it and scales by 0.75, so 0.8 becomes 0.48. isSkillEnabled sends
			// everything to hull.
			double armorRatio = SqrtMath.computeRatio(armorPoints, hullPoints, slotCapacity);
			if (attackerStats.reducesArmorBlock(ship.getId(), techLevel)) {
				armorRatio = armorRatio * armorRatio * 0.75D;
			}
			if (attackerStats.isSkillEnabled(ship.getId(), techLevel)) {
				armorRatio = 0.0D;
			}
			double hullRatio = 1.0D - armorRatio;
			// Each share is reduced by its own calculator: armor by calcDefenseDamage, which also
			// takes weapon type and capacity, and hull by calcReducedDamage.
			double armorHit = defenderStats.calcDefenseDamage(attackerStats, ship.getId(), slotType, slotCapacity, techLevel, armorRatio * damage, targetedShip.getId());

			double hullHit = defenderStats.calcReducedDamage(attackerStats, ship.getId(), techLevel, hullRatio * damage);
			// Points are floored at zero before being written back as percentages, but the totals
			// below add the full hits, so damage past what was left still counts in the log.
			armorPoints -= armorHit;
			if (armorPoints < 0.0D) {
				armorPoints = 0.0D;
			}
			targetedShip.setShield((float) ((armorPoints / maxArmor) * 100D));
			hullPoints -= hullHit;
			if (hullPoints < 0.0D) {
				hullPoints = 0.0D;
			}
			double hullPercent = (hullPoints / maxHull) * 100D;
			armorDamage += armorHit;
			hullDamage += hullHit;
			// The unit count is read on both sides of setHull, so lostUnits gains whatever drop in
			// count the new hull percentage causes.
			int countBefore = targetedShip.getCount();

			targetedShip.setHull((float) hullPercent);
			int countAfter = targetedShip.getCount();
			lostUnits += countBefore - countAfter;

			// A target no longer alive reports a fixed set of type ids to the event tracker one by
			// one; any other id only adds lost reserve and raises destroyed.
			if (!targetedShip.isAlive()) {
				if (targetedShip.getId() == 100007) {
					session.getEventTracker().countDestroyed(100007);
				}
				if (targetedShip.getId() == 100002) {
					session.getEventTracker().countDestroyed(100002);
				}
				if (targetedShip.getId() == 100006) {
					session.getEventTracker().countDestroyed(100006);
				}
				if (targetedShip.getId() == 100005) {
					session.getEventTracker().countDestroyed(100005);
				}
				if (targetedShip.getId() == 100001) {
					session.getEventTracker().countDestroyed(100001);
				}
				if (targetedShip.getId() == 100008) {
					session.getEventTracker().countDestroyed(100008);
				}
				if (targetedShip.getId() == 100003) {
					session.getEventTracker().countDestroyed(100003);
				}
				if (targetedShip.getId() == 100004) {
					session.getEventTracker().countDestroyed(100004);
				}
				if (targetedShip.getId() == 100015) {
					session.getEventTracker().countDestroyed(100015);
				}
				if (targetedShip.getId() == 100012) {
					session.getEventTracker().countDestroyed(100012);
				}
				if (targetedShip.getId() == 100014) {
					session.getEventTracker().countDestroyed(100014);
				}
				if (targetedShip.getId() == 100013) {
					session.getEventTracker().countDestroyed(100013);
				}
				if (targetedShip.getId() == 100011) {
					session.getEventTracker().countDestroyed(100011);
				}
				if (targetedShip.getId() == 100016) {
					session.getEventTracker().countDestroyed(100016);
				}
				if (targetedShip.getId() == 100017) {
					session.getEventTracker().countDestroyed(100017);
				}
				if (targetedShip.getId() == 100025) {
					session.getEventTracker().countDestroyed(100025);
				}
				if (targetedShip.getId() == 100022) {
					session.getEventTracker().countDestroyed(100022);
				}
				if (targetedShip.getId() == 100024) {
					session.getEventTracker().countDestroyed(100024);
				}
				if (targetedShip.getId() == 100023) {
					session.getEventTracker().countDestroyed(100023);
				}
				if (targetedShip.getId() == 100027) {
					session.getEventTracker().countDestroyed(100027);
				}
				if (targetedShip.getId() == 100026) {
					session.getEventTracker().countDestroyed(100026);
				}
				if (targetedShip.getId() == 100021) {
					session.getEventTracker().countDestroyed(100021);
				}
				session.getEventTracker().addLostReserve(targetedShip.getReserve());
				destroyed++;
			}
		}
	}

	/**
	 * Keeps the newest message at index 0. Repeating the newest text bumps its counter instead of
	 * adding an entry, keeping the earlier color. Since at most one entry is added per call,
	 * removing the last one holds the list at 250.
	 */
	public final void addLog(int color, String message) {
		if (log.size() > 0 && ((LogEntry) log.get(0)).getText().equals(message)) {
			((LogEntry) log.get(0)).incrementCount();
		} else {
			log.add(0, new LogEntry(color, message));
		}
		if (log.size() > 250) {
			log.remove(log.size() - 1);
		}
	}

	/**
	 * Returns the internal list itself, so callers see later messages as they are added.
	 */
	public final ArrayList getLog() {
		return log;
	}

	/**
	 * Adds getDodgeBonus to the hull percentage of every entry in both lists, alive or not, and
	 * logs the range the same way regenerateArmor does.
	 */
	private void regenerateHull(StatCalculator statCalculator,
			ArrayList list1, ArrayList list2) {
		float min1 = -1F;
		float min2 = -1F;
		for (int i = 0; i < list1.size(); i++) {
			float f1 = statCalculator.getDodgeBonus(((Ship) list1.get(i))
					.getId());
			((Ship) list1.get(i)).setHull(((Ship) list1.get(i)).getHull() + f1);
			if (min1 == -1F || f1 < min1) {
				min1 = f1;
			}
			if (f1 > min2) {
				min2 = f1;
			}
		}

		for (int i = 0; i < list2.size(); i++) {
			float f2 = statCalculator
					.getDodgeBonus(((Ship) list2.get(i)).getId());
			((Ship) list2.get(i)).setHull(((Ship) list2.get(i)).getHull() + f2);
			if (min1 == -1F || f2 < min1) {
				min1 = f2;
			}
			if (f2 > min2) {
				min2 = f2;
			}
		}

		if (min1 != -1F) {
			addLog(LogEntry.BLUE,
					(new StringBuilder("Regenerating attacker hull by "))
							.append(formatRange(min1, min2)).append("%")
							.toString());
		}
	}

	/**
	 * Judges only the first entry of the type, in list1 before list2: true when its maximum count
	 * exceeds one, false when no entry matches.
	 */
	private static boolean hasStackedUnit(int typeId, ArrayList list1,
			ArrayList list2) {
		for (int i = 0; i < list1.size(); i++) {
			if (((Ship) list1.get(i)).getId() == typeId) {
				return ((Ship) list1.get(i)).getMaxCount() > 1;
			}
		}

		if (list2 != null) {
			for (int i = 0; i < list2.size(); i++) {
				if (((Ship) list2.get(i)).getId() == typeId) {
					return ((Ship) list2.get(i)).getMaxCount() > 1;
				}
			}

		}
		return false;
	}

	/**
	 * Takes the highest calcDamage value over every skill of every attacker design (attackerRules)
	 * and every defender design and station (defenderRules), then halves it with integer division,
	 * so a top value of 7 gives 3 and empty lists give 0.
	 */
	public final int maxUpgradeLevel() {
		int maxLevel = 0;
		int skillLevel = 0;
		for (int designIndex = 0; designIndex < designs.size(); designIndex++) {
			for (int skill = 0; skill < attackerRules.countSkills(((Vessel) designs
					.get(designIndex)).getId()); skill++) {
				int level = attackerRules.calcDamage(((Vessel) designs.get(designIndex)).getId(),
						skill);

				if (level > skillLevel) {
					skillLevel = level;
				}
			}

		}

		maxLevel = skillLevel;
		skillLevel = 0;
		for (int designIndex = 0; designIndex < targetDesigns.size(); designIndex++) {
			for (int skill = 0; skill < defenderRules.countSkills(((Vessel) targetDesigns
					.get(designIndex)).getId()); skill++) {
				int level = defenderRules.calcDamage(((Vessel) targetDesigns
						.get(designIndex)).getId(), skill);

				if (level > skillLevel) {
					skillLevel = level;
				}
			}

		}

		if (skillLevel > maxLevel) {
			maxLevel = skillLevel;
		}
		skillLevel = 0;
		for (int designIndex = 0; designIndex < designs3.size(); designIndex++) {
			for (int skill = 0; skill < defenderRules.countSkills(((Veteran) designs3
					.get(designIndex)).getId()); skill++) {
				int level = defenderRules.calcDamage(((Veteran) designs3
						.get(designIndex)).getId(), skill);

				if (level > skillLevel) {
					skillLevel = level;
				}
			}

		}

		if (skillLevel > maxLevel) {
			maxLevel = skillLevel;
		}
		return maxLevel / 2;
	}

	/**
	 * Below round 100 both sides run regenerateShields, the defender including its stations; from
	 * round 5 the attacker alone also regains armor and hull, so rounds 5 to 99 run all three.
	 */
	public final void resolveRound(int roundNumber) {
		if (roundNumber < 100) {
			regenerateShields(attackerRules, FleetUtils.fromVessels(designs),
					new ArrayList(), roundNumber, true);
			regenerateShields(defenderRules,
					FleetUtils.fromVessels(targetDesigns), FleetUtils
							.fromVeterans(designs3), roundNumber, false);
		}
		if (roundNumber >= 5) {
			regenerateArmor(attackerRules, FleetUtils.fromVessels(designs),
					new ArrayList());
			regenerateHull(attackerRules, FleetUtils.fromVessels(designs),
					new ArrayList());
		}
	}

	/**
	 * The attacker's designs fire at the defender's designs, with the stations as the second
	 * target list.
	 */
	public final void attackerFire(int attackerTypeId, int defenderTypeId,
			int techLevel, boolean specialFlag, boolean isAttacker) {
		resolveVolley(attackerTypeId, defenderTypeId, techLevel, specialFlag,
				attackerRules, defenderRules, FleetUtils
						.fromVessels(designs), FleetUtils
						.fromVessels(targetDesigns), FleetUtils
						.fromVeterans(designs3), isAttacker);
	}

	/**
	 * The defender's designs fire back at the attacker's designs with the rule sets swapped; no
	 * third list is passed, so nothing else is targeted.
	 */
	public final void defenderFire(int attackerTypeId, int defenderTypeId,
			int techLevel, boolean specialFlag, boolean isAttacker) {
		resolveVolley(attackerTypeId, defenderTypeId, techLevel, specialFlag,
				defenderRules, attackerRules, FleetUtils
						.fromVessels(targetDesigns), FleetUtils
						.fromVessels(designs), null, isAttacker);

	}

	/**
	 * The stations are the firing list here, judged by defenderRules, and the attacker's designs
	 * are the targets.
	 */
	public final void defenderFireAgainstStations(int attackerTypeId,
			int defenderTypeId, int techLevel, boolean specialFlag,
			boolean isAttacker) {
		resolveVolley(attackerTypeId, defenderTypeId, techLevel, specialFlag,
				defenderRules, attackerRules, FleetUtils
						.fromVeterans(designs3), FleetUtils
						.fromVessels(designs), null, isAttacker);

	}
}
