/*
 * Decides whether a mission's goal has been met and, unless only checking, applies the mission's
 * costs and completion effects. tryComplete dispatches on the mission type, reads the matching
 * stats, counters, factions, colonies or map data from the shared GameState, and sets isComplete
 * when the goal holds; some types also consume resources, population, ships or buildings at that
 * point. With _checkOnly set, each branch returns "<Quest completed>" as soon as its goal holds,
 * before its own writes and before the shared completion block. Otherwise a completed mission runs
 * that block (counters, tracker, RewardGranter, diplomacy values, message) and leaves the quest
 * log last; the method returns the mission's long text, or null when the goal is unmet or the type
 * is not handled.
 */
package classical.gaming.EscapeToUnknown.quest;

import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.attacks.Attack;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.loot.PirateFaction;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;

/**
 * Public Interface:
 *
 *    // Constructor(s)
 *    public QuestCompleter(GameState _game);
 *
 *    // Public Methods
 *    public String tryComplete(MissionData _mission, boolean _checkOnly);
 *
 *
 */

public final class QuestCompleter {
    // Private Internal Game State Reference and Subsystems
    private GameState game;
    /**
     * Built in the constructor over the same GameState, so rewards land in the state this class
     * reads its conditions from.
     */
    private RewardGranter rewards;

    /**
     * The game reference must be set before the RewardGranter is built, because the granter is
     * handed that same reference.
     */
    public QuestCompleter(GameState _game) {
        game = _game;
        rewards = new RewardGranter(game);
    }

    /**
     * Nothing is cached between calls: a probe with _checkOnly true followed by a call with false
     * re-evaluates the goal against the state at the second call, so a goal met at probe time can
     * fail later.
     */
    public final String tryComplete(MissionData _mission, boolean _checkOnly) {
        MissionData event = _mission;
        boolean isComplete = false;
        // Stays null unless the shared completion block runs, so an unmet goal, an unhandled type
        // or a check-only miss all yield null.
        String questText = null;



        // Type 200 has no condition at all: it completes every time it is tried.
        if (200 == event.getType()) {
            if (_checkOnly) {
                return "<Quest completed>";
            }
            isComplete = true;
        } else if (10 == event.getType()) {
            // The amount is the threshold and the argument selects which stat is tested; for
            // example argument 3 with amount 50 needs shield at least 50, and on completion
            // removeResource(3, 50) takes that same quantity back.
            int needed = event.getAmount();
            if ((event.getArgument() == 1) && (game.getStatsFactory().getAttack() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 2) && (game.getStatsFactory().getHp() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 3) && (game.getStatsFactory().getShield() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 4) && (game.getStatsFactory().getArmor() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 5) && (game.getStatsFactory().getSpeed() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 6) && (game.getStatsFactory().getRange() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 7) && (game.getStatsFactory().getFuel() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 8) && (game.getStatsFactory().getCost() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 20) && (game.getStatsFactory().getWorkers() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 21) && (game.getStatsFactory().getScientists() >= needed)) {
                isComplete = true;
            } else if ((event.getArgument() == 22) && (game.getStatsFactory().getPilots() >= needed)) {
                isComplete = true;
            }
            // An argument not in the list above matches no branch, so isComplete stays false and
            // the mission never completes.
            if (isComplete) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getStatsFactory().removeResource(event.getArgument(), needed);
            }
        } else if (19 == event.getType()) {
            // Type 19 pays its argument out of the cost stat; with cost 120 and argument 100 the
            // goal holds and cost drops to 20, while cost 99 fails and nothing is taken.
            if (game.getStatsFactory().getCost() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getStatsFactory().setCost(game.getStatsFactory().getCost() - event.getArgument());
                isComplete = true;
            }
        } else if (5000 == event.getType()) {
            // Same payment as type 19, but the slot is unlocked only after the cost has been
            // deducted.
            if (game.getStatsFactory().getCost() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getStatsFactory().setCost(game.getStatsFactory().getCost() - event.getArgument());
                game.getQuestLog().unlockSlot(301);
                isComplete = true;
            }
        } else if (20 == event.getType()) {
            // Workers are spent directly through the setter, so a worker count of 8 with argument
            // 5 leaves 3.
            if (game.getStatsFactory().getWorkers() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getStatsFactory().setWorkers(game.getStatsFactory().getWorkers() - event.getArgument());
                isComplete = true;
            }
        } else if (25 == event.getType()) {
            // Population is consumed here through removePopulation, unlike type 120 which only
            // tests the same stat and leaves it unchanged.
            if (game.getStatsFactory().getPopulation() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getStatsFactory().removePopulation(event.getArgument());
                isComplete = true;
            }
        } else if (1 == event.getType()) {
            // The goal holds when the station lookup for the argument returns null.
            if (game.getStation(event.getArgument()) == null) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (2 == event.getType()) {
            // Same null-station test as type 1; only the faction call differs.
            if (game.getStation(event.getArgument()) == null) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                // Beyond type 1, this reveals faction 13 (the Guardians) before completion is granted.
                game.getFaction(13).surrender();

                isComplete = true;
            }
        } else if (3 == event.getType()) {
            // Types 3, 4, 5 and the later tracker types compare a running counter from the event
            // tracker with the argument and consume nothing.
            if (game.getEventTracker().getRebelBasesDefeated() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (5 == event.getType()) {
            if (game.getEventTracker().getFactionsEnslaved() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (6 == event.getType()) {
            // The argument is used as a faction id; the goal holds when that faction's status is
            // any one of 11, 12 or 13.
            Faction f =
                game.getFaction(event.getArgument());

            if ((f.getStatus() == 11) ||
                (f.getStatus() == 12) ||
                (f.getStatus() == 13)) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (5002 == event.getType()) {
            // The first test is the same status check as type 6 on the argument's faction.
            Faction f =
                game.getFaction(event.getArgument());

            if ((f.getStatus() == 11) ||
                (f.getStatus() == 12) ||
                (f.getStatus() == 13)) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }

            // This second test runs independently of the first, so either one alone completes the
            // mission; a null fleet on faction 13 skips it, and the fleet is read twice, once into
            // current and once again in the condition.
            MissionData current = game.getFaction(13).getFleet();

            if ((current != null) && ((current.getType() == 5000) || (game.getFaction(13).getFleet().getType() == 5001))) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (4 == event.getType()) {
            if (game.getEventTracker().getOutpostsDefeated() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (31 == event.getType()) {
            // Only activated missions complete, and completing one takes 50000.0 from the wealth
            // of the faction whose id is the argument.
            if (event.isActivated()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getFaction(event.getArgument()).adjustWealth(-50000.0);
                isComplete = true;
            }
        } else if (12 == event.getType()) {
            // Types 12, 13 and 40 depend only on the mission's own activation flag and change
            // nothing else in their branch.
            if (event.isActivated()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (13 == event.getType()) {
            if (event.isActivated()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (40 == event.getType()) {
            if (event.isActivated()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (32 == event.getType()) {
            // Here the argument is a list index into the systems, not a system id as in type 61,
            // so an argument outside the list size throws instead of failing quietly.
            if ((game.getSystems().get(event.getArgument())).isAccessible()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (50 == event.getType()) {
            // The amount names the ship kind and the argument the count; on completion exactly
            // that count of that kind is removed.
            if (game.getStatsFactory().countShips(event.getAmount()) >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getStatsFactory().removeShips(event.getAmount(), event.getArgument());
                isComplete = true;
            }
        } else if (51 == event.getType()) {
            // Mirrors type 50 for home colony buildings: the amount is the building kind and the
            // argument the required count, passed on together to depleteOneOf.
            if (game.getHomeColony().countBuildings(event.getAmount()) >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                game.getHomeColony().depleteOneOf(event.getAmount(), event.getArgument());
                isComplete = true;
            }
        } else if (41 == event.getType()) {
            // Types 41, 60 and 81 count across the star map and compare the count with the
            // argument.
            if (game.getStarMap().countSuperstarsTaken() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (60 == event.getType()) {
            if (game.getStarMap().countLiberatedSystems() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (61 == event.getType()) {
            // Systems are matched by id here; once a match satisfies the test the loop stops, and
            // if no system carries the argument's id the goal is never met.
            for (int x = 0; x < game.getSystems().size(); x++) {
                if ((game.getSystems().get(x)).getId() == event.getArgument()) {
                    // The core test accepts any of three states: no core, a finished core, or a
                    // core whose total weight is zero.
                    if (((game.getSystems().get(x)).getCore() == null) ||
                        ((game.getSystems().get(x)).getCore().isFinished()) ||
                        ((game.getSystems().get(x)).getCore().getTotalWeight() == 0)) {
                        if (_checkOnly) {
                            return "<Quest completed>";
                        }
                        isComplete = true;
                        break;
                    }
                }
            }
        } else if (70 == event.getType()) {
            if (game.getResearch().isCompleted(event.getArgument())) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (72 == event.getType()) {
            if (game.getEventTracker().getResearchLost() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (73 == event.getType()) {
            if (game.getEventTracker().getSpecialShipsFound() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (80 == event.getType()) {
            // Doubles are used so the ratio below is not cut down by integer division.
            double total = 0;
            double invented = 0;

            for (int x = 0; x < game.getStarMap().getSystems().size(); x++) {
                if ((game.getStarMap().getSystems().get(x)).isExplored()) {
                    invented++;
                }
                total++;
            }
            // Make percentage
            invented = (invented / total) * 100;

            // The argument is a percentage, so 3 explored out of 8 gives 37.5, which fails an
            // argument of 40 and passes 35; with no systems at all the ratio is 0 over 0, which is
            // NaN, and NaN compares false, so the goal is not met.
            if (invented >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (110 == event.getType()) {
            // Only contacted planets are counted, and systems without a planet are skipped.
            int developed = 0;

            for (int x = 0; x < game.getStarMap().getSystems().size(); x++) {
                if ((game.getStarMap().getSystems().get(x)).getPlanet() != null) {
                    if ((game.getStarMap().getSystems().get(x)).getPlanet().isContacted()) {
                        int type = (game.getStarMap().getSystems().get(x)).getPlanet().getType();

                        // Planet types 8 through 13 fall into empty branches and are left out of
                        // the count; every other contacted type adds one.
                        if (type == 12) {
                        } else if (type == 13) {
                        } else if (type == 10) {
                        } else if (type == 8) {
                        } else if (type == 9) {
                        } else if (type == 11) {
                        } else {
                            developed++;
                        }
                    }
                }
            }
            if (developed >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (112 == event.getType()) {
            // Both factions 13 and 12 must report contact; either one alone is not enough.
            boolean firstPacified = game.getFaction(13).isContacted();
            boolean secondPacified = game.getFaction(12).isContacted();

            if (firstPacified && secondPacified) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (111 == event.getType()) {
            boolean factionsFolded = false;
            int type = event.getArgument();

            // Every entry in the faction list is cast to PirateFaction; the loop does not break on
            // a match, so when not checking it scans to the end, while a check-only call returns
            // at the first disbanded faction with the argument's id.
            for (int x = 0; x < game.getFactions().getFactions().size(); x++) {
                if (((PirateFaction) game.getFactions().getFactions().get(x)).getFactionId() == type) {
                    if (((PirateFaction) game.getFactions().getFactions().get(x)).isDisbanded()) {
                        factionsFolded = true;
                        if (_checkOnly) {
                            return "<Quest completed>";
                        }
                    }
                }
            }

            if (factionsFolded) {
                isComplete = true;
            }
        } else if (90 == event.getType()) {
            int toughBuilted = 0;
            int freedomBuilted = 0;

            // Each home colony building is counted at most once, as id 120 or else id 110.
            for (int x = 0; x < game.getHomeColony().getBuildings().size(); x++) {
                if (((Unit) game.getHomeColony().getBuildings().get(x)).getId() == 120) {
                    toughBuilted++;
                } else if (((Unit) game.getHomeColony().getBuildings().get(x)).getId() == 110) {
                    freedomBuilted++;
                }
            }

            // The same argument applies to both defence types. An argument of 2 needs two buildings
            // of id 120 and two of id 110 in the home colony.
            if ((toughBuilted >= event.getArgument()) && (freedomBuilted >= event.getArgument())) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (94 == event.getType()) {
            int toughBuilted = 0;
            int freedomBuilted = 0;

            for (int x = 0; x < game.getHomeColony().getBuildings().size(); x++) {
                // Same counting pattern as type 90, over ids 121 and 111.
                if (((Unit) game.getHomeColony().getBuildings().get(x)).getId() == 121) {
                    toughBuilted++;
                } else if (((Unit) game.getHomeColony().getBuildings().get(x)).getId() == 111) {
                    freedomBuilted++;
                }
            }

            // The same threshold applies to both counts, here for building ids 121 and 111.
            if ((toughBuilted >= event.getArgument()) && (freedomBuilted >= event.getArgument())) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (92 == event.getType()) {
            boolean killed = false;
            int counter = 0;

            // The counter runs across all systems, so colonies with mining items in different
            // systems add up toward the threshold.
            for (int x = 0; x < game.getSystems().size(); x++) {
                Colony p = null;

                // Every cell is cast to Colony; the killed flag lets the outer loop stop once the
                // inner loop has found enough.
                for (int y = 0; y < (game.getSystems().get(x)).getCells().size(); y++) {
                    p = (Colony) (game.getSystems().get(x)).getCells().get(y);
                    if (p.hasMiningItems()) {
                        counter++;
                        // The count is only tested right after a colony with a mining facility is
                        // found. An argument of 0 or less therefore still needs at least one such
                        // colony before the quest completes.
                        if (counter >= event.getArgument()) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            killed = true;
                            isComplete = true;
                            break;
                        }
                    }
                }
                if (killed) {
                    break;
                }
            }
        } else if (93 == event.getType()) {
            boolean killed = false;
            int counter = 0;

            // The counter here tracks colonies with energy items and is shared across all systems,
            // as in type 92.
            for (int x = 0; x < game.getSystems().size(); x++) {
                Colony p = null;

                for (int y = 0; y < (game.getSystems().get(x)).getCells().size(); y++) {
                    p = (Colony) (game.getSystems().get(x)).getCells().get(y);

                    if (p.hasEnergyItems()) {
                        counter++;
                        // As with type 92, at least one colony with a trade facility must be found
                        // before the threshold is tested, whatever the argument.
                        if (counter >= event.getArgument()) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            killed = true;
                            isComplete = true;
                            break;
                        }
                    }
                }
                if (killed) {
                    break;
                }
            }
        } else if (120 == event.getType()) {
            // Population is only compared here; nothing is removed, in contrast with type 25.
            if (game.getStatsFactory().getPopulation() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (130 == event.getType()) {
            // The argument is a faction id and only the subjugation flag is tested.
            if (game.getFaction(event.getArgument()).isSubjugated()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (91 == event.getType()) {
            boolean got = false;
            Colony port = game.getHomeColony();

            // A building matches either by exact id equal to the argument, or by id inside the
            // inclusive range from amount to extra; with amount 200 and extra 210, id 205 matches
            // while id 211 does not.
            for (int x = 0; x < port.getBuildings().size(); x++) {
                if (((Unit) port.getBuildings().get(x)).getId() == event.getArgument()) {
                    if (_checkOnly) {
                        return "<Quest completed>";
                    }
                    got = true;
                } else {
                    if (((Unit) port.getBuildings().get(x)).getId() >= event.getAmount()) {
                        if (((Unit) port.getBuildings().get(x)).getId() <= event.getExtra()) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            got = true;
                        }
                    }
                }
                // The loop stops at the first matching building, since one is enough.
                if (got) {
                    break;
                }
            }
            if (got) {
                isComplete = true;
            }
        } else if (81 == event.getType()) {
            if (game.getStarMap().countVisited() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (140 == event.getType()) {
            Colony port = null;

            // A colony must have military items and a research level at least the argument; the
            // break here leaves only the inner loop, so the outer loop keeps scanning the
            // remaining systems, which cannot undo isComplete once set.
            for (int x = 0; x < game.getSystems().size(); x++) {
                for (int y = 0; y < (game.getSystems().get(x)).getCells().size(); y++) {
                    port = (Colony) (game.getSystems().get(x)).getCells().get(y);

                    if (port.hasMilitarItems()) {
                        if (port.getResearchLevel() >= event.getArgument()) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            isComplete = true;
                            break;
                        }
                    }
                }
            }
        } else if (141 == event.getType()) {
            Colony port = null;

            for (int x = 0; x < game.getSystems().size(); x++) {
                for (int y = 0; y < (game.getSystems().get(x)).getCells().size(); y++) {
                    port = (Colony) (game.getSystems().get(x)).getCells().get(y);

                    if (port.getResourceAmountOfType(event.getArgument()) > 0) {
                        if (port.hasMiningItems()) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            isComplete = true;
                            // As in type 140, only the inner loop is left here. Any one colony
                            // holding a deposit of the argument's resource and a mining facility
                            // completes the quest.
                            break;
                        }
                    }
                }
            }
        } else if (114 == event.getType()) {
            // Systems without a planet are skipped; any one planet whose threat value reaches the
            // argument completes the mission.
            for (int x = 0; x < game.getSystems().size(); x++) {
                if ((game.getSystems().get(x)).getPlanet() != null) {
                    if ((game.getSystems().get(x)).getPlanet().getThreatInt() >= event.getArgument()) {
                        if (_checkOnly) {
                            return "<Quest completed>";
                        }
                        isComplete = true;
                        break;
                    }
                }
            }
        } else if (115 == event.getType()) {
            for (int x = 0; x < game.getSystems().size(); x++) {
                if ((game.getSystems().get(x)).getPlanet() != null) {
                    if ((game.getSystems().get(x)).getPlanet().getThreatInt() >= event.getArgument()) {
                        // Type 115 adds a group test of 51 to the threat test, and type 116 below
                        // uses group 50 in the same way.
                        if ((game.getSystems().get(x)).getPlanet().getGroup() == 51) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            isComplete = true;
                            break;
                        }
                    }
                }
            }
        } else if (116 == event.getType()) {
            for (int x = 0; x < game.getSystems().size(); x++) {
                if ((game.getSystems().get(x)).getPlanet() != null) {
                    if ((game.getSystems().get(x)).getPlanet().getThreatInt() >= event.getArgument()) {
                        if ((game.getSystems().get(x)).getPlanet().getGroup() == 50) {
                            if (_checkOnly) {
                                return "<Quest completed>";
                            }
                            isComplete = true;
                            break;
                        }
                    }
                }
            }
        } else if (113 == event.getType()) {
            // Types 113 and 150 compare event tracker counters with the argument like the other
            // counter types.
            if (game.getEventTracker().getFavorsUsed() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (150 == event.getType()) {
            if (game.getEventTracker().getTopEventsCompleted() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (160 == event.getType()) {
            // The four factions are looked up by fixed ids and all of them must be subjugated.
            Faction faction11 = game.getFaction(11);
            Faction faction9 = game.getFaction(9);
            Faction faction8 = game.getFaction(8);
            Faction faction10 = game.getFaction(10);

            if (faction11.isSubjugated() && faction9.isSubjugated() && faction8.isSubjugated() && faction10.isSubjugated()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (180 == event.getType()) {
            // The bonus is added as a percentage and the product is truncated to int: a base of
            // 200 with a bonus of 25 gives 1.25 times 200, which is 250, while a base of 3 with a
            // bonus of 10 gives 3.3, which truncates to 3.
            int baseIncome = game.getCharacterStats().getBaseHealth();

            // Base income raised by the bonus percentage
            if ((int) ((game.getCharacterStats().computeHealth() + 100.0) / 100.0 * baseIncome) >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (82 == event.getType()) {
            // The goal holds when no system both has a core and a size class above 10 while being
            // inaccessible; an empty system list therefore completes at once.
            boolean stillGuarded = false;

            for (int x = 0; x < game.getSystems().size(); x++) {
                if (((game.getSystems().get(x)).getCore() != null) &&
                    ((game.getSystems().get(x)).getSizeClass() > 10) &&
                    !(game.getSystems().get(x)).isAccessible()) {
                    stillGuarded = true;
                }
            }
            if (!stillGuarded) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (74 == event.getType()) {
            if (game.getEventTracker().getTechsResearched() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (75 == event.getType()) {
            if (game.getEventTracker().getShipsBuilt() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (7 == event.getType()) {
            // Won attacks and successful defences are summed, so 4 of one and 3 of the other meet
            // an argument of 7.
            if (game.getEventTracker().getAttacksWon() + game.getEventTracker().getDefensesSuccessful() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (11 == event.getType()) {
            // Types 11 and 42 compare their tracker counters with the argument and consume
            // nothing.
            if (game.getEventTracker().getKillPoints() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (42 == event.getType()) {
            if (game.getEventTracker().getSystemsExplored() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (8 == event.getType()) {
            boolean got = false;
            Attack a = null;

            // The argument is compared with each active attack's start time; the goal holds only
            // when no active attack has that start time, so an empty attack list completes at
            // once.
            for (int x = 0; x < game.getAttackManager().getActiveAttacks().size(); x++) {
                a = (Attack) game.getAttackManager().getActiveAttacks().get(x);
                if (a.startTime == event.getArgument()) {
                    got = true;
                }
            }
            if (!got) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (9 == event.getType()) {
            // The amount picks the destroyed kind and the comparison is strict, so an argument of
            // 5 needs 6 destroyed; an amount not listed here leaves the goal unmet.
            if (event.getAmount() == 100007) {
                if (game.getEventTracker().getDestroyedCount(100007) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100002) {
                if (game.getEventTracker().getDestroyedCount(100002) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100006) {
                if (game.getEventTracker().getDestroyedCount(100006) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100005) {
                if (game.getEventTracker().getDestroyedCount(100005) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100001) {
                if (game.getEventTracker().getDestroyedCount(100001) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100008) {
                if (game.getEventTracker().getDestroyedCount(100008) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100003) {
                if (game.getEventTracker().getDestroyedCount(100003) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100004) {
                if (game.getEventTracker().getDestroyedCount(100004) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100015) {
                if (game.getEventTracker().getDestroyedCount(100015) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100012) {
                if (game.getEventTracker().getDestroyedCount(100012) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100014) {
                if (game.getEventTracker().getDestroyedCount(100014) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100013) {
                if (game.getEventTracker().getDestroyedCount(100013) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100011) {
                if (game.getEventTracker().getDestroyedCount(100011) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100016) {
                if (game.getEventTracker().getDestroyedCount(100016) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100017) {
                if (game.getEventTracker().getDestroyedCount(100017) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100025) {
                if (game.getEventTracker().getDestroyedCount(100025) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100022) {
                if (game.getEventTracker().getDestroyedCount(100022) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100024) {
                if (game.getEventTracker().getDestroyedCount(100024) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100023) {
                if (game.getEventTracker().getDestroyedCount(100023) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100027) {
                if (game.getEventTracker().getDestroyedCount(100027) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100026) {
                if (game.getEventTracker().getDestroyedCount(100026) > event.getArgument()) {
                    isComplete = true;
                }
            } else if (event.getAmount() == 100021) {
                if (game.getEventTracker().getDestroyedCount(100021) > event.getArgument()) {
                    isComplete = true;
                }
            }
            // Unlike most branches, the check-only return is taken after the whole selection, once
            // isComplete is known.
            if (isComplete) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
            }
        } else if (170 == event.getType()) {
            // The argument picks a goods category from 1 to 8 and extra is the threshold; separate
            // ifs are used, but only one can match since the argument has a single value, and any
            // other argument never completes.
            if (event.getArgument() == 1) {
                if (game.getEventTracker().getGoodsSold(1) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 2) {
                if (game.getEventTracker().getGoodsSold(2) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 3) {
                if (game.getEventTracker().getGoodsSold(3) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 4) {
                if (game.getEventTracker().getGoodsSold(4) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 5) {
                if (game.getEventTracker().getGoodsSold(5) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 6) {
                if (game.getEventTracker().getGoodsSold(6) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 7) {
                if (game.getEventTracker().getGoodsSold(7) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 8) {
                if (game.getEventTracker().getGoodsSold(8) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (isComplete) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
            }
        } else if (171 == event.getType()) {
            // Same layout as type 170, counting goods bought instead of goods sold.
            if (event.getArgument() == 1) {
                if (game.getEventTracker().getGoodsBought(1) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 2) {
                if (game.getEventTracker().getGoodsBought(2) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 3) {
                if (game.getEventTracker().getGoodsBought(3) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 4) {
                if (game.getEventTracker().getGoodsBought(4) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 5) {
                if (game.getEventTracker().getGoodsBought(5) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 6) {
                if (game.getEventTracker().getGoodsBought(6) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 7) {
                if (game.getEventTracker().getGoodsBought(7) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 8) {
                if (game.getEventTracker().getGoodsBought(8) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (isComplete) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
            }
        } else if (151 == event.getType()) {
            // Same layout again, counting goods collected.
            if (event.getArgument() == 1) {
                if (game.getEventTracker().getGoodsCollected(1) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 2) {
                if (game.getEventTracker().getGoodsCollected(2) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 3) {
                if (game.getEventTracker().getGoodsCollected(3) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 4) {
                if (game.getEventTracker().getGoodsCollected(4) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 5) {
                if (game.getEventTracker().getGoodsCollected(5) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 6) {
                if (game.getEventTracker().getGoodsCollected(6) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 7) {
                if (game.getEventTracker().getGoodsCollected(7) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (event.getArgument() == 8) {
                if (game.getEventTracker().getGoodsCollected(8) >= event.getExtra()) {
                    isComplete = true;
                }
            }
            if (isComplete) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
            }
        } else if (33 == event.getType()) {
            // This branch compares the amount, not the argument, against the distance travelled.
            if (game.getEventTracker().getDistanceTraveled() >= event.getAmount()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (34 == event.getType()) {
            // The count of discovered modules is compared with the argument.
            if (game.getModuleCatalog().getDiscoveredModules().size() >= event.getArgument()) {
                if (_checkOnly) {
                    return "<Quest completed>";
                }
                isComplete = true;
            }
        } else if (100 == event.getType()) {
            // Type 100 has no condition: a check-only call returns here before the decision is
            // counted, and otherwise the target faction's status is set to 10 and the mission
            // completes.
            Faction f = game.getFaction(event.getTargetId());

            if (_checkOnly) {
                return "<Quest completed>";
            }
            game.getEventTracker().countDecision();

            f.setStatus(10);
            isComplete = true;
        }

        // Completion steps run in this order: stats, map marker, reward, route influence, reward
        // and bonus influence, target influence, message, dissolution, and finally the removal
        // from the log. Route influence needs both ids and weights to be present.
        if (isComplete) {
            // Every completion, whatever its type, passes through this block once, so the
            // completed-quest counter rises by exactly one per completed mission.
            game.getEventTracker().addCompletedQuest();
            game.getTracker().onLocationChanged(event);
            rewards.applyEventReward(event);

            // Both arrays must be present for route influence, and the weights array needs at
            // least one element because only its first entry feeds the faction below.
            if ((event.getRouteIds() != null) && (event.getRouteWeights() != null)) {
                game.getDiplomacy().setValuesByIds(event.getRouteIds(), event.getRouteWeights());
                Faction f = game.getFaction(event.getTargetId());

                // A quarter of the first weight is truncated to int before it is added, so a
                // weight of 100 gives 25 and a weight of 3 gives 0.
                f.addResources((int) (event.getRouteWeights()[0] * 0.25), true);
            }

            // The reward sets the value and the bonus adds to it, both using the same value and
            // step; when both flags are set, the set runs first and the add builds on it.
            if (event.hasReward()) {
                game.getDiplomacy().setValueById(event.getRewardValue(), event.getRewardStep());
            }

            if (event.hasBonus()) {
                game.getDiplomacy().addValueById(event.getRewardValue(), event.getRewardStep());
            }

            // The target's value is set, raised, and then reset, in that order, so whatever
            // resetById leaves is the final state for the target id.
            game.getDiplomacy().setValueById(event.getTargetId(), 0.1);
            game.getDiplomacy().addValueById(event.getTargetId(), 0.1);
            game.getDiplomacy().resetById(event.getTargetId());

            game.showMessage("Quest completed.", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, false);

            // Only missions of kind 2000 or 2002 end the target faction's encounter; other kinds
            // leave it running.
            if ((event.getKind() == 2000) || (event.getKind() == 2002)) {
                game.getFaction(event.getTargetId()).endEncounter();
            }

            // Concatenating with an empty string means a null long text comes back as the string
            // "null" rather than as null.
            questText = "" + event.getLongText();
            // The mission leaves the log last, after every reward and state change.
            game.getQuestLog().removeMission(event.getStartTime());
        }
        // Null here means not completed; a completed, non-check call returns the mission text
        // instead.
        return questText;
    }

}
