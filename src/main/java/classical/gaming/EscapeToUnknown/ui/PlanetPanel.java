/*
 * Shows the player's current stats and daily gains in a StatsPanel under a titled header, with an
 * Exit button that hands control back through parent.onTick. When a GameState is given, the header
 * also shows an info icon, and touching the header opens a PagedDialog of resources. While that
 * dialog exists, touch, draw and refresh go to it instead, until onResume clears it. Building the
 * panel resets the settings' day-passed flag.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.dialogue.EncyclopediaData;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.control.RedTextTile;

public final class PlanetPanel extends ScreenListener {

  private ScreenListener parent;
  private int width, height;
  private GradientPanel header;
  private RedTextTile exitButton;
  private AudioController faction;
  private GameState listener;
  private StatsPanel assetBars;
  private Assets gameState;
  private StatsFactory infoSettings;
  private PagedDialog subPanel;
  private Paint paint;

  /**
   * Note the argument order: height comes before width.
   */
  public PlanetPanel(Assets theme, AudioController fx, ScreenListener parent, GameState listener,
  		int height, int width, StatsFactory settings) {
        this.height = height;
        this.width = width;
        
        this.gameState = theme;
        this.faction = fx;
        this.listener = listener;
        
        this.parent = parent;
        this.infoSettings = settings;
        infoSettings.setDayPassed(false);
        this.paint = new Paint();
		paint.setAntiAlias(true);
    
        // Bars span 20%-80% of the width and 30%-68% of the height.
        assetBars = new StatsPanel(theme, this.height, this.width, new RectF(this.width*0.2f, this.height * 0.3f , 
        this.width*0.8f, this.height*0.68f), true, null);
    
    // Twelve rows, each given a current value and a daily gain; the row numbers skip 9 and 11-19,
    // and rows 22, 21 and 20 take pilots, scientists and workers.
    assetBars.setRow1Values(infoSettings.getAttack(), infoSettings.getRow1Gain());
    assetBars.setRow2Values(infoSettings.getHp(), infoSettings.getRow2Gain());
    assetBars.setRow3Values(infoSettings.getShield(), infoSettings.getRow3Gain());
    assetBars.setRow4Values(infoSettings.getArmor(), infoSettings.getRow4Gain());
    assetBars.setRow5Values(infoSettings.getSpeed(), infoSettings.getRow5Gain());
    assetBars.setRow6Values(infoSettings.getRange(), infoSettings.getRow6Gain());  
    assetBars.setRow7Values(infoSettings.getFuel(), infoSettings.getRow7Gain());
    assetBars.setRow8Values(infoSettings.getCost(), infoSettings.getRow8Gain());
    assetBars.setRow10Values(infoSettings.getCredits(), infoSettings.getRow10Gain());   
    assetBars.setRow22Values(infoSettings.getPilots(), infoSettings.getRow22Gain());
    assetBars.setRow21Values(infoSettings.getScientists(), infoSettings.getRow21Gain());
    assetBars.setRow20Values(infoSettings.getWorkers(), infoSettings.getRow20Gain());
    
    float borded = PanelDrawer.getBorderWidth(), shadow = PanelDrawer.getSmallBorder();
    // The header spans 10%-90% of the width and 10%-22% of the height, shifted by the small shadow
    // border.
    header = new GradientPanel(this.gameState, new RectF(this.width*0.1f+shadow, this.height*0.1f+shadow,
    		this.width*0.9f-shadow, this.height*0.22f+shadow), GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "Assets and daily gains", Color.rgb(225,225,225));
    // Exit sits at the bottom right of the frame bounds, one panel width plus a border in from the
    // right and one header height plus border and shadow up from the bottom.
    exitButton = new RedTextTile(this, gameState, this.faction, (int)(PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - borded),
    		 (int)(PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - borded - shadow), "Exit");
            
  }

  public void touch(float tx, float ty) {
		// An open dialog takes every touch; the exit button and header are hit-tested only when
		// none is open.
		if(subPanel != null)
			subPanel.onTouchMove(tx, ty);
		else {
		  	exitButton.handleTouch(tx, ty);	

			if(this.listener != null) {
				// touching the header opens the resource encyclopedia
				if(tx >= header.getLeft() && tx <= header.getRight() &&
						ty >= header.getTop() && ty <= header.getBottom()) {
					ArrayList<Bitmap> pics = new ArrayList<Bitmap>();
					// Picture slots are positional; the first three entries carry no picture.
					pics.add(null); pics.add(null); pics.add(null);
					pics.add(gameState.resHydrogen); pics.add(gameState.resBasicMetal); pics.add(gameState.resLightMetal); pics.add(gameState.resOrganics);
					pics.add(gameState.resNuclear); pics.add(gameState.resMineralsRare); pics.add(gameState.resSuperMetal); pics.add(gameState.resDarkMatter); pics.add(gameState.resCredits);
					pics.add(gameState.resPilot);
					pics.add(gameState.resScientist); pics.add(gameState.resWorker);
					// Once set, subPanel stays until onResume sets it back to null.
					subPanel = new PagedDialog(gameState, faction, this, this.height, this.width, EncyclopediaData.resourceNames, EncyclopediaData.resourceDescriptions, pics, -1);
				}
			}
	  }
	}

  public void draw(Canvas surface) {
	
  	if(this.subPanel != null)
			this.subPanel.draw(surface);
  	else {
	    PanelDrawer.drawFrame(surface);
	    PanelDrawer.drawMenu(surface);

	    header.draw(surface);
	    assetBars.draw(surface);
	    if(this.listener != null) {
			// Centres the icon vertically and leaves the same gap from the header's right edge,
			// e.g. a header 100 tall and an icon 60 tall give a 20 px gap on both.
			float space = (header.getHeight() - gameState.infoIcon.getHeight()) / 2f;   
		  surface.drawBitmap(this.gameState.infoIcon, this.header.getRight()-space - this.gameState.infoIcon.getWidth(), space+this.header.getTop(), this.paint);
	  }
	    exitButton.draw(surface);
  	}
  }

  @Override
  public void onButtonPressed(String text) {
  	// Any other label is ignored.
  	if(text.equals("Exit"))
  		this.parent.onTick();
  }
  
  @Override
  public void onResume() {
    this.subPanel = null;
  }

  public void refresh() {
  	// Only the visible layer is refreshed: the open dialog's release, otherwise the exit button's
  	// update.
  	if(this.subPanel != null)
  		this.subPanel.release();
  	else 
  		exitButton.update();
  }
}
