package classical.gaming.EscapeToUnknown.ap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class ClippedSprite
{
	private int maxX, height;

public ClippedSprite(int width, int currentHeight)
{
	maxX = width;
	height = currentHeight;
}
/**
 * Only x is tested. y and the stored height never prevent a draw.
 */
public final void drawIfVisible(Canvas C, Bitmap image, float x, float y, Paint paint)
{
	// Skip drawing when the image lies fully outside the horizontal bounds.
	if((x > maxX) || (x + image.getWidth() < 0)) { }
	else {
		C.drawBitmap(image, x, y, paint); }		
}
}
