package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import java.util.ArrayList;

/**
 * Catalog of buildable ship designs. Every figure is fixed here; only the per-class upgrade tiers
 * come from the saved game state.
 */
public final class BuildingCatalog {

    /**
     * Supplies the per-class tiers read in buildFleet, so it and its getShipTiers() result must be
     * non-null before buildFleet runs. Every Vessel also receives it.
     */
    private GameState gameState;
    /**
     * Passed unchanged into every Vessel constructor.
     */
    private Assets assets;
    private CharacterStats characterStats;
    /**
     * Receives the designs in a fixed order: fighter, bomber, heavy fighter, drone, frigate, light
     * cruiser, heavy cruiser, assault cruiser, command ship, battleship, titan, doom star. It must
     * be non-null before buildFleet. buildFleet only appends, so a second call adds a second copy
     * of every design.
     */
    private ArrayList<Vessel> fleet;

    // Builds the ship designs; the upgrade tier stored in the game state picks each design's variant.
    private void buildFleet() {
        // Only tier 2 and tier 3 change this design. Any other value, including 0, 1 or anything
        // above 3, leaves the base "Heckler" figures.
        int tierFighter = gameState.getShipTiers().getFighterTier();
        // The base figures are always set first, and the tier block below calls the same setters
        // again afterwards. Moving the base section after the tier block would let the base
        // figures win.
        Vessel fightingCraft = new Vessel(gameState, assets, "Heckler", "Fighter", 1000, true, ShipType.BASIC_FIGHTER);
        fightingCraft.setCrewSize(1);
        fightingCraft.setAttackRatings(1, 1, 1, 2);
        fightingCraft.setDefenseRatings(1, 1, 1);
        fightingCraft.setSupportRatings(2, 1, 1);
        fightingCraft.setCost(0, 150, 25, 0, 0, 0, 0, 0, 20, 0, 0, 75, 0);
        fightingCraft.setResearchCost(750);
        fightingCraft.setArmor(20);
        fightingCraft.setHull(30);
        fightingCraft.setSpeed(250);
        fightingCraft.setEvasion(15);
        fightingCraft.setTurnRate(350);
        fightingCraft.setSize(25);
        fightingCraft.setFirepower(8);
        fightingCraft.setDescription("Basic budget fighter.");
        // No tier block sets portrait, model, crew size or evasion, so every tier keeps these base
        // values. A tier-specific value for any of them has to be added inside the block.
        fightingCraft.setPortraitId(1001);
        fightingCraft.setModelId(1000);
        // Worked example: tier 2 raises research cost from 750 to 1250 and firepower from 8 to 12,
        // and tier 3 gives 2500 and 20. Size is restated as 25, so it stays the same at every
        // tier.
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
        fleet.add(fightingCraft);

        // Same tier scheme as the fighter. Tier 2 or 3 replaces the name, ratings, cost, research
        // cost, armor, hull, speed, turn rate, size, firepower and description, while the evasion
        // of 10 and the crew of 2 stay.
        int tierBomber = gameState.getShipTiers().getBomberTier();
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
        bomber.setEvasion(10);
        bomber.setTurnRate(275);
        bomber.setSize(20);
        bomber.setFirepower(12);
        bomber.setDescription("Basic bomber.");
        bomber.setPortraitId(1031);
        bomber.setModelId(1001);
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
        fleet.add(bomber);

        int tierHeavyFighter = gameState.getShipTiers().getHeavyFighterTier();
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
        heavyFighter.setEvasion(10);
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

        int tierDrone = gameState.getShipTiers().getDroneTier();
        // The ShipType is LIGHT_FIGHTER while the label says "Drone". Anything that branches on
        // ShipType treats this design as a light fighter.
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
        drone.setEvasion(15);
        drone.setTurnRate(450);
        drone.setSize(20);
        drone.setFirepower(9);
        drone.setDescription("Unmanned drone.");
        drone.setPortraitId(1002);
        drone.setModelId(1003);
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

        // The frigate has only a tier-2 variant. A stored tier of 3 falls back to the base
        // "Trident" figures, not to the tier-2 ones.
        int tierFrigate = gameState.getShipTiers().getFrigateTier();
        // The ShipType is DESTROYER while the label says "Frigate". Code keyed on ShipType sees a
        // destroyer.
        Vessel frigate = new Vessel(gameState, assets, "Trident", "Frigate", 1004, true, ShipType.DESTROYER);
        frigate.setAttackRatings(2, 2, 10, 2);
        frigate.setDefenseRatings(2, 2, 2);
        frigate.setSupportRatings(4, 2, 2);
        frigate.setCrewSize(3);
        frigate.setCost(150, 300, 0, 0, 15, 0, 0, 0, 12, 0, 0, 300, 0);
        frigate.setResearchCost(6000);
        frigate.setArmor(600);
        frigate.setHull(2750);
        frigate.setSpeed(160);
        frigate.setEvasion(1);
        frigate.setTurnRate(250);
        frigate.setSize(20);
        frigate.setFirepower(15);
        frigate.setDescription("Basic artillery frigate.");
        frigate.setPortraitId(1021);
        frigate.setModelId(1004);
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

        // Only tier 2 is recognised from here on. The same holds for the heavy cruiser, assault
        // cruiser, command ship, battleship and titan below, and any other stored tier yields the
        // base design.
        int tierLightCruiser = gameState.getShipTiers().getCruiserTier();
        // The constructor's fourth argument does not follow list order: 1006 is added before 1008,
        // 1007 and 1005. The model id always equals that argument and the portrait id never does,
        // so a list position cannot be derived from either.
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
        lightCruiser.setEvasion(1);
        lightCruiser.setTurnRate(225);
        lightCruiser.setSize(50);
        lightCruiser.setFirepower(40);
        lightCruiser.setDescription("Basic light cruiser.");
        lightCruiser.setPortraitId(1022);
        lightCruiser.setModelId(1006);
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

        int tierHeavyCruiser = gameState.getShipTiers().getHeavyCruiserTier();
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
        heavyCruiser.setEvasion(1);
        heavyCruiser.setTurnRate(200);
        heavyCruiser.setSize(60);
        heavyCruiser.setFirepower(75);
        heavyCruiser.setDescription("Basic heavy caliber cruiser.");
        heavyCruiser.setPortraitId(1023);
        heavyCruiser.setModelId(1008);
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

        int tierAssaultCruiser = gameState.getShipTiers().getAssaultCruiserTier();
        Vessel assaultCruiser = new Vessel(gameState, assets, "Cerberus", "Assault cruiser", 1007, true, ShipType.ASSAULT_CRUISER);
        assaultCruiser.setAttackRatings(2, 2, 8, 3);
        assaultCruiser.setDefenseRatings(3, 3, 1);
        assaultCruiser.setSupportRatings(3, 2, 2);
        assaultCruiser.setCrewSize(4);
        // Unlike the cruisers before it, the second cost slot is 0 and the third is 1500. Tier 2
        // keeps those two slots and raises only the fifth and twelfth, from 110 to 175 and from
        // 1750 to 3000.
        assaultCruiser.setCost(600, 0, 1500, 0, 110, 0, 0, 0, 30, 0, 0, 1750, 0);
        assaultCruiser.setResearchCost(15000);
        assaultCruiser.setArmor(1250);
        assaultCruiser.setHull(3000);
        assaultCruiser.setSpeed(160);
        assaultCruiser.setEvasion(1);
        assaultCruiser.setTurnRate(300);
        assaultCruiser.setSize(50);
        assaultCruiser.setFirepower(60);
        assaultCruiser.setDescription("Basic energy cruiser.");
        assaultCruiser.setPortraitId(1004);
        assaultCruiser.setModelId(1007);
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

        int tierCommand = gameState.getShipTiers().getCommandShipTier();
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
        commandShip.setEvasion(1);
        commandShip.setTurnRate(200);
        commandShip.setSize(10);
        commandShip.setFirepower(20);
        commandShip.setDescription("Basic command augmenting ship.");
        commandShip.setPortraitId(1033);
        commandShip.setModelId(1005);
        // The ratings are set before the name in this block. Every setter here still runs after
        // the base section, which is what lets the tier figures replace the base ones.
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

        // Worked example: tier 2 raises research cost from 35000 to 50000, firepower from 110 to
        // 200 and hull from 28000 to 40000. Speed and size are restated as 110 and 80.
        int tierBattleship = gameState.getShipTiers().getBattleshipTier();
        Vessel battleship = new Vessel(gameState, assets, "Overlord", "Battleship", 1009, true, ShipType.BATTLE_SHIP);
        battleship.setAttackRatings(3, 2, 10, 5);
        battleship.setDefenseRatings(3, 3, 4);
        battleship.setSupportRatings(6, 4, 3);
        battleship.setCrewSize(8);
        battleship.setCost(1600, 3000, 0, 0, 225, 0, 400, 0, 175, 0, 0, 4000, 0);
        battleship.setResearchCost(35000);
        battleship.setArmor(10000);
        battleship.setHull(28000);
        battleship.setSpeed(110);
        battleship.setEvasion(1);
        battleship.setTurnRate(180);
        battleship.setSize(80);
        battleship.setFirepower(110);
        battleship.setDescription("Massive ranged warship.");
        battleship.setPortraitId(1024);
        battleship.setModelId(1009);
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

        int tierTitan = gameState.getShipTiers().getTitanTier();
        Vessel titan = new Vessel(gameState, assets, "Leviathan", "Titan", 1010, true, ShipType.TITAN);
        titan.setAttackRatings(4, 2, 12, 5);
        titan.setDefenseRatings(4, 4, 3);
        titan.setSupportRatings(7, 4, 4);
        titan.setCrewSize(14);
        titan.setCost(1750, 6000, 0, 0, 0, 0, 2250, 800, 400, 0, 0, 7500, 0);
        titan.setResearchCost(60000);
        titan.setArmor(27500);
        titan.setHull(60000);
        titan.setSpeed(75);
        titan.setEvasion(1);
        titan.setTurnRate(170);
        titan.setSize(100);
        titan.setFirepower(175);
        titan.setDescription("Colossal warship.");
        titan.setPortraitId(1025);
        titan.setModelId(1010);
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
            // The titan is the only design whose size changes with tier, going from 100 to 125.
            // Every other tier block restates the base size.
            titan.setSize(125);
            titan.setFirepower(300);
            titan.setDescription("Acherian titan.");
        }
        fleet.add(titan);

        // The doom star reads no tier and has no variant, so it is always built as "Archon" with
        // these figures. It is the last design added and holds the highest research cost in the
        // catalog, 150000.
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
        doomStar.setEvasion(1);
        doomStar.setTurnRate(150);
        doomStar.setSize(150);
        doomStar.setFirepower(500);
        doomStar.setDescription("Dreadful battlestar.");
        doomStar.setPortraitId(1026);
        doomStar.setModelId(1011);
        fleet.add(doomStar);
    }

}
