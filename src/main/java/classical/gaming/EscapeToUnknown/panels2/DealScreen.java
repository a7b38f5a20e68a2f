/*
 * Shows a faction's special deal inside the trade screen: a title banner, the deal text, and rows
 * comparing the deal's cost and reward with the player's credits and the faction's resources, plus
 * a units row when the deal has units. It also shows a Decline button and, only when the deal is
 * affordable and unused, an Accept button. TradeScreen builds a fresh instance each time its
 * Special button fires, then forwards touch, draw and per-frame updates while in its state 5.
 * Either button ends in onRemove, which marks the shared Offer accepted on Accept and returns
 * TradeScreen to its item lists.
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
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

public final class DealScreen extends ScreenListener
{
  private GradientPanel titleLabel;
  private AudioController world;
  private GameState session;
  private Paint paint;
  private int height;
  private Faction progress;
  private Offer settings;
  private WrappedText messageBox;
  private TradeScreen tradeScreen;
  private ActionSlot acceptButton;
  private ActionSlot declineButton;
  private int width;
  private Assets imageBank;
  private AnimatedText goldBar;
  private AnimatedText levelBar;
  private AnimatedText unitsBar;
  /**
   * True only while the offer is unaccepted; it gates every icon and stat-row draw, so those rows
   * are never touched when they were not built.
   */
  private boolean offerAvailable;
  /**
   * Set from the offer's isPurchasable flag; it decides whether the units row is built and drawn.
   */
  private boolean hasUnits;

  public DealScreen(TradeScreen tradeScreen, GameState session, Assets imageBank, AudioController world, int height, int width, Faction progress, Offer settings)
  {
    this.session = session;
    this.settings = settings;
    this.progress = progress;
    this.imageBank = imageBank;
    this.world = world;
    this.tradeScreen = tradeScreen;
    this.width = width;
    this.height = height;
    paint = new Paint();
    paint.setTypeface(imageBank.font);
    paint.setAntiAlias(true);
    RectF panelBounds = tradeScreen.getPanelBounds();
    // The banner is inset from the host panel on three sides and is 12% of screen height tall,
    // e.g. height 600 gives a 3px inset and a 72px banner.
    float inset = height * 0.005F;
    RectF bounds = new RectF(panelBounds.left + inset, panelBounds.top + inset, panelBounds.right - inset, panelBounds.top + inset + height * 0.12F);
    int purple = GradientPanel.colorPurple;
    int darkPurple = GradientPanel.colorDarkPurple;
    int lightGray = Color.rgb(225, 225, 225);
    titleLabel = new GradientPanel(imageBank, bounds, purple, darkPurple, "This month special deal:", lightGray);

    bounds = new RectF(width * 0.505F, height * 0.65F, width * 0.745F, height * 0.8F);
    int dark = Color.rgb(0, 50, 0);
    int red = Color.rgb(225, 25, 25);
    // 7 is the action code this slot carries; onRemove reads 7 as Decline.
    declineButton = new ActionSlot(this, imageBank, world, width, bounds, dark, 7, "Decline", red);
    // Fixed at construction, so accepting the deal affects only the next DealScreen built from the
    // same Offer.
    offerAvailable = (!settings.isAccepted());
    imageBank.loadDiplomacyIcons(Integer.valueOf(settings.getIconResId()));
    // The Accept slot exists only when the player's credits cover the cost, the faction's
    // resources cover the reward, and the deal is unused; otherwise acceptButton stays null, and
    // every caller checks for that.
    if ((session.getStatsFactory().getCredits() >= settings.getCost()) && (progress.getResources() >= settings.getReward()) && (!settings.isAccepted())) {
      bounds = new RectF(width * 0.255F, height * 0.65F, width * 0.495F, height * 0.8F);
      int dark2 = Color.rgb(0, 50, 0);
      int green = Color.rgb(25, 225, 25);
      // 8 is the action code onRemove reads as Accept.
      acceptButton = new ActionSlot(this, imageBank, world, width, bounds, dark2, 8, "Accept", green);

      String message = settings.getDescription();
      RectF msgBounds = new RectF((int)(width * 0.33D), (int)(height * 0.29D), (int)(width * 0.85D), (int)(height * 0.3D));
      messageBox = new WrappedText(imageBank, height, width, message, msgBounds, 3);
      messageBox.setColor(Color.rgb(25, 225, 25));
    } else {
      // An accepted deal shows only a countdown message in a centred box and none of the
      // requirement rows.
      if (settings.isAccepted()) {
        int daysLeft = settings.getRemainingTurns();
        // The plural switches only above 1, e.g. 3 gives "3 days." while 1 and 0 give "1 day." and
        // "0 day.".
        String message = "Special deal already used! New one available in " + daysLeft + (daysLeft > 1 ? " days." : " day.");
        RectF msgBounds = new RectF((int)(width * 0.25D), (int)(height * 0.3D), (int)(width * 0.75D), (int)(height * 0.3D));
        messageBox = new WrappedText(imageBank, height, width, message, msgBounds, 3);
        messageBox.setColor(Color.rgb(25, 225, 25));
        // Returning here leaves goldBar, levelBar and unitsBar unbuilt, which is sound only
        // because offerAvailable is false on this path and draw skips them.
        return;
      }

      // An unaccepted deal that the player cannot afford still shows its description, but with no
      // Accept slot.
      String message = settings.getDescription();
      RectF msgBounds = new RectF((int)(width * 0.33D), (int)(height * 0.29D), (int)(width * 0.85D), (int)(height * 0.3D));
      messageBox = new WrappedText(imageBank, height, width, message, msgBounds, 3);
      messageBox.setColor(Color.rgb(25, 225, 25));
    }

    // Green when the requirement is met, red otherwise.
    int goldColor = session.getStatsFactory().getCredits() >= settings.getCost() ? Color.rgb(25, 200, 25) : Color.rgb(200, 25, 25);
    // Same rule for the faction side: green when its resources reach the deal's reward.
    int resourceColor = progress.getResources() >= settings.getReward() ? Color.rgb(25, 200, 25) : Color.rgb(200, 25, 25);
    hasUnits = settings.isPurchasable();

    float margin = width * 0.015F;
    // All three rows share one left edge, just right of the credits icon plus a 1.5%-of-width
    // margin, so the text lines up beside the icons drawn at 33% of width.
    float goldLeft = (int)(width * 0.33F + imageBank.diplomacyCreditsIcon.getWidth() + margin);
    float costHeight = imageBank.diplomacyCreditsIcon.getHeight();
    // Reads as requirement over current holding, e.g. cost 500 with 1200 credits shows "500/1200"
    // in green.
    String goldText = String.valueOf(settings.getCost()) + "/" + session.getStatsFactory().getCredits();
    // The rows sit at 45%, 50% and 55% of height, the same y values draw uses for the matching
    // icons.
    goldBar = new AnimatedText(imageBank, 0.275F, goldLeft, (int)(height * 0.45F), (int)(width * 0.35F), costHeight, goldText, goldColor);
    goldBar.alignLeft();

    float levelLeft = (int)(width * 0.33F + imageBank.diplomacyCreditsIcon.getWidth() + margin);
    float rewardHeight = imageBank.diplomacyTradeIcon.getHeight();
    String levelText = String.valueOf(settings.getReward()) + "/" + progress.getResources();
    levelBar = new AnimatedText(imageBank, 0.275F, levelLeft, (int)(height * 0.5F), (int)(width * 0.35F), rewardHeight, levelText, resourceColor);
    levelBar.alignLeft();

    if (hasUnits)
    {
      float unitsLeft = (int)(width * 0.33F + imageBank.diplomacyCreditsIcon.getWidth() + margin);
      float unitsHeight = imageBank.diplomacyAskFavorIcon.getHeight();
      unitsBar = new AnimatedText(imageBank, 0.275F, unitsLeft, (int)(height * 0.55F), (int)(width * 0.35F), unitsHeight, "Units: " + settings.getAmount(), Color.rgb(25, 225, 25));
      unitsBar.alignLeft();
    }
  }

  /**
   * The Accept slot is offered the touch only if it was built; Decline always exists.
   */
  public final void handleTouch(float touchX, float touchY) {
    if (acceptButton != null)
      acceptButton.onTouch(touchX, touchY);

    declineButton.onTouch(touchX, touchY);
  }

  public final void draw(Canvas canvas)
  {
    titleLabel.draw(canvas);
    if (acceptButton != null)
      acceptButton.draw(canvas);

    declineButton.draw(canvas);
    messageBox.draw(canvas);

    if (offerAvailable) {
      canvas.drawBitmap(imageBank.diplomacyFactionIcon, width * 0.18F, height * 0.3F, paint);
      // Frames the faction icon with a panel whose bounds equal the bitmap's size at the same
      // position.
      PanelDrawer.drawSizedPanel(canvas, new RectF(width * 0.18F, height * 0.3F, width * 0.18F + imageBank.diplomacyFactionIcon.getWidth(), height * 0.3F + imageBank.diplomacyFactionIcon.getHeight()), -1, 2);

      canvas.drawBitmap(imageBank.diplomacyCreditsIcon, (int)(width * 0.33F), (int)(height * 0.45F), paint);
      canvas.drawBitmap(imageBank.diplomacyTradeIcon, (int)(width * 0.33F), (int)(height * 0.5F), paint);

      if (hasUnits) {
        canvas.drawBitmap(imageBank.diplomacyAskFavorIcon, (int)(width * 0.33F), (int)(height * 0.55F), paint);
      }
      goldBar.draw(canvas);
      levelBar.draw(canvas);

      if (hasUnits)
        unitsBar.draw(canvas);
    }
  }

  @Override
  public final void onRemove(int action)
  {
    // Both codes hand control back to TradeScreen's item lists via resetState.
    if (action == 7)
      tradeScreen.resetState();
    else if (action == 8) {
      // Marking the shared Offer accepted before leaving makes the next DealScreen take the
      // countdown path and omit Accept.
      settings.accept();
      tradeScreen.resetState();
    }
  }

  /**
   * Per-frame step called from TradeScreen.update in state 5; it ticks each button that exists.
   */
  public final void release()
  {
    if (acceptButton != null)
      acceptButton.tick();

    declineButton.tick();
  }
}
