/*
 * Popup announcing a newly detected attack. It has a red title bar and three icons stacked above
 * the info area: attack, target and time. The attacker name sits beside the first icon, the target
 * text beside the second, and a row of ship icons beside the third, with one icon per shipCount.
 * The constructor loads the attack-plan icons and sets the asset scale before the title bar is
 * created, and draw reads those icons every frame.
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

public final class AttackAlert extends InfoPanel {
    
    /**
     * Read only for shipCount at draw time.
     */
    private Attack attack;
    private String detailText;
    private String headline;
    
    /**
     * text goes to InfoPanel as the body text. attacker becomes the red headline and target the
     * detail line.
     */
    public AttackAlert(Assets resources, AudioController audio, ScreenListener listener, int width, int height, String text, String attacker, String target, Attack attackInstance) {
        super(resources, audio, listener, width, height, text, "Attack detected!", 0);
        
        this.context.loadAttackPlanIcons();
        this.context.setScale(this.width / 25.0F);
        
        createTitleBar(GradientPanel.colorRed, GradientPanel.colorDarkRed);
    
        this.attack = attackInstance;
        detailText = target;
        headline = attacker;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        
        // The margins are fixed fractions of the panel size, so the layout scales with the panel.
        float marginY = width * 0.03F;
        float marginX = height * 0.03F;
        float textMargin = width * 0.01F;
        
        float iconX = height * 0.2F;
        float nameX = iconX + marginX;
        
        float textSize = body.getTextSize();
        
        // The rows stack upward from the top of the info area. Row k sits k icon heights plus
        // (k-1) text margins above it, so the attack icon is topmost and the time icon sits
        // directly above the info area.
        canvas.drawBitmap(context.attackIcon, iconX, PanelDrawer.getInfoBounds().top - marginY - context.attackIcon.getHeight() * 3 - textMargin * 2, paint);
        canvas.drawBitmap(context.attackTargetIcon, iconX, PanelDrawer.getInfoBounds().top - marginY - context.attackTargetIcon.getHeight() * 2 - textMargin * 1, paint);
        canvas.drawBitmap(context.attackTimeIcon, iconX, PanelDrawer.getInfoBounds().top - marginY - context.attackTimeIcon.getHeight() * 1 - textMargin * 0, paint);
        
        // Attack details
        RectF headlineBox = new RectF(nameX + context.attackIcon.getWidth(), PanelDrawer.getInfoBounds().top - marginY - context.attackIcon.getHeight() * 3 - textMargin * 2, nameX + context.attackIcon.getWidth() + height * 0.3F, PanelDrawer.getInfoBounds().top - marginY - context.attackIcon.getHeight() * 2 - textMargin * 2);
        // The headline box spans the attack icon row, starting right of the icon and running a
        // width of 0.3 of height.
        PanelDrawer.drawText(canvas, context.font, headline, headlineBox, textSize, Color.rgb(225, 25, 25), 1);
        
        // The detail box spans the second row, beside the target icon.
        RectF detailsBox = new RectF(nameX + context.attackIcon.getWidth(), PanelDrawer.getInfoBounds().top - marginY - context.attackIcon.getHeight() * 2 - textMargin * 1, nameX + context.attackIcon.getWidth() + height * 0.3F, PanelDrawer.getInfoBounds().top - marginY - context.attackTargetIcon.getHeight() * 1 - textMargin * 1);
        PanelDrawer.drawText(canvas, context.font, detailText, detailsBox, textSize, Color.rgb(225, 25, 25), 1);

        // The ship icons sit side by side from the same x as the text, centred on the time icon
        // row; for example, shipCount 3 draws icons at offsets of 0, 1 and 2 icon widths.
        for (int i = 0; i < attack.shipCount; ++i)
            canvas.drawBitmap(context.unitIcon, nameX + context.attackIcon.getWidth() + context.unitIcon.getWidth() * i, PanelDrawer.getInfoBounds().top - marginY - context.attackTimeIcon.getHeight() * 1 - textMargin * 0 + (context.attackTimeIcon.getHeight() - context.unitIcon.getHeight()) / 2.0F, paint);
    }
}
