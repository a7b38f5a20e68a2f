/*
 * Runs the fleet deployment screen: two tile grids list reserve ships and fleet ships, and the
 * player moves ships between them by dragging a type across, or by choosing an amount on a slider
 * and pressing the load or unload tile. Each move edits the reserve and ship lists of the shared
 * fleet object in place. It then gives both grids freshly grouped lists and recomputes the command
 * point labels. Update, draw and input calls go to one open overlay, checked one after another,
 * and reach the main widgets only when every overlay field is null. Widgets report back through
 * the ScreenListener callbacks, which set selectedMode, open overlays or clear them.
 */
package classical.gaming.EscapeToUnknown.deployment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.refit.RefitScreen2;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.Slider;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.items.FleetUtils;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;

import java.util.ArrayList;

public final class DeploymentScreen extends ScreenListener {

	private classical.gaming.EscapeToUnknown.audio.AudioController imageLoader;
	
	private Paint paint;

	private int screenWidth;
	private int screenHeight;

	private GradientPanel footerBar;
	private GradientPanel reserveHeader;
	private GradientPanel fleetHeader;
	private GradientPanel reserveBox;
	private GradientPanel fleetBox;

	private RedTextTile exitButton;
	private RectF leftPanelRect;
	private RectF rightPanelRect;

	private NavButton statusPanel;
	
	private Slider commandBar;
	private Tile loadButton;
	private Tile unloadButton;
	private Tile maneuverButton;
	private Tile shipInfoButton;
	private Tile deployButton;
	
	private TileGrid fleetPanel;
	private TileGrid reservePanel;
	
	/**
	 * Shared fleet whose reserve and ship lists loadShips and unloadShips edit in place; the grids
	 * get grouped lists built from it by FleetUtils.groupByType and must be re-fed after each
	 * change.
	 */
	private classical.gaming.EscapeToUnknown.core.StatsFactory fleet;

	/**
	 * Overlays: while any of these or alertDialog is non-null, it receives input and drawing
	 * instead of the main widgets.
	 */
	private RefitScreen2 shipInfoScreen;
	private classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel shipDetailScreen;
	private classical.gaming.EscapeToUnknown.build.BuildScreen maneuverScreen;
	private ScreenListener parentScreen;
	private classical.gaming.EscapeToUnknown.theme.Assets assets;
	
	private PagedDialog alertDialog;

	private classical.gaming.EscapeToUnknown.save.GameState session;
	/**
	 * -1 means nothing is selected. onSelect reads 1 as a reserve selection, 2 as a fleet
	 * selection, and any other value such as 3 as the mothership. Modes 1, 2 and 3 show the ship
	 * info tile in place of the maneuver and deploy tiles. Mode 1 picks the load tile over the
	 * unload tile while the slider is active.
	 */
	private int selectedMode;
	private AnimatedText reserveCpLabel;
	private AnimatedText fleetCpLabel;

	/**
	 * Supplies the battle data that sets the command point limit in refreshCostLabels, and is
	 * passed to both grids and the build screens.
	 */
	private StatCalculator costCalculator;

	public DeploymentScreen(StatCalculator costCalculator,
			classical.gaming.EscapeToUnknown.theme.Assets c, classical.gaming.EscapeToUnknown.audio.AudioController images, classical.gaming.EscapeToUnknown.save.GameState session,
			ScreenListener p, int screenHeight, int screenWidth, classical.gaming.EscapeToUnknown.core.StatsFactory fleet,
			boolean fullMode) {
		
		this.session = session;
		this.parentScreen = p;
		this.fleet = fleet;
		assets = c;
		imageLoader = images;
		this.costCalculator = costCalculator;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		paint = new Paint();
		paint.setTypeface(c.font);
		paint.setAntiAlias(true);

		// Footer spans from 86% of the height to the bottom; on a 1080 pixel tall screen its top
		// is (int) 928.8 = 928.
		footerBar = new GradientPanel(c, new Rect(0, (int) (this.screenHeight * 0.86), this.screenWidth,
				this.screenHeight), GradientPanel.colorGray, GradientPanel.colorDarkGray, null, -1);

		exitButton = new RedTextTile(this, c, images, (int) (this.screenWidth * 0.995f
				- classical.gaming.EscapeToUnknown.render.PanelDrawer.getPanelWidth()), (int) (this.screenHeight * 0.99f - classical.gaming.EscapeToUnknown.render.PanelDrawer.getHeaderHeight()), "Exit");

		statusPanel = new NavButton(c, images, this.session, this.screenWidth, this.screenHeight, 6, 2);

		// Left half, with a margin of 0.5% of the height and a gap of 1.25% of the height split
		// between the halves; at 1920 by 1080 its right edge is 960 - 6.75 = 953.25 and its bottom
		// 928 - 13.5 = 914.5.
		leftPanelRect = new RectF(new RectF(this.screenHeight * 0.005f, this.screenHeight * 0.005f, this.screenWidth / 2f
				- (this.screenHeight * 0.0125f) / 2f, footerBar.getTop() - this.screenHeight * 0.0125f));

		rightPanelRect = new RectF(new RectF(this.screenWidth / 2f + (this.screenHeight * 0.0125f) / 2f, this.screenHeight * 0.005f,
				this.screenWidth - this.screenHeight * 0.005f, footerBar.getTop() - this.screenHeight * 0.0125f));

		// Slider sits in the footer from 11% of the width to just left of the left panel's right
		// edge, and stays inactive until onScroll activates it.
		commandBar = new Slider(this, this.screenHeight, this.screenWidth, c, images, new RectF(this.screenWidth * 0.11f,
				footerBar.getTop(), leftPanelRect.right - this.screenWidth * 0.02f, this.screenHeight), Color.rgb(0, 0, 0));
		commandBar.deactivate();

		// Load and unload tiles share one square just right of the slider; selectedMode decides
		// which of them is drawn, updated and hit-tested. The last number is the id getType
		// returns and onSelect matches.
		loadButton = new Tile(c, images, this, new RectF(commandBar.getBounds().right + this.screenWidth * 0.05f,
				this.screenHeight * 0.99f - classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), commandBar.getBounds().right + this.screenWidth
						* 0.05f + classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), this.screenHeight * 0.99f), 38);

		unloadButton = new Tile(c, images, this, new RectF(commandBar.getBounds().right + this.screenWidth * 0.05f,
				this.screenHeight * 0.99f - classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), commandBar.getBounds().right + this.screenWidth
						* 0.05f + classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), this.screenHeight * 0.99f), 39);

		// Without fullMode these three tiles stay null, and every later use checks for null first.
		if (fullMode) {
			// Maneuver and ship info tiles share one square left of the exit tile; selectedMode
			// picks which one shows.
			maneuverButton = new Tile(c, images, this, new RectF(exitButton.getBounds().left
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight() * 1f - this.screenWidth * 0.05f, this.screenHeight * 0.99f
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), exitButton.getBounds().left - this.screenWidth * 0.05f, this.screenHeight * 0.99f), 35);

			shipInfoButton = new Tile(c, images, this, new RectF(exitButton.getBounds().left
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight() * 1f - this.screenWidth * 0.05f, this.screenHeight * 0.99f
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), exitButton.getBounds().left - this.screenWidth * 0.05f, this.screenHeight * 0.99f), 108);

			// Deploy sits 1.1 row heights further left, so it does not overlap the maneuver tile
			// it is shown beside.
			deployButton = new Tile(c, images, this, new RectF(exitButton.getBounds().left
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight() * 2.1f - this.screenWidth * 0.05f, this.screenHeight * 0.99f
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight(), exitButton.getBounds().left
					- classical.gaming.EscapeToUnknown.render.PanelDrawer.getRowHeight() * 1.1f - this.screenWidth * 0.05f, this.screenHeight * 0.99f), 36,
					classical.gaming.EscapeToUnknown.control.ButtonTint.ORANGE);
		}

		// Both headers are 0.13 of the screen height tall, which lets draw reuse one icon padding
		// for both.
		reserveHeader = new GradientPanel(c, new RectF(leftPanelRect.left + this.screenHeight * 0.005f, leftPanelRect.top
				+ this.screenHeight * 0.005f, leftPanelRect.right - this.screenHeight * 0.005f, leftPanelRect.top
				+ this.screenHeight * 0.005f + this.screenHeight * 0.13f), GradientPanel.colorOrange,
						GradientPanel.colorDarkOrange, "Reserve", Color.rgb(225, 225, 225), 1.5f);

		fleetHeader = new GradientPanel(c, new RectF(rightPanelRect.left + this.screenHeight * 0.005f, rightPanelRect.top
				+ this.screenHeight * 0.005f, rightPanelRect.right - this.screenHeight * 0.005f, rightPanelRect.top
				+ this.screenHeight * 0.005f + this.screenHeight * 0.13f), GradientPanel.colorOrange,
						GradientPanel.colorDarkOrange, "Fleet", Color.rgb(225, 225, 225), 1.5f);

		// The boxes under each header hold the command point labels and also serve as tap targets
		// for the command point help dialog in onRelease.
		reserveBox = new GradientPanel(c, new RectF(leftPanelRect.left + this.screenHeight * 0.005f, reserveHeader.getBottom(),
				leftPanelRect.right - this.screenHeight * 0.005f, reserveHeader.getBottom() + this.screenHeight * 0.06f),
				GradientPanel.colorGray, GradientPanel.colorGray, "", Color.rgb(225, 225, 225));

		fleetBox = new GradientPanel(c, new RectF(rightPanelRect.left + this.screenHeight * 0.005f, fleetHeader
				.getBottom(), rightPanelRect.right - this.screenHeight * 0.005f, fleetHeader.getBottom()
				+ this.screenHeight * 0.06f), GradientPanel.colorGray, GradientPanel.colorGray, "", Color.rgb(225, 225, 225));

		selectedMode = -1;

		// These counts go to loadShipTierIcons in a different order from the one they are read in
		// here (tharsium and plutonium before exoitum, contacts before artifacts), so match them
		// to that call's parameters, not to these lines.
		int people = this.session.getQuestLog().getTier100();
		int petrol = this.session.getQuestLog().getTier110();
		int material = this.session.getQuestLog().getTier120();
		int research = this.session.getQuestLog().getTier130();
		int children = this.session.getQuestLog().getTier200();
		int exoitum = this.session.getQuestLog().getTier230();
		int tharsium = this.session.getQuestLog().getTier210();
		int plutonium = this.session.getQuestLog().getTier220();
		int deuter = this.session.getQuestLog().getTier240();
		int artifacts = this.session.getQuestLog().getTier260();
		int contacts = this.session.getQuestLog().getTier250();

		fleet.exceedsUniqueTypeLimit();

		c.loadShipTierIcons(people, petrol, material, research, children, tharsium, plutonium, exoitum,
				deuter, contacts, artifacts);

		float panelPadding = this.screenHeight * 0.01f;
		// Each grid fills its panel below the box, with 1% of the height as padding; the reserve
		// grid is built with tag 1 and the fleet grid with tag 2.
		reservePanel = new TileGrid(this, FleetUtils.groupByType(fleet.getReserves()), this.screenWidth, this.screenHeight, c, images,
				new RectF(leftPanelRect.left + panelPadding, reserveBox.getBottom() + panelPadding, leftPanelRect.right
						- panelPadding, leftPanelRect.bottom - panelPadding), 1, this.costCalculator);

		fleetPanel = new TileGrid(this, FleetUtils.groupByType(fleet.getAllFleetShips()), this.screenWidth, this.screenHeight, c, images,
				new RectF(rightPanelRect.left + panelPadding, fleetBox.getBottom() + panelPadding, rightPanelRect.right
						- panelPadding, rightPanelRect.bottom - panelPadding), 2, this.costCalculator);

		// Must come after the boxes are built, since the labels take their bounds.
		refreshCostLabels();
		
		this.session.getTutorial().triggerStep(6);
	}
 
	/**
	 * Moves up to amount ships of type id from the fleet's ship list to the reserve, one per pass.
	 * It then refreshes both grids and the labels and resets selectedMode. With amount 0 the loop
	 * is skipped and only the refresh runs, which onExit relies on.
	 */
	private void unloadShips(int amount, int id) {

		ArrayList<Vessel> reserve = fleet.getReserves();
		ArrayList<Vessel> fleetShips = fleet.getShips();

		while (amount > 0) {

			int maxIndex = -1;
			double maxPosition = 0;

			// Picks the matching ship with the highest average of min and max fleet. The strict
			// comparison keeps the earliest ship on ties, and only chooses a ship whose average is
			// above 0. For averages (2+6)/2 = 4.0 and (1+3)/2 = 2.0, the first ship moves first.
			for (int i = 0; i < fleetShips.size(); i++) {
				if (fleetShips.get(i).getId() == id) {
					if ((fleetShips.get(i).getMinFleet() + fleetShips.get(i).getMaxFleet()) / 2f > maxPosition) {
						maxPosition = (fleetShips.get(i).getMinFleet() + fleetShips.get(i).getMaxFleet()) / 2f;
						maxIndex = i;
					}
				}
			}

			if (maxIndex == -1) {
				return;
			}

			// Add before remove: removing first would shift the list, and get(maxIndex) would then
			// return a different ship.
			reserve.add(fleetShips.get(maxIndex));
			fleetShips.remove(maxIndex);

			amount--;
		}

		// Both grids get freshly grouped lists and are rebuilt, so the shown counts match the
		// fleet lists again, and their selections are cleared.
		fleetPanel.setItems(FleetUtils.groupByType(fleet.getAllFleetShips()));
		fleetPanel.rebuildCells();
		fleetPanel.clearSelected();
		reservePanel.setItems(FleetUtils.groupByType(fleet.getReserves()));
		reservePanel.rebuildCells();
		reservePanel.clearSelected();
		
		refreshCostLabels();

		selectedMode = -1;
	}

	/**
	 * Mirrors unloadShips, moving from the reserve into the ship list with the same
	 * highest-average choice. Unlike it, it then checks the unique type limit and recomputes the
	 * labels before refreshing the grids.
	 */
	private void loadShips(int amount, int id) {

		ArrayList<Vessel> reserve = fleet.getReserves();
		ArrayList<Vessel> fleetShips = fleet.getShips();

		while (amount > 0) {

			int maxIndex = -1;
			double maxPosition = 0;

			for (int i = 0; i < reserve.size(); i++) {
				if (reserve.get(i).getId() == id) {
					if ((reserve.get(i).getMinFleet() + reserve.get(i).getMaxFleet()) / 2f > maxPosition) {
						maxPosition = (reserve.get(i).getMinFleet() + reserve.get(i).getMaxFleet()) / 2f;
						maxIndex = i;
					}
				}
			}

			if (maxIndex == -1) {
				return;
			}

			fleetShips.add(reserve.get(maxIndex));
			reserve.remove(maxIndex);

			amount--;
		}

		// The check runs after the ships are moved and only opens a red alert dialog, which then
		// takes over input and drawing until onResume clears it.
		if (fleet.exceedsUniqueTypeLimit()) {
			alertDialog = (new PagedDialog(assets, imageLoader, this, screenHeight, screenWidth, 
					new String[] { "Action not possible" }, 
					new String[] { "Fleet already contains maximum amount of unique ship types." }, 
					null, -1));
			alertDialog.setColors(GradientPanel.colorRed, GradientPanel.colorDarkRed);
		}

		refreshCostLabels();

		fleetPanel.setItems(FleetUtils.groupByType(fleet.getAllFleetShips()));
		fleetPanel.rebuildCells();
		fleetPanel.clearSelected();
		reservePanel.setItems(FleetUtils.groupByType(fleet.getReserves()));
		reservePanel.rebuildCells();
		reservePanel.clearSelected();

		selectedMode = -1;
	}
	
	/**
	 * Rebuilds both command point labels from scratch. Per-type costs come from a fresh
	 * StatCalculator's getHp, summed over every fleet ship and every reserve ship. The limit comes
	 * from the costCalculator field instead.
	 */
	private void refreshCostLabels(){
		
		StatCalculator statsFactory = new StatCalculator(session, 
				session.getCharacterStats(), 
				session.getModuleFactory().getModels());
		
		ArrayList<Vessel> reserve = fleet.getReserves();
		ArrayList<Vessel> fleetShips = fleet.getAllFleetShips();
		
		int commandPoints = 0;
		for (int i = 0; i < fleetShips.size(); i++) {
			commandPoints += statsFactory.getHp(fleetShips.get(i).getId());
		}
		
		// Each ship of type 1005 lowers the requirement by a shrinking percentage: 10, 9, 8, ... 1
		int discount = 0;
		int nextDiscount = 10;
		// The loop stops once ten such ships have been counted, so the discount never exceeds
		// 10+9+...+1 = 55.
		for (int i = 0; i < fleetShips.size() && nextDiscount > 0; i++) {
			if (fleetShips.get(i).getId() == 1005) {
				discount += nextDiscount;
				nextDiscount--;
			}
		}
		
		// Example: three such ships give 10+9+8 = 27, so 200 points need (int)(200 * 0.73) = 146.
		int requiredCommandPoints = (int) (commandPoints * ((100.0 - discount) / 100.0));
		
		int reserveCommandPoints = 0;
		for (int i = 0; i < reserve.size(); i++) {
			reserveCommandPoints += statsFactory.getHp(reserve.get(i).getId());
		}
		
		int baseLimit = costCalculator.getBattleData().getBaseHealth();
		// computeHealth acts as a percentage bonus on the base: with base 150 and 20,
		// (20+100)/100*150 = 180.
		int limit = (int) ((costCalculator.getBattleData().computeHealth() + 100.0) / 100.0 * baseLimit);
				
		// Green when the requirement is within the limit, red when it is over.
		int color = requiredCommandPoints <= limit ? Color.rgb(25, 225, 25) : Color.rgb(225, 25, 25);
		
		// Only the fleet label shows the limit; the reserve label shows a plain sum.
		reserveCpLabel = new AnimatedText(this.assets, 0.2f, this.reserveBox.getBounds(), "Command points: " + reserveCommandPoints, Color.rgb(225, 225, 225));
		fleetCpLabel = new AnimatedText(this.assets, 0.2f, this.fleetBox.getBounds(), "Command points: " + requiredCommandPoints + "/" + limit, color);
	}

	/**
	 * Calls release on both grids, and skips a grid that is still null.
	 */
	private void refreshPanels() {
		if (reservePanel != null) {
			reservePanel.release();
		}

		if (fleetPanel != null) {
			fleetPanel.release();
		}

	}

	/**
	 * Advances only the first open overlay, checked as ship info, ship detail, maneuver, then
	 * alert. Otherwise it updates the slider, the tile that matches the current mode, the exit
	 * tile and the status panel.
	 */
	public void update() {
		if (shipInfoScreen != null) {
			shipInfoScreen.update();
		} else if (shipDetailScreen != null) {
			shipDetailScreen.reset();
		} else if (maneuverScreen != null) {
			maneuverScreen.updateAll();
		} else if(alertDialog != null){
			alertDialog.release();
		} else {
			if (commandBar.isEnabled()) {

				commandBar.resetThumbs();

				if (selectedMode == 1) {
					loadButton.fireIfReady();
				} else {
					unloadButton.fireIfReady();
				}
			}

			if (selectedMode == 1 || selectedMode == 2 || selectedMode == 3) {
				if(shipInfoButton != null){
					shipInfoButton.fireIfReady();
				}
			} else {
				if (maneuverButton != null)
					maneuverButton.fireIfReady();
				// Deploy is live only while the home colony's vessel queue is non-empty; draw and
				// onRelease check the same condition, so the tile is never drawn without being
				// pressable, or pressable without being drawn.
				if(deployButton != null && session.getHomeColony().getVesselQueue().size() > 0)
					deployButton.fireIfReady();
			}

			exitButton.update();
			statusPanel.tick();
		}
	}

	/**
	 * While ship detail or the alert is open, presses are swallowed. Otherwise they go to the ship
	 * info or maneuver overlay, or else to the slider and both grids.
	 */
	public void onPress(float x, float y) {

		if (shipInfoScreen != null || shipInfoScreen != null) {
			shipInfoScreen.onMove(x, y);
		} else if (shipDetailScreen != null || alertDialog != null) {

		} else if (maneuverScreen != null) {

			maneuverScreen.onTouchMove(x, y);

		} else {
			if (commandBar.isEnabled()) {
				commandBar.onTouch(x, y);
			}

			reservePanel.onPress(x, y);
			fleetPanel.onPress(x, y);
		}

	}

	/**
	 * Matches id against each tile's getType; the null checks cover the tiles that are absent
	 * without fullMode. Load and unload take the amount from the slider and the type from the grid
	 * the move starts in.
	 */
	@Override
	public void onSelect(int id) {

		if (loadButton != null && id == loadButton.getType()) {
			int amount = commandBar.getValue();
			int type = reservePanel.getSelectedId();

			loadShips(amount, type);

			commandBar.deactivate();
			selectedMode = -1;

		} else if (unloadButton != null && id == unloadButton.getType()) {
			int amount = commandBar.getValue();
			int type = fleetPanel.getSelectedId();

			unloadShips(amount, type);

			commandBar.deactivate();
			selectedMode = -1;

		} else if (maneuverButton != null && id == maneuverButton.getType()) {

			// Maneuver and deploy open the same build screen; they differ only in the last
			// argument, 3 or 8.
			maneuverScreen = new classical.gaming.EscapeToUnknown.build.BuildScreen(this, fleet, 
					costCalculator, assets, imageLoader, session, this.screenWidth, this.screenHeight, 
					0, 0, 3);

		} else if (deployButton != null && id == deployButton.getType()) {

			maneuverScreen = new classical.gaming.EscapeToUnknown.build.BuildScreen(this, fleet, 
					costCalculator, assets, imageLoader, session, this.screenWidth, this.screenHeight, 
					0, 0, 8);

		} else if (shipInfoButton != null && id == shipInfoButton.getType()) {

			int shipTypeId;
			if (selectedMode == 2) {
				shipTypeId = fleetPanel.getSelectedId();
			} else if (selectedMode == 1) {
				shipTypeId = reservePanel.getSelectedId();
			} else {
				shipTypeId = session.getStatsFactory().getMothership().getId();
			}

			shipInfoScreen = new RefitScreen2(this, assets, imageLoader, session,
					this.screenWidth, this.screenHeight, shipTypeId);
		}
	}

	/**
	 * A drag that starts inside one grid and ends inside the other moves every ship of type id,
	 * with inclusive bounds. countOf gives the amount, so the slider is bypassed. A drop anywhere
	 * else does nothing.
	 */
	@Override
	public void onLayout(int id, int fromX, int fromY, int toX, int toY) {

		if (fromX >= reservePanel.getLeft()
				&& fromX <= reservePanel.getRight() && fromY >= reservePanel.getTop()
				&& fromY <= reservePanel.getBottom()) {

			if (toX >= fleetPanel.getLeft()
					&& toX <= fleetPanel.getRight()
					&& toY >= fleetPanel.getTop()
					&& toY <= fleetPanel.getBottom()) {

				int amount = reservePanel.countOf(id);

				loadShips(amount, id);
				commandBar.deactivate();
			}
		} else if (fromX >= fleetPanel.getLeft()
				&& fromX <= fleetPanel.getRight()
				&& fromY >= fleetPanel.getTop()
				&& fromY <= fleetPanel.getBottom()) {
			if (toX >= reservePanel.getLeft()
					&& toX <= reservePanel.getRight()
					&& toY >= reservePanel.getTop()
					&& toY <= reservePanel.getBottom()) {

				int amount = fleetPanel.countOf(id);

				unloadShips(amount, id);

				commandBar.deactivate();
			}
		}

	}

	/**
	 * Draws the first open overlay alone, in the same order as update; otherwise it draws the full
	 * screen back to front.
	 */
	public void draw(Canvas c) {

		if (shipInfoScreen != null) {
			shipInfoScreen.draw(c);
		} else if (shipDetailScreen != null) {
			shipDetailScreen.draw(c);
		} else if (maneuverScreen != null) {
			maneuverScreen.drawScreen(c);
		} else if (alertDialog != null) {
			alertDialog.draw(c);
		} else {

			classical.gaming.EscapeToUnknown.render.PanelDrawer.drawBorderedPanel(c, leftPanelRect, Color.rgb(0, 0, 0), 1);
			classical.gaming.EscapeToUnknown.render.PanelDrawer.drawBorderedPanel(c, rightPanelRect, Color.rgb(0, 0, 0), 1);

			footerBar.draw(c);

			reserveHeader.draw(c);
			fleetHeader.draw(c);

			// Computed from the reserve header and the shipyard icon, then reused for the fleet
			// header; for a 140 pixel header and a 100 pixel icon it is 20.
			float iconPadding = (reserveHeader.getHeight() - assets.shipyardIconSmall.getHeight()) / 2f;

			// The black frame is drawn first, so the icon drawn later at the same spot sits on top
			// of it.
			classical.gaming.EscapeToUnknown.render.PanelDrawer.drawBorderedPanel(
					c,
					new RectF(reserveHeader.getLeft() + iconPadding, reserveHeader.getTop() + iconPadding, reserveHeader
							.getLeft() + iconPadding + assets.shipyardIconSmall.getWidth(), reserveHeader.getTop() + iconPadding + assets.shipyardIconSmall.getHeight()),
					Color.rgb(0, 0, 0), 1);

			classical.gaming.EscapeToUnknown.render.PanelDrawer.drawBorderedPanel(
					c,
					new RectF(fleetHeader.getLeft() + iconPadding, fleetHeader.getTop() + iconPadding, fleetHeader.getLeft()
							+ iconPadding + assets.playerShipIconSmall.getWidth(), fleetHeader.getTop() + iconPadding + assets.playerShipIconSmall.getHeight()),
					Color.rgb(0, 0, 0), 1);

			c.drawBitmap(assets.shipyardIconSmall, reserveHeader.getLeft() + iconPadding, reserveHeader.getTop() + iconPadding, paint);
			c.drawBitmap(assets.playerShipIconSmall, fleetHeader.getLeft() + iconPadding, fleetHeader.getTop() + iconPadding, paint);

			reserveBox.draw(c);
			fleetBox.draw(c);

			exitButton.draw(c);
			statusPanel.draw(c);

			if (commandBar.isEnabled()) {
				commandBar.draw(c);

				if (selectedMode == 1) {
					loadButton.draw(c);
				} else {
					unloadButton.draw(c);
				}
			}

			if (selectedMode == 1 || selectedMode == 2 || selectedMode == 3) {

				if(shipInfoButton != null)
					shipInfoButton.draw(c);
			} else {
				if (maneuverButton != null)
					maneuverButton.draw(c);
				if (deployButton != null && session.getHomeColony().getVesselQueue().size() > 0)
					deployButton.draw(c);
			}

			reservePanel.draw(c);
			fleetPanel.draw(c);

			// Dragged tiles are drawn after both grids, so a tile being dragged shows over the
			// other panel too.
			reservePanel.drawDragged(c);
			fleetPanel.drawDragged(c);

			fleetCpLabel.draw(c);
			reserveCpLabel.draw(c);
		}
	}

	/**
	 * Same overlay routing as onPress, but the maneuver overlay receives onTouchUp here.
	 */
	public void onDrag(float x, float y) {
		if (shipInfoScreen != null) {
			shipInfoScreen.onDrag(x, y);
		} else if (shipDetailScreen != null || alertDialog != null) {

		} else if (maneuverScreen != null) {
			maneuverScreen.onTouchUp(x, y);
		} else {
			reservePanel.onDrag(x, y);
			fleetPanel.onDrag(x, y);
		}
	}

	/**
	 * Cancels the first open overlay's interaction, or releases both grids when none is open.
	 */
	public void clearSelection() {
		if (shipInfoScreen != null) {
			shipInfoScreen.onCancel();
		} else if (shipDetailScreen != null || alertDialog != null) {

		} else if (maneuverScreen != null) {
			maneuverScreen.onBackPressed();
		} else {
			reservePanel.release();
			fleetPanel.release();
		}
	}

	/**
	 * Taps go to the first open overlay, or else to every main widget in turn, so one tap can
	 * reach several of them.
	 */
	public void onRelease(float x, float y) {
		if (shipInfoScreen != null) {
			shipInfoScreen.onTouch(x, y);
		} else if (shipDetailScreen != null) {
			shipDetailScreen.onTouch(x, y);
		} else if (maneuverScreen != null) {
			maneuverScreen.onTouchDown(x, y);
		} else if (alertDialog != null) {
			alertDialog.onTouchMove(x, y);
		} else {
			exitButton.handleTouch(x, y);
			statusPanel.handleTouch(x, y);
			reservePanel.onTap(x, y);
			fleetPanel.onTap(x, y);

			if (commandBar.isEnabled()) {
				commandBar.dragThumbs(x, y);

				if (selectedMode == 1) {
					loadButton.hitTest(x, y, false);
				} else {
					unloadButton.hitTest(x, y, false);
				}
			}

			if (selectedMode == 1 || selectedMode == 2 || selectedMode == 3) {
				if (this.shipInfoButton != null)
					this.shipInfoButton.hitTest(x, y, false);
			} else {
				if (this.maneuverButton != null)
					this.maneuverButton.hitTest(x, y, false);
				if (this.deployButton != null && session.getHomeColony().getVesselQueue().size() > 0)
					this.deployButton.hitTest(x, y, false);
			}

			// Tapping either command point box opens the help dialog; this check runs after the
			// other widgets have handled the tap.
			if(classical.gaming.EscapeToUnknown.ui.HitTest.contains(reserveBox.getBounds(), x, y) || classical.gaming.EscapeToUnknown.ui.HitTest.contains(this.fleetBox.getBounds(), x, y)){
				
				alertDialog = (new PagedDialog(assets, imageLoader, this, screenHeight, screenWidth, new String[]{"Command points"}, new String[]{"Command points (CP) limit the number of ships you can control in the battle. All ships require some command points depending of the type and size. Certain technologies and alien artifacts can increase your command point limit. Command ships also reduce your fleet command point requirement. If you exceed the command points, you are unable to attack. Command points can be exceeded while defending."}, null, -1));
			 
			}
		}
	}
	
	/**
	 * Only category 888881 opens a ship detail panel. The fleet's ship list is searched before the
	 * reserve, and the first ship whose type id equals value is shown with its model. Any other
	 * category leaves the screen unchanged.
	 */
	@Override
	public void onValueChanged(Integer value, int category){

		for(int i = 0; i < fleet.getShips().size(); i++){
			
			if(category == 888881){
				
				if(fleet.getShips().get(i).getId() == value.intValue()){
					
					shipDetailScreen = new classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel(session, assets, imageLoader, this, screenHeight, screenWidth, (Ship)fleet.getShips().get(i), session.getModuleFactory().getModel(value.intValue()), 888881);
					return;
				}
			}
		}
		
		for(int i = 0; i < fleet.getReserves().size(); i++){
			
			if(category == 888881){
				
				if(fleet.getReserves().get(i).getId() == value.intValue()){
					
					shipDetailScreen = new classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel(session, assets, imageLoader, this, screenHeight, screenWidth, (Ship)fleet.getReserves().get(i), session.getModuleFactory().getModel(value.intValue()), 888881);
					return;
				}
			}
		}
	}

	/**
	 * Exit closes the maneuver overlay if one is open; otherwise it hands back to the parent
	 * screen through onUpdate.
	 */
	@Override
	public void onButtonPressed(String id) {
		if (id.equals("Exit")) {
			if (maneuverScreen != null) {
				maneuverScreen = null;
			} else {
				parentScreen.onUpdate();
			}
		}
	}

	/**
	 * Records type as selectedMode and sets up the slider. Type 1 sets it straight at value 0, and
	 * type 2 sets it reversed at value 100; -1 and 3 hide it. Any other type only changes
	 * selectedMode.
	 */
	@Override
	public void onScroll(int type, int id) {
		if (type == 1) {
			commandBar.setReversed(false);
			commandBar.setValues(id, id, 0);
			commandBar.setValue(0.0);
			commandBar.activate();

		} else if (type == 2) {

			commandBar.setReversed(true);
			commandBar.setValues(id, 0, id);
			commandBar.setValue(100.0);
			commandBar.activate();

		} else if (type == -1 || type == 3) {
			commandBar.deactivate();
		}
		
		selectedMode = type;
	}

	/**
	 * Clearing the alert returns input and drawing to the screen below it.
	 */
	@Override
	public void onResume() {
		alertDialog = null;
		refreshPanels();
	}

	@Override
	public void onClose() {
		shipDetailScreen = null;
		refreshPanels();
	}

	@Override
	public void onEnter() {
		reservePanel.clearSelection();
		fleetPanel.clearSelection();
	}

	/**
	 * Closes ship info and calls loadShips and unloadShips with amount 0. No ship moves, but both
	 * grids are rebuilt from the fleet, the labels are recomputed and selectedMode is reset.
	 */
	@Override
	public void onExit() {
		shipInfoScreen = null;
		loadShips(0, -1);
		unloadShips(0, -1);
		commandBar.deactivate();
		refreshPanels();
	}

	/**
	 * Shows a red alert with the player ship icon stating that the mothership cannot leave the
	 * fleet.
	 */
	@Override
	public void onFinish() {
		ArrayList<Bitmap> icon = new ArrayList<Bitmap>();
		icon.add(assets.playerShipIcon);
		
		alertDialog = (new PagedDialog(assets, imageLoader, this, screenHeight, screenWidth, 
				new String[] { "Action not possible" }, 
				new String[] { "Mothership can not be removed from the fleet." }, 
				icon, -1));
		alertDialog.setColors(GradientPanel.colorRed, GradientPanel.colorDarkRed);
	}

}
