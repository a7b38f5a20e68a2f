/*
 * Rolls the ships an enemy drops. rollDrops may first raise a reserve budget when it is small
 * compared with the mothership's strength. It then builds a weighted list of ship ids from the
 * loot table id and the mob level. Finally it draws ships one at a time, paying each ship's
 * reserve value from the budget through the game's ship catalog, until the budget falls below
 * zero. The drawn ids are returned in draw order, and the same id can appear more than once.
 */
package classical.gaming.EscapeToUnknown.loot;

import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

/**
 * Holds only the static drop roller and keeps no state between calls.
 */
public final class LootTable {
	
	/**
	 * The reserve parameter is a budget that is spent in ship reserve values. wantHealth turns on
	 * the small-budget boost. The returned list holds raw ship ids, not Ship objects.
	 */
	public static ArrayList<Integer> rollDrops(GameState theGame, int enemyLootTableId, int mobLevel, int reserve, boolean wantHealth) {
		
		// Each call uses its own picker, and every random roll in this call comes from it.
		RandomPicker thePicker = new RandomPicker();
		
		// A small reserve relative to maxHP gets boosted
		if (wantHealth==true) {
			// maxHP is the strength of the player's mothership.
			int maxHP=theGame.getStatsFactory().getMothership().getStrength();
			// The thresholds are checked from smallest to largest, so only the first band that
			// matches applies. With maxHP 1000, a reserve of 40 is under 50 and becomes 160, while
			// a reserve of 120 is under 150 and becomes 270. Because the cast truncates, a reserve
			// of 1 in the 1.75 band stays at 1. A reserve at or above 20% of maxHP is left
			// unchanged.
			if (reserve < 0.05*(double)maxHP) reserve=(int)(reserve*4.0);
			else if (reserve < 0.10*(double)maxHP) reserve=(int)(reserve*3.0);
			else if (reserve < 0.15*(double)maxHP) reserve=(int)(reserve*2.25);
			else if (reserve < 0.20*(double)maxHP) reserve=(int)(reserve*1.75);
		}
		
		// theShips and probTable are parallel lists: the weight at index x belongs to the ship id
		// at the same index.
		ArrayList<Integer> theShips = new ArrayList<Integer>();
		ArrayList<Integer> probTable = new ArrayList<Integer>();
		// Collects the drawn ship ids; it is the method's result.
		ArrayList<Integer> thePrizes = new ArrayList<Integer>();

		// Every weight set in the tables here sums to 100, so the running counter in the draw loop
		// reaches 0 at the last entry. Entry order sets which roll range maps to which id, but it
		// does not change the odds.
		if (enemyLootTableId==888882) {
			if (mobLevel==1) {
				theShips.add(100001);
				probTable.add(100);
			} else if (mobLevel==2) {
				theShips.add(100001);	probTable.add(67);
				theShips.add(100002);	probTable.add(33);
			} else if (mobLevel==3) {
				theShips.add(100001);	probTable.add(50);
				theShips.add(100002);	probTable.add(30);
				theShips.add(100003);	probTable.add(20);
			} else if (mobLevel==4) {
				theShips.add(100001);	probTable.add(35);
				theShips.add(100002);	probTable.add(20);
				theShips.add(100003);	probTable.add(15);
				theShips.add(100004);	probTable.add(15);
				theShips.add(100005);	probTable.add(15);
			} else if (mobLevel==5) {
				theShips.add(100001);	probTable.add(20);
				theShips.add(100002);	probTable.add(15);
				theShips.add(100003);	probTable.add(20);
				theShips.add(100004);	probTable.add(20);
				theShips.add(100005);	probTable.add(15);
				theShips.add(100006);	probTable.add(10);
			} else if (mobLevel==6) {
				theShips.add(100001);	probTable.add(15);
				theShips.add(100002);	probTable.add(15);
				theShips.add(100003);	probTable.add(15);
				theShips.add(100004);	probTable.add(15);
				theShips.add(100005);	probTable.add(20);
				theShips.add(100006);	probTable.add(20);
			} else if (mobLevel==7) {
				theShips.add(100002);	probTable.add(10);
				theShips.add(100003);	probTable.add(15);
				theShips.add(100004);	probTable.add(15);
				theShips.add(100005);	probTable.add(20);
				theShips.add(100006);	probTable.add(20);
				theShips.add(100008);	probTable.add(10);
				theShips.add(100007);	probTable.add(10);
			} else if (mobLevel==8) {
				theShips.add(100003);	probTable.add(15);
				theShips.add(100004);	probTable.add(15);
				theShips.add(100005);	probTable.add(20);
				theShips.add(100006);	probTable.add(20);
				theShips.add(100008);	probTable.add(15);
				theShips.add(100007);	probTable.add(15);
			} else if (mobLevel==9) {
				theShips.add(100003);	probTable.add(5);
				theShips.add(100004);	probTable.add(5);
				theShips.add(100005);	probTable.add(15);
				theShips.add(100006);	probTable.add(25);
				theShips.add(100008);	probTable.add(25);
				theShips.add(100007);	probTable.add(25);
			} else if (mobLevel==10) {
				theShips.add(100005);	probTable.add(15);
				theShips.add(100006);	probTable.add(25);
				theShips.add(100008);	probTable.add(30);
				theShips.add(100007);	probTable.add(30);
			}    
		}
			
		// These table checks are separate ifs, not else-ifs, but the ids compared are distinct, so
		// at most one table fills the lists.
		if (enemyLootTableId==888883) {
			if (mobLevel==1) {
				theShips.add(100011);	probTable.add(100);
			} else if (mobLevel==2) {
				theShips.add(100011);	probTable.add(67);
				theShips.add(100012);	probTable.add(33);
			} else if (mobLevel==3) {
				theShips.add(100011);	probTable.add(45);
				theShips.add(100012);	probTable.add(40);
				theShips.add(100013);	probTable.add(15);
			} else if (mobLevel==4) {
				theShips.add(100011);	probTable.add(35);
				theShips.add(100012);	probTable.add(35);
				theShips.add(100013);	probTable.add(30);
			} else if (mobLevel==5) {
				theShips.add(100011);	probTable.add(30);
				theShips.add(100012);	probTable.add(25);
				theShips.add(100013);	probTable.add(30);
				theShips.add(100014);	probTable.add(15);
			} else if (mobLevel==6) {
				theShips.add(100011);	probTable.add(25);
				theShips.add(100012);	probTable.add(10);
				theShips.add(100013);	probTable.add(25);
				theShips.add(100014);	probTable.add(25);
				theShips.add(100015);	probTable.add(15);
			} else if (mobLevel==7) {
				theShips.add(100011);	probTable.add(20);
				theShips.add(100012);	probTable.add(5);
				theShips.add(100013);	probTable.add(25);
				theShips.add(100014);	probTable.add(25);
				theShips.add(100015);	probTable.add(15);
				theShips.add(100016);	probTable.add(10);
			} else if (mobLevel==8) {
				theShips.add(100011);	probTable.add(10);
				theShips.add(100012);	probTable.add(5);
				theShips.add(100013);	probTable.add(25);
				theShips.add(100014);	probTable.add(25);
				theShips.add(100015);	probTable.add(20);
				theShips.add(100016);	probTable.add(15);
			} else if (mobLevel==9) {
				theShips.add(100011);	probTable.add(10);
				theShips.add(100013);	probTable.add(25);
				theShips.add(100014);	probTable.add(25);
				theShips.add(100015);	probTable.add(20);
				theShips.add(100016);	probTable.add(15);
				theShips.add(100017);	probTable.add(5);
			} else if (mobLevel==10) {
				theShips.add(100013);	probTable.add(25);
				theShips.add(100014);	probTable.add(20);
				theShips.add(100015);	probTable.add(20);
				theShips.add(100016);	probTable.add(25);
				theShips.add(100017);	probTable.add(10);
			}
		}
		
		// This table has the same weights per level as the one above but a different block of ship
		// ids.
		if (enemyLootTableId==888884) {
			if (mobLevel==1) {
				theShips.add(100021);	probTable.add(100);
			} else if (mobLevel==2) {
				theShips.add(100021);	probTable.add(67);
				theShips.add(100022);	probTable.add(33);
			} else if (mobLevel==3) {
				theShips.add(100021);	probTable.add(45);
				theShips.add(100022);	probTable.add(40);
				theShips.add(100023);	probTable.add(15);
			} else if (mobLevel==4) {
				theShips.add(100021);	probTable.add(35);
				theShips.add(100022);	probTable.add(35);
				theShips.add(100023);	probTable.add(30);
			} else if (mobLevel==5) {
				theShips.add(100021);	probTable.add(30);
				theShips.add(100022);	probTable.add(25);
				theShips.add(100023);	probTable.add(30);
				theShips.add(100024);	probTable.add(15);
			} else if (mobLevel==6) {
				theShips.add(100021);	probTable.add(25);
				theShips.add(100022);	probTable.add(10);
				theShips.add(100023);	probTable.add(25);
				theShips.add(100024);	probTable.add(25);
				theShips.add(100025);	probTable.add(15);
			} else if (mobLevel==7) {
				theShips.add(100021);	probTable.add(20);
				theShips.add(100022);	probTable.add(5);
				theShips.add(100023);	probTable.add(25);
				theShips.add(100024);	probTable.add(25);
				theShips.add(100025);	probTable.add(15);
				theShips.add(100026);	probTable.add(10);
			} else if (mobLevel==8) {
				theShips.add(100021);	probTable.add(10);
				theShips.add(100022);	probTable.add(5);
				theShips.add(100023);	probTable.add(25);
				theShips.add(100024);	probTable.add(25);
				theShips.add(100025);	probTable.add(20);
				theShips.add(100026);	probTable.add(15);
			} else if (mobLevel==9) {
				theShips.add(100021);	probTable.add(10);
				theShips.add(100023);	probTable.add(25);
				theShips.add(100024);	probTable.add(25);
				theShips.add(100025);	probTable.add(20);
				theShips.add(100026);	probTable.add(15);
				theShips.add(100027);	probTable.add(5);
			} else if (mobLevel==10) {
				theShips.add(100023);	probTable.add(25);
				theShips.add(100024);	probTable.add(20);
				theShips.add(100025);	probTable.add(20);
				theShips.add(100026);	probTable.add(25);
				theShips.add(100027);	probTable.add(10);
			}    
		}
		
		// This table ignores the level and picks one of three weight sets at random
		if (enemyLootTableId==888885) {
			// The weight set is chosen once per call, so every prize drawn in this call uses the
			// same set.
			int temp = thePicker.nextIntInRange(1, 3);
			if (temp==1) {
				theShips.add(100031);	probTable.add(40);
				theShips.add(100032);	probTable.add(40);
				theShips.add(100033);	probTable.add(20);
			} else if (temp==2) {
				theShips.add(100032);	probTable.add(30);
				theShips.add(100033);	probTable.add(30);
				theShips.add(100034);	probTable.add(20);
				theShips.add(100035);	probTable.add(20);
			} else if (temp==3) {
				theShips.add(100031);	probTable.add(30);
				theShips.add(100032);	probTable.add(20);
				theShips.add(100033);	probTable.add(20);
				theShips.add(100034);	probTable.add(20);
				theShips.add(100035);	probTable.add(10);
			}
		}
		
		// Weighted draws until the reserve is used up
		while (reserve>=0) {
			// Each pass of the while loop draws exactly one ship with a fresh roll.
			int roll = thePicker.nextIntInRange(1, 100);
			// The counter starts at 100 and drops by each weight. The first entry whose remaining
			// counter falls below the roll is picked. For table 888882 at level 2, the counter is
			// 33 after the first entry, so a roll above 33 picks 100001. Otherwise the counter is
			// 0 after the second entry, and any roll of 1 or more picks 100002.
			int counter=100;
			// The reserve check here cannot change during the scan, since reserve is only reduced
			// right before the break.
			for (int x=0; x<theShips.size() && reserve>=0; x++) {
				counter=counter-probTable.get(x);
				if (counter<roll) {
					// The catalog lookup gives the ship's reserve cost. The result is treated as a
					// Ship.
					Ship shipObject = (Ship) theGame.getShipCatalog().findShip(theShips.get(x), -1);
					// The outer loop keeps running while reserve is zero or more. So a zero
					// reserve still gets one draw, and the last prize can take the reserve below
					// zero.
					reserve=reserve-shipObject.getReserve();
					thePrizes.add(theShips.get(x));
					// Leaving the scan after a pick makes the next draw start over with a new roll
					// and a counter of 100.
					break;
				} 
			}
		}
					
		// The ids come back in the order they were drawn, and duplicates are kept.
		return thePrizes;
	}
	
}
