/*
 * Draws one fleet as a bordered panel for a selection list, with an icon from its first ship, hull
 * and shield bars, an armor bar when crit chance is positive, and an "x N" ship count. It extends
 * Fleet and reads that class's ships list, statistics and fleetId. The stored bounds are relative,
 * and each draw call shifts them by the given x and y offset. The icon is built on the first draw,
 * so ships must already hold at least one entry by then.
 */
package classical.gaming.EscapeToUnknown.deployment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.items.Fleet;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;

public final class ItemSlotView extends Fleet {

    private Assets style;
    private RectF bounds;

    private boolean infinite;
    private int timeLeft;
    private float iconSize;
    private float iconMargin;
    private BitmapSprite icon;

    public ItemSlotView(int timeLeft, Assets style, int id, RectF bounds, StatCalculator sc) {
        super(id, sc);
        this.style = style;
        this.bounds = bounds;

        // infinite is true only for id 99999, and nothing here changes it after construction.
        if (id == 99999) {
            infinite = true;
        } else {
            infinite = false;
        }

        this.timeLeft = timeLeft;

        // The icon takes 1/1.3 of the slot height, and the rest is split evenly above and below
        // it; a height of 130 gives an icon of 100 and a margin of 15.
        this.iconSize = this.bounds.height() / 1.3f;
        this.iconMargin = (this.bounds.height() - this.iconSize) / 2;
    }

    public final void draw(Canvas canvas, int x, int y, boolean isSelected) {
        // A new translated rectangle is built on each call, so bounds itself never moves.
        RectF shipRect = new RectF(bounds.left + x, bounds.top + y, bounds.right + x, bounds.bottom + y);

        final int black = Color.rgb(0, 0, 0);
        int color = black;

        if (isSelected) {
            color = Color.rgb(0, 30, 0);
        }

        PanelDrawer.drawBorderedPanel(canvas, new RectF(shipRect), color, 1);

        if (icon == null) {
            // The icon is built once with untranslated coordinates because drawAt applies the x
            // and y offset on every call.
            icon = new BitmapSprite(style, new RectF(bounds.left + iconMargin, bounds.top, bounds.left + iconMargin + iconSize, bounds.top + iconSize), ships.get(0).getIcon(), (byte) 0);
        }

        icon.drawAt(canvas, x, y, true);

        float marginRight = shipRect.width() * 0.05f;
        // Despite its name, marginTop is used as the horizontal gap between the icon and the bars.
        float marginTop = shipRect.width() * 0.075f;

        RectF barsRect = new RectF(shipRect.left + iconMargin + iconSize + marginTop, shipRect.top, shipRect.right - marginRight, shipRect.top + iconSize);
        // For a bar area 100 high, this gives a gap of 7 and a bar height of 12.
        float gapFrag = barsRect.height() * 0.07f;
        float heightFrag = barsRect.height() * 0.12f;

        // the third (blue) bar is only shown when calcCritChance is positive
        if (statistics.calcCritChance(fleetId) > 0) {
            // The shield bar is centred on centerY, with hull and armor one gap above and below
            // it; with a centre of 50, hull spans 25–37, shield 44–56 and armor 63–75.
            new ProgressBar(new RectF(barsRect.left, barsRect.centerY() - heightFrag / 2 - gapFrag - heightFrag, barsRect.right, barsRect.centerY() - heightFrag / 2 - gapFrag), getAverageHull(), Color.rgb(225, 25, 25), Color.rgb(0, 0, 0)).draw(canvas);
            new ProgressBar(new RectF(barsRect.left, barsRect.centerY() - heightFrag / 2, barsRect.right, barsRect.centerY() + heightFrag / 2), getAverageShield(), Color.rgb(25, 225, 25), Color.rgb(0, 0, 0)).draw(canvas);
            new ProgressBar(new RectF(barsRect.left, barsRect.centerY() + heightFrag / 2 + gapFrag, barsRect.right, barsRect.centerY() + heightFrag / 2 + gapFrag + heightFrag), getAverageArmor(), Color.rgb(25, 25, 225), Color.rgb(0, 0, 0)).draw(canvas);
        } else {
            // The two bars straddle the centre half a gap each way; with a centre of 50, hull
            // spans 34.5–46.5 and shield spans 53.5–65.5.
            new ProgressBar(new RectF(barsRect.left, barsRect.centerY() - gapFrag/2 - heightFrag, barsRect.right, barsRect.centerY() - gapFrag/2), getAverageHull(), Color.rgb(225, 25, 25), Color.rgb(0, 0, 0)).draw(canvas);
            new ProgressBar(new RectF(barsRect.left, barsRect.centerY() + gapFrag/2, barsRect.right, barsRect.centerY() + gapFrag/2  + heightFrag), getAverageShield(), Color.rgb(25, 225, 25), Color.rgb(0, 0, 0)).draw(canvas);
        }

        // The count label sits in the band between 30% and 10% of the panel height above its
        // bottom, under the icon, and is passed timeLeft/60 (120 gives 2.0).
        PanelDrawer.drawText(canvas, style.font, "x " + ships.size(), new RectF(shipRect.left + iconMargin, shipRect.bottom - shipRect.height() * 0.3f, shipRect.left + iconMargin + iconSize, shipRect.bottom - shipRect.height() * 0.1f), (timeLeft / 60.0f), Color.rgb(225, 225, 225), 2);
    }

    public final RectF getBounds() {
        return bounds;
    }

    public final boolean isInfinite() { return infinite; }
}
