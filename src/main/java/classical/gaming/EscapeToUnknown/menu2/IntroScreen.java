/*
 * Plays a four-page story introduction. Each tap calls next, which advances page, and draw shows
 * the matching wrapped text over the intro background, with a tap hint below it. When page reaches
 * 5, next hands over to GameView.showModeSelect and draw stops showing text or the hint. The
 * constructor loads the intro background and starts the music, so the screen must be built before
 * its first draw.
 */
package classical.gaming.EscapeToUnknown.menu2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.WrappedText;
import classical.gaming.EscapeToUnknown.view.GameView;

public final class IntroScreen {
	private int height;
	private int width;
	private Assets assets;
	private AudioController audio;
	private GameView view;
	/**
	 * Current page, 1 to 4 while text is shown. It is volatile, so a value written by next is
	 * visible to draw even if they run on different threads.
	 */
	private volatile int page;
	private Paint paint;
	private WrappedText firstPage;
	private WrappedText secondPage;
	private WrappedText thirdPage;
	private WrappedText fourthPage;

	public IntroScreen(Assets assets, AudioController audio,
			GameView view, int height, int width) {
		this.height = height;
		this.width = width;
		this.assets = assets;
		this.audio = audio;
		this.view = view;
		this.page = 1;
		this.assets.loadIntroBackground();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(this.assets.font);
		paint.setColor(Color.rgb(225, 225, 225));
		// The text box runs from 10% to 90% of the width and starts 10% of the width from the top.
		// It reaches the bottom, where the tap hint is drawn over its lower part.
		RectF textArea = new RectF(this.width * 0.1F, this.width * 0.1F, this.width * 0.9F, this.height);
		// Shadow size passed with black to each page's setColorAndIndent; at 0.2% of the width it
		// is 1.6 pixels on an 800-wide screen.
		float shadowSize = this.width * 0.002F;
		firstPage = new WrappedText(this.assets, this.height, this.width,
				"In the past, many events have changed the fate of humans, some for better and some for worse. The most significant was a discovery made in the Sirius system. It was a day when the remains of an another advanced civilization were discovered.",
				textArea, 5);
		firstPage.setColorAndIndent(shadowSize, Color.rgb(0, 0, 0));
		secondPage = new WrappedText(this.assets, this.height, this.width,
				"The fate of this ancient civilization was unknown, but their technological level had been great. However, the success of this find was short-lived. With no warning, the exploration fleet was attacked. In moments, defenses were overwhelmed by a devastating force. Sirius system was lost immediately, Alpha Centauri and Procyon systems were lost in the following weeks.",
				textArea, 5);
		secondPage.setColorAndIndent(shadowSize, Color.rgb(0, 0, 0));
		thirdPage = new WrappedText(this.assets, this.height, this.width,
				"Resistance was futile. The human race was moments away from becoming extinct. However, a great colonization ship called Antarctica was steps away from completion. From the center of our collapsing empire, it started an unprepared escape through the vast space towards system called Cendia. This system was in another galaxy. This journey would take hundreds of years.",
				textArea, 5);
		thirdPage.setColorAndIndent(shadowSize, Color.rgb(0, 0, 0));
		fourthPage = new WrappedText(this.assets, this.height, this.width,
				"On the year 2890 it finally arrived. A bit before the arrival a rebellion took place. Four factions departed from the Human Empire. With stolen ships and equipment, they landed on nearby systems. As a new commander, you are ordered to restore the power and integrity of the Empire.",
				textArea, 5);
		fourthPage.setColorAndIndent(shadowSize, Color.rgb(0, 0, 0));
		audio.playMusic(1001);
	}

	public final void next() {
		// Taps past the fifth keep incrementing, but once the mode selection is shown the intro no
		// longer receives taps.
		page++;
		// After the last page the intro hands over to the mode selection
		if (page >= 5) {
			view.showModeSelect();
		}
	}

	public final void draw(Canvas canvas) {
		paint.setAlpha(255);
		// The offset is half the gap between menuBackground's width and the screen width. For
		// example, 1000 and 800 give 100, so the image is drawn from x = -100.
		float offset = ((float) assets.menuBackground.getWidth() - width) / 2.0F;
		canvas.drawBitmap(assets.introBackground, 0.0F - offset, 0.0F, paint);
		// Reads page once, so the range check and the switch use the same value within one frame.
		int current = this.page;
		// Past page 4 only the background is drawn, which fills the frame until the mode selection
		// takes over.
		if (current <= 4) {
			switch (current) {
				case 1:
					firstPage.draw(canvas);
					break;
				case 2:
					secondPage.draw(canvas);
					break;
				case 3:
					thirdPage.draw(canvas);
					break;
				case 4:
					fourthPage.draw(canvas);
					break;
				default:
					break;
			}
			PanelDrawer.drawText(canvas, assets.font, "(tap to continue)",
					new RectF(width * 0.2F, height * 0.9F, width * 0.8F, height), width / 50.0F, Color.rgb(225, 225, 225), 2);
		}
	}
}
