/*
 * Holds the fitting layout of one ship: weapon slot groups with a level and an upgrade value per
 * group, three defense rows and three core rows, all stored as lists of integer codes in which -2
 * marks an empty slot. One constructor sizes the layout from the ship's stats, and the other
 * rebuilds it from the text that serialize produces, using ;92# between fields, ;93# between rows
 * and ;94# between codes. Callers read and change the live lists through the getters, grow them
 * with addSlotOfType or reCheckForNewSlots, and call markModified after a change. getItems turns
 * the codes into Equipment entries by looking each part up in the module catalog or the tech tree,
 * and copy returns a layout with independent lists for editing.
 */
package classical.gaming.EscapeToUnknown.refit;

import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Cloneable so that clone can delegate to copy, which replaces the lists of the shallow field copy
 * with new ones.
 */
public final class RefitModel implements Cloneable {
    /* context data */
    private GameState gameContext;

    /* game data */
    private Ship combatItem;

    /**
     * One group per weapon slot: index 0 holds the weapon code and the remaining entries hold its
     * module codes, one per point of the ship's power when built from stats.
     */
    private ArrayList weaponSlots = new ArrayList();
    /**
     * Parallel to weaponSlots, so entry i belongs to group i; addWeaponSlot appends a 0 to both
     * this list and weaponUpgrades for each new group.
     */
    private ArrayList weaponLevels = new ArrayList();
    private ArrayList weaponUpgrades = new ArrayList();

    /**
     * Rows 0 to 2 hold a single fixed code, then minFleet slots, then maxFleet slots; later code
     * reaches rows 1 and 2 by index.
     */
    private ArrayList defenseSlots = new ArrayList();
    /**
     * Rows 0 to 2 are sized by the ship's class id, speed bonus and attack bonus.
     */
    private ArrayList coreSlots = new ArrayList();

    private boolean modified;
    /**
     * Not written by serialize, so a model rebuilt from text reports -1 until markModified runs
     * again.
     */
    private int lastUpdateDay = -1;
    /**
     * Save slot recorded by markModified; -1 for a model built from a ship.
     */
    private int savedIndex;

    /*
        empty slots: -2
     */
    public RefitModel(GameState gameContext, Ship combatItem)   {
        this.gameContext = gameContext;
        DebugLog.logMod("created refit model with combat item with code: " + combatItem.getId());

        this.combatItem = combatItem;
        // Each group gets power + 1 entries through addWeaponSlot, which reads combatItem, so
        // combatItem has to be assigned before this loop.
        for (int i = 0; i < this.combatItem.getSlots(); i++)    {
            addWeaponSlot();
        }

        ArrayList row1 = new ArrayList();
        // Row 0 starts with this one code and is never grown by addSlotOfType or
        // reCheckForNewSlots.
        row1.add(Integer.valueOf(300002));
        defenseSlots.add(row1);

        ArrayList row2 = new ArrayList();
        // A stat of zero or less leaves the row empty, but the row is still added so that every
        // row keeps its index.
        for (int i = 0; i < this.combatItem.getMinFleet(); i++) {
            row2.add(Integer.valueOf(-2));
        }
        defenseSlots.add(row2);

        ArrayList row3 = new ArrayList();
        for (int i = 0; i < this.combatItem.getMaxFleet(); i++) {
            row3.add(Integer.valueOf(-2));
        }
        defenseSlots.add(row3);

        ArrayList row4 = new ArrayList();
        for (int i = 0; i < this.combatItem.getClassId(); i++) {
            row4.add(Integer.valueOf(-2));
        }
        coreSlots.add(row4);

        ArrayList row5 = new ArrayList();
        for (int i = 0; i < this.combatItem.getSpeedBonus(); i++) {
            row5.add(Integer.valueOf(-2));
        }
        coreSlots.add(row5);

        ArrayList row6 = new ArrayList();
        for (int i = 0; i < this.combatItem.getAttackBonus(); i++) {
            row6.add(Integer.valueOf(-2));
        }
        coreSlots.add(row6);

        // A layout freshly sized from stats starts unmodified and with no saved slot.
        modified = false;
        savedIndex = -1;
    }

    public RefitModel(GameState gameContext, String code)  {
        // parse data object
        this.gameContext = gameContext;

        // Fields: 0 ship id, 1 weapon groups, 2 defense rows, 3 core rows, 4 levels, 5 upgrades, 6
        // modified flag, 7 saved index; fields 1 to 5 hold SaveSlots.EMPTY_TEXT when their list
        // was empty.
        String[] data = code.split(";92#");
        int itemCode = Integer.parseInt(data[0]);
        DebugLog.logSave("itemCode: " + itemCode);

        if (!data[1].equals(SaveSlots.EMPTY_TEXT)) {
            String[] weaponLines = data[1].split(";93#");
            for (String weaponLineString: weaponLines)  {
                DebugLog.logSave("weaponLineString: " + weaponLineString);
                String weaponLineData[] = weaponLineString.split(";94#");
                ArrayList weaponLine = new ArrayList();
                for (String weaponCode : weaponLineData)  {
                    weaponLine.add(Integer.valueOf(Integer.parseInt(weaponCode)));
                }
                weaponSlots.add(weaponLine);
            }
        }

        if (!data[2].equals(SaveSlots.EMPTY_TEXT)) {
            // The -1 limit keeps trailing empty rows: "300002;93#-2;93#" gives three strings with
            // an empty last one, and the length check below turns it into an empty row instead of
            // parsing an empty string. Without the limit, that last row would be dropped.
            String[] defenseLines = data[2].split(";93#", -1);
            for (String defenseLineString: defenseLines)  {
                DebugLog.logSave("defenseLineString: " + defenseLineString);
                String defenseLineData[] = defenseLineString.length() == 0 ? new String[0] : defenseLineString.split(";94#");
                ArrayList defenseLine = new ArrayList();
                for (String defenseCode : defenseLineData)  {
                    defenseLine.add(Integer.valueOf(Integer.parseInt(defenseCode)));
                }
                defenseSlots.add(defenseLine);
            }
        }

        if (!data[3].equals(SaveSlots.EMPTY_TEXT)) {
            // Rows are handled the same way as in the defense field, so empty core rows survive
            // the round trip.
            String[] coreLines = data[3].split(";93#", -1);
            for (String coreLineString: coreLines)  {
                DebugLog.logSave("coreLineString: " + coreLineString);
                String coreLineData[] = coreLineString.length() == 0 ? new String[0] : coreLineString.split(";94#");
                ArrayList coreLine = new ArrayList();
                for (String coreCode : coreLineData)  {
                    coreLine.add(Integer.valueOf(Integer.parseInt(coreCode)));
                }
                coreSlots.add(coreLine);
            }
        }

        if (!data[4].equals(SaveSlots.EMPTY_TEXT)) {
            // Levels and upgrades are flat lists with one value per weapon group, separated by
            // ;94#.
            String[] levelData = data[4].split(";94#");
            for (String levelString: levelData)  {
                weaponLevels.add(Integer.valueOf(Integer.parseInt(levelString)));
            }
        }

        if (!data[5].equals(SaveSlots.EMPTY_TEXT)) {
            String[] upgradeData = data[5].split(";94#");
            for (String upgradeString: upgradeData)  {
                weaponUpgrades.add(Integer.valueOf(Integer.parseInt(upgradeString)));
            }
        }

        // Fields 6 and 7 are always read, so the string has to contain all eight fields.
        modified = Boolean.parseBoolean(data[6]);
        savedIndex = Integer.parseInt(data[7]);

        // The ship is looked up last, after all lists are parsed; 99999 selects the mothership
        // from the stats factory, and any other id is found in the tech tree and cast to Ship.
        if (itemCode == 99999)  {
            // player item
            combatItem = gameContext.getStatsFactory().getMothership();
        }   else    {
            combatItem = (Ship) gameContext.getResearch().getTechTree().findById(itemCode);
        }
    }

    //// getters and setters ////

    private int getSlotCost(Integer itemCode) {
        // Gives the ship's level for a part whose isOpened is true, else 1; getItems passes this
        // value as both bonus values of defense and core parts.
        Loot defenseEquipment = findPart(itemCode);
        return defenseEquipment.isOpened() ?  combatItem.getLevel() : 1;
    }

    /**
     * Copies two levels of nesting: the outer list and each row become new lists and each code a
     * new Integer, so changing a row of the copy leaves the source untouched.
     */
    private static ArrayList deepCopyLists(ArrayList container) {
        ArrayList<ArrayList> containerCopy = new ArrayList<ArrayList>();
        for (ArrayList slotGroup: (ArrayList<ArrayList>) container)    {
            ArrayList<Integer> slotGroupCopy = new ArrayList<Integer>();
            for (Integer slot: (ArrayList<Integer>) slotGroup)  {
                slotGroupCopy.add(new Integer(slot));
            }
            containerCopy.add(slotGroupCopy);
        }
        return containerCopy;
    }

    private Loot findPart(Integer itemCode)   {
        // The module catalog is checked first, and the tech tree is consulted only when the
        // catalog returns null.
        Loot part = gameContext.getModuleCatalog().getModuleById(itemCode);
        if (part == null)   {
            part = (Loot) gameContext.getResearch().getTechTree().findById(itemCode);
        }
        return part;
    }

    private void addWeaponSlot()    {
        // Appends a group of power + 1 empty entries (weapon plus modules) along with a 0 level
        // and a 0 upgrade, keeping the three weapon lists the same length. With power 2 the group
        // is [-2, -2, -2].
        ArrayList weaponSlotGroup = new ArrayList();
        weaponSlotGroup.add(Integer.valueOf(-2));
        for (int j = 0; j < combatItem.getPower(); j++)    {
            weaponSlotGroup.add(Integer.valueOf(-2));
        }
        weaponSlots.add(weaponSlotGroup);

        weaponLevels.add(Integer.valueOf(0));
        weaponUpgrades.add(Integer.valueOf(0));
    }

    public final Weapon getItemAt(int index)  {
        // Reads the weapon code at index 0 of the given group and tries the tech tree first, then
        // the module catalog.
        Weapon baseEquipment = (Weapon) gameContext.getResearch().getTechTree().findById(((Integer) ((ArrayList) weaponSlots.get(index)).get(0)).intValue());
        if (baseEquipment == null)   {
            Weapon part = (Weapon) gameContext.getModuleCatalog().findById(((Integer) ((ArrayList) weaponSlots.get(index)).get(0)));
            return part;
        }   else    {
            return baseEquipment;
        }
    }

    public final int getSavedIndex() {
        return savedIndex;
    }

    public final GameState getGameContext()   {
        return gameContext;
    }

    public final int getCombatItemCode() {
        return combatItem.getId();
    }

    /**
     * Returns the live list, as do the other list getters, so changes made by the caller change
     * this model.
     */
    public final ArrayList getWeaponSlots() {
        return weaponSlots;
    }

    public final ArrayList getWeaponLevels() {
        return weaponLevels;
    }

    public final ArrayList getWeaponUpgrades() {
        return weaponUpgrades;
    }

    public final ArrayList getDefenseSlots() {
        return defenseSlots;
    }

    public final ArrayList getCoreSlots() {
        return coreSlots;
    }

    public final Ship getCombatItem() {
        return combatItem;
    }

    /**
     * Taken from the ship's max range, not from any slot list.
     */
    public final int getMaxSlots() {
        return combatItem.getMaxRange();
    }

    /**
     * The game day this model was last refitted, or -1 when it has not been in this session.
     */
    public final int getLastUpdateDay()   {
        return lastUpdateDay;
    }

    public final boolean isModified()   {
        return modified;
    }

    public final boolean isUpgradable()   {
        // The 99999 item and any ship that is not a Vessel are never upgradable.
        if (combatItem.getId() == 99999 || !(combatItem instanceof Vessel)) {
            return false;
        }

        // A fresh layout built from the ship's current stats, used as the baseline for the size
        // comparison below.
        RefitModel original = new RefitModel(gameContext, combatItem);

        // Returns false once any count here exceeds the baseline: the number of weapon groups, the
        // size of the first group, the two fleet rows and the three core rows; defense row 0 is
        // not compared. For example, a model with 3 groups on a ship whose getSlots is 2 returns
        // false.
        if (weaponSlots.size() > original.weaponSlots.size() || ((ArrayList) weaponSlots.get(0)).size() > ((ArrayList) original.weaponSlots.get(0)).size() ||
                ((ArrayList) defenseSlots.get(1)).size() > ((ArrayList) original.defenseSlots.get(1)).size() || ((ArrayList) defenseSlots.get(2)).size() > ((ArrayList) original.defenseSlots.get(2)).size() ||
                ((ArrayList) coreSlots.get(0)).size() > ((ArrayList) original.coreSlots.get(0)).size() || ((ArrayList) coreSlots.get(1)).size() > ((ArrayList) original.coreSlots.get(1)).size() ||
                ((ArrayList) coreSlots.get(2)).size() > ((ArrayList) original.coreSlots.get(2)).size())    {
            return false;
        }
        else    {
            return true;
        }
    }

    public final boolean canAddSlot(int slotType)   {
        // Checks the ship's stat, not the list sizes, against a cap: fewer than 4 weapon slots,
        // power below 3, and below 5 for types 4 to 8; type 3 and any unknown type return false.
        if (slotType == 1) {
            return combatItem.getSlots() < 4;
        }   else    if (slotType == 2) {
            return combatItem.getPower() < 3;
        }   else    if (slotType == 4) {
            // min fleet
            return combatItem.getMinFleet() < 5;
        }   else    if (slotType == 5) {
            // max fleet
            return combatItem.getMaxFleet() < 5;
        }   else    if (slotType == 6) {
            return combatItem.getClassId() < 5;
        }   else    if (slotType == 7) {
            return combatItem.getSpeedBonus() < 5;
        }   else    if (slotType == 8) {
            return combatItem.getAttackBonus() < 5;
        }
        return false;
    }

    //// utilities ////

    public final boolean sameLayout(RefitModel compared)  {
        // Compares only slot codes, row by row, with deepEquals; levels, upgrades, flags and the
        // ship itself are ignored.
        return Arrays.deepEquals(weaponSlots.toArray(), compared.weaponSlots.toArray()) && Arrays.deepEquals(defenseSlots.toArray(), compared.defenseSlots.toArray()) &&
                Arrays.deepEquals(coreSlots.toArray(), compared.coreSlots.toArray());
    }

    public final void markModified()    {
        // Stores the current game day and the save manager's latest slot index; serialize writes
        // the slot and the flag but not the day.
        modified = true;
        // The day of this refit, shown in the design list as the last update.
        lastUpdateDay = gameContext.getClock().getDay();
        savedIndex = gameContext.getSaveManager().getLatestSlot();
    }

    public final void addSlotOfType(int slotType)   {
        // Grows the lists only and leaves the ship's stats unchanged, so a later
        // reCheckForNewSlots sees a negative difference for these extra slots and adds nothing.
        // Type 2 adds one module entry to every weapon group so that all groups stay the same
        // size.
        if (slotType == 1)   {
            // add equipment slot
            addWeaponSlot();
        }   else    if (slotType == 2)   {
            // add enhancement slot
            for (ArrayList weaponSlotGroup: (ArrayList<ArrayList>) weaponSlots)    {
                weaponSlotGroup.add(Integer.valueOf(-2));
            }
        }  else    if (slotType == 4)   {
            // add min fleet slot
            ((ArrayList) defenseSlots.get(1)).add(Integer.valueOf(-2));
        } else    if (slotType == 5)   {
            // add max fleet slot
            ((ArrayList) defenseSlots.get(2)).add(Integer.valueOf(-2));
        }   else    if (slotType == 6)   {
            // add class
            ((ArrayList) coreSlots.get(0)).add(Integer.valueOf(-2));
        }   else    if (slotType == 7)   {
            // add speed
            ((ArrayList) coreSlots.get(1)).add(Integer.valueOf(-2));
        }   else    if (slotType == 8)   {
            // add attack
            ((ArrayList) coreSlots.get(2)).add(Integer.valueOf(-2));
        }
    }

    public final void setWeaponLevel(int index, int i) {
        // Stores i in weaponUpgrades, the list that getItems reads for the power and range
        // bonuses.
        weaponUpgrades.set(index, i);
    }

    public final void setDefenseLevel(int index, int i) {
        // Stores i in weaponLevels, the list that getItems reads as the level of the group at
        // index.
        weaponLevels.set(index, i);
    }

    public final void setCombatItem(Ship combatItem) {
        // Swapping ships is followed at once by reCheckForNewSlots, so the lists reach at least
        // the new ship's counts.
        this.combatItem = combatItem;
        reCheckForNewSlots();
    }

    public final ArrayList getAllSlots()    {
        // Puts weapon groups, then defense rows, then core rows into one new list; the rows
        // themselves are the model's own lists, not copies.
        ArrayList allSlots = new ArrayList();
        allSlots.addAll(weaponSlots);
        allSlots.addAll(defenseSlots);
        allSlots.addAll(coreSlots);
        return allSlots;
    }

    public final void reCheckForNewSlots()  {
        DebugLog.logMod("reCheckForNewSlots: combat item: " + combatItem.getName());

        // Module entries are padded before new groups are added, because addWeaponSlot already
        // sizes new groups by the current power and padding them again would make them too long.
        // Only group 0 is measured, and the same difference is applied to every group: with a
        // group size of 3 and power 4 the difference is 4 - 2 = 2, so two -2 entries go to each
        // group.
        if (weaponSlots.size() > 0 && ((ArrayList) weaponSlots.get(0)).size() - 1 != combatItem.getPower()) {
            int diff2 = combatItem.getPower() - (((ArrayList) weaponSlots.get(0)).size() - 1);
            for (ArrayList weaponSlotGroup: (ArrayList<ArrayList>) weaponSlots)    {
                for (int i = 0; i < diff2; i++) {
                    weaponSlotGroup.add(Integer.valueOf(-2));
                }
            }
        }

        if (combatItem.getSlots() != weaponSlots.size()) {
            int diff1 = combatItem.getSlots() - weaponSlots.size();
            // As in every block here, a negative difference runs the loop zero times, so a smaller
            // ship never removes slots or their contents.
            for (int i = 0; i < diff1; i++) {
                addWeaponSlot();
            }
        }

        // Rows 1 and 2 are touched only if they exist, whereas the core rows below are indexed
        // without such a check.
        if (defenseSlots.size() > 1 && combatItem.getMinFleet() != ((ArrayList) defenseSlots.get(1)).size()) {
            int min = combatItem.getMinFleet() - ((ArrayList) defenseSlots.get(1)).size();
            for (int i = 0; i < min; i++) {
                ((ArrayList) defenseSlots.get(1)).add(Integer.valueOf(-2));
            }
        }

        if (defenseSlots.size() > 2 && combatItem.getMaxFleet() != ((ArrayList) defenseSlots.get(2)).size()) {
            int min = combatItem.getMaxFleet() - ((ArrayList) defenseSlots.get(2)).size();
            for (int i = 0; i < min; i++) {
                ((ArrayList) defenseSlots.get(2)).add(Integer.valueOf(-2));
            }
        }

        if (combatItem.getClassId() != ((ArrayList) coreSlots.get(0)).size()) {
            int diff2 = combatItem.getClassId() - ((ArrayList) coreSlots.get(0)).size();
            for (int i = 0; i < diff2; i++) {
                ((ArrayList) coreSlots.get(0)).add(Integer.valueOf(-2));
            }
        }

        if (combatItem.getSpeedBonus() != ((ArrayList) coreSlots.get(1)).size()) {
            int diff2 = combatItem.getSpeedBonus() - ((ArrayList) coreSlots.get(1)).size();
            for (int i = 0; i < diff2; i++) {
                ((ArrayList) coreSlots.get(1)).add(Integer.valueOf(-2));
            }
        }

        if (combatItem.getAttackBonus() != ((ArrayList) coreSlots.get(2)).size()) {
            int diff2 = combatItem.getAttackBonus() - ((ArrayList) coreSlots.get(2)).size();
            for (int i = 0; i < diff2; i++) {
                ((ArrayList) coreSlots.get(2)).add(Integer.valueOf(-2));
            }
        }
    }

    public final ArrayList getItems()   {
        // Builds one entry per non-empty code across the weapon groups, defense rows and core
        // rows, in that order.
        ArrayList<Equipment> equipment = new ArrayList<Equipment>();
        for (int i = 0; i < weaponSlots.size(); i++) {
            for (int j = 0; j < ((ArrayList) weaponSlots.get(i)).size(); j++) {
                // skip empty slots (-2)
                if (((Integer) ((ArrayList) weaponSlots.get(i)).get(j)).intValue() != -2) {
                    // equipment
                    if (j == 0) {
                        // The weapon itself always takes the group's level, and both of its
                        // bonuses come from the group's upgrade value.
                        equipment.add(new Equipment(((Integer) ((ArrayList) weaponSlots.get(i)).get(j)).intValue(), ((Integer) weaponLevels.get(i)).intValue(), Weapon.getPowerBonus(((Integer) weaponUpgrades.get(i)).intValue()), Weapon.getRangeBonus(((Integer) weaponUpgrades.get(i)).intValue())));
                    }
                    // module
                    else    {
                        // A module gets the group's level only if its part is claimed, else 1, and
                        // it gets the upgrade bonuses only if its part is revealed, else 1 for
                        // both.
                        int level = findPart((Integer) ((ArrayList) weaponSlots.get(i)).get(j)).isClaimed() ? ((Integer) weaponLevels.get(i)).intValue() : 1;
                        int powerBonus;
                        int rangeBonus;
                        if (findPart((Integer) ((ArrayList) weaponSlots.get(i)).get(j)).isRevealed()) {
                            powerBonus = Weapon.getPowerBonus(((Integer) weaponUpgrades.get(i)).intValue());
                            rangeBonus = Weapon.getRangeBonus(((Integer) weaponUpgrades.get(i)).intValue());
                        } else {
                            rangeBonus = 1;
                            powerBonus = 1;
                        }
                        equipment.add(new Equipment(((Integer) ((ArrayList) weaponSlots.get(i)).get(j)).intValue(), level, powerBonus, rangeBonus));
                    }
                }
            }
        }
        for (ArrayList defenseSlotGroup: (ArrayList<ArrayList>) defenseSlots)    {
            for (Integer moduleCode: (ArrayList<Integer>) defenseSlotGroup) {
                if (moduleCode.intValue() != -2)   {
                    // Defense and core parts are fixed at level 1 with getSlotCost in both bonus
                    // positions, so an opened part on a level 4 ship yields 4 and 4.
                    equipment.add(new Equipment(moduleCode.intValue(), 1, getSlotCost(moduleCode), getSlotCost(moduleCode)));
                }
            }
        }
        for (ArrayList coreSlotGroup: (ArrayList<ArrayList>) coreSlots)    {
            for (Integer moduleCode: (ArrayList<Integer>) coreSlotGroup) {
                if (moduleCode.intValue() != -2)   {
                    equipment.add(new Equipment(moduleCode.intValue(), 1, getSlotCost(moduleCode), getSlotCost(moduleCode)));
                }
            }
        }
        return equipment;
    }

    public final String serialize() {
        // Writes the eight fields in the order the string constructor reads them, with no trailing
        // separator after the last row or code.
        TextBuffer textBuilder = new TextBuffer();
        textBuilder.append(combatItem.getId());
        textBuilder.append(";92#");

        // A single group [-2, 7] becomes -2;94#7, and two groups [1] and [2] become 1;93#2; an
        // empty row inside a non-empty list writes nothing between its ;93# separators.
        if (weaponSlots.size() > 0) {
            for (int i = 0; i < weaponSlots.size(); i++) {
                for (int j = 0; j < ((ArrayList) weaponSlots.get(i)).size(); j++) {
                    textBuilder.append(((Integer) ((ArrayList) weaponSlots.get(i)).get(j)).intValue());
                    if (j < ((ArrayList) weaponSlots.get(i)).size() - 1) {
                        textBuilder.append(";94#");
                    }
                }
                if (i < weaponSlots.size() - 1) {
                    textBuilder.append(";93#");
                }
            }
        } else {
            // EMPTY_TEXT is written only when the whole list has no rows, and the parser reads it
            // back as no rows.
            textBuilder.append(SaveSlots.EMPTY_TEXT);
        }
        textBuilder.append(";92#");

        if (defenseSlots.size() > 0) {
            for (int i = 0; i < defenseSlots.size(); i++) {
                for (int j = 0; j < ((ArrayList) defenseSlots.get(i)).size(); j++) {
                    textBuilder.append(((Integer) ((ArrayList) defenseSlots.get(i)).get(j)).intValue());
                    if (j < ((ArrayList) defenseSlots.get(i)).size() - 1) {
                        textBuilder.append(";94#");
                    }
                }
                if (i < defenseSlots.size() - 1) {
                    textBuilder.append(";93#");
                }
            }
        } else {
            textBuilder.append(SaveSlots.EMPTY_TEXT);
        }
        textBuilder.append(";92#");

        if (coreSlots.size() > 0) {
            for (int i = 0; i < coreSlots.size(); i++) {
                for (int j = 0; j < ((ArrayList) coreSlots.get(i)).size(); j++) {
                    textBuilder.append(((Integer) ((ArrayList) coreSlots.get(i)).get(j)).intValue());
                    if (j < ((ArrayList) coreSlots.get(i)).size() - 1) {
                        textBuilder.append(";94#");
                    }
                }
                if (i < coreSlots.size() - 1) {
                    textBuilder.append(";93#");
                }
            }
        } else {
            textBuilder.append(SaveSlots.EMPTY_TEXT);
        }
        textBuilder.append(";92#");

        if (weaponLevels.size() > 0) {
            for (int i = 0; i < weaponLevels.size(); i++) {
                textBuilder.append(((Integer) weaponLevels.get(i)).intValue());
                if (i < weaponLevels.size() - 1) {
                    textBuilder.append(";94#");
                }
            }
        } else {
            textBuilder.append(SaveSlots.EMPTY_TEXT);
        }
        textBuilder.append(";92#");

        if (weaponUpgrades.size() > 0) {
            for (int i = 0; i < weaponUpgrades.size(); i++) {
                textBuilder.append(((Integer) weaponUpgrades.get(i)).intValue());
                if (i < weaponUpgrades.size() - 1) {
                    textBuilder.append(";94#");
                }
            }
        } else {
            textBuilder.append(SaveSlots.EMPTY_TEXT);
        }
        textBuilder.append(";92#");

        // Written as true or false, which Boolean.parseBoolean reads back.
        textBuilder.append(Boolean.valueOf(modified));
        textBuilder.append(";92#");
        textBuilder.append(savedIndex);

        return textBuilder.getText();
    }

    /**
     * Scans weapon, defense and core codes in turn and returns true at the first code equal to
     * 410040, or false when none matches.
     */
    public final boolean containsCode410040()   {
        for (ArrayList weaponSlotGroup: (ArrayList<ArrayList>) weaponSlots) {
            for (Integer equipment: (ArrayList<Integer>) weaponSlotGroup) {
                if (equipment.intValue() == 410040)    {
                    return true;
                }
            }
        }

        for (ArrayList defenseSlotGroup: (ArrayList<ArrayList>) defenseSlots) {
            for (Integer equipment: (ArrayList<Integer>) defenseSlotGroup) {
                if (equipment.intValue() == 410040)    {
                    return true;
                }
            }
        }

        for (ArrayList coreSlotGroup: (ArrayList<ArrayList>) coreSlots) {
            for (Integer equipment: (ArrayList<Integer>) coreSlotGroup) {
                if (equipment.intValue() == 410040)    {
                    return true;
                }
            }
        }

        return false;
    }

    public final RefitModel copy()    {
        try {
            // Object.clone copies fields shallowly, so gameContext and combatItem stay shared
            // while the five lists are replaced below with new copies.
            RefitModel refitModel = (RefitModel) super.clone();

            refitModel.weaponSlots = deepCopyLists(weaponSlots);
            refitModel.defenseSlots = deepCopyLists(defenseSlots);
            refitModel.coreSlots = deepCopyLists(coreSlots);

            ArrayList<Integer> weaponLevelCopy = new ArrayList<Integer>();
            for (Integer weaponLevel: (ArrayList<Integer>) weaponLevels) {
                weaponLevelCopy.add(new Integer(weaponLevel));
            }
            ArrayList<Integer> weaponUpgradeCopy = new ArrayList<Integer>();
            for (Integer weaponUpgrade: (ArrayList<Integer>) weaponUpgrades) {
                weaponUpgradeCopy.add(new Integer(weaponUpgrade));
            }
            refitModel.weaponLevels = weaponLevelCopy;
            refitModel.weaponUpgrades = weaponUpgradeCopy;

            return refitModel;
        }
        catch (CloneNotSupportedException e) {
            // This should never happen
            throw new AssertionError();
        }
    }

    @Override
    public final Object clone() {
        // Delegates to copy, so clone also returns a model with independent lists.
        return copy();
    }
}
