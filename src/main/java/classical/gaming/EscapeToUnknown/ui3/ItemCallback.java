/*
 * Callback a scroll list uses to draw each row and report taps.
 */
package classical.gaming.EscapeToUnknown.ui3;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface ItemCallback
{
    void drawItem(Canvas canvas, RectF item, int index);
    void onItemSelected(int index);
}
