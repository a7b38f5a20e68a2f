/*
 * Draws a detail screen for one game item inside the shared PanelDrawer frame: a header band with
 * icon, name and type, a wrapped description in the lower part, and an Ok tile that closes the
 * screen through the parent listener. The constructor fixes every rectangle from the screen width
 * and height, so the layout only changes by building a new panel. Subclasses add text below the
 * header with drawRow, drawPair, drawColumns, drawWeaponRow and drawIndented, which all share the
 * row cursor. draw and drawAlternate reset that cursor to 0, so these helpers must be called after
 * them in each frame.
 */
package classical.gaming.EscapeToUnknown.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.control.RedTextTile;

public class InfoPanel extends ScreenListener {
	protected GameState game;
	/**
	 * row is the cursor of the two-column text grid below the header: even values are the left
	 * half, odd values the right half, and row / 2 is the line number.
	 */
	protected int height, width, row;
	protected GameItem subject;
	private RedTextTile okButton;
	protected Assets styles;
	/**
	 * The snapshot is built from the character stats once, when the panel is constructed; the
	 * field is not reassigned afterwards.
	 */
	protected HeroStats rules;
	protected AudioController assets;

	private ScreenListener parent;
	private WrappedText gauge;
	private BitmapSprite indicator;
	protected Paint paint;

	public InfoPanel(GameState game, Assets styles, AudioController assets,
			ScreenListener parent, int height, int width, GameItem subject) {
		this.parent = parent;
		this.game = game;
		this.height = height;
		this.width = width;
		this.styles = styles;
		this.assets = assets;
		CharacterStats hero = this.game.getCharacterStats();
		this.game.markChanged();
		this.rules = hero.buildSnapshot();
		this.subject = subject;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(styles.font);

		row = 0;
		float betweenStroke = PanelDrawer.getBorderWidth();
		float belowStroke = PanelDrawer.getSmallBorder();
		// The Ok tile sits one panel width left of the bounds' right edge. Its top is one header
		// height plus both borders above the bottom, the same top edge that ItemPanel's tabs use.
		okButton = new RedTextTile(
				this,
				styles,
				assets,
				(int) (PanelDrawer.getBounds().right
						- PanelDrawer.getPanelWidth() - betweenStroke),
				(int) ((PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight())
						- betweenStroke - belowStroke), "Ok");

		// The description box spans 13% to 87% of the width, from just below the lower divider
		// (59.7%) down to the bottom of the screen.
		gauge = new WrappedText(styles, height, width, subject.getDescription(),
				new RectF(width * 0.13f, height * 0.613f, width * 0.87f, height),
				0);
		
		// The icon band runs from 11% to 24.3% of the height. The icon is a square whose side is
		// 75% of the band, right-aligned at 87% width and centred vertically by half the
		// remainder. Example: height 1000 gives a band of 133, a side of 99.75 and a margin of
		// 16.625, so y runs from 126.625 to 226.375.
		float h = (height*0.243f - height*0.11f) * 0.75f;
		float wd = (height*0.243f - height*0.11f) - h;
		
		indicator = new BitmapSprite(styles, new RectF(width * 0.87f - h,
				height * 0.11f + wd / 2.0f, width * 0.87f, height * 0.243f
						- wd / 2.0f), subject.getIcon(), (byte) 0);
	}

	/**
	 * The two lines frame the row grid: one under the header band at 24.3% and one above the
	 * description at 59.7%.
	 */
	private void drawDividers(Canvas screen) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(40, 40, 40));
		paint.setStrokeWidth(height / 400f);
		screen.drawLine(width * 0.13f, height * 0.243f, width * 0.87f,
				height * 0.243f, paint);
		screen.drawLine(width * 0.13f, height * 0.597f, width * 0.87f,
				height * 0.597f, paint);
	}

	private void drawFrame(Canvas screen) {
		PanelDrawer.drawFrame(screen);
		PanelDrawer.drawMenu(screen);
		okButton.draw(screen);
	}

	private void drawIndicator(Canvas screen) {
		indicator.draw(screen);
	}

	private void drawName(Canvas screen) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(25, 225, 25));
		// width / 45 is integer division, so the size is truncated; for example, width 1000 gives
		// 22.
		paint.setTextSize(width / 45);
		screen.drawText("Name: ", (int) (width * 0.13), (int) (height * 0.170f),
				paint);

		paint.setColor(Color.rgb(25, 225, 225));
		paint.setTextSize(width / 50);
		screen.drawText(subject.getName(), (int) (width * 0.28f),
				(int) (height * 0.170f), paint);
	}

	public void onTouch(float x, float y) {
		okButton.handleTouch(x, y);
	}

	/**
	 * row is set to 0 first, so subclass rows drawn after this call start at the top of the grid.
	 * drawName leaves the paint in FILL style, and drawColumns relies on that because it never
	 * sets the style itself.
	 */
	public void draw(Canvas screen) {
		row = 0;
		drawFrame(screen);
		drawDividers(screen);
		drawIndicator(screen);
		gauge.draw(screen);
		drawName(screen);
		drawType(screen);
	}

	public void reset() {
		okButton.update();
	}

	@Override
	public final void onButtonPressed(String id) {
		if (id.equals("Ok")) {
			parent.onClose();
		}
	}

	/**
	 * Draws the same pieces as draw, but paints the description last, so it ends up on top of
	 * anything that overlaps it.
	 */
	protected final void drawAlternate(Canvas screen) {
		row = 0;
		drawFrame(screen);
		drawDividers(screen);
		drawIndicator(screen);
		drawName(screen);
		drawType(screen);
		gauge.draw(screen);
	}

	/**
	 * Advances the cursor by two in total, because drawPair already increments row. A drawRow
	 * started on an even row therefore fills the left half, and the next entry starts on the
	 * following line.
	 */
	protected final void drawRow(Canvas window, String left, String right) {
		drawPair(window, left, right);
		row++;
	}

	// Even rows go in the left half, odd rows in the right half of the same line
	protected final void drawColumns(Canvas window, String left, String right,
			float leftCol, float rightCol) {
		float x, y;

		if (row % 2 == 0) {
			x = width * 0.13f;
			y = (row / 2);
		} else {
			x = width * 0.5f;
			y = (row - 1) / 2;
			leftCol = rightCol;
		}

		y = height * 0.3f + y * (height * 0.045f);
		paint.setColor(Color.rgb(25, 225, 25));
		paint.setTextSize(width / 50);
		window.drawText(left, x, y, paint);

		paint.setColor(Color.rgb(225, 225, 25));
		paint.setTextSize(width / 50);
		// The value is drawn at leftCol, which the odd branch replaced with rightCol.
		window.drawText(right, leftCol, y, paint);

		row++;
	}

	/**
	 * Fills a whole line in four fixed columns (13%, 28%, 48% and 66% of the width) and advances
	 * row by two. If row is odd on entry, row / 2 places this entry on the same line as the
	 * preceding left-half entry.
	 */
	protected final void drawWeaponRow(Canvas window, int sizeClass,
			int[] minMax, int energy, int accuracy) {
		float col1 = width * 0.13f, col2 = width * 0.28f, col3 = width * 0.48f, col4 = width * 0.66f, y;
		y = height * 0.3f + (row / 2) * (height * 0.045f);
		String name = Weapon.getSizeName(sizeClass);
		// Capitalizes the first letter and appends a colon; an empty size name would throw here.
		name = name.substring(0, 1).toUpperCase() + name.substring(1)+":";

		String minDmg;
		// A two-element array prints as dice, e.g. {2, 6} gives "Damage:  2d6". Any other length
		// prints only the first value, and an empty array throws.
		if (minMax.length == 2)
			minDmg = "Damage:  " + minMax[0] + "d" + minMax[1];
		else
			minDmg = "Damage:  " + minMax[0];
		String energyCost = "Range:  " + energy;
		String uses = "Hit rating:  " + accuracy;

		paint.setColor(Color.rgb(25, 225, 25));
		paint.setTextSize(width / 50);
		window.drawText(name, col1, y, paint);

		paint.setColor(Color.rgb(225, 125, 25));
		paint.setTextSize(width / 50);
		window.drawText(minDmg, col2, y, paint);

		paint.setColor(Color.rgb(225, 225, 25));
		paint.setTextSize(width / 50);
		window.drawText(energyCost, col3, y, paint);

		paint.setColor(Color.rgb(225, 225, 25));
		paint.setTextSize(width / 50);
		window.drawText(uses, col4, y, paint);

		row++;
		row++;
	}

	/**
	 * The value columns are at 28% of the width in the left half and 65% in the right half.
	 */
	protected final void drawPair(Canvas window, String left, String right) {
		drawColumns(window, left, right, width * 0.28f, width * 0.65f);
	}

	protected void drawType(Canvas window) {
		paint.setColor(Color.rgb(25, 225, 25));
		paint.setTextSize(width / 45);
		window.drawText("Type: ", (int) (width * 0.13), (int) (height * 0.215f),
				paint);

		paint.setColor(Color.rgb(225, 225, 25));
		paint.setTextSize(width / 50);
		window.drawText(subject.getKey(), (int) (width * 0.28f),
				(int) (height * 0.215f), paint);
	}

	protected final void drawIndented(Canvas window, String left, String right) {
		int temp = row;
		row = 12;
		drawPair(window, left, right);
		row = temp;
	}
}
