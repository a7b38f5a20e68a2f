/*
 * Holds four quality adjectives, reachable by index 0 through 3.
 */
package classical.gaming.EscapeToUnknown.dialogue;

public final class StatusAdjectives
{
    public static final String[] qualityWords =
            {"indifferent", "sparkling", "bad", "horrible"};
}
