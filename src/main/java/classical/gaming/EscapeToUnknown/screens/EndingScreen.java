/*
 * Shows the end-of-game screen: a dimmed backdrop, a white-bordered frame with a purple "You are
 * victorious!" title, one of two wrapped story texts, the victory icon, and an Ok button on a gray
 * bottom strip. The ending argument selects the text and the icon, and it is later passed to
 * GameState.finishGame. The button is built with this screen as its listener, so Ok presses arrive
 * in onButtonPressed.
 */
package classical.gaming.EscapeToUnknown.screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class EndingScreen extends ScreenListener {

    private Paint paint;
    private int width;
    private int height;
    private RectF bounds;

    private classical.gaming.EscapeToUnknown.theme.Assets game;
    private classical.gaming.EscapeToUnknown.audio.AudioController session;
    private classical.gaming.EscapeToUnknown.save.GameState  galaxy;

    private int victory;

    private GradientPanel title;
    private GradientPanel background;
    private GreenTextTile okButton;
    private WrappedText message;

    /**
     * Height comes before width. ending == 1 selects the white text and every other value selects
     * the orange text; the title is the same for all of them.
     */
    public EndingScreen(Assets assets, AudioController audioSession, GameState dynamo, int h, int w, int ending) {
        super();
        height = h;
        width = w;

        game = assets;
        session = audioSession;
        galaxy = dynamo;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(game.font);

        // The button's left edge is one panel width in from 98.8% of the screen width, and its top
        // is one header height above 99% of the height.
        okButton = new GreenTextTile(this, game, session,
                (int)(width * 0.988 - PanelDrawer.getPanelWidth()),
                (int)(height * .99 - PanelDrawer.getHeaderHeight()),
                "Ok");

        if (ending == 1) {

            showMessage("After a glorious victory over the Treffonian fleet, the intergalactic gateway was prepared to be destroyed. "
                    + "While the continuous Treffonian reinforcements kept coming through the gateway, a mighty explosion was unfolded. "
                    + "The gateway shattered into a million pieces shutting the door to this galaxy. Survivors celebrated as the galaxy was once again free from the ancient enemy. "
                    + "A new era begins and once again the might of the human Empire thrives. "
                    + "But the enemy should not be forgotten. They are still somewhere out there, and you can do nothing but wonder when they return...",Color.rgb(225, 225, 225));
        }
        else {
            showMessage("After a long and fierce battle, the human fleet managed to achieve a temporary victory and rout the Treffonian fleet. "
                    + "With an extreme haste, the final preparations were made. Gateways to all Treffonian worlds were opened, and a mighty nuke of thousand supernovas "
                    + "flowed through space and time to burn the evil worlds all around the universe. The Treffonian gate network has been destroyed. Now it is time to "
                    + "leave this Treffonian infested galaxy and escape to an unknown.", Color.rgb(225, 125, 25));
        }

        victory = ending;

        // Gray strip across the bottom 14% of the screen, from 0.86h down to the bottom edge.
        background = new GradientPanel(game,  new RectF(0,  0.86f * height, width, height),
                GradientPanel.colorGray,  GradientPanel.colorDarkGray, null, -1);

        bounds = new RectF((float)(width*0.01), (float)(height*0.015), (float)(width*0.99), (float)(height*0.83));
        float panelMargin = height*0.005f;
        title = new GradientPanel(game, new RectF(bounds.left + panelMargin, bounds.top + panelMargin, bounds.right - panelMargin, bounds.top + panelMargin + 0.14f*height),
                GradientPanel.colorPurple, GradientPanel.colorDarkPurple, "You are victorious!", Color.rgb(225, 225, 225));

        // draw reads game.victoryIcon on every frame, so it must be loaded here, before the first
        // draw.
        game.loadVictoryIcon(victory);

        // Music is resumed before the new track starts.
        session.resumeMusic();
        session.playMusic(2400);
    }

    /**
     * Replaces message with new text covering 0.25w to 0.90w and 0.23h to 0.87h, which leaves the
     * left side free for the victory icon.
     */
    private void showMessage(String m, int color) {
        message = new WrappedText(game, height, width, m,
                new RectF(0.25f * width, 0.23f * height, 0.90f * width, 0.87f * height),
                0);
        message.setColor(color);
    }

    public final void handleTouch(float x, float y) {
        okButton.handleTouch(x,y);
    }

    /**
     * The call order sets the layering: backdrop, frame, title, text, bottom strip, button, then
     * the icon inside a white border sized to the bitmap. For width 1000 the icon's left edge is
     * 20 + 25 = 45, and its top is at 0.30h.
     */
    public final void draw(Canvas canvas) {
        PanelDrawer.drawDarkOverlay(canvas);
        PanelDrawer.drawBorderedPanel(canvas, bounds, Color.WHITE, 3);

        title.draw(canvas);

        if (message != null)
            message.draw(canvas);

        background.draw(canvas);

        okButton.draw(canvas);

        double space = 0.025 * width;
        canvas.drawBitmap(game.victoryIcon,
                (int)(0.02 * width +space),
                (int)(0.30 * height), paint);
        PanelDrawer.drawBorderedPanel(canvas,
                new RectF(
                        (float)(0.02 * width +space),
                        (int)(0.30 * height),
                        (float)(0.02 * width +space + game.victoryIcon.getWidth()),
                        (int)(0.30 * height) + game.victoryIcon.getHeight()
                        ),
                Color.WHITE, 2);
    }


    @Override
    public final void onButtonPressed(String tag) {
        // Only the "Ok" tag ends the game; any other tag is ignored.
        if (tag.equals("Ok")) {
            galaxy.finishGame(victory);
        }
    }

    /**
     * Refreshes only the Ok button, through its update method.
     */
    public final void reset() {
        okButton.update();
    }

}
