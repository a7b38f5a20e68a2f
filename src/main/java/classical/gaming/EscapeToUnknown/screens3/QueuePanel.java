/*
 * Shows the research queue as a scrollable list, with an add tile, a Remove button and a
 * research-points readout in the footer. Touch, draw and tick calls go to the first open layer:
 * the research selection GameScene, then the ResearchInfoDialog overlay, and only then the list
 * and footer controls. The panel is also the callback for its children. onSelect opens the
 * selection scene, onItemSelected records the chosen row, onButtonPressed handles Exit and Remove,
 * and onRefresh closes the overlay. Every rebuild re-reads the queued entries from
 * ResearchManager, so the list matches the queue after each change.
 */
package classical.gaming.EscapeToUnknown.screens3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.info.ResearchInfoDialog;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.GameScene;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;

public final class QueuePanel extends ScreenListener implements ItemCallback {

    private Assets renderer;

    private AudioController gameState;
    private GameState game;
    private ResearchInfoDialog overlay;

    private int panelWidth;
    private int panelHeight;

    private ScrollList entryList;
    private Tile counter;
    private ResearchManager researchData;

    /**
     * Read once in the constructor. It feeds both the per-row day estimates and the footer
     * "rp/day" text.
     */
    private int dailyRp;

    private Paint paint;

    /**
     * availableItems is the full research list, passed to assignTechIcons so that each item gets
     * its icon. entries holds the queued TechNode objects, and the list row index is their
     * position in it.
     */
    private ArrayList availableItems;
    private ArrayList entries;

    private RedTextTile removeButton;

    /**
     * -1 means no row is selected. The Remove button is enabled only after onItemSelected sets a
     * real index.
     */
    private int selectedIndex;

    /**
     * While non-null, this scene takes every touch, draw and tick, ahead of the overlay and the
     * list.
     */
    private GameScene subScreen;

    public QueuePanel(Assets renderer, AudioController gameState, GameState game, int panelWidth, int panelHeight) {
        this.renderer = renderer;
        this.gameState = gameState;
        this.game = game;
        researchData = game.getResearch();
        this.panelHeight = panelHeight;
        this.panelWidth = panelWidth;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(renderer.font);

        renderer.loadResearchIcons();
        renderer.loadScienceIcons();

        dailyRp = game.getResearch().getResearchPoints();

        availableItems = researchData.getResearchItems();
        renderer.assignTechIcons(availableItems);
        // Centres a row-height tile vertically in a bottom strip that is 14% of panelWidth tall.
        // For example, with panelWidth 1000 and row height 100, (140 - 100) / 2 = 20, so the tile
        // spans y 880..980 and x 20..120.
        float startX = panelWidth * 0.14f;

        startX -= PanelDrawer.getRowHeight();
        startX /= 2f;

        // Key 15 is reported back through onSelect, which opens the research selection scene.
        counter = new Tile(
                renderer, gameState, this, new RectF(
                panelHeight * 0f + startX,
                panelWidth - startX - PanelDrawer.getRowHeight(),
                panelHeight * 0f + startX + PanelDrawer.getRowHeight(),
                panelWidth - startX),
                15, ButtonTint.RED);

        removeButton = new RedTextTile(this, renderer, gameState,
                (int) (panelHeight * 0.995f - PanelDrawer.getPanelWidth() * 2.1f),
                (int) (panelWidth - startX - PanelDrawer.getHeaderHeight()),
                "Remove");

        // Remove starts disabled because no row is selected yet.
        removeButton.disable();

        selectedIndex = -1;

        refreshEntries();
    }

    /**
     * The ScrollList is rebuilt rather than updated, because its row count is passed in at
     * construction. A selection survives only while it is still in range. With three entries and
     * row 2 selected, removing it leaves two entries, and 2 >= 2 resets the selection and disables
     * Remove. With row 0 selected, row 0 stays selected and now points at the next item.
     */
    private void refreshEntries() {
        entries = researchData.getQueuedResearch();

        if (selectedIndex >= entries.size()) {
            removeButton.disable();
            selectedIndex = -1;
        }

        // The list spans x from 15% to 100% of panelHeight and y from 15% to 85% of panelWidth.
        // Its row count is entries.size().
        entryList = new ScrollList(
                gameState, renderer,
                this, panelHeight,
                panelWidth,
                new RectF(
                        panelHeight * 0.15f,
                        panelWidth * 0.15f,
                        panelHeight * 1f,
                        panelWidth * 0.85f),
                false,
                0, 0,
                4, entries.size(), Color.rgb(0, 30, 30));

        if (selectedIndex != -1) {
            entryList.setSelectedIndex(selectedIndex);
        }
    }

    public void onTouch(float x, float y) {
        if (subScreen != null) {
            subScreen.onTouch(x, y);
        } else {
            if (overlay != null) {
                overlay.onTouch(x, y);
            } else {
                counter.hitTest(x, y, false);

                // This is the footer strip to the right of the add tile, up to 40% of panelHeight
                // and below 88% of panelWidth, where the rp/day readout is drawn. A tap there
                // opens the info dialog instead of reaching Remove or the list.
                if (x >= counter.getRight() + panelHeight * 0.01f && y >= panelWidth * 0.88
                        && x <= panelHeight * 0.4f) {
                    overlay = new ResearchInfoDialog(game, renderer, gameState, this, panelWidth, panelHeight);
                } else {
                    removeButton.handleTouch(x, y);
                    entryList.onTouchDown(x, y);
                }
            }
        }
    }

    @Override
    /**
     * Handles the add tile: opens the research selection screen.
     */
    public void onSelect(int key) {
        // 15 is the key given to the add tile in the constructor.
        if (key == 15) {
            ResearchManager man = game.getResearch();

            // Runs before the GameScene is constructed, so the scene is built from the prepared
            // selection state.
            game.prepareResearchSelection();

            subScreen = new GameScene(
                    man, this,
                    renderer, gameState,
                    game, panelWidth, panelHeight);
        }
    }

    public void drawContent(Canvas canvas) {
        if (subScreen != null) {
            subScreen.onDraw(canvas);
        } else if (overlay != null) {
            overlay.draw(canvas);
        } else {
            entryList.draw(canvas);
        }
    }

    @Override
    public void drawItem(Canvas canvas, RectF bounds, int index) {

        float offset = 0;

        // index is the row the ScrollList asks for, and it maps directly to the position in
        // entries.
        TechNode TechNode = (TechNode) entries.get(index);

        Bitmap icon = TechNode.getIcon();

        // Centres the icon vertically and reuses the same amount as the left inset. For example, a
        // row 100 tall with a 64-pixel icon gives padding 18.
        float padding = (bounds.height() - icon.getHeight()) / 2f;

        // A black frame the exact size of the icon, drawn first so that the bitmap sits on top of
        // it.
        PanelDrawer.drawSizedPanel(
                canvas, new RectF(
                        bounds.left + offset + padding,
                        bounds.top + padding,
                        bounds.left + offset + padding + icon.getWidth(),
                        bounds.top + padding + icon.getHeight()),
                Color.rgb(0, 0, 0),
                1);

        canvas.drawBitmap(
                icon,
                bounds.left + offset + padding,
                bounds.top + padding,
                paint);

        PanelDrawer.drawText(
                canvas, renderer.font,
                TechNode.getName(),
                new RectF(
                        bounds.left + offset + bounds.width() * 0.15f,
                        bounds.top + padding,
                        bounds.left + offset + bounds.width() * 0.55f,
                        bounds.top + bounds.height() * 0.5f),
                panelHeight / 45f, Color.rgb(225, 225, 225),
                1);

        new ProgressBar(
                new RectF(
                        bounds.left + offset + bounds.width() * 0.15f,
                        bounds.top + bounds.height() * 0.6f,
                        bounds.left + offset + bounds.width() * 0.45f,
                        bounds.top + bounds.height() * 0.8f),
                (float) (TechNode.getPercent()),
                Color.rgb(25, 225, 225),
                Color.rgb(0, 0, 0))
                .draw(canvas);

        PanelDrawer.drawText(
                canvas, renderer.font,
                TechNode.getProgress() + "/" + TechNode.getMax(),
                new RectF(
                        bounds.left + offset + bounds.width() * 0.15f + bounds.width() * 0.32f,
                        bounds.top + padding,
                        bounds.left + offset + bounds.width() * 0.15f + bounds.width() * 0.32f
                                + bounds.width() * 0.2f,
                        bounds.top + bounds.height() * 0.5f),
                panelHeight / 55f, Color.rgb(25, 225, 225),
                3);

        // Integer division plus one, so any remainder counts as a whole day. For example,
        // remaining 250 at 100 rp/day gives 2 + 1 = 3 days, and remaining 0 gives 1 day. Every row
        // after the first gets a leading "+".
        int days = (TechNode.getRemaining() / dailyRp) + 1;

        String sign = index > 0 ? "+" : "";

        String unit = days == 1 ? "day" : "days";

        PanelDrawer.drawText(
                canvas, renderer.font,
                sign + days + " " + unit,
                new RectF(
                        bounds.left + offset + bounds.width() * 0.15f + bounds.width() * 0.32f,
                        bounds.top + bounds.height() * 0.5f,
                        bounds.left + offset + bounds.width() * 0.15f + bounds.width() * 0.32f
                                + bounds.width() * 0.2f,
                        bounds.bottom - padding),
                panelHeight / 55f, Color.rgb(25, 225, 25),
                3);

        // The science icon is centred vertically in the upper text band, the one between top +
        // padding and the row middle.
        canvas.drawBitmap(
                renderer.scienceIconSmall,
                bounds.left + offset + bounds.width() * 0.15f + bounds.width() * 0.32f + bounds.width() * 0.23f,
                ((bounds.top + padding) + (bounds.top + bounds.height() * 0.5f)) / 2f
                        - renderer.scienceIconSmall.getHeight() / 2f,
                paint);

        // The time icon is centred vertically in the lower band, the one between the row middle
        // and bottom - padding, level with the day estimate.
        canvas.drawBitmap(
                renderer.timeIconSmall,
                bounds.left + offset + bounds.width() * 0.15f + bounds.width() * 0.32f + bounds.width() * 0.23f,
                ((bounds.bottom - padding) + (bounds.bottom - bounds.height() * 0.5f)) / 2f
                        - renderer.timeIconSmall.getHeight() / 2f,
                paint);
    }

    /**
     * Drags scroll the list only when neither the selection scene nor the overlay is open.
     */
    public void onDrag(float x, float y) {
        if (subScreen == null && overlay == null) {
            entryList.onTouchMove(x, y);
        }
    }

    public void onRelease(float x, float y) {
        if (subScreen == null && overlay == null) {
            entryList.onTouchMove(x, y);
        }
    }

    /**
     * Delegate scrolling fling to the scroll list.
     */
    public void onFling() {
        // A fling ends the gesture on the list, which then keeps scrolling through animateScroll
        // in update.
        if (subScreen == null && overlay == null) {
            entryList.onTouchUp();
        }
    }

    /**
     * Tick: delegates to the active subscreen, the overlay, or the list and its buttons.
     */
    public void update() {
        // Only one layer is ticked per frame. The list animation and the tile and button updates
        // pause while a scene or overlay is open.
        if (subScreen != null) {
            subScreen.tick();
        } else if (overlay != null) {
            overlay.refresh();
        } else {
            entryList.animateScroll();
            counter.fireIfReady();
            removeButton.update();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the overlay hands touch and drawing back to the list and the footer.
        overlay = null;
    }

    @Override
    public void onItemSelected(int index) {
        selectedIndex = index;
        removeButton.enable();
    }

    @Override
    public void onButtonPressed(String key) {
        // "Exit" closes the selection scene and rebuilds the list, so newly queued research shows
        // up.
        if (key.equals("Exit")) {
            subScreen = null;
            refreshEntries();
        } else
            if (key.equals("Remove")) {
            // Removes by the TechNode's getRow value, not by the list index, then rebuilds the
            // list. The rebuild may clear the selection.
            researchData.removeFromQueue(((TechNode) entries.get(selectedIndex)).getRow());
            refreshEntries();
        }
    }

    public void drawFooter(Canvas canvas) {
        // The footer is hidden while a scene or overlay covers the panel.
        if (subScreen == null && overlay == null) {
            counter.draw(canvas);
            removeButton.draw(canvas);

            float iconOffset = panelHeight * 0.03f;

            // The text starts after the icon offset, a small margin, the science icon's width and
            // a further gap, so the text never overlaps the icon.
            float textOffset = iconOffset + panelHeight * 0.01f + renderer.scienceIcon.getWidth() + panelHeight * 0.02f;
            float inset = panelWidth * 0.01f;

            PanelDrawer.drawBorderedPanel(
                    canvas,
                    new RectF(
                            counter.getRight() + iconOffset,
                            counter.getTop() + inset,
                            counter.getRight() + iconOffset + panelHeight * 0.28f,
                            counter.getBottom() - inset),
                    Color.rgb(0, 0, 0), 2);

            canvas.drawBitmap(
                    renderer.scienceIcon,
                    counter.getRight() + iconOffset + panelHeight * 0.01f,
                    counter.getCenterY() - renderer.scienceIcon.getHeight() / 2f,
                    paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(25, 200, 25));
            paint.setTextSize(panelWidth / 25);

            PanelDrawer.drawText(
                    canvas,
                    renderer.font,
                    dailyRp + " rp/day",
                    new RectF(
                            counter.getRight() + textOffset,
                            counter.getTop(),
                            counter.getRight() + textOffset + panelHeight * 0.2f,
                            counter.getBottom()),
                    panelHeight / 45f,
                    Color.rgb(20, 175, 20), 1);
        }
    }

    /**
     * True while either layer is open, meaning the list and footer are not taking input.
     */
    public boolean isOverlayOpen() {
        return subScreen != null || overlay != null;
    }
}
