/*
 * These tests drive research, the research queue, the empire screen's tabs, the refit designer,
 * module rewards and module fitting through a GameState that GameHost starts. They find private
 * panels and fields by name through GameHost.get and turn the bounds those panels report into
 * screen taps. Each test opens a new game and closes the tutorial pop-ups before tapping, because
 * open pop-ups take every tap. Research time passes by calling the clock's advanceTime directly,
 * so no test waits on real time. After each test, stop ends the activity unless the test already
 * ended it.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.ad.LogEntry;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.screen.TechNode;

/** Research, the empire screen's tabs and the refit designer, through GameState as the game joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResearchTest {
	/**
	 * A fresh host for each test, since JUnit builds a new instance of the class per test method.
	 */
	private final GameHost host = new GameHost();

	@After
	public void stop() {
		// Some tests can leave the activity finishing or never started, so finishGame runs only
		// while an activity exists and is not already finishing.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/**
	 * Reads the panel's "tech" member, which holds the tech the research slot shows now; tapping a
	 * level button changes it.
	 */
	private static TechNode tech(Object panel) {
		return (TechNode) GameHost.get(panel, "tech");
	}

	/** Closes the tutorial pop-ups a screen opens (they take every tap), as their close button does. */
	private static void closeTutorial(GameState game) {
		// This is a loop and not a single close, because closing one pop-up can leave another
		// queued behind it; it stops once getPopup returns null.
		while (game.getTutorial().getPopup() != null) {
			game.getTutorial().closePopup();
		}
	}

	/** Taps the middle of a level button (I..VI) of a research slot. */
	private void tapLevel(Object panel, int level) {
		Object button = ((ArrayList<?>) GameHost.get(panel, "slots")).get(level - 1);
		int x = (Integer) GameHost.get(button, "x");
		int y = (Integer) GameHost.get(button, "y");
		int size = (Integer) GameHost.get(button, "size");
		// Taps the centre of a square button: for x = 100, y = 40 and size = 32, the tap lands at
		// (116, 56).
		host.tap(x + size / 2f, y + size / 2f);
	}

	/** Draws one frame of the showing screen, as the draw thread does, and returns the texts it draws. */
	private static String draw(GameState game) {
		// Every string drawn is appended with a trailing space, so a check such as contains("Power
		// left: -3 ") matches the whole value and not just its prefix.
		final StringBuilder texts = new StringBuilder();
		game.draw(new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(800, 480, android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				texts.append(text).append(' ');
				// The text is still drawn, so the frame renders just as it would without the
				// capture.
				super.drawText(text, x, y, paint);
			}
		});
		return texts.toString();
	}

	/**
	 * Returns true as soon as an item's index equals the tech id, and false for an empty list.
	 */
	private static boolean unlocks(java.util.List<?> items, int techId) {
		for (Object item : items) {
			if (((GameItem) item).getIndex() == techId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A substring match, so a check passes when any log entry contains the text anywhere.
	 */
	private static boolean logged(GameState game, String text) {
		for (LogEntry entry : game.getMessageLog().getEntries()) {
			if (entry.getText().contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void researchScreenShowsTabsLevelsAndQueuesATech() throws Exception {
		GameState game = host.newGame(50, 1);
		ResearchManager research = game.getResearch();
		closeTutorial(game);
		// With the queue empty, the tool bar's red research tile slides in and opens the research screen.
		assertEquals(0, research.getQueueSize());
		// Forty frames give the red research tile time to slide in before its bounds are read.
		host.frames(40);
		Object bar = GameHost.get(game, "toolBar");
		RectF tile = (RectF) GameHost.get(GameHost.get(bar, "sixthButtonTile"), "bounds");
		// While the tile slides, it is drawn shifted down by sixthFill, so the tap adds that
		// offset to the centre of its bounds.
		host.tap(tile.centerX(), tile.centerY() + (Float) GameHost.get(bar, "sixthFill"));
		closeTutorial(game);
		host.frames(1);
		assertEquals(GameState.SCREEN_RESEARCH, game.getScreen());
		Object scene = GameHost.get(GameHost.get(game, "researchScreen"), "scene");
		// A frame is drawn first, so that the slots' level buttons and bounds are laid out before
		// any tap uses them.
		draw(game);
		// Physics: the next tech of each of the four lines; Kinetics I starts complete.
		assertEquals(1002, tech(GameHost.get(scene, "slot1")).getRow());
		assertEquals(1021, tech(GameHost.get(scene, "slot3")).getRow());
		assertEquals(1031, tech(GameHost.get(scene, "slot4")).getRow());
		Object slot = GameHost.get(scene, "slot2");
		assertEquals(1011, tech(slot).getRow());
		// Construction I unlocks the small turrets, listed in the slot.
		assertFalse(((ArrayList<?>) GameHost.get(slot, "queueItems")).isEmpty());
		tapLevel(slot, 2);
		assertEquals(1012, tech(slot).getRow());
		tapLevel(slot, 1);
		host.tapTile(slot, "addButton");
		assertTrue(research.isQueued(1011));
		// The queue label exists only while the slot's tech is in the queue; removing the tech
		// takes it out again.
		assertNotNull(GameHost.get(slot, "queueLabel"));
		host.tapTile(slot, "removeButton");
		assertFalse(research.isQueued(1011));
		// The header opens the research info dialog; its Ok closes it.
		RectF bounds = (RectF) GameHost.get(slot, "bounds");
		// Five pixels in from the slot's top-right corner lands on its header, which opens the
		// info dialog.
		host.tap(bounds.right - 5, bounds.top + 5);
		Object info = GameHost.get(scene, "menuPanel");
		assertNotNull(info);
		draw(game);
		host.tapTile(info, "okButton");
		assertNull(GameHost.get(scene, "menuPanel"));
		host.tapTile(scene, "matterTab");
		// The matter tab swaps the slots to the 2000 lines, so slot 1 now starts at 2001.
		assertEquals(2001, tech(GameHost.get(scene, "slot1")).getRow());
		draw(game);
		host.tapTile(scene, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void aQueuedTechProgressesDailyUnlocksItsItemsAndTheQueueMovesOn() {
		GameState game = host.newGame(50, 1);
		ResearchManager research = game.getResearch();
		// Construction II is queued behind Construction I, so finishing 1011 should leave 1012 at
		// the head of the queue.
		research.enqueueResearch(1011);
		research.enqueueResearch(1012);
		// Before the research finishes, no item in the tech tree's getMonsters list carries index
		// 1011.
		assertFalse(unlocks(research.getTechTree().getMonsters(), 1011));
		int points = research.getResearchPoints();
		assertTrue(points > 0);
		// The day's points go to the head of the queue an hour before the day's end (tick 115).
		for (int tick = 0; tick < 115; tick++) {
			game.getClock().advanceTime();
		}
		// After the first 115 ticks, the head's progress equals exactly one day's research points.
		assertEquals(points, research.getResearchById(1011).getProgress());
		// The loop is capped at 3600 ticks, so a tech that never completes fails the assert below
		// instead of looping forever.
		for (int tick = 0; tick < 120 * 30 && !research.isCompleted(1011); tick++) {
			game.getClock().advanceTime();
		}
		assertTrue(research.isCompleted(1011));
		assertTrue(unlocks(research.getTechTree().getMonsters(), 1011));
		assertTrue(logged(game, "Research on Construction I completed."));
		// The completed entry leaves the queue: its size drops from 2 to 1, and 1012 moves to
		// index 0.
		assertEquals(1, research.getQueueSize());
		assertEquals(0, research.indexOfQueued(1012));
	}

	@Test
	public void empireScreenOpensFromTheAssetsTileAndShowsItsSixTabs() throws Exception {
		GameState game = host.newGame(50, 1);
		closeTutorial(game);
		// The settings menu's fourth row tile opens the empire screen.
		host.tapTile(GameHost.get(game, "settingsMenu"), "row4Tile");
		assertEquals(GameState.SCREEN_EMPIRE, game.getScreen());
		Object empire = GameHost.get(game, "empireScreen");
		closeTutorial(game);
		// Each pair names a tab button and the member that tab creates, listed in the order the
		// tabs are numbered.
		String[][] tabs = {{"assetsTabButton", "assetsScreen"}, {"dealsTabButton", "dealsScreen"},
				{"tradeTabButton", "tradeScreen"}, {"leadersTabButton", "leadersScreen"},
				{"researchTabButton", "researchScreen"}, {"effectsTabButton", "effectsScreen"}};
		for (int i = 0; i < tabs.length; i++) {
			host.tapTile(empire, tabs[i][0]);
			// Tabs are numbered from 1 in the array's order, so the assist tab is 1 and the
			// effects tab is 6; the button name is the assert message.
			assertEquals(tabs[i][0], i + 1, GameHost.get(empire, "currentTab"));
			assertNotNull(GameHost.get(empire, tabs[i][1]));
			// A frame is drawn for each tab, so each tab's draw path runs at least once.
			draw(game);
		}
		// The research queue tab's add tile opens the research screen inside the tab.
		host.tapTile(empire, "researchTabButton");
		Object queue = GameHost.get(empire, "researchScreen");
		// Inside the research queue tab, the "counter" tile is the add tile that opens the
		// research screen as a sub-screen.
		host.tapTile(queue, "counter");
		closeTutorial(game);
		assertNotNull(GameHost.get(queue, "subScreen"));
		draw(game);
		host.tapTile(GameHost.get(queue, "subScreen"), "exitButton");
		assertNull(GameHost.get(queue, "subScreen"));
		host.tapTile(empire, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
	}

	@Test
	public void aDueAdCoversTheResearchScreenForTwoSecondsAndIsShown() throws Exception {
		GameState game = host.newGame(50, 1);
		Object ads = host.activity.getAdController();
		// Setting nextAdTime to 0 through reflection makes an ad due at once, without waiting for
		// the controller's timer.
		java.lang.reflect.Field due = ads.getClass().getDeclaredField("nextAdTime");
		due.setAccessible(true);
		due.setLong(ads, 0L);
		assertTrue(game.isAdDue());
		long before = System.currentTimeMillis();
		game.openResearch();
		closeTutorial(game);
		host.idle();
		Object scene = GameHost.get(GameHost.get(game, "researchScreen"), "scene");
		long blockUntil = (Long) GameHost.get(scene, "blockUntil");
		// blockUntil is set while the screen opens to about two seconds after that moment, so it
		// must fall between before + 2000 and now + 2000.
		assertTrue(blockUntil >= before + 2000L && blockUntil <= System.currentTimeMillis() + 2000L);
		// The interstitial was shown: the stand-in closes it at once, and the next one is due in 20 minutes.
		assertEquals(1, GameHost.get(ads, "showCount"));
		assertFalse(game.isAdDue());
		draw(game);
		// While covered, taps do not reach the tabs.
		host.tapTile(scene, "matterTab");
		assertEquals(1, GameHost.get(scene, "category"));
	}

	/** Cendia's shipyard: the build screen with the ship list (mode 3), as its Enter opens it. */
	private Object openShipyard(GameState game) throws Exception {
		// Opens star system 0 and draws one frame, so the Cendia screen has laid out before it is
		// tapped.
		game.openStarSystem(0);
		closeTutorial(game);
		host.frames(1);
		Object cendia = GameHost.get(GameHost.get(game, "cendiaScreen"), "screen");
		android.graphics.Bitmap yard = ((classical.gaming.EscapeToUnknown.theme.Assets) GameHost.get(cendia, "graphics")).cendiaShipyard;
		// The tap is placed from the screen size and the shipyard bitmap: x = 800 × 0.8 = 640, and
		// y = 240 minus half the bitmap's height.
		host.tap(800 * 0.8f, 480 * 0.5f - yard.getHeight() / 2f);
		host.tapTile(cendia, "enterButton");
		closeTutorial(game);
		// The Cendia screen's state must read 4 before its colony screen's board is used.
		assertEquals(4, GameHost.get(cendia, "state"));
		return GameHost.get(GameHost.get(cendia, "colonyScreen"), "board");
	}

	private void tapSlot(Object panel, int row, int column) {
		// The "rows" member is a list of rows, each a list of slot views, so the lookup is row
		// first and then column.
		Object view = ((ArrayList<?>) ((ArrayList<?>) GameHost.get(panel, "rows")).get(row)).get(column);
		RectF r = (RectF) GameHost.get(view, "bounds");
		host.tap(r.centerX(), r.centerY());
	}

	/**
	 * Matches by the equipment's item id and ignores its level; returns false for a model with no
	 * items.
	 */
	private static boolean fitted(classical.gaming.EscapeToUnknown.refit.RefitModel model, int moduleId) {
		for (Object e : model.getItems()) {
			if (((classical.gaming.EscapeToUnknown.refit.Equipment) e).getItemId() == moduleId) {
				return true;
			}
		}
		return false;
	}

	/** Taps the middle of row i of a list (in its field name), where the list draws it. */
	private void tapRow(Object screen, String name, int i) {
		classical.gaming.EscapeToUnknown.ui3.ScrollList list = (classical.gaming.EscapeToUnknown.ui3.ScrollList) GameHost.get(screen, name);
		RectF r = (RectF) GameHost.get(list, "bounds");
		// A row's centre is found by subtracting the scroll offset: with itemHeight 40, offset 0
		// and i = 1, the tap lands 60 px below the list's top, 30% of the way across.
		host.tap(r.left + r.width() * 0.3f, r.top - list.getScrollOffset() + (i + 0.5f) * list.getItemHeight());
	}

	/** Taps the row of a module in a panel's open list. */
	private void tapModule(Object panel, int moduleId) {
		Object choices = GameHost.get(panel, "detailPanel");
		ArrayList<?> modules = (ArrayList<?>) GameHost.get(choices, "modules");
		for (int i = 0; i < modules.size(); i++) {
			// Null entries in the modules list are skipped, so only real module rows are tapped.
			if (modules.get(i) != null && ((GameItem) modules.get(i)).getId() == moduleId) {
				tapRow(choices, "moduleList", i);
			}
		}
		// If the module was missing from the list, nothing was tapped and the panel stays open, so
		// this check fails.
		assertNull(GameHost.get(panel, "detailPanel"));
	}

	private static classical.gaming.EscapeToUnknown.refit.RefitModel model(Object refit) {
		return (classical.gaming.EscapeToUnknown.refit.RefitModel) GameHost.get(refit, "currentModel");
	}

	private static int left(Object refit, String what) {
		// Reads a counter of the designer's cost bar by name, such as "spaceLeft" or "powerLeft";
		// a negative value means over the limit.
		return (Integer) GameHost.get(GameHost.get(refit, "costBar"), what);
	}

	/** The shipyard's first design (1000), whose refit tile opens the designer on it. */
	private Object openDesigner(GameState game) throws Exception {
		Object board = openShipyard(game);
		Object list = GameHost.get(board, "shipPanel");
		// Picks the first row of the ship list and taps its info tile, which opens the designer as
		// the board's overlay.
		tapRow(list, "slider", 0);
		host.tapTile(list, "infoPanel");
		closeTutorial(game);
		Object refit = GameHost.get(board, "overlay");
		assertEquals(1000, ((GameItem) GameHost.get(refit, "selectedComponent")).getId());
		return refit;
	}

	@Test
	public void refitDesignerFitsAModuleAndRefitAppliesIt() throws Exception {
		GameState game = host.newGame(50, 1);
		Object refit = openDesigner(game);
		// From the tab loop below, panel 1 is the weapon panel, 2 the defense panel, 3 the core
		// panel and 4 the overview.
		assertEquals(1, GameHost.get(refit, "activePanel"));
		draw(game);
		String[] tabs = {"defenseButton", "coreButton", "overviewButton", "weaponButton"};
		for (int i = 0; i < tabs.length; i++) {
			host.tapTile(refit, tabs[i]);
			// (i + 1) % 4 + 1 maps the buttons in order to 2, 3, 4 and 1; the weapon button at i =
			// 3 gives 4 % 4 + 1 = 1.
			assertEquals(tabs[i], (i + 1) % 4 + 1, GameHost.get(refit, "activePanel"));
			// The overview names the class of the design's armor (No armor).
			assertEquals(tabs[i], i == 2, draw(game).contains("Armor class: No armor "));
		}
		// A slot's list: a drag scrolls it and, released, flings it on to its end; its Exit
		// closes it and fits nothing.
		Object weapons = GameHost.get(refit, "weaponPanel");
		tapSlot(weapons, 0, 0);
		Object choices = GameHost.get(weapons, "detailPanel");
		draw(game);
		// Remembers the module in the list's second row, the one the tap further down fits.
		int module = ((GameItem) ((ArrayList<?>) GameHost.get(choices, "modules")).get(1)).getId();
		classical.gaming.EscapeToUnknown.ui3.ScrollList list = (classical.gaming.EscapeToUnknown.ui3.ScrollList) GameHost.get(choices, "moduleList");
		RectF bounds = (RectF) GameHost.get(list, "bounds");
		// The drag moves 100 px upward, which scrolls the list toward its end.
		host.drag(bounds.centerX(), bounds.centerY() + 50, bounds.centerX(), bounds.centerY() - 50);
		float dragged = list.getScrollOffset();
		host.frames(60);
		assertTrue(dragged > 0 && list.getScrollOffset() > dragged);
		// Sixty frames let the fling come to rest, and it must stop exactly at maxOffset (delta
		// 0), not short of it or past it.
		assertEquals((Float) GameHost.get(list, "maxOffset"), list.getScrollOffset(), 0f);
		host.tapTile(choices, "exitButton");
		assertNull(GameHost.get(weapons, "detailPanel"));
		// Exit closes the list without changing the model being designed.
		assertFalse(fitted(model(refit), module));
		// A row tap fits its module and closes the list; the space left changes.
		int space = left(refit, "spaceLeft");
		tapSlot(weapons, 0, 0);
		// Taps row 1, the same module recorded above, which fits it and closes the list.
		tapRow(GameHost.get(weapons, "detailPanel"), "moduleList", 1);
		assertNull(GameHost.get(weapons, "detailPanel"));
		assertTrue(fitted(model(refit), module));
		assertTrue(left(refit, "spaceLeft") != space);
		// A second module in a core slot changes the power left and keeps the first.
		host.tapTile(refit, "coreButton");
		Object cores = GameHost.get(refit, "corePanel");
		tapSlot(cores, 0, 0);
		// The core slot's second-row module; fitting it must leave the weapon module in place.
		int core = ((GameItem) ((ArrayList<?>) GameHost.get(GameHost.get(cores, "detailPanel"), "modules")).get(1)).getId();
		int power = left(refit, "powerLeft");
		tapRow(GameHost.get(cores, "detailPanel"), "moduleList", 1);
		assertTrue(fitted(model(refit), core));
		assertTrue(fitted(model(refit), module));
		assertTrue(left(refit, "powerLeft") != power);
		// Until Refit, the changes live only in the designer's current model; the saved design
		// 1000 is unchanged.
		assertFalse(fitted(game.getModuleFactory().getSavedModel(1000), module));
		// Refit stores the design for every unit of the type.
		host.tapTile(refit, "refitButton");
		assertNull(GameHost.get(refit, "confirmDialog"));
		assertTrue(fitted(game.getModuleFactory().getSavedModel(1000), module));
		assertTrue(fitted(game.getModuleFactory().getSavedModel(1000), core));
		host.tapTile(refit, "exitButton");
		assertNull(GameHost.get(GameHost.get(refit, "parentScreen"), "overlay"));
	}

	@Test
	public void aRefitChargesEveryUnitOfTheDesignAndARefusedRefitShowsWhy() throws Exception {
		GameState game = host.newGame(50, 1);
		// Two more units of design 1000 give the designer its refitCount of 2, so the cost of a
		// refit applies twice.
		game.getStatsFactory().addShips(1000, 2);
		// No credits, and one free refit.
		long credits = game.getStatsFactory().getCredits();
		// Passing the current credit total as the last argument leaves the player with no credits.
		game.getStatsFactory().consumeResources(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, credits);
		game.getCharacterStats().getStats().addEffect(13, 8400, -1, -1);
		Object refit = openDesigner(game);
		assertEquals(2, GameHost.get(refit, "refitCount"));
		Object weapons = GameHost.get(refit, "weaponPanel");
		// Too few credits: Refit asks to spend the free refit instead, and No cancels the refit.
		tapSlot(weapons, 0, 0);
		tapModule(weapons, 80100);
		host.tapTile(refit, "refitButton");
		Object dialog = GameHost.get(refit, "confirmDialog");
		assertTrue(draw(game).contains("There is not enough resources available"));
		host.tapTile(dialog, "noButton");
		assertNull(GameHost.get(refit, "confirmDialog"));
		// No in the dialog leaves the saved design unchanged.
		assertFalse(fitted(game.getModuleFactory().getSavedModel(1000), 80100));
		// Too little power: the laser of size II (the list's size tiles pick I, then II) leaves the
		// power left below zero, and Refit does nothing.
		game.getStatsFactory().addResources(0, 0, 0, 0, 0, 0, 0, 0, credits, 0, 0, 0);
		tapSlot(weapons, 0, 0);
		Object choices = GameHost.get(weapons, "detailPanel");
		host.tapTile(choices, "slot1");
		// The first size tile sets the list's level to 1; the second, tapped next, raises it to 2.
		assertEquals(1, GameHost.get(choices, "level"));
		host.tapTile(choices, "slot2");
		tapModule(weapons, 50000);
		// The weapon's upgrade level is stored per slot, so slot 0 now holds 2.
		assertEquals(2, model(refit).getWeaponUpgrades().get(0));
		int power = left(refit, "powerLeft");
		assertTrue(power < 0);
		// The trailing space from draw makes this match the whole negative number.
		assertTrue(draw(game).contains("Power left: " + power + " "));
		host.tapTile(refit, "refitButton");
		// No dialog opens and nothing is saved while the power left is below zero.
		assertNull(GameHost.get(refit, "confirmDialog"));
		assertFalse(fitted(game.getModuleFactory().getSavedModel(1000), 50000));
		// Paid in credits (No to the free refit), Refit charges both units and sends them for refitting.
		tapSlot(weapons, 0, 0);
		tapModule(weapons, 80100);
		// Entry 10 of the budget is the per-unit change in credits, and it is negative.
		int perUnit = ((classical.gaming.EscapeToUnknown.refit.CountMap) GameHost.get(refit, "budget")).getCount(10);
		assertTrue(perUnit < 0);
		host.tapTile(refit, "refitButton");
		// Answering No to the free refit pays in credits instead.
		host.tapTile(GameHost.get(refit, "confirmDialog"), "noButton");
		assertTrue(fitted(game.getModuleFactory().getSavedModel(1000), 80100));
		// Both units are charged: with perUnit = -150, credits drop by 300.
		assertEquals(credits + 2 * perUnit, game.getStatsFactory().getCredits());
		// The free refit is still unspent after paying in credits.
		assertEquals(1, game.getCharacterStats().getStats().countRefits());
		// Each of the two units goes into the home colony's vessel queue.
		assertEquals(2, game.getHomeColony().getVesselQueue().size());
		assertTrue(logged(game, "2 ships have been sent for refitting."));
	}

	@Test
	public void theFleetScreensMothershipRefitFitsByTapAndSpendsAFreeRefit() throws Exception {
		GameState game = host.newGame(50, 1);
		closeTutorial(game);
		// The settings menu's second row tile opens the fleet screen.
		host.tapTile(GameHost.get(game, "settingsMenu"), "row2Tile");
		closeTutorial(game);
		Object fleet = GameHost.get(game, "fleetScreen");
		// The fleet's mothership cell, then the ship info tile, open the designer on the mothership.
		Object cell = ((ArrayList<?>) GameHost.get(GameHost.get(fleet, "fleetPanel"), "cells")).get(0);
		RectF r = (RectF) GameHost.get(cell, "bounds");
		host.tap(r.centerX(), r.centerY());
		host.tapTile(fleet, "shipInfoButton");
		closeTutorial(game);
		Object refit = GameHost.get(fleet, "shipInfoScreen");
		// The designer opens on the mothership object itself, not on a ship design.
		assertTrue(GameHost.get(refit, "selectedComponent") instanceof classical.gaming.EscapeToUnknown.items.Mothership);
		int mothership = ((GameItem) GameHost.get(refit, "selectedComponent")).getId();
		Object weapons = GameHost.get(refit, "weaponPanel");
		tapSlot(weapons, 0, 0);
		Object choices = GameHost.get(weapons, "detailPanel");
		draw(game);
		int module = ((GameItem) ((ArrayList<?>) GameHost.get(choices, "modules")).get(1)).getId();
		host.tapTile(choices, "exitButton");
		assertNull(GameHost.get(weapons, "detailPanel"));
		assertFalse(fitted(model(refit), module));
		// The space left before fitting, so the check below can confirm the fit changed it.
		int space = left(refit, "spaceLeft");
		tapSlot(weapons, 0, 0);
		tapRow(GameHost.get(weapons, "detailPanel"), "moduleList", 1);
		assertTrue(fitted(model(refit), module));
		assertTrue(left(refit, "spaceLeft") != space);
		// With no resources, Refit asks to spend the free refit; Yes stores the design at no cost.
		game.getStatsFactory().consumeResources(1e9, 1e9, 1e9, 1e9, 1e9, 1e9, 1e9, 1e9, 1e9, 1e9, 1e9, 1e9);
		game.getCharacterStats().getStats().addEffect(13, 8400, -1, -1);
		// (Fitting the module again makes the designer count the costs anew.)
		tapSlot(weapons, 0, 0);
		// Fits the same module again, so the designer works out the costs against the emptied
		// resources.
		tapModule(weapons, module);
		host.tapTile(refit, "refitButton");
		assertTrue(draw(game).contains("There is not enough resources available"));
		host.tapTile(GameHost.get(refit, "confirmDialog"), "yesButton");
		assertTrue(fitted(game.getModuleFactory().getSavedModel(mothership), module));
		// Yes spends the one free refit, so none are left.
		assertEquals(0, game.getCharacterStats().getStats().countRefits());
		assertEquals(0, game.getStatsFactory().getCredits());
		assertTrue(logged(game, "Mothership model has been successfully rebuilt!"));
		host.tapTile(refit, "exitButton");
		assertNull(GameHost.get(fleet, "shipInfoScreen"));
	}

	@Test
	public void aModuleRewardIsShownAndItsOkMarksTheModuleDiscovered() throws Exception {
		GameState game = host.newGame(50, 1);
		int system = -1;
		int planet = -1;
		// Starts at system 1, skips every system whose getPlanet is set, and stops at the first
		// colony cell that has a dock and a risk multiplier of at most 10.
		for (int i = 1; i < game.getSystems().size() && system < 0; i++) {
			if (game.getSystems().get(i).getPlanet() != null) {
				continue;
			}
			ArrayList<?> cells = game.getSystems().get(i).getCells();
			for (int j = 0; j < cells.size() && system < 0; j++) {
				if (cells.get(j) instanceof Colony) {
					Colony colony = (Colony) cells.get(j);
					if (colony.getDock() != null && colony.getRiskMultiplier() <= 10) {
						system = i;
						planet = j;
					}
				}
			}
		}
		// system stays -1 if nothing matched, and only an index of 1 or more passes.
		assertTrue(system > 0);
		game.openStarSystem(system);
		closeTutorial(game);
		Object planets = GameHost.get(game, "systemScreen");
		// The planet the player has picked, and its Discover button.
		java.lang.reflect.Field picked = planets.getClass().getDeclaredField("planetIndex");
		picked.setAccessible(true);
		picked.setInt(planets, planet);
		((classical.gaming.EscapeToUnknown.ui.ScreenListener) planets).onButtonPressed("Discover");
		Object reward = GameHost.get(planets, "discoverTask");
		Object module = GameHost.get(reward, "selectedItem");
		assertNotNull(module);
		// The rewarded module must not count as discovered until its Ok is tapped.
		assertFalse(game.getModuleCatalog().getDiscoveredModules().contains(module));
		draw(game);
		host.tapTile(reward, "okButton");
		assertTrue(game.getModuleCatalog().getDiscoveredModules().contains(module));
		// Ok also clears the reward task from the system screen.
		assertNull(GameHost.get(planets, "discoverTask"));
	}

	@Test
	public void enemyDesignsAreFittedWithinTheirSpaceAndPower() {
		GameState game = host.newGame(50, 1);
		ArrayList<Object> enemies = new ArrayList<Object>();
		// Looks up ids 1000 to 1010 with findShip at argument 3 and keeps only the results that
		// are Ship instances.
		for (int id = 1000; id <= 1010; id++) {
			GameItem ship = game.getShipCatalog().findShip(id, 3);
			if (ship instanceof classical.gaming.EscapeToUnknown.items.Ship) {
				enemies.add(ship);
			}
		}
		assertFalse(enemies.isEmpty());
		classical.gaming.EscapeToUnknown.combat.HeroStats hero = new classical.gaming.EscapeToUnknown.combat.HeroBuilder(game.getShipCatalog()).build(3);
		// Builds a fitted model for each enemy; the resulting map is keyed by ship id.
		java.util.Map<?, ?> models = game.getModuleFactory().buildModels(hero, null, enemies, 888882, 7L);
		// The pool calculateFit looks modules up in: every catalog module plus every tech tree
		// item.
		ArrayList<Object> pile = new ArrayList<Object>(game.getModuleCatalog().getModules());
		pile.addAll(game.getResearch().getTechTree().getItems());
		for (Object ship : enemies) {
			classical.gaming.EscapeToUnknown.refit.RefitModel model = (classical.gaming.EscapeToUnknown.refit.RefitModel)
					models.get(((GameItem) ship).getId());
			assertNotNull(model);
			assertFalse(model.getItems().isEmpty());
			classical.gaming.EscapeToUnknown.combat2.FittingStats fit = classical.gaming.EscapeToUnknown.combat2.FittingCalculator
					.calculateFit(game, 888882, model, pile, false);
			// A level below zero would mean the fit goes over the hull's space or power.
			assertTrue(fit.getSpaceLevel() >= 0);
			assertTrue(fit.getPowerLevel() >= 0);
		}
	}

	@Test
	public void researchQueueRulesPrerequisitesPruningAndCarriedPoints() {
		GameState game = host.newGame(50, 1);
		ResearchManager research = game.getResearch();
		// Construction II needs Construction I complete or queued before it can be added.
		assertFalse(research.allPrerequisitesQueued(1012));
		research.enqueueResearch(1011);
		assertTrue(research.allPrerequisitesQueued(1012));
		research.enqueueResearch(1012);
		// Removing a prerequisite drops what rests on it.
		research.removeFromQueue(1011);
		// pruneQueue drops 1012, since its prerequisite 1011 is no longer queued, which leaves the
		// queue empty.
		research.pruneQueue();
		assertEquals(0, research.getQueueSize());
		// Points beyond the head's cost (1000) carry into the next entry.
		research.enqueueResearch(1011);
		research.enqueueResearch(1012);
		// 1500 points complete 1011 at a cost of 1000, and the other 500 go into 1012.
		research.progressResearch(1500);
		assertTrue(research.isCompleted(1011));
		assertEquals(500, research.getResearchById(1012).getProgress());
		assertEquals(0, research.indexOfQueued(1012));
		// Days to finish: the remaining points over the daily points, plus one.
		int points = research.getResearchPoints();
		// 1012 has 2500 points left: with 300 points a day, 2500 / 300 = 8 in integer division,
		// and 8 + 1 = 9 days.
		assertEquals(2500 / points + 1, research.getTurnsToComplete(1012));
	}

	@Test
	public void fittingRestrictionsSortModulesBySlotAndFittedModulesTakeSpace() {
		GameState game = host.newGame(50, 1);
		// The model built for id 99999; the test changes its first weapon row directly.
		classical.gaming.EscapeToUnknown.refit.RefitModel model = game.getModuleFactory().getModel(99999);
		ArrayList<Object> pile = new ArrayList<Object>(game.getModuleCatalog().getModules());
		pile.addAll(game.getResearch().getTechTree().getPickups(true));
		ArrayList<?> row = (ArrayList<?>) model.getWeaponSlots().get(0);
		// Filters the pool for weapon row 0 under two different category arguments, 1 and 4; the
		// checks below show that neither result holds modules restricted to the other kind of
		// slot.
		ArrayList<?> weapons = classical.gaming.EscapeToUnknown.combat2.FitRestriction.filterByRestrictions(model, 1, pile, row, -2);
		ArrayList<?> defenses = classical.gaming.EscapeToUnknown.combat2.FitRestriction.filterByRestrictions(model, 4, pile, row, -2);
		assertFalse(weapons.isEmpty());
		assertFalse(defenses.isEmpty());
		for (Object item : weapons) {
			assertFalse(((classical.gaming.EscapeToUnknown.items.Loot) item).getEffects()
					.contains(classical.gaming.EscapeToUnknown.combat2.FitRestriction.defenseModuleSlotOnly));
		}
		for (Object item : defenses) {
			assertFalse(((classical.gaming.EscapeToUnknown.items.Loot) item).getEffects()
					.contains(classical.gaming.EscapeToUnknown.combat2.FitRestriction.weaponSlotOnly));
		}
		// Space: a fitted weapon takes its share of the hull's space.
		@SuppressWarnings("unchecked")
		ArrayList<Integer> slots = (ArrayList<Integer>) model.getWeaponSlots().get(0);
		for (int i = 0; i < slots.size(); i++) {
			// Every slot in the row is set to -2 first, so the only difference between the two
			// measures is the module put into slot 0.
			slots.set(i, -2);
		}
		float before = classical.gaming.EscapeToUnknown.combat2.FittingCalculator.calculateFit(game, 888881, model, pile, false).getSpaceLevel();
		// Fits the last entry of the weapon list into slot 0 at level 1.
		slots.set(0, ((GameItem) weapons.get(weapons.size() - 1)).getId());
		model.setWeaponLevel(0, 1);
		float after = classical.gaming.EscapeToUnknown.combat2.FittingCalculator.calculateFit(game, 888881, model, pile, false).getSpaceLevel();
		// The space level must drop once the weapon takes its share of the hull.
		assertTrue(after < before);
	}
}
