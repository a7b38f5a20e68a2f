/*
 * Sells a timed research boost that adds two effects, types 1 and 2, for 168 hours each. Their
 * strength comes from the faction's tier. If either effect is already active, the favor shows a
 * gray message and calls cancel() instead of adding anything.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;

public final class ResearchProjectFavor extends Favor
	{
	public ResearchProjectFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	public final String getTitle() 
		{
		return "Research project";
		}

	@Override
	public final String getDescription() 
		{
		return "This favor greatly increases your research output for one week. Effect strength is based on faction technology level. Not stackable.";
		}

	@Override
	public final int getCost() 
		{
		// For example, tier 4 gives 15000 + 10000 = 25000 before the reduction factor is applied.
		return (int) ((15000.0 + planetInfo.getTier()*2500.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		// event 1: research percent boost, event 2: research points boost
		if (!game.getCharacterStats().getStats().hasEffectType(1))
			if (!game.getCharacterStats().getStats().hasEffectType(2))
				{
				// For example, tier 4 gives rp = 300 + 800 = 1100 and pc = 30 + 40 = 70. pc is the
				// value of effect 1 and rp the value of effect 2.
				int rp = 300+planetInfo.getTier()*200;
				int pc = 30+planetInfo.getTier()*10;
				
				game.showMessage("Gained research boost: ("+pc+"%) +"+rp+"rp.", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);	
			
				// 168 hours = one week
				game.getCharacterStats().getStats().addEffect(1, 168, pc, -1);
				game.getCharacterStats().getStats().addEffect(2, 168, rp, -1);				
				}
			else
				{
				game.showMessage("Favor canceled. Research project already active!", TimedMessage.COLOR_GRAY_MID, TimedMessage.DISPLAY_MS_LONG, false);	
				cancel();
				}
		else
			{
			game.showMessage("Favor canceled. Research project already active!", TimedMessage.COLOR_GRAY_MID, TimedMessage.DISPLAY_MS_LONG, false);	
			cancel();
			}
		}
	}
