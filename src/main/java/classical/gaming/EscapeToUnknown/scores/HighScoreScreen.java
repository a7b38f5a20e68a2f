/*
 * Shows either a top-ten score table or a grid of per-campaign statistics, drawn over a starfield
 * behind dark, bordered panels, with tab tiles along the bottom edge. Both constructors funnel
 * into initialize, which sizes every element from the screen width and height. Touches are
 * forwarded to the tiles, which are handed this screen. onButtonPressed matches tile labels to
 * switch the mode field that draw reads on every frame, or to close the screen. Only a screen
 * built from a GameState gets a Details tab, and only that screen closes through the campaign.
 */
package classical.gaming.EscapeToUnknown.scores;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.menu.MainMenu2;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class HighScoreScreen extends ScreenListener {
	
	private Assets resources;
	private AudioController background;
	
	private OrbField starfield;
	private RandomPicker pointer;
	private int width, height;
	
	private RectF panelRect;
	private RedTextTile exitButton;
	private FixedOrangeTextTile top10Button;
	private FixedOrangeTextTile detailsButton;
	private GradientPanel infoPanel;
	
	private Paint paint;
	/**
	 * Holds MODE_TOP or MODE_DETAILS; initialize starts it at MODE_TOP, and only onButtonPressed
	 * changes it.
	 */
	private int mode;
	private final int MODE_TOP = 1;
	private final int MODE_DETAILS = 2;
	
	/**
	 * Raw list fetched once in initialize; each element is cast to ScoreEntry while drawing.
	 */
	private ArrayList entries;
	private EventTracker stats;
	
	private MainMenu2 listener;
	private GameState campaign;
	/**
	 * Must be set before initialize runs, because initialize creates detailsButton only when this
	 * is true.
	 */
	private boolean showDetails = false;
	
	/** Row and column of the next line in the details view */
	private int row, column;
	
	/**
	 * Menu variant: no campaign and no Details tab, so Exit reports back to the menu; note the
	 * height-before-width argument order.
	 */
	public HighScoreScreen(Assets res,AudioController bg,MainMenu2 menu,EventTracker _stats,int h,int w) {
		listener = menu;
		initialize(res,bg,h,w,_stats);
	}
	
	/**
	 * Campaign variant: statistics come from the game's event tracker, and the campaign is kept
	 * for the module count and for closing.
	 */
	public HighScoreScreen(Assets res,AudioController bg,GameState game,int h,int w) {
		campaign = game;
		showDetails = true;
		initialize(res,bg,h,w,game.getEventTracker());
	}
	
	private void initialize(Assets res,AudioController bg,int h,int w,EventTracker _stats) {
		resources = res;
		background = bg;
		pointer = new RandomPicker();
		
		width = w;
		height = h;
		starfield = new OrbField(height,width,100,pointer);
		// Example: with width 1000 and height 2000 the panel spans (10, 30) to (990, 1660),
		// leaving the bottom strip free for the info panel and tiles.
		panelRect = new RectF((float) (width * 0.010),(float) (height * 0.015),(float) (width * 0.99),(float) (height * 0.830));
		
		// Right-aligned so its right edge sits at 99.5% of the width; every tile's top sits one
		// header height above 99% of the height.
		exitButton = new RedTextTile(this,resources,background,(int) (width * 0.995F - PanelDrawer.getPanelWidth()),
			(int) (height * 0.990F) - PanelDrawer.getHeaderHeight(),"Exit");
		// Tabs sit in slots from the left: x = 0.5% of the width + slot × panel width, so slot 0
		// here and slot 1 for Details.
		top10Button = new FixedOrangeTextTile(this,resources,bg,(int) ((width * 0.005F) + (PanelDrawer.getPanelWidth() * 0)),
			(int) (height * 0.990F) - PanelDrawer.getHeaderHeight(),"Top 10");
		top10Button.setSelected(true);
		mode = MODE_TOP;
		// Background strip from 86% of the height down to the bottom, drawn beneath the tiles.
		infoPanel = new GradientPanel(resources,new Rect(0,(int) (height * 0.860),width,height),GradientPanel.colorGray,GradientPanel.colorDarkGray,null,-1);
		if (showDetails) {
			detailsButton = new FixedOrangeTextTile(this,resources,bg,(int) ((width * 0.005F) + (PanelDrawer.getPanelWidth() * 1)),
				(int) (height * 0.990F) - PanelDrawer.getHeaderHeight(),"Details");
		}
		paint = new Paint();
		paint.setTypeface(resources.font);
		paint.setAntiAlias(true);
		
		stats = _stats;
		entries = stats.getHighScores();
	}
	
	/**
	 * Lays out one stat at the row/column cursor: rows start at 20% of the height and are spaced
	 * height/17.2 apart, and each column is shifted by half the width. After every 11th line the
	 * cursor wraps to row 0 of the next column, so the 22 stats end up in two columns of 11. The
	 * caller must zero row and column first.
	 */
	private void drawStatLine(String title,String info,Canvas canvas) {
		paint.setColor(Color.rgb(0,180,0));
		canvas.drawText(title + ": ",(float) ((width * 0.040) + (width * 0.500 * column)),(float) ((height * 0.200) +
			(height / 17.200 * row)),paint);
		paint.setColor(Color.rgb(180,180,0));
		canvas.drawText(info,(float) ((width * 0.300) + (width * 0.500 * column)),(float) ((height * 0.200) +
			(height / 17.200 * row)),paint);
		row++;
		if ((row % 11) == 0) {
			row = 0;
			column++;
		}
	}
	
	/**
	 * Each entry takes a band of height/16 below the header row. Alignment and outcome are stacked
	 * in the left column, with outcome in smaller text. Outcome is blue when successful and red
	 * otherwise.
	 */
	private void drawTopTen(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(255,255,255));
		paint.setTextSize((float) (height / 25.000));
		canvas.drawText("#",(float) (width * 0.040),(float) (height * 0.080),paint);
		canvas.drawText("Alignment",(float) (width * 0.090),(float) (height * 0.080),paint);
		canvas.drawText("Score",(float) (width * 0.450),(float) (height * 0.080),paint);
	    canvas.drawText("Date",(float) (width * 0.700),(float) (height * 0.080),paint);
		for(int i=0;i<entries.size();i++) {
			// Adding 95 lifts the current entry's 160 channels to 255, highlighting it.
			int shadeNum = 0;
			if(((ScoreEntry) entries.get(i)).isCurrent()) {
				shadeNum = 95;
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(160+shadeNum,160+shadeNum,0));
			paint.setTextSize((float) (height / 25.000));
			// A twelfth-position entry (index 10) shows "??" instead of its rank "11.".
			if(i==10) {
				canvas.drawText("??",(float) (width * 0.040),(float) (height * 0.149 + (i) * (height / 16.000)),paint);
			} else {
				canvas.drawText(i+1+".",(float) (width * 0.040),(float) (height * 0.149+(i*(height/16.000))),paint);
			}
			paint.setColor(Color.rgb(0,160+shadeNum,0));
			paint.setTextSize((float) (height / 33.000));
			canvas.drawText(((ScoreEntry) entries.get(i)).getAlignment(),(float) (width * 0.090), (float) (height * 0.141 + (i) * (height / 16.000)), paint);
			if(((ScoreEntry) entries.get(i)).isSuccessful()) {
				paint.setColor(Color.rgb(0,70+shadeNum,150+shadeNum));
			} else {
				paint.setColor(Color.rgb(160+shadeNum,0,0));
			}
			paint.setTextSize((float) (height / 40.000));
			canvas.drawText(((ScoreEntry) entries.get(i)).getOutcome(),(float) (width * 0.090), (float) (height * 0.164 + (i) * (height / 16.000)), paint);
			paint.setColor(Color.rgb(160+shadeNum,160+shadeNum,160+shadeNum));
			paint.setTextSize((float) (height / 33.000));
			canvas.drawText(""+((ScoreEntry) entries.get(i)).getScore(),(float) (width * 0.450),(float) (height * 0.145 + (i) * (height / 16.000)),paint);
			paint.setColor(Color.rgb(0,160+shadeNum,160+shadeNum));
			paint.setTextSize((float) (height / 33.000));
			canvas.drawText(((ScoreEntry) entries.get(i)).getDate(),(float) (width * 0.700),(float) (height * 0.145 + (i) * (height / 16.000)),paint);
		}
	}
	
	/**
	 * detailsButton is null in the menu variant, hence the check.
	 */
	public final void onTouch(float x,float y) {
		exitButton.handleTouch(x,y);
		top10Button.handleTouch(x,y);
		if (detailsButton != null) detailsButton.handleTouch(x,y);
	}
	
	public final void draw(Canvas canvas) {
		starfield.draw(canvas);
		PanelDrawer.drawBlackPanel(canvas,new RectF(0,0,width,height),175);
		PanelDrawer.drawBorderedPanel(canvas,panelRect,Color.WHITE,3);
		if(mode==MODE_TOP) {
			drawTopTen(canvas);
		} else if (mode==MODE_DETAILS) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(255,255,255));
			paint.setTextSize(width / 25.000F);
		    canvas.drawText("Details",width * 0.040F,height * 0.100F,paint);
		    // Reset on every frame; otherwise the cursor would carry on from the previous frame's
		    // last position.
		    row = 0;
		    column = 0;
		    paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(width / 40.000F);
		    drawStatLine("Units killed",stats.getUnitsKilled()+"",canvas);
		    drawStatLine("Units lost",stats.getUnitsLost()+"",canvas);
		    drawStatLine("Kills in points",stats.getKillPoints()+"",canvas);
		    drawStatLine("Losses in points",stats.getLossPoints()+"",canvas);
		    drawStatLine("Ships built",stats.getShipsBuilt()+"",canvas);
		    drawStatLine("Fleet points",stats.getFleetPoints()+"",canvas);
		    drawStatLine("Buildings built",stats.getBuildingsBuilt()+"",canvas);
		    drawStatLine("Factions occupied",stats.getFactionsOccupied()+"",canvas);
		    drawStatLine("Factions enslaved",stats.getFactionsEnslaved()+"",canvas);
		    drawStatLine("Factions vassaled",stats.getFactionsVassaled()+"",canvas);
		    drawStatLine("Rebels joined",stats.getRebelsJoined()+"",canvas);
		    drawStatLine("Attacks received",stats.getAttacksReceived()+"",canvas);
		    drawStatLine("Defenses successful",stats.getDefensesSuccessful()+"",canvas);
		    drawStatLine("Defenses failed",stats.getDefensesFailed()+"",canvas);
		    drawStatLine("Attacks won",stats.getAttacksWon()+"",canvas);
		    drawStatLine("Retreats",stats.getRetreats()+"",canvas);
		    drawStatLine("Resources traded",stats.getResourcesTraded()+"",canvas);
		    drawStatLine("Favors used",stats.getFavorsUsed()+"",canvas);
		    drawStatLine("Techs researched",stats.getTechsResearched()+"",canvas);
		    drawStatLine("Systems explored",stats.getSystemsExplored()+"",canvas);
		    // Details mode can only be entered from the Details tile, which exists only when
		    // campaign was supplied, so campaign is set here.
		    drawStatLine("Modules discovered",campaign.getModuleCatalog().getDiscoveredModules().size()+"",canvas);
		    drawStatLine("Quests completed",stats.getQuestsCompleted()+"",canvas);
		}
		// Drawn after the content, so the strip and tiles stay on top.
		infoPanel.draw(canvas);
		top10Button.draw(canvas);
		if (detailsButton != null) detailsButton.draw(canvas);
		exitButton.draw(canvas);
	}
	
	/**
	 * Matches the exact label strings passed to the tile constructors.
	 */
	@Override public final void onButtonPressed(String tileName) {
		if (tileName.equals("Exit")) {
			// The campaign takes precedence; a screen with neither campaign nor listener ignores
			// Exit.
			if (campaign != null) {
				campaign.closeHighScores();
			} else if(listener != null) {
				listener.onScoresClosed();
			}
		} else if (tileName.equals("Top 10")) {
			top10Button.setSelected(true);
			if (detailsButton != null) detailsButton.setSelected(false);
			mode = MODE_TOP;
		} else if (tileName.equals("Details")) {
			top10Button.setSelected(false);
			detailsButton.setSelected(true);
			mode = MODE_DETAILS;
		}
	}
	
	/**
	 * Advances the starfield and the exit tile.
	 */
	public final void reset() {
		starfield.update();
		exitButton.update();
	}
}
