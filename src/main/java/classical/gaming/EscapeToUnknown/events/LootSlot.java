/*
 * Draws one selectable tile of the loot panel, showing the icon, name and description of the
 * LootTable entry at its index. pickIcon maps indices 0 to 3 to the four event images the panel
 * loaded. The constructor places the text areas to the right of that icon. onTap records a new
 * selection on both the panel and the table. draw reads the panel's selection every frame to
 * choose the tile's fill color.
 */
package classical.gaming.EscapeToUnknown.events;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class LootSlot
{
    public LootSlot(LootPanel newPanel, Assets newAssets,
                    AudioController newContext, int newWidth, int newHeight,
                    LootTable table, int slotIndex, RectF slotRectangle,
                    int nameColor)
    {
        panel = newPanel;
        typeface = newAssets;
        context = newContext;
        width = newWidth;
        height = newHeight;
        paint = new Paint();
        paint.setTypeface(typeface.font);
        paint.setAntiAlias(true);
        lootTable = table;
        index = slotIndex;
        slot = slotRectangle;
        context.loadItemSounds();
        float spacing = slot.width() * 0.05F;
        // The icon is centered vertically, and the same offset is used as its left inset so the
        // margins match. For a slot 572.5 tall and an icon 128 tall, the offset is 222.25.
        iconOffset = (slot.height() - pickIcon().getHeight()) / 2.0F;
        // The name fills the top 45% of the text column and the description fills the rest. Both
        // start one spacing step right of the icon.
        itemName = new WrappedText(typeface, height, width, 
                (String)table.getNames().get(index), new 
                RectF(slot.left + iconOffset + (float)pickIcon().getWidth() 
                + spacing, slot.top + spacing / 2.0F, 
                slot.right - spacing, slot.top + slot.height() * 0.45F), 3);
        itemName.setColor(nameColor);
        itemDescription = new WrappedText(typeface, height, width, 
                (String)table.getDescriptions().get(index), new 
                RectF(slot.left + iconOffset + (float)pickIcon().getWidth() 
                + spacing, slot.top + slot.height() * 0.45F, 
                slot.right - spacing, slot.bottom - spacing / 2.0F), 3);
        itemDescription.setColor(Color.rgb(225, 225, 225));
    }

    private Bitmap pickIcon()
    {
        Bitmap icon;
        // Only indices 0 to 3 have an image, which matches the panel's limit of four slots.
        switch(index)
        {
            case 0:
                icon = typeface.eventImage1;
                break;

            case 1:
                icon = typeface.eventImage2;
                break;

            case 2:
                icon = typeface.eventImage3;
                break;

            case 3:
                icon = typeface.eventImage4;
                break;

            default:
                icon = null;
                break;
        }
        return icon;
    }

    public final void onTap(float touchX, float touchY)
    {
        boolean withinBounds = touchX >= slot.left && touchX <= slot.right && touchY >= slot.top && touchY <= slot.bottom;
        // Re-tapping the selected slot does nothing, so the sound is not replayed and the panel
        // and table are not updated again.
        if(withinBounds && panel.getSelectedSlot() != index)
        {
            panel.setSelectedSlot(index);
            lootTable.setSelectedIndex(index);
            context.playSound(210);
        }
    }

    public final void draw(Canvas canvas)
    {
        int selectColor;
        // The selected slot gets a dark green fill; all others are black.
        if(panel.getSelectedSlot() == index)
            selectColor = Color.rgb(0, 30, 0);
        else
            selectColor = Color.rgb(0, 0, 0);
        PanelDrawer.drawBorderedPanel(canvas, slot, selectColor, 2);
        Bitmap icon = pickIcon();
        RectF iconSlot = new RectF(slot.left + iconOffset, slot.top + iconOffset, 
                         slot.left + iconOffset + (float)icon.getWidth(), 
                         slot.top + iconOffset + (float)icon.getHeight());
        // A black frame is drawn first, at the bitmap's exact position and size, so it sits behind
        // the icon.
        PanelDrawer.drawSizedPanel(canvas, iconSlot, Color.rgb(0, 0, 0), 0);
        canvas.drawBitmap(icon, slot.left + iconOffset, slot.top + iconOffset, paint);
        itemName.draw(canvas);
        itemDescription.draw(canvas);
    }

    private int width;
    private int height;
    private int index;
    private float iconOffset;
    private Paint paint;
    private Assets typeface;
    private AudioController context;
    private LootTable lootTable;
    private RectF slot;
    private WrappedText itemName;
    private WrappedText itemDescription;
    private LootPanel panel;
}
