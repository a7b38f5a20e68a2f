/*
 * Runs one planet screen as a small state machine: the int state picks which child panel gets
 * touch, drag, release, tick and draw calls, and while state is 1 the faction's status picks it
 * instead. The constructor builds the panels the current status needs, plays a short music cue
 * chosen by faction type, and may stop the game tracker. Child panels receive this screen as their
 * owner and call its public methods (beginDialog, plunderResources, startMissionView,
 * startColonyView, dismissMessage, onPromptAnswer) to switch state. onStart queues random
 * encounter levels based on defence and plays them one at a time; each onDelete advances to the
 * next, and finishEncounters closes the screen.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.events.LootPanel;
import classical.gaming.EscapeToUnknown.scores.EventTracker;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.quest.IdHolder;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.SlavesPanel;

import java.util.ArrayList;

public final class PlanetScreen
  extends ScreenListener
{
  /**
   * Index into game.getSystems() for this screen; it is also passed to applyEncounter when an
   * attack is confirmed.
   */
  private int planetIndex;
  private GameState game;
  /**
   * Non-null while a paged lore dialog is open; it then takes touch, draw and tick ahead of every
   * state, until onResume clears it.
   */
  private PagedDialog dialog;
  private FateSelectPanel scanView;
  private Assets host;
  private AudioController stringTable;
  private StatsFactory loot;
  private ResourcePickPanel recruitView;
  private TradeScreen tradeView;
  private SlavesPanel plunderView;
  private DualChoicePanel promptView;
  private Paint paint;
  private LootPanel battleView;
  private DiplomacyPanel infoPanel;
  private FreeStatePanel diplomacyView;
  private OccupiedFactionPanel missionView;
  private VassalScreen colonyView;
  private RandomPicker random;
  /**
   * Selects the active panel: 21 scanView, 22 plunderView, 23 battleView, 30 tradeView, 33
   * messageBox, 40 recruitView, 20 and 3 promptView; at 1 the faction status picks the panel.
   */
  private int state;
  /**
   * Encounter levels still to fight, head first; onStart fills it and startNextEncounter consumes
   * it, so it stays null until onStart runs.
   */
  private ArrayList encounterQueue;
  private DetailScreen messageBox;
  private RectF bounds;
  private Faction planetEvent;
  private BattleMenu marketView;
  /**
   * The StarSystem at planetIndex; trade reads its planet and sub-planet.
   */
  private StarSystem planetData;
  private int width;
  private int height;
  
  /**
   * Panels for statuses 12, 11 and 2 are built only if the faction already has that status here;
   * the dispatch methods touch them only while the status matches, and startMissionView and
   * startColonyView build theirs when the status changes later.
   */
  public PlanetScreen(Assets Assets, AudioController audio,
		  GameState gameState,
		int heigth,
		int width,
        StatsFactory stats,
        Faction planet,
                       int eventID)
  {
    this.game = gameState;
    this.planetIndex = eventID;
    this.loot = stats;
    this.host = Assets;
    this.stringTable = audio;
    this.random = new RandomPicker();
    this.planetEvent = planet;
    this.width = width;
    this.height = heigth;
    // The frame spans 10% to 90% of width and 10% to 85% of height; for example, 1000x600 gives a
    // rectangle from (100, 60) to (900, 510).
    this.bounds = new RectF((float)(width * 0.1D), (float)(heigth * 0.1D), (float)(width * 0.9D), (float)(heigth * 0.85D));
    // The cast is needed because getSystems is read as a raw list, and eventID must be a valid
    // index into it.
    this.planetData = ((StarSystem)this.game.getSystems().get(eventID));
    this.infoPanel = new DiplomacyPanel(this, Assets, audio, heigth, width, planet);
    this.diplomacyView = new FreeStatePanel(this, gameState, Assets, audio, heigth, width, planet);
    // Loads the portrait for this faction type; handleTouch and draw later read
    // host.factionPortrait for its image and size.
    Assets.loadFactionPortrait(planet.getType());
    if (planet.getStatus() == 12) {
      this.missionView = new OccupiedFactionPanel(this, gameState, Assets, audio, heigth, width, planet);
    }
    if (planet.getStatus() == 11) {
      this.colonyView = new VassalScreen(this, this.game, Assets, audio, this.height, this.width, this.planetEvent);
    }
    if (planet.getStatus() == 2) {
      this.marketView = new BattleMenu(this, Assets, audio, this.height, this.width);
    }
    // Built with empty texts; beginDialog replaces it before state 3 or 20 shows it.
    this.promptView = new DualChoicePanel(this, Assets, audio, heigth, width, "", "", "");
    this.paint = new Paint();
    this.paint.setTypeface(Assets.font);
    this.paint.setAntiAlias(true);
    // Starting in state 1 lets the faction status choose the first panel shown.
    this.state = 1;
    // Plays a one-off cue for each listed faction type; any other type plays nothing.
    switch (planet.getType())
    {
    case 21: 
      this.stringTable.playMomentaryMusic(2108);
      break;
    case 22: 
      this.stringTable.playMomentaryMusic(2103);
      break;
    case 23: 
      this.stringTable.playMomentaryMusic(2100);
      break;
    case 24: 
      this.stringTable.playMomentaryMusic(2102);
      break;
    case 25: 
      this.stringTable.playMomentaryMusic(2105);
      break;
    case 26: 
      this.stringTable.playMomentaryMusic(2106);
      break;
    case 11: 
      this.stringTable.playMomentaryMusic(2201);
      break;
    case 10: 
      this.stringTable.playMomentaryMusic(2202);
      break;
    case 12: 
      this.stringTable.playMomentaryMusic(2111);
      break;
    case 13: 
      this.stringTable.playMomentaryMusic(2110);
      break;
    case 27: 
      this.stringTable.playMomentaryMusic(2109);
      break;
    case 28: 
      this.stringTable.playMomentaryMusic(2107);
      break;
    case 29: 
      this.stringTable.playMomentaryMusic(2104);
      break;
    case 30: 
      this.stringTable.playMomentaryMusic(2101);
      break;
    case 9: 
      this.stringTable.playMomentaryMusic(2200);
      break;
    case 8: 
      this.stringTable.playMomentaryMusic(2203);
      break;
    }
    // Either condition is enough; for example, a threat of 3 with status 11 still stops tracking.
    if ((planet.getThreatInt() >= 6) || (planet.getStatus() == 11) || (planet.getStatus() == 10) || (planet.getStatus() == 12)) {
      this.game.getTracker().stopTracking();
    }
    // Runs every time this screen is constructed.
    this.game.getTutorial().triggerStep(17);
  }
  
  /**
   * Every status message goes to infoPanel, so it can only be seen while state is 1 and status is
   * 1, because only then is infoPanel drawn.
   */
  private void showMessage(String text, int color)
  {
    this.infoPanel.setMessage(text, color);
  }
  
  // With the leader trait, each encounter below level 10 has a 50% chance to go up one level.
  private int upgradeEncounter(int num)
  {
    // Only exactly 10 is held back; onStart never passes more than 10, so results stay within the
    // range onStart draws from, topping out at 10.
    if (num != 10) {
      // The leader check comes first, so a random number is drawn only when that leader is
      // present.
      if ((this.game.getLeaders().hasLeader(Leader.GER_GER.getId())) && (this.random.nextIntInRange(0, 100) >= 50.0D)) {
        return num + 1;
      }
    }
    return num;
  }
  
  /**
   * Pops the queue head into a new LootPanel and moves to state 23; once the queue is empty, it
   * ends the sequence instead.
   */
  private void startNextEncounter()
  {
    if (this.encounterQueue.size() > 0)
    {
      this.battleView = new LootPanel(this.game, this.host, this.stringTable, this.width, this.height,
    		  (Integer)this.encounterQueue.get(0), this, 2);
      // The level is read before removal, so the next call sees the following level at index 0.
      this.encounterQueue.remove(0);
      this.state = 23;
    }
    else
    {
      finishEncounters();
    }
  }
  
  /**
   * Closes the screen, sets the faction's status to 13 and destroys it, then clears the fleet of
   * every other system's planet whose type differs from this faction's.
   */
  private void finishEncounters()
  {
    this.game.closeScreen();
    this.planetEvent.setStatus(13);
    this.planetEvent.destroy();
    // Systems with no planet are skipped by the null check.
    for (int i = 0; i < this.game.getSystems().size(); i++) {
      if ((((StarSystem)this.game.getSystems().get(i)).getPlanet() != null) &&
        (((StarSystem)this.game.getSystems().get(i)).getPlanet().getType() != this.planetEvent.getType())) {
        ((StarSystem)this.game.getSystems().get(i)).getPlanet().clearFleet();
      }
    }
  }
  
  /**
   * Sends each touch to exactly one target, in priority order: an open dialog, the portrait
   * hit-box, the status-selected panel in state 1, and finally the panel for the current state.
   */
  public final void handleTouch(float eventX, float eventY)
  {
    if (this.dialog != null) {
      this.dialog.onTouchMove(eventX, eventY);
    } else if ((this.planetEvent.hasSpecialType()) && ((this.state == 1) || (this.state == 33) || (this.state == 20)) &&
      (eventX >= this.width * 0.135F) && (eventX <= this.width * 0.135F + this.host.factionPortrait.getWidth()) && 
      (eventY >= this.height * 0.16F) && (eventY <= this.height * 0.16F + this.host.factionPortrait.getHeight()) && 
      (this.planetEvent.getStatus() != 10) && (this.planetEvent.getStatus() != 12) && 
      (this.planetEvent.getStatus() != 11))
    {
      // The portrait hit-box starts at 13.5% of width and 16% of height and spans the portrait's
      // size; on a 1000x600 screen with a 200x200 portrait, that is x 135 to 335 and y 96 to 296.
      // It responds only for special-type factions in states 1, 20 or 33 whose status is not 10,
      // 11 or 12.
      ArrayList images = new ArrayList();
      images.add(this.host.factionPortrait);
      // Types other than 8, 9, 10 and 11 keep an empty lore text.
      String message = "";
      if (this.planetEvent.getType() == 11) {
        message = "Factium originates from an industrial and research corporation called Tanto company. Factium fed propaganda to its personnel during the rebellion to create reasons for departing the breaking Empire. During the rebellions most fierce fighting, Factium secured its assets and prepared to land in a nearby system. After colonizing a system called Fierra Nova, Factium has been building industrial and scientific facilities and been studying alien races. Factium government is run by a board of directors.";
      } else if (this.planetEvent.getType() == 9) {
        message = "Empire disliked most of the religious orders, and their leaders were often imprisoned with bogus charges. After the rebellion had started, several religious orders formed a rebel group called Higher Power. Higher Power took some part in the rebellion, but most of the members refused kill other human beings. After Factium and Order of Xan had left the Empire, Higher Power mustard its fleet and escaped in a hurry. Higher power lacked highly educated specialists and equipment, and thus the colonization proved out to be hazardous. Higher power diplomatic relations are handled by techno priest Andreas I.";
      } else if (this.planetEvent.getType() == 8) {
        message = "EmpireEmpire of Steel was formed by Gerrett Steel, an opposition leader of the Empire. Gerrett was a cunning figure that used his friends for the dirty works. Over time, he managed to convert many Empire's low and mid-range officers to his side by promising them a better future. The Empire could not extinguish the growing rebellion and lost control over the mothership. Empire of Steel struck shipyards, depots and supercomputer stealing and destroying important assets in the mothership. Empire of Steel disengaged the Empire after arrival at the Cendia system.";
      } else if (this.planetEvent.getType() == 10) {
        message = "Order of Xan is a liberal wing that tried to persuade the Empire to open democratical elections and dismiss its current administration. After failed negotiations, the order of Xan cleared itself free from the Empire and requested material and fleet belongings from the Empire. The request was rejected, and Order of Xan was forced to join the rebellion. After arrival at the Cendia system, Order of Xan and other rebel factions broke free from the Empire. Order of Xan is currently led by Meg Akino, but according to rumors there is a power struggle.";
      }
      // Once dialog is set, it takes over touch, draw and tick until onResume clears it.
      this.dialog = new PagedDialog(this.host, this.stringTable, this, this.height,
    		  this.width, new String[] { this.planetEvent.getName() }, new String[] { message }, images);
    }
    else if ((this.state == 1) && (this.planetEvent.getStatus() == 1))
    {
      this.infoPanel.handleTouch(eventX, eventY);
    }
    else if ((this.state == 1) && (this.planetEvent.getStatus() == 2))
    {
      this.marketView.onPress(eventX, eventY);
    }
    else if ((this.state == 1) && (this.planetEvent.getStatus() == 10))
    {
      this.diplomacyView.handleTouch(eventX, eventY);
    }
    else if ((this.state == 1) && (this.planetEvent.getStatus() == 12))
    {
      this.missionView.handleTouch(eventX, eventY);
    }
    else if ((this.state == 1) && (this.planetEvent.getStatus() == 11))
    {
      this.colonyView.onTouch(eventX, eventY);
    }
    else if ((this.state != 20) && (this.state != 3))
    {
      // Reached for any state except 20 and 3 when no state-1 branch matched; a state with no
      // branch here, such as 1 with an unhandled status, ignores the touch.
      if (this.state == 21)
      {
        this.scanView.onTouch(eventX, eventY);
      }
      else if (this.state == 22)
      {
        this.plunderView.touch(eventX, eventY);
      }
      else if (this.state == 23)
      {
        this.battleView.handleTouch(eventX, eventY);
      }
      else if (this.state == 33)
      {
        this.messageBox.onTouch(eventX, eventY);
      }
      else if (this.state == 30)
      {
        this.tradeView.handleTouch(eventX, eventY);
      }
      else if (this.state == 40)
      {
        this.recruitView.onTouch(eventX, eventY);
      }
    }
    else {
      // States 20 and 3 share the same prompt panel.
      this.promptView.onTouch(eventX, eventY);
    }
  }
  
  /**
   * Draws a dimmed full-screen backdrop, then the bordered frame, then the active panel, and
   * finally the portrait, but only when the faction status is 1 or 2.
   */
  public final void draw(Canvas g)
  {
    if (this.dialog != null)
    {
      this.dialog.draw(g);
    }
    else
    {
      // The backdrop is drawn first so the frame and panels are drawn on top of it.
      PanelDrawer.drawBlackPanel(g, new RectF(0.0F, 0.0F, this.width, this.height), 220);
      PanelDrawer.drawBorderedPanel(g, this.bounds, Color.rgb(0, 0, 0), 3);
      if ((this.state == 1) && (this.planetEvent.getStatus() == 1)) {
        this.infoPanel.draw(g);
      } else if ((this.state == 1) && (this.planetEvent.getStatus() == 2)) {
        this.marketView.draw(g);
      } else if ((this.state == 1) && (this.planetEvent.getStatus() == 10)) {
        this.diplomacyView.draw(g);
      } else if ((this.state == 1) && (this.planetEvent.getStatus() == 12)) {
        this.missionView.draw(g);
      } else if ((this.state == 1) && (this.planetEvent.getStatus() == 11)) {
        this.colonyView.render(g);
      } else if ((this.state == 20) || (this.state == 3)) {
        this.promptView.draw(g);
      } else if (this.state == 21) {
        this.scanView.draw(g);
        // States 21, 22, 23, 30 and 40 return here, so the portrait below appears only in states
        // 1, 3, 20 and 33.
        return;
      } else if (this.state == 22) {
        this.plunderView.draw(g);
        return;
      } else if (this.state == 23) {
        this.battleView.draw(g);
        return;
      } else if (this.state == 33) {
        this.messageBox.render(g);
      } else if (this.state == 30) {
        this.tradeView.draw(g);
        return;
      } else if (this.state == 40) {
        this.recruitView.draw(g);
        return;
      }
      if ((this.planetEvent.getStatus() == 1) || (this.planetEvent.getStatus() == 2))
      {
        // The portrait's top-left corner is at 13.2% of width and 15% of height, for example (132,
        // 90) on a 1000x600 screen; the outline around it is sized from the portrait's width and
        // height.
        g.drawBitmap(this.host.factionPortrait,
                     (int)(this.width * 0.132F),
                     (int)(this.height * 0.15F), this.paint);
        PanelDrawer.drawSizedPanel(g, new RectF(this.width * 0.132F, this.height * 0.15F,
                           this.width * 0.1325F + this.host.factionPortrait.getWidth(),
                           this.height * 0.15F + this.host.factionPortrait.getHeight()), -1, 2);
      }
    }
  }
  
  /**
   * Every answer returns the screen to state 1; only a yes in state 20 applies the encounter
   * through the game, and state 3 also posts a green note to infoPanel.
   */
  public final void onPromptAnswer(boolean answer)
  {
    if ((this.state == 20) && (answer)) {
      this.game.applyEncounter(this.planetEvent, this.planetIndex);
    }
    if (this.state == 3)
    {
      showMessage("Good luck with this quest!", Color.rgb(25, 225, 25));
      this.state = 1;
    }
    this.state = 1;
  }
  
  public final void handleDrag(float eventX, float eventY)
  {
    // Drags reach only the trade panel (30) and the recruit panel (40); every other state ignores
    // them.
    if (this.state == 30) {
      this.tradeView.handleDrag(eventX, eventY);
    }
    if (this.state == 40) {
      this.recruitView.onDrag(eventX, eventY);
    }
  }
  
  public final void handleRelease(float eventX, float eventY)
  {
    // Only the recruit panel consumes releases.
    if (this.state == 40) {
      this.recruitView.onTouchRelease(eventX, eventY);
    }
  }
  
  public final void clearViews()
  {
    // Drops the references to the plunder and battle panels; the icon release below depends only
    // on faction type.
    if (this.plunderView != null)
    {
      SlavesPanel temp = this.plunderView;
      this.plunderView = null;
    }
    if (this.battleView != null)
    {
      this.battleView = null;
    }
    // Type 24 offers ImproveAntarcticaFavor, which loads the module stat icons; they are released here.
    if (this.planetEvent.getType() == 24) {
      this.host.recycleModuleStatIcons();
    }
  }
  
  @Override
  public final void onDelete(int id)
  {
    // Any id advances the encounter sequence, because the id is never examined.
    startNextEncounter();
  }
  
  @Override
  public final void onResume()
  {
    // Clearing dialog hands touch, draw and tick back to the state-based panels.
    this.dialog = null;
  }
  
  public final void onCancel()
  {
    // Only the recruit panel reacts to a cancel.
    if (this.state == 40) {
      this.recruitView.onRelease();
    }
  }
  
  /**
   * Switches mode by type: 2 handles quests, 20 opens the attack prompt, 30 opens trade, and 40
   * opens the recruit panel; any other type leaves state and panels unchanged.
   */
  public final void beginDialog(int type)
  {
    String message = null;
    if (type == 2)
    {
      MissionData mission = this.planetEvent.getFleet();
      if (mission == null)
      {
        // With no current fleet, a new operation is requested; a result of 1 means success, and
        // any other code maps to a refusal line shown in infoPanel.
        IdHolder result = this.planetEvent.createOperation();
        if (result.getValue() != 1)
        {
          // A code not listed here leaves message null when it reaches showMessage.
          switch (result.getValue())
          {
          case -1: 
            message = "Error: Failed to receive a quest for unknown reasons.";
            break;
          case 100: 
            message = "You already have too many quests. Cancel or complete some of them first.";
            break;
          case 101: 
            message = "You have done everything we have asked. At the current moment, we have no other assignments.";
            break;
          case 102: 
            message = "We are not going to deal with the Empire until you have gained support from the other three rebel factions.";
            break;
          case 103: 
            // Picks one of two refusal lines at random.
            message = this.random.nextIntInRange(1, 2) == 1 ? "We do not want anything from you. Go away!" : "We could never trust you with anything. Begone!";
            
            break;
          case 104: 
            message = "We do have few tasks, but we have nothing to give in return.";
          }
          showMessage(message, -256);
          this.state = 1;
        }
        else
        {
          // After a successful request, the mission is read back through getFleet, added to the
          // quest log, and its description is shown in the single-button prompt of state 3.
          MissionData activeQuest = this.planetEvent.getFleet();
          this.game.showMessage("You received a new quest!", TimedMessage.COLOR_GREEN_BRIGHT, TimedMessage.DISPLAY_MS_MEDIUM, false);
          this.game.getQuestLog().addMission(activeQuest);
          this.promptView = new DualChoicePanel(this, this.host, this.stringTable, this.height,
        		  this.width, activeQuest.describe(), "Ok", null);
          this.state = 3;
        }
      }
      else
      {
        // A null description shows the unmet-requirement line; a non-null description with a
        // mission type other than 100 opens the detail screen in state 33 and returns early.
        String questDescription = this.planetEvent.getFleetDescription();
        if (questDescription != null)
        {
          if (mission.getType() != 100)
          {
            this.messageBox = new DetailScreen(this, this.host, this.stringTable, this.height, this.width, questDescription, "Ok");
            this.state = 33;
            return;
          }
          // Mission type 100 with a description clears the message line instead.
          this.state = 1;
          showMessage("", Color.rgb(225, 225, 225));
        }
        else
        {
          showMessage("At least one of the quest requirements is not met.", -256);
        }
        // Every path for an existing mission that does not return early ends in state 1.
        this.state = 1;
      }
    }
    else if (type == 20)
    {
      // State becomes 20, so onPromptAnswer applies the encounter only on a yes.
      this.promptView = new DualChoicePanel(this, this.host, this.stringTable, this.height, this.width, "", "yes", "no");
      this.state = type;
      this.promptView.setStatus("Are you sure you want to attack?", -65536);
    }
    else if (type == 30)
    {
      // Trade gets both the planet and the sub-planet of this screen's star system.
      this.tradeView = new TradeScreen(this, this.game, this.host, this.stringTable, this.height, this.width, this.planetData.getPlanet(), this.planetData.getSubPlanet());
      this.state = type;
    }
    else if (type == 40)
    {
      // The recruit panel is rebuilt each time, so it starts fresh.
      this.recruitView = new ResourcePickPanel(this, this.game, this.host, this.stringTable, this.height, this.width);
      this.state = type;
    }
  }
  
  @Override
  public final void onButtonPressed(String s) {}
  
  /**
   * Builds the encounter queue from defence. Higher tiers queue more and stronger levels: four
   * levels at 10 or more, down to one at 1 or more, and none below 1. Every draw passes through
   * upgradeEncounter; for example, defence 8.5 queues draws from 7..9, 5..7 and 1..5, in that
   * order.
   */
  @Override
  public final void onStart()
  {
    this.encounterQueue = new ArrayList();
    // Tiers are checked from highest to lowest, so each defence value falls into the first tier it
    // reaches.
    if (this.planetEvent.getDefense() >= 12.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(9, 10))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(7, 9))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(4, 7))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(2, 4))));
    }
    else if (this.planetEvent.getDefense() >= 10.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(8, 10))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(5, 8))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(3, 5))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 3))));
    }
    else if (this.planetEvent.getDefense() >= 8.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(7, 9))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(5, 7))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 5))));
    }
    else if (this.planetEvent.getDefense() >= 6.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(5, 8))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(3, 6))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 3))));
    }
    else if (this.planetEvent.getDefense() >= 5.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(4, 7))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(3, 5))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 2))));
    }
    else if (this.planetEvent.getDefense() >= 4.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(4, 6))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(2, 5))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 2))));
    }
    else if (this.planetEvent.getDefense() >= 3.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(3, 5))));
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 3))));
    }
    else if (this.planetEvent.getDefense() >= 2.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(2, 5))));
    }
    else if (this.planetEvent.getDefense() >= 1.0D)
    {
      this.encounterQueue.add(Integer.valueOf(upgradeEncounter(this.random.nextIntInRange(1, 3))));
    }
    // An empty queue, which happens when defence is below 1, ends the sequence at once.
    if (this.encounterQueue.size() > 0) {
      startNextEncounter();
    } else {
      finishEncounters();
    }
  }
  
  /**
   * Leaves the detail screen: resets infoPanel to the faction's quest prompt, returns to state 1
   * and drops messageBox.
   */
  public final void dismissMessage()
  {
    showMessage(Faction.getQuestPrompt(), Color.rgb(255, 255, 255));
    this.state = 1;
    this.messageBox = null;
  }
  
  public final void refresh()
  {
    // Closes the whole screen instead of redrawing it.
    this.game.closeScreen();
  }
  
  public final void startScan()
  {
    // A new scan panel is built on each call, and state 21 routes input to it.
    this.scanView = new FateSelectPanel(this, this.host, this.stringTable, this.height, this.width);
    this.state = 21;
  }
  
  /**
   * Records the plunder, drops this faction's diplomatic missions and fleet, and sets status 1. It
   * then rolls each resource as a random count between min and max times a fixed unit per
   * resource; more resource kinds are unlocked as defence rises.
   */
  public final void plunderResources()
  {
    EventTracker tracker = this.game.getEventTracker();tracker.recordPlunder();
    this.game.getQuestLog().removeDiplomaticMissions(this.planetEvent.getType());
    this.planetEvent.clearFleet();
    this.planetEvent.setStatus(1);
    
    // With d equal to defence + 5, max is d*d/20 and min is half of that; for example, defence 5
    // gives d = 10, max 5.0 and min 2.5, so every roll falls in 2..5 once truncated.
    double max = (this.planetEvent.getDefenseInt() + 5) * (this.planetEvent.getDefenseInt() + 5) / 20.0D;
    double min = (this.planetEvent.getDefenseInt() + 5) * (this.planetEvent.getDefenseInt() + 5) / 40.0D;
    
    int metal = 0;int crystal = 0;int fuel = 0;int food = 0;int alloy = 0;int gems = 0;int plastics = 0;int spices = 0;int credits = 0;int rations = 0;int medicine = 0;int ammo = 0;
    // Metal and crystal need defence above 0, fuel above 1, food above 2, alloy and gems above 3,
    // and plastics and spices above 4; rations, medicine, ammo, credits and the population amount
    // are rolled at any defence.
    if (this.planetEvent.getDefenseInt() > 0)
    {
      metal = this.random.nextIntInRange((int)min, (int)max) * 1750;
      crystal = this.random.nextIntInRange((int)min, (int)max) * 1500;
    }
    if (this.planetEvent.getDefenseInt() > 1) {
      fuel = this.random.nextIntInRange((int)min, (int)max) * 1250;
    }
    if (this.planetEvent.getDefenseInt() > 2) {
      food = this.random.nextIntInRange((int)min, (int)max) * 1250;
    }
    if (this.planetEvent.getDefenseInt() > 3)
    {
      alloy = this.random.nextIntInRange((int)min, (int)max) * 750;
      gems = this.random.nextIntInRange((int)min, (int)max) * 500;
    }
    if (this.planetEvent.getDefenseInt() > 4)
    {
      plastics = this.random.nextIntInRange((int)min, (int)max) * 750;
      spices = this.random.nextIntInRange((int)min, (int)max) * 250;
    }
    rations = this.random.nextIntInRange((int)min, (int)max) * 100;
    medicine = this.random.nextIntInRange((int)min, (int)max) * 100;
    ammo = this.random.nextIntInRange((int)min, (int)max) * 100;
    
    credits = this.random.nextIntInRange((int)min, (int)max) * 5000;
    
    int gold = 100000 * this.random.nextIntInRange((int)min, (int)max);
    // The leader bonus multiplies every amount except rations, medicine and ammo by 1.5 and
    // truncates it; for example, credits of 15000 become 22500.
    if (this.game.getLeaders().hasLeader(Leader.IMAH.getId()))
    {
      credits = (int)(credits * 1.5D);
      spices = (int)(spices * 1.5D);
      plastics = (int)(plastics * 1.5D);
      gems = (int)(gems * 1.5D);
      alloy = (int)(alloy * 1.5D);
      food = (int)(food * 1.5D);
      fuel = (int)(fuel * 1.5D);
      crystal = (int)(crystal * 1.5D);
      metal = (int)(metal * 1.5D);
      gold = (int)(gold * 1.5D);
    }
    // The credits value goes into addResources, while gold (the slaves) joins Cendia's population.
    this.loot.addResources(metal, crystal, fuel, food, alloy, gems, plastics, spices, credits, rations, medicine, ammo);
    this.loot.addPopulation(gold);
    
    // The panel shows the same amounts that were just added, and state 22 routes input to it.
    this.plunderView = new SlavesPanel(this.host, this.stringTable, this, this.height, this.width, this.loot, "Resources plundered:", GradientPanel.colorRed, 
      GradientPanel.colorDarkRed, metal, crystal, fuel, food, alloy, gems, plastics, spices, rations, medicine, ammo, credits, gold);
    this.state = 22;
  }
  
  /**
   * Records a colony event, clears missions and fleet, sets status 12 and builds that status's
   * panel, so state 1 now routes input to it.
   */
  public final void startMissionView()
  {
    EventTracker tracker = this.game.getEventTracker();tracker.recordColony();
    this.game.getQuestLog().removeDiplomaticMissions(this.planetEvent.getType());
    this.planetEvent.clearFleet();
    this.planetEvent.setStatus(12);
    this.missionView = new OccupiedFactionPanel(this, this.game, this.host, this.stringTable, this.height, this.width, this.planetEvent);
    this.state = 1;
  }
  
  /**
   * Same sequence as startMissionView, but it records a trade event, sets status 11 and builds the
   * VassalScreen.
   */
  public final void startColonyView()
  {
    EventTracker tracker = this.game.getEventTracker();tracker.recordTrade();
    this.game.getQuestLog().removeDiplomaticMissions(this.planetEvent.getType());
    this.planetEvent.clearFleet();
    this.planetEvent.setStatus(11);
    this.colonyView = new VassalScreen(this, this.game, this.host, this.stringTable, this.height, this.width, this.planetEvent);
    this.state = 1;
  }
  
  public final void completeEvent()
  {
    // Returns to state 1 after making peace; the status-selected panel is not rebuilt here.
    this.planetEvent.makePeace();
    this.state = 1;
  }
  
  /**
   * A status-1 faction refuses below threat 4, and also refuses below threat 7 while an embargo is
   * active; otherwise, and for statuses 10, 11 and 12, trade opens. For example, threat 5 during
   * an embargo refuses, while threat 7 trades anyway.
   */
  public final void tradeRequest()
  {
    if (this.planetEvent.getStatus() == 1)
    {
      if (this.planetEvent.getThreatInt() < 4) {
        // Asking again while the first refusal is showing swaps in a firmer line; a third request
        // swaps back to the first one.
        if (this.infoPanel.getMessagePanel().getText().equals("We do not wish to trade with you. We only trade with legitimate partners.")) {
          this.infoPanel.setMessage("Don't you get it? We will not trade with you.", Color.rgb(225, 200, 25));
        } else {
          this.infoPanel.setMessage("We do not wish to trade with you. We only trade with legitimate partners.", Color.rgb(175, 225, 25));
        }
      } else if ((this.game.getTrade().isEmbargoActive()) && (this.planetEvent.getThreatInt() < 7))
      {
        // Faction type 12 gets its own embargo line.
        if (this.planetEvent.getType() == 12) {
          this.infoPanel.setMessage("So you thought that our trade embargo does not apply here? It is my sad duty to tell you that it does, so no trading for you here human! Be nice to us and we might consider lifting this embargo.",
                             Color.rgb(225, 125, 25));
        } else {
          this.infoPanel.setMessage("We have clear orders from the Union of WAF. We are not allowed to trade with you under any circumstances.",
                             Color.rgb(225, 200, 25));
        }
      }
      else {
        beginDialog(30);
      }
    }
    else if ((this.planetEvent.getStatus() == 10) || (this.planetEvent.getStatus() == 11) || (this.planetEvent.getStatus() == 12))
    {
      beginDialog(30);
    }
  }
  
  /**
   * Sets state 1 without touching any panel; resumeIdle does the same.
   */
  public final void resetToIdle()
  {
    this.state = 1;
  }
  
  public final void resumeIdle()
  {
    this.state = 1;
  }
  
  public final StarSystem getPlanetData()
  {
    return this.planetData;
  }
  
  public final RectF getBounds()
  {
    return this.bounds; }
  
  /**
   * Sends the per-tick call to the same target draw would choose: the dialog first, then the
   * status panel in state 1, then the panel for the current state.
   */
  public final void onTick()
  {
    if (this.dialog != null) {
      this.dialog.release();
    } else if ((this.state == 1) && (this.planetEvent.getStatus() == 1)) {
      this.infoPanel.resetButtons();
    } else if ((this.state == 1) && (this.planetEvent.getStatus() == 2)) {
      this.marketView.update();
    } else if ((this.state == 1) && (this.planetEvent.getStatus() == 10)) {
      this.diplomacyView.refresh();
    } else if ((this.state == 1) && (this.planetEvent.getStatus() == 12)) {
      this.missionView.refresh();
    } else if ((this.state == 1) && (this.planetEvent.getStatus() == 11)) {
      this.colonyView.resetPanels();
    } else if ((this.state == 20) || (this.state == 3)) {
      this.promptView.refresh();
    } else if (this.state == 21) {
      this.scanView.refresh();
    } else if (this.state == 22) {
      this.plunderView.refresh();
    } else if (this.state == 23) {
      this.battleView.dismiss();
    } else if (this.state == 33) {
      this.messageBox.hideButton();
    } else if (this.state == 30) {
      this.tradeView.update();
    } else if (this.state == 40) {
      this.recruitView.reset();
    }
  }
}
