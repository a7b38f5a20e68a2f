package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

/**
 * Starts a long total war event between this faction and a chosen one. A faction that is not yet
 * at war is pushed into war first.
 */
public final class TotalWarFavor extends Favor
	{
	public TotalWarFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	protected final void applyChoice(int choice, int subChoiceNotAvailable)
		{
		// state 2 means at war
		if (game.getFaction(choice).getState() == 1)
			{
			// Relations are reset and the state set to war before the event is scheduled. The
			// event itself is scheduled whatever the previous state was.
			game.getFaction(choice).resetRelations();
			game.getFaction(choice).setState(2);
			game.showMessage("You have declared war to "+game.getFaction(choice).getName()+".", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_MAX, true);
			}
		
		// total war event against the chosen faction, lasting 87600 hours
		game.getEvents().getEventScheduler().schedule(6, 87600, choice, planetId);
		
		game.showMessage(planetInfo.getName()+" have started the total war against "+game.getFaction(choice).getName()+".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
		}

	@Override
	public final String getTitle() 
		{
		return "Total war";
		}

	@Override
	public final String getDescription() 
		{
		return "This favor causes Reapers to declare war to a chosen faction. Both factions will lose power over the time until one side is defeated.";
		}

	@Override
	public final int getCost() 
		{
		// For example, a faction count of 4 gives (20000 + 10000) = 30000 before the reduction
		// factor.
		return (int) ((20000.0  + planetInfo.getFactionCount()*2500.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect()
		{
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<Integer> stringColors = new ArrayList<Integer>();
		ArrayList<Integer> faces = new ArrayList<Integer>();
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		
		panel.setFlags(false, true, false, false);
		
		for (int i = 0; i < game.getSystems().size(); i++)
			{
			// Candidates must have a planet that is active and is not this favor's own faction.
			// Its state must be 2, or state 1 while it is at war.
			if (game.getSystems().get(i).getPlanet() != null)
				if (game.getSystems().get(i).getPlanet().isActive())
					if (game.getSystems().get(i).getPlanet().getId() != planetId)
						if (game.getSystems().get(i).getPlanet().getState() == 2 || ((game.getSystems().get(i).getPlanet().getState() == 1) && game.getSystems().get(i).getPlanet().isAtWar()))
							{
							titles.add(game.getSystems().get(i).getPlanet().getName());
							
							// The color follows the state: red for state 2, green otherwise.
							if (game.getSystems().get(i).getPlanet().getState() == 2)
								stringColors.add(Color.rgb(225, 25, 25));
							else if (game.getSystems().get(i).getPlanet().getState() == 13)
								stringColors.add(Color.rgb(225, 225, 25));
							else
								stringColors.add(Color.rgb(25, 225, 25));
							
							details.add("Status: "+game.getSystems().get(i).getPlanet().getStatus().toLowerCase());
						
							// titles, details, faces, indexes and stringColors are each added to
							// exactly once per candidate. This keeps them aligned for ListMenu and
							// setItemColors.
							indexes.add(game.getSystems().get(i).getPlanet().getId());
							
							int id = game.getSystems().get(i).getPlanet().getId();

							faces.add(id == 8 ? panel.ICON_FACTION_8 : 
								id == 9 ? panel.ICON_FACTION_9 :
								id == 10 ? panel.ICON_FACTION_10 :
								id == 11 ? panel.ICON_FACTION_11 :
								id == 12 ? panel.ICON_FACTION_12 :
								id == 13 ? panel.ICON_FACTION_13 :
								id == 21 ? panel.ICON_FACTION_21 :
								id == 22 ? panel.ICON_FACTION_22 :
								id == 23 ? panel.ICON_FACTION_23 :
								id == 24 ? panel.ICON_FACTION_24 :
								id == 25 ? panel.ICON_FACTION_25 :
								id == 26 ? panel.ICON_FACTION_26 :
								id == 27 ? panel.ICON_FACTION_27 :
								id == 28 ? panel.ICON_FACTION_28 :
								id == 29 ? panel.ICON_FACTION_29 : 
								id == 30 ? panel.ICON_FACTION_30 : null);
							}
			}
	
		// create dialog
		dialog = new ListMenu(this, panel, context, originX, originY, "Select target:", titles, details, faces, null, indexes, -1);
		// Colors are applied after the menu is built, by position in the list.
		dialog.setItemColors(stringColors);
		}
	}
