/*
 * Completes one research project at once in exchange for the system's resources. performEffect
 * walks the research items and skips those with unfinished prerequisites or that are already
 * unlocked. It lists each remaining incomplete item whose favorCost the system can afford, keyed
 * by its row. applyChoice recomputes that cost for the picked id, deducts it, completes the node,
 * drops it from the research queue and advances the queue. The price comes from favorCost, not
 * getCost.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class UnifiedMindFavor extends Favor {

    public UnifiedMindFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    // Remaining research scaled down by tech level, plus a base fee.
    private double favorCost(TechNode tech) {
        // Remaining work: a max of 10000 with progress 2000 leaves 8000.
        double cost = tech.getMax() - tech.getProgress();

        // Levels outside 1 to 6 keep the full remaining cost.
        if (tech.getLevel() == 1) cost *= 1.0;
        else if (tech.getLevel() == 2) cost *= 0.9;
        else if (tech.getLevel() == 3) cost *= 0.75;
        else if (tech.getLevel() == 4) cost *= 0.6;
        else if (tech.getLevel() == 5) cost *= 0.45;
        else if (tech.getLevel() == 6) cost *= 0.4;

        cost += 5000.0;
        // Level 3 example: 8000 * 0.75 = 6000, plus 5000 gives 11000, and then the reduction
        // factor applies.
        cost *= getReductionFactor();

        return cost;
    }

    @Override
    protected void applyChoice(int id, int cost) {
        // -1 means no technology was picked, so nothing is charged.
        if (id != -1) {
            TechNode node = game.getResearch().getResearchById(id);
            // The cost argument is replaced, so the charge equals the listed label while the
            // node's progress is unchanged.
            cost = (int)favorCost(node);

            // The steps run in this order: charge, complete, remove the node's row from the queue,
            // then advance the queue.
            planetInfo.reduceResources(cost);
            node.complete();
            game.getResearch().removeFromQueue(node.getRow());

            game.showMessage("Research on " + node.getName() + " technology is completed.", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
            game.getHud().update();
            game.getResearch().advanceQueue();
        }
    }

    @Override
    public String getTitle() {
        return "Unified mind";
    }

    @Override
    public String getDescription() {
        return "This favor instantly finishes any technology that is available for research. " +
                "The cost of this favor depends on the selected technology and its level. Only affordable technologies are listed.";
    }

    @Override
    public int getCost() {
        // Always 0; the real charge is computed per technology in applyChoice.
        return 0;
    }

    @Override
    protected void performEffect() {
        panel.loadResearchIcons();
        
        ArrayList<TechNode> techs = game.getResearch().getResearchItems();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList icons = new ArrayList();
        ArrayList<Integer> ids = new ArrayList<Integer>();

        for (int i = 0; i < techs.size(); i++) {
            // Only techs whose prerequisites are all complete and that are not unlocked continue
            // past this check.
            if (!game.getResearch().allPrerequisitesCompleted(techs.get(i).getRow()) || techs.get(i).isUnlocked()) {
                techs.get(i).getIcon();
                continue;
            }

            TechNode allocation = techs.get(i);
            // The cost is truncated to int, so both the shown cost and the charge drop any
            // fraction.
            int cost = (int)favorCost(allocation);

            // Affordability is checked against the same truncated cost that applyChoice deducts.
            if (!allocation.isComplete() && planetInfo.getResources() >= cost) {
                ArrayList<TechNode> selection = new ArrayList<TechNode>();
                selection.add(allocation);
                // Icons are assigned only to techs that make the list.
                panel.assignTechIcons(selection);

                names.add(allocation.getName());
                // The row is the id that applyChoice passes to getResearchById.
                ids.add(allocation.getRow());
                icons.add(allocation.getIcon());
                labels.add("Favor cost: " + cost);
            }

            techs.get(i).getIcon();
        }

        dialog = new ListMenu(this, panel, context, originX, originY, "Select technology:",
                names, labels, icons, null, ids, -1);
    }
}
