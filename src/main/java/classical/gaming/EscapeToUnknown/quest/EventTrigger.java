/*
 * Holds one event's id and progress and applies the event when fire is called. Firing always sets
 * progress to 10. For ids from 100 up to 299 it also reports a special ship found and unlocks the
 * mapped vessel id in the research tech tree. If a refit model is saved under that id, the model
 * is given the tech-tree entry for that id, cast to Vessel.
 */
package classical.gaming.EscapeToUnknown.quest;

import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class EventTrigger {
	private GameState game;
	private Assets board;
	private int eventId;
	private int progress;
	
	public EventTrigger(GameState g, Assets w, int id, int p) {
		game = g;
		board = w;
		eventId = id;
		progress = p;
	}
	
	public final void fire() {
		// Progress becomes 10 even for ids outside 100–299, so getProgress reads 10 after any
		// fire.
		progress = 10;
		if (eventId >= 100 && eventId < 300) {
			// A ship model's new design counts as a special ship found (the upgrade quest).
			game.getEventTracker().onSpecialShipFound();
			// Each event id maps to a fixed vessel id
			int value = -1;
			// Pairs such as 100 and 101 share one vessel id, while 200–260 map one to one but not
			// in ascending order, so 230 gives 1007 and 240 gives 1005.
			if (eventId == 100 || eventId == 101) {
				value = 1000;
			}
			else if (eventId == 110 || eventId == 111) {
				value = 1001;
			}
			else if (eventId == 120 || eventId == 121) {
				value = 1002;
			}
			else if (eventId == 130 || eventId == 131) {
				value = 1003;
			}
			else if (eventId == 200) {
				value = 1004;
			}
			else if (eventId == 210) {
				value = 1006;
			}
			else if (eventId == 220) {
				value = 1008;
			}
			else if (eventId == 230) {
				value = 1007;
			}
			else if (eventId == 240) {
				value = 1005;
			}
			else if (eventId == 250) {
				value = 1009;
			}
			else if (eventId == 260) {
				value = 1010;
			}
			// The unlock comes first, and the model lookup and findById then use the same value.
			game.getResearch().getTechTree().unlock(value);
			RefitModel model = game.getModuleFactory().getSavedModel(value);
			if (model != null) {
				model.setCombatItem((Vessel)(game.getResearch().getTechTree().findById(value)));
			}
		}
	}

	public final int getEventId() {
		return eventId;
	}
	public final int getProgress() {
		return progress;
	}
}
