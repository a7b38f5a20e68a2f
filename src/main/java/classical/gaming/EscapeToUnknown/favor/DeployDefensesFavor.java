package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

/**
 * Turns the player's unit catalog into planetary defenses on a chosen cell. The number of defenses
 * and which types are used both grow with this faction's wealth level.
 */
public final class DeployDefensesFavor extends Favor
	{
	public DeployDefensesFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	protected final void applyChoice(int systemIndex, int planetIndex)
		{
		// units and counts are parallel lists. counts.get(i) is how many copies of units.get(i)
		// are placed, so both must always be added in pairs. For example, wealth 6 gives 12+12,
		// 4+4, 2+2 and 1+1, which is 38 defenses in all.
		int totalUnits = 0;
		
		ArrayList<Veteran> units = new ArrayList<Veteran>();
		ArrayList<Integer> counts = new ArrayList<Integer>();
		
		// turrets
		units.add(game.getPlayer().getUnitCatalog().getVeteran(120));
		// At wealth 0 every count is 0. Nothing is placed and the message still reports "0
		// defenses".
		counts.add(planetInfo.getWealthLevel()*2);
		
		units.add(game.getPlayer().getUnitCatalog().getVeteran(110));
		counts.add(planetInfo.getWealthLevel()*2);
		
		// wealth level 3
		if (planetInfo.getWealthLevel() >= 3)
			{
			units.add(game.getPlayer().getUnitCatalog().getVeteran(121));
			counts.add(planetInfo.getWealthLevel()-2);
			
			units.add(game.getPlayer().getUnitCatalog().getVeteran(111));
			counts.add(planetInfo.getWealthLevel()-2);		
			}
		
		// wealth level 5
		if (planetInfo.getWealthLevel() >= 5)
			{
			units.add(game.getPlayer().getUnitCatalog().getVeteran(122));
			counts.add(planetInfo.getWealthLevel()-4);
			
			units.add(game.getPlayer().getUnitCatalog().getVeteran(112));
			counts.add(planetInfo.getWealthLevel()-4);		
			}

		// wealth level 6
		if (planetInfo.getWealthLevel() >= 6)
			{
			units.add(game.getPlayer().getUnitCatalog().getVeteran(123));
			counts.add(planetInfo.getWealthLevel()-5);
			
			units.add(game.getPlayer().getUnitCatalog().getVeteran(113));
			counts.add(planetInfo.getWealthLevel()-5);		
			}
		
		// count units
		for (int i = 0; i < counts.size(); i++)
			totalUnits += counts.get(i);
		
		// generate	
		for (int i = 0; i < units.size(); i++)
			{
			// getShip is called once for each copy, so every item added to the cell is its own
			// lookup result rather than one shared Ship.
			for (int q = 0; q < counts.get(i); q++)
				{
				Ship newitem = (Ship) game.getPlayer().getUnitCatalog().getShip(units.get(i).getTypeId());
				
				game.getGalaxy().getSystems().get(systemIndex).getCells().get(planetIndex).addItem(newitem);

				}
			}
		
		// show messages
		game.showMessage(totalUnits+" defenses deployed to the planet: "+game.getSystems().get(systemIndex).getCells().get(planetIndex).getLabel()+".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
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
		// For example, wealth 3 gives (10000 + 9000) = 19000 before the reduction factor.
		return (int) ((10000.0 + planetInfo.getWealthLevel()*3000.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		ArrayList<String> stringIds = new ArrayList<String>();
		ArrayList<Integer> cellIds = new ArrayList<Integer>();
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> details = new ArrayList<String>();
		
		// Only cells in systems that have an active or ready cell are offered, and only if the
		// cell has starting items or current items.
		for (int i = 0; i < game.getSystems().size(); i++)
			if (game.getSystems().get(i).hasActiveOrReadyCell())
				for (int q = 0; q < game.getSystems().get(i).getCells().size(); q++)
					if (game.getSystems().get(i).getCells().get(q).hasStartingItems() || game.getSystems().get(i).getCells().get(q).hasItems())
						{
						titles.add(game.getSystems().get(i).getLabelMetrics());
						stringIds.add(game.getSystems().get(i).getCells().get(q).getLabel());
						// The detail counts current items only. A cell that has only starting
						// items shows "0 buildings".
						details.add(game.getSystems().get(i).getCells().get(q).getItems().size()+" buildings");
						cellIds.add(i); // system index
						indexes.add(q); // planet index
						}
		
		// Primary ids are system indexes and secondary ids are planet indexes, the same pair that
		// applyChoice takes. All five lists must stay the same length and order.
		dialog = new ListMenu(this, panel, context, originX, originY, "Select target:", stringIds, details, null, titles, cellIds, -1);
		dialog.setSecondaryIds(indexes);
		}
	}
