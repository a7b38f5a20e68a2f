/*
 * Runs the trade panel of a planet screen as a small state machine. The state starts at 1, which
 * shows two grids of TradeOffer cells: what the faction offers and what it needs, both built from
 * the shared Offer. Touching a cell moves to buying (2) or selling (3), which are run by a
 * TradeScreen2 controller. The Assets button moves to a PlanetPanel (4), and the Special button,
 * present only for factions of threat 5 or more, moves to a DealScreen (5). handleTouch, draw and
 * update each dispatch on state to the part that owns it. Button and child results come back
 * through onRemove, and resetState or onTick return the screen to state 1.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ActionSlot;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.Offer;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.PlanetPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class TradeScreen
  extends ScreenListener
{
  /**
   * Prices are always drawn with two decimals, e.g. 1.5 shows as "1.50".
   */
  private static DecimalFormat priceFormat = new DecimalFormat("0.00");
  private ActionSlot acceptButton;
  private ActionSlot assetsButton;
  /**
   * Entries the faction offers, drawn in the left grid under "We offer:".
   */
  private ArrayList buyItems;
  private TradeScreen2 controller;
  private DealScreen dealScreen;
  private ActionSlot declineButton;
  private int height;
  private Assets imageBank;
  private GradientPanel offerLabel;
  private RectF offerPanel;
  private Faction progress;
  private Paint paint;
  /**
   * Entries the faction wants, drawn in the right grid under "We need:".
   */
  private ArrayList sellItems;
  private Offer settings;
  private GameState session;
  // 1 = item lists, 2 = buying, 3 = selling, 4 = assets, 5 = special deal
  private int state;
  private GradientPanel willingLabel;
  private RectF willingPanel;
  private AudioController world;
  /**
   * Grid geometry shared by handleTouch and draw; both must compute cell rectangles the same way
   * or taps will miss the drawn cells.
   */
  private float cellWidth;
  private float cellHeight;
  private float xGap;
  private float yGap;
  private PlanetScreen host;
  private PlanetPanel assetScreen;
  private int width;

  public TradeScreen(PlanetScreen host, GameState session, Assets imageBank, AudioController world, int height, int width, Faction progress, Offer settings)
  {
    this.session = session;
    this.imageBank = imageBank;
    this.world = world;
    this.host = host;
    this.width = width;
    this.height = height;
    this.progress = progress;
    this.settings = settings;
    paint = new Paint();
    paint.setTypeface(this.imageBank.font);
    paint.setAntiAlias(true);
    // Created once and reused for every buy or sell session started from the grids.
    controller = new TradeScreen2(this, this.session, this.imageBank, this.world, this.height, this.width);

    RectF bounds = new RectF(this.width * 0.63F, this.height * 0.65F, this.width * 0.87F, this.height * 0.8F);
    int dark = Color.rgb(50, 0, 0);
    int green = Color.rgb(25, 225, 25);
    // 6 is the action code onRemove reads as Back.
    declineButton = new ActionSlot(this, this.imageBank, this.world, this.width, bounds, dark, 6, "Back", green);

    // The Special slot exists only at threat 5 or more; otherwise acceptButton stays null, and
    // handleTouch, draw and update all check for that.
    if (progress.getThreatInt() >= 5) {
      RectF bounds1 = new RectF(this.width * 0.38F, this.height * 0.65F, this.width * 0.62F, this.height * 0.8F);
      int dark1 = Color.rgb(0, 50, 0);
      RectF bounds2 = bounds1;
      int green1 = Color.rgb(25, 225, 25);
      // 18 is the action code onRemove reads as opening the special deal.
      acceptButton = new ActionSlot(this, this.imageBank, this.world, this.width, bounds2, dark1, 18, "Special", green1);

    }

    AudioController world1 = this.world;
    Assets imageBank1 = this.imageBank;
    int width1 = this.width;
    RectF bounds3 = new RectF(this.width * 0.13F, this.height * 0.65F, this.width * 0.37F, this.height * 0.8F);

    int dark2 = Color.rgb(0, 50, 0);
    int green2 = Color.rgb(25, 225, 25);
    // 17 is the action code onRemove reads as opening the assets panel.
    assetsButton = new ActionSlot(this, imageBank1, world1, width1, bounds3, dark2, 17, "Assets", green2);

    offerPanel = new RectF(this.width * 0.131F, this.height * 0.145F, this.width * 0.485F, this.height * 0.62F);
    willingPanel = new RectF(this.width * 0.515F, this.height * 0.145F, this.width * 0.869F, this.height * 0.62F);

    float threeMills = this.height * 0.003F;
    // Each header is inset 0.3% of height from its panel and takes the top 15% of the panel's
    // height.
    RectF bounds4 = new RectF(offerPanel.left + threeMills, offerPanel.top + threeMills, offerPanel.right - threeMills, offerPanel.top + threeMills + offerPanel.height() * 0.15F);
    int yellow = GradientPanel.colorYellow;
    int mustardYellow = GradientPanel.colorMustardYellow;
    int lightGray = Color.rgb(225, 225, 225);
    offerLabel = new GradientPanel(this.imageBank, bounds4, yellow, mustardYellow, "We offer:", lightGray);

    bounds4 = new RectF(willingPanel.left + threeMills, willingPanel.top + threeMills, willingPanel.right - threeMills, willingPanel.top + threeMills + willingPanel.height() * 0.15F);
    int tealGreen = GradientPanel.colorTealGreen;
    int peacockGreen = GradientPanel.colorPeacockGreen;
    int lightGray2 = Color.rgb(225, 225, 225);
    willingLabel = new GradientPanel(this.imageBank, bounds4, tealGreen, peacockGreen, "We need:", lightGray2);
    state = 1;
    cellWidth = this.width * 0.1F;
    cellHeight = this.height * 0.08F;
    xGap = this.width * 0.01F;
    yGap = this.height * 0.02F;
    this.world.loadFindResourcesSound();
    // Fills both lists before the first draw; without this, the lists would be null in state 1.
    populateBuyItems();
    return;
  }

  /**
   * Draws one grid cell: a framed panel, the icon vertically centred at a 5% left margin, then the
   * amount in the upper band (15% to 50% of the cell) and the price in yellow in the lower band
   * (50% to 85%).
   */
  private void drawBuyItem(Canvas canvas, RectF bounds, BitmapSprite icon, String count, double amount)
  {

    PanelDrawer.drawSizedPanel(canvas, bounds, -1, 2);
    float margin = bounds.width() * 0.05F;
    icon.drawAt(canvas, bounds.left + bounds.width() * 0.05F, bounds.top + (bounds.height() - icon.getHeight()) / 2.0F, true);
    int lightGray = Color.rgb(225, 225, 225);
    PanelDrawer.drawText(canvas, imageBank.font, "" + count, new RectF(bounds.left + margin * 2.0F + icon.getWidth(), bounds.top + bounds.height() * 0.15F, bounds.right, bounds.top + bounds.height() * 0.5F), width / 60.0F, lightGray, 1);
    int yellow = Color.rgb(225, 225, 25);
    PanelDrawer.drawText(canvas, imageBank.font, priceFormat.format(amount), new RectF(bounds.left + margin * 2.0F + icon.getWidth(), bounds.top + bounds.height() * 0.5F, bounds.right, bounds.top + bounds.height() * 0.85F), width / 60.0F, yellow, 1);
  }

  private void populateBuyItems()
  {
    // Both lists are replaced, not cleared, so each call rebuilds them from the Offer's current
    // values.
    buyItems = new ArrayList();
    sellItems = new ArrayList();

    // Factions of type 12 trade a fixed set: every type 1 to 8 in both lists at 10000 units,
    // priced by getStatBonus for buying and getStatEffect for selling. The list order places 6
    // before 5.
    if (progress.getType() == 12)
    {
      buyItems.add(new TradeOffer(imageBank, width, height, 1, 10000, settings.getStatBonus(1)));
      buyItems.add(new TradeOffer(imageBank, width, height, 2, 10000, settings.getStatBonus(2)));
      buyItems.add(new TradeOffer(imageBank, width, height, 3, 10000, settings.getStatBonus(3)));
      buyItems.add(new TradeOffer(imageBank, width, height, 4, 10000, settings.getStatBonus(4)));
      buyItems.add(new TradeOffer(imageBank, width, height, 6, 10000, settings.getStatBonus(6)));
      buyItems.add(new TradeOffer(imageBank, width, height, 5, 10000, settings.getStatBonus(5)));
      buyItems.add(new TradeOffer(imageBank, width, height, 7, 10000, settings.getStatBonus(7)));
      buyItems.add(new TradeOffer(imageBank, width, height, 8, 10000, settings.getStatBonus(8)));
      sellItems.add(new TradeOffer(imageBank, width, height, 1, 10000, settings.getStatEffect(1)));
      sellItems.add(new TradeOffer(imageBank, width, height, 2, 10000, settings.getStatEffect(2)));
      sellItems.add(new TradeOffer(imageBank, width, height, 3, 10000, settings.getStatEffect(3)));
      sellItems.add(new TradeOffer(imageBank, width, height, 4, 10000, settings.getStatEffect(4)));
      sellItems.add(new TradeOffer(imageBank, width, height, 6, 10000, settings.getStatEffect(6)));
      sellItems.add(new TradeOffer(imageBank, width, height, 5, 10000, settings.getStatEffect(5)));
      sellItems.add(new TradeOffer(imageBank, width, height, 7, 10000, settings.getStatEffect(7)));
      sellItems.add(new TradeOffer(imageBank, width, height, 8, 10000, settings.getStatEffect(8)));
    }
    else
    {
      // For other factions, each stat's sign picks the list: a positive level becomes a buy entry
      // of that size, a negative one becomes a sell entry of its absolute value, and zero adds
      // nothing. For example, a hull level of -300 gives a sell entry of type 1 with amount 300.
      if (settings.getHullLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 1, settings.getHullLevel(), settings.getHullEffect()));
      else if (settings.getHullLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 1, -settings.getHullLevel(), settings.getHullEffect()));

      if (settings.getArmorLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 2, settings.getArmorLevel(), settings.getArmorEffect()));
      else if (settings.getArmorLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 2, -settings.getArmorLevel(), settings.getArmorEffect()));

      if (settings.getShieldLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 3, settings.getShieldLevel(), settings.getShieldEffect()));
      else if (settings.getShieldLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 3, -settings.getShieldLevel(), settings.getShieldEffect()));

      if (settings.getSpeedLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 4, settings.getSpeedLevel(), settings.getSpeedEffect()));
      else if (settings.getSpeedLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 4, -settings.getSpeedLevel(), settings.getSpeedEffect()));

      if (settings.getWeaponLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 5, settings.getWeaponLevel(), settings.getWeaponEffect()));
      else if (settings.getWeaponLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 5, -settings.getWeaponLevel(), settings.getWeaponEffect()));

      if (settings.getSensorLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 6, settings.getSensorLevel(), settings.getSensorEffect()));
      else if (settings.getSensorLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 6, -settings.getSensorLevel(), settings.getSensorEffect()));

      if (settings.getEngineLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 7, settings.getEngineLevel(), settings.getARPEffect()));
      else if (settings.getEngineLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 7, -settings.getEngineLevel(), settings.getARPEffect()));

      if (settings.getMoraleLevel() > 0)
        buyItems.add(new TradeOffer(imageBank, width, height, 8, settings.getMoraleLevel(), settings.getMoraleEffect()));
      else if (settings.getMoraleLevel() < 0)
        sellItems.add(new TradeOffer(imageBank, width, height, 8, -settings.getMoraleLevel(), settings.getMoraleEffect()));
    }
  }

  public final int getState()
  {
    return state;
  }

  public final void handleTouch(float touchX, float touchY) {
    // In the list state, a tap is tested against every cell of both grids, then offered to the
    // buttons.
    if (state == 1)
    {
      // Both item lists are grids of three cells per row.
      float buyLeft = 0.138F * width + xGap;
      float top = 0.24F * height + yGap;

      int row = 0;
      int column = 0;

      for (int i = 0; i < buyItems.size(); i++)
      {
        // Strict bounds and the gaps between cells mean a tap matches at most one cell per list.
        if ((touchX > cellWidth * column + buyLeft + column * xGap) && (touchY > cellHeight * row + top + row * yGap) && (touchX < cellWidth * (column + 1) + buyLeft + column * xGap) && (touchY < cellHeight * (row + 1) + top + row * yGap))
        {
          TradeOffer offer = (TradeOffer)buyItems.get(i);
          state = 2;
          // The state is set before the controller starts, so update and draw use the controller
          // from the next frame onward.
          controller.startBuying(offer);
        }
        column++;
        if (column == 3)
        {
          row++;
          column = 0;
        }
      }

      // The sell grid starts at 52.2% of width; with three cells it ends left of it, so the two
      // grids never overlap.
      float sellLeft = 0.522F * width + xGap;
      int sellRow = 0;
      int sellColumn = 0;

      for (int i = 0; i < sellItems.size(); i++)
      {
        if ((touchX > cellWidth * sellColumn + sellLeft + sellColumn * xGap) && (touchY > cellHeight * sellRow + top + sellRow * yGap) && (touchX < cellWidth * (sellColumn + 1) + sellLeft + sellColumn * xGap) && (touchY < cellHeight * (sellRow + 1) + top + sellRow * yGap))
        {
          TradeOffer offer = (TradeOffer)sellItems.get(i);
          state = 3;
          controller.startSelling(offer);
        }
        sellColumn++;
        if (sellColumn == 3)
        {
          sellRow++;
          sellColumn = 0;
        }
      }

      declineButton.onTouch(touchX, touchY);
      assetsButton.onTouch(touchX, touchY);
      if (acceptButton != null)
        acceptButton.onTouch(touchX, touchY);

    }
    else if (state == 4)
    {

      assetScreen.touch(touchX, touchY);
    }
    else if ((state == 3) || (state == 2))
    {

      // Buying and selling share one controller, which receives the same touches.
      controller.onPress(touchX, touchY);
    }
    else if (state == 5)
    {
      dealScreen.handleTouch(touchX, touchY);
    }
  }

  public final void draw(Canvas canvas)
  {
    if (state == 1)
    {
      PanelDrawer.drawBorderedPanel(canvas, offerPanel, -1, 2);
      PanelDrawer.drawBorderedPanel(canvas, willingPanel, -1, 2);
      offerLabel.draw(canvas);
      willingLabel.draw(canvas);
      paint.setStyle(Paint.Style.FILL);
      // Integer division: height 600 gives size 18.
      paint.setTextSize(height / 33);
      paint.setColor(Color.GREEN);
      // This must stay equal to buyLeft in handleTouch, and drawPosition2 must stay equal to
      // sellLeft.
      float drawPosition1 = 0.138F * width + xGap;
      float top = 0.24F * height + yGap;

      int row = 0;
      int column = 0;
      for (int i = 0; i < buyItems.size(); i++)
      {
        RectF rect = new RectF(cellWidth * column + drawPosition1 + column * xGap, cellHeight * row + top + row * yGap, cellWidth * (column + 1) + drawPosition1 + column * xGap, cellHeight * (row + 1) + top + row * yGap);
        drawBuyItem(canvas, rect, ((TradeOffer)buyItems.get(i)).getIcon(), ((TradeOffer)buyItems.get(i)).getAmountText(), ((TradeOffer)buyItems.get(i)).getPrice());

        column++;

        if (column == 3)
        {
          row++;
          column = 0;
        }
      }

      float drawPosition2 = 0.522F * width + xGap;

      int sellRow = 0;
      int sellColumn = 0;

      for (int i = 0; i < sellItems.size(); i++)
      {
        RectF sellRect = new RectF(cellWidth * sellColumn + drawPosition2 + sellColumn * xGap, cellHeight * sellRow + top + sellRow * yGap, cellWidth * (sellColumn + 1) + drawPosition2 + sellColumn * xGap, cellHeight * (sellRow + 1) + top + sellRow * yGap);
        drawBuyItem(canvas, sellRect, ((TradeOffer)sellItems.get(i)).getIcon(), ((TradeOffer)sellItems.get(i)).getAmountText(), ((TradeOffer)sellItems.get(i)).getPrice());

        sellColumn++;
        if (sellColumn == 3)
        {
          sellRow++;
          sellColumn = 0;
        }
      }


      declineButton.draw(canvas);
      assetsButton.draw(canvas);

      if (acceptButton != null) {
        acceptButton.draw(canvas);
      }
    }
    else
    {
      if (state == 4)
      {
        assetScreen.draw(canvas);
      }
      else if ((state == 3) || (state == 2))
      {
        controller.draw(canvas);
      }
      else if (state == 5)
        dealScreen.draw(canvas);
    }
  }

  public final void handleDrag(float touchX, float touchY) {
    // Drags go to the controller whatever the state.
    controller.onDrag(touchX, touchY);
  }

  @Override
  public final void onRemove(int action) {
    // Back leaves trading through the host screen; the other codes switch this screen's state.
    if (action == 6)
      host.resetToIdle();
    else
      if (action == 17) {
        state = 4;
        assetScreen = new PlanetPanel(imageBank, world, this, session, height, width, session.getStatsFactory());
      } else if (action == 18) {
        // The deal screen is assigned before the state becomes 5, so state 5 always has a screen
        // to dispatch to. A new one is built on each press, so it reflects whether the Offer has
        // since been accepted.
        dealScreen = new DealScreen(this, session, imageBank, world, height, width, progress, settings);
        state = 5;
      }
      else if ((action == 15) || (action == 16)) {
        // On 15 or 16, the screen returns to the lists and rebuilds them, so the grids show the
        // Offer's values as they are after the exchange.
        state = 1;
        populateBuyItems();
      }
  }

  /**
   * Per-frame step: buying and selling hand off to the controller, the lists tick their buttons,
   * and the assets panel and deal screen get their own update calls.
   */
  public final void update()
  {
    if ((state != 3) && (state != 2))
    {
      if (state == 1)
      {
        declineButton.tick();
        assetsButton.tick();
        if (acceptButton != null)
          acceptButton.tick();
      }
      else {
        if (state == 4)
        {
          assetScreen.refresh();
        } else if (state == 5)
          dealScreen.release();
      }
    }
    else {
      controller.update();
    }
  }

  /**
   * Called by DealScreen when either of its buttons resolves, bringing back the item lists.
   */
  public final void resetState() {
    state = 1;
  }

  public final Offer getSettings() {
    return settings;
  }

  /**
   * DealScreen places its title banner against these bounds.
   */
  public final RectF getPanelBounds() {
    return host.getBounds();
  }

  @Override
  public final void onTick() {
    // The state drops to 1 before assetScreen is cleared, so draw, touch and update no longer
    // reach state 4 and never dereference the null panel. The next Assets press builds a new one.
    state = 1;
    PlanetPanel previousScreen = assetScreen;
    assetScreen = null;
  }
}
