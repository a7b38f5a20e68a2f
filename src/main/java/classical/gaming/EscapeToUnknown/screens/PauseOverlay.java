/*
 * Shows a paused-game notice: a black-bordered box across the middle of the screen with an
 * animated "Game paused" label. resume hands control to GameState.resumeGame.
 */
package classical.gaming.EscapeToUnknown.screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;

public final class PauseOverlay {

    private Paint paint; 
    private int width;
    private int height;

    private AnimatedText pauseLabel;

    private classical.gaming.EscapeToUnknown.theme.Assets game;
    private classical.gaming.EscapeToUnknown.save.GameState  galaxy;

    /**
     * Unlike the panels, this constructor takes width before height. The label's numbers match the
     * box in draw: its right edge is 0.15 + 0.70 = 0.85 of the width, and its bottom is 0.35 +
     * 0.30 = 0.65 of the height.
     */
    public PauseOverlay(classical.gaming.EscapeToUnknown.save.GameState dynamo, classical.gaming.EscapeToUnknown.theme.Assets assets, int w, int h) {
        game = assets;
        galaxy = dynamo;

        height = h;
        width = w;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(game.font);

        paint.setTextSize((int)(height/20.0));

        pauseLabel = new AnimatedText(game, .6,
                (int)(0.15f * width), (int)(0.35f * height),
                (int)(0.70f * width), (int)(0.30f * height) , "Game paused", Color.rgb(225, 225, 225)
        );
    }

    public final void resume() {
        galaxy.resumeGame();
    }

    public final void draw(Canvas canvas) {
        PanelDrawer.drawBorderedPanel(canvas,
                new RectF(0.15f * width,0.35f * height, 0.85f * width, 0.65f * height)
                , Color.rgb(0, 0, 0), 3);
        pauseLabel.draw(canvas);
    }
}
