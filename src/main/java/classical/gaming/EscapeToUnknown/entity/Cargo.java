/*
 * Creates a stack of cargo whose amount is a tier-based random roll scaled up by six of its
 * attributes, and saves or restores all ten fields as text joined by ";11#". The parsing
 * constructor reads the fields in the same order serialize writes them and takes the saved amount
 * as is, with no new roll.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class Cargo {
   private RandomPicker random;
   private int quality;
   private int tier;
   private int weight;
   private int volume;
   private int fragility;
   private int value;
   private int rarity;
   private int stability;
   private int condition;
   private int amount;

   public Cargo(int quality, int tier, int weight, int volume, int fragility, int value, int rarity, int stability, int condition, RandomPicker random) {
      this.random = random;
      this.quality = quality;
      this.tier = tier;
      this.weight = weight;
      this.volume = volume;
      this.fragility = fragility;
      this.value = value;
      this.rarity = rarity;
      this.stability = stability;
      this.condition = condition;
      this.amount = 0;
      // Only quality, weight, volume, fragility, value and rarity feed the multiplier; a sum of 10
      // gives 1.5, and a negative sum shrinks the amount.
      double multiplier = 1.0 + (double)(this.quality + this.weight + this.volume + this.fragility + this.value + this.rarity) / 20.0;
      // Each tier has its own roll range and all tiers above 10 share one; a tier below 1 keeps
      // the amount at 0.
      if (this.tier == 1) {
         this.amount = this.random.nextIntInRange(1, 10);
      } else if (this.tier == 2) {
         this.amount = this.random.nextIntInRange(5, 15);
      } else if (this.tier == 3) {
         this.amount = this.random.nextIntInRange(10, 20);
      } else if (this.tier == 4) {
         this.amount = this.random.nextIntInRange(15, 30);
      } else if (this.tier == 4) {
         this.amount = this.random.nextIntInRange(25, 40);
      } else if (this.tier == 5) {
         this.amount = this.random.nextIntInRange(30, 60);
      } else if (this.tier == 6) {
         this.amount = this.random.nextIntInRange(40, 75);
      } else if (this.tier == 7) {
         this.amount = this.random.nextIntInRange(50, 100);
      } else if (this.tier == 8) {
         this.amount = this.random.nextIntInRange(75, 125);
      } else if (this.tier == 9) {
         this.amount = this.random.nextIntInRange(125, 250);
      } else if (this.tier == 10) {
         this.amount = this.random.nextIntInRange(150, 250);
      } else if (this.tier > 10) {
         this.amount = this.random.nextIntInRange(200, 400);
      }

      // Example: multiplier 1.5 and a tier 3 roll of 13 give 19.5, cast down to 19.
      this.amount = (int)(multiplier * (double)this.amount);
   }

   public Cargo(RandomPicker random, String data) {
      this.random = random;
      // Needs at least ten parts; a shorter string throws ArrayIndexOutOfBoundsException and a
      // part that is not a number throws NumberFormatException.
      String[] parts = data.split(";11#");
      this.quality = Integer.parseInt(parts[0]);
      this.tier = Integer.parseInt(parts[1]);
      this.weight = Integer.parseInt(parts[2]);
      this.volume = Integer.parseInt(parts[3]);
      this.fragility = Integer.parseInt(parts[4]);
      this.value = Integer.parseInt(parts[5]);
      this.rarity = Integer.parseInt(parts[6]);
      this.stability = Integer.parseInt(parts[7]);
      this.condition = Integer.parseInt(parts[8]);
      this.amount = Integer.parseInt(parts[9]);
   }

   public final String serialize() {
      TextBuffer buffer;
      (buffer = new TextBuffer()).append(this.quality);
      buffer.append(";11#");
      buffer.append(this.tier);
      buffer.append(";11#");
      buffer.append(this.weight);
      buffer.append(";11#");
      buffer.append(this.volume);
      buffer.append(";11#");
      buffer.append(this.fragility);
      buffer.append(";11#");
      buffer.append(this.value);
      buffer.append(";11#");
      buffer.append(this.rarity);
      buffer.append(";11#");
      buffer.append(this.stability);
      buffer.append(";11#");
      buffer.append(this.condition);
      buffer.append(";11#");
      buffer.append(this.amount);
      return buffer.getText();
   }

   public final int getAmount() {
      return this.amount;
   }
}
