/*
 * Shows an item's detail panel with nothing beyond the shared InfoPanel body: the constructor and
 * draw both hand straight to the superclass.
 */
package classical.gaming.EscapeToUnknown.ui2;

import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class BasicDetailPanel extends InfoPanel
{
  public BasicDetailPanel(GameState v_, Assets g_, AudioController ac_, ScreenListener l_, int w_, int h_, GameItem item_)
  {
    super(v_, g_, ac_, l_, w_, h_, item_);
  }


  /**
   * Overrides only to forward the call, adding no rows of its own.
   */
  @Override
  public final void draw(Canvas screen_)
  {
    super.draw(screen_);
  }
}
