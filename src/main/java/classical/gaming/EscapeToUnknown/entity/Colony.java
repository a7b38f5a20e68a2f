/*
 * Generates one planet-bound colony from random rolls, or rebuilds it from a saved text record,
 * and then serves as the game's per-colony model. The first constructor rolls planet type, size
 * and five hazard stats, softens them in early sectors, computes the risk multiplier from the
 * character stats and attaches typed sub-objects chosen by colony type. Three lists hold the unit
 * state: a construction queue, finished buildings and a vessel queue, and the progress methods
 * move units from the queues onward. Mining output depends on the first building with mining
 * capacity and on the resource entries held by the Fleet sub-object. serialize writes the section
 * layout that the second constructor reads back.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Bitmap;
import android.graphics.Color;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Rifle;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Tool;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ap.ClippedSprite;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.WeightedItem;

import java.util.ArrayList;

public final class Colony {
   /**
    * Units still being built, in build order; only the front entries are advanced, and an entry is
    * removed once it reports finished.
    */
   private ArrayList constructionQueue = new ArrayList<>();
   /**
    * Finished units of every kind (buildings, ships, veterans); most queries scan this list by id
    * or by type.
    */
   private ArrayList buildings = new ArrayList<>();
   /**
    * Vessels under construction; only the homeworld advances them, and finished ones go to the
    * game's reserves rather than into buildings.
    */
   private ArrayList vesselQueue = new ArrayList<>();
   private Assets assets;
   private CharacterStats stats;
   /**
    * Level 1 to 3 sets the planet size range and scales hazards and the four environment stats;
    * level 1 applies no scaling.
    */
   private int level;
   /**
    * Planet class 1 to 5 selects the roll tables for type, hazard, radiation, pressure and
    * hostility; another value matches none of the tables.
    */
   private int planetClass;
   private int planetNumber;
   private GameState game;
   private StarSystem starSystem;
   private int screenX;
   private int screenY;
   /**
    * A sectorLevel of 2 or less softens the generated stats; it is read only while generating.
    */
   private int sectorLevel;
   /**
    * Boxed Double computed by recalculateRisk; it multiplies upkeep, bounds the loot roll and
    * selects the risk label and colors.
    */
   private Double riskMultiplier;
   private RandomPicker random;
   private String systemName;
   /**
    * stalled, rationed and marked start false, can only be set true by their setters, and are all
    * written by serialize.
    */
   private boolean stalled;
   private boolean rationed;
   private boolean marked;
   private boolean favorable;
   private String name;
   private int gridX;
   private int gridY;
   /**
    * Set by markSurveyed and saved; a generated colony always starts unsurveyed.
    */
   private boolean surveyed;
   /**
    * Icon selector 1 to 11 rolled from planetClass; 11 is set only for the homeworld.
    */
   private int planetType;
   /**
    * Fixed from planetSize at generation: 0.2 for size 0, 0.3 for size 1, then 0.15 more per step
    * up to 1.65 at size 10; the homeworld gets 1.5.
    */
   private double sizeFactor;
   /**
    * hazardMin and hazardMax are capped at 10 at generation; their integer average is what the
    * generated sub-objects receive.
    */
   private int hazardMin;
   private int hazardMax;
   /**
    * Four environment stats, capped at 10, compared in recalculateRisk against wisdom, hit,
    * stamina and mana respectively.
    */
   private int radiationLevel;
   private int toxicityLevel;
   private int pressureLevel;
   private int hostilityLevel;
   private ClippedSprite sprite;
   /**
    * 0 to 10 for generated planets; it stays 0 on the homeworld because that branch never assigns
    * it.
    */
   private int planetSize;
   /**
    * Codes: 1 Fleet, 2 Cargo, 3 CityRecord, 4 Colony2, 5 nothing attached, 6 Fleet plus Cargo plus
    * Colony2, 7 Bounty, 8 Sprite dock.
    */
   private int colonyType;
   /**
    * Holds the resource entries that the totals, per-kind counts and every extract method read;
    * null means the colony has nothing to mine.
    */
   private Fleet cityData;
   /**
    * Each sub-object field is non-null only when the colony type created it or a loaded record
    * carried its section.
    */
   private Colony2 secondaryColony;
   private CityRecord storageBuilding;
   private Cargo research;
   private Bounty cityStats;
   /**
    * riskLabel and riskLabelColor are set together by recalculateRisk and saved as they are, so a
    * loaded colony keeps the stored label until risk is recalculated.
    */
   private String riskLabel;
   private int riskLabelColor;
   /**
    * Sprite is the dock object here, built by createDock or from the tenth save section.
    */
   private Sprite dock;

   public Colony(Assets assets, CharacterStats stats, GameState game, StarSystem starSystem, int screenX, int screenY,
         int planetClass, int level, RandomPicker random, String systemName, int planetNumber, int sectorLevel,
         int gridX, int gridY, int colonyType, boolean favorable) {
      this.assets = assets;
      this.stats = stats;
      this.level = level;
      this.planetClass = planetClass;
      this.planetNumber = planetNumber;
      this.game = game;
      this.starSystem = starSystem;
      this.screenX = screenX;
      this.screenY = screenY;
      this.sectorLevel = sectorLevel;
      this.riskMultiplier = 1.0;
      this.random = random;
      this.systemName = systemName;
      this.stalled = false;
      this.rationed = false;
      this.marked = false;
      this.favorable = favorable;
      // The display name joins the system name with the formatted planet number; serialize stores
      // it as its own value, so loading never rebuilds it.
      this.name = String.valueOf(this.systemName) + " " + HitTest.formatLevel(this.planetNumber);
      this.gridX = gridX;
      this.gridY = gridY;
      this.surveyed = false;
      // One roll decides the planet type for every class, and each class splits it into bands; a
      // class outside 1 to 5 leaves planetType at 0, which getIcon maps to null.
      int roll = this.random.nextIntInRange(0, 100);
      // Class 1 splits the roll into five equal bands: below 20 gives type 6, then 9, 5 and 7, and
      // rolls of 80 and above give 8.
      if(this.planetClass == 1) {
         if(roll < 20) {
            this.planetType = 6;
         } else if(roll < 40) {
            this.planetType = 9;
         } else if(roll < 60) {
            this.planetType = 5;
         } else if(roll < 80) {
            this.planetType = 7;
         } else {
            this.planetType = 8;
         }
      }

      if(this.planetClass == 2) {
         if(roll < 20) {
            this.planetType = 9;
         } else if(roll < 40) {
            this.planetType = 3;
         } else if(roll < 60) {
            this.planetType = 4;
         } else if(roll < 80) {
            this.planetType = 8;
         } else {
            this.planetType = 1;
         }
      }

      if(this.planetClass == 3) {
         if(roll < 30) {
            this.planetType = 10;
         } else if(roll < 60) {
            this.planetType = 3;
         } else if(roll < 90) {
            this.planetType = 4;
         } else {
            this.planetType = 5;
         }
      }

      // Class 4 favours types 1 and 2 with 40 points each, leaving 10 for type 8 and 5 each for
      // types 6 and 9.
      if(this.planetClass == 4) {
         if(roll < 40) {
            this.planetType = 1;
         } else if(roll < 80) {
            this.planetType = 2;
         } else if(roll < 90) {
            this.planetType = 8;
         } else if(roll < 95) {
            this.planetType = 6;
         } else {
            this.planetType = 9;
         }
      }

      // Class 5 spreads the roll over types 1 to 10, one type per band of ten.
      if(this.planetClass == 5) {
         if(roll < 10) {
            this.planetType = 1;
         } else if(roll < 20) {
            this.planetType = 2;
         } else if(roll < 30) {
            this.planetType = 3;
         } else if(roll < 40) {
            this.planetType = 4;
         } else if(roll < 50) {
            this.planetType = 5;
         } else if(roll < 60) {
            this.planetType = 6;
         } else if(roll < 70) {
            this.planetType = 7;
         } else if(roll < 80) {
            this.planetType = 8;
         } else if(roll < 90) {
            this.planetType = 9;
         } else {
            this.planetType = 10;
         }
      }

      // The homeworld replaces the rolled type with 11 and gets fixed mild stats; planetSize is
      // not set here, and none of the sector softening below applies to it.
      if(isHomeworld()) {
         this.sizeFactor = 1.5;
         this.hazardMin = 1;
         this.hazardMax = 2;
         this.radiationLevel = 0;
         this.toxicityLevel = 0;
         this.pressureLevel = 0;
         this.hostilityLevel = 0;
         this.planetType = 11;
      } else {
         // A level outside 1 to 3 leaves planetSize at 0, which the chain below turns into
         // sizeFactor 0.2.
         if(this.level == 1) {
            this.planetSize = this.random.nextIntInRange(1, 5);
         } else if(this.level == 2) {
            this.planetSize = this.random.nextIntInRange(3, 7);
         } else if(this.level == 3) {
            this.planetSize = this.random.nextIntInRange(5, 10);
         }

         // sizeFactor is taken from the size as rolled; the sector softening further down lowers
         // planetSize but does not revisit sizeFactor.
         if(this.planetSize == 0) {
            this.sizeFactor = 0.2;
         }

         if(this.planetSize == 1) {
            this.sizeFactor = 0.3;
         }

         if(this.planetSize == 2) {
            this.sizeFactor = 0.45;
         }

         if(this.planetSize == 3) {
            this.sizeFactor = 0.6;
         }

         if(this.planetSize == 4) {
            this.sizeFactor = 0.75;
         }

         if(this.planetSize == 5) {
            this.sizeFactor = 0.9;
         }

         if(this.planetSize == 6) {
            this.sizeFactor = 1.05;
         }

         if(this.planetSize == 7) {
            this.sizeFactor = 1.2;
         }

         if(this.planetSize == 8) {
            this.sizeFactor = 1.35;
         }

         if(this.planetSize == 9) {
            this.sizeFactor = 1.5;
         }

         if(this.planetSize == 10) {
            this.sizeFactor = 1.65;
         }

         // hazardMax starts as hazardMin plus a small spread, so at this point it is never below
         // hazardMin.
         if(this.planetClass == 1) {
            this.hazardMin = this.random.nextIntInRange(0, 2);
            this.hazardMax = this.hazardMin + this.random.nextIntInRange(0, 2);
         } else if(this.planetClass == 2) {
            // For example class 2 with hazardMin 2 and a spread of 1 gives hazardMax 3.
            this.hazardMin = this.random.nextIntInRange(1, 3);
            this.hazardMax = this.hazardMin + this.random.nextIntInRange(0, 2);
         } else if(this.planetClass == 3) {
            this.hazardMin = this.random.nextIntInRange(2, 4);
            this.hazardMax = this.hazardMin + this.random.nextIntInRange(0, 2);
         } else if(this.planetClass == 4) {
            this.hazardMin = this.random.nextIntInRange(0, 1);
            this.hazardMax = this.hazardMin + this.random.nextIntInRange(0, 1);
         } else if(this.planetClass == 5) {
            this.hazardMin = this.random.nextIntInRange(0, 6);
            this.hazardMax = this.hazardMin + this.random.nextIntInRange(0, 2);
         }

         // Level scaling truncates toward zero: hazardMin 3 and hazardMax 5 at level 2 become 4
         // (from 4.5) and 7 (from 7.5).
         if(this.level == 2) {
            this.hazardMin = (int)(this.hazardMin * 1.5);
            this.hazardMax = (int)(this.hazardMax * 1.5);
         } else if(this.level == 3) {
            this.hazardMin = (int)(this.hazardMin * 2.0);
            this.hazardMax = (int)(this.hazardMax * 2.0);
         }

         // Runs after level scaling and replaces the rolled spread: with hazardMin 4, planet 1
         // ends at 6 and 8 and planet 2 at 5 and 6.
         if(this.planetNumber == 1) {
            this.hazardMin += 2;
            this.hazardMax = this.hazardMin + 2;
         } else if(this.planetNumber == 2) {
            this.hazardMin++;
            this.hazardMax = this.hazardMin + 1;
         }

         // Only an upper bound of 10 is applied to the hazard pair.
         if(this.hazardMin > 10) {
            this.hazardMin = 10;
         }

         if(this.hazardMax > 10) {
            this.hazardMax = 10;
         }

         int radiation = 0;
         // Class 4 rolls the narrowest low radiation range and class 5 the widest.
         if(this.planetClass == 1) {
            radiation = this.random.nextIntInRange(2, 5);
         } else if(this.planetClass == 2) {
            radiation = this.random.nextIntInRange(3, 5);
         } else if(this.planetClass == 3) {
            radiation = this.random.nextIntInRange(1, 4);
         } else if(this.planetClass == 4) {
            radiation = this.random.nextIntInRange(0, 2);
         } else if(this.planetClass == 5) {
            radiation = this.random.nextIntInRange(0, 6);
         }

         // Radiation is bumped first and then scaled, so a roll of 3 becomes 6 at level 2
         // ((3+1)*1.5) and 10 at level 3 ((3+2)*2), then is capped at 10.
         if(this.level == 2) {
            radiation++;
            radiation = (int)(radiation * 1.5);
         } else if(this.level == 3) {
            radiation += 2;
            radiation = (int)(radiation * 2.0);
         }

         this.radiationLevel = radiation > 10 ? 10 : radiation;
         // Toxicity ignores planet class; only level raises it, for example a roll of 2 becomes 6
         // at level 2 ((2+2)*1.5).
         int toxicity = this.random.nextIntInRange(0, 4);
         if(this.level == 2) {
            toxicity += 2;
            toxicity = (int)(toxicity * 1.5);
         } else if(this.level == 3) {
            toxicity += 3;
            toxicity = (int)(toxicity * 2.0);
         }

         this.toxicityLevel = toxicity > 10 ? 10 : toxicity;
         int pressure = 0;
         if(this.planetClass == 1) {
            pressure = this.random.nextIntInRange(0, 3);
         } else if(this.planetClass == 4) {
            pressure = 0;
         } else if(this.planetClass == 2) {
            pressure = this.random.nextIntInRange(2, 4);
         } else if(this.planetClass == 3) {
            pressure = this.random.nextIntInRange(2, 5);
         } else if(this.planetClass == 5) {
            pressure = this.random.nextIntInRange(0, 6);
         }

         if(this.level == 2) {
            pressure = (int)(pressure * 1.5);
         } else if(this.level == 3) {
            pressure = (int)(pressure * 2.0);
         }

         // Class 4 is forced back to 0 after scaling, and the softening below only lowers values
         // of 2 or more, so class 4 planets end with pressureLevel 0.
         if(this.planetClass == 4) {
            pressure = 0;
         }

         this.pressureLevel = pressure > 10 ? 10 : pressure;
         int hostility = 0;
         // Classes 3 and 4 share the same hostility range; classes 2 and 5 share another.
         if(this.planetClass == 1) {
            hostility = this.random.nextIntInRange(2, 5);
         } else if(this.planetClass == 2) {
            hostility = this.random.nextIntInRange(1, 5);
         } else if(this.planetClass == 3) {
            hostility = this.random.nextIntInRange(0, 3);
         } else if(this.planetClass == 4) {
            hostility = this.random.nextIntInRange(0, 3);
         } else if(this.planetClass == 5) {
            hostility = this.random.nextIntInRange(1, 5);
         }

         // Same bump-then-scale as radiation: a roll of 4 at level 3 gives (4+2)*2 = 12, capped at
         // 10.
         if(this.level == 2) {
            hostility++;
            hostility = (int)(hostility * 1.5);
         } else if(this.level == 3) {
            hostility += 2;
            hostility = (int)(hostility * 2.0);
         }

         this.hostilityLevel = hostility > 10 ? 10 : hostility;
         // early sectors get milder planets
         if(sectorLevel <= 2) {
            // Sectors 0 to 2 lower each stat by one if it is at least 3 (hazardMax at least 4);
            // lower values are left alone.
            if(this.planetSize >= 3) {
               this.planetSize--;
            }

            if(this.hazardMin >= 3) {
               this.hazardMin--;
            }

            if(this.hazardMax >= 4) {
               this.hazardMax--;
            }

            if(this.radiationLevel >= 3) {
               this.radiationLevel--;
            }

            if(this.toxicityLevel >= 3) {
               this.toxicityLevel--;
            }

            if(this.pressureLevel >= 3) {
               this.pressureLevel--;
            }

            if(this.hostilityLevel >= 3) {
               this.hostilityLevel--;
            }
         }

         // Sectors 0 and 1 get a second step on top of the first, so toxicity 5 in sector 1 ends
         // at 3 (5 to 4, then 4 to 3), while a value of 1 is never lowered.
         if(sectorLevel == 0 || sectorLevel == 1) {
            if(this.planetSize >= 2) {
               this.planetSize--;
            }

            if(this.hazardMin >= 2) {
               this.hazardMin--;
            }

            if(this.hazardMax >= 3) {
               this.hazardMax--;
            }

            if(this.radiationLevel >= 2) {
               this.radiationLevel--;
            }

            if(this.toxicityLevel >= 2) {
               this.toxicityLevel--;
            }

            if(this.pressureLevel >= 2) {
               this.pressureLevel--;
            }

            if(this.hostilityLevel >= 2) {
               this.hostilityLevel--;
            }
         }
      }

      // Runs only after every stat is final, because it reads the softened size and hazard values
      // together with the character stats.
      recalculateRisk();
      // An explicit colony type builds its sub-objects directly; 0 asks for a weighted pick, and
      // any other value leaves colonyType at its default 0 with nothing attached.
      if(colonyType == 6) {
         createMixed();
      } else if(colonyType == 3) {
         createStorageBuilding();
      } else if(colonyType == 4) {
         createSecondaryColony();
      } else if(colonyType == 7) {
         createCityStats();
      } else if(colonyType == 2) {
         createResearch();
      } else if(colonyType == 1) {
         createCityData();
      } else if(colonyType == 8) {
         createDock();
      } else if(colonyType == 5) {
         this.colonyType = 5;
      } else if(colonyType == 0) {
         // pick a colony type by weight
         ArrayList weights = new ArrayList<>();
         // Favorable planets weight types 1 and 2 at 45 and 35 out of 180, while unfavorable ones
         // weight types 3, 4 and 8 at 40, 35 and 30 out of 146.
         if(this.favorable) {
            weights.add(new WeightedItem(1, 45));
            weights.add(new WeightedItem(3, 10));
            weights.add(new WeightedItem(4, 10));
            weights.add(new WeightedItem(5, 30));
            weights.add(new WeightedItem(6, 15));
            weights.add(new WeightedItem(7, 25));
            weights.add(new WeightedItem(8, 10));
            weights.add(new WeightedItem(2, 35));
         } else {
            weights.add(new WeightedItem(1, 4));
            weights.add(new WeightedItem(3, 40));
            weights.add(new WeightedItem(4, 35));
            weights.add(new WeightedItem(5, 30));
            weights.add(new WeightedItem(6, 3));
            weights.add(new WeightedItem(7, 1));
            weights.add(new WeightedItem(8, 30));
            weights.add(new WeightedItem(2, 3));
         }

         // The picked value is matched against the same codes used for explicit types; each create
         // method records its own code, and an unmatched value leaves colonyType at 0.
         switch(this.random.pickIndexByWeight(weights)) {
         case 1:
            createCityData();
            break;
         case 2:
            createResearch();
            break;
         case 3:
            createStorageBuilding();
            break;
         case 4:
            createSecondaryColony();
            break;
         case 5:
            this.colonyType = 5;
            break;
         case 6:
            createMixed();
            break;
         case 7:
            createCityStats();
            break;
         case 8:
            createDock();
            break;
         default:
            break;
         }
      }

      // The sprite depends only on the screen position and is built after all other state is set.
      this.sprite = new ClippedSprite(this.screenX, this.screenY);
   }

   public Colony(Assets assets, CharacterStats stats, GameState game, StarSystem starSystem, int screenX, int screenY,
         RandomPicker random, String data) {
      this.assets = assets;
      this.stats = stats;
      this.game = game;
      this.starSystem = starSystem;
      this.random = random;
      this.screenX = screenX;
      this.screenY = screenY;
      // Each empty list or null part is written as SaveSlots.EMPTY_TEXT, so no section is an empty
      // string and none is dropped by split.
      String[] sections = data.split(";2#");
      // Section 0 is the construction queue: entries split on ";1#", each holding id and current
      // count split on ";4#". Units are cloned from the tech tree by id, so each id must resolve
      // to a Unit there.
      if(!sections[0].equals(SaveSlots.EMPTY_TEXT)) {
         String[] entries = sections[0].split(";1#");
         for(int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split(";4#");
            int id = Integer.parseInt(parts[0]);
            int count = Integer.parseInt(parts[1]);
            Unit unit = (Unit)this.game.getResearch().getTechTree().cloneById(id);
            unit.setCurrentCount(count);
            this.constructionQueue.add(unit);
         }
      }

      // Section 1 holds finished buildings separated by ";3#" with id, hull, shield and rank; only
      // veterans take the last three values, and every unit is marked finished before it is added.
      if(!sections[1].equals(SaveSlots.EMPTY_TEXT)) {
         String[] entries = sections[1].split(";3#");
         for(int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split(";4#");
            int id = Integer.parseInt(parts[0]);
            float health = Float.parseFloat(parts[1]);
            float energy = Float.parseFloat(parts[2]);
            int rank = Integer.parseInt(parts[3]);
            Unit unit = (Unit)this.game.getResearch().getTechTree().cloneById(id);
            if(unit instanceof Veteran) {
               ((Veteran)unit).setRank(rank);
               ((Veteran)unit).setHull(health);
               ((Veteran)unit).setShield(energy);
            }

            unit.markFinished();
            this.buildings.add(unit);
         }
      }

      // Section 2 is the vessel queue, one id and current count per entry, so build progress is
      // restored through setCurrentCount.
      if(!sections[2].equals(SaveSlots.EMPTY_TEXT)) {
         String[] entries = sections[2].split(";3#");
         for(int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split(";4#");
            int id = Integer.parseInt(parts[0]);
            int count = Integer.parseInt(parts[1]);
            Vessel vessel = (Vessel)this.game.getResearch().getTechTree().cloneById(id);
            vessel.setCurrentCount(count);
            this.vesselQueue.add(vessel);
         }
      }

      // Sections 3 to 7 each hold EMPTY_TEXT or one sub-object's own serialized text, which is
      // passed whole to that class's loading constructor.
      if(!sections[3].equals(SaveSlots.EMPTY_TEXT)) {
         this.cityData = new Fleet(this.assets, this.random, sections[3]);
      }

      if(!sections[4].equals(SaveSlots.EMPTY_TEXT)) {
         this.secondaryColony = new Colony2(this.random, sections[4]);
      }

      if(!sections[5].equals(SaveSlots.EMPTY_TEXT)) {
         this.storageBuilding = new CityRecord(this.random, sections[5]);
      }

      if(!sections[6].equals(SaveSlots.EMPTY_TEXT)) {
         this.research = new Cargo(this.random, sections[6]);
      }

      if(!sections[7].equals(SaveSlots.EMPTY_TEXT)) {
         this.cityStats = new Bounty(sections[7]);
      }

      // Section 8 holds the scalar values in the order serialize writes them; name and systemName
      // are raw text, so they must not contain the ";4#" or ";2#" markers or every later value
      // would shift.
      String[] values = sections[8].split(";4#");
      this.colonyType = Integer.parseInt(values[0]);
      this.planetClass = Integer.parseInt(values[1]);
      this.level = Integer.parseInt(values[2]);
      this.planetType = Integer.parseInt(values[3]);
      this.planetSize = Integer.parseInt(values[4]);
      this.sizeFactor = Double.parseDouble(values[5]);
      this.planetNumber = Integer.parseInt(values[6]);
      this.name = values[7];
      this.systemName = values[8];
      this.hazardMin = Integer.parseInt(values[9]);
      this.hazardMax = Integer.parseInt(values[10]);
      this.radiationLevel = Integer.parseInt(values[11]);
      this.toxicityLevel = Integer.parseInt(values[12]);
      this.pressureLevel = Integer.parseInt(values[13]);
      this.hostilityLevel = Integer.parseInt(values[14]);
      // Risk multiplier, label and color are restored exactly as saved rather than recomputed from
      // the current stats.
      this.riskMultiplier = Double.parseDouble(values[15]);
      this.riskLabel = values[16];
      this.riskLabelColor = Integer.parseInt(values[17]);
      this.surveyed = Boolean.parseBoolean(values[18]);
      this.stalled = Boolean.parseBoolean(values[19]);
      this.rationed = Boolean.parseBoolean(values[20]);
      this.gridX = Integer.parseInt(values[21]);
      this.gridY = Integer.parseInt(values[22]);
      // older saves have no marked flag
      if(values.length >= 24) {
         this.marked = Boolean.parseBoolean(values[23]);
      } else {
         this.marked = false;
      }

      // The dock section is optional: a record with only nine sections, or EMPTY_TEXT in the
      // tenth, leaves dock null.
      if(sections.length >= 10 && !sections[9].equals(SaveSlots.EMPTY_TEXT)) {
         this.dock = new Sprite(this.random, sections[9]);
      }

      // sectorLevel and favorable are not part of the record; they are read only while generating,
      // so a loaded colony has no use for them.
      this.sprite = new ClippedSprite(this.screenX, this.screenY);
   }

   private void createDock() {
      // The dock needs only the sector, the random source and the game mode, unlike the other
      // sub-objects, which receive the planet's stats.
      this.dock = new Sprite(this.sectorLevel, this.random, this.game.getMode());
      this.colonyType = 8;
   }

   private void createCityData() {
      // Passes the integer average of hazardMin and hazardMax, so 3 and 4 give 3; the same average
      // feeds Cargo, Colony2 and CityRecord.
      this.cityData = new Fleet(this.assets, this.planetSize, this.sectorLevel, (this.hazardMin + this.hazardMax) / 2,
            this.radiationLevel, this.toxicityLevel, this.pressureLevel, this.hostilityLevel, this.planetClass,
            this.level, this.random);
      this.colonyType = 1;
   }

   private void createResearch() {
      this.research = new Cargo(this.planetSize, this.sectorLevel, (this.hazardMin + this.hazardMax) / 2,
            this.radiationLevel, this.toxicityLevel, this.pressureLevel, this.hostilityLevel, this.planetClass,
            this.level, this.random);
      this.colonyType = 2;
   }

   private void createCityStats() {
      this.cityStats = new Bounty(this.sectorLevel, this.level, this.random);
      this.colonyType = 7;
   }

   private void createSecondaryColony() {
      this.secondaryColony = new Colony2(this.planetSize, this.sectorLevel, (this.hazardMin + this.hazardMax) / 2,
            this.radiationLevel, this.toxicityLevel, this.pressureLevel, this.hostilityLevel, this.planetClass,
            this.level, this.random, this.game.getMode());
      this.colonyType = 4;
   }

   private void createStorageBuilding() {
      this.storageBuilding = new CityRecord(this.planetSize, this.sectorLevel,
            (this.hazardMin + this.hazardMax) / 2, this.radiationLevel, this.toxicityLevel, this.pressureLevel,
            this.hostilityLevel, this.planetClass, this.level, this.random, this.game.getMode());
      this.colonyType = 3;
   }

   private void createMixed() {
      // Each inner call sets its own colonyType, so the assignment of 6 must come after all three.
      createCityData();
      createResearch();
      createSecondaryColony();
      this.colonyType = 6;
   }

   // share of the available resources that the first mining building can extract, at most 1
   private double miningRatio() {
      // Only the first qualifying building in list order counts; further mining buildings add
      // nothing to the capacity.
      int capacity = 0;
      for(int i = 0; i < this.buildings.size(); i++) {
         if((this.buildings.get(i) instanceof Equipment || this.buildings.get(i) instanceof Rifle
               || this.buildings.get(i) instanceof Tool) && ((Equipment)this.buildings.get(i)).getMiningCapacity() > 0) {
            capacity = ((Equipment)this.buildings.get(i)).getMiningCapacity();
            break;
         }
      }

      // Capacity 50 against 200 available resources gives 0.25, and capacity 500 against 200 is
      // capped at 1.0; with no mining building or no resources the ratio is 0.
      double mined = capacity;
      double available = getTotalResourceAmount();
      double ratio;
      if(available != 0.0 && mined != 0.0) {
         ratio = mined / available;
         if(ratio > 1.0) {
            ratio = 1.0;
         }
      } else {
         ratio = 0.0;
      }

      return ratio;
   }

   private static double distanceScore(int stat, int requirement) {
      int gap = requirement - stat;
      // Each point a stat falls short costs more: short by 1 adds 0.25, by 2 adds 0.5, by 3 adds
      // 1.0, by 4 adds 2.5, and by 5 or more adds 100; a stat at or above the requirement adds
      // nothing.
      return gap <= 0 ? 0.0 : gap == 1 ? 0.25 : gap == 2 ? 0.5 : gap == 3 ? 1.0 : gap == 4 ? 2.5 : 100.0;
   }

   public final boolean hasActiveBuildings() {
      boolean active = false;
      if(this.buildings.size() > 0) {
         for(int i = 0; i < this.buildings.size(); i++) {
            // Returns true as soon as any building is not a marked Rifle; an empty list, or one
            // made only of marked Rifles, gives false.
            if(!(this.buildings.get(i) instanceof Rifle) || !((Rifle)this.buildings.get(i)).isMarked()) {
               return true;
            }
         }
         return active;
      }
      return active;
   }

   public final int getTotalResourceAmount() {
      int total = 0;
      // Only non-empty resource entries are summed; without a Fleet the total is 0.
      if(this.cityData != null) {
         for(int i = 0; i < this.cityData.getResources().size(); i++) {
            if(!((Character)this.cityData.getResources().get(i)).isEmpty()) {
               total += ((Character)this.cityData.getResources().get(i)).getAmount();
            }
         }
         return total;
      }
      return total;
   }

   public final long getUpkeep() {
      int total = 0;
      for(int i = 0; i < this.buildings.size(); i++) {
         // Each building's upkeep is scaled by the risk multiplier and truncated on its own, so
         // upkeep 10 at risk 1.75 adds 17.
         total += (int)(((Unit)this.buildings.get(i)).getUpkeep() * this.riskMultiplier);
      }
      return total;
   }

   public final long getPowerOutput() {
      int total = 0;
      for(int i = 0; i < this.buildings.size(); i++) {
         // Sums the positive counts of Equipment, Tool and Rifle units; other unit kinds add
         // nothing.
         if((this.buildings.get(i) instanceof Equipment || this.buildings.get(i) instanceof Tool
               || this.buildings.get(i) instanceof Rifle) && ((Equipment)this.buildings.get(i)).getCount() > 0) {
            total += ((Equipment)this.buildings.get(i)).getCount();
         }
      }
      return total;
   }

   public final long getIncome() {
      int total = 0;
      for(int i = 0; i < this.buildings.size(); i++) {
         if((this.buildings.get(i) instanceof Equipment || this.buildings.get(i) instanceof Tool
               || this.buildings.get(i) instanceof Rifle) && ((Equipment)this.buildings.get(i)).getIncomeRate() > 0) {
            // Each income rate is scaled by the Bounty value divided by one million and the
            // running total is truncated at each step: a rate of 500 with a value of 2,000,000
            // adds 1000. cityStats must be set whenever a building with a positive income rate is
            // present.
            total = (int)(total + ((Equipment)this.buildings.get(i)).getIncomeRate() * (this.cityStats.getValue() / 1E06));
         }
      }
      return total;
   }

   public final long getResearchOutput() {
      int total = 0;
      for(int i = 0; i < this.buildings.size(); i++) {
         if((this.buildings.get(i) instanceof Equipment || this.buildings.get(i) instanceof Tool
               || this.buildings.get(i) instanceof Rifle) && ((Equipment)this.buildings.get(i)).getResearchOutput() > 0) {
            total += ((Equipment)this.buildings.get(i)).getResearchOutput();
         }
      }
      return total;
   }

   public final int getAdjustedIncome() {
      // Raises the income by totalDefenseFlat percent and truncates, so income 200 with 25 gives
      // 250.
      return (int)((int)getIncome() * ((this.game.getCharacterStats().totalDefenseFlat() + 100.0) / 100.0));
   }

   public final double getRiskMultiplier() {
      return this.riskMultiplier;
   }

   public final String getRiskLabel() {
      return this.riskLabel;
   }

   public final ArrayList getBuildings() {
      return this.buildings;
   }

   public final ArrayList getConstructionQueue() {
      return this.constructionQueue;
   }

   public final ArrayList getVesselQueue() {
      return this.vesselQueue;
   }

   public final double getSizeFactor() {
      return this.sizeFactor;
   }

   public final int getPlanetType() {
      return this.planetType;
   }

   public final String getName() {
      return this.name;
   }

   public final int getRiskLabelColor() {
      return this.riskLabelColor;
   }

   public final int getResearchLevel() {
      // The Cargo amount, or 0 for a colony without Cargo.
      return this.research != null ? this.research.getAmount() : 0;
   }

   public final Fleet getCityData() {
      return this.cityData;
   }

   public final Bounty getCityStats() {
      return this.cityStats;
   }

   public final Sprite getDock() {
      return this.dock;
   }

   public final String getSystemName() {
      return this.systemName;
   }

   // own veterans, the system's veteran 130 if this colony has none, and the other colonies' veterans
   public final ArrayList getAvailableVeterans() {
      // Own veterans are collected first, noting whether one of them has id 130.
      ArrayList veterans = new ArrayList<>();
      int hasOwnLeader = 0;
      for(int i = 0; i < this.buildings.size(); i++) {
         if(this.buildings.get(i) instanceof Veteran) {
            veterans.add((Veteran)this.buildings.get(i));
            if(((Unit)this.buildings.get(i)).getId() == 130) {
               hasOwnLeader = 1;
            }
         }
      }

      // Only when this colony has no id-130 unit are the id-130 units of every colony in the
      // system added, each cast to Veteran; this colony contributes none at this step.
      if(hasOwnLeader == 0) {
         for(int i = 0; i < this.starSystem.getCells().size(); i++) {
            for(int j = 0; j < ((Colony)this.starSystem.getCells().get(i)).buildings.size(); j++) {
               if(((Unit)((Colony)this.starSystem.getCells().get(i)).buildings.get(j)).getId() == 130) {
                  veterans.add((Veteran)((Colony)this.starSystem.getCells().get(i)).buildings.get(j));
               }
            }
         }
      }

      // Other colonies' veterans are added except ids 130 and 200, so no id-130 unit from another
      // colony is added by both steps.
      for(Colony colony : (ArrayList<Colony>)this.starSystem.getCells()) {
         if(colony != this) {
            for(Unit unit : (ArrayList<Unit>)colony.buildings) {
               if(unit instanceof Veteran && unit.getId() != 130 && unit.getId() != 200) {
                  veterans.add((Veteran)unit);
               }
            }
         }
      }

      return veterans;
   }

   public final int getMiningPercent() {
      // Truncates, so a ratio of 0.257 shows as 25.
      return (int)(miningRatio() * 100.0);
   }

   public final CityRecord getStorageBuilding() {
      return this.storageBuilding;
   }

   public final Colony2 getSecondaryColony() {
      return this.secondaryColony;
   }

   public final Integer[] rollLoot() {
      // The upper bound is 5 plus the risk multiplier, truncated: risk 1.4 gives 6, leaving at
      // most the 50 to 200 credit band in reach, and the top band needs a bound above 14, so a
      // risk of at least 10.
      int roll = this.random.nextIntInRange(0, (int)(5.0 + this.riskMultiplier.doubleValue()));
      int minorReward;
      int creditReward;
      int itemReward;
      if(roll > 14) {
         minorReward = this.random.nextIntInRange(15, 25);
         creditReward = this.random.nextIntInRange(600, 1000);
         itemReward = this.random.nextIntInRange(15, 25);
      } else if(roll > 12) {
         minorReward = this.random.nextIntInRange(10, 15);
         creditReward = this.random.nextIntInRange(400, 600);
         itemReward = this.random.nextIntInRange(10, 15);
      } else if(roll > 10) {
         minorReward = this.random.nextIntInRange(6, 10);
         creditReward = this.random.nextIntInRange(300, 400);
         itemReward = this.random.nextIntInRange(6, 10);
      } else if(roll > 8) {
         minorReward = this.random.nextIntInRange(3, 6);
         creditReward = this.random.nextIntInRange(200, 300);
         itemReward = this.random.nextIntInRange(3, 6);
      } else if(roll > 5) {
         minorReward = this.random.nextIntInRange(0, 3);
         creditReward = this.random.nextIntInRange(50, 200);
         itemReward = this.random.nextIntInRange(0, 3);
      } else {
         itemReward = 0;
         creditReward = 0;
         minorReward = 0;
      }

      // Returned in the order minor, credit, item; the first and third come from the same range in
      // every band.
      return new Integer[]{minorReward, creditReward, itemReward};
   }

   public final int getResourceAmountOfType(int type) {
      int total = 0;
      if(this.cityData != null) {
         for(int i = 0; i < this.cityData.getResources().size(); i++) {
            // Unlike getTotalResourceAmount, entries are matched by kind without checking isEmpty.
            if(((Character)this.cityData.getResources().get(i)).getKind() == type) {
               total += ((Character)this.cityData.getResources().get(i)).getAmount();
            }
         }
         return total;
      }
      return total;
   }

   // sections are separated by ";2#", values by ";4#"
   public final String serialize() {
      // index is the loop counter for the vessel section only.
      int index = 0;
      TextBuffer buffer = new TextBuffer();
      // An empty queue is written as SaveSlots.EMPTY_TEXT so that the section is never blank.
      if(this.constructionQueue != null && this.constructionQueue.size() != 0) {
         for(int i = 0; i < this.constructionQueue.size(); i++) {
            buffer.append(((Unit)this.constructionQueue.get(i)).getId());
            buffer.append(";4#");
            buffer.append(((Unit)this.constructionQueue.get(i)).getCurrentCount());
            if(i + 1 < this.constructionQueue.size()) {
               buffer.append(";1#");
            }
         }
      } else {
         buffer.append(SaveSlots.EMPTY_TEXT);
      }

      buffer.append(";2#");
      if(this.buildings != null && this.buildings.size() != 0) {
         for(int i = 0; i < this.buildings.size(); i++) {
            buffer.append(((Unit)this.buildings.get(i)).getId());
            buffer.append(";4#");
            // Non-veteran buildings get the fixed values 100.0, 100.0 and 1, so every entry has
            // four values; the loader applies them only to veterans.
            if(this.buildings.get(i) instanceof Veteran) {
               buffer.append(((Veteran)this.buildings.get(i)).getHull());
            } else {
               buffer.append(100.0);
            }

            buffer.append(";4#");
            if(this.buildings.get(i) instanceof Veteran) {
               buffer.append(((Veteran)this.buildings.get(i)).getShield());
            } else {
               buffer.append(100.0);
            }

            buffer.append(";4#");
            if(this.buildings.get(i) instanceof Veteran) {
               buffer.append(((Veteran)this.buildings.get(i)).getRank());
            } else {
               buffer.append(1);
            }

            if(i + 1 < this.buildings.size()) {
               buffer.append(";3#");
            }
         }
      } else {
         buffer.append(SaveSlots.EMPTY_TEXT);
      }

      buffer.append(";2#");
      if(this.vesselQueue != null && this.vesselQueue.size() != 0) {
         for(; index < this.vesselQueue.size(); index++) {
            buffer.append(((Vessel)this.vesselQueue.get(index)).getId());
            buffer.append(";4#");
            buffer.append(((Vessel)this.vesselQueue.get(index)).getCurrentCount());
            if(index + 1 < this.vesselQueue.size()) {
               buffer.append(";3#");
            }
         }
      } else {
         buffer.append(SaveSlots.EMPTY_TEXT);
      }

      buffer.append(";2#");
      if(this.cityData == null) {
         buffer.append(SaveSlots.EMPTY_TEXT);
      } else {
         buffer.append(this.cityData.serialize());
      }

      buffer.append(";2#");
      if(this.secondaryColony == null) {
         buffer.append(SaveSlots.EMPTY_TEXT);
      } else {
         buffer.append(this.secondaryColony.serialize());
      }

      buffer.append(";2#");
      if(this.storageBuilding == null) {
         buffer.append(SaveSlots.EMPTY_TEXT);
      } else {
         buffer.append(this.storageBuilding.serialize());
      }

      buffer.append(";2#");
      if(this.research == null) {
         buffer.append(SaveSlots.EMPTY_TEXT);
      } else {
         buffer.append(this.research.serialize());
      }

      buffer.append(";2#");
      if(this.cityStats == null) {
         buffer.append(SaveSlots.EMPTY_TEXT);
      } else {
         buffer.append(this.cityStats.serialize());
      }

      // The scalar values follow in the order the loading constructor reads them, 24 in all, with
      // marked last so that records without it still load.
      buffer.append(";2#");
      buffer.append(this.colonyType);
      buffer.append(";4#");
      buffer.append(this.planetClass);
      buffer.append(";4#");
      buffer.append(this.level);
      buffer.append(";4#");
      buffer.append(this.planetType);
      buffer.append(";4#");
      buffer.append(this.planetSize);
      buffer.append(";4#");
      buffer.append(this.sizeFactor);
      buffer.append(";4#");
      buffer.append(this.planetNumber);
      buffer.append(";4#");
      buffer.append(this.name);
      buffer.append(";4#");
      buffer.append(this.systemName);
      buffer.append(";4#");
      buffer.append(this.hazardMin);
      buffer.append(";4#");
      buffer.append(this.hazardMax);
      buffer.append(";4#");
      buffer.append(this.radiationLevel);
      buffer.append(";4#");
      buffer.append(this.toxicityLevel);
      buffer.append(";4#");
      buffer.append(this.pressureLevel);
      buffer.append(";4#");
      buffer.append(this.hostilityLevel);
      buffer.append(";4#");
      buffer.append(this.riskMultiplier.doubleValue());
      buffer.append(";4#");
      buffer.append(this.riskLabel);
      buffer.append(";4#");
      buffer.append(this.riskLabelColor);
      buffer.append(";4#");
      buffer.append(Boolean.valueOf(this.surveyed));
      buffer.append(";4#");
      buffer.append(Boolean.valueOf(this.stalled));
      buffer.append(";4#");
      buffer.append(Boolean.valueOf(this.rationed));
      buffer.append(";4#");
      buffer.append(this.gridX);
      buffer.append(";4#");
      buffer.append(this.gridY);
      buffer.append(";4#");
      buffer.append(Boolean.valueOf(this.marked));
      // The dock section is always written, so a new record has ten sections.
      buffer.append(";2#");
      if(this.dock == null) {
         buffer.append(SaveSlots.EMPTY_TEXT);
      } else {
         buffer.append(this.dock.serialize());
      }

      return buffer.getText();
   }

   public final void depleteOneOf(int id, int count) {
      for(int i = 0; i < this.buildings.size(); i++) {
         // Matching buildings are removed until count of them are gone; i is stepped back after
         // each removal so the shifted next entry is checked. A count of 0 or less never reaches
         // 0, so every match is removed.
         if(((Unit)this.buildings.get(i)).getId() == id) {
            this.buildings.remove(i);
            count--;
            i--;
            if(count == 0) {
               return;
            }
         }
      }
   }

   public final void addItem(Unit unit) {
      this.buildings.add(unit);
   }

   public final void collectDamagedShips(ArrayList ships) {
      for(int i = 0; i < this.buildings.size(); i++) {
         // Appends to the caller's list without clearing it; only ships whose needsRepair is true
         // are added.
         if(this.buildings.get(i) instanceof Ship && ((Ship)this.buildings.get(i)).needsRepair()) {
            ships.add((Ship)this.buildings.get(i));
         }
      }
   }

   public final boolean hasItem51(boolean includeQueue) {
      boolean found = false;
      // Finished buildings are checked first; the queue is searched only when includeQueue is
      // true.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 51) {
            found = true;
            return found;
         }
      }

      if(includeQueue) {
         for(int i = 0; i < this.constructionQueue.size(); i++) {
            if(((Unit)this.constructionQueue.get(i)).getId() == 51) {
               return true;
            }
         }
         return found;
      }
      return found;
   }

   public final int getGridX() {
      return this.gridX;
   }

   public final int getGridY() {
      return this.gridY;
   }

   public final StarSystem getCluster() {
      return this.starSystem;
   }

   public final int getRadiationLevel() {
      return this.radiationLevel;
   }

   public final int getToxicityLevel() {
      return this.toxicityLevel;
   }

   public final int getPressureLevel() {
      return this.pressureLevel;
   }

   public final int getHostilityLevel() {
      return this.hostilityLevel;
   }

   public final int getPlanetSize() {
      return this.planetSize;
   }

   public final int getHazardMin() {
      return this.hazardMin;
   }

   public final int getHazardMax() {
      return this.hazardMax;
   }

   // position in the star system; the homeworld is always 0
   public final int getIndex() {
      // The homeworld reports 0 without searching; any other colony reports its position in the
      // system's cell list by identity, or -1 if it is not there.
      int index = 0;
      if(!isHomeworld()) {
         for(; index < this.starSystem.getCells().size(); index++) {
            if(this.starSystem.getCells().get(index) == this) {
               return index;
            }
         }
         return -1;
      }
      return index;
   }

   public final int getMiningTier() {
      int tier = 0;
      // The first building in list order that belongs to the group decides the tier, not the
      // highest present: buildings with ids 4 then 5 give 2. The queue is consulted only when no
      // building matches, with the same first-match rule.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 3 || ((Unit)this.buildings.get(i)).getId() == 2) {
            tier = 1;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 4) {
            tier = 2;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 5) {
            tier = 3;
            return tier;
         }
      }

      for(int i = 0; i < this.constructionQueue.size(); i++) {
         if(((Unit)this.constructionQueue.get(i)).getId() == 3 || ((Unit)this.constructionQueue.get(i)).getId() == 2) {
            return 1;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 4) {
            return 2;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 5) {
            return 3;
         }
      }

      return tier;
   }

   public final int getMilitaryTier() {
      int tier = 0;
      // Same first-match rule as getMiningTier, with ids 6 or 7 for tier 1, 8 for tier 2 and 9 for
      // tier 3.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 7 || ((Unit)this.buildings.get(i)).getId() == 6) {
            tier = 1;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 8) {
            tier = 2;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 9) {
            tier = 3;
            return tier;
         }
      }

      for(int i = 0; i < this.constructionQueue.size(); i++) {
         if(((Unit)this.constructionQueue.get(i)).getId() == 7 || ((Unit)this.constructionQueue.get(i)).getId() == 6) {
            return 1;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 8) {
            return 2;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 9) {
            return 3;
         }
      }

      return tier;
   }

   public final int getEnergyTier() {
      int tier = 0;
      // Same first-match rule, with ids 15 or 16 for tier 1, 17 for tier 2 and 18 for tier 3.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 16 || ((Unit)this.buildings.get(i)).getId() == 15) {
            tier = 1;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 17) {
            tier = 2;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 18) {
            tier = 3;
            return tier;
         }
      }

      for(int i = 0; i < this.constructionQueue.size(); i++) {
         if(((Unit)this.constructionQueue.get(i)).getId() == 16 || ((Unit)this.constructionQueue.get(i)).getId() == 15) {
            return 1;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 17) {
            return 2;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 18) {
            return 3;
         }
      }

      return tier;
   }

   public final int getSensorTier() {
      int tier = 0;
      // Only two tiers here: id 20 gives 1 and id 21 gives 2, buildings before queue.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 20) {
            tier = 1;
            return tier;
         }

         if(((Unit)this.buildings.get(i)).getId() == 21) {
            tier = 2;
            return tier;
         }
      }

      for(int i = 0; i < this.constructionQueue.size(); i++) {
         if(((Unit)this.constructionQueue.get(i)).getId() == 20) {
            return 1;
         }

         if(((Unit)this.constructionQueue.get(i)).getId() == 21) {
            return 2;
         }
      }

      return tier;
   }

   public final ClippedSprite getInventory() {
      return this.sprite;
   }

   public final int getColonyType() {
      return this.colonyType;
   }

   public final int countBuildings(int id) {
      int count = 0;
      // Counts finished buildings only; queued units with the id are not included.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == id) {
            count++;
         }
      }
      return count;
   }

   /**
    * Same buildings-then-optional-queue search as hasItem51, for id 53.
    */
   public final boolean hasItem53(boolean includeQueue) {
      boolean found = false;
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 53) {
            found = true;
            return found;
         }
      }

      if(includeQueue) {
         for(int i = 0; i < this.constructionQueue.size(); i++) {
            if(((Unit)this.constructionQueue.get(i)).getId() == 53) {
               return true;
            }
         }
         return found;
      }
      return found;
   }

   public final int countBuildingsWithId(int id) {
      int count = 0;
      // Same count as countBuildings: finished buildings only.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == id) {
            count++;
         }
      }
      return count;
   }

   public final boolean isHomeworld() {
      // Homeworld status depends only on the system name "Cendia"; generation, risk, construction,
      // vessels and getIndex all branch on it.
      return this.systemName.equals("Cendia");
   }

   public final boolean hasItem54(boolean includeQueue) {
      boolean found = false;
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 54) {
            found = true;
            return found;
         }
      }

      if(includeQueue) {
         for(int i = 0; i < this.constructionQueue.size(); i++) {
            if(((Unit)this.constructionQueue.get(i)).getId() == 54) {
               return true;
            }
         }
         return found;
      }
      return found;
   }

   public final void markSurveyed() {
      this.surveyed = true;
   }

   public final boolean hasItem52(boolean includeQueue) {
      boolean found = false;
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 52) {
            found = true;
            return found;
         }
      }

      if(includeQueue) {
         for(int i = 0; i < this.constructionQueue.size(); i++) {
            if(((Unit)this.constructionQueue.get(i)).getId() == 52) {
               return true;
            }
         }
         return found;
      }
      return found;
   }

   public final int extractHydrogen(boolean deplete) {
      int amount = 0;
      if(this.cityData != null) {
         // With no Fleet, or a ratio below 0.001, nothing is extracted and 0 is returned.
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            // Every entry's hydrogen is summed, and with deplete set each positive vein gives up
            // its share through extract, with a false result raising the depletion alert. Veins of
            // 100 and 40 at ratio 0.25 give up 25 and 10, and the method returns (int)(140 * 0.25)
            // = 35.
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getHydrogen();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Hydrogen vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            // The total is scaled once, so the result can differ by rounding from the sum of the
            // amounts taken from each vein.
            return (int)(total * ratio);
         }
      }
      return amount;
   }

   public final boolean isSurveyed() {
      return this.surveyed;
   }

   public final long extractBasicMetal(boolean deplete) {
      // Same steps as extractHydrogen for basic metal veins, with a long result; a missing Fleet
      // or a ratio below 0.001 gives 0.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getBasicMetal();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Basic metal vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   public final boolean isStalled() {
      return this.stalled;
   }

   public final long extractLightMetal(boolean deplete) {
      // Same steps as extractHydrogen for light metal veins.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getLightMetal();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Light metal vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   public final boolean isRationed() {
      return this.rationed;
   }

   public final long extractOrganic(boolean deplete) {
      // Same steps as extractHydrogen for organic veins.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getOrganic();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Organic vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   public final boolean isMarked() {
      return this.marked;
   }

   public final long extractRadioactives(boolean deplete) {
      // Same steps as extractHydrogen for radioactive veins.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getRadioactive();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Radioactives vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   public final String getRiskLevel() {
      // These thresholds differ from the label in recalculateRisk: 1.4 reads "safe", 4.5 reads
      // "tiny risks", and only values above 10 read "impossible".
      return this.riskMultiplier.doubleValue() < 3.0 ? "safe"
            : this.riskMultiplier.doubleValue() < 5.0 ? "tiny risks"
            : this.riskMultiplier.doubleValue() < 7.0 ? "some risks"
            : this.riskMultiplier.doubleValue() < 9.0 ? "unsafe"
            : this.riskMultiplier.doubleValue() <= 10.0 ? "dangerous" : "impossible";
   }

   public final int getRiskColor() {
      // A risk of 3.9 is pure green, 9.5 is amber, and only values above 10 are red.
      return this.riskMultiplier.doubleValue() < 4.0 ? Color.rgb(0, 255, 0)
            : this.riskMultiplier.doubleValue() < 6.0 ? Color.rgb(50, 225, 0)
            : this.riskMultiplier.doubleValue() < 8.0 ? Color.rgb(100, 200, 0)
            : this.riskMultiplier.doubleValue() <= 10.0 ? Color.rgb(200, 150, 0) : Color.rgb(255, 0, 0);
   }

   public final long extractRareMineral(boolean deplete) {
      // Same steps as extractHydrogen for rare mineral veins.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getRareMinerals();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Rare mineral vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   public final long extractSuperMetal(boolean deplete) {
      // Same steps as extractHydrogen for super metal veins.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getSuperMetal();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Super metal vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   // risk grows with every requirement the character stats fall short of
   public final void recalculateRisk() {
      // Adds 1.0 to seven stat-gap scores; focus is checked against both hazardMin and hazardMax,
      // so a low focus counts twice. Wisdom 2 against radiation 4 adds 0.5 and hit 3 against
      // toxicity 4 adds 0.25, so with every other requirement met the sum is 1.75.
      this.riskMultiplier = distanceScore(this.stats.totalWisdom(), this.radiationLevel) + 1.0
            + distanceScore(this.stats.totalHit(), this.toxicityLevel)
            + distanceScore(this.stats.totalStamina(), this.pressureLevel)
            + distanceScore(this.stats.totalMana(), this.hostilityLevel)
            + distanceScore(this.stats.totalRage(), this.planetSize)
            + distanceScore(this.stats.totalFocus(), this.hazardMin)
            + distanceScore(this.stats.totalFocus(), this.hazardMax);
      double value = this.riskMultiplier;
      // scale is 100, so the sum is floored to two decimals: 1.759 becomes 1.75.
      double scale = (float)Math.pow(10.0, 2.0);
      this.riskMultiplier = Math.floor(value * scale) / scale;
      // The homeworld discards the computed sum and starts from 1.0, scaled down by totalGold;
      // other colonies scale their sum by totalShield. The factor never drops below 0.1, so 20
      // shield turns 1.75 into 1.4, and 95 shield gives 0.1 times the sum.
      if(this.systemName.equals("Cendia")) {
         this.riskMultiplier = 1.0;
         double reduction = (100.0 - this.game.getCharacterStats().totalGold()) / 100.0;
         this.riskMultiplier = (reduction <= 0.1 ? 0.1 : reduction) * this.riskMultiplier;
      } else {
         double reduction = (100.0 - this.game.getCharacterStats().totalShield()) / 100.0;
         this.riskMultiplier = (reduction <= 0.1 ? 0.1 : reduction) * this.riskMultiplier;
      }

      this.riskMultiplier = HitTest.round(this.riskMultiplier, 2);
      // Outside the homeworld, any stat short by 5 or more adds 100, and even the 0.1 floor leaves
      // at least 10.1, so such a colony is labelled impossible. Below that, under 2 is green,
      // under 3 light green, under 4 yellow and up to 5 orange, each showing the value followed by
      // x.
      if(this.riskMultiplier > 5.0) {
         this.riskLabel = "impossible";
         this.riskLabelColor = Color.rgb(255, 0, 0);
      } else if(this.riskMultiplier < 2.0) {
         this.riskLabelColor = Color.rgb(0, 255, 0);
         this.riskLabel = this.riskMultiplier + "x";
      } else if(this.riskMultiplier < 3.0) {
         this.riskLabelColor = Color.rgb(150, 250, 0);
         this.riskLabel = this.riskMultiplier + "x";
      } else if(this.riskMultiplier < 4.0) {
         this.riskLabelColor = Color.rgb(255, 200, 0);
         this.riskLabel = this.riskMultiplier + "x";
      } else if(this.riskMultiplier <= 5.0) {
         this.riskLabelColor = Color.rgb(255, 125, 0);
         this.riskLabel = this.riskMultiplier + "x";
      }
   }

   public final long extractDarkMatter(boolean deplete) {
      // Same steps as extractHydrogen for dark matter veins.
      long amount;
      if(this.cityData == null) {
         amount = 0L;
      } else {
         double ratio = miningRatio();
         if(!(ratio < 0.001)) {
            int i = 0;
            int total = 0;
            while(i < this.cityData.getResources().size()) {
               int vein = ((Character)this.cityData.getResources().get(i)).getDarkMatter();
               if(vein > 0 && deplete && !((Character)this.cityData.getResources().get(i)).extract((int)(vein * ratio))) {
                  this.game.showMessage("Dark matter vein depleted on " + this.name + ".", TimedMessage.COLOR_RED_ALERT,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }
               i++;
               total += vein;
            }
            return (int)(total * ratio);
         }
         amount = 0L;
      }
      return amount;
   }

   // advances the construction queue and moves finished units into the buildings
   public final void progressConstruction() {
      int limit;
      int progress;
      // The homeworld advances the first getTierRank() queued units at once by computeDamageTwo;
      // any other colony advances only the front unit by computeDamageAlt.
      if(isHomeworld()) {
         limit = this.stats.getTierRank();
         progress = this.stats.computeDamageTwo();
      } else {
         progress = this.stats.computeDamageAlt();
         limit = 1;
      }

      for(int i = 0; i < this.constructionQueue.size() && i < limit; i++) {
         ((Unit)this.constructionQueue.get(i)).repair(progress);
      }

      // Every finished unit is moved, not only the ones advanced above; i is stepped back after
      // each removal so the entry shifted into place is checked.
      for(int i = 0; i < this.constructionQueue.size(); i++) {
         if(((Unit)this.constructionQueue.get(i)).isFinished()) {
            this.game.getEventTracker().recordCompletion();
            Unit unit = (Unit)this.constructionQueue.get(i);
            this.constructionQueue.remove(this.constructionQueue.get(i));
            // A completion message appears for veterans only when defence messages are on and for
            // Rifle and Tool units only when building messages are on; other finished units move
            // without a message.
            if(unit instanceof Veteran && this.game.getSettings().isDefenceMessagesOn()) {
               this.game.showMessage(String.valueOf(unit.getName()) + " has been completed on " + this.name + ".",
                     TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
            } else if((unit instanceof Rifle || unit instanceof Tool) && this.game.getSettings().isBuildingMessagesOn()) {
               this.game.showMessage(String.valueOf(unit.getName()) + " has been completed on " + this.name + ".",
                     TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
            }

            // a special unit replaces the lower ones of its group
            if(unit.isSpecial()) {
               // Buildings with the same posX and a smaller posY are removed before the new unit
               // is added, so a special unit at (2, 3) removes ones at (2, 1) and (2, 2) but keeps
               // (2, 3) and (3, 1).
               for(int j = 0; j < this.buildings.size(); j++) {
                  if(((Unit)this.buildings.get(j)).getPosX() == unit.getPosX()
                        && ((Unit)this.buildings.get(j)).getPosY() < unit.getPosY()) {
                     this.buildings.remove(j);
                     j--;
                  }
               }
            }

            this.buildings.add(unit);
            i--;
         }
      }
   }

   public final void progressVessels() {
      // Only the homeworld builds vessels; elsewhere the vessel queue is left untouched. The first
      // getAchievementTier() entries advance by computeDamage.
      if(isHomeworld()) {
         int limit = this.stats.getAchievementTier();
         int progress = this.stats.computeDamage();
         for(int i = 0; i < this.vesselQueue.size() && i < limit; i++) {
            ((Vessel)this.vesselQueue.get(i)).repair(progress);
         }

         for(int i = 0; i < this.vesselQueue.size(); i++) {
            if(((Vessel)this.vesselQueue.get(i)).isFinished()) {
               if(this.game.getSettings().isShipMessagesOn()) {
                  this.game.showMessage(String.valueOf(((Vessel)this.vesselQueue.get(i)).getName())
                        + " has been completed on " + this.systemName + ".", TimedMessage.COLOR_BLUE_DARK,
                        TimedMessage.DISPLAY_MS_LONG, true);
               }

               // A finished vessel goes to the reserves and the event tracker and then leaves the
               // queue; i is stepped back so the next entry is not skipped.
               this.game.getStatsFactory().getReserves().add((Vessel)this.vesselQueue.get(i));
               this.game.getEventTracker().recordVessel((Vessel)this.vesselQueue.get(i));
               this.vesselQueue.remove(this.vesselQueue.get(i));
               i--;
            }
         }
      }
   }

   public final void updateShips() {
      for(int i = 0; i < this.buildings.size(); i++) {
         // Dead ships are reported through their reserve and removed; every surviving ship has its
         // armor reset to 100.
         if(this.buildings.get(i) instanceof Ship && !((Ship)this.buildings.get(i)).isAlive()) {
            this.game.getEventTracker().addLost(((Ship)this.buildings.get(i)).getReserve());
            this.buildings.remove(i);
            i--;
         } else if(this.buildings.get(i) instanceof Ship) {
            ((Ship)this.buildings.get(i)).setArmor(100.0F);
         }
      }
   }

   public final void loseColony() {
      // Only the construction queue and buildings are cleared; the vessel queue, sub-objects and
      // planet stats stay, and a present Bounty decays.
      this.constructionQueue.clear();
      this.buildings.clear();
      if(this.cityStats != null) {
         this.cityStats.decay();
      }

      this.game.showMessage(String.valueOf(this.name) + " colony has been lost.", TimedMessage.COLOR_RED_MID,
            TimedMessage.DISPLAY_MS_MAX, true);
   }

   /**
    * Gives every item in the three lists its icon from assets; the icons for their codes must
    * already be loaded (loadBuildingIcons). The lists themselves are left unchanged.
    */
   public final void unregisterItems() {
      int index = 0;
      for(int i = 0; i < this.constructionQueue.size(); i++) {
         this.assets.loadItemIcon((GameItem)this.constructionQueue.get(i));
      }

      for(int i = 0; i < this.buildings.size(); i++) {
         this.assets.loadItemIcon((GameItem)this.buildings.get(i));
      }

      for(; index < this.vesselQueue.size(); index++) {
         this.assets.loadItemIcon((GameItem)this.vesselQueue.get(index));
      }
   }

   public final boolean hasMiningItems() {
      boolean found = false;
      for(int i = 0; i < this.buildings.size(); i++) {
         // The id range 2 to 5 is the same group whose ids getMiningTier checks.
         if(((Unit)this.buildings.get(i)).getId() >= 2 && ((Unit)this.buildings.get(i)).getId() <= 5) {
            found = true;
            break;
         }
      }
      return found;
   }

   public final boolean hasMilitarItems() {
      boolean found = false;
      for(int i = 0; i < this.buildings.size(); i++) {
         // The id range 6 to 9 is the same group getMilitaryTier checks.
         if(((Unit)this.buildings.get(i)).getId() >= 6 && ((Unit)this.buildings.get(i)).getId() <= 9) {
            found = true;
            break;
         }
      }
      return found;
   }

   public final boolean hasEnergyItems() {
      boolean found = false;
      for(int i = 0; i < this.buildings.size(); i++) {
         // The id range 15 to 18 is the same group getEnergyTier checks.
         if(((Unit)this.buildings.get(i)).getId() >= 15 && ((Unit)this.buildings.get(i)).getId() <= 18) {
            found = true;
            break;
         }
      }
      return found;
   }

   public final boolean hasItem130() {
      boolean found = false;
      // Unlike hasItem51 and its siblings, this check always searches the queue as well.
      for(int i = 0; i < this.buildings.size(); i++) {
         if(((Unit)this.buildings.get(i)).getId() == 130) {
            return true;
         }
      }

      for(int i = 0; i < this.constructionQueue.size(); i++) {
         if(((Unit)this.constructionQueue.get(i)).getId() == 130) {
            return true;
         }
      }
      return found;
   }

   public final Bitmap getIcon() {
      Bitmap icon;
      // Type 11, the homeworld, uses the same icon as type 2; any type outside 1 to 11, such as 0,
      // gives null.
      switch(this.planetType) {
      case 1:
         icon = this.assets.planet1Gray;
         break;
      case 2:
         icon = this.assets.planet1Ice;
         break;
      case 3:
         icon = this.assets.planet1Red;
         break;
      case 4:
         icon = this.assets.planet2Orange;
         break;
      case 5:
         icon = this.assets.planet2Purple;
         break;
      case 6:
         icon = this.assets.planet2Yellow;
         break;
      case 7:
         icon = this.assets.planet3Green;
         break;
      case 8:
         icon = this.assets.planet3Rosa;
         break;
      case 9:
         icon = this.assets.planet4Brown;
         break;
      case 10:
         icon = this.assets.planet4Red;
         break;
      case 11:
         icon = this.assets.planet1Ice;
         break;
      default:
         icon = null;
         break;
      }
      return icon;
   }

   public final void setStalled() {
      // The flag setters only ever set true; nothing in this class clears them, and serialize
      // carries them into the saved record.
      this.stalled = true;
   }

   public final void setRationed() {
      this.rationed = true;
   }

   public final void setMarked() {
      this.marked = true;
   }

   public final boolean hasItems() {
      // True when any finished unit exists, including ships and veterans.
      return this.buildings.size() > 0;
   }

   public final boolean hasStartingItems() {
      // Reports a non-empty construction queue, not finished buildings.
      return this.constructionQueue.size() > 0;
   }
}
