/*
 * Tracks eight price multipliers for trade goods, the running trade volume and a trade embargo,
 * and turns trading into reactions from faction 12. Each buy or sell call first moves its good's
 * multiplier. It then passes the multiplier times the amount to addTradeVolume, which adds up the
 * absolute values and applies wealth losses, quests, war or an embargo when a threshold is
 * crossed. The price getters scale each multiplier by a fixed base price. updateEmbargo ages an
 * active embargo by one turn per call and may end it at random, while serialize and the string
 * constructor carry all eleven fields in the same order.
 */
package classical.gaming.EscapeToUnknown.diplomacy;

import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.panels2.QuestEntry;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class Relations {
   private GameState game;
   private RandomPicker random;
   /**
    * Multiplier on one good's base price; it starts at 1.0, shrinks on each sale and grows on each
    * purchase, and nothing in this class resets it.
    */
   private double priceFactor1;
   private double priceFactor2;
   private double priceFactor3;
   private double priceFactor4;
   private double priceFactor5;
   private double priceFactor6;
   private double priceFactor7;
   private double priceFactor8;
   /**
    * Sum of the absolute values passed to addTradeVolume; it only grows, so each threshold there
    * fires on the one call that crosses it.
    */
   private double tradeVolume;
   private boolean embargoActive;
   /**
    * Turns since the embargo started; updateEmbargo counts it up, and it is zeroed when an embargo
    * starts or ends.
    */
   private int embargoTurns;

   public Relations(GameState game) {
      this.game = game;
      this.random = new RandomPicker();
      this.priceFactor1 = 1.0D;
      this.priceFactor2 = 1.0D;
      this.priceFactor3 = 1.0D;
      this.priceFactor4 = 1.0D;
      this.priceFactor5 = 1.0D;
      this.priceFactor6 = 1.0D;
      this.priceFactor7 = 1.0D;
      this.priceFactor8 = 1.0D;
      this.tradeVolume = 0.0D;
      this.embargoActive = false;
      this.embargoTurns = 0;
   }

   /**
    * Restores state written by serialize. The split must yield at least eleven parts in
    * serialize's order, or an ArrayIndexOutOfBoundsException is thrown, and an unparsable number
    * throws NumberFormatException. Boolean.parseBoolean gives false for any text other than
    * "true", ignoring case.
    */
   public Relations(GameState game, String data) {
      this.game = game;
      this.random = new RandomPicker();
      String[] parts = data.split(";68#");
      this.priceFactor1 = Double.parseDouble(parts[0]);
      this.priceFactor2 = Double.parseDouble(parts[1]);
      this.priceFactor3 = Double.parseDouble(parts[2]);
      this.priceFactor4 = Double.parseDouble(parts[3]);
      this.priceFactor5 = Double.parseDouble(parts[4]);
      this.priceFactor6 = Double.parseDouble(parts[5]);
      this.priceFactor7 = Double.parseDouble(parts[6]);
      this.priceFactor8 = Double.parseDouble(parts[7]);
      this.tradeVolume = Double.parseDouble(parts[8]);
      this.embargoActive = Boolean.parseBoolean(parts[9]);
      this.embargoTurns = Integer.parseInt(parts[10]);
   }

   /**
    * Divides the factor by (1,000,000 + amount) / 1,000,000, so bigger sales cut the price more:
    * factor 1.0 with amount 1000 gives 1,000,000 / 1,001,000, about 0.999001. For the same amount
    * it undoes raiseFactor, up to floating-point rounding.
    */
   private static double lowerFactor(double factor, int amount) {
      double divisor = 1000000.0D + (double)amount;
      double ratio = 1000000.0D / divisor;
      return ratio * factor;
   }

   // Faction 12 reacts once each time the accumulated trade volume crosses a threshold.
   private void addTradeVolume(double value) {
      // The event tracker gets the signed value truncated to int, while the volume below adds the
      // absolute value.
      this.game.getEventTracker().addTradedValue((int)value);
      // Kept so that a threshold reacts only on the call that crosses it, not on every later call
      // above it.
      double previousVolume = this.tradeVolume;
      double absoluteValue = Math.abs(value);
      this.tradeVolume += absoluteValue;
      Faction faction = this.game.getFaction(12);
      // Only a faction at peace or at war reacts; any other status skips every consequence.
      if(faction.getStatus() == Faction.STATUS_PEACE || faction.getStatus() == Faction.STATUS_WAR) {
         // The else-if chain applies only the highest threshold crossed in one call. A previous
         // volume of 90,000 plus a trade of 600,000 gives 690,000, which crosses both 100,000 and
         // 500,000, but only the 500,000 branch runs.
         if(this.tradeVolume >= 2000000.0D && previousVolume < 2000000.0D) {
            // Wealth is cut even when the faction is already at war; the message, status change
            // and quest below need it not to be at war yet.
            faction.adjustWealth(-50000.0D);
            if(faction.getStatus() != Faction.STATUS_WAR) {
               this.game.showMessage(faction.getName() + " has declared war on us because of your actions.", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, true);
               if(faction.getStatus() == Faction.STATUS_PEACE) {
                  faction.setStatus(Faction.STATUS_WAR);
               }

               QuestEntry warEntry = new QuestEntry(this.game, 0, 1, 1, 12, faction.getThreatInt(), 104);
               this.game.addQuest(warEntry);
            }
         } else if(this.tradeVolume >= 500000.0D && previousVolume < 500000.0D) {
            faction.adjustWealth(-20000.0D);
            if(faction.getStatus() != Faction.STATUS_WAR) {
               QuestEntry warningEntry = new QuestEntry(this.game, 0, 1, 1, 12, faction.getThreatInt(), 103);
               this.game.addQuest(warningEntry);
               // startEmbargo may still decline, depending on faction 12's level and defense.
               if(!this.embargoActive) {
                  this.startEmbargo();
               }
            }
         } else if(this.tradeVolume >= 100000.0D && previousVolume < 100000.0D) {
            faction.adjustWealth(-5000.0D);
            if(faction.getStatus() != Faction.STATUS_WAR) {
               QuestEntry noticeEntry = new QuestEntry(this.game, 0, 1, 1, 12, this.game.getFaction(12).getThreatInt(), 102);
               this.game.addQuest(noticeEntry);
            }
         }
      }

   }

   /**
    * Multiplies the factor by (1,000,000 + amount) / 1,000,000: factor 1.0 with amount 1000 gives
    * 1.001, so getGood8Price goes from 25.0 to 25.025.
    */
   private static double raiseFactor(double factor, int amount) {
      double multiplier = 1000000.0D + (double)amount;
      return multiplier * factor / 1000000.0D;
   }

   /**
    * Clears the embargo and shows a message, and adds a quest unless faction 12 is destroyed; it
    * does not check whether an embargo was active.
    */
   private void endEmbargo() {
      this.embargoActive = false;
      this.embargoTurns = 0;
      this.game.showMessage("Trade embargo against us has ended.", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_MAX, true);
      if(this.game.getFaction(12).getStatus() != Faction.STATUS_DESTROYED) {
         QuestEntry entry = new QuestEntry(this.game, 12, this.game.getFaction(12).getThreatInt(), 21);
         this.game.addQuest(entry);
      }

   }

   // Fields joined with ";68#" in constructor order.
   public final String serialize() {
      TextBuffer buffer = new TextBuffer();
      buffer.append(this.priceFactor1);
      buffer.append(";68#");
      buffer.append(this.priceFactor2);
      buffer.append(";68#");
      buffer.append(this.priceFactor3);
      buffer.append(";68#");
      buffer.append(this.priceFactor4);
      buffer.append(";68#");
      buffer.append(this.priceFactor5);
      buffer.append(";68#");
      buffer.append(this.priceFactor6);
      buffer.append(";68#");
      buffer.append(this.priceFactor7);
      buffer.append(";68#");
      buffer.append(this.priceFactor8);
      buffer.append(";68#");
      buffer.append(this.tradeVolume);
      buffer.append(";68#");
      buffer.append(Boolean.valueOf(this.embargoActive));
      buffer.append(";68#");
      buffer.append(this.embargoTurns);
      return buffer.getText();
   }

   /**
    * The multiplier is lowered before the traded value is worked out, so the value uses the
    * post-sale multiplier: a fresh factor with amount 1000 adds about 999 to the volume. sellGood2
    * to sellGood8 repeat this, each on its own multiplier.
    */
   public final void sellGood1(int amount) {
      this.priceFactor1 = lowerFactor(this.priceFactor1, amount);
      double factor = this.priceFactor1;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood1Sold(Math.abs(amount));
   }

   public final void sellGood2(int amount) {
      this.priceFactor2 = lowerFactor(this.priceFactor2, amount);
      double factor = this.priceFactor2;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood2Sold(Math.abs(amount));
   }

   public final void sellGood3(int amount) {
      this.priceFactor3 = lowerFactor(this.priceFactor3, amount);
      double factor = this.priceFactor3;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood3Sold(Math.abs(amount));
   }

   public final void sellGood4(int amount) {
      this.priceFactor4 = lowerFactor(this.priceFactor4, amount);
      double factor = this.priceFactor4;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood4Sold(Math.abs(amount));
   }

   public final void sellGood5(int amount) {
      this.priceFactor5 = lowerFactor(this.priceFactor5, amount);
      double factor = this.priceFactor5;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood5Sold(Math.abs(amount));
   }

   public final void sellGood6(int amount) {
      this.priceFactor6 = lowerFactor(this.priceFactor6, amount);
      double factor = this.priceFactor6;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood6Sold(Math.abs(amount));
   }

   public final void sellGood7(int amount) {
      this.priceFactor7 = lowerFactor(this.priceFactor7, amount);
      double factor = this.priceFactor7;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood7Sold(Math.abs(amount));
   }

   public final void sellGood8(int amount) {
      this.priceFactor8 = lowerFactor(this.priceFactor8, amount);
      double factor = this.priceFactor8;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood8Sold(Math.abs(amount));
   }

   /**
    * The multiplier is raised first, so a fresh factor with amount 1000 adds 1001 to the volume;
    * buyGood2 to buyGood8 repeat this on their own multipliers.
    */
   public final void buyGood1(int amount) {
      this.priceFactor1 = raiseFactor(this.priceFactor1, amount);
      double factor = this.priceFactor1;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood1Bought(Math.abs(amount));
   }

   public final void buyGood2(int amount) {
      this.priceFactor2 = raiseFactor(this.priceFactor2, amount);
      double factor = this.priceFactor2;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood2Bought(Math.abs(amount));
   }

   public final void buyGood3(int amount) {
      this.priceFactor3 = raiseFactor(this.priceFactor3, amount);
      double factor = this.priceFactor3;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood3Bought(Math.abs(amount));
   }

   public final void buyGood4(int amount) {
      this.priceFactor4 = raiseFactor(this.priceFactor4, amount);
      double factor = this.priceFactor4;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood4Bought(Math.abs(amount));
   }

   public final void buyGood5(int amount) {
      this.priceFactor5 = raiseFactor(this.priceFactor5, amount);
      double factor = this.priceFactor5;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood5Bought(Math.abs(amount));
   }

   public final void buyGood6(int amount) {
      this.priceFactor6 = raiseFactor(this.priceFactor6, amount);
      double factor = this.priceFactor6;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood6Bought(Math.abs(amount));
   }

   public final void buyGood7(int amount) {
      this.priceFactor7 = raiseFactor(this.priceFactor7, amount);
      double factor = this.priceFactor7;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood7Bought(Math.abs(amount));
   }

   public final void buyGood8(int amount) {
      this.priceFactor8 = raiseFactor(this.priceFactor8, amount);
      double factor = this.priceFactor8;
      double count = (double)amount;
      this.addTradeVolume(factor * count);
      this.game.getEventTracker().addGood8Bought(Math.abs(amount));
   }

   public final boolean isEmbargoActive() {
      return this.embargoActive;
   }

   /**
    * Base price 0.5 times the multiplier; the other getters, in order, use bases 0.9, 1.5, 1.3, 5,
    * 8, 10 and 25.
    */
   public final double getGood1Price() {
      return 0.5D * this.priceFactor1;
   }

   public final double getGood2Price() {
      return 0.9D * this.priceFactor2;
   }

   public final double getGood3Price() {
      return 1.5D * this.priceFactor3;
   }

   public final double getGood4Price() {
      return 1.3D * this.priceFactor4;
   }

   public final double getGood5Price() {
      return 5.0D * this.priceFactor5;
   }

   public final double getGood6Price() {
      return 8.0D * this.priceFactor6;
   }

   public final double getGood7Price() {
      return 10.0D * this.priceFactor7;
   }

   public final double getGood8Price() {
      return 25.0D * this.priceFactor8;
   }

   // The longer the embargo lasts, the likelier it ends on a given turn.
   public final void updateEmbargo() {
      // Each call counts one turn, and an embargo cannot end here during its first 30 turns.
      if(this.embargoActive) {
         ++this.embargoTurns;
         // After 150 turns a roll from nextIntInRange(1, 100) must exceed 95, after 80 turns it
         // must exceed 97, and after 30 turns it must exceed 98.
         if(this.embargoTurns > 150) {
            if(this.random.nextIntInRange(1, 100) > 95) {
               this.endEmbargo();
            }
         } else if(this.embargoTurns > 80) {
            if(this.random.nextIntInRange(1, 100) > 97) {
               this.endEmbargo();
            }
         } else if(this.embargoTurns > 30 && this.random.nextIntInRange(1, 100) > 98) {
            this.endEmbargo();
         }
      }

   }

   public final void startEmbargo() {
      // Starts only if faction 12 is above level 3 and has defense above 3.0, and otherwise
      // changes nothing. A call during an embargo restarts the turn count at zero.
      if(this.game.getFaction(12).getLevel() > 3 && this.game.getFaction(12).getDefense() > 3.0D) {
         this.embargoActive = true;
         this.embargoTurns = 0;
         this.game.showMessage("WAF has declared a trade embargo against us!", TimedMessage.COLOR_CRIMSON, TimedMessage.DISPLAY_MS_MAX, true);
         QuestEntry entry = new QuestEntry(this.game, 12, this.game.getFaction(12).getThreatInt(), 20);
         this.game.addQuest(entry);
      }

   }

   /**
    * Public way to end the embargo through endEmbargo, message and quest included.
    */
   public final void liftEmbargo() {
      this.endEmbargo();
   }
}
