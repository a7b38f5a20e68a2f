/*
 * Immutable record of a reachable place: its name, its map x and y, and its GlowPlanet. All four
 * are set once by the constructor and only read through the getters.
 */
package classical.gaming.EscapeToUnknown.map;

import classical.gaming.EscapeToUnknown.ap.GlowPlanet;

/**
 * A known place on the galaxy map (a system with a warp gate or a friendly stargate), listed by
 * the warp screen: its name, map position and star sphere.
 */
public final class GridCell {
	private String name;
	private int x;
	private int y;
	private GlowPlanet planet;

	public GridCell(String name, int x, int y, GlowPlanet planet) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.planet = planet;
	}

	public final String getName() {
		return this.name;
	}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	public final GlowPlanet getPlanet() {
		return this.planet;
	}
}
