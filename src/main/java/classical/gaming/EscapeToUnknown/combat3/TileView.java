/*
 * Draws one fleet's tile on the battle screen, using the ship list, fleet id and statistics
 * inherited from Fleet. Each draw starts with a black panel, then the icon sprite in the top 40%
 * of the bounds, and then a frame whose color follows the selection, active-move or reach state.
 * The lower part shows the alive count, up to three stat bars and the target position. The sprite
 * is built on first use from the first ship's icon, so the ship list must not be empty before
 * drawing.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.items.Fleet;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;

public final class TileView extends Fleet {

	private BitmapSprite sprite;
	private RectF bounds;
	private Paint paint;
	private float offset, size;
	private Assets theme;
	private int textScale;
	
	/**
	 * Creates the sprite once and caches it: a square of side size, centered horizontally by
	 * offset and aligned to the top of bounds. Later changes to bounds do not move it.
	 */
	private BitmapSprite getSprite(){
		if(sprite == null)
			sprite = new BitmapSprite(theme , new RectF(bounds.left + offset, bounds.top, bounds.left + offset + size, bounds.top + size), ships.get(0).getIcon());
		return sprite;
	}
	
	/**
	 * Adds up getCount() over alive ships only; an empty list or one with no alive ships gives 0.
	 */
	private int totalValue() {
		int count = 0;
		for(int i = 0; i < ships.size(); i++){
			if(ships.get(i).isAlive())
				count += ships.get(i).getCount();
		}
		return count;
	}
	
	public TileView(int textScale, Assets theme, int id, RectF bounds, StatCalculator calc){
		super(id, calc);
		this.theme = theme;
		this.bounds = bounds;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(this.theme.font);
		this.textScale = textScale;
		// The icon is 40% of the tile height but never wider than the tile. For example, a 100x200
		// tile gives size 80 and offset 10, while a 50x200 tile clamps size to 50 with offset 0.
		size = this.bounds.height() * 0.40f;
		if(size > this.bounds.width()){
			size = this.bounds.width();
			offset = 0;
		}
		else{
			offset = (this.bounds.width() - size) / 2.0f;
		}
		fleetId = id;
	}
	
	public void draw(Canvas canvas, int focus, boolean selected, int activeMove, Integer[] reach, TargetGroup target){

		int lightColor, darkColor;
		PanelDrawer.drawSizedPanel(canvas, bounds, Color.rgb(0, 0, 0), 0);
		
		// Counts alive ships, not units; this decides the greyed sprite, the number color and
		// whether the bars and position label are drawn.
		int cAlive = 0;
		for(int i = 0; i < ships.size(); i++){
			if(ships.get(i).isAlive())
				cAlive++;
		}
		
		getSprite().draw(canvas);
		
			if(target.isUnreachable()){
				// This local offset centers the stealth icon inside the sprite square and hides
				// the field of the same name.
				float offset = (getSprite().getBounds().height() - theme.stealthIcon.getHeight()) / 2.0f;
				canvas.drawBitmap(theme.stealthIcon, getSprite().getBounds().left + offset, getSprite().getBounds().top + offset, paint);
			}	
		if(cAlive == 0)
			PanelDrawer.drawBlackPanel(canvas, getSprite().getBounds(), 150);
		
		// The frame color is chosen by priority: selected with a living target first, then this
		// fleet holding the active move, then the target inside reach, then grey. The first three
		// are brightened by focus.
		if(selected && target.isAlive()){
			lightColor = Color.rgb(focus + 150, focus + 150, 25);
			darkColor = Color.rgb(focus + 75, focus + 75, 10);
		}
		else if(activeMove == getFleetId()) {
			lightColor = Color.rgb(25, 25 + focus + 125, 25);
			darkColor = Color.rgb(10, 10 + focus + 65, 10);
		}
		else if(reach != null && reach[0] <= target.getPosition() && reach[1] >= target.getPosition() && target.isAlive()){
			lightColor = Color.rgb(150 + focus, 25, 25);
			darkColor = Color.rgb(75 + focus, 10, 10);
		}
		else {
			if(hasActive()){
				lightColor = Color.rgb(125, 125, 125);
				darkColor = Color.rgb(75, 75, 75);
			}
			else{
				lightColor = Color.rgb(50, 50, 50);
				darkColor = Color.rgb(25, 25, 25);
			}
		}
		
		PanelDrawer.drawColoredPanel(canvas, bounds, -1, 1, lightColor, darkColor);
		
		// The lower 60% of the tile, under the sprite area, holds the text and bars.
		RectF dpos = new RectF(bounds.left, bounds.top  + (bounds.height() * 0.40f), bounds.right, bounds.bottom);
		
		int nColor = Color.rgb(225, 225, 225);
		
		if(cAlive == 0)
			nColor = Color.rgb(75, 75, 75);
		
		String text;
		// Multi-unit ships show alive ships and total units, such as "3(12)"; single-unit ships
		// show only the alive count.
		if(ships.get(0).getMaxCount() > 1){
			text = String.valueOf(cAlive) + "(" + totalValue() + ")";
		}
		else {
			text = "" + cAlive; 
		}
		
		final float heightS = dpos.height() * 0.225f;
		final float padW = bounds.height() * 0.05f;
		
		PanelDrawer.drawText(canvas, theme.font, text, new RectF(dpos.left, dpos.top , dpos.right, dpos.top + heightS), textScale / 80.0f, nColor, 2);
		
		if(cAlive > 0)
		{
			// Bars are inset 17.5% on each side, each is 8% of the lower area high, and they are
			// separated by 2.5% gaps. Each bar's slot is fixed, so the shield and hull bars keep
			// their places when the armor bar is skipped.
			final float bMargin = dpos.width() * 0.175f;
			final float barW = 0.08f;
			final float barHeight = dpos.height() * barW;
			final float top1 = dpos.height() * 0.025f;
			if(statistics.calcCritChance(this.fleetId) > 0)
				new ProgressBar(new RectF(dpos.left + bMargin, dpos.top + heightS + padW + top1, dpos.right - bMargin, dpos.top + heightS + barHeight + padW + top1), getAverageArmor(), Color.rgb(25, 25 , 225), Color.rgb(0, 0, 0)).draw(canvas);
			new ProgressBar(new RectF(dpos.left + bMargin, dpos.top + heightS + padW + barHeight + top1 * 2.0f, dpos.right - bMargin, dpos.top + heightS + (barHeight * 2.0f) + padW + top1 * 2.0f), getAverageShield(), Color.rgb(225, 25 , 25), Color.rgb(0, 0, 0)).draw(canvas);
			new ProgressBar(new RectF(dpos.left + bMargin, dpos.top + heightS + padW + (barHeight * 2.0f) + top1 * 3.0f, dpos.right - bMargin, dpos.top + heightS + (barHeight * 3.0f) + padW + top1 * 3.0f), getAverageHull(), Color.rgb(25, 225 , 25), Color.rgb(0, 0, 0)).draw(canvas);
		}
		
		if(cAlive > 0)
			PanelDrawer.drawText(canvas, theme.font, "[x: " + target.getPosition() + "]", new RectF(dpos.left, dpos.bottom - heightS - padW, dpos.right , dpos.bottom - padW), textScale / 80.0f, Color.rgb(25, 225 , 25), 2);
		
	}

	public RectF getBounds() {
		return bounds;
	}
	
	/**
	 * Returns true as soon as one alive ship is found; an empty list gives false.
	 */
	public boolean hasActive(){
		boolean found = false;
		for(int i = 0; i < ships.size(); i++){
			if(ships.get(i).isAlive()){
				found = true;
				break;
			}
		}
		return found;
	}
	
	public String getLabel(){
		return ships.get(0).getName();
	}

}
