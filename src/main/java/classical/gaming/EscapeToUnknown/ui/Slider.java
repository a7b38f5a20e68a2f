/*
 * Shows a horizontal slider that divides maxSteps into leftValue and rightValue, which add up to
 * maxSteps. The slider position is kept as a fraction from 0 to 1. setValue turns a percent into
 * that fraction, recomputes both values and their labels, plays a tick when the value changes, and
 * reports to the parent through onDrop with the slider's colour. A touch on the track sets the
 * value from its position. The arrow tiles at each end call onSelect with 103 or 102 to move by
 * one step. setValues sets the step count; until then maxSteps is 1.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * A slider is used to show the user a value
 * between two endpoints. It allows the user to
 * drag the slider, and thus the underlying value,
 * within the two bounds.
 */
public final class Slider extends ScreenListener
{

    private int leftValue, rightValue;
    private Assets theme;
    private Paint paint;
    /**
     * The knob position as a fraction from 0 to 1; it starts at 1.0, the right end.
     */
    private double fraction;
    private RectF bounds;
    private int lineColor;
    private int lineWidth;
    /**
     * The percent covered by one step, 100/maxSteps, once setValues has run.
     */
    private double stepPercent;
    private int position;
    private AudioController gameState;
    /**
     * When true, the left-hand value is the one reported and returned.
     */
    private boolean reversed;
    private Tile leftThumb;
    private Tile rightThumb;
    /**
     * -1 can never equal a computed value, so the first change always plays a tick.
     */
    private double lastValue = -1;
    private long lastUpdate = 0;
    private int maxSteps;
    public static final int colorGray = Color.rgb(150,150,150);
    private boolean enabled;
    private ScreenListener parent;
    private int color;
    private AnimatedText leftLabel;
    private AnimatedText rightLabel;
    private boolean showLabels;

    /**
     * Note that height comes before width here. lineWidth is 1% of height: 800 gives 8.
     */
    public Slider(ScreenListener parent, int height, int width, Assets a, AudioController g,
                  RectF bounds, int color)
    {
        this.theme = a;
        this.gameState = g;
        this.parent = parent;
        this.position = height;
        this.bounds = bounds;
        lineWidth = (int)((double)height * 0.01);

        paint = new Paint();
        paint.setAntiAlias(true);
        lineColor = color;
        leftValue = 0;
        rightValue = 1;
        maxSteps = 1;
        stepPercent = 0;
        reversed = false;

        // The arrow bitmaps must be loaded before their sizes are used below.
        a.loadSmallArrowButtons();
        float sectionSplit = (this.bounds.bottom + this.bounds.top) / 2;

        // The tiles report back through onSelect: the left arrow with 103, the right arrow with
        // 102.
        leftThumb = new Tile(a,g,this,
                             new RectF(this.bounds.left,
                                       sectionSplit - (a.arrowLeftSmall.getHeight() / 2),
                                       this.bounds.left + a.arrowLeftSmall.getWidth(),
                                       sectionSplit + (a.arrowLeftSmall.getHeight() / 2)),
                             103);

        rightThumb = new Tile(a,g,this,
                              new RectF(this.bounds.right - a.arrowRightSmall.getWidth(),
                                        sectionSplit - (a.arrowRightSmall.getHeight() / 2),
                                        this.bounds.right,
                                        sectionSplit + (a.arrowRightSmall.getHeight() / 2)),
                              102);

        fraction = 1.0;
        enabled = true;

        showLabels = true;

        final float leftPaddingFactor = 0.03f;
        // Each label is a square half the slider's height. The left label sits just past the left
        // arrow, and the right label before the right arrow, each inset by 3% of width.
        leftLabel = new AnimatedText(a,2.5,
                                     (int)(bounds.left + a.arrowLeftSmall.getWidth() + (width * leftPaddingFactor)),
                                     bounds.top,
                                     (bounds.bottom - bounds.top)/2,
                                     (bounds.bottom - bounds.top)/2,
                                     ""+leftValue,
                                     Color.WHITE);

        rightLabel = new AnimatedText(a,2.5,
                                      (int)(bounds.right - a.arrowLeftSmall.getWidth() - (width * leftPaddingFactor) - (bounds.bottom - bounds.top) / 2),
                                      bounds.top,
                                      (bounds.bottom - bounds.top)/2,
                                      (bounds.bottom - bounds.top)/2,
                                      "" + rightValue,
                                      Color.WHITE);


        // Loads the sounds used by the tiles and the tick in setValue.
        g.loadButtonSounds();
        g.loadBarSound();
    }

    /**
     * Clamps to 0 to 100 and rounds with +0.49. With maxSteps 10, 34% gives (int)(3.4 + 0.49) = 3,
     * so right is 3 and left is 7, while 36% gives 4.
     */
    public final void setValue(double percent)
    {
        if(percent > 100)
            percent = 100;
        else if(percent < 0)
            percent = 0;

        this.fraction = (percent/100);

        rightValue = (int)((double)maxSteps * fraction + 0.49);
        leftValue = maxSteps - rightValue;

        leftLabel.setText("" + leftValue);
        rightLabel.setText("" + rightValue);

       // determine if a new sound should be played
       if(rightValue != lastValue && (lastUpdate + 100) < System.currentTimeMillis())
       {
           lastValue = rightValue;
           gameState.playSound(205);
           lastUpdate = System.currentTimeMillis();
       }

        if(reversed)
            parent.onDrop(leftValue,color);
        else
            parent.onDrop(rightValue,color);

    }

    /**
     * Ignores touches over the arrows or outside the slider's height. The track runs from 1.5 to
     * the far 1.5 arrow widths, and touches between an arrow and the track end snap to 0 or 100.
     * With bounds 0 to 300 and arrows 20 wide, the track is 30 to 270, so x = 150 gives 120/240 =
     * 50%.
     */
    public final void onTouch(float x, float y)
    {
        if(x > bounds.left + theme.arrowLeftSmall.getWidth()
          && x < bounds.right - theme.arrowRightSmall.getWidth()
          && y > bounds.top && y < this.bounds.bottom)
        {
            if(x <= bounds.left + (theme.arrowLeftSmall.getWidth()/2) * 3)
                setValue(0);
            else if(x >= bounds.right - (theme.arrowRightSmall.getWidth()/2) * 3)
                setValue(100.0);
            else
            {
                float cmin = bounds.left + ((float)theme.arrowLeftSmall.getWidth()/2) * 3;
                float cmax = bounds.right - ((float)theme.arrowRightSmall.getWidth()/2) * 3;
                setValue((x - cmin)/(cmax-cmin) * 100.0);
            }

        }
    }

    @Override
    public final void onSelect(int code)
    {
        // The left arrow lowers the value by one step while rightValue > 0; the right arrow raises
        // it while leftValue > 0.
        if(code == 103)
        {
            if(rightValue > 0)
                setValue((100.0 * fraction) - this.stepPercent);
        }
        else if(code == 102)
        {
            if(leftValue > 0)
                setValue((100.0*fraction) + this.stepPercent);
        }
    }

    /**
     * In reversed mode left and right are swapped for storage. setValue then recomputes both
     * values from right/max, so the passed left only survives until that call.
     */
    public final void setValues(int max, int left, int right)
    {
            maxSteps = max;
            if(reversed)
            {
                leftValue = right;
                rightValue = left;
            }
            else
            {
                leftValue = left;
                rightValue = right;
            }

            leftLabel.setText("" + leftValue);
            rightLabel.setText("" + rightValue);

            double maxValue = (bounds.right - ((double)theme.arrowRightSmall.getWidth()/2)* 3) -
                    (bounds.left + ((double)theme.arrowLeftSmall.getWidth()/2) * 3);

            // maxValue cancels out, so this is 100/maxSteps: max 4 gives steps of 25%.
            stepPercent = ((maxValue/maxSteps)/maxValue) * 100;

            setValue((double)right/max * 100.0);
    }

    /**
     * Draws the track as two lines lineWidth apart, then a green square knob at the point given by
     * fraction, then the arrows and labels.
     */
    public final void draw(Canvas canvas)
    {
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);

        canvas.drawLine(bounds.left + theme.arrowLeftSmall.getWidth() * 1.5f,
                        (bounds.bottom + bounds.top)/2,
                        bounds.right - theme.arrowLeftSmall.getWidth() * 1.5f,
                        (bounds.bottom + bounds.top)/2,
                        paint);

        canvas.drawLine(bounds.left + theme.arrowLeftSmall.getWidth() * 1.5f,
                        (bounds.bottom + bounds.top)/2 + lineWidth,
                        bounds.right - theme.arrowLeftSmall.getWidth() * 1.5f,
                        (bounds.bottom + bounds.top)/2 + lineWidth,
                        paint);

        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);

        // The knob's x uses the same track ends as onTouch. On a track from 30 to 270, a fraction
        // of 0.5 puts it at 150.
        int tx = (int)(bounds.left + ((theme.arrowLeftSmall.getWidth()/2) * 3) +
              (fraction * (bounds.right -
               ((theme.arrowRightSmall.getWidth()/2) * 3) -
               (bounds.left + ((theme.arrowLeftSmall.getWidth()/2) * 3)))));

        canvas.drawRect(tx - (int)(lineWidth *.5),
                        (bounds.bottom + bounds.top)/2 - (int)(lineWidth *.5),
                        tx + lineWidth + (int)(lineWidth *.5),
                        (bounds.bottom + bounds.top)/2 + lineWidth + (int)(lineWidth *.5),
                        paint);

        leftThumb.draw(canvas);
        rightThumb.draw(canvas);

        if(showLabels)
        {
            leftLabel.draw(canvas);
            rightLabel.draw(canvas);
        }

    }

    public final void setReversed(boolean r)
    {
        this.reversed = r;
    }

    public final void dragThumbs(float x, float y)
    {
        leftThumb.hitTest(x,y,false);
        rightThumb.hitTest(x,y,false);
    }

    public final void setColor(int color)
    {
        this.color = color;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void resetThumbs()
    {
        leftThumb.fireIfReady();
        rightThumb.fireIfReady();
    }

    public final void activate()
    {
        enabled = true;
    }

    public final void deactivate()
    {
        enabled = false;
    }

    public final int getValue()
    {
        if(reversed)
            return leftValue;
        else
            return rightValue;
    }

    public final void hideLabels()
    {
        showLabels = false;
    }

    /**
     * Returns false only when both sides are zero.
     */
    public final boolean hasValue()
    {
        if(rightValue != 0 || leftValue != 0)
            return true;
        else
            return false;
    }

    /**
     * Returns a copy, so callers cannot move the slider.
     */
    public final RectF getBounds()
    {
        return new RectF(bounds.left,bounds.top,bounds.right,bounds.bottom);
    }

    public final int getColor()
    {
        return color;
    }

}
