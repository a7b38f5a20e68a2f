package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * Favor that prepares a diversion attack.
 * When the player attacks, a percentage of the attacked fleet
 * misses the combat. If the player retreats, diverted ships return.
 */
public final class DiversionFavor extends Favor {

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
    public DiversionFavor(GameState game, Assets panel,
        AudioController context, StarSystem planet,
        int originX, int originY) {

        super(game, panel, context, planet, originX, originY);
    }

    // --- Presentation ---

    @Override
    public final String getTitle() {
        return "Diversion attack";
    }

    @Override
    public final String getDescription() {

        return "A percentage of the next attacked fleet will be missing the combat. "
            + "This favor only activates when the player is the attacker. "
            + "Diverted ships join back if player retreats.";
    }

    // --- Cost ---

    @Override
    public final int getCost() {
        // Flat 30000 before any discount. With a 20% discount this is (int) (30000 * 0.8) = 24000.
        return (int) (30000 * this.getReductionFactor());
    }

    // --- Effect ---

    @Override
    protected final void performEffect() {

        // register diversion effect (20%)

        this.game.getCharacterStats().getStats().addEffect(
            3,
            100,
            20,
            this.planetId
        );

        // The 20 passed to addEffect above and the 20% in this text are only kept in step by hand.
        this.game.showMessage(
            "Diversion attack prepared (20%)",
            TimedMessage.COLOR_YELLOW_GREEN,
            TimedMessage.DISPLAY_MS_LONG,
            false
        );
    }
}
