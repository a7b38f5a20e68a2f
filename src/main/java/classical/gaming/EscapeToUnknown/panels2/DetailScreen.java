/*
 * Shows a message panel with one close button for a PlanetScreen host. The constructor lays out
 * the button and a wrapped-text block as fractions of the screen size. Touches reach only the
 * button, and when onRemove receives type 14, the close button's code, the host is told to dismiss
 * the message.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class DetailScreen extends ScreenListener {
    private Assets assets;
    private AudioController model;
    private Paint paint;
    private PlanetScreen host;
    private ActionSlot closeButton;
    private WrappedText textList;
    private final int width, height;


    /**
     * Height comes before width in these parameters, so callers must pass them in this order.
     */
    public DetailScreen(PlanetScreen host, Assets assets, AudioController model, int height, int width, String message, String close) {
        this.assets = assets;
        this.model = model;
        this.host = host;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setTypeface(assets.font);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(width * 0.63f, height * 0.65f, width * 0.87f, height * 0.8f);
        int color = Color.rgb(50, 0, 0);
        int labelColor = Color.rgb(25, 225, 25);
        // The code 14 given to the button is the value onRemove checks, so the two must stay
        // equal.
        closeButton = new ActionSlot(this, assets, model, width, rectF, color, 14, close, labelColor);

            labelColor = Color.rgb(25, 225, 25);
            // The message fills 32% to 86% of the width and 14.5% to 42% of the height, above the
            // close button.
            rectF = new RectF(width * 0.32f, height * 0.145f, width * 0.86f, height * 0.42f);
            textList = new WrappedText(assets, height, width, message, rectF, 2);
            textList.setColor(labelColor);
    }



    public final void onTouch(float x, float y) {
        closeButton.onTouch(x, y);
    }

    public final void render(Canvas canvas) {
        closeButton.draw(canvas);
        textList.draw(canvas);
    }

    @Override
    public final void onRemove(int type) {
        if (type == 14)
            host.dismissMessage();
    }

    public final void hideButton() {
        closeButton.tick();
    }
}
