/*
 * Shows one newly found module and waits for the player to accept it. The caller builds it with a
 * code, then must call setupForItem, which picks a module, lays out every panel and sets ready;
 * until then onTouch, draw and dismiss do nothing. Pressing Ok marks the module discovered and
 * calls onPause on the parent screen. If no module can be picked for that code or for levels 1 to
 * 10, the reward becomes 50000 credits and the parent is paused at once, without the screen ever
 * becoming ready.
 */
package classical.gaming.EscapeToUnknown.combat2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.refit.SlotItemView;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

import java.util.ArrayList;

// Display a discovered module reward

public final class ModuleRewardScreen extends ScreenListener
{
	private GameState game;
	private Assets resources;
	private AudioController assets;
	private int width; // Screen width
	private int height; // Screen height
	/**
	 * Set only at the end of a successful setupForItem; it guards every method that uses the
	 * layout fields, which are null before that.
	 */
	private boolean ready = false;

	private Paint paint;

	private RectF infoRect; // Textual information bounds rectangle

	private GradientPanel moduleIcon; // Top panel
	private GradientPanel bottomBar;
	private RectF contentRect; // Module preview bounds rectangle
	private WrappedText description; // Paragraph style text
	private SlotItemView refitPanel; // Module preview
	private GreenTextTile okButton; // Ok button

	private ScreenListener parentScreen; // Screen to dismiss when done
	/**
	 * First argument given to pickRandomModule; setupForItem falls back to levels 1 to 10 when
	 * this yields nothing.
	 */
	private int itemCode;
	private Loot selectedItem; // Selected module

	private float textOffsetX; // Text offset from the preview
	/**
	 * drawStats uses this as the height of each stat line, so line k starts k times this value
	 * below the first one.
	 */
	private float textOffsetY; // Text line height
	

	/**
	 * Only stores its arguments and prepares an anti-aliased paint with the theme font; nothing is
	 * laid out until setupForItem.
	 */
	public ModuleRewardScreen(GameState g, Assets gfx, AudioController audio, int wide, int tall,
			int id, ScreenListener mcs)
	{
		game = g;
		resources = gfx;
		assets = audio;
		width = wide;
		height = tall;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(resources.font);

		itemCode = id;
		parentScreen = mcs;
	}
	
	
	// Text show for each module stat
	private void drawStats(Canvas c)
	{
		// currentY counts lines across both loops, so effect lines continue below the modifier
		// lines instead of overwriting them.
		int currentY = 0;
		
		for (int i = 0; i < selectedItem.getModifiers().size (); i++)
		{
			String bonusLevelText = "";

			// A zero amount leaves the text empty, so only the suffixes below can follow the
			// description; positive amounts get an explicit plus sign, while negative ones already
			// carry their minus.
			if (selectedItem.getModifiers().get(i).getAmount() > 0)
			{
				bonusLevelText = "+" + selectedItem.getModifiers().get(i).getAmount();
			}
			else if (selectedItem.getModifiers().get(i).getAmount() < 0)
			{
				bonusLevelText = "" + selectedItem.getModifiers().get(i).getAmount();
			}
			// Stackable modifiers show as percentages, e.g. amount 5 becomes +5%; hidden ones then
			// add the per size class suffix.
			if (selectedItem.getModifiers().get(i).isStackable())
			{
				bonusLevelText += "%";
			}
			if (selectedItem.getModifiers().get(i).isHidden())
			{
				bonusLevelText += " per size class";
			}

			PanelDrawer.drawText(c, resources.font,
					selectedItem.getModifiers().get(i).getType().getDescription()
							+ " " + bonusLevelText.toLowerCase(), new RectF(contentRect.right
							+ textOffsetX, contentRect.top + contentRect.height()
							* 0.75f + textOffsetY * currentY, width, contentRect.top
							+ contentRect.height() * 0.75f + textOffsetY * (currentY + 1)),
					width / 47.5f, Color.rgb(25, 225, 25), 1);
			
			currentY++;
		}
		

		// Effect descriptions follow in orange, one per line, using the same row arithmetic as the
		// modifiers.
		for (int i = 0; i < selectedItem.getEffects().size (); i++)
		{
			PanelDrawer.drawText(
					c,
					resources.font,
					selectedItem.getEffects().get(i).getDescription(),
					new RectF(contentRect.right + textOffsetX,
							contentRect.top + contentRect.height() * 0.75f
									+ textOffsetY * currentY, width, contentRect.top
									+ contentRect.height() * 0.75f + textOffsetY
									* (currentY + 1)), width / 47.5f,
					Color.rgb(225, 125, 25), 1);
			
			currentY++;
		}
	}
	

	// Click interactions
	public final void onTouch(float x, float y)
	{
		// Before setup the Ok button does not exist, so touches are ignored.
		if (ready)
		{
			okButton.handleTouch(x, y);
		}
	}


	public final void draw(Canvas c)
	{
		if (ready)
		{
			// Background
			PanelDrawer.clearScreen(c);
			
			// Layers are painted back to front: header gradient, info panel with its wrapped text,
			// preview, then name, description and stats beside the preview, and finally the bottom
			// bar and Ok button.
			moduleIcon.draw(c);
			
			PanelDrawer.drawBorderedPanel(c, infoRect, Color.rgb(0, 0, 0), 3);
			description.draw(c);
			// Text beside the preview is stacked in bands of the box height: name in the top 30%,
			// description from 30% to 55%, stats from 75% down.
			refitPanel.draw(c);
			
			// Name
			PanelDrawer.drawText(c, resources.font, selectedItem.getName(),
					new RectF(contentRect.right + textOffsetX, contentRect.top, width
							- height * 0.2f, contentRect.top + contentRect.height()
							* 0.3f), width / 37.5f, Color.rgb(25, 225, 225), 1);
			
			// Description
			PanelDrawer.drawText(c, resources.font, selectedItem.getDescription(),
					new RectF(contentRect.right + textOffsetX, contentRect.top
							+ contentRect.height() * 0.3f, width - height * 0.2f,
							contentRect.top + contentRect.height() * 0.55f), width / 42.5f,
					Color.rgb(225, 225, 225), 1);
			
			// Module bonuses
			drawStats(c);

			bottomBar.draw(c);
			okButton.draw(c);
		}
	}
	
	
	@Override
	public final void onButtonPressed(String notificationText)
	{
		// Only the Ok tile's label is handled; the module is marked discovered first, then the
		// parent's onPause is called.
		if (notificationText.equals("Ok"))
		{
			game.getModuleCatalog().markDiscovered(selectedItem.getId());
			parentScreen.onPause();
		}
	}


	public final void setupForItem()
	{
		selectedItem = game.getModuleCatalog().pickRandomModule(itemCode);
		if (selectedItem == null)
		{
			// No undiscovered module of the dock's level falls back to the first level from 1 to 10
			// that still has one
			for (int i = 1; i < 11 && selectedItem == null; i++)
			{
				// The loop condition stops at the first level that returns a module, so lower
				// levels are preferred.
				selectedItem = game.getModuleCatalog().pickRandomModule(i);
			}
		}
		
		if (selectedItem != null)
		{
			resources.loadCrewPortrait(selectedItem);

			int textColor = 0;
			// The module's max level picks the header gradient and the description text color: 10
			// orange, 9 purple, 7 or 8 blue, anything else teal.
			if (selectedItem.getMaxLevel() == 10)
			{
				moduleIcon = new GradientPanel(resources, new RectF(0, 0, width, height * 0.22f),
						GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "",
						Color.rgb(225, 225, 225));
				textColor = Color.rgb(225, 125, 25);
			}
			else if (selectedItem.getMaxLevel() == 9)
			{
				moduleIcon = new GradientPanel(resources, new RectF(0, 0, width, height * 0.22f),
						GradientPanel.colorPurple, GradientPanel.colorDarkPurple, "",
						Color.rgb(225, 225, 225));
				textColor = Color.rgb(175, 25, 225);
			}
			else if (selectedItem.getMaxLevel() == 8 || selectedItem.getMaxLevel() == 7)
			{
				moduleIcon = new GradientPanel(resources, new RectF(0, 0, width, height * 0.22f),
						GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "",
						Color.rgb(225, 225, 225));
				textColor = Color.rgb(25, 25, 225);
			}
			else
			{
				moduleIcon = new GradientPanel(resources, new RectF(0, 0, width, height * 0.22f),
						GradientPanel.colorTeal, GradientPanel.colorDarkTeal, "",
						Color.rgb(225, 225, 225));
				textColor = Color.rgb(25, 175, 225);
			}

			// textWideIndent (2.5% of height) is the vertical inset of infoRect inside the header,
			// and textTallIndent (4% of width) is the horizontal one.
			float textWideIndent = height * 0.025f;
			float textTallIndent = width * 0.04f;
			float wrappedText = height * 0.02f;
			float internalverticalSpacing = width * 0.02f;

			// infoRect sits inside the header panel, which ends at 22% of the height; with height
			// 1000 the box runs from y 25 to y 195.
			infoRect = new RectF(textTallIndent, textWideIndent, width
					- textTallIndent, moduleIcon.getBottom() - textWideIndent);

			// Description
			String descriptionText = "";

			// Modules restricted to any of the three modification slots are described as
			// modification patterns; all others are described as modules.
			if (selectedItem.getEffects().contains(FitRestriction.defenseModificationSlotOnly)
					|| selectedItem.getEffects().contains(FitRestriction.coreModificationSlotOnly)
					|| selectedItem.getEffects().contains(FitRestriction.weaponModificationSlotOnly))
			{
				descriptionText = "Our discovery team has discovered an alien modification pattern from this planet. We can take advantage of this new technology.";
			}
			else
			{
				descriptionText = "Our discovery team has discovered an alien module from this planet. It is in good shape and can be replicated for our needs.";
			}

			// The wrapped text is inset further inside infoRect, by 2% of width on each side and
			// 2% of height at top and bottom.
			description = new WrappedText(resources, height, width, descriptionText, new RectF(infoRect.left
					+ internalverticalSpacing, infoRect.top + wrappedText, infoRect.right
					- internalverticalSpacing, infoRect.bottom - wrappedText), 6);

			// Color
			description.setColor(textColor);

			// The preview is a square 20% of the height on a side, inset 10% of the height from
			// the left edge and from the header; with height 1000 it spans x 100 to 300 and y 320
			// to 520.
			float middleHorizontalSpacing = height * 0.1f;
			
			float moduleSize = (height * 0.2f); // Target size of module preview
			
			// The preview view takes a list, so the single module is wrapped in one.
			ArrayList<Loot> pile1 = new ArrayList<Loot>();
			pile1.add(selectedItem);

			// Module preview box
			contentRect = new RectF(middleHorizontalSpacing, moduleIcon.getBottom() + middleHorizontalSpacing, middleHorizontalSpacing + moduleSize, moduleIcon.getBottom() + middleHorizontalSpacing + moduleSize);
			
			// Set slot type for this module
			int slotType = -1;
			// The first matching restriction in this order sets slot types 1 to 8; a module with
			// none of them keeps -1.
			if (selectedItem.getEffects().contains(
					FitRestriction.weaponSlotOnly))
			{
				slotType = 1;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.weaponModificationSlotOnly))
			{
				slotType = 2;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.armorSlotOnly))
			{
				slotType = 3;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.defenseModuleSlotOnly))
			{
				slotType = 4;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.defenseModificationSlotOnly))
			{
				slotType = 5;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.powerSlotOnly))
			{
				slotType = 6;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.coreSystemSlotOnly))
			{
				slotType = 7;
			}
			else if (selectedItem.getEffects().contains(
					FitRestriction.coreModificationSlotOnly))
			{
				slotType = 8;
			}
			

			refitPanel = new SlotItemView(resources, pile1, null, -1, -1, contentRect, width,
					height, slotType, 3);


			textOffsetX = width * 0.1f;
			textOffsetY = height * 0.05f;
			
			
			// Bottom
			bottomBar = new GradientPanel(resources, new Rect(0, (int) (height * 0.86f),
					width, height), GradientPanel.colorGray,
					GradientPanel.colorDarkGray, null, -1);

			
			// The Ok tile is anchored near the bottom-right corner, one panel width left of 99.5%
			// of the width and one header height above 99% of the height; its label is the text
			// onButtonPressed matches.
			okButton = new GreenTextTile(this, resources, assets,
					(int) (width * 0.995f - PanelDrawer.getPanelWidth()),
					(int) (height * 0.99f - PanelDrawer.getHeaderHeight()),
					"Ok");

			// Only from here on may onTouch, draw and dismiss use the layout fields.
			ready = true;
		}
		else
		{
			// No module was found at any level, so 50000 credits are added instead, a notice is
			// shown and the parent's onPause is called.
			game.getStatsFactory().setCredits(game.getStatsFactory().getCredits() + 50000); // Credits
		
			game.showMessage("Module reward turned into credits...",
					TimedMessage.COLOR_LIME, TimedMessage.DISPLAY_MS_MAX, true);
			parentScreen.onPause();
		}
	}

	
	public final void dismiss()
	{
		// Before setup there is no Ok button to update.
		if (ready)
		{
			okButton.update();
		}
	}

}
