/*
 * Grants credits in one step with no menu: performEffect adds an amount scaled by the system's
 * getDefenseInt value and shows it, and getCost scales the price by the same value.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class MoneySurgeFavor extends Favor {

    public MoneySurgeFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    @Override
    public String getTitle() {
        return "Money surge";
    }

    @Override
    public String getDescription() {
        return "This favor will grant a pile of intergalactic credits. Effect strength is based on faction wealth level.";
    }

    @Override
    public int getCost() {
        // With defense 3 and a factor of 1.0: (10000 + 6000) * 1.0 = 16000.
        return (int)((10000.0 + (planetInfo.getDefenseInt() * 2000.0)) * getReductionFactor());
    }

    @Override
    protected void performEffect() {
        // Defense 3 gives 3 * 500 + 1000 = 2500 credits.
        int strength = planetInfo.getDefenseInt() * 500 + 1000;
        game.showMessage("Credits received: " + strength + ".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
        // Only the ninth resource slot gets a nonzero value.
        game.getStatsFactory().addResources(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, strength, 0L, 0L, 0L);
    }
}
