/*
 * Panel reporting a raid's losses under a red title bar. It shows a black bordered box with a
 * troop icon and "-N" troops. It also shows a ship icon and "-N" ships, but only when at least one
 * ship was lost. The icons are loaded in the constructor and read in draw.
 */
package classical.gaming.EscapeToUnknown.attacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class RaidBanner extends InfoPanel {
    
    private int lostShips;
    private int lostTroops;
    
    public RaidBanner(Assets resources, AudioController audio, ScreenListener listener, int width, int height, String text, int shipsLost, int troopsLost) {
        super(resources, audio, listener, width, height, text, "Raid on the Cendia", 0);
        
        createTitleBar(GradientPanel.colorRed, GradientPanel.colorDarkRed);

        lostShips = shipsLost;
        lostTroops = troopsLost;

        this.context.loadRaidIcons();
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // The box is 0.35 of height wide when the ship group is shown, otherwise 0.2.
        float unitsNeeded = (lostShips > 0) ? 0.35F : 0.2F;

        // The box covers the middle 75 percent of the info area's height, from 12.5 to 87.5
        // percent.
        RectF meterBounds = new RectF(PanelDrawer.getBounds().left + marginX, PanelDrawer.getInfoBounds().top + PanelDrawer.getInfoBounds().height() * 0.125F,
            PanelDrawer.getBounds().left + marginX + height * unitsNeeded, PanelDrawer.getInfoBounds().top + PanelDrawer.getInfoBounds().height() * 0.875F);

        PanelDrawer.drawBorderedPanel(canvas, meterBounds, Color.rgb(0, 0, 0), 1);
        
        // The padding centres the ship icon vertically in the box. The troop icon uses the same
        // padding, so it is centred only if both icons have the same height.
        float needIconSize = (meterBounds.height() - context.shipIcon.getHeight()) / 2;
        float scaleFont = height / 50.0F;
        
        canvas.drawBitmap(context.troopIcon, meterBounds.left + needIconSize, meterBounds.top + needIconSize, paint);
        // The troop text box starts 1.25 icon widths right of the icon and is 0.15 of height wide.
        PanelDrawer.drawText(canvas, context.font, "-" + lostTroops, new RectF(meterBounds.left + needIconSize + context.troopIcon.getWidth() * 1.25F, meterBounds.top + needIconSize, meterBounds.left + needIconSize + context.troopIcon.getWidth() * 1.25F + height * 0.15F, meterBounds.bottom - needIconSize), scaleFont, Color.rgb(225, 25, 25), 1);
        
        if (lostShips > 0) {
            // The whole ship group is shifted 0.17 of height to the right so it clears the troop
            // text.
            canvas.drawBitmap(context.shipIcon, meterBounds.left + needIconSize + height * 0.17F, meterBounds.top + needIconSize, paint);
            PanelDrawer.drawText(canvas, context.font, "-" + lostShips, new RectF(meterBounds.left + needIconSize + context.shipIcon.getWidth() * 1.25F + height * 0.17F, meterBounds.top + needIconSize, meterBounds.left + needIconSize + context.shipIcon.getWidth() * 1.25F + height * 0.15F + height * 0.17F, meterBounds.bottom - needIconSize), scaleFont, Color.rgb(225, 25, 25), 1);
        }
    }
}
