package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class for panels that show the slots of a ship model as rows of slot views.
 *
 * Tapping a slot opens a detail panel to pick the item for that slot. Tapping an
 * add-slot view opens a dialog that asks to add an extra slot to the ship model.
 */
public abstract class AbstractSlotPanel extends ScreenListener {

    /**
     * Listener handed to every slot view; initCallback() sets it before the first rebuildRows().
     */
    protected SlotPanelListener callback;

    // Selected slot
    protected int selectedRow;
    /**
     * Row and column of the slot whose detail panel is open; assignModule() writes there.
     */
    protected int selectedColumn;

    // The slot views, one list per row
    protected ArrayList rows = new ArrayList();

    // Child elements
    protected CombatItemScreen detailPanel;
    protected ConfirmDialog confirmDialog;
    // Notified after the ship model changed
    protected ChangeListener updateListener;

    /**
     * Passed to the slot views as their text style; drawNote() draws only when it is 1.
     */
    protected int mode;
    protected int scale;
    protected int groupIndex;
    protected RectF bounds;
    protected GameState game;
    protected Assets assets;
    protected AudioController sounds;
    protected StatsFactory images;
    protected RefitModel shipModel;
    protected ArrayList items;
    protected RefitScreen2 screen;

    protected AbstractSlotPanel(GameState game, Assets assets, AudioController sounds, StatsFactory images, RefitScreen2 screen, RefitModel shipModel, ArrayList items, int groupIndex, int scale, RectF slotsBounds, int mode) {
        this.game = game;
        this.assets = assets;
        this.sounds = sounds;
        this.images = images;
        this.screen = screen;
        this.mode = mode;
        this.items = items;
        this.scale = scale;
        this.groupIndex = groupIndex;
        this.bounds = slotsBounds;

        // initCallback() must run before setShipModel(), because rebuildRows() hands callback to
        // every slot view. Both are overridable and run before any subclass constructor body.
        initCallback();
        setShipModel(shipModel);
    }

    /**
     * Amount by which a slot grows on each side.
     */
    protected abstract float slotInset(int column, int row);

    /**
     * Horizontal shift of a slot.
     */
    protected abstract float slotOffset(int column, float horizontalPadding);

    /**
     * Calculates the bounds of the slot at the given row and column, spreading
     * the given number of rows over the height of the panel.
     */
    protected final RectF slotBounds(int row, int column, int rowCount) {
        // Each row is 0.17 of the panel height tall, and rowCount + 1 equal gaps share the rest.
        // With 4 rows each gap is (1 - 0.68) / 5 = 0.064 of the height. From 6 rows on the gap is
        // negative and rows overlap.
        final float squareSpacing = ((1.0f - rowCount * 0.17f) / (rowCount + 1));
        final float horizontalPadding = bounds.width() * 0.1f;

        // Columns are also measured in panel heights, so slots are square: 0.17 wide with 0.068
        // gaps. Column 1 starts 0.238 heights right of the padding.
        final float startX = bounds.left + horizontalPadding + (column * 0.068f + column * 0.17f) * bounds.height();
        final float startY = bounds.top + ((row + 1) * squareSpacing + row * 0.17f) * bounds.height();
        final float endX = bounds.left + horizontalPadding + (column * 0.068f + (column + 1) * 0.17f) * bounds.height();
        // Always startY plus 0.17 of the height.
        final float endY = (squareSpacing * (row + 1) + (row + 1) * 0.17f) * bounds.height() + bounds.top;

        final float inset = slotInset(column, row);
        final float offset = slotOffset(column, horizontalPadding);

        // The inset grows the slot on all four sides; the offset only moves it sideways.
        return new RectF(startX - inset + offset, startY - inset, endX + inset + offset, endY + inset);
    }

    /**
     * Called when an add-slot view is tapped. Shows a dialog that asks to add
     * a slot of the given type permanently.
     *
     * @see #onConfirm
     */
    protected final void showAddSlotDialog(int type) {
        // Types 2, 5 and 8 are modification slots; all other types are module slots.
        String slotString = "Module";
        String typeString = null;
        // Slot names
        if ((type == 5) || (type == 8) || (type == 2)) {
            slotString = "Modification";
        }
        slotString = slotString.toLowerCase();
        // Only types 1, 2, 4, 5, 6, 7 and 8 get a type name. For any other type typeString stays
        // null, and String.replace() throws a NullPointerException on a null replacement.
        if ((type == 5) || (type == 4)) {
            typeString = "defense";
        }
        else if ((type == 2) || (type == 1)) {
            typeString = "weapon";
        }
        else if (type == 8) {
            typeString = "core";
        }
        else if (type == 6) {
            typeString = "power";
        }
        else if (type == 7) {
            typeString = "core system";
        }
        // %slot_type% takes the type name and %spot_type% the slot name: type 2 gives "Add an
        // extra weapon modification slot ...", type 6 gives "... power module slot ...".
        final String description = "Add an extra %slot_type% %spot_type% slot to this ship model? You can later remove this slot by scrapping the ship design.".replace("%spot_type%", slotString).replace("%slot_type%", typeString);
        // onConfirm() checks for dialog id 19, and type comes back to it as slotType.
        confirmDialog = new ConfirmDialog(assets, sounds, this, groupIndex, scale, 19, description, type);
    }

    /**
     * Opens a detail panel for the tapped slot that allows selecting from the
     * possible items.
     */
    protected final void openSlotPanel(int type, int row, int column, int slotId) {
        selectedRow = row;
        selectedColumn = column;
        // Item id in the tapped slot; -2 marks an empty slot.
        final int currentSlot = (Integer) ((ArrayList) getSlotRows().get(row)).get(column);
        // Remove items that don't match criteria
        final ArrayList availableItems = FitRestriction.filterByRestrictions(shipModel, type, items, (ArrayList) getSlotRows().get(row), currentSlot);
        // True when the slot holds an item and the type is not 3; handed to the detail panel as
        // is.
        final boolean empty = ((currentSlot != -2) && (type != 3));
        detailPanel = new CombatItemScreen(game, this, assets, sounds, scale, groupIndex, currentSlot, type, availableItems, empty, shipModel, slotId);

        if (type == 2) {
            // Levels and upgrades are stored per row, so the row indexes them directly.
            final int weaponLevel = (Integer) shipModel.getWeaponLevels().get(row);
            final int moduleLevel = (Integer) shipModel.getWeaponUpgrades().get(row);

            final int rangeBonus = weaponLevel * 1 * Weapon.getRangeBonus(moduleLevel);
            final int powerUsage = Weapon.getPowerBonus(moduleLevel) * (weaponLevel * 1);
            detailPanel.setSlotSizes(powerUsage, rangeBonus);
        }
        else if (type == 1) {
            final int moduleLevel = (Integer) shipModel.getWeaponUpgrades().get(row);
            detailPanel.getIcon(moduleLevel);
        }
    }

    /**
     * Both the leaders (a master architect of skill level 3) and the ship model must allow adding
     * slots.
     */
    protected final boolean canAddSlot() {
        return game.getCharacterStats().hasPassiveFlag() && shipModel.isUpgradable();
    }

    /**
     * Writes the item picked in the detail panel into the selected slot.
     */
    protected abstract void assignModule(int slotId, int ammoNeeded);

    /**
     * Creates the listener that forwards slot events to this panel.
     */
    protected void initCallback() {
        callback = new SlotPanelRelay(this);
    }

    /**
     * Updates the open overlays and all slot views.
     */
    public void utilizeField() {
        // Overlays are updated before the slot views.
        if (confirmDialog != null) {
            confirmDialog.update();
        }
        if (detailPanel != null) {
            detailPanel.update();
        }
        // Update the slot views
        final Iterator rowIterator = rows.iterator();
        while (rowIterator.hasNext()) {
            final ArrayList currentRow = (ArrayList) rowIterator.next();
            final Iterator colIterator = currentRow.iterator();
            while (colIterator.hasNext()) {
                final SlotItemView currentSlot = (SlotItemView) colIterator.next();
                currentSlot.update();
            }
        }
    }

    /**
     * Rebuilds the slot views from the ship model.
     */
    protected abstract void rebuildRows();

    /**
     * Passes a touch to the open dialog, else to the open detail panel, else to
     * every slot view.
     */
    public void handleTouch(float x, float y) {
        // Exactly one target gets each touch. An open dialog blocks the detail panel and the
        // slots, so a touch never reaches a slot beneath an overlay.
        if (confirmDialog != null) {
            // Trigger potential button click
            confirmDialog.handleTouch(x, y);
        } else if (detailPanel != null) {
            detailPanel.onTouchDown(x, y);
        } else {
            final Iterator rowIterator = rows.iterator();
            while (rowIterator.hasNext()) {
                final ArrayList currentRow = (ArrayList) rowIterator.next();
                final Iterator colIterator = currentRow.iterator();
                while (colIterator.hasNext()) {
                    final SlotItemView currentSlot = (SlotItemView) colIterator.next();
                    currentSlot.handleTouch(x, y);
                }
            }
        }
    }

    /**
     * Passes a tap to the open detail panel.
     *
     * @see CombatItemScreen
     */
    public final void handleTap(float x, float y) {
        if (detailPanel != null) {
            detailPanel.onTouchDown(x, y);
        }
    }

    @Override
    public void onSelect(int id) {
        // Nothing by default
    }

    /**
     * Called by the detail panel with the picked item; -1 means that nothing was picked.
     */
    @Override
    public final void onResize(int slotId, int ammoNeeded) {
        // The model changes first, then the views are rebuilt from it, then the listener is told.
        // updateListener is not checked for null, so it must be set before any item is picked.
        if (slotId != -1) {
            assignModule(slotId, ammoNeeded);

            rebuildRows();
            updateListener.onChanged();
        }

        // Cleared either way, so isPanelOpen() turns false and touches reach the slots again.
        detailPanel = null;
    }

    /**
     * Called by the dialog of showAddSlotDialog(). If the add-slot dialog was
     * confirmed, the slot is added to the ship model.
     */
    @Override
    public final void onConfirm(int dialogId, boolean confirmed, int slotType) {
        // Rows are not rebuilt here; screen.stopPanels() runs before the listener is told.
        // updateListener must be set by now.
        if (confirmed && (dialogId == 19)) {
            shipModel.addSlotOfType(slotType);
            screen.stopPanels();
            updateListener.onChanged();
        }
        // Cleared whether confirmed or not.
        confirmDialog = null;
    }

    /**
     * Draws the slot views.
     *
     * @see SlotItemView
     */
    public void draw(Canvas g) {
        final Iterator rowIterator = rows.iterator();
        while (rowIterator.hasNext()) {
            final ArrayList currentRow = (ArrayList) rowIterator.next();
            final Iterator colIterator = currentRow.iterator();
            while (colIterator.hasNext()) {
                final SlotItemView currentSlot = (SlotItemView) colIterator.next();
                currentSlot.draw(g);
            }
        }
    }

    /**
     * Draws a note along the bottom of the panel.
     */
    public final void drawNote(Canvas g, String note) {
        // Notes fill the bottom 11% of the panel: a strip 44 high on a panel 400 high.
        if (mode == 1) {
            PanelDrawer.drawText(g, assets.font, note,
                    new RectF(bounds.left, bounds.bottom - bounds.height() * 0.11f, bounds.right, bounds.bottom), scale / 50.0f,
                    Color.rgb(25, 225, 125), 2);
        }
    }

    /**
     * Draws the detail panel and the add-slot dialog, if open.
     */
    public final void drawOverlays(Canvas g) {
        if (detailPanel != null) {
            detailPanel.draw(g);
        }
        // Drawn last so the dialog lies above the detail panel.
        if (confirmDialog != null) {
            confirmDialog.draw(g);
        }
    }

    /**
     * Sets a new ship model, calling rebuildRows() to reload the slot views.
     */
    public void setShipModel(RefitModel shipModel) {
        // Assigned before rebuildRows(), which reads it.
        this.shipModel = shipModel;

        rebuildRows();
    }

    /**
     * Checks if one of the overlays is open.
     *
     * @return true if a detail panel or confirm dialog is shown.
     */
    public final boolean isPanelOpen() {
        return (detailPanel != null) || (confirmDialog != null);
    }

    /**
     * Closes the detail overlay
     */
    public final void closePanel() {
        // detailPanel is not set to null here.
        if (detailPanel != null) {
            detailPanel.onTouchUp();
        }
    }

    /**
     * Passes a drag to the open detail panel.
     */
    public final void handleDrag(float x, float y) {
        if (detailPanel != null) {
            detailPanel.onTouchDrag(x, y);
        }
    }

    /**
     * Retrieves the slot rows of the ship model that this panel shows.
     */
    protected abstract ArrayList getSlotRows();

    /**
     * Sets the listener that is notified after the ship model changed.
     */
    public final void setUpdateListener(ChangeListener changeListener) {
        updateListener = changeListener;
    }

    /**
     * Adds an add-slot view for the given slot type to a row, if the ship model
     * allows another slot of that type.
     */
    protected final void addSlot(ArrayList currentRow, int row, int moduleCount, int slotType, int rowCount, SlotPanelListener callback) {
        // Nothing is added when the model refuses another slot of this type.
        if (shipModel.canAddSlot(slotType)) {
            // moduleCount serves as the column, placing the view right after the row's existing
            // slots.
            final RectF slotRect = slotBounds(row, moduleCount, rowCount);
            final Assets assets2 = assets;
            final ArrayList items2 = items;
            final RefitModel shipModel2 = shipModel;
            final int scale2 = scale;
            final int groupIndex2 = groupIndex;
            final int textStyle = mode;
            // Slot type 9 marks an add-slot view
            final SlotItemView currentSlot = new SlotItemView(assets2, items2, shipModel2, row, moduleCount, slotRect, scale2, groupIndex2, 9, textStyle);
            // The real slot type goes into selectedIndex, which the view passes to onAddSlot()
            // when tapped.
            currentSlot.setSelectedIndex(slotType);
            currentSlot.setListener(callback);
            currentRow.add(currentSlot);
        }
    }
}
