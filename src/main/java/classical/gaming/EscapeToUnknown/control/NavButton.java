/*
 * Tutorial shortcut drawn as the tutorial-head bitmap at one of three screen spots. A touch starts
 * a short frame countdown, and tick later opens the tutorial for the stored screen. Drawing,
 * touches and the countdown are all gated by the isShowTutorialButtons setting read through
 * GameState, so tick must keep being called each frame after a touch for the tutorial to appear.
 */
package classical.gaming.EscapeToUnknown.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class NavButton {
    private AudioController haptics;
    private Assets board;
    private GameState context;
    private Paint paint;

    private boolean blocked;
    private boolean disabled;
    private boolean hidden;
    private boolean pressed;

    private int targetScreen;
    private int framesLeft;
    /**
     * For the 2 frames between a touch and the tutorial opening, the first tick drops framesLeft
     * to 1 and the second drops it to 0 and calls showTutorial.
     */
    private final int holdFrames = 2;
    private RectF bounds;

    public NavButton(Assets resources, AudioController haptics, GameState gameState,
                     int x, int y, int targetScreen, int navPosition) {
        this.board = resources;
        this.haptics = haptics;
        this.context = gameState;
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        this.targetScreen = targetScreen;
        pressed = false;
        hidden = false;
        blocked = false;
        framesLeft = 0;
        resources.loadTutorialHead();

        // Sizes come from y alone, so the button is square: for y = 1000 the offset is 15 and the
        // side is 110, giving (15, 15, 125, 125) at top left and (15, 875, 125, 985) at bottom
        // left.
        float offset = 0.015000001f * y;
        float buttonWidth = 0.11f * y;
        float buttonHeight = 0.11f * y;
        float panelBorder = PanelDrawer.getSmallBorder();
        float sidePadding = 0.004999999f * y;

        // Only navPosition 1, 2 and 3 assign bounds, and draw and handleTouch read bounds, so
        // callers pass one of these values.
        if (navPosition == 1) {
            // Top left
            bounds = new RectF(offset, offset,
                buttonWidth + offset, buttonHeight + offset);
        } else if (navPosition == 2) {
            // Bottom left
            bounds = new RectF(offset, y - buttonHeight - offset,
                buttonWidth + offset, y - offset);
        } else if (navPosition == 3) {
            // Offset inside the panel border
            bounds = new RectF(panelBorder + x * 0.1f + sidePadding,
                panelBorder + y * 0.1f + sidePadding,
                panelBorder + x * 0.1f + sidePadding + buttonWidth,
                panelBorder + y * 0.1f + sidePadding + buttonHeight);

        }
    }

    public final void tick() {
        // While tutorial buttons are turned off in settings, the countdown pauses without being
        // reset.
        if (context.getSettings().isShowTutorialButtons() && framesLeft > 0) {
            framesLeft--;
            if (framesLeft == 0) pressed = false;

            if (framesLeft <= 0) {
                context.getTutorial().showTutorial(targetScreen, true, true);
                pressed = false;
                framesLeft = 0;
            }
        }
    }

    public final void draw(Canvas canvas) {
        if (hidden || !context.getSettings().isShowTutorialButtons()) return;

        canvas.drawBitmap(board.tutorialHead, bounds.left, bounds.top, paint);
    }

    public final boolean handleTouch(float x, float y) {
        if (hidden || disabled || blocked || !context.getSettings().isShowTutorialButtons()) return false;

        if (x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom) {
            if (!pressed) {
                pressed = true;
                framesLeft = holdFrames;
                haptics.playSound(200);
            }

            // Touches inside the bounds are consumed even while a countdown runs, but only the
            // first one restarts it and plays the sound.
            return true;
        }

        return false;
    }
}
