/*
 * Plays the game headlessly under Robolectric through a shared GameHost to test battles and
 * incoming attacks from end to end. Tests tap stars or stations in flight, or schedule attacks on
 * colonies, run combat frame by frame until an end state, and then check the screens, event
 * counters, music and map state that follow. Private helpers prepare the game, pick and reshape a
 * pirate garrison, fill the fleet and advance the clock; most tests combine them as open battle,
 * close its tutorial pop-up, then fight. Many checks read private fields by name through
 * GameHost.get, so renaming such a field breaks these tests.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import classical.gaming.EscapeToUnknown.attacks.Attack;
import classical.gaming.EscapeToUnknown.attacks.AttackAlert;
import classical.gaming.EscapeToUnknown.combat3.ModifierScreen;
import classical.gaming.EscapeToUnknown.deployment.DeploymentScreen;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.progression.GameTables;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.save.GameState;

/** Battles (opened by tapping a star or station in flight) and incoming attacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own host and
	 * activity.
	 */
	private final GameHost host = new GameHost();

	@After
	public void stop() {
		// The activity is finished only if it exists and is not already finishing, so a test that
		// ended it itself is left alone.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/** A new game with the automatic tutorial pop-ups off and auto targeting on, at the fastest combat speed. */
	private GameState newGame() {
		GameState game = host.newGame(50, 1);
		game.getSettings().setAutoTutorialEnabled(false);
		// Both the setting and the current pop-up are dealt with, so a test starts on a screen
		// with no tutorial pop-up showing.
		game.getTutorial().closePopup();
		game.getSettings().onTap(4);
		game.getSettings().setCombatSpeed(3);
		return game;
	}

	/** The first pirate garrison (faction 888882) that still guards its system. */
	private static int guardedSystem(GameState game) {
		// Scans systems in index order and returns the first match. The result therefore depends
		// on the generated map, and callers use the index both for taps and for getSystems().get.
		for (int i = 0; i < game.getSystems().size(); i++) {
			StarSystem s = (StarSystem) game.getSystems().get(i);
			if (s.getCore() != null && !s.getCore().isFinished() && s.getCore().hasItems()
					&& s.getCore().getStrategy() == 888882) {
				return i;
			}
		}
		// A map with no such garrison fails the calling test at once.
		throw new AssertionError("no guarded system");
	}

	/** Leaves the garrison one torpedo bomber and no defences. */
	private static void weaken(StarSystem s) {
		// The core's own lists are changed in place rather than replaced, so the core and any
		// later snapshot see the single unit.
		s.getCore().getShipIds().clear();
		s.getCore().getShipIds().add(Integer.valueOf(100002));
		s.getCore().getDefenseIds().clear();
	}

	/** Ten more ships of type 1000 join the mothership's fleet. */
	private static void arm(GameState game) {
		// addShips puts new ships into the reserves (the deployment test sees 2 reserves after
		// adding 2). These lines then move every reserve into the active fleet.
		game.getStatsFactory().addShips(1000, 10);
		game.getStatsFactory().getShips().addAll(game.getStatsFactory().getReserves());
		// Clearing after the copy keeps the ids from sitting in both lists.
		game.getStatsFactory().getReserves().clear();
	}

	/** Leaves the station one torpedo bomber (reserve 10) and no fleets. */
	private static void beatable(Station station) {
		// Both lists are cleared before the one unit is added, so the station fields exactly one
		// ship and nothing else.
		station.getShipIds().clear();
		station.getFleetIds().clear();
		station.getShipIds().add(Integer.valueOf(100002));
	}

	/** The eight resources the salvage adds to. */
	private static long stock(GameState game) {
		classical.gaming.EscapeToUnknown.core.StatsFactory f = game.getStatsFactory();
		// Only the total is compared, before and after a win, so a gain in any of the eight values
		// is enough to show that salvage happened.
		return f.getAttack() + f.getHp() + f.getShield() + f.getArmor() + f.getSpeed() + f.getRange() + f.getFuel() + f.getCost();
	}

	/** Taps the system's star in flight, as a player does. */
	private void tapStar(GameState game, int sys) {
		// The tap point is the star's drawn position, taken from getPositionX and getY.
		host.tapInFlight(game.getSystems().get(sys).getPositionX(), game.getSystems().get(sys).getY());
	}

	/** Runs the clock for whole days, 120 ticks each. */
	private static void passDays(GameState game, int days) {
		// One day is 120 calls to advanceTime, so passDays(game, 20) makes 2400 calls.
		for (int n = 0; n < days * 120; n++) {
			game.getClock().advanceTime();
		}
	}

	private static int state(Object o) {
		// The same private field encodes different stages on each object. The tests use these
		// codes for a battle: 1 overview, 2 fighting, 3 modifiers dialog, 4 salvage report, 6
		// deployment. For a combat view: 1 and 4 still running, 2 won assault, 3 lost assault, 5
		// retreated, 6 defence held, 7 defence lost.
		return (Integer) GameHost.get(o, "state");
	}

	private static Object battle(GameState game) {
		return GameHost.get(game, "battleScreen");
	}

	/** A combat theme (1110 to 1112, AudioController's momentary track) plays. */
	private static boolean combatMusic(GameState game) {
		// Unboxes the private track id and accepts the inclusive range 1110 to 1112, which is
		// three ids.
		int track = (Integer) GameHost.get(game.getAudio(), "momentaryTrack");
		return track >= 1110 && track <= 1112;
	}

	/** The battle on screen, with its tutorial pop-up closed. */
	private Object shownBattle(GameState game) throws Exception {
		// The battle opens with its tutorial pop-up showing, so the pop-up is closed before any
		// overview tile is tapped.
		Object battle = battle(game);
		host.tapTile(GameHost.get(battle, "tutorialPopup"), "closeButton");
		return battle;
	}

	/** Runs the clock until an attack due within ten ticks arrives and opens its battle. */
	private static void awaitArrival(GameState game) {
		// Stops as soon as the battle screen opens, after at most ten ticks. If the attack has not
		// arrived by then, the caller's next assertion fails instead of the loop running on.
		for (int n = 0; n < 10 && game.getScreen() != GameState.SCREEN_BATTLE; n++) {
			game.getClock().advanceTime();
		}
	}

	/** Starts the fight from the overview's red tile and runs frames until the end banner. */
	private Object fight(Object battle) throws Exception {
		// The start tile is the field named retreatButton. State 2 confirms the fight has begun
		// and that the start was not refused.
		host.tapTile(battle, "retreatButton");
		assertEquals(2, state(battle));
		Object view = GameHost.get(battle, "combatScreen");
		// Frames run while the view is in a running state (1 or 4). The loop stops at the first
		// end state, and the 20000-frame cap stops a stalled fight from hanging the test.
		for (int n = 0; n < 20000 && (state(view) == 1 || state(view) == 4); n++) {
			host.frames(1);
		}
		return view;
	}

	/** Taps Details on the high scores that the game's end shows, and reads each drawn "Title: " line's value. */
	private java.util.Map<String, String> details(GameState game) throws Exception {
		// Collects title/value pairs from the text the game draws, with no need to read pixels.
		java.util.Map<String, String> lines = new java.util.HashMap<String, String>();
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 480,
				android.graphics.Bitmap.Config.ARGB_8888)) {
			private String title;

			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				// Each drawn text becomes the value of the title drawn just before it. For
				// example, "Retreats: " followed by "0" stores Retreats -> 0. A later pair with
				// the same title overwrites the earlier one.
				if (title != null) {
					lines.put(title, text);
				}
				// A text ending in ": " loses those two characters and becomes the pending title.
				// Any other text clears the pending title, so unrelated texts are not paired.
				title = text.endsWith(": ") ? text.substring(0, text.length() - 2) : null;
			}
		};
		// The first draw shows the high scores before the Details tap. The second draw, after the
		// tap, records the detail lines.
		game.draw(canvas);
		host.tapTile(GameHost.get(game, "highScoreScreen"), "detailsButton");
		game.draw(canvas);
		return lines;
	}

	private static int homeColony(GameState game) {
		// Only system 0 is searched. The returned cell index is passed to scheduleAttack as the
		// colony target.
		ArrayList cells = ((StarSystem) game.getSystems().get(0)).getCells();
		for (int i = 0; i < cells.size(); i++) {
			if (cells.get(i) instanceof Colony && ((Colony) cells.get(i)).isHomeworld()) {
				return i;
			}
		}
		throw new AssertionError("no Cendia colony");
	}

	/** Schedules an attack on Cendia by the ships of the pirate garrison of system sys (as they are then). */
	private static void schedule(GameState game, int hours, int sys, int attackId) {
		StarSystem s = (StarSystem) game.getSystems().get(sys);
		// The ship list is copied, so the attack keeps the garrison's units as they are now even
		// if the core changes later. The last count argument is the number of those ships. The 0
		// before homeColony selects system 0, as the attack's empireIndex.
		game.getAttackManager().scheduleAttack(hours, new ArrayList(s.getCore().getShipIds()), s.getCore().getFormation(),
				888882, attackId, "Pirates", 0, homeColony(game), 10, s.getCore().getShipIds().size(), false);
	}

	@Test
	public void tappingAGuardedStarOpensTheOverviewWithBothSidesAFlagShowsTheModifiersAndLeaveMarksItGuarded() throws Exception {
		GameState game = newGame();
		int sys = guardedSystem(game);
		StarSystem s = (StarSystem) game.getSystems().get(sys);
		// Tapping a guarded star opens the battle overview with that system selected, and it does
		// not start a fight.
		tapStar(game, sys);
		assertEquals(GameState.SCREEN_BATTLE, game.getScreen());
		assertEquals(sys, game.getSelectedSystem());
		Object battle = battle(game);
		assertEquals(1, state(battle));
		assertNotNull(GameHost.get(battle, "strengthBar"));
		// The right panel lists one source item for each ship id of the garrison.
		assertEquals(s.getCore().getShipIds().size(),
				((ArrayList) GameHost.get(GameHost.get(battle, "rightPanel"), "sourceItems")).size());
		host.tapTile(GameHost.get(battle, "tutorialPopup"), "closeButton");
		host.shot();
		// The flag's rectangle is read from the battle so that the tap lands on its centre
		// whatever the layout.
		RectF flag = (RectF) GameHost.get(battle, "rightFlagRect");
		host.tap(flag.centerX(), flag.centerY());
		assertEquals(3, state(battle));
		Object modifiers = GameHost.get(battle, "dialogScreen");
		assertTrue(modifiers instanceof ModifierScreen);
		host.shot();
		host.tapTile(modifiers, "exitButton");
		assertEquals(1, state(battle));
		// Leave: back in flight, the star shows "(guarded)".
		host.tapTile(battle, "nextButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertEquals(2, s.getState());
		assertFalse(s.getCore().isFinished());
	}

	@Test
	public void aWonAttackConquersTheSystemWithStatistics() throws Exception {
		GameState game = newGame();
		int sys = guardedSystem(game);
		StarSystem s = (StarSystem) game.getSystems().get(sys);
		// One bomber and no defences against the mothership plus ten extra ships makes the win
		// reliable, and it gives exactly one unit to kill.
		weaken(s);
		arm(game);
		tapStar(game, sys);
		Object battle = shownBattle(game);
		Object view = fight(battle);
		assertEquals(2, state(view));
		assertEquals("Attackers Won!", GameHost.get(view, "bannerText"));
		host.shot();
		// The combat theme still plays while the end banner is shown, and it stops once the battle
		// is left.
		assertTrue(combatMusic(game));
		host.tapTile(view, "nextTile");
		assertTrue(s.getCore().isFinished());
		assertFalse(s.getCore().hasItems());
		assertEquals(GameState.SCREEN_STAR_SYSTEM, game.getScreen());
		assertFalse(combatMusic(game));
		assertEquals(1, game.getEventTracker().getAttacksWon());
		assertEquals(1, game.getEventTracker().getUnitsKilled());
	}

	@Test
	public void aWinsLevelUpShowsFirstAndItsSelectOpensTheConqueredSystem() throws Exception {
		GameState game = newGame();
		// A recruit is offered and accepted, then the screen that opened is closed, so the leader
		// is in the party before the fight.
		game.getLeaders().addRandomLeader(new int[] {1, 10});
		game.getLeaders().answerRecruitment(true);
		game.closeScreen();
		Leader leader = (Leader) ((ArrayList) GameHost.get(game.getLeaders(), "members")).get(0);
		// One point short of the next level: the kills' experience brings the level-up.
		java.lang.reflect.Field experience = Leader.class.getDeclaredField("experience");
		experience.setAccessible(true);
		// For the leader's current level, index level - 1 of the threshold table holds the score
		// needed. One point below it, any experience from the kill triggers the level-up.
		int before = GameTables.scoreThresholds[leader.getLevel() - 1] - 1;
		experience.setInt(leader, before);
		int sys = guardedSystem(game);
		weaken((StarSystem) game.getSystems().get(sys));
		arm(game);
		tapStar(game, sys);
		Object view = fight(shownBattle(game));
		host.tapTile(view, "nextTile");
		assertTrue(experience.getInt(leader) > before);
		assertEquals(GameState.SCREEN_LEVEL_UP, game.getScreen());
		int spent = leader.getSpentPoints();
		// Each pass chooses the left option and confirms. The loop repeats while the level-up
		// screen stays open, up to ten times, and then the conquered system is shown.
		for (int n = 0; n < 10 && game.getScreen() == GameState.SCREEN_LEVEL_UP; n++) {
			Object scene = GameHost.get(game, "levelUpScene");
			RectF left = (RectF) GameHost.get(scene, "leftRect");
			host.tap(left.centerX(), left.centerY());
			host.tapTile(scene, "selectButton");
		}
		assertTrue(leader.getSpentPoints() > spent);
		assertEquals(GameState.SCREEN_STAR_SYSTEM, game.getScreen());
	}

	@Test
	public void tappingAStationOpensItsBattleWhoseWinCompletesTheQuestOnIt() throws Exception {
		GameState game = newGame();
		// Starting the next story quest adds a mission whose argument names a station, and that
		// station is the one looked up here.
		game.getQuestController().nextStoryQuest();
		ArrayList missions = game.getQuestLog().getMissions();
		MissionData quest = (MissionData) missions.get(missions.size() - 1);
		Station station = game.getStation(quest.getArgument());
		beatable(station);
		arm(game);
		host.tapInFlight(station.getX(), station.getY());
		assertEquals(GameState.SCREEN_BATTLE, game.getScreen());
		Object battle = shownBattle(game);
		// Station battles report battleKind 3, which differs from the star battles in the other
		// tests.
		assertEquals(3, GameHost.get(battle, "battleKind"));
		host.tapTile(battle, "nextButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		// Only visiting the station and leaving does not complete the quest.
		assertNull(game.getFleetDescriber().tryComplete(quest, true));
		host.tapInFlight(station.getX(), station.getY());
		// The battle is read again after the second tap instead of reusing the earlier reference.
		Object view = fight(battle(game));
		assertEquals(2, state(view));
		host.tapTile(view, "nextTile");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertNull(game.getStation(quest.getArgument()));
		assertEquals("<Quest completed>", game.getFleetDescriber().tryComplete(quest, true));
	}

	@Test
	public void aWonStationBattleSalvagesAndWorsensThePirateStandingSoTheirFleetRaids() throws Exception {
		GameState game = newGame();
		classical.gaming.EscapeToUnknown.loot.PirateFaction pirates = game.getFactions().getFaction(888882);
		// The station is created at the player's position, so the tap in flight at its coordinates
		// reaches it.
		Station station = game.getStation(game.createStation((int) game.getPlayerX(), (int) game.getPlayerY(), 0.2, 1, 1, 2, 888882, 0));
		beatable(station);
		arm(game);
		// A salvage favour (ScavengerFavor's effect), and a standing just short of its first level.
		game.getCharacterStats().getStats().addEffect(5, 1488, 40, 27);
		// This starts the pirates at 45 reputation, so the gain from this win lifts them to
		// standing level 1.
		pirates.updateReputation(45, false);
		long stock = stock(game);
		host.tapInFlight(station.getX(), station.getY());
		Object battle = shownBattle(game);
		host.tapTile(fight(battle), "nextTile");
		// After a station win the battle moves to its salvage report (state 4), which must be
		// confirmed before flight resumes.
		assertEquals(4, state(battle));
		host.tapTile(GameHost.get(battle, "salvageReport"), "okButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertTrue(stock(game) > stock);
		// The station's reserve left counts: (tier / 2 + 1) * 10.
		assertEquals(55, pirates.getReputation());
		assertEquals(1, pirates.getStandingLevel());
		// A large fleet strength and a last attack day far in the past make updateFleet launch a
		// raid at once, which then shows as the one scheduled attack.
		pirates.setFleetStrength(200000);
		pirates.setLastAttackDay(-10000);
		pirates.updateFleet();
		assertEquals(1, game.getAttackManager().getAttacks().size());
		assertEquals(888882, ((Attack) game.getAttackManager().getAttacks().get(0)).attackId);
	}

	@Test
	public void aLostAttackEndsTheGame() throws Exception {
		GameState game = newGame();
		// The garrison is not reduced and the fleet is not filled, so the fight is lost (state 3).
		// After next, the game is over and the high scores open.
		int sys = guardedSystem(game);
		tapStar(game, sys);
		Object battle = shownBattle(game);
		Object view = fight(battle);
		assertEquals(3, state(view));
		host.tapTile(view, "nextTile");
		assertTrue((Boolean) GameHost.get(game, "gameEnded"));
		assertEquals(GameState.SCREEN_HIGH_SCORES, game.getScreen());
	}

	@Test
	public void aRetreatEndsTheRoundAndReturnsToTheMap() throws Exception {
		GameState game = newGame();
		int sys = guardedSystem(game);
		StarSystem s = (StarSystem) game.getSystems().get(sys);
		weaken(s);
		tapStar(game, sys);
		Object battle = shownBattle(game);
		host.tapTile(battle, "retreatButton");
		Object view = GameHost.get(battle, "combatScreen");
		// The retreat tile moves the view to state 4, which counts as still running, so frames run
		// until it settles at 5.
		host.tapTile(view, "retreatTile");
		assertEquals(4, state(view));
		for (int n = 0; n < 20000 && state(view) == 4; n++) {
			host.frames(1);
		}
		assertEquals(5, state(view));
		assertEquals("Retreated!", GameHost.get(view, "bannerText"));
		assertTrue(combatMusic(game));
		host.tapTile(view, "nextTile");
		assertEquals(1, game.getEventTracker().getRetreats());
		// A retreat is not counted as a successful defence, and the system remains guarded and
		// unfinished.
		assertEquals(0, game.getEventTracker().getDefensesSuccessful());
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertFalse(combatMusic(game));
		assertFalse(s.getCore().isFinished());
		assertEquals(2, s.getState());
	}

	@Test
	public void deploymentOpensFromTheOverviewAndExitsBackToIt() throws Exception {
		GameState game = newGame();
		// Two ships wait in the reserves, so the deployment screen has units to show.
		game.getStatsFactory().addShips(1000, 2);
		assertEquals(2, game.getStatsFactory().getReserves().size());
		int sys = guardedSystem(game);
		tapStar(game, sys);
		Object battle = shownBattle(game);
		// The overview tile named closeButton opens deployment (state 6). Exiting returns to state
		// 1 and drops the deployment screen.
		host.tapTile(battle, "closeButton");
		assertEquals(6, state(battle));
		Object deploy = GameHost.get(battle, "transferScreen");
		assertTrue(deploy instanceof DeploymentScreen);
		host.shot();
		host.tapTile(deploy, "exitButton");
		assertEquals(1, state(battle));
		assertNull(GameHost.get(battle, "transferScreen"));
	}

	@Test
	public void aDetectedAttackShowsTheAlertAndTheIncomingList() throws Exception {
		GameState game = newGame();
		// Arrival is 500 hours away, so the alert comes from detection ahead of arrival, not from
		// the attack arriving.
		schedule(game, 500, guardedSystem(game), 888882);
		Attack attack = (Attack) game.getAttackManager().getAttacks().get(0);
		// Up to 3000 ticks are run until the attack is flagged active, which is when the alert
		// panel opens.
		for (int n = 0; n < 3000 && !attack.active; n++) {
			game.getClock().advanceTime();
		}
		assertTrue(attack.active);
		assertEquals(GameState.SCREEN_ATTACK_PANEL, game.getScreen());
		Object alert = GameHost.get(game, "attackPanel");
		assertTrue(alert instanceof AttackAlert);
		host.shot();
		host.tapTile(alert, "closeButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		// With the alert closed, the warnings list shows the single pending attack.
		game.openWarnings();
		assertEquals(GameState.SCREEN_ATTACKS, game.getScreen());
		Object list = GameHost.get(game, "attacksScreen");
		assertEquals(1, ((ArrayList) GameHost.get(list, "attacks")).size());
		host.shot();
		// A row's map tile marks the target colony on the map.
		((classical.gaming.EscapeToUnknown.attacks.IncomingAttacksScreen) list).onItemSelected(0);
		host.tapTile(list, "scrollBar");
		Colony target = (Colony) ((StarSystem) game.getSystems().get(attack.empireIndex)).getCells().get(attack.cityIndex);
		assertTrue(game.getTracker().isTracking());
		assertEquals(target.getGridX(), game.getTracker().getTrackX());
		assertEquals(target.getGridY(), game.getTracker().getTrackY());
		host.tapTile(list, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void anArrivingAttackOpensTheDefenceOfTheColony() throws Exception {
		GameState game = newGame();
		int sys = guardedSystem(game);
		weaken((StarSystem) game.getSystems().get(sys));
		// The ten new ships stay in the reserves and are not moved into the fleet. The defence is
		// still won against the lone bomber.
		game.getStatsFactory().addShips(1000, 10);
		schedule(game, 1, sys, 888882);
		awaitArrival(game);
		assertEquals(GameState.SCREEN_BATTLE, game.getScreen());
		// An arriving attack is removed from the pending list at the moment its battle opens.
		assertTrue(game.getAttackManager().getAttacks().isEmpty());
		Object battle = battle(game);
		// In a defence the player is not the side that attacks.
		assertFalse((Boolean) GameHost.get(battle, "playerAttacks"));
		host.tapTile(GameHost.get(battle, "tutorialPopup"), "closeButton");
		host.shot();
		Object view = fight(battle);
		// State 6 marks a held defence, which counts one attack received and one successful
		// defence.
		assertEquals(6, state(view));
		host.tapTile(view, "nextTile");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertEquals(1, game.getEventTracker().getAttacksReceived());
		assertEquals(1, game.getEventTracker().getDefensesSuccessful());
		assertEquals(0, game.getEventTracker().getRetreats());
	}

	@Test
	public void factionsAtWarSendTheirFleetsAtTheColoniesInRange() throws Exception {
		GameState game = newGame();
		// Setting the private last action turn to -200 makes each faction's turn events due, so
		// processTurnEvents can launch attacks right away.
		java.lang.reflect.Field last = Faction.class.getDeclaredField("lastActionTurn");
		last.setAccessible(true);
		// Faction types 8 to 30 are tried, and types with no faction are skipped. Each faction
		// found is put at war.
		for (int type = 8; type <= 30; type++) {
			Faction faction = game.getFaction(type);
			if (faction != null) {
				faction.setStatus(Faction.STATUS_WAR);
				last.setInt(faction, -200);
				faction.processTurnEvents();
			}
		}
		ArrayList attacks = game.getAttackManager().getAttacks();
		assertFalse(attacks.isEmpty());
		for (Object o : attacks) {
			Attack a = (Attack) o;
			// The attack id is the faction type. Every attack must come from a faction at war,
			// carry its name, arrive in the future and not be a siege.
			assertEquals(Faction.STATUS_WAR, game.getFaction(a.attackId).getStatus());
			assertEquals(game.getFaction(a.attackId).getName(), a.attackerName);
			assertTrue(a.arrivalTime > game.getClock().getTick());
			assertFalse(a.siege);
		}
	}

	@Test
	public void peaceCancelsThatFactionsAttacksOnly() {
		GameState game = newGame();
		Faction faction = null;
		// Takes the first faction that exists in types 8 to 30.
		for (int type = 8; type <= 30 && faction == null; type++) {
			faction = game.getFaction(type);
		}
		int sys = guardedSystem(game);
		faction.setStatus(Faction.STATUS_WAR);
		schedule(game, 100, sys, 888882);
		ArrayList units = new ArrayList();
		units.add(Integer.valueOf(1000));
		// An attack with one unit from this faction, given the same target as the pirate attack.
		game.getAttackManager().scheduleAttack(100, units, null, faction.getType(), faction.getType(), faction.getName(), 0,
				homeColony(game), 10, 1, false);
		assertEquals(2, game.getAttackManager().getAttacks().size());
		// Making peace removes only this faction's attack. The pirate attack stays, and it is now
		// the only one left.
		faction.setStatus(Faction.STATUS_PEACE);
		assertEquals(1, game.getAttackManager().getAttacks().size());
		assertEquals(888882, ((Attack) game.getAttackManager().getAttacks().get(0)).attackId);
	}

	@Test
	public void aLostDefenceOfCendiaEndsTheGame() throws Exception {
		GameState game = newGame();
		// With neither side changed, the defence of the homeworld is lost (state 7) and the game
		// ends.
		schedule(game, 1, guardedSystem(game), 888882);
		awaitArrival(game);
		Object battle = shownBattle(game);
		Object view = fight(battle);
		assertEquals(7, state(view));
		host.tapTile(view, "nextTile");
		assertTrue((Boolean) GameHost.get(game, "gameEnded"));
		// The end screen's detail lines show how the loss was counted.
		java.util.Map<String, String> details = details(game);
		assertEquals("1", details.get("Attacks received"));
		assertEquals("0", details.get("Defenses successful"));
		assertEquals("1", details.get("Defenses failed"));
		assertEquals("0", details.get("Retreats"));
	}

	@Test
	public void aLostPirateRaidOnCendiaCostsItsTroopsAndReportsTheShipsLost() throws Exception {
		GameState game = newGame();
		game.getStatsFactory().addShips(1000, 2);
		classical.gaming.EscapeToUnknown.loot.PirateFaction pirates = game.getFactions().getFaction(888882);
		// A large fleet strength and a reputation gain of 400 let launchRaid schedule a raid.
		pirates.setFleetStrength(200000);
		pirates.updateReputation(400, false);
		pirates.launchRaid();
		// Too small a fleet for another raid while this one flies.
		pirates.setFleetStrength(1000);
		Attack raid = (Attack) game.getAttackManager().getAttacks().get(0);
		assertEquals(0, raid.empireIndex);
		assertTrue(raid.siege);
		// For a raid, shipCount holds the tier of the summed unit values, not the number of units.
		assertEquals(classical.gaming.EscapeToUnknown.attacks.AttackTiers.tierOf(game.getFactions().sumValue(raid.units)), raid.shipCount);
		for (int n = 0; n < 2000 && game.getScreen() != GameState.SCREEN_BATTLE; n++) {
			game.getClock().advanceTime();
			// When an alert panel opens, onShow is called so that the clock keeps running until
			// the raid's battle opens.
			if (game.getScreen() == GameState.SCREEN_ATTACK_PANEL) {
				game.onShow();
			}
		}
		assertTrue(game.getAttackManager().getAttacks().isEmpty());
		Object battle = shownBattle(game);
		Object view = fight(battle);
		assertEquals(7, state(view));
		long people = game.getStatsFactory().getPopulation();
		host.tapTile(view, "nextTile");
		// Losing a siege raid does not end the game. A raid banner appears instead.
		assertFalse((Boolean) GameHost.get(game, "gameEnded"));
		assertEquals(GameState.SCREEN_ATTACK_PANEL, game.getScreen());
		Object banner = GameHost.get(game, "attackPanel");
		assertTrue(banner instanceof classical.gaming.EscapeToUnknown.attacks.RaidBanner);
		// The two reserve ships are counted as lost and the reserves empty. The raid's troops come
		// off the population measured just before leaving the battle.
		assertEquals(2, GameHost.get(banner, "lostShips"));
		assertEquals(raid.troops, GameHost.get(banner, "lostTroops"));
		assertEquals(people - raid.troops, game.getStatsFactory().getPopulation());
		assertTrue(game.getStatsFactory().getReserves().isEmpty());
		host.shot();
		host.tapTile(banner, "closeButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void pirateFactionsDeployTheirBasesAndAWorseningStandingIsAnnounced() {
		GameState game = newGame();
		classical.gaming.EscapeToUnknown.loot.InvasionManager pirates = game.getFactions();
		// Faction 888884 has map status 0 at the start and 1 after one day, when its encounter
		// base is placed.
		assertEquals(0, game.getStarMap().getStatusOf(888884));
		passDays(game, 1);
		assertTrue(pirates.getFaction(888884).hasEncounter());
		assertEquals(1, game.getStarMap().getStatusOf(888884));
		assertEquals(888884, pirates.getFaction(888884).getEncounter().getFaction());
		// Adding 1500 reputation toward 888883 moves its standing to level 3, and a timed message
		// reports that the standing worsened.
		pirates.addReputation(1500, 888883);
		assertEquals(3, pirates.getFaction(888883).getStandingLevel());
		boolean told = false;
		// Scans every timed message's private text and sets the flag if any one of them matches.
		for (Object m : (ArrayList<?>) GameHost.get(game.getMessageLog(), "timedMessages")) {
			told |= "Your standing with pirate faction Dark Front has worsened.".equals(GameHost.get(m, "text"));
		}
		assertTrue(told);
	}

	@Test
	public void theTreffonianInvasionStartsWithTheStoryAndAttacksWithinDays() throws Exception {
		GameState game = newGame();
		Object story = game.getQuestController();
		java.lang.reflect.Field step = story.getClass().getDeclaredField("storyQuestStep");
		step.setAccessible(true);
		// Twenty days pass before the invasion is started, to show that time alone does not start
		// it.
		passDays(game, 20);
		assertFalse((Boolean) GameHost.get(game.getFactions(), "started"));
		// Moving the private story step to 7 makes the next story quest the one that starts the
		// invasion.
		step.setInt(story, 7);
		game.getQuestController().nextStoryQuest();
		assertTrue((Boolean) GameHost.get(game.getFactions(), "started"));
		boolean invaded = false;
		// Checks once per simulated day, up to 30 days, whether an attack with id 888885 is
		// pending.
		for (int day = 0; day < 30 && !invaded; day++) {
			passDays(game, 1);
			for (Object a : game.getAttackManager().getAttacks()) {
				invaded |= ((Attack) a).attackId == 888885;
			}
		}
		assertTrue(invaded);
	}

	@Test
	public void aLostDefenceLosesTheColonyAndCallsOffTheOtherAttacksOnIt() throws Exception {
		GameState game = newGame();
		int target = 1;
		// Starts at system 1 and takes the first system with cells, so the homeworld in system 0
		// is not the target. Cell 0 of that system must be a Colony.
		while (((StarSystem) game.getSystems().get(target)).getCells().isEmpty()) {
			target++;
		}
		Colony colony = (Colony) ((StarSystem) game.getSystems().get(target)).getCells().get(0);
		StarSystem s = (StarSystem) game.getSystems().get(guardedSystem(game));
		// Two attacks on the same colony are scheduled, due at 1 and 200 hours. Only the first
		// arrives inside awaitArrival's ten ticks.
		for (int hours : new int[] {1, 200}) {
			game.getAttackManager().scheduleAttack(hours, new ArrayList(s.getCore().getShipIds()), s.getCore().getFormation(),
					888882, 888882, "Pirates", target, 0, 10, 1, false);
		}
		awaitArrival(game);
		assertEquals(1, game.getAttackManager().getAttacks().size());
		Object battle = shownBattle(game);
		Object view = fight(battle);
		assertEquals(7, state(view));
		// Losing this colony does not end the game. Its buildings are cleared and the second
		// attack on it is removed.
		host.tapTile(view, "nextTile");
		assertFalse((Boolean) GameHost.get(game, "gameEnded"));
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertTrue(game.getAttackManager().getAttacks().isEmpty());
		assertTrue(colony.getBuildings().isEmpty());
	}

	@Test
	public void eachScheduledAttackGetsItsOwnArrivalAndOneWithoutShipsIsDropped() {
		GameState game = newGame();
		int sys = guardedSystem(game);
		int tick = game.getClock().getTick();
		// Two identical attacks are scheduled for the same hour. The second is given one tick more
		// than the first (tick + 50 and tick + 51), so their arrivals differ.
		schedule(game, 10, sys, 888882);
		schedule(game, 10, sys, 888882);
		// An attack with no units and a count of 0 is not added, so only two attacks are pending.
		game.getAttackManager().scheduleAttack(10, new ArrayList(), null, 888882, 888882, "Pirates", 0, homeColony(game), 10,
				0, false);
		ArrayList attacks = game.getAttackManager().getAttacks();
		assertEquals(2, attacks.size());
		assertEquals(tick + 50, ((Attack) attacks.get(0)).arrivalTime);
		assertEquals(tick + 51, ((Attack) attacks.get(1)).arrivalTime);
		assertFalse(((Attack) attacks.get(0)).active);
	}

	@Test
	public void theAlertsTimeOfArrivalIsTheHudHoursTheAttackTakes() throws Exception {
		GameState game = newGame();
		// With Kayhana recruited, the attack is detected at the first check, so the alert's hour
		// can be compared with the arrival hour.
		recruitKayhana(game);
		schedule(game, 10, guardedSystem(game), 888882);
		for (int n = 0; n < 100 && game.getScreen() != GameState.SCREEN_ATTACK_PANEL; n++) {
			game.getClock().advanceTime();
		}
		Object alert = GameHost.get(game, "attackPanel");
		int hour = game.getClock().getHour();
		host.tapTile(alert, "closeButton");
		for (int n = 0; n < 100 && game.getScreen() != GameState.SCREEN_BATTLE; n++) {
			game.getClock().advanceTime();
		}
		assertEquals(GameState.SCREEN_BATTLE, game.getScreen());
		// The alert's stated arrival time must equal the clock hours between the alert and the
		// battle.
		assertEquals("Estimated time of arrival: " + (game.getClock().getHour() - hour) + " hours.", GameHost.get(alert, "subtitle"));
	}

	/** Recruits Kayhana, with whom every pending attack is detected at the next check. */
	private static void recruitKayhana(GameState game) throws Exception {
		Object party = game.getLeaders();
		// Sets a pending recruit through the private field and then accepts, which skips the
		// random offer.
		java.lang.reflect.Field pending = party.getClass().getDeclaredField("pending");
		pending.setAccessible(true);
		pending.set(party, new classical.gaming.EscapeToUnknown.leader.Leader(game, classical.gaming.EscapeToUnknown.leader.Leader.KAYHANA.getId(), 1));
		game.getLeaders().answerRecruitment(true);
	}

	@Test
	public void withKayhanaAnAttackIsDetectedAtTheFirstCheck() throws Exception {
		GameState game = newGame();
		recruitKayhana(game);
		// Even an attack 5000 hours away is detected within 20 ticks.
		schedule(game, 5000, guardedSystem(game), 888882);
		for (int n = 0; n < 20; n++) {
			game.getClock().advanceTime();
		}
		assertTrue(((Attack) game.getAttackManager().getAttacks().get(0)).active);
		assertEquals(GameState.SCREEN_ATTACK_PANEL, game.getScreen());
	}

	@Test
	public void theAlertStopsTheTimeMachinesFastForward() throws Exception {
		GameState game = newGame();
		recruitKayhana(game);
		// Due ten hours (60 ticks) from now, within the +Day run of 120 ticks.
		schedule(game, 10, guardedSystem(game), 888882);
		Attack attack = (Attack) game.getAttackManager().getAttacks().get(0);
		// The HUD's right button opens the time machine, and day2x starts the fast-forward run of
		// one day.
		host.tapTile(game.getHud(), "rightButton");
		host.tapTile(GameHost.get(game, "timeMachine"), "day2x");
		for (int n = 0; n < 40 && game.getScreen() != GameState.SCREEN_ATTACK_PANEL; n++) {
			host.frames(1);
		}
		host.tapTile(GameHost.get(game, "attackPanel"), "closeButton");
		// Closing the alert returns to the time machine. After 45 more frames the tick is still
		// before arrival and the attack still waits, so the run was stopped by the alert.
		assertEquals(GameState.SCREEN_TIME_MACHINE, game.getScreen());
		host.frames(45);
		assertEquals(GameState.SCREEN_TIME_MACHINE, game.getScreen());
		assertTrue(game.getClock().getTick() < attack.arrivalTime);
		assertTrue(game.getAttackManager().getAttacks().contains(attack));
	}

	@Test
	public void exceedingTheCommandPointsDisablesTheStart() throws Exception {
		GameState game = newGame();
		// Sixty ships are moved straight into the fleet, which exceeds the command points. A
		// warning banner shows, and the start tile leaves the overview in state 1.
		game.getStatsFactory().addShips(1000, 60);
		game.getStatsFactory().getShips().addAll(game.getStatsFactory().getReserves());
		game.getStatsFactory().getReserves().clear();
		tapStar(game, guardedSystem(game));
		Object battle = shownBattle(game);
		assertNotNull(GameHost.get(battle, "warningBanner"));
		host.tapTile(battle, "retreatButton");
		assertEquals(1, state(battle));
	}

	@Test
	public void enemyFireWearsTheFlagshipDownAndIsLogged() throws Exception {
		GameState game = newGame();
		int sys = guardedSystem(game);
		weaken((StarSystem) game.getSystems().get(sys));
		tapStar(game, sys);
		Object battle = shownBattle(game);
		host.tapTile(battle, "retreatButton");
		Object resolver = GameHost.get(GameHost.get(battle, "combatScreen"), "resolver");
		classical.gaming.EscapeToUnknown.combat3.CombatResolver r = (classical.gaming.EscapeToUnknown.combat3.CombatResolver) resolver;
		classical.gaming.EscapeToUnknown.items.Mothership flagship = game.getStatsFactory().getMothership();
		// The fire is called directly up to 500 times until the mothership's hull falls below 100.
		// The newest log entry is at index 0.
		for (int n = 0; n < 500 && flagship.getHull() >= 100F; n++) {
			r.defenderFire(100002, 99999, 0, false, false);
		}
		assertTrue(flagship.getHull() < 100F);
		ArrayList log = r.getLog();
		String last = ((classical.gaming.EscapeToUnknown.combat3.LogEntry) log.get(0)).getText();
		assertTrue(last, last.startsWith("Torpedo bomber attack 1 Mothership with "));
		assertTrue(last, last.contains(" hull damage."));
	}

	@Test
	public void deploymentMovesShipsIntoTheFleetAndBackButKeepsTheMothership() throws Exception {
		GameState game = newGame();
		game.getStatsFactory().addShips(1000, 2);
		tapStar(game, guardedSystem(game));
		Object battle = shownBattle(game);
		host.tapTile(battle, "closeButton");
		DeploymentScreen deploy = (DeploymentScreen) GameHost.get(battle, "transferScreen");
		classical.gaming.EscapeToUnknown.deployment.TileGrid reserve = (classical.gaming.EscapeToUnknown.deployment.TileGrid) GameHost.get(deploy, "reservePanel");
		classical.gaming.EscapeToUnknown.deployment.TileGrid fleet = (classical.gaming.EscapeToUnknown.deployment.TileGrid) GameHost.get(deploy, "fleetPanel");
		// The centres of the reserve and fleet grids serve as drag start and end points for
		// onLayout(id, fromX, fromY, toX, toY).
		int rx = (int) ((reserve.getLeft() + reserve.getRight()) / 2), ry = (int) ((reserve.getTop() + reserve.getBottom()) / 2);
		int fx = (int) ((fleet.getLeft() + fleet.getRight()) / 2), fy = (int) ((fleet.getTop() + fleet.getBottom()) / 2);
		assertEquals(1, fleet.countOf(99999));
		Object cpBefore = GameHost.get(GameHost.get(deploy, "fleetCpLabel"), "text");
		// One drag of type 1000 moves both reserve ships into the fleet and changes the fleet's
		// command-point label.
		deploy.onLayout(1000, rx, ry, fx, fy);
		assertEquals(2, game.getStatsFactory().getShips().size());
		assertEquals(0, game.getStatsFactory().getReserves().size());
		assertEquals(2, fleet.countOf(1000));
		assertFalse(cpBefore.equals(GameHost.get(GameHost.get(deploy, "fleetCpLabel"), "text")));
		host.shot();
		deploy.onLayout(1000, fx, fy, rx, ry);
		// Both 1000 ships go back to the reserves, but the drag of the mothership (99999) is
		// refused, so it stays in the fleet.
		deploy.onLayout(99999, fx, fy, rx, ry);
		assertEquals(0, game.getStatsFactory().getShips().size());
		assertEquals(2, game.getStatsFactory().getReserves().size());
		assertEquals(1, fleet.countOf(99999));
	}

	@Test
	public void theFlagshipsFireDamagesASpectreSquadron() throws Exception {
		GameState game = newGame();
		int sys = guardedSystem(game);
		StarSystem s = (StarSystem) game.getSystems().get(sys);
		s.getCore().getShipIds().clear();
		s.getCore().getShipIds().add(Integer.valueOf(100001));
		s.getCore().getDefenseIds().clear();
		tapStar(game, sys);
		Object battle = battle(game);
		// The lone Spectre must have positive maximum hull, or the fire below could never log
		// damage.
		assertTrue(((classical.gaming.EscapeToUnknown.combat.StatCalculator) GameHost.get(battle, "combatSetup")).calcMaxHp(100001) > 0);
		host.tapTile(GameHost.get(battle, "tutorialPopup"), "closeButton");
		host.tapTile(battle, "retreatButton");
		classical.gaming.EscapeToUnknown.combat3.CombatResolver r = (classical.gaming.EscapeToUnknown.combat3.CombatResolver) GameHost.get(GameHost.get(battle, "combatScreen"), "resolver");
		String last = "";
		// Fire is repeated up to 200 times until a log entry reports damage. The loop then checks
		// that entry against the mothership-on-Spectre pattern.
		for (int n = 0; n < 200 && !last.contains(" damage. "); n++) {
			r.attackerFire(99999, 100001, 0, false, true);
			last = ((classical.gaming.EscapeToUnknown.combat3.LogEntry) r.getLog().get(0)).getText();
		}
		assertTrue(last, last.matches("Mothership attack \\d+ Spectre mk2 with .* inflicting \\d+ .* damage\\. .*"));
	}

	@Test
	public void aBurstParticleMovingStraightDownTravelsToItsTarget() {
		// The mover has not finished after one step and has after two. It ends at or past the y of
		// 160 that the test expects.
		classical.gaming.EscapeToUnknown.effects.ConstantSpeedMover mover = new classical.gaming.EscapeToUnknown.effects.ConstantSpeedMover(100, 100, 100, 160, 2);
		mover.step();
		assertFalse(mover.isFinished());
		mover.step();
		assertTrue(mover.isFinished());
		assertTrue(mover.getY() >= 160);
	}
}
