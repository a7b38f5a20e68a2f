/*
 * Runs a turn-based battle screen between three columns of units (left, middle and right),
 * animating each move and shot and passing outcomes to a CombatResolver. A round walks the left
 * column's groups, then the middle column's, then the right column's. Each item first approaches a
 * target and then fires each of its weapon slots in turn. Control passes between dispatchItem,
 * approachTarget or fireCurrentWeapon, animationFinished and advanceItem or advanceGroup, and all
 * of them share the cursor fields groupType, groupSlot, groupIndex, actionPhase and slotIndex. The
 * side the player controls stops at a move or shot until a touch picks the target, and state
 * tracks fighting, retreat and the final result.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.effects.BattleEffect;
import classical.gaming.EscapeToUnknown.effects.BlinkFrame;
import classical.gaming.EscapeToUnknown.effects.DamageText;
import classical.gaming.EscapeToUnknown.effects.Effect;
import classical.gaming.EscapeToUnknown.effects.RoundBanner;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Slot;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

/**
 * Also serves as the listener for its tiles and overlays: tile presses arrive in onSelect and the
 * speed dialog reports back through onSwap.
 */
public final class BattleView extends ScreenListener
{
  private Assets assets;
  private AudioController audio;

  /**
   * The left list is always built with attackerStats, and the middle and right lists with
   * defenderStats, whichever side the player is on.
   */
  private StatCalculator attackerStats;
  private StatCalculator defenderStats;
  /**
   * True when the player controls the left column. Left-column actions then wait for touch input,
   * and otherwise middle- and right-column actions do.
   */
  private boolean playerSide;

  private StatCalculator secondStats;

  private ArrayList<Vessel> leftUnits;
  private ArrayList<Vessel> middleUnits;
  private ArrayList<Vessel> rightUnits;
  private SortedSummaryList leftList;
  private SortedSummaryList middleList;
  private SortedLogList rightList;

  private GameState gameState;
  private int width;
  private int height;

  private RandomPicker rng;

  private TargetGroupManager targetManager;
  private CombatResolver resolver;
  private int maxUpgradeLevel;

  /**
   * Cursor over the acting column: groupType 1 with groupSlot 1 walks the secondary groups (left
   * column), and groupType 2 walks the reserve groups (slot 1, middle) and then the primary groups
   * (slot 2, right); groupIndex is the position within that group list.
   */
  private int groupType;
  private int groupSlot;
  private int groupIndex;

  /**
   * 1 while the current item approaches a target and 2 while its weapons fire; advanceItem moves
   * it from 1 to 2.
   */
  private int actionPhase;

  private TargetGroup currentItem;
  /**
   * Weapon slot of currentItem being fired, counted from 0 up to one less than the count from
   * countSkills.
   */
  private int slotIndex;

  /**
   * Round number; it starts at 1, is raised at the end of each round and is returned by
   * getEnvironment.
   */
  private int turn = 1;

  private Effect activeEffect;

  /**
   * Counts update calls while no overlay is open; effects advance only on odd counts.
   */
  private long frameCounter = 0;

  private boolean attackPending = false;
  /**
   * Target chosen for the current move or shot, either picked automatically or set by a touch in
   * handleTouchMove; -1 means none yet.
   */
  private int targetIndex = -1;

  /**
   * Set while a player-controlled item waits for a touch to choose where to move; draw and
   * handleTouchMove switch into selection mode on it.
   */
  private boolean movePending = false;

  private Effect roundBanner;
  /**
   * Text drawn over the columns for retreat and final results; it stays null while the battle runs
   * normally.
   */
  private String bannerText;
  private int bannerColor;

  private int battleKind;

  private boolean reinforceEnabled;

  /**
   * 0 before startCombat, 1 while fighting, 4 after retreat was pressed, 5 once the retreat
   * completes at the end of a round, and 2, 3, 6 or 7 for the outcomes set in refreshCounts.
   */
  private int state = 0;

  private CombatLogScreen logScreen;
  private SpeedSelectDialog speedDialog;
  private BattleScreen screen;

  private Tile retreatTile;
  private Tile nextTile;
  private Tile logTile;
  private Tile speedTile;
  private Tile infoTile;

  /**
   * Combat speed from 0 to 3. It is passed to each effect and banner when it is created, so a
   * change applies to the ones created afterwards.
   */
  private int speedSetting;

  private GradientPanel footerPanel;
  private GradientBar headerBar;

  private RectF leftBounds;
  private RectF rightBounds;
  private RectF middleBounds;
  private RectF infoBounds;

  private float largeTextSize;
  private float smallTextSize;
  private Paint textPaint;

  private ArrayList<DamageText> damageTexts;
  private DamageText lastDamageText;

/**
 * Builds the layout, assigns the three unit lists to columns according to attackerOnLeft, and
 * creates the resolver and target manager. Combat does not start until startCombat is called.
 */
public BattleView(StatCalculator sc1, StatCalculator sc2, Assets inputAssets, AudioController audioCntrl, GameState gs, int screenHeight, int screenWidth, int kind, int typeA, ArrayList<Vessel> units1, ArrayList<Vessel> units2, ArrayList<Vessel> units3, int battleKind, BattleScreen screen, boolean attackerOnLeft)
{
  // Graphic references
  assets = inputAssets;

  // Audio references
  audio = audioCntrl;

  damageTexts = new ArrayList<DamageText>();

  secondStats = sc2;

  gameState = gs;

  width = screenWidth;
  height = screenHeight;

  rng = new RandomPicker();

  if (typeA == 1 || typeA == 2)
  {
    gameState.getFaction(kind);
  }
  activeEffect = null;

  this.battleKind = battleKind;

  this.screen = screen;

  // Tiles
  RectF retBounds = new RectF(0.995f * screenWidth - PanelDrawer.getRowHeight(), 0.99f * screenHeight - PanelDrawer.getRowHeight(), 0.995f * screenWidth, 0.99f * screenHeight);
  // The retreat and next-turn tiles share the same bottom-right bounds; draw shows retreat only
  // during the fight and next only after it, so they never overlap on screen.
  retreatTile = new Tile(assets, audio, this, retBounds, 41); // Retreat

  RectF nextBounds = new RectF(0.995f * screenWidth - PanelDrawer.getRowHeight(), 0.99f * screenHeight - PanelDrawer.getRowHeight(), 0.995f * screenWidth, 0.99f * screenHeight);
  nextTile = new Tile(assets, audio, this, nextBounds, 8); // Next turn

  // The bottom-left tiles are one row height square and start 1.1 row heights apart; with width
  // 1000 and row height 50, log spans 5 to 55, speed 60 to 110 and info 115 to 165.
  RectF logBounds = new RectF(0.005f * screenWidth, 0.99f * screenHeight - PanelDrawer.getRowHeight(), 0.005f * screenWidth + PanelDrawer.getRowHeight(), 0.99f * screenHeight);
  logTile = new Tile(assets, audio, this, logBounds, 12); // Combat log

  RectF speedBounds = new RectF(0.005f * screenWidth + (1.1f * PanelDrawer.getRowHeight()), 0.99f * screenHeight - PanelDrawer.getRowHeight(), 0.005f * screenWidth + (2.1f * PanelDrawer.getRowHeight()), 0.99f * screenHeight);
  speedTile = new Tile(assets, audio, this, speedBounds, 42); // Speed

  RectF infoTileBounds = new RectF(0.005f * screenWidth + (2.2f * PanelDrawer.getRowHeight()), 0.99f * screenHeight - PanelDrawer.getRowHeight(), 0.005f * screenWidth + (3.2f * PanelDrawer.getRowHeight()), 0.99f * screenHeight);
  infoTile = new Tile(assets, audio, this, infoTileBounds, 4); // Unit info

  // The speed is read once from the settings here; later changes through the speed dialog only
  // update this field.
  speedSetting = gameState.getSettings().getCombatSpeed();

  textPaint = new Paint();
  textPaint.setAntiAlias(true);
  textPaint.setTypeface(assets.font);

  footerPanel = new GradientPanel(assets, new RectF(0, screenHeight - (0.14f * screenHeight), screenWidth, screenHeight), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));

  RectF barBounds = new RectF(0, 0, screenWidth, screenHeight * 0.035f);
  headerBar = new GradientBar(barBounds, Color.rgb(0, 0, 0), Color.rgb(75, 75, 75), Color.rgb(0, 0, 0), Color.rgb(25, 225, 25));

  // Columns are a quarter of the width with 1% padding: for width 1000, left spans 10 to 260,
  // right 740 to 990 and middle 480 to 730, so middle sits one padding to the left of right.
  float padding = 0.01f * screenWidth;
  float boxWidth = screenWidth * 0.25f;

  // Every column runs vertically from just below the header bar to just above the footer, so the
  // header and footer must be built first.
  leftBounds = new RectF(padding, headerBar.getBottom() + padding, padding + boxWidth, footerPanel.getTop() - padding);

  rightBounds = new RectF(screenWidth - padding - boxWidth, headerBar.getBottom() + padding, screenWidth - padding, footerPanel.getTop() - padding);

  middleBounds = new RectF(screenWidth - (2 * padding) - (boxWidth * 2.0f), headerBar.getBottom() + padding, screenWidth - (2 * padding) - boxWidth * 1.0f, footerPanel.getTop() - padding);

  // The padding is reused here as 1.5% of the height, to inset the info panel inside the footer.
  padding = screenHeight * 0.015f;
  infoBounds = new RectF(0.38f * screenWidth, footerPanel.getTop() + padding, 0.775f * screenWidth, footerPanel.getBottom() - padding);

  // For width 1000 this gives about 22.2 px for large text and 18.2 px for small text.
  largeTextSize = screenWidth / 45.0f;
  smallTextSize = screenWidth / 55.0f;

  playerSide = attackerOnLeft;

  // units3 always goes to the right column. Only the left and middle lists swap units and stats
  // depending on which side the player is on.
  if (playerSide)
  {
    rightUnits = units3;
    middleUnits = units1;
    leftUnits = units2;

    attackerStats = sc1;
    defenderStats = sc2;

    rightList = new SortedLogList(sc2, assets, screenHeight, screenWidth, rightUnits, rightBounds);
    middleList = new SortedSummaryList(sc2, assets, screenHeight, screenWidth, middleUnits, middleBounds);
    leftList = new SortedSummaryList(sc1, assets, screenHeight, screenWidth, leftUnits, leftBounds);
  }
  else
  {
    // When the player is not on the left there is no retreat option, so the retreat tile is
    // hidden.
    retreatTile.hide();

    rightUnits = units3;
    middleUnits = units2;
    leftUnits = units1;

    defenderStats = sc1;
    attackerStats = sc2;

    rightList = new SortedLogList(sc1, assets, screenHeight, screenWidth, rightUnits, rightBounds);
    middleList = new SortedSummaryList(sc1, assets, screenHeight, screenWidth, middleUnits, middleBounds);
    leftList = new SortedSummaryList(sc2, assets, screenHeight, screenWidth, leftUnits, leftBounds);
  }

  // The resolver and the target manager receive the same list objects as the columns, so units
  // added to middleUnits later are seen by all of them once rebuilt.
  resolver = new CombatResolver(this, gameState, audio, leftUnits, middleUnits, rightUnits, attackerStats, defenderStats);
  maxUpgradeLevel = resolver.maxUpgradeLevel();

  targetManager = new TargetGroupManager(gameState, rightUnits, leftUnits, middleUnits, maxUpgradeLevel);

  audio.loadCombatSounds();

  gameState.getTutorial().triggerStep(13);

  // Reinforcements stay off unless enableReinforcements is called after construction.
  reinforceEnabled = false;
}

/**
 * Counts units whose isAlive is true; an empty list gives 0.
 */
private static int countAlive(ArrayList<Vessel> units)
{
  int count = 0;
  for (int i = 0; i < units.size(); i++)
  {
    if (units.get(i).isAlive() == true)
    {
      count++;
    }
  }
  return count;
}

/**
 * Fires weapon slot slotIndex of currentItem for the acting column. repeat is false on the first
 * call for a slot and true when a touch has just set targetIndex. On the player's side with
 * auto-targeting off, the first call only checks that something is in range and returns with
 * attackPending set, leaving targetIndex at -1.
 */
private void fireCurrentWeapon(boolean repeat)
{
  DebugLog.logCombat("makeUnitGroupFireCurrentWeaponGroup : " + repeat);

  // Only runs while fighting or retreating; once refreshCounts sets an outcome state, the whole
  // dispatch chain stops here.
  if (state != 1 && state != 4) return;

  // Skip items that are no longer alive
  if (currentItem.isAlive() == false)
  {
    // Dead items are skipped through advanceItem, which moves on to the next slot, item or group.
    advanceItem();
  }
  else if (groupType == 1)
  {
    if (groupSlot == 1)
    {
      // A missing slot means nothing to fire in this position, so the sequence moves on.
      Slot slot = attackerStats.getSlot(currentItem.getItemCode(), slotIndex);
      if (slot == null)
      {
        advanceItem();
      }
      else
      {
        // a fresh call clears the previously picked target
        if (repeat == false) targetIndex = -1;

        // wait for the player to pick a target when auto targeting is off
        if (repeat == false && gameState.getSettings().isAutotarget() == false && playerSide == true &&
                currentItem.isMarked(attackerStats.getSlot(currentItem.getItemCode(), slotIndex), slotIndex) == false)
        {
          // get auto target
          int weaponRange = attackerStats.calcDamage(currentItem.getItemCode(), slotIndex);
          // The value from calcDamage is used as the weapon's range. getTargetCodeWithin is asked
          // for a reachable target among the middle (reserve) and right (primary) groups.
          int autoTargetItemCode = currentItem.getTargetCodeWithin(targetManager.getReserveGroups(), targetManager.getPrimaryGroups(), weaponRange);
          DebugLog.logCombat("XXXX autoTargetItemCode: " + autoTargetItemCode + " waeponRange: " + weaponRange);

          // If some target available
          if (autoTargetItemCode != -1)
          {
            attackPending = true;
          }
          else
          {
            attackPending = false;
          }

          // Pause to wait for target selection
          if (gameState.getSettings().isAutotarget() == false && playerSide == true && targetIndex == -1 && attackPending == true) return;
        }
        else // no target selection pending
        {
          // Reached when the call follows a touch, when targets are picked automatically or when
          // the slot is marked, so no selection highlight is shown.
          attackPending = false;
        }

        RectF attackerPos = leftList.getBounds(currentItem.getItemCode());

        slot = attackerStats.getSlot(currentItem.getItemCode(), slotIndex);

        // Get the target
        int weaponRange = attackerStats.calcDamage(currentItem.getItemCode(), slotIndex);
        // Picks the target itself for the computer side, with auto-targeting on, or for a marked
        // slot; otherwise the target stays as set by the touch.
        if (gameState.getSettings().isAutotarget() == true || playerSide == false || currentItem.isMarked(slot, slotIndex) == true)
        {
          targetIndex = currentItem.getTargetCodeWithin(targetManager.getReserveGroups(), targetManager.getPrimaryGroups(), weaponRange);
        }

        // No target or a non-positive range ends this slot without an animation.
        if (targetIndex == -1 || weaponRange <= 0)
        {
          animationFinished();
        }
        else
        {
          // A target code can belong to either enemy column, so the right list is tried first and
          // then the middle list.
          RectF defenderPos = rightList.getBounds(targetIndex);
          if (defenderPos == null)
          {
            defenderPos = middleList.getBounds(targetIndex);
            DebugLog.logCombat("coordsForTarget found in defending ships: " + defenderPos);
          }
          else
          {
            DebugLog.logCombat("coordsForTarget found in defending defenses: " + defenderPos);
          }

          boolean unseen = currentItem.isUnseen(slotIndex);

          // A marked slot does not fire this time: the mark is removed and the sequence advances.
          if (currentItem.isMarked(slot, slotIndex) == true)
          {
            currentItem.removeMarked(slotIndex);
            advanceItem();
          }
          else
          {
            DebugLog.logCombat("fireing target: " + targetIndex);
            activeEffect = new BattleEffect(audio, width, this, (int) (0.005 * height), attackerPos, defenderPos, slot.getCapacity(), slot.getWeight(), slot.getProviderCapacity(), speedSetting);
            currentItem.recordId(slot, slotIndex);
            // The resolver applies the shot. The last argument tells it whether the player owns
            // the shooter, which is true here exactly when playerSide is.
            resolver.attackerFire(currentItem.getItemCode(), targetIndex, slotIndex, unseen, playerSide);
            // Refreshing right after the shot lets refreshCounts end the battle before the next
            // dispatch if a side was wiped out.
            refreshCounts();

            activeEffect.finish();
          }
        }
      }
    }
  }
  else if (groupType == 2)
  {
    if (groupSlot == 1)
    {
      // Middle-column items shoot only at the left column's secondary groups, which is why an
      // empty list is passed as the second group set.
      Slot slot = defenderStats.getSlot(currentItem.getItemCode(), slotIndex);
      if (slot == null)
      {
        advanceItem();
      }
      else
      {
        // a fresh call clears the previously picked target
        if (repeat == false) targetIndex = -1;

        // wait for the player to pick a target when auto targeting is off
        if (repeat == false && gameState.getSettings().isAutotarget() == false && playerSide == false &&
                currentItem.isMarked(defenderStats.getSlot(currentItem.getItemCode(), slotIndex), slotIndex) == false)
        {
          // get auto target
          int weaponRange = defenderStats.calcDamage(currentItem.getItemCode(), slotIndex);
          int autoTargetItemCode = currentItem.getTargetCodeWithin(targetManager.getSecondaryGroups(), new ArrayList<TargetGroup>(), weaponRange);

          // If some target available
          if (autoTargetItemCode != -1)
          {
            attackPending = true;
          }
          else
          {
            attackPending = false;
          }

          // Pause to wait for target selection
          if (gameState.getSettings().isAutotarget() == false && playerSide == false && targetIndex == -1 && attackPending == true) return;
        }
        else // no target selection pending
        {
          attackPending = false;
        }

        // The attacker's position comes from the middle list, and the target's from the left list
        // below.
        RectF attackerPos = middleList.getBounds(currentItem.getItemCode());

        slot = defenderStats.getSlot(currentItem.getItemCode(), slotIndex);

        // Get the target
        int weaponRange = defenderStats.calcDamage(currentItem.getItemCode(), slotIndex);
        if (gameState.getSettings().isAutotarget() == true || playerSide == true || currentItem.isMarked(slot, slotIndex) == true)
        {
          targetIndex = currentItem.getTargetCodeWithin(targetManager.getSecondaryGroups(), new ArrayList<TargetGroup>(), weaponRange);
        }

        if (targetIndex == -1 || weaponRange <= 0)
        {
          animationFinished();
        }
        else
        {
          RectF defenderPos = leftList.getBounds(targetIndex);

          boolean unseen = currentItem.isUnseen(slotIndex);

          if (currentItem.isMarked(slot, slotIndex) == true)
          {
            currentItem.removeMarked(slotIndex);
            advanceItem();
          }
          else
          {
            activeEffect = new BattleEffect(audio, width, this, (int) (0.005 * height), attackerPos, defenderPos, slot.getCapacity(), slot.getWeight(), slot.getProviderCapacity(), speedSetting);
            currentItem.recordId(slot, slotIndex);
            // Ownership is reversed for the defending side: it belongs to the player when
            // playerSide is false.
            resolver.defenderFire(currentItem.getItemCode(), targetIndex, slotIndex, unseen, playerSide == false);
            refreshCounts();

            activeEffect.finish();
          }
        }
      }
    }
    else
    if (groupSlot == 2)
    {
      // Right-column items go straight to firing and have no approach step. They use the same
      // targeting rules as the middle column, but this branch has no marked-slot check.
      Slot slot = defenderStats.getSlot(currentItem.getItemCode(), slotIndex);
      if (slot == null)
      {
        advanceItem();
      }
      else
      {
        // a fresh call clears the previously picked target
        if (repeat == false) targetIndex = -1;

        // wait for the player to pick a target when auto targeting is off
        if (repeat == false && gameState.getSettings().isAutotarget() == false && playerSide == false &&
                currentItem.isMarked(defenderStats.getSlot(currentItem.getItemCode(), slotIndex), slotIndex) == false)
        {
          // get auto target
          int weaponRange = defenderStats.calcDamage(currentItem.getItemCode(), slotIndex);
          int autoTargetItemCode = currentItem.getTargetCodeWithin(targetManager.getSecondaryGroups(), new ArrayList<TargetGroup>(), weaponRange);

          // If some target available
          if (autoTargetItemCode != -1)
          {
            attackPending = true;
          }
          else
          {
            attackPending = false;
          }

          // Pause to wait for target selection
          if (gameState.getSettings().isAutotarget() == false && playerSide == false && targetIndex == -1 && attackPending == true) return;
        }
        else // no target selection pending
        {
          attackPending = false;
        }

        RectF attackerPos = rightList.getBounds(currentItem.getItemCode());

        slot = defenderStats.getSlot(currentItem.getItemCode(), slotIndex);

        // Get the target
        int weaponRange = defenderStats.calcDamage(currentItem.getItemCode(), slotIndex);
        if (gameState.getSettings().isAutotarget() == true || playerSide == true || currentItem.isMarked(slot, slotIndex) == true)
        {
          targetIndex = currentItem.getTargetCodeWithin(targetManager.getSecondaryGroups(), new ArrayList<TargetGroup>(), weaponRange);
        }

        if (targetIndex == -1 || weaponRange <= 0)
        {
          animationFinished();
        }
        else
        {
          RectF defenderPos = leftList.getBounds(targetIndex);

          activeEffect = new BattleEffect(audio, width, this, (int) (0.005 * height), attackerPos, defenderPos, slot.getCapacity(), slot.getWeight(), slot.getProviderCapacity(), speedSetting);

          boolean unseen = currentItem.isUnseen(slotIndex);

          currentItem.recordId(slot, slotIndex);
          // The right column's shots go through a separate resolver call from the middle column's.
          resolver.defenderFireAgainstStations(currentItem.getItemCode(), targetIndex, slotIndex, unseen, playerSide == false);
          refreshCounts();

          activeEffect.finish();
        }
      }
    }
  }
}

/**
 * Moves currentItem toward a target during actionPhase 1. repeat is true when a touch has just
 * chosen targetIndex. When a target is found, it starts a BlinkFrame and returns. When none is
 * found, it falls through to animationFinished so the sequence continues.
 */
private void approachTarget(boolean repeat)
{
  if (state != 1 && state != 4) return;

  // Skip items that are no longer alive
  if (currentItem.isAlive() == false)
  {
    advanceItem();
    return;
  }
  else if (groupType == 1)
  {
    if (groupSlot == 1)
    {
      // a fresh call clears the previously picked target
      if (repeat == false) targetIndex = -1;

      // wait for the player to pick a target when auto moving is off
      if (repeat == false && gameState.getSettings().isAutomovement() == false && playerSide == true)
      {
        // getAttackPower serves as movement distance here; an item with 0 or less cannot move, so
        // the player is not asked to choose.
        if (attackerStats.getAttackPower(currentItem.getItemCode(), turn) <= 0) movePending = false;
        else movePending = true;

        // Pause to wait for target selection
        if (targetIndex == -1 && movePending == true) return;
      }
      else
      {
        movePending = false;
      }

      // Pick the target automatically when auto moving is on or the enemy is moving
      RectF attackerPos = leftList.getBounds(currentItem.getItemCode());
      // The computer side, or auto-movement, picks a target among the middle and right columns;
      // otherwise the touch choice is kept.
      if (gameState.getSettings().isAutomovement() == true || playerSide == false)
      {
        targetIndex = currentItem.getTargetCode(targetManager.getReserveGroups(), targetManager.getPrimaryGroups());
      }

      if (targetIndex != -1)
      {
        String targetName = middleList.getLabel(targetIndex);
        if (targetName == null)
        {
          targetName = rightList.getLabel(targetIndex);
        }

        RectF defenderPos = middleList.getBounds(targetIndex);
        if (defenderPos == null)
        {
          defenderPos = rightList.getBounds(targetIndex);
        }

        // The second argument selects which lookup getValue uses: false here for a middle- or
        // right-column target, true in the branch for middle-column movers.
        int mPos = targetManager.getValue(targetIndex, false);

        activeEffect = new BlinkFrame(audio, this, (int) (0.005 * height), attackerPos, defenderPos, speedSetting);

        int strength = attackerStats.getAttackPower(currentItem.getItemCode(), turn);

        // moveTowards is given the target's value and the distance; the log line is written only
        // when it returns true.
        boolean gotTo = currentItem.moveTowards(mPos, strength);

        // Log colours follow ownership: the player's moves are light green and the enemy's are
        // orange.
        if (playerSide == true && gotTo) resolver.addLog(LogEntry.LIGHT_GREEN, (new StringBuilder()).append(currentItem.getName()).append(" approaches target: ").append(targetName).append(" for ").append(strength).append(" distance units.").toString());
        else if (playerSide == false && gotTo) resolver.addLog(LogEntry.ORANGE, (new StringBuilder()).append(currentItem.getName()).append(" approaches target: ").append(targetName).append(" for ").append(strength).append(" distance units.").toString());
        // Returning without calling animationFinished leaves the advance to the running
        // BlinkFrame.
        return;
      }
      else
      {
        // With no target found, the error is logged and the call falls through to
        // animationFinished, so the battle still moves on.
        DebugLog.logErrorInfo((new StringBuilder()).append("Error getting target for item ").append(currentItem.getItemCode()).toString());
      }
    }
  }
  else
  if (groupType == 2)
  {
    if (groupSlot == 1)
    {
      // a fresh call clears the previously picked target
      if (repeat == false) targetIndex = -1;

      // wait for the player to pick a target when auto moving is off
      if (repeat == false && gameState.getSettings().isAutomovement() == false && playerSide == false)
      {
        if (defenderStats.getAttackPower(currentItem.getItemCode(), turn) <= 0) movePending = false;
        else movePending = true;

        // Pause to wait for target selection
        if (playerSide == false && targetIndex == -1 && movePending == true) return;
      }
      else
      {
        movePending = false;
      }

      // Pick the target automatically when auto moving is on or the enemy is moving
      RectF attackerPos = middleList.getBounds(currentItem.getItemCode());
      if (gameState.getSettings().isAutomovement() == true || playerSide == true)
      {
        // Middle-column movers look only at the left column's secondary groups.
        targetIndex = currentItem.getTargetCode(targetManager.getSecondaryGroups(), new ArrayList<TargetGroup>());
      }

      if (targetIndex != -1)
      {
        RectF defenderPos = leftList.getBounds(targetIndex);

        String targetName = leftList.getLabel(targetIndex);
        int mPos = targetManager.getValue(targetIndex, true);
        activeEffect = new BlinkFrame(audio, this, (int) (0.005 * height), attackerPos, defenderPos, speedSetting);
        int strength = defenderStats.getAttackPower(currentItem.getItemCode(), turn);

        boolean gotTo = currentItem.moveTowards(mPos, strength);

        if (playerSide == true && gotTo) resolver.addLog(LogEntry.ORANGE, (new StringBuilder()).append(currentItem.getName()).append(" approaches target: ").append(targetName).append(" with a speed of ").append(strength).append(".").toString());
        else if (playerSide == false && gotTo) resolver.addLog(LogEntry.LIGHT_GREEN, (new StringBuilder()).append(currentItem.getName()).append(" approaches target: ").append(targetName).append(" with a speed of ").append(strength).append(".").toString());
        return;
      }
    }
    else if (groupSlot == 2)
    {
      // Right-column items are never sent here by dispatchItem; this branch logs and then falls
      // through to animationFinished.
      DebugLog.logErrorInfo("ERROR defenses move part called...");
    }
  }

  animationFinished();
}
  
/**
 * Advances the cursor one step: from moving to firing, then through the weapon slots, then to the
 * next item in the same group list, and finally to advanceGroup. Each step ends by calling
 * dispatchItem, so a run of dead or empty items is passed through by nested calls.
 */
private void advanceItem()
{
  // After the approach, the same item fires, starting at the current slotIndex.
  if (actionPhase == 1)
  {
    actionPhase = 2;
    dispatchItem();
    return;
  }

  StatCalculator v;
  if (groupType == 1)
  {
    v = attackerStats;
  }
  else
  {
    v = defenderStats;
  }

  // For an item with 3 skills, slots 0, 1 and 2 are fired in order before the next item is taken.
  int skills = v.countSkills(currentItem.getItemCode());
  if (skills > slotIndex + 1)
  {
    slotIndex++;
    dispatchItem();
  }
  else
  {
    if (groupType == 1)
    {
      if (groupSlot == 1)
      {
        // Moving to a new item resets it to the approach phase and slot 0.
        if (targetManager.hasSecondaryAt(groupIndex + 1))
        {
          groupIndex++;
          actionPhase = 1;
          slotIndex = 0;
          currentItem = targetManager.getSecondaryAt(groupIndex);
          dispatchItem();
        }
        else
        {
          advanceGroup();
        }
      }
    }
    else
    if (groupType == 2)
    {
      if (groupSlot == 1)
      {
        if (targetManager.hasReserveAt(groupIndex + 1))
        {
          groupIndex++;
          actionPhase = 1;
          slotIndex = 0;
          currentItem = targetManager.getReserveAt(groupIndex);
          dispatchItem();
        }
        else
        {
          advanceGroup();
        }
      }
      else if (groupSlot == 2)
      {
        if (targetManager.hasPrimaryAt(groupIndex + 1))
        {
          groupIndex++;
          actionPhase = 1;
          slotIndex = 0;
          currentItem = targetManager.getPrimaryAt(groupIndex);
          dispatchItem();
        }
        else
        {
          advanceGroup();
        }
      }
    }
  }
}

/**
 * Moves to the next group list (left, then middle, then right) and finishes the round after the
 * right column. The loop exists so that an empty group list is skipped: when the first item is
 * null, continue re-enters the loop with the cursor already set to the new list.
 */
private void advanceGroup()
{
  do
  {
    if (groupType == 1)
    {
      if (groupSlot == 1)
      {
        groupType = 2;
        groupSlot = 1;
        groupIndex = 0;
        actionPhase = 1;
        slotIndex = 0;
        currentItem = targetManager.getReserveAt(groupIndex);
        // Reissue to the new element if it exists.
        if (currentItem != null)
        {
          dispatchItem();
        }
        else continue;
      }
      // Also reached for groupType 1 with a groupSlot other than 1, which simply stops the
      // sequence.
      return;
    }
    else if (groupType == 2)
    {
    
      if (groupSlot == 1)
      {
        groupSlot = 2;
        groupIndex = 0;
        actionPhase = 1;
        slotIndex = 0;
        currentItem = targetManager.getPrimaryAt(groupIndex);
        // Reissue to the new element if it exists.
        if (currentItem != null)
        {
          dispatchItem();
        }
        else continue;
      }
      else if (groupSlot == 2)
      {
        // Handle reinforcement arrival.
        if (reinforceEnabled && turn % 3 == 0)
        {
          // Reinforcements arrive on every third round (turns 3, 6, 9 and so on), once the right
          // column has acted, and only after enableReinforcements was called.
          gameState.showMessage("Treffonian fleet has been reinforced!", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, false);

          resolver.addLog(LogEntry.MAGENTA, "Treffonian fleet has been reinforced!");

          // Candidate ships come from the catalog filtered by the same value that startCombat
          // checks for battleKind; reinforcements are cloned from these.
          ArrayList<Ship> shipDB = gameState.getShipCatalog().getShips(888885, -1);
          int reinforcements = rng.nextIntInRange(1, 4);

          ArrayList<Integer> shipsToAdd = new ArrayList<>();

          for (int i = 0; i < reinforcements; i++)
          {
            // Each reinforcement is drawn by thresholds on a 0 to 100 roll: for example, a roll of
            // 70 falls past 92 and 80 but exceeds 60, so it picks the third id.
            int chance = rng.nextIntInRange(0, 100);
            if (chance > 92)
            {
              shipsToAdd.add(100035);
            }
            else if (chance > 80)
            {
              shipsToAdd.add(100034);
            }
            else if (chance > 60)
            {
              shipsToAdd.add(100033);
            }
            else if (chance > 35)
            {
              shipsToAdd.add(100032);
            }
            else
            {
              shipsToAdd.add(100031);
            }
          }

          // Every catalog ship whose id matches is added. An id missing from the catalog adds
          // nothing, and an id listed twice adds two ships.
          for (int i = 0; i < shipsToAdd.size(); i++)
          {
            for (int j = 0; j < shipDB.size(); j++)
            {
              if (shipDB.get(j).getId() == shipsToAdd.get(i))
              {
                // A clone is added so that the catalog entry itself never takes damage in the
                // battle.
                Ship nShip = (Ship) shipDB.get(j).clone();
                middleUnits.add((Vessel) nShip);
                gameState.showMessage((new StringBuilder()).append(nShip.getKey()).append(" joined the Treffonian fleet.").toString(), TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, false);
                resolver.addLog(LogEntry.MAGENTA, (new StringBuilder()).append(nShip.getKey()).append(" joined the Treffonian fleet.").toString());
              }
            }
          }

          // Rebuilding the target groups makes the new middle-column ships act and be targetable
          // from the next round on.
          targetManager.rebuild();
        }

        // Handle Ethaydis's passive escape.
        if (gameState.getLeaders().hasLeader(Leader.ETHAYDIS.getId()))
        {
          // Escapes are tried only while this leader is present, and tryEscape itself returns
          // early unless the fleeing side has already lost a unit.
          tryEscape();
        }

        // End-of-round resolution runs after all three columns have acted; the counts are
        // refreshed straight away so that an outcome is detected before the next round starts.
        resolver.resolveRound(turn);
        refreshCounts();

        turn++;
        // Only a running battle starts a new round. The next action then waits for the new
        // RoundBanner, which leads to onRoundBannerDone and dispatchItem.
        if (state == 1)
        {
          groupType = 1;
          groupSlot = 1;
          groupIndex = 0;
          actionPhase = 1;
          slotIndex = 0;
          currentItem = targetManager.getSecondaryAt(groupIndex);
          resolver.addLog(LogEntry.PINK, (new StringBuilder()).append("Combat turn ").append(turn).toString());

          roundBanner = new RoundBanner(assets, width, this, speedSetting, turn, new RectF(0, rightBounds.top, width, rightBounds.bottom));
        }
        else
        if (state == 4)
        {
          // A retreat requested during the round takes effect only here, after the full round has
          // been resolved.
          bannerText = "Retreated!";
          bannerColor = Color.rgb(25, 225, 25);
          resolver.addLog(LogEntry.GREY, "Player retreated!");
          state = 5;
        }
      }
      return;
    }
    else return;
  }
  while (true);
}

/**
 * Routes the current item to its next action from the cursor fields: the left and middle columns
 * go through approach then fire, and the right column always fires. Nothing happens outside states
 * 1 and 4.
 */
private void dispatchItem()
{
  if (state != 1 && state != 4) return;

  // Skip items that are no longer alive
  if (currentItem.isAlive() == false)
  {
    advanceItem();
  }
  else
  if (groupType == 1)
  {
    if (groupSlot == 1)
    {
      if (actionPhase == 1)
      {
        approachTarget(false);
      }
      else
      {
        fireCurrentWeapon(false);
      }
    }
    else
    if (groupSlot == 2)
    {
      // The left column has no second group list, so this branch only logs.
      DebugLog.logErrorInfo("ERROR current item attacker defenses called");
    }
  }
  else if (groupType == 2)
  {
    if (groupSlot == 1)
    {
      if (actionPhase == 1)
      {
        approachTarget(false);
      }
      else
      {
        fireCurrentWeapon(false);
      }
    }
    else
    if (groupSlot == 2)
    {
      // Right-column items skip approachTarget by forcing the fire phase here.
      actionPhase = 2;
      fireCurrentWeapon(false);
    }
  }
}

/**
 * Rebuilds all three lists and the target groups after any change to the units, then checks
 * whether a side is wiped out. If so, it sets an outcome state, which stops further dispatch.
 */
private void refreshCounts()
{
  DebugLog.logCombat("updateHitPointsAndCount");

  rightList.rebuild();
  leftList.rebuild();
  middleList.rebuild();
  targetManager.updateAll();

  DebugLog.logCombat("updateHitPointsAndCount done");

  // The left column holds the secondary groups, so when none of them is alive the defenders have
  // won. Red means the player lost, and green in the checks below means the player won.
  if (targetManager.hasAliveSecondary() == false && playerSide == true)
  {
    bannerText = "Defenders Won!";
    bannerColor = Color.rgb(225, 25, 25);
    state = 3;
  }
  else if (targetManager.hasAliveGroup() == false && playerSide == true)
  {
    bannerText = "Attackers Won!";
    bannerColor = Color.rgb(25, 225, 25);
    state = 2;
  }

  // The same checks when the player is not on the left, using states 6 and 7, with the banner
  // colours swapped to match the player's result.
  if (targetManager.hasAliveSecondary() == false && playerSide == false)
  {
    bannerText = "Defenders Won!";
    bannerColor = Color.rgb(25, 225, 25);
    state = 6;
  }
  else if (targetManager.hasAliveGroup() == false && playerSide == false)
  {
    bannerText = "Attackers Won!";
    bannerColor = Color.rgb(225, 25, 25);
    state = 7;
  }
}

/** Lets enemy units flee: at most 4 rounds, each further round following with a 40% chance. */
private void tryEscape()
{
  // The fleeing side is the column opposite the player: the middle column when the player is on
  // the left, otherwise the left column.
  ArrayList<Vessel> playerUnits;
  if (playerSide)
  {
    playerUnits = middleUnits;
  }
  else
  {
    playerUnits = leftUnits;
  }

  boolean hasDeadUnit = false;
  for (int i = 0; i < playerUnits.size(); i++)
  {
    if (!playerUnits.get(i).isAlive()) { hasDeadUnit = true; break; }
  }

  // A side with no losses yet never flees.
  if (!hasDeadUnit) return;

  int attempt = 0;
  // The first attempt always runs if more than one unit is alive, and further attempts depend on
  // the roll made in the update part. The last living unit never flees.
  for (boolean keepGoing = true; attempt < 4 && keepGoing && countAlive(playerUnits) > 1; keepGoing = rng.nextIntInRange(0, 100) < 40, attempt++)
  {
    int picked = rng.nextIntInRange(0, 100);
    if (picked < 50)
    {
      // Select a random alive unit to escape
      Vessel escapeUnit = null;
      // Random picks repeat until a living unit is found; the loop condition guarantees at least
      // two exist, so this ends.
      while (escapeUnit == null || !escapeUnit.isAlive())
      {
        escapeUnit = playerUnits.get(rng.nextIntInRange(0, playerUnits.size() - 1));
      }

      // Calculate escape chance based on reserve
      int chance = escapeUnit.getReserve() > 200 ? 25 :
        (escapeUnit.getReserve() > 100 ? 45 :
              (escapeUnit.getReserve() > 75 ? 65 :
                      (escapeUnit.getReserve() > 50 ? 80 : 100)));

      // Roll to see if unit escapes
      if (rng.nextIntInRange(0, 100) <= chance)
      {
        // Reached when the roll is at most the chance picked from the reserve: for example,
        // reserve 120 fails the >200 test and passes >100, giving 45, while a reserve of 50 or
        // less gets a chance of 100.
        gameState.showMessage((new StringBuilder()).append(escapeUnit.getKey()).append(" unit from the enemy fleet has escaped in horror.").toString(), TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, false);
        resolver.addLog(LogEntry.PURPLE, (new StringBuilder()).append(escapeUnit.getKey()).append(" unit from the enemy fleet has escaped in horror.").toString());

        // A fled unit is emptied and destroyed, so it counts as dead from then on.
        escapeUnit.setCount(0);
        escapeUnit.setHull(0);
        escapeUnit.destroy();
      }
    }
  }

  // Group membership is rebuilt even when no unit fled.
  targetManager.rebuild();
}

/**
 * Shows the damage numbers over the current target, found from targetIndex and the acting column.
 * It relies on fireCurrentWeapon having set targetIndex before the resolver applies the shot.
 */
public final void addDamageText(double shieldDamage, double armorDamage, double hullDamage)
{
  RectF damagePos = null;

  // Left-column shots land in the right or middle column, and middle- or right-column shots land
  // in the left column; before startCombat no position is found and damagePos stays null.
  if (groupType == 1)
  {
    damagePos = rightList.getBounds(targetIndex);
    if (damagePos == null)
    {
      damagePos = middleList.getBounds(targetIndex);
    }
  }
  else if (groupType == 2)
  {
    damagePos = leftList.getBounds(targetIndex);
  }

  lastDamageText = new DamageText(assets, height, shieldDamage, armorDamage, hullDamage, damagePos);
  damageTexts.add(lastDamageText);
}

/**
 * The back action goes to whichever overlay is open; with neither open it does nothing.
 */
public final void onBack()
{
  if (logScreen != null)
  {
    logScreen.stopScroll();
  }
  else if (speedDialog != null)
  {
    speedDialog.onBack();
  }
}

/**
 * Draws the header, footer and columns, then effects and banners, then either the log overlay or
 * the controls and info panel. The header span marks the column that is acting now.
 */
public final void draw(Canvas cv)
{
  if (groupType == 1)
  {
    if (groupSlot == 1)
    {
      headerBar.setSpan(leftBounds.left, leftBounds.right);
    }
    else
    {
      headerBar.setSpan(rightBounds.left, rightBounds.right);
    }
  }
  else
  if (groupType == 2)
  {
    if (groupSlot == 1)
    {
      headerBar.setSpan(middleBounds.left, middleBounds.right);
    }
    else
    {
      headerBar.setSpan(rightBounds.left, rightBounds.right);
    }
  }
  headerBar.draw(cv);

  footerPanel.draw(cv);

  // In move selection, the enemy columns are drawn with the flag set to true and the player's own
  // column highlights the current item.
  if (movePending == true)
  {
    if (playerSide == true)
    {
      leftList.drawItems(cv, targetManager.getSecondaryGroups(), false, currentItem.getItemCode(), null);
      middleList.drawItems(cv, targetManager.getReserveGroups(), true, -1, null);
      rightList.drawItems(cv, targetManager.getPrimaryGroups(), true, -1, null);
    }
    else
    {
      leftList.drawItems(cv, targetManager.getSecondaryGroups(), true, -1, null);
      middleList.drawItems(cv, targetManager.getReserveGroups(), false, currentItem.getItemCode(), null);
      rightList.drawItems(cv, targetManager.getPrimaryGroups(), false, currentItem.getItemCode(), null);
    }
  }
  else
  if (attackPending == true)
  {
    if (playerSide == true)
    {
      int range = attackerStats.calcDamage(currentItem.getItemCode(), slotIndex);
      // In attack selection, targets are filtered to positions within range of the attacker: an
      // item at position 5 with range 3 passes [2, 8].
      Integer[] tGIRange = {currentItem.getPosition() - range, currentItem.getPosition() + range};

      leftList.drawItems(cv, targetManager.getSecondaryGroups(), false, currentItem.getItemCode(), null);
      middleList.drawItems(cv, targetManager.getReserveGroups(), false, -1, tGIRange);
      rightList.drawItems(cv, targetManager.getPrimaryGroups(), false, -1, tGIRange);
    }
    else
    {
      int range = defenderStats.calcDamage(currentItem.getItemCode(), slotIndex);
      Integer[] tGIRange = {currentItem.getPosition() - range, currentItem.getPosition() + range};

      leftList.drawItems(cv, targetManager.getSecondaryGroups(), false, -1, tGIRange);
      middleList.drawItems(cv, targetManager.getReserveGroups(), false, currentItem.getItemCode(), null);
      rightList.drawItems(cv, targetManager.getPrimaryGroups(), false, currentItem.getItemCode(), null);
    }
  }
  else
  {
    leftList.drawItems(cv, targetManager.getSecondaryGroups(), false, -1, null);
    middleList.drawItems(cv, targetManager.getReserveGroups(), false, -1, null);
    rightList.drawItems(cv, targetManager.getPrimaryGroups(), false, -1, null);
  }

  // Any exception from the effects or banners is swallowed so that the controls below are still
  // drawn.
  try
  {
    if (activeEffect != null)
    {
      activeEffect.draw(cv);
    }

    for (int i = 0; i < damageTexts.size(); i++)
    {
      damageTexts.get(i).draw(cv);
    }

    // Banner
    if (roundBanner != null)
    {
      roundBanner.draw(cv);
    }

    if (bannerText != null)
    {
      PanelDrawer.drawOutlinedText(cv, assets.font, bannerText, new RectF(0, rightBounds.top, width, rightBounds.bottom), width / 12.5f, bannerColor, 2);
    }
  }
  catch (Exception ignored)
  {
  }

  // An open log screen replaces the tiles, info panel and speed dialog entirely.
  if (logScreen != null)
  {
    logScreen.drawScreen(cv);
  }
  else
  {
    if (state == 1 || state == 4)
    {
      // Retreat is offered only to the player on the left and only before a retreat is already
      // under way.
      if (state == 1 && (playerSide == true))
      {
        retreatTile.draw(cv);
      }
      speedTile.draw(cv);
      logTile.draw(cv);
      infoTile.draw(cv);
    }
    else
    {
      logTile.draw(cv);
      nextTile.draw(cv);
      infoTile.draw(cv);
    }
    PanelDrawer.drawBorderedPanel(cv, infoBounds, Color.rgb(0, 0, 0), 2);

    // While the computer side acts, only "Enemy turn" is shown, whatever is pending.
    if ((groupType == 2 && (playerSide == true))
            || (groupType == 1 && (playerSide == false)))
    {
      PanelDrawer.drawText(cv, assets.font, "Enemy turn", infoBounds, largeTextSize, Color.rgb(225, 25, 25), 2);
    }
    else if (movePending == true)
    {
      StatCalculator attacker = (playerSide == true ? attackerStats : defenderStats);
      int speed = attacker.getAttackPower(currentItem.getItemCode(), turn);
      PanelDrawer.drawText(cv, assets.font, (new StringBuilder()).append(currentItem.getName()).append(", speed: ").append(speed).toString(), new RectF(infoBounds.left, infoBounds.top + infoBounds.height() * 0.1f, infoBounds.right, infoBounds.top + infoBounds.height() * 0.5f), smallTextSize, Color.rgb(225, 225, 25), 2);
      PanelDrawer.drawText(cv, assets.font, "(Select a target to approach)", new RectF(infoBounds.left, infoBounds.top + infoBounds.height() * 0.5f, infoBounds.right, infoBounds.top + infoBounds.height() * 0.9f), smallTextSize, Color.rgb(225, 225, 25), 2);
    }
    else if (attackPending == true)
    {
      StatCalculator c = (playerSide == true ? attackerStats : defenderStats);
      Slot weapon = c.getSlot(currentItem.getItemCode(), slotIndex);
      int range = c.calcDamage(currentItem.getItemCode(), slotIndex);

      // Builds a label such as "(2x) medium laser" for base 2, capacity 3 and weight 1; capacities
      // or weights outside the cases add nothing.
      String weaponText = (new StringBuilder()).append("(").append(weapon.getBase()).append("x) ").toString();

      switch (weapon.getCapacity())
      {
        case 1:
          weaponText = (new StringBuilder()).append(weaponText).append("x-small").toString();
          break;
        case 2:
          weaponText = (new StringBuilder()).append(weaponText).append("small").toString();
          break;
        case 3:
          weaponText = (new StringBuilder()).append(weaponText).append("medium").toString();
          break;
        case 4:
          weaponText = (new StringBuilder()).append(weaponText).append("large").toString();
          break;
        case 5:
          weaponText = (new StringBuilder()).append(weaponText).append("huge").toString();
          break;
      }

      weaponText = (new StringBuilder()).append(weaponText).append(" ").toString();
      switch (weapon.getWeight())
      {
        case 1:
          weaponText = (new StringBuilder()).append(weaponText).append("laser").toString();
          break;
        case 2:
          weaponText = (new StringBuilder()).append(weaponText).append("projectile").toString();
          break;
        case 3:
          weaponText = (new StringBuilder()).append(weaponText).append("energy").toString();
          break;
        case 4:
          weaponText = (new StringBuilder()).append(weaponText).append("explosive").toString();
          break;
      }

      PanelDrawer.drawText(cv, assets.font, (new StringBuilder()).append(weaponText).append("  Range: ").append(range).toString(), new RectF(infoBounds.left, infoBounds.top + infoBounds.height() * 0.1f, infoBounds.right, infoBounds.top + infoBounds.height() * 0.5f), smallTextSize, Color.rgb(225, 125, 25), 2);
      PanelDrawer.drawText(cv, assets.font, "(Select a target to attack)", new RectF(infoBounds.left, infoBounds.top + infoBounds.height() * 0.5f, infoBounds.right, infoBounds.top + infoBounds.height() * 0.9f), smallTextSize, Color.rgb(225, 125, 25), 2);
    }
    else
    {
      PanelDrawer.drawText(cv, assets.font, "Player turn", infoBounds, smallTextSize, Color.rgb(25, 225, 225), 2);
    }

    if (speedDialog != null) speedDialog.draw(cv);
  }
}

/**
 * Drags are forwarded only to an open overlay.
 */
public final void handleTouchDrag(float x, float y)
{
  if (logScreen != null)
  {
    logScreen.onTouchDrag(x, y);
  }
  else if (speedDialog != null)
  {
    speedDialog.onDragMove(x, y);
  }

}

public final void handleTouchDown(float x, float y)
{
  if (logScreen != null)
  {
    logScreen.onTouchDown(x, y);
  }
  else if (speedDialog != null)
  {
    speedDialog.onPress(x, y);
  }
}

/**
 * Handles the end of a touch: it feeds the tiles and, when a move or attack is pending, turns the
 * touched unit into targetIndex and resumes the paused action with repeat true.
 */
public final void handleTouchMove(float x, float y)
{
  if (logScreen != null)
  {
    logScreen.onTouchMove(x, y);
  }
  else if (speedDialog != null)
  {
    speedDialog.onDragEnd(x, y);
  }
  else
  {
    // The controls tested here match the tiles that draw shows in the same state.
    if (state == 1 || state == 4)
    {
      if (state == 1)
      {
        retreatTile.hitTest(x, y, false);
      }

      retreatTile.hitTest(x, y, false);
      speedTile.hitTest(x, y, false);
      logTile.hitTest(x, y, false);
      infoTile.hitTest(x, y, false);
    }
    else
    {
      infoTile.hitTest(x, y, false);
      logTile.hitTest(x, y, false);
      nextTile.hitTest(x, y, false);
    }

    // For the player on the left, the right column is tried first and then the middle one, the
    // same order as the target lookup in fireCurrentWeapon.
    if (movePending == true && playerSide == true)
    {
      targetIndex = rightList.hitTest(targetManager.getPrimaryGroups(), x, y, null);
      if (targetIndex == -1)
      {
        targetIndex = middleList.hitTest(targetManager.getReserveGroups(), x, y, null);
      }

      if (targetIndex != -1)
      {
        approachTarget(true);
      }
    }

    if (movePending == true && playerSide == false)
    {
      targetIndex = leftList.hitTest(targetManager.getSecondaryGroups(), x, y, null);
      if (targetIndex != -1)
      {
        approachTarget(true);
      }
    }

    // Only units within the attacker's position plus or minus its range can be picked, matching
    // the highlight drawn in draw.
    if (attackPending == true && playerSide == true)
    {
      int range = attackerStats.calcDamage(currentItem.getItemCode(), slotIndex);
      Integer[] tGIRange = {currentItem.getPosition() - range, currentItem.getPosition() + range};
      targetIndex = rightList.hitTest(targetManager.getPrimaryGroups(), x, y, tGIRange);
      if (targetIndex == -1)
      {
        targetIndex = middleList.hitTest(targetManager.getReserveGroups(), x, y, tGIRange);
      }

      DebugLog.logCombat("mTargetGroupItemCode clicked: " + targetIndex);
      if (targetIndex != -1)
      {
        fireCurrentWeapon(true);
      }
    }

    if (attackPending == true && (playerSide == false))
    {
      int range = defenderStats.calcDamage(currentItem.getItemCode(), slotIndex);
      Integer[] tGIRange = {currentItem.getPosition() - range, currentItem.getPosition() + range};

      targetIndex = leftList.hitTest(targetManager.getSecondaryGroups(), x, y, tGIRange);
      if (targetIndex != -1)
      {
        fireCurrentWeapon(true);
      }
    }
  }
}

/**
 * Handles tile presses. The ids match those passed to the tiles in the constructor.
 */
@Override
public final void onSelect(int id)
{
  if (id == 41)
  {
    bannerText = "Retreating...";
    bannerColor = Color.rgb(225, 225, 225);
    // Only marks the retreat; advanceGroup completes it at the end of the current round.
    state = 4;
  }
  else if (id == 42)
  {
    speedDialog = new SpeedSelectDialog(gameState, this, assets, audio, width, height);
  }
  else if (id == 8)
  {
    // After the battle, the final state is passed to the owning screen.
    screen.finishTurn(state);
  }
  else if (id == 12)
  {
    logScreen = new CombatLogScreen(this, resolver.getLog(), height, width, assets, audio);
  }
  else if (id == 4)
  {
    gameState.selectBottomButton();
  }

}

/**
 * Receives the speed dialog's result when kind is 1. An index of -1 means no choice and only
 * closes the dialog.
 */
@Override
public final void onSwap(int it, int kind)
{
  if (kind == 1)
  {
    if (it != -1)
    {
      speedSetting = it;
      String speedLabel = null;
      switch (speedSetting)
      {
        case 0:
          speedLabel = "slow";
          break;
        case 1:
          speedLabel = "normal";
          break;
        case 2:
          speedLabel = "fast";
          break;
        case 3:
          speedLabel = "fastest";
          break;
      }
      gameState.showMessage((new StringBuilder()).append("Combat speed set to: ").append(speedLabel).toString(), TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_SHORT, false);
    }
    // The dialog is closed in both cases, which returns touch input to the battle.
    speedDialog = null;
  }
}

/**
 * Advances one frame. The lists and tiles update every call; effects and damage texts update only
 * when no overlay is open, and only on odd frameCounter values, so they run at half the call rate
 * (counts 1 and 3 run, 2 and 4 skip).
 */
public final void update()
{
  if (leftList != null) leftList.pulse();
  if (middleList != null) middleList.pulse();
  if (rightList != null) rightList.pulse();

  retreatTile.fireIfReady();
  nextTile.fireIfReady();
  logTile.fireIfReady();
  infoTile.fireIfReady();
  speedTile.fireIfReady();

  if (logScreen != null)
  {
    logScreen.reset();
  }
  else if (speedDialog != null)
  {
    speedDialog.update();
  }
  else
  {
    frameCounter++;

    if (frameCounter % 2 == 0) return;

    if (activeEffect != null)
    {
      activeEffect.update();
    }

    if (roundBanner != null)
    {
      roundBanner.update();
    }

    for (int i = 0; i < damageTexts.size(); i++)
    {
      damageTexts.get(i).update();
      if (damageTexts.get(i).isExpired())
      {
        damageTexts.remove(i);
        // Stepping back after a removal makes sure the element that moved into slot i is not
        // skipped.
        i--;
      }
    }
  }
}

/**
 * Clears the finished effect and continues the sequence; fireCurrentWeapon and approachTarget also
 * call it directly when there is nothing to animate.
 */
public final void animationFinished()
{
  DebugLog.logCombat("animationFinished");
  activeEffect = null;
  advanceItem();
}

/**
 * Starts the battle with the left column's first item in the approach phase. Checking the outcome
 * first means a battle where one side is already wiped out ends before any action. The first
 * dispatch waits for the round banner, through onRoundBannerDone.
 */
public final void startCombat()
{
  state = 1;
  resolver.addLog(LogEntry.LIGHT_GREY, "Combat begins");

  groupType = 1;
  groupSlot = 1;
  groupIndex = 0;

  actionPhase = 1;

  slotIndex = 0;

  refreshCounts();

  currentItem = targetManager.getSecondaryAt(0);

  roundBanner = new RoundBanner(assets, width, this, speedSetting, turn, new RectF(0, rightBounds.top, width, rightBounds.bottom));

  // This local picker shadows the rng field and is used only for the music choice.
  RandomPicker rng = new RandomPicker();
  // The music depends on battleKind: one fixed track for this value, and otherwise a random choice
  // between two tracks.
  if (battleKind == 888885)
  {
    audio.playMomentaryMusic(1112);
  }
  else
  {
    if (rng.nextIntInRange(1, 2) == 1) audio.playMomentaryMusic(1110);
    else
            audio.playMomentaryMusic(1111);
  }
}

/**
 * Starts or resumes the action sequence once the round banner has finished.
 */
public final void onRoundBannerDone()
{
  roundBanner = null;
  dispatchItem();
}

/**
 * Returns the current round number, starting at 1.
 */
public final int getEnvironment()
{
  return turn;
}

/**
 * Called when the log screen closes, so that draw and the touch handlers return to the battle
 * controls.
 */
public final void closeLogScreen()
{
  logScreen = null;
}

/**
 * Turns on the reinforcements that advanceGroup adds every third round.
 */
public final void enableReinforcements()
{
  reinforceEnabled = true;
}
}
