/*
 * Shows the status screen of a faction under occupation: a red header with its home system
 * followed by " - occupied", three bordered columns of statistics, and Release, Trade and Exit
 * buttons. The constructor marks the GameState as changed, builds a FactionStats once from
 * defense, tier and status, loads character icons and sizes every rectangle as a fraction of the
 * screen. Tapping the header opens a PagedDialog describing occupation, which then takes every
 * touch and draws above everything else until onResume sets it back to null. onRemove sends Exit
 * to refresh, Release to completeEvent and Trade to tradeRequest on the PlanetScreen.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.core.FactionStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class OccupiedFactionPanel extends ScreenListener {
    private GameState host;
    private ActionSlot exitButton;
    private AudioController game;
    private GradientPanel statusLabel;
    private ActionSlot tradeButton;
    private int height;
    private int width;
    /**
     * Side of each square row icon, a twentieth of the screen height, set in the constructor
     * before any drawing.
     */
    private float iconSize;
    private Faction faction;
    /**
     * Built once in the constructor and not updated afterwards, unlike the tier, defense and level
     * bars, which query the faction on each draw.
     */
    private FactionStats stats;
    private ActionSlot releaseButton;
    private Assets resources;
    private Paint paint;
    private PlanetScreen listener;
    /**
     * Holds the explanation dialog while it is open; null means the panel's own buttons are
     * active.
     */
    private PagedDialog popup;
    private RectF leftColumn;
    private RectF middleColumn;
    private RectF rightColumn;

    public OccupiedFactionPanel(PlanetScreen screen, GameState host, Assets manager, AudioController game,
                                int height, int width, Faction factionPanel
    ) {
        this.host = host;
        resources = manager;
        this.game = game;
        listener = screen;
        this.width = width;
        this.height = height;
        faction = factionPanel;

        paint = new Paint();
        paint.setTypeface(resources.font);
        paint.setAntiAlias(true);
        this.host.markChanged();

        stats = StatsFactory.create(faction.getDefenseInt(), faction.getTier(), factionPanel.getStatus());
        iconSize = this.height / 20f;
        resources.loadCharacterIcons(false, false, false, false);

        // Release sits in the bottom-left slot (13-37% of the width, 65-80% of the height) and
        // uses id 9, which onRemove maps to completeEvent.
        RectF releaseSlot = new RectF(0.13f * width, 0.65f * this.height, 0.37f * width, 0.8f * this.height);
        int color1 = Color.rgb(50, 0, 0);
        // Release pairs a dark-red fill with a green second color, while Trade and Exit use the
        // green pair for both roles.
        int color2 = Color.rgb(25, 225, 25);
        releaseButton = new ActionSlot(this, resources, this.game, width, releaseSlot, color1, 9, "Release", color2);

        RectF tradeSlot = new RectF(0.38f * width, 0.65f * this.height, 0.62f * width, 0.8f * this.height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        tradeButton = new ActionSlot(this, resources, this.game, width, tradeSlot, color1, 5, "Trade", color2);

        RectF exitSlot = new RectF(0.63f * width, 0.65f * this.height, 0.87f * width, 0.8f * this.height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        exitButton = new ActionSlot(this, resources, this.game, width, exitSlot, color1, 6, "Exit", color2);

        RectF bounds = listener.getBounds();
        // The header is inset by 0.5% of the height from the screen bounds on three sides and is
        // 12% of the height tall: at height 600, a 3 px inset and a 72 px band.
        float inset = this.height * 0.005f;
        float left = bounds.left + inset;
        float top = bounds.top + inset;
        float right = bounds.right - inset;
        float bottom = bounds.top + inset + this.height * 0.12f;
        RectF header = new RectF(left, top, right, bottom);
        int shade1 = GradientPanel.colorRed;
        int shade2 = GradientPanel.colorDarkRed;
        // String.valueOf turns a null home system into the text "null" instead of throwing before
        // the suffix is appended.
        StringBuilder name = new StringBuilder(String.valueOf(factionPanel.getHomeSystem())).append(" - occupied");
        int textColor = Color.rgb(225, 225, 225);
        statusLabel = new GradientPanel(resources, header, shade1, shade2, name.toString(),
                textColor);

        // The columns span 25-62.5% of the height, stopping above the buttons at 65%, with the
        // same horizontal splits as the buttons below them.
        leftColumn = new RectF(0.13f * width,
                              0.250f * this.height,
                              0.37f * width,
                              0.625f * this.height);

        middleColumn = new RectF(0.38f * width,
                               0.250f * this.height,
                               0.62f * width,
                               0.625f * this.height);

        rightColumn = new RectF(0.63f * width,
                              0.250f * this.height,
                              0.87f * width,
                              0.625f * this.height);
    }

    /**
     * Draws an icon with a number beside it in one of eight row slots. The slots share the column
     * height left after 5% padding top and bottom: for a 225 px column that is 11.25 px padding
     * and about 25.3 px per row. Red marks a negative number, yellow zero and green a positive
     * one.
     */
    private void drawFactionRow(Canvas canvas, RectF column, int value, int position, Bitmap bitmap) {
        float padding = column.height() * 0.05f;
        float iconOffset = column.width() / 4f;
        float spacing = column.width() / 10f;
        float rowHeight = (column.height() - 2f * padding) / 8f;
        int color;

        if (value < 0) {
            color = Color.rgb(225, 25, 25);
        } else if (value == 0) {
            color = Color.rgb(225, 225, 25);
        } else {
            color = Color.rgb(25, 225, 25);
        }

        // The icon is placed a quarter of the column width from its left edge, at the row's top,
        // and is always iconSize on each side.
        RectF iconRect = new RectF(column.left + iconOffset, column.top + padding + position * rowHeight, column.left + iconOffset + iconSize, column.top + padding + position * rowHeight + iconSize);

        BitmapSprite icon = new BitmapSprite(resources, iconRect, bitmap, (byte) 0);
        icon.draw(canvas);

        // The number's box starts a tenth of the column width after the icon, stretches to the
        // column's right edge and matches the icon's height.
        RectF textRect = new RectF(iconOffset + column.left + iconSize + spacing, column.top + padding + position * rowHeight, column.right, padding + column.top + rowHeight * position + iconSize);
        // The font scales with the screen width, about 18.2 at 1000 px wide.
        float fontSize = width / 55f;
        PanelDrawer.drawText(canvas, resources.font, value + "", textRect, fontSize, color, 1);
    }

    /**
     * Draws an icon and a bar beside it whose length is value/16 of the remaining track. The track
     * is the column width minus the icon, a seventh-of-column left offset and two tenth-of-column
     * gaps: a 240 px column with a 30 px icon leaves 127.7 px, so a value of 4 draws about 31.9
     * px.
     */
    private void drawStatBar(Canvas canvas, RectF column, int value, int position, Bitmap bitmap) {
        float padding = column.height() * 0.05f;
        float iconOffset = column.width() / 7f;
        float spacing = column.width() / 10f;
        float rowHeight = (column.height() - 2f * padding) / 8f;

        canvas.drawBitmap(bitmap, column.left + iconOffset,
                           column.top + padding + position * rowHeight, paint);

        // Blue, yellow and orange belong to positions 0, 1 and 2; for any other position the
        // shared Paint keeps its previous color.
        paint.setStyle(Paint.Style.FILL);
        
        if (position == 0) {
            paint.setColor(Color.rgb(25, 175, 225));
        } else if (position == 1) {
            paint.setColor(Color.rgb(225, 225, 25));
        } else if (position == 2) {
            paint.setColor(Color.rgb(225, 75, 25));
        }

        float barWidth = column.width() - (bitmap.getWidth() + iconOffset + spacing + spacing);
        // The bar is inset by 17.5% of the row height at top and bottom, measured from the icon's
        // top and from its bottom edge.
        float margin = rowHeight * 0.175f;
        canvas.drawRect(new RectF(column.left + iconOffset + bitmap.getWidth() + spacing,
                               column.top + padding + position * rowHeight + margin,
                               column.left + iconOffset + bitmap.getWidth() + spacing + value / 16f * barWidth,
                               padding + column.top + position * rowHeight + bitmap.getHeight() - margin), paint);
    }

    /**
     * An open dialog takes touches exclusively through onTouchMove. Without one, all three buttons
     * are offered the touch, and a touch inside the header creates the explanation dialog.
     */
    public final void handleTouch(float x, float y) {
        if (popup != null) {
            popup.onTouchMove(x, y);
        } else {
            releaseButton.onTouch(x, y);
            tradeButton.onTouch(x, y);
            exitButton.onTouch(x, y);

            if (HitTest.contains(statusLabel.getBounds(), x, y)) {
                String[] header = new String[]{"Occupied faction"};
                String[] body = new String[]{"Controlling an occupied system costs credits as the militia force is needed. An occupied faction can riot and cause losses to the occupier. Occupied faction produces resources and professionals based on the faction wealth level and research based on the faction science level. Advancement: Science[90%] Wealth[90%] Power[33%]"};
                popup = new PagedDialog(resources, game, this, height, width, header, body, null, -1);
            }
        }
    }

    public final void draw(Canvas canvas) {
        statusLabel.draw(canvas);

        // The science icon is centred vertically in the header and kept the same distance from its
        // right edge: a 72 px header and a 40 px icon leave 16 px each way.
        float topOffset = (statusLabel.getHeight() - resources.scienceIcon.getHeight()) / 2f;
        float left = statusLabel.getRight() - resources.scienceIcon.getWidth() - topOffset;
        float top = statusLabel.getTop() + topOffset;
        canvas.drawBitmap(resources.scienceIcon, left, top, paint);

        releaseButton.draw(canvas);
        tradeButton.draw(canvas);
        exitButton.draw(canvas);

        PanelDrawer.drawBorderedPanel(canvas, leftColumn, -1, 2);

        // The left column uses all eight row slots, positions 0 to 7.
        drawFactionRow(canvas, leftColumn, stats.getScience(), 0, resources.contactScienceIcon);
        drawFactionRow(canvas, leftColumn, stats.getWealth(), 1, resources.resBasicMetal);
        drawFactionRow(canvas, leftColumn, stats.getPower(), 2, resources.resLightMetal);
        drawFactionRow(canvas, leftColumn, stats.getMorale(), 3, resources.resOrganics);
        drawFactionRow(canvas, leftColumn, stats.getCulture(), 4, resources.resNuclear);
        drawFactionRow(canvas, leftColumn, stats.getStability(), 5, resources.resMineralsRare);
        drawFactionRow(canvas, leftColumn, stats.getMilitary(), 6, resources.resSuperMetal);
        drawFactionRow(canvas, leftColumn, stats.getInfluence(), 7, resources.resDarkMatter);

        PanelDrawer.drawBorderedPanel(canvas, middleColumn, -1, 2);

        // The middle column shows four rows, army, population, trade and food, at positions 0 to
        // 3.
        drawFactionRow(canvas, middleColumn, stats.getArmy(), 0, resources.resPilot);
        drawFactionRow(canvas, middleColumn, stats.getPopulation(), 1, resources.resCredits);
        drawFactionRow(canvas, middleColumn, stats.getTrade(), 2, resources.resWorker);
        drawFactionRow(canvas, middleColumn, stats.getFood(), 3, resources.resScientist);

        PanelDrawer.drawBorderedPanel(canvas, rightColumn, -1, 2);
        
        // These bars use the faction's current tier, defense and level, with 16 as a full track.
        drawStatBar(canvas, rightColumn, faction.getTier(), 0, resources.contactScienceIcon);
        drawStatBar(canvas, rightColumn, faction.getDefenseInt(), 1, resources.contactCreditsIcon);
        drawStatBar(canvas, rightColumn, faction.getLevel(), 2, resources.contactAttackIcon);

        if (popup != null) {
            popup.draw(canvas);
        }
    }

    /**
     * Id 6 is Exit, 9 Release and 5 Trade; any other id is ignored.
     */
    @Override
    public final void onRemove(int id) {
        if (id == 6) {
            listener.refresh();
        } else if (id == 9) {
            listener.completeEvent();
        } else if (id == 5) {
            listener.tradeRequest();
        }
    }

    /**
     * While the dialog is open it is released and the buttons are not ticked; popup keeps its
     * reference until onResume runs.
     */
    public final void refresh() {
        if (popup != null) {
            popup.release();
        } else {
            releaseButton.tick();
            tradeButton.tick();
            exitButton.tick();
        }
    }

    @Override
    public final void onResume() {
        // Once popup is null, handleTouch and draw go back to the buttons and header.
        popup = null;
    }
}
