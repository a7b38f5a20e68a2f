package classical.gaming.EscapeToUnknown.screens2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.assets.GameResources;
import classical.gaming.EscapeToUnknown.control.IconButton;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.TextButton;
import classical.gaming.EscapeToUnknown.core.GameContext;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.game.GameSession;
import classical.gaming.EscapeToUnknown.loot.PirateFaction;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GrowthPanel;
import classical.gaming.EscapeToUnknown.ui.MessageDialog;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Lists the factions of one category per tab. Each row whose faction (or pirate main base) is
 * known gets a button that offers tracking. The confirm dialog and the message dialog are modal:
 * while either is open, only it gets touches and updates, and it is drawn on top.
 */
public final class FactionScreen extends ScreenListener
{
	private GameResources resources;
	private GrowthPanel bottomPanel;
	private RectF listRect;
	private float rowHeight;
	private float padding;
	private int height;
	private int width;
	private GrowthPanel header;
	private TextButton exitButton;
	private IconButton humanRebelsTab;
	private IconButton militaristicTab;
	private IconButton creativeTab;
	private IconButton adventurousTab;
	private IconButton nonDiplomaticTab;
	private int selectedCategory;
	private Paint paint;
	private GameSession session;
	private IconButton firstRowButton;
    private IconButton secondRowButton;
    private IconButton thirdRowButton;
    private IconButton fourthRowButton;
    private NavButton statusIndicator;
    private ConfirmDialog dialog;
    private int trackedX = 0;
    private int trackedY = 0;
    private String trackedName = null;
    private GameContext renderContext;
    private MessageDialog messageDialog;

	public FactionScreen(GameResources resources, GameContext context, GameSession g, int h, int w)
	{
		this.session = g;
		this.resources = resources;
		this.renderContext = context;
		this.width = w;
		height = h;
		exitButton = new TextButton(this, this.resources, this.renderContext, (int)(w*0.995f - PanelDrawer.buttonWidth()),
				(int)(h*0.99f - PanelDrawer.buttonHeight()), "Exit");
        this.resources.loadImage(50);
        this.resources.loadImage(53);
        this.resources.loadImage(52);
        this.resources.loadImage(51);
        this.resources.loadImage(54);
        // UIScale is 1% of the screen height, used as the margin from the left and bottom edges.
        // Tabs are one tabImage wide, with left edges at 0, 1.1, 2.2, 3.3 and 4.4 widths, leaving
        // a 0.1-width gap. With a 100 px tab image and a height of 720, the second tab spans x
        // 117.2 to 217.2.
        float UIScale = 0.01f*height;
        humanRebelsTab = new IconButton(this.resources, this.renderContext, this,
                new RectF(this.resources.tabImage.getWidth()*0.0f + UIScale,
                        height - UIScale - this.resources.tabImage.getHeight(),
                        this.resources.tabImage.getWidth()*1.0f + UIScale, height - UIScale), 50);
        militaristicTab = new IconButton(this.resources, this.renderContext, this,
                new RectF(this.resources.tabImage.getWidth()*1.1f + UIScale,
                        height - UIScale - this.resources.tabImage.getHeight(),
                        this.resources.tabImage.getWidth()*2.1f + UIScale, height - UIScale), 53);
        creativeTab = new IconButton(this.resources, this.renderContext, this,
                new RectF(this.resources.tabImage.getWidth()*2.2f + UIScale,
                        height - UIScale - this.resources.tabImage.getHeight(),
                        this.resources.tabImage.getWidth()*3.2f + UIScale, height - UIScale), 52);
        adventurousTab = new IconButton(this.resources, this.renderContext, this,
                new RectF(this.resources.tabImage.getWidth()*3.3f + UIScale,
                        height - UIScale - this.resources.tabImage.getHeight(),
                        this.resources.tabImage.getWidth()*4.3f + UIScale, height - UIScale), 51);
        nonDiplomaticTab = new IconButton(this.resources, this.renderContext, this,
                new RectF(this.resources.tabImage.getWidth()*4.4f + UIScale,
                        height - UIScale - this.resources.tabImage.getHeight(),
                        this.resources.tabImage.getWidth()*5.4f + UIScale, height - UIScale), 54);
        humanRebelsTab.select();
        // Must equal the value onSelect assigns for the human rebels tab (53), not that tab's
        // image id (50). No tab's image id equals its category value.
        selectedCategory = 53;
        // The header has to exist before listRect is built below, because listRect reads the
        // header's bottom edge.
        setHeader("Human rebels");
        this.paint = new Paint();
        paint.setTypeface(this.resources.typeface);
        paint.setAntiAlias(true);
        this.resources.loadImages(true, true, false, true);
        this.resources.loadImage(40);
        bottomPanel = new GrowthPanel(this.resources, new Rect(0, (int)(height*0.86),
        			width, height), GrowthPanel.colorGray, GrowthPanel.colorDarkGray,
        			null, -1);
        // The list fills the space between the header (top 14% of the height) and the bottom panel
        // (from 86%), split into four equal rows. At height 1000 it runs from 140 to 860, with
        // rows of 180.
        listRect = new RectF(0f, header.getBottom(), width, bottomPanel.getTop());
        rowHeight = listRect.height()/4.0f;
        // Centers the track button vertically in its row, and the same gap is kept from the right
        // edge. A 100 px tall track image in a 180 px row gives a padding of 40.
        padding = (rowHeight - this.resources.trackImage.getHeight())/2f;
        // The 40 matches the actionID that onMove checks. The last argument is the row index that
        // onMove receives as senderID.
        firstRowButton = new IconButton(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.trackImage.getWidth(),
                        listRect.top + padding + rowHeight*0.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*0.0f +
                        this.resources.trackImage.getHeight()), 40, 0);
        secondRowButton = new IconButton(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.trackImage.getWidth(),
                        listRect.top + padding + rowHeight*1.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*1.0f +
                        this.resources.trackImage.getHeight()), 40, 1);
        thirdRowButton = new IconButton(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.trackImage.getWidth(),
                        listRect.top + padding + rowHeight*2.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*2.0f +
                        this.resources.trackImage.getHeight()), 40, 2);
        fourthRowButton = new IconButton(this.resources, this.renderContext, this,
                new RectF(listRect.right - padding - this.resources.trackImage.getWidth(),
                        listRect.top + padding + rowHeight*3.0f,
                        listRect.right - padding, listRect.top + padding + rowHeight*3.0f +
                        this.resources.trackImage.getHeight()), 40, 3);
        statusIndicator = new NavButton(this.resources, this.renderContext, this.session,
                width, height, 7, 1);
        this.session.getProgress().markScreenSeen(7);
	}
	
	// Draw a row: faction icon, name and main base, three rating bars and diplomacy details, if known
	private void drawRow(RectF rect, Canvas canvas, int frameID, 
		Bitmap image, boolean known, String name, String baseName, String baseLocation, double redRating, double blueRating, double yellowRating, 
			int relationColor, String relationDescription, String warStatus, int warColor, String favorDescription, int systemCount)
	{
		// The gap that centers the icon vertically also serves as its left margin, so the icon
		// sits the same distance from the row's top, bottom and left.
		float imageFix = (rect.height() - image.getHeight())/2f;
		canvas.drawBitmap(image, rect.left + imageFix, rect.top + imageFix, paint);
		PanelDrawer.drawFrame(canvas, new RectF(rect.left + imageFix, rect.top + imageFix,
				rect.left + imageFix + image.getWidth(), rect.top + imageFix + image.getHeight()), Color.WHITE, 1);
		// Columns are measured from just past the icon. Text starts 2% of the row width further
		// right, the rating bars at 27% and the diplomacy labels at 51%.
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
			PanelDrawer.drawText(canvas, resources.typeface, name, 
					new RectF(textLeft, rect.top + 0.1f*rect.height(), 
							textLeft + 0.25f*width, rect.top + 0.4f*rect.height()), (float)(width)/37f, 
							Color.rgb(225, 225, 225), 1);
			if (baseName != null) // If the player is familiar with the enemy main base
			{
				PanelDrawer.drawText(canvas, resources.typeface, baseName, 
						new RectF(textLeft, rect.top + 0.4f*rect.height(), 
								textLeft + 0.25f*width, rect.top + 0.6f*rect.height()), (float)(width)/39f, 
								Color.rgb(25, 125, 225), 1);
				if (baseLocation != null) // If the player knows the location of the main base
				{
					PanelDrawer.drawText(canvas, resources.typeface, baseLocation, 
							new RectF(textLeft, rect.top + 0.65f*rect.height(), 
									textLeft + 0.25f*width, rect.top + 0.85f*rect.height()), (float)(width)/55f, 
									Color.rgb(25, 225, 25), 1);	
				}
			}
			else
			{
				PanelDrawer.drawText(canvas, resources.typeface, "Main base unknown", 
						new RectF(textLeft, rect.top + 0.4f*rect.height(), 
								textLeft + 0.25f*width, rect.top + 0.6f*rect.height()), (float)(width)/47.5f,
						Color.rgb(175, 25, 225), 1);	
			}
			// Bar length is 1% of the row width per rating point, so a rating of 100 spans a full
			// row width. In a 1000 px row, a rating of 40 gives 400 px. The three bars stack
			// above, on and below the row's vertical center, each inset by barOffset (5% of the
			// row height) at top and bottom.
			float barOffset = 0.05f*rect.height();
			canvas.drawBitmap(resources.redBarIcon, mark3, rect.top + rect.height()/2f - 
					resources.redBarIcon.getHeight()/2f - resources.redBarIcon.getHeight(), paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(225, 75, 25));
			canvas.drawRect(resources.redBarIcon.getWidth() + mark3 + imageFix,
					rect.top + rect.height()/2f - 
					resources.redBarIcon.getHeight()/2f - resources.redBarIcon.getHeight() + barOffset,
					(float)(resources.redBarIcon.getWidth() + mark3 + imageFix + 0.01f*rect.width()*redRating),
					rect.top + rect.height()/2f - 
					resources.redBarIcon.getHeight()/2f - barOffset, paint);
			canvas.drawBitmap(resources.blueBarIcon, mark3, rect.top + rect.height()/2f - 
					resources.blueBarIcon.getHeight()/2f, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(25, 175, 225));
			canvas.drawRect(resources.blueBarIcon.getWidth() + mark3 + imageFix,
					rect.top + rect.height()/2f - 
					resources.blueBarIcon.getHeight()/2f + barOffset, 
					(float)(resources.blueBarIcon.getWidth() + mark3 + imageFix + 0.01f*rect.width()*blueRating),
					rect.top + rect.height()/2f + 
					resources.blueBarIcon.getHeight()/2f - barOffset, paint);
			canvas.drawBitmap(resources.yellowBarIcon, mark3, rect.top + rect.height()/2f +
					resources.yellowBarIcon.getHeight()/2f, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(225, 225, 25));

			canvas.drawRect(resources.yellowBarIcon.getWidth() + mark3 + imageFix,
					rect.top + rect.height()/2f + 
					resources.yellowBarIcon.getHeight()/2f + barOffset,
					(float)(resources.yellowBarIcon.getWidth() + mark3 + imageFix + 0.01f*rect.width()*yellowRating),
					rect.top + rect.height()/2f + 
					resources.yellowBarIcon.getHeight()/2f + resources.yellowBarIcon.getHeight() - barOffset, paint);
			// The three label lines are each a quarter of the row height, centered on the row at
			// -1.5 to -0.5, -0.5 to 0.5 and 0.5 to 1.5 quarters. Values sit 14% of the row width
			// to the right of their labels.
			PanelDrawer.drawText(canvas, resources.typeface, "Diplomacy:",
					new RectF(mark2, rect.centerY() - rect.height()*0.25f*1.5f, mark2 + 0.25f*width,
							rect.centerY() - rect.height()*0.25f*0.5f), (float)(width)/45f,
							Color.rgb(225, 225, 225), 1);
			PanelDrawer.drawText(canvas, resources.typeface, "Status:",
					new RectF(mark2, rect.centerY() - rect.height()*0.25f*0.5f, mark2 + 0.25f*width,
							rect.centerY() + rect.height()*0.25f*0.5f), (float)(width)/45f,
							Color.rgb(225, 225, 225), 1);	
			PanelDrawer.drawText(canvas, resources.typeface, relationDescription, 
					new RectF(mark2 + 0.14f*rect.width(), rect.centerY() - rect.height()*0.25f*1.5f, 
							mark2 + 0.25f*width + 0.14f*rect.width(), 
							rect.centerY() - rect.height()*0.25f*0.5f), (float)(width)/50f, 
							relationColor, 1);
			PanelDrawer.drawText(canvas, resources.typeface, warStatus, 
					new RectF(mark2 + 0.14f*rect.width(), rect.centerY() - rect.height()*0.25f*0.5f, 
							mark2 + 0.25f*width + 0.14f*rect.width(), 
							rect.centerY() + rect.height()*0.25f*0.5f), (float)(width)/50f, 
							warColor, 1);
			if (favorDescription != null) // Diplomatic factions show a favor description
			{
				PanelDrawer.drawText(canvas, resources.typeface, "In favor:",
						new RectF(mark2, rect.centerY() + rect.height()*0.25f*0.5f, mark2 + 0.25f*width, 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/45f,
								Color.rgb(225, 225, 225), 1);
				PanelDrawer.drawText(canvas, resources.typeface, favorDescription, 
						new RectF(mark2 + 0.14f*rect.width(), rect.centerY() + rect.height()*0.25f*0.5f, 
								mark2 + 0.25f*width + 0.14f*rect.width(), 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/50f, 
								Color.rgb(25, 225, 25), 1);
			}
			else
			{
				PanelDrawer.drawText(canvas, resources.typeface, "Systems:",
						new RectF(mark2, rect.centerY() + rect.height()*0.25f*0.5f, mark2 + 0.25f*width, 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/45f,
								Color.rgb(225, 225, 225), 1);
				PanelDrawer.drawText(canvas, resources.typeface, "" + systemCount, 
						new RectF(mark2 + 0.14f*rect.width(), rect.centerY() + rect.height()*0.25f*0.5f, 
								mark2 + 0.25f*width + 0.14f*rect.width(), 
								rect.centerY() + rect.height()*0.25f*1.5f), (float)(width)/50f, 
								Color.rgb(25, 225, 25), 1);
			}
		}
		else
		{
			// Here, as in the known-row branch, a null favor description marks the row as a
			// pirate. drawScreen passes null for every pirate row, and any other faction returning
			// null would be labelled the same way.
			if (favorDescription == null)
			{
				PanelDrawer.drawText(canvas, resources.typeface, "Unknown pirate faction", 
						new RectF(textLeft, rect.top, 
								rect.right, 
								rect.top + rect.height()), (float)(width)/20.0f, 
								Color.rgb(175, 25, 225), 1);
			}
			else
			{
				PanelDrawer.drawText(canvas, resources.typeface, "Unknown alien race", 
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
		// Undiscovered factions always get the unknown icon, whatever the id. A discovered id not
		// listed here yields null, and drawRow then fails when it reads the bitmap's height.
		return !b ? resources.unknownFactionIcon : (8 == id ? resources.factionIcon8 : (9 == id ? resources.factionIcon9 : 
			(10 == id ? resources.factionIcon10 : (11 == id ? resources.factionIcon11 : (12 == id ? resources.factionIcon12 :
				(13 == id ? resources.factionIcon13 : (21 == id ? resources.factionIcon21 : 
					(22 == id ? resources.factionIcon22 : (23 == id ? resources.factionIcon23 :
						(24 == id ? resources.factionIcon24 : (25 == id ? resources.factionIcon25 : 
							(26 == id ? resources.factionIcon26 : (27 == id ? resources.factionIcon27 : 
								(28 == id ? resources.factionIcon28 : (29 == id ? resources.factionIcon29 :
									(30 == id ? resources.factionIcon30 : (888882 == id ? resources.pirateIcon1 :
										(888883 == id ? resources.pirateIcon2 : (888884 == id ? resources.pirateIcon3 : 
											null)))))))))))))))))));
	}
	
	// Rebuild the header panel with the given title
	private void setHeader(String str)
	{
		// Builds a new panel on every tab change. listRect was built from the first header, so it
		// stays aligned only while the header keeps 14% of the screen height.
		header = new GrowthPanel(resources, new RectF(0f, 0f, width, 0.14f*height),
    			GrowthPanel.colorTeal, GrowthPanel.colorDarkTeal, str, Color.rgb(225, 225, 225));
	}
	
	// Deselect category link buttons (only 1 category is selected at a time)
	private void deselectTabs()
	{
		humanRebelsTab.deselect();
		militaristicTab.deselect();
		adventurousTab.deselect();
		creativeTab.deselect();
		nonDiplomaticTab.deselect();
	}

	@Override
	public final void onMessageClosed()
	{
		// Clearing it returns touches and updates to the screen controls.
		messageDialog = null;
	}
	
	public final void handleTouch(float x, float y)
	{
		// Dialogs take touches in the same priority that drawScreen and update use: the confirm
		// dialog first, then the message dialog. Screen controls are touched only when neither is
		// open.
		if (dialog != null)
		{
			dialog.onTouch(x, y);
		}
		else if (messageDialog != null)
		{
			messageDialog.onTouch(x, y);
		}
		else
		{
			exitButton.onTouch(x, y);
			humanRebelsTab.onTouch(x, y, false);
			militaristicTab.onTouch(x, y, false);
			adventurousTab.onTouch(x, y, false);
			creativeTab.onTouch(x, y, false);
			nonDiplomaticTab.onTouch(x, y, false);
			statusIndicator.onTouch(x, y);
			int index = 0;
			// Row buttons take touches only in rows where they are drawn, so a button that isn't
			// shown can't be triggered.
			if (selectedCategory == 888888) // If it's a pirate category
			{
				// Tracking buttons only for pirate factions with a known main base
				if (session.getPirateFactions().getByType(888882).isBaseKnown())
				{
					firstRowButton.onTouch(x, y, false);
				}
		        if (session.getPirateFactions().getByType(888883).isBaseKnown())
		        {
		        	secondRowButton.onTouch(x, y, false);
		        }
		        if (session.getPirateFactions().getByType(888884).isBaseKnown())
		        {
		        	thirdRowButton.onTouch(x, y, false);
		        }
			}
			else
			{
				// Rows are the systems whose faction has the selected category and a type other
				// than 888885, counted in system-list order. onMove, drawScreen and update repeat
				// the same filter and order. They must stay identical, or a button's row index
				// points at a different faction. Only the first four matching factions have a row
				// button.
				for (int i = 0; i < session.getSystems().size(); i++)
				{
					if (session.getSystems().get(i).getFaction() != null &&
							session.getSystems().get(i).getFaction().getCategory() == selectedCategory && 
							session.getSystems().get(i).getFaction().getType() != 888885) // If there is an existing enemy home base of the selected alien race
					{
						if (index == 0 && session.getSystems().get(i).getFaction().isKnown()) // If the faction of the corresponding row is known
						{
							firstRowButton.onTouch(x, y, false);
						}
						else if (index == 1 && session.getSystems().get(i).getFaction().isKnown())
						{
							secondRowButton.onTouch(x, y, false);
						}
						else if (index == 2 && session.getSystems().get(i).getFaction().isKnown())
						{
							thirdRowButton.onTouch(x, y, false);
						}
						else if (index == 3 && session.getSystems().get(i).getFaction().isKnown())
						{
							fourthRowButton.onTouch(x, y, false);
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
		if (actionID == humanRebelsTab.getActionId())
		{
			deselectTabs();
			humanRebelsTab.select();
			selectedCategory = 53;
	        setHeader("Human rebels");
		}
		else
		{
			if (actionID == militaristicTab.getActionId())
			{
				deselectTabs();
				militaristicTab.select();
				selectedCategory = 50;
		        setHeader("Militaristic aliens");
			}
			else if (actionID == creativeTab.getActionId())
			{
				deselectTabs();
				creativeTab.select();
				selectedCategory = 52;
		        setHeader("Creative aliens");
			}
			else if (actionID == adventurousTab.getActionId())
			{
				deselectTabs();
				adventurousTab.select();
				selectedCategory = 51;
		        setHeader("Adventurous aliens");
			}
			else if (actionID == nonDiplomaticTab.getActionId())
			{
				deselectTabs();
				nonDiplomaticTab.select();
				selectedCategory = 888888;
		        setHeader("Non-diplomatic factions");
			}
		}
	}
	
	@Override
	public final void onMove(int actionID, int senderID)
	{
		int index = 0;
		if (actionID == 40)
		{
			if (selectedCategory == 888888) // If a pirate group has been selected
			{
				PirateFaction entity = null;
				if (senderID == firstRowButton.getIndex())
				{
					entity = session.getPirateFactions().getByType(888882);
				}
				else if (senderID == secondRowButton.getIndex())
				{
					entity = session.getPirateFactions().getByType(888883);
				}
				if (senderID == thirdRowButton.getIndex())
				{
					entity = session.getPirateFactions().getByType(888884);
				}
				if (entity != null && entity.isBaseKnown())
				{
					if (entity.getMainBase() != null)
					{
						// The target is stored before the dialog opens because onConfirm only
						// learns yes or no and reads these fields.
						trackedX = entity.getMainBase().getX();
						trackedY = entity.getMainBase().getY();
						trackedName = entity.getName() + " main base";
						dialog = new ConfirmDialog(resources,
						                renderContext,
						                this, height, width, -1, 
						                "Set tracking to: "
						                + entity.getName() + " main base?", -1);
					}
				}
			}
			else
			{
		        for (int i = 0; i < session.getSystems().size(); i++)
		        {
		        	if (session.getSystems().get(i).getFaction() != null &&
		        			session.getSystems().get(i).getFaction().getCategory() == selectedCategory && 
		        			session.getSystems().get(i).getFaction().getType() != 888885)
		        	{
			        	// A matching row opens the confirm dialog only if its home system is
			        	// visible and the faction is known. A hidden home system shows a message
			        	// instead, whether or not the faction is known. An unknown faction in a
			        	// visible system does nothing.
			        	if (index == senderID && 
			        			!session.getSystems().get(i).isHidden() && 
			        			session.getSystems().get(i).getFaction().isKnown())
			        	{
			        		trackedX = session.getSystems().get(i).getFaction().getX();
			        		trackedY = session.getSystems().get(i).getFaction().getY();
			        		trackedName = session.getSystems().get(i).getFaction().getSystemName();
			        		dialog = new ConfirmDialog(resources,
			        		                renderContext,
			        				        this, height, width, -1, 
			        				        "Set tracking to the system: " + session.getSystems().get(i).getFaction().getSystemName() + "?", -1);
			        		break;
			        	}	
			        	else if (index == senderID && 
			        			session.getSystems().get(i).isHidden())
			        	{
			        		messageDialog = new MessageDialog(resources,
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
		// The dialog is closed on either answer. Tracking uses the last target stored in onMove.
		if (b)
		{
			session.getTracker().setTarget(trackedX, trackedY, trackedName, false);
		}
		dialog = null;
	}
	
	public final void drawScreen(Canvas canvas)
	{
		PanelDrawer.drawBackground(canvas);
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
		if (selectedCategory == 888888)
		{
			PirateFaction faction = null;
			if (session.getPirateFactions().getByType(888882).isBaseKnown())
			{
				firstRowButton.draw(canvas);
			}
	        if (session.getPirateFactions().getByType(888883).isBaseKnown())
	        {
	        	secondRowButton.draw(canvas);
	        }
	        if (session.getPirateFactions().getByType(888884).isBaseKnown())
	        {
	        	thirdRowButton.draw(canvas);
	        }
			// Rows follow getAll() order, while the three buttons are tied to types 888882, 888883
			// and 888884 in rows 0 to 2. The button-to-row pairing holds only if getAll() lists
			// those types in that order.
			for (int i = 0; i < session.getPirateFactions().getAll().size(); i++)
			{
				faction = session.getPirateFactions().getAll().get(i);
				RectF rect = new RectF(listRect.left, listRect.top + rowHeight*i, listRect.right,
						listRect.top + rowHeight*(i + 1));
				boolean discovered = faction.isDiscovered();
				Bitmap icon = getIconBitmap(faction.getType(), discovered);
				String name = faction.getName();
				String baseName = null;
				String baseLocation = null;
			    if (faction.isBaseKnown() && faction.getMainBase() != null)
			    {
			        baseName = faction.getBaseName();
			        baseLocation = 
				    		"[" + faction.getMainBase().getX() + "," + faction.getMainBase().getY() + "]";
			    }
			    else if (faction.isEncountered())
			    {
			    	// An empty, non-null name skips the "Main base unknown" text in drawRow and
			    	// draws a blank line instead. That text therefore appears only for pirates
			    	// never encountered.
			    	baseName = "";
			    }
				double redRating = faction.getRedRating();
				double blueRating = faction.getBlueRating();
				double yellowRating = faction.getYellowRating();
				int systemCount = session.getGalaxy().countSystems(faction.getType());
				// Pirates always get the red "impossible" diplomacy text and a null favor
				// description, which makes drawRow show the system count instead.
				drawRow(rect, canvas, i, icon, discovered, name, baseName, baseLocation,
						redRating, blueRating, yellowRating, Color.rgb(225, 25, 25), "impossible", faction.getStatusDescription(),
						faction.getStatusColor(), null, systemCount);
			}
		}
		else
		{
			Faction faction = null;
			for (int i = 0; i < session.getSystems().size(); i++)
			{
				if (session.getSystems().get(i).getFaction() != null &&
						session.getSystems().get(i).getFaction().getCategory() == category &&
						session.getSystems().get(i).getFaction().getType() != 888885)
				{
					faction = session.getSystems().get(i).getFaction();
					RectF rect = new RectF(listRect.left, listRect.top + rowHeight*index,
							listRect.right, listRect.top + rowHeight*(index + 1));
					Bitmap image = getIconBitmap(faction.getType(), faction.isKnown());
					boolean b = faction.isKnown();
					String name = faction.getName();
					String s1 = faction.getSystemName();
					String s2 = "[???,???]";
					if (!faction.getHomeSystem().isHidden())
					{
						s2 = "[" + faction.getX() + "," + faction.getY() + "]";	
					}
					int relationColor = faction.getRelationColor();
					// Alien rows always pass the system name as the base name, so "Main base
					// unknown" never shows for them. Their coordinates stay "[???,???]" while the
					// home system is hidden. The -1 system count would only be shown if the favor
					// description were null.
					drawRow(rect, canvas, index, image, b, name, s1, s2, 
							faction.getRedRating(), faction.getBlueRating(), faction.getYellowRating(), relationColor,
							faction.getRelationDescription(), faction.getStatusDescription(), faction.getStatusColor(),
							faction.getFavorDescription(), -1);
					if (index == 0 && 
							session.getSystems().get(i).getFaction().isKnown())
					{
						this.firstRowButton.draw(canvas);
					}
					else if (index == 1 &&
							session.getSystems().get(i).getFaction().isKnown())
					{
						secondRowButton.draw(canvas);
					}
					else if (index == 2 &&
							session.getSystems().get(i).getFaction().isKnown())
					{
						thirdRowButton.draw(canvas);
					}
					else if (index == 3 &&
							session.getSystems().get(i).getFaction().isKnown())
					{
						fourthRowButton.draw(canvas);
					}	
					index++;
				}
			}
		}
		// Drawn last so the dialog covers the list. Only one is drawn, and the confirm dialog
		// takes precedence.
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
		// Must match the label the exit button was created with; renaming one requires renaming
		// the other.
		if (str.equals("Exit"))
		{
			session.goBack();
		}
	}
	
	public final void update()
	{
		// While a dialog is open, the tabs, row buttons, exit button and status indicator are not
		// updated.
		if (dialog != null)
		{
			dialog.update();
		}
		else if (messageDialog != null)
		{
			messageDialog.update();
		}
		else
		{
			int index = 0;
			if (selectedCategory == 888888) // If a pirate group has been selected
			{
				// Row buttons are updated under the same conditions under which they are drawn and
				// touched.
				if (session.getPirateFactions().getByType(888882).isBaseKnown())
				{
					firstRowButton.update();
				}
		        if (session.getPirateFactions().getByType(888883).isBaseKnown())
		        {
		        	secondRowButton.update();
		        }
		        if (session.getPirateFactions().getByType(888884).isBaseKnown())
		        {
		        	thirdRowButton.update();
		        }
			}
			else
			{
		        for (int i = 0; i < session.getSystems().size(); i++)
		        {
		        	if (session.getSystems().get(i).getFaction() != null &&
		        			session.getSystems().get(i).getFaction().getCategory() == selectedCategory && 
		        			session.getSystems().get(i).getFaction().getType() != 888885)
		        	{
			        	if (index == 0 &&
			        			session.getSystems().get(i).getFaction().isKnown())
			        	{
			        		firstRowButton.update();
			        	}
			        	else if (index == 1 &&
			        			session.getSystems().get(i).getFaction().isKnown())
			        	{
			        		secondRowButton.update();
			        	}
			        	else if (index == 2 &&
			        			session.getSystems().get(i).getFaction().isKnown())
			        	{
			        		thirdRowButton.update();
			        	}
			        	else if (index == 3 &&
			        			session.getSystems().get(i).getFaction().isKnown())
			        	{
			        		fourthRowButton.update();
			        	}
			        	index++;
		        	}
		        }
			}
	        humanRebelsTab.update();
	        militaristicTab.update();
	        adventurousTab.update();
	        creativeTab.update();
	        nonDiplomaticTab.update();
	        exitButton.update();
	        statusIndicator.update();
		}
	}
}
