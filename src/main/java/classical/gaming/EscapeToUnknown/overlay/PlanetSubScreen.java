/*
 * Wraps a BuildScreen so PlanetScreen can drive the Prime build view like its other sub-screens:
 * each input, draw and per-frame call is forwarded one-to-one to a BuildScreen created once in the
 * constructor. Press maps to touch-up, drag to touch-move, tap to touch-down, start to updateAll
 * and update to the back action.
 */
package classical.gaming.EscapeToUnknown.overlay;

import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class PlanetSubScreen extends ScreenListener {
    private classical.gaming.EscapeToUnknown.save.GameState gameState;
    private classical.gaming.EscapeToUnknown.core.StatsFactory colony;
    private int screenWidth;
    private int screenHeight;
    private classical.gaming.EscapeToUnknown.theme.Assets graphics;
    private classical.gaming.EscapeToUnknown.audio.AudioController sound;
    private PlanetScreen host;
    private classical.gaming.EscapeToUnknown.core.CharacterStats buildings;
    private classical.gaming.EscapeToUnknown.build.BuildScreen view;

    public PlanetSubScreen(classical.gaming.EscapeToUnknown.core.StatsFactory manager, PlanetScreen host, classical.gaming.EscapeToUnknown.theme.Assets assets, classical.gaming.EscapeToUnknown.audio.AudioController audio, classical.gaming.EscapeToUnknown.save.GameState state, int height, int width, classical.gaming.EscapeToUnknown.core.CharacterStats stats) {
        gameState = state;
        colony = manager;
        screenHeight = height;
        screenWidth = width;
        graphics = assets;
        sound = audio;
        this.host = host;
        buildings = stats;
        // The BuildScreen receives the PlanetScreen host rather than this wrapper, plus a
        // StatCalculator built from the game state, the stats object and the module factory's
        // model list.
        classical.gaming.EscapeToUnknown.combat.StatCalculator units = new classical.gaming.EscapeToUnknown.combat.StatCalculator(gameState, this.buildings, gameState.getModuleFactory().getModels());
        view = new classical.gaming.EscapeToUnknown.build.BuildScreen(host, colony, units, graphics, sound, gameState, screenWidth, screenHeight, 0, 0, 1);
    }

    public void onPress(float x, float y) {
        view.onTouchUp(x, y);
    }

    public void draw(Canvas canvas) {
        view.drawScreen(canvas);
    }

    /**
     * Only "Exit" is handled, by passing it to the host, which returns to the facility overview;
     * other titles are ignored.
     */
    @Override
    public void onButtonPressed(String title) {
        if (title.equals("Exit")) {
            host.onButtonPressed("Exit");
        }
    }

    public void onDrag(float x, float y) {
        view.onTouchMove(x, y);
    }

    public void start() {
        view.updateAll();
    }

    public void onTap(float x, float y) {
        view.onTouchDown(x, y);
    }

    public void update() {
        view.onBackPressed();
    }
}
