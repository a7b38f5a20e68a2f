/*
 * Shows a planet-control screen: a name-sorted, scrollable list of colonies drawn over a star-map
 * backdrop, with status rings, labels and income figures per row, plus buttons that act on the
 * selected row. The mode field (1 to 4) decides where input, per-frame updates and drawing go: to
 * the list and buttons, to a BuildScreen sub-view, or to a PlanetInfoView. Those sub-views are
 * built on demand in onSelect from the planet at selectedIndex, and onButtonPressed or closeDetail
 * hand control back to the list. The planets list, selectedIndex, the ScrollList and the layout
 * rectangles are shared by construction, loadPlanets, the draw paths and the input paths.
 */
package classical.gaming.EscapeToUnknown.planet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.build.BuildScreen;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;

import java.util.ArrayList;

public final class PlanetScreen extends ScreenListener implements ItemCallback {
   /**
    * These constants list the four values that mode takes, but most methods compare mode against
    * the plain literals 1 to 4, so a renumbering must change both the constants and those
    * literals.
    */
   private static final int MODE_OVERVIEW = 1;
   private static final int MODE_QUEUE = 2;
   private static final int MODE_BUILD = 3;
   private static final int MODE_DETAIL = 4;
   private StatsFactory host;
   private Paint paint;
   private AudioController loader;
   private GradientPanel planetHeader;
   private OrbField starMap;
   private RandomPicker background;
   private Assets resources;
   private BuildScreen subView;
   private StatCalculator sorter;
   private GameState gameState;
   /**
    * Holds Colony objects in display order. loadPlanets replaces it, and ScrollList rows index
    * into it through drawItem.
    */
   private ArrayList planets;
   /**
    * Holds the list row chosen through onItemSelected, or -1 for no selection. It is an index into
    * planets, so any reload of planets has to reset it.
    */
   private int selectedIndex;
   private RedTextTile exitButton;
   private ScrollList planetList;
   /**
    * Starts at 1, the list view. onSelect sets 2 (trade) or 3 (build), which share subView, or 4
    * (detail), which uses detailView.
    */
   private int mode;
   private FixedOrangeTextTile showAllButton;
   private Tile buildButton;
   private Tile tradeButton;
   private Tile fleetButton;
   private Tile detailButton;
   private GradientPanel footer;
   private int screenHeight;
   private int screenWidth;
   /**
    * Exists only while mode is 4. closeDetail clears it together with the mode.
    */
   private PlanetInfoView detailView;
   private NavButton infoBar;

   public PlanetScreen(StatsFactory host, CharacterStats stats, Assets resources, AudioController loader, GameState gameState, int screenHeight, int screenWidth) {
      this.screenHeight = screenHeight;
      this.screenWidth = screenWidth;
      this.resources = resources;
      this.loader = loader;
      this.host = host;
      // The models are passed to the StatCalculator, and that calculator is later handed to every
      // BuildScreen this screen opens.
      ArrayList members = gameState.getModuleFactory().getModels();
      this.sorter = new StatCalculator(gameState, stats, members);
      this.gameState = gameState;
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.background = new RandomPicker();
      this.paint.setTypeface(resources.font);
      // The planet, reward and condition icon sets are loaded before any list row can be drawn,
      // because drawItem draws colony icons and resource bitmaps every frame.
      resources.loadPlanetsAndOutposts();
      resources.loadPlanetRewardIcons();
      resources.loadPlanetConditionIcons();
      // drawItem queries isResearched on this tech tree for every row in every frame. Both
      // refreshes therefore run once here, before the first draw.
      this.gameState.getTechTree().refreshAvailable();
      this.gameState.getTechTree().refreshResearched();
      // This star field is the shared backdrop. All three modes draw it first.
      this.starMap = new OrbField(screenHeight, screenWidth, 150, this.background);
      this.mode = 1;
      // The toggle sits at the bottom-left corner, one header height above 99% of the screen
      // height. It starts unselected, so the first load shows owned planets, matching the
      // loadPlanets(false) call below.
      this.showAllButton = new FixedOrangeTextTile(this, resources, loader, (int)((float)screenWidth * 0.005F), (int)((float)screenHeight * 0.99F) - PanelDrawer.getHeaderHeight(), "Show all");
      this.showAllButton.setSelected(false);
      this.showAllButton.setToggleable();
      // The four square tiles start one panel width plus a 5% gap right of the toggle, and each is
      // rowHeight wide, stepped by 1.1 rowHeight. With width 1000, panel width 200 and row height
      // 80, build spans 255 to 335, trade 343 to 423, fleet 431 to 511 and detail 519 to 599.
      float gap = (float)screenWidth * 0.05F;
      RectF buildRect = new RectF((float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap, (float)screenHeight * 0.99F - PanelDrawer.getHeaderHeight(), (float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight(), (float)screenHeight * 0.99F);
      // The numbers given to the build (36), trade (35), fleet (40) and detail (5) tiles are the
      // same values that onSelect switches on.
      this.buildButton = new Tile(resources, loader, this, buildRect, 36, ButtonTint.ORANGE);
      RectF tradeRect = new RectF((float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight() * 1.1F, (float)screenHeight * 0.99F - PanelDrawer.getHeaderHeight(), (float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight() * 2.1F, (float)screenHeight * 0.99F);
      this.tradeButton = new Tile(resources, loader, this, tradeRect, 35);
      RectF fleetRect = new RectF((float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight() * 2.2F, (float)screenHeight * 0.99F - PanelDrawer.getHeaderHeight(), (float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight() * 3.2F, (float)screenHeight * 0.99F);
      this.fleetButton = new Tile(resources, loader, this, fleetRect, 40);
      RectF detailRect = new RectF((float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight() * 3.3F, (float)screenHeight * 0.99F - PanelDrawer.getHeaderHeight(), (float)screenWidth * 0.005F + PanelDrawer.getPanelWidth() + gap + PanelDrawer.getRowHeight() * 4.3F, (float)screenHeight * 0.99F);
      this.detailButton = new Tile(resources, loader, this, detailRect, 5);
      // The Exit tile is right-aligned, so its left edge sits one panel width in from 99.5% of the
      // screen width.
      this.exitButton = new RedTextTile(this, resources, loader, (int)((float)screenWidth * 0.995F - PanelDrawer.getPanelWidth() * 1.0F), (int)((float)screenHeight * 0.99F) - PanelDrawer.getHeaderHeight(), "Exit");
      this.infoBar = new NavButton(resources, loader, this.gameState, screenWidth, screenHeight, 5, 1);
      // loadPlanets builds the ScrollList. It runs here so that planetList exists before any tap,
      // update or draw reaches mode 1.
      this.loadPlanets(false);
      int textColor = Color.rgb(225, 225, 225);
      // The header covers the top 14% of the screen and the footer the bottom 14%. The list
      // rectangle spans from 15% to 85% of the height, so it fits between them.
      this.planetHeader = new GradientPanel(resources, new RectF(0.0F, 0.0F, (float)screenWidth, 0.14F * (float)screenHeight), GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "Planet control", textColor);
      this.footer = new GradientPanel(resources, new RectF(0.0F, (float)screenHeight - 0.14F * (float)screenHeight, (float)screenWidth, (float)screenHeight), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", textColor);
      // The tutorial step is triggered last, once every widget it might point at has been created.
      this.gameState.getTutorial().triggerStep(5);
   }

   /**
    * Places one status icon on a ring around a planet icon. The angle is slot times step in
    * degrees, measured from the +x axis. Because Canvas y grows downward, higher slots run
    * clockwise. With step 90, slot 1 lands directly below the centre at (centerX, centerY +
    * radius). A green fill and outline mark an active entry and gray marks an inactive one.
    */
   private void drawRingIcon(int slot, float step, Canvas canvas, float centerX, float centerY, float radius, Bitmap icon, boolean active) {
      float angle = (float) (0.0D + (double) ((float)slot * step));
      float cos = (float) Math.cos(Math.toRadians((double)angle));
      float sin = (float) Math.sin(Math.toRadians((double)angle));
      if(active) {
         this.paint.setColor(Color.rgb(0, 25, 0));
      } else {
         this.paint.setColor(Color.rgb(25, 25, 25));
      }

      this.paint.setStyle(Paint.Style.FILL);
      // The backing disc has radius radius/2.15, slightly less than half the ring radius, so
      // neighbouring discs overlap little when there are few slots. The bitmap is centred on the
      // same point.
      canvas.drawCircle(cos * radius + centerX, sin * radius + centerY, radius / 2.15F, this.paint);
      canvas.drawBitmap(icon, cos * radius + centerX - (float)icon.getWidth() / 2.0F, sin * radius + centerY - (float)icon.getHeight() / 2.0F, this.paint);
      if(active) {
         this.paint.setColor(Color.rgb(25, 225, 25));
      } else {
         this.paint.setColor(Color.rgb(75, 75, 75));
      }

      // The outline reuses the disc geometry, with a stroke width scaled to the ring (radius 40
      // gives a 2 px stroke).
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(radius / 20.0F);
      canvas.drawCircle(cos * radius + centerX, sin * radius + centerY, radius / 2.15F, this.paint);
      // paint is shared with drawItem's bitmap and panel drawing, so the style goes back to FILL
      // before returning.
      this.paint.setStyle(Paint.Style.FILL);
   }

   /**
    * Rebuilds the list from reachable planets when showAll is true, or from owned planets
    * otherwise. The rows are then sorted by name and given a fresh ScrollList sized to the new
    * count.
    */
   private void loadPlanets(boolean showAll) {
      if(showAll) {
         this.planets = this.gameState.getStarMap().getReachablePlanets();
      } else {
         this.planets = this.gameState.getStarMap().getOwnedPlanets();
      }

      ArrayList source = this.planets;
      ArrayList sorted = new ArrayList();
      // The first source entry is copied unsorted and stays at index 0, the row drawItem can label
      // "(homeworld)". get(0) throws IndexOutOfBoundsException on an empty list, so the star map
      // must return at least one planet.
      sorted.add((Colony)source.get(0));

      // Insertion sort by name; the first entry always stays at the top.
      int position;
      for(int current = 1; current < source.size(); current++) {
         boolean inserted = false;

         // The scan starts at 1 so that no entry is ever inserted ahead of the pinned first entry.
         // Trace: source [Home, Zeta, Alpha, Beta] gives [Home, Zeta], then [Home, Alpha, Zeta],
         // then [Home, Alpha, Beta, Zeta].
         for(position = 1; position < sorted.size(); ++position) {
            String currentName = ((Colony)source.get(current)).getName();
            String otherName = ((Colony)sorted.get(position)).getName();
            // String.compareTo orders by UTF-16 code units, so all uppercase initials sort before
            // lowercase ones. Equal names are not less, so a duplicate lands after its twin and
            // input order is kept.
            if(currentName.compareTo(otherName) < 0) {
               sorted.add(position, (Colony)source.get(current));
               inserted = true;
               break;
            }
         }

         // A name that is not less than any sorted entry goes at the end, which also covers the
         // case where only the pinned entry exists.
         if(!inserted) {
            sorted.add((Colony)source.get(current));
         }
      }

      this.planets = sorted;
      // Row indexes refer to the new order, so any old selection is dropped. This also hides the
      // action tiles until a row is tapped.
      this.selectedIndex = -1;
      // A new ScrollList is built on every reload, so the scroll position starts over. Its item
      // count is fixed to the planet count taken at this moment.
      this.planetList = new ScrollList(this.loader, this.resources, this, this.screenWidth, this.screenHeight, new RectF((float)this.screenWidth * 0.05F, 0.15F * (float)this.screenHeight, (float)this.screenWidth, 0.85F * (float)this.screenHeight), true, 0.0F, 0.0F, 4.0F, this.planets.size(), Color.rgb(0, 30, 0));
      ScrollList list = this.planetList;
      // position is reused here to hold the screen width. The left inset is 15% of the width, for
      // example 192 px on a 1280 px screen, which matches the leftColumn offset where drawItem
      // starts its text.
      position = this.screenWidth;
      float inset = 0.15F * (float) position;
      list.setLeftInset(inset);
   }

   /**
    * Sends a tap to the widgets of the current mode. Each action tile is tested only under the
    * same conditions that draw and update use to show and fire it. Keep the three methods in step,
    * because onSelect indexes planets with selectedIndex.
    */
   public final void onTap(float x, float y) {
      if(this.mode == 1) {
         this.exitButton.handleTouch(x, y);
         this.planetList.onTouchDown(x, y);
         this.infoBar.handleTouch(x, y);
         // The tiles are reachable only while a row is selected, which keeps onSelect from ever
         // calling get(-1).
         if(this.selectedIndex != -1) {
            if(((Colony)this.planets.get(this.selectedIndex)).hasItems() || ((Colony)this.planets.get(this.selectedIndex)).hasStartingItems()) {
               this.buildButton.hitTest(x, y, false);
               this.tradeButton.hitTest(x, y, false);
            }

            this.fleetButton.hitTest(x, y, false);
            // The detail tile is not offered for row 0, the pinned first planet.
            if(this.selectedIndex != 0) {
               this.detailButton.hitTest(x, y, false);
            }
         }

         this.showAllButton.handleTouch(x, y);
      } else if(this.mode != 2 && this.mode != 3) {
         if(this.mode == 4) {
            this.detailView.handleTouch(x, y);
         }
      } else {
         this.subView.onTouchDown(x, y);
      }

   }

   /**
    * Handles the ids of the four action tiles. Each case reads the selected planet, so it relies
    * on the selection checks in onTap and update. The trade and build cases replace subView and
    * switch mode, which moves all input, updates and drawing to the BuildScreen.
    */
   @Override
   public final void onSelect(int buttonId) {
      switch(buttonId) {
      // Opens the detail view for the selected colony. Mode 4 then routes taps to it and draws it
      // on top of the header and footer.
      case 5:
         this.detailView = new PlanetInfoView(this, this.resources, this.loader, this.screenWidth, this.screenHeight, (Colony)this.planets.get(this.selectedIndex));
         this.mode = 4;
         return;
      case 35:
         Colony tradeColony = (Colony)this.planets.get(this.selectedIndex);
         int tradeCluster = tradeColony.getCluster().indexInGalaxy();
         int tradeIndex = tradeColony.getIndex();
         // The final BuildScreen argument is 1 when the colony's star system is at galaxy index 0
         // and 4 for every other system. Both choices run in mode 2.
         if(tradeCluster == 0) {
            this.subView = new BuildScreen(this, this.host, this.sorter, this.resources, this.loader, this.gameState, this.screenWidth, this.screenHeight, tradeCluster, tradeIndex, 1);
         } else {
            this.subView = new BuildScreen(this, this.host, this.sorter, this.resources, this.loader, this.gameState, this.screenWidth, this.screenHeight, tradeCluster, tradeIndex, 4);
         }

         this.mode = 2;
         return;
      // The build tile always opens the BuildScreen with final argument 6 and uses mode 3. Modes 2
      // and 3 behave the same everywhere in this class.
      case 36:
         Colony buildColony = (Colony)this.planets.get(this.selectedIndex);
         int buildCluster = buildColony.getCluster().indexInGalaxy();
         int buildIndex = buildColony.getIndex();
         this.subView = new BuildScreen(this, this.host, this.sorter, this.resources, this.loader, this.gameState, this.screenWidth, this.screenHeight, buildCluster, buildIndex, 6);
         this.mode = 3;
         return;
      // Passes the planet's grid position and name to the tracker and stays in mode 1 with the
      // same selection.
      case 40:
         Colony target = (Colony)this.planets.get(this.selectedIndex);
         this.gameState.getTracker().track(target.getGridX(), target.getGridY(), target.getName(), false);
         return;
      default:
      }
   }

   /**
    * Draws in back-to-front order. In mode 1 the header and footer come after the list, so rows
    * scrolled past the list edges are covered. A mode outside 1 to 4 draws nothing.
    */
   public final void draw(Canvas canvas) {
      if(this.mode == 1) {
         this.starMap.draw(canvas);
         PanelDrawer.drawDarkOverlay(canvas);
         this.planetList.draw(canvas);
         this.planetHeader.draw(canvas);
         this.footer.draw(canvas);
         this.exitButton.draw(canvas);
         this.infoBar.draw(canvas);
         if(this.selectedIndex != -1) {
            if(((Colony)this.planets.get(this.selectedIndex)).hasItems() || ((Colony)this.planets.get(this.selectedIndex)).hasStartingItems()) {
               this.buildButton.draw(canvas);
               this.tradeButton.draw(canvas);
            }

            this.fleetButton.draw(canvas);
            if(this.selectedIndex != 0) {
               this.detailButton.draw(canvas);
            }
         }

         this.showAllButton.draw(canvas);
      } else if(this.mode == 2 || this.mode == 3) {
         this.starMap.draw(canvas);
         this.subView.drawScreen(canvas);
      } else if(this.mode == 4) {
         this.starMap.draw(canvas);
         this.planetHeader.draw(canvas);
         this.footer.draw(canvas);
         this.detailView.drawPlanetInfo(canvas);
      }

   }

   /**
    * ScrollList calls this for each visible row with its bounds and index into planets. Left to
    * right, the row shows the planet icon with overlays and a ring of status icons, then name,
    * building count, queue and status text, then upkeep, income and production figures.
    */
   @Override
   public final void drawItem(Canvas canvas, RectF bounds, int index) {
      Colony colony = (Colony)this.planets.get(index);
      // The margin centres the icon vertically, and iconSize works out to the icon height. A 120
      // px row with a 100 px icon gives margin 10 and iconSize 100, so ring and overlays are
      // centred at bounds.left + 60.
      float margin = (bounds.height() - colony.getIcon().getHeight()) / 2.0F;
      float iconSize = bounds.height() - margin * 2.0F;
      float iconLeft = bounds.left + margin;
      float iconTop = margin + bounds.top;
      float iconRight = margin + bounds.left + (float)colony.getIcon().getWidth();
      float iconBottom = margin + bounds.top + (float)colony.getIcon().getHeight();
      PanelDrawer.drawSizedPanel(canvas, new RectF(iconLeft, iconTop, iconRight, iconBottom), Color.rgb(0, 0, 0), 0);
      canvas.drawBitmap(colony.getIcon(), margin + bounds.left, margin + bounds.top, this.paint);
      // Java binds && tighter than ||. The hidden overlay is drawn when the star system is
      // revealed, or when the colony has items but no starting items.
      if(colony.getCluster().isRevealed() || colony.hasItems() && !colony.hasStartingItems()) {
         float idleX = bounds.left + margin + iconSize / 2.0F - (float)this.resources.planetHidden.getWidth() / 2.0F;
         float idleCenterY = margin + bounds.top + iconSize / 2.0F;
         float idleHalfHeight = (float)this.resources.planetHidden.getHeight() / 2.0F;
         canvas.drawBitmap(this.resources.planetHidden, idleX, idleCenterY - idleHalfHeight, this.paint);
      }

      // The target icon is drawn on the same centre, after the hidden overlay, so it appears on
      // top when both apply.
      if(this.gameState.getAttackManager().hasActiveAttackOn(colony)) {
         float alertX = bounds.left + margin + iconSize / 2.0F - (float)this.resources.targetIcon.getWidth() / 2.0F;
         float alertCenterY = margin + bounds.top + iconSize / 2.0F;
         float alertHalfHeight = (float)this.resources.targetIcon.getHeight() / 2.0F;
         canvas.drawBitmap(this.resources.targetIcon, alertX, alertCenterY - alertHalfHeight, this.paint);
      }

      StarSystem cluster = colony.getCluster();
      float centerX = iconSize / 2.0F + (bounds.left + margin);
      float centerY = bounds.top + margin + iconSize / 2.0F;
      float ringRadius = iconSize / 2.5F;
      // The ring is drawn only for surveyed planets with a risk multiplier of at most 5, outside
      // the system named "Cendia". Each category below that qualifies adds one to slotCount and
      // may set its ready flag, which later picks the green or gray style.
      if(colony.isSurveyed() && !(colony.getRiskMultiplier() > 5.0D) && !cluster.getName().equals("Cendia")) {
         // Every tier, state and ready flag starts at zero or false, and only its own qualifying
         // block sets it. A category that does not qualify can therefore never be drawn.
         int slotCount = 0;
         int techTier = 0;
         boolean techReady = false;
         int defenseTier = 0;
         boolean defenseReady = false;
         int researchTier = 0;
         boolean researchReady = false;
         int flaggedState = 0;
         boolean flaggedReady = false;
         int markedState = 0;
         boolean markedReady = false;
         int discoveryState = 0;
         int cellState = 0;
         boolean cellReady = false;
         // Colony types 1 and 6 qualify here. Type 6 also qualifies for the next category, so one
         // planet can show both icons.
         if((colony.getColonyType() == 1 || colony.getColonyType() == 6) && this.gameState.getTechTree().isResearched(3) && colony.getTotalResourceAmount() > 0) {
            slotCount = 1;
            techTier = colony.getMiningTier();
            // Readiness needs a mining percent below 100 and a tier whose next tech is researched:
            // tier 0 is always ready, tier 1 needs tech 4 and tier 2 needs tech 5. Any other tier
            // is never ready. At tier 0 with 100% the slot is counted but no icon is drawn.
            if(colony.getMiningPercent() < 100 && (techTier == 0 || techTier == 1 && this.gameState.getTechTree().isResearched(4) || techTier == 2 && this.gameState.getTechTree().isResearched(5))) {
               techReady = true;
            }
         }

         int energyTier;
         boolean energyReady;
         // The condition is written in negated form, so the counting branch runs only for colony
         // type 2 or 6 with tech 7 researched.
         if(colony.getColonyType() != 2 && colony.getColonyType() != 6 || !this.gameState.getTechTree().isResearched(7)) {
            energyReady = false;
            energyTier = 0;
         } else {
            ++slotCount;
            energyTier = colony.getEnergyTier();
            // By De Morgan, energyReady is true when the tier is 0, or the tier is 1 with tech 8,
            // or the tier is 2 with tech 9. Tier 3, for example, is drawn gray.
            if(energyTier != 0 && (energyTier != 1 || !this.gameState.getTechTree().isResearched(8)) && (energyTier != 2 || !this.gameState.getTechTree().isResearched(9))) {
               energyReady = false;
            } else {
               energyReady = true;
            }
         }

         // Type 7 colonies with tech 16 get this slot. They are ready at tier 0, at tier 1 with
         // tech 17 and at tier 2 with tech 18.
         if(colony.getColonyType() == 7 && this.gameState.getTechTree().isResearched(16)) {
            ++slotCount;
            defenseTier = colony.getMilitaryTier();
            if(defenseTier == 0 || defenseTier == 1 && this.gameState.getTechTree().isResearched(17) || defenseTier == 2 && this.gameState.getTechTree().isResearched(18)) {
               defenseReady = true;
            }
         }

         // This slot has only two upgrade steps: tier 0 is ready, tier 1 needs tech 21, and tier 2
         // or higher is drawn gray.
         if(colony.getColonyType() == 7 && this.gameState.getTechTree().isResearched(20)) {
            ++slotCount;
            researchTier = colony.getSensorTier();
            if(researchTier == 0 || researchTier == 1 && this.gameState.getTechTree().isResearched(21)) {
               researchReady = true;
            }
         }

         // This and the next two categories depend on the star system, not on colony type. A
         // flagged or marked cell gives state 1 (gray), and no such cell makes the slot ready
         // (green).
         if(this.gameState.getTechTree().isResearched(51)) {
            ++slotCount;
            if(cluster.anyCellFlagged(true)) {
               flaggedState = 1;
            } else {
               flaggedReady = true;
            }
         }

         if(this.gameState.getTechTree().isResearched(52)) {
            ++slotCount;
            if(cluster.anyCellMarked(true)) {
               markedState = 1;
            } else {
               markedReady = true;
            }
         }

         boolean discoveryReady;
         if(this.gameState.getTechTree().isResearched(54)) {
            ++slotCount;
            // A discovered cell gives state 1, and an affected cell overrides that with state 2,
            // whichever the discovered result was.
            discoveryState = cluster.anyCellDiscovered(true) ? 1 : 0;
            if(cluster.anyCellAffected(true)) {
               discoveryState = 2;
            }

            // State 0 is ready. State 1 is ready only with tech 53. State 2 is never ready.
            if(discoveryState == 1 && this.gameState.getTechTree().isResearched(53) || discoveryState == 0) {
               discoveryReady = true;
            } else {
               discoveryReady = false;
            }
         } else {
            discoveryReady = false;
         }

         // The last category is counted whenever the tech tree reports cell tech. An active cell
         // in the system draws it gray.
         if(this.gameState.getTechTree().hasCellTech()) {
            ++slotCount;
            if(cluster.hasActiveCell()) {
               cellState = 1;
            } else {
               cellReady = true;
            }
         }

         // Status icons are spread evenly on a ring around the planet icon.
         float ringStep = 360.0F / (float)slotCount;
         int slot;
         // Icons take consecutive slots in a fixed order: mining, then scienceOutpostSmall,
         // tradingOutpostSmall, universitySmall, refuelSmall, observationLinkSmall, the jump-gate
         // icon and battlestationSmall. slotCount counts qualifying categories, not drawn icons,
         // so a counted but undrawn slot leaves a gap at the end of the ring. With slotCount 0 the
         // step is float infinity, but no icon is drawn.
         if(techTier <= 0 && !techReady) {
            slot = 0;
         } else {
            this.drawRingIcon(0, ringStep, canvas, centerX, centerY, ringRadius, this.resources.miningOutpostSmall, techReady);
            slot = 1;
         }

         // Each draw uses the next free slot, so the angle depends on how many earlier categories
         // were drawn, not on the category's own position in the order.
         if(energyTier > 0 || energyReady) {
            this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.scienceOutpostSmall, energyReady);
            ++slot;
         }

         if(defenseTier > 0 || defenseReady) {
            this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.tradingOutpostSmall, defenseReady);
            ++slot;
         }

         if(researchTier > 0 || researchReady) {
            this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.universitySmall, researchReady);
            ++slot;
         }

         if(flaggedState > 0 || flaggedReady) {
            this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.refuelSmall, flaggedReady);
            ++slot;
         }

         if(markedState > 0 || markedReady) {
            this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.observationLinkSmall, markedReady);
            ++slot;
         }

         if(discoveryState > 0 || discoveryReady) {
            // States 0 and 1 use jumpGateExpSmall and state 2 uses jumpGateSmall. The slot
            // advances in all three cases.
            if(discoveryState != 1 && discoveryState != 0) {
               if(discoveryState == 2) {
                  this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.jumpGateSmall, discoveryReady);
               }
            } else {
               this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.jumpGateExpSmall, discoveryReady);
            }

            ++slot;
         }

         if(cellState > 0 || cellReady) {
            this.drawRingIcon(slot, ringStep, canvas, centerX, centerY, ringRadius, this.resources.battlestationSmall, cellReady);
         }
      }

      // Text sizes scale with screen width. On a 1110 px screen, names are 30 px and other text
      // about 25.8 px.
      float leftColumn = (float)this.screenWidth * 0.15F;
      float nameSize = (float)this.screenWidth / 37.0F;
      float textSize = (float)this.screenWidth / 43.0F;
      PanelDrawer.drawText(canvas, this.resources.font, colony.getName(), new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.1F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.4F), nameSize, Color.rgb(225, 225, 225), 1);
      PanelDrawer.drawText(canvas, this.resources.font, "Buildings:", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.4F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
      String buildingCount = "" + colony.getBuildings().size();
      PanelDrawer.drawText(canvas, this.resources.font, buildingCount, new RectF(bounds.left + leftColumn + (float)this.screenWidth * 0.12F, bounds.top + bounds.height() * 0.4F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F + (float)this.screenWidth * 0.12F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(225, 225, 25), 1);
      // Element 0 of the construction queue is shown separately below with its percentage, so "In
      // queue" counts only the remaining entries. It appears only when there are at least two.
      if(colony.getConstructionQueue().size() > 1) {
         PanelDrawer.drawText(canvas, this.resources.font, "In queue:", new RectF(bounds.left + leftColumn + (float)this.screenWidth * 0.18F, bounds.top + bounds.height() * 0.4F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F + (float)this.screenWidth * 0.18F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
         String queueCount = "" + (colony.getConstructionQueue().size() - 1);
         PanelDrawer.drawText(canvas, this.resources.font, queueCount, new RectF(bounds.left + leftColumn + (float)this.screenWidth * 0.29F, bounds.top + bounds.height() * 0.4F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F + (float)this.screenWidth * 0.29F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(225, 225, 25), 1);
      }

      // The first matching branch picks the third text line: the queue head, then "(can be
      // mined)", "(can be traded)", "(can be researched)", then the fallback group, then
      // "(colony)". Each offer branch needs no items, no starting items and a survey.
      if(colony.getConstructionQueue().size() > 0) {
         int progress = ((Unit)colony.getConstructionQueue().get(0)).getHealthPercent();
         // A head at 100% is shown as 99%, so the label never reads complete while the entry is
         // still in the queue.
         if(progress == 100) {
            progress = 99;
         }

         PanelDrawer.drawText(canvas, this.resources.font, String.valueOf(progress) + "%", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
         PanelDrawer.drawText(canvas, this.resources.font, ((Unit)colony.getConstructionQueue().get(0)).getName(), new RectF(bounds.left + leftColumn + (float)this.screenWidth * 0.06F, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F + (float)this.screenWidth * 0.06F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(225, 225, 25), 1);
      } else if(!colony.hasStartingItems() && !colony.hasItems() && colony.isSurveyed() && colony.getCityData() != null && colony.getTotalResourceAmount() > 0) {
         // In these three offer branches the label turns red once risk passes 5. The collect,
         // explore and discover labels below use a limit of 10.
         int statusColor;
         if(colony.getRiskMultiplier() > 5.0D) {
            statusColor = Color.rgb(225, 25, 25);
         } else {
            statusColor = Color.rgb(25, 125, 225);
         }

         PanelDrawer.drawText(canvas, this.resources.font, "(can be mined)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
      } else if(!colony.hasStartingItems() && !colony.hasItems() && colony.isSurveyed() && colony.getCityStats() != null) {
         int statusColor;
         if(colony.getRiskMultiplier() > 5.0D) {
            statusColor = Color.rgb(225, 25, 25);
         } else {
            statusColor = Color.rgb(25, 125, 225);
         }

         PanelDrawer.drawText(canvas, this.resources.font, "(can be traded)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
      } else if(!colony.hasStartingItems() && !colony.hasItems() && colony.isSurveyed() && colony.getResearchLevel() > 0) {
         int statusColor;
         if(colony.getRiskMultiplier() > 5.0D) {
            statusColor = Color.rgb(225, 25, 25);
         } else {
            statusColor = Color.rgb(25, 125, 225);
         }

         PanelDrawer.drawText(canvas, this.resources.font, "(can be researched)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
      } else if(!colony.hasStartingItems() && (!colony.hasItems() || index == 0)) {
         // Index 0 reaches this group even when it has items, and is then called the homeworld.
         // With no items, row 0 can still be shown as minable, tradable or researchable by the
         // earlier branches.
         if(index == 0) {
            PanelDrawer.drawText(canvas, this.resources.font, "(homeworld)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 225), 1);
         } else if(!colony.isSurveyed()) {
            PanelDrawer.drawText(canvas, this.resources.font, "(unscanned)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(225, 125, 25), 1);
         } else if(colony.isSurveyed() && colony.getSecondaryColony() != null && !colony.isStalled()) {
            int statusColor;
            if(colony.getRiskMultiplier() > 10.0D) {
               statusColor = Color.rgb(225, 25, 25);
            } else {
               statusColor = Color.rgb(25, 125, 225);
            }

            PanelDrawer.drawText(canvas, this.resources.font, "(can be collected)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
         } else if(colony.isSurveyed() && colony.getStorageBuilding() != null && !colony.isRationed()) {
            int statusColor;
            if(colony.getRiskMultiplier() > 10.0D) {
               statusColor = Color.rgb(225, 25, 25);
            } else {
               statusColor = Color.rgb(25, 125, 225);
            }

            PanelDrawer.drawText(canvas, this.resources.font, "(can be explored)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
         } else if(colony.isSurveyed() && colony.getDock() != null && !colony.isMarked()) {
            int statusColor;
            if(colony.getRiskMultiplier() > 10.0D) {
               statusColor = Color.rgb(225, 25, 25);
            } else {
               statusColor = Color.rgb(25, 125, 225);
            }

            PanelDrawer.drawText(canvas, this.resources.font, "(can be discovered)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
         } else {
            PanelDrawer.drawText(canvas, this.resources.font, "(barren planet)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(125, 125, 125), 1);
         }
      } else {
         int statusColor;
         if(colony.getRiskMultiplier() > 5.0D) {
            statusColor = Color.rgb(225, 25, 0);
         } else {
            statusColor = Color.rgb(25, 125, 225);
         }

         PanelDrawer.drawText(canvas, this.resources.font, "(colony)", new RectF(bounds.left + leftColumn, bounds.top + bounds.height() * 0.65F, bounds.left + leftColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, statusColor, 1);
      }

      // The right column starts at half the screen width. Its labels sit in the first 40% of the
      // row and their values are offset by 14% of the width.
      float rightColumn = (float)this.screenWidth * 0.5F;
      PanelDrawer.drawText(canvas, this.resources.font, "Upkeep:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.15F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.4F), textSize, Color.rgb(25, 225, 25), 1);
      int highRiskColor = Color.rgb(225, 25, 25);
      int riskColor;
      // Risk colour steps from cyan at 1.5 or below through greens and orange to red above 5. For
      // example, 3.0 is above 2.5 but not above 3.5, so it is drawn as rgb(125, 225, 25).
      if(colony.getRiskMultiplier() > 5.0D) {
         riskColor = highRiskColor;
      } else {
         if(colony.getRiskMultiplier() > 3.5D) {
            riskColor = Color.rgb(225, 125, 25);
         } else if(colony.getRiskMultiplier() > 2.5D) {
            riskColor = Color.rgb(125, 225, 25);
         } else if(colony.getRiskMultiplier() > 1.5D) {
            riskColor = Color.rgb(25, 225, 125);
         } else {
            riskColor = Color.rgb(25, 225, 225);
         }
      }

      PanelDrawer.drawText(canvas, this.resources.font, colony.getRiskLabel(), new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.15F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.4F), textSize, riskColor, 1);
      RectF valueRect;
      // The planet named "Cendia" takes its gain from the stats factory and not from the colony.
      // Its net value is "Expenses" only when strictly negative, so a net of 0 shows "Income: 0".
      if(colony.getName().equals("Cendia")) {
         if(this.gameState.getStatsFactory().getRow10Gain() - colony.getUpkeep() < 0L) {
            PanelDrawer.drawText(canvas, this.resources.font, "Expenses:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
            String expenses = "" + Math.abs(this.gameState.getStatsFactory().getRow10Gain() - colony.getUpkeep());
            valueRect = new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F);
            PanelDrawer.drawText(canvas, this.resources.font, expenses, valueRect, textSize, Color.rgb(225, 25, 25), 1);
         } else {
            PanelDrawer.drawText(canvas, this.resources.font, "Income:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
            String income = "" + (this.gameState.getStatsFactory().getRow10Gain() - colony.getUpkeep());
            PanelDrawer.drawText(canvas, this.resources.font, income, new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
         }
      } else if(colony.getAdjustedIncome() - colony.getUpkeep() <= 0L) {
         // For every other planet the test is <= 0, so a net of exactly 0 shows "Expenses: 0".
         // Math.abs turns a net of -40 into the displayed 40.
         PanelDrawer.drawText(canvas, this.resources.font, "Expenses:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
         String expenses = "" + Math.abs(colony.getAdjustedIncome() - colony.getUpkeep());
         valueRect = new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F);
         PanelDrawer.drawText(canvas, this.resources.font, expenses, valueRect, textSize, Color.rgb(225, 25, 25), 1);
      } else {
         PanelDrawer.drawText(canvas, this.resources.font, "Income:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
         String income = "" + (colony.getAdjustedIncome() - colony.getUpkeep());
         PanelDrawer.drawText(canvas, this.resources.font, income, new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.4F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.65F), textSize, Color.rgb(25, 225, 25), 1);
      }

      // The production line appears only for surveyed planets other than "Cendia" whose city data
      // is missing, depleted or backed by mining items. Its sub-branches then go from the most
      // specific combination to plain trading.
      if(!colony.getName().equals("Cendia") && colony.isSurveyed() && (colony.getCityData() == null || colony.getCityData().getTotalHealth() <= 0 || colony.hasMiningItems())) {
         // Mining and research together use the short "M:" and "R:" labels at narrower offsets so
         // both fit in one line. Inside the outer test this branch needs mining items, since the
         // health here is positive.
         if(colony.getCityData() != null && colony.getCityData().getTotalHealth() > 0 && colony.getResearchLevel() > 0 && colony.getResearchOutput() > 0L) {
            PanelDrawer.drawText(canvas, this.resources.font, "M:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
            String miningPercent = colony.getMiningPercent() + "%";
            PanelDrawer.drawText(canvas, this.resources.font, miningPercent, new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.03F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(225, 225, 25), 1);
            PanelDrawer.drawText(canvas, this.resources.font, "R:", new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.4F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
            double dockCapacity = (double)colony.getResearchLevel();
            double lightYield = (double)colony.getResearchOutput();
            // Research output is scaled by a percentage bonus from passive accuracy plus the
            // research level and truncated to int. With accuracy 10, level 5 and output 200, it is
            // (100 + 10 + 5) / 100 × 200 = 230.
            int researchOutput = (int)((100.0D + this.gameState.getCharacterStats().totalPassiveAccuracy() + dockCapacity) / 100.0D * lightYield);
            String researchText = "" + researchOutput;
            valueRect = new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.17F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.28F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F);
            PanelDrawer.drawText(canvas, this.resources.font, researchText, valueRect, textSize, Color.rgb(225, 225, 25), 1);
         } else if(colony.getCityData() != null && colony.getCityData().getTotalHealth() > 0) {
            PanelDrawer.drawText(canvas, this.resources.font, "Mining:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
            String miningPercent = colony.getMiningPercent() + "%";
            PanelDrawer.drawText(canvas, this.resources.font, miningPercent, new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(225, 225, 25), 1);
         } else if(colony.getResearchLevel() > 0 && colony.getResearchOutput() > 0L) {
            // Reached when there is no positive mining health. The formula matches the combined
            // branch above.
            PanelDrawer.drawText(canvas, this.resources.font, "Research:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
            double dockCapacity = (double)colony.getResearchLevel();
            double lightYield = (double)colony.getResearchOutput();
            int researchOutput = (int)((100.0D + this.gameState.getCharacterStats().totalPassiveAccuracy() + dockCapacity) / 100.0D * lightYield);
            String researchText = "" + researchOutput;
            RectF researchRect = new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F);
            PanelDrawer.drawText(canvas, this.resources.font, researchText, researchRect, textSize, Color.rgb(225, 225, 25), 1);
         } else if(colony.getCityData() != null && colony.getCityData().getTotalHealth() == 0) {
            // An empty total health with city data present is reported as depleted in red.
            PanelDrawer.drawText(canvas, this.resources.font, "Mining:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
            PanelDrawer.drawText(canvas, this.resources.font, "depleted", new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(225, 25, 25), 1);
         } else if(colony.getCityStats() != null && colony.getIncome() > 0L) {
            PanelDrawer.drawText(canvas, this.resources.font, "Trading:", new RectF(bounds.left + rightColumn, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F), textSize, Color.rgb(25, 225, 25), 1);
            // Trade income is scaled by the passive evasion percentage and truncated to long. With
            // evasion 20 and income 50, it is 1.2 × 50 = 60.
            double tradeFactor = (100.0D + this.gameState.getCharacterStats().totalPassiveEvasion()) / 100.0D;
            long tradeIncome = (long)(colony.getIncome() * tradeFactor);
            String tradeText = "" + tradeIncome;
            RectF tradeRect = new RectF(bounds.left + rightColumn + (float)this.screenWidth * 0.14F, bounds.top + bounds.height() * 0.65F, bounds.left + rightColumn + (float)this.screenWidth * 0.14F + (float)this.screenWidth * 0.3F, bounds.top + bounds.height() * 0.9F);
            PanelDrawer.drawText(canvas, this.resources.font, tradeText, tradeRect, textSize, Color.rgb(225, 225, 25), 1);
         }
      }

   }

   /**
    * "Exit" from modes 2 or 3 returns to the list. In mode 1 or 4 it closes the whole screen
    * through gameState. "Show all" reloads with the toggle's new state, where selected means
    * reachable planets, and reloading resets the selection and the scroll position.
    */
   @Override
   public final void onButtonPressed(String label) {
      if(label.equals("Exit") && (this.mode == 3 || this.mode == 2)) {
         this.mode = 1;
      } else if(label.equals("Exit")) {
         this.gameState.closeScreen();
      }

      if(label.equals("Show all")) {
         this.loadPlanets(this.showAllButton.isSelected());
      }
   }

   /**
    * A drag in modes 2 and 3 is passed to the BuildScreen as a touch-up. In any other mode,
    * including 4 where the list is hidden, it scrolls the list.
    */
   public final void onDrag(float x, float y) {
      if(this.mode != 2 && this.mode != 3) {
         this.planetList.onTouchMove(x, y);
      } else {
         this.subView.onTouchUp(x, y);
      }
   }

   /**
    * Unlike onDrag, this passes the BuildScreen a touch-move.
    */
   public final void onPressMove(float x, float y) {
      if(this.mode != 2 && this.mode != 3) {
         this.planetList.onTouchMove(x, y);
      } else {
         this.subView.onTouchMove(x, y);
      }

   }

   /**
    * The index comes from the ScrollList and refers to the current planets order. It gates the
    * action tiles in onTap, update and draw.
    */
   @Override
   public final void onItemSelected(int index) {
      this.selectedIndex = index;
   }

   /**
    * Modes 2 and 3 dereference subView in draw, update and input, so mode must leave those values
    * before or together with this call.
    */
   public final void clearSubView() {
      this.subView = null;
   }

   /**
    * Per-frame tick for the current mode. In mode 1 the list scroll animates, and tiles fire under
    * the same visibility conditions as onTap and draw.
    */
   public final void update() {
      if(this.mode == 1) {
         this.exitButton.update();
         this.planetList.animateScroll();
         if(this.selectedIndex != -1) {
            if(((Colony)this.planets.get(this.selectedIndex)).hasItems() || ((Colony)this.planets.get(this.selectedIndex)).hasStartingItems()) {
               this.buildButton.fireIfReady();
               this.tradeButton.fireIfReady();
            }

            this.fleetButton.fireIfReady();
            if(this.selectedIndex != 0) {
               this.detailButton.fireIfReady();
            }
         }

         this.showAllButton.update();
         this.infoBar.tick();
      } else if(this.mode == 2 || this.mode == 3) {
         // Both BuildScreen modes update through the one subView.
         this.subView.updateAll();
      } else if(this.mode == MODE_DETAIL) {
         this.detailView.refreshExit();
      }
   }

   /**
    * Ends a scroll gesture on the list. In modes 2 and 3 it is passed on as the BuildScreen's back
    * action.
    */
   public final void stopScroll() {
      if(this.mode != 2 && this.mode != 3) {
         this.planetList.onTouchUp();
      } else {
         this.subView.onBackPressed();
      }
   }

   /**
    * Clears the detail view and returns to the list in one step, so no frame sees mode 4 without a
    * detail view.
    */
   public final void closeDetail() {
      this.detailView = null;
      this.mode = 1;
   }
}
