/*
 * Sells a favor that adds one guarded deep-space site to the star map. performEffect() offers
 * three difficulties, showing each one's loot level range. applyChoice() then derives the cost,
 * guard, loot level and kind from the chosen difficulty id and the clock progress, adds the planet
 * through getStarMap().addPlanet(), and calls announceCampRevealed().
 */
package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Bitmap;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class RevealArtifactFavor extends Favor
	{
	private final int firstKind = 1;

	private final int secondKind = 2;
	
	private final int easyId = 1001;
	
	private final int mediumId = 1002;
	
	private final int hardId = 1003;
	
	public RevealArtifactFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}
	
	private int lootLevelMax(int difficulty)
		{
		// The upper bound is always the lower bound plus 2, capped at 10. For example, a min of 9
		// gives 11, which is capped to 10.
		int level = lootLevelMin(difficulty)+2;
		
		return level > 10 ? 10 : level;
		}
	
	private int lootLevelMin(int difficulty)
		{
		// Starts at 5, adds 1 when progress is above 60 and 1 more above 80, then 1 for medium or
		// 2 for hard, and is capped at 10. For example, hard at progress 90 gives 5+1+1+2 = 9.
		int level = 5;
		
		if (game.getClock().getProgress() > 60)
			level++;
		
		if (game.getClock().getProgress() > 80)
			level++;
		
		if (difficulty == mediumId)
			level++;
		else if (difficulty == hardId)
			level+=2;
		
		return level > 10 ? 10 : level;
		}
	
	@Override
	protected final void applyChoice(int difficulty, int unusedValue)
		{
		int cost = 3; 
		int guard = 5;
		int kind = -1;
		int effectTypeForCellProcessing = 0;
		double fleetPower = 1.0;
		// The loot range is recomputed here from the current clock, using the same two helpers
		// that built the menu details.
		int lootLevel = helper.nextIntInRange(lootLevelMin(difficulty), lootLevelMax(difficulty));
		
		if (difficulty == easyId)
			{
			kind = 888882;	
			guard = 3;
			cost = 3;
			}
		else if (difficulty == mediumId)
			{
			kind = 888883;			
			cost = 5;
			}
		else if (difficulty == hardId)
			{
			kind = 888884;	
			guard = 7;
			cost = 7;
			}
		else
			{
			// An id other than the three difficulty ids gets guard and cost 0 and kind -1, before
			// the progress bonuses below are added.
			guard = 0;
			cost = 0;
			}
		
		// Progress adds to guard and cost in the same steps it adds to the loot level. For
		// example, hard at progress 90 gives guard 7+2 = 9 and cost 7+2 = 9.
		if (game.getClock().getProgress() > 60)
			{
			guard++;
			cost++;
			}
		
		if (game.getClock().getProgress() > 80)
			{
			guard++;
			cost++;
			}
		
		if (guard > 10)
			guard = 10;
		
		if (cost > 10)
			cost = 10;
		
		// add cell
		game.getStarMap().addPlanet(0, 0, fleetPower, cost, guard, lootLevel, kind, effectTypeForCellProcessing);
			
		announceCampRevealed();
		}
	
	@Override
	public final String getTitle() 
		{
		return "Reveal an artifact";
		}

	@Override
	public final String getDescription() 
		{
		return "This favor reveals a secret base in deeps space that might contain something valuable. The camp difficulty can be chosen between easy, medium and hard.";
		}

	@Override
	public final int getCost() 
		{
		return (int) (30000 * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		panel.loadSmallDifficultyIcons();
		
		// prepare data arrays
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		ArrayList<Bitmap> icons = new ArrayList<Bitmap>();

		titles.add("Easy target");
		titles.add("Medium target");
		titles.add("Hard target");
		
		icons.add(panel.difficultyEasySmall);
		icons.add(panel.difficultyMediumSmall);
		icons.add(panel.difficultyHardSmall);
		
		// The three lists are built in the same easy, medium, hard order, so each row's title,
		// icon, range and id match. The selected id is passed to applyChoice() as its difficulty.
		details.add("Loot level: "+lootLevelMin(easyId)+"-"+lootLevelMax(easyId));
		details.add("Loot level: "+lootLevelMin(mediumId)+"-"+lootLevelMax(mediumId));
		details.add("Loot level: "+lootLevelMin(hardId)+"-"+lootLevelMax(hardId));
		
		indexes.add(easyId);
		indexes.add(mediumId);
		indexes.add(hardId);
		
		dialog = new ListMenu(this, panel, context, originX, originY, "Select difficulty:", titles, details, icons, null, indexes, -1);
		dialog.disableOverlay();
		}
	}
