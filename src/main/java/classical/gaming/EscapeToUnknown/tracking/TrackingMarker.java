/*
 * Holds one map tracking target for the player, saves and restores it as a text record, and draws
 * a dashed yellow guide line toward it. A target is set with track. It is cleared with
 * stopTracking, or when a location, station or faction at the target coordinates changes. Each set
 * or clear asks the minimap to rebuild its bitmap. Both constructors load the autopilot sound up
 * front so that track can play it. draw reads the player position from the shared GameState each
 * frame and checks the tracker that GameState returns before drawing.
 */
package classical.gaming.EscapeToUnknown.tracking;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class TrackingMarker
{
  private Assets game;
  private GameState view;
  private AudioController board;
  
  /**
   * False means there is no target, and trackX and trackY are then held at 0.
   */
  private boolean tracking;
  private int trackX, trackY;

  private Paint paint;
  private int width, height;

  public TrackingMarker(Assets g_, AudioController ac_, GameState v_, int h_, int w_, String s_)
  {
    game = g_;
    view = v_;
    board = ac_;
    board.loadAutopilotSound();

    paint = new Paint();
    paint.setTypeface(game.font);
    paint.setAntiAlias(true);

    width = w_;
    height = h_;

    // An EMPTY_TEXT record is what serialize writes whenever tracking is off, so it restores the
    // idle state.
    if (s_.equals(SaveSlots.EMPTY_TEXT))
    {
      tracking = false;
      trackX = 0;
      trackY = 0;
    }
    else
    {
      // Splits on the literal ";64#" delimiter that serialize writes, so "true;64#120;64#-40"
      // gives the three fields true, 120 and -40.
      String[] marker_data = s_.split(";64" + "#");

      tracking = Boolean.parseBoolean(marker_data[0]);
      trackX = Integer.parseInt(marker_data[1]);
      trackY = Integer.parseInt(marker_data[2]);
    }
  }  


  /**
   * Starts with no target, for use when there is no saved marker record.
   */
  public TrackingMarker(Assets g_, AudioController ac_, GameState v_, int h_, int w_)
  {
    game = g_;

    view = v_;
    board = ac_;
    board.loadAutopilotSound();

    paint = new Paint();
    paint.setTypeface(game.font);
    paint.setAntiAlias(true);

    width = w_;
    height = h_;

    tracking = false;
    trackX = 0;
    trackY = 0;
  }



  public final String serialize()
  {
    TextBuffer builder = new TextBuffer();
    // Only an active target writes its three fields, so an idle marker saves as EMPTY_TEXT and the
    // restoring constructor takes its idle branch.
    if (tracking == false)
    {
      builder.append(SaveSlots.EMPTY_TEXT);
    }
    else
    {
      builder.append(Boolean.valueOf(tracking));
      builder.append(";64" + "#");
      builder.append(trackX);
      builder.append(";64" + "#");
      builder.append(trackY);
    }

    return builder.getText();
  }


  public final void track(int x_, int y_, String name_, boolean iff_)
  {
    tracking = true;
    trackX = x_;
    trackY = y_;

    // The minimap bitmap is rebuilt right after the coordinates change, so the minimap reflects
    // the new target.
    view.getMiniMap().rebuildBitmap();
    // The two messages differ only in the trailing period that is added when iff_ is false.
    if (iff_)
    {
      view.showMessage("Tracking set to: " + name_,
             TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MEDIUM, false);
    }
    else
    {
      view.showMessage("Tracking set to: " + name_ + ".",
             TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MEDIUM, false);
    }

    board.playSound(260);
  }


  public final void draw(Canvas screen_)
  {
    if (tracking == true)
    {
      int coords_x = (int) view.getPlayerX();
      int coords_y = (int) view.getPlayerY();

      // Target offsets from the player are scaled by width/1000 around an anchor at 45% of width
      // and 50% of height. With width 800 the scale is 0.8 and anchor_x is 360, so a target 200
      // units right of the player starts at 560 and is pulled in to 360 + 160 = 520.
      double scale_ = (double) width / 1000.0;

      int third_w = width / 2;
      double anchor_x = 0.45f * width;
      double anchor_y = 0.50f * height;

      float scroll_x = (float) (anchor_x + ((double) trackX - coords_x));
      float scroll_y = (float) (anchor_y + ((double) trackY - coords_y));

      // Both branches come to anchor plus offset times scale, and a zero offset leaves the point
      // on the anchor.
      if (scroll_x > anchor_x)
      {
        scroll_x = (float) (anchor_x + ((scroll_x - anchor_x) * scale_));
      }
      else if (scroll_x < anchor_x)
      {
        scroll_x = (float) (anchor_x - ((anchor_x - scroll_x) * scale_));
      }

      if (scroll_y > anchor_y)
      {
        scroll_y = (float) (anchor_y + ((scroll_y - anchor_y) * scale_));
      }
      else if (scroll_y < anchor_y)
      {
        scroll_y = (float) (anchor_y - ((anchor_y - scroll_y) * scale_));
      }

      // The line is drawn only while the tracker held by GameState is active on these same
      // coordinates.
      if ((view.getTracker().tracking) &&
          (view.getTracker().trackX == trackX) &&
          (view.getTracker().trackY == trackY))
      {
        paint.setColor(Color.rgb(255, 255, 0));
        paint.setStrokeWidth((float) (third_w / 60.0));
        // setAlpha follows setColor because setColor replaces the alpha with that of the opaque
        // color.
        paint.setAlpha(100);
        // Dashes are third_w/60 long, with gaps twice that length; for width 800 that is 6.67 and
        // 13.33. The phase is taken from GameState.
        paint.setPathEffect(new DashPathEffect(new float[]{(float) (third_w / 60.0), (float) ((third_w / 60.0) * 2.0)}, view.getDashPhase()));

        screen_.drawLine(scroll_x, scroll_y, 0.45f * width, 0.50f * height, paint);
      }
    }

    return;
  }


  public final void onLocationChanged(MissionData message_)
  {
    // Messages whose range start or end is -9999999 are ignored. Otherwise a range equal to the
    // GameState tracker's coordinates clears tracking.
    if ((message_.getRangeStart() != -9999999) &&
        (message_.getRangeEnd() != -9999999) &&
        (message_.getRangeStart() == view.getTracker().trackX) &&
        (message_.getRangeEnd() == view.getTracker().trackY))
    {
      stopTracking();
    }
  }

  public final void onCellChanged(Station change_)
  {
    if ((change_.getX() == view.getTracker().trackX) && (change_.getY() == view.getTracker().trackY))
    {
      stopTracking();
    }
  }

  public final void onFleetChanged(Faction change_)
  {
    // Compares against this marker's own coordinates rather than the GameState tracker's.
    if ((change_.getX() == trackX) && (change_.getY() == trackY))
    {
      stopTracking();
    }
  }


  public final boolean isTracking()
  {
    return tracking;
  }

  public final int getTrackX()
  {
    return trackX;
  }
  public final int getTrackY()
  {
    return trackY;
  }

  /**
   * Resets the coordinates to 0 along with the flag, matching the idle state that serialize and
   * the constructors use, then rebuilds the minimap bitmap.
   */
  public final void stopTracking()
  {
    tracking = false;

    trackX = 0;
    trackY = 0;

    view.getMiniMap().rebuildBitmap();
  }
}
