/*
 * Holds the game's list of timed Effect records and answers questions about them by type. Each
 * record is a type code with source, value and target numbers. Effects come in through addEffect
 * or from a save string, and the type-specific methods read or consume them. tickEffects drops
 * them once they report finished or expired. toSaveString and the two-argument constructor share
 * one text format, so a list written by one is rebuilt in the same order by the other. The
 * GameState passed in is used to show messages and, in resolveTotalWar, to look up factions.
 */
package classical.gaming.EscapeToUnknown.core;

import classical.gaming.EscapeToUnknown.dialogue.EffectMessages;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;

import java.util.ArrayList;
import java.util.Iterator;

public final class EffectList {

	/******************************************************************************************************************
	*                                        CONSTRUCTORS                                                             *
	******************************************************************************************************************/
	public EffectList (GameState gameIn) {
	
		game = gameIn;
		
	}
	
	/**
	 * Rebuilds a list written by toSaveString: records are split on ";72#", fields on ";73#", and
	 * read in the order type, source, value, target. Every field must parse as an int and every
	 * record needs four fields, or parseInt or the array index throws.
	 */
	public EffectList (GameState gameIn, String savedIn) {
	
		game = gameIn;
		
		// The empty-list marker is written instead of records when the list has none, so it must
		// not be parsed as a record.
		if (savedIn.equals(SaveSlots.EMPTY_TEXT) == false) {
			
			String[] chunks = savedIn.split (";72#");
			
			for (int f=0; f<chunks.length; f++) {
				
				String[] pieces = chunks[f].split (";73#");
				
				int type       = Integer.parseInt(pieces[0]);			
				int source     = Integer.parseInt(pieces[1]);
				int value      = Integer.parseInt(pieces[2]);
				int target     = Integer.parseInt(pieces[3]);
				
				effects.add (new Effect (type, source, value, target));
				
			}
			
		}
		
	}

	/******************************************************************************************************************
	*                                          PRIVATE DATA MEMBERS                                                   *
	******************************************************************************************************************/
	private ArrayList   effects = new ArrayList();
	private GameState   game;
	
	/******************************************************************************************************************
	*                                      PUBLIC METHODS - DATA ACCESS                                                 *
	******************************************************************************************************************/
	public final void addEffect (int typeIn, int sourceIn, int valueIn, int targetIn) {

		effects.add (new Effect (typeIn, sourceIn, valueIn, targetIn));
		
	}

	/**
	 * Expires only the first type-3 effect not yet finished and stops there; the entry itself is
	 * not removed from the list here.
	 */
	public final void removeFirstType3 () {
		
		for (int f=0; f<effects.size(); f++) {
			
			if (((Effect)effects.get(f)).getType() == 3 && ((Effect)effects.get(f)).isFinished() == false) {
				
				((Effect)effects.get(f)).expire ();
				
				break;
				
			}
			
		}
		
	}
	
	/**
	 * Looks at the same effect removeFirstType3 would expire and returns its target, or -1 when no
	 * unfinished type-3 effect exists.
	 */
	public final int getFirstType3Target () {
		
		for (int f=0; f<effects.size(); f++) {
			
			if (((Effect)effects.get(f)).getType() == 3 && ((Effect)effects.get(f)).isFinished() == false) {
				
				return (((Effect)effects.get(f)).getTarget());
				
			}
			
		}
		
		return (-1);
		
	}

	/**
	 * Same search as getFirstType3Target, returning the value instead, with -1 when none is found.
	 */
	public final int getFirstType3Value () {
		
		for (int f=0; f<effects.size(); f++) {
			
			if (((Effect)effects.get(f)).getType() == 3 && ((Effect)effects.get(f)).isFinished() == false) {
				
				return (((Effect)effects.get(f)).getValue());
				
			}
			
		}
		
		return (-1);
		
	}

	/**
	 * Advances every effect by one tick. Finished effects are then dropped without a message.
	 * Expired ones are dropped after their end message is shown, yellow-green if positive and
	 * crimson otherwise.
	 */
	public final void tickEffects () {

		for (int f=0; f<effects.size(); f++) {
	
			((Effect)effects.get(f)).tick ();

			if (((Effect)effects.get(f)).isFinished() == true) {

				effects.remove (f);
				// Stepping back after a removal keeps the element that shifted into slot f from
				// being skipped: with [A, B] and A removed, f becomes -1 and the loop increment
				// revisits slot 0, which now holds B.
				f--;

			} else if (((Effect)effects.get(f)).isExpired() == true) {
								
				if (((Effect)effects.get(f)).isPositive() == true)
					game.showMessage(EffectMessages.getEffectEndMessage(((Effect)effects.get(f)).getMessageId()), TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);				
				else
					game.showMessage(EffectMessages.getEffectEndMessage(((Effect)effects.get(f)).getMessageId()), TimedMessage.COLOR_CRIMSON, TimedMessage.DISPLAY_MS_LONG, false);				
				
				effects.remove (f);
				f--;

			}

		}

	}
	
	/**
	 * Uses the target field of the first unfinished type-9 effect as a remaining count. Each call
	 * takes one off and reports it, so 3 becomes 2 with "Energy crystals left: 2.". Reaching 0
	 * expires the effect instead. Only one effect is touched per call.
	 */
	public final void tickEnergyCrystals () {

		for (int f=0; f<effects.size(); f++) {
	
			if (((Effect)effects.get(f)).getType() == 9 && ((Effect)effects.get(f)).isFinished() == false) {
			
				((Effect)effects.get(f)).setTarget(((Effect)effects.get(f)).getTarget()-1);
				
				if (((Effect)effects.get(f)).getTarget() == 0) {
					
					((Effect)effects.get(f)).expire ();
					
					game.showMessage("Energy crystal effect has used up.", TimedMessage.COLOR_CRIMSON, TimedMessage.DISPLAY_MS_LONG, false);
					
				} else
					game.showMessage("Energy crystals left: "+((Effect)effects.get(f)).getTarget()+".", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
		
				break;
				
			}

		}

	}
	
	public final int getType1Total () {
	
		return (sumByType(1));		
		
	}

	public final int getCrystalTotal () {
	
		return (sumByType(9));		
		
	}
	
	/**
	 * True only when the summed value is above 0, so a type-10 effect whose value is 0 or less
	 * does not count, unlike with hasEffectType.
	 */
	public final boolean hasType10Effect () {
	
		return (sumByType(10) > 0);
		
	}
	
	public final boolean hasType11Effect () {
	
		return (sumByType(11) > 0);

	}

	/**
	 * Tests presence alone, ignoring both value and finished state.
	 */
	public final boolean hasEffectType (int typeIn) {
	
		boolean output = false;
		
		for (int f=0; f<effects.size(); f++) {
		
			if (((Effect)effects.get(f)).getType() == typeIn) {
			
				output = true;
				
				break;
				
			}
			
		}
		
		return (output);
		
	}

	/**
	 * Adds the values of every effect of the given type, finished ones included; gives 0 when none
	 * match.
	 */
	private int sumByType (int typeIn) {
	
		int out = 0;

		for (int f=0; f<effects.size(); f++) {

			if (((Effect)effects.get(f)).getType() == typeIn)
				out = out + ((Effect)effects.get(f)).getValue();

		}

		return (out);
		
	}

	public final int getType2Total () {
	
		return (sumByType(2));		
		
	}
	
	public final int getType7Total () {
	
		return (sumByType(7));		
		
	}

	/**
	 * The int sum is widened to double on return.
	 */
	public final double getType8Total () {
	
		return (sumByType(8));		
		
	}

	/**
	 * Gives the largest value among unfinished type-5 effects whose target differs from faction;
	 * stays 0 if none match or all their values are 0 or less.
	 */
	public final int maxType5Except (int faction) {

		int output = 0;
		
		for (int f=0; f<effects.size(); f++) {
			
			if (((Effect)effects.get(f)).getType() == 5 && ((Effect)effects.get(f)).getTarget() != faction && ((Effect)effects.get(f)).isFinished() == false) {
				
				if (((Effect)effects.get(f)).getValue() > output)
					output = ((Effect)effects.get(f)).getValue();
				
			}
			
		}
		
		return (output);
		
	}

	/**
	 * Sums the same type-4 effects that spendFrom draws on, so it gives the most spendFrom can
	 * take for that faction.
	 */
	public final int sumActiveExcept (int faction) {
		
		int total = 0;
		
		for (int f=0; f<effects.size(); f++) {
			
			if (((Effect)effects.get(f)).getType() == 4 && ((Effect)effects.get(f)).getTarget() != faction && ((Effect)effects.get(f)).isFinished() == false)
				total = total + ((Effect)effects.get(f)).getValue();
			
		}
		
		return (total);
		
	}
	
	/**
	 * Takes the amount target out of matching type-4 effects in list order. An effect worth no
	 * more than what remains is expired whole; otherwise its value is reduced and spending stops.
	 * With values 5 and 8 and target 7, the first is expired leaving 2, and the second drops to 6.
	 * If the total falls short, every matching effect is expired and the remainder is dropped.
	 */
	public final void spendFrom (int target, int faction) {

		for (int f=0; f<effects.size() && target > 0; f++) {
			
			if (((Effect)effects.get(f)).getType() == 4 && ((Effect)effects.get(f)).getTarget() != faction && ((Effect)effects.get(f)).isFinished() == false) {
				
				int value = ((Effect)effects.get(f)).getValue();
				
				if (target >= value) {
				
					target = target - value;
					
					((Effect)effects.get(f)).expire ();
					
				} else {
					
					((Effect)effects.get(f)).setValue(value-target);
					
					target = 0;
					
				}
				
			} 
			
		}
		
	}

	/**
	 * Counts type-13 effects whatever their finished state; useRefit takes them away one at a
	 * time.
	 */
	public final int countRefits () {
	
		int count = 0;
		
		for (int f=0; f<effects.size(); f++) {
		
			if (((Effect)effects.get(f)).getType() == 13)
				count++;
			
		}
		
		return (count);
		
	}

	public final boolean hasRefit () {
	
		return (countRefits() > 0);
		
	}
	
	/**
	 * Finds the first type-13 effect and removes it with a message. Removal waits until the loop
	 * has ended so the list is not changed while its iterator is in use. Nothing happens when
	 * there is none.
	 */
	public final void useRefit () {
	
		Effect effect = null;
		
		for (Iterator it = effects.iterator(); it.hasNext();) {
			
			Effect cursor = (Effect) it.next();
			
			if (cursor.getType() == 13) {
				effect = cursor;
				break;
			}
        
		}

		if (effect != null) {
		
			game.showMessage ("Free refit used.", TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_LONG, true);

			effects.remove(effect);
			
		}
		
	}
	
	/**
	 * For each unfinished type-6 effect, whose value names the enemy faction, both sides lose
	 * level on every call, using levels read before either change. The enemy loses 2.5% of faction
	 * 25's level and faction 25 loses 2% of the enemy's. With 40 against 20, the enemy drops to 19
	 * and faction 25 to 39.6. The effect expires once either level is below 2, with faction 25
	 * checked first.
	 */
	public final void resolveTotalWar () {

		for (int f=0; f<effects.size(); f++) {
	
			if (((Effect)effects.get(f)).getType() == 6 && ((Effect)effects.get(f)).isFinished() == false) {
					
				Faction reapers = game.getFaction (25);
				Faction enemy   = game.getFaction (((Effect)effects.get(f)).getValue());					
				
				double reapersLevel = reapers.getLevelExact();
				double enemyLevel   = enemy.getLevelExact();		
				
				double reapersLoss = reapersLevel * 0.025;
				double enemyLoss = enemyLevel * 0.02;
				
				enemy.adjustLevel(0 - reapersLoss);
				reapers.adjustLevel(0 - enemyLoss);
						
				if (reapers.getLevelExact() < 2) {
						
					game.showMessage ("Reapers were forced to end total war due their losses.", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, true);
						
					((Effect)effects.get(f)).expire ();
						
				} else if (enemy.getLevelExact() < 2) {
						
					game.showMessage ("Reapers total war has ended. The enemy is defeated.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
						
					((Effect)effects.get(f)).expire ();
						
				}
						
			} 
			
			}
		
		}

	/**
	 * Returns the list object itself, so changes a caller makes show up in this EffectList.
	 */
	public final ArrayList getEffects () {
	
		return (effects);
		
	}
	
	/**
	 * Writes records in list order, with ";73#" between fields and ";72#" only between records. An
	 * empty list writes the empty marker instead. This is the format the two-argument constructor
	 * reads.
	 */
	public final String toSaveString () {
		
		TextBuffer save = new TextBuffer();

		int f;
		
		if (effects.size() == 0)
			save.append(SaveSlots.EMPTY_TEXT);
		else {
			
			for (f=0; f<effects.size(); f++) {
			
				save.append(((Effect) effects.get(f)).getType());
				save.append(";73#");
				save.append(((Effect) effects.get(f)).getSource());
				save.append(";73#");
				save.append(((Effect) effects.get(f)).getValue());					
				save.append(";73#");
				save.append(((Effect) effects.get(f)).getTarget());

				if (f < effects.size()-1)		
					save.append(";72#");

			}
			
		}
		
		return (save.getText());

	}
		
}
