/*
 * Shows the quest log's pending entries as a scrollable list of messages, each drawn with an icon
 * chosen by quest id, a description and a sender line. Touches go either to an open PagedDialog or
 * to the four buttons and the ScrollList. The screen is handed to the ScrollList as its
 * ItemCallback, supplying drawItem and onItemSelected, and the buttons are built with this screen
 * and labels that onButtonPressed matches. selectedIndex links the list's selection to Delete and
 * Read, which stay locked until an item is chosen. Deleting rebuilds the ScrollList so its item
 * count follows the messages list.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;

public final class MailScreen extends ScreenListener implements ItemCallback {

    private int width;
    private int height;
    /**
     * Entries are cast to QuestEntry wherever they are read, and the ScrollList takes its item
     * count from this list's size each time it is rebuilt.
     */
    private ArrayList messages;
    private AudioController context;
    private Assets resources;
    private Paint paint;

    // Bars and buttons:
    private GradientPanel bottomBar;
    private GradientPanel topBar;
    private RedTextTile exitButton;
    private RedTextTile deleteButton;
    private RedTextTile deleteAllButton;
    private GreenTextTile readButton;

    /**
     * -1 means no selection. It is set by onItemSelected, reset by Delete all, and must be a valid
     * index before openMessage or Delete runs.
     */
    private int selectedIndex = -1;
    /**
     * Non-null while a message is open; it then takes touches and updates and is drawn after
     * everything else.
     */
    private PagedDialog factionView;
    private ScrollList scrollList;
    private GameState gameState;


    /**
     * height comes before width in the parameter list. The four buttons share one row along the
     * bottom, placed by multiples of the panel width from the right edge, except Read, which sits
     * at the left. When comeDirectlyFromMail is true the first message opens at once, so messages
     * must then hold at least one entry.
     */
    public MailScreen(Assets resources, AudioController context,
                      GameState gameState, int height, int width, boolean comeDirectlyFromMail) {

        // Set attributes:
        this.gameState = gameState;
        this.resources = resources;
        this.context = context;
        this.width = width;
        this.height = height;

        // Create gui element:
        this.exitButton = new RedTextTile(this, this.resources, context,
                (int)(width * 0.995f - PanelDrawer.getPanelWidth()),
                (int)(this.height * 0.99f) - PanelDrawer.getHeaderHeight(),
                "Exit");
        this.messages = gameState.getQuestLog().getPendingQuests();
        this.deleteButton = new RedTextTile(this, this.resources, context,
                (int)(width * 0.995f - PanelDrawer.getPanelWidth() * 2.2f),
                (int)(this.height * 0.99f) - PanelDrawer.getHeaderHeight(),
                "Delete");
        // Delete and Read stay locked until onItemSelected reports a choice.
        this.deleteButton.lock();
        this.deleteAllButton = new RedTextTile(this, this.resources, context,
                (int)(width * 0.995f - PanelDrawer.getPanelWidth() * 3.2f),
                (int)(this.height * 0.99f) - PanelDrawer.getHeaderHeight(),
                "Delete all");
        // There is nothing to delete in an empty log, so Delete all starts locked.
        if (messages.size() == 0) {
            this.deleteAllButton.lock();
        }
        this.readButton = new GreenTextTile(this, this.resources, context,
                (int)(width * 0.005f + PanelDrawer.getPanelWidth() * 0.0f),
                (int)(this.height * 0.99f) - PanelDrawer.getHeaderHeight(),
                "Read");
        this.readButton.lock();
        bottomBar = new GradientPanel(resources,
                new RectF(0, height - height * 0.14f, width, height), GradientPanel.colorGray,
                GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
        topBar = new GradientPanel(this.resources,
                new RectF(0, 0, width, height * 0.14f), GradientPanel.colorTeal,
                GradientPanel.colorDarkTeal, "Diplomatic event logs", Color.rgb(225, 225, 225));
        paint = new Paint();
        this.paint.setTypeface(this.resources.font);
        paint.setAntiAlias(true);

        // Setup internal resources:
        this.resources.loadCharacterIcons(false, true, true, false);

        // Create scroll menu:
        this.createScrollList();

        // Determine whether to open message directly:
        if (comeDirectlyFromMail) {
            // openMessage reads selectedIndex, so it is set before the call.
            this.selectedIndex = 0;
            this.openMessage();
        }
    }


    /**
     * Replaces the ScrollList whenever the message count changes, since the count is fixed when
     * the list is built. The old list's scroll offset is carried over so a rebuild does not jump
     * back to the top; on the first call there is no list yet and the offset stays 0.
     */
    private void createScrollList() {
        float scrollOffset = 0;
        if (this.scrollList != null) {
            scrollOffset = this.scrollList.getScrollOffset();
        }
        this.scrollList = new ScrollList(context, resources, this, width, height,
                new RectF(width * 0.05f, height * 0.15f, width * 0.95f, height * 0.85f),
                true, 0, 0, 4.0f, messages.size(),
                Color.rgb(0, 30, 30));
        this.scrollList.setScrollOffset(scrollOffset);
    }


    /**
     * Locks the two actions that need a selection; callers handle Delete all separately.
     */
    private void refreshButtons() {
        this.readButton.lock();
        this.deleteButton.lock();
    }


    /**
     * Loads the portrait for the selected entry's quest id, marks the entry viewed and opens a
     * PagedDialog with one page per text line. Titles and icons are filled to the same length as
     * the text lines; for example, three lines give three titles and three references to the same
     * portrait.
     */
    private void openMessage() {
        this.resources.loadFactionPortrait(((QuestEntry) messages.get(
                selectedIndex)).getQuestId());
        ((QuestEntry) messages.get(selectedIndex)).markViewed();
        ArrayList dialogIcons = new ArrayList();
        String[] dialogTitles = new String[((QuestEntry) messages.get(selectedIndex)).getTextLines().length];
        for (int i = 0; i <
                ((QuestEntry) messages.get(selectedIndex)).getTextLines().length; ++i) {
            dialogIcons.add(resources.factionPortrait);
            dialogTitles[i] = new String("Message from the faction:");
        }
        this.factionView = new PagedDialog(resources, context, this, height,
                width, dialogTitles, ((QuestEntry) messages.get(selectedIndex)).getTextLines(),
                dialogIcons, -1);
        this.factionView.setColors(GradientPanel.colorTeal,
                GradientPanel.colorDarkTeal);
        this.factionView.setTextColor(Color.rgb(225, 225, 225));
    }

    public void onTouchDown(float x, float y) {
        // An open dialog captures every touch, so the buttons and list cannot react underneath it.
        if (this.factionView != null) {
            this.factionView.onTouchMove(x, y);
        } else {
            this.exitButton.handleTouch(x, y);
            this.deleteButton.handleTouch(x, y);
            this.deleteAllButton.handleTouch(x, y);
            this.readButton.handleTouch(x, y);
            this.scrollList.onTouchDown(x, y);
        }
    }

    public void draw(Canvas canvas) {
        // Draw order sets the layering: the list first, then the bars and buttons over it, and the
        // dialog last on top of everything.
        this.scrollList.draw(canvas);
        this.bottomBar.draw(canvas);
        this.topBar.draw(canvas);
        this.exitButton.draw(canvas);
        this.deleteButton.draw(canvas);
        this.deleteAllButton.draw(canvas);
        this.readButton.draw(canvas);
        if (this.factionView != null) {
            this.factionView.draw(canvas);
        }
    }

    @Override
    public void onButtonPressed(String name) {
        // Labels are compared with the button texts given in the constructor.
        if (name.equals("Exit")) {
            this.gameState.closeScreen();
        } else if (name.equals("Delete")) {
            // Removes the selected entry, then rebuilds the list so its count matches. If an entry
            // has moved into the same index it becomes selected; otherwise the last entry was
            // removed and Read and Delete are locked. For example, with 3 messages, deleting index
            // 1 selects the former index 2, while deleting index 2 leaves 2 entries and locks both
            // buttons.
            messages.remove(selectedIndex);
            this.createScrollList();
            if (selectedIndex < messages.size()) {
                this.scrollList.setSelectedIndex(selectedIndex);
            } else {
                this.refreshButtons();
            }
            if (messages.size() == 0) {
                this.deleteAllButton.lock();
            }
        } else if (name.equals("Delete all")) {
            // Clears every entry and the selection, locks Read, Delete and Delete all, and
            // rebuilds an empty list.
            messages.clear();
            this.selectedIndex = -1;
            this.refreshButtons();
            this.deleteAllButton.lock();
            this.createScrollList();
        } else if (name.equals("Read")) {
            this.openMessage();
        }
    }

    public void onTouchMove(float x, float y) {
        this.scrollList.onTouchMove(x, y);
    }

    public void onTouchUp() {
        this.scrollList.onTouchUp();
    }

    public void onTouchDrag(float x, float y) {
        // The list treats drags the same as moves.
        this.scrollList.onTouchMove(x, y);
    }

    @Override
    public void onItemSelected(int newIndex) {
        // A selection enables the actions that need it.
        selectedIndex = newIndex;
        this.deleteButton.unlock();
        this.readButton.unlock();
    }

    @Override
    public void onResume() {
        // Dropping the dialog sends touches and updates back to the list and buttons.
        this.factionView = null;
    }

    public void update() {
        // While a dialog is open, only factionView.release() runs on each update; list scrolling
        // and button updates wait until it closes.
        if (this.factionView != null) {
            this.factionView.release();
        } else {
            this.scrollList.animateScroll();
            this.exitButton.update();
            this.deleteButton.update();
            this.deleteAllButton.update();
            this.readButton.update();
        }
    }

    @Override
    public void drawItem(Canvas canvas, RectF boxBounds, int index) {
        // Each listed quest id maps to one bitmap from Assets.
        int questId = ((QuestEntry) this.messages.get(index)).getQuestId();
        Bitmap icon;

        // Decide icon:
        if (8 == questId) {
            icon = this.resources.rebelsMain;
        } else if (9 == questId) {
            icon = this.resources.rebelsFanatic;
        } else if (10 == questId) {
            icon = this.resources.rebelsOrderXan;
        } else if (11 == questId) {
            icon = this.resources.rebelsFactium;
        } else if (12 == questId) {
            icon = this.resources.alienTraders;
        } else if (13 == questId) {
            icon = this.resources.alienGuardians;
        } else if (21 == questId) {
            icon = this.resources.alienAndroid;
        } else if (22 == questId) {
            icon = this.resources.alienAndroidHeavy;
        } else if (23 == questId) {
            icon = this.resources.alienBlinky;
        } else if (24 == questId) {
            icon = this.resources.alienCrystalloids;
        } else if (25 == questId) {
            icon = this.resources.alienEvilMechanic;
        } else if (26 == questId) {
            icon = this.resources.alienGray;
        } else if (27 == questId) {
            icon = this.resources.alienLizards;
        } else if (28 == questId) {
            icon = this.resources.alienSlimy;
        } else if (29 == questId) {
            icon = this.resources.alienEnergyBeing;
        } else if (30 == questId) {
            icon = this.resources.alienEvilPredator;
        } else if (350003 == questId) {
            icon = this.resources.contactAne;
        } else if (350002 == questId) {
            icon = this.resources.contactCata;
        } else if (350001 == questId) {
            icon = this.resources.contactMrCalm;
        } else {
            icon = null;
        }

        // Draw icon:
        float itemLeft =
                (boxBounds.height() - icon.getHeight()) / 2.0f;
        float textLeft = boxBounds.left + itemLeft + icon.getWidth() +
                itemLeft + boxBounds.width() * 0.04f;
        canvas.drawBitmap(icon, boxBounds.left + itemLeft, boxBounds.top
                + itemLeft, paint);
        // Frames the icon with a white bordered panel over the same rectangle the bitmap occupies.
        PanelDrawer.drawBorderedPanel(canvas,
                new RectF(boxBounds.left + itemLeft,
                        boxBounds.top + itemLeft,
                        boxBounds.left + itemLeft + icon.getWidth(),
                        itemLeft + boxBounds.top + icon.getHeight()),
                Color.WHITE, 1);

        // Draw queue entry:
        PanelDrawer.drawText(canvas, this.resources.font,
                ((QuestEntry) this.messages.get(index)).getDescription(),
                new RectF(textLeft, boxBounds.centerY() - boxBounds.height() * 0.3f,
                        textLeft + boxBounds.width() * 0.50f, boxBounds.centerY() +
                                boxBounds.height() * 0.05f),
                width / 32.5f, ((QuestEntry) this.messages.get(index)).getColor(), 1);
        // The sender line sits in the band just below the description, from centre + 5% to centre
        // + 20% of the box height, in a smaller font: width / 45 against width / 32.5 for the
        // description above it.
        PanelDrawer.drawText(canvas, this.resources.font,
                "From: " + ((QuestEntry) this.messages.get(index)).getTitle(),
                new RectF(textLeft, boxBounds.centerY() + boxBounds.height() * 0.05f,
                        textLeft + boxBounds.width() * 0.50f, boxBounds.centerY() +
                                boxBounds.height() * 0.2f),
                width / 45.0f, Color.rgb(225, 225, 225), 1);
    }
}
