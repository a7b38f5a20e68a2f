package classical.gaming.EscapeToUnknown.items;

import java.util.ArrayList;
import classical.gaming.EscapeToUnknown.modules.ModuleType;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.theme.Assets;

/**
 * Holds the catalog as a list of Token entries; buildWeapons only ever appends to it.
 */
public final class BuildingCatalog
{

    private GameState               galaxy;
    private ResearchManager         assets;
    private Assets                  assets2;
    private StatsFactory            iconBank;
    private CharacterStats          character;
    private ArrayList<Token>        buildings;

    // Adds the explosive, laser, projectile and energy weapons to the catalog.
    private void buildWeapons()
    {

        // ==================== Explosives ====================

        Token exp1 = new Token(this.character, this.assets2, this.iconBank, "Nuclear missile",
                "Explosive weapon", 80100, 1);
        exp1.setRequirements(0, 5, 0, 0, 1, 0, 0, 0, 2);
        exp1.setBaseStats(11, 1, 30);
        exp1.setDescription("Class I explosive weapon.");
        // Weapon type codes in this file are 4 for explosives, 1 for lasers, 2 for projectiles and
        // 3 for energy weapons; every entry in a family shares its code.
        exp1.setWeaponType(4);
        // In each row of level values the first value grows every level and the fourth falls, e.g.
        // 65 to 3750 and 160 to 100 here. The second value is the same in all five rows of a
        // weapon.
        exp1.setLevel1Stats(65, 1, 300, 160);
        exp1.setLevel2Stats(130, 1, 325, 145);
        exp1.setLevel3Stats(450, 1, 350, 130);
        exp1.setLevel4Stats(1200, 1, 375, 115);
        exp1.setLevel5Stats(3750, 1, 400, 100);
        exp1.setEffectId(2011);
        exp1.setModuleType(ModuleType.EXPLOSIVES_1);
        // Equal to the id passed to the constructor. Every entry here keeps the two the same, so
        // change both together.
        exp1.setIconId(80100);
        this.buildings.add(exp1);

        Token exp2 = new Token(this.character, this.assets2, this.iconBank, "Chaos torpedo",
                "Explosive weapon", 80112, 2);
        exp2.setRequirements(0, 0, 5, 0, 5, 0, 0, 0, 5);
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

        Token laser1 = new Token(this.character, this.assets2, this.iconBank, "Basic laser",
                "Laser weapon", 50000, 1);
        laser1.setRequirements(5, 5, 0, 0, 0, 0, 0, 0, 3);
        // The third base value rises with class within each family, e.g. lasers 30, 50, 75, 125,
        // 250.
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
        // Ids follow the family base plus class minus one: lasers 50000 to 50004, projectiles
        // 50010 to 50014, energy 50020 to 50024. Explosives use 80100 and 80112 instead.
        laser1.setIconId(50000);
        this.buildings.add(laser1);

        Token laser2 = new Token(this.character, this.assets2, this.iconBank, "Shock beam",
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

        // "Rail gun" here and the projectile "Railgun" (50011) are separate entries whose names
        // differ only by a space. Their ids and weapon types also differ.
        Token laser3 = new Token(this.character, this.assets2, this.iconBank, "Rail gun",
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

        Token laser4 = new Token(this.character, this.assets2, this.iconBank, "Chaos cannon",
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

        Token laser5 = new Token(this.character, this.assets2, this.iconBank, "Shatter ray",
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
        // Every class V entry (Shatter ray, Eradicator, Halo of darkness) uses -666 instead of a
        // family-numbered id such as 4031 to 4035.
        laser5.setEffectId(-666);
        laser5.setModuleType(ModuleType.LASER_5);
        laser5.setIconId(50004);
        this.buildings.add(laser5);

        // ==================== Projectile weapons ====================

        Token proj1 = new Token(this.character, this.assets2, this.iconBank, "Autocannon",
                "Projectile weapon", 50010, 1);
        proj1.setRequirements(0, 8, 0, 0, 0, 0, 0, 0, 2);
        proj1.setBaseStats(5, 1, 20);
        proj1.setDescription("Class I projectile weapon.");
        proj1.setWeaponType(2);
        // Projectiles are the only family whose second level value is above 1: 5 here, then 4, 6,
        // 3 and 5 for classes II to V. Each stays fixed across all five levels of its weapon.
        proj1.setLevel1Stats(3, 5, 600, 220);
        proj1.setLevel2Stats(6, 5, 700, 185);
        proj1.setLevel3Stats(25, 5, 800, 135);
        proj1.setLevel4Stats(80, 5, 900, 95);
        proj1.setLevel5Stats(250, 5, 1000, 70);
        proj1.setEffectId(2021);
        proj1.setModuleType(ModuleType.PROJECTILE_1);
        proj1.setIconId(50010);
        this.buildings.add(proj1);

        Token proj2 = new Token(this.character, this.assets2, this.iconBank, "Railgun",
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

        Token proj3 = new Token(this.character, this.assets2, this.iconBank, "Annihilator mk I",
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

        Token proj4 = new Token(this.character, this.assets2, this.iconBank, "Fire dragon",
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

        Token proj5 = new Token(this.character, this.assets2, this.iconBank, "Eradicator",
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
        proj5.setEffectId(-666);
        proj5.setModuleType(ModuleType.PROJECTILE_5);
        proj5.setIconId(50014);
        this.buildings.add(proj5);

        // ==================== Energy weapons ====================

        Token energy1 = new Token(this.character, this.assets2, this.iconBank, "Ion pulse",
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

        Token energy2 = new Token(this.character, this.assets2, this.iconBank, "Shock wave",
                "Energy weapon", 50021, 2);
        energy2.setRequirements(0, 0, 8, 5, 0, 2, 0, 0, 4);
        energy2.setBaseStats(2, 7, 70);
        energy2.setDescription("Class II energy weapon.");
        energy2.setWeaponType(3);
        // The fourth level values here start higher than in any other entry (500 down to 300), and
        // the third starts lowest at 60.
        energy2.setLevel1Stats(30, 1, 60, 500);
        energy2.setLevel2Stats(60, 1, 100, 450);
        energy2.setLevel3Stats(175, 1, 160, 400);
        energy2.setLevel4Stats(550, 1, 180, 350);
        energy2.setLevel5Stats(1700, 1, 200, 300);
        energy2.setEffectId(5013);
        energy2.setModuleType(ModuleType.ENERGY_2);
        energy2.setIconId(50021);
        this.buildings.add(energy2);

        Token energy3 = new Token(this.character, this.assets2, this.iconBank, "Antimatter field",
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

        Token energy4 = new Token(this.character, this.assets2, this.iconBank, "Dimension breaker",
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

        Token energy5 = new Token(this.character, this.assets2, this.iconBank, "Halo of darkness",
                "Energy weapon", 50024, 5);
        energy5.setRequirements(0, 0, 0, 0, 0, 0, 5, 5, 18);
        energy5.setBaseStats(1, 11, 250);
        energy5.setDescription("Class V energy weapon.");
        energy5.setWeaponType(3);
        // Unlike every other entry, the fourth level value stays at 300 for all five levels; only
        // the first and third values rise.
        energy5.setLevel1Stats(100, 1, 300, 300);
        energy5.setLevel2Stats(180, 1, 350, 300);
        energy5.setLevel3Stats(500, 1, 400, 300);
        energy5.setLevel4Stats(1300, 1, 450, 300);
        energy5.setLevel5Stats(3800, 1, 500, 300);
        energy5.setEffectId(-666);
        energy5.setModuleType(ModuleType.ENERGY_5);
        energy5.setIconId(50024);
        this.buildings.add(energy5);
    }

}
