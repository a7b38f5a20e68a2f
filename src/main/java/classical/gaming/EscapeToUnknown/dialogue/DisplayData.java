/*
 * Supplies names and colours looked up by index. Each names array pairs index for index with the
 * colours array of its category, so starTypeNames[i] goes with starTypeColors[i]. The pairs have
 * equal lengths: 12, 14, 13 and 7. Every category ends with Unknown in grey (90, 90, 90). The two
 * name-part arrays have no colours and differ in length.
 */
package classical.gaming.EscapeToUnknown.dialogue;

import android.graphics.Color;

public final class DisplayData {
    /**
     * This array has 45 entries, with "Alpha" and "Beta" each at two indices. A name therefore
     * does not map back to one index.
     */
    public static final String[] prefixNames = new String[] {
            "Tau", "Aplha", "Alpha", "Beta", "Sigma", "Minor", "Alter", "Alpha", "Tele", "Beta",
            "Zeta", "Celestia", "Ursa", "Gamma", "Epsilon", "Delta", "Theta", "Upsilon", "Kappa", "Phi",
            "Omnia", "Nova", "Giga", "Aurora", "Aqua", "Bella", "Aigis", "Anax", "Harmonia", "Eta",
            "Asipa", "Demonia", "Kalos", "Metro", "Holia", "Aria", "Xi", "Magna", "Tenebris", "Lux",
            "Parva", "Ultima", "Tristia", "Umbrosa", "Gravis"
    };

    /**
     * This array has 39 entries, fewer than prefixNames, so an index must be checked against the
     * length of each array separately.
     */
    public static final String[] suffixNames = new String[] {
            "Andromedae", "Serpentis", "Leporis", "Bootis", "Lexia", "Centauri", "Perkele", "Mona", "Ferrum", "Corpus",
            "Transia", "Liberium", "Tempus", "Bellum", "Dragonia", "Hexia", "Moria", "Legia", "Legion", "Xeonia",
            "Sagitarius", "Scropius", "Phoenix", "Virgius", "Carnia", "Corona", "Hydrae", "Chaotia", "Cephei", "Pegasi",
            "Cancri", "Majoris", "Tauri", "Eridani", "Draconis", "Borealis", "Nora", "Cor", "Spero"
    };

    public static final String[] starTypeNames = new String[] {
            "White Star", "Yellow Star", "Red Star", "Blue Star", "White Giant", "Yellow Giant", "Red Giant", "Blue Giant", "Superstar", "Factions", "Cendia", "Unknown"
    };

    /**
     * Color.rgb packs each triple into an opaque ARGB int; for example, (90, 90, 90) becomes
     * 0xFF5A5A5A.
     */
    public static final int[] starTypeColors = new int[] {
            Color.rgb(255, 255, 255), Color.rgb(255, 255, 25), Color.rgb(255, 25, 25), Color.rgb(25, 25, 255),
            Color.rgb(160, 160, 160), Color.rgb(160, 160, 15), Color.rgb(160, 15, 15), Color.rgb(15, 15, 160),
            Color.rgb(160, 30, 240), Color.rgb(255, 105, 180), Color.rgb(0, 255, 225), Color.rgb(90, 90, 90)
    };

    public static final String[] levelNames = new String [] {
            "Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "Level 6", "Level 7",
            "Level 8", "Level 9", "Level 10", "Treffonians", "Factions", "Cendia", "Unknown"
    };

    /**
     * The first ten colours run from green to red. Red climbs 0, 60, 130, 180, 225, 255 while
     * green stays 255, then green falls 225, 180, 130, 60 with red at 255.
     */
    public static final int[] levelColors = new int[] {
            Color.rgb(0, 255, 0), Color.rgb(60, 255, 0), Color.rgb(130, 255, 0), Color.rgb(180, 255, 0), Color.rgb(225, 255, 0),
            Color.rgb(255, 255, 0), Color.rgb(255, 225, 0), Color.rgb(255, 180, 0), Color.rgb(255, 130, 0), Color.rgb(255, 60, 0),
            Color.rgb(160, 32, 240), Color.rgb(255, 105, 180), Color.rgb(0, 255, 225), Color.rgb(90, 90, 90)
    };

    public static final String[] relationNames = new String[] {
            "Nemesis", "Hostile", "Unfriendly", "Cold", "Indifferent", "Neutral", "Descent", "Good", "Warm", "Awesome", "Unaligned",
            "Cendia", "Unknown"
    };

    /**
     * Ten graded entries run from red to green, the reverse of levelColors, matching Nemesis
     * through Awesome. Unaligned gets grey 175.
     */
    public static final int[] relationColors = new int[] {
            Color.rgb(255, 0, 0), Color.rgb(255, 80, 0), Color.rgb(255, 140, 0), Color.rgb(255, 190, 0),
            Color.rgb(255, 225, 0), Color.rgb(225, 255, 0), Color.rgb(190, 255, 0), Color.rgb(140, 255, 0), Color.rgb(80, 255, 0),
            Color.rgb(0, 255, 0), Color.rgb(175, 175, 175), Color.rgb(0, 225, 225), Color.rgb(90, 90, 90)
    };

    public static final String[] explorationNames = new String[] {
            "Unexplored", "Explored", "Guarded", "Outposts", "Factions", "Cendia", "Unknown"
    };

    /**
     * There are seven colours, one per entry in explorationNames. Factions, Cendia and Unknown
     * reuse the values that starTypeColors gives those names.
     */
    public static final int[] explorationColors = new int[] {
            Color.rgb(225, 225, 25), Color.rgb(50, 255, 50), Color.rgb(225, 25, 25), Color.rgb(25, 25, 225),
            Color.rgb(255, 105, 180), Color.rgb(0, 255, 225), Color.rgb(90, 90, 90)
    };
}
