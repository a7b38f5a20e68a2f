/*
 * Draws the faction fate screen: a titled header, three bordered columns listing the gains and
 * costs of Occupy, Enslave and Vassalate, and one button under each column. The buttons carry
 * event codes 12 for Occupy, 11 for Enslave and 13 for Vassalate, and onRemove routes these codes
 * to host actions. All three buttons are built in the constructor, so touch, draw and refresh
 * forward to them without null checks.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Panel that presents the faction fate choice — choosing between Occupy, Enslave, and Vassalate.
 */
public final class FateSelectPanel extends ScreenListener
{
	// Page references: the host PlanetScreen, audio and asset data.
	private PlanetScreen host;
	private AudioController state;
	private Assets assets;
	
	// Layout and graphics holders.
	private GradientPanel title;
	private RectF leftBox;
	private RectF centerBox;
	private RectF rightBox;
	private ActionSlot occupyButton;
	private ActionSlot enslaveButton;
	private ActionSlot vassalateButton;
	
	private int width, height;
	private Paint paint;
	
	public FateSelectPanel(PlanetScreen host, Assets assets, AudioController state, int width, int height)
	{
		this.assets = assets;
		this.state = state;
		this.host = host;
		// The fields receive the arguments crosswise. Draw then uses the width field (the height
		// parameter) for x and the height field for y, which matches the boxes built here from the
		// parameters.
		this.width = height;
		this.height = width;
		
		paint = new Paint();
		paint.setTypeface(assets.font);
		paint.setAntiAlias(true);
		
		RectF r = host.getBounds();
		// The title strip is inset from the host bounds by half a percent of the width parameter
		// and is 12 percent of that width tall; for example, a width of 1080 gives a 5.4 px margin
		// and a 129.6 px strip.
		float margin = width * .005f;
		RectF title = new RectF(r.left + margin, r.top + margin, r.right - margin, r.top + margin + width * .12f);
		this.title = new GradientPanel(assets, title, GradientPanel.colorRed, GradientPanel.colorDarkRed, "Select a faction fate:", Color.rgb(225, 225, 225));
		
		// The columns are each 24 percent wide with a 1 percent gap between them (.13 to .37, .38
		// to .62, .63 to .87) and share a vertical span of .26 to .62. The buttons below reuse the
		// same horizontal bands at .65 to .8.
		leftBox = new RectF(height * .13f, width * .26f, height * .37f, width * .62f);
		centerBox = new RectF(height * .38f, width * .26f, height * .62f, width * .62f);
		rightBox = new RectF(height * .63f, width * .26f, height * .87f, width * .62f);
		
		occupyButton = new ActionSlot(this, assets, state, height, new RectF(height * .13f, width * .65f, height * .37f, width * .8f), Color.rgb(50, 0, 0), 12, "Occupy", Color.rgb(225, 25, 25));
		enslaveButton = new ActionSlot(this, assets, state, height, new RectF(height * .38f, width * .65f, height * .62f, width * .8f), Color.rgb(0, 50, 0), 11, "Enslave", Color.rgb(225, 25, 25));
		vassalateButton = new ActionSlot(this, assets, state, height, new RectF(height * .63f, width * .65f, height * .87f, width * .8f), Color.rgb(0, 50, 0), 13, "Vassalate", Color.rgb(225, 25, 25));
	}
	
	public void onTouch(float x, float y)
	{
		occupyButton.onTouch(x, y);
		enslaveButton.onTouch(x, y);
		vassalateButton.onTouch(x, y);
	}
	
	public void draw(Canvas can)
	{
		title.draw(can);
		
		PanelDrawer.drawBorderedPanel(can, leftBox, -1, 2);
		
		// Left column: positive / negative effects preview for Occupy.
        float maxObjWidth = width * .2f;
        // Text starts at .28 of the height field, just under the box top at .26, and each row is
        // .045 tall. The cost rows start at 4.5 rows, leaving a half-row gap after the last gain
        // row, and the lowest row ends at .28 + 6.5 × .045 = .5725, inside the box bottom at .62.
        float centerHeight = (float) (height * .28);
        // Text spans .16 to .36 of the width field (startWidth plus maxObjWidth of .2), which fits
        // inside the left box at .13 to .37. Gains are drawn in blue and costs in red.
        float startWidth = (float) (width * .16);
		float yIncr = (float) (height * .045);
		// For example, a width field of 1920 gives a text size of about 36.6.
		float textSize = width / 52.5f;
        PanelDrawer.drawText(can, assets.font, "+daily resources", new RectF(startWidth, centerHeight + yIncr * 0f, startWidth + maxObjWidth, centerHeight + yIncr * 1f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+daily research", new RectF(startWidth, centerHeight + yIncr * 1f, startWidth + maxObjWidth, centerHeight + yIncr * 2f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+daily workforce", new RectF(startWidth, centerHeight + yIncr * 2f, startWidth + maxObjWidth, centerHeight + yIncr * 3f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "-daily upkeep", new RectF(startWidth, centerHeight + yIncr * 4.5f, startWidth + maxObjWidth, centerHeight + yIncr * 5.5f), textSize, Color.rgb(225, 25, 25), 1);
        PanelDrawer.drawText(can, assets.font, "-can riot", new RectF(startWidth, centerHeight + yIncr * 5.5f, startWidth + maxObjWidth, centerHeight + yIncr * 6.5f), textSize, Color.rgb(225, 25, 25), 1);

        // Middle column: enslave effects preview.
        PanelDrawer.drawBorderedPanel(can, centerBox, -1, 2);

        // The center column keeps the same row offsets and moves x to .41, so its text spans .41
        // to .61 inside the box at .38 to .62.
        centerHeight = (float) (height * .28);
        startWidth = (float) (width * .41);

        PanelDrawer.drawText(can, assets.font, "+instant credits", new RectF(startWidth, centerHeight + yIncr * 0f, startWidth + maxObjWidth, centerHeight + yIncr * 1f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+instant resources", new RectF(startWidth, centerHeight + yIncr * 1f, startWidth + maxObjWidth, centerHeight + yIncr * 2f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+population to Cendia", new RectF(startWidth, centerHeight + yIncr * 2f, startWidth + maxObjWidth, centerHeight + yIncr * 3f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+random loot", new RectF(startWidth, centerHeight + yIncr * 3f, startWidth + maxObjWidth, centerHeight + yIncr * 4f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "-destroys faction", new RectF(startWidth, centerHeight + yIncr * 4.5f, startWidth + maxObjWidth, centerHeight + yIncr * 5.5f), textSize, Color.rgb(225, 25, 25), 1);
        PanelDrawer.drawText(can, assets.font, "-reputation loss", new RectF(startWidth, centerHeight + yIncr * 5.5f, startWidth + maxObjWidth, centerHeight + yIncr * 6.5f), textSize, Color.rgb(225, 25, 25), 1);
		
		// Compose the right-side panel describing Vassalate rewards and penalties.
		PanelDrawer.drawBorderedPanel(can, rightBox, -1, 2);

		centerHeight = (float) (height * .28);
		// An x of .66 places the text from .66 to .86, inside the box at .63 to .87.
		startWidth = (float) (width * .66);

        PanelDrawer.drawText(can, assets.font, "+half daily resources", new RectF(startWidth, centerHeight + yIncr * 0f, startWidth + maxObjWidth, centerHeight + yIncr * 1f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+half daily taxes", new RectF(startWidth, centerHeight + yIncr * 1f, startWidth + maxObjWidth, centerHeight + yIncr * 2f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+half daily research", new RectF(startWidth, centerHeight + yIncr * 2f, startWidth + maxObjWidth, centerHeight + yIncr * 3f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "+weekly ships", new RectF(startWidth, centerHeight + yIncr * 3f, startWidth + maxObjWidth, centerHeight + yIncr * 4f), textSize, Color.rgb(25, 125, 225), 1);
        PanelDrawer.drawText(can, assets.font, "-slow advancement", new RectF(startWidth, centerHeight + yIncr * 4.5f, startWidth + maxObjWidth, centerHeight + yIncr * 5.5f), textSize, Color.rgb(225, 25, 25), 1);
		
		// The buttons are drawn after the columns so that they sit on top of them.
		occupyButton.draw(can);
		enslaveButton.draw(can);
		vassalateButton.draw(can);
	}
	
	@Override
	public void onRemove(int id)
	{
		// Code 11 (Enslave) calls plunderResources, code 12 (Occupy) calls startMissionView and
		// code 13 (Vassalate) calls startColonyView; any other id is ignored.
		if(id == 11)
		{
			host.plunderResources();
		}
		else if(id == 12)
		{
			host.startMissionView();
		}
        else if(id == 13)
        {
            host.startColonyView();
        }
	}

	public void refresh()
	{
		// Each call advances all three buttons once.
		occupyButton.tick();
		enslaveButton.tick();
		vassalateButton.tick();
	}
}
