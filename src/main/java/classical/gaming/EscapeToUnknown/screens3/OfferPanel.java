/*
 * Lists trading factions; each row shows the faction portrait, name and home system beside two
 * icon rows: the stats its current offer gives and the stats it needs. Qualifying factions are
 * collected once in the constructor from the star map, and their count sizes the ScrollList, which
 * calls drawItem back for each row. Stat icons are built lazily as sprites and kept in a map by
 * stat id. Picking a row stores its index and shows a button tile; pressing that tile (id 40)
 * passes the faction's position and home system to the game tracker.
 */
package classical.gaming.EscapeToUnknown.screens3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.Offer;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class OfferPanel extends ScreenListener implements ItemCallback {
	private AudioController game;
	private Assets context;
	private GameState model;
	private ScrollList list;
	private Paint paint;
	/**
	 * Row index into offers; -1 until onItemSelected stores a picked row.
	 */
	private int selectedIndex;

	/**
	 * Button tile with id 40, hidden until a row is picked; its presses reach onSelect.
	 */
	private Tile scroller;
	
	private int width;
	private int height;
	
	/**
	 * Side length of every stat sprite and the horizontal step between icons in a row; height/18
	 * gives 60 px on a 1080 px tall screen.
	 */
	private float iconSize;
	
	/**
	 * Factions that passed the filter in buildOffers, in star map order; rows index into it.
	 */
	ArrayList offers;
	
	/**
	 * Keys are boxed Integer stat ids, so the int passed to get and put finds the same entry.
	 */
	private Map iconCache = new HashMap();
	
	// constructor
	
	public OfferPanel(Assets c, AudioController g, GameState p, int h, int w) {
		context = c;
		game = g;
		model = p;

		width = w;
		height = h;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(context.font);
	
		iconSize = height/18f;
		
		context.loadCharacterIcons(false, true, false, false);
		context.loadButtonIcon(40);
		
		scroller = new Tile(context, game, this, new RectF(width*0.995f-(PanelDrawer.getPanelWidth()*1.1f)-PanelDrawer.getRowHeight(), 
				height*0.99f-PanelDrawer.getHeaderHeight(), width*0.995f-(PanelDrawer.getPanelWidth()*1.1f), height*0.99f), 40);
		scroller.hide();

		selectedIndex = -1;
		
		buildOffers();		
		
	}
	
	/**
	 * Builds a sprite at iconSize and stores it under i; getIcon passes the same id it switched
	 * on, so the next lookup for that id is a hit.
	 */
	private BitmapSprite createIcon(Bitmap b, int i) {
		BitmapSprite s = new BitmapSprite(context, iconSize, b);
		iconCache.put(i, s);
		return s;
	}
	
	// sprites are created on first use and cached by stat id
	private BitmapSprite getIcon(int i) {
		// Ids outside the switch return null and are not cached, so they are looked up again on
		// every call.
		BitmapSprite s = (BitmapSprite) iconCache.get(i);
		
		if (s == null) {
		
			switch (i) {
			
				case 1:
					s = createIcon(context.resHydrogen, 1);
					break;
				case 2:
					s = createIcon(context.resBasicMetal, 2);
					break;
				case 3:
					s = createIcon(context.resLightMetal, 3);
					break;
				case 4:
					s = createIcon(context.resOrganics, 4);
					break;
				case 5:
					s = createIcon(context.resNuclear, 5);
					break;
				case 6:
					s = createIcon(context.resMineralsRare, 6);
					break;
				case 7:
					s = createIcon(context.resSuperMetal, 7);
					break;
				case 8:
					s = createIcon(context.resDarkMatter, 8);
					break;
				case 10:
					s = createIcon(context.resCredits, 10);
					break;
				case 20:
					s = createIcon(context.resScientist, 20);
					break;
				case 21:
					s = createIcon(context.resPilot, 21);
					break;
				case 22:
					s = createIcon(context.resWorker, 22);
					break;
				default:
					break;
		
			}
		
		}
		
		return s;
		
	}
	
	/**
	 * A faction qualifies when it is contacted, can interact, has threat of at least 4 and status
	 * 1, 10, 11 or 12. On difficulty 2 the extra check drops only status-1 factions below threat
	 * 7: a threat-5 faction with status 11 stays, while one with status 1 is removed.
	 */
	private void buildOffers() {
		offers = new ArrayList();
		for (int i = 0; i < model.getStarMap().getSystems().size(); i++) {
			StarSystem h = (StarSystem) model.getStarMap().getSystems().get(i);
			if (h.getPlanet() != null) {
				Faction p = h.getPlanet();
				if (p.isContacted() && p.canInteract() && (p.getThreatInt() >= 4) && (p.getStatus() == 1 || p.getStatus() == 12 || p.getStatus() == 11 || p.getStatus() == 10)) {
					boolean b = true;
					if (model.getDifficulty() == 2) {
						if (p.getThreatInt() < 7 && (p.getStatus() != 12 && p.getStatus() != 11 && p.getStatus() != 10)) {
							b = false;
						}
					}
					if (b) {
						offers.add(p);
					}
				}
			}
		}
		list = new ScrollList(game, context, this, width, height, new RectF(width*0.1f, height*0.15f, width*1.0f, height*0.85f), false, 0, 0, 4, offers.size(), Color.rgb(0,30,30));
	}
		
	public void onTouch(float x, float y) {
		list.onTouchDown(x, y);
		scroller.hitTest(x, y, false);
	}

	@Override
	public void onSelect(int index) {
		// Expects selectedIndex to have been set by onItemSelected, the same call that reveals the
		// tile.
		if (index == 40) {
			
			// send to location
			
			model.getTracker().track(((Faction) offers.get(selectedIndex)).getX(), ((Faction) offers.get(selectedIndex)).getY(), ((Faction) offers.get(selectedIndex)).getHomeSystem(), false);
		}
	}


	public void draw(Canvas c) {
		
		list.draw(c);
		
	}

	@Override
	public void drawItem(Canvas c, RectF r, int i) {
		
		Faction p = (Faction) offers.get(i);
		int px = p.getType();
		// portrait for the faction type
		Bitmap b = null;
		if (8 == px) b = context.rebelsMain;
		else if (9 == px) b = context.rebelsFanatic;
		else if (10 == px) b = context.rebelsOrderXan;
		else if (11 == px) b = context.rebelsFactium;
		else if (12 == px) b = context.alienTraders;
		else if (13 == px) b = context.alienGuardians;
		else if (21 == px) b = context.alienAndroid;
		else if (22 == px) b = context.alienAndroidHeavy;
		else if (23 == px) b = context.alienBlinky;
		else if (24 == px) b = context.alienCrystalloids;
		else if (25 == px) b = context.alienEvilMechanic;
		else if (26 == px) b = context.alienGray;
		else if (27 == px) b = context.alienLizards;
		else if (28 == px) b = context.alienSlimy;
		else if (29 == px) b = context.alienEnergyBeing;
		else if (30 == px) b = context.alienEvilPredator;
		
		// l centres the portrait vertically and doubles as its left margin: a 100 px row with an
		// 80 px bitmap gives l = 10.
		float l = (r.height()-b.getHeight())/2f;
		PanelDrawer.drawBorderedPanel(c, new RectF(0+r.left+l, r.top+l, 0+r.left+l+b.getWidth(), r.top+l+b.getHeight()), Color.rgb(0, 0, 0), 1);
		c.drawBitmap(b, 0+r.left+l, r.top+l, paint);
		
		// The text column begins after both margins, the portrait and 5% of the row width; with
		// those numbers and a 500 px row, l = 20 + 80 + 25 = 125.
		l = 0 + (l*2) + b.getWidth() + (r.width()*0.05f);
		PanelDrawer.drawText(c, context.font, p.getName(), 
				new RectF(r.left+l, r.top+(r.height()*0.1f), r.left+l+(r.width()*0.4f), r.centerY()), width/40f, Color.rgb(225, 225, 225), 1);
		PanelDrawer.drawText(c, context.font, p.getHomeSystem(), 
				new RectF(r.left+l, r.centerY(), r.left+l+(r.width()*0.4f), r.bottom-(r.height()*0.1f)), width/45f, Color.rgb(25, 225, 25), 1);
			
		// The labels take the next column, 20% of the row further on; the icons start 17% after
		// that, so the labels' 15% width leaves a small gap.
		l += r.width()*0.2f;
		PanelDrawer.drawText(c, context.font, "Offers:", new RectF(r.left+l, r.top+(r.height()*0.1f), r.left+l+(r.width()*0.15f), r.centerY()), width/50f, Color.rgb(225, 225, 25), 3);
		PanelDrawer.drawText(c, context.font, "Needs:", new RectF(r.left+l, r.centerY(), r.left+l+(r.width()*0.15f), r.bottom-(r.height()*0.1f)), width/50f, Color.rgb(225, 225, 25), 3);
		l += r.width()*0.17f;

		// Stat ids come from the faction's own game state, not from the panel's model.
		Offer o = p.getGameState().getSubPlanet();
		ArrayList gained = o.getPositiveStatIds();
		ArrayList lost = o.getNegativeStatIds();
		
		// gained stats in the upper row, lost stats in the lower row
		for (int j = 0; j < gained.size(); j++) {         
			getIcon((Integer)gained.get(j)).drawAt(c, r.left+l+(j*iconSize), r.centerY()-(0.2f*r.height())-(iconSize/2f), true);
		}
		for (int j = 0; j < lost.size(); j++) {         
			getIcon((Integer)lost.get(j)).drawAt(c, r.left+l+(j*iconSize), r.centerY()+(0.2f*r.height())-(iconSize/2f), true);
		}
			
	}

	public void onItemText(String s) {
		
	}

	public void onFling(float x, float y) {
		list.onTouchMove(x, y);		
	}

	public void drawOverlay(Canvas c) {
		scroller.draw(c);
	}

	public void reset() {
		list.animateScroll();
		scroller.fireIfReady();
	}

	public void onScroll(float x, float y) {
		list.onTouchMove(x, y);		
	}

	@Override
	public void onItemSelected(int i) {
		// Stores the row for onSelect and shows the tile that triggers it.
		selectedIndex = i;
		scroller.show();
		
	}

	/**
	 * Passes the end of a touch to the list.
	 */
	public void recycleOffers() {
		list.onTouchUp();
	}



}
