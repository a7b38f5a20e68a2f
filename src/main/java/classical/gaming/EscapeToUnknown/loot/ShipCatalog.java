/*
 * Builds and serves an in-memory catalog of ship and turret definitions: four fixed faction
 * rosters filled once in the constructor, plus one tier roster whose stats scale with a tier
 * number and which is rebuilt on demand. Every entry is a Vessel or Veteran configured through a
 * fixed sequence of setters and stored in a raw ArrayList. Callers reach the data through
 * findShip, which looks an entry up by id across all five lists, and getShips, which returns a
 * whole list chosen by faction id. Both first bring the tier roster in line with the requested
 * tier unless that tier is negative. The turret definitions are single objects shared by every
 * faction list, and the tier roster is one list object that is cleared and refilled in place, so
 * state seen through earlier results can change. factionName turns the same faction ids into
 * display names.
 */
package classical.gaming.EscapeToUnknown.loot;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.ShipType;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;

import java.util.ArrayList;

public final class ShipCatalog {
    /**
     * Ghost Fleet roster: eight vessels added in the constructor, then the four shared turrets,
     * twelve entries in all. findShip scans this list before any other.
     */
    private ArrayList ghostFleetShips = new ArrayList();
    /**
     * Dark Front roster: seven vessels followed by the same four shared turret objects.
     */
    private ArrayList darkFrontShips = new ArrayList();
    /**
     * Cataclysm roster: seven vessels ending with the doom star, followed by the shared turrets.
     */
    private ArrayList cataclysmShips = new ArrayList();
    /**
     * Treffonian roster: five vessels with ids 100031 to 100035, followed by the shared turrets.
     */
    private ArrayList treffonianShips = new ArrayList();
    /**
     * Tier roster of ten vessels and four turrets. The same list object lives as long as the
     * catalog; populateTier clears and refills it. Anyone holding the reference returned by
     * getShips therefore sees its contents replaced when the tier changes.
     */
    private ArrayList tierShips = new ArrayList();
    /**
     * Tier the tier roster was last built for. Starting at -1 makes the first populateTier call
     * build the roster. The constructor's call leaves it at 1, and nothing sets it back to -1.
     */
    private int currentTier = -1;
    private CharacterStats resources;
    /**
     * Handed to every Vessel and Veteran this class creates, including those made later by
     * populateTier when the tier changes. It must therefore be assigned before the first
     * populateTier call.
     */
    private GameState player;
    /**
     * Also passed into every created ship, with the same ordering requirement as player.
     */
    private Assets universe;

    /**
     * Stores the shared references first, because populateTier(1), called partway through,
     * constructs vessels with player and universe. When the constructor returns, the four faction
     * lists are complete and the tier roster holds its tier 1 contents.
     */
    public ShipCatalog(Assets universe1, GameState player1,
            CharacterStats resources) {
        // The references are stored as given, with no null checks.
        this.resources = resources;
        player = player1;
        universe = universe1;


        // Each definition follows the same pattern. It is constructed with a name, a class label,
        // an id, a false flag and a ShipType, then level, layout, bonuses, fleet limits, stats and
        // the remaining setters are applied before it is added to a list. Throughout this file the
        // icon id is set equal to the item id.
        Vessel vessel1 = new Vessel(player, universe, "Spectre mk2", "Fighter", 100001, false, ShipType.BASIC_FIGHTER);
        vessel1.setLevel(1);
        vessel1.setLayout(1, 1, 1, 2);
        vessel1.setBonuses(1, 1, 1);
        vessel1.setFleetLimits(2, 1, 1);
        // setStats takes thirteen positional values. Nothing here names the positions, so an edit
        // must keep the argument order exactly.
        vessel1.setStats(0, 250, 50, 0, 0, 0, 0, 0, 20, 0, 0, 100, 0);
        vessel1.setKills(20);
        vessel1.setDamageTaken(25);
        vessel1.setRank(230);
        // Fighter-class entries across the catalog allow counts from 8 to 20, while every frigate
        // and larger ship is capped at 1.
        vessel1.setMaxCount(15);
        vessel1.setEvasion(300);
        vessel1.setReserve(7);
        vessel1.setDescription("Ghost fleet basic fighter squadron "
                +"for dirty tasks.");
        vessel1.setIconId(100001);
        // Added to the Ghost Fleet list only; unlike the turrets further down, no vessel appears
        // in more than one list.
        ghostFleetShips.add(vessel1);
        Vessel vessel2 = new Vessel(player, universe, "Torpedo bomber", "Bomber", 100002, false, ShipType.BOMBER);
        vessel2.setLevel(2);
        vessel2.setLayout(1, 1, 3, 3);
        vessel2.setBonuses(1, 1, 1);
        vessel2.setFleetLimits(3, 2, 1);
        vessel2.setStats(0, 400, 0, 0, 5, 0, 0, 0, 10, 0, 0, 150, 0);
        vessel2.setKills(200);
        vessel2.setDamageTaken(200);
        vessel2.setRank(160);
        vessel2.setMaxCount(8);
        vessel2.setEvasion(220);
        vessel2.setReserve(10);
        vessel2.setDescription("Ghost fleet slow but heavy bomber squadron.");
        vessel2.setIconId(100002);
        ghostFleetShips.add(vessel2);
        Vessel vessel3 = new Vessel(player, universe, "Gunship", "Armored fighter", 100003, false, ShipType.HEAVY_FIGHTER);
        vessel3.setLevel(2);
        vessel3.setLayout(2, 1, 2, 2);
        vessel3.setBonuses(2, 2, 1);
        vessel3.setFleetLimits(3, 1, 2);
        vessel3.setStats(0, 400, 0, 0, 0, 50, 0, 0, 10, 0, 0, 200, 0);
        vessel3.setKills(200);
        vessel3.setDamageTaken(200);
        vessel3.setRank(200);
        vessel3.setMaxCount(10);
        vessel3.setEvasion(260);
        vessel3.setReserve(11);
        vessel3.setDescription("Ghost fleet armored fighter.");
        vessel3.setIconId(100003);
        ghostFleetShips.add(vessel3);
        // The drone has the highest max count in the Ghost Fleet list, 20, and the highest evasion
        // there, 475.
        Vessel vessel4 = new Vessel(player, universe, "Night spirit", "Drone", 100004, false, ShipType.LIGHT_FIGHTER);
        vessel4.setLevel(1);
        vessel4.setLayout(1, 1, 1, 2);
        vessel4.setBonuses(1, 1, 1);
        vessel4.setFleetLimits(2, 1, 1);
        vessel4.setStats(0, 0, 250, 0, 0, 0, 0, 0, 0, 0, 0, 200, 0);
        vessel4.setKills(10);
        vessel4.setDamageTaken(10);
        vessel4.setRank(360);
        vessel4.setMaxCount(20);
        vessel4.setEvasion(475);
        vessel4.setReserve(9);
        vessel4.setDescription("Ghost fleet trademark unmanned drone.");
        vessel4.setIconId(100004);
        ghostFleetShips.add(vessel4);
        // From here on every Ghost Fleet vessel has max count 1.
        Vessel vessel5 = new Vessel(player, universe, "Annihilator", "Frigate", 100005, false, ShipType.DESTROYER);
        vessel5.setLevel(3);
        vessel5.setLayout(2, 1, 10, 2);
        vessel5.setBonuses(2, 2, 2);
        vessel5.setFleetLimits(4, 2, 1);
        vessel5.setStats(250, 500, 0, 0, 20, 0, 0, 0, 10, 0, 0, 400, 0);
        vessel5.setKills(750);
        vessel5.setDamageTaken(2000);
        vessel5.setRank(165);
        vessel5.setMaxCount(1);
        vessel5.setEvasion(240);
        vessel5.setReserve(15);
        vessel5.setDescription("Ghost fleet destroyer with anti frigate weaponry.");
        vessel5.setIconId(100005);
        ghostFleetShips.add(vessel5);
        Vessel vessel6 = new Vessel(player, universe, "Phantom mk6", "Cruiser", 100006, false, ShipType.CRUISER);
        vessel6.setLevel(5);
        vessel6.setLayout(3, 2, 8, 3);
        vessel6.setBonuses(2, 2, 2);
        vessel6.setFleetLimits(5, 2, 2);
        vessel6.setStats(500, 1500, 0, 0, 80, 0, 200, 0, 30, 0, 0, 1250, 0);
        vessel6.setKills(2000);
        vessel6.setDamageTaken(5000);
        vessel6.setRank(140);
        vessel6.setMaxCount(1);
        vessel6.setEvasion(200);
        vessel6.setReserve(38);
        vessel6.setDescription("Ghost fleet light cruiser designed for surprise attacks.");
        vessel6.setIconId(100006);
        ghostFleetShips.add(vessel6);
        // Id 100008 is added before 100007, so list position does not follow id order. Lookups go
        // through findShip's id comparison, never through indices.
        Vessel vessel7 = new Vessel(player, universe, "Ghost fortress", "Heavy cruiser", 100008, false, ShipType.HEAVY_CRUISER);
        vessel7.setLevel(6);
        vessel7.setLayout(3, 2, 8, 4);
        vessel7.setBonuses(3, 3, 2);
        vessel7.setFleetLimits(6, 3, 2);
        vessel7.setStats(750, 2500, 0, 0, 150, 0, 1000, 0, 80, 0, 0, 2500, 0);
        vessel7.setKills(4000);
        vessel7.setDamageTaken(10000);
        vessel7.setRank(125);
        vessel7.setMaxCount(1);
        vessel7.setEvasion(150);
        vessel7.setReserve(110);
        vessel7.setDescription("Ghost fleet heavy caliber cruiser that is a rare sight.");
        vessel7.setIconId(100008);
        ghostFleetShips.add(vessel7);
        Vessel vessel8 = new Vessel(player, universe, "Illuminator mk3", "Assault cruiser", 100007, false, ShipType.ASSAULT_CRUISER);
        vessel8.setLevel(4);
        vessel8.setLayout(2, 1, 6, 3);
        vessel8.setBonuses(3, 2, 1);
        vessel8.setFleetLimits(2, 2, 3);
        vessel8.setStats(250, 0, 2000, 0, 100, 0, 300, 0, 20, 0, 0, 1400, 0);
        vessel8.setKills(1000);
        vessel8.setDamageTaken(2500);
        vessel8.setRank(170);
        vessel8.setMaxCount(1);
        vessel8.setEvasion(280);
        vessel8.setReserve(60);
        vessel8.setDescription("Ghost fleet special vortex cruiser that is rumored to be Acherian origin.");
        vessel8.setIconId(100007);
        ghostFleetShips.add(vessel8);
        // Builds the tier roster for tier 1 here, between the Ghost Fleet and Dark Front blocks.
        // It only needs player and universe, which are already set. It also sets currentTier to 1,
        // so a later request for tier 1 reuses this roster instead of rebuilding it.
        populateTier(1);
        // Dark Front vessels use ids 100011 to 100017, which overlap no other list, so findShip's
        // search order never hides one of them.
        Vessel vessel9 = new Vessel(player, universe, "Raptor", "Fighter", 100011, false, ShipType.BASIC_FIGHTER);
        vessel9.setLevel(1);
        vessel9.setLayout(1, 2, 2, 2);
        vessel9.setBonuses(2, 1, 1);
        vessel9.setFleetLimits(2, 1, 2);
        vessel9.setStats(0, 300, 75, 0, 0, 0, 0, 0, 20, 0, 0, 200, 0);
        vessel9.setKills(30);
        vessel9.setDamageTaken(35);
        vessel9.setRank(270);
        vessel9.setMaxCount(15);
        vessel9.setEvasion(425);
        vessel9.setReserve(13);
        vessel9.setDescription("Dark Front advanced combat fighter for first waves.");
        vessel9.setIconId(100011);
        darkFrontShips.add(vessel9);
        Vessel vessel10 = new Vessel(player, universe, "Skunk", "Bomber", 100012, false, ShipType.BOMBER);
        vessel10.setLevel(2);
        vessel10.setLayout(1, 2, 4, 3);
        vessel10.setBonuses(1, 2, 2);
        vessel10.setFleetLimits(3, 2, 2);
        vessel10.setStats(0, 600, 0, 0, 10, 0, 0, 0, 20, 0, 0, 200, 0);
        vessel10.setKills(100);
        vessel10.setDamageTaken(300);
        vessel10.setRank(190);
        vessel10.setMaxCount(8);
        vessel10.setEvasion(325);
        vessel10.setReserve(18);
        vessel10.setDescription("Dark Front heavily armored assault bomber known as Fat Sam.");
        vessel10.setIconId(100012);
        darkFrontShips.add(vessel10);
        Vessel vessel11 = new Vessel(player, universe, "Zkeema", "Frigate", 100013, false, ShipType.DESTROYER);
        vessel11.setLevel(3);
        vessel11.setLayout(2, 2, 12, 2);
        vessel11.setBonuses(2, 2, 2);
        vessel11.setFleetLimits(4, 2, 3);
        vessel11.setStats(350, 550, 0, 0, 20, 0, 0, 0, 10, 0, 0, 500, 0);
        vessel11.setKills(700);
        vessel11.setDamageTaken(3000);
        vessel11.setRank(170);
        vessel11.setMaxCount(1);
        vessel11.setEvasion(280);
        vessel11.setReserve(25);
        vessel11.setDescription("Dark Front fast and furious destroyer.");
        vessel11.setIconId(100013);
        darkFrontShips.add(vessel11);
        Vessel vessel12 = new Vessel(player, universe, "Ironfist", "Cruiser", 100014, false, ShipType.CRUISER);
        vessel12.setLevel(5);
        vessel12.setLayout(3, 3, 10, 3);
        vessel12.setBonuses(2, 3, 2);
        vessel12.setFleetLimits(5, 3, 3);
        vessel12.setStats(500, 1800, 0, 0, 80, 0, 200, 0, 30, 0, 0, 1550, 0);
        vessel12.setKills(2500);
        vessel12.setDamageTaken(6500);
        vessel12.setRank(160);
        vessel12.setMaxCount(1);
        vessel12.setEvasion(255);
        vessel12.setReserve(100);
        vessel12.setDescription("Dark Front powerful cruiser with a crude look.");
        vessel12.setIconId(100014);
        darkFrontShips.add(vessel12);
        // As in the Ghost Fleet block, the heavy cruiser 100016 is added ahead of the assault
        // cruiser 100015.
        Vessel vessel13 = new Vessel(player, universe, "White Dragon", "Heavy cruiser", 100016, false, ShipType.HEAVY_CRUISER);
        vessel13.setLevel(6);
        vessel13.setLayout(3, 3, 12, 4);
        vessel13.setBonuses(3, 3, 3);
        vessel13.setFleetLimits(6, 3, 4);
        vessel13.setStats(850, 3500, 0, 0, 150, 0, 1000, 0, 80, 0, 0, 3500, 0);
        vessel13.setKills(5000);
        vessel13.setDamageTaken(12500);
        vessel13.setRank(130);
        vessel13.setMaxCount(1);
        vessel13.setEvasion(225);
        vessel13.setReserve(130);
        vessel13.setDescription("Dark Front moving long-range artillery battery.");
        vessel13.setIconId(100016);
        darkFrontShips.add(vessel13);
        // This entry's evasion of 1250 is far above every other entry in the catalog, none of
        // which exceeds 600.
        Vessel vessel14 = new Vessel(player, universe, "Nightmare", "Assault cruiser", 100015, false, ShipType.ASSAULT_CRUISER);
        vessel14.setLevel(4);
        vessel14.setLayout(2, 3, 10, 4);
        vessel14.setBonuses(3, 3, 2);
        vessel14.setFleetLimits(3, 2, 3);
        vessel14.setStats(450, 0, 2500, 0, 100, 0, 400, 0, 20, 0, 0, 1700, 0);
        vessel14.setKills(1000);
        vessel14.setDamageTaken(3000);
        vessel14.setRank(170);
        vessel14.setMaxCount(1);
        vessel14.setEvasion(1250);
        vessel14.setReserve(140);
        vessel14.setDescription("Dark Front nightmarish warp-cruiser, designed to destroy enemy defense systems.");
        vessel14.setIconId(100015);
        darkFrontShips.add(vessel14);
        // Level 14 titan with max count 1; it is the last Dark Front vessel before the shared
        // turrets are appended.
        Vessel vessel15 = new Vessel(player, universe, "Doomsday", "Titan", 100017, false, ShipType.TITAN);
        vessel15.setLevel(14);
        vessel15.setLayout(4, 3, 12, 5);
        vessel15.setBonuses(4, 4, 3);
        vessel15.setFleetLimits(7, 4, 4);
        vessel15.setStats(0, 13500, 0, 0, 0, 0, 8000, 5000, 500, 0, 0, 20000, 0);
        vessel15.setKills(50000);
        vessel15.setDamageTaken(50000);
        vessel15.setRank(70);
        vessel15.setMaxCount(1);
        vessel15.setEvasion(160);
        vessel15.setReserve(250);
        vessel15.setDescription("Dark Front colossal titan with powerful shield and weapon range boosters.");
        vessel15.setIconId(100017);
        darkFrontShips.add(vessel15);
        // Cataclysm vessels use ids 100021 to 100027. Again the heavy cruiser 100026 is inserted
        // before the assault cruiser 100025.
        Vessel vessel16 = new Vessel(player, universe, "Insomnia", "Fighter", 100021, false, ShipType.HEAVY_FIGHTER);
        vessel16.setLevel(2);
        vessel16.setLayout(2, 2, 4, 2);
        vessel16.setBonuses(2, 2, 2);
        vessel16.setFleetLimits(4, 2, 2);
        vessel16.setStats(0, 750, 0, 0, 0, 150, 0, 0, 10, 0, 0, 500, 0);
        vessel16.setKills(80);
        vessel16.setDamageTaken(400);
        vessel16.setRank(220);
        vessel16.setMaxCount(10);
        vessel16.setEvasion(340);
        vessel16.setReserve(25);
        vessel16.setDescription("Cataclysm advanced heavy fighter. One of most powerful fighter class ships in the galaxy.");
        vessel16.setIconId(100021);
        cataclysmShips.add(vessel16);
        Vessel vessel17 = new Vessel(player, universe, "Octopus", "Bomber", 100022, false, ShipType.BOMBER);
        vessel17.setLevel(2);
        vessel17.setLayout(1, 2, 5, 4);
        vessel17.setBonuses(2, 3, 2);
        vessel17.setFleetLimits(4, 3, 2);
        vessel17.setStats(0, 700, 0, 0, 20, 0, 0, 0, 20, 0, 0, 350, 0);
        vessel17.setKills(120);
        vessel17.setDamageTaken(600);
        vessel17.setRank(165);
        vessel17.setMaxCount(8);
        vessel17.setEvasion(285);
        vessel17.setReserve(24);
        vessel17.setDescription("A Cataclysm bomber that is equipped with light artillery to defend itself against fighters.");
        vessel17.setIconId(100022);
        cataclysmShips.add(vessel17);
        Vessel vessel18 = new Vessel(player, universe, "Sword", "Frigate", 100023, false, ShipType.DESTROYER);
        vessel18.setLevel(3);
        vessel18.setLayout(3, 3, 16, 2);
        vessel18.setBonuses(3, 3, 2);
        vessel18.setFleetLimits(5, 3, 3);
        vessel18.setStats(300, 800, 0, 0, 30, 0, 0, 0, 10, 0, 0, 800, 0);
        vessel18.setKills(750);
        vessel18.setDamageTaken(3750);
        vessel18.setRank(160);
        vessel18.setMaxCount(1);
        vessel18.setEvasion(250);
        vessel18.setReserve(38);
        vessel18.setDescription("Cataclysm advanced destroyer for eliminating fighter waves.");
        vessel18.setIconId(100023);
        cataclysmShips.add(vessel18);
        Vessel vessel19 = new Vessel(player, universe, "Marksman", "Cruiser", 100024, false, ShipType.CRUISER);
        vessel19.setLevel(5);
        vessel19.setLayout(3, 3, 18, 3);
        vessel19.setBonuses(3, 3, 3);
        vessel19.setFleetLimits(6, 3, 3);
        vessel19.setStats(500, 2000, 0, 0, 100, 0, 400, 0, 40, 0, 0, 2000, 0);
        vessel19.setKills(2500);
        vessel19.setDamageTaken(9000);
        vessel19.setRank(140);
        vessel19.setMaxCount(1);
        vessel19.setEvasion(250);
        vessel19.setReserve(80);
        vessel19.setDescription("Cataclysm powerful and versatile cruiser, useful for many tasks.");
        vessel19.setIconId(100024);
        cataclysmShips.add(vessel19);
        Vessel vessel20 = new Vessel(player, universe, "Goliath", "Heavy cruiser", 100026, false, ShipType.HEAVY_CRUISER);
        vessel20.setLevel(6);
        vessel20.setLayout(3, 4, 16, 4);
        vessel20.setBonuses(3, 3, 4);
        vessel20.setFleetLimits(6, 4, 3);
        vessel20.setStats(800, 3000, 0, 0, 250, 0, 2000, 0, 100, 0, 0, 4000, 0);
        vessel20.setKills(4000);
        vessel20.setDamageTaken(17500);
        vessel20.setRank(135);
        vessel20.setMaxCount(1);
        vessel20.setEvasion(250);
        vessel20.setReserve(150);
        vessel20.setDescription("Cataclysm powerful cruiser with an extreme firing range.");
        vessel20.setIconId(100026);
        cataclysmShips.add(vessel20);
        Vessel vessel21 = new Vessel(player, universe, "Hammer", "Assault cruiser", 100025, false, ShipType.ASSAULT_CRUISER);
        vessel21.setLevel(4);
        vessel21.setLayout(2, 3, 10, 4);
        vessel21.setBonuses(3, 3, 3);
        vessel21.setFleetLimits(3, 3, 3);
        vessel21.setStats(250, 0, 2250, 0, 150, 0, 500, 0, 20, 0, 0, 2500, 0);
        vessel21.setKills(1200);
        vessel21.setDamageTaken(3600);
        vessel21.setRank(180);
        vessel21.setMaxCount(1);
        vessel21.setEvasion(500);
        vessel21.setReserve(125);
        vessel21.setDescription("Cataclysm special cruiser that can evade fire by shifting between dimensions.");
        vessel21.setIconId(100025);
        cataclysmShips.add(vessel21);
        // Highest level in the file at 26, and the largest values passed to setStats, setKills and
        // setDamageTaken.
        Vessel vessel22 = new Vessel(player, universe, "Moria", "Doom star", 100027, false, ShipType.DOOMSTAR);
        vessel22.setLevel(26);
        vessel22.setLayout(4, 4, 20, 5);
        vessel22.setBonuses(4, 4, 4);
        vessel22.setFleetLimits(7, 4, 5);
        vessel22.setStats(0, 40000, 0, 0, 0, 0, 20000, 10000, 1000, 0, 0, 45000, 0);
        vessel22.setKills(130000);
        vessel22.setDamageTaken(160000);
        vessel22.setRank(45);
        vessel22.setMaxCount(1);
        vessel22.setEvasion(130);
        vessel22.setReserve(500);
        vessel22.setDescription("Cataclysm doom star is the largest ship known in the galaxy. Only seen when extreme power is needed.");
        vessel22.setIconId(100027);
        cataclysmShips.add(vessel22);
        // The Treffonian block has no bomber, heavy fighter, drone, assault cruiser or heavy
        // cruiser. It has a battleship and a titan instead, and its ids run 100031 to 100035 in
        // insertion order.
        Vessel vessel23 = new Vessel(player, universe, "Unknown fighter", "Fighter", 100031, false, ShipType.BASIC_FIGHTER);
        vessel23.setLevel(1);
        vessel23.setLayout(2, 3, 2, 2);
        vessel23.setBonuses(2, 1, 3);
        vessel23.setFleetLimits(2, 1, 1);
        vessel23.setStats(0, 500, 150, 0, 0, 0, 0, 0, 20, 0, 0, 300, 0);
        vessel23.setKills(50);
        vessel23.setDamageTaken(50);
        vessel23.setRank(290);
        vessel23.setMaxCount(15);
        vessel23.setEvasion(600);
        vessel23.setReserve(20);
        vessel23.setDescription("A Treffonian fighter.");
        vessel23.setIconId(100031);
        treffonianShips.add(vessel23);
        Vessel vessel24 = new Vessel(player, universe, "Unknown destroyer", "Frigate", 100032, false, ShipType.DESTROYER);
        vessel24.setLevel(3);
        vessel24.setLayout(3, 3, 20, 2);
        vessel24.setBonuses(3, 3, 3);
        vessel24.setFleetLimits(4, 3, 3);
        vessel24.setStats(500, 1000, 0, 0, 30, 0, 0, 0, 10, 0, 0, 1000, 0);
        vessel24.setKills(1500);
        vessel24.setDamageTaken(3000);
        vessel24.setRank(275);
        vessel24.setMaxCount(1);
        vessel24.setEvasion(300);
        vessel24.setReserve(60);
        vessel24.setDescription("A Treffonian destroyer.");
        vessel24.setIconId(100032);
        treffonianShips.add(vessel24);
        Vessel vessel25 = new Vessel(player, universe, "Unknown cruiser", "Cruiser", 100033, false, ShipType.CRUISER);
        vessel25.setLevel(5);
        vessel25.setLayout(3, 4, 15, 4);
        vessel25.setBonuses(4, 3, 3);
        vessel25.setFleetLimits(5, 3, 4);
        vessel25.setStats(600, 2500, 0, 0, 120, 0, 500, 0, 40, 0, 0, 2500, 0);
        vessel25.setKills(5000);
        vessel25.setDamageTaken(7500);
        vessel25.setRank(150);
        vessel25.setMaxCount(1);
        vessel25.setEvasion(240);
        vessel25.setReserve(80);
        vessel25.setDescription("A Treffonian cruiser.");
        vessel25.setIconId(100033);
        treffonianShips.add(vessel25);
        // Besides the tier roster's battleship, this is the only BATTLE_SHIP entry in the catalog.
        Vessel vessel26 = new Vessel(player, universe, "Unknown battleship", "Battleship", 100034, false, ShipType.BATTLE_SHIP);
        vessel26.setLevel(9);
        vessel26.setLayout(4, 4, 18, 5);
        vessel26.setBonuses(4, 4, 4);
        vessel26.setFleetLimits(6, 4, 4);
        vessel26.setStats(3000, 7000, 0, 0, 0, 0, 5000, 1000, 350, 0, 0, 10000, 0);
        vessel26.setKills(22500);
        vessel26.setDamageTaken(37500);
        vessel26.setRank(115);
        vessel26.setMaxCount(1);
        vessel26.setEvasion(210);
        vessel26.setReserve(150);
        vessel26.setDescription("A Treffonian battleship.");
        vessel26.setIconId(100034);
        treffonianShips.add(vessel26);
        Vessel vessel27 = new Vessel(player, universe, "Unknown titan", "Titan", 100035, false, ShipType.TITAN);
        vessel27.setLevel(18);
        vessel27.setLayout(4, 5, 25, 5);
        vessel27.setBonuses(5, 5, 5);
        vessel27.setFleetLimits(7, 4, 5);
        vessel27.setStats(0, 20000, 0, 0, 0, 0, 10000, 7000, 800, 0, 0, 30000, 0);
        vessel27.setKills(50000);
        vessel27.setDamageTaken(80000);
        vessel27.setRank(65);
        vessel27.setMaxCount(1);
        vessel27.setEvasion(160);
        vessel27.setReserve(275);
        vessel27.setDescription("A treffonian titan.");
        vessel27.setIconId(100035);
        treffonianShips.add(vessel27);
        // Turrets are Veteran objects rather than Vessel. Each turret is created once and the same
        // instance is added to all four faction lists. Any setter called on it through one list
        // therefore changes what the other three return.
        Veteran enemy1 = new Veteran(player, universe, "Light laser battery", "Laser turret", 100102, false, ShipType.LASER_DEFENSE_SMALL);
        enemy1.setLevel(2);
        enemy1.setLayout(1, 1, 10, 2);
        enemy1.setBonuses(1, 1, 1);
        enemy1.setFleetLimits(2, 1, 1);
        enemy1.setStats(0, 0, 100, 0, 0, 0, 0, 0, 0, 0, 2, 75, 1);
        enemy1.setKills(1500);
        enemy1.setDamageTaken(1500);
        // Turret entries set no rank, max count or evasion; those keep whatever values a new
        // Veteran starts with.
        enemy1.setDescription("A small, long-range turret.");
        enemy1.setReserve(15);
        enemy1.setIconId(100102);
        ghostFleetShips.add(enemy1);
        darkFrontShips.add(enemy1);
        cataclysmShips.add(enemy1);
        treffonianShips.add(enemy1);
        // Second shared turret. Like the first, it goes into the four lists in the order Ghost
        // Fleet, Dark Front, Cataclysm, Treffonian.
        Veteran enemy2 = new Veteran(player, universe, "Light gun turret", "Projectile turret", 100101, false, ShipType.PROJECTILE_DEFENSE_SMALL);
        enemy2.setLevel(2);
        enemy2.setLayout(1, 1, 10, 2);
        enemy2.setBonuses(1, 1, 1);
        enemy2.setFleetLimits(3, 1, 1);
        enemy2.setStats(0, 125, 0, 0, 0, 0, 0, 0, 0, 0, 2, 50, 1);
        enemy2.setKills(1750);
        enemy2.setDamageTaken(2000);
        enemy2.setDescription("A small, short-range turret.");
        enemy2.setReserve(15);
        enemy2.setIconId(100101);
        ghostFleetShips.add(enemy2);
        darkFrontShips.add(enemy2);
        cataclysmShips.add(enemy2);
        treffonianShips.add(enemy2);
        // The heavy turrets repeat the sharing, so each faction list ends with the same four
        // objects in the same order: 100102, 100101, 100104, 100103.
        Veteran enemy3 = new Veteran(player, universe, "Heavy laser battery", "Laser turret", 100104, false, ShipType.LASER_DEFENSE_LARGE);
        enemy3.setLevel(5);
        enemy3.setLayout(1, 2, 12, 4);
        enemy3.setBonuses(2, 2, 2);
        enemy3.setFleetLimits(3, 2, 2);
        enemy3.setStats(0, 0, 1000, 0, 0, 100, 100, 0, 0, 0, 15, 1500, 5);
        enemy3.setKills(6000);
        enemy3.setDamageTaken(8000);
        enemy3.setReserve(55);
        enemy3.setDescription("A heavy, long-range turret.");
        enemy3.setIconId(100104);
        ghostFleetShips.add(enemy3);
        darkFrontShips.add(enemy3);
        cataclysmShips.add(enemy3);
        treffonianShips.add(enemy3);
        Veteran enemy4 = new Veteran(player, universe, "Heavy gun turret", "Projectile turret", 100103, false, ShipType.PROJECTILE_DEFENSE_LARGE);
        enemy4.setLevel(6);
        enemy4.setLayout(1, 2, 12, 4);
        enemy4.setBonuses(2, 2, 2);
        enemy4.setFleetLimits(4, 2, 2);
        enemy4.setStats(0, 1250, 500, 0, 50, 0, 0, 0, 0, 0, 20, 1250, 5);
        enemy4.setKills(7000);
        enemy4.setDamageTaken(10000);
        enemy4.setReserve(55);
        enemy4.setDescription("A heavy, short-range turret.");
        enemy4.setIconId(100103);
        ghostFleetShips.add(enemy4);
        darkFrontShips.add(enemy4);
        cataclysmShips.add(enemy4);
        treffonianShips.add(enemy4);

    }
    /**
     * Maps the four faction ids accepted by getShips to display names. It is static, so it needs
     * no catalog instance. Any other id yields the fallback text, even though getShips serves such
     * ids with the tier roster.
     */
    public static String factionName(int factionId)
    {
        final String factionName;
        // The final local must be assigned exactly once on every path; the default branch ensures
        // that even unmatched ids leave it set.
        switch (factionId)
        {
            case 888882:
                factionName = "Ghost Fleet";
                break;
            case 888883:
                factionName = "Dark Front";
                break;
            case 888884:
                factionName = "Cataclysm";
                break;
            case 888885:
                factionName = "Treffonians";
                break;
            // Any unlisted id, such as 0 or a tier number, lands here instead of throwing.
            default:
                factionName = "Error Faction";

        }
        return factionName;
    }
    /**
     * Rebuilds tierShips for the given tier. Each ship is constructed fresh from its base values.
     * Each upgrade block whose threshold the tier meets then overwrites fields in order, so the
     * highest threshold met decides the final values. At tier 7, for example, the fighter passes
     * both the 4 and 7 checks and ends as Nightmare. The heavy fighter passes only 5 and becomes
     * Sword mk2, and the heavy cruiser stays Atlas because it needs 8.
     */
    private void populateTier(int tier) {
        // Does nothing when the roster already matches the tier. Tiers 0 to 3 produce identical
        // contents, because the lowest threshold is 4. Moving between them still rebuilds, since
        // only the number is compared.
        if (currentTier != tier) {
            currentTier = tier;
            // Clearing rather than replacing the list keeps the reference getShips hands out
            // valid. Ships fetched before the rebuild remain the old objects with the old tier's
            // values.
            tierShips.clear();
            // Base definition. Upgrades change name, layout, bonuses, fleet limits, stats, kills,
            // damage taken, rank, evasion, reserve and description. They never touch the id,
            // level, max count, icon id or ShipType, so an id keeps naming the same slot at every
            // tier.
            Vessel vessel1 = new Vessel(player, universe, "Heckler", "Fighter", 1000, false, ShipType.BASIC_FIGHTER);
            vessel1.setLevel(1);
            vessel1.setLayout(1, 1, 1, 2);
            vessel1.setBonuses(1, 1, 1);
            vessel1.setFleetLimits(2, 1, 1);
            vessel1.setStats(0, 250, 50, 0, 0, 0, 0, 0, 20, 0, 0, 100, 0);
            vessel1.setKills(20);
            vessel1.setDamageTaken(30);
            vessel1.setRank(250);
            vessel1.setMaxCount(15);
            vessel1.setEvasion(350);
            vessel1.setReserve(8);
            vessel1.setDescription("Basic budget fighter.");
            vessel1.setIconId(1000);
            // First upgrade step, at tier 4. The tier 7 block below sets the same fields again, so
            // these values only survive for tiers 4 to 6.
            if (tier >= 4) {
                vessel1.setName("Hurricane");
                vessel1.setLayout(1, 2, 1, 2);
                vessel1.setBonuses(1, 2, 2);
                vessel1.setFleetLimits(2, 1, 1);
                vessel1.setStats(0, 300, 75, 0, 0, 0, 0, 0, 20, 0, 0, 200, 0);
                vessel1.setKills(30);
                vessel1.setDamageTaken(40);
                vessel1.setRank(260);
                vessel1.setEvasion(400);
                vessel1.setReserve(12);
                vessel1.setDescription("Advanced budget fighter.");
            }

            // Applies on top of the tier 4 block. Because both blocks set the same fields, this
            // one alone determines the final values from tier 7 up.
            if (tier >= 7) {
                vessel1.setName("Nightmare");
                vessel1.setLayout(2, 2, 1, 2);
                vessel1.setBonuses(1, 3, 2);
                vessel1.setFleetLimits(3, 1, 1);
                vessel1.setStats(0, 400, 100, 0, 0, 0, 0, 0, 20, 0, 0, 300, 0);
                vessel1.setKills(40);
                vessel1.setDamageTaken(50);
                vessel1.setRank(280);
                vessel1.setEvasion(500);
                vessel1.setReserve(20);
                vessel1.setDescription("Elite budget fighter.");
            }
            // Added only after all threshold blocks have run, so the list receives the ship in its
            // final state for this tier.
            tierShips.add(vessel1);
            Vessel vessel2 = new Vessel(player, universe, "Phalanx", "Bomber", 1001, false, ShipType.BOMBER);
            vessel2.setLevel(2);
            vessel2.setLayout(1, 1, 3, 3);
            vessel2.setBonuses(2, 2, 1);
            vessel2.setFleetLimits(3, 2, 1);
            vessel2.setStats(0, 400, 0, 0, 5, 0, 0, 0, 10, 0, 0, 150, 0);
            vessel2.setKills(75);
            vessel2.setDamageTaken(250);
            vessel2.setRank(175);
            vessel2.setMaxCount(10);
            vessel2.setEvasion(275);
            vessel2.setReserve(10);
            vessel2.setDescription("Basic bomber.");
            vessel2.setIconId(1001);
            // The bomber follows the same 4 and 7 thresholds as the fighter; at tier 4 its fleet
            // limits rise from 3, 2, 1 to 4, 2, 2.
            if (tier >= 4) {
                vessel2.setName("Meteor");
                vessel2.setLayout(1, 2, 5, 3);
                vessel2.setBonuses(2, 2, 1);
                vessel2.setFleetLimits(4, 2, 2);
                vessel2.setStats(0, 600, 0, 0, 10, 0, 0, 0, 20, 0, 0, 200, 0);
                vessel2.setKills(100);
                vessel2.setDamageTaken(325);
                vessel2.setRank(175);
                vessel2.setEvasion(290);
                vessel2.setReserve(16);
                vessel2.setDescription("Advanced bomber.");
            }
            if (tier >= 7) {
                vessel2.setName("Armageddon");
                vessel2.setLayout(2, 2, 5, 4);
                vessel2.setBonuses(2, 2, 2);
                vessel2.setFleetLimits(5, 2, 2);
                vessel2.setStats(0, 700, 0, 0, 20, 0, 0, 0, 20, 0, 0, 350, 0);
                vessel2.setKills(130);
                vessel2.setDamageTaken(500);
                vessel2.setRank(175);
                vessel2.setEvasion(300);
                vessel2.setReserve(20);
                vessel2.setDescription("Elite bomber.");
            }
            tierShips.add(vessel2);
            // Tier roster vessel ids run from 1000 to 1010 with no 1005. The heavy cruiser 1008 is
            // again added before the assault cruiser 1007.
            Vessel vessel3 = new Vessel(player, universe, "Wolf mk2", "Heavy fighter", 1002, false, ShipType.HEAVY_FIGHTER);
            vessel3.setLevel(2);
            vessel3.setLayout(2, 1, 2, 2);
            vessel3.setBonuses(2, 2, 1);
            vessel3.setFleetLimits(4, 1, 2);
            vessel3.setStats(0, 400, 0, 0, 0, 50, 0, 0, 10, 0, 0, 200, 0);
            vessel3.setKills(70);
            vessel3.setDamageTaken(225);
            vessel3.setRank(200);
            vessel3.setMaxCount(10);
            vessel3.setEvasion(300);
            vessel3.setReserve(11);
            vessel3.setDescription("Basic armored fighter.");
            vessel3.setIconId(1002);
            // The heavy fighter and the drone upgrade later than the fighter and bomber, at 5 and
            // 8.
            if (tier >= 5) {
                vessel3.setName("Sword mk2");
                vessel3.setLayout(2, 2, 3, 2);
                vessel3.setBonuses(2, 2, 1);
                vessel3.setFleetLimits(4, 2, 2);
                vessel3.setStats(0, 600, 0, 0, 0, 75, 0, 0, 10, 0, 0, 350, 0);
                vessel3.setKills(85);
                vessel3.setDamageTaken(250);
                vessel3.setRank(210);
                vessel3.setEvasion(320);
                vessel3.setReserve(15);
                vessel3.setDescription("Advanced armored fighter.");
            }
            // From tier 8 this block replaces every value written by the tier 5 block.
            if (tier >= 8) {
                vessel3.setName("Predator");
                vessel3.setLayout(2, 2, 3, 3);
                vessel3.setBonuses(3, 2, 2);
                vessel3.setFleetLimits(4, 2, 2);
                vessel3.setStats(0, 750, 0, 0, 0, 150, 0, 0, 10, 0, 0, 500, 0);
                vessel3.setKills(100);
                vessel3.setDamageTaken(300);
                vessel3.setRank(225);
                vessel3.setEvasion(350);
                vessel3.setReserve(30);
                vessel3.setDescription("Elite armored fighter.");
            }
            tierShips.add(vessel3);
            Vessel vessel4 = new Vessel(player, universe, "Firefly", "Drone", 1003, false, ShipType.LIGHT_FIGHTER);
            vessel4.setLevel(1);
            vessel4.setLayout(2, 1, 1, 1);
            vessel4.setBonuses(1, 1, 1);
            vessel4.setFleetLimits(2, 1, 1);
            vessel4.setStats(0, 0, 250, 0, 0, 0, 0, 0, 0, 0, 0, 200, 0);
            vessel4.setKills(15);
            vessel4.setDamageTaken(15);
            vessel4.setRank(350);
            vessel4.setMaxCount(15);
            vessel4.setEvasion(450);
            vessel4.setReserve(9);
            vessel4.setDescription("Unmanned drone.");
            vessel4.setIconId(1003);
            // Same 5 and 8 thresholds as the heavy fighter; the layout and max count of 15 carry
            // over unchanged from the base values where not overwritten.
            if (tier >= 5) {
                vessel4.setName("Vampire");
                vessel4.setLayout(2, 2, 1, 1);
                vessel4.setBonuses(2, 1, 2);
                vessel4.setFleetLimits(2, 1, 2);
                vessel4.setStats(0, 0, 350, 0, 0, 0, 0, 0, 0, 0, 0, 400, 0);
                vessel4.setKills(20);
                vessel4.setDamageTaken(20);
                vessel4.setRank(375);
                vessel4.setEvasion(525);
                vessel4.setReserve(14);
                vessel4.setDescription("Advanced unmanned drone.");
            }
            if (tier >= 8) {
                vessel4.setName("Eclipse");
                vessel4.setLayout(2, 2, 2, 1);
                vessel4.setBonuses(2, 1, 2);
                vessel4.setFleetLimits(3, 1, 3);
                vessel4.setStats(0, 0, 400, 0, 0, 0, 0, 0, 0, 0, 0, 600, 0);
                vessel4.setKills(25);
                vessel4.setDamageTaken(25);
                vessel4.setRank(400);
                vessel4.setEvasion(600);
                vessel4.setReserve(25);
                vessel4.setDescription("Elite unmanned drone.");
            }
            tierShips.add(vessel4);
            Vessel vessel5 = new Vessel(player, universe, "Trident", "Frigate", 1004, false, ShipType.DESTROYER);
            vessel5.setLevel(3);
            vessel5.setLayout(2, 2, 10, 2);
            vessel5.setBonuses(2, 2, 2);
            vessel5.setFleetLimits(4, 2, 2);
            vessel5.setStats(250, 500, 0, 0, 20, 0, 0, 0, 10, 0, 0, 400, 0);
            vessel5.setKills(600);
            vessel5.setDamageTaken(2750);
            vessel5.setRank(160);
            vessel5.setMaxCount(1);
            vessel5.setEvasion(250);
            vessel5.setReserve(15);
            vessel5.setDescription("Basic artillery frigate.");
            vessel5.setIconId(1004);
            // The frigate has a single upgrade, at tier 6, and otherwise keeps its base values.
            if (tier >= 6) {
                vessel5.setName("Sword");
                vessel5.setLayout(3, 2, 15, 2);
                vessel5.setBonuses(2, 2, 3);
                vessel5.setFleetLimits(5, 2, 2);
                vessel5.setStats(300, 800, 0, 0, 30, 0, 0, 0, 10, 0, 0, 800, 0);
                vessel5.setKills(800);
                vessel5.setDamageTaken(3500);
                vessel5.setRank(170);
                vessel5.setEvasion(275);
                vessel5.setReserve(35);
                vessel5.setDescription("Elite artillery frigate.");
            }
            tierShips.add(vessel5);
            Vessel vessel6 = new Vessel(player, universe, "Ironclad", "Cruiser", 1006, false, ShipType.CRUISER);
            vessel6.setLevel(5);
            vessel6.setLayout(3, 2, 10, 3);
            vessel6.setBonuses(2, 3, 2);
            vessel6.setFleetLimits(5, 3, 2);
            vessel6.setStats(500, 1500, 0, 0, 80, 0, 200, 0, 30, 0, 0, 1250, 0);
            vessel6.setKills(2000);
            vessel6.setDamageTaken(6000);
            vessel6.setRank(145);
            vessel6.setMaxCount(1);
            vessel6.setEvasion(225);
            vessel6.setReserve(40);
            vessel6.setDescription("Basic light cruiser.");
            vessel6.setIconId(1006);
            // The light cruiser has one upgrade, at tier 7.
            if (tier >= 7) {
                vessel6.setName("Juggernaut");
                vessel6.setLayout(3, 3, 14, 4);
                vessel6.setBonuses(3, 3, 3);
                vessel6.setFleetLimits(5, 3, 3);
                vessel6.setStats(500, 2000, 0, 0, 100, 0, 400, 0, 40, 0, 0, 2000, 0);
                vessel6.setKills(3000);
                vessel6.setDamageTaken(7500);
                vessel6.setRank(150);
                vessel6.setEvasion(250);
                vessel6.setReserve(70);
                vessel6.setDescription("Elite light cruiser.");
            }
            tierShips.add(vessel6);
            Vessel vessel7 = new Vessel(player, universe, "Atlas", "Heavy cruiser", 1008, false, ShipType.HEAVY_CRUISER);
            vessel7.setLevel(6);
            vessel7.setLayout(3, 2, 10, 4);
            vessel7.setBonuses(3, 3, 3);
            vessel7.setFleetLimits(6, 3, 3);
            vessel7.setStats(750, 2500, 0, 0, 150, 0, 1000, 0, 80, 0, 0, 2500, 0);
            vessel7.setKills(3000);
            vessel7.setDamageTaken(12500);
            vessel7.setRank(130);
            vessel7.setMaxCount(1);
            vessel7.setEvasion(200);
            vessel7.setReserve(75);
            vessel7.setDescription("Basic heavy caliber cruiser.");
            vessel7.setIconId(1008);
            // The heavy cruiser has one upgrade, at tier 8.
            if (tier >= 8) {
                vessel7.setName("Kraken");
                vessel7.setLayout(3, 3, 15, 4);
                vessel7.setBonuses(3, 4, 3);
                vessel7.setFleetLimits(6, 3, 3);
                vessel7.setStats(800, 3000, 0, 0, 250, 0, 2000, 0, 100, 0, 0, 4000, 0);
                vessel7.setKills(4500);
                vessel7.setDamageTaken(16000);
                vessel7.setRank(135);
                vessel7.setEvasion(225);
                vessel7.setReserve(160);
                vessel7.setDescription("Elite heavy caliber cruiser.");
            }
            tierShips.add(vessel7);
            Vessel vessel8 = new Vessel(player, universe, "Cerberus", "Assault cruiser", 1007, false, ShipType.ASSAULT_CRUISER);
            vessel8.setLevel(4);
            vessel8.setLayout(2, 2, 8, 3);
            vessel8.setBonuses(3, 3, 1);
            vessel8.setFleetLimits(3, 2, 2);
            vessel8.setStats(250, 0, 2000, 0, 100, 0, 300, 0, 20, 0, 0, 1400, 0);
            vessel8.setKills(1250);
            vessel8.setDamageTaken(3000);
            vessel8.setRank(160);
            vessel8.setMaxCount(1);
            vessel8.setEvasion(300);
            vessel8.setReserve(60);
            vessel8.setDescription("Basic energy cruiser.");
            vessel8.setIconId(1007);
            // The assault cruiser has one upgrade, at tier 9.
            if (tier >= 9) {
                vessel8.setName("Dragon");
                vessel8.setLayout(2, 3, 12, 4);
                vessel8.setBonuses(4, 3, 2);
                vessel8.setFleetLimits(4, 2, 3);
                vessel8.setStats(250, 0, 2250, 0, 150, 0, 500, 0, 20, 0, 0, 2500, 0);
                vessel8.setKills(1300);
                vessel8.setDamageTaken(3500);
                vessel8.setRank(175);
                vessel8.setEvasion(450);
                vessel8.setReserve(125);
                vessel8.setDescription("Elite energy cruiser.");
            }
            tierShips.add(vessel8);
            // Battleship base level is 8, above every vessel earlier in this roster.
            Vessel vessel9 = new Vessel(player, universe, "Overlord", "Battleship", 1009, false, ShipType.BATTLE_SHIP);
            vessel9.setLevel(8);
            vessel9.setLayout(3, 2, 10, 5);
            vessel9.setBonuses(3, 3, 4);
            vessel9.setFleetLimits(6, 4, 3);
            vessel9.setStats(1500, 3000, 0, 0, 0, 0, 3000, 500, 200, 0, 0, 5000, 0);
            vessel9.setKills(10000);
            vessel9.setDamageTaken(28000);
            vessel9.setRank(110);
            vessel9.setMaxCount(1);
            vessel9.setEvasion(180);
            vessel9.setReserve(110);
            vessel9.setDescription("Massive ranged warship.");
            vessel9.setIconId(1009);
            // The battleship upgrades at tier 10; its rank stays 110 in both versions.
            if (tier >= 10) {
                vessel9.setName("Emperor");
                vessel9.setLayout(3, 3, 15, 5);
                vessel9.setBonuses(3, 4, 4);
                vessel9.setFleetLimits(7, 4, 3);
                vessel9.setStats(2000, 5000, 0, 0, 0, 0, 4000, 700, 250, 0, 0, 7500, 0);
                vessel9.setKills(15000);
                vessel9.setDamageTaken(40000);
                vessel9.setRank(110);
                vessel9.setEvasion(200);
                vessel9.setReserve(200);
                vessel9.setDescription("Ultimate ranged warship.");
            }
            tierShips.add(vessel9);
            Vessel vessel10 = new Vessel(player, universe, "Leviathan", "Titan", 1010, false, ShipType.TITAN);
            vessel10.setLevel(14);
            vessel10.setLayout(4, 2, 12, 5);
            vessel10.setBonuses(4, 4, 3);
            vessel10.setFleetLimits(7, 4, 4);
            vessel10.setStats(0, 12500, 0, 0, 0, 0, 7000, 3000, 400, 0, 0, 15000, 0);
            vessel10.setKills(27500);
            vessel10.setDamageTaken(60000);
            vessel10.setRank(75);
            vessel10.setMaxCount(1);
            vessel10.setEvasion(170);
            vessel10.setReserve(175);
            vessel10.setDescription("Colossal warship.");
            vessel10.setIconId(1010);
            // The titan's threshold of 11 is the highest in the roster, so any tier of 11 or more
            // yields the same contents as tier 11.
            if (tier >= 11) {
                vessel10.setName("Colossus");
                vessel10.setLayout(4, 3, 16, 5);
                vessel10.setBonuses(4, 4, 4);
                vessel10.setFleetLimits(7, 4, 4);
                vessel10.setStats(0, 15000, 0, 0, 0, 0, 8000, 5000, 500, 0, 0, 25000, 0);
                vessel10.setKills(35000);
                vessel10.setDamageTaken(75000);
                vessel10.setRank(75);
                vessel10.setEvasion(180);
                vessel10.setReserve(300);
                vessel10.setDescription("Acherian titan.");
            }
            tierShips.add(vessel10);
            // The four tier turrets have no upgrade blocks, so they are identical at every tier.
            // They use ids 110 to 122, distinct from the shared faction turrets' 100101 to 100104.
            // Unlike those, they are separate objects recreated on each rebuild.
            Veteran enemy1 = new Veteran(player, universe, "Small laser battery", "Laser turret", 120, false, ShipType.LASER_DEFENSE_SMALL);
            enemy1.setLevel(2);
            enemy1.setLayout(1, 1, 10, 2);
            enemy1.setBonuses(1, 1, 1);
            enemy1.setFleetLimits(2, 1, 1);
            enemy1.setStats(0, 0, 100, 0, 0, 0, 0, 0, 0, 0, 2, 75, 1);
            enemy1.setKills(1500);
            enemy1.setDamageTaken(1500);
            enemy1.setReserve(15);
            enemy1.setDescription("A small, long-range turret.");
            enemy1.setIconId(120);
            tierShips.add(enemy1);
            Veteran enemy2 = new Veteran(player, universe, "Small projectile turret", "Projectile turret", 110, false, ShipType.PROJECTILE_DEFENSE_SMALL);
            enemy2.setLevel(2);
            enemy2.setLayout(1, 1, 10, 2);
            enemy2.setBonuses(1, 1, 1);
            enemy2.setFleetLimits(3, 1, 1);
            enemy2.setStats(0, 125, 0, 0, 0, 0, 0, 0, 0, 0, 2, 50, 1);
            enemy2.setKills(1750);
            enemy2.setDamageTaken(2000);
            enemy2.setReserve(15);
            enemy2.setDescription("A small, short-range turret.");
            enemy2.setIconId(110);
            tierShips.add(enemy2);
            Veteran enemy3 = new Veteran(player, universe, "Large laser battery", "Laser turret", 122, false, ShipType.LASER_DEFENSE_LARGE);
            enemy3.setLevel(5);
            enemy3.setLayout(1, 2, 10, 4);
            enemy3.setBonuses(2, 2, 1);
            enemy3.setFleetLimits(3, 1, 2);
            enemy3.setStats(0, 0, 1000, 0, 0, 100, 100, 0, 0, 0, 15, 1500, 5);
            enemy3.setKills(6000);
            enemy3.setDamageTaken(8000);
            enemy3.setReserve(60);
            enemy3.setDescription("A large, long-range turret.");
            enemy3.setIconId(122);
            tierShips.add(enemy3);
            Veteran enemy4 = new Veteran(player, universe, "Large projectile turret", "Projectile turret", 112, false, ShipType.PROJECTILE_DEFENSE_LARGE);
            enemy4.setLevel(6);
            enemy4.setLayout(1, 2, 10, 4);
            enemy4.setBonuses(1, 2, 2);
            enemy4.setFleetLimits(4, 2, 1);
            enemy4.setStats(0, 1250, 500, 0, 50, 0, 0, 0, 0, 0, 20, 1250, 5);
            enemy4.setKills(7000);
            enemy4.setDamageTaken(10000);
            enemy4.setReserve(60);
            enemy4.setDescription("A large, short-range turret.");
            enemy4.setIconId(112);
            tierShips.add(enemy4);
        }
    }

    /**
     * Looks up an entry by id. A non-negative tier first syncs the tier roster; a negative tier
     * searches whichever roster was last built. Lists are scanned in a fixed order and the first
     * match is returned as the stored object itself. For example, findShip(1000, 7) rebuilds for
     * tier 7 if needed and returns the fighter named Nightmare, while findShip(1000, -1) returns
     * the version left by the last tier.
     */
    public final GameItem findShip(int id, int tier) {
        // A negative tier skips rebuilding, while tier 0 does rebuild and yields base values.
        if (tier >= 0) {
            populateTier(tier);
        }
        // Each element is cast to Ship to read its id and returned as GameItem. The shared turret
        // ids are matched here in the Ghost Fleet list, before any later list is reached.
        for (int j = 0; j < ghostFleetShips.size(); j++) {
            if (((Ship) ghostFleetShips.get(j)).getId() == id) {
                return (GameItem) ghostFleetShips.get(j);
            }
        }
        // The tier roster is searched second. Its ids do not overlap the faction ids, so this
        // position affects only how much scanning happens.
        for (int j = 0; j < tierShips.size(); j++) {
            if (((Ship) tierShips.get(j)).getId() == id) {
                return (GameItem) tierShips.get(j);
            }
        }
        // The remaining faction lists also hold the shared turrets. Those were already matched in
        // the Ghost Fleet loop, so these loops only find faction vessels.
        for (int j = 0; j < darkFrontShips.size(); j++) {
            if (((Ship) darkFrontShips.get(j)).getId() == id) {
                return (GameItem) darkFrontShips.get(j);
            }
        }
        for (int j = 0; j < cataclysmShips.size(); j++) {
            if (((Ship) cataclysmShips.get(j)).getId() == id) {
                return (GameItem) cataclysmShips.get(j);
            }
        }
        for (int j = 0; j < treffonianShips.size(); j++) {
            if (((Ship) treffonianShips.get(j)).getId() == id) {
                return (GameItem) treffonianShips.get(j);
            }
        }
        // No list held the id: the miss is logged and null is returned, so callers must handle a
        // null result.
        DebugLog.logErrorInfo("Pirates And evil factions : ERROR item code : " + id +" not found");
        return null;
    }

    // Unknown faction ids fall back to the tier list.
    public final ArrayList getShips(int factionId, int tier) {
        // Same rule as findShip: a non-negative tier rebuilds the tier roster if it differs, and a
        // negative one leaves the last built roster in place.
        if (tier >= 0) {
            populateTier(tier);
        }
        final ArrayList shipList;
        // These faction ids are the same four that factionName recognises.
        switch (factionId) {
            case 888882:
                shipList = ghostFleetShips;
                break;
            case 888883:
                shipList = darkFrontShips;
                break;
            case 888884:
                shipList = cataclysmShips;
                break;
            case 888885:
                shipList = treffonianShips;
                break;
            default:
                shipList = tierShips;
        }
        // Returns the catalog's own list, not a copy. Adding or removing entries changes the
        // catalog, and for the tier roster the contents are replaced on the next tier change.
        return shipList;
    }

}
