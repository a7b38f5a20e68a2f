/*
 * Draws a full-screen detail panel for one Colony. It has a name header, an Exit tile, a left
 * panel whose content depends on survey state, a right panel of seven condition rows drawn as
 * repeated icons, and a research bonus strip inside PanelDrawer's info area. The constructor works
 * out every rectangle once from the screen size and PanelDrawer's static metrics, so
 * PanelDrawer.init must already have run. drawPlanetInfo redraws everything on each call from the
 * live Colony values. handleTouch forwards touches to the Exit tile, and because this view is the
 * tile's listener, an "Exit" press in onButtonPressed asks the owning PlanetScreen to close the
 * detail.
 */
package classical.gaming.EscapeToUnknown.planet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Character;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class PlanetInfoView extends ScreenListener {

    private Assets gameContext;
    private AudioController viewport;

    private Colony planet;
    private RedTextTile exitButton;
    private int viewWidth, viewHeight;
    private PlanetScreen screen;
    /**
     * Raw list whose elements are cast to Character when drawn. It stays null when the colony has
     * no city data, and drawPlanetInfo then never takes the mining branch.
     */
    private ArrayList minableResources;
    private GradientPanel headerButton;
    private Paint paint;
    private float iconSize;
    private RectF leftPanelBounds, rightPanelBounds;
    private GradientPanel conditionsTab, miningTab, nativesTab;
    /**
     * Static and shared by every instance, it prints one or two fraction digits. For example, 2.5
     * prints as "2.5", 999 as "999.0" and 1.23456 as "1.23".
     */
    private static DecimalFormat populationFormat = new DecimalFormat("####.0#");

    public PlanetInfoView(PlanetScreen screen, Assets gameContext, AudioController viewport,
            int screenWidth, int screenHeight, Colony colony) {
        this.screen = screen;
        this.gameContext = gameContext;
        this.viewport = viewport;
        this.planet = colony;
        viewWidth = screenWidth;
        viewHeight = screenHeight;

        // The resources are read only here, so the list reference is fixed for the life of the
        // view, while survey state is re-read on every draw.
        if (planet.getCityData() != null) {
            minableResources = planet.getCityData().getResources();
        }

        DebugLog.logInfo("mPlanetMinableResources size: " + minableResources);

        // Side of each resource icon square, for example 40 px on a 720 px tall screen.
        iconSize = viewHeight / 18.0f;

        paint = new Paint();
        paint.setTypeface(gameContext.font);
        paint.setAntiAlias(true);

        // Setup main drawing area
        float borderWidth = PanelDrawer.getSmallBorder();
        // The border width also sets the Exit tile's gap from the frame's right and bottom edges.
        // The tile sits one header width left of the frame's right edge and one header height
        // above its bottom edge.
        float marginRight = PanelDrawer.getBorderWidth();
        float padding = borderWidth;
        // The header band spans 10% to 90% of the width and 10% to 22% of the height, inset by the
        // small border.
        headerButton = new GradientPanel(gameContext, new RectF(
                viewWidth * 0.1f + padding,
                viewHeight * 0.1f + padding,
                viewWidth * 0.9f - padding,
                viewHeight * 0.22f + padding),
                GradientPanel.colorBlue, GradientPanel.colorDarkBlue,
                planet.getName(), Color.rgb(225, 225, 225));

        // Setup controls area
        exitButton = new RedTextTile(this, gameContext, viewport,
            (int) (PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - marginRight),
            (int) (PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - marginRight - padding),
            "Exit");

        // Planet info
        float infoWidth = viewWidth * 0.02f;

        // The left and right panels split the frame at the vertical centre line with a gap of
        // infoWidth (2% of width) between them. Both run from just under the header down to
        // infoWidth above PanelDrawer's info strip.
        leftPanelBounds = new RectF(viewWidth * 0.1f + infoWidth, viewHeight * 0.22f + infoWidth,
                viewWidth / 2.0f - infoWidth / 2.0f,
                PanelDrawer.getInfoBounds().top - infoWidth);
        rightPanelBounds = new RectF(viewWidth / 2.0f + infoWidth / 2.0f, viewHeight * 0.22f + infoWidth,
                viewWidth * 0.9f - infoWidth,
                PanelDrawer.getInfoBounds().top - infoWidth);

        float scale = 1.15f;
        float spacing = borderWidth;
        // The mining and natives tabs share one rectangle; drawPlanetInfo draws at most one of
        // them per frame.
        miningTab = new GradientPanel(gameContext, new RectF(leftPanelBounds.left + spacing, leftPanelBounds.top
                + spacing,
                leftPanelBounds.right - spacing,
                leftPanelBounds.top + spacing + viewHeight * 0.07f), GradientPanel.colorGreen,
                GradientPanel.colorDarkGreen, "Mining", Color.rgb(225, 225, 225), scale);
        nativesTab = new GradientPanel(gameContext, new RectF(leftPanelBounds.left + spacing, leftPanelBounds.top
                + spacing,
                leftPanelBounds.right - spacing,
                leftPanelBounds.top + spacing + viewHeight * 0.07f), GradientPanel.colorTeal,
                GradientPanel.colorDarkTeal, "Natives", Color.rgb(225, 225, 225), scale);
        // All three tab rectangles are 0.07 * viewHeight tall. conditionsTab's height is reused
        // below as the tab offset for both panels.
        conditionsTab = new GradientPanel(gameContext, new RectF(rightPanelBounds.left + spacing,
                rightPanelBounds.top + spacing,
                rightPanelBounds.right - spacing,
                rightPanelBounds.top + spacing + viewHeight * 0.07f), GradientPanel.colorRed,
                GradientPanel.colorDarkRed, "Conditions", Color.rgb(225, 225, 225), scale);
    }

    /**
     * Only the Exit tile receives touches; every other element here is display only.
     */
    public final void handleTouch(float x, float y) {
        exitButton.handleTouch(x, y);
    }

    /**
     * Draws a label in a column 30% of the row width wide, starting textX from the left. It then
     * draws `level` copies of the icon in a line starting iconOffset from the left, each
     * vertically centred in the row. A level of zero or less draws the label alone.
     */
    private void drawInfoRow(Canvas canvas, RectF bounds, String label, Bitmap icon, int level, float textX,
            float iconOffset) {
        // Draw text
        PanelDrawer.drawText(canvas, gameContext.font, label,
                new RectF(bounds.left + textX, bounds.top, bounds.left + textX + bounds.width() * 0.3f, bounds.bottom),
                viewWidth / (float) 50, Color.rgb(225, 225, 225), 1);

        // Draw bar icons
        float yPos = (bounds.height() - icon.getHeight()) / 2.0f;
        // Icons step 0.011 * viewWidth apart. With a 1280 px width and level 3, they start at
        // iconOffset + 0, + 14.08 and + 28.16.
        for (int i = 0; i < level; i++) {
            canvas.drawBitmap(icon, bounds.left + iconOffset + i * 0.011f * viewWidth, bounds.top + yPos, paint);
        }
    }

    /**
     * Draw order matters: drawFrame dims the whole screen, so everything after it lands on top of
     * the dim layer.
     */
    public final void drawPlanetInfo(Canvas canvas) {
        PanelDrawer.drawFrame(canvas);
        PanelDrawer.drawMenu(canvas);
        headerButton.draw(canvas);
        exitButton.draw(canvas);

        // Draw left panel based on research state
        if (planet.isSurveyed() && minableResources != null) {
            // Left panel, three cases: a surveyed colony with resources shows the mining grid, a
            // surveyed one with city stats shows natives, and an unsurveyed one shows "(needs
            // scan)". A surveyed colony with neither gets an empty left panel.
            miningTab.draw(canvas);
            PanelDrawer.drawSizedPanel(canvas, leftPanelBounds, -1, 2);

            // Draw minable resources data
            float margin = leftPanelBounds.width() * 0.075f;
            // The grid has two columns of equal width between margins of 7.5% on each side.
            float itemWidth = (leftPanelBounds.width() - margin * 2.0f) / 2.0f;
            float topPadding = leftPanelBounds.height() / 14.0f;
            // Four rows fit below the tab. For example, with a panel height of 400 and a tab
            // height of 50, topPadding is 28.57 and each row is (400 - 57.14 - 50) / 4 = 73.2 px
            // tall.
            float bottomPadding = (leftPanelBounds.height() - topPadding * 2.0f - conditionsTab.getHeight())
                    / 4.0f;
            // The count includes empty entries. Above 8 entries, the top padding shrinks to
            // height/25 and the rows to a fifth of the space, making room for 10 cells.
            if (minableResources.size() > 8) {
                topPadding = leftPanelBounds.height() / 25.0f;
                bottomPadding = (leftPanelBounds.height() - topPadding * 2.0f - conditionsTab.getHeight()) / 5.0f;
            }

            if (planet.isSurveyed() && minableResources != null) {
                // Draw the resources in two columns, skipping hidden ones
                int row = 0;
                int column = 0;
                // Row and column advance only for drawn entries, so skipped empty resources leave
                // no gaps in the grid.
                for (int i = 0; i < minableResources.size(); i++) {
                    if (((Character) minableResources.get(i)).isEmpty() == false) {
                        RectF bounds = new RectF(
                                leftPanelBounds.left + margin + column * itemWidth,
                                leftPanelBounds.top + conditionsTab.getHeight() + topPadding + row * bottomPadding,
                                leftPanelBounds.left + margin + (column + 1) * itemWidth,
                                leftPanelBounds.top + conditionsTab.getHeight() + topPadding
                                        + (row + 1) * bottomPadding);

                        // Draw icon
                        Bitmap icon = ((Character) minableResources.get(i)).getIcon();
                        // The health value is printed in green in the upper half of the cell, and
                        // the amount in yellow in the lower half.
                        int volume = ((Character) minableResources.get(i)).getHealth();
                        int highest = ((Character) minableResources.get(i)).getAmount();

                        // The vertical centring gap yPos is also used as the icon's left inset, so
                        // the icon keeps equal space above and to its left.
                        float yPos = (bounds.height() - icon.getHeight()) / 2.0f;
                        float xPos = bounds.width() * 0.1f;
                        new BitmapSprite(gameContext, new RectF(bounds.left + yPos, bounds.top + yPos,
                                bounds.left + yPos + iconSize,
                                bounds.top + yPos + iconSize), icon, (byte) 0).draw(canvas);
                        PanelDrawer.drawText(canvas, gameContext.font, "" + volume, new RectF(
                                bounds.left + yPos + icon.getWidth() + xPos, bounds.top + bounds.height()
                                        * 0.15f,
                                bounds.left + yPos + icon.getWidth() + xPos + bounds.width() * 0.75f,
                                bounds.top + bounds.height() * 0.5f), viewWidth / (float) 60,
                                Color.rgb(25, 225, 25), 1);
                        PanelDrawer.drawText(canvas, gameContext.font, "" + highest, new RectF(
                                bounds.left + yPos + icon.getWidth() + xPos, bounds.top + bounds.height()
                                        * 0.5f,
                                bounds.left + yPos + icon.getWidth() + xPos + bounds.width() * 0.75f,
                                bounds.top + bounds.height() * 0.85f), viewWidth / (float) 60,
                                Color.rgb(225, 225, 25), 1);

                        // Change column and row values after each drawn item
                        if (column == 0) {
                            // Cells fill left then right; each second item moves to the next row.
                            // Items 0, 1 and 2 land at (row 0, col 0), (0, 1) and (1, 0).
                            column = 1;
                        } else {
                            column = 0;
                            row += 1;
                        }
                    }
                }
            }
        } else if (planet.isSurveyed() && planet.getCityStats() != null) {
            // The natives branch shows a centred reward image at 32.5% of the panel height, with
            // two population lines beneath it.
            nativesTab.draw(canvas);
            PanelDrawer.drawSizedPanel(canvas, leftPanelBounds, -1, 2);

            // Draw natives data
            canvas.drawBitmap(gameContext.planetRewardNatives,
                    leftPanelBounds.left + leftPanelBounds.width() / 2.0f - gameContext.planetRewardNatives.getWidth() / 2.0f,
                    leftPanelBounds.top + leftPanelBounds.height() * 0.325f, paint);

            // Format numbers and get metric value
            String letterA = "";
            String letterB = "";
            double valueA = planet.getCityStats().getValue();
            double valueB = planet.getCityStats().getMax();
            // Each value gets its own suffix. For example, 2,500,000 becomes 2.5 with "M", giving
            // "2.5M"; 1,500 gives "1.5k"; and 999 stays as "999.0".
            if (valueA >= 1000000) {
                letterA = "M";
                valueA /= 1000000.0;
            } else if (valueA >= 1000) {
                letterA = "k";
                valueA /= 1000.0;
            }
            if (valueB >= 1000000) {
                letterB = "M";
                valueB /= 1000000.0;
            } else if (valueB >= 1000) {
                letterB = "k";
                valueB /= 1000.0;
            }

            // The current and max population lines sit in the bands at 45–55% and 55–65% of the
            // panel height, centred.
            PanelDrawer.drawText(canvas, gameContext.font, "Population: "
                    + populationFormat.format(valueA) + letterA,
                    new RectF(leftPanelBounds.left,
                            leftPanelBounds.top + leftPanelBounds.height() * 0.45f,
                            leftPanelBounds.right,
                            leftPanelBounds.top + leftPanelBounds.height() * 0.55f),
                    (float) viewWidth / 45, Color.rgb(25, 225, 25), 2);
            PanelDrawer.drawText(canvas, gameContext.font, "Population (Max): "
                    + populationFormat.format(valueB) + letterB,
                    new RectF(leftPanelBounds.left,
                            leftPanelBounds.top + leftPanelBounds.height() * 0.55f,
                            leftPanelBounds.right,
                            leftPanelBounds.top + leftPanelBounds.height() * 0.65f),
                    (float) viewWidth / 45, Color.rgb(25, 225, 25), 2);
        } else if (!planet.isSurveyed()) {
            // "(needs scan)" is centred in the whole left panel in red; no tab is drawn in this
            // case.
            PanelDrawer.drawText(canvas, gameContext.font, "(needs scan)",
                    leftPanelBounds, (float) viewWidth / 35, Color.rgb(225, 25, 25), 2);
        }

        // Right panel
        conditionsTab.draw(canvas);
        // The right panel is always drawn, whatever the survey state, using the colony's level
        // values directly.
        PanelDrawer.drawSizedPanel(canvas, rightPanelBounds, -1, 2);
        float topPadding = rightPanelBounds.height() / 14.0f;

        // Seven equal rows share the space under the tab and between the top and bottom paddings.
        float bottomPadding = (rightPanelBounds.height()
                - topPadding * 2.0f - conditionsTab.getHeight()) / 7.0f;
        float textX = rightPanelBounds.width() * 0.15f;
        float iconOffset = rightPanelBounds.width() * 0.6f;

        // Row i spans from i to i + 1 row heights below the tab and top padding, across the full
        // panel width.
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 0.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 1.0f * bottomPadding),
                "Gravity force:", gameContext.gravityIcon,
                planet.getPlanetSize(), textX, iconOffset);
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 1.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 2.0f * bottomPadding),
                "Temper. (min):", gameContext.temperatureIcon,
                planet.getHazardMin(), textX, iconOffset);
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 2.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 3.0f * bottomPadding),
                "Temper. (max):", gameContext.temperatureIcon,
                planet.getHazardMax(), textX, iconOffset);
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 3.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 4.0f * bottomPadding),
                "Radiation:", gameContext.radiationIcon,
                planet.getRadiationLevel(), textX, iconOffset);
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 4.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 5.0f * bottomPadding),
                "Seismic act:", gameContext.seismicIcon,
                planet.getToxicityLevel(), textX, iconOffset);
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 5.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 6.0f * bottomPadding),
                "Volcanic act:", gameContext.volcanicIcon,
                planet.getPressureLevel(), textX, iconOffset);
        drawInfoRow(canvas, new RectF(rightPanelBounds.left,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding + 6.0f * bottomPadding,
                rightPanelBounds.right,
                rightPanelBounds.top + conditionsTab.getHeight() + topPadding
                        + 7.0f * bottomPadding),
                "Magnetic act:", gameContext.magneticIcon,
                planet.getHostilityLevel(), textX, iconOffset);

        // Draw research bonus data
        RectF bounds = PanelDrawer.getInfoBounds();
        // The strip is inset by 10% of the info area's height at the top and bottom, and spans the
        // left panel's width.
        float padding = bounds.height() * 0.1f;
        // A black-filled bordered box for the research bonus line.
        PanelDrawer.drawBorderedPanel(canvas,
                new RectF(leftPanelBounds.left, bounds.top + padding, leftPanelBounds.right, bounds.bottom - padding),
                Color.rgb(0, 0, 0), 1);

        // Centres the research icon within the inset 80% of the strip's height. That same gap,
        // plus 3% of the width, is its left indent.
        float yPos = (bounds.height() * 0.8f - gameContext.planetRewardResearch.getHeight()) / 2.0f;
        float xPos = bounds.width() * 0.03f;
        canvas.drawBitmap(gameContext.planetRewardResearch, bounds.left + padding + yPos + xPos, bounds.top + padding + yPos,
                paint);

        float textSize = viewWidth / 45.0f;

        // The label and value are placed at fractions of the strip width (6.5–30% and 29.5–50%)
        // past the icon's right edge.
        PanelDrawer.drawText(canvas, gameContext.font, "Research bonus:",
                new RectF(bounds.left + padding + yPos + gameContext.planetRewardResearch.getWidth() + bounds.width() * 0.065f,
                        bounds.top,
                        bounds.left + padding + yPos + gameContext.planetRewardResearch.getWidth() + bounds.width() * 0.3f,
                        bounds.bottom),
                textSize, Color.rgb(25, 225, 225), 1);

        // An unsurveyed colony shows "???", a surveyed one with a positive level shows it as a
        // percentage such as "12%", and level 0 shows "n/a". A surveyed colony with a negative
        // level keeps "???".
        String bonus = "???";
        if (planet.isSurveyed() && planet.getResearchLevel() > 0) {
            bonus = planet.getResearchLevel() + "%";
        } else if (planet.isSurveyed() && planet.getResearchLevel() == 0) {
            bonus = "n/a";
        }

        PanelDrawer.drawText(canvas, gameContext.font,
                bonus,
                new RectF(bounds.left + padding + yPos + gameContext.planetRewardResearch.getWidth() + bounds.width() * 0.295f,
                        bounds.top,
                        bounds.left + padding + yPos + gameContext.planetRewardResearch.getWidth() + bounds.width() * 0.5f,
                        bounds.bottom),
                textSize, Color.rgb(25, 225, 225), 1);
    }

    /**
     * Called back with a pressed tile's label; only "Exit" acts, and any other label is ignored.
     */
    @Override
    public final void onButtonPressed(String label) {
        if (label.equals("Exit")) {
            screen.closeDetail();
        }
    }

    /**
     * Passes the update through to the Exit tile; the view keeps no per-frame state of its own.
     */
    public final void refreshExit() {
        exitButton.update();
    }
}
