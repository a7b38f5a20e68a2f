package classical.gaming.EscapeToUnknown.items;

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
  private GameState galaxy;
  private ResearchManager assets;
  private Assets assets2;
  private StatsFactory iconBank;
  private CharacterStats catalog;
  /**
   * A raw list that mixes Wall, Trap, Tile and Enemy entries in insertion order, so callers must
   * cast each element. Its order is the order of the add calls in populateBuildings.
   */
  private ArrayList buildings;

  public BuildingCatalog(GameState galaxyState, CharacterStats catalogStats, ResearchManager researchManager, Assets assetsTheme, StatsFactory iconFactory) {
    galaxy = galaxyState;
    assets = researchManager;
    assets2 = assetsTheme;
    iconBank = iconFactory;
    catalog = catalogStats;
    buildings = new ArrayList();
    // The fill runs only after every field is assigned, because the entries read catalog, assets2,
    // iconBank and galaxy. Moving this call above those assignments would build entries with null
    // references.
    populateBuildings();
  }
  /* An id of -1 means no research is required. */
  private boolean isResearched(int id) {
    if (id == -1) { return true; }
    ArrayList list = assets.getResearchItems();
    for (int i = 0; i < list.size(); i++) {
      if (id == ((TechNode) list.get(i)).getName()) {
        return ((TechNode) list.get(i)).isComplete();
      }
    };
    return false;
  }
  private void populateBuildings() {
    // Starting from an empty list means a second call rebuilds the catalog instead of appending a
    // duplicate copy of every entry.
    buildings.clear();
    /* Factories */
    Wall mIcon = new Wall(catalog, assets2, iconBank, "Factory level 1", "Construction facility", 10000);
    // setStats takes 13 positional values, and every entry in this method passes all 13 in the
    // same order. Inserting or dropping one shifts every later value into the wrong field.
    mIcon.setStats(750, 750, 0, 0, 50, 0, 0, 0, 0, 0, 125, 500, 25);
    mIcon.setCost(2000);
    // The first setUpgrade argument is shared by one family and the second counts up by level.
    // Factories use 302 with levels 1 to 3, shipyards 303 with 1 to 5, research bases 301 with 1
    // to 6, and biodomes 304 with 1 to 5.
    mIcon.setUpgrade(302, 1);
    mIcon.setDescription("2 simultaneous building slots.");
    // Level-1 entries here never call setIconId, so they keep whatever icon their constructor
    // sets. Higher levels override it.
    mIcon.setId(10000);
    buildings.add(mIcon);
    // Reassigning mIcon does not change the entry already added. The list holds a reference to the
    // previous object, so each entry must be fully configured before its add call.
    mIcon = new Wall(catalog, assets2, iconBank, "Factory level 2", "Construction facility", 10001);
    mIcon.setStats(5000, 5000, 0, 0, 750, 0, 0, 0, 0, 0, 350, 2500, 50);
    mIcon.setCost(5000);
    mIcon.setUpgrade(302, 2);
    // Every level above 1 in a family calls markAutoBuild. Level-1 entries and hidden variants do
    // not.
    mIcon.markAutoBuild();
    mIcon.setDescription("3 simultaneous building slots.");
    mIcon.setIconId(4012);
    mIcon.setId(10001);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Factory level 3", "Construction facility", 10002);
    mIcon.setStats(0, 0, 0, 0, 3000, 4000, 3000, 0, 0, 0, 800, 10000, 200);
    mIcon.setCost(25000);
    mIcon.setUpgrade(302, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("4 simultaneous building slots.");
    mIcon.setIconId(4014);
    mIcon.setId(10002);
    buildings.add(mIcon);
    /* Shipyards */
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 1", "Shipbuilding facility", 10010);
    mIcon.setStats(1000, 0, 1000, 250, 0, 0, 0, 0, 0, 0, 50, 1000, 25);
    mIcon.setCost(5000);
    mIcon.setUpgrade(303, 1);
    mIcon.setDescription("2 simultaneous building slots.");
    mIcon.setId(10011);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 2", "Shipbuilding facility", 10011);
    mIcon.setStats(2500, 0, 2500, 1000, 0, 0, 0, 0, 0, 0, 100, 3000, 40);
    mIcon.setCost(20000);
    mIcon.setUpgrade(303, 2);
    mIcon.markAutoBuild();
    mIcon.setDescription("3 simultaneous building slots.");
    mIcon.setIconId(3011);
    mIcon.setId(10011);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 3", "Shipbuilding facility", 10012);
    mIcon.setStats(0, 0, 5000, 2000, 0, 0, 1000, 0, 0, 0, 300, 7500, 80);
    mIcon.setCost(40000);
    mIcon.setUpgrade(303, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("4 simultaneous building slots.");
    mIcon.setIconId(3013);
    mIcon.setId(10012);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 4", "Shipbuilding facility", 10013);
    mIcon.setStats(0, 0, 0, 0, 4000, 4000, 4000, 0, 0, 0, 750, 15000, 150);
    mIcon.setCost(75000);
    mIcon.setUpgrade(303, 4);
    mIcon.markAutoBuild();
    mIcon.setDescription("5 simultaneous building slots.");
    mIcon.setIconId(3014);
    mIcon.setId(10013);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Shipyard level 5", "Shipbuilding facility", 10014);
    mIcon.setStats(0, 0, 0, 0, 7500, 0, 5000, 5000, 0, 0, 1500, 50000, 250);
    mIcon.setCost(100000);
    mIcon.setUpgrade(303, 5);
    mIcon.markAutoBuild();
    mIcon.setDescription("6 simultaneous building slots.");
    mIcon.setIconId(3015);
    mIcon.setId(10014);
    buildings.add(mIcon);
    /* Research bases */
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 1", "Research facility", 10020);
    mIcon.setStats(1000, 750, 0, 500, 0, 0, 0, 0, 0, 100, 0, 1000, 30);
    mIcon.setCost(5000);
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
    mIcon.setIconId(3021);
    mIcon.setId(10021);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 3", "Research facility", 10022);
    mIcon.setStats(0, 0, 2500, 2500, 1000, 0, 0, 0, 0, 1000, 0, 10000, 125);
    mIcon.setCost(50000);
    mIcon.setResearchCost(1500);
    mIcon.setUpgrade(301, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    mIcon.setIconId(3022);
    mIcon.setId(10022);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 4", "Research facility", 10023);
    mIcon.setStats(0, 0, 0, 0, 4000, 4000, 4000, 0, 0, 2000, 0, 25000, 200);
    mIcon.setCost(80000);
    mIcon.setResearchCost(3000);
    mIcon.setUpgrade(301, 4);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    mIcon.setIconId(3023);
    mIcon.setId(10023);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 5", "Research facility", 10024);
    mIcon.setStats(0, 0, 0, 0, 5000, 0, 4000, 4000, 0, 4000, 0, 40000, 300);
    mIcon.setCost(125000);
    mIcon.setResearchCost(7500);
    mIcon.setUpgrade(301, 5);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    mIcon.setIconId(3024);
    mIcon.setId(10024);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Research base level 6", "Research facility", 10025);
    mIcon.setStats(0, 0, 0, 0, 10000, 0, 7500, 7500, 0, 6000, 0, 100000, 500);
    mIcon.setCost(150000);
    mIcon.setResearchCost(15000);
    mIcon.setUpgrade(301, 6);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases research points.");
    mIcon.setIconId(3025);
    mIcon.setId(10025);
    buildings.add(mIcon);
    /* Biodomes */
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 1", "Habitat", 10030);
    mIcon.setStats(1000, 250, 0, 2000, 0, 0, 0, 0, 0, 25, 25, 250, 5);
    mIcon.setCost(5000);
    // Population growth rises 10, 20, 40, 60, 100 across biodome levels 1 to 5.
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
    mIcon.setIconId(6031);
    mIcon.setId(10031);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 3", "Habitat", 10032);
    mIcon.setStats(5000, 1000, 0, 10000, 0, 0, 0, 0, 0, 75, 75, 3000, 20);
    mIcon.setCost(25000);
    mIcon.setPopulationGrowth(40);
    mIcon.setUpgrade(304, 3);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    mIcon.setIconId(6033);
    mIcon.setId(10032);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 4", "Habitat", 10033);
    mIcon.setStats(10000, 2000, 0, 20000, 0, 0, 0, 0, 0, 100, 100, 10000, 40);
    mIcon.setCost(50000);
    mIcon.setPopulationGrowth(60);
    mIcon.setUpgrade(304, 4);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    mIcon.setIconId(6034);
    mIcon.setId(10033);
    buildings.add(mIcon);
    mIcon = new Wall(catalog, assets2, iconBank, "Biodome level 5", "Habitat", 10034);
    mIcon.setStats(20000, 5000, 0, 40000, 0, 0, 0, 0, 0, 150, 150, 25000, 100);
    mIcon.setCost(75000);
    mIcon.setPopulationGrowth(100);
    mIcon.setUpgrade(304, 5);
    mIcon.markAutoBuild();
    mIcon.setDescription("Increases population growth.");
    mIcon.setIconId(6035);
    mIcon.setId(10034);
    buildings.add(mIcon);
    /* Command, mining and research posts */
    Trap mTrap = new Trap(catalog, assets2, iconBank, "Command post", "Surveillance link", 1);
    mTrap.setStats(20, 20, 0, 5, 0, 0, 0, 0, 0, 0, 1, 25, 0);
    mTrap.setCost(500);
    mTrap.setUpgrade(1, 1);
    // The command post is the only entry marked both hidden and remote.
    mTrap.markHidden();
    mTrap.markRemote();
    mTrap.setDescription("Allows remote planet control.");
    mTrap.setIconId(3002);
    mTrap.setId(1);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Mining post level 1", "Mining facility", 3);
    mTrap.setStats(250, 250, 0, 0, 0, 0, 0, 0, 0, 0, 50, 250, 3);
    mTrap.setCost(2500);
    // The mining rate climbs from 400 at level 1 to 1000 at level 2 and 3000 at level 3. The
    // hidden post gets 150.
    mTrap.setMiningRate(400);
    mTrap.setUpgrade(11, 2);
    mTrap.setDescription("Mines resources.");
    mTrap.setIconId(2031);
    mTrap.setId(3);
    buildings.add(mTrap);
    // Each hidden variant shares its family's first setUpgrade argument and level 2 with the
    // level-1 entry. Here both mining posts pass 11 and 2, and the hidden id, 2, sits one below
    // the level-1 id, 3.
    mTrap = new Trap(catalog, assets2, iconBank, "Hidden mining post", "Mining facility", 2);
    mTrap.setStats(150, 150, 0, 0, 0, 0, 0, 0, 0, 0, 40, 300, 4);
    mTrap.setCost(4000);
    mTrap.setMiningRate(150);
    mTrap.setUpgrade(11, 2);
    mTrap.markHidden();
    mTrap.setDescription("Mines resources. Hidden.");
    mTrap.setIconId(2032);
    mTrap.setId(2);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Mining post level 2", "Mining facility", 4);
    mTrap.setStats(0, 750, 0, 400, 100, 0, 0, 0, 0, 0, 125, 750, 20);
    mTrap.setCost(7500);
    mTrap.setMiningRate(1000);
    mTrap.setUpgrade(11, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Mines resources.");
    mTrap.setIconId(2033);
    mTrap.setId(4);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Mining post level 3", "Mining facility", 5);
    mTrap.setStats(0, 0, 800, 0, 400, 750, 0, 0, 0, 0, 200, 2000, 40);
    mTrap.setCost(12500);
    mTrap.setMiningRate(3000);
    mTrap.setUpgrade(11, 4);
    mTrap.markAutoBuild();
    mTrap.setDescription("Mines resources.");
    mTrap.setIconId(2035);
    mTrap.setId(5);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Research post level 1", "Research facility", 7);
    mTrap.setStats(500, 500, 500, 0, 0, 0, 0, 0, 0, 40, 0, 500, 8);
    mTrap.setCost(3500);
    // Research posts and research bases both set a research cost. Research bases go from 300 at
    // level 1 to 15000 at level 6.
    mTrap.setResearchCost(200);
    mTrap.setUpgrade(12, 2);
    mTrap.setDescription("Produces research points.");
    mTrap.setIconId(3021);
    mTrap.setId(7);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Hidden research post", "Research facility", 6);
    mTrap.setStats(500, 400, 400, 0, 0, 0, 0, 0, 0, 30, 0, 500, 10);
    mTrap.setCost(5000);
    mTrap.setResearchCost(100);
    mTrap.setUpgrade(12, 2);
    mTrap.markHidden();
    mTrap.setDescription("Produces research points. Hidden.");
    mTrap.setIconId(3022);
    mTrap.setId(6);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Research post level 2", "Research facility", 8);
    mTrap.setStats(0, 0, 1000, 1000, 250, 0, 0, 0, 0, 200, 0, 1000, 20);
    mTrap.setCost(8000);
    mTrap.setResearchCost(400);
    mTrap.setUpgrade(12, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Produces research points.");
    mTrap.setIconId(3023);
    mTrap.setId(8);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Research post level 3", "Research facility", 9);
    mTrap.setStats(0, 0, 0, 0, 500, 1000, 0, 100, 0, 400, 0, 4000, 40);
    mTrap.setCost(15000);
    mTrap.setResearchCost(750);
    mTrap.setUpgrade(12, 4);
    mTrap.markAutoBuild();
    mTrap.setDescription("Produces research points.");
    mTrap.setIconId(3025);
    mTrap.setId(9);
    buildings.add(mTrap);
    /* Trading centers */
    mTrap = new Trap(catalog, assets2, iconBank, "Trading center level 1", "Trade facility", 16);
    mTrap.setStats(200, 50, 0, 100, 0, 0, 0, 0, 0, 5, 5, 400, 6);
    mTrap.setCost(1500);
    // Income per trading center is 150, 250 and 500 by level, and 75 for the hidden variant.
    mTrap.setIncome(150);
    mTrap.setUpgrade(13, 2);
    mTrap.setDescription("Generates income.");
    mTrap.setIconId(6011);
    mTrap.setId(16);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Hidden trading center", "Trade facility", 15);
    mTrap.setStats(200, 50, 0, 100, 0, 0, 0, 0, 0, 4, 4, 500, 8);
    mTrap.setCost(1000);
    mTrap.setIncome(75);
    mTrap.setUpgrade(13, 2);
    mTrap.markHidden();
    mTrap.setDescription("Generates income. Hidden.");
    mTrap.setIconId(6012);
    mTrap.setId(15);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Trading center level 2", "Trade facility", 17);
    mTrap.setStats(1000, 200, 0, 400, 0, 0, 0, 0, 0, 20, 20, 1000, 10);
    mTrap.setCost(5000);
    mTrap.setIncome(250);
    mTrap.setUpgrade(13, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Generates income.");
    mTrap.setIconId(6013);
    mTrap.setId(17);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Trading center level 3", "Trade facility", 18);
    mTrap.setStats(2500, 500, 0, 1000, 0, 0, 0, 0, 0, 50, 50, 3000, 20);
    mTrap.setCost(15000);
    mTrap.setIncome(500);
    mTrap.setUpgrade(13, 4);
    mTrap.markAutoBuild();
    mTrap.setDescription("Generates income.");
    mTrap.setIconId(6015);
    mTrap.setId(18);
    buildings.add(mTrap);
    /* Education centers */
    mTrap = new Trap(catalog, assets2, iconBank, "Nano university level 1", "Education center", 20);
    mTrap.setStats(500, 200, 0, 400, 10, 0, 0, 0, 0, 50, 0, 500, 5);
    mTrap.setCost(5000);
    // Education is 20 at level 1 and 50 at level 2, while cost stays at 5000 for both.
    mTrap.setEducation(20);
    mTrap.setUpgrade(22, 2);
    mTrap.setDescription("Turns natives into professionals.");
    mTrap.setIconId(3032);
    mTrap.setId(20);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Nano university level 2", "Education center", 21);
    mTrap.setStats(1000, 250, 0, 1000, 25, 0, 0, 0, 0, 200, 0, 1000, 15);
    mTrap.setCost(5000);
    mTrap.setEducation(50);
    mTrap.setUpgrade(22, 3);
    mTrap.markAutoBuild();
    mTrap.setDescription("Turns natives into professionals.");
    mTrap.setIconId(3033);
    mTrap.setId(21);
    buildings.add(mTrap);
    /* Refueling center */
    mTrap = new Trap(catalog, assets2, iconBank, "Refueling center", "Refueling facility", 51);
    mTrap.setStats(2500, 500, 0, 0, 250, 0, 0, 0, 0, 0, 25, 250, 10);
    mTrap.setCost(5000);
    // The refueling center, satellite link and both warp gates are always visible. The posts and
    // the leveled families are not.
    mTrap.setAlwaysVisible();
    mTrap.setUpgrade(51, 1);
    mTrap.setDescription("Refuels the visiting mothership.");
    mTrap.setIconId(2022);
    mTrap.setId(51);
    buildings.add(mTrap);
    /* Scanners */
    Tile mScanner = new Tile(catalog, assets2, iconBank, "Satellite link", "Observation facility");
    mScanner.setStats(750, 250, 100, 250, 0, 0, 0, 0, 0, 10, 0, 200, 5);
    mScanner.setCost(3000);
    mScanner.setAlwaysVisible();
    mScanner.setUpgrade(52, 1);
    mScanner.setDescription("Improves attack detection.");
    mScanner.setIconId(3001);
    mScanner.setId(52);
    buildings.add(mScanner);
    /* Warp gates */
    mTrap = new Trap(catalog, assets2, iconBank, "Matter warp gate", "Warp gate", 54);
    mTrap.setStats(1000, 250, 0, 0, 200, 0, 0, 20, 0, 25, 25, 750, 10);
    mTrap.setCost(5000);
    mTrap.setAlwaysVisible();
    mTrap.setUpgrade(55, 1);
    mTrap.setDescription("Allows 15 interceptors to warp in.");
    mTrap.setIconId(5033);
    mTrap.setId(54);
    buildings.add(mTrap);
    mTrap = new Trap(catalog, assets2, iconBank, "Advanced warp gate", "Warp gate", 53);
    mTrap.setStats(0, 0, 0, 0, 500, 500, 1000, 0, 0, 100, 100, 2500, 100);
    mTrap.setCost(20000);
    mTrap.setAlwaysVisible();
    mTrap.setUpgrade(55, 2);
    mTrap.setDescription("Allows the fleet to warp in.");
    mTrap.setIconId(5035);
    mTrap.setId(53);
    buildings.add(mTrap);
    /* Planetary shield */
    Enemy mDefender = new Enemy(galaxy, assets2, "Deep core shield", "Defense shield", 200, true, ShipType.PLANET_SHIELD);
    mDefender.setBonuses(0, 0, 0, 0);
    mDefender.setVulnerability(4, 4, 4);
    mDefender.setCoverage(1, 0, 0);
    mDefender.setRange(10);
    mDefender.setStats(6000, 1250, 0, 0, 600, 0, 0, 300, 0, 0, 75, 1500, 5);
    mDefender.setCost(30000);
    mDefender.setPowerDraw(2000);
    mDefender.setRepairCost(500);
    mDefender.setUpgrade(201, 1);
    mDefender.setEnergy(100);
    mDefender.setDescription("Shields other defense systems.");
    mDefender.setIconId(5025);
    mDefender.setId(200);
    buildings.add(mDefender);
    /* Battlestations */
    mDefender = new Enemy(galaxy, assets2, "System battlestation", "Defensive station", 130, true, ShipType.BATTLESTATION);
    // The battlestation is the only defense that calls setSlots, with 0, and the only one with a
    // research cost, 10.
    mDefender.setBonuses(3, 3, 20, 4);
    mDefender.setVulnerability(4, 3, 4);
    mDefender.setCoverage(7, 3, 3);
    mDefender.setRange(12);
    mDefender.setStats(2000, 4000, 2500, 0, 500, 0, 0, 0, 0, 0, 200, 1500, 25);
    // Unlike the shield above, the battlestation and every turret call setAlwaysVisible.
    mDefender.setAlwaysVisible();
    mDefender.setSlots(0);
    mDefender.setResearchCost(10);
    mDefender.setCost(25000);
    mDefender.setPowerDraw(75000);
    mDefender.setRepairCost(25000);
    mDefender.setUpgrade(131, 1);
    mDefender.setEnergy(250);
    mDefender.setDescription("Powerful system defense");
    mDefender.setIconId(1034);
    mDefender.setId(130);
    buildings.add(mDefender);
    /* Defense turrets */
    mDefender = new Enemy(galaxy, assets2, "Small laser battery", "Laser turret", 120, true, ShipType.LASER_DEFENSE_SMALL);
    mDefender.setBonuses(1, 1, 10, 2);
    mDefender.setVulnerability(1, 1, 1);
    mDefender.setCoverage(2, 1, 1);
    mDefender.setRange(2);
    mDefender.setStats(0, 0, 50, 0, 0, 0, 0, 0, 0, 0, 5, 40, 1);
    mDefender.setAlwaysVisible();
    mDefender.setCost(1250);
    // Power draw, repair cost and energy rise with turret size. For lasers, power draw goes 1500,
    // 3000, 6000, 10000 from small to huge.
    mDefender.setPowerDraw(1500);
    mDefender.setRepairCost(1500);
    mDefender.setEnergy(15);
    mDefender.setDescription("System laser defense");
    mDefender.setIconId(1011);
    mDefender.setId(120);
    buildings.add(mDefender);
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
    mDefender.setIconId(1011);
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
    mDefender.setIconId(1012);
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
    mDefender.setIconId(1012);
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
    mDefender.setIconId(1013);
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
    mDefender.setIconId(1013);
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
    mDefender.setIconId(1014);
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
    mDefender.setIconId(1014);
    mDefender.setId(113);
    buildings.add(mDefender);
    // These run inside populateBuildings, after the clear and after every entry above is added. A
    // repopulation repeats them as well.
    buildFleet();
    buildWeapons();
    buildUpgrades();
    populateItems();
  }
}
