/*
 * Grants a reward for a finished mission or event by reading its lower bound as a reward code and
 * its upper bound as a level. applyEventReward handles a few codes with a fixed effect and sends
 * every other code to a weighted draw. In that draw each reward type gets a weight from
 * applyLevelRange, and some weights are further scaled by fleet size or zeroed by the resource
 * gate. RandomPicker picks one type, and grantReward applies it with the level as its amount,
 * dispatching through a lazily built static ordinal table to change ships, stats, mothership
 * values, research or resources on the shared GameState. After any branch, a difficulty-based
 * credit bonus can follow.
 */
package classical.gaming.EscapeToUnknown.quest;

import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.WeightedItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps no reward state besides its GameState and picker; each call reads everything it needs from
 * the mission and the game.
 */
public final class RewardGranter {
    /**
     * Static table from RewardType ordinal to a grantReward case number, shared by all instances;
     * it stays null until the first grantReward call fills it and is reused afterwards.
     */
    private static int[] ordinalCache;

    /**
     * Every reward lands here: ship counts, stats, resources, quest slots, factions and messages
     * all go through this game object.
     */
    private GameState game;
    /**
     * Source of every random amount and of the weighted pick in applyEventReward; each granter
     * builds its own in the constructor.
     */
    private RandomPicker random;

    public RewardGranter(GameState game) {
        this.game = game;
        this.random = new RandomPicker();
    }

    /**
     * Turns a tier (the level passed as amount) into a flat hull or armor gain in three bands:
     * tier 3 gives 10000 + 15000 = 25000, tier 4 gives 30000, tier 5 jumps to 5 × 10000 = 50000,
     * tier 8 gives 80000 and tier 9 gives 9 × 20000 = 180000.
     */
    private static int tierBaseValue(int tier) {
        return tier <= 4 ? 10000 + tier * 5000 : (tier <= 8 ? tier * 10000 : tier * 20000);
    }

    // Ship rewards weigh more for small fleets and less for large ones.
    private int scaleByFleetSize(int base, Integer[] range, int eventId, int level) {
        // The level check runs first, so a reward outside its level range returns 0 at once
        // without walking the fleet, and the multipliers below can never revive it.
        int scaled = applyLevelRange(base, range, eventId, level);
        if (scaled == 0) {
            return scaled;
        }

        // Fleet size is the sum of vessel levels over reserves and active ships together, not the
        // vessel count; an empty fleet sums to 0 and lands in the top band.
        ArrayList<Vessel> vessels = new ArrayList<>();
        vessels.addAll(this.game.getStatsFactory().getReserves());
        vessels.addAll(this.game.getStatsFactory().getShips());
        int size = 0;
        Iterator<Vessel> vesselIt = vessels.iterator();
        while (vesselIt.hasNext()) {
            size += vesselIt.next().getLevel();
        }

        // Each bound is inclusive. Example: fighters at base 30, level 2 in range 1 to 4, ordinary
        // event, fleet level sum 200; 200 is above 150 but not above 250, so 30 × 3 = 90. With a
        // sum of 700 the same entry gives (int) (30 × 0.6f) = 18, the float result truncated.
        if (size <= 150) {
            return (int) (scaled * 5.0f);
        } else if (size <= 250) {
            return (int) (scaled * 3.0f);
        } else if (size <= 325) {
            return (int) (scaled * 2.0f);
        } else if (size <= 400) {
            return (int) (scaled * 1.5f);
        } else if (size <= 600) {
            return (int) (scaled * 1.0f);
        } else {
            return (int) (scaled * 0.6f);
        }
    }

    // A resource reward is only offered while the stock and the income of that resource are both low.
    private int applyResourceGate(RewardType type, int base, Integer[] range, int eventId, int level) {
        // Same early exit as for ships: an out-of-range level yields 0 before any stat is read.
        int scaled = applyLevelRange(base, range, eventId, level);
        if (scaled == 0) {
            return scaled;
        }
        // Each bracket is true unless type is the one it tests; for that type it is true when
        // either its stat or its row gain reaches the threshold. So the whole expression is true,
        // and the weight 0, whenever one of the two values is high enough; the weight survives
        // only when both are below. Example for hydrogen: getAttack 2000 with getRow1Gain 9000
        // keeps the weight, while getRow1Gain 10000 zeroes it. A type outside these eight would
        // always get 0.
        return ((type != RewardType.REWARD_RESOURCE_HYDROGEN || this.game.getStatsFactory().getAttack() >= 2500 || this.game.getStatsFactory().getRow1Gain() >= 10000) && (type != RewardType.REWARD_RESOURCE_BASIC_METAL || this.game.getStatsFactory().getHp() >= 5000 || this.game.getStatsFactory().getRow2Gain() >= 8000) && (type != RewardType.REWARD_RESOURCE_LIGHT_METAL || this.game.getStatsFactory().getShield() >= 4000 || this.game.getStatsFactory().getRow3Gain() >= 7000) && (type != RewardType.REWARD_RESOURCE_ORGANICS || this.game.getStatsFactory().getArmor() >= 2500 || this.game.getStatsFactory().getRow4Gain() >= 5000) && (type != RewardType.REWARD_RESOURCE_RADIOACTIVES || this.game.getStatsFactory().getSpeed() >= 2000 || this.game.getStatsFactory().getRow5Gain() >= 4000) && ((type != RewardType.REWARD_RESOURCE_RARE_MINERALS || this.game.getStatsFactory().getRange() >= 2500 || this.game.getStatsFactory().getRow6Gain() >= 4000) && ((type != RewardType.REWARD_RESOURCE_SUPERMETAL || this.game.getStatsFactory().getFuel() >= 4000 || this.game.getStatsFactory().getRow7Gain() >= 4000) && (type != RewardType.REWARD_RESOURCE_DARK_MATTER || this.game.getStatsFactory().getCost() >= 2000 || this.game.getStatsFactory().getRow8Gain() >= 2000)))) ? 0 : scaled;
    }

    private void grantMinorShipModel() {
        // Walks the minor slots in the order 100, 110, 120, 130, 101, 111, 121, 131 and unlocks
        // the first whose progress is not exactly 10, showing one message; at most one slot is
        // unlocked per call.
        if (this.game.getQuestLog().findSlot(100).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(100);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(110).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(110);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(120).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(120);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(130).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(130);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(101).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(101);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(111).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(111);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(121).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(121);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(131).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(131);
            this.game.showMessage("You have unlocked a new minor ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else {
            // Reached only when all eight slots report progress 10; the reward becomes 10000
            // credits, added by reading the credit total and writing it back.
            this.game.getStatsFactory().setCredits(10000 + this.game.getStatsFactory().getCredits());
            this.game.showMessage("Reward not possible. Reward turned into credits.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_MAX, false);
        }
    }

    /**
     * Applies one picked reward. amount is the level from applyEventReward; each case turns it
     * into a ship count, a percentage, a flat value or a random range, applies that to the game
     * and shows one message.
     */
    private void grantReward(RewardType type, int amount) {
        // Used only by the refit case; declared here because all switch cases share one scope.
        int homelandMod;
        // The table maps each type to its case number; a type without an entry stays 0 and hits
        // default, granting nothing and showing no message.
        switch (buildOrdinalMap()[type.ordinal()]) {
            case 1:
                // Small craft get a fixed bonus on top of the level: level 2 adds 2 + 3 = 5 of
                // ship 1000, bombers get level + 2 and heavy fighters level + 1.
                this.game.getStatsFactory().addShips(1000, amount + 3);
                this.game.showMessage("You received some fighter(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 2:
                this.game.getStatsFactory().addShips(1001, amount + 2);
                this.game.showMessage("You received some bomber(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 3:
                this.game.getStatsFactory().addShips(1002, amount + 1);
                this.game.showMessage("You have received heavy fighter(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 4:
                this.game.getStatsFactory().addShips(1003, amount + 3);
                this.game.showMessage("You have received interceptor(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 5:
                this.game.getStatsFactory().addShips(1004, amount);
                this.game.showMessage("You have received destroyer(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 6:
                // Larger ships take a fraction of the level, truncated toward zero by the cast:
                // level 5 gives (int) 2.5 = 2 command ships, and level 1 would give 0.
                this.game.getStatsFactory().addShips(1005, (int) (0.5d * amount));
                this.game.showMessage("You have received command ship(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 7:
                this.game.getStatsFactory().addShips(1007, (int) (0.55d * amount));
                this.game.showMessage("You have received assault cruiser(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 8:
                this.game.getStatsFactory().addShips(1006, (int) (0.7d * amount));
                this.game.showMessage("You have received cruiser(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 9:
                // Example: level 6 gives (int) 2.4 = 2 heavy cruisers and level 10 gives 4;
                // battleships at level 7 get (int) 2.1 = 2.
                this.game.getStatsFactory().addShips(1008, (int) (0.4d * amount));
                this.game.showMessage("You have received heavy cruiser(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 10:
                this.game.getStatsFactory().addShips(1009, (int) (0.3d * amount));
                this.game.showMessage("You have received battleship(s) as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 11:
                grantMinorShipModel();
                return;
            case 12:
                grantMajorShipModel();
                return;
            case 13:
                // The stat bonuses in this and the following cases are random draws whose bounds
                // shift with the level; at level 1 this one asks the picker for a value between 4
                // and 8, which is both added and shown.
                int explorationSpeed = this.random.nextIntInRange(amount + 3, amount + 7);
                this.game.getCharacterStats().addDodge(explorationSpeed);
                this.game.showMessage("Reward: Mothership exploration speed increased by " + explorationSpeed + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 14:
                int fuelConsumption = this.random.nextIntInRange(amount + 2, amount + 5);
                this.game.getCharacterStats().addCrit(fuelConsumption);
                this.game.showMessage("Reward: Mothership fuel consumption reduced by " + fuelConsumption + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 15:
                int allIncome = this.random.nextIntInRange(amount + 1, amount + 4);
                this.game.getCharacterStats().addDefenseBonus(allIncome);
                this.game.showMessage("Reward: All income increased by " + allIncome + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 16:
                int researchIncrease = this.random.nextIntInRange(amount + 1, amount + 3);
                this.game.getCharacterStats().addLevel(researchIncrease);
                this.game.showMessage("Reward: Research output increased by " + researchIncrease + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 17:
                // Command points and production use spreads five apart: level 2 asks for a value
                // between 7 and 12.
                int commandPoints = this.random.nextIntInRange(amount + 5, amount + 10);
                this.game.getCharacterStats().addBaseHealth(commandPoints);
                this.game.showMessage("Reward: Command points increased by " + commandPoints + "p.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 18:
                int repairCostReduce = this.random.nextIntInRange(amount + 1, amount + 3);
                this.game.getCharacterStats().addBaseMagic(repairCostReduce);
                this.game.showMessage("Reward: Repair cost reduced by " + repairCostReduce + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 19:
                int productionIncrease = this.random.nextIntInRange(amount + 5, amount + 10);
                this.game.getCharacterStats().addSpecialBonus(productionIncrease);
                this.game.showMessage("Reward: Production output increased by " + productionIncrease + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 20:
                // Percent from half the level, truncated: level 5 gives (int) 2.5f = 2, level 10
                // gives 5.
                int buildCostReduce = (int) (amount * 0.5f);
                this.game.getCharacterStats().addPassiveBonus(buildCostReduce);
                this.game.showMessage("Reward: All build cost reduced by " + buildCostReduce + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 21:
                // The same value goes to two stats: level 3 gives (int) (1.5 + 2.0) = 3, so both
                // get 3.
                int upkeepReduce = (int) ((amount * 0.5f) + 2.0f);
                this.game.getCharacterStats().addBaseExp(upkeepReduce);
                this.game.getCharacterStats().addBaseGold(upkeepReduce);
                this.game.showMessage("Reward: All upkeep reduced by " + upkeepReduce + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 22:
                // Level 5 gives 2 and level 10 gives 4; this message uses the blue colour and the
                // longest display time, unlike the other stat cases.
                int commandPointsPercent = (int) (amount * 0.4f);
                this.game.getCharacterStats().addBaseAttack(commandPointsPercent);
                this.game.showMessage("Reward: Command points increased by " + commandPointsPercent + "%", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
                return;
            case 23:
                // Research grows by a draw scaled by the level: level 3 asks for a value between
                // 9000 and 15000.
                this.game.getResearch().progressResearch(this.random.nextIntInRange(amount * 3000, amount * 5000));
                this.game.showMessage("Reward: You have received research points as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 24:
                // Each single resource is a level-scaled draw plus a fixed floor: hydrogen at
                // level 2 is a draw between 1000 and 2000 plus 1000. Each resource goes into one
                // argument position of addResources; hydrogen uses the first.
                int hydrogen = this.random.nextIntInRange(amount * 500, amount * 1000) + 1000;
                this.game.getStatsFactory().addResources((long) hydrogen, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received hydrogen as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 25:
                int basicMetal = this.random.nextIntInRange(amount * 300, amount * 700) + 800;
                this.game.getStatsFactory().addResources(0, (long) basicMetal, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received basic metals as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 26:
                int lightMetal = this.random.nextIntInRange(amount * 300, amount * 600) + 600;
                this.game.getStatsFactory().addResources(0, 0, (long) lightMetal, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received light metals as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 27:
                int organics = this.random.nextIntInRange(amount * 500, amount * 800) + 500;
                this.game.getStatsFactory().addResources(0, 0, 0, (long) organics, 0, 0, 0, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received organics as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 28:
                int radioactives = this.random.nextIntInRange(amount * 200, amount * 350) + 300;
                this.game.getStatsFactory().addResources(0, 0, 0, 0, 0, (long) radioactives, 0, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received radioactives as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 29:
                int rareMinerals = this.random.nextIntInRange(amount * 250, amount * 375) + 300;
                this.game.getStatsFactory().addResources(0, 0, 0, 0, (long) rareMinerals, 0, 0, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received rare minerals as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 30:
                int supermetal = this.random.nextIntInRange(amount * 300, amount * 600) + 500;
                this.game.getStatsFactory().addResources(0, 0, 0, 0, 0, 0, (long) supermetal, 0, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received super metals as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 31:
                int darkMatter = this.random.nextIntInRange(amount * 250, amount * 350) + 250;
                this.game.getStatsFactory().addResources(0, 0, 0, 0, 0, 0, 0, (long) darkMatter, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received dark matter as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 32:
                // Each pack amount is drawn once from a fixed range and then multiplied by the
                // level; at level 6 hydrogen is between 1200 and 1800.
                int hydrogenPack = this.random.nextIntInRange(200, 300) * amount;
                int basicMetalPack = this.random.nextIntInRange(175, 250) * amount;
                int lightMetalPack = this.random.nextIntInRange(150, 225) * amount;
                int organicsPack = this.random.nextIntInRange(175, 250) * amount;
                // Each drawn value is passed to two adjacent argument positions, and the last four
                // positions stay 0.
                this.game.getStatsFactory().addResources(hydrogenPack, hydrogenPack, basicMetalPack, basicMetalPack, lightMetalPack, lightMetalPack, organicsPack, organicsPack, 0, 0, 0, 0);
                this.game.showMessage("Reward: You have received resources as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 33:
                // One draw times the level, passed to each of the last three positions; level 5
                // gives between 150 and 250 in each.
                int professionalPack = this.random.nextIntInRange(30, 50) * amount;
                this.game.getStatsFactory().addResources(0, 0, 0, 0, 0, 0, 0, 0, 0, professionalPack, professionalPack, professionalPack);
                this.game.showMessage("Reward: You have received all professionals as a reward.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 34:
                // Double the tier multiplier: level 7 is in the 6 to 8 band, so 2 × 2 = 4 weapons
                // per slot.
                int weaponSlotSize = tierMultiplier(amount) * 2;
                this.game.getStatsFactory().getMothership().addWeaponsPerSlot(weaponSlotSize);
                this.game.showMessage("Reward: Mothership max weapons per slot: +" + weaponSlotSize, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 35:
                // Level 3 asks for a space gain between 5 and 7 percent.
                int space = this.random.nextIntInRange(amount + 2, amount + 4);
                this.game.getStatsFactory().getMothership().addSpacePercent(space);
                this.game.showMessage("Reward: Mothership available space: +" + space + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 36:
                // Slot counts come straight from tierMultiplier: level 4 gives 1 slot, level 8
                // gives 2.
                int moduleSlot = tierMultiplier(amount);
                this.game.getStatsFactory().getMothership().addModuleSlots(moduleSlot);
                this.game.showMessage("Reward: Mothership module slots: +" + moduleSlot, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 37:
                int weaponSlot = tierMultiplier(amount);
                this.game.getStatsFactory().getMothership().addWeaponModuleSlots(weaponSlot);
                this.game.showMessage("Reward: Mothership weapon module slots: +" + weaponSlot, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 38:
                int sizeClass = tierMultiplier(amount);
                this.game.getStatsFactory().getMothership().addSizeClass(sizeClass);
                this.game.showMessage("Reward: Mothership size class: +" + sizeClass, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 39:
                // Hull and armor both use tierBaseValue: level 2 gives 10000 + 10000 = 20000.
                int hull = tierBaseValue(amount);
                this.game.getStatsFactory().getMothership().addHull(hull);
                this.game.showMessage("Mothership hull increased by " + hull + ".", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 40:
                int armor = tierBaseValue(amount);
                this.game.getStatsFactory().getMothership().addArmor(armor);
                this.game.showMessage("Mothership armor increased by " + armor + ".", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 41:
                // Evade adds a draw three apart: level 3 asks for a value between 8 and 11.
                int evade = this.random.nextIntInRange(amount + 5, amount + 8);
                this.game.getStatsFactory().getMothership().addEvade(evade);
                this.game.showMessage("Mothership evade rating increased by " + evade + ".", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 42:
                // The tier multiplier becomes a tenth per step and is passed through HitTest.round
                // with 1 before it is added and shown; level 4 starts from 0.1 and level 8 from
                // 0.2.
                double firingRangeRatio = HitTest.round(Double.valueOf(tierMultiplier(amount) * 0.1d), 1);
                this.game.getStatsFactory().getMothership().addRangeMultiplier(firingRangeRatio);
                this.game.showMessage("Mothership firing range multiplier increased by " + firingRangeRatio + "x", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
                return;
            case 43:
                // Levels below 8 give one refit and levels 8 and above give two; each refit is one
                // addEffect call with the same arguments, so two means the effect is added twice.
                if (amount < 8) {
                    homelandMod = 1;
                } else {
                    homelandMod = 2;
                }
                for (int i = 0; i < homelandMod; i++) {
                    this.game.getCharacterStats().getStats().addEffect(13, 8400, -1, -1);
                }
                this.game.showMessage("Reward: Free refit (x" + homelandMod + ")", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
                return;
            // Reached for an unmapped type (table value 0): nothing changes and no message
            // appears.
            default:
                return;
        }
    }

    /**
     * Three bands of the level: up to 5 gives 1, 6 to 8 gives 2, anything higher gives 3; zero or
     * negative levels also give 1.
     */
    private static int tierMultiplier(int tier) {
        return tier <= 5 ? 1 : tier <= 8 ? 2 : 3;
    }

    // Zero outside the level range; event 50000 weighs the reward 2.5 times.
    private static int applyLevelRange(int base, Integer[] range, int eventId, int level) {
        // Both ends are inclusive: with range {1, 4}, level 4 keeps the base and level 5 gives 0.
        // The range array needs two non-null elements, since each comparison unboxes them.
        if (level < range[0] || level > range[1]) {
            return 0;
        }
        // The cast truncates: base 5 becomes (int) 12.5 = 12 and base 30 becomes 75. Only this
        // exact id is boosted; 50001 and 50002 keep the base.
        return 50000 == eventId ? (int) (base * 2.5d) : base;
    }

    private void grantMajorShipModel() {
        // Same pattern as the minor models over the order 200, 210, 240, 230, 220, 250, 260; the
        // first slot whose progress is not 10 is unlocked.
        if (this.game.getQuestLog().findSlot(200).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(200);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(210).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(210);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(240).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(240);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(230).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(230);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(220).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(220);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(250).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(250);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else if (this.game.getQuestLog().findSlot(260).getProgress() != 10) {
            this.game.getQuestLog().unlockSlot(260);
            this.game.showMessage("You have unlocked a new major ship model!", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        } else {
            // Reached only when all seven major slots report progress 10; the fallback is 30000
            // credits, three times the minor one.
            this.game.getStatsFactory().setCredits(30000 + this.game.getStatsFactory().getCredits());
            this.game.showMessage("Reward not possible. Reward turned into credits.", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_MAX, false);
        }
    }

    // Maps each reward type to its case in grantReward.
    private static int[] buildOrdinalMap() {
        // Built once on first use and stored in the static field; later calls return the same
        // array without rebuilding.
        int[] mapping = ordinalCache;
        if (mapping == null) {
            mapping = new int[RewardType.values().length];
            // Each assignment has its own catch, so a constant that cannot be resolved only leaves
            // its slot at 0, sending that type to default, while the other assignments still run.
            try {
                mapping[RewardType.REWARD_ALL_COST_REDUCE.ordinal()] = 20;
            } catch (NoSuchFieldError e) {
            }
            try {
                mapping[RewardType.REWARD_ALL_INCOME_PERCENTAGE.ordinal()] = 15;
            } catch (NoSuchFieldError e2) {
            }
            try {
                mapping[RewardType.REWARD_ALL_PROFESSIONALS.ordinal()] = 33;
            } catch (NoSuchFieldError e3) {
            }
            try {
                mapping[RewardType.REWARD_ALL_RESOURCES.ordinal()] = 32;
            } catch (NoSuchFieldError e4) {
            }
            try {
                mapping[RewardType.REWARD_ALL_UPKEEP_REDUCE.ordinal()] = 21;
            } catch (NoSuchFieldError e5) {
            }
            try {
                mapping[RewardType.REWARD_ANTARCTICA_ARMOR.ordinal()] = 40;
            } catch (NoSuchFieldError e6) {
            }
            try {
                mapping[RewardType.REWARD_ANTARCTICA_EVADE.ordinal()] = 41;
            } catch (NoSuchFieldError e7) {
            }
            try {
                mapping[RewardType.REWARD_ANTARCTICA_HULL.ordinal()] = 39;
            } catch (NoSuchFieldError e8) {
            }
            try {
                mapping[RewardType.REWARD_ANTARCTICA_RANGE_MULT_INCREASED.ordinal()] = 42;
            } catch (NoSuchFieldError e9) {
            }
            try {
                mapping[RewardType.REWARD_ASSAULT_CRUISERS.ordinal()] = 7;
            } catch (NoSuchFieldError e10) {
            }
            try {
                mapping[RewardType.REWARD_BATTLESHIP.ordinal()] = 10;
            } catch (NoSuchFieldError e11) {
            }
            try {
                mapping[RewardType.REWARD_BOMBERS.ordinal()] = 2;
            } catch (NoSuchFieldError e12) {
            }
            try {
                mapping[RewardType.REWARD_COMMAND_POINTS_PERCENTAGE.ordinal()] = 22;
            } catch (NoSuchFieldError e13) {
            }
            try {
                mapping[RewardType.REWARD_COMMAND_POINTS_RAW.ordinal()] = 17;
            } catch (NoSuchFieldError e14) {
            }
            try {
                mapping[RewardType.REWARD_COMMAND_SHIPS.ordinal()] = 6;
            } catch (NoSuchFieldError e15) {
            }
            try {
                mapping[RewardType.REWARD_CRUISERS.ordinal()] = 8;
            } catch (NoSuchFieldError e16) {
            }
            try {
                mapping[RewardType.REWARD_DESTROYERS.ordinal()] = 5;
            } catch (NoSuchFieldError e17) {
            }
            try {
                mapping[RewardType.REWARD_EXPLORATION_SPEED_PERCENTAGE.ordinal()] = 13;
            } catch (NoSuchFieldError e18) {
            }
            try {
                mapping[RewardType.REWARD_FIGHTERS.ordinal()] = 1;
            } catch (NoSuchFieldError e19) {
            }
            try {
                mapping[RewardType.REWARD_FREE_REFIT.ordinal()] = 43;
            } catch (NoSuchFieldError e20) {
            }
            try {
                mapping[RewardType.REWARD_FUEL_CONSUMPTION_REDUCE_PERCENTAGE.ordinal()] = 14;
            } catch (NoSuchFieldError e21) {
            }
            try {
                mapping[RewardType.REWARD_HEAVY_CRUISERS.ordinal()] = 9;
            } catch (NoSuchFieldError e22) {
            }
            try {
                mapping[RewardType.REWARD_HEAVY_FIGHTERS.ordinal()] = 3;
            } catch (NoSuchFieldError e23) {
            }
            try {
                mapping[RewardType.REWARD_INTERCEPTORS.ordinal()] = 4;
            } catch (NoSuchFieldError e24) {
            }
            try {
                mapping[RewardType.REWARD_MAJOR_SHIP_TYPE.ordinal()] = 12;
            } catch (NoSuchFieldError e25) {
            }
            try {
                mapping[RewardType.REWARD_MINOR_SHIP_TYPE.ordinal()] = 11;
            } catch (NoSuchFieldError e26) {
            }
            try {
                mapping[RewardType.REWARD_MOTHERSHIP_MODULE_SLOT.ordinal()] = 36;
            } catch (NoSuchFieldError e27) {
            }
            try {
                mapping[RewardType.REWARD_MOTHERSHIP_SIZE_CLASS.ordinal()] = 38;
            } catch (NoSuchFieldError e28) {
            }
            try {
                mapping[RewardType.REWARD_MOTHERSHIP_SPACE_INCREASE.ordinal()] = 35;
            } catch (NoSuchFieldError e29) {
            }
            try {
                mapping[RewardType.REWARD_MOTHERSHIP_WEAPON_SLOT.ordinal()] = 37;
            } catch (NoSuchFieldError e30) {
            }
            try {
                mapping[RewardType.REWARD_MOTHERSHIP_WEAPON_SLOT_SIZE.ordinal()] = 34;
            } catch (NoSuchFieldError e31) {
            }
            try {
                mapping[RewardType.REWARD_PRODUCTION_POINT_INCREASE_PERCENTAGE.ordinal()] = 19;
            } catch (NoSuchFieldError e32) {
            }
            try {
                mapping[RewardType.REWARD_REPAIR_COST_REDUCE_PERCENTAGE.ordinal()] = 18;
            } catch (NoSuchFieldError e33) {
            }
            try {
                mapping[RewardType.REWARD_RESEARCH_INCREASE_PERCENTAGE.ordinal()] = 16;
            } catch (NoSuchFieldError e34) {
            }
            try {
                mapping[RewardType.REWARD_RESEARCH_POINTS_BULK_SUM.ordinal()] = 23;
            } catch (NoSuchFieldError e35) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_BASIC_METAL.ordinal()] = 25;
            } catch (NoSuchFieldError e36) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_DARK_MATTER.ordinal()] = 31;
            } catch (NoSuchFieldError e37) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_HYDROGEN.ordinal()] = 24;
            } catch (NoSuchFieldError e38) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_LIGHT_METAL.ordinal()] = 26;
            } catch (NoSuchFieldError e39) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_ORGANICS.ordinal()] = 27;
            } catch (NoSuchFieldError e40) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_RADIOACTIVES.ordinal()] = 28;
            } catch (NoSuchFieldError e41) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_RARE_MINERALS.ordinal()] = 29;
            } catch (NoSuchFieldError e42) {
            }
            try {
                mapping[RewardType.REWARD_RESOURCE_SUPERMETAL.ordinal()] = 30;
            } catch (NoSuchFieldError e43) {
            }
            // Stored only after every assignment has run.
            ordinalCache = mapping;
        }
        return mapping;
    }

    /**
     * Reads the mission's lower bound as a code and its upper bound as a level or amount, grants
     * one reward for it, and may then add credits.
     */
    public final void applyEventReward(MissionData mission) {
        // Event codes 10000 to 10004 are rewritten into 50000, 50001 or 50002 through
        // setRequirement, keeping the upper bound as its second argument; the dispatch below reads
        // getLowerBound again, and none of its fixed codes lies in the 50000 range.
        if (mission.getLowerBound() == 10000) {
            mission.setRequirement(50000, mission.getUpperBound());
        } else if (mission.getLowerBound() == 10001) {
            mission.setRequirement(50002, mission.getUpperBound());
        } else if (mission.getLowerBound() == 10002) {
            mission.setRequirement(50002, mission.getUpperBound());
        } else if (mission.getLowerBound() == 10003) {
            mission.setRequirement(50001, mission.getUpperBound());
        } else if (mission.getLowerBound() == 10004) {
            mission.setRequirement(50001, mission.getUpperBound());
        }
        // Six codes grant a fixed effect using the upper bound as the amount; any other code goes
        // to the weighted draw.
        if (mission.getLowerBound() == 1400) {
            // Population grows by the upper bound, and no message is shown for this reward.
            this.game.getStatsFactory().addPopulation(mission.getUpperBound());
        } else if (mission.getLowerBound() == 1000) {
            // Adds the upper bound to the same stat that the command point percentage reward
            // raises in grantReward, without its 0.4 scaling.
            this.game.getCharacterStats().addBaseAttack(mission.getUpperBound());
            this.game.showMessage("Reward: Command points increased by " + mission.getUpperBound() + "%", TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_LONG, false);
        } else if (mission.getLowerBound() == 3000) {
            // The same amount goes to the wealth of factions 11, 9, 8 and 10.
            this.game.getFaction(11).adjustWealth(mission.getUpperBound());
            this.game.getFaction(9).adjustWealth(mission.getUpperBound());
            this.game.getFaction(8).adjustWealth(mission.getUpperBound());
            this.game.getFaction(10).adjustWealth(mission.getUpperBound());
        } else if (mission.getLowerBound() == 5001) {
            // Codes 5001 and 5000 reuse the ship model unlocks of the weighted rewards, including
            // their credit fallbacks.
            grantMajorShipModel();
        } else if (mission.getLowerBound() == 5000) {
            grantMinorShipModel();
        } else if (mission.getLowerBound() == 6000) {
            // The message is shown before the reduction, and it is the only one here passing true
            // as the last argument.
            this.game.showMessage("Reward: All pirate power reduced by " + mission.getUpperBound() + "%", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_MAX, true);
            this.game.getFactions().reduceAll(mission.getUpperBound());
        } else {
            // In the draw the code acts only as eventId, where it matters just for the 50000
            // boost, and the upper bound is the level that decides which entries get weight.
            int eventId = mission.getLowerBound();
            int level = mission.getUpperBound();
            ArrayList<WeightedItem<RewardType>> entries = new ArrayList<>();
            // Ship entries are scaled by fleet size, so small fleets get much larger ship weights;
            // outside their level ranges they weigh 0.
            entries.add(new WeightedItem<>(RewardType.REWARD_FIGHTERS, scaleByFleetSize(30, new Integer[]{1, 4}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_BOMBERS, scaleByFleetSize(25, new Integer[]{1, 4}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_HEAVY_FIGHTERS, scaleByFleetSize(25, new Integer[]{2, 5}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_INTERCEPTORS, scaleByFleetSize(20, new Integer[]{2, 4}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_DESTROYERS, scaleByFleetSize(25, new Integer[]{3, 6}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_CRUISERS, scaleByFleetSize(20, new Integer[]{4, 7}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ASSAULT_CRUISERS, scaleByFleetSize(15, new Integer[]{5, 9}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_HEAVY_CRUISERS, scaleByFleetSize(15, new Integer[]{6, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_COMMAND_SHIPS, scaleByFleetSize(20, new Integer[]{5, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_BATTLESHIP, scaleByFleetSize(20, new Integer[]{7, 10}, eventId, level)));
            // Plain entries use only the level range and the event boost, so for a given level and
            // event their weight is either 0 or a fixed value.
            entries.add(new WeightedItem<>(RewardType.REWARD_COMMAND_POINTS_RAW, applyLevelRange(10, new Integer[]{2, 7}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_COMMAND_POINTS_PERCENTAGE, applyLevelRange(8, new Integer[]{5, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ANTARCTICA_RANGE_MULT_INCREASED, applyLevelRange(5, new Integer[]{4, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MOTHERSHIP_WEAPON_SLOT, applyLevelRange(20, new Integer[]{2, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MOTHERSHIP_WEAPON_SLOT_SIZE, applyLevelRange(15, new Integer[]{1, 7}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_EXPLORATION_SPEED_PERCENTAGE, applyLevelRange(20, new Integer[]{1, 5}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_FUEL_CONSUMPTION_REDUCE_PERCENTAGE, applyLevelRange(15, new Integer[]{1, 5}, eventId, level)));
            // Resource entries also pass the gate, so each keeps its weight only while both its
            // stat and its row gain stay under the matching thresholds.
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_HYDROGEN, applyResourceGate(RewardType.REWARD_RESOURCE_HYDROGEN, 15, new Integer[]{1, 3}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_BASIC_METAL, applyResourceGate(RewardType.REWARD_RESOURCE_BASIC_METAL, 25, new Integer[]{1, 4}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_LIGHT_METAL, applyResourceGate(RewardType.REWARD_RESOURCE_LIGHT_METAL, 20, new Integer[]{1, 5}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_ORGANICS, applyResourceGate(RewardType.REWARD_RESOURCE_ORGANICS, 15, new Integer[]{2, 5}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_RADIOACTIVES, applyResourceGate(RewardType.REWARD_RESOURCE_RADIOACTIVES, 20, new Integer[]{3, 6}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_RARE_MINERALS, applyResourceGate(RewardType.REWARD_RESOURCE_RARE_MINERALS, 20, new Integer[]{3, 6}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_SUPERMETAL, applyResourceGate(RewardType.REWARD_RESOURCE_SUPERMETAL, 20, new Integer[]{6, 9}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESOURCE_DARK_MATTER, applyResourceGate(RewardType.REWARD_RESOURCE_DARK_MATTER, 20, new Integer[]{6, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ALL_RESOURCES, applyLevelRange(20, new Integer[]{6, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ALL_PROFESSIONALS, applyLevelRange(12, new Integer[]{5, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MINOR_SHIP_TYPE, applyLevelRange(6, new Integer[]{3, 9}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MAJOR_SHIP_TYPE, applyLevelRange(4, new Integer[]{6, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MOTHERSHIP_MODULE_SLOT, applyLevelRange(30, new Integer[]{2, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ANTARCTICA_EVADE, applyLevelRange(10, new Integer[]{3, 7}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ALL_INCOME_PERCENTAGE, applyLevelRange(15, new Integer[]{3, 5}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESEARCH_INCREASE_PERCENTAGE, applyLevelRange(25, new Integer[]{2, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_PRODUCTION_POINT_INCREASE_PERCENTAGE, applyLevelRange(18, new Integer[]{1, 4}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_REPAIR_COST_REDUCE_PERCENTAGE, applyLevelRange(15, new Integer[]{2, 5}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ALL_COST_REDUCE, applyLevelRange(8, new Integer[]{5, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ALL_UPKEEP_REDUCE, applyLevelRange(15, new Integer[]{3, 7}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_RESEARCH_POINTS_BULK_SUM, applyLevelRange(22, new Integer[]{1, 9}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_FREE_REFIT, applyLevelRange(12, new Integer[]{3, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MOTHERSHIP_SPACE_INCREASE, applyLevelRange(15, new Integer[]{3, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_MOTHERSHIP_SIZE_CLASS, applyLevelRange(20, new Integer[]{4, 10}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ANTARCTICA_HULL, applyLevelRange(15, new Integer[]{2, 8}, eventId, level)));
            entries.add(new WeightedItem<>(RewardType.REWARD_ANTARCTICA_ARMOR, applyLevelRange(15, new Integer[]{2, 8}, eventId, level)));
            // The level from the upper bound becomes grantReward's amount, so the same value both
            // decides which rewards have weight and sizes the chosen one.
            grantReward(this.random.pickByWeight(entries).getItem(), level);
        }
        // Runs after every branch above, including the fixed-id ones. It reads the upper bound,
        // which setRequirement passed through unchanged.
        if (mission.isCompleted() && mission.getUpperBound() <= 4) {
            int credits;
            // Lower difficulty values pay more: 0 gives 1500, 1 gives 1000, 2 gives 500, and any
            // other value gives 0, which still shows the message with 0.
            if (this.game.getDifficulty() == 0) {
                credits = 1500;
            } else if (this.game.getDifficulty() == 1) {
                credits = 1000;
            } else if (this.game.getDifficulty() == 2) {
                credits = 500;
            } else {
                credits = 0;
            }
            // Credits go into the ninth argument position of addResources.
            this.game.getStatsFactory().addResources(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, credits, 0L, 0L, 0L);
            this.game.showMessage("Reward: You have received credits as a reward: " + credits, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
        }
    }
}
