/*
 * Runs the Treffonian invasion and the pirate factions' pressure on the player. It holds three
 * pirate factions, a global aggression counter, a started flag and a count of turns without an
 * attack. tick advances every pirate fleet and, once start has been called, rolls a threat chance
 * that grows with waiting time and game days. A successful roll either schedules a fleet attack
 * through the attack manager or resolves an off-screen strike on a qualifying homeworld. escalate
 * turns player actions into wealth losses, quests and raids. serialize and deserialize round-trip
 * this state, but only for factions the constructor creates.
 */
package classical.gaming.EscapeToUnknown.loot;

import classical.gaming.EscapeToUnknown.attacks.AttackTiers;
import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.panels2.QuestEntry;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class InvasionManager
{
	private GameState game;
	private StatsFactory statsFactory;
	private Assets assets;
	private RandomPicker random;
	/**
	 * Raised by escalate; crossing 500, 3000, 10000 or 50000 upward triggers that threshold's
	 * effect once.
	 */
	private int aggression;
	/**
	 * Gates the invasion rolls in tick; set only by start and restored by deserialize.
	 */
	private boolean started;
	/**
	 * Ticks since the last successful threat roll; squared in the threat chance, so waiting makes
	 * an attack steadily more likely.
	 */
	private int waitTurns;
	
	/**
	 * Raw list of PirateFaction; every lookup scans it by faction id, and its order is the order
	 * rows are saved in.
	 */
	private ArrayList pirateFactions;
	
	public InvasionManager(Assets assets, GameState game, StatsFactory statsFactory)
	{
		this.game = game;
		this.statsFactory = statsFactory;
		this.assets = assets;
		
		random = new RandomPicker();
		aggression = 0;
		started = false;
		waitTurns = 0;
		
		// The factions are created here with fixed ids, and deserialize only updates these, so a
		// saved row with any other id is dropped.
		pirateFactions = new ArrayList();
		
		// initialize pirate factions	
		pirateFactions.add(new PirateFaction(this, game, random, 888882, 20000));
		pirateFactions.add(new PirateFaction(this, game, random, 888883, 50000));
		pirateFactions.add(new PirateFaction(this, game, random, 888884, 70000));
	}
	
	/**
	 * Scales the enemy hero and fleet budget by days played against a difficulty divisor (300, 255
	 * or 225 for difficulty 0, 1 or 2), then hands the rolled fleet to the attack manager.
	 */
	private void launchTreffonianAttack(Integer[] position)
	{
		final int enemyX = position[0];
		final int enemyY = position[1];
		
		// Create enemy hero stats
		HeroBuilder heroBuilder = new HeroBuilder(game.getShipCatalog());
		double fleetStrengthCoefficient = 0;
		
		// fleet strength coefficient based on difficulty
		if (this.game.getDifficulty() == 0)
		{
			// A difficulty outside 0–2 leaves the coefficient at 0.
			fleetStrengthCoefficient = this.game.getClock().getTotalDays()/300.0;
		}
		else if (this.game.getDifficulty() == 1)
		{
			fleetStrengthCoefficient = this.game.getClock().getTotalDays()/255.0;
		}
		else if (this.game.getDifficulty() == 2)
		{
			fleetStrengthCoefficient = this.game.getClock().getTotalDays()/225.0;
		}

		// Example: day 300 on difficulty 0 gives coefficient 1.0, so (0.5*10)+5 = 10. The cast
		// truncates toward zero, so day 90 (0.3) gives (int)(-2.0)+5 = 3.
		int heroLevel = (int)((fleetStrengthCoefficient - 0.50)*10) + 5;
		
		this.game.getDifficulty();
		
		HeroStats enemyHeroStats = heroBuilder.build(heroLevel);
		
		// Attack power
		int enemyFleetStrengthCoefficient = 100;
		
		// fleet strength coefficient based on difficulty
		if (this.game.getDifficulty() == 0)
		{
			// Base is days as a percent of the divisor. Past the divisor a shrinking bonus is
			// added. Example: day 340 on difficulty 0 gives 113, bonus 30 adds 30 then 15 and
			// stops at 0, so the result is 158.
			enemyFleetStrengthCoefficient = (int)((this.game.getClock().getTotalDays()/300.0)*100);
			
			if (this.game.getClock().getTotalDays() > 300)
			{
				int bonus = (int)(this.game.getClock().getTotalDays() - 300) - 10;
				
				while (bonus > 0)
				{
					enemyFleetStrengthCoefficient += bonus;
					bonus -= 15;
				}
			}
		}
		else if (this.game.getDifficulty() == 1)
		{
			enemyFleetStrengthCoefficient = (int)((this.game.getClock().getTotalDays()/255.0)*100);
			
			if (this.game.getClock().getTotalDays() > 255)
			{
				int bonus = (int)(this.game.getClock().getTotalDays() - 255) - 10;
	
				while (bonus > 0)
				{
					enemyFleetStrengthCoefficient += bonus;
					bonus -= 15;
				}
			}
		}
		else if (this.game.getDifficulty() == 2)
		{
			enemyFleetStrengthCoefficient = (int)((this.game.getClock().getTotalDays()/225.0)*100);
			
			if (this.game.getClock().getTotalDays() > 225)
			{
				int bonus = (int)(this.game.getClock().getTotalDays() - 225) - 10;
	
				while (bonus > 0)
				{
					enemyFleetStrengthCoefficient += bonus;
					// On difficulty 2 the bonus shrinks by 10 per step instead of 15, so it adds
					// more terms.
					bonus -= 10;
				}
			}
		}
		
		// The floor of 25 keeps the budget at 250 or more before influence and difficulty scaling.
		if (enemyFleetStrengthCoefficient < 25)
			enemyFleetStrengthCoefficient = 25;

		double fleetPowerLevel = (int)(1000 * (enemyFleetStrengthCoefficient/100.0));
		
		// Influence squared over 400 raises the budget; influence 10 gives a factor of 1.25. Each
		// step truncates to a whole number.
		fleetPowerLevel = (int)(fleetPowerLevel * (1 + (this.game.getCharacterStats().getInfluence()*this.game.getCharacterStats().getInfluence())/400.0));
		
		if (this.game.getDifficulty() == 0)
			fleetPowerLevel = (int)(fleetPowerLevel * 0.7);
		else if (this.game.getDifficulty() == 1)
			fleetPowerLevel = (int)(fleetPowerLevel * 0.8);
		else if (this.game.getDifficulty() == 2)
			fleetPowerLevel = (int)(fleetPowerLevel * 1.0);
		
		// The budget goes into the loot table roll; the result is a list of Integer ship ids, as
		// sumValue expects.
		ArrayList invasionGroup = LootTable.rollDrops(this.game, 888885, -1, (int)(fleetPowerLevel), true);

		// Attack tier is based on fleet power
		int attackTier = AttackTiers.tierOf(sumValue(invasionGroup));

		int drones = random.nextIntInRange(24, 96);
		
		this.game.getAttackManager().scheduleAttack(drones, invasionGroup, enemyHeroStats, 888885, 888885, "Treffonians",
				  							 enemyX, enemyY, (int)fleetPowerLevel, attackTier, true);
	}
	
	/**
	 * Adds getPower of each ship found in the catalog for the Integer id in each element; an empty
	 * list gives 0.
	 */
	public final int sumValue(ArrayList items)
	{
		int count = 0;
		
		for (int i = 0; i < items.size(); ++i)
			count += ((Vessel)game.getShipCatalog().findShip(((Integer)items.get(i)).intValue(), -1)).getPower();

		return count;
	}
	
	/**
	 * Fields within a faction are joined by ";57#" and factions by ";58#". ";70#" then separates
	 * aggression, started and waitTurns. Field order must match the indexes deserialize reads. An
	 * empty faction list writes the empty marker so deserialize skips the rows.
	 */
	public final String serialize()
	{
		TextBuffer buf = new TextBuffer();
		
		if (pirateFactions.size() == 0)
			buf.append(SaveSlots.EMPTY_TEXT);
		else
		{
			int i;
			
			for (i = 0; i < pirateFactions.size(); i++)
			{
				buf.append(((PirateFaction)pirateFactions.get(i)).getFactionId());
				buf.append(";57#");
				
				buf.append(((PirateFaction)pirateFactions.get(i)).getStandingLevel());
				buf.append(";57#");
				buf.append(((PirateFaction)pirateFactions.get(i)).getFleetStrength());
				buf.append(";57#");
				buf.append(((PirateFaction)pirateFactions.get(i)).getReputation());
				buf.append(";57#");
				buf.append(((PirateFaction)pirateFactions.get(i)).getLastAttackDay());
				buf.append(";57#");
				buf.append(((PirateFaction)pirateFactions.get(i)).isDisbanded());
				
				if (i < pirateFactions.size()-1)
					buf.append(";58#");
			}
		}
		
		buf.append(";70#");
		
		buf.append(aggression);
		buf.append(";70#");

		buf.append(started);
		buf.append(";70#");
		
		buf.append(waitTurns);
		
		return buf.getText();
	}
	
	/**
	 * damage is a percent of current strength. Example: strength 20000 and damage 25 remove 5000,
	 * leaving 15000. At 100 or more, strength is zeroed and the encounter cleared. Every faction
	 * with the id is affected.
	 */
	public final void applyDamage(double damage, int facId)
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			if (((PirateFaction)pirateFactions.get(i)).getFactionId() == facId)
			{
				if (damage >= 100)
				{
					((PirateFaction)pirateFactions.get(i)).setFleetStrength(0);
					((PirateFaction)pirateFactions.get(i)).clearEncounter();
				}
				else
				{
					int reduction = (int)(((PirateFaction)pirateFactions.get(i)).getFleetStrength()*(damage/100.0));
					((PirateFaction)pirateFactions.get(i)).setFleetStrength(((PirateFaction)pirateFactions.get(i)).getFleetStrength() - reduction);
				}
			}
		}
	}
	
	public final void disband(int facId)
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			if (((PirateFaction)pirateFactions.get(i)).getFactionId() == facId)
			{
				((PirateFaction)pirateFactions.get(i)).disband();
			}
		}	
	}
	
	public final void addReputation(int rep, int facId)
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			if (((PirateFaction)pirateFactions.get(i)).getFactionId() == facId)
			{
				((PirateFaction)pirateFactions.get(i)).addReputation(rep);
			}
		}
	}
	
	/**
	 * Aggression only builds while faction 12 is contacted and at peace. The raid rolls at the end
	 * run whether or not that holds.
	 */
	public final void escalate(int rep, int facId, boolean reputationTrigger)
	{
		Faction shura = this.game.getFaction(12);
		
		if (shura.isContacted() && shura.getStatus() == Faction.STATUS_PEACE)
		{
			// accumulate aggression by player actions
			double previousAggression = aggression;
			aggression += rep;
			
			// Thresholds are tested highest first, and each needs the previous value below it, so
			// a jump across several fires only the highest. Example: 400 plus 3000 gives 3400,
			// which fires only the 3000 branch.
			if (aggression >= 50000 && previousAggression < 50000)
			{
				if (shura.getStatus() == Faction.STATUS_PEACE)
				{
					// A roll of 50 or under declares war with a larger wealth loss; otherwise the
					// faction only loses wealth.
					if (this.random.nextIntInRange(0, 100) <= 50)
					{
						this.game.showMessage(shura.getName() + " has declared war on us because of your actions.", 
											 TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, true);
						
						shura.setStatus(Faction.STATUS_WAR);
						shura.adjustWealth(-20000);
					}
					else
					{
						shura.adjustWealth(-15000);
					}
				}
				
				// Quest ids 113, 112, 111 and 110 go with the 50000, 10000, 3000 and 500
				// thresholds, each carrying faction 12's threat value.
				QuestEntry questEntry = new QuestEntry(this.game, 0, 1, 1,
													   12, shura.getThreatInt(), 113);
				
				this.game.addQuest(questEntry);
			}
			else if (aggression >= 10000 && previousAggression < 10000)
			{
				if (this.random.nextIntInRange(0, 100) <= 50)
				{
					shura.adjustWealth(-15000);
				}
				else
				{
					shura.adjustWealth(-10000);
				}
				
				QuestEntry questEntry = new QuestEntry(this.game, 0, 1, 1,
						 							   12, shura.getThreatInt(), 112);
		
				this.game.addQuest(questEntry);
			}
			else if (aggression >= 3000 && previousAggression < 3000)
			{
				shura.adjustWealth(-7500);
				
				QuestEntry questEntry = new QuestEntry(this.game, 0, 1, 1,
									 				   12, shura.getThreatInt(), 111);
		
				this.game.addQuest(questEntry);
			}
			else if (aggression >= 500 && previousAggression < 500)
			{
				shura.adjustWealth(-2000);
				
				QuestEntry questEntry = new QuestEntry(this.game, 0, 1, 1,
									 				   12, game.getFaction(12).getThreatInt(), 
									 				   110);
		
				this.game.addQuest(questEntry);
			}
		}
		
		// Raids need the reputation trigger and a standing above 1. The first roll tops out at
		// 70+5*standing and must exceed 50. The second tops out at 60+5*standing and must exceed
		// 75, so a standing of 3 or less can never raise a second raid.
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			if (((PirateFaction)pirateFactions.get(i)).getFactionId() == facId && reputationTrigger
				&& ((PirateFaction)pirateFactions.get(i)).getStandingLevel() > 1)
			{
				if (facId == 888885 && started == false)
					return;
				
				if (random.nextIntInRange(0, 70 + (((PirateFaction)pirateFactions.get(i)).getStandingLevel()*5)) > 50)
				{
					((PirateFaction)pirateFactions.get(i)).launchRaid();
					
					if (random.nextIntInRange(0, 60 + (((PirateFaction)pirateFactions.get(i)).getStandingLevel()*5)) > 75)
					{
						((PirateFaction)pirateFactions.get(i)).launchRaid();
					}		
				}
			}
		}
	}
	
	/**
	 * Expects serialize's format with four ";70#" sections. A malformed number throws
	 * NumberFormatException, while any boolean text other than "true" reads as false.
	 */
	public final void deserialize(String text)
	{
		String[] dataArray = text.split(";70#");
		
		if (!dataArray[0].equals(SaveSlots.EMPTY_TEXT))
		{
			String[] rows = dataArray[0].split(";58#");

			for (int i = 0; i < rows.length; i++)
			{
				String[] e = rows[i].split(";57#");

				int factionId = Integer.parseInt(e[0]);
				int standingLevel = Integer.parseInt(e[1]);
				int fleetStrength = Integer.parseInt(e[2]);
				int reputation = Integer.parseInt(e[3]);
				int lastAttackDay = Integer.parseInt(e[4]);
	
				boolean disbanded = Boolean.parseBoolean(e[5]);
				
				// Rows are matched to existing factions by id; no faction is created from a row.
				for (int p = 0; p < pirateFactions.size(); p++)
				{
					if (((PirateFaction)pirateFactions.get(p)).getFactionId() == factionId)
					{
						((PirateFaction)pirateFactions.get(p)).setStandingLevel(standingLevel);
						((PirateFaction)pirateFactions.get(p)).setFleetStrength(fleetStrength);
						((PirateFaction)pirateFactions.get(p)).updateReputation(reputation, false);
						((PirateFaction)pirateFactions.get(p)).setLastAttackDay(lastAttackDay);
						
						((PirateFaction)pirateFactions.get(p)).setDisbanded(disbanded);
						
						// connect the pirate faction to its base, if it exists
						
						for (Station base : (ArrayList<Station>) game.getStations())
						{
							// A fully damaged station owned by the faction becomes its encounter
							// again; if several match, the last one in the station list wins.
							if (base.isFullyDamaged() && base.getFaction() == factionId)
							{
								((PirateFaction)pirateFactions.get(p)).setEncounter(base);
							}
						}
					}
				}
			}
		}
		
		// These sections are read even when the faction section holds the empty marker.
		aggression = Integer.parseInt(dataArray[1]);
		started = Boolean.parseBoolean(dataArray[2]);
		
		waitTurns = Integer.parseInt(dataArray[3]);
	}
	
	/**
	 * Schedules an attack with a fleet the caller supplies. Its strength is the fleet's summed
	 * power rather than a rolled budget, and its drone range is larger than the one
	 * launchTreffonianAttack uses.
	 */
	public final void sendFleet(ArrayList fleetItems, HeroStats heroStats)
	{
		Integer[] position = game.getStarMap().findNearbyTarget(0, 0, Integer.MAX_VALUE);
		
		final int enemyX = position[0];
		final int enemyY = position[1];
		
		// Attack tier is based on fleet power
		int attackTier = AttackTiers.tierOf(sumValue(fleetItems));
		int strength = sumValue(fleetItems);
		
		int drones = random.nextIntInRange(96, 240);

		this.game.getAttackManager().scheduleAttack(drones, fleetItems, heroStats, 888885, 888885, "Treffonians",
				  							 enemyX, enemyY, strength, attackTier, true);
	}
	
	/**
	 * The name comes from the static ShipCatalog lookup.
	 */
	public final String factionName(int faction)
	{
		game.getShipCatalog();
		return ShipCatalog.factionName(faction);
	}
	
	/**
	 * Returns the live list, so changes made by callers show up in ticks and saves.
	 */
	public final ArrayList getFactions()
	{
		return pirateFactions;
	}
	
	/**
	 * Maps reductionValue to a strength cut of 1 for 3–5, 2 for 6–7, 3 for 8, 4 for 9 and 5 for
	 * 10. Any other value also gives 1. The message reports the cut as a percent.
	 */
	public final void reduceFactionPower(int reductionValue, int faction)
	{
		int sum = 0;
		
		if (reductionValue == 3)
			sum = 1;
		else if (reductionValue == 4)
			sum = 1;
		else if (reductionValue == 5)
			sum = 1;
		else if (reductionValue == 6)
			sum = 2;
		else if (reductionValue == 7)
			sum = 2;
		else if (reductionValue == 8)
			sum = 3; 
		else if (reductionValue == 9)
			sum = 4; 
		else if (reductionValue == 10)
			sum = 5; 
		else
			sum = 1;
		
		if (sum == 0)
			return;
		else
		{
			for (int i = 0; i < pirateFactions.size(); i++)
			{
				if (((PirateFaction)pirateFactions.get(i)).getFactionId() == faction)
				{
					((PirateFaction)pirateFactions.get(i)).reduceStrength(sum);
					
					this.game.showMessage(factionName(faction) + " power reduced by " + sum + "%", TimedMessage.COLOR_PINK,
							 			 TimedMessage.DISPLAY_MS_MEDIUM, false);
				}
			}
		}
	}
	
	/**
	 * Each call first advances every pirate fleet, then, once started, computes a per-difficulty
	 * threat percent and rolls 1–100 against it.
	 */
	public final void tick()
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			((PirateFaction)pirateFactions.get(i)).updateFleet();
		}
		
		if (started)
		{
			int dataThreat = 0;
			
			if (this.game.getDifficulty() == 0)
			{
				int fleetStrengthCoefficient = (int)(this.game.getClock().getTotalDays()-300);
				
				// Example: difficulty 0, waitTurns 3, day 310 gives 9+5+10 = 24, so rolls of 1–24
				// trigger an attack.
				int threatValue = waitTurns*waitTurns+5;
				
				if (fleetStrengthCoefficient > 0)
					threatValue += fleetStrengthCoefficient;
				
				// Story steps raise a low threat to a floor. A city step of 10 or more replaces it
				// with a fixed value of 25, 50 or 75 depending on difficulty.
				if (this.game.getQuestController().getStoryStep() == 7 && threatValue < 10)
					threatValue = 7;
				else if (this.game.getQuestController().getStoryStep() == 8 && threatValue < 15)
					threatValue = 10;
				else if (this.game.getQuestController().getStoryStep() > 8 && threatValue < 25)
					threatValue = 15;
				
				if (this.game.getQuestController().getCityStep() >= 10)
					threatValue = 25;

				dataThreat = threatValue;
			}
			else if (this.game.getDifficulty() == 1)
			{
				int fleetStrengthCoefficient = (int)(this.game.getClock().getTotalDays()-255);
				
				int threatValue = waitTurns*waitTurns+5;
				
				if (fleetStrengthCoefficient > 0)
					threatValue += fleetStrengthCoefficient;
				
				if (this.game.getQuestController().getStoryStep() == 7 && threatValue < 10)
					threatValue = 10;
				else if (this.game.getQuestController().getStoryStep() == 8 && threatValue < 15)
					threatValue = 15;
				else if (this.game.getQuestController().getStoryStep() > 8 && threatValue < 25)
					threatValue = 25;
				
				if (this.game.getQuestController().getCityStep() >= 10)
					threatValue = 50;
				
				dataThreat = threatValue;
			}
			else if (this.game.getDifficulty() == 2)
			{
				int fleetStrengthCoefficient = (int)(this.game.getClock().getTotalDays()-225);
				
				int threatValue = waitTurns*waitTurns+10;
				
				if (fleetStrengthCoefficient > 0)
					threatValue += fleetStrengthCoefficient;
				
				if (this.game.getQuestController().getStoryStep() == 7 && threatValue < 20)
					threatValue = 20;
				else if (this.game.getQuestController().getStoryStep() == 8 && threatValue < 30)
					threatValue = 30;
				else if (this.game.getQuestController().getStoryStep() > 8 && threatValue < 50)
					threatValue = 50;
				
				if (this.game.getQuestController().getCityStep() >= 10)
					threatValue = 75;
				
				dataThreat = threatValue;
			}
			
			int threat = random.nextIntInRange(1, 100);

			if (threat <= dataThreat)
			{
				// A hit resets waitTurns and the player's influence. Both branches below return,
				// so waitTurns only grows on a miss.
				waitTurns = 0;
				this.game.getCharacterStats().resetInfluence();
				
				// the Treffonians attack either the player or another faction's homeworld
				int galaxySystems = this.game.getStarMap().getSystems().size();
				
				ArrayList planets = new ArrayList();
				
				// A homeworld qualifies if it has a planet with exact tier above 7, exact level
				// above 1 and level at least 2, whose type is not 888885 or 12, and whose type 13
				// counts only when it can interact.
				for (int i = 0; i < this.game.getStarMap().getSystems().size(); i++)
				{
					if (((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet() != null &&
						((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().getTierExact() > 7 &&
						((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().getLevelExact() > 1 &&
						((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().getType() != 888885 &&
						((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().getLevel() >= 2 &&  
						(((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().getType() != 13 ||
						 ((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().canInteract()) &&
						((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet().getType() != 12)
					{
						planets.add(((StarSystem)this.game.getStarMap().getSystems().get(i)).getPlanet());
					}
				}
				
				// The player is targeted with probability systems/(systems+homeworlds), plus an
				// extra 25% roll. With no homeworld the roll range ends at the system count, so
				// the player branch is taken and the empty list is never indexed.
				if (this.random.nextIntInRange(1, galaxySystems+planets.size()) <= galaxySystems || this.random.rollPercent(25))
				{
					launchTreffonianAttack(this.game.getStarMap().findNearbyTarget(0, 0, Integer.MAX_VALUE));
					
					return;
				}
				else
				{
					Faction attacked = (Faction)planets.get(this.random.nextIntInRange(0, planets.size()-1));
					
					// alien is 100*L^1.5+100 and defense adds 50*T^1.5 to it. Example: level 4 and
					// tier 9 give alien 900 and defense 1350+900 = 2250.
					double alien = 100;
					alien *= attacked.getLevelExact();
					alien *= Math.sqrt(attacked.getLevelExact()); 
					alien += 100;
					
					double defense = 50;
					defense *= attacked.getTierExact();
					defense *= Math.sqrt(attacked.getTierExact()); 
					defense += alien;

					// Treffonian attack power
					int fleetStrengthCoefficient = 100;
					
					// fleet strength coefficient based on difficulty
					if (this.game.getDifficulty() == 0)
					{
						fleetStrengthCoefficient = (int)((this.game.getClock().getTotalDays()/300.0)*100);
					}
					else if (this.game.getDifficulty() == 1)
					{
						fleetStrengthCoefficient = (int)((this.game.getClock().getTotalDays()/255.0)*100);
					}
					else if (this.game.getDifficulty() == 2)
					{
						fleetStrengthCoefficient = (int)((this.game.getClock().getTotalDays()/225.0)*100);
					}
					
					if (fleetStrengthCoefficient < 25)
						fleetStrengthCoefficient = 25;

					// Same day scaling as launchTreffonianAttack but with no late-game bonus.
					// Influence is divided by 100, not 400, and the multipliers are 0.75/0.9/1.0.
					// Example: day 300, difficulty 0, influence 0 gives 750.
					double power = (int)(1000 * (fleetStrengthCoefficient/100.0));
					
					power = (int)(power * (1 + ((this.game.getCharacterStats().getInfluence()*this.game.getCharacterStats().getInfluence())/100.0)));
					
					if (this.game.getDifficulty() == 0)
						power = (int)(power * 0.75);
					else if (this.game.getDifficulty() == 1)
						power = (int)(power * 0.90);
					else if (this.game.getDifficulty() == 2)
						power = (int)(power * 1.0);
					
					String mess1 = "";
					double damage = 0;
					
					// The ladder compares defense to multiples of power; a higher ratio means less
					// level damage. Example: 2250 against 750 is not above 2250 but is above 1500,
					// so damage is 3.5.
					if (defense > power*10)
					{
						damage = 0.3;  
						mess1 = "According the information, the Treffonian attack was stopped quickly without heavy losses.";
					 }
					else if (defense > power*8)
					{
						damage = 0.5;
						mess1 = "According the information, the Treffonian attack was stopped quickly without heavy losses.";
					}
					else if (defense > power*6)
					{
						damage = 0.9;
						mess1 = "According the information, the Treffonian attack was stopped quickly without heavy losses.";
					}
					else if (defense > power*4)
					{
						damage = 1.2;
						mess1 = "According the information, the Treffonian attack was stopped quickly without heavy losses.";
					}
					else if (defense > power*3)
					{
						damage = 2;
						mess1 = "According the information the fight was intense, but the Treffonian fleet was eventually destroyed. However, the Treffonian fleet caused moderate casualties.";
					}
					else if (defense > power*2)
					{
						damage = 3.5;
						mess1 = "According the information the fight was intense, but the Treffonian fleet was eventually destroyed. However, the Treffonian fleet caused moderate casualties.";
					}
					else if (defense > power)
					{
						damage = 5;
						mess1 = "According the information the Treffonian fleet has caused severe losses. Remaining defenses will not hold another attack.";
					}
					else if (defense < power)
					{
						damage = 10;
						mess1 = "According the information the Treffonian fleet has caused severe losses. Remaining defenses will not hold another attack.";
					}					
					
					String mess2 = "";
					String mess3 = "";
					
					// Example: level 4 with damage 3.5 gives 3.5 ≤ 3.5, so the faction is
					// destroyed; with damage 2 its level drops to 2.
					if (attacked.getLevelExact() - 0.5 <= damage)
					{
						attacked.destroy();
						
						mess2 = "There is no sign that anyone would have survived the Treffonian attack.";
						mess3 = "Faction destroyed";
						
						// The icon must be loaded here because the dialogue tags below read it
						// from the assets field.
						this.assets.loadPlanetEffectIcon(432431);
					}
					else
					{
						attacked.adjustLevel(-damage);
						
						mess2 = "Millions of survivors celebrated the victory after the battle.";
						mess3 = "Faction attacked";
						
						this.assets.loadPlanetEffectIcon(432432);
					}
					
					String message = "We have received information that Treffonian fleet has attacked " + attacked.getName() + " homeworld. " + mess1 + " " + mess2;
					
					ArrayList tags = new ArrayList();
					tags.add(this.assets.planetEffectIcon);
					
					this.game.showDialogue(new String[] {mess3}, new String[]{message}, tags);

					return;
				}
			}
			
			waitTurns++;
		}
	}
	
	public final boolean hasFaction(int faction)
	{
		boolean result = false;
		
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			if (faction == ((PirateFaction)pirateFactions.get(i)).getFactionId())
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null when no faction has the id.
	 */
	public final PirateFaction getFaction(int faction)
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			if (faction == ((PirateFaction)pirateFactions.get(i)).getFactionId())
				return (PirateFaction)pirateFactions.get(i);
		}
		
		return null;
	}
	
	/**
	 * Marks the game changed only on the first call; later calls do nothing.
	 */
	public final void start()
	{
		if (started == false)
		{
			started = true;
			game.markChanged();
		}
	}
	
	/**
	 * Deploys a base only for a faction other than 888885 that has no encounter, is not destroyed,
	 * and whose star-map status is 0.
	 */
	public final void deployBases()
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			int faction = ((PirateFaction)pirateFactions.get(i)).getFactionId();
			
			if (faction == 888885)
				continue;
			
			// build base
			
			if (((PirateFaction)pirateFactions.get(i)).hasEncounter())
				continue;
			else if (((PirateFaction)pirateFactions.get(i)).isDestroyed())
				continue;
			else if (this.game.getStarMap().getStatusOf(faction) == 0)
				((PirateFaction)pirateFactions.get(i)).deployBase();
		}
	}
	
	/**
	 * Applies the same strength cut to every pirate faction.
	 */
	public final void reduceAll(int amount)
	{
		for (int i = 0; i < pirateFactions.size(); i++)
		{
			((PirateFaction)pirateFactions.get(i)).reduceStrength(amount);
		}
	}
}
