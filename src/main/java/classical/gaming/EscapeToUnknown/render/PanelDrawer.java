/*
 * Static drawing helpers share screen metrics and one Paint object, so the class works like a
 * single global renderer. init must run with the screen size before any draw or getter, because
 * bounds, hostPanel and every size unit are set only there. Each helper sets the Paint's style,
 * colour and stroke itself and puts alpha back to 255 where it changed it, since anything left on
 * the shared Paint carries into the next call. Sizes scale from width plus height, so borders keep
 * their proportions across screens, and callers lay out widgets against getBounds, getInfoBounds
 * and the border getters.
 */
package classical.gaming.EscapeToUnknown.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;

/**
 * Canvas-based drawing helper for menu panels, text, and overlays.
 */
public final class PanelDrawer {
    /**
     * The strip along the bottom of the frame. drawMenu paints it and getInfoBounds returns its
     * rectangle.
     */
    private static GradientPanel hostPanel;
    private static Assets gameContext;
    private static float screenWidth, screenHeight;
    private static float sizeTiny, sizeSmall, sizeMedium, sizeLarge;
    private static float headerWidth, headerHeight, rowHeight, footerHeight;
    private static RectF bounds;
    private static float borderWidth;
    private static float smallBorder;
    private static float progressHeight;
    /**
     * One Paint shared by every method; a call's result depends on the style and colour that it
     * sets itself.
     */
    private static Paint paint = new Paint();

    public static float getHeaderHeight() { return headerHeight; }

    /**
     * Maps tier 1–4 to the tiny, small, medium and large units; any other tier gives 0. On a
     * 1280x720 screen these are about 2.22, 2.86, 4.0 and 6.67 px. A unit of 0 makes the panel
     * helpers skip their border strokes.
     */
    public static float getSizeUnit(int tier) {
        float unit = 0;
        switch (tier) {
            case 1: unit = sizeTiny; break;
            case 2: unit = sizeSmall; break;
            case 3: unit = sizeMedium; break;
            case 4: unit = sizeLarge; break;
        }
        return unit;
    }

    /**
     * Uses the same typeface, size and linear-text settings as drawText, so the measured width
     * matches the drawn text.
     */
    public static float measureText(Typeface font, String value, float textSize) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(font);
        paint.setTextSize(textSize);
        paint.setLinearText(true);
        return paint.measureText(value);
    }

    /**
     * Dims the whole screen and draws the main frame around bounds, without the progress fill.
     */
    public static void drawFrame(Canvas canvas) {
        drawDimmedBox(canvas, bounds, false, 100);
    }

    /**
     * Draws two rounded green strokes inset 7.5% of the width on each side: a bright one, then a
     * darker one pushed out by one medium unit with a 1.5x corner radius.
     */
    public static void drawHighlight(Canvas canvas, RectF rect) {
        float tier = getSizeUnit(3);
        float marginFactor = 0.075f;
        float marginX = rect.width() * marginFactor;
        float marginY = rect.width() * marginFactor;
        float corner = rect.width() * 0.1f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(tier);
        paint.setColor(Color.rgb(25, 225, 25));
        RectF highlight = new RectF(rect.left + marginX, rect.top + marginY, rect.right - marginX, rect.bottom - marginY);
        canvas.drawRoundRect(highlight, corner, corner, paint);

        paint.setStrokeWidth(tier);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(15, 150, 15));
        highlight = new RectF(rect.left + marginX - tier, rect.top + marginY - tier,
                                rect.right - marginX + tier, rect.bottom - marginY + tier);
        canvas.drawRoundRect(highlight, corner * 1.5f, corner * 1.5f, paint);
    }

    /**
     * Draws up to three concentric rounded strokes, grey, darker and darkest, each one small unit
     * further out with a growing corner radius, around an optional fill.
     */
    public static void drawFilledPanel(Canvas canvas, RectF rect, int fillColor) {
        float tier = getSizeUnit(2);
        float corner = tier * 1.25f;
        // A fill colour of -1 means no fill, so only the borders are drawn.
        if (fillColor != -1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            RectF panel = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            canvas.drawRoundRect(panel, corner, corner, paint);
        }

        if (tier > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(tier);
            paint.setColor(Color.rgb(125, 125, 125));
            RectF border = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            canvas.drawRoundRect(border, corner, corner, paint);

            paint.setStrokeWidth(tier);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(80, 80, 80));
            border = new RectF(rect.left - tier, rect.top - tier, rect.right + tier, rect.bottom + tier);
            canvas.drawRoundRect(border, corner * 2, corner * 2, paint);

            paint.setStrokeWidth(tier);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(45, 45, 45));
            border = new RectF(rect.left - tier * 2, rect.top - tier * 2, rect.right + tier * 2, rect.bottom + tier * 2);
            canvas.drawRoundRect(border, corner * 3, corner * 3, paint);
        }
    }

    /**
     * Like drawFilledPanel but with a caller-chosen tier and a single grey stroke. Tier 0 or an
     * unknown tier draws nothing when the fill is -1.
     */
    public static void drawSizedPanel(Canvas canvas, RectF rect, int fillColor, int tier) {
        float unit = getSizeUnit(tier);
        float corner = unit * 1.25f;
        if (fillColor != -1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            RectF bg = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            canvas.drawRoundRect(bg, corner, corner, paint);
        }

        if (unit > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit);
            paint.setColor(Color.rgb(90, 90, 90));
            RectF border = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            canvas.drawRoundRect(border, corner, corner, paint);
        }
    }

    /**
     * One stroke on the rectangle edge in strokeColor, and a second one unit outside it in
     * shadowColor with twice the corner radius.
     */
    public static void drawColoredPanel(Canvas canvas, RectF rect, int fillColor, int tier, int strokeColor, int shadowColor) {
        float unit = getSizeUnit(tier);
        float corner = unit * 1.25f;
        if (fillColor != -1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            RectF bg = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            canvas.drawRoundRect(bg, corner, corner, paint);
        }

        if (unit > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit);
            paint.setColor(strokeColor);
            RectF border = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            canvas.drawRoundRect(border, corner, corner, paint);

            paint.setStrokeWidth(unit);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(shadowColor);
            border = new RectF(rect.left - unit, rect.top - unit, rect.right + unit, rect.bottom + unit);
            canvas.drawRoundRect(border, corner * 2, corner * 2, paint);
        }
    }

    /**
     * Draws in layers: a near-opaque black over the whole screen, a black rounded panel one large
     * unit beyond rect, a grey stroke at 0.45 units, an optional bottom progress bar, and a dark
     * outer stroke at 1.4 units.
     */
    public static void drawDimmedBox(Canvas canvas, RectF rect, boolean drawProgress, float progressValue) {
        float tier = getSizeUnit(4);
        float gap = tier * 0.45f;
        float corner = tier * 1.4f;

        paint.setColor(Color.rgb(0, 0, 0));
        paint.setAlpha(225);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
        // Anti-alias is switched off only for the full-screen rectangle and turned back on before
        // the rounded shapes.
        canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
        paint.setAntiAlias(true);

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        RectF panel = new RectF(rect.left - tier, rect.top - tier, rect.right + tier, rect.bottom + tier);
        canvas.drawRoundRect(panel, tier, tier, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(tier);
        paint.setColor(Color.rgb(60, 60, 60));
        RectF border = new RectF(rect.left - gap, rect.top - gap, rect.right + gap, rect.bottom + gap);
        canvas.drawRoundRect(border, tier, tier, paint);

        if (drawProgress) {
            paint.setStyle(Paint.Style.FILL);
            // The bar grows up from the bottom edge and uses the grey still set on the Paint. For
            // example, with a 720 px height, progressHeight is 108, and a value of 50 gives a 54
            // px bar.
            RectF progress = new RectF(rect.left, rect.bottom - progressHeight * (progressValue / 100), rect.right, rect.bottom);
            canvas.drawRect(progress, paint);
        }

        paint.setStrokeWidth(tier);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(30, 30, 30));
        border = new RectF(rect.left - corner, rect.top - corner, rect.right + corner, rect.bottom + corner);
        canvas.drawRoundRect(border, tier * 2, tier * 2, paint);
    }

    /**
     * Alignment 1 starts the text at the left edge, 2 centres it and 3 ends it at the right edge.
     * Any other value draws from x = 0.
     */
    public static void drawText(Canvas canvas, Typeface font, String value, RectF bounds, float textSize, int color, int alignment) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(font);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setLinearText(true);

        float x = 0;
        if (alignment == 1) {
            x = bounds.left;
        } else if (alignment == 2) {
            x = bounds.centerX() - paint.measureText(value) / 2;
        } else if (alignment == 3) {
            x = bounds.right - paint.measureText(value);
        }

        // Adding a third of the text size to the vertical centre puts the baseline so the glyphs
        // look centred in the box.
        canvas.drawText(value, x, bounds.centerY() + textSize / 3, paint);
    }

    /**
     * Must be called before any other method: it sets every size, the frame bounds and the host
     * panel from the screen size.
     */
    public static void init(Assets assets, int width, int height) {
        gameContext = assets;
        screenWidth = width;
        screenHeight = height;
        borderWidth = width * 0.0075f;
        smallBorder = height * 0.005f;
        progressHeight = height * 0.15f;

        // All four units scale with width plus height; for 1280x720, (1280 + 720) / 500 gives a
        // medium unit of 4 px.
        sizeTiny = (width + height) / 900f;
        sizeSmall = (width + height) / 700f;
        sizeMedium = (width + height) / 500f;
        sizeLarge = (width + height) / 300f;

        headerWidth = width / 5.6f;
        headerHeight = height / 8.4f;
        rowHeight = height * 0.12f;
        footerHeight = height * 0.09f;

        paint.setAntiAlias(true);

        float margin = height * 0.005f;
        // The frame covers 10%–90% of each axis. The host strip sits at its bottom, one header
        // height plus two border widths tall, inset by a 0.5% height margin.
        bounds = new RectF(width * 0.1f, height * 0.1f, width * 0.9f, height * 0.9f);
        RectF hostBounds = new RectF(width * 0.1f + margin,
                                     height * 0.9f - margin - headerHeight - borderWidth * 2f,
                                     width * 0.9f - margin,
                                     height * 0.9f - margin);
        hostPanel = new GradientPanel(gameContext, hostBounds,
                GradientPanel.colorGray, GradientPanel.colorDarkGray, "", -1);
    }

    public static float getPanelWidth() { return headerWidth; }

    public static void drawMenu(Canvas canvas) {
        hostPanel.draw(canvas);
    }

    public static float getFooterHeight() { return footerHeight; }

    public static void drawDarkOverlay(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setAlpha(190);
        canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
        paint.setAlpha(255);
    }

    public static void drawAlphaRect(Canvas canvas, RectF rect, int alpha, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawRect(rect, paint);
        paint.setAlpha(255);
    }

    public static void clearScreen(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
    }

    public static void drawOutlinedText(Canvas canvas, Typeface font, String value, RectF bounds,
                                         float textSize, int color, int alignment) {
        // The offset scales with the text size relative to width/60. At that size on a 720 px tall
        // screen, the four black copies are shifted 1.8 px diagonally before the coloured text is
        // drawn on top.
        float flat = screenHeight * 0.0025f * (textSize / (screenWidth / 60));
        drawText(canvas, font, value,
                new RectF(bounds.left - flat, bounds.top - flat, bounds.right - flat, bounds.bottom - flat),
                textSize, Color.rgb(0, 0, 0), alignment);
        drawText(canvas, font, value,
                new RectF(bounds.left + flat, bounds.top + flat, bounds.right + flat, bounds.bottom + flat),
                textSize, Color.rgb(0, 0, 0), alignment);
        drawText(canvas, font, value,
                new RectF(bounds.left - flat, bounds.top + flat, bounds.right - flat, bounds.bottom + flat),
                textSize, Color.rgb(0, 0, 0), alignment);
        drawText(canvas, font, value,
                new RectF(bounds.left + flat, bounds.top - flat, bounds.right + flat, bounds.bottom - flat),
                textSize, Color.rgb(0, 0, 0), alignment);
        drawText(canvas, font, value, bounds, textSize, color, alignment);
    }

    public static void drawUnderlinedText(Canvas canvas, Typeface font, String value, RectF bounds,
                                       float textSize, int color, int alignment) {
        paint.setStyle(Paint.Style.FILL);
        // setFlags replaces every flag, which also clears anti-aliasing, so it is turned back on
        // after the flags are reset to 0.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        drawText(canvas, font, value, bounds, textSize, color, alignment);
        paint.setFlags(0);
        paint.setAntiAlias(true);
    }

    public static void drawTranslucentText(Canvas canvas, Typeface font, String value, RectF bounds,
                                            float textSize, int color, int alignment) {
        // A 100-alpha black box is drawn behind the text, and alpha is reset so the text draws
        // opaque.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setAlpha(100);
        canvas.drawRect(bounds, paint);
        paint.setAlpha(255);
        drawText(canvas, font, value, bounds, textSize, color, alignment);
    }

    public static RectF getBounds() { return bounds; }
    public static float getRowHeight() { return rowHeight; }
    /**
     * Returns the host panel's own rectangle, so the result is only valid after init.
     */
    public static RectF getInfoBounds() { return hostPanel.getBounds(); }
    public static void drawBorderedPanel(Canvas canvas, RectF bounds, int fillColor, int tier) {
        drawColoredPanel(canvas, bounds, fillColor, tier,
                Color.rgb(75, 75, 75), Color.rgb(40, 40, 40));
    }
    public static void drawBlackPanel(Canvas canvas, RectF bounds, int alpha) {
        drawAlphaRect(canvas, bounds, alpha, Color.rgb(0,0,0));
    }
    public static float getTextUnit() { return screenWidth / 60f; }
    public static float getBorderWidth() { return borderWidth; }
    public static float getSmallBorder() { return smallBorder; }
}
