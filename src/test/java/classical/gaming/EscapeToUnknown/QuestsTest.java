/*
 * Drives the game through GameHost the way a player would, with taps on named tiles, taps in
 * flight and frame steps, then checks quests, faction missions, random events, statistics, endings
 * and the high-score table. Internal state is read through GameHost.get. Where reaching a state by
 * play would take too long, it is written with put or directly by reflection. Each test builds its
 * game through newGame, and stop finishes the activity afterwards. Several tests save, reload from
 * the slot through the GameView and repeat their checks on the loaded GameState.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import classical.gaming.EscapeToUnknown.combat3.BattleScreen;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.events.LootTable;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.quest.StoryLineQuestController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.scores.EventTracker;
import classical.gaming.EscapeToUnknown.scores.ScoreEntry;
import classical.gaming.EscapeToUnknown.view.GameView;

/** Quests, missions and random events; the game's end, statistics and scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestsTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own host and activity.
	 */
	private final GameHost host = new GameHost();

	@After
	public void stop() {
		// Skips when no activity was started or it is already finishing, so finishGame runs at
		// most once per test.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/**
	 * The screen size as the game recorded it, so taps given as fractions of it land where the
	 * game lays out its tiles.
	 */
	private static int width(GameState game) {
		return (Integer) GameHost.get(game, "screenWidth");
	}

	private static int height(GameState game) {
		return (Integer) GameHost.get(game, "screenHeight");
	}

	/** A new game whose tutorial pop-ups stay closed (the player's "don't open automatically"). */
	private GameState newGame() {
		GameState game = host.newGame(50, 1);
		// The flag stops further pop-ups, but one may already be open from game creation, so it is
		// closed here before any test taps.
		game.getTutorial().setDoNotOpenAutomatically(true);
		if (game.getTutorial().getPopup() != null) {
			game.getTutorial().closePopup();
		}
		return game;
	}

	/** Draws one frame of the game, as the draw thread would. */
	private static void draw(GameState game) {
		// Several tests call this before tapping tiles or dialogs, so anything a screen sets up
		// while drawing is in place for the taps that follow.
		game.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width(game), height(game),
				android.graphics.Bitmap.Config.ARGB_8888)));
	}

	/** Enters Cendia, taps the Saturn station and its Enter: the quest givers' screen. */
	private Object openSaturn(GameState game) throws Exception {
		// System 0 is Cendia here; the tap at half width and 45% height picks the Saturn station,
		// and state 5 is the screen Enter leads to, whose shipScreen holds the quest givers.
		game.openStarSystem(0);
		Object cendia = GameHost.get(GameHost.get(game, "cendiaScreen"), "screen");
		host.tap(width(game) * 0.5f, height(game) * 0.45f);
		host.tapTile(cendia, "enterButton");
		assertEquals(5, GameHost.get(cendia, "state"));
		return GameHost.get(cendia, "shipScreen");
	}

	/** Saturn's quest givers, their Exploration tab (the city line) and its Quest tile in this form. */
	private void tapCityQuest(GameState game, String button) throws Exception {
		Object quests = openSaturn(game);
		host.tapTile(quests, "explorationTab");
		host.tapTile(quests, button);
	}

	private static String shownText(Object questScreen) {
		// The description box's text is what the player sees after a Quest tap, so the tests
		// compare against it.
		return (String) GameHost.get(GameHost.get(questScreen, "descriptionBox"), "text");
	}

	/** Sets a field of the game's objects (a story step, say), where a player would need hours. */
	private static void put(Object o, String name, Object value) throws Exception {
		// getDeclaredField looks only at the object's runtime class, so a field declared in a
		// superclass is not found and NoSuchFieldException is thrown.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** Beats the station a Cendia quest names, as a won battle does. */
	private static void beat(GameState game, MissionData quest) {
		// getArgument is used as a station index; showMissionVictory takes the station's position
		// in getStations together with the station itself.
		Station target = game.getStation(quest.getArgument());
		game.showMissionVictory(game.getStations().indexOf(target), target);
	}

	/** The battle on screen ends won, as the combat view's Next reports it. */
	private static void winBattle(GameState game) {
		((BattleScreen) GameHost.get(game, "battleScreen")).finishTurn(2);
	}

	/** Places the Treffonian gateway (story step 10's station) and taps it in flight. */
	private Object attackGateway(GameState game) {
		// The returned index looks the new station up, and tapping its position in flight starts
		// the battle that battleScreen then holds.
		int gate = game.createStation(0, 0, 0.25, 10, 10, 10, 888885, 0);
		host.tapInFlight(game.getStation(gate).getX(), game.getStation(gate).getY());
		return GameHost.get(game, "battleScreen");
	}

	/** The ending's Ok: the score's row, first in the title's table. */
	private ScoreEntry finishEnding(GameState game) throws Exception {
		assertEquals(GameState.SCREEN_ENDING, game.getScreen());
		// One frame and one drawn canvas come before the Ok tap; the row is then read through a
		// new EventTracker on the activity rather than from the game's own tracker, and index 0 is
		// the top of the table.
		host.frames(1);
		draw(game);
		host.tapTile(GameHost.get(game, "endingScreen"), "okButton");
		assertEquals(GameState.SCREEN_HIGH_SCORES, game.getScreen());
		return new EventTracker(host.activity).getHighScores().get(0);
	}

	@Test
	public void saturnQuestGiverGivesTheNextStoryQuestAndTakesItBackOnceDone() throws Exception {
		GameState game = newGame();
		StoryLineQuestController story = game.getQuestController();
		Object quests = openSaturn(game);
		// While no quest is ready to turn in, the locked Quest tile hands out the story quest,
		// adds it to the log and shows its description.
		host.tapTile(quests, "questLockedButton");
		MissionData quest = story.getStoryQuest();
		assertNotNull(quest);
		assertTrue(game.getQuestLog().getMissions().contains(quest));
		assertEquals(quest.describe(), shownText(quests));
		draw(game);
		// Not done yet: Quest only repeats the requirements.
		host.tapTile(quests, "questLockedButton");
		assertEquals("At least one of the quest requirements is not met.", shownText(quests));
		// The station the quest names is beaten.
		Station target = game.getStation(quest.getArgument());
		game.showMissionVictory(game.getStations().indexOf(target), target);
		assertTrue(story.isStoryQuestCompleted());
		// The screen is reopened after the victory so it reflects the completed quest and offers
		// questButton.
		quests = openSaturn(game);
		// Credits and scientists are read just before the turn-in so the reward can be checked as
		// an exact difference: 1000 more credits and scientists unchanged.
		long credits = game.getStatsFactory().getCredits(), scientists = game.getStatsFactory().getScientists();
		host.tapTile(quests, "questButton");
		// An early quest pays 1000 credits on normal difficulty, into the credits.
		assertTrue(messages(game).contains("Reward: You have received credits as a reward: 1000"));
		assertEquals(credits + 1000, game.getStatsFactory().getCredits());
		assertEquals(scientists, game.getStatsFactory().getScientists());
		// Turning in clears the current story quest, sets the step to 1, removes the quest from
		// the log and counts one completed quest.
		assertNull(story.getStoryQuest());
		assertEquals(1, story.getStoryStep());
		assertFalse(game.getQuestLog().getMissions().contains(quest));
		assertEquals(1, game.getEventTracker().getQuestsCompleted());
	}

	/** The texts of the timed messages on screen, oldest first. */
	@SuppressWarnings("unchecked")
	private static ArrayList<String> messages(GameState game) {
		ArrayList<String> texts = new ArrayList<String>();
		// Reads the message log's timedMessages list, so the checks see only messages still held
		// there.
		for (Object m : (ArrayList<Object>) GameHost.get(game.getMessageLog(), "timedMessages")) {
			texts.add(((classical.gaming.EscapeToUnknown.ad.TimedMessage) m).getText());
		}
		return texts;
	}

	/** Opens the faction's contact screen, as flying into its home system does. */
	private Object openFaction(GameState game, Faction faction) {
		// The faction's home system is found by its index in getSystems; opening it must land on
		// the faction planet screen, or the later reads of factionScreen would reach the wrong
		// object.
		game.openStarSystem(game.getSystems().indexOf(faction.getGameState()));
		assertEquals(GameState.SCREEN_FACTION_PLANET, game.getScreen());
		return GameHost.get(game, "factionScreen");
	}

	/** The diplomacy screen's Quest action. */
	private static void askForQuest(Object screen) throws Exception {
		// getMethod finds only public methods, so beginDialog has to stay public for this call; 2
		// is the argument the Quest action uses.
		screen.getClass().getMethod("beginDialog", int.class).invoke(screen, 2);
	}

	@Test
	public void aRebelFactionGivesItsStageMissionAndRewardsItOnTurnIn() throws Exception {
		GameState game = newGame();
		Faction rebels = game.getFaction(9);
		Object screen = openFaction(game, rebels);
		askForQuest(screen);
		// getFleet holds the faction's open mission; kind 2000 is also the activeGiverId the quest
		// log shows for the rebel tab.
		MissionData mission = rebels.getFleet();
		assertNotNull(mission);
		assertEquals(2000, mission.getKind());
		assertTrue(game.getQuestLog().getMissions().contains(mission));
		assertTrue(messages(game).contains("You received a new quest!"));
		// Asked again before it is done: nothing changes.
		askForQuest(screen);
		// Reference equality: asking again keeps the same mission object instead of generating a
		// new one.
		assertTrue(rebels.getFleet() == mission);
		// The goods it asks for are collected from planets.
		game.getEventTracker().addMetal(1000);
		game.getEventTracker().addCobalt(1000);
		// encounters holds the chain's stage and resources the giver's standing; both are read
		// before the turn-in so the changes can be compared after.
		int stage = (Integer) GameHost.get(rebels, "encounters");
		double favour = ((Number) GameHost.get(rebels, "resources")).doubleValue();
		askForQuest(screen);
		assertNull(rebels.getFleet());
		// The chain moves on to its next stage.
		assertEquals(stage + 1, GameHost.get(rebels, "encounters"));
		assertFalse(game.getQuestLog().getMissions().contains(mission));
		assertTrue(messages(game).contains("Quest completed."));
		assertEquals(1, game.getEventTracker().getQuestsCompleted());
		// The giver's standing rises by a quarter of the mission's reward weight.
		assertTrue(((Number) GameHost.get(rebels, "resources")).doubleValue() >= favour + 7500 * 0.25);
	}

	@Test
	public void questLogShowsTabsTalksAndDeletesAMissionForReputation() throws Exception {
		GameState game = newGame();
		Faction rebels = game.getFaction(9);
		askForQuest(openFaction(game, rebels));
		MissionData mission = rebels.getFleet();
		// A story quest is added too, so the log holds missions from two givers on different tabs.
		game.getQuestController().nextStoryQuest();
		MissionData story = game.getQuestController().getStoryQuest();
		game.closeScreen();
		// The missions tile slides down into view while the log holds a mission.
		Object toolBar = GameHost.get(game, "toolBar");
		// Thirty frames let the slide-in run; the tap adds missionsFill to the tile's centre y,
		// the amount the tile has slid down by.
		host.frames(30);
		android.graphics.RectF tile = ((classical.gaming.EscapeToUnknown.control.Tile) GameHost.get(toolBar, "slotOneTile")).getBounds();
		host.tap(tile.centerX(), tile.centerY() + (Float) GameHost.get(toolBar, "missionsFill"));
		assertEquals(GameState.SCREEN_QUEST_LOG, game.getScreen());
		Object log = GameHost.get(game, "questLogScreen");
		// The log opens on the rebel tab (2000); the taps below show alien as 2002 and faction as
		// 2001.
		assertEquals(2000, GameHost.get(log, "activeGiverId"));
		draw(game);
		host.tapTile(log, "alienTab");
		assertEquals(2002, GameHost.get(log, "activeGiverId"));
		// Talk on the Cendia quest: its tile marks the quest's place on the map.
		host.tapTile(log, "factionTab");
		assertEquals(2001, GameHost.get(log, "activeGiverId"));
		host.tapTile(log, "questButton1");
		draw(game);
		// primaryBar on the quest's detail starts tracking, with trackX set to the quest's
		// getRangeStart.
		host.tapTile(GameHost.get(log, "questDetail"), "primaryBar");
		assertTrue(game.getTracker().isTracking());
		assertEquals(story.getRangeStart(), GameHost.get(game.getTracker(), "trackX"));
		host.tapTile(GameHost.get(log, "questDetail"), "closeButton");
		host.tapTile(log, "rebelTab");
		assertEquals(2000, GameHost.get(log, "activeGiverId"));
		host.tapTile(log, "questButton1");
		Object detail = GameHost.get(log, "questDetail");
		assertNotNull(detail);
		host.tapTile(detail, "closeButton");
		assertNull(GameHost.get(log, "questDetail"));
		// deleteButton1 on the rebel tab asks for confirmation first; Yes removes the mission,
		// clears the faction's getFleet and lowers its getThreat, the reputation cost.
		host.tapTile(log, "deleteButton1");
		Object confirm = GameHost.get(log, "confirmDialog");
		assertNotNull(confirm);
		draw(game);
		double relation = rebels.getThreat();
		host.tapTile(confirm, "yesButton");
		assertNull(GameHost.get(log, "confirmDialog"));
		assertFalse(game.getQuestLog().getMissions().contains(mission));
		assertTrue(rebels.getThreat() < relation);
		assertNull(rebels.getFleet());
		host.tapTile(log, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void aMinorShipModelRewardUnlocksTheNextFighterTier() {
		GameState game = newGame();
		assertEquals(1, game.getQuestLog().getTier100());
		Object before = game.getResearch().getTechTree().findById(1000);
		// unlockSlot(100) sets that slot's progress to 10 and raises tier100 from 1 to 2; tech
		// tree entry 1000 is replaced by a new object, which the reference check shows.
		game.getQuestLog().unlockSlot(100);
		assertEquals(10, game.getQuestLog().findSlot(100).getProgress());
		assertEquals(2, game.getQuestLog().getTier100());
		assertTrue(before != game.getResearch().getTechTree().findById(1000));
		assertEquals(1, game.getEventTracker().getSpecialShipsFound());
	}

	@Test
	public void aRandomEventPaysTheChosenRewardAndIsRememberedOnceDone() throws Exception {
		GameState game = newGame();
		// A panel built directly draws its event itself; the 5 and 4 pass through as given and the
		// listener does nothing.
		classical.gaming.EscapeToUnknown.events.LootPanel panel = new classical.gaming.EscapeToUnknown.events.LootPanel(game,
				(classical.gaming.EscapeToUnknown.theme.Assets) GameHost.get(game, "assets"), game.getAudio(), width(game),
				height(game), 5, new classical.gaming.EscapeToUnknown.ui.ScreenListener() {}, 4);
		LootTable event = (LootTable) GameHost.get(panel, "lootTable");
		Object slot = ((ArrayList<?>) GameHost.get(panel, "slots")).get(0);
		android.graphics.RectF r = (android.graphics.RectF) GameHost.get(slot, "slot");
		// Tapping the first slot's centre selects choice 0; the Ok tap below then applies it.
		panel.handleTouch(r.centerX(), r.centerY());
		assertEquals(0, event.getSelectedIndex());
		int shown = messages(game).size();
		panel.handleTouch(((android.graphics.RectF) ((classical.gaming.EscapeToUnknown.control.GreenTextTile) GameHost.get(panel, "okButton")).getBounds()).centerX(),
				((classical.gaming.EscapeToUnknown.control.GreenTextTile) GameHost.get(panel, "okButton")).getBounds().centerY());
		Thread.sleep(220);
		panel.dismiss();
		// Each reward shows its message; a new leader shows the leader's offer instead.
		assertTrue(messages(game).size() > shown || game.getScreen() == GameState.SCREEN_LEADER_OFFER);
		// The loot manager records completion under the event's getQuality, and that record
		// matches the event's isDone flag.
		assertEquals(event.isDone(), game.getLootManager().isCompleted(event.getQuality()));
	}

	@Test
	public void thePlasticPlanetsColonyChoiceRaisesTemperatureVolcanicAndSeismicResistances() throws Exception {
		GameState game = newGame();
		classical.gaming.EscapeToUnknown.events.LootPanel panel = null;
		// Each new panel draws another special event until the list comes round.
		for (int i = 0; i < 40 && (panel == null || ((LootTable) GameHost.get(panel, "lootTable")).getQuality() != 4002); i++) {
			panel = new classical.gaming.EscapeToUnknown.events.LootPanel(game, (classical.gaming.EscapeToUnknown.theme.Assets) GameHost.get(game, "assets"),
					game.getAudio(), width(game), height(game), 5, new classical.gaming.EscapeToUnknown.ui.ScreenListener() {}, 4);
		}
		// Slot index 2 is the colony choice the test is named for; exactly the three named
		// resistances rise and gravity does not.
		android.graphics.RectF reinforce = (android.graphics.RectF) GameHost.get(((ArrayList<?>) GameHost.get(panel, "slots")).get(2), "slot");
		panel.handleTouch(reinforce.centerX(), reinforce.centerY());
		android.graphics.RectF ok = ((classical.gaming.EscapeToUnknown.control.GreenTextTile) GameHost.get(panel, "okButton")).getBounds();
		panel.handleTouch(ok.centerX(), ok.centerY());
		Thread.sleep(220);
		panel.dismiss();
		assertTrue(messages(game).contains("Reward: Temperature resistance increased by 1."));
		assertTrue(messages(game).contains("Reward: Volcanic resistance increased by 1."));
		assertTrue(messages(game).contains("Reward: Seismic resistance increased by 1."));
		assertFalse(messages(game).contains("Reward: Gravity resistance increased by 1."));
	}

	@Test
	public void statisticsCountATradeAndAreSavedWithTheGame() throws Exception {
		GameState game = newGame();
		assertEquals(0, game.getEventTracker().getResourcesTraded());
		// Selling 1000 of a good makes resourcesTraded positive; the exact figure is not fixed,
		// only that it is above zero and survives the reload.
		game.getTrade().sellGood1(1000);
		int traded = game.getEventTracker().getResourcesTraded();
		assertTrue(traded > 0);
		game.saveGame(SaveSlots.SLOT_SAVE);
		((GameView) host.gameView()).startGameFromLevel(SaveSlots.SLOT_SAVE);
		// One frame runs before host.game() is read, and the loaded state must be a new object
		// holding the same count.
		host.frames(1);
		GameState loaded = host.game();
		assertTrue(loaded != game);
		assertEquals(traded, loaded.getEventTracker().getResourcesTraded());
	}

	@Test
	public void statisticsCountABattleWon() throws Exception {
		GameState game = newGame();
		int sys = 0;
		StarSystem s = (StarSystem) game.getSystems().get(0);
		// Walks the systems from index 0 to the first core that is unfinished, has items and has
		// strategy 888882.
		for (; s.getCore() == null || s.getCore().isFinished() || !s.getCore().hasItems() || s.getCore().getStrategy() != 888882; sys++) {
			s = (StarSystem) game.getSystems().get(sys + 1);
		}
		// The pirate garrison keeps one torpedo bomber; the battle ends won, as the combat view's Next reports it.
		s.getCore().getShipIds().clear();
		s.getCore().getShipIds().add(Integer.valueOf(100002));
		s.getCore().getDefenseIds().clear();
		host.tapInFlight(s.getPositionX(), s.getY());
		((BattleScreen) GameHost.get(game, "battleScreen")).finishTurn(2);
		assertTrue(s.getCore().isFinished());
		EventTracker stats = game.getEventTracker();
		assertEquals(1, stats.getAttacksWon());
		assertEquals(1, stats.getUnitsKilled());
		assertTrue(stats.getKillPoints() > 0);
	}

	@Test
	public void highScoresInGameShowTheTopTenAndThisGamesDetailsAndExitReturns() throws Exception {
		GameState game = newGame();
		// The galaxy map is opened first because Exit returns to the screen the scores were opened
		// from, which the last check relies on.
		game.openGalaxyMap();
		game.openHighScores();
		assertEquals(GameState.SCREEN_HIGH_SCORES, game.getScreen());
		Object scores = GameHost.get(game, "highScoreScreen");
		ArrayList<?> rows = (ArrayList<?>) GameHost.get(scores, "entries");
		// The last row is this game's own entry, marked isCurrent.
		assertTrue(((ScoreEntry) rows.get(rows.size() - 1)).isCurrent());
		draw(game);
		host.tapTile(scores, "detailsButton");
		// mode is compared with the screen's own MODE_DETAILS constant, read the same way, not
		// with a literal.
		assertEquals(GameHost.get(scores, "MODE_DETAILS"), GameHost.get(scores, "mode"));
		draw(game);
		host.frames(1);
		host.tapTile(scores, "exitButton");
		assertEquals(GameState.SCREEN_GALAXY_MAP, game.getScreen());
	}

	@Test
	public void gameOverRecordsTheScoreAndReturnsToTheTitle() throws Exception {
		GameState game = newGame();
		game.showGameOver();
		assertEquals(GameState.SCREEN_HIGH_SCORES, game.getScreen());
		// A new EventTracker on the activity lists the stored table: one row, outcome Defeated,
		// not successful.
		ArrayList<ScoreEntry> table = new EventTracker(host.activity).getHighScores();
		assertEquals(1, table.size());
		assertEquals("Defeated", table.get(0).getOutcome());
		assertFalse(table.get(0).isSuccessful());
		host.tapTile(GameHost.get(game, "highScoreScreen"), "exitButton");
		// Exit from the scores after game over goes back to the title, which the GameView reports
		// as state 1.
		assertEquals(1, GameHost.get(host.gameView(), "state"));
	}

	@Test
	public void victoryShowsTheEndingAndItsScoreReachesTheTitlesTable() throws Exception {
		GameState game = newGame();
		// The gateway beaten, the final battle opens beyond it; won, it ends the game.
		attackGateway(game);
		winBattle(game);
		// The first win leaves the battle screen holding the final mission; the second ends the
		// game with victory 1.
		assertTrue(((Station) GameHost.get(GameHost.get(game, "battleScreen"), "missionState")).isFinalMission());
		winBattle(game);
		assertEquals(GameState.SCREEN_ENDING, game.getScreen());
		Object ending = GameHost.get(game, "endingScreen");
		assertEquals(1, GameHost.get(ending, "victory"));
		host.frames(1);
		draw(game);
		host.tapTile(ending, "okButton");
		assertEquals(GameState.SCREEN_HIGH_SCORES, game.getScreen());
		host.tapTile(GameHost.get(game, "highScoreScreen"), "exitButton");
		// The title's scores list ranks the new row first: successful, outcome Gateway destroyed
		// and at least 1000 points.
		Object title = GameHost.get(host.gameView(), "mainScreen");
		host.frames(1);
		host.tapTile(title, "btnScores");
		Object scores = GameHost.get(title, "scoresScreen");
		assertNotNull(scores);
		ScoreEntry top = (ScoreEntry) ((ArrayList<?>) GameHost.get(scores, "entries")).get(0);
		assertTrue(top.isSuccessful());
		assertEquals("Gateway destroyed", top.getOutcome());
		assertTrue(top.getScore() >= 1000);
	}

	@Test
	public void factionsRefuseMissionsByTheGeneratorsRules() throws Exception {
		GameState game = newGame();
		// The Empire waits for the other three rebel factions.
		assertEquals(102, game.getFaction(8).createOperation().getValue());
		// Through the contact screen a refusal leaves no mission.
		askForQuest(openFaction(game, game.getFaction(8)));
		assertNull(game.getFaction(8).getFleet());
		assertTrue(game.getQuestLog().getMissions().isEmpty());
		// A rebel chain that has run through all its stages has nothing left.
		Faction rebels = game.getFaction(9);
		for (int i = 0; i < 20; i++) {
			// Twenty endEncounter calls push the rebel chain past its last stage.
			rebels.endEncounter();
		}
		assertEquals(101, rebels.createOperation().getValue());
		// Four alien missions at once are the most the log takes.
		Faction alien = null;
		// Takes the first of these faction types that exists on the generated map.
		for (int t : new int[] {21, 23, 25, 26, 27, 28, 29, 30}) {
			if (alien == null && game.getFaction(t) != null) {
				alien = game.getFaction(t);
			}
		}
		for (int i = 0; i < 4; i++) {
			assertEquals(1, alien.createOperation().getValue());
			game.getQuestLog().addMission(alien.getFleet());
		}
		// Four alien missions in the log reach the cap, so after releaseFleet the faction answers
		// 100 and holds no mission.
		assertFalse(game.getQuestLog().canAcceptMore());
		alien.releaseFleet();
		assertEquals(100, alien.createOperation().getValue());
		assertNull(alien.getFleet());
		// A faction that dislikes us sends us away.
		alien.adjustWealth(-100000000.0);
		assertTrue(alien.getThreat() < 3);
		assertEquals(103, alien.createOperation().getValue());
	}

	@Test
	public void cendiaLinesGateEachOtherAndTheirQuestsCannotBeDeletedForReputation() throws Exception {
		GameState game = newGame();
		StoryLineQuestController story = game.getQuestController();
		// The story's step 9 waits for the exploration line's step 8.
		java.lang.reflect.Field storyStep = StoryLineQuestController.class.getDeclaredField("storyQuestStep");
		java.lang.reflect.Field cityStep = StoryLineQuestController.class.getDeclaredField("cityQuestStep");
		storyStep.setAccessible(true);
		cityStep.setAccessible(true);
		storyStep.setInt(story, 9);
		cityStep.setInt(story, 7);
		// At city step 7 nextStoryQuest still returns something but registers no story quest; at
		// step 8 the quest is registered.
		assertNotNull(story.nextStoryQuest());
		assertNull(story.getStoryQuest());
		cityStep.setInt(story, 8);
		story.nextStoryQuest();
		assertNotNull(story.getStoryQuest());
		// Cendia's quests are on the Faction tab, which has no delete.
		game.openMissions();
		Object log = GameHost.get(game, "questLogScreen");
		assertEquals(2001, GameHost.get(log, "activeGiverId"));
		// The log opens on the Faction tab (2001), where deleteButton1 opens no confirmation
		// dialog.
		host.tapTile(log, "deleteButton1");
		assertNull(GameHost.get(log, "confirmDialog"));
		// Deleted from the log by other means, a Cendia quest is only unregistered.
		game.getQuestLog().deleteMission(story.getStoryQuest().getStartTime());
		assertNull(story.getStoryQuest());
		assertTrue(game.getQuestLog().getMissions().isEmpty());
	}

	@Test
	public void aOneTimeRandomEventIsNotOfferedAgainOnceDone() {
		GameState game = newGame();
		classical.gaming.EscapeToUnknown.events.EventManager events = game.getLootManager();
		LootTable once = null;
		// Looks for an event that is done, special and without a chosen set, the kind this test
		// treats as one-time.
		for (Object e : (ArrayList<?>) GameHost.get(events, "events")) {
			LootTable t = (LootTable) e;
			if (t.isDone() && t.isSpecial() && !t.isChosenSet()) {
				once = t;
				break;
			}
		}
		assertNotNull(once);
		once.setSelectedIndex(0);
		events.applyChoice(once);
		assertTrue(events.isCompleted(once.getQuality()));
		// Forty picks at the event's minimum level never return it again.
		for (int i = 0; i < 40; i++) {
			assertTrue(events.pickEvent(once.getMinLevel(), 4) != once);
		}
		// The completion survives serialize and a fresh EventManager built from that string.
		String saved = events.serialize();
		assertTrue(new classical.gaming.EscapeToUnknown.events.EventManager(game, saved).isCompleted(once.getQuality()));
	}

	@Test
	public void scoresRankBestFirstKeepTenAndAWinCountsABonus() {
		// Only the host is started, with no game; each EventTracker(context, null) is a fresh
		// scorer writing into the table shared through the context.
		host.start();
		android.content.Context context = host.activity;
		for (int i = 0; i < 10; i++) {
			// recordScore returns the new row's 0-based rank; with every score at 1000 each new
			// row lands after the rest, at rank i.
			assertEquals(i, new EventTracker(context, null).recordScore("Escaped", true));
		}
		// All ten rows are 1000 (a won game's bonus); a tie goes below them and drops out.
		EventTracker tie = new EventTracker(context, null);
		// The eleventh 1000 ties, goes below the ten and returns -1; that tracker's getHighScores
		// still lists it as an eleventh, current row.
		assertEquals(-1, tie.recordScore("Escaped", true));
		ArrayList<ScoreEntry> shown = tie.getHighScores();
		assertEquals(11, shown.size());
		assertTrue(shown.get(10).isCurrent());
		// A better game ranks first and pushes the last row out.
		EventTracker better = new EventTracker(context, null);
		// With 500000 traded the score is 6000 and ranks 0; the table stays at ten rows and its
		// last row is still 1000.
		better.addTradedValue(500000);
		assertEquals(0, better.recordScore("Gateway destroyed", true));
		ArrayList<ScoreEntry> table = new EventTracker(context).getHighScores();
		assertEquals(10, table.size());
		assertEquals(6000, table.get(0).getScore());
		assertEquals(1000, table.get(9).getScore());
		// A lost game gets no bonus, and a score never drops below zero.
		EventTracker lost = new EventTracker(context, null);
		// addLost(5000) would take the score below zero, so getScore stays at 0, and the lost
		// game's recordScore returns -1.
		lost.addLost(5000);
		assertEquals(0, lost.getScore());
		assertEquals(-1, lost.recordScore("Defeated", false));
	}

	@Test
	public void aVisitMissionCompletesOnArrivalAndItsCheckChangesNothing() throws Exception {
		GameState game = newGame();
		Faction giver = game.getFaction(12);
		Faction target = game.getFaction(10);
		// Built by hand from giver 12's and target 10's types; the other constructor values pass
		// through as given, and the reward of 19000 goes to the giver's type.
		MissionData visit = new MissionData(game, 4, giver.getType(), 10302, 40, target.getType(), 2002);
		visit.setRewards(new int[] {giver.getType()}, new int[] {19000});
		giver.addMission(visit);
		game.addQuest(visit);
		// tryComplete returns null until the selected system is the target's home, then returns
		// the completed text.
		assertNull(game.getFleetDescriber().tryComplete(visit, true));
		// Another system does not count.
		game.selectSystem(game.getSystems().indexOf(game.getFaction(11).getGameState()));
		assertNull(game.getFleetDescriber().tryComplete(visit, true));
		game.selectSystem(game.getSystems().indexOf(target.getGameState()));
		assertEquals("<Quest completed>", game.getFleetDescriber().tryComplete(visit, true));
		// The check alone leaves the mission in place.
		assertTrue(game.getQuestLog().getMissions().contains(visit));
		assertTrue(giver.getFleet() == visit);
		// getFleetDescription is what turns the completed mission in: after it the mission is gone
		// from the log and the giver's getFleet is null.
		assertNotNull(giver.getFleetDescription());
		assertFalse(game.getQuestLog().getMissions().contains(visit));
		assertNull(giver.getFleet());
	}

	@Test
	public void theGuardiansGateLeadsToTheFinalBattleAndTheEscape() throws Exception {
		GameState game = newGame();
		// With research 5001 complete, attacking the gateway first shows a message dialog, and its
		// Yes leads to the final battle.
		game.getResearch().getResearchById(5001).complete();
		// The Guardians' prompt, answered Yes: through the gate, the gateway stays.
		host.tapTile(GameHost.get(attackGateway(game), "messageDialog"), "yesButton");
		assertTrue(((Station) GameHost.get(GameHost.get(game, "battleScreen"), "missionState")).isFinalMission());
		winBattle(game);
		// victory 2 is the escape ending, as against 1 for the destroyed gateway, and gives the
		// outcome Escaped to the unknown.
		assertEquals(2, GameHost.get(GameHost.get(game, "endingScreen"), "victory"));
		ScoreEntry row = finishEnding(game);
		assertEquals("Escaped to the unknown", row.getOutcome());
		assertTrue(row.isSuccessful());
	}

	@Test
	public void aLoadedGameKeepsItsStoryQuestForTheTurnIn() throws Exception {
		GameState game = newGame();
		host.tapTile(openSaturn(game), "questLockedButton");
		// Saved right after the quest is taken, so the reload must keep the story quest and the
		// same object in the log.
		game.saveGame(SaveSlots.SLOT_SAVE);
		((GameView) host.gameView()).startGameFromLevel(SaveSlots.SLOT_SAVE);
		host.frames(1);
		GameState loaded = host.game();
		MissionData quest = loaded.getQuestController().getStoryQuest();
		assertTrue(loaded.getQuestLog().getMissions().contains(quest));
		beat(loaded, quest);
		// The turn-in on the loaded game moves the story to step 1 and removes the quest from the
		// log.
		host.tapTile(openSaturn(loaded), "questButton");
		assertEquals(1, loaded.getQuestController().getStoryStep());
		assertFalse(loaded.getQuestLog().getMissions().contains(quest));
	}

	@Test
	public void theCityQuestRevealsTheGuardiansHomeworldWhichATapThenSelects() throws Exception {
		GameState game = newGame();
		// From city step 7, the turn-in moves the line to step 8 and lifts the fog from faction
		// 13's home system.
		put(game.getQuestController(), "cityQuestStep", 7);
		tapCityQuest(game, "questLockedButton");
		beat(game, game.getQuestController().getCityQuest());
		StarSystem home = game.getFaction(13).getGameState();
		assertTrue(home.isFogged());
		tapCityQuest(game, "questButton");
		assertEquals(8, game.getQuestController().getCityStep());
		assertFalse(home.isFogged());
		game.closeScreen();
		// With the mothership on that system, a tap just left of the screen centre selects it.
		game.setMothershipPosition(home.getPositionX(), home.getY());
		host.tap(width(game) * 0.45f, height(game) * 0.5f);
		assertEquals(game.getSystems().indexOf(home), game.getSelectedSystem());
	}

	/** Picks the faction screen's first favor and its Select: the favor's list opens. */
	private Object askFirstFavor(Object contact) throws Exception {
		// The favor button opens recruitView; the tap at half width and a quarter height picks the
		// first favor, and Select opens its list, whose dialog is returned.
		host.tapTile(GameHost.get(contact, "infoPanel"), "favorButton");
		host.frames(10);
		Object pick = GameHost.get(contact, "recruitView");
		host.tap((Integer) GameHost.get(pick, "width") * 0.5f, (Integer) GameHost.get(pick, "height") * 0.25f);
		host.tapTile(pick, "selectButton");
		host.frames(10);
		return GameHost.get(((classical.gaming.EscapeToUnknown.favor.FavorController) GameHost.get(pick, "tracker"))
				.getPrimaryFavor(), "dialog");
	}

	@Test
	public void aGrantedFavorCompletesBadAliensAtTheTurnInButACancelledOneDoesNot() throws Exception {
		GameState game = newGame();
		StoryLineQuestController story = game.getQuestController();
		put(story, "cityQuestStep", 4);
		// The draw (5) gives step 4's favor quest.
		put(story, "rand", new classical.gaming.EscapeToUnknown.ui.RandomPicker(2));
		tapCityQuest(game, "questLockedButton");
		// Type 113 is the favor quest given at city step 4.
		assertEquals(113, story.getCityQuest().getType());
		game.closeScreen();
		// A faction that grants favors (threat 6) and has the points for them.
		Faction faction = null;
		// Finds the first system whose planet faction has type 8; the fields and resources set
		// below give it the standing and points to grant favors.
		for (StarSystem s : game.getSystems()) {
			if (faction == null && s.getPlanet() != null && s.getPlanet().getType() == 8) {
				faction = s.getPlanet();
			}
		}
		put(faction, "army", 60000.0);
		put(faction, "wealth", 40000.0);
		faction.addResources(1000000, false);
		// The first list is left by Exit without choosing, so the turn-in after it keeps the city
		// line at step 4.
		host.tapTile(askFirstFavor(openFaction(game, faction)), "exitButton");
		tapCityQuest(game, "questLockedButton");
		assertEquals(4, story.getCityStep());
		Object list = askFirstFavor(openFaction(game, faction));
		android.graphics.RectF bounds = (android.graphics.RectF) GameHost.get(GameHost.get(list, "scrollList"), "bounds");
		// A tap just inside the list's top-left corner picks its first entry and Select grants it;
		// the turn-in then reaches step 5 with one favor counted.
		host.tap(bounds.left + 5, bounds.top + 5);
		host.tapTile(list, "selectButton");
		tapCityQuest(game, "questButton");
		assertEquals(5, story.getCityStep());
		assertEquals(1, game.getEventTracker().getFavorsUsed());
	}

	@Test
	public void storyStep9OpensTheGuardiansPlanTheirDarkMatterMissionsInTurn() throws Exception {
		GameState game = newGame();
		StoryLineQuestController story = game.getQuestController();
		put(story, "storyQuestStep", 9);
		put(story, "cityQuestStep", 8);
		Faction guardians = game.getFaction(13);
		host.tapTile(openSaturn(game), "questLockedButton");
		// Step 9's story quest is type 5002; the Guardians then offer 5000, and once its dark
		// matter is paid, the cost falling from 50000 to 0, they offer 5001.
		assertEquals(5002, story.getStoryQuest().getType());
		Object screen = openFaction(game, guardians);
		askForQuest(screen);
		assertEquals(5000, guardians.getFleet().getType());
		// The dark matter it asks for is handed over; the next mission is the one step 10 waits for.
		game.getStatsFactory().setCost(50000);
		askForQuest(screen);
		assertNull(guardians.getFleet());
		assertEquals(0, game.getStatsFactory().getCost());
		askForQuest(screen);
		assertEquals(5001, guardians.getFleet().getType());
	}

	@Test
	public void storyStep4CountsTheDarkFrontGarrisonsBeaten() throws Exception {
		GameState game = newGame();
		StoryLineQuestController story = game.getQuestController();
		put(story, "storyQuestStep", 4);
		// The draw (97) passes the planet-level quest by; four systems are known.
		put(story, "rand", new classical.gaming.EscapeToUnknown.ui.RandomPicker(1));
		for (int i = 1; i <= 4; i++) {
			// Marks systems 1 to 4 discovered; the quest that follows has argument 1, and one
			// outpost beaten is enough for the turn-in to reach step 5.
			game.getSystems().get(i).markDiscovered();
		}
		host.tapTile(openSaturn(game), "questLockedButton");
		assertEquals(4, story.getStoryQuest().getType());
		assertEquals(1, story.getStoryQuest().getArgument());
		int sys = 0;
		StarSystem s = game.getSystems().get(0);
		// The same search as the battle test, for strategy 888883 and without the hasItems
		// condition.
		for (; s.getCore() == null || s.getCore().isFinished() || s.getCore().getStrategy() != 888883; sys++) {
			s = game.getSystems().get(sys + 1);
		}
		s.getCore().getShipIds().clear();
		s.getCore().getShipIds().add(Integer.valueOf(100002));
		s.getCore().getDefenseIds().clear();
		// The Saturn screen is still open from the quest tap, so it is closed before the tap in
		// flight.
		game.closeScreen();
		host.tapInFlight(s.getPositionX(), s.getY());
		winBattle(game);
		assertEquals(1, game.getEventTracker().getOutpostsDefeated());
		host.tapTile(openSaturn(game), "questButton");
		assertEquals(5, story.getStoryStep());
	}
}
