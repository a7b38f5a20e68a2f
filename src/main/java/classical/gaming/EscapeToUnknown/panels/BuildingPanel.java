/*
 * Draws a side panel for one colony cell of the star system at sectorIndex: a teal header with the
 * colony name, six status rows, a gray "Building queue:" footer and up to five queue rows beneath
 * it. The constructor fixes all geometry from the screen size and binds cell 0. selectOutpost
 * rebinds the panel to another cell. draw reads the bound Colony's getters on every call, so the
 * panel needs no rebuilding when that colony changes.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;

public final class BuildingPanel {

    private int selectedIndex;
    private classical.gaming.EscapeToUnknown.theme.Assets session;
    private classical.gaming.EscapeToUnknown.save.GameState galaxy;
    private int sectorIndex;

    private classical.gaming.EscapeToUnknown.entity.Colony outpost;

    private int width;
    private int height;

    private GradientPanel header;
    private GradientPanel footer;
    private RectF bounds;

    /**
     * Arguments come height first, then width. sectorIndex must be assigned before selectOutpost
     * runs, and selectedIndex is still its default of zero at that point, so cell 0 is bound
     * first.
     */
    public BuildingPanel(classical.gaming.EscapeToUnknown.theme.Assets assets, classical.gaming.EscapeToUnknown.save.GameState dynamo, int h, int w, int sectorIdx) {
        session = assets;session.loadPlanetIcons();
        galaxy = dynamo;
        height = h;
        width = w;
        sectorIndex = sectorIdx;
        selectOutpost(selectedIndex);

        // The panel spans the right 35% of the screen, from 0.65w to 0.995w, down to 0.86h, with a
        // 2.5%-of-height margin at top and bottom. For w=1000, h=800 the margin is 20 and bounds
        // are (650, 20, 995, 668), 648 tall.
        float sectorHeightMargin = height*0.025f;
        bounds = new RectF(w*0.65f, sectorHeightMargin, w*0.995f, h*0.86f-sectorHeightMargin );

        // The header fills the top 10% of the panel, inset by 0.5% of screen height. In the
        // example panelMargin is 4 and the header spans y=24 to 88.8.
        float panelMargin = height*0.005f;
        header = new GradientPanel(assets, new RectF(bounds.left + panelMargin, bounds.top + panelMargin, bounds.right - panelMargin, bounds.top + panelMargin + 0.10f*bounds.height()),
                GradientPanel.colorTeal, GradientPanel.colorDarkTeal, null, Color.rgb(0, 0, 0));

        // The footer starts 53% of the way down the panel and is 8% tall. The status rows fill the
        // gap above it and the queue uses the space below; in the example it spans y=367.44 to
        // 419.28.
        footer = new GradientPanel(assets, new RectF(bounds.left + panelMargin, bounds.top + panelMargin + 0.53f*bounds.height(), bounds.right - panelMargin, bounds.top + panelMargin + 0.53f*bounds.height() + 0.08f*bounds.height()),
                GradientPanel.colorGray, GradientPanel.colorDarkGray, null, Color.rgb(0, 0, 0));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(session.font);
    }

    /**
     * Builds a new rectangle on each call, from the footer's bottom to the panel's bottom at full
     * panel width, so changing the result leaves bounds untouched.
     */
    public final RectF getQueueBounds() {
        return new RectF(bounds.left, footer.getBottom(), bounds.right, bounds.bottom);
    }

    private Paint paint;

    /**
     * idx must index an existing cell of the system at sectorIndex, and that cell must be a Colony
     * or the cast throws ClassCastException.
     */
    public final void selectOutpost(int idx) {
        selectedIndex = idx;
        outpost = (classical.gaming.EscapeToUnknown.entity.Colony) ((StarSystem) galaxy.getSystems().get(sectorIndex)).getCells().get(selectedIndex);
    }

    /**
     * The label is light gray and indented 8% of the panel width. The value, in the given color,
     * runs from 60% of the row width to its right edge. Text size is width/game18f, for example
     * 1050/52.5 = 20.
     */
    private void drawRow(Canvas canvas, String descText, RectF space, int color, String message) {

        float spaceToIndent = bounds.width() *0.08f;

        PanelDrawer.drawText(canvas, session.font, descText,
                new RectF(space.left + spaceToIndent, space.top, space.left + spaceToIndent + space.width()*0.6f, space.bottom), width/(float)(game18f), Color.rgb(225, 225, 225), 1);

        PanelDrawer.drawText(canvas, session.font, message,
                new RectF(space.left + space.width()*0.6f, space.top, space.right, space.bottom), width/(float)(game18f), color, 1);
    }

    private float game18f = 52.5f;
    private float game22f = 55f;

    /**
     * resource and progress may each be null, and the "+ N more" row passes null for both so that
     * only its text is drawn.
     */
    private void drawQueueItem(Canvas canvas, String descText, int color, RectF space, Bitmap resource, String progress) {

        float spaceToIndent = bounds.width() *0.08f;
        float margin = bounds.width() *0.04f;

        // The icon is a square filling the row height less 5% at top and bottom; a 43.264-tall row
        // gives a margin near 2.16 and a side near 38.9.
        float margin2 = space.height()*0.05f;
        float iconDimension = space.height() - margin2*2;

        if (resource != null) {
            new BitmapSprite(session, new RectF(space.left + spaceToIndent, space.top + margin2, space.left + spaceToIndent + iconDimension, space.top + margin2 + iconDimension), resource, (byte) 0).draw(canvas);
        }

        if (progress != null) {
            // The percentage column is 15% of the panel width and starts one 4%-of-width margin
            // past the icon. The name column always begins after it, even when no icon or
            // percentage is drawn, so names line up across rows.
            PanelDrawer.drawText(canvas, session.font, progress + "%",
                    new RectF(space.left + spaceToIndent + iconDimension + margin, space.top, space.left + spaceToIndent + iconDimension + margin + bounds.width()*0.15f, space.bottom), width/(float)(game22f), Color.rgb(25, 225, 25), 1);
        }

        PanelDrawer.drawText(canvas, session.font, descText,
                new RectF(space.left + spaceToIndent + iconDimension + margin + bounds.width()*0.15f, space.top, space.left + spaceToIndent + iconDimension + margin + bounds.width()*0.6f, space.bottom), width/(float)(game22f), color, 1);
    }

    public final void draw(Canvas canvas) {
        PanelDrawer.drawBorderedPanel(canvas,bounds, Color.rgb(0, 0, 0), 2);

        header.draw(canvas);

        PanelDrawer.drawText(canvas, session.font, outpost.getName(),
                header.getBounds(), width / 40.0F, Color.rgb(225, 225, 225), 2);

        // A margin of 2.5% of panel height sits above and below the status rows, and six equal
        // rows share the rest. Example: (367.44 - 88.8 - 32.4) / 6 = 41.04.
        float outpostRowHeight = bounds.height()*0.025f;
        float rowHeight = (float)((footer.getTop() - header.getBottom() - outpostRowHeight*2) / 6.0f);

        // The Upkeep row shows the colony's label in the label color whether or not the colony has
        // been surveyed.
        drawRow(canvas, "Upkeep:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 0 * rowHeight, bounds.right, header.getBottom() + outpostRowHeight + 1 * rowHeight), outpost.getRiskLabelColor(), outpost.getRiskLabel());

        // Each status block below reassigns description and color before its drawRow call.
        String description; int color;

        // Each status row follows the same pattern. Before isSurveyed() it shows a yellow "(needs
        // scan)". After that the result depends on the building kind and the row's flag: "done",
        // then the risk level, otherwise a red "n/a".
        if (!outpost.isSurveyed()) {
            description = "(needs scan)"; color = Color.rgb(225, 225, 25);
        } else if (outpost.isStalled() && (outpost.getColonyType() == 4 || outpost.getColonyType() == 6)){
            description = "done"; color = Color.rgb(25, 225, 25);
        } else if (!outpost.isStalled() && (outpost.getColonyType() == 4 || outpost.getColonyType() == 6)){
            description = outpost.getRiskLevel(); color = outpost.getRiskColor();
        } else {
            description = "n/a"; color = Color.rgb(225, 25, 25);
        }

        drawRow(canvas, "Collecting:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 1 * rowHeight, bounds.right, header.getBottom() + outpostRowHeight + 2 * rowHeight), color, description);

        if (!outpost.isSurveyed()) {
            description = "(needs scan)"; color = Color.rgb(225, 225, 25);
        } else if (outpost.isRationed() && (outpost.getColonyType() == 3 || outpost.getColonyType() == 6)){
            description = "done"; color = Color.rgb(25, 225, 25);
        } else if (!outpost.isRationed() && (outpost.getColonyType() == 3 || outpost.getColonyType() == 6)){
            description = outpost.getRiskLevel(); color = outpost.getRiskColor();
        } else {
            description = "n/a"; color = Color.rgb(225, 25, 25);
        }

        drawRow(canvas, "Exploring:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 2 * rowHeight, bounds.right, header.getBottom() + outpostRowHeight + 3 * rowHeight), color, description);

        if (!outpost.isSurveyed()) {
            description = "(needs scan)"; color = Color.rgb(225, 225, 25);
        } else if (outpost.isMarked() && outpost.getColonyType() == 8){
            description = "done"; color = Color.rgb(25, 225, 25);
        } else if (!outpost.isMarked() && outpost.getColonyType() == 8){
            description = outpost.getRiskLevel(); color = outpost.getRiskColor();
        } else {
            description = "n/a"; color = Color.rgb(225, 25, 25);
        }

        drawRow(canvas, "Discovering:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 3 * rowHeight, bounds.right, header.getBottom() + outpostRowHeight + 4 * rowHeight), color, description);

        // This row has no "done" state: once surveyed, types 2 and 6 show getResearchLevel as a
        // cyan percentage.
        if (!outpost.isSurveyed()) {
            description = "(needs scan)"; color = Color.rgb(225, 225, 25);
        } else if (outpost.getColonyType() == 2 || outpost.getColonyType() == 6){
            description = outpost.getResearchLevel() + "%"; color = Color.rgb(25, 225, 225);
        } else {
            description = "n/a"; color = Color.rgb(225, 25, 25);
        }

        drawRow(canvas, "Research bonus:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 4 * rowHeight, bounds.right, header.getBottom() + outpostRowHeight + 5 * rowHeight), color, description);


        // Shows the count of finished buildings in green, zero included.
        drawRow(canvas, "Buildings:", new RectF(bounds.left, header.getBottom() + outpostRowHeight + 5 * rowHeight, bounds.right, header.getBottom() + outpostRowHeight + 6 * rowHeight), Color.rgb(25, 225, 25), ""+outpost.getBuildings().size());





        footer.draw(canvas);

        PanelDrawer.drawText(canvas, session.font, "Building queue:",
                footer.getBounds(), width / 40.0F, Color.rgb(225, 225, 225), 2);

        // An empty queue draws a gray "-- empty --" across the whole queue area instead of rows.
        if (outpost.getConstructionQueue().size() == 0) {


            PanelDrawer.drawText(canvas, session.font, "-- empty --",
                    new RectF(bounds.left, footer.getBottom(), bounds.right, bounds.bottom), width/(float)(game18f), Color.rgb(125, 125, 125), 2);
        } else {
            // rowHeight is reused here for five equal queue rows, with the same margins. Example:
            // (668 - 419.28 - 32.4) / 5 = 43.264.
            rowHeight = (float)((bounds.bottom - footer.getBottom() - outpostRowHeight*2) / 5.0f);

            // at most five rows; the fifth summarizes the rest of the queue
            for (int i = 0; i < outpost.getConstructionQueue().size() && i<5; i++) {

                // Row i == 4 becomes a cyan "+ N more" line, with N = size - 4, whenever the queue
                // holds more than four entries. Seven entries show four names and "+ 3 more";
                // exactly five show four names and "+ 1 more".
                if (i == 4 && outpost.getConstructionQueue().size() > 4) {
                    drawQueueItem(canvas, "+ " + (outpost.getConstructionQueue().size() - 4) + " more", Color.rgb(25, 225, 225), new RectF(bounds.left, footer.getBottom() + outpostRowHeight + i * rowHeight, bounds.right, footer.getBottom() + outpostRowHeight + (i+1) * rowHeight), null, null);
                } else {
                    // Each entry is cast to Unit. Its icon, name and getHealthPercent are drawn,
                    // and drawQueueItem appends "%" to the percentage.
                    drawQueueItem(canvas, ((Unit) outpost.getConstructionQueue().get(i)).getName(), Color.rgb(225, 225, 225), new RectF(bounds.left, footer.getBottom() + outpostRowHeight + i * rowHeight, bounds.right, footer.getBottom() + outpostRowHeight + (i+1) * rowHeight),((Unit) outpost.getConstructionQueue().get(i)).getIcon(), "" + ((Unit) outpost.getConstructionQueue().get(i)).getHealthPercent());
                }
            }
        }
    }
}
