/*
 * Draws the colony information side panel: a teal header with the colony name, seven rows that
 * show each environmental level as repeated icons, a gray "Outpost info" footer, and three text
 * rows below it for upkeep, landing and buildings. Geometry is fixed in the constructor from the
 * screen size. selectOutpost chooses which Colony cell of the system at sectorIndex is shown, and
 * draw reads that Colony's getters on every call.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;

public final class OutpostInfoPanel {

    private int selectedIndex;
    private RectF bounds;
    private classical.gaming.EscapeToUnknown.theme.Assets session;
    private classical.gaming.EscapeToUnknown.save.GameState galaxy;

    private int sectorIndex;

    private classical.gaming.EscapeToUnknown.entity.Colony outpost;

    private int width;
    private int height;

    private GradientPanel header;
    private GradientPanel footer;

    /**
     * Height comes before width. loadPlanetIcons runs here, ahead of any draw, and cell 0 is bound
     * first.
     */
    public OutpostInfoPanel(classical.gaming.EscapeToUnknown.theme.Assets assets, classical.gaming.EscapeToUnknown.save.GameState dynamo, int h, int w, int sectorIdx) {
        session = assets;
        galaxy = dynamo;
        height = h;
        width = w;
        sectorIndex = sectorIdx;
        selectedIndex = 0;

        float sectorHeightMargin = height*0.025f;
        // The outer frame matches BuildingPanel: the right 35% of the screen, down to 0.86h, with
        // a 2.5%-of-height margin.
        bounds = new RectF(w*0.65f, sectorHeightMargin, w*0.995f, h*0.86f-sectorHeightMargin );
        session.loadPlanetIcons();
        selectOutpost(selectedIndex);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(session.font);

        float panelMargin = height*0.005f;

        header = new GradientPanel(assets, new RectF(bounds.left + panelMargin, bounds.top + panelMargin, bounds.right - panelMargin, bounds.top + panelMargin + 0.10f*bounds.height()),
                GradientPanel.colorTeal, GradientPanel.colorDarkTeal, null, Color.rgb(0, 0, 0));

        // The footer starts 66% down the panel and is 8% tall, giving the seven icon rows more
        // room than the three text rows below. With bounds.top 20 and a 648-tall panel it spans
        // y=451.68 to 503.52.
        footer = new GradientPanel(assets, new RectF(bounds.left + panelMargin, bounds.top + panelMargin + 0.66f*bounds.height(), bounds.right - panelMargin, bounds.top + panelMargin + 0.66f*bounds.height() + 0.08f*bounds.height()),
                GradientPanel.colorGray, GradientPanel.colorDarkGray, null, Color.rgb(0, 0, 0));
    }


    private Paint paint;

    /**
     * Draws ammount copies of resource at natural size, starting at 60% of the row width and
     * stepping 3% of that width each. Zero or a negative ammount draws no icons. resource must be
     * non-null because its height is read to centre it.
     */
    private void drawIconRow(Canvas canvas, String descText, RectF space, int ammount, Bitmap resource) {

        float spaceToIndent = bounds.width() *0.08f;
        // Top offset that centres the bitmap vertically in the row; a 40-tall row and a 24-tall
        // icon give 8.
        float iconBottom = (float)((space.height()-resource.getHeight()) / 2f);

        PanelDrawer.drawText(canvas, session.font, descText,
                new RectF(space.left + spaceToIndent, space.top, space.left + spaceToIndent + space.width()*0.6f, space.bottom), width/(float)(game18f), Color.rgb(225, 225, 225), 1);

        // one icon per level
        for (int i = 0; i < ammount; i++) {
            // With 14 icons the last one starts at 0.6 + 0.03*13 = 99% of the row width.
            canvas.drawBitmap(resource, space.left + space.width()*0.6f + space.width()*0.03f * i, space.top + iconBottom, paint);
        }
    }

    private float game18f = 52.5f;

    /**
     * The label is light gray and indented 8% of the panel width. The value, in the given color,
     * runs from 60% of the row width to its right edge. Both are drawn at size width/52.5.
     */
    private void drawTextRow(Canvas canvas, String descText, RectF space, int color, String message) {

        float spaceToIndent = bounds.width() *0.08f;

        PanelDrawer.drawText(canvas, session.font, descText,
                new RectF(space.left + spaceToIndent, space.top, space.left + spaceToIndent + space.width()*0.6f, space.bottom), width/(float)(game18f), Color.rgb(225, 225, 225), 1);

        PanelDrawer.drawText(canvas, session.font, message,
                new RectF(space.left + space.width()*0.6f, space.top, space.right, space.bottom), width/(float)(game18f), color, 1);
    }

    /**
     * idx must index an existing cell of the system at sectorIndex, and that cell must be a Colony
     * or the cast throws ClassCastException.
     */
    public final void selectOutpost(int idx) {
        selectedIndex = idx;
        outpost = (classical.gaming.EscapeToUnknown.entity.Colony) ((StarSystem) galaxy.getSystems().get(sectorIndex)).getCells().get(selectedIndex);
    }

    public final void draw(Canvas canvas) {
        PanelDrawer.drawBorderedPanel(canvas,bounds, Color.rgb(0, 0, 0), 2);

        header.draw(canvas);

        PanelDrawer.drawText(canvas, session.font, outpost.getName(),
                header.getBounds(), width / 40.0F, Color.rgb(225, 225, 225), 2);

        float outpostRowHeight = bounds.height()*0.025f;
        // After a 2.5%-of-panel-height margin at each end, the gap between header and footer is
        // split into seven equal rows.
        float rowHeight = (float)((footer.getTop() - header.getBottom() - outpostRowHeight*2) / 7f);  // 7 icon rows

        // Icon counts come straight from the colony's getters, so a level of 3 draws three icons.
        // The two temperature rows share one bitmap.
        drawIconRow(canvas, "Gravity force:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 0 * rowHeight, bounds.left + bounds.width(), header.getBottom() + outpostRowHeight + 1 * rowHeight), outpost.getPlanetSize(), session.gravityIcon);

        drawIconRow(canvas, "Temper. (min):", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 1 * rowHeight, bounds.left + bounds.width(),header.getBottom() + outpostRowHeight + 2 * rowHeight), outpost.getHazardMin(), session.temperatureIcon);

        drawIconRow(canvas, "Temper. (max):", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 2 * rowHeight, bounds.left + bounds.width(), header.getBottom() + outpostRowHeight + 3 * rowHeight), outpost.getHazardMax(), session.temperatureIcon);

        drawIconRow(canvas, "Radiation:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 3 * rowHeight, bounds.left + bounds.width(), header.getBottom() + outpostRowHeight + 4 * rowHeight), outpost.getRadiationLevel(), session.radiationIcon);

        // The seismic, volcanic and magnetic rows read getToxicityLevel, getPressureLevel and
        // getHostilityLevel respectively.
        drawIconRow(canvas, "Seismic act:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 4 * rowHeight, bounds.left + bounds.width(), header.getBottom() + outpostRowHeight + 5 * rowHeight), outpost.getToxicityLevel(), session.seismicIcon);

        drawIconRow(canvas, "Volcanic act:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 5 * rowHeight, bounds.left + bounds.width(), header.getBottom() + outpostRowHeight + 6 * rowHeight), outpost.getPressureLevel(), session.volcanicIcon);

        drawIconRow(canvas, "Magnetic act:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 6 * rowHeight, bounds.left + bounds.width(), header.getBottom() + outpostRowHeight + 7 * rowHeight), outpost.getHostilityLevel(), session.magneticIcon);


        footer.draw(canvas);

        PanelDrawer.drawText(canvas, session.font, "Outpost info",
                footer.getBounds(), width / 40.0F, Color.rgb(225, 225, 225), 2);


        // Below the footer, three equal text rows share the remaining height after the same
        // margins.
        rowHeight = (float)((bounds.bottom - footer.getBottom() - outpostRowHeight*2) / 3f);  // 3 info rows

        drawTextRow(canvas, "Upkeep:", new RectF(bounds.left, footer.getBottom() + outpostRowHeight + 0 * rowHeight, bounds.right, footer.getBottom() + outpostRowHeight + 1 * rowHeight), outpost.getRiskLabelColor(), outpost.getRiskLabel());

        // Landing reads "done" when any of isRationed, isStalled or isMarked is true, and
        // otherwise shows the risk level. The color is getRiskColor in both cases.
        drawTextRow(canvas, "Landing: ", new RectF(bounds.left, footer.getBottom() + outpostRowHeight + 1 * rowHeight, bounds.right, footer.getBottom() + outpostRowHeight + 2 * rowHeight), outpost.getRiskColor(), outpost.isRationed() || outpost.isStalled() || outpost.isMarked() ? "done" : outpost.getRiskLevel());

        // The text shows "built (queued)", so 3 finished and 2 queued give "3 (2)" in green. When
        // both lists are empty it reads "none" in gray.
        String description = outpost.getBuildings().size()>0 || outpost.getConstructionQueue().size()>0 ? (outpost.getBuildings().size() + " (" + outpost.getConstructionQueue().size() + ")") : "none";
        int color = outpost.getBuildings().size() > 0 || outpost.getConstructionQueue().size() > 0 ? Color.rgb(25, 225, 25) : Color.rgb(125, 125, 125);

        drawTextRow(canvas, "Buildings:", new RectF(bounds.left, footer.getBottom() + outpostRowHeight + 2 * rowHeight, bounds.right, footer.getBottom() + outpostRowHeight + 3 * rowHeight), color, description);
    }
}
