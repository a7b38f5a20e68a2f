/*
 * Sells a favor that spawns defense units on a colony the player picks. performEffect() collects
 * eligible colonies into a ListMenu, and applyChoice() receives the chosen system index and planet
 * index. It then builds tech-tree unit ids and per-id counts from the faction's defense level
 * (planetInfo.getDefenseInt()), clones each unit the required number of times into that colony,
 * and reports the total. The same defense level also sets the price.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class DeployDefensesFavor extends Favor
	{
	public DeployDefensesFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	protected final void applyChoice(int systemIndex, int planetIndex)
		{
		int totalUnits = 0;
		
		// units and counts are parallel lists: the count at position i is how many clones of the
		// unit at position i are created, so entries must always be added in pairs.
		ArrayList<Veteran> units = new ArrayList<Veteran>();
		ArrayList<Integer> counts = new ArrayList<Integer>();
		
		// turrets
		units.add((Veteran) game.getResearch().getTechTree().findById(120));
		// Ids 120 and 110 are always added, at twice the defense level each. Higher levels add
		// more ids: 121/111 at level 3 and up with level-2 each, 122/112 at level 5 and up with
		// level-4 each, and 123/113 at level 6 and up with level-5 each. For example, level 6
		// gives 12+12+4+4+2+2+1+1 = 38 units, while level 0 gives 0.
		counts.add(planetInfo.getDefenseInt()*2);
		
		units.add((Veteran) game.getResearch().getTechTree().findById(110));
		counts.add(planetInfo.getDefenseInt()*2);
		
		// wealth level 3
		if (planetInfo.getDefenseInt() >= 3)
			{
			units.add((Veteran) game.getResearch().getTechTree().findById(121));
			counts.add(planetInfo.getDefenseInt()-2);
			
			units.add((Veteran) game.getResearch().getTechTree().findById(111));
			counts.add(planetInfo.getDefenseInt()-2);		
			}
		
		// wealth level 5
		if (planetInfo.getDefenseInt() >= 5)
			{
			units.add((Veteran) game.getResearch().getTechTree().findById(122));
			counts.add(planetInfo.getDefenseInt()-4);
			
			units.add((Veteran) game.getResearch().getTechTree().findById(112));
			counts.add(planetInfo.getDefenseInt()-4);		
			}

		// wealth level 6
		if (planetInfo.getDefenseInt() >= 6)
			{
			units.add((Veteran) game.getResearch().getTechTree().findById(123));
			counts.add(planetInfo.getDefenseInt()-5);
			
			units.add((Veteran) game.getResearch().getTechTree().findById(113));
			counts.add(planetInfo.getDefenseInt()-5);		
			}
		
		// count units
		for (int i = 0; i < counts.size(); i++)
			totalUnits += counts.get(i);
		
		// generate	
		for (int i = 0; i < units.size(); i++)
			{
			// The catalog entry is cloned once for each copy, so every item added to the cell is its
			// own Ship rather than one shared instance.
			for (int q = 0; q < counts.get(i); q++)
				{
				// The catalog entry in units is used only for its id. The object actually added to
				// the colony is the result of cloneById, cast to Ship.
				Ship newitem = (Ship) game.getResearch().getTechTree().cloneById(units.get(i).getId());
				
				((Colony) game.getSystems().get(systemIndex).getCells().get(planetIndex)).addItem(newitem);

				}
			}
		
		// show messages
		game.showMessage(totalUnits+" defenses deployed to the planet: "+((Colony) game.getSystems().get(systemIndex).getCells().get(planetIndex)).getName()+".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
		}

	@Override
	public final String getTitle() 
		{
		return "Deploy planetary defenses";
		}

	@Override
	public final String getDescription() 
		{
		return "Transforms some android units into the defensive turrets on a selected system. The number and level of defenses is based on faction wealth level.";
		}

	@Override
	public final int getCost() 
		{
		// For example, defense level 6 gives 10000 + 18000 = 28000 before the reduction factor is
		// applied.
		return (int) ((10000.0 + planetInfo.getDefenseInt()*3000.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		ArrayList<String> stringIds = new ArrayList<String>();
		ArrayList<Integer> cellIds = new ArrayList<Integer>();
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		ArrayList titles = new ArrayList();
		ArrayList<String> details = new ArrayList<String>();
		
		// A colony is listed only if its system reports an active or ready cell, and the colony
		// itself has starting items or active buildings. Each cell of such a system is cast to
		// Colony.
		for (int i = 0; i < game.getSystems().size(); i++)
			if (game.getSystems().get(i).hasActiveOrReadyCell())
				for (int q = 0; q < game.getSystems().get(i).getCells().size(); q++)
					if (((Colony) game.getSystems().get(i).getCells().get(q)).hasStartingItems() || ((Colony) game.getSystems().get(i).getCells().get(q)).hasActiveBuildings())
						{
						titles.add(game.getSystems().get(i).getLabelMetrics());
						stringIds.add(((Colony) game.getSystems().get(i).getCells().get(q)).getName());
						details.add(((Colony) game.getSystems().get(i).getCells().get(q)).getBuildings().size()+" buildings");
						cellIds.add(i); // system index
						indexes.add(q); // planet index
						}
		
		// cellIds (system indexes) are the primary ids and indexes (planet indexes) the secondary
		// ids. Both are added together for each listed colony, so they stay aligned with the
		// titles, names and details shown.
		dialog = new ListMenu(this, panel, context, originX, originY, "Select target:", stringIds, details, null, titles, cellIds, -1);
		dialog.setSecondaryIds(indexes);
		}
	}
