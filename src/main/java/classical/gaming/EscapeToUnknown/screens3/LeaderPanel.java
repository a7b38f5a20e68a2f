package classical.gaming.EscapeToUnknown.screens3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.leader.LeaderScreen;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Coordinates the leader management screen.
 *
 * <p>This screen presents three leader slots between the header and the footer. Each slot may
 * contain an officer, an executor, or a diplomat. Tapping an occupied slot opens a leader-specific
 * view, while the bottom navigation bar allows the player to move between different management
 * screens.
 *
 * <p>When a leader is selected, control is handed over to a {@link LeaderScreen} for that
 * leader. Once the subview finishes, the screen returns to this overview.
 *
 */
public final class LeaderPanel extends ScreenListener {

    private Assets renderer;
    private AudioController gameState;
    private GameState game;

    private int panelHeight;
    private int panelWidth;

    private GradientPanel leaderHeader;
    private GradientPanel controlFooter;
    private NavButton actionBar;

    private RectF officerSlotRect;
    private RectF executorSlotRect;
    private RectF diplomatSlotRect;

    private Leader officerData;
    private Leader executorData;
    private Leader diplomatData;

    private GradientPanel officerButton;
    private GradientPanel executorButton;
    private GradientPanel diplomatButton;

    /**
     * Currently active subscreen for a selected leader.
     *
     * <p>A null value means the overview screen is shown. A non-null value means one of the
     * specialized leader subviews is handling interaction and rendering.
     */
    private LeaderScreen activeAction;

    /**
     * Creates the leader management screen and initializes its persistent layout.
     *
     * @param renderer shared asset provider
     * @param audio    audio controller used for navigation and interaction sounds
     * @param game     shared game state repository
     * @param panelWidth height of the available panel area
     * @param panelHeight width of the available panel area
     */
    public LeaderPanel(Assets renderer, AudioController audio, GameState game, int panelWidth, int panelHeight) {
        // The stored width and height are not used again in this constructor; the layout below
        // reads the constructor parameters directly.
        this.renderer = renderer;
        this.gameState = audio;
        this.game = game;
        this.panelWidth = panelHeight;
        this.panelHeight = panelWidth;

        // Item sounds are loaded once here, before any slot can be tapped.
        audio.loadItemSounds();

        // The header takes the top 14% of the vertical extent, and the footer takes the bottom
        // 14%. The slots are laid out in the band between them.
        leaderHeader = new GradientPanel(
                renderer,
                new RectF(0, 0, panelHeight, panelWidth * 0.14f),
                GradientPanel.colorNavy, GradientPanel.colorDeepNavy,
                "Leader control", Color.rgb(225, 225, 225));

        controlFooter = new GradientPanel(
                renderer,
                new RectF(0, panelWidth - panelWidth * 0.14f, panelHeight, panelWidth),
                GradientPanel.colorGray, GradientPanel.colorDarkGray,
                "", Color.rgb(225, 225, 225));

        // Tab id 22 is the same id that is written to the settings at the end of the constructor.
        actionBar = new NavButton(
                renderer, audio, game,
                panelHeight, panelWidth,
                22, 1);

        // This is the band between the header and the footer. All three slot rectangles are placed
        // relative to it.
        RectF workableRect = new RectF(0, leaderHeader.getBottom(), panelHeight, controlFooter.getTop());

        // Each slot is 25% of the width, with a 6.25% margin at each edge. For a width of 1000,
        // the slots span 62.5–312.5, 375–625 and 687.5–937.5, so all four gaps are 62.5.
        float slotWidth = panelHeight * 0.25f;
        float horizontalPadding = panelHeight * 0.0625f;

        // Every slot is inset by 10% of the band height at the top and at the bottom, so all three
        // slots share the same vertical span.
        officerSlotRect = new RectF(
                horizontalPadding,
                workableRect.top + workableRect.height() * 0.1f,
                horizontalPadding + slotWidth,
                workableRect.bottom - workableRect.height() * 0.1f);

        executorSlotRect = new RectF(
                workableRect.centerX() - slotWidth * 0.5f,
                workableRect.top + workableRect.height() * 0.1f,
                workableRect.centerX() + slotWidth * 0.5f,
                workableRect.bottom - workableRect.height() * 0.1f);

        diplomatSlotRect = new RectF(
                panelHeight - horizontalPadding - slotWidth,
                workableRect.top + workableRect.height() * 0.1f,
                panelHeight - horizontalPadding,
                workableRect.bottom - workableRect.height() * 0.1f);

        // The slot rectangles must exist before this call, because the buttons are placed inside
        // them.
        layoutSlots();

        // This opens the leader screen tutorial step the first time the tab is shown.
        game.getTutorial().triggerStep(22);
    }

    /**
     * Starts the leader-specific subscreen for the selected leader type.
     *
     * <p>The same {@link LeaderScreen} class is used for all leader types, but its
     * content depends on whether the selected leader is an officer, an executor, or a diplomat.
     *
     * @param leader selected leader data object
     */
    private void startAction(Leader leader) {
        // Only the type id is passed on. The subscreen receives no reference to the Leader object
        // itself.
        activeAction = new LeaderScreen(
                this,
                renderer, gameState, game,
                panelHeight, panelWidth,
                leader.getTypeId());
    }

    /**
     * Refreshes slot-specific leader references and recreates their visible buttons.
     *
     * <p>The slot data are re-read from {@link GameState} on every layout pass, and the icons
     * of occupied slots are preloaded.
     */
    private void layoutSlots() {
        // Slot ids 1, 2 and 3 map to officer, executor and diplomat. A null result means the slot
        // is empty, and the slot then gets a gray button and no icon.
        officerData = game.getLeaders().findMemberByKind(1);
        executorData = game.getLeaders().findMemberByKind(2);
        diplomatData = game.getLeaders().findMemberByKind(3);

        // This is a small inset of 0.5% that keeps each button inside its slot's white border.
        // Each button is 9% of the panel height tall.
        float h = panelHeight * 0.005f;

        // Officer slot
        if (officerData != null) {
            officerButton = new GradientPanel(
                    renderer,
                    new RectF(officerSlotRect.left + h, officerSlotRect.top + h,
                            officerSlotRect.right - h,
                            officerSlotRect.top + h + panelHeight * 0.09f),
                    GradientPanel.colorBlue, GradientPanel.colorDarkBlue,
                    "Officer", Color.rgb(225, 225, 225), 1.5f);
        } else {
            officerButton = new GradientPanel(
                    renderer,
                    new RectF(officerSlotRect.left + h, officerSlotRect.top + h,
                            officerSlotRect.right - h,
                            officerSlotRect.top + h + panelHeight * 0.09f),
                    GradientPanel.colorGray, GradientPanel.colorDarkGray,
                    "Officer", Color.rgb(225, 225, 225), 1.5f);
        }

        // Executor slot
        if (executorData != null) {
            executorButton = new GradientPanel(
                    renderer,
                    new RectF(executorSlotRect.left + h, executorSlotRect.top + h,
                            executorSlotRect.right - h,
                            executorSlotRect.top + h + panelHeight * 0.09f),
                    GradientPanel.colorBlue, GradientPanel.colorDarkBlue,
                    "Executor", Color.rgb(225, 225, 225), 1.5f);
        } else {
            executorButton = new GradientPanel(
                    renderer,
                    new RectF(executorSlotRect.left + h, executorSlotRect.top + h,
                            executorSlotRect.right - h,
                            executorSlotRect.top + h + panelHeight * 0.09f),
                    GradientPanel.colorGray, GradientPanel.colorDarkGray,
                    "Executor", Color.rgb(225, 225, 225), 1.5f);
        }

        // Diplomat slot
        if (diplomatData != null) {
            diplomatButton = new GradientPanel(
                    renderer,
                    new RectF(diplomatSlotRect.left + h, diplomatSlotRect.top + h,
                            diplomatSlotRect.right - h,
                            diplomatSlotRect.top + h + panelHeight * 0.09f),
                    GradientPanel.colorBlue, GradientPanel.colorDarkBlue,
                    "Diplomat", Color.rgb(225, 225, 225), 1.5f);
        } else {
            diplomatButton = new GradientPanel(
                    renderer,
                    new RectF(diplomatSlotRect.left + h, diplomatSlotRect.top + h,
                            diplomatSlotRect.right - h,
                            diplomatSlotRect.top + h + panelHeight * 0.09f),
                    GradientPanel.colorGray, GradientPanel.colorDarkGray,
                    "Diplomat", Color.rgb(225, 225, 225), 1.5f);
        }

        // This preloads the icons that drawOfficerCard fetches through getIcon, and only for
        // occupied slots.
        if (officerData != null)
            renderer.loadLeaderIcon(officerData.getTypeId());
        if (executorData != null)
            renderer.loadLeaderIcon(executorData.getTypeId());
        if (diplomatData != null)
            renderer.loadLeaderIcon(diplomatData.getTypeId());
    }

    /**
     * Touch-down handler.
     *
     * <p>If a subscreen is active, all interaction is forwarded there first. Otherwise the
     * overview slots are tested for hits, followed by the bottom navigation bar.
     *
     * @param x touch x coordinate
     * @param y touch y coordinate
     */
    public void onTouch(float x, float y) {
        // While a subscreen is active, it receives every touch, and the overview slots and the nav
        // bar ignore it.
        if (activeAction != null) {
            activeAction.onTouch(x, y);
        } else {
            // Empty slots never react to a tap. Because of the else-if chain, at most one
            // subscreen starts per touch. The hit area is the whole slot rectangle, including its
            // button.
            if (officerData != null && HitTest.contains(officerSlotRect, x, y)) {
                startAction(officerData);
                gameState.playSound(210);
            } else if (executorData != null && HitTest.contains(executorSlotRect, x, y)) {
                startAction(executorData);
                gameState.playSound(210);
            } else if (diplomatData != null && HitTest.contains(diplomatSlotRect, x, y)) {
                startAction(diplomatData);
                gameState.playSound(210);
            }

            // This runs on every overview touch, including a touch that has just started a
            // subscreen.
            actionBar.handleTouch(x, y);
        }
    }

    /**
     * Draws the bottom navigation bar of the overview screen.
     */
    public void drawActionBar(Canvas canvas) {
        actionBar.draw(canvas);
    }

    @Override
    /**
     * Returns to the overview state after a leader subscreen closes.
     */
    public void onHide() {
        // Clearing the subscreen returns drawing and touch to the overview. The slots are re-read
        // because leaders may have changed while the subscreen was open.
        activeAction = null;
        layoutSlots();
    }

    /**
     * Draws either the overview slots or the currently active leader subscreen.
     *
     * @param canvas target canvas
     */
    public void draw(Canvas canvas) {
        if (activeAction != null) {
            activeAction.draw(canvas);
        } else {
            leaderHeader.draw(canvas);
            controlFooter.draw(canvas);

            // The borders are drawn before the buttons, so each button paints over the top edge of
            // its frame.
            PanelDrawer.drawBorderedPanel(canvas, officerSlotRect, Color.WHITE, 1);
            PanelDrawer.drawBorderedPanel(canvas, executorSlotRect, Color.WHITE, 1);
            PanelDrawer.drawBorderedPanel(canvas, diplomatSlotRect, Color.WHITE, 1);

            officerButton.draw(canvas);
            executorButton.draw(canvas);
            diplomatButton.draw(canvas);

            // Each text card fills the slot from below its button to the slot's bottom edge. The
            // cards are rebuilt on every frame.
            RectF officerTextCard = new RectF(officerSlotRect.left, officerButton.getBottom(), officerSlotRect.right,
                    officerSlotRect.bottom);
            RectF executorTextCard = new RectF(executorSlotRect.left, executorButton.getBottom(),
                    executorSlotRect.right, executorSlotRect.bottom);
            RectF diplomatTextCard = new RectF(diplomatSlotRect.left, diplomatButton.getBottom(),
                    diplomatSlotRect.right, diplomatSlotRect.bottom);

            drawOfficerCard(canvas, officerTextCard, officerData);
            drawOfficerCard(canvas, executorTextCard, executorData);
            drawOfficerCard(canvas, diplomatTextCard, diplomatData);
        }
    }

    /**
     * Draws the summary card for one occupied or empty leader slot.
     *
     * <p>Unoccupied slots show the text "empty". Occupied slots show:
     * <ul>
     *     <li>a centered icon for the leader type</li>
     *     <li>a progress bar for the leader</li>
     *     <li>current level</li>
     * </ul>
     *
     * @param canvas target canvas
     * @param rect slot card rectangle
     * @param leader leader occupying the slot, or {@code null} when empty
     */
    private void drawOfficerCard(Canvas canvas, RectF rect, Leader leader) {
        if (leader == null) {
            PanelDrawer.drawText(
                    canvas,
                    renderer.font,
                    "empty",
                    rect,
                    panelWidth / 50f,
                    Color.rgb(125, 125, 125),
                    2);
        } else {
            // The card contents are stacked as 7.5% top offset, 60% icon, 6.5% gap, 7.5% bar, 4.5%
            // spacing and 9% text, which is 95% of the card. For a card 200 tall, the icon spans
            // top+15 to top+135, the bar spans 148 to 163, and the text spans 172 to 190.
            float centralSpriteSize = rect.height() * 0.6f;
            float distastance = rect.height() * 0.065f;
            float progressHeight = rect.height() * 0.075f;
            float textSpacing = rect.height() * 0.045f;
            float textHeight = rect.height() * 0.09f;

            // The icon is square, with width equal to its height. The bar and the level text below
            // reuse the icon's horizontal span. The sprite and the bar are created anew on every
            // draw.
            new BitmapSprite(renderer, new RectF(
                    rect.centerX() - centralSpriteSize / 2f,
                    rect.top + rect.height() * 0.075f,
                    rect.centerX() + centralSpriteSize / 2f,
                    rect.top + rect.height() * 0.075f + centralSpriteSize),
                    renderer.getLeaderIcon(leader.getTypeId())).draw(canvas);

            // The progress value is multiplied by 100 before it reaches the bar, so 0.42 becomes
            // 42.
            new ProgressBar(
                    new RectF(
                            rect.centerX() - centralSpriteSize / 2f,
                            rect.top + rect.height() * 0.075f + centralSpriteSize + distastance,
                            rect.centerX() + centralSpriteSize / 2f,
                            rect.top + rect.height() * 0.075f + centralSpriteSize + distastance + progressHeight),
                    (float) (leader.getProgress() * 100.0),
                    Color.rgb(15, 125, 15),
                    Color.rgb(0, 0, 0)).draw(canvas);

            PanelDrawer.drawText(
                    canvas,
                    renderer.font,
                    "Level: " + leader.getLevel(),
                    new RectF(
                            rect.centerX() - centralSpriteSize / 2f,
                            rect.top + rect.height() * 0.075f + centralSpriteSize + distastance + progressHeight + textSpacing,
                            rect.centerX() + centralSpriteSize / 2f,
                            rect.top + rect.height() * 0.075f + centralSpriteSize + distastance + progressHeight + textSpacing + textHeight),
                    panelWidth / 50f,
                    Color.rgb(25, 225, 225),
                    2);
        }
    }

    /**
     * Frame update hook.
     *
     * <p>When a leader subscreen is active, only that subscreen is ticked. Otherwise the
     * navigation bar is ticked.
     */
    public void update() {
        // While a subscreen is active, only it is advanced each frame, and the nav bar does not
        // tick.
        if (activeAction != null)
            activeAction.onBack3();
        else {
            actionBar.tick();
        }
    }

    /**
     * @return {@code true} if a leader-specific subscreen is currently active
     */
    public boolean isActionActive() {
        return activeAction != null;
    }
}
