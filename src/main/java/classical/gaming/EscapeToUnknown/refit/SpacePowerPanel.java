/*
 * Shows two boxed counters, space left and power left, side by side inside the given bounds. The
 * owner sets the values through the setters, and each draw colours each value by its sign.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;

public final class SpacePowerPanel
{
  private RefitScreen2 screen;
  private Assets style;
  private RectF bounds;
  private int textSize;
  private int slot;
  private Paint paint;
  private int spaceLeft;
  private int powerLeft;
  private RectF spaceRect;
  private RectF powerRect;

  public SpacePowerPanel(RefitScreen2 screen, Assets style, RectF bounds,
      int textSize, int slot)
  {
    this.screen = screen;
    this.style = style;
    this.textSize = textSize;
    this.slot = slot;

    paint = new Paint();
    paint.setAntiAlias(true);

    paint.setTypeface(this.style.font);

    this.bounds = bounds;
    spaceLeft = 0;
    powerLeft = 0;

    // Each box leaves 16% of the height free above and below. Space spans 9–47% of the width and
    // power spans 53–91%, leaving a 6% gap between them.
    float padV = 0.16f * this.bounds.height();
    spaceRect =
        new RectF(this.bounds.left + 0.09f * this.bounds.width(),
            this.bounds.top + padV, this.bounds.left + 0.47f
                * this.bounds.width(), this.bounds.bottom - padV);

    powerRect =
        new RectF(this.bounds.left + 0.53f * this.bounds.width(),
            this.bounds.top + padV, this.bounds.left + 0.91f
                * this.bounds.width(), this.bounds.bottom - padV);
  }

  public final int getPowerLeft()
  {
    return powerLeft;
  }

  public final int getSpaceLeft()
  {
    return spaceLeft;
  }

  public final void setPowerLeft(int powerLeft)
  {
    this.powerLeft = powerLeft;
  }

  public final void setSpaceLeft(int spaceLeft)
  {
    this.spaceLeft = spaceLeft;
  }

  /**
   * Later checks override earlier ones: positive values stay green, zero turns yellow and negative
   * turns red. For example, spaceLeft -3 shows "Space left: -3" in red.
   */
  public final void draw(Canvas canvas)
  {
    int colorSpaceText = Color.rgb(25, 225, 25);
    int colorPowerText = Color.rgb(25, 225, 25);

    if (spaceLeft == 0) colorSpaceText = Color.rgb(225, 225, 25);
    if (powerLeft == 0) colorPowerText = Color.rgb(225, 225, 25);

    if (spaceLeft < 0) colorSpaceText = Color.rgb(225, 25, 25);
    if (powerLeft < 0) colorPowerText = Color.rgb(225, 25, 25);

    PanelDrawer.drawBorderedPanel(canvas, spaceRect, Color.rgb(0, 0, 0), 2);
    PanelDrawer.drawBorderedPanel(canvas, powerRect, Color.rgb(0, 0, 0), 2);

    // Text scales as textSize/65, so a textSize of 65 passes 1.
    PanelDrawer.drawText(canvas, style.font, "Space left: " + spaceLeft, spaceRect, 
        this.textSize / 65f, colorSpaceText, 2);

    PanelDrawer.drawText(canvas, style.font, "Power left: " + powerLeft, powerRect, 
        this.textSize / 65f, colorPowerText, 2);
  }
}
