/*
 * Shows a table of twelve stat rows filled with current values and gains from StatsFactory, plus a
 * navigation bar and an info tile. Tapping the tile opens a PagedDialog describing the resources.
 * While the dialog is open, touches and ticks go only to it; otherwise they go to the navigation
 * bar and the tile. draw always paints the bar and the tile, with the dialog on top. The table is
 * painted separately through drawTree. onResume closes the dialog.
 */
package classical.gaming.EscapeToUnknown.screens3;

import android.graphics.Canvas;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.dialogue.EncyclopediaData;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.StatsPanel;

import java.util.ArrayList;

public final class TechTreePanel extends ScreenListener {

    private StatsFactory reporter;
    private GameState game;

    private Assets renderer;
    private AudioController gameState;

    private int panelWidth;
    private int panelHeight;

    private StatsPanel techTree;

    private NavButton tabBar;
    private PagedDialog techOverlay;
    private Tile counter;

    public TechTreePanel(GameState game, Assets renderer, AudioController gameState, StatsFactory reporter, int panelWidth, int panelHeight) {
        this.game = game;
        this.renderer = renderer;
        this.gameState = gameState;
        this.reporter = reporter;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;

        // Clears the day-passed flag on the reporter each time the panel is constructed.
        reporter.setDayPassed(false);

        // Loads icon 37 before the tile that uses key 37 is created.
        renderer.loadButtonIcon(37);

        // The table spans x from 15% to 85% of panelHeight and y from 27.5% to 72.5% of
        // panelWidth.
        techTree = new StatsPanel(
                renderer,
                panelWidth, panelHeight,
                new RectF(
                        panelHeight * 0.15f,
                        panelWidth * 0.275f,
                        panelHeight * 0.85f,
                        panelWidth * 0.725f),
                true, null);

        // Each row gets its current value paired with its gain. The rows filled are 1 to 8, 10 and
        // 20 to 22.
        techTree.setRow1Values(reporter.getAttack(), reporter.getRow1Gain());
        techTree.setRow2Values(reporter.getHp(), reporter.getRow2Gain());
        techTree.setRow3Values(reporter.getShield(), reporter.getRow3Gain());
        techTree.setRow4Values(reporter.getArmor(), reporter.getRow4Gain());
        techTree.setRow5Values(reporter.getSpeed(), reporter.getRow5Gain());
        techTree.setRow6Values(reporter.getRange(), reporter.getRow6Gain());
        techTree.setRow7Values(reporter.getFuel(), reporter.getRow7Gain());
        techTree.setRow8Values(reporter.getCost(), reporter.getRow8Gain());
        techTree.setRow10Values(reporter.getCredits(), reporter.getRow10Gain());
        techTree.setRow22Values(reporter.getPilots(), reporter.getRow22Gain());
        techTree.setRow21Values(reporter.getScientists(), reporter.getRow21Gain());
        techTree.setRow20Values(reporter.getWorkers(), reporter.getRow20Gain());

        // Centres the tile vertically in the bottom strip. For example, with panelWidth 1000 and
        // row height 100, startX is 20, so the tile covers y 880..980.
        float startX = panelWidth * 0.14f;

        startX -= PanelDrawer.getRowHeight();
        startX /= 2f;

        counter = new Tile(
                renderer, gameState, this, new RectF(
                panelHeight * 0f + startX,
                panelWidth - startX - PanelDrawer.getRowHeight(),
                panelHeight * 0f + startX + PanelDrawer.getRowHeight(),
                panelWidth - startX),
                37);

        tabBar = new NavButton(renderer, gameState, game, panelHeight, panelWidth, 4, 1);
    }

    public void onTouch(float x, float y) {
        if (techOverlay != null) {
            // While the dialog is open, touches go only to its onTouchMove, so the bar and the
            // tile receive nothing.
            techOverlay.onTouchMove(x, y);
        } else {
            tabBar.handleTouch(x, y);
            counter.hitTest(x, y, false);
        }
    }

    @Override
    public void onSelect(int key) {
        // 37 is the key given to the info tile in the constructor.
        if (key == 37) {
            // The list holds 15 entries: three nulls, then the twelve resource icons in the order of
            // EncyclopediaData.resourceNames. Because position is what PagedDialog receives, the
            // hydrogen icon sits at index 3.
            ArrayList list = new ArrayList();

            list.add(null);
            list.add(null);
            list.add(null);
            list.add(renderer.resHydrogen);
            list.add(renderer.resBasicMetal);
            list.add(renderer.resLightMetal);
            list.add(renderer.resOrganics);
            list.add(renderer.resNuclear);
            list.add(renderer.resMineralsRare);
            list.add(renderer.resSuperMetal);
            list.add(renderer.resDarkMatter);
            list.add(renderer.resCredits);
            list.add(renderer.resPilot);
            list.add(renderer.resScientist);
            list.add(renderer.resWorker);

            techOverlay = new PagedDialog(
                    this.renderer, this.gameState,
                    this,
                    this.panelWidth,
                    this.panelHeight,
                    EncyclopediaData.resourceNames,
                    EncyclopediaData.resourceDescriptions,
                    list,
                    -1);
        }
    }

    public void drawTree(Canvas canvas) {
        techTree.draw(canvas);
    }

    /**
     * The dialog is drawn last so that it covers the bar and the tile.
     */
    public void draw(Canvas canvas) {
        tabBar.draw(canvas);

        counter.draw(canvas);

        if (techOverlay != null) {
            techOverlay.draw(canvas);
        }
    }

    public void update() {
        if (techOverlay != null) {
            // Only the dialog is ticked while it is open, so the bar and the tile pause until it
            // closes.
            techOverlay.release();
        } else {
            tabBar.tick();
            counter.fireIfReady();
        }
    }

    @Override
    public void onResume() {
        // Dropping the dialog returns touches and ticks to the navigation bar and the tile.
        techOverlay = null;
    }

    public boolean isOverlayOpen() {
        return techOverlay != null;
    }
}
