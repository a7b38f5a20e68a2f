/*
 * Runs the refit screen, where the player edits the module layout of one ship or defense design
 * and pays to rebuild the units that use it. The constructor gathers designs and modules, lays out
 * tiles and panels, then calls recalculateRefit. That method compares the edited currentModel with
 * savedModel to price the change, check the fit and enable the Refit tile. Input goes first to an
 * open picker, confirm dialog or load dialog, otherwise to the screen's tiles and to the slot
 * panel chosen by activePanel. A confirmed refit runs through onButtonPressed, startRefit and
 * onConfirm into applyRefit, which pays, saves the model and queues existing units for refitting.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.combat2.FittingCalculator;
import classical.gaming.EscapeToUnknown.combat2.FittingStats;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.PlanetPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The screen passes itself to its tiles, dialogs and panels, and the overridden callbacks below
 * (onSelect, onConfirm, onButtonPressed, onSwap, onTick) are where their results come back.
 */
public final class RefitScreen2 extends ScreenListener
{
  /**
   * Receives onExit when the Exit tile is pressed.
   */
  private ScreenListener parentScreen;
  private Assets gameView;
  /**
   * Audio controller handed to every tile, dialog and panel built here; onConfirm also plays a
   * sound through it after a scrap.
   */
  private AudioController host;
  private GameState game;

  /**
   * Which content panel is shown: 1 weaponry, 2 defenses, 3 core, 4 overview, as set by showPanel.
   * It is static, so the last value is shared by every instance, but the constructor sets it back
   * to 1 through showPanel(1).
   */
  private static int activePanel = 1;

  /**
   * Design being edited, taken from selectableComponents; its id keys the models fetched from the
   * module factory and is used to count matching units.
   */
  private Ship selectedComponent;
  private int screenHeight;
  private int screenWidth;
  /**
   * Cleared by recalculateRefit when the fitted model has negative space or power left; the Refit
   * tile stays disabled while this is false.
   */
  private boolean valid;
  /**
   * True when the stats factory holds enough resources for the whole batch of units, as checked in
   * recalculateRefit.
   */
  private boolean affordable;
  /**
   * Units of the selected design already waiting in a vessel queue or construction queue; added to
   * refitCount to get the number of units the cost is multiplied by.
   */
  private int pendingCount;
  /**
   * Units of the selected design in service (ships, reserves or colony buildings), or 1 for the
   * mothership; also used for the counts in the refit messages.
   */
  private int refitCount;

  /**
   * Large dimmed icon of the selected design drawn behind the panels; updateCounts rebuilds it, so
   * it exists before the first draw.
   */
  private BitmapSprite highlight;
  /**
   * Orange header strip that showPanel rebuilds on each switch; the constructor reads its bottom
   * edge to place costSummary, so showPanel must run first.
   */
  private GradientPanel headerBox;
  private AnimatedText sizeLabel;
  private ConfirmDialog confirmDialog;
  private AnimatedText titleLabel;
  /**
   * The three slot panels are created lazily by showPanel and stay null until first shown; draw,
   * touch and drag only reach the one matching activePanel, which showPanel has built.
   */
  private PagedSlotPanel weaponPanel;
  private DefensePanel defensePanel;
  private CargoPanel corePanel;
  /**
   * Created only when the overview (panel 4) is first shown, and laid out in fullRect because no
   * cost summary is drawn beside it.
   */
  private ShipInfoPanel overviewPanel;
  /**
   * Shows the power and space left after fitting; recalculateRefit writes into it, so it must
   * exist before that method runs.
   */
  private SpacePowerPanel costBar;
  private GreenTextTile refitButton;
  /**
   * Area for the slot panels: left 74% of the width, between the 14% header and the 14% bottom
   * bar.
   */
  private RectF contentRect;
  /**
   * Same vertical band as contentRect but full width, used by the overview panel.
   */
  private RectF fullRect;
  private RedTextTile exitButton;

  /**
   * Per-unit cost table on the right side, refreshed by every recalculateRefit.
   */
  private StatsPanel costSummary;

  /**
   * One listener shared by all three slot panels, set through setUpdateListener when each is
   * created.
   */
  private ChangeListener panelListener;

  /**
   * Design picker opened by the add tile; while non-null it takes all touch, drag, move, release
   * and cancel input, and onSwap clears it.
   */
  private ItemSelectPanel picker;
  /**
   * Load dialog opened by the load tile; onTick clears it.
   */
  private PlanetPanel prepDialog;
  private NavButton costGauge;

  /**
   * Every design the player can switch to in the picker, built without duplicate ids by
   * addVisibleComponent; applyFilters loads icons for each.
   */
  private ArrayList<Ship> visibleComponents = new ArrayList<Ship>();

  /**
   * Set at the end of the constructor so selectComponent does not call recalculateRefit while
   * costSummary and costBar are still null.
   */
  private boolean constructed = false;

  private Paint paint;
  /**
   * Designs selectComponent can match against: the mothership, bosses and monsters from the tech
   * tree.
   */
  private ArrayList<Ship> selectableComponents = new ArrayList<Ship>();
  /**
   * Model as last saved; the baseline that recalculateRefit and getAddedModules compare
   * currentModel against.
   */
  private RefitModel savedModel;
  /**
   * Model being edited, public and static so it can be read through getCurrentModel; set to null
   * when the screen exits.
   */
  public static RefitModel currentModel;
  /**
   * Discovered modules plus tech-tree pickups, treated as Loot by findDesign and handed to the
   * slot panels and fitting calculator.
   */
  private ArrayList availableDesigns = new ArrayList();
  private Tile loadButton, addButton, overviewButton, coreButton, defenseButton, weaponButton;

  private Tile scrapButton;
  /**
   * Per-unit cost of the pending refit, keyed by resource code, with code 30 holding the refit
   * time; rebuilt by each recalculateRefit and read by applyRefit and startRefit.
   */
  private CountMap budget;
  /**
   * Gray bar across the bottom 14% of the screen behind the bottom tiles; its top edge bounds
   * costSummary.
   */
  private GradientPanel background;

  /**
   * Construction order matters: models are selected before any panel exists, tiles before
   * showPanel (which highlights them), showPanel before costSummary (which reads headerBox), and
   * both cost widgets before the final recalculateRefit.
   */
  public RefitScreen2(ScreenListener parent, Assets view, AudioController game2, GameState game, int w, int h, int componentFocus)
  {
    parentScreen = parent;
    gameView = view;
    host = game2;
    this.game = game;
    game2.playMomentaryMusic(2600);

    screenHeight = h;
    screenWidth = w;

    affordable = false;
    valid = false;

    // Starts with the same designs as selectableComponents, then adds the designs of units in
    // queues, fleets, reserves and colonies, skipping ids already present.
    visibleComponents.add(game.getStatsFactory().getMothership());
    visibleComponents.addAll(game.getResearch().getTechTree().getBosses());
    visibleComponents.addAll(game.getResearch().getTechTree().getMonsters());
    for (Vessel vessel : (ArrayList<Vessel>) game.getHomeColony().getVesselQueue())
      addVisibleComponent(vessel);
    for (Vessel vessel : (ArrayList<Vessel>) game.getStatsFactory().getShips())
      addVisibleComponent(vessel);
    for (Vessel vessel : (ArrayList<Vessel>) game.getStatsFactory().getReserves())
      addVisibleComponent(vessel);
    for (Colony colony : (ArrayList<Colony>) game.getStatsFactory().getColonies())
    {
      // Colony buildings and construction entries are added only when they are Ship instances.
      for (Unit unit : (ArrayList<Unit>) colony.getBuildings())
        if (unit instanceof Ship)
          addVisibleComponent((Ship) unit);
      for (Unit unit : (ArrayList<Unit>) colony.getConstructionQueue())
        if (unit instanceof Ship)
          addVisibleComponent((Ship) unit);
    }

    selectableComponents.add(game.getStatsFactory().getMothership());
    selectableComponents.addAll(game.getResearch().getTechTree().getBosses());
    selectableComponents.addAll(game.getResearch().getTechTree().getMonsters());
    // Runs before constructed is set, so it only picks the design and its two models without
    // pricing them.
    selectComponent(componentFocus);

    availableDesigns.addAll(game.getModuleCatalog().getDiscoveredModules());
    availableDesigns.addAll(game.getResearch().getTechTree().getPickups(false));

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTypeface(view.font);

    // Icons and module sounds are loaded up front so the panels and picker can draw and play them
    // later.
    view.loadPortraitIcons(availableDesigns);
    game2.loadModuleSounds();

    applyFilters();

    float buttonWidth = PanelDrawer.getRowHeight();
    // Margin that centers a row-high tile in the bottom 14% strip; with height 1000 and row height
    // 100 it is (140 - 100) / 2 = 20, putting the load tile at x 20..120, y 880..980.
    float buttonGap = (screenHeight * 0.14f - buttonWidth) / 2f;
    float buttonRightEdge = PanelDrawer.getRowHeight() * 0.1f;
    float buttonTop = screenHeight - buttonGap - PanelDrawer.getRowHeight();
    float buttonRight = PanelDrawer.getRowHeight() + buttonGap;
    RectF buttonRect = new RectF(buttonGap, buttonTop, buttonRight, screenHeight - buttonGap);

    // button 1: LOAD DESIGN
    loadButton = new Tile(view, game2, this, buttonRect, 2);
    // button 2: ADD COMPONENT
    buttonRect = new RectF(PanelDrawer.getRowHeight() + buttonGap + buttonGap,
      screenHeight - buttonGap - PanelDrawer.getRowHeight(),
      PanelDrawer.getRowHeight() * 2f + buttonGap + buttonGap,
      screenHeight - buttonGap);
    addButton = new Tile(view, game2, this, buttonRect, 112);

    // tool buttons
    // button 1: OVERVIEW
    buttonRect = new RectF(screenWidth - buttonGap - PanelDrawer.getRowHeight(),
      buttonGap,
      screenWidth - buttonGap,
      PanelDrawer.getRowHeight() + buttonGap);
    // The four tool tiles run right to left from the top-right corner, each placed from the
    // previous tile's left edge with a tenth of a row height between them.
    overviewButton = new Tile(view, host, this, buttonRect, 37);
    // button 2: CORE
    buttonRect = new RectF(overviewButton.getLeft() - buttonRightEdge - PanelDrawer.getRowHeight(),
      buttonGap,
      overviewButton.getLeft() - buttonRightEdge,
      PanelDrawer.getRowHeight() + buttonGap);
    coreButton = new Tile(view, host, this, buttonRect, 111);
    // button 3: DEFENSE
    buttonRect = new RectF(coreButton.getLeft() - buttonRightEdge - PanelDrawer.getRowHeight(),
      buttonGap,
      coreButton.getLeft() - buttonRightEdge,
      PanelDrawer.getRowHeight() + buttonGap);
    defenseButton = new Tile(view, host, this, buttonRect, 109);
    // button 4: WEAPONRY
    buttonRect = new RectF(defenseButton.getLeft() - buttonRightEdge - PanelDrawer.getRowHeight(),
      buttonGap,
      defenseButton.getLeft() - buttonRightEdge,
      PanelDrawer.getRowHeight() + buttonGap);
    weaponButton = new Tile(view, host, this, buttonRect, 110);
    background = new GradientPanel(view,
      new RectF(0f, h - h * 0.14f, screenWidth, h),
      GradientPanel.colorGray,
      GradientPanel.colorDarkGray,
      "",
      Color.rgb(225, 225, 225));

    // Exit sits one panel width in from 0.995 of the screen width and Refit one more panel width
    // to its left, both with their top a header height above 0.99 of the height.
    exitButton = new RedTextTile(this, view, host, (int) ((float) screenWidth * 0.995f - ((float) PanelDrawer.getPanelWidth() * 1f)), (int) ((float) h * 0.99f) - PanelDrawer.getHeaderHeight(), "Exit");

    refitButton = new GreenTextTile(this, view, host, (int) ((float) screenWidth * 0.995f - ((float) PanelDrawer.getPanelWidth() * 2f)), (int) ((float) h * 0.99f) - PanelDrawer.getHeaderHeight(), "Refit");
    // Stays disabled until recalculateRefit finds a priced, fitting change.
    refitButton.disable();

    buttonRect = new RectF(refitButton.getBounds().left - PanelDrawer.getRowHeight(),
      screenHeight - buttonGap - PanelDrawer.getRowHeight(),
      refitButton.getBounds().left,
      screenHeight - buttonGap);
    // Red scrap tile, one row wide, placed directly left of the Refit tile.
    scrapButton = new Tile(view, host, this, buttonRect, 113, ButtonTint.RED);

    game.getTutorial().triggerStep(25);
    costGauge = new NavButton(view, host, game, screenWidth, screenHeight, 25, 1);

    // Both rects run from 14% to 86% of the height, leaving room for the header strip and bottom
    // bar.
    contentRect = new RectF(0f, h * 0.14f, w * 0.74f, h * 0.86f);
    fullRect = new RectF(0f, h * 0.14f, w * 1f, h * 0.86f);

    panelListener = new DefaultListener(this);
    // begin with weaponry
    showPanel(1);
    // Fills refitCount, pendingCount and the highlight sprite before the first recalculateRefit
    // and draw.
    updateCounts();

    float margin = screenWidth * 0.008f;
    // Right-hand column 25% of the width wide, inset by 0.8% of the width, between the header and
    // the bottom bar.
    RectF statsRect = new RectF(screenWidth - margin - (screenWidth * 0.25f),
      headerBox.getBottom() + margin,
      screenWidth - margin,
      background.getTop() - margin);
    costSummary = new StatsPanel(this, view, game, statsRect, screenWidth, screenHeight);
    // space between the add and scrap buttons
    float barLeft = addButton.getRight();
    float barTop = scrapButton.getTop();
    float barRight = scrapButton.getLeft();
    float barBottom = scrapButton.getBottom();
    statsRect = new RectF(barLeft, barTop, barRight, barBottom);
    costBar = new SpacePowerPanel(this, view, statsRect, screenWidth, screenHeight);

    constructed = true;

    // First full pricing, which also sets the Refit tile's state.
    recalculateRefit();
  }

  /**
   * True when the active slot panel has its own panel open; draw then hides the header and tiles,
   * and touch and release skip the tiles. The overview and unknown values are never busy.
   */
  private boolean isActivePanelBusy()
  {
    boolean isBusy = false;
    switch (activePanel)
    {
      case 1:
        {
          isBusy = weaponPanel.isPanelOpen();
          break;
        }
      case 2:
        {
          isBusy = defensePanel.isPanelOpen();
          break;
        }
      case 3:
        {
          isBusy = corePanel.isPanelOpen();
          break;
        }
      case 4:
        {
          break;
        }
      default:
        break;
    }
    return isBusy;
  }

  /**
   * Prices the difference between savedModel and currentModel for every unit of the design, fills
   * budget and costSummary, checks fit with the fitting calculator, and enables or disables the
   * Refit tile.
   */
  private void recalculateRefit()
  {
    // Fraction of a removed module's value given back: 0.90, 0.70 or 0.50 for difficulty 0, 1 or
    // 2, and nothing for any other difficulty.
    double percentage = 0.0;
    if (game.getDifficulty() == 0)
    {
      percentage = 0.90;
    }
    else if (game.getDifficulty() == 1)
    {
      percentage = 0.70;
    }
    else if (game.getDifficulty() == 2)
    {
      percentage = 0.50;
    }

    ArrayList<Equipment> savedModelCodes = savedModel.getItems();
    ArrayList<Equipment> refitModelCodes = currentModel.getItems();
    DebugLog.logMod("getModulesThatWereRemoved()");
    DebugLog.logMod("savedModelCodes size: " + savedModelCodes.size());
    DebugLog.logMod("refitModelCodes size: " + refitModelCodes.size());

    // Cancels matching entries so savedModelCodes ends up holding only what was removed. For
    // example, saved 3 and edited 5 of one module leaves 2 on the edited side; saved 5 and edited
    // 2 leaves 3 counted as removed.
    for (int i = 0; i < refitModelCodes.size(); i++)
    {
      for (int q = 0; q < savedModelCodes.size(); q++)
      {
        // Entries match only when item id, modifier and reward factor are all equal; the same item
        // with another modifier counts as one removal plus one addition.
        if (refitModelCodes.get(i).getItemId() == savedModelCodes.get(q).getItemId()
          && refitModelCodes.get(i).getModifier() == savedModelCodes.get(q)
          .getModifier() && refitModelCodes.get(i).getRewardFactor() == savedModelCodes.get(q)
          .getRewardFactor())
        {
          if (refitModelCodes.get(i).getCount() == savedModelCodes.get(q).getCount())
          {
            refitModelCodes.remove(i);
            savedModelCodes.remove(q);
            --i;
            break;
          }
          else if (refitModelCodes.get(i).getCount() > savedModelCodes.get(q).getCount())
          {
            // When the refit entry has more, it keeps only the difference and stays in the list,
            // while the saved entry is dropped and --q keeps the inner scan on the shifted index.
            refitModelCodes.get(i).setCount(refitModelCodes.get(i).getCount() - savedModelCodes.get(q).getCount());
            savedModelCodes.remove(q);
            --q;
          }
          else if (refitModelCodes.get(i).getCount() < savedModelCodes.get(q).getCount())
          {
            // When the refit entry has less, the saved entry keeps only the difference and stays
            // listed as removed, and the refit entry is dropped.
            savedModelCodes.get(q).setCount(savedModelCodes.get(q).getCount() - refitModelCodes.get(i).getCount());
            refitModelCodes.remove(i);
            --i;
            break;
          }
        }
      }
    }

    // Each leftover saved entry becomes a slot with its Loot design found by id, so findDesign
    // must know every id in the saved model.
    ArrayList<ModuleSlot> removed = new ArrayList<ModuleSlot>();
    for (Equipment e : savedModelCodes)
    {
      removed.add(new ModuleSlot(findDesign(e.getItemId()), e.getModifier(), e.getRewardFactor(), e.getCount()));
    }

    // Added modules come from a separate matching pass in getAddedModules.
    ArrayList<ModuleSlot> added = getAddedModules();

    // A changed layout alone is enough to allow a refit even when no module was added or removed.
    boolean basicsChanged = currentModel.sameLayout(savedModel) ? false : true;

    // change of each resource, named by its type code
    double change20 = 0.0;
    double change22 = 0.0;
    double change21 = 0.0;
    double change10 = 0.0;
    double change8 = 0.0;
    double change7 = 0.0;
    double change6 = 0.0;
    double change5 = 0.0;
    double change4 = 0.0;
    double change3 = 0.0;
    double change2 = 0.0;
    double change1 = 0.0;

    for (ModuleSlot slot : removed)
    {
      // For a removed module of type 410040, the hull base values of resources 21, 22 and 20 are
      // subtracted from their running totals.
      if (slot.getItem().getId() == 410040)
      {
        change21 -= 1.0 * currentModel.getCombatItem().getStats().getValue(21);
        change22 -= 1.0 * currentModel.getCombatItem().getStats().getValue(22);
        change20 -= 1.0 * currentModel.getCombatItem().getStats().getValue(20);
      }

      // Value of the slot times its count. For example, count 2, value 1.5 and a bonus of 10 for
      // resource 1 at difficulty 1 give 10 * 3 * 0.7 = 21 returned.
      float amount = slot.getCount() * slot.getValue();
      change1 += slot.getItem().getBonuses().getBonusAmount(1) * (amount * percentage);
      change2 += slot.getItem().getBonuses().getBonusAmount(2) * (amount * percentage);
      change3 += slot.getItem().getBonuses().getBonusAmount(3) * (amount * percentage);
      change4 += slot.getItem().getBonuses().getBonusAmount(4) * (amount * percentage);
      change5 += slot.getItem().getBonuses().getBonusAmount(5) * (amount * percentage);
      change6 += slot.getItem().getBonuses().getBonusAmount(6) * (amount * percentage);
      change7 += slot.getItem().getBonuses().getBonusAmount(7) * (amount * percentage);
      change8 += slot.getItem().getBonuses().getBonusAmount(8) * (amount * percentage);
      change10 += slot.getItem().getBonuses().getBonusAmount(10) * (amount * percentage);

      // Resources 20, 21 and 22 are returned in full, without the difficulty fraction or, later,
      // the defense ratio.
      change21 += (double) (slot.getItem().getBonuses().getBonusAmount(21) * amount);
      change22 += (double) (slot.getItem().getBonuses().getBonusAmount(22) * amount);
      change20 += (double) (slot.getItem().getBonuses().getBonusAmount(20) * amount);
    }

    // Refit time is summed from added modules only, as reward bonus times amount, and stored in
    // budget under code 30.
    double refitTime = 0.0;
    for (ModuleSlot slot : added)
    {
      if (slot.getItem().getId() == 410040)
      {
        // For an added module of type 410040, 0.4 of the hull base cost is credited to resources
        // 21, 22 and 20.
        change21 += 0.4 * currentModel.getCombatItem().getStats().getValue(21);
        change22 += 0.4 * currentModel.getCombatItem().getStats().getValue(22);
        change20 += 0.4 * currentModel.getCombatItem().getStats().getValue(20);
      }

      float amount = slot.getCount() * slot.getValue();
      // Added modules are charged at the full amount, with no difficulty fraction.
      change1 -= (double) (slot.getItem().getBonuses().getBonusAmount(1) * amount);
      change2 -= (double) (slot.getItem().getBonuses().getBonusAmount(2) * amount);
      change3 -= (double) (slot.getItem().getBonuses().getBonusAmount(3) * amount);
      change4 -= (double) (slot.getItem().getBonuses().getBonusAmount(4) * amount);
      change5 -= (double) (slot.getItem().getBonuses().getBonusAmount(5) * amount);
      change6 -= (double) (slot.getItem().getBonuses().getBonusAmount(6) * amount);
      change7 -= (double) (slot.getItem().getBonuses().getBonusAmount(7) * amount);
      change8 -= (double) (slot.getItem().getBonuses().getBonusAmount(8) * amount);
      change10 -= (double) (slot.getItem().getBonuses().getBonusAmount(10) * amount);

      change21 -= (double) (slot.getItem().getBonuses().getBonusAmount(21) * amount);
      change22 -= (double) (slot.getItem().getBonuses().getBonusAmount(22) * amount);
      change20 -= (double) (slot.getItem().getBonuses().getBonusAmount(20) * amount);

      refitTime += (double) (slot.getItem().getRewardBonus() * amount);
    }

    // Resources 1 to 8 and 10 are scaled by the design's defense ratio; with a ratio of 2, the 21
    // from the earlier example becomes 42.
    double cost1 = change1 * currentModel.getCombatItem().getDefenseRatio();
    double cost2 = change2 * currentModel.getCombatItem().getDefenseRatio();
    double cost3 = change3 * currentModel.getCombatItem().getDefenseRatio();
    double cost4 = change4 * currentModel.getCombatItem().getDefenseRatio();
    double cost5 = change5 * currentModel.getCombatItem().getDefenseRatio();
    double cost6 = change6 * currentModel.getCombatItem().getDefenseRatio();
    double cost7 = change7 * currentModel.getCombatItem().getDefenseRatio();
    double cost8 = change8 * currentModel.getCombatItem().getDefenseRatio();
    double cost10 = change10 * currentModel.getCombatItem().getDefenseRatio();

    // Units in service plus units already queued; the budget holds the cost of one unit and is
    // multiplied by this count.
    int count = refitCount + pendingCount;
    budget = new CountMap(count);
    budget.setCount(cost1, 1);
    budget.setCount(cost2, 2);
    budget.setCount(cost3, 3);
    budget.setCount(cost4, 4);
    budget.setCount(cost6, 6);
    budget.setCount(cost5, 5);
    budget.setCount(cost7, 7);
    budget.setCount(cost8, 8);
    budget.setCount(change22, 22);
    budget.setCount(change21, 21);
    budget.setCount(change20, 20);
    budget.setCount(cost10, 10);
    budget.setCount(refitTime, 30);

    // Both flags are set true and then cleared by the resource and fit checks below.
    affordable = true;
    valid = true;

    // Negative budget values are spending, so they are negated and multiplied by count. For
    // example, -60 for resource 1 with 3 units asks hasResources about 180.
    if (!game.getStatsFactory().hasResources(
      -budget.getCount(1) * count,
      -budget.getCount(2) * count,
      -budget.getCount(3) * count,
      -budget.getCount(4) * count,
      -budget.getCount(5) * count,
      -budget.getCount(6) * count,
      -budget.getCount(7) * count,
      -budget.getCount(8) * count,
      -budget.getCount(22) * count,
      -budget.getCount(21) * count,
      -budget.getCount(20) * count,
      -budget.getCount(10) * count))
    {
      affordable = false;
    }

    // costSummary shows the per-unit values together with the unit count.
    costSummary.updateStats(budget.getCount(1),
      budget.getCount(2),
      budget.getCount(3),
      budget.getCount(4),
      budget.getCount(5),
      budget.getCount(6),
      budget.getCount(7),
      budget.getCount(8),
      budget.getCount(10),
      budget.getCount(21),
      budget.getCount(22),
      budget.getCount(20),
      count);

    // Fits the edited model against the available designs to get the power and space left, which
    // are truncated to int for the cost bar.
    FittingStats stats = FittingCalculator.calculateFit(game, 888881, currentModel, availableDesigns, false);
    float powerLevel = stats.getPowerLevel();
    float spaceLevel = stats.getSpaceLevel();

    costBar.setPowerLeft((int) powerLevel);
    costBar.setSpaceLeft((int) spaceLevel);

    if (costBar.getSpaceLeft() < 0 || costBar.getPowerLeft() < 0)
    {
      valid = false;
    }

    // The Refit tile is enabled when something changed, the model fits, and either the resources
    // suffice or a free refit is available.
    if ((removed.size() > 0 || added.size() > 0 || basicsChanged) && valid && (affordable
      || game.getCharacterStats().getStats().hasRefit()))
    {
      refitButton.enable();
    }
    else
    {
      refitButton.disable();
    }
  }

  /**
   * Same matching pass as in recalculateRefit, but returns what is left on the edited side:
   * modules that are new or have a higher count than in the saved model, as slots with their Loot
   * design found by id.
   */
  private ArrayList getAddedModules()
  {
    ArrayList<Equipment> savedModelCodes = savedModel.getItems();
    ArrayList<Equipment> refitModelCodes = currentModel.getItems();
    DebugLog.logMod("getModulesThatWereAdded()");
    DebugLog.logMod("savedModelCodes size: " + savedModelCodes.size());
    DebugLog.logMod("refitModelCodes size: " + refitModelCodes.size());

    for (int i = 0; i < refitModelCodes.size(); i++)
    {

      for (int q = 0; q < savedModelCodes.size(); q++)
      {
        // Uses the same three-part match as recalculateRefit, so both passes agree on which
        // entries count as the same module.
        if (refitModelCodes.get(i).getItemId() == savedModelCodes.get(q).getItemId()
          && refitModelCodes.get(i).getRewardFactor() == savedModelCodes.get(q).getRewardFactor()
          && refitModelCodes.get(i).getModifier() == savedModelCodes.get(q).getModifier())
        {
          if (refitModelCodes.get(i).getCount() == savedModelCodes.get(q).getCount())
          {
            refitModelCodes.remove(i);
            savedModelCodes.remove(q);
            --i;
            break;
          }
          else if (refitModelCodes.get(i).getCount() > savedModelCodes.get(q).getCount())
          {
            refitModelCodes.get(i).setCount(refitModelCodes.get(i).getCount() - savedModelCodes.get(q).getCount());
            savedModelCodes.remove(q);
            --q;
          }
          else if (refitModelCodes.get(i).getCount() < savedModelCodes.get(q).getCount())
          {
            savedModelCodes.get(q).setCount(refitModelCodes.get(i).getCount());
            refitModelCodes.remove(i);
            --i;
            break;
          }
        }
      }
    }

    ArrayList<ModuleSlot> added = new ArrayList<ModuleSlot>();
    for (Equipment e : refitModelCodes)
    {
      added.add(new ModuleSlot(findDesign(e.getItemId()), e.getModifier(), e.getRewardFactor(), e.getCount()));
    }
    return added;
  }

  /**
   * Adds the tech-tree entry for the ship's id, not the passed instance, and only when no visible
   * component already has that id.
   */
  private void addVisibleComponent(Ship nextShip)
  {
    boolean hasThisComponent = false;
    for (Ship s : visibleComponents)
    {
      if (s.getId() == nextShip.getId())
      {
        hasThisComponent = true;
        break;
      }
    }
    if (!hasThisComponent)
    {
      visibleComponents.add((Ship) game.getResearch().getTechTree().findById(nextShip.getId()));
    }
  }

  /**
   * Pays for the refit unless it is free, saves the edited model, then either sends existing units
   * away for refitting or, with the HEPHAESTUS leader, reports them upgraded at once; finally
   * reloads the design so the saved model becomes the new baseline.
   */
  private void applyRefit(boolean isFreeRefit)
  {
    if (!isFreeRefit)
    {
      // getPenalty values are passed in the order consumeResources takes them, with 22, 21, 20 and
      // 10 last.
      game.getStatsFactory().consumeResources(budget.getPenalty(1),
        budget.getPenalty(2),
        budget.getPenalty(3),
        budget.getPenalty(4),
        budget.getPenalty(5),
        budget.getPenalty(6),
        budget.getPenalty(7),
        budget.getPenalty(8),
        budget.getPenalty(22),
        budget.getPenalty(21),
        budget.getPenalty(20),
        budget.getPenalty(10));
    }

    // The model is marked and saved before any unit is moved, so isModified on the saved model is
    // true on the next Refit press.
    currentModel.markModified();
    game.getModuleFactory().saveModel(currentModel);

    // Without the HEPHAESTUS leader, units are only sent away when the refit takes time (code 30
    // above zero); the mothership is never moved.
    if (!game.getLeaders().hasLeader(Leader.HEPHAESTUS.getId()))
    {
      if (budget != null && budget.getCount(30) > 0)
      {
        if (!(selectedComponent instanceof Mothership))
        {
          if (selectedComponent instanceof Vessel)
          {
            ArrayList<Vessel> movedVessels = new ArrayList<Vessel>();
            // Every ship and reserve of this design is taken out of its list; the index steps back
            // after each removal so the element that moves into that slot is still checked.
            for (int i = 0; i < game.getStatsFactory().getShips().size(); i++)
              if (((Vessel) game.getStatsFactory().getShips().get(i)).getId() == selectedComponent.getId())
              {
                movedVessels.add((Vessel) game.getStatsFactory().getShips().get(i));
                game.getStatsFactory().getShips().remove(i);
                --i;
              }
            for (int i = 0; i < game.getStatsFactory().getReserves().size(); i++)
              if (((Vessel) game.getStatsFactory().getReserves().get(i)).getId() == selectedComponent.getId())
              {
                movedVessels.add((Vessel) game.getStatsFactory().getReserves().get(i));
                game.getStatsFactory().getReserves().remove(i);
                --i;
              }

            // The messages use refitCount from before the move; updateCounts runs only afterwards.
            if (refitCount == 1)
            {
              game.showMessage(refitCount + " ship has been sent for refitting."
                , TimedMessage.COLOR_BLUE_DARK
                , TimedMessage.DISPLAY_MS_LONG
                , true);
            }
            else if (refitCount > 1)
            {
              game.showMessage(refitCount + " ships have been sent for refitting."
                , TimedMessage.COLOR_BLUE_DARK
                , TimedMessage.DISPLAY_MS_LONG
                , true);
            }

            for (Vessel vessel : movedVessels)
            {
              // Each ship re-enters the home colony's vessel queue with the refit time rounded up,
              // so 12.2 becomes 13.
              vessel.setRefitTime((int) Math.ceil(budget.getCount(30)));
              game.getHomeColony().getVesselQueue().add(vessel);
            }
          }
          else if (selectedComponent instanceof Veteran)
          {
            ArrayList<Veteran> movedDefenses = new ArrayList<Veteran>();
            // Defenses are searched in every colony of every star system; null cells and colonies
            // without buildings are skipped.
            Iterator iterator = game.getStarMap().getSystems().iterator();
            while (iterator.hasNext())
            {
              for (Colony colony : (ArrayList<Colony>) ((StarSystem) iterator.next()).getCells())
              {
                if (colony != null && colony.getBuildings().size() > 0)
                {
                  for (int i = 0; i < colony.getBuildings().size(); i++)
                    if (((Unit) colony.getBuildings().get(i)).getId() == selectedComponent.getId())
                    {
                      // The defense is appended to its own colony's construction queue before it
                      // is removed from the buildings list.
                      colony.getConstructionQueue().add(colony.getBuildings().get(i));
                      movedDefenses.add((Veteran) colony.getBuildings().get(i));
                      colony.getBuildings().remove(i);
                      --i;
                    }
                }
              }
            }

            if (refitCount == 1)
            {
              game.showMessage(refitCount + " defense has been sent for refitting."
                , TimedMessage.COLOR_BLUE_DARK
                , TimedMessage.DISPLAY_MS_LONG
                , true);
            }
            else if (refitCount > 1)
            {
              game.showMessage(refitCount + " defenses have been sent for refitting."
                , TimedMessage.COLOR_BLUE_DARK
                , TimedMessage.DISPLAY_MS_LONG
                , true);
            }

            for (Veteran defense : movedDefenses)
            {
              defense.setRefitTime(budget.getCount(30));
            }
          }
        }
        // Recounts so moved units now show as pending instead of in service.
        updateCounts();
      }
    }
    else
    {
      // With the leader, units stay where they are and only a message is shown; anything that is
      // not a Vessel is reported as a defense.
      if (selectedComponent instanceof Vessel)
      {
        if (refitCount > 1)
        {
          game.showMessage(refitCount + " ships have been upgraded.",
            TimedMessage.COLOR_BLUE_DARK, TimedMessage.DISPLAY_MS_LONG, true);
        }
        else if (refitCount == 1)
        {
          game.showMessage(refitCount + " ship has been upgraded.",
            TimedMessage.COLOR_BLUE_DARK, TimedMessage.DISPLAY_MS_LONG, true);
        }
      }
      else
      {
        if (refitCount > 1)
        {
          game.showMessage(refitCount + " defenses have been upgraded.",
            TimedMessage.COLOR_BLUE_DARK, TimedMessage.DISPLAY_MS_LONG, true);
        }
        else if (refitCount == 1)
        {
          game.showMessage(refitCount + " defense has been upgraded.",
            TimedMessage.COLOR_BLUE_DARK, TimedMessage.DISPLAY_MS_LONG, true);
        }
      }
    }

    game.showMessage(selectedComponent.getName() + " model has been successfully rebuilt!",
      TimedMessage.COLOR_BLUE_DARK, TimedMessage.DISPLAY_MS_LONG, true);

    // Reloads the models for the same design and refreshes the panels and counts.
    reselectComponent(currentModel.getCombatItemCode());
  }

  /**
   * Finds the selectable design with the given id and loads its edited and saved models; the id
   * must match one entry, since selectedComponent is used right after the loop.
   */
  private void selectComponent(int componentFocus)
  {
    selectedComponent = null;
    for (Ship s : selectableComponents)
    {
      if (s.getId() == componentFocus)
      {
        selectedComponent = s;
        break;
      }
    }
    // Lets an existing saved model pick up newly available slots before it is read.
    if (game.getModuleFactory().getSavedModel(selectedComponent.getId()) != null)
    {
      game.getModuleFactory().getSavedModel(selectedComponent.getId()).reCheckForNewSlots();
    }
    currentModel = game.getModuleFactory().getModel(selectedComponent.getId());
    savedModel = game.getModuleFactory().getSavedModel(selectedComponent.getId());

    // Only the first existing slot panel in this chain gets the new model here; reselectComponent
    // also calls refreshPanels to update all of them.
    if (weaponPanel != null)
    {
      weaponPanel.setShipModel(currentModel);
    }
    else if (defensePanel != null)
    {
      defensePanel.setShipModel(currentModel);
    }
    else if (corePanel != null)
    {
      corePanel.setShipModel(currentModel);
    }

    // Skipped during construction, when the cost widgets do not exist yet.
    if (constructed)
    {
      recalculateRefit();
    }
  }

  /**
   * Switches the content panel, creating it on first use with currentModel, highlights only the
   * matching tool tile, and rebuilds the header strip and both title labels for the selected
   * design.
   */
  private void showPanel(int panelToSwitchTo)
  {
    overviewButton.unhighlight();
    coreButton.unhighlight();
    defenseButton.unhighlight();
    weaponButton.unhighlight();
    String headerText = "";
    if (panelToSwitchTo == 1)
    {
      if (weaponPanel == null)
      {
        weaponPanel = new PagedSlotPanel(game, gameView, host, game.getStatsFactory(), this, currentModel,
          availableDesigns, screenHeight, screenWidth, contentRect, 1);
        weaponPanel.setUpdateListener(panelListener);
      }
      headerText = selectedComponent.getName() + " - weaponry";
      weaponButton.highlight();
    }
    else if (panelToSwitchTo == 2)
    {
      if (defensePanel == null)
      {
        defensePanel = new DefensePanel(game, gameView, host, game.getStatsFactory(), this, currentModel,
          availableDesigns, screenHeight, screenWidth, contentRect, 1);
        defensePanel.setUpdateListener(panelListener);
      }
      headerText = selectedComponent.getName() + " - defenses";
      defenseButton.highlight();
    }
    else if (panelToSwitchTo == 3)
    {
      if (corePanel == null)
      {
        corePanel = new CargoPanel(game, gameView, host, game.getStatsFactory(), this, currentModel,
          availableDesigns, screenHeight, screenWidth, contentRect, 1);
        corePanel.setUpdateListener(panelListener);
      }
      headerText = selectedComponent.getName() + " - core";
      coreButton.highlight();
    }
    else if (panelToSwitchTo == 4)
    {
      if (overviewPanel == null)
      {
        overviewPanel = new ShipInfoPanel(this, game, gameView, host, game.getStatsFactory(), screenHeight,
          screenWidth, fullRect);
      }
      headerText = selectedComponent.getName() + " - overview";
      overviewButton.highlight();
    }

    // Titles start after the tutorial button when one is shown.
    float padding = game.getSettings().isShowTutorialButtons() && gameView.tutorialHead != null ? gameView.tutorialHead
      .getWidth() : 0;

    headerBox = new GradientPanel(gameView,
      new RectF(0f, 0f, screenWidth, (0.14f * screenHeight)),
      GradientPanel.colorOrange,
      GradientPanel.colorDarkOrange,
      "",
      Color.rgb(225, 225, 225));
    // Title spans the top 10% of the height and Size class the band from 6% to 14%, both ending at
    // the leftmost tool tile.
    titleLabel = new AnimatedText(gameView, 0.25f,
      new RectF(padding,
        0, weaponButton.getLeft(), screenHeight * 0.10f),
      headerText, Color.rgb(225, 225, 225));
    sizeLabel = new AnimatedText(gameView, 0.21f,
      new RectF(padding,
        0 + (screenHeight * 0.06f),
        weaponButton.getLeft(),
        (screenHeight * 0.14f)),
      "Size class: " + currentModel.getCombatItem().getLevel(), Color.rgb(225, 225, 225));

    // Unknown values leave no tile highlighted and an empty title but are still stored.
    activePanel = panelToSwitchTo;
  }

  /**
   * Used after a refit and after a pick in the picker: loads the models, rebuilds the header for
   * the current panel, recounts units and gives every existing slot panel the new model.
   */
  private void reselectComponent(int typeIDForSelection)
  {
    selectComponent(typeIDForSelection);
    showPanel(activePanel);
    updateCounts();

    refreshPanels();
  }

  /**
   * Linear search over availableDesigns; returns null when no design has the id.
   */
  private Loot findDesign(int descrID)
  {
    for (Object o : availableDesigns)
    {
      Loot design = (Loot) o;
      if (design.getId() == descrID)
      {
        return design;
      }
    }
    return null;
  }

  public static RefitModel getCurrentModel()
  {
    return currentModel;
  }

  /**
   * Counts units of the selected design: the mothership counts as one, ships and reserves versus
   * the home vessel queue for a Vessel, and colony buildings versus construction queues for a
   * Veteran. Any other type leaves both counts at zero. Also rebuilds the highlight sprite.
   */
  private void updateCounts()
  {
    refitCount = 0;
    pendingCount = 0;

    if (selectedComponent instanceof Mothership)
    {
      refitCount = 1;
    }
    else if (selectedComponent instanceof Vessel)
    {
      for (Vessel s : (ArrayList<Vessel>) game.getStatsFactory().getShips())
        if (s.getId() == selectedComponent.getId())
          refitCount++;

      for (Vessel s : (ArrayList<Vessel>) game.getStatsFactory().getReserves())
        if (s.getId() == selectedComponent.getId())
          refitCount++;

      for (Vessel s : (ArrayList<Vessel>) game.getHomeColony().getVesselQueue())
        if (s.getId() == selectedComponent.getId())
          pendingCount++;
    }
    else if (selectedComponent instanceof Veteran)
    {
      for (Colony colony : (ArrayList<Colony>) game.getStatsFactory().getColonies())
      {
        for (Unit u : (ArrayList<Unit>) colony.getBuildings())
          if (u.getId() == selectedComponent.getId())
            refitCount++;
        for (Unit u : (ArrayList<Unit>) colony.getConstructionQueue())
          if (u.getId() == selectedComponent.getId())
            pendingCount++;
      }
    }

    // A square 85% of the screen height wide, centered on the screen, showing the design's icon
    // dimmed.
    float highlightRange = screenHeight * 0.85f;
    highlight = new BitmapSprite(gameView,
      new RectF(screenWidth / 2f - highlightRange / 2f,
        screenHeight / 2f - highlightRange / 2f,
        screenWidth / 2f + highlightRange / 2f,
        screenHeight / 2f + highlightRange / 2f),
      selectedComponent.getIcon(),
      (byte) 0);
    highlight.dim();
  }

  /**
   * Reads eleven tier values from the quest log and passes them with the visible design ids to the
   * icon loader, then loads each design's item icon.
   */
  private void applyFilters()
  {
    int strength = game.getQuestLog().getTier100();
    int evasion = game.getQuestLog().getTier110();
    int accuracy = game.getQuestLog().getTier120();
    int initiative = game.getQuestLog().getTier130();
    int defense = game.getQuestLog().getTier200();
    int hull = game.getQuestLog().getTier210();
    int twin = game.getQuestLog().getTier220();
    int quad = game.getQuestLog().getTier230();
    int free = game.getQuestLog().getTier240();
    int notFree = game.getQuestLog().getTier250();
    int slow = game.getQuestLog().getTier260();

    ArrayList<Integer> componentIDs = new ArrayList<Integer>();
    for (Ship s : visibleComponents)
    {
      componentIDs.add(s.getId());
    }
    gameView.loadBuildingIcons(componentIDs, 1.0, strength, evasion, accuracy, initiative, defense,
      hull, twin, quad,
      free,
      notFree, slow);
    for (int i = 0; i < visibleComponents.size(); i++)
    {
      gameView.loadItemIcon(visibleComponents.get(i));
    }
  }

  /**
   * Gives every existing slot panel the current model; panels not yet created get it when
   * showPanel builds them.
   */
  private void refreshPanels()
  {
    if (corePanel != null)
      corePanel.setShipModel(currentModel);
    if (weaponPanel != null)
      weaponPanel.setShipModel(currentModel);
    if (defensePanel != null)
      defensePanel.setShipModel(currentModel);
  }

  /**
   * Chooses how to pay. Without enough resources but with a free refit, asks (type 18) to spend
   * one; with a free refit and any negative budget entry, offers the choice (type 17); otherwise
   * pays with resources.
   */
  private void startRefit()
  {
    // Shows how many free refits remain in both dialog texts.
    String refitText = "free refits: " + game.getCharacterStats().getStats().countRefits();
    String postmod = "(" + refitText + ")";
    if (!affordable && game.getCharacterStats().getStats().hasRefit())
    {
      confirmDialog = new ConfirmDialog(gameView, host, this , screenHeight
        , screenWidth
        , 18
        , "There is not enough resources available to cover all of the refitting costs. You are forced to spend a free refit in order to continue. Proceed? " + postmod
        , -1);
    }
    else if (game.getCharacterStats().getStats().hasRefit() && budget.hasNegativeCount())
    {
      confirmDialog = new ConfirmDialog(gameView, host, this , screenHeight
        , screenWidth
        , 17
        , "Spend a free refit instead of resources? " + postmod
        , -1);
    }
    else
    {
      applyRefit(false);
    }
  }

  /**
   * Touch goes only to the topmost open overlay: picker, then confirm dialog, then load dialog.
   * Otherwise the tiles get it unless the active panel is busy, and the active slot panel gets it
   * in every case.
   */
  public final void onTouch(float x, float y)
  {
    if (picker != null)
    {
      picker.onTouchDown(x, y);
    }
    else if (confirmDialog != null)
    {
      confirmDialog.handleTouch(x, y);
    }
    else if (prepDialog != null)
    {
      prepDialog.touch(x, y);
    }
    else
    {
      if (!isActivePanelBusy())
      {
        overviewButton.hitTest(x, y, false);
        coreButton.hitTest(x, y, false);
        defenseButton.hitTest(x, y, false);
        weaponButton.hitTest(x, y, false);
        exitButton.handleTouch(x, y);
        refitButton.handleTouch(x, y);
        scrapButton.hitTest(x, y, false);
        costGauge.handleTouch(x, y);
        loadButton.hitTest(x, y, false);
        addButton.hitTest(x, y, false);
      }
      switch (activePanel)
      {
        case 1:
          {
            weaponPanel.handleTouch(x, y);
            break;
          }

        case 2:
          {
            defensePanel.handleTouch(x, y);
            break;
          }

        case 3:
          {
            corePanel.handleTouch(x, y);
            break;
          }

        case 4:
          {
            break;
          }
        default:
          break;
      }
    }
  }

  /**
   * Values come from the tiles' types: 110, 109, 111 and 37 switch to panels 1 to 4, load and add
   * open their dialogs, and scrap asks for confirmation with type 15.
   */
  @Override
  public final void onSelect(int val)
  {
    if (val == 110)
    {
      showPanel(1);
    }
    else if (val == 109)
    {
      showPanel(2);
    }
    else if (val == 111)
    {
      showPanel(3);
    }
    else if (val == 37)
    {
      showPanel(4);
    }
    else if (val == loadButton.getType())
    {
      // Opens the load dialog; onTick clears it.
      prepDialog = new PlanetPanel(gameView, host, this , game, screenHeight
        , screenWidth
        , game.getStatsFactory());
    }
    else if (val == addButton.getType())
    {
      picker = new ItemSelectPanel(game, this, gameView, host, screenWidth, screenHeight,
        visibleComponents);
    }
    else if (val == scrapButton.getType())
    {
      confirmDialog = new ConfirmDialog(gameView, host, this , screenHeight
        , screenWidth
        , 15
        , "Are you sure you want to scrap the current design and start from the scratch?"
        , -1);
    }
  }

  /**
   * The dialog is cleared first so input returns to the screen. Type 15 scraps the design, 16
   * proceeds to payment, 17 chooses free refit or resources, and 18 spends a forced free refit;
   * declining 18 does nothing.
   */
  @Override
  public final void onConfirm(int type, boolean confirmed, int val2)
  {
    confirmDialog = null;
    if (type == 15)
    {
      if (confirmed)
      {
        // Replaces the edited model with a fresh preview for the design, then reprices and
        // refreshes the panels.
        currentModel = game.getModuleFactory().createPreview(selectedComponent.getId());
        recalculateRefit();
        host.playSound(450);
        refreshPanels();
      }
    }
    else if (type == 16)
    {
      if (confirmed)
      {
        startRefit();
      }
    }
    else if (type == 17)
    {
      if (confirmed)
      {
        game.getCharacterStats().getStats().useRefit();
        applyRefit(true);
      }
      else
      {
        // Declining the free refit still refits, paying with resources.
        applyRefit(false);
      }
    }
    else if (type == 18 && confirmed)
    {
      game.getCharacterStats().getStats().useRefit();
      applyRefit(true);
    }
  }

  /**
   * Draws back to front: background, highlight, active panel and cost summary, then header and
   * tiles unless the panel is busy, then panel overlays and cost bar, and last any open dialog
   * with the picker on top.
   */
  public final void draw(Canvas canvas)
  {
    PanelDrawer.drawBlackPanel(canvas, new RectF(0f, 0f, screenWidth, screenHeight), 255);
    highlight.draw(canvas);
    switch (activePanel)
    {
      case 1:
        {
          weaponPanel.draw(canvas);
          costSummary.draw(canvas);
          break;
        }
      case 2:
        {
          defensePanel.draw(canvas);
          costSummary.draw(canvas);
          break;
        }
      case 3:
        {
          corePanel.draw(canvas);
          costSummary.draw(canvas);
          break;
        }
      case 4:
        {
          overviewPanel.drawShipStats(canvas);
          break;
        }
      default:
        break;
    }

    if (!isActivePanelBusy())
    {
      headerBox.draw(canvas);
      titleLabel.draw(canvas);
      sizeLabel.draw(canvas);

      background.draw(canvas);
      overviewButton.draw(canvas);
      coreButton.draw(canvas);
      defenseButton.draw(canvas);
      weaponButton.draw(canvas);
      exitButton.draw(canvas);
      refitButton.draw(canvas);
      scrapButton.draw(canvas);
      costGauge.draw(canvas);
      loadButton.draw(canvas);
      addButton.draw(canvas);
    }

    switch (activePanel)
    {
      case 1:
        {
          weaponPanel.drawOverlays(canvas);
          if (!isActivePanelBusy())
          {
            costBar.draw(canvas);
          }
          break;
        }

      case 2:
        {
          defensePanel.drawOverlays(canvas);
          if (!isActivePanelBusy())
          {
            costBar.draw(canvas);
          }
          break;
        }

      case 3:
        {
          corePanel.drawOverlays(canvas);
          if (!isActivePanelBusy())
          {
            costBar.draw(canvas);
          }
          break;
        }

      case 4:
        {
          break;
        }
      default:
        break;
    }
    if (prepDialog != null)
    {
      prepDialog.draw(canvas);
    }
    if (confirmDialog != null)
    {
      confirmDialog.draw(canvas);
    }
    if (picker != null)
    {
      picker.draw(canvas);
    }
  }

  /**
   * Labels match the text tiles built in the constructor. Exit clears the shared model before
   * leaving; Refit asks for confirmation (type 16) when the saved model has been modified before,
   * otherwise goes straight to payment.
   */
  @Override
  public final void onButtonPressed(String buttonClicked)
  {
    if (buttonClicked.equals("Exit"))
    {
      currentModel = null;
      parentScreen.onExit();
    }
    if (buttonClicked.equals("Refit"))
    {
      if (savedModel.isModified())
      {
        confirmDialog = new ConfirmDialog(gameView, host, this , screenHeight
          , screenWidth
          , 16
          , "Overwrite existing model with new one? Warning: After rebuilt is complete, the old model will be lost and the resources cannot be returned."
          , -1);
      }
      else
      {
        startRefit();
      }
    }
  }

  /**
   * Drag goes to the picker while it is open, otherwise to the active slot panel; the overview
   * ignores it.
   */
  public final void onDrag(float x, float y)
  {
    if (picker != null)
    {
      picker.onScroll(x, y);
    }
    else
    {
      switch (activePanel)
      {
        case 1:
          {
            weaponPanel.handleDrag(x, y);
            break;
          }
        case 2:
          {
            defensePanel.handleDrag(x, y);
            break;
          }
        case 3:
          {
            corePanel.handleDrag(x, y);
            break;
          }

        case 4:
          {
            break;
          }
        default:
          break;
      }
    }
  }

  /**
   * Only id 1 is handled; a positive value loads that design, and the picker is closed either way.
   */
  @Override
  public final void onSwap(int val, int id)
  {
    if (id == 1)
    {
      if (val > 0)
      {
        reselectComponent(val);
      }
      picker = null;
    }
  }

  /**
   * Release follows the same overlay order as onTouch. Without an overlay, the tiles fire if ready
   * and the gauge ticks unless the panel is busy, and the active slot panel closes its open panel.
   */
  public final void onRelease()
  {
    if (picker != null)
    {
      picker.onHide3();
    }
    else if (confirmDialog != null)
    {
      confirmDialog.update();
    }
    else if (prepDialog != null)
    {
      prepDialog.refresh();
    }
    else
    {
      if (!isActivePanelBusy())
      {
        overviewButton.fireIfReady();
        coreButton.fireIfReady();
        defenseButton.fireIfReady();
        weaponButton.fireIfReady();
        exitButton.update();
        refitButton.update();
        scrapButton.fireIfReady();
        costGauge.tick();
        loadButton.fireIfReady();
        addButton.fireIfReady();
      }
      switch (activePanel)
      {
        case 1:
          {
            weaponPanel.closePanel();
            break;
          }
        case 2:
          {
            defensePanel.closePanel();
            break;
          }
        case 3:
          {
            corePanel.closePanel();
            break;
          }

        case 4:
          {
            break;
          }
        default:
          break;
      }
    }
  }

  /**
   * Same routing as onDrag, except that the picker receives onDrag here.
   */
  public final void onMove(float x, float y)
  {
    if (picker != null)
    {
      picker.onDrag(x, y);
    }
    else
    {
      switch (activePanel)
      {
        case 1:
          {
            weaponPanel.handleDrag(x, y);
            break;
          }
        case 2:
          {
            defensePanel.handleDrag(x, y);
            break;
          }
        case 3:
          {
            corePanel.handleDrag(x, y);
            break;
          }

        case 4:
          {
            break;
          }
        default:
          break;
      }
    }
  }

  /**
   * Cancels the gesture: the picker is told onDestroy, or the active slot panel closes its open
   * panel.
   */
  public final void onCancel()
  {
    if (picker != null)
    {
      picker.onDestroy();
    }
    else
    {
      switch (activePanel)
      {
        case 1:
          {
            weaponPanel.closePanel();
            break;
          }
        case 2:
          {
            defensePanel.closePanel();
            break;
          }
        case 3:
          {
            corePanel.closePanel();
            break;
          }

        case 4:
          {
            break;
          }
        default:
          break;
      }
    }
  }

  /**
   * Once a frame: the open dialog's or the screen's tiles fire once their press has run out (as
   * on a release), and the active slot panel updates its open overlays and slot views.
   */
  public final void update()
  {
    if (picker != null)
    {
      picker.onHide3();
    }
    else if (confirmDialog != null)
    {
      confirmDialog.update();
    }
    else if (prepDialog != null)
    {
      prepDialog.refresh();
    }
    else if (!isActivePanelBusy())
    {
      overviewButton.fireIfReady();
      coreButton.fireIfReady();
      defenseButton.fireIfReady();
      weaponButton.fireIfReady();
      exitButton.update();
      refitButton.update();
      scrapButton.fireIfReady();
      loadButton.fireIfReady();
      addButton.fireIfReady();
    }
    // Runs every frame whether or not a dialog is open, unlike the tile firing above.
    switch (activePanel)
    {
      case 1:
        weaponPanel.utilizeField();
        break;
      case 2:
        defensePanel.utilizeField();
        break;
      case 3:
        corePanel.utilizeField();
        break;
      default:
        break;
    }
  }

  public final Ship getSelectedComponent()
  {
    return selectedComponent;
  }

  public final int getRefitCount()
  {
    return refitCount;
  }

  public final int getPendingCount()
  {
    return pendingCount;
  }

  /**
   * Reprices after the edited model changes, refreshing costs, fit and the Refit tile.
   */
  protected final void onModelChanged()
  {
    recalculateRefit();
  }

  /**
   * Closes the load dialog.
   */
  @Override
  public final void onTick()
  {
    prepDialog = null;
  }

  /**
   * Disables the Refit tile until the next recalculateRefit enables it.
   */
  public final void refreshRefitButton()
  {
    refitButton.disable();
  }

  /**
   * Rebuilds the rows of every slot panel created so far.
   */
  public final void stopPanels()
  {
    if (weaponPanel != null)
    {
      weaponPanel.rebuildRows();
    }
    if (defensePanel != null)
    {
      defensePanel.rebuildRows();
    }
    if (corePanel != null)
    {
      corePanel.rebuildRows();
    }
  }
}
