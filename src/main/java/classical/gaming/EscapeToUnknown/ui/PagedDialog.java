/*
 * Shows a multi-page information dialog inside the frame that PanelDrawer describes. The dialog
 * has a GradientPanel header with the current page's title, a WrappedText body, an optional image
 * for each page, and Close, Back and Next tiles. pageIndex picks the entry used from titles,
 * bodies and pages. Each page or colour change rebuilds the header and body through initWidgets,
 * while the tiles are built once. The tiles call back into onButtonPressed, which moves pageIndex,
 * locks Back or Next at either end, and on Close returns control to the parent through onResume. A
 * type code other than -1 starts music that plays while the dialog is open and is resumed on
 * Close.
 */
package classical.gaming.EscapeToUnknown.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * Extends ScreenListener so that the tiles it creates can report presses to onButtonPressed.
 */
public class PagedDialog extends ScreenListener
{

    private RedTextTile closeButton;
    protected int width;
    protected int height;
    protected Assets theme;
    protected AudioController gameState;
    protected ScreenListener parent;
    /**
     * titles may be null, in which case the header is left blank. bodies must have at least one
     * entry, and its length sets the page count.
     */
    private String[] titles;
    private String[] bodies;
    private WrappedText caption;
    /**
     * -1 means no momentary music. Any other value is passed to playMomentaryMusic and makes Close
     * call resumeMusic.
     */
    private int code;
    private int panelColor;
    private int borderColor;
    private int textColor;
    private int captionMode;
    private int captionColor;
    private Paint paint;
    private Matrix matrix;
    /**
     * Stays within 0 to bodies.length - 1 because of the guards in onButtonPressed.
     */
    private int pageIndex;
    /**
     * Next and Back stay null for a single-page dialog, so every use checks them first.
     */
    private GreenTextTile nextButton;
    private GreenTextTile backButton;
    /**
     * Holds a BitmapSprite or null for each bitmap given, in the same order, so an index matches a
     * page.
     */
    private ArrayList pages;
    private GradientPanel header;

    /**
     * The delegated constructor has already built the widgets with caption mode 0. Setting mode 2
     * requires a second initWidgets call. The header does not depend on this mode, so the sprites
     * that setPages placed stay aligned.
     */
    public PagedDialog(Assets a, AudioController g, ScreenListener parent, int width, int height,
                       String[] titles, String[] bodies, ArrayList pages)
    {
        this(a, g, parent, width, height, titles, bodies, pages, -1);
        captionMode = 2;
        initWidgets();
    }

    public PagedDialog(Assets a, AudioController g, ScreenListener parent, int width, int height,
                       String[] titles, String[] bodies, ArrayList pages, int type)
    {
        super();

        this.width = width;
        this.height = height;
        this.theme = a;
        this.gameState = g;
        this.parent = parent;
        this.titles = titles;
        this.bodies = bodies;
        this.code = type;

        panelColor = GradientPanel.colorBlue;
        borderColor = GradientPanel.colorDarkBlue;
        textColor = Color.rgb(225,225,225);
        captionColor = Color.rgb(225,225,225);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(theme.font);

        matrix = new Matrix();

        float borderWidth = PanelDrawer.getBorderWidth();
        float smallBorder = PanelDrawer.getSmallBorder();
        // Close sits at the bottom right: one panel width plus a border in from the right edge,
        // and above the bottom header band.
        closeButton = new RedTextTile(this,
                                      a,
                                      g,
                                      (int)(PanelDrawer.getBounds().right -
                                            PanelDrawer.getPanelWidth() -
                                            borderWidth),
                                      (int)(PanelDrawer.getBounds().bottom -
                                            PanelDrawer.getHeaderHeight() -
                                            borderWidth -
                                            smallBorder),
                                      "Close");

       // Paging tiles are only made when there is more than one body.
       if(bodies.length > 1)
       {
            backButton = new GreenTextTile(this,
                                  a,
                                  g,
                                  (int)(PanelDrawer.getBounds().left +
                                        borderWidth),
                                  (int)(PanelDrawer.getBounds().bottom -
                                        PanelDrawer.getHeaderHeight() -
                                        borderWidth -
                                        smallBorder),
                                  "Back");
            // The dialog opens on the first page, so there is nothing to go back to yet.
            backButton.lock();

            nextButton = new GreenTextTile(this,
                                   a,
                                   g,
                                   (int)(PanelDrawer.getBounds().left +
                                         PanelDrawer.getPanelWidth() +
                                         borderWidth),
                                   (int)(PanelDrawer.getBounds().bottom -
                                         PanelDrawer.getHeaderHeight() -
                                         borderWidth -
                                         smallBorder),
                                   "Next");
        }

        if(code != -1)
            g.playMomentaryMusic(code);

        // pageIndex must be set before initWidgets, because it indexes titles and bodies.
        pageIndex = 0;
        captionMode = 0; //default mode
        initWidgets();
        // Must follow initWidgets, because setPages reads the header's position and height.
        setPages(pages);

    }

    private void initWidgets()
    {
        // The header is 0.12 of width tall, and its inner padding is 0.005 of width.
        float captionHeightFactor = 0.12f;
        float borderPadding = 0.005f * width;
        float factor = 1;


        // The second if is the whole body of the first. A 50-character title gives factor 25/50 =
        // 0.5, so the header text size becomes 0.3 × 0.5 = 0.15.
        if(titles != null)
        if(titles[pageIndex].length() > 25)
        {
            factor *= ((float)25 / (float)titles[pageIndex].length());
        }


        header = new GradientPanel(theme,
                                   new RectF(
                                             PanelDrawer.getBounds().left + borderPadding,
                                             PanelDrawer.getBounds().top + borderPadding,
                                             PanelDrawer.getBounds().right - borderPadding,
                                             PanelDrawer.getBounds().top +
                                             borderPadding +
                                             captionHeightFactor * width),
                                             panelColor,
                                             borderColor,
                                             (titles != null) ? titles[pageIndex] : "",
                                             textColor,
                                             factor);

        // The body starts topMargin (0.06 of width) below the header and ends above the button
        // band. Its horizontal inset uses height (0.04 of height) rather than width.
        float topMarginFactor = 0.06f;
        float topMargin = width * topMarginFactor;
        float sideDimensionsFactor = 0.04f;
        float borderPaddingFactor = 2;
        float captionWidth = height * sideDimensionsFactor;
        caption = new WrappedText(theme,
                width,
                height,
                bodies[pageIndex],
                new RectF(
                        PanelDrawer.getBounds().left + captionWidth,
                        header.getBottom() + topMargin,
                        PanelDrawer.getBounds().right - captionWidth,
                        PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - (PanelDrawer.getBorderWidth() * borderPaddingFactor) - topMargin),
                captionMode);


        // Applied after each rebuild, so the chosen caption colour survives page changes.
        caption.setColor(captionColor);
    }

    /**
     * Passes the move to every tile that exists.
     */
    public final void onTouchMove(float x, float y)
    {
        closeButton.handleTouch(x,y);
        if(nextButton != null)
            nextButton.handleTouch(x,y);
        if(backButton != null)
            backButton.handleTouch(x,y);
    }

    /**
     * The order is frame, menu, tiles, header, page counter, body and image, so later items draw
     * over earlier ones.
     */
    public void draw(Canvas canvas)
    {
        PanelDrawer.drawFrame(canvas);
        PanelDrawer.drawMenu(canvas);
        closeButton.draw(canvas);
        if(nextButton != null)
            nextButton.draw(canvas);
        if(backButton != null)
            backButton.draw(canvas);
        header.draw(canvas);

        // Shows a counter such as "2/5" in a box covering the header's right 10% down to its last
        // 1%. The text is height/55 in size and green.
        if(bodies.length > 1)
        {
            final float widthFactor = 0.1f;
            final float tinyPaddingFactor = 0.01f;
            final float smallFontFactor = 55.0f;
            PanelDrawer.drawText(canvas,
                                 theme.font,
                                 "" + (pageIndex + 1) + "/" + bodies.length,
                                 new RectF(header.getRight() - (header.getBounds().width() * widthFactor),
                                           header.getTop(),
                                           header.getRight() - (header.getBounds().width() * tinyPaddingFactor),
                                           header.getBottom()),
                                 height / smallFontFactor,
                                 Color.rgb(25,225,25),
                                 2);
        }

        caption.draw(canvas);

        // A non-empty pages list must have an entry at the current pageIndex. A null entry means
        // that page has no image.
        if(pages != null)
        for(int i = 0; i < this.pages.size(); i++)
        if(pages.get(pageIndex) != null)
            ((BitmapSprite)pages.get(pageIndex)).draw(canvas);

    }

    @Override
    public final void onButtonPressed(String command)
    {
        // Music is resumed only if this dialog started it, and then the parent takes over through
        // onResume.
        if(command.equals("Close"))
        {
            if(code != -1)
                gameState.resumeMusic();
            parent.onResume();
        }
        // Next only exists when there are several pages, so backButton is non-null here. With 3
        // pages, going from index 1 to 2 locks Next.
        if(command.equals("Next") &&
           pageIndex < (bodies.length - 1))
        {
            pageIndex++;
            backButton.unlock();
            initWidgets();
            if(pageIndex >= (bodies.length - 1))
                nextButton.lock();
        }
        // Mirrors Next: going from index 1 to 0 locks Back again.
        if(command.equals("Back") && pageIndex > 0)
        {
            pageIndex--;
            nextButton.unlock();
            initWidgets();
            if(pageIndex == 0)
                backButton.lock();
        }
    }

    /**
     * Builds a new list, turning each non-null Bitmap into a sprite. A null pages argument leaves
     * the current list as it is.
     */
    public final void setPages(ArrayList pages)
    {
        if(pages != null)
        {
            this.pages = new ArrayList();
            Iterator iter = pages.iterator();
            while(iter.hasNext())
            {
                // Every element must be a Bitmap or null, or this cast fails.
                Bitmap bitmap = (Bitmap)iter.next();
                if(bitmap != null)
                {
                    // The image is placed inside the header's left end, with a side of 0.8 of the
                    // header height and an inset of 0.1. A header 100 tall gives an 80-by-80
                    // image, 10 in from the left and top.
                    float borderSizeFactor = 0.1f;
                    float borderSize = header.getHeight() * borderSizeFactor;
                    float dimensionFactor = 0.8f;
                    float imageHeight = header.getHeight() * dimensionFactor;
                    BitmapSprite page = new BitmapSprite(
                        theme,
                        new RectF(
                                header.getLeft() + borderSize,
                                header.getTop() + borderSize,
                                header.getLeft() + borderSize + imageHeight,
                                header.getBottom() - borderSize),
                        bitmap);
                    page.markSelected();
                    this.pages.add(page);
                }
                else
                    this.pages.add(null);
            }
        }
    }

    /**
     * Each setter rebuilds the header and body so the change shows at once. The sprites keep their
     * place because colour does not change the header's geometry.
     */
    public final void setTextColor(int color)
    {
        this.textColor = color;
        initWidgets();
    }

    public final void setColors(int panelColor, int borderColor)
    {
        this.borderColor = borderColor;
        this.panelColor = panelColor;
        initWidgets();
    }

    public final void setCaptionColor(int color)
    {
        this.captionColor = color;
        initWidgets();
    }

    /**
     * Calls update on each tile that exists.
     */
    public final void release()
    {
        if(closeButton != null)
           closeButton.update();
        if(nextButton != null)
            nextButton.update();
        if(backButton != null)
            backButton.update();
    }

}
