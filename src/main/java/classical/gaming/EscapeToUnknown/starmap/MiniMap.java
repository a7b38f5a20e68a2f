package classical.gaming.EscapeToUnknown.starmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * The bird's-eye view of the galaxy shown in a corner of the screen while flying.
 * The stars and stations are drawn once into a cached Bitmap; draw() copies that
 * bitmap onto the canvas and adds the player's current position.
 */
public final class MiniMap {
  
  /** Loaded game assets */
  private Assets session;
  
  /** The star systems and stations and their coordinates */
  private GameState world;
  
  /** Minimap settings */
  private float width, height, mapWidth, mapHeight, margin, markerSize;
  
  /** An ink brush for drawing */
  private Paint paint;

  private RectF mapBounds;
  private RectF mapFrame;

 
  /**
   * Builds the cached map bitmap immediately, so world must already hold its star systems,
   * stations and galaxy size. Takes the screen height before its width.
   */
  public MiniMap(Assets session,GameState world,int height,int width){
	   //store the parameters and pre-calculate the drawing dimensions
	  this.session = session;
	  this.world = world;
	  this.height = height;
	  this.width = width;
	    paint = new Paint();
	    paint.setAntiAlias(true);
	    
	    // The bitmap is always 2:1 and scales with the screen width only. A 1280 px wide screen
	    // gives a 320 by 160 bitmap.
	    mapWidth = this.width * 0.25f; //bitmap width scale(Scaled with the screen width)
	    mapHeight = this.width * 0.125f; // bitmap height scale
	    margin = PanelDrawer.getSizeUnit(4); //Space from edge of screen when drawing mini-map
	    // Example: a 1280 by 720 screen gives markers of (1280 + 720) / 350 ≈ 5.7 px.
	    markerSize = (this. width + this. height) / 350.0f; // size of the star/station markers
	    mapBounds = new RectF(this.width - mapWidth - margin, margin,       // where the map appears on the canvas
	    		this.width - margin, mapHeight + margin);
	    // Both fields refer to the same RectF, so changing one moves the other.
	    mapFrame = mapBounds;
	    rebuildBitmap(); 
  }
	  
  // Draws the stars and stations into the cached minimap image
   public final void rebuildBitmap() {
    // allocate an empty bitmap sized to the chosen dimensions
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    // Bitmap.createBitmap throws when a side is 0. This happens for a width below 8, since
    // (int)(7 * 0.125) is 0.
    session.miniMapBuffer = Bitmap.createBitmap((int) mapWidth, (int) mapHeight, config);
    Canvas canvas = new Canvas(session.miniMapBuffer);
    // paint the background black
    paint.setStyle(Paint.Style.FILL);
    canvas.drawColor(Color.rgb(0, 0, 0));   
    paint.setColor(Color.rgb(255, 255, 255));
    // draw each star at its location on the map
    for (int i = 0; i < world.getSystems().size(); i++) {
    	    // only draw star systems that are not fogged
      if (!((StarSystem) world.getSystems().get(i)).isFogged()) {
    	  
        paint.setStyle(Paint.Style.FILL);
        // shift the coordinates so the map's top left corner is at zero, then scale them to the bitmap
        float px = (int) (((double) ((StarSystem) world.getSystems().get(i)).getPositionX() + (world.getGalaxyWidth()) / 2) * ((double) mapWidth / (world.getGalaxyWidth())));
        float py = (int) (((double) ((StarSystem) world.getSystems().get(i)).getY() + (world.getGalaxyHeight()) / 2) * ((double) mapHeight / (world.getGalaxyHeight())));      
       // display a faded colored dot 
        RadialGradient g = new RadialGradient(px, py, markerSize, ((StarSystem) world.getSystems().get(i)).
        	     colorFor(world.getGalaxyMap().getMode()),0xff000000, Shader.TileMode.CLAMP);    
        // The shader overrides the paint color. It is cleared after each star so the stations and
        // the ring are drawn in flat colors.
        paint.setShader(g);
        canvas.drawCircle(px, py, markerSize, paint);
        paint.setShader(null);
      }
    }
    // draw the stations at their locations on the map
    for (int i = 0; i < world.getStations().size(); i++) {
    	 // determine where the station appears on the map
        float px = (int) (((double) ((Station) world.getStations().get(i)).getX() + (world.getGalaxyWidth()) / 2) * ((double) mapWidth / (world.getGalaxyWidth())));
        float py = (int) (((double) ((Station) world.getStations().get(i)).getY() + (world.getGalaxyHeight()) / 2) * ((double) mapHeight / (world.getGalaxyHeight())));
      // yellow square with red outline
      paint.setShader(null);
      paint.setColor(0xFFFFFF00);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawRect(new RectF(px - (markerSize
        / 2), py - (markerSize / 2), (markerSize / 2) + px,
        (markerSize / 2) + py), paint);
      paint.setColor(0xFFFF0000);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1f);
      canvas.drawRect(new RectF(px - (markerSize / 2), py
        - (markerSize / 2), px + (markerSize / 2), py
        + (markerSize / 2)), paint);
    }
    // mark the active target with a green ring
    if (world.getTracker() != null && world.getTracker().isTracking()) {
      // Unlike the stars and stations, the target position is only truncated when the circle is
      // drawn.
      double px = ((double) world.getTracker().getTrackX() + (world.getGalaxyWidth()) / 2) * ((double) mapWidth / (world.getGalaxyWidth()));
      double py = ((double) world.getTracker().getTrackY() + (world.getGalaxyHeight()) / 2) * ((double) mapHeight / (world.getGalaxyHeight()));
      
      paint.setShader(null);
      paint.setColor(Color.rgb(25, 225, 25));
      paint.setStyle(Paint.Style.STROKE);  
      paint.setStrokeWidth((float) (width / 350.0));   
      // draw the circle 
      canvas.drawCircle((int) px, (int) py, markerSize * 1.25f, paint);     
    }
    // swap the finished bitmap in as the displayed minimap
    session.miniMapImage = session.miniMapBuffer;
    // Only miniMapImage is read by draw(), and miniMapBuffer is null again after every rebuild.
    session.miniMapBuffer = null;
  }
  
  // draws the minimap onto the canvas
   public final void draw(Canvas canvas) {
    // draw the cached map and its frame
  
    if (session.miniMapImage != null) {
      canvas.drawBitmap(session.miniMapImage, mapBounds.left, mapBounds.top,
        paint);
    }
    PanelDrawer.drawSizedPanel(canvas, mapFrame, -1, 2);
    // clamp the player position to the galaxy bounds
    double se = world.getPlayerX(), fl = world.getPlayerY();
    if (se > 18000.0) {
      se = 18000.0;
    } else if (se < -18000.0) {
      se = -18000.0;
    }
    if (fl > 9000.0) {
      fl = 9000.0;
    } else if (fl < -9000.0) {
      fl = -9000.0;
    }
    // The offsets move the dot into screen space. width - mapWidth - margin equals mapBounds.left
    // and margin equals mapBounds.top, so the dot lines up with the bitmap drawn from mapBounds.
    float px = width
      - mapWidth
      + (int) ((se + (world.getGalaxyWidth()) / 2) 
    	      * ((double) mapWidth / (world.getGalaxyWidth()))) - margin;
    float py = (int) ((fl + (world.getGalaxyHeight()) / 2)
      * ((double) mapHeight / (world.getGalaxyHeight()))) + margin;
    // draw a red dot with an orange outline for the player
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.rgb(225, 25, 25));
    canvas.drawCircle(px, py, markerSize, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth((float) ((float) width / 500f));
    paint.setColor(Color.rgb(225, 125, 25));
    canvas.drawCircle(px, py, markerSize, paint);
  }

  // checks whether a given location lies inside the minimap
   public final boolean isInside(float x, float y) {
    // Only the left and bottom limits are tested and the margin is left out. Any point at or right
    // of width - mapWidth and at or above mapHeight counts as inside.
    if (x >= width - mapWidth && y <= mapHeight) {
      return true;
    } else {
      return false;
    }
  }
}
