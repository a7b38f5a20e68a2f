/*
 * Shows a tabbed, filtered ship list for refitting. The highlighted tab decides whether the list
 * holds Vessel or Veteran entries, and that subset goes to a freshly built RefitScreen, which does
 * the drawing and selection. Touch, drag, scroll, the per-frame onHide3 step and destroy are
 * passed to that RefitScreen; touches and the per-frame step also reach both tabs. Switching tabs
 * comes in through onMove, which re-highlights one tab and rebuilds the list and screen.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Canvas;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class ItemSelectPanel extends ScreenListener
{
  private RefitScreen2 screen;
  private GameState gameState;
  private Assets theme;
  private AudioController fleet;
  private ArrayList items;
  private ArrayList filteredItems = new ArrayList();
  private int width;
  private int height;
  private RefitScreen refitPanel;
  private Tile classTab;
  private Tile sizeTab;
  
  public ItemSelectPanel(GameState gameState, RefitScreen2 screen, Assets theme, 
      AudioController fleet, int width, int height, ArrayList items) 
  {
    this.gameState = gameState;
    this.screen = screen;
    this.theme = theme;
    this.fleet = fleet;
    this.width = width;
    this.height = height;
    this.items = items;

    // The tabs are squares one row height on a side, centred vertically in the info strip with pad
    // above and below. With a strip 60 high and rows 40 high, pad is 10, so the class tab spans
    // left+10 to left+50 and the size tab spans left+60 to left+100.
    RectF dRect = PanelDrawer.getInfoBounds();

    float tabSize = PanelDrawer.getRowHeight();
    float pad = (dRect.height()-tabSize)/2.0f;

    classTab =
        new Tile(this.theme, fleet, this, new RectF(dRect.left
            + pad + 0 * tabSize, dRect.top + pad, dRect.left + pad + 1
            * tabSize, dRect.top + pad + tabSize), 3, 1);
    // The class tab starts highlighted, so the first list shows Vessel entries.
    classTab.highlight();

    sizeTab =
        new Tile(this.theme, fleet, this, new RectF(dRect.left + 2
            * pad + 1 * tabSize, dRect.top + pad, dRect.left + 2
            * pad + 2 * tabSize, dRect.top + pad + tabSize), 33, 2);

    // This must run after both tabs exist, because refreshItems reads their highlight state.
    refreshItems();
  }
  
  /**
   * A new RefitScreen is built on every call because it sizes its scroll list from the item count
   * when it is constructed, so scroll position and selection start over. If neither tab is
   * highlighted, the list is empty.
   */
  private void refreshItems()
  {
    ArrayList tmp = new ArrayList();
    
    if(classTab.isHighlighted())
    {
      for(Ship ship: (ArrayList<Ship>)items)
      {
        if(ship instanceof Vessel)
          tmp.add(ship);
      }
    }
    else if(sizeTab.isHighlighted())
    {
      for(Ship ship: (ArrayList<Ship>)items)
      {
        if(ship instanceof Veteran)
          tmp.add(ship);
      }
    }
    
    filteredItems = tmp;
    refitPanel = new RefitScreen(gameState, screen, theme, fleet, width, height, filteredItems);
  }
  
  public final void onTouchDown(float x, float y)
  {
    refitPanel.onTouch(x, y);
    classTab.hitTest(x, y, false);
    sizeTab.hitTest(x, y, false);
  }
  
  @Override
  public final void onMove(int toX, int toY) 
  {
    // Highlight tabs if required
    classTab.unhighlight();
    sizeTab.unhighlight();
    
    // toY values 1 and 2 match the last constructor argument of the class and size tabs. Any other
    // value leaves both tabs unhighlighted and the list empty.
    if(toY==1)
      classTab.highlight();
    else if(toY == 2)
      sizeTab.highlight();
    
    refreshItems();
  }

  public final void draw(Canvas canvas)
  {
    refitPanel.draw(canvas);

    classTab.draw(canvas);
    sizeTab.draw(canvas);
  }
  
  public final void onScroll(float x, float y)
  {
    refitPanel.onScroll(x, y);
  }

  public final void onHide3()
  {
    refitPanel.onHide2();
    classTab.fireIfReady();
    sizeTab.fireIfReady();
  }

  public final void onDrag(float x, float y)
  {
    refitPanel.onDrag(x, y);
  }

  public final void onDestroy()
  {
    refitPanel.onDestroy();
  }
}
