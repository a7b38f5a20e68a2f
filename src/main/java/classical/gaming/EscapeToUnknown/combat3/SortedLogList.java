/*
 * Rebuilds a CellGrid's items from an entry list. Entries that share an id are grouped into one
 * TileView, and tiles are kept in ascending getFleetId order. Each entry is cast to Veteran to
 * read its id and to Ship to be added to a tile, so every element must be both types or a
 * ClassCastException is thrown.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.theme.Assets;

import java.util.ArrayList;

public final class SortedLogList extends CellGrid {

	public SortedLogList(StatCalculator sc, Assets ga, int width, int height,
			ArrayList entries, RectF cl) {
		super(sc, ga, width, height, cl);

		this.entries = entries;

		rebuild();
	}

	public final void rebuild() {

		// Clearing first lets rebuild be called again without duplicating tiles.
		items.clear();

		for (int i = 0; i < this.entries.size(); i++) {

			TileView tile = findItemById(((Veteran) this.entries.get(i))
					.getId());

			if (tile == null) {

				// A null lookup result creates a new tile. Its cell bounds are chosen from the
				// item count before insertion, which may differ from the tile's final sorted
				// position.
				tile = new TileView(this.originY, this.resources,
						((Veteran) this.entries.get(i)).getId(),
						cellBounds((items.size())), owner);

				tile.addShip((Ship) this.entries.get(i));

				// Keep tiles ordered by ascending sort key.
				boolean inserted = false;

				for (int j = 0; j < items.size(); j++) {

					// The strict comparison puts a new tile after existing tiles with an equal
					// key. With keys 1 and 3 already present, a new key of 2 goes in at index 1.
					if (((TileView) items.get(j)).getFleetId() > tile.getFleetId()) {
						items.add(j, tile);
						inserted = true;
						break;
					}

				}

				// A tile with a key no smaller than every existing key is appended at the end.
				if (!inserted)
					items.add(tile);

			} else {
				tile.addShip((Ship) this.entries.get(i));
			}

		}

	}

	private ArrayList entries;

}
