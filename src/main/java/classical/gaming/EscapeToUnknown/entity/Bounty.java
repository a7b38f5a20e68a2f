/*
 * Models a bounty whose value starts from a tier-based random roll plus a level-based base, grows
 * toward a level-based cap and can be cut by decay. It saves as four numbers joined by ";77#" and
 * is rebuilt from that text in the same order, and only the generating constructor stores the
 * picker.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class Bounty {
   private RandomPicker random;
   private int level;
   private int tier;
   private int value;
   private int max;

   public Bounty(int level, int tier, RandomPicker random) {
      this.random = random;
      this.level = level;
      this.tier = tier;
      int maxBonus = 0;
      int roll = 0;
      // Tiers 1 to 3 pick the roll range and the extra cap; any other tier leaves both at 0.
      if (this.tier == 1) {
         roll = this.random.nextIntInRange(0, 200000);
      } else if (this.tier == 2) {
         roll = this.random.nextIntInRange(250000, 600000);
         maxBonus = 2000000;
      } else if (this.tier == 3) {
         roll = this.random.nextIntInRange(700000, 1500000);
         maxBonus = 5000000;
      }

      // Example: level 3, tier 1 gives 300000 + 100000 + 200000 = 600000 plus the roll, and the
      // cap is 0 + 1000000 + 4 * 3 * 200000 = 3400000.
      this.value = roll + (this.level * 100000 + 100000 + (this.level / 2 + 1) * 100000);
      this.max = maxBonus + (1000000 + (this.level + 1) * (this.level / 2 + 2) * 200000);
   }

   public Bounty(String data) {
      String[] parts;
      this.level = Integer.parseInt((parts = data.split(";77#"))[0]);
      this.tier = Integer.parseInt(parts[1]);
      this.value = Integer.parseInt(parts[2]);
      this.max = Integer.parseInt(parts[3]);
   }

   public final String serialize() {
      TextBuffer buffer;
      (buffer = new TextBuffer()).append(this.level);
      buffer.append(";77#");
      buffer.append(this.tier);
      buffer.append(";77#");
      buffer.append(this.value);
      buffer.append(";77#");
      buffer.append(this.max);
      return buffer.getText();
   }

   // Grows the value by the given factor, never beyond the maximum.
   public final void applyGrowth(double factor) {
      // Example: value 600000 and factor 2 add (900 + 500) * 2 = 2800; the cast drops any
      // fraction.
      this.value = (int)(((double)this.value * 0.0015 + 500.0) * factor) + this.value;
      if (this.value > this.max) {
         this.value = this.max;
      }

   }

   public final int getValue() {
      return this.value;
   }

   public final int getMax() {
      return this.max;
   }

   public final void decay() {
      // Keeps 70 percent, truncated, so 1001 becomes 700.
      this.value = (int)((double)this.value * 0.7);
   }
}
