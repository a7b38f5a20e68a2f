/*
 * Shows one slot cell of a slot panel: the constructor finds the item in the slot, picks its icon
 * and works out the padding rectangles once. It reads the slot from the ship model's weapon,
 * defense or core rows, depending on the slot type. The panel then calls draw and update every
 * frame and passes touches to handleTouch. A touch reaches the SlotPanelListener only after
 * setListener was called. Add-slot views (type 9) report the slot type set by setSelectedIndex,
 * and other views report their position and item id.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A single slot in a slot panel. Shows the icon of the item in the slot
 * together with optional text information.
 */
public class SlotItemView extends ScreenListener {

    /**
     * Stays null until setListener, and while null, handleTouch ignores every touch.
     */
    protected SlotPanelListener listener;

    protected Assets images;
    protected BitmapSprite icon;

    protected RectF bounds;

    protected int row;
    protected int index;

    // Data and display properties
    protected RefitModel shipModel;
    protected ArrayList items;
    /**
     * Null when the slot holds no id that matches an item in the list, and also for add-slot views
     * outside mode 3.
     */
    protected Loot module;
    protected int rowNumber;
    protected int slotType;
    /**
     * Read only by add-slot views (type 9), where it holds the slot type that onAddSlot asks to
     * add.
     */
    protected int selectedIndex;
    /**
     * The panel's mode. Values 1, 2 and 3 pick the background and text size, and mode 3 also makes
     * the slot show the first item of the list.
     */
    protected int textStyle;
    protected int textScale;

    // Offsets
    protected float horizontalPadding;
    protected float verticalPadding;

    public SlotItemView(Assets assets, ArrayList items, RefitModel shipModel, int row, int index, RectF stringBounds, int scale, int rowNumber, int slotType, int mode) {
        images = assets;
        this.items = items;
        textScale = scale;
        this.rowNumber = rowNumber;
        this.shipModel = shipModel;
        this.slotType = slotType;
        textStyle = mode;
        this.row = row;
        this.index = index;

        bounds = stringBounds;
        // Both paddings come from the width. For a 100-wide slot they are 8 and 14, which places
        // the text box 8 in from the left and bottom edges, 14 wide and 14 tall.
        horizontalPadding = bounds.width() * 0.08f;
        verticalPadding = bounds.width() * 0.14f;

        if (mode == 3) {
            // The item list must not be empty in mode 3, or get(0) throws.
            module = (Loot) items.get(0);
        } else if ((this.slotType == 2) || (this.slotType == 1)) {
            module = findModule((Integer) ((ArrayList) this.shipModel.getWeaponSlots().get(this.row)).get(this.index));
        } else if ((this.slotType == 5) || (this.slotType == 4) || (this.slotType == 3)) {
            module = findModule((Integer) ((ArrayList) this.shipModel.getDefenseSlots().get(this.row)).get(this.index));
        } else if ((this.slotType == 8) || (this.slotType == 6) || (this.slotType == 7)) {
            module = findModule((Integer) ((ArrayList) this.shipModel.getCoreSlots().get(this.row)).get(this.index));
        }
        Bitmap imageSet = null;
        if (module != null) {
            if (mode == 3) {
                imageSet = this.images.crewPortrait;
            } else {
                imageSet = (Bitmap) this.images.portraitIcons.get(this.module.getSource().getCode());
            }
        }
        // Add slot icon overwrites other icons
        if (this.slotType == 9) {
            // Replaces any item icon, so an add-slot view always shows the plus icon.
            imageSet = this.images.plusIcon;
        }
        if (imageSet != null) {
            icon = new BitmapSprite(this.images, bounds, imageSet, (byte) 0);
        }

        final float padding = bounds.height() * 0.025f;
        // Shrinks the slot by 2.5% of its height on each side, so a 100-tall slot gets a colour
        // fill inset by 2.5 on every edge and the border stays visible.
        innerBounds = new RectF(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding);
    }

    private RectF innerBounds;

    /**
     * Does a linear search that returns the first item with a matching id, or null. An empty slot
     * (-2) matches only if an item has that id.
     */
    private Loot findModule(Integer moduleId) {
        Loot modView = null;
        final Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            final Loot referencedModel = (Loot) iterator.next();
            if (referencedModel.getId() == moduleId.intValue()) {
                modView = referencedModel;
                break;
            }
        }
        return modView;
    }

    /**
     * A weapon-modification slot (type 2) works only while the first slot of its row holds an
     * item. Other types are always enabled.
     */
    private boolean isEnabled() {
        if (slotType == 2) {
            return ((Integer) ((ArrayList) shipModel.getWeaponSlots().get(row)).get(0) != -2);
        }
        return true;
    }

    /**
     * Notifies the listener if this slot has been touched.
     */
    public void handleTouch(float x, float y) {
        if (listener != null) {
            if (HitTest.contains(bounds, x, y) && isEnabled()) {
                if (slotType == 9) {
                    listener.onAddSlot(selectedIndex);
                } else {
                    // An empty slot reports -2, the same marker the panel stores for empty slots.
                    int moduleId = (module != null) ? module.getId() : -2;
                    listener.onSlotSelected(slotType, row, index, moduleId);
                }
            }
        }
    }

    /**
     * Draws the slot background, the item icon and the item's text.
     */
    public void draw(Canvas g) {

        int strokeWidth;

        // Types 1 and 3 get a thicker 3-pixel border, and all other types get 1 pixel.
        if ((slotType != 1) && (slotType != 3)) {
            strokeWidth = 1;
        } else {
            strokeWidth = 3;
        }

        if (textStyle == 1) {
            // Only in style 1 does an empty, enabled slot get the green background that marks it
            // as free.
            if ((icon == null) && isEnabled()) {
                // Greenish background on available slots
                PanelDrawer.drawBorderedPanel(g, bounds, Color.rgb(0, 30, 0), strokeWidth);
            } else {
                PanelDrawer.drawBorderedPanel(g, bounds, Color.rgb(0, 0, 0), strokeWidth);
            }
        } else {
            PanelDrawer.drawSizedPanel(g, bounds, Color.rgb(0, 0, 0), strokeWidth);
        }

        if (icon != null) {
            if (slotType == 9) {
                PanelDrawer.drawBorderedPanel(g, bounds, Color.rgb(0, 50, 50), strokeWidth);
            } else if (slotType == 2) {
                PanelDrawer.drawAlphaRect(g, innerBounds, 255, Color.rgb(175, 100, 25));
            } else if ((slotType == 4) || (slotType == 5)) {
                PanelDrawer.drawAlphaRect(g, innerBounds, 255, Color.rgb(25, 100, 175));
            } else if ((slotType == 6) || (slotType == 7) || (slotType == 8)) {
                PanelDrawer.drawAlphaRect(g, innerBounds, 255, Color.rgb(25, 100, 175));
            } else if ((slotType != 1) && (slotType != 3)) {
                PanelDrawer.drawAlphaRect(g, innerBounds, 255, Color.rgb(25, 100, 175));
            }

            icon.draw(g);
        }

        // Draw the item's text
        if ((module == null) || (module.getDescription2() == null)) {
            // Nothing to add
        } else if (textStyle == 1) {
            // The divisor sets the text size from the scale: 70 in style 1, 100 in style 2 and 60
            // in style 3, so for scale 700 the sizes are 10, 7 and about 11.7.
            PanelDrawer.drawOutlinedText(g, images.font, module.getDescription2(), new RectF(bounds.left + horizontalPadding, bounds.bottom - verticalPadding - horizontalPadding, bounds.left + verticalPadding + horizontalPadding, bounds.bottom - horizontalPadding), textScale / 70f, Color.rgb(225, 225, 225), 1);
        } else if (textStyle == 2) {
            PanelDrawer.drawOutlinedText(g, images.font, module.getDescription2(), new RectF(bounds.left + horizontalPadding, bounds.bottom - verticalPadding - horizontalPadding, bounds.left + verticalPadding + horizontalPadding, bounds.bottom - horizontalPadding), textScale / 100f, Color.rgb(225, 225, 225), 1);
        } else if (textStyle == 3) {
            PanelDrawer.drawOutlinedText(g, images.font, module.getDescription2(), new RectF(bounds.left + horizontalPadding, bounds.bottom - verticalPadding - horizontalPadding, bounds.left + verticalPadding + horizontalPadding, bounds.bottom - horizontalPadding), textScale / 60f, Color.rgb(225, 225, 225), 1);
        }
    }

    /**
     * Does nothing by default.
     */
    public void update() {
    }

    /**
     * Sets the listener that receives touches on this slot.
     */
    public final void setListener(SlotPanelListener listener) {
        // The panel sets this after building the slot, in rebuildRows or addSlot.
        this.listener = listener;
    }

    /**
     * Sets the slot type that an add-slot view asks to add.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
