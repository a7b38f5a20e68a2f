package classical.gaming.EscapeToUnknown.save;

import android.content.Context;
import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.Core.EscapeToUnknownActivity;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.view.GameView;

/**
 * The in-game hub: creates and owns the world model and the in-game screens, routes frames and
 * touches to the screen that is showing, and answers the model's calls.
 */
public class GameState extends ScreenListener {

	private final Context context;
	private final EscapeToUnknownActivity activity;
	private final Assets assets;
	private final AudioController audio;
	private final GameView view;
	private final int screenHeight;
	private final int screenWidth;
	private int mode;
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
	}

	public GameState(int slot, Context context, EscapeToUnknownActivity activity, Assets assets,
			AudioController audio, GameView view, int screenHeight, int screenWidth) {
		this(context, activity, assets, audio, view, screenHeight, screenWidth, 50, 1);
	}

	/** The screen that shows and takes input; each in-game screen has its code. */
	private int screen = SCREEN_FLIGHT;
	public static final int SCREEN_FLIGHT = 0;
	// screen codes

	public void update() {
		switch (screen) {
		// update cases
		default:
			break;
		}
	}

	public void draw(Canvas canvas) {
		switch (screen) {
		// draw cases
		default:
			break;
		}
	}

	public void onTap(float x, float y) {
		switch (screen) {
		// tap cases
		default:
			break;
		}
	}

	public void onTouchDown(float x, float y) {
		switch (screen) {
		// touch-down cases
		default:
			break;
		}
	}

	public void onTouchMove(float x, float y) {
		switch (screen) {
		// touch-move cases
		default:
			break;
		}
	}

	public void onTouchEnd() {
		switch (screen) {
		// touch-end cases
		default:
			break;
		}
	}

	/** Shows the screen with this code; the caller has built it in its field. */
	public void setScreen(int code) {
		screen = code;
	}

	public int getScreen() {
		return screen;
	}

	@Override
	public void onPause() {
	}

	public boolean canSave() {
		return false;
	}

	public int getMode() {
		return mode;
	}

	public int getDifficulty() {
		return difficulty;
	}
}
