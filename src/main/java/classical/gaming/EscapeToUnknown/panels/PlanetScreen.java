/*
 * Shows one star system's planets as a sliding row, lets the player step between them, zoom onto
 * one and act on it: scan, build, explore, discover or collect. The integer screenState chooses
 * what render, onTouch and update do; onPress, onMove and onBack are passed to the build screen
 * only in states 3 and 4. planetIndex, scrollOffset, orbitPhase and zoom are shared by all of
 * these, and update must run every frame to move the row, the zoom and the scan bar forward. Orbit
 * sets state 7 and update grows zoom to 4.5 before switching to state 2; Return sets state 8 and
 * update shrinks zoom back before switching to state 1.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.build.BuildScreen;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.combat2.ModuleRewardScreen;
import classical.gaming.EscapeToUnknown.control.BlueTextTile;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Character;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.events.LootPanel;
import classical.gaming.EscapeToUnknown.ap.ClippedSprite;
import classical.gaming.EscapeToUnknown.ap.GlowPlanet;
import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.PulseBrackets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ResourceSpot;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.SlavesPanel;

import java.util.ArrayList;
import java.util.List;

public final class PlanetScreen extends ScreenListener {
	/**
	 * Horizontal shift of the whole planet row in pixels. drawOrbitEntities puts planet i at
	 * panelCenter + orbitPhase + i * panelSpacing, and it is also passed, divided by 10, to the
	 * star field for a slower parallax shift.
	 */
	private int                      orbitPhase;
	private int                      planetIndex;
	/**
	 * Pixels the row moves per update while a slide is pending, height / 50; with height 1080 this
	 * is 21.
	 */
	private int                      panelStep;
	/**
	 * Distance the row still has to slide toward the selected planet. It is negative after moving
	 * to the next planet and positive after moving to the previous one. While it is not zero the
	 * Orbit button is neither drawn, updated nor touchable, and pressing Orbit does nothing.
	 */
	private int                      scrollOffset;
	/**
	 * Gap between neighbouring planet centres in the row, height / 3, so 360 for a height of 1080;
	 * each planet change moves scrollOffset by this amount.
	 */
	private float                    panelSpacing;
	/**
	 * X position of the selected planet and of the zoomed planet bitmap, height / 2.5.
	 */
	private float                    panelCenter;
	private boolean                  scanning;
	/**
	 * X position of the scan bar. It starts one segment width left of zero and grows by height *
	 * 0.02 per update until it passes height.
	 */
	private double                   pulseTime;
	/**
	 * Current zoom factor. It rests at the selected planet's size factor in the system view and at
	 * 4.5 in the planet view, and moves by 0.1 per update in states 7 and 8.
	 */
	private double                   zoom;
	/**
	 * Zoom value at the last zoom frame drawn with a loaded planetMain. render takes its final
	 * zoom branch while this is below zoom, so one extra zoom frame is drawn after the zoom-in
	 * ends.
	 */
	private double                   lastScale;
	private final double             scaleLimit                = 10.0;
	/**
	 * Colonies of the selected star system, in the same order as planetBitmaps and
	 * assets.planetBitmaps. planetIndex indexes all three.
	 */
	private ArrayList                planetList;
	/**
	 * One ClippedSprite per colony, taken from each colony's getInventory in planetList order.
	 */
	private List                     planetBitmaps             = new ArrayList();
	/**
	 * Index of the star system in gameState.getSystems(). It is passed on to the info panels and
	 * to every BuildScreen created here.
	 */
	private int                      sectorIndex;
	// 1 system view, 2 planet view, 3/4 building, 5 exploring, 6 haul result,
	// 7 zooming in, 8 zooming out, 9 discovering
	private int                      screenState;
	/**
	 * Layout in this class takes x positions from height and y positions from width. Examples are
	 * panelCenter = height / 2.5 used as an x, and width * 0.5 used as the vertical centre.
	 */
	private int                      width;
	private int                      height;
	private Paint                    paint;
	private OrbField                 planetView;
	private GlowPlanet               orbitBackdrop;
	private RandomPicker             randomSource;
	private Assets                   assets;
	private GameState                gameState;
	/**
	 * Dialog drawn over everything else in states 1 and 2. While it is set it takes all touches,
	 * and update only calls its release and returns. onResume clears it.
	 */
	private PagedDialog              popup;
	private AudioController          audio;
	private OutpostInfoPanel         outpostInfoPanel;
	private BuildingPanel            buildingPanel;
	private BuildScreen              buildScreen;
	private LootPanel                exploreTask;
	private ModuleRewardScreen       discoverTask;
	private ResourceMarkerGroup      resourceMarkerGroup;
	private PopulationLabel          populationLabel;
	private RedTextTile              exitButton;
	private RedTextTile              returnToOrbitButton;
	private BlueTextTile             orbitButton;
	private NavButton                leftArrow;
	private NavButton                rightArrow;
	private Tile                     nextPlanetButton;
	private Tile                     prevPlanetButton;
	private BlueTextTile             scanButton;
	private GreenTextTile            buildButton;
	private BlueTextTile             collectButton;
	private BlueTextTile             exploreButton;
	private BlueTextTile             discoverButton;
	private PulseBrackets            planetSelector;
	private AnimatedText             typeLabel;
	private AnimatedText             costLabel;
	/**
	 * Losses panel from showTeamResult. In state 2 it sits below popup and above messagePanel.
	 * onStart clears it and any finished explore, discover or haul task.
	 */
	private SlavesPanel              resultPanel;
	/**
	 * Panel built by startEvent from a Character. In state 2 it is drawn and touched in place of
	 * the normal planet-view controls, and onResume clears it.
	 */
	private ResourceSpot             messagePanel;
	/**
	 * Collected-resources panel shown in state 6 after a successful Collect.
	 */
	private SlavesPanel              haulPanel;
	/**
	 * Colony type codes as returned by getColonyType. drawPlanetBody, showPlanetInfo and the
	 * state-2 action buttons branch on them. Any code not listed there is drawn with the barren
	 * image and gets no info popup.
	 */
	private final int                typeMinable               = 1;
	private final int                typeScientific            = 2;
	private final int                typeExplorable            = 3;
	private final int                typeCollectable           = 4;
	private final int                typeBarren                = 5;
	private final int                typeRich                  = 6;
	private final int                typeInhabited             = 7;
	private final int                typeDiscoverable          = 8;
	private final int                typeUnused                = 9;
	private StatsFactory             statsFactory;
	private Matrix                   bitmapMatrix;
	private StatCalculator           statCalculator;
	private GradientBar              gradientBar;
	private GradientPanel            infoBar;

	/**
	 * Builds the screen for the star system at systemIndex and starts in state 1 (system view)
	 * with the first planet selected. It loads the planet icons, per-planet bitmaps, sounds and
	 * arrow buttons, and places every control along the bottom edge.
	 */
	public PlanetScreen(StatsFactory lootFactory, CharacterStats stats,
			Assets assets, AudioController audio, GameState state, int screenWidth, int screenHeight, int systemIndex) {
		statsFactory = lootFactory;
		this.assets = assets;
		this.audio = audio;
		ArrayList systems = state.getModuleFactory().getModels();
		statCalculator = new StatCalculator(state, stats, systems);
		gameState = state;
		paint = new Paint();
		width = screenWidth;
		height = screenHeight;
		paint.setAntiAlias(true);
		orbitPhase = 0;
		planetIndex = 0;
		sectorIndex = systemIndex;
		paint.setTypeface(assets.font);
		scanning = false;
		zoom = 1.0;
		bitmapMatrix = new Matrix();
		gradientBar = new GradientBar(screenWidth, screenHeight);
		screenState = 1;
		randomSource = new RandomPicker();
		planetView = new OrbField(width, height, randomSource);
		outpostInfoPanel = new OutpostInfoPanel(assets, state, width, height,
				sectorIndex);
		buildingPanel = new BuildingPanel(assets, state, width, height,
				sectorIndex);
		// With height 1080 these give panelStep 21, panelSpacing 360 and panelCenter 432.
		panelStep = height / 50;
		panelSpacing = height / 3f;
		panelCenter = height / 2.5f;
		planetList = ((StarSystem) state.getSystems().get(systemIndex)).getCells();

		statCalculator.getBattleData();
		resourceMarkerGroup = new ResourceMarkerGroup(this, assets, width,
				height, screenWidth / 2f, panelCenter);
		resourceMarkerGroup.setCity((Colony) planetList.get(planetIndex));
		statCalculator.getBattleData();
		populationLabel = new PopulationLabel(assets, width, height,
				screenWidth / 2f, panelCenter);
		populationLabel.setCity((Colony) planetList.get(planetIndex));
		orbitBackdrop = ((StarSystem) state.getSystems().get(systemIndex)).getLabelMetrics();
		// planetBitmaps must have one entry per colony in planetList order, because
		// drawOrbitEntities pairs entry i with assets.planetBitmaps entry i.
		for (Colony cell : (ArrayList<Colony>) ((StarSystem) state.getSystems().get(systemIndex)).getCells()) {
			planetBitmaps.add(cell.getInventory());
		}
		assets.loadPlanetIcons();
		// drawOrbitEntities reads assets.planetBitmaps at the same index as planetBitmaps, so ids
		// and scales are gathered in planetList order. loadPlanetBitmaps first clears the bitmaps
		// of any earlier system.
		ArrayList bitmapIds = new ArrayList();
		ArrayList scales = new ArrayList();
		for (int i = 0; i < planetList.size(); i++) {
			bitmapIds.add(Integer.valueOf(((Colony) planetList.get(i)).getPlanetType()));
			scales.add(Double.valueOf(((Colony) planetList.get(i)).getSizeFactor()));
		}
		assets.loadPlanetBitmaps(bitmapIds, scales);
		this.audio.loadScanSound();
		this.audio.loadPlanetSounds();
		this.audio.loadFindSounds();
		// Exit and Return share one spot at the right of the bottom row. Only one of them is drawn
		// at a time: Exit in state 1, Return in state 2.
		exitButton = new RedTextTile(this, assets, audio,
				(int) (height * 0.995f - PanelDrawer.getPanelWidth()),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Exit");
		returnToOrbitButton = new RedTextTile(this, assets, audio,
				(int) (height * 0.995f - PanelDrawer.getPanelWidth()),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Return");
		orbitButton = new BlueTextTile(this, assets, audio,
				(int) (panelCenter - PanelDrawer.getPanelWidth() / 2f),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Orbit");
		leftArrow = new NavButton(assets, audio, gameState, height, width, 14, 2);
		rightArrow = new NavButton(assets, audio, gameState, height, width, 15, 2);
		assets.loadArrowButtons();
		// The previous-planet tile is one row height wide and sits 0.35 row heights left of the
		// Orbit button. With a row height of 40 it spans from Orbit's left minus 54 to Orbit's
		// left minus 14; the next tile mirrors it on the right. Ids 9 and 8 come back through
		// onSelect.
		prevPlanetButton = new Tile(assets, audio, this, new RectF(orbitButton
				.getBounds().left
				- PanelDrawer.getRowHeight() * 1.35f, width * 0.99f
				- PanelDrawer.getRowHeight(), orbitButton.getBounds().left
				- PanelDrawer.getRowHeight() * 0.35f, width * 0.99f), 9);
		// Planet 0 is selected at start, so the previous tile begins pressed, matching the rule
		// kept at the end of onSelect.
		prevPlanetButton.press();
		nextPlanetButton = new Tile(assets, audio, this, new RectF(orbitButton
				.getBounds().right
				+ PanelDrawer.getRowHeight() * 0.35f, width * 0.99f
				- PanelDrawer.getRowHeight(), orbitButton.getBounds().right
				+ PanelDrawer.getRowHeight() * 1.35f, width * 0.99f), 8);
		// Scan, Collect, Explore and Discover share one spot. State 2 draws at most one of them:
		// Scan for an unsurveyed planet, otherwise the one that fits the colony type.
		scanButton = new BlueTextTile(this, assets, audio,
				(int) (height * 0.1f),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Scan");
		buildButton = new GreenTextTile(this, assets, audio,
				(int) (height * 0.995f - PanelDrawer.getPanelWidth() * 2.15f),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Build");
		collectButton = new BlueTextTile(this, assets, audio,
				(int) (height * 0.1f),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Collect");
		exploreButton = new BlueTextTile(this, assets, audio,
				(int) (height * 0.1f),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Explore");
		discoverButton = new BlueTextTile(this, assets, audio,
				(int) (height * 0.1f),
				(int) (width * 0.99f - PanelDrawer.getHeaderHeight()), "Discover");
		planetSelector = new PulseBrackets(height, (int) panelCenter,
				screenWidth / 2, screenHeight / 8, 2, 1.2);
		typeLabel = new AnimatedText(assets, 0.55f, orbitButton.getBounds().centerX()
				- height * 0.17f, width * 0.02f, height * 0.34f, width * 0.07f,
				((StarSystem) state.getSystems().get(systemIndex)).getName(),
				Color.rgb(225, 225, 225));
		costLabel = new AnimatedText(assets, 0.55f, orbitButton.getBounds().centerX()
				- height * 0.12f, width * 0.09f, height * 0.24f, width * 0.06f,
				"(" + ((StarSystem) state.getSystems().get(systemIndex)).getSubtypeName()
						+ ")", Color.rgb(25, 225, 25));
		// Build is enabled only for a planet whose isSurveyed() is true. The same rule is repeated
		// in onSelect and at the end of a scan.
		if (!((Colony) planetList.get(planetIndex)).isSurveyed()) {
			buildButton.disable();
		} else {
			buildButton.enable();
		}
		infoBar = new GradientPanel(assets, new RectF(
				0, width * 0.86f, height, width),
				GradientPanel.colorGray,
				GradientPanel.colorDarkGray,
				null, Color.WHITE);
		// If any cell of the system reports anyCellFlagged(false), the event tracker is refreshed
		// once when the screen opens.
		if (((StarSystem) gameState.getSystems().get(systemIndex)).anyCellFlagged(false)) {
			gameState.getEventTracker().refresh();
		}
		this.audio.playMomentaryMusic(2301);
		gameState.getTutorial().triggerStep(14);
	}

	/**
	 * Builds the red losses panel. The four counts are negated and passed in the order scientists,
	 * pilots, mining team, workers, so callers must choose the argument order to match what they
	 * consumed.
	 */
	private void showTeamResult(int pilotsLost, int miningTeamLost,
			int scientistsLost, int workersLost, String title) {
		resultPanel = new SlavesPanel(assets, audio, this, width, height,
				statsFactory, title, GradientPanel.colorRed,
				GradientPanel.colorDarkRed, 0, 0, 0, 0, 0, 0, 0, 0,
				-scientistsLost, -pilotsLost, -miningTeamLost, -workersLost, 0);
	}

	/**
	 * Draws the bitmap at its own size, inset width * 0.025 from the top-left corner. That corner
	 * falls inside the width * 0.15 square whose tap opens showPlanetInfo.
	 */
	private void drawScaledBitmap(Bitmap bitmap, Canvas canvas) {
		canvas.drawBitmap(bitmap, width * 0.025f, width * 0.025f, paint);
	}

	/**
	 * Picks the corner image for the selected planet. An unsurveyed planet always gets the unknown
	 * image. A surveyed one gets the image for its type, and the barren type and any unlisted type
	 * share the barren image.
	 */
	private void drawPlanetBody(Canvas canvas) {
		if (((Colony) planetList.get(planetIndex)).isSurveyed()) {
			if (((Colony) planetList.get(planetIndex)).getColonyType() == typeRich) {
				drawScaledBitmap(assets.planetRichPlanet, canvas);
			} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeExplorable) {
				drawScaledBitmap(assets.planetRewardArtifact, canvas);
			} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeDiscoverable) {
				drawScaledBitmap(assets.planetRewardModule, canvas);
			} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeCollectable) {
				drawScaledBitmap(assets.planetRewardCollect, canvas);
			} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeMinable) {
				drawScaledBitmap(assets.planetRewardMining, canvas);
			} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeScientific) {
				drawScaledBitmap(assets.planetRewardResearch, canvas);
			} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeInhabited) {
				drawScaledBitmap(assets.planetRewardNatives, canvas);
			} else {
				drawScaledBitmap(assets.planetRewardBarren, canvas);
			}
		} else {
			drawScaledBitmap(assets.planetRewardUnknown, canvas);
		}
	}

	/**
	 * Ends an exploration or discovery run. It rolls the team losses from the colony, takes the
	 * reduced amounts from the stats, shows a losses panel, drops both tasks and returns to the
	 * planet view.
	 */
	private void applyHaulingLosses(String title) {
		Integer[] resources = ((Colony) planetList.get(planetIndex)).rollLoot();
		int pilots = resources[0];
		int miners = resources[1];
		int cargoShips = resources[2];
		// The share of the rolled losses actually taken. With totalPassiveCrit 20 this is 0.8, so
		// 5 rolled pilots consume 4.0.
		double survivalRate = (100.0 - gameState.getCharacterStats().totalPassiveCrit()) / 100.0;
		statsFactory.consumeResources(0,0,0,0,0,0,0,0,pilots * survivalRate, cargoShips * survivalRate, 0, miners * survivalRate);
		// The panel is given the rolled counts before the survival scaling. With this argument
		// order it shows -pilots in the scientists slot, -cargoShips in the mining team slot and
		// -miners in the workers slot.
		showTeamResult(0, cargoShips, pilots, miners, title);
		exploreTask = null;
		discoverTask = null;
		screenState = 2;
	}

	/**
	 * Draws the selected planet's large bitmap scaled by zoom / 4.5 and centred on (panelCenter,
	 * width * 0.5), so it reaches full size at zoom 4.5. At zoom 2.25, a 400-pixel-wide bitmap is
	 * drawn 200 wide with its left edge at panelCenter - 100.
	 */
	private void drawHomeBitmap(Canvas canvas) {
		bitmapMatrix.setScale((float) (zoom / 4.5), (float) (zoom / 4.5));
		bitmapMatrix.postTranslate(
				(float) (panelCenter - assets.planetMain.getWidth() * (zoom / 4.5) / 2),
				(float) (width * 0.5 - assets.planetMain.getHeight() * (zoom / 4.5) / 2));
		canvas.drawBitmap(assets.planetMain, bitmapMatrix, paint);
	}

	/**
	 * Draws the banded backdrop, then each planet sprite centred on its slot in the row. Each
	 * sprite decides for itself whether it is visible.
	 */
	private void drawOrbitEntities(Canvas canvas) {
		orbitBackdrop.drawBanded(canvas, paint, orbitPhase);
		for (int i = 0; i < planetBitmaps.size(); i++) {
			ClippedSprite sprite = (ClippedSprite) planetBitmaps.get(i);
			Bitmap bitmap = (Bitmap) assets.planetBitmaps.get(i);
			// For planet 2 with panelSpacing 360 and orbitPhase -720 (planet 2 selected), pos is
			// 0, so that planet is centred on panelCenter.
			float pos = orbitPhase + i * panelSpacing;
			sprite.drawIfVisible(canvas, bitmap,
					panelCenter + pos - ((Bitmap) assets.planetBitmaps.get(i)).getWidth() / 2,
					(float) (width * 0.5 - ((Bitmap) assets.planetBitmaps.get(i)).getHeight() / 2), paint);
		}
	}

	/**
	 * Sets popup to a one-page description of the selected planet and, for a surveyed planet,
	 * plays that type's sound. A surveyed planet whose type matches no branch leaves popup
	 * unchanged.
	 */
	private void showPlanetInfo() {
		if (!((Colony) planetList.get(planetIndex)).isSurveyed()) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRewardUnknown);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Unscanned planet" },
					new String[] { "This planet is not yet scanned. Scan the planet to reveal what it holds." },
					thumbnails, -1);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeRich) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRichPlanet);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Rich planet" },
					new String[] { "This planet has plenty to offer. It is rich in resources and has a scientific value. It is a great location for both mining and research facilities. Also, this planet has some ground resources to be collected." },
					thumbnails, -1);
			audio.playSound(243);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeMinable) {
			// A risk multiplier above 5 only switches to the text saying building is impossible.
			// Explore, Discover and Collect are refused only above 10.
			if (((Colony) planetList.get(planetIndex)).getRiskMultiplier() > 5) {
				ArrayList thumbnails = new ArrayList();
				thumbnails.add(assets.planetRewardMining);
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Minable planet" },
						new String[] { "This planet has abundant deposits of various resources. A mining colony can be built here to provide daily resources. However building here is impossible with your current technology level." },
						thumbnails, -1);
			} else {
				ArrayList thumbnails = new ArrayList();
				thumbnails.add(assets.planetRewardMining);
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Minable planet" },
						new String[] { "This planet has abundant deposits of various resources. A mining colony can be built here to provide daily resources." },
						thumbnails, -1);
			}
			audio.playSound(242);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeScientific) {
			if (((Colony) planetList.get(planetIndex)).getRiskMultiplier() > 5) {
				ArrayList thumbnails = new ArrayList();
				thumbnails.add(assets.planetRewardResearch);
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Scientific planet" },
						new String[] { "This planet has some scientific value. A research facility can be built here to provide daily research points. However building here is impossible with your current technology level." },
						thumbnails, -1);
			} else {
				ArrayList thumbnails = new ArrayList();
				thumbnails.add(assets.planetRewardResearch);
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Scientific planet" },
						new String[] { "This planet has some scientific value. A research facility can be built here to provide daily research points." },
						thumbnails, -1);
			}
			audio.playSound(240);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeExplorable) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRewardArtifact);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Explorable planet" },
					new String[] { "The scan of this planet has revealed very interesting data. An exploration team should be sent to investigate the phenomenon on this planet." },
					thumbnails, -1);
			audio.playSound(244);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeDiscoverable) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRewardModule);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Discoverable planet" },
					new String[] { "The scan of this planet has revealed an ancient wreckage. Some parts of the wreck are somewhat intact. An engineering team should be sent down to discover a potential new module." },
					thumbnails, -1);
			audio.playSound(247);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeCollectable) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRewardCollect);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Collectable planet" },
					new String[] { "This planet has vast amounts of mineral deposits. A mining expedition should be sent to collect resources from this planet into the mothership." },
					thumbnails, -1);
			audio.playSound(241);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeBarren) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRewardBarren);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Barren planet" },
					new String[] { "This planet has nothing interesting to explore nor riches to be found. Piles of dust and rocks are all that can be found." },
					thumbnails, -1);
			audio.playSound(245);
		} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeInhabited) {
			ArrayList thumbnails = new ArrayList();
			thumbnails.add(assets.planetRewardNatives);
			popup = new PagedDialog(assets, audio, this, width, height,
					new String[] { "Inhabited planet" },
					new String[] { "This planet is inhabited by relatively primitive race. They could be useful as trading partners if trading center is built here. In addition they can be educated into professionals with nano university." },
					thumbnails, -1);
			audio.playSound(246);
		}
	}

	/**
	 * True only when there are at least 5 pilots, 10 scientists and 500 credits. Explore and
	 * Discover both require it; Collect checks workers instead of scientists.
	 */
	private boolean hasExpeditionResources() {
		return statsFactory.getPilots() >= 5 && statsFactory.getScientists() >= 10 && statsFactory.getCredits() >= 500;
	}

	/**
	 * Touch release is only forwarded while a build screen is open (states 3 and 4).
	 */
	public final void onPress(float x, float y) {
		if (screenState == 3 || screenState == 4) {
			buildScreen.onTouchUp(x, y);
		}
	}

	/**
	 * Handles the next (8) and previous (9) planet tiles. It moves planetIndex within bounds and
	 * points both info panels, the marker group and the population label at the new colony. It
	 * queues a row slide of one panelSpacing and resets zoom to the new planet's size factor. A
	 * press at either end changes nothing but the tile states.
	 */
	@Override
	public final void onSelect(int buttonId) {
		if (buttonId == 8) {
			if (planetIndex < planetList.size() - 1) {
				planetIndex += 1;
				outpostInfoPanel.selectOutpost(planetIndex);
				buildingPanel.selectOutpost(planetIndex);
				resourceMarkerGroup.setCity((Colony) planetList.get(planetIndex));
				populationLabel.setCity((Colony) planetList.get(planetIndex));
				// Moving to the next planet slides the row left. update later snaps orbitPhase to
				// -planetIndex * panelSpacing, so scrollOffset only has to carry the animation.
				scrollOffset = (int) (scrollOffset - panelSpacing);
				zoom = ((Colony) planetList.get(planetIndex)).getSizeFactor();
				if (!((Colony) planetList.get(planetIndex)).isSurveyed()) {
					buildButton.disable();
				} else {
					buildButton.enable();
				}
			}
		} else if (buttonId == 9) {
			if (planetIndex > 0) {
				planetIndex -= 1;
				outpostInfoPanel.selectOutpost(planetIndex);
				buildingPanel.selectOutpost(planetIndex);
				resourceMarkerGroup.setCity((Colony) planetList.get(planetIndex));
				populationLabel.setCity((Colony) planetList.get(planetIndex));
				scrollOffset = (int) (scrollOffset + panelSpacing);
				zoom = ((Colony) planetList.get(planetIndex)).getSizeFactor();
				if (!((Colony) planetList.get(planetIndex)).isSurveyed()) {
					buildButton.disable();
				} else {
					buildButton.enable();
				}
			}
		}
		// The end tiles stay pressed at the first and last planet. With three planets, index 2
		// presses next and releases previous. A single planet presses both.
		if (planetIndex == planetList.size() - 1) {
			nextPlanetButton.press();
		} else {
			nextPlanetButton.release();
		}
		if (planetIndex == 0) {
			prevPlanetButton.press();
		} else {
			prevPlanetButton.release();
		}
	}

	/**
	 * Draws one frame for the current screenState. The system view and the planet view each draw
	 * their overlay before or instead of their controls. The final branch handles zooming in, and
	 * also any frame where zoom has grown past lastScale.
	 */
	public final void render(Canvas canvas) {
		if (screenState == 1) {
			planetView.drawWithOffset(canvas, orbitPhase / 10.0);
			// The system view never shows the large planet bitmap, so it is recycled and cleared
			// here on the first system-view frame after a zoom-out.
			if (assets.planetMain != null) {
				assets.planetMain.recycle();
				assets.planetMain = null;
			}
			// While a dialog is open in the system view, only the star field and the dialog are
			// drawn.
			if (popup != null) {
				popup.draw(canvas);
			} else {
				drawOrbitEntities(canvas);
				drawPlanetBody(canvas);
				infoBar.draw(canvas);
				planetSelector.draw(canvas);
				outpostInfoPanel.draw(canvas);
				costLabel.draw(canvas);
				typeLabel.draw(canvas);
				exitButton.draw(canvas);
				if (scrollOffset == 0) {
					orbitButton.draw(canvas);
				}
				nextPlanetButton.draw(canvas);
				prevPlanetButton.draw(canvas);
				leftArrow.draw(canvas);
			}
		} else if (screenState != 7 && !(lastScale < zoom)) {
			if (screenState == 8) {
				planetView.drawWithOffset(canvas, orbitPhase / 10.0);
				if (assets.planetMain != null) {
					drawHomeBitmap(canvas);
				} else {
					drawOrbitEntities(canvas);
				}
			} else if (screenState == 2) {
				planetView.drawWithOffset(canvas, orbitPhase / 10.0);
				if (assets.planetMain != null) {
					canvas.drawBitmap(assets.planetMain,
							panelCenter - assets.planetMain.getWidth() / 2,
							(float) (width * 0.5 - assets.planetMain.getHeight() / 2), paint);
				}
				drawPlanetBody(canvas);
				if (scanning && gradientBar != null) {
					gradientBar.drawGradient(pulseTime, canvas);
				}
				infoBar.draw(canvas);
				rightArrow.draw(canvas);
				// A surveyed planet shows at most one action button, and only until that action
				// has been started once. Collect stops after setStalled, Explore after setRationed
				// and Discover after setMarked, since those flags are set when the action begins.
				if (((Colony) planetList.get(planetIndex)).isSurveyed()) {
					if (((Colony) planetList.get(planetIndex)).getColonyType() == typeCollectable
							|| ((Colony) planetList.get(planetIndex)).getColonyType() == typeRich) {
						if (!((Colony) planetList.get(planetIndex)).isStalled()) {
							collectButton.draw(canvas);
						}
					} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeExplorable) {
						if (!((Colony) planetList.get(planetIndex)).isRationed()) {
							exploreButton.draw(canvas);
						}
					} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeDiscoverable) {
						if (!((Colony) planetList.get(planetIndex)).isMarked()) {
							discoverButton.draw(canvas);
						}
					}
				} else {
					scanButton.draw(canvas);
				}
				// Overlay order in the planet view: popup, then resultPanel, then messagePanel.
				// The normal controls and info panels are drawn only when none of these is set.
				if (popup != null) {
					popup.draw(canvas);
				} else if (resultPanel != null) {
					resultPanel.draw(canvas);
				} else if (messagePanel != null) {
					messagePanel.draw(canvas);
				} else {
					resourceMarkerGroup.draw(canvas);
					populationLabel.draw(canvas);
					buildingPanel.draw(canvas);
					returnToOrbitButton.draw(canvas);
					buildButton.draw(canvas);
				}
			} else if (screenState == 3 || screenState == 4) {
				planetView.drawWithOffset(canvas, orbitPhase / 10.0);
				if (assets.planetMain != null && assets.planetMain != null) {
					canvas.drawBitmap(assets.planetMain,
							panelCenter - assets.planetMain.getWidth() / 2,
							(float) (width * 0.5 - assets.planetMain.getHeight() / 2), paint);
				}
				buildScreen.drawScreen(canvas);
			} else if (screenState == 5) {
				// States 5, 9 and 6 draw only the running explore task, discover task or haul
				// panel, in place of the whole screen.
				exploreTask.draw(canvas);
			} else if (screenState == 9) {
				discoverTask.draw(canvas);
			} else if (screenState == 6) {
				haulPanel.draw(canvas);
			}
		} else {
			// Zoom-in frames land here. lastScale follows zoom only when the large bitmap is
			// loaded; otherwise the planet row is drawn instead.
			planetView.drawWithOffset(canvas, orbitPhase / 10.0);
			if (assets.planetMain != null) {
				lastScale = zoom;
				drawHomeBitmap(canvas);
			} else {
				drawOrbitEntities(canvas);
			}
		}
	}

	/**
	 * Shows a message panel for the given Character using its name, icon, health and amount. In
	 * state 2 it replaces the normal controls until onResume clears it.
	 */
	public final void startEvent(Character event) {
		messagePanel = new ResourceSpot(assets, audio, this, width, height,
				event.getName(), event.getIcon(), event.getHealth(), event.getAmount());
	}

	/**
	 * Handles button presses by label. Each branch changes screenState or opens a dialog; the zoom
	 * and scan animations then run in update.
	 */
	@Override
	public final void onButtonPressed(String buttonName) {
		// Exit does two things: in a build state it only returns to the planet view, otherwise it
		// releases the labels, resumes the music and closes the screen through gameState.
		if (buttonName.equals("Exit") && (screenState == 3 || screenState == 4)) {
			screenState = 2;
		} else if (buttonName.equals("Exit")) {
			ResourceMarkerGroup oldPanel = resourceMarkerGroup;
			resourceMarkerGroup = null;
			PopulationLabel oldLabel = populationLabel;
			PopulationLabel.prepare();
			populationLabel = null;
			audio.resumeMusic();
			gameState.closeScreen();
		}
		else if (buttonName.equals("Orbit")) {
			// Orbit is ignored while the row is still sliding. Otherwise it starts the zoom-in
			// (state 7) and asks assets to load the selected planet's type icon.
			if (scrollOffset == 0) {
				audio.playSound(231);
				screenState = 7;
				assets.loadPlanetIcon(((Colony) planetList.get(planetIndex)).getPlanetType());
			}
		} else if (buttonName.equals("Return")) {
			// Return starts the zoom-out (state 8); update finishes it back in the system view.
			audio.playSound(232);
			screenState = 8;
		} else if (buttonName.equals("Scan")) {
			// Starting the bar one segment width left of zero lets it slide in from off-screen.
			// The scan itself runs in update.
			pulseTime = 0 - gradientBar.getSegmentWidth();
			scanning = true;
			audio.playSound(230);
		} else if (buttonName.equals("Build")) {
			// The Build button opens the build screen in mode 4 (state 3). A tap on the building
			// queue opens mode 7 (state 4) instead.
			buildScreen = new BuildScreen(this, statsFactory, statCalculator,
					assets, audio, gameState, height, width, sectorIndex,
					planetIndex, 4);
			screenState = 3;
		} else if (buttonName.equals("Back")) {
			screenState = 2;
		} else if (buttonName.equals("Explore")) {
			// Explore first checks the team and money, then the risk multiplier, and only then
			// marks the planet with setRationed. A refused attempt therefore leaves the button
			// available.
			if (!hasExpeditionResources()) {
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Exploration failed" },
						new String[] { "Exploration team requires at least five pilots and ten scientists plus insurance money of 500 credits. At least one of the requirements is not met. " },
						null, -1);
			} else {
				if (((Colony) planetList.get(planetIndex)).getRiskMultiplier() > 10) {
					popup = new PagedDialog(assets, audio, this, width, height,
							new String[] { "Action not possible" },
							new String[] { "Sending an a team down to this planet with your current technology level would be a suicide. There are no brave enough persons to do it." },
							null, -1);
				} else {
					((Colony) planetList.get(planetIndex)).setRationed();
					// The run's target count starts at the storage building's value. Each of the
					// two chances below adds at most one, and only while the count is below 10.
					int targetCount = ((Colony) planetList.get(planetIndex)).getStorageBuilding().getValue();
					// With the leader present there is a 50% chance of +1. A start of 9 that gains
					// here reaches 10 and skips the second chance.
					if (targetCount < 10 && gameState.getLeaders().hasLeader(Leader.GER_GER.getId())) {
						if (randomSource.rollPercent(50)) {
							targetCount += 1;
						}
					}
					// totalPassiveBlock is truncated and used as a percent chance of +1. For
					// example, 8 plus a leader gain gives 9, then a 30% roll may give 10.
					double accuracy = gameState.getCharacterStats().totalPassiveBlock();
					if (targetCount < 10) {
						if (randomSource.rollPercent((int) accuracy)) {
							targetCount += 1;
						}
					}
					exploreTask = new LootPanel(gameState, assets, audio, height, width, targetCount, this, 4);
					screenState = 5;
				}
			}
		} else if (buttonName.equals("Discover")) {
			if (!hasExpeditionResources()) {
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Exploration failed" },
						new String[] { "Exploration team requires at least five pilots and ten scientists plus insurance money of 500 credits. At least one of the requirements is not met. " },
						null, -1);
			} else {
				if (((Colony) planetList.get(planetIndex)).getRiskMultiplier() > 10) {
					popup = new PagedDialog(assets, audio, this, width, height,
							new String[] { "Action not possible" },
							new String[] { "Sending an a team down to this planet with your current technology level would be a suicide. There are no brave enough persons to do it." },
							null, -1);
				} else {
					((Colony) planetList.get(planetIndex)).setMarked();
					// Discovery uses the dock's value as its target count, marks the planet first
					// so Discover is not offered again, then switches to state 9 before calling
					// setupForItem.
					int targetCount = ((Colony) planetList.get(planetIndex)).getDock().getValue();
					discoverTask = new ModuleRewardScreen(gameState, assets, audio, height, width, targetCount, this);
					screenState = 9;
					discoverTask.setupForItem();
				}
			}
		} else if (buttonName.equals("Collect")) {
			// Collecting needs 5 pilots, 10 workers and 500 credits, all three together.
			boolean canHaul = statsFactory.getPilots() >= 5
					&& statsFactory.getWorkers() >= 10
					&& statsFactory.getCredits() >= 500;
			if (!canHaul) {
				popup = new PagedDialog(assets, audio, this, width, height,
						new String[] { "Collecting failed" },
						new String[] { "Mining expedition requires at least five pilots and ten workers plus insurance money of 500 credits. At least one of the requirements is not met. " },
						null, -1);
			} else {
				if (((Colony) planetList.get(planetIndex)).getRiskMultiplier() > 10) {
					popup = new PagedDialog(assets, audio, this, width, height,
							new String[] { "Action not possible" },
							new String[] { "Sending an a team down to this planet with your current technology level would be a suicide. There are no brave enough persons to do it." },
							null, -1);
				} else {
					((Colony) planetList.get(planetIndex)).setStalled();
					// Each resource gain is its stock scaled by (100 + totalPassiveDodge) / 100
					// and truncated. With dodge 25 and a metal stock of 41, 41 * 1.25 = 51.25
					// gives 51.
					double yieldBonus = (100.0 + gameState.getCharacterStats().totalPassiveDodge()) / 100.0;
					int metalGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(1) * yieldBonus);
					gameState.getEventTracker().addMetal(metalGain);
					int cobaltGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(2) * yieldBonus);
					gameState.getEventTracker().addCobalt(cobaltGain);
					int aluminumGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(3) * yieldBonus);
					gameState.getEventTracker().addAluminum(aluminumGain);
					int ironGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(4) * yieldBonus);
					gameState.getEventTracker().addIron(ironGain);
					int chromeGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(5) * yieldBonus);
					gameState.getEventTracker().addChrome(chromeGain);
					int manganeseGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(6) * yieldBonus);
					gameState.getEventTracker().addManganese(manganeseGain);
					int zincGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(7) * yieldBonus);
					gameState.getEventTracker().addZinc(zincGain);
					int chargeGain = (int) (((Colony) planetList.get(planetIndex)).getSecondaryColony().getStock(8) * yieldBonus);
					gameState.getEventTracker().addCharge(chargeGain);
					// Each gain is added twice: to the event tracker one resource at a time, and
					// to the stats in one call whose last four amounts are zero.
					statsFactory.addResources(metalGain, cobaltGain, aluminumGain,
							ironGain, chromeGain, manganeseGain, zincGain,
							chargeGain, 0L, 0L, 0L, 0L);
					haulPanel = new SlavesPanel(assets, audio, this, width,
							height, statsFactory, "Resources found:",
							GradientPanel.colorBlue,
							GradientPanel.colorDarkBlue, metalGain, cobaltGain,
							aluminumGain, ironGain, chromeGain, manganeseGain,
							zincGain, chargeGain, 0, 0, 0, 0, 0);
					// State 6 shows only the haul panel. onStart later clears it when a result
					// panel is showing, or applies hauling losses when none is.
					screenState = 6;
					audio.playSound(241);
				}
			}
		}
	}

	/**
	 * Drag moves are only forwarded while a build screen is open.
	 */
	public final void onMove(float x, float y) {
		if (screenState == 3 || screenState == 4) {
			buildScreen.onTouchMove(x, y);
		}
	}

	/**
	 * Routes a touch to whatever the current state shows. In states 1 and 2 an open overlay takes
	 * the touch by itself, so the controls beneath it ignore it.
	 */
	public final void onTouch(float x, float y) {
		if (screenState == 1) {
			if (popup != null) {
				popup.onTouchMove(x, y);
			} else {
				exitButton.handleTouch(x, y);
				if (scrollOffset == 0) {
					orbitButton.handleTouch(x, y);
				}
				nextPlanetButton.hitTest(x, y, false);
				prevPlanetButton.hitTest(x, y, false);
				leftArrow.handleTouch(x, y);
				// A tap in the top-left square, width * 0.15 on each side, over the planet image,
				// opens that planet's info popup.
				if (x < width * 0.15 && y < width * 0.15) {
					showPlanetInfo();
				}
			}
		} else if (screenState == 2) {
			if (popup != null) {
				popup.onTouchMove(x, y);
			} else {
				// resultPanel is checked before messagePanel, matching the drawing order in
				// render.
				if (resultPanel != null) {
					resultPanel.touch(x, y);
				} else {
					if (messagePanel != null) {
						messagePanel.onTouchMove(x, y);
					} else {
						returnToOrbitButton.handleTouch(x, y);
						buildButton.handleTouch(x, y);
						rightArrow.handleTouch(x, y);
						// Scan only reacts on an unsurveyed planet; once surveyed, the
						// type-specific action button in the shared spot takes over.
						if (!((Colony) planetList.get(planetIndex)).isSurveyed()) {
							scanButton.handleTouch(x, y);
						}
						if (((Colony) planetList.get(planetIndex)).isSurveyed()) {
							if (((Colony) planetList.get(planetIndex)).getColonyType() == typeCollectable
									|| ((Colony) planetList.get(planetIndex)).getColonyType() == typeRich) {
								if (!((Colony) planetList.get(planetIndex)).isStalled()) {
									collectButton.handleTouch(x, y);
								}
							} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeExplorable) {
								if (!((Colony) planetList.get(planetIndex)).isRationed()) {
									exploreButton.handleTouch(x, y);
								}
							} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeDiscoverable) {
								if (!((Colony) planetList.get(planetIndex)).isMarked()) {
									discoverButton.handleTouch(x, y);
								}
							}
						}
						// A tap on the building queue opens the build screen in mode 7 (state 4),
						// but only for a planet whose isSurveyed() is true. The Build button uses
						// mode 4 and state 3.
						if (x >= buildingPanel.getQueueBounds().left
								&& y >= buildingPanel.getQueueBounds().top
								&& y <= buildingPanel.getQueueBounds().bottom
								&& ((Colony) planetList.get(planetIndex)).isSurveyed()) {
							buildScreen = new BuildScreen(this, statsFactory,
									statCalculator, assets, audio, gameState,
									height, width, sectorIndex, planetIndex, 7);
							screenState = 4;
						} else if (x < width * 0.15 && y < width * 0.15) {
							showPlanetInfo();
						}
						// The resource markers receive every state-2 touch that reaches the
						// controls, even one that also opened the build screen or the info popup.
						resourceMarkerGroup.onTouch(x, y);
					}
				}
			}
		} else if (screenState == 3 || screenState == 4) {
			// States 3 and 4 hand the touch-down to the build screen; 5, 9 and 6 hand it to their
			// task or panel.
			buildScreen.onTouchDown(x, y);
		} else if (screenState == 5) {
			exploreTask.handleTouch(x, y);
		} else if (screenState == 9) {
			discoverTask.onTouch(x, y);
		} else if (screenState == 6) {
			haulPanel.touch(x, y);
		}
	}

	/**
	 * Ends an exploration run: losses are applied and shown, and the screen returns to the planet
	 * view.
	 */
	@Override
	public final void onDelete(int id) {
		applyHaulingLosses("Exploration team losses");
	}

	/**
	 * Ends a discovery run with the same loss handling as onDelete but a different title.
	 */
	@Override
	public final void onPause() {
		applyHaulingLosses("Discovery team losses");
	}

	/**
	 * Clears the dialog and message overlays, so the state-2 controls show again and take touches.
	 */
	@Override
	public final void onResume() {
		popup = null;
		messagePanel = null;
	}

	/**
	 * Does one of two things. With a result panel showing, it dismisses the panel and drops any
	 * finished explore, discover or haul task. Otherwise it applies hauling losses, shows them and
	 * returns to the planet view.
	 */
	@Override
	public final void onStart() {
		if (resultPanel != null) {
			SlavesPanel oldResult = resultPanel;
			resultPanel = null;
			if (exploreTask != null) {
				exploreTask = null;
			}
			if (discoverTask != null) {
				ModuleRewardScreen old = discoverTask;
				discoverTask = null;
			}
			if (haulPanel != null) {
				SlavesPanel oldHaul = haulPanel;
				haulPanel = null;
			}
		} else {
			Integer[] resources = ((Colony) planetList.get(planetIndex)).rollLoot();
			int pilots = resources[0];
			int miners = resources[1];
			int cargoShips = resources[2];
			double survivalRate = (100.0 - gameState.getCharacterStats().totalPassiveCrit()) / 100.0;
			// Unlike applyHaulingLosses, cargoShips go in the eleventh slot here and nothing goes
			// in the tenth.
			statsFactory.consumeResources(0,0,0,0,0,0,0,0,pilots * survivalRate, 0, cargoShips * survivalRate, miners * survivalRate);
			// This order shows -pilots as scientists, -cargoShips as pilots and -miners as
			// workers.
			showTeamResult(cargoShips, 0, pilots, miners, "Hauling team losses");
			haulPanel = null;
			screenState = 2;
		}
	}

	/**
	 * The back key is only forwarded while a build screen is open; in other states it does nothing
	 * here.
	 */
	public final void onBack() {
		if (screenState == 3 || screenState == 4) {
			buildScreen.onBackPressed();
		}
	}

	/**
	 * Advances one frame. The state branch updates the visible controls. Scan progress, zoom and
	 * the row slide then run below it, and only when the branch did not return early.
	 */
	public final void update() {
		if (screenState == 1) {
			// Returning here while a dialog is open also pauses the scan bar, the zoom and the row
			// slide until the dialog is cleared.
			if (popup != null) {
				popup.release();
				return;
			}
			exitButton.update();
			leftArrow.tick();
			if (scrollOffset == 0) {
				orbitButton.update();
			}
			nextPlanetButton.fireIfReady();
			prevPlanetButton.fireIfReady();
			planetSelector.pulse();
		} else if (screenState == 2) {
			// The Build button is updated before the overlay checks, so it keeps animating under a
			// dialog or panel.
			buildButton.update();
			if (popup != null) {
				popup.release();
				return;
			}
			if (resultPanel != null) {
				resultPanel.refresh();
				return;
			}
			if (messagePanel != null) {
				messagePanel.release();
				return;
			}
			returnToOrbitButton.update();
			rightArrow.tick();
			if (((Colony) planetList.get(planetIndex)).isSurveyed()) {
				if (((Colony) planetList.get(planetIndex)).getColonyType() == typeCollectable
						|| ((Colony) planetList.get(planetIndex)).getColonyType() == typeRich) {
					collectButton.update();
				} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeExplorable) {
					exploreButton.update();
				} else if (((Colony) planetList.get(planetIndex)).getColonyType() == typeDiscoverable) {
					discoverButton.update();
				}
			} else {
				scanButton.update();
			}
		} else if (screenState == 3 || screenState == 4) {
			buildScreen.updateAll();
		} else if (screenState == 5) {
			exploreTask.dismiss();
		} else if (screenState == 9) {
			discoverTask.dismiss();
		} else if (screenState == 6) {
			haulPanel.refresh();
		}
		// The scan runs in any state, but it only advances after the state branch above has
		// finished without returning.
		if (scanning) {
			// With height 1080 the bar moves 21.6 per frame. From a start of -100 it passes 1080
			// after about 55 frames.
			pulseTime += height * 0.02;
			// The scan ends by calling markDepleted. The Build button and the info popup are then
			// refreshed from isSurveyed(), as on every planet change.
			if (pulseTime > height) {
				scanning = false;
				((Colony) planetList.get(planetIndex)).markSurveyed();
				// Build is enabled only if the planet now reports isSurveyed(). The popup opened
				// next lets the player see what the scan found.
				if (!((Colony) planetList.get(planetIndex)).isSurveyed()) {
					buildButton.disable();
				} else {
					buildButton.enable();
				}
				showPlanetInfo();
			}
		}
		// Zooming in adds 0.1 per frame; from a size factor of 1.5 this reaches 4.5 in 30 frames.
		// The planet view and tutorial step 15 then start.
		if (screenState == 7) {
			zoom += 0.1;
			if (zoom >= 4.5) {
				zoom = 4.5;
				screenState = 2;
				gameState.getTutorial().triggerStep(15);
			}
		}
		// Zooming out subtracts 0.1 per frame until zoom is at or below the selected planet's size
		// factor. zoom is then set to exactly that factor, and the system view returns.
		if (screenState == 8) {
			zoom -= 0.1;
			if (zoom <= ((Colony) planetList.get(planetIndex)).getSizeFactor()) {
				zoom = ((Colony) planetList.get(planetIndex)).getSizeFactor();
				screenState = 1;
			}
		}
		// Slide the planet row step by step, then snap it to the selected planet
		if (Math.abs(scrollOffset) > panelStep) {
			if (scrollOffset < 0) {
				scrollOffset += panelStep;
				orbitPhase -= panelStep;
			} else {
				scrollOffset -= panelStep;
				orbitPhase += panelStep;
			}
		} else {
			if (scrollOffset != 0) {
				// With panelStep 21 and a slide of -360, there are 17 steps of 21. The remaining
				// -3 is then dropped, and orbitPhase is set exactly to -planetIndex * 360 so
				// rounding never builds up.
				orbitPhase = (int) (-planetIndex * panelSpacing);
				scrollOffset = 0;
			}
		}
	}
}
