/*
 * These tests run the save and load paths end to end: the manual save, the weekly autosave, the
 * save on pause, loading from the title and from the in-game menu, damaged files, and settings
 * written to shared preferences. Each test starts a game through GameHost and checks the files in
 * the activity's files directory: etusave.svg, etuautos.svg and etusonpaus.svg. A test restarts
 * the activity to see which file the next start reads. SaveWriter.lastSaveTime is static, so it is
 * reset before each test; the 30-second refusal to load depends on it.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.SaveWriter;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.ui.SaveConfirmDialog;

/**
 * Save, autosave, save on pause and load, the in-game menu and the settings, through the activity
 * as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveTest {
	private final GameHost host = new GameHost();

	/**
	 * Reset here so that a load or autosave in one test cannot set off the 30-second load refusal
	 * in the next.
	 */
	@Before
	public void noSaveYet() {
		// The time of the last autosave or load is kept for the whole process.
		SaveWriter.lastSaveTime = 0;
	}

	@After
	public void stop() {
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/** A new game as DifficultyMenu's Start begins it, by a player who has turned automatic tutorials off. */
	private GameState newGame(int mode, int difficulty) {
		// commit writes at once, so the tutorial setting is stored before the game that reads it
		// starts.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("classical.gaming.ETU", Context.MODE_PRIVATE)
				.edit().putBoolean("classical.gaming.showautotutorial", false).commit();
		return host.newGame(mode, difficulty);
	}

	private File file(String name) {
		// host.activity must exist, so each test starts a game or the activity before it calls
		// file().
		return new File(host.activity.getFilesDir(), name);
	}

	private String[] sections(String name) throws Exception {
		// Splits a save file's text on SaveSlots.SEPARATOR; a manual save has 22 sections.
		return new String(Files.readAllBytes(file(name).toPath())).split(SaveSlots.SEPARATOR);
	}

	private SharedPreferences prefs() {
		return host.activity.getSharedPreferences("classical.gaming.ETU", Context.MODE_PRIVATE);
	}

	private int viewState() {
		// Reads the game view's "state"; the tests expect 1 at the title and 5 once a game is
		// running.
		return (Integer) GameHost.get(host.gameView(), "state");
	}

	private Object title() {
		return GameHost.get(host.gameView(), "mainScreen");
	}

	private boolean disabled(Object screen, String tile) {
		return (Boolean) GameHost.get(GameHost.get(screen, tile), "disabled");
	}

	/** The icon column's Menu tile. */
	private Object openMenu(GameState game) throws Exception {
		host.tapTile(GameHost.get(game, "settingsMenu"), "bottomTile");
		assertEquals(GameState.SCREEN_MENU, game.getScreen());
		return GameHost.get(game, "mainMenu");
	}

	private List<String> shownMessages(GameState game) {
		List<String> texts = new ArrayList<String>();
		for (Object m : (List<?>) GameHost.get(game.getMessageLog(), "timedMessages")) {
			texts.add(((TimedMessage) m).getText());
		}
		return texts;
	}

	private void moveTo(GameState game, int x, int y) {
		game.getNavigation().setPosX(x);
		game.getNavigation().setPosY(y);
		// Sets both the navigation position and the mothership position, so the saved player
		// position matches.
		game.setMothershipPosition(x, y);
	}

	private void ticks(GameState game, int n) {
		for (int i = 0; i < n; i++) {
			game.getClock().advanceTime();
		}
	}

	private void tapPanel(Object panel) {
		// Taps the centre of a settings toggle row, as a finger on that row would.
		android.graphics.RectF r = ((classical.gaming.EscapeToUnknown.ui.HighlightPanel) panel).getBounds();
		host.tap(r.centerX(), r.centerY());
	}

	/** The menu's Exit, answered Yes with or without the "Save game" tick box. */
	private void exitFromMenu(Object menu, boolean tick) throws Exception {
		host.tapTile(menu, "exitButton");
		Object dialog = GameHost.get(menu, "overlay");
		// Exit always asks first, with a "Save game" tick box; tick chooses whether Yes saves
		// before leaving.
		assertTrue(dialog instanceof SaveConfirmDialog);
		if (tick) {
			host.tapTile(dialog, "toggle");
		}
		host.tapTile(dialog, "yesButton");
	}

	@Test
	public void saveInTheMenuWritesTheManualSlotAndSaysSo() throws Exception {
		GameState game = newGame(50, 1);
		Object menu = openMenu(game);
		assertFalse(disabled(menu, "saveButton"));
		host.tapTile(menu, "saveButton");
		assertTrue(file("etusave.svg").exists());
		// A manual save has 22 sections, matching what load expects.
		assertEquals(22, sections("etusave.svg").length);
		assertTrue(shownMessages(game).contains("Game saved successfully!"));
		// The rebuilt menu offers the new save for loading.
		assertFalse(disabled(GameHost.get(game, "mainMenu"), "loadButton"));
	}

	@Test
	public void theClockAutosavesOnItsWeeklyTick() throws Exception {
		GameState game = newGame(50, 1);
		// Brings the clock to tick 839, one tick before the autosave; the tick that follows writes
		// etuautos.svg.
		ticks(game, 839 - game.getClock().getTick());
		assertFalse(file("etuautos.svg").exists());
		ticks(game, 1);
		assertTrue(file("etuautos.svg").exists());
		// The autosave writes only its own slot and leaves the manual save untouched.
		assertFalse(file("etusave.svg").exists());
		// Section 14 starts with the clock's tick, up to the first ";63#".
		assertEquals("" + game.getClock().getTick(), sections("etuautos.svg")[14].split(";63#")[0]);
	}

	@Test
	public void pauseSavesAndTheNextStartResumesThatGame() throws Exception {
		GameState game = newGame(51, 2);
		moveTo(game, 2500, -3100);
		host.pause();
		// Pausing writes etusonpaus.svg and switches the game to its pause screen.
		assertTrue(file("etusonpaus.svg").exists());
		assertEquals(GameState.SCREEN_PAUSE, game.getScreen());
		host.restart();
		// After the restart, the view reaches state 5 straight away, without the title; the pause
		// save is loaded into a new GameState.
		assertEquals(5, viewState());
		GameState resumed = host.game();
		assertNotSame(game, resumed);
		assertEquals(GameState.SCREEN_FLIGHT, resumed.getScreen());
		assertEquals(2500, resumed.getPlayerX(), 0);
		assertEquals(-3100, resumed.getPlayerY(), 0);
		assertEquals(51, resumed.getMode());
		assertEquals(2, resumed.getDifficulty());
		// The pause save is deleted once it has been loaded.
		assertFalse(file("etusonpaus.svg").exists());
	}

	@Test
	public void loadFromTheTitleRebuildsTheSavedWorld() throws Exception {
		GameState game = newGame(52, 0);
		ticks(game, 300);
		moveTo(game, 1234, -567);
		game.getStatsFactory().addCredits(777);
		TechNode tech = (TechNode) game.getResearch().getResearchItems().get(0);
		// Queues the first research item and gives it enough points to finish, so the completed
		// state must survive the save.
		game.getResearch().enqueueResearch(tech.getRow());
		game.getResearch().progressResearch(100000);
		game.getLeaders().addRandomLeader(new int[] {1, 5});
		// The offer's Yes.
		game.getLeaders().answerRecruitment(true);
		game.closeScreen();

		game.getLootManager().pickEvent(1, 2);
		ArrayList<Integer> units = new ArrayList<Integer>();
		units.add(1);
		units.add(2);
		// A scheduled attack with two units, so the attack list is saved and read back.
		game.getAttackManager().scheduleAttack(900, units, null, 10, 10, "Raiders", 0, 0, 5, 2, false);
		Object menu = openMenu(game);
		host.tapTile(menu, "saveButton");
		String[] saved = sections("etusave.svg");
		long credits = game.getStatsFactory().getCredits();
		int day = game.getClock().getDay();
		int missions = game.getQuestLog().getMissions().size();
		// Leaving without the tick box: the next start shows the title.
		exitFromMenu(GameHost.get(game, "mainMenu"), false);
		host.restart();
		// Without the tick box, no pause or exit save is written, so the next start shows the
		// title.
		assertEquals(1, viewState());
		host.tapTile(title(), "btnLoad");
		assertEquals(5, viewState());
		GameState loaded = host.game();
		assertEquals(GameState.SCREEN_FLIGHT, loaded.getScreen());
		assertEquals(1234, loaded.getPlayerX(), 0);
		assertEquals(-567, loaded.getPlayerY(), 0);
		assertEquals(52, loaded.getMode());
		assertEquals(day, loaded.getClock().getDay());
		assertEquals(credits, loaded.getStatsFactory().getCredits());
		assertTrue(loaded.getResearch().isCompleted(tech.getRow()));
		assertEquals(missions, loaded.getQuestLog().getMissions().size());
		assertEquals(1, loaded.getAttackManager().getAttacks().size());
		host.frames(1);
		// Every section reads back as it was written.
		loaded.saveGame(SaveSlots.SLOT_AUTO);
		String[] again = sections("etuautos.svg");
		// Section 14 starts with the tick, which the frame may have advanced, so both copies are
		// blanked and the other sections compared exactly.
		saved[14] = again[14] = "";
		assertArrayEquals(saved, again);
	}

	@Test
	public void theTitleOffersAutoAndNormalWhenBothSavesExist() throws Exception {
		GameState game = newGame(50, 1);
		moveTo(game, 100, 100);
		host.tapTile(openMenu(game), "saveButton");
		moveTo(game, 200, 200);
		// Backdates the manual save by one minute, so the autosave written 840 ticks later has the
		// newer file time.
		file("etusave.svg").setLastModified(System.currentTimeMillis() - 60000);
		ticks(game, 840);
		assertTrue(file("etuautos.svg").exists());
		exitFromMenu(openMenu(game), false);
		host.restart();
		host.tapTile(title(), "btnLoad");
		// The chooser, with the autosave's date drawn green as the newer one.
		assertEquals(2, GameHost.get(title(), "state"));
		assertFalse((Boolean) GameHost.get(title(), "latestIsAuto"));
		host.tapTile(title(), "autoButton");
		// The autosave was written after the move to (200, 200), so its position shows that the
		// autosave was loaded.
		assertEquals(200, host.game().getPlayerX(), 0);
	}

	@Test
	public void loadInTheMenuGoesBackToTheSaveButNotTwiceWithin30Seconds() throws Exception {
		GameState game = newGame(50, 1);
		moveTo(game, 300, 400);
		host.tapTile(openMenu(game), "saveButton");
		moveTo(game, -900, 800);
		host.tapTile(GameHost.get(game, "mainMenu"), "loadButton");
		GameState loaded = host.game();
		// The menu's Load replaces the game with a new GameState read from the manual save.
		assertNotSame(game, loaded);
		assertEquals(300, loaded.getPlayerX(), 0);
		host.tapTile(openMenu(loaded), "loadButton");
		// A second Load within 30 seconds is refused and keeps the same game; the last timed
		// message gives the reason.
		assertSame(loaded, host.game());
		assertTrue(shownMessages(loaded).get(shownMessages(loaded).size() - 1).contains("30 seconds"));
	}

	@Test
	public void theMenuDrawsItsMessagesOverItsPanel() throws Exception {
		GameState game = newGame(50, 1);
		Object menu = openMenu(game);
		host.tapTile(menu, "saveButton");
		// As after a load moments ago: Load is refused.
		SaveWriter.markSaveTime();
		host.tapTile(GameHost.get(game, "mainMenu"), "loadButton");
		final List<String> texts = new ArrayList<String>();
		host.view().draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		int refusal = -1;
		for (int i = 0; i < texts.size(); i++) {
			if (texts.get(i).contains("30 seconds")) {
				refusal = i;
			}
		}
		assertTrue(texts.contains("Back"));
		// The refusal is drawn after the last "Back", so it appears on top of the menu panel.
		assertTrue(refusal > texts.lastIndexOf("Back"));
	}

	@Test
	public void aDamagedSaveShowsTheErrorBoxAndOkReturnsToTheTitle() throws Exception {
		// Starts the activity first, so file() has a files directory to write the damaged save
		// into.
		host.start().still();
		// The contents only begin like a save and do not parse, so the load must fail.
		Files.write(file("etusave.svg").toPath(), "12;47#x#CLCS100#garbage".getBytes());
		host.restart();
		host.tapTile(title(), "btnLoad");
		assertEquals(GameState.SCREEN_LOAD_FAILED, host.game().getScreen());
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertEquals("Error", shadowOf(box).getTitle().toString());
		// Ok in the error box takes the view back to the title, state 1.
		box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertEquals(1, viewState());
	}

	@Test
	public void aDamagedPauseSaveIsDroppedAtStart() throws Exception {
		host.start().still();
		Files.write(file("etusonpaus.svg").toPath(), "garbage".getBytes());
		host.restart();
		// A damaged pause save fails at start, before the title shows, and is deleted so the next
		// start does not fail again.
		assertEquals(GameState.SCREEN_LOAD_FAILED, host.game().getScreen());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(file("etusonpaus.svg").exists());
	}

	@Test
	public void theMenuButtons() throws Exception {
		GameState game = newGame(50, 1);
		Object menu = openMenu(game);
		// A new game has no manual save, so Load is disabled.
		assertTrue(disabled(menu, "loadButton"));
		host.tapTile(menu, "helpButton");
		Object help = GameHost.get(menu, "helpScreen");
		assertNotNull(help);
		host.tapTile(help, "exitButton");
		assertNull(GameHost.get(menu, "helpScreen"));
		host.tapTile(menu, "settingsButton");
		assertEquals(GameState.SCREEN_SETTINGS, game.getScreen());
		host.tapTile(game.getSettings(), "exitButton");
		assertEquals(GameState.SCREEN_MENU, game.getScreen());
		host.tapTile(menu, "exitButton");
		// No closes the exit dialog and keeps the activity running.
		host.tapTile(GameHost.get(menu, "overlay"), "noButton");
		assertNull(GameHost.get(menu, "overlay"));
		host.tapTile(menu, "backButton");
		assertEquals(GameState.SCREEN_FLIGHT, game.getScreen());
		assertFalse(host.activity.isFinishing());
	}

	@Test
	public void settingsAreStoredAtOnceAndReadByTheGame() throws Exception {
		GameState game = newGame(50, 1);
		host.tapTile(openMenu(game), "settingsButton");
		Object settings = game.getSettings();
		List<?> gameplay = (List<?>) GameHost.get(settings, "group1Toggles");
		// Row 2: Autosave.
		tapPanel(gameplay.get(1));
		// The default passed is true, so reading false shows the toggle was written.
		assertFalse(prefs().getBoolean("classical.gaming.autosave", true));
		assertFalse(game.getSettings().isAutosave());
		host.tapTile(settings, "audioTab");
		List<?> audio = (List<?>) GameHost.get(settings, "group2Toggles");
		tapPanel(audio.get(1));
		assertFalse(prefs().getBoolean("classical.gaming.music", true));
		assertFalse(game.getSettings().isMusicOn());
		host.tapTile(((List<?>) GameHost.get(settings, "group2Sliders")).get(0), "rightThumb");
		// The sound volume defaults to 5, and one tap on the right thumb stores 6.
		assertEquals(6, prefs().getInt("classical.gaming.soundvol", 5));
		host.tapTile(settings, "filtersTab");
		tapPanel(((List<?>) GameHost.get(settings, "group3Toggles")).get(3));
		assertFalse(prefs().getBoolean("classical.gaming.techmessages", true));
		host.tapTile(settings, "exitButton");
		assertEquals(GameState.SCREEN_MENU, game.getScreen());
		assertFalse(host.activity.isFinishing());
		// The game no longer autosaves.
		host.tapTile(GameHost.get(game, "mainMenu"), "backButton");
		// 840 ticks would autosave with the setting on; with it off, no autosave file appears.
		ticks(game, 840);
		assertFalse(file("etuautos.svg").exists());
	}

	@Test
	public void exitWithTheTickBoxSavesAndEndsTheActivity() throws Exception {
		GameState game = newGame(50, 1);
		exitFromMenu(openMenu(game), true);
		assertTrue(file("etusave.svg").exists());
		assertFalse(file("etusonpaus.svg").exists());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backKeyWithTheTickBoxSavesAndDropsThePauseSave() throws Exception {
		GameState game = newGame(50, 1);
		host.pause();
		host.resume();
		// Resuming does not delete the pause save; only the tick-box save on exit removes it.
		assertTrue(file("etusonpaus.svg").exists());
		host.back();
		Object dialog = GameHost.get(host.gameView(), "dialog");
		assertTrue(dialog instanceof SaveConfirmDialog);
		host.tapTile(dialog, "toggle");
		host.tapTile(dialog, "yesButton");
		assertTrue(file("etusave.svg").exists());
		// Saving on exit deletes the pause save, so the next start does not resume from an older
		// state.
		assertFalse(file("etusonpaus.svg").exists());
		assertTrue(host.activity.isFinishing());
	}
}
