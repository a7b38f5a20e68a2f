/*
 * Models one alien faction of the star map: its stats, its relation to the player, its war logic
 * and how it is saved. A faction is built either fresh from a type constant, which sets fixed or
 * random starting values and rolls an attitude, or from a save string written by serialize. Wealth
 * and army together give the threat score used by most rules and texts. Level, tier and defense
 * drift daily and decide how large generated fleets and attacks are. processTurnEvents runs the
 * war triggers and attacks, setStatus keeps trade, leaders, quests and scheduled attacks in step,
 * and fleet id lists are generated lazily, then cached until a stat change clears them.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.attacks.AttackTiers;
import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.dialogue.AlienDialogueTexts;
import classical.gaming.EscapeToUnknown.dialogue.DisplayData;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.loot.ListPair;
import classical.gaming.EscapeToUnknown.loot.ShipCatalog;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.panels2.QuestEntry;
import classical.gaming.EscapeToUnknown.quest.IdHolder;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

/**
 * Holds mutable per-faction state plus shared static tables and a shared random picker; the two
 * constructors must leave every field that serialize writes filled in.
 */
public final class Faction {

    /**
     * army and wealth are only read together, through getThreat, so changing either moves the
     * threat score; setArmy and setWealth check the threshold at 8 after the change.
     */
    private double army;
    private double wealth;
    /**
     * level, tier and defense are doubles so daily drift can add fractions; most callers read the
     * truncated int value, so a change only matters when it crosses a whole number.
     */
    private double level;
    private double tier;
    private double defense;
    private double resources;
    /**
     * Count of finished encounters, raised by endEncounter and passed to the operations resolver
     * in createOperation.
     */
    private int encounters;
    private int attitude;
    private boolean contacted;
    /**
     * Day on which the last attack was launched; launchAttack's chance grows with the days since
     * this value.
     */
    private int lastActionTurn;
    private String factionName;
    private String homeSystem;
    private int group;
    private int factionType;

    /**
     * Cached ship ids and base ids of the faction's defending fleet; null means not generated yet,
     * and getFleetLists builds them on demand.
     */
    private ArrayList shipIds;
    private ArrayList baseIds;

    /**
     * Cached combat stats of the faction navy; getNavy rebuilds it when it is null or built for a
     * different integer tier.
     */
    private HeroStats navy;
    // contains the type constants for different colony types
    public static int[] contactTypes = {21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };
    // weights for the different race types
    public static double[] moodWeights = { 0.55, 0.65, 0.30, 0.40, 0.65, 0.50, 0.25, 0.20, 0.60, 0.35 };

    private GameState game;
    /**
     * Home star system of the faction; it gives the map position for attacks and operations, and
     * its fog state decides canInteract.
     */
    private StarSystem gameState;

    // attitude types rolled at creation; they decide which diplomatic events may happen
    private final static int ATTITUDE_VFRIENDLY = 10001;
    private final static int ATTITUDE_FRIENDLY = 10002;
    private final static int ATTITUDE_NEUTRAL = 10003;
    private final static int ATTITUDE_UNFRIENDLY = 10004;
    private final static int ATTITUDE_VUNFRIENDLY = 10005;

    /**
     * Shared by every faction; the save-loading constructor replaces it with a new picker.
     */
    private static RandomPicker random = new RandomPicker();

    // faction group constants
    private final static int GROUP_ROGUES = 50;
    private final static int GROUP_BLESSED = 51;
    private final static int GROUP_OBSESSED = 52;
    private final static int GROUP_SPECIAL = 53;

    /**
     * One of the STATUS_ constants; change it through setStatus so that attack cancelling, embargo
     * and quest side effects run.
     */
    private int status;

    /**
     * Mission data of the faction's current encounter fleet; set by setFleet or addMission and
     * cleared by clearFleet, releaseFleet and endEncounter.
     */
    private MissionData fleet;


    // This constructor is used to load a faction from a save game file
    public Faction(StarSystem option, GameState game, String value0) {
        // The save string has four sections split by ";23#": ship ids, base ids, navy stats and
        // the main stat fields, in the order serialize writes them; a section equal to
        // SaveSlots.EMPTY_TEXT leaves that field null.
        this.game = game;
        random = new RandomPicker();
        gameState = option;

        // Try to split the text into parts
        String[] fields = value0.split(";23#");

        // Get the ship IDs from the string
        if (!fields[0].equals(SaveSlots.EMPTY_TEXT)) {
            // Ship ids are separated by ";21#"; each part must parse as an int, or loading fails
            // with a NumberFormatException.
            shipIds = new ArrayList();
            String[] entries = fields[0].split(";21#");

            for (int i = 0; i < entries.length; i++) {
                shipIds.add(Integer.parseInt(entries[i]));
            }
        }

        // Get the  base IDs from the string
        if (!fields[1].equals(SaveSlots.EMPTY_TEXT)) {
            // Base ids use their own separator ";22#", so the ship and base lists cannot be
            // confused when the line is split.
            baseIds = new ArrayList();
            String[] entries = fields[1].split(";22#");

            for (int i = 0; i < entries.length; i++) {
                baseIds.add(Integer.parseInt(entries[i]));
            }
        }


        // Read the hero stats
        if (!fields[2].equals(SaveSlots.EMPTY_TEXT)) {
            game.getShipCatalog();
            // Restores the navy from its own saved text, so getNavy returns it unchanged while the
            // integer tier still matches.
            navy = new HeroStats(fields[2]);
        }
        // The main section holds sixteen fields split by ";28#"; indexes 0 to 15 must match the
        // order in serialize exactly, and a missing field throws ArrayIndexOutOfBoundsException.
        String[] myFields = fields[3].split(";28#");

        encounters = Integer.parseInt(myFields[0]);
        level = Double.parseDouble(myFields[1]);
        tier = Double.parseDouble(myFields[2]);
        defense = Double.parseDouble(myFields[3]);

        group = Integer.parseInt(myFields[4]);
        factionType = Integer.parseInt(myFields[5]);
        // Name and home system are read as raw text, so they must not contain any of the
        // separators, or the split shifts every later field.
        factionName = myFields[6];
        homeSystem = myFields[7];
        contacted = Boolean.parseBoolean(myFields[8]);
        status = Integer.parseInt(myFields[9]);
        level = Double.parseDouble(myFields[10]);
        wealth = Double.parseDouble(myFields[11]);
        army = Double.parseDouble(myFields[12]);
        resources = Double.parseDouble(myFields[13]);
        attitude = Integer.parseInt(myFields[14]);
        lastActionTurn = Integer.parseInt(myFields[15]);

    }

    /**
     * Sums the reserve value of every listed id as found in the ship catalog, casting each result
     * to Vessel; launchAttack uses the total to pick an attack tier.
     */
    private int totalUpkeep(ArrayList shipIds) {
        int result = 0;
        for (int i = 0; i < shipIds.size(); i++) {
            result = result + ((Vessel) game.getShipCatalog().findShip((Integer) shipIds.get(i), -1)).getReserve();
        }

        return result;
    }

    /**
     * Builds random ship and base id lists for a fleet whose summed reserve just passes capacity;
     * tier picks one weighted table, and each draw takes one id from it.
     */
    public static ListPair generateFleets(int capacity, ShipCatalog catalog, double tier) {
        ArrayList shipItemIds = null;
        ArrayList weights = null;

        shipItemIds = new ArrayList();
        weights = new ArrayList();

        // Each branch fills parallel id and weight lists; a higher tier drops the cheapest ids and
        // adds stronger ones, and tier below 1 always gives id 1000.
        if (tier < 1) {
            shipItemIds.add(1000);
            weights.add(100);
        } else if (tier < 2) {
            shipItemIds.add(1000);
            weights.add(55);
            shipItemIds.add(1001);
            weights.add(25);
            shipItemIds.add(110);
            weights.add(20);
        } else if (tier < 4) {
            shipItemIds.add(1000);
            weights.add(20);
            shipItemIds.add(1001);
            weights.add(15);
            shipItemIds.add(1002);
            weights.add(15);
            shipItemIds.add(1003);
            weights.add(15);
            shipItemIds.add(1004);
            weights.add(15);
            shipItemIds.add(110);
            weights.add(10);
            shipItemIds.add(120);
            weights.add(10);
        } else if (tier < 6) {
            shipItemIds.add(1000);
            weights.add(7);
            shipItemIds.add(1001);
            weights.add(7);
            shipItemIds.add(1002);
            weights.add(12);
            shipItemIds.add(1003);
            weights.add(12);
            shipItemIds.add(1004);
            weights.add(15);
            shipItemIds.add(1006);
            weights.add(15);
            shipItemIds.add(110);
            weights.add(8);
            shipItemIds.add(120);
            weights.add(8);
            shipItemIds.add(112);
            weights.add(8);
            shipItemIds.add(122);
            weights.add(8);
        } else if (tier < 8) {
            shipItemIds.add(1002);
            weights.add(5);
            shipItemIds.add(1003);
            weights.add(10);
            shipItemIds.add(1004);
            weights.add(15);
            shipItemIds.add(1006);
            weights.add(20);
            shipItemIds.add(1008);
            weights.add(12);
            shipItemIds.add(1007);
            weights.add(12);
            shipItemIds.add(1009);
            weights.add(6);
            shipItemIds.add(110);
            weights.add(5);
            shipItemIds.add(120);
            weights.add(5);
            shipItemIds.add(112);
            weights.add(10);
            shipItemIds.add(122);
            weights.add(10);

        } else {
            shipItemIds.add(1004);
            weights.add(10);
            shipItemIds.add(1006);
            weights.add(20);
            shipItemIds.add(1008);
            weights.add(20);
            shipItemIds.add(1007);
            weights.add(20);
            shipItemIds.add(1009);
            weights.add(12);
            shipItemIds.add(1010);
            weights.add(8);
            shipItemIds.add(112);
            weights.add(5);
            shipItemIds.add(122);
            weights.add(5);
        }

        // Generate fleets
        ArrayList resultShips = new ArrayList();
        ArrayList resultBases = new ArrayList();

        int bound = 0;

        // Draws continue while capacity stays at zero or above, so the last unit pushes it below
        // zero; a capacity that starts negative gives two empty lists.
        while (capacity >= 0) {
            bound = random.nextIntInRange(1, 100);

            // Weighted pick: acum starts at 100 and loses each weight in turn, and the first entry
            // that takes it below bound wins. With weights 55, 25, 20 (tier 1.5), acum falls to
            // 45, 20, 0, so bounds 46 to 100 pick 1000, bounds 21 to 45 pick 1001 and bounds 1 to
            // 20 pick 110.
            int acum = 100;
            for (int i = 0; i < shipItemIds.size(); i++) {
                if (capacity >= 0) {
                    acum = acum - (Integer) weights.get(i);
                    if (acum < bound) {
                        int sid = (Integer) shipItemIds.get(i);
                        // The catalog lookup uses the truncated tier, so tier 5.9 looks up ships
                        // at tier 5.
                        Ship ship = (Ship) catalog.findShip(sid, (int) tier);
                        int capUsed = 0;
                        // Veteran is checked first, so an entry of that class goes to the base
                        // list; other Vessel entries go to the ship list.
                        if (ship instanceof Veteran) {
                            capUsed += ship.getReserve();
                            resultBases.add(sid);
                        } else if (ship instanceof Vessel) {
                            capUsed += ship.getReserve();
                            resultShips.add(sid);
                        }
                        // Both kinds spend their reserve against the same capacity, so bases and
                        // ships share one budget.
                        capacity -= capUsed;
                        break;
                    }
                }
            }
        }

        return new ListPair(resultShips, resultBases);

    }

    /**
     * Creates a fresh faction of the given type constant; shared defaults come first and each type
     * branch then overrides wealth, stats, name, home system, group and attitude.
     */
    public Faction(StarSystem option, GameState game, int type0) {
        this.game = game;
        gameState = option;
        factionType = type0;
        resources = 0;
        army = 100000;
        wealth = 100000;
        level = 1;
        tier = 1;
        defense = 1;
        encounters = 0;

        // This sum equals the value of ATTITUDE_VUNFRIENDLY; rollAttitude replaces it in every
        // branch of the type chain below.
        attitude = ATTITUDE_VFRIENDLY + 4;
        contacted = false;
        // status is still 0 here, so setStatus does not cancel any attack; it still runs the
        // guild, leader and quest checks for the peace value.
        setStatus(STATUS_PEACE);
        lastActionTurn = 0;

        // The four diplomatic types start contacted and in GROUP_SPECIAL with fixed wealth; most
        // other types draw wealth at random and start uncontacted.
        if (type0 == FACTION_TYPE_EMPIRE) {
            wealth = 200000;
            tier = 3;
            level = 3.5;
            defense = 4;
            factionName = "Empire of Steel";
            homeSystem = "Thor Noxie";
            contacted = true;

            group = GROUP_SPECIAL;
            // Percent chances for very friendly, friendly, neutral, unfriendly and very
            // unfriendly; here 20, 20, 0, 0, 60 sum to 100.
            rollAttitude(20, 20, 0, 0, 60);

        } else if (type0 == FACTION_TYPE_FACTIUM) {
            wealth = 175000;
            tier = 3;
            level = 2.5;
            defense = 3;
            factionName = "Factium";
            homeSystem = "Fierra Nova";
            contacted = true;

            group = GROUP_SPECIAL;
            rollAttitude(20, 10, 0, 0, 70);
        } else if (type0 == FACTION_TYPE_HIGHER) {
            wealth = 125000;
            tier = 1;
            level = 1.5;
            defense = 2;
            factionName = "Higher Power";

            homeSystem = "New Eden";
            contacted = true;

            group = GROUP_SPECIAL;
            rollAttitude(30, 10, 0, 0, 60);
        } else if (type0 == FACTION_TYPE_XAN) {
            wealth = 150000;
            tier = 2;
            level = 3;
            defense = 4;
            factionName = "Order Of Xan";
            homeSystem = "Ultima Thuule";
            contacted = true;

            group = GROUP_SPECIAL;
            rollAttitude(0, 0, 0, 0, 100);
        } else if (type0 == FACTION_TYPE_REAPER) {
            // Random wealth between 100000 and 150000 for this type, so the starting threat score
            // differs between games.
            wealth = random.nextIntInRange(100000, 150000);
            tier = 7;
            level = 7.5;
            defense = 5;
            factionName = "Reapers";
            homeSystem = "Khulos Dulon";

            group = GROUP_ROGUES;
            rollAttitude(25, 50, 10, 5, 10);

        } else if (type0 == FACTION_TYPE_ANDROID) {
            wealth = random.nextIntInRange(75000, 125000);
            tier = 7;
            level = 6;
            defense = 5;
            factionName = "Androids";
            homeSystem = "Centurio";

            group = GROUP_ROGUES;
            rollAttitude(20, 15, 10, 5, 50);

        } else if (type0 == FACTION_TYPE_PREDATOR) {
            wealth = random.nextIntInRange(100000, 200000);
            tier = 3;
            level = 5;
            defense = 2;
            factionName = "Predators";
            homeSystem = "Kraz Prime";

            group = GROUP_ROGUES;
            rollAttitude(30, 40, 10, 10, 10);

        } else if (type0 == FACTION_TYPE_REPTILE) {
            wealth = random.nextIntInRange(100000, 150000);
            tier = 3;
            level = 3;
            defense = 3;
            factionName = "Reptoloids";
            homeSystem = "Carpados";

            group = GROUP_ROGUES;
            rollAttitude(10, 30, 20, 10, 30);

        } else if (type0 == FACTION_TYPE_CYBERDROID) {
            wealth = random.nextIntInRange(75000, 125000);
            tier = 7;
            level = 7;
            defense = 7;
            factionName = "Cyberdroids";
            homeSystem = "Dark Forges";

            group = GROUP_OBSESSED;
            rollAttitude(0, 30, 10, 10, 50);

        } else if (type0 == FACTION_TYPE_CRYSTALLOID) {
            wealth = random.nextIntInRange(80000, 125000);
            tier = 5;
            level = 4.5;
            defense = 7;
            factionName = "Crystalloids";
            homeSystem = "Farados";

            group = GROUP_OBSESSED;
            rollAttitude(25, 15, 5, 5, 50);

        } else if (type0 == FACTION_TYPE_ILLUMINATOR) {
            wealth = random.nextIntInRange(75000, 100000);
            tier = 9;
            level = 6.5;
            defense = 7;
            factionName = "Illuminators";
            homeSystem = "Lumina";

            group = GROUP_BLESSED;
            rollAttitude(50, 10, 0, 0, 40);

        } else if (type0 == FACTION_TYPE_VISIONIST) {
            wealth = random.nextIntInRange(100000, 200000);
            tier = 5;
            level = 5;
            defense = 6;
            factionName = "Visionists";
            homeSystem = "Wuulos";

            group = GROUP_BLESSED;
            rollAttitude(10, 15, 5, 5, 65);

        } else if (type0 == FACTION_TYPE_EYEMUTANT) {
            wealth = random.nextIntInRange(75000, 100000);
            tier = 5;
            level = 3.5;
            defense = 5;
            factionName = "Eyemutants";
            homeSystem = "Coiola";

            group = GROUP_BLESSED;
            rollAttitude(15, 0, 2, 3, 80);

        } else if (type0 == FACTION_TYPE_EXPANDER) {
            wealth = random.nextIntInRange(75000, 125000);
            tier = 4;
            level = 3;
            defense = 4;
            factionName = "Expanders";
            homeSystem = "Green Mist";

            group = GROUP_BLESSED;
            rollAttitude(20, 20, 5, 5, 50);

        } else if (type0 == FACTION_TYPE_GUARDIAN) {

            wealth = 75000;
            tier = 9;
            level = 9;
            defense = 9;
            factionName = "Guardians";
            homeSystem = "Zarados";

            group = GROUP_OBSESSED;
            rollAttitude(0, 0, 0, 0, 100);

            // Generate a quest
            QuestEntry free0 = new QuestEntry(game, random.nextIntInRange(20, 30), 0, 1, FACTION_TYPE_GUARDIAN, this.getThreatInt(), 100);
            // Guardians add a quest to the game as soon as they are created, with a random value
            // from 20 to 30 and this faction's current threat.
            game.addQuest(free0);

        } else if (type0 == FACTION_TYPE_GUILD_OF_WAF) {
            wealth = random.nextIntInRange(75000, 100000);
            tier = 7;
            level = 8;
            defense = 10;
            factionName = "Union of WAF";
            homeSystem = "Thulos";

            group = GROUP_OBSESSED;
            rollAttitude(0, 100, 0, 0, 0);

            // Generate a quest
            QuestEntry free0 = new QuestEntry(game, random.nextIntInRange(8, 15), 0, 1, FACTION_TYPE_GUILD_OF_WAF, this.getThreatInt(), 101);
            // The guild's creation quest uses a random value from 8 to 15 and quest kind 101,
            // against 100 for the Guardians.
            game.addQuest(free0);

        }

        // In game mode 51 every faction gets 20% more army and 10% less wealth, which raises its
        // threat score: the Empire goes from 100000 / 300000 to 120000 / 300000, so from 3.33 to
        // 4.0.
        if (game.getMode() == 51) {
            army = this.army * 1.20;
            wealth = this.wealth * 0.9;
        }

    }


    /**
     * Rolls 1 to 100 and walks the cumulative chances; when the five chances sum to less than 100,
     * a high roll matches no branch and attitude keeps its current value.
     */
    private void rollAttitude(int ofc, int undc, int nec, int unfc, int vunc) {
        int roll = 0;

        roll = random.nextIntInRange(1, 100);

        // Example with chances 25, 50, 10, 5, 10: a roll of 25 gives very friendly, 60 gives
        // friendly, 80 neutral, 90 unfriendly and 95 very unfriendly.
        if (ofc >= roll) {
            attitude = ATTITUDE_VFRIENDLY;
        } else if (ofc + undc >= roll) {
            attitude = ATTITUDE_FRIENDLY;
        } else if (ofc + undc + nec >= roll) {
            attitude = ATTITUDE_NEUTRAL;
        } else if (ofc + undc + nec + unfc >= roll) {
            attitude = ATTITUDE_UNFRIENDLY;
        } else if (ofc + undc + nec + unfc + vunc >= roll) {
            attitude = ATTITUDE_VUNFRIENDLY;
        }
    }

    /**
     * Runs each turn while at war: it may build an attack fleet and schedule it against a nearby
     * target, and when no attack starts, it may instead make peace by chance.
     */
    private void launchAttack(boolean alwaysAttack0) {
        // The chance grows one percent point per day past ten days since the last attack, scaled
        // by difficulty: 40 days since the last attack at difficulty 1 gives (40 - 10) * 0.75 =
        // 22.5.
        double launchChance = game.getClock().getDay() - lastActionTurn - 10;
        if (game.getDifficulty() == 0) {
            launchChance *= 0.6;
        } else if (game.getDifficulty() == 1) {
            launchChance *= 0.75;
        } else if (game.getDifficulty() == 2) {
            launchChance *= 1.0;
        }

        // Passes when forced, when the chance beats a roll from 0 to 100, or on the separate roll
        // that only 100 passes, so a just-attacked faction can still strike.
        if (alwaysAttack0 || launchChance > random.nextIntInRange(0, 100) || random.nextIntInRange(0, 100) > 99) {
            // Setting the day before a target is found means a failed target search still resets
            // the waiting time.
            lastActionTurn = game.getClock().getDay();
            // Strength grows with the square of the integer level: level 3.5 and a roll of 20 give
            // 20 * 3 * 4 = 240, cut to 180 at difficulty 1 and 120 at difficulty 0.
            int attackStrength = random.nextIntInRange(15, 25) * (int) level * ((int) level + 1);

            if (game.getDifficulty() == 0) {
                attackStrength = (int) (attackStrength * 0.5);
            }
            if (game.getDifficulty() == 1) {
                attackStrength = (int) (attackStrength * 0.75);
            }
            if (game.getDifficulty() == 2) {
                attackStrength = (int) (attackStrength * 1.0);
            }

            // Caps the tier of the generated hero fleet by game time; at difficulty 2 on day 100
            // the cap is (100 - 40) / 17 = 3, and results are kept between 1 and 10.
            int threatFactor = 1;
            if (game.getDifficulty() == 2) {
                threatFactor = (game.getClock().getDay() - 40) / 17;
            } else if (game.getDifficulty() == 1) {
                threatFactor = (game.getClock().getDay() - 70) / 18;
            } else if (game.getDifficulty() == 0) {
                threatFactor = (game.getClock().getDay() - 100) / 20;
            }
            if (threatFactor > 10) {
                threatFactor = 10;
            } else if (threatFactor <= 0) {
                threatFactor = 1;
            }
            int realTier = (int) tier;

            if (realTier > threatFactor) {
                realTier = threatFactor;
            }
            // The hero fleet uses the capped tier, while the unit ids below use the faction's full
            // integer tier.
            HeroBuilder builder = new HeroBuilder(game.getShipCatalog());

            HeroStats fleet = builder.build(realTier);

            int tier9 = (int) tier;

            ArrayList shipItemIds = null;
            ArrayList weights = null;
            ArrayList buildShips = null;
            buildShips = new ArrayList();

            shipItemIds = new ArrayList();
            weights = new ArrayList();

            // Same weighted pick as generateFleets, but with one table per integer tier and ship
            // ids only, no bases.
            if (tier9 < 1) {
                shipItemIds.add(1000);
                weights.add(100);
            } else if (tier9 < 2) {
                shipItemIds.add(1000);
                weights.add(67);
                shipItemIds.add(1001);
                weights.add(33);
            } else if (tier9 < 3) {
                shipItemIds.add(1000);
                weights.add(50);
                shipItemIds.add(1001);
                weights.add(30);
                shipItemIds.add(1002);
                weights.add(20);
            } else if (tier9 < 4) {
                shipItemIds.add(1000);
                weights.add(35);
                shipItemIds.add(1001);
                weights.add(20);
                shipItemIds.add(1002);
                weights.add(15);
                shipItemIds.add(1003);
                weights.add(15);
                shipItemIds.add(1004);
                weights.add(15);

            } else if (tier9 < 5) {
                shipItemIds.add(1000);
                weights.add(20);
                shipItemIds.add(1001);
                weights.add(15);
                shipItemIds.add(1002);
                weights.add(20);
                shipItemIds.add(1003);
                weights.add(20);
                shipItemIds.add(1004);
                weights.add(15);
                shipItemIds.add(1006);
                weights.add(10);
            } else if (tier9 < 6) {
                shipItemIds.add(1000);
                weights.add(15);
                shipItemIds.add(1001);
                weights.add(15);
                shipItemIds.add(1002);
                weights.add(15);
                shipItemIds.add(1003);
                weights.add(15);
                shipItemIds.add(1004);
                weights.add(20);
                shipItemIds.add(1006);
                weights.add(20);
            } else if (tier9 < 7) {
                shipItemIds.add(1001);
                weights.add(10);
                shipItemIds.add(1002);
                weights.add(15);
                shipItemIds.add(1003);
                weights.add(15);
                shipItemIds.add(1004);
                weights.add(20);
                shipItemIds.add(1006);
                weights.add(20);
                shipItemIds.add(1008);
                weights.add(10);
                shipItemIds.add(1007);
                weights.add(10);
            } else if (tier9 < 8) {
                shipItemIds.add(1002);
                weights.add(15);
                shipItemIds.add(1003);
                weights.add(15);
                shipItemIds.add(1004);
                weights.add(20);
                shipItemIds.add(1006);
                weights.add(20);
                shipItemIds.add(1008);
                weights.add(15);
                shipItemIds.add(1007);
                weights.add(15);

            } else if (tier9 < 9) {
                shipItemIds.add(1002);
                weights.add(5);
                shipItemIds.add(1003);
                weights.add(5);
                shipItemIds.add(1004);
                weights.add(15);
                shipItemIds.add(1006);
                weights.add(25);
                shipItemIds.add(1008);
                weights.add(25);
                shipItemIds.add(1007);
                weights.add(25);

            } else {
                shipItemIds.add(1004);
                weights.add(15);
                shipItemIds.add(1006);
                weights.add(25);
                shipItemIds.add(1008);
                weights.add(30);
                shipItemIds.add(1007);
                weights.add(30);
            }

            Ship ship = null;
            int bound = 0;
            ShipCatalog catalog = game.getShipCatalog();

            // Create combat units
            int remaining = attackStrength;
            // Spends attack strength on ship reserves until it goes below zero, so a strength of 0
            // still buys one ship.
            while (remaining >= 0) {

                bound = random.nextIntInRange(1, 100);

                int acum = 100;
                for (int i = 0; i < shipItemIds.size(); i++) {
                    if (remaining >= 0) {
                        acum = acum - (Integer) weights.get(i);

                        if (acum < bound) {
                            ship = (Ship) catalog.findShip((Integer) shipItemIds.get(i), tier9);
                            remaining -= ship.getReserve();
                            buildShips.add((Integer) shipItemIds.get(i));

                            break;
                        }
                    }
                }
            }

            // Range is about 40249 times tier / 10, so tier 3 reaches 12074 map units.
            int attackRange = (int) (Math.sqrt(1.62E09) * (tier / 10.0));

            // The attack tier comes from the summed catalog reserve of the chosen ship ids, not
            // from the strength value.
            int tierm9 = AttackTiers.tierOf(totalUpkeep(buildShips));

            // Find suitable target
            Integer[] result = null;
            // The returned pair holds the target system index in the first slot and a second value
            // passed on to scheduleAttack; null means nothing is in range and no attack is
            // scheduled.
            result = game.getStarMap().findNearbyTarget(gameState.getPositionX(), gameState.getY(), attackRange);

            if (result != null) {
                // Calculate when attack arrives
                StarMap map = game.getStarMap();
                double distance = StarMap.distance(((StarSystem) map.getSystems().get(result[0])).getPositionX(),
                        ((StarSystem) map.getSystems().get(result[0])).getY(), gameState.getPositionX(),
                        gameState.getY());

                // Travel time is linear in distance: a target at half the range arrives in 120
                // turns, one at the edge in 240.
                int turnsLeft = (int) ((distance / (double) attackRange) * 240);

                // The faction type is passed twice, as both attacker and faction key; setStatus
                // later cancels attacks by that type when the war ends.
                game.getAttackManager().scheduleAttack(turnsLeft, buildShips, fleet, factionType, factionType, factionName, result[0], result[1], attackStrength, tierm9, false);
            }
        } // if launch condition
        else if (status == STATUS_WAR) {
            // Talent scales the peace chance: a total passive talent of 50 gives a factor of 1.5.
            double modifier = 1.00 * ((100.0 + game.getCharacterStats().totalPassiveTalent()) / 100.0);

            int chance = 1;
            if (attitude == ATTITUDE_VUNFRIENDLY) {
                // Very unfriendly factions add their threat score: threat 4 and factor 1.5 give (1
                // + 4) * 1.5 = 7.5, stored as 7 percent.
                chance = (int) ((chance + (int) getThreat()) * modifier);
            } else {
                // Compound assignment casts back to int, so with factor 1.5 the base chance stays
                // 1 percent, and below 1.0 it would be 0.
                chance *= modifier;
            }
            if (random.rollPercent(chance)) {
                setStatus(STATUS_PEACE);
                game.showMessage(factionName + " faction has stopped hostilities as a sign of good will.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
                // Making peace here costs a fifth of the wealth, which raises the threat score
                // because the army share grows.
                setWealth(wealth * 0.8);
                QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 8);
                game.addQuest(entry);

                if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                    game.getTrade().liftEmbargo();
                }

            }
        }
    }

    /**
     * Fleet budget from the scaled level: level 3 gives 100 + 40 * 4 * 4 = 740, cut to 592 at
     * difficulty 1 and 370 at difficulty 0.
     */
    private int getUnitCapacity() {
        int capacity = (int) (100.0 + 40.0 * (getScaledLevel() + 1) * ((getScaledLevel() + 1)));

        if (game.getDifficulty() == 0) {
            capacity = (int) (capacity * 0.5);
        }
        if (game.getDifficulty() == 1) {
            capacity = (int) (capacity * 0.8);
        }
        if (game.getDifficulty() == 2) {
            capacity = (int) (capacity * 1.0);
        }

        return capacity;
    }

    /**
     * Levels above 10 grow at 1/2.5 the rate, so level 15 counts as 12 and level 20 as 14; lower
     * levels pass through unchanged.
     */
    private double getScaledLevel() {
        double playerThreat = 0;
        double tempLevel = 0;

        double ratio = 2.5;
        double threshold = 10;

        playerThreat = level;
        tempLevel = playerThreat;

        if (playerThreat > threshold) {
            tempLevel = (playerThreat - threshold) / ratio + threshold;
        }

        return tempLevel;
    }

    /**
     * Only for the guild: starts a trade embargo and lists the faction as hostile, and only when
     * no embargo is already active.
     */
    private void triggerRevolt() {

        // Needs a roll from 0 to 100 above 95 plus the threat score: at threat 3, only 99 and 100
        // pass; at threat 5 or more it can never pass.
        if (random.nextIntInRange(0, 100) > 95 + (int) getThreat()) {
            if (!game.getTrade().isEmbargoActive()) {
                game.getTrade().startEmbargo();
                game.getHostileFactions().add(this);
            }
        }

    }

    /**
     * A peaceful neutral or unfriendly faction with a high threat score may turn on the player; on
     * success it gains wealth, loses two thirds of its army and adds quest kind 17.
     */
    private void triggerBetrayal() {

        // Neutral factions qualify after day 100 with threat 5 or more, unfriendly ones after day
        // 150 with threat 6 or more.
        if ((game.getClock().getDay() > 100 && attitude == ATTITUDE_NEUTRAL && (int) getThreat() >= 5) || (game.getClock().getDay() > 150 && attitude == ATTITUDE_UNFRIENDLY && (int) getThreat() >= 6)) {

            // Only a roll of 0 passes, about one chance in 101 per call.
            if (random.nextIntInRange(0, 100) == 0) {
                setStatus(Faction.STATUS_WAR);
                // Wealth rises and army falls in the same step, so the threat score drops sharply:
                // 100000 each becomes 200000 and 33000, a score of about 1.4.
                setWealth(this.wealth * 1.5 + 50000);
                setArmy(this.army * 0.33);
                game.showMessage(factionName + " high council has betrayed us!", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_MAX, true);

                QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 17);
                game.addQuest(entry);

                game.getHostileFactions().add(this);

            }
        }
    }

    /**
     * A declaration of war when the player's strength roughly matches the faction's level plus
     * tier; nothing happens before day 51 or at threat 8 or more.
     */
    private void triggerCouncilWar() {

        if (game.getClock().getDay() <= 50 || (int) getThreat() >= 8) {
            return;
        }

        // Player strength adds research completion in tens to a band for the size of the player's
        // ship list, so 45% research and 10 ships give 4 + 3 = 7.
        int playerTier = game.getResearch().getCompletionPercent() / 10;

        // Codify player navy power
        int count = game.getStatsFactory().getShips().size();
        int playerPower = 0;

        if (count <= 0) {
            playerPower = 0;
        } else if (count < 3) {
            playerPower = 1;
        } else if (count < 7) {
            playerPower = 2;
        } else if (count < 12) {
            playerPower = 3;
        } else if (count < 18) {
            playerPower = 4;
        } else if (count < 26) {
            playerPower = 5;
        } else if (count < 40) {
            playerPower = 6;
        } else if (count < 60) {
            playerPower = 7;
        } else if (count < 80) {
            playerPower = 8;
        } else if (count < 95) {
            playerPower = 9;
        } else {
            playerPower = 10;
        }

        playerTier = playerPower + playerTier;

        // Acts only when the player's value is within 3 of level plus tier; a faction at level 3
        // and tier 3 responds to player values from 3 to 9.
        if (Math.abs(playerTier - (level + tier)) > 3) {
            return;
        }

        // Lower threat means a higher chance: threat 4 gives 3, passed by rolls 0 to 2; at threat
        // 7 or more it can never pass.
        int percentage = 7 - (int) getThreat();

        if (random.nextIntInRange(0, 100) < percentage) {
            setStatus(Faction.STATUS_WAR);

            adjustWealth(-25000);
            setArmy(this.army * 0.5);
            game.showMessage(factionName + " high council has declared war on us!", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, true);

            QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 16);
            game.addQuest(entry);

            game.getHostileFactions().add(this);

        }
    }

    /**
     * Random war for peaceful contacted factions, scaled by threat, wealth, group and difficulty;
     * on success it declares war and attacks at once.
     */
    private void triggerRandomWar() {

        // Halt if level is too low
        if (level < 3) {
            // Below level 3 no war can start here; the day checks below also scale with level.
            return;
        }

        // The earliest day grows with level and falls with difficulty: level 4 must wait until day
        // 92 at difficulty 0, 68 at difficulty 1 and 52 at difficulty 2.
        if (game.getDifficulty() == 0 && game.getClock().getDay() < 23 * level) {
            return;
        }

        if (game.getDifficulty() == 1 && game.getClock().getDay() < 17 * level) {
            return;
        }

        if (game.getDifficulty() == 2 && game.getClock().getDay() < 13 * level) {
            return;
        }

        // Threat 7 or more gives bonus 0 and so no chance; threat 3 gives a bonus of 8.
        double bonus = (7.0 - getThreat()) * 2;

        if (bonus < 0) {
            bonus = 0;
        }

        // Squaring makes low threat scores far more dangerous: threat 3 gives 64, threat 5 only
        // 16.
        double probability = bonus * bonus;

        // Every 100000 of wealth above 150000 adds one whole multiple: 250000 doubles the value.
        if (wealth > 150000) {
            probability *= 1 + ((wealth - 150000) / 100000);
        }

        // Only the first matching rule applies, so the Guardians and the guild use their own
        // factors even though they are also in GROUP_OBSESSED.
        if (this.factionType == FACTION_TYPE_GUARDIAN) {
            probability *= 0.1;
        } else if (this.factionType == FACTION_TYPE_GUILD_OF_WAF) {
            probability *= 0.25;
        } else if (this.group == GROUP_SPECIAL) {
            probability *= 0.4;
        } else if (this.group == GROUP_BLESSED) {
            probability *= 0.5;
        } else if (this.group == GROUP_OBSESSED) {
            probability *= 0.75;
        }

        if (game.getDifficulty() == 0) {
            probability = probability * 0.3;
        }
        if (game.getDifficulty() == 1) {
            probability *= 0.6;
        }

        if (game.getDifficulty() == 2) {
            probability *= 1.0;
        }

        // Compared with a roll from 1 to 1000: 64 doubled to 128 for wealth, halved for a blessed
        // faction and cut by 0.6 at difficulty 1 gives 38.4, about a 3.8% chance.
        if (probability > random.nextIntInRange(1, 1000)) {

            setStatus(Faction.STATUS_WAR);

            if (wealth < 200000) {
                adjustWealth(-((200000 - wealth) * 0.2));
            }

            game.showMessage(factionName + " high council has declared war on us!", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG, true);

            QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 12);
            game.addQuest(entry);

            game.getHostileFactions().add(this);

            // The forced call skips the launch roll, so the declaration comes with an attack at
            // once if a target is in range.
            launchAttack(true);

        }
    }

    /**
     * Drops the cached fleet lists and navy so the next getFleetLists and getNavy call rebuild
     * them from current stats.
     */
    private void clearCachedFleets() {
        baseIds = null;
        shipIds = null;
        navy = null;
    }

    // True for the four special factions
    public static boolean isDiplomaticType(int type) {
        return type == FACTION_TYPE_XAN || type == FACTION_TYPE_EMPIRE || type == FACTION_TYPE_HIGHER || type == FACTION_TYPE_FACTIUM;
    }

    /**
     * Routes army changes through the tier check, so crossing threat 8 can add a quest.
     */
    private void setArmy(double number) {
        int threatBefore = (int) getThreat();
        this.army = number;
        checkTierEvent(threatBefore, (int) getThreat());
    }

    /**
     * Adds quest kind 19 when the score crosses from below 8 to 8 or more while tier is at least
     * 7, the faction is not at war, can be reached and has been contacted.
     */
    private void checkTierEvent(int threatBefore, int threatAfter) {
        if (threatBefore < 8 && threatAfter >= 8) {
            if (tier >= 7) {
                // Generate a quest
                if (status != Faction.STATUS_WAR && canInteract() && contacted) {
                    QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 19);
                    game.addQuest(entry);
                }
            }
        }
    }

    /**
     * Same pattern as setArmy: record the integer threat, change wealth, then check the threshold.
     */
    private void setWealth(double wealth2) {
        int threatBefore = (int) getThreat();
        this.wealth = wealth2;
        checkTierEvent(threatBefore, (int) getThreat());
    }

    /**
     * Type constants are also the keys for attacks, quests, effects and the ship catalog; the same
     * values appear in contactTypes for types 21 to 30.
     */
    public final static int FACTION_TYPE_EMPIRE = 8;
    public final static int FACTION_TYPE_HIGHER = 9;
    public final static int FACTION_TYPE_XAN = 10;
    public final static int FACTION_TYPE_FACTIUM = 11;

    public final static int FACTION_TYPE_REAPER = 25;
    public final static int FACTION_TYPE_ANDROID = 21;
    public final static int FACTION_TYPE_PREDATOR = 30;
    public final static int FACTION_TYPE_REPTILE = 27;
    public final static int FACTION_TYPE_CYBERDROID = 22;
    public final static int FACTION_TYPE_CRYSTALLOID = 24;
    public final static int FACTION_TYPE_ILLUMINATOR = 29;
    public final static int FACTION_TYPE_VISIONIST = 26;
    public final static int FACTION_TYPE_EYEMUTANT = 23;
    public final static int FACTION_TYPE_EXPANDER = 28;
    public final static int FACTION_TYPE_GUARDIAN = 13;
    public final static int FACTION_TYPE_GUILD_OF_WAF = 12;

    // relation status constants
    public final static int STATUS_PEACE = 1;
    public final static int STATUS_WAR = 2;
    public final static int STATUS_VASSALIZED = 10;
    public final static int STATUS_CONQUERED = 11;
    public final static int STATUS_OCCUPIED = 12;
    public final static int STATUS_DESTROYED = 13;

    public static String getWarCry() {
        return "We will not rest until you are utterly crushed!";
    }

    public static String getQuestPrompt() {
        return "How about another quest?";
    }

    public final boolean isContacted() {
        return contacted;
    }

    public final int getDefenseInt() {
        return (int) defense;
    }

    public final double getDefense() {
        return defense;
    }

    public final int getTier() {
        return (int) tier;
    }

    public final double getTierExact() {
        return tier;
    }

    public final int getLevel() {
        return (int) level;
    }

    public final double getLevelExact() {
        return level;
    }

    /**
     * How far this faction's trade offer moves per drift (Offer.drift): its level, tier and
     * defense, which all tend towards 20, averaged and mapped onto 0.7..1.5, so an average of 10
     * gives 1.0 and 14 gives 1.2.
     */
    public final double getDriftFactor() {
        double factor = 0.5 + (level + tier + defense) / 3.0 / 20.0;
        return factor < 0.7 ? 0.7 : factor > 1.5 ? 1.5 : factor;
    }

    /**
     * The navy is cached and shared; callers get the same object until the integer tier changes or
     * the cache is cleared.
     */
    public final HeroStats getNavy() {
        if (navy == null || navy.getTier() != (int)tier) {
            HeroBuilder builder = new HeroBuilder(game.getShipCatalog());
            navy = builder.build((int)tier);
        }
        return navy;
    }

    /**
     * Returns the cached lists if either exists, or else generates both from getUnitCapacity and
     * the current tier and caches them.
     */
    public final ListPair getFleetLists() {
        ListPair result;

        if (shipIds != null || baseIds != null) {
            result = new ListPair(shipIds, baseIds);
        } else {
            shipIds = new ArrayList();
            baseIds = new ArrayList();

            result = generateFleets(getUnitCapacity(), game.getShipCatalog(), tier);
            shipIds = result.getFirst();
            baseIds = result.getSecond();
        }

        return result;
    }

    /**
     * Removes two thirds of the level, with a floor of 0.1, and clears the caches so fleets are
     * rebuilt at the new size.
     */
    public final void decayLevel() {
        adjustLevel(-(level * 0.66));
        clearCachedFleets();
    }

    public final void declareWarOnPlayer() {
        adjustWealth(-(wealth * 1.25 + 10000));
        // The war message and status change only happen when the faction is neither at war nor
        // destroyed.
        if (status != STATUS_WAR && status != STATUS_DESTROYED) {
            game.showMessage("You have declared war to " + factionName + ".", TimedMessage.COLOR_RED_MID,
                    TimedMessage.DISPLAY_MS_LONG, true);
            this.setStatus(STATUS_WAR);
            runWarTurns();
        }
    }

    public final void payRansom() {
        adjustWealth(-(50000 + 2 * wealth));
    }

    /**
     * Only a faction not already at war declares; quest kind 4 records the reason.
     */
    public final void declareWarAfterAttack() {
        if (status != Faction.STATUS_WAR) {
            setStatus(STATUS_WAR);
            game.showMessage(factionName + " has declared war on us because of your attack on " + this.homeSystem + " system.", TimedMessage.COLOR_RED_MID,
                    TimedMessage.DISPLAY_MS_LONG, true);

            QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 4);
            game.addQuest(entry);
        }
    }

    public final void declareWarOverActions() {
        adjustWealth(-(wealth * 1.25 + 10000));
        // Only a faction at peace declares here, so subjugated or destroyed factions cannot be
        // pulled back into war this way.
        if (status == STATUS_PEACE) {
            this.setStatus(STATUS_WAR);
            game.showMessage(factionName + " has declared war on us because of your actions.", TimedMessage.COLOR_RED_MID, TimedMessage.DISPLAY_MS_LONG,
                    true);
            QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 13);
            game.addQuest(entry);
        }
    }

    /**
     * Setting wealth and army to 50000 each puts the threat score at exactly 5.
     */
    public final void makePeace() {
        setStatus(STATUS_PEACE);
        setWealth(50000);
        setArmy(50000);
        clearCachedFleets();
    }

    public final void clearFleet() {
        fleet = null;
    }

    /**
     * Wipes the faction: status destroyed, defense 0, level down to its floor of 0.1, tier to its
     * square root (9 becomes 3), wealth and army to 50000.
     */
    public final void destroy() {
        setStatus(STATUS_DESTROYED);
        defense = 0;
        adjustLevel(-level);
        // Tier can only fall here while it is above 1; a tier between 0 and 1 grows, as 0.25
        // becomes 0.5.
        tier = Math.sqrt(tier);

        if (tier < 0) {
            tier = 0;
        }

        if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
            if (game.getTrade().isEmbargoActive()) {
                game.getTrade().liftEmbargo();
            }
        }
        setWealth(50000);
        setArmy(50000);

        clearCachedFleets();
    }

    /**
     * The amount depends on the group: 10% plus 5000 for rogues, 5% for special, 20% for obsessed
     * and 25% for blessed; other groups pass nothing.
     */
    public final void reduceWealthByGroup() {
        if (group == GROUP_ROGUES) {
            adjustWealth(-(wealth * 0.10 + 5000));
        } else if (group == GROUP_SPECIAL) {
            adjustWealth(-(wealth * 0.05 + 5000));
        } else if (group == GROUP_OBSESSED) {
            adjustWealth(-(wealth * 0.20 + 5000));
        } else if (group == GROUP_BLESSED) {
            adjustWealth(-(wealth * 0.25 + 5000));
        }
    }

    /**
     * Daily update: level, defense and tier each move a twenty-fifth of the way towards 20, scaled
     * by status, difficulty and type, then occupied factions may rise up.
     */
    public final void applyDailyChanges() {
        // Gaps shrink as stats rise: level 10 gains 10 / 25 = 0.4 a day, level 19 only 0.04; stats
        // above 20 fall back towards it.
        double levelChange = (20 - level) / 25.0;
        double defenseChange = (20 - defense) / 25.0;
        double tierChange = (20 - tier) / 25.0;

        // Low levels recover faster: level 2 gains 18 / 25 * 2.5 = 1.8 before the other factors.
        if (level <= 1) {
            levelChange *= 4;
        } else if (level <= 2) {
            levelChange *= 2.5;
        } else if (level <= 3) {
            levelChange *= 1.5;
        }

        // Subjugated factions recover slower; occupied ones mostly lose level growth, conquered
        // ones lose half of every stat gain.
        if (status == STATUS_OCCUPIED) {
            tierChange *= 0.90;
            defenseChange *= 0.90;
            levelChange *= 0.33;
        } else if (status == STATUS_CONQUERED) {
            tierChange *= 0.50;
            defenseChange *= 0.50;
            levelChange *= 0.50;
        } else if (status == STATUS_VASSALIZED) {
            tierChange *= 1.00;
            defenseChange *= 1.00;
            levelChange *= 0.66;
        }

        if (game.getDifficulty() == 0) {
            levelChange *= 0.6;
            defenseChange *= 0.9;
            tierChange *= 0.7;
        } else if (game.getDifficulty() == 1) {
            levelChange *= 0.8;
            defenseChange *= 1.0;
            tierChange *= 0.9;
        } else if (game.getDifficulty() == 2) {
            levelChange *= 1.0;
            defenseChange *= 1.0;
            tierChange *= 1.0;
        }
        // The four diplomatic factions grow a third slower on every stat.
        if (factionType == FACTION_TYPE_XAN || factionType == FACTION_TYPE_FACTIUM || factionType == FACTION_TYPE_EMPIRE || factionType == FACTION_TYPE_HIGHER) {
            levelChange *= 0.66;
            tierChange *= 0.66;
            defenseChange *= 0.66;
        }

        // Level goes through adjustLevel for its floor and fleet regeneration, while defense and
        // tier are set directly with no lower clamp.
        adjustLevel(levelChange);
        this.defense = this.defense + defenseChange;
        this.tier = this.tier + tierChange;

        // A destroyed faction returns to peace once level, defense and tier have all grown back to
        // at least 1.
        if (status == STATUS_DESTROYED) {
            if (level >= 1.0 && defense >= 1.0 && tier >= 1.0) {
                setStatus(STATUS_PEACE);
            }
        }

        // Uprisings need an occupied status and no active effect of type 10 in the player's stats.
        if (status == Faction.STATUS_OCCUPIED && !game.getCharacterStats().getStats().hasType10Effect()) {
            int event = 0;
            int add = (int) (1000 + (level * 300));
            int add2 = (int) (2000 + (level * 500));

            int fleetStrength = 0;
            int fleetPower = 0;
            // Having this leader in the player's roster keeps the roll at 0 and so stops all
            // uprisings.
            if (game.getLeaders().hasLeader(Leader.IMAH.getId())) {
                event = 0;
            } else {
                // The roll's ceiling grows with level: level 5 rolls from 0 to 95, so only levels
                // above 3.33 can pass 90.
                event += random.nextIntInRange(0, (int) (80 + 3 * level));
            }

            // Above 90 the faction revolts and goes back to war with wealth of at least 200000;
            // from 76 to 90 the uprising is only reported and the faction stays occupied.
            if (event > 90) {
                fleetStrength = random.nextIntInRange(add, add2);
                fleetPower = fleetStrength;

                if (wealth > 200000) {
                    adjustWealth(-(wealth * 0.1));
                } else {
                    setWealth(200000);
                }

                // The literal 2 is STATUS_WAR, so leaving occupation through here also removes
                // diplomatic missions.
                setStatus(2);
                game.reportUprising(true, this.factionName, homeSystem, fleetStrength);
                game.getStatsFactory().addResources(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, fleetPower);
            } else if (event > 75) {
                fleetStrength = random.nextIntInRange(250 + (int) (level * 200), 750 + (int) (level * 300));
                fleetPower = fleetStrength;

                game.reportUprising(false, this.factionName, homeSystem, fleetStrength);
                game.getStatsFactory().addResources(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, fleetPower);
            }
        }

        // Caches are cleared every day because stats change a little each day, even when no
        // integer value moved.
        clearCachedFleets();
    }

    /**
     * Runs up to three rounds of the war triggers in a row and stops as soon as one of them ends
     * the peace; the guild revolt check only runs in the third round.
     */
    public final void runWarTurns() {
        int warLoop = 0;
        while (warLoop < 3 && status == STATUS_PEACE) {
            triggerRandomWar();
            triggerCouncilWar();
            triggerBetrayal();

            if (warLoop >= 2) {
                if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                    triggerRevolt();
                }
            }

            warLoop++;
        }
    }

    /**
     * Per-turn dispatch: factions at war may attack or make peace; contacted peaceful ones run the
     * triggers allowed by their attitude; the guild may also start an embargo.
     */
    public final void processTurnEvents() {
        if (status == STATUS_WAR) {
            launchAttack(false);
        } else if (status == STATUS_PEACE && contacted) {
            triggerRandomWar();
        }

        // Council war is only tried by friendly factions, betrayal only by neutral and unfriendly
        // ones; very friendly and very unfriendly ones face only the random war.
        if ((status == STATUS_PEACE && contacted) && (attitude == ATTITUDE_FRIENDLY)) {
            triggerCouncilWar();
        }

        if ((status == STATUS_PEACE && contacted) && (attitude == ATTITUDE_NEUTRAL || attitude == ATTITUDE_UNFRIENDLY)) {
            triggerBetrayal();
        }

        if (factionType == FACTION_TYPE_GUILD_OF_WAF && contacted && (status == STATUS_WAR || status == STATUS_PEACE)) {
            triggerRevolt();
        }
    }

    /**
     * The four non-active statuses; the checks here and in isActiveStatus cover the same six
     * defined values from opposite sides.
     */
    public final boolean isSubjugated() {
        return status == STATUS_OCCUPIED || status == STATUS_DESTROYED || status == STATUS_CONQUERED || status == STATUS_VASSALIZED;
    }

    public final int getResources() {
        return (int) resources;
    }

    /**
     * Reveals the home system, raises wealth by a quarter plus 100000, which lowers the threat
     * score, and adds quest kind 14.
     */
    public final void surrender() {
        this.gameState.clearFog();

        setWealth(wealth * 1.25 + 100000);

        QuestEntry entry = new QuestEntry(game, this.factionType, (int) getThreat(), 14);
        game.addQuest(entry);

        // When the threat score is still 3 or less after that, a peaceful faction declares war
        // over the player's actions.
        if ((int) getThreat() <= 3) {
            declareWarOverActions();
        }

    }

    /**
     * Interaction depends only on whether the home system is still fogged; surrender clears that
     * fog.
     */
    public final boolean canInteract() {
        return !this.gameState.isFogged();
    }

    public final boolean isActiveStatus() {
        boolean result = true;

        switch (status) {
        case STATUS_PEACE:
            break;
        case STATUS_WAR:
            break;
        case STATUS_VASSALIZED:
            result = false;
            break;
        case STATUS_OCCUPIED:
            result = false;
            break;
        case STATUS_CONQUERED:
            result = false;
            break;
        case STATUS_DESTROYED:
            result = false;
            break;
        default:
            result = false;
            break;
        }

        return result;
    }

    /**
     * Writes the format read by the loading constructor: ship ids, base ids, navy text and sixteen
     * stat fields, split by the same separators.
     */
    public final String serialize() {
        TextBuffer writer = new TextBuffer();

        // Write ship list
        if (shipIds == null || shipIds.size() == 0) {
            // Empty or missing lists are written as SaveSlots.EMPTY_TEXT, so the loader leaves
            // them null and they are rebuilt on demand.
            writer.append(SaveSlots.EMPTY_TEXT);
        } else {
            for (int i = 0; i < shipIds.size(); i++) {
                writer.append(((Integer) shipIds.get(i)).intValue());
                if (i + 1 < shipIds.size()) {
                    writer.append(";21#");
                }
            }
        }

        // Write base list
        writer.append(";23#");
        if (baseIds == null || baseIds.size() == 0) {
            writer.append(SaveSlots.EMPTY_TEXT);
        } else {
            for (int i = 0; i < baseIds.size(); i++) {
                writer.append(((Integer) baseIds.get(i)).intValue());
                if (i + 1 < baseIds.size()) {
                    writer.append(";22#");
                }
            }
        }

        // Write enemy navy string
        writer.append(";23#");
        // Without a cached navy the marker is written and getNavy builds a new one after loading.
        if (navy == null) {
            writer.append(SaveSlots.EMPTY_TEXT);
        } else {
            writer.append(navy.toSaveString());
        }

        // Write the main faction data
        writer.append(";23#");
        // Field order must stay in step with the loader's indexes 0 to 15; level is written at 1
        // and again at 10.
        writer.append(encounters);
        writer.append(";28#");
        writer.append(level);
        writer.append(";28#");
        writer.append(tier);
        writer.append(";28#");
        writer.append(defense);
        writer.append(";28#");
        writer.append(group);
        writer.append(";28#");
        writer.append(factionType);
        writer.append(";28#");
        writer.append(factionName);
        writer.append(";28#");
        writer.append(homeSystem);
        writer.append(";28#");
        writer.append(Boolean.valueOf(contacted));
        writer.append(";28#");
        writer.append(status);
        writer.append(";28#");
        writer.append(level);
        writer.append(";28#");
        writer.append(wealth);
        writer.append(";28#");
        writer.append(army);
        writer.append(";28#");
        writer.append(resources);
        writer.append(";28#");
        writer.append(attitude);
        writer.append(";28#");
        writer.append(lastActionTurn);
        return writer.getText();

    }

    /**
     * Changes wealth or army by an amount and checks the threat-8 crossing at the end; the branch
     * for negative amounts may also make a very friendly faction declare war.
     */
    public final void adjustWealth(double value) {
        int tbefore = (int) getThreat();

        if (value < 0) {
            double toPay = Math.abs(value);
            wealth += toPay;

            // Only contacted, very friendly factions of level 3 or more react; bigger amounts mean
            // lower roll limits, so 2000 or more at threat 5 needs a roll of 95 or more.
            if (attitude == ATTITUDE_VFRIENDLY && contacted) {
                if (level >= 3) {
                    if (toPay >= 2000) {
                        if (random.nextIntInRange(0, 100) >= 90 + (int) getThreat()) {
                            declareWarOverActions();
                        }
                    } else if (toPay >= 1000) {
                        if (random.nextIntInRange(0, 100) >= 92 + (int) getThreat()) {
                            declareWarOverActions();
                        }
                    } else if (toPay >= 750) {
                        if (random.nextIntInRange(0, 100) >= 93 + (int) getThreat()) {
                            declareWarOverActions();
                        }
                    } else if (toPay >= 500) {
                        if (random.nextIntInRange(0, 100) >= 94 + (int) getThreat()) {
                            declareWarOverActions();
                        }
                    } else if (toPay >= 250) {
                        if (random.nextIntInRange(0, 100) >= 96 + (int) getThreat()) {
                            declareWarOverActions();
                        }
                    } else if (toPay >= 100) {
                        if (random.nextIntInRange(0, 100) >= 97 + (int) getThreat()) {
                            declareWarOverActions();
                        }
                    }
                }
            }
        } else {
            double toCollect = 0;

            // A positive amount also adds 7.5% of itself as resources, scaled by the player's
            // passive mana: 10000 gives 750 before scaling.
            toCollect = value * 0.075;
            addResources((int) toCollect, true);

            // The army grows by the amount raised by the player's total effect bonus: 10000 with a
            // bonus of 20 adds 12000.
            double qualifier = 100.0 + game.getCharacterStats().totalEffectBonus();
            double addedArmy = (value * qualifier) / 100.0;
            army += addedArmy;
        }

        // Check if the threat level 8 threshold is crossed
        checkTierEvent(tbefore, (int) getThreat());
    }


    /**
     * All status changes should pass here so that side effects stay in step with the status value.
     */
    public final void setStatus(int status) {
        // Check if status was war and new status is not war
        if (this.status == STATUS_WAR && status != STATUS_WAR) {
            // Must run before the assignment, since it tests the old status; ending any war
            // cancels attacks scheduled under this faction type.
            game.getAttackManager().cancelAttack(factionType);
        }
        this.status = status;

        // Conquering, occupying or destroying the guild always lifts the embargo; only vassal
        // status keeps it.
        if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
            if (status == STATUS_CONQUERED || status == STATUS_OCCUPIED || status == STATUS_DESTROYED) {
                // Conquest, occupation or destruction of the WAF guild ends its trade embargo;
                // vassalage does not.
                game.getTrade().liftEmbargo();
            }
        }

        // Update the leader entry when the Guardians turn hostile or are subjugated
        if (factionType == FACTION_TYPE_GUARDIAN && (status == STATUS_WAR || status == STATUS_OCCUPIED || status == STATUS_CONQUERED || status == STATUS_DESTROYED)) {
            // Arrymus, the Guardian prince, leaves when the Guardians turn hostile or are
            // subjugated.
            if (game.getLeaders().hasLeader(Leader.ARRYMUS.getId())) {
                game.getLeaders().dismiss(game.getLeaders().getLeader(Leader.ARRYMUS.getId()), true );
            }
        }

        // War or a subjugated status other than vassal removes this faction's diplomatic missions
        // from the quest log.
        if (status == STATUS_WAR || status == STATUS_CONQUERED || status == STATUS_DESTROYED || status == STATUS_OCCUPIED) {
            game.getQuestLog().removeDiplomaticMissions(factionType);
        }
    }

    /**
     * Scaled additions use the player's passive mana: 1000 with a total of 20 adds 1200; unscaled
     * ones add the raw value.
     */
    public final void addResources(int value, boolean scale) {
        if (scale) {
            resources = resources + value * ((100.0 + game.getCharacterStats().totalPassiveMana()) / 100.0);
        } else {
            resources += value;
        }
    }

    public final void setFleet(MissionData fleet0) {
        fleet = fleet0;
    }

    /**
     * Cuts level in proportion to the value against a level-based divider, then may end a war,
     * with a chance that falls as the remaining level rises.
     */
    public final void negotiateTruce(Integer value) {
        // Divider for level 3: 150 * 3 * (18 / 15) = 540. Since level never drops below 0.1, the
        // divider is at least 15 and never zero.
        int divider = (int) ((double) 150 * level * ((level + 15) / 15.0));
        double divider2 = ((double) value + 0.001) / divider;
        // Example at level 3: a value of 1080 gives 1080.001 / 540 = 2.0, times 0.66 * 3, a cut of
        // 3.96, which takes level to its floor of 0.1.
        double mod = divider2 * 0.66 * level;
        adjustLevel(-mod);
        clearCachedFleets();

        double modifier = 1.00 * ((100.0 + game.getCharacterStats().totalPassiveTalent()) / 100.0);

        // The new level decides the outcome: below 2 a war always ends, below 3 it ends at 20%
        // times talent, below 4 at 10%, and otherwise at 1%.
        if (level < 2) {
            if (status == STATUS_WAR) {
                setStatus(STATUS_PEACE);
                game.showMessage(factionName + " council is forced to end hostilities.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
                setWealth(wealth * 0.95);
                QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 7);
                game.addQuest(entry);
                if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                    game.getTrade().liftEmbargo();
                }
            }
        } else if (level < 3) {
            // The roll is made even when not at war, but only a faction at war reacts to it.
            if (random.rollPercent((int) (20 * modifier))) {
                if (status == STATUS_WAR) {
                    setStatus(STATUS_PEACE);
                    game.showMessage(factionName + " council has decided to end hostilities.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
                    setWealth(wealth * 0.85);
                    QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 8);
                    game.addQuest(entry);
                    if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                        game.getTrade().liftEmbargo();
                    }
                }
            }

        } else if (level < 4) {
            if (random.rollPercent((int) (10 * modifier))) {
                if (status == STATUS_WAR) {
                    setStatus(STATUS_PEACE);
                    game.showMessage(factionName + " council has decided to end hostilities.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
                    setWealth(wealth * 0.80);
                    QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 8);
                    game.addQuest(entry);
                    if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                        game.getTrade().liftEmbargo();
                    }
                }
            }
        } else {
            if (random.rollPercent((int) (1 * modifier))) {
                if (status == STATUS_WAR) {
                    setStatus(STATUS_PEACE);
                    game.showMessage(factionName + " council has decided to end hostilities.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
                    setWealth(wealth * 0.80);
                    QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 8);
                    game.addQuest(entry);
                    if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                        game.getTrade().liftEmbargo();
                    }
                }
            }
        }

        // Very unfriendly factions get an extra chance to end the war: a roll from 1 to 100 plus
        // the threat score must beat 95, so at threat 4 rolls of 92 or more pass.
        if (attitude == ATTITUDE_VUNFRIENDLY && (random.nextIntInRange(1, 100) + (int) getThreat()) > 95) {
            if (status == STATUS_WAR){
                setStatus(STATUS_PEACE);
                game.showMessage(factionName + " faction has stopped hostilities as a sign of good will.", TimedMessage.COLOR_PINK, TimedMessage.DISPLAY_MS_LONG, true);
                setWealth(wealth * 0.80);
                QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 8);
                game.addQuest(entry);
                if (factionType == FACTION_TYPE_GUILD_OF_WAF) {
                    game.getTrade().liftEmbargo();
                }
            }
        }
    }

    /**
     * Lowers level by the share of fleet reserve lost: level 4 losing 100 of 400 reserve gives 4 *
     * 0.5 * 0.25 = 0.5. Both cached fleet lists must already exist.
     */
    public final void adjustLevelByLosses(ArrayList myShips, ArrayList myBases) {
        double lost = 0;
        double total = 0;

        // Reserve values come from the catalog list for this faction type and integer tier; ids
        // not in that list add nothing to either total.
        ArrayList ships = game.getShipCatalog().getShips(factionType, (int) tier);

        // Get total strength
        for (int i = 0; i < shipIds.size(); i++) {
            for (int z = 0; z < ships.size(); z++) {
                if (((Integer) shipIds.get(i)).intValue() == ((Ship) ships.get(z)).getId()) {
                    total += ((Ship) ships.get(z)).getReserve();
                }
            }
        }

        for (int i = 0; i < baseIds.size(); i++) {
            for (int z = 0; z < ships.size(); z++) {
                if (((Integer) baseIds.get(i)).intValue() == ((Ship) ships.get(z)).getId()) {
                    total += ((Ship) ships.get(z)).getReserve();
                }
            }
        }

        // Calculate loss value
        for (int i = 0; i < myShips.size(); i++) {
            for (int z = 0; z < ships.size(); z++) {
                if (((Integer) myShips.get(i)).intValue() == ((Ship) ships.get(z)).getId()) {
                    lost += ((Ship) ships.get(z)).getReserve();
                }
            }
        }

        for (int i = 0; i < myBases.size(); i++) {
            for (int z = 0; z < ships.size(); z++) {
                if (((Integer) myBases.get(i)).intValue() == ((Ship) ships.get(z)).getId()) {
                    lost += ((Ship) ships.get(z)).getReserve();
                }
            }
        }

        // Losses under 1 change nothing, which also avoids dividing by a zero total when nothing
        // matched.
        if (lost < 1) {
            return;
        }

        double coefficient = (lost / total);

        double loss = level * 0.50 * (coefficient);
        adjustLevel(-loss);
        clearCachedFleets();
    }

    public final void releaseFleet() {
        fleet = null;
    }

    public final int getThreatInt() {
        return (int) getThreat();
    }

    // Relation score between 1 and 9 from the share of army in army plus wealth
    public final double getThreat() {
        double threat = wealth + army;
        threat = (army / threat) * 10.0;
        if (threat < 1.0) {
            threat = 1.0;
        }

        // Values from 9 to just below 10 stay as they are; only a full 10.0, that is zero wealth,
        // is set to 9, so the integer score runs from 1 to 9.
        if (threat >= 10.0) {
            threat = 9.0;
        }

        return threat;
    }

    /**
     * Changes tier with a floor of 0; crossing from below 7 to 7 or more while the threat score is
     * 8 or more may add quest kind 18 under the same conditions as checkTierEvent.
     */
    public final void adjustTier(double value) {
        double previous = tier;
        this.tier = tier + value;

        if (tier < 0) {
            tier = 0;
        }

        if (this.getThreatInt() >= 8 && previous < 7 && tier >= 7) {
            if (status != STATUS_WAR && canInteract() && contacted) {
                QuestEntry entry = new QuestEntry(game, 0, 0, 2, factionType, getThreatInt(), 18);
                game.addQuest(entry);
            }
        }
    }

    public final void reduceResources(int value0) {
        resources -= value0;
    }

    /**
     * Maps the integer threat score to a relation word: 1-2 Appalling, 3-4 Cold, 5-6 Decent, 7
     * Warm, 8 Excellent, 9 Awesome; 0 and 10 give null.
     */
    public final String getThreatLabel() {
        String result = null;

        int level = (int) getThreat();
        switch (level) {
        case 0:
            break;
        case 1:
            result = "Appalling";
            break;
        case 2:
            result = "Appalling";
            break;

        case 3:
            result = "Cold";
            break;

        case 4:
            result = "Cold";
            break;
        case 5:
            result = "Decent";
            break;
        case 6:
            result = "Decent";
            break;
        case 7:
            result = "Warm";
            break;
        case 8:
            result = "Excellent";
            break;
        case 9:
            result = "Awesome";
            break;
        case 10:
            break;
        }

        return result;
    }

    /**
     * Defense is clamped at 0 here; the daily drift elsewhere sets it without this clamp.
     */
    public final void adjustDefense(double value) {
        defense = defense + value;
        if (defense < 0) {
            defense = 0;
        }
    }

    /**
     * Peace and war have their own colors; every other status keeps the default shade.
     */
    public final int getColor() {
        int result = Color.rgb(40, 220, 40);

        if (status == STATUS_PEACE) {
            result = Color.rgb(20, 220, 20);
        } else if (status == STATUS_WAR) {
            result = Color.rgb(220, 20, 20);
        }

        return result;
    }

    /**
     * Takes a percentage of the current level: 25 at level 4 removes 1.0.
     */
    public final void reduceLevelByPercent(double value0) {
        adjustLevel(-(level * (value0 / 100.0)));
    }

    public final String getStatusName() {
        String result = null;
        if (status == STATUS_PEACE) {
            result = "Peace";
        } else if (status == STATUS_WAR) {
            result = "War";
        } else if (status == STATUS_VASSALIZED) {
            result = "State";
        } else if (status == STATUS_OCCUPIED) {
            result = "Occupied";
        } else if (status == STATUS_CONQUERED) {
            result = "Vassal";
        } else if (status == STATUS_DESTROYED) {
            result = "Destroyed";
        } else {
            result = "Error: " + status;
        }

        return result;
    }

    /**
     * Level has a floor of 0.1; when the integer part changes and a fleet cache exists, the fleet
     * lists are regenerated at the new size.
     */
    public final void adjustLevel(double param) {
        int previous = (int) level;
        this.level = level + param;

        if (level < 0.1) {
            this.level = 0.1;
        }

        // Only whole-number crossings count: 3.9 to 4.1 regenerates the fleets, 3.2 to 3.8 does
        // not.
        if (previous != (int) level) {
            // Re-create the fleets
            if (shipIds != null || baseIds != null) {
                ListPair fleets = generateFleets(getUnitCapacity(), game.getShipCatalog(), this.tier);
                shipIds = fleets.getFirst();
                baseIds = fleets.getSecond();
            }
        }
    }

    /**
     * Bands by resources: under 5000 none, under 20000 little, under 50000 some, under 100000
     * plenty, under 300000 lots, and bigtime above that.
     */
    public final String getResourceLabel() {
        String result = null;

        double level = resources;

        if (level < 5000) {
            result = "none";
        } else if (level < 20000) {
            result = "little";
        } else if (level < 50000) {
            result = "some";
        } else if (level < 100000) {
            result = "plenty";
        } else if (level < 300000) {
            result = "lots";
        } else {
            result = "bigtime";
        }

        return result;
    }

    /**
     * Resources can go negative, since nothing here checks the balance before subtracting.
     */
    public final void spendResources(int spent) {
        resources -= spent;
        game.markChanged();

        if (factionType != FACTION_TYPE_FACTIUM && factionType != FACTION_TYPE_HIGHER && factionType != FACTION_TYPE_XAN
                && factionType != FACTION_TYPE_EMPIRE) {
            game.markChanged();
        }

    }

    public final void addMission(MissionData fleet0) {
        fleet = fleet0;
    }


    /**
     * Picks a random line from one of two text pools per faction type, the first below threat 6
     * and the second from 6 up; the index runs from 0 to length - 1.
     */
    public final String getChatMessage() {

        String result = null;
        switch (factionType) {
        case FACTION_TYPE_EMPIRE:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.empireRelationsLore[random.nextIntInRange(0, AlienDialogueTexts.empireRelationsLore.length - 1)];
            } else {
                result = AlienDialogueTexts.rebellionLore[random.nextIntInRange(0, AlienDialogueTexts.rebellionLore.length - 1)];
            }
            break;
        case FACTION_TYPE_FACTIUM:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.factiumLore[random.nextIntInRange(0, AlienDialogueTexts.factiumLore.length - 1)];
            } else {
                result = AlienDialogueTexts.laboratoryLore[random.nextIntInRange(0, AlienDialogueTexts.laboratoryLore.length - 1)];
            }
            break;
        case FACTION_TYPE_HIGHER:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.colonizationLore[random.nextIntInRange(0, AlienDialogueTexts.colonizationLore.length - 1)];
            } else {
                result = AlienDialogueTexts.empireLore[random.nextIntInRange(0, AlienDialogueTexts.empireLore.length - 1)];
            }
            break;
        case FACTION_TYPE_XAN:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.pirateComplaintLore[random.nextIntInRange(0, AlienDialogueTexts.pirateComplaintLore.length - 1)];
            } else {
                result = AlienDialogueTexts.wingLeaderLore[random.nextIntInRange(0, AlienDialogueTexts.wingLeaderLore.length - 1)];
            }
            break;
        case FACTION_TYPE_ANDROID:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.loungeMessages[random.nextIntInRange(0, AlienDialogueTexts.loungeMessages.length - 1)];
            } else {
                result = AlienDialogueTexts.greetingMessages[random.nextIntInRange(0, AlienDialogueTexts.greetingMessages.length - 1)];
            }
            break;
        case FACTION_TYPE_CRYSTALLOID:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.acherianHistory[random.nextIntInRange(0, AlienDialogueTexts.acherianHistory.length - 1)];
            } else {
                result = AlienDialogueTexts.crystalFolkHistory[random.nextIntInRange(0, AlienDialogueTexts.crystalFolkHistory.length - 1)];
            }
            break;
        case FACTION_TYPE_REAPER:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.bloodGamesLore[random.nextIntInRange(0, AlienDialogueTexts.bloodGamesLore.length - 1)];
            } else {
                result = AlienDialogueTexts.metallicShellLore[random.nextIntInRange(0, AlienDialogueTexts.metallicShellLore.length - 1)];
            }
            break;
        case FACTION_TYPE_EXPANDER:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.symbioticRaceLore[random.nextIntInRange(0, AlienDialogueTexts.symbioticRaceLore.length - 1)];
            } else {
                result = AlienDialogueTexts.metalEatingLore[random.nextIntInRange(0, AlienDialogueTexts.metalEatingLore.length - 1)];
            }
            break;
        case FACTION_TYPE_CYBERDROID:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.unknownCommandReplies[random.nextIntInRange(0, AlienDialogueTexts.unknownCommandReplies.length - 1)];
            } else {
                result = AlienDialogueTexts.talkCommandReplies[random.nextIntInRange(0, AlienDialogueTexts.talkCommandReplies.length - 1)];
            }
            break;
        case FACTION_TYPE_GUARDIAN:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.guardiansWarnings[random.nextIntInRange(0, AlienDialogueTexts.guardiansWarnings.length - 1)];
            } else {
                result = AlienDialogueTexts.ascendedRaceLore[random.nextIntInRange(0, AlienDialogueTexts.ascendedRaceLore.length - 1)];
            }
            break;
        case FACTION_TYPE_GUILD_OF_WAF:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.tradeGuildLore[random.nextIntInRange(0, AlienDialogueTexts.tradeGuildLore.length - 1)];
            } else {
                result = AlienDialogueTexts.customerLore[random.nextIntInRange(0, AlienDialogueTexts.customerLore.length - 1)];
            }
            break;
        case FACTION_TYPE_ILLUMINATOR:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.homeworldSecretLore[random.nextIntInRange(0, AlienDialogueTexts.homeworldSecretLore.length - 1)];
            } else {
                result = AlienDialogueTexts.peacekeeperLore[random.nextIntInRange(0, AlienDialogueTexts.peacekeeperLore.length - 1)];
            }
            break;
        case FACTION_TYPE_REPTILE:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.jungleHomeworldLore[random.nextIntInRange(0, AlienDialogueTexts.jungleHomeworldLore.length - 1)];
            } else {
                result = AlienDialogueTexts.wafWarningLore[random.nextIntInRange(0, AlienDialogueTexts.wafWarningLore.length - 1)];
            }
            break;
        case FACTION_TYPE_PREDATOR:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.cannibalRaceLore[random.nextIntInRange(0, AlienDialogueTexts.cannibalRaceLore.length - 1)];
            } else {
                result = AlienDialogueTexts.feastRaceLore[random.nextIntInRange(0, AlienDialogueTexts.feastRaceLore.length - 1)];
            }
            break;
        case FACTION_TYPE_EYEMUTANT:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.wormholeLore[random.nextIntInRange(0, AlienDialogueTexts.wormholeLore.length - 1)];
            } else {
                result = AlienDialogueTexts.humanLookLore[random.nextIntInRange(0, AlienDialogueTexts.humanLookLore.length - 1)];
            }
            break;
        case FACTION_TYPE_VISIONIST:
            if ((int) getThreat() < 6) {
                result = AlienDialogueTexts.wafUnionLore[random.nextIntInRange(0, AlienDialogueTexts.wafUnionLore.length - 1)];
            } else {
                result = AlienDialogueTexts.unknownThreatLore[random.nextIntInRange(0, AlienDialogueTexts.unknownThreatLore.length - 1)];
            }
            break;
        default:
            result = "Error: Chat message not found.";
            break;
        }
        // Return the results
        return result;
    }


    public final String getName() {
        return factionName;
    }

    public final String getHomeSystem() {
        return homeSystem;
    }

    /**
     * Indexes relationColors by the integer threat score, which is between 1 and 9, so the array
     * needs at least ten entries.
     */
    public final int getPowerRating() {
        return DisplayData.relationColors[getThreatInt()];
    }

    public final int getType() {
        return factionType;
    }

    /**
     * The factions this faction wages total war on: the active total war effects (type 6) it has
     * started. Each one makes the next total war favor dearer.
     */
    public final int getFactionCount() {
        int count = 0;
        ArrayList effects = game.getCharacterStats().getStats().getEffects();
        for (int i = 0; i < effects.size(); i++) {
            classical.gaming.EscapeToUnknown.core.Effect effect = (classical.gaming.EscapeToUnknown.core.Effect) effects.get(i);
            if (effect.getType() == 6 && !effect.isFinished() && effect.getTarget() == factionType) {
                count++;
            }
        }
        return count;
    }

    // Returns the greeting of this faction; the first call gives the first contact
    // message and marks the faction as contacted
    public final String getGreeting() {
        // The first call switches contacted on and returns the first-contact text, which is empty
        // for the four diplomatic types; later calls pick a greeting by threat: below 4, below 6,
        // or 6 and up.
        String result = null;
        if (!contacted) {
            contacted = true;
            // Here we print the first time contact messages
            switch (this.factionType) {
            case FACTION_TYPE_EMPIRE:
                result = "";
                break;
            case FACTION_TYPE_FACTIUM:
                result = "";
                break;
            case FACTION_TYPE_HIGHER:
                result = "";
                break;
            case FACTION_TYPE_XAN:
                result = "";
                break;
            case FACTION_TYPE_ANDROID:
                result = "You are now in a space region controlled by sentient synthetic race referred commonly as Androids. Proceed to our main base. We are ready to accept you.";
                break;
            case FACTION_TYPE_CYBERDROID:
                result = "Starting the mechanical scan. Null result received. Starting the material scan. Null result received. Starting the biological scan. The human biological pattern detected. Changing to correct communication interface. Welcome to Dark Forges.";
                break;
            case FACTION_TYPE_CRYSTALLOID:
                result = "We are a semi biological race that is animated by our silicon based engine. You may call our race Crystalloids. The name refers to our partly crystal body. Now is your turn to introduce yourself.";
                break;
            case FACTION_TYPE_REAPER:
                result = "Who are you? Are you a prey or a hunter?";
                break;
            case FACTION_TYPE_GUILD_OF_WAF:
                result = "We were looking you, but you beat us to it! How could you arrive here this fast?";
                break;
            case FACTION_TYPE_REPTILE:
                result = "Lord Phatom III warmly welcomes you to his feudal planet. Respect his lordship, and you will have a pleasant stay.";
                break;
            case FACTION_TYPE_PREDATOR:
                result = "A human commander? You look a bit pale. They told us to be nice to you and your race. We try our best.";
                break;
            case FACTION_TYPE_EYEMUTANT:
                result = "We have eagerly awaited your arrival, human. This is finally happening! Let's begin the celebrations!";
                break;
            case FACTION_TYPE_VISIONIST:
                result = "We were looking for you, but you found us first. Welcome to our system.";
                break;
            case FACTION_TYPE_EXPANDER:
                result = "Blup blub blurb blubblubblub! We mean hello...";
                break;
            case FACTION_TYPE_ILLUMINATOR:
                result = "Star of light welcomes you, the young commander. We hope to walk a common path with you. Now tell us, what are you looking for?";
                break;
            case FACTION_TYPE_GUARDIAN:
                result = "You are the first race that has ever visited our homeworld. I hope you respect our wish to keep this location as a secret. Nevertheless, you are most welcome!";
                break;
            default:
                result = "Error: First contact message not found.";
            }
        } else {
            switch (this.factionType) {
            case FACTION_TYPE_EMPIRE:
                if ((int) getThreat() < 4) {
                    result = "Are you here for the decisive battle between us? I hope you are because I never want to see you again...";
                } else if ((int) getThreat() < 6) {
                    result = "So it is the commander of the Empire fleet. What brings you here?";
                } else {
                    result = "It is good to see you again commander. What is the nature of your business?";
                }
                break;
            case FACTION_TYPE_FACTIUM:
                if ((int) getThreat() < 4) {
                    result = "Your presence is not wanted here. We recommend you to turn around.";
                } else if ((int) getThreat() < 6) {
                    result = "Welcome to the space area owned by the Factium. You may proceed to our base.";
                } else {
                    result = "Hello, commander of the Empire. How can the Factium help you?";
                }
                break;
            case FACTION_TYPE_HIGHER:
                if ((int) getThreat() < 4) {
                    result = "Go away heretic!";
                } else if ((int) getThreat() < 6) {
                    result = "Welcome to our humble outpost commander. Why did you came?";
                } else {
                    result = "Blessings to you, our friend. May you find what you seek.";
                }
                break;
            case FACTION_TYPE_XAN:
                if ((int) getThreat() < 4) {
                    result = "Are you proud of yourself commander? I would be ashamed...";
                } else if ((int) getThreat() < 6) {
                    result = "Order of Xan welcomes you commander. What news do you bring?";
                } else {
                    result = "Welcome, commander. It is great to see that you are still alive and kicking.";
                }
                break;
            case FACTION_TYPE_ANDROID:
                if ((int) getThreat() < 4) {
                    result = "Humans are not welcome here at the current moment. We recommend that you leave immediately.";
                } else if ((int) getThreat() < 6) {
                    result = "Proceed to our base human commander. We are ready to accept you.";
                } else {
                    result = "You are most welcome here commander. A teleportation beam will shortly transfer you to our main base.";
                }
                break;
            case FACTION_TYPE_CYBERDROID:
                if ((int) getThreat() < 4) {
                    result = "Starting a meeting session with extreme caution.";
                } else if ((int) getThreat() < 6) {
                    result = "Starting a meeting session with the standard protection level.";
                } else {
                    result = "Starting a meeting with the minimal protection level.";
                }
                break;
            case FACTION_TYPE_CRYSTALLOID:
                if ((int) getThreat() < 4) {
                    result = "No crystals for you. Go away!";
                } else if ((int) getThreat() < 6) {
                    result = "Welcome to our system, human. Why did you come?";
                } else {
                    result = "I felt a weird vibration in my crystal spine and knew you were coming! What brings you here commander?";
                }
                break;
            case FACTION_TYPE_REAPER:
                if ((int) getThreat() < 4) {
                    result = "A prey approaches...";
                } else if ((int) getThreat() < 6) {
                    result = "Are you that same human again?";
                } else {
                    result = "Please come to our main hive. I will show you the way.";
                }
                break;
            case FACTION_TYPE_GUILD_OF_WAF:
                if ((int) getThreat() < 4) {
                    result = "You have been really bad profit for us. Maybe it is sensible to stop all business with you...";
                } else if ((int) getThreat() < 6) {
                    result = "Welcome to our interstellar marketplace human. Everything that does not move can be bought.";
                } else {
                    result = "Our favorite clients again, welcome welcome! Remind me to give you a great discount.";
                }
                break;
            case FACTION_TYPE_REPTILE:
                if ((int) getThreat() < 4) {
                    result = "I will be hosting you today. Our lord does not wish to see you right now.";
                } else if ((int) getThreat() < 6) {
                    result = "Our lordship will accept you, follow me and be nice to him. He is a bit hot-tempered.";
                } else {
                    result = "Our lordship is waiting for you. He seems to like you a lot...";
                }
                break;
            case FACTION_TYPE_PREDATOR:
                if ((int) getThreat() < 4) {
                    result = "Quickly hide into this cauldron! Kieh kieh kieh...";
                } else if ((int) getThreat() < 6) {
                    result = "So you came back. Does it mean you liked our food?";
                } else {
                    result = "Our human friend! I like you so much that I would like to bite you head off.";
                }
                break;

            case FACTION_TYPE_EYEMUTANT:
                if ((int) getThreat() < 4) {
                    result = "Well well well, what do we have here. Not you again!";
                } else if ((int) getThreat() < 6) {
                    result = "I knew you would come back. We have missed you so much!";
                } else {
                    result = "Humans!!! Humans are coming!!!";
                }
                break;
            case FACTION_TYPE_VISIONIST:
                if ((int) getThreat() < 4) {
                    result = "A filthy maggot crawled here...";
                } else if ((int) getThreat() < 6) {
                    result = "Welcome, our humanoid friend.";
                } else {
                    result = "It is great to see you here once again!";
                }
                break;
            case FACTION_TYPE_EXPANDER:
                if ((int) getThreat() < 4) {
                    result = "Come closer, and I will spit acid on you!";
                } else if ((int) getThreat() < 6) {
                    result = "Our host is prepared for you visit, human. What is your concern?";
                } else {
                    result = "Our host welcomes you warmly. May your visit be successful.";
                }
                break;
            case FACTION_TYPE_ILLUMINATOR:
                if ((int) getThreat() < 4) {
                    result = "You have been corrupted commander. There is much evil in you!";
                } else if ((int) getThreat() < 6) {
                    result = "I sense a soul, searching for something. Commander, what is troubling you mind this time?";
                } else {
                    result = "There is a great wisdom in you, young commander. The wisdom will one day lead you to something great. But how we can help you this day?";
                }
                break;
            case FACTION_TYPE_GUARDIAN:
                if ((int) getThreat() < 4) {
                    result = "What has gone wrong between us, human? Why did our relations end up this bad?";
                } else if ((int) getThreat() < 6) {
                    result = "Welcome to our system human. What can we do for you?";
                } else {
                    result = "It is great to see you again, commander. You are most welcome here. How can we be your assistance?";
                }
                break;

            default:
                result = "Error: Contact message not found.";
            }
        }
        return result;

    }

    public final void markContacted() {
        this.contacted = true;
    }

    public final MissionData getFleet() {
        return fleet;
    }

    /**
     * Passes the faction, its type, encounter count and home position to the operations resolver;
     * the count grows by one each time endEncounter runs.
     */
    public final IdHolder createOperation() {
        int x = gameState.getPositionX();
        int y = gameState.getY();
        return game.getOperations().resolveEvent(this, factionType, encounters, x, y );
    }

    public final boolean hasSpecialType() {
        return factionType == FACTION_TYPE_XAN || factionType == FACTION_TYPE_FACTIUM || factionType == FACTION_TYPE_HIGHER || factionType == FACTION_TYPE_EMPIRE;
    }

    public final String getFleetDescription() {
        return game.getFleetDescriber().tryComplete(fleet, false);
    }

    /**
     * Ends the current encounter by dropping its mission data and counting it, so the next
     * createOperation sees one more encounter.
     */
    public final void endEncounter() {
        fleet = null;
        ++encounters;
    }

    public final int getX() {
        return gameState.getPositionX();
    }

    public final int getY() {
        return gameState.getY();
    }

    public final StarSystem getGameState() {
        return gameState;
    }

    public final int getStatus() {
        return status;
    }

    public final int getGroup() {
        return group;
    }

}
