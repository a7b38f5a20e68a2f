/*
 * Lets the player choose between the primary and secondary favor of a FavorController built for
 * the host's planet. Each favor has its own box with an icon, a title, a description and a
 * cost/population readout. Tapping a box sets selected. The Select button (code 3) is drawn and
 * takes touches only while the selected favor's cost does not exceed the tracker's population, and
 * pressing it activates that favor and clears the selection. Back (code 6) calls host.resumeIdle.
 * While the tracker has an open dialog, touches, drags and releases go to the dialog, and it is
 * drawn over the panel.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.favor.FavorController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

/**
 * Panel letting the player pick one of two options whose cost is checked against the tracker's available total.
 */
public final class ResourcePickPanel extends ScreenListener
{
	// Page references: the screen host, game state record, audio and asset data.
	private PlanetScreen host;
	private GameState context;
	private Assets assets;
	private AudioController state;
	private FavorController tracker;
	
	// Layout and graphics holders.
	private ActionSlot selectButton;
	private ActionSlot backButton;
	
	private RectF firstBox;
	private RectF secondBox;
	
	private float iconOffset;
	private WrappedText firstStatus;
	private WrappedText secondStatus;
	
	private int width, height;
	
	// Values of selected for the first or second option.
	private int firstOption = 1;
	private int secondOption = 2;
	
	/**
	 * A value of -1 means nothing is selected; otherwise it holds firstOption or secondOption.
	 * onTouch sets it on a tap, and it goes back to -1 after a favor is activated.
	 */
	private int selected;
	private Paint paint;
	
	public ResourcePickPanel(PlanetScreen host, GameState context, Assets assets, AudioController state, int width, int height)
	{
		this.context = context;
		this.assets = assets;
		this.state = state;
		this.host = host;
		// The fields take the arguments crosswise. The touch test in onTouch and the text sizes in
		// draw use these fields, not the parameters.
		this.width = height;
		this.height = width;
		
		paint = new Paint();
		paint.setTypeface(assets.font);
		paint.setAntiAlias(true);
		
		StarSystem planet = host.getPlanetData();
		
		tracker = new FavorController(context, assets, state, planet, height, width);
		selected = -1;
		selectButton = new ActionSlot(this, assets, state, height, new RectF(height * .13f, width * .65f, height * .37f, width * .8f), Color.rgb(0, 50, 0), 3, "Select", Color.rgb(25, 225, 25));
		backButton = new ActionSlot(this, assets, state, height, new RectF(height * .63f, width * .65f, height * .87f, width * .8f), Color.rgb(50, 0, 0), 6, "Back", Color.rgb(25, 225, 25));
		
		float margin = height * .03f;
		RectF b = host.getBounds();
		// The usable area runs from the top of the host bounds down to the top of the Back button,
		// so the boxes stay above the buttons.
		RectF rec = new RectF(b.left, b.top, b.right, backButton.getBounds().top);
		// Each box gets half of the height left after three margins (top, middle and bottom); for
		// example, a 600 px area with a 30 px margin gives two boxes of (600 - 90) / 2 = 255 px.
		firstBox = new RectF(rec.left + margin, rec.top + margin, rec.right - margin, rec.top + margin + ((rec.height() - margin * 3) / 2));
		secondBox = new RectF(rec.left + margin, firstBox.bottom + margin, rec.right - margin, rec.bottom - margin);
		
		// Centers the primary icon vertically in the first box. The same offset also serves as
		// left padding and is reused for the second box.
		iconOffset = (firstBox.height() - assets.favorPrimaryIcon.getHeight()) / 2;
		// The description starts to the right of the icon plus two offsets, 35 percent of the way
		// down the box, and stops 7.5 percent of the box width short of its right edge.
		firstStatus = new WrappedText(assets, this.height, this.width, tracker.getPrimaryFavor().getDescription(), new RectF(firstBox.left + iconOffset * 2 + assets.favorPrimaryIcon.getWidth(), firstBox.top + firstBox.height() * .35f, firstBox.right - firstBox.width() * .075f, firstBox.bottom), 4);
		secondStatus = new WrappedText(assets, this.height, this.width, tracker.getSecondaryFavor().getDescription(), new RectF(secondBox.left + iconOffset * 2 + assets.favorSecondaryIcon.getWidth(), secondBox.top + secondBox.height() * .35f, secondBox.right - secondBox.width() * .075f, secondBox.bottom), 4);
	}
	
	/**
	 * Returns false when nothing is selected or the value matches neither option. A cost equal to
	 * the population counts as affordable: cost 5 with population 5 returns true.
	 */
	private boolean canAffordSelected()
	{
		boolean can = false;
		
		if(selected == firstOption)
			can = tracker.getPrimaryFavor().getCost() <= tracker.getPopulation();
		else if(selected == secondOption)
			can = tracker.getSecondaryFavor().getCost() <= tracker.getPopulation();
		
		return can;
	}
	
	public void onTouchRelease(float x, float y)
	{
		if(tracker.hasOpenDialog())
			tracker.onTouchRelease(x, y);
	}
	
	public void onTouch(float x, float y)
	{
		// While a tracker dialog is open it takes every touch and the panel ignores the input.
		if(tracker.hasOpenDialog())
		{
			tracker.onTouchDown(x, y);
			return;
		}
		
		// The Select button gets touches only under the same condition draw uses to show it, so a
		// hidden button cannot be pressed.
		if(selected != -1 && canAffordSelected())
			selectButton.onTouch(x, y);
		
		backButton.onTouch(x, y);
		
		// Hit areas are fractions of the fields: x must lie between .131 and .869, then y from .15
		// to .35 picks the first option and .39 to .59 picks the second. Touches in the gap or
		// outside these areas leave the selection unchanged.
		if(x > width * .131 && x < width * .869)
		{
			if(y > height * .15 && y < height * .35)
				selected = firstOption;
			else if(y > height * .39 && y < height * .59)
				selected = secondOption;
		}
	}
	
	public void draw(Canvas can)
	{
		// Border and spacing scale with the box width, at 2 percent and 1.25 percent.
		float border = firstBox.width() * .020f;
		float spacing = firstBox.width() * .0125f;
		
		// Only the selected box gets a colored border, dark green when it is affordable and dark
		// red when it is not; every other box gets a black border.
		int borderColor = Color.rgb(0, 0, 0);
		if(selected == firstOption)
		{
			if(tracker.getPopulation() >= tracker.getPrimaryFavor().getCost())
				borderColor = Color.rgb(0, 50, 0);
			else
				borderColor = Color.rgb(50, 0, 0);
		}
		PanelDrawer.drawSizedPanel(can, firstBox, borderColor, 3);
		PanelDrawer.drawSizedPanel(can, new RectF(firstBox.left + iconOffset, firstBox.top + iconOffset, firstBox.left + iconOffset + assets.favorPrimaryIcon.getWidth(), firstBox.top + iconOffset + assets.favorPrimaryIcon.getHeight()), Color.rgb(0, 0, 0), 0);
		
		// Draw the first option's icon.
		can.drawBitmap(assets.favorPrimaryIcon, firstBox.left + iconOffset, firstBox.top + iconOffset, paint);
		
		// The ask icon sits in the top-right corner, inset by spacing on both sides.
		can.drawBitmap(assets.favorAskIcon, firstBox.right - spacing - assets.favorAskIcon.getWidth(), firstBox.top + spacing, paint);
		PanelDrawer.drawText(can, assets.font, tracker.getPrimaryFavor().getTitle(), new RectF(firstBox.left + iconOffset * 2 + assets.favorPrimaryIcon.getWidth(), firstBox.top + spacing, firstBox.right, firstBox.top + spacing + assets.favorAskIcon.getHeight()), width / 35f, Color.rgb(25, 115, 225), 1);
		
		firstStatus.draw(can);

		int indexColor;
		// The readout is red when the cost exceeds the population and green otherwise; for
		// example, 40/25 is drawn red.
		if(tracker.getPrimaryFavor().getCost() > tracker.getPopulation())
			indexColor = Color.rgb(225, 25, 25);
		else
			indexColor = Color.rgb(25, 225, 25);
		
		// The readout starts right of the icon and ends two borders plus one ask-icon width before
		// the right edge, which keeps it clear of the ask icon.
		PanelDrawer.drawText(can, assets.font, tracker.getPrimaryFavor().getCost() + "/" + tracker.getPopulation(), new RectF(firstBox.left + iconOffset * 2 + assets.favorPrimaryIcon.getWidth(), firstBox.top + spacing, firstBox.right - border * 2 - assets.favorAskIcon.getWidth(), firstBox.top + spacing + assets.favorAskIcon.getHeight()), width / 55f, indexColor, 3);

		borderColor = Color.rgb(0, 0, 0);
		if(selected == secondOption)
		{
			if(tracker.getPopulation() >= tracker.getSecondaryFavor().getCost())
				borderColor = Color.rgb(0, 50, 0);
			else
				borderColor = Color.rgb(50, 0, 0);
		}
		PanelDrawer.drawSizedPanel(can, secondBox, borderColor, 3);
		PanelDrawer.drawSizedPanel(can, new RectF(secondBox.left + iconOffset, secondBox.top + iconOffset, secondBox.left + iconOffset + assets.favorSecondaryIcon.getWidth(), secondBox.top + iconOffset + assets.favorSecondaryIcon.getHeight()), Color.rgb(0, 0, 0), 0);
		
		// Draw the second option's icon.
		can.drawBitmap(assets.favorSecondaryIcon, secondBox.left + iconOffset, secondBox.top + iconOffset, paint);
		
		can.drawBitmap(assets.favorAskIcon, secondBox.right - spacing - assets.favorAskIcon.getWidth(), secondBox.top + spacing, paint);
		PanelDrawer.drawText(can, assets.font, tracker.getSecondaryFavor().getTitle(), new RectF(secondBox.left + iconOffset * 2 + assets.favorPrimaryIcon.getWidth(), secondBox.top + spacing, secondBox.right, secondBox.top + spacing + assets.favorAskIcon.getHeight()), width / 35f, Color.rgb(25, 115, 225), 1);
		
		secondStatus.draw(can);
		
		if(tracker.getSecondaryFavor().getCost() > tracker.getPopulation())
			indexColor = Color.rgb(225, 25, 25);
		else
			indexColor = Color.rgb(25, 225, 25);

		// A secondary cost of 0 is shown as "???" over the population, still in the color chosen
		// above.
		if(tracker.getSecondaryFavor().getCost() == 0)
			PanelDrawer.drawText(can, assets.font, "???" + "/" + tracker.getPopulation(), new RectF(secondBox.left + iconOffset * 2 + assets.favorPrimaryIcon.getWidth(), secondBox.top + spacing, secondBox.right - border * 2 - assets.favorAskIcon.getWidth(), secondBox.top + spacing + assets.favorAskIcon.getHeight()), width / 55f, indexColor, 3);
		else
			PanelDrawer.drawText(can, assets.font, tracker.getSecondaryFavor().getCost() + "/" + tracker.getPopulation(), new RectF(secondBox.left + iconOffset * 2 + assets.favorPrimaryIcon.getWidth(), secondBox.top + spacing, secondBox.right - border * 2 - assets.favorAskIcon.getWidth(), secondBox.top + spacing + assets.favorAskIcon.getHeight()), width / 55f, indexColor, 3);

		// Drawn only under the same condition that lets it take touches.
		if(selected != -1 && canAffordSelected())
			selectButton.draw(can);
		
		backButton.draw(can);
		
		// The dialog is drawn last so that it covers the boxes and buttons.
		if(tracker.hasOpenDialog())
			tracker.draw(can);
	}
	
	public void onDrag(float x, float y)
	{
		if(tracker.hasOpenDialog())
			tracker.onTouchDrag(x, y);
	}
	
	/**
	 * Code 6 returns the host to idle. Code 3 checks the selection and affordability again before
	 * activating, then clears the selection, so another activation needs a new tap.
	 */
	@Override
	public void onRemove(int eventCode)
	{
		if(eventCode == 6)
			host.resumeIdle();
		else if(eventCode == 3 && selected != -1 && canAffordSelected())
		{
			if(selected == firstOption)
				tracker.getPrimaryFavor().activate();		
			else if(selected == secondOption)
				tracker.getSecondaryFavor().activate();		
			
			selected = -1;
		}
	}
	
	/**
	 * A release closes every open tracker dialog.
	 */
	public void onRelease()
	{
		if(tracker.hasOpenDialog())
			tracker.dismissAll();
	}
	
	/**
	 * Advances the Select button only while it is shown, advances Back every time, and updates the
	 * tracker's dialogs only while one is open.
	 */
	public void reset()
	{		
		if(selected != -1 && canAffordSelected())
			selectButton.tick();
		
		backButton.tick();
	
		if(tracker.hasOpenDialog())
			tracker.updateAll();
	}
}
