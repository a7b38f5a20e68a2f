package classical.gaming.EscapeToUnknown.items;

import java.util.ArrayList;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.theme.Assets;

// Catalog of the upgrades unlocked by research; each entry has its name, category,
// description, effect values, required technology id and type id.
public final class BuildingCatalog {
    /**
     * Assets and gameState are not passed to any entry built here; only the three fields below go
     * into each Projectile constructor.
     */
    private Assets assets;
    private GameState gameState;
    /**
     * This reference is read when each Projectile is constructed. Assigning a new one after
     * buildUpgrades has run does not reach entries already in the list.
     */
    private ResearchManager researchManager;
    private CharacterStats characterStats;
    private StatsFactory statsFactory;
    /**
     * This is a raw list, so elements come back as Object and need a cast. Every element this
     * class adds is a Projectile.
     */
    private ArrayList projectiles;

    // Fills the upgrade list with every research upgrade.
    private void buildUpgrades() {
        // Every block follows the same steps: construct, set the description, set one or more
        // effect values, then the required technology id and the type id, and finally add. Effect
        // percents are whole integers, so "+25%" is passed as 25, not 0.25. The description text
        // and the effect value are set separately, so editing one never changes the other.
        Projectile upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fighter launchers", "Combat modifier", 70000);
        upgrade.setDescription("+25% fighter first turn speed.");
        upgrade.setFighterFirstTurnSpeedBonus(25);
        upgrade.setRequiredTechnologyId(1002);
        upgrade.setTypeId(60004);
        // The entry is added only after all its fields are set. The variable is then reused for
        // the next entry, but this object stays in the list because the list holds its reference.
        projectiles.add(upgrade);

        // This entry shares technology 1002 with the previous one, so a single technology id can
        // be required by several entries.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Bomber launchers", "Combat modifier", 70001);
        upgrade.setDescription("+25% bomber first turn speed.");
        upgrade.setBomberFirstTurnSpeedBonus(25);
        upgrade.setRequiredTechnologyId(1002);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // The numeric argument jumps from 70001 to 70003. This is the third entry in the list, not
        // the fourth.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Centrifugal acceleration", "Combat modifier", 70003);
        upgrade.setDescription("+5% all ship's combat speed.");
        upgrade.setCombatSpeedBonus(5);
        upgrade.setRequiredTechnologyId(1003);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // The name "Afterburners" appears twice, here and in the next block, so names do not
        // identify an entry. The two differ in their numeric argument (70004 and 70005) and in
        // which first-turn speed they raise.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Afterburners", "Combat modifier", 70004);
        upgrade.setDescription("+50% fighter first turn speed.");
        upgrade.setFighterFirstTurnSpeedBonus(50);
        upgrade.setRequiredTechnologyId(1004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // This is the bomber counterpart of the block above. It has the same name, the same
        // technology 1004 and the same value 50.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Afterburners", "Combat modifier", 70005);
        upgrade.setDescription("+50% bomber first turn speed.");
        upgrade.setBomberFirstTurnSpeedBonus(50);
        upgrade.setRequiredTechnologyId(1004);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Technology 1005 is required by two entries with different effects: projectile damage
        // here and combat speed in the next block.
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

        // The type id changes to 60003 while the category text stays "Combat modifier". Category
        // text and type id do not map one to one: in this list, hull, armor, shield and
        // damage-taken entries use 60003, and weapon, speed, evasion, range and rating entries use
        // 60004.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Miniaturization", "Combat modifier", 70102);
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

        // Unlike the neighbouring entries, this one passes no amount. The "-10%" exists only in
        // the description, so changing the text does not change anything passed here.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Damage absorption", "Combat modifier", 70105);
        upgrade.setDescription("-10% damage against hull.");
        upgrade.enableHullDamageReduction();
        upgrade.setRequiredTechnologyId(1015);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // The armor tiers rise 3, 5, 7, 10 and 15 across technologies 1031 to 1035. Each step is a
        // separate entry with its own technology.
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

        // The numeric argument skips 70304 between the adamantium and eternium tiers.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Eternium armor", "Combat modifier", 70305);
        upgrade.setDescription("+15% armor hit points.");
        upgrade.setArmorHitPointsBonus(15);
        upgrade.setRequiredTechnologyId(1035);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // As with hull damage above, the amount is not passed. The "-8%" appears only in the
        // description text.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter layer", "Combat modifier", 70306);
        upgrade.setDescription("-8% damage against armor.");
        upgrade.enableArmorDamageReduction();
        upgrade.setRequiredTechnologyId(1035);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // Mining entries in this list use type 60006. The same type id is also used below for
        // upkeep, cost and income entries, so 60006 alone does not identify mining.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Refining", "Mining output boost", 80000);
        upgrade.setDescription("+10% mining output.");
        upgrade.setMiningOutputBonus(10);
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

        // This combat entry sits inside the mining run because of its numeric argument 80007. It
        // shares technology 2004 with Element filtering, but it has type 60004.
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

        // Technology 2005 is required by both a mining entry and this combat entry, and the two
        // have different type ids.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Antimatter shots", "Combat modifier", 80009);
        upgrade.setDescription("+10% projectile damage.");
        upgrade.setProjectileDamageBonus(10);
        upgrade.setRequiredTechnologyId(2005);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Projectile damage is raised by several unrelated entries in this list: 10, 15, 5, 10, 2,
        // 3, 5 and 10. Each is tied to its own technology.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion charge", "Combat modifier", 80101);
        upgrade.setDescription("+2% projectile damage.");
        upgrade.setProjectileDamageBonus(2);
        upgrade.setRequiredTechnologyId(2012);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Explosive damage is a separate value from projectile damage; each has its own setter
        // here.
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

        // Like the damage-reduction entries, this call takes no amount. The "+1" exists only in
        // the description.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Chaos theory", "Combat modifier", 80108);
        upgrade.setDescription("+1 projectile shots.");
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

        // This is a second entry with the same no-argument call, under technology 2016. That
        // technology is also required by two other entries just above.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Annihilation theory", "Combat modifier", 80111);
        upgrade.setDescription("+1 projectile shots.");
        upgrade.addProjectileShot();
        upgrade.setRequiredTechnologyId(2016);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // The category reads "Production output boost" and the type id is 60005, yet the effect is
        // repair speed. Type 60005 covers both repair speed and production output here.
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

        // The repair speed tiers run 5, 10, 20, 30 and 50 across technologies 2021 to 2025.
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

        // The production output tiers run 5, 10, 20, 40, 50 and 100 across technologies 2031 to
        // 2036.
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

        // This mining entry sits between production entries because of its numeric argument 80304.
        // It shares technology 2034 with Quantum cutter but has type 60006, not 60005.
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

        // The value 100 is a whole percent, matching "+100%", so it doubles nothing by itself.
        // Compare the shield entries, which take a factor such as 1.2.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Positorn cutter", "Production output boost", 80306);
        upgrade.setDescription("+100% production output.");
        upgrade.setProductionOutputBonus(100);
        upgrade.setRequiredTechnologyId(2036);
        upgrade.setTypeId(60005);
        projectiles.add(upgrade);

        // Technology 2036 is required by two entries with different type ids: production here uses
        // 60005 and mining uses 60006.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Positorn drill", "Mining output boost", 80307);
        upgrade.setDescription("+75% mining output.");
        upgrade.setMiningOutputBonus(75);
        upgrade.setRequiredTechnologyId(2036);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        // Exploration entries use type 60002. Technologies 4001 to 4005 each unlock three entries:
        // exploration speed, fuel consumption and evasion.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Light traveling", "Exploration boost", 90000);
        upgrade.setDescription("+5% exploration speed.");
        upgrade.setExplorationSpeedBonus(5);
        upgrade.setRequiredTechnologyId(4001);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        // Reductions are passed as positive numbers: "-4% fuel consumption" is given as 4, not -4.
        // The same holds for every reduction setter in this list.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion engines", "Exploration boost", 90001);
        upgrade.setDescription("-4% fuel consumption.");
        upgrade.setFuelConsumptionReduction(4);
        upgrade.setRequiredTechnologyId(4001);
        upgrade.setTypeId(60002);
        projectiles.add(upgrade);

        // Evasion uses the "Combat modifier" category and type 60004, even though it shares
        // technology 4001 with two exploration entries of type 60002.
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

        // The exploration speed tiers run 5, 10, 15, 25 and 35. The fuel reductions alongside them
        // run 4, 6, 8, 12 and 15.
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

        // Laser range is raised by many entries under different technologies: 4011 to 4016, 4026,
        // 4032, and 5032 to 5035. The same setter is reached from several research lines.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Fusion power", "Combat modifier", 90101);
        upgrade.setDescription("+3% lasers range.");
        upgrade.setLaserRangeBonus(3);
        upgrade.setRequiredTechnologyId(4011);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // The numeric argument skips 90102 here.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Element power", "Combat modifier", 90103);
        upgrade.setDescription("+4% lasers range.");
        upgrade.setLaserRangeBonus(4);
        upgrade.setRequiredTechnologyId(4012);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Shield recharge and laser range alternate under technologies 4013 to 4016. Each
        // technology there unlocks one of each.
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

        // Energy first-hit damage and laser damage alternate. From 4022 on, each technology
        // unlocks one of each.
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

        // Technology 4026 is required by three entries: laser damage, energy first-hit damage and
        // laser range.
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

        // The technology here is 4032; no entry in this list requires 4031.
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

        // The numeric arguments jump from 90304 to 110000, and the technology ids go back to the
        // 3000 range. List order follows the constructor number, not the technology id.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Laser links", "Combat modifier", 110000);
        upgrade.setDescription("+20% to fire concentration.");
        upgrade.setFireConcentrationBonus(20);
        upgrade.setRequiredTechnologyId(3001);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // Research output entries use type 60007. Each technology from 3001 to 3006 pairs one fire
        // concentration entry with one research entry.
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

        // Fire concentration values exceed 100 in the top tiers: 100 here and 125 next. These are
        // still whole percents, matching "+100%" and "+125%".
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

        // Upkeep reductions come in pairs that share a name and a technology. One entry of each
        // pair targets outposts and the other targets Cendia, so both entries are needed for a
        // tier to cover both.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Advanced economics", "Upkeep reduction boost", 110100);
        upgrade.setDescription("-5% outpost upkeep cost.");
        upgrade.setOutpostUpkeepReduction(5);
        upgrade.setRequiredTechnologyId(3011);
        upgrade.setTypeId(60006);
        projectiles.add(upgrade);

        // This is the Cendia half of the pair above. It has the same name, the same technology
        // 3011 and the same value 5, but a different setter and numeric argument.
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

        // Attack rating is set under technologies 3022, 3024 and 3026; no entry in this list
        // requires 3021, 3023 or 3025.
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

        // Fleet command points use type 60004 like the other combat entries, with whole percents:
        // "+4%" is passed as 4.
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

        // Cost reduction entries also use type 60006. Repair cost and building cost alternate,
        // mostly two entries per technology.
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

        // The numeric argument skips 110304. Technology 3033 has only this building cost entry and
        // no repair cost entry.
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

        // "Reduces damage taken by 2%" is passed as 2. This entry uses type 60003 like the hull
        // and armor entries, not 60004.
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

        // Technology 3035 is required by three entries: repair cost, building cost and this
        // damage-taken entry.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Nano recovery bots", "Combat modifier", 110311);
        upgrade.setDescription("Reduces damage taken by 3%");
        upgrade.setDamageTakenReduction(3);
        upgrade.setRequiredTechnologyId(3035);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // The shield multiplier takes a factor, not a percent: 1.0 matches "1.0x". The tiers run
        // 1.0, 1.2, 1.4, 1.8, 2.2 and 2.5, and each description says the multiplier is set to that
        // value.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Basic shield", "Combat modifier", 120000);
        upgrade.setDescription("Set shield multiplier to 1.0x");
        upgrade.setShieldMultiplier(1.0);
        upgrade.setRequiredTechnologyId(5001);
        upgrade.setTypeId(60003);
        projectiles.add(upgrade);

        // Environmental entries use type 60001. Resistances are whole points, not percents: "+1"
        // is passed as 1.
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

        // This is the only deflector tier passing 2 instead of 1 for seismic resistance.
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

        // "All resistances" here means these six setters: radiation, gravity, thermal, volcanic,
        // seismic and magnetic. If another resistance kind is introduced, it must be added here
        // and in Cosmological device as well.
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

        // The volcanic line starts at technology 5012; no entry in this list requires 5011. The
        // values run 1, 1, 2 and 2.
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

        // Shield hit points and magnetic resistance pair up under each technology from 5021 to
        // 5025. The shield values run 3, 5, 7, 10 and 15.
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

        // The magnetic tiers give 1 point each except this last one, which gives 2.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Faraday stabilizer", "Environmental boost", 120209);
        upgrade.setDescription("+2 magnetic resistance.");
        upgrade.setMagneticResistance(2);
        upgrade.setRequiredTechnologyId(5025);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // The numeric argument starts at 120301; no entry uses 120300. From here, laser range and
        // energy damage mostly alternate under shared technologies.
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

        // Energy damage jumps from 12 to 40 at technology 5036, which no other entry in this list
        // requires.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Multidimensional capacitors", "Combat modifier", 120310);
        upgrade.setDescription("+40% energy damage.");
        upgrade.setEnergyDamageBonus(40);
        upgrade.setRequiredTechnologyId(5036);
        upgrade.setTypeId(60004);
        projectiles.add(upgrade);

        // The radiation resistance tiers under technologies 6001 to 6005 give 1, 1, 1, 1 and then
        // 2.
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

        // Max population takes a double in millions: "+1M" is passed as 1.0. Population entries
        // use type 60000.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Ray protection", "Cendia max population boost", 130002);
        upgrade.setDescription("+1M Cendia max population.");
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

        // A value of 2.0 means +2M, so a 500-thousand step would be written 0.5.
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

        // The second population line runs 1, 2, 2, 3, 5 and 20 million across technologies 6011 to
        // 6016.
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

        // 20.0 stands for +20M, the largest single population step in this list.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "DNA creation", "Cendia max population boost", 130105);
        upgrade.setDescription("+20M Cendia max population.");
        upgrade.setMaxPopulationBonus(20.0);
        upgrade.setRequiredTechnologyId(6016);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);

        // Gravity resistance and tax income pair up under each technology from 6021 to 6025.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Centrifuge gravitation", "Environmental boost", 130200);
        upgrade.setDescription("+1 gravity resistance.");
        upgrade.setGravityResistance(1);
        upgrade.setRequiredTechnologyId(6021);
        upgrade.setTypeId(60001);
        projectiles.add(upgrade);

        // Income entries use type 60006 as well, so mining, upkeep, cost and income all share that
        // type id. Tax is a whole percent: "+5%" is passed as 5.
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

        // The thermal line starts alone at technology 6031. From 6032 to 6034 each technology also
        // unlocks a population entry.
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

        // This sets the same six resistances as Shadow deflector, in a different order, each to 2.
        // Keep both lists of setters matched when resistance kinds change.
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

        // 6.0 means +6M. This entry shares technology 6036 with Cosmological device, and that
        // technology is required by these two entries only.
        upgrade = new Projectile(statsFactory, researchManager, characterStats, "Cosmological control", "Cendia max population boost", 130310);
        upgrade.setDescription("+6M Cendia max population.");
        upgrade.setMaxPopulationBonus(6.0);
        upgrade.setRequiredTechnologyId(6036);
        upgrade.setTypeId(60000);
        projectiles.add(upgrade);
    }

}
