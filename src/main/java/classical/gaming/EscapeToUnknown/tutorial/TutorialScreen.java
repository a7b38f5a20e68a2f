/*
 * Holds the done flags of 25 tutorial steps with ids 1 to 25, builds the popup that shows a step,
 * and saves the flags as text. triggerStep opens a step on its own when the auto-tutorial setting
 * allows, the step is not done and the game view is free, then marks it done. showTutorial lays
 * out the popup in proportion to the screen size. The popup reports back through closePopup and
 * setDoNotOpenAutomatically, and closing step 1 leads on to step 2.
 */
package classical.gaming.EscapeToUnknown.tutorial;

import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class TutorialScreen extends ScreenListener {
   private TutorialPopup popup;
   /**
    * Raw list of TutorialStep objects, cast on each read; findStep returns the first one whose id
    * matches.
    */
   private ArrayList steps = new ArrayList();
   private Assets assets;
   private AudioController audio;
   private GameState game;
   private int width;
   private int height;

   public TutorialScreen(Assets assets, AudioController audio, GameState game, int height, int width) {
      this.assets = assets;
      this.audio = audio;
      this.game = game;
      this.width = width;
      this.height = height;
      this.steps.add(new TutorialStep(1));
      this.steps.add(new TutorialStep(2));
      this.steps.add(new TutorialStep(3));
      this.steps.add(new TutorialStep(4));
      this.steps.add(new TutorialStep(5));
      this.steps.add(new TutorialStep(6));
      this.steps.add(new TutorialStep(7));
      this.steps.add(new TutorialStep(8));
      this.steps.add(new TutorialStep(9));
      this.steps.add(new TutorialStep(10));
      this.steps.add(new TutorialStep(11));
      this.steps.add(new TutorialStep(12));
      this.steps.add(new TutorialStep(13));
      this.steps.add(new TutorialStep(14));
      this.steps.add(new TutorialStep(15));
      this.steps.add(new TutorialStep(16));
      this.steps.add(new TutorialStep(17));
      this.steps.add(new TutorialStep(18));
      this.steps.add(new TutorialStep(19));
      this.steps.add(new TutorialStep(20));
      this.steps.add(new TutorialStep(21));
      this.steps.add(new TutorialStep(22));
      this.steps.add(new TutorialStep(23));
      this.steps.add(new TutorialStep(24));
      this.steps.add(new TutorialStep(25));
   }

   // Saved data: "id;79#done" entries joined with ";78#".
   public TutorialScreen(Assets assets, AudioController audio, GameState game, int height, int width, String data) {
      // Data that is null or equals "PLACEHOLDER" leaves every step not done. Entries marked
      // false, or with ids not in the list, change nothing; an entry with no ";79#" part throws
      // ArrayIndexOutOfBoundsException.
      this(assets, audio, game, height, width);
      if(data != null && !data.equals("PLACEHOLDER")) {
         String[] entries = data.split(";78#");

         for(int entryIndex = 0; entryIndex < entries.length; ++entryIndex) {
            String[] fields = entries[entryIndex].split(";79#");
            int stepId = Integer.parseInt(fields[0]);
            if(Boolean.parseBoolean(fields[1])) {
               for(int stepIndex = 0; stepIndex < this.steps.size(); ++stepIndex) {
                  if(((TutorialStep) this.steps.get(stepIndex)).getStep() == stepId) {
                     ((TutorialStep) this.steps.get(stepIndex)).markDone();
                  }
               }
            }
         }
      }

   }

   /**
    * Linear search that returns null when no step has the id. showTutorial uses the result without
    * checking, so its id must be one of 1 to 25.
    */
   private TutorialStep findStep(int stepId) {
      int index = 0;

      while(true) {
         if(index < this.steps.size()) {
            if(((TutorialStep) this.steps.get(index)).getStep() != stepId) {
               ++index;
               continue;
            }

            TutorialStep step = (TutorialStep) this.steps.get(index);
            return step;
         }

         return null;
      }
   }

   public final void showTutorial(int stepId, boolean openedManually, boolean finishNow) {
      // The small frame spans 10% to 55% of the width and 65% to 88% of the height; the large
      // frame leaves a 5% border on every side.
      RectF smallFrame = new RectF(this.width * 0.1F, this.height * 0.65F, this.width * 0.55F, this.height * 0.88F);
      RectF largeFrame = new RectF(this.width * 0.05F, this.height * 0.05F, this.width * 0.95F, this.height * 0.95F);
      this.popup = new TutorialPopup(this, this.assets, this.audio, this.game, this.height, this.width, smallFrame, largeFrame, this.findStep(stepId));
      // This must run before addBitmap, which reads assets.tutorialHeadLarge.
      this.assets.loadTutorialHeadLarge();
      float margin = this.height * 0.01F;
      // A square whose side is the small frame's height minus two margins: at height 1000 the
      // margin is 10 and the frame is 230 tall, which gives a 210 by 210 image.
      RectF smallImage = new RectF(smallFrame.left + margin, smallFrame.top + margin, smallFrame.left + (smallFrame.height() - 2.0F * margin) + margin, smallFrame.bottom - margin);
      // The large image's side is 15% of the large frame's height, e.g. 135 for a frame 900 tall.
      RectF largeImage = new RectF(largeFrame.left + margin, largeFrame.top + margin, largeFrame.left + (largeFrame.bottom - largeFrame.top) * 0.15F + margin, largeFrame.top + margin + (largeFrame.bottom - largeFrame.top) * 0.15F);
      this.popup.addBitmap(smallImage, largeImage, this.assets.tutorialHeadLarge);
      String title = this.findStep(stepId).getTitle();
      RectF smallTitle = new RectF(smallImage.right + margin, smallImage.top, smallFrame.right - margin, smallFrame.top + (smallFrame.bottom - smallFrame.top) * 0.3F);
      RectF largeTitle = new RectF(largeImage.right + margin, largeImage.top, largeFrame.right - margin, largeImage.top + (largeFrame.bottom - largeFrame.top) * 0.15F);
      this.popup.addTitle(smallTitle, largeTitle, title, Color.rgb(225, 225, 225), Color.rgb(25, 25, 175), Color.rgb(10, 10, 100));
      this.assets.loadButtonIcon(18);
      this.assets.loadButtonIcon(17);
      // Both buttons are squares one row high, set on either side of the small title's horizontal
      // centre with a gap of four margins, two margins above the small frame's bottom; ids 18 and
      // 17 match TutorialPopup.onEvent.
      RectF leftButton = new RectF(smallTitle.left + (smallTitle.right - smallTitle.left) * 0.5F - PanelDrawer.getRowHeight() - 2.0F * margin, smallFrame.bottom - 2.0F * margin - PanelDrawer.getRowHeight(), smallTitle.left + (smallTitle.right - smallTitle.left) * 0.5F - 2.0F * margin, smallFrame.bottom - 2.0F * margin);
      RectF closeButton = new RectF(smallTitle.left + (smallTitle.right - smallTitle.left) * 0.5F + 2.0F * margin, smallFrame.bottom - 2.0F * margin - PanelDrawer.getRowHeight(), smallTitle.left + (smallTitle.right - smallTitle.left) * 0.5F + PanelDrawer.getRowHeight() + 2.0F * margin, smallFrame.bottom - 2.0F * margin);
      this.popup.addEffect(true, false, leftButton, 18, false);
      this.popup.addEffect(true, false, closeButton, 17, true);
      // The opt-out checkbox appears only when the popup opens automatically; its changes reach
      // setDoNotOpenAutomatically through TutorialPopup.onChange.
      if(!openedManually) {
         float padding = this.height * 0.024F;
         float size = this.height * 0.09F;
         RectF toggle = new RectF(largeFrame.left + padding, largeFrame.bottom - padding - size, largeFrame.left + padding + size, largeFrame.bottom - padding);
         this.popup.addToggle(toggle);
         RectF toggleLabel = new RectF(toggle.right + padding, toggle.top, toggle.right + padding + this.width * 0.5F, toggle.bottom);
         this.popup.addProgress(toggleLabel, toggleLabel, "Do not open tutorials automatically.", Color.rgb(225, 225, 225));
      }

      float cornerPadding = this.height * 0.015F;
      // A second close button, also id 17, sits in the large frame's bottom-right corner, inset by
      // 1.5% of the height.
      RectF cornerCloseButton = new RectF(largeFrame.right - cornerPadding - PanelDrawer.getRowHeight(), largeFrame.bottom - cornerPadding - PanelDrawer.getRowHeight(), largeFrame.right - cornerPadding, largeFrame.bottom - cornerPadding);
      this.popup.addEffect(false, true, cornerCloseButton, 17, true);
      float textPadding = this.height * 0.04F;
      String description = this.findStep(stepId).getDescription();
      // The text fills the large frame below the title, inset by twice the text padding on the
      // left and right.
      RectF textArea = new RectF(largeFrame.left + 2.0F * textPadding, largeTitle.bottom + textPadding, largeFrame.right - 2.0F * textPadding, largeFrame.bottom);
      this.popup.addText(textArea, textArea, description);
      if(finishNow) {
         this.popup.finish();
      }

   }

   /**
    * Keeps the stored setting and the settings toggle in step; the flag is inverted, so true turns
    * automatic tutorials off.
    */
   public final void setDoNotOpenAutomatically(boolean doNotOpen) {
      if(doNotOpen) {
         this.game.getSettings().setAutoTutorialEnabled(false);
         this.game.getSettings().findAutoTutorialToggle().deselect();
      } else {
         this.game.getSettings().setAutoTutorialEnabled(true);
         this.game.getSettings().findAutoTutorialToggle().select();
      }

   }

   // Opens a step automatically the first time it is reached.
   public final void triggerStep(int stepId) {
      if(this.game.getSettings().isShowAutoTutorial()) {
         boolean done = false;
         int index = 0;

         while(true) {
            if(index < this.steps.size()) {
               if(((TutorialStep) this.steps.get(index)).getStep() != stepId) {
                  ++index;
                  continue;
               }

               done = ((TutorialStep) this.steps.get(index)).isDone();
            }

            // The step is marked done only after it is shown, so a call blocked by a dialog or
            // made outside the game view leaves it open for a later call.
            if(!done && !this.game.isBlockingDialogShown() && this.game.isInGameView()) {
               this.showTutorial(stepId, false, false);
               this.findStep(stepId).markDone();
            }
            break;
         }
      }

   }

   /**
    * Writes each step as id, ";79#" and its done flag, with ";78#" only between entries, in list
    * order, which is the form the string constructor reads back.
    */
   public final String serialize() {
      TextBuffer buffer = new TextBuffer();

      for(int index = 0; index < this.steps.size(); ++index) {
         buffer.append(((TutorialStep) this.steps.get(index)).getStep());
         buffer.append(";79#");
         buffer.append(Boolean.valueOf(((TutorialStep) this.steps.get(index)).isDone()));
         if(index < this.steps.size() - 1) {
            buffer.append(";78#");
         }
      }

      return buffer.getText();
   }

   public final TutorialPopup getPopup() {
      return this.popup;
   }

   // Closing the first tutorial opens the second one.
   public final void closePopup() {
      // The id is read before the popup reference is dropped, so the popup must not be null here;
      // afterwards getPopup returns null.
      int stepId = this.popup.getStepId();
      this.popup = null;
      if(stepId == 1) {
         // This still goes through triggerStep's setting, done and view checks.
         this.triggerStep(2);
      }

   }
}
