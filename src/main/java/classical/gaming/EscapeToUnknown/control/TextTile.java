/*
 * Base for the colored text tiles: a ToggleButton sized to PanelDrawer's panel width and header
 * height, labelled with the given text and size, and given slotIndex 5; subclasses pick only tint,
 * label size and flags.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public class TextTile extends ToggleButton {
    public TextTile(ScreenListener listener, Assets resources, AudioController haptics,
                    float x, float y, String text, float textSize, ButtonTint theme) {
        super(listener, resources, haptics, x, y, theme);
        width = PanelDrawer.getPanelWidth();
        height = PanelDrawer.getHeaderHeight();
        setLabel(text, textSize);
        slotIndex = 5;
    }
}
