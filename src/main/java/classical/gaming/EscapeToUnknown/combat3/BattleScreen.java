/*
 * Runs the screen before a battle between the player's units and an enemy force, then starts the
 * combat view and applies the result. Each constructor gathers both sides (cloning enemy ship
 * templates by id and collecting player vessels and defenses), loads their icons and builds the
 * strength bar, rank stars, flags and selection grids, leaving state at 1. The integer state field
 * sends draw, update and every touch handler to the overview, the deployment screen, the combat
 * view, the modifier dialog or the salvage report. finishTurn takes an outcome code and may first
 * show a salvage report; onStart then runs finishTurn again with the stored code.
 */
package classical.gaming.EscapeToUnknown.combat3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.deployment.DeploymentScreen;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarMap;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.loot.ShipCatalog;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.FleetUtils;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.PagedDialog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.SlavesPanel;
import classical.gaming.EscapeToUnknown.ui.SplitBar;
import classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel;
import classical.gaming.EscapeToUnknown.ap.GlowPlanet;
import classical.gaming.EscapeToUnknown.ap.OrbField;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pre-battle screen that compares both sides, starts the combat view and
 * settles the outcome of the battle.
 */
public final class BattleScreen extends ScreenListener {
    /**
     * Salvage summary shown while state is 4; onStart clears it before the stored outcome is
     * applied.
     */
    private SlavesPanel salvageReport;
    private Tile nextButton;
    private Tile retreatButton;
    // 1 shows the ship panels, 2 the defense panel
    private int shownTab;
    private Paint paint;
    // 1 overview, 2 combat, 3 modifier dialog, 4 salvage report, 6 deployment
    private int state;
    /**
     * Passed in as target: a system index for kinds 1 and 2 and a mission index for kind 3 in the
     * second constructor. In finishTurn a value of 0 picks the defense path for outcome 7.
     */
    private int targetIndex;
    /**
     * Colony cell index within system; finishTurn uses it to recalculate that colony's risk after
     * an outcome-7 withdrawal.
     */
    private int slot;
    /**
     * Copied from withFleet in the first constructor; the second constructor always passes false,
     * so there it stays false.
     */
    private boolean includeFleet;
    private AnimatedText warningBanner;
    private GradientPanel topBar;
    private GradientPanel bottomBar;
    private RectF leftFlagRect;
    private RectF rightFlagRect;
    private BitmapSprite leftFlag;
    private BitmapSprite rightFlag;
    private RectF leftBorder;
    private RectF rightBorder;
    private RectF leftArea;
    private RectF rightArea;
    /**
     * Last outcome code given to finishTurn, kept so onStart can replay it after the salvage
     * report.
     */
    private int pendingAction;
    private DeploymentScreen transferScreen;
    private GameState game;
    private StatsFactory empire;
    private ShipDetailPanel infoPopup;
    private InfoPanel tutorialPopup;
    private OrbField background;
    private SplitBar strengthBar;
    private RandomPicker random;
    private BattleView combatScreen;
    private ModifierScreen dialogScreen;
    private int width;
    private int height;
    /**
     * In finishTurn, 1 updates the system's planet, 2 the system's core and 3 the mission; the
     * first constructor always passes 4.
     */
    private int battleKind;
    /**
     * Target type: 1 takes enemy templates and icons at the faction's tier and reads the faction
     * name, while 2 and 3 use tier -1 and the catalog name.
     */
    private int type;
    private Assets renderer;
    private AudioController uiManager;
    private StatCalculator fleetStats;
    /**
     * Number of rank stars drawn beside each flag, filled by syncResources from computeRank.
     */
    private int leftIcons;
    private int rightIcons;
    private ResearchManager context;
    private final int IDLE;
    private final int MOVING;
    private final int ENGAGEMENT;
    private final int BESEIGE;
    private final int RETREAT;
    /**
     * Ensures salvage is handed out at most once, so the replay from onStart skips straight to
     * applying the outcome.
     */
    private boolean rewardsGiven;
    /**
     * Player vessels in this battle; when the mothership is added it goes in at index 0.
     */
    private ArrayList playerUnits;
    /**
     * Enemy ships taken out of the battle by a diversion; outcome 5 puts them back into
     * enemyShips.
     */
    private ArrayList divertedShips;
    private StarSystem system;
    private GlowPlanet effects;
    /**
     * Set true only by the second constructor; it decides which side is drawn on the left and
     * which stats feed each grid.
     */
    private boolean playerAttacks;
    /**
     * Enemy race or faction id, used to pick templates, icons and the outcome events in
     * finishTurn.
     */
    private int planetId;
    private ArrayList enemyTemplates;
    private ArrayList enemyShips;
    private ArrayList ownDefenses;
    /**
     * Seed for building the enemy module models. The second constructor takes it from a system
     * core or a mission when it has one; otherwise it is drawn at random from 0 to 2147483646.
     */
    private Long seed;
    /**
     * Stats for the enemy side, built from the enemy hero and the models of its ships and
     * defenses; fleetStats holds the player's side.
     */
    private StatCalculator combatSetup;
    private SelectionGrid leftPanel;
    private SelectionGrid rightPanel;
    private SelectionGrid defensePanel;
    private FixedOrangeTextTile shipsTab;
    private FixedOrangeTextTile defensesTab;
    private ArrayList enemyDefenses;
    private Tile closeButton;
    private PagedDialog endgameDialog;
    private Station missionState;
    private ConfirmDialog messageDialog;

    /**
     * Sets up a battle that the player did not start: the enemy ships named by enemyShipIds face
     * the player's chosen units and the defenses of the colony at colonySlot, with the enemy shown
     * on the left.
     */
    public BattleScreen(StatsFactory playerEmpire, CharacterStats playerCharacter, HeroStats enemyHero,
            ResearchManager researchManager, Assets assets, AudioController audio, GameState gameState,
            int screenHeight, int screenWidth, StarSystem targetSystem, int target, int colonySlot,
            ArrayList enemyShipIds, boolean withFleet, boolean withFlagship, boolean withScouts, int raceId,
            int factionKey) {
        IDLE = 1;
        MOVING = 2;
        ENGAGEMENT = 3;
        BESEIGE = 4;
        RETREAT = 6;
        rewardsGiven = false;
        playerUnits = new ArrayList<>();
        divertedShips = new ArrayList<>();
        this.system = targetSystem;
        effects = targetSystem.getLabelMetrics();
        playerAttacks = false;
        // Here kind is always 4. The target type comes from factionKey: 888885 gives 3, 888882 to
        // 888884 give 2, and any other key gives 1.
        initState(playerEmpire, playerCharacter, researchManager, assets, audio, gameState, screenHeight, screenWidth,
                target, colonySlot, 4,
                factionKey == 888885 ? 3 : factionKey != 888882 && factionKey != 888883 && factionKey != 888884 ? 1 : 2,
                withFleet);
        // Tech tiers are read once and passed to every building-icon load below.
        int hullTech = game.getQuestLog().getTier100();
        int armorTech = game.getQuestLog().getTier110();
        int shieldTech = game.getQuestLog().getTier120();
        int weaponTech = game.getQuestLog().getTier130();
        int beamTech = game.getQuestLog().getTier200();
        int missileTech = game.getQuestLog().getTier210();
        int engineTech = game.getQuestLog().getTier220();
        int sensorTech = game.getQuestLog().getTier230();
        int targetingTech = game.getQuestLog().getTier240();
        int repairTech = game.getQuestLog().getTier250();
        int powerTech = game.getQuestLog().getTier260();
        planetId = raceId;
        // With a known faction the templates come from its tier; otherwise -1 is passed as the
        // tier.
        if (game.getFaction(factionKey) != null) {
            enemyTemplates = game.getShipCatalog().getShips(planetId, game.getFaction(factionKey).getTier());
        } else {
            enemyTemplates = game.getShipCatalog().getShips(planetId, -1);
        }
        enemyShips = new ArrayList<>();
        // Sorting makes the clones appear in ascending id order. Each listed id clones every
        // template with that id, so an id listed twice gives two ships, and an id with no template
        // adds nothing.
        Collections.sort(enemyShipIds);
        for (int i = 0; i < enemyShipIds.size(); i++) {
            for (int j = 0; j < enemyTemplates.size(); j++) {
                if (((Ship) enemyTemplates.get(j)).getId() == ((Integer) enemyShipIds.get(i)).intValue()) {
                    enemyShips.add((Ship) ((Ship) enemyTemplates.get(j)).clone());
                }
            }
        }
        // Old enemy icons are recycled before this fleet's icons are loaded, and each ship is
        // given its icon only after the load.
        renderer.recycleEnemyIcons();
        if (game.getFaction(factionKey) != null) {
            renderer.loadEnemyIcons(enemyShips, planetId, game.getFaction(factionKey).getTier());
        } else {
            renderer.loadEnemyIcons(enemyShips, planetId, -1);
        }
        for (int i = 0; i < enemyShips.size(); i++) {
            renderer.assignEnemyIcon((Ship) enemyShips.get(i), planetId);
        }
        // The flagship goes in at index 0, ahead of everything added below.
        if (withFlagship) {
            playerUnits.add(0, playerEmpire.getMothership());
        }
        if (includeFleet) {
            for (int i = 0; i < empire.getShips().size(); i++) {
                playerUnits.add((Vessel) empire.getShips().get(i));
            }
        }
        if (withScouts) {
            // at most 15 units with id 1003 join the battle
            int added = 0;
            for (int i = 0; i < empire.getShips().size() && added < 15; i++) {
                if (((Vessel) empire.getShips().get(i)).getId() == 1003) {
                    playerUnits.add((Vessel) empire.getShips().get(i));
                    added++;
                }
            }
            for (int i = 0; i < empire.getReserves().size() && added < 15; i++) {
                if (((Vessel) empire.getReserves().get(i)).getId() == 1003) {
                    playerUnits.add((Vessel) empire.getReserves().get(i));
                    added++;
                }
            }
        }
        // Reserves join when target is 0 or when the whole fleet takes part.
        if (targetIndex == 0 || includeFleet) {
            ArrayList reserves = empire.getReserves();
            for (int i = 0; i < reserves.size(); i++) {
                playerUnits.add((Vessel) reserves.get(i));
            }
        }
        // The ids of the gathered units pick which building icons load at scale 0.91; each unit
        // then gets its own item icon.
        ArrayList unitIds = new ArrayList<>();
        for (int i = 0; i < playerUnits.size(); i++) {
            unitIds.add(Integer.valueOf(((Vessel) playerUnits.get(i)).getId()));
        }
        renderer.loadBuildingIcons(unitIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        for (int i = 0; i < playerUnits.size(); i++) {
            renderer.loadItemIcon((GameItem) playerUnits.get(i));
        }
        // Defenses come from the colony cell at colonySlot, which the cast requires to be a
        // Colony.
        ownDefenses = ((Colony) this.system.getCells().get(colonySlot)).getAvailableVeterans();
        ArrayList defenseIds = new ArrayList<>();
        for (int i = 0; i < ownDefenses.size(); i++) {
            defenseIds.add(Integer.valueOf(((Veteran) ownDefenses.get(i)).getId()));
        }
        renderer.loadBuildingIcons(defenseIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        for (int i = 0; i < ownDefenses.size(); i++) {
            renderer.loadItemIcon((GameItem) ownDefenses.get(i));
        }
        // The player's strength is the reserve sum of the collected ships plus the collected
        // defenses. The enemy sum goes on the left of the bar because enemyOnLeft is true.
        int playerStrength = sumStrength(FleetUtils.collectShips(playerUnits))
                + sumStrength(FleetUtils.collectDefenses(ownDefenses));
        createPanel(sumStrength(enemyShips), playerStrength, true);
        seed = (long) random.nextIntInRange(0, 2147483646);
        combatSetup = new StatCalculator(game, enemyHero,
                gameState.getModuleFactory().buildModels(enemyHero, enemyShips, enemyDefenses, planetId,
                        seed.longValue()), planetId);
        // syncResources reads combatSetup, so it has to run after combatSetup is built.
        syncResources();
        // The left grid lists the enemy ships with enemy stats. The right grid lists the player's
        // ships under owner code 888881, the code onValueChanged uses to search the player's
        // lists.
        leftPanel = new SelectionGrid(this, enemyShips, width, height, renderer, uiManager, leftArea, raceId,
                combatSetup);
        rightPanel = new SelectionGrid(this, FleetUtils.collectShips(playerUnits), width, height, renderer, uiManager,
                rightArea, 888881, fleetStats);
        // The defense grid and both tabs exist only when the colony has defenses; otherwise the
        // tabs stay null and draw and touch skip them.
        if (ownDefenses.size() > 0) {
            defensePanel = new SelectionGrid(this, FleetUtils.collectDefenses(ownDefenses), width, height, renderer,
                    uiManager, rightArea, 888881, fleetStats);
            shipsTab = new FixedOrangeTextTile(this, renderer, uiManager, (int) (width * 0.014),
                    (int) (height * 0.99) - PanelDrawer.getHeaderHeight(), "Ships");
            shipsTab.setSelected(true);
            defensesTab = new FixedOrangeTextTile(this, renderer, uiManager,
                    (int) (width * 0.014 + PanelDrawer.getPanelWidth()),
                    (int) (height * 0.99) - PanelDrawer.getHeaderHeight(), "Defenses");
        }
        // layoutFlags runs last because it measures topBar, which initState creates.
        layoutFlags();
    }

    /**
     * Sets up a battle the player starts: kinds 1 and 2 target the star system at index target and
     * kind 3 the mission at that index. The player's ships and mothership are shown on the left,
     * the enemy on the right.
     */
    public BattleScreen(StatsFactory playerEmpire, CharacterStats playerCharacter, ResearchManager researchManager,
            Assets assets, AudioController audio, GameState gameState, int screenHeight, int screenWidth, int target,
            int colonySlot, int kind, int targetType, boolean reloadAssets) {
        IDLE = 1;
        MOVING = 2;
        ENGAGEMENT = 3;
        BESEIGE = 4;
        RETREAT = 6;
        rewardsGiven = false;
        playerUnits = new ArrayList<>();
        divertedShips = new ArrayList<>();
        playerEmpire.refresh();
        HeroStats enemyHero;
        ArrayList defenseIds;
        ArrayList shipIds;
        // Kinds 1 and 2 read the enemy from the system, kind 3 from the mission. A seed is read
        // only from a core or a mission, so a planet target (type 1) gets a random seed later.
        if (kind != 1 && kind != 2) {
            if (kind == 3) {
                missionState = gameState.getMission(target);
                planetId = missionState.getFactionId();
                enemyHero = missionState.getGarrison();
                shipIds = missionState.getShipIds();
                defenseIds = missionState.getFleetIds();
                seed = missionState.getSeed();
            } else {
                enemyHero = null;
                defenseIds = null;
                shipIds = null;
            }
        } else {
            effects = ((StarSystem) gameState.getSystems().get(target)).getLabelMetrics();
            this.system = (StarSystem) gameState.getSystems().get(target);
            // Types 2 and 3 fight the system's core; type 1 fights its planet, whose fleet lists
            // give the ship ids first and the defense ids second.
            if (targetType == 3 || targetType == 2) {
                planetId = this.system.getCore().getStrategy();
                enemyHero = this.system.getCore().getFormation();
                shipIds = this.system.getCore().getShipIds();
                defenseIds = this.system.getCore().getDefenseIds();
                seed = this.system.getCore().getSeed();
            } else if (targetType == 1) {
                planetId = this.system.getPlanet().getType();
                this.system.getPlanet().getType();
                enemyHero = this.system.getPlanet().getNavy();
                shipIds = this.system.getPlanet().getFleetLists().getFirst();
                defenseIds = this.system.getPlanet().getFleetLists().getSecond();
            } else {
                enemyHero = null;
                defenseIds = null;
                shipIds = null;
            }
        }
        // This must be set before syncResources and layoutFlags run, since both use it to choose
        // sides.
        playerAttacks = true;
        initState(playerEmpire, playerCharacter, researchManager, assets, audio, gameState, screenHeight, screenWidth,
                target, colonySlot, kind, targetType, false);
        // Only planet targets (type 1) take templates at the faction's tier.
        if (targetType == 1) {
            enemyTemplates = game.getShipCatalog().getShips(planetId, game.getFaction(planetId).getTier());
        } else {
            enemyTemplates = game.getShipCatalog().getShips(planetId, -1);
        }
        // Ship ids and defense ids are matched against the same template list. Each listed id
        // clones every matching template, in ascending id order.
        Collections.sort(shipIds);
        Collections.sort(defenseIds);
        enemyShips = new ArrayList<>();
        enemyDefenses = new ArrayList<>();
        for (int i = 0; i < shipIds.size(); i++) {
            for (int j = 0; j < enemyTemplates.size(); j++) {
                if (((Ship) enemyTemplates.get(j)).getId() == ((Integer) shipIds.get(i)).intValue()) {
                    enemyShips.add((Ship) ((Ship) enemyTemplates.get(j)).clone());
                }
            }
        }
        for (int i = 0; i < defenseIds.size(); i++) {
            for (int j = 0; j < enemyTemplates.size(); j++) {
                if (((Ship) enemyTemplates.get(j)).getId() == ((Integer) defenseIds.get(i)).intValue()) {
                    enemyDefenses.add((Ship) ((Ship) enemyTemplates.get(j)).clone());
                }
            }
        }
        // When reloadAssets is false, enemy icons that are already loaded are kept and the new
        // ones are loaded on top.
        if (reloadAssets) {
            renderer.recycleEnemyIcons();
        }
        if (targetType == 1) {
            renderer.loadEnemyIcons(enemyShips, planetId, game.getFaction(planetId).getTier());
            renderer.loadEnemyIcons(enemyDefenses, planetId, game.getFaction(planetId).getTier());
        } else {
            renderer.loadEnemyIcons(enemyShips, planetId, -1);
            renderer.loadEnemyIcons(enemyDefenses, planetId, -1);
        }
        for (int i = 0; i < enemyShips.size(); i++) {
            renderer.assignEnemyIcon((Ship) enemyShips.get(i), planetId);
        }
        for (int i = 0; i < enemyDefenses.size(); i++) {
            renderer.assignEnemyIcon((Ship) enemyDefenses.get(i), planetId);
        }
        // Only the empire's ships and the mothership take part here, with the mothership at index
        // 0; reserves are not added.
        for (int i = 0; i < playerEmpire.getShips().size(); i++) {
            playerUnits.add((Vessel) playerEmpire.getShips().get(i));
        }
        playerUnits.add(0, playerEmpire.getMothership());
        ArrayList unitIds = new ArrayList<>();
        for (int i = 0; i < playerUnits.size(); i++) {
            unitIds.add(Integer.valueOf(((Vessel) playerUnits.get(i)).getId()));
        }
        int hullTech = game.getQuestLog().getTier100();
        int armorTech = game.getQuestLog().getTier110();
        int shieldTech = game.getQuestLog().getTier120();
        int weaponTech = game.getQuestLog().getTier130();
        int beamTech = game.getQuestLog().getTier200();
        int missileTech = game.getQuestLog().getTier210();
        int engineTech = game.getQuestLog().getTier220();
        int sensorTech = game.getQuestLog().getTier230();
        int targetingTech = game.getQuestLog().getTier240();
        int repairTech = game.getQuestLog().getTier250();
        int powerTech = game.getQuestLog().getTier260();
        renderer.loadBuildingIcons(unitIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        // The player's sum adds the mothership's reserve to the collected ships' total, and the
        // enemy's sum includes its defenses. enemyOnLeft is false, so the player is on the left.
        createPanel(sumStrength(FleetUtils.collectShips(playerUnits)) + empire.getMothership().getReserve(),
                sumStrength(enemyShips) + sumStrength(enemyDefenses), false);
        // Falls back to a random seed when no core or mission supplied one.
        if (seed == null) {
            seed = (long) random.nextIntInRange(0, 2147483646);
        }
        combatSetup = new StatCalculator(game, enemyHero,
                gameState.getModuleFactory().buildModels(enemyHero, enemyShips, enemyDefenses, planetId,
                        seed.longValue()), planetId);
        syncResources();
        // Player ships on the left use fleetStats under owner 888881; enemy ships on the right use
        // combatSetup under the enemy's id.
        leftPanel = new SelectionGrid(this, FleetUtils.collectShips(playerUnits), width, height, renderer, uiManager,
                leftArea, 888881, fleetStats);
        rightPanel = new SelectionGrid(this, enemyShips, width, height, renderer, uiManager, rightArea, planetId,
                combatSetup);
        // A square button at the bottom left that only this constructor creates. Its value 3 is
        // the buttonType that onSelect uses to open the deployment screen.
        closeButton = new Tile(renderer, uiManager, this,
                new RectF(width * 0.005F, height * 0.99F - PanelDrawer.getRowHeight(),
                        width * 0.005F + PanelDrawer.getRowHeight(), height * 0.99F), 3);
        // Here the tabs show the enemy's defenses, and they sit to the right of closeButton.
        if (enemyDefenses.size() > 0) {
            defensePanel = new SelectionGrid(this, enemyDefenses, width, height, renderer, uiManager, rightArea,
                    planetId, combatSetup);
            shipsTab = new FixedOrangeTextTile(this, renderer, uiManager, (int) (closeButton.getRight() + width * 0.005F),
                    (int) (height * 0.99F) - PanelDrawer.getHeaderHeight(), "Ships");
            shipsTab.setSelected(true);
            defensesTab = new FixedOrangeTextTile(this, renderer, uiManager,
                    (int) (closeButton.getRight() + width * 0.005F + PanelDrawer.getPanelWidth()),
                    (int) (height * 0.99F) - PanelDrawer.getHeaderHeight(), "Defenses");
        }
        // Checks the fleet's cost against the command limit before the player can act.
        updateCommandPoints();
        game.getDiplomacy().onBattleStarted(planetId);
        layoutFlags();
        // For a gate mission, each completed research node in row 5001 creates a confirm dialog,
        // and the last one replaces any before it. onConfirm then enters the gate on acceptance.
        if (missionState != null && missionState.isGateMission()) {
            ArrayList completed = game.getResearch().getResearchItems();
            for (int i = 0; i < completed.size(); i++) {
                if (((TechNode) completed.get(i)).getRow() == 5001 && ((TechNode) completed.get(i)).isComplete()) {
                    messageDialog = new ConfirmDialog(renderer, uiManager, this, height, width, 11,
                            "An encrypted message from the Guardians: We are in position and ready to engage the enemy. Are you prepared to enter the gate?",
                            -1);
                }
            }
        }
        // Character icons load first because the dialog's only image is renderer.alienGuardians.
        if (missionState != null && missionState.isFinalMission()) {
            renderer.loadCharacterIcons(false, true, false, false);
            ArrayList images = new ArrayList<>();
            images.add(renderer.alienGuardians);
            endgameDialog = new PagedDialog(renderer, uiManager, this, height, width,
                    new String[]{"Point of no return"},
                    new String[]{"Guardians launched a long-range bombardment and lured Treffonian fleet away from the gateway. Meanwhile, invisible human fleet approached the gateway and quickly opened a wormhole to the Treffonian homeworld. You have arrived at the destination. We have detected a swarm of Treffonian ships around our fleet and our long range scanners show incoming reinforcements. You have to defeat the Treffonian fleet quickly, commander!"},
                    images, -1);
        }
    }

    /**
     * Adds up getReserve over the list, casting each element to Ship. An empty list gives 0, and
     * reserves of 10 and 25 give 35.
     */
    private static int sumStrength(ArrayList list) {
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += ((Ship) list.get(i)).getReserve();
        }
        return total;
    }

    /**
     * The bar spans 15% to 85% of the width, from a 2%-of-height margin down to the bottom of
     * topBar minus that margin. With a width of 1000 and a height of 600, the margin is 12 and
     * topBar ends at 84, so the rect is (150, 12, 850, 72).
     */
    private void createPanel(int leftStrength, int rightStrength, boolean enemyOnLeft) {
        float margin = height * 0.02F;
        strengthBar = new SplitBar(width, height, new Rect((int) (width * 0.15F), (int) margin, (int) (width * 0.85F),
                (int) (topBar.getBottom() - margin)), leftStrength, rightStrength, enemyOnLeft);
    }

    /**
     * Sets the fields both constructors share: state 1, ship tab, services, stats for the player's
     * side, bars, panel areas and buttons. It must run before anything reads width, height,
     * renderer, topBar or fleetStats.
     */
    private void initState(StatsFactory playerEmpire, CharacterStats playerCharacter, ResearchManager researchManager,
            Assets assets, AudioController audio, GameState gameState, int screenHeight, int screenWidth, int target,
            int colonySlot, int kind, int targetType, boolean withFleet) {
        state = 1;
        shownTab = 1;
        random = new RandomPicker();
        context = researchManager;
        renderer = assets;
        uiManager = audio;
        includeFleet = withFleet;
        game = gameState;
        fleetStats = new StatCalculator(game, playerCharacter, game.getModuleFactory().getModels());
        width = screenWidth;
        height = screenHeight;
        empire = playerEmpire;
        battleKind = kind;
        type = targetType;
        targetIndex = target;
        slot = colonySlot;
        paint = new Paint();
        paint.setTypeface(renderer.font);
        paint.setAntiAlias(true);
        // The top bar covers 14% of the height, and the bottom bar starts at 86% of it.
        topBar = new GradientPanel(renderer, new RectF(0.0F, 0.0F, width, 0.14F * height),
                GradientPanel.colorTeal, GradientPanel.colorDarkTeal, null, Color.rgb(225, 225, 225));
        bottomBar = new GradientPanel(renderer, new Rect(0, (int) (height * 0.86), width, height),
                GradientPanel.colorGray, GradientPanel.colorDarkGray, null, Color.rgb(225, 225, 225));
        // A 3.5%-of-width margin splits the space between the bars into two halves with a gap of
        // one margin. With a width of 1000 the margin is 35, the left area runs from 35 to 482.5
        // and the right area from 517.5 to 965.
        float margin = width * 0.035F;
        if (game.getLeaders().hasLeader(Leader.DHAKOZ.getId())) {
            renderer.loadStealthIcon();
        }
        // The flags show the player's ship, which the fleet screen's tier icons load.
        renderer.loadShipTierIcons(game.getQuestLog().getTier100(), game.getQuestLog().getTier110(),
                game.getQuestLog().getTier120(), game.getQuestLog().getTier130(), game.getQuestLog().getTier200(),
                game.getQuestLog().getTier210(), game.getQuestLog().getTier220(), game.getQuestLog().getTier230(),
                game.getQuestLog().getTier240(), game.getQuestLog().getTier250(), game.getQuestLog().getTier260());
        leftArea = new RectF(margin, topBar.getBottom() + margin, width / 2.0F - margin / 2.0F,
                bottomBar.getTop() - margin);
        rightArea = new RectF(width / 2.0F + margin / 2.0F, topBar.getBottom() + margin, width - margin,
                bottomBar.getTop() - margin);
        // Each border grows its area by 1% of the width on every side, giving the frame drawn
        // behind the grid.
        float border = width * 0.01F;
        leftBorder = new RectF(leftArea.left - border, leftArea.top - border, leftArea.right + border,
                leftArea.bottom + border);
        rightBorder = new RectF(rightArea.left - border, rightArea.top - border, rightArea.right + border,
                border + rightArea.bottom);
        background = new OrbField(screenHeight, screenWidth, 50, random);
        // Both buttons are a row height square along the bottom right: value 40, in red, at the
        // far right, and value 41 just left of it with a gap of 0.1 row height. onSelect starts
        // combat for 40 and leaves the battle for 41.
        retreatButton = new Tile(renderer, audio, this,
                new RectF(width * 0.995F - PanelDrawer.getRowHeight(), height * 0.99F - PanelDrawer.getRowHeight(),
                        width * 0.995F, height * 0.99F), 40,
                ButtonTint.RED);
        nextButton = new Tile(renderer, audio, this,
                new RectF(width * 0.995F - PanelDrawer.getRowHeight() * 2.1F,
                        height * 0.99F - PanelDrawer.getRowHeight(),
                        width * 0.995F - PanelDrawer.getRowHeight() * 1.1F, height * 0.99F), 41);
        uiManager.playMusic(1100);
        // The auto-combat tip is shown once; it is marked as shown right away, so later battles
        // skip it.
        if (!game.getSettings().isAutoCombatInfoShown()) {
            tutorialPopup = new InfoPanel(renderer, uiManager, this, height, width,
                    "Toggling between auto combat and manual combat can be done from the settings. You can toggle between manual/auto movement and manual/auto targeting. These settings can also be changed during the combat.",
                    "Auto combat", 0);
            game.getSettings().markAutoCombatInfoShown();
        }
    }

    /**
     * Gives the rank-star counts for each side, with the player's rank from a snapshot of its
     * battle data. When the player attacks, the player is on the left; otherwise the enemy's
     * config is on the left. It needs combatSetup to exist already.
     */
    private void syncResources() {
        if (playerAttacks) {
            CharacterStats character = fleetStats.getBattleData();
            game.markChanged();
            leftIcons = character.buildSnapshot().computeRank();
            rightIcons = combatSetup.getConfig().computeRank();
        } else {
            leftIcons = combatSetup.getConfig().computeRank();
            CharacterStats character = fleetStats.getBattleData();
            game.markChanged();
            rightIcons = character.buildSnapshot().computeRank();
        }
        game.getTutorial().triggerStep(12);
    }

    /**
     * Each flag image sits at an equal inset from the top and from its outer edge of the top bar.
     * With a bar 84 high and an image 64 high, the inset is 10 and the left flag occupies (10, 10,
     * 74, 74).
     */
    private void layoutFlags() {
        Bitmap leftImage;
        Bitmap rightImage;
        if (playerAttacks) {
            leftImage = renderer.playerShipIcon;
            rightImage = renderer.factionIcon;
        } else {
            leftImage = renderer.factionIcon;
            rightImage = renderer.playerShipIcon;
        }
        float inset = (topBar.getHeight() - leftImage.getHeight()) / 2.0F;
        leftFlagRect = new RectF(inset, inset, leftImage.getWidth() + inset, leftImage.getHeight() + inset);
        rightFlagRect = new RectF(width - inset - rightImage.getWidth(), inset, width - inset,
                rightImage.getHeight() + inset);
        leftFlag = new BitmapSprite(renderer, leftFlagRect, leftImage);
        leftFlag.markSelected();
        rightFlag = new BitmapSprite(renderer, rightFlagRect, rightImage);
        rightFlag.markSelected();
    }

    /**
     * Checks the fleet's command cost against the available command points,
     * shows a warning banner when it is exceeded and switches the state of
     * retreatButton accordingly.
     */
    private void updateCommandPoints() {
        // The cost sums getHp from fleetStats for each ship id in the empire's ship list; the
        // mothership and reserves are not part of that list.
        ArrayList ships = empire.getShips();
        int totalCost = 0;
        for (int i = 0; i < ships.size(); i++) {
            totalCost += fleetStats.getHp(((Vessel) ships.get(i)).getId());
        }
        // each unit with id 1005 lowers the cost by a shrinking percentage: 10, 9, 8, ...
        int bonus = 10;
        int reduction = 0;
        for (int i = 0; i < ships.size() && bonus > 0; i++) {
            if (((Vessel) ships.get(i)).getId() == 1005) {
                reduction += bonus;
                bonus--;
            }
        }
        // Three units with id 1005 give 10 + 9 + 8 = 27, so a cost of 1000 becomes 730. The bonus
        // stops at 0, so the reduction reaches at most 55 after ten such units.
        int adjustedCost = (int) (totalCost * ((100.0 - reduction) / 100.0));
        int commandPoints = fleetStats.getBattleData().getBaseHealth();
        // The limit is the base points scaled by (computeHealth + 100) / 100. For example, 500
        // points with computeHealth 20 allow a cost of 600; a larger cost shows the banner.
        if (adjustedCost > (int) ((fleetStats.getBattleData().computeHealth() + 100.0) / 100.0 * commandPoints)) {
            warningBanner = new AnimatedText(renderer, 0.30000001192092896, leftArea.left,
                    leftArea.bottom - leftArea.height() * 0.08F, leftArea.right - leftArea.left,
                    leftArea.height() * 0.08F, "Command points exceeded!", Color.rgb(225, 75, 25));
            warningBanner.setTargetColor(Color.rgb(125, 10, 10));
            retreatButton.press();
        } else {
            warningBanner = null;
            retreatButton.release();
        }
    }

    /**
     * Sets status 1 on the system of every uncleared garrison of the same race as this battle's
     * enemy.
     */
    private void resetFleetFlags() {
        // Only systems whose core exists, is not finished and has this battle's enemy id are
        // changed. finishTurn calls this after a system conquest.
        int raceId = planetId;
        StarMap map = game.getStarMap();
        for (int i = 0; i < map.getSystems().size(); i++) {
            if (((StarSystem) map.getSystems().get(i)).getCore() != null
                    && !((StarSystem) map.getSystems().get(i)).getCore().isFinished()
                    && ((StarSystem) map.getSystems().get(i)).getCore().getStrategy() == raceId) {
                ((StarSystem) map.getSystems().get(i)).setStatus(1);
            }
        }
    }

    /**
     * Closes the tutorial popup and, if open, the modifier dialog.
     */
    @Override
    public final void onShow() {
        // State goes back to 1 only when a modifier dialog was open, so the combat and deployment
        // states are left alone otherwise.
        tutorialPopup = null;
        if (dialogScreen != null) {
            dialogScreen = null;
            state = 1;
        }
    }

    /**
     * Drags reach the deployment screen in state 6 and the combat view in state 2; every other
     * state ignores them.
     */
    public final void handleTouchDrag(float x, float y) {
        if (state == 6) {
            transferScreen.onDrag(x, y);
        }
        if (state == 2) {
            combatScreen.handleTouchDrag(x, y);
        }
    }

    /**
     * buttonType 3 opens the deployment screen (state 6) and 41 leaves the battle. Before leaving,
     * kind 2 marks the system guarded with status 2 and kind 1 makes the faction declare war. 40
     * builds and starts the combat view.
     */
    @Override
    public final void onSelect(int buttonType) {
        if (buttonType == 3) {
            transferScreen = new DeploymentScreen(fleetStats, renderer, uiManager, game, this, height,
                    width, empire, false);
            state = 6;
        } else if (buttonType == 41) {
            if (battleKind == 2) {
                this.system.markGuarded();
                this.system.setStatus(2);
            } else if (battleKind == 1) {
                game.getFaction(planetId).declareWarAfterAttack();
            }
            onLeave();
            game.closeScreen();
        } else if (buttonType == 40) {
            // A diversion applies only when the player attacks and a type-3 entry exists, with -1
            // meaning none. It is refused when that entry names this enemy's race, and used up
            // when it succeeds.
            if (playerAttacks) {
                int diversionTarget = game.getCharacterStats().getStats().getFirstType3Target();
                double diversionStrength = game.getCharacterStats().getStats().getFirstType3Value();
                if (planetId == diversionTarget && diversionTarget != -1) {
                    game.showMessage("Diversion team refused to betray their race!", TimedMessage.COLOR_RED_MID,
                            TimedMessage.DISPLAY_MS_LONG, false);
                } else if (diversionTarget != -1 && diversionStrength > 0.0) {
                    game.getCharacterStats().getStats().removeFirstType3();
                    game.showMessage("Diversion attack success!", TimedMessage.COLOR_PINK,
                            TimedMessage.DISPLAY_MS_LONG, false);
                    int total = 0;
                    for (int i = 0; i < enemyShips.size(); i++) {
                        total += ((Ship) enemyShips.get(i)).getReserve();
                    }
                    // randomly pull enemy ships out of the battle until the diverted share is reached
                    int toDivert = (int) (total * (diversionStrength / 100.0));
                    // For a total of 200 and a strength of 25, 50 is to be diverted. Random ships
                    // are removed until their reserves reach 50 or only one ship is left, so at
                    // least one enemy ship always stays.
                    while (enemyShips.size() > 1 && toDivert > 0) {
                        int index = random.nextIntInRange(0, enemyShips.size() - 1);
                        Ship ship = (Ship) enemyShips.get(index);
                        enemyShips.remove(index);
                        toDivert -= ship.getReserve();
                        divertedShips.add((Vessel) ship);
                    }
                }
                // The enemy lists go through FleetUtils.copyFleet and copyFleets, while
                // playerUnits is passed as it is.
                combatScreen = new BattleView(fleetStats, combatSetup, renderer, uiManager, game, height,
                        width, targetIndex, battleKind, FleetUtils.copyFleet(enemyShips), playerUnits,
                        FleetUtils.copyFleets(enemyDefenses), planetId, this, playerAttacks);
                // A final mission turns on reinforcements. Otherwise, attacking a faction planet
                // (kind 1, type 1) makes that faction declare war as combat starts.
                if (missionState != null && missionState.isFinalMission()) {
                    combatScreen.enableReinforcements();
                } else if (battleKind == 1 && type == 1) {
                    game.getFaction(planetId).declareWarAfterAttack();
                }
            } else {
                // When defending, the colony's defenses are passed directly in place of enemy
                // defenses.
                combatScreen = new BattleView(fleetStats, combatSetup, renderer, uiManager, game, height,
                        width, targetIndex, battleKind, FleetUtils.copyFleet(enemyShips), playerUnits,
                        ownDefenses, planetId, this, playerAttacks);
            }
            // state 2 then routes draw, update and touches to the combat view.
            combatScreen.startCombat();
            state = 2;
        }
    }

    /**
     * Whatever dialogId or value comes in, the message dialog is closed, and an acceptance enters
     * the gate.
     */
    @Override
    public final void onConfirm(int dialogId, boolean accepted, int value) {
        messageDialog = null;
        if (accepted) {
            game.enterGate();
        }
    }

    /**
     * The background and the system's label bands are drawn in every state; the rest depends on
     * state.
     */
    public final void draw(Canvas canvas) {
        background.draw(canvas);
        if (effects != null) {
            effects.drawBanded(canvas, paint, width);
        }
        if (state == 1) {
            topBar.draw(canvas);
            bottomBar.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            if (playerAttacks) {
                nextButton.draw(canvas);
            }
            retreatButton.draw(canvas);
            if (closeButton != null) {
                closeButton.draw(canvas);
            }
            int leftLight;
            int leftMid;
            int rightLight;
            int leftDark;
            int rightMid;
            int rightDark;
            // The player's side is green and the enemy's red, so the colors swap with
            // playerAttacks.
            if (playerAttacks) {
                leftDark = Color.rgb(0, 30, 0);
                leftLight = Color.rgb(0, 100, 0);
                leftMid = Color.rgb(0, 60, 0);
                rightDark = Color.rgb(30, 0, 0);
                rightLight = Color.rgb(100, 0, 0);
                rightMid = Color.rgb(60, 0, 0);
            } else {
                leftDark = Color.rgb(30, 0, 0);
                leftLight = Color.rgb(100, 0, 0);
                leftMid = Color.rgb(60, 0, 0);
                rightDark = Color.rgb(0, 30, 0);
                rightLight = Color.rgb(0, 100, 0);
                rightMid = Color.rgb(0, 60, 0);
            }
            // A translucent dark fill goes down first, then a framed panel in the lighter tones
            // over the same rect.
            PanelDrawer.drawAlphaRect(canvas, leftBorder, 200, leftDark);
            PanelDrawer.drawAlphaRect(canvas, rightBorder, 200, rightDark);
            PanelDrawer.drawColoredPanel(canvas, leftBorder, -1, 1, leftLight, leftMid);
            PanelDrawer.drawColoredPanel(canvas, rightBorder, -1, 1, rightLight, rightMid);
            // Tab 2 shows only the defense grid, which sits in the right area: enemy defenses when
            // attacking, the colony's defenses when defending.
            if (shownTab == 1) {
                leftPanel.draw(canvas);
                rightPanel.draw(canvas);
            } else if (shownTab == 2) {
                defensePanel.draw(canvas);
            }
            strengthBar.draw(canvas);
            leftFlag.draw(canvas);
            rightFlag.draw(canvas);
            // Rank stars stack downward in a column just right of the left flag and just left of
            // the right flag.
            for (int i = 0; i < leftIcons; i++) {
                canvas.drawBitmap(renderer.enemyStarIcon, leftFlagRect.right,
                        leftFlagRect.top + renderer.enemyStarIcon.getHeight() * i, paint);
            }
            for (int i = 0; i < rightIcons; i++) {
                canvas.drawBitmap(renderer.enemyStarIcon, rightFlagRect.left - renderer.enemyStarIcon.getWidth(),
                        rightFlagRect.top + renderer.enemyStarIcon.getHeight() * i, paint);
            }
            if (shipsTab != null) {
                shipsTab.draw(canvas);
            }
            if (defensesTab != null) {
                defensesTab.draw(canvas);
            }
            if (warningBanner != null) {
                warningBanner.draw(canvas);
            }
            // Only one popup is drawn, in the order endgame, message, info, tutorial; touch and
            // update follow the same order.
            if (endgameDialog != null) {
                endgameDialog.draw(canvas);
            } else if (messageDialog != null) {
                messageDialog.draw(canvas);
            } else if (infoPopup != null) {
                infoPopup.draw(canvas);
            } else if (tutorialPopup != null) {
                tutorialPopup.draw(canvas);
            }
        } else if (state == 6) {
            transferScreen.draw(canvas);
        } else if (state == 2) {
            if (combatScreen != null) {
                combatScreen.draw(canvas);
            }
        } else if (state == 3) {
            if (dialogScreen != null) {
                dialogScreen.drawScreen(canvas);
            }
        } else if (state == 4 && salvageReport != null) {
            salvageReport.draw(canvas);
        }
    }

    /**
     * Opens a detail panel for the tapped unit. Owner 888881 searches only the player's units and
     * defenses; any other owner searches only the enemy's ships and defenses. The first id match
     * wins, with enemy units shown with combatSetup's unit and level and player units with the
     * module factory's model.
     */
    @Override
    public final void onValueChanged(Integer unitId, int owner) {
        for (int i = 0; i < enemyShips.size() && owner != 888881; i++) {
            if (((Ship) enemyShips.get(i)).getId() == unitId.intValue()) {
                infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                        (Vessel) enemyShips.get(i), combatSetup.getUnit(((Ship) enemyShips.get(i)).getId()),
                        combatSetup.getLevel());
                return;
            }
        }
        for (int i = 0; i < playerUnits.size() && owner == 888881; i++) {
            if (((Vessel) playerUnits.get(i)).getId() == unitId.intValue()) {
                infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                        (Ship) playerUnits.get(i),
                        game.getModuleFactory().getModel(((Vessel) playerUnits.get(i)).getId()), 888881);
                return;
            }
        }
        // enemyDefenses is set only by the second constructor and ownDefenses only by the first,
        // so either may be null here.
        if (enemyDefenses != null) {
            for (int i = 0; i < enemyDefenses.size() && owner != 888881; i++) {
                if (((Ship) enemyDefenses.get(i)).getId() == unitId.intValue()) {
                    infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                            (Veteran) enemyDefenses.get(i),
                            combatSetup.getUnit(((Ship) enemyDefenses.get(i)).getId()),
                            combatSetup.getLevel());
                    return;
                }
            }
        }
        if (ownDefenses != null) {
            for (int i = 0; i < ownDefenses.size() && owner == 888881; i++) {
                if (((Veteran) ownDefenses.get(i)).getId() == unitId.intValue()) {
                    infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                            (Ship) ownDefenses.get(i),
                            game.getModuleFactory().getModel(((Veteran) ownDefenses.get(i)).getId()),
                            888881);
                    return;
                }
            }
        }
    }

    /**
     * Switches between the ship panels and the defense panel.
     */
    @Override
    public final void onButtonPressed(String tab) {
        // Any other label leaves the shown tab unchanged. Both tabs must exist, which holds only
        // when a defense grid was built.
        if (tab.equals("Ships")) {
            shownTab = 1;
            defensesTab.setSelected(false);
            shipsTab.setSelected(true);
        } else if (tab.equals("Defenses")) {
            shownTab = 2;
            defensesTab.setSelected(true);
            shipsTab.setSelected(false);
        }
    }

    /**
     * In state 6 the point goes to the deployment screen's onPress and in state 2 to the combat
     * view's handleTouchDown; other states ignore it.
     */
    public final void handleTouchMove(float x, float y) {
        if (state == 6) {
            transferScreen.onPress(x, y);
        }
        if (state == 2) {
            combatScreen.handleTouchDown(x, y);
        }
    }

    /**
     * Ends a drag: the deployment screen drops its selection, and the combat view gets onBack.
     */
    public final void handleTouchRelease() {
        if (state == 6) {
            transferScreen.clearSelection();
        }
        if (state == 2) {
            combatScreen.onBack();
        }
    }

    /**
     * In the overview an open popup takes the touch alone. Without one, the touch goes to the
     * buttons, the grids of the shown tab, the flags and the tabs, so one tap can reach several of
     * them.
     */
    public final void handleTouchDown(float x, float y) {
        if (state == 1) {
            if (endgameDialog != null) {
                endgameDialog.onTouchMove(x, y);
            } else if (messageDialog != null) {
                messageDialog.handleTouch(x, y);
            } else if (infoPopup != null) {
                infoPopup.onTouch(x, y);
            } else if (tutorialPopup != null) {
                tutorialPopup.onTouch(x, y);
            } else {
                if (playerAttacks) {
                    nextButton.hitTest(x, y, false);
                }
                retreatButton.hitTest(x, y, false);
                if (closeButton != null) {
                    closeButton.hitTest(x, y, false);
                }
                if (shownTab == 1) {
                    leftPanel.onTap(x, y);
                    rightPanel.onTap(x, y);
                } else if (shownTab == 2) {
                    defensePanel.onTap(x, y);
                }
                // Tapping a flag opens the modifier screen with that side's config and switches to
                // state 3. The enemy name comes from its faction for type 1 and from the catalog
                // for types 2 and 3, and stays empty otherwise.
                if (HitTest.contains(rightFlagRect, x, y)) {
                    if (playerAttacks) {
                        String factionName = "";
                        if (type == 1) {
                            factionName = game.getFaction(planetId).getName();
                        } else if (type == 2 || type == 3) {
                            game.getShipCatalog();
                            factionName = ShipCatalog.factionName(planetId);
                        }
                        dialogScreen = new ModifierScreen(renderer, uiManager, this, height, width,
                                combatSetup.getConfig(), factionName);
                        state = 3;
                    } else {
                        dialogScreen = new ModifierScreen(renderer, uiManager, this, height, width,
                                fleetStats.getBattleData().buildSnapshot(), "Human empire");
                        state = 3;
                    }
                } else if (HitTest.contains(leftFlagRect, x, y)) {
                    if (playerAttacks) {
                        dialogScreen = new ModifierScreen(renderer, uiManager, this, height, width,
                                fleetStats.getBattleData().buildSnapshot(), "Human empire");
                        state = 3;
                    } else {
                        String factionName = "";
                        if (type == 1) {
                            factionName = game.getFaction(planetId).getName();
                        } else if (type == 2 || type == 3) {
                            game.getShipCatalog();
                            factionName = ShipCatalog.factionName(planetId);
                        }
                        dialogScreen = new ModifierScreen(renderer, uiManager, this, height, width,
                                combatSetup.getConfig(), factionName);
                        state = 3;
                    }
                }
                if (shipsTab != null) {
                    shipsTab.handleTouch(x, y);
                }
                if (defensesTab != null) {
                    defensesTab.handleTouch(x, y);
                }
            }
        } else if (state == 6) {
            transferScreen.onRelease(x, y);
        } else if (state == 2) {
            if (combatScreen != null) {
                combatScreen.handleTouchMove(x, y);
            }
        } else if (state == 3) {
            if (dialogScreen != null) {
                dialogScreen.onTouchMove(x, y);
            }
        } else if (state == 4 && salvageReport != null) {
            salvageReport.touch(x, y);
        }
    }

    /**
     * Closes the endgame dialog so the overview takes touches again.
     */
    @Override
    public final void onResume() {
        endgameDialog = null;
    }

    /**
     * Closes the ship detail panel.
     */
    @Override
    public final void onClose() {
        infoPopup = null;
    }

    /**
     * Applies a battle outcome code. 2 and 6 may first hand out salvage and return, leaving the
     * code in pendingAction. Then 5 records a stalemate, 2 a win, 3 a game over, 6 a retreat and 7
     * a withdrawal, each with its own bookkeeping and next screen.
     */
    public final void finishTurn(int action) {
        this.pendingAction = action;
        if (!rewardsGiven && (this.pendingAction == 6 || this.pendingAction == 2)) {
            ArrayList units = playerUnits;
            ArrayList defenses = ownDefenses;
            ArrayList ships = enemyShips;
            ArrayList enemyDefenseList = enemyDefenses;
            rewardsGiven = true;
            // The salvage percent comes from maxType5Except for this enemy's id; a value of 0 or
            // less skips salvage.
            int salvagePercent = game.getCharacterStats().getStats().maxType5Except(planetId);
            boolean reportShown;
            if (salvagePercent > 0) {
                // Dead units from both sides count; null lists are skipped.
                ArrayList all = new ArrayList<>();
                if (units != null) {
                    all.addAll(units);
                }
                if (defenses != null) {
                    all.addAll(defenses);
                }
                if (ships != null) {
                    all.addAll(ships);
                }
                if (enemyDefenseList != null) {
                    all.addAll(enemyDefenseList);
                }
                long ore = 0L;
                long water = 0L;
                long crystal = 0L;
                long food = 0L;
                long fuel = 0L;
                long gas = 0L;
                long alloy = 0L;
                long energy = 0L;
                // Stats 1 to 8 of each destroyed unit's base stats are added to the resource
                // totals.
                for (int i = 0; i < all.size(); i++) {
                    if (!((Ship) all.get(i)).isAlive()) {
                        ore += ((Ship) all.get(i)).getBaseStats().getStat(1);
                        crystal += ((Ship) all.get(i)).getBaseStats().getStat(2);
                        gas += ((Ship) all.get(i)).getBaseStats().getStat(3);
                        energy += ((Ship) all.get(i)).getBaseStats().getStat(4);
                        alloy += ((Ship) all.get(i)).getBaseStats().getStat(5);
                        fuel += ((Ship) all.get(i)).getBaseStats().getStat(6);
                        water += ((Ship) all.get(i)).getBaseStats().getStat(8);
                        food = ((Ship) all.get(i)).getBaseStats().getStat(7) + food;
                    }
                }
                long total = ore + crystal + gas + energy + alloy + fuel + water + food;
                // the salvaged amount is capped at 2000, and halved when the player defends
                double scale = 1.0;
                // For a total of 10000 at 40%, the share is 4000, which is over 2000, so scale is
                // 0.5 and each resource yields 20%: 3000 ore gives 600. When the player defends,
                // that becomes 300.
                if (total * (salvagePercent / 100.0) > 2000.0) {
                    scale = 2000.0 / (total * (salvagePercent / 100.0));
                }
                if (!playerAttacks) {
                    scale *= 0.5;
                }
                // Each amount is truncated by the int cast before widening back to long.
                long oreSalvage = (int) (ore * (salvagePercent / 100.0) * scale);
                long crystalSalvage = (int) (crystal * (salvagePercent / 100.0) * scale);
                long gasSalvage = (int) (gas * (salvagePercent / 100.0) * scale);
                long energySalvage = (int) (energy * (salvagePercent / 100.0) * scale);
                long alloySalvage = (int) (alloy * (salvagePercent / 100.0) * scale);
                long fuelSalvage = (int) (fuel * (salvagePercent / 100.0) * scale);
                long waterSalvage = (int) (water * (salvagePercent / 100.0) * scale);
                long foodSalvage = (int) (food * (salvagePercent / 100.0) * scale);
                // The report is shown only when something was destroyed. State 4 holds it, and the
                // outcome is applied when onStart replays pendingAction. addResources takes fuel
                // before alloy, unlike the local order.
                if (total > 0L) {
                    game.getStatsFactory().addResources(oreSalvage, crystalSalvage, gasSalvage, energySalvage, fuelSalvage,
                            alloySalvage, foodSalvage, waterSalvage, 0L, 0L, 0L, 0L);
                    salvageReport = new SlavesPanel(renderer, uiManager, this, height, width, empire,
                            "Resources salvaged:", GradientPanel.colorRed, GradientPanel.colorDarkRed, oreSalvage,
                            crystalSalvage, gasSalvage, energySalvage, fuelSalvage, alloySalvage, foodSalvage,
                            waterSalvage, 0L, 0L, 0L, 0L, 0L);
                    uiManager.stopMomentaryMusic();
                    uiManager.playSound(241);
                    state = 4;
                    reportShown = true;
                } else {
                    reportShown = false;
                }
            } else {
                reportShown = false;
            }
            if (reportShown) {
                return;
            }
        }
        // Diverted ships go back into enemyShips so the list again holds the whole force.
        if (this.pendingAction == 5) {
            game.getEventTracker().onStalemate();
            if (divertedShips.size() > 0) {
                for (int i = 0; i < divertedShips.size(); i++) {
                    enemyShips.add((Ship) divertedShips.get(i));
                }
            }
            // Each dead enemy ship or defense is recorded as destroyed, its reserve is added to
            // the total and its id is kept. Each one also counts a rebel kill when the enemy id is
            // 888885 in a kind 2 battle.
            ArrayList destroyedShips = new ArrayList<>();
            ArrayList destroyedDefenses = new ArrayList<>();
            int destroyedTotal = 0;
            for (int i = 0; i < enemyShips.size(); i++) {
                if (!((Ship) enemyShips.get(i)).isAlive()) {
                    game.getEventTracker().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyShips.get(i)).getReserve();
                    destroyedShips.add(Integer.valueOf(((Ship) enemyShips.get(i)).getId()));
                    if (planetId == 888885 && battleKind == 2) {
                        game.getDiplomacy().onRebelKilled();
                    }
                }
            }
            for (int i = 0; i < enemyDefenses.size(); i++) {
                if (!((Ship) enemyDefenses.get(i)).isAlive()) {
                    game.getEventTracker().addDestroyed(((Ship) enemyDefenses.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyDefenses.get(i)).getReserve();
                    destroyedDefenses.add(Integer.valueOf(((Ship) enemyDefenses.get(i)).getId()));
                    if (planetId == 888885 && battleKind == 2) {
                        game.getDiplomacy().onRebelKilled();
                    }
                }
            }
            // The destroyed ids are removed from the core (kind 2), the planet (kind 1, which also
            // declares war) or the mission (kind 3).
            if (battleKind == 2) {
                this.system.getCore().scrapItems(destroyedShips, destroyedDefenses);
            } else if (battleKind == 1) {
                this.system.getPlanet().adjustLevelByLosses(destroyedShips, destroyedDefenses);
                this.system.getPlanet().declareWarAfterAttack();
            } else if (battleKind == 3) {
                missionState.removeUnits(destroyedShips, destroyedDefenses);
            }
            // A lost mothership ends the game here, before any reset or status change.
            if (!empire.getMothership().isAlive()) {
                game.getEventTracker().addLost(game.getStatsFactory().getMothership().getReserve());
                game.showGameOver();
                return;
            }
            empire.resetAfterBattle();
            if (battleKind == 2) {
                this.system.setStatus(2);
            }
            onLeave();
            game.closeScreen();
            // Experience is half the destroyed reserve, truncated: 150 gives 75.
            if (destroyedTotal > 0) {
                game.getLeaders().addExperience((int) (destroyedTotal * 0.5F));
            }
            return;
        }
        // A win records the event, plus extra events for kind 2 battles against enemy ids 888885,
        // 888883 and 888884.
        if (this.pendingAction == 2) {
            game.getEventTracker().onBattleWon();
            if (planetId == 888885) {
                if (battleKind == 2) {
                    game.getEventTracker().onRebelBaseDefeated();
                    game.getDiplomacy().onRebelKilled();
                }
            } else if (battleKind != 2 || planetId != 888882) {
                if (battleKind == 2 && planetId == 888883) {
                    game.getEventTracker().onOutpostDefeated();
                } else if (battleKind == 2 && planetId == 888884) {
                    game.getEventTracker().onFortressDefeated();
                }
            }
            // On a win every enemy unit is counted as destroyed whether or not it is still alive,
            // and its full reserve becomes experience.
            if (empire.getMothership().isAlive()) {
                int destroyedTotal = 0;
                for (int i = 0; i < enemyShips.size(); i++) {
                    game.getEventTracker().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyShips.get(i)).getReserve();
                    if (planetId == 888885 && battleKind == 2) {
                        game.getDiplomacy().onRebelKilled();
                    }
                }
                for (int i = 0; i < enemyDefenses.size(); i++) {
                    game.getEventTracker().addDestroyed(((Ship) enemyDefenses.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyDefenses.get(i)).getReserve();
                    if (planetId == 888885 && battleKind == 2) {
                        game.getDiplomacy().onRebelKilled();
                    }
                }
                if (destroyedTotal > 0) {
                    game.getLeaders().addExperience(destroyedTotal);
                }
                // With that leader, population grows by a random 100 to 250 per point destroyed
                // plus 5000: 120 per point with 40 destroyed adds 9800.
                if (game.getLeaders().hasLeader(Leader.UJEL.getId())) {
                    long slaves = random.nextIntInRange(100, 250) * destroyedTotal + 5000;
                    game.getStatsFactory().addPopulation(slaves);
                    game.showMessage(slaves + " slaves sent to Cendia.", TimedMessage.COLOR_PINK,
                            TimedMessage.DISPLAY_MS_MEDIUM, false);
                }
                empire.resetAfterBattle();
                // Conquering a system explores it, disbands its core and reports the conquest.
                // onLeave runs before the victory screen, and resetFleetFlags runs after it.
                if (battleKind == 2) {
                    this.system.explore();
                    this.system.getCore().disband();
                    int systemId = this.system.getId();
                    game.getDiplomacy().onSystemConquered(systemId, planetId);
                    onLeave();
                    game.showSystemVictory(targetIndex, this.system);
                    resetFleetFlags();
                    return;
                }
                if (battleKind == 1) {
                    this.system.getPlanet().decayLevel();
                    game.returnToPlanetView();
                    return;
                }
                // A gate mission leads to the final mission, a final mission to an ending, and any
                // other mission to a conquest report keyed by getPower and a victory screen.
                if (battleKind == 3) {
                    if (missionState.isGateMission()) {
                        game.startFinalMission();
                        return;
                    }
                    if (missionState.isFinalMission()) {
                        // Through the gate (GameState.enterGate) the gateway still stands: the
                        // Guardians' plan, ending 2. Beaten (startFinalMission), it is gone: ending 1.
                        int ending = 1;
                        for (int i = 0; i < game.getStations().size(); i++) {
                            if (game.getStations().get(i).isGateMission()) {
                                ending = 2;
                            }
                        }
                        game.showEnding(ending);
                        return;
                    }
                    int missionId = missionState.getPower();
                    game.getDiplomacy().onSystemConquered(missionId, planetId);
                    game.showMissionVictory(targetIndex, missionState);
                }
                return;
            }
            // A win with the mothership lost still ends the game.
            game.getEventTracker().addLost(game.getStatsFactory().getMothership().getReserve());
            game.showGameOver();
        } else if (this.pendingAction == 3) {
            empire.resetAfterBattle();
            game.showGameOver();
        } else if (this.pendingAction == 6) {
            game.getEventTracker().onRetreat();
            if (!empire.getMothership().isAlive()) {
                game.getEventTracker().addLost(game.getStatsFactory().getMothership().getReserve());
                game.showGameOver();
            } else {
                this.system.onBattleEnded();
                empire.resetAfterBattle();
                game.finishWithdrawal(false, new ArrayList());
            }
        } else if (this.pendingAction == 7) {
            game.getEventTracker().onWithdraw();
            if (empire.getMothership().isAlive()) {
                // When targetIndex is 0, the reserve of the surviving enemy ships goes to
                // onDefenseFinished. Otherwise their ids go to finishWithdrawal and the colony at
                // slot recalculates its risk. Dead ships are recorded as destroyed in both cases.
                if (targetIndex == 0) {
                    int survivorStrength = 0;
                    for (int i = 0; i < enemyShips.size(); i++) {
                        if (((Ship) enemyShips.get(i)).isAlive()) {
                            survivorStrength += ((Ship) enemyShips.get(i)).getReserve();
                        } else {
                            ((Ship) enemyShips.get(i)).getReserve();
                            game.getEventTracker().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                        }
                    }
                    empire.resetAfterBattle();
                    this.system.onBattleEnded();
                    game.onDefenseFinished(survivorStrength);
                    return;
                }
                ArrayList survivorIds = new ArrayList<>();
                for (int i = 0; i < enemyShips.size(); i++) {
                    if (!((Ship) enemyShips.get(i)).isAlive()) {
                        ((Ship) enemyShips.get(i)).getReserve();
                        game.getEventTracker().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                    } else {
                        survivorIds.add(Integer.valueOf(((Ship) enemyShips.get(i)).getId()));
                    }
                }
                game.finishWithdrawal(true, survivorIds);
                empire.resetAfterBattle();
                this.system.onBattleEnded();
                ((Colony) this.system.getCells().get(slot)).recalculateRisk();
                return;
            }
            game.getEventTracker().addLost(game.getStatsFactory().getMothership().getReserve());
            game.showGameOver();
        }
    }

    /**
     * Mirrors draw's routing: in the overview only the top popup updates. Buttons fire and the
     * banner animates only while no popup is open.
     */
    public final void update() {
        if (state == 1) {
            if (endgameDialog != null) {
                endgameDialog.release();
            } else if (messageDialog != null) {
                messageDialog.update();
            } else if (infoPopup != null) {
                infoPopup.reset();
            } else if (tutorialPopup != null) {
                tutorialPopup.release();
            } else {
                nextButton.fireIfReady();
                retreatButton.fireIfReady();
                if (closeButton != null) {
                    closeButton.fireIfReady();
                }
                if (warningBanner != null) {
                    warningBanner.update();
                }
            }
        } else if (state == 6) {
            transferScreen.update();
        } else if (state == 2) {
            if (combatScreen != null) {
                combatScreen.update();
            }
        } else if (state == 3) {
            if (dialogScreen != null) {
                dialogScreen.reset();
            }
        } else if (state == 4 && salvageReport != null) {
            salvageReport.refresh();
        }
    }

    /**
     * rewardsGiven is already true, so the replay skips salvage and applies the stored outcome.
     */
    @Override
    public final void onStart() {
        salvageReport = null;
        finishTurn(pendingAction);
    }

    public final void showFleetButton() {
        nextButton.press();
    }

    /**
     * closeButton exists only after the second constructor.
     */
    public final void showCloseButton() {
        closeButton.press();
    }

    /**
     * Rebuilds the overview after the deployment screen: state 1, player units from the empire's
     * ships with the mothership at index 0, icons, strength bar and command check, and the left
     * grid. It uses the player-left layout of the second constructor.
     */
    @Override
    public final void onUpdate() {
        state = 1;
        transferScreen = null;
        int hullTech = game.getQuestLog().getTier100();
        int armorTech = game.getQuestLog().getTier110();
        int shieldTech = game.getQuestLog().getTier120();
        int weaponTech = game.getQuestLog().getTier130();
        int beamTech = game.getQuestLog().getTier200();
        int missileTech = game.getQuestLog().getTier210();
        int engineTech = game.getQuestLog().getTier220();
        int sensorTech = game.getQuestLog().getTier230();
        int targetingTech = game.getQuestLog().getTier240();
        int repairTech = game.getQuestLog().getTier250();
        int powerTech = game.getQuestLog().getTier260();
        playerUnits.clear();
        for (int i = 0; i < empire.getShips().size(); i++) {
            playerUnits.add((Vessel) empire.getShips().get(i));
        }
        playerUnits.add(0, empire.getMothership());
        ArrayList unitIds = new ArrayList<>();
        for (int i = 0; i < playerUnits.size(); i++) {
            unitIds.add(Integer.valueOf(((Vessel) playerUnits.get(i)).getId()));
        }
        renderer.loadBuildingIcons(unitIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        for (int i = 0; i < playerUnits.size(); i++) {
            renderer.loadItemIcon((GameItem) playerUnits.get(i));
        }
        createPanel(sumStrength(FleetUtils.collectShips(playerUnits)) + empire.getMothership().getReserve(),
                sumStrength(enemyShips) + sumStrength(enemyDefenses), false);
        updateCommandPoints();
        leftPanel = new SelectionGrid(this, FleetUtils.collectShips(playerUnits), width, height, renderer, uiManager,
                leftArea, 888881, fleetStats);
    }

    public final void onLeave() {
        // drops the placeholder unit (id 99999) from the front of the list
        if (playerUnits.size() > 0 && ((Vessel) playerUnits.get(0)).getId() == 99999) {
            playerUnits.remove(0);
        }
        // Resumes the music that initState replaced with track 1100.
        uiManager.resumeMusic();
    }
}
