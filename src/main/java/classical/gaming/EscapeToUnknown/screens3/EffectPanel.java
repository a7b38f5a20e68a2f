/*
 * Lists the character's active effects in a scroll list, one row per entry showing its title, an
 * optional effect line and the hours left. The effects list is read from the character stats once
 * in the constructor. Its size at that moment is the list's item count, and rows are painted
 * through the drawItem callback. The selection callbacks do nothing, so rows are for display only.
 */
package classical.gaming.EscapeToUnknown.screens3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.core.Effect;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;

public final class EffectPanel extends ScreenListener implements ItemCallback {
	private AudioController game;
	private Assets context;
	private GameState model;
	private ScrollList list;
	private Paint paint;
	
	private int width;
	private int height;
	
	ArrayList effects;
	
	// constructor
	
	public EffectPanel(Assets c, AudioController g, GameState p, int h, int w) {
		context = c;
		game = g;
		model = p;

		height = h;		
		width = w;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(context.font);
	
		// drawItem reads entries from this list by row index and casts each to Effect.
		effects = model.getCharacterStats().getStats().getEffects();
	
		list = new ScrollList(game, context, this, width, height, new RectF(width*0.1f, height*0.15f, width, height*0.85f), true, 0, 0, 6, effects.size(), Color.rgb(0,30,0));
		list.setLeftInset(width*0.025f);
	}
		
	public void onTouch(float x, float y) {
		list.onTouchDown(x, y);
	}

	@Override
	public void onSelect(int index) {
		
	}


	public void draw(Canvas c) {
		
		list.draw(c);
		
	}

	@Override
	public void drawItem(Canvas c, RectF r, int i) {

		// Left margin of 3% of the row width. The title sits in the upper half, the effect text in
		// the lower half, and the hours-left label in a column from 50% to 90% of the row width.
		float l = r.width()*0.03f;
		PanelDrawer.drawText(c, context.font, ((Effect) effects.get(i)).getTitle(), 
				new RectF(r.left+l, r.top+(r.height()*0.15f), r.left+l+(r.width()*0.4f), r.centerY()), width/45f, Color.rgb(225, 225, 225), 1);
		// Entries without effect text leave the lower half of the row empty.
		if (((Effect) effects.get(i)).getEffectText() != null) {
			PanelDrawer.drawText(c, context.font, "Effect: " + ((Effect) effects.get(i)).getEffectText(), 
				new RectF(r.left+l, r.centerY(), r.left+l+(r.width()*0.4f), r.bottom-(r.height()*0.15f)), width/55f, Color.rgb(25, 225, 225), 1);
		}
		PanelDrawer.drawText(c, context.font, ((Effect) effects.get(i)).getHoursLeft() + " hours left", 
				new RectF(r.left+l+(r.width()*0.5f), r.top+(r.height()*0.15f), r.left+l+(r.width()*0.9f), r.centerY()), width/50f, Color.rgb(25, 225, 25), 3);
		
	}

	public void onItemText(String s) {
		
	}

	public void onFling(float x, float y) {
		list.onTouchMove(x, y);		
	}

	public void reset() {
		list.animateScroll();
	}

	public void onScroll(float x, float y) {
		list.onTouchMove(x, y);		
	}

	@Override
	public void onItemSelected(int i) {
		
	}

	/**
	 * Passes the end of a touch to the list.
	 */
	public void recycleEffects() {
		list.onTouchUp();
	}



}
