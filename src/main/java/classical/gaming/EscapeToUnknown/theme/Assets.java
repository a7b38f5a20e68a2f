/*
 * Decodes the game's drawable resources on demand into bitmaps sized from the screen, and keeps
 * them in public fields that other code reads and draws. Each load method works out a side length
 * from the screen width or height and passes the field's current value to loadBitmap. loadBitmap
 * keeps that bitmap when it already shows the same resource at the same pixel size; otherwise it
 * decodes, scales and registers a new one through trackBitmap, which pairs every bitmap with its
 * resource id in recyclables and, about once a minute, drops entries whose bitmap was recycled.
 * The assign methods (loadItemIcon, assignEnemyIcon, assignTechIcons) hand these bitmaps to game
 * objects by numeric icon id, so the matching load method has to run first or the objects receive
 * null. Recycle methods release groups of bitmaps, and the next load call decodes them again.
 */
package classical.gaming.EscapeToUnknown.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import classical.gaming.EscapeToUnknown.R;
import classical.gaming.EscapeToUnknown.combat2.ModuleType;
import classical.gaming.EscapeToUnknown.events.LootTable;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.screen.TechNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Assets {
    /**
     * Static, so shared by every instance: each constructor call overwrites all three from its own
     * screen width, and readers see the values of the most recently built Assets. With a width of
     * 1080, unitSize and planetSize are (int)(1080 / 7.0) = 154 and smallSize is (int)(1080 /
     * 10.0) = 108. unitSize is the base side of the building and ship icons in loadBuildingIcons,
     * and planetSize that of the star-map planets and outpost markers.
     */
    public static int unitSize;
    public static int planetSize;
    public static int smallSize;
    /**
     * Every Bitmap field below starts null and is set only by a load method of this class or by
     * outside code writing the public field. Code that draws a field must make sure its load
     * method has run for the current screen, because a field that was never loaded is simply null.
     */
    public Bitmap difficultyMedium;
    public Bitmap difficultyHard;
    public Bitmap buttonIconAliens;
    public Bitmap buttonIconAssets;
    public Bitmap buttonIconFleet;
    public Bitmap buttonIconMenu;
    public Bitmap buttonIconSystems;
    public Bitmap buttonIconWarp;
    public Bitmap buttonIconHourglass;
    public Bitmap buttonIconPlus;
    public Bitmap buttonIconMinus;
    public Bitmap buttonIconShow;
    public Bitmap buttonIconX;
    public Bitmap buttonIconHourglassComplete;
    public Bitmap buttonIconHourglassIncomplete;
    public Bitmap buttonIconDefense;
    public Bitmap buttonIconBuilding;
    public Bitmap buttonIconBuild;
    public Bitmap buttonIconSell;
    public Bitmap buttonIconMoveToFleet;
    public Bitmap buttonIconMoveToReserve;
    public Bitmap buttonIconAttack;
    public Bitmap buttonIconRetreat;
    public Bitmap buttonIconSpeed;
    public Bitmap buttonIconLeaders;
    public Bitmap buttonIconDice;
    public Bitmap spareIcon1;
    public Bitmap planetMain;
    public Bitmap productionIcon;
    public Bitmap timeIcon;
    public Bitmap building_outpost;
    public Bitmap building_mining_outpost;
    public Bitmap building_mining_outpost_hidden;
    public Bitmap building_science_outpost;
    public Bitmap building_science_outpost_hidden;
    public Bitmap building_trading_outpost;
    public Bitmap building_trading_outpost_hidden;
    public Bitmap building_university;
    public Bitmap building_refuel_facility;
    public Bitmap buttonIconInfo;
    public Bitmap buttonIconScience;
    public Bitmap buttonIconTrade;
    public Bitmap buttonIconQuestReturn;
    public Bitmap buttonIconRebels;
    public Bitmap buttonIconAlienExplorer;
    public Bitmap buttonIconAlienBuilder;
    public Bitmap buttonIconAlienMilitaristic;
    public Bitmap buttonIconEvilFactions;
    public Bitmap buttonIconModule;
    public Bitmap buttonIconModuleWeapon;
    public Bitmap buttonIconModuleCore;
    public Bitmap buttonIconModuleDef;
    public Bitmap buttonIconShipExchange;
    public Bitmap buttonIconTrash;
    public Bitmap circleButtonRed;
    public Bitmap circleButtonPurple;
    public Bitmap circleButtonCyan;
    public Bitmap circleButtonGreen;
    public Bitmap tutorialHead;
    public Bitmap playerShipUp;
    public Bitmap playerShipFront;
    public Bitmap deepSpace1;
    public Bitmap deepSpace2;
    public Bitmap deepSpace3;
    public Bitmap spareIcon2;
    public Bitmap building_factory_level_1;
    public Bitmap building_shipyard_level_1;
    public Bitmap building_laboratory_level_1;
    public Bitmap building_dome;
    public Bitmap laser1;
    public Bitmap laser2;
    public Bitmap laser3;
    public Bitmap laser4;
    public Bitmap laser5;
    public Bitmap projectile1;
    public Bitmap projectile2;
    public Bitmap projectile3;
    public Bitmap projectile4;
    public Bitmap projectile5;
    public Bitmap energy1;
    public Bitmap energy2;
    public Bitmap energy3;
    public Bitmap energy4;
    public Bitmap energy5;
    public Bitmap explosives1;
    public Bitmap explosives2;
    public Bitmap explosives3;
    public Bitmap explosives5;
    public Bitmap buff_cendia;
    public Bitmap buff_environment;
    public Bitmap buff_explore;
    public Bitmap building_observation_link;
    public Bitmap jumpGate;
    public Bitmap jumpGateExp;
    public Bitmap building_laser_gun_small;
    public Bitmap building_projectile_gun_small;
    public Bitmap building_laser_gun_medium;
    public Bitmap building_projectile_gun_medium;
    public Bitmap building_laser_gun_large;
    public Bitmap building_projectile_gun_large;
    public Bitmap building_laser_gun_huge;
    public Bitmap building_projectile_gun_huge;
    public Bitmap building_defense_shield;
    public Bitmap building_battlestation;
    public Bitmap humanFighter;
    public Bitmap humanBomber;
    public Bitmap humanDestroyer;
    public Bitmap humanInterceptor;
    public Bitmap humanHeavyFighter;
    public Bitmap humanCruiser;
    public Bitmap humanHeavyCruiser;
    public Bitmap humanAssaultCruiser;
    public Bitmap humanBattleship;
    public Bitmap humanTitan;
    public Bitmap humanDoomStar;
    public Bitmap humanCarrier;
    /**
     * Written by loadShipTierIcons at 13% of the width and by loadBuildingIcons at unitSize times
     * scale. Only loadShipTierIcons reloads it when the size differs, because loadBuildingIcons
     * fills it only while it is null.
     */
    public Bitmap playerShip;
    public Bitmap planet3Rosa;
    public Bitmap planet4Brown;
    public Bitmap planet4Red;
    public Bitmap cendiaTerra;
    public Bitmap cendiaMoon;
    public Bitmap cendiaShipyard;
    public Bitmap cendiaQuestStation;
    public Bitmap cendiaPopulationIcon;
    public Bitmap researchScienceIcon;
    public Bitmap researchTimeIcon;
    public Bitmap techKinetic;
    public Bitmap techConstruction;
    public Bitmap techCapitalShips;
    public Bitmap techResilience;
    public Bitmap techCommunications;
    public Bitmap techEfficiency;
    public Bitmap techComputers;
    public Bitmap techNanotech;
    public Bitmap techChemistry;
    public Bitmap techNuclearScience;
    public Bitmap techMatterCreation;
    public Bitmap techMining;
    public Bitmap techShield;
    public Bitmap techEnergyWeapons;
    public Bitmap techPowerField;
    public Bitmap techOverload;
    public Bitmap buff_militar_def;
    public Bitmap buff_milita_off;
    public Bitmap buff_prod;
    public Bitmap buff_assets;
    public Bitmap buff_science;
    public Bitmap moduleArmor;
    public Bitmap moduleNoArmor;
    public Bitmap moduleTechIcon;
    public Bitmap planetHidden;
    public Bitmap targetIcon;
    public Bitmap miningOutpostSmall;
    public Bitmap tradingOutpostSmall;
    public Bitmap universitySmall;
    public Bitmap scienceOutpostSmall;
    public Bitmap jumpGateExpSmall;
    public Bitmap jumpGateSmall;
    public Bitmap refuelSmall;
    public Bitmap observationLinkSmall;
    public Bitmap battlestationSmall;
    public Bitmap planet1Gray;
    public Bitmap planet1Ice;
    public Bitmap planet1Red;
    public Bitmap planet2Orange;
    public Bitmap planet2Purple;
    public Bitmap planet2Yellow;
    public Bitmap planet3Green;
    /**
     * The enemy ship fields are shared by every faction. loadEnemyIcons fills each one only while
     * it is null, so a sprite decoded for one faction stays in place for the next faction's combat
     * unless recycleEnemyIcons has recycled and nulled it in between.
     */
    public Bitmap enemyAssaultCruiser;
    public Bitmap enemyHeavyCruiser;
    public Bitmap enemyBattleship;
    public Bitmap enemyTitan;
    /**
     * The four pirate gun sprites come from the same generic drawables in all four numbered
     * faction branches of loadEnemyIcons, and assignEnemyIcon hands them out under the same four
     * icon ids in each of those branches.
     */
    public Bitmap pirateProjectileHuge;
    public Bitmap pirateLaserHuge;
    public Bitmap pirateLaserGunSmall;
    public Bitmap pirateProjectileGunSmall;
    public Bitmap factionIcon;
    public Bitmap enemyPlanetIcon;
    public Bitmap enemyStarIcon;
    /**
     * Replaced as a group by loadEventImages, which recycles the old four before decoding the new
     * ones, so any reference to a previous event image points at a recycled bitmap afterwards.
     */
    public Bitmap eventImage1;
    public Bitmap eventImage2;
    public Bitmap eventImage3;
    public Bitmap eventImage4;
    public Bitmap crewPortrait;
    public Bitmap contactMrCalm;
    public Bitmap contactAne;
    public Bitmap contactCata;
    public Bitmap rebelsMain;
    public Bitmap rebelsFanatic;
    public Bitmap rebelsOrderXan;
    public Bitmap rebelsFactium;
    public Bitmap alienTraders;
    public Bitmap alienGuardians;
    public Bitmap techHyperdrive;
    public Bitmap techReactors;
    public Bitmap techPowergrids;
    public Bitmap techLasers;
    public Bitmap techAtmosphere;
    public Bitmap techEcology;
    public Bitmap techGravity;
    public Bitmap techWeatherControl;
    public Bitmap questIconMrCalm;
    public Bitmap questIconCata;
    public Bitmap questIconAne;
    public Bitmap shipyardIconSmall;
    public Bitmap playerShipIconSmall;
    public Bitmap playerShipIcon;
    public Bitmap arrowRight;
    public Bitmap arrowLeft;
    public Bitmap arrowRightSmall;
    public Bitmap arrowLeftSmall;
    public Bitmap arrowUpSmall;
    public Bitmap arrowDownSmall;
    public Bitmap enemyFighter;
    public Bitmap enemyBomber;
    public Bitmap enemyHeavyFighter;
    public Bitmap enemyInterceptor;
    public Bitmap enemyDestroyer;
    public Bitmap enemyCruiser;
    public Bitmap spareIcon3;
    public Bitmap spareIcon4;
    public Bitmap spareIcon5;
    public Bitmap spareIcon6;
    public Bitmap spareIcon7;
    public Bitmap spareIcon8;
    public Bitmap spareIcon9;
    public Bitmap spareIcon10;
    public Bitmap spareIcon11;
    public Bitmap spareIcon12;
    public Bitmap spareIcon13;
    public Bitmap buttonIconQuest;
    public Bitmap buttonIconMessage;
    public Bitmap buttonIconDiplomacy;
    public Bitmap buttonIconAttackIncoming;
    public Bitmap buttonIconTrack;
    public Bitmap buttonIconResearch;
    public Bitmap revoltIcon;
    public Bitmap favorPrimaryIcon;
    public Bitmap favorSecondaryIcon;
    public Bitmap favorAskIcon;
    public Bitmap defenseBuffIcon;
    public Bitmap populationAndroidIcon;
    public Bitmap populationHumanoidIcon;
    public Bitmap attackTargetIcon;
    public Bitmap attackTimeIcon;
    public Bitmap alienAndroid;
    public Bitmap alienAndroidHeavy;
    public Bitmap alienBlinky;
    public Bitmap alienCrystalloids;
    public Bitmap alienEvilMechanic;
    public Bitmap alienGray;
    public Bitmap alienLizards;
    public Bitmap alienSlimy;
    public Bitmap alienEnergyBeing;
    public Bitmap alienEvilPredator;
    public Bitmap pirateFaction1;
    public Bitmap pirateFaction2;
    public Bitmap pirateFaction3;
    public Bitmap alienUnknown;
    public Bitmap contactAttackIcon;
    public Bitmap contactScienceIcon;
    public Bitmap contactCreditsIcon;
    public Bitmap pirateIcon1;
    public Bitmap pirateIcon2;
    public Bitmap pirateIcon3;
    public Bitmap factionPortrait;
    public Bitmap spareIcon14;
    public Bitmap spareIcon15;
    public Bitmap spareIcon16;
    public Bitmap spareIcon17;
    public Bitmap spareIcon18;
    public Bitmap creditsImage;
    public Bitmap skillEvasion;
    public Bitmap skillExplosives;
    public Bitmap skillLeadership;
    public Bitmap skillReinforcing;
    public Bitmap skillShielder;
    public Bitmap skillShocker;
    public Bitmap skillSquadronist;
    public Bitmap skillTactics;
    public Bitmap skillTinkerer;
    public Bitmap skillAsteroidMiner;
    public Bitmap skillCharisma;
    public Bitmap skillCharm;
    public Bitmap skillExpansionist;
    public Bitmap skillExplorer;
    public Bitmap skillGenius;
    public Bitmap skillGuardian;
    public Bitmap skillMiner;
    public Bitmap skillMogul;
    public Bitmap skillNavigator;
    public Bitmap skillOverlord;
    public Bitmap skillRecruiter;
    public Bitmap skillRepairer;
    public Bitmap skillShipwright;
    public Bitmap skillSurvivalist;
    public Bitmap skillTeacher;
    public Bitmap skillTechnician;
    public Bitmap attackIcon;
    public Bitmap victoryIcon;
    public Bitmap temperatureIcon;
    public Bitmap gravityIcon;
    public Bitmap radiationIcon;
    public Bitmap seismicIcon;
    public Bitmap volcanicIcon;
    public Bitmap magneticIcon;
    public Bitmap pirateFactionIcon;
    public Bitmap treffonianShip;
    public Bitmap planetEffectIcon;
    public Bitmap diplomacyFactionIcon;
    public Bitmap diplomacyAskFavorIcon;
    public Bitmap diplomacyCreditsIcon;
    public Bitmap diplomacyTradeIcon;
    public Bitmap tutorialHeadLarge;
    public Bitmap powerFieldIcon;
    public Bitmap skillAccuracy;
    public Bitmap skillAnnihilator;
    public Bitmap skillArmorer;
    public Bitmap skillCalibration;
    public Bitmap skillCannoneer;
    public Bitmap skillDefender;
    public Bitmap skillEagleEye;
    public Bitmap skillEngineer;
    public Bitmap headerScienceIcon;
    public Bitmap skillPlanner;
    public Bitmap skillShipArchitect;
    public Bitmap stealthIcon;
    public Bitmap scienceIcon;
    public Bitmap scienceIconSmall;
    public Bitmap timeIconSmall;
    public Bitmap moduleResilienceIcon;
    public Bitmap moduleCapitalShipsIcon;
    public Bitmap moduleShieldIcon;
    public Bitmap moduleEngineIcon;
    public Bitmap moduleKineticIcon;
    public Bitmap moduleTargetIcon;
    public Bitmap moduleCapitalShipsIcon2;
    public Bitmap moduleProjectileIcon;
    public Bitmap moduleStatTechIcon;
    public Bitmap difficultyEasySmall;
    public Bitmap difficultyMediumSmall;
    public Bitmap difficultyHardSmall;
    public Bitmap declineIcon;
    public Bitmap plusIcon;
    public Bitmap headerPopulationIcon;
    public Bitmap planetRewardBarren;
    public Bitmap planetRewardResearch;
    public Bitmap planetRewardCollect;
    public Bitmap planetRewardArtifact;
    public Bitmap planetRewardModule;
    public Bitmap planetRewardMining;
    public Bitmap planetRichPlanet;
    public Bitmap planetRewardNatives;
    public Bitmap planetRewardUnknown;
    public Bitmap musicOnButton;
    public Bitmap soundOnButton;
    public Bitmap menuBackground;
    public Bitmap introBackground;
    public Bitmap guidePlanetIcon;
    public Bitmap guideProductionIcon;
    public Bitmap guideTechIcon;
    public Bitmap guideQuestIcon;
    public Bitmap difficultyEasy;
    /**
     * Guards startDestroyAll so that only its first call starts a DestroyResourcesTask. Being
     * volatile, a write from one thread becomes visible to threads that read it later. No code in
     * this class sets it back to false.
     */
    private volatile boolean started = false;
    /**
     * A raw list whose elements are Bitmaps, rebuilt from scratch by loadPlanetBitmaps. Entries
     * are added only for recognised planet types, so positions line up with the planetTypes
     * argument only while every type in it is between 1 and 10.
     */
    public ArrayList planetBitmaps = new ArrayList<>();
    /**
     * Tells loadEventImages whether a previous set exists that must be recycled before the next
     * one loads. It is set to true after every load, even when the event listed no images.
     */
    public boolean eventImagesLoaded = false;
    /**
     * Maps a leader id (autoboxed Integer) to its portrait. loadLeaderIcon adds an entry at most
     * once per id and getLeaderIcon reads it; nothing in this class replaces or removes entries.
     */
    public Map leaderIcons = new HashMap<>();
    /**
     * Keyed by the module type code. As with leaderIcons, an entry is never replaced once present.
     */
    public Map portraitIcons = new HashMap<>();
    /**
     * Kept for the asset manager used to create the font. Decoding goes through resources, which
     * the constructor takes from this context once.
     */
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private Resources resources;
    /**
     * Registry of ImageEntry objects, each pairing a decoded bitmap with the resource id it came
     * from. loadBitmap consults it to tell whether a held bitmap still shows the requested
     * resource, and trackBitmap adds or updates entries and prunes recycled ones. It is
     * package-private, so other classes in this package can also see it.
     */
    ArrayList recyclables;
    /**
     * Time in milliseconds of the last registry sweep. trackBitmap sweeps only once more than
     * 60000 ms have passed since this value, so a sweep happens on a decode at most about once a
     * minute and never while no decoding takes place.
     */
    private long lastSweepTime;
    /**
     * The resource icons are the only bitmaps loaded eagerly, in the constructor, all at a
     * fifteenth of the width: 72 by 72 pixels at a width of 1080.
     */
    public Bitmap resHydrogen;
    public Bitmap resBasicMetal;
    public Bitmap resLightMetal;
    public Bitmap resOrganics;
    public Bitmap resNuclear;
    public Bitmap resMineralsRare;
    public Bitmap resSuperMetal;
    public Bitmap resDarkMatter;
    public Bitmap resCredits;
    public Bitmap resWorker;
    public Bitmap resPilot;
    public Bitmap resScientist;
    /**
     * Created once in the constructor from a font file in the app's assets.
     */
    public Typeface font;
    public Bitmap infoIcon;

    /**
     * Builds the loader for one screen size and eagerly loads the twelve resource icons, the font
     * and the info icon. The assignment order matters: resources and recyclables must be set
     * before the first loadBitmap call, because loadBitmap decodes through resources and searches
     * recyclables.
     */
    public Assets(Context cur, int p_screenWidth, int p_screenHeight) {
        this.context = cur;
        this.screenWidth = p_screenWidth;
        this.screenHeight = p_screenHeight;
        resources = this.context.getResources();
        recyclables = new ArrayList<>();
        // Starting the sweep clock at construction means the first registry sweep can only happen
        // on a decode more than a minute later.
        lastSweepTime = System.currentTimeMillis();
        // The casts truncate toward zero: a width of 1080 gives 154.28, stored as 154, and 108.0
        // for smallSize. These static values are shared by every instance.
        unitSize = (int) (this.screenWidth / 7.0);
        planetSize = (int) (this.screenWidth / 7.0);
        smallSize = (int) (this.screenWidth / 10.0);
        // Kept as a float so loadBitmap does the truncation: 1080 / 15 = 72.0, loaded as 72 by 72
        // pixels.
        float resSize = this.screenWidth / 15.0F;
        resHydrogen = loadBitmap(resHydrogen, R.drawable.res_hydrogen, resSize, resSize);
        resBasicMetal = loadBitmap(resBasicMetal, R.drawable.res_basic_metal, resSize, resSize);
        resLightMetal = loadBitmap(resLightMetal, R.drawable.res_light_metal, resSize, resSize);
        resOrganics = loadBitmap(resOrganics, R.drawable.res_organics, resSize, resSize);
        resNuclear = loadBitmap(resNuclear, R.drawable.res_nuclear, resSize, resSize);
        resMineralsRare = loadBitmap(resMineralsRare, R.drawable.res_minerals_rare, resSize, resSize);
        resSuperMetal = loadBitmap(resSuperMetal, R.drawable.res_super_metal, resSize, resSize);
        resDarkMatter = loadBitmap(resDarkMatter, R.drawable.res_dark_matter, resSize, resSize);
        resCredits = loadBitmap(resCredits, R.drawable.res_credits, resSize, resSize);
        resWorker = loadBitmap(resWorker, R.drawable.res_worker, resSize, resSize);
        resPilot = loadBitmap(resPilot, R.drawable.res_pilot, resSize, resSize);
        resScientist = loadBitmap(resScientist, R.drawable.res_scientist, resSize, resSize);
        font = Typeface.createFromAsset(this.context.getAssets(), "Britanic.ttf");
        // Sized from the height, not the width: a height of 1920 gives 1920 / 35 = 54.86,
        // truncated to a 54 by 54 pixel icon.
        infoIcon = loadBitmap(infoIcon, R.drawable.infoi, this.screenHeight / 35.0F, this.screenHeight / 35.0F);
    }

    /**
     * Ignores null, so callers can pass fields that were never loaded. It recycles but cannot null
     * the caller's field, which then keeps a recycled bitmap; loadBitmap treats a recycled bitmap
     * as one that must be decoded again.
     */
    private static void recycleBitmap(Bitmap bm) {
        if (bm != null) {
            bm.recycle();
        }
    }

    // Registers a decoded bitmap with the resource it came from; about once a minute
    // entries whose bitmap is gone or recycled are dropped.
    private void trackBitmap(Bitmap bitmap, int slot) {
        // The sweep runs only when a bitmap is being registered and more than 60 seconds have
        // passed since the last sweep. It removes entries whose bitmap is null or recycled, which
        // is how bitmaps released by recycleEnemyIcons, loadEventImages or loadPlanetBitmaps
        // eventually leave the registry.
        if (System.currentTimeMillis() > lastSweepTime + 60000L) {
            int i = 0;
            while (i < recyclables.size()) {
                if (((ImageEntry) recyclables.get(i)).getBitmap() == null || ((ImageEntry) recyclables.get(i)).getBitmap().isRecycled()) {
                    recyclables.remove(i);
                    // After a removal the next element shifts into index i, so i is stepped back
                    // and the i++ below leaves it at i. With [recycled A, B], A is removed at 0, i
                    // goes to -1 and back to 0, and B is still checked.
                    i--;
                }
                i++;
            }
            // Only a request to the runtime to collect garbage after pruning; the virtual machine
            // may run a collection or ignore it.
            System.gc();
            lastSweepTime = System.currentTimeMillis();
        }
        // If this exact bitmap object is already registered, only its resource id is updated.
        // Since entries are added only when no entry holds the same object, this class keeps at
        // most one entry per bitmap object.
        boolean bNeedAdd = true;
        int i2 = 0;
        while (true) {
            if (i2 >= recyclables.size()) {
                break;
            } else if (((ImageEntry) recyclables.get(i2)).getBitmap() == bitmap) {
                ((ImageEntry) recyclables.get(i2)).setResourceId(slot);
                bNeedAdd = false;
                break;
            } else {
                i2++;
            }
        }
        if (bNeedAdd) {
            ImageEntry b = new ImageEntry(bitmap, slot);
            recyclables.add(b);
        }
    }

    /**
     * Maps a faction id to that faction's portrait drawable, or -1 for any id not listed.
     * loadEnemyIcons uses it for factions other than 888882 to 888885, and loadFactionPortrait for
     * the diplomacy portrait. The ids 8 to 13 and 21 to 30 are the same ones that loadFavorIcons
     * switches on.
     */
    private static int iconForId(int factionId) {
        int iconId;
        switch (factionId) {
            case 8:
                iconId = R.drawable.rebels_main;
                break;
            case 9:
                iconId = R.drawable.rebels_fanatic;
                break;
            case 10:
                iconId = R.drawable.rebels_order_xan;
                break;
            case 11:
                iconId = R.drawable.rebels_factium;
                break;
            case 12:
                iconId = R.drawable.alien_traders;
                break;
            case 13:
                iconId = R.drawable.alien_guardians;
                break;
            case 21:
                iconId = R.drawable.alien_android;
                break;
            case 22:
                iconId = R.drawable.alien_android_heavy;
                break;
            case 23:
                iconId = R.drawable.alien_blinky;
                break;
            case 24:
                iconId = R.drawable.alien_crystalloids;
                break;
            case 25:
                iconId = R.drawable.alien_evil_mechanic;
                break;
            case 26:
                iconId = R.drawable.alien_gray;
                break;
            case 27:
                iconId = R.drawable.alien_lizards;
                break;
            case 28:
                iconId = R.drawable.alien_slimy;
                break;
            case 29:
                iconId = R.drawable.alien_energy_being;
                break;
            case 30:
                iconId = R.drawable.alien_evil_predator;
                break;
            case 350001:
                iconId = R.drawable.main_questline_mr_calm;
                break;
            case 350002:
                iconId = R.drawable.main_questline_cata;
                break;
            case 350003:
                iconId = R.drawable.main_questline_ane;
                break;
            case 888885:
                iconId = R.drawable.alien_treffonian;
                break;
            default:
                iconId = -1;
                break;
        }
        return iconId;
    }

    public final void loadTreffonianIcon() {
        // The int cast happens before loadBitmap: a width of 1080 gives (int) 90.0 = 90, loaded as
        // 90 by 90 pixels.
        int size = (int) (screenWidth / 12.0);
        treffonianShip = loadBitmap(treffonianShip, R.drawable.alien_treffonian, size, size);
    }

    public final void loadTutorialHeadLarge() {
        // A fifth of the width, 216 pixels at 1080. It is the same drawable as tutorialHead at 11%
        // (118 pixels), but the two fields hold separate bitmaps, so both can exist at once.
        float size = screenWidth * 0.2F;
        tutorialHeadLarge = loadBitmap(tutorialHeadLarge, R.drawable.tutorial_head, size, size);
    }

    public final void loadPowerFieldIcon() {
        // 5% of the width: 54 pixels at 1080, the same side as the stealth icon.
        float size = screenWidth * 0.05F;
        powerFieldIcon = loadBitmap(powerFieldIcon, R.drawable.x_force_power_field, size, size);
    }

    public final void loadStealthIcon() {
        // A twentieth of the width: 54 pixels at 1080.
        float size = screenWidth / 20.0F;
        stealthIcon = loadBitmap(stealthIcon, R.drawable.stealth, size, size);
    }

    public final void loadScienceIcons() {
        // A twelfth of the width, 90 pixels at 1080, while both small icons get half that, 45
        // pixels. scienceIcon and scienceIconSmall share a drawable but are decoded separately
        // because their sizes differ.
        float size = screenWidth / 12.0F;
        scienceIcon = loadBitmap(scienceIcon, R.drawable.sience_icon, size, size);
        scienceIconSmall = loadBitmap(scienceIconSmall, R.drawable.sience_icon, size / 2.0F, size / 2.0F);
        timeIconSmall = loadBitmap(timeIconSmall, R.drawable.time_icon, size / 2.0F, size / 2.0F);
    }

    public final void loadModuleStatIcons() {
        // A tenth of the width, 108 pixels at 1080. moduleCapitalShipsIcon and
        // moduleCapitalShipsIcon2 use the same drawable at the same size, yet each field passes
        // its own current value, so on the first call the drawable is decoded twice.
        float size = screenWidth / 10.0F;
        moduleResilienceIcon = loadBitmap(moduleResilienceIcon, R.drawable.x_phys_resilience, size, size);
        moduleCapitalShipsIcon = loadBitmap(moduleCapitalShipsIcon, R.drawable.x_phys_capitol_ships, size, size);
        moduleShieldIcon = loadBitmap(moduleShieldIcon, R.drawable.x_force_shield, size, size);
        moduleEngineIcon = loadBitmap(moduleEngineIcon, R.drawable.x_xtra_engine_red, size, size);
        moduleKineticIcon = loadBitmap(moduleKineticIcon, R.drawable.x_phys_kinetic, size, size);
        moduleTargetIcon = loadBitmap(moduleTargetIcon, R.drawable.target_icon, size, size);
        moduleCapitalShipsIcon2 = loadBitmap(moduleCapitalShipsIcon2, R.drawable.x_phys_capitol_ships, size, size);
        moduleProjectileIcon = loadBitmap(moduleProjectileIcon, R.drawable.projectile_3, size, size);
        moduleStatTechIcon = loadBitmap(moduleStatTechIcon, R.drawable.module_tech_icon, size, size);
    }

    /**
     * Recycles the nine module stat bitmaps but leaves the fields pointing at them. The fields
     * must not be drawn until loadModuleStatIcons runs again, which sees isRecycled() and decodes
     * fresh copies.
     */
    public final void recycleModuleStatIcons() {
        recycleBitmap(moduleResilienceIcon);
        recycleBitmap(moduleCapitalShipsIcon);
        recycleBitmap(moduleShieldIcon);
        recycleBitmap(moduleEngineIcon);
        recycleBitmap(moduleKineticIcon);
        recycleBitmap(moduleTargetIcon);
        recycleBitmap(moduleCapitalShipsIcon2);
        recycleBitmap(moduleProjectileIcon);
        recycleBitmap(moduleStatTechIcon);
    }

    public final void loadSmallDifficultyIcons() {
        // The same tenth of the width as the module stat icons, 108 pixels at 1080. The large
        // difficulty icons are separate fields sized from the height.
        float size = screenWidth / 10.0F;
        difficultyEasySmall = loadBitmap(difficultyEasySmall, R.drawable.diff_easy_icon, size, size);
        difficultyMediumSmall = loadBitmap(difficultyMediumSmall, R.drawable.diff_medium_icon, size, size);
        difficultyHardSmall = loadBitmap(difficultyHardSmall, R.drawable.diff_hard_icon, size, size);
    }

    // Returns the given bitmap when it already holds this resource at this size, otherwise
    // decodes the resource scaled to width x height and tracks it.
    public final Bitmap loadBitmap(Bitmap bitmap, int resId, double width, double height) {
        // Sizes are truncated toward zero, so a requested 53.9 becomes 53 and the same request
        // always maps to the same pixel size, which the reuse test below depends on.
        int iwidth = (int) width;
        int iheight = (int) height;
        boolean bNeedReload = false;
        // A reload is needed when there is nothing usable to keep: no bitmap, a recycled one, or
        // one whose pixel size differs from the truncated request.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != iwidth || bitmap.getHeight() != iheight) {
            bNeedReload = true;
        } else {
            // A bitmap of the right size may still show another drawable, such as humanFighter
            // after the fighter tier changes from 1 to 2. The registry entry for this object
            // records the resource it was decoded from, and a different id forces a new decode.
            int k = 0;
            while (true) {
                if (k >= recyclables.size()) {
                    break;
                }
                if (((ImageEntry) recyclables.get(k)).getBitmap() == bitmap && ((ImageEntry) recyclables.get(k)).getResourceId() != resId) {
                    bNeedReload = true;
                    break;
                }
                k++;
            }
        }
        // Reuse path. The caller gets back the registered object, which is the same bitmap it
        // passed in. If the bitmap matches in size but was never registered here, null is
        // returned, so callers should pass only bitmaps this class produced or null.
        if (!bNeedReload) {
            int k2 = 0;
            while (k2 < recyclables.size() && bitmap != ((ImageEntry) recyclables.get(k2)).getBitmap()) {
                k2++;
            }
            if (k2 < recyclables.size()) {
                return ((ImageEntry) recyclables.get(k2)).getBitmap();
            }
            return null;
        }
        Resources res = this.resources;
        // First pass: with inJustDecodeBounds set, BitmapFactory returns no bitmap and only fills
        // outWidth and outHeight, so the source size is known without allocating pixels. The
        // RGB_565 setting has no effect in this pass.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(res, resId, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSampleSize = 1;
        // Subsampling is used only when the source is larger than the target on some side;
        // otherwise inSampleSize stays 1 and the full image is decoded.
        if (imageHeight > iheight || imageWidth > iwidth) {
            // The ratio is taken on the shorter source side. An 800 by 400 source for a 100 by 100
            // target gives round(400 / 100) = 4; a 512 by 512 source for 154 gives round(3.32) =
            // 3, which BitmapFactory rounds down to the power of two 2, decoding 256 by 256.
            if (imageWidth > imageHeight) {
                inSampleSize = Math.round(((float) imageHeight) / ((float) iheight));
            } else {
                inSampleSize = Math.round(((float) imageWidth) / ((float) iwidth));
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The real decode uses ARGB_8888, which keeps full color and the alpha channel, at the
        // subsampled size.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap srcBitmap = BitmapFactory.decodeResource(res, resId, options);
        // The decoded image is stretched to exactly the requested width and height with filtering.
        // The result always has those dimensions, which the size test at the top relies on for the
        // next call.
        Bitmap os = Bitmap.createScaledBitmap(srcBitmap, iwidth, iheight, true);
        // Registers the final scaled bitmap under the resource id, so later calls with this field
        // can be recognised as the same picture.
        trackBitmap(os, resId);
        return os;
    }

    public final void loadCreditsImage() {
        // Width is 35% of the screen width and height is 0.81666666 of that width: at 1080, 378.0
        // by 308.7, loaded as 378 by 308 pixels.
        creditsImage = loadBitmap(creditsImage, R.drawable.logo, screenWidth * 0.35F, screenWidth * 0.35F * 0.81666666F);
    }

    public final void loadPirateFactionIcon(float size) {
        // The caller picks the side length. The same drawable is also loaded by loadEnemyIcons for
        // faction 888883 and by loadPirateFactionIcons into other fields.
        pirateFactionIcon = loadBitmap(pirateFactionIcon, R.drawable.faction_pirate_2, size, size);
    }

    /**
     * Loads the icon for one button id at 12% of the width (129 pixels at 1080); ids 104 to 107
     * use the smaller 9% (97 pixels). Ids not listed do nothing, and the fields of other buttons
     * are left as they were.
     */
    public final void loadButtonIcon(int buttonId) {
        int size = (int) (screenWidth * 0.12F);
        int smallButtonSize = (int) (screenWidth * 0.09F);
        switch (buttonId) {
            case 1:
                buttonIconAliens = loadBitmap(buttonIconAliens, R.drawable.button_icon_aliens, size, size);
                break;
            case 2:
                buttonIconAssets = loadBitmap(buttonIconAssets, R.drawable.button_icon_assets, size, size);
                break;
            case 3:
                // Ids 3 and 32 load the same drawable into the same field at the same size, so
                // whichever comes second reuses the bitmap from the first.
                buttonIconFleet = loadBitmap(buttonIconFleet, R.drawable.button_icon_fleet, size, size);
                break;
            case 4:
                buttonIconMenu = loadBitmap(buttonIconMenu, R.drawable.button_icon_menu, size, size);
                break;
            case 5:
                buttonIconSystems = loadBitmap(buttonIconSystems, R.drawable.button_icon_systems, size, size);
                break;
            case 8:
            case 9:
                // Tile types 8 and 9 show the arrow buttons.
                loadArrowButtons();
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // Tile types 11 to 16 show the notification icons, in the order they load.
                loadNotificationIcons();
                break;
            case 17:
                buttonIconX = loadBitmap(buttonIconX, R.drawable.button_icon_x, size, size);
                break;
            case 18:
                buttonIconShow = loadBitmap(buttonIconShow, R.drawable.button_icon_show, size, size);
                break;
            case 19:
                buttonIconQuestReturn = loadBitmap(buttonIconQuestReturn, R.drawable.button_icon_quest_return, size, size);
                break;
            case 30:
                buttonIconHourglassComplete = loadBitmap(buttonIconHourglassComplete, R.drawable.button_icon_hourglass_complete, size, size);
                break;
            case 31:
                buttonIconHourglassIncomplete = loadBitmap(buttonIconHourglassIncomplete, R.drawable.button_icon_hourglass_incomplete, size, size);
                break;
            case 32:
                buttonIconFleet = loadBitmap(buttonIconFleet, R.drawable.button_icon_fleet, size, size);
                break;
            case 33:
                buttonIconDefense = loadBitmap(buttonIconDefense, R.drawable.button_icon_defense, size, size);
                break;
            case 34:
                buttonIconBuilding = loadBitmap(buttonIconBuilding, R.drawable.button_icon_building, size, size);
                break;
            case 35:
                buttonIconBuild = loadBitmap(buttonIconBuild, R.drawable.button_icon_build, size, size);
                break;
            case 36:
                buttonIconSell = loadBitmap(buttonIconSell, R.drawable.button_icon_sell, size, size);
                break;
            case 37:
                buttonIconInfo = loadBitmap(buttonIconInfo, R.drawable.button_icon_info, size, size);
                break;
            case 38:
                buttonIconMoveToFleet = loadBitmap(buttonIconMoveToFleet, R.drawable.button_icon_move_to_fleet, size, size);
                break;
            case 39:
                buttonIconMoveToReserve = loadBitmap(buttonIconMoveToReserve, R.drawable.button_icon_move_to_reserve, size, size);
                break;
            case 40:
                buttonIconAttack = loadBitmap(buttonIconAttack, R.drawable.button_icon_attack, size, size);
                break;
            case 41:
                buttonIconRetreat = loadBitmap(buttonIconRetreat, R.drawable.button_icon_retreat, size, size);
                break;
            case 42:
                buttonIconSpeed = loadBitmap(buttonIconSpeed, R.drawable.button_icon_speed, size, size);
                break;
            case 43:
                buttonIconLeaders = loadBitmap(buttonIconLeaders, R.drawable.button_icon_leaders, size, size);
                break;
            case 44:
                buttonIconDice = loadBitmap(buttonIconDice, R.drawable.button_icon_dice, size, size);
                break;
            case 45:
                buttonIconScience = loadBitmap(buttonIconScience, R.drawable.button_icon_science, size, size);
                break;
            case 46:
                buttonIconTrade = loadBitmap(buttonIconTrade, R.drawable.button_icon_trade, size, size);
                break;
            case 50:
                buttonIconRebels = loadBitmap(buttonIconRebels, R.drawable.button_icon_rebels, size, size);
                break;
            case 51:
                buttonIconAlienExplorer = loadBitmap(buttonIconAlienExplorer, R.drawable.button_icon_alien_explorer, size, size);
                break;
            case 52:
                buttonIconAlienBuilder = loadBitmap(buttonIconAlienBuilder, R.drawable.button_icon_alien_builder, size, size);
                break;
            case 53:
                buttonIconAlienMilitaristic = loadBitmap(buttonIconAlienMilitaristic, R.drawable.button_icon_alien_militaristic, size, size);
                break;
            case 54:
                buttonIconEvilFactions = loadBitmap(buttonIconEvilFactions, R.drawable.button_icon_evil_factions, size, size);
                break;
            case 100:
            case 101:
            case 102:
            case 103:
                // Tile types 100 to 103 show the small arrows: down, up, right, left.
                loadSmallArrowButtons();
                break;
            case 104:
                // The warp, hourglass, minus and plus icons use the 97-pixel side at a width of
                // 1080, unlike the 129-pixel side of the other single buttons.
                buttonIconWarp = loadBitmap(buttonIconWarp, R.drawable.button_icon_warp, smallButtonSize, smallButtonSize);
                break;
            case 105:
                buttonIconHourglass = loadBitmap(buttonIconHourglass, R.drawable.button_icon_hourglass, smallButtonSize, smallButtonSize);
                break;
            case 106:
                buttonIconMinus = loadBitmap(buttonIconMinus, R.drawable.button_icon_minus, smallButtonSize, smallButtonSize);
                break;
            case 107:
                buttonIconPlus = loadBitmap(buttonIconPlus, R.drawable.button_icon_plus, smallButtonSize, smallButtonSize);
                break;
            case 108:
                buttonIconModule = loadBitmap(buttonIconModule, R.drawable.button_icon_module, size, size);
                break;
            case 109:
                buttonIconModuleDef = loadBitmap(buttonIconModuleDef, R.drawable.button_icon_module_def, size, size);
                break;
            case 110:
                buttonIconModuleWeapon = loadBitmap(buttonIconModuleWeapon, R.drawable.button_icon_module_weapon, size, size);
                break;
            case 111:
                buttonIconModuleCore = loadBitmap(buttonIconModuleCore, R.drawable.button_icon_module_core, size, size);
                break;
            case 112:
                buttonIconShipExchange = loadBitmap(buttonIconShipExchange, R.drawable.button_icon_ship_exchange, size, size);
                break;
            case 113:
                buttonIconTrash = loadBitmap(buttonIconTrash, R.drawable.button_icon_trash, size, size);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the player's ship sprites in the variant chosen by each tier argument, at 13% of the
     * width (140 pixels at 1080). Fighter, bomber, interceptor and heavy fighter accept tiers 1 to
     * 3, the other classes 1 to 2; any other tier leaves that field as it was. Because loadBitmap
     * is always called, a changed tier swaps the drawable, which loadBuildingIcons does not do.
     */
    public final void loadShipTierIcons(int fighter, int bomber, int heavyfighter, int interceptor, int destroyer, int cruiser, int combat_cruiser, int heavy_cruiser, int carrier, int battleship, int titan) {
        // This local hides the static smallSize within the method and is 9% of the width (97
        // pixels at 1080), not the tenth held in the static field.
        int smallSize = (int) (screenWidth * 0.09);
        shipyardIconSmall = loadBitmap(shipyardIconSmall, R.drawable.building_shipyard_level_1, smallSize, smallSize);
        playerShipIconSmall = loadBitmap(playerShipIconSmall, R.drawable.player_ship_front, smallSize, smallSize);
        int size = (int) (screenWidth * 0.13);
        if (fighter == 1) {
            humanFighter = loadBitmap(humanFighter, R.drawable.human_fighter, size, size);
        } else if (fighter == 2) {
            humanFighter = loadBitmap(humanFighter, R.drawable.human_fighter_2, size, size);
        } else if (fighter == 3) {
            humanFighter = loadBitmap(humanFighter, R.drawable.human_fighter_3, size, size);
        }
        if (bomber == 1) {
            humanBomber = loadBitmap(humanBomber, R.drawable.human_bomber, size, size);
        } else if (bomber == 2) {
            humanBomber = loadBitmap(humanBomber, R.drawable.human_bomber_2, size, size);
        } else if (bomber == 3) {
            humanBomber = loadBitmap(humanBomber, R.drawable.human_bomber_3, size, size);
        }
        if (interceptor == 1) {
            humanInterceptor = loadBitmap(humanInterceptor, R.drawable.human_interceptor, size, size);
        } else if (interceptor == 2) {
            humanInterceptor = loadBitmap(humanInterceptor, R.drawable.human_interceptor_2, size, size);
        } else if (interceptor == 3) {
            humanInterceptor = loadBitmap(humanInterceptor, R.drawable.human_interceptor_3, size, size);
        }
        if (heavyfighter == 1) {
            humanHeavyFighter = loadBitmap(humanHeavyFighter, R.drawable.human_heavyfighter, size, size);
        } else if (heavyfighter == 2) {
            humanHeavyFighter = loadBitmap(humanHeavyFighter, R.drawable.human_heavyfighter_2, size, size);
        } else if (heavyfighter == 3) {
            humanHeavyFighter = loadBitmap(humanHeavyFighter, R.drawable.human_heavyfighter_3, size, size);
        }
        if (destroyer == 1) {
            humanDestroyer = loadBitmap(humanDestroyer, R.drawable.human_destroyer, size, size);
        } else if (destroyer == 2) {
            humanDestroyer = loadBitmap(humanDestroyer, R.drawable.human_destroyer_2, size, size);
        }
        if (cruiser == 1) {
            humanCruiser = loadBitmap(humanCruiser, R.drawable.human_cruiser, size, size);
        } else if (cruiser == 2) {
            humanCruiser = loadBitmap(humanCruiser, R.drawable.human_cruiser_2, size, size);
        }
        if (combat_cruiser == 1) {
            humanAssaultCruiser = loadBitmap(humanAssaultCruiser, R.drawable.human_assaultcruiser, size, size);
        } else if (combat_cruiser == 2) {
            humanAssaultCruiser = loadBitmap(humanAssaultCruiser, R.drawable.human_assaultcruiser_2, size, size);
        }
        if (heavy_cruiser == 1) {
            humanHeavyCruiser = loadBitmap(humanHeavyCruiser, R.drawable.human_heavycruiser, size, size);
        } else if (heavy_cruiser == 2) {
            humanHeavyCruiser = loadBitmap(humanHeavyCruiser, R.drawable.human_heavycruiser_2, size, size);
        }
        if (carrier == 1) {
            humanCarrier = loadBitmap(humanCarrier, R.drawable.human_carrier, size, size);
        } else if (carrier == 2) {
            humanCarrier = loadBitmap(humanCarrier, R.drawable.human_carrier_2, size, size);
        }
        if (battleship == 1) {
            humanBattleship = loadBitmap(humanBattleship, R.drawable.human_battleship, size, size);
        } else if (battleship == 2) {
            humanBattleship = loadBitmap(humanBattleship, R.drawable.human_battleship_2, size, size);
        }
        if (titan == 1) {
            humanTitan = loadBitmap(humanTitan, R.drawable.human_titan, size, size);
        } else if (titan == 2) {
            humanTitan = loadBitmap(humanTitan, R.drawable.human_titan_2, size, size);
        }
        // The doom star has no tier argument. playerShipIcon and playerShip use the same drawable
        // at the same size but each field holds its own decoded bitmap.
        humanDoomStar = loadBitmap(humanDoomStar, R.drawable.human_doom_star, size, size);
        playerShipIcon = loadBitmap(playerShipIcon, R.drawable.player_ship_front, size, size);
        playerShip = loadBitmap(playerShip, R.drawable.player_ship_front, size, size);
    }

    public final void loadEventImages(LootTable event) {
        // A tenth of the height: 192 pixels on a 1920-pixel-high screen.
        int size = (int) (screenHeight * 0.1);
        // The previous images are recycled and nulled first, so the loadBitmap calls below always
        // decode anew even when the next event uses the same drawables.
        if (eventImagesLoaded) {
            if (eventImage1 != null) {
                eventImage1.recycle();
                eventImage1 = null;
            }
            if (eventImage2 != null) {
                eventImage2.recycle();
                eventImage2 = null;
            }
            if (eventImage3 != null) {
                eventImage3.recycle();
                eventImage3 = null;
            }
            if (eventImage4 != null) {
                eventImage4.recycle();
                eventImage4 = null;
            }
            eventImagesLoaded = false;
        }
        // The event's counts list holds Integer drawable ids. At most the first four are used, in
        // list order, and the image fields beyond the list's length stay null.
        if (event.getCounts().size() > 0) {
            eventImage1 = loadBitmap(eventImage1, ((Integer) event.getCounts().get(0)).intValue(), size, size);
        }
        if (event.getCounts().size() > 1) {
            eventImage2 = loadBitmap(eventImage2, ((Integer) event.getCounts().get(1)).intValue(), size, size);
        }
        if (event.getCounts().size() > 2) {
            eventImage3 = loadBitmap(eventImage3, ((Integer) event.getCounts().get(2)).intValue(), size, size);
        }
        if (event.getCounts().size() > 3) {
            eventImage4 = loadBitmap(eventImage4, ((Integer) event.getCounts().get(3)).intValue(), size, size);
        }
        eventImagesLoaded = true;
    }

    /**
     * Hands a ship the enemy sprite that loadEnemyIcons loaded for the same faction and icon id,
     * by reference. It must run after loadEnemyIcons for that faction: a field that is still null
     * is passed on as null. An icon id not matched in the branch leaves the ship's icon unchanged.
     */
    public final void assignEnemyIcon(Ship ship, int factionId) {
        if (factionId == 888882) {
            if (ship.getIconId() == 100001) {
                ship.setIcon(enemyFighter);
            } else if (ship.getIconId() == 100002) {
                ship.setIcon(enemyBomber);
            } else if (ship.getIconId() == 100003) {
                ship.setIcon(enemyHeavyFighter);
            } else if (ship.getIconId() == 100004) {
                ship.setIcon(enemyInterceptor);
            } else if (ship.getIconId() == 100005) {
                ship.setIcon(enemyDestroyer);
            } else if (ship.getIconId() == 100006) {
                ship.setIcon(enemyCruiser);
            } else if (ship.getIconId() == 100007) {
                ship.setIcon(enemyAssaultCruiser);
            } else if (ship.getIconId() == 100008) {
                ship.setIcon(enemyHeavyCruiser);
            } else if (ship.getIconId() == 100102) {
                ship.setIcon(pirateLaserGunSmall);
            } else if (ship.getIconId() == 100101) {
                ship.setIcon(pirateProjectileGunSmall);
            } else if (ship.getIconId() == 100104) {
                ship.setIcon(pirateProjectileHuge);
            } else if (ship.getIconId() == 100103) {
                ship.setIcon(pirateLaserHuge);
            }
        } else if (factionId == 888883) {
            // The 888883 branch uses the ids 100011 to 100017 and has a titan instead of the
            // interceptor of the 888882 branch. The four gun ids 100101 to 100104 are the same in
            // every numbered faction branch.
            if (ship.getIconId() == 100011) {
                ship.setIcon(enemyFighter);
            } else if (ship.getIconId() == 100012) {
                ship.setIcon(enemyBomber);
            } else if (ship.getIconId() == 100013) {
                ship.setIcon(enemyDestroyer);
            } else if (ship.getIconId() == 100014) {
                ship.setIcon(enemyCruiser);
            } else if (ship.getIconId() == 100015) {
                ship.setIcon(enemyAssaultCruiser);
            } else if (ship.getIconId() == 100016) {
                ship.setIcon(enemyHeavyCruiser);
            } else if (ship.getIconId() == 100017) {
                ship.setIcon(enemyTitan);
            } else if (ship.getIconId() == 100102) {
                ship.setIcon(pirateLaserGunSmall);
            } else if (ship.getIconId() == 100101) {
                ship.setIcon(pirateProjectileGunSmall);
            } else if (ship.getIconId() == 100104) {
                ship.setIcon(pirateProjectileHuge);
            } else if (ship.getIconId() == 100103) {
                ship.setIcon(pirateLaserHuge);
            }
        } else if (factionId == 888884) {
            // The 888884 branch starts with a heavy fighter at 100021 and has no plain fighter or
            // interceptor.
            if (ship.getIconId() == 100021) {
                ship.setIcon(enemyHeavyFighter);
            } else if (ship.getIconId() == 100022) {
                ship.setIcon(enemyBomber);
            } else if (ship.getIconId() == 100023) {
                ship.setIcon(enemyDestroyer);
            } else if (ship.getIconId() == 100024) {
                ship.setIcon(enemyCruiser);
            } else if (ship.getIconId() == 100025) {
                ship.setIcon(enemyAssaultCruiser);
            } else if (ship.getIconId() == 100026) {
                ship.setIcon(enemyHeavyCruiser);
            } else if (ship.getIconId() == 100027) {
                ship.setIcon(enemyTitan);
            } else if (ship.getIconId() == 100102) {
                ship.setIcon(pirateLaserGunSmall);
            } else if (ship.getIconId() == 100101) {
                ship.setIcon(pirateProjectileGunSmall);
            } else if (ship.getIconId() == 100104) {
                ship.setIcon(pirateProjectileHuge);
            } else if (ship.getIconId() == 100103) {
                ship.setIcon(pirateLaserHuge);
            }
        } else if (factionId == 888885) {
            // The 888885 branch has five ships, 100031 to 100035, and is the only numbered faction
            // using enemyBattleship.
            if (ship.getIconId() == 100031) {
                ship.setIcon(enemyFighter);
            } else if (ship.getIconId() == 100032) {
                ship.setIcon(enemyDestroyer);
            } else if (ship.getIconId() == 100033) {
                ship.setIcon(enemyCruiser);
            } else if (ship.getIconId() == 100034) {
                ship.setIcon(enemyBattleship);
            } else if (ship.getIconId() == 100035) {
                ship.setIcon(enemyTitan);
            } else if (ship.getIconId() == 100102) {
                ship.setIcon(pirateLaserGunSmall);
            } else if (ship.getIconId() == 100101) {
                ship.setIcon(pirateProjectileGunSmall);
            } else if (ship.getIconId() == 100104) {
                ship.setIcon(pirateProjectileHuge);
            } else if (ship.getIconId() == 100103) {
                ship.setIcon(pirateLaserHuge);
            }
        } else if (ship.getIconId() == 1000) {
            ship.setIcon(enemyFighter);
        } else if (ship.getIconId() == 1001) {
            ship.setIcon(enemyBomber);
        } else if (ship.getIconId() == 1004) {
            ship.setIcon(enemyDestroyer);
        } else if (ship.getIconId() == 1003) {
            ship.setIcon(enemyInterceptor);
        } else if (ship.getIconId() == 1002) {
            ship.setIcon(enemyHeavyFighter);
        } else if (ship.getIconId() == 1006) {
            ship.setIcon(enemyCruiser);
        } else if (ship.getIconId() == 1008) {
            ship.setIcon(enemyHeavyCruiser);
        } else if (ship.getIconId() == 1007) {
            ship.setIcon(enemyAssaultCruiser);
        } else if (ship.getIconId() == 1009) {
            ship.setIcon(enemyBattleship);
        } else if (ship.getIconId() == 1010) {
            ship.setIcon(enemyTitan);
        } else if (ship.getIconId() == 120) {
            ship.setIcon(building_laser_gun_small);
        } else if (ship.getIconId() == 110) {
            ship.setIcon(building_projectile_gun_small);
        } else if (ship.getIconId() == 122) {
            ship.setIcon(building_laser_gun_large);
        } else if (ship.getIconId() == 112) {
            ship.setIcon(building_projectile_gun_large);
        }
    }

    /**
     * Gives a game item the bitmap that loadBuildingIcons loaded for its icon id, by reference, so
     * the same codes have to be passed to loadBuildingIcons first. Ids that are not listed leave
     * the item's icon unchanged, and a field that is still null is passed on as null.
     */
    public final void loadItemIcon(GameItem item) {
        switch (item.getIconId()) {
            case 1:
                item.setIcon(building_outpost);
                break;
            case 3:
                item.setIcon(building_mining_outpost);
                break;
            // Several ids share one picture: 3 to 5 the mining outpost, 7 to 9 the science
            // outpost, 16 to 18 the trading outpost, 20 and 21 the university. Further down, 10000
            // to 10002 share the factory, 10010 to 10014 the shipyard, 10020 to 10025 the
            // laboratory and 10030 to 10034 the dome.
            case 4:
                item.setIcon(building_mining_outpost);
                break;
            case 5:
                item.setIcon(building_mining_outpost);
                break;
            // Ids 2, 6 and 15 pick the hidden variants of the mining, science and trading
            // outposts.
            case 2:
                item.setIcon(building_mining_outpost_hidden);
                break;
            case 7:
                item.setIcon(building_science_outpost);
                break;
            case 8:
                item.setIcon(building_science_outpost);
                break;
            case 9:
                item.setIcon(building_science_outpost);
                break;
            case 6:
                item.setIcon(building_science_outpost_hidden);
                break;
            case 16:
                item.setIcon(building_trading_outpost);
                break;
            case 17:
                item.setIcon(building_trading_outpost);
                break;
            case 18:
                item.setIcon(building_trading_outpost);
                break;
            case 15:
                item.setIcon(building_trading_outpost_hidden);
                break;
            case 51:
                item.setIcon(building_refuel_facility);
                break;
            case 20:
                item.setIcon(building_university);
                break;
            case 21:
                item.setIcon(building_university);
                break;
            case 52:
                item.setIcon(building_observation_link);
                break;
            case 53:
                item.setIcon(jumpGate);
                break;
            case 54:
                item.setIcon(jumpGateExp);
                break;
            case 120:
                item.setIcon(building_laser_gun_small);
                break;
            case 110:
                item.setIcon(building_projectile_gun_small);
                break;
            case 121:
                item.setIcon(building_laser_gun_medium);
                break;
            case 111:
                item.setIcon(building_projectile_gun_medium);
                break;
            case 122:
                item.setIcon(building_laser_gun_large);
                break;
            case 112:
                item.setIcon(building_projectile_gun_large);
                break;
            case 123:
                item.setIcon(building_laser_gun_huge);
                break;
            case 113:
                item.setIcon(building_projectile_gun_huge);
                break;
            case 200:
                item.setIcon(building_defense_shield);
                break;
            case 130:
                item.setIcon(building_battlestation);
                break;
            case 1000:
                item.setIcon(humanFighter);
                break;
            case 1001:
                item.setIcon(humanBomber);
                break;
            case 1004:
                item.setIcon(humanDestroyer);
                break;
            case 1003:
                item.setIcon(humanInterceptor);
                break;
            case 1002:
                item.setIcon(humanHeavyFighter);
                break;
            case 1006:
                item.setIcon(humanCruiser);
                break;
            case 1008:
                item.setIcon(humanHeavyCruiser);
                break;
            case 1007:
                item.setIcon(humanAssaultCruiser);
                break;
            case 1009:
                item.setIcon(humanBattleship);
                break;
            case 1010:
                item.setIcon(humanTitan);
                break;
            case 1011:
                item.setIcon(humanDoomStar);
                break;
            case 1005:
                item.setIcon(humanCarrier);
                break;
            case 99999:
                item.setIcon(playerShip);
                break;
            case 10000:
                item.setIcon(building_factory_level_1);
                break;
            case 10001:
                item.setIcon(building_factory_level_1);
                break;
            case 10002:
                item.setIcon(building_factory_level_1);
                break;
            case 10010:
                item.setIcon(building_shipyard_level_1);
                break;
            case 10011:
                item.setIcon(building_shipyard_level_1);
                break;
            case 10012:
                item.setIcon(building_shipyard_level_1);
                break;
            case 10013:
                item.setIcon(building_shipyard_level_1);
                break;
            case 10014:
                item.setIcon(building_shipyard_level_1);
                break;
            case 10020:
                item.setIcon(building_laboratory_level_1);
                break;
            case 10021:
                item.setIcon(building_laboratory_level_1);
                break;
            case 10022:
                item.setIcon(building_laboratory_level_1);
                break;
            case 10023:
                item.setIcon(building_laboratory_level_1);
                break;
            case 10024:
                item.setIcon(building_laboratory_level_1);
                break;
            case 10025:
                item.setIcon(building_laboratory_level_1);
                break;
            case 10030:
                item.setIcon(building_dome);
                break;
            case 10031:
                item.setIcon(building_dome);
                break;
            case 10032:
                item.setIcon(building_dome);
                break;
            case 10033:
                item.setIcon(building_dome);
                break;
            case 10034:
                item.setIcon(building_dome);
                break;
            case 50000:
                item.setIcon(laser1);
                break;
            case 50001:
                item.setIcon(laser2);
                break;
            case 50002:
                item.setIcon(laser3);
                break;
            case 50003:
                item.setIcon(laser4);
                break;
            case 50004:
                item.setIcon(laser5);
                break;
            case 50010:
                item.setIcon(projectile1);
                break;
            case 50011:
                item.setIcon(projectile2);
                break;
            case 50012:
                item.setIcon(projectile3);
                break;
            case 50013:
                item.setIcon(projectile4);
                break;
            case 50014:
                item.setIcon(projectile5);
                break;
            case 50020:
                item.setIcon(energy1);
                break;
            case 50021:
                item.setIcon(energy2);
                break;
            case 50022:
                item.setIcon(energy3);
                break;
            case 50023:
                item.setIcon(energy4);
                break;
            case 50024:
                item.setIcon(energy5);
                break;
            // The explosives ids are not consecutive: 80100, 80112, 80113 and 80114 map to
            // explosives1, 2, 3 and 5.
            case 80100:
                item.setIcon(explosives1);
                break;
            case 80112:
                item.setIcon(explosives2);
                break;
            case 80113:
                item.setIcon(explosives3);
                break;
            case 80114:
                item.setIcon(explosives5);
                break;
            case 60000:
                item.setIcon(buff_cendia);
                break;
            case 60001:
                item.setIcon(buff_environment);
                break;
            case 60002:
                item.setIcon(buff_explore);
                break;
            case 60003:
                item.setIcon(buff_militar_def);
                break;
            case 60004:
                item.setIcon(buff_milita_off);
                break;
            case 60005:
                item.setIcon(buff_prod);
                break;
            case 60006:
                item.setIcon(buff_assets);
                break;
            case 60007:
                item.setIcon(buff_science);
                break;
            case 300000:
                item.setIcon(moduleArmor);
                break;
            case 300001:
                item.setIcon(moduleNoArmor);
                break;
            case 300010:
                item.setIcon(moduleTechIcon);
                break;
            default:
                break;
        }
    }

    public final void loadCrewPortrait(Loot member) {
        // A fifth of the width, 216 pixels at 1080. The drawable comes from the crew member's
        // source ModuleType; a different member means a different resource id, so loadBitmap
        // decodes again instead of reusing the previous portrait.
        int size = (int) (screenWidth * 0.2F);
        crewPortrait = loadBitmap(crewPortrait, member.getSource().getDrawableId(), size, size);
    }

    public final void loadDiplomacyIcons(Integer factionDrawable) {
        // A null drawable leaves diplomacyFactionIcon unchanged. Otherwise it is 12.5% of the
        // width, 135 pixels at 1080, while the three action icons get (int) 48.6 = 48 pixels.
        if (factionDrawable != null) {
            diplomacyFactionIcon = loadBitmap(diplomacyFactionIcon, factionDrawable.intValue(), screenWidth * 0.125, screenWidth * 0.125);
        }
        int size = (int) (screenWidth * 0.045);
        diplomacyAskFavorIcon = loadBitmap(diplomacyAskFavorIcon, R.drawable.diplomacy_ask_favor_icon, size, size);
        diplomacyCreditsIcon = loadBitmap(diplomacyCreditsIcon, R.drawable.res_credits, size, size);
        diplomacyTradeIcon = loadBitmap(diplomacyTradeIcon, R.drawable.diplomacy_trade_icon, size, size);
    }

    /**
     * Gives each tech node the research icon for its (column, cost) pair, for columns 1 to 6 and
     * costs 1 to 4, twenty-four pairs in all. loadResearchIcons has to run first or the nodes
     * receive null. A node whose column or cost falls outside these ranges keeps its icon.
     */
    public final void assignTechIcons(ArrayList techs) {
        // Every test runs for every node, but a node has one column and one cost, so at most one
        // pair matches and the order of the tests does not matter; for example, column 5 with cost
        // 3 gets techPowerField.
        for (int i = 0; i < techs.size(); i++) {
            if (((TechNode) techs.get(i)).getColumn() == 1 && ((TechNode) techs.get(i)).getCost() == 1) {
                ((TechNode) techs.get(i)).setIcon(techKinetic);
            }
            if (((TechNode) techs.get(i)).getColumn() == 1 && ((TechNode) techs.get(i)).getCost() == 2) {
                ((TechNode) techs.get(i)).setIcon(techConstruction);
            }
            if (((TechNode) techs.get(i)).getColumn() == 1 && ((TechNode) techs.get(i)).getCost() == 3) {
                ((TechNode) techs.get(i)).setIcon(techCapitalShips);
            }
            if (((TechNode) techs.get(i)).getColumn() == 1 && ((TechNode) techs.get(i)).getCost() == 4) {
                ((TechNode) techs.get(i)).setIcon(techResilience);
            }
            if (((TechNode) techs.get(i)).getColumn() == 3 && ((TechNode) techs.get(i)).getCost() == 1) {
                ((TechNode) techs.get(i)).setIcon(techCommunications);
            }
            if (((TechNode) techs.get(i)).getColumn() == 3 && ((TechNode) techs.get(i)).getCost() == 2) {
                ((TechNode) techs.get(i)).setIcon(techEfficiency);
            }
            if (((TechNode) techs.get(i)).getColumn() == 3 && ((TechNode) techs.get(i)).getCost() == 3) {
                ((TechNode) techs.get(i)).setIcon(techComputers);
            }
            if (((TechNode) techs.get(i)).getColumn() == 3 && ((TechNode) techs.get(i)).getCost() == 4) {
                ((TechNode) techs.get(i)).setIcon(techNanotech);
            }
            if (((TechNode) techs.get(i)).getColumn() == 2 && ((TechNode) techs.get(i)).getCost() == 1) {
                ((TechNode) techs.get(i)).setIcon(techChemistry);
            }
            if (((TechNode) techs.get(i)).getColumn() == 2 && ((TechNode) techs.get(i)).getCost() == 2) {
                ((TechNode) techs.get(i)).setIcon(techNuclearScience);
            }
            if (((TechNode) techs.get(i)).getColumn() == 2 && ((TechNode) techs.get(i)).getCost() == 3) {
                ((TechNode) techs.get(i)).setIcon(techMatterCreation);
            }
            if (((TechNode) techs.get(i)).getColumn() == 2 && ((TechNode) techs.get(i)).getCost() == 4) {
                ((TechNode) techs.get(i)).setIcon(techMining);
            }
            if (((TechNode) techs.get(i)).getColumn() == 5 && ((TechNode) techs.get(i)).getCost() == 1) {
                ((TechNode) techs.get(i)).setIcon(techShield);
            }
            if (((TechNode) techs.get(i)).getColumn() == 5 && ((TechNode) techs.get(i)).getCost() == 2) {
                ((TechNode) techs.get(i)).setIcon(techEnergyWeapons);
            }
            if (((TechNode) techs.get(i)).getColumn() == 5 && ((TechNode) techs.get(i)).getCost() == 3) {
                ((TechNode) techs.get(i)).setIcon(techPowerField);
            }
            if (((TechNode) techs.get(i)).getColumn() == 5 && ((TechNode) techs.get(i)).getCost() == 4) {
                ((TechNode) techs.get(i)).setIcon(techOverload);
            }
            if (((TechNode) techs.get(i)).getColumn() == 4 && ((TechNode) techs.get(i)).getCost() == 1) {
                ((TechNode) techs.get(i)).setIcon(techHyperdrive);
            }
            if (((TechNode) techs.get(i)).getColumn() == 4 && ((TechNode) techs.get(i)).getCost() == 2) {
                ((TechNode) techs.get(i)).setIcon(techReactors);
            }
            if (((TechNode) techs.get(i)).getColumn() == 4 && ((TechNode) techs.get(i)).getCost() == 3) {
                ((TechNode) techs.get(i)).setIcon(techPowergrids);
            }
            if (((TechNode) techs.get(i)).getColumn() == 4 && ((TechNode) techs.get(i)).getCost() == 4) {
                ((TechNode) techs.get(i)).setIcon(techLasers);
            }
            if (((TechNode) techs.get(i)).getColumn() == 6 && ((TechNode) techs.get(i)).getCost() == 1) {
                ((TechNode) techs.get(i)).setIcon(techAtmosphere);
            }
            if (((TechNode) techs.get(i)).getColumn() == 6 && ((TechNode) techs.get(i)).getCost() == 2) {
                ((TechNode) techs.get(i)).setIcon(techEcology);
            }
            if (((TechNode) techs.get(i)).getColumn() == 6 && ((TechNode) techs.get(i)).getCost() == 3) {
                ((TechNode) techs.get(i)).setIcon(techGravity);
            }
            if (((TechNode) techs.get(i)).getColumn() == 6 && ((TechNode) techs.get(i)).getCost() == 4) {
                ((TechNode) techs.get(i)).setIcon(techWeatherControl);
            }
        }
    }

    /**
     * Loads the icons of the given building, unit, weapon, buff and module codes at unitSize times
     * scale, the same codes loadItemIcon maps to fields. Each field is loaded only while it is
     * null, so the first call's scale decides its size: with a width of 1080 and scale 1.0 the
     * side is 154, and a later call with 0.5 leaves it at 154. The tier arguments choose ship
     * variants as in loadShipTierIcons.
     */
    public final void loadBuildingIcons(ArrayList buildingCodes, double scale, int fighter, int bomber, int heavyfighter, int interceptor, int destroyer, int cruiser, int combat_cruiser, int heavy_cruiser, int carrier, int battleship, int titan) {
        // The arrow buttons are always requested; with an unchanged width loadBitmap returns the
        // held bitmaps without decoding.
        loadArrowButtons();
        // Loaded only while null: the production icon at a twelfth of the width (90 pixels at
        // 1080) and the time icon at width / 27.5 (39 pixels). prepareBuildScreen loads the same
        // two at the same sizes but without the null test.
        if (productionIcon == null) {
            productionIcon = loadBitmap(productionIcon, R.drawable.production_icon, screenWidth / 12.0, screenWidth / 12.0);
        }
        if (timeIcon == null) {
            timeIcon = loadBitmap(timeIcon, R.drawable.time_icon, screenWidth / 27.5F, screenWidth / 27.5F);
        }
        // A null list loads nothing beyond the arrows and those two icons.
        if (buildingCodes != null) {
            for (int i = 0; i < buildingCodes.size(); i++) {
                // The chain below is written in an inverted form. For a grouped code such as the
                // mining outposts 3 to 5, the else-if continues down the chain unless the code is
                // in the group and the field is still null; that case drops to a matching else
                // near the end of the method. From inner to outer, those else branches load the
                // dome, laboratory, shipyard, factory, university, trading, science and mining
                // outpost icons.
                if (((Integer) buildingCodes.get(i)).intValue() == 1 && building_outpost == null) {
                    building_outpost = loadBitmap(building_outpost, R.drawable.building_outpost, unitSize * scale, unitSize * scale);
                } else if (((Integer) buildingCodes.get(i)).intValue() != 3 && ((Integer) buildingCodes.get(i)).intValue() != 4
                        && ((Integer) buildingCodes.get(i)).intValue() != 5 || building_mining_outpost != null) {
                    // Simple codes use the direct form: the code matches and the field is null. A
                    // code whose field is already set falls through every test and loads nothing.
                    if (((Integer) buildingCodes.get(i)).intValue() == 2 && building_mining_outpost_hidden == null) {
                        building_mining_outpost_hidden = loadBitmap(building_mining_outpost_hidden, R.drawable.building_mining_outpost_hidden, unitSize * scale, unitSize * scale);
                    } else if (((Integer) buildingCodes.get(i)).intValue() != 7 && ((Integer) buildingCodes.get(i)).intValue() != 8
                            && ((Integer) buildingCodes.get(i)).intValue() != 9 || building_science_outpost != null) {
                        if (((Integer) buildingCodes.get(i)).intValue() == 6 && building_science_outpost_hidden == null) {
                            building_science_outpost_hidden = loadBitmap(building_science_outpost_hidden, R.drawable.building_science_outpost_hidden, unitSize * scale, unitSize * scale);
                        } else if (((Integer) buildingCodes.get(i)).intValue() != 16 && ((Integer) buildingCodes.get(i)).intValue() != 17
                                && ((Integer) buildingCodes.get(i)).intValue() != 18 || building_trading_outpost != null) {
                            if (((Integer) buildingCodes.get(i)).intValue() == 15 && building_trading_outpost_hidden == null) {
                                building_trading_outpost_hidden = loadBitmap(building_trading_outpost_hidden, R.drawable.building_trading_outpost_hidden, unitSize * scale, unitSize * scale);
                            } else if (((Integer) buildingCodes.get(i)).intValue() == 51 && building_refuel_facility == null) {
                                building_refuel_facility = loadBitmap(building_refuel_facility, R.drawable.building_refuel_facility, unitSize * scale, unitSize * scale);
                            } else if (((Integer) buildingCodes.get(i)).intValue() != 20
                                    && ((Integer) buildingCodes.get(i)).intValue() != 21 || building_university != null) {
                                if (((Integer) buildingCodes.get(i)).intValue() == 52 && building_observation_link == null) {
                                    building_observation_link = loadBitmap(building_observation_link, R.drawable.building_observation_link, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 53 && jumpGate == null) {
                                    jumpGate = loadBitmap(jumpGate, R.drawable.jump_gate_icon, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 54 && jumpGateExp == null) {
                                    jumpGateExp = loadBitmap(jumpGateExp, R.drawable.jump_gate_exp_icon, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 120 && building_laser_gun_small == null) {
                                    building_laser_gun_small = loadBitmap(building_laser_gun_small, R.drawable.building_laser_gun_small, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 121 && building_laser_gun_medium == null) {
                                    building_laser_gun_medium = loadBitmap(building_laser_gun_medium, R.drawable.building_laser_gun_medium, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 122 && building_laser_gun_large == null) {
                                    building_laser_gun_large = loadBitmap(building_laser_gun_large, R.drawable.building_laser_gun_large, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 123 && building_laser_gun_huge == null) {
                                    building_laser_gun_huge = loadBitmap(building_laser_gun_huge, R.drawable.building_laser_gun_huge, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 110 && building_projectile_gun_small == null) {
                                    building_projectile_gun_small = loadBitmap(building_projectile_gun_small, R.drawable.building_projectile_gun_small, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 111 && building_projectile_gun_medium == null) {
                                    building_projectile_gun_medium = loadBitmap(building_projectile_gun_medium, R.drawable.building_projectile_gun_medium, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 112 && building_projectile_gun_large == null) {
                                    building_projectile_gun_large = loadBitmap(building_projectile_gun_large, R.drawable.building_projectile_gun_large, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 113 && building_projectile_gun_huge == null) {
                                    building_projectile_gun_huge = loadBitmap(building_projectile_gun_huge, R.drawable.building_projectile_gun_huge, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 200 && building_defense_shield == null) {
                                    building_defense_shield = loadBitmap(building_defense_shield, R.drawable.building_defense_shield, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 130 && building_battlestation == null) {
                                    building_battlestation = loadBitmap(building_battlestation, R.drawable.building_battlestation, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1000 && humanFighter == null) {
                                    // A ship code with a tier argument outside the accepted values
                                    // leaves the field null, so a later call with a valid tier
                                    // will still load it.
                                    if (fighter == 1) {
                                        humanFighter = loadBitmap(humanFighter, R.drawable.human_fighter, unitSize * scale, unitSize * scale);
                                    } else if (fighter == 2) {
                                        humanFighter = loadBitmap(humanFighter, R.drawable.human_fighter_2, unitSize * scale, unitSize * scale);
                                    } else if (fighter == 3) {
                                        humanFighter = loadBitmap(humanFighter, R.drawable.human_fighter_3, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1001 && humanBomber == null) {
                                    if (bomber == 1) {
                                        humanBomber = loadBitmap(humanBomber, R.drawable.human_bomber, unitSize * scale, unitSize * scale);
                                    } else if (bomber == 2) {
                                        humanBomber = loadBitmap(humanBomber, R.drawable.human_bomber_2, unitSize * scale, unitSize * scale);
                                    } else if (bomber == 3) {
                                        humanBomber = loadBitmap(humanBomber, R.drawable.human_bomber_3, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1004 && humanDestroyer == null) {
                                    if (destroyer == 1) {
                                        humanDestroyer = loadBitmap(humanDestroyer, R.drawable.human_destroyer, unitSize * scale, unitSize * scale);
                                    } else if (destroyer == 2) {
                                        humanDestroyer = loadBitmap(humanDestroyer, R.drawable.human_destroyer_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1003 && humanInterceptor == null) {
                                    if (interceptor == 1) {
                                        humanInterceptor = loadBitmap(humanInterceptor, R.drawable.human_interceptor, unitSize * scale, unitSize * scale);
                                    } else if (interceptor == 2) {
                                        humanInterceptor = loadBitmap(humanInterceptor, R.drawable.human_interceptor_2, unitSize * scale, unitSize * scale);
                                    } else if (interceptor == 3) {
                                        humanInterceptor = loadBitmap(humanInterceptor, R.drawable.human_interceptor_3, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1002 && humanHeavyFighter == null) {
                                    if (heavyfighter == 1) {
                                        humanHeavyFighter = loadBitmap(humanHeavyFighter, R.drawable.human_heavyfighter, unitSize * scale, unitSize * scale);
                                    } else if (heavyfighter == 2) {
                                        humanHeavyFighter = loadBitmap(humanHeavyFighter, R.drawable.human_heavyfighter_2, unitSize * scale, unitSize * scale);
                                    } else if (heavyfighter == 3) {
                                        humanHeavyFighter = loadBitmap(humanHeavyFighter, R.drawable.human_heavyfighter_3, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1006 && humanCruiser == null) {
                                    if (cruiser == 1) {
                                        humanCruiser = loadBitmap(humanCruiser, R.drawable.human_cruiser, unitSize * scale, unitSize * scale);
                                    } else if (cruiser == 2) {
                                        humanCruiser = loadBitmap(humanCruiser, R.drawable.human_cruiser_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1008 && humanHeavyCruiser == null) {
                                    if (heavy_cruiser == 1) {
                                        humanHeavyCruiser = loadBitmap(humanHeavyCruiser, R.drawable.human_heavycruiser, unitSize * scale, unitSize * scale);
                                    } else if (heavy_cruiser == 2) {
                                        humanHeavyCruiser = loadBitmap(humanHeavyCruiser, R.drawable.human_heavycruiser_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1007 && humanAssaultCruiser == null) {
                                    if (combat_cruiser == 1) {
                                        humanAssaultCruiser = loadBitmap(humanAssaultCruiser, R.drawable.human_assaultcruiser, unitSize * scale, unitSize * scale);
                                    } else if (combat_cruiser == 2) {
                                        humanAssaultCruiser = loadBitmap(humanAssaultCruiser, R.drawable.human_assaultcruiser_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1009 && humanBattleship == null) {
                                    if (battleship == 1) {
                                        humanBattleship = loadBitmap(humanBattleship, R.drawable.human_battleship, unitSize * scale, unitSize * scale);
                                    } else if (battleship == 2) {
                                        humanBattleship = loadBitmap(humanBattleship, R.drawable.human_battleship_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1010 && humanTitan == null) {
                                    if (titan == 1) {
                                        humanTitan = loadBitmap(humanTitan, R.drawable.human_titan, unitSize * scale, unitSize * scale);
                                    } else if (titan == 2) {
                                        humanTitan = loadBitmap(humanTitan, R.drawable.human_titan_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1011 && humanDoomStar == null) {
                                    humanDoomStar = loadBitmap(humanDoomStar, R.drawable.human_doom_star, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 1005 && humanCarrier == null) {
                                    if (carrier == 1) {
                                        humanCarrier = loadBitmap(humanCarrier, R.drawable.human_carrier, unitSize * scale, unitSize * scale);
                                    } else if (carrier == 2) {
                                        humanCarrier = loadBitmap(humanCarrier, R.drawable.human_carrier_2, unitSize * scale, unitSize * scale);
                                    }
                                } else if (((Integer) buildingCodes.get(i)).intValue() == 99999 && playerShip == null) {
                                    playerShip = loadBitmap(playerShip, R.drawable.player_ship_front, unitSize * scale, unitSize * scale);
                                } else if (((Integer) buildingCodes.get(i)).intValue() != 10000
                                        && ((Integer) buildingCodes.get(i)).intValue() != 10001
                                        && ((Integer) buildingCodes.get(i)).intValue() != 10002 || building_factory_level_1 != null) {
                                    // Shipyard codes 10010 to 10014 that still need their icon
                                    // drop to the else near the end that loads
                                    // building_shipyard_level_1; the laboratory and dome groups
                                    // below work the same way.
                                    if (((Integer) buildingCodes.get(i)).intValue() != 10010
                                            && ((Integer) buildingCodes.get(i)).intValue() != 10011
                                            && ((Integer) buildingCodes.get(i)).intValue() != 10012
                                            && ((Integer) buildingCodes.get(i)).intValue() != 10013
                                            && ((Integer) buildingCodes.get(i)).intValue() != 10014 || building_shipyard_level_1 != null) {
                                        if (((Integer) buildingCodes.get(i)).intValue() != 10020
                                                && ((Integer) buildingCodes.get(i)).intValue() != 10021
                                                && ((Integer) buildingCodes.get(i)).intValue() != 10022
                                                && ((Integer) buildingCodes.get(i)).intValue() != 10023
                                                && ((Integer) buildingCodes.get(i)).intValue() != 10024
                                                && ((Integer) buildingCodes.get(i)).intValue() != 10025 || building_laboratory_level_1 != null) {
                                            if (((Integer) buildingCodes.get(i)).intValue() != 10030
                                                    && ((Integer) buildingCodes.get(i)).intValue() != 10031
                                                    && ((Integer) buildingCodes.get(i)).intValue() != 10032
                                                    && ((Integer) buildingCodes.get(i)).intValue() != 10033
                                                    && ((Integer) buildingCodes.get(i)).intValue() != 10034 || building_dome != null) {
                                                // The innermost chain covers the weapon, explosive,
                                                // buff and module codes, each loaded once while its
                                                // field is null. A code matched nowhere in the whole
                                                // chain is ignored.
                                                if (((Integer) buildingCodes.get(i)).intValue() == 50000 && laser1 == null) {
                                                    laser1 = loadBitmap(laser1, R.drawable.laser_1, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50001 && laser2 == null) {
                                                    laser2 = loadBitmap(laser2, R.drawable.laser_2, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50002 && laser3 == null) {
                                                    laser3 = loadBitmap(laser3, R.drawable.laser_3, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50003 && laser4 == null) {
                                                    laser4 = loadBitmap(laser4, R.drawable.laser_4, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50004 && laser5 == null) {
                                                    laser5 = loadBitmap(laser5, R.drawable.laser_5, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50010 && projectile1 == null) {
                                                    projectile1 = loadBitmap(projectile1, R.drawable.projectile_1, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50011 && projectile2 == null) {
                                                    projectile2 = loadBitmap(projectile2, R.drawable.projectile_2, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50012 && projectile3 == null) {
                                                    projectile3 = loadBitmap(projectile3, R.drawable.projectile_3, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50013 && projectile4 == null) {
                                                    projectile4 = loadBitmap(projectile4, R.drawable.projectile_4, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50014 && projectile5 == null) {
                                                    projectile5 = loadBitmap(projectile5, R.drawable.projectile_5, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50020 && energy1 == null) {
                                                    energy1 = loadBitmap(energy1, R.drawable.energy_1, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50021 && energy2 == null) {
                                                    energy2 = loadBitmap(energy2, R.drawable.energy_2, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50022 && energy3 == null) {
                                                    energy3 = loadBitmap(energy3, R.drawable.energy_3, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50023 && energy4 == null) {
                                                    energy4 = loadBitmap(energy4, R.drawable.energy_4, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 50024 && energy5 == null) {
                                                    energy5 = loadBitmap(energy5, R.drawable.energy_5, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 80100 && explosives1 == null) {
                                                    explosives1 = loadBitmap(explosives1, R.drawable.explosives_1, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 80112 && explosives2 == null) {
                                                    explosives2 = loadBitmap(explosives2, R.drawable.explosives_2, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 80113 && explosives3 == null) {
                                                    explosives3 = loadBitmap(explosives3, R.drawable.explosives_3, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 80114 && explosives5 == null) {
                                                    explosives5 = loadBitmap(explosives5, R.drawable.explosives_5, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60000 && buff_cendia == null) {
                                                    buff_cendia = loadBitmap(buff_cendia, R.drawable.buff_cendia, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60001 && buff_environment == null) {
                                                    buff_environment = loadBitmap(buff_environment, R.drawable.buff_environment, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60002 && buff_explore == null) {
                                                    buff_explore = loadBitmap(buff_explore, R.drawable.buff_explore, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60003 && buff_militar_def == null) {
                                                    buff_militar_def = loadBitmap(buff_militar_def, R.drawable.buff_militar_def, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60004 && buff_milita_off == null) {
                                                    buff_milita_off = loadBitmap(buff_milita_off, R.drawable.buff_militar_off, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60005 && buff_prod == null) {
                                                    buff_prod = loadBitmap(buff_prod, R.drawable.buff_prod, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60006 && buff_assets == null) {
                                                    buff_assets = loadBitmap(buff_assets, R.drawable.buff_assets, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 60007 && buff_science == null) {
                                                    buff_science = loadBitmap(buff_science, R.drawable.buff_science, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 300000 && moduleArmor == null) {
                                                    moduleArmor = loadBitmap(moduleArmor, R.drawable.module_armor, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 300001 && moduleNoArmor == null) {
                                                    moduleNoArmor = loadBitmap(moduleNoArmor, R.drawable.module_no_armor, unitSize * scale, unitSize * scale);
                                                } else if (((Integer) buildingCodes.get(i)).intValue() == 300010 && moduleTechIcon == null) {
                                                    moduleTechIcon = loadBitmap(moduleTechIcon, R.drawable.module_tech_icon, unitSize * scale, unitSize * scale);
                                                }
                                            } else {
                                                building_dome = loadBitmap(building_dome, R.drawable.building_dome, unitSize * scale, unitSize * scale);
                                            }
                                        } else {
                                            building_laboratory_level_1 = loadBitmap(building_laboratory_level_1, R.drawable.building_laboratory_level_1, unitSize * scale, unitSize * scale);
                                        }
                                    } else {
                                        building_shipyard_level_1 = loadBitmap(building_shipyard_level_1, R.drawable.building_shipyard_level_1, unitSize * scale, unitSize * scale);
                                    }
                                } else {
                                    building_factory_level_1 = loadBitmap(building_factory_level_1, R.drawable.building_factory_level_1, unitSize * scale, unitSize * scale);
                                }
                            } else {
                                building_university = loadBitmap(building_university, R.drawable.building_university, unitSize * scale, unitSize * scale);
                            }
                        } else {
                            building_trading_outpost = loadBitmap(building_trading_outpost, R.drawable.building_trading_outpost, unitSize * scale, unitSize * scale);
                        }
                    } else {
                        building_science_outpost = loadBitmap(building_science_outpost, R.drawable.building_science_outpost, unitSize * scale, unitSize * scale);
                    }
                } else {
                    building_mining_outpost = loadBitmap(building_mining_outpost, R.drawable.building_mining_outpost, unitSize * scale, unitSize * scale);
                }
            }
            // Only ends the method early; nothing follows the loop anyway.
            return;
        }
    }

    // Ship sprites of the faction met in combat; 888882-888885 are the pirate and Treffonian factions,
    // any other faction uses human sprites chosen by tech level.
    public final void loadEnemyIcons(ArrayList ships, int factionId, int techLevel) {
        // Ships are 13% of the width and the faction and planet icons a ninth: 140 and 120 pixels
        // at 1080, with the star icon a fifth of the latter, 24 pixels.
        float shipSize = screenWidth * 0.13F;
        float iconSize = screenWidth / 9.0F;
        // The planet and star icons are loaded for every faction, before the faction-specific
        // part.
        enemyPlanetIcon = loadBitmap(enemyPlanetIcon, R.drawable.planet_1_gray, iconSize, iconSize);
        enemyStarIcon = loadBitmap(enemyStarIcon, R.drawable.star_purple, iconSize / 5.0F, iconSize / 5.0F);
        // Each numbered faction branch sets factionIcon from its own drawable, which replaces the
        // previous faction's icon because the resource id differs, and then fills only the ship
        // fields that are still null. A ship id that is not listed for the faction loads nothing.
        if (factionId == 888882) {
            factionIcon = loadBitmap(factionIcon, R.drawable.faction_pirate_1, iconSize, iconSize);
            for (int i = 0; i < ships.size(); i++) {
                if (((Ship) ships.get(i)).getIconId() == 100001 && enemyFighter == null) {
                    enemyFighter = loadBitmap(enemyFighter, R.drawable.ghost_fleet_fighter, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100002 && enemyBomber == null) {
                    enemyBomber = loadBitmap(enemyBomber, R.drawable.ghost_fleet_bomber, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100003 && enemyHeavyFighter == null) {
                    enemyHeavyFighter = loadBitmap(enemyHeavyFighter, R.drawable.ghost_fleet_heavy_fighter, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100004 && enemyInterceptor == null) {
                    enemyInterceptor = loadBitmap(enemyInterceptor, R.drawable.ghost_fleet_interceptor, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100005 && enemyDestroyer == null) {
                    enemyDestroyer = loadBitmap(enemyDestroyer, R.drawable.ghost_fleet_destroyer, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100006 && enemyCruiser == null) {
                    enemyCruiser = loadBitmap(enemyCruiser, R.drawable.ghost_fleet_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100007 && enemyAssaultCruiser == null) {
                    enemyAssaultCruiser = loadBitmap(enemyAssaultCruiser, R.drawable.ghost_fleet_assault_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100008 && enemyHeavyCruiser == null) {
                    enemyHeavyCruiser = loadBitmap(enemyHeavyCruiser, R.drawable.ghost_fleet_heavy_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100102 && pirateLaserGunSmall == null) {
                    pirateLaserGunSmall = loadBitmap(pirateLaserGunSmall, R.drawable.pirate_generic_laser_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100101 && pirateProjectileGunSmall == null) {
                    pirateProjectileGunSmall = loadBitmap(pirateProjectileGunSmall, R.drawable.pirate_generic_projectile_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100104 && pirateProjectileHuge == null) {
                    pirateProjectileHuge = loadBitmap(pirateProjectileHuge, R.drawable.pirate_generic_projectile_gun_huge, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100103 && pirateLaserHuge == null) {
                    pirateLaserHuge = loadBitmap(pirateLaserHuge, R.drawable.pirate_generic_laser_gun_huge, shipSize, shipSize);
                }
            }
            // This return only ends the method after the 888882 branch; the else-if chain below
            // would have skipped the other branches as well.
            return;
        }
        if (factionId == 888883) {
            factionIcon = loadBitmap(factionIcon, R.drawable.faction_pirate_2, iconSize, iconSize);
            for (int i = 0; i < ships.size(); i++) {
                if (((Ship) ships.get(i)).getIconId() == 100011 && enemyFighter == null) {
                    enemyFighter = loadBitmap(enemyFighter, R.drawable.df_fighter, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100012 && enemyBomber == null) {
                    enemyBomber = loadBitmap(enemyBomber, R.drawable.df_bomber, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100013 && enemyDestroyer == null) {
                    enemyDestroyer = loadBitmap(enemyDestroyer, R.drawable.df_destroyer, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100014 && enemyCruiser == null) {
                    enemyCruiser = loadBitmap(enemyCruiser, R.drawable.df_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100015 && enemyAssaultCruiser == null) {
                    enemyAssaultCruiser = loadBitmap(enemyAssaultCruiser, R.drawable.df_assault_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100016 && enemyHeavyCruiser == null) {
                    enemyHeavyCruiser = loadBitmap(enemyHeavyCruiser, R.drawable.df_heavy_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100017 && enemyTitan == null) {
                    enemyTitan = loadBitmap(enemyTitan, R.drawable.df_titan, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100102 && pirateLaserGunSmall == null) {
                    pirateLaserGunSmall = loadBitmap(pirateLaserGunSmall, R.drawable.pirate_generic_laser_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100101 && pirateProjectileGunSmall == null) {
                    pirateProjectileGunSmall = loadBitmap(pirateProjectileGunSmall, R.drawable.pirate_generic_projectile_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100104 && pirateProjectileHuge == null) {
                    pirateProjectileHuge = loadBitmap(pirateProjectileHuge, R.drawable.pirate_generic_projectile_gun_huge, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100103 && pirateLaserHuge == null) {
                    pirateLaserHuge = loadBitmap(pirateLaserHuge, R.drawable.pirate_generic_laser_gun_huge, shipSize, shipSize);
                }
            }
        } else if (factionId == 888884) {
            factionIcon = loadBitmap(factionIcon, R.drawable.faction_pirate_3, iconSize, iconSize);
            for (int i = 0; i < ships.size(); i++) {
                if (((Ship) ships.get(i)).getIconId() == 100021 && enemyHeavyFighter == null) {
                    enemyHeavyFighter = loadBitmap(enemyHeavyFighter, R.drawable.cataclysm_heavy_fighter, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100022 && enemyBomber == null) {
                    enemyBomber = loadBitmap(enemyBomber, R.drawable.cataclysm_bomber, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100023 && enemyDestroyer == null) {
                    enemyDestroyer = loadBitmap(enemyDestroyer, R.drawable.cataclysm_destroyer, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100024 && enemyCruiser == null) {
                    enemyCruiser = loadBitmap(enemyCruiser, R.drawable.cataclysm_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100025 && enemyAssaultCruiser == null) {
                    enemyAssaultCruiser = loadBitmap(enemyAssaultCruiser, R.drawable.cataclysm_assault_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100026 && enemyHeavyCruiser == null) {
                    enemyHeavyCruiser = loadBitmap(enemyHeavyCruiser, R.drawable.cataclysm_heavy_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100027 && enemyTitan == null) {
                    enemyTitan = loadBitmap(enemyTitan, R.drawable.cataclysm_titan, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100102 && pirateLaserGunSmall == null) {
                    pirateLaserGunSmall = loadBitmap(pirateLaserGunSmall, R.drawable.pirate_generic_laser_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100101 && pirateProjectileGunSmall == null) {
                    pirateProjectileGunSmall = loadBitmap(pirateProjectileGunSmall, R.drawable.pirate_generic_projectile_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100104 && pirateProjectileHuge == null) {
                    pirateProjectileHuge = loadBitmap(pirateProjectileHuge, R.drawable.pirate_generic_projectile_gun_huge, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100103 && pirateLaserHuge == null) {
                    pirateLaserHuge = loadBitmap(pirateLaserHuge, R.drawable.pirate_generic_laser_gun_huge, shipSize, shipSize);
                }
            }
        } else if (factionId == 888885) {
            factionIcon = loadBitmap(factionIcon, R.drawable.alien_treffonian, iconSize, iconSize);
            for (int i = 0; i < ships.size(); i++) {
                if (((Ship) ships.get(i)).getIconId() == 100031 && enemyFighter == null) {
                    enemyFighter = loadBitmap(enemyFighter, R.drawable.treffonian_fighter, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100032 && enemyDestroyer == null) {
                    enemyDestroyer = loadBitmap(enemyDestroyer, R.drawable.treffonian_destroyer, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100033 && enemyCruiser == null) {
                    enemyCruiser = loadBitmap(enemyCruiser, R.drawable.treffonian_cruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100034 && enemyBattleship == null) {
                    enemyBattleship = loadBitmap(enemyBattleship, R.drawable.treffonian_battlecruiser, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100035 && enemyTitan == null) {
                    enemyTitan = loadBitmap(enemyTitan, R.drawable.treffonian_titan, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100102 && pirateLaserGunSmall == null) {
                    pirateLaserGunSmall = loadBitmap(pirateLaserGunSmall, R.drawable.pirate_generic_laser_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100101 && pirateProjectileGunSmall == null) {
                    pirateProjectileGunSmall = loadBitmap(pirateProjectileGunSmall, R.drawable.pirate_generic_projectile_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100104 && pirateProjectileHuge == null) {
                    pirateProjectileHuge = loadBitmap(pirateProjectileHuge, R.drawable.pirate_generic_projectile_gun_huge, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 100103 && pirateLaserHuge == null) {
                    pirateLaserHuge = loadBitmap(pirateLaserHuge, R.drawable.pirate_generic_laser_gun_huge, shipSize, shipSize);
                }
            }
        } else {
            // For every other faction id the faction icon comes from iconForId, and ship sprites
            // come from the human drawables, picked by the faction's tech level.
            int iconId = iconForId(factionId);
            factionIcon = loadBitmap(factionIcon, iconId, iconSize, iconSize);
            for (int i = 0; i < ships.size(); i++) {
                if (((Ship) ships.get(i)).getIconId() == 1000 && enemyFighter == null) {
                    // The tech thresholds differ by class. Fighters and bombers switch variants at
                    // 4 and 7, interceptors and heavy fighters at 5 and 8, and the destroyer,
                    // cruiser, heavy cruiser, assault cruiser, battleship and titan at 6, 7, 8, 9,
                    // 10 and 11. At tech level 6 a fighter uses variant 2, an interceptor variant
                    // 2, a destroyer variant 2 and a cruiser the base sprite.
                    if (techLevel >= 7) {
                        enemyFighter = loadBitmap(enemyFighter, R.drawable.human_fighter_3, shipSize, shipSize);
                    } else if (techLevel >= 4) {
                        enemyFighter = loadBitmap(enemyFighter, R.drawable.human_fighter_2, shipSize, shipSize);
                    } else {
                        enemyFighter = loadBitmap(enemyFighter, R.drawable.human_fighter, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1001 && enemyBomber == null) {
                    if (techLevel >= 7) {
                        enemyBomber = loadBitmap(enemyBomber, R.drawable.human_bomber_3, shipSize, shipSize);
                    } else if (techLevel >= 4) {
                        enemyBomber = loadBitmap(enemyBomber, R.drawable.human_bomber_2, shipSize, shipSize);
                    } else {
                        enemyBomber = loadBitmap(enemyBomber, R.drawable.human_bomber, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1003 && enemyInterceptor == null) {
                    if (techLevel >= 8) {
                        enemyInterceptor = loadBitmap(enemyInterceptor, R.drawable.human_interceptor_3, shipSize, shipSize);
                    } else if (techLevel >= 5) {
                        enemyInterceptor = loadBitmap(enemyInterceptor, R.drawable.human_interceptor_2, shipSize, shipSize);
                    } else {
                        enemyInterceptor = loadBitmap(enemyInterceptor, R.drawable.human_interceptor, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1002 && enemyHeavyFighter == null) {
                    if (techLevel >= 8) {
                        enemyHeavyFighter = loadBitmap(enemyHeavyFighter, R.drawable.human_heavyfighter_3, shipSize, shipSize);
                    } else if (techLevel >= 5) {
                        enemyHeavyFighter = loadBitmap(enemyHeavyFighter, R.drawable.human_heavyfighter_2, shipSize, shipSize);
                    } else {
                        enemyHeavyFighter = loadBitmap(enemyHeavyFighter, R.drawable.human_heavyfighter, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1004 && enemyDestroyer == null) {
                    if (techLevel >= 6) {
                        enemyDestroyer = loadBitmap(enemyDestroyer, R.drawable.human_destroyer_2, shipSize, shipSize);
                    } else {
                        enemyDestroyer = loadBitmap(enemyDestroyer, R.drawable.human_destroyer, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1006 && enemyCruiser == null) {
                    if (techLevel >= 7) {
                        enemyCruiser = loadBitmap(enemyCruiser, R.drawable.human_cruiser_2, shipSize, shipSize);
                    } else {
                        enemyCruiser = loadBitmap(enemyCruiser, R.drawable.human_cruiser, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1008 && enemyHeavyCruiser == null) {
                    if (techLevel >= 8) {
                        enemyHeavyCruiser = loadBitmap(enemyHeavyCruiser, R.drawable.human_heavycruiser_2, shipSize, shipSize);
                    } else {
                        enemyHeavyCruiser = loadBitmap(enemyHeavyCruiser, R.drawable.human_heavycruiser, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1007 && enemyAssaultCruiser == null) {
                    if (techLevel >= 9) {
                        enemyAssaultCruiser = loadBitmap(enemyAssaultCruiser, R.drawable.human_assaultcruiser_2, shipSize, shipSize);
                    } else {
                        enemyAssaultCruiser = loadBitmap(enemyAssaultCruiser, R.drawable.human_assaultcruiser, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1009 && enemyBattleship == null) {
                    if (techLevel >= 10) {
                        enemyBattleship = loadBitmap(enemyBattleship, R.drawable.human_battleship_2, shipSize, shipSize);
                    } else {
                        enemyBattleship = loadBitmap(enemyBattleship, R.drawable.human_battleship, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 1010 && enemyTitan == null) {
                    if (techLevel >= 11) {
                        enemyTitan = loadBitmap(enemyTitan, R.drawable.human_titan_2, shipSize, shipSize);
                    } else {
                        enemyTitan = loadBitmap(enemyTitan, R.drawable.human_titan, shipSize, shipSize);
                    }
                } else if (((Ship) ships.get(i)).getIconId() == 120 && building_laser_gun_small == null) {
                    building_laser_gun_small = loadBitmap(building_laser_gun_small, R.drawable.building_laser_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 110 && building_projectile_gun_small == null) {
                    building_projectile_gun_small = loadBitmap(building_projectile_gun_small, R.drawable.building_projectile_gun_small, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 122 && building_laser_gun_large == null) {
                    building_laser_gun_large = loadBitmap(building_laser_gun_large, R.drawable.building_laser_gun_large, shipSize, shipSize);
                } else if (((Ship) ships.get(i)).getIconId() == 112 && building_projectile_gun_large == null) {
                    building_projectile_gun_large = loadBitmap(building_projectile_gun_large, R.drawable.building_projectile_gun_large, shipSize, shipSize);
                }
            }
        }
    }

    /**
     * Rebuilds planetBitmaps with one bitmap per recognised planet type, sized a quarter of the
     * width times that planet's radius. planetRadius must hold a Double at each index planetTypes
     * uses, and both lists are read by the same index.
     */
    public final void loadPlanetBitmaps(ArrayList planetTypes, ArrayList planetRadius) {
        // The old set is recycled and the list emptied first, so bitmaps taken from the list
        // earlier must not be drawn after this call.
        if (planetBitmaps.size() > 0) {
            for (int i = 0; i < planetBitmaps.size(); i++) {
                if (planetBitmaps.get(i) != null) {
                    ((Bitmap) planetBitmaps.get(i)).recycle();
                }
            }
            planetBitmaps.clear();
        }
        // screenWidth / 4 is integer division before the radius is applied: a width of 1081 gives
        // 270, and a radius of 0.5 then gives a side of 135.0, loaded as 135 pixels. Passing null
        // to loadBitmap always decodes a new bitmap.
        for (int i = 0; i < planetTypes.size(); i++) {
            // Types 1 to 10 map to the ten planet drawables; any other type adds nothing to the
            // list, which shifts the positions of every planet after it.
            if (((Integer) planetTypes.get(i)).intValue() == 1) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_1_gray,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 2) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_1_ice,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 3) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_1_red,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 4) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_2_orange,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 5) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_2_purple,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 6) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_2_yellow,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 7) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_3_green,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 8) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_3_rosa,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 9) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_4_brown,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            } else if (((Integer) planetTypes.get(i)).intValue() == 10) {
                planetBitmaps.add(loadBitmap(null, R.drawable.planet_4_red,
                        screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue(), screenWidth / 4 * ((Double) planetRadius.get(i)).doubleValue()));
            }
        }
    }

    /**
     * Loads contact portraits at a seventh of the width (154 pixels at 1080) for each group whose
     * flag is set; groups whose flag is off keep whatever they held. The three small contact icons
     * are always loaded at a twentieth of the width, 54 pixels.
     */
    public final void loadCharacterIcons(boolean unknown, boolean aliens, boolean questCharacters, boolean pirates) {
        float smallIconSize = screenWidth / 20.0F;
        contactAttackIcon = loadBitmap(contactAttackIcon, R.drawable.diplomacy_attack_icon, smallIconSize, smallIconSize);
        contactScienceIcon = loadBitmap(contactScienceIcon, R.drawable.sience_icon, smallIconSize, smallIconSize);
        contactCreditsIcon = loadBitmap(contactCreditsIcon, R.drawable.res_credits, smallIconSize, smallIconSize);
        int size = (int) (screenWidth / 7.0F);
        if (aliens) {
            rebelsMain = loadBitmap(rebelsMain, R.drawable.rebels_main, size, size);
            rebelsFanatic = loadBitmap(rebelsFanatic, R.drawable.rebels_fanatic, size, size);
            rebelsOrderXan = loadBitmap(rebelsOrderXan, R.drawable.rebels_order_xan, size, size);
            rebelsFactium = loadBitmap(rebelsFactium, R.drawable.rebels_factium, size, size);
            alienTraders = loadBitmap(alienTraders, R.drawable.alien_traders, size, size);
            alienGuardians = loadBitmap(alienGuardians, R.drawable.alien_guardians, size, size);
            alienAndroid = loadBitmap(alienAndroid, R.drawable.alien_android, size, size);
            alienAndroidHeavy = loadBitmap(alienAndroidHeavy, R.drawable.alien_android_heavy, size, size);
            alienBlinky = loadBitmap(alienBlinky, R.drawable.alien_blinky, size, size);
            alienCrystalloids = loadBitmap(alienCrystalloids, R.drawable.alien_crystalloids, size, size);
            alienEvilMechanic = loadBitmap(alienEvilMechanic, R.drawable.alien_evil_mechanic, size, size);
            alienGray = loadBitmap(alienGray, R.drawable.alien_gray, size, size);
            alienLizards = loadBitmap(alienLizards, R.drawable.alien_lizards, size, size);
            alienSlimy = loadBitmap(alienSlimy, R.drawable.alien_slimy, size, size);
            alienEnergyBeing = loadBitmap(alienEnergyBeing, R.drawable.alien_energy_being, size, size);
            alienEvilPredator = loadBitmap(alienEvilPredator, R.drawable.alien_evil_predator, size, size);
        }
        if (pirates) {
            pirateFaction1 = loadBitmap(pirateFaction1, R.drawable.faction_pirate_1, size, size);
            pirateFaction2 = loadBitmap(pirateFaction2, R.drawable.faction_pirate_2, size, size);
            pirateFaction3 = loadBitmap(pirateFaction3, R.drawable.faction_pirate_3, size, size);
        }
        if (questCharacters) {
            contactMrCalm = loadBitmap(contactMrCalm, R.drawable.main_questline_mr_calm, size, size);
            contactAne = loadBitmap(contactAne, R.drawable.main_questline_ane, size, size);
            contactCata = loadBitmap(contactCata, R.drawable.main_questline_cata, size, size);
        }
        if (unknown) {
            alienUnknown = loadBitmap(alienUnknown, R.drawable.alien_unknown, size, size);
        }
    }

    /**
     * Starts the destroy task at most once in this object's lifetime; later calls do nothing,
     * because started is never cleared in this class.
     */
    public final void startDestroyAll() {
        if (!started) {
            started = true;
            // The task receives this object; the result of construction is not kept here.
            new DestroyResourcesTask(this);
        }
    }

    /**
     * Loads the featured planet as a square the full width of the screen, 1080 by 1080 pixels on a
     * 1080-wide screen. Types outside 1 to 10 leave planetMain unchanged.
     */
    public final void loadPlanetIcon(int type) {
        if (type == 1) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_1_gray, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 2) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_1_ice, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 3) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_1_red, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 4) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_2_orange, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 5) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_2_purple, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 6) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_2_yellow, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 7) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_3_green, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 8) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_3_rosa, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 9) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_4_brown, screenWidth * 1.0, screenWidth * 1.0);
        } else if (type == 10) {
            planetMain = loadBitmap(planetMain, R.drawable.planet_4_red, screenWidth * 1.0, screenWidth * 1.0);
        }
    }

    public final void loadSkillIcons(ArrayList skillTextures) {
        // A 7.5th of the width, 144 pixels at 1080.
        float size = screenWidth / 7.5F;
        for (int index = 0; index < skillTextures.size(); index++) {
            // Each element is unboxed for the switch, so a null element throws
            // NullPointerException. Ids 1 to 36 each load one skill icon; other values are
            // skipped. Loaded fields are never cleared here, so icons from earlier calls stay set.
            switch ((Integer) skillTextures.get(index)) {
                case 1:
                    skillAccuracy = loadBitmap(skillAccuracy, R.drawable.skill_accuracy, size, size);
                    break;
                case 2:
                    skillAnnihilator = loadBitmap(skillAnnihilator, R.drawable.skill_annihilator, size, size);
                    break;
                case 3:
                    skillArmorer = loadBitmap(skillArmorer, R.drawable.skill_armorer, size, size);
                    break;
                case 4:
                    skillCalibration = loadBitmap(skillCalibration, R.drawable.skill_calibration, size, size);
                    break;
                case 5:
                    skillCannoneer = loadBitmap(skillCannoneer, R.drawable.skill_cannoneer, size, size);
                    break;
                case 6:
                    skillDefender = loadBitmap(skillDefender, R.drawable.skill_defender, size, size);
                    break;
                case 7:
                    skillEagleEye = loadBitmap(skillEagleEye, R.drawable.skill_eagle_eye, size, size);
                    break;
                case 8:
                    skillEngineer = loadBitmap(skillEngineer, R.drawable.skill_engineer, size, size);
                    break;
                case 9:
                    skillEvasion = loadBitmap(skillEvasion, R.drawable.skill_evasion, size, size);
                    break;
                case 10:
                    skillExplosives = loadBitmap(skillExplosives, R.drawable.skill_explosives, size, size);
                    break;
                case 11:
                    skillLeadership = loadBitmap(skillLeadership, R.drawable.skill_leadership, size, size);
                    break;
                case 12:
                    skillReinforcing = loadBitmap(skillReinforcing, R.drawable.skill_reinforcing, size, size);
                    break;
                case 13:
                    skillShielder = loadBitmap(skillShielder, R.drawable.skill_shielder, size, size);
                    break;
                case 14:
                    skillShocker = loadBitmap(skillShocker, R.drawable.skill_shocker, size, size);
                    break;
                case 15:
                    skillSquadronist = loadBitmap(skillSquadronist, R.drawable.skill_squadronist, size, size);
                    break;
                case 16:
                    skillTactics = loadBitmap(skillTactics, R.drawable.skill_tactics, size, size);
                    break;
                case 17:
                    skillTinkerer = loadBitmap(skillTinkerer, R.drawable.skill_tinkerer, size, size);
                    break;
                case 18:
                    skillAsteroidMiner = loadBitmap(skillAsteroidMiner, R.drawable.skill_asteroid_miner, size, size);
                    break;
                case 19:
                    skillCharisma = loadBitmap(skillCharisma, R.drawable.skill_charisma, size, size);
                    break;
                case 20:
                    skillCharm = loadBitmap(skillCharm, R.drawable.skill_charm, size, size);
                    break;
                case 21:
                    skillExpansionist = loadBitmap(skillExpansionist, R.drawable.skill_expansionist, size, size);
                    break;
                case 22:
                    skillExplorer = loadBitmap(skillExplorer, R.drawable.skill_explorer, size, size);
                    break;
                case 23:
                    skillGenius = loadBitmap(skillGenius, R.drawable.skill_genius, size, size);
                    break;
                case 24:
                    skillGuardian = loadBitmap(skillGuardian, R.drawable.skill_guardian, size, size);
                    break;
                case 25:
                    skillMiner = loadBitmap(skillMiner, R.drawable.skill_miner, size, size);
                    break;
                case 26:
                    skillMogul = loadBitmap(skillMogul, R.drawable.skill_mogul, size, size);
                    break;
                case 27:
                    skillNavigator = loadBitmap(skillNavigator, R.drawable.skill_navigator, size, size);
                    break;
                case 28:
                    skillOverlord = loadBitmap(skillOverlord, R.drawable.skill_overlord, size, size);
                    break;
                case 29:
                    skillRecruiter = loadBitmap(skillRecruiter, R.drawable.skill_recruiter, size, size);
                    break;
                case 30:
                    skillRepairer = loadBitmap(skillRepairer, R.drawable.skill_repairer, size, size);
                    break;
                case 31:
                    skillShipwright = loadBitmap(skillShipwright, R.drawable.skill_shipwright, size, size);
                    break;
                case 32:
                    skillSurvivalist = loadBitmap(skillSurvivalist, R.drawable.skill_survivalist, size, size);
                    break;
                case 33:
                    skillTeacher = loadBitmap(skillTeacher, R.drawable.skill_teacher, size, size);
                    break;
                case 34:
                    skillTechnician = loadBitmap(skillTechnician, R.drawable.skill_technician, size, size);
                    break;
                case 35:
                    skillPlanner = loadBitmap(skillPlanner, R.drawable.skill_planner, size, size);
                    break;
                case 36:
                    skillShipArchitect = loadBitmap(skillShipArchitect, R.drawable.skill_ship_architect, size, size);
                    break;
                default:
                    break;
            }
        }
    }

    public final void loadHeaderIcons() {
        // An eighteenth of the width, 60 pixels at 1080.
        float size = screenWidth / 18.0F;
        headerScienceIcon = loadBitmap(headerScienceIcon, R.drawable.sience_icon, size, size);
        headerPopulationIcon = loadBitmap(headerPopulationIcon, R.drawable.population_humanoid_icon, size, size);
    }

    /**
     * Loads the home-system images sized from the height, except the population icon. On a 1080 by
     * 1920 screen the terrain image is 1267 by 422, the moon 384, the shipyard and quest station
     * 288, and the population icon 108 pixels.
     */
    public final void loadCendiaIcons(int terraLevel) {
        // Terrain levels 1 to 5 pick their own drawable; any other level gives 0.
        int terraId = terraLevel == 5 ? R.drawable.cendia_terra_5
                : terraLevel == 4 ? R.drawable.cendia_terra_4
                : terraLevel == 3 ? R.drawable.cendia_terra_3
                : terraLevel == 2 ? R.drawable.cendia_terra_2
                : terraLevel == 1 ? R.drawable.cendia_terra_1 : 0;
        cendiaTerra = loadBitmap(cendiaTerra, terraId, screenHeight * 0.66, screenHeight * 0.22);
        cendiaMoon = loadBitmap(cendiaMoon, R.drawable.cendia_moon, screenHeight * 0.2, screenHeight * 0.2);
        cendiaShipyard = loadBitmap(cendiaShipyard, R.drawable.building_shipyard_level_1, screenHeight * 0.15, screenHeight * 0.15);
        cendiaQuestStation = loadBitmap(cendiaQuestStation, R.drawable.cendia_quest_station, screenHeight * 0.15, screenHeight * 0.15);
        cendiaPopulationIcon = loadBitmap(cendiaPopulationIcon, R.drawable.population_humanoid_icon, screenWidth * 0.1, screenWidth * 0.1);
    }

    /**
     * Loads the decline and plus icons and one portrait per distinct crew source code, all at a
     * 7.5th of the width (144 pixels at 1080).
     */
    public final void loadPortraitIcons(ArrayList crew) {
        float size = screenWidth / 7.5F;
        declineIcon = loadBitmap(declineIcon, R.drawable.diplomacy_decline_icon, size, size);
        plusIcon = loadBitmap(plusIcon, R.drawable.button_icon_plus, size, size);
        // Unchecked cast: every element must be a Loot or the loop throws.
        for (Loot member : (ArrayList<Loot>) crew) {
            ModuleType portrait = member.getSource();
            // A code that already has a portrait is skipped, so the first bitmap stored for a code
            // stays even if later calls come with another screen width.
            if (portraitIcons.get(portrait.getCode()) == null) {
                // Passing null always decodes a new bitmap for the map entry, instead of trying to
                // reuse one.
                Bitmap bitmap = loadBitmap(null, portrait.getDrawableId(), size, size);
                portraitIcons.put(portrait.getCode(), bitmap);
            }
        }
    }

    public final void loadPlanetRewardIcons() {
        // A tenth of the width, 108 pixels at 1080, the same side as the progress icons.
        int size = (int) (screenWidth / 10.0);
        planetRewardBarren = loadBitmap(planetRewardBarren, R.drawable.planet_reward_barren, size, size);
        planetRewardResearch = loadBitmap(planetRewardResearch, R.drawable.planet_reward_research, size, size);
        planetRewardCollect = loadBitmap(planetRewardCollect, R.drawable.planet_reward_collect, size, size);
        planetRewardArtifact = loadBitmap(planetRewardArtifact, R.drawable.planet_reward_artifact, size, size);
        planetRewardModule = loadBitmap(planetRewardModule, R.drawable.planet_reward_module, size, size);
        planetRewardMining = loadBitmap(planetRewardMining, R.drawable.planet_reward_mining, size, size);
        planetRichPlanet = loadBitmap(planetRichPlanet, R.drawable.planet_rich_planet, size, size);
        planetRewardNatives = loadBitmap(planetRewardNatives, R.drawable.planet_reward_natives, size, size);
        planetRewardUnknown = loadBitmap(planetRewardUnknown, R.drawable.planet_reward_unknown, size, size);
    }

    public final void loadFactionPortrait(int factionId) {
        // The portrait is 15% of the height, 288 pixels at 1920, and uses iconForId, so faction
        // ids outside its table give -1.
        int size = (int) (screenHeight * 0.15);
        int iconId = iconForId(factionId);
        factionPortrait = loadBitmap(factionPortrait, iconId, size, size);
        // The science icon is loaded here only when it is null, at 4.6% of the width ((int) 49.68
        // = 49 at 1080). If loadScienceIcons has already set it at 90 pixels, it stays at 90.
        int scienceSize = (int) (screenWidth * 0.046);
        if (scienceIcon == null) {
            scienceIcon = loadBitmap(scienceIcon, R.drawable.sience_icon, scienceSize, scienceSize);
        }
    }

    public final void loadMainMenu() {
        // 0.5625 is 9/16. Narrower screens get a background the screen height wide by the screen
        // width tall; others get width times 16/9 by width. At 1080 by 2400 that is 2400 by 1080;
        // at 1080 by 1920 the ratio equals 0.5625, so the else branch gives 1920 by 1080.
        if ((float) screenWidth / screenHeight < 0.5625F) {
            menuBackground = loadBitmap(menuBackground, R.drawable.main_menu_bg, screenHeight, screenWidth);
        } else {
            menuBackground = loadBitmap(menuBackground, R.drawable.main_menu_bg, screenWidth * 1.7777778F, screenWidth);
        }
        // 8% of the width, (int) 86.4 = 86 pixels at 1080.
        int size = (int) (screenWidth * 0.08F);
        musicOnButton = loadBitmap(musicOnButton, R.drawable.music_on, size, size);
        soundOnButton = loadBitmap(soundOnButton, R.drawable.sound_on, size, size);
    }

    public final void loadFavorIcons(int factionId) {
        // The ask icon is 5% of the width (54 pixels at 1080) and is loaded for every faction id.
        // The two favor icons are 15% (162 pixels).
        favorAskIcon = loadBitmap(favorAskIcon, R.drawable.diplomacy_ask_favor_icon, screenWidth * 0.05, screenWidth * 0.05);
        float size = screenWidth * 0.15F;
        // Faction ids 8 to 13 and 21 to 30 each pick a primary and a secondary favor picture. Any
        // other id leaves both fields holding the previous faction's icons.
        switch (factionId) {
            case 8:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.resources, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.professionals_icon, size, size);
                break;
            case 9:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.resources, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.population_humanoid_icon, size, size);
                break;
            case 10:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.resources, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.res_credits, size, size);
                break;
            case 11:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.resources, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_research, size, size);
                break;
            case 12:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.x_phys_construction, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_peacekeeping, size, size);
                break;
            case 13:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.x_phys_construction, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.x_xtra_hide_planet, size, size);
                break;
            case 21:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.favor_diversion, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.defences_icon, size, size);
                break;
            case 22:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.x_phys_construction, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.building_projectile_gun_large, size, size);
                break;
            case 23:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.deep_space_3, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_reveal_artifact, size, size);
                break;
            case 24:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.x_phys_construction, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.player_ship_up, size, size);
                break;
            case 25:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.favor_diversion, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_total_war, size, size);
                break;
            case 26:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.deep_space_3, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_slow_time, size, size);
                break;
            case 27:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.favor_diversion, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_scavenger, size, size);
                break;
            case 28:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.deep_space_3, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_uni_mind, size, size);
                break;
            case 29:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.deep_space_3, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.favor_ascension, size, size);
                break;
            case 30:
                favorPrimaryIcon = loadBitmap(favorPrimaryIcon, R.drawable.favor_diversion, size, size);
                favorSecondaryIcon = loadBitmap(favorSecondaryIcon, R.drawable.human_cruiser_2, size, size);
                break;
            default:
                break;
        }
    }

    public final void loadIntroBackground() {
        // The same aspect rule as loadMainMenu: below 9/16 the image is the height wide by the
        // width tall, otherwise 16/9 of the width wide by the width tall.
        if ((float) screenWidth / screenHeight < 0.5625F) {
            introBackground = loadBitmap(introBackground, R.drawable.intro_bg, screenHeight, screenWidth);
        } else {
            introBackground = loadBitmap(introBackground, R.drawable.intro_bg, screenWidth * 1.7777778F, screenWidth);
        }
    }

    public final void loadVictoryIcon(int victoryType) {
        // A seventh of the height, (int) 274.28 = 274 pixels at 1920. Victory types other than 1
        // and 2 leave victoryIcon unchanged.
        int size = (int) (screenHeight / 7.0F);
        if (victoryType == 1) {
            victoryIcon = loadBitmap(victoryIcon, R.drawable.victory_gate, size, size);
        } else if (victoryType == 2) {
            victoryIcon = loadBitmap(victoryIcon, R.drawable.victory_ultimate, size, size);
        }
    }

    public final void loadGuideIcons() {
        // 7% of the height, 134 pixels at 1920. The quest icon is that int divided by 2.2, 60.9,
        // loaded as 60 pixels.
        int size = (int) (screenHeight * 0.07);
        guidePlanetIcon = loadBitmap(guidePlanetIcon, R.drawable.planet_1_ice, size, size);
        guideProductionIcon = loadBitmap(guideProductionIcon, R.drawable.buff_prod, size, size);
        guideTechIcon = loadBitmap(guideTechIcon, R.drawable.x_phys_kinetic, size, size);
        guideQuestIcon = loadBitmap(guideQuestIcon, R.drawable.diplomacy_quest_icon, size / 2.2, size / 2.2);
    }

    public final void loadPlanetEffectIcon(int effectId) {
        // A fifteenth of the width, 72 pixels at 1080. Effect ids other than 432431 and 432432
        // leave planetEffectIcon unchanged.
        int size = (int) (screenWidth / 15.0);
        switch (effectId) {
            case 432431:
                planetEffectIcon = loadBitmap(planetEffectIcon, R.drawable.planet_reward_barren, size, size);
                break;
            case 432432:
                planetEffectIcon = loadBitmap(planetEffectIcon, R.drawable.buff_environment, size, size);
                break;
            default:
                break;
        }
    }

    public final void loadDifficultyIcons() {
        // 14% of the height, (int) 268.8 = 268 pixels at 1920, far larger than the 108-pixel small
        // difficulty icons.
        int size = (int) (screenHeight * 0.14);
        difficultyEasy = loadBitmap(difficultyEasy, R.drawable.diff_easy_icon, size, size);
        difficultyMedium = loadBitmap(difficultyMedium, R.drawable.diff_medium_icon, size, size);
        difficultyHard = loadBitmap(difficultyHard, R.drawable.diff_hard_icon, size, size);
    }

    public final void loadLeaderIcon(int leaderId) {
        Bitmap bitmap = null;
        // An id of -1 is skipped, and so is an id that already has an entry, so each leader
        // portrait is decoded once at 40% of the width (432 pixels at 1080) and later width
        // changes do not resize it.
        if (leaderId != -1 && leaderIcons.get(leaderId) == null) {
            float size = screenWidth / 2.5F;
            if (leaderId == Leader.GHOL.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_1_ghorl, size, size);
            } else if (leaderId == Leader.GASMOTH.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_2_gasmoth, size, size);
            } else if (leaderId == Leader.UJEL.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_3_ujel, size, size);
            } else if (leaderId == Leader.NYFUS.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_4_nyfus, size, size);
            } else if (leaderId == Leader.FIORIN.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_5_fiorin, size, size);
            } else if (leaderId == Leader.KAYHANA.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_6_kayhana, size, size);
            } else if (leaderId == Leader.BOB.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_7_bob, size, size);
            } else if (leaderId == Leader.UNIT_420.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_8_unit_420, size, size);
            } else if (leaderId == Leader.ARRYMUS.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_9_arrymus, size, size);
            } else if (leaderId == Leader.GER_GER.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_10_ger_ger, size, size);
            } else if (leaderId == Leader.IMAH.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_11_imah, size, size);
            } else if (leaderId == Leader.ARES.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_12_ares, size, size);
            } else if (leaderId == Leader.SHARA.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_13_shara, size, size);
            } else if (leaderId == Leader.DHAKOZ.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_14_dhakoz, size, size);
            } else if (leaderId == Leader.ETHAYDIS.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_15_ethaydis, size, size);
            } else if (leaderId == Leader.NYRA.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_16_nyra, size, size);
            } else if (leaderId == Leader.HEPHAESTUS.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_17_hephaestus, size, size);
            } else if (leaderId == Leader.MORTHRI.getId()) {
                bitmap = loadBitmap(null, R.drawable.leader_18_morthri, size, size);
            }
            // An id that matches no leader stores nothing, so a later call with the same id runs
            // the whole comparison again.
            if (bitmap != null) {
                leaderIcons.put(leaderId, bitmap);
            }
        }
    }

    public final Bitmap getLeaderIcon(int leaderId) {
        // Returns null for a leader whose icon has not been loaded; the int is autoboxed to find
        // the map entry.
        return (Bitmap) leaderIcons.get(leaderId);
    }

    public final void loadMiniCircleButtons() {
        // 3.7% of the height, (int) 71.04 = 71 pixels at 1920. Each button loads only while null,
        // so a later call with another height does not resize them.
        int width = (int) (screenHeight * 0.037F);
        int height = (int) (screenHeight * 0.037F);
        if (circleButtonRed == null) {
            circleButtonRed = loadBitmap(circleButtonRed, R.drawable.circle_button_mini_red, width, height);
        }
        if (circleButtonPurple == null) {
            circleButtonPurple = loadBitmap(circleButtonPurple, R.drawable.circle_button_mini_purple, width, height);
        }
        if (circleButtonCyan == null) {
            circleButtonCyan = loadBitmap(circleButtonCyan, R.drawable.circle_button_mini_cyan, width, height);
        }
        if (circleButtonGreen == null) {
            circleButtonGreen = loadBitmap(circleButtonGreen, R.drawable.circle_button_mini_green, width, height);
        }
    }

    public final void loadTutorialHead() {
        // 11% of the width, (int) 118.8 = 118 pixels at 1080.
        int size = (int) (screenWidth * 0.11F);
        tutorialHead = loadBitmap(tutorialHead, R.drawable.tutorial_head, size, size);
    }

    public final void startRecycleBitmaps() {
        // Unlike startDestroyAll, there is no guard here: every call constructs a new
        // ReleaseMenuImagesTask for this object.
        new ReleaseMenuImagesTask(this);
    }

    public final void loadPlayerShips() {
        // A seventh of the width, 154 pixels at 1080, the same side as unitSize.
        playerShipFront = loadBitmap(playerShipFront, R.drawable.player_ship_front, screenWidth / 7.0F, screenWidth / 7.0F);
        playerShipUp = loadBitmap(playerShipUp, R.drawable.player_ship_up, screenWidth / 7.0F, screenWidth / 7.0F);
    }

    public final void loadDeepSpace() {
        // A fifth of the width, 216 pixels at 1080.
        float size = screenWidth / 5.0F;
        deepSpace1 = loadBitmap(deepSpace1, R.drawable.deep_space_1, size, size);
        deepSpace2 = loadBitmap(deepSpace2, R.drawable.deep_space_2, size, size);
        deepSpace3 = loadBitmap(deepSpace3, R.drawable.deep_space_3, size, size);
    }

    public final void loadPlanetsAndOutposts() {
        loadArrowButtons();
        // The hidden-planet and target markers use 35% of planetSize, 53 pixels at a width of
        // 1080, the same side as the small outpost markers below.
        planetHidden = loadBitmap(planetHidden, R.drawable.planet_hidden, planetSize * 0.35F, planetSize * 0.35F);
        targetIcon = loadBitmap(targetIcon, R.drawable.target_icon, planetSize * 0.35F, planetSize * 0.35F);
        float outpostSize = 0.35F * planetSize;
        miningOutpostSmall = loadBitmap(miningOutpostSmall, R.drawable.building_mining_outpost, outpostSize, outpostSize);
        tradingOutpostSmall = loadBitmap(tradingOutpostSmall, R.drawable.building_trading_outpost, outpostSize, outpostSize);
        universitySmall = loadBitmap(universitySmall, R.drawable.building_university, outpostSize, outpostSize);
        scienceOutpostSmall = loadBitmap(scienceOutpostSmall, R.drawable.building_science_outpost, outpostSize, outpostSize);
        jumpGateExpSmall = loadBitmap(jumpGateExpSmall, R.drawable.jump_gate_exp_icon, outpostSize, outpostSize);
        jumpGateSmall = loadBitmap(jumpGateSmall, R.drawable.jump_gate_icon, outpostSize, outpostSize);
        refuelSmall = loadBitmap(refuelSmall, R.drawable.building_refuel_facility, outpostSize, outpostSize);
        observationLinkSmall = loadBitmap(observationLinkSmall, R.drawable.building_observation_link, outpostSize, outpostSize);
        battlestationSmall = loadBitmap(battlestationSmall, R.drawable.building_battlestation, outpostSize, outpostSize);
        // The ten star-map planets are planetSize squares, 154 pixels at 1080, separate from the
        // full-width planetMain and the radius-scaled planetBitmaps.
        planet1Gray = loadBitmap(planet1Gray, R.drawable.planet_1_gray, planetSize, planetSize);
        planet1Ice = loadBitmap(planet1Ice, R.drawable.planet_1_ice, planetSize, planetSize);
        planet1Red = loadBitmap(planet1Red, R.drawable.planet_1_red, planetSize, planetSize);
        planet2Orange = loadBitmap(planet2Orange, R.drawable.planet_2_orange, planetSize, planetSize);
        planet2Purple = loadBitmap(planet2Purple, R.drawable.planet_2_purple, planetSize, planetSize);
        planet2Yellow = loadBitmap(planet2Yellow, R.drawable.planet_2_yellow, planetSize, planetSize);
        planet3Green = loadBitmap(planet3Green, R.drawable.planet_3_green, planetSize, planetSize);
        planet3Rosa = loadBitmap(planet3Rosa, R.drawable.planet_3_rosa, planetSize, planetSize);
        planet4Brown = loadBitmap(planet4Brown, R.drawable.planet_4_brown, planetSize, planetSize);
        planet4Red = loadBitmap(planet4Red, R.drawable.planet_4_red, planetSize, planetSize);
    }

    public final void loadResearchIcons() {
        // The two header icons are 3.5% of the width, (int) 37.8 = 37 pixels at 1080. The tech
        // icons below use the static smallSize, 108 pixels, and are what assignTechIcons hands to
        // tech nodes.
        researchScienceIcon = loadBitmap(researchScienceIcon, R.drawable.sience_icon, screenWidth * 0.035, screenWidth * 0.035);
        researchTimeIcon = loadBitmap(researchTimeIcon, R.drawable.time_icon, screenWidth * 0.035, screenWidth * 0.035);
        techKinetic = loadBitmap(techKinetic, R.drawable.x_phys_kinetic, smallSize, smallSize);
        techConstruction = loadBitmap(techConstruction, R.drawable.x_phys_construction, smallSize, smallSize);
        techCapitalShips = loadBitmap(techCapitalShips, R.drawable.x_phys_capitol_ships, smallSize, smallSize);
        techResilience = loadBitmap(techResilience, R.drawable.x_phys_resilience, smallSize, smallSize);
        techCommunications = loadBitmap(techCommunications, R.drawable.x_elec_communications, smallSize, smallSize);
        techEfficiency = loadBitmap(techEfficiency, R.drawable.x_elec_efficiency, smallSize, smallSize);
        techComputers = loadBitmap(techComputers, R.drawable.x_elec_computers, smallSize, smallSize);
        techNanotech = loadBitmap(techNanotech, R.drawable.x_elec_nanotech, smallSize, smallSize);
        techChemistry = loadBitmap(techChemistry, R.drawable.x_matter_chemistry, smallSize, smallSize);
        techNuclearScience = loadBitmap(techNuclearScience, R.drawable.x_matter_nuclear_scince, smallSize, smallSize);
        techMatterCreation = loadBitmap(techMatterCreation, R.drawable.x_matter_matter_creation, smallSize, smallSize);
        techMining = loadBitmap(techMining, R.drawable.x_matter_mining, smallSize, smallSize);
        techShield = loadBitmap(techShield, R.drawable.x_force_shield, smallSize, smallSize);
        techEnergyWeapons = loadBitmap(techEnergyWeapons, R.drawable.x_force_energy_weapons, smallSize, smallSize);
        techPowerField = loadBitmap(techPowerField, R.drawable.x_force_power_field, smallSize, smallSize);
        techOverload = loadBitmap(techOverload, R.drawable.x_force_overload, smallSize, smallSize);
        techHyperdrive = loadBitmap(techHyperdrive, R.drawable.x_power_hyperdrive, smallSize, smallSize);
        techReactors = loadBitmap(techReactors, R.drawable.x_power_reactors, smallSize, smallSize);
        techPowergrids = loadBitmap(techPowergrids, R.drawable.x_power_powergrids, smallSize, smallSize);
        techLasers = loadBitmap(techLasers, R.drawable.x_power_lasers, smallSize, smallSize);
        techAtmosphere = loadBitmap(techAtmosphere, R.drawable.x_terra_atmosphere, smallSize, smallSize);
        techEcology = loadBitmap(techEcology, R.drawable.x_terra_ecology, smallSize, smallSize);
        techGravity = loadBitmap(techGravity, R.drawable.x_terra_gravity, smallSize, smallSize);
        techWeatherControl = loadBitmap(techWeatherControl, R.drawable.x_terra_weather_controll, smallSize, smallSize);
    }

    public final void loadQuestIcons() {
        // A sixth of the height, 320 pixels at 1920.
        double size = screenHeight / 6.0F;
        questIconMrCalm = loadBitmap(questIconMrCalm, R.drawable.main_questline_mr_calm, size, size);
        questIconCata = loadBitmap(questIconCata, R.drawable.main_questline_cata, size, size);
        questIconAne = loadBitmap(questIconAne, R.drawable.main_questline_ane, size, size);
    }

    public final void loadArrowButtons() {
        // 12% of the width, 129 pixels at 1080, the same side as the large buttons of
        // loadButtonIcon.
        arrowRight = loadBitmap(arrowRight, R.drawable.button_icon_arrow_right, screenWidth * 0.12F, screenWidth * 0.12F);
        arrowLeft = loadBitmap(arrowLeft, R.drawable.button_icon_arrow_left, screenWidth * 0.12F, screenWidth * 0.12F);
    }

    public final void loadSmallArrowButtons() {
        // 9% of the width, 97 pixels at 1080. These are separate bitmaps from the large arrows
        // even where the drawable is the same.
        arrowRightSmall = loadBitmap(arrowRightSmall, R.drawable.button_icon_arrow_right, screenWidth * 0.09F, screenWidth * 0.09F);
        arrowLeftSmall = loadBitmap(arrowLeftSmall, R.drawable.button_icon_arrow_left, screenWidth * 0.09F, screenWidth * 0.09F);
        arrowUpSmall = loadBitmap(arrowUpSmall, R.drawable.button_icon_arrow_up, screenWidth * 0.09F, screenWidth * 0.09F);
        arrowDownSmall = loadBitmap(arrowDownSmall, R.drawable.button_icon_arrow_down, screenWidth * 0.09F, screenWidth * 0.09F);
    }

    /**
     * Recycles and nulls every field that loadEnemyIcons fills only while null, together with the
     * faction and enemy planet icons, so the next loadEnemyIcons call decodes fresh sprites for
     * whatever faction comes next. The registry entries of these bitmaps go away at the next sweep
     * in trackBitmap.
     */
    public final void recycleEnemyIcons() {
        if (enemyFighter != null) {
            enemyFighter.recycle();
            enemyFighter = null;
        }
        if (enemyBomber != null) {
            enemyBomber.recycle();
            enemyBomber = null;
        }
        if (enemyHeavyFighter != null) {
            enemyHeavyFighter.recycle();
            enemyHeavyFighter = null;
        }
        if (enemyInterceptor != null) {
            enemyInterceptor.recycle();
            enemyInterceptor = null;
        }
        if (enemyDestroyer != null) {
            enemyDestroyer.recycle();
            enemyDestroyer = null;
        }
        if (enemyCruiser != null) {
            enemyCruiser.recycle();
            enemyCruiser = null;
        }
        if (enemyAssaultCruiser != null) {
            enemyAssaultCruiser.recycle();
            enemyAssaultCruiser = null;
        }
        if (enemyHeavyCruiser != null) {
            enemyHeavyCruiser.recycle();
            enemyHeavyCruiser = null;
        }
        if (enemyBattleship != null) {
            enemyBattleship.recycle();
            enemyBattleship = null;
        }
        if (enemyTitan != null) {
            enemyTitan.recycle();
            enemyTitan = null;
        }
        if (pirateLaserGunSmall != null) {
            pirateLaserGunSmall.recycle();
            pirateLaserGunSmall = null;
        }
        if (pirateProjectileGunSmall != null) {
            pirateProjectileGunSmall.recycle();
            pirateProjectileGunSmall = null;
        }
        if (pirateProjectileHuge != null) {
            pirateProjectileHuge.recycle();
            pirateProjectileHuge = null;
        }
        if (pirateLaserHuge != null) {
            pirateLaserHuge.recycle();
            pirateLaserHuge = null;
        }
        if (factionIcon != null) {
            factionIcon.recycle();
            factionIcon = null;
        }
        if (enemyPlanetIcon != null) {
            enemyPlanetIcon.recycle();
            enemyPlanetIcon = null;
        }
    }

    public final void loadPirateFactionIcons() {
        // 15% of the width, 162 pixels at 1080.
        double size = screenWidth * 0.15;
        pirateIcon1 = loadBitmap(pirateIcon1, R.drawable.faction_pirate_1, size, size);
        pirateIcon2 = loadBitmap(pirateIcon2, R.drawable.faction_pirate_2, size, size);
        pirateIcon3 = loadBitmap(pirateIcon3, R.drawable.faction_pirate_3, size, size);
    }

    public final void loadNotificationIcons() {
        // 12% of the width, 129 pixels at 1080. Each icon loads only while null, so all six are
        // decoded at most once until something clears them.
        int size = (int) (screenWidth * 0.12F);
        if (buttonIconQuest == null) {
            buttonIconQuest = loadBitmap(buttonIconQuest, R.drawable.button_icon_quest, size, size);
        }
        if (buttonIconMessage == null) {
            buttonIconMessage = loadBitmap(buttonIconMessage, R.drawable.button_icon_message, size, size);
        }
        if (buttonIconDiplomacy == null) {
            buttonIconDiplomacy = loadBitmap(buttonIconDiplomacy, R.drawable.button_icon_diplomacy, size, size);
        }
        if (buttonIconAttackIncoming == null) {
            buttonIconAttackIncoming = loadBitmap(buttonIconAttackIncoming, R.drawable.button_icon_attack_incoming, size, size);
        }
        if (buttonIconResearch == null) {
            buttonIconResearch = loadBitmap(buttonIconResearch, R.drawable.button_icon_research, size, size);
        }
        if (buttonIconTrack == null) {
            buttonIconTrack = loadBitmap(buttonIconTrack, R.drawable.button_icon_track, size, size);
        }
    }

    public final void loadRevoltIcon() {
        // A fifteenth of the width, 72 pixels at 1080.
        revoltIcon = loadBitmap(revoltIcon, R.drawable.revolt_icon, screenWidth / 15.0F, screenWidth / 15.0F);
    }

    public final void loadDefenseBuffIcon() {
        // A fifteenth of the width, 72 pixels at 1080. It uses the same drawable as the buff
        // loaded for code 60003, but in a separate bitmap.
        int size = (int) (screenWidth / 15.0);
        defenseBuffIcon = loadBitmap(defenseBuffIcon, R.drawable.buff_militar_def, size, size);
    }

    public final void loadPopulationIcons() {
        // 6.5% of the width, (int) 70.2 = 70 pixels at 1080.
        float size = screenWidth * 0.065F;
        populationAndroidIcon = loadBitmap(populationAndroidIcon, R.drawable.population_android_icon, size, size);
        populationHumanoidIcon = loadBitmap(populationHumanoidIcon, R.drawable.population_humanoid_icon, size, size);
    }

    public final void loadAttackPlanIcons() {
        // 7% of the width, (int) 75.6 = 75 pixels at 1080, the same side as the raid icons.
        int size = (int) (screenWidth * 0.07);
        attackTargetIcon = loadBitmap(attackTargetIcon, R.drawable.target_icon, size, size);
        attackTimeIcon = loadBitmap(attackTimeIcon, R.drawable.time_icon, size, size);
        attackIcon = loadBitmap(attackIcon, R.drawable.diplomacy_attack_icon, size, size);
    }

    public final void loadPlanetConditionIcons() {
        // A 25th of the width, (int) 43.2 = 43 pixels at 1080.
        int size = (int) (screenWidth / 25.0);
        temperatureIcon = loadBitmap(temperatureIcon, R.drawable.planet_temperature_icon, size, size);
        gravityIcon = loadBitmap(gravityIcon, R.drawable.planet_gravity_force_icon, size, size);
        radiationIcon = loadBitmap(radiationIcon, R.drawable.planet_radiation_icon, size, size);
        seismicIcon = loadBitmap(seismicIcon, R.drawable.planet_seismic_icon, size, size);
        volcanicIcon = loadBitmap(volcanicIcon, R.drawable.planet_volcanic_icon, size, size);
        magneticIcon = loadBitmap(magneticIcon, R.drawable.planet_magn_icon, size, size);
    }
    // Title-menu layers and mode-select images; ReleaseMenuImagesTask recycles and nulls them with
    // the other menu images.
    public Bitmap menuForeground;
    public Bitmap menuOverlay;
    public Bitmap modeSelectBackground;
    public Bitmap modeSelectForeground;
    public Bitmap modeSelectOverlay;
    // Icons of the in-game side column (button ids 1 to 5) and of the top tool bar.
    public final void prepareButtonImages() {
        // Ids 1 to 5 are the aliens, assets, fleet, menu and systems buttons in loadButtonIcon,
        // each at 129 pixels on a 1080-wide screen.
        for (int buttonId = 1; buttonId <= 5; buttonId++) {
            loadButtonIcon(buttonId);
        }
        loadNotificationIcons();
    }
    // Station sprites on the star map, by size class: outpost, starbase, fortress. Station labels
    // and bounds are measured from outpostImage.
    public Bitmap outpostImage;
    public Bitmap starbaseImage;
    public Bitmap fortressImage;

    public final void loadStationImages() {
        // The size of the small outpost icons, 35% of planetSize: 53 pixels at 1080.
        float size = planetSize * 0.35F;
        // The three use different drawables at one size, so repeated calls with an unchanged width
        // return the held bitmaps without decoding.
        outpostImage = loadBitmap(outpostImage, R.drawable.building_outpost, size, size);
        starbaseImage = loadBitmap(starbaseImage, R.drawable.building_battlestation, size, size);
        fortressImage = loadBitmap(fortressImage, R.drawable.building_defense_shield, size, size);
    }
    // The item picture and the count icon of screens/ProgressPanel.
    public Bitmap progressIcon;
    public Bitmap amountIcon;

    public final void loadProgressIcons() {
        // A tenth of the width, as the planet reward icons: 108 pixels at 1080.
        int size = (int) (screenWidth / 10.0);
        // The same drawable as productionIcon but at 108 pixels instead of 90, so it is decoded
        // into a bitmap of its own.
        progressIcon = loadBitmap(progressIcon, R.drawable.production_icon, size, size);
        amountIcon = loadBitmap(amountIcon, R.drawable.resources, size, size);
    }
    /** One attacking ship on the attack panels (AttackAlert, IncomingAttacksScreen). */
    public Bitmap unitIcon;
    /** Troops and ships lost in a raid (RaidBanner). */
    public Bitmap troopIcon;
    public Bitmap shipIcon;

    /**
     * Loads the attacking-ship icon as a square of the given side.
     */
    public final void setScale(float size) {
        // A repeat call with the same size returns the held bitmap; a different size decodes a new
        // one into unitIcon.
        unitIcon = loadBitmap(unitIcon, R.drawable.button_icon_fleet, size, size);
    }

    public final void loadRaidIcons() {
        // 7% of the width, as the attack plan icons.
        int size = (int) (screenWidth * 0.07);
        // The troop icon uses the population drawable and the ship icon the fleet button drawable,
        // each decoded into its own field at 75 pixels.
        troopIcon = loadBitmap(troopIcon, R.drawable.population_humanoid_icon, size, size);
        shipIcon = loadBitmap(shipIcon, R.drawable.button_icon_fleet, size, size);
    }
	/** The minimap: the bitmap being drawn by MiniMap.rebuildBitmap and the finished one it shows. */
	public Bitmap miniMapBuffer;
	public Bitmap miniMapImage;
    /** Diplomacy action icons; control/ActionSlot loads each one the first time a slot needs it. */
    public Bitmap talkIcon;
    public Bitmap questIcon;
    public Bitmap favorIcon;
    public Bitmap tradeIcon;
    public Bitmap exitIcon;
    public Bitmap acceptIcon;
    public Bitmap slaveIcon;
    public Bitmap vassalIcon;
    public Bitmap occupyIcon;
    public Bitmap releaseIcon;
    public Bitmap buyIcon;
    public Bitmap sellIcon;
    public Bitmap assetsIcon;
    public Bitmap tradeSpecialIcon;

    /**
     * Loads the slave icon that ui/SlavesPanel shows beside "Slaves to the Cendia", at the 7% of
     * the width that the diplomacy action slots use.
     */
    public final void prepare() {
        float size = screenWidth * 0.07F;
        // 7% of the width, (int) 75.6 = 75 pixels at 1080.
        slaveIcon = loadBitmap(slaveIcon, R.drawable.diplomacy_slave_icon, size, size);
    }
    // The build screen: the arrows of its lists, and the production and hour icons of its
    // readout and rows (the same sizes loadBuildingIcons gives them).
    public final void prepareInterface() {
        // Only the two large arrow buttons are needed here; with an unchanged width
        // loadArrowButtons decodes nothing.
        loadArrowButtons();
    }

    /**
     * Loads the production and time icons at the same sizes as loadBuildingIcons (90 and 39 pixels
     * at 1080) but without its null test, so a changed width resizes them here.
     */
    public final void prepareBuildScreen() {
        productionIcon = loadBitmap(productionIcon, R.drawable.production_icon, screenWidth / 12.0, screenWidth / 12.0);
        timeIcon = loadBitmap(timeIcon, R.drawable.time_icon, screenWidth / 27.5F, screenWidth / 27.5F);
    }

    // A star system's planet screen and its panels: the planet kinds, the planet conditions and
    // the population label's icon.
    public final void loadPlanetIcons() {
        // The three loaders are independent of each other and can run in any order; each reuses
        // its bitmaps when the width is unchanged.
        loadPlanetRewardIcons();
        loadPlanetConditionIcons();
        loadPopulationIcons();
    }
}
