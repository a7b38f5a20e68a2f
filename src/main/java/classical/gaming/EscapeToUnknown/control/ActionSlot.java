/*
 * Renders one tappable diplomacy action as a bordered panel holding an icon and a left-aligned
 * label, and turns a tap into a delayed callback. The constructor loads the bitmap for the slot's
 * numeric icon type into a shared Assets field and lays out the icon and label from the slot
 * height; draw later reads that same field back. A touch inside the bounds plays a sound and
 * starts a ten-tick flash. The owner must call tick once per frame; it counts the flash down and
 * then reports the icon type through the listener's onRemove.
 */
package classical.gaming.EscapeToUnknown.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.R;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Diplomacy action slot that can be drawn on Canvas: a bordered panel with an icon
 * and a label. Flashes in its highlight colour when touched, then reports its icon
 * type to the listener.
 *
 */
public final class ActionSlot {

    // FIELDS
    private ScreenListener listener;
    private Assets assets;
    private AudioController soundPlayer;
    /**
     * Ticks left in the current flash; a touch sets it to 10 and tick runs it down.
     */
    private int countdown = 0;
    /**
     * True from a touch until the countdown reaches zero; draw uses it to pick the panel colour,
     * and tick counts only while it is set.
     */
    private boolean flashing = false;
    private RectF bounds;
    private Paint paint;
    /**
     * Panel fill used only while flashing; at all other times the panel is black.
     */
    private int color;
    private int iconType;
    private AnimatedText label;
    private float padding;
    private int textColor;

    public ActionSlot(ScreenListener listener, Assets assets, AudioController soundPlayer, int cls, RectF slotBounds, int flashColor,
                      int iconType, String text, int textColor) {

        // LISTENER & ASSETS
        this.listener = listener;
        this.assets = assets;
        this.soundPlayer = soundPlayer;

        // SLOT PROPERTIES
        this.bounds = slotBounds;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        // FLASH FX
        this.color = flashColor;
        this.textColor = textColor;

        // ICON TYPE - 1=talk, 2=quest, 3=favor, 4=attack, 5=trade, 6=exit, 7=decline, 8=accept, 9=release
        this.iconType = iconType;

        // Create icon bitmaps and cache in Assets if not already present
        // Icon size scales with the given width
        float iconWidth = cls * 0.07f;
        // The icon side is seven percent of cls, so cls 1000 gives a 70 px square icon. Each
        // branch loads only while the shared Assets field is still null, so the first slot of a
        // given type fixes that bitmap's size for every later slot, even one built with a
        // different cls. Types 8 and 14 share the accept icon, and a type with no branch loads
        // nothing.
        if (this.iconType == 1) {
            if (assets.talkIcon == null) {
                assets.talkIcon = assets.loadBitmap(assets.talkIcon, R.drawable.diplomacy_talk_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 2) {
            if (assets.questIcon == null) {
                assets.questIcon = assets.loadBitmap(assets.questIcon, R.drawable.diplomacy_quest_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 3) {
            if (assets.favorIcon == null) {
                assets.favorIcon = assets.loadBitmap(assets.favorIcon, R.drawable.diplomacy_ask_favor_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 4) {
            if (assets.attackIcon == null) {
                assets.attackIcon = assets.loadBitmap(assets.attackIcon, R.drawable.diplomacy_attack_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 5) {
            if (assets.tradeIcon == null) {
                assets.tradeIcon = assets.loadBitmap(assets.tradeIcon, R.drawable.diplomacy_trade_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 6) {
            if (assets.exitIcon == null) {
                assets.exitIcon = assets.loadBitmap(assets.exitIcon, R.drawable.diplomacy_exit_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 7) {
            if (assets.declineIcon == null) {
                assets.declineIcon = assets.loadBitmap(assets.declineIcon, R.drawable.diplomacy_decline_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 8 || this.iconType == 14) {
            if (assets.acceptIcon == null) {
                assets.acceptIcon = assets.loadBitmap(assets.acceptIcon, R.drawable.diplomacy_accept_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 11) {
            if (assets.slaveIcon == null) {
                assets.slaveIcon = assets.loadBitmap(assets.slaveIcon, R.drawable.diplomacy_slave_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 13) {
            if (assets.vassalIcon == null) {
                assets.vassalIcon = assets.loadBitmap(assets.vassalIcon, R.drawable.diplomacy_vassal_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 12) {
            if (assets.occupyIcon == null) {
                assets.occupyIcon = assets.loadBitmap(assets.occupyIcon, R.drawable.diplomacy_occupy_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 9) {
            if (assets.releaseIcon == null) {
                assets.releaseIcon = assets.loadBitmap(assets.releaseIcon, R.drawable.diplomacy_release_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 15) {
            if (assets.buyIcon == null) {
                assets.buyIcon = assets.loadBitmap(assets.buyIcon, R.drawable.diplomacy_buy_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 16) {
            if (assets.sellIcon == null) {
                assets.sellIcon = assets.loadBitmap(assets.sellIcon, R.drawable.diplomacy_sell_icon, iconWidth, iconWidth);
            }
        } else if (this.iconType == 17) {
            if (assets.assetsIcon == null) {
                assets.assetsIcon = assets.loadBitmap(assets.assetsIcon, R.drawable.buff_assets, iconWidth, iconWidth);
            }
        } else if (this.iconType == 18) {
            if (assets.tradeSpecialIcon == null) {
                assets.tradeSpecialIcon = assets.loadBitmap(assets.tradeSpecialIcon, R.drawable.diplomacy_trade_special, iconWidth, iconWidth);
            }
        }

        // ICON PADDING = AUTO-CALCULATED GIVEN BITMAP SIZE
        this.padding = (this.bounds.height() - iconWidth) / 2;

        // LABEL
        this.label = new AnimatedText(assets, 0.9f,
                new RectF(this.bounds.left + (this.padding * 1) + iconWidth + (this.bounds.width() * 0.15f),
                        this.bounds.top + this.padding, this.bounds.right, this.bounds.bottom - this.padding), text, this.textColor);
        // The padding centres the icon vertically and also serves as the left inset. For example,
        // a 100 px tall, 400 px wide slot at x 0 with a 70 px icon gets a padding of 15, so the
        // label box runs from x 145 (15 + 70 + 15 percent of 400) to the right edge, between y 15
        // and y 85. The text is then pinned to the left of that box.
        this.label.alignLeft();

        // AUDIO SETUP
        this.soundPlayer.loadItemSounds();
    }

    // COUNTS DOWN THE FLASH AND FIRES THE ACTION
    public final void tick() {

        // Does nothing between flashes. The callback fires once, on the tick that brings the
        // countdown to zero, so with one tick per frame it lands ten frames after the last touch;
        // clearing flashing first keeps later ticks from firing it again.
        if (this.flashing) {

            // Fade countdown clock
            this.countdown -= 1;

            // Done flashing the item
            if (this.countdown <= 0) {
                this.flashing = false;
                this.countdown = 0;

                // Report this slot's action
                this.listener.onRemove(this.iconType);
            }
        }
    }

    // DRAW THE SLOT
    public final void draw(Canvas canvas) {

        // ACTION FLASHES PANEL
        if (!this.flashing) {
            // Black panel when idle and the constructor's flash colour while flashing, both drawn
            // with border width 2.
            PanelDrawer.drawBorderedPanel(canvas, this.bounds, Color.rgb(0, 0, 0), 2);
        } else {
            PanelDrawer.drawBorderedPanel(canvas, this.bounds, this.color, 2);
        }

        // ACTION SLOT ICON
        int x = (int) (this.bounds.left + this.padding);
        // The icon uses the same padding inset on the left and the top, which centres it
        // vertically in the panel.
        int y = (int) (this.bounds.top + this.padding);
        Bitmap icon = null;
        // Picks the bitmap the constructor cached for this type; types 8 and 14 both read the
        // accept icon.
        if (this.iconType == 1) {
            icon = this.assets.talkIcon;
        } else if (this.iconType == 2) {
            icon = this.assets.questIcon;
        } else if (this.iconType == 3) {
            icon = this.assets.favorIcon;
        } else if (this.iconType == 4) {
            icon = this.assets.attackIcon;
        } else if (this.iconType == 5) {
            icon = this.assets.tradeIcon;
        } else if (this.iconType == 6) {
            icon = this.assets.exitIcon;
        } else if (this.iconType == 9) {
            icon = this.assets.releaseIcon;
        } else if (this.iconType == 7) {
            icon = this.assets.declineIcon;
        } else if (this.iconType == 8) {
            icon = this.assets.acceptIcon;
        } else if (this.iconType == 11) {
            icon = this.assets.slaveIcon;
        } else if (this.iconType == 12) {
            icon = this.assets.occupyIcon;
        } else if (this.iconType == 13) {
            icon = this.assets.vassalIcon;
        } else if (this.iconType == 14) {
            icon = this.assets.acceptIcon;
        } else if (this.iconType == 15) {
            icon = this.assets.buyIcon;
        } else if (this.iconType == 16) {
            icon = this.assets.sellIcon;
        } else if (this.iconType == 17) {
            icon = this.assets.assetsIcon;
        } else if (this.iconType == 18) {
            icon = this.assets.tradeSpecialIcon;
        }

        // DRAW ICON BITMAP & LABEL IMAGE
        canvas.drawBitmap(icon, x, y, this.paint);
        // The label is drawn after the panel and icon so it stays on top of them.
        this.label.draw(canvas);
    }

    // LISTENER METHOD FIRES ONCLICK EVENTS
    public final void onTouch(float xTouch, float yTouch) {

        // CLICK INSIDE BOUNDS? START COUNTDOWN
        if ((xTouch >= bounds.left) && (xTouch <= bounds.right)) {
            // Edges count as inside. Each hit restarts the count at 10 and replays the sound, so
            // repeated taps during a flash push the callback back instead of firing it twice.
            if ((yTouch >= bounds.top) && (yTouch <= bounds.bottom)) {

                // Start countdown clock
                this.countdown = 10;

                // Start flashing the item
                this.flashing = true;

                // Play sound effect
                this.soundPlayer.playSound(210);
            }
        }
    }

    /**
     * Returns the same RectF given to the constructor, not a copy, so changing it moves the panel,
     * icon and touch area, but not the label box computed at construction.
     */
    public final RectF getBounds() {
        return bounds;
    }
}
