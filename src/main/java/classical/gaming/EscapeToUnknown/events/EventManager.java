/*
 * Keeps a catalogue of LootTable events, picks one that fits a difficulty and a category, and
 * turns the option the player chose into changes to the shared GameState. buildEvents fills the
 * catalogue once for each instance, and validateEvents then checks it. pickEvent filters the
 * catalogue by level range, category flag, completion record, research prerequisite and a short
 * memory of recent picks. applyChoice walks the chosen option's paired code and amount arrays and
 * hands each pair to applyReward, which changes stats, resources, ships, diplomacy, research or
 * leaders and posts a timed message. Only the completed list and the recent list are saved:
 * serialize writes them and the two-argument constructor parses them back.
 */
package classical.gaming.EscapeToUnknown.events;

import classical.gaming.EscapeToUnknown.R;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

/**
 * Each instance owns its own catalogue and history lists, but the RandomPicker is static, so every
 * instance draws from one generator for event selection and reward amounts. A manager has to be
 * built against a live GameState, because construction and every later reward go through it.
 */
public final class EventManager
   {   
    /**
     * Every reward branch reads and changes this game state: character stats, the stats factory,
     * diplomacy, research, the quest log, colonies and leaders. Both constructors set it before
     * anything else runs, and no method replaces it later.
     */
    private GameState game;
    
    /**
     * Holds the quality codes of the most recent picks, oldest first. pickEvent appends each new
     * pick and drops the front entry once more than ten are held. It clears the whole list when no
     * table passes its filters. serialize saves the list after the ";86#" marker, and the
     * two-argument constructor restores it in the same order.
     */
    private ArrayList<Integer> recentEvents = new ArrayList<>();
    /**
     * Holds every table registered by buildEvents, in insertion order. pickEvent, validateEvents
     * and findEvent all scan it from the front, and a table only becomes pickable once it has been
     * added here.
     */
    private ArrayList<LootTable> events = new ArrayList<>();
    /**
     * Holds the quality codes of done-marked tables whose choice applyChoice has applied. Once a
     * quality is in this list, pickEvent never offers that table again. Nothing stops duplicates,
     * but isNotCompleted and isCompleted only test whether a quality is present, so a repeated
     * code changes no result.
     */
    private ArrayList<Integer> completedEvents = new ArrayList<>();
    /**
     * Static, so it is created once and shared. It chooses among candidate tables and rolls every
     * random amount in applyReward, such as resource quantities, upgrade kinds and research
     * points.
     */
    private static final RandomPicker random = new RandomPicker();
    
    
    /**
     * Constructor for a new game. Both history lists start empty, so every table whose level,
     * category and research conditions hold can be picked from the first call on.
     */
    public EventManager(GameState game)
       {
        this.game = game;
        buildEvents();
       }
    
    /**
     * Restores the history that serialize wrote. The catalogue is rebuilt first, then the saved
     * text is parsed into completedEvents and recentEvents. Each fragment goes through
     * Integer.parseInt, so text that did not come from serialize unchanged can throw
     * NumberFormatException here. For example, "1001;76#4001;86#2002" restores completed [1001,
     * 4001] and recent [2002].
     */
    public EventManager(GameState game, String quests)
       {
        this.game = game;      
        buildEvents();
    
        //split completed and recent events
        String[] seperate = quests.split(";86#");     
        
        // Splitting on ";86#" separates the completed section, at index 0, from the recent
        // section. None of these marker characters is a regex metacharacter, so String.split
        // matches them literally. A completed section equal to SaveSlots.EMPTY_TEXT is the form
        // serialize writes for an empty list, and it is skipped rather than parsed as a number.
        if (!seperate[0].equals(SaveSlots.EMPTY_TEXT))
           {
            //read completed events
            String[] complete = seperate[0].split(";76#");     
            // Each fragment between ";76#" markers is one quality code. The codes are appended in
            // saved order, which has no effect on the lookups because they only test presence.
            for (int i = 0; i < complete.length; i++)   completedEvents.add(Integer.parseInt(complete[i]));
           }

            //read recent events
            if (seperate.length > 1 && !seperate[1].equals(SaveSlots.EMPTY_TEXT))
               {              
                // The length check keeps the second index in range when the text holds no second
                // section. EMPTY_TEXT in that section stands for an empty recent list, matching
                // serialize. Recent codes are separated by ";87#", a different marker from the
                // completed section.
                String[] recent = seperate[1].split(";87#"); 
                // Restoring in saved order keeps the oldest pick at the front. The front entry is
                // the one pickEvent drops first once more than ten picks are held, so the restored
                // memory ages exactly as it would have without a save.
                for (int i = 0; i < recent.length; i++)   recentEvents.add(Integer.parseInt(recent[i]));
               }           
       }   
    
    
    //apply.................................................................................................................................
    private void applyReward(int type, int value, int diff)
       {
        // Dispatches on the reward code through one if-else chain, so at most one branch runs per
        // call, and an unknown code changes nothing and shows nothing. value is the amount from
        // the table. Codes 23, 25, 30, 31, 43, 44, 74 and 100 never read it. diff is the integer
        // mean of the table's level bounds, computed in applyChoice, and it only selects the style
        // of messages sent through showMessage(text, diff).
        if (type == 1)
           {
            // Code 1 adds value through addBaseHealth, and the player sees it as command points.
            // For example, value 15 from the navigator table shows "Command points increased by
            // 15." The messages in this chain describe game effects, while the stat methods keep
            // their own names.
            game.getCharacterStats().addBaseHealth(value); 
            showMessage("Reward: Command points increased by " + value + ".", diff);
           }
        
        else if (type == 2)
           {
            // Code 2 routes value into addDodge and reports it as a percentage of mothership
            // exploration speed. Tables such as the experimental engine and the spacetime
            // controller use it together with other codes in one choice.
            game.getCharacterStats().addDodge(value); 
            showMessage("Reward: Mothership exploration speed increased by " + value + "%", diff);
           }

        else if (type == 29)
           {
            // Code 29 passes value to addCrit with its sign. A positive value is reported as a
            // fuel reduction in the diff-based style. A negative value uses the gray
            // single-argument message with Math.abs applied, so -10 from the experimental engine
            // reads "increased by 10%".
            game.getCharacterStats().addCrit(value); 
            if (value >= 0) showMessage("Reward: Mothership fuel consumption reduced by " + value + "%", diff); 
            else showMessage("Reward: Mothership fuel consumption increased by " + Math.abs(value) + "%"); 
           }           

        else if (type == 3)
           {
            // Credits are changed by reading the current amount and setting the sum. Codes 19, 97,
            // 45, 56, 55, 103, 30, 31, 44 and 74 use the same read-then-set pattern, either to
            // charge a cost or to pay a fallback.
            game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + (value)); 
            showMessage("Reward: You have received credits as a reward: " + value, diff);
           }           

        else if (type == 62)
           {
            // addResources takes twelve amounts by position. Codes 62, 63, 64, 57, 83, 53 and 42
            // each put value into one position and leave the other eleven at zero. Workers go in
            // the eleventh position, scientists in the twelfth and pilots in the tenth, so moving
            // value to another position changes which resource grows.
            game.getStatsFactory().addResources(0,0, 0,0,0,0,0,0,0,0, value,0); 
            showMessage("Reward: You have received workers as a reward.", diff); 
           }         
        
        else if (type == 63)
           {
            game.getStatsFactory().addResources(0,0, 0,0,0,0,0,0,0,0, 0,value); 
            showMessage("Reward: You have received scientists as a reward.", diff); 
           }           
        
        else if (type == 64)
           {
            game.getStatsFactory().addResources(0,0, 0,0,0,0,0,0,0,value, 0,0); 
            showMessage("Reward: You have received pilots as a reward.", diff); 
           }           
        
        
        else if (type == 4)
           {
            // Code 4 feeds addLevel and is shown as a research output percentage. It is often
            // paired with a cost code in one choice, for example with code 6 in the captured
            // scientist table.
            game.getCharacterStats().addLevel(value); 
            showMessage("Reward: Research output increased by " + value + "%", diff); 
           }
        
        else if (type == 65)
           {
            game.getCharacterStats().addBaseCritical(value); 
            showMessage("Reward: Mining output increased by " + value + "%", diff); 
           }

        else if (type == 5)
           {
            game.getCharacterStats().addTalent(value); 
            showMessage("Reward: Fleet combat speed increased by " + value + "%", diff); 
           }

        else if (type == 36)
           {
            game.getCharacterStats().addRespawn(value); 
            showMessage("Reward: Armor damage absorb increased by " + value + "%", diff); 
           }

        else if (type == 66)
           {
            game.getCharacterStats().addBonusGold(value); 
            showMessage("Reward: Armor hit points increased by " + value + "%", diff); 
           }

        else if (type == 76)
           {
            // Code 76 affects one faction drawn by getRandomFaction. When that returns null,
            // nothing happens, not even a message. Otherwise the loss is applied as adjustWealth
            // with the negated value, so 50000 lowers it by 50000, and the notice uses the gray
            // style without diff.
            Faction fac = game.getDiplomacy().getRandomFaction();
            if (fac != null)
               {
                showMessage("You have lost reputation with " + fac.getName() + ".");   
                fac.adjustWealth(-value);
               }
           }
        
        else if (type == 78)
           {
            Faction fac = game.getDiplomacy().getRandomFaction();
            if (fac != null)
               {
                // Code 78 shows the gain first. If the faction is not yet contacted, it marks the
                // faction contacted and shows a second message, and then applies the gain with
                // adjustWealth. A faction already contacted only receives the gain and the first
                // message.
                showMessage("You have gained reputation with " + fac.getName() + ".", diff);  
                
                if (!fac.isContacted())
                   {
                    fac.markContacted();          
                    showMessage("New faction has been revealed!", diff);   
                   }
                
                fac.adjustWealth(value);
               }
           }
        
        else if (type == 91)
           {
            // Code 91 adds value as favor with every faction in one call to addFavorToAll. It is
            // shown in the diff-based style and has no single-faction counterpart in this chain.
            game.getDiplomacy().addFavorToAll(value);
            showMessage("You have gained favor with all factions!", diff);
           }
        
        else if (type == 6)
           {
            // Codes 6 and 7 mirror each other: both call addReputationToAll. Code 6 passes the
            // negated value and shows a gray message, while code 7 passes value as given and uses
            // the diff-based style. Many choices pair a reward with code 6 as its price.
            game.getDiplomacy().addReputationToAll(-value);
            showMessage("You have lost reputation with all factions!");
           }        
        
        else if (type == 7)
           {
            game.getDiplomacy().addReputationToAll(value);
            showMessage("You have gained reputation with all factions!", diff);
           }        
        
        else if (type == 90)
           {
            // Code 90 raises reputation only with the rebel factions through addRebelReputation,
            // unlike code 7, which reaches every faction.
            game.getDiplomacy().addRebelReputation(value);
            showMessage("You have gained reputation with the rebel factions!", diff);
           }        
        
        else if (type == 8)
           {
            // Code 8 adds value directly as population, so 250000 in the slave colony table is the
            // exact head count added. Code 85 below removes population.
            game.getStatsFactory().addPopulation(value); 
            showMessage("Reward: Cendia population increased by " + value + ".", diff);
           } 

        else if (type == 85)
           {
            // Code 85 removes population but never the last person. The amount is widened to long
            // and capped at population minus one. With 80000 people and value 100000, val becomes
            // 79999 and one person remains. With 500000 people, the full 100000 is removed, and
            // the message reports the amount actually taken.
            long val = value;
            if (game.getStatsFactory().getPopulation() <= val)   val = (long)(game.getStatsFactory().getPopulation() - 1);
            game.getStatsFactory().removePopulation(val); 
            showMessage("Cendia population reduced by " + val + ".");
           } 

        else if (type == 70)
           {
            // Code 70 routes value into addCoins and presents it as a growth percentage. The
            // Atlantis, rock fungus, alien advisor and rebel leader tables use it with 50, 15, 20
            // and 20.
            game.getCharacterStats().addCoins(value); 
            showMessage("Reward: Cendia population growth increased by " + value + "%", diff);
           }         
        
        else if (type == 9)
           {
            // Code 9 adds a flat amount through addHealthBonus, shown as raw production. For
            // example, value 30 from the captured facilities table adds 30 base production points.
            game.getCharacterStats().addHealthBonus(value);
            showMessage("Reward: Raw production output increased by " + value + ".", diff);
           } 
        
        else if (type == 79)
           {
            // Code 79 makes value independent draws from random.nextIntInRange(1,5). Each matching
            // branch grants one fixed upgrade: one size class, 3% space, one weapon per slot,
            // 10000 armor or 10000 hull. The size of each upgrade never depends on value. Value 5
            // from the used capital ship table gives five upgrades, and the same kind can come up
            // more than once.
            for (int i = 0; i < value; i++)
               {
                int rand = random.nextIntInRange(1,5);
                
                if (rand == 1) 
                   {
                    game.getStatsFactory().getMothership().addSizeClass(1);
                    showMessage("Reward: Mothership size class: +1", diff);
                   }
                
                if (rand == 2) 
                   { 
                    game.getStatsFactory().getMothership().addSpacePercent(3); 
                    showMessage("Reward: Mothership available space: +3%", diff);
                   }
                
                if (rand == 3) 
                   {
                    game.getStatsFactory().getMothership().addWeaponsPerSlot(1);
                    showMessage("Reward: Mothership max weapons per slot: +1", diff);
                   }
                
                if (rand == 4) 
                   {
                    game.getStatsFactory().getMothership().addArmor(10000);
                    showMessage("Mothership armor increased by 10000.", diff);
                   }
                
                if (rand == 5) 
                   {
                    game.getStatsFactory().getMothership().addHull(10000);
                    showMessage("Mothership hull increased by 10000.", diff);
                   }
               }
           }          
        
        else if (type == 10)
           {
            // Code 10 adds value weapon module slots directly, with no check for a full
            // mothership, unlike the per-slot checks in codes 97 and 21.
            game.getStatsFactory().getMothership().addWeaponModuleSlots(value); 
            showMessage("Reward: Mothership weapon module slots: +" + value, diff); 
           }        
        
        else if (type == 97)
           {
            // Code 97 adds weapon modification slots one at a time and checks isWeaponModSlotsFull
            // before each one. A slot that cannot be added becomes 25000 credits. With value 2 and
            // one free slot, the player gets one slot and 25000 credits, each with its own
            // message.
            for (int i = 0; i < value; i++)
               {
                if (game.getStatsFactory().getMothership().isWeaponModSlotsFull())
                   {
                    game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 25000);
                    showMessage("Reward not possible. Reward turned into credits.", diff);   
                   }
                else
                   {
                    game.getStatsFactory().getMothership().addWeaponModSlot();
                    showMessage("Reward: Mothership weapon modification slots: +1", diff); 
                   }
               }
           }          

        else if (type == 98)
           {
            // Code 98 adds value to the weapons-per-slot limit in one step. Code 79 can also raise
            // the same limit, by one per matching draw.
            game.getStatsFactory().getMothership().addWeaponsPerSlot(value); 
            showMessage("Reward: Mothership max weapons per slot: +" + value, diff);
           } 
        
        else if (type == 32)
           {
            // Code 32 divides by 100 as a double, so value 10 adds 0.1 to the firing range
            // multiplier and the message shows "0.1x". Integer division would have turned 10 into
            // 0.
            game.getStatsFactory().getMothership().addRangeMultiplier((double)value / 100);
            showMessage("Mothership firing range multiplier increased by " + ((double)value / 100) + "x", diff);
           }    
        
        else if (type == 40)
           {
            // Codes 40 and 41 add flat armor and flat hull. The armor depot table applies both in
            // one choice with 30000 each, giving two separate messages.
            game.getStatsFactory().getMothership().addArmor(value);
            showMessage("Mothership armor increased by " + value + ".", diff);
           }
        
        else if (type == 41)
           {
            game.getStatsFactory().getMothership().addHull(value);
            showMessage("Mothership hull increased by " + value + ".", diff);
           }
        
        else if (type == 11)
           {
            // Codes 11, 71, 72, 73, 22 and 51 differ only in the tech-tree id and the message.
            // Each loop iteration calls cloneById once and adds the result to the home colony, so
            // value 3 adds three items. The cast to Unit means the entry returned for that id has
            // to be a Unit.
            for (int i = 0; i < value; i++)
               {
                game.getHomeColony().addItem((Unit) game.getResearch().getTechTree().cloneById(113));
               }
            
            showMessage("Reward: Cendia huge projectile turrets: +" + value, diff);   
           }          
        
        else if (type == 71)
           {
            for (int i = 0; i < value; i++)
               {
                game.getHomeColony().addItem((Unit) game.getResearch().getTechTree().cloneById(123));
               }
            
            showMessage("Reward: Cendia huge laser turrets: +" + value, diff);   
           }           
        
        else if (type == 72)
           {
            for (int i = 0; i < value; i++)
               {
                game.getHomeColony().addItem((Unit) game.getResearch().getTechTree().cloneById(122));
               }
            
            showMessage("Reward: Cendia large laser turrets: +" + value, diff);   
           }           
        
        else if (type == 73)
           {
            for (int i = 0; i < value; i++)
               {
                game.getHomeColony().addItem((Unit) game.getResearch().getTechTree().cloneById(121));
               }
            
            showMessage("Reward: Cendia medium laser turrets: +" + value, diff);   
           }           
        
        else if (type == 12)
           {
            // Code 12 raises six resistance stats at once. Five of them are also raised singly:
            // gravity by code 37, volcanic by 38, seismic by 39, temperature by 81 and radiation
            // by 82. addBaseMana has no single code in this chain.
            game.getCharacterStats().addBaseHit(value);
            game.getCharacterStats().addBaseStamina(value);
            game.getCharacterStats().addBaseMana(value);
            game.getCharacterStats().addBaseWisdom(value);
            game.getCharacterStats().addBaseRage(value);
            game.getCharacterStats().addBaseFocus(value);
            
            showMessage("Reward: All resistances increased by " + value + ".", diff);
           }  
        
        else if (type == 37)
           {
            game.getCharacterStats().addBaseRage(value);
            showMessage("Reward: Gravity resistance increased by " + value + ".", diff);
           }          
        
        else if (type == 38)
           {
            game.getCharacterStats().addBaseStamina(value);
            showMessage("Reward: Volcanic resistance increased by " + value + ".", diff);
           }           
        
        else if (type == 39)
           {
            game.getCharacterStats().addBaseHit(value);
            showMessage("Reward: Seismic resistance increased by " + value + ".", diff);
           }           
        
        else if (type == 81)
           {
            game.getCharacterStats().addBaseFocus(value);
            showMessage("Reward: Temperature resistance increased by " + value + ".", diff);
           }           
        
        else if (type == 82)
           {
            game.getCharacterStats().addBaseWisdom(value);
            showMessage("Reward: Radiation resistance increased by " + value + ".", diff);
           }          
        
        else if (type == 13)
           {
            // Codes 13, 54 and 69 each feed one stat method and show the result as a percentage,
            // for evade rating, shield recharge and shield hit points in that order.
            game.getCharacterStats().addBaseBounty(value); 
            showMessage("Reward: Ship evade rating increased by " + value + "%", diff);
           }   
        
        else if (type == 54)
           {
            game.getCharacterStats().addTrait(value); 
            showMessage("Reward: Shield recharge increased by " + value + "%", diff);
           }    
        
        else if (type == 69)
           {
            game.getCharacterStats().addSpecial(value); 
            showMessage("Reward: Shield hit points increased by " + value + "%", diff);
           }         
      
        else if (type == 14)
           {
            // Codes 14, 15 and 16 raise every faction's tech, power or wealth level through the
            // diplomacy object. They show no message of their own, so the player sees feedback
            // only from other codes in the same choice, such as code 7.
            game.getDiplomacy().addTechLevelToAll(value);
           }         
        
        else if (type == 15)
           {
            game.getDiplomacy().addPowerLevelToAll(value);
           }         
        
        else if (type == 16)
           {
            game.getDiplomacy().addWealthLevelToAll(value);
           }         
        
        else if (type == 17)
           {
            // Code 17 raises the population limit through addSpeedBonus, and the message shows it
            // in millions. For example, value 10 reads "10M".
            game.getCharacterStats().addSpeedBonus(value);
            showMessage("Reward: Cendia population limit increased by " + value + "M.", diff);
           }    
        
        else if (type == 18)
           {
            // Code 18 passes value to reduceAll on the factions object, shown as a percentage cut
            // to pirate power. The pirate mastermind and pirate crown tables use 15.
            game.getFactions().reduceAll(value);    
            showMessage("Reward: All pirate power reduced by " + value + "%", diff);
           }     
        
        else if (type == 19)
           {
            // Code 19 is a cost code. It subtracts value from credits and reports the spending in
            // the gray single-argument style, so it looks different from the reward it is paired
            // with.
            game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + (-value));
            showMessage("You have used credits: " + value);
           }      
        
        else if (type == 102)
           {           
            // Code 102 rolls losses between half of value and value. The credit loss is that roll
            // times 30, and workers, pilots and scientists each get their own roll. For value 20,
            // each roll is nextIntInRange(10, 20), so the base credit loss is 300 to 600. value/2
            // uses integer division, so an odd value such as 21 also starts its range at 10.
            int cred = (random.nextIntInRange(value/2, value) * 30);
          
            int work = random.nextIntInRange(value/2, value);
            
            int pilot = random.nextIntInRange(value/2, value);
            int scien = random.nextIntInRange(value/2, value);               
            
            // When hasEnough reports too few of a group, that group's rolled loss turns into 50
            // credits per head added to the credit loss, and the group's loss is set to zero. For
            // example, 15 unaffordable workers add 750 credits, so one consumeResources call
            // covers every case.
            if (!game.getStatsFactory().hasEnough(work, 20))
               {
                cred += (work * 50);
                work = 0;
               } 
            
            if (!game.getStatsFactory().hasEnough(pilot, 22))
               {
                cred += (pilot * 50);
                pilot = 0;
               }           
            
            if (!game.getStatsFactory().hasEnough(scien, 21))
               {
                cred += (scien * 50);
                scien = 0;
               }          
            
            // Pilots, scientists, workers and credits take the last four positions here, a
            // different order from addResources. The messages that follow report a group only when
            // its loss is above zero, while the credit line is always shown.
            game.getStatsFactory().consumeResources(0,0, 0,0,0,0,0,0, pilot, scien, work, cred);
            
            showMessage("Credit losses total: " + cred);
            if (work > 0) showMessage("Worker losses total: " + work);           
            if (pilot > 0) showMessage("Pilot losses total: " + pilot);  
            if (scien > 0) showMessage("Scientist losses total: " + scien);  
           }         
        
        else if (type == 88)
           {                   
            // Codes 88, 80, 89, 93, 46, 86, 77, 67, 50, 60, 61 and 27 all call addShips with a
            // fixed ship code and value as the count. Only the ship code and the message differ,
            // so value 3 with code 89 adds three ships of code 1009.
            game.getStatsFactory().addShips(1011, value); 
            
            showMessage("You have received a doomstar as a reward!", diff);
           }          
        
        else if (type == 80)
           {                   
            game.getStatsFactory().addShips(1010, value); 
            
            showMessage("You have received titan(s) as a reward.", diff);  
           }         
        
        else if (type == 89)
           {                   
            game.getStatsFactory().addShips(1009, value); 
            
            showMessage("You have received battleship(s) as a reward.", diff);  
           }          
        
        else if (type == 93)
           {                   
            game.getStatsFactory().addShips(1005, value); 
            
            showMessage("You have received command ship(s) as a reward.", diff);  
           }          
        
        else if (type == 46)
           {                   
            game.getStatsFactory().addShips(1006, value); 
            
            showMessage("You have received cruiser(s) as a reward.", diff);  
           }         
        
        else if (type == 86)
           {                   
            game.getStatsFactory().addShips(1007, value); 
            
            showMessage("You have received assault cruiser(s) as a reward.", diff);  
           }      
        
        else if (type == 77)
           {                   
            game.getStatsFactory().addShips(1008, value); 
            
            showMessage("You have received heavy cruiser(s) as a reward.", diff);  
           }      
        
        else if (type == 67)
           {                   
            game.getStatsFactory().addShips(1004, value); 
            
            showMessage("You have received destroyer(s) as a reward.", diff);  
           }          
        
        else if (type == 50)
           {                   
            game.getStatsFactory().addShips(1000, value); 
            
            showMessage("You received some fighter(s) as a reward.", diff);  
           }        
        
        else if (type == 60)
           {                   
            game.getStatsFactory().addShips(1001, value); 
            
            showMessage("You received some bomber(s) as a reward.", diff);  
           }           
        
        else if (type == 61)
           {                   
            game.getStatsFactory().addShips(1002, value); 
            
            showMessage("You have received heavy fighter(s) as a reward.", diff);  
           }         
        
        else if (type == 27)
           {                   
            game.getStatsFactory().addShips(1003, value); 
            
            showMessage("You have received interceptor(s) as a reward.", diff);  
           }          
        
        else if (type == 21)
           {
            for (int i = 0; i < value; i++)
               {
                // Code 21 decides each of value slots separately. If the module slots are not full
                // and a 66% roll succeeds, a module slot is added. A failed roll or full module
                // slots give a weapon module slot instead, so every iteration grants something.
                // The check runs again each time, so filling the last module slot changes the
                // later iterations.
                if (!game.getStatsFactory().getMothership().isModuleSlotsFull() && random.rollPercent(66))
                   {
                    game.getStatsFactory().getMothership().addModuleSlots(1);
                    
                    showMessage("Reward: Mothership module slots: +1", diff);
                   }
                else
                   {
                    game.getStatsFactory().getMothership().addWeaponModuleSlots(1); 
                    showMessage("Reward: Mothership weapon module slots: +1", diff);
                   }
               }                    
           }          
        
        else if (type == 95)
           {
            // Codes 95 and 96 add available space as a percentage and size class as a count. The
            // capital ship blueprint and prototype tables combine them with code 21.
            game.getStatsFactory().getMothership().addSpacePercent(value);
            showMessage("Reward: Mothership available space: +" + value + "%", diff);
           } 
        
        else if (type == 96)
           {
            game.getStatsFactory().getMothership().addSizeClass(value);
            showMessage("Reward: Mothership size class: +" + value, diff);
           } 
        
        else if (type == 22)
           {
            for (int i = 0; i < value; i++)
               {
                game.getHomeColony().addItem((Unit) game.getResearch().getTechTree().cloneById(112));
               }
            
            showMessage("Reward: Cendia large projectile turrets: +" + value, diff);   
           }         
        
        else if (type == 51)
           {
            for (int i = 0; i < value; i++)
               {
                game.getHomeColony().addItem((Unit) game.getResearch().getTechTree().cloneById(111));
               }
            
            showMessage("Reward: Cendia medium projectile turrets: +" + value, diff);   
           }    
        
        else if (type == 43)
           {
            // Codes 43, 23 and 25 ignore value and roll fresh amounts into their own resource
            // positions on every call. Code 43 fills the first four positions, 23 fills positions
            // three to six, and 25 fills three to eight. A choice that lists the same code twice,
            // such as the enemy world's two 23s and two 43s, gets two independent rolls.
            int zinc = random.nextIntInRange(700,1300);
            int dil = random.nextIntInRange(500, 1000);
            int nick = random.nextIntInRange(300, 800);
            int gold = random.nextIntInRange(200, 600);   
            
            game.getStatsFactory().addResources(zinc, dil, nick, gold, 0,0,0,0,0,0,0,0);            
            showMessage("You have received resources as a reward.", diff);              
           }      
        
        else if (type == 23)
           {
            int t = random.nextIntInRange(500,1500);
            int m = random.nextIntInRange(300, 1000);
            int p = random.nextIntInRange(100, 500);
            int r = random.nextIntInRange(100, 300);   
            
            game.getStatsFactory().addResources(0,0, t, m, p, r,0,0,0,0,0,0);             
            showMessage("You have received resources as a reward.", diff);              
           }    
        
        else if (type == 25)
           {
            int h = random.nextIntInRange(750,2000);
            int o = random.nextIntInRange(400, 1400);
            int w = random.nextIntInRange(250, 800);
            int c = random.nextIntInRange(200, 500);   
            int i = random.nextIntInRange(300,800);
            int s = random.nextIntInRange(150, 500); 
            
            game.getStatsFactory().addResources(0,0, h, o, w, c, i, s, 0,0,0,0);           
            showMessage("You have received resources as a reward.", diff);              
           }  
        
        else if (type == 45)
           {
            // Code 45 makes value research attempts. Each attempt picks a random high tech, falls
            // back to a mid tech and then a low tech when a tier returns null, and adds 10000 to
            // 50000 progress. The tech completes once progress reaches its cost. When all three
            // tiers return null, the attempt is paid as 10000 credits instead.
            for (int i = 0; i < value; i++)
               {
                TechNode tech = game.getResearch().pickRandomHighResearch();
                
                if (tech == null) tech = game.getResearch().pickRandomMidResearch();
                if (tech == null) tech = game.getResearch().pickRandomLowResearch();
                
                if (tech != null)
                   {
                    tech.setProgress(tech.getProgress() + random.nextIntInRange(10000,50000));
                    if (tech.getProgress() >= tech.getCost())
                       {
                        // On completion, the tech is completed, the event tracker is told, a teal
                        // message is shown and refreshCategoryTechs runs, all before the loop's
                        // next pick. Attempts that fall short only show a progress message.
                        tech.complete();                 
                        game.getEventTracker().onTechCompleted();

                        game.showMessage("Research on " + tech.getName() + " completed.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_MEDIUM, true);    
                        game.getResearch().refreshCategoryTechs();
                       }  
                    else
                       {
                        game.showMessage("You have gained research points for tech: " + tech.getName(), TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, false);                         
                       }
                   }
                else
                   {
                    game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 10000);
                    showMessage("Reward not possible. Reward turned into credits.", diff);   
                   }
               }           
           }    
        
        else if (type == 56)
           {
            for (int i = 0; i < value; i++)
               {
                // Code 56 follows the scheme of code 45 one tier lower. It uses a low tech with a
                // basic tech as fallback, adds 4000 to 10000 points, and pays 2000 credits when
                // neither tier returns a tech. Value 3 means three attempts, which may land on the
                // same tech.
                TechNode tech = game.getResearch().pickRandomLowResearch();
                
                if (tech == null) tech = game.getResearch().pickRandomBasicResearch();
                
                if (tech != null)
                   {
                    tech.setProgress(tech.getProgress() + random.nextIntInRange(4000,10000));
                    if (tech.getProgress() >= tech.getCost())
                       {
                        tech.complete();                 
                        game.getEventTracker().onTechCompleted();

                        game.showMessage("Research on " + tech.getName() + " completed.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, true);    
                        game.getResearch().refreshCategoryTechs();
                       }
                    else
                       {
                        game.showMessage("You have gained research points for tech: " + tech.getName(), TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, false);                         
                       }
                   }
                else
                   {
                    game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 2000);
                    showMessage("Reward not possible. Reward turned into credits.", diff);   
                   }
               }           
           }    
        
        else if (type == 55)
           {
            for (int i = 0; i < value; i++)
               {
                // Code 55 uses only basic techs, adds 2000 to 5000 points and has no fallback
                // tier. An attempt that finds no tech pays 1000 credits.
                TechNode tech = game.getResearch().pickRandomBasicResearch();
                
                if (tech != null)
                   {
                    tech.setProgress(tech.getProgress() + random.nextIntInRange(2000,5000));
                    if (tech.getProgress() >= tech.getCost())
                       {
                        tech.complete();                 
                        game.getEventTracker().onTechCompleted();

                        game.showMessage("Research on " + tech.getName() + " completed.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, true);    
                        game.getResearch().refreshCategoryTechs();
                       }
                    else
                       {
                        game.showMessage("You have gained research points for tech: " + tech.getName(), TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, false);                         
                       }
                   }
                else
                   {
                    game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 1000);
                    showMessage("Reward not possible. Reward turned into credits.", diff);   
                   }
               }           
           }         

        else if (type == 103)
           {
            for (int i = 0; i < value; i++)
               {
                TechNode tech = game.getResearch().pickRandomCategoryOneResearch();
                
                if (tech != null)
                   {
                    // Code 103 scales the gain to the chosen tech: a random amount between 20% and
                    // 60% of its cost, taken from nextInRange with float bounds. For a tech
                    // costing 10000, each attempt adds 2000 to 6000 points. Starting from zero
                    // progress, a single attempt can never complete it, while two high rolls can.
                    tech.setProgress(tech.getProgress() + random.nextInRange(tech.getCost() * 0.2f, tech.getCost() * 0.6f));
                    if (tech.getProgress() >= tech.getCost())
                       {
                        tech.complete();                 
                        game.getEventTracker().onTechCompleted();

                        game.showMessage("Research on " + tech.getName() + " completed.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, true);    
                        game.getResearch().refreshCategoryTechs();
                       }
                    else
                       {
                        game.showMessage("You have gained research points for tech: " + tech.getName(), TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, false);                         
                       }
                   }
                else
                   {
                    game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 1000);
                    showMessage("Reward not possible. Reward turned into credits.", diff);   
                   }
               }           
           }    
        
        else if (type == 24)
           {
            // Code 24 routes value into addBaseAttack as a command point percentage. The
            // navigator, freed prisoner and helm tables use it, and the helm combines it with code
            // 1, which adds a flat amount.
            game.getCharacterStats().addBaseAttack(value);
            showMessage("Reward: Command points increased by " + value + "%", diff);
           }          
        
        else if (type == 26)
           {
            // Code 26 feeds addDefenseBonus and is shown as a percentage of all income. Several
            // tables pair it with code 6, so the income costs reputation.
            game.getCharacterStats().addDefenseBonus(value);
            showMessage("Reward: All income increased by " + value + "%", diff);
           }         
        
        else if (type == 30 || type == 101)         
           {      
            // Codes 30 and 101 share this branch. Code 30 always attempts the unlock and ignores
            // value. Code 101 attempts it only if rollPercent(value) succeeds, so the raid
            // choice's 60 gives a 60% chance. A failed roll shows nothing at all.
            boolean success = true;
            
            //type 101 only unlocks with the given percent chance
            if (type == 101)
                success = random.rollPercent(value);
                
            if (success)
               {
                // A null name from pickRandomResearch is treated as nothing left to unlock. In
                // that case the reward becomes 30000 credits, with two messages explaining it.
                String unlockedName = game.getResearch().pickRandomResearch();
                if (unlockedName != null)
                   {
                    showMessage("You have unlocked a technology: " + unlockedName, diff);
                   }
                else
                   {
                    showMessage("You have already unlocked all technologies.");    
                    
                    game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 30000);
                    showMessage("Reward not possible. Reward turned into credits.", diff);   
                   }
               }
           }         
        
        else if (type == 31)         
           {      
            // Code 31 lists ship slots still below progress 10. For each of four pairs, the second
            // slot becomes a candidate only after the first reaches 10. With slot 100 at 10 and
            // slot 101 at 3, slot 101 is offered, and with both at 10, neither is. The seven
            // single slots are offered while they are below 10.
            ArrayList models = new ArrayList();
            
            if (game.getQuestLog().findSlot(100).getProgress() != 10)   models.add(100);
            else if (game.getQuestLog().findSlot(101).getProgress() != 10)   models.add(101);      
                
            if (game.getQuestLog().findSlot(110).getProgress() != 10)   models.add(110);
            else if (game.getQuestLog().findSlot(111).getProgress() != 10)   models.add(111);              

            if (game.getQuestLog().findSlot(120).getProgress() != 10)   models.add(120);
            else if (game.getQuestLog().findSlot(121).getProgress() != 10)   models.add(121);                        
            
            if (game.getQuestLog().findSlot(130).getProgress() != 10)   models.add(130);   
            else if (game.getQuestLog().findSlot(131).getProgress() != 10)   models.add(131);   
            
            if (game.getQuestLog().findSlot(200).getProgress() != 10)   models.add(200);
            if (game.getQuestLog().findSlot(210).getProgress() != 10)   models.add(210);   
            if (game.getQuestLog().findSlot(240).getProgress() != 10)   models.add(240);   
            if (game.getQuestLog().findSlot(230).getProgress() != 10)   models.add(230);   
            if (game.getQuestLog().findSlot(220).getProgress() != 10)   models.add(220);   
            if (game.getQuestLog().findSlot(250).getProgress() != 10)   models.add(250);   
            if (game.getQuestLog().findSlot(260).getProgress() != 10)   models.add(260);   
            
            if (models.size() > 0)
               {
                // The raw list holds autoboxed Integers, so the cast unboxes the chosen one. The
                // bounds 0 and size minus 1 give every candidate the same chance, and unlockSlot
                // then takes the chosen slot number.
                int mod = (int)models.get(random.nextIntInRange(0, models.size() - 1));
                
                game.getQuestLog().unlockSlot(mod);
                showMessage("You have unlocked a new ship model!", diff);                
               }
            else
               {                   
                game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 30000);
                showMessage("Reward not possible. Reward turned into credits.", diff);   
               }
           }        
        
        else if (type == 44)         
           {      
            // Code 44 applies the same pair rule to the four minor pairs only. When no candidate
            // remains, it pays 20000 credits, less than the 30000 paid by codes 31 and 74.
            ArrayList models = new ArrayList();
            
            if (game.getQuestLog().findSlot(100).getProgress() != 10)   models.add(100);
            else if (game.getQuestLog().findSlot(101).getProgress() != 10)   models.add(101);      
                
            if (game.getQuestLog().findSlot(110).getProgress() != 10)   models.add(110);
            else if (game.getQuestLog().findSlot(111).getProgress() != 10)   models.add(111);              

            if (game.getQuestLog().findSlot(120).getProgress() != 10)   models.add(120);
            else if (game.getQuestLog().findSlot(121).getProgress() != 10)   models.add(121);                        
            
            if (game.getQuestLog().findSlot(130).getProgress() != 10)   models.add(130);   
            else if (game.getQuestLog().findSlot(131).getProgress() != 10)   models.add(131);           
            
            if (models.size() > 0)
               {
                int mod = (int)models.get(random.nextIntInRange(0, models.size() - 1));
                
                game.getQuestLog().unlockSlot(mod);
                showMessage("You have unlocked a new minor ship model!", diff);                
               }
            else
               {                   
                game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 20000);
                showMessage("Reward not possible. Reward turned into credits.", diff);   
               }
           }          
        
        else if (type == 74)         
           {      
            // Code 74 draws only from the seven single major slots, with no pairing. When all
            // seven have reached progress 10, it pays 30000 credits instead.
            ArrayList models = new ArrayList();
            
            if (game.getQuestLog().findSlot(200).getProgress() != 10)   models.add(200);
            if (game.getQuestLog().findSlot(210).getProgress() != 10)   models.add(210);   
            if (game.getQuestLog().findSlot(240).getProgress() != 10)   models.add(240);   
            if (game.getQuestLog().findSlot(230).getProgress() != 10)   models.add(230);               
            if (game.getQuestLog().findSlot(220).getProgress() != 10)   models.add(220);  
            if (game.getQuestLog().findSlot(250).getProgress() != 10)   models.add(250);   
            if (game.getQuestLog().findSlot(260).getProgress() != 10)   models.add(260);  
                        
            
            if (models.size() > 0)
               {
                int mod = (int)models.get(random.nextIntInRange(0, models.size() - 1));
                
                game.getQuestLog().unlockSlot(mod);
                showMessage("You have unlocked a new major ship model!", diff);                
               }
            else
               {                   
                game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 30000);
                showMessage("Reward not possible. Reward turned into credits.", diff);   
               }
           }         
        
        else if (type == 75)
           {
            // Code 75 looks up the tech-tree entry whose id is value and shows its name. This
            // branch changes no game state itself. The three tables that use it also set a chosen
            // index, which pickEvent checks against research before offering them.
            showMessage("You have unlocked a new weapon: " + game.getResearch().getTechTree().findById(value).getName(), diff);  
           }          
        
        else if (type == 34)
           {
            // Codes 34, 68, 52 and 35 each route value into one character stat and report it as
            // the weapon bonus named in the message. Code 68 is shown as a count of shots, and the
            // other three as percentages.
            game.getCharacterStats().addLuck(value);
            showMessage("Reward: Projectile damage increased by " + value + "%", diff);
           } 
        
        else if (type == 68)
           {
            game.getCharacterStats().addVitality(value);
            showMessage("Reward: Projectile weapon shots increased by " + value + ".", diff);
           }       
        
        else if (type == 52)
           {
            game.getCharacterStats().addEnergy(value);
            showMessage("Reward: Energy damage increased by " + value + "%", diff);
           } 
        
        else if (type == 35)
           {
            game.getCharacterStats().addFlat(value);
            showMessage("Reward: Attack rating increased by " + value + "%", diff);
           }  
        
        else if (type == 57)
           {
            // Code 57 writes into the second resource position, which is also the one filled by
            // the second roll of code 43. Codes 83, 53 and 42 use the third, fifth and seventh
            // positions.
            game.getStatsFactory().addResources(0,value, 0,0,0,0,0,0,0,0, 0,0);
            showMessage("Reward: You have received basic metals as a reward.", diff); 
           } 
        
        else if (type == 83)
           {
            game.getStatsFactory().addResources(0,0, value, 0,0,0,0,0,0,0, 0,0);
            showMessage("Reward: You have received light metals as a reward.", diff); 
           }          
        
        else if (type == 53)
           {
            game.getStatsFactory().addResources(0,0, 0,0,value,0,0,0,0,0, 0,0);
            showMessage("Reward: You have received rare minerals as a reward.", diff); 
           }          
        
        else if (type == 42)
           {
            game.getStatsFactory().addResources(0,0, 0,0,0,0,value,0,0,0, 0,0);
            showMessage("Reward: You have received super metals as a reward.", diff); 
           }         
        
        else if (type == 47)
           {
            // Codes 47 and 48 feed addAgility and addIntellect, shown as laser range and laser
            // damage percentages. The Aimbot table combines 47 with code 35.
            game.getCharacterStats().addAgility(value);
            showMessage("Reward: Laser range increased by " + value + "%", diff);
           } 
        
        else if (type == 48)
           {
            game.getCharacterStats().addIntellect(value);
            showMessage("Reward: Laser damage increased by " + value + "%", diff);
           }   
        
        else if (type == 49)
           {
            // Code 49 always targets the faction returned by game.getFaction(12) rather than a
            // random one. adjustWealth gets value unchanged, so 25000 in the captured trader table
            // raises it by 25000.
            game.getFaction(12).adjustWealth(value);
            showMessage("You have gained reputation with the WAF union: " + value, diff);
           }
        
        else if (type == 58)
           {
            // Code 58 adds a flat amount through addDefense, shown as raw research output. Values
            // in the catalogue range from 40 up to 500, in the research base table.
            game.getCharacterStats().addDefense(value);
            showMessage("Reward: Raw research output increased by " + value + ".", diff);
           }        
        
        else if (type == 84)
           {            
            // Code 84 shows its message before adding the timed effect. value becomes the strength
            // argument of addEffect, and the other three arguments are fixed. The scavenger table
            // passes 30 or 15.
            game.showMessage("Scavenger effect gained for two months. Strength: " + value + "%", TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
            game.getCharacterStats().getStats().addEffect(5, 744, value, 27);
           }      
        
        else if (type == 87)
           {
            // Code 87 walks every star system and every cell in it, casting each cell to Colony.
            // It adds value clones of tech-tree entry 110 to each surveyed colony, and unsurveyed
            // cells get nothing. Value 5 with four surveyed colonies adds twenty items, and only
            // one message is shown at the end.
            for (int s = 0; s < game.getSystems().size(); s++)
               {
                for (int k = 0; k < ((StarSystem) game.getSystems().get(s)).getCells().size(); k++)
                   {
                    if (((Colony) ((StarSystem) game.getSystems().get(s)).getCells().get(k)).isSurveyed())
                       {                        
                        for (int i = 0; i < value; i++)
                           {
                            ((Colony) ((StarSystem) game.getSystems().get(s)).getCells().get(k)).addItem((Unit) game.getResearch().getTechTree().cloneById(110));           
                           }
                       }
                   }
               }          
            
            showMessage("Reward: Planets defenses reinforced lightly.", diff);   
           }   
        
        else if (type == 92)
           {
            // Code 92 passes value to addPassiveBonus with its sign. A negative value, such as the
            // -3 in the armor plating choice, is shown in gray as a 3% build cost increase. A
            // positive value, such as the 3 from the resistant plant table, is shown as a
            // reduction.
            game.getCharacterStats().addPassiveBonus(value);
                        
            if (value < 0)
                showMessage("Reward: All build cost increased by " + Math.abs(value) + "%");    
            else 
                showMessage("Reward: All build cost reduced by " + value + "%", diff);        
           }
        
        else if (type == 94)
           {   
            // Codes 94 and 100 both call addRandomLeader with a two-element array. Code 94 puts
            // value in the second slot, so the tables can pass 8 or 10. Code 100 always sends the
            // same pair and ignores value. Neither branch shows a message of its own here.
            game.getLeaders().addRandomLeader(new int[]{1, value});
           }         
        
        else if (type == 100)
           {   
            game.getLeaders().addRandomLeader(new int[]{7, 10});
           }         
        
        else if (type == 99)
           {
            // Code 99 derives two timed effects from value. cycles is value plus 1, and bonus is
            // 25 times value plus 25. The defense factory's value 1 gives 2 slots and a 50% bonus,
            // and value 3 would give 4 slots and 100%. Both numbers go into separate addEffect
            // calls that share the same duration argument.
            int cycles = value + 1;
            int bonus = (value * 25 + 25);            
            
            game.getCharacterStats().getStats().addEffect(7, 168, cycles, -1);
            game.getCharacterStats().getStats().addEffect(8, 168, bonus, -1);

            game.showMessage("Gained production boost: (" + bonus + "%) +" + cycles + " slots.", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
           }
        
       }
    
    
    //gui...................................................................................................................................
    private void showMessage(String text)  {game.showMessage(text, TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MAX, false);}    
    /**
     * The single-argument overload always uses gray with the longest display time, for costs and
     * losses. This overload shows rewards from tables whose level mean is 7 or more in blue, also
     * for the longest time, and lower ones in lime for the long time. For example, a 6 to 8 table
     * gives diff 7 and shows blue, while a 1 to 4 table gives diff 2 and shows lime.
     */
    private void showMessage(String text, int diff)   
       {            
        if (diff >= 7)   game.showMessage(text, TimedMessage.COLOR_BLUE, TimedMessage.DISPLAY_MS_MAX, false);
        else   game.showMessage(text, TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_LONG, false);
       }     
    
    
    //build..................................................................................................................................
    private void buildEvents()
       {
        //mothership
        LootTable gdr = new LootTable("We have found an advanced engine from a depot in the pirate shipyard.", 6, 8, 4001, true, true, true, false);
        // Each addEntry call adds one choice: the button text, the effect summary, the icon, then
        // an array of reward codes and an array of amounts. applyChoice pairs the arrays by index,
        // so they must have equal lengths, which validateEvents checks after building. Here code 2
        // with 20 adds 20% exploration speed.
        gdr.addEntry("Attach the engine to the mothership.", "+20% exploration speed", R.drawable.x_power_hyperdrive, new Integer[]{2}, new Integer[]{20});
        gdr.addEntry("Sell the artifact on the galactic trade network.", "+10,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{10000});
        gdr.addEntry("Use the engine for military research.", "+5% research output & +5% combat speed", R.drawable.buff_science, new Integer[]{4,5}, new Integer[]{5,5});    
        // markDone makes applyChoice record this table's quality in completedEvents. After that,
        // pickEvent never offers the table again. Tables without it can be offered again once they
        // leave the recent memory.
        gdr.markDone();
        // Adding the table to the list is what makes it pickable. Quality codes have to differ
        // between tables, because completion, recent picks, saves and findEvent all identify a
        // table only by getQuality.
        events.add(gdr);
        
        //mad scientist
        LootTable mds = new LootTable("We have captured a famous scientist. He has done many cruel things in the past, and many would like to see him dead for that.", 1, 4, 1001, false, true, true, true);
        // A choice with several codes applies every pair in listed order, here code 4 with 5 and
        // then code 6 with 3000. Research rises and reputation with all factions falls, from a
        // single click.
        mds.addEntry("Move him to the main laboratory.", "+5% research & reputation loss (3000)", R.drawable.building_laboratory_level_1, new Integer[]{4, 6}, new Integer[]{5, 3000});
        mds.addEntry("Move him to a secret laboratory.", "+3% research output", R.drawable.building_science_outpost_hidden, new Integer[]{4}, new Integer[]{3});
        mds.addEntry("Take him to the galactic court.", "Reputation gain (5000)", R.drawable.diplomacy_slave_icon, new Integer[]{7}, new Integer[]{5000});
        events.add(mds);
        
        //pirate colony
        LootTable pic = new LootTable("You have found a pirate slave colony with some 250,000 poor souls.", 2, 5, 2001, false, true, true, true);
        pic.addEntry("Free them and let them go.", "Reputation gain (10,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7}, new Integer[]{10000});
        pic.addEntry("Sell them to the WAF.", "+5,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{5000});
        pic.addEntry("Move them to Cendia.", "+250,000 Cendia population", R.drawable.population_humanoid_icon, new Integer[]{8}, new Integer[]{250000});
        events.add(pic);    
        
        //treffonian weapon platform
        LootTable twp = new LootTable("Our team has found a Treffonian weapon platform from a wrecked ship. Weapons and the platform are still in a good shape.", 3, 6, 3002, true, false, false, true);
        twp.addEntry("Attach platform to the mothership.", "+1 weapon module slot to the mothership", R.drawable.projectile_4, new Integer[]{10}, new Integer[]{1});
        twp.addEntry("Study the weapons in a research laboratory.", "+6% research output", R.drawable.building_laboratory_level_1, new Integer[]{4}, new Integer[]{6});
        twp.addEntry("Use weapons as defense systems.", "+3 huge projectile turrets to Cendia", R.drawable.building_projectile_gun_huge, new Integer[]{11}, new Integer[]{3});    
        events.add(twp);
        
        //energy field blueprints
        LootTable aft = new LootTable("From the Acherian ruins we have discovered an ancient energy field blueprints. The energy field seems to be designed to protect outposts from the environment.", 8,  10, 5001, false, false, false, true);
        aft.addEntry("Study the blueprints.", "+1 to all planet resistances", R.drawable.buff_environment, new Integer[]{12}, new Integer[]{1});
        aft.addEntry("Sell them to the highest bidder.", "+50,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{50000});
        events.add(aft);
        
        //capital ship blueprints
        LootTable cft = new LootTable("We have discovered an ancient Acherian automated research facility. The facility is working on very high level capital ship design.", 8, 10, 5002, true, true, true, true);
        // Code 21 with value 2 makes two separate slot draws. Each draw is either a module slot or
        // a weapon module slot, depending on the 66% roll and whether the module slots are full.
        cft.addEntry("Use the data to upgrade mothership.", "+10% mothership space, +2 random module slot to the mothership", R.drawable.buff_science, new Integer[]{95, 21}, new Integer[]{10,2});
        cft.addEntry("Use the data to extend mothership.", "+10% mothership space, +3 mothership size class", R.drawable.x_phys_capitol_ships, new Integer[]{95, 96}, new Integer[]{10,3});        
        events.add(cft); 
        
        //laboratory
        LootTable lft = new LootTable("We have discovered an ancient Acherian automated laboratory. The laboratory seems to be still working.", 8, 10, 5003, false, false, false, true);
        lft.addEntry("Transport it to the Cendia.", "+25% to research output", R.drawable.x_elec_computers, new Integer[]{4}, new Integer[]{25});
        lft.addEntry("Share the laboratory with everyone.", "+1 all faction tech level & reputation gain (40,000)", R.drawable.diplomacy_quest_icon, new Integer[]{14, 7}, new Integer[]{1, 40000});
        events.add(lft);  
        
        //home plans
        LootTable hft = new LootTable("We have confiscated some property from the pirates. Amongst the regular junk, we have found some interesting metropolis design plans. The encoding seems to be Acherian.", 8, 10, 5004, false, true, true, false);
        hft.addEntry("Use the plans for humans.", "+10M Cendia max population", R.drawable.building_alien_research_center, new Integer[]{17}, new Integer[]{10});
        hft.addEntry("Share the plans with everyone.", "+5M Cendia max population & +1 all faction wealth level & reputation gain (20,000)", R.drawable.diplomacy_quest_icon, new Integer[]{17, 16, 7}, new Integer[]{5, 1, 20000});
        events.add(hft);    
        
        //pirate camp
        LootTable pic2 = new LootTable("The exploration team noticed weird signals that led to an operational mining camp. The camp is huge and belongs to the pirates.", 2, 4, 2002, false, true, true, true);
        pic2.addEntry("Nuke the camp and kill all.", "-5% all pirate power", R.drawable.revolt_icon, new Integer[]{18}, new Integer[]{5});
        pic2.addEntry("Take pirates to the galactic court.", "Reputation gain (15,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7}, new Integer[]{15000});
        pic2.addEntry("Enslave the pirates.", "+150,000 to Cendia population", R.drawable.diplomacy_slave_icon, new Integer[]{8}, new Integer[]{150000});
        pic2.addEntry("Ask a ransom.", "+5,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{5000});
        events.add(pic2);  
        
        //cruiser wreck
        LootTable as = new LootTable("Our exploration team has found an old cruiser wreck. The cruiser is somewhat damaged, but the hull seems to be in a good condition.", 2, 5, 3001, false, false, false, true);
        // The cost code 19 comes before the ship code, so the 100 credits are charged and reported
        // before the cruiser is added. Every pair runs regardless of the credit balance.
        as.addEntry("Repair the ship.", "-100 credits, receive a cruiser", R.drawable.human_cruiser, new Integer[]{19, 46}, new Integer[]{100, 1});
        as.addEntry("Study the design of the wreck.", "+1 random module slot to the mothership", R.drawable.projectile_3, new Integer[]{21}, new Integer[]{1});
        // Code 23 never reads its amount, so the 0 here only fills the matching position in the
        // amounts array. That keeps both arrays the same length for validateEvents.
        as.addEntry("Salvage the wreck.", "Receive some precious materials", R.drawable.buff_assets, new Integer[]{23}, new Integer[]{0});
        events.add(as);  
        
        //famous navigator
        LootTable fns = new LootTable("We have found a prisoner from a long forgotten prison. She claims to be a navigator with many skills.", 1, 5, 1002, true, true, true, true);
        fns.addEntry("Take her as a personal assistant.", "+2% command points", R.drawable.diplomacy_quest_icon, new Integer[]{24}, new Integer[]{2});
        fns.addEntry("She can lead a squadron of her own.", "+15 command points", R.drawable.diplomacy_vassal_icon, new Integer[]{1}, new Integer[]{15});
        fns.addEntry("Her place is on combat deck.", "+3% ship combat speed", R.drawable.x_xtra_engine_red, new Integer[]{5},  new Integer[]{3});
        fns.addEntry("We need her in navigation deck.", "+10% exploration speed", R.drawable.x_power_hyperdrive, new Integer[]{2}, new Integer[]{10});
        fns.markDone();
        events.add(fns);          
        
        //alien megacorporation
        LootTable amg = new LootTable("We have conquered headquarters of a famous megacorporation. The megacorporation has deals with the pirates. How do we proceed?", 4, 7, 3003, true, true, true, false);
        amg.addEntry("The facility is evil! Destroy it.", "Reputation gain (20,000)", R.drawable.revolt_icon, new Integer[]{7}, new Integer[]{20000});
        amg.addEntry("Ransack the facility.", "Receive some quality resources", R.drawable.res_minerals_rare, new Integer[]{25}, new Integer[]{0});
        amg.addEntry("Turn it into a research facility.", "+10% research output & reputation loss (15,000)", R.drawable.sience_icon, new Integer[]{4, 6}, new Integer[]{10, 15000});
        amg.addEntry("Let the business continue.", "+15% all income & reputation loss (25,000)", R.drawable.diplomacy_trade_icon, new Integer[]{26, 6}, new Integer[]{15, 25000});
        events.add(amg);        

        //endangered species
        LootTable ens = new LootTable("This planet is inhabited by some very exotic animals. These animals are being hunted by the poachers and are likely to die out soon.", 1, 4, 1003, false, false, false, true);
        ens.addEntry("Evacuate animals to the Cendia.", "+1M Cendia maximum population", R.drawable.buff_cendia, new Integer[]{17}, new Integer[]{1});
        ens.addEntry("Organize guards against poachers.", "-200 credits, reputation gain (15,000)", R.drawable.building_projectile_gun_small, new Integer[]{19, 7}, new Integer[]{200, 15000});
        ens.addEntry("Study the exotic animals.", "+3% research output", R.drawable.building_laboratory_level_1, new Integer[]{4}, new Integer[]{3});
        ens.addEntry("Sell the animals.", "+1,500 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{1500});
        events.add(ens);        

        //alien fighter factory
        LootTable aff = new LootTable("We have found an ancient fighter factory with several squadrons of completed interceptors.", 2, 5, 2003, false, false, true, true);
        aff.addEntry("Refit them according our needs.", "Receive several interceptors", R.drawable.human_interceptor, new Integer[]{27}, new Integer[]{6});
        events.add(aff);              
        
        //alien engine
        LootTable afe = new LootTable("We have found an experimental engine with increased thrust power. However, it also uses more fuel.", 1, 5, 1004, true, true, true, true);
        // The negative 10 for code 29 is what produces the fuel consumption increase and the gray
        // message in applyReward. The positive values in the engine filter table produce
        // reductions instead.
        afe.addEntry("Speed is all we need!", "+20% exploration speed, +10% fuel consumption", R.drawable.x_xtra_engine_red, new Integer[]{2, 29}, new Integer[]{20, -10});
        afe.addEntry("Try to remove the negative effects.", "+8% exploration speed", R.drawable.x_power_hyperdrive, new Integer[]{2},  new Integer[]{8});
        afe.addEntry("It's worth more in the laboratory.", "+4% research output", R.drawable.building_alien_research_center, new Integer[]{4},  new Integer[]{4});
        afe.addEntry("Sell the engine.", "+2,500 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{2500});
        events.add(afe); 
        
        //forbbiden alien laboratory
        LootTable fal = new LootTable("There is a very advanced underground laboratory on this planet. It certainly is an Acherian legacy.", 8,  10, 5005, false, false, false, true);
        // Code 30 ignores its amount, so this 0 behaves the same as the 1 that other tables pass
        // with code 30.
        fal.addEntry("Reveal secrets to the human race.", "Unlock an ancient technology", R.drawable.x_elec_computers, new Integer[]{30}, new Integer[]{0});
        fal.addEntry("We must share this!", "+1 all faction tech level & reputation gain (50,000)", R.drawable.diplomacy_quest_icon, new Integer[]{14, 7}, new Integer[]{1, 50000});
        events.add(fal);             
        
        //ancient alien warship blueprints
        LootTable aab = new LootTable("After the combat we found a powerful warship blueprint from a storage facility.", 7,  10, 5006, true, true, true, false);
        aab.addEntry("May it help the human race!", "Receive a ship upgrade", R.drawable.df_assault_cruiser, new Integer[]{31}, new Integer[]{0});
        aab.addEntry("Everyone needs this to fight the evil.", "+1 all faction power level & reputation gain (40,000)", R.drawable.diplomacy_quest_icon, new Integer[]{15, 7}, new Integer[]{1, 40000});
        events.add(aab);          
        
        //master gunsmith
        LootTable mgs = new LootTable("You have set free a famous gunsmith. He is thankful for being rescued and offers a service in return.", 3, 7, 3004, true, true, true, false);
        mgs.addEntry("Improve the mothership weapon range.", "+10% firing range for the mothership", R.drawable.x_power_lasers, new Integer[]{32}, new Integer[]{10});
        mgs.addEntry("Increase mothership weapon potential.", "+1 weapon for the mothership", R.drawable.building_laser_gun_medium, new Integer[]{10}, new Integer[]{1});
        mgs.addEntry("Increase mothership weapon modifications.", "+1 weapon modification slot for the mothership", R.drawable.diplomacy_attack_icon, new Integer[]{97},  new Integer[]{1});
        mgs.addEntry("Extend mothership weapon platforms.", "+2 max weapons per slot for the mothership", R.drawable.x_elec_nanotech, new Integer[]{98},  new Integer[]{2});
        events.add(mgs);          
        
        //plastic planet
        LootTable plp = new LootTable("This planet is famous for its polymer that is very resistant to the elements. However the output is limited because the mining process of the polymer is slow.", 5, 8, 4002, false, false, false, true);
        plp.addEntry("Priority is to reinforce our armor.", "+1% armor damage absorb", R.drawable.x_phys_resilience, new Integer[]{36}, new Integer[]{1});
        plp.addEntry("Sell it on the galactic market.", "+10% all income", R.drawable.diplomacy_sell_icon, new Integer[]{26}, new Integer[]{10});
        plp.addEntry("Use it to reinforce colonies.", "+1 to temperature, volcanic and seismic resistances", R.drawable.building_mining_outpost, new Integer[]{81, 38, 39}, new Integer[]{1,1,1});  
        plp.markDone();
        events.add(plp);  
        
        //advanced armor depot
        LootTable aad = new LootTable("Our exploration team has discovered an automated Acherian armor depot on this planet. It holds piles of high-technology armor ready to be equipped.", 6,  8, 4003, false, false, false, true);
        aad.addEntry("Add armor to the mothership.", "+30,000 armor & hull for the mothership", R.drawable.x_phys_resilience, new Integer[]{40, 41}, new Integer[]{30000, 30000});
        aad.addEntry("We need to study the armor.", "+8% research output", R.drawable.building_science_outpost_hidden, new Integer[]{4}, new Integer[]{8});
        aad.addEntry("Smelt the precious armor.", "+4,000 super metals", R.drawable.res_super_metal, new Integer[]{42}, new Integer[]{4000});
        aad.addEntry("Sell the armor.", "+25,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{25000});
        events.add(aad);     
        
        //capture factory
        LootTable cfs = new LootTable("You have liberated some valuable facilities from the enemy. What should we do with the facilities?", 1, 3, 1005, true, true, false, false);
        cfs.addEntry("Refit them for industrial needs.", "+30 base production points", R.drawable.x_phys_construction, new Integer[]{9}, new Integer[]{30});
        cfs.addEntry("Turn them into research facilities.", "+3% research output", R.drawable.building_laboratory_level_1, new Integer[]{4}, new Integer[]{3});
        cfs.addEntry("Take them over.", "+5% all income", R.drawable.diplomacy_sell_icon, new Integer[]{26}, new Integer[]{5});
        cfs.addEntry("Disassemble the facilities.", "Receive common resources and credits", R.drawable.buff_assets, new Integer[]{43, 3}, new Integer[]{0, 1000});  
        events.add(cfs);               
        
        //enemy research center
        LootTable srf = new LootTable("Our assault team has managed to delay the enemy main research center from triggering the auto-destruct. We could secure some of the information.", 8, 10, 5007, true, false, false, false);
        srf.addEntry("Blueprints are the priority.", "Receive a minor ship upgrade", R.drawable.human_fighter_2, new Integer[]{44},  new Integer[]{0});
        // Code 45 with value 5 makes five separate research attempts. Each one falls back through
        // the high, mid and low tiers, and pays 10000 credits when none has a tech.
        srf.addEntry("We need their main computer data.", "+random L4-L3 tech points", R.drawable.building_alien_research_center, new Integer[]{45},  new Integer[]{5});
        srf.addEntry("Their equipment is most valuable.", "+15% research output", R.drawable.sience_icon,  new Integer[]{4}, new Integer[]{15});
        srf.addEntry("Try to save the most secret stuff.", "Unlock an ancient technology", R.drawable.x_elec_computers,  new Integer[]{30}, new Integer[]{0});        
        events.add(srf);     
        
        //factory warships
        LootTable fw = new LootTable("We have discovered an enemy ship factory with many semi-assembled ships.", 6,  8, 4004, false, true, true, true);
        fw.addEntry("Finish the ships.", "-1,000 credits, receive five cruisers", R.drawable.building_factory_level_1, new Integer[]{19, 46}, new Integer[]{1000, 5});
        fw.addEntry("Break them into pieces.", "Receive some quality materials", R.drawable.buff_assets, new Integer[]{25}, new Integer[]{0});
        events.add(fw);                  
        
        //enemy laboratory
        LootTable el = new LootTable("We have found an operational Acherian laboratory. We could read the data records if we break it into pieces.", 7,  10, 5008, true, true, true, false);
        el.addEntry("Lets see what secrets it holds.", "Unlock an ancient technology", R.drawable.favor_research, new Integer[]{30}, new Integer[]{1});
        el.addEntry("Keep it operational.", "+20% research output", R.drawable.x_elec_computers, new Integer[]{4}, new Integer[]{20});
        events.add(el);   
        
        //capture trader
        LootTable ct = new LootTable("A WAF trader is serving a sentence here because he was found guilty by the WAF court. He offers a reward for his freedom.", 1, 3, 1006, true, true, true, false);
        ct.addEntry("Give him to the WAF.", "+25,000 reputation with WAF", R.drawable.diplomacy_quest_icon, new Integer[]{49}, new Integer[]{25000});
        ct.addEntry("We could use resources.", "Receive common resources", R.drawable.buff_assets, new Integer[]{43}, new Integer[]{0});
        ct.addEntry("We need the shiny yellow thing.", "+2,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{2000});        
        ct.addEntry("Few fighters would be nice.", "Receive four fighters", R.drawable.human_fighter, new Integer[]{50}, new Integer[]{4});        
        events.add(ct);     
        
        //alien shipwreck dig
        LootTable asd = new LootTable("Exploration team dug out a ship that appears to be Acherian origin. We could learn much from the wreck.", 5, 7, 3005, false, false, false, true);
        asd.addEntry("Great! Take it to Cendia.", "Receive a minor ship upgrade", R.drawable.human_fighter_2, new Integer[]{44}, new Integer[]{0});
        // Code 44 rolls a minor ship slot and code 15 raises every faction's power level. Code 15
        // shows nothing, so the only message comes from the ship unlock.
        asd.addEntry("Share the technology.", "In addition + 1 power to all factions", R.drawable.diplomacy_quest_icon, new Integer[]{44,15}, new Integer[]{0,1}); 
        events.add(asd);     
        
        //capture fortification
        LootTable cf = new LootTable("It appears that our enemy could not deploy all of its defenses in a hurry.", 1, 2, 1007, true, true, true, false);
        cf.addEntry("Great! we need them on Cendia.", "+10 medium projectile turrets on Cendia", R.drawable.building_projectile_gun_medium, new Integer[]{51}, new Integer[]{10});
        cf.addEntry("No thanks! break them down.", "Receive common resources", R.drawable.buff_assets, new Integer[]{43}, new Integer[]{0});
        events.add(cf);       
        
        //energetic planet
        LootTable ep = new LootTable("This planet is legendary for its energetic crystals. Our scientists have plenty of ideas how to use them.", 1, 3, 1008, false, false, false, true);
        ep.addEntry("Power energy weapons with them.", "+3% energy weapon damage", R.drawable.energy_4, new Integer[]{52}, new Integer[]{3});
        ep.addEntry("Power laser weapons with them.", "+3% laser weapon damage", R.drawable.laser_3, new Integer[]{48}, new Integer[]{3});
        ep.addEntry("We need the crystals.", "+2500 rare minerals", R.drawable.res_minerals_rare, new Integer[]{53}, new Integer[]{2500});  
        ep.addEntry("Use them in ship reactors.", "+10% shield recharge rate", R.drawable.x_force_shield, new Integer[]{54}, new Integer[]{10});  
        ep.markDone();
        events.add(ep); 
        
        //enemy research data
        LootTable sd = new LootTable("We have found some interesting research data from the enemy.", 1, 4, 1009, false, true, true, false);
        sd.addEntry("Great! Copy the data.", "+random L1-L2 tech points", R.drawable.buff_science, new Integer[]{55}, new Integer[]{3});
        sd.addEntry("We need to study the data.", "+random L2-L3 tech points, -500 credits", R.drawable.x_elec_computers, new Integer[]{56, 19}, new Integer[]{3, 500});  
        events.add(sd);         
        
        //mystical statue
        LootTable ms = new LootTable("We have discovered a massive statue of a deity that is being worshiped all over this galaxy.", 1, 5, 1010, false, false, false, true);
        ms.addEntry("Smelt the statue.", "+7,500 basic metals & reputation loss (10,000)", R.drawable.res_basic_metal, new Integer[]{57, 6}, new Integer[]{7500, 10000});
        ms.addEntry("Sell the statue.", "+5,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{5000});
        ms.addEntry("It belongs here.", "Reputation gain (15,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7}, new Integer[]{15000});
        ms.addEntry("Transport it to the Cendia.", "+5% all income", R.drawable.buff_cendia, new Integer[]{26}, new Integer[]{5});  
        events.add(ms);     
        
        //lost colony
        LootTable lt = new LootTable("A peaceful tribe lives in the caves of this planet. Their leader begs that we do not harm them.", 1, 2, 1011, false, false, false, true);
        lt.addEntry("For a small sum we won't.", "+2,000 credits", R.drawable.diplomacy_sell_icon, new Integer[]{3}, new Integer[]{2000});
        lt.addEntry("Pillage the colony.", "+5,000 credits & reputation loss (25,000)", R.drawable.faction_pirate_2, new Integer[]{3, 6}, new Integer[]{5000, 25000});
        lt.addEntry("Study the tribe.", "+40 to research output", R.drawable.sience_icon, new Integer[]{58}, new Integer[]{40});  
        lt.addEntry("Transport tribe to Cendia.", "+100,000 population to Cendia", R.drawable.population_humanoid_icon, new Integer[]{8}, new Integer[]{100000});
        events.add(lt);          
        
        //ancient projectile weapons
        LootTable tew = new LootTable("Your team has found some projectile weapons with unique design. These weapons seem to be ancient.", 1, 3, 1012, true, true, true, true);
        tew.addEntry("Reverse engineer the weapons.", "+3% projectile weapon damage", R.drawable.projectile_2, new Integer[]{34}, new Integer[]{3});
        tew.addEntry("Study the technology used in these weapons.", "+random L1-L2 tech points", R.drawable.building_science_outpost, new Integer[]{55}, new Integer[]{3});  
        tew.markDone();
        events.add(tew);

        //alien companies
        LootTable ac = new LootTable("There are various alien companies doing business on this enemy planet.", 1, 3, 1013, true, false, false, false);
        ac.addEntry("Plunder the companies.", "Receive quality resources & reputation loss (5,000)", R.drawable.buff_assets, new Integer[]{23, 6}, new Integer[]{0, 5000});
        ac.addEntry("Make them pay a fine.", "+3,000 credits & reputation loss (2,500)", R.drawable.res_credits, new Integer[]{3, 6}, new Integer[]{3000, 2500});
        ac.addEntry("Take over the business.", "+8% all income & reputation loss (20,000)", R.drawable.diplomacy_sell_icon, new Integer[]{26, 6}, new Integer[]{8, 20000});  
        ac.addEntry("Let them continue.", "Reputation gain (15,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7}, new Integer[]{15000});
        events.add(ac);           
        
        //friendly mercenary
        LootTable mrc = new LootTable("A young mercenary captain approaches you and welcomes you. He offers some ships to you as a gesture of good will.", 1, 2, 1014, true, true, true, true);
        mrc.addEntry("Some fighters would be useful.", "Receive five fighters", R.drawable.human_fighter, new Integer[]{50}, new Integer[]{5});
        mrc.addEntry("We need bombers.", "Receive four bombers", R.drawable.human_bomber, new Integer[]{60}, new Integer[]{4});
        mrc.addEntry("Interceptors could be useful.", "Receive four interceptors", R.drawable.human_interceptor, new Integer[]{27}, new Integer[]{4});
        mrc.addEntry("We need heavy fighters.", "Receive three heavy fighters", R.drawable.human_heavyfighter, new Integer[]{61}, new Integer[]{3});
        events.add(mrc); 
        
        //alien blueprints dealer
        LootTable bd = new LootTable("A dark cloaked trader claims that he has found some enemy blueprints. He is willing to sell the blueprints but asks a lot of money.", 1, 3, 1015, true, true, true, false);
        bd.addEntry("Pay for the blueprints.", "-1,500 credits & minor ship upgrade", R.drawable.human_fighter_2, new Integer[]{44, 19}, new Integer[]{0, 1500});
        bd.addEntry("Arrest him and take over his assets.", "Receive minor resources", R.drawable.buff_assets, new Integer[]{43}, new Integer[]{0});  
        events.add(bd);                 
        
        //new colony
        LootTable nc = new LootTable("We have liberated a colony full of skillful technicians and workers. They were enslaved and suffered from bad conditions. They are more than happy to join us.", 3, 5, 2004, false, false, false, true);
        nc.addEntry("Great, there is a need for them.", "Receive 300 workers & 200 scientists", R.drawable.professionals_icon, new Integer[]{62, 63}, new Integer[]{300, 200});
        nc.addEntry("We need them on facilities.", "+50 base production & +75 research output", R.drawable.building_factory_level_1, new Integer[]{9, 58}, new Integer[]{50, 75});
        nc.addEntry("We need them on mining colonies.", "+10% mining output", R.drawable.building_mining_outpost, new Integer[]{65}, new Integer[]{10});  
        nc.addEntry("Sell them!", "+5000 credits & reputation loss(5,000)", R.drawable.diplomacy_slave_icon, new Integer[]{3, 6}, new Integer[]{5000, 5000});          
        events.add(nc);                 
        
        //prophet of resources
        LootTable pr = new LootTable("A great seer lives on this planet. For every powerful person, he allows one wish. What do you wish for?", 6, 9, 4005, false, false, false, true);
        pr.addEntry("Wish for wealth.", "+5000 credits & +7% all income", R.drawable.diplomacy_sell_icon, new Integer[]{3, 26}, new Integer[]{5000, 7});
        pr.addEntry("Wish for power.", "Receive six cruisers", R.drawable.human_cruiser, new Integer[]{46}, new Integer[]{6});
        pr.addEntry("Wish for wisdom.", "Unlock an ancient technology", R.drawable.x_elec_computers, new Integer[]{30}, new Integer[]{0});  
        pr.addEntry("Wish for fame.", "Reputation gain (50,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7}, new Integer[]{50000});          
        events.add(pr);     
        
        //armor construction data
        LootTable acd = new LootTable("We have managed to get access to the enemy data. It contains a pattern for improving armors.", 4, 7, 3006, true, true, true, false);
        acd.addEntry("Great! Upload the data.", "+3% armor hit points", R.drawable.x_phys_resilience, new Integer[]{66}, new Integer[]{3});
        acd.markDone();
        events.add(acd);  
        
        //freed prisoner
        LootTable fp = new LootTable("We have rescued a noble commander from the enemy prison. This ex-prisoner took an oath and promised to serve you until the end of time.", 4, 8, 3007, true, true, true, true);
        fp.addEntry("We need skillful commanders.", "+4% command points", R.drawable.alien_evil_predator, new Integer[]{24}, new Integer[]{4});
        events.add(fp);    
        
        //abandoned destroyers
        LootTable ad = new LootTable("We have found three unmanned destroyers. Apparently enemy lacked pilots to utilize the ships.", 1, 4, 1016, true, true, true, false);
        ad.addEntry("We have time!", "Receive three destroyers", R.drawable.human_destroyer, new Integer[]{67}, new Integer[]{3});
        events.add(ad);       
        
        //pirate mastermind
        LootTable prk = new LootTable("Our soldiers confronted one of the pirates greatest masterminds. He decided to fight to the death. It must be a great loss to the pirates.", 7, 10, 5010, false, true, true, false);
        prk.addEntry("This is a great news!", "-15% all pirate power", R.drawable.faction_pirate_2, new Integer[]{18}, new Integer[]{15});
        events.add(prk);     
        
        //rich alien colony
        LootTable rac = new LootTable("This planet had several rich habitats that belonged to the enemy. Plundering them has given a lot of resources and credits.", 6, 10, 5011, true, false, false, false);
        // Four codes are applied in one choice: codes 25, 23 and 43 each roll their own resource
        // amounts, and then code 3 adds 17500 credits. The zeros only keep the arrays the same
        // length.
        rac.addEntry("Chi ching!", "Receive loads of resources and credits", R.drawable.planet_reward_collect, new Integer[]{25, 23, 43, 3}, new Integer[]{0,0,0,17500});
        events.add(rac);                
        
        //alien training academy
        LootTable tc = new LootTable("We have conquered a training center from our enemy. It trains some of most skillful mercenary pilots in the whole galaxy.", 2, 5, 2005, false, true, true, false);
        tc.addEntry("They will serve us or die!", "Receive 300 pilots", R.drawable.res_pilot, new Integer[]{64}, new Integer[]{300});
        events.add(tc);     
        
        //ship research database
        LootTable srd = new LootTable("We have taken over a ship research facility from the enemy. Its research data will certainly help our research.", 6, 8, 4007, false, true, true, false);
        srd.addEntry("Upload the data.", "+random L1-L4 tech points in physics", R.drawable.building_science_outpost, new Integer[]{103}, new Integer[]{6});
        srd.markDone();
        events.add(srd);       
        
        //helm of commander
        LootTable hoc = new LootTable("We have found the greatest of all artifacts, the Helm of True Commander. It once belonged to an Acherian commander who tirelessly fought the Treffonian fleets.", 10,  10, 5012, false, true, true, true);
        hoc.addEntry("May it guide us!", "+75 command points & +10% command points", R.drawable.diplomacy_vassal_icon, new Integer[]{1, 24}, new Integer[]{75, 10});
        hoc.markDone();
        events.add(hoc);     
        
        //aimbot
        LootTable ab = new LootTable("We have found the legendary Aimbot of True Precision. There is no information about the origin of this device, but it has served many races.", 10,  10, 5013, false, true, true, true);
        ab.addEntry("Now it will serve humans!", "+5% attack rating & +15% laser range", R.drawable.x_elec_computers, new Integer[]{35, 47}, new Integer[]{5, 15});
        ab.markDone();
        events.add(ab);         
        
        //vest of artillery commander
        LootTable voc = new LootTable("We have found the vest of artillery commander. It was worn by a Treffonian commander who tried to break Acherian defenses. Acherians captured it.", 10,  10, 5014, false, true, true, true);
        voc.addEntry("And now it belongs to us!", "+30% projectile damage", R.drawable.artifact_vest, new Integer[]{34}, new Integer[]{30});
        voc.markDone();
        events.add(voc);         
        
        //chaos reactor
        LootTable cec = new LootTable("We have found the Chaos reactor, a reactor that draws energy from another dimension. This technology improves our reactors greatly.", 10,  10, 5015, false, true, true, true);
        cec.addEntry("It is a gift!", "+25% energy damage & +25% shield hit points", R.drawable.artifact_chaos_core, new Integer[]{52, 69}, new Integer[]{25, 25});
        cec.markDone();
        events.add(cec);         
        
        //spacetime controller
        LootTable stc = new LootTable("We have discovered an artifact of great power. It is the Spacetime Controller, a device able to control time flow.", 10,  10, 5016, false, true, true, true);
        stc.addEntry("May it serve us well!", "+20% combat speed & +40% exploration speed", R.drawable.artifact_space_time_controller, new Integer[]{5, 2}, new Integer[]{20, 40});
        stc.markDone();
        events.add(stc);              
        
        //Ethernium Cube
        LootTable esc = new LootTable("This is indeed the legendary Ethernium Cube. It has been an example piece for the armor developing. It was lost for a long time.", 10,  10, 5017, false, true, true, true);
        esc.addEntry("It will guide us!", "+20% armor hp & +5% armor damage absorb", R.drawable.artifact_ethernium, new Integer[]{66, 36}, new Integer[]{20, 5});
        esc.markDone();
        events.add(esc);              
        
        //Atlantis
        LootTable atl = new LootTable("We have found something breathtaking. Can this be the ancient city of Atlantis? A perfected city example from the Acherian great days.", 10,  10, 5018, false, false, false, true);
        atl.addEntry("May it be an example for us!", "+10M Cendia max population & +50% population growth speed", R.drawable.artifact_atlantis, new Integer[]{17, 70}, new Integer[]{10, 50});
        atl.markDone();
        events.add(atl);
        
        //enemy well defended world
        LootTable dw = new LootTable("The enemy has a vast amount of high-quality defenses on this planet. We managed to deactivate them before the combat.", 7, 10, 5019, true, false, false, false);
        // Codes 22, 72, 71 and 11 add 15, 10, 5 and 5 clones of four different tech-tree entries
        // to the home colony, each with its own message.
        dw.addEntry("Cendia needs more defenses.", "Receive a vast amount of defenses", R.drawable.building_projectile_gun_huge, new Integer[]{22, 72,71, 11}, new Integer[]{15, 10,5,5});
        dw.addEntry("We already have enough. Sell them.", "+20000 credits & +1 all faction power level", R.drawable.diplomacy_sell_icon, new Integer[]{3, 15}, new Integer[]{20000,1});
        // Five resource codes give five independent rolls: one quality roll, two rolls of code 23
        // and two of code 43, so the total is larger than any single roll.
        dw.addEntry("Break them down to resources.", "Receive vast amount of resources", R.drawable.buff_assets, new Integer[]{25, 23, 23, 43, 43}, new Integer[]{0,0,0,0,0});
        events.add(dw);     
        
        //pirate slave trader
        LootTable pst = new LootTable("We have captured an enemy slavemaster specialized in the mining. He begs for mercy and offers to do anything if you spare his life.", 5,  7, 3008, false, true, true, false);
        pst.addEntry("He will die. Loot the camp!", "Reputation gain (10,000) & receive descent resources", R.drawable.diplomacy_slave_icon, new Integer[]{7, 23}, new Integer[]{10000, 1});
        pst.addEntry("For a right sum he can go.", "+10,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{10000});
        pst.addEntry("He will work for us.", "+15% mining output", R.drawable.building_mining_outpost, new Integer[]{65}, new Integer[]{15});
        events.add(pst);      
        
        //freed commander
        LootTable fc = new LootTable("A well-known captain was held captive here. He is grateful for being rescued and wishes to join our crew.", 6, 8, 3009, true, true, true, false );
        fc.addEntry("There is always room.", "+30 command points", R.drawable.res_pilot, new Integer[]{1}, new Integer[]{30});
        events.add(fc);
        
        //major capital ship
        LootTable mcs = new LootTable("We have found a prototype of a very advanced capital ship.", 9, 10, 5020, true, true, true, true );
        mcs.addEntry("Study the prototype.", "Receive a major ship upgrade", R.drawable.df_assault_cruiser, new Integer[]{74}, new Integer[]{1});
        events.add(mcs);
        
        //minor ship blueprints
        LootTable mfb = new LootTable("We have found blueprints of a small ship. The design level of the blueprints seems to be very advanced.", 7, 9, 4008, true, true, true, true );
        mfb.addEntry("This is great! Study them.", "Receive a minor ship upgrade", R.drawable.human_fighter_2, new Integer[]{44}, new Integer[]{1});
        events.add(mfb);   
        
        //level 5 energy weapon
        LootTable nqc = new LootTable("We have found an extremely powerful energy weapon prototype. The technology could be Acherian or something even older.", 10, 10, 5021, true, true, true, true );
        nqc.addEntry("It is a great find!", "Unlock level 5 energy weapon", R.drawable.energy_5, new Integer[]{75}, new Integer[]{50024});
        // pickEvent skips a table whose isChosenSet holds until game.getResearch().isCompleted
        // accepts its getChosenIndex. The value set here is the one checked there, so this table
        // needs that research completed before it can appear. The two weapon tables below follow
        // the same pattern.
        nqc.setChosenIndex(5015);
        nqc.markDone();
        events.add(nqc);      
        
        //level 5 laser weapon
        LootTable vlc = new LootTable("Our exploration team has found a hidden laboratory with a mysterious laser weapon. The weapon seems to be very advanced, way ahead of our technological level.", 10, 10, 5022, true, true, true, true );
        vlc.addEntry("Study the mysterious weapon!", "Unlock level 5 laser weapon", R.drawable.laser_5, new Integer[]{75}, new Integer[]{50004});
        vlc.setChosenIndex(4035);
        vlc.markDone();
        events.add(vlc);               
        
        //level 5 projectile weapon
        LootTable oac = new LootTable("We have found a powerful projectile weapon and some Acherian research data. The weapon seems to be from their great enemy. Even the Acherians were surprised by the power of this weapon.", 10, 10, 5023, true, true, true, true );
        oac.addEntry("It will be a great help!", "Unlock level 5 projectile weapon", R.drawable.projectile_5, new Integer[]{75}, new Integer[]{50014});
        oac.setChosenIndex(2015);
        oac.markDone();
        events.add(oac);          
        
        //commander knowledge book
        LootTable bks = new LootTable("We have found the Black Book of Commander. It is an ancient book about combat and leadership. It teaches valuable things for a commander.", 4, 6, 3010, true, true, true, true );
        bks.addEntry("Keep the book.", "+20 command points", R.drawable.diplomacy_quest_icon, new Integer[]{1}, new Integer[]{20});
        bks.addEntry("Sell the dusty tome.", "+7,500 credits", R.drawable.diplomacy_sell_icon, new Integer[]{3}, new Integer[]{7500});
        events.add(bks); 
        
        //secret shipyard
        LootTable ssy = new LootTable("There is a secret factory on this planet with no sign of the owner. Apparently the factory is building heavy cruiser class ships.", 4, 6, 3011, false, false, false, true );
        // Codes 76 and 77 are independent. Code 76 charges one randomly drawn faction, or nothing
        // when none is returned, while code 77 always adds the three ships.
        ssy.addEntry("Steal the ships!", "Reputation loss (50,000) with random faction & receive 3 heavy cruisers", R.drawable.diplomacy_attack_icon, new Integer[]{76, 77}, new Integer[]{50000, 3});
        ssy.addEntry("Send a friendly transmission.", "Reputation gain (30,000) with random faction & reveal the faction if unknown", R.drawable.diplomacy_talk_icon, new Integer[]{78}, new Integer[]{30000});
        events.add(ssy);   
        
        //enslave technitians
        LootTable ets = new LootTable("This planet is a well known educational colony. However, our reputation is bad here for some reason. Still, we need the skilled workforce.", 4, 6, 3012, true, false, false, false );
        // The three professional codes add 250 each to pilots, scientists and workers, in their
        // own addResources positions, with one message per group.
        ets.addEntry("Use harsh methods.", "Receive  250 pilots, workers and scientists", R.drawable.faction_pirate_2, new Integer[]{64, 63, 62}, new Integer[]{250, 250, 250});
        ets.addEntry("Reward them well.", "Receive  500 pilots, workers and scientists, -2500 credits", R.drawable.diplomacy_buy_icon, new Integer[]{64, 63, 62, 19}, new Integer[]{500, 500, 500, 2500});
        ets.addEntry("Sell them!", "+5000 credits", R.drawable.diplomacy_trade_icon, new Integer[]{3}, new Integer[]{5000});
        events.add(ets);        
        
        //alien scientists
        LootTable acs = new LootTable("Our forces have managed to capture enemy main research team and have successfully confiscated all of their equipment.", 3, 5, 2006, true, false, false, false );
        // Code 56 with 3, then code 55 with 4, makes seven research attempts in total. The first
        // three draw from low techs, falling back to basic techs, and the last four draw from
        // basic techs only.
        acs.addEntry("That is great!", "+random L1-L3 tech points", R.drawable.diplomacy_slave_icon, new Integer[]{56, 55}, new Integer[]{3, 4});
        events.add(acs);           
        
        //used capital ship
        LootTable ucs = new LootTable("We have discovered a capital class ship that has decayed badly over the time. However, some modules are still in decent condition.", 7, 9, 4009, true, true, true, true );
        // Code 79 with 5 makes five random mothership upgrade draws. The amount only sets the
        // number of draws, not their size.
        ucs.addEntry("Take everything valuable.", "+5 random mothership upgrades", R.drawable.favor_scavenger, new Integer[]{79}, new Integer[]{5});
        ucs.addEntry("Deliver it to Zuhn.", "-2,500 credits & +20% research output", R.drawable.cendia_moon, new Integer[]{19, 4}, new Integer[]{2500, 20});
        ucs.addEntry("Rebuild the ship prototype.", "-4,000 credits & receive a major ship upgrade", R.drawable.x_phys_capitol_ships, new Integer[]{19, 74}, new Integer[]{4000, 0});
        events.add(ucs);            
        
        //spacetime stabilizer
        LootTable sts = new LootTable("Enemy laboratory holds a very valuable spacetime control device. Fortunately, the enemy did not know how to activate it.", 7, 9, 4010, false, true, true, false );
        sts.addEntry("Too bad for them.", "+5% combat speed, +10% exploration speed", R.drawable.x_force_power_field, new Integer[]{5, 2}, new Integer[]{5, 10});
        sts.markDone();
        events.add(sts);   
        
        //prophet of abundance
        LootTable poa = new LootTable("A dark hooded figure appears in front of you and claims to be a prophet. He is pleased with your actions and asks what you desire most.", 9, 10, 5024, true, true, true, true );
        poa.addEntry("Power!", "Receive few titan class ships", R.drawable.human_titan, new Integer[]{80}, new Integer[]{3});
        poa.addEntry("Wisdom.", "Unlock an ancient technology", R.drawable.x_elec_computers, new Integer[]{30}, new Integer[]{1});
        poa.addEntry("Guidance.", "+50 command points", R.drawable.diplomacy_quest_icon, new Integer[]{1}, new Integer[]{50});        
        poa.addEntry("Riches.", "+50,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{50000});    
        events.add(poa);         
        
        //minor resource ship
        LootTable mrs = new LootTable("Our scouts have found a cargo ship from the dark side of this planet. The ship is wrecked, but its cargo hold is full of metal ingots.", 1, 2, 1017, false, false, false, true );
        mrs.addEntry("Nice find.", "+4,000 basic metals", R.drawable.x_matter_mining, new Integer[]{57}, new Integer[]{4000});
        events.add(mrs);             
        
        //rescue primitive tribe
        LootTable rpt = new LootTable("There is primitive civilization fighting against the growing hostility of this planet. The people are hopeless and ask for a sanctuary.", 5, 7, 3013, false, false, false, true );
        rpt.addEntry("Welcome them to Cendia.", "+300,000 Cendia population", R.drawable.x_terra_atmosphere, new Integer[]{8}, new Integer[]{300000});
        rpt.addEntry("If they wear these chains!", "+20,000 credits & reputation loss (20,000) ", R.drawable.diplomacy_slave_icon, new Integer[]{3, 6}, new Integer[]{20000, 20000});
        events.add(rpt);            
        
        //mystic hermit
        LootTable mh = new LootTable("We have found a mystical hermit who lives in a cave. Thankful for being rescued, he offers to teach you about survivalism in the area of your choice.", 1, 4, 1018, false, false, false, true );
        mh.addEntry("To resist flames.", "+1 to fire resistance", R.drawable.planet_temperature_icon, new Integer[]{81}, new Integer[]{1});
        mh.addEntry("To resist gamma.", "+1 to radiation resistance", R.drawable.planet_radiation_icon, new Integer[]{82}, new Integer[]{1});
        mh.addEntry("To resist eruptions.", "+1 to volcanic resistance", R.drawable.planet_volcanic_icon, new Integer[]{38}, new Integer[]{1});
        mh.addEntry("To resist force.", "+1 to gravity resistance", R.drawable.planet_gravity_force_icon, new Integer[]{37}, new Integer[]{1});
        events.add(mh);            
    
        //ruined city
        LootTable rc = new LootTable("This planet has once been a homeworld for some advanced race. There are several ancient temples and statues left on the planet.", 2, 5, 2007, false, false, false, true );
        rc.addEntry("Smelt everything.", "+5,000 light metals", R.drawable.res_light_metal, new Integer[]{83}, new Integer[]{5000});
        rc.addEntry("Preserve the legacy.", "Reputation gain (15,000)", R.drawable.x_phys_construction, new Integer[]{7}, new Integer[]{15000});
        events.add(rc);       
        
        //rock mushroom
        LootTable rm = new LootTable("A strange rock fungus mycelium covers most of this planet surface. Scientists claim the fungus have a huge potential for the medicine.", 1, 3, 1019, false, false, false, true );
        rm.addEntry("Everyone needs to know!", "+1 all faction wealth level & reputation gain (10,000)", R.drawable.x_matter_chemistry, new Integer[]{16, 7}, new Integer[]{1, 10000});
        rm.addEntry("It is for humans!", "+15% population growth speed", R.drawable.x_terra_ecology, new Integer[]{70}, new Integer[]{15});
        events.add(rm);            
        
        //scavenger effect
        LootTable skc = new LootTable("Notorious lizard scavenger lord lives on this planet. He offers his services for credits. He is an expert of wreck salvaging.", 3, 5, 2008, false, false, false, true );
        // Code 84 runs before code 19, so the effect message appears before the gray 1000 credit
        // cost.
        skc.addEntry("We will pay you.", "-1,000 credits & gain better effect(30%) for 1 month", R.drawable.diplomacy_sell_icon, new Integer[]{84, 19}, new Integer[]{30, 1000});
        skc.addEntry("You will work for free!", "Gain lesser effect(15%) for 1 month", R.drawable.diplomacy_slave_icon, new Integer[]{84}, new Integer[]{15});
        events.add(skc);  
        
        //criminal colony
        LootTable cc = new LootTable("We have found the most cruel and hated colony in this galaxy. Over million ruthless criminals live on this planet. Unfortunately, some innocent souls are present as well.", 2, 4, 2009, false, false, false, true );
        // Code 85 removes 100000 population but stops at one remaining person when the population
        // is smaller. Code 7 then adds reputation with all factions.
        cc.addEntry("Assault the planet!", "-100,000 Cendia population & reputation gain (40,000)", R.drawable.faction_pirate_2, new Integer[]{85, 7}, new Integer[]{100000, 40000});
        cc.addEntry("Nuke it!", "Reputation gain (20,000)", R.drawable.explosives_2, new Integer[]{7}, new Integer[]{20000});
        cc.addEntry("Take it over!", "+400,000 Cendia population & reputation loss (25,000)", R.drawable.diplomacy_slave_icon, new Integer[]{8, 6}, new Integer[]{400000, 25000});
        events.add(cc);    
        
        //defense factory owner
        LootTable re = new LootTable("Liberated alien commander thanks you for saving him. As an owner of a defense system factory, he promises to offer services.", 1, 3, 1020, false, false, true, false );
        // Code 87 with 5 adds five clones of one entry to every surveyed colony, so the total
        // grows with the number of surveyed colonies.
        re.addEntry("We could use defenses.", "+5 small projectile turrets to all non hidden colonies", R.drawable.building_projectile_gun_small, new Integer[]{87}, new Integer[]{5});
        // Code 99 with 1 gives 2 slots and a 50% production bonus through two timed effects.
        re.addEntry("We could use the factory.", "Receive a temporary production buff for 1 week", R.drawable.building_factory_level_1, new Integer[]{99}, new Integer[]{1});
        events.add(re);          
        
        //alien probe
        LootTable ap = new LootTable("Enemy depot holds an automated exploration vessel meant to explore stars and send surveillance data.", 2, 4, 2010, false, false, true, false );
        ap.addEntry("Send it to explore stars!", "+75 to research output", R.drawable.x_elec_communications, new Integer[]{58}, new Integer[]{75});
        ap.addEntry("Study the vessel.", "+random L2-L3 tech points", R.drawable.x_matter_matter_creation, new Integer[]{56}, new Integer[]{3});
        events.add(ap); 
        
        //unfinished assault cruisers
        LootTable afl = new LootTable("Enemy shipyard was constructing a pair of assault cruiser class ships. Fortunately, the enemy did not manage to complete them in time.", 3, 5, 3014, false, false, true, false );
        // Here the two ships are added before the 750 credits are charged, the reverse of the
        // cruiser wreck table. The resulting state is the same, but the messages appear in a
        // different order.
        afl.addEntry("Finish them!", "-750 credits, receive two assault cruisers", R.drawable.ghost_fleet_assault_cruiser, new Integer[]{86, 19}, new Integer[]{2,750});
        afl.addEntry("Nah, scrap them!", "Receive some quality materials", R.drawable.buff_assets, new Integer[]{25}, new Integer[]{0});
        events.add(afl);      
        
        //captured warlord
        LootTable rw = new LootTable("We have captured an important enemy warlord. The enemy is ready to pay a ransom if we let him go.", 1, 4, 1021, false, false, true, false );
        rw.addEntry("For a right sum!", "+5,000 credits & reputation loss (15,000)", R.drawable.diplomacy_trade_icon, new Integer[]{3, 6}, new Integer[]{5000, 15000});
        rw.addEntry("Execute him!", "-3% all pirate power & reputation gain (10,000)", R.drawable.faction_pirate_2, new Integer[]{18, 7}, new Integer[]{3, 10000});
        events.add(rw);      
        
        //rescue hostage
        LootTable rh = new LootTable("We have rescued a noble person, but he refuses to reveal himself. He demands that you let him go.", 2, 5, 2011, false, false, true, false );
        rh.addEntry("Let him go.", "Reputation gain (40,000) with random faction & reveal the faction if unknown", R.drawable.diplomacy_release_icon, new Integer[]{78}, new Integer[]{40000});
        rh.addEntry("Good deeds get rewarded!", "+7500 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{7500});
        events.add(rh);        
        
        //pirate hunters
        LootTable ph = new LootTable("Local pirate hunter group is amazed by your victory, and they are offering some of their battleships to us.", 7, 9, 4011, false, true, true, false );
        ph.addEntry("It would help us a lot!", "Receive three battleship class ships", R.drawable.human_battleship, new Integer[]{89}, new Integer[]{3});
        ph.addEntry("Keep up the fight!", "-8% all pirate power & reputation gain (25,000)", R.drawable.diplomacy_quest_icon, new Integer[]{18, 7}, new Integer[]{8, 25000});
        events.add(ph);             
        
        //captured enemy titans
        LootTable ats = new LootTable("We have captured enemy titans called Destroyer of the world I and II. They were under a maintenance when you attacked.", 8, 9, 4012, false, true, true, false );
        ats.addEntry("They will destroy pirates!", "Receive two titan, & reputation loss (20,000)", R.drawable.human_titan, new Integer[]{80, 6}, new Integer[]{2, 20000});
        // Four separate code 25 entries give four independent resource rolls. Code 25 ignores the
        // 1s, which only keep the arrays aligned.
        ats.addEntry("Destroy them!", "Receive a lot of different materials", R.drawable.revolt_icon, new Integer[]{25, 25, 25, 25}, new Integer[]{1,1,1,1});
        events.add(ats);            
        
        //pirate crown warlord
        LootTable pcw = new LootTable("Enemy warlord has surrendered as he lacked the courage to join the battle. He prays for mercy and is willing to defect to the Human Empire.", 9, 10, 5025, false, true, true, false );
        pcw.addEntry("Destroy the ship!", "-15% all pirate power & reputation gain (25,000)", R.drawable.revolt_icon, new Integer[]{18, 7}, new Integer[]{15, 25000});
        pcw.addEntry("Accept the terms!", "Receive a doomstar & reputation loss (25,000)", R.drawable.human_doom_star, new Integer[]{88, 6}, new Integer[]{1, 25000});
        pcw.markDone();
        events.add(pcw);                     
        
        //alien advisor
        LootTable aa = new LootTable("A great and wise orator Dorran Kell lives on this planet. As an admirer of the human race, he offers his wisdom for you.", 1, 3, 1022, false, false, false, true );
        aa.addEntry("Help with the rebel situation.", "Reputation gain with the rebels (25,000)", R.drawable.rebels_order_xan, new Integer[]{90}, new Integer[]{25000});
        aa.addEntry("Raise morale on Cendia.", "+20% population growth speed", R.drawable.population_humanoid_icon, new Integer[]{70}, new Integer[]{20});
        aa.markDone();
        events.add(aa);             
        
        //holy location
        LootTable hl = new LootTable("We have found the legendary fountain of youth. It is a holy location that has been long searched for.", 3, 5, 2012, false, false, false, true );
        hl.addEntry("This is a great favor!", "Favor gain (15,000)", R.drawable.res_organics, new Integer[]{91}, new Integer[]{15000});
        events.add(hl);              
        
        //resistant plant
        LootTable rp = new LootTable("This planet is covered by a thick vegetation that seems to be extremely resistant and thick. It would be very cost-effective as bio plating.", 2, 4, 2013, false, false, false, true );
        rp.addEntry("Use it for building.", "Reduce all building cost by 3%", R.drawable.x_phys_resilience, new Integer[]{92}, new Integer[]{3});
        rp.addEntry("There is a need in the market.", "+8% all income", R.drawable.res_credits, new Integer[]{26}, new Integer[]{8});
        events.add(rp);         
        
        //engine filter
        LootTable ef = new LootTable("Mercenary warlord of this planet has developed a new engine filter that saves fuel. She offers it to us for 500 credits.", 1, 4, 1023, false, false, false, true );
        // A positive 7 for code 29 is reported as a 7% fuel reduction in the diff-based style. The
        // first choice also charges 500 credits through code 19.
        ef.addEntry("That is a fair price.", "-500 credits, -7% fuel consumption", R.drawable.buff_science, new Integer[]{19, 29}, new Integer[]{500, 7});
        ef.addEntry("We take it for free!", "-7% fuel consumption & reputation loss (5,000)", R.drawable.faction_pirate_2, new Integer[]{29, 6}, new Integer[]{7, 5000});
        ef.addEntry("We work it out ourselves.", "-4% fuel consumption", R.drawable.buff_science, new Integer[]{29}, new Integer[]{4});
        events.add(ef); 
        
        //favor of a commander
        LootTable lc = new LootTable("Lone commander Ancalagon has long admired your skills and wishes to join you with his ship and the crew.", 3, 5, 3015, false, false, false, true );
        lc.addEntry("He is most welcome!", "Receive a command ship & +10 command points", R.drawable.human_carrier_2, new Integer[]{93, 1}, new Integer[]{1, 10});
        events.add(lc);       
        
        //enslaved friendly colony
        LootTable ic = new LootTable("We are greeted by a friendly colony that has long been enslaved by the pirates. These people would like to join us.", 4, 6, 3016, false, false, false, true );
        ic.addEntry("Let them join us!", "+5% all income & +5% research output", R.drawable.building_dome, new Integer[]{4, 26}, new Integer[]{5, 5});
        ic.addEntry("Evacuate them to the Cendia.", "+300,000 Cendia population", R.drawable.population_humanoid_icon, new Integer[]{8}, new Integer[]{300000});
        events.add(ic);       
        
        //rare isotopes
        LootTable iso = new LootTable("This planet has a large quantity of very rare radioactive isotopes. They radiate with enormous power.", 5, 8, 4013, false, false, false, true );
        iso.addEntry("Save the planet for research.", "+200 to research output", R.drawable.favor_ascension, new Integer[]{58}, new Integer[]{200});
        iso.addEntry("We need it for the production.", "+50 base production points", R.drawable.buff_prod, new Integer[]{9}, new Integer[]{50});
        iso.addEntry("It can boost ship engines.", "+10% exploration speed & -5% fuel consumption", R.drawable.buff_explore, new Integer[]{2, 29}, new Integer[]{10, 5});
        events.add(iso);       

        //alien prototype ship
        LootTable aps = new LootTable("We have stopped an ancient looking ship trying to escape this planet. It seems to be a stolen ship prototype.", 7, 9, 4014, false, false, false, true );
        // Code 31 draws one ship slot using the pair rules. Code 76 then charges 75000 to one
        // random faction, and nothing is charged when no faction is returned.
        aps.addEntry("We take it and keep it!", "Receive a ship upgrade & reputation loss (75,000) with random faction", R.drawable.cataclysm_cruiser, new Integer[]{31, 76}, new Integer[]{1, 75000});
        aps.addEntry("We will return the ship.", "Reputation gain (30,000) & favor gain (15,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7, 91}, new Integer[]{30000, 15000});
        events.add(aps);       
        
        //supermetal storage, built but not added to the event list
        LootTable sms = new LootTable("Your team has found a huge storage full of super metal. The find is worth a lot if you can find someone to buy it.", 2, 4, 2014, true, true, true, false );
        sms.addEntry("That's great!", "+1,000 supermetal", R.drawable.res_super_metal, new Integer[]{42}, new Integer[]{1000});
        
        //legendary armor plating
        LootTable lap = new LootTable("We have found huge piles of very advanced and powerful armor plating. However, it seems complicated to manufacture.", 5, 8, 3017, true, true, true, false );
        lap.addEntry("Armor up Mothership.", "+50,000 armor for the mothership", R.drawable.player_ship_front, new Integer[]{40}, new Integer[]{50000});
        // The -3 for code 92 is what turns this choice's build cost effect into a 3% increase,
        // shown in gray.
        lap.addEntry("Study and start using it.", "+10% armor hit points & +3% all building cost", R.drawable.human_bomber_2, new Integer[]{66,92}, new Integer[]{10,-3});
        lap.addEntry("We do not need it.", "+15,000 credits", R.drawable.diplomacy_sell_icon, new Integer[]{3}, new Integer[]{15000});
        lap.markDone();
        events.add(lap);        
        
        //famous criminal leader
        LootTable vfr = new LootTable("A famous leader has been released from the prison. The prisoner wishes to join you, or at least reward you well.", 6, 9, 4015, true, false, false, false );
        vfr.addEntry("We need the money.", "+20,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{20000});
        // Code 94 passes 10 as the second element of the array sent to addRandomLeader. The
        // habitat ruler and mysterious stranger tables pass 8.
        vfr.addEntry("Welcome to the Empire!", "Receive a random leader", R.drawable.population_android_icon, new Integer[]{94}, new Integer[]{10});
        events.add(vfr);              
        
        //habitat ruler
        LootTable hr = new LootTable("There is small habitat on this planet, and it is governed by a skillful person. This person is tired of running the habitat and wishes to join you instead.", 5, 8, 4016, false, false, false, true );
        hr.addEntry("Welcome aboard!", "Receive a random leader", R.drawable.x_terra_gravity, new Integer[]{94}, new Integer[]{8});
        events.add(hr);               
        
        //traitor power
        LootTable tpw = new LootTable("We have captured one of most evil pirate leaders. This pirate claims to have made an error and now wishes to join us.", 4, 7, 3018, true, true, true, true );
        tpw.addEntry("Welcome to the dark side!", "Receive a random leader & reputation loss (25,000)", R.drawable.diplomacy_vassal_icon, new Integer[]{94, 6}, new Integer[]{10, 25000});
        tpw.addEntry("Execute the evil pirate!", "Reputation gain (40,000)", R.drawable.diplomacy_decline_icon, new Integer[]{7}, new Integer[]{40000});
        events.add(tpw);              
        
        //mysterious stranger
        LootTable ps = new LootTable("A dark hooded figure thanks you for eliminating the rival enemy forces. He claims to be a trader and promises you any favor for a symbolic price.", 2, 4, 2015, false, true, true, true );
        ps.addEntry("Know any skilled individuals?", "-600 credits & receive a random leader", R.drawable.population_humanoid_icon, new Integer[]{19, 94}, new Integer[]{600, 8});
        ps.addEntry("Found any big junk out there?", "-200 credits & add a random module slot to the mothership", R.drawable.x_power_reactors, new Integer[]{19, 21}, new Integer[]{200, 1});
        ps.addEntry("Got any blueprints for sale?", "-400 credits & minor ship upgrade", R.drawable.favor_research, new Integer[]{19, 44}, new Integer[]{400, 0});
        ps.addEntry("Just spread a good word!", "Reputation gain (20,000)", R.drawable.diplomacy_quest_icon, new Integer[]{7}, new Integer[]{20000});  
        ps.markDone();
        events.add(ps);               
        
        //prototype capital ship
        LootTable pcs = new LootTable("Out foe was developing a powerful warship, but it seems to be far from complete. What should we do commander?", 6, 10, 4017, true, true, true, false );
        // Three codes run in order: 5000 credits charged, 3 size classes added, then two separate
        // slot draws through code 21.
        pcs.addEntry("Integrate it into mothership.", "-5,000 credits, +3 mothership size class & +2 random module slots", R.drawable.x_phys_capitol_ships, new Integer[]{19, 96, 21}, new Integer[]{5000, 3, 2});
        pcs.addEntry("Force our foe to finish it.", "Receive a major ship upgrade & reputation loss (5,000)", R.drawable.diplomacy_slave_icon, new Integer[]{74, 6}, new Integer[]{0, 5000});
        pcs.addEntry("Just quickly disassemble it.", "+2 random module slots to the mothership", R.drawable.diplomacy_trade_special, new Integer[]{21}, new Integer[]{2});
        events.add(pcs);               
        
        //gigantic turret
        LootTable gt = new LootTable("We have found a gigantic turret platform. The weapons are badly corroded, but the platform is in good shape.", 1, 4, 1024, true, true, true, true );
        gt.addEntry("Install it into the mothership.", "+1 weapon module slot to the mothership", R.drawable.building_projectile_gun_huge, new Integer[]{10}, new Integer[]{1});
        gt.addEntry("Sell the platform.", "+1,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{1000});
        gt.addEntry("Smelt that junk.", "+800 basic metal & +200 light metal", R.drawable.res_basic_metal, new Integer[]{57, 83}, new Integer[]{800, 200});
        events.add(gt); 
        
        //freed rebel leader
        LootTable fr = new LootTable("Enemy forces were imprisoning a famous rebel leader of great power. The leader would like to join your ranks in gratitude for the freedom.", 6, 10, 4018, false, true, true, false );
        // Code 100 ignores its amount and always sends the same fixed pair to addRandomLeader, so
        // the 0 here has no effect.
        fr.addEntry("Welcome aboard!", "Receive a great leader", R.drawable.player_ship_up, new Integer[]{100}, new Integer[]{0});
        fr.addEntry("Homeworld needs leadership!", "+10% research output, +15% all income & +20% population growth speed", R.drawable.buff_cendia, new Integer[]{4, 26, 70}, new Integer[]{10, 15, 20});
        fr.markDone();
        events.add(fr);              
        
        //hidden research base
        LootTable srp = new LootTable("We have found a hidden research base on the planet surface. It was working on a very advanced research project, but has been abandoned for some reason.", 7, 10, 4019, false, false, false, true );
        srp.addEntry("Study the project data.", "Unlock an ancient technology", R.drawable.favor_ascension, new Integer[]{30}, new Integer[]{1});
        events.add(srp);           
        
        //enemy main research base
        LootTable mrb = new LootTable("We have found an enemy main research base. They are begging for mercy and asking if they could work for the empire.", 5, 9, 4020, true, true, true, false );
        mrb.addEntry("We give them a chance.", "+500 to research output", R.drawable.building_university, new Integer[]{58}, new Integer[]{500});
        // Code 45 with 4 makes four research attempts. Code 101 with 60 then gives a 60% chance of
        // a random technology unlock, and a failed roll shows nothing.
        mrb.addEntry("Nope, raid the facility!", "+random L4-L3 tech points & chance for an ancient technology", R.drawable.favor_total_war, new Integer[]{45, 101}, new Integer[]{4, 60});
        events.add(mrb);           
        
        //wandering engineering team
        LootTable wet = new LootTable("A wandering engineer gang called MechCrew is currently visiting this planet. They are offering their services for one more week. They are famous for fair price and skill.", 1, 4, 1025, false, false, false, true );
        wet.addEntry("Need some room for a module.", "-300 credits & +1 random module slot to the mothership", R.drawable.building_trading_outpost, new Integer[]{19, 21}, new Integer[]{300, 1});
        wet.addEntry("We need to fit more weapons.", "-150 credits & +2 max weapons per slot for the mothership", R.drawable.building_projectile_gun_large, new Integer[]{19, 98}, new Integer[]{150, 2});
        wet.addEntry("We need more weapon boosts.", "-250 credits & +1 weapon modification slot for the mothership", R.drawable.buff_science, new Integer[]{19, 97}, new Integer[]{250, 1});
        wet.addEntry("Could use more room.", "-100 credts & +10% mothership space", R.drawable.x_matter_chemistry, new Integer[]{19, 95}, new Integer[]{100, 10});
        events.add(wet);          
        
        //confiscated destroyers
        LootTable inv = new LootTable("We found some confiscated destroyer class ships. Apparently they belonged to a freelance exploration team. They are asking us to exchange those ships for some artifacts they found.", 4, 7, 3019, true, true, true, false );
        inv.addEntry("Can't do, we need ships.", "Receive ten destroyers", R.drawable.ghost_fleet_destroyer, new Integer[]{67}, new Integer[]{10});
        inv.addEntry("We take that wreck findings.", "+2 random module slots to the mothership", R.drawable.x_phys_construction, new Integer[]{21}, new Integer[]{2});
        inv.addEntry("How about those blueprints?", "Receive a minor ship upgrade", R.drawable.x_elec_nanotech, new Integer[]{44}, new Integer[]{1});
        inv.addEntry("Money please. Keep the junk.", "+5,000 credits", R.drawable.res_credits, new Integer[]{3}, new Integer[]{5000});
        inv.markDone();
        events.add(inv);          
         
        //ship graveyard, built but not added to the event list
        LootTable shg = new LootTable("We have found a wreck of a gigantic mothership with most its parts sinked into a deep unstalble rift. Retrieving some of the parts would be extremely dangerous.", 2, 6, 3020, false, false, false, true );
        // Code 21 with value 1 makes a single slot draw: a module slot or a weapon module slot.
        shg.addEntry("Take only what is safe.", "+1 random module slot to the mothership", R.drawable.diplomacy_release_icon, new Integer[]{21}, new Integer[]{1});
        // Code 102 with 20 rolls 10 to 20 of each professional group and 300 to 600 base credits.
        // With 50, as in the next choice, it rolls 25 to 50 and 750 to 1500 credits, and
        // unaffordable groups are charged as extra credits.
        shg.addEntry("We need to take some risks.", "Minor professional and credit losses & +2 random module slots to the mothership", R.drawable.planet_volcanic_icon, new Integer[]{21, 102}, new Integer[]{2, 20});
        shg.addEntry("Everything is expendable.", "Major professional and credit losses & +3 random module slots to the mothership", R.drawable.faction_pirate_2, new Integer[]{21, 102}, new Integer[]{3, 50});
        shg.markDone();
        
        
        // Runs after every table has been added. A mismatched pair of arrays therefore stops
        // construction of the manager with an exception, instead of failing later inside
        // applyChoice.
        validateEvents();                  
       }
    
    /**
     * Returns true when the table's quality is not in completedEvents, and false as soon as a
     * match has been seen. The whole list is always scanned. pickEvent calls this only for
     * done-marked tables, because unmarked tables are never recorded.
     */
    private boolean isNotCompleted(LootTable event)
       {
        boolean found = true;
        
        for (int i = 0; i < completedEvents.size(); i++)
           {
            if ((int)completedEvents.get(i) == event.getQuality())   found = false;
           }
        
        return found;
       }
    
    private void validateEvents()
       {
        for (int i = 0; i < events.size(); i++)
           {
            for (int j = 0; j < events.get(i).getFirstValues().size(); j++)
               {
                // Entry j of the first list holds a choice's reward codes and entry j of the
                // second list holds its amounts, both as Integer arrays. applyChoice reads
                // values[i] for every code, so fewer amounts than codes would throw there. The
                // mismatch is logged with the table's quality, then thrown as a RuntimeException.
                if (((Integer[]) events.get(i).getFirstValues().get(j)).length != ((Integer[]) events.get(i).getSecondValues().get(j)).length)
                   {
                    DebugLog.logErrorInfo("WARNING: LOOT EFFECT SIZE IS DIFFERENT THAN LOOT AMMOUNT SIZE FOR CODE: " + events.get(i).getQuality());
                    throw new RuntimeException("Error in loot list effects vs values size");
                   }
               }
           }
       }
    
    //public................................................................................................................................
    public final LootTable pickEvent(int difficulty, int type)
       {
        // Returns a random table for the given difficulty and category. Category 1 means tables
        // flagged hidden, 2 unique, 3 locked and 4 special. The checks are ORed, so a table with
        // several flags fits several categories. A table must also have the difficulty inside its
        // level bounds, no completion record if it is done-marked, its chosen research completed
        // if one is set, and a quality not in recentEvents.
        ArrayList list;
        LootTable event;
    
        // The loop ends only when a pass finds at least one candidate. Each failed pass relaxes
        // one condition before the next pass, and the candidate list is rebuilt from scratch every
        // time.
        while (true)
           {   
            list = new ArrayList();    

            for (int i = 0; i < events.size(); i++)
               {
                if ((events.get(i).isUnique() && type == 2) || (events.get(i).isHidden() && type == 1) 
                    || (events.get(i).isLocked() && type == 3) || (events.get(i).isSpecial() && type == 4))            
                   {
                    // The done clause lets a done-marked table through only while its quality is
                    // absent from completedEvents, and lets unmarked tables through every time.
                    // The research clause requires completion only when isChosenSet holds.
                    if (difficulty >= events.get(i).getMinLevel() && difficulty <= events.get(i).getMaxLevel()
                            && (events.get(i).isDone() && isNotCompleted(events.get(i)) || !events.get(i).isDone())
                            && (!events.get(i).isChosenSet() || (events.get(i).isChosenSet() && game.getResearch().isCompleted(events.get(i).getChosenIndex())))
                            && !recentEvents.contains(events.get(i).getQuality()))
                       {
                        list.add(events.get(i));
                       }
                   }
               }

            // When nothing qualifies, the recent memory is cleared first, so recently shown tables
            // become eligible again. Only when the memory is already empty does the difficulty
            // move: up by one from 1, and down by one from any other value. For example,
            // difficulty 9 with no match and an empty memory tries 8 on the next pass.
            if (list.size() != 0) break;    

            //if all events are used... reset container
            if (recentEvents.size() > 0)  recentEvents.clear();
            //use a higher level
            else if (difficulty == 1) difficulty++;
            //use a lower level
            else difficulty--;
           }

        // The bounds 0 and size minus 1 give every qualifying table the same chance. The returned
        // table is the catalogue object itself, so the selection the caller sets on it is read
        // later by applyChoice.
        event = (LootTable)list.get(random.nextIntInRange(0, list.size() - 1));
        
        // The pick is remembered by its quality. When the memory exceeds ten entries, the oldest
        // is removed, so the last ten picks are excluded from later searches until a reset empties
        // the memory.
        recentEvents.add(event.getQuality());
        if (recentEvents.size() > 10)   recentEvents.remove(0);
        
        return event;
       }    
    
    /**
     * Writes the completed qualities joined by ";76#", then ";86#", then the recent qualities
     * joined by ";87#". An empty list is written as SaveSlots.EMPTY_TEXT, and the two-argument
     * constructor reverses the format. For example, completed [1001, 4001] and recent [2002] give
     * "1001;76#4001;86#2002".
     */
    public final String serialize()
       {
        TextBuffer buffer = new TextBuffer();
        
        if (completedEvents.size() == 0)   buffer.append(SaveSlots.EMPTY_TEXT);
        else
           {
            for (int i = 0; i < completedEvents.size(); i++)
               {
                buffer.append((int)completedEvents.get(i));

                // A separator is written only between items, never after the last one, so
                // splitting returns exactly the saved numbers with no empty fragment at the end.
                if (i < completedEvents.size() - 1)   buffer.append(";76#");
               }
           }
        //split
        buffer.append(";86#"); 
        
        if (recentEvents.size() != 0)
           {
            for (int i = 0; i < recentEvents.size(); i++)
               {
                buffer.append((int)recentEvents.get(i));

                if (i < recentEvents.size() - 1)   buffer.append(";87#");
               }
           }
        else buffer.append(SaveSlots.EMPTY_TEXT);  
        
        return buffer.getText();      
       }
    
    /**
     * Applies the option at getSelectedIndex, so the caller must set the selection on this table
     * first. Every code in that option is applied in listed order with one shared diff, the
     * integer mean of the level bounds. For example, bounds 6 and 8 give 7, and bounds 1 and 4
     * give 2 after integer division.
     */
    public final void applyChoice(LootTable event)
       {
        Integer[] types = (Integer[])event.getFirstValues().get(event.getSelectedIndex());
        Integer[] values = (Integer[])event.getSecondValues().get(event.getSelectedIndex());
        
        for (int i = 0; i < types.length; i++)   
           {
            applyReward(types[i], values[i], (event.getMaxLevel() + event.getMinLevel()) / 2);
           }
            
        // Only done-marked tables are recorded here, and that record is what later keeps them out
        // of pickEvent. Recording happens after the rewards, so it takes place even when a reward
        // was turned into credits.
        if (event.isDone())
           {
            completedEvents.add(event.getQuality());
           }
        
        // A minimum level of 10 or more also reports a top event to the tracker, whichever option
        // was chosen and whether or not the table is done-marked.
        if (event.getMinLevel() >= 10)
           {
            game.getEventTracker().onTopEventCompleted();               
           }
       }
    
    /**
     * Tests whether completedEvents contains the quality, stopping at the first match. Returns
     * false for an empty list or an unknown quality.
     */
    public final boolean isCompleted(int quality)
       {
        boolean done = false;
        
        for (int i = 0; i < completedEvents.size(); i++)
           {
            if ((int)completedEvents.get(i) == quality)
               {
                done = true;
                break;
               }
           }
        
        return done;
       }
    
    /**
     * Searches the catalogue by quality in insertion order and returns the first match, or null
     * when no table has that quality, so callers must handle null.
     */
    public final LootTable findEvent(int quality)
       {
        LootTable event = null;
        
        for (int i = 0; i < events.size(); i++)
           {
            if (events.get(i).getQuality() == quality)
               {
                event = events.get(i);
                break;
               }
           }
        
        return event;
       }
    
   }
