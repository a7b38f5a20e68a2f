/*
 * Shows a single-page red dialog for one item, with its specs and the progress icon, and below it
 * a row holding the amount icon and the count in red. Touches reach the dialog as moves. When this
 * listener receives onResume it returns control to the caller through onBack.
 */
package classical.gaming.EscapeToUnknown.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class ProgressPanel extends ScreenListener {

    /**
     * loadProgressIcons must run before game.progressIcon is added to the icon list. rowHeight is
     * one eighteenth of the screen height, 40 for a 720-pixel screen, and sizes the amount row.
     */
    public ProgressPanel(classical.gaming.EscapeToUnknown.theme.Assets assets, AudioController audioController, ScreenListener aCaller, int h, int w, String item, String specs, int desired) {

        this.height = h;
        this.width = w;
        this.game = assets;
        this.parent = aCaller;
        count = desired;

        game.loadProgressIcons();

        rowHeight = (height) / 18f ;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(game.font);

        ArrayList<Bitmap> icons = new ArrayList<>();
        icons.add(game.progressIcon);

        list = new PagedDialog(assets, audioController, this, h, w,
                new String[] {item}, new String[]{specs},
                icons, -1);
        list.setColors(GradientPanel.colorRed, GradientPanel.colorDarkRed);
        list.setTextColor(Color.rgb(225, 225, 225));
    }

    public final void handleTouch(float x, float y) {
        list.onTouchMove(x, y);
    }

    private int width;
    private int height;
    private PagedDialog list;

    private Paint paint;
    private int count;

    private float rowHeight;

    private Assets game;

    public final void draw(Canvas canvas) {
        list.draw(canvas);

        // The amount icon is a rowHeight square at 0.15w, 0.63h. The count text starts 1.5% of the
        // width to its right, runs to 0.78w and is drawn at size height/30.
        new BitmapSprite(game, new RectF(
                0.15f * width, 0.63f * height,
                0.15f * width + rowHeight, 0.63f * height + rowHeight),
                game.amountIcon, (byte)0).draw(canvas);

        String ammount = ""+count;


        PanelDrawer.drawText(canvas, game.font,ammount,
                new RectF(((int)(0.15 * width)+rowHeight) + 0.015f * width ,0.63f * height // left top
                ,0.78f * width, 0.63f * height + rowHeight ), height/30f, Color.rgb(225,25,25), 1);
    }


    @Override
    public final void onResume() {
        parent.onBack();
    }

    private ScreenListener parent;

    /**
     * Releases the dialog through PagedDialog.release.
     */
    public final void reset() {
        list.release();
    }
}
