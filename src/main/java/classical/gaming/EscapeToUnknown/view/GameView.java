/*
 * A SurfaceView that runs the app as a state machine of screens: main menu, mode selection, intro,
 * difficulty and game. state picks the single live screen object, and each transition method
 * builds the next screen and drops references to earlier ones. An external caller drives update
 * and render each frame. handleTouch turns raw touch events into taps (a release close to the
 * press point) and drags that reach only the game. While dialog is set, it takes the taps and
 * updates and is drawn on top of the screen.
 */
package classical.gaming.EscapeToUnknown.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import classical.gaming.EscapeToUnknown.Core.AdController;
import classical.gaming.EscapeToUnknown.Core.EscapeToUnknownActivity;
import classical.gaming.EscapeToUnknown.menu.MainMenu2;
import classical.gaming.EscapeToUnknown.menu2.DifficultyMenu;
import classical.gaming.EscapeToUnknown.menu2.IntroScreen;
import classical.gaming.EscapeToUnknown.menu2.LevelSelectScreen;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.SaveWriter;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.SaveConfirmDialog;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Set by the surface callbacks; render draws nothing while it is false.
	 */
	private volatile boolean surfaceReady = false;
	private Context context;
	private EscapeToUnknownActivity activity;
	private AdController gameContext;
	private MainMenu2 mainScreen;
	private LevelSelectScreen modeSelectScreen;
	private IntroScreen introScreen;
	private DifficultyMenu difficultyMenu;

	private GameState gameplayScreen;
	/**
	 * Package-private so that ExitDialogListener can clear it. While it is non-null, taps and
	 * updates go to the dialog instead of the screen.
	 */
	ConfirmDialog dialog;
	private Paint paint;
	private SurfaceHolder holder;
	private Assets bitmaps;
	private AudioController progress;
	/**
	 * Holds one of the state constants below. The screen field for the current state must be
	 * non-null, because update, onDraw and taps call it without checking.
	 */
	private int state;
	/**
	 * Position of the last ACTION_DOWN. A tap is reported at this press point, not where the
	 * finger was lifted.
	 */
	private float touchDownX, touchDownY;
	private long frameCount;
	private int screenHeight;
	private int screenWidth;

	private final int stateMain = 1;
	private final int stateModeSelect = 2;
	private final int stateIntro = 3;
	private final int stateDifficulty = 4;
	private final int stateGame = 5;

	public GameView(Context context, EscapeToUnknownActivity act,
			AdController adController, int height, int width) {
		super(act);
		holder = getHolder();
		holder.addCallback(this);
		this.context = context;
		this.gameContext = adController;
		paint = new Paint();
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setStyle(Paint.Style.FILL);
		state = stateMain;
		touchDownX = 0;
		touchDownY = 0;
		frameCount = 0;
		screenHeight = height;
		screenWidth = width;
		activity = act;
		bitmaps = new Assets(context, height, width);
		progress = new AudioController(context);
		// PanelDrawer is set up before the first screen is built; DifficultyMenu, for example,
		// reads PanelDrawer sizes in its constructor.
		PanelDrawer.init(bitmaps, width, height);
		mainScreen = new MainMenu2(activity, this.context, bitmaps, progress, this, height, width);
		// Resume a saved game straight away when one exists
		if (new SaveWriter(this.context, (byte) 0).hasPausedSave()) {
			// startGameFromLevel drops the main menu just built and releases the menu images.
			startGameFromLevel(SaveSlots.SLOT_PAUSE);
		}
	}

	private void endTouch() {
		// Ending a touch only matters to the game screen, and only while no dialog is open.
		if (dialog == null) {
			switch (state) {
				case stateGame:
					gameplayScreen.onTouchEnd();
					break;
				default:
					break;
			}
		}
	}

	public final void releaseAssets() {
		// Sets bitmaps to null after starting destruction, so a second call does nothing.
		if (bitmaps != null) {
			bitmaps.startDestroyAll();
			bitmaps = null;
		}
	}

	public final void showDifficultyMenu(int mode) {
		// DifficultyMenu takes width before height, the reverse of the other screens.
		difficultyMenu = new DifficultyMenu(bitmaps, progress, this, screenWidth, screenHeight, mode);
		state = stateDifficulty;
		modeSelectScreen = null;
	}

	public final void startNewGame(int mode, int difficulty) {
		gameplayScreen = new GameState(context, activity, bitmaps, progress, this, screenHeight, screenWidth, mode, difficulty);
		state = stateGame;
		difficultyMenu = null;
		mainScreen = null;
	}

	public final boolean handleTouch(MotionEvent event) {
		// ACTION_UP and ACTION_CANCEL take the tap path below. Every other action is either a
		// press, a one-finger move, or a multi-finger gesture that ends the current touch.
		if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchDownX = event.getX();
				touchDownY = event.getY();
				float x = event.getX();
				float y = event.getY();
				if (dialog == null) {
					switch (state) {
						case stateGame:
							gameplayScreen.onTouchDown(x, y);
							break;
						default:
							break;
					}
				}
			} else if (event.getPointerCount() == 1) {
				float x = event.getX();
				float y = event.getY();
				if (dialog == null) {
					switch (state) {
						case stateGame:
							gameplayScreen.onTouchMove(x, y);
							break;
						default:
							break;
					}
				}
			} else if (event.getPointerCount() > 1) {
				endTouch();
			}
		} else {
			double dx = Math.abs(event.getX() - touchDownX);
			double dy = Math.abs(event.getY() - touchDownY);
			// Treat the release as a tap only if the finger barely moved
			if (Math.sqrt(dx * dx + dy * dy) < 20.0 * (screenHeight / 500.0)) {
				float tapX = touchDownX;
				float tapY = touchDownY;
				if (dialog != null) {
					dialog.handleTouch(tapX, tapY);
				} else {
					switch (state) {
						case stateMain:
							mainScreen.onTouch(tapX, tapY);
							break;
						case stateModeSelect:
							modeSelectScreen.onTap(tapX, tapY);
							break;
						case stateIntro:
							introScreen.next();
							break;
						case stateDifficulty:
							difficultyMenu.onTap(tapX, tapY);
							break;
						case stateGame:
							gameplayScreen.onTap(tapX, tapY);
							break;
						default:
							break;
					}
				}
			}
			// Runs after every release or cancel, tap or not, so the game always learns the touch
			// ended.
			endTouch();
		}
		// Returns false whatever the event was.
		return false;
	}

	public final void update() {
		frameCount += 1L;
		// Wraps back to 0 after 50000, so getFrameCount always returns a value from 0 to 50000.
		if (frameCount > 50000L) {
			frameCount = 0L;
		}
		if (dialog != null) {
			dialog.update();
		} else {
			switch (state) {
				case stateMain:
					mainScreen.update();
					break;
				case stateModeSelect:
					modeSelectScreen.update();
					break;
				case stateIntro:
					{
						IntroScreen screen = introScreen;
						break;
					}
				case stateDifficulty:
					difficultyMenu.update();
					break;
				case stateGame:
					gameplayScreen.update();
					break;
				default:
					break;
			}
		}
	}

	public final void startGameFromLevel(int slot) {
		// This path is also reached from the constructor when a paused save exists, in which case
		// modeSelectScreen is still null.
		gameplayScreen = new GameState(slot, context, activity, bitmaps, progress, this, screenHeight, screenWidth);
		state = stateGame;
		modeSelectScreen = null;
		// Starts releasing the menu images, since the menu screens are not shown again once a game
		// has started.
		bitmaps.startRecycleBitmaps();
		mainScreen = null;
	}

	public final void showIntro() {
		introScreen = new IntroScreen(bitmaps, progress, this, screenHeight, screenWidth);
		state = stateIntro;
		mainScreen = null;
	}

	public final void showModeSelect() {
		modeSelectScreen = new LevelSelectScreen(bitmaps, progress, this, screenHeight, screenWidth);
		state = stateModeSelect;
		introScreen = null;
	}

	public final void exitGame() {
		// Stops the loop before the paused save is deleted and audio and images are released, with
		// a 500 ms wait in between. After this, update and render are not expected to touch those
		// resources.
		activity.stopGameLoop();
		// A normal exit leaves no game to resume at the next start.
		new SaveWriter(context).deletePausedSave();
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		progress.release();
		bitmaps.startDestroyAll();
		activity.finishGame();
	}

	public final long getFrameCount() {
		return frameCount;
	}

	public final void showMainMenu() {
		mainScreen = new MainMenu2(activity, context, bitmaps, progress, this, screenHeight, screenWidth);
		state = stateMain;
		introScreen = null;
	}

	public final void returnToModeSelect() {
		// Builds a new LevelSelectScreen the same way showModeSelect does.
		modeSelectScreen = new LevelSelectScreen(bitmaps, progress, this, screenHeight, screenWidth);
		state = stateModeSelect;
		introScreen = null;
	}

	public final void onPause() {
		if (state == stateGame) {
			gameplayScreen.onPause();
		}
	}

	public final void pauseMusic() {
		progress.pauseAll();
	}

	public final void resumeMusic() {
		progress.resumeAll();
	}

	/**
	 * Synchronized so that two frames never draw at once. It skips drawing while the surface is
	 * not ready or not valid.
	 */
	public final synchronized void render() {
		if (surfaceReady && holder.getSurface().isValid()) {
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas();
				onDraw(canvas);
			} catch (Exception e) {
				return;
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	public final void showExitDialog() {
		ExitDialogListener listener = new ExitDialogListener(this);
		// A SaveConfirmDialog is offered only during a game that can be saved. Otherwise a plain
		// ConfirmDialog with id 8 is shown, which is the id ExitDialogListener acts on.
		if (state == stateGame && gameplayScreen.canSave()) {
			dialog = new SaveConfirmDialog(gameplayScreen, bitmaps, progress, listener, screenHeight, screenWidth, "Are you sure that you want to exit the game?");
		} else {
			dialog = new ConfirmDialog(bitmaps, progress, listener, screenHeight, screenWidth, 8, "Are you sure that you want to exit the game?", -1);
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (canvas != null) {
			// Fills the whole frame with the solid black paint before the screen draws, so nothing
			// from the previous frame shows through.
			canvas.drawPaint(paint);
			switch (state) {
				case stateMain:
					mainScreen.paint(canvas);
					break;
				case stateModeSelect:
					modeSelectScreen.draw(canvas);
					break;
				case stateIntro:
					introScreen.draw(canvas);
					break;
				case stateDifficulty:
					difficultyMenu.draw(canvas);
					break;
				case stateGame:
					{
						GameState screen = gameplayScreen;
						screen.draw(canvas);
						break;
					}
				default:
					break;
			}
			// The dialog is drawn last, so it stays above the active screen.
			if (dialog != null) {
				dialog.draw(canvas);
			}
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// Lets render start drawing once the surface exists.
		surfaceReady = true;
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Stops render from drawing once the surface is gone.
		surfaceReady = false;
	}
}
