/*
 * Holds one fleet's roster of ship and defense item ids, built either by rolling a weighted random
 * roster or by parsing saved text, then later grown, partly scrapped or disbanded. The rolling
 * constructor sets a strategy code from tier and level, turns tier and difficulty into a reserve
 * budget, and lets pickItems draw weighted item codes from the ship catalog until that budget is
 * spent. serialize writes the same five sections the text constructor reads back. generateItems,
 * scrapItems and disband change the lists and report weight to the game's factions.
 */
package classical.gaming.EscapeToUnknown.entity;

import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class Squadron {
	/**
	 * Count given to a squadron that rolled no items; rollCount writes it, and serialize stores an
	 * empty marker instead of it.
	 */
	private static int emptyCount = -1;
	
	/**
	 * Integer item ids of Vessel picks, while defenseIds holds Veteran picks; both may repeat an
	 * id, one entry per unit.
	 */
	private ArrayList shipIds = new ArrayList();
	private ArrayList defenseIds = new ArrayList();
	private StarSystem player;
	private GameState game;
	
	private int hullClass;
	private int fleetType;
	private int tier;
	private RandomPicker random;
	private boolean finished;
	private int level;
	private int strategy;
	private HeroStats formation;
	private Long seed;
	private int count;
	
	/**
	 * Builds a new squadron by rolling; size and type are only stored as hullClass and fleetType,
	 * while tier drives the reserve range and formation, and level drives the strategy.
	 */
	public Squadron(GameState game, StarSystem player, RandomPicker random, int tier, int size, int type, int level, int strategy) {
		this.player = player;
		this.game = game;
		
		this.hullClass = size;
		this.fleetType = type;
		this.tier = tier;
		this.random = random;
		this.finished = false;
		this.level = level;
		rollSeed();
		// Tier 11 always gets 888885 whatever the level; otherwise level picks the code, e.g.
		// level 45 fails the over-60 test and stops at the over-30 branch, giving 888883.
		if(this.tier == 11) {
			this.strategy = 888885;
		} else if(this.level > 60) {
			this.strategy = 888884;
		} else if(this.level > 30) {
			this.strategy = 888883;
		} else {
			this.strategy = 888882;
		}
		
		// Reserve is the total item weight to spend; a tier outside 1 to 11 matches no case and
		// keeps 0, so pickItems adds nothing and rollCount gives the empty count.
		int reserve = 0;
		
		switch (this.tier) {
			case 1:
				if(strategy == 4) {
					reserve = random.nextIntInRange(50, 60);
				} else {
					reserve = random.nextIntInRange(75, 100);
				}
				break;
			case 2:
				reserve = random.nextIntInRange(100, 125);
				break;
			case 3:
				reserve = random.nextIntInRange(150, 275);
				break;
			case 4:
				reserve = random.nextIntInRange(275, 425);
				break;
			case 5:
				reserve = random.nextIntInRange(425, 600);
				break;
			case 6:
				reserve = random.nextIntInRange(600, 800);
				break;
			case 7:
				reserve = random.nextIntInRange(800, 1250);
				break;
			case 8:
				reserve = random.nextIntInRange(1250, 1600);
				break;
			case 9:
				reserve = random.nextIntInRange(1600, 2300);
				break;
			case 10:
				reserve = random.nextIntInRange(2300, 3300);
				break;
			case 11:
				reserve = random.nextIntInRange(3300, 4500);
				break;
		}
		// Difficulty scales the budget and truncates, e.g. a tier 3 roll of 200 becomes 120 at
		// difficulty 0 and 160 at difficulty 1; other difficulty values leave it unchanged.
		if(game.getDifficulty() == 0) {
			reserve = (int) (reserve * 0.6);
		} else if(game.getDifficulty() == 1) {
			reserve = (int) (reserve * 0.8);
		} else if(game.getDifficulty() == 2) {
			reserve = (int) (reserve * 1.0);
		}
		
		// codes and chances are parallel lists where chances entry i weights codes entry i; larger
		// player size classes append more codes and so widen the total weight.
		ArrayList codes = new ArrayList();
		ArrayList chances = new ArrayList();
		if(this.strategy == 888882) {
			codes.add(new Integer(100001));
			chances.add(new Integer(40));
			codes.add(new Integer(100002));
			chances.add(new Integer(25));
			if(this.player.getSizeClass() > 1) {
				codes.add(new Integer(100004));
				chances.add(new Integer(20));
			}
			if(this.player.getSizeClass() > 2) {
				codes.add(new Integer(100005));
				chances.add(new Integer(20));
			}
			if(this.player.getSizeClass() > 3) {
				codes.add(new Integer(100003));
				chances.add(new Integer(20));
			}
			if(this.player.getSizeClass() > 4) {
				codes.add(new Integer(100006));
				chances.add(new Integer(15));
			}
			if(this.player.getSizeClass() > 5) {
				codes.add(new Integer(100007));
				chances.add(new Integer(15));
			}	
		} else if(this.strategy == 888883) {
			codes.add(new Integer(100011));
			chances.add(new Integer(40));
			codes.add(new Integer(100012));
			chances.add(new Integer(30));
			if(this.player.getSizeClass() > 2) {
				codes.add(new Integer(100013));
				chances.add(new Integer(30));
			}
			if(this.player.getSizeClass() > 4) {
				codes.add(new Integer(100014));
				chances.add(new Integer(15));
			}
			if(this.player.getSizeClass() > 5) {
				codes.add(new Integer(100015));
				chances.add(new Integer(15));
				codes.add(new Integer(100016));
				chances.add(new Integer(12));
			}
			if(this.player.getSizeClass() > 7) {
				codes.add(new Integer(100017));
				chances.add(new Integer(8));
			}
		} else if(this.strategy == 888884) {
			codes.add(new Integer(100021));
			chances.add(new Integer(30));
			codes.add(new Integer(100022));
			chances.add(new Integer(25));
			if(this.player.getSizeClass() > 1) {
				// Repeating 100021 adds a second weight entry for it, raising that code's combined
				// weight to 55.
				codes.add(new Integer(100021));
				chances.add(new Integer(25));
			}
			if(this.player.getSizeClass() > 2) {
				codes.add(new Integer(100023));
				chances.add(new Integer(25));
			}
			if(this.player.getSizeClass() > 4) {
				codes.add(new Integer(100024));
				chances.add(new Integer(20));
			}
			if(this.player.getSizeClass() > 5) {
				codes.add(new Integer(100026));
				chances.add(new Integer(15));
				codes.add(new Integer(100025));
				chances.add(new Integer(15));
			}
			if(this.player.getSizeClass() > 7) {
				codes.add(new Integer(100027));
				chances.add(new Integer(10));
			}
		} else if(this.strategy == 888885) {
			codes.add(new Integer(100031));
			chances.add(new Integer(20));
			codes.add(new Integer(100032));
			chances.add(new Integer(30));
			codes.add(new Integer(100033));
			chances.add(new Integer(20));
			codes.add(new Integer(100034));
			chances.add(new Integer(20));
			codes.add(new Integer(100035));
			chances.add(new Integer(10));
		}
		this.pickItems(codes, chances, reserve);
		
		HeroBuilder builder = new HeroBuilder(game.getShipCatalog());
		game.getDifficulty();
		// The formation is built by the catalog-backed builder at index tier minus one, so tier 1
		// builds entry 0.
		this.formation = builder.build(this.tier-1);
		
		// rollCount runs last because it reads the item lists that pickItems has just filled.
		this.rollCount();
	}
	
	/**
	 * Restores a squadron from serialize's text: five sections split on ;15#, with EMPTY_TEXT
	 * marking an empty list, formation or count.
	 */
	public Squadron(GameState game, StarSystem player, RandomPicker random, String text) {
		this.player = player;
		this.game = game;
		this.random = random;
		
		String[] lines = text.split(";15#");
		
		if(!lines[0].equals(SaveSlots.EMPTY_TEXT)) {
			String[] items = lines[0].split(";14#");
			for(int i=0; i < items.length; i++) {
				this.shipIds.add(new Integer(Integer.parseInt(items[i])));
			}
		}
		if(!lines[1].equals(SaveSlots.EMPTY_TEXT)) {
			String[] items = lines[1].split(";16#");
			for(int i=0; i < items.length; i++) {
				this.defenseIds.add(new Integer(Integer.parseInt(items[i])));
			}
		}
		
		// With an empty third section the formation stays null, matching what serialize writes for
		// null; the formation save string must not contain ;15#, or the split would shift the
		// later sections.
		if(!lines[2].equals(SaveSlots.EMPTY_TEXT)) {
			this.game.getShipCatalog();
			String description = lines[2];
			this.formation = new HeroStats(description);
		}
		
		// The value section is parsed before the count section so tier is already set if rollCount
		// has to run.
		String[] values = lines[4].split(";19#");
		this.hullClass = Integer.parseInt(values[0]);
		this.fleetType = Integer.parseInt(values[1]);
		this.tier = Integer.parseInt(values[2]);
		this.strategy = Integer.parseInt(values[3]);
		this.finished = Boolean.parseBoolean(values[4]);
		this.level = Integer.parseInt(values[5]);
		// With only six values the seed is rolled fresh instead of restored.
		if(values.length >= 7) {
			this.seed = new Long(Long.parseLong(values[6]));
		} else {
			this.rollSeed();
		}
		
		// An empty count section leaves count at its default 0; an unparsable one is re-rolled
		// from the restored tier and lists.
		if(!lines[3].equals(SaveSlots.EMPTY_TEXT)) {
			try {
				this.count =  Integer.parseInt(lines[3]);
			} catch (Exception ex) {
				this.rollCount();
			}
		}
	}
	
	// Weighted random picks from codes until the reserve is used up
	private void pickItems(ArrayList codes, ArrayList chances, int reserve) {
		// All weights are summed first so that one draw between 0 and the total can be mapped to a
		// single entry.
		int totalChances = 0;
		
		for(int i=0; i < chances.size(); i++) {
			totalChances = totalChances + ((Integer) chances.get(i)).intValue();
		}
		// Picking goes on until the reserve reaches zero or below, so the last pick may overshoot
		// the budget; each pick subtracts that item's own reserve.
		while(reserve > 0) {
			int chance = this.random.nextIntInRange(0, totalChances);
			int index = 0;
			int tempTotalChances = 0;
			// Walks the running total until it exceeds the draw and keeps the last index visited;
			// with weights 40 and 25, a draw of 30 stops at index 0, a draw of 40 or 50 moves on
			// to index 1, and a draw equal to the total also ends on the last entry.
			for(int j=0; j < chances.size() && tempTotalChances <= chance; j++) {
				tempTotalChances += ((Integer) chances.get(j)).intValue();
				index = j;
			}
			GameItem picked = this.game.getShipCatalog().findShip(((Integer) codes.get(index)).intValue(), -1);
			if(picked instanceof Vessel) {
				shipIds.add(new Integer(picked.getId()));
				reserve = reserve - ((Vessel) picked).getReserve();
			} else if(picked instanceof Veteran) {
				this.defenseIds.add(new Integer(picked.getId()));
				reserve = reserve - ((Veteran) picked).getReserve();
			} else {
				// An item that is neither Vessel nor Veteran is only logged, and the reserve stays
				// as it was.
				DebugLog.logErrorInfo("ERROR: item with code: " + picked.getId() + " is no defense or ship item!");
			}
		}
	}
	
	private void rollSeed() {
		// The bounds 0 and Integer.MAX_VALUE-1 go to nextIntInRange, and the result is boxed so
		// serialize can write it.
		long newSeed = this.random.nextIntInRange(0, Integer.MAX_VALUE-1);
		this.seed = new Long(newSeed);
	}
	
	private void rollCount() {
		// An empty roster gets emptyCount; otherwise count is tier plus or minus one clamped to
		// 1..10, e.g. tier 1 may roll 0 and become 1, and tier 11 may roll 12 and become 10.
		if(this.defenseIds.size() == 0 && this.shipIds.size() == 0) {
			this.count = this.emptyCount;
		} else {
			int dice = this.random.nextIntInRange(this.tier-1, this.tier+1);
			if(dice <= 0) {
				dice = 1;
			} else if(dice > 10) {
				dice = 10;
			}
			this.count = dice;
		}
	}
	
	/**
	 * Writes the sections in the order the text constructor reads them: ship ids joined by ;14#,
	 * defense ids by ;16#, then formation, then count, then hullClass, fleetType, tier, strategy,
	 * finished, level and seed joined by ;19#.
	 */
	public final String serialize() {
		TextBuffer text = new TextBuffer();
		
		if(this.shipIds == null || this.shipIds.size() == 0) {
			text.append(SaveSlots.EMPTY_TEXT);
		} else {
			for(int i=0; i < this.shipIds.size(); i++) {
				text.append(((Integer) this.shipIds.get(i)).intValue());
				if(i+1 < this.shipIds.size()) {
					text.append(";14#");
				}
			}
		}
		
		text.append(";15#");
		
		if(this.defenseIds == null || this.defenseIds.size() == 0) {
			text.append(SaveSlots.EMPTY_TEXT);
		} else {
			for(int i=0; i < this.defenseIds.size(); i++) {
				text.append(((Integer) this.defenseIds.get(i)).intValue());
				if(i+1 < this.defenseIds.size()) {
					text.append(";16#");
				}
			}
		}
		
		text.append(";15#");
		
		if(this.formation == null) {
			text.append(SaveSlots.EMPTY_TEXT);
		} else {
			text.append(this.formation.toSaveString());
		}
		
		text.append(";15#");
		
		// Count is written only while items remain, so a squadron with no items reloads with count
		// 0.
		if(this.defenseIds.size() == 0 && this.shipIds.size() == 0) {
			text.append(SaveSlots.EMPTY_TEXT);
		} else {
			text.append(this.count);
		}
		
		text.append(";15#");
		text.append(this.hullClass);
		text.append(";19#");
		text.append(this.fleetType);
		text.append(";19#");
		text.append(this.tier);
		text.append(";19#");
		text.append(this.strategy);
		text.append(";19#");
		text.append(Boolean.valueOf(this.finished));
		text.append(";19#");
		text.append(this.level);
		text.append(";19#");
		// Both constructors set seed, so this unboxing does not meet null.
		text.append(this.seed.longValue());
		
		return text.getText();
	}
	
	/**
	 * Adds items to a live squadron, with bonus enlarging the budget; a tier 0, finished or empty
	 * squadron is left alone, so a disbanded or fully scrapped fleet never refills.
	 */
	public final void generateItems(int bonus) {
		if(this.tier == 0 || this.finished) {
			return;
		}
		
		if(this.shipIds.size() == 0 && this.defenseIds.size() == 0) {
			return;
		}
		
		// sizeClass/2 is integer division while sizeClass/1.5 is floating, e.g. size class 3 and
		// bonus 0 give (1+2)*2.0*1.25 = 7.5, which is 3.375 at difficulty 0 and truncates to 3
		// when passed to pickItems.
		double reserve = (double) (((this.player.getSizeClass() / 2) + 2) +bonus)*((double) (this.player.getSizeClass() / 1.5)) * 1.25;
		if(this.game.getDifficulty() == 0) {
			reserve = reserve * 0.45;
		} else if(this.game.getDifficulty() == 1) {
			reserve = reserve * 0.75;
		} else if(this.game.getDifficulty() == 2) {
			reserve = reserve * 1.0;
		}
		
		ArrayList codes = new ArrayList();
		ArrayList chances = new ArrayList();
		// These are the constructor's strategy codes with other weights, and each group unlocks
		// either by player size class or once the game clock passes a day threshold.
		if(this.strategy == 888882) {
			codes.add(new Integer(100001));
			chances.add(new Integer(50));
			codes.add(new Integer(100002));
			chances.add(new Integer(40));
			// Later days unlock these entries even for a small player size class.
			if(this.player.getSizeClass() > 1 || this.game.getClock().getDay() > 30) {
				codes.add(new Integer(100003));
				chances.add(new Integer(30));
				codes.add(new Integer(100004));
				chances.add(new Integer(30));
			}
			if(this.player.getSizeClass() > 2 || this.game.getClock().getDay() > 45) {
				codes.add(new Integer(100005));
				chances.add(new Integer(30));
			}
			if(this.player.getSizeClass() > 3 || this.game.getClock().getDay() > 50) {
				codes.add(new Integer(100101));
				chances.add(new Integer(40));
				codes.add(new Integer(100102));
				chances.add(new Integer(40));
			}
			if(this.player.getSizeClass() > 4 || this.game.getClock().getDay() > 55) {
				codes.add(new Integer(100006));
				chances.add(new Integer(30));
				codes.add(new Integer(100103));
				chances.add(new Integer(20));
				codes.add(new Integer(100104));
				chances.add(new Integer(20));
			}
			if(this.player.getSizeClass() > 5 || this.game.getClock().getDay() > 70) {
				codes.add(new Integer(100007));
				chances.add(new Integer(20));
				codes.add(new Integer(100008));
				chances.add(new Integer(20));
			}			
		} else if(this.strategy == 888883) {
			codes.add(new Integer(100011));
			chances.add(new Integer(30));
			codes.add(new Integer(100012));
			chances.add(new Integer(30));
			if(this.player.getSizeClass() > 2 || this.game.getClock().getDay() > 45) {
				codes.add(new Integer(100013));
				chances.add(new Integer(30));
			}
			if(this.player.getSizeClass() > 4 || this.game.getClock().getDay() > 55) {
				codes.add(new Integer(100014));
				chances.add(new Integer(30));
			}
			if(this.player.getSizeClass() > 5 || this.game.getClock().getDay() > 70) {
				codes.add(new Integer(100015));
				chances.add(new Integer(25));
				codes.add(new Integer(100016));
				chances.add(new Integer(20));
			}
			if(this.player.getSizeClass() > 7 || this.game.getClock().getDay() > 100) {
				codes.add(new Integer(100017));
				chances.add(new Integer(10));
			}
		} else if(this.strategy == 888884) {
			codes.add(new Integer(100021));
			chances.add(new Integer(25));
			codes.add(new Integer(100022));
			chances.add(new Integer(25));
			if(this.player.getSizeClass() > 2 || this.game.getClock().getDay() > 45) {
				codes.add(new Integer(100023));
				chances.add(new Integer(25));
			}
			if(this.player.getSizeClass() > 4 || this.game.getClock().getDay() > 55) {
				codes.add(new Integer(100024));
				chances.add(new Integer(30));
			}
			if(this.player.getSizeClass() > 5 || this.game.getClock().getDay() > 70) {
				codes.add(new Integer(100025));
				chances.add(new Integer(25));
				codes.add(new Integer(100026));
				chances.add(new Integer(25));
			}
			if(this.player.getSizeClass() > 8 || this.game.getClock().getDay() > 125) {
				codes.add(new Integer(100027));
				chances.add(new Integer(15));
			}
		} else if(this.strategy == 888885) {
			codes.add(new Integer(100031));
			chances.add(new Integer(30));
			codes.add(new Integer(100032));
			chances.add(new Integer(25));
			codes.add(new Integer(100033));
			chances.add(new Integer(20));
			codes.add(new Integer(100034));
			chances.add(new Integer(15));
			codes.add(new Integer(100035));
			chances.add(new Integer(10));
		}
		this.pickItems(codes, chances, (int) reserve);
	}
	
	public final void setFormation(HeroStats formation) {
		this.formation = formation;
	}
	
	/**
	 * Removes one matching id per requested entry and ignores ids not held; Integer.equals
	 * compares values, and the break keeps one request from removing two copies. The removed
	 * items' reserves add up into bonus.
	 */
	public final void scrapItems(ArrayList ships, ArrayList defense) {
		int bonus = 0;
		
		for(int i = 0; i < ships.size(); i++) {
			for(int j = 0; j < this.shipIds.size(); j++) {
				if(this.shipIds.get(j).equals(ships.get(i))) {
					bonus += ((Ship)this.game.getShipCatalog().findShip(((Integer)this.shipIds.get(j)).intValue(), -1)).getReserve();
					this.shipIds.remove(j);
					break;
				}
			}
		}

		for(int i = 0; i < defense.size(); i++) {
			for(int j = 0; j < this.defenseIds.size(); j++) {
				if(this.defenseIds.get(j).equals(defense.get(i))) {
					bonus += ((Ship)this.game.getShipCatalog().findShip(((Integer)this.defenseIds.get(j)).intValue(), -1)).getReserve();
					this.defenseIds.remove(j);
					break;
				}
			}
		}
		// The removed weight escalates this strategy's faction with false, and reputation grows by
		// that weight times half the size class in integer math, e.g. size class 5 and bonus 20
		// give 40, while size class 1 gives 0.
		this.game.getFactions().escalate(bonus, this.strategy, false);
		this.game.getFactions().addReputation(((this.player.getSizeClass() / 2) * bonus), this.strategy);
	}
	
	public final long getSeed() {
		return this.seed.longValue();
	}
	
	public final HeroStats getFormation() {
		return this.formation;
	}
	
	public final int getStrategy() {
		return this.strategy;
	}
	
	public final boolean isFinished() {
		return this.finished;
	}
	
	/**
	 * Ends the squadron: stops the game tracker, reports the whole remaining weight with true
	 * instead of false, empties both lists and sets finished, which makes later generateItems
	 * calls return at once.
	 */
	public final void disband() {
		this.player.getGame().getTracker().stopTracking();
		int weight = 0;
		for(int i = 0; i < this.shipIds.size(); i++) {
			weight += ((Ship)this.game.getShipCatalog().findShip(((Integer)this.shipIds.get(i)).intValue(), -1)).getReserve();
		}
		for(int i = 0; i < this.defenseIds.size(); i++) {
			weight += ((Ship)this.game.getShipCatalog().findShip(((Integer)this.defenseIds.get(i)).intValue(), -1)).getReserve();
		}
		this.game.getFactions().escalate(weight, this.strategy, true);
		this.game.getFactions().addReputation(((this.player.getSizeClass() / 2) * weight), this.strategy);
		this.shipIds.clear();
		this.defenseIds.clear();
		this.finished = true;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this squadron and what serialize writes.
	 */
	public final ArrayList getShipIds() {
		return this.shipIds;
	}
	public final ArrayList getDefenseIds() {
		return this.defenseIds;
	}
	public final boolean hasItems() {
		return this.shipIds.size() > 0 || this.defenseIds.size() > 0;
	}
	
	/**
	 * Sums the catalog reserve of every held id, the same weight pickItems subtracted when each
	 * one was picked.
	 */
	public final int getTotalWeight() {
		int weight = 0;
		for(int i = 0; i < this.shipIds.size(); i++) {
			weight += ((Vessel)this.game.getShipCatalog().findShip(((Integer)this.shipIds.get(i)).intValue(), -1)).getReserve();
		}
		for(int i = 0; i < this.defenseIds.size(); i++) {
			weight += ((Veteran)this.game.getShipCatalog().findShip(((Integer)this.defenseIds.get(i)).intValue(), -1)).getReserve();
		}
		return weight;
	}
	
	/**
	 * Holds emptyCount when rolled empty, 0 when loaded with an empty count section, otherwise 1
	 * to 10 or the saved value.
	 */
	public final int getCount() {
		return this.count;
	}
}
