/*
 * Shows an information screen made of a PanelDrawer frame and menu, a gradient title bar, wrapped
 * body text and a Close tile. The constructor must build the title bar before initLayout, because
 * the body's top edge comes from titleBar.getBottom(). Touches go to the Close tile, which is
 * given this panel. onButtonPressed with the tag "Close" hands control back by calling onShow on
 * the listener.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

public class InfoPanel extends ScreenListener {

	protected static final int PANEL_COLOR = Color.rgb(225,225,225);
	protected Assets context;
	protected AudioController resources;
	protected ScreenListener listener;

	protected int width;
	protected int height;
	protected float marginX;
	protected float marginY;
	protected Paint paint;

	/**
	 * Holds the body text passed to the constructor, which initLayout wraps.
	 */
	protected String subtitle;
	protected String title;
	protected int style;

	protected WrappedText body;
	protected GradientPanel titleBar;
	protected RedTextTile closeButton;

	public InfoPanel(Assets r, AudioController ru, ScreenListener rl,
			int w, int h, String body, String title, int style) {
		context = r;
		resources = ru;
		listener = rl;

		width = w;
		height = h;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(context.font);

		this.title = title;
		subtitle = body;
		this.style = style;
		
		createTitleBar(GradientPanel.colorDeepNavy, GradientPanel.colorDeepNavy);

		float border = PanelDrawer.getBorderWidth();
		float margin = PanelDrawer.getSmallBorder();

		// Left edge is the frame's right edge minus panel width and border; top is its bottom
		// minus header height, border and small margin.
		closeButton = new RedTextTile(this, context, resources,
				(int) (PanelDrawer.getBounds().right-PanelDrawer.getPanelWidth()-border),
				(int) (PanelDrawer.getBounds().bottom-PanelDrawer.getHeaderHeight()-border-margin),
				"Close");

		initLayout();
	}

	public void onTouch(float x, float y) {
		closeButton.handleTouch(x, y);
	}

	public void draw(Canvas canvas) {
		PanelDrawer.drawFrame(canvas);
		PanelDrawer.drawMenu(canvas);
		titleBar.draw(canvas);
		body.draw(canvas);
		closeButton.draw(canvas);
	}

	@Override
	public final void onButtonPressed(String tagName) {
		// Matches the label the Close tile was created with; a null tag would throw.
		if (tagName.equals("Close")) {
			listener.onShow();
		}
	}

	/**
	 * A 1000x600 panel gives marginX 24, taken from height, and marginY 60, taken from width; the
	 * body fills the space between the title bar and the info area.
	 */
	protected void initLayout() { 
		marginX = 0.04f*height;
		marginY = 0.06f*width;
		RectF bounds = new RectF(PanelDrawer.getBounds().left+marginX, titleBar.getBottom()+marginY, PanelDrawer.getBounds().right-marginX, PanelDrawer.getInfoBounds().top-marginY);
		body = new WrappedText(context, width, height, subtitle, bounds, style);

	}

	/**
	 * Inset 0.5% of width from the frame and 12% of width tall, so width 1000 gives a 5 px inset
	 * and a 120 px bar; reads title, so title must already be set.
	 */
	public final void createTitleBar(int topColor, int bottomColor) {
		float margin = 0.005f*width;
		RectF bounds = new RectF(PanelDrawer.getBounds().left+margin, PanelDrawer.getBounds().top+margin, PanelDrawer.getBounds().right-margin, PanelDrawer.getBounds().top+margin+0.12f*width);
		titleBar = new GradientPanel(context, bounds, topColor, bottomColor, title, PANEL_COLOR);
	}
	
	public void release() {
		closeButton.update();
	}

}
