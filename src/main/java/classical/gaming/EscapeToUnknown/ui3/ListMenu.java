/*
 * Shows a full-screen list picker: a title panel, a scrolling list of rows, a footer panel, and
 * Exit and Select buttons. The owning screen forwards touches and per-frame update and draw calls.
 * onPress, onDragMove and onRelease pass them on to a ScrollList, which calls back drawItem for
 * each visible row and onItemSelected when a row is tapped. Rows are built from parallel lists
 * indexed by row: labels, plus optional sub-labels, bitmaps or planet icons, and ids. A choice
 * goes back to the parent as onSwap(primary id, callbackCode), or as onResize(primary id,
 * secondary id) once secondary ids are set; Exit sends -1.
 */
package classical.gaming.EscapeToUnknown.ui3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.ap.GlowPlanet;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

/**
 * Full-screen picker with a title, a scroll list, a footer and Exit and Select buttons. It reports
 * the choice to parent through onSwap or onResize.
 */
public class ListMenu extends ScreenListener implements ItemCallback
{
	private Paint paint;
	protected ScreenListener parent;
	protected Assets theme;
	protected AudioController feedback;
	protected int width, height;
	private String title;
	private GradientPanel titleLabel;
	protected GradientPanel footerLabel;
	private RectF titleBounds, footerBounds;
	/**
	 * labels sets the row count. subLabels, bitmaps, icons and itemColors, when non-null, must
	 * hold an entry for every label index, because drawItem reads them by row index.
	 */
	private ArrayList labels;
	private ArrayList subLabels;
	private ArrayList bitmaps;
	private ArrayList icons;
	private ArrayList itemColors;
	/**
	 * Integer ids reported for the chosen row, parallel to labels.
	 */
	protected ArrayList primaryIds;
    /**
     * When non-null, results go through onResize with both ids instead of onSwap.
     */
    private ArrayList secondaryIds;
	private ScrollList scrollList;
	private RedTextTile exitButton;
	private GreenTextTile selectButton;
	/**
	 * Passed back unchanged with every onSwap call.
	 */
	protected int callbackCode;
	/**
	 * Horizontal space reserved at each row's left: 0 for plain label lists, one row height
	 * otherwise.
	 */
	private float contentOffset;
	/**
	 * -1 until a row is tapped; the Select button is only drawn, updated and touchable once it is
	 * set.
	 */
	protected int selectedIndex;
	/**
	 * When true, tapping a row reports the choice at once, without the Select button.
	 */
	protected boolean armed;
	/**
	 * Chooses which BitmapSprite constructor draws pictures and whether icons get a white frame.
	 */
	private boolean overlayEnabled;

	/**
	 * Lays out the screen as fractions of width and height. The title spans 10% to 22% of the
	 * height and the footer ends at 90%. The list fills the space between them, less a 2% gap on
	 * each side, and is sized to show four rows. subLabels, bitmaps and icons may be null.
	 */
	public ListMenu(ScreenListener parent, Assets theme, AudioController feedback,
					int width, int height, String title, ArrayList labels, ArrayList subLabels,
					ArrayList bitmaps, ArrayList icons, ArrayList primaryIds, int callbackCode)
	{
		this.parent = parent;
		this.theme = theme;
		this.feedback = feedback;
		this.width = width;
		this.height = height;
		this.title = title;
		this.labels = labels;
		this.subLabels = subLabels;
		this.bitmaps = bitmaps;
		this.icons = icons;
		this.primaryIds = primaryIds;
		this.callbackCode = callbackCode;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(theme.font);
		float gap = PanelDrawer.getBorderWidth();
        float gap2 = PanelDrawer.getSmallBorder();
		// Both buttons sit on one row above the bottom of the frame bounds, Exit against the right
		// edge and Select against the left.
		exitButton = new RedTextTile(this, theme, this.feedback, (int)(PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - gap),
                (int)(PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - gap - gap2), "Exit");
		selectButton = new GreenTextTile(this, theme, this.feedback, (int)(PanelDrawer.getBounds().left + gap),
                (int)(PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - gap - gap2), "Select");
		titleLabel = new GradientPanel(theme, new RectF((0.10f * width) + gap2, (0.10f * this.height) + gap2,
                (0.90f * width) - gap2, (0.22f * this.height) + gap2), GradientPanel.colorBlue,
                GradientPanel.colorDarkBlue, this.title, Color.rgb(225, 225, 225));
		// Unpadded rectangles behind the labels; draw fills them black before drawing the gradient
		// panels, which are inset by the small border.
		titleBounds = new RectF(0.10f * width, 0.10f * this.height, 0.90f * width, 0.22f * this.height);
		footerLabel = new GradientPanel(theme, new RectF((0.10f * width) + gap2,
                (0.90f * this.height) - 1.0f * gap2 - PanelDrawer.getHeaderHeight() - (2.0f * gap),
                (0.90f * width) - gap2, (0.90f * this.height) - gap2), GradientPanel.colorGray,
                GradientPanel.colorDarkGray, "", Color.WHITE);
		footerBounds = new RectF(0.10f * width, (0.90f * this.height) - PanelDrawer.getInfoBounds().height(),
                0.90f * width, 0.90f * this.height);
		armed = false;
		overlayEnabled = true;
		float scrollLeftInset = (0.10f * width) + ((0.53f * this.height) / 5.0f * 1.5f);
		scrollList = new ScrollList(this.feedback, theme, this,
				width, this.height,
				new RectF(0.10f * width, titleLabel.getBottom() + (0.02f * this.height),
						0.90f * width, footerLabel.getTop() - (this.height * 0.02f)), true,
				scrollLeftInset, (0.10f * width), 4.0f,
				this.labels.size(), Color.rgb(0, 30, 0));
		selectedIndex = -1;
		if (this.subLabels == null && this.icons == null)
			scrollList.trimSelection(); // plain label lists only highlight between the insets
		// When neither sub-labels nor icons are given, contentOffset is 0; otherwise it is one row
		// height, pushing the highlight, dividers and text to the right.
		if (this.subLabels == null && this.icons == null)
			applyOffset(0.0f);
		else
			applyOffset(scrollList.getItemHeight());
	}

    /**
     * Derives the list's highlight start and divider inset from the offset. With a row height of
     * 100 and an offset of 100, the highlight starts 100 in and the dividers start 1.5 * 100 + 100
     * = 250 in, matching where drawItem starts the text. This replaces the left inset given to the
     * ScrollList constructor.
     */
    private void applyOffset(float offset)
    {
        contentOffset = offset;
        scrollList.setSelectionInset(contentOffset);
        scrollList.setLeftInset((contentOffset * 1.50f) + scrollList.getItemHeight());
    }

	// here we propagate this method to our owned instances with behavior
	public void onPress(float touchX, float touchY)
	{
		// Exit always gets the touch, but Select only after a row has been chosen, which keeps
		// selectedIndex valid when onButtonPressed reads it. The list comes last, so a tap on a
		// row may call onItemSelected during this call.
		exitButton.handleTouch(touchX, touchY);
		if (selectedIndex != -1)
			selectButton.handleTouch(touchX, touchY);
			// the button cannot be selected if nothing in the list is clicked first
        scrollList.onTouchDown(touchX, touchY);
	}

	public void draw(Canvas canvas)
	{
		// Title and footer are painted after the list, so they cover any row partly scrolled past
		// the list's top or bottom edge.
		PanelDrawer.drawFrame(canvas);
        scrollList.draw(canvas);
		PanelDrawer.drawBlackPanel(canvas, footerBounds, 255);
		footerLabel.draw(canvas);
		PanelDrawer.drawBlackPanel(canvas, titleBounds, 255);
		titleLabel.draw(canvas);
		exitButton.draw(canvas);
		if (selectedIndex != -1)
			selectButton.draw(canvas);
	}

    @Override
    public final void drawItem(Canvas canvas, RectF item, int index)
    {
        // Each row is laid out from its height h: a picture or icon starts contentOffset in from
        // the left, and text starts at h + 1.5 * contentOffset.
        RectF inset;
        if (bitmaps != null)
        {
            // The picture square is 75% of the row height with a 12.5% margin; for an 80-pixel row
            // that is a 60-pixel square, 10 pixels in from the top and from contentOffset.
            float inlay = item.height() * 0.125f;
            float size = item.height() - 2.0f * inlay;
            // a square picture to the right of the content offset
            inset = new RectF(item.left + inlay + contentOffset, item.top + inlay,
                    item.left + inlay + size + contentOffset, inlay + item.top + size);
            if (overlayEnabled)
                new BitmapSprite(theme, inset, (Bitmap)bitmaps.get(index)).draw(canvas);
            else
            {
                new BitmapSprite(theme, inset, (Bitmap)bitmaps.get(index), (byte) 0).draw(canvas);
            }
        }
        else if (icons != null)
        {
            // The sphere is centered half a row height to the right of contentOffset and sized to
            // a third of the row height; the white frame leaves a sixth of the row height on each
            // side.
            float ballSize = item.height() / 3.0f;
            // now draw a white panel around the icon
            float inlay = item.height() / 6.0f;
            GlowPlanet ball = (GlowPlanet)icons.get(index);
            ball.drawSphereSized(canvas, paint, item.left + (item.height() / 2.0f) + contentOffset, item.top + (item.height() / 2.0f), ballSize);
            if (overlayEnabled)
                PanelDrawer.drawSizedPanel(canvas, new RectF(item.left + inlay + contentOffset,
                        item.top + inlay, item.left + inlay + (item.height() - (2.0f * inlay)) + contentOffset,
                        item.bottom - inlay), Color.WHITE, 2);
        }
        // Alignment code 2 is used only for text-only rows, and 1 when a picture or icon is drawn.
        int textAlignment = icons == null && bitmaps == null ? 2 : 1;
        // Rows without sub-labels show one label across the full row height.
        if (subLabels == null)
        {
            PanelDrawer.drawText(canvas, theme.font, (String) labels.get(index),
                    new RectF(item.left + item.height() + (1.5f * contentOffset), item.top, item.right, item.bottom),
                    width / 35.0f, Color.rgb(225, 225, 225), textAlignment);
        }
        else
        {
            // Sub-labels default to green; an itemColors entry for this index replaces that color.
            int textColor = Color.rgb(25, 225, 25);
            if (itemColors != null)
                textColor = ((Integer)itemColors.get(index)).intValue();
            // The label takes 10% to 55% of the row height and the sub-label 55% to 90%, with font
            // sizes width / 40 and width / 50, e.g. 27 and 21.6 at width 1080.
            PanelDrawer.drawText(canvas, theme.font, (String) labels.get(index),
                    new RectF(item.left + item.height() + (1.5f * contentOffset), item.top + (item.height() * 0.10f), item.right, item.top + (item.height() * 0.55f)),
                    width / 40.0f, Color.rgb(225, 225, 225), textAlignment);
            PanelDrawer.drawText(canvas, theme.font, (String) subLabels.get(index),
                    new RectF(item.left + item.height() + (1.5f * contentOffset), item.top + (item.height() * 0.55f), item.right, item.bottom - (item.height() * 0.10f)),
                    width / 50.0f, textColor, textAlignment);
        }
    }

	// handles presses on the Exit and Select buttons
	@Override
	public final void onButtonPressed(String label)
	{
		// Exit reports -1 as the chosen id, or as both ids when secondaryIds is set. Select
		// reports the ids stored at selectedIndex, which is set because Select only receives
		// touches after a row is tapped.
		if (label.equals("Exit"))
        {
            if (secondaryIds != null)
                parent.onResize(-1, -1);
            else
			    parent.onSwap(-1, callbackCode);
        }
		else if (label.equals("Select"))
        {
            if (secondaryIds != null)
                parent.onResize(((Integer) primaryIds.get(selectedIndex)).intValue(), ((Integer) secondaryIds.get(selectedIndex)).intValue());
            else
			    parent.onSwap(((Integer) primaryIds.get(selectedIndex)).intValue(), callbackCode);
        }
	}

	/**
	 * Integer colors for sub-labels, one per row; only read when sub-labels exist.
	 */
	public final void setItemColors(ArrayList colors)
    {
        itemColors = colors;
    }

	public final void onDragMove(float touchX, float touchY)
	{
        scrollList.onTouchMove(touchX, touchY);
	}

    public final void setSecondaryIds(ArrayList ids)
    {
        secondaryIds = ids;
    }

	/**
	 * Advances the list's fling and snap-back animation once per frame; Select only animates while
	 * it is shown.
	 */
	public void update()
	{
		exitButton.update();
		if (selectedIndex != -1)
			selectButton.update();
        scrollList.animateScroll();
	}

	/**
	 * Passes the final drag point as one more move; starting a fling is left to onRelease, which
	 * calls the list's onTouchUp.
	 */
	public final void onDragEnd(float touchX, float touchY)
	{
        scrollList.onTouchMove(touchX, touchY);
    }

	@Override
	public void onItemSelected(int index)
	{
		// Always records the tapped row so Select can report it. After activate, it also reports
		// the choice at once, using the same onResize or onSwap rule as Select.
		selectedIndex = index;
		if (armed)
        {
            if (secondaryIds != null)
                parent.onResize(((Integer) primaryIds.get(selectedIndex)).intValue(), ((Integer) secondaryIds.get(selectedIndex)).intValue());
            else
                parent.onSwap(((Integer) primaryIds.get(selectedIndex)).intValue(), callbackCode);
        }
	}

    /**
     * Only moves the list's highlight; selectedIndex here stays unchanged, so Select remains
     * hidden until the user taps a row.
     */
    public final void setSelectedIndex(int index)
    {
        scrollList.setSelectedIndex(index);
    }

	public final void onRelease()
	{
        scrollList.onTouchUp();
    }

	/**
	 * Afterwards, pictures use the other BitmapSprite constructor and icons lose their white
	 * frame.
	 */
	public final void disableOverlay()
	{
		overlayEnabled = false;
	}

	public final void activate()
	{
		armed = true;
	}
}
