/*
 * Starts a timed effect on the character stats in one step, with no menu. performEffect shows a
 * message and registers an effect carrying strength 40 and this favor's planetId. The price is
 * flat, scaled only by the reduction factor.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class ScavengerFavor extends Favor {

    public ScavengerFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    @Override
    public String getTitle() {
        return "Scavengers";
    }

    @Override
    public String getDescription() {
        return "This favor offers a scavenger service for two months. While active, "
                + "lost ships from both sides are salvaged after combat. Salvaging gives 40"
                + "% of the ships resource value.";
    }

    @Override
    public int getCost() {
        // With a factor of 0.5 the price is 10000.
        return (int)(20000.0 * getReductionFactor());
    }

    @Override
    protected void performEffect() {
        // The message is shown before the effect is added, and the 40 in its text must match the
        // strength argument below.
        game.showMessage("Scavenger effect gained for two months. Strength: 40%", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
        // Scavenger effect with strength 40
        game.getCharacterStats().getStats().addEffect(5, 1488, 40, planetId);
    }
}
