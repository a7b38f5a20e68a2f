/*
 * Orange TextTile with label size 0.8 that takes int coordinates and sets the inherited soundCode
 * to 1; unlike the fixed orange tiles, it keeps the inherited update.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class OrangeTextTile extends TextTile {
	public OrangeTextTile(ScreenListener listener, Assets resources, AudioController haptics,
                          int x, int y, String text) {
        super(listener, resources, haptics, x, y, text, 0.8f, ButtonTint.ORANGE);
        soundCode = 1;
    }
}
