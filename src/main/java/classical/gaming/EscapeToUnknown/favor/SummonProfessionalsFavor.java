/*
 * Grants one kind of population chosen from a three-entry menu. performEffect builds a ListMenu
 * with ids 20, 21 and 22 for workers, scientists and pilots, each labelled with the same amount.
 * applyChoice then adds that amount to the matching resource slot and shows a message. Both the
 * amount and the price grow with the system's getDefenseInt value.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.NumberFormatter;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class SummonProfessionalsFavor extends Favor {

    public SummonProfessionalsFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    private int professionalAmount() {
        // Recomputed on every call, so the label and the granted amount agree as long as the
        // defense value does not change in between; defense 2 gives 2 * 50 + 100 = 200.
        return planetInfo.getDefenseInt() * 50 + 100;
    }

    @Override
    protected void applyChoice(int id, int cost) {
        // The ids must match those added in performEffect; any other id, such as -1, falls into
        // default and grants nothing.
        switch (id) {
            case 20 -> {
                // Workers go to the eleventh resource slot.
                game.getStatsFactory().addResources(0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, professionalAmount(), 0L);

                game.showMessage("Workers received: " + professionalAmount(), TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
            }
            case 21 -> {
                // Scientists go to the twelfth, last slot.
                game.getStatsFactory().addResources(0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, professionalAmount());

                game.showMessage("Scientists received: " + professionalAmount(), TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
            }
            case 22 -> {
                // Pilots go to the tenth slot, not the one after scientists.
                game.getStatsFactory().addResources(0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, professionalAmount(), 0L, 0L);

                game.showMessage("Pilots received: " + professionalAmount(), TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
            }
            default -> {
            }
        }
    }

    @Override
    public String getTitle() {
        return "Summon professionals";
    }

    @Override
    public String getDescription() {
        return "This favor summons some workers, scientists or pilots from this faction. Amount of professionals received is based on faction wealth level.";
    }

    @Override
    public int getCost() {
        // defense * 2000 is int arithmetic before widening to double; defense 2 at factor 1.0
        // costs 14000.
        return (int)((10000.0 + (planetInfo.getDefenseInt() * 2000)) * getReductionFactor());
    }

    @Override
    protected void performEffect() {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList icons = new ArrayList();
        // The four lists are filled in step, so each index describes one menu entry.
        ids.add(20); names.add("Workers"); icons.add(panel.resWorker); labels.add("+" + NumberFormatter.formatWithSeparators(professionalAmount()));
        ids.add(21); names.add("Scientists"); icons.add(panel.resScientist); labels.add("+" + NumberFormatter.formatWithSeparators(professionalAmount()));
        ids.add(22); names.add("Pilots"); icons.add(panel.resPilot); labels.add("+" + NumberFormatter.formatWithSeparators(professionalAmount()));

        // Icons are passed and metrics are null.
        dialog = new ListMenu(this, panel, context, originX, originY, "Select professionals:",
                names, labels, icons, null, ids, -1);
        dialog.disableOverlay();
    }
}
