/*
 * Lets the player pick one ship type and receive several units of it. performEffect turns the
 * system's getLevel into a strength of level * 30 + 60. For each level threshold reached it adds
 * more hull ids (1000 to 1010) to the menu, each with a unit count from unitsForType stored as a
 * secondary id. It also reads a tier value from the quest log for each listed hull and passes
 * these to the panel to load icons. applyChoice receives the chosen hull id and a count and adds
 * that many clones from the tech tree to the reserves. The price rises with level.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class SummonShipsFavor extends Favor {

    public SummonShipsFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    @Override
    protected void applyChoice(int id, int amount) {
        Vessel ship;
        for (int i = 0; i < amount; i++) {
            // cloneById is called once per unit and each result is cast to Vessel before being
            // stored.
            ship = (Vessel)game.getResearch().getTechTree().cloneById(id);
            game.getStatsFactory().getReserves().add(ship);
        }
        game.showMessage("You received ships from " + planetInfo.getName() + ".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
    }

    // Divides the favor strength by a per-hull divisor; unknown hulls get none.
    private static Integer unitsForType(int id, int units) {
        switch (id) {
            // Integer division drops remainders: strength 120 gives 120 / 20 = 6 here.
            case 1000 -> units /= 20;
            case 1001 -> units /= 25;
            case 1002 -> units /= 30;
            case 1003 -> units /= 22;
            case 1004 -> units /= 40;
            case 1005 -> units /= 75;
            case 1006 -> units /= 60;
            case 1007 -> units /= 80;
            case 1008 -> units /= 80;
            case 1009 -> units /= 100;
            case 1010 -> units /= 150;
            // A hull not in this table gets 0 units.
            default -> units = 0;
        }
        return units;
    }

    @Override
    public String getTitle() {
        return "Summon ships";
    }

    @Override
    public String getDescription() {
        return "This favor provides you ships of your choice. Available ships and their quantity depend on the faction power level.";
    }

    @Override
    public int getCost() {
        // Level 2 at factor 1.0 gives 20000 + 6000 = 26000.
        return (int)((20000.0 + (planetInfo.getLevel() * 3000.0)) * getReductionFactor());
    }

    @Override
    protected void performEffect() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<Integer> secondary = new ArrayList<Integer>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList icons = new ArrayList();

        Vessel ship;
        // Level 0 gives 60, level 2 gives 120 and level 8 gives 300.
        int strength = planetInfo.getLevel() * 30 + 60;
        // Each stays -1 unless its hull is listed, so the panel receives -1 for every tier the
        // level does not reach.
        int i1000 = -1, i1001 = -1, i1002 = -1, i1003 = -1, i1004 = -1, i1005 = -1,
                i1006 = -1, i1007 = -1, i1008 = -1, i1009 = -1, i1010 = -1;

        // Any level of 0 or more lists hull 1000; a negative level leaves every list empty and the
        // menu has no entries.
        if (planetInfo.getLevel() >= 0) {
            i1000 = game.getQuestLog().getTier100();
            ship = (Vessel) game.getResearch().getTechTree().findById(1000);
            ids.add(ship.getId());
            // With strength 60 this gives 60 / 20 = 3 units.
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            // The label reads the count just added, so it always matches the secondary id at the
            // same index.
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        // Level 1 adds nothing beyond hull 1000; level 2 adds 1001 and 1002.
        if (planetInfo.getLevel() >= 2) {
            i1001 = game.getQuestLog().getTier110();
            ship = (Vessel) game.getResearch().getTechTree().findById(1001);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));

            i1002 = game.getQuestLog().getTier120();
            ship = (Vessel) game.getResearch().getTechTree().findById(1002);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        if (planetInfo.getLevel() >= 3) {
            i1003 = game.getQuestLog().getTier130();
            ship = (Vessel) game.getResearch().getTechTree().findById(1003);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));

            i1004 = game.getQuestLog().getTier200();
            ship = (Vessel) game.getResearch().getTechTree().findById(1004);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        // Hull 1005 is skipped here and only added at level 6, after 1008.
        if (planetInfo.getLevel() >= 4) {
            i1006 = game.getQuestLog().getTier210();
            ship = (Vessel) game.getResearch().getTechTree().findById(1006);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        if (planetInfo.getLevel() >= 5) {
            i1007 = game.getQuestLog().getTier230();
            ship = (Vessel) game.getResearch().getTechTree().findById(1007);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));

            i1008 = game.getQuestLog().getTier220();
            ship = (Vessel) game.getResearch().getTechTree().findById(1008);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        if (planetInfo.getLevel() >= 6) {
            // At level 8 the menu order is 1000, 1001, 1002, 1003, 1004, 1006, 1007, 1008, 1005,
            // 1009, 1010.
            i1005 = game.getQuestLog().getTier240();
            ship = (Vessel) game.getResearch().getTechTree().findById(1005);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        if (planetInfo.getLevel() >= 7) {
            i1009 = game.getQuestLog().getTier250();
            ship = (Vessel) game.getResearch().getTechTree().findById(1009);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }
        if (planetInfo.getLevel() >= 8) {
            i1010 = game.getQuestLog().getTier260();
            ship = (Vessel) game.getResearch().getTechTree().findById(1010);
            ids.add(ship.getId());
            secondary.add(unitsForType(ship.getId(), strength));
            names.add(ship.getName());
            labels.add("Units: " + secondary.get(secondary.size() - 1));
        }

        // The arguments follow the menu order, which is why i1005 sits between i1008 and i1009.
        panel.loadShipTierIcons(i1000, i1001, i1002, i1003, i1004, i1006, i1007, i1008, i1005, i1009, i1010);

        // Icons are appended in fixed field order and null fields are skipped, so icon positions
        // match the names only when the panel's non-null fields follow that same sequence.
        if (panel.humanFighter != null) icons.add(panel.humanFighter);
        if (panel.humanBomber != null) icons.add(panel.humanBomber);
        if (panel.humanHeavyFighter != null) icons.add(panel.humanHeavyFighter);
        if (panel.humanInterceptor != null) icons.add(panel.humanInterceptor);
        if (panel.humanDestroyer != null) icons.add(panel.humanDestroyer);
        if (panel.humanCruiser != null) icons.add(panel.humanCruiser);
        if (panel.humanAssaultCruiser != null) icons.add(panel.humanAssaultCruiser);
        if (panel.humanHeavyCruiser != null) icons.add(panel.humanHeavyCruiser);
        if (panel.humanCarrier != null) icons.add(panel.humanCarrier);
        if (panel.humanBattleship != null) icons.add(panel.humanBattleship);
        if (panel.humanTitan != null) icons.add(panel.humanTitan);

        dialog = new ListMenu(this, panel, context, originX, originY, "Select ships:",
                names, labels, icons, null, ids, -1);
        // The secondary ids carry the per-hull unit counts, index-aligned with ids.
        dialog.setSecondaryIds(secondary);
        dialog.disableOverlay();
    }
}
