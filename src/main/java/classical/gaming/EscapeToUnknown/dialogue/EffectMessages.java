/*
 * Maps numeric effect codes to the text shown when a timed effect ends, runs out or becomes
 * available. getEffectEndMessage is a plain lookup that keeps no state.
 */
package classical.gaming.EscapeToUnknown.dialogue;

public final class EffectMessages {

    /**
     * Codes 1 to 16 each return a fixed literal. Code 12 ends in a colon and a space, so anything
     * appended follows the space: appending 3 gives "Energy crystals left: 3".
     */
    public static String getEffectEndMessage(int effect)
    {
        switch (effect)
        {
            case 1:
                return "Error boost message ending not found!";
            case 2:
                return "Temporary research boost (+) has ended.";
            case 3:
                return "Temporary research boost (%) has ended.";
            case 4:
                return "Diversion attack has timed out.";
            case 5:
                return "Guardian effect has ended.";
            case 6:
                return "Scavenger effect has ended.";
            case 7:
                return "Predator total war effect has ended.";
            case 8:
                return "Production slot boost has ended.";
            case 9:
                return "Production boost has ended.";
            case 10:
                return "Energy crystal effect has timed out.";
            case 11:
                return "Energy crystal effect has used up.";
            case 12:
                return "Energy crystals left: ";
            case 13:
                return "The space-time bubble has ended.";
            case 14:
                return "The slow time effect has ended.";
            case 15:
                return "Blind warp trait is now available.";
            case 16:
                return "Free refit has expired.";
        }
        // Reached for 0, negative codes and codes above 16, so callers must check for null before
        // using the text.
        return null;
    }

}
