/*
 * Draws a modal information panel with a titled header, a column of text rows, a footer rule and
 * one Ok button, and sends taps to that button. Subclasses gather their lines and pass them with a
 * title to buildRows. buildRows must run before draw, because the header is created only there.
 * When the button reports the label Ok, the dialog calls onRefresh on the owner it was built with,
 * handing control back, while refresh passes an update on to the button.
 */
package classical.gaming.EscapeToUnknown.info;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public class InfoDialog extends ScreenListener {
    private GradientPanel header;
    /**
     * Raw list of AnimatedText entries; draw casts each entry back, so only AnimatedText may be
     * added, and each buildRows call appends to it.
     */
    private ArrayList rows = new ArrayList();
    private Assets textStyle;
    private int height;
    private int width;
    private Paint paint;
    private AudioController adController;
    private RedTextTile okButton;
    private ScreenListener owner;

    public InfoDialog(Assets textStyle, AudioController adController, ScreenListener owner, int height, int width) {
        this.height = height;
        this.width = width;
        this.textStyle = textStyle;
        this.adController = adController;
        this.owner = owner;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(this.textStyle.font);

        float left = PanelDrawer.getBorderWidth();
        float top = PanelDrawer.getSmallBorder();

        // The Ok button sits at the lower right of PanelDrawer's bounds, inset by the panel width,
        // header height and border sizes; the dialog passes itself to the button as its listener.
        okButton = new RedTextTile(this, this.textStyle, this.adController, (int) (PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - left),
                                    (int) (PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - left - top), "Ok");
    }

    public final void onTouch(float x, float y) {
        this.okButton.handleTouch(x, y);
    }
    
    public final void draw(Canvas canvas) {
        PanelDrawer.drawFrame(canvas);
        PanelDrawer.drawMenu(canvas);
        this.header.draw(canvas);

        for (int i=0; i < rows.size(); i++) {
            ((AnimatedText)rows.get(i)).draw(canvas);
        }

        // draw footer line
        paint.setColor(Color.rgb(65, 65, 65));
        // Line thickness scales with screen height: a 1200-pixel-tall screen gets a 4-pixel line.
        paint.setStrokeWidth(this.height / 300f);
        canvas.drawLine((float) (this.width * 0.15), (float) (this.height * 0.645),
                            (float) (this.width * 0.85), (float) (this.height * 0.645), paint);

        this.okButton.draw(canvas);
    }

    @Override
    public final void onButtonPressed(String label) {
        // Any other label is ignored.
        if (label.equals("Ok")) {
            this.owner.onRefresh();
        }
    }

    public final void buildRows(String title, ArrayList lines) {
        float inset = this.height * 0.005f;

        header = new GradientPanel(this.textStyle, new RectF(0.1f * this.width + inset, 0.1f * this.height + inset,
                0.9f * this.width - inset, 0.22f * this.height + inset),
                                GradientPanel.colorBlue, GradientPanel.colorDarkBlue, title, Color.rgb(225, 225, 225));


        // rows sit closer together when there are eight of them
        double spacing = 0.06f;
        // Rows stack upward from 0.62 of the height, so with eight rows at 0.06 the last one would
        // sit at 0.62 − 7 × 0.06 = 0.20, above the header's bottom edge near 0.22, while 0.055
        // puts it at 0.235.
        if (lines.size() == 8) {
            spacing = 0.055f;
        }

        for(int row = 0; row < lines.size(); ++row) {
            int color = Color.rgb(225, 225, 225);
            float offset = 0.0f;
            // The first line is drawn blue and moved down by 0.02 of the height, so it lands
            // lowest, beside the footer rule at 0.645; the second line is green and the rest are
            // light grey.
            if (row == 0) {
                color = Color.rgb(25, 125, 225);
                offset = 0.02f * this.height;
            } else if (row == 1) {
                color = Color.rgb(25, 225, 25);
            }

            // Row k is placed at 0.62h + offset − k × spacing × h, so each later line climbs
            // toward the header; every row is 0.7 of the width wide, starting at 0.15.
            AnimatedText text = new AnimatedText(this.textStyle, 0.225, (int)(this.width * 0.15), (int)(0.62 * this.height + offset - row * spacing * this.height), (int) (this.width * 0.7), (int) (this.height * 0.08), (String)lines.get(row), color);
            text.alignLeft();
            this.rows.add(text);
        }
    }

    public final void refresh() {
        this.okButton.update();
    }
}
