/*
 * Draws and drives a screen that lists factions in five categories, picked with tabs along the
 * bottom, one faction per row with its icon, base details, three rating bars and diplomacy text.
 * The constructor lays out the header, the tabs, four list rows and one row button per row.
 * drawScreen, handleTouch and update each run the same filter over the systems, so the nth
 * matching home base always lines up with the nth row button. The pirate category instead uses the
 * fixed faction ids 888882 to 888884. A row button press opens a ConfirmDialog through onMove, and
 * onConfirm sends the stored target to the tracker. While a dialog or message panel is open, it
 * takes every touch and update call.
 */
package classical.gaming.EscapeToUnknown.screens2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.loot.PirateFaction;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * A screen listener that owns its controls and receives their callbacks (onSelect, onMove,
 * onConfirm, onButtonPressed), since each control is built with this screen as its listener.
 */
public final class FactionScreen extends ScreenListener
{
	private Assets resources;
	private GradientPanel bottomPanel;
	private RectF listRect;
	/**
	 * Height of one list row, a quarter of the space between the header and the bottom panel.
	 */
	private float rowHeight;
	/**
	 * Vertical gap that centers a row button inside its row; the same gap is kept from the right
	 * edge.
	 */
	private float padding;
	private int height;
	private int width;
	private GradientPanel header;
	private RedTextTile exitButton;
	private Tile humanRebelsTab;
	private Tile militaristicTab;
	private Tile creativeTab;
	private Tile adventurousTab;
	private Tile nonDiplomaticTab;
	/**
	 * Holds a planet group (50 to 53) or 888888 for pirates. It is compared with getGroup() when
	 * rows are filtered, so it holds a group number and not a tab type.
	 */
	private int selectedCategory;
	private Paint paint;
	private GameState session;
	private Tile firstRowButton;
    private Tile secondRowButton;
    private Tile thirdRowButton;
    private Tile fourthRowButton;
    private NavButton statusIndicator;
    /**
     * The open confirmation; while it is non-null it takes all touches and updates, and it is
     * drawn over everything else.
     */
    private ConfirmDialog dialog;
    /**
     * Target chosen in onMove and kept here until onConfirm, so the confirmation can act on it
     * after the dialog closes.
     */
    private int trackedX = 0;
    private int trackedY = 0;
    private String trackedName = null;
    private AudioController renderContext;
    /**
     * Informational panel shown when a hidden faction is picked; it is modal in the same way as
     * dialog, but dialog wins if both are set.
     */
    private InfoPanel messageDialog;

	/**
	 * h and w are the screen height and width in pixels; every position below is a fraction of
	 * them or a bitmap size.
	 */
	public FactionScreen(Assets resources, AudioController context, GameState g, int h, int w)
	{
		this.session = g;
		this.resources = resources;
		this.renderContext = context;
		this.width = w;
		height = h;
		// Places the Exit tile in the bottom-right corner, one panel width and one header height
		// in from the edge, with small margins of 0.5% and 1%.
		exitButton = new RedTextTile(this, this.resources, this.renderContext, (int)(w*0.995f - PanelDrawer.getPanelWidth()),
				(int)(h*0.99f - PanelDrawer.getHeaderHeight()), "Exit");
        // The icon ids loaded here are the same as the tab types 50 to 54 below; they are loaded
        // before the tabs read the buttonIconRebels size.
        this.resources.loadButtonIcon(50);
        this.resources.loadButtonIcon(53);
        this.resources.loadButtonIcon(52);
        this.resources.loadButtonIcon(51);
        this.resources.loadButtonIcon(54);
        // All five tabs share the buttonIconRebels size and sit UIScale (1% of the height) above
        // the bottom edge. Each tab starts 1.1 icon widths after the previous one. For example,
        // with a height of 1000 and an icon width of 100, UIScale is 10, tab 0 spans x 10 to 110
        // and tab 1 spans x 120 to 220.
        float UIScale = 0.01f*height;
        humanRebelsTab = new Tile(this.resources, this.renderContext, this,
                new RectF(this.resources.buttonIconRebels.getWidth()*0.0f + UIScale,
                        height - UIScale - this.resources.buttonIconRebels.getHeight(),
                        this.resources.buttonIconRebels.getWidth()*1.0f + UIScale, height - UIScale), 50);
        militaristicTab = new Tile(this.resources, this.renderContext, this,
                new RectF(this.resources.buttonIconRebels.getWidth()*1.1f + UIScale,
                        height - UIScale - this.resources.buttonIconRebels.getHeight(),
                        this.resources.buttonIconRebels.getWidth()*2.1f + UIScale, height - UIScale), 53);
        creativeTab = new Tile(this.resources, this.renderContext, this,
                new RectF(this.resources.buttonIconRebels.getWidth()*2.2f + UIScale,
                        height - UIScale - this.resources.buttonIconRebels.getHeight(),
                        this.resources.buttonIconRebels.getWidth()*3.2f + UIScale, height - UIScale), 52);
        adventurousTab = new Tile(this.resources, this.renderContext, this,
                new RectF(this.resources.buttonIconRebels.getWidth()*3.3f + UIScale,
                        height - UIScale - this.resources.buttonIconRebels.getHeight(),
                        this.resources.buttonIconRebels.getWidth()*4.3f + UIScale, height - UIScale), 51);
        nonDiplomaticTab = new Tile(this.resources, this.renderContext, this,
                new RectF(this.resources.buttonIconRebels.getWidth()*4.4f + UIScale,
                        height - UIScale - this.resources.buttonIconRebels.getHeight(),
                        this.resources.buttonIconRebels.getWidth()*5.4f + UIScale, height - UIScale), 54);
        // The starting state matches what onSelect sets for this tab: the Human rebels tab is
        // highlighted, group 53 is selected and the header says "Human rebels".
        humanRebelsTab.highlight();
        selectedCategory = 53;
        // This must run before listRect is built, because listRect reads header.getBottom().
        setHeader("Human rebels");
        this.paint = new Paint();
        paint.setTypeface(this.resources.font);
        paint.setAntiAlias(true);
        this.resources.loadCharacterIcons(true, true, false, true);
        // Icon 40 matches the type of the four row buttons, which onMove checks for; it is loaded
        // before buttonIconAttack's size is read.
        this.resources.loadButtonIcon(40);
        bottomPanel = new GradientPanel(this.resources, new Rect(0, (int)(height*0.86),
        			width, height), GradientPanel.colorGray, GradientPanel.colorDarkGray,
        			null, -1);
        // The list fills the space between the header (top 14% of the height) and the bottom panel
        // (from 86%). For example, with a height of 1000 the list runs from 140 to 860, rowHeight
        // is 180, and with an 80-pixel icon the padding is 50.
        listRect = new RectF(0f, header.getBottom(), width, bottomPanel.getTop());
        rowHeight = listRect.height()/4.0f;
        padding = (rowHeight - this.resources.buttonIconAttack.getHeight())/2f;
        // Row buttons are right-aligned and vertically centered in rows 0 to 3; their variant (the
        // last argument) is the row index that onMove gets as senderID. With the numbers above,
        // the second button spans y 370 to 450.
        firstRowButton = new Tile(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.buttonIconAttack.getWidth(),
                        listRect.top + padding + rowHeight*0.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*0.0f +
                        this.resources.buttonIconAttack.getHeight()), 40, 0);
        secondRowButton = new Tile(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.buttonIconAttack.getWidth(),
                        listRect.top + padding + rowHeight*1.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*1.0f +
                        this.resources.buttonIconAttack.getHeight()), 40, 1);
        thirdRowButton = new Tile(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.buttonIconAttack.getWidth(),
                        listRect.top + padding + rowHeight*2.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*2.0f +
                        this.resources.buttonIconAttack.getHeight()), 40, 2);
        fourthRowButton = new Tile(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.buttonIconAttack.getWidth(),
                        listRect.top + padding + rowHeight*3.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*3.0f +
                        this.resources.buttonIconAttack.getHeight()), 40, 3);
        statusIndicator = new NavButton(this.resources, this.renderContext, this.session,
                width, height, 7, 1);
        // Builds the status indicator across the full screen size, then fires tutorial step 7
        // once, when the screen is built.
        this.session.getTutorial().triggerStep(7);
	}
	
	// Draw a row: faction icon, name and main base, three rating bars and diplomacy details, if known
	private void drawRow(RectF rect, Canvas canvas, int frameID, 
		Bitmap image, boolean known, String name, String baseName, String baseLocation, double redRating, double blueRating, double yellowRating, 
			int relationColor, String relationDescription, String warStatus, int warColor, String favorDescription, int systemCount)
	{
		// imageFix centers the icon vertically and uses the same gap on the left, so the icon sits
		// in a square margin.
		float imageFix = (rect.height() - image.getHeight())/2f;
		canvas.drawBitmap(image, rect.left + imageFix, rect.top + imageFix, paint);
		PanelDrawer.drawBorderedPanel(canvas, new RectF(rect.left + imageFix, rect.top + imageFix,
				rect.left + imageFix + image.getWidth(), rect.top + imageFix + image.getHeight()), Color.WHITE, 1);
		// mark1 is where the text begins, after the icon and its two margins. The rating bars
		// start 27% of the row width past that point (mark3) and the diplomacy column starts 51%
		// past it (mark2).
		float mark1 = rect.left + image.getWidth() + 2.0f*imageFix;
		float textLeft = 0.02f*rect.width() + mark1;
		float mark2 = rect.left + image.getWidth() + 2.0f*imageFix + 0.51f*rect.width();
		float mark3 = rect.left + image.getWidth() + 2.0f*imageFix + 0.27f*rect.width();
		if (frameID < 3) // If it's not the bottom row, draw the bottom separator
		{
			paint.setColor(Color.rgb(150, 150, 150));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1f);
			canvas.drawLine(textLeft, rect.bottom, rect.right - padding, rect.bottom, paint);
		}
		if (known)
		{
			PanelDrawer.drawText(canvas, resources.font, name, 
					new RectF(textLeft, rect.top + 0.1f*rect.height(), 
							textLeft + 0.25f*width, rect.top + 0.4f*rect.height()), (float)(width)/37f, 
							Color.rgb(225, 225, 225), 1);
			if (baseName != null) // If the player is familiar with the enemy main base
			{
				PanelDrawer.drawText(canvas, resources.font, baseName, 
						new RectF(textLeft, rect.top + 0.4f*rect.height(), 
								textLeft + 0.25f*width, rect.top + 0.6f*rect.height()), (float)(width)/39f, 
								Color.rgb(25, 125, 225), 1);
				if (baseLocation != null) // If the player knows the location of the main base
				{
					PanelDrawer.drawText(canvas, resources.font, baseLocation, 
							new RectF(textLeft, rect.top + 0.65f*rect.height(), 
									textLeft + 0.25f*width, rect.top + 0.85f*rect.height()), (float)(width)/55f, 
									Color.rgb(25, 225, 25), 1);	
				}
			}
			else
			{
				PanelDrawer.drawText(canvas, resources.font, "Main base unknown", 
						new RectF(textLeft, rect.top + 0.4f*rect.height(), 
								textLeft + 0.25f*width, rect.top + 0.6f*rect.height()), (float)(width)/47.5f,
						Color.rgb(175, 25, 225), 1);	
			}
			// Stacks three icon+bar pairs around the row's vertical center: attack one icon height
			// above the middle, science centered on it, and credits one icon height below.
			// barOffset trims each bar by 5% of the row height at the top and bottom so it sits
			// inside its icon's band.
			float barOffset = 0.05f*rect.height();
			canvas.drawBitmap(resources.contactAttackIcon, mark3, rect.top + rect.height()/2f - 
					resources.contactAttackIcon.getHeight()/2f - resources.contactAttackIcon.getHeight(), paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(225, 75, 25));
			// Bar length is 1% of the row width for each rating unit; on a 1000-pixel row a rating
			// of 30 gives a 300-pixel bar. The rating is not clamped here.
			canvas.drawRect(resources.contactAttackIcon.getWidth() + mark3 + imageFix,
					rect.top + rect.height()/2f - 
					resources.contactAttackIcon.getHeight()/2f - resources.contactAttackIcon.getHeight() + barOffset,
					(float)(resources.contactAttackIcon.getWidth() + mark3 + imageFix + 0.01f*rect.width()*redRating),
					rect.top + rect.height()/2f - 
					resources.contactAttackIcon.getHeight()/2f - barOffset, paint);
			canvas.drawBitmap(resources.contactScienceIcon, mark3, rect.top + rect.height()/2f - 
					resources.contactScienceIcon.getHeight()/2f, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(25, 175, 225));
			canvas.drawRect(resources.contactScienceIcon.getWidth() + mark3 + imageFix,
					rect.top + rect.height()/2f - 
					resources.contactScienceIcon.getHeight()/2f + barOffset, 
					(float)(resources.contactScienceIcon.getWidth() + mark3 + imageFix + 0.01f*rect.width()*blueRating),
					rect.top + rect.height()/2f + 
					resources.contactScienceIcon.getHeight()/2f - barOffset, paint);
			canvas.drawBitmap(resources.contactCreditsIcon, mark3, rect.top + rect.height()/2f +
					resources.contactCreditsIcon.getHeight()/2f, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(225, 225, 25));

			canvas.drawRect(resources.contactCreditsIcon.getWidth() + mark3 + imageFix,
					rect.top + rect.height()/2f + 
					resources.contactCreditsIcon.getHeight()/2f + barOffset,
					(float)(resources.contactCreditsIcon.getWidth() + mark3 + imageFix + 0.01f*rect.width()*yellowRating),
					rect.top + rect.height()/2f + 
					resources.contactCreditsIcon.getHeight()/2f + resources.contactCreditsIcon.getHeight() - barOffset, paint);
			// The diplomacy column uses three bands, each a quarter of the row height, centered on
			// the row: the labels are at mark2 and their values start 14% of the row width further
			// right.
			PanelDrawer.drawText(canvas, resources.font, "Diplomacy:",
					new RectF(mark2, rect.centerY() - rect.height()*0.25f*1.5f, mark2 + 0.25f*width,
							rect.centerY() - rect.height()*0.25f*0.5f), (float)(width)/45f,
							Color.rgb(225, 225, 225), 1);
			PanelDrawer.drawText(canvas, resources.font, "Status:",
					new RectF(mark2, rect.centerY() - rect.height()*0.25f*0.5f, mark2 + 0.25f*width,
							rect.centerY() + rect.height()*0.25f*0.5f), (float)(width)/45f,
							Color.rgb(225, 225, 225), 1);	
			PanelDrawer.drawText(canvas, resources.font, relationDescription, 
					new RectF(mark2 + 0.14f*rect.width(), rect.centerY() - rect.height()*0.25f*1.5f, 
							mark2 + 0.25f*width + 0.14f*rect.width(), 
							rect.centerY() - rect.height()*0.25f*0.5f), (float)(width)/50f, 
							relationColor, 1);
			PanelDrawer.drawText(canvas, resources.font, warStatus, 
					new RectF(mark2 + 0.14f*rect.width(), rect.centerY() - rect.height()*0.25f*0.5f, 
							mark2 + 0.25f*width + 0.14f*rect.width(), 
							rect.centerY() + rect.height()*0.25f*0.5f), (float)(width)/50f, 
							warColor, 1);
			// The third line shows "In favor:" when a favor text is given. Otherwise it shows
			// "Systems:" with systemCount; the pirate rows always pass null here.
			if (favorDescription != null) // Diplomatic factions show a favor description
			{
				PanelDrawer.drawText(canvas, resources.font, "In favor:",
						new RectF(mark2, rect.centerY() + rect.height()*0.25f*0.5f, mark2 + 0.25f*width, 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/45f,
								Color.rgb(225, 225, 225), 1);
				PanelDrawer.drawText(canvas, resources.font, favorDescription, 
						new RectF(mark2 + 0.14f*rect.width(), rect.centerY() + rect.height()*0.25f*0.5f, 
								mark2 + 0.25f*width + 0.14f*rect.width(), 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/50f, 
								Color.rgb(25, 225, 25), 1);
			}
			else
			{
				PanelDrawer.drawText(canvas, resources.font, "Systems:",
						new RectF(mark2, rect.centerY() + rect.height()*0.25f*0.5f, mark2 + 0.25f*width, 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/45f,
								Color.rgb(225, 225, 225), 1);
				PanelDrawer.drawText(canvas, resources.font, "" + systemCount, 
						new RectF(mark2 + 0.14f*rect.width(), rect.centerY() + rect.height()*0.25f*0.5f, 
								mark2 + 0.25f*width + 0.14f*rect.width(), 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/50f, 
								Color.rgb(25, 225, 25), 1);
			}
		}
		else
		{
			// favorDescription also decides the unknown label: null gives the pirate wording and
			// non-null gives the alien wording, drawn large across the whole row.
			if (favorDescription == null)
			{
				PanelDrawer.drawText(canvas, resources.font, "Unknown pirate faction", 
						new RectF(textLeft, rect.top, 
								rect.right, 
								rect.top + rect.height()), (float)(width)/20.0f, 
								Color.rgb(175, 25, 225), 1);
			}
			else
			{
				PanelDrawer.drawText(canvas, resources.font, "Unknown alien race", 
						new RectF(textLeft, rect.top, 
								rect.right, 
								rect.top + rect.height()), (float)(width)/20.0f, 
								Color.rgb(175, 25, 225), 1);
			}
		}
	}
	
	// Get appropriate faction icon based on faction ID & discovered status
	private Bitmap getIconBitmap(int id, boolean b)
	{
		// An undiscovered faction always gets the unknown icon, whatever its id. Known ids 8 to
		// 13, 21 to 30 and 888882 to 888884 map to their icons, and any other id yields null.
		return !b ? resources.alienUnknown : (8 == id ? resources.rebelsMain : (9 == id ? resources.rebelsFanatic : 
			(10 == id ? resources.rebelsOrderXan : (11 == id ? resources.rebelsFactium : (12 == id ? resources.alienTraders :
				(13 == id ? resources.alienGuardians : (21 == id ? resources.alienAndroid : 
					(22 == id ? resources.alienAndroidHeavy : (23 == id ? resources.alienBlinky :
						(24 == id ? resources.alienCrystalloids : (25 == id ? resources.alienEvilMechanic : 
							(26 == id ? resources.alienGray : (27 == id ? resources.alienLizards : 
								(28 == id ? resources.alienSlimy : (29 == id ? resources.alienEnergyBeing :
									(30 == id ? resources.alienEvilPredator : (888882 == id ? resources.pirateFaction1 :
										(888883 == id ? resources.pirateFaction2 : (888884 == id ? resources.pirateFaction3 : 
											null)))))))))))))))))));
	}
	
	// Rebuild the header panel with the given title
	private void setHeader(String str)
	{
		// Replaces the header panel instead of changing its title. It spans the full width and the
		// top 14% of the height, and its bottom edge fixes where listRect starts.
		header = new GradientPanel(resources, new RectF(0f, 0f, width, 0.14f*height),
    			GradientPanel.colorTeal, GradientPanel.colorDarkTeal, str, Color.rgb(225, 225, 225));
	}
	
	// Deselect category link buttons (only 1 category is selected at a time)
	private void deselectTabs()
	{
		humanRebelsTab.unhighlight();
		militaristicTab.unhighlight();
		adventurousTab.unhighlight();
		creativeTab.unhighlight();
		nonDiplomaticTab.unhighlight();
	}

	@Override
	public final void onShow()
	{
		// Clears any leftover message panel each time the screen is shown; a pending confirm
		// dialog is kept.
		messageDialog = null;
	}
	
	public final void handleTouch(float x, float y)
	{
		// Touches go to the confirm dialog first, then to the message panel, and reach the screen
		// controls only when neither is open.
		if (dialog != null)
		{
			dialog.handleTouch(x, y);
		}
		else if (messageDialog != null)
		{
			messageDialog.onTouch(x, y);
		}
		else
		{
			exitButton.handleTouch(x, y);
			humanRebelsTab.hitTest(x, y, false);
			militaristicTab.hitTest(x, y, false);
			adventurousTab.hitTest(x, y, false);
			creativeTab.hitTest(x, y, false);
			nonDiplomaticTab.hitTest(x, y, false);
			statusIndicator.handleTouch(x, y);
			int index = 0;
			// A pirate row button can only be tapped while that faction has an encounter, which is
			// the same rule drawScreen uses to draw it, so hidden buttons cannot be hit.
			if (selectedCategory == 888888) // If it's a pirate category
			{
				// Tracking buttons only for pirate factions with a known main base
				if (session.getFactions().getFaction(888882).hasEncounter())
				{
					firstRowButton.hitTest(x, y, false);
				}
		        if (session.getFactions().getFaction(888883).hasEncounter())
		        {
		        	secondRowButton.hitTest(x, y, false);
		        }
		        if (session.getFactions().getFaction(888884).hasEncounter())
		        {
		        	thirdRowButton.hitTest(x, y, false);
		        }
			}
			else
			{
				// index counts only the home bases of the selected group, skipping type 888885, so
				// it is the row number. A row's button accepts touches only if that faction is
				// contacted. Matches past the fourth have no button.
				for (int i = 0; i < session.getSystems().size(); i++)
				{
					if (session.getSystems().get(i).getPlanet() != null &&
							session.getSystems().get(i).getPlanet().getGroup() == selectedCategory && 
							session.getSystems().get(i).getPlanet().getType() != 888885) // If there is an existing enemy home base of the selected alien race
					{
						if (index == 0 && session.getSystems().get(i).getPlanet().isContacted()) // If the faction of the corresponding row is known
						{
							firstRowButton.hitTest(x, y, false);
						}
						else if (index == 1 && session.getSystems().get(i).getPlanet().isContacted())
						{
							secondRowButton.hitTest(x, y, false);
						}
						else if (index == 2 && session.getSystems().get(i).getPlanet().isContacted())
						{
							thirdRowButton.hitTest(x, y, false);
						}
						else if (index == 3 && session.getSystems().get(i).getPlanet().isContacted())
						{
							fourthRowButton.hitTest(x, y, false);
						}
						index++;
					}
				}
			}
		}
	}
	
	@Override
	public final void onSelect(int actionID)
	{
		// Each tab is told apart by its type and maps to a group. Tab 50 selects group 53, tab 53
		// selects 50, tabs 52 and 51 keep their own number, and tab 54 selects the pirate marker
		// 888888.
		if (actionID == humanRebelsTab.getType())
		{
			deselectTabs();
			humanRebelsTab.highlight();
			selectedCategory = 53;
	        setHeader("Human rebels");
		}
		else
		{
			if (actionID == militaristicTab.getType())
			{
				deselectTabs();
				militaristicTab.highlight();
				selectedCategory = 50;
		        setHeader("Militaristic aliens");
			}
			else if (actionID == creativeTab.getType())
			{
				deselectTabs();
				creativeTab.highlight();
				selectedCategory = 52;
		        setHeader("Creative aliens");
			}
			else if (actionID == adventurousTab.getType())
			{
				deselectTabs();
				adventurousTab.highlight();
				selectedCategory = 51;
		        setHeader("Adventurous aliens");
			}
			else if (actionID == nonDiplomaticTab.getType())
			{
				deselectTabs();
				nonDiplomaticTab.highlight();
				selectedCategory = 888888;
		        setHeader("Non-diplomatic factions");
			}
		}
	}
	
	@Override
	public final void onMove(int actionID, int senderID)
	{
		// Action 40 is the row buttons' type, and senderID is the pressed button's variant, that
		// is, its row number 0 to 3.
		int index = 0;
		if (actionID == 40)
		{
			if (selectedCategory == 888888) // If a pirate group has been selected
			{
				PirateFaction entity = null;
				// The variants are 0, 1 and 2, so at most one of these checks matches, even though
				// the third one is not chained with else.
				if (senderID == firstRowButton.getVariant())
				{
					entity = session.getFactions().getFaction(888882);
				}
				else if (senderID == secondRowButton.getVariant())
				{
					entity = session.getFactions().getFaction(888883);
				}
				if (senderID == thirdRowButton.getVariant())
				{
					entity = session.getFactions().getFaction(888884);
				}
				// The target is stored and the dialog opens only when the pirate base encounter
				// exists. Otherwise the press does nothing.
				if (entity != null && entity.hasEncounter())
				{
					if (entity.getEncounter() != null)
					{
						trackedX = entity.getEncounter().getX();
						trackedY = entity.getEncounter().getY();
						trackedName = entity.getFactionName() + " main base";
						dialog = new ConfirmDialog(resources,
						                renderContext,
						                this, height, width, -1, 
						                "Set tracking to: "
						                + entity.getFactionName() + " main base?", -1);
					}
				}
			}
			else
			{
		        // Walks the systems with the same filter as drawScreen until the index-th match.
		        // If its system is visible and contacted, it stores that target and opens a
		        // confirmation. If it is fogged, it shows a message instead. break stops at the
		        // first case that applies.
		        for (int i = 0; i < session.getSystems().size(); i++)
		        {
		        	if (session.getSystems().get(i).getPlanet() != null &&
		        			session.getSystems().get(i).getPlanet().getGroup() == selectedCategory && 
		        			session.getSystems().get(i).getPlanet().getType() != 888885)
		        	{
			        	if (index == senderID && 
			        			!session.getSystems().get(i).isFogged() && 
			        			session.getSystems().get(i).getPlanet().isContacted())
			        	{
			        		trackedX = session.getSystems().get(i).getPlanet().getX();
			        		trackedY = session.getSystems().get(i).getPlanet().getY();
			        		trackedName = session.getSystems().get(i).getPlanet().getHomeSystem();
			        		dialog = new ConfirmDialog(resources,
			        		                renderContext,
			        				        this, height, width, -1, 
			        				        "Set tracking to the system: " + session.getSystems().get(i).getPlanet().getHomeSystem() + "?", -1);
			        		break;
			        	}	
			        	else if (index == senderID && 
			        			session.getSystems().get(i).isFogged())
			        	{
			        		messageDialog = new InfoPanel(resources,
			        		                 renderContext, this, height, width,
			        				        "Faction can not be targeted for tracking. Faction homeworld is hidden.",
			        				        "Hidden faction", 0);
			        		break;
			        	}
			        	index++;
		        	}
		        }
			}
		}
	}

	@Override
	public final void onConfirm(int actionID, boolean b, int senderID) 
	{
		// b is the confirmation result: only acceptance passes the stored target to the tracker.
		// The dialog is cleared in both cases, which gives touches and updates back to the screen.
		if (b)
		{
			session.getTracker().track(trackedX, trackedY, trackedName, false);
		}
		dialog = null;
	}
	
	public final void drawScreen(Canvas canvas)
	{
		// Draws the fixed panels and controls first, then the rows, and the dialogs last so they
		// appear on top.
		PanelDrawer.clearScreen(canvas);
		header.draw(canvas);
		bottomPanel.draw(canvas);
		exitButton.draw(canvas);
		statusIndicator.draw(canvas);
		humanRebelsTab.draw(canvas);
		militaristicTab.draw(canvas);
		adventurousTab.draw(canvas);
		creativeTab.draw(canvas);
		nonDiplomaticTab.draw(canvas);
		int category = selectedCategory;
		int index = 0;
		// Pirate rows take their position from their place in the faction list (row i), while the
		// three buttons are fixed to ids 888882 to 888884.
		if (selectedCategory == 888888)
		{
			PirateFaction faction = null;
			if (session.getFactions().getFaction(888882).hasEncounter())
			{
				firstRowButton.draw(canvas);
			}
	        if (session.getFactions().getFaction(888883).hasEncounter())
	        {
	        	secondRowButton.draw(canvas);
	        }
	        if (session.getFactions().getFaction(888884).hasEncounter())
	        {
	        	thirdRowButton.draw(canvas);
	        }
			for (int i = 0; i < session.getFactions().getFactions().size(); i++)
			{
				faction = (PirateFaction) session.getFactions().getFactions().get(i);
				RectF rect = new RectF(listRect.left, listRect.top + rowHeight*i, listRect.right,
						listRect.top + rowHeight*(i + 1));
				// A pirate counts as discovered once it has attacked (last attack day above 0) or
				// once its base encounter exists. Only then does it get its icon and full details.
				boolean discovered = faction.getLastAttackDay() > 0 || faction.hasEncounter();
				Bitmap icon = getIconBitmap(faction.getFactionId(), discovered);
				String name = faction.getFactionName();
				String baseName = null;
				String baseLocation = null;
			    // The location is shown only when the encounter object exists, in the form
			    // "[x,y]", for example "[12,7]".
			    if (faction.hasEncounter() && faction.getEncounter() != null)
			    {
			        baseName = faction.getBaseName();
			        baseLocation = 
				    		"[" + faction.getEncounter().getX() + "," + faction.getEncounter().getY() + "]";
			    }
			    else if (faction.isDisbanded())
			    {
			    	// An empty, non-null name skips the "Main base unknown" text in drawRow and
			    	// draws a blank line instead. That text therefore appears only for pirates
			    	// whose base has not been destroyed.
			    	baseName = "";
			    }
				// For pirates the three bars show threat level, attack modifier and defense
				// multiplier. Relation is always "impossible" in red, and the system count comes
				// from the star map status for the faction id.
				double redRating = faction.getThreatLevel();
				double blueRating = faction.getAttackModifier();
				double yellowRating = faction.getDefenseMultiplier();
				int systemCount = session.getStarMap().getStatusOf(faction.getFactionId());
				drawRow(rect, canvas, i, icon, discovered, name, baseName, baseLocation,
						redRating, blueRating, yellowRating, Color.rgb(225, 25, 25), "impossible", faction.getStandingText(),
						faction.getStandingColor(), null, systemCount);
			}
		}
		else
		{
			Faction faction = null;
			for (int i = 0; i < session.getSystems().size(); i++)
			{
				if (session.getSystems().get(i).getPlanet() != null &&
						session.getSystems().get(i).getPlanet().getGroup() == category &&
						session.getSystems().get(i).getPlanet().getType() != 888885)
				{
					faction = session.getSystems().get(i).getPlanet();
					RectF rect = new RectF(listRect.left, listRect.top + rowHeight*index,
							listRect.right, listRect.top + rowHeight*(index + 1));
					Bitmap image = getIconBitmap(faction.getType(), faction.isContacted());
					boolean b = faction.isContacted();
					String name = faction.getName();
					String s1 = faction.getHomeSystem();
					// Coordinates stay hidden as "[???,???]" unless the faction's game state is
					// not fogged.
					String s2 = "[???,???]";
					if (!faction.getGameState().isFogged())
					{
						s2 = "[" + faction.getX() + "," + faction.getY() + "]";	
					}
					// The power rating is passed as the color of the relation text. The resource
					// label goes in as favorDescription, so these rows use the "In favor" line,
					// and systemCount is -1.
					int relationColor = faction.getPowerRating();
					drawRow(rect, canvas, index, image, b, name, s1, s2, 
							faction.getLevelExact(), faction.getTierExact(), faction.getDefense(), relationColor,
							faction.getThreatLabel(), faction.getStatusName(), faction.getColor(),
							faction.getResourceLabel(), -1);
					// A row's button is drawn only once that faction is contacted, using the same
					// index and condition that handleTouch and update check.
					if (index == 0 && 
							session.getSystems().get(i).getPlanet().isContacted())
					{
						this.firstRowButton.draw(canvas);
					}
					else if (index == 1 &&
							session.getSystems().get(i).getPlanet().isContacted())
					{
						secondRowButton.draw(canvas);
					}
					else if (index == 2 &&
							session.getSystems().get(i).getPlanet().isContacted())
					{
						thirdRowButton.draw(canvas);
					}
					else if (index == 3 &&
							session.getSystems().get(i).getPlanet().isContacted())
					{
						fourthRowButton.draw(canvas);
					}	
					index++;
				}
			}
		}
		if (this.dialog != null)
		{
			dialog.draw(canvas);
		}
		else if (messageDialog != null)
		{
			messageDialog.draw(canvas);
		}
	}
	
	@Override
	public final void onButtonPressed(String str)
	{
		// The string matches the label given to exitButton in the constructor.
		if (str.equals("Exit"))
		{
			session.closeScreen();
		}
	}
	
	public final void update()
	{
		// The same modal priority as handleTouch applies: an open dialog or message panel gets the
		// frame's call, and the row buttons, tabs, Exit and status indicator are not polled.
		if (dialog != null)
		{
			dialog.update();
		}
		else if (messageDialog != null)
		{
			messageDialog.release();
		}
		else
		{
			// The row buttons are polled here under the same conditions they are drawn and
			// hit-tested. handleTouch only runs hitTest on them, and this per-frame fireIfReady
			// pass is the other half of that.
			int index = 0;
			if (selectedCategory == 888888) // If a pirate group has been selected
			{
				if (session.getFactions().getFaction(888882).hasEncounter())
				{
					firstRowButton.fireIfReady();
				}
		        if (session.getFactions().getFaction(888883).hasEncounter())
		        {
		        	secondRowButton.fireIfReady();
		        }
		        if (session.getFactions().getFaction(888884).hasEncounter())
		        {
		        	thirdRowButton.fireIfReady();
		        }
			}
			else
			{
		        for (int i = 0; i < session.getSystems().size(); i++)
		        {
		        	if (session.getSystems().get(i).getPlanet() != null &&
		        			session.getSystems().get(i).getPlanet().getGroup() == selectedCategory && 
		        			session.getSystems().get(i).getPlanet().getType() != 888885)
		        	{
			        	if (index == 0 &&
			        			session.getSystems().get(i).getPlanet().isContacted())
			        	{
			        		firstRowButton.fireIfReady();
			        	}
			        	else if (index == 1 &&
			        			session.getSystems().get(i).getPlanet().isContacted())
			        	{
			        		secondRowButton.fireIfReady();
			        	}
			        	else if (index == 2 &&
			        			session.getSystems().get(i).getPlanet().isContacted())
			        	{
			        		thirdRowButton.fireIfReady();
			        	}
			        	else if (index == 3 &&
			        			session.getSystems().get(i).getPlanet().isContacted())
			        	{
			        		fourthRowButton.fireIfReady();
			        	}
			        	index++;
		        	}
		        }
			}
	        // The tabs are polled on every frame while no dialog is open, whatever the selected
	        // category.
	        humanRebelsTab.fireIfReady();
	        militaristicTab.fireIfReady();
	        adventurousTab.fireIfReady();
	        creativeTab.fireIfReady();
	        nonDiplomaticTab.fireIfReady();
	        // Exit and the status indicator advance once per frame, after the tabs.
	        exitButton.update();
	        statusIndicator.tick();
		}
	}
}
