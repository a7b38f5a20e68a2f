/*
 * Shows a scrolling list of a colony's buildings, or of its construction or vessel queue, and lets
 * the player sell a building or cancel a queued item. The constructor looks up the colony in the
 * game state. It then calls refreshLists, which groups the raw unit list chosen by mode into
 * UnitGroup rows, loads their icons and builds a fresh ScrollList. The list calls back drawItem
 * for each row and onItemSelected on taps. Selecting a row enables the Sell button and may reveal
 * an info tile that opens the host's refit view. Selling removes one unit from the raw list and
 * rebuilds the rows when removeEntry reports the group gone.
 */
package classical.gaming.EscapeToUnknown.build;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Modifier;
import classical.gaming.EscapeToUnknown.items.ModifierSet;
import classical.gaming.EscapeToUnknown.items.UnitGroup;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.items.Tool;
import classical.gaming.EscapeToUnknown.items.Rifle;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.FleetUtils;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.control.OrangeTextTile;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SellScreen extends ScreenListener implements ItemCallback {   
   /**
    * Raw list of built units. It is replaced only in mode 6; in the other modes it stays this
    * empty list, so activeEntries ends up with no rows.
    */
   private ArrayList activeSource = new ArrayList(); 
   /**
    * Rows made by grouping activeSource; each UnitGroup carries one representative unit and a
    * count.
    */
   private ArrayList activeEntries;
   /**
    * Raw list of queued units. In mode 8 it is a converted copy of the colony's vessel queue, so
    * removals here must be mirrored on the vessel queue itself.
    */
   private ArrayList queueSource = new ArrayList();
   private ArrayList queueEntries;   
   private int width;
   private int height;
   private int systemIndex;
   private int slotIndex;
   /**
    * Chooses the data set: 6 lists planet.getBuildings(), 7 the construction queue and 8 the
    * vessel queue; every branch below switches on these three values.
    */
   private int mode;
   /**
    * Index of the highlighted row in the current entry list, or -1 when none; the info tile is
    * only drawn and hit-tested while this is not -1.
    */
   private int selected;
   private Paint paint;
   /**
    * Height of one stat line inside a row, also used as the icon size for stat sprites; for a
    * 1080-pixel-high screen it is 60.
    */
   private float rowHeight;
   private GameState game;
   private ScrollList scroller;
   /**
    * Per-unit stats cache keyed by the unit object, filled lazily by drawItem so getStats runs
    * once per unit rather than every frame.
    */
   private Map infoCache = new HashMap();
   private GradientPanel header;
   private OrangeTextTile sellButton;
   private Colony planet;
   
   private Tile infoPanel;
   /**
    * Stat-icon sprites keyed by modifier type, filled lazily by getIcon.
    */
   private Map iconCache = new HashMap();
   private Assets context;
   private AudioController assets;
   private BuildScreen host;
   
   /**
    * Stores the collaborators and geometry, builds the fixed widgets, then resolves the colony and
    * loads the list; the steps must stay in this order because refreshLists reads planet and
    * creates the scroller that update and draw need.
    */
   protected SellScreen(BuildScreen host, Assets context, AudioController assets, GameState game, int width, int height, int systemIndex, int slotIndex, int mode) {
      this.host = host;
      this.context = context;
      this.assets = assets;
      this.game = game;
      this.width = width;
      this.height = height;
      this.systemIndex = systemIndex;
      this.slotIndex = slotIndex;
      this.mode = mode;
         
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTypeface(context.font);   
         
      this.selected = -1;
      // Eighteen stat lines per screen height.
      rowHeight = height / 18.0f;
      
      // Header band covering the bottom 14% of the screen, drawn over the list.
      header = new GradientPanel(context, new RectF(0, height - height * 0.14f, this.width, height),
                                 GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));

      // Sell button near the bottom-right corner, about 2.1 panel widths in from the right edge;
      // it starts disabled until a row is selected.
      sellButton = new OrangeTextTile(this, context, assets, (int) ((int) (this.width * 0.99) - PanelDrawer.getPanelWidth() * 2.1), 
    		                  (int) (height * 0.99 - PanelDrawer.getHeaderHeight()), "Sell");
      sellButton.unlock();
      sellButton.disable();
      context.loadButtonIcon(37);
      // Info tile sits immediately left of the Sell button, one info-icon width wide with a
      // quarter-icon gap, and shares the button's top and bottom; it reports taps to onSelect with
      // reference id 108.
      infoPanel = new Tile(context, assets, this, new RectF(sellButton.getBounds().left - context.infoIcon.getWidth() * 1.25f, sellButton.getBounds().top,
    		                           sellButton.getBounds().left - context.infoIcon.getWidth() * 0.25f, sellButton.getBounds().bottom), 108);
      infoPanel.hide();
      
      // The colony is the cell at slotIndex inside the star system at systemIndex.
      planet = (Colony) ((StarSystem) game.getSystems().get(systemIndex)).getCells().get(this.slotIndex);
      
      // Must run last: it needs planet and creates the scroller.
      refreshLists();            
   }
   
   /**
    * Wraps a bitmap as a rowHeight-sized sprite and records it in iconCache under its type, so
    * later lookups reuse it.
    */
   private BitmapSprite createIcon(Bitmap bitmap, int type) {
	   BitmapSprite result = new BitmapSprite(context, rowHeight, bitmap);
	   this.iconCache.put(type, result);
	   return result;
   }
   
   /**
    * Returns the cached sprite for a modifier type, creating it on first use from the matching
    * resource bitmap; a type with no case yields null and nothing is cached for it.
    */
   private BitmapSprite getIcon(int type) {
	   BitmapSprite result = (BitmapSprite) this.iconCache.get(type);
	   
	   if (result == null) {
		   switch (type)
		   {
		   case 1:
					result = createIcon(context.resHydrogen, type);
			   break;
		   case 2:
				    result = createIcon(context.resBasicMetal, type);
			   break;		
		   case 3:
					result = createIcon(context.resLightMetal, type);
			   break;
		   case 4:		   
					result = createIcon(context.resOrganics, type);
			   break;
		   case 5:		   		   
					result = createIcon(context.resNuclear, type);
			   break;
		   case 6:		   		   
					result = createIcon(context.resMineralsRare, type);
			   break;
		   case 7:		   		   		   
					result = createIcon(context.resSuperMetal, type);
			   break;
		   case 8:		   		   
					result = createIcon(context.resDarkMatter, type);
			   break;		   			   
		   case 20:		   
					result = createIcon(context.resScientist, type);
			   break;
		   case 22:
					result = createIcon(context.resWorker, type);
			   break;
		   case 21:		   
					result = createIcon(context.resPilot, type);
			   break;			   
		   case 10:		   
					result = createIcon(context.resCredits, type);
			   break;			             		   				   	
	   	   default:
                    result = null;
               break;
		   }	
	   }
	   
       return result;		
   }
   
   /**
    * Removes the first unit in source with the same id and health percent as the group's
    * representative, and decrements the group count. It returns true only when the count reaches
    * zero or no match exists. Example: a group of 3 goes to 2 and returns false, so the caller
    * keeps the same rows and the drawn count simply drops.
    */
   private static boolean removeEntry(UnitGroup entry, ArrayList source)
   {
      boolean result = false;
      
      for (int g = 0; g < source.size(); g++)
      {
         // Matching on both id and health keeps damaged and undamaged copies of the same unit
         // distinct, mirroring how the groups were formed.
         if (((Unit) source.get(g)).getId() == entry.getUnit().getId() && ((Unit) source.get(g)).getHealthPercent() == entry.getUnit().getHealthPercent())
         {
            source.remove(g);
            entry.setCount(entry.getCount() - 1);
            
            if (entry.getCount() == 0)
            {
               result = true;
            }
            
            return result;
         }
      }
      
      // no matching unit left in the source: treat the entry as gone
      result = true;
      return result;
   }
   
   /**
    * Picks the raw source for the current mode, regroups both lists, preloads the icons for every
    * row and replaces the scroller sized to the visible list's row count.
    */
   private void refreshLists()
   {
      int d = 0;
      ArrayList allStats = null;

      if (mode == 6)
      {
         activeSource = planet.getBuildings();
      }
      else if (mode == 7)
      {
         queueSource = planet.getConstructionQueue();
      }
      else if (mode == 8)
      {
         queueSource = FleetUtils.toUnitList(planet.getVesselQueue());
      }

      // The boolean differs between built and queued units, so the two lists are grouped
      // differently by UnitGroup.
      activeEntries = UnitGroup.groupUnits(activeSource, true);
      queueEntries = UnitGroup.groupUnits(queueSource, false);
      allStats = new ArrayList();
      
      // Icon ids from both lists are gathered so one loadBuildingIcons call covers every row that
      // may be drawn.
      for (d = 0; d < queueEntries.size(); d++)
      {
    	    allStats.add(((UnitGroup) queueEntries.get(d)).getUnit().getIconId());
      }
      
      for (d = 0; d < activeEntries.size(); d++)
      {
         allStats.add(((UnitGroup) activeEntries.get(d)).getUnit().getIconId());
      }

      // The quest log's tier values are passed through so the icon loader can pick icons matching
      // the player's progress.
      context.loadBuildingIcons(allStats, 1.0, game.getQuestLog().getTier100(), game.getQuestLog().getTier110(), game.getQuestLog().getTier120(), 
    		  game.getQuestLog().getTier130(), game.getQuestLog().getTier200(), game.getQuestLog().getTier210(), game.getQuestLog().getTier220(), game.getQuestLog().getTier230(), 
    		  game.getQuestLog().getTier240(), game.getQuestLog().getTier250(), game.getQuestLog().getTier260());
      planet.unregisterItems();
            
      // A new ScrollList is built on each refresh, so scroll position resets after every completed
      // sale.
      if (mode == 6)
      {
         initScroller(activeEntries.size());
      }
      else if (mode == 7)
      {
         initScroller(queueEntries.size());
      }
      else if (mode == 8)
      {
         initScroller(queueEntries.size());
      }
   }
   
   /**
    * Forwards touch-up so the scroller can end a drag or start its fling.
    */
   public final void resetScroll()
   {  
      scroller.onTouchUp(); 
   }
   
   /**
    * Same forwarding as onTouchMove; both drag and move events scroll the list.
    */
   public final void onDrag(float left, float top)
   {        
      scroller.onTouchMove(left, top);
   } 

   public final void onTouchMove(float left, float top)
   {        
      scroller.onTouchMove(left, top);
   }   
   
   @Override
   public final void onSelect(int referenceId)
   {
	  GameItem item = null;
	  
	  // 108 is the id given to the info tile
      if (referenceId == 108)
      {
    	  if (mode == 7)
          {
             item = ((UnitGroup) queueEntries.get(selected)).getUnit(); 
          }
          else if (mode == 6)
          {
             item = ((UnitGroup) activeEntries.get(selected)).getUnit(); 
          }
          else if (mode == 8)
          {
             item = ((UnitGroup) queueEntries.get(selected)).getUnit(); 
          }
    	  
    	  this.host.openRefit(item.getId());
      }
   }   
   
   /**
    * Per-frame tick: advances the Sell button's press state, lets the info tile fire a pending
    * tap, and steps the scroll animation.
    */
   public final void update()
   {
      if (sellButton != null)
      {
	     sellButton.update();
      }    
      
      if (infoPanel != null)
      {    
         infoPanel.fireIfReady();
      } 
            
      scroller.animateScroll();
   }   

   /**
    * Offers the touch to the button, then to the info tile, then always to the list, so a tap on
    * the button also reaches the scroller.
    */
   public final void onTouchDown(float left, float top)
   {
      if (sellButton != null)
      {
         sellButton.handleTouch(left, top);
      }
	   
      if (infoPanel != null && selected != -1)
      {
          infoPanel.hitTest(left, top, false);      
      }

      scroller.onTouchDown(left, top);
   }

   /**
    * Paint order matters: the list is drawn first so the header, button and info tile stay on top
    * of rows scrolled under them.
    */
   public final void draw(Canvas display)
   {
      // clear the backdrop
      PanelDrawer.drawDarkOverlay(display);      
      
      this.scroller.draw(display);

      // draw header
      header.draw(display);
      
      if (sellButton != null)
      {
    	  sellButton.draw(display);
      }      
	
      if (infoPanel != null && selected != -1)
      { 
         infoPanel.draw(display);
      }      
   }  
   
   /**
    * Averages the shield and hull of every unit in activeSource with the given id. Example:
    * shields 80 and 100 with hulls 60 and 100 give ((180 + 160) / 2) / 2 = 85.
    */
   private float averageForType(int type)
   {
      int index = 0;
      float count = 0;
      float totalHealth = 0;
      float ave = 0;
      
      for (index = 0; index < activeSource.size(); index++)
      {
    	 if (((Unit) activeSource.get(index)).getId() == type)
         {
    	    totalHealth = totalHealth + (float) ((Ship) activeSource.get(index)).getShield();
            ave = ave + (float) ((Ship) activeSource.get(index)).getHull();
            
            count++;
         }
      }      
      
      return ((totalHealth + ave) / 2.0f) / count;
   }

   /**
    * Draws one row: highlight if selected, icon with a framed border and the group count in its
    * corner, name and description, a health bar, then the unit's stat modifiers laid out in a
    * small grid on the right half.
    */
   @Override
   public final void drawItem(Canvas display, RectF frame, int index)
   { 
      UnitGroup entry = null;
      
      if (mode == 7 || mode == 8)
      {
    	  entry = (UnitGroup) queueEntries.get(index);  
      }
	  else if (mode == 6)
      {
         entry = (UnitGroup) activeEntries.get(index);
      }
      
      Unit item = entry.getUnit();
      String statsString;
      int column = 0;
      int row = 0;
      ModifierSet stats = (ModifierSet) infoCache.get(item);

      if (selected == index)
      {
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(Color.rgb(30, 30, 0));
         display.drawRect(new RectF(frame.left, frame.top, frame.right, frame.bottom), paint);         
      }

      // Centres the icon vertically; the same offset is used horizontally so the icon keeps equal
      // margins.
      float border = (frame.height() - item.getIcon().getHeight()) / 2.0f;
      
      PanelDrawer.drawSizedPanel(display, new RectF(frame.left + border, frame.top + border, frame.left + border + item.getIcon().getWidth(), 
    		                          frame.top + border + item.getIcon().getHeight()), Color.rgb(0, 0, 0), 0);
      display.drawBitmap(item.getIcon(), frame.left + border, frame.top + border, paint);
      
      PanelDrawer.drawSizedPanel(display, new RectF(frame.left + border, frame.top + border, frame.left + border + item.getIcon().getWidth(), 
    		                          frame.top + border + item.getIcon().getHeight()), Color.WHITE, 1);

      PanelDrawer.drawText(display, context.font, entry.getCount() + "", new RectF(frame.left + border, frame.top + border, 
  		                     frame.left + border + item.getIcon().getWidth() / 3.0f, frame.top + border + item.getIcon().getHeight() / 4.0f), 
  		                     this.width / 70.0f, Color.rgb(225, 225, 25), 2);
      
      float shieldWidth = 0;
      
      // Text column starts one border past the icon plus 3% of the row width.
      shieldWidth = frame.left + border + item.getIcon().getWidth() + border + frame.width() * 0.03f;

      PanelDrawer.drawText(display, context.font, item.getName(), 
    		new RectF(shieldWidth, frame.top + frame.height() * 0.10f, 
    		shieldWidth + this.width * 0.30f, frame.top + frame.height() * 0.40f), this.width / 50.0f, Color.rgb(225, 225, 225), 1);

      PanelDrawer.drawText(display, context.font, item.getDescription(), 
    		new RectF(shieldWidth, frame.top + frame.height() * 0.40f, 
     		shieldWidth + this.width * 0.30f, frame.top + frame.height() * 0.65f), this.width / 55.0f, Color.rgb(25, 125, 225), 1);

      // A finished ship that is damaged shows the average health of all same-id built units on a
      // red backing; anything else shows its own health percent on black.
      if (item instanceof Ship && item.isFinished() && (((Ship) item).getShield() < 100 || ((Ship) item).getHull() < 100))
      {
    	  new ProgressBar(shieldWidth, frame.top + frame.height() * 0.73f, frame.width() * 0.26f, frame.height() * 0.11f, 
	     this.averageForType(item.getId()), Color.rgb(25, 225, 25), Color.rgb(225, 25, 25)).draw(display);
      }
      else
      {
    	  new ProgressBar(shieldWidth, frame.top + frame.height() * 0.73f, frame.width() * 0.26f, frame.height() * 0.11f, 
    	     item.getHealthPercent(), Color.rgb(25, 225, 25), Color.rgb(0, 0, 0)).draw(display);
      }
      
      // Stats are computed once per unit and then served from infoCache.
      if (stats == null)
      {
    	 stats = item.getStats(); 		  
    	 infoCache.put(item, stats);
      }
      
      float fontSize = this.width / 60.0f;
      
      for (int d = 0; d < stats.getModifiers().size(); d++)
      { 
    	 statsString = "";
    	 
    	 // For a type-10 modifier on anything other than a Vessel, the colony's risk multiplier
    	 // times the stats level is appended in brackets; for a multiplier of 1.5 and level 4 the
    	 // text gets " [6]".
    	 if (((Modifier) stats.getModifiers().get(d)).getType() == 10 && !(item instanceof Vessel))
    	 {
    	    statsString = statsString + " [" + (int) (planet.getRiskMultiplier() * stats.getLevel()) + "]";
    	 }
         
    	 // With more than six modifiers the grid uses three lines per column starting 1.5 lines
    	 // above the row centre; otherwise two lines per column starting one line above. Each
    	 // column is 13% of the row width to the right of the previous one, beginning at 52%.
    	 if (stats.getModifiers().size() > 6)
    	 {  
           getIcon((int) ((Modifier) stats.getModifiers().get(d)).getType()).drawAt(display, frame.width() * (0.52f + 0.13f * column), 
       			 frame.centerY() - rowHeight * 1.5f + (row * rowHeight), true);    		  

           PanelDrawer.drawText(display, context.font, stats.getMax(((Modifier) stats.getModifiers().get(d)).getType()) + statsString, 
              new RectF(frame.width() * (0.52f + 0.13f * column) + rowHeight * 1.3f, frame.centerY() - rowHeight * 1.5f + 
              (row * rowHeight), frame.width() * (0.52f + 0.13f * column) + rowHeight * 1.3f + this.width * 0.1f, 
              frame.centerY() - rowHeight * 1.5f + ((row + 1) * rowHeight)), 
	              fontSize, Color.rgb(225, 225, 25), 1);   
    	 }
    	 else
    	 {
           getIcon((int) ((Modifier) stats.getModifiers().get(d)).getType()).drawAt(display, frame.width() * (0.52f + 0.13f * column), 
        			 frame.centerY() - rowHeight * 1.0f + (row * rowHeight), true);   
           
           PanelDrawer.drawText(display, context.font, stats.getMax(((Modifier) stats.getModifiers().get(d)).getType()) + statsString, 
              new RectF(frame.width() * (0.52f + 0.13f * column) + rowHeight * 1.3f, frame.centerY() - rowHeight * 1.0f + 
              (row * rowHeight), frame.width() * (0.52f + 0.13f * column) + rowHeight * 1.3f + this.width * 0.1f, 
              frame.centerY() - rowHeight * 1.0f + ((row + 1) * rowHeight)), 
              fontSize, Color.rgb(225, 225, 25), 1);  
    	 }    	 

         row++;

         // Wraps to the next column. Five modifiers fill columns of 2, 2 and 1; seven fill 3, 3
         // and 1.
         if (row == 2 && stats.getModifiers().size() <= 6 || row == 3 && stats.getModifiers().size() > 6)
         {
            column++;
            row = 0;
         }
      }
   }
   
   @Override
   public final void onItemSelected(int index)
   {
	   if (index == selected && selected != -1)
       {
          if (mode == 7)
          {  
             // Veteran is tested before Tool and Equipment, so a unit matching several classes
             // opens the first matching view.
             if (((UnitGroup) queueEntries.get(selected)).getUnit() instanceof Veteran)
             {
                host.showShipDetails((Veteran) ((UnitGroup) queueEntries.get(selected)).getUnit());   
             } 
             else if (((UnitGroup) queueEntries.get(selected)).getUnit() instanceof Tool)
             {
                host.showStorageDetails((Equipment) ((UnitGroup) queueEntries.get(selected)).getUnit());
             }          
             else if (((UnitGroup) queueEntries.get(selected)).getUnit() instanceof Equipment || ((UnitGroup) queueEntries.get(selected)).getUnit() instanceof Rifle)
             {
                host.showSystemDetails((Equipment) ((UnitGroup) queueEntries.get(selected)).getUnit());
             }
          }
          else if (mode == 6)
          {
             if (((UnitGroup) activeEntries.get(selected)).getUnit() instanceof Veteran)
             {
                host.showShipDetails((Veteran) ((UnitGroup) activeEntries.get(selected)).getUnit());     
             } 
             else if (((UnitGroup) activeEntries.get(selected)).getUnit() instanceof Tool)
             {
                host.showStorageDetails((Equipment) ((UnitGroup) activeEntries.get(selected)).getUnit());
             }          
             else if (((UnitGroup) activeEntries.get(selected)).getUnit() instanceof Equipment || ((UnitGroup) activeEntries.get(selected)).getUnit() instanceof Rifle)
             { 
                host.showSystemDetails((Equipment) ((UnitGroup) activeEntries.get(selected)).getUnit());
             }
          }
          else if (mode == 8)
          {
        	  if (((UnitGroup) queueEntries.get(selected)).getUnit() instanceof Vessel)
              {    
                 host.showShipDetails((Vessel) ((UnitGroup) queueEntries.get(selected)).getUnit());            	  
              }
          }
       }
       
       selected = index;
       sellButton.enable();
       
       // The tile is hidden first, then shown again only for a ship in modes 6 and 7 or for any
       // entry in mode 8.
       infoPanel.hide();
       
       if (selected != -1)
       {
          if (mode == 7)
          {
             if (((UnitGroup) queueEntries.get(selected)).getUnit() instanceof Ship)
             {
                infoPanel.show();
             }        	  
          }
          else if (mode == 6)
          {
             if (((UnitGroup) activeEntries.get(selected)).getUnit() instanceof Ship)
             {  
                infoPanel.show();
             }
          }
          else if (mode == 8)
          {
        	  infoPanel.show();
          }
       }       
   }

   @Override
   public final void onButtonPressed(String action)
   {
      boolean found = false;
      int index = 0;
      
      if (action.equals("Sell"))
      {
         try
         {   
            UnitGroup entry = null;

            if (mode == 7)
            {
               entry = (UnitGroup) queueEntries.get(selected);
               
               // A queued item whose current count is zero is reported as fully refunded; one
               // already in progress as half refunded.
               if (entry.getUnit().getCurrentCount() == 0)
               {        	   
                  game.showMessage(entry.getUnit().getName() + " removed from the queue, all resources returned.", TimedMessage.COLOR_YELLOW, TimedMessage.DISPLAY_MS_MEDIUM, false);
               }
               else
               {	   
                  game.showMessage(entry.getUnit().getName() + " build canceled, 50% of the resources returned.", TimedMessage.COLOR_YELLOW, TimedMessage.DISPLAY_MS_MEDIUM, false);
               }    
               
               entry.getUnit().applyRepair();
               
               found = SellScreen.removeEntry(entry, queueSource);
            }
            else if (mode == 6)
            {
               entry = (UnitGroup) activeEntries.get(selected);
               
               // Selling unit id 53 in the first star system is refused with an explanation, and
               // nothing is removed.
               if (entry.getUnit().getId() == 53 && this.systemIndex == 0) 
               {
            	  this.host.showInfo("Because of the strategic value for defending the Cendia system, the council has decided to deny your request to sell this stargate.", "Action overruled");
            	  return;
               }
               else
               {
                  game.showMessage(entry.getUnit().getName() + " sold, 50% of the resources returned.", TimedMessage.COLOR_YELLOW, TimedMessage.DISPLAY_MS_MEDIUM, false);
                  entry.getUnit().applyRepair();            	   
               }
               
               found = SellScreen.removeEntry(entry, activeSource);
            }
            else if (mode == 8)
            {   
               entry = (UnitGroup) queueEntries.get(selected);

               if (entry.getUnit().getCurrentCount() == 0)
               {   
                  game.showMessage(entry.getUnit().getName() + " removed from the queue, all resources returned.", TimedMessage.COLOR_YELLOW, TimedMessage.DISPLAY_MS_MEDIUM, false);
               }
               else
               {	   
                  game.showMessage(entry.getUnit().getName() + " build canceled, 50% of the resources returned.", TimedMessage.COLOR_YELLOW, TimedMessage.DISPLAY_MS_MEDIUM, false);
               }    
               
               entry.getUnit().applyRepair();
               
               found = SellScreen.removeEntry(entry, queueSource);
               
               // queueSource is only a converted list, so the matching vessel is also removed from
               // the colony's real vessel queue, first match by id and health.
               for (index = 0; index < planet.getVesselQueue().size(); index++)
               {
                  if (((Vessel) planet.getVesselQueue().get(index)).getId() == entry.getUnit().getId() && ((Vessel) planet.getVesselQueue().get(index)).getHealthPercent() == entry.getUnit().getHealthPercent())
                  {
                     planet.getVesselQueue().remove(index);
                           
                     break;
                  }
               }
            }  
           
            // Rows are rebuilt and the selection cleared only when the group is gone; otherwise
            // the same row stays selected with its count reduced.
            if (found)
            {
               refreshLists();
               sellButton.disable();
                    	   
               selected = -1;
            }          
         }
         catch (Exception e)
         {
            DebugLog.logErrorInfo("Error: Failed to sell item.");
         }
      }
      else if (action.equals("Exit"))
      {
         // Exit is passed straight to the host screen.
         this.host.onButtonPressed("Exit");
      }
   }
   
   /**
    * Creates the list area spanning from 5% of the width to the right edge and from 15% to 85% of
    * the height, with this screen as its item callback, then disables it and clears its left
    * inset.
    */
   private void initScroller(int itemCount)
   {
      scroller = new ScrollList(assets, context, this, (int) width, (int) height, new RectF(width * 0.05f, height * 0.15f, width, height * 0.85f), 
    		  true, 0.04f * width, 0.0f, 4.0f, itemCount, Color.rgb(0, 40, 0));
      scroller.disable();
      scroller.setLeftInset(0.0f);
   }   
}
