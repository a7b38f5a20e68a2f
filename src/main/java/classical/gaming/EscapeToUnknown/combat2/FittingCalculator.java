/*
 * Computes how much space and power a carrier has left after its fitted equipment is charged
 * against its capacity. calculateFit first gathers percentage bonuses from the destination card,
 * difficulty, character stats and leaders. It then builds base capacity from the carrier's level
 * and strength plus UnitStats fleet bonuses, and records that as the initial levels of a new
 * FittingStats. Next it subtracts each equipped item's cost, scaled by penalty and hull-type
 * multipliers, and may clamp an overdrawn result before storing the remaining levels.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.refit.Equipment;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.refit.UnitStats;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.ShipType;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.leader.Leader;

import java.util.ArrayList;
import java.util.Iterator;

public final class FittingCalculator {

    /**
     * Scales value by a signed percentage: 40 with 25 gives 50, and 40 with -10 gives 36.
     */
    private static float applyPercent(float value, double percent) {
        return (float)(value * ((100.0+percent)/100.0));
    }

    /**
     * recursiveAllowed only matters in the final clamp, for destination card 888882.
     */
    static public FittingStats calculateFit(GameState state, int destinationCard, RefitModel carrier, ArrayList items, boolean recursiveAllowed) {
        // INIT
        double totalSpaceAugmentPercent = 0;
        double totalPowerAugmentPercent = 0;

        float penaltyOnWeapons = 1f;
        float increaseDefenseOnVessels = 1f;
        float penaltyOnPowerOutput = 1f;


        // CATCH BONUSES
        if (destinationCard == 888881) {

            totalSpaceAugmentPercent += state.getCharacterStats().totalPassiveFocus();

            if ((carrier.getCombatItem() instanceof Vessel) && !(carrier.getCombatItem() instanceof Mothership)) {
                // A rage total of 20 gives a factor of 0.8. The same factor is later applied to
                // the space and power cost of every fitted item.
                penaltyOnPowerOutput = (float) ((100.0 - state.getCharacterStats().totalPassiveRage()) / 100.0);
                penaltyOnWeapons = penaltyOnPowerOutput;
            }

            if (state.getLeaders().hasLeader(Leader.FIORIN.getId()) && (carrier.getCombatItem().getId() == 1006 || carrier.getCombatItem().getId() == 1004)) {
                totalSpaceAugmentPercent += 30;
            }

            if (carrier.getCombatItem().getId() == 99999 && state.getMode() == 50) {
                totalSpaceAugmentPercent += 25;
            }

            if (state.getLeaders().hasLeader(Leader.NYRA.getId())) {
                increaseDefenseOnVessels = 0.9f;
            }
        }


        // extra space and power by bonus tier for some destinations
        if (destinationCard == 888885) {
            // Difficulty 0, 1 and 2 add 5, 10 and 20 percent to both space and power, and any
            // other difficulty adds nothing. Cards 888884 and 888883 below use smaller tiers.
            if (state.getDifficulty() == 0) {
                totalSpaceAugmentPercent += 5;
                totalPowerAugmentPercent += 5;
            } else {
                if (state.getDifficulty() == 1) {
                    totalSpaceAugmentPercent += 10;
                    totalPowerAugmentPercent += 10;
                } else {
                    if (state.getDifficulty() == 2) {
                        totalSpaceAugmentPercent += 20;
                        totalPowerAugmentPercent += 20;
                    }
                }
            }
        }

        if (destinationCard == 888884) {
            if (state.getDifficulty() == 1) {
                totalSpaceAugmentPercent += 5;
                totalPowerAugmentPercent += 5;
            } else {
                if (state.getDifficulty() == 2) {
                    totalSpaceAugmentPercent += 12;
                    totalPowerAugmentPercent += 12;
                }
            }
        }

        if (destinationCard == 888883) {
            if (state.getDifficulty() == 2) {
                totalSpaceAugmentPercent += 8;
                totalPowerAugmentPercent += 8;
            }
        }


        //BASE LEVELS
        float powerLevel;
        float spaceLevel;

        // Base power is 5 per level, so level 4 gives 20, or 120 for a Veteran.
        powerLevel = 5 * carrier.getCombatItem().getLevel();

        if (carrier.getCombatItem() instanceof Veteran) {
            powerLevel += 100;
        }

        spaceLevel = (carrier.getCombatItem().getStrength());

        //ALL Bonus.POWER_OUTPUT regardless of source.
        powerLevel += UnitStats.countUnitsInFleet(Bonus.POWER_OUTPUT, carrier, items, true);

        //ALL Bonus.MODIFIES_AVAILABLE_SPACE_ALT
        spaceLevel += UnitStats.countUnitsInFleet(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, carrier, items, true);

        // Power gets only the card and difficulty percentage. Space also adds the
        // MODIFIES_AVAILABLE_SPACE total to its percentage. Flat bonuses are added first, so the
        // percentage scales them too.
        powerLevel = applyPercent(powerLevel, totalPowerAugmentPercent);
        //ALL Bonus.MODIFIES_AVAILABLE_SPACE (with percentage) added to percentage

        spaceLevel = applyPercent(spaceLevel, totalSpaceAugmentPercent + UnitStats.countUnitsInFleet(Bonus.MODIFIES_AVAILABLE_SPACE, carrier, items, false));

        // These post-bonus values become FittingStats' initial levels, the denominators of its
        // percent getters.
        FittingStats fittingStats = new FittingStats(spaceLevel, powerLevel);

        DebugLog.logArf("AT START spaceLevel: " + spaceLevel + " powerLevel: " + powerLevel);

        for (Iterator iterator = carrier.getItems().iterator(); iterator.hasNext(); ) {
            Equipment upgradeModel = (Equipment) iterator.next();

            // Returns null if no item has this id, so every equipped id must be present in items
            // or the next line throws NullPointerException.
            Loot upgradeDefinitionFromAvailable = findItemById(upgradeModel.getItemId(), items);

            // SPACE USED IF EQUIPPED
            float spaceUsedOnUpgradeModel = (upgradeModel.getCount() * upgradeDefinitionFromAvailable.getRewardMin()) * upgradeModel.getModifier();

            // note that reward max is used for power output
            float powerUsedOnUpgradeModel = upgradeModel.getCount() * upgradeDefinitionFromAvailable.getRewardMax();
            powerUsedOnUpgradeModel *= upgradeModel.getModifier();


            // APPLY COST MODIFIERS
            spaceUsedOnUpgradeModel *= penaltyOnWeapons;
            powerUsedOnUpgradeModel *= penaltyOnPowerOutput;


            // VESSELS ONLY
            if ((carrier.getCombatItem() instanceof Vessel) && (upgradeDefinitionFromAvailable instanceof Weapon)) {

                // Multiplying power by 1 leaves it unchanged, so only space takes
                // increaseDefenseOnVessels.
                powerUsedOnUpgradeModel *= 1;
                spaceUsedOnUpgradeModel *= increaseDefenseOnVessels;

            }

            if (upgradeDefinitionFromAvailable instanceof Weapon) {

                Weapon caller = (Weapon) upgradeDefinitionFromAvailable;
                // Hull discounts depend on the weapon's getRemainingAmmo value, the same subtype
                // FitRestriction tests, and several can apply to one weapon.
                if ((carrier.getCombatItem().getType() == ShipType.BOMBER) && ((caller.getRemainingAmmo()) == 4)) {
                    spaceUsedOnUpgradeModel *= 0.60f;
                }
                if ((carrier.getCombatItem().getType() == ShipType.DESTROYER)) {
                    powerUsedOnUpgradeModel *= 0.75f;
                    spaceUsedOnUpgradeModel *= 0.75f;
                }
                if ((carrier.getCombatItem().getType() == ShipType.ASSAULT_CRUISER)
                        && (caller.getRemainingAmmo() == 3)) {
                    powerUsedOnUpgradeModel *= 0.50f;
                }
                if ((carrier.getCombatItem().getType() == ShipType.CRUISER)
                        && (caller.getRemainingAmmo() == 2)) {
                    spaceUsedOnUpgradeModel *= 0.75f;
                }
                if ((carrier.getCombatItem().getType() == ShipType.HEAVY_CRUISER) && (caller.getRemainingAmmo() == 1)) {
                    powerUsedOnUpgradeModel *= 0.85f;
                }


                // Veteran carriers other than PLANET_SHIELD get a further cut: 0.6 for
                // BATTLESTATION and 0.75 for any other type.
                if ((carrier.getCombatItem() instanceof Veteran) && !(carrier.getCombatItem().getType() == ShipType.PLANET_SHIELD)) {
                    if (carrier.getCombatItem().getType() == ShipType.BATTLESTATION) {
                        powerUsedOnUpgradeModel *= 0.6f;
                        spaceUsedOnUpgradeModel *= 0.6f;
                    } else {
                        powerUsedOnUpgradeModel *= 0.75f;
                        spaceUsedOnUpgradeModel *= 0.75f;
                    }
                }

            }

            // half cost for armor
            if ((carrier.getCombatItem().getMaxCount() > 1)
                    && (upgradeDefinitionFromAvailable instanceof Armor)) {
                // Armor costs half on carriers whose getMaxCount exceeds 1.
                spaceUsedOnUpgradeModel *= 0.5f;
                powerUsedOnUpgradeModel *= 0.5f;
            }

            if ((carrier.getCombatItem().getType() == ShipType.BATTLE_SHIP)
                    && upgradeDefinitionFromAvailable.getEffects().contains(FitRestriction.weaponModificationSlotOnly)) {
                // Only positive costs are halved, so space -4 stays -4.
                if (spaceUsedOnUpgradeModel > 0) {
                    spaceUsedOnUpgradeModel *= 0.5f;
                }
                if (powerUsedOnUpgradeModel > 0) {
                    powerUsedOnUpgradeModel *= 0.5f;
                }
            }

            // reduce power and space left
            powerLevel -= powerUsedOnUpgradeModel;
            spaceLevel -= spaceUsedOnUpgradeModel;
        }

        // The clamp applies when either level is negative, the card is not 888881, and the card is
        // not 888882 with recursiveAllowed false. In that case a positive sum resets both levels
        // to 1: space -3 with power 10 gives 1 and 1, while space -3 with power 2 is left
        // unchanged.
        if (spaceLevel < 0 || powerLevel < 0) {

            if (!(destinationCard == 888881) && !(destinationCard == 888882 && !recursiveAllowed)) {
                if ((spaceLevel + powerLevel) > 0) {
                    // over capacity but with a positive total: leave a minimal level
                    powerLevel = 1;
                    spaceLevel = 1;
                }
            }

        }

        fittingStats.setLevels(spaceLevel, powerLevel);
        return fittingStats;
    }

    /**
     * Returns the first item with a matching id, or null.
     */
    private static Loot findItemById(int id, ArrayList items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Loot item = (Loot) it.next();
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
