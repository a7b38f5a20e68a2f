/*
 * Draws a rounded, gradient-shaded button in one of four tints and turns touches into listener
 * callbacks keyed by an action key or the caption. Three states share the same rounded-rect
 * drawing: disabled uses grey layers, selected uses the tint's highlights with a light label, and
 * normal uses the tint's shades with a dark label. In toggle mode a touch fires the callback at
 * once and sets or flips the selection. Otherwise the touch only selects the button and records
 * the time, and update, which the owner must call each frame, fires the callback after 200 ms and
 * clears the selection. setLabel must run before draw, because draw reads the labels it creates.
 */
package classical.gaming.EscapeToUnknown.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Button control with shading and optional label.
 *
 */
public class ToggleButton {

    // DISABLED CLASS
    public static int  disabledColor = Color.rgb(70, 70, 70);
    /**
     * Greys used for every disabled button regardless of tint, drawn over disabledColor as the
     * base fill.
     */
    public static int[] disabledShades  = new int[] {Color.rgb(125, 125, 125),
            Color.rgb(130, 130, 130), Color.rgb(140, 140, 140)};

    // BLUE CLASS
    public static int  blueColor = Color.rgb(10, 50, 100);
    /**
     * Each palette has a dark base fill plus three shades and three highlights, ordered from the
     * gradient's edge to its centre; index 2 is the middle band.
     */
    public static int[] blueShades  = new int[] {Color.rgb(35, 100, 210),
            Color.rgb(40, 105, 215), Color.rgb(45, 115, 225)};
    public static int[] blueHighlights = new int[] {Color.rgb(75, 160, 230),
        Color.rgb(80, 165, 235), Color.rgb(85, 175, 255)};

    // RED CLASS
    public static int  redColor = Color.rgb(90, 20, 10);
    public static int[] redShades  = new int[] {Color.rgb(210, 55, 35),
            Color.rgb(215, 60, 40), Color.rgb(225, 70, 45)};
    public static int[] redHighlights = new int[] {Color.rgb(230, 95, 75),
            Color.rgb(235, 100, 80), Color.rgb(255, 105, 85)};

    // ORANGE CLASS
    public static int  orangeColor = Color.rgb(80, 40, 10);
    public static int[] orangeShades  = new int[] {Color.rgb(220, 100, 25),
            Color.rgb(225, 105, 30), Color.rgb(235, 115, 35)};
    public static int[] orangeHighlights = new int[] {Color.rgb(240, 160, 65),
            Color.rgb(235, 165, 70), Color.rgb(245, 175, 75)};

    // GREEN CLASS
    public static int  greenColor = Color.rgb(10, 90, 10);
    public static int[] greenShades  = new int[] {Color.rgb(25, 210, 25),
            Color.rgb(30, 215, 30), Color.rgb(40, 225, 40)};
    public static int[] greenHighlights = new int[] {Color.rgb(65, 230, 115),
            Color.rgb(70, 235, 120), Color.rgb(80, 245, 130)};

    // GRADIENT STOP PROPORTIONS
    public static float[] gradientStops = new float[] {0.15f, 0.35f, 0.5f, 0.65f, 0.85f};

    // FIELDS
    protected int slotIndex;
    /**
     * True makes a touch fire the listener immediately and set or flip the selection; false defers
     * the callback to update.
     */
    protected boolean toggleMode;
    protected float left;
    protected float top;
    protected float width;
    protected float height;
    protected Assets assets;
    protected boolean selected;
    protected boolean disabled;
    protected boolean locked;
    protected ScreenListener listener;
    protected String caption;
    protected AnimatedText label;
    protected AnimatedText pressedLabel;
    /**
     * Time of the last non-toggle press; null when no deferred callback is pending.
     */
    protected Long pressTime;
    protected Paint paint;

    // SHADERS
    private Shader normalShader = null;
    private Shader pressedShader = null;
    private Shader disabledShader = null;

    // BUTTON SOUND
    protected int soundCode;
    protected AudioController soundPlayer;

    // BUTTON TINTS
    private ButtonTint tint;
    protected int fillColor;
    protected int[] shades;
    protected int[] highlights;

    // CUSTOM ACTION KEY
    private String actionKey;

    // ROUNDED RECTANGLE BUTTON FIELDS
    private float outerRadius;
    private float innerRadius;
    private RectF bounds;
    /**
     * Lets a selected button be touched again to flip it off; without this, a selected button
     * refuses touches.
     */
    private boolean toggleable;

    // CONSTRUCTOR
    public ToggleButton(ScreenListener listener, Assets assets, AudioController soundPlayer, float left, float top, ButtonTint tint) {

        this.left = left;
        this.top = top;
        this.tint = tint;
        this.actionKey = null;
        this.assets = assets;
        this.soundPlayer = soundPlayer;
        this.soundCode = 1;
        this.toggleMode = false;
        this.selected = false;
        this.disabled = false;
        this.toggleable = false;
        this.listener = listener;

        // Initialize ROUNDED RECTANGLE fields
        float buttonWidth = PanelDrawer.getPanelWidth();
        float buttonHeight = PanelDrawer.getHeaderHeight();
        // Corner radii scale with the height, so a 60 px button gets an outer radius of 4 and an
        // inner radius of about 2.6.
        this.outerRadius = (float) buttonHeight / 15;
        this.innerRadius = (float) buttonHeight / 23;
        // The drawing bounds come from PanelDrawer's panel width and header height, not from the
        // width and height fields that the touch test, getBounds and label layout use.
        this.bounds = (new RectF(left, top, (left + buttonWidth), (top + buttonHeight)));

        // PAINT SETUP
        paint = new Paint();
        paint.setAntiAlias(true);

        // BUTTON COLOR SWAP
        if (this.tint == ButtonTint.BLUE) {
            // A null tint matches no branch and leaves shades and highlights null, so building the
            // shaders below throws a NullPointerException.
            this.fillColor = blueColor;
            this.shades = blueShades;
            this.highlights = blueHighlights;
        } else if (this.tint == ButtonTint.RED) {
            this.fillColor = redColor;
            this.shades = redShades;
            this.highlights = redHighlights;
        } else if (this.tint == ButtonTint.ORANGE) {
            this.fillColor = orangeColor;
            this.shades = orangeShades;
            this.highlights = orangeHighlights;
        } else if (this.tint == ButtonTint.GREEN) {
            this.fillColor = greenColor;
            this.shades = greenShades;
            this.highlights = greenHighlights;
        }

        // SHADERS FOR BUTTONS
        normalShader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                new int[] {shades[0], shades[1], shades[2], shades[1], shades[0]}, gradientStops, Shader.TileMode.CLAMP);
        // Gradients run top to bottom in screen coordinates fixed from bounds at this point, so
        // they are built once here and not rebuilt on each draw.
        pressedShader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                new int[] {highlights[0], highlights[1], highlights[2], highlights[1], highlights[0]}, gradientStops, Shader.TileMode.CLAMP);
        disabledShader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                new int[] {disabledShades[0], disabledShades[1], disabledShades[2], disabledShades[1], disabledShades[0]}, gradientStops, Shader.TileMode.CLAMP);

        // AUDIO SETUP
        this.soundPlayer.loadButtonSounds();
    }

    // HELPER TO DRAW ANY ROUNDED RECT LAYER
    private void drawLayer(Canvas canvas, Shader shader, int fillColor) {

        // OFFSET FOR HIGHLIGHTS
        float layerOffset = bounds.height() * 0.05f;

        // DRAW BASE FILL COLOR & SHADOW BORDER
        paint.setStyle(Paint.Style.FILL);
        // The base layer is inset by 5 percent of the height and uses the outer radius. The
        // gradient layer drawn next is inset by 8 percent and uses the inner radius, so a 3
        // percent ring of plain fill shows around it as a border, about 1.8 px on a 60 px button.
        paint.setColor(fillColor);
        canvas.drawRoundRect(new RectF(bounds.left + layerOffset, bounds.top + layerOffset,
                bounds.right - layerOffset, bounds.bottom - layerOffset),
                outerRadius, outerRadius, paint);

        // DRAW HIGHLIGHTED BORDER
        paint.setShader(shader);
        layerOffset = bounds.height() * 0.08f;
        canvas.drawRoundRect(new RectF(bounds.left + layerOffset, bounds.top + layerOffset,
                bounds.right - layerOffset, bounds.bottom - layerOffset),
                innerRadius, innerRadius, paint);
        // Clears the shader so that later fills with this shared paint are not painted with the
        // gradient.
        paint.setShader(null);
    }

    // RENDER THE BUTTON
    public final void draw(Canvas canvas) {

        // Check if button is hidden
        if (!this.locked) {

            // DRAW GRAYED-OUT
            if (this.disabled) {
                // Disabled takes priority over selected, and both are skipped entirely while the
                // button is locked.
                drawLayer(canvas, disabledShader, disabledColor);
                // Draw label as actual text
                this.label.draw(canvas);
            }

            // DRAW NORMAL
            else if (!this.selected) {
                drawLayer(canvas, normalShader, fillColor);
                // Draw label as actual text
                paint.setColor(Color.rgb(0, 0, 0));
                this.label.draw(canvas);
            }

            // DRAW HIGHLIGHT
            else {
                // Selected buttons keep the tint's base fill but swap in the highlight gradient
                // and the light label.
                drawLayer(canvas, pressedShader, fillColor);
                // Draw label as actual text
                paint.setColor(Color.rgb(225,225,225));
                this.pressedLabel.draw(canvas);
            }
        }
    }

    // SET THE CAPTION
    public final void setLabel(String caption, float textSize) {

        // Create an animated text image of the caption
        this.caption = caption;

        // Create highlighted (selected state) label
        this.pressedLabel = new AnimatedText(this.assets, textSize, this.left, this.top, this.width, this.height,
                caption, Color.rgb(225, 225, 225));

        // Create normal state label
        this.label = new AnimatedText(this.assets, textSize, this.left, this.top, this.width, this.height,
                caption, Color.rgb(0, 0, 0));
    }

    // SET SELECTED STATE
    public final void setSelected(boolean toggle) {
        // Changes only the look; no callback fires and no press timer starts.
        this.selected = toggle;
    }

    // CHECK SELECTED STATE
    public final boolean isSelected() {
        return this.selected;
    }

    // TO BE CALLED FROM SCREEN onTOUCH HANDLER
    public final boolean handleTouch(float xTouch, float yTouch) {

        // Variable to hold whether we "consumed" the screen touch
        boolean result = false;

        // Disabled or hidden buttons do not handle events
        if ((!this.disabled) && (!this.locked)) {

            // Check if touch co-ordinates lie inside button space
            if ((xTouch >= this.left) && (xTouch <= this.left + this.width)) {
                // Edges count as inside, measured against the width and height fields.
                if ((yTouch >= this.top) && (yTouch <= this.top + this.height)) {

                    // Set the touch consumed flag to true
                    result = true;

                    // If the button is already selected, we can only consume events
                    // if it's a toggleable button
                    if (this.selected && !this.toggleable) {
                        // A selected button that is not toggleable rejects the touch and reports
                        // it as unconsumed. This also stops a second press during the 200 ms
                        // highlight from firing the callback twice.
                        return false;
                    }

                    // this.listener acts on button press
                    if (this.toggleMode) {

                        if (this.toggleable) {
                            // Toggleable buttons flip; others only turn on. The callback follows
                            // immediately with the action key if one is set, otherwise with the
                            // caption.
                            this.selected = !this.selected;
                        } else {
                            this.selected = true;
                        }

                        // Callback for custom action string
                        if (actionKey != null) {
                            this.listener.onButtonPressed(actionKey);
                        } else {
                            this.listener.onButtonPressed(this.caption);
                        }
                    }

                    // Non-toggle buttons stay selected briefly
                    if (!this.toggleMode) {
                        this.selected = true;
                        // Starts the 200 ms highlight that update ends by firing the callback.
                        this.pressTime = System.currentTimeMillis();
                    }

                    // BUTTON SOUND EFFECT
                    switch (this.soundCode) {
                        // Sound codes 1 to 4 each play one fixed sound id. Any other code plays
                        // nothing and reports the touch as unconsumed, though in toggle mode the
                        // callback has already fired by then.
                        case 1: {
                            this.soundPlayer.playSound(200);
                        }
                        break;
                        case 2: {
                            this.soundPlayer.playSound(203);
                        }
                        break;
                        case 3: {
                            this.soundPlayer.playSound(201);
                        }
                        break;
                        case 4: {
                            this.soundPlayer.playSound(202);
                        }
                        break;
                        default: {
                            // Unknown sound codes leave the touch unconsumed
                            result = false;
                        }
                        break;
                    }
                }
            }
        }

        // Return touch consumed flag
        return result;
    }

    // LOCK BUTTON
    public final void lock() {
        this.locked = true;
    }

    // UNLOCK BUTTON
    public final void unlock() {
        this.locked = false;
    }

    // SET TO DISABLED
    public final void disable() {
        this.disabled = true;
    }

    // SET TO NOT DISABLED
    public final void enable() {
        this.disabled = false;
    }

    // CHANGE THE BUTTON SOUND EFFECT USED
    public final void useSecondSound() {
        this.soundCode = 2;
    }

    // UPDATE BUTTON STATUS
    public void update() {

        if (!this.locked && !this.disabled) {
            // Once more than 200 ms have passed since a non-toggle press, sends the action key or
            // caption and clears both the selection and the timer, so each press yields exactly
            // one callback.
            if ((this.pressTime != null) && ((System.currentTimeMillis()) > (this.pressTime + 200L))) {

                // Reset toggle when time-limit is up
                if (actionKey != null) {
                    this.listener.onButtonPressed(actionKey);
                } else {
                    this.listener.onButtonPressed(this.caption);
                }

                this.selected = false;
                this.pressTime = null;
            }
        } else {
            // Locked or disabled buttons drop any selection on each update.
            if (this.selected) {
                this.selected = false;
            }
        }
    }

    public final void setToggleable() {
        // Takes effect only when an already selected button is touched, and the flip happens only
        // in toggle mode.
        this.toggleable = true;
    }

    public final RectF getBounds() {
        // Builds a new RectF from left, top, width and height on every call, so callers may change
        // it freely; it is not the bounds used for drawing.
        return new RectF(this.left, this.top, this.left + this.width, this.top + this.height);
    }
}
