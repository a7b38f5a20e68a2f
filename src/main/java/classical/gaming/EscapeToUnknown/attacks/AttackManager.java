/*
 * Owns the list of pending attacks and drives each one from scheduling to arrival. scheduleAttack
 * adds an attack with an arrival tick that no other pending attack shares. detectAttacks rolls for
 * each undetected attack to mark it active and alert the player. resolveArrivals passes at most
 * one due attack per call to the game state, unless guardian forces absorb it. Cancel methods
 * remove attacks. serialize joins the entries with ";45#", and loadAttacks rebuilds them through
 * Attack's text constructor.
 */
package classical.gaming.EscapeToUnknown.attacks;

import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.Counter;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class AttackManager {

    private GameState gameState;  
    
    private Assets resources;
    
    /**
     * Source of the random rolls in detectAttacks.
     */
    private RandomPicker scheduler;
    
    /**
     * Raw list of Attack objects in insertion order; getAttacks hands out this same list.
     */
    private ArrayList attacks;
    
    public AttackManager(Assets resources, GameState gameState) {
        this.gameState = gameState;
        this.resources = resources;
        
        scheduler = new RandomPicker();
        
        attacks = new ArrayList();
    }
    
    public final String serialize() {
        TextBuffer result = new TextBuffer();
        
        // An empty list is written as EMPTY_TEXT, which loadAttacks checks before splitting.
        if (attacks == null || attacks.size() == 0)
            result.append(SaveSlots.EMPTY_TEXT);
        else 
            for (int i = 0; i < attacks.size(); ++i) {
                Attack attack = (Attack)attacks.get(i);
                
                TextBuffer entry = new TextBuffer();
                
                if (attack.units == null || attack.units.size() == 0)
                    entry.append(SaveSlots.EMPTY_TEXT);
                else {
                    // Repeated unit kinds collapse into counters, each written as count "#;88#"
                    // kind. That is the pair format Attack reads for save version 9 and later.
                    ArrayList counters = HitTest.toCounters(attack.units);
                    
                    for (int i2 = 0; i2 < counters.size(); ++i2) {
                        entry.append(((Counter)counters.get(i2)).getCount() + "#;88#" + ((Counter)counters.get(i2)).getValue());
                    
                        if (i2 < attack.units.size() - 1)
                            entry.append("#;42#");
                    }
                }
                
                entry.append(";43#");
                
                
                // A null fleet is written as EMPTY_TEXT, so loading leaves fleet null again.
                if (attack.fleet == null)
                    entry.append(SaveSlots.EMPTY_TEXT);
                else {
                    entry.append(attack.fleet.toSaveString());
                }
                
                
                entry.append(";43#");
                
                // The fields must stay in the order Attack's text constructor reads them. Note
                // that arrivalTime comes before startTime here, the reverse of the constructor's
                // parameter order.
                entry.append(attack.arrivalTime);
                entry.append(";44#");
                entry.append(attack.startTime);
                entry.append(";44#");
                entry.append(attack.originId);
                entry.append(";44#");
                entry.append(attack.attackId);
                entry.append(";44#");
                entry.append(attack.attackerName);
                entry.append(";44#");
                entry.append(attack.empireIndex);
                entry.append(";44#");
                entry.append(attack.cityIndex);
                entry.append(";44#");
                entry.append(attack.troops);
                entry.append(";44#");
                entry.append(attack.shipCount);
                entry.append(";44#");
                entry.append(Boolean.valueOf(attack.active));
                entry.append(";44#");
                entry.append(Boolean.valueOf(attack.siege));
                
                result.append(entry.getText());
                
                // The ";45#" separator goes only between entries, never after the last one.
                if (i < attacks.size() - 1)
                    result.append(";45#");
            }
        
        return result.getText();
    }
    
    public final String formatRemainingTime(Attack attack) {
        String result = "";

        // The clock runs 5 units per displayed hour. For example, 150 units ahead gives 30 hours,
        // shown as "1 days 6 hours". A remainder of exactly 24 stays as hours, because the loop
        // only subtracts while hours is above 24.
        int time = (attack.arrivalTime - gameState.getClock().getTick()) / 5;
        // If the clock has passed arrival, time is negative, the loop never runs, and the result
        // reads as negative hours.
        int hours = time;
        int days = 0;
        
        while (hours > 24) {
            hours -= 24;
            ++days;
        }
        
        if (days > 0) {
            result = days + " days " + hours + " hours";
        }
        else {
            result = hours + " hours";
        }
        
        return result;
    }
    
    /**
     * Removes every attack with this id, not just the first. A message is shown only for attacks
     * already detected. Decrementing i re-checks the element that shifts into the removed slot.
     */
    public final void cancelAttack(int id) {
        for (int i = 0; i < attacks.size(); ++i)
            if (((Attack)attacks.get(i)).attackId == id) {
                if (((Attack)attacks.get(i)).active)
                    gameState.showMessage("An incoming attack canceled because of diplomatic changes.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
            
                attacks.remove(i);
                --i;
            }
    }
    
    /**
     * With thread true, every cell of the system is refreshed; otherwise only the one colony
     * recalculates its risk.
     */
    public final void updateCity(int empire, int city, boolean thread) {
        if (thread)
            ((StarSystem)gameState.getSystems().get(empire)).refreshCells();
        else
            ((Colony)((StarSystem)gameState.getSystems().get(empire)).getCells().get(city)).recalculateRisk();
    }
    
    public final void scheduleAttack(int simulationTicks, ArrayList units, HeroStats fleet, int id, int attackId, String attackerName, int empire, int city, int troops, int shipCount, boolean siege) {
        // The delay is given in hours and converted at 5 clock units per hour, matching the
        // divide-by-5 used for display.
        long arrivalTime = gameState.getClock().getTick() + simulationTicks * 5;

        // Ensure arrival time is unique
        boolean found = true;
        
        // Repeats whole passes until no pending attack shares the tick. For example, with arrivals
        // 100 and 101 pending, a new 100 is bumped to 101 and then to 102 in the first pass, and
        // the second pass finds no match.
        while (found) {
            found = false;
        
            for (int i = 0; i < attacks.size(); ++i)
                if (((Attack)attacks.get(i)).arrivalTime == arrivalTime) {
                    ++arrivalTime;
                    found = true;
                }
        }
        
        // The start tick is the current tick, and the long arrival is cast down to int for
        // storage.
        Attack incoming = new Attack(gameState.getClock().getTick(), (int)arrivalTime, units, fleet, id, attackId, attackerName, empire, city, troops, shipCount, siege);
        
        // An attack with no units is silently discarded.
        if (incoming.hasUnits())
            attacks.add(incoming);
    }
    
    /**
     * Resolves at most one attack per call: the first in list order whose arrival is at or before
     * simulationTicks. Because the loop stops right after remove(i), the index shift does not
     * matter.
     */
    public final void resolveArrivals(long simulationTicks) {
        boolean done = false;
        
        for (int i = 0; i < attacks.size() && !done; ++i)
            if (((Attack)attacks.get(i)).arrivalTime <= simulationTicks) {
                boolean blockedByGuardian = false;
                
                Attack attack = (Attack)attacks.get(i);
                
                int haveGuardian = gameState.getCharacterStats().getStats().sumActiveExcept(attack.attackId);
                
                if (haveGuardian > 0) {
                    // The attack is blocked when twice the guardian value exceeds the troops. For
                    // example, 60 blocks 100 troops (120 > 100), but 50 does not (100 is not above
                    // 100). Troops are spent from the guardian stats in both cases; an unblocked
                    // attack still resolves in full.
                    if (haveGuardian * 2 > attack.troops) {
                        gameState.getCharacterStats().getStats().spendFrom(attack.troops, attack.attackId);
                        blockedByGuardian = true;
                        
                        resources.loadCharacterIcons(false, true, false, false);
                        ArrayList loots = new ArrayList();
                        loots.add(resources.alienGuardians);
                        
                        gameState.getCharacterStats().getStats().sumActiveExcept(attack.attackId);
                        gameState.showDialogue(new String[] {"An attack blocked by your guardian!"}, 
                        new String[] {"An incoming attack has been blocked successfully by the protecting ally fleet. All enemy ships were destroyed."}, loots);
                    }
                    else {
                        gameState.getCharacterStats().getStats().spendFrom(attack.troops, attack.attackId);
                    }
                }

                // Set whether the attack was blocked or not, so later due attacks wait for the
                // next call.
                done = true;
                
                if (!blockedByGuardian)
                    gameState.resolveAttack(attack.units, attack.fleet, attack.empireIndex, attack.cityIndex, attack.attackerName, attack.originId, attack.attackId, attack.troops, attack.siege);
                
                attacks.remove(i);
            }
    }
    
    /**
     * Removes every attack aimed at this empire and city. The Integer arguments are unboxed for
     * the comparison, so a null argument throws NullPointerException. Attacks with id 888885 first
     * hand their units and fleet to sendFleet.
     */
    public final void cancelAttacksOn(Integer empire, Integer city) {
        for (int i = 0; i < attacks.size(); ++i) {
            if (((Attack)attacks.get(i)).empireIndex == empire && ((Attack)attacks.get(i)).cityIndex == city) {
                if (((Attack)attacks.get(i)).attackId == 888885) {
                    gameState.getFactions().sendFleet(((Attack)attacks.get(i)).units, ((Attack)attacks.get(i)).fleet);
                }
                
                attacks.remove(i);
                --i;
            }
        }
    }
    
    /**
     * Appends to the current list without clearing it, and drops entries that have no units.
     */
    public final void loadAttacks(String data, int version) {
        if (!data.equals(SaveSlots.EMPTY_TEXT)) {
            String[] entries = data.split(";45#");
            
            for (int i = 0; i < entries.length; ++i) {
                Attack attack = new Attack(gameState, entries[i], version);
                
                if (attack.hasUnits())
                    attacks.add(attack);
            }
        }
    }
    
    // Looks at the first attack aimed at the colony and tells whether it has been detected
    public final boolean hasActiveAttackOn(Colony colony) {
        // Matches the colony by reference identity against the cell at each attack's indices.
        boolean result = false;
        
        for (int i = 0; i < attacks.size(); ++i)
            if (((StarSystem)gameState.getSystems().get(((Attack)attacks.get(i)).empireIndex)).getCells().get(((Attack)attacks.get(i)).cityIndex) == colony) {
                if (((Attack)attacks.get(i)).active)
                    result = true;
                
                break;
            }
        
        return result;
    }
    
    /**
     * Returns the live list, so changes made by callers affect the manager.
     */
    public final ArrayList getAttacks() {
        return attacks;
    }
    
    /**
     * A new list holding the same Attack objects; it does not follow later additions or removals.
     */
    public final ArrayList getActiveAttacks() {
        ArrayList result = new ArrayList();
        
        for (int i = 0; i < attacks.size(); ++i)
            if (((Attack)attacks.get(i)).active)
                result.add((Attack)attacks.get(i));
            
        return result;
    }
    
    public final boolean hasActiveAttack() {
        boolean result = false;
        
        for (int i = 0; i < attacks.size(); ++i)
            if (((Attack)attacks.get(i)).active) {
                result = true;
                break;
            }
        
        return result;
    }
    
    /**
     * Each undetected attack starts at 5 percent, or 20 if the target system has a cell marked,
     * plus 10 for a homeworld target. This is scaled by the fraction of travel time elapsed, then
     * by the detection bonus. For example, a homeworld in a marked system gives 30; half elapsed
     * gives 15; a 20 percent bonus gives 18. That is compared with a random roll from 0 to 100.
     * Having Kayhana as leader detects every attack at once.
     */
    public final void detectAttacks() {
        for (int i = 0; i < attacks.size(); ++i)
            if (!((Attack)attacks.get(i)).active) {
                double chance = 5;
                        
                if (((StarSystem)gameState.getStarMap().getSystems().get(((Attack)attacks.get(i)).empireIndex)).anyCellMarked(false))
                    chance = 20;
                
                if (((Colony)((StarSystem)gameState.getStarMap().getSystems().get(((Attack)attacks.get(i)).empireIndex)).getCells().get(((Attack)attacks.get(i)).cityIndex)).isHomeworld())
                    chance += 10;
                
                // Probability grows with the share of the travel time already elapsed
                chance = chance * ((double)gameState.getClock().getTick() - ((Attack)attacks.get(i)).startTime) / (((double)((Attack)attacks.get(i)).arrivalTime) - ((Attack)attacks.get(i)).startTime);
            
                // Bonuses in detection
                chance = chance * (gameState.getCharacterStats().totalBonusPercent() + 100.0) / 100.0;
                        
                // If arrival equals start, the double division gives Infinity, or NaN with no time
                // elapsed; a NaN chance never passes the comparison.
                if (chance >= scheduler.nextIntInRange(0, 100) || gameState.getLeaders().hasLeader(Leader.KAYHANA.getId())) {
                    Attack attack = (Attack)attacks.get(i);
                    gameState.beginAttack(attack);
                    gameState.getAudio().playSound(18);

                    ((Attack)attacks.get(i)).active = true;
                    gameState.updateView();
                    }
            }
    }
}
