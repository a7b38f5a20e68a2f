/*
 * Shows a scrolling list of factions that qualify for a special deal; each row draws the faction
 * portrait, name, home system and the state of its current offer. The qualifying factions are
 * gathered once in the constructor from the star map, and their count sizes the ScrollList, which
 * calls drawItem back with a row index to paint each row. Touches go to both the list and a hidden
 * button tile. Picking a row records its index and reveals the tile, and pressing the tile (id 40)
 * passes that faction's position and home system to the game's tracker.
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
import classical.gaming.EscapeToUnknown.ui.NumberFormatter;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;

public final class DealPanel extends ScreenListener implements ItemCallback {
	private AudioController game;
	private Assets context;
	private GameState model;
	private ScrollList list;
	private Paint paint;
	/**
	 * Row index into offers of the chosen faction; -1 until onItemSelected stores a picked row.
	 */
	private int selectedIndex;

	/**
	 * Button tile with id 40, hidden until a row is picked; its presses arrive in onSelect with
	 * that id.
	 */
	private Tile scroller;
	
	private int width;
	private int height;
	
	/**
	 * Factions that passed the filter in buildOffers, in star map order; drawItem and onSelect
	 * both index it by row.
	 */
	ArrayList offers;
	
	// constructor
	
	public DealPanel(Assets c, AudioController g, GameState p, int h, int w) {
		context = c;
		game = g;
		model = p;

		width = w;
		height = h;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(context.font);
	
		// Portraits, diplomacy icons and the button icon used by drawItem and the tile are loaded
		// here, before any drawing.
		context.loadDiplomacyIcons((Integer)null);
		context.loadCharacterIcons(false, true, false, false);
		context.loadButtonIcon(40);
		
		// The tile sits just above the bottom edge (height*0.99), left of a strip 1.1 panel widths
		// wide at the right edge; it is one row height wide and one header height tall.
		scroller = new Tile(context, game, this, new RectF(width*0.995f-(PanelDrawer.getPanelWidth()*1.1f)-PanelDrawer.getRowHeight(), 
				height*0.99f-PanelDrawer.getHeaderHeight(), width*0.995f-(PanelDrawer.getPanelWidth()*1.1f), height*0.99f), 40);
		scroller.hide();

		selectedIndex = -1;
		
		buildOffers();		
		
	}
	
	/**
	 * A faction qualifies when it is contacted, can interact, has threat of at least 5 and status
	 * 1, 10, 11 or 12. On difficulty 2 it also needs threat of at least 7, so a threat-6 faction
	 * is listed on other difficulties but dropped there. Systems without a planet are skipped.
	 */
	private void buildOffers() {
		offers = new ArrayList();
		for (int i = 0; i < model.getStarMap().getSystems().size(); i++) {
			StarSystem h = (StarSystem) model.getStarMap().getSystems().get(i);
			if (h.getPlanet() != null) {
				Faction p = h.getPlanet();
				if (p.isContacted() && p.canInteract() && (p.getThreatInt() >= 5) && (p.getStatus() == 1 || p.getStatus() == 12 || p.getStatus() == 11 || p.getStatus() == 10)) {
					boolean b = true;
					// on hard difficulty only the most threatening factions make deals
					if (model.getDifficulty() == 2) {
						if (p.getThreatInt() < 7) {
							b = false;
						}
					}
					if (b) {
						offers.add(p);
					}
				}
			}
		}
		// The list's item count is taken from offers as just built.
		list = new ScrollList(game, context, this, width, height, new RectF(width*0.05f, height*0.15f, width, height*0.85f), false, 0, 0,4, offers.size(), Color.rgb(0,30,30));
	}
		
	public void onTouch(float x, float y) {
		list.onTouchDown(x, y);
		scroller.hitTest(x, y, false);
	}

	@Override
	public void onSelect(int index) {
		// Index 40 is the tile's id. The lookup expects selectedIndex to hold a row set by
		// onItemSelected, the same call that makes the tile visible.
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
		// Maps the faction's type code to its portrait bitmap.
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
		
		// l is the gap that centres the portrait vertically and is reused as its left margin: a
		// 100 px row with an 80 px bitmap gives l = 10, so the portrait sits at (left+10, top+10).
		float l = (r.height()-b.getHeight())/2f;
		PanelDrawer.drawBorderedPanel(c, new RectF(0+r.left+l, r.top+l, 0+r.left+l+b.getWidth(), r.top+l+b.getHeight()), Color.rgb(0, 0, 0), 1);
		c.drawBitmap(b, 0+r.left+l, r.top+l, paint);
		
		// The text column starts after both margins, the portrait and 2% of the row width: with l
		// = 10, an 80 px bitmap and a 500 px row, l becomes 20 + 80 + 10 = 110.
		l = 0 + (l*2) + b.getWidth() + (r.width()*0.02f);
		PanelDrawer.drawText(c, context.font, p.getName(), 
				new RectF(r.left+l, r.top+(r.height()*0.1f), r.left+l+(r.width()*0.4f), r.centerY()), width/45f, Color.rgb(225, 225, 225), 1);
		PanelDrawer.drawText(c, context.font, p.getHomeSystem(), 
				new RectF(r.left+l, r.centerY(), r.left+l+(r.width()*0.4f), r.bottom-(r.height()*0.1f)), width/50f, Color.rgb(25, 225, 25), 1);

		// The offer comes from the faction's own game state, not from the panel's model.
		Offer o = p.getGameState().getSubPlanet();
		
		// Three more columns follow: l1 for the icons, 20% of the row further right; l2 for their
		// values, one and a half icon widths later; and the final l for the text, 15% of the row
		// beyond that.
		l += r.width()*0.20f;
		float l1 = l;
		l += context.diplomacyTradeIcon.getWidth() * 1.5f;
		float l2 = l;
		l += r.width()*0.15f;
		
		// An accepted offer replaces the whole icon block with a countdown; t greater than 1 reads
		// "days", anything else reads "day".
		if (o.isAccepted()) {
			int t = o.getRemainingTurns();
			String text = "Special deal already used! New one available in " + t + (t > 1 ? " days." : " day.");
			WrappedText g = new WrappedText(context, height, width, text, new RectF(r.left+l, r.top+(r.height()*0.1f), r.right, r.bottom-(r.height()*0.1f)), 4);
			g.setColor(Color.rgb(225, 125, 25));
			g.draw(c);
		} else {
		
			// The trade and credits icons are always drawn; the ask-favor icon and its unit count
			// appear only while the offer is purchasable.
			boolean offerActive = o.isPurchasable();
			
			c.drawBitmap(context.diplomacyTradeIcon, r.left + l1, r.centerY()-(r.height()*0.25f)-(context.diplomacyTradeIcon.getHeight()/2f), paint);
			c.drawBitmap(context.diplomacyCreditsIcon, r.left + l1, r.centerY()-(context.diplomacyCreditsIcon.getHeight()/2f), paint);
			if (offerActive) {
				c.drawBitmap(context.diplomacyAskFavorIcon, l1+r.left, r.centerY()+(r.height()*0.25f)-(context.diplomacyAskFavorIcon.getHeight()/2f), paint);
			}
			

			// Values line up with the icons: the reward sits in the upper band (centerY minus 35%
			// to minus 15% of row height), the cost around the centre, and the units in the lower
			// band.
			PanelDrawer.drawText(c, context.font, "" + o.getReward(), new RectF(r.left+l2, r.centerY()-(r.height()*0.35f), r.left+l2+(r.width()*0.15f), r.centerY()-(r.height()*0.15f)), width/60f, Color.rgb(25, 225, 25), 1);
			PanelDrawer.drawText(c, context.font, "" + o.getCost(), new RectF(r.left+l2, r.centerY()-(r.height()*0.1f), r.left+l2+(r.width()*0.15f), r.centerY()+(r.height()*0.1f)), width/60f, Color.rgb(25, 225, 25), 1);
			if (offerActive) {
				PanelDrawer.drawText(c, context.font, "Units: " + NumberFormatter.formatShort(o.getAmount()), new RectF(r.left+l2, r.centerY()+(r.height()*0.15f), r.left+l2+(r.width()*0.15f), r.centerY()+(r.height()*0.35f)), width/60f, Color.rgb(25, 225, 25), 1);
			}
	
			WrappedText g = new WrappedText(context, height, width, o.getDescription(), new RectF(r.left+l, r.top+(r.height()*0.1f), r.right, r.bottom-(r.height()*0.1f)), 4);
			g.draw(c);
		}
		
	}

	public void onItemText(String s) {
		
	}

	/**
	 * Fling and scroll both feed the list the same move handling.
	 */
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
		// Stores the row for onSelect and reveals the tile that triggers it.
		selectedIndex = i;
		scroller.show();
		
	}

	/**
	 * Passes the end of a touch to the list.
	 */
	public void recycle() {
		list.onTouchUp();
	}



}
