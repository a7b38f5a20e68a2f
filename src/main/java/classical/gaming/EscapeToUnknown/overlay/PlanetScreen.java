/*
 * Presents the home system as one overview scene of four facility bitmaps over an animated orb
 * background, and routes drawing, per-frame updates and touch input to one of four sub-screens.
 * Two fields drive everything: mode records which facility was tapped (0 for none) and controls
 * the highlight ring, the info labels and whether the Enter tile is live, while state chooses
 * between the overview (1) and the sub-screen that receives draw, update and input. Tapping a
 * facility fills the labels, Enter switches state, and Exit returns to the overview or, from the
 * overview, disposes the host. A population dialog, once opened, is modal: it is drawn on top and
 * takes all overview taps and updates until onRefresh clears it.
 */
package classical.gaming.EscapeToUnknown.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.info.PopulationInfoDialog;
import classical.gaming.EscapeToUnknown.quest.StoryLineQuestController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.screen.GameScene;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;

public final class PlanetScreen extends ScreenListener {
    /**
     * Selection codes stored in mode; 0, set by the constructor and by some Enter branches, means
     * no facility is selected, which hides the Enter tile and the info labels in draw.
     */
    public static int MODE_PRIME = 1;
    public static int MODE_MOON = 2;
    public static int MODE_SHIPYARD = 3;
    public static int MODE_SATURN = 4;

    /**
     * These match the literal values the methods compare state against: 1 overview, 2
     * PlanetSubScreen, 3 GameScene moon view, 4 BoardScreen, 5 QuestScreen.
     */
    private final int stateOverview = 1;
    private final int statePrime = 2;
    private final int stateMoon = 3;
    private final int stateShipyard = 4;
    private final int stateSaturn = 5;

    private LoadingScreen host;
    private AudioController sound;
    private Assets graphics;
    private CharacterStats buildings;
    private StatsFactory colony;
    private GameState gameState;
    private int screenWidth;
    private int screenHeight;

    private int mode;
    private int state;

    private final OrbField background;
    private final NavButton infoPanel;
    private ResearchManager resourceCache;

    private Paint paint;

    private final GreenTextTile enterButton;
    private final RedTextTile exitButton;
    private AnimatedText titleLabel;
    private AnimatedText subtitleLabel;
    private AnimatedText statusLabel;
    private AnimatedText productionLabel;
    private AnimatedText slotsLabel;

    private final AnimatedText populationLabel;
    private final AnimatedText androidsLabel;
    private int tickCount = 0;

    private final RandomPicker viewport = new RandomPicker();

    private BoardScreen colonyScreen;
    private PlanetSubScreen planetSubScreen;
    private QuestScreen shipScreen;
    private PopulationInfoDialog infoPopup;
    private GameScene moonScreen;

    public PlanetScreen(StatsFactory manager, ResearchManager service, CharacterStats stats, LoadingScreen host, Assets assets, AudioController audio, GameState state, int height, int width) {
        buildings = stats;
        screenHeight = height;
        screenWidth = width;
        graphics = assets;
        sound = audio;
        this.host = host;
        gameState = state;
        // Thresholds are strict, so a population of 9,000,000 exceeds 8,000,000 but not 14,000,000
        // and gets set 3, while exactly 4,000,000 falls through to set 1.
        if (manager.getPopulation() > 20000000L)
            graphics.loadCendiaIcons(5);
        else if (manager.getPopulation() > 14000000L)
            graphics.loadCendiaIcons(4);
        else if (manager.getPopulation() > 8000000L)
            graphics.loadCendiaIcons(3);
        else if (manager.getPopulation() > 4000000L)
            graphics.loadCendiaIcons(2);
        else
            graphics.loadCendiaIcons(1);
        paint = new Paint();
        mode = 0;
        this.state = 1;
        resourceCache = service;
        paint.setAntiAlias(true);
        colony = manager;
        // The build and quest sub-screens are created eagerly and the moon GameScene only on its
        // first Enter; each receives this screen as its host.
        colonyScreen = new BoardScreen(colony, this, graphics, sound, gameState, screenHeight, screenWidth, buildings);
        planetSubScreen = new PlanetSubScreen(colony, this, graphics, sound, gameState, screenHeight, screenWidth, buildings);
        StoryLineQuestController questService = gameState.getQuestController();
        shipScreen = new QuestScreen(questService, this, graphics, sound, screenHeight, screenWidth);
        background = new OrbField(height, width, 75, viewport);
        // Both tiles sit 1% in from the bottom-right corner, one panel width from the right edge;
        // Enter is raised 2.1 header heights instead of one so it stacks above Exit.
        // onButtonPressed compares against these same label strings.
        exitButton = new RedTextTile(this, graphics, sound, (int) (screenWidth * 0.99 - PanelDrawer.getPanelWidth()), (int) (screenHeight * 0.99 - PanelDrawer.getHeaderHeight()), "Exit");
        enterButton = new GreenTextTile(this, graphics, sound, (int) (screenWidth * 0.99 - PanelDrawer.getPanelWidth()), (int) (screenHeight * 0.99 - PanelDrawer.getHeaderHeight() * 2.1), "Enter");
        infoPanel = new NavButton(graphics, sound, gameState, screenWidth, screenHeight, 11, 1);
        int co = 0;
        // The population colour compares the population with its maximum: green when it is
        // lower, yellow when equal, red when higher.
        if (manager.getPopulation() < manager.getMaxPopulation())
            co = Color.rgb(25, 225, 25);
        else if (manager.getPopulation() == manager.getMaxPopulation())
            co = Color.rgb(225, 225, 25);
        else
            co = Color.rgb(225, 25, 25);
        // With androids present the population line moves up to 0.867 of the height so the
        // androids line fits below it at 0.908; otherwise the single line sits at 0.89 and
        // androidsLabel stays null, which draw checks before use.
        if (manager.getAndroidCount() > 0L) {
            String populationString = "Population: " + manager.getPopulation() + "/" + manager.getMaxPopulation();
            populationLabel = new AnimatedText(assets, 0.35, (int) (0.35 * screenWidth), (int) (screenHeight * 0.867), (int) (screenWidth * 0.33), (int) (screenHeight * 0.1), populationString, co);
            String androidString = "Androids: " + manager.getAndroidCount();
            androidsLabel = new AnimatedText(assets, 0.35, (int) (0.35 * screenWidth), (int) (screenHeight * 0.908), (int) (screenWidth * 0.33), (int) (screenHeight * 0.1), androidString, Color.rgb(25, 125, 250));
        } else {
            String populationString = "Population: " + manager.getPopulation() + "/" + manager.getMaxPopulation();
            populationLabel = new AnimatedText(assets, 0.35, (int) (0.35 * screenWidth), (int) (screenHeight * 0.89), (int) (screenWidth * 0.33), (int) (screenHeight * 0.1), populationString, co);
            androidsLabel = null;
        }
        gameState.getTutorial().triggerStep(11);
    }

    /**
     * Replaces all five overview labels on each call, placed as fractions of the screen: title and
     * subtitle in the middle half near the top, the status text at the top right, and the
     * production and slots lines under the subtitle. An empty string still creates a label, so
     * draw's null checks only matter before the first facility is selected.
     */
    private void setLabels(String s0, String s1, String s2, String s3, String s4) {
        titleLabel = new AnimatedText(graphics, 0.5, (int) (0.25 * screenWidth), (int) (0.01 * screenHeight), (int) (0.5 * screenWidth), (int) (0.08 * screenHeight), s0, Color.WHITE);
        subtitleLabel = new AnimatedText(graphics, 0.33, (int) (0.25 * screenWidth), (int) (0.09 * screenHeight), (int) (0.5 * screenWidth), (int) (0.05 * screenHeight), s1, Color.CYAN);
        statusLabel = new AnimatedText(graphics, 0.75, (int) (0.75 * screenWidth), (int) (0.04 * screenHeight), (int) (0.25 * screenWidth), (int) (0.04 * screenHeight), s2, Color.rgb(225, 25, 25));
        // Only the status label gets a second, darker colour, and it is the only label that
        // update() advances.
        statusLabel.setTargetColor(Color.rgb(125, 10, 10));
        productionLabel = new AnimatedText(graphics, 0.25, (int) (0.25 * screenWidth), (int) (0.145 * screenHeight), (int) (0.5 * screenWidth), (int) (0.04 * screenHeight), s3, Color.rgb(25, 225, 25));
        slotsLabel = new AnimatedText(graphics, 0.25, (int) (0.25 * screenWidth), (int) (0.185 * screenHeight), (int) (0.5 * screenWidth), (int) (0.04 * screenHeight), s4, Color.rgb(25, 225, 25));
    }

    public static void initStatic() {
    }

    private void showPrimeInfo() {
        int actualProduction = buildings.computeDamageTwo();
        int slotCount = buildings.getTierRank();
        // The status label reads "idle!" only when the home colony's construction queue is empty;
        // otherwise it is created with empty text.
        String statusText = gameState.getHomeColony().getConstructionQueue().size() == 0 ? "idle!" : "";
        setLabels("Cendia Prime", "[Cendia control system]", statusText, "Production: " + actualProduction, "Slots: " + slotCount);
    }

    private void showMoonInfo() {
        // The moon reports research points and is idle when the research queue is empty; its slots
        // line is left blank.
        int moonProduction = gameState.getResearch().getResearchPoints();
        String msg = gameState.getResearch().getQueueSize() == 0 ? "idle!" : "";
        setLabels("Cendia moon - Zuhn", "[Secret research base]", msg, "Output: " + moonProduction + "rp.", "");
    }

    private void showShipyardInfo() {
        // Follows the same pattern as Prime but takes production and slots from the other pair of
        // stats methods and checks the vessel queue instead.
        int actualProduction = buildings.computeDamage();
        int slotCount = buildings.getAchievementTier();
        String statusText = gameState.getHomeColony().getVesselQueue().size() == 0 ? "idle!" : "";
        setLabels("Cendia shipyard - Atlas", "[Main shipbuilding facility]", statusText, "Production: " + actualProduction, "Slots: " + slotCount);
    }

    private void showSaturnInfo() {
        // Saturn shows only a title and subtitle; the other three labels are built empty.
        setLabels("Saturn station", "[Empire's administration outpost]", "", "", "");
    }

    /**
     * Presses reach only BoardScreen (state 4) and the Prime build view (state 2); the overview,
     * moon and quest states ignore them, and onDrag routes the same way.
     */
    public void onPress(float x, float y) {
        if (state == 4) {
            colonyScreen.onTouch(x, y);
        } else if (state == 2) {
            planetSubScreen.onPress(x, y);
        }
    }

    /**
     * Draw order sets the layering: the background and overview labels first, then the four
     * facility bitmaps in every state, so a sub-screen paints over them, and the population dialog
     * last, on top of everything.
     */
    public void draw(Canvas canvas) {
        background.draw(canvas);
        // planet facilities
        if (state == 1) {
            if (mode == MODE_PRIME || mode == MODE_MOON || mode == MODE_SHIPYARD || mode == MODE_SATURN) {
                enterButton.draw(canvas);
                if (titleLabel != null)
                    titleLabel.draw(canvas);
                if (subtitleLabel != null)
                    subtitleLabel.draw(canvas);
                if (statusLabel != null)
                    statusLabel.draw(canvas);
                if (productionLabel != null)
                    productionLabel.draw(canvas);
                if (slotsLabel != null)
                    slotsLabel.draw(canvas);
            }
        }
        // Terra is centred horizontally at width/2.1 and bottom-aligned; the moon is centred at
        // 0.2 of the width with its bottom at half height, the shipyard at 0.8 with its bottom at
        // 0.45, and the station centred on (0.5, 0.45). onTap's hit boxes use their own formulas,
        // so moving a bitmap here means updating them too.
        canvas.drawBitmap(graphics.cendiaTerra, (float) (screenWidth / 2.1 - graphics.cendiaTerra.getWidth() / 2), screenHeight - graphics.cendiaTerra.getHeight(), paint);
        canvas.drawBitmap(graphics.cendiaMoon, (float) (screenWidth * 0.2 - graphics.cendiaMoon.getWidth() / 2), (float) (screenHeight * 0.5 - graphics.cendiaMoon.getHeight()), paint);
        canvas.drawBitmap(graphics.cendiaShipyard, (float) (screenWidth * 0.8 - graphics.cendiaShipyard.getWidth() / 2), (float) (screenHeight * 0.45 - graphics.cendiaShipyard.getHeight()), paint);
        canvas.drawBitmap(graphics.cendiaQuestStation, (float) (screenWidth * 0.5 - graphics.cendiaQuestStation.getWidth() / 2), (float) (screenHeight * 0.45 - graphics.cendiaQuestStation.getHeight() / 2), paint);
         if (state == 1) {
             paint.setColor(Color.rgb(25, 200, 25));
             paint.setStyle(Paint.Style.STROKE);
             if (mode == MODE_PRIME) {
                 // Stroke widths use integer division: a 1080 px wide screen gives 1080/50 = 21 px
                 // for this ring and 1080/90 = 12 px for the shipyard's. This ring's centre is
                 // placed at the screen height plus half the bitmap height, below the bottom edge.
                 paint.setStrokeWidth(screenWidth / 50);
                 canvas.drawCircle((float) (screenWidth / 2.1), (float) (screenHeight + graphics.cendiaTerra.getHeight() * 0.5), (float) (graphics.cendiaTerra.getWidth() / 2 * 0.95), paint);
             }
             if (mode == MODE_MOON) {
                 paint.setStrokeWidth(screenWidth / 75);
                 canvas.drawCircle((float) (screenWidth * 0.2), (float) (screenHeight * 0.5 - graphics.cendiaMoon.getHeight() / 2), (float) (graphics.cendiaMoon.getWidth() / 2 * 0.9), paint);
             }
             if (mode == MODE_SHIPYARD) {
                 paint.setStrokeWidth(screenWidth / 90);
                 canvas.drawCircle((float) (screenWidth * 0.8), (float) (screenHeight * 0.45 - graphics.cendiaShipyard.getHeight() / 2), (float) (graphics.cendiaShipyard.getWidth() / 2 * 1.15), paint);
             }
             if (mode == MODE_SATURN) {
                 paint.setStrokeWidth(screenWidth / 80);
                 canvas.drawCircle((float) (screenWidth * 0.5), (float) (screenHeight * 0.45), (float) (graphics.cendiaQuestStation.getWidth() / 2 * 1.1), paint);
              }
              // This rectangle is the same region onTap uses to open the population dialog, so the
              // two must change together.
              PanelDrawer.drawBorderedPanel(canvas, new RectF((float) (0.28 * screenWidth), (float) (screenHeight * 0.89), (float) (0.68 * screenWidth), (float) (screenHeight * 0.99)), Color.rgb(0, 0, 0), 2);
              if (androidsLabel != null)
                  androidsLabel.draw(canvas);
              canvas.drawBitmap(graphics.cendiaPopulationIcon, (float) (0.29 * screenWidth), (float) (screenHeight * 0.89), paint);
              populationLabel.draw(canvas);
             exitButton.draw(canvas);
             infoPanel.draw(canvas);
        } else if (state == 4) {
            colonyScreen.drawScreen(canvas);
        } else if (state == 2) {
            planetSubScreen.draw(canvas);
        } else if (state == 3) {
            moonScreen.onDraw(canvas);
        } else if (state == 5) {
            shipScreen.drawScreen(canvas);
        }

        if (infoPopup != null)
            infoPopup.draw(canvas);
    }

    @Override
    public void onButtonPressed(String title) {
        // Leaving a sub-screen re-shows the info for whatever mode is still set and returns to the
        // overview; Exit from the overview disposes the host instead. Prime and shipyard clear
        // mode on Enter, so after returning from them no facility is selected until the next tap.
        if (title.equals("Exit")) {
            if (state == 4 || state == 2 || state == 3 || state == 5) {
                if (mode == MODE_PRIME)
                    showPrimeInfo();
                else if (mode == MODE_MOON)
                    showMoonInfo();
                else if (mode == MODE_SHIPYARD)
                    showShipyardInfo();
                else if (mode == MODE_SATURN)
                    showSaturnInfo();
                state = 1;
            } else if (state == 1) {
                host.dispose();
            }
        }
        // The Enter checks are separate ifs run in sequence; a branch that clears mode keeps the
        // later checks from matching the same press.
        if (title.equals("Enter") && mode == MODE_SHIPYARD) {
            mode = 0;
            state = 4;
        }
        if (title.equals("Enter") && mode == MODE_PRIME) {
            mode = 0;
            state = 2;
        }
        if (title.equals("Enter") && mode == MODE_MOON) {
            // The moon scene is built once and reused, and mode is cleared only on that first
            // entry, so later entries keep MODE_MOON and Exit re-shows the moon info.
            if (moonScreen == null) {
                mode = 0;
                moonScreen = new GameScene(resourceCache, this, graphics, sound, gameState, screenHeight, screenWidth);
            }
            state = 3;
        }
        if (title.equals("Enter") && mode == MODE_SATURN) {
            // shipScreen is already built by the constructor, so a new one is made only when the
            // reference is null; otherwise mode stays MODE_SATURN.
            if (shipScreen == null) {
                mode = 0;
                StoryLineQuestController questService = gameState.getQuestController();
                shipScreen = new QuestScreen(questService, this, graphics, sound, screenHeight, screenWidth);
            }
            state = 5;
        }
    }

    public void onDrag(float x, float y) {
        if (state == 4) {
            colonyScreen.onDrag(x, y);
        } else if (state == 2) {
            planetSubScreen.onDrag(x, y);
        }
    }

    /**
     * On the overview an open dialog takes the tap exclusively. Otherwise the Exit and info tiles
     * always see it, then either the population panel opens the dialog or the facility hit boxes
     * are tested.
     */
    public void onTap(float x, float y) {
        if (state == 1) {
            if (infoPopup != null) {
                infoPopup.onTouch(x, y);
            } else {
                exitButton.handleTouch(x, y);
                infoPanel.handleTouch(x, y);
                if (x >= 0.28 * screenWidth && x <= 0.68 * screenWidth && y >= screenHeight * 0.89 && y <= screenHeight * 0.99) {
                    infoPopup = new PopulationInfoDialog(gameState, graphics, sound, this, screenHeight, screenWidth);
                } else {
                    // The hit boxes are independent ifs, so where two overlap the last match wins
                    // and the selection sound plays once per match. The Terra box has no lower
                    // bound on y because the bitmap reaches the bottom edge.
                    if (x > screenWidth / 2.1 - graphics.cendiaTerra.getWidth() / 2 && x < screenWidth / 2.1 + graphics.cendiaTerra.getWidth() / 2 && y > screenHeight - graphics.cendiaTerra.getHeight()) {
                        showPrimeInfo();
                        mode = MODE_PRIME;
                        sound.playSound(290);
                    }
                    // The moon box is centred at 0.35/2 = 0.175 of the width and spans a full
                    // bitmap height above and below half height; on a 1000 px wide screen its
                    // centre x is 175.
                    if (x > (screenWidth * 0.35) / 2.0 - graphics.cendiaMoon.getWidth() / 2 && x < (screenWidth * 0.35) / 2.0 + graphics.cendiaMoon.getWidth() / 2 && y > screenHeight * 0.5 - graphics.cendiaMoon.getHeight() && y < screenHeight * 0.5 + graphics.cendiaMoon.getHeight()) {
                        showMoonInfo();
                        mode = MODE_MOON;
                        sound.playSound(290);
                    }
                    if (x > screenWidth * 0.8 - graphics.cendiaShipyard.getWidth() / 2 && x < screenWidth * 0.8 + graphics.cendiaShipyard.getWidth() / 2 && y > screenHeight * 0.5 - graphics.cendiaShipyard.getHeight() && y < screenHeight * 0.5 + graphics.cendiaShipyard.getHeight()) {
                        showShipyardInfo();
                        mode = MODE_SHIPYARD;
                        sound.playSound(290);
                    }
                    if (x > screenWidth * 0.5 - graphics.cendiaQuestStation.getWidth() / 2 && x < screenWidth * 0.5 + graphics.cendiaQuestStation.getWidth() / 2 && y > screenHeight * 0.45 - graphics.cendiaQuestStation.getHeight() / 2 && y < screenHeight * 0.45 + graphics.cendiaQuestStation.getHeight() / 2) {
                        showSaturnInfo();
                        mode = MODE_SATURN;
                        sound.playSound(290);
                    }
                    // The Enter tile only sees taps once a facility is selected, matching draw,
                    // which shows it only then; the tap that just made the selection is passed on
                    // too.
                    if (mode == MODE_PRIME || mode == MODE_MOON || mode == MODE_SHIPYARD || mode == MODE_SATURN) {
                        enterButton.handleTouch(x, y);
                    }
                }
            }
        } else if (state == 4) {
            colonyScreen.onPress(x, y);
        } else if (state == 2) {
            planetSubScreen.onTap(x, y);
        } else if (state == 3) {
            moonScreen.onTouch(x, y);
        } else if (state == 5) {
            shipScreen.onTouch(x, y);
        }
    }

    /**
     * The dialog is constructed with this screen; clearing the reference ends its hold on onTap
     * and update and removes it from draw.
     */
    @Override
    public void onRefresh() {
        infoPopup = null;
    }

    /**
     * The dialog takes precedence over every state. On the overview the status label advances only
     * on even ticks (tick 1 skipped, tick 2 updated), half the frame rate, while the tiles tick
     * every frame; other states forward one per-frame call to the active sub-screen.
     */
    public void update() {
        if (infoPopup != null) {
            infoPopup.refresh();
        } else if (state == 1) {
            tickCount++;
            if (statusLabel != null && tickCount % 2 == 0)
                statusLabel.update();
            enterButton.update();
            exitButton.update();
            infoPanel.tick();
        } else if (state == 4) {
            colonyScreen.dispose();
        } else if (state == 2) {
            planetSubScreen.start();
        } else if (state == 3) {
            moonScreen.tick();
        } else if (state == 5) {
            shipScreen.refresh();
        }
    }

    /**
     * Only states 4 and 2 forward this call; the moon and quest sub-screens are not notified.
     */
    public void pause() {
        if (state == 4) {
            colonyScreen.refresh();
        } else if (state == 2) {
            planetSubScreen.update();
        }
    }
}
