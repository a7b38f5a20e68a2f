/*
 * Builds and holds one flat catalog of every buildable or equippable entry and answers filtered
 * queries over it. populateBuildings clears the shared list and refills it in a fixed order:
 * buildings and defenses first, then buildFleet's ship designs, buildWeapons' weapons,
 * buildUpgrades' research upgrades and populateItems' modules and armors. The query methods scan
 * that list by runtime type, and most also keep only entries whose index passes isResearched
 * against the research manager's tech nodes. Ship designs read per-class tiers from the game state
 * while they are built, so reset and unlock rebuild entries to pick up tier changes. Private
 * nested classes map the builders' setter names onto the inherited setters.
 */
package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.combat2.ModuleType;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.screen.TechNode;
import classical.gaming.EscapeToUnknown.theme.Assets;
import java.util.ArrayList;

/**
 * Catalog of buildable items: factories, shipyards, research bases, biodomes,
 * posts, warp gates and planetary defenses, among others.
 */
public final class BuildingCatalog {
  /**
   * Game state for ship designs and defenses: every Vessel and Enemy receives it, and buildFleet
   * reads the per-class tiers from its quest log. It must therefore be non-null whenever
   * populateBuildings runs, and that includes reset and unlock.
   */
  private GameState galaxy;
  /**
   * Despite its name, this field holds the ResearchManager. isResearched asks it for the research
   * items on every call, so tech completed after construction shows up in the next query without a
   * rebuild. buildUpgrades passes it to each Projectile, and that constructor does not keep it.
   */
  private ResearchManager assets;
  /**
   * The Assets theme. Every entry's constructor receives it, Projectile reads it from this field
   * instead of taking it as an argument, and updateAll uses it to load each entry's icon.
   */
  private Assets assets2;
  /**
   * StatsFactory given to the building, weapon, upgrade and module constructors. Ship designs and
   * defenses are built without it.
   */
  private StatsFactory iconBank;
  /**
   * CharacterStats given to the same constructors as iconBank. For ship designs and defenses the
   * game state takes its place.
   */
  private CharacterStats catalog;
  /**
   * The single list behind every query. It holds entries of every kind in build order. It is a raw
   * ArrayList, so each reader casts what it takes out. populateBuildings clears and refills this
   * same object, and getAll returns it without copying, so anyone holding it sees each rebuild.
   */
  private ArrayList buildings;

  /**
   * Stores the collaborators and fills the catalog at once. The parameters arrive in a different
   * order from the fields. What matters is that every field is assigned before populateBuildings
   * runs, because every entry constructor receives these fields and buildFleet reads galaxy's
   * quest log. If the call were moved above the assignments, every entry would get nulls and
   * buildFleet's quest-log read would throw a NullPointerException.
   */
  public BuildingCatalog(GameState galaxyState, CharacterStats catalogStats, ResearchManager researchManager, Assets assetsTheme, StatsFactory iconFactory) {
    galaxy = galaxyState;
    assets = researchManager;
    assets2 = assetsTheme;
    iconBank = iconFactory;
    catalog = catalogStats;
    // Created once here and never reassigned. reset and unlock both work on this same instance.
    buildings = new ArrayList();
    // The catalog is complete when the constructor returns, so queries need no separate
    // initialisation call.
    populateBuildings();
  }
  /* An id of -1 means no research is required. */
  private boolean isResearched(int id) {
    if (id == -1) { return true; }
    // The list is fetched again on each call. The query methods call this once or twice per
    // catalog entry, so each query scans the whole research list that many times.
    ArrayList list = assets.getResearchItems();
    for (int i = 0; i < list.size(); i++) {
      // Every element must be a TechNode, because the cast comes before the row comparison.
      // Example: with nodes of rows 3001 and 3021 and id 3021, the second node's isComplete is
      // returned and the loop ends there.
      if (id == ((TechNode) list.get(i)).getRow()) {
        return ((TechNode) list.get(i)).isComplete();
      }
    };
    // Reached only when no node's row matched.
    return false;
  }
  /**
   * Replaces the catalog with new instances of every entry. The building and defense entries are
   * added here directly. The four builders at the end then append ship designs, weapons, research
   * upgrades and modules, in that order. This sequence fixes the list order, and with it the order
   * of every query result.
   */
  private void populateBuildings() {
    // Clearing first keeps reset and unlock from doubling the catalog. Without it, every rebuild
    // would append a second copy, and findById, which stops at the first match, would keep
    // returning the old entries.
    buildings.clear();
    /* Factories */
    Wall mIcon = new Wall(catalog, assets2, iconBank, "Factory level 1", "Construction facility", 10000);
    // Thirteen values, the same count that the nested Vessel's setCost forwards to setStats for
    // ship designs.
    mIcon.setStats(750, 750, 0, 0, 50, 0, 0, 0, 0, 0, 125, 500, 25);
    // Factory costs step through 2000, 5000 and 25000 over the three levels.
    mIcon.setCost(2000);
    mIcon.setUpgrade(302, 1);
    mIcon.setDescription("2 simultaneous building slots.");
    // This first level has no setIndex call, and neither does the first level of any other Wall
    // line. Whether getObstacles lists it therefore depends on the index the Equipment constructor
    // leaves in place.
    mIcon.setId(10000);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Factory level 2", "Construction facility", 10001);
    mIcon.setStats(5000, 5000, 0, 0, 750, 0, 0, 0, 0, 0, 350, 2500, 50);
    mIcon.setCost(5000);
    mIcon.setUpgrade(302, 2);
    // Every Wall level above the first calls markAutoBuild, as do the higher post and university
    // levels further down. First levels and the hidden posts never call it.
    mIcon.markAutoBuild();
    mIcon.setDescription("3 simultaneous building slots.");
    // Written as the index that getObstacles passes to isResearched. This level is listed only
    // once the node with row 4012 is complete; level 3 waits on 4014.
    mIcon.setIndex(4012);
    mIcon.setId(10001);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Factory level 3", "Construction facility", 10002);
    // Level 3 sets the first four stat values to zero and puts its amounts in the fifth to
    // seventh. Shipyard levels 4 and 5 and research base levels 4 to 6 do the same.
    mIcon.setStats(0, 0, 0, 0, 3000, 4000, 3000, 0, 0, 0, 800, 10000, 200);
    mIcon.setCost(25000);
    mIcon.setUpgrade(302, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("4 simultaneous building slots.");
    mIcon.setIndex(4014);
    mIcon.setId(10002);
    // Each add appends, so the three factory levels end up adjacent and in ascending level order.
    buildings.add(mIcon);
    /* Shipyards */
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 1", "Shipbuilding facility", 10010);
    mIcon.setStats(1000, 0, 1000, 250, 0, 0, 0, 0, 0, 0, 50, 1000, 25);
    // Shipyard costs rise through 5000, 20000, 40000, 75000 and 100000 over its five levels.
    mIcon.setCost(5000);
    mIcon.setUpgrade(303, 1);
    mIcon.setDescription("2 simultaneous building slots.");
    mIcon.setId(10010);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 2", "Shipbuilding facility", 10011);
    mIcon.setStats(2500, 0, 2500, 1000, 0, 0, 0, 0, 0, 0, 100, 3000, 40);
    mIcon.setCost(20000);
    mIcon.setUpgrade(303, 2);
    mIcon.markAutoBuild();
    mIcon.setDescription("3 simultaneous building slots.");
    // Shipyard levels 2 to 5 take indexes 3011, 3013, 3014 and 3015, so each level waits on its
    // own node.
    mIcon.setIndex(3011);
    mIcon.setId(10011);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 3", "Shipbuilding facility", 10012);
    mIcon.setStats(0, 0, 5000, 2000, 0, 0, 1000, 0, 0, 0, 300, 7500, 80);
    mIcon.setCost(40000);
    mIcon.setUpgrade(303, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("4 simultaneous building slots.");
    mIcon.setIndex(3013);
    mIcon.setId(10012);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 4", "Shipbuilding facility", 10013);
    mIcon.setStats(0, 0, 0, 0, 4000, 4000, 4000, 0, 0, 0, 750, 15000, 150);
    mIcon.setCost(75000);
    mIcon.setUpgrade(303, 4);
    mIcon.markAutoBuild();
    // The slot counts (2 up to 6) exist only in these description strings. Nothing in this method
    // stores them as numbers.
    mIcon.setDescription("5 simultaneous building slots.");
    mIcon.setIndex(3014);
    mIcon.setId(10013);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 5", "Shipbuilding facility", 10014);
    mIcon.setStats(0, 0, 0, 0, 7500, 0, 5000, 5000, 0, 0, 1500, 50000, 250);
    mIcon.setCost(100000);
    mIcon.setUpgrade(303, 5);
    mIcon.markAutoBuild();
    mIcon.setDescription("6 simultaneous building slots.");
    mIcon.setIndex(3015);
    mIcon.setId(10014);
    buildings.add(mIcon);
    /* Research bases */
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 1", "Research facility", 10020);
    // For research bases the tenth stat value is nonzero (100 rising to 6000) and the eleventh is
    // zero. Factories and shipyards have it the other way round.
    mIcon.setStats(1000, 750, 0, 500, 0, 0, 0, 0, 0, 100, 0, 1000, 30);
    mIcon.setCost(5000);
    // Research bases call setResearchCost as well as setCost. It rises through 300, 800, 1500,
    // 3000, 7500 and 15000 over the six levels.
    mIcon.setResearchCost(300);
    mIcon.setUpgrade(301, 1);
    mIcon.setDescription("Increases research points.");
    mIcon.setId(10020);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 2", "Research facility", 10021);
    mIcon.setStats(3000, 2000, 0, 1500, 0, 0, 0, 0, 0, 250, 0, 3000, 60);
    mIcon.setCost(20000);
    mIcon.setResearchCost(800);
    mIcon.setUpgrade(301, 2);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    // Research post level 1 below also uses index 3021. Completing that one node therefore lists
    // this base in getObstacles and the post in getTiles.
    mIcon.setIndex(3021);
    mIcon.setId(10021);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 3", "Research facility", 10022);
    mIcon.setStats(0, 0, 2500, 2500, 1000, 0, 0, 0, 0, 1000, 0, 10000, 125);
    mIcon.setCost(50000);
    mIcon.setResearchCost(1500);
    mIcon.setUpgrade(301, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    // Index 3022 is shared in the same way with the Hidden research post.
    mIcon.setIndex(3022);
    mIcon.setId(10022);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 4", "Research facility", 10023);
    mIcon.setStats(0, 0, 0, 0, 4000, 4000, 4000, 0, 0, 2000, 0, 25000, 200);
    mIcon.setCost(80000);
    mIcon.setResearchCost(3000);
    mIcon.setUpgrade(301, 4);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    // Index 3023 is shared with Research post level 2.
    mIcon.setIndex(3023);
    mIcon.setId(10023);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 5", "Research facility", 10024);
    mIcon.setStats(0, 0, 0, 0, 5000, 0, 4000, 4000, 0, 4000, 0, 40000, 300);
    mIcon.setCost(125000);
    mIcon.setResearchCost(7500);
    mIcon.setUpgrade(301, 5);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    mIcon.setIndex(3024);
    mIcon.setId(10024);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 6", "Research facility", 10025);
    mIcon.setStats(0, 0, 0, 0, 10000, 0, 7500, 7500, 0, 6000, 0, 100000, 500);
    mIcon.setCost(150000);
    mIcon.setResearchCost(15000);
    mIcon.setUpgrade(301, 6);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    // Index 3025 is shared with Research post level 3. Only level 5 uses 3024.
    mIcon.setIndex(3025);
    mIcon.setId(10025);
    buildings.add(mIcon);
    /* Biodomes */
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 1", "Habitat", 10030);
    // Biodomes have nonzero tenth and eleventh values together: 25 each at level 1, up to 150 each
    // at level 5.
    mIcon.setStats(1000, 250, 0, 2000, 0, 0, 0, 0, 0, 25, 25, 250, 5);
    mIcon.setCost(5000);
    // Population growth rises through 10, 20, 40, 60 and 100 over the five biodome levels. No
    // other entry calls this setter.
    mIcon.setPopulationGrowth(10);
    mIcon.setUpgrade(304, 1);
    mIcon.setDescription("Increases population growth.");
    mIcon.setId(10030);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 2", "Habitat", 10031);
    mIcon.setStats(2500, 500, 0, 5000, 0, 0, 0, 0, 0, 50, 50, 1000, 10);
    mIcon.setCost(10000);
    mIcon.setPopulationGrowth(20);
    mIcon.setUpgrade(304, 2);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    // Biodome indexes are 6031, 6033, 6034 and 6035. No building uses 6032.
    mIcon.setIndex(6031);
    mIcon.setId(10031);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 3", "Habitat", 10032);
    mIcon.setStats(5000, 1000, 0, 10000, 0, 0, 0, 0, 0, 75, 75, 3000, 20);
    mIcon.setCost(25000);
    mIcon.setPopulationGrowth(40);
    mIcon.setUpgrade(304, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    mIcon.setIndex(6033);
    mIcon.setId(10032);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 4", "Habitat", 10033);
    mIcon.setStats(10000, 2000, 0, 20000, 0, 0, 0, 0, 0, 100, 100, 10000, 40);
    mIcon.setCost(50000);
    mIcon.setPopulationGrowth(60);
    mIcon.setUpgrade(304, 4);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    mIcon.setIndex(6034);
    mIcon.setId(10033);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 5", "Habitat", 10034);
    mIcon.setStats(20000, 5000, 0, 40000, 0, 0, 0, 0, 0, 150, 150, 25000, 100);
    mIcon.setCost(75000);
    mIcon.setPopulationGrowth(100);
    mIcon.setUpgrade(304, 5);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    mIcon.setIndex(6035);
    mIcon.setId(10034);
    // Biodome level 5 is the last Wall, so every Wall sits before any Trap in the list.
    buildings.add(mIcon);
    /* Command, mining and research posts */
    Equipment mTrap = new Trap(catalog, assets2, iconBank, "Command post", "Surveillance link", 1);
    mTrap.setStats(20, 20, 0, 5, 0, 0, 0, 0, 0, 0, 1, 25, 0);
    mTrap.setCost(500);
    mTrap.setUpgrade(1, 1);
    // The command post is the only entry marked both hidden and remote.
    mTrap.markHidden();
    mTrap.markRemote();
    mTrap.setDescription("Allows remote planet control.");
    // getTiles lists it once node 3002 is complete.
    mTrap.setIndex(3002);
    mTrap.setId(1);
    buildings.add(mTrap);
    // Post ids are small integers (1 to 9) and stay clear of the 10000-range Wall ids. That keeps
    // findById and unlock from confusing the two.
    mTrap = new Trap(catalog, assets2, iconBank, "Mining post level 1", "Mining facility", 3);
    mTrap.setStats(250, 250, 0, 0, 0, 0, 0, 0, 0, 0, 50, 250, 3);
    mTrap.setCost(2500);
    // Mining rates rise through 400, 1000 and 3000 over levels 1 to 3. The hidden post mines 150.
    mTrap.setMiningRate(400);
    mTrap.setUpgrade(11, 2);
    mTrap.setDescription("Mines resources.");
    mTrap.setIndex(2031);
    mTrap.setId(3);
    buildings.add(mTrap);
    // Added third with id 2, right after level 1 with id 3. Query results follow list order, not
    // id order.
    mTrap = new Trap(catalog, assets2, iconBank, "Hidden mining post", "Mining facility", 2);
    mTrap.setStats(150, 150, 0, 0, 0, 0, 0, 0, 0, 0, 40, 300, 4);
    mTrap.setCost(4000);
    // The hidden post costs more than level 1 (4000 against 2500) and mines less (150 against
    // 400).
    mTrap.setMiningRate(150);
    mTrap.setUpgrade(11, 2);
    mTrap.markHidden();
    mTrap.setDescription("Mines resources. Hidden.");
    mTrap.setIndex(2032);
    mTrap.setId(2);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Mining post level 2", "Mining facility", 4);
    mTrap.setStats(0, 750, 0, 400, 100, 0, 0, 0, 0, 0, 125, 750, 20);
    mTrap.setCost(7500);
    mTrap.setMiningRate(1000);
    mTrap.setUpgrade(11, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Mines resources.");
    mTrap.setIndex(2033);
    mTrap.setId(4);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Mining post level 3", "Mining facility", 5);
    mTrap.setStats(0, 0, 800, 0, 400, 750, 0, 0, 0, 0, 200, 2000, 40);
    mTrap.setCost(12500);
    mTrap.setMiningRate(3000);
    mTrap.setUpgrade(11, 4);
    mTrap.markAutoBuild();
    mTrap.setDescription("Mines resources.");
    mTrap.setIndex(2035);
    mTrap.setId(5);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Research post level 1", "Research facility", 7);
    mTrap.setStats(500, 500, 500, 0, 0, 0, 0, 0, 0, 40, 0, 500, 8);
    mTrap.setCost(3500);
    // Research posts carry a research cost like the research bases: 200, 400 and 750 for levels 1
    // to 3, and 100 for the hidden post.
    mTrap.setResearchCost(200);
    mTrap.setUpgrade(12, 2);
    mTrap.setDescription("Produces research points.");
    mTrap.setIndex(3021);
    mTrap.setId(7);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Hidden research post", "Research facility", 6);
    mTrap.setStats(500, 400, 400, 0, 0, 0, 0, 0, 0, 30, 0, 500, 10);
    mTrap.setCost(5000);
    mTrap.setResearchCost(100);
    mTrap.setUpgrade(12, 2);
    mTrap.markHidden();
    mTrap.setDescription("Produces research points. Hidden.");
    mTrap.setIndex(3022);
    mTrap.setId(6);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Research post level 2", "Research facility", 8);
    mTrap.setStats(0, 0, 1000, 1000, 250, 0, 0, 0, 0, 200, 0, 1000, 20);
    mTrap.setCost(8000);
    mTrap.setResearchCost(400);
    mTrap.setUpgrade(12, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Produces research points.");
    mTrap.setIndex(3023);
    mTrap.setId(8);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Research post level 3", "Research facility", 9);
    mTrap.setStats(0, 0, 0, 0, 500, 1000, 0, 100, 0, 400, 0, 4000, 40);
    mTrap.setCost(15000);
    mTrap.setResearchCost(750);
    mTrap.setUpgrade(12, 4);
    mTrap.markAutoBuild();
    mTrap.setDescription("Produces research points.");
    // Research post level 3 uses 3025 and skips 3024, which only Research base level 5 takes.
    mTrap.setIndex(3025);
    mTrap.setId(9);
    buildings.add(mTrap);
    /* Trading centers */
    mTrap = new Rifle(catalog, assets2, iconBank, "Trading center level 1", "Trade facility", 16);
    mTrap.setStats(200, 50, 0, 100, 0, 0, 0, 0, 0, 5, 5, 400, 6);
    mTrap.setCost(1500);
    // Income rises through 150, 250 and 500 over levels 1 to 3.
    mTrap.setIncome(150);
    mTrap.setUpgrade(13, 2);
    mTrap.setDescription("Generates income.");
    mTrap.setIndex(6011);
    mTrap.setId(16);
    buildings.add(mTrap);
    mTrap = new Rifle(catalog, assets2, iconBank, "Hidden trading center", "Trade facility", 15);
    mTrap.setStats(200, 50, 0, 100, 0, 0, 0, 0, 0, 4, 4, 500, 8);
    mTrap.setCost(1000);
    // The hidden center costs less than level 1 (1000 against 1500) and earns half its income.
    mTrap.setIncome(75);
    mTrap.setUpgrade(13, 2);
    mTrap.markHidden();
    mTrap.setDescription("Generates income. Hidden.");
    mTrap.setIndex(6012);
    mTrap.setId(15);
    buildings.add(mTrap);
    mTrap = new Rifle(catalog, assets2, iconBank, "Trading center level 2", "Trade facility", 17);
    mTrap.setStats(1000, 200, 0, 400, 0, 0, 0, 0, 0, 20, 20, 1000, 10);
    mTrap.setCost(5000);
    mTrap.setIncome(250);
    mTrap.setUpgrade(13, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Generates income.");
    mTrap.setIndex(6013);
    mTrap.setId(17);
    buildings.add(mTrap);
    mTrap = new Rifle(catalog, assets2, iconBank, "Trading center level 3", "Trade facility", 18);
    mTrap.setStats(2500, 500, 0, 1000, 0, 0, 0, 0, 0, 50, 50, 3000, 20);
    mTrap.setCost(15000);
    mTrap.setIncome(500);
    mTrap.setUpgrade(13, 4);
    mTrap.markAutoBuild();
    mTrap.setDescription("Generates income.");
    mTrap.setIndex(6015);
    mTrap.setId(18);
    buildings.add(mTrap);
    /* Education centers */
    mTrap = new Trap(catalog, assets2, iconBank, "Nano university level 1", "Education center", 20);
    mTrap.setStats(500, 200, 0, 400, 10, 0, 0, 0, 0, 50, 0, 500, 5);
    mTrap.setCost(5000);
    // The education value is 20 here and 50 at level 2. No other entry calls setEducation.
    mTrap.setEducation(20);
    mTrap.setUpgrade(22, 2);
    mTrap.setDescription("Turns natives into professionals.");
    mTrap.setIndex(3032);
    mTrap.setId(20);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Nano university level 2", "Education center", 21);
    mTrap.setStats(1000, 250, 0, 1000, 25, 0, 0, 0, 0, 200, 0, 1000, 15);
    mTrap.setCost(5000);
    mTrap.setEducation(50);
    mTrap.setUpgrade(22, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Turns natives into professionals.");
    mTrap.setIndex(3033);
    mTrap.setId(21);
    buildings.add(mTrap);
    /* Refueling center */
    mTrap = new Trap(catalog, assets2, iconBank, "Refueling center", "Refueling facility", 51);
    mTrap.setStats(2500, 500, 0, 0, 250, 0, 0, 0, 0, 0, 25, 250, 10);
    mTrap.setCost(5000);
    // For this Trap, setAlwaysVisible is the inherited Tool method. On defenses the same name is
    // the nested Enemy's alias for select().
    mTrap.setAlwaysVisible();
    mTrap.setUpgrade(51, 1);
    mTrap.setDescription("Refuels the visiting mothership.");
    // getTiles lists the refueling center once node 2022 is complete.
    mTrap.setIndex(2022);
    mTrap.setId(51);
    buildings.add(mTrap);
    /* Scanners */
    Tile mScanner = new Tile(catalog, assets2, iconBank, "Satellite link", "Observation facility");
    mScanner.setStats(750, 250, 100, 250, 0, 0, 0, 0, 0, 10, 0, 200, 5);
    mScanner.setCost(3000);
    mScanner.setAlwaysVisible();
    mScanner.setUpgrade(52, 1);
    mScanner.setDescription("Improves attack detection.");
    mScanner.setIndex(3001);
    mScanner.setId(52);
    buildings.add(mScanner);
    /* Warp gates */
    mTrap = new Trap(catalog, assets2, iconBank, "Matter warp gate", "Warp gate", 54);
    mTrap.setStats(1000, 250, 0, 0, 200, 0, 0, 20, 0, 25, 25, 750, 10);
    mTrap.setCost(5000);
    mTrap.setAlwaysVisible();
    mTrap.setUpgrade(55, 1);
    // The 15 here exists only in the description text.
    mTrap.setDescription("Allows 15 interceptors to warp in.");
    // The two gates have separate research gates, nodes 5033 and 5035.
    mTrap.setIndex(5033);
    mTrap.setId(54);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Advanced warp gate", "Warp gate", 53);
    mTrap.setStats(0, 0, 0, 0, 500, 500, 1000, 0, 0, 100, 100, 2500, 100);
    mTrap.setCost(20000);
    mTrap.setAlwaysVisible();
    mTrap.setUpgrade(55, 2);
    mTrap.setDescription("Allows the fleet to warp in.");
    mTrap.setIndex(5035);
    mTrap.setId(53);
    buildings.add(mTrap);
    /* Planetary shield */
    Enemy mDefender = new Enemy(galaxy, assets2, "Deep core shield", "Defense shield", 200, true, ShipType.PLANET_SHIELD);
    // Four arguments select Enemy's own overload; three arguments, as in setVulnerability, reach
    // the inherited setBonuses. Arity alone decides which method runs, so adding or dropping an
    // argument switches the target without any error.
    mDefender.setBonuses(0, 0, 0, 0);
    mDefender.setVulnerability(4, 4, 4);
    // The shield is the only defense not marked always visible. It also sets no slots and no
    // research cost.
    mDefender.setCoverage(1, 0, 0);
    mDefender.setRange(10);
    // Enemy does not alias setStats, so these thirteen values go to Veteran's own setter.
    mDefender.setStats(6000, 1250, 0, 0, 600, 0, 0, 300, 0, 0, 75, 1500, 5);
    mDefender.setCost(30000);
    mDefender.setPowerDraw(2000);
    mDefender.setRepairCost(500);
    mDefender.setUpgrade(201, 1);
    mDefender.setEnergy(100);
    mDefender.setDescription("Shields other defense systems.");
    mDefender.setIndex(5025);
    // Through the alias this writes the icon id. The constructor already received the same 200.
    mDefender.setId(200);
    buildings.add(mDefender);
    /* Battlestations */
    mDefender = new Enemy(galaxy, assets2, "System battlestation", "Defensive station", 130, true, ShipType.BATTLESTATION);
    mDefender.setBonuses(3, 3, 20, 4);
    mDefender.setVulnerability(4, 3, 4);
    mDefender.setCoverage(7, 3, 3);
    mDefender.setRange(12);
    mDefender.setStats(2000, 4000, 2500, 0, 500, 0, 0, 0, 0, 0, 200, 1500, 25);
    // select() marks it always visible, like every turret below.
    mDefender.setAlwaysVisible();
    mDefender.setSlots(0);
    mDefender.setResearchCost(10);
    mDefender.setCost(25000);
    // Its power draw of 75000 is far above the turrets' 1500 to 12500. All of these values land in
    // setKills, the setter ship designs use for armor.
    mDefender.setPowerDraw(75000);
    mDefender.setRepairCost(25000);
    mDefender.setUpgrade(131, 1);
    mDefender.setEnergy(250);
    mDefender.setDescription("Powerful system defense");
    mDefender.setIndex(1034);
    mDefender.setId(130);
    buildings.add(mDefender);
    /* Defense turrets */
    mDefender = new Enemy(galaxy, assets2, "Small laser battery", "Laser turret", 120, true, ShipType.LASER_DEFENSE_SMALL);
    mDefender.setBonuses(1, 1, 10, 2);
    mDefender.setVulnerability(1, 1, 1);
    mDefender.setCoverage(2, 1, 1);
    // Turret range grows through 2, 4, 5 and 7 with size and is written through setLevel.
    mDefender.setRange(2);
    mDefender.setStats(0, 0, 50, 0, 0, 0, 0, 0, 0, 0, 5, 40, 1);
    mDefender.setAlwaysVisible();
    mDefender.setCost(1250);
    mDefender.setPowerDraw(1500);
    mDefender.setRepairCost(1500);
    // Energy climbs through 15, 35, 60 and 90 by size and is the same for both guns of a pair.
    mDefender.setEnergy(15);
    mDefender.setDescription("System laser defense");
    mDefender.setIndex(1011);
    mDefender.setId(120);
    buildings.add(mDefender);
    // At each size the projectile turret costs less to build than the matching laser battery, but
    // it draws more power and costs more to repair.
    mDefender = new Enemy(galaxy, assets2, "Small projectile turret", "Projectile turret", 110, true, ShipType.PROJECTILE_DEFENSE_SMALL);
    mDefender.setBonuses(1, 1, 10, 2);
    mDefender.setVulnerability(1, 1, 1);
    mDefender.setCoverage(3, 1, 1);
    mDefender.setRange(2);
    mDefender.setStats(0, 60, 0, 0, 0, 0, 0, 0, 0, 0, 5, 35, 1);
    mDefender.setAlwaysVisible();
    mDefender.setCost(1000);
    mDefender.setPowerDraw(1750);
    mDefender.setRepairCost(2000);
    mDefender.setEnergy(15);
    mDefender.setDescription("System projectile defense");
    mDefender.setIndex(1011);
    mDefender.setId(110);
    buildings.add(mDefender);
    mDefender = new Enemy(galaxy, assets2, "Medium laser battery", "Laser turret", 121, true, ShipType.LASER_DEFENSE_MEDIUM);
    mDefender.setBonuses(1, 1, 10, 3);
    mDefender.setVulnerability(2, 1, 1);
    mDefender.setCoverage(3, 1, 1);
    mDefender.setRange(4);
    mDefender.setStats(0, 0, 175, 0, 0, 50, 0, 0, 0, 0, 10, 175, 2);
    mDefender.setAlwaysVisible();
    mDefender.setCost(4000);
    mDefender.setPowerDraw(3000);
    mDefender.setRepairCost(5000);
    mDefender.setEnergy(35);
    mDefender.setDescription("System laser defense");
    mDefender.setIndex(1012);
    mDefender.setId(121);
    buildings.add(mDefender);
    mDefender = new Enemy(galaxy, assets2, "Medium projectile turret", "Projectile turret", 111, true, ShipType.PROJECTILE_DEFENSE_MEDIUM);
    mDefender.setBonuses(1, 1, 10, 3);
    mDefender.setVulnerability(1, 2, 1);
    mDefender.setCoverage(4, 1, 1);
    mDefender.setRange(4);
    mDefender.setStats(0, 300, 0, 0, 50, 0, 0, 0, 0, 0, 10, 200, 2);
    mDefender.setAlwaysVisible();
    mDefender.setCost(3000);
    mDefender.setPowerDraw(4000);
    mDefender.setRepairCost(7000);
    mDefender.setEnergy(35);
    mDefender.setDescription("System projectile defense");
    mDefender.setIndex(1012);
    mDefender.setId(111);
    buildings.add(mDefender);
    mDefender = new Enemy(galaxy, assets2, "Large laser battery", "Laser turret", 122, true, ShipType.LASER_DEFENSE_LARGE);
    mDefender.setBonuses(1, 2, 10, 4);
    mDefender.setVulnerability(2, 2, 1);
    mDefender.setCoverage(3, 1, 2);
    mDefender.setRange(5);
    mDefender.setStats(0, 0, 400, 0, 0, 150, 0, 0, 0, 0, 20, 400, 4);
    mDefender.setAlwaysVisible();
    mDefender.setCost(6000);
    mDefender.setPowerDraw(6000);
    mDefender.setRepairCost(8000);
    mDefender.setEnergy(60);
    mDefender.setDescription("System laser defense");
    mDefender.setIndex(1013);
    mDefender.setId(122);
    buildings.add(mDefender);
    mDefender = new Enemy(galaxy, assets2, "Large projectile turret", "Projectile turret", 112, true, ShipType.PROJECTILE_DEFENSE_LARGE);
    mDefender.setBonuses(1, 2, 10, 4);
    mDefender.setVulnerability(1, 2, 2);
    mDefender.setCoverage(4, 2, 1);
    mDefender.setRange(5);
    mDefender.setStats(0, 500, 0, 0, 75, 0, 0, 0, 0, 0, 20, 400, 4);
    mDefender.setAlwaysVisible();
    mDefender.setCost(5000);
    mDefender.setPowerDraw(7000);
    mDefender.setRepairCost(10000);
    mDefender.setEnergy(60);
    mDefender.setDescription("System projectile defense");
    mDefender.setIndex(1013);
    mDefender.setId(112);
    buildings.add(mDefender);
    mDefender = new Enemy(galaxy, assets2, "Huge laser battery", "Laser turret", 123, true, ShipType.LASER_DEFENSE_HUGE);
    mDefender.setBonuses(1, 2, 10, 5);
    mDefender.setVulnerability(2, 2, 2);
    mDefender.setCoverage(4, 2, 2);
    mDefender.setRange(7);
    mDefender.setStats(0, 0, 1250, 0, 0, 150, 0, 100, 0, 0, 30, 750, 6);
    mDefender.setAlwaysVisible();
    mDefender.setCost(8000);
    mDefender.setPowerDraw(10000);
    mDefender.setRepairCost(15000);
    mDefender.setEnergy(90);
    mDefender.setDescription("System laser defense");
    mDefender.setIndex(1014);
    mDefender.setId(123);
    buildings.add(mDefender);
    mDefender = new Enemy(galaxy, assets2, "Huge projectile turret", "Projectile turret", 113, true, ShipType.PROJECTILE_DEFENSE_HUGE);
    mDefender.setBonuses(1, 2, 10, 5);
    mDefender.setVulnerability(1, 3, 2);
    mDefender.setCoverage(5, 2, 2);
    mDefender.setRange(7);
    mDefender.setStats(0, 1250, 0, 0, 150, 0, 150, 0, 0, 0, 30, 750, 6);
    mDefender.setAlwaysVisible();
    mDefender.setCost(7000);
    mDefender.setPowerDraw(12500);
    mDefender.setRepairCost(20000);
    mDefender.setEnergy(90);
    mDefender.setDescription("System projectile defense");
    mDefender.setIndex(1014);
    mDefender.setId(113);
    buildings.add(mDefender);
    // The builders only append, so they depend on the clear above having run. Calling one of them
    // on its own would add a second copy of its entries.
    buildFleet();
    buildWeapons();
    buildUpgrades();
    // populateItems runs last, so modules and armors form the tail of the list, after the research
    // upgrades.
    populateItems();
  }

    /**
     * Catalog of buildable ship designs. Every figure is fixed here; only the per-class upgrade tiers
     * come from the saved game state.
     */
    // Builds the ship designs; the upgrade tier stored in the game state picks each design's variant.
    private void buildFleet() {
        /**
         * Supplies the per-class tiers read in buildFleet, so it and its getQuestLog() result must be
         * non-null before buildFleet runs. Every Vessel also receives it.
         */
        GameState gameState = galaxy;
        // This local Assets hides the field named assets, which holds the ResearchManager. Inside
        // buildFleet, assets means the theme.
        Assets assets = assets2;
        // fleet is the catalog list itself, not a copy, so each add lands in buildings after the
        // defenses.
        ArrayList fleet = buildings;
        // Each class has its own tier getter, from getTier100 for fighters to getTier260 for
        // titans. Fighters, bombers, heavy fighters and drones handle tiers 2 and 3; the other
        // classes handle only tier 2. Any other value, including 1, 0 or one above the handled
        // range, keeps the base design. The doom star reads no tier.
        int tierFighter = gameState.getQuestLog().getTier100();
        // The int (1000 here) appears again in setModelId below, which the Vessel alias routes to
        // setIconId.
        Vessel fightingCraft = new Vessel(gameState, assets, "Heckler", "Fighter", 1000, true, ShipType.BASIC_FIGHTER);
        // Crew size is written through setLevel, the setter defenses reach through setRange.
        fightingCraft.setCrewSize(1);
        fightingCraft.setAttackRatings(1, 1, 1, 2);
        fightingCraft.setDefenseRatings(1, 1, 1);
        fightingCraft.setSupportRatings(2, 1, 1);
        // Thirteen values forwarded to setStats. Only a few positions are nonzero for this
        // fighter.
        fightingCraft.setCost(0, 150, 25, 0, 0, 0, 0, 0, 20, 0, 0, 75, 0);
        // Research cost goes to setBaseCount, the same setter a defense's setCost reaches.
        fightingCraft.setResearchCost(750);
        // Armor and hull land in setKills and setDamageTaken. The setArmor and setHull calls in
        // resetById go through Ship and reach different, floating-point setters.
        fightingCraft.setArmor(20);
        fightingCraft.setHull(30);
        fightingCraft.setSpeed(250);
        // setRepairs is not aliased and the tier blocks never call it, so every tier keeps this
        // base value: 15 for fighters and drones, 10 for bombers and heavy fighters, 1 from the
        // frigate on.
        fightingCraft.setRepairs(15);
        fightingCraft.setTurnRate(350);
        fightingCraft.setSize(25);
        fightingCraft.setFirepower(8);
        fightingCraft.setDescription("Basic budget fighter.");
        // Written as the index, so getBosses lists this design only after node 1001 completes. The
        // tier blocks never change the portrait or model id, so an upgraded design keeps the base
        // design's research gate and icon.
        fightingCraft.setPortraitId(1001);
        fightingCraft.setModelId(1000);
        // Example: if getTier100 returns 3, the design is renamed Nightmare with armor 40, hull
        // 50, speed 280 and firepower 20. Crew size 1, repairs 15 and both ids stay as set above.
        // A return of 2 gives the Hurricane figures instead.
        if (tierFighter == 2) {
            fightingCraft.setName("Hurricane");
            fightingCraft.setAttackRatings(1, 2, 1, 2);
            fightingCraft.setDefenseRatings(1, 2, 2);
            fightingCraft.setSupportRatings(2, 1, 1);
            fightingCraft.setCost(0, 200, 50, 0, 0, 0, 0, 0, 20, 0, 0, 150, 0);
            fightingCraft.setResearchCost(1250);
            fightingCraft.setArmor(30);
            fightingCraft.setHull(40);
            fightingCraft.setSpeed(260);
            fightingCraft.setTurnRate(400);
            // Each tier sets size again to the same 25, so a fighter's size never changes.
            fightingCraft.setSize(25);
            fightingCraft.setFirepower(12);
            fightingCraft.setDescription("Advanced budget fighter.");
        } else if (tierFighter == 3) {
            fightingCraft.setName("Nightmare");
            fightingCraft.setAttackRatings(2, 2, 1, 2);
            fightingCraft.setDefenseRatings(1, 3, 2);
            fightingCraft.setSupportRatings(3, 1, 1);
            fightingCraft.setCost(0, 300, 75, 0, 0, 0, 0, 0, 20, 0, 0, 300, 0);
            fightingCraft.setResearchCost(2500);
            fightingCraft.setArmor(40);
            fightingCraft.setHull(50);
            fightingCraft.setSpeed(280);
            fightingCraft.setTurnRate(500);
            fightingCraft.setSize(25);
            fightingCraft.setFirepower(20);
            fightingCraft.setDescription("Elite budget fighter.");
        }
        // Added after whichever tier branch ran. The list holds one design per class, never
        // several tiers side by side.
        fleet.add(fightingCraft);

        // Bomber tiers come from getTier110 and handle 2 and 3, as for fighters.
        int tierBomber = gameState.getQuestLog().getTier110();
        Vessel bomber = new Vessel(gameState, assets, "Phalanx", "Bomber", 1001, true, ShipType.BOMBER);
        bomber.setAttackRatings(1, 1, 3, 3);
        bomber.setDefenseRatings(2, 2, 1);
        bomber.setSupportRatings(3, 2, 1);
        bomber.setCrewSize(2);
        bomber.setCost(0, 300, 0, 0, 5, 0, 0, 0, 10, 0, 0, 150, 0);
        bomber.setResearchCost(2000);
        bomber.setArmor(75);
        bomber.setHull(250);
        bomber.setSpeed(175);
        bomber.setRepairs(10);
        bomber.setTurnRate(275);
        bomber.setSize(20);
        bomber.setFirepower(12);
        bomber.setDescription("Basic bomber.");
        bomber.setPortraitId(1031);
        bomber.setModelId(1001);
        // Example: if getTier110 returns 2, Phalanx is renamed Meteor, armor rises from 75 to 100
        // and hull from 250 to 325, and speed is set again to the same 175.
        if (tierBomber == 2) {
            bomber.setName("Meteor");
            bomber.setAttackRatings(1, 2, 5, 3);
            bomber.setDefenseRatings(2, 2, 1);
            bomber.setSupportRatings(4, 2, 2);
            bomber.setCost(0, 500, 0, 0, 15, 0, 0, 0, 10, 0, 0, 250, 0);
            bomber.setResearchCost(3500);
            bomber.setArmor(100);
            bomber.setHull(325);
            bomber.setSpeed(175);
            bomber.setTurnRate(290);
            bomber.setSize(20);
            bomber.setFirepower(18);
            bomber.setDescription("Advanced bomber.");
        } else if (tierBomber == 3) {
            bomber.setName("Armageddon");
            bomber.setAttackRatings(2, 2, 5, 4);
            bomber.setDefenseRatings(2, 2, 2);
            bomber.setSupportRatings(5, 2, 2);
            bomber.setCost(0, 750, 0, 0, 15, 0, 0, 0, 10, 0, 0, 500, 0);
            bomber.setResearchCost(7500);
            bomber.setArmor(130);
            bomber.setHull(500);
            bomber.setSpeed(175);
            bomber.setTurnRate(300);
            bomber.setSize(20);
            bomber.setFirepower(22);
            bomber.setDescription("Elite bomber.");
        }
        // Each class's design is appended before the next class's tier is read, so list order is
        // fixed by class and not by tier.
        fleet.add(bomber);

        // Heavy fighter tiers come from getTier120. The base research cost of 4000 doubles to 8000
        // at tier 2.
        int tierHeavyFighter = gameState.getQuestLog().getTier120();
        Vessel heavyFighter = new Vessel(gameState, assets, "Wolf mk2", "Heavy fighter", 1002, true, ShipType.HEAVY_FIGHTER);
        heavyFighter.setAttackRatings(2, 1, 2, 2);
        heavyFighter.setDefenseRatings(2, 2, 1);
        heavyFighter.setSupportRatings(4, 1, 2);
        heavyFighter.setCrewSize(2);
        heavyFighter.setCost(0, 350, 0, 0, 0, 30, 0, 0, 20, 0, 0, 225, 0);
        heavyFighter.setResearchCost(4000);
        heavyFighter.setArmor(70);
        heavyFighter.setHull(225);
        heavyFighter.setSpeed(200);
        heavyFighter.setRepairs(10);
        heavyFighter.setTurnRate(300);
        heavyFighter.setSize(20);
        heavyFighter.setFirepower(11);
        heavyFighter.setDescription("Basic armored fighter.");
        heavyFighter.setPortraitId(1032);
        heavyFighter.setModelId(1002);
        if (tierHeavyFighter == 2) {
            heavyFighter.setName("Sword mk2");
            heavyFighter.setAttackRatings(2, 2, 3, 2);
            heavyFighter.setDefenseRatings(2, 2, 1);
            heavyFighter.setSupportRatings(4, 2, 2);
            heavyFighter.setCost(0, 500, 0, 0, 0, 50, 0, 0, 20, 0, 0, 300, 0);
            heavyFighter.setResearchCost(8000);
            heavyFighter.setArmor(85);
            heavyFighter.setHull(250);
            heavyFighter.setSpeed(210);
            heavyFighter.setTurnRate(320);
            heavyFighter.setSize(20);
            heavyFighter.setFirepower(15);
            heavyFighter.setDescription("Advanced armored fighter.");
        } else if (tierHeavyFighter == 3) {
            heavyFighter.setName("Predator");
            heavyFighter.setAttackRatings(2, 2, 3, 3);
            heavyFighter.setDefenseRatings(3, 2, 2);
            heavyFighter.setSupportRatings(4, 2, 2);
            heavyFighter.setCost(0, 750, 0, 0, 0, 100, 0, 0, 20, 0, 0, 500, 0);
            heavyFighter.setResearchCost(15000);
            heavyFighter.setArmor(100);
            heavyFighter.setHull(300);
            heavyFighter.setSpeed(225);
            heavyFighter.setTurnRate(350);
            heavyFighter.setSize(20);
            heavyFighter.setFirepower(30);
            heavyFighter.setDescription("Elite armored fighter.");
        }
        fleet.add(heavyFighter);

        int tierDrone = gameState.getQuestLog().getTier130();
        // The drone's cost has nothing in the second position, where the other small craft have
        // amounts, and 200 in the third.
        Vessel drone = new Vessel(gameState, assets, "Firefly", "Drone", 1003, true, ShipType.LIGHT_FIGHTER);
        drone.setAttackRatings(2, 1, 1, 1);
        drone.setDefenseRatings(1, 1, 1);
        drone.setSupportRatings(2, 1, 1);
        drone.setCrewSize(1);
        drone.setCost(0, 0, 200, 0, 0, 0, 0, 0, 0, 0, 0, 150, 0);
        drone.setResearchCost(2500);
        drone.setArmor(15);
        drone.setHull(15);
        drone.setSpeed(350);
        drone.setRepairs(15);
        drone.setTurnRate(450);
        drone.setSize(20);
        drone.setFirepower(9);
        drone.setDescription("Unmanned drone.");
        drone.setPortraitId(1002);
        drone.setModelId(1003);
        // Drone tiers raise speed through 350, 375 and 400, and turn rate through 450, 525 and
        // 600.
        if (tierDrone == 2) {
            drone.setName("Vampire");
            drone.setAttackRatings(2, 2, 1, 1);
            drone.setDefenseRatings(2, 1, 2);
            drone.setSupportRatings(2, 1, 2);
            drone.setCost(0, 0, 300, 0, 0, 0, 0, 0, 0, 0, 0, 250, 0);
            drone.setResearchCost(5000);
            drone.setArmor(20);
            drone.setHull(20);
            drone.setSpeed(375);
            drone.setTurnRate(525);
            drone.setSize(20);
            drone.setFirepower(14);
            drone.setDescription("Advanced unmanned drone.");
        } else if (tierDrone == 3) {
            drone.setName("Eclipse");
            drone.setAttackRatings(2, 2, 2, 1);
            drone.setDefenseRatings(2, 1, 2);
            drone.setSupportRatings(3, 1, 3);
            drone.setCost(0, 0, 350, 0, 0, 0, 0, 0, 0, 0, 0, 400, 0);
            drone.setResearchCost(7500);
            drone.setArmor(25);
            drone.setHull(25);
            drone.setSpeed(400);
            drone.setTurnRate(600);
            drone.setSize(20);
            drone.setFirepower(25);
            drone.setDescription("Elite unmanned drone.");
        }
        fleet.add(drone);

        // From the frigate on, only tier 2 has a branch. A stored tier 3 leaves the base Trident
        // figures in place.
        int tierFrigate = gameState.getQuestLog().getTier200();
        Vessel frigate = new Vessel(gameState, assets, "Trident", "Frigate", 1004, true, ShipType.DESTROYER);
        frigate.setAttackRatings(2, 2, 10, 2);
        frigate.setDefenseRatings(2, 2, 2);
        frigate.setSupportRatings(4, 2, 2);
        frigate.setCrewSize(3);
        // The frigate is the first design with a nonzero first cost position (150).
        frigate.setCost(150, 300, 0, 0, 15, 0, 0, 0, 12, 0, 0, 300, 0);
        frigate.setResearchCost(6000);
        frigate.setArmor(600);
        frigate.setHull(2750);
        frigate.setSpeed(160);
        frigate.setRepairs(1);
        frigate.setTurnRate(250);
        frigate.setSize(20);
        frigate.setFirepower(15);
        frigate.setDescription("Basic artillery frigate.");
        frigate.setPortraitId(1021);
        frigate.setModelId(1004);
        // Example: if getTier200 returns 2, Trident is renamed Sword, firepower rises from 15 to
        // 35 and hull from 2750 to 3500.
        if (tierFrigate == 2) {
            frigate.setName("Sword");
            frigate.setAttackRatings(3, 2, 15, 2);
            frigate.setDefenseRatings(2, 2, 3);
            frigate.setSupportRatings(5, 2, 2);
            frigate.setCost(250, 500, 0, 0, 30, 0, 0, 0, 12, 0, 0, 600, 0);
            frigate.setResearchCost(9000);
            frigate.setArmor(800);
            frigate.setHull(3500);
            frigate.setSpeed(170);
            frigate.setTurnRate(275);
            frigate.setSize(20);
            frigate.setFirepower(35);
            frigate.setDescription("Elite artillery frigate.");
        }
        fleet.add(frigate);

        // Light cruiser tiers come from getTier210. Size stays 50 in both designs.
        int tierLightCruiser = gameState.getQuestLog().getTier210();
        Vessel lightCruiser = new Vessel(gameState, assets, "Ironclad", "Cruiser", 1006, true, ShipType.CRUISER);
        lightCruiser.setAttackRatings(3, 2, 10, 3);
        lightCruiser.setDefenseRatings(2, 3, 2);
        lightCruiser.setSupportRatings(5, 3, 2);
        lightCruiser.setCrewSize(5);
        lightCruiser.setCost(600, 900, 0, 0, 40, 0, 0, 0, 25, 0, 0, 750, 0);
        lightCruiser.setResearchCost(12500);
        lightCruiser.setArmor(2000);
        lightCruiser.setHull(6000);
        lightCruiser.setSpeed(145);
        lightCruiser.setRepairs(1);
        lightCruiser.setTurnRate(225);
        lightCruiser.setSize(50);
        lightCruiser.setFirepower(40);
        lightCruiser.setDescription("Basic light cruiser.");
        lightCruiser.setPortraitId(1022);
        lightCruiser.setModelId(1006);
        // Tier 2 raises the research cost from 12500 to 20000 and firepower from 40 to 70.
        if (tierLightCruiser == 2) {
            lightCruiser.setName("Juggernaut");
            lightCruiser.setAttackRatings(3, 3, 14, 4);
            lightCruiser.setDefenseRatings(3, 3, 3);
            lightCruiser.setSupportRatings(5, 3, 3);
            lightCruiser.setCost(800, 1250, 0, 0, 60, 0, 0, 0, 25, 0, 0, 1250, 0);
            lightCruiser.setResearchCost(20000);
            lightCruiser.setArmor(3000);
            lightCruiser.setHull(7500);
            lightCruiser.setSpeed(150);
            lightCruiser.setTurnRate(250);
            lightCruiser.setSize(50);
            lightCruiser.setFirepower(70);
            lightCruiser.setDescription("Elite light cruiser.");
        }
        fleet.add(lightCruiser);

        // Heavy cruiser tiers come from getTier220.
        int tierHeavyCruiser = gameState.getQuestLog().getTier220();
        Vessel heavyCruiser = new Vessel(gameState, assets, "Atlas", "Heavy cruiser", 1008, true, ShipType.HEAVY_CRUISER);
        heavyCruiser.setAttackRatings(3, 2, 10, 4);
        heavyCruiser.setDefenseRatings(3, 3, 3);
        heavyCruiser.setSupportRatings(6, 3, 3);
        heavyCruiser.setCrewSize(6);
        heavyCruiser.setCost(1250, 1750, 0, 0, 75, 0, 0, 0, 50, 0, 0, 2000, 0);
        heavyCruiser.setResearchCost(22500);
        heavyCruiser.setArmor(3000);
        heavyCruiser.setHull(12500);
        heavyCruiser.setSpeed(130);
        heavyCruiser.setRepairs(1);
        heavyCruiser.setTurnRate(200);
        heavyCruiser.setSize(60);
        heavyCruiser.setFirepower(75);
        heavyCruiser.setDescription("Basic heavy caliber cruiser.");
        heavyCruiser.setPortraitId(1023);
        heavyCruiser.setModelId(1008);
        // Tier 2 more than doubles firepower, from 75 to 160, while speed gains only 5.
        if (tierHeavyCruiser == 2) {
            heavyCruiser.setName("Kraken");
            heavyCruiser.setAttackRatings(3, 3, 15, 4);
            heavyCruiser.setDefenseRatings(3, 4, 3);
            heavyCruiser.setSupportRatings(6, 3, 3);
            heavyCruiser.setCost(1500, 2250, 0, 0, 90, 0, 0, 0, 50, 0, 0, 2500, 0);
            heavyCruiser.setResearchCost(35000);
            heavyCruiser.setArmor(4500);
            heavyCruiser.setHull(16000);
            heavyCruiser.setSpeed(135);
            heavyCruiser.setTurnRate(225);
            heavyCruiser.setSize(60);
            heavyCruiser.setFirepower(160);
            heavyCruiser.setDescription("Elite heavy caliber cruiser.");
        }
        fleet.add(heavyCruiser);

        // Assault cruiser tiers come from getTier230.
        int tierAssaultCruiser = gameState.getQuestLog().getTier230();
        Vessel assaultCruiser = new Vessel(gameState, assets, "Cerberus", "Assault cruiser", 1007, true, ShipType.ASSAULT_CRUISER);
        assaultCruiser.setAttackRatings(2, 2, 8, 3);
        assaultCruiser.setDefenseRatings(3, 3, 1);
        assaultCruiser.setSupportRatings(3, 2, 2);
        assaultCruiser.setCrewSize(4);
        assaultCruiser.setCost(600, 0, 1500, 0, 110, 0, 0, 0, 30, 0, 0, 1750, 0);
        assaultCruiser.setResearchCost(15000);
        assaultCruiser.setArmor(1250);
        assaultCruiser.setHull(3000);
        assaultCruiser.setSpeed(160);
        assaultCruiser.setRepairs(1);
        assaultCruiser.setTurnRate(300);
        assaultCruiser.setSize(50);
        assaultCruiser.setFirepower(60);
        assaultCruiser.setDescription("Basic energy cruiser.");
        assaultCruiser.setPortraitId(1004);
        assaultCruiser.setModelId(1007);
        // Tier 2 changes the cost only in the fifth and twelfth positions (110 to 175, 1750 to
        // 3000). The first three stay 600, 0 and 1500.
        if (tierAssaultCruiser == 2) {
            assaultCruiser.setName("Dragon");
            assaultCruiser.setAttackRatings(2, 3, 12, 4);
            assaultCruiser.setDefenseRatings(4, 3, 2);
            assaultCruiser.setSupportRatings(4, 2, 3);
            assaultCruiser.setCost(600, 0, 1500, 0, 175, 0, 0, 0, 30, 0, 0, 3000, 0);
            assaultCruiser.setResearchCost(25000);
            assaultCruiser.setArmor(1300);
            assaultCruiser.setHull(3500);
            assaultCruiser.setSpeed(175);
            assaultCruiser.setTurnRate(450);
            assaultCruiser.setSize(50);
            assaultCruiser.setFirepower(125);
            assaultCruiser.setDescription("Elite energy cruiser.");
        }
        fleet.add(assaultCruiser);

        // Command ship tiers come from getTier240. Its size of 10 is the smallest of any design.
        int tierCommand = gameState.getQuestLog().getTier240();
        Vessel commandShip = new Vessel(gameState, assets, "Echo", "Command ship", 1005, true, ShipType.COMMAND_SHIP);
        commandShip.setAttackRatings(2, 1, 8, 3);
        commandShip.setDefenseRatings(2, 2, 2);
        commandShip.setSupportRatings(5, 3, 2);
        commandShip.setCrewSize(4);
        commandShip.setCost(300, 750, 750, 0, 50, 0, 0, 0, 75, 0, 0, 1250, 0);
        commandShip.setResearchCost(10000);
        commandShip.setArmor(1400);
        commandShip.setHull(5000);
        commandShip.setSpeed(150);
        commandShip.setRepairs(1);
        commandShip.setTurnRate(200);
        commandShip.setSize(10);
        commandShip.setFirepower(20);
        commandShip.setDescription("Basic command augmenting ship.");
        commandShip.setPortraitId(1033);
        commandShip.setModelId(1005);
        // This block sets the ratings before the name, unlike the others. Order inside a block
        // does not matter, because each setter writes its own value.
        if (tierCommand == 2) {
            commandShip.setAttackRatings(2, 2, 10, 3);
            commandShip.setDefenseRatings(3, 3, 3);
            commandShip.setSupportRatings(6, 4, 3);
            commandShip.setName("Obedience");
            commandShip.setCost(400, 900, 900, 0, 100, 0, 0, 0, 75, 0, 0, 1500, 0);
            commandShip.setResearchCost(15000);
            commandShip.setArmor(2500);
            commandShip.setHull(6000);
            commandShip.setSpeed(160);
            commandShip.setTurnRate(210);
            commandShip.setSize(10);
            commandShip.setFirepower(30);
            commandShip.setDescription("Elite command augmenting ship.");
        }
        fleet.add(commandShip);

        // Battleship tiers come from getTier250.
        int tierBattleship = gameState.getQuestLog().getTier250();
        Vessel battleship = new Vessel(gameState, assets, "Overlord", "Battleship", 1009, true, ShipType.BATTLE_SHIP);
        battleship.setAttackRatings(3, 2, 10, 5);
        battleship.setDefenseRatings(3, 3, 4);
        battleship.setSupportRatings(6, 4, 3);
        battleship.setCrewSize(8);
        // The battleship is the first design with a nonzero seventh cost position (400).
        battleship.setCost(1600, 3000, 0, 0, 225, 0, 400, 0, 175, 0, 0, 4000, 0);
        battleship.setResearchCost(35000);
        battleship.setArmor(10000);
        battleship.setHull(28000);
        battleship.setSpeed(110);
        battleship.setRepairs(1);
        battleship.setTurnRate(180);
        battleship.setSize(80);
        battleship.setFirepower(110);
        battleship.setDescription("Massive ranged warship.");
        battleship.setPortraitId(1024);
        battleship.setModelId(1009);
        // Tier 2 keeps speed 110 and size 80 and nearly doubles firepower, from 110 to 200.
        if (tierBattleship == 2) {
            battleship.setName("Emperor");
            battleship.setAttackRatings(3, 3, 15, 5);
            battleship.setDefenseRatings(3, 4, 4);
            battleship.setSupportRatings(7, 4, 3);
            battleship.setCost(1750, 4000, 0, 0, 400, 0, 600, 0, 175, 0, 0, 5000, 0);
            battleship.setResearchCost(50000);
            battleship.setArmor(15000);
            battleship.setHull(40000);
            battleship.setSpeed(110);
            battleship.setTurnRate(200);
            battleship.setSize(80);
            battleship.setFirepower(200);
            battleship.setDescription("Ultimate ranged warship.");
        }
        fleet.add(battleship);

        // Titan tiers come from getTier260.
        int tierTitan = gameState.getQuestLog().getTier260();
        Vessel titan = new Vessel(gameState, assets, "Leviathan", "Titan", 1010, true, ShipType.TITAN);
        titan.setAttackRatings(4, 2, 12, 5);
        titan.setDefenseRatings(4, 4, 3);
        titan.setSupportRatings(7, 4, 4);
        // Crew size 14, second only to the doom star's 25.
        titan.setCrewSize(14);
        // The titan's cost leaves the fifth position zero and fills the seventh and eighth, as the
        // doom star's does.
        titan.setCost(1750, 6000, 0, 0, 0, 0, 2250, 800, 400, 0, 0, 7500, 0);
        titan.setResearchCost(60000);
        titan.setArmor(27500);
        titan.setHull(60000);
        titan.setSpeed(75);
        titan.setRepairs(1);
        titan.setTurnRate(170);
        titan.setSize(100);
        titan.setFirepower(175);
        titan.setDescription("Colossal warship.");
        titan.setPortraitId(1025);
        titan.setModelId(1010);
        // The titan's tier 2 is the only tier block that changes size, from 100 to 125.
        if (tierTitan == 2) {
            titan.setName("Colossus");
            titan.setAttackRatings(4, 3, 16, 5);
            titan.setDefenseRatings(4, 4, 4);
            titan.setSupportRatings(7, 4, 4);
            titan.setCost(2250, 7000, 0, 0, 0, 0, 2500, 900, 400, 0, 0, 9000, 0);
            titan.setResearchCost(90000);
            titan.setArmor(35000);
            titan.setHull(75000);
            titan.setSpeed(75);
            titan.setTurnRate(180);
            titan.setSize(125);
            titan.setFirepower(300);
            titan.setDescription("Acherian titan.");
        }
        fleet.add(titan);

        // The doom star has no tier getter and no branch. Every rebuild, including unlock on its
        // id, produces the same figures.
        Vessel doomStar = new Vessel(gameState, assets, "Archon", "Doom star", 1011, true, ShipType.DOOMSTAR);
        doomStar.setAttackRatings(4, 3, 18, 5);
        doomStar.setDefenseRatings(4, 4, 4);
        doomStar.setSupportRatings(7, 4, 4);
        doomStar.setCrewSize(25);
        doomStar.setCost(6000, 12500, 0, 0, 0, 0, 6000, 2500, 800, 0, 0, 22500, 0);
        doomStar.setResearchCost(150000);
        doomStar.setArmor(125000);
        doomStar.setHull(150000);
        doomStar.setSpeed(50);
        doomStar.setRepairs(1);
        doomStar.setTurnRate(150);
        doomStar.setSize(150);
        doomStar.setFirepower(500);
        doomStar.setDescription("Dreadful battlestar.");
        doomStar.setPortraitId(1026);
        doomStar.setModelId(1011);
        // Last design; the weapons follow it in the list.
        fleet.add(doomStar);
    }

    // Adds the explosive, laser, projectile and energy weapons to the catalog.
    private void buildWeapons()
    {

        // ==================== Explosives ====================

        Token exp1 = new Token(this.catalog, this.assets2, this.iconBank, "Nuclear missile",
                "Explosive weapon", 80100, 1);
        // Each weapon is the nested Token, a Weapon. setRequirements forwards nine values to
        // setStats, setBaseStats forwards to setRewards, setWeaponType to setAmmo and setEffectId
        // to setIndex. setDescription, setModuleType and setIconId are Weapon's own methods.
        exp1.setRequirements(0, 5, 0, 0, 1, 0, 0, 0, 2);
        exp1.setBaseStats(11, 1, 30);
        exp1.setDescription("Class I explosive weapon.");
        // Weapon type codes in this method: 4 for explosives, 1 for lasers, 2 for projectile
        // weapons and 3 for energy weapons.
        exp1.setWeaponType(4);
        // Five per-level sets of four values. Across the levels the first value rises (65 to 3750
        // here), the third rises (300 to 400) and the last falls (160 to 100), while the second
        // stays 1.
        exp1.setLevel1Stats(65, 1, 300, 160);
        exp1.setLevel2Stats(130, 1, 325, 145);
        exp1.setLevel3Stats(450, 1, 350, 130);
        exp1.setLevel4Stats(1200, 1, 375, 115);
        exp1.setLevel5Stats(3750, 1, 400, 100);
        // The effect id becomes the index that getPickups hands to isResearched. With all false,
        // this missile is listed once node 2011 completes.
        exp1.setEffectId(2011);
        exp1.setModuleType(ModuleType.EXPLOSIVES_1);
        // The icon id repeats the constructor's item id, as it does for every weapon here.
        exp1.setIconId(80100);
        this.buildings.add(exp1);

        Token exp2 = new Token(this.catalog, this.assets2, this.iconBank, "Chaos torpedo",
                "Explosive weapon", 80112, 2);
        // Explosives go only up to class II. The constructor's last int is the class and matches
        // the numeral in the description.
        exp2.setRequirements(0, 0, 5, 0, 5, 0, 0, 0, 5);
        // The three base values go to setRewards as min, max and luck, following the alias's
        // parameter names.
        exp2.setBaseStats(11, 2, 75);
        exp2.setDescription("Class II explosive weapon.");
        exp2.setWeaponType(4);
        exp2.setLevel1Stats(80, 1, 1000, 150);
        exp2.setLevel2Stats(160, 1, 1200, 135);
        exp2.setLevel3Stats(525, 1, 1400, 120);
        exp2.setLevel4Stats(1350, 1, 1600, 105);
        exp2.setLevel5Stats(4200, 1, 1800, 90);
        exp2.setEffectId(2003);
        exp2.setModuleType(ModuleType.EXPLOSIVES_2);
        exp2.setIconId(80112);
        this.buildings.add(exp2);

        // ==================== Lasers ====================

        Token laser1 = new Token(this.catalog, this.assets2, this.iconBank, "Basic laser",
                "Laser weapon", 50000, 1);
        laser1.setRequirements(5, 5, 0, 0, 0, 0, 0, 0, 3);
        laser1.setBaseStats(4, 5, 30);
        laser1.setDescription("Class I laser weapon.");
        laser1.setWeaponType(1);
        laser1.setLevel1Stats(14, 1, 1400, 225);
        laser1.setLevel2Stats(26, 1, 1500, 190);
        laser1.setLevel3Stats(100, 1, 1600, 140);
        laser1.setLevel4Stats(300, 1, 1650, 100);
        laser1.setLevel5Stats(900, 1, 1700, 75);
        laser1.setEffectId(4031);
        laser1.setModuleType(ModuleType.LASER_1);
        laser1.setIconId(50000);
        this.buildings.add(laser1);

        Token laser2 = new Token(this.catalog, this.assets2, this.iconBank, "Shock beam",
                "Laser weapon", 50001, 2);
        laser2.setRequirements(8, 0, 5, 0, 0, 0, 0, 0, 4);
        laser2.setBaseStats(3, 6, 50);
        laser2.setDescription("Class II laser weapon.");
        laser2.setWeaponType(1);
        laser2.setLevel1Stats(15, 1, 1450, 225);
        laser2.setLevel2Stats(28, 1, 1550, 190);
        laser2.setLevel3Stats(110, 1, 1650, 140);
        laser2.setLevel4Stats(330, 1, 1700, 100);
        laser2.setLevel5Stats(1000, 1, 1750, 75);
        laser2.setEffectId(4033);
        laser2.setModuleType(ModuleType.LASER_2);
        laser2.setIconId(50001);
        this.buildings.add(laser2);

        Token laser3 = new Token(this.catalog, this.assets2, this.iconBank, "Rail gun",
                "Laser weapon", 50002, 3);
        laser3.setRequirements(0, 0, 8, 0, 0, 3, 0, 0, 6);
        laser3.setBaseStats(5, 5, 75);
        laser3.setDescription("Class III laser weapon.");
        laser3.setWeaponType(1);
        laser3.setLevel1Stats(15, 1, 1600, 225);
        laser3.setLevel2Stats(28, 1, 1700, 190);
        laser3.setLevel3Stats(120, 1, 1800, 140);
        laser3.setLevel4Stats(350, 1, 1900, 100);
        laser3.setLevel5Stats(1100, 1, 2000, 75);
        laser3.setEffectId(4034);
        laser3.setModuleType(ModuleType.LASER_3);
        laser3.setIconId(50002);
        this.buildings.add(laser3);

        Token laser4 = new Token(this.catalog, this.assets2, this.iconBank, "Chaos cannon",
                "Laser weapon", 50003, 4);
        laser4.setRequirements(0, 0, 0, 0, 0, 3, 5, 3, 10);
        laser4.setBaseStats(4, 6, 125);
        laser4.setDescription("Class IV laser weapon.");
        laser4.setWeaponType(1);
        laser4.setLevel1Stats(20, 1, 1500, 240);
        laser4.setLevel2Stats(35, 1, 1600, 200);
        laser4.setLevel3Stats(150, 1, 1700, 145);
        laser4.setLevel4Stats(450, 1, 1800, 105);
        laser4.setLevel5Stats(1400, 1, 1900, 80);
        laser4.setEffectId(4035);
        laser4.setModuleType(ModuleType.LASER_4);
        laser4.setIconId(50003);
        this.buildings.add(laser4);

        Token laser5 = new Token(this.catalog, this.assets2, this.iconBank, "Shatter ray",
                "Laser weapon", 50004, 5);
        laser5.setRequirements(0, 0, 0, 0, 0, 0, 8, 5, 15);
        laser5.setBaseStats(3, 7, 250);
        laser5.setDescription("Class V laser weapon.");
        laser5.setWeaponType(1);
        laser5.setLevel1Stats(25, 1, 1700, 230);
        laser5.setLevel2Stats(45, 1, 1800, 195);
        laser5.setLevel3Stats(200, 1, 1850, 145);
        laser5.setLevel4Stats(600, 1, 1900, 110);
        laser5.setLevel5Stats(1800, 1, 2000, 85);
        // -666 is not -1, so isResearched treats it as an ordinary row. Unless a node carries that
        // row, the plain path of getPickups never lists this weapon. It appears only through the
        // id 50004 case, once node 5022 is complete.
        laser5.setEffectId(-666);
        laser5.setModuleType(ModuleType.LASER_5);
        laser5.setIconId(50004);
        this.buildings.add(laser5);

        // ==================== Projectile weapons ====================

        Token proj1 = new Token(this.catalog, this.assets2, this.iconBank, "Autocannon",
                "Projectile weapon", 50010, 1);
        proj1.setRequirements(0, 8, 0, 0, 0, 0, 0, 0, 2);
        proj1.setBaseStats(5, 1, 20);
        proj1.setDescription("Class I projectile weapon.");
        proj1.setWeaponType(2);
        // Projectile weapons have a second level value above 1 (5 for the autocannon) that stays
        // the same across levels. Lasers, explosives and energy weapons all use 1.
        proj1.setLevel1Stats(3, 5, 600, 220);
        proj1.setLevel2Stats(6, 5, 700, 185);
        proj1.setLevel3Stats(25, 5, 800, 135);
        proj1.setLevel4Stats(80, 5, 900, 95);
        proj1.setLevel5Stats(250, 5, 1000, 70);
        proj1.setEffectId(2021);
        proj1.setModuleType(ModuleType.PROJECTILE_1);
        proj1.setIconId(50010);
        this.buildings.add(proj1);

        Token proj2 = new Token(this.catalog, this.assets2, this.iconBank, "Railgun",
                "Projectile weapon", 50011, 2);
        proj2.setRequirements(0, 5, 5, 0, 0, 0, 0, 0, 4);
        proj2.setBaseStats(5, 2, 30);
        proj2.setDescription("Class II projectile weapon.");
        proj2.setWeaponType(2);
        proj2.setLevel1Stats(4, 4, 900, 230);
        proj2.setLevel2Stats(8, 4, 1000, 200);
        proj2.setLevel3Stats(35, 4, 1200, 150);
        proj2.setLevel4Stats(105, 4, 1400, 115);
        proj2.setLevel5Stats(340, 4, 1600, 90);
        proj2.setEffectId(2023);
        proj2.setModuleType(ModuleType.PROJECTILE_2);
        proj2.setIconId(50011);
        this.buildings.add(proj2);

        Token proj3 = new Token(this.catalog, this.assets2, this.iconBank, "Annihilator mk I",
                "Projectile weapon", 50012, 3);
        proj3.setRequirements(0, 0, 10, 0, 3, 0, 0, 0, 6);
        proj3.setBaseStats(6, 2, 70);
        proj3.setDescription("Class III projectile weapon.");
        proj3.setWeaponType(2);
        proj3.setLevel1Stats(5, 6, 500, 225);
        proj3.setLevel2Stats(10, 6, 650, 190);
        proj3.setLevel3Stats(40, 6, 800, 145);
        proj3.setLevel4Stats(110, 6, 1000, 105);
        proj3.setLevel5Stats(300, 6, 1100, 85);
        proj3.setEffectId(2024);
        proj3.setModuleType(ModuleType.PROJECTILE_3);
        proj3.setIconId(50012);
        this.buildings.add(proj3);

        Token proj4 = new Token(this.catalog, this.assets2, this.iconBank, "Fire dragon",
                "Projectile weapon", 50013, 4);
        proj4.setRequirements(0, 0, 0, 0, 5, 0, 10, 0, 8);
        proj4.setBaseStats(6, 2, 100);
        proj4.setDescription("Class IV projectile weapon.");
        proj4.setWeaponType(2);
        proj4.setLevel1Stats(10, 3, 1200, 210);
        proj4.setLevel2Stats(19, 3, 1300, 180);
        proj4.setLevel3Stats(80, 3, 1800, 130);
        proj4.setLevel4Stats(220, 3, 2000, 90);
        proj4.setLevel5Stats(600, 3, 2200, 70);
        proj4.setEffectId(2025);
        proj4.setModuleType(ModuleType.PROJECTILE_4);
        proj4.setIconId(50013);
        this.buildings.add(proj4);

        Token proj5 = new Token(this.catalog, this.assets2, this.iconBank, "Eradicator",
                "Projectile weapon", 50014, 5);
        proj5.setRequirements(0, 0, 0, 0, 3, 0, 10, 3, 13);
        proj5.setBaseStats(6, 3, 150);
        proj5.setDescription("Class V projectile weapon.");
        proj5.setWeaponType(2);
        proj5.setLevel1Stats(8, 5, 600, 230);
        proj5.setLevel2Stats(16, 5, 700, 200);
        proj5.setLevel3Stats(70, 5, 900, 150);
        proj5.setLevel4Stats(200, 5, 1200, 110);
        proj5.setLevel5Stats(600, 5, 1500, 80);
        // Same -666 index as the class V laser. getPickups admits id 50014 once node 5023
        // completes.
        proj5.setEffectId(-666);
        proj5.setModuleType(ModuleType.PROJECTILE_5);
        proj5.setIconId(50014);
        this.buildings.add(proj5);

        // ==================== Energy weapons ====================

        Token energy1 = new Token(this.catalog, this.assets2, this.iconBank, "Ion pulse",
                "Energy weapon", 50020, 1);
        energy1.setRequirements(10, 0, 3, 5, 0, 0, 0, 0, 3);
        energy1.setBaseStats(3, 6, 50);
        energy1.setDescription("Class I energy weapon.");
        energy1.setWeaponType(3);
        energy1.setLevel1Stats(25, 1, 200, 300);
        energy1.setLevel2Stats(50, 1, 225, 275);
        energy1.setLevel3Stats(150, 1, 250, 250);
        energy1.setLevel4Stats(450, 1, 300, 225);
        energy1.setLevel5Stats(1400, 1, 400, 200);
        energy1.setEffectId(5011);
        energy1.setModuleType(ModuleType.ENERGY_1);
        energy1.setIconId(50020);
        this.buildings.add(energy1);

        Token energy2 = new Token(this.catalog, this.assets2, this.iconBank, "Shock wave",
                "Energy weapon", 50021, 2);
        energy2.setRequirements(0, 0, 8, 5, 0, 2, 0, 0, 4);
        energy2.setBaseStats(2, 7, 70);
        energy2.setDescription("Class II energy weapon.");
        energy2.setWeaponType(3);
        // The shock wave's third value starts far lower (60) and its last far higher (500) than
        // the ion pulse's.
        energy2.setLevel1Stats(30, 1, 60, 500);
        energy2.setLevel2Stats(60, 1, 100, 450);
        energy2.setLevel3Stats(175, 1, 160, 400);
        energy2.setLevel4Stats(550, 1, 180, 350);
        energy2.setLevel5Stats(1700, 1, 200, 300);
        energy2.setEffectId(5013);
        energy2.setModuleType(ModuleType.ENERGY_2);
        energy2.setIconId(50021);
        this.buildings.add(energy2);

        Token energy3 = new Token(this.catalog, this.assets2, this.iconBank, "Antimatter field",
                "Energy weapon", 50022, 3);
        energy3.setRequirements(0, 0, 0, 5, 3, 5, 0, 0, 8);
        energy3.setBaseStats(1, 9, 125);
        energy3.setDescription("Class III energy weapon.");
        energy3.setWeaponType(3);
        energy3.setLevel1Stats(45, 1, 125, 425);
        energy3.setLevel2Stats(90, 1, 150, 375);
        energy3.setLevel3Stats(250, 1, 175, 325);
        energy3.setLevel4Stats(900, 1, 200, 275);
        energy3.setLevel5Stats(2600, 1, 225, 225);
        energy3.setEffectId(5014);
        energy3.setModuleType(ModuleType.ENERGY_3);
        energy3.setIconId(50022);
        this.buildings.add(energy3);

        Token energy4 = new Token(this.catalog, this.assets2, this.iconBank, "Dimension breaker",
                "Energy weapon", 50023, 4);
        energy4.setRequirements(0, 0, 0, 0, 0, 8, 3, 1, 13);
        energy4.setBaseStats(1, 10, 125);
        energy4.setDescription("Class IV energy weapon.");
        energy4.setWeaponType(3);
        energy4.setLevel1Stats(60, 1, 125, 300);
        energy4.setLevel2Stats(110, 1, 150, 250);
        energy4.setLevel3Stats(350, 1, 175, 220);
        energy4.setLevel4Stats(1200, 1, 200, 200);
        energy4.setLevel5Stats(3500, 1, 225, 160);
        energy4.setEffectId(5015);
        energy4.setModuleType(ModuleType.ENERGY_4);
        energy4.setIconId(50023);
        this.buildings.add(energy4);

        Token energy5 = new Token(this.catalog, this.assets2, this.iconBank, "Halo of darkness",
                "Energy weapon", 50024, 5);
        energy5.setRequirements(0, 0, 0, 0, 0, 0, 5, 5, 18);
        energy5.setBaseStats(1, 11, 250);
        energy5.setDescription("Class V energy weapon.");
        energy5.setWeaponType(3);
        // The halo of darkness keeps the last value at 300 on every level, while every other
        // weapon's last value falls.
        energy5.setLevel1Stats(100, 1, 300, 300);
        energy5.setLevel2Stats(180, 1, 350, 300);
        energy5.setLevel3Stats(500, 1, 400, 300);
        energy5.setLevel4Stats(1300, 1, 450, 300);
        energy5.setLevel5Stats(3800, 1, 500, 300);
        // Same -666 index. getPickups admits id 50024 once node 5021 completes.
        energy5.setEffectId(-666);
        energy5.setModuleType(ModuleType.ENERGY_5);
        energy5.setIconId(50024);
        // Last weapon; the research upgrades are appended after it.
        this.buildings.add(energy5);
    }

    // Catalog of the upgrades unlocked by research; each entry has its name, category,
    // description, effect values, required technology id and type id.
    // Fills the upgrade list with every research upgrade.
    private void buildUpgrades() {
        // Local names for the fields, passed to every Projectile in its declared argument order.
        // The constructor drops researchManager and takes assets2 from this catalog instead.
        StatsFactory statsFactory = iconBank;
        ResearchManager researchManager = assets;
        CharacterStats characterStats = catalog;
        // projectiles is the catalog list itself, so each upgrade lands in buildings after the
        // weapons.
        ArrayList projectiles = buildings;
        // Each upgrade follows one pattern: construct with name, category text and item id;
        // describe; set one bonus through an alias; then call setRequiredTechnologyId, which
        // writes the index getSprites tests, and setTypeId, which writes the icon id. The reused
        // local must be added before the next constructor call.
        Projectile upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fighter launchers", "Combat modifier", 70000);
        upgrade.setDescription("+25% fighter first turn speed.");
        // Forwards to setCloakLevel. Every bonus setter on Projectile lands on a ShipStats setter
        // with a different name, so check the alias table at the end of the class before changing
        // one.
        upgrade.setFighterFirstTurnSpeedBonus(25);
        // Fighter and bomber launchers share tech 1002, so completing that node makes getSprites
        // return both.
        upgrade.setRequiredTechnologyId(1002);
        // Type ids group the upgrades: 60000 max population; 60001 resistances; 60002 exploration
        // and fuel; 60003 hull, armor and shield hit points, damage reductions and shield
        // multipliers; 60004 combat modifiers; 60005 repair speed and production; 60006 mining,
        // upkeep, cost and tax; 60007 research output.
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Bomber launchers", "Combat modifier", 70001);
        upgrade.setDescription("+25% bomber first turn speed.");
        upgrade.setBomberFirstTurnSpeedBonus(25);
        upgrade.setRequiredTechnologyId(1002);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Centrifugal acceleration", "Combat modifier", 70003);
        upgrade.setDescription("+5% all ship's combat speed.");
        upgrade.setCombatSpeedBonus(5);
        upgrade.setRequiredTechnologyId(1003);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Both 70004 and 70005 are named Afterburners. Lookups compare ids, never names, so
        // repeated names are fine.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Afterburners", "Combat modifier", 70004);
        upgrade.setDescription("+50% fighter first turn speed.");
        upgrade.setFighterFirstTurnSpeedBonus(50);
        upgrade.setRequiredTechnologyId(1004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Afterburners", "Combat modifier", 70005);
        upgrade.setDescription("+50% bomber first turn speed.");
        upgrade.setBomberFirstTurnSpeedBonus(50);
        upgrade.setRequiredTechnologyId(1004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Mass drivers", "Combat modifier", 70006);
        upgrade.setDescription("+10% projectile damage.");
        upgrade.setProjectileDamageBonus(10);
        upgrade.setRequiredTechnologyId(1005);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Rocket drones", "Combat modifier", 70007);
        upgrade.setDescription("+10% all ship's combat speed.");
        upgrade.setCombatSpeedBonus(10);
        upgrade.setRequiredTechnologyId(1005);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Photon bursts", "Combat modifier", 70008);
        upgrade.setDescription("+15% projectile damage.");
        upgrade.setProjectileDamageBonus(15);
        upgrade.setRequiredTechnologyId(1006);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Jump engines", "Combat modifier", 70009);
        upgrade.setDescription("+20% all ship's combat speed.");
        upgrade.setCombatSpeedBonus(20);
        upgrade.setRequiredTechnologyId(1006);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Miniaturization", "Combat modifier", 70102);
        // Hull hit point bonuses run 10, 15 and 15 over techs 1013 to 1015.
        upgrade.setDescription("+10% hull hit points.");
        upgrade.setHullHitPointsBonus(10);
        upgrade.setRequiredTechnologyId(1013);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Multi core solutions", "Combat modifier", 70103);
        upgrade.setDescription("+15% hull hit points.");
        upgrade.setHullHitPointsBonus(15);
        upgrade.setRequiredTechnologyId(1014);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Damage control", "Combat modifier", 70104);
        upgrade.setDescription("+15% hull hit points.");
        upgrade.setHullHitPointsBonus(15);
        upgrade.setRequiredTechnologyId(1015);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Damage absorption", "Combat modifier", 70105);
        upgrade.setDescription("-10% damage against hull.");
        // No amount is passed. The -10% exists only in the description, and the call forwards to
        // resetCargoLoad.
        upgrade.enableHullDamageReduction();
        upgrade.setRequiredTechnologyId(1015);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Titanium armor", "Combat modifier", 70300);
        upgrade.setDescription("+3% armor hit points.");
        upgrade.setArmorHitPointsBonus(3);
        upgrade.setRequiredTechnologyId(1031);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Tungsten armor", "Combat modifier", 70301);
        upgrade.setDescription("+5% armor hit points.");
        upgrade.setArmorHitPointsBonus(5);
        upgrade.setRequiredTechnologyId(1032);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Thorium armor", "Combat modifier", 70302);
        upgrade.setDescription("+7% armor hit points.");
        upgrade.setArmorHitPointsBonus(7);
        upgrade.setRequiredTechnologyId(1033);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Adamantium armor", "Combat modifier", 70303);
        upgrade.setDescription("+10% armor hit points.");
        upgrade.setArmorHitPointsBonus(10);
        upgrade.setRequiredTechnologyId(1034);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Eternium armor", "Combat modifier", 70305);
        upgrade.setDescription("+15% armor hit points.");
        upgrade.setArmorHitPointsBonus(15);
        upgrade.setRequiredTechnologyId(1035);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter layer", "Combat modifier", 70306);
        upgrade.setDescription("-8% damage against armor.");
        // Also takes no amount; the call forwards to resetRadarRange.
        upgrade.enableArmorDamageReduction();
        upgrade.setRequiredTechnologyId(1035);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // Item ids move from the 70000s into the 80000s for the mining, damage and production
        // upgrades. Exploration starts at 90000, followed by the 110000, 120000 and 130000 series.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Refining", "Mining output boost", 80000);
        upgrade.setDescription("+10% mining output.");
        upgrade.setMiningOutputBonus(10);
        // Technology ids are grouped by thousands per branch, from the 1000s to the 6000s.
        // getSprites lists this entry only once the node with row 2001 completes.
        upgrade.setRequiredTechnologyId(2001);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Purification methods", "Mining output boost", 80002);
        upgrade.setDescription("+15% mining output.");
        upgrade.setMiningOutputBonus(15);
        upgrade.setRequiredTechnologyId(2002);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Isotope filtering", "Mining output boost", 80004);
        upgrade.setDescription("+20% mining output.");
        upgrade.setMiningOutputBonus(20);
        upgrade.setRequiredTechnologyId(2003);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Element filtering", "Mining output boost", 80006);
        upgrade.setDescription("+30% mining output.");
        upgrade.setMiningOutputBonus(30);
        upgrade.setRequiredTechnologyId(2004);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        // A combat modifier inside the mining run; it shares tech 2004 with Element filtering.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Thermal shots", "Combat modifier", 80007);
        upgrade.setDescription("+5% projectile damage.");
        upgrade.setProjectileDamageBonus(5);
        upgrade.setRequiredTechnologyId(2004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum filtering", "Mining output boost", 80008);
        upgrade.setDescription("+50% mining output.");
        upgrade.setMiningOutputBonus(50);
        upgrade.setRequiredTechnologyId(2005);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter shots", "Combat modifier", 80009);
        upgrade.setDescription("+10% projectile damage.");
        upgrade.setProjectileDamageBonus(10);
        upgrade.setRequiredTechnologyId(2005);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion charge", "Combat modifier", 80101);
        upgrade.setDescription("+2% projectile damage.");
        upgrade.setProjectileDamageBonus(2);
        upgrade.setRequiredTechnologyId(2012);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Explosive damage bonuses run 10, 20 and 30 over techs 2013, 2015 and 2016.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ion bomb", "Combat modifier", 80102);
        upgrade.setDescription("+10% explosive damage");
        upgrade.setExplosiveDamageBonus(10);
        upgrade.setRequiredTechnologyId(2013);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ion charge", "Combat modifier", 80103);
        upgrade.setDescription("+3% projectile damage.");
        upgrade.setProjectileDamageBonus(3);
        upgrade.setRequiredTechnologyId(2013);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Shadow matter charge", "Combat modifier", 80105);
        upgrade.setDescription("+5% projectile damage.");
        upgrade.setProjectileDamageBonus(5);
        upgrade.setRequiredTechnologyId(2014);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter warheads", "Combat modifier", 80106);
        upgrade.setDescription("+20% explosive damage");
        upgrade.setExplosiveDamageBonus(20);
        upgrade.setRequiredTechnologyId(2015);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Chaos theory", "Combat modifier", 80108);
        upgrade.setDescription("+1 projectile shots.");
        // Takes no amount and forwards to markDocked. Annihilation theory below makes the same
        // call on its own instance.
        upgrade.addProjectileShot();
        upgrade.setRequiredTechnologyId(2015);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Annihilation bomb", "Combat modifier", 80109);
        upgrade.setDescription("+30% explosive damage");
        upgrade.setExplosiveDamageBonus(30);
        upgrade.setRequiredTechnologyId(2016);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Annihilation charge", "Combat modifier", 80110);
        upgrade.setDescription("+10% projectile damage.");
        upgrade.setProjectileDamageBonus(10);
        upgrade.setRequiredTechnologyId(2016);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Annihilation theory", "Combat modifier", 80111);
        upgrade.setDescription("+1 projectile shots.");
        upgrade.addProjectileShot();
        upgrade.setRequiredTechnologyId(2016);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Repair speed bonuses run 5, 10, 20, 30 and 50 over techs 2021 to 2025.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ion flux", "Production output boost", 80200);
        upgrade.setDescription("+5% repair speed.");
        upgrade.setRepairSpeedBonus(5);
        upgrade.setRequiredTechnologyId(2021);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Free radicals", "Production output boost", 80201);
        upgrade.setDescription("+10% repair speed.");
        upgrade.setRepairSpeedBonus(10);
        upgrade.setRequiredTechnologyId(2022);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Plasma flux", "Production output boost", 80202);
        upgrade.setDescription("+20% repair speed.");
        upgrade.setRepairSpeedBonus(20);
        upgrade.setRequiredTechnologyId(2023);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Hardon flux", "Production output boost", 80203);
        upgrade.setDescription("+30% repair speed.");
        upgrade.setRepairSpeedBonus(30);
        upgrade.setRequiredTechnologyId(2024);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Phase flux", "Production output boost", 80204);
        upgrade.setDescription("+50% repair speed.");
        upgrade.setRepairSpeedBonus(50);
        upgrade.setRequiredTechnologyId(2025);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        // Production output bonuses run 5, 10, 20, 40, 50 and 100 over techs 2031 to 2036.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion cutter", "Production output boost", 80300);
        upgrade.setDescription("+5% production output.");
        upgrade.setProductionOutputBonus(5);
        upgrade.setRequiredTechnologyId(2031);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Particle cutter", "Production output boost", 80301);
        upgrade.setDescription("+10% production output.");
        upgrade.setProductionOutputBonus(10);
        upgrade.setRequiredTechnologyId(2032);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Boson cutter", "Production output boost", 80302);
        upgrade.setDescription("+20% production output.");
        upgrade.setProductionOutputBonus(20);
        upgrade.setRequiredTechnologyId(2033);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum cutter", "Production output boost", 80303);
        upgrade.setDescription("+40% production output.");
        upgrade.setProductionOutputBonus(40);
        upgrade.setRequiredTechnologyId(2034);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum drill", "Mining output boost", 80304);
        upgrade.setDescription("+20% mining output.");
        upgrade.setMiningOutputBonus(20);
        upgrade.setRequiredTechnologyId(2034);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter cutter", "Production output boost", 80305);
        upgrade.setDescription("+50% production output.");
        upgrade.setProductionOutputBonus(50);
        upgrade.setRequiredTechnologyId(2035);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Positorn cutter", "Production output boost", 80306);
        upgrade.setDescription("+100% production output.");
        upgrade.setProductionOutputBonus(100);
        upgrade.setRequiredTechnologyId(2036);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Positorn drill", "Mining output boost", 80307);
        upgrade.setDescription("+75% mining output.");
        upgrade.setMiningOutputBonus(75);
        upgrade.setRequiredTechnologyId(2036);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Light traveling", "Exploration boost", 90000);
        upgrade.setDescription("+5% exploration speed.");
        upgrade.setExplorationSpeedBonus(5);
        upgrade.setRequiredTechnologyId(4001);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        // Fuel reductions run 4, 6, 8, 12 and 15 over techs 4001 to 4005. Each of those techs also
        // unlocks one exploration upgrade and one evasion upgrade.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion engines", "Exploration boost", 90001);
        upgrade.setDescription("-4% fuel consumption.");
        upgrade.setFuelConsumptionReduction(4);
        upgrade.setRequiredTechnologyId(4001);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Evasion algorithms", "Combat modifier", 90002);
        upgrade.setDescription("+1% ship evasion rating.");
        upgrade.setEvasionBonus(1);
        upgrade.setRequiredTechnologyId(4001);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Wormholes", "Exploration boost", 90003);
        upgrade.setDescription("+10% exploration speed.");
        upgrade.setExplorationSpeedBonus(10);
        upgrade.setRequiredTechnologyId(4002);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Solar sailing", "Exploration boost", 90004);
        upgrade.setDescription("-6% fuel consumption.");
        upgrade.setFuelConsumptionReduction(6);
        upgrade.setRequiredTechnologyId(4002);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Rocket boosters", "Combat modifier", 90005);
        upgrade.setDescription("+2% ship evasion rating.");
        upgrade.setEvasionBonus(2);
        upgrade.setRequiredTechnologyId(4002);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Alcubierre drive", "Exploration boost", 90006);
        upgrade.setDescription("+15% exploration speed.");
        upgrade.setExplorationSpeedBonus(15);
        upgrade.setRequiredTechnologyId(4003);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Mass packing", "Exploration boost", 90007);
        upgrade.setDescription("-8% fuel consumption.");
        upgrade.setFuelConsumptionReduction(8);
        upgrade.setRequiredTechnologyId(4003);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Prediction theories", "Combat modifier", 90008);
        upgrade.setDescription("+2% ship evasion rating.");
        upgrade.setEvasionBonus(2);
        upgrade.setRequiredTechnologyId(4003);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Spacetime continuum", "Exploration boost", 90009);
        upgrade.setDescription("+25% exploration speed.");
        upgrade.setExplorationSpeedBonus(25);
        upgrade.setRequiredTechnologyId(4004);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Energy channeling", "Exploration boost", 90010);
        upgrade.setDescription("-12% fuel consumption.");
        upgrade.setFuelConsumptionReduction(12);
        upgrade.setRequiredTechnologyId(4004);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Time bubbles", "Combat modifier", 90011);
        upgrade.setDescription("+2% ship evasion rating.");
        upgrade.setEvasionBonus(2);
        upgrade.setRequiredTechnologyId(4004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Warp drives", "Exploration boost", 90012);
        upgrade.setDescription("+35% exploration speed.");
        upgrade.setExplorationSpeedBonus(35);
        upgrade.setRequiredTechnologyId(4005);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Dark matter", "Exploration boost", 90013);
        upgrade.setDescription("-15% fuel consumption.");
        upgrade.setFuelConsumptionReduction(15);
        upgrade.setRequiredTechnologyId(4005);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Dimension shifting", "Combat modifier", 90014);
        upgrade.setDescription("+3% ship evasion rating.");
        upgrade.setEvasionBonus(3);
        upgrade.setRequiredTechnologyId(4005);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Laser range bonuses come from several branches (techs 4011 to 4016, 4026, 4032, 5032,
        // 5034 and 5035). Each is a separate entry with its own research gate.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion power", "Combat modifier", 90101);
        upgrade.setDescription("+3% lasers range.");
        upgrade.setLaserRangeBonus(3);
        upgrade.setRequiredTechnologyId(4011);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Element power", "Combat modifier", 90103);
        upgrade.setDescription("+4% lasers range.");
        upgrade.setLaserRangeBonus(4);
        upgrade.setRequiredTechnologyId(4012);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Shield recharge bonuses of 10, 20, 30 and 40 share techs 4013 to 4016 with laser range
        // entries.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Particle stream", "Combat modifier", 90104);
        upgrade.setDescription("+10% shield recharge rate.");
        upgrade.setShieldRechargeBonus(10);
        upgrade.setRequiredTechnologyId(4013);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Particle power", "Combat modifier", 90105);
        upgrade.setDescription("+5% laser range.");
        upgrade.setLaserRangeBonus(5);
        upgrade.setRequiredTechnologyId(4013);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum stream", "Combat modifier", 90106);
        upgrade.setDescription("+20% shield recharge rate.");
        upgrade.setShieldRechargeBonus(20);
        upgrade.setRequiredTechnologyId(4014);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum power", "Combat modifier", 90107);
        upgrade.setDescription("+8% laser range.");
        upgrade.setLaserRangeBonus(8);
        upgrade.setRequiredTechnologyId(4014);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter stream", "Combat modifier", 90108);
        upgrade.setDescription("+30% shield recharge rate.");
        upgrade.setShieldRechargeBonus(30);
        upgrade.setRequiredTechnologyId(4015);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter power", "Combat modifier", 90109);
        upgrade.setDescription("+10% laser range.");
        upgrade.setLaserRangeBonus(10);
        upgrade.setRequiredTechnologyId(4015);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Black hole stream", "Combat modifier", 90110);
        upgrade.setDescription("+40% shield recharge rate.");
        upgrade.setShieldRechargeBonus(40);
        upgrade.setRequiredTechnologyId(4016);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Black hole power", "Combat modifier", 90111);
        upgrade.setDescription("+15% laser range.");
        upgrade.setLaserRangeBonus(15);
        upgrade.setRequiredTechnologyId(4016);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Energy first-hit bonuses run 7, 8, 10, 20, 30 and 50 over techs 4021 to 4026.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Avogadro conduction", "Combat modifier", 90201);
        upgrade.setDescription("+7% energy first hit damage.");
        upgrade.setEnergyFirstHitDamageBonus(7);
        upgrade.setRequiredTechnologyId(4021);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Matrix grids", "Combat modifier", 90202);
        upgrade.setDescription("+3% laser damage.");
        upgrade.setLaserDamageBonus(3);
        upgrade.setRequiredTechnologyId(4022);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Matrix conduction", "Combat modifier", 90203);
        upgrade.setDescription("+8% energy first hit damage.");
        upgrade.setEnergyFirstHitDamageBonus(8);
        upgrade.setRequiredTechnologyId(4022);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fluid grids", "Combat modifier", 90204);
        upgrade.setDescription("+5% laser damage.");
        upgrade.setLaserDamageBonus(5);
        upgrade.setRequiredTechnologyId(4023);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fluid conduction", "Combat modifier", 90205);
        upgrade.setDescription("+10% energy first hit damage.");
        upgrade.setEnergyFirstHitDamageBonus(10);
        upgrade.setRequiredTechnologyId(4023);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Maser grids", "Combat modifier", 90206);
        upgrade.setDescription("+7% laser damage.");
        upgrade.setLaserDamageBonus(7);
        upgrade.setRequiredTechnologyId(4024);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Maser conduction", "Combat modifier", 90207);
        upgrade.setDescription("+20% energy first hit damage.");
        upgrade.setEnergyFirstHitDamageBonus(20);
        upgrade.setRequiredTechnologyId(4024);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quark grids", "Combat modifier", 90208);
        upgrade.setDescription("+10% laser damage.");
        upgrade.setLaserDamageBonus(10);
        upgrade.setRequiredTechnologyId(4025);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quark conduction", "Combat modifier", 90209);
        upgrade.setDescription("+30% energy first hit damage.");
        upgrade.setEnergyFirstHitDamageBonus(30);
        upgrade.setRequiredTechnologyId(4025);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Tachyonic grids", "Combat modifier", 90211);
        upgrade.setDescription("+15% laser damage.");
        upgrade.setLaserDamageBonus(15);
        upgrade.setRequiredTechnologyId(4026);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Tachyonic conduction", "Combat modifier", 90212);
        upgrade.setDescription("+50% energy first hit damage.");
        upgrade.setEnergyFirstHitDamageBonus(50);
        upgrade.setRequiredTechnologyId(4026);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Tachyonic streams", "Combat modifier", 90213);
        upgrade.setDescription("+10% laser range.");
        upgrade.setLaserRangeBonus(10);
        upgrade.setRequiredTechnologyId(4026);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // The drill entries add mining bonuses of 10, 12, 15 and 20 over techs 4032 to 4035.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Shock drills", "Mining output boost", 90300);
        upgrade.setDescription("+10% mining output.");
        upgrade.setMiningOutputBonus(10);
        upgrade.setRequiredTechnologyId(4032);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Power surges", "Combat modifier", 90301);
        upgrade.setDescription("+3% laser range.");
        upgrade.setLaserRangeBonus(3);
        upgrade.setRequiredTechnologyId(4032);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Precision drills", "Mining output boost", 90302);
        upgrade.setDescription("+12% mining output.");
        upgrade.setMiningOutputBonus(12);
        upgrade.setRequiredTechnologyId(4033);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Chaos drills", "Mining output boost", 90303);
        upgrade.setDescription("+15% mining output.");
        upgrade.setMiningOutputBonus(15);
        upgrade.setRequiredTechnologyId(4034);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Shatter drills", "Mining output boost", 90304);
        upgrade.setDescription("+20% mining output.");
        upgrade.setMiningOutputBonus(20);
        upgrade.setRequiredTechnologyId(4035);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        // The 110000 series pairs a fire concentration entry with a research output entry on each
        // tech from 3001 to 3006.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Laser links", "Combat modifier", 110000);
        upgrade.setDescription("+20% to fire concentration.");
        upgrade.setFireConcentrationBonus(20);
        upgrade.setRequiredTechnologyId(3001);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Laser communications", "Research output boost", 110001);
        upgrade.setDescription("+3% to all research output.");
        upgrade.setResearchOutputBonus(3);
        upgrade.setRequiredTechnologyId(3001);
        upgrade.setTypeId(60007);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Particle links", "Combat modifier", 110002);
        upgrade.setDescription("+30% to fire concentration.");
        upgrade.setFireConcentrationBonus(30);
        upgrade.setRequiredTechnologyId(3002);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Particle communications", "Research output boost", 110003);
        upgrade.setDescription("+5% to all research output.");
        upgrade.setResearchOutputBonus(5);
        upgrade.setRequiredTechnologyId(3002);
        upgrade.setTypeId(60007);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ultrasonic links", "Combat modifier", 110004);
        upgrade.setDescription("+50% to fire concentration.");
        upgrade.setFireConcentrationBonus(50);
        upgrade.setRequiredTechnologyId(3003);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ultrasonic communications", "Research output boost", 110005);
        upgrade.setDescription("+8% to all research output.");
        upgrade.setResearchOutputBonus(8);
        upgrade.setRequiredTechnologyId(3003);
        upgrade.setTypeId(60007);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Supersonic links", "Combat modifier", 110006);
        upgrade.setDescription("+75% to fire concentration.");
        upgrade.setFireConcentrationBonus(75);
        upgrade.setRequiredTechnologyId(3004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Supersonic communications", "Research output boost", 110007);
        upgrade.setDescription("+12% to all research output.");
        upgrade.setResearchOutputBonus(12);
        upgrade.setRequiredTechnologyId(3004);
        upgrade.setTypeId(60007);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Achromatic links", "Combat modifier", 110008);
        upgrade.setDescription("+100% to fire concentration.");
        upgrade.setFireConcentrationBonus(100);
        upgrade.setRequiredTechnologyId(3005);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ahcromatic communications", "Research output boost", 110009);
        upgrade.setDescription("+15% to all research output.");
        upgrade.setResearchOutputBonus(15);
        upgrade.setRequiredTechnologyId(3005);
        upgrade.setTypeId(60007);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Deep space links", "Combat modifier", 110010);
        upgrade.setDescription("+125% to fire concentration.");
        upgrade.setFireConcentrationBonus(125);
        upgrade.setRequiredTechnologyId(3006);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Deep space communications", "Research output boost", 110011);
        upgrade.setDescription("+25% to all research output.");
        upgrade.setResearchOutputBonus(25);
        upgrade.setRequiredTechnologyId(3006);
        upgrade.setTypeId(60007);
        projectiles.add(upgrade);

        // Outpost and Cendia upkeep reductions come in pairs with the same name and tech (3011 to
        // 3015) but different ids, aliases and descriptions.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Advanced economics", "Upkeep reduction boost", 110100);
        upgrade.setDescription("-5% outpost upkeep cost.");
        upgrade.setOutpostUpkeepReduction(5);
        upgrade.setRequiredTechnologyId(3011);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Advanced economics", "Upkeep reduction boost", 110101);
        upgrade.setDescription("-5% Cendia upkeep cost.");
        upgrade.setCendiaUpkeepReduction(5);
        upgrade.setRequiredTechnologyId(3011);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Regenerating systems", "Upkeep reduction boost", 110102);
        upgrade.setDescription("-8% outpost upkeep cost.");
        upgrade.setOutpostUpkeepReduction(8);
        upgrade.setRequiredTechnologyId(3012);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Regenerating systems", "Upkeep reduction boost", 110103);
        upgrade.setDescription("-8% Cendia upkeep cost.");
        upgrade.setCendiaUpkeepReduction(8);
        upgrade.setRequiredTechnologyId(3012);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Automated systems", "Upkeep reduction boost", 110104);
        upgrade.setDescription("-10% outpost upkeep cost.");
        upgrade.setOutpostUpkeepReduction(10);
        upgrade.setRequiredTechnologyId(3013);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Automated systems", "Upkeep reduction boost", 110105);
        upgrade.setDescription("-10% Cendia upkeep cost.");
        upgrade.setCendiaUpkeepReduction(10);
        upgrade.setRequiredTechnologyId(3013);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Self sustainability", "Upkeep reduction boost", 110106);
        upgrade.setDescription("-12% outpost upkeep cost.");
        upgrade.setOutpostUpkeepReduction(12);
        upgrade.setRequiredTechnologyId(3014);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Self sustainability", "Upkeep reduction boost", 110107);
        upgrade.setDescription("-12% Cendia upkeep cost.");
        upgrade.setCendiaUpkeepReduction(12);
        upgrade.setRequiredTechnologyId(3014);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ultimate efficiency", "Upkeep reduction boost", 110108);
        upgrade.setDescription("-15% outpost upkeep cost.");
        upgrade.setOutpostUpkeepReduction(15);
        upgrade.setRequiredTechnologyId(3015);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ultimate efficiency", "Upkeep reduction boost", 110109);
        upgrade.setDescription("-15% Cendia upkeep cost.");
        upgrade.setCendiaUpkeepReduction(15);
        upgrade.setRequiredTechnologyId(3015);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        // Attack rating bonuses run 2, 3 and 10 over techs 3022, 3024 and 3026. Techs 3024 and
        // 3026 also carry fleet command point entries of 4 and 8.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Targeting computers", "Combat modifier", 110201);
        upgrade.setDescription("+2% attack rating.");
        upgrade.setAttackRatingBonus(2);
        upgrade.setRequiredTechnologyId(3022);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Supercomputers", "Combat modifier", 110203);
        upgrade.setDescription("+3% attack rating.");
        upgrade.setAttackRatingBonus(3);
        upgrade.setRequiredTechnologyId(3024);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Tactical supercomputer", "Combat modifier", 110204);
        upgrade.setDescription("+4% fleet command points.");
        upgrade.setFleetCommandPointsBonus(4);
        upgrade.setRequiredTechnologyId(3024);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Artificial mastermind", "Combat modifier", 110206);
        upgrade.setDescription("+8% fleet command points.");
        upgrade.setFleetCommandPointsBonus(8);
        upgrade.setRequiredTechnologyId(3026);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Artificial intelligence", "Combat modifier", 110207);
        upgrade.setDescription("+10% attack rating.");
        upgrade.setAttackRatingBonus(10);
        upgrade.setRequiredTechnologyId(3026);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Repair cost reductions (6, 8, 15, 20) and building cost reductions (3, 4, 6, 10, 15)
        // interleave over techs 3031 to 3035.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Repair bots", "Cost reduction boost", 110300);
        upgrade.setDescription("-6% repair cost.");
        upgrade.setRepairCostReduction(6);
        upgrade.setRequiredTechnologyId(3031);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Build bots", "Cost reduction boost", 110301);
        upgrade.setDescription("-3% all buildings cost.");
        upgrade.setBuildingCostReduction(3);
        upgrade.setRequiredTechnologyId(3031);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Swarm bots", "Cost reduction boost", 110302);
        upgrade.setDescription("-8% repair cost.");
        upgrade.setRepairCostReduction(8);
        upgrade.setRequiredTechnologyId(3032);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Swarm builders", "Cost reduction boost", 110303);
        upgrade.setDescription("-4% all buildings cost.");
        upgrade.setBuildingCostReduction(4);
        upgrade.setRequiredTechnologyId(3032);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Auto builders", "Cost reduction boost", 110305);
        upgrade.setDescription("-6% all buildings cost.");
        upgrade.setBuildingCostReduction(6);
        upgrade.setRequiredTechnologyId(3033);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum bots", "Cost reduction boost", 110306);
        upgrade.setDescription("-15% repair cost.");
        upgrade.setRepairCostReduction(15);
        upgrade.setRequiredTechnologyId(3034);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum builders", "Cost reduction boost", 110307);
        upgrade.setDescription("-10% all buildings cost.");
        upgrade.setBuildingCostReduction(10);
        upgrade.setRequiredTechnologyId(3034);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quantum recovery bots", "Combat modifier", 110308);
        upgrade.setDescription("Reduces damage taken by 2%");
        upgrade.setDamageTakenReduction(2);
        upgrade.setRequiredTechnologyId(3034);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Nanobots", "Cost reduction boost", 110309);
        upgrade.setDescription("-20% repair cost.");
        upgrade.setRepairCostReduction(20);
        upgrade.setRequiredTechnologyId(3035);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Nano builders", "Cost reduction boost", 110310);
        upgrade.setDescription("-15% all buildings cost.");
        upgrade.setBuildingCostReduction(15);
        upgrade.setRequiredTechnologyId(3035);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Nano recovery bots", "Combat modifier", 110311);
        upgrade.setDescription("Reduces damage taken by 3%");
        upgrade.setDamageTakenReduction(3);
        upgrade.setRequiredTechnologyId(3035);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Basic shield", "Combat modifier", 120000);
        upgrade.setDescription("Set shield multiplier to 1.0x");
        // This value is a double, not a percentage. The descriptions say "Set", and the value goes
        // to setHyperdriveCharge. The six shield entries carry 1.0, 1.2, 1.4, 1.8, 2.2 and 2.5
        // over techs 5001 to 5006.
        upgrade.setShieldMultiplier(1.0);
        upgrade.setRequiredTechnologyId(5001);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // Each shield tech from 5001 to 5006 also unlocks one deflector of type 60001.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Basic deflector", "Environmental boost", 120001);
        upgrade.setDescription("+1 seismic resistance.");
        upgrade.setSeismicResistance(1);
        upgrade.setRequiredTechnologyId(5001);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Radiation shield", "Combat modifier", 120002);
        upgrade.setDescription("Set shield multiplier to 1.2x");
        upgrade.setShieldMultiplier(1.2);
        upgrade.setRequiredTechnologyId(5002);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Radiation deflector", "Environmental boost", 120003);
        upgrade.setDescription("+1 seismic resistance.");
        upgrade.setSeismicResistance(1);
        upgrade.setRequiredTechnologyId(5002);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force shield", "Combat modifier", 120004);
        upgrade.setDescription("Set shield multiplier to 1.4x");
        upgrade.setShieldMultiplier(1.4);
        upgrade.setRequiredTechnologyId(5003);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force deflector", "Environmental boost", 120005);
        upgrade.setDescription("+1 seismic resistance.");
        upgrade.setSeismicResistance(1);
        upgrade.setRequiredTechnologyId(5003);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Energy shield", "Combat modifier", 120006);
        upgrade.setDescription("Set shield multiplier to 1.8x");
        upgrade.setShieldMultiplier(1.8);
        upgrade.setRequiredTechnologyId(5004);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Energy deflector", "Environmental boost", 120007);
        upgrade.setDescription("+1 seismic resistance.");
        upgrade.setSeismicResistance(1);
        upgrade.setRequiredTechnologyId(5004);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter shield", "Combat modifier", 120008);
        upgrade.setDescription("Set shield multiplier to 2.2x");
        upgrade.setShieldMultiplier(2.2);
        upgrade.setRequiredTechnologyId(5005);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter deflector", "Environmental boost", 120009);
        upgrade.setDescription("+2 seismic resistance.");
        upgrade.setSeismicResistance(2);
        upgrade.setRequiredTechnologyId(5005);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Shadow shield", "Combat modifier", 120010);
        upgrade.setDescription("Set shield multiplier to 2.5x");
        upgrade.setShieldMultiplier(2.5);
        upgrade.setRequiredTechnologyId(5006);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // Calls all six resistance setters with 1. Cosmological device near the end of the method
        // does the same with 2.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Shadow deflector", "Environmental boost", 120011);
        upgrade.setDescription("+1 all resistances.");
        upgrade.setRadiationResistance(1);
        upgrade.setGravityResistance(1);
        upgrade.setThermalResistance(1);
        upgrade.setVolcanicResistance(1);
        upgrade.setSeismicResistance(1);
        upgrade.setMagneticResistance(1);
        upgrade.setRequiredTechnologyId(5006);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // Volcanic resistance entries run 1, 1, 2 and 2 over techs 5012 to 5015.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Environmental absorbers", "Environmental boost", 120100);
        upgrade.setDescription("+1 volcanic resistance.");
        upgrade.setVolcanicResistance(1);
        upgrade.setRequiredTechnologyId(5012);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Lava absorbers", "Environmental boost", 120101);
        upgrade.setDescription("+1 volcanic resistance.");
        upgrade.setVolcanicResistance(1);
        upgrade.setRequiredTechnologyId(5013);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Quake absorbers", "Environmental boost", 120102);
        upgrade.setDescription("+2 volcanic resistance.");
        upgrade.setVolcanicResistance(2);
        upgrade.setRequiredTechnologyId(5014);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Tectonical absorbers", "Environmental boost", 120103);
        upgrade.setDescription("+2 volcanic resistance.");
        upgrade.setVolcanicResistance(2);
        upgrade.setRequiredTechnologyId(5015);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // Shield hit point bonuses run 3, 5, 7, 10 and 15 over techs 5021 to 5025, and each is
        // paired with a magnetic resistance entry.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Power fields", "Combat modifier", 120200);
        upgrade.setDescription("+3% shield hit points.");
        upgrade.setShieldHitPointsBonus(3);
        upgrade.setRequiredTechnologyId(5021);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Power stabilizer", "Environmental boost", 120201);
        upgrade.setDescription("+1 magnetic resistance.");
        upgrade.setMagneticResistance(1);
        upgrade.setRequiredTechnologyId(5021);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Energy fields", "Combat modifier", 120202);
        upgrade.setDescription("+5% shield hit points.");
        upgrade.setShieldHitPointsBonus(5);
        upgrade.setRequiredTechnologyId(5022);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Energy stabilizer", "Environmental boost", 120203);
        upgrade.setDescription("+1 magnetic resistance.");
        upgrade.setMagneticResistance(1);
        upgrade.setRequiredTechnologyId(5022);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Gravitational fields", "Combat modifier", 120204);
        upgrade.setDescription("+7% shield hit points.");
        upgrade.setShieldHitPointsBonus(7);
        upgrade.setRequiredTechnologyId(5023);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Gravitational stabilizer", "Environmental boost", 120205);
        upgrade.setDescription("+1 magnetic resistance.");
        upgrade.setMagneticResistance(1);
        upgrade.setRequiredTechnologyId(5023);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force field", "Combat modifier", 120206);
        upgrade.setDescription("+10% shield hit points.");
        upgrade.setShieldHitPointsBonus(10);
        upgrade.setRequiredTechnologyId(5024);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force stabilizer", "Environmental boost", 120207);
        upgrade.setDescription("+1 magnetic resistance.");
        upgrade.setMagneticResistance(1);
        upgrade.setRequiredTechnologyId(5024);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Faraday fields", "Combat modifier", 120208);
        upgrade.setDescription("+15% shield hit points.");
        upgrade.setShieldHitPointsBonus(15);
        upgrade.setRequiredTechnologyId(5025);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Faraday stabilizer", "Environmental boost", 120209);
        upgrade.setDescription("+2 magnetic resistance.");
        upgrade.setMagneticResistance(2);
        upgrade.setRequiredTechnologyId(5025);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // Energy damage bonuses run 2, 3, 5, 8, 12 and 40 over techs 5031 to 5036.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Power capacitors", "Combat modifier", 120301);
        upgrade.setDescription("+2% energy damage.");
        upgrade.setEnergyDamageBonus(2);
        upgrade.setRequiredTechnologyId(5031);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Flux coils", "Combat modifier", 120302);
        upgrade.setDescription("+5% laser range.");
        upgrade.setLaserRangeBonus(5);
        upgrade.setRequiredTechnologyId(5032);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Flux capacitors", "Combat modifier", 120303);
        upgrade.setDescription("+3% energy damage.");
        upgrade.setEnergyDamageBonus(3);
        upgrade.setRequiredTechnologyId(5032);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force capacitors", "Combat modifier", 120305);
        upgrade.setDescription("+5% energy damage.");
        upgrade.setEnergyDamageBonus(5);
        upgrade.setRequiredTechnologyId(5033);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Super coils", "Combat modifier", 120306);
        upgrade.setDescription("+5% laser range.");
        upgrade.setLaserRangeBonus(5);
        upgrade.setRequiredTechnologyId(5034);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Super capacitors", "Combat modifier", 120307);
        upgrade.setDescription("+8% energy damage.");
        upgrade.setEnergyDamageBonus(8);
        upgrade.setRequiredTechnologyId(5034);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Nano coils", "Combat modifier", 120308);
        upgrade.setDescription("+7% laser range.");
        upgrade.setLaserRangeBonus(7);
        upgrade.setRequiredTechnologyId(5035);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Nano capacitors", "Combat modifier", 120309);
        upgrade.setDescription("+12% energy damage.");
        upgrade.setEnergyDamageBonus(12);
        upgrade.setRequiredTechnologyId(5035);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Multidimensional capacitors", "Combat modifier", 120310);
        upgrade.setDescription("+40% energy damage.");
        upgrade.setEnergyDamageBonus(40);
        upgrade.setRequiredTechnologyId(5036);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Radiation resistance entries run 1, 1, 1, 1 and 2 over techs 6001 to 6005.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Exosphere creation", "Environmental boost", 130000);
        upgrade.setDescription("+1 radiation resistance.");
        upgrade.setRadiationResistance(1);
        upgrade.setRequiredTechnologyId(6001);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Thermosphere creation", "Environmental boost", 130001);
        upgrade.setDescription("+1 radiation resistance.");
        upgrade.setRadiationResistance(1);
        upgrade.setRequiredTechnologyId(6002);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ray protection", "Cendia max population boost", 130002);
        upgrade.setDescription("+1M Cendia max population.");
        // A double forwarded to setSpeedFactor. The description reads it as millions, so 1.0
        // stands for +1M.
        upgrade.setMaxPopulationBonus(1.0);
        upgrade.setRequiredTechnologyId(6002);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Mesosphere creation", "Environmental boost", 130003);
        upgrade.setDescription("+1 radiation resistance.");
        upgrade.setRadiationResistance(1);
        upgrade.setRequiredTechnologyId(6003);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Meteor protection", "Cendia max population boost", 130004);
        upgrade.setDescription("+1M Cendia max population.");
        upgrade.setMaxPopulationBonus(1.0);
        upgrade.setRequiredTechnologyId(6003);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Stratosphere creation", "Environmental boost", 130005);
        upgrade.setDescription("+1 radiation resistance.");
        upgrade.setRadiationResistance(1);
        upgrade.setRequiredTechnologyId(6004);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ultraviolet protection", "Cendia max population boost", 130006);
        upgrade.setDescription("+2M Cendia max population.");
        upgrade.setMaxPopulationBonus(2.0);
        upgrade.setRequiredTechnologyId(6004);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Troposphere creation", "Environmental boost", 130007);
        upgrade.setDescription("+2 radiation resistance.");
        upgrade.setRadiationResistance(2);
        upgrade.setRequiredTechnologyId(6005);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Temperature stabilization", "Cendia max population boost", 130008);
        upgrade.setDescription("+5M Cendia max population.");
        upgrade.setMaxPopulationBonus(5.0);
        upgrade.setRequiredTechnologyId(6005);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ecology principles", "Cendia max population boost", 130100);
        upgrade.setDescription("+1M Cendia max population.");
        upgrade.setMaxPopulationBonus(1.0);
        upgrade.setRequiredTechnologyId(6011);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Natural balance", "Cendia max population boost", 130101);
        upgrade.setDescription("+2M Cendia max population.");
        upgrade.setMaxPopulationBonus(2.0);
        upgrade.setRequiredTechnologyId(6012);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fauna and flora", "Cendia max population boost", 130102);
        upgrade.setDescription("+2M Cendia max population.");
        upgrade.setMaxPopulationBonus(2.0);
        upgrade.setRequiredTechnologyId(6013);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Advanced ecosystems", "Cendia max population boost", 130103);
        upgrade.setDescription("+3M Cendia max population.");
        upgrade.setMaxPopulationBonus(3.0);
        upgrade.setRequiredTechnologyId(6014);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Living organisms", "Cendia max population boost", 130104);
        upgrade.setDescription("+5M Cendia max population.");
        upgrade.setMaxPopulationBonus(5.0);
        upgrade.setRequiredTechnologyId(6015);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        // The largest population bonus, 20.0, at tech 6016.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "DNA creation", "Cendia max population boost", 130105);
        upgrade.setDescription("+20M Cendia max population.");
        upgrade.setMaxPopulationBonus(20.0);
        upgrade.setRequiredTechnologyId(6016);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Centrifuge gravitation", "Environmental boost", 130200);
        upgrade.setDescription("+1 gravity resistance.");
        upgrade.setGravityResistance(1);
        upgrade.setRequiredTechnologyId(6021);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // Tax income bonuses run 5, 8, 12, 20 and 30 over techs 6021 to 6025, and each is paired
        // with a gravity resistance entry.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Centrifuge balancing", "Income increase boost", 130201);
        upgrade.setDescription("+5% Cendia tax income.");
        upgrade.setTaxIncomeBonus(5);
        upgrade.setRequiredTechnologyId(6021);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Magneto gravitation", "Environmental boost", 130202);
        upgrade.setDescription("+1 gravity resistance.");
        upgrade.setGravityResistance(1);
        upgrade.setRequiredTechnologyId(6022);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Magneto balancing", "Income increase boost", 130203);
        upgrade.setDescription("+8% Cendia tax income.");
        upgrade.setTaxIncomeBonus(8);
        upgrade.setRequiredTechnologyId(6022);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force gravitation", "Environmental boost", 130204);
        upgrade.setDescription("+1 gravity resistance.");
        upgrade.setGravityResistance(1);
        upgrade.setRequiredTechnologyId(6023);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Force balancing", "Income increase boost", 130205);
        upgrade.setDescription("+12% Cendia tax income.");
        upgrade.setTaxIncomeBonus(12);
        upgrade.setRequiredTechnologyId(6023);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Core gravitation", "Environmental boost", 130206);
        upgrade.setDescription("+1 gravity resistance.");
        upgrade.setGravityResistance(1);
        upgrade.setRequiredTechnologyId(6024);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Core balancing", "Income increase boost", 130207);
        upgrade.setDescription("+20% Cendia tax income.");
        upgrade.setTaxIncomeBonus(20);
        upgrade.setRequiredTechnologyId(6024);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Artificial gravitation", "Environmental boost", 130208);
        upgrade.setDescription("+2 gravity resistance.");
        upgrade.setGravityResistance(2);
        upgrade.setRequiredTechnologyId(6025);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Artificial balancing", "Income increase boost", 130209);
        upgrade.setDescription("+30% Cendia tax income.");
        upgrade.setTaxIncomeBonus(30);
        upgrade.setRequiredTechnologyId(6025);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Thermal resistance", "Environmental boost", 130300);
        upgrade.setDescription("+1 thermal resistance.");
        upgrade.setThermalResistance(1);
        upgrade.setRequiredTechnologyId(6031);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Reflective compounds", "Environmental boost", 130301);
        upgrade.setDescription("+1 thermal resistance.");
        upgrade.setThermalResistance(1);
        upgrade.setRequiredTechnologyId(6032);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Reflective layers", "Cendia max population boost", 130302);
        upgrade.setDescription("+1M Cendia max population.");
        upgrade.setMaxPopulationBonus(1.0);
        upgrade.setRequiredTechnologyId(6032);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Cloud control", "Environmental boost", 130303);
        upgrade.setDescription("+1 thermal resistance.");
        upgrade.setThermalResistance(1);
        upgrade.setRequiredTechnologyId(6033);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Cloud protection", "Cendia max population boost", 130304);
        upgrade.setDescription("+1M Cendia max population.");
        upgrade.setMaxPopulationBonus(1.0);
        upgrade.setRequiredTechnologyId(6033);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Thermal absorbers", "Environmental boost", 130305);
        upgrade.setDescription("+1 thermal resistance.");
        upgrade.setThermalResistance(1);
        upgrade.setRequiredTechnologyId(6034);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Thermal stabilizers", "Cendia max population boost", 130306);
        upgrade.setDescription("+2M Cendia max population.");
        upgrade.setMaxPopulationBonus(2.0);
        upgrade.setRequiredTechnologyId(6034);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Sun mirroring", "Environmental boost", 130307);
        upgrade.setDescription("+2 thermal resistance.");
        upgrade.setThermalResistance(2);
        upgrade.setRequiredTechnologyId(6035);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // Sets all six resistances to 2 for tech 6036, alongside Cosmological control's population
        // bonus on the same tech.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Cosmological device", "Environmental boost", 130309);
        upgrade.setDescription("+2 all resistances.");
        upgrade.setThermalResistance(2);
        upgrade.setGravityResistance(2);
        upgrade.setSeismicResistance(2);
        upgrade.setMagneticResistance(2);
        upgrade.setVolcanicResistance(2);
        upgrade.setRadiationResistance(2);
        upgrade.setRequiredTechnologyId(6036);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Cosmological control", "Cendia max population boost", 130310);
        upgrade.setDescription("+6M Cendia max population.");
        upgrade.setMaxPopulationBonus(6.0);
        upgrade.setRequiredTechnologyId(6036);
        upgrade.setTypeId(60000);
        // Last upgrade; populateItems' entries follow it in the list.
        projectiles.add(upgrade);
    }

	// Catalog of ship modules, modifications and armor, each with its costs, stats,
	// fit restrictions and bonuses.
	// Initialize item attributes.
	private void populateItems() {
		// Two reused locals: Loot for modifications and modules, Armor for the armor classes.
		Loot new_item;
		Armor new_armor;
		
		// Loot takes two ints that are equal in every entry of this method (1 and 1 here), then
		// the kind text "Modification" or "Module", an int id and the display name. The first
		// thirteen entries are weapon modifications: they call markWeaponModification and
		// markWeaponOnly and never setPurchasable.
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Modification", 200001, "Explosive projectiles");
		// Nine cost values, the same count as the weapons' setRequirements.
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		// Mass, power and price, in that order. Negative values are passed as given, as in
		// Efficient's power of -2 and Lightened hull's mass of -8.
		new_item.setMassPowerAndPrice(0, 0, 5);
		// FitRestriction here is the nested alias class, not the import. WEAPON is
		// weaponModificationSlotOnly, PROJECTILE_WEAPON is projectileWeaponOnly and ADVANCED is
		// uniquePerSlotLine.
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.PROJECTILE_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// A Bonus takes a type, an amount and two flags. The flag pairs vary, and one type can
		// appear with different pairs: HULL_POINTS has false, true in Fortified hull but true,
		// false in Distributed hull design.
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 10, true, false));
		new_item.setDescription("Adds weapon damage");
		new_item.setModuleType(ModuleType.EXPLOSIVE_PROJECTILES);
		// Every Loot here uses category 300010. The armors use 300000, and No armor uses 300001.
		new_item.setCategoryId(300010);
		new_item.setIconCode(2001);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200026, "Wrecking blast");
		new_item.setCost(0, 2, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(1, 0, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		// BLAST_WEAPON maps to explosiveWeaponOnly.
		new_item.addFitRestriction(FitRestriction.BLAST_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE_VS_HULL, 40, true, false));
		new_item.setDescription("Adds damage against hull");
		new_item.setModuleType(ModuleType.WRECKING_BLAST);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200007, "Stabilized");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 0, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		// BALLISTIC_WEAPON maps to projectileAndLaserWeaponOnly. Heavy caliber and Artillery mode
		// use it too.
		new_item.addFitRestriction(FitRestriction.BALLISTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 8, true, false));
		new_item.setDescription("Adds attack rating");
		new_item.setModuleType(ModuleType.STABILIZED);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200004, "Continuous");
		new_item.setCost(2, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(1, 3, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		// PULSE_WEAPON maps to laserWeaponOnly.
		new_item.addFitRestriction(FitRestriction.PULSE_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 50, true, false));
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 25, true, false));
		new_item.setDescription("Adds damage & attack rating");
		new_item.setModuleType(ModuleType.CONTINUOUS);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Modification", 200022, "Powerful");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 1, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		// HEAVY_WEAPON maps to projectileAndExplosiveWeaponOnly.
		new_item.addFitRestriction(FitRestriction.HEAVY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 25, true, false));
		new_item.setDescription("Adds weapon damage");
		new_item.setModuleType(ModuleType.POWERFUL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Modification", 200011, "Efficient");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		// Power is -2, and there are two bonuses: REDUCE_POWER_REQUIREMENT with amount 0, and a
		// weapon damage change of -5.
		new_item.setMassPowerAndPrice(0, -2, 5);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.ENERGY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.REDUCE_POWER_REQUIREMENT, 0, false, false));
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, -5, true, false));
		new_item.setDescription("Reduces power requirement");
		new_item.setModuleType(ModuleType.EFFICIENT);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Modification", 200012, "Heavy caliber");
		new_item.setCost(0, 2, 0, 0, 0, 0, 0, 0, 2);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(2, 1, 15);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.BALLISTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE, 30, true, false));
		new_item.addBonus(new Bonus(Bonus.WEAPON_RANGE, 30, true, false));
		new_item.setDescription("Adds weapon damage & range");
		new_item.setModuleType(ModuleType.HEAVY_CALIBER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1022);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Modification", 200005, "Armor melting");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 2, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.HEAVY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE_VS_ARMOR, 50, true, false));
		new_item.setDescription("Adds damage against armor");
		new_item.setModuleType(ModuleType.ARMOR_MELTING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5022);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Modification", 200014, "Artillery mode");
		new_item.setCost(0, 0, 0, 0, 0, 2, 0, 0, 6);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(1, 1, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.BALLISTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_RANGE, 50, true, false));
		new_item.setDescription("Adds weapon range");
		new_item.setModuleType(ModuleType.ARTILLERY_MODE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4033);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Modification", 200006, "Cutting pulse");
		new_item.setCost(0, 0, 0, 0, 0, 2, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 1, 10);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.PULSE_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE_VS_ARMOR, 10, true, false));
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE_VS_HULL, 40, true, false));
		new_item.setDescription("Adds damage against armor & hull");
		new_item.setModuleType(ModuleType.CUTTING_PULSE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5034);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Modification", 200002, "Armor shattering");
		new_item.setCost(0, 0, 0, 0, 2, 0, 0, 0, 4);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(2, 0, 15);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		// EXOTIC_WEAPON maps to energyAndLaserWeaponOnly.
		new_item.addFitRestriction(FitRestriction.EXOTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.WEAPON_DAMAGE_VS_ARMOR, 75, true, false));
		new_item.setDescription("Adds damage against armor");
		new_item.setModuleType(ModuleType.ARMOR_SHATTERING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2014);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Modification", 200010, "Quantum cloaking");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 2, 7);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 1, 40);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.EXOTIC_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// Uses flags false, false, the pair also used by the amount-free bonuses such as
		// REDUCE_POWER_REQUIREMENT, though this bonus carries 50.
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING_ALT, 50, false, false));
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 10, true, false));
		new_item.setDescription("Adds attack rating");
		new_item.setModuleType(ModuleType.QUANTUM_CLOAKING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2034);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Modification", 200013, "Exhausting");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 2, 10);
		new_item.markWeaponModification();
		new_item.markWeaponOnly();
		new_item.setMassPowerAndPrice(0, 0, 30);
		new_item.addFitRestriction(FitRestriction.WEAPON);
		new_item.addFitRestriction(FitRestriction.HEAVY_WEAPON);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.DOUBLE_FIRING_SPEED, 100, true, false));
		new_item.setDescription("Adds attack rating");
		new_item.setModuleType(ModuleType.EXHAUSTING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4015);
		buildings.add(new_item);
		
		// Armor takes a name, kind text, id and a number from 1 to 6. Every armor calls
		// setPurchasable, and all except No armor add exactly one class restriction, from
		// ARMOR_CLASS_1 to ARMOR_CLASS_5.
		new_armor = new Armor(catalog, assets2, iconBank, "No armor", "Armor module", 300002, 1);
		new_armor.setCost(0, 0, 0, 0, 0, 0, 0, 0, 0);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(0, 0, 0);
		new_armor.setDescription("Unarmored");
		new_armor.setCategoryId(300001);
		// No armor is the only entry with ModuleType.NO_ARMOR and with zero cost, mass, power and
		// price.
		new_armor.setModuleType(ModuleType.NO_ARMOR);
		new_armor.setIconCode(1001);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class I armor", "Armor module", 300003, 2);
		new_armor.setCost(0, 30, 0, 0, 0, 0, 0, 0, 8);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(4, 0, 50);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_1);
		new_armor.setDescription("Basic armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1031);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class II armor", "Armor module", 300004, 3);
		new_armor.setCost(0, 40, 30, 0, 0, 0, 0, 0, 25);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(8, 2, 100);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_2);
		new_armor.setDescription("Light armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1032);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class III armor", "Armor module", 300005, 4);
		new_armor.setCost(0, 55, 20, 0, 0, 20, 0, 0, 45);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(14, 4, 250);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_3);
		new_armor.setDescription("Medium armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1033);
		buildings.add(new_armor);
		
		new_armor = new Armor(catalog, assets2, iconBank, "Class IV armor", "Armor module", 300006, 5);
		new_armor.setCost(0, 0, 0, 0, 0, 50, 50, 0, 100);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(18, 6, 400);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_4);
		new_armor.setDescription("Advanced armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1034);
		buildings.add(new_armor);
		
		// Class V is the only armor with a nonzero first cost position, 80.
		new_armor = new Armor(catalog, assets2, iconBank, "Class V armor", "Armor module", 300007, 6);
		new_armor.setCost(80, 0, 0, 0, 0, 100, 200, 0, 175);
		new_armor.setPurchasable();
		new_armor.setMassPowerAndPrice(30, 10, 900);
		new_armor.addFitRestriction(FitRestriction.ARMOR_CLASS_5);
		new_armor.setDescription("Strong armor");
		new_armor.setModuleType(ModuleType.ARMOR);
		new_armor.setCategoryId(300000);
		new_armor.setIconCode(1035);
		buildings.add(new_armor);
		
		// From here on every entry calls setPurchasable except the five that carry UNIQUE:
		// Spacetime controller, Deep space communicator, Diplomatic lounge, Trade quarter and
		// Interstellar laboratory.
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Module", 600000, "Emergency engines");
		new_item.setCost(0, 0, 5, 0, 4, 0, 0, 0, 7);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 3, 150);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		// EMERGENCY maps to sizeClass4OrLower, MOBILITY to shipsOnly and DEFENSE to
		// defenseModuleSlotOnly.
		new_item.addFitRestriction(FitRestriction.EMERGENCY);
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 20, true, false));
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, 10, true, false));
		new_item.setDescription("Adds evasion rating");
		new_item.setModuleType(ModuleType.EMERGENCY_ENGINES);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1003);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 600010, "Titanium plating");
		new_item.setCost(0, 15, 0, 0, 0, 0, 0, 0, 6);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(10, 0, 100);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		// A flat 750 armor points with flags false, true, next to an evasion penalty with flags
		// true, false.
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 750, false, true));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, -5, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.TITANIUM_PLATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Module", 600013, "Colossal plating");
		new_item.setCost(0, 30, 0, 0, 0, 0, 5, 0, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(20, 0, 250);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 1750, false, true));
		// EVASION_RATING_AND_SPEED is -10 here. Lightened hull and Featherlight build use the same
		// type with +10 and +20.
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING_AND_SPEED, -10, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.COLOSSAL_PLATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1024);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Module", 600012, "Antimatter plating");
		new_item.setCost(0, 0, 0, 0, 0, 0, 5, 10, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(8, 8, 400);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 1000, false, true));
		new_item.addBonus(new Bonus(Bonus.ARMOR_DAMAGE_REDUCTION, 10, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.ANTIMATTER_PLATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2005);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 600011, "Reactive fighter armor");
		new_item.setCost(0, 5, 5, 0, 2, 0, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(5, 2, 100);
		// The stackable entries in this method are this armor, Power transfer array, Basic
		// capacitor, Luminosity capacitor, Free space, Cargo hold and Android powered.
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		// FIGHTER maps to sizeClass2OrLower.
		new_item.addFitRestriction(FitRestriction.FIGHTER);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS, 10, false, true));
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS_ALT, 30, true, false));
		new_item.setDescription("Adds armor points");
		new_item.setModuleType(ModuleType.REACTIVE_FIGHTER_ARMOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2002);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 600020, "Fortified hull");
		new_item.setCost(10, 5, 3, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(7, 0, 30);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.HULL_POINTS, 400, false, true));
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, -5, true, false));
		new_item.setDescription("Adds hull points");
		new_item.setModuleType(ModuleType.FORTIFIED_HULL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Modification", 700052, "Rejecting field");
		new_item.setCost(0, 0, 4, 0, 4, 2, 0, 0, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 6, 175);
		new_item.addFitRestriction(FitRestriction.DEFENSE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.DECREASE_INCOMING_DAMAGE, 50, true, false));
		new_item.addBonus(new Bonus(Bonus.ARMOR_RESISTANCES, 5, true, false));
		new_item.setDescription("Improves armor effectiveness");
		new_item.setModuleType(ModuleType.REJECTING_FIELD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Modification", 700060, "Lightened hull");
		new_item.setCost(0, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(-8, 0, 40);
		// HULL maps to defenseModificationSlotOnly.
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.HULL_POINTS, -15, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING_AND_SPEED, 10, true, false));
		new_item.setDescription("Reduces hull, adds speed & evasion");
		new_item.setModuleType(ModuleType.LIGHTENED_HULL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1011);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 5, 5, "Modification", 700000, "Plasma wall");
		new_item.setCost(0, 0, 5, 0, 0, 5, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(1, 6, 150);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_RESISTANCES, 3, true, false));
		new_item.setDescription("Adds armor resistances");
		new_item.setModuleType(ModuleType.PLASMA_WALL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Modification", 700010, "Featherlight build");
		new_item.setCost(0, 0, 5, 0, 0, 0, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 250);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING_AND_SPEED, 20, true, false));
		new_item.addBonus(new Bonus(Bonus.HULL_AND_ARMOR_POINTS, -10, true, false));
		new_item.setDescription("Adds speed & evasion rating");
		new_item.setModuleType(ModuleType.FEATHERLIGHT_BUILD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2033);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Modification", 700021, "Distributed hull design");
		new_item.setCost(0, 0, 0, 0, 0, 0, 10, 0, 50);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 2000);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// DISTRIBUTED maps to sizeClass4OrGreater.
		new_item.addFitRestriction(FitRestriction.DISTRIBUTED);
		new_item.addBonus(new Bonus(Bonus.HULL_POINTS, 100, true, false));
		new_item.setDescription("Adds hull points");
		new_item.setModuleType(ModuleType.DISTRIBUTED_HULL);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1026);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 9, 9, "Modification", 700030, "Positron coating");
		new_item.setCost(0, 0, 0, 0, 10, 0, 0, 0, 50);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(1, 5, 200);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ARMOR_RESISTANCES, 7, true, false));
		new_item.setDescription("Adds armor resistances");
		new_item.setModuleType(ModuleType.POSITRON_COATING);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2036);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Modification", 700040, "Regenerating materials");
		new_item.setCost(0, 0, 0, 30, 0, 0, 0, 0, 30);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 1500);
		new_item.addFitRestriction(FitRestriction.HULL);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.HULL_AND_ARMOR_REGENERATION, 4, true, false));
		// FREE_REPAIR carries amount 0, so the type alone defines it.
		new_item.addBonus(new Bonus(Bonus.FREE_REPAIR, 0, false, false));
		new_item.setDescription("Free repair & regeneration");
		new_item.setModuleType(ModuleType.REGENERATING_MATERIALS);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6016);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 400013, "Nuclear reactor");
		new_item.setCost(0, 15, 0, 0, 2, 0, 0, 0, 5);
		new_item.setPurchasable();
		// Staff requirement takes three counts. Reactors and Deep core defense fill the first; the
		// shield generators, the channeler and the mothership modules fill the second; no entry
		// here fills the third.
		new_item.setStaffRequirement(2, 0, 0);
		new_item.setMassPowerAndPrice(7, 0, 20);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		// POWER maps to powerSlotOnly.
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 30, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.POWER_PLANT_NUCLEAR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2011);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 400000, "Basic reactor");
		new_item.setCost(0, 25, 0, 5, 0, 0, 0, 0, 7);
		new_item.setPurchasable();
		new_item.setStaffRequirement(2, 0, 0);
		new_item.setMassPowerAndPrice(7, 0, 40);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 50, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.POWER_PLANT_BASIC);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4011);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Module", 400002, "Particle reactor");
		new_item.setCost(0, 0, 20, 0, 10, 0, 0, 0, 18);
		new_item.setPurchasable();
		new_item.setStaffRequirement(2, 0, 0);
		new_item.setMassPowerAndPrice(8, 0, 110);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 75, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 10, true, false));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.POWER_PLANT_ADVANCED);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4013);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 400004, "Black hole reactor");
		new_item.setCost(0, 0, 0, 0, 0, 0, 20, 20, 50);
		new_item.setPurchasable();
		new_item.setStaffRequirement(3, 0, 0);
		new_item.setMassPowerAndPrice(10, 0, 1000);
		// BLACK_HOLE maps to sizeClass8OrGreater.
		new_item.addFitRestriction(FitRestriction.BLACK_HOLE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 200, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 25, true, false));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.POWER_BLACK_HOLE_REACTOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4016);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 400008, "Multidimensional channeler");
		new_item.setCost(0, 0, 25, 0, 0, 0, 0, 15, 35);
		new_item.setPurchasable();
		new_item.setStaffRequirement(0, 3, 0);
		new_item.setMassPowerAndPrice(10, 5, 800);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.LASER_WEAPON_DAMAGE, 60, true, false));
		new_item.addBonus(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 50, true, false));
		new_item.setDescription("Adds laser & energy damage");
		new_item.setModuleType(ModuleType.MULTIDIMENSIONAL_CHANNELER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5036);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 400014, "Power transfer array");
		new_item.setCost(5, 5, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(4, 0, 5);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 10, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.POWER_TRANSFER_ARRAY);
		new_item.setCategoryId(300010);
		new_item.setIconCode(4031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 400001, "Basic capacitor");
		new_item.setCost(10, 10, 0, 0, 0, 0, 0, 0, 3);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 0, 10);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 15, false, true));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.CAPACITOR_BASIC);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Module", 400003, "Luminosity capacitor");
		new_item.setCost(0, 0, 15, 0, 0, 10, 0, 0, 20);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 0, 125);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.POWER);
		new_item.addBonus(new Bonus(Bonus.POWER_OUTPUT, 25, false, true));
		new_item.addBonus(new Bonus(Bonus.LASER_WEAPON_DAMAGE, 25, true, false));
		new_item.setDescription("Adds power output");
		new_item.setModuleType(ModuleType.LUMINOSITY_CAPACITOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6035);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 400030, "Spacetime controller");
		// Its cost, mass, power and price are far above those of the other modules. It is one of
		// the five UNIQUE entries that never call setPurchasable.
		new_item.setCost(0, 0, 0, 0, 0, 0, 2500, 2500, 25000);
		new_item.setStaffRequirement(0, 250, 0);
		new_item.setMassPowerAndPrice(1000, 1000, 50000);
		new_item.addFitRestriction(FitRestriction.POWER);
		// UNIQUE maps to mothershipOnly.
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.EXPLORATION_SPEED, 100, true, false));
		new_item.setDescription("Adds exploration speed");
		new_item.setModuleType(ModuleType.SPACETIME_FOLDER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6036);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 410010, "Gravity engine");
		new_item.setCost(10, 5, 5, 0, 0, 0, 0, 0, 6);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 5, 50);
		// SUBSYSTEM maps to coreSystemSlotOnly.
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, 50, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 7, true, false));
		new_item.setDescription("Adds combat speed");
		new_item.setModuleType(ModuleType.GRAVITY_ENGINES);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 410011, "Rocket thrusters");
		new_item.setCost(6, 2, 0, 0, 0, 0, 0, 0, 4);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 3, 15);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		// THRUSTER maps to sizeClass3OrLower.
		new_item.addFitRestriction(FitRestriction.THRUSTER);
		new_item.addBonus(new Bonus(Bonus.COMBAT_SPEED, 40, true, false));
		new_item.addBonus(new Bonus(Bonus.FIRST_ROUND_COMBAT_SPEED, 50, true, false));
		new_item.setDescription("Adds combat speed");
		new_item.setModuleType(ModuleType.ROCKET_THRUSTERS);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1001);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 2, 2, "Module", 410000, "Basic shield generator");
		new_item.setCost(0, 15, 0, 0, 2, 0, 0, 0, 5);
		new_item.setStaffRequirement(0, 1, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 10, 50);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 500, false, true));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.SHIELD_GENERATOR_BASIC);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5001);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 7, 7, "Module", 410004, "Advanced shield generator");
		new_item.setCost(0, 0, 15, 0, 0, 10, 0, 0, 10);
		new_item.setStaffRequirement(0, 1, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 12, 200);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 800, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 10, true, false));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.SHIELD_GENERATOR_ADVANCED);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5004);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410005, "Shadow shield generator");
		new_item.setCost(0, 0, 0, 0, 0, 0, 5, 10, 40);
		new_item.setStaffRequirement(0, 2, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(3, 15, 900);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 1100, false, true));
		new_item.addBonus(new Bonus(Bonus.ENERGY_WEAPON_DAMAGE, 15, true, false));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.SHIELD_GENERATOR_SHADOW);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5006);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Module", 410001, "Force field generator");
		new_item.setCost(0, 0, 10, 0, 0, 0, 10, 0, 10);
		new_item.setStaffRequirement(0, 2, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(5, 15, 250);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.HEAVY_MODULE);
		new_item.addBonus(new Bonus(Bonus.SHIELD_POINTS, 700, false, true));
		new_item.addBonus(new Bonus(Bonus.SHIELD_DAMAGE_REDUCTION, 5, true, false));
		new_item.setDescription("Adds shield points.");
		new_item.setModuleType(ModuleType.SHIELD_GENERATOR_FORCE_FIELD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5024);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410020, "AI Supercomputer");
		new_item.setCost(0, 0, 0, 0, 0, 5, 10, 0, 50);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(2, 10, 800);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.ATTACK_RATING, 40, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 20, true, false));
		new_item.setDescription("Adds attack & evasion ratings");
		new_item.setModuleType(ModuleType.AI_SUPERCOMPUTER);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3026);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410014, "Precission warp drive");
		new_item.setCost(0, 0, 0, 0, 0, 0, 10, 20, 75);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(4, 12, 2000);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// A first-round speed bonus of 1000, against 50 on the rocket thrusters.
		new_item.addBonus(new Bonus(Bonus.FIRST_ROUND_COMBAT_SPEED, 1000, true, false));
		new_item.setDescription("Adds first turn combat speed");
		new_item.setModuleType(ModuleType.PRECISSION_WARP_DRIVE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1006);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 10, 10, "Module", 410030, "Deep space communicator");
		new_item.setCost(0, 0, 0, 0, 0, 7500, 5000, 0, 50000);
		new_item.setStaffRequirement(0, 500, 0);
		new_item.setMassPowerAndPrice(1000, 2000, 50000);
		new_item.addFitRestriction(FitRestriction.SUBSYSTEM);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addBonus(new Bonus(Bonus.COMMAND_POINTS, 15, true, false));
		new_item.setDescription("Adds command points");
		new_item.setModuleType(ModuleType.DEEPSPACE_COMMUNICATOR);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3006);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Modification", 500000, "Extended core");
		new_item.setCost(0, 5, 5, 25, 0, 0, 0, 0, 10);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 125);
		// CORE maps to coreModificationSlotOnly.
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		// MODIFIES_AVAILABLE_SPACE has flags true, false on the core modifications. On the utility
		// modules below it appears next to MODIFIES_AVAILABLE_SPACE_ALT, which has flags false,
		// true.
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 30, true, false));
		new_item.addBonus(new Bonus(Bonus.ARMOR_POINTS_ALT, -25, true, false));
		new_item.setDescription("Adds space, reduces armor.");
		new_item.setModuleType(ModuleType.EXTENDED_CORE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1023);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 9, 9, "Modification", 500006, "Core override");
		new_item.setCost(0, 30, 0, 0, 0, 0, 10, 0, 40);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 500);
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 40, true, false));
		new_item.addBonus(new Bonus(Bonus.HULL_POINTS, -25, true, false));
		new_item.setDescription("Adds space, reduces hull.");
		new_item.setModuleType(ModuleType.CORE_OVERRIDE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1025);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Modification", 500001, "Carrier drones");
		new_item.setCost(5, 0, 3, 0, 0, 0, 0, 0, 3);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 1, 15);
		new_item.addFitRestriction(FitRestriction.CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 10, true, false));
		new_item.setDescription("Adds space");
		new_item.setModuleType(ModuleType.CARRIER_DRONES);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3031);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 8, 8, "Modification", 500010, "Deep core defense");
		new_item.setCost(0, 0, 0, 0, 5, 0, 0, 0, 20);
		new_item.setStaffRequirement(1, 0, 0);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 1, 300);
		new_item.addFitRestriction(FitRestriction.CORE);
		// DEEP_CORE maps to groundDefenseSystemsOnly and is used only here.
		new_item.addFitRestriction(FitRestriction.DEEP_CORE);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.HULL_POINTS, 100, true, false));
		new_item.setDescription("Adds hull points");
		new_item.setModuleType(ModuleType.DEEP_CORE_DEFENSE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6024);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 1, 1, "Module", 800000, "Free space");
		new_item.setCost(5, 0, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 5);
		new_item.setStackable();
		// UTILITY maps to anyModuleSlot.
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 3, true, false));
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, 5, false, true));
		new_item.setDescription("Adds space");
		new_item.setModuleType(ModuleType.FREE_SPACE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(2021);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 800004, "Cargo hold");
		new_item.setCost(0, 4, 0, 0, 0, 0, 0, 0, 2);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 0, 30);
		new_item.setStackable();
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 5, true, false));
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, 10, false, true));
		new_item.setDescription("Adds space");
		new_item.setModuleType(ModuleType.CARGO_HOLD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(1012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Module", 410040, "Android powered");
		new_item.setCost(0, 2, 2, 0, 1, 0, 0, 0, 10);
		new_item.setStackable();
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 1, 200);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addBonus(new Bonus(Bonus.REDUCE_PROFESSIONAL_COST, 0, false, false));
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, 10, false, true));
		new_item.setDescription("Reduces professional requirement");
		new_item.setModuleType(ModuleType.EL_SUPPORT_SYSTEM);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3033);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Module", 410050, "Diplomatic lounge");
		new_item.setCost(0, 500, 0, 1000, 0, 0, 0, 0, 2500);
		new_item.setMassPowerAndPrice(250, 50, 500);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		// Amount 0; as with FREE_REPAIR, the type itself carries the effect.
		new_item.addBonus(new Bonus(Bonus.HIRE_RANDOM_LEADERS, 0, false, false));
		new_item.setDescription("Offers leaders for hiring");
		new_item.setModuleType(ModuleType.DIPLOMATIC_LOUNGE);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6022);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 3, 3, "Module", 410051, "Trade quarter");
		new_item.setCost(500, 100, 0, 300, 0, 0, 0, 0, 250);
		new_item.setMassPowerAndPrice(150, 10, 500);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		// DAILY_INCOME here and RESEARCH_OUTPUT below carry flat amounts, 500 and 2000, with flags
		// false, false.
		new_item.addBonus(new Bonus(Bonus.DAILY_INCOME, 500, false, false));
		new_item.setDescription("Generates income");
		new_item.setModuleType(ModuleType.TRADE_QUARTERS);
		new_item.setCategoryId(300010);
		new_item.setIconCode(6012);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 6, 6, "Module", 410052, "Interstellar laboratory");
		new_item.setCost(0, 0, 0, 3000, 500, 0, 0, 0, 2500);
		new_item.setStaffRequirement(0, 200, 0);
		new_item.setMassPowerAndPrice(300, 600, 2000);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.UNIQUE);
		new_item.addBonus(new Bonus(Bonus.RESEARCH_OUTPUT, 2000, false, false));
		new_item.setDescription("Generates research points");
		new_item.setModuleType(ModuleType.INTERSTELLAR_LABORATORY);
		new_item.setCategoryId(300010);
		new_item.setIconCode(3003);
		buildings.add(new_item);
		
		new_item = new Loot(catalog, assets2, iconBank, 4, 4, "Module", 800007, "Wrapping field");
		new_item.setCost(5, 0, 2, 0, 2, 0, 0, 0, 5);
		new_item.setPurchasable();
		new_item.setMassPowerAndPrice(0, 10, 100);
		new_item.addFitRestriction(FitRestriction.UTILITY);
		new_item.addFitRestriction(FitRestriction.ADVANCED);
		new_item.addFitRestriction(FitRestriction.MOBILITY);
		new_item.addBonus(new Bonus(Bonus.MODIFIES_AVAILABLE_SPACE, 15, true, false));
		new_item.addBonus(new Bonus(Bonus.EVASION_RATING, 5, true, false));
		new_item.setDescription("Adds space & evasion rating");
		new_item.setModuleType(ModuleType.WRAPPING_FIELD);
		new_item.setCategoryId(300010);
		new_item.setIconCode(5012);
		// Last entry of the catalog.
		buildings.add(new_item);

	}

    /**
     * Returns a clone of the first entry whose getId equals id, or null if none matches. Each
     * entry is cast to GameItem before its id is read, so every entry in the list must be a
     * GameItem. The stored entry is left unchanged; the caller gets whatever GameItem.clone
     * returns.
     */
    public final Object cloneById(int id) {
        for (int i = 0; i < buildings.size(); i++) {
            if (((GameItem) buildings.get(i)).getId() == id) {
                // Returns at the first match, so with repeated ids the later entries are never
                // reached.
                return ((GameItem) buildings.get(i)).clone();
            }
        }

        // null is the not-found result. resetById needs the id to be present.
        return null;
    }

    /**
     * Same search as cloneById, but returns the stored instance itself. Changes made through it
     * alter the catalog until a rebuild replaces the entry. unlock uses it to pick out the freshly
     * built entry.
     */
    public final GameItem findById(int id) {
        for (int i = 0; i < buildings.size(); i++) {
            if (((GameItem) buildings.get(i)).getId() == id) {
                return (GameItem) buildings.get(i);
            }
        }

        // No entry carries the id; unlock then skips its replacement loop.
        return null;
    }

    /**
     * Builds a fresh copy of the entry with this id, sets a ship's hull, shield and armor to 100
     * and marks it finished. The id must be present: otherwise cloneById returns null and
     * markFinished is called on null.
     */
    public final Unit resetById(int id) {
        // The clone must be a Unit; an entry of any other kind fails this cast.
        Unit entity = (Unit) cloneById(id);

        // Vessel here is the nested design class. The cast to Ship selects a floating-point
        // setHull, setShield and setArmor, not the nested Vessel's int aliases setHull and
        // setArmor, which forward to setDamageTaken and setKills.
        if (entity instanceof Veteran || entity instanceof Vessel) {
            ((Ship) entity).setHull(100.0F);
            ((Ship) entity).setShield(100.0F);
            ((Ship) entity).setArmor(100.0F);
        }

        // Every entity that reaches this point is marked finished, ship or not, after the pool
        // values set above.
        entity.markFinished();
        return entity;
    }


    /**
     * Asks the theme to load the icon of every entry in list order, whether researched or not. It
     * acts on the instances present at the time of the call; entries rebuilt later by reset or
     * unlock are new objects.
     */
    public final void updateAll() {
        for (int i = 0; i < buildings.size(); i++) {
            // Each entry is cast to GameItem for the call.
            assets2.loadItemIcon((GameItem) buildings.get(i));
        }
    }

    /**
     * With all false, an entry reaches the plain add only if it is a Loot and its index is
     * researched; with all true, every Loot is added.
     */
    public final ArrayList getPickups(boolean all) {
        // A new list each call; the catalog list itself is not changed.
        ArrayList pickups = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            // The test is (!all && !researched) || !isLoot. && binds tighter than ||, so with all
            // true only the Loot check remains. Example: Halo of darkness, id 50024, index -666,
            // with all false. isResearched(-666) is false unless a node has that row, so the entry
            // falls into this branch and is listed only if node 5021 is complete.
            if (!all && !isResearched(((GameItem) buildings.get(i)).getIndex())
                    || !(buildings.get(i) instanceof Loot)) {
                // Tokens with these ids are also listed once the matching item is unlocked
                if (buildings.get(i) instanceof Token) {
                    // Only these three ids have a second route. Every other entry that fails the
                    // first test is dropped.
                    if (((GameItem) buildings.get(i)).getId() == 50024 &&
                            isResearched(5021)) {
                        // Cast to Loot before it is added, as on the plain path.
                        pickups.add((Loot) buildings.get(i));
                    } else if (((GameItem) buildings.get(i)).getId() == 50014 &&
                            isResearched(5023)) {
                        pickups.add((Loot) buildings.get(i));
                    } else if (((GameItem) buildings.get(i)).getId() == 50004 &&
                            isResearched(5022)) {
                        pickups.add((Loot) buildings.get(i));
                    }
                }
            } else {
                // Results follow list order.
                pickups.add((Loot) buildings.get(i));
            }
        }

        return pickups;
    }

    /**
     * Lists the researched Wall entries, meaning the factory, shipyard, research base and biodome
     * levels, in list order. Wall is private to this class, so nothing built elsewhere can match.
     */
    public final ArrayList getObstacles() {
        ArrayList obstacles = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            // The research scan is the left operand, so it runs for every entry, Wall or not.
            if (isResearched(((GameItem) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Wall) {
                // Cast to Equipment, the type Wall extends.
                obstacles.add((Equipment) buildings.get(i));
            }

        }

        return obstacles;
    }

    /**
     * Lists researched Tool and Rifle entries (posts, universities, the refueling center, warp
     * gates and trading centers) and researched Tile entries (the satellite link), in list order.
     */
    public final ArrayList getTiles() {
        ArrayList tiles = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            // Trap extends Tool, so every Trap from populateBuildings matches here once
            // researched.
            if (isResearched(((GameItem) buildings.get(i)).getIndex()) &&
                    (buildings.get(i) instanceof Tool || buildings.get(i) instanceof Rifle)) {
                // Posts are tested before the satellite link, so an entry matching both is added
                // once, through this branch.
                tiles.add((Equipment) buildings.get(i));
            } else if (isResearched(((GameItem) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Tile) {
                // Tile extends Sidearm, so it needs a branch of its own.
                tiles.add((Equipment) buildings.get(i));
            }
        }

        return tiles;
    }

    /**
     * Returns every Loot entry with no research filter, unlike getPickups. The result holds the
     * stored instances, not copies.
     */
    public final ArrayList getItems() {
        ArrayList weapons = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i) instanceof Loot) {
                weapons.add((Loot) buildings.get(i));
            }
        }

        return weapons;
    }

    /**
     * Returns every Ship, researched or not.
     */
    public final ArrayList getScalables() {
        // Filters by type only. The list holds the stored instances, so a later reset or unlock
        // does not update a list that was already returned.
        ArrayList scalables = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i) instanceof Ship) {
                scalables.add((Ship) buildings.get(i));
            }
        }

        return scalables;
    }

    /**
     * Lists research upgrades whose required technology is complete, because
     * setRequiredTechnologyId writes the index tested here. Example: Refining has index 2001 and
     * appears once node 2001 completes, while node 1015 brings in Damage control and Damage
     * absorption together.
     */
    public final ArrayList getSprites() {
        ArrayList sprites = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((GameItem) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Projectile) {
                sprites.add((Projectile) buildings.get(i));
            }
        }

        return sprites;
    }

    /**
     * Lists researched defenses, the nested Enemy entries: the shield, the battlestation and the
     * turrets. Each is gated by its setIndex value; both small turrets use 1011.
     */
    public final ArrayList getMonsters() {
        ArrayList monsters = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((GameItem) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Enemy) {
                monsters.add((Enemy) buildings.get(i));
            }
        }

        return monsters;
    }

    /**
     * Lists researched ship designs. Vessel is the nested subclass, so only buildFleet's designs
     * match. The research gate is the portrait id, which setPortraitId writes as the index.
     */
    public final ArrayList getBosses() {
        ArrayList bosses = new ArrayList();

        for (int i = 0; i < buildings.size(); i++) {
            if (isResearched(((GameItem) buildings.get(i)).getIndex()) &&
                    buildings.get(i) instanceof Vessel) {
                bosses.add((Vessel) buildings.get(i));
            }
        }

        return bosses;
    }

    /**
     * Hands out the live list. Callers see later rebuilds, and anything they add or remove changes
     * what every query returns.
     */
    public final ArrayList getAll() {
        return this.buildings;
    }

    /**
     * Rebuilds every entry and re-reads the ship tiers. Unlike unlock, this replaces all
     * instances, so entries obtained earlier through findById or the query lists are no longer in
     * the catalog.
     */
    public final void reset() {
        populateBuildings();
    }

    /**
     * A ship model's trigger fired: the entry with this id is built anew, so the design picks up
     * its new upgrade tier. Every other entry stays the same instance.
     */
    public final void unlock(int id) {
        // Shallow copy of the current entries. It keeps the old instances while populateBuildings
        // clears and refills the shared list.
        ArrayList kept = new ArrayList(buildings);
        // Builds a whole new catalog only to take one entry from it; everything else from this
        // build is discarded.
        populateBuildings();
        // Searched before the restore, so the match comes from the fresh build.
        GameItem rebuilt = findById(id);
        // Restores the old instances into the same list object, so references held through getAll
        // stay valid.
        buildings.clear();
        buildings.addAll(kept);
        // Replaces every old entry carrying this id with the one rebuilt instance. Example: after
        // the fighter tier moves to 2, unlocking the fighter design's id leaves every entry as it
        // was except the fighter, which becomes the Hurricane design. If the fresh build had no
        // entry with that id, rebuilt is null and the list stays exactly as restored.
        for (int i = 0; i < buildings.size() && rebuilt != null; i++) {
            // Compared by getId, the same test findById used.
            if (((GameItem) buildings.get(i)).getId() == id) {
                buildings.set(i, rebuilt);
            }
        }
    }

    /*
     * The pieces of this catalog were written with their own names for the item classes and their
     * setters. The classes below give those names to the real classes, so each block reads as
     * written: every setter here only forwards to the real one.
     */

    /* Factories, shipyards, research bases and biodomes (Equipment). */
    private static final class Wall extends Equipment {
        /**
         * Wall has only this pass-through constructor. Its role is to mark the building entries
         * for getObstacles' instanceof test.
         */
        Wall(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text, int model) { super(stats, assets, statsFactory, name, text, model); }
    }

    /* Posts, universities, refuel stations and warp gates (Tool). */
    private static final class Trap extends Tool {
        /**
         * Also just a pass-through; getTiles recognises Traps through their Tool supertype.
         */
        Trap(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text, int model) { super(stats, assets, statsFactory, name, text, model); }
    }

    /* The satellite link (Sidearm). */
    private static final class Tile extends Sidearm {
        /**
         * No id argument, unlike Wall and Trap.
         */
        Tile(CharacterStats stats, Assets assets, StatsFactory statsFactory, String name, String text) { super(stats, assets, statsFactory, name, text); }
    }

    /* Planetary defenses (Veteran). */
    private static final class Enemy extends Veteran {
        /**
         * Every defense passes flagged as true, and so does every ship design.
         */
        Enemy(GameState game, Assets assets, String name, String key, int id, boolean flagged, ShipType type) { super(game, assets, name, key, id, flagged, type); }
        /**
         * Lands in setBaseCount, the setter a ship design's setResearchCost reaches.
         */
        void setCost(int v) { setBaseCount(v); }
        /**
         * The upgrade line and level become a position.
         */
        void setUpgrade(int posX, int posY) { setPosition(posX, posY); }
        /**
         * For defenses, the value named id is stored as the icon id.
         */
        void setId(int v) { setIconId(v); }
        /**
         * For defenses, select() is the always-visible step. Traps and the Tile keep their
         * inherited setAlwaysVisible.
         */
        void setAlwaysVisible() { select(); }
        /**
         * Four-argument overload. The inherited three-argument setBonuses stays visible and is
         * what setVulnerability calls.
         */
        void setBonuses(int slots, int power, int maxRange, int typeId) { setLayout(slots, power, maxRange, typeId); }
        void setVulnerability(int classId, int speedBonus, int attackBonus) { setBonuses(classId, speedBonus, attackBonus); }
        /**
         * Coverage goes to setFleetLimits, where ship designs put their support ratings.
         */
        void setCoverage(int capacity, int minFleet, int maxFleet) { setFleetLimits(capacity, minFleet, maxFleet); }
        /**
         * Range is stored as the level, where ship designs put crew size.
         */
        void setRange(int v) { setLevel(v); }
        /**
         * Power draw and repair cost land in setKills and setDamageTaken, where ship designs put
         * armor and hull.
         */
        void setPowerDraw(int v) { setKills(v); }
        void setRepairCost(int v) { setDamageTaken(v); }
        /**
         * Energy lands in setReserve, which ship designs use for firepower.
         */
        void setEnergy(int v) { setReserve(v); }
        /**
         * Research cost goes to setRepairs. Vessel leaves setRepairs unaliased for its own repairs
         * value.
         */
        void setResearchCost(int v) { setRepairs(v); }
        /**
         * Slots go to setMaxCount, which ship designs use for size.
         */
        void setSlots(int v) { setMaxCount(v); }
    }

    /* Ship designs. */
    private static final class Vessel extends classical.gaming.EscapeToUnknown.items.Vessel {
        /**
         * Extends the package's Vessel by its full name, because this class's own name hides it.
         * Every use of Vessel inside BuildingCatalog, including getBosses and resetById, means
         * this subclass.
         */
        Vessel(GameState state, Assets assets, String name, String text, int value, boolean converts, ShipType shipType) { super(state, assets, name, text, value, converts, shipType); }
        void setCrewSize(int v) { setLevel(v); }
        void setAttackRatings(int slots, int power, int maxRange, int typeId) { setLayout(slots, power, maxRange, typeId); }
        void setDefenseRatings(int classId, int speedBonus, int attackBonus) { setBonuses(classId, speedBonus, attackBonus); }
        void setSupportRatings(int capacity, int minFleet, int maxFleet) { setFleetLimits(capacity, minFleet, maxFleet); }
        /**
         * The thirteen cost values go to setStats.
         */
        void setCost(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k, int l, int m) { setStats(a, b, c, d, e, f, g, h, i, j, k, l, m); }
        /**
         * Research cost goes to setBaseCount.
         */
        void setResearchCost(int v) { setBaseCount(v); }
        void setArmor(int v) { setKills(v); }
        void setHull(int v) { setDamageTaken(v); }
        /**
         * Speed goes to setRank.
         */
        void setSpeed(int v) { setRank(v); }
        /**
         * Turn rate goes to setEvasion.
         */
        void setTurnRate(int v) { setEvasion(v); }
        void setSize(int v) { setMaxCount(v); }
        void setFirepower(int v) { setReserve(v); }
        /**
         * The portrait id is written as the index, which makes it the research gate getBosses
         * tests.
         */
        void setPortraitId(int v) { setIndex(v); }
        /**
         * The model id becomes the icon id.
         */
        void setModelId(int v) { setIconId(v); }
    }

    /* Weapons. */
    private static final class Token extends Weapon {
        /**
         * The final int is the weapon class, 1 to 5 in buildWeapons.
         */
        Token(CharacterStats characterstats, Assets assets, StatsFactory statsFactory, String name, String description, int item_id, int level) { super(characterstats, assets, statsFactory, name, description, item_id, level); }
        /**
         * The nine requirement values go to setStats.
         */
        void setRequirements(int a, int b, int c, int d, int e, int f, int g, int h, int i) { setStats(a, b, c, d, e, f, g, h, i); }
        void setBaseStats(int min, int max, int luck) { setRewards(min, max, luck); }
        void setWeaponType(int v) { setAmmo(v); }
        /**
         * The effect id becomes the index that getPickups tests.
         */
        void setEffectId(int v) { setIndex(v); }
    }

    /* Research upgrades (ShipStats). The constructor takes its arguments in buildUpgrades' order; the entry gets this catalog's assets2. */
    private final class Projectile extends ShipStats {
        /**
         * researchManager is accepted and then dropped. The super call reorders the other
         * arguments and inserts assets2, which is why this is an inner, non-static class. Every
         * instance therefore keeps a reference to the catalog that built it.
         */
        Projectile(StatsFactory statsFactory, ResearchManager researchManager, CharacterStats characterStats, String name, String description, int item_id) { super(characterStats, assets2, statsFactory, name, description, item_id); }
        void setFighterFirstTurnSpeedBonus(int v) { setCloakLevel(v); }
        void setBomberFirstTurnSpeedBonus(int v) { setTargetingLevel(v); }
        void setExplorationSpeedBonus(int v) { setMaxFuel(v); }
        void setFuelConsumptionReduction(int v) { setMaxCargo(v); }
        void setRepairSpeedBonus(int v) { setMaxPowerOutput(v); }
        void setRepairCostReduction(int v) { setMaxWeapon(v); }
        void setMiningOutputBonus(int v) { setMaxSensor(v); }
        void setResearchOutputBonus(int v) { setMaxScan(v); }
        void setEvasionBonus(int v) { setMaxCrew(v); }
        /**
         * Takes no value; each call goes to markDocked. resetCargoLoad and resetRadarRange below
         * are likewise amount-free.
         */
        void addProjectileShot() { markDocked(); }
        void enableHullDamageReduction() { resetCargoLoad(); }
        void enableArmorDamageReduction() { resetRadarRange(); }
        /**
         * One of the two double-valued aliases; setShieldMultiplier is the other.
         */
        void setMaxPopulationBonus(double v) { setSpeedFactor(v); }
        void setRadiationResistance(int v) { setShieldLevel(v); }
        void setShieldMultiplier(double v) { setHyperdriveCharge(v); }
        void setThermalResistance(int v) { setArmorLevel(v); }
        void setMagneticResistance(int v) { setEngineLevel(v); }
        void setVolcanicResistance(int v) { setWeaponLevel(v); }
        void setSeismicResistance(int v) { setSensorLevel(v); }
        void setGravityResistance(int v) { setCargoCapacity(v); }
        void setLaserRangeBonus(int v) { setFuelAmount(v); }
        void setLaserDamageBonus(int v) { setHullDamage(v); }
        void setEnergyFirstHitDamageBonus(int v) { setCrewCount(v); }
        void setEnergyDamageBonus(int v) { setFuelCapacity(v); }
        void setProjectileDamageBonus(int v) { setRepairCount(v); }
        void setOutpostUpkeepReduction(int v) { setSpareParts(v); }
        void setCendiaUpkeepReduction(int v) { setAmmoCount(v); }
        void setProductionOutputBonus(int v) { setThrust(v); }
        void setTaxIncomeBonus(int v) { setJumpRange(v); }
        void setBuildingCostReduction(int v) { setOxygenLevel(v); }
        void setShieldRechargeBonus(int v) { setHullRepairRate(v); }
        void setShieldHitPointsBonus(int v) { setScanRange(v); }
        void setArmorHitPointsBonus(int v) { setWarpLevel(v); }
        void setHullHitPointsBonus(int v) { setStealthLevel(v); }
        void setDamageTakenReduction(int v) { setMaxArmor(v); }
        void setExplosiveDamageBonus(int v) { setJumpCharge(v); }
        void setAttackRatingBonus(int v) { setSensorPower(v); }
        void setFleetCommandPointsBonus(int v) { setMaxHull(v); }
        void setCombatSpeedBonus(int v) { setShieldRegen(v); }
        void setFireConcentrationBonus(int v) { setMaxShield(v); }
        /**
         * The tech id becomes the index that getSprites passes to isResearched.
         */
        void setRequiredTechnologyId(int v) { setIndex(v); }
        /**
         * The type id becomes the icon id, so many upgrades share one icon id.
         */
        void setTypeId(int v) { setIconId(v); }
    }

    /* The fit restrictions under the names populateItems uses. */
    private static final class FitRestriction {
        /**
         * Inside BuildingCatalog this nested class hides the imported FitRestriction, so
         * populateItems' FitRestriction.WEAPON and the other names resolve here, and the field
         * types spell out the full name. Each field aliases one constant of the real type, so
         * addFitRestriction receives the real constants.
         */
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.weaponModificationSlotOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ADVANCED = classical.gaming.EscapeToUnknown.combat2.FitRestriction.uniquePerSlotLine;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction HEAVY_MODULE = classical.gaming.EscapeToUnknown.combat2.FitRestriction.sizeClass3OrGreater;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction MOBILITY = classical.gaming.EscapeToUnknown.combat2.FitRestriction.shipsOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction POWER = classical.gaming.EscapeToUnknown.combat2.FitRestriction.powerSlotOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction SUBSYSTEM = classical.gaming.EscapeToUnknown.combat2.FitRestriction.coreSystemSlotOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction DEFENSE = classical.gaming.EscapeToUnknown.combat2.FitRestriction.defenseModuleSlotOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction UTILITY = classical.gaming.EscapeToUnknown.combat2.FitRestriction.anyModuleSlot;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction HULL = classical.gaming.EscapeToUnknown.combat2.FitRestriction.defenseModificationSlotOnly;
        /**
         * Carried by the five modules that never call setPurchasable.
         */
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction UNIQUE = classical.gaming.EscapeToUnknown.combat2.FitRestriction.mothershipOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction CORE = classical.gaming.EscapeToUnknown.combat2.FitRestriction.coreModificationSlotOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction BALLISTIC_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.projectileAndLaserWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction HEAVY_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.projectileAndExplosiveWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction PULSE_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.laserWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction EXOTIC_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.energyAndLaserWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction PROJECTILE_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.projectileWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction BLAST_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.explosiveWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ENERGY_WEAPON = classical.gaming.EscapeToUnknown.combat2.FitRestriction.energyWeaponOnly;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ARMOR_CLASS_1 = classical.gaming.EscapeToUnknown.combat2.FitRestriction.armorClassI;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ARMOR_CLASS_2 = classical.gaming.EscapeToUnknown.combat2.FitRestriction.armorClassII;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ARMOR_CLASS_3 = classical.gaming.EscapeToUnknown.combat2.FitRestriction.armorClassIII;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ARMOR_CLASS_4 = classical.gaming.EscapeToUnknown.combat2.FitRestriction.armorClassIV;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction ARMOR_CLASS_5 = classical.gaming.EscapeToUnknown.combat2.FitRestriction.armorClassV;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction EMERGENCY = classical.gaming.EscapeToUnknown.combat2.FitRestriction.sizeClass4OrLower;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction FIGHTER = classical.gaming.EscapeToUnknown.combat2.FitRestriction.sizeClass2OrLower;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction DISTRIBUTED = classical.gaming.EscapeToUnknown.combat2.FitRestriction.sizeClass4OrGreater;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction BLACK_HOLE = classical.gaming.EscapeToUnknown.combat2.FitRestriction.sizeClass8OrGreater;
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction THRUSTER = classical.gaming.EscapeToUnknown.combat2.FitRestriction.sizeClass3OrLower;
        /**
         * Used only by Deep core defense.
         */
        static final classical.gaming.EscapeToUnknown.combat2.FitRestriction DEEP_CORE = classical.gaming.EscapeToUnknown.combat2.FitRestriction.groundDefenseSystemsOnly;
    }
}
