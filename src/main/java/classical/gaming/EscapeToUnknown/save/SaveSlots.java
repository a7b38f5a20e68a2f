/*
 * Shared slot codes, the placeholder text for an empty section, and the separator between save
 * sections.
 */
package classical.gaming.EscapeToUnknown.save;

public final class SaveSlots {
	public static int SLOT_PAUSE = 1;
	public static int SLOT_SAVE = 2;
	public static int SLOT_AUTO = 3;
	public static String EMPTY_TEXT = "EMPTY";
	public static String SEPARATOR = "#CLCS100#";
}
