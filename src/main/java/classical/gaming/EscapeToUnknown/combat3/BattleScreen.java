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
import classical.gaming.EscapeToUnknown.control.AttritionPanel;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.deployment.DeploymentScreen;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarMap;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.factions.FactionNames;
import classical.gaming.EscapeToUnknown.items.DefenseUnit;
import classical.gaming.EscapeToUnknown.items.FleetUtils;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.research.ResearchItem;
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
    private SlavesPanel salvageReport;
    private Tile nextButton;
    private Tile retreatButton;
    // 1 shows the ship panels, 2 the defense panel
    private int shownTab;
    private Paint paint;
    // 1 overview, 2 combat, 3 modifier dialog, 4 salvage report, 6 deployment
    private int state;
    private int targetIndex;
    private int slot;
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
     * The last action given to finishTurn. It is kept so onSalvageClosed can resume that action
     * after the report.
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
    private int battleKind;
    private int type;
    private Assets renderer;
    private AudioController uiManager;
    private StatCalculator fleetStats;
    private int leftIcons;
    private int rightIcons;
    private ResearchManager context;
    private final int IDLE;
    private final int MOVING;
    private final int ENGAGEMENT;
    private final int BESEIGE;
    private final int RETREAT;
    /**
     * Set once the salvage step has run, so a resumed finishTurn does not grant salvage again.
     */
    private boolean rewardsGiven;
    private ArrayList playerUnits;
    /**
     * Enemy ships removed by a diversion. They are returned to enemyShips only on a stalemate.
     */
    private ArrayList divertedShips;
    private StarSystem system;
    private GlowPlanet effects;
    private boolean playerAttacks;
    private int planetId;
    private ArrayList enemyTemplates;
    private ArrayList enemyShips;
    private ArrayList ownDefenses;
    /**
     * Stays null until it is drawn or read from a garrison or mission. It is fixed before
     * combatSetup is built.
     */
    private Long seed;
    private StatCalculator combatSetup;
    private ModifierPanel leftPanel;
    private ModifierPanel rightPanel;
    private ModifierPanel defensePanel;
    private AttritionPanel shipsTab;
    private AttritionPanel defensesTab;
    private ArrayList enemyDefenses;
    private Tile closeButton;
    private PagedDialog endgameDialog;
    private Station missionState;
    private ConfirmDialog messageDialog;

    /**
     * Builds the screen for a battle in which the player defends the colony at colonySlot of
     * targetSystem. The enemy is drawn on the left and the player, with colony defenses, on the
     * right. enemyShipIds is sorted in place.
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
        effects = targetSystem.getGlow();
        playerAttacks = false;
        // Defending: the battle kind is always 4. The target type is 3 for factionKey 888885, 2
        // for 888882, 888883 and 888884, and 1 for every other key. initState must run first
        // because it sets game, empire, renderer, random and includeFleet, which the rest of this
        // constructor reads.
        initState(playerEmpire, playerCharacter, researchManager, assets, audio, gameState, screenHeight, screenWidth,
                target, colonySlot, 4,
                factionKey == 888885 ? 3 : factionKey != 888882 && factionKey != 888883 && factionKey != 888884 ? 1 : 2,
                withFleet);
        int hullTech = game.getResearch().getHullTech();
        int armorTech = game.getResearch().getArmorTech();
        int shieldTech = game.getResearch().getShieldTech();
        int weaponTech = game.getResearch().getWeaponTech();
        int beamTech = game.getResearch().getBeamTech();
        int missileTech = game.getResearch().getMissileTech();
        int engineTech = game.getResearch().getEngineTech();
        int sensorTech = game.getResearch().getSensorTech();
        int targetingTech = game.getResearch().getTargetingTech();
        int repairTech = game.getResearch().getRepairTech();
        int powerTech = game.getResearch().getPowerTech();
        planetId = raceId;
        if (game.getFaction(factionKey) != null) {
            enemyTemplates = game.getShipCatalog().getShipsFor(planetId, game.getFaction(factionKey).getTier());
        } else {
            enemyTemplates = game.getShipCatalog().getShipsFor(planetId, -1);
        }
        enemyShips = new ArrayList<>();
        // This sorts the caller's list in place, so the clones come out in id order. Every
        // template whose id matches is cloned, so a repeated id yields repeated ships, and an id
        // with no template is dropped.
        Collections.sort(enemyShipIds);
        for (int i = 0; i < enemyShipIds.size(); i++) {
            for (int j = 0; j < enemyTemplates.size(); j++) {
                if (((Ship) enemyTemplates.get(j)).getId() == ((Integer) enemyShipIds.get(i)).intValue()) {
                    enemyShips.add((Ship) ((Ship) enemyTemplates.get(j)).clone());
                }
            }
        }
        renderer.clearShipBitmaps();
        if (game.getFaction(factionKey) != null) {
            renderer.loadEnemyShips(enemyShips, planetId, game.getFaction(factionKey).getTier());
        } else {
            renderer.loadEnemyShips(enemyShips, planetId, -1);
        }
        for (int i = 0; i < enemyShips.size(); i++) {
            renderer.prepareShip((Ship) enemyShips.get(i), planetId);
        }
        if (withFlagship) {
            // The flagship, when present, is always at index 0 of playerUnits.
            playerUnits.add(0, playerEmpire.getFlagshipSlot().getShip());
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
        // Reserves join when targetIndex is 0 or the whole fleet takes part.
        if (targetIndex == 0 || includeFleet) {
            ArrayList reserves = empire.getReserves();
            for (int i = 0; i < reserves.size(); i++) {
                playerUnits.add((Vessel) reserves.get(i));
            }
        }
        ArrayList unitIds = new ArrayList<>();
        for (int i = 0; i < playerUnits.size(); i++) {
            unitIds.add(Integer.valueOf(((Vessel) playerUnits.get(i)).getId()));
        }
        renderer.loadPlayerShips(unitIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        for (int i = 0; i < playerUnits.size(); i++) {
            renderer.preparePlayerItem((GameItem) playerUnits.get(i));
        }
        ownDefenses = ((Colony) this.system.getColonies().get(colonySlot)).getDefenses();
        ArrayList defenseIds = new ArrayList<>();
        for (int i = 0; i < ownDefenses.size(); i++) {
            defenseIds.add(Integer.valueOf(((DefenseUnit) ownDefenses.get(i)).getId()));
        }
        renderer.loadPlayerShips(defenseIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        for (int i = 0; i < ownDefenses.size(); i++) {
            renderer.preparePlayerItem((GameItem) ownDefenses.get(i));
        }
        // The defending side's strength includes colony defenses. The enemy is passed as the left
        // value because the enemy is drawn on the left when defending.
        int playerStrength = sumStrength(FleetUtils.collectShips(playerUnits))
                + sumStrength(FleetUtils.collectDefenses(ownDefenses));
        createPanel(sumStrength(enemyShips), playerStrength, true);
        // The seed is fixed once here so that createBattle and the later combat use the same
        // value.
        seed = (long) random.nextInt(0, 2147483646);
        combatSetup = new StatCalculator(game, enemyHero,
                gameState.getCombatFactory().createBattle(enemyHero, enemyShips, enemyDefenses, planetId,
                        seed.longValue()), planetId);
        syncResources();
        leftPanel = new ModifierPanel(this, enemyShips, width, height, renderer, uiManager, leftArea, raceId,
                combatSetup);
        rightPanel = new ModifierPanel(this, FleetUtils.collectShips(playerUnits), width, height, renderer, uiManager,
                rightArea, 888881, fleetStats);
        // shipsTab, defensesTab and defensePanel are created together, so they are either all null
        // or all set. onTabSelected and the shownTab == 2 paths rely on that.
        if (ownDefenses.size() > 0) {
            defensePanel = new ModifierPanel(this, FleetUtils.collectDefenses(ownDefenses), width, height, renderer,
                    uiManager, rightArea, 888881, fleetStats);
            shipsTab = new AttritionPanel(this, renderer, uiManager, (int) (width * 0.014),
                    (int) (height * 0.99) - PanelDrawer.getHeaderHeight(), "Ships");
            shipsTab.setSelected(true);
            defensesTab = new AttritionPanel(this, renderer, uiManager,
                    (int) (width * 0.014 + PanelDrawer.getSizeUnit()),
                    (int) (height * 0.99) - PanelDrawer.getHeaderHeight(), "Defenses");
        }
        layoutFlags();
    }

    /**
     * Builds the screen for a battle the player attacks. The enemy comes from a system garrison
     * (kind 1 or 2 with target type 2 or 3), a planet fleet (target type 1) or a mission (kind 3).
     * The player is drawn on the left and the enemy on the right. Only this constructor creates
     * closeButton, so deployment is reachable only when attacking.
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
        if (kind != 1 && kind != 2) {
            if (kind == 3) {
                missionState = gameState.getMission(target);
                planetId = missionState.getRaceId();
                enemyHero = missionState.getHeroStats();
                shipIds = missionState.getShipIds();
                defenseIds = missionState.getDefenseIds();
                seed = missionState.getSeed();
            } else {
                enemyHero = null;
                defenseIds = null;
                shipIds = null;
            }
        } else {
            effects = ((StarSystem) gameState.getSystems().get(target)).getGlow();
            this.system = (StarSystem) gameState.getSystems().get(target);
            if (targetType == 3 || targetType == 2) {
                planetId = this.system.getGarrison().getRaceId();
                enemyHero = this.system.getGarrison().getHeroStats();
                shipIds = this.system.getGarrison().getShipIds();
                defenseIds = this.system.getGarrison().getDefenseIds();
                seed = this.system.getGarrison().getSeed();
            } else if (targetType == 1) {
                planetId = this.system.getPlanetFleet().getRaceId();
                this.system.getPlanetFleet().getRaceId();
                enemyHero = this.system.getPlanetFleet().getHeroStats();
                shipIds = this.system.getPlanetFleet().getFleet().getShipIds();
                defenseIds = this.system.getPlanetFleet().getFleet().getDefenseIds();
            } else {
                enemyHero = null;
                defenseIds = null;
                shipIds = null;
            }
        }
        playerAttacks = true;
        initState(playerEmpire, playerCharacter, researchManager, assets, audio, gameState, screenHeight, screenWidth,
                target, colonySlot, kind, targetType, false);
        if (targetType == 1) {
            enemyTemplates = game.getShipCatalog().getShipsFor(planetId, game.getFaction(planetId).getTier());
        } else {
            enemyTemplates = game.getShipCatalog().getShipsFor(planetId, -1);
        }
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
        if (reloadAssets) {
            renderer.clearShipBitmaps();
        }
        if (targetType == 1) {
            renderer.loadEnemyShips(enemyShips, planetId, game.getFaction(planetId).getTier());
            renderer.loadEnemyShips(enemyDefenses, planetId, game.getFaction(planetId).getTier());
        } else {
            renderer.loadEnemyShips(enemyShips, planetId, -1);
            renderer.loadEnemyShips(enemyDefenses, planetId, -1);
        }
        for (int i = 0; i < enemyShips.size(); i++) {
            renderer.prepareShip((Ship) enemyShips.get(i), planetId);
        }
        for (int i = 0; i < enemyDefenses.size(); i++) {
            renderer.prepareShip((Ship) enemyDefenses.get(i), planetId);
        }
        for (int i = 0; i < playerEmpire.getShips().size(); i++) {
            playerUnits.add((Vessel) playerEmpire.getShips().get(i));
        }
        playerUnits.add(0, playerEmpire.getFlagshipSlot().getShip());
        ArrayList unitIds = new ArrayList<>();
        for (int i = 0; i < playerUnits.size(); i++) {
            unitIds.add(Integer.valueOf(((Vessel) playerUnits.get(i)).getId()));
        }
        int hullTech = game.getResearch().getHullTech();
        int armorTech = game.getResearch().getArmorTech();
        int shieldTech = game.getResearch().getShieldTech();
        int weaponTech = game.getResearch().getWeaponTech();
        int beamTech = game.getResearch().getBeamTech();
        int missileTech = game.getResearch().getMissileTech();
        int engineTech = game.getResearch().getEngineTech();
        int sensorTech = game.getResearch().getSensorTech();
        int targetingTech = game.getResearch().getTargetingTech();
        int repairTech = game.getResearch().getRepairTech();
        int powerTech = game.getResearch().getPowerTech();
        renderer.loadPlayerShips(unitIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        // The flagship's reserve is added on top of the collected ships' total. The player value
        // comes first because the player is on the left when attacking.
        createPanel(sumStrength(FleetUtils.collectShips(playerUnits)) + empire.getFlagshipSlot().getShip().getReserve(),
                sumStrength(enemyShips) + sumStrength(enemyDefenses), false);
        // Garrisons and missions supply a stored seed, so the same battle setup recurs for them.
        // Planet fleets have no stored seed and get a fresh one.
        if (seed == null) {
            seed = (long) random.nextInt(0, 2147483646);
        }
        combatSetup = new StatCalculator(game, enemyHero,
                gameState.getCombatFactory().createBattle(enemyHero, enemyShips, enemyDefenses, planetId,
                        seed.longValue()), planetId);
        syncResources();
        leftPanel = new ModifierPanel(this, FleetUtils.collectShips(playerUnits), width, height, renderer, uiManager,
                leftArea, 888881, fleetStats);
        rightPanel = new ModifierPanel(this, enemyShips, width, height, renderer, uiManager, rightArea, planetId,
                combatSetup);
        closeButton = new Tile(renderer, uiManager, this,
                new RectF(width * 0.005F, height * 0.99F - PanelDrawer.getButtonSize(),
                        width * 0.005F + PanelDrawer.getButtonSize(), height * 0.99F), 3);
        if (enemyDefenses.size() > 0) {
            defensePanel = new ModifierPanel(this, enemyDefenses, width, height, renderer, uiManager, rightArea,
                    planetId, combatSetup);
            shipsTab = new AttritionPanel(this, renderer, uiManager, (int) (closeButton.getRight() + width * 0.005F),
                    (int) (height * 0.99F) - PanelDrawer.getHeaderHeight(), "Ships");
            shipsTab.setSelected(true);
            defensesTab = new AttritionPanel(this, renderer, uiManager,
                    (int) (closeButton.getRight() + width * 0.005F + PanelDrawer.getSizeUnit()),
                    (int) (height * 0.99F) - PanelDrawer.getHeaderHeight(), "Defenses");
        }
        // This must come after initState, which creates retreatButton, because it enables or
        // disables that button.
        updateCommandPoints();
        game.getRaceRelations().onBattleStarted(planetId);
        layoutFlags();
        // The prompt appears only when research 5001 is completed. The answer is handled in
        // onConfirm.
        if (missionState != null && missionState.isGateMission()) {
            ArrayList completed = game.getResearch().getCompletedResearch();
            for (int i = 0; i < completed.size(); i++) {
                if (((ResearchItem) completed.get(i)).getId() == 5001) {
                    messageDialog = new ConfirmDialog(renderer, uiManager, this, height, width, 11,
                            "An encrypted message from the Guardians: We are in position and ready to engage the enemy. Are you prepared to enter the gate?",
                            -1);
                }
            }
        }
        if (missionState != null && missionState.isFinalMission()) {
            renderer.loadEndgameArt();
            ArrayList images = new ArrayList<>();
            images.add(renderer.guardianMarker);
            endgameDialog = new PagedDialog(renderer, uiManager, this, height, width,
                    new String[]{"Point of no return"},
                    new String[]{"Guardians launched a long-range bombardment and lured Treffonian fleet away from the gateway. Meanwhile, invisible human fleet approached the gateway and quickly opened a wormhole to the Treffonian homeworld. You have arrived at the destination. We have detected a swarm of Treffonian ships around our fleet and our long range scanners show incoming reinforcements. You have to defeat the Treffonian fleet quickly, commander!"},
                    images, -1);
        }
    }

    /**
     * Sums getReserve() over the list; an empty list gives 0. Every element must be a Ship.
     */
    private static int sumStrength(ArrayList list) {
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += ((Ship) list.get(i)).getReserve();
        }
        return total;
    }

    /**
     * Worked example on a 1000 x 600 screen: the top bar is 84 high and the margin is 12, so the
     * bar spans x 150 to 850 and y 12 to 72. topBar must already exist.
     */
    private void createPanel(int leftStrength, int rightStrength, boolean enemyOnLeft) {
        float margin = height * 0.02F;
        strengthBar = new SplitBar(width, height, new Rect((int) (width * 0.15F), (int) margin, (int) (width * 0.85F),
                (int) (topBar.getBottom() - margin)), leftStrength, rightStrength, enemyOnLeft);
    }

    /**
     * Shared setup for both constructors. It must run before anything that reads game, renderer,
     * random, width or height. The screen starts in state 1 with the ship panels shown.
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
        fleetStats = new StatCalculator(game, playerCharacter, game.getCombatFactory().getDefaultModifiers());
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
        topBar = new GradientPanel(renderer, new RectF(0.0F, 0.0F, width, 0.14F * height),
                GradientPanel.headerLight, GradientPanel.headerDark, null, Color.rgb(225, 225, 225));
        bottomBar = new GradientPanel(renderer, new Rect(0, (int) (height * 0.86), width, height),
                GradientPanel.footerLight, GradientPanel.footerDark, null, Color.rgb(225, 225, 225));
        float margin = width * 0.035F;
        if (game.getLeaders().hasLeader(Leader.ALTERNATE_ART.serialize())) {
            renderer.loadExtraArt();
        }
        // Worked example at width 1000: the margin is 35, so the left area spans x 35 to 482.5 and
        // the right one x 517.5 to 965, leaving a 35-pixel gap. The borders extend 10 pixels
        // beyond each area.
        leftArea = new RectF(margin, topBar.getBottom() + margin, width / 2.0F - margin / 2.0F,
                bottomBar.getTop() - margin);
        rightArea = new RectF(width / 2.0F + margin / 2.0F, topBar.getBottom() + margin, width - margin,
                bottomBar.getTop() - margin);
        float border = width * 0.01F;
        leftBorder = new RectF(leftArea.left - border, leftArea.top - border, leftArea.right + border,
                leftArea.bottom + border);
        rightBorder = new RectF(rightArea.left - border, rightArea.top - border, rightArea.right + border,
                border + rightArea.bottom);
        background = new OrbField(screenHeight, screenWidth, 50, random);
        // Type 40 starts combat in onSelect and type 41 leaves the battle. The red tile is the one
        // that starts combat.
        retreatButton = new Tile(renderer, audio, this,
                new RectF(width * 0.995F - PanelDrawer.getButtonSize(), height * 0.99F - PanelDrawer.getButtonSize(),
                        width * 0.995F, height * 0.99F), 40,
                ButtonTint.RED);
        nextButton = new Tile(renderer, audio, this,
                new RectF(width * 0.995F - PanelDrawer.getButtonSize() * 2.1F,
                        height * 0.99F - PanelDrawer.getButtonSize(),
                        width * 0.995F - PanelDrawer.getButtonSize() * 1.1F, height * 0.99F), 41);
        uiManager.playMusic(1100);
        // The auto-combat hint is shown once per game. It is marked as shown as soon as it is
        // created.
        if (!game.getTutorial().isAutoCombatShown()) {
            tutorialPopup = new InfoPanel(renderer, uiManager, this, height, width,
                    "Toggling between auto combat and manual combat can be done from the settings. You can toggle between manual/auto movement and manual/auto targeting. These settings can also be changed during the combat.",
                    "Auto combat", 0);
            game.getTutorial().markAutoCombatShown();
        }
    }

    /**
     * The player's character is always read before refreshState. The icon counts follow the sides,
     * so the attacker is always counted on the left. The screen tracker is set to 12 for this
     * screen.
     */
    private void syncResources() {
        if (playerAttacks) {
            CharacterStats character = fleetStats.getCharacter();
            game.refreshState();
            leftIcons = character.getHeroStats().getModifierCount();
            rightIcons = combatSetup.getHeroStats().getModifierCount();
        } else {
            leftIcons = combatSetup.getHeroStats().getModifierCount();
            CharacterStats character = fleetStats.getCharacter();
            game.refreshState();
            rightIcons = character.getHeroStats().getModifierCount();
        }
        game.getScreenTracker().setScreen(12);
    }

    private void layoutFlags() {
        Bitmap leftImage;
        Bitmap rightImage;
        if (playerAttacks) {
            leftImage = renderer.playerFlag;
            rightImage = renderer.enemyFlag;
        } else {
            leftImage = renderer.enemyFlag;
            rightImage = renderer.playerFlag;
        }
        // The flag is centered vertically in the top bar and given the same inset horizontally.
        // For example, a bar 140 high with a 100-high flag gives an inset of 20. The player's flag
        // sits on the left only when attacking.
        float inset = (topBar.getHeight() - leftImage.getHeight()) / 2.0F;
        leftFlagRect = new RectF(inset, inset, leftImage.getWidth() + inset, leftImage.getHeight() + inset);
        rightFlagRect = new RectF(width - inset - rightImage.getWidth(), inset, width - inset,
                rightImage.getHeight() + inset);
        leftFlag = new BitmapSprite(renderer, leftFlagRect, leftImage);
        leftFlag.prepare();
        rightFlag = new BitmapSprite(renderer, rightFlagRect, rightImage);
        rightFlag.prepare();
    }

    /**
     * Checks the fleet's command cost against the available command points,
     * shows a warning banner when it is exceeded and switches the state of
     * retreatButton accordingly.
     */
    private void updateCommandPoints() {
        ArrayList ships = empire.getShips();
        int totalCost = 0;
        for (int i = 0; i < ships.size(); i++) {
            totalCost += fleetStats.getCommandCost(((Vessel) ships.get(i)).getId());
        }
        // each unit with id 1005 lowers the cost by a shrinking percentage: 10, 9, 8, ...
        int bonus = 10;
        int reduction = 0;
        // The loop stops once bonus reaches zero, so the reduction never exceeds 10 + 9 + ... + 1
        // = 55%. Only empire.getShips() is costed here; the flagship and reserves are not
        // included.
        for (int i = 0; i < ships.size() && bonus > 0; i++) {
            if (((Vessel) ships.get(i)).getId() == 1005) {
                reduction += bonus;
                bonus--;
            }
        }
        // Worked example: three 1005 units give a reduction of 10 + 9 + 8 = 27%, so a total cost
        // of 200 becomes (int) (200 * 0.73) = 146. The limit scales the command points by the
        // bonus percent: a bonus of 20 with 100 points allows (int) (1.2 * 100) = 120.
        int adjustedCost = (int) (totalCost * ((100.0 - reduction) / 100.0));
        int commandPoints = fleetStats.getCharacter().getCommandPoints();
        if (adjustedCost > (int) ((fleetStats.getCharacter().getCommandPointBonus() + 100.0) / 100.0 * commandPoints)) {
            warningBanner = new AnimatedText(renderer, 0.30000001192092896, leftArea.left,
                    leftArea.bottom - leftArea.height() * 0.08F, leftArea.right - leftArea.left,
                    leftArea.height() * 0.08F, "Command points exceeded!", Color.rgb(225, 75, 25));
            warningBanner.start();
            // Button 40 is the one that starts combat in onSelect. Disabling it prevents a battle
            // from starting while over the command limit.
            retreatButton.disable();
        } else {
            warningBanner = null;
            retreatButton.enable();
        }
    }

    /**
     * Sets status 1 on every uncleared garrison of the same race as this battle's enemy.
     */
    private void resetFleetFlags() {
        int raceId = planetId;
        StarMap map = game.getStarMap();
        for (int i = 0; i < map.getSystems().size(); i++) {
            if (((StarSystem) map.getSystems().get(i)).getGarrison() != null
                    && !((StarSystem) map.getSystems().get(i)).getGarrison().isCleared()
                    && ((StarSystem) map.getSystems().get(i)).getGarrison().getRaceId() == raceId) {
                ((StarSystem) map.getSystems().get(i)).getGarrison().setStatus(1);
            }
        }
    }

    /**
     * Closes the tutorial popup and, if open, the modifier dialog.
     */
    @Override
    public final void onDialogClosed() {
        // The tutorial popup and the modifier dialog share this callback. The state returns to the
        // overview only when the modifier dialog was the one open.
        tutorialPopup = null;
        if (dialogScreen != null) {
            dialogScreen = null;
            state = 1;
        }
    }

    public final void handleTouchDrag(float x, float y) {
        if (state == 6) {
            transferScreen.onDrag(x, y);
        }
        if (state == 2) {
            combatScreen.onDrag(x, y);
        }
    }

    @Override
    public final void onSelect(int buttonType) {
        // Type 3 comes from closeButton, which exists only when attacking. It opens the deployment
        // screen until onDeploymentClosed is called.
        if (buttonType == 3) {
            StatCalculator playerStats = fleetStats;
            Assets assets = renderer;
            AudioController audio = uiManager;
            GameState gameState = game;
            int screenHeight = height;
            int screenWidth = width;
            StatsFactory playerEmpire = empire;
            transferScreen = new DeploymentScreen(playerStats, assets, audio, gameState, this, screenHeight,
                    screenWidth, playerEmpire, false);
            state = 6;
        } else if (buttonType == 41) {
            // Only kinds 2 and 1 record the retreat before returning to the map.
            if (battleKind == 2) {
                this.system.onRetreat();
                this.system.setState(2);
            } else if (battleKind == 1) {
                game.getFaction(planetId).onPlayerRetreat();
            }
            game.returnToMap();
        } else if (buttonType == 40) {
            if (playerAttacks) {
                int diversionTarget = game.getCommander().getSpecialOps().getDiversionTarget();
                double diversionStrength = game.getCommander().getSpecialOps().getDiversionStrength();
                // A diversion against the enemy's own race consumes nothing and diverts nothing,
                // but combat still starts below.
                if (planetId == diversionTarget && diversionTarget != -1) {
                    game.showMessage("Diversion team refused to betray their race!", TimedMessage.COLOR_RED_MID,
                            TimedMessage.DISPLAY_MS_LONG, false);
                } else if (diversionTarget != -1 && diversionStrength > 0.0) {
                    game.getCommander().getSpecialOps().useDiversion();
                    game.showMessage("Diversion attack success!", TimedMessage.COLOR_PINK,
                            TimedMessage.DISPLAY_MS_LONG, false);
                    int total = 0;
                    for (int i = 0; i < enemyShips.size(); i++) {
                        total += ((Ship) enemyShips.get(i)).getReserve();
                    }
                    // randomly pull enemy ships out of the battle until the diverted share is reached
                    int toDivert = (int) (total * (diversionStrength / 100.0));
                    // At least one enemy ship always stays in the battle. The last ship pulled may
                    // take toDivert below zero, so more than the diverted share can be removed.
                    // For example, with a total reserve of 1000 at strength 25, 250 is diverted,
                    // but pulling a single 400-reserve ship ends the loop.
                    while (enemyShips.size() > 1 && toDivert > 0) {
                        int index = random.nextInt(0, enemyShips.size() - 1);
                        Ship ship = (Ship) enemyShips.get(index);
                        enemyShips.remove(index);
                        toDivert -= ship.getReserve();
                        divertedShips.add((Vessel) ship);
                    }
                }
                StatsFactory playerEmpire = empire;
                StatCalculator playerStats = fleetStats;
                StatCalculator enemyStats = combatSetup;
                ResearchManager research = context;
                Assets assets = renderer;
                AudioController audio = uiManager;
                GameState gameState = game;
                int screenHeight = height;
                int screenWidth = width;
                int target = targetIndex;
                int kind = battleKind;
                int targetType = type;
                ArrayList ships = FleetUtils.copyFleet(enemyShips);
                ArrayList units = playerUnits;
                // Attacking passes the enemy's defenses into combat. Defending, in the branch
                // below, passes the colony's own defenses.
                ArrayList defenses = FleetUtils.copyFleets(enemyDefenses);
                int raceId = planetId;
                boolean attacking = playerAttacks;
                combatScreen = new BattleView(playerStats, enemyStats, assets, audio, gameState, screenHeight,
                        screenWidth, target, kind, ships, units, defenses, raceId, this, attacking);
                // The final mission switches combat to endgame mode instead of notifying the
                // faction.
                if (missionState != null && missionState.isFinalMission()) {
                    combatScreen.enableEndgameMode();
                } else if (battleKind == 3 && type == 1) {
                    game.getFaction(planetId).onBattleStarted();
                }
            } else {
                StatsFactory playerEmpire = empire;
                StatCalculator playerStats = fleetStats;
                StatCalculator enemyStats = combatSetup;
                ResearchManager research = context;
                Assets assets = renderer;
                AudioController audio = uiManager;
                GameState gameState = game;
                int screenHeight = height;
                int screenWidth = width;
                int target = targetIndex;
                int kind = battleKind;
                int targetType = type;
                ArrayList ships = FleetUtils.copyFleet(enemyShips);
                ArrayList units = playerUnits;
                ArrayList defenses = ownDefenses;
                int raceId = planetId;
                boolean attacking = playerAttacks;
                combatScreen = new BattleView(playerStats, enemyStats, assets, audio, gameState, screenHeight,
                        screenWidth, target, kind, ships, units, defenses, raceId, this, attacking);
            }
            combatScreen.begin();
            state = 2;
        }
    }

    @Override
    public final void onConfirm(int dialogId, boolean accepted, int value) {
        // The dialog closes on either answer; only acceptance enters the gate.
        messageDialog = null;
        if (accepted) {
            game.enterGate();
        }
    }

    public final void draw(Canvas canvas) {
        background.draw(canvas);
        if (effects != null) {
            effects.draw(canvas, paint, width);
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
            PanelDrawer.drawAlphaRect(canvas, leftBorder, 200, leftDark);
            PanelDrawer.drawAlphaRect(canvas, rightBorder, 200, rightDark);
            PanelDrawer.drawColoredPanel(canvas, leftBorder, -1, 1, leftLight, leftMid);
            PanelDrawer.drawColoredPanel(canvas, rightBorder, -1, 1, rightLight, rightMid);
            if (shownTab == 1) {
                leftPanel.draw(canvas);
                rightPanel.draw(canvas);
            } else if (shownTab == 2) {
                defensePanel.draw(canvas);
            }
            strengthBar.draw(canvas);
            leftFlag.draw(canvas);
            rightFlag.draw(canvas);
            for (int i = 0; i < leftIcons; i++) {
                canvas.drawBitmap(renderer.modifierIcon, leftFlagRect.right,
                        leftFlagRect.top + renderer.modifierIcon.getHeight() * i, paint);
            }
            for (int i = 0; i < rightIcons; i++) {
                canvas.drawBitmap(renderer.modifierIcon, rightFlagRect.left - renderer.modifierIcon.getWidth(),
                        rightFlagRect.top + renderer.modifierIcon.getHeight() * i, paint);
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
                dialogScreen.draw(canvas);
            }
        } else if (state == 4 && salvageReport != null) {
            salvageReport.draw(canvas);
        }
    }

    @Override
    public final void onValueChanged(Integer unitId, int owner) {
        // Owner 888881 selects the player's side; every other owner selects the enemy. Lists are
        // searched in a fixed order and the first id match wins, so units sharing an id always
        // show the first one found.
        for (int i = 0; i < enemyShips.size() && owner != 888881; i++) {
            if (((Ship) enemyShips.get(i)).getId() == unitId.intValue()) {
                infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                        (Vessel) enemyShips.get(i), combatSetup.getStatsFor(((Ship) enemyShips.get(i)).getId()),
                        combatSetup.getFactionId());
                return;
            }
        }
        for (int i = 0; i < playerUnits.size() && owner == 888881; i++) {
            if (((Vessel) playerUnits.get(i)).getId() == unitId.intValue()) {
                infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                        (Ship) playerUnits.get(i),
                        game.getCombatFactory().getPlayerUnitStats(((Vessel) playerUnits.get(i)).getId()), 888881);
                return;
            }
        }
        if (enemyDefenses != null) {
            for (int i = 0; i < enemyDefenses.size() && owner != 888881; i++) {
                if (((Ship) enemyDefenses.get(i)).getId() == unitId.intValue()) {
                    infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                            (DefenseUnit) enemyDefenses.get(i),
                            combatSetup.getStatsFor(((Ship) enemyDefenses.get(i)).getId()),
                            combatSetup.getFactionId());
                    return;
                }
            }
        }
        if (ownDefenses != null) {
            for (int i = 0; i < ownDefenses.size() && owner == 888881; i++) {
                if (((DefenseUnit) ownDefenses.get(i)).getId() == unitId.intValue()) {
                    infoPopup = new ShipDetailPanel(game, renderer, uiManager, this, height, width,
                            (Ship) ownDefenses.get(i),
                            game.getCombatFactory().getPlayerUnitStats(((DefenseUnit) ownDefenses.get(i)).getId()),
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
    public final void onTabSelected(String tab) {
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

    public final void handleTouchMove(float x, float y) {
        if (state == 6) {
            transferScreen.onMove(x, y);
        }
        if (state == 2) {
            combatScreen.onMove(x, y);
        }
    }

    public final void handleTouchRelease() {
        if (state == 6) {
            transferScreen.onRelease();
        }
        if (state == 2) {
            combatScreen.onRelease();
        }
    }

    /**
     * Touches go to one popup at a time, in the same priority as draw and update: endgame, then
     * message, then info, then tutorial. Only with none open do the buttons, panels, flags and
     * tabs see the touch.
     */
    public final void handleTouchDown(float x, float y) {
        if (state == 1) {
            if (endgameDialog != null) {
                endgameDialog.onTouch(x, y);
            } else if (messageDialog != null) {
                messageDialog.onTouch(x, y);
            } else if (infoPopup != null) {
                infoPopup.onTouch(x, y);
            } else if (tutorialPopup != null) {
                tutorialPopup.onTouch(x, y);
            } else {
                if (playerAttacks) {
                    nextButton.onTouch(x, y, false);
                }
                retreatButton.onTouch(x, y, false);
                if (closeButton != null) {
                    closeButton.onTouch(x, y, false);
                }
                if (shownTab == 1) {
                    leftPanel.onTouch(x, y);
                    rightPanel.onTouch(x, y);
                } else if (shownTab == 2) {
                    defensePanel.onTouch(x, y);
                }
                // Each flag opens the modifiers of the side drawn under it, which depends on
                // playerAttacks. The faction name is empty for target types other than 1, 2 and 3.
                if (HitTest.contains(rightFlagRect, x, y)) {
                    if (playerAttacks) {
                        String factionName = "";
                        if (type == 1) {
                            factionName = game.getFaction(planetId).getName();
                        } else if (type == 2 || type == 3) {
                            game.getShipCatalog();
                            factionName = FactionNames.get(planetId);
                        }
                        Assets assets = renderer;
                        AudioController audio = uiManager;
                        int screenHeight = height;
                        int screenWidth = width;
                        HeroStats stats = combatSetup.getHeroStats();
                        dialogScreen = new ModifierScreen(assets, audio, this, screenHeight, screenWidth, stats,
                                factionName);
                        state = 3;
                    } else {
                        Assets assets = renderer;
                        AudioController audio = uiManager;
                        int screenHeight = height;
                        int screenWidth = width;
                        CharacterStats character = fleetStats.getCharacter();
                        ResearchManager research = context;
                        HeroStats stats = character.getHeroStats();
                        dialogScreen = new ModifierScreen(assets, audio, this, screenHeight, screenWidth, stats,
                                "Human empire");
                        state = 3;
                    }
                } else if (HitTest.contains(leftFlagRect, x, y)) {
                    if (playerAttacks) {
                        Assets assets = renderer;
                        AudioController audio = uiManager;
                        int screenHeight = height;
                        int screenWidth = width;
                        CharacterStats character = fleetStats.getCharacter();
                        ResearchManager research = context;
                        HeroStats stats = character.getHeroStats();
                        dialogScreen = new ModifierScreen(assets, audio, this, screenHeight, screenWidth, stats,
                                "Human empire");
                        state = 3;
                    } else {
                        String factionName = "";
                        if (type == 1) {
                            factionName = game.getFaction(planetId).getName();
                        } else if (type == 2 || type == 3) {
                            game.getShipCatalog();
                            factionName = FactionNames.get(planetId);
                        }
                        Assets assets = renderer;
                        AudioController audio = uiManager;
                        int screenHeight = height;
                        int screenWidth = width;
                        HeroStats stats = combatSetup.getHeroStats();
                        dialogScreen = new ModifierScreen(assets, audio, this, screenHeight, screenWidth, stats,
                                factionName);
                        state = 3;
                    }
                }
                if (shipsTab != null) {
                    shipsTab.onTouch(x, y);
                }
                if (defensesTab != null) {
                    defensesTab.onTouch(x, y);
                }
            }
        } else if (state == 6) {
            transferScreen.onTouch(x, y);
        } else if (state == 2) {
            if (combatScreen != null) {
                combatScreen.onTouch(x, y);
            }
        } else if (state == 3) {
            if (dialogScreen != null) {
                dialogScreen.onTouch(x, y);
            }
        } else if (state == 4 && salvageReport != null) {
            salvageReport.onTouch(x, y);
        }
    }

    @Override
    public final void onPagedDialogClosed() {
        endgameDialog = null;
    }

    @Override
    public final void onDetailClosed() {
        infoPopup = null;
    }

    public final void finishTurn(int action) {
        this.pendingAction = action;
        // Salvage is granted at most once per battle, and only on a win (2) or a retreat (6). When
        // the report is shown this returns early. onSalvageClosed then calls finishTurn again with
        // the stored pendingAction, and rewardsGiven makes that second call skip straight to the
        // outcome handling below.
        if (!rewardsGiven && (this.pendingAction == 6 || this.pendingAction == 2)) {
            ArrayList units = playerUnits;
            ArrayList defenses = ownDefenses;
            ArrayList ships = enemyShips;
            ArrayList enemyDefenseList = enemyDefenses;
            rewardsGiven = true;
            int salvagePercent = game.getCommander().getSpecialOps().getSalvagePercent(planetId);
            boolean reportShown;
            if (salvagePercent > 0) {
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
                // Destroyed units on both sides count towards salvage, player losses included.
                // Salvage is based on each unit's base resource costs.
                for (int i = 0; i < all.size(); i++) {
                    if (!((Ship) all.get(i)).isAlive()) {
                        ore += ((Ship) all.get(i)).getBaseStats().getResourceCost(1);
                        crystal += ((Ship) all.get(i)).getBaseStats().getResourceCost(2);
                        gas += ((Ship) all.get(i)).getBaseStats().getResourceCost(3);
                        energy += ((Ship) all.get(i)).getBaseStats().getResourceCost(4);
                        alloy += ((Ship) all.get(i)).getBaseStats().getResourceCost(5);
                        fuel += ((Ship) all.get(i)).getBaseStats().getResourceCost(6);
                        water += ((Ship) all.get(i)).getBaseStats().getResourceCost(8);
                        food = ((Ship) all.get(i)).getBaseStats().getResourceCost(7) + food;
                    }
                }
                long total = ore + crystal + gas + energy + alloy + fuel + water + food;
                // the salvaged amount is capped at 2000, and halved when the player defends
                double scale = 1.0;
                if (total * (salvagePercent / 100.0) > 2000.0) {
                    scale = 2000.0 / (total * (salvagePercent / 100.0));
                }
                if (!playerAttacks) {
                    scale *= 0.5;
                }
                // Worked example with salvagePercent 20 and 15000 in total costs. The salvageable
                // share is 3000, which is over 2000, so scale is 2000 / 3000 ≈ 0.667. The eight
                // amounts then sum to about 2000, or about 1000 when defending. The cap is applied
                // before halving, so a defender never gets more than 1000. Each amount is
                // truncated to int on its own, so the sum can fall a few units short.
                long oreSalvage = (int) (ore * (salvagePercent / 100.0) * scale);
                long crystalSalvage = (int) (crystal * (salvagePercent / 100.0) * scale);
                long gasSalvage = (int) (gas * (salvagePercent / 100.0) * scale);
                long energySalvage = (int) (energy * (salvagePercent / 100.0) * scale);
                long alloySalvage = (int) (alloy * (salvagePercent / 100.0) * scale);
                long fuelSalvage = (int) (fuel * (salvagePercent / 100.0) * scale);
                long waterSalvage = (int) (water * (salvagePercent / 100.0) * scale);
                long foodSalvage = (int) (food * (salvagePercent / 100.0) * scale);
                // With no destroyed units there is nothing to report, so the outcome is handled
                // immediately.
                if (total > 0L) {
                    // The amounts are passed in the order add() expects, which differs from the
                    // cost indices read above (4 energy, 5 alloy, 6 fuel, 7 food, 8 water). Keep
                    // both mappings in step when changing either.
                    game.getResources().add(oreSalvage, crystalSalvage, gasSalvage, energySalvage, fuelSalvage,
                            alloySalvage, foodSalvage, waterSalvage, 0L, 0L, 0L, 0L);
                    salvageReport = new SlavesPanel(renderer, uiManager, this, height, width, empire,
                            "Resources salvaged:", GradientPanel.colorRed, GradientPanel.colorDarkRed, oreSalvage,
                            crystalSalvage, gasSalvage, energySalvage, fuelSalvage, alloySalvage, foodSalvage,
                            waterSalvage, 0L, 0L, 0L, 0L, 0L);
                    uiManager.stopMusic();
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
        // Special-ops state (diversion and salvage) is cleared exactly once per battle. Here it
        // has already been used for the salvage above.
        game.getCommander().getSpecialOps().reset();
        if (this.pendingAction == 5) {
            game.getStatistics().onStalemate();
            // Diverted ships are put back before counting losses. They are still alive, so they
            // stay with the enemy and are not removed from the garrison, planet fleet or mission.
            if (divertedShips.size() > 0) {
                for (int i = 0; i < divertedShips.size(); i++) {
                    enemyShips.add((Ship) divertedShips.get(i));
                }
            }
            ArrayList destroyedShips = new ArrayList<>();
            ArrayList destroyedDefenses = new ArrayList<>();
            int destroyedTotal = 0;
            for (int i = 0; i < enemyShips.size(); i++) {
                if (!((Ship) enemyShips.get(i)).isAlive()) {
                    game.getStatistics().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyShips.get(i)).getReserve();
                    destroyedShips.add(Integer.valueOf(((Ship) enemyShips.get(i)).getId()));
                    if (planetId == 888885 && battleKind == 2) {
                        game.getRaceRelations().onRebelKilled();
                    }
                }
            }
            for (int i = 0; i < enemyDefenses.size(); i++) {
                if (!((Ship) enemyDefenses.get(i)).isAlive()) {
                    game.getStatistics().addDestroyed(((Ship) enemyDefenses.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyDefenses.get(i)).getReserve();
                    destroyedDefenses.add(Integer.valueOf(((Ship) enemyDefenses.get(i)).getId()));
                    if (planetId == 888885 && battleKind == 2) {
                        game.getRaceRelations().onRebelKilled();
                    }
                }
            }
            if (battleKind == 2) {
                this.system.getGarrison().removeUnits(destroyedShips, destroyedDefenses);
            } else if (battleKind == 1) {
                this.system.getPlanetFleet().removeUnits(destroyedShips, destroyedDefenses);
                this.system.getPlanetFleet().onBattleEnded();
            } else if (battleKind == 3) {
                missionState.removeUnits(destroyedShips, destroyedDefenses);
            }
            // The flagship check runs before resetAfterBattle and returnToMap. A lost flagship
            // ends the game without restoring the fleet.
            if (!empire.getFlagshipSlot().getShip().isAlive()) {
                game.getStatistics().addLost(game.getEmpire().getFlagshipSlot().getShip().getReserve());
                game.showGameOver();
                return;
            }
            empire.resetAfterBattle();
            if (battleKind == 2) {
                this.system.setState(2);
            }
            game.returnToMap();
            if (destroyedTotal > 0) {
                // A stalemate gives half experience for the enemy reserve destroyed; for example,
                // 300 destroyed yields 150.
                game.getLeaders().addExperience((int) (destroyedTotal * 0.5F));
            }
            return;
        }
        if (this.pendingAction == 2) {
            game.getStatistics().onBattleWon();
            if (planetId == 888885) {
                if (battleKind == 2) {
                    game.getStatistics().onRebelBaseDefeated();
                    game.getRaceRelations().onRebelKilled();
                }
            } else if (battleKind != 2 || planetId != 888882) {
                if (battleKind == 2 && planetId == 888883) {
                    game.getStatistics().onOutpostDefeated();
                } else if (battleKind == 2 && planetId == 888884) {
                    game.getStatistics().onFortressDefeated();
                }
            }
            // On a win every enemy ship and defense counts as destroyed, whether or not isAlive
            // reports it. Experience is the full destroyed reserve here, not half.
            if (empire.getFlagshipSlot().getShip().isAlive()) {
                int destroyedTotal = 0;
                for (int i = 0; i < enemyShips.size(); i++) {
                    game.getStatistics().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyShips.get(i)).getReserve();
                    if (planetId == 888885 && battleKind == 2) {
                        game.getRaceRelations().onRebelKilled();
                    }
                }
                for (int i = 0; i < enemyDefenses.size(); i++) {
                    game.getStatistics().addDestroyed(((Ship) enemyDefenses.get(i)).getReserve());
                    destroyedTotal += ((Ship) enemyDefenses.get(i)).getReserve();
                    if (planetId == 888885 && battleKind == 2) {
                        game.getRaceRelations().onRebelKilled();
                    }
                }
                if (destroyedTotal > 0) {
                    game.getLeaders().addExperience(destroyedTotal);
                }
                if (game.getLeaders().hasLeader(Leader.UJEL.serialize())) {
                    // Worked example: a roll of 150 with 40 destroyed reserve gives 150 * 40 +
                    // 5000 = 11000.
                    long slaves = random.nextInt(100, 250) * destroyedTotal + 5000;
                    game.getEmpire().addSlaves(slaves);
                    game.showMessage(slaves + " slaves sent to Cendia.", TimedMessage.COLOR_PINK,
                            TimedMessage.DISPLAY_MS_MEDIUM, false);
                }
                empire.resetAfterBattle();
                // Each battle kind hands control to a different screen and returns. Nothing after
                // this block runs for kinds 1, 2 and 3.
                if (battleKind == 2) {
                    this.system.onConquered();
                    this.system.getGarrison().clear();
                    int systemId = this.system.getId();
                    game.getRaceRelations().onSystemConquered(systemId, planetId);
                    game.showSystemVictory(targetIndex, this.system);
                    resetFleetFlags();
                    return;
                }
                if (battleKind == 1) {
                    this.system.getPlanetFleet().onDefeated();
                    GameState gameState = game;
                    StarSystem target = this.system;
                    int index = targetIndex;
                    gameState.returnToPlanetView();
                    return;
                }
                if (battleKind == 3) {
                    if (missionState.isGateMission()) {
                        game.startFinalMission();
                        return;
                    }
                    if (missionState.isFinalMission()) {
                        game.showEnding();
                        return;
                    }
                    int missionId = missionState.getId();
                    game.getRaceRelations().onSystemConquered(missionId, planetId);
                    game.showMissionVictory(targetIndex, missionState);
                }
                return;
            }
            game.getStatistics().addLost(game.getEmpire().getFlagshipSlot().getShip().getReserve());
            game.showGameOver();
        } else if (this.pendingAction == 3) {
            empire.resetAfterBattle();
            game.showGameOver();
        } else if (this.pendingAction == 6) {
            game.getStatistics().onRetreat();
            if (!empire.getFlagshipSlot().getShip().isAlive()) {
                game.getStatistics().addLost(game.getEmpire().getFlagshipSlot().getShip().getReserve());
                game.showGameOver();
            } else {
                this.system.onBattleEnded();
                empire.resetAfterBattle();
                // A retreat reports no surviving enemy ids.
                game.finishWithdrawal(false, new ArrayList());
            }
        } else if (this.pendingAction == 7) {
            game.getStatistics().onWithdraw();
            if (empire.getFlagshipSlot().getShip().isAlive()) {
                // A targetIndex of 0 reports the total reserve of surviving enemy ships. Any other
                // target reports the ids of the surviving ships and marks the colony at slot as
                // defended.
                if (targetIndex == 0) {
                    int survivorStrength = 0;
                    for (int i = 0; i < enemyShips.size(); i++) {
                        if (((Ship) enemyShips.get(i)).isAlive()) {
                            survivorStrength += ((Ship) enemyShips.get(i)).getReserve();
                        } else {
                            ((Ship) enemyShips.get(i)).getReserve();
                            game.getStatistics().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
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
                        game.getStatistics().addDestroyed(((Ship) enemyShips.get(i)).getReserve());
                    } else {
                        survivorIds.add(Integer.valueOf(((Ship) enemyShips.get(i)).getId()));
                    }
                }
                game.finishWithdrawal(true, survivorIds);
                empire.resetAfterBattle();
                this.system.onBattleEnded();
                ((Colony) this.system.colonies.get(slot)).onDefended();
                return;
            }
            game.getStatistics().addLost(game.getEmpire().getFlagshipSlot().getShip().getReserve());
            game.showGameOver();
        }
    }

    public final void update() {
        if (state == 1) {
            if (endgameDialog != null) {
                endgameDialog.update();
            } else if (messageDialog != null) {
                messageDialog.update();
            } else if (infoPopup != null) {
                infoPopup.update();
            } else if (tutorialPopup != null) {
                tutorialPopup.update();
            } else {
                nextButton.update();
                retreatButton.update();
                if (closeButton != null) {
                    closeButton.update();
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
                dialogScreen.update();
            }
        } else if (state == 4 && salvageReport != null) {
            salvageReport.update();
        }
    }

    @Override
    public final void onSalvageClosed() {
        salvageReport = null;
        finishTurn(pendingAction);
    }

    public final void showFleetButton() {
        nextButton.disable();
    }

    public final void showCloseButton() {
        closeButton.disable();
    }

    @Override
    public final void onDeploymentClosed() {
        // Only the left panel is rebuilt because deployment is reachable only when attacking,
        // where the player is on the left. The player units are rebuilt from the current ships,
        // with the flagship at index 0, and the strength bar and command check are refreshed.
        state = 1;
        transferScreen = null;
        int hullTech = game.getResearch().getHullTech();
        int armorTech = game.getResearch().getArmorTech();
        int shieldTech = game.getResearch().getShieldTech();
        int weaponTech = game.getResearch().getWeaponTech();
        int beamTech = game.getResearch().getBeamTech();
        int missileTech = game.getResearch().getMissileTech();
        int engineTech = game.getResearch().getEngineTech();
        int sensorTech = game.getResearch().getSensorTech();
        int targetingTech = game.getResearch().getTargetingTech();
        int repairTech = game.getResearch().getRepairTech();
        int powerTech = game.getResearch().getPowerTech();
        playerUnits.clear();
        for (int i = 0; i < empire.getShips().size(); i++) {
            playerUnits.add((Vessel) empire.getShips().get(i));
        }
        playerUnits.add(0, empire.getFlagshipSlot().getShip());
        ArrayList unitIds = new ArrayList<>();
        for (int i = 0; i < playerUnits.size(); i++) {
            unitIds.add(Integer.valueOf(((Vessel) playerUnits.get(i)).getId()));
        }
        renderer.loadPlayerShips(unitIds, 0.91, hullTech, armorTech, shieldTech, weaponTech, beamTech, missileTech,
                engineTech, sensorTech, targetingTech, repairTech, powerTech);
        for (int i = 0; i < playerUnits.size(); i++) {
            renderer.preparePlayerItem((GameItem) playerUnits.get(i));
        }
        createPanel(sumStrength(FleetUtils.collectShips(playerUnits)) + empire.getFlagshipSlot().getShip().getReserve(),
                sumStrength(enemyShips) + sumStrength(enemyDefenses), false);
        updateCommandPoints();
        leftPanel = new ModifierPanel(this, FleetUtils.collectShips(playerUnits), width, height, renderer, uiManager,
                leftArea, 888881, fleetStats);
    }

    public final void onLeave() {
        // drops the placeholder unit (id 99999) from the front of the list
        if (playerUnits.size() > 0 && ((Vessel) playerUnits.get(0)).getId() == 99999) {
            playerUnits.remove(0);
        }
        uiManager.stopAll();
    }
}
