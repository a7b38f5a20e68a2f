package classical.gaming.EscapeToUnknown.items;

import java.util.ArrayList;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.core.CharacterStats;

public final class BuildingCatalog {
    private GameState gameState;

    private ResearchManager ResearchSystem;
    private Assets assets;
    private StatsFactory statsFactory;
    private CharacterStats currentStats;
    private ArrayList buildings;

    /**
     * The first entry with a matching id wins. Returns null when no id matches.
     */
    public final Object cloneById(int id) {
        for (int i = 0; i < buildings.size(); i++) {
            if (((Entity) buildings.get(i)).getId() == id) {
                return ((Entity) buildings.get(i)).clone();
            }
        }

        return null;
    }

    /**
     * Returns the catalog's own instance, not a copy, so changes to it affect later clones.
     * Returns null for an unknown id.
     */
    public final Entity findById(int id) {
        for (int i = 0; i < buildings.size(); i++) {
            if (((Entity) buildings.get(i)).getId() == id) {
                return (Entity) buildings.get(i);
            }
        }

        return null;
    }

    /**
     * Works on a fresh clone, so the catalog template keeps its own values.
     */
    public final Character resetById(int id) {
        Character entity = (Character) cloneById(id);

        // Enemies and bosses start at full health, with energy and stamina at 100, before
        // initialize runs.
        if (entity instanceof Enemy || entity instanceof Boss) {
            ((Sprite) entity).setHealth(((Sprite) entity).getMaxHealth());
            ((Sprite) entity).setEnergy(100.0F);
            ((Sprite) entity).setStamina(100.0F);
        }

        entity.initialize();
        return entity;
    }


    public final void updateAll() {
        for (int i = 0; i < buildings.size(); i++) {
            assets.load((Entity) buildings.get(i));
        }
    }

    /**
     * With all false, an entry reaches the plain add only if it is a Pickup and its index is
     * researched; with all true, every Pickup is added.
     */
    public final ArrayList getPickups(boolean all) {
        ArrayList pickups = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (!all && !isResearched(((Entity) buildings.get(i)).getIndex())
                    || !(buildings.get(i) instanceof Pickup)) {
                // Tokens with these ids are also listed once the matching item is unlocked
                if (buildings.get(i) instanceof Token) {
                    if (((Entity) buildings.get(i)).getId() == 50024 &&
                            gameState.getProgress().isUnlocked(5021)) {
                        pickups.add((Pickup) buildings.get(i));
                    } else if (((Entity) buildings.get(i)).getId() == 50014 &&
                            gameState.getProgress().isUnlocked(5023)) {
                        pickups.add((Pickup) buildings.get(i));
                    } else if (((Entity) buildings.get(i)).getId() == 50004 &&
                            gameState.getProgress().isUnlocked(5022)) {
                        pickups.add((Pickup) buildings.get(i));
                    }
                }
            } else {
                pickups.add((Pickup) buildings.get(i));
            }
        }

        return pickups;
    }

    public final ArrayList getObstacles() {
        ArrayList obstacles = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Wall) {
                obstacles.add((Structure) buildings.get(i));
            } else if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Wall) {
                obstacles.add((Structure) buildings.get(i));
            }

        }

        return obstacles;
    }

    public final ArrayList getTiles() {
        ArrayList tiles = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Trap) {
                // Trap is tested before Tile, so an entry matching both is added once, through
                // this branch.
                tiles.add((Trap) buildings.get(i));
            } else if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Tile) {
                tiles.add((Structure) buildings.get(i));
            }
        }

        return tiles;
    }

    /**
     * Unlike getPickups, this ignores research and token unlocks.
     */
    public final ArrayList getItems() {
        ArrayList weapons = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i) instanceof Pickup) {
                weapons.add((Pickup) buildings.get(i));
            }
        }

        return weapons;
    }

    /**
     * Returns every Sprite, researched or not.
     */
    public final ArrayList getScalables() {
        ArrayList scalables = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i) instanceof Sprite) {
                scalables.add((Sprite) buildings.get(i));
            }
        }

        return scalables;
    }

    public final ArrayList getSprites() {
        ArrayList sprites = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Projectile) {
                sprites.add((Projectile) buildings.get(i));
            }
        }

        return sprites;
    }

    public final ArrayList getMonsters() {
        ArrayList monsters = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Enemy) {
                monsters.add((Enemy) buildings.get(i));
            }
        }

        return monsters;
    }

    public final ArrayList getBosses() {
        ArrayList bosses = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((Entity) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Boss) {
                bosses.add((Boss) buildings.get(i));
            }
        }

        return bosses;
    }

    /**
     * Returns the backing list itself, so edits by callers change the catalog.
     */
    public final ArrayList getAll() {
        return this.buildings;
    }

    public final void reset() {
        populateBuildings();
    }

}
