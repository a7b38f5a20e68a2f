/*
 * Sells a time-slowing effect, type 11, lasting 240 hours. It is granted only when no type-11
 * effect is active and the faction tier is at least 7, otherwise the favor is cancelled with a
 * message. The price is a flat 30000 scaled by the reduction factor.
 */
package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;

public final class SlowTimeFavor extends Favor
	{
	public SlowTimeFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	public final String getTitle() 
		{
		return "Slow time";
		}

	@Override
	public final String getDescription() 
		{
		return "This favor will slow the time outside your mothership for ten days. Available from technology level 7.";
		}

	@Override
	public final int getCost() 
		{
		return (int) (30000 * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		// event 11: slow time
		if (game.getCharacterStats().getStats().hasEffectType(11))
			{
			game.showMessage("Favor canceled. Slow time already active!", TimedMessage.COLOR_GRAY_MID, TimedMessage.DISPLAY_MS_LONG, false);
			cancel();
			}
		else
			if (planetInfo.getTier() >= 7)
				{
				// Reached only when no type-11 effect exists and the tier is 7 or more. The
				// active-effect check runs first, so a low-tier faction with the effect already
				// active gets the "already active" message rather than the tech-level one.
				game.showMessage("Slow time activated. Duration in days: 10", Color.rgb(125, 125, 225), TimedMessage.DISPLAY_MS_LONG, false);
				// 240 hours = ten days
				game.getCharacterStats().getStats().addEffect(11, 240, 1, 1);
				}
			else
				{
				game.showMessage("Favor canceled. Faction is not technologically advanced enough.", Color.rgb(225, 125, 25), TimedMessage.DISPLAY_MS_LONG, false);
				// A faction below tech level 7 cannot grant the favor, so it is
				// cancelled. The event is not scheduled.
				cancel();
				}
		}
	}
