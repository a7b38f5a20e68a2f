/*
 * Keeps one game's event counters and the title's top-10 score table in one object. Both
 * constructors load the table from SharedPreferences. The game constructor also parses a save's
 * section 7, and toSaveString writes the counters back in the same positions, so the two must
 * change together. Game code calls the add, record and on methods as events happen, and getScore
 * folds the counters into points. Once the game ends, recordScore ranks that score, inserts and
 * stores it, and keeps the row so that getHighScores shows it marked as current.
 */
package classical.gaming.EscapeToUnknown.scores;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import classical.gaming.EscapeToUnknown.save.SaveSlots;

/**
 * The game's statistics and the title's top-10 table. The table is kept in the app's own
 * SharedPreferences, so every tracker built from a Context sees the same scores. A tracker built
 * for a game also counts that game's events; they are saved with the game (section 7) and shown on
 * the high-score details page, and the game's running score is listed in the table as the current
 * row.
 */
public final class EventTracker {
	/**
	 * The preferences file and key that hold the table; changing either leaves earlier scores
	 * unread.
	 */
	private static final String PREFS_NAME = "classical.gaming.ETU";
	private static final String TABLE_KEY = "classical.gaming.highscores";
	/**
	 * Table capacity: loadTable reads at most this many rows, and recordScore and getHighScores
	 * trim to it.
	 */
	private static final int TABLE_SIZE = 10;

	/**
	 * Used only to reach SharedPreferences when the table is loaded or stored.
	 */
	private Context context;
	private ArrayList<ScoreEntry> table;
	/** True for the tracker of a running game, whose own row is added to getHighScores(). */
	private boolean inGame;
	/**
	 * Starts empty so that rows of a game whose setAlignment was never called still have text; the
	 * value is copied into every new ScoreEntry.
	 */
	private String alignment = "";
	/** The row of this game once it has ended (recordScore), and its rank in the table or -1. */
	private ScoreEntry endEntry;
	/**
	 * The index that recordScore inserted at; getHighScores replaces the stored row there with
	 * endEntry, which carries the current flag.
	 */
	private int endRank = -1;

	private int unitsKilled;
	private int unitsLost;
	private int killPoints;
	private int lossPoints;
	private int shipsBuilt;
	private int fleetPoints;
	private int buildingsBuilt;
	private int factionsOccupied;
	private int factionsEnslaved;
	private int factionsVassaled;
	private int rebelsJoined;
	private int attacksReceived;
	private int defensesSuccessful;
	private int defensesFailed;
	private int attacksWon;
	private int retreats;
	private int resourcesTraded;
	private int favorsUsed;
	private int techsResearched;
	private int systemsExplored;
	private int questsCompleted;
	// Counted but not on the details page: they stay in the save for the game's own use.
	private int rebelBasesDefeated;
	private int outpostsDefeated;
	private int fortressesDefeated;
	private int researchLost;
	private int topEventsCompleted;
	/** Trade goods 1..8 sold and bought, by amount (index 0 = good 1). */
	private int[] goodsSold = new int[8];
	/**
	 * Both arrays are saved at fixed positions: sold at 28 to 35, then bought at 36 to 43.
	 */
	private int[] goodsBought = new int[8];

	/**
	 * The title's tracker: only the stored table.
	 */
	public EventTracker(Context context) {
		this.context = context;
		this.inGame = false;
		// The table is loaded once here, so rows that another tracker stores later are not seen by
		// this one.
		loadTable();
	}

	/**
	 * A game's tracker. data is section 7 of a save (the 44 counters joined by ";96#"); null,
	 * "PLACEHOLDER" or the empty marker start a new game at zero.
	 */
	public EventTracker(Context context, String data) {
		this.context = context;
		// Makes getHighScores add this game's own row to the stored ones.
		this.inGame = true;
		loadTable();
		// Any other text must hold at least 44 numeric fields, else indexing throws
		// ArrayIndexOutOfBoundsException or parseInt throws NumberFormatException.
		if (data != null && !data.equals("PLACEHOLDER") && !data.equals(SaveSlots.EMPTY_TEXT) && data.length() > 0) {
			// split takes a regular expression; ";96#" has no special characters, so it matches
			// literally.
			String[] values = data.split(";96#");
			unitsKilled = Integer.parseInt(values[0]);
			unitsLost = Integer.parseInt(values[1]);
			killPoints = Integer.parseInt(values[2]);
			lossPoints = Integer.parseInt(values[3]);
			shipsBuilt = Integer.parseInt(values[4]);
			fleetPoints = Integer.parseInt(values[5]);
			buildingsBuilt = Integer.parseInt(values[6]);
			factionsOccupied = Integer.parseInt(values[7]);
			factionsEnslaved = Integer.parseInt(values[8]);
			factionsVassaled = Integer.parseInt(values[9]);
			rebelsJoined = Integer.parseInt(values[10]);
			attacksReceived = Integer.parseInt(values[11]);
			defensesSuccessful = Integer.parseInt(values[12]);
			defensesFailed = Integer.parseInt(values[13]);
			attacksWon = Integer.parseInt(values[14]);
			retreats = Integer.parseInt(values[15]);
			resourcesTraded = Integer.parseInt(values[16]);
			favorsUsed = Integer.parseInt(values[17]);
			techsResearched = Integer.parseInt(values[18]);
			systemsExplored = Integer.parseInt(values[19]);
			questsCompleted = Integer.parseInt(values[20]);
			// Values 21 and 22 are unused slots, kept so that the save's positions stay.
			rebelBasesDefeated = Integer.parseInt(values[23]);
			outpostsDefeated = Integer.parseInt(values[24]);
			fortressesDefeated = Integer.parseInt(values[25]);
			researchLost = Integer.parseInt(values[26]);
			topEventsCompleted = Integer.parseInt(values[27]);
			// Good i+1 is read from 28+i when sold and from 36+i when bought, e.g. good 3 from 30
			// and 38.
			for (int i = 0; i < 8; i++) {
				goodsSold[i] = Integer.parseInt(values[28 + i]);
				goodsBought[i] = Integer.parseInt(values[36 + i]);
			}
			// Fields 44 to 53 are read only when present, so a 44-field save still loads.
			loadQuestCounters(values);
		}
	}

	public final String toSaveString() {
		// The order must match the constructor's indexes; the two zeros fill positions 21 and 22.
		int[] values = new int[] { unitsKilled, unitsLost, killPoints, lossPoints, shipsBuilt, fleetPoints, buildingsBuilt,
				factionsOccupied, factionsEnslaved, factionsVassaled, rebelsJoined, attacksReceived, defensesSuccessful,
				defensesFailed, attacksWon, retreats, resourcesTraded, favorsUsed, techsResearched, systemsExplored,
				questsCompleted, 0, 0, rebelBasesDefeated, outpostsDefeated, fortressesDefeated,
				researchLost, topEventsCompleted, goodsSold[0], goodsSold[1], goodsSold[2], goodsSold[3], goodsSold[4],
				goodsSold[5], goodsSold[6], goodsSold[7], goodsBought[0], goodsBought[1], goodsBought[2], goodsBought[3],
				goodsBought[4], goodsBought[5], goodsBought[6], goodsBought[7] };
		StringBuilder text = new StringBuilder();
		// The separator goes only between values, so 44 values get 43 separators and no trailing
		// one.
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				text.append(";96#");
			}
			text.append(values[i]);
		}
		// Adds 10 more fields, for 54 in all.
		appendQuestCounters(text);
		return text.toString();
	}

	private void loadTable() {
		table = new ArrayList<ScoreEntry>();
		// MODE_PRIVATE keeps the file readable by this app only.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String data = prefs.getString(TABLE_KEY, "");
		// A missing key reads as the empty default, which leaves the table empty.
		if (data.length() > 0) {
			// Rows are joined with ";97#" and a row's fields with ";98#", so neither text may
			// appear in an alignment or outcome.
			String[] rows = data.split(";97#");
			// Stops at TABLE_SIZE even when the stored text holds more rows.
			for (int i = 0; i < rows.length && i < TABLE_SIZE; i++) {
				table.add(new ScoreEntry(rows[i]));
			}
		}
	}

	private void storeTable() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < table.size(); i++) {
			if (i > 0) {
				text.append(";97#");
			}
			text.append(table.get(i).serialize());
		}
		// commit() writes synchronously before returning.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(TABLE_KEY, text.toString()).commit();
	}

	/** Rows are kept best first; a tie goes below the rows already there. */
	private static int rankOf(ArrayList<ScoreEntry> rows, int score) {
		// Example: for scores [900, 700, 700, 400] and a score of 700, the loop steps past the
		// three rows of at least 700 and returns 3; a score of 1000 returns 0. A full table whose
		// every row is at least the score returns 10, meaning unranked.
		int index = 0;
		while (index < rows.size() && rows.get(index).getScore() >= score) {
			index++;
		}
		return index;
	}

	private static String today() {
		// The current day in the device's default time zone, as year-month-day.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
	}

	/**
	 * The stored top 10, best first. A game's tracker adds its running score as the current row:
	 * in place when it ranks in the top 10, else as an 11th row, which the screen labels "??".
	 */
	public final ArrayList<ScoreEntry> getHighScores() {
		// A copy, so the rows added below never reach the stored table.
		ArrayList<ScoreEntry> rows = new ArrayList<ScoreEntry>(table);
		if (inGame && endEntry != null) {
			// The ended game's row is already stored; it is shown marked as current.
			if (endRank >= 0) {
				// The stored row at endRank has the same score; this swaps in the copy that is
				// flagged current. A game that did not rank is appended instead, as an 11th row.
				rows.set(endRank, endEntry);
			} else {
				rows.add(endEntry);
			}
		} else if (inGame) {
			int score = getScore();
			// Built afresh on each call, so the row follows the score as the counters change.
			ScoreEntry current = new ScoreEntry(alignment, "Game in progress", true, score, today(), true);
			int index = rankOf(rows, score);
			// The index reaches TABLE_SIZE only when the table is full and every row scores at
			// least as much.
			if (index >= TABLE_SIZE) {
				rows.add(current);
			} else {
				// Example: with 10 rows and a score that ranks 6th, the row goes in at index 5 and
				// the old 10th row is dropped. With 7 stored rows nothing is trimmed.
				rows.add(index, current);
				if (rows.size() > TABLE_SIZE) {
					rows.remove(TABLE_SIZE);
				}
			}
		}
		return rows;
	}

	/**
	 * Enters the ended game in the stored table when it ranks in the top 10, and returns its rank
	 * (0 = best) or -1.
	 */
	public final int recordScore(String outcome, boolean successful) {
		// The bonus is added after getScore's floor at 0, so a won game scores at least 1000.
		int score = getScore();
		if (successful) {
			// A won game counts a bonus on top of what was achieved.
			score += 1000;
		}
		int index = rankOf(table, score);
		// This copy is flagged current for display; the copy stored below is not.
		endEntry = new ScoreEntry(alignment, outcome, successful, score, today(), true);
		// An unranked game stores nothing, but endEntry still lets getHighScores append its row.
		if (index >= TABLE_SIZE) {
			endRank = -1;
			return -1;
		}
		endRank = index;
		table.add(index, new ScoreEntry(alignment, outcome, successful, score, today(), false));
		// The insert can make 11 rows; the last one is dropped.
		while (table.size() > TABLE_SIZE) {
			table.remove(TABLE_SIZE);
		}
		// The table is stored only on a rank, so a score outside the top 10 leaves the preferences
		// untouched.
		storeTable();
		return index;
	}

	/** The text of the Alignment column for this game, e.g. its mode and difficulty. */
	public final void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	/**
	 * The running score: points of enemies destroyed and of ships built, plus fixed points per
	 * achievement, minus half the points lost. Never below 0.
	 */
	public final int getScore() {
		// Example: killPoints 300, fleetPoints 500, buildingsBuilt 4, one faction occupied and
		// lossPoints 101 give 300 + 250 + 40 + 100 - 50 = 640. The divisions truncate, so 101 / 2
		// counts as 50. Counters that are not in the formula, such as retreats or goods, add
		// nothing.
		int score = killPoints + fleetPoints / 2 + 10 * buildingsBuilt
				+ 100 * (factionsOccupied + factionsEnslaved + factionsVassaled) + 50 * rebelsJoined
				+ 20 * (defensesSuccessful + attacksWon) + 25 * techsResearched + 10 * systemsExplored
				+ 50 * questsCompleted + resourcesTraded / 100 - lossPoints / 2;
		// Losses can outweigh gains: lossPoints 300 alone gives -150, which is returned as 0.
		return Math.max(0, score);
	}

	public final int getUnitsKilled() {
		return unitsKilled;
	}

	public final int getUnitsLost() {
		return unitsLost;
	}

	public final int getKillPoints() {
		return killPoints;
	}

	public final int getLossPoints() {
		return lossPoints;
	}

	public final int getShipsBuilt() {
		return shipsBuilt;
	}

	public final int getFleetPoints() {
		return fleetPoints;
	}

	public final int getBuildingsBuilt() {
		return buildingsBuilt;
	}

	public final int getFactionsOccupied() {
		return factionsOccupied;
	}

	public final int getFactionsEnslaved() {
		return factionsEnslaved;
	}

	public final int getFactionsVassaled() {
		return factionsVassaled;
	}

	public final int getRebelsJoined() {
		return rebelsJoined;
	}

	public final int getAttacksReceived() {
		return attacksReceived;
	}

	public final int getDefensesSuccessful() {
		return defensesSuccessful;
	}

	public final int getDefensesFailed() {
		return defensesFailed;
	}

	public final int getAttacksWon() {
		return attacksWon;
	}

	public final int getRetreats() {
		return retreats;
	}

	public final int getResourcesTraded() {
		return resourcesTraded;
	}

	public final int getFavorsUsed() {
		return favorsUsed;
	}

	public final int getTechsResearched() {
		return techsResearched;
	}

	public final int getSystemsExplored() {
		return systemsExplored;
	}

	public final int getQuestsCompleted() {
		return questsCompleted;
	}

	/** An enemy ship or defence destroyed in battle, worth its reserve in points. */
	public final void addDestroyed(int points) {
		unitsKilled++;
		// unitsKilled counts the events and killPoints their worth, which getScore adds in full.
		killPoints += points;
	}

	/** One of the player's ships or defences destroyed, worth its reserve in points. */
	public final void addLost(int points) {
		unitsLost++;
		// getScore subtracts lossPoints at half weight.
		lossPoints += points;
	}

	/** A finished ship joins the fleet. */
	public final void recordVessel(classical.gaming.EscapeToUnknown.items.Vessel vessel) {
		shipsBuilt++;
		// Needs a non-null vessel; getScore counts half of fleetPoints.
		fleetPoints += vessel.getReserve();
	}

	/** A building or defence finished in a colony's construction queue. */
	public final void recordCompletion() {
		// getScore gives 10 points each.
		buildingsBuilt++;
	}

	/** A faction occupied. */
	public final void recordColony() {
		// Occupied, enslaved and vassaled factions each give 100 points in getScore.
		factionsOccupied++;
	}

	/** A faction enslaved. */
	public final void recordPlunder() {
		factionsEnslaved++;
	}

	/** A faction made a vassal. */
	public final void recordTrade() {
		factionsVassaled++;
	}

	/** A star system entered for the first time. */
	public final void refresh() {
		// getScore gives 10 points each.
		systemsExplored++;
	}

	public final void onBattleWon() {
		// Together with defensesSuccessful, getScore gives 20 points each.
		attacksWon++;
	}

	/** An attack reached one of the player's colonies (GameState.resolveAttack). */
	public final void onAttackReceived() {
		attacksReceived++;
	}

	/** A colony's defence won (BattleScreen's outcome 6). */
	public final void onRetreat() {
		defensesSuccessful++;
	}

	/** A colony's defence lost (BattleScreen's outcome 7). */
	public final void onWithdraw() {
		defensesFailed++;
	}

	/** The player retreated from a battle (BattleScreen's outcome 5, "Retreated!"). */
	public final void onStalemate() {
		retreats++;
	}

	/** A faction's favor granted (Favor.activate). */
	public final void onFavorUsed() {
		favorsUsed++;
	}

	/** A favor refunded (Favor.cancel): it was not granted after all. */
	public final void onFavorRefunded() {
		favorsUsed--;
	}

	public final void onRebelBaseDefeated() {
		rebelBasesDefeated++;
	}

	public final void onOutpostDefeated() {
		outpostsDefeated++;
	}

	public final void onFortressDefeated() {
		fortressesDefeated++;
	}

	/** A technology researched, in the lab or found. */
	public final void onTechCompleted() {
		// getScore gives 25 points each.
		techsResearched++;
	}

	/** A researched technology lost again. */
	public final void addResearchLost() {
		researchLost++;
	}

	/** An exploration event of the top level (10 or more) completed. */
	public final void onTopEventCompleted() {
		topEventsCompleted++;
	}

	/** Set once half the research (by cost) is completed; ResearchManager reports it at every later check. */
	private boolean halfResearchUnlocked;

	public final void unlockHalfResearch() {
		halfResearchUnlocked = true;
	}

	/** The value of a trade; buying and selling both count. */
	public final void addTradedValue(int value) {
		// The absolute value means a negative amount adds as much as a positive one; getScore
		// gives 1 point per 100 traded.
		resourcesTraded += Math.abs(value);
	}

	public final void addGood1Sold(int amount) {
		goodsSold[0] += amount;
	}

	public final void addGood2Sold(int amount) {
		goodsSold[1] += amount;
	}

	public final void addGood3Sold(int amount) {
		goodsSold[2] += amount;
	}

	public final void addGood4Sold(int amount) {
		goodsSold[3] += amount;
	}

	public final void addGood5Sold(int amount) {
		goodsSold[4] += amount;
	}

	public final void addGood6Sold(int amount) {
		goodsSold[5] += amount;
	}

	public final void addGood7Sold(int amount) {
		goodsSold[6] += amount;
	}

	public final void addGood8Sold(int amount) {
		goodsSold[7] += amount;
	}

	public final void addGood1Bought(int amount) {
		goodsBought[0] += amount;
	}

	public final void addGood2Bought(int amount) {
		goodsBought[1] += amount;
	}

	public final void addGood3Bought(int amount) {
		goodsBought[2] += amount;
	}

	public final void addGood4Bought(int amount) {
		goodsBought[3] += amount;
	}

	public final void addGood5Bought(int amount) {
		goodsBought[4] += amount;
	}

	public final void addGood6Bought(int amount) {
		goodsBought[5] += amount;
	}

	public final void addGood7Bought(int amount) {
		goodsBought[6] += amount;
	}

	public final void addGood8Bought(int amount) {
		goodsBought[7] += amount;
	}

	/** Enemy ships destroyed in combat, by ship type id (CombatResolver). */
	private final java.util.HashMap<Integer, Integer> destroyedByType = new java.util.HashMap<Integer, Integer>();
	/** Reserve points of the units destroyed in combat (CombatResolver). */
	private int reserveLost;

	public final void countDestroyed(int typeId) {
		Integer count = destroyedByType.get(typeId);
		// The first kill of a type stores 1, and each later one adds 1.
		destroyedByType.put(typeId, count == null ? 1 : count + 1);
	}

	public final void addLostReserve(int reserve) {
		reserveLost += reserve;
	}

	/** Amount of trade good 1..8 (resources 1..8) sold so far; quests ask for more sales. */
	public final int getGoodsSold(int good) {
		// good is 1-based; 0 or 9 throws ArrayIndexOutOfBoundsException.
		return goodsSold[good - 1];
	}

	/** Amount of trade good 1..8 (resources 1..8) bought so far. */
	public final int getGoodsBought(int good) {
		return goodsBought[good - 1];
	}

	/** Enemy ships of this type id destroyed so far (0 for none); bounty quests read it. */
	public final int getDestroyedCount(int typeId) {
		Integer count = destroyedByType.get(typeId);
		// An absent type gives null, which is mapped to 0 rather than unboxed.
		return count == null ? 0 : count;
	}

	/** A quest turned in. */
	public final void addCompletedQuest() {
		// getScore gives 50 points each.
		questsCompleted++;
	}

	/** A rebel faction accepted the player's terms and joined back as a free state. */
	public final void countDecision() {
		// getScore gives 50 points each.
		rebelsJoined++;
	}
	/** Goods collected from planets (a star system's Collect), by good 1 to 8. */
	private int[] goodsCollected = new int[8];

	public final void addMetal(int amount) {
		// Index 0 is good 1; the adders below follow goods 1 to 8 in order, ending at index 7.
		goodsCollected[0] += amount;
	}

	public final void addCobalt(int amount) {
		goodsCollected[1] += amount;
	}

	public final void addAluminum(int amount) {
		goodsCollected[2] += amount;
	}

	public final void addIron(int amount) {
		goodsCollected[3] += amount;
	}

	public final void addChrome(int amount) {
		goodsCollected[4] += amount;
	}

	public final void addManganese(int amount) {
		goodsCollected[5] += amount;
	}

	public final void addZinc(int amount) {
		goodsCollected[6] += amount;
	}

	public final void addCharge(int amount) {
		goodsCollected[7] += amount;
	}
	/** The distance the mothership has flown, in galaxy units. */
	private double distanceFlown;

	/** The mothership moved this far in one frame. */
	public final void addDistance(double distance) {
		// Kept as a double so that small per-frame moves add up; the save drops the fraction.
		distanceFlown += distance;
	}
	/**
	 * What the quests count (QuestCompleter checks them, EncounterGenerator sets targets above
	 * them): special ship blueprints found, and the distance the mothership has flown. Saved
	 * after the 44 counters, with the goods collected from planets (1 to 8).
	 */
	private int specialShipsFound;

	/** Treffonian garrisons beaten (BattleScreen counts them with onRebelBaseDefeated). */
	public final int getRebelBasesDefeated() {
		return rebelBasesDefeated;
	}

	/** Dark Front garrisons beaten (BattleScreen counts them with onOutpostDefeated). */
	public final int getOutpostsDefeated() {
		return outpostsDefeated;
	}

	/** Ancient technologies unlocked (ResearchManager.pickRandomResearch counts each try). */
	public final int getResearchLost() {
		return researchLost;
	}

	public final int getSpecialShipsFound() {
		return specialShipsFound;
	}

	/** Top-level exploration events (10..10: the artifacts and weapon prototypes) completed. */
	public final int getTopEventsCompleted() {
		return topEventsCompleted;
	}

	/** In galaxy coordinate units (the mothership adds each frame's move, addDistance). */
	public final int getDistanceTraveled() {
		// The cast truncates, e.g. 12.9 gives 12.
		return (int) distanceFlown;
	}

	/** Amount of good 1..8 (resources 1..8) collected from planets so far. */
	public final int getGoodsCollected(int good) {
		// good is 1-based, as in getGoodsSold.
		return goodsCollected[good - 1];
	}

	public final void onSpecialShipFound() {
		specialShipsFound++;
	}

	/** The quest counters follow the 44 counters; a save without them leaves them at 0. */
	private void loadQuestCounters(String[] values) {
		// The 44 base fields plus specialShipsFound, the distance and 8 goods make 54; a save with
		// fewer fields leaves these at 0.
		if (values.length >= 54) {
			specialShipsFound = Integer.parseInt(values[44]);
			// The distance is saved as a whole number, so parseInt reads it and it is widened to
			// double.
			distanceFlown = Integer.parseInt(values[45]);
			for (int i = 0; i < 8; i++) {
				goodsCollected[i] = Integer.parseInt(values[46 + i]);
			}
		}
	}

	private void appendQuestCounters(StringBuilder text) {
		int[] values = new int[] { specialShipsFound, (int) distanceFlown, goodsCollected[0], goodsCollected[1],
				goodsCollected[2], goodsCollected[3], goodsCollected[4], goodsCollected[5], goodsCollected[6],
				goodsCollected[7] };
		for (int i = 0; i < values.length; i++) {
			// The separator comes first because toSaveString has already written the 44 base
			// fields.
			text.append(";96#");
			text.append(values[i]);
		}
	}
}
