package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * GuardianFavor protects the player from incoming attacks.
 * Effect strength scales with faction power level.
 * Guardian lasts one month or until depleted.
 */
public final class GuardianFavor extends Favor {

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
    public GuardianFavor(GameState game, Assets panel,
        AudioController context, StarSystem planet,
        int originX, int originY) {

        super(game, panel, context, planet, originX, originY);
    }

    @Override
    public final String getTitle() {
        return "Guardian";
    }

    @Override
    public final String getDescription() {

        return "This favor protects you from all incoming attacks. "
            + "Favor strength is based on faction power level. "
            + "Favor lasts for one month or until it is depleted. "
            + "Lowers faction power level on use.";
    }

    @Override
    public final int getCost() {

        // Level 7 with no discount gives 5000 + 7 * 3000 = 26000.
        return (int) ((5000 + (this.planetInfo.getLevel() * 3000.0))
            * this.getReductionFactor());
    }

    @Override
    protected final void performEffect() {

        // reject if faction too weak

        if ((this.planetInfo.getLevelExact()) < 6.0) {

            // The fractional level is checked here, while cost and strength use getLevel. activate
            // has already charged getCost, and the refund below returns that same amount.
            this.game.showMessage(
                "Favor canceled. Faction power level is not high enough.",
                Color.rgb(225, 125, 25),
                TimedMessage.DISPLAY_MS_LONG,
                false);

            // refund cost
            this.planetInfo.addResources(this.getCost(), false);
            // Returns before any effect is registered and before any level loss.
            return;
        }

        // guardian power based on faction level

        int ppStrength = (this.planetInfo.getLevel() * 200) + 100;

        // Strength is computed before the 17.5% level drop at the end, so this use is not
        // weakened. Level 7 gives 7 * 200 + 100 = 1500.
        this.game.showMessage(
            "Guardian gained for one month. Strength: " + ppStrength + "pp.",
            TimedMessage.COLOR_YELLOW_GREEN,
            TimedMessage.DISPLAY_MS_LONG,
            false);

        // register guardian for 31 days
        this.game.getCharacterStats().getStats().addEffect(
            4,
            31 * 24,
            ppStrength,
            this.planetId);

        // weaken faction after use
        this.planetInfo.reduceLevelByPercent(17.5);
    }
}
