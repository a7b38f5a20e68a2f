/*
 * Holds fixed display text for bonus tiers. Each public array is one bonus at one strength and
 * holds exactly three strings. Unused lines are empty strings, not null, so a reader can show all
 * three slots without length or null checks. Bonuses come in runs of three rising tiers, and the
 * highest tier often adds a line the lower tiers lack. The text only describes a bonus: its
 * numbers are literals or values read from GameTables once when the class initializes, and nothing
 * here applies any effect.
 */
package classical.gaming.EscapeToUnknown.dialogue;

import classical.gaming.EscapeToUnknown.progression.GameTables;

/**
 * The class is final and has only static fields, so it is never instantiated. The final modifier
 * on each array fixes only the reference. Every reader shares the same array instance, so its
 * elements must be treated as read-only.
 */
public final class BonusText {
    /**
     * The numeric suffix of a field name repeats the figure on its first line, so attackRating10
     * shows +10%. Lines two and three stay blank for this group.
     */
    public static final String[] attackRating5 = new String[] {"+5% attack rating", "", ""};
    public static final String[] attackRating10 = new String[] {"+10% attack rating", "", ""};
    public static final String[] attackRating15 = new String[] {"+15% attack rating", "", ""};
    public static final String[] laserDamage10 = new String[] {"+10% laser damage", "", ""};
    public static final String[] laserDamage20 = new String[] {"+20% laser damage", "", ""};
    /**
     * The top laser tier adds a range line on the second slot, which the 10 and 20 tiers leave
     * empty.
     */
    public static final String[] laserDamage30 = new String[] {"+30% laser damage", "+25% laser range", ""};
    public static final String[] armorPoints10 = new String[] {"+10% armor points", "", ""};
    public static final String[] armorPoints20 = new String[] {"+20% armor points", "", ""};
    /**
     * As with lasers, only the 30 tier adds a second line, here an absorb bonus.
     */
    public static final String[] armorPoints30 = new String[] {"+30% armor points", "+5% armor damage absorb", ""};
    public static final String[] defensesRange15 = new String[] {"+15% defenses firing range", "", ""};
    public static final String[] defensesRange30 = new String[] {"+30% defenses firing range", "", ""};
    public static final String[] defensesRange50 = new String[] {"+50% defenses firing range", "", ""};
    public static final String[] projectileDamage10 = new String[] {"+10% projectile damage", "", ""};
    public static final String[] projectileDamage20 = new String[] {"+20% projectile damage", "", ""};
    /**
     * The third projectile tier is 25, not 30. The suffix still follows the first-line figure, and
     * this tier adds an extra shot line.
     */
    public static final String[] projectileDamage25 = new String[] {"+25% projectile damage", "+1 projectile shots", ""};
    /**
     * Two stats rise together in each tier, both at the same percentage on lines one and two.
     */
    public static final String[] defensesArmorHull25 = new String[] {"+25% defenses armor points", "+25% defenses hull points", ""};
    public static final String[] defensesArmorHull50 = new String[] {"+50% defenses armor points", "+50% defenses hull points", ""};
    /**
     * Only the top tier fills the third slot. The 25 and 50 tiers leave it empty.
     */
    public static final String[] defensesArmorHull100 = new String[] {"+100% defenses armor points", "+100% defenses hull points", "+5% all damage absorb"};
    /**
     * All three slots carry text at every tier. The suffix follows only the attack figure: evade
     * matches it, and damage runs higher, giving 5/5/10, 10/10/20 and 20/20/30.
     */
    public static final String[] turn25Attack5 = new String[] {"+5% attack rating (turn 25)", "+5% evade rating (turn 25)", "+10% all damage (turn 25)"};
    public static final String[] turn25Attack10 = new String[] {"+10% attack rating (turn 25)", "+10% evade rating (turn 25)", "+20% all damage (turn 25)"};
    public static final String[] turn25Attack20 = new String[] {"+20% attack rating (turn 25)", "+20% evade rating (turn 25)", "+30% all damage (turn 25)"};
    /**
     * Armor and hull figures differ within each tier (25 vs 40, 50 vs 80, 100 vs 125), and the
     * field name carries only the armor figure.
     */
    public static final String[] mothershipArmorHull25 = new String[] {"+25% mothership armor points", "+40% mothership hull points", ""};
    public static final String[] mothershipArmorHull50 = new String[] {"+50% mothership armor points", "+80% mothership hull points", ""};
    public static final String[] mothershipArmorHull100 = new String[] {"+100% mothership armor points", "+125% mothership hull points", ""};
    public static final String[] shipsEvade5 = new String[] {"+5% ships evade rating", "" , ""};
    public static final String[] shipsEvade10 = new String[] {"+10% ships evade rating", "" , ""};
    public static final String[] shipsEvade15 = new String[] {"+15% ships evade rating", "" , ""};
    public static final String[] explosiveDamage10 = new String[] {"+10% explosive damage", "" , ""};
    public static final String[] explosiveDamage20 = new String[] {"+20% explosive damage", "" , ""};
    public static final String[] explosiveDamage40 = new String[] {"+40% explosive damage", "" , ""};
    public static final String[] commandPoints5 = new String[] {"+5% command points", "" , ""};
    public static final String[] commandPoints10 = new String[] {"+10% command points", "" , ""};
    public static final String[] commandPoints25 = new String[] {"+25% command points", "" , ""};
    public static final String[] hullPoints10 = new String[] {"+10% hull points", "" , ""};
    public static final String[] hullPoints20 = new String[] {"+20% hull points", "" , ""};
    public static final String[] hullPoints35 = new String[] {"+35% hull points", "" , ""};
    public static final String[] shieldPoints10 = new String[] {"+10% shield points", "" , ""};
    public static final String[] shieldPoints20 = new String[] {"+20% shield points", "" , ""};
    public static final String[] shieldPoints40 = new String[] {"+40% shield points", "" , ""};
    public static final String[] energyWeaponDamage10 = new String[] {"+10% energy weapon damage", "" , ""};
    public static final String[] energyWeaponDamage20 = new String[] {"+20% energy weapon damage", "" , ""};
    public static final String[] energyWeaponDamage40 = new String[] {"+40% energy weapon damage", "" , ""};
    /**
     * These lines lower a requirement, so the text begins with a minus sign while the suffix stays
     * a plain number.
     */
    public static final String[] squadronsCp5 = new String[] {"-5% squadrons CP requirement", "", ""};
    public static final String[] squadronsCp10 = new String[] {"-10% squadrons CP requirement", "", ""};
    public static final String[] squadronsCp20 = new String[] {"-20% squadrons CP requirement", "", ""};
    /**
     * The second line grows faster than the first across tiers: 10 to 100, 20 to 200, 40 to 500.
     */
    public static final String[] combatSpeed10 = new String[] {"+10% combat speed", "+100% fire concentration", ""};
    public static final String[] combatSpeed20 = new String[] {"+20% combat speed", "+200% fire concentration", ""};
    public static final String[] combatSpeed40 = new String[] {"+40% combat speed", "+500% fire concentration", ""};
    public static final String[] repairPerTurn2 = new String[] {"+2% armor repaired / turn", "+2% hull repaired / turn", ""};
    public static final String[] repairPerTurn4 = new String[] {"+4% armor repaired / turn", "+4% hull repaired / turn", ""};
    public static final String[] repairPerTurn6 = new String[] {"+6% armor repaired / turn", "+6% hull repaired / turn", ""};
    /**
     * The suffix is the amount in parentheses, not a percentage. The second line widens the
     * L-range at each tier: L1-L3, L1-L6, L1-L8.
     */
    public static final String[] resources300 = new String[] {"Generates resources (300)", "L1-L3 resources available", ""};
    public static final String[] resources600 = new String[] {"Generates resources (600)", "L1-L6 resources available", ""};
    public static final String[] resources1500 = new String[] {"Generates resources (1500)", "L1-L8 resources available", ""};
    public static final String[] favorGain25 = new String[] {"+25% favor gained", "+10% diplomacy points", ""};
    public static final String[] favorGain50 = new String[] {"+50% favor gained", "+25% diplomacy points", ""};
    public static final String[] favorGain75 = new String[] {"+75% favor gained", "+50% diplomacy points", "Wars stop faster"};
    /**
     * The trade and favor reductions match at 10 and 20 but split at the top tier, 40 versus 30.
     */
    public static final String[] specialTradeCost10 = new String[] {"Special trade cost -10%", "Favor cost -10%", ""};
    public static final String[] specialTradeCost20 = new String[] {"Special trade cost -20%", "Favor cost -20%", ""};
    public static final String[] specialTradeCost40 = new String[] {"Special trade cost -40%", "Favor cost -30%", "Special deals renew faster"};
    /**
     * The second line's population figure does not scale with the suffix: 1M, 3M and 10M for the
     * 10, 20 and 35 tiers.
     */
    public static final String[] populationGrowth10 = new String[] {"+10% population growth speed", "+1M Cendia max population", ""};
    public static final String[] populationGrowth20 = new String[] {"+20% population growth speed", "+3M Cendia max population", ""};
    public static final String[] populationGrowth35 = new String[] {"+35% population growth speed", "+10M Cendia max population", ""};
    public static final String[] collectables15 = new String[] {"+15% more collectables", "-30% casualties & losses", ""};
    public static final String[] collectables30 = new String[] {"+30% more collectables", "-50% casualties & losses", ""};
    public static final String[] collectables50 = new String[] {"+50% more collectables", "-75% casualties & losses", "Better exploration rewards"};
    public static final String[] researchFacilitiesCost15 = new String[] {"-15% research facilities cost", "+10% all research", ""};
    public static final String[] researchFacilitiesCost30 = new String[] {"-30% research facilities cost", "+20% all research", ""};
    public static final String[] researchFacilitiesCost50 = new String[] {"-50% research facilities cost", "+40% all research", "Chance for new technologies"};
    public static final String[] defensesCost10 = new String[] {"-10% defenses cost", "+20% defenses build speed", ""};
    public static final String[] defensesCost20 = new String[] {"-20% defenses cost", "+50% defenses build speed", ""};
    public static final String[] defensesCost35 = new String[] {"-35% defenses cost", "+100% defenses build speed", ""};
    public static final String[] miningFacilitiesCost15 = new String[] {"-15% mining facilities cost", "+15% mining output", ""};
    public static final String[] miningFacilitiesCost30 = new String[] {"-30% mining facilities cost", "+30% mining output", ""};
    public static final String[] miningFacilitiesCost50 = new String[] {"-50% mining facilities cost", "+50% mining output", ""};
    public static final String[] tradeResources25 = new String[] {"+25% trade resources", "-25% trade penalties", ""};
    public static final String[] tradeResources50 = new String[] {"+50% trade resources", "-50% trade penalties", ""};
    public static final String[] tradeResources100 = new String[] {"+100% trade resources", "-75% trade penalties", "+25% all income"};
    public static final String[] explorationSpeed10 = new String[] {"+10% exploration speed", "-10% fuel consumption", ""};
    public static final String[] explorationSpeed20 = new String[] {"+20% exploration speed", "-20% fuel consumption", ""};
    public static final String[] explorationSpeed35 = new String[] {"+35% exploration speed", "-30% fuel consumption", ""};
    public static final String[] outpostBonus15 = new String[] {"+15% outpost trade", "+10% outpost research", "+10% outpost mining"};
    public static final String[] outpostBonus30 = new String[] {"+30% outpost trade", "+20% outpost research", "+20% outpost mining"};
    public static final String[] outpostBonus50 = new String[] {"+50% outpost trade", "+35% outpost research", "+35% outpost mining"};
    /**
     * The suffix is the upper bound of the quality range shown: 3, 5 and 8.
     */
    public static final String[] leaderQuality3 = new String[] {"Quality 1-3 leaders", "", ""};
    public static final String[] leaderQuality5 = new String[] {"Quality 1-5 leaders", "", ""};
    public static final String[] leaderQuality8 = new String[] {"Quality 1-8 leaders", "", ""};
    public static final String[] repairCost15 = new String[] {"-15% repair cost", "+20% repair speed", ""};
    public static final String[] repairCost30 = new String[] {"-30% repair cost", "+50% repair speed", ""};
    public static final String[] repairCost50 = new String[] {"-50% repair cost", "+100% repair speed", ""};
    public static final String[] shipsCost5 = new String[] {"-5% ships cost", "+10% ships build speed", ""};
    public static final String[] shipsCost10 = new String[] {"-10% ships cost", "+25% ships build speed", ""};
    public static final String[] shipsCost20 = new String[] {"-20% ships cost", "+50% ships build speed", ""};
    /**
     * These are flat values, not percentages, so the suffix is the number of points added.
     */
    public static final String[] allResistances1 = new String[] {"+1 all resistances", "" , ""};
    public static final String[] allResistances2 = new String[] {"+2 all resistances", "" , ""};
    public static final String[] allResistances3 = new String[] {"+3 all resistances", "" , ""};
    public static final String[] experience10 = new String[] {"+10% more experience", "" , ""};
    public static final String[] experience20 = new String[] {"+20% more experience", "" , ""};
    public static final String[] experience35 = new String[] {"+35% more experience", "" , ""};
    /**
     * This group is multiplier text only: 1x, 2x and 4x double per tier and carry no percentage
     * sign.
     */
    public static final String[] effect1x = new String[] {"1x effect", "" , ""};
    public static final String[] effect2x = new String[] {"2x effect", "" , ""};
    public static final String[] effect4x = new String[] {"4x effect", "" , ""};
    /**
     * The figure is read from GameTables.badgeCounts and concatenated into the string once, during
     * static initialization, so a later write to that array does not change this text. The suffix
     * 0, 1 or 2 is the array index, not the figure shown. That array needs at least three entries,
     * or initializing this class fails with ExceptionInInitializerError.
     */
    public static final String[] moreSpace0 = new String[] {"+" + GameTables.badgeCounts[0] + "% more space", "", ""};
    public static final String[] moreSpace1 = new String[] {"+" + GameTables.badgeCounts[1] + "% more space", "", ""};
    public static final String[] moreSpace2 = new String[] {"+" + GameTables.badgeCounts[2] + "% more space", "", ""};
    /**
     * Both lines use the same badgeTiers entry with a minus sign put before it. For example, an
     * entry of 10 reads "-10% module space cost" and "-10% module power cost". Like moreSpace, the
     * text is fixed once the class has initialized.
     */
    public static final String[] moduleCostReduction0 = new String[] {"-" + GameTables.badgeTiers[0] + "% module space cost", "-" + GameTables.badgeTiers[0] + "% module power cost", ""};
    public static final String[] moduleCostReduction1 = new String[] {"-" + GameTables.badgeTiers[1] + "% module space cost", "-" + GameTables.badgeTiers[1] + "% module power cost", ""};
    /**
     * The top tier adds an extra slot line on the third slot, as the literal top tiers above do.
     */
    public static final String[] moduleCostReduction2 = new String[] {"-" + GameTables.badgeTiers[2] + "% module space cost", "-" + GameTables.badgeTiers[2] + "% module power cost", "Extra module slot"};
}
