package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Creates and stores refit models for ships

public final class ModuleFactory
{
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ArrayList<RefitModel> models = new ArrayList();
	private long lastSaveTime;
	private RandomPicker selections = new RandomPicker();


	private GameState game;
	private Assets resources;


	public ModuleFactory(GameState g, String text)
	{
		lastSaveTime = 0;
		DebugLog.logSave("ModuleFactory load from string: " + text);

		game = g;
		
		// Check for save slot
		if (text != null && !text.equals(SaveSlots.EMPTY_TEXT))
		{
			// Get every model saved from a single string of instructions
			String[] modelScript = text.split(";91#");
			for (int i = 0; i < modelScript.length; i++)
			{
				models.add(new RefitModel(game, modelScript[i]));
			}
		}
	}


	public ModuleFactory(GameState g, Assets r)
	{
		lastSaveTime = 0;
		game = g;
		resources = r;
	}


	// Arm a ship, retrying with mixed weapons until the fit succeeds
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private RefitModel createModel(Ship ship, ArrayList modules, int mode, RandomPicker r)
	{
		RefitModel model = new RefitModel(game, ship);

		boolean allowMixWeapons = false;
		boolean created = false;
		while (!created)
		{
			CombatItemPlanner fitter = new CombatItemPlanner(game, model, ship, modules, mode, r,
					allowMixWeapons);
			
			fitter.buildLoadout();
			
			if (!fitter.hasAssignableWork())
			{
				// Try again mixing weapons
				allowMixWeapons = true;
			}
			else
			{
				// Leave loop
				created = true;
			}
		}

		return model;
	}


	// Create a new model for an item and store it
	private void createNewRefittedItem(int itemCode)
	{
		// Current ship is checked first, otherwise the storage entry for itemCode is cast to Ship
		Ship ship = findItem(itemCode);

		DebugLog.logMod("itemCode: " + itemCode);
		DebugLog.logMod("createNewRefittedItem item.getItemCode(): "
				+ ship.getId());

		// Modules to pick from: discovered modules and stored modules
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayList mixedItem = new ArrayList();
		mixedItem.addAll(game.getModuleCatalog().getDiscoveredModules());
		mixedItem.addAll(game.getResearch().getTechTree().getPickups(false));
		
		RefitModel model = createModel(ship, mixedItem, 888881, null);
		models.add(model);
	}
	
	
	// From hero object or ship storage
	private Ship findItem(int itemCode)
	{
		if (game.getStatsFactory().getMothership().getId() == itemCode)
		{
			return game.getStatsFactory().getMothership();
		}

		return (Ship) game.getResearch().getTechTree().findById(itemCode);
	}
	

	// Get a copy of the model for an item, creating one if needed
	public final RefitModel getModel(int id)
	{
		for (RefitModel model : models)
		{
			if (model.getCombatItemCode() == id)
			{
				return (RefitModel) model.copy();
			}
		}

		DebugLog.logMod("creating new refit item for itemCode: " + id);
		createNewRefittedItem(id);
		return (RefitModel) models.get(models.size() - 1).copy();
	}
	

	// Build models for the given ships from modules picked by hero tier
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final Map buildModels(HeroStats hero, ArrayList player, ArrayList hostile,
			int mode, long seed)
	{
		RandomPicker pickNpcRandom = new RandomPicker(seed);
		// Hero tier
		int level = hero.getTier();

		ArrayList pile = new ArrayList();
		pile.addAll(game.getModuleCatalog().getModules());
		pile.addAll(game.getResearch().getTechTree().getItems());
		
		ArrayList items = new ArrayList();
		for (int i = 0; i < pile.size (); i++)
		{
			boolean use = false;
			
			// Level-1 weapons are always offered. For tier 5: level 5 at 60%, 6 at 25%, 4 at 80%,
			// 1 to 3 always, 7 and above never
			if (pile.get(i) instanceof Weapon
					&& ((Weapon) pile.get(i)).getLevel() == 1)
			{
				use = true;
			}
			else if (level == ((Loot) pile.get(i)).getRoundedLevel())
			{
				// Same level as the tier
				if (level >= 10)
				{
					use = true;
				}
				else
				{
					if (((Loot) pile.get(i)).getRoundedLevel() == 1)
					{
						use = true;
					}
					else
					{
						use = pickNpcRandom.rollPercent(60);
					}
				}
			}
			else if (level + 1 == ((Loot) pile.get(i)).getRoundedLevel())
			{
				// One level above
				use = pickNpcRandom.rollPercent(25);
			}
			else if (level - 1 == ((Loot) pile.get(i)).getRoundedLevel())
			{
				// One level below
				use = pickNpcRandom.rollPercent(80);
			}
			else if (level > ((Loot) pile.get(i)).getRoundedLevel())
			{
				// Lower levels are always used
				use = true;
			}

			if (use)
			{
				items.add(pile.get(i));
			}
		}

		// One model per ship id
		Map<Integer, RefitModel> results = new HashMap();
		if (player != null)
		{
			for (Ship ship : (ArrayList<Ship>) player)
			{
				if (results.get(ship.getId()) == null)
				{
					RefitModel model = createModel(ship, items, mode, pickNpcRandom);
					results.put(ship.getId(), model);
				}
			}
		}
		if (hostile != null)
		{
			for (Ship ship : (ArrayList<Ship>) hostile)
			{
				if (results.get(ship.getId()) == null)
				{
					RefitModel model = createModel(ship, items, mode, pickNpcRandom);
					results.put(ship.getId(), model);
				}
			}
		}

		return results;
	}

	
	// Link stored models to their current ships
	public final void refreshItems()
	{
		game.getResearch().getTechTree().updateAll();
		for (RefitModel model : models)
		{
			Ship ship = (Ship) game.getResearch().getTechTree().findById(model.getCombatItemCode());
			if (ship != null)
			{
				model.setCombatItem(ship);
			}
		}
	}


	public final void saveModel(RefitModel model)
	{
		// Recorded before the save request is issued
		lastSaveTime = System.currentTimeMillis();

		// Overwrite existing
		for (RefitModel m : models)
		{
			if (m.getCombatItemCode() == model.getCombatItemCode())
			{
				models.remove(m);
				// Remove only 1
				break;
			}
		}
		models.add(model);
		game.saveGame(SaveSlots.SLOT_AUTO);
	}
	
	
	/**
	 * Returns the stored instance itself, so changes to it alter the saved model list
	 */
	public final RefitModel getOrCreateModel(int id)
	{
		for (RefitModel model : models)
		{
			if (model.getCombatItemCode() == id)
			{
				return model;
			}
		}

		createNewRefittedItem(id);
		return models.get(models.size() - 1);
	}


	// Each RefitModel class will return a full String of instructions
	// Store all save strings as a big script to be built later
	public final String getSaveString()
	{
		TextBuffer buffer = new TextBuffer();
		// No model yet: the marker the loading constructor skips, as the other sections write it.
		if (models.size () == 0)
			buffer.append(SaveSlots.EMPTY_TEXT);
		for (int i = 0; i < models.size (); i++)
		{
			buffer.append(models.get(i).serialize());
			// Separator only between models, so splitting on it restores the same count
			if (i < models.size () - 1)
			{
				buffer.append(";91#");
			}
		}
		DebugLog.logSave("mCurrentModels size: " + models.size ());
		DebugLog.logSave("getSaveString: " + buffer.getText());
		return buffer.getText();
	}


	// The stored model for an item, or null when it has none
	public final RefitModel getSavedModel(int id)
	{
		for (RefitModel model : models)
		{
			if (model.getCombatItemCode() == id)
			{
				return model;
			}
		}
		return null;
	}


	// New unfitted model for an item
	public final RefitModel createPreview(int id)
	{
		return new RefitModel(game, findItem(id));
	}

	
	/**
	 * Live list, not a copy; changes here alter what is saved
	 */
	public final ArrayList getModels()
	{
		return models;
	}


	public final long getLastSaveTime()
	{
		return lastSaveTime;
	}

}
