/*
 * Builds the research-point breakdown dialog from character stats, the stats factory and research
 * state, listing the total first and then each source. With eight lines, buildRows uses its
 * tighter row spacing.
 */
package classical.gaming.EscapeToUnknown.info;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class ResearchInfoDialog extends InfoDialog {
    public ResearchInfoDialog(GameState gameState, Assets textStyle, AudioController adController, ScreenListener owner, int height, int width) {
        super(textStyle, adController, owner, height, width);
        ArrayList lines = new ArrayList();
        double bonusPercent = gameState.getCharacterStats().totalHealthMax();
        int planets = gameState.getResearch().getResearchFromModules();
        // Both passive totals are cast to int, dropping any fractional part.
        int freeScientists = (int) gameState.getStatsFactory().totalPassiveCap();
        int population = (int) gameState.getStatsFactory().totalPassiveRespawn();
        int events = gameState.getCharacterStats().getLevelTotal();
        int states = gameState.getResearch().getLabPoints();
        int mothership = gameState.getResearch().getBaseResearchYield();
        // Five sources are summed and then scaled by the bonus and truncated: a sum of 200 with a
        // bonus of 10.0 gives 200 × 1.1 = 220.
        int total = (int)((planets + freeScientists + population + events + states) * ((100.0D + bonusPercent) / 100.0D));
        lines.add("Total: " + total + " rp/day");
        lines.add("Bonus percentage: " + bonusPercent + "%");
        lines.add("From states: " + states);
        lines.add("From events: " + events);
        lines.add("From population: " + population);
        lines.add("From free scientists: " + freeScientists);
        lines.add("From planets: " + planets);
        lines.add("From mothership: " + mothership);
        this.buildRows("Research output", lines);
    }
}
