/*
 * Sells a one-shot favor that adds population through getStatsFactory() as soon as the effect
 * runs, with no selection dialog. Both the amount and the price rise with the faction's defense
 * level.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.ui.NumberFormatter;

public final class MigrationWaveFavor extends Favor
	{
	public MigrationWaveFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	@Override
	public final String getTitle() 
		{
		return "Migration wave";
		}

	@Override
	public final String getDescription() 
		{
		return "Some population from this faction is moved to the Cendia. Effect strength is based on faction wealth level.";
		}

	@Override
	public final int getCost() 
		{
		// For example, defense level 3 gives 10000 + 6000 = 16000 before the reduction factor is
		// applied.
		return (int) ((10000.0 + planetInfo.getDefenseInt()*2000.0) * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		// For example, defense level 3 gives 100000 + 150000 = 250000. The message is shown before
		// addPopulation() is called, and both use this same value.
		int population = 100000+planetInfo.getDefenseInt()*50000;
		game.showMessage("Cendia population increased by "+NumberFormatter.formatShort(population)+".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
		
		game.getStatsFactory().addPopulation(population);
		}
	}
