/*
 * Models one pirate faction: a reputation score that sets a 0–10 standing level, a fleet strength,
 * a disbanded flag, the day of its last raid and an optional base station. updateFleet grows the
 * fleet from the game day and difficulty. It then may roll a raid through launchRaid, which sizes
 * a budget, builds a hero, rolls loot and hands everything to the attack manager. A higher
 * standing level raises both the raid chance and the raid budget. A fleetStrength of 0 counts as
 * destroyed and zeroes the threat, attack and defense values.
 */
package classical.gaming.EscapeToUnknown.loot;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.attacks.AttackTiers;
import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.dialogue.StatusAdjectives;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.panels2.QuestEntry;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class PirateFaction
{
	private int factionId;
	private int reputation;
	private int standingLevel;
	private int fleetStrength;
	private boolean disbanded;
	private int lastAttackDay;
	private String factionName;
	private InvasionManager sector;
	private RandomPicker rng;
	private GameState game;
	private Station encounter;

	public PirateFaction (InvasionManager sector, GameState game, RandomPicker rng, int id, int fleetStrength)
	{
		this.game = game;
		this.sector = sector;
		this.rng = rng;
		factionId = id;
		reputation = 0;
		standingLevel = 0;
		// Only the four listed ids get a name; any other id leaves factionName null.
		switch (id)
		{
			case 888882 : factionName = "Ghost Fleet"; break;
			case 888883 : factionName = "Dark Front"; break;
			case 888884 : factionName = "Cataclysm"; break;
			case 888885 : factionName = "Treffonians"; break;
		}
		this.fleetStrength = fleetStrength;
		disbanded = false;
		lastAttackDay = 0;
	}

	public final int getLastAttackDay ()
	{
		return lastAttackDay;
	}

	public final void setStandingLevel (int value)
	{
		standingLevel = value;
	}

	public final void updateReputation (int newRep, boolean showMessage)
	{
		reputation = newRep;
		int newStandingLevel = 0;
		// Thresholds are strict, so 300 gives level 1 and 301 gives level 2; 50 or less, including
		// negative reputation, gives 0.
		if (reputation > 80000) newStandingLevel = 10;
		else if (reputation > 60000) newStandingLevel = 9;
		else if (reputation > 40000) newStandingLevel = 8;
		else if (reputation > 20000) newStandingLevel = 7;
		else if (reputation > 10000) newStandingLevel = 6;
		else if (reputation > 5000) newStandingLevel = 5;
		else if (reputation > 2500) newStandingLevel = 4;
		else if (reputation > 1000) newStandingLevel = 3;
		else if (reputation > 300) newStandingLevel = 2;
		else if (reputation > 50) newStandingLevel = 1;
		// A rising level is announced as worsening. Its message depends on showMessage, but the
		// tutorial step fires either way. A falling level always shows its message, whatever
		// showMessage says.
		if (newStandingLevel != standingLevel && newStandingLevel > standingLevel)
		{
			if (showMessage)
			{
				game.getShipCatalog();
				game.showMessage ("Your standing with pirate faction " + ShipCatalog.factionName(factionId) + " has worsened.", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_MEDIUM, true);
			}
			standingLevel = newStandingLevel;
			game.getTutorial().triggerStep(19);
		}
		else if (newStandingLevel != standingLevel && newStandingLevel < standingLevel)
		{
			game.getShipCatalog();
			game.showMessage ("Your standing with pirate faction " + ShipCatalog.factionName(factionId) + " has improved.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
			standingLevel = newStandingLevel;
		}
	}

	public final void reduceStrength (long percentDamage)
	{
		// Scales the fleet by the remaining percentage, truncated: 25 on 1000 gives 750. 100 gives
		// 0, which isDestroyed treats as destroyed; over 100 gives a negative strength.
		fleetStrength = (int)(fleetStrength*((100.0d - percentDamage)/100.0d));
	}

	public final void setEncounter (Station encounter)
	{
		this.encounter = encounter;
	}

	public final void setDisbanded (boolean disbanded)
	{
		this.disbanded = disbanded;
	}

	public final int getStandingLevel ()
	{
		return standingLevel;
	}

	public final void setLastAttackDay (int lastAttackDay)
	{
		this.lastAttackDay = lastAttackDay;
	}

	public final int getFactionId ()
	{
		return factionId;
	}

	public final void addReputation (int repAdded)
	{
		reputation += repAdded;
		// Always announces level changes, unlike a direct updateReputation call with false.
		updateReputation (reputation, true);
	}

	public final int getReputation ()
	{
		return reputation;
	}

	public final void setFleetStrength (int fleetStrength)
	{
		this.fleetStrength = fleetStrength;
	}

	public final void disband ()
	{
		disbanded = true;
	}

	public final boolean isDisbanded ()
	{
		return disbanded;
	}

	public final int getFleetStrength ()
	{
		return fleetStrength;
	}

	public final void updateFleet ()
	{
		double fleetDifficultyFactor = 0;
		// A fleet at 0 never grows back here, so a destroyed faction stays destroyed.
		if (fleetStrength != 0)
		{
			if (factionId == 888882) fleetDifficultyFactor = 1.0d;
			else if (factionId == 888883) fleetDifficultyFactor = 1.5d;
			else if (factionId == 888884) fleetDifficultyFactor = 2.0d;
			// Only difficulties 0, 1 and 2 get nonzero factors. Id 888885 gets no case above, so
			// its factor stays 0 and its fleet does not grow.
			double playerDifficultyFactor = game.getDifficulty() == 0 ? 0.6d : game.getDifficulty() == 1 ? 0.85d : game.getDifficulty() == 2 ? 1 : 0;
			double boost = game.getDifficulty() == 0 ? 300.0d : game.getDifficulty() == 1 ? 255.0d : game.getDifficulty() == 2 ? 225.0d : 0;
			// Example, difficulty 0 on day 150: growth is 150/300+1 = 1.5, cubed 3.375, times 50
			// times 0.6 gives 101.25 added for id 888882. The total is truncated after adding.
			double growth = (double)game.getClock().getDay()/boost + 1;
			// Fleet grows with the cube of the elapsed days
			fleetStrength = (int)(fleetDifficultyFactor*(growth*(growth*growth))*50.0d*playerDifficultyFactor + fleetStrength);
		}
		// Raids need a fleet of at least 8000 and a standing level above 0.
		if ((double)fleetStrength < 8000) return;
		if (standingLevel <= 0) return;
		// Example, difficulty 2 on day 30, last raid day 0, standing 2, fleet 50000:
		// (0.25+2)*(1+5+2.5) = 19.125. The chance grows with days since the last raid.
		double attackTrigger = (0.25d + (game.getClock().getDay() - lastAttackDay)/15.0d)*((double)standingLevel/2.0d + (((double)fleetStrength/50000.0d)*5.0d + 2.5d));
		if (game.getDifficulty() == 0) attackTrigger *= 0.5d;
		else if (game.getDifficulty() == 1) attackTrigger *= 0.75d;
		else if (game.getDifficulty() == 2) attackTrigger *= 1;
		// The raid fires when the trigger beats the random roll.
		if (attackTrigger > rng.nextIntInRange(0, 100))
		{
			launchRaid();
			// Resetting the day after launching restarts the days-since-raid term at 0.
			lastAttackDay = game.getClock().getDay();
		}
	}

	public final void launchRaid ()
	{
		if (fleetStrength == 0) return;
		// Integer division. Example, fleet 16000 and standing 3: 53 + 3*20 = 113. On day 60 the
		// early factor is 0.2+0.2 = 0.4, and the compound assignment truncates 45.2 to 45.
		int resourcesAvailable = fleetStrength/300 + standingLevel*(fleetStrength/800);
		if (game.getClock().getDay() < 180) resourcesAvailable *= 0.2d + (double)game.getClock().getDay()/300.0d;
		HeroBuilder heroBuilder = new HeroBuilder (game.getShipCatalog());
		HeroStats hero = null;
		// Hero level uses the same day offsets and divisors as getAttackModifier. It can be
		// negative early, and the hero stays null for other difficulties.
		if (game.getDifficulty() == 2)
		{
			game.getDifficulty();
			hero = heroBuilder.build((game.getClock().getDay() - 40)/17);
		}
		else if (game.getDifficulty() == 1)
		{
			game.getDifficulty();
			hero = heroBuilder.build((game.getClock().getDay() - 70)/18);
		}
		else if (game.getDifficulty() == 0)
		{
			game.getDifficulty();
			hero = heroBuilder.build((game.getClock().getDay() - 100)/20);
		}
		Integer[] bounty = game.getStarMap().findNearbyTarget (0, 0, Integer.MAX_VALUE);
		// If the target is not Cendia (system 0, planet 0) before day 150, the budget is scaled by (day+50)/200,
		// e.g. 0.5 on day 50.
		if ((bounty[0] != 0 || bounty[1] != 0) && game.getClock().getDay() < 150) resourcesAvailable *= (double)(game.getClock().getDay() + 50)/(double)200;
		if (game.getDifficulty() == 0) resourcesAvailable *= 0.5d;
		else if (game.getDifficulty() == 1) resourcesAvailable *= 0.8d;
		else if (game.getDifficulty() == 2) resourcesAvailable *= 1;
		ArrayList loot = LootTable.rollDrops(game, factionId, standingLevel, resourcesAvailable, true);
		// The attack tier comes from the summed value of the rolled loot.
		int attackTier = AttackTiers.tierOf(sector.sumValue(loot));
		// Delay is 24 plus a roll times 1+300/(100+day), so it shortens as days pass. A roll of 20
		// gives 24+20*4 = 104 on day 0 and 24+20*2 = 64 on day 200.
		int timeToTrigger = (int)(((double)24 + rng.nextIntInRange(8, 40)*(1 + 300.0d/(100.0d + game.getClock().getDay()))));
		// The two entries of the target array are forwarded to scheduleAttack unchanged.
		int cashKept = bounty[0];
		int resChance = bounty[1];
		game.getAttackManager().scheduleAttack (timeToTrigger, loot, hero, factionId, factionId, ShipCatalog.factionName(factionId), cashKept, resChance, resourcesAvailable, attackTier, true);
	}

	public final String getFactionName ()
	{
		return factionName;
	}

	public final boolean isDestroyed ()
	{
		return fleetStrength == 0;
	}
	
	public final String getBaseName ()
	{
		// Ids without a case, 888885 included, return null.
		String baseName = null;
		switch (factionId)
		{
			case 888882 : baseName = "Shadow base"; break;
			case 888883 : baseName = "Eerie citadel"; break;
			case 888884 : baseName = "Ironfist"; break;
		}
		return baseName;
	}

	public final void deployBase ()
	{
		// The station goes to the map's max corner, the origin or the opposite corner, depending
		// on the id. The quest is still added for other ids, with multiplier -1.
		int encounterIndex = -1;
		int repairRewardMultiplier = -1;
		switch (factionId)
		{
			case 888882 :
			{
				encounterIndex = game.createStation (game.getStarMap().getMaxX(), game.getStarMap().getMaxY(), 0.3d, 5, 7, 8, factionId, 100);
				repairRewardMultiplier = 120;
				break;
			}
			case 888883 :
			{
				encounterIndex = game.createStation (0, 0, 0.2d, 7, 9, 9, factionId, 100);
				repairRewardMultiplier = 121;
				break;
			}
			case 888884 :
			{
				encounterIndex = game.createStation (-game.getStarMap().getMaxX(), -game.getStarMap().getMaxY(), 0.3d, 8, 10, 10, factionId, 100);
				repairRewardMultiplier = 122;
				break;			
			}
		}
		QuestEntry questEntry = new QuestEntry (game, 0, 0, 3, 350001, 10, repairRewardMultiplier);
		game.addQuest (questEntry);
		// Looks the station up by the index returned from createStation, so it must run after the
		// switch.
		encounter = game.getStation(encounterIndex);
	}

	public final boolean hasEncounter ()
	{
		if (encounter != null) return true;
		return false;
	}
	
	public final Station getEncounter ()
	{
		return encounter;
	}
	
	public final void clearEncounter ()
	{
		encounter = null;
	}

	public final double getThreatLevel ()
	{
		if (fleetStrength == 0) return 0;
		// Example: a fleet of 25000 gives 2 + 2.5 = 4.5.
		return (double)2 + (double)fleetStrength/10000;
	}

	public final double getAttackModifier ()
	{
		if (fleetStrength == 0) return 0;
		double attackMod = 1.0d;
		if (game.getDifficulty() == 2)
		{
			// Before the day threshold the modifier stays 1.0. Example, difficulty 2 on day 74:
			// 34/17 = 2, plus 3 for id 888884 gives 5.
			if (game.getClock().getDay() >= 40) attackMod = ((double)game.getClock().getDay() - 40.0d)/17.0d;
		}
		else if (game.getDifficulty() == 1)
		{
			if (game.getClock().getDay() >= 70) attackMod = ((double)game.getClock().getDay() - 70.0d)/18.0d;
		}
		else if (game.getDifficulty() == 0)
		{
			if (game.getClock().getDay() >= 100) attackMod = ((double)game.getClock().getDay() - 100.0d)/20.0d;
		}
		if (factionId == 888883) attackMod += 1.5d;
		else if (factionId == 888884) attackMod += 3.0d;
		return attackMod;
	}

	public final double getDefenseMultiplier ()
	{
		if (fleetStrength == 0) return 0;
		double defenseMultiplier = 1.0d;
		// Each base the faction holds adds 1 before the faction multiplier, e.g. one base for
		// 888884 gives 3.0.
		defenseMultiplier += game.getStarMap().getStatusOf(factionId);
		// The base count is added before multiplying, so bases are also scaled by the faction
		// factor.
		if (factionId == 888883) defenseMultiplier *= 1.2d;
		else if (factionId == 888884) defenseMultiplier *= 1.5d;
		return defenseMultiplier;
	}

	public final String getStandingText ()
	{
		if (fleetStrength == 0) return "destroyed";
		// Levels 0–1, 2–3 and 4–5 map to words 0, 1 and 2; 6 and above map to word 3.
		return standingLevel == 0 || standingLevel == 1 ? StatusAdjectives.qualityWords[0] : standingLevel == 2 || standingLevel == 3 ? StatusAdjectives.qualityWords[1] : standingLevel == 4 || standingLevel == 5 ? StatusAdjectives.qualityWords[2] : StatusAdjectives.qualityWords[3];
	}

	public final int getStandingColor ()
	{
		if (fleetStrength == 0) return Color.rgb(225, 25, 125);
		// Red rises by 10 and green falls by 20 per level: level 0 is (125,225,25) and level 10 is
		// (225,25,25).
		return Color.rgb (125 + standingLevel*10,225 - standingLevel*20, 25);
	}
}
