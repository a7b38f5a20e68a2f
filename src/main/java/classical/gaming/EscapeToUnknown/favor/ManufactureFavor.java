package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * Favor that boosts production capacity.
 * Adds production slots to planets and shipyards
 * with increased production points for one week.
 */
public final class ManufactureFavor extends Favor {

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
    public ManufactureFavor(GameState game, Assets panel,
        AudioController context, StarSystem planet,
        int originX, int originY) {

        super(game, panel, context, planet, originX, originY);
    }

    // --- Presentation ---

    @Override
    public final String getTitle() {
        return "Manufacture";
    }

    @Override
    public final String getDescription() {
        return "Each planet and shipyard receive +5 production slots "
            + "with increased production points for one week. "
            + "Production point output is based on faction wealth level.";
    }

    // --- Cost ---

    @Override
    public final int getCost() {

        // Defense 3 with no discount gives 20000 + 3 * 2000 = 26000.
        return (int) ((20000 + (this.planetInfo.getDefenseInt() * 2000.0))
            * this.getReductionFactor());
    }

    // --- Effect ---

    @Override
    protected final void performEffect() {

        // Defense 3 gives 3 * 30 + 50 = 140, which is shown as a percent in the message. Defense 0
        // still gives 50.
        int ppBoost = (this.planetInfo.getDefenseInt() * 30) + 50;

        // +5 production slots (one week)
        this.game.getCharacterStats().getStats().addEffect(
            7,
            7 * 24,
            5,
            -1
        );

        // production point boost (one week)
        this.game.getCharacterStats().getStats().addEffect(
            8,
            7 * 24,
            ppBoost,
            -1
        );

        // The 5 slots and the 7 * 24 = 168 duration passed above must match this text and
        // getDescription.
        this.game.showMessage(
            "Gained production boost: (" + ppBoost + "%) +5 slots.",
            TimedMessage.COLOR_YELLOW_GREEN,
            TimedMessage.DISPLAY_MS_LONG,
            false
        );
    }
}
