/*
 * Drives a running game under Robolectric at a fixed 800x480 landscape mdpi configuration and
 * checks the Cendia home screen, the star system screens and the colony list end to end. Each test
 * starts a game through GameHost, then reads screen objects by field name with GameHost.get to
 * check states, modes, labels and popups. Taps go either to coordinates computed from the screen
 * size and asset bitmap heights, or to named tiles. Timed work such as construction is driven by
 * calling the game clock's advanceTime in bounded loops. The @After hook finishes the activity so
 * no running game outlives its test.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

/** The home system Cendia, star systems' planets and the colony list, through GameState as the game joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlanetsTest {
	/**
	 * JUnit creates a new instance for each test method, so each test gets its own host. game is
	 * set by newGame and read by every helper below, so newGame, directly or through enterCendia,
	 * must run before any of them.
	 */
	private final GameHost host = new GameHost();
	private GameState game;

	@After
	public void stop() {
		// Only finishes an activity that exists and is not already finishing, so a test that never
		// started a game, or one whose game is already closing, triggers no second finish.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	private int w() {
		// Screen size is read from the game's own fields, so tap coordinates follow the size the
		// game holds rather than the qualifier.
		return (Integer) GameHost.get(game, "screenWidth");
	}

	private int h() {
		return (Integer) GameHost.get(game, "screenHeight");
	}

	private Assets assets() {
		return (Assets) GameHost.get(game, "assets");
	}

	/** overlay/PlanetScreen inside Cendia's LoadingScreen. */
	private Object cendia() {
		// Two hops, from the game's cendiaScreen holder to its screen field, read again on every
		// call so callers always get the current object.
		return GameHost.get(GameHost.get(game, "cendiaScreen"), "screen");
	}

	private int cendiaState() {
		// state tracks which sub-screen is open: 1 for the overview and 2 to 5 for Prime, moon,
		// shipyard and Saturn, as the tests assert.
		return (Integer) GameHost.get(cendia(), "state");
	}

	private int cendiaMode() {
		// mode tracks which facility icon is selected: 0 for none, then 1 to 4 for Prime, moon,
		// shipyard and Saturn.
		return (Integer) GameHost.get(cendia(), "mode");
	}

	/** A new game with the tutorial pop-ups closed and switched off, so that taps reach the screens. */
	private GameState newGame() {
		// The game is stored in the field before the tutorial is touched, because every helper
		// reads it.
		game = host.newGame(50, 1);
		game.getSettings().setAutoTutorialEnabled(false);
		// Auto tutorial is switched off first so no new pop-ups appear; the loop then closes any
		// already open, one per call, until getPopup returns null.
		while (game.getTutorial().getPopup() != null) {
			game.getTutorial().closePopup();
		}
		return game;
	}

	private String label(String field) {
		// Reads the text field of a label the Cendia screen holds under the given field name; the
		// cast assumes that field holds a String.
		return (String) GameHost.get(GameHost.get(cendia(), field), "text");
	}

	private GameState enterCendia() {
		newGame();
		// Index 0 selects Cendia, as the first test's SCREEN_CENDIA check shows; one frame runs so
		// the screen is updated before tests read it.
		game.selectSystem(0);
		host.frames(1);
		return game;
	}

	private void tapPrime() {
		Bitmap terra = assets().cendiaTerra;
		// The tap goes half a terra bitmap above the bottom edge, but never lower than 88% of the
		// height. Example at h = 480: 0.89h is 427.2, so a 60 px bitmap gives 450, which is too
		// low, and the tap lands at 0.88h = 422.4; a 200 px bitmap gives 380, which is used as is.
		// x is w / 2.1, about 381 at w = 800.
		host.tap(w() / 2.1f, h() - terra.getHeight() / 2f > h() * 0.89f ? h() * 0.88f : h() - terra.getHeight() / 2f);
	}

	private void tapMoon() {
		// x is 17.5% of the width (140 at w = 800); y is half a moon bitmap above the vertical
		// middle.
		host.tap(w() * 0.175f, h() * 0.5f - assets().cendiaMoon.getHeight() / 2f);
	}

	private void tapShipyard() {
		// x is 80% of the width; y is half a shipyard bitmap above 45% of the height.
		host.tap(w() * 0.8f, h() * 0.45f - assets().cendiaShipyard.getHeight() / 2f);
	}

	private void tapSaturn() {
		// Saturn is hit at a fixed point near the centre, with no bitmap offset.
		host.tap(w() * 0.5f, h() * 0.45f);
	}

	@Test
	public void cendiaOpensWithItsFourFacilitiesAndExitReturnsToFlight() throws Exception {
		enterCendia();
		assertEquals(GameState.SCREEN_CENDIA, game.getScreen());
		// State 1 is the overview with no facility open.
		assertEquals(1, cendiaState());
		// No interstitial is due, so there is no cover.
		assertEquals(0L, GameHost.get(GameHost.get(game, "cendiaScreen"), "loadUntil"));
		// The population line reads the empire's population and its maximum, green while below it.
		assertTrue(game.getStatsFactory().getPopulation() < game.getStatsFactory().getMaxPopulation());
		assertEquals("Population: " + game.getStatsFactory().getPopulation() + "/" + game.getStatsFactory().getMaxPopulation(),
				label("populationLabel"));
		// The label's red field is pinned at 25 for the below-maximum case asserted above.
		assertEquals(25, GameHost.get(GameHost.get(cendia(), "populationLabel"), "red"));
		// Each icon tap only changes the selected mode and the labels; no facility is opened here.
		tapPrime();
		assertEquals(1, cendiaMode());
		// An empty queue reads "idle!".
		assertEquals("Cendia Prime", label("titleLabel"));
		// Prime's production text comes from computeDamageTwo and the shipyard's from
		// computeDamage, so the two facilities report different values.
		assertEquals("Production: " + game.getCharacterStats().computeDamageTwo(), label("productionLabel"));
		assertEquals("Slots: " + game.getCharacterStats().getTierRank(), label("slotsLabel"));
		assertEquals("idle!", label("statusLabel"));
		tapMoon();
		assertEquals(2, cendiaMode());
		assertEquals("Cendia moon - Zuhn", label("titleLabel"));
		tapShipyard();
		assertEquals(3, cendiaMode());
		assertEquals("Cendia shipyard - Atlas", label("titleLabel"));
		assertEquals("Production: " + game.getCharacterStats().computeDamage(), label("productionLabel"));
		tapSaturn();
		assertEquals(4, cendiaMode());
		assertEquals("Saturn station", label("titleLabel"));
		host.shot();
		// Exit leaves the system for flight from the overview, with Saturn still selected.
		host.tapTile(cendia(), "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void aDueAdShowsTheTwoSecondCoverThatHoldsTaps() throws Exception {
		newGame();
		// The ad controller is forced into a loaded state with an ad due by setting adLoaded and
		// nextAdTime directly, so that entering Cendia starts the cover.
		Object ads = host.activity.getAdController();
		java.lang.reflect.Field loaded = ads.getClass().getDeclaredField("adLoaded");
		loaded.setAccessible(true);
		loaded.set(ads, true);
		java.lang.reflect.Field next = ads.getClass().getDeclaredField("nextAdTime");
		next.setAccessible(true);
		next.set(ads, 0L);
		// start is taken before selectSystem so the deadline can be bounded from both sides. It
		// must be at least start + 2000 and at most now + 2000, which pins it to two seconds after
		// the moment selectSystem set it.
		long start = System.currentTimeMillis();
		game.selectSystem(0);
		long until = (Long) GameHost.get(GameHost.get(game, "cendiaScreen"), "loadUntil");
		assertTrue(until >= start + 2000 && until <= System.currentTimeMillis() + 2000);
		host.frames(1);
		host.shot();
		// A tap while the cover is up leaves the mode at 0, so no facility is selected.
		tapPrime();
		assertEquals(0, cendiaMode());
		// Waits in real time in 50 ms steps, because loadUntil is on the same millisecond clock as
		// System.currentTimeMillis; after the deadline the same tap selects Prime.
		while (System.currentTimeMillis() < until) {
			Thread.sleep(50);
		}
		tapPrime();
		assertEquals(1, cendiaMode());
	}

	/** Selects a facility by its icon and presses Enter. */
	private void enterFacility(Runnable tapIcon) throws Exception {
		// The icon tap selects the facility and enterButton then opens it, so the order matters:
		// Enter with nothing selected would not open this facility.
		tapIcon.run();
		host.tapTile(cendia(), "enterButton");
	}

	/** The open facility's BuildScreen (Prime: state 2, Shipyard: state 4). */
	private Object buildScreen() {
		// Prime keeps its build screen under planetSubScreen.view (state 2) and the shipyard under
		// colonyScreen.board. Any state other than 2 takes the shipyard path, so call this only
		// while state is 2 or 4.
		int state = cendiaState();
		return state == 2 ? GameHost.get(GameHost.get(cendia(), "planetSubScreen"), "view")
				: GameHost.get(GameHost.get(cendia(), "colonyScreen"), "board");
	}

	/** The texts of the timed messages on show. */
	private ArrayList<String> messages() {
		ArrayList<String> texts = new ArrayList<String>();
		// Collects the text of each entry in the message log's timedMessages list, so a check
		// finds a message only while it is still in that list.
		for (Object m : (ArrayList<?>) GameHost.get(game.getMessageLog(), "timedMessages")) {
			texts.add((String) GameHost.get(m, "text"));
		}
		return texts;
	}

	private long stock() {
		// Sum of credits and four other stock amounts. The build test checks that it drops by the
		// Shipyard's cost spread over these fields: 1000 + 1000 + 1000 + 250 = 3250.
		return game.getStatsFactory().getCredits() + game.getStatsFactory().getHp() + game.getStatsFactory().getAttack()
				+ game.getStatsFactory().getShield() + game.getStatsFactory().getArmor();
	}

	@Test
	public void populationProductionAndResearchPopupsOpenAndOkClosesThem() throws Exception {
		enterCendia();
		// The first of the three popups is opened from the overview by a tap near the bottom
		// centre, at 94% of the height.
		host.tap(w() * 0.5f, h() * 0.94f);
		Object popup = GameHost.get(cendia(), "infoPopup");
		assertNotNull(popup);
		host.tapTile(popup, "okButton");
		assertNull(GameHost.get(cendia(), "infoPopup"));
		enterFacility(this::tapPrime);
		Object build = buildScreen();
		// Inside Prime's build screen, a tap at 30% width and 95% height opens a
		// ProductionInfoDialog, held in the build screen's popup field rather than on the Cendia
		// screen.
		host.tap(w() * 0.3f, h() * 0.95f);
		Object production = GameHost.get(build, "popup");
		assertTrue(production instanceof classical.gaming.EscapeToUnknown.info.ProductionInfoDialog);
		host.tapTile(production, "okButton");
		assertNull(GameHost.get(build, "popup"));
		// Leaving the build screen returns to the overview, so the moon can be selected next.
		host.tapTile(build, "exitButton");
		enterFacility(this::tapMoon);
		Object research = GameHost.get(cendia(), "moonScreen");
		android.graphics.RectF slot = (android.graphics.RectF) GameHost.get(GameHost.get(research, "slot1"), "bounds");
		// Taps the upper right of the first research slot, 80% across and an eighth down its
		// bounds; a 200x80 slot at (100, 50) is hit at (260, 60).
		host.tap(slot.left + slot.width() * 0.8f, slot.top + slot.height() / 8f);
		Object info = GameHost.get(research, "menuPanel");
		assertTrue(info instanceof classical.gaming.EscapeToUnknown.info.ResearchInfoDialog);
		host.tapTile(info, "okButton");
		assertNull(GameHost.get(research, "menuPanel"));
	}

	@Test
	public void primeOpensTheBuildingQueueAndShipyardTheShipQueue() throws Exception {
		enterCendia();
		enterFacility(this::tapPrime);
		assertEquals(2, cendiaState());
		// State and mode are separate: Prime's build screen opens in mode 1 and the shipyard's in
		// mode 3, so both values are checked.
		assertEquals(1, GameHost.get(buildScreen(), "mode"));
		host.frames(2);
		host.shot();
		host.tapTile(buildScreen(), "exitButton");
		assertEquals(1, cendiaState());
		enterFacility(this::tapShipyard);
		assertEquals(4, cendiaState());
		assertEquals(3, GameHost.get(buildScreen(), "mode"));
		host.frames(2);
		host.shot();
		host.tapTile(buildScreen(), "exitButton");
		assertEquals(1, cendiaState());
	}

	@Test
	public void moonOpensResearchAndSaturnTheQuests() throws Exception {
		enterCendia();
		enterFacility(this::tapMoon);
		// The moon opens state 3 with its screen in moonScreen, and Saturn opens state 5 with its
		// screen in shipScreen.
		assertEquals(3, cendiaState());
		host.frames(2);
		host.shot();
		host.tapTile(GameHost.get(cendia(), "moonScreen"), "exitButton");
		assertEquals(1, cendiaState());
		enterFacility(this::tapSaturn);
		assertEquals(5, cendiaState());
		host.frames(2);
		host.shot();
		host.tapTile(GameHost.get(cendia(), "shipScreen"), "exitButton");
		assertEquals(1, cendiaState());
	}

	@Test
	public void buildingQueuedOnPrimeIsPaidAndTheClockFinishesIt() throws Exception {
		enterCendia();
		enterFacility(this::tapPrime);
		// Even on Prime the item list sits in the build screen's shipPanel field. It is cast to
		// ItemCallback so rows are selected by index instead of by tapping.
		Object list = GameHost.get(buildScreen(), "shipPanel");
		Colony home = game.getHomeColony();
		// Queue size, building count and stock are recorded first, so the assertions measure only
		// this test's changes.
		int queued = home.getConstructionQueue().size();
		int built = home.getBuildings().size();
		long before = stock();
		// The Factory needs 125 workers and the stock holds 100: Build stays disabled.
		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) list).onItemSelected(0);
		// Build is tapped while disabled to show that it neither queues nor charges.
		host.tapTile(list, "buildButton");
		assertEquals(queued, home.getConstructionQueue().size());
		assertEquals(before, stock());
		// The Shipyard is covered by the stock: Build queues it and pays for it.
		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) list).onItemSelected(1);
		host.tapTile(list, "buildButton");
		assertEquals(queued + 1, home.getConstructionQueue().size());
		// The Shipyard costs 3250 across the stock fields and takes 50 of the 100 workers.
		assertEquals(before - 1000 - 1000 - 1000 - 250, stock());
		assertEquals(100 - 50, game.getStatsFactory().getWorkers());
		// The new unit sits at index queued, the end of the queue, because the queue held exactly
		// queued entries before.
		classical.gaming.EscapeToUnknown.items.Unit unit = (classical.gaming.EscapeToUnknown.items.Unit) home.getConstructionQueue().get(queued);
		// Advances the clock one step at a time for at most 5 * 24 * 60 = 7200 steps, stopping as
		// soon as the unit leaves the queue; the cap turns a build that never ends into a failed
		// assertion rather than an endless loop.
		for (int i = 0; i < 5 * 24 * 60 && home.getConstructionQueue().contains(unit); i++) {
			game.getClock().advanceTime();
		}
		assertFalse(home.getConstructionQueue().contains(unit));
		// Completion moves the same object out of the queue and into the buildings list.
		assertTrue(home.getBuildings().contains(unit));
		assertEquals(built + 1, home.getBuildings().size());
	}

	@Test
	public void shipQueuedAtAtlasJoinsTheReservesWithItsMessage() throws Exception {
		enterCendia();
		enterFacility(this::tapShipyard);
		Object list = GameHost.get(buildScreen(), "shipPanel");
		Colony home = game.getHomeColony();
		int reserves = game.getStatsFactory().getReserves().size();
		// Selects each queued-ship row in turn until one reports affordable, so the test does not
		// depend on which ship the stock covers. Build then queues that last-selected row.
		ArrayList<?> ships = (ArrayList<?>) GameHost.get(list, "queuedItems");
		int pick = -1;
		for (int i = 0; i < ships.size() && pick < 0; i++) {
			((classical.gaming.EscapeToUnknown.ui3.ItemCallback) list).onItemSelected(i);
			if ((Boolean) GameHost.get(list, "affordable")) {
				pick = i;
			}
		}
		assertTrue(pick >= 0);
		host.tapTile(list, "buildButton");
		// Exactly one entry is expected, so the vessel queue must be empty at the start of a new
		// game.
		assertEquals(1, home.getVesselQueue().size());
		classical.gaming.EscapeToUnknown.items.Vessel ship = (classical.gaming.EscapeToUnknown.items.Vessel) home.getVesselQueue().get(0);
		for (int i = 0; i < 5 * 24 * 60 && home.getVesselQueue().size() > 0; i++) {
			game.getClock().advanceTime();
		}
		assertEquals(0, home.getVesselQueue().size());
		assertTrue(game.getStatsFactory().getReserves().contains(ship));
		assertEquals(reserves + 1, game.getStatsFactory().getReserves().size());
		// Completion also posts a timed message naming the ship and Cendia.
		assertTrue(messages().contains(ship.getName() + " has been completed on Cendia."));
	}

	@Test
	public void aSecondTapOnAShipOpensItsCardAndTheInfoTileTheRefitOverlay() throws Exception {
		enterCendia();
		enterFacility(this::tapShipyard);
		Object build = buildScreen();
		Object list = GameHost.get(build, "shipPanel");
		classical.gaming.EscapeToUnknown.ui3.ItemCallback rows = (classical.gaming.EscapeToUnknown.ui3.ItemCallback) list;
		// The first selection only selects the row; selecting the same row again opens its
		// ShipDetailPanel card.
		rows.onItemSelected(0);
		assertNull(GameHost.get(build, "buildingCard"));
		rows.onItemSelected(0);
		Object card = GameHost.get(build, "buildingCard");
		assertTrue(card instanceof classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel);
		host.frames(1);
		host.shot();
		host.tapTile(card, "okButton");
		assertNull(GameHost.get(build, "buildingCard"));
		// The list's infoPanel tile opens RefitScreen2 as the build screen's overlay; closing it
		// leaves the screen in mode 3.
		host.tapTile(list, "infoPanel");
		Object refit = GameHost.get(build, "overlay");
		assertTrue(refit instanceof classical.gaming.EscapeToUnknown.refit.RefitScreen2);
		host.frames(1);
		host.shot();
		host.tapTile(refit, "exitButton");
		assertNull(GameHost.get(build, "overlay"));
		assertEquals(3, GameHost.get(build, "mode"));
	}

	/** Queues the Shipyard (1000 credits) on Cendia Prime through Build. */
	private Object queueShipyard() throws Exception {
		// Row 1 is the Shipyard, as in the build test. Prime's build screen must be open (state 2)
		// so that buildScreen resolves to it.
		Object list = GameHost.get(buildScreen(), "shipPanel");
		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) list).onItemSelected(1);
		host.tapTile(list, "buildButton");
		return list;
	}

	private Object sellList() {
		// The queue and completed tabs both list rows in the build screen's queuePanel, which also
		// holds the sell button.
		return GameHost.get(buildScreen(), "queuePanel");
	}

	@Test
	public void cancelRefundsInFullBeforeTheStartAndHalfAfter() throws Exception {
		enterCendia();
		enterFacility(this::tapPrime);
		Colony home = game.getHomeColony();
		// Credits and workers are recorded before queueing, so a full refund brings both back to
		// exactly these values.
		long credits = game.getStatsFactory().getCredits();
		long workers = game.getStatsFactory().getWorkers();
		queueShipyard();
		// queueTab switches the build screen to mode 7, which lists queued items.
		host.tapTile(buildScreen(), "queueTab");
		assertEquals(7, GameHost.get(buildScreen(), "mode"));
		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) sellList()).onItemSelected(0);
		host.tapTile(sellList(), "sellButton");
		assertEquals(0, home.getConstructionQueue().size());
		assertEquals(credits, game.getStatsFactory().getCredits());
		assertEquals(workers, game.getStatsFactory().getWorkers());
		assertTrue(messages().contains("Shipyard level 1 removed from the queue, all resources returned."));

		// infraTab returns to the building list so the Shipyard can be queued a second time.
		host.tapTile(buildScreen(), "infraTab");
		queueShipyard();
		// Five clock steps start the build: progress is above zero but not finished, the case that
		// gets only half back.
		for (int i = 0; i < 5; i++) {
			game.getClock().advanceTime();
		}
		classical.gaming.EscapeToUnknown.items.Unit started = (classical.gaming.EscapeToUnknown.items.Unit) home.getConstructionQueue().get(0);
		assertTrue(started.getCurrentCount() > 0);
		assertFalse(started.isFinished());
		host.tapTile(buildScreen(), "queueTab");
		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) sellList()).onItemSelected(0);
		host.tapTile(sellList(), "sellButton");
		assertEquals(0, home.getConstructionQueue().size());
		// After the start, credits end 500 below, half of the Shipyard's 1000 credits, while the
		// workers come back in full.
		assertEquals(credits - 500, game.getStatsFactory().getCredits());
		assertEquals(workers, game.getStatsFactory().getWorkers());
		assertTrue(messages().contains("Shipyard level 1 build canceled, 50% of the resources returned."));
	}

	@Test
	public void sellRefundsHalfAndTheCendiaStargateCannotBeSold() throws Exception {
		enterCendia();
		enterFacility(this::tapPrime);
		Colony home = game.getHomeColony();
		queueShipyard();
		for (int i = 0; i < 5 * 24 * 60 && home.getConstructionQueue().size() > 0; i++) {
			game.getClock().advanceTime();
		}
		// The finished Shipyard is the only building, so Cendia starts with none in this setup.
		assertEquals(1, home.getBuildings().size());
		// The advanced warp gate (id 53) stands in Cendia too.
		home.getBuildings().add(game.getResearch().getTechTree().cloneById(53));
		long credits = game.getStatsFactory().getCredits();
		// The sale is checked against getAttack as well as credits; each gets 500 back.
		long metal = game.getStatsFactory().getAttack();
		// completedTab switches to mode 6, which lists finished buildings.
		host.tapTile(buildScreen(), "completedTab");
		assertEquals(6, GameHost.get(buildScreen(), "mode"));
		ArrayList<?> rows = (ArrayList<?>) GameHost.get(sellList(), "activeEntries");
		assertEquals(2, rows.size());
		// Row order is not assumed: the gate's row is found by id 53, and the Shipyard is the
		// other row, 1 - gate.
		int gate = ((classical.gaming.EscapeToUnknown.items.UnitGroup) rows.get(0)).getUnit().getId() == 53 ? 0 : 1;

		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) sellList()).onItemSelected(gate);
		// Selling the gate is refused: nothing is removed, no credits are paid, and a dialog opens
		// that is closed before the next sale.
		host.tapTile(sellList(), "sellButton");
		assertEquals(2, home.getBuildings().size());
		assertEquals(credits, game.getStatsFactory().getCredits());
		assertNotNull(GameHost.get(buildScreen(), "dialog"));
		host.tapTile(GameHost.get(buildScreen(), "dialog"), "closeButton");
		assertNull(GameHost.get(buildScreen(), "dialog"));

		((classical.gaming.EscapeToUnknown.ui3.ItemCallback) sellList()).onItemSelected(1 - gate);
		host.tapTile(sellList(), "sellButton");
		assertEquals(1, home.getBuildings().size());
		assertEquals(53, ((classical.gaming.EscapeToUnknown.items.Unit) home.getBuildings().get(0)).getId());
		// The Shipyard sale returns 500 credits and 500 to getAttack, half of its 1000 in each.
		assertEquals(credits + 500, game.getStatsFactory().getCredits());
		assertEquals(metal + 500, game.getStatsFactory().getAttack());
		assertTrue(messages().contains("Shipyard level 1 sold, 50% of the resources returned."));
	}

	// ---- star systems (panels/PlanetScreen) ----

	private Object system() {
		return GameHost.get(game, "systemScreen");
	}

	private int systemState() {
		// screenState 1 is the system view and 2 is zoomed onto a planet; 7 is asserted right
		// after the orbit tap, before the zoom reaches 2.
		return (Integer) GameHost.get(system(), "screenState");
	}

	private Colony planet() {
		ArrayList<?> planets = (ArrayList<?>) GameHost.get(system(), "planetList");
		// planetIndex picks the planet in view from planetList, and nextPlanetButton moves it.
		return (Colony) planets.get((Integer) GameHost.get(system(), "planetIndex"));
	}

	/** The first star system after Cendia with no faction homeworld and at least this many planets. */
	private int plainSystem(int planets) {
		// Starts at 1 to skip Cendia; getCells counts the system's planets. It throws rather than
		// returning -1, so a world with no such system fails the test at once.
		for (int i = 1; i < game.getSystems().size(); i++) {
			classical.gaming.EscapeToUnknown.entity.StarSystem s = game.getSystems().get(i);
			if (s.getPlanet() == null && s.getCells().size() >= planets) {
				return i;
			}
		}
		throw new AssertionError("no such system");
	}

	/** Runs frames until the star system screen reaches this state. */
	private void untilState(int state) {
		// Runs at most 100 frames; the final assertEquals fails the test if the state never
		// arrives, instead of looping forever.
		for (int i = 0; i < 100 && systemState() != state; i++) {
			host.frames(1);
		}
		assertEquals(state, systemState());
	}

	/** Enters the system and zooms in on its planet with this index. */
	private void landOn(int systemIndex, int planetIndex) throws Exception {
		// Each next-planet tap is followed by 30 frames so the slide finishes before the next tap
		// or the orbit tap.
		game.selectSystem(systemIndex);
		host.frames(1);
		for (int i = 0; i < planetIndex; i++) {
			host.tapTile(system(), "nextPlanetButton");
			host.frames(30);
		}
		host.tapTile(system(), "orbitButton");
		untilState(2);
	}

	@Test
	public void enteringAStarSystemSlidesThroughItsPlanetsAndExitReturnsToFlight() throws Exception {
		newGame();
		int index = plainSystem(2);
		game.selectSystem(index);
		host.frames(1);
		assertEquals(GameState.SCREEN_STAR_SYSTEM, game.getScreen());
		assertEquals(1, systemState());
		host.shot();
		host.tapTile(system(), "nextPlanetButton");
		// planetIndex changes on the tap itself, before any frame runs; the 30 frames only let the
		// slide settle, leaving scrollOffset at 0.
		assertEquals(1, GameHost.get(system(), "planetIndex"));
		host.frames(30);
		assertEquals(0, GameHost.get(system(), "scrollOffset"));
		host.tapTile(system(), "orbitButton");
		assertEquals(7, systemState());
		untilState(2);
		host.shot();
		host.tapTile(system(), "returnToOrbitButton");
		untilState(1);
		host.tapTile(system(), "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	/** Scan on the planet in view, run until the sweep ends. */
	private void scan() throws Exception {
		host.tapTile(system(), "scanButton");
		// scanning must turn true at once. The loop then runs at most 100 frames while it stays
		// true, and unlike untilState it does not assert that the sweep ended.
		assertTrue((Boolean) GameHost.get(system(), "scanning"));
		for (int i = 0; i < 100 && (Boolean) GameHost.get(system(), "scanning"); i++) {
			host.frames(1);
		}
	}

	@Test
	public void scanRevealsThePlanetAndShowsItsInfo() throws Exception {
		newGame();
		landOn(plainSystem(1), 0);
		assertFalse(planet().isSurveyed());
		// Build stays disabled until the planet is surveyed.
		assertTrue((Boolean) GameHost.get(GameHost.get(system(), "buildButton"), "disabled"));
		scan();
		assertTrue(planet().isSurveyed());
		assertFalse((Boolean) GameHost.get(GameHost.get(system(), "buildButton"), "disabled"));
		// The scan leaves an info popup open; other tests close it before tapping further tiles.
		Object info = GameHost.get(system(), "popup");
		assertNotNull(info);
		host.shot();
		host.tapTile(info, "closeButton");
		assertNull(GameHost.get(system(), "popup"));
	}

	/** {system, planet} of the first planet in a system without a faction that a team may land on and that passes the test. */
	private int[] planetWhere(java.util.function.Predicate<Colony> test) {
		// Searches systems in ascending order and then the planets within each, so the result is
		// the same for the same generated world. Planets with a risk multiplier above 10 are
		// skipped.
		for (int i = 1; i < game.getSystems().size(); i++) {
			classical.gaming.EscapeToUnknown.entity.StarSystem s = game.getSystems().get(i);
			if (s.getPlanet() != null) {
				continue;
			}
			for (int j = 0; j < s.getCells().size(); j++) {
				Colony c = (Colony) s.getCells().get(j);
				if (c.getRiskMultiplier() <= 10 && test.test(c)) {
					return new int[] {i, j};
				}
			}
		}
		throw new AssertionError("no such planet");
	}

	/** The eight metals a collecting team finds on the planet. */
	private static long metals(Colony c) {
		// Sums stock types 1 to 8 of the planet's secondary colony; a sum of zero leaves nothing
		// to collect, so the collect test excludes it.
		long metals = 0;
		for (int type = 1; type <= 8; type++) {
			metals += c.getSecondaryColony().getStock(type);
		}
		return metals;
	}

	@Test
	public void exploreNeedsItsTeamThenOpensTheLootAndOkCollectsIt() throws Exception {
		newGame();
		int[] at = planetWhere(c -> c.getColonyType() == 3);
		landOn(at[0], at[1]);
		// markSurveyed sets the survey flag directly instead of running a scan, so the planet
		// actions can be used at once.
		planet().markSurveyed();
		classical.gaming.EscapeToUnknown.core.StatsFactory stock = game.getStatsFactory();
		long scientists = stock.getScientists();
		// Nine scientists are one short of the team: the team stays home.
		stock.consumeResources(0, 0, 0, 0, 0, 0, 0, 0, 0, scientists - 9, 0, 0);
		host.tapTile(system(), "exploreButton");
		// A refused attempt stays in state 2 and leaves the planet not rationed; its popup is
		// closed before the retry.
		assertEquals(2, systemState());
		assertFalse(planet().isRationed());
		Object refused = GameHost.get(system(), "popup");
		assertNotNull(refused);
		host.tapTile(refused, "closeButton");
		stock.addResources(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		host.tapTile(system(), "exploreButton");
		assertEquals(5, systemState());
		assertTrue(planet().isRationed());
		Object loot = GameHost.get(system(), "exploreTask");
		ArrayList<?> slots = (ArrayList<?>) GameHost.get(loot, "slots");
		// The loot offers between one and four slots.
		assertTrue(slots.size() >= 1 && slots.size() <= 4);
		host.frames(1);
		host.shot();
		android.graphics.RectF first = (android.graphics.RectF) GameHost.get(slots.get(0), "slot");
		host.tap(first.centerX(), first.centerY());
		assertEquals(0, GameHost.get(loot, "selectedSlot"));
		// The loot table is read before OK, because OK clears exploreTask.
		classical.gaming.EscapeToUnknown.events.LootTable table = (classical.gaming.EscapeToUnknown.events.LootTable) GameHost.get(loot, "lootTable");
		host.tapTile(loot, "okButton");
		assertEquals(2, systemState());
		assertNull(GameHost.get(system(), "exploreTask"));
		// The team's losses show in the result panel.
		assertNotNull(GameHost.get(system(), "resultPanel"));
		// The check runs only for a finished table, whose quality must be the first completed
		// event.
		if (table.isDone()) {
			assertEquals(table.getQuality(), ((ArrayList<?>) GameHost.get(game.getLootManager(), "completedEvents")).get(0));
		}
	}

	@Test
	public void collectNeedsItsTeamThenGathersTheEightMetalsIntoTheStock() throws Exception {
		newGame();
		int[] at = planetWhere(c -> (c.getColonyType() == 4 || c.getColonyType() == 6) && metals(c) > 0);
		landOn(at[0], at[1]);
		planet().markSurveyed();
		classical.gaming.EscapeToUnknown.core.StatsFactory stock = game.getStatsFactory();
		// Sum of the eight stock fields that collecting fills, taken before any attempt so the
		// gain can be compared with the planet's metals.
		long before = stock.getAttack() + stock.getHp() + stock.getShield() + stock.getArmor() + stock.getSpeed() + stock.getRange()
				+ stock.getFuel() + stock.getCost();
		long metals = metals(planet());
		// Nine workers are one short of the mining team: nothing is collected.
		long workers = stock.getWorkers();
		stock.consumeResources(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, workers - 9, 0);
		host.tapTile(system(), "collectButton");
		assertEquals(2, systemState());
		// The refused attempt leaves the planet not stalled, and the popup is closed before
		// retrying.
		assertFalse(planet().isStalled());
		host.tapTile(GameHost.get(system(), "popup"), "closeButton");
		stock.addResources(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);
		host.tapTile(system(), "collectButton");
		assertEquals(6, systemState());
		assertTrue(planet().isStalled());
		long after = stock.getAttack() + stock.getHp() + stock.getShield() + stock.getArmor() + stock.getSpeed() + stock.getRange()
				+ stock.getFuel() + stock.getCost();
		// The whole of the planet's metals reaches the stock on the tap itself, with no frames or
		// clock steps in between.
		assertEquals(before + metals, after);
	}

	@Test
	public void discoverOpensTheModuleRewardAndOkReportsTheTeamLosses() throws Exception {
		newGame();
		int[] at = planetWhere(c -> c.getColonyType() == 8);
		landOn(at[0], at[1]);
		planet().markSurveyed();
		host.tapTile(system(), "discoverButton");
		assertTrue(planet().isMarked());
		int state = systemState();
		// State 9 shows the module reward first and is closed with OK. If discovery goes straight
		// to the results, that step is skipped. Either way it ends in state 2 with a result panel.
		if (state == 9) {
			Object reward = GameHost.get(system(), "discoverTask");
			host.frames(1);
			host.shot();
			host.tapTile(reward, "okButton");
		}
		assertEquals(2, systemState());
		assertNotNull(GameHost.get(system(), "resultPanel"));
	}

	@Test
	public void buildOnAColonyOpensItsBuildingListAndQueuesThere() throws Exception {
		newGame();
		// The command post (research 3002), offered on every kind of planet, is researched.
		game.getResearch().getResearchById(3002).complete();
		// A planet safe enough (risk up to 5) for every building.
		int[] at = planetWhere(c -> c.getRiskMultiplier() <= 5);
		landOn(at[0], at[1]);
		scan();
		host.tapTile(GameHost.get(system(), "popup"), "closeButton");
		host.tapTile(system(), "buildButton");
		assertEquals(3, systemState());
		// A colony's build screen opens in mode 4, unlike Prime's 1 and the shipyard's 3.
		Object build = GameHost.get(system(), "buildScreen");
		assertEquals(4, GameHost.get(build, "mode"));
		host.frames(1);
		host.shot();
		Object list = GameHost.get(build, "shipPanel");
		// Rows are read from primaryItems here and tried in order until one is affordable, as in
		// the ship test.
		ArrayList<?> items = (ArrayList<?>) GameHost.get(list, "primaryItems");
		int pick = -1;
		for (int i = 0; i < items.size() && pick < 0; i++) {
			((classical.gaming.EscapeToUnknown.ui3.ItemCallback) list).onItemSelected(i);
			if ((Boolean) GameHost.get(list, "affordable")) {
				pick = i;
			}
		}
		assertTrue(pick >= 0);
		host.tapTile(list, "buildButton");
		// The building is queued on the planet itself, not on Cendia.
		assertEquals(1, planet().getConstructionQueue().size());
		host.tapTile(build, "exitButton");
		assertEquals(2, systemState());
	}

	// ---- planet control (planet/PlanetScreen) ----

	private Object colonies() {
		return GameHost.get(game, "colonyScreen");
	}

	private int coloniesMode() {
		return (Integer) GameHost.get(colonies(), "mode");
	}

	@Test
	public void planetControlListsTheColoniesWithItsBuildSellMapAndInfoTiles() throws Exception {
		newGame();
		// A Shipyard waits in Cendia Prime's queue, so the colony offers its build and sell tiles.
		game.getHomeColony().getConstructionQueue().add(game.getResearch().getTechTree().cloneById(10010));
		// A mining post is queued on a planet of another system: a second colony.
		Colony outpost = (Colony) game.getSystems().get(plainSystem(1)).getCells().get(0);
		outpost.getConstructionQueue().add(game.getResearch().getTechTree().cloneById(3));
		// The colony list opens from the settings menu's third row tile.
		host.tapTile(GameHost.get(game, "settingsMenu"), "row3Tile");
		assertEquals(GameState.SCREEN_COLONIES, game.getScreen());
		ArrayList<?> owned = (ArrayList<?>) GameHost.get(colonies(), "planets");
		assertTrue(owned.contains(game.getHomeColony()));
		assertTrue(owned.contains(outpost));
		host.frames(1);
		host.shot();
		// The colony screen object itself takes row selections through ItemCallback.
		classical.gaming.EscapeToUnknown.ui3.ItemCallback rows = (classical.gaming.EscapeToUnknown.ui3.ItemCallback) colonies();
		rows.onItemSelected(owned.indexOf(game.getHomeColony()));
		// Build (Cendia: mode 1), Exit back to the list.
		host.tapTile(colonies(), "tradeButton");
		assertEquals(2, coloniesMode());
		assertEquals(1, GameHost.get(GameHost.get(colonies(), "subView"), "mode"));
		host.tapTile(GameHost.get(colonies(), "subView"), "exitButton");
		assertEquals(1, coloniesMode());
		// Sell: the completed buildings.
		host.tapTile(colonies(), "buildButton");
		assertEquals(3, coloniesMode());
		assertEquals(6, GameHost.get(GameHost.get(colonies(), "subView"), "mode"));
		host.tapTile(GameHost.get(colonies(), "subView"), "exitButton");
		assertEquals(1, coloniesMode());
		// Map: the tracker follows the colony.
		host.tapTile(colonies(), "fleetButton");
		// Map sets the tracker on the colony; only the tracking flag and the x coordinate are
		// checked.
		assertTrue(game.getTracker().isTracking());
		assertEquals(game.getHomeColony().getGridX(), game.getTracker().getTrackX());

		// Info on the other colony's row opens its details.
		rows.onItemSelected(owned.indexOf(outpost));
		host.tapTile(colonies(), "detailButton");
		assertEquals(4, coloniesMode());
		host.frames(1);
		host.shot();
		host.tapTile(GameHost.get(colonies(), "detailView"), "exitButton");
		assertEquals(1, coloniesMode());

		// Show all lists every reachable planet, alphabetically after the first.
		host.tapTile(colonies(), "showAllButton");
		assertTrue((Boolean) GameHost.get(GameHost.get(colonies(), "showAllButton"), "selected"));
		ArrayList<?> all = (ArrayList<?>) GameHost.get(colonies(), "planets");
		assertTrue(all.contains(game.getHomeColony()));
		// Checks that names do not decrease from index 1 onward; index 0 stays outside the check,
		// since the first entry is not part of the order.
		for (int i = 2; i < all.size(); i++) {
			assertTrue(((Colony) all.get(i - 1)).getName().compareTo(((Colony) all.get(i)).getName()) <= 0);
		}
		// Exit from the list returns to flight.
		host.tapTile(colonies(), "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}
}
