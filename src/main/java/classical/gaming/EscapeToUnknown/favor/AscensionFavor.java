/*
 * Sells the Ascension favor. Its price grows with the number of pending tier-6 research entries,
 * and when applied it either unlocks one random research and announces it, or shows an abort
 * message.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;

public final class AscensionFavor extends Favor
	{
	public AscensionFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	public final String getTitle() 
		{
		return "Ascension";
		}

	@Override
	public final String getDescription() 
		{
		return "This favor unlocks one of the ancient technologies. Ancient technologies are not available by default. The favor cost is increased by each unlocked ancient technology.";
		}

	@Override
	public final int getCost() 
		{
		// Each pending tier-6 entry adds 10000 to the base 20000. For example, 2 pending entries
		// give 40000 before getReductionFactor() scales the price and the result is truncated to
		// int.
		return (int) ((20000.0 + game.getResearch().countPendingTier6()*10000.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		// Only a true hasCompletedTier6() leads to pickRandomResearch() and the unlock message. A
		// false result shows the gray "already unlocked" message and changes no research state.
		if (game.getResearch().hasCompletedTier6())
			{
			String techName = game.getResearch().pickRandomResearch();
			
			game.showMessage("New tech unlocked: "+techName, TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_MAX, true);
			}
		else
			game.showMessage("You have already unlocked all techs. Aborting.", TimedMessage.COLOR_GRAY_MID, TimedMessage.DISPLAY_MS_MAX, false);
		}
	}
