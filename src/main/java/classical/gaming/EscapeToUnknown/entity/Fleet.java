/*
 * Generates a fleet's resource stacks from its level, size, five equipment stats and stance, or
 * rebuilds the fleet and its stacks from saved text. The generating constructor sets the stats
 * before calling initMembers, which draws a member count from bounds derived from level and size
 * and fills the list through spawnCharacter, a loop that keeps trying kinds until one is picked.
 * getResources and getRoster hand out the same live list that getTotalHealth sums and serialize
 * writes, so changes made through either getter are saved. rank is stored and saved but plays no
 * part in generation.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

/**
 * Holds a fleet's stats and its list of Character members. The saved form is the nine stats joined
 * by ";6#", then ";7#", then the members joined by ";5#". When there are no members,
 * SaveSlots.EMPTY_TEXT is written instead.
 */
public final class Fleet {
   private RandomPicker random;
   private Assets assets;
   private int level;
   private int size;
   private int armor;
   private int shield;
   private int weapon;
   private int engine;
   private int hull;
   private int stance;
   private int rank;
   private ArrayList members;

   public Fleet(Assets assets, int level, int size, int armor, int shield, int weapon, int engine, int hull, int stance, int rank, RandomPicker random) {
      this.random = random;
      this.assets = assets;
      this.level = level;
      this.size = size;
      this.armor = armor;
      this.shield = shield;
      this.weapon = weapon;
      this.engine = engine;
      this.hull = hull;
      this.stance = stance;
      this.rank = rank;
      // initMembers reads level, size and the random picker, so every assignment above must come
      // first.
      this.initMembers();
   }

   public Fleet(Assets assets, RandomPicker random, String data) {
      this.random = random;
      this.assets = assets;
      // Section 0 holds the nine stats and section 1 the members; text without ";7#" has no
      // section 1 and throws.
      String[] sections = data.split(";7#");
      String[] stats = sections[0].split(";6#");
      this.level = Integer.parseInt(stats[0]);
      this.size = Integer.parseInt(stats[1]);
      this.armor = Integer.parseInt(stats[2]);
      this.shield = Integer.parseInt(stats[3]);
      this.weapon = Integer.parseInt(stats[4]);
      this.engine = Integer.parseInt(stats[5]);
      this.hull = Integer.parseInt(stats[6]);
      this.stance = Integer.parseInt(stats[7]);
      this.rank = Integer.parseInt(stats[8]);
      this.members = new ArrayList();
      String[] entries = sections[1].split(";5#");
      // Only the first entry is compared, matching serialize, which writes the empty marker alone
      // when the list is null or empty.
      if (!entries[0].equals(SaveSlots.EMPTY_TEXT)) {
         for(int index = 0; index < entries.length; ++index) {
            Character member = new Character(assets, entries[index]);
            this.members.add(member);
         }
      }

   }

   private void initMembers() {
      int lower = 3;
      this.members = new ArrayList();
      int upper;
      // Example: level 6 and size 4 give lower 6/3 + 2 + 4/4 = 5 and upper 6/2 + 3 + 4/3 = 7, so
      // the count is drawn between 5 and 7.
      int base = this.level / 3 + 2;
      int lowerCandidate = this.size / 4 + base;
      int upperCandidate = this.level / 2 + 3 + this.size / 3;
      // The lower bound is at least 3 and both bounds are capped at 9; for non-negative level and
      // size the upper candidate is never below the lower one.
      if (lowerCandidate >= 3) {
         lower = lowerCandidate;
      }

      int min;
      if (lower > 9) {
         min = 9;
      } else {
         min = lower;
      }

      if (upperCandidate > 9) {
         upper = 9;
      } else {
         upper = upperCandidate;
      }

      int memberCount = this.random.nextIntInRange(min, upper);

      for(int index = 0; index < memberCount; ++index) {
         Character member = this.spawnCharacter();
         this.members.add(member);
      }

   }

   // Tries the kinds from 8 down to 1, each with its own chance, until one is picked.
   private Character spawnCharacter() {
      while(true) {
         // Scales grow with the squares of level and size and are rebuilt on every pass; level 2
         // and size 2 give 1.2 for amount and 1.4 for health.
         double amountScale = 1.0 + (double)(this.level * this.level) / 40.0;
         amountScale += (double)(this.size * this.size) / 40.0;
         double healthScale = 1.0 + (double)(this.level * this.level) / 20.0;
         healthScale += (double)(this.size * this.size) / 20.0;

         int chance;
         // Each roll above 50 boosts both scales and opens the next roll, so at most four boosts
         // stack; all four multiply amount by 4.125 and health by 125.
         if (this.random.nextIntInRange(0, 100) > 50) {
            amountScale *= 1.1;
            healthScale *= 1.25;
            if (this.random.nextIntInRange(0, 100) > 50) {
               amountScale *= 1.25;
               healthScale *= 2.0;
               if (this.random.nextIntInRange(0, 100) > 50) {
                  amountScale *= 1.5;
                  healthScale *= 5.0;
                  if (this.random.nextIntInRange(0, 100) > 50) {
                     amountScale *= 2.0;
                     healthScale *= 10.0;
                  }
               }
            }
         }

         // Every kind shares the base level/3 + size + armor/3 + shield/3 + weapon/3 + engine/3 +
         // hull/3 and adds its own offset, from -6 for kind 8 up to +15 for kind 1, plus a bonus
         // for some stances.
         chance = this.level / 3 - 6 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 5) {
            chance += 5;
         }

         if (this.stance == 1) {
            ++chance;
         }

         if (this.stance == 2) {
            chance += 2;
         }

         // A kind is picked when its chance is above 1 and a roll drawn with bounds 1 and 100
         // falls below it; a failed check moves on to the next kind, whose offset is higher.
         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            // Amount and health are a base roll times 2.5 or 0.4, scaled and truncated, then
            // rounded by Character to two leading digits.
            return new Character(this.assets, 8, (int)(amountScale * (double)(this.random.nextIntInRange(15, 25) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(800, 2500) * 0.4)));
         }

         chance = this.level / 3 - 4 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 5) {
            chance += 5;
         }

         if (this.stance == 3) {
            chance += 4;
         }

         if (this.stance == 2) {
            chance += 3;
         }

         if (this.stance == 4) {
            chance += 2;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            return new Character(this.assets, 7, (int)(amountScale * (double)(this.random.nextIntInRange(25, 40) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(1000, 3500) * 0.4)));
         }

         chance = this.level / 3 - 3 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 5) {
            chance += 7;
         }

         if (this.stance == 3) {
            chance += 5;
         }

         if (this.stance == 2) {
            chance += 3;
         }

         if (this.stance == 4) {
            chance += 3;
         }

         if (this.stance == 1) {
            chance += 3;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            return new Character(this.assets, 6, (int)(amountScale * (double)(this.random.nextIntInRange(25, 40) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(1500, 6000) * 0.4)));
         }

         chance = this.level / 3 - 2 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 5) {
            chance += 8;
         }

         if (this.stance == 2) {
            chance += 7;
         }

         if (this.stance == 1) {
            chance += 4;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            return new Character(this.assets, 5, (int)(amountScale * (double)(this.random.nextIntInRange(20, 35) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(2500, 5000) * 0.4)));
         }

         chance = this.level / 3 + 2 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 4) {
            chance += 10;
         }

         if (this.stance == 1) {
            chance += 7;
         }

         if (this.stance == 3) {
            chance += 6;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            return new Character(this.assets, 4, (int)(amountScale * (double)(this.random.nextIntInRange(30, 40) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(4000, 10000) * 0.4)));
         }

         chance = this.level / 3 + 6 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 5) {
            chance += 9;
         }

         if (this.stance == 3) {
            chance += 9;
         }

         if (this.stance == 2) {
            chance += 6;
         }

         if (this.stance == 1) {
            chance += 5;
         }

         if (this.stance == 4) {
            chance += 5;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            return new Character(this.assets, 3, (int)(amountScale * (double)(this.random.nextIntInRange(35, 60) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(5000, 12500) * 0.4)));
         }

         // Stance does not change this chance for kind 2.
         chance = this.level / 3 + 12 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 2) {
            chance = chance;
         }

         if (this.stance == 2) {
            chance = chance;
         }

         if (this.stance == 2) {
            chance = chance;
         }

         if (this.stance == 2) {
            chance = chance;
         }

         if (this.stance == 2) {
            chance = chance;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            return new Character(this.assets, 2, (int)(amountScale * (double)(this.random.nextIntInRange(50, 80) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(7000, 25000) * 0.4)));
         }

         // If no kind is picked in a pass, the loop starts over with new scales and boosts; it
         // returns only from one of the eight picks.
         chance = this.level / 3 + 15 + this.size + this.armor / 3 + this.shield / 3 + this.weapon / 3 + this.engine / 3 + this.hull / 3;
         if (this.stance == 5) {
            chance += 35;
         }

         if (this.stance == 4) {
            chance += 30;
         }

         if (this.stance == 3) {
            chance += 20;
         }

         if (this.stance == 1) {
            chance += 20;
         }

         if (this.stance == 2) {
            chance += 20;
         }

         if (chance > 1 && this.random.nextIntInRange(1, 100) < chance) {
            // Example: level 2, size 2, no boosts, amount roll 60 and health roll 8000 give 150 *
            // 1.2 = 180 and 3200 * 1.4 = 4480, stored as 180 and 4400.
            return new Character(this.assets, 1, (int)(amountScale * (double)(this.random.nextIntInRange(60, 90) * 2.5)), (int)(healthScale * (this.random.nextIntInRange(8000, 35000) * 0.4)));
         }
      }
   }

   public final String serialize() {
      TextBuffer buffer;
      (buffer = new TextBuffer()).append(this.level);
      buffer.append(";6#");
      buffer.append(this.size);
      buffer.append(";6#");
      buffer.append(this.armor);
      buffer.append(";6#");
      buffer.append(this.shield);
      buffer.append(";6#");
      buffer.append(this.weapon);
      buffer.append(";6#");
      buffer.append(this.engine);
      buffer.append(";6#");
      buffer.append(this.hull);
      buffer.append(";6#");
      buffer.append(this.stance);
      buffer.append(";6#");
      buffer.append(this.rank);
      buffer.append(";7#");
      // Stacks are joined by ";5#" only between entries, so the parsing constructor's split yields
      // one entry per stack.
      if (this.members != null && this.members.size() != 0) {
         for(int index = 0; index < this.members.size(); ++index) {
            buffer.append(((Character)this.members.get(index)).serialize());
            if (index + 1 < this.members.size()) {
               buffer.append(";5#");
            }
         }
      } else {
         buffer.append(SaveSlots.EMPTY_TEXT);
      }

      return buffer.getText();
   }

   /**
    * Returns the live list, not a copy; stacks emptied by extract stay in it with kind 0.
    */
   public final ArrayList getResources() {
      return this.members;
   }

   /**
    * Members emptied by extract hold 0 health and add nothing.
    */
   public final int getTotalHealth() {
      int total = 0;

      for(int index = 0; index < this.members.size(); ++index) {
         total += ((Character)this.members.get(index)).getHealth();
      }

      return total;
   }

   /**
    * Returns the same list as getResources.
    */
   public final ArrayList getRoster() {
      return this.members;
   }
}
