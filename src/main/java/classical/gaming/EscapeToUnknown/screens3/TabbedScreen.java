/*
 * Runs a full-screen view with six tabs, each backed by its own panel, under a top bar with a
 * title and tab buttons and above a bottom bar with an Exit button. Tab button presses come back
 * through onSelect, which calls showTab to build the tab's panel on first use, move the highlight
 * and rebuild the title. update, handleTouch, handleScroll, handleFling, handleBack and draw each
 * switch on the static currentTab and pass the call to that tab's panel, so that panel must exist
 * before any of them run; the constructor ensures this. While the current panel reports itself
 * busy, the tab buttons and Exit get no input and are not drawn.
 */
package classical.gaming.EscapeToUnknown.screens3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class TabbedScreen extends ScreenListener {
	
	/******************************************************************************************************************
	*                                              PRIVATE STATICS                                                    *
	******************************************************************************************************************/
	private static int currentTab = 1;
	
	/******************************************************************************************************************
	*                                                  RESET                                                          *
	******************************************************************************************************************/
	public static void reset () { }

	/******************************************************************************************************************
	*                                         PRIVATE DATA MEMBERS: SIZE                                              *
	******************************************************************************************************************/	
	private int         height;
	private int         width;

	/******************************************************************************************************************
	*                                         PRIVATE DATA MEMBERS: MECHANICS                                         *
	******************************************************************************************************************/	
	private Assets                assets;
	private AudioController       handler;
	private GameState             game;
	
	private Paint                 paint;

	/**
	 * Each tab button is built with a face id that onSelect maps to a tab number: 2 to 1, 13 to 2,
	 * 46 to 3, 43 to 4, 45 to 5 and 42 to 6.
	 */
	private Tile                  assetsTabButton;
	private Tile                  leadersTabButton;
	private Tile                  researchTabButton;
	private Tile                  tradeTabButton;
	private Tile                  dealsTabButton;
	private Tile                  effectsTabButton;
	
	private RedTextTile           exitButton;
	/**
	 * Panels are built lazily by showTab and stay null until their tab is first shown; once built,
	 * each is kept for the life of this screen.
	 */
	private TechTreePanel         assetsScreen;
	private LeaderPanel           leadersScreen;
	private DealPanel         dealsScreen;
	private OfferPanel       tradeScreen;
	private QueuePanel        researchScreen;
	private EffectPanel           effectsScreen;

	/**
	 * topBar and titleLabel are rebuilt on every showTab call, while bottomBar is built once in
	 * the constructor.
	 */
	private GradientPanel         topBar;
	private AnimatedText          titleLabel;
	private GradientPanel         bottomBar;
	
	/******************************************************************************************************************
	*                                           CONSTRUCTORS AND BUILDERS                                             *
	******************************************************************************************************************/
	public TabbedScreen (Assets assetsIn, GameState gameIn, AudioController handlerIn, int heightIn, int widthIn) {
		
        height        = heightIn;
        width         = widthIn;
		
		assets  = assetsIn;
		handler = handlerIn;
		game    = gameIn;
		
        paint = new Paint();
        paint.setAntiAlias (true);
        paint.setTypeface (assets.font);
 
		// Centres the square, row-high buttons in the top bar, which takes 14% of the height. With
		// height 1000 and row height 100, the bar is 140 tall, the margin is 20, and the buttons
		// span y 20 to 120. The same margin is kept from the right edge.
		float rightMargin = 0.14F*height - PanelDrawer.getRowHeight();
		rightMargin = rightMargin / (float) 2.0;
		// The gap between neighbouring buttons is a tenth of the row height.
		float spacing = PanelDrawer.getRowHeight() * (float) (0.1);
		
		// Tab buttons are laid out from the right edge towards the left
		effectsTabButton = new Tile (assets, handler, this, new RectF(width - rightMargin - PanelDrawer.getRowHeight(),  rightMargin, width - rightMargin, rightMargin + PanelDrawer.getRowHeight()), 42);
		// Each button is placed from the left edge of the one built just before it, so they must
		// be created in this order; the assets button ends up leftmost, and its left edge also
		// bounds the title.
		dealsTabButton  = new Tile (assets, handler, this, new RectF(effectsTabButton.getLeft() - spacing - PanelDrawer.getRowHeight(),  rightMargin, effectsTabButton.getLeft() - spacing, rightMargin + PanelDrawer.getRowHeight()), 13);
		tradeTabButton  = new Tile (assets, handler, this, new RectF(dealsTabButton.getLeft() - spacing - PanelDrawer.getRowHeight(),  rightMargin, dealsTabButton.getLeft() - spacing, rightMargin + PanelDrawer.getRowHeight()), 46);
		researchTabButton    = new Tile (assets, handler, this, new RectF(tradeTabButton.getLeft() - spacing - PanelDrawer.getRowHeight(),  rightMargin, tradeTabButton.getLeft() - spacing, rightMargin + PanelDrawer.getRowHeight()), 45);
		leadersTabButton = new Tile (assets, handler, this, new RectF(researchTabButton.getLeft() - spacing - PanelDrawer.getRowHeight(),  rightMargin, researchTabButton.getLeft() - spacing, rightMargin + PanelDrawer.getRowHeight()), 43);
		assetsTabButton  = new Tile (assets, handler, this, new RectF(leadersTabButton.getLeft() - spacing - PanelDrawer.getRowHeight(),  rightMargin, leadersTabButton.getLeft() - spacing, rightMargin + PanelDrawer.getRowHeight()), 2);
		
		bottomBar  = new GradientPanel (assetsIn, new RectF (0, height - 0.14F*height, width, height), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225,225,225));
		// Puts Exit near the bottom-right corner inside the bottom bar: x is 99.5% of the width
		// less one panel width, and y is 99% of the height less one header height.
		exitButton     = new RedTextTile (this, assets, handler, (int) (width*0.995F - PanelDrawer.getPanelWidth()*1.0F), (int) (height*0.99F) - PanelDrawer.getHeaderHeight(), "Exit");
		
		// Builds the panel for the remembered tab before any update or draw can switch on it.
		// Because currentTab is static, a new screen opens on the tab last shown.
		showTab (currentTab);
		
		// Sends step 4 to the tutorial each time this screen is constructed.
		game.getTutorial().triggerStep(4);		
		
	}

	/******************************************************************************************************************
	*                                                     ON SELECT                                                   *
	******************************************************************************************************************/
	@Override
	public final void onSelect (int faceIn) {

		// These ids match the ones given to the tab buttons in the constructor; any other id
		// leaves the tab unchanged.
		if (faceIn == 2)
			showTab (1);
		else if (faceIn == 43)
			showTab (4);
		else if (faceIn == 45)
			showTab (5);
		else if (faceIn == 42)
			showTab (6);
		else if (faceIn == 13)
			showTab (2);
		else if (faceIn == 46)
			showTab (3);

	}
	
	/******************************************************************************************************************
	*                                              SHOW TAB                                                           *
	******************************************************************************************************************/
	private void showTab (int tabIn) {
	
		// Every highlight is cleared first so only the chosen tab ends up lit.
		effectsTabButton.unhighlight();
		dealsTabButton.unhighlight();
		tradeTabButton.unhighlight();
		researchTabButton.unhighlight();
		leadersTabButton.unhighlight();
		assetsTabButton.unhighlight();
		
		String title = "";
		
		if (tabIn == 1) {
			
			// A panel is built on its first visit only; later visits reuse the same panel with
			// whatever state it kept.
			if (assetsScreen == null)
				assetsScreen = new TechTreePanel(game, assets, handler, game.getStatsFactory(), height, width);
	
			assetsTabButton.highlight();
			title = "Assets & production";
		} else if (tabIn == 4) {
			
			if (leadersScreen == null)
				leadersScreen = new LeaderPanel(assets, handler, game, height, width);
	
			leadersTabButton.highlight();
			title = "Leaders";
		} else if (tabIn == 2) {
	
			if (dealsScreen == null)
				dealsScreen = new DealPanel(assets, handler, game, height, width);

			dealsTabButton.highlight();
			title = "Special deals";
		} else if (tabIn == 3) {
	
			if (tradeScreen == null)
				tradeScreen = new OfferPanel(assets, handler, game, height, width);
		
			tradeTabButton.highlight();
			title = "Trade resources";
		} else if (tabIn == 5) {
			
			if (researchScreen == null)
				researchScreen = new QueuePanel (assets, handler, game, height, width);
	
			researchTabButton.highlight();
			title = "Research queue";
		} else if (tabIn == 6) {

			if (effectsScreen == null)
				effectsScreen = new EffectPanel (assets, handler, game, height, width);

			title = "Running effects";
			effectsTabButton.highlight();
		}
			
		// The title label spans from x 0 to the assets button's left edge, keeping the text clear
		// of the buttons.
		topBar    = new GradientPanel (assets, new RectF(0, 0, width, height*0.14F), GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "", Color.rgb(225,225,225));
		titleLabel = new AnimatedText (assets, 0.2750000059604645, new RectF(0, 0, assetsTabButton.getLeft(), height*0.14F), title, Color.rgb(225,225,225));
	
		// Kept in the static field, so it outlives this screen and decides which tab the next
		// instance opens on.
		currentTab = tabIn;

	}

	/******************************************************************************************************************
	*                                                  IS BUSY                                                        *
	******************************************************************************************************************/
	private boolean isBusy () {
	
		// Only the assets, leaders and research panels can report busy, through an open overlay or
		// an active action; tabs 2, 3 and 6 always give false. Only the current tab's panel is
		// read, and showTab has already built it.
		boolean output = false;
		
		switch (currentTab) {
		
		case 2:
			
			break;
			
		case 3:
			
			break;
			
		case 4:
			
			output = leadersScreen.isActionActive();
			
			break;
		
		case 6:

			break;
			
		case 5:
		
			output = researchScreen.isOverlayOpen();

			break;
			
		case 1:
		
			output = assetsScreen.isOverlayOpen();
			
			break;
			
		}
				
		return (output);
		
	}
		
	/******************************************************************************************************************
	*                                                    UPDATE                                                       *
	******************************************************************************************************************/		
	public final void update () {
	
		// While a panel is busy, the tab buttons and Exit are not updated, so tab switching and
		// leaving wait until it is done.
		if (isBusy() == false) {		
			
			effectsTabButton.fireIfReady();
			dealsTabButton.fireIfReady();
			tradeTabButton.fireIfReady();
			researchTabButton.fireIfReady();
			leadersTabButton.fireIfReady();
			assetsTabButton.fireIfReady();
			
			exitButton.update();
			
		}
		
		// The current panel is stepped whether or not it is busy. Tabs 2, 3 and 6 call reset on
		// their panel here every frame, while the other tabs call update.
		switch (currentTab) {
		
		case 2:
			
			dealsScreen.reset();
			
			break;
			
		case 3:
			
			tradeScreen.reset();
			
			break;
			
		case 4:
			
			leadersScreen.update();
			
			break;
		
		case 6:

			effectsScreen.reset();

			break;
			
		case 5:
		
			researchScreen.update();

			break;
			
		case 1:
		
			assetsScreen.update();
			
			break;
			
		}
	
	}
	
	/******************************************************************************************************************
	*                                            ON TOUCH                                                              *
	******************************************************************************************************************/
	public final void handleTouch (float xIn, float yIn) {
	
		// Touches reach the buttons only when no panel is busy, but they always reach the current
		// panel below.
		if (isBusy() == false) {
		
			effectsTabButton.hitTest (xIn, yIn, false);
			dealsTabButton.hitTest (xIn, yIn, false);
			tradeTabButton.hitTest (xIn, yIn, false);
			researchTabButton.hitTest (xIn, yIn, false);
			leadersTabButton.hitTest (xIn, yIn, false);
			assetsTabButton.hitTest (xIn, yIn, false);
				
			exitButton.handleTouch (xIn, yIn);

		}
		
		switch (currentTab) {
		
		case 2:
			
			dealsScreen.onTouch (xIn, yIn);
			
			break;
			
		case 3:
			
			tradeScreen.onTouch(xIn, yIn);
			
			break;
			
		case 4:
			
			leadersScreen.onTouch(xIn, yIn);
			
			break;
		
		case 6:

			effectsScreen.onTouch(xIn, yIn);

			break;
			
		case 5:
		
			researchScreen.onTouch(xIn, yIn);

			break;
			
		case 1:
		
			assetsScreen.onTouch(xIn, yIn);
			
			break;
				
		}
	
	}

	/******************************************************************************************************************
	*                                              HANDLE BACK                                                        *
	******************************************************************************************************************/	
	public final void handleBack () {
	
		// Only tabs 2, 3, 5 and 6 react to back; the assets and leaders tabs ignore it.
		switch (currentTab) {
		
		case 2:
			
			dealsScreen.recycle();
			
			break;
			
		case 3:
			
			tradeScreen.recycleOffers();
			
			break;
			
		case 6:
			
			effectsScreen.recycleEffects();
			
			break;
		
		case 5:
			
			researchScreen.onFling();
			
			break;
			
		}
		
	}	
	
	/******************************************************************************************************************
	*                                              HANDLE SCROLL event                                                 *
	******************************************************************************************************************/	
	public final void handleScroll (float xIn, float yIn) {
	
		// Scroll goes to the deals, trade and effects panels, while the research panel receives it
		// as onRelease; tabs 1 and 4 ignore it.
		switch (currentTab) {
		
		case 2:
			
			dealsScreen.onScroll(xIn, yIn);
			
			break;
			
		case 3:
			
			tradeScreen.onScroll(xIn, yIn);
			
			break;
			
		case 6:
			
			effectsScreen.onScroll (xIn, yIn);
			
			break;
		
		case 5:
			
			researchScreen.onRelease(xIn, yIn);

			break;			

		}
	
	}

	/******************************************************************************************************************
	*                                              HANDLE FLING event                                                 *
	******************************************************************************************************************/	
	public final void handleFling (float xIn, float yIn) {

		// Fling reaches tabs 2, 3 and 6 the same way, the research panel gets it as onDrag, and
		// tabs 1 and 4 ignore it.
		switch (currentTab) {
		
		case 2:
			
			dealsScreen.onFling(xIn, yIn);
			
			break;
			
		case 3:
			
			tradeScreen.onFling(xIn, yIn);
			
			break;
			
		case 6:
			
			effectsScreen.onFling (xIn, yIn);
			
			break;
		
		case 5:
			
			researchScreen.onDrag(xIn, yIn);

			break;			

		}
		
	}

	/******************************************************************************************************************
	*                                               ON CLICK                                                          *
	******************************************************************************************************************/
	@Override
	public final void onButtonPressed (String labelIn) {
	
		// The label matches the text given to exitButton in the constructor.
		if (labelIn.equals("Exit"))
			game.closeScreen();
		
	}

	/******************************************************************************************************************
	*                                                    DRAW                                                         *
	******************************************************************************************************************/	
	public final void draw (Canvas canvasIn) {

		// Drawing goes in layers: this black full-screen background first, then the current
		// panel's body, then the bars and buttons, then each tab's top layer.
		PanelDrawer.drawBlackPanel (canvasIn, new RectF (0, 0, width, height), 255);
		
		switch (currentTab) {
		
		case 2:
		
			dealsScreen.draw (canvasIn);
			
			break;
			
		case 3:
			
			tradeScreen.draw (canvasIn);
			
			break;
			
		case 6:

			effectsScreen.draw (canvasIn);

			break;

		case 5:
			
			researchScreen.drawContent(canvasIn);

			break;			

		case 1:
			
			// The assets tab draws its tree in this pass and calls its draw method only in the top
			// layer.
			assetsScreen.drawTree (canvasIn);
			
			break;

		case 4:
			
			leadersScreen.draw (canvasIn);
			
			break;	
			
		}

		// The bars, title, tab buttons and Exit are left out while a panel is busy, leaving the
		// screen to that panel.
		if (isBusy() == false) {

			topBar.draw (canvasIn);
			
			titleLabel.draw (canvasIn);
			
			bottomBar.draw (canvasIn);
			
			effectsTabButton.draw (canvasIn);
			dealsTabButton.draw (canvasIn);
			tradeTabButton.draw (canvasIn);
			researchTabButton.draw (canvasIn);
			leadersTabButton.draw (canvasIn);
			assetsTabButton.draw (canvasIn);
			
			exitButton.draw (canvasIn);
			
		}

		// The top layer is painted over the bars, so footers, overlays and the action bar stay
		// visible; tab 6 has nothing to add here.
		switch (currentTab) {

		case 6:

			break;			
			
		case 5:
			
			researchScreen.drawFooter(canvasIn);

			break;			
			
		case 1:
			
			assetsScreen.draw (canvasIn);

			break;		
 
		case 2:
			
			dealsScreen.drawOverlay(canvasIn);
			
			break;
			
		case 3:
			
			tradeScreen.drawOverlay(canvasIn);
			
			break;

		case 4:
			
			leadersScreen.drawActionBar (canvasIn);
			
			break;	
			
		}
		
	}

}
