/*
 * Rounded, gradient-shaded image button: the type code picks the icon prepared in the constructor,
 * the tint picks colors from ToggleButton, and an optional label sits in the lower left. A touch
 * accepted by hitTest or hitTestOffset marks the tile selected with a timestamp. fireIfReady,
 * polled later, then calls the ScreenListener once 200 ms have passed. The pressed, highlighted
 * and hidden flags are set from outside; they change how the tile is drawn and make hit tests
 * ignore touches.
 */
package classical.gaming.EscapeToUnknown.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class Tile {
    // General button properties
    private AudioController haptics;
    private Assets board;
    /**
     * Caller's rectangle, from which the shaders, corner radii and hit areas are all derived.
     */
    private RectF bounds;
    private ButtonTint colorScheme;
    private float innerRadius;
    private float outerRadius;
    private Paint paint;

    // Button shaders
    private Shader idleShader = null;
    /**
     * Used while selected or highlighted. idleShader covers the normal state, and pressedShader,
     * built from ToggleButton.disabledShades, covers the pressed state.
     */
    private Shader activeShader = null;
    private Shader pressedShader = null;

    // Button colors
    protected int fillColor;
    /**
     * Indexes 0 to 2 are read, so the tint arrays need at least three shades; they are mirrored
     * into five gradient colors.
     */
    protected int[] gradientColors;
    protected int[] borderColors;

    // Button usage properties
    private int type;
    /**
     * -1 means no variant, and fireIfReady then calls onSelect instead of onMove.
     */
    private int variant;
    private ScreenListener listener;

    // Button states
    private boolean compact;
    private boolean hidden;
    private String label;
    /**
     * Time in ms of the selection that fireIfReady is waiting on; null means nothing is pending.
     */
    protected Long pressTime;
    /**
     * Drawn like a selected tile plus a highlight overlay, and hit tests ignore touches while this
     * is set.
     */
    private boolean highlighted;
    private boolean selected;
    /**
     * Set by press and cleared by release; while it is set, the tile draws in disabled colors and
     * hit tests reject touches.
     */
    private boolean pressed;

    public Tile(Assets resources, AudioController haptics, ScreenListener listener,
                               RectF bounds, int type)
    {
        this(resources, haptics, listener, bounds, type, ButtonTint.BLUE);
    }

    public Tile(Assets resources, AudioController haptics, ScreenListener listener,
                               RectF bounds, int type, int variant)
    {
        this(resources, haptics, listener, bounds, type, variant, ButtonTint.BLUE);
    }

    public Tile(Assets resources, AudioController haptics, ScreenListener listener,
                               RectF bounds, int type, int variant, ButtonTint colorScheme)
    {
        // Variant is assigned after delegating because the main constructor resets it to -1.
        this(resources, haptics, listener, bounds, type, colorScheme);
        this.variant = variant;
    }

    /**
     * Every other constructor ends here, so all fields, colors and shaders are set up in this one.
     */
    public Tile(Assets resources, AudioController haptics, ScreenListener listener,
                               RectF bounds, int type, ButtonTint colorScheme)
    {
        this.board = resources;
        this.haptics = haptics;
        this.listener = listener;
        this.bounds = bounds;
        this.type = type;
        this.colorScheme = colorScheme;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        compact = false;
        selected = false;
        hidden = false;
        pressed = false;
        // The constructors that take a variant overwrite this default after this one returns.
        variant = -1;

        // Corner radii of the outer and inner rounded rectangles
        outerRadius = bounds.height() / 15;
        // For a height of 230, the outer radius is about 15.3 and the inner radius 10, giving the
        // inner shape tighter corners.
        innerRadius = bounds.height() / 23;

        // The shader code below indexes gradientColors and borderColors, so colorScheme has to be
        // one of these four tints for construction to succeed.
        if (this.colorScheme == ButtonTint.BLUE) {
            fillColor = ToggleButton.blueColor;
            gradientColors = ToggleButton.blueShades;
            borderColors = ToggleButton.blueHighlights;
        }
        else if (this.colorScheme == ButtonTint.RED) {
            fillColor = ToggleButton.redColor;
            gradientColors = ToggleButton.redShades;
            borderColors = ToggleButton.redHighlights;
        }
        else if (this.colorScheme == ButtonTint.ORANGE) {
            fillColor = ToggleButton.orangeColor;
            gradientColors = ToggleButton.orangeShades;
            borderColors = ToggleButton.orangeHighlights;
        }
        else if (this.colorScheme == ButtonTint.GREEN) {
            fillColor = ToggleButton.greenColor;
            gradientColors = ToggleButton.greenShades;
            borderColors = ToggleButton.greenHighlights;
        }

        // Set up vertical gradient shaders
        idleShader = new LinearGradient(this.bounds.left, this.bounds.top, this.bounds.left, this.bounds.bottom,
                new int[] { gradientColors[0], gradientColors[1], gradientColors[2],
                        gradientColors[1], gradientColors[0] }, ToggleButton.gradientStops, Shader.TileMode.CLAMP);

        // All three shaders use the mirrored color order [0, 1, 2, 1, 0], so the top and bottom
        // edges get the same color. Positions come from ToggleButton.gradientStops, and CLAMP
        // extends the end colors beyond the constructor's bounds.
        activeShader = new LinearGradient(this.bounds.left, this.bounds.top, this.bounds.left, this.bounds.bottom,
                new int[] { borderColors[0], borderColors[1], borderColors[2],
                        borderColors[1], borderColors[0] }, ToggleButton.gradientStops, Shader.TileMode.CLAMP);

        pressedShader = new LinearGradient(this.bounds.left, this.bounds.top, this.bounds.left, this.bounds.bottom,
                new int[] { ToggleButton.disabledShades[0], ToggleButton.disabledShades[1], ToggleButton.disabledShades[2],
                        ToggleButton.disabledShades[1], ToggleButton.disabledShades[0] }, ToggleButton.gradientStops, Shader.TileMode.CLAMP);

        resources.loadButtonIcon(this.type);
    }

    /**
     * Draws the frame as two rounded rectangles shifted down by vOffset: a solid one in baseColor
     * inset by 5% of the height, then a shader-filled one inset by 8% on top. For a height of 200
     * the insets are 10 and 16, leaving a 6-pixel band of baseColor around the gradient. The
     * shader is cleared at the end so it does not carry into later uses of the shared paint.
     */
    private void drawShaded(Canvas canvas, Shader shader, int baseColor, float vOffset) {
        float outlineBuffer = bounds.height() * 0.05f;

        // Draw button outline
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(baseColor);

        RectF draw = new RectF(bounds.left + outlineBuffer, bounds.top + vOffset + outlineBuffer,
                bounds.right - outlineBuffer, bounds.bottom + vOffset - outlineBuffer);
        canvas.drawRoundRect(draw, outerRadius, outerRadius, paint);

        // Draw shaded border for buttons
        paint.setShader(shader);

        outlineBuffer = bounds.height() * 0.08f;
        draw.left = bounds.left + outlineBuffer;
        draw.top = bounds.top + vOffset + outlineBuffer;
        draw.right = bounds.right - outlineBuffer;
        draw.bottom = bounds.bottom + vOffset - outlineBuffer;
        canvas.drawRoundRect(draw, innerRadius, innerRadius, paint);

        // Return to original state
        paint.setShader(null);
    }

    /**
     * Records the time from which fireIfReady measures its 200 ms delay.
     */
    private void markSelected() {
        selected = true;
        pressTime = System.currentTimeMillis();
    }

    /**
     * Keeps the tile in the pressed state until release; only drawing and the two hit tests read
     * this flag.
     */
    public final void press() {
        pressed = true;
    }

    public final void setVariant(int variant) {
        this.variant = variant;
    }

    public final void draw(Canvas canvas) {
        drawOffset(canvas, 0);
    }

    /**
     * Draws the frame, icon, label and highlight in that order, so later layers sit on top.
     * vOffset moves the frame and icon down, while the label and highlight use the unshifted
     * bounds.
     */
    public final void drawOffset(Canvas canvas, float vOffset) {
        if (hidden) {
            return;
        }

        // Draw shaded button border
        if (!pressed) {
            if (selected || highlighted) {
                drawShaded(canvas, activeShader, fillColor, vOffset);
            } else {
                drawShaded(canvas, idleShader, fillColor, vOffset);
            }
        } else {
            // Pressed takes precedence over selected and highlighted, so a pressed tile always
            // draws with the disabled shades and disabledColor.
            drawShaded(canvas, pressedShader, ToggleButton.disabledColor, vOffset);
        }

        // Draw button content
        Bitmap content;
        // Each type reads the bitmap that loadButtonIcon prepared for it in the constructor.
        switch (type) {
            case 1:
                content = board.buttonIconAliens;
                break;
            case 2:
                content = board.buttonIconAssets;
                break;
            case 3:
                content = board.buttonIconFleet;
                break;
            case 4:
                content = board.buttonIconMenu;
                break;
            case 5:
                content = board.buttonIconSystems;
                break;
            case 8:
                content = board.arrowRight;
                break;
            case 9:
                content = board.arrowLeft;
                break;
            case 11:
                content = board.buttonIconQuest;
                break;
            case 12:
                content = board.buttonIconMessage;
                break;
            case 13:
                content = board.buttonIconDiplomacy;
                break;
            case 14:
                content = board.buttonIconAttackIncoming;
                break;
            case 15:
                content = board.buttonIconResearch;
                break;
            case 16:
                content = board.buttonIconTrack;
                break;
            case 17:
                content = board.buttonIconX;
                break;
            case 18:
                content = board.buttonIconShow;
                break;
            case 19:
                content = board.buttonIconQuestReturn;
                break;
            case 30:
                content = board.buttonIconHourglassComplete;
                break;
            case 31:
                content = board.buttonIconHourglassIncomplete;
                break;
            // Type 32 shows the same fleet icon as type 3.
            case 32:
                content = board.buttonIconFleet;
                break;
            case 33:
                content = board.buttonIconDefense;
                break;
            case 34:
                content = board.buttonIconBuilding;
                break;
            case 35:
                content = board.buttonIconBuild;
                break;
            case 36:
                content = board.buttonIconSell;
                break;
            case 37:
                content = board.buttonIconInfo;
                break;
            case 38:
                content = board.buttonIconMoveToFleet;
                break;
            case 39:
                content = board.buttonIconMoveToReserve;
                break;
            case 40:
                content = board.buttonIconAttack;
                break;
            case 41:
                content = board.buttonIconRetreat;
                break;
            case 42:
                content = board.buttonIconSpeed;
                break;
            case 43:
                content = board.buttonIconLeaders;
                break;
            case 44:
                content = board.buttonIconDice;
                break;
            case 45:
                content = board.buttonIconScience;
                break;
            case 46:
                content = board.buttonIconTrade;
                break;
            case 50:
                content = board.buttonIconRebels;
                break;
            case 51:
                content = board.buttonIconAlienExplorer;
                break;
            case 52:
                content = board.buttonIconAlienBuilder;
                break;
            case 53:
                content = board.buttonIconAlienMilitaristic;
                break;
            case 54:
                content = board.buttonIconEvilFactions;
                break;
            case 100:
                content = board.arrowDownSmall;
                break;
            case 101:
                content = board.arrowUpSmall;
                break;
            case 102:
                content = board.arrowRightSmall;
                break;
            case 103:
                content = board.arrowLeftSmall;
                break;
            case 104:
                content = board.buttonIconWarp;
                break;
            case 105:
                content = board.buttonIconHourglass;
                break;
            case 106:
                content = board.buttonIconMinus;
                break;
            case 107:
                content = board.buttonIconPlus;
                break;
            case 108:
                content = board.buttonIconModule;
                break;
            case 109:
                content = board.buttonIconModuleDef;
                break;
            case 110:
                content = board.buttonIconModuleWeapon;
                break;
            case 111:
                content = board.buttonIconModuleCore;
                break;
            case 112:
                content = board.buttonIconShipExchange;
                break;
            case 113:
                content = board.buttonIconTrash;
                break;
            // Types not listed here draw no icon but still get the frame, label and highlight.
            default:
                content = null;
                break;
        }
        // The icon is drawn unscaled from the top-left corner of the bounds, so its size is
        // whatever bitmap Assets prepared.
        if (content != null) {
            canvas.drawBitmap(content, bounds.left, bounds.top + vOffset, paint);
        }

        // Draw text
        if (label != null) {
            float textUnit = PanelDrawer.getTextUnit();

            if (compact) {
                textUnit = PanelDrawer.getTextUnit() * 0.75f;
            }

            // The label box covers the left 60% of the width and the band from 70% to 90% of the
            // height; for bounds (0, 0, 200, 100) that is (0, 70, 120, 90).
            RectF textBounds = new RectF(bounds.left, bounds.bottom - bounds.height() * 0.3f,
                    bounds.left + bounds.width() * 0.6f, bounds.bottom - bounds.height() * 0.1f);
            PanelDrawer.drawOutlinedText(canvas, board.font, label, textBounds,
                    textUnit, Color.rgb(225, 225, 225), 2);
        }

        // Draw button highlight
        if (highlighted) {
            PanelDrawer.drawHighlight(canvas, bounds);
        }
    }

    /**
     * A null label, the default, skips text drawing.
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Tests a touch against the bounds shifted down by vOffset. On a hit, it starts the delayed
     * selection unless noIndicator is set or a selection is already pending. It returns true for
     * any hit, and the owner then polls fireIfReady to deliver it.
     */
    public final boolean hitTestOffset(float x, float y, float vOffset, boolean noIndicator) {
        int hitDelta = 0;

        // Larger touch margin for types from 100 up
        if (type >= 100) {
            // Types 100 and up get a margin of a quarter of the width, truncated to int, on all
            // four sides: a 90-wide tile accepts touches up to 22 beyond each edge.
            hitDelta = (int) ((bounds.right - bounds.left) / 4);
        }

        // Hidden, highlighted and pressed tiles ignore touches and return false.
        if (!hidden && !highlighted && !pressed && x >= bounds.left - hitDelta
                && x <= bounds.right + hitDelta && y >= bounds.top + vOffset - hitDelta
                && y <= bounds.bottom + vOffset + hitDelta) {
            // With noIndicator, the hit is reported without selecting, timestamping or playing a
            // sound, so fireIfReady will not fire for it.
            if (noIndicator) {
                return true;
            }

            // An already selected tile keeps its original pressTime, so repeated touches do not
            // push back the firing.
            if (selected) {
                return true;
            }

            markSelected();
            haptics.playSound(200);

            return true;
        }

        return false;
    }

    /**
     * Identical to hitTestOffset with vOffset 0.
     */
    public final boolean hitTest(float x, float y, boolean noIndicator) {
        int hitDelta = 0;

        // Larger touch margin for types from 100 up
        if (type >= 100) {
            hitDelta = (int) ((bounds.right - bounds.left) / 4);
        }

        if (!hidden && !highlighted && !pressed && x >= bounds.left - hitDelta && x <= bounds.right + hitDelta
                && y >= bounds.top - hitDelta && y <= bounds.bottom + hitDelta) {
            if (noIndicator) {
                return true;
            }

            if (selected) {
                return true;
            }

            markSelected();
            haptics.playSound(200);

            return true;
        }

        return false;
    }

    /**
     * Clears the pressed state so hit tests can accept touches again.
     */
    public final void release() {
        pressed = false;
    }

    /**
     * Hidden tiles skip drawing and reject touches, but a pending selection can still fire through
     * fireIfReady.
     */
    public final void hide() {
        hidden = true;
    }

    public final void show() {
        hidden = false;
    }

    public final void highlight() {
        highlighted = true;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final void unhighlight() {
        highlighted = false;
    }

    /**
     * Delivers a pending selection only once more than 200 ms have passed, then clears it so each
     * selection fires once. For pressTime 1000, a call at 1200 still returns early and a call at
     * 1201 fires.
     */
    public final void fireIfReady() {
        if (pressTime == null || System.currentTimeMillis() <= pressTime + 200) {
            return;
        }

        if (variant == -1) {
            listener.onSelect(type);
        } else {
            listener.onMove(type, variant);
        }

        // Clearing selected lets the next accepted touch start a new selection and play the sound
        // again.
        selected = false;
        pressTime = null;
    }

    public final float getRight() {
        return bounds.right;
    }

    public final float getTop() {
        return bounds.top;
    }

    public final float getBottom() {
        return bounds.bottom;
    }

    public final float getLeft() {
        return bounds.left;
    }

    public final float getCenterY() {
        return (bounds.top + bounds.bottom) / 2;
    }

    /**
     * Returns the stored RectF itself, so changing it moves the hit area and drawn position but
     * not the prebuilt shaders or radii.
     */
    public final RectF getBounds() {
        return bounds;
    }

    public final int getType() {
        return type;
    }

    public final int getVariant() {
        return variant;
    }
}
