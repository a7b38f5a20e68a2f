/*
 * Runs three parallel quest lines (story, planet and city), each kept as a step counter plus at
 * most one active MissionData slot. A nextXQuest call builds the mission for the line's current
 * step, usually picking a branch from one random draw and checks on the game state, then registers
 * it with GameState and returns its description text. isXQuestCompleted polls QuestCompleter, and
 * finishXQuest raises the step, finalises the mission and empties the slot, so the next nextXQuest
 * call moves on. serialize and the row constructor carry only the three step counters, while
 * active missions come back through setActiveQuest. Some steps of one line wait until another line
 * has reached a given step.
 */
package classical.gaming.EscapeToUnknown.quest;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.panels2.QuestEntry;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

public final class StoryLineQuestController {

   /**
    * Shared game state: the source of systems, factions, research and stations, and the place
    * every new mission is registered.
    */
   private GameState g;
   /**
    * Plays the sound for finished quests; both constructors load the quest sounds through it
    * first.
    */
   private AudioController v;

   /**
    * Supplies the single draw r that each nextXQuest call uses for all of its branch tests.
    */
   private RandomPicker rand;
   /**
    * Checks a mission's conditions and returns its text; the completion checks compare that text
    * with a fixed marker.
    */
   private QuestCompleter completer;
   private RewardGranter reward_tracker;

   /**
    * Active mission per line, or null when that line has none. Only nextXQuest or setActiveQuest
    * fill a slot, and finishXQuest or clearActiveQuest empty it.
    */
   private MissionData qCity;
   private MissionData qPlanet;
   private MissionData qStory;

   /**
    * Step counters per line. Only finishXQuest raises them, and each nextXQuest switches on its
    * counter to pick the mission. Once a step passes the last case, that line's default text is
    * returned and no mission is built.
    */
   private int cityQuestStep;
   private int planetQuestStep;
   private int storyQuestStep;

   /**
    * New-game setup: every step is 0 and every slot is empty, so the first nextXQuest call on each
    * line reaches case 0.
    */
   public StoryLineQuestController(GameState g, AudioController v) {
      this.g = g;
      this.v = v;

      v.loadQuestSounds();
      rand = new RandomPicker();
      completer = new QuestCompleter(g);
      reward_tracker = new RewardGranter(g);

      qCity = null;
      qPlanet = null;
      qStory = null;

      cityQuestStep = 0;
      planetQuestStep = 0;
      storyQuestStep = 0;

      // Only this constructor registers this QuestEntry; the row constructor does not add it.
      QuestEntry q1 = new QuestEntry(g, 0, 0, 3, 350003, 10, 99);
      g.addQuest(q1);
   }

   /**
    * Load setup from a row written by serialize. Only the three counters are restored here; the
    * slots stay null until setActiveQuest fills them.
    */
   public StoryLineQuestController(GameState g, AudioController v, String row) {
      this.g = g;
      this.v = v;

      v.loadQuestSounds();
      rand = new RandomPicker();
      completer = new QuestCompleter(g);
      reward_tracker = new RewardGranter(g);

      qCity = null;
      qPlanet = null;
      qStory = null;

      // The row must hold at least three integer fields split on ";75#". For example,
      // "3;75#1;75#0" restores city 3, planet 1 and story 0. A shorter row throws
      // ArrayIndexOutOfBoundsException, and a field that is not a number throws
      // NumberFormatException.
      String[] postData = row.split(";75#");

      cityQuestStep = Integer.parseInt(postData[0]);
      planetQuestStep = Integer.parseInt(postData[1]);
      storyQuestStep = Integer.parseInt(postData[2]);
   }

   /**
    * Sums the collectables stock of this type over every colony cell of every system, skipping
    * cells with no collectables or whose collectables were taken. The target is inclusive: an output of 800 against a target of 800
    * returns true. With no systems the count stays 0, so any positive target fails.
    */
   private boolean countResourceAtLeast(int type, int target) {
      boolean result = false;
      int count = 0;
      for (int i = 0; i < g.getSystems().size(); i++) {
         for (int j = 0; j < g.getSystems().get(i).getCells().size(); j++) {
            Colony cell = (Colony) g.getSystems().get(i).getCells().get(j);
            if (cell.getSecondaryColony() != null && !cell.isStalled()) {
               count = (count + cell.getSecondaryColony().getStock(type));
            }
         }
      }
      if (count >= target) {
         result = true;
      }
      return result;
   }

   /**
    * Writes the counters in the order city, planet, story, which is the order the row constructor
    * reads back. Steps 3, 1 and 0 give "3;75#1;75#0". Active missions are not included.
    */
   public final String serialize() {

      TextBuffer tb = new TextBuffer();

      tb.append(cityQuestStep);
      tb.append(";75#");
      tb.append(planetQuestStep);
      tb.append(";75#");
      tb.append(storyQuestStep);

      return tb.getText();
   }

   /**
    * Maps a target id to its slot with the same ids setActiveQuest uses. Any other id leaves all
    * three slots as they are.
    */
   public final void clearActiveQuest(int type) {
      if (type == 350001) {
         qStory = null;
      } else if (type == 350002) {
         qPlanet = null;
      } else if (type == 350003) {
         qCity = null;
      }
   }

   /**
    * Routes a mission by its target id: 350003 goes to city, 350002 to planet and 350001 to story.
    * These are the same values the nextXQuest methods pass when they build missions for those
    * lines.
    */
   public final void setActiveQuest(MissionData q) {
      if (q.getTargetId() == 350003) {
         qCity = q;
      } else if (q.getTargetId() == 350002) {
         qPlanet = q;
      } else if (q.getTargetId() == 350001) {
         qStory = q;
      } else {
         // An unmatched id leaves every slot unchanged and only logs the error.
         String errormsg = "ERROR setActiveQuestFromLoad() in StoryLineQustController ended with no founded match!";
         DebugLog.logErrorInfo(errormsg);
      }
   }

   public final MissionData getStoryQuest() {
      return qStory;
   }

   public final MissionData getPlanetQuest() {
      return qPlanet;
   }

   public final MissionData getCityQuest() {
      return qCity;
   }

   /**
    * With an empty slot this returns false without calling the completer. Otherwise it asks the
    * completer with flag true and reports success only for the exact marker text.
    */
   public final boolean isPlanetQuestCompleted() {
      boolean finished = false;

      if (qPlanet != null) {
         String s = completer.tryComplete(qPlanet, true);
         // Any other text, or null, counts as not completed.
         if (s != null && s.equals("<Quest completed>")) {
            finished = true;
         }
      }

      return finished;
   }

   public final boolean isCityQuestCompleted() {
      boolean finished = false;

      if (qCity != null) {
         String s = completer.tryComplete(qCity, true);
         if (s != null && s.equals("<Quest completed>")) {
            finished = true;
         }
      }

      return finished;
   }

   public final boolean isStoryQuestCompleted() {
      boolean finished = false;

      if (qStory != null) {
         String s = completer.tryComplete(qStory, true);
         if (s != null && s.equals("<Quest completed>")) {
            finished = true;
         }
      }

      return finished;
   }

   /**
    * The caller must first see isStoryQuestCompleted() return true, because with no active story
    * quest this throws NullPointerException. The step is raised before setRequirement so the bound
    * carries the new step. The quest is evaluated with flag false before the slot is cleared,
    * because tryComplete needs it.
    */
   public final String finishStoryQuest() {
      storyQuestStep++;
      qStory.markCompleted();
      qStory.setRequirement(50000, storyQuestStep);

      String result = completer.tryComplete(qStory, false);

      qStory = null;
      v.playSound(272);
      return result;
   }

   /**
    * Works like finishStoryQuest with 50001 as the requirement key. It needs qCity to be non-null,
    * so call it only after isCityQuestCompleted returns true; with no active city quest it throws
    * NullPointerException.
    */
   public final String finishCityQuest() {
      cityQuestStep++;
      qCity.markCompleted();
      qCity.setRequirement(50001, cityQuestStep);

      String result = completer.tryComplete(qCity, false);

      qCity = null;
      v.playSound(272);
      return result;
   }

   /**
    * Works like finishStoryQuest with 50002 as the requirement key. It dereferences qPlanet before
    * clearing it, so it needs an active planet quest.
    */
   public final String finishPlanetQuest() {
      planetQuestStep++;
      qPlanet.markCompleted();
      qPlanet.setRequirement(50002, planetQuestStep);

      String result = completer.tryComplete(qPlanet, false);

      qPlanet = null;
      v.playSound(272);
      return result;
   }

   /**
    * Builds the story mission for storyQuestStep, stores it in qStory, registers it with g and
    * returns describe(). The method does not read the existing qStory, so each call replaces the
    * slot and registers a new mission. Because the step does not change here, repeated calls at
    * one step draw r again and may land in a different branch. Steps 9 and 10 may return plain
    * text without building a mission.
    */
   public final String nextStoryQuest() {

      String m = null;
      int stationId = 0;
      // One draw serves every threshold test in the chosen case. Later tests such as r < 66
      // therefore also catch the values that failed an earlier r < 33 test.
      int r = rand.nextIntInRange(0, 100);

      switch (storyQuestStep) {

         // Creates a station around the home colony's grid position and places the mission at the
         // station's coordinates. The station id is also passed into the mission.
         case 0:
            Station s0 = null;
            stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.3, 1, 1, 2, 888882, 0);

            s0 = g.getStation(stationId);
            qStory = new MissionData(g, 1, 350001, 5012, 1, stationId, 2001);
            qStory.setLocation(s0.getX(), s0.getY());
            g.addQuest(qStory);
            m = qStory.describe();
            break;

         case 1:
            // While Osiris is unexplored, that always decides the branch, whatever r is. Only
            // after it is explored do the draw and the building count pick between the other two
            // missions.
            if (!g.getStarMap().getSystemByName("Osiris").isExplored()) {
               StarSystem s1 = g.getStarMap().getSystemByName("Osiris");

               qStory = new MissionData(g, 2, 350001, 5023, 61, s1.getId(), 2001);
               qStory.setLocation(s1.getPositionX(), s1.getY());
               g.addQuest(qStory);
               m = qStory.describe();

            } else if (r < 50 && (g.getHomeColony().countBuildings(120) + g.getHomeColony().countBuildings(110)) < 10) {

               // Chosen only when r < 50 and the home colony has fewer than 10 buildings of types
               // 120 and 110 combined. For example, 4 plus 5 is 9, which is below 10.
               qStory = new MissionData(g, 3, 350001, 5021, 90, 5, 2001);
               g.addQuest(qStory);
               m = qStory.describe();
            } else {

               Station s2 = null;
               // Fallback when the draw or the building count rules out the previous branch. It
               // uses the same home-grid station pattern as step 0 with larger parameters.
               stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.3, 3, 3, 4, 888882, 0);

               s2 = g.getStation(stationId);
               qStory = new MissionData(g, 3, 350001, 5022, 1, stationId, 2001);
               qStory.setLocation(s2.getX(), s2.getY());
               g.addQuest(qStory);
               m = qStory.describe();
            }
            break;

         case 2:

            // Example: with r = 20 and research 1012 already completed, the first test fails.
            // Since 20 < 66, the 1032 mission is given if that research is still open. With r =
            // 70, or with both items researched, the station mission is built.
            if (r < 33 && !g.getResearch().isCompleted(1012)) {

               qStory = new MissionData(g, 3, 350001, 5031, 70, 1012, 2001);
               g.addQuest(qStory);
               m = qStory.describe();

            } else if (r < 66 && !g.getResearch().isCompleted(1032)) {

               qStory = new MissionData(g, 3, 350001, 5032, 70, 1032, 2001);
               g.addQuest(qStory);
               m = qStory.describe();

            } else {

               Station s4 = null;
               stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.2, 4, 4, 6, 888882, 0);

               s4 = g.getStation(stationId);
               qStory = new MissionData(g, 4, 350001, 5033, 1, stationId, 2001);
               qStory.setLocation(s4.getX(), s4.getY());
               g.addQuest(qStory);
               m = qStory.describe();
            }

            break;

         case 3:

            // This mission is only possible while no special ships have been found and r < 33.
            // Otherwise r < 66 with fewer than 10 buildings of types 121 and 111 gives 5042, and
            // the station mission remains last.
            if (r < 33 && g.getEventTracker().getSpecialShipsFound() == 0) {
               qStory = new MissionData(g, 5, 350001, 5041, 73, 1, 2001);
               g.addQuest(qStory);
               m = qStory.describe();

            } else if (r < 66 && (g.getHomeColony().countBuildings(121) + g.getHomeColony().countBuildings(111)) < 10) {

               qStory = new MissionData(g, 4, 350001, 5042, 94, 5, 2001);
               g.addQuest(qStory);
               m = qStory.describe();
            } else {

               Station s5 = null;
               stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.5, 5, 7, (rand.nextIntInRange(7, 9)), 888883, 0);

               s5 = g.getStation(stationId);
               qStory = new MissionData(g, 5, 350001, 5043, 1, stationId, 2001);
               qStory.setLocation(s5.getX(), s5.getY());
               g.addQuest(qStory);
               m = qStory.describe();
            }

            break;

         case 4:

            // Finds the highest level among planets of tier 50 across all systems. Systems with no
            // planet are skipped. With no matching planet, lvl stays 0, which passes the lvl < 7
            // test. For example, tier-50 planets at levels 3 and 6 give lvl 6.
            int lvl = 0;
            for (int i = 0; i < g.getSystems().size(); i++) {
               if (g.getSystems().get(i).getPlanet() != null && g.getSystems().get(i).getPlanet().getTier() == 50) {
                  if (g.getSystems().get(i).getPlanet().getLevel() > lvl) {
                     lvl = g.getSystems().get(i).getPlanet().getLevel();
                  }
               }
            }

            // Under the 75 draw and below level 7, the planet-level quest is given. Otherwise,
            // with more than three discovered systems, a quest to beat one more Dark Front garrison is given.
            if (r < 75 && lvl < 7) {
               qStory = new MissionData(g, 6, 350001, 5051, 116, 7, 2001);
               g.addQuest(qStory);
               m = qStory.describe();

            } else if (g.getStarMap().countDiscovered() > 3) {

               // The mission parameter is one more than the current count from
               // getOutpostsDefeated(). For example, 2 gives 3.
               qStory = new MissionData(g, 6, 350001, 5052, 4, (g.getEventTracker().getOutpostsDefeated() + 1), 2001);
               g.addQuest(qStory);
               m = qStory.describe();

            } else {

               // Last fallback: r ≥ 75 or lvl ≥ 7, and three or fewer systems discovered. The
               // quantity is set after construction and before registration.
               qStory = new MissionData(g, 5, 350001, 5053, 10, 5, 2001);
               qStory.setQuantity(2500);
               g.addQuest(qStory);
               m = qStory.describe();
            }

            break;

         case 5:

            // The local names do not match the ids they fetch: f9 is faction 11, f10 is 9, f11 is
            // 8 and f12 is 10.
            Faction f9 = g.getFaction(11);
            Faction f10 = g.getFaction(9);
            Faction f11 = g.getFaction(8);
            Faction f12 = g.getFaction(10);

            // All four factions must be subjugated for the station mission. If even one is not,
            // the 5061 mission with parameter -1 is given.
            if (f9.isSubjugated() && f10.isSubjugated() && f11.isSubjugated() && f12.isSubjugated()) {
               Station s7 = null;
               stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.6, 7, 7, (rand.nextIntInRange(8, 9)), 888883, 0);

               s7 = g.getStation(stationId);
               qStory = new MissionData(g, 7, 350001, 5062, 1, stationId, 2001);
               qStory.setLocation(s7.getX(), s7.getY());
               g.addQuest(qStory);
               m = qStory.describe();

            } else {

               qStory = new MissionData(g, 6, 350001, 5061, 160, -1, 2001);
               g.addQuest(qStory);
               m = qStory.describe();
            }

            break;

         case 6:

            // The command points are the base scaled by the bonus percent and then truncated.
            // For example, a cap of 700 with a bonus of 10 gives 1.1 × 700 = 770, which is below
            // 775, so the quest with target 800 is issued.
            int p = g.getCharacterStats().getBaseHealth();
            // computeHealth() is read as a percent bonus and getBaseHealth() as the base. A bonus
            // of 0 leaves the base unchanged.
            double b = (g.getCharacterStats().computeHealth() + 100.0) / 100.0;
            int result = (int) (b * (double) p);

            if (result < 775) {

               qStory = new MissionData(g, 6, 350001, 5071, 180, (int) 800, 2001);
               g.addQuest(qStory);
               m = qStory.describe();

            } else if (!g.getResearch().isCompleted(1024)) {

               qStory = new MissionData(g, 6, 350001, 5072, 70, 1024, 2001);
               g.addQuest(qStory);
               m = qStory.describe();
            } else {

               Station s8 = null;
               stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.6, 8, 8, (rand.nextIntInRange(8, 9)), 888883, 0);

               s8 = g.getStation(stationId);
               qStory = new MissionData(g, 7, 350001, 5073, 1, stationId, 2001);
               qStory.setLocation(s8.getX(), s8.getY());
               g.addQuest(qStory);
               m = qStory.describe();
            }

            break;

         case 7:

            Station s10 = null;
            // Unlike the other stations, this one is created at grid 0,0 with factor 1.0, and its
            // sixth argument is a random 0-or-1 draw plus 9. Faction activity is started before
            // the station is looked up.
            stationId = g.createStation(0, 0, 1.0, 9, 9, (rand.nextIntInRange(0, 1)) + 9, 888885, 0);
            // The Treffonians enter the story here: their invasion starts.
            g.getFactions().start();

            s10 = g.getStation(stationId);
            qStory = new MissionData(g, 8, 350001, 5082, 1, stationId, 2001);
            qStory.setLocation(s10.getX(), s10.getY());
            g.addQuest(qStory);
            m = qStory.describe();

            break;

         case 8:

            // The mission is registered before the faction check. Faction 12 is made to declare
            // war only while its threat is below 7; at 7 or more it is left alone.
            qStory = new MissionData(g, 8, 350001, 5091, 6, 12, 2001);
            g.addQuest(qStory);

            if (g.getFaction(12).getThreatInt() < 7) {
               g.getFaction(12).declareWarOverActions();
            }

            m = qStory.describe();

            break;

         case 9:

            // Gated on the city line: until cityQuestStep reaches 8, only text is returned, qStory
            // is untouched and nothing is registered. City step 8 in turn waits for story step 8,
            // so the two lines meet here.
            if (cityQuestStep < 8) {

               m = "The Guardians choice to remain hidden raises certain questions. We are scared of evil plotting against us. We must reveal their homeworld and bring them to justice. " + "The only person who can organize this is Anatar. Come back to me when you have revealed the Guardians homeworld.";

            } else {

               Faction f13 = g.getFaction(13);

               // The faction 13 setup runs only when that faction is neither destroyed nor at war.
               // It adds a QuestEntry, unlocks quest-log slot 300, ends the encounter and adds 300
               // wealth. The story mission after it is built in either case.
               if (f13.getStatus() != Faction.STATUS_DESTROYED && f13.getStatus() != Faction.STATUS_WAR) {
                  QuestEntry q_newfriend = new QuestEntry(g, 0, 10, 1, 13, f13.getThreatInt(), 500);
                  g.addQuest(q_newfriend);
                  g.getQuestLog().unlockSlot(300);
                  f13.endEncounter();
                  f13.adjustWealth(300);
               }

               qStory = new MissionData(g, 9, 350001, 5101, 5002, 13, 2001);
               g.addQuest(qStory);

               m = qStory.describe();
            }

            break;

         case 10:

            // Needs city step 9 or more. City step 8 must be finished first, and from step 9
            // nextCityQuest falls to its default text.
            if (cityQuestStep < 9) {

               m = "We are going through events of great importance, and our race future is at stake. I am going to need your help, but firstly you should turn to Anatar. " + "Come back after you have completed her missions.";

            } else {

               MissionData f = g.getFaction(13).getFleet();

               Station s11 = null;
               // The station is placed at the home colony's grid position negated on both axes.
               // For example, home at 4,-3 gives -4,3. It is docked before either mission is
               // built.
               stationId = g.createStation(g.getHomeColony().getGridX() * -1, g.getHomeColony().getGridY() * -1, 0.25, 10, 10,
                       10, 888885, 0);
               s11 = g.getStation(stationId);
               s11.dock();

               // Chooses 5112 when faction 13 has a fleet of type 5000 or 5001. A null fleet or
               // any other type gives 5111. Both missions share the docked station and its
               // position.
               if (f != null && (f.getType() == 5000 || g.getFaction(13).getFleet().getType() == 5001)) {
                  MissionData q = new MissionData(g, 10, 350001, 5112, 1, stationId, 2001);
                  q.setLocation(s11.getX(), s11.getY());

                  qStory = q;
                  g.addQuest(qStory);

                  m = qStory.describe();

               } else {
                  MissionData q = new MissionData(g, 10, 350001, 5111, 1, stationId, 2001);
                  q.setLocation(s11.getX(), s11.getY());

                  qStory = q;
                  g.addQuest(qStory);

                  m = qStory.describe();
               }
            }

            break;

         default:

            // From step 11 on, every call returns this text and builds no mission.
            m = "You have done everything I wanted and damn well too. Hopefully, we are prepared well for the upcoming events. Good luck on your journeys commander!";

            break;

      }// end of STORY-quest-switch

      return m;
   }

   /**
    * Builds the city mission for cityQuestStep, stores it in qCity and returns its description, in
    * the same pattern as nextStoryQuest. Step 8 may return text only, and step 9 or more always
    * does.
    */
   public final String nextCityQuest() {

      String m = null;
      int r = rand.nextIntInRange(0, 100);

      switch (cityQuestStep) {

         case 0:

            if (!g.getStarMap().getSystemByName("Arar").isExplored()) {

               StarSystem city1 = null;
               int index = -1;

               // Scans every system and keeps the index of the last one named Arar, since the loop
               // does not stop at a match. If none matches, city1 stays null and index stays -1.
               for (int i = 0; i < g.getSystems().size(); i++) {
                  if (g.getSystems().get(i).getName().equals("Arar")) {
                     city1 = g.getSystems().get(i);
                     index = i;
                  }
               }

               qCity = new MissionData(g, 1, 350003, 7012, 32, index, 2001);

               qCity.setLocation(city1.getPositionX(), city1.getY());
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 1, 350003, 7011, 112, 2, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 1:

            // Both conditions are needed. With r < 50 but ten or more systems visited, the
            // research-4002 mission is given instead.
            if (r < 50 && g.getStarMap().countVisited() < 10) {

               // The parameter is three more than the visited count at the time of the call. For
               // example, 4 visited gives 7.
               qCity = new MissionData(g, 2, 350003, 7021, 81, (g.getStarMap().countVisited() + 3), 2001);
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 2, 350003, 7022, 70, 4002, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 2:

            if (r < 50) {

               qCity = new MissionData(g, 3, 350003, 7031, 110, 2, 2001);
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 3, 350003, 7032, 80, 75, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 3:

            if (r < 50) {

               qCity = new MissionData(g, 5, 350003, 7041, 140, 40, 2001);
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 4, 350003, 7042, 141, 5, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 4:

            if (r < 50) {

               // The parameter is one more than the favors already used. For example, 2 gives 3.
               qCity = new MissionData(g, 4, 350003, 7051, 113, (g.getEventTracker().getFavorsUsed() + 1), 2001);
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 7, 350003, 7052, 115, 7, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 5:

            if (r < 50) {

               qCity = new MissionData(g, 7, 350003, 7061, 141, 8, 2001);
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 7, 350003, 7062, 72, 1, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 6:

            // Needs at least 3 colonized planets as well as r < 50. Otherwise the 7072 mission is
            // given.
            if (r < 50 && g.getStarMap().countColonizedPlanets() >= 3) {

               qCity = new MissionData(g, 8, 350003, 7071, 41, 1, 2001);
               g.addQuest(qCity);
               m = qCity.describe();

            } else {

               qCity = new MissionData(g, 8, 350003, 7072, 150, 1, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         case 7:

            Station s10 = null;
            // The station sits on the home colony's grid position. Its id is passed to the mission
            // and its coordinates set the mission location.
            int stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 1.0, 9, 10, 10, 888884, 0);
            s10 = g.getStation(stationId);
            qCity = new MissionData(g, 10, 350003, 7081, 2, stationId, 2001);
            qCity.setLocation(s10.getX(), s10.getY());
            g.addQuest(qCity);
            m = qCity.describe();

            break;

         case 8:

            // Waits for the story line to reach step 8. Until then, only text is returned and
            // qCity is left unchanged.
            if (storyQuestStep < 8) {

               m = "Before I can give you the next mission, you should talk to Mr. Calm and finish some of his tasks. Currently, his tasks have a higher priority.";

            } else {

               qCity = new MissionData(g, 10, 350003, 7091, 3, 1, 2001);
               g.addQuest(qCity);
               m = qCity.describe();
            }

            break;

         default:

            m = "As weird as it may sound, but I do not have any tasks for you. But come and poke me whenever you are here. Never know when something might pop up.";

            break;

      }// end of CITY-quest-switch

      return m;
   }

   /**
    * Builds the planet mission for planetQuestStep, stores it in qPlanet and returns its
    * description. Only the default text comes without a mission.
    */
   public final String nextPlanetQuest() {

      String m = null;
      int r = rand.nextIntInRange(0, 100);

      switch (planetQuestStep) {

         case 0:

            // This is the only test written r <= 50. Because && stops early, the stock of resource
            // 1 is only summed when the draw passes. Example: r = 70 with 900 of resource 2 gives
            // the 6012 mission. With neither stock high enough, the 6013 mission is given.
            if (r <= 50 && countResourceAtLeast(1, 800)) {
               qPlanet = new MissionData(g, 2, 350002, 6011, 151, 1, 2001);
               qPlanet.setExtra(800);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else if (countResourceAtLeast(2, 700)) {

               qPlanet = new MissionData(g, 2, 350002, 6012, 151, 2, 2001);
               qPlanet.setExtra(700);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else {

               qPlanet = new MissionData(g, 3, 350002, 6013, 10, 3, 2001);
               qPlanet.setExtra(500);
               g.addQuest(qPlanet);
               m = qPlanet.describe();
            }

            break;

         case 1:

            // Example: r = 80 skips the first two tests and goes straight to research 6002. If all
            // three research items the draw reaches are completed, the mission with quantity 2000
            // is the fallback.
            if (r < 33 && !g.getResearch().isCompleted(6012)) {

               qPlanet = new MissionData(g, 3, 350002, 6021, 70, 6012, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else if (r < 66 && !g.getResearch().isCompleted(6022)) {

               qPlanet = new MissionData(g, 3, 350002, 6022, 70, 6022, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else if (!g.getResearch().isCompleted(6002)) {

               qPlanet = new MissionData(g, 3, 350002, 6023, 70, 6002, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else {

               qPlanet = new MissionData(g, 3, 350002, 6024, 10, 3, 2001);
               qPlanet.setQuantity(2000);
               g.addQuest(qPlanet);
               m = qPlanet.describe();
            }

            break;

         case 2:

            // Needs credits below 2500 as well as r < 40. With r = 30 and 3000 credits, the r < 75
            // branch gives the quantity-500 mission.
            if (r < 40 && g.getStatsFactory().getCredits() < 2500l) {

               qPlanet = new MissionData(g, 4, 350002, 6031, 10, 4, 2001);
               qPlanet.setQuantity(2500);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else if (r < 75) {

               qPlanet = new MissionData(g, 4, 350002, 6032, 10, 5, 2001);
               qPlanet.setQuantity(500);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else {

               qPlanet = new MissionData(g, 4, 350002, 6033, 10, 6, 2001);
               qPlanet.setQuantity(750);
               g.addQuest(qPlanet);
               m = qPlanet.describe();
            }

            break;

         case 3:

            // Each rank test runs only in its band of r. A high rank sends the call on to the next
            // branch, and the 6043 mission is given when no earlier test passes.
            if (r < 33 && g.getCharacterStats().getRankTwo() < 3) {
               qPlanet = new MissionData(g, 4, 350002, 6041, 91, 10002, 2001);
               qPlanet.setQuantity(10002);
               qPlanet.setExtra(10002);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else if (r < 66 && g.getCharacterStats().getRank() < 3) {

               qPlanet = new MissionData(g, 4, 350002, 6042, 91, 10012, 2001);
               qPlanet.setQuantity(10012);
               qPlanet.setExtra(10014);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else {

               qPlanet = new MissionData(g, 5, 350002, 6043, 91, 10023, 2001);
               qPlanet.setQuantity(10023);
               qPlanet.setExtra(10025);
               g.addQuest(qPlanet);
               m = qPlanet.describe();
            }

            break;

         case 4:

            // Faction 9 is checked before faction 10. A faction qualifies only if it is at peace
            // and not subjugated.
            if (!g.getFaction(9).isSubjugated() && g.getFaction(9).getStatus() == Faction.STATUS_PEACE) {

               qPlanet = new MissionData(g, 5, 350002, 6051, 130, 9, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else if (!g.getFaction(10).isSubjugated() && g.getFaction(10).getStatus() == Faction.STATUS_PEACE) {

               qPlanet = new MissionData(g, 6, 350002, 6052, 130, 10, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else {

               // The first constructor argument is 7 when faction 11 is at peace and not
               // subjugated, and 5 otherwise. Faction 11 is the mission parameter either way.
               int killsLeft = (!g.getFaction(11).isSubjugated() && g.getFaction(11).getStatus() == Faction.STATUS_PEACE) ? 7 : 5;

               qPlanet = new MissionData(g, killsLeft, 350002, 6053, 130, 11, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();
            }

            break;

         case 5:

            // Offered only while the population is below 4,500,000. The quest target is 5,000,000.
            if (g.getStatsFactory().getPopulation() < 4500000L) {

               qPlanet = new MissionData(g, 6, 350002, 6061, 120, 5000000, 2001);
               g.addQuest(qPlanet);
               m = qPlanet.describe();

            } else {

               qPlanet = new MissionData(g, 5, 350002, 6062, 10, 8, 2001);
               qPlanet.setQuantity(2500);
               g.addQuest(qPlanet);
               m = qPlanet.describe();
            }

            break;

         case 6:

            Station s = null;
            // Same station pattern as the story steps, around the home colony's grid, with a
            // random last size argument.
            int stationId = g.createStation(g.getHomeColony().getGridX(), g.getHomeColony().getGridY(), 0.5, 8, 8, (rand.nextIntInRange(9, 10)), 888883, 0);

            s = g.getStation(stationId);
            qPlanet = new MissionData(g, 7, 350002, 6071, 1, stationId, 2001);
            qPlanet.setLocation(s.getX(), s.getY());
            g.addQuest(qPlanet);
            m = qPlanet.describe();

            break;

         case 7:

            // Steps 7 and 8 differ only in the first argument and in the parameter: 10,000,000
            // here and 20,000,000 at step 8.
            qPlanet = new MissionData(g, 8, 350002, 6081, 120, 10000000, 2001);
            g.addQuest(qPlanet);
            m = qPlanet.describe();

            break;

         case 8:
            qPlanet = new MissionData(g, 10, 350002, 6091, 120, 20000000, 2001);
            g.addQuest(qPlanet);
            m = qPlanet.describe();

            break;

         default:

            m = "The planet loves you and wishes you the best. But sadly, I do not have anything for you to do. But please keep an eye on this beautiful rock.";

            break;

      }// end of PLANET-quest-switch

      return m;
   }

   /**
    * Picks one of three texts by step: 0 gets the introduction, 1 to 3 the short greeting, and 4
    * or more the later one. The planet and city greetings use the same bands.
    */
   public final String getStoryGreeting() {

      String s = null;

      if (storyQuestStep == 0) {
         s = "I greet you, our new commander. You may call me Mr. Calm. I got the name because I lose my temper when the things are not going according my plans. But mostly I am an easy person. " + "I have a long military career, and I was one of the Empire's main commanders during the rebellion. " + "I got wounded during the last brawl, and now I work from this office. " + "My initial job is to pass some of my knowledge to you and make sure you get enough combat practice. If you are ready to start, " + "just ask me a quest.";

      } else if (storyQuestStep < 4) {
         s = "Nice to see you again commander. If you run out of things to do, then I surely have plenty of tasks for you...";
      } else {
         s = "Hello, our champion. It is great to see you in my office. What brings you here this time?";
      }

      return s;

   }

   public final String getPlanetGreeting() {

      String s = null;

      if (planetQuestStep == 0) {
         s = "Nice to meet you, our new commander! My name is Catherine, but call me Cata. I have dedicated my life to our planet. " + "My work is to improve and prepare our planet for the expanding population. Thus, my main areas of expertise are terraforming, metropolises and biological ecosystems. " + "I might need your occasionally help so remember to pay me a visit now and then. Serve and love our planet and you shall be rewarded.";
      } else if (planetQuestStep < 4) {
         s = "Oh, it is you again commander. What brings you to my office?";
      } else {
         s = "I was just thinking about you, my dear friend. You are most welcome to my office. How can I assist you?";
      }

      return s;

   }

   public final String getCityGreeting() {

      String s = null;

      if (cityQuestStep == 0) {
         s = "So you are our new fleet commander? Nice to meet you finally! You can call me Anatar. " + "My job is to take care of diplomacy, exploration missions, and other off-world activities. " + "For the starters, I would like to know more about our galaxy and the aliens. But I am a comfy person, " + "and I do not wish to leave my office. Luckily I have a great list of contacts and ability to pull the right strings. " + "You will see that I can get everything done. Just ask me a quest when you are ready to start.";
      } else if (cityQuestStep < 4) {
         s = "What's up, commander?";
      } else {
         s = "Welcome to my humble office, commander. Something to drink perhaps? Or to eat? I would surely like to chat with you!";
      }

      return s;
   }

   /**
    * Only the city and story steps have getters; the planet step is reachable only through
    * serialize.
    */
   public final int getCityStep() {
      return cityQuestStep;
   }

   public final int getStoryStep() {
      return storyQuestStep;
   }
}
// end of QUEST CONTROLLER CLASS
