/*
 * Holds one pending attack: the units it carries, optional fleet stats, its timing, its origin and
 * attacker, the target empire and city, troops, ship count, and flags for detection and siege. The
 * first constructor builds a new attack. The second rebuilds one from a saved entry. That entry
 * has three sections split on ";43#": the unit list, the fleet text, and the scalar fields split
 * on ";44#", in the order AttackManager.serialize writes them.
 */
package classical.gaming.EscapeToUnknown.attacks;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.combat.HeroStats;

import java.util.ArrayList;

public final class Attack {

    /**
     * The first constructor sets this false; the text constructor restores the saved value.
     */
    public boolean active; // Set once the attack has been detected
    public int startTime; 
    public int arrivalTime;
    /**
     * Raw list of Integer unit kinds with one entry per unit, so three units of one kind appear as
     * three equal entries.
     */
    public ArrayList units;
    
    public String attackerName;

    public int originId;
    public int attackId;
    public int empireIndex;
    public int    cityIndex;
    
    public int troops;
    public int shipCount;
    
    public boolean siege;
    
    public HeroStats fleet;
    
    
    public Attack(int startTime, int arrivalTime, ArrayList units, HeroStats fleet, int originId, int attackId, String attackerName, int empireIndex, int cityIndex, int troops, int shipCount, boolean siege)  {
        this.startTime = startTime;
        this.arrivalTime = arrivalTime;
        this.units = units;
        this.fleet = fleet;
        
        this.originId = originId;
        this.attackId = attackId;
        this.attackerName = attackerName;

        this.empireIndex = empireIndex;
        this.cityIndex    = cityIndex;
        
        this.troops = troops;

        this.shipCount = shipCount;
        // Zero or negative counts become 1, so an attack built here draws at least one ship icon.
        if (this.shipCount <= 0)
            this.shipCount = 1;
        
        this.siege = siege;
        
        this.active = false;
    }
    
    public Attack(GameState gameState, String serialized, int saveVersion) {
        this.units = new ArrayList();
        
        // At least three sections are expected; a missing one makes a later index throw
        // ArrayIndexOutOfBoundsException.
        String[] sections = serialized.split(";43#");
        
        if (!sections[0].equals(SaveSlots.EMPTY_TEXT))
            if (saveVersion < 9) {
                String[] parts = sections[0].split("#;42#");
            
                for (int i = 0; i < parts.length; ++i)
                    units.add(Integer.parseInt(parts[i]));
            }
            else {
                String[] parts = sections[0].split("#;42#");
            
                for (int i = 0; i < parts.length; ++i) {
                    String[] chunks = parts[i].split("#;88#");
                
                    int count = Integer.parseInt(chunks[0]);
                    int kind  = Integer.parseInt(chunks[1]);
                
                    for (int i2 = 0; i2 < count; ++i2)
                        units.add(kind);
                }
            }
        
        // An empty fleet section leaves fleet null.
        if (!sections[1].equals(SaveSlots.EMPTY_TEXT)) {
            String heroText = sections[1];
            fleet = new HeroStats(heroText);
        }
        
        
        // Eleven fields are read in the order serialize writes them. A non-numeric value makes
        // parseInt throw NumberFormatException.
        String[] parts = sections[2].split(";44#");
        
        arrivalTime   = Integer.parseInt(parts[0]);
        startTime     = Integer.parseInt(parts[1]);
        originId      = Integer.parseInt(parts[2]);
        attackId      = Integer.parseInt(parts[3]);
        attackerName  = parts[4];
        empireIndex   = Integer.parseInt(parts[5]);
        cityIndex     = Integer.parseInt(parts[6]);
        troops        = Integer.parseInt(parts[7]);
        shipCount     = Integer.parseInt(parts[8]);
        // Boolean.parseBoolean gives true only for "true", ignoring case. Any other text gives
        // false.
        active        = Boolean.parseBoolean(parts[9]);
        siege         = Boolean.parseBoolean(parts[10]);
    }
    
    /**
     * The manager drops attacks that fail this check, both when scheduling and when loading.
     */
    public final boolean hasUnits() {
        return units != null && units.size() > 0;
    }
}
