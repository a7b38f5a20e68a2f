/*
 * Shows a faction's diplomacy screen: a wrapped message box above a three-by-two grid of six
 * buttons, all laid out in the constructor as fractions of the screen width and height. Each touch
 * goes to every button, and onRemove reacts to a button id either by rebuilding the message box
 * through createMessage or by handing control to the PlanetScreen through refresh, beginDialog or
 * tradeRequest. The message box is replaced rather than edited, so its current text also works as
 * state: the Favor branch reads it to spot a repeated refusal. resetButtons calls tick on all six
 * buttons.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class DiplomacyPanel extends ScreenListener {
    /**
     * Set by every createMessage call and never null once the constructor returns, because the
     * constructor's last step creates the greeting.
     */
    private WrappedText messagePanel;
    private Assets resources;
    private AudioController game;
    private int width;
    private int height;
    private Faction faction;
    /**
     * Owning screen that takes over for Exit, Quest, Attack, Trade and a Favor that is granted.
     */
    private PlanetScreen listener;
    private ActionSlot talkButton;
    private ActionSlot questButton;
    private ActionSlot favorButton;
    private ActionSlot attackButton;
    private ActionSlot tradeButton;
    private ActionSlot exitButton;
    private Paint paint;

    public DiplomacyPanel(PlanetScreen screen, Assets manager, AudioController game, int height, int width, Faction factionPanel) {
        this.resources = manager;
        this.game = game;
        listener = screen;
        faction = factionPanel;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setTypeface(resources.font);
        paint.setAntiAlias(true);

        // Columns span 13-37%, 38-62% and 63-87% of the width with 1% gaps; the top row spans
        // 48.5-63.5% of the height and the bottom row 65-80%. At 1000x600 the Talk slot is
        // 130..370 by 291..381.
        RectF talkSlot = new RectF(0.13f * width, 0.485f * height, 0.37f * width, 0.635f * height);
        int color1 = Color.rgb(0, 50, 0);
        int color2 = Color.rgb(25, 225, 25);
        // The int argument is the id that onRemove switches on; the six buttons use 1 to 6, one
        // each.
        talkButton = new ActionSlot(this, resources, game, width, talkSlot, color1, 1, "Talk", color2);

        RectF questSlot = new RectF(0.38f * width, 0.485f * height, 0.62f * width, 0.635f * height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        questButton = new ActionSlot(this, resources, game, width, questSlot, color1, 2, "Quest", color2);

        RectF favorSlot = new RectF(0.63f * width, 0.485f * height, 0.87f * width, 0.635f * height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        favorButton = new ActionSlot(this, resources, game, width, favorSlot, color1, 3, "Favor", color2);

        RectF attackSlot = new RectF(0.13f * width, 0.65f * height, 0.37f * width, 0.8f * height);
        color1 = Color.rgb(50, 0, 0);
        color2 = Color.rgb(225, 25, 25);
        // Attack is the only button given the dark-red and bright-red pair; the other five use the
        // green pair.
        attackButton = new ActionSlot(this, resources, game, width, attackSlot, color1, 4, "Attack", color2);

        RectF tradeSlot = new RectF(0.38f * width, 0.65f * height, 0.62f * width, 0.8f * height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        tradeButton = new ActionSlot(this, resources, game, width, tradeSlot, color1, 5, "Trade", color2);

        RectF exitSlot = new RectF(0.63f * width, 0.65f * height, 0.87f * width, 0.8f * height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        exitButton = new ActionSlot(this, resources, game, width, exitSlot, color1, 6, "Exit", color2);

        // The -1 color is opaque white as an Android color int.
        createMessage(factionPanel.getGreeting(), -1);
    }

    /**
     * Builds a fresh WrappedText in the fixed box 32-86% of the width by 14.5-42% of the height,
     * replacing whatever message was shown before.
     */
    private void createMessage(String text, int color) {
        messagePanel = new WrappedText(resources, height, width, text,
            new RectF(0.32f * width, 0.145f * height, 0.86f * width, 0.42f * height), 2);
        messagePanel.setColor(color);
    }

    /**
     * No early return: all six buttons see each touch in turn, and ActionSlot decides whether the
     * point concerns it.
     */
    public final void handleTouch(float x, float y) {
        talkButton.onTouch(x, y);
        questButton.onTouch(x, y);
        favorButton.onTouch(x, y);
        attackButton.onTouch(x, y);
        tradeButton.onTouch(x, y);
        exitButton.onTouch(x, y);
    }

    public final void draw(Canvas canvas) {
        talkButton.draw(canvas);
        questButton.draw(canvas);
        favorButton.draw(canvas);
        attackButton.draw(canvas);
        tradeButton.draw(canvas);
        exitButton.draw(canvas);
        // The message box is drawn after the buttons, so it paints over them where they meet.
        messagePanel.draw(canvas);
    }

    public final void setMessage(String text, int color) {
        createMessage(text, color);
    }

    /**
     * Ids: 6 Exit refreshes the screen, 2 Quest opens dialog 2, 4 Attack opens dialog 20, 1 Talk
     * shows a chat line in white, 5 Trade requests a trade, and 3 Favor is decided below; any
     * other id does nothing.
     */
    @Override
    public final void onRemove(int id) {
        if (id == 6) {
            listener.refresh();
        } else if (id == 2) {
            listener.beginDialog(2);
        } else if (id == 4) {
            listener.beginDialog(20);
        } else if (id == 1) {
            String chat = faction.getChatMessage();
            createMessage(chat, Color.rgb(255, 255, 255));
        } else if (id == 5) {
            listener.tradeRequest();
        } else if (id == 3) {
            if (faction.getThreatInt() < 6) {
                // These literals must stay equal, character for character, to the ones passed to
                // createMessage below, including the two spaces where the pieces join, or a repeat
                // request is not recognised.
                if (messagePanel.getText().equals("How dare you ask a favor from us? After all "
                    + " bad things you have done...") || messagePanel.getText().equals(
                    "We do not like you enough to offer you our services. You have to improve your reputation first.")) {
                    createMessage("I told you once, and I will tell you again: no services for you here.",
                        Color.rgb(225, 150, 25));
                } else if (faction.getThreatInt() < 3) {
                    createMessage(
                        "How dare you ask a favor from us? After all "
                            + " bad things you have done...",
                        Color.rgb(225, 150, 25));
                } else {
                    createMessage("We do not like you enough to offer you our services. You have to improve your reputation first.",
                        Color.rgb(175, 225, 25));
                }
            } else {
                // Threat 6 or more grants the favor by opening dialog 40.
                listener.beginDialog(40);
            }
        }
    }

    public final WrappedText getMessagePanel() {
        return messagePanel;
    }

    /**
     * Ticks the buttons in the same order they are drawn.
     */
    public final void resetButtons() {
        talkButton.tick();
        questButton.tick();
        favorButton.tick();
        attackButton.tick();
        tradeButton.tick();
        exitButton.tick();
    }
}
