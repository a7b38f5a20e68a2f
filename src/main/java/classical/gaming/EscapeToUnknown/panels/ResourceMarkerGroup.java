/*
 * Lays out one ResourceMarker for each resource of the selected colony, using a fixed pattern for
 * each count from 3 to 9, centred on (poX, poY). Touches go to the screen's startEvent. setCity
 * rebuilds the markers on every call, and any other resource count leaves the group empty. draw
 * and onTouch do nothing while the colony is not surveyed, and both need setCity to have run
 * first, because they dereference city.
 */
package classical.gaming.EscapeToUnknown.panels;

import android.graphics.Canvas;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.entity.Fleet;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Character;
import classical.gaming.EscapeToUnknown.theme.Assets;

import java.util.ArrayList;

public final class ResourceMarkerGroup {

	public ResourceMarkerGroup(PlanetScreen pscreen, Assets assets,
			int screenHeight, int screenWidth, float poY, float poX) {
		this.screen = pscreen;
		this.assets = assets;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.poX = poX;
		this.poY = poY;
		// Cells are 15% and padding 3.5% of screen height. For example, height 1000 gives a cell
		// of 150 (half 75) and padding of 35 (half 17.5), so neighbouring centres are 185 apart
		// with a 35 gap.
		this.cellSize = screenHeight * 0.15f;
		this.cellSizeHalved = this.cellSize / 2.0f;
		this.padding = screenHeight * 0.035f;
		this.paddingHalved = this.padding / 2.0f;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTypeface(this.assets.font);
		markers = new ArrayList<>();
	}

	/**
	 * screenWidth is passed into the marker's screenHeight parameter, so the marker's text sizes
	 * scale with screen width.
	 */
	private void addMarker(float centerX, float centerY, Character thisNode) {
		markers.add(new ResourceMarker(assets, screenWidth, centerX, centerY,
				cellSizeHalved, cellSize, thisNode.getIcon(), thisNode));
	}

	/**
	 * Only the first marker containing the point starts an event, so one touch never starts two.
	 * As in draw, touches are ignored unless the city reports isSurveyed(), and setCity must have
	 * run first.
	 */
	public final void onTouch(float x, float y) {
		if (city.isSurveyed()) {
			for (int i = 0; i < this.markers.size(); i++) {
				if ((this.markers.get(i)).containsPoint(x, y)) {
					screen.startEvent(((ResourceMarker) markers
							.get(i)).getNode());
					return;
				}
			}
		}
	}

	/**
	 * Markers are drawn in list order, which is resource order.
	 */
	public final void draw(Canvas canvas) {
		if (city.isSurveyed()) {
			for (int i = 0; i < markers.size(); i++) {
				markers.get(i).draw(canvas);
			}
		}
	}

	/**
	 * The marker list is cleared before the null check, so switching to a colony with no data
	 * still removes the previous colony's markers.
	 */
	public final void setCity(Colony city) {
		this.city = city;
		this.cityData = city.getCityData();
		markers.clear();
		if (this.cityData != null) {
			// The count is read from a fresh getCityData() call, while the markers index into the
			// cached cityData. Each entry is cast to Character.
			int size = city.getCityData().getResources().size();
			// Lays out a triangle, with one cell centred on top and two side by side below. Each
			// row sits ±(paddingHalved + cellSizeHalved) from poY, which is ±92.5 in the height
			// 1000 example.
			if (size == 3) {
				this.addMarker(
						this.poX,
						this.poY - this.paddingHalved
								- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(this.poX - this.paddingHalved
						- this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX + this.paddingHalved
						+ this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(2));
			}
			// Lays out a 2×2 grid, with both columns and rows offset ±(paddingHalved +
			// cellSizeHalved) from the centre.
			if (size == 4) {
				this.addMarker(this.poX - this.paddingHalved
						- this.cellSizeHalved, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(this.poX + this.paddingHalved
						+ this.cellSizeHalved, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX - this.paddingHalved
						- this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(2));
				this.addMarker(this.poX + this.paddingHalved
						+ this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(3));
			}
			// Lays out a centred pair on top and three cells below, where the three-wide row uses
			// offsets of 0 and ±(cellSize + padding), which is ±185 in the example.
			if (size == 5) {
				this.addMarker(this.poX - this.paddingHalved
						- this.cellSizeHalved, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(this.poX + this.paddingHalved
						+ this.cellSizeHalved, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(2));
				this.addMarker(this.poX, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(3));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(4));
			}
			// Lays out two rows of three, with the rows at ±(paddingHalved + cellSizeHalved) and
			// the columns at 0 and ±(cellSize + padding).
			if (size == 6) {
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(this.poX, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY - this.paddingHalved
						- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(2));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(3));
				this.addMarker(this.poX, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(4));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY + this.paddingHalved
						+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(5));
			}
			// Lays out one cell on top, a full row of three through poY, and a full row of three
			// below. With three rows, the rows sit at 0 and ±(cellSize + padding) from poY.
			if (size == 7) {
				this.addMarker(
						this.poX,
						this.poY - this.cellSizeHalved - this.padding
								- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX, this.poY,
						(Character) this.cityData.getResources().get(2));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY,
						(Character) this.cityData.getResources().get(3));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY + this.cellSizeHalved
						+ this.padding + this.cellSizeHalved,
						(Character) this.cityData.getResources().get(4));
				this.addMarker(
						this.poX,
						this.poY + this.cellSizeHalved + this.padding
								+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(5));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY + this.cellSizeHalved
						+ this.padding + this.cellSizeHalved,
						(Character) this.cityData.getResources().get(6));
			}
			// Lays out a centred pair in the top row, then two full rows of three at poY and below
			// it.
			if (size == 8) {
				this.addMarker(this.poX - this.paddingHalved
						- this.cellSizeHalved, this.poY - this.cellSizeHalved
						- this.padding - this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(this.poX + this.paddingHalved
						+ this.cellSizeHalved, this.poY - this.cellSizeHalved
						- this.padding - this.cellSizeHalved,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY,
						(Character) this.cityData.getResources().get(2));
				this.addMarker(this.poX, this.poY,
						(Character) this.cityData.getResources().get(3));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY,
						(Character) this.cityData.getResources().get(4));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY + this.cellSizeHalved
						+ this.padding + this.cellSizeHalved,
						(Character) this.cityData.getResources().get(5));
				this.addMarker(
						this.poX,
						this.poY + this.cellSizeHalved + this.padding
								+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(6));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY + this.cellSizeHalved
						+ this.padding + this.cellSizeHalved,
						(Character) this.cityData.getResources().get(7));
			}
			// Lays out a full 3×3 grid, with both rows and columns at 0 and ±(cellSize + padding)
			// from the centre.
			if (size == 9) {
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY - this.cellSizeHalved
						- this.padding - this.cellSizeHalved,
						(Character) this.cityData.getResources().get(0));
				this.addMarker(
						this.poX,
						this.poY - this.cellSizeHalved - this.padding
								- this.cellSizeHalved,
						(Character) this.cityData.getResources().get(1));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY - this.cellSizeHalved
						- this.padding - this.cellSizeHalved,
						(Character) this.cityData.getResources().get(2));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY,
						(Character) this.cityData.getResources().get(3));
				this.addMarker(this.poX, this.poY,
						(Character) this.cityData.getResources().get(4));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY,
						(Character) this.cityData.getResources().get(5));
				this.addMarker(this.poX - this.cellSizeHalved - this.padding
						- this.cellSizeHalved, this.poY + this.cellSizeHalved
						+ this.padding + this.cellSizeHalved,
						(Character) this.cityData.getResources().get(6));
				this.addMarker(
						this.poX,
						this.poY + this.cellSizeHalved + this.padding
								+ this.cellSizeHalved,
						(Character) this.cityData.getResources().get(7));
				this.addMarker(this.poX + this.cellSizeHalved + this.padding
						+ this.cellSizeHalved, this.poY + this.cellSizeHalved
						+ this.padding + this.cellSizeHalved,
						(Character) this.cityData.getResources().get(8));
			}
		}
	}

	private Colony city;
	private PlanetScreen screen;
	private float poX;
	private float poY;
	private Assets assets;
	private int screenHeight;
	private int screenWidth;
	private Fleet cityData;
	private float cellSize;
	private float cellSizeHalved;
	private float padding;
	private float paddingHalved;
	private Paint paint;
	/**
	 * The group creates the list once and reuses it, refilling it in each setCity call.
	 */
	private ArrayList<ResourceMarker> markers;
}
