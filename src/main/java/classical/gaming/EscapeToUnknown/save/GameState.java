/*
 * Central in-game controller. The single int screen decides which sub-screen receives update, draw
 * and each kind of touch. setScreen is the only place screen changes: it parks a change while a
 * level-up shows, and it ends any steering drag when leaving the flight view. The first
 * constructor builds a new world in a fixed dependency order; the load constructor builds that
 * world too and then replaces most models from the save's numbered sections. Screens open by
 * assigning their field and then calling setScreen, and close by returning to a remembered code
 * (pausedScreen, screenBeforeMenu, dialogueReturnScreen, attackPanelReturnScreen,
 * levelUpReturnScreen).
 */
package classical.gaming.EscapeToUnknown.save;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import classical.gaming.EscapeToUnknown.Core.EscapeToUnknownActivity;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.view.GameView;
import classical.gaming.EscapeToUnknown.ad.MessageLog;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.clock.GameClock;
import classical.gaming.EscapeToUnknown.clock.TimeMachineScreen;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.diplomacy.Relations;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarMap;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.loot.ShipCatalog;
import classical.gaming.EscapeToUnknown.menu.HudPanel;
import classical.gaming.EscapeToUnknown.menu.SettingsMenu;
import classical.gaming.EscapeToUnknown.menu.ToolBar;
import classical.gaming.EscapeToUnknown.screens.PauseOverlay;
import classical.gaming.EscapeToUnknown.ship.Mothership;
import classical.gaming.EscapeToUnknown.starmap.GalaxyMapScreen;
import classical.gaming.EscapeToUnknown.starmap.MiniMap;
import classical.gaming.EscapeToUnknown.tracking.TrackingMarker;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.warp.WarpScene;

import java.util.ArrayList;

/**
 * The in-game hub: creates and owns the world model and the in-game screens, routes frames and
 * touches to the screen that is showing, and answers the model's calls.
 */
public class GameState extends ScreenListener {

	private final Context context;
	/**
	 * The activity supplies the ad controller and shows the error box after a failed load.
	 */
	private final EscapeToUnknownActivity activity;
	private final Assets assets;
	private final AudioController audio;
	private final GameView view;
	/**
	 * Every sub-screen built here gets the screen size, mostly as height then width, but
	 * PauseOverlay and PagedDialog take width first.
	 */
	private final int screenHeight;
	private final int screenWidth;
	private int mode;
	/**
	 * The mode is 50, 51 or 52 and the difficulty 0, 1 or 2, the values getAlignmentText names.
	 * Both are written to section 11 of a save and restored by loadOptionsString.
	 */
	private int difficulty;

	public GameState(Context context, EscapeToUnknownActivity activity, Assets assets, AudioController audio,
			GameView view, int screenHeight, int screenWidth, int mode, int difficulty) {
		this.context = context;
		this.activity = activity;
		this.assets = assets;
		this.audio = audio;
		this.view = view;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.mode = mode;
		this.difficulty = difficulty;
		// Statistics, settings and tutorial first: the world's models report to them while built.
		eventTracker = new classical.gaming.EscapeToUnknown.scores.EventTracker(context, null);
		// getAlignmentText reads mode and difficulty, so both must already be assigned above.
		eventTracker.setAlignment(getAlignmentText());
		settings = new classical.gaming.EscapeToUnknown.settings.SettingsScreen(context, assets, audio, this, screenHeight, screenWidth);
		tutorial = new classical.gaming.EscapeToUnknown.tutorial.TutorialScreen(assets, audio, this, screenHeight, screenWidth);
		// The message log comes first: building the world already posts messages.
		messageLog = new MessageLog(this, assets, screenHeight, screenWidth);
		// Missions and faction messages: the galaxy's factions post to it while it is built.
		questLog = new classical.gaming.EscapeToUnknown.panels2.QuestLog(this, assets, audio);
		techTracker = new classical.gaming.EscapeToUnknown.planet.TechTracker(this);
		diplomacy = new classical.gaming.EscapeToUnknown.panels2.MailManager(this);
		// The leaders, the exploration events and the incoming attacks (the clock ticks them).
		leaders = new classical.gaming.EscapeToUnknown.leader.Party(assets, this, audio);
		lootManager = new classical.gaming.EscapeToUnknown.events.EventManager(this);
		attackManager = new classical.gaming.EscapeToUnknown.attacks.AttackManager(assets, this);
		// The commander's stats; the galaxy's planets measure their risk against them.
		characterStats = new CharacterStats(this);
		// The player's stock and fleet: the items built below read it through getStatsFactory().
		statsFactory = new classical.gaming.EscapeToUnknown.core.StatsFactory(this, assets);
		// The loot modules (a new game may discover them) and the refit model store.
		moduleCatalog = new classical.gaming.EscapeToUnknown.combat2.ModuleCatalog(this, null);
		moduleFactory = new classical.gaming.EscapeToUnknown.combat2.ModuleFactory(this, assets);
		// research needs characterStats and statsFactory, so they are created before it
		research = new classical.gaming.EscapeToUnknown.screen.ResearchManager(characterStats, assets, statsFactory, this);
		// The ships the galaxy's guardians, stations and factions are built from.
		shipCatalog = new ShipCatalog(assets, this, characterStats);
		// The galaxy places Cendia in a corner and moves the player's position there, where the
		// mothership starts.
		starMap = new StarMap(assets, characterStats, this, screenHeight, screenWidth);
		mothership = new Mothership(assets, audio, this, screenHeight, screenWidth);
		// This must follow the StarMap construction, which sets playerX and playerY. The doubles
		// are truncated to int for the ship.
		mothership.setPosX((int) playerX);
		mothership.setPosY((int) playerY);
		trade = new Relations(this);
		// The pirate factions and the Treffonian invasions; the clock ticks them daily.
		factions = new classical.gaming.EscapeToUnknown.loot.InvasionManager(assets, this, statsFactory);
		// The story line quests; the new game's first quest goes into the quest log.
		questController = new classical.gaming.EscapeToUnknown.quest.StoryLineQuestController(this, audio);
		// createFlightView hands mothership to the HudPanel, so it can only run once the
		// Mothership exists.
		createFlightView();
		// The clock comes last: it drives the models created above.
		clock = new GameClock(this, starMap, statsFactory, research);
		// The turn-in checks and the factions' mission generator (the story line quests, created
		// above, log Cendia's first message).
		fleetDescriber = new classical.gaming.EscapeToUnknown.quest.QuestCompleter(this);
		operations = new classical.gaming.EscapeToUnknown.quest.EncounterGenerator(this);
	}

	public GameState(int slot, Context context, EscapeToUnknownActivity activity, Assets assets,
			AudioController audio, GameView view, int screenHeight, int screenWidth) {
		// A complete new game is built first with mode 50 and difficulty 1. loadSaved then
		// replaces both with section 11's values and rebuilds most models from the save. settings,
		// fleetDescriber and operations keep their new-game instances.
		this(context, activity, assets, audio, view, screenHeight, screenWidth, 50, 1);
		loadSaved(slot);
	}

	/** The screen that shows and takes input; each in-game screen has its code. */
	private int screen = SCREEN_FLIGHT;
	public static final int SCREEN_FLIGHT = 0;
	public static final int SCREEN_GALAXY_MAP = 10;
	public static final int SCREEN_TIME_MACHINE = 11;
	public static final int SCREEN_WARP = 12;
	public static final int SCREEN_PAUSE = 13;
	public static final int SCREEN_DIALOGUE = 14;
	public static final int SCREEN_CENDIA = 40;
	public static final int SCREEN_STAR_SYSTEM = 41;
	public static final int SCREEN_COLONIES = 42;
	public static final int SCREEN_FACTION_PLANET = 43;
	public static final int SCREEN_MAIL = 44;
	public static final int SCREEN_QUEST_LOG = 60;
	public static final int SCREEN_MESSAGE_LOG = 61;
	public static final int SCREEN_ATTACKS = 62;
	public static final int SCREEN_MENU = 90;
	public static final int SCREEN_SETTINGS = 91;
	public static final int SCREEN_HIGH_SCORES = 92;
	public static final int SCREEN_ENDING = 93;
	/** An empty screen behind the error box of a failed load. */
	public static final int SCREEN_LOAD_FAILED = 94;
	public static final int SCREEN_FACTIONS = 63;
	public static final int SCREEN_FLEET = 64;
	public static final int SCREEN_EMPIRE = 65;
	public static final int SCREEN_RESEARCH = 50;
	public static final int SCREEN_LEADER_OFFER = 70;
	public static final int SCREEN_LEVEL_UP = 71;
	public static final int SCREEN_ATTACK_PANEL = 72;
	public static final int SCREEN_BATTLE = 73;

	/**
	 * Runs once per frame. The tutorial pop-up updates first, then only the showing screen's
	 * per-frame method; every other screen stays frozen. SCREEN_PAUSE has no case, and the game
	 * clock is advanced here only through updateFlight.
	 */
	public void update() {
		// The tutorial pop-up grows and shrinks over whatever screen shows.
		if (tutorial.getPopup() != null) {
			tutorial.getPopup().update();
		}
		switch (screen) {
		case SCREEN_FLIGHT: updateFlight(); break;
		case SCREEN_TIME_MACHINE: timeMachine.advanceFrame(); break;
		case SCREEN_WARP: warpScene.dispose(); break;
		case SCREEN_GALAXY_MAP: galaxyMap.onBack2(); break;
		case SCREEN_DIALOGUE: dialogue.release(); break;
		case SCREEN_CENDIA: cendiaScreen.update(); break;
		case SCREEN_STAR_SYSTEM: systemScreen.update(); break;
		case SCREEN_COLONIES: colonyScreen.update(); break;
		case SCREEN_FACTION_PLANET: factionScreen.onTick(); break;
		case SCREEN_MAIL: mailScreen.update(); break;
		case SCREEN_QUEST_LOG: questLogScreen.update(); break;
		case SCREEN_MESSAGE_LOG: messageLogScreen.resetState(); break;
		case SCREEN_ATTACKS: attacksScreen.update(); break;
		case SCREEN_MENU: mainMenu.update(); break;
		case SCREEN_SETTINGS: settings.refreshItems(); break;
		case SCREEN_HIGH_SCORES: highScoreScreen.reset(); break;
		case SCREEN_ENDING: endingScreen.reset(); break;
		case SCREEN_FACTIONS: factionListScreen.update(); break;
		case SCREEN_FLEET: fleetScreen.update(); break;
		case SCREEN_EMPIRE: empireScreen.update(); break;
		case SCREEN_RESEARCH: researchScreen.tick(); break;
		case SCREEN_LEADER_OFFER: leaderOffer.onBack3(); break;
		case SCREEN_LEVEL_UP: levelUpScene.release(); break;
		case SCREEN_ATTACK_PANEL: attackPanel.release(); break;
		case SCREEN_BATTLE: battleScreen.update(); break;
		default:
			break;
		}
	}

	/**
	 * Overlay screens (time machine, pause, menu, settings, ending, attack panel) draw the whole
	 * flight view first and then their panel on top. Full screens clear to black instead. The
	 * tutorial pop-up is drawn last, so it stays above every screen.
	 */
	public void draw(Canvas canvas) {
		switch (screen) {
		case SCREEN_FLIGHT: drawFlight(canvas); break;
		case SCREEN_GALAXY_MAP: canvas.drawColor(Color.BLACK); galaxyMap.draw(canvas); messageLog.draw(canvas); break;
		case SCREEN_TIME_MACHINE: drawFlight(canvas); timeMachine.draw(canvas); break;
		case SCREEN_WARP: canvas.drawColor(Color.BLACK); warpScene.drawScene(canvas); break;
		case SCREEN_PAUSE: drawFlight(canvas); pauseOverlay.draw(canvas); break;
		case SCREEN_CENDIA: canvas.drawColor(Color.BLACK); cendiaScreen.draw(canvas); messageLog.draw(canvas); break;
		case SCREEN_STAR_SYSTEM: canvas.drawColor(Color.BLACK); systemScreen.render(canvas); messageLog.draw(canvas); break;
		case SCREEN_COLONIES: canvas.drawColor(Color.BLACK); colonyScreen.draw(canvas); messageLog.draw(canvas); break;
		case SCREEN_FACTION_PLANET: canvas.drawColor(Color.BLACK); factionScreen.draw(canvas); messageLog.draw(canvas); break;
		case SCREEN_MAIL: canvas.drawColor(Color.BLACK); mailScreen.draw(canvas); messageLog.draw(canvas); break;
		case SCREEN_QUEST_LOG: canvas.drawColor(Color.BLACK); questLogScreen.drawQuests(canvas); break;
		case SCREEN_MESSAGE_LOG: canvas.drawColor(Color.BLACK); messageLogScreen.draw(canvas); break;
		case SCREEN_ATTACKS: canvas.drawColor(Color.BLACK); attacksScreen.draw(canvas); break;
		case SCREEN_DIALOGUE: canvas.drawColor(Color.BLACK); dialogue.draw(canvas); break;
		case SCREEN_MENU: drawFlight(canvas); mainMenu.drawMenu(canvas); messageLog.draw(canvas); break;
		case SCREEN_SETTINGS: drawFlight(canvas); settings.drawScreen(canvas); break;
		case SCREEN_HIGH_SCORES: highScoreScreen.draw(canvas); break;
		case SCREEN_ENDING: drawFlight(canvas); endingScreen.draw(canvas); break;
		case SCREEN_FACTIONS: canvas.drawColor(Color.BLACK); factionListScreen.drawScreen(canvas); break;
		case SCREEN_FLEET: canvas.drawColor(Color.BLACK); fleetScreen.draw(canvas); break;
		case SCREEN_EMPIRE: canvas.drawColor(Color.BLACK); empireScreen.draw(canvas); break;
		case SCREEN_RESEARCH: canvas.drawColor(Color.BLACK); researchScreen.onDraw(canvas); break;
		case SCREEN_LEADER_OFFER: leaderOffer.draw(canvas); break;
		case SCREEN_LEVEL_UP: levelUpScene.draw(canvas); break;
		case SCREEN_ATTACK_PANEL: drawFlight(canvas); attackPanel.draw(canvas); break;
		case SCREEN_BATTLE: battleScreen.draw(canvas); messageLog.draw(canvas); break;
		default:
			break;
		}
		if (tutorial.getPopup() != null) {
			tutorial.getPopup().drawAll(canvas);
		}
	}

	public void onTap(float x, float y) {
		// An open tutorial pop-up takes every tap.
		if (tutorial.getPopup() != null && tutorial.getPopup().hitTest(x, y)) {
			return;
		}
		// SCREEN_WARP has no tap case; its input arrives through onTouchDown, onTouchMove and
		// onTouchEnd.
		switch (screen) {
		case SCREEN_FLIGHT: tapFlight(x, y); break;
		case SCREEN_GALAXY_MAP: galaxyMap.onTouch(x, y); break;
		case SCREEN_TIME_MACHINE: timeMachine.onTouch(x, y); break;
		// The tap position is ignored, so any tap while paused goes to the overlay's resume.
		case SCREEN_PAUSE: pauseOverlay.resume(); break;
		case SCREEN_CENDIA: cendiaScreen.onDrag(x, y); break;
		case SCREEN_STAR_SYSTEM: systemScreen.onTouch(x, y); break;
		case SCREEN_COLONIES: colonyScreen.onTap(x, y); break;
		case SCREEN_FACTION_PLANET: factionScreen.handleTouch(x, y); break;
		case SCREEN_MAIL: mailScreen.onTouchDown(x, y); break;
		case SCREEN_QUEST_LOG: questLogScreen.handleTouch(x, y); break;
		case SCREEN_MESSAGE_LOG: messageLogScreen.resetScroll(); break;
		case SCREEN_ATTACKS: attacksScreen.onTouchUp(); break;
		case SCREEN_DIALOGUE: dialogue.onTouchMove(x, y); break;
		case SCREEN_MENU: mainMenu.onTouch(x, y); break;
		case SCREEN_SETTINGS: settings.onTouch(x, y); break;
		case SCREEN_HIGH_SCORES: highScoreScreen.onTouch(x, y); break;
		case SCREEN_ENDING: endingScreen.handleTouch(x, y); break;
		case SCREEN_FACTIONS: factionListScreen.handleTouch(x, y); break;
		case SCREEN_FLEET: fleetScreen.onRelease(x, y); break;
		case SCREEN_EMPIRE: empireScreen.handleTouch(x, y); break;
		case SCREEN_RESEARCH: researchScreen.onTouch(x, y); break;
		case SCREEN_LEADER_OFFER: leaderOffer.onTouch(x, y); break;
		case SCREEN_LEVEL_UP: levelUpScene.onTouch(x, y); break;
		case SCREEN_ATTACK_PANEL: attackPanel.onTouch(x, y); break;
		case SCREEN_BATTLE: battleScreen.handleTouchDown(x, y); break;
		default:
			break;
		}
	}

	public void onTouchDown(float x, float y) {
		// Press events are routed only for screens that steer, scroll or drag sliders; every other
		// screen reacts to taps alone.
		switch (screen) {
		case SCREEN_FLIGHT: touchDownFlight(x, y); break;
		case SCREEN_WARP: warpScene.onTouchMove(x, y); break;
		case SCREEN_CENDIA: cendiaScreen.onTouch(x, y); break;
		case SCREEN_STAR_SYSTEM: systemScreen.onPress(x, y); break;
		case SCREEN_COLONIES: colonyScreen.onDrag(x, y); break;
		case SCREEN_FACTION_PLANET: factionScreen.handleRelease(x, y); break;
		case SCREEN_MAIL: mailScreen.onTouchDrag(x, y); break;
		case SCREEN_MESSAGE_LOG: messageLogScreen.onTouch(x, y); break;
		case SCREEN_ATTACKS: attacksScreen.onTouchDown(x, y); break;
		case SCREEN_SETTINGS: settings.onTouchSliders(x, y); break;
		case SCREEN_FLEET: fleetScreen.onPress(x, y); break;
		case SCREEN_BATTLE: battleScreen.handleTouchMove(x, y); break;
		default:
			break;
		}
	}

	public void onTouchMove(float x, float y) {
		// Settings uses the same slider handler for press and move, so a slider follows the finger
		// from the first contact.
		switch (screen) {
		case SCREEN_FLIGHT: touchMoveFlight(x, y); break;
		case SCREEN_WARP: warpScene.scrollTo(x, y); break;
		case SCREEN_CENDIA: cendiaScreen.onRelease(x, y); break;
		case SCREEN_STAR_SYSTEM: systemScreen.onMove(x, y); break;
		case SCREEN_COLONIES: colonyScreen.onPressMove(x, y); break;
		case SCREEN_FACTION_PLANET: factionScreen.handleDrag(x, y); break;
		case SCREEN_MAIL: mailScreen.onTouchMove(x, y); break;
		case SCREEN_MESSAGE_LOG: messageLogScreen.onDrag(x, y); break;
		case SCREEN_ATTACKS: attacksScreen.onTouchMove(x, y); break;
		case SCREEN_SETTINGS: settings.onTouchSliders(x, y); break;
		case SCREEN_FLEET: fleetScreen.onDrag(x, y); break;
		case SCREEN_EMPIRE: empireScreen.handleFling(x, y); break;
		case SCREEN_BATTLE: battleScreen.handleTouchDrag(x, y); break;
		default:
			break;
		}
	}

	public void onTouchEnd() {
		// Only screens that track a drag get the release; a missing case simply drops it.
		switch (screen) {
		case SCREEN_FLIGHT: touchEndFlight(); break;
		case SCREEN_WARP: warpScene.refresh(); break;
		case SCREEN_CENDIA: cendiaScreen.stop(); break;
		case SCREEN_STAR_SYSTEM: systemScreen.onBack(); break;
		case SCREEN_COLONIES: colonyScreen.stopScroll(); break;
		case SCREEN_FACTION_PLANET: factionScreen.onCancel(); break;
		case SCREEN_MAIL: mailScreen.onTouchUp(); break;
		case SCREEN_BATTLE: battleScreen.handleTouchRelease(); break;
		default:
			break;
		}
	}

	/** Shows the screen with this code; the caller has built it in its field. */
	public void setScreen(int code) {
		// A won battle's level-up shows first: the screen the win hands on to waits for its Select.
		if (screen == SCREEN_LEVEL_UP && levelUpScene != null && code != SCREEN_LEVEL_UP && code != SCREEN_PAUSE) {
			// Example: a won battle calls setScreen(SCREEN_STAR_SYSTEM) while the level-up shows.
			// That code is parked in levelUpReturnScreen, and finishLevelUp opens it after the
			// last skill pick. Pause still passes, so onPause works over a level-up.
			levelUpReturnScreen = code;
			return;
		}
		// Leaving the flight view ends a steering drag, whose touch end would go to the new screen.
		if (screen == SCREEN_FLIGHT && code != SCREEN_FLIGHT && mothership != null) {
			touchEndFlight();
		}
		// This is the only assignment to screen after construction.
		screen = code;
	}

	public int getScreen() {
		return screen;
	}

	@Override
	public void onPause() {
		// A second pause while paused keeps the first pausedScreen, so resumeGame never returns to
		// the pause screen itself.
		if (screen != SCREEN_PAUSE) {
			// This has to be stored before setScreen, because canSave below looks through
			// SCREEN_PAUSE to this value.
			pausedScreen = screen;
			setScreen(SCREEN_PAUSE);
			// Save on pause: the next start resumes this game from the pause slot.
			if (canSave()) {
				saveGame(SaveSlots.SLOT_PAUSE);
			}
		}
	}

	/**
	 * False while the screen's state is not part of a save (a warp, the time machine, the game's
	 * end, a battle).
	 */
	public boolean canSave() {
		// While paused, the check uses the screen under the pause box. Example: pausing during a
		// battle gives shown = SCREEN_BATTLE, so no pause save is written.
		int shown = screen == SCREEN_PAUSE ? pausedScreen : screen;
		return !gameEnded && shown != SCREEN_WARP && shown != SCREEN_TIME_MACHINE && shown != SCREEN_ENDING
				&& shown != SCREEN_LOAD_FAILED && shown != SCREEN_BATTLE;
	}

	public int getMode() {
		return mode;
	}

	public int getDifficulty() {
		return difficulty;
	}
	/** The player's empire: resources, population, fleet and daily economy. */
	private classical.gaming.EscapeToUnknown.core.StatsFactory statsFactory;
	/** The player's bonuses from research, leaders and effects. */
	private classical.gaming.EscapeToUnknown.core.CharacterStats characterStats;

	public classical.gaming.EscapeToUnknown.core.StatsFactory getStatsFactory() {
		return statsFactory;
	}

	public classical.gaming.EscapeToUnknown.core.CharacterStats getCharacterStats() {
		return characterStats;
	}
	/** The player's refit models, and the enemy loadouts built for battles. */
	private classical.gaming.EscapeToUnknown.combat2.ModuleFactory moduleFactory;
	/** The loot modules, with those the player has discovered. */
	private classical.gaming.EscapeToUnknown.combat2.ModuleCatalog moduleCatalog;

	public classical.gaming.EscapeToUnknown.combat2.ModuleFactory getModuleFactory() {
		return moduleFactory;
	}

	public classical.gaming.EscapeToUnknown.combat2.ModuleCatalog getModuleCatalog() {
		return moduleCatalog;
	}
	/**
	 * The player's combat figures, from the current refit models and bonuses; built anew on each
	 * call, so it always reflects the latest refits and research.
	 */
	public classical.gaming.EscapeToUnknown.combat.StatCalculator getStatCalculator() {
		// The same calculator selectRowTwo builds for the fleet screen.
		return new classical.gaming.EscapeToUnknown.combat.StatCalculator(this, characterStats, moduleFactory.getModels());
	}

	/** Counts the changes to what the player owns; caches compare it to know when to reload. */
	private long changeStamp = 0L;

	public long getChangeStamp() {
		return changeStamp;
	}

	public void markChanged() {
		// Only ever incremented, and changeStamp is never reset in the shown code.
		changeStamp++;
	}
	/** On-screen toasts and the persistent message log. */
	private classical.gaming.EscapeToUnknown.ad.MessageLog messageLog;
	/** The player's leaders (one per role), their offers and level-ups. */
	private classical.gaming.EscapeToUnknown.leader.Party leaders;
	/** The exploration events and their rewards. */
	private classical.gaming.EscapeToUnknown.events.EventManager lootManager;
	/** The enemy attacks on their way to the player's colonies. */
	private classical.gaming.EscapeToUnknown.attacks.AttackManager attackManager;

	public classical.gaming.EscapeToUnknown.ad.MessageLog getMessageLog() {
		return messageLog;
	}

	public classical.gaming.EscapeToUnknown.leader.Party getLeaders() {
		return leaders;
	}

	public classical.gaming.EscapeToUnknown.events.EventManager getLootManager() {
		return lootManager;
	}

	public classical.gaming.EscapeToUnknown.attacks.AttackManager getAttackManager() {
		return attackManager;
	}

	/**
	 * Shows a message on screen for durationMs; when log is set it is also written to the message
	 * log.
	 */
	public void showMessage(String text, int color, long durationMs, boolean log) {
		// The toast's expiry is an absolute wall-clock time. For example, durationMs 3000 at time
		// T expires at T + 3000.
		messageLog.addTimedMessage(text, System.currentTimeMillis() + durationMs, color);
		if (log) {
			messageLog.addLogEntry(text, color);
		}
	}

	public AudioController getAudio() {
		return audio;
	}

	// Leaders: the offers of Party.addRandomLeader and the level-ups of Party.tryLevelUp.
	/** AppointLeaderScene or ReplaceLeaderScene while an offer shows. */
	private classical.gaming.EscapeToUnknown.leader.LeaderScreen leaderOffer;
	/**
	 * Non-null only while a level-up waits for its pick; setScreen's parking check depends on
	 * that.
	 */
	private classical.gaming.EscapeToUnknown.leader.LevelUpScene levelUpScene;
	/** Where the level-up's Select goes on to: the flight, or the screen a won battle handed on to. */
	private int levelUpReturnScreen;

	/** The pending leader offers to take a free role: "Appoint X as a new ...?" */
	public void showRecruitOffer() {
		// The type id is read from leaders.getPending(), so an offer must be pending when this is
		// called.
		leaderOffer = new classical.gaming.EscapeToUnknown.leader.AppointLeaderScene(assets, audio, this, screenHeight,
				screenWidth, leaders.getPending().getTypeId());
		setScreen(SCREEN_LEADER_OFFER);
	}

	/** The pending leader offers to replace the holder of the same role. */
	public void showReplaceOffer(int currentTypeId) {
		leaderOffer = new classical.gaming.EscapeToUnknown.leader.ReplaceLeaderScene(assets, audio, this, screenHeight,
				screenWidth, leaders.getPending().getTypeId(), currentTypeId);
		setScreen(SCREEN_LEADER_OFFER);
	}

	/** A leader has a skill point to spend: pick one of two skill cards. */
	public void showLeaderUpgrade(classical.gaming.EscapeToUnknown.leader.Leader leader) {
		// A new scene replaces any level-up scene already showing.
		levelUpScene = new classical.gaming.EscapeToUnknown.leader.LevelUpScene(assets, audio, this, screenHeight,
				screenWidth, leader);
		// A chained level-up, with the screen already SCREEN_LEVEL_UP, keeps the return screen
		// from earlier, which a won battle may have parked. Only the first level-up in a chain
		// resets it to the flight view.
		if (screen != SCREEN_LEVEL_UP) {
			levelUpReturnScreen = SCREEN_FLIGHT;
		}
		setScreen(SCREEN_LEVEL_UP);
	}

	/** The skill is chosen: the next level-up follows, else on to the flight or where the win leads. */
	public void finishLevelUp() {
		// Clearing the scene first lets setScreen below pass its parking check, which requires a
		// non-null scene. When tryLevelUp returns false, the parked or default screen opens.
		levelUpScene = null;
		if (!leaders.tryLevelUp()) {
			setScreen(levelUpReturnScreen);
		}
	}

	// Incoming attacks: detection (AttackManager.detectAttacks) and arrival (resolveArrivals).
	/** The "Attack detected!" panel over the flight view. */
	private classical.gaming.EscapeToUnknown.ui.InfoPanel attackPanel;
	/**
	 * Set only when the first attack panel in a row opens, so a panel replacing another keeps the
	 * original screen to return to.
	 */
	private int attackPanelReturnScreen;
	/** The colony the arriving attack is aimed at, for the defence's result. */
	private int defendedSystem;
	/**
	 * Together with defendedSystem this picks the colony through
	 * getSystems().get(system).getCells().get(colony), which finishWithdrawal uses when the
	 * defence is lost.
	 */
	private int defendedColony;
	/** A siege (a raid) and its troops, and the ships the player had, for a lost defence of Cendia. */
	private boolean defendedSiege;
	private int siegeTroops;
	/**
	 * The sum of active and reserve ships taken as the battle opens; onDefenseFinished subtracts
	 * the sum after it.
	 */
	private int shipsBeforeDefense;

	/** An attack has been detected: the panel names the attacker and the target. */
	public void beginAttack(classical.gaming.EscapeToUnknown.attacks.Attack attack) {
		// The alert stops a fast-forward of the time machine, so the player can act before the attack arrives.
		if (screen == SCREEN_TIME_MACHINE) {
			timeMachine.cancelFastForward();
		}
		// empireIndex picks the system and cityIndex the cell. The cell is cast to Colony, so an
		// attack must always target a colony cell.
		classical.gaming.EscapeToUnknown.entity.Colony target = (classical.gaming.EscapeToUnknown.entity.Colony) getSystems()
				.get(attack.empireIndex).getCells().get(attack.cityIndex);
		showAttackPanel(new classical.gaming.EscapeToUnknown.attacks.AttackAlert(assets, audio, this, screenHeight,
				screenWidth, "Estimated time of arrival: " + attackManager.formatRemainingTime(attack) + ".",
				attack.attackerName, target.getName(), attack));
	}

	/** An attack panel (the alert, the raid's result) over the screen it returns to. */
	private void showAttackPanel(classical.gaming.EscapeToUnknown.ui.InfoPanel panel) {
		// A new panel replaces any attack panel already showing.
		attackPanel = panel;
		if (screen != SCREEN_ATTACK_PANEL) {
			attackPanelReturnScreen = screen;
		}
		setScreen(SCREEN_ATTACK_PANEL);
	}

	/** The panel's Close (InfoPanel calls its listener's onShow). */
	@Override
	public void onShow() {
		// This only acts while an attack panel shows; at other times onShow leaves the screen as
		// it is.
		if (screen == SCREEN_ATTACK_PANEL) {
			attackPanel = null;
			setScreen(attackPanelReturnScreen);
		}
	}

	/** After a detection: an open list of incoming attacks is rebuilt with the new one. */
	public void updateView() {
		// A closed attack list is not opened by a detection. An open one is replaced by a fresh
		// IncomingAttacksScreen that includes the new attack.
		if (screen == SCREEN_ATTACKS) {
			openWarnings();
		}
	}

	/**
	 * An attack has arrived at its target colony: the defence battle opens. At Cendia (system 0)
	 * the reserves defend too.
	 */
	public void resolveAttack(ArrayList units, classical.gaming.EscapeToUnknown.combat.HeroStats fleet, int system,
			int colony, String attackerName, int originId, int attackId, int troops, boolean siege) {
		defendedSystem = system;
		defendedColony = colony;
		defendedSiege = siege;
		siegeTroops = troops;
		// Example: with 7 active and 3 reserve ships now and 4 and 3 after the battle, the raid
		// banner reports 3 ships lost.
		shipsBeforeDefense = statsFactory.getShips().size() + statsFactory.getReserves().size();
		eventTracker.onAttackReceived();
		showMessage(attackerName + " is attacking "
				+ ((classical.gaming.EscapeToUnknown.entity.Colony) getSystems().get(system).getCells().get(colony)).getName()
				+ "!", TimedMessage.COLOR_RED_ALERT, TimedMessage.DISPLAY_MS_LONG, true);
		// The defence opens over whatever screen showed, but closeBattle later returns to the
		// flight view, not to that screen.
		openBattle(new classical.gaming.EscapeToUnknown.combat3.BattleScreen(statsFactory, characterStats, fleet, research,
				assets, audio, this, screenHeight, screenWidth, getSystems().get(system), system, colony, units, false, false,
				true, originId, attackId));
	}

	/**
	 * The end of a colony's defence: lost, the colony is lost and the other attacks on it are
	 * called off.
	 */
	public void finishWithdrawal(boolean lost, ArrayList survivorIds) {
		// The colony is lost first and the other attacks on it are cancelled after. The battle
		// closes whether the defence was lost or not.
		if (lost) {
			((classical.gaming.EscapeToUnknown.entity.Colony) getSystems().get(defendedSystem).getCells().get(defendedColony))
					.loseColony();
			attackManager.cancelAttacksOn(defendedSystem, defendedColony);
		}
		closeBattle();
	}

	/**
	 * The defence of Cendia is lost: the resistance faces the enemy ships that survived. Survivors
	 * of a conquering fleet take Cendia; a siege is a raid, which the resistance beats off at the
	 * cost of the raid's troops in people, and the raid's panel reports them and the ships lost.
	 */
	public void onDefenseFinished(int survivorStrength) {
		// There are three outcomes. A conquering fleet with survivors ends the game. A siege,
		// whatever survivorStrength is, closes the battle, removes siegeTroops people and shows
		// the raid banner. A conquering fleet with no survivors closes the battle with a message.
		if (survivorStrength > 0 && !defendedSiege) {
			showMessage(classical.gaming.EscapeToUnknown.dialogue.StoryDialogues.getMessages(10)[0],
					TimedMessage.COLOR_RED_ALERT, TimedMessage.DISPLAY_MS_MAX, true);
			showGameOver();
		} else if (defendedSiege) {
			// closeBattle sets the flight screen first, so the raid banner's return screen becomes
			// the flight view.
			closeBattle();
			// Example: a siege with 40 troops that cost 2 of 10 ships shows a banner with 2 and
			// 40, and the population drops by 40.
			statsFactory.removePopulation(siegeTroops);
			showAttackPanel(new classical.gaming.EscapeToUnknown.attacks.RaidBanner(assets, audio, this, screenHeight,
					screenWidth, classical.gaming.EscapeToUnknown.dialogue.StoryDialogues.getMessages(9)[0],
					shipsBeforeDefense - statsFactory.getShips().size() - statsFactory.getReserves().size(), siegeTroops));
		} else {
			showMessage(classical.gaming.EscapeToUnknown.dialogue.StoryDialogues.getMessages(9)[0],
					TimedMessage.COLOR_ORANGE, TimedMessage.DISPLAY_MS_MAX, true);
			closeBattle();
		}
	}

	// Battles: the overview, the deployment and the fight (combat3.BattleScreen).
	private classical.gaming.EscapeToUnknown.combat3.BattleScreen battleScreen;

	private void openBattle(classical.gaming.EscapeToUnknown.combat3.BattleScreen battle) {
		battleScreen = battle;
		setScreen(SCREEN_BATTLE);
	}

	/** Leaving the battle: its music stops and the flight resumes. */
	private void closeBattle() {
		// The null check means calling this with no battle open just returns to the flight view.
		if (battleScreen != null) {
			battleScreen.onLeave();
			battleScreen = null;
		}
		closeScreen();
	}

	/** Attack a faction's homeworld fleet (the contact screen's Attack). */
	public void applyEncounter(Faction faction, int systemIndex) {
		// The three player-started battles differ in the value after the 0: 1 for a faction fleet,
		// 2 for a garrison and 3 for a station. returnToPlanetView's comment calls the first kind
		// 1.
		openBattle(new classical.gaming.EscapeToUnknown.combat3.BattleScreen(statsFactory, characterStats, research, assets,
				audio, this, screenHeight, screenWidth, systemIndex, 0, 1, 1, true));
	}

	/** Attack the garrison guarding a star system (Treffonian garrisons are target type 3). */
	public void attackSystem(int systemIndex) {
		// The value 888885 is also the faction openFinalMission gives the Treffonian homeworld
		// fleet.
		int targetType = getSystems().get(systemIndex).getCore().getStrategy() == 888885 ? 3 : 2;
		openBattle(new classical.gaming.EscapeToUnknown.combat3.BattleScreen(statsFactory, characterStats, research, assets,
				audio, this, screenHeight, screenWidth, systemIndex, 0, 2, targetType, true));
	}

	/** Attack the station (a mission target) with this index. */
	public void attackStation(int stationIndex) {
		openBattle(new classical.gaming.EscapeToUnknown.combat3.BattleScreen(statsFactory, characterStats, research, assets,
				audio, this, screenHeight, screenWidth, stationIndex, 0, 3, 0, true));
	}

	public Station getMission(int index) {
		// The index is into the current station list, which shifts whenever removeStation drops an
		// earlier entry.
		return getStations().get(index);
	}

	/** The garrison is beaten: the conquered system opens. */
	public void showSystemVictory(int systemIndex, StarSystem system) {
		battleScreen = null;
		// openStarSystem chooses the screen by index, and its setScreen is parked if a level-up is
		// showing.
		openStarSystem(systemIndex);
	}

	/** The station is beaten. */
	public void showMissionVictory(int stationIndex, Station station) {
		showMessage("Victory!", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
		// The beaten station leaves the map; quests of type 1 and 2 complete once it is gone.
		starMap.removeStation(getStations().indexOf(station));
		closeBattle();
	}
	/** The research model: the tech list, the research queue and the daily research points. */
	private classical.gaming.EscapeToUnknown.screen.ResearchManager research;
	/** The research model the next stand-alone research screen shows; set just before it opens. */
	private classical.gaming.EscapeToUnknown.screen.ResearchManager gameScreen;

	public classical.gaming.EscapeToUnknown.screen.ResearchManager getResearch() {
		return research;
	}

	public void prepareResearchSelection() {
		gameScreen = research;
	}

	public classical.gaming.EscapeToUnknown.screen.ResearchManager getGameScreen() {
		return gameScreen;
	}

	public void clearGameScreen() {
		gameScreen = null;
	}

	/** True when the interstitial has loaded and its time has come; the research screen then shows its cover. */
	public boolean isAdDue() {
		// This is the same check as isFirstLaunch, so the research cover and the Cendia cover
		// follow one ad state.
		return activity.getAdController().isAdReady();
	}

	/** Shows the interstitial when it is due. */
	public void updateAdState() {
		// Nothing happens when no ad is ready.
		if (isAdDue()) {
			activity.getAdController().showAd();
		}
	}

	/** The stand-alone research screen over the orb field, null while closed. */
	private classical.gaming.EscapeToUnknown.screen.GameWrapper researchScreen;

	/** Opens the stand-alone research screen on the research model; its Exit returns to the flight view. */
	public void openResearch() {
		// gameScreen must be set before the GameWrapper is built, as the field comment above
		// requires.
		prepareResearchSelection();
		researchScreen = new classical.gaming.EscapeToUnknown.screen.GameWrapper(assets, audio, this, screenHeight,
				screenWidth);
		setScreen(SCREEN_RESEARCH);
	}
	/** The galaxy: star systems with their planets, the factions and the stations. */
	private StarMap starMap;
	/** The player's ship flying on the star map. */
	private Mothership mothership;
	/** Where the mothership is, in galaxy units (x -18000..18000, y -9000..9000). */
	private double playerX;
	/**
	 * Kept in step with the Mothership only through setMothershipPosition and the explicit copies
	 * in the constructors and onOutOfFuel.
	 */
	private double playerY;
	/** The tracking target and its dashed line. */
	private TrackingMarker tracker;
	/** Moves the tracking line's dashes a little every frame. */
	private float dashPhase;
	private MiniMap miniMap;
	private GalaxyMapScreen galaxyMap;
	private GameClock clock;
	private TimeMachineScreen timeMachine;
	private WarpScene warpScene;
	/** Trade-goods prices and the WAF trade embargo. */
	private Relations trade;
	private HudPanel hud;
	private ToolBar toolBar;
	private SettingsMenu settingsMenu;
	private PauseOverlay pauseOverlay;
	/** The screen that showed when the game paused; a tap on the pause box returns to it. */
	private int pausedScreen;
	/** The system and station last selected in the flight view, -1 for none. */
	private int selectedSystem = -1;
	/**
	 * Both stay -1 until selectSystem or selectStation runs, and each keeps its last value after
	 * the screen closes.
	 */
	private int selectedStation = -1;

	/** Builds the flight view's parts once the galaxy and the ship exist. */
	private void createFlightView() {
		// loadSaved also calls this and then replaces tracker with one built from section 17, so
		// the tracker made here is kept only in a new game.
		tracker = new TrackingMarker(assets, audio, this, screenHeight, screenWidth);
		galaxyMap = new GalaxyMapScreen(assets, audio, this, screenHeight, screenWidth);
		miniMap = new MiniMap(assets, this, screenHeight, screenWidth);
		// The HUD gets the mothership directly, so it must exist before this runs.
		hud = new HudPanel(assets, audio, this, mothership, screenHeight, screenWidth);
		toolBar = new ToolBar(assets, audio, this, screenHeight, screenWidth);
		settingsMenu = new SettingsMenu(assets, audio, this, screenHeight, screenWidth);
		pauseOverlay = new PauseOverlay(this, assets, screenWidth, screenHeight);
	}

	private void updateFlight() {
		// The exploration view's tutorial opens the first time the flight view runs.
		getTutorial().triggerStep(2);
		mothership.update();
		clock.advanceTime();
		// Example: width 1920 moves the dashes by 1.6 per frame.
		dashPhase -= screenWidth / 1200f;
		hud.update();
		toolBar.update();
		settingsMenu.update();
	}

	private void drawFlight(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		starMap.draw(canvas);
		tracker.draw(canvas);
		mothership.draw(canvas);
		miniMap.draw(canvas);
		hud.draw(canvas);
		toolBar.drawBar(canvas);
		settingsMenu.drawMenu(canvas);
		messageLog.draw(canvas);
	}

	/** A tap on a button fires it, on the minimap opens the galaxy map, else selects a star or station. */
	private void tapFlight(float x, float y) {
		// The controls are checked with false here and with true in touchDownFlight. The or
		// short-circuits, so only the first control that takes the tap sees it.
		if (hud.onTouch(x, y, false) || toolBar.onTouch(x, y, false) || settingsMenu.onTouch(x, y, false)) {
			return;
		}
		if (miniMap.isInside(x, y)) {
			openGalaxyMap();
			return;
		}
		// The inverse of StarSystem.draw: the ship sits at 45 % of the width and half the height,
		// and the map is scaled by width / 1000.
		double zoom = screenWidth / 1000.0;
		starMap.selectAt(playerX + (x - screenWidth * 0.45) / zoom, playerY + (y - screenHeight * 0.5) / zoom);
	}

	private void touchDownFlight(float x, float y) {
		// A touch that starts on the HUD, a bar or the minimap does not steer.
		boolean onControls = hud.onTouch(x, y, true) || toolBar.onTouch(x, y, true) || settingsMenu.onTouch(x, y, true)
				|| miniMap.isInside(x, y);
		if (!onControls) {
			mothership.beginDrag(x, y);
		}
	}

	private void touchMoveFlight(float x, float y) {
		// Only a drag begun on open space moves the target, so a finger that started on the HUD
		// never steers.
		if (mothership.isDragging()) {
			mothership.setTarget(x, y);
		}
	}

	private void touchEndFlight() {
		if (mothership.isDragging()) {
			mothership.endDrag();
		}
	}

	public StarMap getStarMap() {
		return starMap;
	}

	public ArrayList<StarSystem> getSystems() {
		return starMap.getSystems();
	}

	public ArrayList<Station> getStations() {
		return starMap.getStations();
	}

	/**
	 * These sizes match the −18000..18000 and −9000..9000 ranges of playerX and playerY.
	 */
	public double getGalaxyWidth() {
		return 36000.0;
	}

	public double getGalaxyHeight() {
		return 18000.0;
	}

	/** The places the warp can reach: systems with a warp gate and friendly stargates. */
	public ArrayList getKnownPlaces() {
		return starMap.getMapMarkers();
	}

	public double getPlayerX() {
		return playerX;
	}

	public double getPlayerY() {
		return playerY;
	}

	public void setMothershipPosition(double x, double y) {
		// Only GameState's copy changes here; the Mothership keeps its own position and has to be
		// set separately, as onOutOfFuel does.
		playerX = x;
		playerY = y;
	}

	/** The mothership that flies on the star map (the warp moves it). */
	public Mothership getNavigation() {
		return mothership;
	}

	public TrackingMarker getTracker() {
		return tracker;
	}

	public float getDashPhase() {
		return dashPhase;
	}

	public MiniMap getMiniMap() {
		return miniMap;
	}

	public GalaxyMapScreen getGalaxyMap() {
		return galaxyMap;
	}

	public GameClock getClock() {
		return clock;
	}

	public Relations getTrade() {
		return trade;
	}

	public HudPanel getHud() {
		return hud;
	}

	/**
	 * Enters the star system with this index in the galaxy list. Arriving at the tracked system
	 * ends the tracking, a refueling center refuels the mothership, and the system's screen opens.
	 */
	public void selectSystem(int index) {
		// The system is recorded as selected even when its guardian battle opens instead of the
		// system screen.
		selectedSystem = index;
		StarSystem system = getSystems().get(index);
		mothership.stop();
		// This is an exact double comparison, so tracking ends only when the tracked point equals
		// the system's coordinates.
		if (tracker.isTracking() && tracker.getTrackX() == system.getPositionX() && tracker.getTrackY() == system.getY()) {
			tracker.stopTracking();
		}
		if (system.anyCellFlagged(false)) {
			mothership.refuel();
		}
		// Arriving delivers to a faction's homeworld (quest types 31 and 40) or brings a team to
		// an unguarded star of the wanted type (type 13).
		if (system.getPlanet() != null) {
			questLog.completeByTarget(system.getPlanet().getType());
		} else if (system.getCore() == null || system.getCore().isFinished()) {
			questLog.completeForId(system.getType());
		} else if (system.getCore().hasItems()) {
			// Its guardians are still there: their battle overview opens first.
			attackSystem(index);
			return;
		}
		openStarSystem(index);
	}

	/** Enters the station with this index in the station list: its battle overview opens. */
	public void selectStation(int index) {
		selectedStation = index;
		mothership.stop();
		tracker.onCellChanged(getStations().get(index));
		attackStation(index);
	}

	public int getSelectedSystem() {
		return selectedSystem;
	}

	public int getSelectedStation() {
		return selectedStation;
	}

	/** Out of fuel: the mothership is towed back to Cendia and refueled there. */
	public void onOutOfFuel() {
		showMessage("Out of fuel! The mothership was towed back to Cendia.", TimedMessage.COLOR_RED_ALERT,
				TimedMessage.DISPLAY_MS_MAX, true);
		// System 0 is Cendia, as in openStarSystem and getHomeColony. Both the ship and
		// GameState's position copy move there.
		StarSystem home = getSystems().get(0);
		mothership.stop();
		mothership.setPosX(home.getPositionX());
		mothership.setPosY(home.getY());
		setMothershipPosition(home.getPositionX(), home.getY());
		mothership.refuel();
	}

	public void openGalaxyMap() {
		// Its tutorial step opens while the flight view still shows, as the other screens do.
		getTutorial().triggerStep(3);
		setScreen(SCREEN_GALAXY_MAP);
	}

	/** The in-game screens' Close/Exit: back to the flight view. */
	public void closeScreen() {
		setScreen(SCREEN_FLIGHT);
	}

	/** The HUD's left button: the warp. */
	public void pressLeftButton() {
		// Both HUD buttons build a new scene on every press, so nothing carries over from an
		// earlier warp or time-machine run.
		warpScene = new WarpScene(assets, audio, this, screenHeight, screenWidth);
		setScreen(SCREEN_WARP);
	}

	/** The HUD's right button, the hourglass: the one-way time machine. */
	public void pressRightButton() {
		timeMachine = new TimeMachineScreen(clock, assets, audio, this, screenHeight, screenWidth);
		setScreen(SCREEN_TIME_MACHINE);
	}

	/** The icon column's "Systems" tile: planet control, the list of the colonies. */
	public void selectRowThree() {
		openColonyList();
	}

	public void resumeGame() {
		// pausedScreen is only written by onPause; before any pause it holds 0, which is
		// SCREEN_FLIGHT.
		setScreen(pausedScreen);
	}

	/** The faction of this type (8 to 13, 21 to 30), or null when the galaxy has none. */
	public Faction getFaction(int type) {
		return starMap.getFactionById(type);
	}

	/**
	 * Places a station (pirate outpost, starbase or fortress) near x, y; see StarMap.addPlanet.
	 * Returns its id.
	 */
	public int createStation(int x, int y, double spread, int tier, int size, int rank, int faction, int damage) {
		return starMap.addPlanet(x, y, spread, tier, size, rank, faction, damage);
	}

	/** Called by the clock every game hour: the quest log's timers run. */
	public void onHour() {
		// The quest timers run on game hours from the clock, not on frames, so they stand still
		// whenever the clock does.
		questLog.updateQuests();
	}

	/** Every ship and defense type of the aliens, the pirates and the guardians. */
	private ShipCatalog shipCatalog;

	public ShipCatalog getShipCatalog() {
		return shipCatalog;
	}

	/** Encyclopedia-style pages (a title and a text each, optional pictures) over the screen. */
	private PagedDialog dialogue;
	/** The screen the pages return to when closed. */
	private int dialogueReturnScreen;

	public void showDialogue(String[] titles, String[] texts, ArrayList pages) {
		dialogue = new PagedDialog(assets, audio, this, screenWidth, screenHeight, titles, texts, pages);
		// The return screen is whatever screen was showing at the call.
		dialogueReturnScreen = screen;
		setScreen(SCREEN_DIALOGUE);
	}

	/** The pages' Close button. */
	@Override
	public void onResume() {
		// Here onResume is the dialogue's Close. It changes nothing unless the dialogue is
		// showing.
		if (screen == SCREEN_DIALOGUE) {
			setScreen(dialogueReturnScreen);
		}
	}

	/** Adds a diplomatic message or mission offer to the quest log. */
	public void addQuest(classical.gaming.EscapeToUnknown.panels2.QuestEntry quest) {
		questLog.addQuest(quest);
	}

	/**
	 * The revolt report of an occupied faction's uprising: a full uprising defeated the militia,
	 * a smaller one was repelled.
	 */
	public void reportUprising(boolean full, String faction, String home, int strength) {
		// The text is built as home, message 1, ": ", faction, then message 3 for a full uprising
		// or message 2 otherwise. Full uprisings show in red, smaller ones in orange.
		showMessage(home + classical.gaming.EscapeToUnknown.dialogue.StoryDialogues.getMessages(1)[0] + ": " + faction
				+ classical.gaming.EscapeToUnknown.dialogue.StoryDialogues.getMessages(full ? 3 : 2)[0],
				full ? TimedMessage.COLOR_RED_ALERT : TimedMessage.COLOR_ORANGE, TimedMessage.DISPLAY_MS_MAX, true);
	}

	/** The factions that have turned hostile (war, betrayal, the WAF revolt). */
	private ArrayList<Faction> hostileFactions = new ArrayList<Faction>();

	public ArrayList<Faction> getHostileFactions() {
		return hostileFactions;
	}
	/** Cendia, the home system: its four facilities behind the first-launch cover. */
	private classical.gaming.EscapeToUnknown.overlay.LoadingScreen cendiaScreen;
	/** The planets of the star system the ship has entered. */
	private classical.gaming.EscapeToUnknown.panels.PlanetScreen systemScreen;
	/** "Planet control": the list of the player's colonies. */
	private classical.gaming.EscapeToUnknown.planet.PlanetScreen colonyScreen;
	/** Contact with the faction whose homeworld the ship has entered. */
	private classical.gaming.EscapeToUnknown.panels2.PlanetScreen factionScreen;
	/** The diplomatic event logs: the factions' messages. */
	private classical.gaming.EscapeToUnknown.panels2.MailScreen mailScreen;
	/** Missions, diplomatic messages and the ship-model triggers. */
	private classical.gaming.EscapeToUnknown.panels2.QuestLog questLog;

	public classical.gaming.EscapeToUnknown.panels2.QuestLog getQuestLog() {
		return questLog;
	}

	/** The home colony, Cendia Prime: the first planet of the first system. */
	public classical.gaming.EscapeToUnknown.entity.Colony getHomeColony() {
		// The cast requires cell 0 of system 0 to be a Colony.
		return (classical.gaming.EscapeToUnknown.entity.Colony) getSystems().get(0).getCells().get(0);
	}

	/**
	 * Opens the screen of the star system the ship has entered: Cendia's facilities for the home
	 * system, the contact screen for a faction's homeworld, else the system's planets.
	 */
	public void openStarSystem(int index) {
		StarSystem system = getSystems().get(index);
		// Index 0 is tested before the planet check, so Cendia always gets its facilities screen.
		if (index == 0) {
			cendiaScreen = new classical.gaming.EscapeToUnknown.overlay.LoadingScreen(getStatsFactory(), getResearch(),
					getCharacterStats(), assets, audio, this, screenHeight, screenWidth);
			// start() runs before the screen switches, so the first frame already sees a started
			// screen.
			cendiaScreen.start();
			setScreen(SCREEN_CENDIA);
		} else if (system.getPlanet() != null) {
			factionScreen = new classical.gaming.EscapeToUnknown.panels2.PlanetScreen(assets, audio, this, screenHeight,
					screenWidth, getStatsFactory(), system.getPlanet(), index);
			setScreen(SCREEN_FACTION_PLANET);
		} else {
			systemScreen = new classical.gaming.EscapeToUnknown.panels.PlanetScreen(getStatsFactory(), getCharacterStats(),
					assets, audio, this, screenHeight, screenWidth, index);
			setScreen(SCREEN_STAR_SYSTEM);
		}
	}

	/** Planet control, the list of the player's colonies. */
	public void openColonyList() {
		colonyScreen = new classical.gaming.EscapeToUnknown.planet.PlanetScreen(getStatsFactory(), getCharacterStats(),
				assets, audio, this, screenHeight, screenWidth);
		setScreen(SCREEN_COLONIES);
	}

	/** The tool bar's pending-messages tile: the diplomatic event logs. */
	public void openPendingQuests(boolean comeDirectlyFromMail) {
		mailScreen = new classical.gaming.EscapeToUnknown.panels2.MailScreen(assets, audio, this, screenHeight,
				screenWidth, comeDirectlyFromMail);
		setScreen(SCREEN_MAIL);
	}

	/**
	 * The attack on a faction's homeworld fleet was won (BattleScreen, kind 1): back to the
	 * faction's contact screen, which offers the fate choice.
	 */
	public void returnToPlanetView() {
		// This leaves the battle like closeBattle does, but goes to the faction screen instead of
		// the flight view.
		if (battleScreen != null) {
			battleScreen.onLeave();
			battleScreen = null;
		}
		setScreen(SCREEN_FACTION_PLANET);
		// startScan runs on the factionScreen built when the system was entered; that screen is
		// not rebuilt, so it must exist from before the battle.
		factionScreen.startScan();
	}

	/** The colony buildings the research has unlocked (planet control's status ring). */
	private classical.gaming.EscapeToUnknown.planet.TechTracker techTracker;

	public classical.gaming.EscapeToUnknown.planet.TechTracker getTechTree() {
		return techTracker;
	}

	/** Galaxy-wide changes to the factions: the daily events' diplomacy rewards and penalties. */
	private classical.gaming.EscapeToUnknown.panels2.MailManager diplomacy;

	public classical.gaming.EscapeToUnknown.panels2.MailManager getDiplomacy() {
		return diplomacy;
	}
	private classical.gaming.EscapeToUnknown.quest.QuestLogScreen questLogScreen;
	private classical.gaming.EscapeToUnknown.ad.MessageLogScreen messageLogScreen;
	private classical.gaming.EscapeToUnknown.attacks.IncomingAttacksScreen attacksScreen;

	/** The tool bar's missions tile: the quest log. */
	public void openMissions() {
		questLogScreen = new classical.gaming.EscapeToUnknown.quest.QuestLogScreen(assets, audio, this, screenHeight,
				screenWidth, questLog);
		setScreen(SCREEN_QUEST_LOG);
	}

	/** The tool bar's message tile: the message log. */
	public void openQuestBoard() {
		messageLogScreen = new classical.gaming.EscapeToUnknown.ad.MessageLogScreen(assets, audio, this, screenHeight,
				screenWidth);
		setScreen(SCREEN_MESSAGE_LOG);
	}

	/** The tool bar's red attack tile: the incoming attacks. */
	public void openWarnings() {
		attacksScreen = new classical.gaming.EscapeToUnknown.attacks.IncomingAttacksScreen(assets, audio, this,
				screenHeight, screenWidth);
		// Each opening builds a new list screen; updateView relies on this to show new detections.
		setScreen(SCREEN_ATTACKS);
	}

	/** The tool bar's tracking tile: the galaxy map with the tracked target. */
	public void openNotifications() {
		openGalaxyMap();
	}

	private classical.gaming.EscapeToUnknown.screens2.FactionScreen factionListScreen;
	private classical.gaming.EscapeToUnknown.deployment.DeploymentScreen fleetScreen;
	private classical.gaming.EscapeToUnknown.screens3.TabbedScreen empireScreen;

	/** The icon column's Aliens tile: the factions by category. */
	public void selectRowOne() {
		factionListScreen = new classical.gaming.EscapeToUnknown.screens2.FactionScreen(assets, audio, this, screenHeight,
				screenWidth);
		setScreen(SCREEN_FACTIONS);
	}

	/** The icon column's Fleet tile: the ships in the fleet and in reserve. */
	public void selectRowTwo() {
		fleetScreen = new classical.gaming.EscapeToUnknown.deployment.DeploymentScreen(
				new classical.gaming.EscapeToUnknown.combat.StatCalculator(this, getCharacterStats(),
						getModuleFactory().getModels()),
				assets, audio, this, this, screenHeight, screenWidth, getStatsFactory(), true);
		setScreen(SCREEN_FLEET);
	}

	/** The fleet screen's Exit. */
	@Override
	public void onUpdate() {
		// Dropping the field means the next Fleet tile builds a fresh screen with current figures.
		fleetScreen = null;
		closeScreen();
	}

	/** The icon column's Assets tile: the empire screen. */
	public void selectRowFour() {
		empireScreen = new classical.gaming.EscapeToUnknown.screens3.TabbedScreen(assets, this, audio, screenHeight,
				screenWidth);
		setScreen(SCREEN_EMPIRE);
	}

	/** The tool bar's red research tile, shown while the queue is empty: the research screen. */
	public void openUnitRoster() {
		openResearch();
	}

	/** Checks and turns in missions; the factions' turn-in goes through it. */
	private classical.gaming.EscapeToUnknown.quest.QuestCompleter fleetDescriber;
	/** Makes the factions' missions. */
	private classical.gaming.EscapeToUnknown.quest.EncounterGenerator operations;

	public classical.gaming.EscapeToUnknown.quest.QuestCompleter getFleetDescriber() {
		return fleetDescriber;
	}

	public classical.gaming.EscapeToUnknown.quest.EncounterGenerator getOperations() {
		return operations;
	}

	/** A new mission goes to the quest log. */
	public void addQuest(classical.gaming.EscapeToUnknown.quest.MissionData mission) {
		getQuestLog().addMission(mission);
	}

	/** The station with this id (see createStation), or null once it is gone. */
	public Station getStation(int id) {
		return getStarMap().getPlanetById(id);
	}
	/** The game's statistics, saved in section 7; its top-10 table is the title's. */
	private classical.gaming.EscapeToUnknown.scores.EventTracker eventTracker;
	/** The stored preferences; the in-game settings screen is the same object. */
	private classical.gaming.EscapeToUnknown.settings.SettingsScreen settings;
	/** The tutorial pop-ups, saved in section 21. */
	private classical.gaming.EscapeToUnknown.tutorial.TutorialScreen tutorial;
	/** The in-game menu (Save, Load, Settings, Help, Exit, Back), null while closed. */
	private classical.gaming.EscapeToUnknown.menu.MainMenu mainMenu;
	private classical.gaming.EscapeToUnknown.scores.HighScoreScreen highScoreScreen;
	private classical.gaming.EscapeToUnknown.screens.EndingScreen endingScreen;
	/** The screen that showed when the menu, settings or the scores opened; closing returns to it. */
	private int screenBeforeMenu = SCREEN_FLIGHT;
	/** Set when the game has ended (victory or defeat) and its score is recorded. */
	private boolean gameEnded;

	public classical.gaming.EscapeToUnknown.scores.EventTracker getEventTracker() {
		return eventTracker;
	}

	public classical.gaming.EscapeToUnknown.settings.SettingsScreen getSettings() {
		return settings;
	}

	public classical.gaming.EscapeToUnknown.tutorial.TutorialScreen getTutorial() {
		return tutorial;
	}

	/** The icon column's bottom tile (Menu): opens the in-game menu. */
	public void selectBottomButton() {
		// Reopening the menu from itself keeps the earlier return screen, so Back never returns to
		// the menu.
		if (screen != SCREEN_MENU) {
			screenBeforeMenu = screen;
		}
		mainMenu = new classical.gaming.EscapeToUnknown.menu.MainMenu(context, assets, audio, this, screenHeight, screenWidth);
		// Save is enabled only if canSave holds at opening; onGameSaved rebuilds the menu and
		// checks again.
		if (canSave()) {
			mainMenu.enableSave();
		}
		setScreen(SCREEN_MENU);
	}

	/** The in-game menu's Back. */
	public void closeMenu() {
		mainMenu = null;
		setScreen(screenBeforeMenu);
	}

	/** The in-game menu's Settings. */
	public void openSettings() {
		setScreen(SCREEN_SETTINGS);
	}

	/** The settings screen's Exit: back to the menu that opened it. */
	public void closeSettings() {
		// When no menu is open, this falls back to screenBeforeMenu.
		setScreen(mainMenu != null ? SCREEN_MENU : screenBeforeMenu);
	}

	/** The confirmed Exit of the in-game menu: the game ends and the activity finishes. */
	public void exitGame() {
		view.exitGame();
	}

	/** Writes the game to a slot (SaveSlots.SLOT_SAVE, SLOT_AUTO or SLOT_PAUSE). */
	public void saveGame(int slot) {
		// A new writer is made for each save; GameState keeps none.
		new SaveWriter(this, context).save(slot);
	}

	/** Called by SaveWriter after a save has been written. */
	public void onGameSaved() {
		// The menu is rebuilt, so its Load button sees the new file.
		if (mainMenu != null && screen == SCREEN_MENU) {
			// The rebuild replaces the whole menu object, so any state inside the old menu is
			// dropped.
			mainMenu = new classical.gaming.EscapeToUnknown.menu.MainMenu(context, assets, audio, this, screenHeight, screenWidth);
			if (canSave()) {
				mainMenu.enableSave();
			}
		}
	}

	/** The in-game menu's Load: the newest of the manual save and the autosave. */
	public void loadGame() {
		// This SaveWriter is built without the game, only to read which slot is newest.
		view.startGameFromLevel(new SaveWriter(context).getLatestSlot());
	}

	public void onLoadRequestedSoonAfterSave() {
		showMessage("The game was saved or loaded less than 30 seconds ago. Try again a bit later.",
				classical.gaming.EscapeToUnknown.ad.TimedMessage.COLOR_RED_ALERT,
				classical.gaming.EscapeToUnknown.ad.TimedMessage.DISPLAY_MS_MEDIUM, false);
	}

	/** Section 11 of a save: mode and difficulty. */
	public String getOptionsString() {
		// Example: mode 51 and difficulty 2 give "51;13#2".
		return mode + ";13#" + difficulty;
	}

	private void loadOptionsString(String data) {
		// The same separator is split on. A string without it gives a single element and values[1]
		// throws, which loadSaved's catch turns into the failed-load screen.
		String[] values = data.split(";13#");
		mode = Integer.parseInt(values[0]);
		difficulty = Integer.parseInt(values[1]);
	}

	/** Opens the high scores with this game's details page. */
	public void openHighScores() {
		// As with the menu, only the first opening records the screen to return to.
		if (screen != SCREEN_HIGH_SCORES) {
			screenBeforeMenu = screen;
		}
		highScoreScreen = new classical.gaming.EscapeToUnknown.scores.HighScoreScreen(assets, audio, this, screenHeight, screenWidth);
		setScreen(SCREEN_HIGH_SCORES);
	}

	public void closeHighScores() {
		highScoreScreen = null;
		// After the game has ended, the table's Exit leaves for the title menu instead of
		// returning to the game.
		if (gameEnded) {
			view.showMainMenu();
		} else {
			setScreen(screenBeforeMenu);
		}
	}

	/** True while a screen or menu other than the flight view covers the game. */
	public boolean isBlockingDialogShown() {
		// An open tutorial pop-up counts as blocking on any screen.
		return screen == SCREEN_MENU || screen == SCREEN_SETTINGS || screen == SCREEN_HIGH_SCORES || screen == SCREEN_ENDING
				|| screen == SCREEN_PAUSE || tutorial.getPopup() != null;
	}

	public boolean isInGameView() {
		return screen == SCREEN_FLIGHT;
	}
	/** The pirate factions and the Treffonian invasions (loot.InvasionManager), saved in section 10. */
	private classical.gaming.EscapeToUnknown.loot.InvasionManager factions;
	/** The story line quests, saved in section 13. */
	private classical.gaming.EscapeToUnknown.quest.StoryLineQuestController questController;

	public classical.gaming.EscapeToUnknown.loot.InvasionManager getFactions() {
		return factions;
	}

	public classical.gaming.EscapeToUnknown.quest.StoryLineQuestController getQuestController() {
		return questController;
	}

	/**
	 * The Cendia screen's cover: true when an interstitial ad is due, and markLaunched then shows
	 * it behind the "Loading add..." panel.
	 */
	public boolean isFirstLaunch() {
		return activity.getAdController().isAdReady();
	}

	public void markLaunched() {
		// Nothing happens when no ad is ready.
		if (activity.getAdController().isAdReady()) {
			activity.getAdController().showAd();
		}
	}

	/**
	 * Victory in the final battle: ending 1 when the gateway was destroyed before it, ending 2 when
	 * the player came through the gate and the gateway still stands.
	 */
	public void showEnding(int ending) {
		// The ending is drawn over the flight view and ignored by canSave, so no save captures it.
		endingScreen = new classical.gaming.EscapeToUnknown.screens.EndingScreen(assets, audio, this, screenHeight, screenWidth, ending);
		setScreen(SCREEN_ENDING);
	}

	/**
	 * The ending's Ok: the score goes into the top-10 table, which then shows with this game's row
	 * and details; its Exit opens the title screen.
	 */
	public void finishGame(int victory) {
		// Any victory code other than 1 is recorded as the escape through the gate.
		endGame(victory == 1 ? "Gateway destroyed" : "Escaped to the unknown", true);
	}

	/** A lost battle or a destroyed flagship: the score is recorded as for a victory. */
	public void showGameOver() {
		endGame("Defeated", false);
	}

	private void endGame(String outcome, boolean successful) {
		// gameEnded is set first, so canSave is false from here on and no pause save can follow
		// the end. The paused save is deleted below for the same reason.
		gameEnded = true;
		// A battle's music ends with the game.
		audio.resumeMusic();
		eventTracker.recordScore(outcome, successful);
		new SaveWriter(context).deletePausedSave();
		openHighScores();
	}

	/** The Alignment column of this game's score row: its mode and difficulty. */
	private String getAlignmentText() {
		// Unknown modes fall to Economy and unknown difficulties to Hard. Example: mode 52 with
		// difficulty 0 gives "Economy, Easy".
		String modeName = mode == 50 ? "Military" : mode == 51 ? "Diplomacy" : "Economy";
		String difficultyName = difficulty == 0 ? "Easy" : difficulty == 1 ? "Normal" : "Hard";
		return modeName + ", " + difficultyName;
	}

	/**
	 * The load constructor's second half: rebuilds the world from the slot's sections (the order
	 * SaveWriter.save writes them), each model from its own saved string and in the order their
	 * constructors need one another. A missing or damaged file leaves the game on an empty screen
	 * behind the error box, whose Ok returns to the title.
	 */
	private void loadSaved(int slot) {
		try {
			// Any failure, from a missing file to a bad section, lands in the catch with the
			// new-game models only partly replaced.
			SaveReader save = new SaveReader(context, slot);
			// The options are read first because getAlignmentText, two lines down, needs the
			// loaded mode and difficulty.
			loadOptionsString(save.getField11());
			eventTracker = new classical.gaming.EscapeToUnknown.scores.EventTracker(context, save.getField7());
			eventTracker.setAlignment(getAlignmentText());
			messageLog = new MessageLog(this, assets, screenHeight, screenWidth);
			messageLog.load(save.getField15());
			// characterStats comes before statsFactory and research, the same order as in a new
			// game.
			characterStats = new CharacterStats(this, save.getField0());
			statsFactory = new classical.gaming.EscapeToUnknown.core.StatsFactory(this, assets, save.getField4());
			moduleCatalog = new classical.gaming.EscapeToUnknown.combat2.ModuleCatalog(this, save.getField16());
			research = new classical.gaming.EscapeToUnknown.screen.ResearchManager(characterStats, assets, statsFactory, this);
			research.restoreState(save.getField9());
			// The saved refit models look their ships up in the research catalog.
			moduleFactory = new classical.gaming.EscapeToUnknown.combat2.ModuleFactory(this, save.getField12());
			// The ship catalog is not in the save; it is rebuilt from the loaded characterStats.
			shipCatalog = new ShipCatalog(assets, this, characterStats);
			starMap = new StarMap(assets, characterStats, this, screenHeight, screenWidth, save.getField2());
			// The new game's Mothership object is reused and restored from section 1. GameState's
			// position copy is then set from it.
			mothership.deserialize(save.getField1());
			setMothershipPosition(mothership.getPosX(), mothership.getPosY());
			trade = new Relations(this, save.getField5());
			leaders = new classical.gaming.EscapeToUnknown.leader.Party(assets, this, audio, save.getField6());
			lootManager = new classical.gaming.EscapeToUnknown.events.EventManager(this, save.getField8());
			questController = new classical.gaming.EscapeToUnknown.quest.StoryLineQuestController(this, audio, save.getField13());
			// The quest log is built after the story line controller here, the reverse of the
			// new-game order.
			questLog = new classical.gaming.EscapeToUnknown.panels2.QuestLog(this, assets, audio);
			questLog.load(save.getField3());
			techTracker = new classical.gaming.EscapeToUnknown.planet.TechTracker(this);
			diplomacy = new classical.gaming.EscapeToUnknown.panels2.MailManager(this);
			factions = new classical.gaming.EscapeToUnknown.loot.InvasionManager(assets, this, statsFactory);
			factions.deserialize(save.getField10());
			// This rebuilds the HUD, the maps and the overlays against the loaded starMap and the
			// restored mothership.
			createFlightView();
			tracker = new TrackingMarker(assets, audio, this, screenHeight, screenWidth, save.getField17());
			// The clock is built after starMap, statsFactory and research, the three models it is
			// given.
			clock = new GameClock(this, starMap, statsFactory, research);
			clock.deserialize(save.getField14());
			attackManager = new classical.gaming.EscapeToUnknown.attacks.AttackManager(assets, this);
			// The attacks are restored from two sections, 18 and 19.
			attackManager.loadAttacks(save.getField18(), save.getField19());
			tutorial = new classical.gaming.EscapeToUnknown.tutorial.TutorialScreen(assets, audio, this, screenHeight, screenWidth, save.getField21());
			// A loaded game always starts in the flight view, whatever screen showed when it was
			// saved.
			setScreen(SCREEN_FLIGHT);
			// The pause slot has done its job once its game is back.
			if (slot == SaveSlots.SLOT_PAUSE) {
				new SaveWriter(context).deletePausedSave();
			}
		} catch (Exception e) {
			classical.gaming.EscapeToUnknown.ui.DebugLog.logException(e);
			// A damaged pause slot would fail again at every start.
			if (slot == SaveSlots.SLOT_PAUSE) {
				new SaveWriter(context).deletePausedSave();
			}
			// SCREEN_LOAD_FAILED has no case in update, draw or the touch handlers, so the game
			// draws nothing and only a tutorial pop-up could react.
			setScreen(SCREEN_LOAD_FAILED);
			activity.showMessage("Error", "The saved game could not be loaded.");
		}
	}
	/** Writes this game's saves and tells which saved slot is the newest. */
	public SaveWriter getSaveManager() {
		// Each call returns a new writer.
		return new SaveWriter(this, context);
	}
	/** The fleet check's warnings (screen.StateChecker). */
	private final classical.gaming.EscapeToUnknown.screen.FleetAlerts alerts = new classical.gaming.EscapeToUnknown.screen.FleetAlerts();
	private final classical.gaming.EscapeToUnknown.screen.RepairAlert repairAlert = new classical.gaming.EscapeToUnknown.screen.RepairAlert();

	public classical.gaming.EscapeToUnknown.screen.FleetAlerts getAlerts() {
		return alerts;
	}

	public classical.gaming.EscapeToUnknown.screen.RepairAlert getRepairAlert() {
		return repairAlert;
	}
	/**
	 * The gate prompt in the overview of the battle for the Treffonian gateway was accepted
	 * (research 5001 done): the fleet goes through the gate without fighting the gateway, and the
	 * final battle opens at once.
	 */
	public void enterGate() {
		// Only the first station flagged as the gate mission is used; when there is none, nothing
		// happens.
		for (int i = 0; i < getStations().size(); i++) {
			if (getStations().get(i).isGateMission()) {
				openFinalMission(getStations().get(i));
				return;
			}
		}
	}

	/** The Treffonian gateway is beaten: it leaves the map and the final battle opens. */
	public void startFinalMission() {
		for (int i = 0; i < getStations().size(); i++) {
			if (getStations().get(i).isGateMission()) {
				Station gate = getStations().get(i);
				// The gate is kept in a local before removal, because removeStation shifts the
				// list and i then names another station.
				starMap.removeStation(i);
				openFinalMission(gate);
				return;
			}
		}
	}

	/**
	 * Places the Treffonian homeworld fleet (Station.isFinalMission: faction 888885, size 11) by
	 * the gateway and opens the battle against it; winning it shows the ending.
	 */
	private void openFinalMission(Station gate) {
		// The new station takes the gate's coordinates with spread 0.1. Its id is turned back into
		// a list index because attackStation takes an index.
		int id = createStation(gate.getX(), gate.getY(), 0.1, 10, 11, 10, 888885, 0);
		// Any battle still open, such as the one against the gateway, is left through onLeave
		// before the final battle replaces it.
		if (battleScreen != null) {
			battleScreen.onLeave();
			battleScreen = null;
		}
		attackStation(getStations().indexOf(getStation(id)));
	}
}
