/*
 * Builds the production-point breakdown dialog from character stats. The two flags choose which
 * tier stats supply the facility value and the slot count, and useTierValueTwo wins when both are
 * set. The total comes first and the source lines follow.
 */
package classical.gaming.EscapeToUnknown.info;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class ProductionInfoDialog extends InfoDialog {
    public ProductionInfoDialog(GameState gameState, Assets textStyle, AudioController adController, ScreenListener owner, int height, int width, boolean useTierValueTwo, boolean useTierValue) {
        super(textStyle, adController, owner, height, width);
        ArrayList lines = new ArrayList();
        int bonusPercent = gameState.getCharacterStats().getSpecialBonus() + gameState.getCharacterStats().totalEquipmentGold();
        int freeWorkers = gameState.getCharacterStats().getGoldLevelBonus();
        // Stays 1 when neither flag is set.
        int buildingSlots = 1;
        int facilities;
        if (useTierValueTwo) {
            facilities = gameState.getCharacterStats().getTierValueTwo();
            buildingSlots = gameState.getCharacterStats().getTierRank();
        } else if (useTierValue) {
            facilities = gameState.getCharacterStats().getTierValue();
            buildingSlots = gameState.getCharacterStats().getAchievementTier();
        } else {
            // With neither flag set, facilities are a third of getTierValueTwo, truncated, so a
            // value of 100 gives 33.
            facilities = (int)(gameState.getCharacterStats().getTierValueTwo() * 0.3333);
        }

        // The base of 80, free workers and facilities are summed, then scaled by the bonus percent
        // and truncated: 10 + 80 + 33 with a bonus of 20 gives 123 × 1.2 = 147.6, shown as 147.
        int total = (int)((freeWorkers + 80 + facilities) * ((100.0D + bonusPercent) / 100.0D));
        lines.add("Total: " + total + " pp/hour");
        lines.add("Bonus percentage: " + bonusPercent + "%");
        lines.add("Base output: 80");
        lines.add("From free workers: " + freeWorkers);
        lines.add("From facilities: " + facilities);
        // The slot count is shown but plays no part in the total.
        lines.add("Building slots: " + buildingSlots);
        this.buildRows("Production point output", lines);
    }
}
