/*
 * Builds a fixed catalog of 44 ship modules (two Weapon entries, one Armor entry, 41 Loot entries)
 * and tracks which module ids the player has discovered. Both constructors fill the catalog
 * through initModules. The second constructor can also restore discovered ids from the text that
 * toSaveString writes. rollReward and grantReward discover modules through discoverRandomModules,
 * which walks levels 1 to 10 and calls pickRandomModule at each level; pickRandomModule keeps only
 * entries whose level window covers that level and whose id isn't yet recorded, and markDiscovered
 * then appends the chosen id. rollReward does nothing unless the catalog came from the second
 * constructor with null text.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the module definitions and the discovery record for one game; lookups scan the module list
 * in the order initModules added the entries.
 */
public final class ModuleCatalog
{
   /**
    * Static, so every catalog instance draws from the same picker; pickRandomModule passes it 0
    * and the candidate count minus one as bounds.
    */
   private static final RandomPicker rng = new RandomPicker();
   /**
    * These three references are passed to every entry constructor in initModules; nothing else in
    * this class reads them.
    */
   private CharacterStats universe;
   private Assets assets;
   private StatsFactory rules;
   /**
    * Filled once by initModules, in insertion order. Its size (44) sets the number of modules
    * rollReward discovers and the threshold grantReward uses for "all discovered".
    */
   private ArrayList modules;
   /**
    * Boxed module ids in the order they were discovered, which is also the order toSaveString
    * writes them. Neither markDiscovered nor the save parser removes duplicates.
    */
   private ArrayList discoveredIds;
   /**
    * Becomes true only in the second constructor when its text is null; it gates rollReward and
    * nothing else, so grantReward works regardless.
    */
   private boolean rewardEnabled;
   /**
    * Supplies message display, the clock read by rollReward and the stats factory whose credits
    * grantReward raises.
    */
   private GameState game;

   /**
    * Starts with no discovered modules and rollReward disabled; only the second constructor can
    * turn rollReward on.
    */
   public ModuleCatalog(GameState game)
   {
      modules = new ArrayList<>();
      discoveredIds = new ArrayList<>();

      rewardEnabled = false;

      this.game = game;

      initModules();
   }

   /**
    * A null text starts a fresh record with rollReward enabled. Non-null text is parsed as
    * toSaveString output, and rewardEnabled then stays false.
    */
   public ModuleCatalog(GameState game, String text)
   {
      modules = new ArrayList<>();
      discoveredIds = new ArrayList<>();

      rewardEnabled = false;

      this.game = game;

      initModules();

      // The null case returns before any parsing, so the discovered list stays empty.
      if (text == null)
      {
         rewardEnabled = true;

         return;
      }

      // String.split drops trailing empty strings, so the part after the final ";89#" never
      // appears. For example, "80113;90#200020;89#" yields parts ["80113;90#200020"], and the
      // inner split gives ids 80113 and 200020.
      String[] parts = text.split(";89#"); // || divide parts

      // toSaveString writes this marker when nothing was discovered; skipping it keeps the marker
      // out of parseInt.
      if (!parts[0].equals(SaveSlots.EMPTY_TEXT))
      {
         // Parsing relies on the ";90#" separator that toSaveString writes between ids.
         String[] ids = parts[0].split(";90#");

         // A piece that isn't a decimal integer makes parseInt throw NumberFormatException out of
         // the constructor. Ids are added without checking that the catalog contains them.
         for (int i = 0; i < ids.length; i++)
            discoveredIds.add(Integer.parseInt(ids[i]));
      }
   }

   /**
    * All discovery notices go through here, so they share one colour and display time.
    */
   private void showMessage(String message)
   {
      game.showMessage(message, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
   }

   /**
    * Linear scan of discoveredIds, so each call costs O(discovered). It returns false on the first
    * match. For example, with discoveredIds [80113], the entry whose getId is 80113 gives false
    * and every other entry gives true.
    */
   private boolean isUndiscovered(Loot module)
   {
      boolean undiscovered = false;
      for (int i = 0; i < discoveredIds.size(); i++)
         if (((Integer)discoveredIds.get(i)).intValue() == module.getId())
            return undiscovered;

      undiscovered = true;

      return undiscovered;
   }

   /**
    * Discovers up to quantity modules by asking pickRandomModule for one module per level, moving
    * to the next level after every attempt. Each call starts at level 1, so with quantity 1 the
    * result comes from the lowest level that still has an undiscovered entry in its window. With
    * quantity 3, one pick usually comes from each of levels 1, 2 and 3; a level with no candidates
    * uses up an attempt without counting.
    */
   private Loot discoverRandomModules(int quantity)
   {
      Loot module = null;

      int counter = 0;

      int level = 1;

      // cycles through levels 1 to 10
      while (quantity > 0 && counter < 500)
      {
         // Returns null when no undiscovered entry's window covers this level; the attempt still
         // counts toward the cap.
         module = pickRandomModule(level);

         if (module != null)
         {
            // Recording the id at once removes the module from later candidate lists, so one call
            // can't pick the same module twice.
            markDiscovered(module.getId());

            --quantity;
         }

         ++counter;

         // Wraps from 10 back to 1, so levels are visited 1, 2, …, 10, 1, 2, …
         if (level == 10)
            level = 1;
         else
            level++;
      }
      
      // This is whatever the last iteration returned. When quantity reaches zero it is the last
      // module discovered. When the cap ends the loop it can be null, and if quantity starts at
      // zero or below the loop never runs and null comes back.
      return module;
   }

   /**
    * Appends the 44 entries in a fixed order. Saves store each entry's getId value rather than its
    * position, so reordering entries keeps old saves valid, while changing an entry's id leaves
    * older saved ids unmatched by getModuleById.
    */
   private void initModules()
   {
      // The two Weapon entries are the only ones given ammo, a range and five rows of per-level
      // stats.
      Weapon m1 = new Weapon(universe, assets, rules, "Drone guided missile", "Explosive weapon", 80113, 3);

      m1.setRange(6, 8);
      m1.setStats(0, 0, 5, 0, 5, 0, 2, 0, 12);

      m1.setRewards(13, 2, 125);

      m1.setDescription("Class III explosive weapon.");

      m1.setAmmo(4);

      m1.setLevel1Stats(90, 1, 300, 200);
      m1.setLevel2Stats(175, 1, 400, 180);
      m1.setLevel3Stats(600, 1, 500, 150);
      m1.setLevel4Stats(1500, 1, 600, 125);
      m1.setLevel5Stats(5000, 1, 700, 110);

      // Every entry gets index -1 except the adamantine hull, which gets 1021.
      m1.setIndex(-1);
      m1.setSource(ModuleType.EXPLOSIVES_3);
      // For both weapons the icon id repeats the id passed to the constructor. The armor entry
      // uses icon 300000 and every Loot entry uses 300010.
      m1.setIconId(80113);

      modules.add(m1);

      Weapon m2 = new Weapon(universe, assets, rules, "Dark matter bomb", "Explosive weapon", 80114, 5);

      m2.setRange(9, 10);
      m2.setStats(0, 0, 0, 0, 0, 0, 5, 5, 20);

      m2.setRewards(12, 1, 250);

      m2.setDescription("Class V explosive weapon.");

      m2.setAmmo(4);

      m2.setLevel1Stats(110, 1, 150, 175);
      m2.setLevel2Stats(225, 1, 200, 155);
      m2.setLevel3Stats(900, 1, 250, 135);
      m2.setLevel4Stats(2250, 1, 275, 120);
      m2.setLevel5Stats(7000, 1, 300, 105);

      m2.setIndex(-1);

      m2.setSource(ModuleType.EXPLOSIVES_5);
      m2.setIconId(80114);

      modules.add(m2);

      Loot m3 = new Loot(universe, assets, rules, 1, 3, "Modification", 200020, "Light");

      m3.setStats(0, 0, 2, 0, 0, 0, 0, 0, 2);
      // Entries m3 to m15 get markClaimed and markRevealed, entries m16 to m43 get markOpened
      // instead, and m1, m2 and m44 get none of these calls.
      m3.markClaimed();

      m3.markRevealed();

      m3.setRewards(-2, 0, 5);

      m3.addEffect(FitRestriction.weaponModificationSlotOnly);
      m3.addEffect(FitRestriction.projectileAndLaserWeaponOnly);
      m3.addEffect(FitRestriction.uniquePerSlotLine);

      // Bonuses that carry no size of their own, such as space reduction, range halving or
      // ignoring armor, pass 0 as the amount.
      m3.addModifier(new Bonus(Bonus.REDUCE_SPACE_REQUIREMENT, 0, false, false));

      // Negative amounts act as penalties paired with a benefit, as here and in the -15 damage and
      // -5 combat speed bonuses below.
      m3.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, -10, true, false));

      m3.setDescription("Reduces space requirement");

      m3.setSource(ModuleType.LIGHT);

      m3.setIconId(300010);

      m3.setIndex(-1);

      modules.add(m3);

      // ----- 360 degrees

      Loot m4 = new Loot(universe, assets, rules, 1, 3, "Modification", 200023, "360 degrees");

      m4.setStats(0, 2, 0, 0, 0, 0, 0, 0, 2);
      m4.markClaimed();

      m4.markRevealed();

      m4.setRewards(0, 0, 4);

      m4.addEffect(FitRestriction.weaponModificationSlotOnly);
      m4.addEffect(FitRestriction.energyWeaponOnly);
      m4.addEffect(FitRestriction.uniquePerSlotLine);

      m4.addModifier(new Bonus(Bonus.WEAPON_ATTACK_RATING, 100, true, false));

      m4.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, -15, true, false));

      m4.setDescription("Adds attack rating, reduces damage");

      m4.setSource(ModuleType.R_360_DEGREE);

      m4.setIconId(300010);

      m4.setIndex(-1);

      modules.add(m4);


      // ----- guided missiles

      Loot m5 = new Loot(universe, assets, rules, 2, 4, "Modification", 200018, "Guided missiles");

      m5.setStats(0, 0, 0, 0, 0, 0, 0, 0, 3);
      m5.markClaimed();

      m5.markRevealed();

      m5.setRewards(1, 0, 5);

      m5.addEffect(FitRestriction.weaponModificationSlotOnly);
      m5.addEffect(FitRestriction.explosiveWeaponOnly);
      m5.addEffect(FitRestriction.uniquePerSlotLine);

      m5.addModifier(new Bonus(Bonus.WEAPON_ATTACK_RATING, 25, true, false));

      m5.setDescription("Adds attack rating");

      m5.setSource(ModuleType.GUIDED_MISSILE);

      m5.setIconId(300010);

      m5.setIndex(-1);

      modules.add(m5);

      // ----- technology

      Loot m6 = new Loot(universe, assets, rules, 3, 5, "Modification", 200019, "High tech");

      m6.setStats(0, 0, 0, 0, 0, 0, 0, 0, 15);
      m6.markClaimed();

      m6.markRevealed();

      m6.setRewards(0, 0, 50);

      m6.addEffect(FitRestriction.weaponModificationSlotOnly);
      m6.addEffect(FitRestriction.uniquePerSlotLine);

      m6.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, 10, true, false));

      m6.addModifier(new Bonus(Bonus.WEAPON_ATTACK_RATING, 10, true, false));

      m6.setDescription("Adds attack rating & damage");

      m6.setSource(ModuleType.HIGH_TECH);

      m6.setIconId(300010);

      m6.setIndex(-1);

      modules.add(m6);

      // ----- turret mode

      Loot m7 = new Loot(universe, assets, rules, 5, 7, "Modification", 200009, "Turret mode");

      m7.setStats(0, 2, 2, 0, 0, 0, 0, 0, 10);
      m7.markClaimed();

      m7.markRevealed();

      m7.setRewards(2, 0, 30);

      m7.addEffect(FitRestriction.weaponModificationSlotOnly);
      m7.addEffect(FitRestriction.projectileWeaponOnly);
      m7.addEffect(FitRestriction.uniquePerSlotLine);
      m7.addEffect(FitRestriction.sizeClass3OrGreater);

      m7.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, 100, true, false));

      m7.addModifier(new Bonus(Bonus.HALVE_RANGE, 0, false, false));

      m7.setDescription("Increases damage, halves range");

      m7.setSource(ModuleType.TURRET_MODE);

      m7.setIconId(300010);

      m7.setIndex(-1);

      modules.add(m7);

      // ----- battery mode

      Loot m8 = new Loot(universe, assets, rules, 6, 8, "Modification", 200015, "Battery mode");

      m8.setStats(0, 2, 2, 0, 2, 0, 0, 0, 5);
      m8.markClaimed();

      m8.markRevealed();

      m8.setRewards(4, 1, 30);

      m8.addEffect(FitRestriction.weaponModificationSlotOnly);
      m8.addEffect(FitRestriction.explosiveWeaponOnly);
      m8.addEffect(FitRestriction.uniquePerSlotLine);

      m8.addModifier(new Bonus(Bonus.WEAPON_RANGE_BONUS, 500, false, false));

      m8.addModifier(new Bonus(Bonus.DOUBLE_FIRING_SPEED, 0, false, false));

      m8.setDescription("Adds range & firing speed");

      m8.setSource(ModuleType.BATTERY_MODE);

      m8.setIconId(300010);

      m8.setIndex(-1);

      modules.add(m8);

      // ----- armor piercing

      Loot m9 = new Loot(universe, assets, rules, 7, 9, "Modification", 200024, "Armor piercing ray");

      m9.setStats(0, 0, 0, 0, 0, 0, 0, 0, 15);
      m9.markClaimed();

      m9.markRevealed();

      m9.setRewards(0, 1, 15);

      m9.addEffect(FitRestriction.weaponModificationSlotOnly);
      m9.addEffect(FitRestriction.laserWeaponOnly);
      m9.addEffect(FitRestriction.uniquePerSlotLine);

      m9.addModifier(new Bonus(Bonus.IGNORE_ARMOR, 0, false, false));

      m9.setDescription("Armor piercing");

      m9.setSource(ModuleType.ARMOR_PIERCING);

      m9.setIconId(300010);

      m9.setIndex(-1);

      modules.add(m9);

      // ----- acherian energy matrix

      Loot m10 = new Loot(universe, assets, rules, 7, 9, "Modification", 200021, "Acherian energy matrix");

      m10.setStats(0, 0, 0, 0, 0, 0, 0, 0, 2);
      m10.markClaimed();

      m10.markRevealed();

      m10.setRewards(0, -1, 5);

      m10.addEffect(FitRestriction.weaponModificationSlotOnly);
      m10.addEffect(FitRestriction.energyWeaponOnly);
      m10.addEffect(FitRestriction.uniquePerSlotLine);

      m10.addModifier(new Bonus(Bonus.REDUCE_POWER_REQUIREMENT, 0, false, false));

      m10.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, 35, true, false));

      m10.setDescription("Improves energy system");

      m10.setSource(ModuleType.ACHERIAN_ENERGY_MATRIX);

      m10.setIconId(300010);

      m10.setIndex(-1);

      modules.add(m10);

      // ----- warping warheads

      Loot m11 = new Loot(universe, assets, rules, 7, 9, "Modification", 200003, "Warping warheads");

      m11.setStats(0, 0, 0, 0, 0, 0, 3, 3, 8);
      m11.markClaimed();

      m11.markRevealed();

      m11.setRewards(4, 3, 75);

      m11.addEffect(FitRestriction.weaponModificationSlotOnly);
      m11.addEffect(FitRestriction.explosiveWeaponOnly);
      m11.addEffect(FitRestriction.uniquePerSlotLine);

      m11.addModifier(new Bonus(Bonus.IGNORE_ARMOR, 0, false, false));

      m11.setDescription("Ignores armor");

      m11.setSource(ModuleType.WARPING_WARHEADS);

      m11.setIconId(300010);

      m11.setIndex(-1);

      modules.add(m11);

      // ----- autofire

      Loot m12 = new Loot(universe, assets, rules, 8, 10, "Modification", 200008, "Autofire");

      m12.setStats(0, 2, 2, 0, 0, 0, 0, 0, 10);
      m12.markClaimed();

      m12.markRevealed();

      m12.setRewards(2, 1, 30);

      m12.addEffect(FitRestriction.weaponModificationSlotOnly);
      m12.addEffect(FitRestriction.projectileWeaponOnly);
      m12.addEffect(FitRestriction.uniquePerSlotLine);

      m12.addModifier(new Bonus(Bonus.HALVE_ATTACK_RATING, 0, false, false));

      m12.addModifier(new Bonus(Bonus.TRIPLE_FIRING_SPEED, 0, false, false));

      m12.setDescription("Increases damage, lowers attack rating");

      m12.setSource(ModuleType.AUTOFIRE);

      m12.setIconId(300010);

      m12.setIndex(-1);

      modules.add(m12);

      // ----- defensive field

      Loot m13 = new Loot(universe, assets, rules, 8, 10, "Modification", 200025, "Defensive field");

      m13.setStats(0, 0, 0, 0, 0, 0, 2, 0, 10);
      m13.markClaimed();

      m13.markRevealed();

      m13.setRewards(0, 2, 30);

      m13.addEffect(FitRestriction.weaponModificationSlotOnly);
      m13.addEffect(FitRestriction.energyWeaponOnly);
      m13.addEffect(FitRestriction.uniquePerSlotLine);

      m13.addModifier(new Bonus(Bonus.DECREASE_INCOMING_DAMAGE, 0, false, false));

      m13.addModifier(new Bonus(Bonus.HALVE_WEAPON_DAMAGE, 0, false, false));

      m13.setDescription("Reduces incoming damage");

      m13.setSource(ModuleType.DEFENSIVE_FIELD);

      m13.setIconId(300010);

      m13.setIndex(-1);

      modules.add(m13);

      // ----- antimatter warheads

      Loot m14 = new Loot(universe, assets, rules, 9, 10, "Modification", 200016, "Antimatter warheads");

      m14.setStats(0, 0, 0, 0, 0, 0, 3, 3, 15);
      m14.markClaimed();

      m14.markRevealed();

      m14.setRewards(3, 2, 80);

      m14.addEffect(FitRestriction.weaponModificationSlotOnly);
      m14.addEffect(FitRestriction.explosiveWeaponOnly);
      m14.addEffect(FitRestriction.sizeClass3OrGreater);
      m14.addEffect(FitRestriction.uniquePerSlotLine);

      m14.addModifier(new Bonus(Bonus.WEAPON_RANGE_BONUS, 750, false, false));

      m14.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, 100, true, false));

      m14.setDescription("Adds range & damage");

      m14.setSource(ModuleType.ANTIMATTER_WARHEADS);

      m14.setIconId(300010);

      m14.setIndex(-1);

      modules.add(m14);

      // ----- acherian death ray

      Loot m15 = new Loot(universe, assets, rules, 10, 10, "Modification", 200017, "Acherian death ray");

      m15.setStats(0, 0, 0, 0, 0, 5, 5, 3, 25);
      m15.markClaimed();

      m15.markRevealed();

      m15.setRewards(2, 5, 100);

      m15.addEffect(FitRestriction.weaponModificationSlotOnly);
      m15.addEffect(FitRestriction.laserWeaponOnly);
      m15.addEffect(FitRestriction.uniquePerSlotLine);

      m15.addModifier(new Bonus(Bonus.WEAPON_RANGE_ALT, 100, true, false));

      m15.addModifier(new Bonus(Bonus.WEAPON_DAMAGE, 100, true, false));

      m15.setDescription("Adds range & damage");

      m15.setSource(ModuleType.ACHERIAN_DEATH_RAY);

      m15.setIconId(300010);

      m15.setIndex(-1);

      modules.add(m15);

      // ----- class vi armor

      Armor m16 = new Armor(universe, assets, rules, "Class VI armor", "Armor module", 300008, 7);

      m16.setStats(0, 0, 0, 0, 0, 0, 200, 200, 300);
      m16.markOpened();

      m16.setRewards(40, 16, 2000);

      // The armor entry is the only one that calls setSpecialFlag and the only one using the
      // armorClassVI restriction.
      m16.addEffect(FitRestriction.armorClassVI);

      m16.setDescription("Ancient armor");

      m16.setSource(ModuleType.ARMOR);

      m16.setIconId(300000);

      m16.setSpecialFlag();

      m16.setIndex(-1);

      modules.add(m16);

      // ----- fortification layers

      Loot m17 = new Loot(universe, assets, rules, 2, 4, "Module", 600014, "Fortification layers");

      m17.setStats(0, 5, 0, 2, 0, 0, 0, 0, 10);
      m17.markOpened();

      m17.setRewards(0, 0, 40);

      m17.addEffect(FitRestriction.defenseModuleSlotOnly);
      m17.addEffect(FitRestriction.uniquePerSlotLine);
      m17.addEffect(FitRestriction.groundDefenseSystemsOnly);

      // In this catalog the fourth Bonus flag is true only with ARMOR_POINTS, HULL_POINTS_ALT,
      // SHIELD_POINTS, POWER_OUTPUT and MODIFIES_AVAILABLE_SPACE_ALT, and the third and fourth
      // flags are never both true.
      m17.addModifier(new Bonus(Bonus.ARMOR_POINTS, 800, false, true));

      m17.setDescription("Adds armor points");

      m17.setSource(ModuleType.FORTIFICATION_LAYERS);

      m17.setIconId(300010);

      m17.setIndex(-1);

      modules.add(m17);

      // ----- adamantine hull

      Loot m18 = new Loot(universe, assets, rules, 6, 8, "Module", 600021, "Adamantine hull");

      m18.setStats(0, 0, 10, 0, 0, 10, 0, 0, 15);
      m18.markOpened();

      m18.setRewards(7, 0, 300);

      m18.addEffect(FitRestriction.defenseModuleSlotOnly);
      m18.addEffect(FitRestriction.sizeClass3OrGreater);

      m18.addModifier(new Bonus(Bonus.HULL_POINTS_ALT, 800, false, true));

      m18.addModifier(new Bonus(Bonus.COMBAT_SPEED, -5, true, false));

      m18.setDescription("Adds hull points");

      m18.setSource(ModuleType.ADAMANTINE_HULL);

      m18.setIconId(300010);

      // This is the only entry whose index isn't -1.
      m18.setIndex(1021);

      modules.add(m18);

      // ----- solid hull

      Loot m19 = new Loot(universe, assets, rules, 4, 6, "Modification", 700020, "Solid hull");

      m19.setStats(0, 0, 5, 20, 0, 0, 0, 0, 5);
      m19.markOpened();

      m19.setRewards(3, 0, 75);

      m19.addEffect(FitRestriction.defenseModificationSlotOnly);
      m19.addEffect(FitRestriction.uniquePerSlotLine);

      m19.addModifier(new Bonus(Bonus.HULL_POINTS, 30, true, false));

      m19.addModifier(new Bonus(Bonus.COMBAT_SPEED, -5, true, false));

      m19.setDescription("Adds hull points");

      m19.setSource(ModuleType.SOLID_HULL);

      m19.setIconId(300010);

      m19.setIndex(-1);

      modules.add(m19);

      // ----- chromatic armor

      Loot m20 = new Loot(universe, assets, rules, 2, 4, "Modification", 700050, "Chromatic armor");

      m20.setStats(0, 0, 2, 2, 0, 0, 0, 0, 2);
      m20.markOpened();

      m20.setRewards(1, 2, 25);

      m20.addEffect(FitRestriction.defenseModificationSlotOnly);
      m20.addEffect(FitRestriction.uniquePerSlotLine);

      m20.addModifier(new Bonus(Bonus.REDUCE_LASER_WEAPON_DAMAGE, 20, true, false));

      m20.addModifier(new Bonus(Bonus.REDUCE_ENERGY_WEAPON_DAMAGE, 15, true, false));

      m20.setDescription("Protects against laser and energy weapons");

      m20.setSource(ModuleType.CHROMATIC_ARMOR);

      m20.setIconId(300010);

      m20.setIndex(-1);

      modules.add(m20);

      // ----- explosive armor

      Loot m21 = new Loot(universe, assets, rules, 4, 6, "Modification", 700051, "Explosive armor");

      m21.setStats(0, 0, 2, 5, 0, 0, 0, 0, 5);
      m21.markOpened();

      m21.setRewards(2, 1, 40);

      m21.addEffect(FitRestriction.defenseModificationSlotOnly);
      m21.addEffect(FitRestriction.uniquePerSlotLine);

      m21.addModifier(new Bonus(Bonus.REDUCE_EXPLOSIVE_WEAPON_DAMAGE, 25, true, false));

      m21.addModifier(new Bonus(Bonus.REDUCE_PROJECTILE_WEAPON_DAMAGE, 25, true, false));

      m21.setDescription("Protects against explosives and projectiles");

      m21.setSource(ModuleType.EXPLOSIVE_ARMOR);

      m21.setIconId(300010);

      m21.setIndex(-1);

      modules.add(m21);

      // ----- ion reactor

      Loot m22 = new Loot(universe, assets, rules, 2, 4, "Module", 400005, "Ion reactor");

      m22.setStats(0, 0, 10, 15, 0, 0, 0, 0, 15);
      m22.markOpened();
      // Nine entries call setSpawnWindow: the ion, titan and gargantuan reactors, the energy
      // accumulator, the mass thrust generator, both shields, the targeting computer and the
      // stargate.
      m22.setSpawnWindow(1, 0, 0);
      m22.setRewards(7, 0, 100);

      m22.addEffect(FitRestriction.sizeClass3OrGreater);
      m22.addEffect(FitRestriction.powerSlotOnly);

      m22.addModifier(new Bonus(Bonus.POWER_OUTPUT, 75, false, true));

      m22.addModifier(new Bonus(Bonus.SHIELD_POINTS_ALT, 7, true, false));

      m22.setDescription("Adds power output");

      m22.setSource(ModuleType.POWER_PLANT_ION);

      m22.setIconId(300010);

      m22.setIndex(-1);

      modules.add(m22);

      // ----- titan reactor

      Loot m23 = new Loot(universe, assets, rules, 5, 7, "Module", 400006, "Titan reactor");

      m23.setStats(0, 30, 0, 0, 10, 0, 0, 0, 30);
      m23.markOpened();
      m23.setSpawnWindow(4, 0, 0);
      m23.setRewards(20, 0, 350);

      m23.addEffect(FitRestriction.sizeClass8OrGreater);
      m23.addEffect(FitRestriction.powerSlotOnly);

      m23.addModifier(new Bonus(Bonus.POWER_OUTPUT, 175, false, true));

      m23.setDescription("Adds power output");

      m23.setSource(ModuleType.POWER_PLANT_TITAN);

      m23.setIconId(300010);

      m23.setIndex(-1);

      modules.add(m23);

      // ----- megacapacitator mk6

      Loot m24 = new Loot(universe, assets, rules, 3, 5, "Module", 400012, "Megacapacitator MK-6");

      m24.setStats(0, 20, 5, 0, 0, 0, 0, 0, 5);
      m24.markOpened();
      m24.setRewards(8, 0, 30);
      // markCollected is called only on the two capacitors, the energy crystals and the two
      // support systems.
      m24.markCollected();

      m24.addEffect(FitRestriction.powerSlotOnly);

      m24.addModifier(new Bonus(Bonus.POWER_OUTPUT, 30, false, true));

      m24.setDescription("Adds power output");

      m24.setSource(ModuleType.CAPACITOR_MEGA);

      m24.setIconId(300010);

      m24.setIndex(-1);

      modules.add(m24);

      // ----- spacetime capacitor

      Loot m25 = new Loot(universe, assets, rules, 8, 10, "Module", 400011, "Spacetime capacitor");

      m25.setStats(0, 0, 0, 0, 0, 0, 10, 10, 20);
      m25.markOpened();
      m25.setRewards(2, 0, 300);
      m25.markCollected();

      m25.addEffect(FitRestriction.powerSlotOnly);

      m25.addModifier(new Bonus(Bonus.POWER_OUTPUT, 40, false, true));

      m25.addModifier(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 20, true, false));

      m25.setDescription("Adds power output");

      m25.setSource(ModuleType.SPACETIME_CAPACITOR);

      m25.setIconId(300010);

      m25.setIndex(-1);

      modules.add(m25);

      // ----- gargantuan reactor

      Loot m26 = new Loot(universe, assets, rules, 8, 10, "Module", 400007, "Gargantuan reactor");

      m26.setStats(0, 0, 0, 0, 0, 0, 30, 10, 50);
      m26.markOpened();
      m26.setSpawnWindow(6, 0, 0);
      m26.setRewards(30, 0, 500);

      m26.addEffect(FitRestriction.sizeClass8OrGreater);
      m26.addEffect(FitRestriction.powerSlotOnly);

      m26.addModifier(new Bonus(Bonus.POWER_OUTPUT, 250, false, true));

      m26.setDescription("Adds power output");

      m26.setSource(ModuleType.POWER_PLANT_GARGANTUAN);

      m26.setIconId(300010);

      m26.setIndex(-1);

      modules.add(m26);

      // ----- energy accumulator

      Loot m27 = new Loot(universe, assets, rules, 1, 3, "Module", 400009, "Energy accumulator");

      m27.setStats(0, 10, 0, 5, 0, 0, 0, 0, 10);
      m27.markOpened();
      m27.setSpawnWindow(0, 1, 0);
      m27.setRewards(3, 0, 40);

      m27.addEffect(FitRestriction.powerSlotOnly);

      m27.addModifier(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 25, true, false));

      m27.addModifier(new Bonus(Bonus.LASER_WEAPON_DAMAGE, 20, true, false));

      m27.setDescription("Adds laser & energy damage");

      m27.setSource(ModuleType.ENERGY_ACCUMULATOR);

      m27.setIconId(300010);

      m27.setIndex(-1);

      modules.add(m27);

      // ----- mass thrust generator

      Loot m28 = new Loot(universe, assets, rules, 8, 10, "Module", 400020, "Mass thrust generator");

      m28.setStats(0, 30, 0, 0, 0, 0, 0, 10, 30);
      m28.markOpened();
      m28.setSpawnWindow(0, 0, 1);
      m28.setRewards(15, 0, 225);

      m28.addEffect(FitRestriction.shipsOnly);
      m28.addEffect(FitRestriction.powerSlotOnly);
      m28.addEffect(FitRestriction.sizeClass3OrGreater);

      m28.addModifier(new Bonus(Bonus.COMBAT_SPEED_ALT, 150, false, false));

      m28.addModifier(new Bonus(Bonus.EVASION_RATING_ALT, 30, false, false));

      m28.setDescription("Adds combat speed");

      m28.setSource(ModuleType.MASS_THRUST_GENERATOR);

      m28.setIconId(300010);

      m28.setIndex(-1);

      modules.add(m28);

      // ----- combat warp drive

      Loot m29 = new Loot(universe, assets, rules, 3, 5, "Module", 410012, "Combat warp drive");

      m29.setStats(0, 10, 0, 0, 2, 0, 2, 0, 15);
      m29.markOpened();

      m29.setRewards(2, 8, 150);

      m29.addEffect(FitRestriction.coreSystemSlotOnly);
      m29.addEffect(FitRestriction.shipsOnly);
      m29.addEffect(FitRestriction.uniquePerSlotLine);

      m29.addModifier(new Bonus(Bonus.FIRST_ROUND_COMBAT_SPEED, 300, true, false));

      m29.addModifier(new Bonus(Bonus.COMBAT_SPEED, 5, true, false));

      m29.setDescription("Adds first turn combat speed");

      m29.setSource(ModuleType.COMBAT_WARP_DRIVE);

      m29.setIconId(300010);

      m29.setIndex(-1);

      modules.add(m29);

      // ----- assault warp drive

      Loot m30 = new Loot(universe, assets, rules, 7, 9, "Module", 410013, "Assault warp drive");

      m30.setStats(30, 0, 10, 0, 0, 0, 0, 15, 50);
      m30.markOpened();

      m30.setRewards(2, 10, 600);

      m30.addEffect(FitRestriction.coreSystemSlotOnly);
      m30.addEffect(FitRestriction.shipsOnly);
      m30.addEffect(FitRestriction.uniquePerSlotLine);

      m30.addModifier(new Bonus(Bonus.FIRST_ROUND_COMBAT_SPEED, 500, true, false));

      m30.addModifier(new Bonus(Bonus.HALVE_RANGE, 10, true, false));

      m30.setDescription("Adds first turn combat speed");

      m30.setSource(ModuleType.ASSAULT_WARP_DRIVE);

      m30.setIconId(300010);

      m30.setIndex(-1);

      modules.add(m30);

      // ----- vortex shield generator

      Loot m31 = new Loot(universe, assets, rules, 7, 9, "Module", 410002, "Vortex shield generator");

      m31.setStats(0, 0, 0, 0, 0, 20, 8, 0, 25);
      m31.setSpawnWindow(0, 3, 0);
      m31.markOpened();
      m31.setRewards(5, 18, 225);

      m31.addEffect(FitRestriction.coreSystemSlotOnly);
      m31.addEffect(FitRestriction.sizeClass3OrGreater);
      m31.addEffect(FitRestriction.uniquePerSlotLine);

      m31.addModifier(new Bonus(Bonus.SHIELD_POINTS, 800, false, true));

      m31.addModifier(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 25, true, false));

      m31.setDescription("Adds shield points.");

      m31.setSource(ModuleType.VORTEX_SHIELD);

      m31.setIconId(300010);

      m31.setIndex(-1);

      modules.add(m31);

      // ----- total mirror shield

      Loot m32 = new Loot(universe, assets, rules, 9, 10, "Module", 410003, "Total mirror shield");

      m32.setStats(0, 0, 0, 0, 0, 30, 10, 0, 50);
      m32.setSpawnWindow(0, 4, 0);
      m32.markOpened();
      m32.setRewards(6, 30, 800);

      m32.addEffect(FitRestriction.coreSystemSlotOnly);
      m32.addEffect(FitRestriction.sizeClass3OrGreater);
      m32.addEffect(FitRestriction.uniquePerSlotLine);

      m32.addModifier(new Bonus(Bonus.SHIELD_POINTS, 1000, false, true));

      m32.addModifier(new Bonus(Bonus.SHIELD_HALF_ARMOR_RESISTANCES, 0, false, false));

      m32.setDescription("Adds shield points & hardens shield");

      m32.setSource(ModuleType.TOTAL_MIRROR_SHIELD);

      m32.setIconId(300010);

      m32.setIndex(-1);

      modules.add(m32);

      // ----- targeting computer

      Loot m33 = new Loot(universe, assets, rules, 1, 3, "Module", 410021, "Targeting computer");

      m33.setStats(0, 0, 2, 0, 0, 2, 0, 0, 5);
      m33.setSpawnWindow(0, 1, 0);
      m33.markOpened();
      m33.setRewards(3, 1, 20);

      m33.addEffect(FitRestriction.coreSystemSlotOnly);
      m33.addEffect(FitRestriction.uniquePerSlotLine);

      m33.addModifier(new Bonus(Bonus.ATTACK_RATING, 15, true, false));

      m33.addModifier(new Bonus(Bonus.WEAPON_RANGE, 10, true, false));

      m33.setDescription("Adds attack rating & range");

      m33.setSource(ModuleType.TARGETING_COMPUTER);

      m33.setIconId(300010);

      m33.setIndex(-1);

      modules.add(m33);

      // ----- transport drones

      Loot m34 = new Loot(universe, assets, rules, 2, 4, "Modification", 500004, "Transport drones");

      m34.setStats(0, 5, 10, 0, 2, 0, 0, 0, 10);
      m34.markOpened();
      m34.setRewards(0, 1, 125);

      m34.addEffect(FitRestriction.coreModificationSlotOnly);
      m34.addEffect(FitRestriction.uniquePerSlotLine);
      m34.addEffect(FitRestriction.shipsOnly);

      m34.addModifier(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 15, true, false));

      m34.setDescription("Adds space");

      m34.setSource(ModuleType.TRANSPORT_DRONES);

      m34.setIconId(300010);

      m34.setIndex(-1);

      modules.add(m34);

      // ----- service drones

      Loot m35 = new Loot(universe, assets, rules, 6, 8, "Modification", 500005, "Service drones");

      m35.setStats(0, 0, 20, 0, 5, 0, 0, 0, 20);
      m35.markOpened();
      m35.setRewards(0, 0, 250);

      m35.addEffect(FitRestriction.coreModificationSlotOnly);
      m35.addEffect(FitRestriction.uniquePerSlotLine);

      m35.addModifier(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 20, true, false));

      m35.addModifier(new Bonus(Bonus.POWER_OUTPUT, 10, false, true));

      m35.setDescription("Adds space");

      m35.setSource(ModuleType.SERVICE_DRONES);

      m35.setIconId(300010);

      m35.setIndex(-1);

      modules.add(m35);

      // ----- living materials

      Loot m36 = new Loot(universe, assets, rules, 5, 7, "Modification", 500020, "Living materials");

      m36.setStats(10, 0, 0, 20, 0, 0, 0, 0, 5);
      m36.markOpened();
      m36.setRewards(0, 0, 200);

      m36.addEffect(FitRestriction.coreModificationSlotOnly);
      m36.addEffect(FitRestriction.uniquePerSlotLine);

      m36.addModifier(new Bonus(Bonus.HULL_AND_ARMOR_POINTS, 5, true, false));

      m36.addModifier(new Bonus(Bonus.HULL_AND_ARMOR_REGENERATION, 2, true, false));

      m36.setDescription("Armor + hull points & regenereation");

      m36.setSource(ModuleType.LIVING_MATERIALS);

      m36.setIconId(300010);

      m36.setIndex(-1);

      modules.add(m36);

      // ----- acherian shield matrix

      Loot m37 = new Loot(universe, assets, rules, 7, 9, "Modification", 500030, "Acherian shield matrix");

      m37.setStats(0, 0, 0, 0, 0, 0, 2, 0, 5);
      m37.markOpened();
      m37.setRewards(0, 1, 10);

      m37.addEffect(FitRestriction.sizeClass3OrGreater);
      m37.addEffect(FitRestriction.coreModificationSlotOnly);
      m37.addEffect(FitRestriction.uniquePerSlotLine);

      m37.addModifier(new Bonus(Bonus.SHIELD_DAMAGE_REDUCTION, 10, true, false));

      m37.setDescription("Fortifies shield");

      m37.setSource(ModuleType.FORTIFYING_MATRIX);

      m37.setIconId(300010);

      m37.setIndex(-1);

      modules.add(m37);

      // ----- acherian assault matrix

      Loot m38 = new Loot(universe, assets, rules, 8, 10, "Modification", 500031, "Acherian assault matrix");

      m38.setStats(0, 0, 0, 0, 0, 0, 2, 0, 5);
      m38.markOpened();
      m38.setRewards(0, 2, 10);

      m38.addEffect(FitRestriction.coreModificationSlotOnly);
      m38.addEffect(FitRestriction.sizeClass3OrGreater);
      m38.addEffect(FitRestriction.uniquePerSlotLine);
      m38.addEffect(FitRestriction.shipsOnly);

      m38.addModifier(new Bonus(Bonus.ATTACK_RATING, 15, true, false));

      m38.addModifier(new Bonus(Bonus.FIRST_ROUND_COMBAT_SPEED, 200, true, false));

      m38.setDescription("Improves combat");

      m38.setSource(ModuleType.ASSAULT_MATRIX);

      m38.setIconId(300010);

      m38.setIndex(-1);

      modules.add(m38);

      // ----- wierd energy crystals

      Loot m39 = new Loot(universe, assets, rules, 1, 3, "Module", 800001, "Wierd energy crystals");

      m39.setStats(0, 0, 0, 0, 0, 2, 0, 0, 10);
      m39.markOpened();
      m39.setRewards(2, 0, 75);
      m39.markCollected();

      m39.addEffect(FitRestriction.anyModuleSlot);
      m39.addEffect(FitRestriction.uniquePerSlotLine);

      m39.addModifier(new Bonus(Bonus.POWER_OUTPUT, 15, false, true));

      m39.setDescription("Adds power output");

      m39.setSource(ModuleType.WIERD_ENERGY_CRYSTALS);

      m39.setIconId(300010);

      m39.setIndex(-1);

      modules.add(m39);

      // ----- basic support system

      Loot m40 = new Loot(universe, assets, rules, 1, 3, "Module", 800002, "Basic support system");

      m40.setStats(0, 2, 0, 0, 0, 0, 0, 0, 2);
      m40.markOpened();
      m40.setRewards(0, 0, 10);
      m40.markCollected();

      m40.addEffect(FitRestriction.anyModuleSlot);
      m40.addEffect(FitRestriction.uniquePerSlotLine);

      m40.addModifier(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, 4, false, true));

      m40.addModifier(new Bonus(Bonus.POWER_OUTPUT, 4, false, true));

      m40.setDescription("Adds space & power");

      m40.setSource(ModuleType.BASIC_SUPPORT_SYSTEM);

      m40.setIconId(300010);

      m40.setIndex(-1);

      modules.add(m40);

      // ----- e l support system

      Loot m41 = new Loot(universe, assets, rules, 4, 6, "Module", 800003, "E.L support system");

      m41.setStats(0, 2, 0, 0, 0, 0, 0, 0, 2);
      m41.markOpened();
      m41.setRewards(0, 0, 10);
      m41.markCollected();

      m41.addEffect(FitRestriction.anyModuleSlot);
      m41.addEffect(FitRestriction.uniquePerSlotLine);

      m41.addModifier(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, 5, false, true));

      m41.addModifier(new Bonus(Bonus.POWER_OUTPUT, 8, false, true));

      m41.setDescription("Adds space & power");

      m41.setSource(ModuleType.EL_SUPPORT_SYSTEM);

      m41.setIconId(300010);

      m41.setIndex(-1);

      modules.add(m41);

      // ----- gravity packing device

      Loot m42 = new Loot(universe, assets, rules, 6, 8, "Module", 800005, "Gravity packing device");

      m42.setStats(0, 10, 10, 0, 0, 0, 0, 0, 20);
      m42.markOpened();
      m42.setRewards(0, 0, 300);

      m42.addEffect(FitRestriction.anyModuleSlot);
      m42.addEffect(FitRestriction.uniquePerSlotLine);

      m42.addModifier(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 20, true, false));

      m42.setDescription("Adds space");

      m42.setSource(ModuleType.GRAVITY_PACKING_DEVICE);

      m42.setIconId(300010);

      m42.setIndex(-1);

      modules.add(m42);

      // ----- stargate

      Loot m43 = new Loot(universe, assets, rules, 9, 10, "Module", 800006, "Stargate");

      m43.setStats(0, 0, 0, 0, 0, 0, 10, 15, 60);
      m43.setSpawnWindow(0, 3, 0);
      m43.markOpened();
      m43.setRewards(2, 10, 750);

      m43.addEffect(FitRestriction.anyModuleSlot);
      m43.addEffect(FitRestriction.uniquePerSlotLine);
      m43.addEffect(FitRestriction.sizeClass3OrGreater);

      m43.addModifier(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 50, true, false));

      m43.setDescription("Adds space");

      m43.setSource(ModuleType.STARGATE);

      m43.setIconId(300010);

      m43.setIndex(-1);

      modules.add(m43);

      // ----- autolab

      Loot m44 = new Loot(universe, assets, rules, 7, 9, "Module", 410053, "Autolab");

      // This is the largest stat and reward set in the catalog, and unlike m3 to m43 the entry
      // gets no mark call before it is added.
      m44.setStats(0, 0, 0, 0, 0, 2500, 2500, 1000, 20000);

      m44.setRewards(100, 1500, 10000);

      m44.addEffect(FitRestriction.anyModuleSlot);
      m44.addEffect(FitRestriction.uniquePerSlotLine);
      m44.addEffect(FitRestriction.mothershipOnly);

      m44.addModifier(new Bonus(Bonus.RESEARCH_OUTPUT, 5000, false, false));

      m44.addModifier(new Bonus(Bonus.UNLOCK_TECHNOLOGIES, 0, false, false));

      m44.setDescription("Unlocks technologies, generates research");

      m44.setSource(ModuleType.AUTOLAB);

      m44.setIconId(300010);

      m44.setIndex(-1);

      modules.add(m44);
   }

   /**
    * Collects every catalog entry whose window min..max includes level and whose id isn't in
    * discoveredIds, then returns one at random. For example, at level 1 the candidates are entries
    * such as Light, Energy accumulator and Targeting computer, minus any already discovered. A
    * level that no remaining entry covers yields an empty list and null.
    */
   public final Loot pickRandomModule(int level)
   {
      ArrayList list = new ArrayList<>();

      for (int i = 0; i < modules.size(); i++)
      {
         // Both bounds are inclusive, so an entry whose window is 10..10 appears only for level
         // 10.
         if (level >= ((Loot)modules.get(i)).getMinLevel() && level <= ((Loot)modules.get(i)).getMaxLevel()
            && isUndiscovered((Loot)modules.get(i)))
            list.add((Loot)modules.get(i));
      }

      // Null tells discoverRandomModules to count a failed attempt and move to the next level.
      return list.size() > 0 ? (Loot)list.get(rng.nextIntInRange(0, list.size() - 1)) : null;
   }

   /**
    * Same lookup as getModuleById but takes a boxed id; id.intValue() runs on each comparison, so
    * a null id throws NullPointerException. It returns the first match, or null if no entry has
    * that id.
    */
   public final Loot findById(Integer id)
   {
      Iterator i = modules.iterator();

      Loot module;
      while (i.hasNext())
         if ((module = (Loot)i.next()).getId() == id.intValue())
            return module;

      return null;
   }

   /**
    * Writes the discovered ids joined by ";90#" and always ends with ";89#", which is the shape
    * the second constructor splits. For example, [80113, 200020] becomes "80113;90#200020;89#". An
    * empty record writes the SaveSlots.EMPTY_TEXT marker before ";89#".
    */
   public final String toSaveString()
   {
      TextBuffer text = new TextBuffer();

      if (discoveredIds.size() == 0)
         text.append(SaveSlots.EMPTY_TEXT);
      else
         for (int i = 0; i < discoveredIds.size(); i++)
         {
            text.append(((Integer)discoveredIds.get(i)).intValue());

            // Puts the separator only between ids, so the inner split in the constructor produces
            // no empty piece.
            if (i < discoveredIds.size() - 1)
               text.append(";90#");
         }

      text.append(";89#"); // || divide parts

      return text.getText();
   }

   /**
    * Linear scan that returns the first entry with this id, or null when none matches.
    * getDiscoveredModules passes that null through for saved ids missing from the catalog.
    */
   public final Loot getModuleById(int id)
   {
      for (int i = 0; i < modules.size(); i++)
         if (((Loot)modules.get(i)).getId() == id)
            return (Loot)modules.get(i);

      return null;
   }

   /**
    * Discovers a share of the catalog sized by clock progress. The share is progress / 250,
    * clamped to 0.5 through 0.9, then multiplied by the module count and truncated. For example,
    * with 44 modules: progress 100 gives 0.4, raised to 0.5, so 22 modules; progress 200 gives
    * 0.8, so 35 (35.2 truncated); progress 300 gives 1.2, lowered to 0.9, so 39.
    */
   public final void rollReward()
   {
      if (rewardEnabled)
      {
         double points = game.getClock().getProgress() / 250.0;

         if (points > 0.90)
            points = 0.90;

         if (points < 0.5)
            points = 0.5;

         // The int cast truncates toward zero. Because discoverRandomModules gives up after 500
         // attempts, fewer modules are discovered when not enough undiscovered entries remain.
         discoverRandomModules((int)(points * modules.size()));
      }
   }

   /**
    * Maps each discovered id to its entry in discovery order. An id with no matching entry adds
    * null, and a duplicated id adds the same entry twice.
    */
   public final ArrayList getDiscoveredModules()
   {
      ArrayList list = new ArrayList<>();

      Iterator i = discoveredIds.iterator();

      while (i.hasNext())
         list.add(getModuleById(((Integer)i.next()).intValue()));

      return list;
   }

   /**
    * Appends without checking for duplicates or for the id's presence in the catalog, so callers
    * decide whether an id is valid.
    */
   public final void markDiscovered(int id)
   {
      DebugLog.logMod("setModuleDisovered: " + id);

      discoveredIds.add(Integer.valueOf(id));
   }

   /**
    * Returns the catalog's own list rather than a copy, so changes made through it affect lookups,
    * random picks and the size-based counts.
    */
   public final ArrayList getModules()
   {
      return modules;
   }

   /**
    * Gives one random undiscovered module, or 30000 credits once the discovered count reaches the
    * catalog size. It does not check rewardEnabled.
    */
   public final void grantReward()
   {
      // Compares counts rather than ids, so the test depends on discoveredIds holding one entry
      // per catalog module.
      if (discoveredIds.size() >= modules.size())
      {
         game.showMessage("You have already discovered all modules.", TimedMessage.COLOR_RED_DARK,
            TimedMessage.DISPLAY_MS_LONG, false);

         // Reads and writes back through the stats factory; the long literal keeps the addition in
         // long arithmetic.
         game.getStatsFactory().setCredits(game.getStatsFactory().getCredits()+30000L);

         // After the red notice, this lime message reports that credits were given instead.
         showMessage("Reward not possible. Reward turned into credits.");

         return;
      }

      // With quantity 1 the result is either the single module discovered or null after 500 failed
      // attempts. In the null case no message is shown.
      Loot module = discoverRandomModules(1);

      if (module != null)
         showMessage("New module available: " + module.getName());
   }
}
