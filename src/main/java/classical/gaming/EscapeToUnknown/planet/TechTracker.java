/*
 * Keeps two id lists about the buildings in the research's tech tree. The first holds every
 * building the tree lists; the second holds the subset whose required research is complete.
 * refreshAvailable has to run before refreshResearched, because the second only keeps ids already
 * in the first. isResearched and hasCellTech read the second list as of the last refresh, so both
 * return false until then.
 */
package classical.gaming.EscapeToUnknown.planet;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.save.GameState;

/**
 * Which colony buildings the research has unlocked, by building id: 3-5 mining posts, 7-9
 * science outposts, 16-18 trading posts, 20/21 universities, 51 refueling center, 52 satellite
 * link, 53/54 warp gates, 130 battlestation. The lists are read again on each refresh.
 */
public final class TechTracker {
   private GameState game;
   /** Ids of the buildings the research's building catalog offers. */
   private ArrayList<Integer> available = new ArrayList<Integer>();
   /** Ids of the offered buildings whose research is complete. */
   private ArrayList<Integer> researched = new ArrayList<Integer>();

   public TechTracker(GameState game) {
      this.game = game;
   }

   public final void refreshAvailable() {
      this.available.clear();
      // The list comes back as a raw ArrayList, and each element is cast to GameItem.
      ArrayList buildings = this.game.getResearch().getTechTree().getAll();
      for(int i = 0; i < buildings.size(); i++) {
         this.available.add(((GameItem)buildings.get(i)).getId());
      }
   }

   /**
    * A building's index names the research that unlocks it; -1 means it needs none.
    */
   public final void refreshResearched() {
      this.researched.clear();
      ArrayList buildings = this.game.getResearch().getTechTree().getAll();
      for(int i = 0; i < buildings.size(); i++) {
         GameItem building = (GameItem)buildings.get(i);
         // Example: a building with index -1 counts at once, while one with index 12 counts only
         // once isCompleted(12) is true. Both contains calls scan whole lists, so each refresh is
         // quadratic in the number of buildings.
         if(this.available.contains(building.getId()) && (building.getIndex() == -1 || this.game.getResearch().isCompleted(building.getIndex()))) {
            this.researched.add(building.getId());
         }
      }
   }

   public final boolean isResearched(int buildingId) {
      // The int is boxed, so contains compares by value rather than by index.
      return this.researched.contains(buildingId);
   }

   /** The battlestation (id 130), the building the colony ring shows as the active cell. */
   public final boolean hasCellTech() {
      return this.isResearched(130);
   }
}
