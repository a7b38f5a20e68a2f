/*
 * Represents one leader skill as a numeric type id from 1 to 36 plus a level, and maps that pair
 * to display data and effect values. The static helpers sort the ids into three categories and two
 * pools. Pool 1 is ids 1 to 17 and pool 2 is every id above 17, and the listing methods combine
 * category and pool to pick eligible ids. Instance methods switch on the type to return a name, a
 * description, a colour and per-level bonus texts. Each effect getter returns a GameTables entry
 * at index level minus one when the type matches, and zero or false otherwise. The level is the
 * only mutable state and must stay a valid index into the tables those getters read.
 */
package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.dialogue.BonusText;
import classical.gaming.EscapeToUnknown.progression.GameTables;
import classical.gaming.EscapeToUnknown.ui.HitTest;

import java.util.ArrayList;

/**
 * The type is fixed at construction and never checked, so an id outside 1 to 36 yields a null name
 * and description, category -1 and zero or false from every effect getter; only increaseLevel
 * changes an instance afterwards.
 */
public final class Skill {
    /**
     * Skill id; each switch below handles 1 to 36 explicitly and sends anything else through its
     * default branch or past every type guard.
     */
    private int type;
    /**
     * Current level, used as level minus one to index GameTables arrays, so it must be at least 1
     * before any matching effect getter runs; getLevelName does not read it and takes its level
     * from an argument instead.
     */
    private int level;

    /**
     * Stores both values unchecked; a level of 0 constructs fine, but a matching effect getter
     * would then read index -1 and throw ArrayIndexOutOfBoundsException.
     */
    public Skill(int t, int l) {
        this.type = t;
        this.level = l;
    }

    public final int getType() {
        return this.type;
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * Adds one with no upper bound, so the caller must stop at the highest level the GameTables
     * arrays cover, because every getter indexes them directly; getLevelName only has texts for
     * levels 1 to 3.
     */
    public final void increaseLevel() {
        this.level++;
    }

    /**
     * Walks ids 1 to 36 in ascending order and keeps those in category 1 whose pool is enabled.
     * The flags are independent, so both true returns the whole category and both false returns an
     * empty list. For example (true, false) yields 1, 4, 9, 10, 12, 15 and 17, the category 1 ids
     * up to 17. Elements are boxed Integer values in a raw ArrayList.
     */
    public static ArrayList listCategory1Ids(boolean useSet1, boolean useSet2) {
        ArrayList ids = new ArrayList();
        for (int i = 1; i <= 36; i++) {
            if (categoryOf(i) == 1 && ((poolOf(i) == 1 && useSet1) || (poolOf(i) == 2 && useSet2))) {
                ids.add(Integer.valueOf(i));
            }
        }
        return ids;
    }

    /**
     * Same filter as listCategory1Ids with category 2; with (false, true) it returns 20, 21, 24,
     * 28, 31, 32, 34 and 35, the category 2 ids above 17.
     */
    public static ArrayList listCategory2Ids(boolean useSet1, boolean useSet2) {
        ArrayList ids = new ArrayList();
        for (int i = 1; i <= 36; i++) {
            if (categoryOf(i) == 2 && ((poolOf(i) == 1 && useSet1) || (poolOf(i) == 2 && useSet2))) {
                ids.add(Integer.valueOf(i));
            }
        }
        return ids;
    }

    /**
     * Same filter for category 3, the smallest group with seven ids: pool 1 contributes 6, 11 and
     * 16 and pool 2 contributes 19, 23, 26 and 36, so (true, true) returns all seven in that
     * order.
     */
    public static ArrayList listCategory3Ids(boolean useSet1, boolean useSet2) {
        ArrayList ids = new ArrayList();
        for (int i = 1; i <= 36; i++) {
            if (categoryOf(i) == 3 && ((poolOf(i) == 1 && useSet1) || (poolOf(i) == 2 && useSet2))) {
                ids.add(Integer.valueOf(i));
            }
        }
        return ids;
    }

    /**
     * Fixed mapping of each id to category 1, 2 or 3. Category 1 holds 14 ids, category 2 holds 15
     * and category 3 holds 7, which together cover all 36. Any other value returns -1, which
     * matches none of the listing filters and falls to the default colour in getColor.
     */
    private static int categoryOf(int type) {
        switch (type) {
            case 1:
            case 4:
            case 9:
            case 10:
            case 12:
            case 15:
            case 17:
            case 18:
            case 22:
            case 25:
            case 27:
            case 29:
            case 30:
            case 33:
                return 1;
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 13:
            case 14:
            case 20:
            case 21:
            case 24:
            case 28:
            case 31:
            case 32:
            case 34:
            case 35:
                return 2;
            case 6:
            case 11:
            case 16:
            case 19:
            case 23:
            case 26:
            case 36:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Splits ids by range alone: 1 to 17 are pool 1, anything above 17 is pool 2 including values
     * past 36, and zero or negatives return -1. The listing methods only pass 1 to 36, so the open
     * upper bound never reaches them.
     */
    private static int poolOf(int type) {
        if (type > 0 && type <= 17) {
            return 1;
        }
        if (type > 17) {
            return 2;
        }
        return -1;
    }

    /**
     * Display name per type; unknown ids return null, so a caller that concatenates or measures
     * the name has to handle that case.
     */
    public final String getName() {
        switch (this.type) {
            case 1:
                return "Accuracy";
            case 2:
                return "Annihilator";
            case 3:
                return "Armorer";
            case 4:
                return "Calibration";
            case 5:
                return "Cannoneer";
            case 6:
                return "Defender";
            case 7:
                return "Eagle eye";
            case 8:
                return "Engineering";
            case 9:
                return "Evasion";
            case 10:
                return "Explosives";
            case 11:
                return "Leadership";
            case 12:
                return "Reinforcer";
            case 13:
                return "Shielder";
            case 14:
                return "Shocker";
            case 15:
                return "Squadron commander";
            case 16:
                return "Tactics";
            case 17:
                return "Tinkerer";
            case 18:
                return "Asteroid miner";
            case 19:
                return "Charisma";
            case 20:
                return "Charm";
            case 21:
                return "Expansionist";
            case 22:
                return "Explorer";
            case 23:
                return "Genius";
            case 24:
                return "Guardian";
            case 25:
                return "Miner";
            case 26:
                return "Mogul";
            case 27:
                return "Navigator";
            case 28:
                return "Overlord";
            case 29:
                return "Recruiter";
            case 30:
                return "Repairer";
            case 31:
                return "Shipwright";
            case 32:
                return "Survivalist";
            case 33:
                return "Teacher";
            case 34:
                return "Technician";
            case 35:
                return "Planner";
            case 36:
                return "Master architect";
            default:
                return null;
        }
    }

    /**
     * Formatting of the stored level is left entirely to HitTest.formatLevel; no bounds check is
     * applied here.
     */
    public final String getLevelLabel() {
        return HitTest.formatLevel(this.level);
    }

    /**
     * Help text per type, null for unknown ids. The numbers shown next to it come from the effect
     * getters and getLevelName, not from these strings.
     */
    public final String getDescription() {
        switch (this.type) {
            case 1:
                return "Accuracy skill improves the firing accuracy of your ships and defenses and thus improves the chance to hit target ships. This skill affects all weapon types.";
            case 2:
                return "Annihilator skill increases damage done by your laser weapons. The lasers firing range is also increased at skill level 3.";
            case 3:
                return "Armorer skill improves armor quality of your ships and defenses and thus increases their armor points. Damage absorbed by the armor is also increased at skill level 3.";
            case 4:
                return "Calibration skill improves your defense systems weaponry and thus increases their firing range. This skill affects all defense systems.";
            case 5:
                return "Cannoneer skill increases the damage caused by your projectile weapons. The number of projectiles fired is also increased at skill level 3.";
            case 6:
                return "Defender skill is a major skill that greatly improves your defense systems durability. This skill significantly increases you defense systems armor and hull points. All damage absorption is also increased at skill level 3.";
            case 7:
                return "Eagle eye skill helps to observe your enemy and spot their weaknesses. The eagle eye skill improves the attack rating, evade rating and damage of your units on every turn in the combat. This bonus is linear, caps at combat turn 25 and resets after combat.";
            case 8:
                return "Engineering skill reinforces your mothership by greatly improving its hull and armor.";
            case 9:
                return "Evasion skill improves evasion rating of your ships and thus makes your ships less likely to be hit by the enemy.";
            case 10:
                return "Explosives skill improves the destructive power of warheads fired by your ships. This skill increases the damage done by your explosive weapons.";
            case 11:
                return "Leadership is a major skill that improves the command and control over your fleet. This skill increases the command point output and thus allows a larger fleet to be used.";
            case 12:
                return "Reinforcer skill improves the core design of your ships and defenses by reinforcing their structure. This skill improves hull points of your ships and defenses.";
            case 13:
                return "Shielder skill strengthens shield layer of your units. This skill increases shield points of your ships and defenses that have shields.";
            case 14:
                return "Shocker skill increases the power of your energy weapon blasts. This skill increases the damage done by your energy weapons.";
            case 15:
                return "Squadron commander skill helps to manage the squadron ships that include fighters, bombers, heavy fighters and interceptors. This skill reduces the command point requirement for these ships.";
            case 16:
                return "Tactics is a major skill that improves your fleet effectiveness in combat by increasing its speed and ability to hit the same target from a group of ships. This skill increases combat speed and fire concentration rating of your fleet.";
            case 17:
                return "Tinkerer skill helps to control received damage and apply emergency fixes. This skill repairs your ships and defenses every turn in the combat starting from turn 5.";
            case 18:
                return "Asteroid miner skill exploits enormous resource potential of the asteroids. This skill generates random resources daily. The maximum quality of resources depends on the skill level. The number in brackets shows the amount of resources generated in total.";
            case 19:
                return "Charisma is a major skill that makes other factions like you more. This skill increases the effect of positive diplomatic actions and favor points gained. At skill level 3 the chance to shops wars with rebels and aliens is also increased.";
            case 20:
                return "Charm skill astounds the target and allows better trades. This skill reduces the cost of favors and special deals. The trade specials renew twice as fast at skill level 3.";
            case 21:
                return "Expansionist skill helps to populate and organize your homeworld more effectively. This skill increases population growth speed and homeworld population limit.";
            case 22:
                return "Explorer skill improves planetary exploration missions and increases the findings. This skill increases the amount of resources you find. This skill also reduces exploration casualties and losses in credits. The quality of exploration rewards is also increased at the skill level 3.";
            case 23:
                return "Genius is a major skill that improves your research network and increases science potential. This skill reduces the cost of all research facilities and increases research output significantly. Ancient technologies can be randomly unlocked at the skill level 3.";
            case 24:
                return "Guardian skill improves the defense system manufacturing process. This skill reduces the cost of all defense systems and allows them to be built faster.";
            case 25:
                return "Miner skill improves mining facilities and makes mining more effective. This skill reduces the cost of mining facilities and increases the mining output.";
            case 26:
                return "Mogul is a major skill that improves resource trading with the factions out there. This skill increases trade resources offered by other factions and reduces the trading penalties. All income is also increased at skill level 3.";
            case 27:
                return "Navigator skill makes the mothership engines to run more efficiently. This skill increases the speed of your mothership and reduces the fuel consumption.";
            case 28:
                return "Overlord skill helps to govern your outposts more efficiently. This skill increases the trading income of trading outposts, the mining output of mining outposts and the research output of research outposts.";
            case 29:
                return "Recruiter skill helps to find potential leaders for The Human Empire. This skill randomly offers new leaders to be recruited. The quality potential of leaders offered is improved with skill levels.";
            case 30:
                return "Repairer skill improves the efficiency of repairing process. This skill increases repair speed and reduces repair costs.";
            case 31:
                return "Shipwright skill improves the shipbuilding process. This skill reduces the cost of all ships and allows ships to be built faster.";
            case 32:
                return "Survivalist skill decreases the threat of planets hostile environmental factors by increasing all resistances.";
            case 33:
                return "Teacher skill improves the learning speed of all your leaders. This skill increases the amount of experience gained by your leaders. The leader with this skill also benefits from the effect.";
            case 34:
                return "Technician skill improves your mothership over the time. Once per week this skill randomly improves hull, armor, speed, evade rating or available space in your mothership.";
            case 35:
                return "Planner skill helps to place modules more effectively and thus leaving some leftover space. This skill increases the available space on ships and defenses. This skill also affects mothership.";
            case 36:
                return "The master architect skill improves ship blueprints. This skill reduces module space and power requirements for ships. Skill level 3 allows one extra module slot to be added to every ship model. The extra slot bonus does not stack up from multiple leaders. This skill does not affect mothership.";
            default:
                return null;
        }
    }

    /**
     * Reads GameTables.shieldPoints at index level minus one for type 2, so level 1 reads element
     * 0; every other type gets 0.0. Each getter below follows the same guard-then-index pattern
     * with its own type and table.
     */
    public final double getAnnihilatorDamage() {
        if (this.type == 2) {
            return GameTables.shieldPoints[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 2 only: GameTables.armorBonus[level - 1], so level 3 reads armorBonus[2].
     */
    public final double getAnnihilatorRange() {
        if (this.type == 2) {
            return GameTables.armorBonus[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 3 only: GameTables.staminaCost at index level minus one, otherwise 0.0.
     */
    public final double getArmorerArmor() {
        if (this.type == 3) {
            return GameTables.staminaCost[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 3 only: GameTables.regenRate at level minus one; level 2 reads regenRate[1].
     */
    public final double getArmorerAbsorption() {
        if (this.type == 3) {
            return GameTables.regenRate[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 4 only: GameTables.dodgeChance at level minus one, the single effect value type 4
     * exposes here.
     */
    public final double getCalibrationRange() {
        if (this.type == 4) {
            return GameTables.dodgeChance[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 5 only: GameTables.critChance[level - 1]; other types return 0.0.
     */
    public final double getCannoneerDamage() {
        if (this.type == 5) {
            return GameTables.critChance[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 5 only, returning an int read from GameTables.levelSteps[level - 1]; other types return
     * 0.
     */
    public final int getCannoneerProjectiles() {
        if (this.type == 5) {
            return GameTables.levelSteps[this.level - 1];
        }
        return 0;
    }

    /**
     * First of three type 6 values, read from GameTables.maxHealth at level minus one.
     */
    public final double getDefenderArmor() {
        if (this.type == 6) {
            return GameTables.maxHealth[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 6 only: GameTables.maxMana[level - 1].
     */
    public final double getDefenderHull() {
        if (this.type == 6) {
            return GameTables.maxMana[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 6 only: GameTables.manaRegen[level - 1]; level 3 reads manaRegen[2].
     */
    public final double getDefenderAbsorption() {
        if (this.type == 6) {
            return GameTables.manaRegen[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 8 only: GameTables.dashDistance at level minus one.
     */
    public final double getEngineeringHull() {
        if (this.type == 8) {
            return GameTables.dashDistance[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 8 only: GameTables.rangeWide at level minus one, paired with the hull value above for
     * the same type.
     */
    public final double getEngineeringArmor() {
        if (this.type == 8) {
            return GameTables.rangeWide[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Guarded by type 15 and reading GameTables.burnTime[level - 1]; type 9 has no plain getter of
     * its own, and its value comes from getEvadeBonus instead.
     */
    public final double getSquadronCommandReduction() {
        if (this.type == 15) {
            return GameTables.burnTime[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 10 only: GameTables.fireRate[level - 1].
     */
    public final double getExplosivesDamage() {
        if (this.type == 10) {
            return GameTables.fireRate[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 11 only: GameTables.iceRate[level - 1].
     */
    public final double getLeadershipCommandPoints() {
        if (this.type == 11) {
            return GameTables.iceRate[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 12 only: GameTables.poisonRate[level - 1].
     */
    public final double getReinforcerHull() {
        if (this.type == 12) {
            return GameTables.poisonRate[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 13 only: GameTables.stunTime[level - 1].
     */
    public final double getShielderShield() {
        if (this.type == 13) {
            return GameTables.stunTime[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 14 only: GameTables.slowTime[level - 1].
     */
    public final double getShockerDamage() {
        if (this.type == 14) {
            return GameTables.slowTime[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 16 only: GameTables.bleedTime[level - 1]; the companion getter below reads a different
     * table for the same type.
     */
    public final double getTacticsSpeedBonus() {
        if (this.type == 16) {
            return GameTables.bleedTime[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 16 only: GameTables.goldReward[level - 1].
     */
    public final double getTacticsFireBonus() {
        if (this.type == 16) {
            return GameTables.goldReward[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 17 only: GameTables.bonusXp[level - 1].
     */
    public final double getTinkererRepairBonus() {
        if (this.type == 17) {
            return GameTables.bonusXp[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 17 only: GameTables.xpReward[level - 1].
     */
    public final double getTinkererDamageControl() {
        if (this.type == 17) {
            return GameTables.xpReward[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 18 only, an int from GameTables.comboPoints[level - 1]; other types return 0.
     */
    public final int getAsteroidMinerQuality() {
        if (this.type == 18) {
            return GameTables.comboPoints[this.level - 1];
        }
        return 0;
    }

    /**
     * Type 18 only, an int from GameTables.comboSteps[level - 1].
     */
    public final int getAsteroidMinerAmount() {
        if (this.type == 18) {
            return GameTables.comboSteps[this.level - 1];
        }
        return 0;
    }

    /**
     * First of three type 19 values, read from GameTables.shopPrices[level - 1].
     */
    public final double getCharismaFavorGain() {
        if (this.type == 19) {
            return GameTables.shopPrices[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 19 only: GameTables.repairCosts[level - 1].
     */
    public final double getCharismaDiplomacyBonus() {
        if (this.type == 19) {
            return GameTables.repairCosts[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 19 only: GameTables.rentCosts[level - 1].
     */
    public final double getCharismaWarChance() {
        if (this.type == 19) {
            return GameTables.rentCosts[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 20 only: a boolean from GameTables.unlockFlags[level - 1]; every other type reports
     * false.
     */
    public final boolean isCharmTradeRenewed() {
        if (this.type == 20) {
            return GameTables.unlockFlags[this.level - 1];
        }
        return false;
    }

    /**
     * Type 20 only: GameTables.upgradeCosts[level - 1].
     */
    public final double getCharmCostReduction() {
        if (this.type == 20) {
            return GameTables.upgradeCosts[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 20 only: GameTables.sellPrices[level - 1].
     */
    public final double getCharmRenewalRate() {
        if (this.type == 20) {
            return GameTables.sellPrices[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 21 only: GameTables.scaleFactors[level - 1].
     */
    public final double getExpansionistGrowthSpeed() {
        if (this.type == 21) {
            return GameTables.scaleFactors[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 21 only: GameTables.spawnDelays[level - 1].
     */
    public final double getExpansionistPopulationLimit() {
        if (this.type == 21) {
            return GameTables.spawnDelays[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * First of three type 22 values, read from GameTables.waveSizes[level - 1].
     */
    public final double getExplorerResourceFind() {
        if (this.type == 22) {
            return GameTables.waveSizes[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 22 only: GameTables.bossHealth[level - 1].
     */
    public final double getExplorerCasualtyReduction() {
        if (this.type == 22) {
            return GameTables.bossHealth[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 22 only: GameTables.bossRewards[level - 1].
     */
    public final double getExplorerRewardQuality() {
        if (this.type == 22) {
            return GameTables.bossRewards[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * First of three type 23 values, read from GameTables.eliteChances[level - 1].
     */
    public final double getGeniusFacilityCostReduction() {
        if (this.type == 23) {
            return GameTables.eliteChances[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 23 only: GameTables.trapDamage[level - 1].
     */
    public final double getGeniusResearchOutput() {
        if (this.type == 23) {
            return GameTables.trapDamage[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 23 only: GameTables.trapChances[level - 1].
     */
    public final double getGeniusAncientUnlockChance() {
        if (this.type == 23) {
            return GameTables.trapChances[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 24 only: GameTables.questTargets[level - 1].
     */
    public final double getGuardianCostReduction() {
        if (this.type == 24) {
            return GameTables.questTargets[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 24 only: GameTables.questRewards[level - 1].
     */
    public final double getGuardianBuildSpeed() {
        if (this.type == 24) {
            return GameTables.questRewards[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 25 only: GameTables.craftCosts[level - 1].
     */
    public final double getMinerCostReduction() {
        if (this.type == 25) {
            return GameTables.craftCosts[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Answers for two types: type 25 reads GameTables.craftTimes and type 28 reads
     * GameTables.mythicOdds, both at level minus one. A type 28 skill therefore gets a table value
     * here as well as from getOverlordTradeIncome and getOverlordResearchOutput.
     */
    public final double getMinerOutputBonus() {
        if (this.type == 25) {
            return GameTables.craftTimes[this.level - 1];
        }
        if (this.type == 28) {
            return GameTables.mythicOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * First of three type 26 values, read from GameTables.chestOdds[level - 1].
     */
    public final double getMogulTradeOffer() {
        if (this.type == 26) {
            return GameTables.chestOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 26 only: GameTables.keyOdds[level - 1].
     */
    public final double getMogulTradePenalty() {
        if (this.type == 26) {
            return GameTables.keyOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 26 only: GameTables.rareOdds[level - 1].
     */
    public final double getMogulIncomeBonus() {
        if (this.type == 26) {
            return GameTables.rareOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 27 only: GameTables.epicOdds[level - 1].
     */
    public final double getNavigatorSpeed() {
        if (this.type == 27) {
            return GameTables.epicOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 27 only: GameTables.legendOdds[level - 1].
     */
    public final double getNavigatorFuelEfficiency() {
        if (this.type == 27) {
            return GameTables.legendOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 28 only: GameTables.relicOdds[level - 1].
     */
    public final double getOverlordTradeIncome() {
        if (this.type == 28) {
            return GameTables.relicOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 28 only: GameTables.artifactOdds[level - 1].
     */
    public final double getOverlordResearchOutput() {
        if (this.type == 28) {
            return GameTables.artifactOdds[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 30 only: GameTables.gemBonuses[level - 1].
     */
    public final double getRepairerSpeed() {
        if (this.type == 30) {
            return GameTables.gemBonuses[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 30 only: GameTables.petFood[level - 1].
     */
    public final double getRepairerCostReduction() {
        if (this.type == 30) {
            return GameTables.petFood[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 31 only: GameTables.petHealth[level - 1].
     */
    public final double getShipwrightCostReduction() {
        if (this.type == 31) {
            return GameTables.petHealth[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 31 only: GameTables.petSpeed[level - 1].
     */
    public final double getShipwrightBuildSpeed() {
        if (this.type == 31) {
            return GameTables.petSpeed[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 32 only, an int from GameTables.skillTiers[level - 1]; other types return 0.
     */
    public final int getSurvivalistResistance() {
        if (this.type == 32) {
            return GameTables.skillTiers[this.level - 1];
        }
        return 0;
    }

    /**
     * Type 33 only: GameTables.skillCosts[level - 1].
     */
    public final double getTeacherExperienceGain() {
        if (this.type == 33) {
            return GameTables.skillCosts[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 35 only, an int from GameTables.badgeCounts[level - 1].
     */
    public final int getPlannerSpaceBonus() {
        if (this.type == 35) {
            return GameTables.badgeCounts[this.level - 1];
        }
        return 0;
    }

    /**
     * Type 36 only, an int from GameTables.badgeTiers[level - 1].
     */
    public final int getMasterArchitectSpaceReduction() {
        if (this.type == 36) {
            return GameTables.badgeTiers[this.level - 1];
        }
        return 0;
    }

    /**
     * Type 36 only: a boolean from GameTables.lockedFlags[level - 1]; all other types report
     * false.
     */
    public final boolean hasMasterArchitectExtraSlot() {
        if (this.type == 36) {
            return GameTables.lockedFlags[this.level - 1];
        }
        return false;
    }

    /**
     * Instance form of categoryOf, giving 1, 2, 3, or -1 for an unknown id.
     */
    public final int getCategory() {
        return categoryOf(this.type);
    }

    /**
     * Returns a BonusText string array for the level passed in iName, from 1 to 3, rather than for
     * the stored level, so a caller can show texts for levels the skill has not reached yet. Any
     * other iName, or an unknown type, returns null. For example, type 4 with iName 3 returns
     * BonusText.defensesRange50.
     */
    public final String[] getLevelName(int iName) {
        switch (this.type) {
            case 1:
                if (iName == 1) {
                    return BonusText.attackRating5;
                }
                if (iName == 2) {
                    return BonusText.attackRating10;
                }
                if (iName == 3) {
                    return BonusText.attackRating15;
                }
                return null;
            case 2:
                if (iName == 1) {
                    return BonusText.laserDamage10;
                }
                if (iName == 2) {
                    return BonusText.laserDamage20;
                }
                if (iName == 3) {
                    return BonusText.laserDamage30;
                }
                return null;
            case 3:
                if (iName == 1) {
                    return BonusText.armorPoints10;
                }
                if (iName == 2) {
                    return BonusText.armorPoints20;
                }
                if (iName == 3) {
                    return BonusText.armorPoints30;
                }
                return null;
            case 4:
                if (iName == 1) {
                    return BonusText.defensesRange15;
                }
                if (iName == 2) {
                    return BonusText.defensesRange30;
                }
                if (iName == 3) {
                    return BonusText.defensesRange50;
                }
                return null;
            case 5:
                if (iName == 1) {
                    return BonusText.projectileDamage10;
                }
                if (iName == 2) {
                    return BonusText.projectileDamage20;
                }
                if (iName == 3) {
                    return BonusText.projectileDamage25;
                }
                return null;
            case 6:
                if (iName == 1) {
                    return BonusText.defensesArmorHull25;
                }
                if (iName == 2) {
                    return BonusText.defensesArmorHull50;
                }
                if (iName == 3) {
                    return BonusText.defensesArmorHull100;
                }
                return null;
            case 7:
                if (iName == 1) {
                    return BonusText.turn25Attack5;
                }
                if (iName == 2) {
                    return BonusText.turn25Attack10;
                }
                if (iName == 3) {
                    return BonusText.turn25Attack20;
                }
                return null;
            case 8:
                if (iName == 1) {
                    return BonusText.mothershipArmorHull25;
                }
                if (iName == 2) {
                    return BonusText.mothershipArmorHull50;
                }
                if (iName == 3) {
                    return BonusText.mothershipArmorHull100;
                }
                return null;
            case 9:
                if (iName == 1) {
                    return BonusText.shipsEvade5;
                }
                if (iName == 2) {
                    return BonusText.shipsEvade10;
                }
                if (iName == 3) {
                    return BonusText.shipsEvade15;
                }
                return null;
            case 10:
                if (iName == 1) {
                    return BonusText.explosiveDamage10;
                }
                if (iName == 2) {
                    return BonusText.explosiveDamage20;
                }
                if (iName == 3) {
                    return BonusText.explosiveDamage40;
                }
                return null;
            case 11:
                if (iName == 1) {
                    return BonusText.commandPoints5;
                }
                if (iName == 2) {
                    return BonusText.commandPoints10;
                }
                if (iName == 3) {
                    return BonusText.commandPoints25;
                }
                return null;
            case 12:
                if (iName == 1) {
                    return BonusText.hullPoints10;
                }
                if (iName == 2) {
                    return BonusText.hullPoints20;
                }
                if (iName == 3) {
                    return BonusText.hullPoints35;
                }
                return null;
            case 13:
                if (iName == 1) {
                    return BonusText.shieldPoints10;
                }
                if (iName == 2) {
                    return BonusText.shieldPoints20;
                }
                if (iName == 3) {
                    return BonusText.shieldPoints40;
                }
                return null;
            case 14:
                if (iName == 1) {
                    return BonusText.energyWeaponDamage10;
                }
                if (iName == 2) {
                    return BonusText.energyWeaponDamage20;
                }
                if (iName == 3) {
                    return BonusText.energyWeaponDamage40;
                }
                return null;
            case 15:
                if (iName == 1) {
                    return BonusText.squadronsCp5;
                }
                if (iName == 2) {
                    return BonusText.squadronsCp10;
                }
                if (iName == 3) {
                    return BonusText.squadronsCp20;
                }
                return null;
            case 16:
                if (iName == 1) {
                    return BonusText.combatSpeed10;
                }
                if (iName == 2) {
                    return BonusText.combatSpeed20;
                }
                if (iName == 3) {
                    return BonusText.combatSpeed40;
                }
                return null;
            case 17:
                if (iName == 1) {
                    return BonusText.repairPerTurn2;
                }
                if (iName == 2) {
                    return BonusText.repairPerTurn4;
                }
                if (iName == 3) {
                    return BonusText.repairPerTurn6;
                }
                return null;
            case 18:
                if (iName == 1) {
                    return BonusText.resources300;
                }
                if (iName == 2) {
                    return BonusText.resources600;
                }
                if (iName == 3) {
                    return BonusText.resources1500;
                }
                return null;
            case 19:
                if (iName == 1) {
                    return BonusText.favorGain25;
                }
                if (iName == 2) {
                    return BonusText.favorGain50;
                }
                if (iName == 3) {
                    return BonusText.favorGain75;
                }
                return null;
            case 20:
                if (iName == 1) {
                    return BonusText.specialTradeCost10;
                }
                if (iName == 2) {
                    return BonusText.specialTradeCost20;
                }
                if (iName == 3) {
                    return BonusText.specialTradeCost40;
                }
                return null;
            case 21:
                if (iName == 1) {
                    return BonusText.populationGrowth10;
                }
                if (iName == 2) {
                    return BonusText.populationGrowth20;
                }
                if (iName == 3) {
                    return BonusText.populationGrowth35;
                }
                return null;
            case 22:
                if (iName == 1) {
                    return BonusText.collectables15;
                }
                if (iName == 2) {
                    return BonusText.collectables30;
                }
                if (iName == 3) {
                    return BonusText.collectables50;
                }
                return null;
            case 23:
                if (iName == 1) {
                    return BonusText.researchFacilitiesCost15;
                }
                if (iName == 2) {
                    return BonusText.researchFacilitiesCost30;
                }
                if (iName == 3) {
                    return BonusText.researchFacilitiesCost50;
                }
                return null;
            case 24:
                if (iName == 1) {
                    return BonusText.defensesCost10;
                }
                if (iName == 2) {
                    return BonusText.defensesCost20;
                }
                if (iName == 3) {
                    return BonusText.defensesCost35;
                }
                return null;
            case 25:
                if (iName == 1) {
                    return BonusText.miningFacilitiesCost15;
                }
                if (iName == 2) {
                    return BonusText.miningFacilitiesCost30;
                }
                if (iName == 3) {
                    return BonusText.miningFacilitiesCost50;
                }
                return null;
            case 26:
                if (iName == 1) {
                    return BonusText.tradeResources25;
                }
                if (iName == 2) {
                    return BonusText.tradeResources50;
                }
                if (iName == 3) {
                    return BonusText.tradeResources100;
                }
                return null;
            case 27:
                if (iName == 1) {
                    return BonusText.explorationSpeed10;
                }
                if (iName == 2) {
                    return BonusText.explorationSpeed20;
                }
                if (iName == 3) {
                    return BonusText.explorationSpeed35;
                }
                return null;
            case 28:
                if (iName == 1) {
                    return BonusText.outpostBonus15;
                }
                if (iName == 2) {
                    return BonusText.outpostBonus30;
                }
                if (iName == 3) {
                    return BonusText.outpostBonus50;
                }
                return null;
            case 29:
                if (iName == 1) {
                    return BonusText.leaderQuality3;
                }
                if (iName == 2) {
                    return BonusText.leaderQuality5;
                }
                if (iName == 3) {
                    return BonusText.leaderQuality8;
                }
                return null;
            case 30:
                if (iName == 1) {
                    return BonusText.repairCost15;
                }
                if (iName == 2) {
                    return BonusText.repairCost30;
                }
                if (iName == 3) {
                    return BonusText.repairCost50;
                }
                return null;
            case 31:
                if (iName == 1) {
                    return BonusText.shipsCost5;
                }
                if (iName == 2) {
                    return BonusText.shipsCost10;
                }
                if (iName == 3) {
                    return BonusText.shipsCost20;
                }
                return null;
            case 32:
                if (iName == 1) {
                    return BonusText.allResistances1;
                }
                if (iName == 2) {
                    return BonusText.allResistances2;
                }
                if (iName == 3) {
                    return BonusText.allResistances3;
                }
                return null;
            case 33:
                if (iName == 1) {
                    return BonusText.experience10;
                }
                if (iName == 2) {
                    return BonusText.experience20;
                }
                if (iName == 3) {
                    return BonusText.experience35;
                }
                return null;
            case 34:
                if (iName == 1) {
                    return BonusText.effect1x;
                }
                if (iName == 2) {
                    return BonusText.effect2x;
                }
                if (iName == 3) {
                    return BonusText.effect4x;
                }
                return null;
            case 35:
                if (iName == 1) {
                    return BonusText.moreSpace0;
                }
                if (iName == 2) {
                    return BonusText.moreSpace1;
                }
                if (iName == 3) {
                    return BonusText.moreSpace2;
                }
                return null;
            case 36:
                if (iName == 1) {
                    return BonusText.moduleCostReduction0;
                }
                if (iName == 2) {
                    return BonusText.moduleCostReduction1;
                }
                if (iName == 3) {
                    return BonusText.moduleCostReduction2;
                }
                return null;
            // Unknown types end here with null, matching the null each case returns for an iName
            // outside 1 to 3.
            default:
                return null;
        }
    }

    /**
     * The colour depends only on the category, so every id in a category shares it: category 1 is
     * rgb(25, 125, 225), category 2 is rgb(25, 25, 225) and category 3 is rgb(125, 25, 225).
     * Color.rgb packs each one into an opaque ARGB int.
     */
    public final int getColor() {
        switch (categoryOf(this.type)) {
            case 1:
                return Color.rgb(25, 125, 225);
            case 2:
                return Color.rgb(25, 25, 225);
            case 3:
                return Color.rgb(125, 25, 225);
            default:
                // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white, so an id with category
                // -1 gets white.
                return -1;
        }
    }

    // Eagle eye bonuses grow with the combat turn number, capped at turn 25.
    public final double getAttackBonus(int number) {
        // The turn-scaled branch needs type 7 and a positive turn. It multiplies
        // GameTables.attackSpeed[level - 1] by min(number, 25), so turn 10 gives 10 times the
        // entry and turn 40 gives 25 times it. A type 7 skill with number 0 or below falls past
        // both checks and returns 0.0.
        if (this.type == 7 && number > 0) {
            return ((double) (number > 25 ? 25 : number)) * GameTables.attackSpeed[this.level - 1];
        }
        // Type 1 gets a flat GameTables.hitPoints[level - 1], whatever number is.
        if (this.type == 1) {
            return GameTables.hitPoints[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Same turn scaling as getAttackBonus using GameTables.moveSpeed: at level 2, turn 30 yields
     * 25 * moveSpeed[1]. Type 9 instead returns GameTables.lootChance[level - 1] regardless of
     * turn, and every other type returns 0.0.
     */
    public final double getEvadeBonus(int number) {
        if (this.type == 7 && number > 0) {
            return ((double) (number > 25 ? 25 : number)) * GameTables.moveSpeed[this.level - 1];
        }
        if (this.type == 9) {
            return GameTables.lootChance[this.level - 1];
        }
        return 0.0d;
    }

    /**
     * Type 7 only, min(number, 25) times GameTables.jumpHeight[level - 1]. Turn 25 and every later
     * turn give the same value, and a number at or below 0 returns 0.0.
     */
    public final double getEagleEyeDamageBonus(int number) {
        if (this.type == 7 && number > 0) {
            return ((double) (number > 25 ? 25 : number)) * GameTables.jumpHeight[this.level - 1];
        }
        return 0.0d;
    }
}
