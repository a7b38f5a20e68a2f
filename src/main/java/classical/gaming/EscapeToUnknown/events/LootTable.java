/*
 * Holds one loot event: a description, a level range, flags, and five parallel lists filled by
 * addEntry, where index i in each list describes the same entry. The player's pick is kept in two
 * steps. selectedIndex changes as slots are tapped. setChosenIndex stores a final index and sets
 * chosenSet. markDone sets a flag that the panel uses for its color tier. The list getters return
 * the lists themselves, so callers read and change the stored entries directly.
 */
package classical.gaming.EscapeToUnknown.events;

import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;

public final class LootTable
{
    public LootTable(String lootDescription, int lootMinLevel,
                     int lootMaxLevel, int minPlayerLevel, boolean isUnique,
                     boolean isHidden, boolean isLocked, boolean isSpecial)
    {
        names = new ArrayList();
        descriptions = new ArrayList();
        counts = new ArrayList();
        firstValues = new ArrayList();
        secondValues = new ArrayList();
        desc = lootDescription;
        minLevel = lootMinLevel;
        maxLevel = lootMaxLevel;
        // The minPlayerLevel argument is stored as quality; the panel uses getQuality as the
        // lookup key for findEvent.
        quality = minPlayerLevel;
        unique = isUnique;
        hidden = isHidden;
        locked = isLocked;
        special = isSpecial;
        done = false;
        chosenSet = false;
        // -1 in both indices means nothing has been picked yet.
        chosenIndex = -1;
        selectedIndex = -1;
        // Min must be at least 1 and no more than max, and max at most 10. A bad range, such as
        // min 0 and max 5, is only logged, and the table is still built.
        if(lootMinLevel > lootMaxLevel || lootMaxLevel > 10 || lootMinLevel <= 0)
            DebugLog.logErrorInfo("Error Loot with desc: " + lootDescription + " has loot levels wrong min: " + lootMinLevel + " max: " + lootMaxLevel);
    }

    public final void markDone()
    {
        done = true;
    }

    public final void setSelectedIndex(int newSelectedIndex)
    {
        selectedIndex = newSelectedIndex;
    }

    /**
     * Appending to all five lists in one call keeps them the same length, so an index stays valid
     * across every list.
     */
    public final void addEntry(String entryName, String entryDescription, int entryCount,
                               Integer entryFirstValues[], Integer entrySecondValues[])
    {
        names.add(entryName);
        descriptions.add(entryDescription);
        counts.add(Integer.valueOf(entryCount));
        firstValues.add(entryFirstValues);
        secondValues.add(entrySecondValues);
    }

    /**
     * chosenSet lets callers tell an explicit choice apart from the -1 default, even if -1 itself
     * is passed in.
     */
    public final void setChosenIndex(int newChosenIndex)
    {
        chosenSet = true;
        chosenIndex = newChosenIndex;
    }

    public final boolean isDone()
    {
        return done;
    }

    public final String getDesc()
    {
        return desc;
    }

    public final ArrayList getNames()
    {
        return names;
    }

    public final ArrayList getDescriptions()
    {
        return descriptions;
    }

    public final ArrayList getCounts()
    {
        return counts;
    }

    public final ArrayList getFirstValues()
    {
        return firstValues;
    }

    public final ArrayList getSecondValues()
    {
        return secondValues;
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final int getMinLevel()
    {
        return minLevel;
    }

    public final int getMaxLevel()
    {
        return maxLevel;
    }

    public final boolean isUnique()
    {
        return unique;
    }

    public final boolean isHidden()
    {
        return hidden;
    }

    public final boolean isLocked()
    {
        return locked;
    }

    public final boolean isSpecial()
    {
        return special;
    }

    public final int getQuality()
    {
        return quality;
    }

    public final boolean isChosenSet()
    {
        return chosenSet;
    }

    public final int getChosenIndex()
    {
        return chosenIndex;
    }

    private String desc;
    private int minLevel;
    private int maxLevel;
    private int quality;
    private boolean unique;
    private boolean hidden;
    private boolean locked;
    private boolean special;
    private boolean done;
    private boolean chosenSet;
    private int chosenIndex;
    private ArrayList names;
    private ArrayList descriptions;
    private ArrayList counts;
    private ArrayList firstValues;
    private ArrayList secondValues;
    private int selectedIndex;
}
