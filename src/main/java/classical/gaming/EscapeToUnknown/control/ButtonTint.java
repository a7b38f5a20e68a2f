/*
 * Picks the fill, shade and highlight palette a ToggleButton draws with.
 */
package classical.gaming.EscapeToUnknown.control;

/**
 * Color theme for ToggleButton rendering.
 */
public enum ButtonTint {
    BLUE, RED, ORANGE, GREEN
}
