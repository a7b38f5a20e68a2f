/*
 * Offers a list of star systems and acts on the one the player picks. performEffect scans every
 * system and keeps those not named "Cendia" that have an owned cell and are not yet revealed. For
 * each one it counts the cells whose colony has active buildings or starting items. The names,
 * counts, label metrics and list indices go into a ListMenu, and applyChoice later receives the
 * picked index, calls reveal on that system and announces it. If no system qualifies, the favor is
 * cancelled with a message instead.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class HideSystemFavor extends Favor {

    public HideSystemFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    @Override
    protected void applyChoice(int id, int cost) {
        game.getSystems().get(id).reveal();
        game.showMessage(game.getSystems().get(id).getName() + " system has been hidden.", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
    }

    @Override
    public String getTitle() {
        return "Hide system";
    }

    @Override
    public String getDescription() {
        return "This favor hides a selected system. Hidden systems have a very little chance of getting attacked. This favor cannot be used for Cendia system.";
    }

    @Override
    public int getCost() {
        // Flat price scaled only by the reduction factor: a factor of 0.8 gives 24000.
        return (int)(30000.0 * getReductionFactor());
    }

    @Override
    protected void performEffect() {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList metrics = new ArrayList();

        for (int i = 0; i < game.getSystems().size(); i++) {
            if (!game.getSystems().get(i).getName().equals("Cendia") && game.getSystems().get(i).hasOwnedCell() &&
                    !game.getSystems().get(i).isRevealed()) {
                int amount = 0;
                for (int a = 0; a < game.getSystems().get(i).getCells().size(); a++) {
                    // Every cell is cast to Colony, so each cell of a listed system must be one.
                    if (((Colony) game.getSystems().get(i).getCells().get(a)).hasActiveBuildings()
                            || ((Colony) game.getSystems().get(i).getCells().get(a)).hasStartingItems()) {
                        amount++;
                    }
                }
                names.add(game.getSystems().get(i).getName());
                labels.add("Controlled planets: " + amount);
                metrics.add(game.getSystems().get(i).getLabelMetrics());
                // The list index, not a system identifier, is what applyChoice looks up.
                ids.add(i);
            }
        }

        if (names.size() == 0) {
            // No dialog is created on this path.
            onResize(-1, -1);
            game.showMessage("Favor canceled. No available systems found.", TimedMessage.COLOR_CRIMSON, TimedMessage.DISPLAY_MS_LONG, false);
        } else {
            dialog = new ListMenu(this, panel, context, originX, originY, "Select target:",
                    names, labels, null, metrics, ids, -1);
            dialog.disableOverlay();
        }
    }
}
