/*
 * Robolectric tests that launch the game activity in an 800x480 landscape mdpi configuration and
 * drive the title screen, help, about, scores, the new-game path, the back-key dialog and call
 * handling through a GameHost. Most tests call host.start().still(), then tap screen points or
 * named tiles and check the integer states of the game view and the title screen. The helpers read
 * the view afresh on each call instead of caching it, and the @After hook finishes any activity
 * still running.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classical.gaming.EscapeToUnknown.Core.CallStateListener;
import classical.gaming.EscapeToUnknown.menu.MainMenu2;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.scores.EventTracker;
import classical.gaming.EscapeToUnknown.view.GameView;

/** The start path and the title screen's jobs, through the activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	/**
	 * JUnit builds a new test instance for every test, so each test gets its own GameHost.
	 */
	private final GameHost host = new GameHost();

	@After
	public void stop() {
		// The null check covers a test whose start never ran; the isFinishing check skips
		// activities that already ended, as in the back-key test.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/**
	 * Returned untyped; the launch test asserts it is a MainMenu2.
	 */
	private Object title() {
		return GameHost.get(host.gameView(), "mainScreen");
	}

	/**
	 * Values seen below: 1 title menu, 3 help, 4 about, 5 scores, 6 low-resolution notice.
	 */
	private int titleState() {
		return (Integer) GameHost.get(title(), "state");
	}

	/**
	 * A separate scale from titleState: 1 title, 3 intro, 2 mode select, 4 difficulty, 5 gameplay.
	 */
	private int viewState() {
		return (Integer) GameHost.get(host.gameView(), "state");
	}

	/**
	 * The file name must match the one the game writes its settings to.
	 */
	private SharedPreferences prefs() {
		return host.activity.getSharedPreferences("classical.gaming.ETU", Context.MODE_PRIVATE);
	}

	@Test
	public void launchShowsTheTitleWithLoadDisabledAndKeepsTheScreenOn() {
		host.start();
		assertTrue(host.gameView() instanceof GameView);
		assertTrue(title() instanceof MainMenu2);
		assertEquals(1, viewState());
		int flags = host.activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((Boolean) GameHost.get(GameHost.get(title(), "btnLoad"), "disabled"));
		assertTrue(((Thread) GameHost.get(host.activity, "animationThread")).isAlive());
		assertTrue(((Thread) GameHost.get(host.activity, "drawThread")).isAlive());
	}

	@Test
	public void musicAndSoundIconsToggleAndSurviveARestart() {
		host.start().still();
		// Taps (10, 8), which is 2 px past 1% of the 800 px width and 1.25% of the 480 px height.
		host.tap(800 * 0.01f + 2, 480 * 0.0125f + 2);
		// The default is true, so false here proves a value was written.
		assertFalse(prefs().getBoolean("classical.gaming.music", true));
		host.restart();
		assertFalse(prefs().getBoolean("classical.gaming.music", true));
		host.tap(800 * 0.01f + 2, 480 * 0.0125f + 2);
		// The default is now false, so true proves the second tap wrote it back.
		assertTrue(prefs().getBoolean("classical.gaming.music", false));
	}

	@Test
	public void helpPagesForwardAndExitBackToTheTitle() throws Exception {
		host.start().still();
		host.tapTile(title(), "btnHelp");
		assertEquals(3, titleState());
		Object help = GameHost.get(title(), "helpScreen");
		// A single Next moves to page 1.
		host.tapTile(help, "nextButton");
		assertEquals(1, GameHost.get(help, "pageIndex"));
		host.tapTile(help, "exitButton");
		assertEquals(1, titleState());
	}

	@Test
	public void aboutOpensTheBrowserForItsLinkAndExitsToTheTitle() throws Exception {
		host.start().still();
		host.tapTile(title(), "btnAbout");
		assertEquals(4, titleState());
		Object about = GameHost.get(title(), "aboutScreen");
		android.graphics.RectF link = (android.graphics.RectF) GameHost.get(about, "linkBox");
		host.tap(link.centerX(), link.centerY());
		// Robolectric records the started intent instead of opening a browser.
		Intent browse = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		host.tapTile(about, "exitButton");
		assertEquals(1, titleState());
	}

	@Test
	public void scoresShowAnEmptyTableOnAFirstStart() throws Exception {
		host.start().still();
		host.tapTile(title(), "btnScores");
		assertEquals(5, titleState());
		// A fresh EventTracker on the same activity has no stored scores.
		assertTrue(new EventTracker(host.activity).getHighScores().isEmpty());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-mdpi")
	public void lowResolutionNoticeShowsOnce() {
		host.start().still();
		// The notice is state 6 directly after launch, with no tap.
		assertEquals(6, titleState());
		assertTrue(prefs().getBoolean("classical.gaming.lowreswarningshown", false));
		host.restart();
		// The saved flag suppresses the notice on the next start.
		assertEquals(1, titleState());
	}

	@Test
	public void startGoesThroughIntroModeAndDifficultyIntoANewGame() throws Exception {
		host.start().still();
		host.tapTile(title(), "btnStart");
		assertEquals(3, viewState());
		// Four taps at the screen centre step through the intro to mode select.
		for (int i = 0; i < 4; i++) {
			host.tap(400, 240);
		}
		assertEquals(2, viewState());
		Object modes = GameHost.get(host.gameView(), "modeSelectScreen");
		android.graphics.RectF second = (android.graphics.RectF) GameHost.get(modes, "secondArea");
		host.tap(second.centerX(), second.centerY());
		host.tapTile(modes, "nextButton");
		assertEquals(4, viewState());
		Object difficulty = GameHost.get(host.gameView(), "difficultyMenu");
		android.graphics.RectF hard = (android.graphics.RectF) GameHost.get(difficulty, "hardArea");
		host.tap(hard.centerX(), hard.centerY());
		host.tapTile(difficulty, "startButton");
		assertEquals(5, viewState());
		GameState game = (GameState) GameHost.get(host.gameView(), "gameplayScreen");
		// The second area gives mode 51, and Hard gives difficulty 2.
		assertEquals(51, game.getMode());
		assertEquals(2, game.getDifficulty());
	}

	@Test
	public void backKeyAsksAndYesEndsTheGame() throws Exception {
		host.start().still();
		host.back();
		Object dialog = GameHost.get(host.gameView(), "dialog");
		assertNotNull(dialog);
		host.tapTile(dialog, "yesButton");
		// Because the activity is now finishing, the @After hook does not call finishGame again.
		assertTrue(host.activity.isFinishing());
		assertNull(GameHost.get(host.activity, "animationThread"));
	}

	@Test
	public void aCallPausesTheMusicAndTheIdleLineResumesIt() {
		host.start().still();
		Object audio = GameHost.get(host.gameView(), "progress");
		CallStateListener calls = (CallStateListener) GameHost.get(host.activity, "callListener");
		MediaPlayer music = (MediaPlayer) GameHost.get(audio, "musicPlayer");
		assertTrue(music.isPlaying());
		// The listener is called directly rather than through TelephonyManager, with an empty
		// number.
		calls.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
		assertFalse(music.isPlaying());
		calls.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
		assertTrue(music.isPlaying());
	}
}
