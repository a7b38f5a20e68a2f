/*
 * Shows a one-page PagedDialog for a single resource spot. The page carries the given title, a
 * fixed description and the icon, and draw adds two labelled figures beneath it: the spot's total
 * resources and its daily yield.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import java.util.ArrayList;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;

public final class ResourceSpot extends PagedDialog {

	private int total;
	private int daily;
	  public ResourceSpot(Assets assets, AudioController fx, ScreenListener listener,
		      int width, int height, String title,  Bitmap icon, int total, int daily) {
		    super(assets, fx, listener, width,height, new String[]{title}, new String[]{"This is one of the planets various resource spots. The planet resources can be mined by building a mining facility. All resource spots are mined equally. The resources are received once per day."}, null, -1);
		    ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
		    icons.add(icon);
		    // The picture list is set only after super, which was passed null for it.
		    setPages(icons);
		    this.total = total;
		    this.daily = daily;
		  }

	  
	  @Override
	  public void draw(Canvas surface) {		  
		  super.draw(surface);
		  // margin and m2 read the inherited width field; the local width declared last shadows it
		  // from here on and is the offset of the value column. Example: width 1000 and height
		  // 2000 give margin 50, m2 60, left 200, and values drawn 400 px right of their labels.
		  float margin = width * 0.05f, left = height * 0.1f, m2 = width * 0.06f, width = height * 0.2f;
		  
		  // Two rows, each m2 tall, are stacked above the info bounds with a margin gap: totals in
		  // the upper row, daily yield in the lower.
		  PanelDrawer.drawText(surface, theme.font, "Resources total:", new RectF(PanelDrawer.getBounds().left + left, PanelDrawer.getInfoBounds().top - margin - m2*2, PanelDrawer.getBounds().left + left + height*0.3f, PanelDrawer.getInfoBounds().top - margin - m2), height / 50f, Color.rgb(225, 225, 225), 1);
		  PanelDrawer.drawText(surface, theme.font, "Resources daily:", new RectF(PanelDrawer.getBounds().left + left, PanelDrawer.getInfoBounds().top - margin - m2, PanelDrawer.getBounds().left + left + height*0.3f, PanelDrawer.getInfoBounds().top - margin), height / 50f, Color.rgb(225, 225, 225), 1);
		  // The total is drawn in green and the daily figure in yellow.
		  PanelDrawer.drawText(surface, theme.font, this.total+"", new RectF(PanelDrawer.getBounds().left + left + width, PanelDrawer.getInfoBounds().top - margin - m2*2, PanelDrawer.getBounds().left + left + height*0.3f + width, PanelDrawer.getInfoBounds().top - margin - m2), height / 50f, Color.rgb(25,225, 25), 1);
		  PanelDrawer.drawText(surface, theme.font, this.daily+"", new RectF(PanelDrawer.getBounds().left + left + width, PanelDrawer.getInfoBounds().top - margin - m2, PanelDrawer.getBounds().left + left + height*0.3f + width, PanelDrawer.getInfoBounds().top - margin), height / 50f, Color.rgb(225,225,25), 1);
		  
	  }
}
