/*
 * Builds and runs a loot-choice screen. The constructor asks the game's loot manager to pick an
 * event for the sector and stage, looks up its LootTable by the returned quality value, then lays
 * out a colored header holding the table's description, one LootSlot tile per entry (up to four),
 * and a footer with an Ok button that starts disabled. Touches go to the button and to every slot;
 * a slot that is hit calls setSelectedSlot, which enables Ok. When onButtonPressed receives "Ok",
 * the loot manager applies the table's choice and the parent is told to remove this stage.
 */
package classical.gaming.EscapeToUnknown.events;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

import java.util.ArrayList;

public final class LootPanel extends ScreenListener
{
    public LootPanel(GameState newGame, Assets newAssets,
                     AudioController newContext, int newWidth, int newHeight,
                     int newSectorId, ScreenListener newParent, int newStage)
    {
        slots = new ArrayList();
        game = newGame;
        typeface = newAssets;
        context = newContext;
        width = newWidth;
        height = newHeight;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface.font);
        stage = newStage;
        sectorId = newSectorId;
        parent = newParent;
        lootId = -1;
        selectedSlot = -1;
        // The picked event's quality value is used as the key for findEvent, and lootId keeps that
        // key.
        lootId = game.getLootManager().pickEvent(sectorId, stage).getQuality();
        lootTable = game.getLootManager().findEvent(lootId);
        // The event images must be loaded before any LootSlot is built, because each slot sizes
        // its text areas from its icon's width and height.
        typeface.loadEventImages(lootTable);
        context.loadItemSounds();
        int outlineColor;
        // The color tier comes from the table's max level: a done table at level 10 gets orange,
        // otherwise 9 or 10 gets purple, 7 or 8 gets blue, and anything else gets teal. For
        // example, max level 10 that is not done falls to purple.
        if(lootTable.getMaxLevel() == 10 && lootTable.isDone())
        {
            header = new GradientPanel(typeface, new RectF(0.0F, 0.0F, width, height
                     * 0.25F), GradientPanel.colorOrange, GradientPanel.colorDarkOrange, 
                    "", Color.rgb(225, 225, 225));
            outlineColor = Color.rgb(225, 125, 25);
        } else
        if(lootTable.getMaxLevel() == 9 || lootTable.getMaxLevel() == 10)
        {
            header = new GradientPanel(typeface, new RectF(0.0F, 0.0F, width, height
                     * 0.25F), GradientPanel.colorPurple, GradientPanel.colorDarkPurple, 
                    "", Color.rgb(225, 225, 225));
            outlineColor = Color.rgb(175, 25, 225);
        } else
        if(lootTable.getMaxLevel() == 8 || lootTable.getMaxLevel() == 7)
        {
            header = new GradientPanel(typeface, new RectF(0.0F, 0.0F, width, height
                     * 0.25F), GradientPanel.colorBlue, GradientPanel.colorDarkBlue, 
                    "", Color.rgb(225, 225, 225));
            outlineColor = Color.rgb(25, 25, 225);
        } else
        {
            header = new GradientPanel(typeface, new RectF(0.0F, 0.0F, width, height
                     * 0.25F), GradientPanel.colorTeal, GradientPanel.colorDarkTeal, 
                    "", Color.rgb(225, 225, 225));
            outlineColor = Color.rgb(25, 175, 225);
        }
        // The dialog box is inset from the header, and the text is inset again inside it. For
        // width 1000 and height 2000 with the header ending at 500, dialogRect is (40, 50, 960,
        // 450) and the description box is (60, 90, 940, 410).
        float marginTop = height * 0.025F;
        float marginMiddle = width * 0.04F;
        float marginBottom = height * 0.02F;
        float marginLeft = width * 0.02F;
        dialogRect = new RectF(0.0F + marginMiddle, 0.0F + marginTop, 
                     width - marginMiddle, header.getBottom() - marginTop);
        descriptionBox = new WrappedText(typeface, height, width, 
                lootTable.getDesc(), new RectF(dialogRect.left + marginLeft, 
                dialogRect.top + marginBottom, dialogRect.right - marginLeft, 
                dialogRect.bottom - marginBottom), 0);
        descriptionBox.setColor(outlineColor);
        // The footer covers the bottom 14% of the screen, so the slot area lies between the
        // header's bottom and the footer's top.
        footer = new GradientPanel(typeface, new Rect(0, (int)((float)height * 0.86F), width, 
                 height), GradientPanel.colorGray, GradientPanel.colorDarkGray, 
                null, -1);
        // Slots form a two-column grid with three gaps across and three gaps down. For width 1000
        // the gap is 25 and each slot is (1000 - 75) / 2 = 462.5 wide. With the header ending at
        // 500 and the footer starting at 1720, each slot is (1720 - 500 - 75) / 2 = 572.5 tall.
        float horizontalGap = (float)width * 0.025F;
        float halfGap = horizontalGap / 2.0F;
        float slotWidth = ((float)width - 3F * horizontalGap) / 2.0F;
        float slotHeight = (footer.getTop() - header.getBottom() - 3F * horizontalGap) 
                           / 2.0F;
        float centerX = (float)width / 2.0F;
        float centerY = (footer.getTop() + header.getBottom()) / 2.0F;
        // The layout depends on the entry count. One entry is centered. Two sit side by side and
        // are centered vertically. Three put two on the top row and the third centered below. Four
        // form a 2x2 grid. Any other count adds no slots. The right column starts halfGap past
        // center, so at width 1000 the left slot ends at 487.5, the right one begins at 512.5, and
        // a full gap is left between them.
        if(lootTable.getNames().size() == 1)
            slots.add(new LootSlot(this, typeface, context, width, height, 
                lootTable, 0, new RectF(centerX - slotWidth / 2.0F, centerY - 
                slotHeight / 2.0F, centerX + slotWidth / 2.0F, centerY + 
                slotHeight / 2.0F), outlineColor));
        else
        if(lootTable.getNames().size() == 2)
        {
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 0, new RectF(0.0F + horizontalGap, centerY - 
                    slotHeight / 2.0F, 0.0F + horizontalGap + slotWidth, centerY + 
                    slotHeight / 2.0F), outlineColor));
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 1, new RectF(centerX + halfGap, centerY - 
                    slotHeight / 2.0F, centerX + halfGap + slotWidth, centerY + 
                    slotHeight / 2.0F), outlineColor));
        } else
        if(lootTable.getNames().size() == 3)
        {
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 0, new RectF(0.0F + horizontalGap, 
                    header.getBottom() + horizontalGap, 0.0F + horizontalGap + slotWidth, 
                    header.getBottom() + horizontalGap + slotHeight), outlineColor));
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 1, new RectF(centerX + halfGap, header.getBottom() + 
                    horizontalGap, centerX + halfGap + slotWidth, header.getBottom() + 
                    horizontalGap + slotHeight), outlineColor));
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 2, new RectF(centerX - slotWidth / 2.0F, centerY + 
                    halfGap, centerX + slotWidth / 2.0F, centerY + halfGap + 
                    slotHeight), outlineColor));
        } else
        if(lootTable.getNames().size() == 4)
        {
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 0, new RectF(0.0F + horizontalGap, 
                    header.getBottom() + horizontalGap, 0.0F + horizontalGap + slotWidth, 
                    header.getBottom() + horizontalGap + slotHeight), outlineColor));
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 1, new RectF(centerX + halfGap, header.getBottom() + 
                    horizontalGap, centerX + halfGap + slotWidth, header.getBottom() + 
                    horizontalGap + slotHeight), outlineColor));
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 2, new RectF(0.0F + horizontalGap, centerY + 
                    halfGap, 0.0F + horizontalGap + slotWidth, centerY + halfGap + 
                    slotHeight), outlineColor));
            slots.add(new LootSlot(this, typeface, context, width, height, 
                    lootTable, 3, new RectF(centerX + halfGap, centerY + 
                    halfGap, centerX + halfGap + slotWidth, centerY + halfGap + 
                    slotHeight), outlineColor));
        }
        // The button sits in the bottom-right corner, one PanelDrawer panel width from the right
        // edge and one header height from the bottom.
        okButton = new GreenTextTile(this, typeface, context, (int)((float)width * 0.995F - 
                   PanelDrawer.getPanelWidth()), (int)((float)height * 0.99F - 
                   PanelDrawer.getHeaderHeight()), "Ok");
        // The Ok button stays disabled until a slot has been picked
        okButton.disable();
    }

    public final int getSelectedSlot()
    {
        return selectedSlot;
    }

    /**
     * Every slot gets the touch and tests its own bounds, so at most the slot under the finger
     * reacts.
     */
    public final void handleTouch(float touchX, float touchY)
    {
        okButton.handleTouch(touchX, touchY);
        for(int i = 0; i < slots.size(); i++)
            ((LootSlot)slots.get(i)).onTap(touchX, touchY);
    }

    /**
     * Items are painted in order, so later ones overlay earlier ones: slots over the dialog box,
     * and the button over the footer.
     */
    public final void draw(Canvas canvas)
    {
        PanelDrawer.clearScreen(canvas);
        header.draw(canvas);
        PanelDrawer.drawBorderedPanel(canvas, dialogRect, Color.rgb(0, 0, 0), 3);
        descriptionBox.draw(canvas);
        for(int i = 0; i < slots.size(); i++)
            ((LootSlot)slots.get(i)).draw(canvas);

        footer.draw(canvas);
        okButton.draw(canvas);
    }

    @Override
    public final void onButtonPressed(String tileName)
    {
        // The choice is applied to the game before the parent removes this stage, so it is
        // recorded even though the panel goes away.
        if(tileName.equals("Ok"))
        {
            game.getLootManager().applyChoice(lootTable);
            parent.onDelete(stage);
        }
    }

    public final void dismiss()
    {
        okButton.update();
    }

    /**
     * Called by a LootSlot when it is tapped; a slot being chosen is what enables the Ok button.
     */
    public final void setSelectedSlot(int newSelectedSlot)
    {
        selectedSlot = newSelectedSlot;
        okButton.enable();
    }

    private int width;
    private int height;
    private int sectorId;
    private int lootId;
    /**
     * Holds -1 until a slot is tapped, and afterwards holds that slot's index into the table's
     * entry lists.
     */
    private int selectedSlot;
    private int stage;
    private Paint paint;
    private Assets typeface;
    private AudioController context;
    private GradientPanel footer;
    private GradientPanel header;
    private GreenTextTile okButton;
    private GameState game;
    private LootTable lootTable;
    /**
     * Holds the LootSlot tiles in entry order, so position i shows entry i.
     */
    private ArrayList slots;
    private RectF dialogRect;
    private WrappedText descriptionBox;
    private ScreenListener parent;
}
