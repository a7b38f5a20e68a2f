/*
 * Shows a ship design's detail panel with a row of tabs along the bottom. The tabs switch between
 * stat text, a repair view, a stat chart and three refit sub-panels. The constructor builds the
 * tabs through createTab, which places each one to the right of the previous, then selects the
 * stats tab. onSelect highlights the chosen tab, creates the matching sub-panel fresh and sets
 * mode, which draw, onTouch and reset use to route to that sub-panel. Tabs beyond the stats tab
 * exist only when a refit model is given, and the build and production tabs only when open_ is
 * 888881.
 */
package classical.gaming.EscapeToUnknown.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.refit.CargoPanel;
import classical.gaming.EscapeToUnknown.refit.DefensePanel;
import classical.gaming.EscapeToUnknown.refit.PagedSlotPanel;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.StatsPanel;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShipDetailPanel extends InfoPanel
{
  // 1 repair, 2 stats, 3 build costs, 4 tech, 5 ships, 6 cargo
  private int mode;

  /**
   * Holds every tab Tile in creation order; buttons_added counts them and decides the next tab's
   * horizontal slot.
   */
  private ArrayList buttons;
  private int buttons_added;
  private StatsPanel sliderPanel;
  private RepairPanel repairPanel;
  private PagedSlotPanel techPanel;
  private CargoPanel cargoPanel;
  private DefensePanel shipPanel;

  private Tile tab_all, tab_production, tab_build, tab_tech, tab_ships, tab_cargo;

  private RefitModel ship;
  private Ship design;
  /**
   * Holds the discovered modules plus tech-tree pickups that the tech, ships and cargo sub-panels
   * share; it is filled only when a refit model is present.
   */
  private ArrayList ships = new ArrayList();

  /**
   * Set only in the constructor and read by draw in mode 1.
   */
  private boolean details_shown;


  public ShipDetailPanel(GameState v_, Assets g_, AudioController ac_, ScreenListener l_, int w_, int h_, Ship design_, RefitModel model_, int open_)
  {
    super(v_, g_, ac_, l_, w_, h_, design_);

    ship = model_;
    if (ship != null)
    {      
      // 888881 also offers the build cost and repair tabs
      if (open_ == 888881)
      {
        ship.reCheckForNewSlots();
      }
    }

    design = design_;
    details_shown = false;

    buttons = new ArrayList();
    buttons_added = 0;

    // The stats tab is created first, so it takes the leftmost slot, and it is the tab selected at
    // the end of the constructor.
    tab_all = createTab(37);

    // Without a refit model only the stats tab exists, and draw then shows no tab strip because
    // the strip needs more than one button.
    if (ship != null)
    {
      ships.addAll(game.getModuleCatalog().getDiscoveredModules());
      ships.addAll(game.getResearch().getTechTree().getPickups(false));
      styles.loadPortraitIcons(ships);


      if (open_ == 888881)
      {
        // A design whose refit model repairs for free hides the repair panel in mode 1; its cost
        // labels are still drawn.
        if (game.getStatCalculator().isMainUnit(design.getId()))
        {
          details_shown = true;
        }

        // Creation order decides placement: stats, build, production, then tech, ships and cargo.
        tab_build = createTab(2);
        tab_production = createTab(35);
      }


      tab_tech = createTab(110);
      tab_ships = createTab(109);
      tab_cargo = createTab(111);
    }

    // mode holds no tab value until this call; selecting tab_all sets it to 2 before draw can run.
    onSelect(tab_all.getType());
  }


  private Tile createTab(int mode_)
  {
    // Each tab is button_size wide with slug gaps. With slug 4 and button_size 40, the third tab
    // (buttons_added 2) spans left + 92 to left + 132. Vertically it ends slug + half above the
    // bounds' bottom and is one header height tall.
    float slug = PanelDrawer.getBorderWidth();
    float half = PanelDrawer.getSmallBorder();
    float button_size = PanelDrawer.getRowHeight();

    Tile button = new Tile(styles, assets, this,

       new RectF((PanelDrawer.getBounds().left + slug) + (buttons_added * button_size) + (buttons_added * slug),
                 ((PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight()) - slug) - half,
                 (PanelDrawer.getBounds().left + slug) + ((buttons_added + 1) * button_size) + (buttons_added * slug),
                 (PanelDrawer.getBounds().bottom - slug) - half),

       mode_);

    buttons.add(button);
    buttons_added++;

    return button;
  }

  private RectF getPanelBounds()
  {
    // Returns a new rectangle on each call covering 10% to 90% of width and 25% to 59% of height;
    // the tech, ships and cargo panels use it.
    return new RectF(0.10f * width, 0.25f * height, 0.90f * width, 0.59f * height);
  }


  @Override
  public final void onTouch(float x_, float y_)
  {
    // Every tab is hit-tested against the touch.
    Iterator i = buttons.iterator();
    while (i.hasNext())
    {
      Tile button = (Tile) i.next();

      button.hitTest(x_, y_, false);
    }

    // Only the tech panel takes touches directly; the ships and cargo panels get none here.
    if (mode == 4)
    {
      techPanel.handleTouch(x_, y_);
    }

    super.onTouch(x_, y_);
  }


  @Override
  public final void onSelect(int select_)
  {  
    // Highlights just the tab whose type equals select_ and unhighlights the rest.
    Iterator i = buttons.iterator();
    while (i.hasNext())
    {
      Tile button = (Tile) i.next();

      if (button.getType() == select_)
      {
        button.highlight();
      }
      else
      {
        button.unhighlight();
      }
    }


    // Each tab field is null-checked because the build, production, tech, ships and cargo tabs
    // exist only for some constructor inputs. The matching sub-panel is rebuilt on every
    // selection, so nothing from an earlier visit carries over. A select_ that matches no tab
    // leaves mode unchanged.
    if ((tab_production) != null && (tab_production.getType() == select_))
    {
      repairPanel = new RepairPanel(styles, height, width, game, design);
      mode = 1;
    }
    else if ((tab_build) != null && (tab_build.getType() == select_))
    {
      // The chart rows take the design's stat indices 1 to 8, 10, 22, 21 and 20, each paired with
      // 0.0 as its second value.
      sliderPanel = new StatsPanel(styles, height, width,
                                   new RectF(0.125f * width, 0.32f * height, 0.65f * width, 0.57f * height),
                                   false, Float.valueOf(width / 35.0f));

      
      sliderPanel.setUnitWidth(width / 70.0f);
      sliderPanel.setRow1Values(design.getStats().getValue(1), 0.0);
      sliderPanel.setRow2Values(design.getStats().getValue(2), 0.0);
      sliderPanel.setRow3Values(design.getStats().getValue(3), 0.0);
      sliderPanel.setRow4Values(design.getStats().getValue(4), 0.0);
      sliderPanel.setRow5Values(design.getStats().getValue(5), 0.0);
      sliderPanel.setRow6Values(design.getStats().getValue(6), 0.0);
      sliderPanel.setRow7Values(design.getStats().getValue(7), 0.0);
      sliderPanel.setRow8Values(design.getStats().getValue(8), 0.0);
      sliderPanel.setRow10Values(design.getStats().getValue(10), 0.0);
      sliderPanel.setRow22Values(design.getStats().getValue(22), 0.0);
      sliderPanel.setRow21Values((design.getStats().getValue(21)), 0.0);
      sliderPanel.setRow20Values((design.getStats().getValue(20)), 0.0);

      
      
      sliderPanel.disableAlwaysDraw();
      sliderPanel.setColors(Color.rgb(225, 225, 25), Color.rgb(225, 225, 225));


      mode = 3;
    }
    else if ((tab_all != null) && (tab_all.getType() == select_))
    {
      mode = 2;
    }
    else if ((tab_tech) != null && (tab_tech.getType() == select_))
    {
      mode = 4;
      // The tech, ships and cargo panels take identical arguments and differ only in class; each
      // reads the shared ships list and the refit model.
      techPanel = new PagedSlotPanel(game, styles, assets, game.getStatsFactory(),
                                     null,
                                     ship,
                                     ships,
                                     height, width,
                                     getPanelBounds(), 2);
    }
    else if ((tab_ships) != null && (tab_ships.getType() == select_))
    {
      mode = 5;
      shipPanel = new DefensePanel(game, styles, assets, game.getStatsFactory(),
                                   null,
                                   ship,
                                   ships,
                                   height, width,
                                   getPanelBounds(), 2);
    }
    else if ((tab_cargo) != null && (tab_cargo.getType() == select_))
    {
      mode = 6;
      cargoPanel = new CargoPanel(game, styles, assets, game.getStatsFactory(),
                                  null,
                                  ship,
                                  ships,
                                  height, width,
                                  getPanelBounds(), 2);
    }


    // The superclass gets the selection after this panel's mode and sub-panel are set.
    super.onSelect(select_);
  }


  @Override
  public final void draw(Canvas screen_)
  {
    // Only mode 2 draws the superclass body. Every other mode uses drawAlternate and then its
    // sub-panel, which onSelect created on entering that mode.
    if (mode == 2)
    {
      super.draw(screen_);
      if (tab_production != null)
      {
        tab_production.draw(screen_);
      }
      // Production cost appears only when it is positive.
      if (design.getBaseCount() > 0)
      {
        drawPair(screen_, "Prod. cost: ", design.getBaseCount() + " pp");
      }
      drawPair(screen_, "Space: ", "" + design.getStrength());

      // Motherships show their range multiplier only above 1.0, to two decimals, while Veteran
      // designs always show the fixed 1.40 value.
      if ((design instanceof Mothership) && (((Mothership) design).getDamageBonus() > 1.0))
      {
        drawPair(screen_, "Range mult: ", "" + HitTest.formatDecimal(Double.valueOf(((Mothership) design).getDamageBonus()), 2) + "x");
      }
      if (design instanceof Vessel)
      {
        if (design.getRepairs() > 0)
        {
          drawPair(screen_, "CP need: ", design.getRepairs() + " units");
        }
        if (design.getMaxCount() > 1)
        {
          drawPair(screen_, "Ships: ", "" + design.getMaxCount());
        }
        drawPair(screen_, "Evasion: ", "" + design.getEvasion());
        drawPair(screen_, "Speed: ", "" + design.getRank());
      }
      else if (design instanceof Veteran)
      {
        if (design.isSelected())
        {
          drawPair(screen_, "Coverage: ", "system");
        }
        else
        {
          drawPair(screen_, "Coverage: ", "planet");
        }
        drawPair(screen_, "Range mult: ", "" + HitTest.formatDecimal(Double.valueOf(1.40), 2) + "x");
      }
      drawPair(screen_, "Hull: ", "" + design.getHull());
      drawPair(screen_, "Armor:", "" + design.getArmor());
      drawPair(screen_, "Size class: ", "" + design.getLevel());


      String armor = Armor.getArmorName(design.getCapacity());
      // Lowercases only the first character of the armor name, so "Abc" shows as "abc".
      drawPair(screen_, "Max armor: ", Character.toLowerCase(armor.charAt(0)) + armor.substring(1));


      // Slot rows join two or three counts with "+", so 3 and 1 show as "3+1".
      drawPair(screen_, "Weapon slots: ", (design.getSlots()) + "+" + (design.getPower()));

      drawPair(screen_, "Core slots: ", (design.getClassId()) + "+" + (design.getSpeedBonus()) + "+" + (design.getAttackBonus()));

      drawPair(screen_, "Defensive slots: ", design.getMinFleet() + "+" + design.getMaxFleet());

    }
    else if (mode == 1)
    {
      drawAlternate(screen_);


      // details_shown hides only the repair panel; the cost and status labels below are drawn
      // either way.
      if (details_shown != true)
      {
        repairPanel.draw(screen_);
      }

      drawPair(screen_, repairPanel.getCostLabel(), "");
      drawPair(screen_, repairPanel.getArmorCostLabel(), "");
      drawIndented(screen_, repairPanel.getRepairStatus(), "");
    }
    else if (mode == 3)
    {
      drawAlternate(screen_);

      sliderPanel.draw(screen_);

      drawPair(screen_, "Build cost:", "");
    }    
    else if (mode == 4)
    {
      drawAlternate(screen_);

      techPanel.draw(screen_);
    }
    else if (mode == 5)
    {
      drawAlternate(screen_);

      shipPanel.draw(screen_);
    }
    else if (mode == 6)
    {
      drawAlternate(screen_);

      cargoPanel.draw(screen_);
    }


    // The tab strip is drawn only when there is more than one tab to choose from.
    if (buttons.size() > 1)
    {
      Iterator i = buttons.iterator();
      while (i.hasNext())
      {
        Tile button = (Tile) i.next();

        button.draw(screen_);
      }
    }

    return;
  }


  @Override
  public final void reset()
  {
    // Each tab's fireIfReady runs first, before the tech panel and the superclass handle the
    // reset.
    Iterator i = buttons.iterator();
    while (i.hasNext())
    {
      Tile button = (Tile) i.next();
      button.fireIfReady();
    }

    // utilizeField goes to the tech panel only in mode 4, matching onTouch.
    if (mode == 4)
    {
      techPanel.utilizeField();
    }

    super.reset();
  }
}
