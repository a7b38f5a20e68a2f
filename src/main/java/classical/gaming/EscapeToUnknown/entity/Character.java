/*
 * Represents one resource stack of a given kind, amount and health, where health is worn down by
 * extract until the stack empties. The kind decides which of the eight per-resource getters
 * returns the amount, as well as the display name and the icon taken from Assets. New stacks round
 * amount and health to two leading digits; stacks rebuilt from ";8#"-joined text keep the saved
 * numbers unrounded.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Bitmap;

import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * One resource stack in a fleet. Kind 1 to 8 selects the resource, and kind 0 marks a stack
 * emptied by extract.
 */
public final class Character {
   private Assets assets;
   private int kind;
   private int health;
   private int amount;

   public Character(Assets assets, int kind, int amount, int health) {
      this.assets = assets;
      this.kind = kind;
      this.health = health;
      // Both amount and health are rounded, so a health of 4480 becomes 4400.
      this.amount = roundToSignificant(amount);
      this.health = roundToSignificant(health);
   }

   public Character(Assets assets, String data) {
      this.assets = assets;
      String[] parts = data.split(";8#");
      this.kind = Integer.parseInt(parts[0]);
      this.amount = Integer.parseInt(parts[1]);
      this.health = Integer.parseInt(parts[2]);
   }

   // Keeps the first two digits of a 3 to 7 digit number and zeroes the rest.
   private static int roundToSignificant(int number) {
      // Works on the decimal text, so a minus sign counts as a digit and -123 becomes -100.
      // Numbers of one, two, or eight and more characters pass through unchanged, while 123456
      // becomes 120000.
      String text = "" + number;
      if (text.length() == 7) {
         text = text.substring(0, 2) + "00000";
      }

      if (text.length() == 6) {
         text = text.substring(0, 2) + "0000";
      }

      if (text.length() == 5) {
         text = text.substring(0, 2) + "000";
      }

      if (text.length() == 4) {
         text = text.substring(0, 2) + "00";
      }

      if (text.length() == 3) {
         text = text.substring(0, 2) + "0";
      }

      return Integer.parseInt(text);
   }

   public final String serialize() {
      TextBuffer buffer;
      (buffer = new TextBuffer()).append(this.kind);
      buffer.append(";8#");
      buffer.append(this.amount);
      buffer.append(";8#");
      buffer.append(this.health);
      return buffer.getText();
   }

   public final boolean extract(int damage) {
      boolean alive = false;
      // Health can go below zero here; the check below clamps it to 0.
      this.health -= damage;
      if (this.health <= 0) {
         // Kind 0 makes isEmpty true and every resource getter return 0.
         this.kind = 0;
         this.health = 0;
         this.amount = 0;
      } else {
         alive = true;
      }

      return alive;
   }

   public final int getAmount() {
      return this.amount;
   }

   public final int getHealth() {
      return this.health;
   }

   public final int getHydrogen() {
      // Each resource getter returns the amount only for its own kind, so summing one getter over
      // a fleet's members totals that resource.
      return this.kind == 1 ? this.amount : 0;
   }

   public final int getBasicMetal() {
      return this.kind == 2 ? this.amount : 0;
   }

   public final int getLightMetal() {
      return this.kind == 3 ? this.amount : 0;
   }

   public final int getOrganic() {
      return this.kind == 4 ? this.amount : 0;
   }

   public final int getRadioactive() {
      return this.kind == 5 ? this.amount : 0;
   }

   public final int getRareMinerals() {
      return this.kind == 6 ? this.amount : 0;
   }

   public final int getSuperMetal() {
      return this.kind == 7 ? this.amount : 0;
   }

   public final int getDarkMatter() {
      return this.kind == 8 ? this.amount : 0;
   }

   public final String getName() {
      // Kinds outside 1 to 8, including the emptied kind 0, have no name and yield null, as
      // getIcon does.
      return this.kind == 1 ? "Hydrogen" : (this.kind == 2 ? "Basic metals" : (this.kind == 3 ? "Light metals" : (this.kind == 4 ? "Organics" : (this.kind == 5 ? "Radioactives" : (this.kind == 6 ? "Rare minerals" : (this.kind == 7 ? "Super metals" : (this.kind == 8 ? "Dark matter" : null)))))));
   }

   public final Bitmap getIcon() {
      return this.kind == 1 ? this.assets.resHydrogen : (this.kind == 2 ? this.assets.resBasicMetal : (this.kind == 3 ? this.assets.resLightMetal : (this.kind == 4 ? this.assets.resOrganics : (this.kind == 5 ? this.assets.resNuclear : (this.kind == 6 ? this.assets.resMineralsRare : (this.kind == 7 ? this.assets.resSuperMetal : (this.kind == 8 ? this.assets.resDarkMatter : null)))))));
   }

   public final boolean isEmpty() {
      return this.kind == 0;
   }

   public final int getKind() {
      return this.kind;
   }
}
