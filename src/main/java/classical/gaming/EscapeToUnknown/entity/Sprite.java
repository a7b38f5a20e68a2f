/*
 * Picks a value near a given level, capped at 10 and widened by one for variant 51, and saves only
 * that value.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class Sprite {
   private RandomPicker random;
   private int level;
   private int variant;
   private int value;

   public Sprite(int level, RandomPicker random, int variant) {
      this.random = random;
      this.level = level;
      this.variant = variant;
      int lower = this.level - 1;
      // Example: level 5, an extra roll of 1 and variant 51 give bounds 4 and 7.
      int upper = this.level + this.random.nextIntInRange(0, 1);
      if (!(lower > 0)) {
         lower = 1;
      }

      if (this.variant == 51 && upper < 10) {
         lower += 0;
         ++upper;
      }

      // Both bounds are capped at 10.
      if (lower > 10) {
         lower = 10;
      }

      if (upper > 10) {
         upper = 10;
      }

      this.value = this.random.nextIntInRange(lower, upper);
   }

   public Sprite(RandomPicker random, String data) {
      this.random = random;
      String[] parts = data.split(";10#");
      // Only the value is restored, so level and variant stay 0; serialize writes the value alone,
      // with no separator.
      this.value = Integer.parseInt(parts[0]);
   }

   public final String serialize() {
      TextBuffer buffer;
      (buffer = new TextBuffer()).append(this.value);
      return buffer.getText();
   }

   public final int getValue() {
      return this.value;
   }
}
