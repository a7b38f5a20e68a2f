/*
 * Shows the status screen of a faction that is a free state: a teal header naming its home system,
 * three bordered columns of figures and bars, and Attack, Trade and Exit buttons along the bottom.
 * The constructor marks the GameState as changed, derives a FactionStats once from the faction's
 * defense, tier and status, loads character icons and lays out every rectangle in proportion to
 * the screen size. Touching the header opens a PagedDialog describing free states; while it exists
 * it receives all touches and is drawn on top, until onResume clears it. onRemove passes Exit,
 * Trade and Attack on to the PlanetScreen, and refresh either releases the dialog or ticks the
 * buttons.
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

public final class FreeStatePanel extends ScreenListener {
    private GameState host;
    private AudioController game;
    private GradientPanel statusLabel;
    private int height;
    private int width;
    /**
     * Edge length of each square row icon, a twentieth of the screen height: 30 px at a height of
     * 600.
     */
    private float iconSize;
    private Faction faction;
    /**
     * Computed once in the constructor, so the left and middle columns keep showing the values
     * from when the panel was built; the right column instead reads the faction on every draw.
     */
    private FactionStats stats;
    private Assets resources;
    private Paint paint;
    private PlanetScreen listener;
    /**
     * Non-null while the explanation dialog is open; handleTouch, draw and refresh all branch on
     * it.
     */
    private PagedDialog popup;
    private ActionSlot attackButton;
    private ActionSlot tradeButton;
    private ActionSlot exitButton;
    private RectF leftColumn;
    private RectF middleColumn;
    private RectF rightColumn;

    public FreeStatePanel(PlanetScreen screen, GameState host, Assets manager, AudioController game,
                         int height, int width, Faction factionPanel
    ) {
        this.host = host;
        resources = manager;
        this.game = game;
        listener = screen;
        this.width = width;
        this.height = height;
        iconSize = this.height / 20f;
        faction = factionPanel;

        paint = new Paint();
        paint.setTypeface(resources.font);
        paint.setAntiAlias(true);
        this.host.markChanged();

        stats = StatsFactory.create(faction.getDefenseInt(), faction.getTier(), factionPanel.getStatus());
        resources.loadCharacterIcons(false, false, false, false);

        // Same bottom-row slots and ids (4, 5, 6) as the Attack, Trade and Exit buttons of the
        // diplomacy panel, so onRemove below uses the same id meanings.
        RectF attackSlot = new RectF(0.13f * width, 0.65f * this.height, 0.37f * width, 0.8f * this.height);
        int color1 = Color.rgb(50, 0, 0);
        int color2 = Color.rgb(225, 25, 25);
        attackButton = new ActionSlot(this, resources, this.game, width, attackSlot, color1, 4, "Attack", color2);

        RectF tradeSlot = new RectF(0.38f * width, 0.65f * this.height, 0.62f * width, 0.8f * this.height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        tradeButton = new ActionSlot(this, resources, this.game, width, tradeSlot, color1, 5, "Trade", color2);

        RectF exitSlot = new RectF(0.63f * width, 0.65f * this.height, 0.87f * width, 0.8f * this.height);
        color1 = Color.rgb(0, 50, 0);
        color2 = Color.rgb(25, 225, 25);
        exitButton = new ActionSlot(this, resources, this.game, width, exitSlot, color1, 6, "Exit", color2);

        RectF bounds = listener.getBounds();
        // The header sits inside the screen bounds, inset by 0.5% of the height on left, top and
        // right, and is 12% of the height tall. At height 600 the inset is 3 px, so the header
        // runs from bounds.top + 3 to bounds.top + 75.
        float inset = this.height * 0.005f;
        float left = bounds.left + inset;
        float top = bounds.top + inset;
        float right = bounds.right - inset;
        float bottom = bounds.top + inset + this.height * 0.12f;
        RectF header = new RectF(left, top, right, bottom);
        int shade1 = GradientPanel.colorTeal;
        int shade2 = GradientPanel.colorDarkTeal;
        // String concatenation turns a null home system into the text "null" rather than throwing.
        String name = "Free state : " + factionPanel.getHomeSystem();
        int textColor = Color.rgb(225, 225, 225);
        statusLabel = new GradientPanel(resources, header, shade1, shade2, name, textColor);

        // All three columns cover 25-62.5% of the height, ending just above the buttons at 65%,
        // and share the buttons' horizontal splits.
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
     * Draws one row of an icon and a number. The column, minus 5% padding at top and bottom, is
     * cut into eight equal row slots: a 225 px column gives 11.25 px padding and rows of about
     * 25.3 px. The number is red when negative, yellow at zero and green when positive.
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

        // The icon starts a quarter of the column width in from the left edge, at top + padding +
        // position * rowHeight, and is iconSize square whatever the row height.
        RectF iconRect = new RectF(column.left + iconOffset, column.top + padding + position * rowHeight, column.left + iconOffset + iconSize, column.top + padding + position * rowHeight + iconSize);

        BitmapSprite icon = new BitmapSprite(resources, iconRect, bitmap, (byte) 0);
        icon.draw(canvas);

        // The text box begins a tenth of the column width past the icon, runs to the column's
        // right edge and is as tall as the icon.
        RectF textRect = new RectF(iconOffset + column.left + iconSize + spacing, column.top + padding + position * rowHeight, column.right, padding + column.top + rowHeight * position + iconSize);
        // The font follows the screen width: 1000 px gives about 18.2.
        float fontSize = width / 55f;
        PanelDrawer.drawText(canvas, resources.font, "" + value, textRect, fontSize, color, 1);
    }

    /**
     * Draws an icon followed by a horizontal bar. The track is the column width less the icon
     * width, a left offset of a seventh of the column and two tenth-width gaps, and the bar fills
     * value/16 of it. Example: a 240 px column and a 30 px icon give an offset of 34.3, gaps of 24
     * and a track of 127.7, so a value of 8 draws about 63.9 px.
     */
    private void drawStatBar(Canvas canvas, RectF column, int value, int position, Bitmap bitmap) {
        float padding = column.height() * 0.05f;
        float iconOffset = column.width() / 7f;
        float spacing = column.width() / 10f;
        float rowHeight = (column.height() - 2f * padding) / 8f;

        canvas.drawBitmap(bitmap, column.left + iconOffset, column.top + padding + position * rowHeight, paint);

        // Rows 0, 1 and 2 get blue, yellow and orange; any other position keeps whatever color the
        // shared Paint last had.
        paint.setStyle(Paint.Style.FILL);
        
        if (position == 0) {
            paint.setColor(Color.rgb(25, 175, 225));
        } else if (position == 1) {
            paint.setColor(Color.rgb(225, 225, 25));
        } else if (position == 2) {
            paint.setColor(Color.rgb(225, 75, 25));
        }

        // The bar is inset by 17.5% of a row height from the icon's top and bottom, so its height
        // follows the bitmap height rather than the row slot.
        float p = 0.175f;
        float barWidth = column.width() - (bitmap.getWidth() + iconOffset + spacing + spacing);
        canvas.drawRect(new RectF(column.left + iconOffset + bitmap.getWidth()+ spacing,
                column.top + padding + position * rowHeight + p * rowHeight,
                column.left + iconOffset + bitmap.getWidth()+ spacing + value / 16f * barWidth,
                padding + column.top + position * rowHeight + bitmap.getHeight() - rowHeight * p), paint);
    }

    /**
     * While the dialog is open only it sees touches, through onTouchMove, and the buttons and
     * header are skipped. Otherwise every button gets the touch, and a touch inside the header
     * creates the dialog.
     */
    public final void handleTouch(float x, float y) {
        if (popup != null) {
            popup.onTouchMove(x, y);
        } else {
            attackButton.onTouch(x, y);
            tradeButton.onTouch(x, y);
            exitButton.onTouch(x, y);

            if (HitTest.contains(statusLabel.getBounds(), x, y)) {
                String[] header = new String[]{"Free state"};
                String[] body = new String[]{"Controlling a free state contains no risks or penalties. The free state produces resources, professionals and wealth based on the faction wealth level. The free state also produces research based on the faction science level. Advancement: Science[100%] Wealth[100%] Power[66%]"};
                popup = new PagedDialog(resources, game, this, height, width, header, body, null, -1);
            }
        }
    }

    public final void draw(Canvas canvas) {
        statusLabel.draw(canvas);

        // Centres the science icon vertically in the header and uses that same margin from the
        // header's right edge: a 72 px header and a 40 px icon give 16 px on both.
        float topOffset = (statusLabel.getHeight() - resources.scienceIcon.getHeight()) / 2f;
        float left = statusLabel.getRight() - resources.scienceIcon.getWidth() - topOffset;
        float top = statusLabel.getTop() + topOffset;

        canvas.drawBitmap(resources.scienceIcon, left, top, paint);
        attackButton.draw(canvas);
        tradeButton.draw(canvas);
        exitButton.draw(canvas);

        PanelDrawer.drawBorderedPanel(canvas, leftColumn, -1, 2);

        // The left column fills all eight row slots, positions 0 to 7; the middle column uses only
        // the first five.
        drawFactionRow(canvas, leftColumn, stats.getScience(), 0, resources.contactScienceIcon);
        drawFactionRow(canvas, leftColumn, stats.getWealth(), 1, resources.resBasicMetal);
        drawFactionRow(canvas, leftColumn, stats.getPower(), 2, resources.resLightMetal);
        drawFactionRow(canvas, leftColumn, stats.getMorale(), 3, resources.resOrganics);
        drawFactionRow(canvas, leftColumn, stats.getCulture(), 4, resources.resNuclear);
        drawFactionRow(canvas, leftColumn, stats.getStability(), 5, resources.resMineralsRare);
        drawFactionRow(canvas, leftColumn, stats.getMilitary(), 6, resources.resSuperMetal);
        drawFactionRow(canvas, leftColumn, stats.getInfluence(), 7, resources.resDarkMatter);

        PanelDrawer.drawBorderedPanel(canvas, middleColumn, -1, 2);

        drawFactionRow(canvas, middleColumn, stats.getArmy(), 0, resources.resPilot);
        drawFactionRow(canvas, middleColumn, stats.getPopulation(), 1, resources.resCredits);
        drawFactionRow(canvas, middleColumn, stats.getIndustry(), 2, resources.contactCreditsIcon);
        drawFactionRow(canvas, middleColumn, stats.getTrade(), 3, resources.resWorker);
        drawFactionRow(canvas, middleColumn, stats.getFood(), 4, resources.resScientist);

        PanelDrawer.drawBorderedPanel(canvas, rightColumn, -1, 2);

        // Tier, defense and level are read live from the faction, and each value is drawn as a bar
        // scaled against 16.
        drawStatBar(canvas, rightColumn, faction.getTier(), 0, resources.contactScienceIcon);
        drawStatBar(canvas, rightColumn, faction.getDefenseInt(), 1, resources.contactCreditsIcon);
        drawStatBar(canvas, rightColumn, faction.getLevel(), 2, resources.contactAttackIcon);

        if (popup != null) {
            popup.draw(canvas);
        }
    }

    /**
     * The three ifs are independent, but any given id matches at most one of them.
     */
    @Override
    public final void onRemove(int id) {
        if (id == 6) {
            listener.refresh();
        }

        if (id == 5) {
            listener.tradeRequest();
        }

        if (id == 4) {
            listener.beginDialog(20);
        }
    }

    /**
     * With the dialog open it is released in place of ticking the buttons; the popup field itself
     * stays set until onResume clears it.
     */
    public final void refresh() {
        if (popup != null) {
            popup.release();
        } else {
            attackButton.tick();
            tradeButton.tick();
            exitButton.tick();
        }
    }

    @Override
    public final void onResume() {
        // Clearing the dialog hands touch handling and drawing back to the panel's own buttons and
        // header.
        popup = null;
    }
}
