/*
 * Orange TextTile at label size 0.8 that takes float coordinates. It turns on the inherited
 * toggleMode, sets soundCode to 4 and replaces update with a method that does nothing.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class FixedOrangeTextTile extends TextTile {
	public FixedOrangeTextTile(ScreenListener listener, Assets resources, AudioController haptics,
                               float x, float y, String text) {
		super(listener, resources, haptics, x, y, text, 0.8f, ButtonTint.ORANGE);
        toggleMode = true;
        soundCode = 4;
	}

	@Override
	public final void update() { }
}
