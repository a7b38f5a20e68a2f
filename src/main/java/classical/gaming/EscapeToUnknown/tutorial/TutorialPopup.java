/*
 * A popup panel for one tutorial step that sends its button and checkbox input back to the
 * TutorialScreen that built it: button 18 runs the inherited start(), and button 17 asks the
 * screen to close the popup.
 */
package classical.gaming.EscapeToUnknown.tutorial;

import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.panel.PanelGroup;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class TutorialPopup extends PanelGroup {
   private TutorialScreen screen;
   private TutorialStep step;

   public TutorialPopup(TutorialScreen screen, Assets assets, AudioController audio, GameState game, int height, int width, RectF smallFrame, RectF largeFrame, TutorialStep step) {
      super(screen, assets, audio, game, height, width, smallFrame, largeFrame);
      this.screen = screen;
      this.step = step;
   }

   @Override
   public final void onEvent(int buttonId) {
      if(buttonId == 18) {
         this.start();
      } else if(buttonId == 17) {
         this.screen.closePopup();
      }

   }

   @Override
   public final void onChange(boolean checked) {
      this.screen.setDoNotOpenAutomatically(checked);
   }

   // Consumes every touch while the popup is shown.
   @Override
   public final boolean hitTest(float x, float y) {
      // The parent hit test still runs so that its controls can react, but its result is ignored.
      super.hitTest(x, y);
      return true;
   }

   /**
    * Needs a non-null step; TutorialScreen.closePopup reads this id before dropping the popup.
    */
   public final int getStepId() {
      return this.step.getStep();
   }
}
