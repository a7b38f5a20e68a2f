/*
 * A modal screen that moves the game clock forward by an hour, a day or a week. onTouch passes
 * each touch to every control; the tiles are built with this screen as their listener, and
 * onButtonPressed acts on the pressed label. A step button sets stepSize and a step count, and
 * each advanceFrame then calls GameClock.advanceTime up to stepSize times until the count reaches
 * zero, refreshing the date text. draw dims the view behind, paints the panels and buttons, and
 * adds a progress bar while fast-forwarding.
 */
package classical.gaming.EscapeToUnknown.clock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ProgressBar;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class TimeMachineScreen extends ScreenListener {
    private Assets assets;
    private int height;
    /**
     * Once cancelFastForward sets this, advanceFrame stops calling the clock.
     */
    private boolean cancelled;
    private boolean fastForwarding;
    private int totalSteps;
    private GameClock clock;
    /**
     * Counts down from totalSteps, dropping by one for each advanceTime call.
     */
    private int remainingSteps;
    /**
     * How many advanceTime calls one frame makes; it stays 0 until a step button is pressed.
     */
    private int stepSize;
    private GradientPanel footerPanel;
    private GradientPanel titlePanel;
    private AnimatedText dateDisplay;
    private RedTextTile exitButton;
    private FixedOrangeTextTile day1x;
    private FixedOrangeTextTile day7x;
    private GameState game;
    private NavButton chart;
    private FixedOrangeTextTile day2x;
    private AudioController sound;
    private int width;
    private Paint myPaint;

    public TimeMachineScreen(GameClock clock, Assets assets, AudioController sound, GameState game, int height, int width) {
        this.height = height;
        this.width = width;
        this.game = game;
        this.assets = assets;
        this.sound = sound;
        this.clock = clock;
        float border = PanelDrawer.getSmallBorder();
        this.titlePanel = new GradientPanel(this.assets, new RectF((0.1f * ((float) this.width)) + border, (0.1f * ((float) this.height)) + border, (0.9f * ((float) this.width)) - border, (0.22f * ((float) this.height)) + border), GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "One-way time machine", Color.rgb(225, 225, 225));
        this.footerPanel = new GradientPanel(this.assets, new RectF((0.1f * ((float) this.width)) + border, ((0.9f * ((float) this.height)) - (3.0f * border)) - PanelDrawer.getHeaderHeight(), (0.9f * ((float) this.width)) - border, (0.9f * ((float) this.height)) - border), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", -1);
        // The date text is built once here and replaced on every advanceFrame.
        this.dateDisplay = new AnimatedText(this.assets, 0.25d, (int) (this.width * 0.1d), (int) (this.height * 0.33d), (int) (this.width * 0.8d), (int) (this.height * 0.15d), "Year: " + clock.getYear() + ", Day: " + clock.getDay() + ", Hour: " + clock.getHour(), Color.rgb(225, 225, 225));
        float smallBorderWidth = PanelDrawer.getBorderWidth();
        // Exit sits at the right; the three step tiles sit on the same row, left to right, one
        // panel width apart.
        this.exitButton = new RedTextTile(this, this.assets, sound, (int) ((((float) PanelDrawer.getBounds().right) - PanelDrawer.getPanelWidth()) - smallBorderWidth), (int) (((((float) PanelDrawer.getBounds().bottom) - PanelDrawer.getHeaderHeight()) - smallBorderWidth) - border), "Exit");
        this.day1x = new FixedOrangeTextTile(this, this.assets, sound, (int) (((float) PanelDrawer.getBounds().left) + smallBorderWidth), (int) (((((float) PanelDrawer.getBounds().bottom) - PanelDrawer.getHeaderHeight()) - smallBorderWidth) - border), "+Hour");
        this.day2x = new FixedOrangeTextTile(this, this.assets, sound, (int) (((float) PanelDrawer.getBounds().left) + smallBorderWidth + (PanelDrawer.getPanelWidth() * 1.0f)), (int) (((((float) PanelDrawer.getBounds().bottom) - PanelDrawer.getHeaderHeight()) - smallBorderWidth) - border), "+Day");
        this.day7x = new FixedOrangeTextTile(this, this.assets, sound, (int) (((float) PanelDrawer.getBounds().left) + smallBorderWidth + (PanelDrawer.getPanelWidth() * 2.0f)), (int) (((((float) PanelDrawer.getBounds().bottom) - PanelDrawer.getHeaderHeight()) - smallBorderWidth) - border), "+Week");
        this.chart = new NavButton(this.assets, sound, this.game, this.width, this.height, 8, 3);
        this.myPaint = new Paint();
        this.myPaint.setAntiAlias(true);
        this.myPaint.setTypeface(this.assets.font);
        // Uses integer division: width 1920 and height 1080 give a text size of 60.
        this.myPaint.setTextSize((float) ((this.height + this.width) / 50));
        this.myPaint.setColor(Color.rgb(255, 255, 255));
        this.cancelled = false;
        this.fastForwarding = false;
        sound.stopMomentaryMusic();
        this.game.getTutorial().triggerStep(8);
    }

    private void startFastForward(int steps) {
        // Starting a new run replaces any count left over from the previous one.
        this.totalSteps = steps;
        this.remainingSteps = steps;
        this.fastForwarding = true;
    }

    public final void onTouch(float x, float y) {
        this.exitButton.handleTouch(x, y);
        this.day1x.handleTouch(x, y);
        this.day2x.handleTouch(x, y);
        this.day7x.handleTouch(x, y);
        this.chart.handleTouch(x, y);
    }

    public final void draw(Canvas canvas) {
        this.myPaint.setColor(Color.rgb(0, 0, 0));
        this.myPaint.setAlpha(215);
        this.myPaint.setStyle(Paint.Style.FILL);
        // Alpha 215 of 255 dims the view behind this screen rather than hiding it.
        canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) this.height, this.myPaint);
        this.myPaint.setAlpha(255);
        PanelDrawer.drawFrame(canvas);
        PanelDrawer.drawMenu(canvas);
        this.dateDisplay.draw(canvas);
        this.titlePanel.draw(canvas);
        this.footerPanel.draw(canvas);
        this.exitButton.draw(canvas);
        this.chart.draw(canvas);
        this.day1x.draw(canvas);
        this.day2x.draw(canvas);
        this.day7x.draw(canvas);
        if (this.fastForwarding) {
            // The bar shows the remaining share, so 60 of 120 steps left gives 50 and it shrinks
            // as time advances; a new bar is built every frame.
            new ProgressBar((int) (((double) this.width) * 0.18d), (int) (((double) this.height) * 0.56d), (int) (((double) this.width) * 0.64d), (int) (((double) this.height) * 0.06d), (int) ((((double) this.remainingSteps) / ((double) this.totalSteps)) * 100.0d), Color.rgb(25, 175, 175), -16777216).draw(canvas);
        }
    }

    @Override
    public final void onButtonPressed(String button) {
        // The labels must match the tile texts given in the constructor.
        if (button.equals("Exit")) {
            this.game.closeScreen();
        } else if (button.equals("+Hour")) {
            this.day1x.setSelected(true);
            // +Hour makes 5 calls, one hour, at 1 per frame over 5 frames; +Day makes 120 calls at
            // 3 per frame over 40 frames; +Week makes 840 at 8 per frame over 105 frames.
            this.stepSize = 1;
            startFastForward(5);
            this.sound.playSound(252);
        } else if (button.equals("+Day")) {
            this.day2x.setSelected(true);
            this.stepSize = 3;
            startFastForward(120);
            this.sound.playSound(251);
        } else if (button.equals("+Week")) {
            this.day7x.setSelected(true);
            this.stepSize = 8;
            startFastForward(840);
            this.sound.playSound(250);
        }
    }

    public final void cancelFastForward() {
        this.cancelled = true;
    }

    public final void advanceFrame() {
        this.exitButton.update();
        this.chart.tick();
        // The loop stops after stepSize calls, when no steps remain, or once cancelled.
        for (int f = this.stepSize; f > 0 && this.remainingSteps > 0 && !this.cancelled; f--) {
            this.clock.advanceTime();
            this.remainingSteps--;
        }
        // This also holds when no run was started, so the tiles are deselected on every idle
        // frame.
        if (this.remainingSteps == 0) {
            this.fastForwarding = false;
            this.day1x.setSelected(false);
            this.day2x.setSelected(false);
            this.day7x.setSelected(false);
        }
        this.dateDisplay.setText("Year: " + this.clock.getYear() + ", Day: " + this.clock.getDay() + ", Hour: " + this.clock.getHour());
    }
}
