/*
 * Lets the player pick a target and places a camp for it on the star map. performEffect lists
 * every contacted faction other than this one that is at war, or at peace and able to interact. It
 * adds every pirate faction after them and shows the whole list in a ListMenu. The chosen id comes
 * back to applyChoice through the Favor listener methods, while -1 refunds the cost through
 * cancel. applyChoice decides whether the id is a pirate by asking the pirate faction list whether
 * it holds that id. It then derives the camp's size, level and strength, either from pirate base
 * values raised by clock progress or from the target faction's own stats.
 */
package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.loot.PirateFaction;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

/**
 * Favor that reveals a secret faction outpost location.
 * Player selects a target faction or pirate group,
 * and a camp is revealed.
 * Destroying the camp weakens the target faction.
 */
public final class RevealOutpostFavor extends Favor {

    /**
     * Constructor
     *
     * @param game game state
     * @param panel assets panel
     * @param context audio controller
     * @param planet star system
     * @param originX dialog origin X
     * @param originY dialog origin Y
     */
    public RevealOutpostFavor(GameState game, Assets panel,
        AudioController context, StarSystem planet,
        int originX, int originY) {

        super(game, panel, context, planet, originX, originY);
    }

    /**
     * Returns faction icon based on faction type
     *
     * @param type faction id
     * @return icon bitmap
     */
    private Bitmap getIcon(int type) {

        // This maps the faction types 8–13 and 21–30, and the three pirate ids, to icon fields of
        // the panel. Any other id yields null, which leaves that menu row with a null icon.
        return 8 == type ? this.panel.rebelsMain :
            9 == type ? this.panel.rebelsFanatic :
                10 == type ? this.panel.rebelsOrderXan :
                    11 == type ? this.panel.rebelsFactium :
                        12 == type ? this.panel.alienTraders :
                            13 == type ? this.panel.alienGuardians :
                                21 == type ? this.panel.alienAndroid :
                                    22 == type ? this.panel.alienAndroidHeavy :
                                        23 == type ? this.panel.alienBlinky :
                                            24 == type ? this.panel.alienCrystalloids :
                                                25 == type ? this.panel.alienEvilMechanic :
                                                    26 == type ? this.panel.alienGray :
                                                        27 == type ? this.panel.alienLizards :
                                                            28 == type ? this.panel.alienSlimy :
                                                                29 == type ? this.panel.alienEnergyBeing :
                                                                    30 == type ? this.panel.alienEvilPredator :
                                                                        888882 == type ? this.panel.pirateIcon1 :
                                                                            888883 == type ? this.panel.pirateIcon2 :
                                                                                888884 == type ? this.panel.pirateIcon3 : null;
    }

    /**
     * Applies selected target and spawns camp
     *
     * @param id target id
     * @param id2 unused secondary value
     */
    @Override
    protected final void applyChoice(int id, int id2) {

        // These defaults only matter for pirate ids that do not overwrite them. Id 888882 keeps
        // level 3, and id 888884 keeps size 4. Every case assigns strength.
        int size = 4;
        int level = 3;
        int strength;

        // pirate outpost

        if (this.game.getFactions().hasFaction(id)) {

            // base values per pirate outpost

            switch (id) {
                // This pirate id starts from the smallest camp: size 2 and level 3.
                case 888882:
                    size = 2;
                    strength = this.helper.nextIntInRange(1, 3);
                    break;

                case 888883:
                    strength = this.helper.nextIntInRange(2, 4);
                    level = 4;
                    size = 3;
                    break;

                case 888884:
                    strength = this.helper.nextIntInRange(3, 4);
                    level = 5;
                    break;

                // A pirate id other than the three known ones starts from all zeros, so only the
                // progress steps below can raise it.
                default:
                    strength = 0;
                    size = 0;
                    level = 0;
                    break;
            }

            // upgrade in steps above 40, 60, 75, 85 and 95 percent influence

            if (this.game.getClock().getProgress() > 40.0) {
                // There are five independent thresholds, and each adds one to all three values.
                // The tests are strictly greater, so a progress of exactly 40 adds nothing. At
                // progress 80 three steps pass, so id 888883 becomes level 7, size 6, and its
                // rolled strength plus 3.
                level++;
                size++;
                strength++;
            }

            if (this.game.getClock().getProgress() > 60.0) {
                level++;
                size++;
                strength++;
            }

            if (this.game.getClock().getProgress() > 75.0) {
                level++;
                size++;
                strength++;
            }

            if (this.game.getClock().getProgress() > 85.0) {
                level++;
                size++;
                strength++;
            }

            if (this.game.getClock().getProgress() > 95.0) {
                level++;
                size++;
                strength++;
            }

            // clamp values

            if (level > 10) {
                // All three values are capped at 10 after the steps, but no lower bound is applied
                // in this branch.
                level = 10;
            }

            if (size > 10) {
                size = 10;
            }

            if (strength > 10) {
                strength = 10;
            }

            // spawn camp

            this.game.getStarMap().addPlanet(
                0, 0, 1.0, size, level, strength,
                id, 20);

            // Shows the shared camp message from Favor once the camp has been added.
            this.announceCampRevealed();

        } else {

            // faction handling

            Faction faction = this.game.getFaction(id);

            // Each faction value is lowered by one and then held within 1 to 10. For example,
            // level 1 gives 0 and then 1, level 6 gives 5, and level 12 gives 11 and then 10. In
            // the addPlanet call, tier fills the size slot, level2 the level slot and defense the
            // strength slot, the same order as in the pirate call.
            int level2 = faction.getLevel() - 1;
            int tier = faction.getTier() - 1;
            int defense = faction.getDefenseInt() - 1;

            if (defense > 10) {
                defense = 10;
            }

            if (tier > 10) {
                tier = 10;
            }

            if (level2 > 10) {
                level2 = 10;
            }

            if (defense <= 0) {
                defense = 1;
            }

            if (tier <= 0) {
                tier = 1;
            }

            if (level2 <= 0) {
                level2 = 1;
            }

            // spawn camp

            this.game.getStarMap().addPlanet(
                faction.getX(), faction.getY(),
                0.5, tier, level2, defense,
                faction.getType(),
                20);

            // Unlike the pirate camp, which is placed at 0, 0, this camp uses the target faction's
            // own coordinates and type.
            this.announceCampRevealed();
        }
    }

    // --- Presentation ---

    @Override
    public final String getTitle() {
        return "Reveal secret outpost";
    }

    @Override
    public final String getDescription() {

        return "Reveals a critical outpost from desired faction. "
            + "Target faction military power is reduced by 20% if this outpost is destroyed.";
    }

    // --- Cost ---

    @Override
    public final int getCost() {
        // The cost is a flat 20000 scaled by the reduction factor. For example, a factor of 0.75
        // gives 15000.
        return (int) (20000 * this.getReductionFactor());
    }

    // --- Dialog ---

    @Override
    protected final void performEffect() {

        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> descriptions = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Bitmap> icons = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Icons are loaded here, before the rows are built, because getIcon reads those panel
        // fields for every row.
        this.panel.loadCharacterIcons(
            false, true, false, false);

        // A row needs a faction present that is contacted and is not this faction's type. It must
        // also be at war, or at peace with canInteract true. Since && binds tighter than ||,
        // canInteract is only checked for peace.
        for (int i = 0; i < this.game.getSystems().size(); i++) {

            if (((StarSystem) this.game.getSystems().get(i)).getPlanet() != null
                && ((StarSystem) this.game.getSystems().get(i)).getPlanet().isContacted()
                && ((StarSystem) this.game.getSystems().get(i)).getPlanet().getType() != this.planetId
                && (((StarSystem) this.game.getSystems().get(i)).getPlanet().getStatus() == Faction.STATUS_WAR
                || ((StarSystem) this.game.getSystems().get(i)).getPlanet().getStatus() == Faction.STATUS_PEACE
                    && ((StarSystem) this.game.getSystems().get(i)).getPlanet().canInteract())) {

                // Items, colors, descriptions, ids and icons are appended together, so the same
                // index in each list refers to the same row.
                items.add(((StarSystem) this.game.getSystems().get(i)).getPlanet().getName());

                if (((StarSystem) this.game.getSystems().get(i)).getPlanet().getStatus() == Faction.STATUS_WAR) {
                    // War rows are red. The filter above lets only war and peace through, so the
                    // remaining rows take the green color.
                    colors.add(Color.rgb(225, 25, 25));
                } else if (((StarSystem) this.game.getSystems().get(i)).getPlanet().getStatus() == Faction.STATUS_DESTROYED) {
                    colors.add(Color.rgb(225, 225, 25));
                } else {
                    colors.add(Color.rgb(25, 225, 25));
                }

                // The description repeats the faction's status name in lower case.
                descriptions.add("Status: " + ((StarSystem) this.game.getSystems().get(i)).getPlanet().getStatusName().toLowerCase());

                // The row id is the faction type, which applyChoice later passes to getFaction.
                ids.add(((StarSystem) this.game.getSystems().get(i)).getPlanet().getType());
                icons.add(this.getIcon(((StarSystem) this.game.getSystems().get(i)).getPlanet().getType()));
            }
        }

        // Every pirate faction is listed without any filter and is always colored red. Its id is
        // the factionId, which applyChoice tests with hasFaction to pick the pirate branch.
        for (int i = 0; i < this.game.getFactions().getFactions().size(); i++) {

            items.add(((PirateFaction) this.game.getFactions().getFactions().get(i)).getFactionName());
            descriptions.add("Status: " + "Pirate faction".toLowerCase());

            colors.add(Color.rgb(225, 25, 25));

            ids.add(((PirateFaction) this.game.getFactions().getFactions().get(i)).getFactionId());
            icons.add(this.getIcon(((PirateFaction) this.game.getFactions().getFactions().get(i)).getFactionId()));
        }

        this.dialog = new ListMenu(
            this, this.panel, this.context,
            this.originX, this.originY, "Select target:",
            items, descriptions, icons, null, ids, -1);

        // The colors are applied after construction, one per row in the same order as the items.
        this.dialog.setItemColors(colors);
    }
}
