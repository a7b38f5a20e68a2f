/*
 * Shows a module-selection list for a combat item and, when built with mode 1, adds a row of five
 * size tiles above it. The constructor lays out and labels the tiles, highlights the first one and
 * presses every size above the ship's type id. onMove or getIcon then moves the single highlight
 * and passes the chosen size to setLevel. Update, draw and touch handling go to the base screen
 * first and then to the tiles. A chosen list entry is reported to the parent through onResize
 * together with the highlighted size, while Exit reports -1 for both values.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class CombatItemScreen extends ModuleSelectScreen {
    private Tile slot1;
    private Tile slot2;
    private Tile slot3;
    private Tile slot4;
    private Tile slot5;
    /**
     * Copy of the mode passed in; only the value 1 turns on the size tiles and every branch that
     * uses them.
     */
    private int mode2;

    public CombatItemScreen(GameState gameContext, ScreenListener parent, Assets resources, AudioController audio, int width, int height, int columns, int mode, ArrayList itemList, boolean justValues, RefitModel model, int callbackId) {
        super(gameContext, parent, resources, audio, width, height, itemList, justValues, columns, mode, model, callbackId);
        mode2 = mode;
        if (mode2 == 1) {
            // setup upgrade tiles if necessary
            RectF contentBounds = getContentBounds();

            float tileSize = PanelDrawer.getRowHeight();
            // Gap that centres a square tile vertically in the content area; the same gap
            // separates the tiles horizontally. With a height of 100 and a tile size of 60 the gap
            // is 20, so slot1 spans x 20 to 80 and slot2 spans 100 to 160, measured from the
            // content's left edge.
            float contentMargin = (contentBounds.height() - tileSize) / 2;
            slot1 = new Tile(resources, audio, this, new RectF(contentBounds.left + contentMargin + tileSize * 0, contentBounds.top + contentMargin, contentBounds.left + contentMargin + tileSize * 1, contentBounds.top + contentMargin + tileSize), 110, 1);
            slot1.setLabel(Weapon.getSizeCode(1));
            slot1.highlight();
            // Keeps the base screen's level in step with the first tile, which starts highlighted.
            setLevel(1);
            slot2 = new Tile(resources, audio, this, new RectF(contentBounds.left + contentMargin * 2 + tileSize * 1, contentBounds.top + contentMargin, contentBounds.left + contentMargin * 2 + tileSize * 2, contentBounds.top + contentMargin + tileSize), 110, 2);
            slot2.setLabel(Weapon.getSizeCode(2));
            slot3 = new Tile(resources, audio, this, new RectF(contentBounds.left + contentMargin * 3 + tileSize * 2, contentBounds.top + contentMargin, contentBounds.left + contentMargin * 3 + tileSize * 3, contentBounds.top + contentMargin + tileSize), 110, 3);
            slot3.setLabel(Weapon.getSizeCode(3));
            slot4 = new Tile(resources, audio, this, new RectF(contentBounds.left + contentMargin * 4 + tileSize * 3, contentBounds.top + contentMargin, contentBounds.left + contentMargin * 4 + tileSize * 4, contentBounds.top + contentMargin + tileSize), 110, 4);
            slot4.setLabel(Weapon.getSizeCode(4));
            slot5 = new Tile(resources, audio, this, new RectF(contentBounds.left + contentMargin * 5 + tileSize * 4, contentBounds.top + contentMargin, contentBounds.left + contentMargin * 5 + tileSize * 5, contentBounds.top + contentMargin + tileSize), 110, 5);
            slot5.setLabel(Weapon.getSizeCode(5));

            // Sizes above the largest weapon size the ship takes (its type id) are shown pressed.
            // With 3, slots 4 and 5 are pressed; with 1 or fewer, slots 2 to 5 are.
            if (owner.getCombatItem().getTypeId() < 2) {
                slot2.press();
            }
            if (owner.getCombatItem().getTypeId() < 3) {
                slot3.press();
            }
            if (owner.getCombatItem().getTypeId() < 4) {
                slot4.press();
            }
            if (owner.getCombatItem().getTypeId() < 5) {
                slot5.press();
            }
        }
    }

    /**
     * Returns the size (1 to 5) of the first highlighted tile, or 0 when mode2 is not 1 or no tile
     * is highlighted; onItemSelected passes this value to the parent.
     */
    private int setupList()   {
        if (mode2 == 1) {
            if (slot1.isHighlighted()) {
                return 1;
            }
            if (slot2.isHighlighted()) {
                return 2;
            }
            if (slot3.isHighlighted()) {
                return 3;
            }
            if (slot4.isHighlighted()) {
                return 4;
            }
            if (slot5.isHighlighted()) {
                return 5;
            }
        }
        return 0;
    }

    @Override
    public final void onMove(int rot, int direction)    {
        // All five tiles are cleared first so at most one stays highlighted; a direction outside 1
        // to 5 leaves none highlighted but is still passed to setLevel.
        slot1.unhighlight();
        slot2.unhighlight();
        slot3.unhighlight();
        slot4.unhighlight();
        slot5.unhighlight();
        if (direction == 1) {
            slot1.highlight();
        }   else    if (direction == 2) {
            slot2.highlight();
        }   else    if (direction == 3) {
            slot3.highlight();
        }   else    if (direction == 4) {
            slot4.highlight();
        }   else    if (direction == 5) {
            slot5.highlight();
        }
        super.setLevel(direction);
    }

    @Override
    public final void draw(Canvas c)    {
        // Tiles are drawn after the base screen so they appear on top of it.
        super.draw(c);
        if (mode2 == 1) {
            slot1.draw(c);
            slot2.draw(c);
            slot3.draw(c);
            slot4.draw(c);
            slot5.draw(c);
        }
    }

    @Override
    public final void onButtonPressed(String label)    {
        // Exit is reported to the parent as onResize(-1, -1); any other label does nothing here.
        if (label.equals("Exit")) {
            parent.onResize(-1, -1);
        }
    }

    @Override
    public final void update() {
        // Tiles are polled with fireIfReady only after the base screen has updated.
        super.update();
        if (mode2 == 1) {
            slot1.fireIfReady();
            slot2.fireIfReady();
            slot3.fireIfReady();
            slot4.fireIfReady();
            slot5.fireIfReady();
        }
    }

    @Override
    public final void onTouchDown(float x, float y)   {
        // The touch goes to the base screen first, then is hit-tested against each tile in turn,
        // so one point is checked against all five.
        super.onTouchDown(x, y);
        if (mode2 == 1) {
            slot1.hitTest(x, y, false);
            slot2.hitTest(x, y, false);
            slot3.hitTest(x, y, false);
            slot4.hitTest(x, y, false);
            slot5.hitTest(x, y, false);
        }
    }

    /**
     * Forwards pow to the base screen's power scale and range to its scale.
     */
    public final void setSlotSizes(int pow, int range) {
        setPowerScale(pow);
        setScale(range);
    }

    @Override
    public final void onItemSelected(int index)    {
        // Records the selection, then reports -2 for an empty entry or the entry's Loot id
        // otherwise, with the highlighted size from setupList as the second value.
        selectedIndex = index;
        if (modules.get(index) == null) {
            parent.onResize(-2, setupList());
        }   else    {
            parent.onResize(((Loot) modules.get(selectedIndex)).getId(), setupList());
        }
    }

    public final void getIcon(int direction)    {
        // A positive direction selects that tile directly; zero or a negative value uses the
        // ship's type id instead, so a ship with type id 3 gets tile 3 highlighted.
        if (direction > 0) {
            onMove(-1, direction);
        }   else    {
            // fall back to the highest unlocked slot
            onMove(-1, owner.getCombatItem().getTypeId());
        }
    }
}
