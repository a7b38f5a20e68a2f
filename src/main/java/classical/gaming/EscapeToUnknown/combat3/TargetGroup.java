/*
 * Represents combat items that share one item code and sit at one integer position on a line, and
 * chooses another such group to attack. addItem classifies the group from the id of its first
 * recognised item. chooseTarget turns that class into ordered lists of preferred and fallback
 * target classes. selectTarget then asks findTarget for matches in two candidate lists before
 * falling back to any class. The choice is kept in targetGroup and its item code is returned, or
 * -1. The group also tracks seen and marked ids, steps its position toward a goal, and recomputes
 * its alive flag from its items on request.
 */
package classical.gaming.EscapeToUnknown.combat3;

import classical.gaming.EscapeToUnknown.items.ItemIds;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Slot;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.loot.UnitIds;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;

public final class TargetGroup {
   /**
    * Members in insertion order; the first one decides the ship type, the name and the
    * isUnreachable check.
    */
   private ArrayList items = new ArrayList();
   /**
    * 0 means not yet classified; addItem keeps examining new items until a non-zero type is set.
    */
   private int shipType = 0;
   private GameState context;
   /**
    * Distinct ids passed to recordId; while this is empty, isUnreachable can report the group as
    * out of reach.
    */
   private ArrayList seenIds = new ArrayList();
   private int position;
   private int itemCode;
   /**
    * Starts true and changes only in checkIfAlive.
    */
   private boolean alive;
   /**
    * Target chosen by the latest selectTarget call, or null if nothing matched.
    */
   private TargetGroup targetGroup;
   /**
    * Ids recorded from weight-4 slots. Duplicates are kept, so each removeMarked call removes one
    * occurrence.
    */
   private ArrayList markedIds = new ArrayList();

   public TargetGroup(GameState context, int itemCode, int position) {
      this.context = context;
      this.alive = true;
      this.itemCode = itemCode;
      this.position = position;
   }

   // Type -2 matches any ship type
   private TargetGroup findTarget(ArrayList primaryCandidates, ArrayList otherCandidates, int range, int type) {
      // Returns the first matching group in list order, not the nearest one. Candidates in the
      // first list must match the type, be within range, be alive and not be unreachable. The
      // second list is searched only if the first yields nothing, and its candidates skip the
      // reachability check.
      TargetGroup result;
      int index;
      for(index = 0; index < primaryCandidates.size(); ++index) {
         if ((((TargetGroup)primaryCandidates.get(index)).shipType == type || type == -2) && Math.abs(((TargetGroup)primaryCandidates.get(index)).position - this.position) <= range && ((TargetGroup)primaryCandidates.get(index)).alive && !((TargetGroup)primaryCandidates.get(index)).isUnreachable()) {
            result = (TargetGroup)primaryCandidates.get(index);
            return result;
         }
      }

      for(index = 0; index < otherCandidates.size(); ++index) {
         if ((((TargetGroup)otherCandidates.get(index)).shipType == type || type == -2) && Math.abs(((TargetGroup)otherCandidates.get(index)).position - this.position) <= range && ((TargetGroup)otherCandidates.get(index)).alive) {
            result = (TargetGroup)otherCandidates.get(index);
            return result;
         }
      }

      result = null;
      return result;
   }

   // Picks the nearest target of a preferred type, then of a fallback type, then of any type
   private void selectTarget(int range, ArrayList preferredTypes, ArrayList fallbackTypes, ArrayList primaryCandidates, ArrayList otherCandidates) {
      // Among preferred types, the closer candidate wins and a tie keeps the earlier type. For
      // example, at position 0 with a type-4 match at 3 and a type-6 match at -2, the type-6 group
      // is kept because 2 < 3.
      TargetGroup best = null;

      TargetGroup chosen;
      int index;
      for(index = 0; index < preferredTypes.size(); ++index) {
         TargetGroup candidate = this.findTarget(primaryCandidates, otherCandidates, range, (Integer)preferredTypes.get(index));
         if (best != null) {
            if (best != null && candidate != null) {
               if (Math.abs(best.position - this.position) <= Math.abs(candidate.position - this.position)) {
                  chosen = best;
               } else {
                  chosen = candidate;
               }
            } else {
               chosen = best;
            }
         } else {
            chosen = candidate;
         }

         best = chosen;
      }

      // Fallback types are consulted only when no preferred type matched. The closest candidate is
      // again kept, with ties going to the earlier type.
      if (best == null) {
         for(index = 0; index < fallbackTypes.size(); ++index) {
            TargetGroup candidate = this.findTarget(primaryCandidates, otherCandidates, range, (Integer)fallbackTypes.get(index));
            if (best == null) {
               chosen = candidate;
            } else {
               if (best != null && candidate != null) {
                  if (Math.abs(best.position - this.position) > Math.abs(candidate.position - this.position)) {
                     best = candidate;
                  }
               }

               chosen = best;
            }

            best = chosen;
         }
      }

      // Last resort: the first live group of any type within range.
      if (best == null) {
         best = this.findTarget(primaryCandidates, otherCandidates, range, -2);
      }

      this.targetGroup = best;
      if (this.targetGroup != null) {
         DebugLog.logCombat("mTargetGroup alive: " + this.targetGroup.isAlive() + " itemCode: " + this.targetGroup.itemCode);
      } else {
         DebugLog.logCombat("mTargetGroup: null");
      }

   }

   /**
    * Linear scan; an empty array yields false.
    */
   private static boolean containsId(int id, int[] ids) {
      boolean found = false;

      for(int index = 0; index < ids.length; ++index) {
         if (ids[index] == id) {
            found = true;
            break;
         }
      }

      return found;
   }

   // Preferred and fallback target types for this group's ship type
   private void chooseTarget(ArrayList primaryCandidates, ArrayList otherCandidates, int range) {
      // Both lists are rebuilt on every call and read in order by selectTarget. A type with no
      // branch, such as 0 for an unclassified group, or 24 or 30, leaves both lists empty and logs
      // an error. The search then reduces to any type within range.
      ArrayList preferredTypes = new ArrayList();
      ArrayList fallbackTypes = new ArrayList();
      if (this.shipType == 1) {
         preferredTypes.add(4);
         preferredTypes.add(6);
         preferredTypes.add(5);
         preferredTypes.add(3);
         fallbackTypes.add(30);
         fallbackTypes.add(21);
         fallbackTypes.add(20);
         fallbackTypes.add(22);
      } else if (this.shipType == 2) {
         preferredTypes.add(2);
         preferredTypes.add(3);
         preferredTypes.add(30);
         preferredTypes.add(20);
         fallbackTypes.add(4);
         fallbackTypes.add(21);
      } else if (this.shipType == 3) {
         preferredTypes.add(5);
         preferredTypes.add(7);
         preferredTypes.add(6);
         preferredTypes.add(30);
         preferredTypes.add(23);
         preferredTypes.add(22);
         preferredTypes.add(24);
         fallbackTypes.add(1);
         fallbackTypes.add(8);
         fallbackTypes.add(21);
         fallbackTypes.add(20);
      } else if (this.shipType == 4) {
         preferredTypes.add(3);
         preferredTypes.add(2);
         fallbackTypes.add(4);
         fallbackTypes.add(30);
         fallbackTypes.add(20);
         fallbackTypes.add(21);
      } else if (this.shipType == 5) {
         preferredTypes.add(4);
         preferredTypes.add(5);
         preferredTypes.add(6);
         preferredTypes.add(30);
         preferredTypes.add(21);
         fallbackTypes.add(1);
         fallbackTypes.add(22);
         fallbackTypes.add(8);
      } else if (this.shipType == 6) {
         preferredTypes.add(5);
         preferredTypes.add(30);
         preferredTypes.add(21);
         preferredTypes.add(22);
         fallbackTypes.add(1);
         fallbackTypes.add(6);
         fallbackTypes.add(4);
         fallbackTypes.add(7);
         fallbackTypes.add(24);
      } else if (this.shipType == 7) {
         preferredTypes.add(6);
         preferredTypes.add(5);
         preferredTypes.add(30);
         preferredTypes.add(22);
         preferredTypes.add(23);
         preferredTypes.add(24);
         preferredTypes.add(7);
         fallbackTypes.add(1);
         fallbackTypes.add(8);
      } else if (this.shipType == 8) {
         preferredTypes.add(2);
         preferredTypes.add(30);
      } else if (this.shipType == 20) {
         preferredTypes.add(4);
         preferredTypes.add(2);
         preferredTypes.add(3);
         fallbackTypes.add(6);
      } else if (this.shipType == 21) {
         preferredTypes.add(4);
         preferredTypes.add(6);
         fallbackTypes.add(2);
         fallbackTypes.add(3);
         fallbackTypes.add(1);
         fallbackTypes.add(5);
      } else if (this.shipType == 22) {
         preferredTypes.add(6);
         preferredTypes.add(5);
         preferredTypes.add(7);
         fallbackTypes.add(8);
         fallbackTypes.add(1);
      } else if (this.shipType == 23) {
         preferredTypes.add(7);
         fallbackTypes.add(5);
         fallbackTypes.add(6);
         fallbackTypes.add(1);
      } else {
         DebugLog.logErrorInfo("ERROR ship type now found when aquiring target...");
      }

      this.selectTarget(range, preferredTypes, fallbackTypes, primaryCandidates, otherCandidates);
   }

   public final int getItemCode() {
      return this.itemCode;
   }

   public final int getTargetCode(ArrayList primaryCandidates, ArrayList otherCandidates) {
      // Integer.MAX_VALUE lifts the distance limit. The chosen group replaces any earlier target,
      // and its item code, or -1, is returned.
      this.chooseTarget(primaryCandidates, otherCandidates, Integer.MAX_VALUE);
      return this.targetGroup != null ? this.targetGroup.itemCode : -1;
   }

   public final int getTargetCodeWithin(ArrayList primaryCandidates, ArrayList otherCandidates, int range) {
      // Same search, limited to groups whose distance from this position is at most range.
      this.chooseTarget(primaryCandidates, otherCandidates, range);
      return this.targetGroup != null ? this.targetGroup.itemCode : -1;
   }

   // The ship type is taken from the first item added
   public final void addItem(Ship item) {
      // Every item is stored, but its id is examined only while the type is still 0.
      this.items.add(item);
      if (this.shipType == 0) {
         if (item.getId() == 99999) {
            this.shipType = 1;
         } else if (!containsId(item.getId(), UnitIds.GROUP_A) && !containsId(item.getId(), ItemIds.itemIdGroup1)) {
            if (!containsId(item.getId(), UnitIds.GROUP_B) && !containsId(item.getId(), ItemIds.itemIdGroup2)) {
               if (!containsId(item.getId(), UnitIds.GROUP_C) && !containsId(item.getId(), ItemIds.itemIdGroup3)) {
                  if (!containsId(item.getId(), UnitIds.GROUP_D) && !containsId(item.getId(), ItemIds.itemIdGroup4) && !containsId(item.getId(), UnitIds.GROUP_E) && !containsId(item.getId(), ItemIds.itemIdGroup5)) {
                     if (!containsId(item.getId(), UnitIds.GROUP_F) && !containsId(item.getId(), ItemIds.itemIdGroup6)) {
                        if (!containsId(item.getId(), UnitIds.GROUP_G) && !containsId(item.getId(), ItemIds.itemIdGroup7) && !containsId(item.getId(), ItemIds.itemIdGroup8)) {
                           if (item.getId() == 1005) {
                              this.shipType = 8;
                           } else if (item.getId() != 120 && item.getId() != 110 && item.getId() != 100102 && item.getId() != 100101) {
                              if (item.getId() != 121 && item.getId() != 111) {
                                 if (item.getId() != 122 && item.getId() != 112 && item.getId() != 100104 && item.getId() != 100103) {
                                    if (item.getId() != 123 && item.getId() != 113) {
                                       if (item.getId() == 130) {
                                          this.shipType = 24;
                                       } else if (item.getId() == 200) {
                                          this.shipType = 30;
                                       } else {
                                          DebugLog.logErrorInfo("ERROR ship/defense type not in any class CombatCont...addItem()");
                                       }
                                    } else {
                                       this.shipType = 23;
                                    }
                                 } else {
                                    this.shipType = 22;
                                 }
                              } else {
                                 this.shipType = 21;
                              }
                           } else {
                              this.shipType = 20;
                           }
                        } else {
                           this.shipType = 7;
                        }
                     } else {
                        this.shipType = 6;
                     }
                  } else {
                     this.shipType = 5;
                  }
               } else {
                  this.shipType = 4;
               }
            } else {
               this.shipType = 3;
            }
         } else {
            this.shipType = 2;
         }
      }

   }

   public final void recordId(Slot slot, int id) {
      // Ids from weight-4 slots are appended even if already present, while seenIds keeps each id
      // only once.
      if (slot.getWeight() == 4) {
         this.markedIds.add(id);
      }

      if (!this.seenIds.contains(id)) {
         this.seenIds.add(id);
      }

   }

   public final boolean isUnseen(int sid) {
      return !this.seenIds.contains(sid);
   }

   public final boolean moveTowards(int target, int step) {
      boolean moved = true;
      // Returns false only when already at the target. Otherwise it moves by step, snapping to the
      // target when the target is closer than step. From 10 toward 3 with step 5, the position
      // becomes 5, then 3, and the third call returns false.
      if (this.position == target) {
         moved = false;
      } else {
         if (Math.abs(this.position - target) < step) {
            this.position = target;
         } else if (target < this.position) {
            this.position -= step;
         } else {
            this.position += step;
         }

         moved = true;
      }

      return moved;
   }

   public final void removeMarked(int id) {
      // Removes only the first matching occurrence; an absent id changes nothing.
      for(int index = 0; index < this.markedIds.size(); ++index) {
         if (((Integer)this.markedIds.get(index)).intValue() == id) {
            this.markedIds.remove(index);
            break;
         }
      }

   }

   public final boolean isAlive() {
      return this.alive;
   }

   public final boolean isMarked(Slot slot, int id) {
      // Both conditions must hold: the slot weight is 4 and the id still has at least one mark.
      return slot.getWeight() == 4 && this.markedIds.contains(id);
   }

   public final int getPosition() {
      return this.position;
   }

   public final boolean isUnreachable() {
      // Needs at least one item. The group counts as unreachable only when its first item is
      // flagged, is a Vessel, and the leaders include DHAKOZ, and then only until recordId has
      // stored an id.
      return ((Ship)this.items.get(0)).isFlagged() && this.items.get(0) instanceof Vessel && this.context.getLeaders().hasLeader(Leader.DHAKOZ.getId()) ? this.seenIds.size() == 0 : false;
   }

   public final void checkIfAlive() {
      // The group is alive if any item is alive; a group with no items becomes dead.
      boolean isAlive = false;

      for(int i = 0; i < this.items.size(); ++i) {
         if (((Ship)this.items.get(i)).isAlive()) {
            isAlive = true;
            break;
         }
      }

      if (isAlive) {
         this.alive = true;
      } else {
         this.alive = false;
      }

      DebugLog.logCombat("checkIfAlive: " + this.itemCode + " alive : " + this.alive);
   }

   public final String getName() {
      // Name of the first item, or null for an empty group.
      return this.items.size() > 0 ? ((Ship)this.items.get(0)).getName() : null;
   }
}
