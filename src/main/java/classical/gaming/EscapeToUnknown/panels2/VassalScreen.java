/*
 * Shows one vassal faction inside a PlanetScreen host, with a title bar, three stat columns and
 * Release, Trade and Exit buttons. The constructor derives a FactionStats from the faction's
 * defense, tier and status and fixes the layout as fractions of the screen size. Touches go to the
 * buttons and title until a PagedDialog popup exists; after that the popup takes them all until
 * onResume clears it. Button presses come back through onRemove as codes 9, 5 and 6, which become
 * host calls.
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

public final class VassalScreen extends ScreenListener {
    private final AudioController model;
    private final Assets assets;
    private final Paint paint;
    private GameState gameState;
    private PlanetScreen host;

    private ActionSlot releaseButton, tradeButton, exitButton;
    private GradientPanel titleLabel;
    private RectF columnOne, columnTwo, columnThree;
    private PagedDialog popup;

    private final int height, width;
    /**
     * Side of the square icon in each number row and the height of its text box, set to a
     * twentieth of the screen height.
     */
    private float margin;

    /**
     * Built once from three values read in the constructor, while the third column reads the
     * faction on every render.
     */
    private FactionStats stats;

    private Faction province;

    public VassalScreen(PlanetScreen host, GameState g, Assets a,
                        AudioController e, int h, int w, Faction v) {
        gameState = g;
        assets = a;
        model = e;
        this.host = host;
        width = w;
        height = h;
        province = v;

        paint = new Paint();
        paint.setTypeface(assets.font);
        paint.setAntiAlias(true);

        gameState.markChanged();

        stats = StatsFactory.create(v.getDefenseInt(), v.getTier(), v.getStatus());

        margin = height / 20.0f;

        assets.loadCharacterIcons(false, false, false, false);

        RectF rectF = new RectF(w * 0.13f, height * 0.65f, w * 0.37f, height * 0.8f);
        int color = Color.rgb(50, 0, 0);
        int labelColor = Color.rgb(25, 225, 25);
        // The codes given to the three buttons (9, 5, 6) are the ones onRemove dispatches on, so
        // changing one here needs the matching change there.
        releaseButton = new ActionSlot(this, assets, e, w, rectF, color, 9, "Release", labelColor);

        rectF = new RectF(w * 0.38f, height * 0.65f, w * 0.62f, height * 0.8f);
        color = Color.rgb(0, 50, 0);
        labelColor = Color.rgb(25, 225, 25);
        tradeButton = new ActionSlot(this, assets, e, w, rectF, color, 5, "Trade", labelColor);

        rectF = new RectF(w * 0.63f, height * 0.65f, w * 0.87f, height * 0.8f);
        color = Color.rgb(0, 50, 0);
        labelColor = Color.rgb(25, 225, 25);
        exitButton = new ActionSlot(this, assets, e, w, rectF, color, 6, "Exit", labelColor);

        // The title sits inside the host's bounds. It is inset by half a percent of the screen
        // height on the left, top and right, and is 12% of the height tall.
        RectF l = this.host.getBounds();
        rectF = new RectF(l.left + height * 0.005f, l.top + height * 0.005f,
                l.right - height * 0.005f, l.top + height * 0.005f + height * 0.12f);
        int c1, c2;
        c1 = GradientPanel.colorRed;
        c2 = GradientPanel.colorDarkRed;
        String string = v.getHomeSystem() + "";

        string = string + " - vassal";
        labelColor = Color.rgb(225, 225, 225);
        titleLabel = new GradientPanel(assets, rectF, c1, c2, string, labelColor);

        // Each column shares its horizontal span with the button beneath it and covers 25% to
        // 62.5% of the height, ending just above the buttons at 65%.
        columnOne = new RectF(w * 0.13f, height * 0.25f, w * 0.37f, height * 0.625f);
        columnTwo = new RectF(w * 0.38f, height * 0.25f, w * 0.62f, height * 0.625f);
        columnThree = new RectF(w * 0.63f, height * 0.25f, w * 0.87f, height * 0.625f);

    }

    /**
     * Draws one of eight equal rows in a column: an icon of side margin a quarter of the way
     * across, then the number after a gap of a tenth of the column width.
     */
    private void drawNumberRow(Canvas canvas, RectF rectF, int number, int row, Bitmap bitmap) {
        float pad = rectF.height() * 0.05f;
        float offset = rectF.width() / 4.0f;
        float maxOff = rectF.width() / 10.0f;
        // Rows are eighths of the height left after a 5% pad top and bottom. A column 400 high
        // gives a pad of 20 and rows 45 high, so row 3 starts 155 below the top.
        float rowWidth = (rectF.height() - pad * 2.0f) / 8.0f;
        int color = Color.rgb(25, 225, 25);
        // Negative values are drawn red, zero yellow and positive green.
        if (number < 0)
            color = Color.rgb(225, 25, 25);
        else if (number == 0)
            color = Color.rgb(225, 225, 25);
        BitmapSprite sp = new BitmapSprite(assets, new RectF(rectF.left + offset,
                rectF.top + pad + row * rowWidth, rectF.left + offset + margin,
                rectF.top + pad + row * rowWidth + margin), bitmap, (byte) 0);
        sp.draw(canvas);
        PanelDrawer.drawText(canvas, assets.font, number + "", new RectF(rectF.left + offset + margin + maxOff, rectF.top + pad + row * rowWidth,
                rectF.right, rectF.top + pad + row * rowWidth + margin), width / 55.0f, color, 1);
    }

    /**
     * Draws a bar row: the icon a seventh of the way across, then a filled bar after a tenth-width
     * gap, using the same row slots as drawNumberRow.
     */
    private void drawBarRow(Canvas canvas, RectF rectF, int number, int row, Bitmap bitmap) {
        float pad = rectF.height() * 0.05f;
        float offset = rectF.width() / 7.0f;
        float maxOff = rectF.width() / 10.0f;
        float rowWidth = (rectF.height() - pad * 2.0f) / 8.0f;
        canvas.drawBitmap(bitmap, rectF.left + offset,
                rectF.top + pad + row * rowWidth, paint);
        paint.setStyle(Paint.Style.FILL);
        // Only rows 0 to 2 set a colour; any other row would keep whatever colour the shared paint
        // last had.
        if (row == 0) {
            paint.setColor(Color.rgb(25, 175, 225));
        } else if (row == 1) {
            paint.setColor(Color.rgb(225, 225, 25));
        } else if (row == 2) {
            paint.setColor(Color.rgb(225, 75, 25));
        }
        // The bar may use the width left after the offset, the icon and two gaps. With a column
        // 280 wide, offset 40, icon 60 and gaps 28, that leaves 124, so a value of 8 draws a bar
        // 62 wide. Its height is the icon height less 17.5% of the row height at each end.
        float availableWidth = rectF.width() - (offset + bitmap.getWidth() + maxOff + maxOff);
        float spacer = (rowWidth) * 0.175f;
        // bar length scales with the value out of 16
        canvas.drawRect(new RectF(rectF.left + offset + bitmap.getWidth() + maxOff,
                rectF.top + pad + row * rowWidth + spacer, offset + rectF.left + bitmap.getWidth() + maxOff +
                (number / 16.0f) * availableWidth,
                rectF.top + pad + row * rowWidth + bitmap.getHeight() - spacer), paint);
    }

    public final void onTouch(float x, float y) {
        // While a popup exists it takes every touch, and the buttons and title ignore them.
        if (popup != null) {
            popup.onTouchMove(x, y);
        } else {
            releaseButton.onTouch(x, y);
            tradeButton.onTouch(x, y);
            exitButton.onTouch(x, y);
            // Tapping the title opens a one-page dialog describing vassal factions.
            if (HitTest.contains(titleLabel.getBounds(), x, y)) {
                String[] spreadMessages = {"Vassal faction"};
                String[] techMessages = {"Vassal faction is led by a local lord who is loyal to the conqueror. " +
                        "Citizens are kept under control with a harsh regime. Vassal faction produces resources and professionals based on the faction wealth level and research based on the faction " +
                        "science level. The vassal faction also sends weekly ships. Advancement: Science[50%] Wealth[50%] Power[50%]"};
                popup = new PagedDialog(assets, model, this, height, width, spreadMessages, techMessages, null, -1);
            }
        }
    }

    public final void render(Canvas canvas) {
        titleLabel.draw(canvas);
        // Centres the icon vertically in the title and insets it from the right by the same
        // amount. For example, a title 120 high and an icon 80 high give 20.
        float extra = (titleLabel.getHeight() - assets.scienceIcon.getHeight()) / 2.0f;
        canvas.drawBitmap(assets.scienceIcon,
                titleLabel.getRight() - assets.scienceIcon.getWidth() - extra, extra + titleLabel.getTop(), paint);
        releaseButton.draw(canvas);
        tradeButton.draw(canvas);
        exitButton.draw(canvas);
        // The first column lists eight stats and the second five, each placed by its row index;
        // the third draws three bars from the faction's tier, defense and level.
        PanelDrawer.drawBorderedPanel(canvas, columnOne, -1, 2);
        drawNumberRow(canvas, columnOne, stats.getScience(), 0, assets.contactScienceIcon);
        drawNumberRow(canvas, columnOne, stats.getWealth(), 1, assets.resBasicMetal);
        drawNumberRow(canvas, columnOne, stats.getPower(), 2, assets.resLightMetal);
        drawNumberRow(canvas, columnOne, stats.getMorale(), 3, assets.resOrganics);
        drawNumberRow(canvas, columnOne, stats.getCulture(), 4, assets.resNuclear);
        drawNumberRow(canvas, columnOne, stats.getStability(), 5, assets.resMineralsRare);
        drawNumberRow(canvas, columnOne, stats.getMilitary(), 6, assets.resSuperMetal);
        drawNumberRow(canvas, columnOne, stats.getInfluence(), 7, assets.resDarkMatter);
        PanelDrawer.drawBorderedPanel(canvas, columnTwo, -1, 2);
        drawNumberRow(canvas, columnTwo, stats.getArmy(), 0, assets.resPilot);
        drawNumberRow(canvas, columnTwo, stats.getPopulation(), 1, assets.resCredits);
        drawNumberRow(canvas, columnTwo, stats.getTrade(), 2, assets.resWorker);
        drawNumberRow(canvas, columnTwo, stats.getFood(), 3, assets.resScientist);
        drawNumberRow(canvas, columnTwo, stats.getIndustry(), 4, assets.resCredits);
        PanelDrawer.drawBorderedPanel(canvas, columnThree, -1, 2);
        drawBarRow(canvas, columnThree, province.getTier(), 0, assets.contactScienceIcon);
        drawBarRow(canvas, columnThree, province.getDefenseInt(), 1, assets.contactCreditsIcon);
        drawBarRow(canvas, columnThree, province.getLevel(), 2, assets.contactAttackIcon);

        // Drawn last so the popup covers everything else.
        if (popup != null)
            popup.draw(canvas);
    }

    @Override
    public final void onRemove(int type) {
        // Exit refreshes the host, Release completes the event and Trade asks the host for a
        // trade.
        if (type == 6)
            host.refresh();
        else if (type == 9) {
            host.completeEvent();
        }
        if (type == 5)
            host.tradeRequest();
    }

    /**
     * Releases the popup if one is open, otherwise ticks all three buttons; it never does both.
     */
    public final void resetPanels() {
        if (popup != null)
            popup.release();
        else {
            releaseButton.tick();
            tradeButton.tick();
            exitButton.tick();
        }
    }

    @Override
    public final void onResume() {
        // Clearing the popup sends touches and resets back to the buttons and stops render from
        // drawing it.
        popup = null;
    }
}
