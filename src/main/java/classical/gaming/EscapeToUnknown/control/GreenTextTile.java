/*
 * Green text tile: a TextTile with label size 0.8 and the GREEN tint, which overrides nothing and
 * so keeps all inherited TextTile and ToggleButton behaviour.
 */
package classical.gaming.EscapeToUnknown.control;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class GreenTextTile extends TextTile {
    public GreenTextTile(ScreenListener listener, Assets resources, AudioController haptics,
                         float x, float y, String text) {
        super(listener, resources, haptics, x, y, text, 0.8f, ButtonTint.GREEN);
    }
}
