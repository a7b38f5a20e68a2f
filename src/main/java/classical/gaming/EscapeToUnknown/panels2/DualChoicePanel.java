/*
 * Shows a wrapped status message with one or two answer buttons and reports the choice to the host
 * PlanetScreen. The first button carries event code 8 and the second code 7, and onRemove maps 8
 * to host.onPromptAnswer(true) and 7 to host.onPromptAnswer(false). Either button may be absent,
 * so touch, draw and refresh forward only to buttons that exist.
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

/**
 * Panel that presents the player with a message and up to two answer buttons.
 */
public final class DualChoicePanel extends ScreenListener
{
	// Page references: the host PlanetScreen, audio and asset data.
	private PlanetScreen host;
	private AudioController state;
	private Assets assets;
	
	// Layout and graphics holders.
	private WrappedText statusText;
	private ActionSlot firstButton;
	private ActionSlot secondButton;
	
	private int width, height;
	
	private Paint paint;
	
	public DualChoicePanel(PlanetScreen host, Assets assets, AudioController state, int width, int height, String actionTitle, String option1, String option2)
	{
		this.assets = assets;
		this.state = state;
		this.host = host;
		// The fields take the arguments crosswise, so the width field equals the height parameter
		// that the constructor uses for horizontal coordinates; setStatus relies on this to line
		// its text up with the buttons.
		this.width = height;
		this.height = width;
		
		paint = new Paint();
		paint.setTypeface(assets.font);
		paint.setAntiAlias(true);
		
		// With no second option, the first button sits at .63 to .87 of the height parameter; with
		// both, it sits at .25 to .49, beside the second button at .51 to .75.
		if(option1 != null)
		{
			// A lone first option takes the right-hand slot.
			RectF rect = option2 == null ? new RectF(height * .63f, width * .65f, height * .87f, width * .8f) : new RectF(height * .25f, width * .65f, height * .49f, width * .8f);
			firstButton = new ActionSlot(this, assets, state, height, rect, Color.rgb(50, 0, 0), 8, option1, Color.rgb(25, 225, 25));
		}
		
		if(option2 != null)
			secondButton = new ActionSlot(this, assets, state, height, new RectF(height * .51f, width * .65f, height * .75f, width * .8f), Color.rgb(0, 50, 0), 7, option2, Color.rgb(225, 25, 25));
		
		// Must run after assets and the size fields are set, and draw needs statusText to be
		// non-null.
		setStatus(actionTitle, Color.WHITE);
	}
	
	public void onTouch(float x, float y)
	{
		if(firstButton != null)
			firstButton.onTouch(x, y);
		
		if(secondButton != null)
			secondButton.onTouch(x, y);
	}
	
	public void draw(Canvas can)
	{
		if(firstButton != null)
			firstButton.draw(can);
		
		if(secondButton != null)
			secondButton.draw(can);
		
		statusText.draw(can);
	}
	
	public void setStatus(String text, int color)
	{
		// Each call builds a new WrappedText that replaces the previous one, so the newest text
		// and color win.
		statusText = new WrappedText(assets, height, width, text, new RectF(width * .32f, height * .145f, width * .86f, height * .42f), 2);
		statusText.setColor(color);
	}
	
	@Override
	public void onRemove(int eventCode)
	{
		if(eventCode == 8)
			host.onPromptAnswer(true);
		else if(eventCode == 7)
			host.onPromptAnswer(false);
	}

	public void refresh()
	{
		if(firstButton != null)
			firstButton.tick();
		
		if(secondButton != null)
			secondButton.tick();
	}
}
