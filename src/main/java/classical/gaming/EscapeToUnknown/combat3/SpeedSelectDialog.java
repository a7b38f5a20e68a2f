/*
 * Shows a list menu of four combat animation speeds, preselects the speed held in the game
 * settings, and adds a checkbox with a caption to the footer. Presses, drawing and updates go to
 * the ListMenu base first and then to the footer widgets. A tap on button 1 flips the checkbox.
 * When an entry is chosen while the checkbox is ticked, its index is saved as the default combat
 * speed and a confirmation message appears.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.HighlightPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

public final class SpeedSelectDialog extends ListMenu {
   /**
    * Labels and values are parallel arrays: the entry at index i shows SPEED_LABELS[i] and carries
    * SPEED_VALUES[i], which equals i, so a list index can be stored directly as a speed.
    */
   private static final String[] SPEED_LABELS;
   private static final Integer[] SPEED_VALUES;
   private GameState host;
   private HighlightPanel defaultToggle;
   private AnimatedText defaultSpeedButton;

   public SpeedSelectDialog(GameState state, ScreenListener listener,
                            Assets assets, AudioController audio, int width, int height) {
      super(listener,
            assets,
            audio,
            width,
            height,
            "Select animation speed:",
            HitTest.toList(SPEED_LABELS),
            null,
            null,
            null,
            HitTest.toList(SPEED_VALUES),
            1);
      this.host = state;
      // The stored combat speed is used as a list index, so it must lie in 0..3 to select an
      // entry.
      this.setSelectedIndex(this.host.getSettings().getCombatSpeed());
      this.activate();
      // The checkbox is half the footer height, and the margin centres it vertically. With a
      // footer 40 high, the box is 20, the margin is 10, and the caption starts 60 from the
      // footer's left edge.
      float boxSize = (this.footerLabel.getBottom() - this.footerLabel.getTop()) * 0.5F;
      float boxMargin = (this.footerLabel.getBottom() - this.footerLabel.getTop() - boxSize) / 2.0F;
      float labelOffset = (this.footerLabel.getBottom() - this.footerLabel.getTop()) * 1.5F;
      // Checkbox in the footer, followed by its caption
      this.defaultToggle = new HighlightPanel(
              this,
              new RectF(this.footerLabel.getLeft() + boxMargin,
                      this.footerLabel.getTop() + boxMargin,
                      this.footerLabel.getLeft() + boxMargin + boxSize,
                      this.footerLabel.getTop() + boxMargin + boxSize),
              HighlightPanel.COLOR_DARK,
              HighlightPanel.COLOR_BRIGHT,
              1,
              false);
      // The caption box starts at the label offset, spans half the dialog width and shares the
      // checkbox's top and bottom edges.
      this.defaultSpeedButton = new AnimatedText(
              assets,
              0.25,
              new RectF(this.footerLabel.getLeft() + labelOffset,
                      this.footerLabel.getTop() + boxMargin,
                      this.footerLabel.getLeft() + labelOffset + width * 0.5F,
                      boxSize + (boxMargin + this.footerLabel.getTop())),
              "Set as default speed.",
              Color.rgb(225, 225, 225));
      this.defaultSpeedButton.alignLeft();
   }

   @Override
   public final void onPress(float x, float y) {
      super.onPress(x, y);
      // The checkbox gets every press after the base menu has handled it.
      this.defaultToggle.handleTouch(x, y);
   }

   @Override
   public final void draw(Canvas canvas) {
      super.draw(canvas);
      this.defaultToggle.draw(canvas);
      this.defaultSpeedButton.draw(canvas);
   }

   @Override
   public final void update() {
      super.update();
      this.defaultSpeedButton.update();
   }

   @Override
   public final void onTap(int buttonIndex) {
      // Button 1 toggles the "set as default" checkbox
      if (buttonIndex == 1) {
         if (!this.defaultToggle.isSelected()) {
            this.defaultToggle.select();
         } else {
            this.defaultToggle.deselect();
         }
      }
   }

   @Override
   public final void onItemSelected(int index) {
      // The base class handles the choice first. The index is saved only while the checkbox is
      // ticked, which works because each speed value equals its index.
      super.onItemSelected(index);
      if (this.defaultToggle.isSelected()) {
         this.host.getSettings().setCombatSpeed(index);
         this.host.showMessage(
                 "New default combat speed set!",
                 TimedMessage.COLOR_GREEN,
                 TimedMessage.DISPLAY_MS_MEDIUM,
                 false);
      }
   }

   static {
      SPEED_LABELS = new String[]{"slow", "normal", "fast", "fastest"};
      SPEED_VALUES = new Integer[]{0, 1, 2, 3};
   }
}
