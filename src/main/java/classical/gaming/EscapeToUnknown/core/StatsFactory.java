/*
 * Keeps the player's resource stock, population and fleet in one object and runs the daily economy
 * on them: collectIncome sets the day's credit gain, payUpkeep subtracts from it, updateProduction
 * sets the eight resource gains, and updateMorale sets the crew gains and then calls
 * collectSystemYields, which adds the systems' yields on top. Because some steps overwrite gains
 * and others add to them, the setting steps must run first each day. A loaded fleet stays as saved
 * text until the first fleet or mothership access builds it, and serialize writes the field order
 * the loading constructor reads.
 */
package classical.gaming.EscapeToUnknown.core;

import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import java.util.ArrayList;

/**
 * The player's empire: the stock of the twelve resources, the population, the fleet with its
 * mothership and reserve, and the daily economy that the game clock runs.
 *
 * Resource codes (the same as in ModifierSet and StatBonuses): 1 hydrogen, 2 basic metal,
 * 3 light metal, 4 organics, 5 nuclear, 6 rare minerals, 7 super metal, 8 dark matter,
 * 10 credits, 20 workers, 21 scientists, 22 pilots. Methods that check or take all twelve take
 * them in the order 1 to 8, 22, 21, 20, 10; addResources takes 1 to 4, 6, 5, 7, 8, 10, 22, 20, 21.
 */
public final class StatsFactory {

	/**
	 * Source of the star map, character stats and research that the daily steps read; rebuilding
	 * the fleet needs its research tech tree to exist.
	 */
	private GameState game;
	private Assets assets;

	// the stock, by resource code
	private long attack;      // 1
	private long hp;          // 2
	private long shield;      // 3
	private long armor;       // 4
	private long speed;       // 5
	private long range;       // 6
	private long fuel;        // 7
	private long cost;        // 8
	private long credits;     // 10
	private long workers;     // 20
	private long scientists;  // 21
	private long pilots;      // 22

	// what the last day brought, by resource code (the "daily gains" column)
	private long[] gains = new long[23];

	private long population;
	private long androidCount;
	private boolean dayPassed;

	private Mothership mothership;
	private ArrayList<Vessel> ships = new ArrayList<Vessel>();
	private ArrayList<Vessel> reserves = new ArrayList<Vessel>();
	/** The fleet and reserve of a loaded game, as design ids, until restoreFleet builds them. */
	private String savedShips;
	private String savedReserves;
	/** The mothership's upgraded figures of a loaded game, until getMothership builds it. */
	private String savedMothership;

	/** A new game: the starting stock and the mothership alone. */
	public StatsFactory(GameState game, Assets assets) {
		// A new game starts with 2000 each of codes 1 and 2, 1000 each of 3 and 4, 500 of 5, 200
		// of 6, 100 of 7, none of 8, 20000 credits, 100 workers, 50 scientists, 50 pilots and two
		// million people.
		this.game = game;
		this.assets = assets;
		this.attack = 2000;
		this.hp = 2000;
		this.shield = 1000;
		this.armor = 1000;
		this.speed = 500;
		this.range = 200;
		this.fuel = 100;
		this.cost = 0;
		this.credits = 20000;
		this.scientists = 50;
		this.pilots = 50;
		this.workers = 100;
		this.population = 2000000;
		this.androidCount = 0;
	}

	/** A loaded game: the stock and population as serialize wrote them. */
	public StatsFactory(GameState game, Assets assets, String data) {
		// Runs the new-game constructor first, so a null or empty save keeps the starting stock
		// and a bare mothership.
		this(game, assets);
		if (data == null || data.equals(SaveSlots.EMPTY_TEXT)) {
			return;
		}
		// Fields are separated by ";95#". The first 14 must be whole numbers; fewer fields throw
		// ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
		String[] values = data.split(";95#");
		long[] stock = new long[14];
		for (int i = 0; i < 14; i++) {
			stock[i] = Long.parseLong(values[i]);
		}
		// Field order: codes 1 to 8, then workers, pilots, scientists, credits, population and
		// androids, the same order serialize writes.
		this.attack = stock[0];
		this.hp = stock[1];
		this.shield = stock[2];
		this.armor = stock[3];
		this.speed = stock[4];
		this.range = stock[5];
		this.fuel = stock[6];
		this.cost = stock[7];
		this.workers = stock[8];
		this.pilots = stock[9];
		this.scientists = stock[10];
		this.credits = stock[11];
		this.population = stock[12];
		this.androidCount = stock[13];
		// The two fleet fields are taken only together; a save without them leaves both lists
		// empty, and one without field 16 keeps the default mothership.
		if (values.length > 15) {
			this.savedShips = values[14];
			this.savedReserves = values[15];
		}
		if (values.length > 16) {
			this.savedMothership = values[16];
		}
	}

	public final String serialize() {
		// Writes 17 fields: the 14 numbers, the fleet ids, the reserve ids and the mothership
		// upgrades. Calling getShips, getReserves and getMothership here first builds any
		// still-saved fleet or mothership, so saving right after loading writes it back rather
		// than losing it.
		TextBuffer buffer = new TextBuffer();
		long[] stock = new long[] { attack, hp, shield, armor, speed, range, fuel, cost, workers, pilots,
				scientists, credits, population, androidCount };
		for (int i = 0; i < stock.length; i++) {
			if (i > 0) {
				buffer.append(";95#");
			}
			buffer.append(stock[i]);
		}
		buffer.append(";95#");
		buffer.append(shipIds(getShips()));
		buffer.append(";95#");
		buffer.append(shipIds(getReserves()));
		buffer.append(";95#");
		buffer.append(getMothership().serializeUpgrades());
		return buffer.getText();
	}

	/** The daily yield of a free state, vassal or occupied system. */
	public static FactionStats create(int defense, int tier, int status) {
		return new FactionStats(defense, tier, status);
	}

	// ---- the stock ----

	public final long getAttack() { return attack; }
	public final void setAttack(long value) { attack = value; }
	public final long getHp() { return hp; }
	public final void setHp(long value) { hp = value; }
	public final long getShield() { return shield; }
	public final void setShield(long value) { shield = value; }
	public final long getArmor() { return armor; }
	public final void setArmor(long value) { armor = value; }
	public final long getSpeed() { return speed; }
	public final void setSpeed(long value) { speed = value; }
	public final long getRange() { return range; }
	public final void setRange(long value) { range = value; }
	public final long getFuel() { return fuel; }
	public final void setFuel(long value) { fuel = value; }
	public final long getCost() { return cost; }
	public final void setCost(long value) { cost = value; }
	public final long getCredits() { return credits; }
	public final void setCredits(long value) { credits = value; }
	public final long getScientists() { return scientists; }
	public final void setScientists(long value) { scientists = value; }
	public final long getPilots() { return pilots; }
	public final void setPilots(long value) { pilots = value; }
	public final long getWorkers() { return workers; }
	public final void setWorkers(long value) { workers = value; }

	/** The stock of one resource code. */
	private long getAmount(int type) {
		switch (type) {
		case 1: return attack;
		case 2: return hp;
		case 3: return shield;
		case 4: return armor;
		case 5: return speed;
		case 6: return range;
		case 7: return fuel;
		case 8: return cost;
		case 10: return credits;
		case 20: return workers;
		case 21: return scientists;
		case 22: return pilots;
		default: return 0L;
		}
	}

	/** How many times the stock of this resource covers the cost (for 0 cost, as good as unlimited). */
	public final double computeCost(long amount, int type) {
		if (amount <= 0L) {
			return Double.MAX_VALUE;
		}
		return (double) getAmount(type) / (double) amount;
	}

	public final boolean hasEnough(long amount, int type) {
		return getAmount(type) >= amount;
	}

	/** True when the stock covers all nine amounts (resources 1 to 8 and credits). */
	public final boolean hasResources(double a1, double a2, double a3, double a4, double a5, double a6,
			double a7, double a8, double creditAmount) {
		// Each long stock is widened to double for the comparison, so fractional amounts count: 99
		// does not cover 99.5.
		return attack >= a1 && hp >= a2 && shield >= a3 && armor >= a4 && speed >= a5 && range >= a6
				&& fuel >= a7 && cost >= a8 && credits >= creditAmount;
	}

	/** True when the stock covers all twelve amounts (order 1-8, 22, 21, 20, 10). */
	public final boolean hasResources(double a1, double a2, double a3, double a4, double a5, double a6,
			double a7, double a8, double pilotAmount, double scientistAmount, double workerAmount,
			double creditAmount) {
		return hasResources(a1, a2, a3, a4, a5, a6, a7, a8, creditAmount) && pilots >= pilotAmount
				&& scientists >= scientistAmount && workers >= workerAmount;
	}

	/** Takes the amounts from the stock (order 1-8, 22, 21, 20, 10); no stock drops below zero. */
	public final void consumeResources(double a1, double a2, double a3, double a4, double a5, double a6,
			double a7, double a8, double pilotAmount, double scientistAmount, double workerAmount,
			double creditAmount) {
		// Subtracts in double, then truncates toward zero: 100 minus 2.5 gives 97.5, stored as 97.
		// The floor at 0 means taking more than there is just empties the stock.
		attack = Math.max(0L, (long) (attack - a1));
		hp = Math.max(0L, (long) (hp - a2));
		shield = Math.max(0L, (long) (shield - a3));
		armor = Math.max(0L, (long) (armor - a4));
		speed = Math.max(0L, (long) (speed - a5));
		range = Math.max(0L, (long) (range - a6));
		fuel = Math.max(0L, (long) (fuel - a7));
		cost = Math.max(0L, (long) (cost - a8));
		pilots = Math.max(0L, (long) (pilots - pilotAmount));
		scientists = Math.max(0L, (long) (scientists - scientistAmount));
		workers = Math.max(0L, (long) (workers - workerAmount));
		credits = Math.max(0L, (long) (credits - creditAmount));
	}

	/** Adds the amounts to the stock (order 1-4, 6, 5, 7, 8, 10, 22, 20, 21). */
	public final void addResources(long a1, long a2, long a3, long a4, long a5, long a6, long a7, long a8,
			long creditAmount, long pilotAmount, long workerAmount, long scientistAmount) {
		// The fifth parameter goes to code 6 (range) and the sixth to code 5 (speed), so callers
		// pass the code 6 amount before the code 5 one. There is no floor here: negative amounts
		// can take a stock below zero.
		attack += a1;
		hp += a2;
		shield += a3;
		armor += a4;
		speed += a6;
		range += a5;
		fuel += a7;
		cost += a8;
		workers += workerAmount;
		pilots += pilotAmount;
		scientists += scientistAmount;
		credits += creditAmount;
	}

	public final void addCredits(long amount) {
		credits += amount;
	}

	/** Takes an amount of one resource code from the stock; it does not drop below zero. */
	public final void removeResource(int type, long amount) {
		// Example: 300 of code 5 minus 500 leaves 0, not -200.
		long left = Math.max(0L, getAmount(type) - amount);
		switch (type) {
		case 1: attack = left; break;
		case 2: hp = left; break;
		case 3: shield = left; break;
		case 4: armor = left; break;
		case 5: speed = left; break;
		case 6: range = left; break;
		case 7: fuel = left; break;
		case 8: cost = left; break;
		case 10: credits = left; break;
		case 20: workers = left; break;
		case 21: scientists = left; break;
		case 22: pilots = left; break;
		default: break;
		}
	}

	// ---- population ----

	public final long getPopulation() {
		return population;
	}

	public final long getAndroidCount() {
		return androidCount;
	}

	/** The research points of the free scientists: one a day for each scientist in the stock. */
	public final double totalPassiveCap() {
		// Reads the scientist stock as it stands, so consuming scientists lowers this figure at
		// once.
		return scientists;
	}

	/** The research points of the population: one a day for each 100,000 people. */
	public final double totalPassiveRespawn() {
		// Long division happens before widening to double, so 2,050,000 people give 20.0, not
		// 20.5.
		return population / 100000L;
	}

	// ---- the daily gains ----

	public final long getRow1Gain() { return gains[1]; }
	public final long getRow2Gain() { return gains[2]; }
	public final long getRow3Gain() { return gains[3]; }
	public final long getRow4Gain() { return gains[4]; }
	public final long getRow5Gain() { return gains[5]; }
	public final long getRow6Gain() { return gains[6]; }
	public final long getRow7Gain() { return gains[7]; }
	public final long getRow8Gain() { return gains[8]; }
	public final long getRow10Gain() { return gains[10]; }
	public final long getRow20Gain() { return gains[20]; }
	public final long getRow21Gain() { return gains[21]; }
	public final long getRow22Gain() { return gains[22]; }

	/** Set when a day has passed and its gains are new; the assets panel clears it once shown. */
	public final void setDayPassed(boolean dayPassed) {
		this.dayPassed = dayPassed;
	}

	/** Every colony of every star system. */
	public final ArrayList<Colony> getColonies() {
		// Rebuilds the list on every call by walking every system's cells and casting each to
		// Colony, so every cell must be a Colony or a ClassCastException follows.
		ArrayList<Colony> colonies = new ArrayList<Colony>();
		ArrayList systems = game.getStarMap().getSystems();
		for (int i = 0; i < systems.size(); i++) {
			ArrayList list = ((StarSystem) systems.get(i)).getCells();
			for (int j = 0; j < list.size(); j++) {
				colonies.add((Colony) list.get(j));
			}
		}
		return colonies;
	}

	/** The colonies' daily income in credits, with the income bonus. */
	public final void collectIncome() {
		// Assigns gains[10] instead of adding, so it starts the day's credit gain; payUpkeep and
		// collectSystemYields adjust it afterwards, and calling this after them would erase their
		// share.
		long income = 0L;
		ArrayList<Colony> colonies = getColonies();
		for (int i = 0; i < colonies.size(); i++) {
			income += colonies.get(i).getAdjustedIncome();
		}
		gains[10] = income;
		credits += income;
	}

	/** The buildings' upkeep in credits; it is taken off the day's credit gain. */
	public final void payUpkeep() {
		long upkeep = 0L;
		ArrayList<Colony> colonies = getColonies();
		for (int i = 0; i < colonies.size(); i++) {
			upkeep += colonies.get(i).getUpkeep();
		}
		// The gain may go negative while credits stop at 0: 500 credits against 800 upkeep leave 0
		// credits and a gain of income minus 800.
		gains[10] -= upkeep;
		credits = Math.max(0L, credits - upkeep);
	}

	/**
	 * Every colony's population grows by its growth times the growth bonus (0.15 % plus 500, up to
	 * its limit), and the empire population grows by the same amount.
	 */
	public final void updatePopulation() {
		// A tier bonus of 20 gives a factor of 1.2; a bonus of -100 gives 0.
		double factor = (100.0D + game.getCharacterStats().totalTierBonus()) / 100.0D;
		long growth = 0L;
		ArrayList<Colony> colonies = getColonies();
		for (int i = 0; i < colonies.size(); i++) {
			if (colonies.get(i).getCityStats() != null) {
				int before = colonies.get(i).getCityStats().getValue();
				colonies.get(i).getCityStats().applyGrowth(factor);
				// Growth is measured as the value after minus before, so whatever limit
				// applyGrowth keeps is what the empire population gains; colonies without city
				// stats add nothing.
				growth += colonies.get(i).getCityStats().getValue() - before;
			}
		}
		population += growth;
	}

	public final void addPopulation(long amount) {
		population += amount;
	}

	/** Never below zero. */
	public final void removePopulation(long amount) {
		population = Math.max(0L, population - amount);
	}

	/** The sum of the colonies' population limits. */
	public final long getMaxPopulation() {
		long total = 0L;
		ArrayList<Colony> colonies = getColonies();
		for (int i = 0; i < colonies.size(); i++) {
			if (colonies.get(i).getCityStats() != null) {
				total += colonies.get(i).getCityStats().getMax();
			}
		}
		// Never returns less than the current population, even when the colonies' limits sum
		// lower.
		return Math.max(total, population);
	}

	/** The daily growth before the bonus: each colony grows by 0.15 % plus 500, up to its limit. */
	public final long getPopulationGrowth() {
		long total = 0L;
		ArrayList<Colony> colonies = getColonies();
		for (int i = 0; i < colonies.size(); i++) {
			if (colonies.get(i).getCityStats() != null) {
				int value = colonies.get(i).getCityStats().getValue();
				// Example: 100,000 people grow by 150 + 500 = 650; with a limit of 100,300 the min
				// keeps it to 300. A colony above its limit makes the min negative and lowers the
				// total.
				int growth = (int) (value * 0.0015 + 500.0);
				total += Math.min(growth, colonies.get(i).getCityStats().getMax() - value);
			}
		}
		return total;
	}

	/**
	 * The daily tidy-up of the research queue: entries whose progress has reached their cost
	 * complete and leave it. The day's research points go in an hour earlier (GameClock).
	 */
	public final void updateResearch() {
		game.getResearch().advanceQueue();
	}

	/** The mines of every colony yield the eight resources. */
	public final void updateProduction() {
		// Indexed by resource code 1 to 8; entry 0 stays unused.
		long[] yield = new long[9];
		ArrayList<Colony> colonies = getColonies();
		for (int i = 0; i < colonies.size(); i++) {
			Colony colony = colonies.get(i);
			yield[1] += colony.extractHydrogen(true);
			yield[2] += colony.extractBasicMetal(true);
			yield[3] += colony.extractLightMetal(true);
			yield[4] += colony.extractOrganic(true);
			yield[5] += colony.extractRadioactives(true);
			yield[6] += colony.extractRareMineral(true);
			yield[7] += colony.extractSuperMetal(true);
			yield[8] += colony.extractDarkMatter(true);
		}
		for (int i = 1; i <= 8; i++) {
			// Overwrites gains 1 to 8 with today's mining; collectSystemYields later adds the
			// systems' share on top, so this must run first.
			gains[i] = yield[i];
		}
		// Code 6 goes before code 5 to match the addResources order.
		addResources(yield[1], yield[2], yield[3], yield[4], yield[6], yield[5], yield[7], yield[8], 0L, 0L, 0L, 0L);
	}

	/** The crews rest: the professionals' daily gain is the growth of the population's share. */
	public final void updateMorale() {
		// Example: 2,000,000 people give a share of 20, so workers gain 10, scientists 5 and
		// pilots 5; integer division drops remainders, and under 100,000 people nobody is added.
		long share = population / 100000L;
		gains[20] = share / 2;
		gains[21] = share / 4;
		gains[22] = share / 4;
		workers += gains[20];
		scientists += gains[21];
		pilots += gains[22];
		// Called last because it adds to gains 20 to 22 that the lines above just set; the system
		// yields are collected only through this method.
		collectSystemYields();
	}

	/**
	 * Each free state (status 10), vassal (11) and occupied system (12) pays what its panel shows
	 * into the stock its row names: wealth to military into basic metal to super metal, influence
	 * into dark matter, army into pilots, trade into workers, food into scientists, population and
	 * industry (not shown for an occupied system) into credits. Science is research (ResearchManager).
	 */
	private void collectSystemYields() {
		long[] yield = new long[23];
		ArrayList systems = game.getStarMap().getSystems();
		for (int i = 0; i < systems.size(); i++) {
			Faction faction = ((StarSystem) systems.get(i)).getPlanet();
			// Systems without a planet, or with any other status, give nothing.
			if (faction == null || faction.getStatus() < 10 || faction.getStatus() > 12) {
				continue;
			}
			FactionStats stats = create(faction.getDefenseInt(), faction.getTier(), faction.getStatus());
			yield[2] += stats.getWealth();
			yield[3] += stats.getPower();
			yield[4] += stats.getMorale();
			yield[5] += stats.getCulture();
			yield[6] += stats.getStability();
			yield[7] += stats.getMilitary();
			yield[8] += stats.getInfluence();
			yield[22] += stats.getArmy();
			// An occupied system pays its population figure but not its industry.
			yield[10] += stats.getPopulation() + (faction.getStatus() == 12 ? 0 : stats.getIndustry());
			yield[20] += stats.getTrade();
			yield[21] += stats.getFood();
		}
		// Adds rather than sets, on top of what collectIncome, payUpkeep, updateProduction and
		// updateMorale wrote for the day; nothing here fills yield[1], so hydrogen gains nothing
		// from systems.
		for (int i = 0; i < yield.length; i++) {
			gains[i] += yield[i];
		}
		// Hydrogen gets 0 and code 6 comes before code 5, then credits, pilots, workers and
		// scientists, as addResources expects.
		addResources(0L, yield[2], yield[3], yield[4], yield[6], yield[5], yield[7], yield[8], yield[10], yield[22], yield[20], yield[21]);
	}

	/** Once a week the androids built in the colonies join the population. */
	public final void updateWeekly() {
		// androidCount is not reset here, so the same number is added every week.
		population += androidCount;
	}

	// ---- the fleet ----

	/**
	 * The flagship. It is built on first use, because a ship reads this StatsFactory from the game
	 * state when it is built.
	 */
	public final Mothership getMothership() {
		if (mothership == null) {
			// Built on the first call only; later calls return the same object.
			mothership = new Mothership(new Ruleset(0.0D, 1.0D, 3), game, assets, "Mothership", "Flagship");
			// It starts with a cruiser-class hull (the catalog's base cruiser figures); quest
			// rewards and refits grow it from there.
			mothership.setLayout(3, 2, 10, 3);
			mothership.setBonuses(2, 3, 2);
			mothership.setFleetLimits(5, 3, 2);
			mothership.setLevel(5);
			mothership.setKills(2000);
			mothership.setDamageTaken(6000);
			mothership.setRank(145);
			mothership.setRepairs(1);
			mothership.setEvasion(225);
			mothership.setMaxCount(1);
			mothership.setReserve(40);
			mothership.setIconId(99999);
			// Quest rewards and favors upgrade it; a loaded game puts their figures back.
			if (savedMothership != null) {
				// Applied once and then cleared, so the saved upgrades are never applied twice.
				mothership.restoreUpgrades(savedMothership);
				savedMothership = null;
			}
		}
		return mothership;
	}

	/** The ships that fly with the mothership. */
	public final ArrayList<Vessel> getShips() {
		// Returns the live list: removing from it removes the ship from the fleet.
		restoreFleet();
		return ships;
	}

	/** The mothership and the ships that fly with it (the mothership first). */
	public final ArrayList<Vessel> getAllFleetShips() {
		ArrayList<Vessel> all = new ArrayList<Vessel>();
		all.add(getMothership());
		all.addAll(getShips());
		return all;
	}

	/** The ships docked at home. */
	public final ArrayList<Vessel> getReserves() {
		restoreFleet();
		return reserves;
	}

	/**
	 * A loaded game keeps the saved fleet as design ids until the research catalog exists; the
	 * first look at the fleet builds the ships from it.
	 */
	private void restoreFleet() {
		// Each saved text is cleared before it is built, so it is turned into ships at most once.
		if (savedShips != null) {
			String text = savedShips;
			savedShips = null;
			addSavedShips(text, ships);
		}
		if (savedReserves != null) {
			String text = savedReserves;
			savedReserves = null;
			addSavedShips(text, reserves);
		}
	}

	private void addSavedShips(String text, ArrayList<Vessel> list) {
		if (text.equals(SaveSlots.EMPTY_TEXT)) {
			return;
		}
		// An id for which the tech tree returns no ship is skipped, so that ship is dropped from
		// the loaded fleet.
		String[] ids = text.split(",");
		for (int i = 0; i < ids.length; i++) {
			Vessel ship = (Vessel) game.getResearch().getTechTree().cloneById(Integer.parseInt(ids[i]));
			if (ship != null) {
				list.add(ship);
			}
		}
	}

	private static String shipIds(ArrayList<Vessel> list) {
		// An empty list is written as SaveSlots.EMPTY_TEXT, which addSavedShips checks for;
		// otherwise designs 101, 101 and 205 give "101,101,205".
		if (list.size() == 0) {
			return SaveSlots.EMPTY_TEXT;
		}
		TextBuffer buffer = new TextBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append(list.get(i).getId());
		}
		return buffer.getText();
	}

	/** New ships of this design join the reserve at Cendia. */
	public final void addShips(int designId, long count) {
		// Stops at the first failed clone, so an unknown design adds no ships at all.
		for (long i = 0; i < count; i++) {
			Vessel ship = (Vessel) game.getResearch().getTechTree().cloneById(designId);
			if (ship == null) {
				return;
			}
			getReserves().add(ship);
		}
	}

	/** How many ships of this design the fleet and the reserve hold. */
	public final int countShips(int designId) {
		int count = 0;
		// Counts matching design ids across both lists; after the first call getShips and
		// getReserves rebuild nothing.
		for (int i = 0; i < getShips().size(); i++) {
			if (getShips().get(i).getId() == designId) {
				count++;
			}
		}
		for (int i = 0; i < getReserves().size(); i++) {
			if (getReserves().get(i).getId() == designId) {
				count++;
			}
		}
		return count;
	}

	/** Hands over up to count ships of this design, the reserve's first, then the fleet's. */
	public final void removeShips(int designId, long count) {
		// Walks from the end so a removal does not shift entries still to be visited, and the
		// reserve ships added last go first. Asking for 5 with 3 in reserve and 4 in the fleet
		// removes those 3 and then 2 from the fleet.
		for (int i = getReserves().size() - 1; i >= 0 && count > 0; i--) {
			if (getReserves().get(i).getId() == designId) {
				getReserves().remove(i);
				count--;
			}
		}
		for (int i = getShips().size() - 1; i >= 0 && count > 0; i--) {
			if (getShips().get(i).getId() == designId) {
				getShips().remove(i);
				count--;
			}
		}
	}

	/** Adds the fleet ships that need repair. */
	public final void addDamagedShips(ArrayList damaged) {
		for (int i = 0; i < getShips().size(); i++) {
			// Adds the same objects, not copies, and leaves whatever the caller's list already
			// holds.
			if (getShips().get(i).needsRepair()) {
				damaged.add(getShips().get(i));
			}
		}
	}

	/** Adds the reserve ships (docked at Cendia) that need repair. */
	public final void addHomeDamagedShips(ArrayList damaged) {
		for (int i = 0; i < getReserves().size(); i++) {
			if (getReserves().get(i).needsRepair()) {
				damaged.add(getReserves().get(i));
			}
		}
	}

	/** True when the fleet holds more ship types than its command allows. */
	public final boolean exceedsUniqueTypeLimit() {
		ArrayList<Integer> types = new ArrayList<Integer>();
		for (int i = 0; i < getShips().size(); i++) {
			// Counts distinct design ids of the fleet only; neither the mothership nor the reserve
			// counts. Example: ids 1, 1, 2, 5, 7 against a capacity of 3 give 4 types, so true.
			if (!types.contains(getShips().get(i).getId())) {
				types.add(getShips().get(i).getId());
			}
		}
		return types.size() > getMothership().getCapacity();
	}

	/** Drops the ships lost in a battle from the fleet and the reserve. */
	public final void refresh() {
		// Walks backwards so a removal does not skip the next ship.
		for (int i = getShips().size() - 1; i >= 0; i--) {
			if (!getShips().get(i).isAlive()) {
				getShips().remove(i);
			}
		}
		for (int i = getReserves().size() - 1; i >= 0; i--) {
			if (!getReserves().get(i).isAlive()) {
				getReserves().remove(i);
			}
		}
	}

	/** After a battle the lost ships go and the survivors' shields come back up. */
	public final void resetAfterBattle() {
		refresh();
		for (int i = 0; i < getShips().size(); i++) {
			// Only the fleet ships and the mothership are recharged; the reserve is left as it is.
			getShips().get(i).setShield(100.0f);
		}
		getMothership().setShield(100.0f);
	}
}
