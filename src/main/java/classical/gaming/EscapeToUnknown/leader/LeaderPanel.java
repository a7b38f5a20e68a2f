/*
 * Shows one leader skill as an info panel. The title bar carries the skill's name and level label,
 * and a square SkillCard portrait sits under its left edge. Up to three lines of the current
 * level's name text are drawn in green beside the portrait, and the skill description wraps in the
 * body below.
 */
package classical.gaming.EscapeToUnknown.leader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class LeaderPanel extends InfoPanel
{
	private SkillCard portrait;
	private Skill leader;
	
	public LeaderPanel(Assets assets, AudioController audio, ScreenListener parent, int screenWidth,
			int screenHeight, Skill view, int cellDim)
	{
		super(assets, audio, parent, screenWidth, screenHeight, view.getDescription(),
				view.getName() + " " + view.getLevelLabel(), 2);
		createTitleBar(cellDim, cellDim);
		
		this.leader = view;
		// The portrait is square: with width 1000 and height 600, gap is 24 and dim is 250 - 48 =
		// 202, placed one gap right of the panel's left edge and one gap below the title bar.
		float gap = 0.04f*(float)height;
		float dim = (float)(0.25f*(float)width - 2.0f*gap);
		RectF box = new RectF(PanelDrawer.getBounds().left + gap, titleBar.getBottom() + gap,
				PanelDrawer.getBounds().left + gap + dim, titleBar.getBottom() + gap + dim);
		portrait = new SkillCard(this, context, height, box, leader);
		portrait.hide();
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		// The black rectangle at alpha 225 is drawn first so the panel, portrait and text all land
		// on top of it.
		PanelDrawer.drawAlphaRect(canvas, new RectF(0, 0, (float)height, (float)width),
				225, Color.rgb(0, 0, 0));
		super.draw(canvas);
		portrait.draw(canvas);
		String desc[] = leader.getLevelName(leader.getLevel());
		
		// Each text line gets a row ht tall (6% of width), starting one row below the title bar
		// and offset right by 20% of height. With width 1000 the rows span +60..120, +120..180 and
		// +180..240, and only as many rows are drawn as getLevelName returns.
		float txs = (float)height/47.5f;
		float ht = (float)width*0.06f;
		float mid = (float)height*0.20f;
		float sscrH = (float)height;
		
		if (desc.length > 0)
			PanelDrawer.drawText(canvas, context.font, desc[0], new RectF(
					PanelDrawer.getBounds().left + mid, titleBar.getBottom() + ht,
					PanelDrawer.getBounds().left + mid + sscrH*0.5f,
					titleBar.getBottom() + 2.0f*ht),
					txs, Color.rgb(25, 225, 25), 1);

		if (desc.length > 1)
			PanelDrawer.drawText(canvas, context.font, desc[1], new RectF(
					PanelDrawer.getBounds().left + mid, titleBar.getBottom() + 2*ht,
					PanelDrawer.getBounds().left + mid + sscrH*0.5f,
					titleBar.getBottom() + 3*ht),
					txs, Color.rgb(25, 225, 25), 1);
		
		if (desc.length > 2)
			PanelDrawer.drawText(canvas, context.font, desc[2], new RectF(
					PanelDrawer.getBounds().left + mid, titleBar.getBottom() + 3*ht,
					PanelDrawer.getBounds().left + mid + sscrH*0.5f,
					titleBar.getBottom() + 4*ht),
					txs, Color.rgb(25, 225, 25), 1);
	}
	
	@Override
	protected final void initLayout()
	{
		float gap = 0.04f*(float)height;
		// The body starts 27.5% of width below the title bar, which clears the portrait (its
		// bottom is 0.25*width - 0.04*height below the bar), and it stops 6% of width above the
		// info bounds.
		float title = (float)(0.275f*(float)width);
		RectF pg = new RectF(PanelDrawer.getBounds().left + gap, title + titleBar.getBottom(),
				PanelDrawer.getBounds().right - gap,
				PanelDrawer.getInfoBounds().top -
				(float)(0.06f*(float)width));
		this.body = new WrappedText(context, width, height, subtitle, pg, style);
	}
}
