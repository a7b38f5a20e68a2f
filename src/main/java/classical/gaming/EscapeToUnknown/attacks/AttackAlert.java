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

/**
 * Panel shown when an attack is detected. It lists two text rows and one ship icon per ship of the
 * given attack.
 */
public final class AttackAlert extends InfoPanel {
    
    private Attack attack;
    private String detailText;
    private String headline;
    
    public AttackAlert(Assets resources, AudioController audio, ScreenListener listener, int width, int height, String text, String attacker, String target, Attack attackInstance) {
        super(resources, audio, listener, width, height, text, "Attack detected!", 0);
        
        this.resources.loadAlertIcons();
        this.resources.setScale(this.width / 25.0F);
        
        createTitleBar(GradientPanel.colorRed, GradientPanel.colorDarkRed);
    
        this.attack = attackInstance;
        detailText = attacker;
        headline = target;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        
        float marginY = width * 0.03F;
        float marginX = height * 0.03F;
        float textMargin = width * 0.01F;
        
        float iconX = height * 0.2F;
        float nameX = iconX + marginX;
        
        float textSize = textBox.getTextSize();
        
        // The three icons stack upward from the top of the info area. The first sits three icon
        // heights up, the next two, and the last one, with a text margin between rows.
        canvas.drawBitmap(resources.attackerIcon, iconX, PanelDrawer.getInfoBounds().top - marginY - resources.attackerIcon.getHeight() * 3 - textMargin * 2, paint);
        canvas.drawBitmap(resources.targetIcon, iconX, PanelDrawer.getInfoBounds().top - marginY - resources.targetIcon.getHeight() * 2 - textMargin * 1, paint);
        canvas.drawBitmap(resources.arrivalIcon, iconX, PanelDrawer.getInfoBounds().top - marginY - resources.arrivalIcon.getHeight() * 1 - textMargin * 0, paint);
        
        // Attack details
        RectF headlineBox = new RectF(nameX + resources.attackerIcon.getWidth(), PanelDrawer.getInfoBounds().top - marginY - resources.attackerIcon.getHeight() * 3 - textMargin * 2, nameX + resources.attackerIcon.getWidth() + height * 0.3F, PanelDrawer.getInfoBounds().top - marginY - resources.attackerIcon.getHeight() * 2 - textMargin * 2);
        // The headline text is drawn on the first row and the detail text on the second, each to
        // the right of the icons.
        PanelDrawer.drawText(canvas, resources.font, headline, headlineBox, textSize, Color.rgb(225, 25, 25), 1);
        
        RectF detailsBox = new RectF(nameX + resources.attackerIcon.getWidth(), PanelDrawer.getInfoBounds().top - marginY - resources.attackerIcon.getHeight() * 2 - textMargin * 1, nameX + resources.attackerIcon.getWidth() + height * 0.3F, PanelDrawer.getInfoBounds().top - marginY - resources.targetIcon.getHeight() * 1 - textMargin * 1);
        PanelDrawer.drawText(canvas, resources.font, detailText, detailsBox, textSize, Color.rgb(225, 25, 25), 1);

        // Draws one unit icon per ship on the third row, centred within that icon row's height.
        for (int i = 0; i < attack.shipCount; ++i)
            canvas.drawBitmap(resources.unitIcon, nameX + resources.attackerIcon.getWidth() + resources.unitIcon.getWidth() * i, PanelDrawer.getInfoBounds().top - marginY - resources.arrivalIcon.getHeight() * 1 - textMargin * 0 + (resources.arrivalIcon.getHeight() - resources.unitIcon.getHeight()) / 2.0F, paint);
    }
}
