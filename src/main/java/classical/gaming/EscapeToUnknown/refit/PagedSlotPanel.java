package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.ShipType;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;

/**
 * Slot panel for the weapon slot rows of a ship model. When slots can be added,
 * each row ends in an add-slot view, and with fewer than 4 rows an extra row
 * offers a new slot.
 * <p/>
 * A Mothership with more than 4 rows shows them in pages of 4, with buttons
 * to change the page and a label showing the page count.
 */
public final class PagedSlotPanel extends AbstractSlotPanel {

    // Pagination state
    private int page;
    /**
     * The page is 1-based; pageCount is 1 when the model has no pages.
     */
    private int pageCount;
    private Tile nextButton;
    private Tile prevButton;
    private AnimatedText pageLabel;

    public PagedSlotPanel(GameState game, Assets assets, AudioController sounds, StatsFactory images, RefitScreen2 screen, RefitModel shipModel, ArrayList items, int groupIndex, int scale, RectF slotsBounds, int mode) {
        super(game, assets, sounds, images, screen, shipModel, items, groupIndex, scale, slotsBounds, mode);
    }

    /**
     * The first slot of a row is slightly larger than the others.
     */
    @Override
    protected final float slotInset(int currentIndex, int currentRow) {
        // Only column 0 grows, by 0.0085 of the panel height per side: 8.5 pixels on a panel 1000
        // high.
        return currentIndex == 0 ? 0.17f * bounds.height() * 0.05f : 0.0f;
    }

    @Override
    protected final float slotOffset(int currentIndex, float horizontalPadding) {
        // Columns after the first move right by 0.075 of the panel width, clear of the larger
        // first slot: 60 pixels on a panel 800 wide.
        return (currentIndex > 0) ? 0.75f * horizontalPadding : 0.0f;
    }

    /**
     * Passes a touch to the page buttons if no overlay is open, and in mode 1
     * also to the slots.
     */
    @Override
    public final void handleTouch(float x, float y) {
        // Page buttons ignore touches while an overlay is open.
        if (!isPanelOpen()) {
            if (prevButton != null) {
                prevButton.hitTest(x, y, false);
            }
            if (nextButton != null) {
                nextButton.hitTest(x, y, false);
            }
        }
        // Outside mode 1, neither slots nor overlays get touches from here.
        if (mode == 1) {
            super.handleTouch(x, y);
        }
    }

    /**
     * Changes the page when one of the page buttons was pressed.
     */
    @Override
    public final void onSelect(int id) {
        super.onSelect(id);
        // Button types are 101 for previous and 100 for next, as set in setShipModel(). setPage()
        // does not clamp the page.
        if ((prevButton != null) && (id == prevButton.getType())) {
            setPage(page - 1);
        }
        if ((nextButton != null) && (id == nextButton.getType())) {
            setPage(page + 1);
        }
    }

    /**
     * Shows the given page, updating the page label and the page buttons.
     */
    private void setPage(int pageIn) {
        page = pageIn;
        // Needs both buttons, so it runs only for paged models. The label fills the space between
        // the buttons and reads like "2/3".
        pageLabel = new AnimatedText(assets, 1.5, new RectF(prevButton.getLeft(), prevButton.getBottom(), nextButton.getRight(), nextButton.getTop()), page + "/" + pageCount, Color.rgb(225, 225, 225));
        // Update state
        prevButton.release();
        nextButton.release();
        // The button at the end reached stays pressed. A paged model always has at least 2 pages,
        // so page 1 is never also the last.
        if (page == 1) {
            prevButton.press();
        } else if (page == pageCount) {
            nextButton.press();
        }
        rebuildRows();
    }

    /**
     * Empties all slots after the first one in the selected row.
     *
     * @see RefitModel
     */
    private void clearRowSlots() {
        // Column 0 keeps its item; every later column gets -2, the empty marker.
        for (int index = 1; index < ((ArrayList) shipModel.getWeaponSlots().get(selectedRow)).size(); index++) {
            ((ArrayList) shipModel.getWeaponSlots().get(selectedRow)).set(index, -2);
        }
    }

    /**
     * Draws the slots, the page controls and the note about the ship type's bonus.
     */
    @Override
    public final void draw(Canvas g) {
        super.draw(g);

        // Pagination buttons
        if (prevButton != null) {
            prevButton.draw(g);
        }
        if (nextButton != null) {
            nextButton.draw(g);
        }
        if (pageLabel != null) {
            pageLabel.draw(g);
        }

        // Draw notes
        final RefitModel model = shipModel;
        // Every matching note goes into the same strip at the bottom, and only in mode 1.
        if (model.getCombatItem().getType() == ShipType.BOMBER) {
            drawNote(g, "Explosive weapon space requirement -40%");
        }
        if (model.getCombatItem().getType() == ShipType.ASSAULT_CRUISER) {
            drawNote(g, "Energy weapon power requirement -50%");
        }
        if (model.getCombatItem().getType() == ShipType.DESTROYER) {
            drawNote(g, "Weapon space & power requirement -25%");
        }
        if (model.getCombatItem().getType() == ShipType.CRUISER) {
            drawNote(g, "Projectile weapon space requirement -25%");
        }
        if (model.getCombatItem().getType() == ShipType.HEAVY_CRUISER) {
            drawNote(g, "Laser weapon power requirement -15%");
        }
        if (model.getCombatItem().getType() == ShipType.BATTLE_SHIP) {
            drawNote(g, "Weapon modification cost -50%");
        }
        if ((model.getCombatItem() instanceof Veteran) && (model.getCombatItem().getType() != ShipType.PLANET_SHIELD)) {
            if (model.getCombatItem().getType() == ShipType.BATTLESTATION) {
                drawNote(g, "Weapon space & power requirement -40%");
            } else {
                drawNote(g, "Weapon space & power requirement -25%");
            }
        }
    }

    /**
     * Sets the ship model and creates the page controls when a Mothership has
     * more than 4 rows.
     */
    @Override
    public final void setShipModel(RefitModel shipModel) {
        this.shipModel = shipModel;
        // Only a Mothership with more than 4 weapon rows gets pages.
        if ((this.shipModel.getCombatItem() instanceof Mothership) && (this.shipModel.getWeaponSlots().size() > 4)) {
            final float startX = scale * 0.705f;
            // Both modes share the x position; mode 2 only moves the controls up, to 0.42 instead
            // of 0.5 of groupIndex.
            final float startY = groupIndex * 0.5f;

            final float scaledStartX;
            final float scaledStartY;
            if (mode == 2) {
                scaledStartX = scale * 0.705f;
                scaledStartY = groupIndex * 0.42f;
            } else {
                scaledStartX = startX;
                scaledStartY = startY;
            }

            assets.loadSmallArrowButtons();
            // prev sits above scaledStartY and next below it. Each is one frame height tall,
            // starting 0.75 frame heights from the centre line.
            prevButton = new Tile(assets, sounds, this, new RectF(scaledStartX - assets.arrowUpSmall.getWidth(), scaledStartY - assets.arrowUpSmall.getHeight() * 1.75f, scaledStartX, scaledStartY - assets.arrowUpSmall.getHeight() * 0.75f), 101);
            // Both start pressed; setPage(1) then releases both and presses only prev.
            prevButton.press();
            nextButton = new Tile(assets, sounds, this, new RectF(scaledStartX - assets.arrowUpSmall.getWidth(), assets.arrowUpSmall.getHeight() * 0.75f + scaledStartY, scaledStartX, scaledStartY + assets.arrowUpSmall.getHeight() * 1.75f), 100);
            nextButton.press();
            page = 1;
            // 9 rows give ceil(9 / 4.0) = 3 pages.
            pageCount = (int) Math.ceil(this.shipModel.getWeaponSlots().size() / 4.0);
            // Always true here, since more than 4 rows mean at least 2 pages.
            if (page != pageCount) {
                setPage(page);
            }
        } else {
            // Reset so that controls from a previously shown paged model are neither drawn nor
            // touched.
            prevButton = null;
            nextButton = null;
            pageLabel = null;
            page = 1;
            pageCount = 1;
        }

        // Assigns the model again and rebuilds the rows with the new page state.
        super.setShipModel(shipModel);
    }

    /**
     * Rebuilds the slot views of the rows on the current page.
     */
    @Override
    protected final void rebuildRows() {
        // Read once, so every add-slot decision in this pass agrees.
        final boolean addSlot = canAddSlot();

        final ArrayList newDefRows = new ArrayList();
        // Without pages, all rows are shown
        int pageRowStart = 0;
        int pageRowEnd = shipModel.getWeaponSlots().size();
        // A Mothership with more than 4 rows shows at most 4 rows per page
        if ((shipModel.getCombatItem() instanceof Mothership) && (shipModel.getWeaponSlots().size() > 4)) {
            // Get the start row for the page
            pageRowStart = ((page - 1) * 4);
            // The row end is at most pageRowStart plus 4
            pageRowEnd = shipModel.getWeaponSlots().size();
            // With 9 rows, page 2 shows rows 4 to 7 and page 3 only row 8.
            if ((pageRowEnd - pageRowStart) > 4) {
                pageRowEnd = pageRowStart + 4;
            }
        }
        // Number of rows to lay out, including an extra row for adding a slot
        final int numOfRows = pageRowEnd - pageRowStart + (addSlot && (shipModel.getWeaponSlots().size() < 4) ? 1 : 0);

        for (int rowIndex = pageRowStart; rowIndex < pageRowEnd; rowIndex++) {
            final ArrayList currentRow = new ArrayList();
            // Row positions are relative to the current page
            for (int colIndex = 0; colIndex < ((ArrayList) shipModel.getWeaponSlots().get(rowIndex)).size(); colIndex++) {
                // Row position on the page: row 5 on page 2 is laid out as row 1. Without pages
                // the page is 1 and the row stays as is.
                final RectF slotRect = slotBounds(rowIndex - (page - 1) * 4, colIndex, numOfRows);
                final SlotItemView currentSlot;

                if (colIndex == 0) {
                    // The Nyra unlock raises only the maximum shown, by 5.
                    int extraSlots = game.getLeaders().hasLeader(Leader.NYRA.getId()) ? 5 : 0;
                    // The first slot of a row shows the row's levels
                    currentSlot = new RefitSlotView(assets, sounds, items, shipModel, rowIndex, colIndex, slotRect, scale, groupIndex, mode);
                    ((RefitSlotView) currentSlot).setLevels((Integer) shipModel.getWeaponLevels().get(rowIndex), shipModel.getMaxSlots() + extraSlots, (Integer) shipModel.getWeaponUpgrades().get(rowIndex));
                } else {
                    // Later slots use type 2, so they stay disabled while column 0 is empty.
                    currentSlot = new SlotItemView(assets, items, shipModel, rowIndex, colIndex, slotRect, scale, groupIndex, 2, mode);
                }
                currentSlot.setListener(callback);
                currentRow.add(currentSlot);
            }
            // Add-slot view at the end of the row
            if (addSlot) {
                // Add-slot views inside a row add type 2 slots; the extra row below adds type 1.
                addSlot(currentRow, rowIndex, currentRow.size(), 2, numOfRows, callback);
            }
            newDefRows.add(currentRow);
        }
        DebugLog.logMod("newRowList.size(); " + newDefRows.size());
        // With fewer than 4 rows, an extra row offers a new slot
        if (addSlot && (shipModel.getWeaponSlots().size() < 4)) {
            final ArrayList rowList = new ArrayList();
            addSlot(rowList, newDefRows.size(), 0, 1, numOfRows, callback);
            // Kept only when the model allows a type 1 slot.
            if (rowList.size() > 0) {
                newDefRows.add(rowList);
            }
        }
        // Replaced as a whole, never changed in place.
        rows = newDefRows;
    }

    /**
     * Writes the picked item into the selected slot. Changing the first slot of a
     * row also updates the row's levels and may empty the row's other slots.
     *
     * @see Weapon
     */
    @Override
    protected final void assignModule(int slotId, int ammoNeeded) {

        // previous must be read before the slot is overwritten, and current after.
        final Weapon previous = shipModel.getItemAt(selectedRow);
        ((ArrayList) shipModel.getWeaponSlots().get(selectedRow)).set(selectedColumn, slotId);
        final Weapon current = shipModel.getItemAt(selectedRow);
        if (selectedColumn == 0) {
            // The first slot was emptied
            if (slotId == -2) {
                // Both levels reset to 0 and every later column is emptied as well.
                shipModel.setDefenseLevel(selectedRow, 0);
                shipModel.setWeaponLevel(selectedRow, 0);
                clearRowSlots();
            } else {
                // Keep the level within the ship's maximum
                if ((Integer) shipModel.getWeaponLevels().get(selectedRow) > shipModel.getMaxSlots()) {
                    shipModel.setDefenseLevel(selectedRow, shipModel.getMaxSlots());
                }
                shipModel.setWeaponLevel(selectedRow, ammoNeeded);
                sounds.playSound(453);
                // A different kind of item empties the row's other slots
                if ((previous == null) || (previous.getRemainingAmmo() != current.getRemainingAmmo())) {
                    // previous is null when column 0 was empty before, which also counts as a
                    // change.
                    clearRowSlots();
                    // After the row is emptied, the defense level restarts at 1.
                    shipModel.setDefenseLevel(selectedRow, 1);
                }
            }
        } else {
            // Only changes to column 0 touch the levels.
            sounds.playSound(451);
        }

    }

    /**
     * Fetches the weapon slot rows of the ship model.
     *
     * @see RefitModel
     */
    @Override
    protected final ArrayList getSlotRows() {
        return shipModel.getWeaponSlots();
    }

    @Override
    protected final void initCallback() {
        callback = new PagedSlotPanelRelay(this);
    }

    /**
     * Updates the slots in mode 1 and the page buttons.
     */
    @Override
    public final void utilizeField() {
        // Slots update only in mode 1; page buttons update in every mode.
        if (mode == 1) {
            super.utilizeField();
        }
        if (prevButton != null) {
            prevButton.fireIfReady();
        }
        if (nextButton != null) {
            nextButton.fireIfReady();
        }
    }
}
