/*
 * Blue TextTile at label size 0.8 that takes int coordinates. It turns on the inherited
 * toggleMode, sets soundCode to 4 and replaces update with a method that does nothing.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class FixedBlueTextTile extends TextTile {
	public FixedBlueTextTile(ScreenListener listener, Assets resources, AudioController haptics,
                             int x, int y, String text) {
		super(listener, resources, haptics, x, y, text, 0.8f, ButtonTint.BLUE);
        toggleMode = true;
        soundCode = 4;
	}

    @Override
    public final void update() { }
}
