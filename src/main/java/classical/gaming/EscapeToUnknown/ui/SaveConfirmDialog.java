/*
 * Adds a selectable box labelled "Save game" to the info area of a ConfirmDialog. On "Yes" the
 * game is saved to SaveSlots.SLOT_SAVE if the box is selected, and the parent's onConfirm then
 * gets true. On "No" it gets false and nothing is saved. Touches go to both the base dialog and
 * the box, and a tap with direction hint 1 flips the box.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * Shows information to the user to confirm an action,
 * also allows the decision to save the game or not
 * depending on which action the user wants to perform.
 */
public final class SaveConfirmDialog extends ConfirmDialog
{

    /**
     * The game state whose saveGame is called when the user confirms with the box selected.
     */
    private GameState context;
    private HighlightPanel toggle;
    private AnimatedText saveButton;

    public SaveConfirmDialog(GameState context, Assets a, AudioController g,
                             ScreenListener p, int width, int height, String message)
    {
        super(a,g,p,width,height,8,message,-1);
        this.context = context;

        final float paddingFactor = 0.5f;
        // The box is half the info area's height and centred vertically in it: a height of 80
        // gives a box of 40 with padding of 20.
        float boxDiameter = ((PanelDrawer.getInfoBounds().bottom - PanelDrawer.getInfoBounds().top) * paddingFactor);
        float padding = ((PanelDrawer.getInfoBounds().bottom - PanelDrawer.getInfoBounds().top) - boxDiameter) / 2;

        final float leftPaddingFactor = 0.28f;
        // Moves the box 0.28 of the dialog height to the right, past the left edge of the info
        // area.
        float leftPadding = this.height * leftPaddingFactor;

        //Radio button for the saving of the game.
        toggle = new HighlightPanel(
                this,
                new RectF(PanelDrawer.getInfoBounds().left + padding + leftPadding,
                          PanelDrawer.getInfoBounds().top + padding,
                          PanelDrawer.getInfoBounds().left + padding + leftPadding + boxDiameter,
                          PanelDrawer.getInfoBounds().top + padding + boxDiameter),
                HighlightPanel.COLOR_DARK,
                HighlightPanel.COLOR_BRIGHT,
                1,
                false);
        toggle.enableTouchPadding();

        // The label starts 0.025 of height to the right of the box, is 0.5 of height wide, and
        // shares the box's vertical band.
        final float textPaddingFactor = 0.025f;
        float toggleRight = toggle.getBounds().right;
        float textPadding = textPaddingFactor * this.height;
        final float boxWidthFactor = 0.5f;
        float textBoxWidth = this.height * boxWidthFactor;

        //Text would show the save game beside the button.
        saveButton = new AnimatedText(
                a,
                0.25,
                new RectF(toggleRight + textPadding,
                          PanelDrawer.getInfoBounds().top + padding,
                          toggleRight + textPadding + textBoxWidth,
                          PanelDrawer.getInfoBounds().top + padding + boxDiameter),
                "Save game",
                Color.rgb(225,225,225));

        // Aligned left so that the text starts right beside the box.
        saveButton.alignLeft();

    }

    @Override
    public final void handleTouch(float x, float y)
    {
        // The base class still handles its own touches, and the box gets the same point.
        super.handleTouch(x,y);
        toggle.handleTouch(x,y);
    }

    @Override
    public final void draw(Canvas canvas)
    {
         super.draw(canvas);
         toggle.draw(canvas);
         saveButton.draw(canvas);
    }

    @Override
    public final void onButtonPressed(String command)
    {
        // The save runs before onConfirm, so the parent already sees the saved state. dialogId and
        // requestId come from the base class.
        if(command.equals("Yes"))
        {
            if(toggle.isSelected())
            {
                context.saveGame(SaveSlots.SLOT_SAVE);
            }
            parent.onConfirm(dialogId,true,requestId);
        }
        if(command.equals("No"))
            parent.onConfirm(dialogId, false,requestId);
    }

    @Override
    public final void onTap(int directionHint)
    {
        // Only hint 1 toggles the box; other hints are ignored.
        if(directionHint == 1)
        {
            if(!toggle.isSelected())
                toggle.select();
            else
                toggle.deselect();
        }
    }

    @Override
    public final void update()
    {
         super.update();
    }


}
