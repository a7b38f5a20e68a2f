/*
 * Builds and owns three lists of target groups (primary, secondary and reserve) from three item
 * lists kept by reference. Each list has one group per distinct id and is sorted by ascending id.
 * rebuild saves every group's position by item code and clears the lists. It refills them with the
 * saved or default positions, then links each item into its group, which sets the group's ship
 * type. The constructor runs rebuild once, and it can run again after the item lists change. Alive
 * flags change only in updateAll, so it must run before hasAliveGroup or hasAliveSecondary for
 * those to reflect item deaths.
 */
package classical.gaming.EscapeToUnknown.combat3;

import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.save.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TargetGroupManager {
   /**
    * rebuild clears and refills the three group lists in place and never replaces them, so lists
    * handed out by the getters stay current.
    */
   private ArrayList primaryGroups = new ArrayList();
   private ArrayList reserveGroups = new ArrayList();
   private ArrayList secondaryGroups = new ArrayList();
   /**
    * Item lists owned by the caller. Primary items are read as Veteran for their id and the others
    * as Vessel; all are passed to TargetGroup.addItem as Ship.
    */
   private ArrayList primaryItems;
   private ArrayList reserveItems;
   private ArrayList secondaryItems;
   /**
    * Starting position for groups with no saved position: primary and reserve groups use it as is,
    * secondary groups use its negation.
    */
   private int defaultValue;
   private GameState context;

   public TargetGroupManager(GameState context, ArrayList primaryItems, ArrayList secondaryItems, ArrayList reserveItems, int value) {
      this.context = context;
      this.primaryItems = primaryItems;
      this.secondaryItems = secondaryItems;
      this.reserveItems = reserveItems;
      this.defaultValue = value;
      // The groups are built here, so the getters can be used right after construction.
      this.rebuild();
   }

   // Creates one group per item code, kept sorted by item code; positions are restored from the map
   private void fillPrimaryGroups(Map positions) {
      // For each item whose id has no group yet, a group is inserted before the first group with a
      // larger item code, or appended if none is larger. With codes [3, 7], id 5 is inserted at
      // index 1 giving [3, 5, 7], while id 9 is appended. Items that repeat an id are skipped by
      // the existing-group scan.
      for(int itemIndex = 0; itemIndex < this.primaryItems.size(); ++itemIndex) {
         boolean found = false;
         int groupIndex;
         TargetGroup group;
         for(groupIndex = 0; groupIndex < this.primaryGroups.size(); ++groupIndex) {
            if (((Veteran)this.primaryItems.get(itemIndex)).getId() == ((TargetGroup)this.primaryGroups.get(groupIndex)).getItemCode()) {
               found = true;
            }
         }

         if (!found) {
            groupIndex = 0;

            while(true) {
               if (groupIndex < this.primaryGroups.size()) {
                  if (((Veteran)this.primaryItems.get(itemIndex)).getId() < ((TargetGroup)this.primaryGroups.get(groupIndex)).getItemCode()) {
                     int position;
                     // A position saved by rebuild for this code is restored; a code missing from
                     // the saved positions starts at the default.
                     if (positions.get(((Veteran)this.primaryItems.get(itemIndex)).getId()) != null) {
                        position = ((Integer)positions.get(((Veteran)this.primaryItems.get(itemIndex)).getId())).intValue();
                     } else {
                        position = this.defaultValue;
                     }

                     group = new TargetGroup(this.context, ((Veteran)this.primaryItems.get(itemIndex)).getId(), position);
                     // Inserting at groupIndex keeps the list in ascending code order.
                     this.primaryGroups.add(groupIndex, group);
                     found = true;
                     break;
                  }
               } else {
                  found = false;
                  break;
               }

               ++groupIndex;
            }

            if (!found) {
               int position;
               if (positions.get(((Veteran)this.primaryItems.get(itemIndex)).getId()) != null) {
                  position = ((Integer)positions.get(((Veteran)this.primaryItems.get(itemIndex)).getId())).intValue();
               } else {
                  position = this.defaultValue;
               }

               group = new TargetGroup(this.context, ((Veteran)this.primaryItems.get(itemIndex)).getId(), position);
               this.primaryGroups.add(group);
            }
         }
      }

   }

   private void fillReserveGroups(Map positions) {
      // Same sorted insertion as for primary groups, applied to the reserve items.
      for(int itemIndex = 0; itemIndex < this.reserveItems.size(); ++itemIndex) {
         boolean found = false;
         int groupIndex;
         TargetGroup group;
         for(groupIndex = 0; groupIndex < this.reserveGroups.size(); ++groupIndex) {
            if (((Vessel)this.reserveItems.get(itemIndex)).getId() == ((TargetGroup)this.reserveGroups.get(groupIndex)).getItemCode()) {
               found = true;
            }
         }

         if (!found) {
            groupIndex = 0;

            while(true) {
               if (groupIndex < this.reserveGroups.size()) {
                  if (((Vessel)this.reserveItems.get(itemIndex)).getId() < ((TargetGroup)this.reserveGroups.get(groupIndex)).getItemCode()) {
                     int position;
                     if (positions.get(((Vessel)this.reserveItems.get(itemIndex)).getId()) != null) {
                        position = ((Integer)positions.get(((Vessel)this.reserveItems.get(itemIndex)).getId())).intValue();
                     } else {
                        position = this.defaultValue;
                     }

                     group = new TargetGroup(this.context, ((Vessel)this.reserveItems.get(itemIndex)).getId(), position);
                     this.reserveGroups.add(groupIndex, group);
                     found = true;
                     break;
                  }
               } else {
                  found = false;
                  break;
               }

               ++groupIndex;
            }

            if (!found) {
               int position;
               if (positions.get(((Vessel)this.reserveItems.get(itemIndex)).getId()) != null) {
                  position = ((Integer)positions.get(((Vessel)this.reserveItems.get(itemIndex)).getId())).intValue();
               } else {
                  position = this.defaultValue;
               }

               group = new TargetGroup(this.context, ((Vessel)this.reserveItems.get(itemIndex)).getId(), position);
               this.reserveGroups.add(group);
            }
         }
      }

   }

   // Secondary groups start on the opposite side (negative default position)
   private void fillSecondaryGroups(Map positions) {
      for(int itemIndex = 0; itemIndex < this.secondaryItems.size(); ++itemIndex) {
         boolean found = false;
         int groupIndex;
         TargetGroup group;
         for(groupIndex = 0; groupIndex < this.secondaryGroups.size(); ++groupIndex) {
            if (((Vessel)this.secondaryItems.get(itemIndex)).getId() == ((TargetGroup)this.secondaryGroups.get(groupIndex)).getItemCode()) {
               found = true;
            }
         }

         if (!found) {
            groupIndex = 0;

            while(true) {
               if (groupIndex < this.secondaryGroups.size()) {
                  if (((Vessel)this.secondaryItems.get(itemIndex)).getId() < ((TargetGroup)this.secondaryGroups.get(groupIndex)).getItemCode()) {
                     int position;
                     if (positions.get(((Vessel)this.secondaryItems.get(itemIndex)).getId()) != null) {
                        position = ((Integer)positions.get(((Vessel)this.secondaryItems.get(itemIndex)).getId())).intValue();
                     } else {
                        // With a default of 10, a new secondary group starts at -10, while primary
                        // and reserve groups start at 10.
                        position = -this.defaultValue;
                     }

                     group = new TargetGroup(this.context, ((Vessel)this.secondaryItems.get(itemIndex)).getId(), position);
                     this.secondaryGroups.add(groupIndex, group);
                     found = true;
                     break;
                  }
               } else {
                  found = false;
                  break;
               }

               ++groupIndex;
            }

            if (!found) {
               int position;
               if (positions.get(((Vessel)this.secondaryItems.get(itemIndex)).getId()) != null) {
                  position = ((Integer)positions.get(((Vessel)this.secondaryItems.get(itemIndex)).getId())).intValue();
               } else {
                  position = -this.defaultValue;
               }

               group = new TargetGroup(this.context, ((Vessel)this.secondaryItems.get(itemIndex)).getId(), position);
               this.secondaryGroups.add(group);
            }
         }
      }

   }

   /**
    * Adds every item to the one group with its item code. Codes are unique within each list, so
    * each item reaches exactly one group. Items are added in list order, so the earliest item with
    * a code decides that group's ship type.
    */
   private void linkItems() {
      int itemIndex;
      for(itemIndex = 0; itemIndex < this.primaryItems.size(); ++itemIndex) {
         for(int groupIndex = 0; groupIndex < this.primaryGroups.size(); ++groupIndex) {
            if (((TargetGroup)this.primaryGroups.get(groupIndex)).getItemCode() == ((Veteran)this.primaryItems.get(itemIndex)).getId()) {
               ((TargetGroup)this.primaryGroups.get(groupIndex)).addItem((Ship)this.primaryItems.get(itemIndex));
            }
         }
      }

      for(itemIndex = 0; itemIndex < this.reserveItems.size(); ++itemIndex) {
         for(int groupIndex = 0; groupIndex < this.reserveGroups.size(); ++groupIndex) {
            if (((TargetGroup)this.reserveGroups.get(groupIndex)).getItemCode() == ((Vessel)this.reserveItems.get(itemIndex)).getId()) {
               ((TargetGroup)this.reserveGroups.get(groupIndex)).addItem((Ship)this.reserveItems.get(itemIndex));
            }
         }
      }

      for(itemIndex = 0; itemIndex < this.secondaryItems.size(); ++itemIndex) {
         for(int groupIndex = 0; groupIndex < this.secondaryGroups.size(); ++groupIndex) {
            if (((TargetGroup)this.secondaryGroups.get(groupIndex)).getItemCode() == ((Vessel)this.secondaryItems.get(itemIndex)).getId()) {
               ((TargetGroup)this.secondaryGroups.get(groupIndex)).addItem((Ship)this.secondaryItems.get(itemIndex));
            }
         }
      }

   }

   /**
    * Primary groups are searched before reserve groups. 0 is returned both for a group at position
    * 0 and when no group has the code; the secondary search likewise falls back to 0.
    */
   public final int getValue(int itemCode, boolean secondary) {
      int position = 0;
      int index;
      if (!secondary) {
         for(index = 0; index < this.primaryGroups.size(); ++index) {
            if (((TargetGroup)this.primaryGroups.get(index)).getItemCode() == itemCode) {
               return ((TargetGroup)this.primaryGroups.get(index)).getPosition();
            }
         }

         for(index = 0; index < this.reserveGroups.size(); ++index) {
            if (((TargetGroup)this.reserveGroups.get(index)).getItemCode() == itemCode) {
               return ((TargetGroup)this.reserveGroups.get(index)).getPosition();
            }
         }

         return 0;
      } else {
         for(index = 0; index < this.secondaryGroups.size(); ++index) {
            if (((TargetGroup)this.secondaryGroups.get(index)).getItemCode() == itemCode) {
               position = ((TargetGroup)this.secondaryGroups.get(index)).getPosition();
               break;
            }
         }

         return position;
      }
   }

   // Rebuilds all groups from the item lists while keeping the positions of existing groups
   public final void rebuild() {
      Map primaryPositions;
      // Positions are saved by item code before clearing because the new groups are fresh objects.
      // Only positions carry over; alive flags, seen and marked ids and chosen targets start anew.
      // Groups whose code no longer appears in the item lists are dropped.
      primaryPositions = new HashMap();
      Map reservePositions = new HashMap();
      Map secondaryPositions = new HashMap();

      int index;
      for(index = 0; index < this.primaryGroups.size(); ++index) {
         primaryPositions.put(((TargetGroup)this.primaryGroups.get(index)).getItemCode(), ((TargetGroup)this.primaryGroups.get(index)).getPosition());
      }

      for(index = 0; index < this.reserveGroups.size(); ++index) {
         reservePositions.put(((TargetGroup)this.reserveGroups.get(index)).getItemCode(), ((TargetGroup)this.reserveGroups.get(index)).getPosition());
      }

      for(index = 0; index < this.secondaryGroups.size(); ++index) {
         secondaryPositions.put(((TargetGroup)this.secondaryGroups.get(index)).getItemCode(), ((TargetGroup)this.secondaryGroups.get(index)).getPosition());
      }

      // The lists are cleared before filling because each fill method checks its list for existing
      // codes. linkItems must run after all three fills so every item finds its group.
      this.primaryGroups.clear();
      this.secondaryGroups.clear();
      this.reserveGroups.clear();
      this.fillPrimaryGroups(primaryPositions);
      this.fillSecondaryGroups(secondaryPositions);
      this.fillReserveGroups(reservePositions);
      this.linkItems();
   }

   public final boolean hasSecondaryAt(int index) {
      // True when index is below the list size.
      return this.secondaryGroups.size() > index;
   }

   /**
    * Returns the shared list, not a copy, so changes made by callers affect the manager.
    */
   public final ArrayList getReserveGroups() {
      return this.reserveGroups;
   }

   public final boolean hasReserveAt(int index) {
      return this.reserveGroups.size() > index;
   }

   public final ArrayList getPrimaryGroups() {
      return this.primaryGroups;
   }

   public final boolean hasPrimaryAt(int index) {
      return this.primaryGroups.size() > index;
   }

   public final TargetGroup getSecondaryAt(int index) {
      // No empty-list check here; an out-of-range index throws IndexOutOfBoundsException from the
      // list.
      return (TargetGroup)this.secondaryGroups.get(index);
   }

   public final ArrayList getSecondaryGroups() {
      return this.secondaryGroups;
   }

   public final TargetGroup getReserveAt(int index) {
      // Null only when the list is empty; any other out-of-range index still throws from the list.
      return this.reserveGroups.size() == 0 ? null : (TargetGroup)this.reserveGroups.get(index);
   }

   public final void updateAll() {
      // Recomputes every group's alive flag from its items; the hasAlive queries read only these
      // flags.
      for(int index = 0; index < this.primaryGroups.size(); ++index) {
         ((TargetGroup)this.primaryGroups.get(index)).checkIfAlive();
      }

      for(int index = 0; index < this.secondaryGroups.size(); ++index) {
         ((TargetGroup)this.secondaryGroups.get(index)).checkIfAlive();
      }

      for(int index = 0; index < this.reserveGroups.size(); ++index) {
         ((TargetGroup)this.reserveGroups.get(index)).checkIfAlive();
      }

   }

   public final TargetGroup getPrimaryAt(int index) {
      // Same null-on-empty rule as getReserveAt.
      return this.primaryGroups.size() == 0 ? null : (TargetGroup)this.primaryGroups.get(index);
   }

   public final boolean hasAliveSecondary() {
      // True if at least one secondary group was alive at the last update.
      boolean found = false;

      for(int index = 0; index < this.secondaryGroups.size(); ++index) {
         if (((TargetGroup)this.secondaryGroups.get(index)).isAlive()) {
            found = true;
            break;
         }
      }

      return found;
   }

   public final boolean hasAliveGroup() {
      // Checks reserve groups first and returns at the first live one, then checks primary groups;
      // secondary groups are not included.
      boolean found = false;

      int index;
      for(index = 0; index < this.reserveGroups.size(); ++index) {
         if (((TargetGroup)this.reserveGroups.get(index)).isAlive()) {
            return true;
         }
      }

      for(index = 0; index < this.primaryGroups.size(); ++index) {
         if (((TargetGroup)this.primaryGroups.get(index)).isAlive()) {
            found = true;
            break;
         }
      }

      return found;
   }
}
