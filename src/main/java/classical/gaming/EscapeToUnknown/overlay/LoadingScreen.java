/*
 * Wraps a PlanetScreen session. start creates the screen and, only on the first launch, opens a
 * two-second window in which draw shows a loading panel instead of the screen. Input and frame
 * updates are forwarded to the screen. Drags and updates wait until that window ends, while
 * presses and releases are passed on at once. Calls are expected in the order constructor, start,
 * per-frame draw, update and input, then dispose.
 */
package classical.gaming.EscapeToUnknown.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;

public final class LoadingScreen {
    private PlanetScreen screen;
    private StatsFactory session;
    private CharacterStats tracker;
    private ResearchManager sound;
    /**
     * Zero means no loading window, so draw and update go straight to the screen.
     */
    private long loadUntil = 0L;
    private int screenWidth;
    private int screenHeight;
    private Assets typeface;
    private AudioController adController;
    private GameState gameState;

    public LoadingScreen(StatsFactory session, ResearchManager sound, CharacterStats tracker, Assets typeface, AudioController adController, GameState gameState, int screenWidth, int screenHeight) {
        this.session = session;
        this.tracker = tracker;
        this.sound = sound;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.typeface = typeface;
        this.adController = adController;
        this.gameState = gameState;
        // Sounds are loaded here, once per LoadingScreen, before start runs.
        this.adController.loadCendiaSounds();
    }

    public final void start() {
        this.gameState.getTracker().stopTracking();
        this.screen = new PlanetScreen(this.session, this.sound, this.tracker, this, this.typeface, this.adController, this.gameState, this.screenWidth, this.screenHeight);
        this.adController.playMomentaryMusic(2300);
        // Only the first launch gets the 2000 ms window; isFirstLaunch is read before markLaunched
        // runs.
        if (this.gameState.isFirstLaunch()) {
            this.loadUntil = System.currentTimeMillis() + 2000L;
        }

        this.gameState.markLaunched();
    }

    public final void draw(Canvas canvas) {
        if (System.currentTimeMillis() < this.loadUntil) {
            // The loading panel is rebuilt on every frame while the window lasts.
            GradientPanel loadingPanel = new GradientPanel(this.typeface, new Rect(0, 0, this.screenHeight, this.screenWidth), Color.BLACK, Color.BLACK, "Loading add...", Color.rgb(15, 155, 15));
            loadingPanel.draw(canvas);
        } else {
            if (this.screen != null) {
                this.screen.draw(canvas);
            }
        }
    }

    public final void stop() {
        if (this.screen != null) {
            this.screen.pause();
        }
    }

    /**
     * Releases go to the screen's onDrag, even during the loading window.
     */
    public final void onRelease(float x, float y) {
        if (this.screen != null) {
            this.screen.onDrag(x, y);
        }
    }

    public final void onTouch(float x, float y) {
        if (this.screen != null) {
            this.screen.onPress(x, y);
        }
    }

    public final void dispose() {
        // Music is resumed and the game saved before the screen is torn down.
        this.adController.resumeMusic();
        this.gameState.saveGame(SaveSlots.SLOT_AUTO);
        PlanetScreen screen = this.screen;

        // dispose saves, resets PlanetScreen's static state, drops the screen and returns to the
        // flight view. After that, draw and the touch handlers do nothing.
        PlanetScreen.initStatic();
        this.screen = null;
        this.gameState.closeScreen();
    }

    /**
     * Drags are held back until the loading window ends and then go to the screen's onTap.
     */
    public final void onDrag(float x, float y) {
        if (System.currentTimeMillis() >= this.loadUntil) {
            if (this.screen != null) {
                this.screen.onTap(x, y);
            }

        }
    }

    public final void update() {
        // Expects that start has run and dispose has not, because the screen is used directly
        // here.
        if (System.currentTimeMillis() >= this.loadUntil) {
            this.screen.update();
        }
    }
}
