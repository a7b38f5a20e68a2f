/*
 * Sells a favor that starts a long war between the granting faction and a faction the player
 * picks. performEffect() lists contacted factions other than the granting one that are either at
 * status 2, or at status 1 and able to interact, each with a color and portrait. The chosen
 * faction's type id comes back to applyChoice(), which may first make that faction declare war on
 * the player. It then adds effect 6 tied to that faction and to planetId.
 */
package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Bitmap;
import android.graphics.Color;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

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
		if (game.getFaction(choice).getStatus() == 1)
			{
			// The faction declares war (status 2, with its message) before the event is scheduled.
			// The event itself is scheduled whatever the previous state was.
			game.getFaction(choice).declareWarOnPlayer();
			}
		
		// total war event against the chosen faction, lasting 87600 hours
		game.getCharacterStats().getStats().addEffect(6, 87600, choice, planetId);
		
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
		// Each total war the faction already wages adds 2500: with 4 it is (20000 + 10000) = 30000
		// before the reduction factor.
		return (int) ((20000.0  + planetInfo.getFactionCount()*2500.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect()
		{
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<Integer> stringColors = new ArrayList<Integer>();
		ArrayList<Bitmap> faces = new ArrayList<Bitmap>();
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		
		// The character icons must be loaded before the portrait fields are read in the loop.
		panel.loadCharacterIcons(false, true, false, false);
		
		for (int i = 0; i < game.getSystems().size(); i++)
			{
			// Systems without a planet are skipped, as are uncontacted factions and the granting
			// faction itself, since its type equals planetId. Only status 2, or status 1 with
			// canInteract(), is accepted.
			if (game.getSystems().get(i).getPlanet() != null)
				if (game.getSystems().get(i).getPlanet().isContacted())
					if (game.getSystems().get(i).getPlanet().getType() != planetId)
						if (game.getSystems().get(i).getPlanet().getStatus() == 2 || ((game.getSystems().get(i).getPlanet().getStatus() == 1) && game.getSystems().get(i).getPlanet().canInteract()))
							{
							titles.add(game.getSystems().get(i).getPlanet().getName());
							
							if (game.getSystems().get(i).getPlanet().getStatus() == 2)
								stringColors.add(Color.rgb(225, 25, 25));
							else if (game.getSystems().get(i).getPlanet().getStatus() == 13)
								stringColors.add(Color.rgb(225, 225, 25));
							else
								stringColors.add(Color.rgb(25, 225, 25));
							
							details.add("Status: "+game.getSystems().get(i).getPlanet().getStatusName().toLowerCase());
						
							// The faction type id is the menu id, so it is the value applyChoice()
							// receives as its choice and passes to getFaction().
							indexes.add(game.getSystems().get(i).getPlanet().getType());
							
							int id = game.getSystems().get(i).getPlanet().getType();

							// Maps faction type ids to portraits. Any id not listed gives a null
							// entry, which keeps the faces list the same length as the other
							// lists.
							faces.add(id == 8 ? panel.rebelsMain : 
								id == 9 ? panel.rebelsFanatic :
								id == 10 ? panel.rebelsOrderXan :
								id == 11 ? panel.rebelsFactium :
								id == 12 ? panel.alienTraders :
								id == 13 ? panel.alienGuardians :
								id == 21 ? panel.alienAndroid :
								id == 22 ? panel.alienAndroidHeavy :
								id == 23 ? panel.alienBlinky :
								id == 24 ? panel.alienCrystalloids :
								id == 25 ? panel.alienEvilMechanic :
								id == 26 ? panel.alienGray :
								id == 27 ? panel.alienLizards :
								id == 28 ? panel.alienSlimy :
								id == 29 ? panel.alienEnergyBeing : 
								id == 30 ? panel.alienEvilPredator : null);
							}
			}
	
		// create dialog
		dialog = new ListMenu(this, panel, context, originX, originY, "Select target:", titles, details, faces, null, indexes, -1);
		// stringColors holds one color per row: red for status 2 and green for the status-1 rows
		// that pass the filter.
		dialog.setItemColors(stringColors);
		}
	}
