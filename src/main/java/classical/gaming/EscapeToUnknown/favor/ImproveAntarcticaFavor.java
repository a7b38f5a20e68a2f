/*
 * Sells a favor that permanently raises one stat of the mothership returned by
 * getStatsFactory().getMothership(). performEffect() loads the module stat icons and builds a
 * ListMenu from parallel title, detail, icon and option-id lists. applyChoice() then receives the
 * option id, applies the matching fixed bonus, and shows a message. The price is flat, scaled only
 * by the reduction factor.
 */
package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Bitmap;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

import java.util.ArrayList;

public final class ImproveAntarcticaFavor extends Favor
	{
	/**
	 * These option ids are final fields with constant initializers, so they are compile-time
	 * constants and can be used as case labels in applyChoice(). They are also the ids passed to
	 * the menu, so both places must use the same values.
	 */
	private final int armorOption = 1;
	
	private final int hullOption = 2;
	
	private final int speedOption = 4;
	
	private final int evasionOption = 5;
	
	private final int rangeOption = 6;
	
	private final int spaceOption = 7;
	
	private final int weaponsOption = 8;
	
	private final int slotOption = 9;
	
	/**
	 * Each bonus is used twice, in the menu detail text and in the amount applied, so changing a
	 * value here keeps the offer and the effect in step.
	 */
	private final int armorBonus = 40000;
	
	private final int hullBonus = 40000;
	
	private final int speedBonus = 50;
	
	private final int evasionBonus = 25;
	
	private final double rangeBonus = 0.1;
	
	private final int spaceBonus = 5;
	
	private final int weaponsBonus = 2;
	
	private final int slotBonus = 1;
	
	public ImproveAntarcticaFavor(GameState game, Assets res, AudioController audio, StarSystem planetSystem, int planetId, int planetIndex)
		{
		super(game, res, audio, planetSystem, planetId, planetIndex);
		}

	@Override
	protected final void applyChoice(int choice, int subChoiceNotAvailable) 
		{
		String message = null;
		
		// The choice received here is one of the option ids added to stringIds in performEffect().
		// The second parameter is ignored.
		switch (choice)
			{
			case armorOption:
				game.getStatsFactory().getMothership().addArmor(armorBonus);
				message = "Antarctica armor points increased by "+armorBonus+".";
				break;
				
			case hullOption:
				game.getStatsFactory().getMothership().addHull(hullBonus);
				message = "Antarctica hull points increased by "+hullBonus+".";
				break;
				
			case speedOption:
				game.getStatsFactory().getMothership().addSpeed(speedBonus);
				message = "Antarctica speed increased by "+speedBonus+".";
				break;
				
			case evasionOption:
				game.getStatsFactory().getMothership().addEvade(evasionBonus);
				message = "Antarctica evasion increased by "+evasionBonus+".";
				break;
				
			case rangeOption:
				game.getStatsFactory().getMothership().addRangeMultiplier(rangeBonus);
				message = "Antarctica attack range increased by "+rangeBonus+"x";
				break;
				
			case spaceOption:
				game.getStatsFactory().getMothership().addSpacePercent(spaceBonus);
				message = "Antarctica space increased by "+spaceBonus+"%";
				break;

			case weaponsOption:
				game.getStatsFactory().getMothership().addWeaponsPerSlot(weaponsBonus);
				message = "Antarctica weapons per slot increased by "+weaponsBonus+".";
				break;
				
			case slotOption:
				game.getStatsFactory().getMothership().addModuleSlots(slotBonus);
				message = "Antarctica module slots increased by "+slotBonus+".";

			default:
			}
		
		// show messages

		game.showMessage(message, TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
		}
	
	@Override
	public final String getTitle() 
		{
		return "Improve Antarctica";
		}

	@Override
	public final String getDescription() 
		{
		return "This favor improves your mothership combat capabilities. Available improvements: armor, hull, shield, evasion, speed, range multiplier and various weapon increasements.";
		}

	@Override
	public final int getCost() 
		{
		// The price is a fixed 22500 scaled by getReductionFactor() and truncated to int.
		return (int) (22500 * getReductionFactor());
		}
	
	@Override
	protected final void performEffect() 
		{
		// The icons must be loaded before the panel icon fields are read below.
		panel.loadModuleStatIcons();
		
		ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<Integer> stringIds = new ArrayList<Integer>();
		
		titles.add("Improve armor");
		details.add("+"+armorBonus+" armor");
		stringIds.add(armorOption);
		icons.add(panel.moduleResilienceIcon);
		
		titles.add("Improve hull");
		details.add("+"+hullBonus+" hull");
		stringIds.add(hullOption);
		icons.add(panel.moduleCapitalShipsIcon);
		
		titles.add("Improve speed");
		details.add("+"+speedBonus+" speed");
		stringIds.add(speedOption);
		icons.add(panel.moduleEngineIcon);
		
		titles.add("Improve evasion");
		details.add("+"+evasionBonus+" evasion");
		stringIds.add(evasionOption);
		icons.add(panel.moduleKineticIcon);
		
		titles.add("Improve attack range");
		details.add("+"+rangeBonus+"x range multiplier");
		stringIds.add(rangeOption);
		icons.add(panel.moduleTargetIcon);
		
		titles.add("Increase space");
		details.add("+"+spaceBonus+"%");
		stringIds.add(spaceOption);
		icons.add(panel.moduleCapitalShipsIcon2);
		
		titles.add("Increase weapons per slot");
		details.add("+"+weaponsBonus+" units");
		stringIds.add(weaponsOption);
		icons.add(panel.moduleProjectileIcon);
		
		// The module slot option is offered only while the home colony is not marked. The other
		// seven options are always listed.
		if (!game.getHomeColony().isMarked())
			{
			titles.add("Add random module slot");
			details.add("+"+slotBonus+" slot");
			stringIds.add(slotOption);
			icons.add(panel.moduleStatTechIcon);
			}
		
		// stringIds supplies the option ids, so a selection passes the matching option constant to
		// applyChoice().
		dialog = new ListMenu(this, panel, context, originX, originY, "Select target:", titles, details, icons, null, stringIds, -1);
		}
	}
