/*
 * Keeps a player's stat counters and turns each one into a derived value by adding the positive
 * values of one ShipStats getter across the equipment list, per-skill bonuses from the leader
 * roster, and sometimes effect-list totals, leader checks or colony building ids. Equipment is
 * fetched through loadEquipment, so a burst of total calls between two game-state changes shares
 * one list. The add methods only raise counters, some also refreshing the HUD, while buildSnapshot
 * gathers twenty-one derived values into a HeroStats. Saving and loading go through serialize and
 * the string constructor, which must list the same 46 values in the same order.
 */
package classical.gaming.EscapeToUnknown.core;

import classical.gaming.EscapeToUnknown.items.ShipStats;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.leader.Skill;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.screen.StateChecker;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;

import java.util.ArrayList;

public final class CharacterStats {
    /**
     * Source of equipment, leaders and skills, home-colony buildings, HUD, mode and the stat
     * calculator; the totals below read through it on every call instead of storing results, so
     * they reflect the game state at the moment they are asked.
     */
    private GameState context;
    /**
     * Effect list whose crystal, type1, type2, type7 and type8 totals feed totalSpecial,
     * totalHealthMax, getLevelTotal, the tier methods and the damage formulas; it is saved as the
     * first section of the save string.
     */
    private EffectList stats;
    /**
     * Starts at 600 in the new-game constructor and is only read back through getBaseHealth; no
     * total adds equipment or skills to it.
     */
    private int baseHealth;
    /**
     * Read by computeHealth, not by an attack total; applyAction 50 raises it by 15 through
     * addBaseAttack.
     */
    private int baseAttack;
    /**
     * Read by totalHealthMax together with the effect list's type1 total; applyAction 52 raises it
     * by 10 through addDefense.
     */
    private int baseDefense;
    private int baseCritical;
    /**
     * Read by totalSpeed, not by a dodge total; addDodge raises it and refreshes the HUD.
     */
    private int baseDodge;
    private int baseAccuracy;
    private int baseMagic;
    private int baseHit;
    private int baseStamina;
    private int baseMana;
    private int baseWisdom;
    private int baseRage;
    private int baseFocus;
    /**
     * Read by totalShield, which caps the sum at 75; addBaseGold raises it and refreshes the HUD.
     */
    private int baseGold;
    /**
     * Read by totalGold, which caps the sum at 75.
     */
    private int baseExp;
    /**
     * Read by totalExp, which adds only equipment targeting levels and no skill bonus.
     */
    private int baseShield;
    private int baseArmor;
    /**
     * Read by totalHeal, while the similarly named baseHeal below is read by totalBounty; the two
     * are crossed, so changing one adder affects the other total.
     */
    private int baseBounty;
    /**
     * Read by totalBounty; addBaseBounty writes baseBounty, not this field.
     */
    private int baseHeal;
    /**
     * Read by totalInitiative, which feeds the snapshot's luck value; addBonusGold is its adder.
     */
    private int bonusGold;
    /**
     * Read by totalPower, which caps at 75; addRespawn is its adder.
     */
    private int baseRespawn;
    private int baseAbility;
    private int baseSpecial;
    private int baseTrait;
    private int baseFlat;
    private int baseStrength;
    private int baseIntellect;
    private int baseAgility;
    private int baseVitality;
    private int baseLuck;
    private int baseEnergy;
    private int baseCharm;
    /**
     * Read by totalFortitude; no adder for it appears here, so it changes only through loading.
     */
    private int baseEndurance;
    private int baseTalent;
    private int baseSpirit;
    /**
     * Read by totalDamageReduction, which caps at 90; addCrit raises it and refreshes the HUD.
     */
    private int baseCrit;
    /**
     * First term of the base part of all three damage formulas, before the tier value and the gold
     * level bonus are added.
     */
    private int healthBonus;
    /**
     * Added as whole percentage points to the damage multiplier, so 25 here makes the multiplier
     * 125 when the other terms are zero.
     */
    private int specialBonus;
    /**
     * The only stat kept as a double; it is read by totalCritDamage and parsed with
     * Double.parseDouble when loading, while addCoins widens its int argument.
     */
    private double baseCoins;
    /**
     * Read by totalBonusPercent, capped at 75 there; addPassiveBonus is its adder.
     */
    private int bonusPercent;
    /**
     * Read by totalDefenseFlat; addDefenseBonus is its adder.
     */
    private int defenseBonus;
    /**
     * Read by totalTierBonus; addSpeedBonus is its adder despite the name.
     */
    private int extraBonus;
    /**
     * Changed in this class only by applyAction 50, adding 100 each time; exposed as a double by
     * getFixedBonusA.
     */
    private int fixedBonusA;
    /**
     * Changed in this class only by applyAction 51, adding 50 each time; exposed as a double by
     * getFixedBonusB.
     */
    private int fixedBonusB;
    /**
     * Combined with the effect list's type2 total in getLevelTotal.
     */
    private int level;
    /**
     * Null until the first loadEquipment call; afterwards the list last returned by the tech tree.
     */
    private ArrayList cachedEquipment;
    /**
     * Game-state change stamp at which cachedEquipment was fetched; -1 is the starting value.
     */
    private long cacheStamp;
    /**
     * Holds the StateChecker started by the latest startWorker call.
     */
    private StateChecker battleThread;

    public CharacterStats(GameState context) {
        // With cachedEquipment still null, the first loadEquipment call fetches regardless of this
        // value.
        this.cacheStamp = -1L;
        this.context = context;
        // Context is assigned first because the EffectList receives this.context; swapping the two
        // lines would hand it null.
        this.stats = new EffectList(this.context);
        // The only counter with a non-zero default; every other stat, including level and the
        // double coin value, starts at zero.
        this.baseHealth = 600;
        this.baseAttack = 0;
        this.baseDefense = 0;
        this.baseCritical = 0;
        this.baseDodge = 0;
        this.baseAccuracy = 0;
        this.baseMagic = 0;
        this.baseHit = 0;
        this.baseStamina = 0;
        this.baseMana = 0;
        this.baseWisdom = 0;
        this.baseRage = 0;
        this.baseFocus = 0;
        this.baseGold = 0;
        this.baseExp = 0;
        this.baseShield = 0;
        this.baseArmor = 0;
        this.baseBounty = 0;
        this.baseHeal = 0;
        this.bonusGold = 0;
        this.baseRespawn = 0;
        this.baseAbility = 0;
        this.baseSpecial = 0;
        this.baseTrait = 0;
        this.baseFlat = 0;
        this.baseStrength = 0;
        this.baseIntellect = 0;
        this.baseAgility = 0;
        this.baseVitality = 0;
        this.baseLuck = 0;
        this.baseEnergy = 0;
        this.baseCharm = 0;
        this.baseEndurance = 0;
        this.baseTalent = 0;
        this.baseSpirit = 0;
        this.baseCrit = 0;
        this.healthBonus = 0;
        this.specialBonus = 0;
        this.baseCoins = 0.0;
        this.bonusPercent = 0;
        this.defenseBonus = 0;
        this.extraBonus = 0;
        this.fixedBonusA = 0;
        this.fixedBonusB = 0;
        this.level = 0;
    }

    /**
     * Rebuilds the stats from the text produced by serialize: the part before the first ";71#" is
     * the effect list and the part after it holds the counters. Missing separators or fewer than
     * 46 values throw ArrayIndexOutOfBoundsException, and a non-numeric value throws
     * NumberFormatException, so a damaged save stops construction.
     */
    public CharacterStats(GameState context, String data) {
        // Starts the equipment cache stamp as the other constructor does, so both paths fetch
        // equipment on first use.
        this.cacheStamp = -1L;
        this.context = context;
        // String.split reads its argument as a regular expression, but ";71#" has no special
        // characters, so it matches literally; sections[1] is then the whole counter list.
        String[] sections = data.split(";71#");
        // Indices here must match the append order in serialize, for example values[0] is
        // baseHealth and values[45] is level.
        String[] values = sections[1].split(";47#");
        this.baseHealth = Integer.parseInt(values[0]);
        this.baseAttack = Integer.parseInt(values[1]);
        this.baseDefense = Integer.parseInt(values[2]);
        this.baseCritical = Integer.parseInt(values[3]);
        this.baseDodge = Integer.parseInt(values[4]);
        this.baseAccuracy = Integer.parseInt(values[5]);
        this.baseMagic = Integer.parseInt(values[6]);
        this.baseHit = Integer.parseInt(values[7]);
        this.baseStamina = Integer.parseInt(values[8]);
        this.baseMana = Integer.parseInt(values[9]);
        this.baseWisdom = Integer.parseInt(values[10]);
        this.baseRage = Integer.parseInt(values[11]);
        this.baseFocus = Integer.parseInt(values[12]);
        this.baseGold = Integer.parseInt(values[13]);
        this.baseExp = Integer.parseInt(values[14]);
        this.baseShield = Integer.parseInt(values[15]);
        this.baseArmor = Integer.parseInt(values[16]);
        this.baseBounty = Integer.parseInt(values[17]);
        this.baseHeal = Integer.parseInt(values[18]);
        this.bonusGold = Integer.parseInt(values[19]);
        // values[20] is an unused slot, always written as 0
        this.baseRespawn = Integer.parseInt(values[21]);
        this.baseAbility = Integer.parseInt(values[22]);
        this.baseSpecial = Integer.parseInt(values[23]);
        this.baseTrait = Integer.parseInt(values[24]);
        this.baseFlat = Integer.parseInt(values[25]);
        this.baseStrength = Integer.parseInt(values[26]);
        this.baseIntellect = Integer.parseInt(values[27]);
        this.baseAgility = Integer.parseInt(values[28]);
        this.baseVitality = Integer.parseInt(values[29]);
        this.baseLuck = Integer.parseInt(values[30]);
        this.baseEnergy = Integer.parseInt(values[31]);
        this.baseCharm = Integer.parseInt(values[32]);
        this.baseEndurance = Integer.parseInt(values[33]);
        this.baseTalent = Integer.parseInt(values[34]);
        this.baseSpirit = Integer.parseInt(values[35]);
        this.baseCrit = Integer.parseInt(values[36]);
        this.healthBonus = Integer.parseInt(values[37]);
        this.specialBonus = Integer.parseInt(values[38]);
        // Parsed as a double because serialize writes the double field baseCoins at this position.
        this.baseCoins = Double.parseDouble(values[39]);
        this.bonusPercent = Integer.parseInt(values[40]);
        this.defenseBonus = Integer.parseInt(values[41]);
        this.extraBonus = Integer.parseInt(values[42]);
        this.fixedBonusA = Integer.parseInt(values[43]);
        this.fixedBonusB = Integer.parseInt(values[44]);
        this.level = Integer.parseInt(values[45]);
        // The effect list is rebuilt last, from the part before ";71#", after every counter has
        // parsed successfully.
        this.stats = new EffectList(this.context, sections[0]);
    }

    // Equipment list is cached until the game state's change stamp moves on.
    private ArrayList loadEquipment() {
        // A cached list is reused only while the game state reports the same change stamp it had
        // when the list was fetched; any stamp change forces a new fetch.
        if (cachedEquipment != null && cacheStamp == context.getChangeStamp()) {
            return cachedEquipment;
        } else {
            // Fetches a new list from the research tech tree and records the stamp in the same
            // step, so the next call with an unchanged stamp returns this list.
            cachedEquipment = context.getResearch().getTechTree().getSprites();
            cacheStamp = context.getChangeStamp();
            return cachedEquipment;
        }
    }

    /**
     * Adds baseAbility to the positive cargo loads of the equipment and caps the result at 75. For
     * example, baseAbility 60 with cargo loads 10, -5 and 20 gives 60 + 30 = 90, capped to 75; the
     * negative load is skipped.
     */
    public final double totalAbility() {
        int baseValue = baseAbility;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            // Only values above zero count here and in the other equipment sums, so an item can
            // add to a stat but never lower it.
            if (((ShipStats) equipment.get(index)).getCargoLoad() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getCargoLoad();
            }
        }

        double total = (double) (baseValue + bonus);
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    public final void addEnergy(int amount) {
        baseEnergy += amount;
    }

    /**
     * Adds baseSpirit, positive equipment max armor and every skill's defender absorption, then
     * caps at 75; the cap applies after the skill bonus, so skills cannot push the result past 75.
     */
    public final double totalSpirit() {
        int baseValue = baseSpirit;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getMaxArmor() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getMaxArmor();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            bonus2 += ((Skill) skills.get(index)).getDefenderAbsorption();
        }

        total += bonus2;
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    /**
     * The parameter shadows the field of the same name, so the game state is reached through
     * this.context while the int is passed to each skill's eagle-eye damage bonus.
     */
    public final double totalPassiveEffect(int context) {
        ArrayList skills = this.context.getLeaders().getSkills();
        double total = 0.0;
        int index = 0;

        while (true) {
            if (index < skills.size()) {
                total += ((Skill) skills.get(index)).getEagleEyeDamageBonus(context);
                ++index;
                continue;
            }
            break;
        }
        return total;
    }

    /**
     * Adds the effect list's crystal total, positive scan ranges, baseSpecial and every skill's
     * shielder shield, with no cap; the snapshot stores it as speed.
     */
    public final double totalSpecial() {
        int baseValue = baseSpecial;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getScanRange() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getScanRange();
            }
        }

        double total = (double) (stats.getCrystalTotal() + bonus + baseValue);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            bonus2 += ((Skill) skills.get(index)).getShielderShield();
        }

        total += bonus2;
        return total;
    }

    public final void addCoins(int amount) {
        baseCoins += amount;
    }

    /**
     * Equipment-only total: baseTrait plus positive hull repair rates, with no skill bonus and no
     * cap.
     */
    public final double totalTrait() {
        int baseValue = baseTrait;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        for (int index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getHullRepairRate() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getHullRepairRate();
            }
        }

        return (double) (baseValue + bonus);
    }

    /**
     * Raises extraBonus, which totalTierBonus reads.
     */
    public final void addSpeedBonus(int amount) {
        extraBonus += amount;
    }

    /**
     * Skill-only total of tinkerer repair bonuses; neither equipment nor any base counter is
     * involved, and there is no cap.
     */
    public final double totalPassiveVigor() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getTinkererRepairBonus();
        }

        return total;
    }

    /**
     * Raises bonusPercent, which totalBonusPercent reads and caps at 75.
     */
    public final void addPassiveBonus(int amount) {
        bonusPercent += amount;
    }

    public final double totalPassiveGrace() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getTinkererDamageControl();
        }

        return total;
    }

    public final void addDefenseBonus(int amount) {
        defenseBonus += amount;
    }

    /**
     * Returns the largest hyperdrive charge among the equipment, but never less than 0.5. For
     * example, charges 0.3, 0.8 and 0.6 give 0.8, while an empty list or charges all at or below
     * 0.5 give 0.5.
     */
    public final double maxEquipmentCrit() {
        ArrayList equipment = loadEquipment();
        double max = 0.5;

        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getHyperdriveCharge() > max) {
                max = ((ShipStats) equipment.get(i)).getHyperdriveCharge();
            }
        }

        return max;
    }

    /**
     * Raises the field read by totalSpeed and then asks the HUD to redraw.
     */
    public final void addDodge(int amount) {
        baseDodge += amount;
        context.getHud().update();
    }

    /**
     * Adds baseFlat, positive sensor power and every skill's attack bonus for code -1;
     * totalPassiveEffectOf calls the same skill getter with a caller-supplied code instead.
     */
    public final double totalFlat() {
        int baseValue = baseFlat;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getSensorPower() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getSensorPower();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getAttackBonus(-1);
        }

        total += bonus2;
        return total;
    }

    /**
     * Raises the field read by totalDamageReduction and refreshes the HUD.
     */
    public final void addCrit(int amount) {
        baseCrit += amount;
        context.getHud().update();
    }

    /**
     * Adds baseStrength, positive max shields and every skill's tactics fire bonus, uncapped; the
     * snapshot stores it as resistance.
     */
    public final double totalStrength() {
        int baseValue = baseStrength;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxShield() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxShield();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getTacticsFireBonus();
        }

        total += bonus2;
        return total;
    }

    public final void addDefense(int amount) {
        baseDefense += amount;
    }

    /**
     * Adds baseIntellect, positive hull damage values and every skill's annihilator damage,
     * uncapped; the snapshot stores it as attack power.
     */
    public final double totalIntellect() {
        int baseValue = baseIntellect;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getHullDamage() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getHullDamage();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getAnnihilatorDamage();
        }

        total += bonus2;
        return total;
    }

    public final void addTalent(int amount) {
        baseTalent += amount;
    }

    /**
     * Adds baseAgility, positive fuel amounts and every skill's annihilator range, uncapped; the
     * snapshot stores it as counter.
     */
    public final double totalAgility() {
        int baseValue = baseAgility;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getFuelAmount() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getFuelAmount();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getAnnihilatorRange();
        }

        total += bonus2;
        return total;
    }

    public final void addLevel(int amount) {
        level += amount;
    }

    /**
     * Returns 20 when the BOB leader is present and 0 otherwise.
     */
    public final double sharpnessBonus() {
        return context.getLeaders().hasLeader(Leader.BOB.getId()) ? 20.0 : 0.0;
    }

    public final void addHealthBonus(int amount) {
        healthBonus += amount;
    }

    public final double totalPassiveHealth() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getCalibrationRange();
        }

        return total;
    }

    public final void addSpecialBonus(int amount) {
        specialBonus += amount;
    }

    public final double totalPassiveSpecial() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getGuardianCostReduction();
        }

        return total;
    }

    public final double totalPassiveCoins() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getShipwrightBuildSpeed();
        }

        return total;
    }

    /**
     * Sums every skill's guardian build speed and caps at 75; totalPassiveDefense below applies
     * the same cap to shipwright cost reduction.
     */
    public final double totalPassiveStrength() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getGuardianBuildSpeed();
        }

        if (total > 75.0) {
            total = 75.0;
        }

        return total;
    }

    public final double totalPassiveDefense() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getShipwrightCostReduction();
        }

        if (total > 75.0) {
            total = 75.0;
        }

        return total;
    }

    /**
     * Adds baseLuck, positive repair counts and every skill's cannoneer damage, uncapped; the
     * snapshot stores it as focus.
     */
    public final double totalLuck() {
        int baseValue = baseLuck;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getRepairCount() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getRepairCount();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getCannoneerDamage();
        }

        total += bonus2;
        return total;
    }

    /**
     * Works in ints throughout, unlike most totals here, and adds baseVitality, positive docked
     * values and every skill's cannoneer projectiles; the snapshot stores it as skill points.
     */
    public final int totalVitality() {
        int baseValue = baseVitality;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getDocked() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getDocked();
            }
        }

        int total = baseValue + bonus;
        ArrayList skills = context.getLeaders().getSkills();
        int bonus2 = 0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getCannoneerProjectiles();
        }

        total += bonus2;
        return total;
    }

    /**
     * Adds baseEnergy, positive fuel capacities and every skill's shocker damage, uncapped; the
     * snapshot stores it as reflex.
     */
    public final double totalEnergy() {
        int baseValue = baseEnergy;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getFuelCapacity() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getFuelCapacity();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getShockerDamage();
        }

        total += bonus2;
        return total;
    }

    /**
     * Equipment-only total: baseCharm plus positive crew counts, with no skill bonus and no cap.
     */
    public final double totalCharm() {
        int i = baseCharm;
        ArrayList equipment = loadEquipment();
        int total = 0;

        for (int index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getCrewCount() > 0) {
                total += ((ShipStats) equipment.get(index)).getCrewCount();
            }
        }

        return (double) (i + total);
    }

    /**
     * Reads baseEndurance rather than any fortitude field, adds positive jump charges and every
     * skill's explosives damage; the snapshot stores it as magic.
     */
    public final double totalFortitude() {
        int baseValue = baseEndurance;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getJumpCharge() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getJumpCharge();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            bonus2 += ((Skill) skills.get(index)).getExplosivesDamage();
        }

        total += bonus2;
        return total;
    }

    /**
     * Reads the double baseCoins, adds speed factors above 0.0 and every skill's expansionist
     * growth speed, with no cap.
     */
    public final double totalCritDamage() {
        double i = baseCoins;
        ArrayList equipment = loadEquipment();
        double total = 0.0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getSpeedFactor() > 0.0) {
                total += ((ShipStats) equipment.get(index)).getSpeedFactor();
            }
        }

        total += i;
        ArrayList skills = context.getLeaders().getSkills();
        double amount = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            amount += ((Skill) skills.get(index)).getExpansionistGrowthSpeed();
        }

        total += amount;
        return total;
    }

    /**
     * Adds extraBonus, a bonus from the first home-colony building whose id is 10030 to 10034 (10,
     * 25, 50, 75 or 100), and every skill's expansionist population limit. For example, buildings
     * with ids 10032 then 10030 give a bonus of 50, because the loop ends at 10032.
     */
    public final double totalTierBonus() {
        int baseValue = extraBonus;
        ArrayList units = context.getHomeColony().getBuildings();
        int bonus = 0;

        // the first matching unit type decides the bonus
        search: {
            for (int index = 0; index < units.size(); ++index) {
                if (((Unit) units.get(index)).getId() == 10030) {
                    bonus = 10;
                    break search;
                }

                if (((Unit) units.get(index)).getId() == 10031) {
                    bonus = 25;
                    break search;
                }

                if (((Unit) units.get(index)).getId() == 10032) {
                    bonus = 50;
                    break search;
                }

                if (((Unit) units.get(index)).getId() == 10033) {
                    bonus = 75;
                    break search;
                }

                if (((Unit) units.get(index)).getId() == 10034) {
                    bonus = 100;
                    break search;
                }
            }
        }

        // With no matching building the bonus stays 0, so the result is extraBonus plus the skill
        // sum.
        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getExpansionistPopulationLimit();
        }

        total += bonus2;
        return total;
    }

    /**
     * Adds bonusPercent and positive oxygen levels, then caps at 75; there is no skill part.
     */
    public final double totalBonusPercent() {
        double total = (double) bonusPercent;
        ArrayList equipment = loadEquipment();
        double bonus = 0.0;

        for (int index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getOxygenLevel() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getOxygenLevel();
            }
        }

        total += bonus;
        if (total > 75.0) {
            total = 75.0;
        }

        return total;
    }

    public final double totalPassiveCap() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getGeniusFacilityCostReduction();
        }

        // Skill-only sum of genius facility cost reductions, capped at 75.
        if (total > 75.0) {
            total = 75.0;
        }

        return total;
    }

    // Format: effect list, ";71#", then all values separated by ";47#".
    public final String serialize() {
        TextBuffer buffer = new TextBuffer();
        // Written first so that the constructor's split on ";71#" yields it as section 0.
        buffer.append(stats.toSaveString());
        buffer.append(";71#");
        buffer.append(baseHealth);
        buffer.append(";47#");
        buffer.append(baseAttack);
        buffer.append(";47#");
        buffer.append(baseDefense);
        buffer.append(";47#");
        buffer.append(baseCritical);
        buffer.append(";47#");
        buffer.append(baseDodge);
        buffer.append(";47#");
        buffer.append(baseAccuracy);
        buffer.append(";47#");
        buffer.append(baseMagic);
        buffer.append(";47#");
        buffer.append(baseHit);
        buffer.append(";47#");
        buffer.append(baseStamina);
        buffer.append(";47#");
        buffer.append(baseMana);
        buffer.append(";47#");
        buffer.append(baseWisdom);
        buffer.append(";47#");
        buffer.append(baseRage);
        buffer.append(";47#");
        buffer.append(baseFocus);
        buffer.append(";47#");
        buffer.append(baseGold);
        buffer.append(";47#");
        buffer.append(baseExp);
        buffer.append(";47#");
        buffer.append(baseShield);
        buffer.append(";47#");
        buffer.append(baseArmor);
        buffer.append(";47#");
        buffer.append(baseBounty);
        buffer.append(";47#");
        buffer.append(baseHeal);
        buffer.append(";47#");
        buffer.append(bonusGold);
        buffer.append(";47#");
        // A fixed 0 keeps the later positions aligned with the constructor's indices.
        buffer.append(0);
        buffer.append(";47#");
        buffer.append(baseRespawn);
        buffer.append(";47#");
        buffer.append(baseAbility);
        buffer.append(";47#");
        buffer.append(baseSpecial);
        buffer.append(";47#");
        buffer.append(baseTrait);
        buffer.append(";47#");
        buffer.append(baseFlat);
        buffer.append(";47#");
        buffer.append(baseStrength);
        buffer.append(";47#");
        buffer.append(baseIntellect);
        buffer.append(";47#");
        buffer.append(baseAgility);
        buffer.append(";47#");
        buffer.append(baseVitality);
        buffer.append(";47#");
        buffer.append(baseLuck);
        buffer.append(";47#");
        buffer.append(baseEnergy);
        buffer.append(";47#");
        buffer.append(baseCharm);
        buffer.append(";47#");
        buffer.append(baseEndurance);
        buffer.append(";47#");
        buffer.append(baseTalent);
        buffer.append(";47#");
        buffer.append(baseSpirit);
        buffer.append(";47#");
        buffer.append(baseCrit);
        buffer.append(";47#");
        buffer.append(healthBonus);
        buffer.append(";47#");
        buffer.append(specialBonus);
        buffer.append(";47#");
        // Appended from the double field; the constructor reads this position back with
        // Double.parseDouble.
        buffer.append(baseCoins);
        buffer.append(";47#");
        buffer.append(bonusPercent);
        buffer.append(";47#");
        buffer.append(defenseBonus);
        buffer.append(";47#");
        buffer.append(extraBonus);
        buffer.append(";47#");
        buffer.append(fixedBonusA);
        buffer.append(";47#");
        buffer.append(fixedBonusB);
        buffer.append(";47#");
        buffer.append(level);
        return buffer.getText();
    }

    /**
     * Applies one of three fixed stat packages by code; any other code changes nothing. Code 51
     * adds 25 to the totalDamageReduction and totalSpeed counters, refreshing the HUD twice, and
     * adds 50 to fixedBonusB; code 52 adds 1 to six HUD-refreshing counters and to baseCoins, 25
     * to specialBonus and 10 to baseDefense; code 50 adds 15 to baseAttack and 100 to fixedBonusA.
     */
    public final void applyAction(int action) {
        if (action == 51) {
            addCrit(25);
            addDodge(25);
            fixedBonusB += 50;
        } else if (action == 52) {
            addBaseRage(1);
            addBaseMana(1);
            addBaseWisdom(1);
            addBaseHit(1);
            addBaseFocus(1);
            addBaseStamina(1);
            addCoins(1);
            addSpecialBonus(25);
            addDefense(10);
        } else if (action == 50) {
            addBaseAttack(15);
            fixedBonusA += 100;
        }
    }

    /**
     * Creates a StateChecker from the given list and game state, stores it in battleThread and
     * starts it; the field then always refers to the most recently started one.
     */
    public final void startWorker(ArrayList list, GameState context) {
        if (battleThread != null) {
            battleThread = null;
        }

        battleThread = new StateChecker(list, context);
        battleThread.start();
    }

    public final double totalPassiveDodge() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getExplorerResourceFind();
        }

        return total;
    }

    /**
     * Skill-only sum of explorer casualty reductions, capped at 90 rather than 75.
     */
    public final double totalPassiveCrit() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getExplorerCasualtyReduction();
        }

        if (total > 90.0) {
            total = 90.0;
        }

        return total;
    }

    public final double totalPassiveBlock() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getExplorerRewardQuality();
        }

        return total;
    }

    public final double totalPassiveRegen() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getGeniusAncientUnlockChance();
        }

        return total;
    }

    /**
     * Skill-only sum of mogul trade penalties, capped at 80.
     */
    public final double totalPassiveSpeed() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getMogulTradePenalty();
        }

        if (total > 80.0) {
            total = 80.0;
        }

        return total;
    }

    public final double totalPassiveMana() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getMogulTradeOffer();
        }

        return total;
    }

    public final double totalPassiveEvasion() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getOverlordTradeIncome();
        }

        return total;
    }

    public final double totalPassiveAccuracy() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getOverlordResearchOutput();
        }

        return total;
    }

    public final double totalPassiveShield() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getTeacherExperienceGain();
        }

        return total;
    }

    /**
     * Accumulates into an int and widens only at the return; totalPassiveRage below does the same
     * with master architect space reduction.
     */
    public final double totalPassiveFocus() {
        ArrayList skills = context.getLeaders().getSkills();
        int total = 0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getPlannerSpaceBonus();
        }

        return (double) total;
    }

    public final double totalPassiveRage() {
        ArrayList skills = context.getLeaders().getSkills();
        int total = 0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getMasterArchitectSpaceReduction();
        }

        return (double) total;
    }

    /**
     * Returns true as soon as one skill grants the master architect extra slot; an empty skill
     * list gives false.
     */
    public final boolean hasPassiveFlag() {
        ArrayList skills = context.getLeaders().getSkills();
        boolean found = false;

        for (int index = 0; index < skills.size(); ++index) {
            if (((Skill) skills.get(index)).hasMasterArchitectExtraSlot()) {
                found = true;
                break;
            }
        }

        return found;
    }

    public final EffectList getStats() {
        return stats;
    }

    /**
     * Builds a fresh HeroStats each call. Several setter names differ from the method they
     * receive: strength gets totalExp (baseShield), agility gets totalArmor, vitality gets
     * totalTalent, charisma gets totalHeal (baseBounty), wisdom gets totalBounty (baseHeal), and
     * luck gets totalInitiative (bonusGold). Every total called here reuses the cached equipment
     * list while the change stamp stays the same.
     */
    public final HeroStats buildSnapshot() {
        HeroStats stats = new HeroStats();
        stats.setStrength(this.totalExp());
        stats.setAgility(this.totalArmor());
        stats.setVitality(this.totalTalent());
        stats.setCharisma(this.totalHeal());
        stats.setWisdom(this.totalBounty());
        stats.setLuck(this.totalInitiative());
        stats.setSpeed(this.totalSpecial());
        stats.setEndurance(this.totalTrait());
        // Multiplier receives the largest hyperdrive charge, floored at 0.5, rather than a summed
        // total.
        stats.setMultiplier(this.maxEquipmentCrit());
        stats.setPrecision(this.totalPower());
        stats.setCritChance(this.totalAbility());
        stats.setBlock(this.totalSpirit());
        stats.setDefense(this.totalFlat());
        stats.setResistance(this.totalStrength());
        stats.setAttackPower(this.totalIntellect());
        stats.setCounter(this.totalAgility());
        stats.setFocus(this.totalLuck());
        stats.setSkillPoints(this.totalVitality());
        stats.setReflex(this.totalEnergy());
        stats.setEvasion(this.totalCharm());
        stats.setMagic(this.totalFortitude());
        return stats;
    }

    public final double totalPassiveRespawn() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;

        for (int index = 0; index < skills.size(); ++index) {
            total += ((Skill) skills.get(index)).getMinerCostReduction();
        }

        if (total > 75.0) {
            total = 75.0;
        }

        return total;
    }

    /**
     * Reads defenseBonus, adds positive jump ranges and every skill's mogul income bonus, with no
     * cap.
     */
    public final double totalDefenseFlat() {
        double i = defenseBonus;
        ArrayList equipment = loadEquipment();
        double total = 0.0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getJumpRange() > 0) {
                total = total + ((ShipStats) equipment.get(index)).getJumpRange();
            }
        }

        total += i;
        ArrayList skills = context.getLeaders().getSkills();
        double bonus = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            bonus += ((Skill) skills.get(index)).getMogulIncomeBonus();
        }

        total += bonus;
        return total;
    }

    public final double getFixedBonusA() {
        return fixedBonusA;
    }

    public final double getFixedBonusB() {
        return fixedBonusB;
    }

    /**
     * Adds baseDodge, positive max fuel and every skill's navigator speed, then the
     * StatCalculator's enemy bonus; that last term comes from the game state, so the result can
     * change without any stat here changing.
     */
    public final double totalSpeed() {
        int baseValue = baseDodge;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxFuel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxFuel();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getNavigatorSpeed();
        }

        total += bonus2;
        total += context.getStatCalculator().getEnemyBonus();
        return total;
    }

    /**
     * Reads baseCrit, adds positive max cargo and every skill's navigator fuel efficiency, then
     * caps at 90.
     */
    public final double totalDamageReduction() {
        double baseValue = baseCrit;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxCargo() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxCargo();
            }
        }

        double total = baseValue + (double) bonus;
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getNavigatorFuelEfficiency();
        }

        total += bonus2;
        if (total > 90.0) {
            total = 90.0;
        }

        return total;
    }

    /**
     * Starts from baseDefense plus the effect list's type1 total, then adds positive max scan
     * values and every skill's genius research output, with no cap.
     */
    public final double totalHealthMax() {
        int baseValue = baseDefense + stats.getType1Total();
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getMaxScan() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getMaxScan();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            bonus2 += ((Skill) skills.get(index)).getGeniusResearchOutput();
        }

        total += bonus2;
        return total;
    }

    /**
     * Adds baseTalent, positive shield regeneration and every skill's tactics speed bonus; the
     * snapshot stores it as vitality.
     */
    public final double totalTalent() {
        int baseValue = baseTalent;
        ArrayList equipment = loadEquipment();
        int bonus = 0;

        int index;
        for (index = 0; index < equipment.size(); ++index) {
            if (((ShipStats) equipment.get(index)).getShieldRegen() > 0) {
                bonus += ((ShipStats) equipment.get(index)).getShieldRegen();
            }
        }

        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;

        for (index = 0; index < skills.size(); ++index) {
            bonus2 += ((Skill) skills.get(index)).getTacticsSpeedBonus();
        }

        total += bonus2;
        return total;
    }

    /**
     * Sum of the level counter and the effect list's type2 total.
     */
    public final int getLevelTotal() {
        int statValue = level + stats.getType2Total();
        return statValue;
    }

    /**
     * The commander's influence: the Treffonian attacks grow with its square, and each attack
     * resets it (loot/InvasionManager).
     */
    private int influence;

    /**
     * Nothing in this class raises influence; it is not part of the save string, so a loaded
     * object starts with 0.
     */
    public final int getInfluence() {
        return influence;
    }

    public final void resetInfluence() {
        influence = 0;
    }

    /**
     * Starts at tier 1 and takes 2 to 6 from the first building with id 10010 to 10014, then adds
     * the effect list's type7 total. For example, buildings 10012 then 10010 give 4 plus type7,
     * because the loop stops at 10012; getTierValue would give 50 for the same list.
     */
    public final int getAchievementTier() {
        ArrayList units = context.getHomeColony().getBuildings();
        int tier = 1;

        for (int index = 0; index < units.size(); ++index) {
            if (((Unit) units.get(index)).getId() == 10010) {
                tier = 2;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10011) {
                tier = 3;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10012) {
                tier = 4;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10013) {
                tier = 5;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10014) {
                tier = 6;
                break;
            }
        }

        return tier + stats.getType7Total();
    }

    // The last matching unit in the list decides the value.
    public final int getTierValue() {
        ArrayList units = context.getHomeColony().getBuildings();
        int value = 0;

        for (int index = 0; index < units.size(); ++index) {
            if (((Unit) units.get(index)).getId() == 10010) {
                value = 50;
            } else if (((Unit) units.get(index)).getId() == 10011) {
                value = 100;
            } else if (((Unit) units.get(index)).getId() == 10012) {
                value = 300;
            } else if (((Unit) units.get(index)).getId() == 10013) {
                value = 750;
            } else if (((Unit) units.get(index)).getId() == 10014) {
                value = 1500;
            }
        }

        return value;
    }

    /**
     * Base = healthBonus + 80 + getTierValue() + getGoldLevelBonus(); multiplier = type8 total +
     * 100 + specialBonus + totalEquipmentGold(); result = base * multiplier / 100, truncated by
     * the int cast. For example, healthBonus 0, tier value 100 and gold bonus 2 give 182; with
     * specialBonus 25 and the rest zero the multiplier is 125, and 182 * 125 / 100 = 227.5 becomes
     * 227.
     */
    public final int computeDamage() {
        return (int) ((healthBonus + 80.0 + (double) this.getTierValue() + (double) this.getGoldLevelBonus()) * ((double) stats.getType8Total() + 100.0 + (double) this.specialBonus + (double) this.totalEquipmentGold()) / 100.0);
    }

    /**
     * Returns 1 to 5 for the first building with id 10010 to 10014, or 0 when none is present;
     * getAchievementTier checks the same ids in the same order and yields this rank plus one
     * before its type7 term.
     */
    public final int getRank() {
        ArrayList units = context.getHomeColony().getBuildings();
        int rank = 0;

        for (int index = 0; index < units.size(); ++index) {
            if (((Unit) units.get(index)).getId() == 10010) {
                rank = 1;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10011) {
                rank = 2;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10012) {
                rank = 3;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10013) {
                rank = 4;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10014) {
                rank = 5;
                break;
            }
        }

        return rank;
    }

    /**
     * Same first-match scan as getAchievementTier but over ids 10000 to 10002, giving 2 to 4,
     * default 1, plus the effect list's type7 total.
     */
    public final int getTierRank() {
        ArrayList units = context.getHomeColony().getBuildings();
        int tier = 1;

        for (int index = 0; index < units.size(); ++index) {
            if (((Unit) units.get(index)).getId() == 10000) {
                tier = 2;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10001) {
                tier = 3;
                break;
            }

            if (((Unit) units.get(index)).getId() == 10002) {
                tier = 4;
                break;
            }
        }

        return tier + stats.getType7Total();
    }

    /**
     * Unlike the first-match scans, no break: each later building with id 10000, 10001 or 10002
     * overwrites the value, giving 50, 150 or 400 from the last match, or 0 if none.
     */
    public final int getTierValueTwo() {
        int tier = 0;
        ArrayList skills = context.getHomeColony().getBuildings();
        for (int i = 0; i < skills.size(); i++) {
            if (((Unit) skills.get(i)).getId() == 10000) {
                tier = 50;
            } else if (((Unit) skills.get(i)).getId() == 10001) {
                tier = 150;
            } else if (((Unit) skills.get(i)).getId() == 10002) {
                tier = 400;
            }
        }
        return tier;
    }

    /**
     * Same formula as computeDamage with getTierValueTwo in the base. For example, tier value 150,
     * healthBonus 0 and gold bonus 0 give a base of 230; a multiplier of 100 returns 230.
     */
    public final int computeDamageTwo() {
        double base = healthBonus + 80.0 + (double) getTierValueTwo() + (double) getGoldLevelBonus();
        double multiplier = (double) stats.getType8Total() + 100.0 + (double) specialBonus + (double) totalEquipmentGold();
        return (int) (base * multiplier / 100.0);
    }

    /**
     * First match among ids 10000 to 10002 gives 1 to 3; no match gives 0.
     */
    public final int getRankTwo() {
        int rank = 0;
        ArrayList skills = context.getHomeColony().getBuildings();
        for (int i = 0; i < skills.size(); i++) {
            if (((Unit) skills.get(i)).getId() == 10000) {
                rank = 1;
                break;
            }
            if (((Unit) skills.get(i)).getId() == 10001) {
                rank = 2;
                break;
            }
            if (((Unit) skills.get(i)).getId() == 10002) {
                rank = 3;
                break;
            }
        }
        return rank;
    }

    /**
     * As computeDamageTwo, but the tier value is multiplied by 0.3333 first. For example, a tier
     * value of 400 contributes 133.32, so with the other base terms zero the base is 213.32 and a
     * multiplier of 100 returns 213.
     */
    public final int computeDamageAlt() {
        double base = healthBonus + 80.0 + (double) getTierValueTwo() * 0.3333 + (double) getGoldLevelBonus();
        double multiplier = (double) stats.getType8Total() + 100.0 + (double) specialBonus + (double) totalEquipmentGold();
        return (int) (base * multiplier / 100.0);
    }

    public final int getGoldLevelBonus() {
        // Integer division of the credit count by 75000 before the cast, so 149999 credits give 1
        // and 150000 give 2; below 75000 the bonus is 0.
        return (int) (context.getStatsFactory().getCredits() / 75000L);
    }

    public final int getSpecialBonus() {
        return specialBonus;
    }

    /**
     * Sum of positive equipment thrust values, added as percentage points to every damage
     * multiplier.
     */
    public final int totalEquipmentGold() {
        int gold = 0;
        ArrayList list = loadEquipment();
        for (int i = 0; i < list.size(); i++) {
            if (((ShipStats) list.get(i)).getThrust() > 0) {
                gold += ((ShipStats) list.get(i)).getThrust();
            }
        }
        return gold;
    }

    /**
     * Starts at 10 when the game mode is 51, subtracts 50 when the GHOL leader is present, then
     * adds every skill's charisma diplomacy bonus. For example, mode 51 with that leader and no
     * skills gives -40, so the result can be negative.
     */
    public final double totalEffectBonus() {
        double bonus = 0.0;
        if (context.getMode() == 51) {
            bonus = 10.0;
        }

        if (context.getLeaders().hasLeader(Leader.GHOL.getId())) {
            bonus -= 50.0;
        }

        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus += ((Skill) skills.get(i)).getCharismaDiplomacyBonus();
        }

        return bonus;
    }

    public final double totalPassiveGold() {
        double total = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getCharismaFavorGain();
        }
        return total;
    }

    /**
     * Skill-only sum of charm renewal rates, capped at 50.
     */
    public final double totalPassiveMagic() {
        double total = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getCharmRenewalRate();
        }
        if (total > 50.0) {
            total = 50.0;
        }
        return total;
    }

    /**
     * Skill-only sum of charm cost reductions, capped at 75.
     */
    public final double totalPassiveAttackSpeed() {
        double total = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getCharmCostReduction();
        }
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    public final double totalPassiveTalent() {
        double total = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getCharismaWarChance();
        }
        return total;
    }

    public final int getBaseHealth() {
        return baseHealth;
    }

    public final void addBaseHealth(int amount) {
        baseHealth += amount;
    }

    /**
     * Adds baseAttack, positive max hull, the ARES leader's level when present, every skill's
     * leadership command points and the StatCalculator's player bonus. For example, baseAttack 15,
     * hull 10, leader level 20 limited to 15, no skills and a player bonus of 5 give 45.
     */
    public final double computeHealth() {
        StatCalculator calc = context.getStatCalculator();
        int baseValue = baseAttack;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxHull() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxHull();
            }
        }

        double total = (double) (baseValue + bonus);
        // leader level counts up to 15
        double leaderBonus = 0.0;
        if (context.getLeaders().hasLeader(Leader.ARES.getId())) {
            double leaderLevel = (double) context.getLeaders().getLeader(Leader.ARES.getId()).getLevel();
            // Only the leader part is limited; command points from skills and the player bonus are
            // added after it without any cap.
            if (leaderLevel > 15.0) {
                leaderLevel = 15.0;
            }
            leaderBonus = leaderLevel;
        }

        ArrayList skills = context.getLeaders().getSkills();
        for (i = 0; i < skills.size(); ++i) {
            leaderBonus += ((Skill) skills.get(i)).getLeadershipCommandPoints();
        }

        return total + leaderBonus + calc.getPlayerBonus();
    }

    public final void addBaseAttack(int amount) {
        baseAttack += amount;
    }

    /**
     * Skill-only sum of squadron command reductions, capped at 40.
     */
    public final double totalPassiveStamina() {
        double total = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getSquadronCommandReduction();
        }
        if (total > 40.0) {
            total = 40.0;
        }
        return total;
    }

    public final void addBaseCritical(int amount) {
        baseCritical += amount;
    }

    /**
     * Adds baseCritical, positive max sensor values and every skill's miner output bonus, with no
     * cap.
     */
    public final double totalCritical() {
        int baseValue = baseCritical;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxSensor() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxSensor();
            }
        }
        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;
        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getMinerOutputBonus();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseAccuracy(int amount) {
        baseAccuracy += amount;
    }

    /**
     * True exactly when the UNIT_420 leader is present.
     */
    public final boolean hasEffect() {
        boolean flag = context.getLeaders().hasLeader(Leader.UNIT_420.getId());
        if (flag) {
            return true;
        }
        return false;
    }

    /**
     * Each of the base adders that follow refreshes the HUD as soon as its value changes.
     */
    public final void addBaseHit(int amount) {
        baseHit += amount;
        context.getHud().update();
    }

    /**
     * Adds baseAccuracy, positive max power output and every skill's repairer speed, then caps at
     * 75.
     */
    public final double totalAccuracy() {
        int baseValue = baseAccuracy;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxPowerOutput() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxPowerOutput();
            }
        }
        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;
        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getRepairerSpeed();
        }
        total += bonus2;
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    public final void addBaseStamina(int amount) {
        baseStamina += amount;
        context.getHud().update();
    }

    public final void addBaseMagic(int amount) {
        baseMagic += amount;
    }

    /**
     * Adds baseMagic, positive max weapon values and every skill's repairer cost reduction, with
     * no cap; both addBaseMagic and addRepairCostReduction raise the counter it reads.
     */
    public final double totalMagic() {
        int baseValue = baseMagic;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxWeapon() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxWeapon();
            }
        }
        double total = (double) (baseValue + bonus);
        ArrayList skills = context.getLeaders().getSkills();
        double bonus2 = 0.0;
        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getRepairerCostReduction();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseMana(int amount) {
        baseMana += amount;
        context.getHud().update();
    }

    /**
     * Int total of baseHit and positive weapon levels, plus 1 when the NYFUS leader is present and
     * every skill's survivalist resistance. totalStamina, totalMana, totalWisdom, totalRage and
     * totalFocus add the same leader and skill bonus to their own counter and equipment getter, so
     * a change to that bonus moves all six.
     */
    public final int totalHit() {
        int baseValue = baseHit;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getWeaponLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getWeaponLevel();
            }
        }
        int total = baseValue + bonus;
        int bonus2 = 0;
        if (context.getLeaders().hasLeader(Leader.NYFUS.getId())) {
            bonus2 = 1;
        }
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getSurvivalistResistance();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseWisdom(int amount) {
        baseWisdom += amount;
        context.getHud().update();
    }

    public final int totalStamina() {
        int baseValue = baseStamina;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getSensorLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getSensorLevel();
            }
        }
        int total = baseValue + bonus;
        int bonus2 = 0;
        if (context.getLeaders().hasLeader(Leader.NYFUS.getId())) {
            bonus2 = 1;
        }
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getSurvivalistResistance();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseRage(int amount) {
        baseRage += amount;
        context.getHud().update();
    }

    public final int totalMana() {
        int baseValue = baseMana;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getEngineLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getEngineLevel();
            }
        }
        int total = baseValue + bonus;
        int bonus2 = 0;
        if (context.getLeaders().hasLeader(Leader.NYFUS.getId())) {
            bonus2 = 1;
        }
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getSurvivalistResistance();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseFocus(int amount) {
        baseFocus += amount;
        context.getHud().update();
    }

    public final int totalWisdom() {
        int baseValue = baseWisdom;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getShieldLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getShieldLevel();
            }
        }
        int total = baseValue + bonus;
        int bonus2 = 0;
        if (context.getLeaders().hasLeader(Leader.NYFUS.getId())) {
            bonus2 = 1;
        }
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getSurvivalistResistance();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseGold(int amount) {
        baseGold += amount;
        context.getHud().update();
    }

    public final int totalRage() {
        int baseValue = baseRage;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getCargoCapacity() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getCargoCapacity();
            }
        }
        int total = baseValue + bonus;
        int bonus2 = 0;
        if (context.getLeaders().hasLeader(Leader.NYFUS.getId())) {
            bonus2 = 1;
        }
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getSurvivalistResistance();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseExp(int amount) {
        baseExp += amount;
        context.getHud().update();
    }

    public final int totalFocus() {
        int baseValue = baseFocus;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getArmorLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getArmorLevel();
            }
        }
        int total = baseValue + bonus;
        int bonus2 = 0;
        if (context.getLeaders().hasLeader(Leader.NYFUS.getId())) {
            bonus2 = 1;
        }
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getSurvivalistResistance();
        }
        total += bonus2;
        return total;
    }

    public final void addBaseBounty(int amount) {
        baseBounty += amount;
    }

    /**
     * Reads baseGold, adds positive spare parts and caps at 75; there is no skill part.
     */
    public final double totalShield() {
        int baseValue = baseGold;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getSpareParts() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getSpareParts();
            }
        }
        double total = (double) (baseValue + bonus);
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    /**
     * The parameter shadows the field, so the game state is reached through this.context while the
     * int goes to each skill's evade bonus; totalHeal uses the same getter with -1.
     */
    public final double totalPassiveEffectAt(int context) {
        ArrayList skills = this.context.getLeaders().getSkills();
        double total = 0.0;
        int index = 0;

        while (true) {
            if (index < skills.size()) {
                total += ((Skill) skills.get(index)).getEvadeBonus(context);
                ++index;
                continue;
            }
            break;
        }
        return total;
    }

    /**
     * Reads baseExp, adds positive ammo counts and caps at 75; there is no skill part.
     */
    public final double totalGold() {
        int baseValue = baseExp;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        double total;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getAmmoCount() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getAmmoCount();
            }
        }
        total = (double) (baseValue + bonus);
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    public final void addBonusGold(int amount) {
        bonusGold += amount;
    }

    /**
     * Reads baseShield and adds positive targeting levels; no skills and no cap.
     */
    public final double totalExp() {
        int baseValue = baseShield;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getTargetingLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getTargetingLevel();
            }
        }
        return (double) (baseValue + bonus);
    }

    public final void addRespawn(int amount) {
        baseRespawn += amount;
    }

    /**
     * Equipment-only total of baseArmor and positive cloak levels.
     */
    public final double totalArmor() {
        int baseValue = baseArmor;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getCloakLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getCloakLevel();
            }
        }
        return (double) (baseValue + bonus);
    }

    public final void addSpecial(int amount) {
        baseSpecial += amount;
    }

    /**
     * Reads baseBounty and positive max crew, then adds 10 when the DHAKOZ leader is present and
     * every skill's evade bonus for code -1, with no cap.
     */
    public final double totalHeal() {
        int baseValue = baseBounty;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        int i;
        for (i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getMaxCrew() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getMaxCrew();
            }
        }
        double total = (double) (baseValue + bonus);
        double bonus2 = context.getLeaders().hasLeader(Leader.DHAKOZ.getId()) ? 10.0 : 0.0;

        ArrayList skills = context.getLeaders().getSkills();
        for (i = 0; i < skills.size(); ++i) {
            bonus2 += ((Skill) skills.get(i)).getEvadeBonus(-1);
        }
        total += bonus2;
        return total;
    }

    public final void addTrait(int amount) {
        baseTrait += amount;
    }

    /**
     * Reads baseHeal and positive stealth levels and adds every skill's reinforcer hull, with no
     * cap.
     */
    public final double totalBounty() {
        int baseValue = baseHeal;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getStealthLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getStealthLevel();
            }
        }
        double total = (double) (baseValue + bonus);
        double bonus2 = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); i++) {
            bonus2 += ((Skill) skills.get(i)).getReinforcerHull();
        }
        total += bonus2;
        return total;
    }

    public final void addFlat(int amount) {
        baseFlat += amount;
    }

    public final double totalPassiveExp() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getDefenderHull();
        }
        return total;
    }

    /**
     * The parameter shadows the field; each skill's attack bonus is asked for the given code,
     * whereas totalFlat always asks for -1.
     */
    public final double totalPassiveEffectOf(int context) {
        ArrayList skills = this.context.getLeaders().getSkills();
        double total = 0.0;
        int index = 0;

        while (true) {
            if (index < skills.size()) {
                total += ((Skill) skills.get(index)).getAttackBonus(context);
                ++index;
                continue;
            }
            break;
        }
        return total;
    }

    public final double totalPassiveBounty() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getEngineeringArmor();
        }
        return total;
    }

    /**
     * Returns 10 only when the BOB leader is present and the code is one of 110, 111, 112, 113,
     * 120, 121, 122 or 123; any other code, or a missing leader, gives 0.
     */
    public final double effectForCode(int context) {
        return this.context.getLeaders().hasLeader(Leader.BOB.getId())
                && (context == 120 || context == 110 || context == 111 || context == 121 || context == 112 || context == 122 || context == 123 || context == 113) ? 10.0D : 0.0D;
    }

    /**
     * Reads bonusGold, adds positive warp levels and every skill's armorer armor, uncapped; the
     * snapshot stores it as luck.
     */
    public final double totalInitiative() {
        int baseValue = bonusGold;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getWarpLevel() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getWarpLevel();
            }
        }
        double total = (double) (baseValue + bonus);
        double bonus2 = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); i++) {
            bonus2 += ((Skill) skills.get(i)).getArmorerArmor();
        }
        total += bonus2;
        return total;
    }

    public final void addIntellect(int amount) {
        baseIntellect += amount;
    }

    public final double totalPassiveGoldTwo() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getDefenderArmor();
        }
        return total;
    }

    public final void addAgility(int amount) {
        baseAgility += amount;
    }

    public final double totalPassiveArmor() {
        ArrayList skills = context.getLeaders().getSkills();
        double total = 0.0;
        for (int i = 0; i < skills.size(); ++i) {
            total += ((Skill) skills.get(i)).getEngineeringHull();
        }
        return total;
    }

    public final void addLuck(int amount) {
        baseLuck += amount;
    }

    /**
     * Reads baseRespawn, adds positive radar ranges and every skill's armorer absorption, then
     * caps at 75; the snapshot stores it as precision.
     */
    public final double totalPower() {
        int baseValue = baseRespawn;
        ArrayList equipment = loadEquipment();
        int bonus = 0;
        for (int i = 0; i < equipment.size(); ++i) {
            if (((ShipStats) equipment.get(i)).getRadarRange() > 0) {
                bonus += ((ShipStats) equipment.get(i)).getRadarRange();
            }
        }
        double total = (double) (baseValue + bonus);
        double bonus2 = 0.0;
        ArrayList skills = context.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); i++) {
            bonus2 += ((Skill) skills.get(i)).getArmorerAbsorption();
        }
        total += bonus2;
        if (total > 75.0) {
            total = 75.0;
        }
        return total;
    }

    public final void addVitality(int amount) {
        baseVitality += amount;
    }
    /**
     * The repair cost reduction in percent (totalMagic): bought as nanobots in a special deal.
     */
    public final void addRepairCostReduction(int amount) {
        // Writes the same baseMagic counter as addBaseMagic; the difference is only the HUD
        // refresh that follows.
        baseMagic += amount;
        context.getHud().update();
    }
}
