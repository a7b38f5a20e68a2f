/*
 * Draws a framed, scrollable list of Ship entries with a header, a footer label and Exit and
 * Select buttons, and reports choices to the parent screen through onSwap. The ScrollList calls
 * drawItem for each row it shows and onItemSelected when a row is chosen. Choosing a row sends
 * that ship's id with mode, and Exit sends -1. The owner must forward touch, move, the per-frame
 * onHide2 step and destroy, which are routed to the buttons and the list.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class RefitScreen extends ScreenListener implements
    ItemCallback
{
  protected GameState gameState;
  protected ScreenListener parentScreen;
  protected Assets theme;
  protected AudioController fleet;
  protected int width;
  protected int height;
  protected ArrayList items;
  protected int mode;
  private Paint paint;

  private RedTextTile exitButton;
  private GreenTextTile selectButton;

  private GradientPanel headerLabel;
  protected RectF headerRect;

  protected RectF footerRect;
  protected GradientPanel listLabel;

  protected boolean initialized;
  
  private ScrollList scrollList;

  protected int selectedIndex;
  private float scrollOffset;

  public RefitScreen(GameState gameState, ScreenListener parentScreen,
      Assets theme, AudioController fleet, int width, int height,
      ArrayList items)
  {
    this.gameState = gameState;
    this.parentScreen = parentScreen;
    this.theme = theme;
    this.fleet = fleet;
    this.width = width;
    this.height = height;
    this.items = items;
    // mode is passed as the second onSwap argument both on Exit and on selection.
    this.mode = 1;

    this.paint = new Paint();
    this.paint.setAntiAlias(true);

    this.paint.setTypeface(this.theme.font); 

    float borderWidth = PanelDrawer.getBorderWidth();
    float smallBorder = PanelDrawer.getSmallBorder();

    exitButton =
        new RedTextTile(this, theme, fleet,
            (int) (PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth()
                - borderWidth),
            (int) (PanelDrawer.getBounds().bottom
                - PanelDrawer.getHeaderHeight() - borderWidth - smallBorder),
            "Exit");

    selectButton =
        new GreenTextTile(this, theme, fleet,
            (int) (PanelDrawer.getBounds().left + borderWidth),
            (int) (PanelDrawer.getBounds().bottom
                - PanelDrawer.getHeaderHeight() - borderWidth - smallBorder),
            "Select");

    headerLabel =
        new GradientPanel(theme, new RectF(0.1f * this.width + smallBorder,
            0.1f * this.height + smallBorder, 0.9f * this.width - smallBorder,
            0.22f * this.height + smallBorder),
            GradientPanel.colorBlue,
            GradientPanel.colorDarkBlue,
            "Select a item to refit:", Color.rgb(225, 225, 225));

    // The header band covers 10% to 90% of the width and 10% to 22% of the height; headerLabel is
    // inset from it by the small border on the left, top and right.
    this.headerRect =
        new RectF(0.1f * this.width, 0.1f * this.height, 0.9f * this.width,
            0.22f * this.height);

    listLabel =
        new GradientPanel(theme, new RectF(0.1f * this.width + smallBorder,
            0.9f * this.height - 1f * smallBorder - PanelDrawer.getHeaderHeight()
                - 2f * borderWidth, 0.9f * this.width - smallBorder, 0.9f
                * this.height - smallBorder), GradientPanel.colorGray,
                GradientPanel.colorDarkGray, "", -1);

    // The footer band ends at 90% of the height and is as tall as the info bounds.
    footerRect =
        new RectF(0.1f * this.width, 0.9f * this.height
            - PanelDrawer.getInfoBounds().height(), 0.9f * this.width,
            0.9f * this.height);
    this.initialized = true;

    // The list fills the space between the header label and the list label, leaving 2% of the
    // height on each side. Its item count is fixed here from items.size().
    this.scrollList = 
        new ScrollList(fleet, theme, this, width, height, 
            new RectF(0.1f * this.width, headerLabel.getBottom() + 0.02f * this.height, 
                0.9f * this.width, listLabel.getTop() - this.height * 0.02f), 
            true, 0f, 0.1f * this.width, 3.25f, items.size(), Color.rgb(0,30,0));

    this.selectedIndex = -1;

    // Half an item height is the selection inset and also the rightward shift of each row's
    // sprite. The left inset of 1.5 offsets plus one item height is the same sum drawItem uses to
    // place its text column, with the row height in place of the item height.
    this.scrollOffset = scrollList.getItemHeight() / 2.0f;
    scrollList.setSelectionInset(this.scrollOffset);
    scrollList.setLeftInset(this.scrollOffset * 1.5f + scrollList.getItemHeight());
  }

  public final void onDrag(float x, float y)
  {
    scrollList.onTouchMove(x, y);
  }

  /**
   * The list is drawn first and the opaque black footer and header panels after it, so rows
   * scrolled under those bands are covered. The Select button appears only once a row has been
   * selected.
   */
  public final void draw(Canvas canvas)
  {
    PanelDrawer.drawFrame(canvas);

    scrollList.draw(canvas);

    PanelDrawer.drawBlackPanel(canvas, footerRect, 255);
    listLabel.draw(canvas);

    PanelDrawer.drawBlackPanel(canvas, headerRect, 255);

    headerLabel.draw(canvas);

    exitButton.draw(canvas);
    if (selectedIndex != -1)
    {
      selectButton.draw(canvas);
    }
  }

  @Override
  public final void drawItem(Canvas canvas, RectF rect, int index)
  {
    Ship item = (Ship) items.get(index);

    // For a row 100 high, the sprite inset is 7.5 and the sprite is an 85-by-85 square shifted
    // right by scrollOffset. The three text lines take 10–40%, 40–68% and 68–90% of the row
    // height.
    float procSpriteOffset = rect.height() * 0.075f;
    float procSpriteSize = rect.height() - procSpriteOffset * 2f;

    Bitmap itemSprite = item.getIcon();
    String itemDescription = item.getDescription();
    String itemInfo = item.getKey();
    String updateTime = "";

    RefitModel m = gameState.getModuleFactory().getModel(item.getId());

    // A negative last-update day means no update line. Otherwise a difference of 0 reads "today",
    // 1 reads "1 day ago", and any other value, such as 5, reads "5 days ago".
    if (m.getLastUpdateDay() >= 0)
    {
      int daysSinceUpdate = gameState.getClock().getDay() - m.getLastUpdateDay();
      if (daysSinceUpdate == 0)
      {
        updateTime = "Last update: " + "today";
      }
      else if (daysSinceUpdate == 1)
      {
        updateTime = "Last update: " + daysSinceUpdate + " day ago";
      }
      else
      {
        updateTime = "Last update: " + daysSinceUpdate + " days ago";
      }
    }

    // Draw sprite
    (new BitmapSprite(theme, new RectF(rect.left + procSpriteOffset
        + scrollOffset, rect.top + procSpriteOffset, rect.left
        + procSpriteOffset + procSpriteSize + scrollOffset, rect.top
        + procSpriteOffset + procSpriteSize), itemSprite, (byte) 0))
        .draw(canvas);

    // Draw description
    PanelDrawer.drawText(canvas, theme.font, itemDescription,
        new RectF(rect.left + rect.height() + scrollOffset * 1.5f, rect.top
            + rect.height() * 0.1f, rect.right, rect.top + rect.height() * 0.4f),
            this.width / 33.0f, Color.rgb(225, 225, 225), 1);

    // Draw info
    PanelDrawer
        .drawText(canvas, theme.font, itemInfo,
            new RectF(rect.left + rect.height() + scrollOffset * 1.5f, rect.top
                + rect.height() * 0.4f, rect.right, rect.top
                + rect.height() * 0.68f), this.width / 43.0f, Color.rgb(25,
                225, 25), 1);
    
    // Draw update time
    PanelDrawer
        .drawText(canvas, theme.font, updateTime,
            new RectF(rect.left + rect.height() + scrollOffset * 1.5f, rect.top
                + rect.height() * 0.68f, rect.right, rect.top
                + rect.height() * 0.9f), this.width / 48.0f, Color.rgb(25,
                225, 225), 1);
  }

  @Override
  public final void onButtonPressed(String name)
  {
    // Only "Exit" is handled; -1 returns to the parent with no ship chosen.
    if (name.equals("Exit")) parentScreen.onSwap(-1, this.mode);
  }

  public final void onScroll(float x, float y)
  {
    // Scrolling and dragging both feed the list's move handler.
    scrollList.onTouchMove(x, y);
  }

  /**
   * The per-frame step updates the buttons (Select only after a selection) and advances the list's
   * scroll animation.
   */
  public final void onHide2()
  {
    exitButton.update();
    if (selectedIndex != -1)
    {
      selectButton.update();
    }
    
    scrollList.animateScroll();
  }

  /**
   * The buttons get the touch before the list, and Select reacts only after a selection.
   */
  public final void onTouch(float x, float y)
  {
    exitButton.handleTouch(x, y);
    if (selectedIndex != -1)
    {
      selectButton.handleTouch(x, y);
    }
    
    scrollList.onTouchDown(x, y);
  }

  @Override
  public final void onItemSelected(int index) 
  {
    // The swap to the parent happens here, as soon as a row is selected, not from a Select press.
    selectedIndex = index;
    parentScreen.onSwap(((Ship) items.get(selectedIndex)).getId(), this.mode);
  }

  public final void onDestroy()
  {
    // Destroy is passed to the list as a touch-up.
    scrollList.onTouchUp();
  }
}
