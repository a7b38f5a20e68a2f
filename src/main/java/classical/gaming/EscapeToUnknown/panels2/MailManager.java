/*
 * Applies game-wide and per-faction changes by walking the systems in the shared GameState and
 * acting on the planet of each system that has one. Bulk methods filter planets by a null check
 * and, in some cases, by type, status or contacted flag, then call one adjust method per match;
 * id-based methods compare each planet's type with the given id. The event hooks turn battle, kill
 * and conquest notices into contact marks, reputation changes for four fixed factions and quest
 * completions. The only state held is the GameState reference and a RandomPicker.
 */
package classical.gaming.EscapeToUnknown.panels2;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;

public final class MailManager {

    /**
     * Used only by getRandomFaction to choose one index among the candidates.
     */
    private RandomPicker rng;
    private GameState gameState;

    public MailManager(GameState gameState) {
        // Set attributes:
        this.gameState = gameState;

        // Create random picker:
        this.rng = new RandomPicker();
    }

    /**
     * Returns a random planet among systems whose planet exists, has status 1 and is not of type
     * 888885. The candidates are collected first so the pick is drawn from the filtered list's
     * bounds, 0 to size - 1; with 3 candidates, for example, the picker gets the range 0..2.
     */
    public Faction getRandomFaction() {
        // Get all systems:
        ArrayList systems = gameState.getSystems();

        // Form sub list:
        ArrayList subList = new ArrayList();
        for (int i = 0; i < systems.size(); ++i) {
            if (((StarSystem) systems.get(i)).getPlanet() != null &&
                    ((StarSystem) systems.get(i)).getPlanet().getStatus() == 1 &&
                    ((StarSystem) systems.get(i)).getPlanet().getType() != 888885) {
                subList.add(((StarSystem) systems.get(i)).getPlanet());
            }
        }

        // Check size:
        if (subList.size() == 0) {
            // No planet qualifies, so callers must be ready for null instead of a faction.
            return null;
        }

        // Pick one:
        return (Faction) subList.get(rng.nextIntInRange(0, subList.size() - 1));
    }

    /**
     * addTechLevelToAll, addWealthLevelToAll and addPowerLevelToAll skip planets of type 888885.
     * addReputationToAll and addFavorToAll below apply to every planet.
     */
    public void addTechLevelToAll(double value) {
        // Each planet other than type 888885 gets value through adjustTier; systems without a
        // planet are skipped.
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType() != 888885) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustTier(value);
            }
        }
    }

    public void addWealthLevelToAll(double value) {
        // Same filter as addTechLevelToAll, but the value goes to adjustDefense.
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType() != 888885) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustDefense(value);
            }
        }
    }

    public void addPowerLevelToAll(double value) {
        // Same filter again, with the value passed to adjustLevel.
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType() != 888885) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustLevel(value);
            }
        }
    }

    public void addReputationToAll(int flag) {
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            // Every system with a planet gets flag through adjustWealth, type 888885 included.
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustWealth(flag);
            }
        }
    }

    public void addFavorToAll(int flag) {
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            // Passes flag to addResources, with true as the second argument, for every existing
            // planet whatever its type.
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().addResources(flag, true);
            }
        }
    }


    /**
     * Calls adjustLevel with value on each planet whose type equals factionId; if several systems
     * share that type each one changes, and nothing changes when no type matches.
     */
    public void setValueById(int factionId, double value) {
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType()
                            == factionId) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustLevel(value);
            }
        }
    }

    /**
     * Same matching as setValueById, but value goes to adjustTier.
     */
    public void addValueById(int factionId, double value) {
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType()
                            == factionId) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustTier(value);
            }
        }
    }

    /**
     * Each planet whose type equals factionId gets a fixed 0.1 through adjustDefense.
     */
    public void resetById(int factionId) {
        for (int i = 0; i < gameState.getSystems().size(); ++i) {
            if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType()
                            == factionId) {
                ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustDefense(0.1);
            }
        }
    }

    /**
     * factionIds and values are read as parallel arrays, so values must be at least as long as
     * factionIds or values[f] goes out of range. With ids {8, 9} and values {5, -3}, every type-8
     * planet gets adjustWealth(5) and every type-9 planet gets adjustWealth(-3); an id listed
     * twice applies its change twice.
     */
    public void setValuesByIds(int[] factionIds, int[] values) {
        for (int f = 0; f < factionIds.length; ++f) {
            for (int i = 0; i < gameState.getSystems().size(); ++i) {
                if (((StarSystem) gameState.getSystems().get(i)).getPlanet() != null &&
                        ((StarSystem) gameState.getSystems().get(i)).getPlanet().getType()
                                == factionIds[f]) {
                    ((StarSystem) gameState.getSystems().get(i)).getPlanet().adjustWealth(values[f]);
                }
            }
        }
    }

    /**
     * Sends the same value to adjustWealth on the factions returned by getFaction for ids 11, 9, 8
     * and 10, in that order.
     */
    public void addRebelReputation(int value) {
        gameState.getFaction(11).adjustWealth(value);
        gameState.getFaction(9).adjustWealth(value);
        gameState.getFaction(8).adjustWealth(value);
        gameState.getFaction(10).adjustWealth(value);
    }

    /**
     * The races' answers to the player's battles (BattleScreen). A battle begins against this
     * race: its faction, if it has one, now knows the player.
     */
    public void onBattleStarted(int race) {
        Faction faction = gameState.getFaction(race);
        // The contact mark is set only when getFaction returns a faction; a null result leaves
        // state unchanged.
        if (faction != null) {
            faction.markContacted();
        }
    }

    /** A unit of a rebel (888885) garrison destroyed: the rebel factions take it badly. */
    public void onRebelKilled() {
        // Applies -500 to each of the four factions in addRebelReputation.
        addRebelReputation(-500);
    }

    /**
     * A guarded system or a mission station (by its id) was taken from this race: the quest log's
     * missions aimed at that target are reached.
     */
    public void onSystemConquered(int targetId, int race) {
        // Completion is keyed on targetId through the quest log's completeByTarget.
        gameState.getQuestLog().completeByTarget(targetId);
    }

    /**
     * sender must not be null, because its type is read first. The sender's diplomatic status
     * decides which side advances. A diplomatic sender runs runWarTurns on each contacted,
     * status-1 planet that is also diplomatic; any other sender runs it on each contacted,
     * status-1 planet that is not.
     */
    public void fireEvents(Faction sender) {
        if (Faction.isDiplomaticType(sender.getType())) {
            // Get all systems:
            ArrayList systems = gameState.getSystems();
            for (int i = 0; i < systems.size(); ++i) {
                if (((StarSystem) systems.get(i)).getPlanet() != null &&
                        ((StarSystem) systems.get(i)).getPlanet().isContacted() &&
                        ((StarSystem) systems.get(i)).getPlanet().getStatus() == 1 &&
                        Faction.isDiplomaticType(((StarSystem) systems.get(i)).getPlanet().getType())) {
                    ((StarSystem) systems.get(i)).getPlanet().runWarTurns();
                }
            }
        } else {
            // Get all systems:
            ArrayList systems = gameState.getSystems();
            for (int i = 0; i < systems.size(); ++i) {
                if (((StarSystem) systems.get(i)).getPlanet() != null &&
                        ((StarSystem) systems.get(i)).getPlanet().isContacted() &&
                        ((StarSystem) systems.get(i)).getPlanet().getStatus() == 1 &&
                        !Faction.isDiplomaticType(((StarSystem) systems.get(i)).getPlanet().getType())) {
                    ((StarSystem) systems.get(i)).getPlanet().runWarTurns();
                }
            }
        }
    }

}
