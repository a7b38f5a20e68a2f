/*
 * Shows a paged help viewer inside a framed panel with a footer holding Next, Back and Exit tiles.
 * The constructor lays out the fixed pieces and fills the page list, then showPage rebuilds the
 * title and body for the current page and enables or disables the two arrow tiles at the ends of
 * the list. drawPage paints the frame, title, body, footer, tiles and a page counter. onTouch
 * hands touches to the tiles, which report presses back through onButtonPressed. Exit returns
 * control by calling onReset on the parent listener.
 */
package classical.gaming.EscapeToUnknown.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.dialogue.HelpTexts;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

import java.util.ArrayList;

public final class HelpScreen extends ScreenListener {

	private WrappedText body;
	private GradientPanel title;
	private GreenTextTile nextButton;
	private GreenTextTile prevButton;
	private RedTextTile exitButton;
	private GradientPanel footerBar;
	private ScreenListener parent;
	/**
	 * Raw list whose entries are each read back as String[]: index 0 is the page title and index 1
	 * the body text, except on the last page where every index from 1 up is drawn as its own line.
	 */
	private ArrayList pages = new ArrayList();
	private AudioController resources;
	/**
	 * showPage does no bounds check; it is the Back and Next tiles being disabled at the first and
	 * last page that keeps this inside 0 to pages.size() - 1.
	 */
	private int pageIndex = 0;
	private Assets game;
	private Paint paint;
	private int screenHeight, screenWidth;
	/**
	 * Chooses the frame border colour in drawPage: black when true, white when false.
	 */
	private boolean expanded;
	private RectF pageRect;

	public HelpScreen(Assets game, AudioController resources, ScreenListener parent, int screenHeight, int screenWidth) {
		this.game = game;
		this.resources = resources;
		this.parent = parent;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		paint = new Paint();
		paint.setTypeface(this.game.font);
		paint.setAntiAlias(true);
		// The footer covers the bottom 14% of the screen; with a height of 1000 it spans y 860 to
		// 1000.
		footerBar = new GradientPanel(this.game, new RectF(0, 0.86f * this.screenHeight, screenWidth, this.screenHeight), GradientPanel.colorGray,
				GradientPanel.colorDarkGray, null, Color.rgb(225, 225, 225));
		// Next is right-aligned at 99.5% of the width minus one panel width, and Back sits one
		// further panel width to its left. All three tiles share y = 0.99 * height - header
		// height, so they hug the bottom of the footer.
		nextButton = new GreenTextTile(this, this.game, this.resources, (int) (screenWidth * 0.995 - PanelDrawer.getPanelWidth()),
				(int) (0.99f * this.screenHeight) - PanelDrawer.getHeaderHeight(), "Next");
		prevButton = new GreenTextTile(this, this.game, this.resources, (int) (screenWidth * 0.995 - PanelDrawer.getPanelWidth() * 2.0f), (int) (0.99f
				* this.screenHeight)
				- PanelDrawer.getHeaderHeight(), "Back");
		exitButton = new RedTextTile(this, this.game, this.resources, (int) (screenWidth * 0.005f), (int) ((0.99f * this.screenHeight)
				- PanelDrawer.getHeaderHeight()), "Exit");
		// The page frame spans 1% to 99% of the width and 1.5% to 83% of the height, which ends
		// above the footer at 86%.
		pageRect = new RectF((float) (screenWidth * 0.01), (float) (this.screenHeight * 0.015), (float) (screenWidth * 0.99),
				(float) (this.screenHeight * 0.83));
		// The order of these adds is the page order, and the last entry added is the one that
		// drawPage renders line by line.
		pages.add(HelpTexts.basicsTopic);
		pages.add(HelpTexts.combatRangesTopic);
		pages.add(HelpTexts.firingTopic);
		pages.add(HelpTexts.firingEffectsTopic);
		pages.add(HelpTexts.projectileTopic);
		pages.add(HelpTexts.laserTopic);
		pages.add(HelpTexts.energyTopic);
		pages.add(HelpTexts.explosiveTopic);
		pages.add(HelpTexts.squadronTopic);
		pages.add(HelpTexts.planetConditionsTopic);
		pages.add(HelpTexts.homeworldBuildingsTopic);
		pages.add(HelpTexts.outpostProductiveTopic);
		pages.add(HelpTexts.outpostOnlyTopic);
		pages.add(HelpTexts.genericBuildingsTopic);
		pages.add(HelpTexts.defensiveTopic);
		pages.add(HelpTexts.tacticsTopic);
		pages.add(HelpTexts.cappedModifiersTopic);
		expanded = false;
		// This must run after the list is filled: it reads page 0 and creates title and body, and
		// drawPage dereferences title without a null check.
		showPage(0);
	}

	/**
	 * Sets the current page, toggles Back off on the first page and Next off on the last, and
	 * rebuilds the title panel from the page's index 0.
	 */
	private void showPage(int index) {
		pageIndex = index;
		if (pageIndex == 0) {
			prevButton.disable();
		} else {
			prevButton.enable();
		}
		if (pageIndex == pages.size() - 1) {
			nextButton.disable();
		} else {
			nextButton.enable();
		}
		// The title is inset by 0.5% of the height inside the frame and is 14% of the height tall;
		// with a height of 1000 the inset is 5 and the title runs from frame top + 5 to frame top
		// + 145.
		float inset = screenHeight * 0.005f;
		title = new GradientPanel(game, new RectF(pageRect.left + inset, pageRect.top + inset, pageRect.right - inset, pageRect.top + inset + (screenHeight * 0.14f)),
				GradientPanel.colorBlue, GradientPanel.colorDarkBlue, ((String[]) pages.get(pageIndex))[0], Color.rgb(225, 225, 225), 0.90f);
		// The last page is drawn line by line instead of as wrapped text
		if (pageIndex != pages.size() - 1) {
			// On the last page body keeps whatever the previous page built, which is harmless
			// because drawPage does not use body on that page.
			body = new WrappedText(game, screenHeight, screenWidth, ((String[]) pages.get(pageIndex))[1], new RectF((float) (screenWidth * 0.09), (float) (screenHeight
					* 0.2), (float) (screenWidth * 0.91), (float) (screenHeight * 0.8)), 0);
		}
	}

	/**
	 * Lets each footer tile advance its own state, which MainMenu triggers once per update while
	 * help is open.
	 */
	public void refreshButtons() {
		nextButton.update();
		prevButton.update();
		exitButton.update();
	}

	/**
	 * Every tile gets every touch; a tile that registers a press reports it back through
	 * onButtonPressed with its label.
	 */
	public void onTouch(float x, float y) {
		nextButton.handleTouch(x, y);
		prevButton.handleTouch(x, y);
		exitButton.handleTouch(x, y);
	}

	public void drawPage(Canvas canvas) {
		if (expanded) {
			PanelDrawer.drawDarkOverlay(canvas);
			PanelDrawer.drawBorderedPanel(canvas, pageRect, Color.rgb(0, 0, 0), 3);
		} else {
			PanelDrawer.drawDarkOverlay(canvas);
			PanelDrawer.drawBorderedPanel(canvas, pageRect, Color.WHITE, 3);
		}
		title.draw(canvas);
		if (pageIndex == (pages.size() - 1)) {
			for (int i = 1; i < ((String[]) pages.get(pageIndex)).length; i++) {
				int textColor = Color.rgb(225, 225, 225);
				// The first line is highlighted green, and the rest use light gray.
				if (i == 1) {
					textColor = Color.rgb(25, 225, 25);
				}
				if (i == 1) {
					PanelDrawer.drawText(canvas, game.font, ((String[]) pages.get(pageIndex))[i], new RectF((float) (screenWidth * 0.1), (float) (screenHeight * (0.13 + (0.06 * i))),
							(float) (screenWidth * 0.9), (float) (screenHeight * (0.13 + 0.06 * (i + 1)))), screenWidth / 45.0f, textColor, 1);
				} else {
					PanelDrawer.drawText(canvas, game.font, ((String[]) pages.get(pageIndex))[i], new RectF((float) (screenWidth * 0.1), (float) (screenHeight * (0.16 + (0.05 * i))),
							(float) (screenWidth * 0.9), (float) (screenHeight * (0.16 + 0.05 * (i + 1)))), screenWidth / 45.0f, textColor, 1);
				}
			}
		} else {
			body.draw(canvas);
		}
		footerBar.draw(canvas);
		nextButton.draw(canvas);
		prevButton.draw(canvas);
		exitButton.draw(canvas);
		// Page indicator
		AnimatedText indicator = new AnimatedText(game, 2.0, (int) (screenWidth * 0.925), (int) (screenHeight * 0.76), (int) (screenWidth * 0.05),
				(int) (screenHeight * 0.07), (pageIndex + 1) + "/" + pages.size(), Color.rgb(125, 125, 125));
		indicator.draw(canvas);
	}

	@Override
	public void onButtonPressed(String label) {
		// These labels must match the strings passed to the tile constructors, and any other label
		// is ignored.
		if (label.equals("Exit")) {
			// pageIndex is not reset here; when the parent is MainMenu, its onReset drops this
			// screen entirely.
			parent.onReset();
		} else if (label.equals("Next")) {
			showPage(pageIndex + 1);
		} else if (label.equals("Back")) {
			showPage(pageIndex - 1);
		}
	}

	/**
	 * Switches the frame border to black on the next draw; MainMenu calls it right after
	 * constructing the screen.
	 */
	public void expand() {
		expanded = true;
	}
}
