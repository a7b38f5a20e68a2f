/*
 * Builds missions for factions and adds each one to the faction that offers it, changing shared
 * game state along the way. resolveEvent is the only public entry. It first turns away factions
 * whose threat or defense is too low. For factions 8 to 11 it then builds a fixed mission chosen
 * by the stage number and a roll above 50. For four groups of other faction ids it hands off to
 * one of the private spawn methods. Those methods roll a mission kind from 1 to 100, derive level,
 * reward and failure cost from the faction's strength, roll again when the kind has no valid
 * target, and set the requirement through applyDifficulty. Some branches create stations, queue
 * attacks or worsen markets before the mission is added.
 */
package classical.gaming.EscapeToUnknown.quest;

import classical.gaming.EscapeToUnknown.attacks.Attack;
import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.Squadron;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

/**
 * Produces {@link MissionData} encounters offered by factions.
 *
 * <p>Factions 8, 9, 10 and 11 offer fixed missions chosen by the stage index.
 * The other known factions roll random missions whose parameters are derived
 * from the strength of the offering faction.</p>
 */
public final class EncounterGenerator {

    /**
     * The generator changes this shared state directly: it creates stations, queues attacks and
     * turns the systems' markets, as well as adding missions.
     */
    private GameState game;
    /**
     * One picker serves every roll this generator makes: the 1 to 100 choice in resolveEvent and
     * every roll inside the spawn methods. It is made in the constructor, not taken from the game
     * state, so two generators roll independently.
     */
    private RandomPicker random;

    /**
     * Create the generator.
     *
     * @param gameState the running game
     */
    public EncounterGenerator(GameState gameState) {
        // Only the reference is stored, so every station, attack and mission created later goes
        // through this same GameState object.
        this.game = gameState;
        this.random = new RandomPicker();
    }

    /**
     * Adjust a generated parameter by the given difficulty and clamp it to
     * the range 1..10.
     */
    private static void applyDifficulty(MissionData mission, int originalParam,
                                        double power, Difficulty difficulty) {
        final int cap = 10;
        // The base is power minus one, cut toward zero by the cast: power 4.7 gives 3, and power
        // 0.5 gives (int)(-0.5), which is 0. originalParam is passed through unchanged as the
        // requirement key. The fleet, random and special spawn methods pass 50000, 50001 and 50002
        // respectively.
        int value = (int) (power - 1.0);
        if (difficulty == Difficulty.EASY) {
            value -= 2;
        } else if (difficulty == Difficulty.HARD) {
            value += 2;
        }
        // The clamp is applied after the shift. Power 4.7 gives 3 on NORMAL, 1 on EASY and 5 on
        // HARD. Power 2 on EASY gives -1, which is raised to 1. Power 12 on HARD gives 13, which
        // is lowered to 10. NORMAL leaves the base unchanged.
        mission.setRequirement(originalParam, value < cap ? (value > 0 ? value : 1) : cap);
    }

    /**
     * Special mission of faction 13 while catalog entry 300 exists but 301
     * does not.
     */
    private void spawnGuardFleet(Faction provider, int ownerIndex) {
        // Every market turns (Offer.worsen), so dark matter comes up for the mission's 50k.
        for (int i = 0; i < game.getSystems().size(); i++) {
            // Systems without a market are skipped. Every system's market turns, not only
            // those of the provider, and this happens before the mission is added.
            if (game.getSystems().get(i).getSubPlanet() != null) {
                game.getSystems().get(i).getSubPlanet().worsen();
            }
        }
        // The level and all amounts are fixed, and nothing comes from the faction's strength or
        // the picker, so repeated calls build identical missions. The method is private and is
        // reached only from resolveEvent, for faction 13 when quest-log slot 300 is found and slot
        // 301 is not.
        MissionData mission = new MissionData(game, 10, ownerIndex,
                50001, 5000, 50000, 2002);
        mission.setRewards(new int[] {ownerIndex}, new int[] {100000});
        // The requirement is set directly to 10 under key 1000 instead of going through
        // applyDifficulty. The failure cost repeats the 50000 passed to the constructor.
        mission.setRequirement(1000, 10);
        mission.setFailureCost(50000);
        provider.addMission(mission);
    }

    /**
     * Random mission for factions 23, 26, 28 and 29. Rolls again while the
     * chosen mission cannot be created.
     */
    private void spawnRandomEncounter(Faction provider, int ownerIndex) {
        // Each pass clears the flag, and only a branch that finds no valid target sets it again.
        // Rolls 61 to 67 and 86 to 100 have no reroll path, so the loop ends once one of them
        // comes up. Branches without a return statement end the loop through the flag cleared
        // here.
        boolean notFinished = true;
        while (notFinished) {
            notFinished = false;
            final int cap = 100;
            int choice = random.nextIntInRange(1, cap);
            // During the first 15 days both day-gated tests fail, so rolls 1 to 35 fall through to
            // the unowned-system branch below, which then covers every roll from 1 to 50.
            if ((choice <= 15) && (game.getClock().getTotalDays() > 15)) {
                // Power is the mean of the faction's exact level, defense and exact tier: level
                // 4.5, defense 3 and tier 4.5 give 4.0. Every branch recomputes it the same way
                // from the same getters.
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                // The tier is drawn between power and five times power, both truncated. Power 4
                // allows tiers 4 to 20, so only goods 1 to 3 can be chosen. Tiers above 40 need
                // power of at least 8.2.
                int tier = random.nextIntInRange((int) power, (int) (5.0 * power));
                int item;
                int targetIndex;
                int reward;
                // The highest threshold is tested first, so the first threshold the tier passes
                // picks the good: tier 19 fails 21, passes 17 and selects good 3. The requested
                // amount is half of (2 + power/2) × power × 50, divided by that good's price and
                // truncated. Power 4 gives 400 / price, so a price of 20 asks for 20 units.
                if (tier > 40) {
                    item = 8;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood8Price());
                    // The target is the amount collected so far plus the requested amount.
                    reward = game.getEventTracker().getGoodsCollected(8) + targetIndex;
                }
                else if (tier > 35) {
                    item = 7;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood7Price());
                    reward = game.getEventTracker().getGoodsCollected(7) + targetIndex;
                }
                else if (tier > 30) {
                    item = 6;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood6Price());
                    reward = game.getEventTracker().getGoodsCollected(6) + targetIndex;
                }
                else if (tier > 25) {
                    item = 5;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood5Price());
                    reward = game.getEventTracker().getGoodsCollected(5) + targetIndex;
                }
                else if (tier > 21) {
                    item = 4;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood4Price());
                    reward = game.getEventTracker().getGoodsCollected(4) + targetIndex;
                }
                else if (tier > 17) {
                    item = 3;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood3Price());
                    reward = game.getEventTracker().getGoodsCollected(3) + targetIndex;
                }
                else if (tier > 13) {
                    item = 2;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood2Price());
                    reward = game.getEventTracker().getGoodsCollected(2) + targetIndex;
                }
                else {
                    item = 1;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood1Price());
                    reward = game.getEventTracker().getGoodsCollected(1) + targetIndex;
                }
                // Total collectable deposits of this resource over all colonies.
                int totalQuant = 0;
                // Deposits of the chosen resource are summed over every colony in every system. A
                // colony without collectables or already collected adds nothing.
                for (int i = 0; i < game.getSystems().size(); i++) {
                    for (int j = 0; j < game.getSystems().get(i).getCells().size();
                         j++) {
                        // Every cell is cast to Colony, so every cell of every system must be a
                        // Colony; any other type throws ClassCastException here and aborts the
                        // whole roll.
                        Colony colony = (Colony) game.getSystems().get(i).getCells().get(j);
                        if ((colony.getSecondaryColony() != null) && (!colony.isStalled())) {
                            totalQuant += colony.getSecondaryColony().getStock(item);
                        }
                    }
                }
                // Not enough room for the requested quantity: roll again.
                if (totalQuant < targetIndex) {
                    notFinished = true;
                }
                else {
                    // The mission's level is power truncated and its target is the good number.
                    // Quantity holds the requested amount, and extra holds the collected count
                    // plus that amount. Power 4 gives a reward of 60000, a failure cost of 30000
                    // and a NORMAL requirement of 3.
                    MissionData mission = new MissionData(game, (int) power,
                            ownerIndex, 10301, 151, item, 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (40000.0 + 5000.0 * power)});
                    mission.setQuantity(targetIndex);
                    mission.setExtra(reward);
                    applyDifficulty(mission, 50001, power,
                            Difficulty.NORMAL);
                    mission.setFailureCost((int) (20000.0 + 2500.0 * power));
                    provider.addMission(mission);
                    return;
                }
            }
            else if ((choice <= 35) && (game.getClock().getTotalDays() > 15)) {
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                // Owners of other star systems that may be targeted.
                ArrayList<Faction> lista = new ArrayList<Faction>();
                for (int i = 0; i < game.getSystems().size(); i++) {
                    if ((game.getSystems().get(i).getPlanet() != null)
                            && (!game.getSystems().get(i).isFogged())
                            && (game.getSystems().get(i).getPlanet().getType() != ownerIndex)
                            && (game.getSystems().get(i).getPlanet().getType() != 888885)) {
                        lista.add(game.getSystems().get(i).getPlanet());
                    }
                }
                // With no qualifying system, the roll is repeated. A faction that owns several
                // qualifying systems is listed once per system, so the random pick favours it in
                // proportion to the systems it owns.
                if (lista.size() == 0) {
                    notFinished = true;
                }
                else {
                    // The picked type is looked up again through game.getFaction, so the mission
                    // is placed at that faction's coordinates rather than at the system where it
                    // was found. Power 4 gives a reward of 19000, a failure cost of 9500 and an
                    // EASY requirement of 1.
                    int targetId = lista.get(random.nextIntInRange(0, lista.size() - 1)).getType();
                    MissionData mission = new MissionData(game, (int) power,
                            ownerIndex, 10302, 40, targetId, 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (15000.0 + 1000.0 * power)});
                    mission.setLocation(game.getFaction(targetId).getX(),
                            game.getFaction(targetId).getY());
                    applyDifficulty(mission, 50001, power,
                            Difficulty.EASY);
                    mission.setFailureCost((int) (7500.0 + 500.0 * power));
                    provider.addMission(mission);
                    return;
                }
            }
            else if (choice <= 50) {
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                // Indices of unowned star systems other than Cendia.
                ArrayList<Integer> lista = new ArrayList<Integer>();
                for (int i = 0; i < game.getSystems().size(); i++) {
                    // Systems named "Cendia", homeworlds, owned systems and fogged systems are
                    // left out. The name test is an exact, case-sensitive match.
                    if ((!game.getSystems().get(i).getName()
                            .equals("Cendia"))
                            && (game.getSystems().get(i).getState() != 3)
                            && (game.getSystems().get(i).getPlanet() == null)
                            && (!game.getSystems().get(i).isFogged())) {
                        lista.add(i);
                    }
                }
                // lista holds system indices rather than systems. The chosen index is therefore
                // both the mission's target and the key used to read the location from
                // game.getSystems().
                if (lista.size() <= 0) {
                    notFinished = true;
                }
                else {
                    int index = lista.get(random.nextIntInRange(0,
                            lista.size() - 1));
                    // Power 4 gives a reward of 19000 and a failure cost of 9500, the same amounts
                    // as the rival-faction branch above. The coordinates come from the chosen
                    // system itself.
                    MissionData mission = new MissionData(game, (int) power,
                            ownerIndex, 10303, 32, index, 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (15000.0 + 1000.0 * power)});
                    mission.setLocation(game.getSystems().get(index).getPositionX(),
                            game.getSystems().get(index).getY());
                    applyDifficulty(mission, 50001, power,
                            Difficulty.EASY);
                    mission.setFailureCost((int) (7500.0 + 500.0 * power));
                    provider.addMission(mission);
                    return;
                }
            }
            else if (choice <= 55) {
                // Rolls 51 to 55 build a mission whose extra value is the requested amount plus
                // the count getGoodsSold returns for the chosen good. The amount formula matches
                // the collect branch.
                final int initialPoints = 25000;
                final int pointsPerLevel = 2500;
                final int extraPoint = 170;
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                int tier = random.nextIntInRange((int) power, (int) (power * 5));
                // Only tiers whose value in the owner's table is not negative.
                int item = -1;
                int targetIndex = 0;
                int reward = 0;
                boolean keepGoing = false;
                // Each test also needs the matching level of the owner's offer on the star map to
                // be zero or more. A failed level does not end the chain: tier 45 with a negative
                // morale level falls to the tier > 35 test and picks good 7 if the engine level is
                // not negative. If even the hull level is negative, keepGoing stays false and the
                // roll is repeated.
                if ((tier > 40) && game.getStarMap().getOfferByFactionId(ownerIndex).getMoraleLevel() >= 0) {
                    keepGoing = true;
                    item = 8;
                    // The same halved formula as the collect branch is used: power 4 requests 400
                    // divided by the good's price, truncated, so a price of 50 asks for 8 units.
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood8Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(8);
                }
                else if ((tier > 35) && game.getStarMap().getOfferByFactionId(ownerIndex).getEngineLevel() >= 0) {
                    keepGoing = true;
                    item = 7;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood7Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(7);
                }
                else if ((tier > 30) && game.getStarMap().getOfferByFactionId(ownerIndex).getSensorLevel() >= 0) {
                    keepGoing = true;
                    item = 6;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood6Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(6);
                }
                else if ((tier > 25) && game.getStarMap().getOfferByFactionId(ownerIndex).getWeaponLevel() >= 0) {
                    keepGoing = true;
                    item = 5;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood5Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(5);
                }
                else if ((tier > 21) && game.getStarMap().getOfferByFactionId(ownerIndex).getSpeedLevel() >= 0) {
                    keepGoing = true;
                    item = 4;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood4Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(4);
                }
                else if ((tier > 17) && game.getStarMap().getOfferByFactionId(ownerIndex).getShieldLevel() >= 0) {
                    keepGoing = true;
                    item = 3;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood3Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(3);
                }
                else if ((tier > 13) && game.getStarMap().getOfferByFactionId(ownerIndex).getArmorLevel() >= 0) {
                    keepGoing = true;
                    item = 2;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood2Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(2);
                }
                else if (game.getStarMap().getOfferByFactionId(ownerIndex).getHullLevel()
                        >= 0) {
                    keepGoing = true;
                    item = 1;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 50.0)
                            / game.getTrade().getGood1Price());
                    reward = targetIndex + game.getEventTracker().getGoodsSold(1);
                }
                if (keepGoing) {
                    // Power 4 gives a reward of 25000 + 2500 × 4 = 35000. The failure cost adds
                    // the integer 25000 / 2 = 12500 to 2500 × power / 2, which is 17500 for power
                    // 4.
                    MissionData mission = new MissionData(game, (int) power,
                            ownerIndex, 10304, extraPoint, item, 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (initialPoints +
                                    pointsPerLevel * power)});
                    mission.setQuantity(targetIndex);
                    mission.setExtra(reward);
                    applyDifficulty(mission, 50001, power,
                            Difficulty.EASY);
                    mission.setFailureCost((int) (initialPoints / 2 +
                            pointsPerLevel * (power / 2)));
                    provider.addMission(mission);
                    return;
                }
                else {
                    notFinished = true;
                }
            }
            else if (choice <= 60) {
                final int initialPoints = 25000;
                final int pointsPerLevel = 2500;
                final int extraPoint = 171;
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                int tier = random.nextIntInRange((int) power, (int) (power * 5));
                // Only tiers whose value in the owner's table is not positive.
                int item = -1;
                int targetIndex = 0;
                int reward = 0;
                boolean keepGoing = false;
                // This mirrors the branch above. A level of zero or less is needed, the count
                // comes from getGoodsBought, and the factor is 60 instead of 50, so power 4
                // requests 480 / price. A level of exactly zero passes in both branches.
                if ((tier > 40) && game.getStarMap().getOfferByFactionId(ownerIndex).getMoraleLevel() <= 0) {
                    keepGoing = true;
                    item = 8;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood8Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(8);
                }
                else if ((tier > 35) && game.getStarMap().getOfferByFactionId(ownerIndex).getEngineLevel() <= 0) {
                    keepGoing = true;
                    item = 7;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood7Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(7);
                }
                else if ((tier > 30) && game.getStarMap().getOfferByFactionId(ownerIndex).getSensorLevel() <= 0) {
                    keepGoing = true;
                    item = 6;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood6Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(6);
                }
                else if ((tier > 25) && game.getStarMap().getOfferByFactionId(ownerIndex).getWeaponLevel() <= 0) {
                    keepGoing = true;
                    item = 5;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood5Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(5);
                }
                else if ((tier > 21) && game.getStarMap().getOfferByFactionId(ownerIndex).getSpeedLevel() <= 0) {
                    keepGoing = true;
                    item = 4;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood4Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(4);
                }
                else if ((tier > 17) && game.getStarMap().getOfferByFactionId(ownerIndex).getShieldLevel() <= 0) {
                    keepGoing = true;
                    item = 3;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood3Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(3);
                }
                else if ((tier > 13) && game.getStarMap().getOfferByFactionId(ownerIndex).getArmorLevel() <= 0) {
                    keepGoing = true;
                    item = 2;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood2Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(2);
                }
                else if (game.getStarMap().getOfferByFactionId(ownerIndex).getHullLevel() <= 0) {
                    keepGoing = true;
                    item = 1;
                    targetIndex = (int) (0.5 * ((2.0 + power / 2.0) * power * 60.0)
                            / game.getTrade().getGood1Price());
                    reward = targetIndex + game.getEventTracker().getGoodsBought(1);
                }
                if (keepGoing) {
                    // Apart from type 10305 and parameter 171, the mission is built exactly as in
                    // the sell branch, so the rewards and failure costs match for equal power.
                    MissionData mission = new MissionData(game, (int) power,
                            ownerIndex, 10305, extraPoint, item, 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (initialPoints +
                                    pointsPerLevel * power)});
                    mission.setQuantity(targetIndex);
                    mission.setExtra(reward);
                    applyDifficulty(mission, 50001, power,
                            Difficulty.EASY);
                    mission.setFailureCost((int) (initialPoints / 2 +
                            pointsPerLevel * (power / 2)));
                    provider.addMission(mission);
                    return;
                }
                else {
                    notFinished = true;
                }
            }
            else if (choice <= 67) {
                final int initialPoints = 20000;
                final int pointsPerLevel = 3000;
                final int extraPoint = 33;
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                // (2 + power) / 5 is computed in double arithmetic: power 3 gives 30000 and power
                // 4 gives 36000. The parameter is this amount, and the quantity adds the
                // distance already travelled on top.
                int mult = (int) ((2 + power) / 5 * 30000);
                int reward = (int) (mult + game.getEventTracker().getDistanceTraveled());
                // This branch has no reroll path and no return statement; the flag cleared at the
                // top of the loop ends it. The parameter holds the fresh distance amount and the
                // quantity holds the total to reach. Power 3 gives a reward of 29000 and a failure
                // cost of 14500.
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10306, extraPoint, mult, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (initialPoints +
                                pointsPerLevel * power)});
                mission.setQuantity(reward);
                applyDifficulty(mission, 50001, power,
                        Difficulty.EASY);
                mission.setFailureCost((int) (initialPoints / 2 +
                        pointsPerLevel * (power / 2)));
                provider.addMission(mission);
            }
            else if (choice <= 75) {
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                int ship;
                // The double overload spans power to ten times power, so power 4 reaches levels 4
                // to 40. The ship ids below are tested from the highest level down and do not run
                // in numeric order.
                int level = random.nextInRange(power, 10.0 * power);
                if (level > 52) {
                    ship = 100027;
                }
                else if (level > 50) {
                    ship = 100017;
                }
                else if (level > 48) {
                    ship = 100026;
                }
                else if (level > 46) {
                    ship = 100025;
                }
                else if (level > 44) {
                    ship = 100024;
                }
                else if (level > 42) {
                    ship = 100016;
                }
                else if (level > 40) {
                    ship = 100023;
                }
                else if (level > 38) {
                    ship = 100022;
                }
                else if (level > 36) {
                    ship = 100015;
                }
                else if (level > 34) {
                    ship = 100014;
                }
                else if (level > 32) {
                    ship = 100021;
                }
                else if (level > 30) {
                    ship = 100008;
                }
                else if (level > 28) {
                    ship = 100007;
                }
                else if (level > 26) {
                    ship = 100013;
                }
                else if (level > 24) {
                    ship = 100006;
                }
                else if (level > 22) {
                    ship = 100012;
                }
                else if (level > 20) {
                    ship = 100011;
                }
                else if (level > 18) {
                    ship = 100005;
                }
                else if (level > 16) {
                    ship = 100004;
                }
                else if (level > 14) {
                    ship = 100003;
                }
                else if (level > 12) {
                    ship = 100002;
                }
                else {
                    ship = 100001;
                }
                // The mission is only offered if some squadron has this ship.
                boolean existe = false;
                // The outer loop stops as soon as a match is found, while break leaves only the
                // inner loop. Only each system's core squadron is searched, and each id is unboxed
                // from Integer for the comparison.
                for (int j = 0; (j < game.getSystems().size())
                        && (!existe); j++) {
                    Squadron squad = game.getSystems().get(j).getCore();
                    if (squad != null) {
                        for (int l = 0; l < squad.getShipIds().size(); l++) {
                            if ((Integer) squad.getShipIds().get(l) == ship) {
                                existe = true;
                                break;
                            }
                        }
                    }
                }
                if (!existe) {
                    notFinished = true;
                }
                else {
                    // The mission level is 70% of power, truncated, while applyDifficulty still
                    // gets the full power. Power 4 gives level 2, an EASY requirement of 1, a
                    // reward of 26000 and a failure cost of 13000. The ship id fills both the
                    // target and the quantity.
                    MissionData mission = new MissionData(game,
                            (int) (0.7 * power), ownerIndex, 10307, 12, ship, 2002);
                    mission.setQuantity(ship);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (20000.0 + 1500.0 * power)});
                    applyDifficulty(mission, 50001, power,
                            Difficulty.EASY);
                    mission.setFailureCost((int) (10000.0 + 750.0 * power));
                    provider.addMission(mission);
                }
            }
            else if (choice <= 85) {
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                // The target is one past the number of discovered modules: 7 of 12 discovered
                // gives 8. When the two sizes match, every catalog module is already discovered
                // and the roll is repeated.
                int questCount = game.getModuleCatalog().getDiscoveredModules().size();
                if (questCount == game.getModuleCatalog().getModules().size()) {
                    notFinished = true;
                }
                else {
                    MissionData mission = new MissionData(game,
                            (int) (power), ownerIndex, 10309, 34, questCount + 1, 2002);
                    // The reward is a flat 30000 whatever the power, although the failure cost
                    // still grows with power: power 4 costs 14000.
                    mission.setRewards(new int[] {ownerIndex}, new int[] {30000});
                    applyDifficulty(mission, 50001, power,
                            Difficulty.NORMAL);
                    mission.setFailureCost((int) (10000.0 + 1000.0 * power));
                    provider.addMission(mission);
                }
            }
            else {
                double power = provider.getLevelExact() + provider.getDefense()
                        + provider.getTierExact();
                power /= 3.0;
                int crest;
                // The crest range widens with power: above 7 it is 1 to 9, above 5 it is 1 to 8,
                // and otherwise 1 to 4. Power 6 draws from 1 to 8.
                if (power > 7) {
                    crest = random.nextIntInRange(1, 9);
                }
                else if (power > 5) {
                    crest = random.nextIntInRange(1, 8);
                }
                else {
                    crest = random.nextIntInRange(1, 4);
                }
                // The level is 75% of power, truncated. Power 6 gives level 4, a reward of 27000,
                // a failure cost of 13500 and an EASY requirement of 3.
                MissionData mission = new MissionData(game,
                        (int) (0.75 * power), ownerIndex, 10308, 13, crest, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (15000.0 + 2000.0 * power)});
                applyDifficulty(mission, 50001, power,
                        Difficulty.EASY);
                mission.setFailureCost((int) (7500.0 + 1000.0 * power));
                provider.addMission(mission);
            }
        }
    }

    /**
     * Random mission for factions 21, 25, 27 and 30. Rolls again while the
     * chosen mission cannot be created.
     */
    private void spawnFleetEncounter(Faction provider, int ownerIndex) {
        // These are declared outside the loop because the only exit by break is the ship-hunt
        // branch at the end, which assigns all three before the code after the loop reads them.
        // Every other branch returns or continues.
        double power;
        int value;
        int ship;
        while (true) {
            // Rolls map as follows: 1 to 20 build a station, 21 to 35 pick a guardian system, 36
            // to 45 queue an attack, 46 to 59 hunt a ship type, 60 to 79 set a kill-point target
            // and 80 to 100 set a victory target. Only the 21 to 35 and 46 to 59 ranges can repeat
            // the roll.
            int choice = random.nextIntInRange(1, 100);
            if (choice <= 20) {
                double strength = provider.getLevelExact();
                // Strength is the faction's exact level raised to at least 1, so the station
                // arguments and the reward never come from zero or a negative level.
                if (strength < 1.0) {
                    strength = 1.0;
                }
                // Strength of 8 or more uses squad code 888884, strength from 5.5 up to 8 uses
                // 888883, and anything lower uses 888882.
                int squadType = strength >= 8.0 ? 888884 : strength >= 5.5 ? 888883 : 888882;
                // The station sits at the faction's own coordinates, not at the x and y given to
                // resolveEvent. Strength 6 passes 0, 4, 5 and 4 to 6 (3 plus a roll of 1 to 3).
                // strength / 20 stays 0 until strength reaches 20.
                int star = game.createStation(provider.getX(), provider.getY(),
                        (int) (strength / 20.0), (int) (1.0 + strength / 2.0),
                        (int) (1.0 + strength / 1.5),
                        (int) (strength / 2.0 + random.nextIntInRange(1, 3)), squadType, 0);
                MissionData mission = new MissionData(game, (int) strength,
                        ownerIndex, 10101, 1, star, 2002);
                // The station has to exist before its coordinates can be read, so creation comes
                // first. The id returned by createStation is also the mission's target. Strength 6
                // gives a reward of 76000, a failure cost of 38000 and a requirement of 5.
                Station starbase = game.getStation(star);
                mission.setLocation(starbase.getX(), starbase.getY());
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (40000.0 + 6000.0 * strength)});
                applyDifficulty(mission, 50000, strength, Difficulty.NORMAL);
                mission.setFailureCost((int) (20000.0 + 3000.0 * strength));
                provider.addMission(mission);
                return;
            }
            if (choice <= 35) {
                double strength = provider.getLevelExact();
                if (strength < 1.0) {
                    strength = 1.0;
                }
                // Star systems with an intact squadron of a similar level.
                ArrayList<StarSystem> lista = new ArrayList<StarSystem>();
                for (int i = 0; i < game.getSystems().size(); i++) {
                    // Size classes within one of strength qualify, and the class must stay below
                    // 11: strength 4 accepts 3 to 5. Systems with no core, or with a finished
                    // core, are skipped.
                    if ((game.getSystems().get(i).getCore() != null)
                            && (!game.getSystems().get(i).getCore().isFinished())
                            && (game.getSystems().get(i).getSizeClass() <= 1.0 + strength)
                            && (game.getSystems().get(i).getSizeClass() >= strength - 1.0)
                            && (game.getSystems().get(i).getSizeClass() < 11)) {
                        lista.add(game.getSystems().get(i));
                    }
                }
                // With no match, continue returns to the top of the loop for a fresh roll.
                if (lista.size() != 0) {
                    StarSystem guardian = lista.get(random.nextIntInRange(0,
                            lista.size() - 1));
                    // The target is the system's own id, not its list index. HARD raises the
                    // requirement: strength 4 gives 5, with a reward of 70000 and a failure cost
                    // of 35000.
                    MissionData mission = new MissionData(game, (int) strength,
                            ownerIndex, 10102, 61, guardian.getId(), 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (40000.0 + 7500.0 * strength)});
                    mission.setLocation(guardian.getPositionX(), guardian.getY());
                    applyDifficulty(mission, 50000, strength, Difficulty.HARD);
                    mission.setFailureCost((int) (20000.0 + 3750.0 * strength));
                    provider.addMission(mission);
                    return;
                }
                continue;
            }
            if (choice <= 45) {
                ArrayList<Integer> squad = new ArrayList<Integer>();
                // The level is truncated and raised to at least 1, so count1 = level + 2 is at
                // least 3 and the first ship type is always present.
                int level = (int) provider.getLevelExact();
                if (level <= 0) {
                    level = 1;
                }
                int lightCount = level + 2;
                int count1 = lightCount <= 0 ? 1 : lightCount;
                int strength = level;
                int count2 = strength <= 0 ? 1 : strength;
                int count4 = 0;
                int count5 = 0;
                int count6 = 0;
                int count7 = 0;
                int count8 = 0;
                // Heavier types join at higher levels. Level 8 gives 10, 8, 6, 5, 4, 4, 3 and 3
                // ships of the eight types, 43 in all. Level 1 gives only 3 and 1.
                int count3 = strength >= 3 ? strength - 2 : 0;
                if (strength >= 4) {
                    count4 = strength / 2 + 1;
                    if (count4 <= 0) {
                        count4 = 1;
                    }
                }
                if (strength >= 5) {
                    count5 = strength - 4;
                    if (count5 <= 0) {
                        count5 = 1;
                    }
                }
                if (strength >= 6) {
                    count6 = strength - 4;
                    if (count6 <= 0) {
                        count6 = 1;
                    }
                }
                if (strength >= 7) {
                    count7 = strength - 5;
                    if (count7 <= 0) {
                        count7 = 1;
                    }
                }
                if (strength >= 8) {
                    count8 = strength - 5;
                    if (count8 <= 0) {
                        count8 = 1;
                    }
                }
                // The list is filled type by type in a fixed order, lightest id first, so ships of
                // one type sit next to each other in the squad handed to the Attack.
                for (int i = 0; i < count1; i++) {
                    squad.add(100001);
                }
                for (int i = 0; i < count2; i++) {
                    squad.add(100002);
                }
                for (int i = 0; i < count3; i++) {
                    squad.add(100003);
                }
                for (int i = 0; i < count4; i++) {
                    squad.add(100004);
                }
                for (int i = 0; i < count5; i++) {
                    squad.add(100005);
                }
                for (int i = 0; i < count6; i++) {
                    squad.add(100006);
                }
                for (int i = 0; i < count7; i++) {
                    squad.add(100007);
                }
                for (int i = 0; i < count8; i++) {
                    squad.add(100008);
                }
                // Heroes are built at 80% of the level, truncated, so level 5 gives 4.
                HeroBuilder builder = new HeroBuilder(game.getShipCatalog());
                game.getDifficulty();
                // Heroes are built from the ship catalog. The value from game.getDifficulty() on
                // the line above is not used by this call.
                HeroStats heroes = builder.build((int) (strength * 0.8));
                // The attack runs from the current tick to 360 ticks later, and its last numeric
                // argument is strength / 2.5 truncated, 3 for level 8. It is marked active and
                // appended to the manager's list before the mission is made. The mission refers to
                // it only through attack.startTime.
                Attack attack = new Attack(game.getClock().getTick(),
                        game.getClock().getTick() + 360, squad, heroes,
                        888882, 888882, "Ghost Fleet", 0, 0, 2, (int) (strength / 2.5), true);
                attack.active = true;
                game.getAttackManager().getAttacks().add(attack);
                // All of this is integer arithmetic: level 8 gives a reward of 70000, a failure
                // cost of 35000 and a NORMAL requirement of 7.
                MissionData mission = new MissionData(game, strength, ownerIndex,
                        10103, 8, attack.startTime, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {strength * 5000 + 30000});
                applyDifficulty(mission, 50000, strength, Difficulty.NORMAL);
                mission.setFailureCost(strength * 2500 + 15000);
                provider.addMission(mission);
                return;
            }
            // Rolls 46 to 59 miss both this test and the ones above, so they reach the ship-hunt
            // code after this block.
            if (choice >= 60) {
                if (choice < 80) {
                    int level = (int) provider.getLevelExact();
                    if (level <= 0) {
                        level = 1;
                    }
                    // The target is the current kill points plus level × 100, and the quantity
                    // stores only the 100-per-level increment. Level 3 gives a target of kill
                    // points + 300, a reward of 43000 and a failure cost of 21500.
                    int credits = level * 100;
                    MissionData mission = new MissionData(game, level, ownerIndex,
                            10106, 11, game.getEventTracker().getKillPoints() + credits, 2002);
                    mission.setQuantity(credits);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {level * 6000 + 25000});
                    applyDifficulty(mission, 50000, level, Difficulty.NORMAL);
                    mission.setFailureCost(level * 3000 + 12500);
                    provider.addMission(mission);
                }
                else {
                    // Strength is not raised to 1 here, but applyDifficulty still clamps the
                    // requirement to at least 1. The target is two more than the current sum of
                    // attacks won and defenses that succeeded.
                    double strength = provider.getLevelExact();
                    MissionData mission = new MissionData(game, (int) strength,
                            ownerIndex, 10105, 7,
                            game.getEventTracker().getAttacksWon() + game.getEventTracker().getDefensesSuccessful() + 2,
                            2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (30000.0 + 1000.0 * strength)});
                    applyDifficulty(mission, 50000, strength, Difficulty.NORMAL);
                    mission.setFailureCost((int) (15000.0 + 500.0 * strength));
                    provider.addMission(mission);
                }
                // Both sub-branches end here, so no roll from 60 to 100 repeats.
                return;
            }
            // Power is the exact level with no lower bound, and the roll spans power to five times
            // power, half the span of the ship mission in the random encounters. Power 4 reaches
            // level 20 at most, which gives ship 100005.
            power = provider.getLevelExact();
            int level = random.nextInRange(power, 5.0 * power);
            if (level > 52) {
                // value records how many of this ship type were destroyed by the time of the roll.
                // It becomes the mission's target, so the count is measured from this point on.
                value = game.getEventTracker().getDestroyedCount(100027);
                ship = 100027;
            }
            else if (level > 50) {
                value = game.getEventTracker().getDestroyedCount(100017);
                ship = 100017;
            }
            else if (level > 48) {
                value = game.getEventTracker().getDestroyedCount(100026);
                ship = 100026;
            }
            else if (level > 46) {
                value = game.getEventTracker().getDestroyedCount(100025);
                ship = 100025;
            }
            else if (level > 44) {
                value = game.getEventTracker().getDestroyedCount(100024);
                ship = 100024;
            }
            else if (level > 42) {
                value = game.getEventTracker().getDestroyedCount(100016);
                ship = 100016;
            }
            else if (level > 40) {
                value = game.getEventTracker().getDestroyedCount(100023);
                ship = 100023;
            }
            else if (level > 38) {
                value = game.getEventTracker().getDestroyedCount(100022);
                ship = 100022;
            }
            else if (level > 36) {
                value = game.getEventTracker().getDestroyedCount(100015);
                ship = 100015;
            }
            else if (level > 34) {
                value = game.getEventTracker().getDestroyedCount(100014);
                ship = 100014;
            }
            else if (level > 32) {
                value = game.getEventTracker().getDestroyedCount(100021);
                ship = 100021;
            }
            else if (level > 30) {
                value = game.getEventTracker().getDestroyedCount(100008);
                ship = 100008;
            }
            else if (level > 28) {
                value = game.getEventTracker().getDestroyedCount(100007);
                ship = 100007;
            }
            else if (level > 26) {
                value = game.getEventTracker().getDestroyedCount(100013);
                ship = 100013;
            }
            else if (level > 24) {
                value = game.getEventTracker().getDestroyedCount(100006);
                ship = 100006;
            }
            else if (level > 22) {
                value = game.getEventTracker().getDestroyedCount(100012);
                ship = 100012;
            }
            else if (level > 20) {
                value = game.getEventTracker().getDestroyedCount(100011);
                ship = 100011;
            }
            else if (level > 18) {
                value = game.getEventTracker().getDestroyedCount(100005);
                ship = 100005;
            }
            else if (level > 16) {
                value = game.getEventTracker().getDestroyedCount(100004);
                ship = 100004;
            }
            else if (level > 14) {
                value = game.getEventTracker().getDestroyedCount(100003);
                ship = 100003;
            }
            else if (level > 12) {
                value = game.getEventTracker().getDestroyedCount(100002);
                ship = 100002;
            }
            else {
                value = game.getEventTracker().getDestroyedCount(100001);
                ship = 100001;
            }
            // The mission is only offered if some squadron has this ship.
            boolean existe = false;
            for (int j = 0; (j < game.getSystems().size()) && (!existe); j++) {
                Squadron squad = game.getSystems().get(j).getCore();
                if (squad != null) {
                    for (int l = 0; l < squad.getShipIds().size(); l++) {
                        if ((Integer) squad.getShipIds().get(l) == ship) {
                            existe = true;
                            break;
                        }
                    }
                }
            }
            // Only a ship found in some squadron ends the loop. Otherwise power, value and ship
            // are all rolled again on the next pass.
            if (existe) {
                break;
            }
        }
        // Power 4 gives level 4, a reward of 54000, a failure cost of 27000 and a requirement of
        // 3. The hunted ship id is stored as the quantity.
        MissionData mission = new MissionData(game, (int) power, ownerIndex,
                10104, 9, value, 2002);
        mission.setRewards(new int[] {ownerIndex},
                new int[] {(int) (30000.0 + 6000.0 * power)});
        mission.setQuantity(ship);
        applyDifficulty(mission, 50000, power, Difficulty.NORMAL);
        mission.setFailureCost((int) (15000.0 + 3000.0 * power));
        provider.addMission(mission);
    }

    /**
     * Random mission for factions 12, 13, 22 and 24. Rolls again while the
     * chosen mission cannot be created.
     */
    private void spawnSpecialEncounter(Faction provider, int ownerIndex) {
        double power;
        boolean notFinished = true;
        // Only the research branch can set the flag again. Every other branch returns, and rolls
        // that fail a research or provider-type test fall through to later branches instead of
        // rerolling.
        while (notFinished) {
            notFinished = false;
            final int cap = 100;
            int choice = random.nextIntInRange(1, cap);
            if (choice <= 15) {
                power = provider.getLevelExact();
                int ship;
                // The level spans 3 × power + 1 to 5 × power + 3, truncated after the sums. Power
                // 4 spans 13 to 23, which gives ship 1001 for 13 to 15, 1002 for 16 and 17, 1003
                // for 18 to 20 and 1004 for 21 to 23. Ids 1005 and 1006 are tested out of numeric
                // order.
                int level = random.nextIntInRange((int) (power * 3 + 1),
                        (int) (power * 5 + 3));
                if (level > 35) {
                    ship = 1009;
                }
                else if (level > 32) {
                    ship = 1008;
                }
                else if (level > 30) {
                    ship = 1007;
                }
                else if (level > 27) {
                    ship = 1005;
                }
                else if (level > 24) {
                    ship = 1006;
                }
                else if (level > 20) {
                    ship = 1004;
                }
                else if (level > 17) {
                    ship = 1003;
                }
                else if (level > 15) {
                    ship = 1002;
                }
                else if (level > 11) {
                    ship = 1001;
                }
                else {
                    ship = 1000;
                }
                // The ship id goes into the quantity, and the target argument is a fixed 1. Power
                // 4 gives a reward of 40000, a failure cost of 20000 and a requirement of 3 under
                // key 50002.
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10201, 50, 1, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (20000 + power * 5000)});
                mission.setQuantity(ship);
                applyDifficulty(mission, 50002, power,
                        Difficulty.NORMAL);
                mission.setFailureCost((int) (10000 + power * 2500));
                provider.addMission(mission);
                return;
            }
            else if (choice <= 30) {
                power = provider.getLevelExact();
                final int cap1 = 50;
                int trade;
                int amount;
                // This level range reaches 6 × power + 3, wider than the ship branch: power 4
                // spans 13 to 27. The amount is the full (2 + power/2) × power × 50 over the
                // price, without the halving used in the random encounters, so power 4 gives 800 /
                // price.
                int level = random.nextIntInRange((int) (power * 3 + 1),
                        (int) (power * 6 + 3));
                if (level > 35) {
                    trade = 8;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood8Price());
                }
                else if (level > 31) {
                    trade = 7;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood7Price());
                }
                else if (level > 27) {
                    trade = 6;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood6Price());
                }
                else if (level > 23) {
                    trade = 5;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood5Price());
                }
                else if (level > 19) {
                    trade = 4;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood4Price());
                }
                else if (level > 16) {
                    trade = 3;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood3Price());
                }
                else if (level > 12) {
                    trade = 2;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood2Price());
                }
                else {
                    trade = 1;
                    amount = (int) ((2 + power / 2) * power * cap1
                            / game.getTrade().getGood1Price());
                }
                // Power 4 gives a reward of 42000 and a failure cost of 21000. The good number is
                // the target and the amount is the quantity.
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10202, 10, trade, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (30000 + power * 3000)});
                mission.setQuantity(amount);
                applyDifficulty(mission, 50002, power, Difficulty.NORMAL);
                mission.setFailureCost((int) (15000 + power * 1500));
                provider.addMission(mission);
                return;
            }
            else if (choice <= 40) {
                power = provider.getLevelExact();
                final double multiplier = 5.0;
                int crest;
                // This is a three-way roll: 67 to 100 give crest 20, 34 to 66 give 21 and 1 to 33
                // give 22, independent of power.
                int level = random.nextIntInRange(1, 100);
                if (level > 66) {
                    crest = 20;
                }
                else if (level > 33) {
                    crest = 21;
                }
                else {
                    crest = 22;
                }
                // Troops scale as (2 + power/2) × power × 5: power 4 gives 80 and power 2 gives
                // 30. The EASY requirement for power 4 is 1.
                int troops = (int) ((2 + power / 2) * power * multiplier);
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10203, 10, crest, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (15000 + power * 1000)});
                mission.setQuantity(troops);
                applyDifficulty(mission, 50002, power, Difficulty.EASY);
                mission.setFailureCost((int) (7500 + power * 500));
                provider.addMission(mission);
                return;
            }
            else if ((choice <= 55) && (game.getResearch().getCompletionPercent() < 90)) {
                power = provider.getLevelExact();
                final double multiplier = 3.0;
                // Tech cost must lie strictly between power² × (1 + power/3) × 100 and three times
                // that. Power 3 gives 1800 to 5400, and power 6 gives 10800 to 32400.
                int scope1 = (int) (power * power * (1 + power / multiplier)
                        * 100);
                int scope2 = (int) (power * power * (1 + power / multiplier)
                        * 300);
                // Unresearched, unlocked techs whose cost is inside the scope.
                ArrayList<TechNode> tech = new ArrayList<TechNode>();
                ArrayList<TechNode> lab = game.getResearch().getResearchList();
                for (int j = 0; j < lab.size(); j++) {
                    if ((!lab.get(j).isComplete()) && (lab.get(j).isUnlocked())) {
                        if ((lab.get(j).getCost() > scope1) &&
                                (lab.get(j).getCost() < scope2)) {
                            tech.add(lab.get(j));
                        }
                    }
                }
                // No unresearched, unlocked tech inside the cost window means the roll is
                // repeated. This is the only reroll in this method.
                if (tech.size() == 0) {
                    notFinished = true;
                }
                else {
                    int rand = random.nextIntInRange(0, tech.size() - 1);
                    TechNode node = tech.get(rand);
                    // The mission targets the node's row, not its list position. HARD gives a
                    // requirement of 4 for power 3, with a reward of 48000 and a failure cost of
                    // 24000.
                    MissionData mission = new MissionData(game, (int) power,
                            ownerIndex, 10204, 70, node.getRow(), 2002);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {(int) (30000 + power *
                                    6000)});
                    applyDifficulty(mission, 50002, power, Difficulty.HARD);
                    mission.setFailureCost((int) (15000 + power * 3000));
                    provider.addMission(mission);
                    return;
                }
            }
            else if ((choice <= 65) && (provider.getType() != 22)) {
                power = provider.getLevelExact();
                int crest;
                int level = random.nextIntInRange((int) (power * 3 + 1),
                        (int) (power * 6 + 3));
                // scope chooses between two crest families. Levels of 14 or less give 120 whatever
                // scope is. Power 4 spans levels 13 to 27, so the crest is 120, 111 or 121, or 112
                // or 122.
                int scope = random.nextIntInRange(1, 2);
                if (level > 30) {
                    crest = (scope == 1) ? 113 : 123;
                }
                else if (level > 22) {
                    crest = (scope == 1) ? 112 : 122;
                }
                else if (level > 14) {
                    crest = (scope == 1) ? 111 : 121;
                }
                else {
                    crest = 120;
                }
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10205, 51, 1, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (20000 + power * 4000)});
                mission.setQuantity(crest);
                applyDifficulty(mission, 50002, power,
                        Difficulty.NORMAL);
                mission.setFailureCost((int) (10000 + power * 2000));
                provider.addMission(mission);
                return;
            }
            else if ((choice <= 80) && (game.getResearch().getCompletionPercent() < 75)) {
                power = provider.getLevelExact();
                // The target is three more techs than have been researched so far. Power 4 gives a
                // reward of 50000 and a failure cost of 25000.
                int driveLevel = game.getEventTracker().getTechsResearched();
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10206, 74, driveLevel + 3, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (40000 + power * 2500)});
                applyDifficulty(mission, 50002, power,
                        Difficulty.NORMAL);
                mission.setFailureCost((int) (20000 + power * 1250));
                provider.addMission(mission);
                return;
            }
            else {
                power = provider.getLevelExact();
                // The target is five more ships than have been built so far. This final branch has
                // no condition, so every pass that reaches it ends the loop.
                int sizeBonus = game.getEventTracker().getShipsBuilt();
                MissionData mission = new MissionData(game, (int) power,
                        ownerIndex, 10207, 75, sizeBonus + 5, 2002);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {(int) (20000 + power * 1000)});
                applyDifficulty(mission, 50002, power,
                        Difficulty.EASY);
                mission.setFailureCost((int) (10000 + power * 500));
                provider.addMission(mission);
                return;
            }
        }
    }

    /**
     * Create a mission offered by the given faction and add it to the
     * faction.
     *
     * @param provider faction that offers the mission
     * @param ownerIndex index of the offering faction
     * @param scanDepth stage of the fixed missions of factions 8 to 11
     * @param x x coordinate for created stations
     * @param y y coordinate for created stations
     * @return 1 if a mission was created; 100 if the catalog is not active;
     * 101 for an unknown stage; 102 if the final mission of faction 8 is not
     * available yet; 103 or 104 if the faction may not offer missions; -1
     * for an unknown faction
     */
    public final IdHolder resolveEvent(Faction provider, int ownerIndex,
            int scanDepth, int x, int y) {
        // Blockers for encounters.
        if (provider.getThreat() < 3) {
            // Both checks run before any roll or faction test. A faction with threat below 3 gets
            // 103 even when its defense is also below 1, and nothing is created or changed.
            return new IdHolder(103);
        }
        else if (provider.getDefense() < 1) {
            return new IdHolder(104);
        }
        final int cap = 100;
        // One roll is taken for every faction that passes the checks. The fixed factions use it as
        // a coin flip (above 50). The random groups ignore it and roll again inside their spawn
        // methods, so this roll still advances the picker for them.
        int choice = random.nextIntInRange(1, cap);
        IdHolder result;
        // The fixed factions never check the quest log's capacity, unlike the random groups. The
        // stage number alone picks the mission, and any stage outside the handled ones yields 101
        // with nothing added.
        if (ownerIndex == 9) {
            if (scanDepth == 0) {
                if (choice > 50) {
                    // The fixed missions pass 2000 as the last constructor argument, where the
                    // random ones pass 2002. Faction 9 sets its requirement directly under key
                    // 50001 instead of calling applyDifficulty.
                    MissionData mission = new MissionData(game, 1, ownerIndex,
                            1011, 151, 2, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {7500});
                    mission.setFailureCost(3000);
                    mission.setExtra(500);
                    mission.setRequirement(50001, 1);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    MissionData mission = new MissionData(game, 1, ownerIndex,
                            1012, 151, 1, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {7500});
                    mission.setRequirement(50001, 1);
                    mission.setFailureCost(3000);
                    mission.setExtra(1000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 1) {
                if (choice > 50) {
                    // The station is created at the x and y passed in, unlike the fleet stations
                    // that use the faction's position. Its last count argument is a roll of 1 to
                    // 3.
                    int star = game.createStation(x, y, 0.2, 2,
                            2, random.nextIntInRange(1, 3), 888882, 0);
                    Station starbase = game.getStation(star);
                    MissionData mission;
                    mission = new MissionData(game, 2, ownerIndex, 1021,
                            1, star, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {10000});
                    mission.setRequirement(50001, 2);
                    mission.setFailureCost(5000);
                    mission.setLocation(starbase.getX(), starbase.getY());
                    provider.addMission(mission);
                }
                else {
                    // The target is one past the number of systems explored so far, so it tracks
                    // the player's progress at the moment the mission is made.
                    MissionData mission = new MissionData(game, 1, ownerIndex,
                            1022, 42,
                            game.getEventTracker().getSystemsExplored() + 1,
                            2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {8000});
                    mission.setRequirement(50001, 1);
                    mission.setFailureCost(4000);
                    provider.addMission(mission);
                }
                result = new IdHolder(1);
            }
            else if (scanDepth == 2) {
                if (choice > 50) {
                    // This is a fixed squad of eight ships: one 100005, three 100002 and four
                    // 100001.
                    ArrayList<Integer> squad = new ArrayList<Integer>();
                    squad.add(100005);
                    squad.add(100002);
                    squad.add(100002);
                    squad.add(100002);
                    squad.add(100001);
                    squad.add(100001);
                    squad.add(100001);
                    squad.add(100001);
                    HeroBuilder builder = new HeroBuilder(game.getShipCatalog());
                    int heroLevel = random.nextIntInRange(1, 2);
                    game.getDifficulty();
                    HeroStats heroes = builder.build(heroLevel);
                    // This attack lasts 120 ticks, against 360 in the fleet branch, and its heroes
                    // are built at level 1 or 2. It is activated and queued before the mission
                    // that refers to its start time.
                    Attack attack = new Attack(game.getClock().getTick(),
                            game.getClock().getTick() + 120, squad, heroes,
                            888882, 888882, "Ghost Fleet", 0,
                            0, 2, 1, true);
                    attack.active = true;
                    game.getAttackManager().getAttacks().add(attack);
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            1031, 8, attack.startTime, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {12500});
                    mission.setRequirement(50001, 3);
                    mission.setFailureCost(7000);
                    provider.addMission(mission);
                }
                else {
                    MissionData mission = new MissionData(game, 2, ownerIndex,
                            1032, 20, 100, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {10000});
                    mission.setRequirement(50001, 2);
                    mission.setFailureCost(5000);
                    provider.addMission(mission);
                }
                result = new IdHolder(1);
            }
            else if (scanDepth == 3) {
                // This needs both the roll above 50 and a mapped star map. The scan keeps
                // overwriting guild and artGuild, so the last system of type 9 in the star map's
                // list is used, and its list position becomes the target.
                if ((choice > 50) && (game.getStarMap().isMapped())) {
                    // Last system of the galaxy that belongs to faction 9.
                    int artGuild = -1;
                    StarSystem guild = null;
                    for (int i = 0; i <
                            game.getStarMap().getSystems().size(); i++) {
                        if (game.getStarMap().getSystems().get(i).getType() == 9) {
                            guild = game.getStarMap().getSystems().get(i);
                            artGuild = i;
                        }
                    }
                    MissionData mission = new MissionData(game, 4, ownerIndex,
                            1041, 32, artGuild, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {20000});
                    mission.setRequirement(50001, 4);
                    mission.setFailureCost(10000);
                    mission.setLocation(guild.getPositionX(),
                            guild.getY());
                    provider.addMission(mission);
                    // Returns directly with the same value the other stages store in result.
                    return new IdHolder(1);
                }
                else {
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            1042, 10, 4, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {15000});
                    mission.setRequirement(50001, 3);
                    mission.setFailureCost(8000);
                    mission.setQuantity(2000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 4) {
                // countLiberatedSystems is read twice, once in the test and once for the target: 4
                // liberated systems give a target of 7. From 6 liberated systems on, only the
                // station mission is offered, whatever the roll.
                if ((choice > 50) && (game.getStarMap().countLiberatedSystems() <
                        6)) {
                    int tres = game.getStarMap().countLiberatedSystems() + 3;
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            1051, 60, tres, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {20000});
                    mission.setRequirement(50001, 3);
                    mission.setFailureCost(10000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    int star = game.createStation(x, y, 0.3, 2,
                            3, random.nextIntInRange(3, 5), 888882, 0);
                    Station starbase = game.getStation(star);
                    MissionData mission;
                    mission = new MissionData(game, 4, ownerIndex, 1052,
                            1, star, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {20000});
                    mission.setRequirement(50001, 3);
                    mission.setFailureCost(10000);
                    mission.setLocation(starbase.getX(), starbase.getY());
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 5) {
                // No roll is used here. Completion of research item 1021 selects the first mission
                // and otherwise the second. Both name the offering faction as the target faction.
                if (game.getResearch().isCompleted(1021)) {
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            1061, 50, 2, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {20000});
                    mission.setQuantity(1004);
                    mission.setRequirement(50001, 3);
                    mission.setFailureCost(12500);
                    mission.setTargetFaction(ownerIndex);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            1062, 70, 6032, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {25000});
                    mission.setRequirement(50001, 4);
                    mission.setFailureCost(15000);
                    mission.setTargetFaction(ownerIndex);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 6) {
                // The station's last count is 8 or 9. The failure cost is 0, so this stage costs
                // nothing if failed.
                int star = game.createStation(x, y, 0.5, 4, 4, random.nextIntInRange(8,
                        9), 888882, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 4, ownerIndex, 1071,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {20000});
                mission.setRequirement(50001, 3);
                mission.setFailureCost(0);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 7) {
                // The same 30000 serves both as the requirement amount under key 3000 and as the
                // reward.
                final int reward = 30000;
                MissionData mission = new MissionData(game, 1, ownerIndex, 1081,
                        100, 0, 2000);
                mission.setRequirement(3000, reward);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {reward});
                mission.setFailureCost(0);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(101);
            }
        }
        else if (ownerIndex == 10) {
            if (scanDepth == 0) {
                // Faction 10's missions mostly set their requirement directly under key 50000.
                // This stage's station gets a last count of 2 to 4.
                int star = game.createStation(x, y, 0.3, 2, 2,
                        random.nextIntInRange(2, 4), 888882, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 3, ownerIndex, 2011,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {12500});
                mission.setRequirement(50000, 3);
                mission.setFailureCost(7500);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 1) {
                if (choice > 50) {
                    final int gold = 400;
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            2021, 10, 5, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {15000});
                    mission.setRequirement(50000, 4);
                    mission.setFailureCost(10000);
                    mission.setQuantity(gold);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    // The target faction is the offering faction itself.
                    int target = ownerIndex;
                    MissionData mission = new MissionData(game, 4, ownerIndex,
                            2022, 19, 100, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {15000});
                    mission.setRequirement(50000, 4);
                    mission.setTargetFaction(target);
                    mission.setFailureCost(10000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 2) {
                MissionData mission = new MissionData(game, 5, ownerIndex,
                        2031, 70, 4013, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {35000});
                mission.setRequirement(50000, 5);
                mission.setFailureCost(25000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 3) {
                int star = game.createStation(x, y, 0.4, 4,
                        4, random.nextIntInRange(5, 7), 888883, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 5, ownerIndex, 2041,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {30000});
                mission.setRequirement(50000, 5);
                mission.setFailureCost(20000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 4) {
                MissionData mission = new MissionData(game, 4, ownerIndex,
                        2051, 25, 100000, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {30000});
                mission.setRequirement(50000, 6);
                mission.setFailureCost(20000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 5) {
                if (choice > 50) {
                    int star = game.createStation(x, y, 0.3, 4,
                            5, random.nextIntInRange(4, 7), 888882, 0);
                    Station starbase = game.getStation(star);
                    MissionData mission;
                    mission = new MissionData(game, 5, ownerIndex, 2061,
                            1, star, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {30000});
                    mission.setRequirement(50000, 7);
                    mission.setFailureCost(25000);
                    mission.setLocation(starbase.getX(), starbase.getY());
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    final int gold = 50;
                    MissionData mission = new MissionData(game, 4, ownerIndex,
                            2062, gold, 5, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {35000});
                    mission.setRequirement(50000, 7);
                    mission.setQuantity(1003);
                    mission.setFailureCost(25000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 6) {
                MissionData mission = new MissionData(game, 1, ownerIndex,
                        2071, 200, 0, 2000);
                // new int[1] holds a single 0, so this reward entry pays nothing. The requirement
                // is 50000 under key 1400.
                mission.setRewards(new int[] {ownerIndex},
                        new int[1]);
                mission.setRequirement(1400, 50000);
                mission.setFailureCost(0);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 7) {
                // The last count is 8 or 9 plus 0 or 1, giving 8 to 10.
                int star = game.createStation(x, y, 0.6, 7, 5, random.nextIntInRange(8,
                        9) + random.nextIntInRange(0, 1), 888883, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 6, ownerIndex, 2081, 1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {55000});
                mission.setRequirement(50000, 5);
                mission.setFailureCost(0);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 8) {
                final int reward = 30000;
                MissionData mission = new MissionData(game, 1, ownerIndex, 2091,
                        100, 0, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {reward});
                // Unlike faction 9's final stage, the requirement amount of 45000 differs from the
                // 30000 reward.
                mission.setRequirement(3000, 45000);
                mission.setFailureCost(0);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(101);
            }
        }
        else if (ownerIndex == 11) {
            if (scanDepth == 0) {
                // Faction 11 mostly uses key 50002. Stages 3 and 4 use keys 5000 and 6000 instead.
                MissionData mission = new MissionData(game, 3, ownerIndex,
                        3011, 110, 1, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {20000});
                mission.setRequirement(50002, 4);
                mission.setFailureCost(15000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 1) {
                if (choice > 50) {
                    final int squad = 888882;
                    int station = game.createStation(x, y, 0.6, 4, 4,
                            random.nextIntInRange(4, 6), squad, 0);
                    Station starbase = game.getStation(station);
                    MissionData mission;
                    mission = new MissionData(game, 4, ownerIndex, 3021,
                            1, station, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {35000});
                    mission.setRequirement(50002, 5);
                    mission.setFailureCost(25000);
                    mission.setLocation(starbase.getX(), starbase.getY());
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    // Two more than the number of liberated systems, one less than the offset in
                    // faction 9's similar mission.
                    int tres = game.getStarMap().countLiberatedSystems() + 2;
                    MissionData mission = new MissionData(game, 3, ownerIndex,
                            3022, 60, tres, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {20000});
                    mission.setRequirement(50002, 5);
                    mission.setFailureCost(15000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
            }
            else if (scanDepth == 2) {
                MissionData mission = new MissionData(game, 5, ownerIndex,
                        3031, 111, 888884, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {30000});
                mission.setRequirement(50002, 6);
                mission.setFailureCost(20000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 3) {
                int star = game.createStation(x, y, 0.6, 5, 5,
                        random.nextIntInRange(4, 7), 888883, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 6, ownerIndex, 3041,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {45000});
                mission.setRequirement(5000, 1);
                mission.setFailureCost(30000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 4) {
                MissionData mission = new MissionData(game, 6, ownerIndex,
                        3051, 31, 12, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {45000});
                mission.setRequirement(6000, 10);
                mission.setFailureCost(30000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 5) {
                final int squad = 888882;
                int star = game.createStation(x, y, 0.5, 6, 6,
                        random.nextIntInRange(5, 7), squad, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 6, ownerIndex, 3061,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {45000});
                mission.setRequirement(50002, 8);
                mission.setFailureCost(30000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 6) {
                final int squad = 888883;
                // The last count is 7 to 9 plus 0 or 1, giving 7 to 10, with squad code 888883.
                int star = game.createStation(x, y, 0.7, 6, 7,
                        random.nextIntInRange(7, 9) + random.nextIntInRange(0, 1), squad, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 7, ownerIndex, 3071,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {60000});
                mission.setRequirement(50002, 9);
                mission.setFailureCost(40000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 7) {
                // The final stage sets no requirement at all, only a reward and a zero failure
                // cost.
                MissionData mission = new MissionData(game, 1, ownerIndex,
                        3081, 100, 0, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {30000});
                mission.setFailureCost(0);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(101);
            }
        }
        else if (ownerIndex == 8) {
            if (scanDepth == 0) {
                // The first stage opens only when factions 9, 10 and 11 are all subjugated. Each
                // faction is looked up through game.getFaction by its id.
                if ((game.getFaction(9).isSubjugated()) && (game.getFaction(10).isSubjugated()) && (game.getFaction(11).isSubjugated())) {
                    MissionData mission = new MissionData(game, 1, ownerIndex, 4011,
                            200, 0, 2000);
                    mission.setRewards(new int[] {ownerIndex},
                            new int[] {50000});
                    mission.setRequirement(5001, 1);
                    mission.setFailureCost(50000);
                    provider.addMission(mission);
                    result = new IdHolder(1);
                }
                else {
                    // Factions 9, 10 and 11 are not all finished yet.
                    result = new IdHolder(102);
                }
            }
            else if (scanDepth == 1) {
                final int squad = 888882;
                int star = game.createStation(x, y, 0.3, 7, 7,
                        random.nextIntInRange(5, 7), squad, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 6, ownerIndex, 4021,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {40000});
                mission.setRequirement(50000, 6);
                mission.setFailureCost(15000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 2) {
                final int squad = 888883;
                int star = game.createStation(x, y, 0.3, 7, 7,
                        random.nextIntInRange(6, 8), squad, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 7, ownerIndex, 4031,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {50000});
                mission.setRequirement(50000, 7);
                mission.setFailureCost(20000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 3) {
                final int squad = 888885;
                // The largest fixed station: last count 8 to 10 with squad code 888885, a reward
                // of 70000 and a failure cost of 50000.
                int star = game.createStation(x, y, 0.5, 8, 7,
                        random.nextIntInRange(8, 10), squad, 0);
                Station starbase = game.getStation(star);
                MissionData mission;
                mission = new MissionData(game, 7, ownerIndex, 4041,
                        1, star, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {70000});
                mission.setRequirement(50000, 8);
                mission.setFailureCost(50000);
                mission.setLocation(starbase.getX(), starbase.getY());
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 4) {
                final int tunnels = 82;
                // The target argument is -1 rather than the id of any entity.
                MissionData mission = new MissionData(game, 7, ownerIndex, 4051,
                        tunnels, -1, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {80000});
                mission.setRequirement(50000, 7);
                mission.setFailureCost(40000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 5) {
                // The target is ten more than attacks won plus successful defenses so far, against
                // two more in the fleet branch.
                MissionData mission = new MissionData(game, 8, ownerIndex, 4061,
                        7, game.getEventTracker().getAttacksWon() + game.getEventTracker().getDefensesSuccessful() + 10,
                        2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {80000});
                mission.setRequirement(50000, 9);
                mission.setFailureCost(50000);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else if (scanDepth == 6) {
                MissionData mission = new MissionData(game, 1, ownerIndex, 4071,
                        100, 0, 2000);
                mission.setRewards(new int[] {ownerIndex},
                        new int[] {50000});
                mission.setFailureCost(0);
                provider.addMission(mission);
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(101);
            }
        }
        else if ((ownerIndex == 25) || (ownerIndex == 21) || (ownerIndex == 30) ||
                (ownerIndex == 27)) {
            // When the quest log cannot accept more, no spawn method runs, nothing further is
            // rolled or created, and 100 is returned.
            if (game.getQuestLog().canAcceptMore()) {
                spawnFleetEncounter(provider, ownerIndex);
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(100);
            }
        }
        else if ((ownerIndex == 22) || (ownerIndex == 24) ||
                (ownerIndex == 13) || (ownerIndex == 12)) {
            if (game.getQuestLog().canAcceptMore()) {
                // Faction 13 with slot 300 present bypasses the random missions. If slot 301 is
                // also present, a mission with no rewards, requirement or failure cost set is
                // added directly; otherwise the guard-fleet mission is built.
                if ((ownerIndex == 13) && (game.getQuestLog().findSlot(300) != null)) {
                    if (game.getQuestLog().findSlot(301) != null) {
                        provider.addMission(new MissionData(game, 10, ownerIndex, 50002,
                                5001, 0, 2002));
                    } else {
                        spawnGuardFleet(provider, ownerIndex);
                    }
                }
                else {
                    spawnSpecialEncounter(provider, ownerIndex);
                }
                // Once the capacity check passes, every path in this group reports 1, because each
                // spawn method loops until it has added a mission.
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(100);
            }
        }
        else if ((ownerIndex == 23) || (ownerIndex == 29) ||
                (ownerIndex == 26) || (ownerIndex == 28)) {
            if (game.getQuestLog().canAcceptMore()) {
                // spawnRandomEncounter only returns after adding a mission, so 1 here means one
                // mission was added.
                spawnRandomEncounter(provider, ownerIndex);
                result = new IdHolder(1);
            }
            else {
                result = new IdHolder(100);
            }
        }
        else {
            // Ids outside every branch, such as any id below 8 or from 14 to 20, get -1, and the
            // game state is left unchanged.
            result = new IdHolder(-1);
        }
        return result;
    }
}
