/*
 * Tests the game clock and what its hour, day, week and month boundaries set off: construction,
 * repairs, discovery, population, offers, faction drift, autosave, guardian growth, leader offers
 * and the invasion start. The clock is driven directly with advanceTime, or through the HUD's time
 * machine and warp screens with taps and frames. loadClock jumps the clock by handing it save
 * text, and RandomPicker draws are rigged through reflection so that the outcome of a boundary can
 * be predicted. Each test builds its own game, and the After hook finishes the activity.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.RectF;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.clock.GameClock;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.Offer;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveWriter;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

/** The game clock and what its hours, days, weeks and months drive, through GameState. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ClockTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own host.
	 */
	private final GameHost host = new GameHost();

	/**
	 * Finishes any activity still running, so the next test starts fresh.
	 */
	@After
	public void stop() {
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/**
	 * Counts calls, not ticks: under slowed time, three calls make one tick.
	 */
	private static void advance(GameState game, int ticks) {
		GameClock clock = game.getClock();
		for (int i = 0; i < ticks; i++) {
			clock.advanceTime();
		}
	}

	/** Ticks the clock on to this tick (the new game's first frame has already run one). */
	private static void advanceTo(GameState game, int tick) {
		// Counts in ticks whatever the clock's pace, and does nothing if the clock is already at
		// or past the target.
		while (game.getClock().getTick() < tick) {
			game.getClock().advanceTime();
		}
	}

	/** A new game with the tutorial pop-ups closed and switched off, so that taps reach the flight view. */
	private GameState flying(int difficulty) {
		GameState game = host.newGame(50, difficulty);
		game.getSettings().setAutoTutorialEnabled(false);
		// Closes pop-ups until none remains, since closing one may leave another showing.
		while (game.getTutorial().getPopup() != null) {
			game.getTutorial().closePopup();
		}
		return game;
	}

	@SuppressWarnings("unchecked")
	private static boolean messageShown(GameState game, String text) {
		// Matches by prefix, so a message with more text after the given words still counts.
		ArrayList<TimedMessage> shown = (ArrayList<TimedMessage>) GameHost.get(GameHost.get(game, "messageLog"), "timedMessages");
		for (TimedMessage m : shown) {
			if (m.getText().startsWith(text)) {
				return true;
			}
		}
		return false;
	}

	private static String hudClock(GameState game) {
		return (String) GameHost.get(GameHost.get(game.getHud().getInfoPanel(), "label"), "text");
	}

	/** The save text a loaded game gives the clock: tick, hour, year, day, slowed-call count. */
	private static void loadClock(GameState game, int tick, int hour, int year, int day) {
		// Fields are joined by ";63#". For example, loadClock(game, 125, 24, 2890, 365) sets tick
		// 125, hour 24, year 2890, day 365 and a slowed-call count of 0.
		game.getClock().deserialize(tick + ";63#" + hour + ";63#" + year + ";63#" + day + ";63#0");
	}

	/** The Treffonian invasion has begun (InvasionManager.start). */
	private static boolean invaded(GameState game) {
		return (Boolean) GameHost.get(game.getFactions(), "started");
	}

	private static int guardianItems(GameState game) {
		// Sums ship and defence ids over every core, finished or not, so any growth shows as a
		// rise.
		int items = 0;
		for (StarSystem s : game.getSystems()) {
			if (s.getCore() != null) {
				items += ((ArrayList<?>) GameHost.get(s.getCore(), "shipIds")).size()
						+ ((ArrayList<?>) GameHost.get(s.getCore(), "defenseIds")).size();
			}
		}
		return items;
	}

	/** The tiers of the star guardians' formations (the stations' garrisons follow the same bias). */
	private static ArrayList<Integer> guardianTiers(GameState game) {
		ArrayList<Integer> tiers = new ArrayList<Integer>();
		for (StarSystem s : game.getSystems()) {
			// Keeps system order and skips finished cores, so two lists taken from the same game
			// compare index by index.
			if (s.getCore() != null && !s.getCore().isFinished()) {
				tiers.add(s.getCore().getFormation().getTier());
			}
		}
		return tiers;
	}

	/** Makes a RandomPicker draw the top of every range less `below`, instead of by chance. */
	private static void rig(Object picker, final int below) throws Exception {
		// Replaces the picker's Random so that nextInt(n) returns n - 1 - below, floored at 0.
		// With below 0 it returns n - 1; with below 20 and n 30 it returns 9; with n ≤ 20 it
		// returns 0.
		java.lang.reflect.Field f = RandomPicker.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(picker, new Random() {
			@Override
			public int nextInt(int n) {
				return Math.max(0, n - 1 - below);
			}
		});
	}

	private File autosave() {
		// The autosave file in the activity's files directory; its presence is the only check on
		// whether an autosave ran.
		return new File(host.activity.getFilesDir(), "etuautos.svg");
	}

	@Test
	public void hoursAndDaysRunOnTheHudClockWithTheDayMessage() {
		GameState game = host.newGame(50, 1);
		// Hour 1 arrives at tick 5, so an hour is five ticks; the info panel's progress follows
		// the hour.
		assertEquals("Day 1, 2890", hudClock(game));
		advanceTo(game, 5);
		assertEquals(1, game.getClock().getHour());
		assertEquals(1, GameHost.get(game.getHud().getInfoPanel(), "progress"));
		advanceTo(game, 120);
		// At tick 120 it is still day 1. Day 2 and its message come at tick 125.
		assertEquals("Day 1, 2890", hudClock(game));
		assertFalse(messageShown(game, "Day 2 of the year 2890."));
		advanceTo(game, 125);
		assertEquals("Day 2, 2890", hudClock(game));
		assertTrue(messageShown(game, "Day 2 of the year 2890."));
		// The last hour of day 365 turns the year.
		loadClock(game, 125, 24, 2890, 365);
		// Five ticks past hour 24 of day 365 turn the year, giving day 1 of 2891 with its message.
		advanceTo(game, 130);
		assertEquals("Day 1, 2891", hudClock(game));
		assertTrue(messageShown(game, "Day 1 of the year 2891."));
		// The setting's toggle turns the message off.
		game.getSettings().onTap(35);
		// From tick 130, 120 ticks bring day 2 with the message now off.
		advanceTo(game, 250);
		assertEquals("Day 2, 2891", hudClock(game));
		assertFalse(messageShown(game, "Day 2 of the year 2891."));
	}

	@Test
	public void everyHourColoniesBuildEveryFourRepairsEveryFiveDiscovers() {
		GameState game = host.newGame(50, 1);
		// Queues building 2 at the home colony, sets the flagship's hull to 50 and parks the ship
		// on an undiscovered star other than Cendia.
		Unit building = (Unit) game.getResearch().getTechTree().cloneById(2);
		game.getHomeColony().getConstructionQueue().add(building);
		Ship flagship = game.getStatsFactory().getMothership();
		flagship.setHull(50);
		StarSystem star = null;
		for (StarSystem s : game.getSystems()) {
			if (!s.isDiscovered() && !s.getName().equals("Cendia")) {
				star = s;
				break;
			}
		}
		game.setMothershipPosition(star.getPositionX(), star.getY());
		// Construction has no progress at tick 4 and some at tick 5. The hull stays at 50 until
		// tick 20, four hours, and the star is discovered at tick 25, five hours.
		advanceTo(game, 4);
		assertEquals(0, building.getHealthPercent());
		advanceTo(game, 5);
		assertTrue(building.getHealthPercent() > 0);
		advanceTo(game, 19);
		assertEquals(50f, flagship.getHull(), 0.001f);
		advanceTo(game, 20);
		assertTrue(flagship.getHull() > 50f);
		assertFalse(star.isDiscovered());
		advanceTo(game, 25);
		assertTrue(star.isDiscovered());
	}

	@Test
	public void everyDayPopulationDealsAndFactionsMove() {
		GameState game = host.newGame(50, 1);
		Offer offer = null;
		ArrayList<Faction> factions = new ArrayList<Faction>();
		for (StarSystem s : game.getSystems()) {
			if (s.getSubPlanet() != null && offer == null) {
				offer = s.getSubPlanet();
			}
			if (s.getPlanet() != null) {
				factions.add(s.getPlanet());
			}
		}
		// Snapshot one tick before the day turns. Tick 120 sets dayPassed, raises the population
		// and drops the offer's turnsLeft by one.
		advanceTo(game, 119);
		long population = game.getStatsFactory().getPopulation();
		int turns = (Integer) GameHost.get(offer, "turnsLeft");
		double[] levels = new double[factions.size()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = factions.get(i).getLevelExact();
		}
		assertFalse((Boolean) GameHost.get(game.getStatsFactory(), "dayPassed"));
		advanceTo(game, 120);
		assertTrue((Boolean) GameHost.get(game.getStatsFactory(), "dayPassed"));
		assertTrue(game.getStatsFactory().getPopulation() > population);
		assertEquals(turns - 1, GameHost.get(offer, "turnsLeft"));
		// Each faction's level drifts a 25th of its gap toward 20 (a war may move one otherwise).
		int towardTwenty = 0;
		for (int i = 0; i < levels.length; i++) {
			double now = factions.get(i).getLevelExact();
			// Counts levels that moved toward 20. For example, 18 rising to 18.08 counts, as does
			// 22 falling to 21.92. More than half the factions must do so.
			if (now != levels[i] && (now > levels[i]) == (levels[i] < 20)) {
				towardTwenty++;
			}
		}
		assertTrue(towardTwenty > levels.length / 2);
	}

	@Test
	public void eachDayTheColoniesRadioactivesAndRareMineralsLandInTheirOwnStocks() {
		GameState game = host.newGame(50, 1);
		// A mining post stands on the first free planet whose radioactives and rare minerals differ.
		boolean mining = false;
		// Tries building 3 on each colony without buildings and keeps the first one where
		// radioactives and rare minerals differ. Once one is kept, the rest are skipped.
		for (Colony colony : game.getStatsFactory().getColonies()) {
			if (!mining && colony.getBuildings().isEmpty()) {
				colony.getBuildings().add(game.getResearch().getTechTree().cloneById(3));
				mining = colony.extractRadioactives(false) != colony.extractRareMineral(false);
				if (!mining) {
					colony.getBuildings().clear();
				}
			}
		}
		advanceTo(game, 119);
		long radioactives = 0, rareMinerals = 0;
		for (Colony colony : game.getStatsFactory().getColonies()) {
			radioactives += colony.extractRadioactives(false);
			rareMinerals += colony.extractRareMineral(false);
		}
		// The two sums must differ, so that the speed and range checks below can tell which stock
		// each one reached.
		assertTrue(radioactives != rareMinerals);
		long nuclear = game.getStatsFactory().getSpeed(), rare = game.getStatsFactory().getRange();
		advanceTo(game, 120);
		// The day turn adds the radioactives to the speed stock and the rare minerals to the range
		// stock.
		assertEquals(nuclear + radioactives, game.getStatsFactory().getSpeed());
		assertEquals(rare + rareMinerals, game.getStatsFactory().getRange());
	}

	@Test
	public void weeklyAutosaveOnlyWhenOnAndTheLastSaveIsOld() {
		GameState game = host.newGame(50, 1);
		// With lastSaveTime at 0 and autosave toggled off, the first week's boundary at tick 840
		// writes nothing.
		SaveWriter.lastSaveTime = 0;
		game.getSettings().onTap(2);
		assertFalse(game.getSettings().isAutosave());
		advanceTo(game, 840);
		assertFalse(autosave().exists());
		// Autosave is back on, but markSaveTime records a fresh save, so the second week at tick
		// 1680 writes none either.
		game.getSettings().onTap(2);
		SaveWriter.markSaveTime();
		advanceTo(game, 1680);
		assertFalse(autosave().exists());
		// The last save is set just over 180000 ms back. Still nothing is written before tick
		// 2520, the third week's boundary, where the file appears.
		SaveWriter.lastSaveTime = System.currentTimeMillis() - 180001L;
		advanceTo(game, 2519);
		assertFalse(autosave().exists());
		advanceTo(game, 2520);
		assertTrue(autosave().exists());
	}

	@Test
	public void everyThirtyDaysGuardiansGrowAndTheFirstLeaderIsOffered() {
		GameState game = host.newGame(50, 1);
		// Tick 3600 is day 30: guardians gain items, a new leader is pending, and the leader offer
		// screen opens.
		advanceTo(game, 3599);
		int items = guardianItems(game);
		Object pending = game.getLeaders().getPending();
		advanceTo(game, 3600);
		assertTrue(guardianItems(game) > items);
		assertNotSame(pending, game.getLeaders().getPending());
		assertEquals(GameState.SCREEN_LEADER_OFFER, GameHost.get(game, "screen"));
	}

	@Test
	public void monthlyGuardiansFollowTheCalendarDayNotTheScore() throws Exception {
		GameState game = host.newGame(50, 2);
		// Raises the destroyed count by 100000; the checks that follow must still follow the
		// calendar day alone.
		game.getEventTracker().addDestroyed(100000);
		StarSystem osiris = null;
		for (StarSystem s : game.getSystems()) {
			if (s.getName().equals("Osiris")) {
				osiris = s;
			}
		}
		ArrayList<?> ships = osiris.getCore().getShipIds();
		ArrayList<Integer> tiers = guardianTiers(game);
		advanceTo(game, 3599);
		// Osiris (size class 1) picks the last unit its list offers: days unlock the later units.
		rig(GameHost.get(osiris.getCore(), "random"), 0);
		int had = ships.size();
		advanceTo(game, 3600);
		// Day 30 on hard: (30 - 40) / 17 is below tier 1, so no guardian is rebuilt.
		assertEquals(tiers, guardianTiers(game));
		// Every ship added at day 30 is 100002.
		assertTrue(ships.size() > had);
		assertEquals(Collections.nCopies(ships.size() - had, 100002), ships.subList(had, ships.size()));
		// Tick 14280 is 119 × 120, the end of day 119, so tick 14400 turns day 120.
		loadClock(game, 14280, 24, 2890, 119);
		had = ships.size();
		advanceTo(game, 14400);
		// Day 120: (120 - 40) / 17 = 4, and past day 70 the list ends with unit 100008.
		ArrayList<Integer> now = guardianTiers(game);
		for (int i = 0; i < tiers.size(); i++) {
			// Each unfinished guardian's tier rises to at least 4, and a higher tier is kept.
			assertEquals(Math.max(tiers.get(i), 4), (int) now.get(i));
		}
		assertTrue(ships.size() > had);
		// Every ship added at day 120 is 100008.
		assertEquals(Collections.nCopies(ships.size() - had, 100008), ships.subList(had, ships.size()));
	}

	@Test
	public void theTechnologyDealJoinsTheDrawOnlyFromResearchLevelTwo() throws Exception {
		GameState game = host.newGame(50, 1);
		Offer offer = null;
		for (StarSystem s : game.getSystems()) {
			if (s.getSubPlanet() != null && offer == null) {
				offer = s.getSubPlanet();
			}
		}
		// The draw lands 20 below the top: in the technology deal's 10, ahead of the module deal's 15.
		rig(GameHost.get(offer, "random"), 20);
		// A new game has 3 % of the research done: level 0.
		advanceTo(game, 120 * (Integer) GameHost.get(offer, "turnsLeft"));
		// At research level 0 the rigged draw gives reward type 202.
		assertEquals(202, GameHost.get(offer, "rewardType"));
		// Completes locked nodes while completion is under 20 %, checking the percentage before
		// each node so that it stops once 20 is reached.
		for (Object node : (ArrayList<?>) GameHost.get(game.getResearch(), "researchItems")) {
			if (game.getResearch().getCompletionPercent() < 20 && !((TechNode) node).isUnlocked()) {
				((TechNode) node).complete();
			}
		}
		// Another full run of the offer's days from now, after which the redraw gives 301.
		advanceTo(game, game.getClock().getTick() + 120 * (Integer) GameHost.get(offer, "turnsLeft"));
		assertEquals(301, GameHost.get(offer, "rewardType"));
	}

	@Test
	public void theCalendarsLastDayStartsTheTreffonianInvasionAndTheGameGoesOn() throws Exception {
		GameState game = flying(1);
		// Tick 30480 is 254 × 120, the end of day 254. On difficulty 1 the invasion starts at tick
		// 30600, day 255, while the player stays in flight.
		loadClock(game, 30480, 24, 2890, 254);
		advanceTo(game, 30599);
		assertFalse(invaded(game));
		advanceTo(game, 30600);
		assertEquals(255, game.getClock().getDay());
		assertTrue(invaded(game));
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		// The days after it go on, with no ending.
		advanceTo(game, 30720);
		assertEquals(256, game.getClock().getDay());
		assertTrue(game.getScreen() != GameState.SCREEN_ENDING);
	}

	@Test
	public void theHourglassOpensTheTimeMachineThatRunsADayAndAWeek() throws Exception {
		GameState game = flying(1);
		// The HUD's right button opens the time machine. day2x runs 120 ticks within 45 frames,
		// and day7x then runs 840 more within 110 frames, for 960 in all.
		host.tapTile(game.getHud(), "rightButton");
		assertEquals(GameState.SCREEN_TIME_MACHINE, GameHost.get(game, "screen"));
		Object machine = GameHost.get(game, "timeMachine");
		int tick = game.getClock().getTick();
		host.tapTile(machine, "day2x");
		host.frames(45);
		assertEquals(tick + 120, game.getClock().getTick());
		host.tapTile(machine, "day7x");
		host.frames(110);
		assertEquals(tick + 960, game.getClock().getTick());
		host.tapTile(machine, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, GameHost.get(game, "screen"));
	}

	@Test
	public void theWarpButtonListsWarpGatesAndWarpMovesTheShip() throws Exception {
		GameState game = flying(1);
		StarSystem gate = null;
		for (StarSystem s : game.getSystems()) {
			// Takes the first system other than Cendia that has cells, and adds unit 53 to its
			// first colony. The warp list then has exactly one entry.
			if (!s.getName().equals("Cendia") && s.getCells().size() > 0) {
				gate = s;
				break;
			}
		}
		((Colony) gate.getCells().get(0)).addItem((Unit) game.getResearch().getTechTree().cloneById(53));
		host.tapTile(game.getHud(), "leftButton");
		assertEquals(GameState.SCREEN_WARP, GameHost.get(game, "screen"));
		Object warp = GameHost.get(game, "warpScene");
		assertEquals(1, ((ArrayList<?>) GameHost.get(warp, "entries")).size());
		Object list = GameHost.get(warp, "scrollList");
		RectF rows = (RectF) GameHost.get(list, "bounds");
		RectF row = (RectF) GameHost.get(list, "itemBounds");
		// Taps 10 px inside the list, halfway down the first row. After warping, one frame puts
		// the ship within one unit of the star.
		host.tap(rows.left + 10, rows.top + row.height() / 2);
		host.tapTile(warp, "warpButton");
		assertEquals(GameState.SCREEN_FLIGHT, GameHost.get(game, "screen"));
		host.frames(1);
		assertEquals(gate.getPositionX(), game.getPlayerX(), 1.0);
		assertEquals(gate.getY(), game.getPlayerY(), 1.0);
		host.tapTile(game.getHud(), "leftButton");
		host.tapTile(GameHost.get(game, "warpScene"), "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, GameHost.get(game, "screen"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void gasmothsBlindWarpJumpsOnceAWeek() throws Exception {
		GameState game = flying(1);
		((ArrayList<Object>) GameHost.get(game.getLeaders(), "members")).add(new Leader(game, Leader.GASMOTH.getId(), 1));
		double x = game.getPlayerX();
		double y = game.getPlayerY();
		host.tapTile(game.getHud(), "leftButton");
		host.tapTile(GameHost.get(game, "warpScene"), "hint");
		assertEquals(GameState.SCREEN_FLIGHT, GameHost.get(game, "screen"));
		host.frames(1);
		assertTrue(game.getPlayerX() != x || game.getPlayerY() != y);
		// Within the week the hint shows pressed and takes no tap.
		host.tapTile(game.getHud(), "leftButton");
		Object hint = GameHost.get(GameHost.get(game, "warpScene"), "hint");
		assertTrue((Boolean) GameHost.get(hint, "pressed"));
		host.tapTile(GameHost.get(game, "warpScene"), "exitButton");
		// 168 × 5 = 840 ticks is a week, after which the hint is no longer pressed.
		advance(game, 168 * 5);
		host.tapTile(game.getHud(), "leftButton");
		hint = GameHost.get(GameHost.get(game, "warpScene"), "hint");
		assertFalse((Boolean) GameHost.get(hint, "pressed"));
	}

	@Test
	public void slowedTimeTakesThreeCallsPerTickForTenDays() {
		GameState game = host.newGame(50, 1);
		advanceTo(game, 5);
		game.getCharacterStats().getStats().addEffect(11, 240, 1, 1);
		// Two calls leave the tick at 5, and the third makes it 6.
		advance(game, 2);
		assertEquals(5, game.getClock().getTick());
		advance(game, 1);
		assertEquals(6, game.getClock().getTick());
		// 240 slowed hours (ten days) later time runs at its normal pace again.
		advance(game, 3 * (240 * 5 - 1));
		assertEquals(241 * 5, game.getClock().getTick());
		advance(game, 5);
		assertEquals(242 * 5, game.getClock().getTick());
	}

	@Test
	public void theInvasionDayIs225OnHardAnd300OnEasy() {
		// Each case is a difficulty and the day on which the invasion must begin.
		int[][] cases = {{2, 225}, {0, 300}};
		for (int[] c : cases) {
			// Finishes the previous case's activity before a new game starts.
			if (host.activity != null) {
				host.activity.finishGame();
			}
			GameState game = host.newGame(50, c[0]);
			// Jumps to the end of the day before. With hard's 225, that is tick 26880 on day 224,
			// so the invasion is absent at tick 26999 and present at 27000.
			loadClock(game, (c[1] - 1) * 120, 24, 2890, c[1] - 1);
			advanceTo(game, c[1] * 120 - 1);
			assertFalse(invaded(game));
			advanceTo(game, c[1] * 120);
			assertTrue(invaded(game));
		}
	}
}
