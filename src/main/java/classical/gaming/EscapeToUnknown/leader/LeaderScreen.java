/*
 * Shows one leader full screen: a header with its name, the portrait with role, experience bar and
 * level, three rows of skill cards and a special trait row, plus Exit and Dismiss buttons.
 * Drawing, touches and back handling each go to the first open overlay in a fixed order: skill
 * detail panel, trait info panel, confirm dialog, and only then the base screen. Dismiss opens
 * confirm dialog 12, and confirming it removes the leader and hides this screen through the
 * parent. onShow closes both panels, and onProgress opens the detail panel for one skill.
 */
package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public class LeaderScreen extends ScreenListener {
    protected GradientPanel headerLabel;
    protected GradientPanel footerLabel;
    protected RedTextTile exitButton;
    protected RedTextTile dismissButton;
    /**
     * Detail panel for one skill; while set, it takes all drawing and touches.
     */
    protected LeaderPanel skillDetailScreen;
    /**
     * Panel with the trait name and description; it is opened from the trait row.
     */
    protected InfoPanel levelUpPanel;
    private ConfirmDialog dialog;
    /**
     * SkillCard objects for all three rows, in the order major, advanced, basic, with
     * left-to-right order within each row.
     */
    protected ArrayList skillSlots = new ArrayList();
    protected ScreenListener parent;
    protected Assets theme;
    protected AudioController sound;
    protected GameState game;
    protected int screenHeight;
    protected int screenWidth;
    protected Paint paint;
    protected Leader leader;
    /**
     * The leader's own skill list as returned by getSkills, so it reflects later level changes.
     */
    protected ArrayList skills;
    protected RectF bounds;
    protected float padding;
    protected BitmapSprite portrait;
    protected RectF infoRect;
    protected RectF majorRect;
    protected RectF advancedRect;
    protected RectF basicRect;
    protected RectF traitRect;

    /**
     * Loads sounds, the leader icon and the icons of owned skills before building labels,
     * portrait, skill rows and buttons from the screen size.
     */
    public LeaderScreen(ScreenListener parent, Assets theme, AudioController sound, GameState game, int screenHeight, int screenWidth, int leaderType) {
        this.parent = parent;
        this.theme = theme;
        this.sound = sound;
        this.game = game;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        sound.loadItemSounds();
        this.theme.loadLeaderIcon(leaderType);
        this.leader = game.getLeaders().getLeader(leaderType);
        ArrayList skillTypes = new ArrayList();
        this.skills = this.leader.getSkills();

        for(int i = 0; i < this.skills.size(); ++i) {
            skillTypes.add(Integer.valueOf(((Skill)this.skills.get(i)).getType()));
        }

        theme.loadSkillIcons(skillTypes);
        // Labels must exist first because getContentRect reads the header bottom and the footer
        // top.
        this.createLabels();
        this.bounds = this.getContentRect();
        this.padding = this.bounds.width() * 0.05F;
        // The portrait is a square with a side of 45% of the content height, centred vertically
        // and shifted up by 4.5% of that height.
        float portraitSize = this.getContentRect().height() * 0.45F;
        this.portrait = new BitmapSprite(theme, new RectF(this.getContentRect().left + this.padding, this.getContentRect().centerY() - portraitSize / 2.0F - this.getContentRect().height() * 0.045F, this.getContentRect().left + this.padding + portraitSize, portraitSize / 2.0F + this.getContentRect().centerY() - this.getContentRect().height() * 0.045F), this.theme.getLeaderIcon(leaderType));
        this.infoRect = new RectF(this.portrait.getBounds().right + this.padding, this.getContentRect().top, this.getContentRect().right, this.getContentRect().bottom);
        // Rows stack from the top of the content area: a 7% margin, then 18.5% per row with 4%
        // gaps. The trait row ends at 0.07 + 4 × 0.185 + 3 × 0.04 = 0.93 of the content height.
        float margin = this.getContentRect().height() * 0.07F;
        float gap = this.getContentRect().height() * 0.04F;
        float rowHeight = this.getContentRect().height() * 0.185F;
        this.majorRect = new RectF(this.portrait.getBounds().right + this.padding, this.getContentRect().top + margin, this.getContentRect().right - margin, this.getContentRect().top + margin + rowHeight);
        this.layoutSkillSlots(this.leader.getSkillsOfCategory(3), this.majorRect, this.leader.getMaxMajor(), gap);
        this.advancedRect = new RectF(this.portrait.getBounds().right + this.padding, this.getContentRect().top + margin + rowHeight + gap, this.getContentRect().right - margin, this.getContentRect().top + margin + 2.0F * rowHeight + gap);
        this.layoutSkillSlots(this.leader.getSkillsOfCategory(2), this.advancedRect, this.leader.getMaxAdvanced(), gap);
        this.basicRect = new RectF(this.portrait.getBounds().right + this.padding, this.getContentRect().top + margin + 2.0F * rowHeight + 2.0F * gap, this.getContentRect().right - margin, this.getContentRect().top + margin + 3.0F * rowHeight + 2.0F * gap);
        this.layoutSkillSlots(this.leader.getSkillsOfCategory(1), this.basicRect, this.leader.getMaxBasic(), gap);
        this.traitRect = new RectF(this.portrait.getBounds().right + this.padding, this.getContentRect().top + margin + 3.0F * rowHeight + 3.0F * gap, this.getContentRect().right - margin, margin + this.getContentRect().top + rowHeight * 4.0F + gap * 3.0F);
        this.createButtons();
    }

    /**
     * Labels fill 7.5% to 44% of the row width, which stays left of the skill cards starting at
     * 47%.
     */
    private void drawSectionLabel(Canvas canvas, String text, RectF area) {
        PanelDrawer.drawText(canvas, this.theme.font, text, new RectF(area.left + area.width() * 0.075F, area.top, area.left + area.width() * 0.44F, area.bottom), (float)this.screenWidth / 35.0F, Color.rgb(225, 225, 225), 1);
    }

    // empty slots beyond the leader's skills get a card without a skill
    private void layoutSkillSlots(ArrayList categorySkills, RectF area, int slotCount, float gap) {
        // Cards are squares as tall as the row, capped at 7.25% of the screen width. Example: a
        // 100 px row on a 1280 px screen gives 92.8 px cards, and card i starts at left + 47% of
        // width + i × (gap + 92.8).
        float slotSize = area.height();
        if (slotSize > (float)this.screenWidth * 0.0725F) {
            slotSize = (float)this.screenWidth * 0.0725F;
        }

        float offset = area.width() * 0.47F;

        // One card is made per slot of the leader type, so the number of cards follows the slot
        // count, not the number of skills owned.
        for(int i = 0; i < slotCount; ++i) {
            if (i > categorySkills.size() - 1) {
                this.skillSlots.add(new SkillCard(this, this.theme, this.screenWidth, new RectF(area.left + offset + (float)i * gap + (float)i * slotSize, area.centerY() - 0.5F * slotSize, area.left + offset + (float)i * gap + (float)(i + 1) * slotSize, area.centerY() + 0.5F * slotSize), (Skill)null));
            } else {
                this.skillSlots.add(new SkillCard(this, this.theme, this.screenWidth, new RectF(area.left + offset + (float)i * gap + (float)i * slotSize, area.centerY() - 0.5F * slotSize, area.left + offset + (float)i * gap + (float)(i + 1) * slotSize, area.centerY() + 0.5F * slotSize), (Skill)categorySkills.get(i)));
            }
        }

    }

    private void drawSkillSections(Canvas canvas) {
        this.drawSectionLabel(canvas, "Major skills:", this.majorRect);
        this.drawSectionLabel(canvas, "Advanced skills:", this.advancedRect);
        this.drawSectionLabel(canvas, "Basic skills:", this.basicRect);
        this.drawSectionLabel(canvas, "Special trait:", this.traitRect);

        for(int i = 0; i < this.skillSlots.size(); ++i) {
            ((SkillCard)this.skillSlots.get(i)).draw(canvas);
        }

        // The trait name is placed at 47% of the row width so it lines up with the skill cards
        // above.
        PanelDrawer.drawText(canvas, this.theme.font, this.leader.getSkillName(), new RectF(this.traitRect.left + this.traitRect.width() * 0.47F, this.traitRect.top, this.traitRect.right, this.traitRect.bottom), (float)this.screenWidth / 35.0F, Color.rgb(25, 125, 225), 1);
        if (this.exitButton != null) {
            this.exitButton.draw(canvas);
        }

        if (this.dismissButton != null) {
            this.dismissButton.draw(canvas);
        }

    }

    /**
     * The panel is given the trait description and name of the leader type, so it shows the same
     * text for every leader of that type.
     */
    private void openLevelUpPanel() {
        this.sound.playSound(210);
        this.levelUpPanel = new InfoPanel(this.theme, this.sound, this, this.screenHeight, this.screenWidth, this.leader.getSkillDescription(), this.leader.getSkillName(), 0);
    }

    protected void createButtons() {
        // Exit sits at the bottom right and Dismiss at the bottom left, both over the footer band.
        this.exitButton = new RedTextTile(this, this.theme, this.sound, (int)((float)this.screenWidth * 0.995F - PanelDrawer.getPanelWidth()), (int)((float)this.screenHeight * 0.99F - PanelDrawer.getHeaderHeight()), "Exit");
        this.dismissButton = new RedTextTile(this, this.theme, this.sound, (int)((float)this.screenWidth * 0.005F), (int)((float)this.screenHeight * 0.99F - PanelDrawer.getHeaderHeight()), "Dismiss");
    }

    @Override
    public final void onShow() {
        // Overlays are cleared so the base screen shows when the screen is shown again.
        this.skillDetailScreen = null;
        this.levelUpPanel = null;
    }

    public void onTouch(float x, float y) {
        // Only the topmost overlay gets the touch. While a confirm dialog is open, the cards,
        // trait row and buttons do not react.
        if (this.skillDetailScreen != null) {
            this.skillDetailScreen.onTouch(x, y);
        } else if (this.levelUpPanel != null) {
            this.levelUpPanel.onTouch(x, y);
        } else if (this.dialog == null) {
            for(int i = 0; i < this.skillSlots.size(); ++i) {
                ((SkillCard)this.skillSlots.get(i)).handleTouch(x, y);
            }

            if (HitTest.contains(this.traitRect, x, y)) {
                this.openLevelUpPanel();
            }

            if (this.exitButton != null) {
                this.exitButton.handleTouch(x, y);
            }

            if (this.dismissButton != null) {
                this.dismissButton.handleTouch(x, y);
            }

            if (HitTest.contains(this.traitRect, x, y)) {
                this.openLevelUpPanel();
            }
        } else {
            this.dialog.handleTouch(x, y);
        }

    }

    @Override
    public final void onConfirm(int dialogId, boolean confirmed, int value) {
        // Only dialog 12, the dismiss confirmation, is handled here. The dialog is cleared whether
        // or not it was confirmed, which closes it in both cases.
        if (dialogId == 12) {
            if (confirmed) {
                // The leader is removed before the parent hides this screen.
                this.game.getLeaders().dismiss(this.leader, false);
                this.parent.onHide();
            }

            this.dialog = null;
        }

    }

    public void draw(Canvas canvas) {
        if (this.skillDetailScreen != null) {
            this.skillDetailScreen.draw(canvas);
        } else if (this.levelUpPanel != null) {
            this.levelUpPanel.draw(canvas);
        } else {
            float width = (float)this.screenWidth;
            float height = (float)this.screenHeight;
            // An opaque full-screen panel is drawn first so that nothing behind the screen shows
            // through.
            PanelDrawer.drawBlackPanel(canvas, new RectF(0.0F, 0.0F, width, height), 255);
            this.headerLabel.draw(canvas);
            this.footerLabel.draw(canvas);
            this.portrait.draw(canvas);
            float spacing = this.getContentRect().height() * 0.04F;
            PanelDrawer.drawText(canvas, this.theme.font, this.leader.getRoleName(), new RectF(this.portrait.getBounds().left, this.portrait.getBounds().top - spacing - this.getContentRect().height() * 0.08F, this.portrait.getBounds().right, this.portrait.getBounds().top - spacing), (float)this.screenWidth / 35.0F, Color.rgb(225, 225, 225), 2);
            RectF barRect = new RectF(this.portrait.getBounds().left, this.portrait.getBounds().bottom + spacing, this.portrait.getBounds().right, this.portrait.getBounds().bottom + spacing + this.getContentRect().height() * 0.055F);
            // getProgress gives 0.0 to 1.0, scaled here to a percentage for the bar.
            float progress = (float)(this.leader.getProgress() * 100.0D);
            int barColor = Color.rgb(15, 125, 15);
            int backColor = Color.rgb(0, 0, 0);
            (new ProgressBar(barRect, progress, barColor, backColor)).draw(canvas);
            PanelDrawer.drawText(canvas, this.theme.font, "Level: " + this.leader.getLevel(), new RectF(this.portrait.getBounds().left, this.portrait.getBounds().bottom + spacing * 2.0F + this.getContentRect().height() * 0.055F, this.portrait.getBounds().right, this.portrait.getBounds().bottom + spacing * 2.0F + this.getContentRect().height() * 0.055F + this.getContentRect().height() * 0.055F), (float)this.screenWidth / 35.0F, Color.rgb(25, 225, 225), 2);
            this.drawSkillSections(canvas);
            // The dialog is drawn last so it appears on top of the screen.
            if (this.dialog != null) {
                this.dialog.draw(canvas);
            }
        }

    }

    @Override
    public void onButtonPressed(String label) {
        // Labels are matched against the button captions given in createButtons, so renaming a
        // caption requires changing the matching string here.
        if (label.equals("Exit")) {
            this.parent.onHide();
        } else if (label.equals("Dismiss")) {
            this.dialog = new ConfirmDialog(this.theme, this.sound, this, this.screenHeight, this.screenWidth, 12, "Are you sure that you want to dismiss following leader: " + this.leader.getFullName() + "?", -1);
        }

    }

    protected void createLabels() {
        this.headerLabel = new GradientPanel(this.theme, new RectF(0.0F, 0.0F, (float)this.screenWidth, (float)this.screenHeight * 0.14F), GradientPanel.colorNavy, GradientPanel.colorDeepNavy, this.leader.getFullName(), Color.rgb(225, 225, 225));
        this.footerLabel = new GradientPanel(this.theme, new RectF(0.0F, (float)this.screenHeight - (float)this.screenHeight * 0.14F, (float)this.screenWidth, (float)this.screenHeight), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
    }

    @Override
    public final void onProgress(int skillId) {
        this.sound.playSound(210);
        Skill skill = this.leader.getSkill(skillId);
        this.skillDetailScreen = new LeaderPanel(this.theme, this.sound, this, this.screenHeight, this.screenWidth, skill, skill.getColor());
    }

    /**
     * A new rectangle is made on each call, covering the full width between the header bottom and
     * the footer top.
     */
    protected RectF getContentRect() {
        return new RectF(0.0F, this.headerLabel.getBottom(), (float)this.screenWidth, this.footerLabel.getTop());
    }

    /**
     * Forwards to the first open overlay in the same order as drawing and touches; the buttons are
     * updated only when no overlay or dialog is open.
     */
    public void onBack3() {
        if (this.skillDetailScreen != null) {
            this.skillDetailScreen.release();
        } else if (this.levelUpPanel != null) {
            this.levelUpPanel.release();
        } else if (this.dialog != null) {
            this.dialog.update();
        } else {
            if (this.dismissButton != null) {
                this.dismissButton.update();
            }

            if (this.exitButton != null) {
                this.exitButton.update();
            }
        }

    }

    /**
     * dismissButton is always set by createButtons in the constructor, so it is not null here.
     */
    public final void updateDismiss() {
        this.dismissButton.disable();
    }
}
