/*
 * Builds 20 Orb particles once, at construction, each at a random position within the screen
 * bounds. Every draw call then hands each orb the same Paint and the player's current position
 * from GameState. The orb list is never replaced after construction, so a change of screen size
 * needs a new StarField.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.ap.Orb;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class StarField {

	public StarField(GameState game, Assets assets, int screenWidth,
			int screenHeight) {
		this.assets = assets;
		this.game = game;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.random = new RandomPicker();
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		spawnParticles();
	}

	/**
	 * The Orb constructor takes height before width, and the random y coordinate before the random
	 * x.
	 */
	private void spawnParticles() {
		particles = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			particles.add(new Orb(random, screenHeight,
					screenWidth,
					random.nextIntInRange(0, screenHeight),
					random.nextIntInRange(0, screenWidth), 1.0));
		}
	}

	/**
	 * Reads the player position again for each orb, so all orbs in one frame see whatever
	 * GameState returns at that moment.
	 */
	public final void draw(Canvas canvas) {
		for (int i = 0; i < particles.size(); i++) {
			particles.get(i).drawAt(canvas, paint,
					game.getPlayerX(),
					game.getPlayerY());
		}
	}

	private Assets assets;
	private Paint paint;
	private int screenWidth;
	private int screenHeight;
	private ArrayList<Orb> particles;
	private RandomPicker random;
	private GameState game;
}
