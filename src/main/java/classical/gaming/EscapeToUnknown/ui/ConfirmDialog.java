/*
 * Shows a yes/no confirmation screen inside the shared panel frame. A header strip sits at the
 * top, a wrapped description below it, and green Yes and red No buttons near the bottom. All
 * positions come from PanelDrawer's static bounds at construction time. Both buttons are built
 * with this dialog as their listener. When onButtonPressed receives the label Yes or No, it passes
 * the answer to the parent's onConfirm together with dialogId and requestId, so the parent can
 * tell which question was answered.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class ConfirmDialog extends ScreenListener {
    /**
     * requestId is not used for layout; it is handed back unchanged as the third argument of
     * onConfirm.
     */
    protected int width, height, requestId;
	private Paint textPaint;
	private GreenTextTile yesButton;
	private RedTextTile noButton;
	private GradientPanel messageBox;
	private WrappedText descriptionBox;
	protected int dialogId;
	private Assets theme;
    protected ScreenListener parent;
	private AudioController screen;

	public ConfirmDialog(Assets theme, AudioController screen, ScreenListener parent,
                         int width, int height, int dialogId, String description, int requestId) {
		this.width = width;
		this.height = height;
		this.theme = theme;
		this.screen = screen;
		this.parent = parent;
		this.requestId = requestId;
		this.dialogId = dialogId;
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTypeface(this.theme.font);
		// Integer division: a width of 1080 and a height of 1920 give 3000/50 = 60.
		this.textPaint.setTextSize(((width + height) / 50));
		this.textPaint.setColor(Color.rgb(255, 255, 255));

		float smallBorder = PanelDrawer.getSmallBorder();
		// The header spans the frame width inset by the small border and is 12% of the screen
		// width tall; it carries an empty string.
		this.messageBox = new GradientPanel(this.theme,
            new RectF(PanelDrawer.getBounds().left + smallBorder,
			PanelDrawer.getBounds().top + smallBorder,
			PanelDrawer.getBounds().right - smallBorder,
			PanelDrawer.getBounds().top + smallBorder + (width * 0.12f)),
			GradientPanel.colorGray,
			GradientPanel.colorDarkGray,
			"", Color.rgb(0, 0, 0)
		);
		float border = PanelDrawer.getBorderWidth();
		// Yes sits one panel width plus a border in from the right edge, and No a border in from
		// the left. Both sit one header height plus borders above the bottom.
		this.yesButton = new GreenTextTile(this, this.theme, screen,
				(int) (PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - border),
				(int) (PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - border - smallBorder),
				"Yes");
		this.noButton = new RedTextTile(this, this.theme, screen,
				(int) (PanelDrawer.getBounds().left + border),
				(int) (PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - border - smallBorder),
				"No");
		// The side margin comes from the height and the vertical gap from the width: a height of
		// 1920 gives 76.8 px side margins, and a width of 1080 gives 64.8 px gaps below the header
		// and above the info area.
		float xOffset = 0.04F*this.height;
		float yOffset = 0.06F * width;
		RectF collectArea = new RectF(PanelDrawer.getBounds().left+xOffset,this.messageBox.getBottom()+yOffset,
				PanelDrawer.getBounds().right -xOffset, PanelDrawer.getInfoBounds().top -yOffset);
		this.descriptionBox = new WrappedText(this.theme, width, this.height, description, collectArea,0);
	}

    /**
     * No hit test is done here; both buttons receive every touch.
     */
    public void handleTouch(float xPos, float yPos) {
        this.yesButton.handleTouch(xPos, yPos);
        this.noButton.handleTouch(xPos, yPos);
    }

    public void draw(Canvas canvas) {
		PanelDrawer.drawFrame(canvas);
		PanelDrawer.drawMenu(canvas);
		this.messageBox.draw(canvas);
		this.noButton.draw(canvas);
		this.yesButton.draw(canvas);
		this.descriptionBox.draw(canvas);
	}

    @Override
	public void onButtonPressed(String value) {
		// The labels must match the button texts given in the constructor exactly; any other value
		// is ignored and no answer is sent.
		if (value.equals("Yes")) {
			this.parent.onConfirm(this.dialogId, true, this.requestId);
		}
		if (value.equals("No")) {
			this.parent.onConfirm(this.dialogId, false, this.requestId);
		}
	}

	public void update() {
		this.noButton.update();
		this.yesButton.update();
	}
}
