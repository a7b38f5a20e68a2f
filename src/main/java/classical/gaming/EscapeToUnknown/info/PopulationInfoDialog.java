/*
 * Builds the population breakdown dialog from the game state and passes the lines to buildRows,
 * with the computed growth total first so that it gets the highlighted lowest slot.
 */
package classical.gaming.EscapeToUnknown.info;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class PopulationInfoDialog extends InfoDialog {
    public PopulationInfoDialog(GameState gameState, Assets textStyle, AudioController adController, ScreenListener owner, int height, int width) {
        super(textStyle, adController, owner, height, width);
        ArrayList lines = new ArrayList();
        double bonusPercent = gameState.getCharacterStats().totalTierBonus();
        long currentPopulation = gameState.getStatsFactory().getPopulation();
        long maxPopulation = gameState.getStatsFactory().getMaxPopulation();
        long androidPopulation = gameState.getStatsFactory().getAndroidCount();
        long growth = gameState.getStatsFactory().getPopulationGrowth();
        // Growth is scaled by the tier bonus and truncated: a growth of 101 with a bonus of 25.0
        // gives 101 × 1.25 = 126.25, shown as 126.
        lines.add("Total growth: " + (int)(growth * ((100.0D + bonusPercent) / 100.0D)) + " citizen/day");
        // The bonus is a double, so it prints with a decimal part, such as 25.0%.
        lines.add("Bonus percentage: " + bonusPercent + "%");
        lines.add("Population growth: " + growth);
        lines.add("Maximum population: " + maxPopulation);
        lines.add("Current population: " + currentPopulation);
        // The android line appears only for a positive count, so the dialog shows five or six
        // rows.
        if (androidPopulation > 0L) {
            lines.add("Android population: " + androidPopulation);
        }

        this.buildRows("Population & growth", lines);
    }
}
