/*
 * Keeps the research tree and research queue for one game. The constructor adds 132 nodes in 24
 * chains of five or six, and each node after the first in a chain lists only the node before it as
 * a prerequisite. researchQueue holds node ids in the order they receive points. progressResearch
 * feeds a turn's points into the queue head, completing entries and carrying leftovers forward;
 * getResearchPoints builds those points from player stats, galaxy totals, colony buildings,
 * faction systems and a saved module model. toSaveString and restoreState move node progress,
 * unlock flags and the queue to and from delimited text, and restoreState appends to whatever
 * queue already exists. The remaining methods filter BuildingCatalog lists into what a fleet or
 * colony may still build, cache some of those lists in fields that later lookups need, and pick
 * random nodes by level band.
 */
package classical.gaming.EscapeToUnknown.screen;

import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.BonusType;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.BuildingCatalog;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Rifle;
import classical.gaming.EscapeToUnknown.items.Tool;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.refit.UnitStats;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class ResearchManager {
    /**
     * Game state used for systems, settings, messages and the event tracker; progressResearch
     * calls markChanged on it after every completed node.
     */
    private GameState game;
    /**
     * Player stats: getResearchPoints reads totalHealthMax() as a percent bonus and adds
     * getLevelTotal() to the base sum.
     */
    private CharacterStats player;

    /**
     * All 132 research nodes, filled once by the constructor in chain order. Lookups by id scan it
     * linearly, and getResearchItems returns this same list.
     */
    private ArrayList researchItems = new ArrayList();
    /**
     * Integer node ids in research order. Index 0 receives points in progressResearch,
     * enqueueResearch appends at the end, and toSaveString writes the ids in this order.
     */
    private ArrayList researchQueue = new ArrayList();
    /**
     * Set by getAvailableItems from techTree.getObstacles() and iterated there; each call replaces
     * it.
     */
    private ArrayList availableTechs;
    /**
     * Catalog tiles stored by getAvailableTechs and refreshCategoryTechs. isAvailableTech reads
     * it, and it stays null until one of those two has run.
     */
    private ArrayList techList;
    /**
     * Catalog monsters stored by refreshModules. hasSpecialDevice reads it, so refreshModules must
     * run first.
     */
    private ArrayList modules;

    /**
     * Random source for the pick methods; each draws an index with bounds 0 and the candidate
     * count minus one.
     */
    private RandomPicker rng;

    /**
     * Read by getResearchPoints for totalPassiveCap() and totalPassiveRespawn(), and also handed
     * to the catalog.
     */
    private StatsFactory galaxy;
    /**
     * Passed to the catalog at construction; no other method here reads it.
     */
    private Assets settings;

    /**
     * Catalog whose lists feed the availability filters, getResearchList, getModulesOfType and
     * getBaseResearchYield; refreshTechTree resets it.
     */
    private BuildingCatalog techTree;

    /**
     * Stores the dependencies, builds the catalog, then adds every node in a fixed order. That
     * order matters: toSaveString writes nodes in it, and findResearch and the random picks return
     * the first or a random match from it.
     */
    public ResearchManager(CharacterStats player, Assets settings, StatsFactory galaxy, GameState game) {
        this.settings = settings;
        this.galaxy = galaxy;
        this.game = game;
        this.player = player;

        rng = new RandomPicker();
        // The catalog receives this manager before any node is added, so anything the catalog
        // reads from it during its own construction sees an empty research list.
        techTree = new BuildingCatalog(game, player, this, this.settings, this.galaxy);

        // Kinetics chain, ids 1001 to 1006. In every chain the id's thousands digit equals the
        // third argument, the tens digit plus one equals the fifth argument, and the units digit
        // equals the fourth. allPrerequisitesCompleted and pruneQueue test only the direct link to
        // the previous id.
        TechNode RR_KINETICS_1 = new TechNode("Kinetics I", 1001, 1, 1, 1);
        RR_KINETICS_1.setMax(1000);
        RR_KINETICS_1.complete();
        researchItems.add(RR_KINETICS_1);
        TechNode RR_KINETICS_2 = new TechNode("Kinetics II", 1002, 1, 2, 1);
        RR_KINETICS_2.setMax(5000);
        RR_KINETICS_2.addPrerequisite(1001);
        researchItems.add(RR_KINETICS_2);
        TechNode RR_KINETICS_3 = new TechNode("Kinetics III", 1003, 1, 3, 1);
        RR_KINETICS_3.setMax(10000);
        RR_KINETICS_3.addPrerequisite(1002);
        researchItems.add(RR_KINETICS_3);
        TechNode RR_KINETICS_4 = new TechNode("Kinetics IV", 1004, 1, 4, 1);
        RR_KINETICS_4.setMax(50000);
        RR_KINETICS_4.addPrerequisite(1003);
        researchItems.add(RR_KINETICS_4);
        TechNode RR_KINETICS_5 = new TechNode("Kinetics V", 1005, 1, 5, 1);
        RR_KINETICS_5.setMax(80000);
        RR_KINETICS_5.addPrerequisite(1004);
        researchItems.add(RR_KINETICS_5);
        TechNode RR_KINETICS_6 = new TechNode("Kinetics VI", 1006, 1, 6, 1);
        RR_KINETICS_6.setMax(140000);
        RR_KINETICS_6.addPrerequisite(1005);
        researchItems.add(RR_KINETICS_6);
        
        TechNode RR_CONSTRUC_1 = new TechNode("Construction I", 1011, 1, 1, 2);
        RR_CONSTRUC_1.setMax(1000);
        researchItems.add(RR_CONSTRUC_1);
        TechNode RR_CONSTRUC_2 = new TechNode("Construction II", 1012, 1, 2, 2);
        RR_CONSTRUC_2.setMax(3000);
        RR_CONSTRUC_2.addPrerequisite(1011);
        researchItems.add(RR_CONSTRUC_2);
        TechNode RR_CONSTRUC_3 = new TechNode("Construction III", 1013, 1, 3, 2);
        RR_CONSTRUC_3.setMax(10000);
        RR_CONSTRUC_3.addPrerequisite(1012);
        researchItems.add(RR_CONSTRUC_3);
        TechNode RR_CONSTRUC_4 = new TechNode("Construction IV", 1014, 1, 4, 2);
        RR_CONSTRUC_4.setMax(40000);
        RR_CONSTRUC_4.addPrerequisite(1013);
        researchItems.add(RR_CONSTRUC_4);
        TechNode RR_CONSTRUC_5 = new TechNode("Construction V", 1015, 1, 5, 2);
        RR_CONSTRUC_5.setMax(100000);
        RR_CONSTRUC_5.addPrerequisite(1014);
        researchItems.add(RR_CONSTRUC_5);

        // Capital ships chain, ids 1021 to 1026, the most expensive chain: its six maxima total
        // 766,000, and level VI alone needs 350,000, the largest single max in the tree.
        TechNode RR_CAPITAL_1 = new TechNode("Capital ships I", 1021, 1, 1, 3);
        RR_CAPITAL_1.setMax(6000);
        researchItems.add(RR_CAPITAL_1);
        TechNode RR_CAPITAL_2 = new TechNode("Capital ships II", 1022, 1, 2, 3);
        RR_CAPITAL_2.setMax(20000);
        RR_CAPITAL_2.addPrerequisite(1021);
        researchItems.add(RR_CAPITAL_2);
        TechNode RR_CAPITAL_3 = new TechNode("Capital ships III", 1023, 1, 3, 3);
        RR_CAPITAL_3.setMax(70000);
        RR_CAPITAL_3.addPrerequisite(1022);
        researchItems.add(RR_CAPITAL_3);
        TechNode RR_CAPITAL_4 = new TechNode("Capital ships IV", 1024, 1, 4, 3);
        RR_CAPITAL_4.setMax(120000);
        RR_CAPITAL_4.addPrerequisite(1023);
        researchItems.add(RR_CAPITAL_4);
        TechNode RR_CAPITAL_5 = new TechNode("Capital ships V", 1025, 1, 5, 3);
        RR_CAPITAL_5.setMax(200000);
        RR_CAPITAL_5.addPrerequisite(1024);
        researchItems.add(RR_CAPITAL_5);
        TechNode RR_CAPITAL_6 = new TechNode("Capital ships VI", 1026, 1, 6, 3);
        RR_CAPITAL_6.setMax(350000);
        RR_CAPITAL_6.addPrerequisite(1025);
        researchItems.add(RR_CAPITAL_6);

        // Resilience chain, ids 1031 to 1035. With it, the four chains whose ids start with 1 set
        // maxima totalling 1,437,000.
        TechNode RR_RESILIENCE_1 = new TechNode("Resilience I", 1031, 1, 1, 4);
        RR_RESILIENCE_1.setMax(3000);
        researchItems.add(RR_RESILIENCE_1);
        TechNode RR_RESILIENCE_2 = new TechNode("Resilience II", 1032, 1, 2, 4);
        RR_RESILIENCE_2.setMax(8000);
        RR_RESILIENCE_2.addPrerequisite(1031);
        researchItems.add(RR_RESILIENCE_2);
        TechNode RR_RESILIENCE_3 = new TechNode("Resilience III", 1033, 1, 3, 4);
        RR_RESILIENCE_3.setMax(30000);
        RR_RESILIENCE_3.addPrerequisite(1032);
        researchItems.add(RR_RESILIENCE_3);
        TechNode RR_RESILIENCE_4 = new TechNode("Resilience IV", 1034, 1, 4, 4);
        RR_RESILIENCE_4.setMax(70000);
        RR_RESILIENCE_4.addPrerequisite(1033);
        researchItems.add(RR_RESILIENCE_4);
        TechNode RR_RESILIENCE_5 = new TechNode("Resilience V", 1035, 1, 5, 4);
        RR_RESILIENCE_5.setMax(120000);
        RR_RESILIENCE_5.addPrerequisite(1034);
        researchItems.add(RR_RESILIENCE_5);

        // Chemistry chain, ids 2001 to 2005. None of its nodes start completed, unlike the next
        // two chains in this group.
        TechNode RR_CHEMISTRY_1 = new TechNode("Chemistry I", 2001, 2, 1, 1);
        RR_CHEMISTRY_1.setMax(1500);
        researchItems.add(RR_CHEMISTRY_1);
        TechNode RR_CHEMISTRY_2 = new TechNode("Chemistry II", 2002, 2, 2, 1);
        RR_CHEMISTRY_2.setMax(4000);
        RR_CHEMISTRY_2.addPrerequisite(2001);
        researchItems.add(RR_CHEMISTRY_2);
        TechNode RR_CHEMISTRY_3 = new TechNode("Chemistry III", 2003, 2, 3, 1);
        RR_CHEMISTRY_3.setMax(20000);
        RR_CHEMISTRY_3.addPrerequisite(2002);
        researchItems.add(RR_CHEMISTRY_3);
        TechNode RR_CHEMISTRY_4 = new TechNode("Chemistry IV", 2004, 2, 4, 1);
        RR_CHEMISTRY_4.setMax(25000);
        RR_CHEMISTRY_4.addPrerequisite(2003);
        researchItems.add(RR_CHEMISTRY_4);
        TechNode RR_CHEMISTRY_5 = new TechNode("Chemistry V", 2005, 2, 5, 1);
        RR_CHEMISTRY_5.setMax(100000);
        RR_CHEMISTRY_5.addPrerequisite(2004);
        researchItems.add(RR_CHEMISTRY_5);

        TechNode RR_NUCLEAR_1 = new TechNode("Nuclear science I", 2011, 2, 1, 2);
        RR_NUCLEAR_1.setMax(1000);
        RR_NUCLEAR_1.complete();
        researchItems.add(RR_NUCLEAR_1);
        TechNode RR_NUCLEAR_2 = new TechNode("Nuclear science II", 2012, 2, 2, 2);
        RR_NUCLEAR_2.setMax(3000);
        RR_NUCLEAR_2.addPrerequisite(2011);
        researchItems.add(RR_NUCLEAR_2);
        TechNode RR_NUCLEAR_3 = new TechNode("Nuclear science III", 2013, 2, 3, 2);
        RR_NUCLEAR_3.setMax(8000);
        RR_NUCLEAR_3.addPrerequisite(2012);
        researchItems.add(RR_NUCLEAR_3);
        TechNode RR_NUCLEAR_4 = new TechNode("Nuclear science IV", 2014, 2, 4, 2);
        RR_NUCLEAR_4.setMax(25000);
        RR_NUCLEAR_4.addPrerequisite(2013);
        researchItems.add(RR_NUCLEAR_4);
        TechNode RR_NUCLEAR_5 = new TechNode("Nuclear science V", 2015, 2, 5, 2);
        RR_NUCLEAR_5.setMax(60000);
        RR_NUCLEAR_5.addPrerequisite(2014);
        researchItems.add(RR_NUCLEAR_5);
        TechNode RR_NUCLEAR_6 = new TechNode("Nuclear science VI", 2016, 2, 6, 2);
        RR_NUCLEAR_6.setMax(120000);
        RR_NUCLEAR_6.addPrerequisite(2015);
        researchItems.add(RR_NUCLEAR_6);

        // Matter creation chain, ids 2021 to 2025, pre-completed at level I; levels IV and V
        // together need 370,000.
        TechNode RR_MATTER_1 = new TechNode("Matter creation I", 2021, 2, 1, 3);
        RR_MATTER_1.setMax(1000);
        RR_MATTER_1.complete();
        researchItems.add(RR_MATTER_1);
        TechNode RR_MATTER_2 = new TechNode("Matter creation II", 2022, 2, 2, 3);
        RR_MATTER_2.setMax(5000);
        RR_MATTER_2.addPrerequisite(2021);
        researchItems.add(RR_MATTER_2);
        TechNode RR_MATTER_3 = new TechNode("Matter creation III", 2023, 2, 3, 3);
        RR_MATTER_3.setMax(40000);
        RR_MATTER_3.addPrerequisite(2022);
        researchItems.add(RR_MATTER_3);
        TechNode RR_MATTER_4 = new TechNode("Matter creation IV", 2024, 2, 4, 3);
        RR_MATTER_4.setMax(120000);
        RR_MATTER_4.addPrerequisite(2023);
        researchItems.add(RR_MATTER_4);
        TechNode RR_MATTER_5 = new TechNode("Matter creation V", 2025, 2, 5, 3);
        RR_MATTER_5.setMax(250000);
        RR_MATTER_5.addPrerequisite(2024);
        researchItems.add(RR_MATTER_5);

        TechNode RR_MINING_1 = new TechNode("Mining I", 2031, 2, 1, 4);
        RR_MINING_1.setMax(1000);
        researchItems.add(RR_MINING_1);
        TechNode RR_MINING_2 = new TechNode("Mining II", 2032, 2, 2, 4);
        RR_MINING_2.setMax(3000);
        RR_MINING_2.addPrerequisite(2031);
        researchItems.add(RR_MINING_2);
        TechNode RR_MINING_3 = new TechNode("Mining III", 2033, 2, 3, 4);
        RR_MINING_3.setMax(7000);
        RR_MINING_3.addPrerequisite(2032);
        researchItems.add(RR_MINING_3);
        TechNode RR_MINING_4 = new TechNode("Mining IV", 2034, 2, 4, 4);
        RR_MINING_4.setMax(30000);
        RR_MINING_4.addPrerequisite(2033);
        researchItems.add(RR_MINING_4);
        TechNode RR_MINING_5 = new TechNode("Mining V", 2035, 2, 5, 4);
        RR_MINING_5.setMax(60000);
        RR_MINING_5.addPrerequisite(2034);
        researchItems.add(RR_MINING_5);
        TechNode RR_MINING_6 = new TechNode("Mining VI", 2036, 2, 6, 4);
        RR_MINING_6.setMax(120000);
        RR_MINING_6.addPrerequisite(2035);
        researchItems.add(RR_MINING_6);

        TechNode RR_COMMUNICATION_1 = new TechNode("Communications I", 3001, 3, 1, 1);
        RR_COMMUNICATION_1.setMax(2000);
        researchItems.add(RR_COMMUNICATION_1);
        TechNode RR_COMMUNICATION_2 = new TechNode("Communications II", 3002, 3, 2, 1);
        RR_COMMUNICATION_2.setMax(10000);
        RR_COMMUNICATION_2.addPrerequisite(3001);
        researchItems.add(RR_COMMUNICATION_2);
        TechNode RR_COMMUNICATION_3 = new TechNode("Communications III", 3003, 3, 3, 1);
        RR_COMMUNICATION_3.setMax(25000);
        RR_COMMUNICATION_3.addPrerequisite(3002);
        researchItems.add(RR_COMMUNICATION_3);
        TechNode RR_COMMUNICATION_4 = new TechNode("Communications IV", 3004, 3, 4, 1);
        RR_COMMUNICATION_4.setMax(40000);
        RR_COMMUNICATION_4.addPrerequisite(3003);
        researchItems.add(RR_COMMUNICATION_4);
        TechNode RR_COMMUNICATION_5 = new TechNode("Communications V", 3005, 3, 5, 1);
        RR_COMMUNICATION_5.setMax(80000);
        RR_COMMUNICATION_5.addPrerequisite(3004);
        researchItems.add(RR_COMMUNICATION_5);
        TechNode RR_COMMUNICATION_6 = new TechNode("Communications VI", 3006, 3, 6, 1);
        RR_COMMUNICATION_6.setMax(250000);
        RR_COMMUNICATION_6.addPrerequisite(3005);
        researchItems.add(RR_COMMUNICATION_6);

        // Efficiency chain, ids 3011 to 3015. Its maxima double from 4,000 up to 80,000, except
        // for the step from 8,000 to 20,000.
        TechNode RR_EFFICIENCY_1 = new TechNode("Efficiency I", 3011, 3, 1, 2);
        RR_EFFICIENCY_1.setMax(4000);
        researchItems.add(RR_EFFICIENCY_1);
        TechNode RR_EFFICIENCY_2 = new TechNode("Efficiency II", 3012, 3, 2, 2);
        RR_EFFICIENCY_2.setMax(8000);
        RR_EFFICIENCY_2.addPrerequisite(3011);
        researchItems.add(RR_EFFICIENCY_2);
        TechNode RR_EFFICIENCY_3 = new TechNode("Efficiency III", 3013, 3, 3, 2);
        RR_EFFICIENCY_3.setMax(20000);
        RR_EFFICIENCY_3.addPrerequisite(3012);
        researchItems.add(RR_EFFICIENCY_3);
        TechNode RR_EFFICIENCY_4 = new TechNode("Efficiency IV", 3014, 3, 4, 2);
        RR_EFFICIENCY_4.setMax(40000);
        RR_EFFICIENCY_4.addPrerequisite(3013);
        researchItems.add(RR_EFFICIENCY_4);
        TechNode RR_EFFICIENCY_5 = new TechNode("Efficiency V", 3015, 3, 5, 2);
        RR_EFFICIENCY_5.setMax(80000);
        RR_EFFICIENCY_5.addPrerequisite(3014);
        researchItems.add(RR_EFFICIENCY_5);

        TechNode RR_COMPUTERS_1 = new TechNode("Computers I", 3021, 3, 1, 3);
        RR_COMPUTERS_1.setMax(2000);
        researchItems.add(RR_COMPUTERS_1);
        TechNode RR_COMPUTERS_2 = new TechNode("Computers II", 3022, 3, 2, 3);
        RR_COMPUTERS_2.setMax(8000);
        RR_COMPUTERS_2.addPrerequisite(3021);
        researchItems.add(RR_COMPUTERS_2);
        TechNode RR_COMPUTERS_3 = new TechNode("Computers III", 3023, 3, 3, 3);
        RR_COMPUTERS_3.setMax(20000);
        RR_COMPUTERS_3.addPrerequisite(3022);
        researchItems.add(RR_COMPUTERS_3);
        TechNode RR_COMPUTERS_4 = new TechNode("Computers IV", 3024, 3, 4, 3);
        RR_COMPUTERS_4.setMax(50000);
        RR_COMPUTERS_4.addPrerequisite(3023);
        researchItems.add(RR_COMPUTERS_4);
        TechNode RR_COMPUTERS_5 = new TechNode("Computers V", 3025, 3, 5, 3);
        RR_COMPUTERS_5.setMax(100000);
        RR_COMPUTERS_5.addPrerequisite(3024);
        researchItems.add(RR_COMPUTERS_5);
        TechNode RR_COMPUTERS_6 = new TechNode("Computers VI", 3026, 3, 6, 3);
        RR_COMPUTERS_6.setMax(150000);
        RR_COMPUTERS_6.addPrerequisite(3025);
        researchItems.add(RR_COMPUTERS_6);

        // Nanotechnology chain, ids 3031 to 3035, five nodes totalling 264,000.
        TechNode RR_NANOTECH_1 = new TechNode("Nanotechnology I", 3031, 3, 1, 4);
        RR_NANOTECH_1.setMax(4000);
        researchItems.add(RR_NANOTECH_1);
        TechNode RR_NANOTECH_2 = new TechNode("Nanotechnology II", 3032, 3, 2, 4);
        RR_NANOTECH_2.setMax(10000);
        RR_NANOTECH_2.addPrerequisite(3031);
        researchItems.add(RR_NANOTECH_2);
        TechNode RR_NANOTECH_3 = new TechNode("Nanotechnology III", 3033, 3, 3, 4);
        RR_NANOTECH_3.setMax(40000);
        RR_NANOTECH_3.addPrerequisite(3032);
        researchItems.add(RR_NANOTECH_3);
        TechNode RR_NANOTECH_4 = new TechNode("Nanotechnology IV", 3034, 3, 4, 4);
        RR_NANOTECH_4.setMax(80000);
        RR_NANOTECH_4.addPrerequisite(3033);
        researchItems.add(RR_NANOTECH_4);
        TechNode RR_NANOTECH_5 = new TechNode("Nanotechnology V", 3035, 3, 5, 4);
        RR_NANOTECH_5.setMax(130000);
        RR_NANOTECH_5.addPrerequisite(3034);
        researchItems.add(RR_NANOTECH_5);

        TechNode RR_HYPERDRIVE_1 = new TechNode("Hyperdrive I", 4001, 4, 1, 1);
        RR_HYPERDRIVE_1.setMax(2000);
        researchItems.add(RR_HYPERDRIVE_1);
        TechNode RR_HYPERDRIVE_2 = new TechNode("Hyperdrive II", 4002, 4, 2, 1);
        RR_HYPERDRIVE_2.setMax(8000);
        RR_HYPERDRIVE_2.addPrerequisite(4001);
        researchItems.add(RR_HYPERDRIVE_2);
        TechNode RR_HYPERDRIVE_3 = new TechNode("Hyperdrive III", 4003, 4, 3, 1);
        RR_HYPERDRIVE_3.setMax(20000);
        RR_HYPERDRIVE_3.addPrerequisite(4002);
        researchItems.add(RR_HYPERDRIVE_3);
        TechNode RR_HYPERDRIVE_4 = new TechNode("Hyperdrive IV", 4004, 4, 4, 1);
        RR_HYPERDRIVE_4.setMax(60000);
        RR_HYPERDRIVE_4.addPrerequisite(4003);
        researchItems.add(RR_HYPERDRIVE_4);
        TechNode RR_HYPERDRIVE_5 = new TechNode("Hyperdrive V", 4005, 4, 5, 1);
        RR_HYPERDRIVE_5.setMax(100000);
        RR_HYPERDRIVE_5.addPrerequisite(4004);
        researchItems.add(RR_HYPERDRIVE_5);

        // Reactors chain, ids 4011 to 4016. Its last step jumps from 80,000 to 200,000, giving a
        // 350,000 total.
        TechNode RR_REACTORS_1 = new TechNode("Reactors I", 4011, 4, 1, 2);
        RR_REACTORS_1.setMax(3000);
        researchItems.add(RR_REACTORS_1);
        TechNode RR_REACTORS_2 = new TechNode("Reactors II", 4012, 4, 2, 2);
        RR_REACTORS_2.setMax(7000);
        RR_REACTORS_2.addPrerequisite(4011);
        researchItems.add(RR_REACTORS_2);
        TechNode RR_REACTORS_3 = new TechNode("Reactors III", 4013, 4, 3, 2);
        RR_REACTORS_3.setMax(20000);
        RR_REACTORS_3.addPrerequisite(4012);
        researchItems.add(RR_REACTORS_3);
        TechNode RR_REACTORS_4 = new TechNode("Reactors IV", 4014, 4, 4, 2);
        RR_REACTORS_4.setMax(40000);
        RR_REACTORS_4.addPrerequisite(4013);
        researchItems.add(RR_REACTORS_4);
        TechNode RR_REACTORS_5 = new TechNode("Reactors V", 4015, 4, 5, 2);
        RR_REACTORS_5.setMax(80000);
        RR_REACTORS_5.addPrerequisite(4014);
        researchItems.add(RR_REACTORS_5);
        TechNode RR_REACTORS_6 = new TechNode("Reactors VI", 4016, 4, 6, 2);
        RR_REACTORS_6.setMax(200000);
        RR_REACTORS_6.addPrerequisite(4015);
        researchItems.add(RR_REACTORS_6);

        // Power grids chain, ids 4021 to 4026, six nodes totalling 215,000.
        TechNode RR_POWERGRIDS_1 = new TechNode("Power grids I", 4021, 4, 1, 3);
        RR_POWERGRIDS_1.setMax(3000);
        researchItems.add(RR_POWERGRIDS_1);
        TechNode RR_POWERGRIDS_2 = new TechNode("Power grids II", 4022, 4, 2, 3);
        RR_POWERGRIDS_2.setMax(7000);
        RR_POWERGRIDS_2.addPrerequisite(4021);
        researchItems.add(RR_POWERGRIDS_2);
        TechNode RR_POWERGRIDS_3 = new TechNode("Power grids III", 4023, 4, 3, 3);
        RR_POWERGRIDS_3.setMax(15000);
        RR_POWERGRIDS_3.addPrerequisite(4022);
        researchItems.add(RR_POWERGRIDS_3);
        TechNode RR_POWERGRIDS_4 = new TechNode("Power grids IV", 4024, 4, 4, 3);
        RR_POWERGRIDS_4.setMax(30000);
        RR_POWERGRIDS_4.addPrerequisite(4023);
        researchItems.add(RR_POWERGRIDS_4);
        TechNode RR_POWERGRIDS_5 = new TechNode("Power grids V", 4025, 4, 5, 3);
        RR_POWERGRIDS_5.setMax(60000);
        RR_POWERGRIDS_5.addPrerequisite(4024);
        researchItems.add(RR_POWERGRIDS_5);
        TechNode RR_POWERGRIDS_6 = new TechNode("Power grids VI", 4026, 4, 6, 3);
        RR_POWERGRIDS_6.setMax(100000);
        RR_POWERGRIDS_6.addPrerequisite(4025);
        researchItems.add(RR_POWERGRIDS_6);

        // Lasers chain, ids 4031 to 4035, pre-completed at level I; the remaining four levels
        // total 428,000.
        TechNode RR_LASERS_1 = new TechNode("Lasers I", 4031, 4, 1, 4);
        RR_LASERS_1.setMax(1000);
        RR_LASERS_1.complete();
        researchItems.add(RR_LASERS_1);
        TechNode RR_LASERS_2 = new TechNode("Lasers II", 4032, 4, 2, 4);
        RR_LASERS_2.setMax(8000);
        RR_LASERS_2.addPrerequisite(4031);
        researchItems.add(RR_LASERS_2);
        TechNode RR_LASERS_3 = new TechNode("Lasers III", 4033, 4, 3, 4);
        RR_LASERS_3.setMax(40000);
        RR_LASERS_3.addPrerequisite(4032);
        researchItems.add(RR_LASERS_3);
        TechNode RR_LASERS_4 = new TechNode("Lasers IV", 4034, 4, 4, 4);
        RR_LASERS_4.setMax(130000);
        RR_LASERS_4.addPrerequisite(4033);
        researchItems.add(RR_LASERS_4);
        TechNode RR_LASERS_5 = new TechNode("Lasers V", 4035, 4, 5, 4);
        RR_LASERS_5.setMax(250000);
        RR_LASERS_5.addPrerequisite(4034);
        researchItems.add(RR_LASERS_5);

        // Shields chain, ids 5001 to 5006. It has the same 350,000 total as Reactors, though the
        // first two steps differ.
        TechNode RR_SHIELDS_1 = new TechNode("Shields I", 5001, 5, 1, 1);
        RR_SHIELDS_1.setMax(2000);
        researchItems.add(RR_SHIELDS_1);
        TechNode RR_SHIELDS_2 = new TechNode("Shields II", 5002, 5, 2, 1);
        RR_SHIELDS_2.setMax(8000);
        RR_SHIELDS_2.addPrerequisite(5001);
        researchItems.add(RR_SHIELDS_2);
        TechNode RR_SHIELDS_3 = new TechNode("Shields III", 5003, 5, 3, 1);
        RR_SHIELDS_3.setMax(20000);
        RR_SHIELDS_3.addPrerequisite(5002);
        researchItems.add(RR_SHIELDS_3);
        TechNode RR_SHIELDS_4 = new TechNode("Shields IV", 5004, 5, 4, 1);
        RR_SHIELDS_4.setMax(40000);
        RR_SHIELDS_4.addPrerequisite(5003);
        researchItems.add(RR_SHIELDS_4);
        TechNode RR_SHIELDS_5 = new TechNode("Shields V", 5005, 5, 5, 1);
        RR_SHIELDS_5.setMax(80000);
        RR_SHIELDS_5.addPrerequisite(5004);
        researchItems.add(RR_SHIELDS_5);
        TechNode RR_SHIELDS_6 = new TechNode("Shields VI", 5006, 5, 6, 1);
        RR_SHIELDS_6.setMax(200000);
        RR_SHIELDS_6.addPrerequisite(5005);
        researchItems.add(RR_SHIELDS_6);

        // Energy weapons chain, ids 5011 to 5015, pre-completed at level I. Its 2,500 max is the
        // only pre-completed max above 1,000, so the five starting nodes hold 6,500 in all.
        TechNode RR_ENERGYWEAPONS_1 = new TechNode("Energy weapons I", 5011, 5, 1, 2);
        RR_ENERGYWEAPONS_1.setMax(2500);
        RR_ENERGYWEAPONS_1.complete();
        researchItems.add(RR_ENERGYWEAPONS_1);
        TechNode RR_ENERGYWEAPONS_2 = new TechNode("Energy weapons II", 5012, 5, 2, 2);
        RR_ENERGYWEAPONS_2.setMax(7500);
        RR_ENERGYWEAPONS_2.addPrerequisite(5011);
        researchItems.add(RR_ENERGYWEAPONS_2);
        TechNode RR_ENERGYWEAPONS_3 = new TechNode("Energy weapons III", 5013, 5, 3, 2);
        RR_ENERGYWEAPONS_3.setMax(30000);
        RR_ENERGYWEAPONS_3.addPrerequisite(5012);
        researchItems.add(RR_ENERGYWEAPONS_3);
        TechNode RR_ENERGYWEAPONS_4 = new TechNode("Energy weapons IV", 5014, 5, 4, 2);
        RR_ENERGYWEAPONS_4.setMax(90000);
        RR_ENERGYWEAPONS_4.addPrerequisite(5013);
        researchItems.add(RR_ENERGYWEAPONS_4);
        TechNode RR_ENERGYWEAPONS_5 = new TechNode("Energy weapons V", 5015, 5, 5, 2);
        RR_ENERGYWEAPONS_5.setMax(150000);
        RR_ENERGYWEAPONS_5.addPrerequisite(5014);
        researchItems.add(RR_ENERGYWEAPONS_5);

        // Power fields chain, ids 5021 to 5025, totalling 145,000.
        TechNode RR_POWERFIELDS_1 = new TechNode("Power fields I", 5021, 5, 1, 3);
        RR_POWERFIELDS_1.setMax(3000);
        researchItems.add(RR_POWERFIELDS_1);
        TechNode RR_POWERFIELDS_2 = new TechNode("Power fields II", 5022, 5, 2, 3);
        RR_POWERFIELDS_2.setMax(7000);
        RR_POWERFIELDS_2.addPrerequisite(5021);
        researchItems.add(RR_POWERFIELDS_2);
        TechNode RR_POWERFIELDS_3 = new TechNode("Power fields III", 5023, 5, 3, 3);
        RR_POWERFIELDS_3.setMax(15000);
        RR_POWERFIELDS_3.addPrerequisite(5022);
        researchItems.add(RR_POWERFIELDS_3);
        TechNode RR_POWERFIELDS_4 = new TechNode("Power fields IV", 5024, 5, 4, 3);
        RR_POWERFIELDS_4.setMax(30000);
        RR_POWERFIELDS_4.addPrerequisite(5023);
        researchItems.add(RR_POWERFIELDS_4);
        TechNode RR_POWERFIELDS_5 = new TechNode("Power fields V", 5025, 5, 5, 3);
        RR_POWERFIELDS_5.setMax(90000);
        RR_POWERFIELDS_5.addPrerequisite(5024);
        researchItems.add(RR_POWERFIELDS_5);

        // Overloading chain, ids 5031 to 5036, six nodes totalling 208,000.
        TechNode RR_OVERLOADING_1 = new TechNode("Overloading I", 5031, 5, 1, 4);
        RR_OVERLOADING_1.setMax(2000);
        researchItems.add(RR_OVERLOADING_1);
        TechNode RR_OVERLOADING_2 = new TechNode("Overloading II", 5032, 5, 2, 4);
        RR_OVERLOADING_2.setMax(6000);
        RR_OVERLOADING_2.addPrerequisite(5031);
        researchItems.add(RR_OVERLOADING_2);
        TechNode RR_OVERLOADING_3 = new TechNode("Overloading III", 5033, 5, 3, 4);
        RR_OVERLOADING_3.setMax(15000);
        RR_OVERLOADING_3.addPrerequisite(5032);
        researchItems.add(RR_OVERLOADING_3);
        TechNode RR_OVERLOADING_4 = new TechNode("Overloading IV", 5034, 5, 4, 4);
        RR_OVERLOADING_4.setMax(25000);
        RR_OVERLOADING_4.addPrerequisite(5033);
        researchItems.add(RR_OVERLOADING_4);
        TechNode RR_OVERLOADING_5 = new TechNode("Overloading V", 5035, 5, 5, 4);
        RR_OVERLOADING_5.setMax(60000);
        RR_OVERLOADING_5.addPrerequisite(5034);
        researchItems.add(RR_OVERLOADING_5);
        TechNode RR_OVERLOADING_6 = new TechNode("Overloading VI", 5036, 5, 6, 4);
        RR_OVERLOADING_6.setMax(100000);
        RR_OVERLOADING_6.addPrerequisite(5035);
        researchItems.add(RR_OVERLOADING_6);
        
        // Atmosphere chain, ids 6001 to 6005. At 74,000 in all, it is the cheapest chain.
        TechNode RR_ATMOSPHERES_1 = new TechNode("Atmosphere I", 6001, 6, 1, 1);
        RR_ATMOSPHERES_1.setMax(1000);
        researchItems.add(RR_ATMOSPHERES_1);
        TechNode RR_ATMOSPHERES_2 = new TechNode("Atmosphere II", 6002, 6, 2, 1);
        RR_ATMOSPHERES_2.setMax(5000);
        RR_ATMOSPHERES_2.addPrerequisite(6001);
        researchItems.add(RR_ATMOSPHERES_2);
        TechNode RR_ATMOSPHERES_3 = new TechNode("Atmosphere III", 6003, 6, 3, 1);
        RR_ATMOSPHERES_3.setMax(8000);
        RR_ATMOSPHERES_3.addPrerequisite(6002);
        researchItems.add(RR_ATMOSPHERES_3);
        TechNode RR_ATMOSPHERES_4 = new TechNode("Atmosphere IV", 6004, 6, 4, 1);
        RR_ATMOSPHERES_4.setMax(20000);
        RR_ATMOSPHERES_4.addPrerequisite(6003);
        researchItems.add(RR_ATMOSPHERES_4);
        TechNode RR_ATMOSPHERES_5 = new TechNode("Atmosphere V", 6005, 6, 5, 1);
        RR_ATMOSPHERES_5.setMax(40000);
        RR_ATMOSPHERES_5.addPrerequisite(6004);
        researchItems.add(RR_ATMOSPHERES_5);

        // Ecology chain, ids 6011 to 6016, totalling 169,000. Level II jumps to 8,000, while level
        // III rises only to 10,000.
        TechNode RR_ECOLOGY_1 = new TechNode("Ecology I", 6011, 6, 1, 2);
        RR_ECOLOGY_1.setMax(1000);
        researchItems.add(RR_ECOLOGY_1);
        TechNode RR_ECOLOGY_2 = new TechNode("Ecology II", 6012, 6, 2, 2);
        RR_ECOLOGY_2.setMax(8000);
        RR_ECOLOGY_2.addPrerequisite(6011);
        researchItems.add(RR_ECOLOGY_2);
        TechNode RR_ECOLOGY_3 = new TechNode("Ecology III", 6013, 6, 3, 2);
        RR_ECOLOGY_3.setMax(10000);
        RR_ECOLOGY_3.addPrerequisite(6012);
        researchItems.add(RR_ECOLOGY_3);
        TechNode RR_ECOLOGY_4 = new TechNode("Ecology IV", 6014, 6, 4, 2);
        RR_ECOLOGY_4.setMax(20000);
        RR_ECOLOGY_4.addPrerequisite(6013);
        researchItems.add(RR_ECOLOGY_4);
        TechNode RR_ECOLOGY_5 = new TechNode("Ecology V", 6015, 6, 5, 2);
        RR_ECOLOGY_5.setMax(40000);
        RR_ECOLOGY_5.addPrerequisite(6014);
        researchItems.add(RR_ECOLOGY_5);
        TechNode RR_ECOLOGY_6 = new TechNode("Ecology VI", 6016, 6, 6, 2);
        RR_ECOLOGY_6.setMax(90000);
        RR_ECOLOGY_6.addPrerequisite(6015);
        researchItems.add(RR_ECOLOGY_6);
        
        // Gravity chain, ids 6021 to 6025. Levels IV and V share a 40,000 max, and no other chain
        // has two equal consecutive steps.
        TechNode RR_GRAVITY_1 = new TechNode("Gravity I", 6021, 6, 1, 3);
        RR_GRAVITY_1.setMax(3000);
        researchItems.add(RR_GRAVITY_1);
        TechNode RR_GRAVITY_2 = new TechNode("Gravity II", 6022, 6, 2, 3);
        RR_GRAVITY_2.setMax(10000);
        RR_GRAVITY_2.addPrerequisite(6021);
        researchItems.add(RR_GRAVITY_2);
        TechNode RR_GRAVITY_3 = new TechNode("Gravity III", 6023, 6, 3, 3);
        RR_GRAVITY_3.setMax(14000);
        RR_GRAVITY_3.addPrerequisite(6022);
        researchItems.add(RR_GRAVITY_3);
        TechNode RR_GRAVITY_4 = new TechNode("Gravity IV", 6024, 6, 4, 3);
        RR_GRAVITY_4.setMax(40000);
        RR_GRAVITY_4.addPrerequisite(6023);
        researchItems.add(RR_GRAVITY_4);
        TechNode RR_GRAVITY_5 = new TechNode("Gravity V", 6025, 6, 5, 3);
        RR_GRAVITY_5.setMax(40000);
        RR_GRAVITY_5.addPrerequisite(6024);
        researchItems.add(RR_GRAVITY_5);
        
        // Weather control chain, ids 6031 to 6036. These are the last nodes added, so they close
        // the list that toSaveString writes.
        TechNode RR_WEATHER_1 = new TechNode("Weather control I", 6031, 6, 1, 4);
        RR_WEATHER_1.setMax(2000);
        researchItems.add(RR_WEATHER_1);
        TechNode RR_WEATHER_2 = new TechNode("Weather control II", 6032, 6, 2, 4);
        RR_WEATHER_2.setMax(8000);
        RR_WEATHER_2.addPrerequisite(6031);
        researchItems.add(RR_WEATHER_2);
        TechNode RR_WEATHER_3 = new TechNode("Weather control III", 6033, 6, 3, 4);
        RR_WEATHER_3.setMax(15000);
        RR_WEATHER_3.addPrerequisite(6032);
        researchItems.add(RR_WEATHER_3);
        TechNode RR_WEATHER_4 = new TechNode("Weather control IV", 6034, 6, 4, 4);
        RR_WEATHER_4.setMax(30000);
        RR_WEATHER_4.addPrerequisite(6033);
        researchItems.add(RR_WEATHER_4);
        TechNode RR_WEATHER_5 = new TechNode("Weather control V", 6035, 6, 5, 4);
        RR_WEATHER_5.setMax(70000);
        RR_WEATHER_5.addPrerequisite(6034);
        researchItems.add(RR_WEATHER_5);        
        TechNode RR_WEATHER_6 = new TechNode("Weather control VI", 6036, 6, 6, 4);
        RR_WEATHER_6.setMax(150000);
        RR_WEATHER_6.addPrerequisite(6035);
        researchItems.add(RR_WEATHER_6);        
    }    
    
    /**
     * Returns true as soon as any element of either list has getPosX() equal to type. Both lists
     * are scanned in full only when nothing matches, and two empty lists give false. Every element
     * is cast to Unit, so a different type throws ClassCastException.
     */
    private static boolean hasItemOfType(int type, ArrayList first, ArrayList second){
        boolean found = false;
        for(int i = 0; i < first.size(); ++i) {
            if (((Unit) first.get(i)).getPosX() == type) {
                return true;
            }
        }

        for(int i = 0; i < second.size(); ++i) {
            if (((Unit) second.get(i)).getPosX() == type) {
                return true;
            }
        }

        return found;
    }

   /**
    * Looks only at nodes that share tech's column and cost, tech itself included. Returns true
    * when one of them is a direct prerequisite of tech and its isUnlocked() is false. A node with
    * no prerequisites always gives false. Example: for 1003, whose prerequisite is 1002, this is
    * true when 1002 matches column and cost and is not unlocked.
    */
   private boolean isPrerequisiteMet(TechNode tech) {
        boolean val = false;
        for(int i = 0; i < this.researchItems.size(); i++) {
           if (((TechNode) this.researchItems.get(i)).getColumn() == tech.getColumn() && 
           ((TechNode) this.researchItems.get(i)).getCost() == tech.getCost()) {
              for(int j = 0; j < tech.getPrerequisites().size(); j++) {
                 if (((Integer)tech.getPrerequisites().get(j)).intValue() == ((TechNode) this.researchItems.get(i)).getRow() &&
                 (
                    ((TechNode) this.researchItems.get(i)).isUnlocked() == false)) {
                    return true;
                 }
              }
           }
        }
        return val;

    }

    /**
     * Linear search by id that returns the first index or -1. progressResearch and advanceQueue
     * pass the result straight to get, so every queued id must exist in researchItems, or get(-1)
     * throws.
     */
    private int indexOfResearch(int id) {
        int index = 0;

        while(true) {
            if(index < this.researchItems.size()) {
                if(((TechNode)this.researchItems.get(index)).getRow() != id) {
                    ++index;
                    continue;
                }

                return index;
            }

            return -1;
        }
    }

    /**
     * True when any cached module has id 130. It reads the modules field, which is null until
     * refreshModules runs.
     */
    public final boolean hasSpecialDevice() {
        boolean found;
        int i;
        for(found = false, i = 0; i < this.modules.size(); ++i) {
           if(((Veteran)this.modules.get(i)).getId() == 130) {
                found = true;
                break;
            }
        }

        return found;
    }

    public final TechNode findNextResearch(int column, int cost) {
        TechNode nextResearch = null;
        TechNode lastCompleted = null;

        int i;
        for(i = 0; i < this.researchItems.size(); ++i) {
           if(((TechNode)this.researchItems.get(i)).getColumn() == column && ((TechNode)this.researchItems.get(i)).getCost() == cost ) {
                if(((TechNode)this.researchItems.get(i)).isComplete() == false && (nextResearch == null || ((TechNode)this.researchItems.get(i)).getLevel() < nextResearch.getLevel()) && ((TechNode)this.researchItems.get(i)).isUnlocked() == false) {
                    nextResearch = (TechNode)this.researchItems.get(i);
                }

                if(((TechNode)this.researchItems.get(i)).isComplete() == true && (lastCompleted == null || ((TechNode)this.researchItems.get(i)).getLevel() > lastCompleted.getLevel()) && ((TechNode)this.researchItems.get(i)).isUnlocked() == false) {
                    lastCompleted = (TechNode)this.researchItems.get(i);
                }
            }
        }

        return (TechNode)(nextResearch != null?nextResearch:lastCompleted);
    }

    /**
     * Returns the first node matching all three keys in list order, or null.
     */
    public final TechNode findResearch(int column, int cost, int level) {
        int i = 0;

        while(true) {
            if(i < this.researchItems.size()) {
                if(((TechNode)this.researchItems.get(i)).getColumn() != column || ((TechNode)this.researchItems.get(i)).getCost() != cost || ((TechNode)this.researchItems.get(i)).getLevel() != level) {
                    ++i;
                    continue;
                }

                return (TechNode)this.researchItems.get(i);
            }

            return null;
        }
    }

    // Format: id;59#progress;59#unlocked entries joined by ;60#, then ;61#, then queued ids joined by ;62#
    public final String toSaveString() {
        // Writes each node as id, progress and unlocked flag; the completion state is not stored
        // separately. Example: node 1002 with progress 300 and unlocked false becomes
        // 1002;59#300;59#false, and entries follow the list order the constructor set.
        TextBuffer buffer = new TextBuffer();
        int i;
        if(this.researchItems != null && this.researchItems.size() != 0) {
            for(i = 0; i < this.researchItems.size(); ++i) {
                buffer.append(((TechNode)this.researchItems.get(i)).getRow());
                buffer.append(";59#");
                buffer.append(((TechNode)this.researchItems.get(i)).getProgress());
                buffer.append(";59#");
                buffer.append(Boolean.valueOf(((TechNode)this.researchItems.get(i)).isUnlocked()));
                // The entry separator goes only between entries, never after the last, so
                // restoreState's split yields exactly one string per node.
                if(i < this.researchItems.size() - 1) {
                    buffer.append(";60#");
                }
            }
        } else {
            // Empty sections write SaveSlots.EMPTY_TEXT. Without it, an empty queue would leave
            // nothing after ;61#, String.split would drop that trailing empty string, and
            // restoreState would have no parts[1] to read.
            buffer.append(SaveSlots.EMPTY_TEXT);
        }

        buffer.append(";61#");
        // Queued ids keep their order, so the restored queue spends points in the same sequence.
        if(this.researchQueue != null && this.researchQueue.size() != 0) {
            for(i = 0; i < this.researchQueue.size(); ++i) {
                buffer.append(((Integer)this.researchQueue.get(i)).intValue());
                if(i < this.researchQueue.size() - 1) {
                    buffer.append(";62#");
                }
            }
        } else {
            buffer.append(SaveSlots.EMPTY_TEXT);
        }

        return buffer.getText();
    }

    /**
     * Filters the catalog obstacles. An entry is dropped when the fleet or installed list already
     * holds a Unit of the same posX at the same or a higher posY. A special entry above posY 1 is
     * also dropped unless installed holds its posY minus one. Unlike the two filters after it,
     * this one has no posX > 0 guard.
     */
    public final ArrayList getAvailableItems(ArrayList playerFleet, ArrayList installed) {
            ArrayList result = new ArrayList();
            this.availableTechs = this.techTree.getObstacles();

            int i;
            int previousFound;
            for(i = 0; i < this.availableTechs.size(); ++i) {
                boolean canAdd = true;

                int j;
                for (j = 0; j < playerFleet.size(); ++j) {
                    // Example: owning posX 4 at posY 2 hides posX 4 entries at posY 1 and 2, but
                    // leaves posY 3 offered.
                    if (((Unit) playerFleet.get(j)).getPosX() == ((Equipment) this.availableTechs.get(i)).getPosX() && ((Unit) playerFleet.get(j)).getPosY() >= ((Equipment) this.availableTechs.get(i)).getPosY()) {
                        canAdd = false;
                    }
                }

                for (j = 0; j < installed.size(); ++j) {
                    if (((Unit) installed.get(j)).getPosX() == ((Equipment) this.availableTechs.get(i)).getPosX() && ((Unit) installed.get(j)).getPosY() >= ((Equipment) this.availableTechs.get(i)).getPosY()) {
                        canAdd = false;
                    }
                }

                // Higher levels need the previous level installed
                if (((Equipment) this.availableTechs.get(i)).isSpecial()) {
                    previousFound = 0;

                    for (j = 0; j < installed.size(); ++j) {
                        if (((Unit) installed.get(j)).getPosY() == ((Equipment) this.availableTechs.get(i)).getPosY() - 1 && ((Unit) installed.get(j)).getPosX() == ((Equipment) this.availableTechs.get(i)).getPosX()) {
                            previousFound = 1;
                        }
                    }

                    // posY 1 is the first level and needs nothing before it. Only installed is
                    // searched for the previous level; playerFleet does not count here.
                    if (previousFound == 0 && ((Equipment) this.availableTechs.get(i)).getPosY() != 1) {
                        canAdd = false;
                    }
                }

                if (canAdd) {
                    result.add((Unit) this.availableTechs.get(i));
                }
            }

            return result;
    }

    /**
     * Applies the same owned-level filter as getAvailableItems to catalog monsters, ignoring owned
     * entries whose posX is 0 or below. Then any remaining entry whose posX matches a queued or
     * pending Unit is removed at every level, so one queued item hides its whole type.
     */
    public final ArrayList getAvailableModules(ArrayList playerFleet, ArrayList installed, ArrayList queued, ArrayList pending) {
        ArrayList allModules = this.techTree.getMonsters();
        ArrayList availableList = new ArrayList();

        int i;
        int j;
        for(i = 0; i < allModules.size(); ++i) {
            boolean canAdd = true;

            for(j = 0; j < playerFleet.size(); ++j) {
                if(((Unit)playerFleet.get(j)).getPosX() > 0 && ((Unit)playerFleet.get(j)).getPosX() == ((Veteran)allModules.get(i)).getPosX() && ((Unit)playerFleet.get(j)).getPosY() >= ((Veteran)allModules.get(i)).getPosY()) {
                    canAdd = false;
                }
            }

            for(j = 0; j < installed.size(); ++j) {
                if(((Veteran)installed.get(j)).getPosX() > 0 && ((Veteran)installed.get(j)).getPosX() == ((Veteran)allModules.get(i)).getPosX() && ((Veteran)installed.get(j)).getPosY() >= ((Veteran)allModules.get(i)).getPosY()) {
                    canAdd = false;
                }
            }

            if(canAdd) {
                availableList.add((Veteran)allModules.get(i));
            }
        }

        // Each removal is followed by --j, so the element shifted into slot j is examined next
        // instead of being skipped.
        for(i = 0; i < queued.size(); ++i) {
            for(j = 0; j < availableList.size(); ++j) {
                if(((Veteran)availableList.get(j)).getPosX() > 0 && ((Veteran)availableList.get(j)).getPosX() == ((Unit)queued.get(i)).getPosX()) {
                    availableList.remove(j);
                    --j;
                }
            }
        }

        for(i = 0; i < pending.size(); ++i) {
            for(j = 0; j < availableList.size(); ++j) {
                if(((Veteran)availableList.get(j)).getPosX() > 0 && ((Veteran)availableList.get(j)).getPosX() == ((Unit)pending.get(i)).getPosX()) {
                    availableList.remove(j);
                    --j;
                }
            }
        }

        return availableList;
    }

    /**
     * Builds the tile list for one colony in four passes: owned-level and previous-level filtering
     * as in getAvailableItems (with the posX > 0 guard), planet-type rules, removal of pending
     * types, and removal of queued types not yet owned. The filtered source list also stays in
     * techList for isAvailableTech.
     */
    public final ArrayList getAvailableTechs(ArrayList playerFleet, ArrayList installed, ArrayList queued, ArrayList pending, int planetType, Colony colony) {
        ArrayList availableList = new ArrayList();
        this.techList = this.techTree.getTiles();

        boolean canAdd;
        int i;
        int j;
        int k;
        for(i = 0; i < this.techList.size(); ++i) {
            canAdd = true;

            for(j = 0; j < playerFleet.size(); ++j) {
                if(((Unit)playerFleet.get(j)).getPosX() > 0 && ((Unit)playerFleet.get(j)).getPosX() == ((Equipment)this.techList.get(i)).getPosX() && ((Unit)playerFleet.get(j)).getPosY() >= ((Equipment)this.techList.get(i)).getPosY()) {
                    canAdd = false;
                }
            }

            for(j = 0; j < installed.size(); ++j) {
                if(((Unit)installed.get(j)).getPosX() > 0 && ((Unit)installed.get(j)).getPosX() == ((Equipment)this.techList.get(i)).getPosX() && ((Unit)installed.get(j)).getPosY() >= ((Equipment)this.techList.get(i)).getPosY()) {
                    canAdd = false;
                }
            }

            if(((Equipment)this.techList.get(i)).isSpecial()) {
                boolean previousFound = false;

                for(k = 0; k < installed.size(); ++k) {
                    if(((Unit)installed.get(k)).getPosY() == ((Equipment)this.techList.get(i)).getPosY() - 1 && ((Unit)installed.get(k)).getPosX() == ((Equipment)this.techList.get(i)).getPosX()) {
                        previousFound = true;
                    }
                }

                if(!previousFound && ((Equipment)this.techList.get(i)).getPosY() != 1) {
                    canAdd = false;
                }
            }

            if(canAdd) {
                availableList.add((Unit)this.techList.get(i));
            }
        }

        // Some item types are only offered on certain planet types
        for(i = 0; i < availableList.size(); ++i) {
            // Keeps posX 11 (mining posts) only on planet type 1 or 6 when the planet has no
            // deposit data or its deposits are not used up. Keeps posX 12 only on types 2 and 6,
            // and posX 13 and 22 only on type 7.
            // colony is dereferenced for every item whenever planetType is 1 or 6, so it must be
            // non-null then.
            if((planetType == 1 || planetType == 6) && (colony.getCityData() == null || colony.getTotalResourceAmount() != 0) || ((Unit)availableList.get(i)).getPosX() != 11) {
                // Example: on planetType 3 a posX 12 entry is removed here. On planetType 7, posX
                // 13 and 22 stay because the else-if is skipped, while posX 12 is still removed.
                if(planetType != 2 && planetType != 6 && ((Unit)availableList.get(i)).getPosX() == 12) {
                    availableList.remove(i);
                    --i;
                } else if(planetType != 7) {
                    if(((Unit)availableList.get(i)).getPosX() == 13) {
                        availableList.remove(i);
                        --i;
                    } else if(((Unit)availableList.get(i)).getPosX() == 22) {
                        availableList.remove(i);
                        --i;
                    }
                }
            } else {
                availableList.remove(i);
                --i;
            }
        }

        // Pending types are removed whatever their level and whatever the player owns.
        for(i = 0; i < pending.size(); ++i) {
            for(j = 0; j < availableList.size(); ++j) {
                if(((Unit)availableList.get(j)).getPosX() > 0 && ((Unit)availableList.get(j)).getPosX() == ((Unit)pending.get(i)).getPosX()) {
                    availableList.remove(j);
                    --j;
                }
            }
        }

        // A queued type is removed only while no fleet or installed Unit has that posX. Example:
        // with posX 9 queued, a first-level posX 9 entry disappears. Once posX 9 level 1 is owned,
        // the level 2 entry stays offered despite the queue.
        for(i = 0; i < queued.size(); ++i) {
            for(j = 0; j < availableList.size(); ++j) {
                if(((Unit)availableList.get(j)).getPosX() > 0 && ((Unit)availableList.get(j)).getPosX() == ((Unit)queued.get(i)).getPosX() && !hasItemOfType(((Unit)availableList.get(j)).getPosX(), playerFleet, installed)) {
                    availableList.remove(j);
                    --j;
                }
            }
        }

        return availableList;
    }

    /**
     * Spends points on the queue head first and carries leftovers to the next entry until the
     * queue empties or the points run out. A call with 0 uses getResearchPoints(), and a negative
     * amount does nothing. Example: 1500 points, with 1002 at 4000 of 5000 and 1003 at 0 of 10000,
     * completes 1002 using 1000 and leaves 1003 at 500. Synchronized, so two calls never
     * interleave.
     */
    public final synchronized void progressResearch(int points) {
        int progress;
        if(points == 0) {
            points = this.getResearchPoints();
        }

        while(true) {
            while(this.researchQueue.size() > 0 && points > 0) {
                TechNode current = (TechNode) this.researchItems.get(this.indexOfResearch(((Integer) this.researchQueue.get(0)).intValue()));
                progress = current.getProgress();
                int max = current.getMax();
                // needed is zero when the head has already reached its max; the entry then
                // completes without using any points.
                int needed = max - progress;
                if(points < needed) {
                    current.setProgress(current.getProgress() + points);
                    points = 0;
                } else {
                    current.setProgress(current.getProgress() + needed);
                    current.complete();
                    // The researched upgrades have changed, so cached bonus totals reload.
                    this.game.markChanged();
                    this.game.getEventTracker().onTechCompleted();
                    // The entry is removed before the messages, so queue index 0 now names the
                    // next entry.
                    this.researchQueue.remove(0);
                    // This setting controls only the messages; completion, events and queue
                    // removal happen either way.
                    if(this.game.getSettings().isTechMessagesOn()){
                        if(this.researchQueue.size() > 0) {
                            this.game.showMessage("Research on " + current.getName() + " completed.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, true);
                            this.game.showMessage("Next on research queue: " + ((TechNode) this.researchItems.get(this.indexOfResearch(((Integer)this.researchQueue.get(0)).intValue()))).getName() + ".", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, false);
                        } else {
                            this.game.showMessage("Research on " + current.getName() + " completed. No more items on the queue.", TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_LONG, true);
                        }
                    }

                    // The half-completion check runs after each completed entry, before the
                    // leftover points move on to the next one.
                    points -= needed;
                    this.checkHalfCompleted();
                }
            }

            return;
        }
    }

    /**
     * Parses text written by toSaveString. Each entry overwrites progress and the unlocked flag on
     * the node with that id; unknown ids are skipped, and nodes absent from the text keep their
     * constructor state. Queue ids are appended without clearing researchQueue, so restoring twice
     * duplicates the queue. Integer.parseInt throws NumberFormatException on malformed numbers,
     * and Boolean.parseBoolean reads anything other than true, ignoring case, as false.
     */
    public final void restoreState(String state) {
        String[] parts = state.split(";61#");
        int i;
        int j;
        if(!parts[0].equals(SaveSlots.EMPTY_TEXT)) {
            String[] entries = parts[0].split(";60#");

            for(i = 0; i < entries.length; ++i) {
                String[] fields = entries[i].split(";59#");
                int id = Integer.parseInt(fields[0]);
                int progress = Integer.parseInt(fields[1]);
                boolean unlocked = Boolean.parseBoolean(fields[2]);

                for (j = 0; j < this.researchItems.size(); ++j) {
                    if (((TechNode) this.researchItems.get(j)).getRow() == id) {
                        ((TechNode) this.researchItems.get(j)).setProgress(progress);
                        ((TechNode) this.researchItems.get(j)).setUnlocked(unlocked);
                    }
                }
            }
        }

        if(!parts[1].equals(SaveSlots.EMPTY_TEXT)) {
            String[] queueIds = parts[1].split(";62#");

            for(i = 0; i < queueIds.length; ++i) {
                int id = Integer.parseInt(queueIds[i]);
                this.researchQueue.add(Integer.valueOf(id));
            }
        }

    }

    /**
     * True only when a node with this id exists and reports complete; -666 and unknown ids give
     * false. The argument is unboxed, so null throws NullPointerException.
     */
    public final boolean isCompleted(Integer researchID) {
        boolean completed = false;
        if(researchID.intValue() != -666) {
            for(int i = 0; i < this.researchItems.size(); ++i) {
                if(((TechNode) this.researchItems.get(i)).getRow() == researchID.intValue()) {
                    return ((TechNode) this.researchItems.get(i)).isComplete() ? true : completed;
                }
            }
        }

        return completed;
    }

    /**
     * Divides the node's getRemaining() by the current rate with integer division and adds one.
     * Example: 4500 remaining at 1000 points gives 4 + 1 = 5. Returns -1 for an unknown id. The
     * rate is computed first and must be nonzero, since integer division by zero throws
     * ArithmeticException.
     */
    public final int getTurnsToComplete(int researchID) {
        int total = getResearchPoints();

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode) this.researchItems.get(i)).getRow() == researchID) {
                return (((TechNode) this.researchItems.get(i)).getRemaining()) / total + 1;
                
            }
        }

        return -1;
    }

    /**
     * Returns the name for this id, or null when no node has it.
     */
    public final String getResearchName(Integer val) {
        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getRow() == val.intValue()) {
                return ((TechNode)this.researchItems.get(i)).getName();
            }
        }

        return null;
    }

    /**
     * Weights nodes by their max, not by count. The constructor's setMax values sum to 6,386,500,
     * so the check passes once completed maxima reach 3,193,250; the five nodes completed at start
     * hold 6,500. It runs after every completion in progressResearch, so the unlock call repeats
     * on each later completion while the share stays at half or more.
     */
    public final void checkHalfCompleted() {
        double percent = 0.0D, completed = 0.0D, total = 0.0D;
        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).isComplete()) {
                completed += (double)((TechNode)this.researchItems.get(i)).getMax();
            }

            total += (double)((TechNode)this.researchItems.get(i)).getMax();
        }

        percent = completed / total * 100.0D;
        if(percent >= 50.0D) {
            this.game.getEventTracker().unlockHalfResearch();
        }

    }

    /**
     * The rate is (bonus + 100) / 100 times the sum of module, player level, galaxy passive, lab
     * and base yields, truncated toward zero. Example: a bonus of 20 and a sum of 500 give 1.2 *
     * 500 = 600, and a bonus of -100 gives 0.
     */
    public final int getResearchPoints() {
        double bonusPercent = this.player.totalHealthMax();
        int modulePoints = getResearchFromModules();
        int labPoints = getLabPoints();
        int basePoints = getBaseResearchYield();

        return (int)((bonusPercent + 100.0) / 100.0 * (modulePoints + (this.player.getLevelTotal() + galaxy.totalPassiveCap() + galaxy.totalPassiveRespawn()) + labPoints + basePoints));
    }

    /**
     * True unless a direct prerequisite of the node is neither complete nor queued; an unknown id
     * gives true. Prerequisites of prerequisites are not examined, which is why pruneQueue repeats
     * its passes. Example: 1004 needs 1003, so this returns false while 1003 is incomplete and not
     * queued.
     */
    public final boolean allPrerequisitesQueued(int researchID) {
        boolean result = false;

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getRow() == researchID) {
                for(int j = 0; j < ((TechNode)this.researchItems.get(i)).getPrerequisites().size(); ++j) {
                    if(!this.isCompleted((Integer)((TechNode)this.researchItems.get(i)).getPrerequisites().get(j))) {
                        int prerequisite = ((Integer)((TechNode)this.researchItems.get(i)).getPrerequisites().get(j)).intValue();

                        boolean queued = false;
                        for(int k = 0; k < this.researchQueue.size(); ++k) {
                            if(((Integer)this.researchQueue.get(k)).intValue() == prerequisite) {
                                queued = true;
                                break;
                            }
                        }

                        if(!queued) {
                            return result;
                        }
                    }
                }
            }
        }

        return true;
    }
    
    /**
     * Counts research-output bonuses with UnitStats.countUnitsInFleet over the catalog pickups and
     * the module catalog's modules, merged into one list. It uses the model from
     * getSavedModel(99999) and returns 0 when no saved model exists.
     */
    public final int getBaseResearchYield(){
        final int MAX_LEVEL = 99999;
        int total = 0;
        RefitModel model = this.game.getModuleFactory().getSavedModel(MAX_LEVEL);
        if(model != null) {
            BonusType bonusType = Bonus.RESEARCH_OUTPUT;
            ArrayList allUnits = new ArrayList();
            allUnits.addAll(this.getTechTree().getPickups(true));
            allUnits.addAll(this.game.getModuleCatalog().getModules());
            total = UnitStats.countUnitsInFleet(bonusType, model, allUnits, false);
        }
        return total;
    }

    /**
     * True unless a direct prerequisite of the node is incomplete; unknown ids and nodes without
     * prerequisites give true. Example: on a new game 1002 passes because 1001 starts completed,
     * while 1012 fails until 1011 is done.
     */
    public final boolean allPrerequisitesCompleted(int researchID) {
        boolean result = false;

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getRow() == researchID) {
                for(int j = 0; j < ((TechNode)this.researchItems.get(i)).getPrerequisites().size(); ++j) {
                    if(!this.isCompleted((Integer)((TechNode)this.researchItems.get(i)).getPrerequisites().get(j))) {
                        return result;
                    }
                }
            }
        }

        return true;
    }
    
    /**
     * Each research-bonus item is scaled by its colony's getResearchLevel() read as a percent, and
     * the result is truncated per item. Example: capacity 50 and bonus 10 give 15. Only Equipment,
     * Tool or Rifle items with a positive bonus count.
     */
    public final int getResearchFromModules(){
        int res = 0;
        // Every colony in every system counts, with no owner check. Each cell is cast to Colony,
        // so each cell must be one.
        for(int i = 0; i < this.game.getSystems().size(); ++i) {
            for(int j = 0; j < ((StarSystem)this.game.getSystems().get(i)).getCells().size(); ++j) {
                for(int m = 0; m < ((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getBuildings().size(); ++m) {
                    if((((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getBuildings().get(m) instanceof Equipment || ((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getBuildings().get(m) instanceof Tool || ((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getBuildings().get(m) instanceof Rifle) && ((Equipment)((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getBuildings().get(m)).getScaledMultiplier() > 0) {
                        res += (int)((((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getResearchLevel() + 100.0) / 100.0 * ((Equipment)((Colony)((StarSystem)this.game.getSystems().get(i)).getCells().get(j)).getBuildings().get(m)).getScaledMultiplier());
                    }
                }
            }
        }
        return res;
    }

    /**
     * Appends with no duplicate or prerequisite check. pruneQueue later drops entries whose
     * prerequisites are neither complete nor queued.
     */
    public final void enqueueResearch(int id){
        this.researchQueue.add(Integer.valueOf(id));
    }

    /**
     * Only systems whose faction has status 10, 11 or 12 (free state, vassal, occupied) contribute,
     * and systems without a faction are skipped. Each branch adds the science value that
     * StatsFactory.create gives for the faction's wealth, tier and status.
     */
    public final int getLabPoints() {
        // A system adds nothing when its planet is null or has any other status. The three status
        // branches compute the same sum, so their order has no effect.
        int labs = 0;
        for(int i = 0; i < this.game.getSystems().size(); i++) {
            if(((StarSystem)this.game.getSystems().get(i)).getPlanet() != null && ((StarSystem)this.game.getSystems().get(i)).getPlanet().getStatus() == 10) {
               this.game.getStatsFactory();
               labs += StatsFactory.create(((StarSystem)this.game.getSystems().get(i)).getPlanet().getDefenseInt(), ((StarSystem)this.game.getSystems().get(i)).getPlanet().getTier(), ((StarSystem)this.game.getSystems().get(i)).getPlanet().getStatus()).getScience();
            } else if(((StarSystem)this.game.getSystems().get(i)).getPlanet() != null && ((StarSystem)this.game.getSystems().get(i)).getPlanet().getStatus() == 12) {
                this.game.getStatsFactory();
                labs += StatsFactory.create(((StarSystem)this.game.getSystems().get(i)).getPlanet().getDefenseInt(), ((StarSystem)this.game.getSystems().get(i)).getPlanet().getTier(), ((StarSystem)this.game.getSystems().get(i)).getPlanet().getStatus()).getScience();
            } else if(((StarSystem)this.game.getSystems().get(i)).getPlanet() != null && ((StarSystem)this.game.getSystems().get(i)).getPlanet().getStatus() == 11) {
               this.game.getStatsFactory();
               labs += StatsFactory.create(((StarSystem)this.game.getSystems().get(i)).getPlanet().getDefenseInt(), ((StarSystem)this.game.getSystems().get(i)).getPlanet().getTier(), ((StarSystem)this.game.getSystems().get(i)).getPlanet().getStatus()).getScience();
            }
       }
       return labs;
    }

    /**
     * Removes entries equal to researchID; later entries shift down and keep their relative
     * research order.
     */
    public final void removeFromQueue(int researchID) {
        for(int i = 0; i < this.researchQueue.size(); ++i) {
            if(((Integer)this.researchQueue.get(i)).intValue() == researchID) {
                this.researchQueue.remove(i);
            }
        }

    }

    /**
     * Passes the catalog's getBosses() through without filtering.
     */
    public final ArrayList getResearchList(){
        return this.techTree.getBosses();
    }

    public final boolean isQueued(int itemId) {
        boolean val = false;

        for(int i = 0; i < this.researchQueue.size(); ++i) {
            if(((Integer)this.researchQueue.get(i)).intValue() == itemId) {
                val = true;
                break;
            }
        }

        return val;
    }

    /**
     * Returns the first node with this id, or null. getQueuedResearch relies on this, so its
     * result can contain nulls.
     */
    public final TechNode getResearchById(int id) {
        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getRow() == id) {
                return (TechNode)this.researchItems.get(i);
            }
        }

        return null;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this manager's tree
     * and what toSaveString writes.
     */
    public final ArrayList getResearchItems(){
        return this.researchItems;
    }

    /**
     * The completed entries in list order, in a new list.
     */
    public final ArrayList getCompletedResearch(){
        ArrayList completed = new ArrayList();
        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).isComplete()) {
                completed.add(this.researchItems.get(i));
            }
        }
        return completed;
    }

    public final int getQueueSize(){
        return this.researchQueue.size();
    }

    /**
     * Marks three fixed nodes complete for race ids 50, 51 and 52, and does nothing for any other
     * id: 52 gets 3021, 2031 and 2032; 50 gets 1021, 1031 and 1032; 51 gets 4001, 3001 and 3002.
     * Only complete() is called, so these ids stay in researchQueue until advanceQueue drops
     * completed entries.
     */
    public final void removeObsoleteResearch(int raceId) {
        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getRow() == 3021 && raceId == 52) {
                ((TechNode)this.researchItems.get(i)).complete();
            } else if(((TechNode)this.researchItems.get(i)).getRow() == 2031 && raceId == 52) {
                ((TechNode)this.researchItems.get(i)).complete();
            } else if(((TechNode)this.researchItems.get(i)).getRow() == 2032 && raceId == 52) {
                ((TechNode)this.researchItems.get(i)).complete();
            }

            if(((TechNode)this.researchItems.get(i)).getRow() == 1021 && raceId == 50) {
                ((TechNode)this.researchItems.get(i)).complete();
            } else if(((TechNode)this.researchItems.get(i)).getRow() == 1031 && raceId == 50) {
                ((TechNode)this.researchItems.get(i)).complete();
            } else if(((TechNode)this.researchItems.get(i)).getRow() == 1032 && raceId == 50) {
                ((TechNode)this.researchItems.get(i)).complete();
            }

            if(((TechNode)this.researchItems.get(i)).getRow() == 4001 && raceId == 51) {
                ((TechNode)this.researchItems.get(i)).complete();
            } else if(((TechNode)this.researchItems.get(i)).getRow() == 3001 && raceId == 51) {
                ((TechNode)this.researchItems.get(i)).complete();
            } else if(((TechNode)this.researchItems.get(i)).getRow() == 3002 && raceId == 51) {
                ((TechNode)this.researchItems.get(i)).complete();
            }
        }

    }

    public final BuildingCatalog getTechTree(){
        return this.techTree;
    }

    /**
     * Collects catalog items whose getIndex() equals typeId, in catalog order, into a new list;
     * getAll() is called again on every iteration.
     */
    public final ArrayList getModulesOfType(int typeId){
        ArrayList modules = new ArrayList();
        for(int i = 0; i < this.techTree.getAll().size(); ++i) {
            if(((GameItem)this.techTree.getAll().get(i)).getIndex() == typeId){
                modules.add((GameItem)this.techTree.getAll().get(i));
            }
        }
        return modules;
    }
    
    /**
     * Returns the queue position of the first matching id, or -1.
     */
    public final int indexOfQueued(int id){
        int index = -1;
        for(int i = 0; i < this.researchQueue.size(); ++i) {
            if(((Integer)this.researchQueue.get(i)).intValue() == id) {
                return i;
            }
        }
        return index;
    }

    /**
     * Repeats removal passes until one leaves the size unchanged, because dropping one entry can
     * strand the entries that needed it. Example: queue [1003, 1004] with 1002 neither complete
     * nor queued. The first pass removes 1003, then moves past 1004, which now sits at index 0.
     * The second pass removes 1004, and the third changes nothing and returns.
     */
    public final void pruneQueue() {
        int size = this.researchQueue.size();

        do {
            for(int i = 0; i < this.researchQueue.size(); ++i) {
                if(!this.allPrerequisitesQueued(((Integer)this.researchQueue.get(i)).intValue())) {
                    this.researchQueue.remove(i);
                }
            }

            if(this.researchQueue.size() == size) {
                return;
            }

            size = this.researchQueue.size();
        } while(true);
    }

    /**
     * techList and modules are not reassigned here; refreshCategoryTechs and refreshModules reload
     * them from the catalog.
     */
    public final void refreshTechTree() {
        this.techTree.reset();
    }

    /**
     * Searches the cached techList, so getAvailableTechs or refreshCategoryTechs must have run
     * first; on a null list this throws NullPointerException.
     */
    public final boolean isAvailableTech(int code) {
        boolean found = false;

        for(int i = 0; i < this.techList.size(); ++i) {
            if(((Equipment)this.techList.get(i)).getId() == code) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Counts level-6-or-above nodes whose isUnlocked() is false. countCompletedTier6 counts the
     * rest of that band, so the two always sum to the band's size.
     */
    public final int countPendingTier6() {
        int count = 0;

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getLevel() >= 6) {
                if(!((TechNode)this.researchItems.get(i)).isUnlocked()) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Counts level-6-or-above nodes whose isUnlocked() is true; isComplete() is not checked.
     */
    public final int countCompletedTier6() {
        int count = 0;

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).getLevel() >= 6) {
                if(((TechNode)this.researchItems.get(i)).isUnlocked()) {
                    ++count;
                }
            }
        }

        return count;
    }

    public final boolean hasCompletedTier6() {
        return this.countCompletedTier6() > 0;
    }

    /**
     * Collects unlocked nodes for which isPrerequisiteMet is true, picks one at random, calls
     * lock() on it and returns its name, or null when there is no candidate. The research-lost
     * event is recorded before the candidate check, so it counts even when nothing is picked.
     */
    public final String pickRandomResearch() {
        ArrayList candidates = new ArrayList();

        int index;
        TechNode picked;
        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(((TechNode)this.researchItems.get(i)).isUnlocked()) {
                if(this.isPrerequisiteMet((TechNode)this.researchItems.get(i))) {
                    candidates.add((TechNode)this.researchItems.get(i));
                }
            }
        }

        this.game.getEventTracker().addResearchLost();

        if(candidates.size() == 0) {
            picked = null;
        } else {
            index = this.rng.nextIntInRange(0, candidates.size() - 1);
            picked = (TechNode)candidates.get(index);
            picked.lock();
        }

        return picked != null?picked.getName():null;
    }

    /**
     * Share of nodes that are complete and not unlocked, truncated to a whole percent. Example: if
     * only the five nodes completed by the constructor qualify, 5 / 132 gives 3.
     */
    public final int getCompletionPercent() {
        double done = 0.0D;
        double other = 0.0D;

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(!((TechNode) this.researchItems.get(i)).isUnlocked() && ((TechNode) this.researchItems.get(i)).isComplete()) {
                ++done;
            } else {
                ++other;
            }
        }

        return (int)(done / (done + other) * 100.0D);
    }

    /**
     * Picks a random node at level 4 or 5 whose getPercent() is below 50, or returns null. Neither
     * completion nor the unlocked flag is checked. The level bands of the four band methods
     * overlap, so one node can come from two of them.
     */
    public final TechNode pickRandomHighResearch() {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.researchItems.size(); ++i) {
            
            if((((TechNode)this.researchItems.get(i)).getLevel() == 4 || ((TechNode)this.researchItems.get(i)).getLevel() == 5) && ((TechNode)this.researchItems.get(i)).getPercent() < 50) {
                candidates.add((TechNode)this.researchItems.get(i));
            }
        }

        return (candidates.size() > 0)?
            (TechNode)candidates.get(this.rng.nextIntInRange(0, candidates.size() - 1)):null;
    }

    /**
     * Same rule as pickRandomHighResearch, over levels 3 and 4.
     */
    public final TechNode pickRandomMidResearch() {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.researchItems.size(); ++i){
            if((((TechNode)this.researchItems.get(i)).getLevel() == 3 || ((TechNode)this.researchItems.get(i)).getLevel() == 4) && ((TechNode)this.researchItems.get(i)).getPercent() < 50){
                candidates.add((TechNode)this.researchItems.get(i));
            }
        }

        return candidates.size() > 0 ? (TechNode)candidates.get(this.rng.nextIntInRange(0, candidates.size() - 1)) : null;
    }

    /**
     * Same rule, over levels 2 and 3.
     */
    public final TechNode pickRandomLowResearch() {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if((((TechNode)this.researchItems.get(i)).getLevel() == 2 || ((TechNode)this.researchItems.get(i)).getLevel() == 3) && ((TechNode)this.researchItems.get(i)).getPercent() < 50) {
                candidates.add((TechNode)this.researchItems.get(i));
            }
        }

        return candidates.size() > 0 ? (TechNode)candidates.get(this.rng.nextIntInRange(0, candidates.size() - 1)) : null;
    }

    /**
     * Same rule, over levels 1 and 2.
     */
    public final TechNode pickRandomBasicResearch() {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if((((TechNode)this.researchItems.get(i)).getLevel() == 1 || ((TechNode)this.researchItems.get(i)).getLevel() == 2) && ((TechNode)this.researchItems.get(i)).getPercent() < 50) {
                candidates.add((TechNode)this.researchItems.get(i));
            }
        }

        return candidates.size() > 0 ? (TechNode)candidates.get(this.rng.nextIntInRange(0, candidates.size() - 1)) : null;
    }

    /**
     * Picks a random node in column 1 that is not unlocked and whose getPercent() is below 90, or
     * returns null. This differs from the band picks in its unlocked check and its higher
     * threshold.
     */
    public final TechNode pickRandomCategoryOneResearch() {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.researchItems.size(); ++i) {
            if(!((TechNode)this.researchItems.get(i)).isUnlocked() && ((TechNode)this.researchItems.get(i)).getColumn() == 1 && ((TechNode)this.researchItems.get(i)).getPercent() < 90) {
                candidates.add((TechNode)this.researchItems.get(i));
            }
        }

        return candidates.size() > 0?(TechNode)candidates.get(this.rng.nextIntInRange(0, candidates.size() - 1)):null;
    }

    /**
     * Completes queued entries whose progress has reached their max, then drops every completed
     * entry, stepping i back after each removal so the next entry is not skipped. Unlike
     * progressResearch, it fires no events, messages, markChanged or half-completion check.
     * Entries completed elsewhere, such as by removeObsoleteResearch, are dropped here too.
     */
    public final void advanceQueue() {
        for(int i = 0; i < this.researchQueue.size(); ++i) {
            if(((TechNode)this.researchItems.get(this.indexOfResearch(((Integer)this.researchQueue.get(i)).intValue()))).getProgress() >= ((TechNode)this.researchItems.get(this.indexOfResearch(((Integer)this.researchQueue.get(i)).intValue()))).getMax()) {
                ((TechNode)this.researchItems.get(this.indexOfResearch(((Integer)this.researchQueue.get(i)).intValue()))).complete();
            }

            if(((TechNode)this.researchItems.get(this.indexOfResearch(((Integer)this.researchQueue.get(i)).intValue()))).isComplete()) {
                this.researchQueue.remove(i);
                --i;
            }
        }
    }

    /**
     * Maps queue ids to nodes in queue order; an id with no node becomes null.
     */
    public final ArrayList getQueuedResearch() {
        ArrayList queued = new ArrayList();

        for(int i = 0; i < this.researchQueue.size(); ++i) {
            queued.add(this.getResearchById(((Integer)this.researchQueue.get(i)).intValue()));
        }

        return queued;
    }

    /**
     * Reloads techList so isAvailableTech can run without a prior getAvailableTechs call.
     */
    public final void refreshCategoryTechs() {
        this.techList = this.techTree.getTiles();
    }

    /**
     * Must run before hasSpecialDevice, which reads the list stored here.
     */
    public final void refreshModules() {
        this.modules = this.techTree.getMonsters();
    }
}
