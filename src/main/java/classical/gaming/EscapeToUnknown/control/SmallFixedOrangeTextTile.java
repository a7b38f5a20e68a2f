/*
 * Smaller orange TextTile with label size 0.7 instead of 0.8. Like the other fixed tiles, it
 * enables toggleMode, sets soundCode to 4 and replaces update with an empty method.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class SmallFixedOrangeTextTile extends TextTile {
    public SmallFixedOrangeTextTile(ScreenListener listener, Assets resources, AudioController haptics,
                                    int x, int y, String text) {
        super(listener, resources, haptics, x, y, text, 0.7f, ButtonTint.ORANGE);
        toggleMode = true;
        soundCode = 4;
    }

    @Override
    public final void update() { }
}
