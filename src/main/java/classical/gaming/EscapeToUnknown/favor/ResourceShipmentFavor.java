/*
 * Sells one chosen resource in exchange for faction resources, in two steps. On activation the
 * base class spends the cost, and performEffect then opens a ListMenu. The menu lists each
 * resource kind whose matching sub-planet level is at least zero, with the amount it would give.
 * The menu reports back through the Favor listener methods. A chosen id reaches applyChoice, which
 * passes the amount to the stats factory and shows a message. The value -1 goes to cancel instead,
 * which refunds the cost stored by activate. Both the cost and each amount grow with the faction's
 * defense value, and amounts shrink as trade prices rise.
 */
package classical.gaming.EscapeToUnknown.favor;

import java.util.ArrayList;

import android.graphics.Bitmap;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.NumberFormatter;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

/**
 * Favor that provides a shipment of resources.
 * Player selects a resource type, and an amount is granted.
 * Resource amount depends on resource type and faction wealth level.
 */
public final class ResourceShipmentFavor extends Favor {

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
    public ResourceShipmentFavor(GameState game, Assets panel,
        AudioController context, StarSystem planet,
        int originX, int originY) {

        super(game, panel, context, planet, originX, originY);
    }

    /**
     * Calculates resource amount from the faction wealth level
     * divided by the resource price.
     *
     * @param type resource id
     * @return resource amount, or -1 for an unknown type
     */
    private int getResourceAmount(int type) {

        // The -1 stays only for a type outside 1–8, and the shown callers pass only 1–8.
        int result = -1;
        // This is the shipment's worth before conversion: the defense value times 1000. For
        // example, a defense value of 4 gives 4000.
        double baseValue = this.planetInfo.getDefenseInt() * 1000.0;

        // Each type divides the worth by its own current trade price, and the cast truncates
        // toward zero. With a worth of 4000, a price of 25 gives 160 and a price of 3 gives 1333.
        switch (type) {
            case 1:
                result = (int) (baseValue / this.game.getTrade().getGood1Price());
                break;

            case 2:
                result = (int) (baseValue / this.game.getTrade().getGood2Price());
                break;

            case 3:
                result = (int) (baseValue / this.game.getTrade().getGood3Price());
                break;

            case 4:
                result = (int) (baseValue / this.game.getTrade().getGood4Price());
                break;

            case 5:
                result = (int) (baseValue / this.game.getTrade().getGood5Price());
                break;

            case 6:
                result = (int) (baseValue / this.game.getTrade().getGood6Price());
                break;

            case 7:
                result = (int) (baseValue / this.game.getTrade().getGood7Price());
                break;

            case 8:
                result = (int) (baseValue / this.game.getTrade().getGood8Price());
                break;
        }

        // The amount depends on prices at call time, so two calls for the same type can differ if
        // prices move in between.
        return result;
    }

    /**
     * The id is one of the menu ids 1–8. The value -1 never arrives here, because onResize sends
     * it to cancel instead. Any other id grants nothing and shows no message, yet the cost stays
     * spent. The id2 value is not read.
     */
    @Override
    protected final void applyChoice(int id, int id2) {

        // The slot in the addResources arguments depends on the type. Types 1–4 use slots one to
        // four, type 5 uses the sixth slot, type 6 uses the fifth, and types 7 and 8 use the
        // seventh and eighth. Every other slot is 0.
        switch (id) {
            case 1:
                // The amount is computed again here, rather than taken from the menu row. It
                // equals the listed figure only while the price has not changed since the menu was
                // built.
                this.game.getStatsFactory().addResources(
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);

                // The message computes the amount once more, apart from the value granted just
                // above.
                this.game.showMessage(
                    "Hydrogen received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 2:
                this.game.getStatsFactory().addResources(
                    0L, this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Basic metals received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 3:
                this.game.getStatsFactory().addResources(
                    0L, 0L,
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Light metals received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 4:
                this.game.getStatsFactory().addResources(
                    0L, 0L, 0L,
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Organics received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 5:
                this.game.getStatsFactory().addResources(
                    0L, 0L, 0L, 0L, 0L,
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Radioactives received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 6:
                this.game.getStatsFactory().addResources(
                    0L, 0L, 0L, 0L,
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Rare minerals received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 7:
                this.game.getStatsFactory().addResources(
                    0L, 0L, 0L, 0L, 0L, 0L,
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Super metals received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;

            case 8:
                this.game.getStatsFactory().addResources(
                    0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    this.getResourceAmount(id),
                    0L, 0L, 0L, 0L);

                this.game.showMessage(
                    "Dark matter received: "
                        + this.getResourceAmount(id),
                    TimedMessage.COLOR_YELLOW_GREEN,
                    TimedMessage.DISPLAY_MS_LONG,
                    true);
                break;
        }
    }

    // --- Presentation ---

    @Override
    public final String getTitle() {
        return "Resource shipment";
    }

    @Override
    public final String getDescription() {

        return "This favor summons a resource package. All except "
            + "faction needed resources are available. "
            + "Amount of resources received is based on "
            + "resource type and faction wealth level.";
    }

    // --- Cost ---

    @Override
    public final int getCost() {

        // The cost grows by 2500 for each defense point on top of a base of 10000. For example,
        // defense 4 gives 20000, and a reduction factor of 0.5 makes that 10000.
        return (int) ((10000 + (this.planetInfo.getDefenseInt() * 2500.0))
            * this.getReductionFactor());
    }

    // --- Resource selection dialog ---

    @Override
    protected final void performEffect() {

        // collections

        ArrayList<String> items = new ArrayList<>();
        // These four lists are parallel: entry i of each describes the same menu row. Every block
        // below must therefore append to all four, in the same order.
        ArrayList<String> descriptions = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Bitmap> icons = new ArrayList<>();

        // build list of available resources

        if (this.planetInfo.getGameState().getSubPlanet().getHullLevel() >= 0) {
            // Each resource is offered only when its sub-planet level is zero or more. In order,
            // ids 1–8 follow the hull, armor, shield, speed, weapon, sensor, engine and morale
            // levels.
            ids.add(1);
            items.add("Hydrogen");
            icons.add(this.panel.resHydrogen);
            // The listed amount is formatted with separators. It is the figure applyChoice would
            // grant at current prices.
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(1)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getArmorLevel() >= 0) {
            ids.add(2);
            items.add("Basic metals");
            icons.add(this.panel.resBasicMetal);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(2)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getShieldLevel() >= 0) {
            ids.add(3);
            items.add("Light metals");
            icons.add(this.panel.resLightMetal);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(3)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getSpeedLevel() >= 0) {
            ids.add(4);
            items.add("Organics");
            icons.add(this.panel.resOrganics);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(4)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getWeaponLevel() >= 0) {
            ids.add(5);
            items.add("Radioactives");
            icons.add(this.panel.resNuclear);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(5)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getSensorLevel() >= 0) {
            ids.add(6);
            items.add("Rare minerals");
            icons.add(this.panel.resMineralsRare);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(6)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getEngineLevel() >= 0) {
            ids.add(7);
            items.add("Super metals");
            icons.add(this.panel.resSuperMetal);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(7)));
        }

        if (this.planetInfo.getGameState().getSubPlanet().getMoraleLevel() >= 0) {
            ids.add(8);
            items.add("Dark matter");
            icons.add(this.panel.resDarkMatter);
            descriptions.add("+" + NumberFormatter.formatWithSeparators(getResourceAmount(8)));
        }

        // create dialog

        this.dialog = new ListMenu(this, this.panel, this.context,
            this.originX, this.originY, "Select resource:",
            items, descriptions, icons, null, ids, -1);

        // By this point this.dialog holds the menu, so hasDialog is true. Update, draw and touch
        // calls then reach the menu until onResize clears the field on a choice or on -1.
        this.dialog.disableOverlay();
    }
}
