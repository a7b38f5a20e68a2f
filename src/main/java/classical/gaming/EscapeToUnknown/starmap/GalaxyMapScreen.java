/*
 * Draws a full-screen galaxy map and handles touches on it. Each unfogged star system is a
 * gradient dot coloured by one of four view modes, with stations, the tracking target and the
 * player drawn over them. A legend on the right lists the colours for the current mode, and a
 * bottom bar holds four mode buttons and a close button. The `mode` field links button presses,
 * legend contents, dot colours and minimap rebuilds. A tap on the map picks the nearest visible
 * system and opens a confirm dialog; accepting it points the tracker at that system, and while the
 * dialog is open it takes all touches.
 */
package classical.gaming.EscapeToUnknown.starmap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.FixedBlueTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.dialogue.DisplayData;
import classical.gaming.EscapeToUnknown.dialogue.EncyclopediaData;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Passes itself as the listener to every tile and dialog it creates, so button presses come back
 * through onButtonPressed and dialog answers through onConfirm.
 */
public final class GalaxyMapScreen extends ScreenListener {

    /**
     * Non-null only while a tracking dialog is open. onTouch then sends every touch to it alone,
     * draw paints it last, and onConfirm sets it back to null.
     */
    private ConfirmDialog popup;
    private Assets theme;
    private AudioController resources;
    private GameState game;
    private Paint paint;
    /**
     * Screen size in pixels. The constructor takes height before width, and all layout below is
     * derived from these two values.
     */
    private int height, width;
    /**
     * All of these are pixel sizes computed once in the constructor from the screen size. The map
     * interior is three quarters of the screen in each direction.
     */
    private float innerWidth, innerHeight,
        margin,
        padding,
        rowSpacing,
        textSize,
        legendTextSize,
        nodeRadius, //standard radius of a node on the galaxy map
        markerSize;
    /**
     * mapRect is the map interior shifted in by margin. frameRect grows it by nodeRadius on every
     * side so dots at the galaxy edge stay inside the border. legendRect fills the space right of
     * the frame, at the same height.
     */
    private RectF mapRect, frameRect, legendRect;

    /**
     * Mode buttons in the bottom bar, one per mode value 100 to 103. setMode keeps exactly one
     * selected when mode holds one of those values.
     */
    private FixedBlueTextTile starTypeButton,
        dangerButton,
        diplomacyButton,
        statusButton;

    private RedTextTile closeButton;
    private GradientPanel infoPanel;
    // 100 = star type, 101 = danger, 102 = diplomacy, 103 = status
    private int mode;

    /**
     * Example for a 1600x900 screen: margin ≈ 26.7, innerWidth 1200, innerHeight 675, nodeRadius ≈
     * 21.3 and markerSize ≈ 17.8 pixels.
     */
    public GalaxyMapScreen(Assets theme, AudioController resources, GameState game,
                           int height, int width) {
        this.theme = theme;
        this.resources = resources;
        this.game = game;
        paint = new Paint();
        this.height = height;
        this.width = width;
        paint.setAntiAlias(true);
        paint.setTypeface(this.theme.font);
        paint.setTextSize(this.width / 50f);
        paint.setColor(Color.rgb(255, 0, 0));
        innerWidth = this.width * 0.75f; //this represents the interior of the map
        innerHeight = this.height * 0.75f;
        margin = this.width / 60f;
        padding = this.width / 40f;
        rowSpacing = this.height * 0.039f;
        textSize = this.width / 40f;
        legendTextSize = this.width / 55f;
        nodeRadius = this.width / 75f;
        markerSize = this.width / 90f;
        // With the 1600x900 example, mapRect runs from about (26.7, 26.7) to (1226.7, 701.7),
        // frameRect from (5.3, 5.3) to (1248, 723), and legendRect from x ≈ 1274.7 to x ≈ 1591.1.
        mapRect = new RectF(margin, margin, innerWidth + margin, innerHeight + margin);
        frameRect = new RectF(
            mapRect.left - nodeRadius, mapRect.top - nodeRadius,
            mapRect.right + nodeRadius, mapRect.bottom + nodeRadius
        );
        legendRect = new RectF(frameRect.right + margin, frameRect.top,
            this.width - margin + markerSize, frameRect.bottom);

        // Every bottom-bar tile sits at the same y, one header height above 99% of the screen
        // height. The four mode buttons step right by one panel width each, starting at 0.5% of
        // the width (8 px on a 1600-wide screen).
        starTypeButton = new FixedBlueTextTile(
            this, this.theme, resources,
            (int) (this.width * 0.005f), (int) (height * 0.99f - PanelDrawer.getHeaderHeight()),
            "Star type"
        );
        // Matches the starting mode of 100 set at the end of the constructor, so the bar shows the
        // right button before any press.
        starTypeButton.setSelected(true);
        dangerButton = new FixedBlueTextTile(
            this, this.theme, resources,
            (int) (this.width * 0.005f + PanelDrawer.getPanelWidth() * 1f), (int) (height * 0.99f - PanelDrawer.getHeaderHeight()),
            "Danger"
        );
        diplomacyButton = new FixedBlueTextTile(
            this, this.theme, resources,
            (int) (this.width * 0.005f + PanelDrawer.getPanelWidth() * 2f), (int) (height * 0.99f - PanelDrawer.getHeaderHeight()),
            "Diplomacy"
        );
        statusButton = new FixedBlueTextTile(
            this, this.theme, resources,
            (int) (this.width * 0.005f + PanelDrawer.getPanelWidth() * 3f), (int) (height * 0.99f - PanelDrawer.getHeaderHeight()),
            "Status"
        );
        // Right-aligned: its left edge is one panel width left of 99.5% of the screen width.
        closeButton = new RedTextTile(
            this, this.theme, resources,
            (int) (this.width * 0.995f - PanelDrawer.getPanelWidth() * 1f), (int) (height * 0.99f - PanelDrawer.getHeaderHeight()),
            "Close"
        );

        //the bottom panel of the screen
        infoPanel = new GradientPanel(
            this.theme,
            new RectF(0, this.height * 0.860f, this.width, this.height),
            GradientPanel.colorGray, GradientPanel.colorDarkGray,
            null, Color.rgb(225, 225, 225)
        );

        // Star type view is the starting mode.
        mode = 100;
    }

    /**
     * Draws the "Starbase" legend row: a yellow square with a red outline, centred on the legend's
     * marker column, plus its label. The row's y is legendRect.top + padding + (item + 2) *
     * rowSpacing. Callers pass their list length + 1, so with 5 entries in rows 3 to 7 the
     * starbase lands in row 8.
     */
    private void drawLegendItem(int item, Canvas c) {
        // The paint is shared across all drawing, so any gradient shader left from earlier calls
        // must be cleared first or the square would not be solid yellow.
        paint.setShader(null);
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
        c.drawRect(
            new RectF(legendRect.left + padding - markerSize / 2, legendRect.top + padding +
                ((item + 2) * rowSpacing) - markerSize / 2,
            legendRect.left + padding + markerSize - markerSize / 2, legendRect.top + padding +
                ((item + 2) * rowSpacing) + markerSize - markerSize / 2),
            paint
        );
        // The same rectangle is stroked again in red over the fill, so the outline is centred on
        // the square's edge.
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(markerSize / 3.5f);
        c.drawRect(
            new RectF(
                legendRect.left + padding - markerSize / 2,
                legendRect.top + padding + ((item + 2) * rowSpacing) - markerSize /
                    2, legendRect.left + padding + markerSize - markerSize / 2,
                legendRect.top + padding + ((item + 2) * rowSpacing) + markerSize -
                    markerSize / 2
            ),
            paint
        );
        // The label box starts one padding past the marker and ends two thirds of the legend width
        // past the marker column. It is markerSize tall, centred on the row.
        PanelDrawer.drawText(
            c, theme.font, "Starbase",
            new RectF(
                legendRect.left + padding + markerSize + padding,
                legendRect.top + padding + ((item + 2) * rowSpacing) - markerSize * .5f,
                (legendRect.left + padding) + legendRect.width() / 1.5f,
                legendRect.top + padding + ((item + 2) * rowSpacing) + markerSize * .5f
            ),
            legendTextSize, Color.rgb(225, 225, 225), 1
        );
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it clears all four buttons and then
     * selects the one for the new mode. A value outside 100 to 103 leaves every button cleared but
     * is still stored.
     */
    private void setMode(int mode) {
        if(this.mode != mode) {
            starTypeButton.setSelected(false);
            dangerButton.setSelected(false);
            diplomacyButton.setSelected(false);
            statusButton.setSelected(false);
            if(mode == 100)
                starTypeButton.setSelected(true);
            else if(mode == 101)
                dangerButton.setSelected(true);
            else if(mode == 102)
                diplomacyButton.setSelected(true);
            else if(mode == 103)
                statusButton.setSelected(true);
            // Stored before the minimap rebuild so the rebuild sees the new mode.
            this.mode = mode;
            // The minimap, coloured by this mode, is rebuilt only on an actual change here.
            // onModeSelected rebuilds it again regardless.
            game.getMiniMap().rebuildBitmap();
        }
    }
    /**
     * Read by code outside this screen that needs the current view mode.
     */
    public final int getMode() {
        return mode;
    }

    /**
     * Hands a touch to the open dialog if there is one. Otherwise every tile gets the touch and
     * does its own hit test, and then the map and legend areas are tested on their own. The layout
     * keeps those two areas apart, so one tap opens at most one of them.
     */
    public final void onTouch(float x, float y) {
        if(popup != null) {
            popup.handleTouch(x, y);
        }
        else {
            starTypeButton.handleTouch(x, y);
            dangerButton.handleTouch(x, y);
            diplomacyButton.handleTouch(x, y);
            statusButton.handleTouch(x, y);
            closeButton.handleTouch(x, y);
            if(x >= mapRect.left && x <= mapRect.right
                    && y >= mapRect.top && y <= mapRect.bottom) {
                // Turns the tap into galaxy units. The shown formula simplifies to mapX = -18000 +
                // 36000 * x2 / innerWidth. With innerWidth 1200, x2 = 0 gives -18000, x2 = 600
                // gives 0 and x2 = 1200 gives 18000; y maps to -9000..9000 the same way.
                float x2 = x - margin, y2 = y - margin;
                float mapX = 18000f - ((-x2 / innerWidth * 2f) + 2f) * 18000f,
                    mapY = 9000f - ((-y2 / innerHeight * 2f) + 2f) * 9000f;
                // Linear nearest-neighbour search over fogless systems only. Because the compare
                // is strict, a tie keeps the lower index. If the list is empty or every system is
                // fogged, pickedSystem stays -1 and the touch ends with no dialog.
                int pickedSystem = -1, minDistance = Integer.MAX_VALUE;
                for(int a = 0; a < game.getStarMap().getSystems().size(); ++a) {
                    int distance = game.getStarMap()
                        .distance(mapX, mapY,
                        game.getStarMap().getSystems().get(a).getPositionX2(),
                        game.getStarMap().getSystems().get(a).getPositionY());
                    if(distance < minDistance && !game.getStarMap().getSystems().get(a).isFogged()) {
                        minDistance = distance;
                        pickedSystem = a;
                    }
                }
                if(pickedSystem == -1)
                    return;
                String name;
                // The real name is shown only for index 0, for an accessible system, or for one
                // whose planet has been contacted. Any other system is labelled "Unknown system".
                if(pickedSystem != 0 && !game.getStarMap().getSystems().get(pickedSystem).isAccessible()
                        && (game.getStarMap().getSystems().get(pickedSystem).getPlanet() == null
                        || !game.getStarMap().getSystems().get(pickedSystem).getPlanet().isContacted()))
                    name = "Unknown system";
                else name = game.getStarMap().getSystems().get(pickedSystem).getName();

                // Dialog type 10 and the chosen index are handed to the dialog, which returns them
                // as the type and code arguments of onConfirm.
                popup = new ConfirmDialog(
                    theme, resources, this, height, width, 10,
                    "Set tracking to the system: " + name + "?", pickedSystem
                );
            }
            // A tap anywhere in the legend opens the encyclopedia entries for the current mode. A
            // mode outside 100 to 103 opens nothing.
            if(x >= legendRect.left && x <= legendRect.right
                    && y >= legendRect.top && y <= legendRect.bottom) {
                if(mode == 100)
                    game.showDialogue(
                        EncyclopediaData.starTypeNames, EncyclopediaData.starTypeDescriptions,
                        null
                    );
                else if(mode == 101)
                    game.showDialogue(
                        EncyclopediaData.dangerTitles, EncyclopediaData.dangerDescriptions,
                        null
                    );
                else if(mode == 102)
                    game.showDialogue(
                        EncyclopediaData.diplomacyTitles, EncyclopediaData.diplomacyDescriptions,
                        null
                    );
                else if(mode == 103)
                    game.showDialogue(
                        EncyclopediaData.statusTitles, EncyclopediaData.statusDescriptions,
                        null
                    );
            }
        }
    }
    /**
     * Handles only type 10. Both a yes and a no close the dialog, but only a yes changes the
     * tracker. Code is the system index chosen in onTouch, so it must still be a valid index into
     * the list.
     */
    @Override
    public final void onConfirm(int type, boolean accept, int code) {
        if(type == 10) {
            if(accept) {
                String name;
                // Same naming rule as onTouch, except there is no exception here for system index
                // 0.
                if(!game.getStarMap().getSystems().get(code).isAccessible()
                        && (game.getStarMap().getSystems().get(code).getPlanet() == null
                        || !game.getStarMap().getSystems().get(code).getPlanet().isContacted()))
                    name = "Unknown system";
                else name = game.getStarMap().getSystems().get(code).getName();

                // The tracker receives the system's position, the display name chosen above and
                // false.
                game.getTracker().track(
                    game.getStarMap().getSystems().get(code).getPositionX(),
                    game.getStarMap().getSystems().get(code).getY(),
                    name, false
                );
            }
            popup = null;
        }
    }
    /**
     * Painter's order: system dots, stations, tracker ring, player, legend, borders, starbase
     * image, bottom panel, buttons and then the dialog. Each later layer covers the earlier ones.
     */
    public final void draw(Canvas c) {
        // galaxy coordinates span -18000..18000 horizontally and -9000..9000 vertically
        for(int a = 0; a < game.getSystems().size(); ++a) {
            // Fogged systems are not drawn, which matches onTouch picking only fogless systems.
            if(!game.getSystems().get(a).isFogged()) {
                paint.setStyle(Paint.Style.FILL);
                double systemX = game.getSystems().get(a).getPositionX();
                game.getGalaxyWidth();
                game.getGalaxyWidth();
                // Galaxy to screen mapping: (x + 18000) * innerWidth / 36000, truncated to whole
                // pixels. With innerWidth 1200, x = 9000 gives 27000 * 1200 / 36000 = 900 px, and
                // margin is added when drawing.
                float mapX = (int) ((systemX + 18000.0) * (innerWidth / 36000.0));
                double systemY = game.getSystems().get(a).getY();
                game.getGalaxyHeight();
                game.getGalaxyHeight();
                float mapY = (int) ((systemY + 9000.0) * (innerHeight / 18000.0));
                // Gradient from the system's colour for the current mode at the centre to black at
                // nodeRadius. CLAMP keeps the black edge beyond that radius.
                RadialGradient gradiant = new RadialGradient(
                    margin + mapX, margin + mapY, nodeRadius, game.getSystems().get(a).colorFor(mode),
                    Color.BLACK, Shader.TileMode.CLAMP
                );
                paint.setShader(gradiant);

                c.drawCircle(margin + mapX, margin + mapY, nodeRadius, paint);
                // Status-mode overlays use the same colours as the legend's extra rows. The
                // full-radius pink ring matches "Refuel station", the half-radius cyan ring "Warp
                // gate L2" and the blue ring "Warp gate L1". When both half-radius tests hold, the
                // blue ring is drawn last, over the cyan one.
                if(mode == 103
                        && game.getSystems().get(a).anyCellFlagged(false)) {
                    paint.setShader(null);
                    paint.setColor(Color.rgb(225, 125, 125));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth((float) (width / 250d));
                    c.drawCircle(margin + mapX, margin + mapY, nodeRadius, paint);
                }
                if(mode == 103
                        && game.getSystems().get(a).anyCellAffected(false) ) {
                    paint.setShader(null);
                    paint.setColor(Color.rgb(25, 225, 225));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth((float) (width / 250d));
                    c.drawCircle(margin + mapX, margin + mapY, nodeRadius / 2, paint);
                }
                if(mode == 103
                        && game.getSystems().get(a).anyCellDiscovered(false)) {
                    paint.setShader(null);
                    paint.setColor(Color.rgb(25, 125, 225));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth((float) (width / 250d));
                    c.drawCircle(margin + mapX, margin + mapY, nodeRadius / 2, paint);
                }
            }
        }
        // Stations are drawn whatever the fog, as squares nodeRadius wide: yellow fill with a red
        // outline a quarter of nodeRadius thick, matching the legend's Starbase row.
        for(int a = 0; a < game.getStations().size(); ++a) {
            double stationX = game.getStations().get(a).getX();
            game.getGalaxyWidth();
            game.getGalaxyWidth();
            float mapX = (int) ((stationX + 18000.0) * (innerWidth / 36000.0));
            double stationY = game.getStations().get(a).getY();
            game.getGalaxyHeight();
            game.getGalaxyHeight();
            float mapY = (int) ((stationY + 9000.0) * (innerHeight / 18000.0));
            paint.setShader(null);
            paint.setColor(Color.YELLOW);
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(
                new RectF(
                    mapX - nodeRadius / 2f + margin, mapY - nodeRadius /2f + margin,
                    mapX + nodeRadius / 2f + margin, mapY + nodeRadius / 2f + margin
                ),
                paint
            );
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(nodeRadius / 4f);
            c.drawRect(
                new RectF(
                    mapX - nodeRadius / 2f + margin, mapY - nodeRadius /2f + margin,
                    mapX + nodeRadius / 2f + margin, mapY + nodeRadius / 2f + margin
                ),
                paint
            );
        }
        // The green ring marks the tracked point only while tracking is active. It is not clamped,
        // so a point outside the galaxy bounds lands outside the frame.
        if(game.getTracker() != null && game.getTracker().isTracking()) {
            double trackerX = game.getTracker().getTrackX();
            game.getGalaxyWidth();
            game.getGalaxyWidth();
            double trackerY = game.getTracker().getTrackY();
            game.getGalaxyHeight();
            game.getGalaxyHeight();
            float mapX = (int) ((trackerX + 18000.0) * (innerWidth / 36000.0)),
                mapY = (int) ((trackerY + 9000.0) * (innerHeight / 18000.0));
            paint.setShader(null);
            paint.setColor(Color.rgb(25, 225, 25));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) (width / 175d));
            c.drawCircle(mapX + margin, mapY + margin, nodeRadius * 0.75f, paint);
        }
        // The player is clamped to the galaxy bounds so the marker always stays inside the frame.
        // For example, playerX = 25000 becomes 18000 and draws at the right edge of the interior.
        double playerX = game.getPlayerX(), playerY = game.getPlayerY();
        if(playerX > 18000.0)
            playerX = 18000.0;
        else if(playerX < -18000.0)
            playerX = -18000.0;
        if(playerY > 9000.0)
            playerY = 9000.0;
        else if(playerY < -9000.0)
            playerY = -9000.0;

        game.getGalaxyWidth();
        game.getGalaxyWidth();
        float mapX = (int) ((playerX + 18000.0) * (innerWidth / 36000.0));
        game.getGalaxyHeight();
        game.getGalaxyHeight();
        float mapY = (int) ((playerY + 9000.0) * (innerHeight / 18000.0));
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(225, 25, 25));
        // Red fill first, then an orange outline over the same circle.
        c.drawCircle(margin + mapX, margin + mapY, nodeRadius * 0.75f, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width / 200);
        paint.setColor(Color.rgb(225, 125, 25));
        c.drawCircle(margin + mapX, margin + mapY, nodeRadius * 0.75f, paint);
        // Leaves the paint in FILL for the drawing that follows.
        paint.setStyle(Paint.Style.FILL);

        // Each mode's legend has a title row, entries starting at row 3, then the starbase row.
        // Entry colours and labels come from lookups on system 0, so this needs at least one
        // system to exist.
        if(mode == 100) {
            PanelDrawer.drawText(
                c, theme.font, "Star type",
                new RectF(
                    legendRect.left + padding - markerSize / 2, legendRect.top + padding,
                    (legendRect.left + padding) + (legendRect.right - legendRect.left) * 0.75f,
                    legendRect.top + padding + rowSpacing * 1.3f),
                textSize, Color.rgb(25, 225, 225), 1
            );
            // The number of rows comes from the DisplayData array for the mode. Colour and label
            // for row a come from system 0's lookup methods.
            for(int a = 0; a < DisplayData.starTypeNames.length; ++a) {
                int color = game.getSystems().get(0).radiusOf(a);
                RadialGradient gradiant = new RadialGradient(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, color, Color.BLACK, Shader.TileMode.CLAMP
                );
                paint.setShader(gradiant);
                c.drawCircle(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, paint
                );
                paint.setShader(null);

                PanelDrawer.drawText(
                    c, theme.font, game.getSystems().get(0).nameOf(a),
                    new RectF(
                        legendRect.left + padding + markerSize + padding, legendRect.top
                        + padding + ((a + 3) * rowSpacing) - markerSize * .5f,
                        (legendRect.left + padding) + legendRect.width() / 1.5f, legendRect.top
                        + padding + ((a + 3) * rowSpacing) + markerSize * .5f
                    ),
                    legendTextSize, Color.rgb(225, 225, 225), 1
                );
            }
            // Length + 1 puts the starbase row directly below the last entry.
            drawLegendItem(DisplayData.starTypeNames.length + 1, c);
        }
        if(mode == 101) {
            PanelDrawer.drawText(
                c, theme.font, "Danger",
                new RectF(
                    legendRect.left + padding - markerSize / 2, legendRect.top + padding,
                    (legendRect.left + padding) + (legendRect.right - legendRect.left) * 0.75f,
                    legendRect.top + padding + rowSpacing * 1.3f),
                textSize, Color.rgb(225, 125, 25), 1
            );
            // Same layout as the star type legend. Only the array, title colour and lookup methods
            // differ.
            for(int a = 0; a < DisplayData.levelNames.length; ++a) {
                paint.setStyle(Paint.Style.FILL);
                int color = game.getSystems().get(0).colorOf(a);
                RadialGradient gradiant = new RadialGradient(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, color, Color.BLACK, Shader.TileMode.CLAMP
                );
                paint.setShader(gradiant);
                c.drawCircle(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, paint
                );
                paint.setShader(null);

                PanelDrawer.drawText(
                    c, theme.font, game.getSystems().get(0).typeNameOf(a),
                    new RectF(
                        legendRect.left + padding + markerSize + padding, legendRect.top
                        + padding + ((a + 3) * rowSpacing) - markerSize * .5f,
                        (legendRect.left + padding) + legendRect.width() / 1.5f, legendRect.top
                        + padding + ((a + 3) * rowSpacing) + markerSize * .5f
                    ),
                    legendTextSize, Color.rgb(225, 225, 225), 1
                );
            }
            drawLegendItem(DisplayData.levelNames.length + 1, c);
        }
        if(mode == 102) {
            PanelDrawer.drawText(
                c, theme.font, "Diplomacy",
                new RectF(
                    legendRect.left + padding - markerSize / 2, legendRect.top + padding,
                    (legendRect.left + padding) + (legendRect.right - legendRect.left) * 0.75f,
                    legendRect.top + padding + rowSpacing * 1.3f),
                textSize, Color.rgb(225, 225, 225), 1
            );
            // Same layout again, using the relation names.
            for(int a = 0; a < DisplayData.relationNames.length; ++a) {
                paint.setStyle(Paint.Style.FILL);
                int color = game.getSystems().get(0).iconOf(a);
                RadialGradient gradiant = new RadialGradient(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, color, Color.BLACK, Shader.TileMode.CLAMP
                );
                paint.setShader(gradiant);
                c.drawCircle(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, paint
                );
                paint.setShader(null);

                PanelDrawer.drawText(
                    c, theme.font, game.getSystems().get(0).descriptionOf(a),
                    new RectF(
                        legendRect.left + padding + markerSize + padding, legendRect.top
                        + padding + ((a + 3) * rowSpacing) - markerSize * .5f,
                        (legendRect.left + padding) + legendRect.width() / 1.5f, legendRect.top
                        + padding + ((a + 3) * rowSpacing) + markerSize * .5f
                    ),
                    legendTextSize, Color.rgb(225, 225, 225), 1
                );
            }
            drawLegendItem(DisplayData.relationNames.length + 1, c);
        }
        if(mode == 103) {
            PanelDrawer.drawText(
                c, theme.font, "Status",
                new RectF(
                    legendRect.left + padding - markerSize / 2, legendRect.top + padding,
                    (legendRect.left + padding) + (legendRect.right - legendRect.left) * 0.75f,
                    legendRect.top + padding + rowSpacing * 1.3f),
                textSize, Color.rgb(25, 225, 25), 1
            );
            // Same layout, using the exploration names. The three extra rows for the status
            // overlays follow the starbase row.
            for(int a = 0; a < DisplayData.explorationNames.length; ++a) {
                paint.setStyle(Paint.Style.FILL);
                int color = game.getSystems().get(0).ringOf(a);
                RadialGradient gradiant = new RadialGradient(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, color, Color.BLACK, Shader.TileMode.CLAMP
                );
                paint.setShader(gradiant);
                c.drawCircle(
                    legendRect.left + padding, legendRect.top + padding + ((a + 3) * rowSpacing),
                    markerSize, paint
                );
                paint.setShader(null);

                PanelDrawer.drawText(
                    c, theme.font, game.getSystems().get(0).loreOf(a),
                    new RectF(
                        legendRect.left + padding + markerSize + padding, legendRect.top
                        + padding + ((a + 3) * rowSpacing) - markerSize * .5f,
                        (legendRect.left + padding) + legendRect.width() / 1.5f, legendRect.top
                        + padding + ((a + 3) * rowSpacing) + markerSize * .5f
                    ),
                    legendTextSize, Color.rgb(225, 225, 225), 1
                );
            }
            drawLegendItem(DisplayData.explorationNames.length + 1, c);
            // With n exploration names the starbase sits in row n + 3, and the rows at item + 2 to
            // item + 4 fall on rows n + 4 to n + 6.
            int item = DisplayData.explorationNames.length + 2;

            //refuel stations
            paint.setShader(null);
            // Same colour and stroke as the full-radius overlay ring drawn on flagged systems,
            // drawn smaller here at markerSize / 1.5.
            paint.setColor(Color.rgb(225, 125, 125));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) (width / 250d));
            c.drawCircle(
                legendRect.left + padding, legendRect.top + padding + ((item + 2) * rowSpacing),
                markerSize / 1.5f, paint
            );
            PanelDrawer.drawText(
                c, theme.font, "Refuel station",
                new RectF(legendRect.left + padding + markerSize + padding, legendRect.top
                    + padding + ((item + 2) * rowSpacing) - markerSize *.5f,
                    (legendRect.left + padding) + legendRect.width() / 1.5f,
                    legendRect.top + padding + ((item + 2) * rowSpacing) + markerSize *.5f
                ),
                legendTextSize, Color.rgb(225, 225, 225), 1
            );

            //warp gates L1
            paint.setColor(Color.rgb(25, 125, 225));
            // Same colour as the half-radius ring drawn on systems where anyCellDiscovered(false)
            // holds.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) (width / 250d));
            c.drawCircle(
                legendRect.left + padding, legendRect.top + padding + ((item + 3) * rowSpacing),
                markerSize / 2f, paint
            );
            PanelDrawer.drawText(
                c, theme.font, "Warp gate L1",
                new RectF(
                    legendRect.left + padding + markerSize + padding,
                    legendRect.top + padding + ((item + 3) * rowSpacing) - markerSize *.5f,
                    (legendRect.left + padding) + legendRect.width() / 1.5f,
                    legendRect.top + padding + ((item + 3) * rowSpacing) + markerSize *.5f
                ),
                legendTextSize, Color.rgb(225, 225, 225), 1
            );

            //warp gates L2
            paint.setColor(Color.rgb(25, 225, 225));
            // Same colour as the half-radius ring drawn on systems where anyCellAffected(false)
            // holds.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) (width / 250d));
            c.drawCircle(
                legendRect.left + padding, legendRect.top + padding + ((item + 4) * rowSpacing),
                markerSize / 2f, paint
            );
            PanelDrawer.drawText(
                c, theme.font, "Warp gate L2",
                new RectF(
                    legendRect.left + padding + markerSize + padding,
                    legendRect.top + padding + ((item + 4) * rowSpacing) - markerSize *.5f,
                    (legendRect.left + padding) + legendRect.width() / 1.5f,
                    legendRect.top + padding + ((item + 4) * rowSpacing) + markerSize *.5f
                ),
                legendTextSize, Color.rgb(225, 225, 225), 1
            );
        }
        // The borders are drawn after the dots, so the frame line sits on top of any node touching
        // the galaxy edge.
        PanelDrawer.drawBorderedPanel(
            c, frameRect, Color.WHITE, 2
        );
        PanelDrawer.drawBorderedPanel(
            c, legendRect, Color.WHITE, 2
        );

        // The image's right edge sits 0.75 padding inside the legend's right edge, with its top
        // one padding below the legend top.
        c.drawBitmap(
            theme.starbaseImage, legendRect.right - theme.starbaseImage.getWidth()
                - padding * .75f, legendRect.top + padding, paint
        );
        // The bottom panel is drawn after the map and legend, so it covers anything that reaches
        // the bottom of the screen.
        infoPanel.draw(c);
        starTypeButton.draw(c);
        dangerButton.draw(c);
        diplomacyButton.draw(c);
        statusButton.draw(c);
        closeButton.draw(c);

        // Drawn last so the dialog sits above every other element.
        if(popup != null)
            popup.draw(c);
    }

    /**
     * Labels must match the text given to each tile. A press on the current mode's button does
     * nothing, and "Close" asks the game to close this screen.
     */
    @Override
    public final void onButtonPressed(String label) {
        if(label.equals("Star type")
                && mode != 100)
            setMode(100);
        else if(label.equals("Danger")
                && mode != 101)
            setMode(101);
        else if(label.equals("Diplomacy")
                && mode != 102)
            setMode(102);
        else if(label.equals("Status")
                && mode != 103)
            setMode(103);
        else if(label.equals("Close")) {
            game.closeScreen();
        }
    }
    /**
     * Calls update on the open dialog if there is one, otherwise on the close button only.
     */
    public final void onBack2() {
        if(popup != null) {
            popup.update();
        }
        else {
            closeButton.update();
        }
    }
    /**
     * Only 100 to 103 change the mode. The minimap is rebuilt for any value, even an unchanged or
     * unknown one.
     */
    public final void onModeSelected(int modeNumber) {
        if(modeNumber == 100)
            setMode(100);
        else if(modeNumber == 101)
            setMode(101);
        else if(modeNumber == 102)
            setMode(102);
        else if(modeNumber == 103)
            setMode(103);
        // Runs even when setMode returned early or the number was not a valid mode.
        game.getMiniMap().rebuildBitmap();
    }
    /**
     * Leaves the choice to the game state's bottom-button selection.
     */
    public final void openMainMenu() {
        game.selectBottomButton();
    }
}
