/*
 * Shows a mission info panel with at most one square button in its bottom-left corner. The button
 * is chosen from the mission's range and from whether the mission is selected. A touch goes first
 * to the base panel and then to the button's hit test. Release lets the button fire, and draw
 * paints the button over the panel. Selections from the panel reach the listener together with the
 * mode given at construction.
 */
package classical.gaming.EscapeToUnknown.quest;

import android.graphics.Canvas;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class IndicatorWidget extends InfoPanel {

	private MissionData target;
	private int mode;
	private Tile primaryBar;
	private Tile secondaryBar;
	
	public IndicatorWidget(Assets view, AudioController audio, ScreenListener listener, int screenWidth, int screenHeight, String title, String message, int mode, MissionData target, boolean selected) {
		super(view, audio, listener, screenWidth, screenHeight, title, message, 2);
		this.target = target;
		this.mode = mode;
		
		boolean barGainFlag = false;
		boolean barLossFlag = false;
		
		// -9999999 marks an unset range
		if (this.target.getRangeStart() == -9999999 || this.target.getRangeEnd() == -9999999 || selected) {
			if (selected) {
				barLossFlag = true;
			}
		}
		else {
			barGainFlag = true;
		}
		float border = PanelDrawer.getBorderWidth();
		float smallBorder = PanelDrawer.getSmallBorder();
		if (barGainFlag) {
			// The rect is a square one row high, inset by border on the left and by border plus
			// smallBorder at the bottom. For example, bounds left 0 and bottom 500 with row 60,
			// border 8 and small 4 give the rect (8, 428, 68, 488).
			primaryBar = new Tile(context, resources, this, new RectF(PanelDrawer.getBounds().left + border, PanelDrawer.getBounds().bottom - PanelDrawer.getRowHeight() - border - smallBorder, PanelDrawer.getBounds().left + border + PanelDrawer.getRowHeight(), PanelDrawer.getBounds().bottom - border - smallBorder), 40);
		}
		if (barLossFlag) {
			secondaryBar = new Tile(context, resources, this, new RectF(PanelDrawer.getBounds().left + border, PanelDrawer.getBounds().bottom - PanelDrawer.getRowHeight() - border - smallBorder, PanelDrawer.getBounds().left + border + PanelDrawer.getRowHeight(), PanelDrawer.getBounds().bottom - border - smallBorder), 19);
		}
	}
	
	@Override
	public final void onTouch(final float x, final float y) {
		super.onTouch(x, y);
		if (primaryBar != null) {
			// The null checks skip whichever button was not created.
			primaryBar.hitTest(x, y, false);
		}
		if (secondaryBar != null) {
			secondaryBar.hitTest(x, y, false);
		}
	}

	@Override
	public final void onSelect(int i) {
		// Passes the selected index on together with the mode stored at construction.
		listener.onMove(i, mode);
	}

	@Override
	public final void draw(Canvas c) {
		super.draw(c);
		if (primaryBar != null) {
			primaryBar.draw(c);
		}
		if (secondaryBar != null) {
			secondaryBar.draw(c);
		}
	}

	@Override
	public final void release() {
		super.release();
		if (primaryBar != null) {
			// A touched button gets its chance to fire here, after the base panel has handled the
			// release.
			primaryBar.fireIfReady();
		}
		if (secondaryBar != null) {
			secondaryBar.fireIfReady();
		}
	}

}
