/*
 * Draws a square cell at a fixed position with an optional coloured circle bitmap, a stroked focus
 * ring when marked, and a shadowed text label, and forwards taps to the listener. setIcon chooses
 * the bitmap and also the paint colour that the focus ring reuses. mark and unmark toggle the
 * ring, and lock hides the cell and makes it ignore touches. A hit passes the button's action key
 * straight to onButtonPressed.
 */
package classical.gaming.EscapeToUnknown.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Icon button control with an optional focus circle.
 *
 */
public final class IconButton {

    // FIELDS DECLARED
    private Paint paint;
    private Assets assets;
    private ScreenListener listener;
    private AnimatedText label;
    private String actionKey;
    private AudioController soundPlayer;
    private boolean locked;
    private boolean marked;
    private int x;
    private int y;
    private int size;
    /**
     * Half of size, truncated, so a 45 px button gets 22.
     */
    private int radius;
    /**
     * Stays -1 until setIcon is called; any value other than 1 to 4 draws no bitmap.
     */
    private int iconIndex;

    public IconButton(ScreenListener listener, Assets assets, AudioController soundPlayer, int x, int y, int pxSize, String actionKey) {

        // COORDINATES
        this.x = x;
        this.y = y;

        // ACTION STRING
        this.actionKey = actionKey;

        // ASSETS & SFX CONTROLS
        this.assets = assets;
        this.soundPlayer = soundPlayer;

        // BUTTON SIZE
        this.size = pxSize;
        this.radius = (int)((this.size / 2.0));

        // BUTTON LOCK STATUS
        this.locked = false;

        // SCREEN WRAPPER TO HANDLE BUTTON PRESSES
        this.listener = listener;

        // PAINT USED FOR BITMAP BUTTONS
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(assets.font);

        // FONT STYLING
        this.paint.setTextSize(pxSize / 1.5f);
        // The ring stroke is size / 7.5, so a 60 px button draws an 8 px ring.
        this.paint.setStrokeWidth(pxSize / 7.5f);
        // The stroke style affects only the focus circle; the bitmaps ignore it.
        this.paint.setStyle(Paint.Style.STROKE);

        // INITIALIZE SOUND PLAYER
        this.soundPlayer.loadButtonSounds();

        // MARK ICONS DRAWN FOR setIcon (loaded once, shared by all cells)
        assets.loadMiniCircleButtons();

        // MARK INDEX
        this.iconIndex = -1;

        // BUTTON LABEL
        this.label = new AnimatedText(assets, 3.0, this.x, this.y, this.size, this.size,
                actionKey, Color.rgb(225,225,225));
        this.label.enableShadow();
    }

    // MARK THIS CELL FOR THE FOCUS CIRCLE
    public final void mark() {
        this.marked = true;
    }

    // SET THE ICON FOR THIS CELL TO DRAW
    public final void setIcon(int index) {
        this.iconIndex = index;
    }

    // DRAW THIS CELL IF NOT LOCKED
    public final void draw(Canvas canvas) {
        // A locked cell draws nothing at all, not even its label.
        if (!this.locked) {

            // DRAW A MARKED CELL BITMAP
            if (iconIndex == 1) {
                // Each branch sets the paint colour after drawing its bitmap, so the focus ring
                // below matches the chosen icon.
                canvas.drawBitmap(assets.circleButtonRed, this.x, this.y, this.paint);
                this.paint.setColor(Color.rgb(225,75,25));
            }

            // DRAW A MARKED CELL BITMAP
            else if (iconIndex == 3) {
                canvas.drawBitmap(assets.circleButtonPurple, this.x, this.y, this.paint);
                this.paint.setColor(Color.rgb(225,25,225));
            }

            // DRAW A MARKED CELL BITMAP
            else if (iconIndex == 2) {
                canvas.drawBitmap(assets.circleButtonCyan, this.x, this.y, this.paint);
                this.paint.setColor(Color.rgb(25,225,225));
            }

            // DRAW A MARKED CELL BITMAP
            else if (iconIndex == 4) {
                canvas.drawBitmap(assets.circleButtonGreen, this.x, this.y, this.paint);
                this.paint.setColor(Color.rgb(25,225,25));
            }

            // DRAW FOCUS INDICATOR EVEN FOR EMPTY BLOCKS
            if (marked) {
                // The ring is centred in the cell at 85 percent of the radius, so a 60 px cell
                // gets a ring of radius 25.5 at (x + 30, y + 30). With no icon set, the ring keeps
                // the paint's previous colour, which is black on a fresh Paint.
                canvas.drawCircle(this.x + radius, this.y + radius, radius * 0.85f, this.paint);
            }

            // Draw label as actual text
            this.label.draw(canvas);
        }
    }

    // LISTENER METHOD FIRES ONCLICK EVENTS FOR EACH ICON
    public final boolean onTouch(float xTouch, float yTouch) {
        boolean result = false;
        // Strict comparisons, so a touch exactly on an edge misses. Returns true only when the
        // listener was called, which lets the caller stop passing the touch on.
        if ((xTouch > this.x) && (xTouch < (this.x + this.size))) {
            if ((yTouch > this.y) && (yTouch < (this.y + this.size))) {
                if (!this.locked) {
                    this.listener.onButtonPressed(this.actionKey);
                    result = true;
                }
            }
        }
        return result;
    }

    // UNMARK THIS ICON
    public final void unmark() {

        // UNMARK THE ICON
        this.marked = false;
    }

    // LOCK THIS BUTTON
    public final void lock() {
        // Locking leaves marked and iconIndex untouched, so unlock restores the same look.
        this.locked = true;
    }

    // UNLOCK BUTTON
    public final void unlock() {
        this.locked = false;
    }
}
