/*
 * Shows a system equipment item's detail panel: the InfoPanel body, then production cost,
 * coverage, the hidden flag and at most one output figure.
 */
package classical.gaming.EscapeToUnknown.ui2;

import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class SystemDetailPanel extends InfoPanel
{
  private Equipment target;


  public SystemDetailPanel(GameState v_, Assets g_, AudioController ac_, ScreenListener l_, int w_, int h_, Equipment eq_)
  {
    super(v_, g_, ac_, l_, w_, h_, eq_);
    // Casts the superclass's subject field to Equipment for the getters used in draw.
    target = (Equipment) subject;
  }


  @Override
  public final void draw(Canvas screen_)
  {
    super.draw(screen_);

    drawPair(screen_, "Prod. cost: ", target.getBaseCount() + " pp");

    // isSelected chooses between system-wide and planet coverage.
    if (target.isSelected())
      { drawPair(screen_, "Coverage: ", "system"); }
    else
      { drawPair(screen_, "Coverage: ", "planet"); }

    if (target.isMarked() == true)
      { drawPair(screen_, "Hidden: ", "yes"); }
    else
      { drawPair(screen_, "Hidden: ", "no"); }


    // Output takes the first positive of adjusted range, rank and scaled multiplier, else the
    // count labelled "Output each". If all four are zero or negative the row is left out. For
    // example, range 0 and rank 5 shows "Output: 5".
    if (target.getAdjustedRange() > 0)
      { drawPair(screen_, "Output: ", target.getAdjustedRange() + ""); }
    else if (target.getRank() > 0)
      { drawPair(screen_, "Output: ", target.getRank() + ""); }
    else if (target.getScaledMultiplier() > 0)
      { drawPair(screen_, "Output: ", target.getScaledMultiplier() + ""); }
    else if (target.getCount() > 0)
      { drawPair(screen_, "Output each: ", target.getCount() + ""); }


    return;
  }
}
