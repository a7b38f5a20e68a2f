/*
 * Robolectric tests of a new game's galaxy and its flight view, run on an 800 by 480 landscape
 * screen. Each test builds a game through GameHost with the game threads stopped, steps frames
 * itself and sends touches at screen coordinates. It then checks screens, selections, fuel,
 * messages and galaxy layout, reading private fields by reflection where the game exposes no
 * getter. Most tests start from flying(), which clears the tutorial pop-ups. The few that need the
 * difficulty menu or the tutorials start the host themselves.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.ad.LogEntry;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ship.Mothership;
import classical.gaming.EscapeToUnknown.view.GameView;

/** A new game's galaxy and the flight view: flying, the galaxy map, messages, pause and tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightTest {
	/**
	 * The galaxy spans 36000 units in x and 18000 in y (the map taps below map x from -18000 and y
	 * from -9000), so the diagonal is about 40249 units. Distances below are taken as shares of
	 * it.
	 */
	private static final double DIAGONAL = Math.sqrt(36000.0 * 36000.0 + 18000.0 * 18000.0);
	/**
	 * JUnit makes a new instance for every test, so each test gets its own host and activity.
	 */
	private final GameHost host = new GameHost();

	@After
	public void stop() {
		// The activity is null when a test never started the host. One that is already finishing
		// is left alone.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/** A new game with the tutorial pop-ups closed and switched off, so that taps reach the flight view. */
	private GameState flying() {
		// These are the same arguments as showDifficultyMenu(50) and the Normal choice used in the
		// first test.
		GameState game = host.newGame(50, 1);
		game.getSettings().setAutoTutorialEnabled(false);
		// The loop runs until getPopup returns null, because closing one pop-up may leave another
		// in its place.
		while (game.getTutorial().getPopup() != null) {
			game.getTutorial().closePopup();
		}
		return game;
	}

	/**
	 * Dispatches to the content view's child, as GameHost does, then idles the main looper so work
	 * posted by the event runs before the next step. The pooled event is recycled after dispatch.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		host.view().dispatchTouchEvent(e);
		e.recycle();
		host.idle();
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<TimedMessage> shown(GameState game) {
		// The log keeps its on-screen messages in a private list. The cast is unchecked because
		// reflection returns Object.
		return (ArrayList<TimedMessage>) GameHost.get(game.getMessageLog(), "timedMessages");
	}

	private static boolean isShown(GameState game, String start) {
		for (TimedMessage m : shown(game)) {
			if (m.getText().startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	private static int distancePercent(StarSystem a, double x, double y) {
		// Returns the distance as a whole percent of the diagonal, truncated. For example, 22000
		// units gives 54.66, which becomes 54.
		return (int) (Math.hypot(a.getPositionX() - x, a.getY() - y) / DIAGONAL * 100.0);
	}

	@Test
	public void difficultyStartBuildsTheGalaxyWithTheShipAtHomeInFlight() throws Exception {
		// No new game is given here, so the difficulty menu itself builds the game.
		host.start().still();
		GameView view = (GameView) host.gameView();
		view.showDifficultyMenu(50);
		Object menu = GameHost.get(view, "difficultyMenu");
		RectF normal = (RectF) GameHost.get(menu, "normalArea");
		host.tap(normal.centerX(), normal.centerY());
		host.tapTile(menu, "startButton");
		GameState game = host.game();
		assertNotNull(game);
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertEquals(43, game.getSystems().size());
		StarSystem home = game.getSystems().get(0);
		assertEquals("Cendia", home.getName());
		assertEquals(7, home.getType());
		assertEquals(home.getPositionX(), game.getNavigation().getPosX(), 0.001);
		assertEquals(home.getY(), game.getNavigation().getPosY(), 0.001);
		// Only faction systems carry a planet, so counting planets counts factions.
		int factions = 0;
		for (StarSystem s : game.getSystems()) {
			if (s.getPlanet() != null) {
				factions++;
			}
		}
		// Empire, Higher, Xan, Factium, the WAF, the Guardians and six alien factions.
		assertEquals(12, factions);
	}

	@Test
	public void theFlightViewDrawsItsPartsIntoAFrame() {
		GameState game = flying();
		// A pirate outpost next to the ship, as the story line places them.
		game.createStation((int) game.getPlayerX(), (int) game.getPlayerY(), 0.01, 1, 1, 2, 888882, 0);
		host.frames(2);
		assertNotNull(game.getHud());
		assertNotNull(GameHost.get(game, "toolBar"));
		assertNotNull(GameHost.get(game, "settingsMenu"));
		assertNotNull(game.getMiniMap());
		Bitmap frame = host.shot();
		// The space behind the ship is black; the minimap's stars and frame are not.
		int black = 0;
		// Samples 240 rows of column 5. Needing more than 120 black pixels lets a few stars cross
		// the column.
		for (int y = 120; y < 360; y++) {
			if (frame.getPixel(5, y) == Color.BLACK) {
				black++;
			}
		}
		assertTrue(black > 120);
		RectF map = (RectF) GameHost.get(game.getMiniMap(), "mapBounds");
		boolean lit = false;
		// Scans the minimap's bounds until the first pixel that is not black. Both loop conditions
		// stop as soon as one is found.
		for (int x = (int) map.left; x < map.right && !lit; x++) {
			for (int y = (int) map.top; y < map.bottom && !lit; y++) {
				lit = frame.getPixel(x, y) != Color.BLACK;
			}
		}
		assertTrue(lit);
	}

	@Test
	public void aDragSteersAndThrustsBurningFuelAndRunningDryTowsTheShipHome() {
		GameState game = flying();
		Mothership ship = game.getNavigation();
		double x0 = game.getPlayerX();
		double y0 = game.getPlayerY();
		// Holding a finger and moving it 140 pixels up makes a drag. The 60 frames run while the
		// finger is still down, so steering and thrust apply every frame.
		touch(MotionEvent.ACTION_DOWN, 700, 240);
		touch(MotionEvent.ACTION_MOVE, 700, 100);
		host.frames(60);
		touch(MotionEvent.ACTION_UP, 700, 100);
		assertFalse(ship.isDragging());
		assertTrue(ship.getSpeed() > 0);
		assertTrue(ship.getFuel() < 60);
		assertNotEquals(x0, game.getPlayerX(), 0.001);
		assertNotEquals(y0, game.getPlayerY(), 0.001);

		// Keeps the position and sets the last field to 0.001. That field is fuel, as
		// fuelBurnsWithSpeedAndNotAtRest shows with 60. A frame at speed 5 burns 0.03, so one
		// frame empties the tank.
		ship.deserialize(game.getPlayerX() + ";56#" + game.getPlayerY() + ";56#0;56#5;56#0;56#5;56#0.001");
		host.frames(1);
		assertTrue(isShown(game, "Out of fuel!"));
		StarSystem home = game.getSystems().get(0);
		// Towed to Cendia; the frame's own step (at most the top speed of 5) follows.
		assertTrue(Math.hypot(home.getPositionX() - game.getPlayerX(), home.getY() - game.getPlayerY()) <= 5.01);
		// The tow home also refills the tank to the starting 60 seen at rest.
		assertEquals(60, ship.getFuel(), 0.001);
	}

	@Test
	public void tappingAStarOrAStationSelectsIt() throws Exception {
		GameState game = flying();
		double homeX = game.getPlayerX();
		double homeY = game.getPlayerY();
		game.createStation((int) homeX, (int) homeY, 0.2, 1, 1, 2, 888882, 0);
		// The new station is taken as the last one in the list.
		int last = game.getStations().size() - 1;
		classical.gaming.EscapeToUnknown.entity.Station station = game.getStations().get(last);
		// The ship sits at 45 % of the width and half the height; over the station a tap selects it.
		game.setMothershipPosition(station.getX(), station.getY());
		// 360 by 240 is 45 % of 800 and half of 480, which is where the ship is drawn.
		host.tap(360, 240);
		assertEquals(last, game.getSelectedStation());
		assertEquals(-1, game.getSelectedSystem());
		// Its battle overview opens; leave returns to flight.
		assertEquals(GameState.SCREEN_BATTLE, game.getScreen());
		Object battle = GameHost.get(game, "battleScreen");
		// The battle screen opens with its own tutorial pop-up. Closing it first lets the next
		// button receive the tap.
		host.tapTile(GameHost.get(battle, "tutorialPopup"), "closeButton");
		host.tapTile(battle, "nextButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		// Back over Cendia.
		game.setMothershipPosition(homeX, homeY);
		host.tap(360, 240);
		// Index 0 is Cendia, the home system.
		assertEquals(0, game.getSelectedSystem());
		assertEquals(GameState.SCREEN_CENDIA, game.getScreen());
	}

	@Test
	public void theMinimapOpensTheGalaxyMapWhereATapTracksAStarAfterAConfirm() throws Exception {
		GameState game = flying();
		RectF map = (RectF) GameHost.get(game.getMiniMap(), "mapBounds");
		host.tap(map.centerX(), map.centerY());
		assertEquals(GameState.SCREEN_GALAXY_MAP, game.getScreen());
		Object galaxy = game.getGalaxyMap();
		String[] modes = {"dangerButton", "diplomacyButton", "statusButton"};
		// The three buttons set modes 101, 102 and 103 in the order of the array. Each shot draws
		// that mode once.
		for (int i = 0; i < modes.length; i++) {
			host.tapTile(galaxy, modes[i]);
			assertEquals(101 + i, game.getGalaxyMap().getMode());
			host.shot();
		}
		// The legend opens the encyclopedia pages of the mode; their Close returns to the map.
		RectF legend = (RectF) GameHost.get(galaxy, "legendRect");
		host.tap(legend.centerX(), legend.centerY());
		assertEquals(GameState.SCREEN_DIALOGUE, game.getScreen());
		host.shot();
		host.tapTile(GameHost.get(game, "dialogue"), "closeButton");
		assertEquals(GameState.SCREEN_GALAXY_MAP, game.getScreen());
		StarSystem home = game.getSystems().get(0);
		RectF inner = (RectF) GameHost.get(galaxy, "mapRect");
		// Maps galaxy x from -18000 to 18000 onto the map's width and y from -9000 to 9000 onto
		// its height. For example, x = -16000 lands 2000 / 36000, about 5.6 %, of the width from
		// the left.
		float x = inner.left + (float) ((home.getPositionX() + 18000.0) / 36000.0 * inner.width());
		float y = inner.top + (float) ((home.getY() + 9000.0) / 18000.0 * inner.height());
		host.tap(x, y);
		Object popup = GameHost.get(galaxy, "popup");
		assertNotNull(popup);
		// The tap only opens a confirm pop-up. Tracking starts only on yes.
		assertFalse(game.getTracker().isTracking());
		host.tapTile(popup, "yesButton");
		assertNull(GameHost.get(galaxy, "popup"));
		assertTrue(game.getTracker().isTracking());
		assertEquals(home.getPositionX(), game.getTracker().getTrackX(), 0.001);
		host.tapTile(galaxy, "closeButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		// Arriving at the tracked star ends the tracking.
		host.tap(360, 240);
		assertFalse(game.getTracker().isTracking());
	}

	@Test
	public void timedMessagesShowForTheirTimeAndTheLogKeepsThem() throws Exception {
		GameState game = flying();
		// The third argument is the time on screen and the last one decides whether the message
		// also goes to the log. Both are borne out by the checks below.
		game.showMessage("Short notice", TimedMessage.COLOR_GREEN, 1, true);
		game.showMessage("Only on screen", TimedMessage.COLOR_GREEN, 60000, false);
		assertTrue(isShown(game, "Short notice"));
		// Five milliseconds outlast the lifetime of 1. Drawing the frame is the only step between
		// the two checks, so it is what drops the expired message.
		Thread.sleep(5);
		host.shot();
		assertFalse(isShown(game, "Short notice"));
		assertTrue(isShown(game, "Only on screen"));
		ArrayList<LogEntry> log = game.getMessageLog().getEntries();
		assertEquals("Short notice", log.get(0).getText());
		for (LogEntry e : log) {
			assertNotEquals("Only on screen", e.getText());
		}
		// The tool bar's message tile slides in while the log has entries and opens the log.
		host.frames(40);
		Object bar = GameHost.get(game, "toolBar");
		RectF tile = (RectF) GameHost.get(GameHost.get(bar, "slotThreeTile"), "bounds");
		float fill = (Float) GameHost.get(bar, "questsFill");
		// While the tile slides, it is drawn shifted by questsFill, so the tap adds that offset to
		// the tile's stored bounds.
		host.tap(tile.centerX(), tile.centerY() + fill);
		assertEquals(GameState.SCREEN_MESSAGE_LOG, game.getScreen());
	}

	@Test
	public void pausingShowsThePauseBoxAndATapResumes() {
		GameState game = flying();
		// Pausing the activity moves the game to its pause screen.
		host.pause();
		assertEquals(GameState.SCREEN_PAUSE, game.getScreen());
		host.shot();
		host.tap(400, 240);
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void autoTutorialsPopUpAndTheDoNotOpenBoxSwitchesThemOff() {
		// Starts without flying(), so the tutorials are still on and a pop-up is showing.
		GameState game = host.newGame(50, 1);
		assertTrue(game.getSettings().isShowAutoTutorial());
		assertNotNull(game.getTutorial().getPopup());
		int step = game.getTutorial().getPopup().getStepId();
		host.frames(30);
		// The pop-up's left button opens the large page with the box.
		float w = 800, h = 480, margin = h * 0.01f;
		RectF small = new RectF(w * 0.1f, h * 0.65f, w * 0.55f, h * 0.88f);
		float titleLeft = small.left + (small.height() - 2 * margin) + margin + margin;
		float titleRight = small.right - margin;
		float mid = titleLeft + (titleRight - titleLeft) * 0.5f;
		float row = PanelDrawer.getRowHeight();
		host.tap(mid - row / 2 - 2 * margin, small.bottom - 2 * margin - row / 2);
		host.frames(60);
		float pad = h * 0.024f, size = h * 0.09f;
		// The large page is inset 5 % (40 to 760, 24 to 456). With a pad of 11.52 and a box of
		// 43.2, the box's centre is at 73.12 by 422.88.
		RectF large = new RectF(w * 0.05f, h * 0.05f, w * 0.95f, h * 0.95f);
		host.tap(large.left + pad + size / 2, large.bottom - pad - size / 2);
		assertFalse(game.getSettings().isShowAutoTutorial());
		// The choice is written to shared preferences. Since the default is true, a missing key
		// would fail this check.
		assertFalse(host.activity.getSharedPreferences("classical.gaming.ETU", Context.MODE_PRIVATE)
				.getBoolean("classical.gaming.showautotutorial", true));
		// Switching the tutorials off keeps the pop-up at its step.
		assertEquals(step, game.getTutorial().getPopup().getStepId());
	}

	@Test
	public void homeIsInACornerAndTheFactionsKeepTheirDistances() {
		GameState game = flying();
		StarSystem home = game.getSystems().get(0);
		// Home lies between 80 % and 92 % of the half-width, 14400 to 16560 of 18000. It also lies
		// at the same share of the half-height, 7200 to 8280 of 9000.
		assertTrue(Math.abs(home.getPositionX()) > 14400 && Math.abs(home.getPositionX()) <= 16560);
		assertTrue(Math.abs(home.getY()) > 7200 && Math.abs(home.getY()) <= 8280);
		int aliens = 0;
		for (StarSystem s : game.getSystems()) {
			int range = distancePercent(s, home.getPositionX(), home.getY());
			// Type 12 must be more than 55 % of the diagonal from home, and type 13 more than 75
			// %.
			if (s.getType() == 12) {
				assertTrue("WAF at " + range, range > 55);
			} else if (s.getType() == 13) {
				assertTrue("Guardians at " + range, range > 75);
			} else if (s.getType() >= 21) {
				// Each alien faction (21 to 30) keeps at least its own share of the diagonal from home.
				int kind = s.getType();
				int i = 0;
				// Finds the faction's index in contactTypes. A type missing from the array runs
				// past its end and fails the test with an exception.
				while (Faction.contactTypes[i] != kind) {
					i++;
				}
				assertTrue("faction " + kind + " at " + range, range > Faction.moodWeights[i] * 100);
				aliens++;
			} else if (s.getType() == 5 || s.getType() == 4) {
				assertTrue(Math.abs(s.getPositionX() - home.getPositionX()) <= 6300);
				assertTrue(Math.abs(s.getY() - home.getY()) <= 6300);
			}
		}
		assertEquals(6, aliens);
	}

	@Test
	public void starsAreDiscoveredWithinTwelvePercentOfTheDiagonal() {
		GameState game = flying();
		StarSystem far = null;
		for (StarSystem s : game.getSystems()) {
			// An x within 12000 keeps the +5300 offset inside the 18000 edge (17300 at most).
			if (!s.isDiscovered() && Math.abs(s.getPositionX()) < 12000) {
				far = s;
				break;
			}
		}
		assertNotNull(far);
		// 5300 units is about 13.2 % of the diagonal, and 4500 is about 11.2 %. The limit of 12 %
		// lies near 4830.
		game.setMothershipPosition(far.getPositionX() + 5300, far.getY());
		// No frame runs here, so the proximity check is called directly.
		game.getClock().checkProximity();
		assertFalse(far.isDiscovered());
		game.setMothershipPosition(far.getPositionX() + 4500, far.getY());
		game.getClock().checkProximity();
		assertTrue(far.isDiscovered());
	}

	@Test
	public void fuelBurnsWithSpeedAndNotAtRest() {
		GameState game = flying();
		Mothership ship = game.getNavigation();
		// Ten frames at rest must leave the fuel at exactly 60, with a tolerance of zero.
		host.frames(10);
		assertEquals(60, ship.getFuel(), 0.0);
		ship.deserialize("0;56#0;56#0;56#5;56#0;56#5;56#60");
		host.frames(1);
		// At full speed (5 of 5) one frame burns 0.03 fuel.
		assertEquals(60 - 0.03, ship.getFuel(), 0.0001);
	}
}
