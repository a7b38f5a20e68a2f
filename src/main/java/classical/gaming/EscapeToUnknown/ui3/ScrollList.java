package classical.gaming.EscapeToUnknown.ui3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.HitTest;

import java.util.ArrayList;

/**
 * Vertical list of itemCount rows, each bounds.height() / visibleCount tall, scrolled by
 * scrollOffset. The callback draws each row and is told which row was tapped.
 */
public final class ScrollList
{
	/**
	 * minOffset..maxOffset is where the list comes to rest. lowerBound..upperBound widen that
	 * range by 10% of the panel height, so a drag or fling can overscroll before animateScroll
	 * eases it back.
	 */
	private float minOffset, maxOffset, upperBound, lowerBound;
	private ScrollBar scrollBar;
	private AudioController feedback;
	private Assets theme;
	private RectF itemBounds, bounds;
	    // the bounds of each item and bounds of the entire list
	private float leftInset, rightInset;
	    // leftInset is the space left out on the left side of the dividers and the trimmed highlight
	    // rightInset is the same, only on the right
	private float width, height;
	    // the width and height of the parent panel
	private float visibleCount;
	    // the number of visible items displayed in the list
	private float strokeInset;
	    // allows border space around the scroll bar
	private float scrollBarWidth;
	private float scrollOffset;
	    // the amount scrolled so far
	private ItemCallback listener;
	    // draws the list items and is told which item was selected
	private Paint paint;
	private int itemCount;
	    // the number of items to add to the list
	private int selectedIndex;
	    // the currently item selected, -1 if none
	private int highlightColor;
	    // the color to use for drawing the background of a selected item
	private boolean enabled, trimmed, scrollBarEnabled, showDividers;
	    // enabled is to make sure the list only highlights when it should
	    // trimmed draws the highlight only between the left and right insets
	    // scrollBarEnabled allows scrolling by touching the scroll bar
	    // showDividers determines if there are line dividers between each item or not
	private ArrayList velocitySamples;
	private float velocity, flingStep, selectionInset;
	private Float touchStartY;
	private Float pendingY;
	private String emptyText;
	private boolean flinging;
	    // velocity allows the user to fling the list in any scroll direction
	    // flingStep is how far the list moves back toward the min or max offset on each update
	    // selectionInset is the amount of space between the left edge of selection highlight and the left edge of list item
	    // touchStartY is the last y location while dragging
	    // pendingY is the location of the initial down press to determine if we are flinging or selecting an item

	// constructor
	// parameters: feedback - an instance of AudioController for managing the playing of sounds when the user selects an item from list
	//			   theme - the assets holding the typeface used for the empty list text
	//			   listener - aka "this" aka callback object which has method 'drawItem' to tell the list which item is being drawn and its placement coordinates
	//			   width, height - the width and height of the parent panel (the menu screen)
	//			   bounds - the bounds of the scroll list rectangle (the panel that moves up and down)
	//			   showDividers - if true, line dividers will be shown on top of each item, between them
	//			   leftInset - the space left out on the left of the dividers and of the trimmed highlight
	//			   rightInset - the space left out on the right of the dividers and of the trimmed highlight
	//			   visibleCount - how many items can be shown, given the size of the list
	//			   itemCount - how many items to actually add to the list, some of which may be off the screen but they are still added and are placed off screen
	//			   highlightColor - the color used to highlight the background rectangle of the item that is selected
	public ScrollList (AudioController feedback, Assets theme, ItemCallback listener, int width, int height,
					   RectF bounds, boolean showDividers, float leftInset, float rightInset, float visibleCount, int itemCount, int highlightColor)
	{
		velocitySamples = new ArrayList();
		this.theme = theme;
		this.listener = listener;
		this.feedback = feedback;
		this.feedback.loadItemSounds();
		this.width = width;
		this.height = height;
		this.highlightColor = highlightColor;
		selectedIndex = -1;
		this.visibleCount = visibleCount;
		this.itemCount = itemCount;
		paint = new Paint();
		paint.setAntiAlias(true);
		this.bounds = bounds;
		this.showDividers = showDividers;
		this.rightInset = rightInset;
		this.leftInset = leftInset;
		scrollBarWidth = this.width * 0.10f; // scroll bar is 10% of the width of the panel
		strokeInset = this.width * 0.02f;
		scrollOffset = 0.0f;
		// Example: a list 400 tall with visibleCount 4 gives rows 100 tall.
		itemBounds = new RectF(this.bounds.left, 0.0f, this.bounds.right, this.bounds.height() / this.visibleCount);
		// each item's height is the list height divided by the visible count
		enabled = true;
		trimmed = false;
		scrollBarEnabled = false;
		flingStep = this.height / 50.0f;
		minOffset = 0.0f;
		// Content height minus visible height; e.g. 10 rows of 100 in a 400 list gives 600. When
		// every row fits, this is negative, so it is raised to 0 and the list cannot scroll.
		maxOffset = this.itemCount * itemBounds.height() - bounds.height();
		if (maxOffset < minOffset)
			maxOffset = minOffset;
		// Example: a panel 1000 tall allows 100 of overscroll past either end.
		lowerBound = minOffset - this.height * 0.1f;
		upperBound = maxOffset + this.height * 0.1f;
		// The scroll bar column sits at the right edge of the list, inset by strokeInset. The
		// panel width is passed as its thickness scale.
		scrollBar = new ScrollBar(width, new RectF(this.bounds.right - scrollBarWidth + strokeInset, this.bounds.top + strokeInset, this.bounds.right - strokeInset, this.bounds.bottom - strokeInset));
		touchStartY = null;
		flinging = false;
		selectionInset = 0.0f;
	}
	// end constructor

	private void clampOffset()
	{
		// Keeps the offset inside the overscroll band. Reaching either edge of the band ends a
		// fling.
		if (scrollOffset < lowerBound)
		{
			scrollOffset = lowerBound;
			flinging = false;
		}
		else if (scrollOffset > upperBound)
		{
			scrollOffset = upperBound;
			flinging = false;
		}
	}

	// getter for scrollOffset
	public final float getScrollOffset()
	{
		return scrollOffset;
	}

	// setter for scrollOffset
	public final void setScrollOffset(float offset)
	{
		// Not clamped; if the value is outside min/max, animateScroll eases it back once no drag
		// is in progress.
		scrollOffset = offset;
	}

	// we propagate these touch actions from the owner of this scrollList
	// precondition: touchX, touchY - the coordinates where the user pressed on the screen
	// postcondition: we will either select the item the user pressed on OR we scroll if they touched off the visible list item
	public final void onTouchDown(float touchX, float touchY)
	{
        // Each press starts with no drag, no pending start point and no velocity, so the next move
        // cannot continue an old gesture.
        touchStartY = null;
        velocity = 0.0f;
        pendingY = null;
		if (HitTest.contains(bounds, touchX, touchY))
		{
			if (scrollBarEnabled && (touchX >= scrollBar.getLeft() && touchX <= scrollBar.getRight()))
			{
				// The bar accepts touches up to 5% of the panel height above and below it; those
				// touches are clamped to its ends.
				if (touchY >= scrollBar.getTop() - (height * 0.05f) && touchY <= scrollBar.getBottom() + (height * 0.05f))
				{
					// touch location on scroll bar, scroll listItem to corresponding offset
					if (touchY < scrollBar.getTop())
						touchY = scrollBar.getTop();
					if (touchY > scrollBar.getBottom())
						touchY = scrollBar.getBottom();
					// Maps the bar linearly: top gives minOffset, bottom gives maxOffset; e.g. a
					// touch halfway down with maxOffset 600 gives 300.
					scrollOffset = (touchY - scrollBar.getTop()) / scrollBar.getHeight() * (maxOffset - minOffset) + minOffset;
                    touchStartY = null;
                    velocity = 0.0f;
					flinging = false;
					return;
				}
			}
			// touches in the scroll bar column do not select items
			if (touchX >= scrollBar.getLeft())
				return;
			// A press during a fling only stops it, so tapping to halt the list never selects a
			// row.
			if (flinging)
			{
				flinging = false;
				velocity = 0.0f;
			}
			else
			{
				touchStartY = null;
                if (touchX < bounds.left || touchX > bounds.right || touchY < bounds.top || touchY > bounds.bottom)
                    return;
				// Row rectangles match those in draw, so the hit test matches what is shown. The
				// top edge is exclusive, so a touch on a shared border selects the upper row.
				for (int i = 0; i < itemCount; i++)
				{
					RectF rect = new RectF(bounds.left, bounds.top - scrollOffset + i * itemBounds.height(),
							bounds.right - scrollBarWidth, bounds.top - scrollOffset + (i+1) * itemBounds.height());
					if (touchX >= rect.left && touchX <= rect.right && touchY > rect.top && touchY <= rect.bottom)
					{
						selectedIndex = i;
						// Selection happens on press, not release. The listener is told before the
						// sound is played.
						this.listener.onItemSelected(selectedIndex);
						this.feedback.playSound(210);
						return;
					}
				}
			}
		}
	}

	// default is no selection
	// precondition: index - the index of the selected item by the user
	// postcondition: the indexed item will be drawn as selected
	public final void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	// the draw method is called by the owner, telling this scrollList to draw on the canvas its list items and sidescroller
	// precondition: canvas - the Canvas to draw on
	public final synchronized void draw(Canvas canvas)
	{
		// Read once so every row and the scroll bar are drawn with the same offset.
		float offset = scrollOffset;
        // The empty message is centred on the whole panel, not the list; it defaults to "No items"
        // unless setEmptyText was called.
        if (itemCount == 0)
        {
            String msg = "No items";
            if (emptyText != null)
                msg = emptyText;
            PanelDrawer.drawText(canvas, theme.font, msg, new RectF(0, 0, width, height),
                    width / 25.0f, Color.rgb(225, 225, 225), 2);
        }
		for (int i = 0; i < itemCount; i++)
		{
			RectF item = new RectF(bounds.left, bounds.top  - offset + i * itemBounds.height(),
					bounds.right - scrollBarWidth, bounds.top - offset + (i+1) * itemBounds.height());

			// Only rows entirely outside the list are skipped; partly visible rows are drawn
			// whole.
			if (item.bottom <= bounds.top || item.top >= bounds.bottom)
				continue;
			// The highlight goes down before the row content so the callback draws on top of it.
			if (selectedIndex == i && enabled)
			{
				if (trimmed)
				{
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(highlightColor);
					canvas.drawRect(new RectF(item.left + leftInset, item.top,
							item.right - rightInset, item.bottom), paint);
				}
				else
				{
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(highlightColor);
					canvas.drawRect(new RectF(item.left + selectionInset, item.top, item.right, item.bottom), paint);
				}
			}
			listener.drawItem(canvas, item, i); // item listener draws it's own version of an item and its text etc.
			// draw in between each (except the first) item the line dividers
			if (showDividers && i > 0 && i < itemCount)
			{
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth((float)(height * 0.0025));
				paint.setColor(Color.rgb(60, 60, 60));
				canvas.drawLine(item.left + leftInset, item.top, item.right - rightInset, item.top, paint);
			}
		}
		// Fraction of scroll travel from 0 to 1; e.g. offset 300 of 600 gives 0.5. Overscroll
		// pushes it below 0 or above 1. With nothing to scroll it is 1.
		float scrollBarOffset = maxOffset == 0 ? 1.0f : offset / maxOffset;
		// The bar is shown only when rows exceed visible slots. Its slider fraction reduces to
		// visibleCount / itemCount; e.g. 4 of 10 gives 0.4 of the track.
		if (itemCount > visibleCount)
			scrollBar.draw(canvas, scrollBarOffset, (itemBounds.height() * visibleCount) / (itemBounds.height() * itemCount));
	}

    // precondition: the owner passes in some text that represents some sort of message or lack of items that should be shown on the list
    // postcondition: the text is drawn on the canvas when the list has no items
    public final void setEmptyText(String text)
    {
        emptyText = text;
    }

	// postcondition: the highlight of the selected item is drawn only between the left and right insets
	public final void trimSelection()
	{
		trimmed = true;
	}

	// precondition: inset - the amount of space that should be shown to the left of the selected item when highlighted
	public final void setSelectionInset(float inset)
	{
		selectionInset = inset;
	}

	// we propagate this touch info from the calling screen listener
	// precondition: x & y location of user touch - dragging is only allowed when there are at least as many items as visible slots
	// postcondition: we drag the scroll list up and down, looking to stay within the max and min offset values of the list
	public final void onTouchMove(float touchX, float touchY)
	{
		// Leaving the list ends the gesture as if the finger lifted. Velocity is zeroed first, so
		// onTouchUp never starts a fling here.
		if (!HitTest.contains(bounds, touchX, touchY))
		{
			touchStartY = null;
			velocity = 0.0f;
			onTouchUp();
		}
		else if (itemCount < visibleCount)
			return;
		else
		{
			if (scrollBarEnabled && touchX >= scrollBar.getLeft() && touchY >= scrollBar.getTop() - (height * 0.05f) && touchY <= scrollBar.getBottom() + (height * 0.05f))
			{
				// touch location on scroll bar, scroll listItem to corresponding offset
				if (touchY < scrollBar.getTop())
					touchY = scrollBar.getTop();
				if (touchY > scrollBar.getBottom())
					touchY = scrollBar.getBottom();
				scrollOffset = (touchY - scrollBar.getTop()) / scrollBar.getHeight() * (maxOffset - minOffset) + minOffset;
                touchStartY = null;
                velocity = 0.0f;
                flinging = false;
			}
			else if (touchX >= scrollBar.getLeft())
				return;
			else
			{
				flinging = false;
				// A drag starts only after the finger moves more than 2% of the panel height from
				// the first move point (20 for a panel 1000 tall), so jitter on a tap does not
				// scroll.
				if (touchStartY == null)
				{
					if (pendingY == null)
						pendingY = touchY;
					else if (Math.abs(pendingY.floatValue() - touchY) > height * 0.02f)
					{
						pendingY = null;
						// build slope array from here
						velocity = 0.0f;
						velocitySamples.clear();
						touchStartY = touchY;
					}
				}
				else
				{
					// Movement since the previous move event, counted per event rather than per
					// unit of time.
					float slope = touchY - touchStartY;
					// Velocity is the mean of the last five deltas at most; e.g. 10, 12 and 8 give
					// 10.
					if (velocitySamples.size() == 5)
					{
						velocitySamples.remove(0);
						velocitySamples.add(slope);
					}
					else
						velocitySamples.add(slope);
					if (velocitySamples.size() > 1)
					{
						float add = 0.0f;
						for (int i = 0; i < velocitySamples.size(); i++)
							add += ((Float)velocitySamples.get(i)).floatValue();
						velocity = add / velocitySamples.size();
					}
					else
						velocity = slope;
					// A finger moving down (positive delta) lowers the offset and brings earlier
					// rows into view.
					scrollOffset -= slope;
					touchStartY = touchY;
					clampOffset();
				}
			}
		}
	}

	// we check for animating vertical scrolling segments
	public final void animateScroll()
	{
		// if the user is currently using their finger to select/scroll, we don't touch scrollOffset
		if (touchStartY == null)
		{
			// Eases back toward the rest range by flingStep per update (height / 50, e.g. 20 for
			// 1000), only while no finger is dragging.
			if (scrollOffset < minOffset)
			{
				scrollOffset += flingStep;
				if (scrollOffset > minOffset)
					scrollOffset = minOffset;
				flinging = false;
			}
			else if (scrollOffset > maxOffset)
			{
				scrollOffset -= flingStep;
				if (scrollOffset < maxOffset)
					scrollOffset = maxOffset;
				flinging = false;
			}
		}
		// Velocity is never reduced here. A fling ends when the offset passes min or max (the
		// block above clears it), reaches a band edge, or a new press stops it.
		if (flinging)
		{
			scrollOffset -= (velocity / 2.0f);
			clampOffset();
		}
	}

	// setter for leftInset
	public final void setLeftInset(float inset)
	{
		leftInset = inset;
	}

	// we propagate this touch info from the calling screen listener
	public final void onTouchUp()
	{
		// Matches onTouchMove: lists whose rows all fit never fling.
		if (itemCount < visibleCount)
			return;
		// Threshold is height / 150 per move event; e.g. about 6.7 for a panel 1000 tall.
		if (velocity > height / 150.0f)
			flinging = true;
		else if (velocity < -height / 150.0f)
			flinging = true;
        // Clearing both lets animateScroll ease an overscrolled list back.
        pendingY = null;
		touchStartY = null;
	}

	// getter for itemHeight
	// postcondition: returns the height of one item
	public final float getItemHeight()
	{
		return itemBounds.height();
	}

	// to ensure the highlight box for a selected list item has no effect
	public final void disable()
	{
		enabled = false;
	}
}
