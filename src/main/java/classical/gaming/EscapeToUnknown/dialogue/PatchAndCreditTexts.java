/*
 * Holds fixed text pages for the game's information screens: patch notes, an about page, two
 * credit pages and two future-plan notes. In every array, element 0 is a title line and the later
 * elements are body text. The fields are public and final, but final fixes only the array
 * reference, so code elsewhere could still replace individual elements.
 */
package classical.gaming.EscapeToUnknown.dialogue;

public final class PatchAndCreditTexts {

    /**
     * Each entry after the title starts with leading whitespace, which indents it under the title
     * as a bullet line. The array holds one title and six entries, seven elements in all.
     */
    public static final String[] patchNotes =
            {
                    "Patch notes - [1.4.1]",
                    " \t- Bombs changed to explosive weapons.",
                    " \t- There are now several types of explosive weapons available.",
                    " \t- Many balance adjustments, especially in technology tree.",
                    " \t- Some new modules, quests and skills.",
                    " \t- Several bug fixes and improvements.",
                    "  - Some UI changes like buttons, images, icon."
            };

    /**
     * Two elements: the title and one body string. The + pieces are joined at compile time, so the
     * body is a single element, not several lines.
     */
    public static final String[] aboutText =
            {"About - Northwind Studio",
            "A Game created by Jon Sample, Northwind Studio. I hope you enjoy this game. I started developing it at 2013. "
            + "There will be a lot of content updates in upcoming years. Follow the development from the link above."};

    /**
     * The "1/2" in this title and the "2/2" in specialThanksPart2 mark the two arrays as one
     * two-page sequence. Keep the titles in step if a page is added or removed.
     */
    public static final String[] specialThanksPart1 =
    {"About - Special thanks 1/2",
            "Special thanks to turbosquid.com, game-icons.net, thenounproject.com and freepik.com and all their artists for all cool art & icons. "
            + "Thanks as well for musicsite.example for many awesome free music tracks. "
            + "Also thanks to composer-one.example, composer-two.example, Alan Brook, tunesmith and Harbourbeat for individual music tracks. "
            + "Also tanks to opengameart.org, artist01, pixelfox22, Kyle.PIXELWORKS, painterjd, artsyk, MrCanvas for graphics. "
            + "Also huge thanks to Peter Sample, Vincentius, Ravenbrush, Modeler2002, Render77, Sculptor314 and Aurelia for the beautiful SciFi graphics." };

    public static final String[] specialThanksPart2 =
            {"About - Special thanks 2/2",
                    "Also huge thanks to Tom Ardent, Li Fang, Marco Bellini, Sam Porter Quill, Hugo Dumont, "
                            + "Jack Fenwick, Istvan Varga, Owen Reyes, Tinker Guild, pixelDreamerX, Martin K2009, "
                            + "reBrush, Flipflop, Corin and Nova2002 for the leader portraits."};

    /**
     * The body is one concatenated string. The pieces after the first begin with a space, so the
     * sentences stay separated once joined.
     */
    public static final String[] futurePlansCombat =
            {
                    "Future plans -  New combat system",
                    "At the moment the combat is working but it is a bit stale and uncreative. "
                            + " I want to recreate it so it would be something completely different. I plan to add more tactics into the combat "
                            + "by creating a 2d movement control, ship angle effects, range based effects and many more cool features. "
                            + "I want to do it properly this time, and it will take a lot of time. This is next on my to do list."
            };

    /**
     * The blank line before the closing brace has no effect, so the array still holds exactly two
     * elements: the title and one body string.
     */
    public static final String[] futurePlansPlanets =
            {
                    "Future plans - Planet development",
                    "I'm not exactly happy how the systems and planets work. I want to add more buildings and make "
                            + "planet development and defending more strategic. "
                            + "I want to make location of systems matter more in both good and bad."

            };

}
