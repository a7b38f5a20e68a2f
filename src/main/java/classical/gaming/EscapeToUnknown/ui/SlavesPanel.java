/*
 * A report screen: a header in caller-chosen colours, twelve green stat rows filled from the
 * constructor arguments with no gains, an optional line for slaves sold, and an Ok button that
 * calls listener.onStart. Building it clears the settings' day-passed flag and calls prepare on
 * the assets. Touches go only to the Ok button, and refresh only updates it.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.control.RedTextTile;

public final class SlavesPanel extends ScreenListener {

  private ScreenListener listener;
  private int width, height;
  private GradientPanel header;
  private GradientPanel body;
  private Paint paint;
  private RedTextTile okButton;
  private AudioController faction;
  private StatsPanel bars;
  private Assets gameState;

  private StatsFactory settings;

  private long row1Value = 0;
  private long row2Value = 0;
  private long row3Value = 0;
  private long row4Value = 0;

  private long row6Value = 0;

  private long row5Value = 0;
  private long row7Value = 0;
  private long row8Value = 0;
  private long row22Value = 0;
  private long row20Value = 0;
  private long row21Value = 0;
  private long row10Value = 0;

  private long slavesBought;

  /**
   * As in PlanetPanel, height comes before width.
   */
  public SlavesPanel(Assets theme, AudioController fx, ScreenListener listener,
  		int height, int width, StatsFactory settings, String title, int colorTop, int colorBottom,
  		long aToPopulation, long aToHappiness, long aToAntigsPol, long aToAlloys, long aToFactories, long aFromFactories,
  					long aFromMining, long aFromAmminitions, long charges, long vehicles, long missiles, long morale, long aSlavesBought) {
        this.height = height;
        this.width = width;
        
        this.gameState = theme;
        this.faction = fx;
        
        this.listener = listener;
        this.settings = settings;
        settings.setDayPassed(false);
        gameState.prepare();
        
        // Argument-to-row mapping: row 6 takes aToFactories and row 5 aFromFactories; charges,
        // vehicles and missiles fill rows 22, 20 and 21, and morale fills row 10.
        this.row1Value = aToPopulation;
        this.row2Value = aToHappiness;
        this.row3Value = aToAntigsPol;
        this.row4Value = aToAlloys;
        this.row6Value = aToFactories;
        this.row5Value = aFromFactories;
        this.row7Value = aFromMining;
        this.row8Value = aFromAmminitions;
        this.row22Value = charges;
        this.row20Value = vehicles;
        this.row21Value = missiles;
        this.row10Value = morale;
        
        this.slavesBought = aSlavesBought;
        
    // Bars span 20%-80% of the width and 33%-62.5% of the height.
    bars = new StatsPanel(theme, this.height, this.width, new RectF(this.width*0.2f, this.height * 0.33f , 
    this.width*0.8f, this.height*0.625f), false, null);
    bars.setColors(Color.rgb(25,225,25), 0);
 
    // Every gain is passed as 0.0; only the values vary.
    bars.setRow1Values(row1Value, 0.0);
    bars.setRow2Values(row2Value, 0.0);
    bars.setRow3Values(row3Value, 0.0);
    bars.setRow4Values(row4Value, 0.0);
    bars.setRow5Values(row5Value, 0.0);
    bars.setRow6Values(row6Value, 0.0);  
    bars.setRow7Values(row7Value, 0.0);
    bars.setRow8Values(row8Value, 0.0);
    bars.setRow10Values(row10Value, 0.0); 
    bars.setRow22Values(row22Value, 0.0);
    bars.setRow21Values(row21Value, 0.0);
    bars.setRow20Values(row20Value, 0.0);
     
  	paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTypeface(gameState.font);
    
    float borded = PanelDrawer.getBorderWidth(), shadow = PanelDrawer.getSmallBorder();
    header = new GradientPanel(this.gameState, new RectF(this.width*0.1f+shadow, this.height*0.1f+shadow,
    		this.width*0.9f-shadow, this.height*0.22f+shadow), colorTop, colorBottom, title, Color.rgb(225,225,225));
    
    // A gray strip that ends at 90% of the height less the shadow and stands one header height
    // plus two borders tall.
    body = new GradientPanel(this.gameState, new RectF(this.width*0.1f+shadow, this.height*0.9f-1*shadow - PanelDrawer.getHeaderHeight() - 2*borded,
    		this.width*0.9f-shadow, this.height*0.9f-shadow), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", -1);
    
    okButton = new RedTextTile(this, gameState, this.faction, (int)(PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - borded),
    		 (int)(PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - borded - shadow), "Ok");
            
  }

  public void touch(float tx, float ty) {

  	okButton.handleTouch(tx, ty);

  }

  public void draw(Canvas surface) {
    // Drawing order sets stacking: frame, header, strip, button, bars, then the slave line on top.
    PanelDrawer.drawFrame(surface);

    header.draw(surface);
    body.draw(surface);
    
    okButton.draw(surface);
    paint.setStyle(Paint.Style.FILL);
    
  	paint.setStyle(Paint.Style.FILL);
    bars.draw(surface);
    
    // The line appears only when at least one slave was sold; zero or negative hides it.
    if(slavesBought > 0) {
        	Bitmap bitmap = gameState.slaveIcon;
        	long sold = slavesBought;
        	// The icon sits at 27.5% of the width and 65.5% of the height, just below the bars,
        	// which end at 62.5%. Its text starts 5% of the width to the icon's right, in a box
        	// 25% of the width wide and as tall as the icon, with a size of 1.5 bar units.
        	float x = width*0.275f, y = height*0.655f, space = width*0.05f;
        	surface.drawBitmap(bitmap, x, y, paint);
		  PanelDrawer.drawText(surface, gameState.font, "Slaves to the Cendia: "+NumberFormatter.formatWithSeparators(sold), 
				 new RectF(x + bitmap.getWidth()+space, y, x + bitmap.getWidth()+space + width*0.25f, y + bitmap.getHeight()), 1.5f*bars.getUnitWidth(), Color.rgb(25,225, 25), 1); 
        }

  }

  @Override
  public void onButtonPressed(String text) {
  	if(text.equals("Ok")) {
  		// Any other label is ignored.
  		this.listener.onStart();
  	}
  }

  public void refresh() {
  	okButton.update();
  }
}
