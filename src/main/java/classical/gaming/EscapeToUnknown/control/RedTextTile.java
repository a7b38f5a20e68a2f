/*
 * Red TextTile with label size 0.8 and float coordinates. It sets the inherited soundCode to 3 and
 * leaves toggleMode and update as inherited.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class RedTextTile extends TextTile {

	public RedTextTile(ScreenListener listener, Assets resources, AudioController haptics,
                       float x, float y, String text) {
		super(listener, resources, haptics, x, y, text, 0.8f, ButtonTint.RED);
        soundCode = 3;
	}

}
