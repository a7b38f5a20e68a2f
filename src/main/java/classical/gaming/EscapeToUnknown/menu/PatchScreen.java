package classical.gaming.EscapeToUnknown.menu;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import classical.gaming.EscapeToUnknown.Core.EscapeToUnknownActivity;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.dialogue.PatchAndCreditTexts;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RoundedBorder;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

import java.util.ArrayList;

/**
 * The patch notes and credits screen. Pages are browsed with the Next and Back
 * buttons and Exit returns to the parent screen. The first two pages hold a link
 * that opens the game's website.
 */
public final class PatchScreen extends ScreenListener {

	/** A bridge back to the main game */
	private EscapeToUnknownActivity activity;

	/** Loaded game assets */
	private Assets session;

	/** Screen notified when this one is exited */
	private ScreenListener parent;

	/** Ink brush */
	private Paint textPaint;

	/** Navigation ribbon with buttons */
	private GradientPanel statusBar;

	/** User interaction and navigation tiles */
	private GreenTextTile nextButton, backButton;
	private RedTextTile exitButton;

	/** Areas on the screen */
	private RectF contentBox;

	/** Heading/subtitle for a page */
	private GradientPanel titleWidget;

	/** Text on a page */
	private WrappedText bodyText;

	/** Code frequently needed screen measurements */
	private int height, width;

	/** An array containing all the pages of PatchAndCreditTexts */
	private ArrayList<String[]> pages = new ArrayList<>();
	/**
	 * linkBox is only hit-tested on page 0 and followBox only on page 1. The same boxes also
	 * position the link text in draw().
	 */
	private RectF linkBox, followBox;

	private AudioController assets;

	/**
	 * Index into pages, kept within 0..pages.size() - 1 by showPage.
	 */
	private int pageIndex = 0;

	/**
	 * Takes height before width, and callers must keep that order. loadCreditsImage has to run
	 * before followBox is computed, because followBox is placed from the credits image's height.
	 */
	public PatchScreen(EscapeToUnknownActivity activity, Assets session,
			AudioController assets, ScreenListener parent, int height, int width) {
		// store some parameters about the screen
		this.activity = activity;
		this.session = session;
		this.assets = assets;
		this.parent = parent;
		this.width = width;
		this.height = height;

		// create the text ink brush
		textPaint = new Paint();
		textPaint.setTypeface(session.font);
		textPaint.setAntiAlias(true);

		// load the image shown on the second page
		session.loadCreditsImage();

		// bottom ribbon behind the next, back, and exit buttons
		statusBar = new GradientPanel(session, new Rect(0,
				(int) ((double) this.height * 0.86), this.width, this.height),
				GradientPanel.colorGray, GradientPanel.colorDarkGray, null, -1);

		// next button is right aligned
		nextButton = new GreenTextTile(this, session, this.assets,
				(int) ((this.width * 0.995)
						- PanelDrawer.getPanelWidth()), (int) ((float) this.height * 0.99f)
						- PanelDrawer.getHeaderHeight(), "Next");

		// back button sits to the left of the next button
		backButton = new GreenTextTile(this, session, this.assets,
				(int) ((this.width * 0.995)
						- (PanelDrawer.getPanelWidth() * 2.0f)), (int) ((float) this.height * 0.99f)
						- PanelDrawer.getHeaderHeight(), "Back");

		// exit button is left aligned
		exitButton = new RedTextTile(this, session, this.assets,
				(int) ((float) this.width * 0.005f), (int) ((float) this.height * 0.99f
						- PanelDrawer.getHeaderHeight()), "Exit");

		// area behind the page content
		contentBox = new RectF((float) this.width * 0.01f,
				(float) this.height * 0.015f, (float) this.width * 0.99f,
				(float) this.height * 0.83f);

		// each text array is one page
		pages.add(PatchAndCreditTexts.patchNotes);
		// Page order matters. Index 0 gets the line-by-line patch notes layout and linkBox, and
		// index 1 gets the credits image and followBox. Each array holds the title at [0] and the
		// body from [1], so every page needs at least two entries.
		pages.add(PatchAndCreditTexts.aboutText);
		pages.add(PatchAndCreditTexts.specialThanksPart1);
		pages.add(PatchAndCreditTexts.specialThanksPart2);
		pages.add(PatchAndCreditTexts.futurePlansCombat);
		pages.add(PatchAndCreditTexts.futurePlansPlanets);

		// calculate the bounds of the link on the patch notes page
		linkBox = new RectF((float) this.width * 0.09f,
				(float) this.height * 0.67f, (float) this.width * 0.91f,
				(float) this.height * 0.79f);

		// calculate the bounds of the link on the second page
		followBox = new RectF((float) this.width * 0.45f, (float) this.height
				* 0.23f + (session.creditsImage.getHeight() / 2f)
				- (float) this.height * 0.06f, (float) this.width * 0.90f,
				(float) this.height * 0.23f + (session.creditsImage.getHeight() / 2f)
						+ (float) this.height * 0.06f);

		// show the first page
		showPage(0);
	}

	// prepare a page that can be shown to the screen, where 0 indicates first page 
	private void showPage(int pageNumber) {
		// clamp the page number to the available pages
		if (pageNumber >= pages.size()) {
			// Out-of-range requests are clamped, so Next on the last page and Back on the first
			// keep the current page. With six pages, showPage(6) shows index 5.
			pageNumber = pages.size() - 1;
		}
		if (pageNumber < 0) {
			pageNumber = 0;
		}
		// remember the current page
		pageIndex = pageNumber;
		// update the back button for the first page
		if (pageIndex == 0) {
			backButton.disable();
		} else {
			backButton.enable();
		}
		// update the next button for the last page
		if (pageIndex == (pages.size() - 1)) {
			nextButton.disable();
		} else {
			nextButton.enable();
		}
		// create the page title
		titleWidget = new GradientPanel(session, new RectF(contentBox.left
				+ ((float) height * 0.005f), contentBox.top
				+ ((float) height * 0.005f), contentBox.right
				- ((float) height * 0.005f), contentBox.top
				+ ((float) height * 0.005f) + ((float) height * 0.14f)),
				GradientPanel.colorPurple, GradientPanel.colorDarkPurple,
				pages.get(pageNumber)[0], Color.rgb(225, 225, 225), 0.90f);
		// create the body text, which starts lower on the second page
		if (pageNumber == 1) {
			// On page 1 the body starts at 0.58 of the height, leaving room for the credits image
			// drawn from 0.23.
			bodyText = new WrappedText(session, height, width,
					pages.get(pageNumber)[1], new RectF(
							(float) (width * 0.09),
							(float) (height * 0.58),
							(float) (width * 0.91),
							(float) (height * 0.8)), 0);
		} else {
			bodyText = new WrappedText(session, height, width,
					pages.get(pageNumber)[1], new RectF(
							(float) (width * 0.09),
							(float) (height * 0.20),
							(float) (width * 0.91),
							(float) (height * 0.8)), 0);
		}
	}

	// unhighlight all buttons
	 public final void releaseButtons() {
		nextButton.update();
		backButton.update();
		exitButton.update();
	}

	// pass the touch to the buttons and open a link when it was tapped
	 public final void onTouch(float x, float y) {
		// Every button sees each touch, and the link test below runs whether or not a button was
		// hit.
		nextButton.handleTouch(x, y);
		backButton.handleTouch(x, y);
		exitButton.handleTouch(x, y);

		if ((pageIndex == 0) && (HitTest.contains(linkBox, x, y))) {
			Intent browse = new Intent(
					android.content.Intent.ACTION_VIEW, Uri.parse("http://studio.example/patches/"));
					activity.startActivity(browse);
		} else if ((pageIndex == 1)
				&& (HitTest.contains(followBox, x, y))) {
			Intent browse = new Intent(
					android.content.Intent.ACTION_VIEW, Uri
							.parse("http://studio.example/"));
					activity.startActivity(browse);
		}
	}

   //draw the patch screens 
	 public final void draw(Canvas canvas) {
		float spacer = height * 0.045f;
		// draw the overlay behind the screen
			PanelDrawer.drawDarkOverlay(canvas);

		// draw a panel behind the page
		PanelDrawer.drawBorderedPanel(canvas, contentBox, -1, 3);

		// the patch notes page draws each line of text separately
		if (pageIndex == 0) {
			// draw the body text
			for (int i = 1; i < pages.get(0).length; i++) {
				// Entry 0 is the title, so the lines start at index 1. Each line sits in its own
				// band of spacer height.
				PanelDrawer.drawText(canvas, session.font,
						pages.get(0)[i], new RectF(width * 0.1f,
								height * 0.16f + (i) * spacer,
								width * 0.8f, height * 0.16f
										+ (i + 1) * spacer), (float) width
								/ 50f, Color.rgb(225, 225, 225), 1);
			}
			// draw the title
			titleWidget.draw(canvas);

			// draw the link text
			PanelDrawer
					.drawText(
							canvas,
							session.font,
							"More patch information available at:",
							new RectF(linkBox.left, linkBox.top, linkBox.right, linkBox.top
									+ linkBox.height() * 0.50f),
							(float) width / 45f,
							Color.rgb(25, 225, 25), 2);
			// The URL fills the lower half of linkBox and the caption the upper half, so the tap
			// area tested in onTouch spans both lines.
			PanelDrawer
					.drawUnderlinedText(
							canvas,
							session.font,
							"http://studio.example/patches/",
							new RectF(linkBox.left, linkBox.top
									+ linkBox.height() * 0.50f, linkBox.right, linkBox.bottom),
							(float) width / 45f,
							Color.rgb(25, 125, 225), 2);

		} else {

			// the other pages use wrapped body text
			if (pageIndex == 1) {
				// draw the credits image
				canvas.drawBitmap(session.creditsImage, (float) width
						* 0.09f, (float) height * 0.23f, textPaint);

				// draw a black border around the image
				(new RoundedBorder(height, new RectF(
						(float) width * 0.09f, (float) height
								* 0.23f, (float) width * 0.09f
								+ session.creditsImage.getWidth(), (float) height
								* 0.23f + session.creditsImage.getHeight()), Color
						.rgb(0, 0, 0))).draw(canvas);

				// followBox is centered vertically on the credits image: 0.23 of the height plus
				// half the image height, then ±0.06 of the height. The caption takes its upper
				// half.
				PanelDrawer
						.drawText(
								canvas,
								session.font,
								"Follow game development at:",
								new RectF(followBox.left, followBox.top,
										followBox.right, followBox.top
												+ followBox.height() * 0.50f),
								(float) width / 45f,
								Color.rgb(25, 225, 25), 1);
				PanelDrawer.drawUnderlinedText(canvas, session.font,
						"http://studio.example/", new RectF(followBox.left,
								followBox.top + followBox.height()
										* 0.50f, followBox.right, followBox.bottom),
						(float) width / 45f, Color
								.rgb(25, 125, 225), 1);
			}

			// draw the title
			titleWidget.draw(canvas);

			// draw the body text
			bodyText.draw(canvas);
		}
		
		
		// Drawn after the page content so it covers anything reaching below 0.86 of the height. It
		// comes before the buttons so they sit on top of it.
		statusBar.draw(canvas);
		// draw the navigation buttons
		nextButton.draw(canvas);
		backButton.draw(canvas);
		exitButton.draw(canvas);
		// draw the page counter
		new AnimatedText(session, 2, (int) ((float) width
				* 0.925), (int) ((float) height * 0.76), (int) ((float) width
				* 0.05), (int) ((float) height * 0.07), String
				.valueOf(pageIndex + 1)
				+ "/" + pages.size(), Color.rgb(125, 125, 125)).draw(canvas);
	}

	// called by the buttons with their label
	@Override public final void onButtonPressed(String tag) {
		// The tags are the labels given to the tiles, so renaming a label needs the same change
		// here.
		if (tag.equals("Exit")) {
			// Exit only calls onInit on the parent. This screen's state and the credits image are
			// left as they are.
			parent.onInit();
		} else if (tag.equals("Next")) {
			showPage(pageIndex + 1);
		} else if (tag.equals("Back")) {
			showPage(pageIndex - 1);
		}
	}

	// free the credits image to save memory
	 public final void recycleMap() {
		// After this runs, page 1 must not be drawn, since draw() reads session.creditsImage
		// without a null check.
		if (session.creditsImage != null) {

			session.creditsImage.recycle();
			session.creditsImage = null;
		}
	}
}
