package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ship.Mothership;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * The heads-up display shown while flying: the day indicator, the speed and fuel bars,
 * the player's coordinates and two buttons next to the bars.
 */
public final class HudPanel extends ScreenListener {
 
 //cached assets and the game world
 private Assets session;
 private AudioController assets;
 private GameState world;
 
 private Mothership stats;
 // the day indicator panel
 private DayIndicator infoPanel;
 // the speed and fuel bars
 private StatBars statBars;
 // the player's coordinates
 private CoordinateLabel coordLabel;
 // buttons left and right of the stat bars
 private Tile leftButton,rightButton;
 // screen height and width
 private int height,width;
 private Paint paint;
  
 /**
  * Takes height before width, while the parts built below differ: StatBars and CoordinateLabel
  * take width first, DayIndicator height first.
  */
 public HudPanel(Assets session,AudioController assets,GameState world, Mothership stats,int height,int width){
	  // store the parameters
	  this.session = session;
	  this.assets = assets;
	  this.world = world;
	  this.stats = stats;
	  this.width = width;
	  this.height = height;

	  // load the button images
	  session.loadButtonIcon(104);
	  session.loadButtonIcon(105);
	  
	  infoPanel = new DayIndicator(session,height,width);
	  
	  statBars = new StatBars(width,height,stats);
	  
	  coordLabel = new CoordinateLabel(this.world,session,this.width,this.height);
	  
	   // left button ends where the stat bars begin
	  leftButton = new Tile(session,assets,this,new RectF((0.295f * this.width) - session.buttonIconWarp.getWidth(),this.height - session.buttonIconWarp.getHeight(),
	   0.295f * this.width, this.height),104);
	  
	   // right button starts where the stat bars end
	  rightButton = new Tile(session,assets,this,new RectF( 0.595f * this.width,this.height - session.buttonIconWarp.getHeight(),
	   0.595f * this.width + session.buttonIconWarp.getWidth(), this.height),105);
	  paint = new Paint();
	  paint.setAntiAlias(true);
 }
 
 // updates the bars, the coordinates and the buttons
  public final void update(){
   statBars.update();

   coordLabel.refresh();
   
   leftButton.fireIfReady();
   rightButton.fireIfReady();
 }
 
 // called by the buttons with their id
  @Override public final void onSelect(int button){
   // These ids must match the ones given to the tiles.
   if(button == 104){world.pressLeftButton();}
   if(button == 105){world.pressRightButton();}
 }
  
  // draws every item of the HUD
  public final void draw(Canvas canvas){
   // Items are drawn in order, so later ones cover earlier ones where they overlap, and the
   // buttons come last.
   infoPanel.draw(canvas);
   statBars.draw(canvas);
   coordLabel.draw(canvas);
   leftButton.draw(canvas);
   rightButton.draw(canvas);
 }

  // returns whether the touch falls on the bottom strip of the HUD or one of its buttons
  public final boolean onTouch(float x, float y, boolean touched){
   // The strip is the bottom 9% of the height (y > 655.2 on a 720 px screen) and counts only when
   // touched is true. Because || short-circuits, the buttons' hitTest is not called for a touch
   // inside the strip.
   return (touched && (y > height - (height * 0.09f)))||
    leftButton.hitTest(x,y,touched) ||
    rightButton.hitTest(x,y,touched);
 }
  // returns the day indicator panel
  public final DayIndicator getInfoPanel(){return infoPanel;}
}
