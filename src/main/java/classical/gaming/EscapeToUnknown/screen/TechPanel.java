/*
 * Shows the details of one research node in a panel: a header with its name and icon, its
 * remaining science and estimated turns, its queue position, a list of game items for its row, and
 * six level buttons. setTech rebuilds all of this whenever the node or the queue changes, and
 * onSelect and onButtonPressed call it after acting. Touches go to the level buttons, the add and
 * remove tiles, the item rows and the header's right-hand area. draw, onTouch and releaseButtons
 * do nothing while no node is set.
 */
package classical.gaming.EscapeToUnknown.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.IconButton;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class TechPanel extends ScreenListener {
    private GameScene listener;
    private ResearchManager queue;
    private Assets resources;
    private AudioController techContext;
    private GameState toaster;
    private int width;
    private int height;
    private RectF bounds;
    private Paint paint;
    private TechNode tech;
    private GradientPanel header;
    private Tile addButton;
    private Tile removeButton;
    private AnimatedText statusLabel;
    private AnimatedText queueLabel;
    /**
     * Set by setTech only when a node is present. It is read only while tech is non-null, so it
     * may be null before the first non-null node.
     */
    private ArrayList queueItems;
    /**
     * Six IconButtons filled by the constructor. Index i stands for level i + 1.
     */
    private ArrayList slots = new ArrayList();
    /**
     * Inset that centres the node's icon vertically in the header band. It is applied to both x
     * and y.
     */
    private int offset;

    public TechPanel(GameScene listener, ResearchManager queue, Assets resources, AudioController techContext, GameState toaster, int width, int height, RectF bounds, TechNode tech) {
        this.listener = listener;
        this.queue = queue;
        this.resources = resources;
        this.techContext = techContext;
        this.toaster = toaster;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(resources.font);
        this.tech = tech;
        // Both tiles share one square, one footer height on a side, in the bottom-right corner
        // (right - h + h is just right). setTech hides both and then shows at most one, so they
        // never appear together.
        addButton = new Tile(resources, techContext, this, new RectF(this.bounds.right - PanelDrawer.getFooterHeight(), this.bounds.bottom - PanelDrawer.getFooterHeight(), this.bounds.right - PanelDrawer.getFooterHeight() + PanelDrawer.getFooterHeight(), this.bounds.bottom - PanelDrawer.getFooterHeight() + PanelDrawer.getFooterHeight()), 107);
        removeButton = new Tile(resources, techContext, this, new RectF(this.bounds.right - PanelDrawer.getFooterHeight(), this.bounds.bottom - PanelDrawer.getFooterHeight(), this.bounds.right - PanelDrawer.getFooterHeight() + PanelDrawer.getFooterHeight(), this.bounds.bottom - PanelDrawer.getFooterHeight() + PanelDrawer.getFooterHeight()), 106, ButtonTint.RED);
        // Level button side is 3.7% of the screen width, e.g. width 1000 gives 37 px.
        int buttonSize = (int) (this.width * 0.037f);

        // Buttons step right by 1.075 button sizes. With width 1000 and bounds.left 0, x is 70,
        // then 70 + 39.775 = 109.775, truncated to 109, and so on. All sit 8% of the height above
        // the panel bottom.
        for (int index = 1; index < 7; index++) {
            String label = HitTest.formatLevel(index);
            slots.add(new IconButton(this, resources, techContext, (int) (this.bounds.left + this.width * 0.07 + buttonSize * 1.075 * (index - 1)), (int) (this.bounds.bottom - this.height * 0.08), buttonSize, label));
        }
        // Must come after both tiles are built, because setTech calls hide on them.
        setTech(this.tech);
    }

    public final void onTouch(float x, float y) {
        if (tech != null) {
            for (int index = 0; index < slots.size(); index++) {
                ((IconButton) slots.get(index)).onTouch(x, y);
            }
            addButton.hitTest(x, y, false);
            removeButton.hitTest(x, y, false);

            // Row geometry matches draw, so a touch hits the row drawn there.
            for (int index = 0; index < queueItems.size(); index++) {
                GameItem item = (GameItem) queueItems.get(index);
                float left = (float) (bounds.left + width * 0.008);
                // Rows start a quarter of the panel height down, below the header, and are 0.525
                // icon heights apart.
                float top = (float) (width * 0.008 + bounds.top + (bounds.bottom - bounds.top) / 4.0 + item.getIcon().getHeight() * (0.525f * index));
                // Hit height 0.55 exceeds the 0.525 step, so rows overlap. With an icon height of
                // 100, rows are 52.5 apart and 55 tall, and a touch in the 2.5 px overlap calls
                // selectObject for both rows.
                float hitHeight = item.getIcon().getHeight() * 0.55f;
                if (x >= left && x <= left + width * 0.35 && y >= top && y <= top + hitHeight) {
                    listener.selectObject(item);
                }
            }
            // Strict bounds: the right 40% of the header band, excluding its edges, triggers
            // onLoad.
            if (x > bounds.left + (bounds.right - bounds.left) * 0.6 && x < bounds.right && y > bounds.top && y < bounds.top + (bounds.bottom - bounds.top) / 4f) {
                listener.onLoad();
            }
        }
    }

    // Button ids: 107 adds the tech to the research queue, 106 removes it.
    @Override
    public final void onSelect(int buttonId) {
        if (buttonId == 107) {
            toaster.showMessage("Tech added to the queue.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_SHORT, false);
            // The rebuild at the end then hides the add tile and shows the remove tile, because
            // the row is now queued.
            queue.enqueueResearch(tech.getRow());
        } else if (buttonId == 106) {
            toaster.showMessage("Tech removed from the queue.", TimedMessage.COLOR_RED_WARN, TimedMessage.DISPLAY_MS_SHORT, false);
            queue.removeFromQueue(tech.getRow());
            // After the row is removed, the queue is pruned and the scene refreshed before the
            // panel rebuilds.
            queue.pruneQueue();
            listener.refresh();
        }
        // Rebuilding also recomputes the queue position label and the level button states after
        // the queue change.
        setTech(tech);
    }

    public final void draw(Canvas canvas) {
        if (tech != null) {
            // Paint order matters: the header goes first, and the outer border is drawn last so it
            // lies on top.
            header.draw(canvas);
            statusLabel.draw(canvas);
            addButton.draw(canvas);
            removeButton.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0, 0, 0));
            // A black square behind the icon, at the same inset, so transparent pixels show black.
            canvas.drawRect(new RectF(bounds.left + offset, bounds.top + offset, bounds.left + offset + tech.getIcon().getWidth(), bounds.top + offset + tech.getIcon().getHeight()), paint);
            canvas.drawBitmap(tech.getIcon(), (int) bounds.left + offset, (int) bounds.top + offset, paint);
            PanelDrawer.drawBorderedPanel(canvas, new RectF(bounds.left + offset, bounds.top + offset, bounds.left + offset + tech.getIcon().getWidth(), bounds.top + offset + tech.getIcon().getHeight()), Color.WHITE, 1);
            if (queueLabel != null) {
                queueLabel.draw(canvas);
            }
            for (int index = 0; index < slots.size(); index++) {
                ((IconButton) slots.get(index)).draw(canvas);
            }
            for (int index = 0; index < queueItems.size(); index++) {
                GameItem item = (GameItem) queueItems.get(index);
                // A new matrix per row. Scale 0.51975 is 0.525 × 0.99, and the 1 px shift keeps
                // the icon just inside its 0.525-height row.
                Matrix matrix = new Matrix();
                float left = (float) (bounds.left + width * 0.008);
                float top = (float) (width * 0.008 + bounds.top + (bounds.bottom - bounds.top) / 4.0 + item.getIcon().getHeight() * (0.525f * index));
                float iconSize = item.getIcon().getHeight() * 0.525f;
                // Text starts 1.5 scaled icon sizes right of the row's left edge.
                float descriptionLeft = left + iconSize * 1.5f;
                matrix.postScale(0.51975f, 0.51975f);
                matrix.postTranslate(1.0f + left, 1.0f + top);
                canvas.drawBitmap(item.getIcon(), matrix, paint);
                // The name fills roughly the upper half of the row and the description the lower
                // part, each 0.4 of the width wide.
                PanelDrawer.drawText(canvas, resources.font, item.getName(), new RectF(descriptionLeft, top + iconSize * 0.06f, descriptionLeft + width * 0.4f, top + iconSize * 0.06f + iconSize * 0.5f), width / 52.5f, Color.rgb(25, 125, 225), 1);
                PanelDrawer.drawText(canvas, resources.font, item.getDescription(), new RectF(descriptionLeft, top + iconSize * 0.5f, descriptionLeft + width * 0.4f, top + iconSize * 0.5f + iconSize * 0.425f), width / 65.0f, Color.rgb(225, 225, 225), 1);
            }
            canvas.drawBitmap(resources.researchScienceIcon, bounds.left + (bounds.right - bounds.left) * 0.68f, bounds.top + height * 0.0245f, paint);
            // A remaining value of 0 shows "Finished"; any other value is shown as a number.
            String remainingText = tech.getRemaining() == 0 ? "Finished" : "" + tech.getRemaining();
            // The text box height comes from the time icon even on the science line, so both lines
            // share one height.
            PanelDrawer.drawText(canvas, resources.font, remainingText, new RectF(bounds.left + (bounds.right - bounds.left) * 0.68f + resources.researchScienceIcon.getWidth() * 1.5f, bounds.top + height * 0.0245f, bounds.left + (bounds.right - bounds.left) * 0.68f + resources.researchScienceIcon.getWidth() * 1.5f + width * 0.2f, bounds.top + height * 0.0245f + resources.researchTimeIcon.getHeight()), width / 60.0f, Color.rgb(25, 125, 225), 1);
            if (!tech.isComplete()) {
                canvas.drawBitmap(resources.researchTimeIcon, bounds.left + (bounds.right - bounds.left) * 0.68f, bounds.top + height * 0.066f, paint);
                int daysRemaining = queue.getTurnsToComplete(tech.getRow());
                int durationColor;
                String durationText;
                // Thresholds run in order. Over 365 shows red "1+ year"; 101 to 365 is orange; 51
                // to 100 is yellow; 2 to 50 is green "days"; anything else, including 1 and 0, is
                // green with the singular "day", e.g. "0 day".
                if (daysRemaining > 365) {
                    durationColor = Color.rgb(225, 25, 25);
                    durationText = "1+ year";
                } else if (daysRemaining > 100) {
                    durationColor = Color.rgb(225, 75, 25);
                    durationText = "" + daysRemaining + " days";
                } else if (daysRemaining > 50) {
                    durationColor = Color.rgb(225, 225, 25);
                    durationText = "" + daysRemaining + " days";
                } else if (daysRemaining > 1) {
                    durationColor = Color.rgb(25, 225, 25);
                    durationText = "" + daysRemaining + " days";
                } else {
                    durationColor = Color.rgb(25, 225, 25);
                    durationText = "" + daysRemaining + " day";
                }
                PanelDrawer.drawText(canvas, resources.font, durationText, new RectF(bounds.left + (bounds.right - bounds.left) * 0.68f + resources.researchScienceIcon.getWidth() * 1.5f, bounds.top + height * 0.066f, bounds.left + (bounds.right - bounds.left) * 0.68f + resources.researchScienceIcon.getWidth() * 1.5f + width * 0.2f, bounds.top + height * 0.066f + resources.researchTimeIcon.getHeight()), width / 60.0f, durationColor, 1);
            }
            // Outer border, width 2, around the whole panel.
            PanelDrawer.drawBorderedPanel(canvas, new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom), Color.WHITE, 2);
        }
    }

    public final void setTech(TechNode tech) {
        this.tech = tech;
        // Hidden first, so a null node, or one that meets neither condition below, leaves both
        // tiles hidden.
        addButton.hide();
        removeButton.hide();
        if (this.tech != null) {
            // The header band is the top quarter of the panel, in integer coordinates.
            header = new GradientPanel(resources, new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.top + ((int) bounds.bottom - (int) bounds.top) / 4), GradientPanel.colorNavy, GradientPanel.colorDeepNavy, "", Color.rgb(225, 225, 225));
            // The label's left inset is the panel width × (0.09 + 0.2·height/width). With a
            // 1000×600 screen and a 400-wide panel, that is 400 × 0.21 = 84 px.
            statusLabel = new AnimatedText(resources, 0.5, (int) bounds.left + (int) ((int) (bounds.right - bounds.left) * (0.09 + height / (double) width * 0.2)), (int) bounds.top, (int) (((int) bounds.right - (int) bounds.left) * 0.5), (int) (bounds.bottom - bounds.top) / 6, this.tech.getName(), Color.rgb(225, 225, 225));
            statusLabel.alignLeft();
            // Needs this.tech already assigned, which the line above setTech's branch does.
            updateQueueLabel();
            // Example: a panel 400 tall gives a 100 px band. A 64 px icon then gets an offset of
            // (100 − 64) / 2 = 18.
            offset = (int) (((bounds.bottom - bounds.top) / 4.0 - this.tech.getIcon().getHeight()) / 2.0);
            // Add appears only for an unqueued, unfinished node whose prerequisites are all
            // queued. Remove appears whenever the node is queued, finished or not.
            if (queue.allPrerequisitesQueued(this.tech.getRow()) && !queue.isQueued(this.tech.getRow()) && !this.tech.isComplete()) {
                addButton.show();
            } else if (queue.isQueued(this.tech.getRow())) {
                removeButton.show();
            }
            queueItems = toaster.getResearch().getModulesOfType(this.tech.getRow());

            // Slot index i is level i + 1 of the same column and cost. A slot is enabled only when
            // findResearch returns a node whose isUnlocked() is false, and it is marked when that
            // level is the current tech's.
            for (int index = 0; index < slots.size(); index++) {
                // The same lookup runs twice here and again below; each call must return the same
                // node for the checks to agree.
                if (queue.findResearch(this.tech.getColumn(), this.tech.getCost(), index + 1) != null && !queue.findResearch(this.tech.getColumn(), this.tech.getCost(), index + 1).isUnlocked()) {
                    if (this.tech.getLevel() == index + 1) {
                        ((IconButton) slots.get(index)).unlock();
                        ((IconButton) slots.get(index)).mark();
                    } else {
                        ((IconButton) slots.get(index)).unlock();
                        ((IconButton) slots.get(index)).unmark();
                    }
                } else {
                    ((IconButton) slots.get(index)).lock();
                    ((IconButton) slots.get(index)).unmark();
                }
                // Icon priority is checked in order: completed gives 2, prerequisites all queued
                // gives 4, level above 5 gives 3, otherwise 1. A missing node also gets 1.
                TechNode slotTech = queue.findResearch(this.tech.getColumn(), this.tech.getCost(), index + 1);
                if (slotTech != null && queue.isCompleted(Integer.valueOf(slotTech.getRow()))) {
                    ((IconButton) slots.get(index)).setIcon(2);
                } else if (slotTech != null && queue.allPrerequisitesQueued(slotTech.getRow())) {
                    ((IconButton) slots.get(index)).setIcon(4);
                } else if (slotTech != null && slotTech.getLevel() > 5) {
                    ((IconButton) slots.get(index)).setIcon(3);
                } else {
                    ((IconButton) slots.get(index)).setIcon(1);
                }
            }
        } else {
            // With no node, every level button is locked and unmarked. Header and labels keep
            // their old objects, but draw skips them.
            for (int index = 0; index < slots.size(); index++) {
                ((IconButton) slots.get(index)).unmark();
                ((IconButton) slots.get(index)).lock();
            }
        }
    }

    @Override
    public final void onButtonPressed(String slotLabel) {
        // tech must be non-null here. If findResearch finds no node for the level, tech becomes null
        // and setTech clears the panel. An unknown label leaves tech unchanged but still rebuilds
        // the panel.
        if (slotLabel.equals(HitTest.formatLevel(1))) {
            // Each branch keeps the column and cost and changes only the level, so the panel moves
            // along one line of levels.
            tech = queue.findResearch(tech.getColumn(), tech.getCost(), 1);
        } else if (slotLabel.equals(HitTest.formatLevel(2))) {
            tech = queue.findResearch(tech.getColumn(), tech.getCost(), 2);
        } else if (slotLabel.equals(HitTest.formatLevel(3))) {
            tech = queue.findResearch(tech.getColumn(), tech.getCost(), 3);
        } else if (slotLabel.equals(HitTest.formatLevel(4))) {
            tech = queue.findResearch(tech.getColumn(), tech.getCost(), 4);
        } else if (slotLabel.equals(HitTest.formatLevel(5))) {
            tech = queue.findResearch(tech.getColumn(), tech.getCost(), 5);
        } else if (slotLabel.equals(HitTest.formatLevel(6))) {
            tech = queue.findResearch(tech.getColumn(), tech.getCost(), 6);
        }
        setTech(tech);
    }

    public final void updateQueueLabel() {
        // With no node, or one not in the queue, the label is cleared and draw skips it.
        if (tech != null && queue.isQueued(tech.getRow())) {
            // indexOfQueued is zero-based, so the head of the queue shows as "[1] on queue".
            int position = queue.indexOfQueued(tech.getRow()) + 1;
            // Placed 5% of the screen height below the panel top, one eighth of the panel tall, in
            // the same left column as the name.
            queueLabel = new AnimatedText(resources, 0.5, (int) bounds.left + (int) ((int) (bounds.right - bounds.left) * (0.09 + height / (double) width * 0.2)), (int) (bounds.top + height * 0.05), (int) (((int) bounds.right - (int) bounds.left) * 0.5), (int) (bounds.bottom - bounds.top) / 8, "[" + position + "] on queue", Color.rgb(25, 175, 25));
            queueLabel.alignLeft();
        } else {
            queueLabel = null;
        }
    }

    /**
     * Lets a pressed add or remove tile complete its action on release. It is skipped while no
     * node is set, which matches onTouch.
     */
    public final void releaseButtons() {
        if (tech != null) {
            addButton.fireIfReady();
            removeButton.fireIfReady();
        }
    }
}
