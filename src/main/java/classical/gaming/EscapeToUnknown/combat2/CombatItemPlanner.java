/*
 * Plans a complete fitting for one ship or defense platform by trial and error, writing every
 * choice straight into the RefitModel's slot lists and asking FittingCalculator whether the fit
 * still holds. buildLoadout drives the whole run in this order: it plans weapon types and sizes
 * into plannedWeapons, scores every available item per bonus category into candidates, and places
 * the armor. It then fills core and defense groups, places the weapons and raises their levels,
 * and ends with five rounds of removing, refilling and armor upgrades. Most trial changes are kept
 * only when currentRating reports non-negative power and space levels, and -2 marks an empty slot
 * everywhere. Slot filling looks items up through candidates and reads plannedWeapons, so both
 * lists must be built before any slot is filled.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.ShipType;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.WeightedItem;

import java.util.ArrayList;

/**
 * Builds weapon/module assignments for a single ship or defense platform.
 *
 * It decides:
 * - Weapon selection and count based on type weighting and tier
 * - Module placement ranked by combat effectiveness
 * - Defense armor quality
 */
public final class CombatItemPlanner {

    /**
     * Static, so a RandomPicker passed to any constructor replaces it for every instance created
     * afterwards, not just the one being built.
     */
    private static RandomPicker rng = new RandomPicker();

    // Scored candidate items
    private ArrayList candidates;
    /**
     * Weapons chosen in buildLoadout's planning step, at most one per weapon slot. hasWeaponType,
     * allOfType, computeRatioPercent and assignWeaponSlots all read it, so scoring and filtering
     * depend on it being filled first.
     */
    private ArrayList plannedWeapons;

    /**
     * Pick weights for weapon types 4, 2, 3 and 1, where a type is matched against
     * Weapon.getRemainingAmmo. buildLoadout sets them per ship type, adjusts them, clamps them to
     * 0–10 and lowers them as types get picked.
     */
    private int type4Weight;
    private int type2Weight;
    private int type3Weight;
    private int type1Weight;

    private GameState empire;
    private RefitModel fleet;
    private Ship combatItem;
    /**
     * Id of the ship, passed to FitRestriction.filterByRestrictions and written to the debug log.
     */
    private int combatItemCode;

    // Current armor item code
    private int armorCode;

    // Weapon tier sizes (used to scatter weapon levels across turrets)
    private int[] weaponSizes;

    // Items available for fitting
    private ArrayList ships;

    /**
     * Plan mode, compared with fixed codes in boostSlots, rankByCategory and buildLoadout and
     * passed on to FittingCalculator.
     */
    private int mode;
    /**
     * Passed on to FittingCalculator; in assignWeaponSlots it also lets the first weapon of a pass
     * stay when it leaves power negative.
     */
    private boolean allowRetry;
    /**
     * Mean rounded level of all available items; it is used only to bias the weapon type weights
     * in buildLoadout.
     */
    private double averageTierRating;

    public CombatItemPlanner(
            GameState gameState, RefitModel refit,
            Ship item, ArrayList shipList, int planMode, RandomPicker rngOverride, boolean retry)
    {
        this.candidates = new ArrayList();
        this.plannedWeapons = new ArrayList();
        // Armor code that selectArmorCode writes to the armor slot when it picks no other armor.
        this.armorCode = 300002;
        type1Weight = 0;
        type2Weight = 0;
        type3Weight = 0;
        type4Weight = 0;
        // Overwritten in buildLoadout from the ship's type id before any weapon is planned.
        weaponSizes = new int[] {1, 2};
        empire = gameState;
        fleet = refit;
        combatItem = item;
        combatItemCode = combatItem.getId();
        ships = shipList;
        mode = planMode;
        allowRetry = retry;
        // Use the given RandomPicker if provided, otherwise keep the class-level static one
        if (rngOverride != null) rng = rngOverride;
        averageTierRating = 0;

        // Example: items with rounded levels 2, 3 and 4 give 9 / 3 = 3.0.
        for (Loot ship : (ArrayList<Loot>) ships) averageTierRating += ship.getRoundedLevel();
        // With an empty list this is 0.0 / 0.0, which gives NaN, and every later comparison
        // against the rating is then false.
        averageTierRating /= ships.size();
        DebugLog.logArf("mAverageTierRating: " + averageTierRating + " for combat item with code: " + combatItem.getId());
    }

    // Pick a weighted random candidate from shipList for a slot;
    // respects focusBonus (null = any), excludes codes already tried in usedCodes
    private Placement buildFormation(ArrayList shipList,
            ArrayList focusBonus, int slotIndex, ArrayList usedCodes, boolean fleetReassign)
    {
        // Only items already scored into candidates by rankByCategory can enter the pool; an item
        // that was never scored is skipped however well it would fit.
        ArrayList filtered = new ArrayList();

        // If focusBonus != null, restrict to items that carry one of those bonus categories
        for (Loot ship : (ArrayList<Loot>) shipList) {
            ItemSlot slot = findCandidate(ship.getId());
            if (slot != null) {
                if (focusBonus != null) {
                    if (!usedCodes.contains(slot.getItemCode())) {
                        if (hasListedTag(ship, focusBonus)) {
                            filtered.add(slot);
                        }
                    }
                } else {
                    if (!usedCodes.contains(slot.getItemCode())) {
                        filtered.add(slot);
                    }
                }
            }
        }

        // filterCandidates ignores bonuses whose prerequisites are missing. An empty pool returns
        // null, and fillSlotsFrom then stops trying this slot.
        ArrayList pool = filterCandidates(filtered, fleetReassign);
        if (pool.size() == 0) return null;

        // Find the highest level among available items
        int maxTier = 0;
        // The best tier is measured on the filtered pool, so the penalties below are relative to
        // what can actually go into this slot.
        for (ItemSlot slot : (ArrayList<ItemSlot>) pool) {
            if (slot.getLevel() > maxTier) maxTier = slot.getLevel();
        }

        ArrayList ranked = new ArrayList();
        for (ItemSlot slot : (ArrayList<ItemSlot>) pool) {
            Loot ship = slot.getItem();
            // Base score is the candidate's count times 10, so a count of 0 or less gives weight
            // 0.
            int rankScore = slot.getCount() * 10;

            // Penalise items far below the best available tier
            if (ship.getRoundedLevel() + 7 <= maxTier) rankScore = (int)(rankScore * 0.10);
            // These two checks are not chained to the ones below, so the penalties compound.
            // Example: count 5 with an item 7 levels below the best gives 50, then 5, then 1, then
            // 0 after int truncation.
            if (ship.getRoundedLevel() + 6 <= maxTier) rankScore = (int)(rankScore * 0.20);

            // Only one of these chained factors applies. Example: an item 2 levels below the best
            // with count 5 gets 50 * 0.75 = 37.
            if (ship.getRoundedLevel() + 5 <= maxTier) rankScore = (int)(rankScore * 0.30);
            else if (ship.getRoundedLevel() + 4 <= maxTier) rankScore = (int)(rankScore * 0.40);
            else if (ship.getRoundedLevel() + 3 <= maxTier) rankScore = (int)(rankScore * 0.50);
            else if (ship.getRoundedLevel() + 2 <= maxTier) rankScore = (int)(rankScore * 0.75);

            // Squaring makes higher scores dominate: counts 5 and 3 at the same tier weigh 2500
            // against 900.
            ranked.add(new WeightedItem(slot.getItemCode(), rankScore * rankScore));
        }

        // The returned value is used as an item code and looked up again in candidates.
        // ranked.size() is handed to the caller so it knows how many alternatives existed.
        int pickedCode = rng.pickIndexByWeight(ranked);

        ItemSlot picked = findCandidate(pickedCode);
        return new Placement(slotIndex, picked.getCount(), picked.getItem(), ranked.size());
    }

    // Raise weapon levels one step at a time while the fit stays valid
    // and both percentages stay at or above the threshold
    private void boostSlots(int threshold) {

        // Repeats whole passes over the weapon slots while a pass counts as progress. Each level
        // is capped at getMaxSlots, plus 5 in the special mode, so the passes end.
        while (fleet.getWeaponSlots().size() != 0) {
            boolean changeMade = false;
            // Allow 5 extra levels in this mode when the leader is present
            int modInfluence = (mode == 888881
                    && empire.getLeaders().hasLeader(Leader.NYRA.getId())) ? 5 : 0;

            for (int i = 0; i < fleet.getWeaponSlots().size(); i++) {
                int codeLevel = ((Integer)(fleet.getWeaponLevels().get(i))).intValue();

                int maxLevel = fleet.getMaxSlots() + modInfluence;
                if (codeLevel + 1 > maxLevel) {
                    // A slot already at the cap clears the flag, so a pass counts as progress only
                    // if a slot after the last capped one was raised.
                    changeMade = false;
                    continue;
                }

                // The level is raised before the rating because currentRating reads the levels
                // straight from the RefitModel.
                fleet.getWeaponLevels().set(i, codeLevel + 1);

                // Undo the raise if the fit went negative
                FittingStats fitStats = currentRating();
                // Negative space or power puts the old level back, and the pass moves on to the
                // next slot.
                if (fitStats.getSpaceLevel() < 0 || fitStats.getPowerLevel() < 0) {
                    fleet.getWeaponLevels().set(i, codeLevel);
                }
                else {
                    // A raise that leaves either percentage below threshold is kept, but the pass
                    // stops there. With threshold 0 this happens only when a percentage is
                    // negative.
                    if (fitStats.getPowerPercent() < threshold || fitStats.getSpacePercent() < threshold) break;
                    changeMade = true;
                }
            }

            if (!changeMade) break;
        }
    }

    // Score every item carrying the category (priority 0–10) and record it in candidates
    private void rankByCategory(BonusType category, int defaultScore) {
        // The score carries over from one matching item to the next
        int computedPriority = defaultScore;
        // Only items with a non-negative bonus of this category are scored; items that lack it, or
        // have only negative amounts, are skipped.
        for (Loot ship : (ArrayList<Loot>) ships) {
            boolean found = false;
            for (Bonus bonus : (ArrayList<Bonus>) ship.getModifiers()) {
                if (bonus.getType() == category) {
                    if (bonus.getAmount() >= 0) {
                        found = true;
                        break;
                    }
                }
            }

            if (!found) continue;

            // Read from plannedWeapons, so scoring must run after weapon planning.
            // computeRatioPercent returns 0 when no weapons of types 1–4 are planned.
            int weaponRatio = computeRatioPercent();
            int moduleRatio = (100 - weaponRatio);

            if (category == Bonus.POWER_OUTPUT) {
                // When every planned weapon is type 1, or every one is type 3, power output goes
                // straight to 10. Otherwise it gains 3 only when types 1 and 3 make up more than
                // half. Example: two type-1 weapons and one type-2 weapon give 66 percent, so the
                // score rises by 3.
                if (allOfType(1) || allOfType(3)) {
                    computedPriority = 10;
                }
                else {
                    if (weaponRatio > 50) computedPriority += 3;
                }
            }

            // Ships below level 4 value requirement reductions 2 points more.
            if (category == Bonus.REDUCE_POWER_REQUIREMENT
                    && combatItem.getLevel() < 4)
            {
                computedPriority += 2;
            }

            if (category == Bonus.REDUCE_SPACE_REQUIREMENT
                    && combatItem.getLevel() < 4)
            {
                computedPriority += 2;
            }

            if (category == Bonus.MODIFIES_AVAILABLE_SPACE || category == Bonus.MODIFIES_AVAILABLE_SPACE_ALT)
            {
                // Mirrors the power rule for weapon types 2 and 4 and the module share of the
                // ratio.
                if (allOfType(2) || allOfType(4)) {
                    computedPriority = 10;
                }
                else {
                    if (moduleRatio > 50) computedPriority += 3;
                }
            }

            if (category == Bonus.REDUCE_PROFESSIONAL_COST && combatItem.getId() == 1003) {
                computedPriority = 0;
            }

            // Collected items are only used on bigger ships when they score high
            if (ship.isCollected() && combatItem.getLevel() >= 3) {
                if (computedPriority >= 8) {
                    computedPriority = 1;
                }
                else computedPriority = 0;
            }

            // In this mode at difficulty 2, fixed item ids get fixed scores that override every
            // earlier adjustment.
            if (mode == 888885 && empire.getDifficulty() == 2) {
                if (ship.getId() == 200025) computedPriority = 10;

                if (ship.getId() == 700021) computedPriority = 10;

                if (ship.getId() == 200009) computedPriority = 9;
            }

            // Because the score carries over between items, repeated +2 or +3 steps can reach the
            // cap here.
            if (computedPriority > 10) computedPriority = 10;
            if (computedPriority < 0) computedPriority = 0;

            // Check for duplicates and don't add twice
            boolean isDuplicate = false;
            // An item already scored under another category keeps one entry, and the new score
            // goes to that entry's adjustIndex. This keeps candidates at one ItemSlot per item
            // code, which findCandidate relies on.
            for (ItemSlot slot : (ArrayList<ItemSlot>)candidates) {
                if (slot.getItemCode() == ship.getId()) {
                    slot.adjustIndex(computedPriority);
                    isDuplicate = true;
                    break;
                }
            }
            if (isDuplicate) continue;

            candidates.add(new ItemSlot(ship, computedPriority));
        }
    }

    // Pick the default score for the category by the ship's sub group
    private void rankBySubGroup(BonusType shipCategory,
            int squadronFighters, int bombers, int frigate, int assaultCruiser,
            int heavyShips, int defenseSmall, int defenseMed, int defenseLarge,
            int planetShield)
            {
        // Maps the ship type to one of nine sub groups, then scores the category with the matching
        // default from the argument list. A ship type not listed here leaves subtype null, and a
        // switch on a null enum throws NullPointerException.
        SubGroupType subtype = null;

        switch (combatItem.getType()) {
        // Example: HEAVY_CRUISER maps to SUB_GROUP_HEAVY_SHIPS, so the fifth score argument,
        // heavyShips, is used.
        case BASIC_FIGHTER: subtype = SubGroupType.SUB_GROUP_SQUADRON_FIGHTERS;
            break;
        case HEAVY_FIGHTER: subtype = SubGroupType.SUB_GROUP_SQUADRON_FIGHTERS;
            break;
        case BOMBER: subtype = SubGroupType.SUB_GROUP_BOMBERS;
            break;
        case LIGHT_FIGHTER: subtype = SubGroupType.SUB_GROUP_SQUADRON_FIGHTERS;
            break;
        case DESTROYER: subtype = SubGroupType.SUB_GROUP_FRIGATE;
            break;
        case CRUISER: subtype = SubGroupType.SUB_GROUP_FRIGATE;
            break;
        case ASSAULT_CRUISER: subtype = SubGroupType.SUB_GROUP_ASSAULT_CRUISER;
            break;
        case HEAVY_CRUISER: subtype = SubGroupType.SUB_GROUP_HEAVY_SHIPS;
            break;
        case COMMAND_SHIP: subtype = SubGroupType.SUB_GROUP_FRIGATE;
            break;
        case BATTLE_SHIP: subtype = SubGroupType.SUB_GROUP_HEAVY_SHIPS;
            break;
        case TITAN: subtype = SubGroupType.SUB_GROUP_HEAVY_SHIPS;
            break;
        case DOOMSTAR: subtype = SubGroupType.SUB_GROUP_HEAVY_SHIPS;
            break;

        case LASER_DEFENSE_SMALL: subtype = SubGroupType.SUB_GROUP_DEFENSE_SMALL;
            break;
        case LASER_DEFENSE_MEDIUM: subtype = SubGroupType.SUB_GROUP_DEFENSE_MEDIUM;
            break;
        case LASER_DEFENSE_LARGE: subtype = SubGroupType.SUB_GROUP_DEFENSE_LARGE;
            break;
        case LASER_DEFENSE_HUGE: subtype = SubGroupType.SUB_GROUP_DEFENSE_LARGE;
            break;

        case PROJECTILE_DEFENSE_SMALL: subtype = SubGroupType.SUB_GROUP_DEFENSE_SMALL;
            break;
        case PROJECTILE_DEFENSE_MEDIUM: subtype = SubGroupType.SUB_GROUP_DEFENSE_MEDIUM;
            break;
        case PROJECTILE_DEFENSE_LARGE: subtype = SubGroupType.SUB_GROUP_DEFENSE_LARGE;
            break;
        case PROJECTILE_DEFENSE_HUGE: subtype = SubGroupType.SUB_GROUP_DEFENSE_LARGE;
            break;

        case BATTLESTATION: subtype = SubGroupType.SUB_GROUP_DEFENSE_LARGE;
            break;
        case PLANET_SHIELD: subtype = SubGroupType.SUB_GROUP_DEFENSE_PLANET_SHIELD;
            break;

        case MOTHERSHIP: subtype = SubGroupType.SUB_GROUP_HEAVY_SHIPS;
            break;
        }

        switch (subtype) {
        case SUB_GROUP_SQUADRON_FIGHTERS:
            rankByCategory(shipCategory, squadronFighters);
            break;
        case SUB_GROUP_BOMBERS:
            rankByCategory(shipCategory, bombers);
            break;
        case SUB_GROUP_FRIGATE:
            rankByCategory(shipCategory, frigate);
            break;
        case SUB_GROUP_ASSAULT_CRUISER:
            rankByCategory(shipCategory, assaultCruiser);
            break;
        case SUB_GROUP_HEAVY_SHIPS:
            rankByCategory(shipCategory, heavyShips);
            break;
        case SUB_GROUP_DEFENSE_SMALL:
            rankByCategory(shipCategory, defenseSmall);
            break;
        case SUB_GROUP_DEFENSE_MEDIUM:
            rankByCategory(shipCategory, defenseMed);
            break;
        case SUB_GROUP_DEFENSE_LARGE:
            rankByCategory(shipCategory, defenseLarge);
            break;
        case SUB_GROUP_DEFENSE_PLANET_SHIELD:
            rankByCategory(shipCategory, planetShield);
            break;
        }

    }

    // Find the placed module with the lowest level matching one of the classes
    // and empty its slot, if the fit stays valid without it
    private void assignBestSlot(ArrayList matchingClass) {

        // Starting at 11 means only entries with getLevel below 11 qualify. The strict comparison
        // keeps the first one found on ties, and defense groups are scanned before core groups, so
        // a defense module wins a tie.
        int foundTechCode = -1, lowestLevel = 11;

        int pushedGroup = -1; // defense or core group number
        int pushedIndex = -1; // slot itself
        ArrayList candidateGroup = null; // defense or cores

        // Check defense item slots (except armor) for matching modules
        for (int groupNum = 1; groupNum < this.fleet.getDefenseSlots().size(); groupNum++) {
            for (int i = 0; i < ((ArrayList)(this.fleet.getDefenseSlots().get(groupNum))).size(); i++) {
                int code = ((Integer)(((ArrayList)(this.fleet.getDefenseSlots().get(groupNum))).get(i))).intValue();
                ItemSlot foundSlot = findCandidate(code);
                if (foundSlot == null) continue;
                if (!hasListedTag(foundSlot.getItem(), matchingClass)) continue;

                if (foundSlot.getLevel() < lowestLevel) {
                    lowestLevel = foundSlot.getLevel();
                    candidateGroup = this.fleet.getDefenseSlots();
                    foundTechCode = foundSlot.getItemCode();
                    pushedGroup = groupNum;
                    pushedIndex = i;
                }
            }
        }

        // Check core item slots for matching modules
        for (int groupNum = 0; groupNum < this.fleet.getCoreSlots().size(); groupNum++) {
            for (int i = 0; i < ((ArrayList)(this.fleet.getCoreSlots().get(groupNum))).size(); i++) {
                int code = ((Integer)(((ArrayList)(this.fleet.getCoreSlots().get(groupNum))).get(i))).intValue();
                ItemSlot foundSlot = findCandidate(code);
                if (foundSlot == null) continue;
                if (!hasListedTag(foundSlot.getItem(), matchingClass)) continue;

                if (foundSlot.getLevel() < lowestLevel) {
                    lowestLevel = foundSlot.getLevel();
                    foundTechCode = foundSlot.getItemCode();
                    candidateGroup = this.fleet.getCoreSlots();
                    pushedIndex = i;
                    pushedGroup = groupNum;
                }
            }
        }

        // If we found a matching module, take it out...
        if (candidateGroup != null) {
            ((ArrayList)(candidateGroup.get(pushedGroup))).set(pushedIndex, -2);

            // The module is taken out before the rating. A removal that leaves negative power or
            // space is reverted by writing foundTechCode back; a kept removal leaves an empty slot
            // for a later fillSlotGroups pass.
            FittingStats fitStats = currentRating();
            // Apply change and check if it worked
            if (fitStats.getPowerLevel() >= 0 && fitStats.getSpaceLevel() >= 0) {     // This experiment worked: accept it.
            }
            else {       // This experiment didn't work: undo it.
                ((ArrayList)(candidateGroup.get(pushedGroup))).set(pushedIndex, foundTechCode);
            }
        }
    }

    // Fill empty slots from the best available items matching focusBonus;
    // checks the fit after each fill and undoes it if it drops below 0
    private void fillSlotsFrom(ArrayList slots,
            ArrayList focusBonus, int slotIndex, int slotCode, boolean fleetReassign)
    {
        // Callers pass the last index to fill only a group's final slot, or 0 to fill every slot.
        for (int i = slotIndex; i < slots.size(); i++) {
            int itemCode = ((Integer)(slots.get(i))).intValue();

            // Only empty slots are filled
            if (itemCode != -2) continue;

            // Keep trying until we find an item that works
            ArrayList usedCodes = new ArrayList();
            // Each failed item goes into usedCodes, so the pool shrinks every round. The loop ends
            // when buildFormation returns null, an item fits, or the last alternative fails.
            while (true) {
                // The restriction filter sees the current slot list, which includes items accepted
                // earlier in this group.
                ArrayList filteredModels = FitRestriction.filterByRestrictions(fleet, slotCode, ships, slots, combatItemCode);

                Placement formation = buildFormation(filteredModels,
                        focusBonus, i, usedCodes, fleetReassign);
                if (formation == null) break; // Couldn't find a suitable item: give up

                // The item is written before the rating because currentRating reads the RefitModel
                // directly.
                slots.set(i, formation.getItemCode());

                FittingStats fitStats = currentRating();
                // Apply change and check if it worked
                if (!(fitStats.getPowerLevel() < 0) && !(fitStats.getSpaceLevel() < 0)) {
                    // This experiment worked: accept it.
                    break;
                }
                else { // This experiment didn't work: undo it.
                    slots.set(i, -2);
                    // Keep track of what did not work for the next iteration
                    usedCodes.add(formation.getItemCode());
                    // When only one candidate was ranked, the item that just failed was the only
                    // option, so no retry can succeed.
                    if (formation.getCandidateCount() <= 1) break;
                }
            }
        }
    }

    // Fill defense and core slot groups in random order
    private void fillSlotGroups(ArrayList focusCategory, boolean fleetReassign) {

        // A result of 1 fills defense groups before core groups, and any other value fills core
        // first. Order matters because the earlier fills use up the power and space budget.
        int orderChoice = rng.nextIntInRange(1, 2);
        if (orderChoice == 1) {
            fillSecondaryGroups(focusCategory, fleetReassign);
            fillGroupsByFlags(focusCategory, false, false, fleetReassign);
        }
        else {
            fillGroupsByFlags(focusCategory, false, false, fleetReassign);
            fillSecondaryGroups(focusCategory, fleetReassign);
        }
    }

    // Fill core slot groups with focusCategory items: only group 0 from its last slot,
    // or group 2 from its last slot (then group 1 if that changed nothing), or all groups
    private void fillGroupsByFlags(ArrayList focusCategory, boolean engineOnly, boolean cargoFirst, boolean fleetReassign) {

        if (engineOnly) {
            ArrayList engineSlots = (ArrayList)(this.fleet.getCoreSlots().get(0));
            // Starting at size - 1 means only the last slot of core group 0 is considered. Slot
            // codes 6, 7 and 8 are passed to FitRestriction for core groups 0, 1 and 2.
            this.fillSlotsFrom(engineSlots, focusCategory, engineSlots.size() - 1, 6, fleetReassign);
        }
        else if (cargoFirst) {
            // Rating taken before the fill so the result can be compared afterwards.
            FittingStats fitStats = this.currentRating();

            ArrayList cargoSlots = (ArrayList)(this.fleet.getCoreSlots().get(2));
            this.fillSlotsFrom(cargoSlots, focusCategory, cargoSlots.size() - 1, 8, fleetReassign);

            FittingStats fitStats2 = this.currentRating();
            // Unchanged power and space levels are taken to mean that nothing was placed in group
            // 2, so the last slot of group 1 is tried instead.
            if (fitStats.getPowerLevel() == fitStats2.getPowerLevel() &&
                    fitStats.getSpaceLevel() == fitStats2.getSpaceLevel()) {
                ArrayList slots = (ArrayList)(this.fleet.getCoreSlots().get(1));
                this.fillSlotsFrom(slots, focusCategory, slots.size() - 1, 7, fleetReassign);
            }
        }
        else {
            for (int groupIndex = 0; groupIndex < this.fleet.getCoreSlots().size(); groupIndex++) {
                ArrayList slots = (ArrayList)(this.fleet.getCoreSlots().get(groupIndex));

                // Core groups beyond index 2 get slot code -1.
                int slotCode = -1;
                switch (groupIndex) {
                case 0: slotCode = 6;
                    break;
                case 1: slotCode = 7;
                    break;
                case 2: slotCode = 8;
                    break;
                }

                this.fillSlotsFrom(slots, focusCategory, 0, slotCode, fleetReassign);
            }
        }
    }

    // Fill defense slot groups (except armor) with focusCategory items
    private void fillSecondaryGroups(ArrayList focusCategory, boolean fleetReassign) {
        // Groups 1 and 2 use slot codes 4 and 5, and any further group gets -1.
        for (int groupIndex = 1; groupIndex < this.fleet.getDefenseSlots().size(); groupIndex++) {
            ArrayList slots = (ArrayList)(this.fleet.getDefenseSlots().get(groupIndex));

            int slotCode = -1;
            switch (groupIndex) {
            case 1: slotCode = 4;
                break;
            case 2: slotCode = 5;
                break;
            }

            this.fillSlotsFrom(slots, focusCategory, 0, slotCode, fleetReassign);
        }
    }

    // Take out a module of the resource that is in surplus, and optionally one of the other
    private void fillPhase(boolean fleetReassign) {
        FittingStats fitStats = this.currentRating();

        ArrayList itemQuality1 = new ArrayList();
        ArrayList itemQuality2 = new ArrayList();

        // Power output is the surplus resource when the power level is higher than the space
        // level. With equal levels both lists stay empty, hasListedTag matches nothing, and
        // assignBestSlot removes no module.
        if (fitStats.getPowerLevel() > fitStats.getSpaceLevel()) {
            itemQuality1.add(Bonus.POWER_OUTPUT);
            itemQuality2.add(Bonus.MODIFIES_AVAILABLE_SPACE);
            itemQuality2.add(Bonus.MODIFIES_AVAILABLE_SPACE_ALT);
        }
        else if (fitStats.getPowerLevel() < fitStats.getSpaceLevel()) {
            itemQuality1.add(Bonus.MODIFIES_AVAILABLE_SPACE);
            itemQuality1.add(Bonus.MODIFIES_AVAILABLE_SPACE_ALT);
            itemQuality2.add(Bonus.POWER_OUTPUT);
        }
        assignBestSlot(itemQuality1);

        // With fleetReassign set, the lowest module of the other resource is removed as well.
        if (fleetReassign) {
            assignBestSlot(itemQuality2);
        }
    }

    // Returns true if any placed item has a bonus of the category
    private boolean hasCategoryItem(BonusType category) {
        // Weapon, defense and core groups are all searched.
        for (ArrayList slot : (ArrayList<ArrayList>)fleet.getWeaponSlots()) {
            if (containsCategory(slot, category)) return true;
        }
        for (ArrayList slot : (ArrayList<ArrayList>)fleet.getDefenseSlots()) {
            if (containsCategory(slot, category)) return true;
        }
        for (ArrayList slot : (ArrayList<ArrayList>)fleet.getCoreSlots()) {
            if (containsCategory(slot, category)) return true;
        }

        return false;
    }

    // True if the item has a non-negative bonus in one of the listed categories
    private static boolean hasListedTag(Loot ship, ArrayList anyOf) {
        // Unlike containsCategory, this ignores bonuses with negative amounts.
        for (Bonus itemBonus : (ArrayList<Bonus>)ship.getModifiers()) {
            if (anyOf.contains(itemBonus.getType()) && itemBonus.getAmount() >= 0) return true;
        }
        return false;
    }

    // Check if the category is present in a slot group, ignoring empty slots (-2)
    private boolean containsCategory(ArrayList slot, BonusType category) {
        // Any bonus of the category counts here, whatever its amount. Each non-empty code is
        // resolved through findShipByCode.
        for (Integer code : (ArrayList<Integer>)slot) {
            if (code == -2) continue;

            Loot foundShip = findShipByCode(code);
            for (Bonus itemBonus : (ArrayList<Bonus>)foundShip.getModifiers()) {
                if (itemBonus.getType() == category) return true;
            }
        }
        return false;
    }

    // Keep candidates with a useful bonus; candidates without a positive score
    // are only returned as a fallback when fleetReassign is set
    private ArrayList filterCandidates(ArrayList slot, boolean fleetReassign) {
        // A candidate is kept when at least one of its bonuses passes the checks below with a
        // positive count. Example: an item whose only bonus is SHIELD_RECHARGE is dropped until
        // some SHIELD_POINTS item has been placed.
        ArrayList addBackShips = new ArrayList();
        ArrayList localCandidates = new ArrayList();
        for (ItemSlot candidate : (ArrayList<ItemSlot>)slot) {

            boolean good = false;

            for (Bonus bonus : (ArrayList<Bonus>)candidate.getItem().getModifiers()) {

                if (bonus.getType() == Bonus.SHIELD_DAMAGE_REDUCTION
                        && !hasCategoryItem(Bonus.SHIELD_POINTS))
                {
                    continue;
                }

                // Prevent putting shield recharge when we don't need it
                if (bonus.getType() == Bonus.SHIELD_RECHARGE
                        && !hasCategoryItem(Bonus.SHIELD_POINTS))
                {
                    continue;
                }

                // Energy weapon bonuses count only when a type-3 weapon is planned, and laser
                // damage only when a type-1 weapon is planned.
                if (bonus.getType() == Bonus.ENERGY_WEAPON_FIRST_HIT_DAMAGE
                        && !hasWeaponType(3))
                {
                    continue;
                }

                if (bonus.getType() == Bonus.ENERGY_WEAPON_DAMAGE
                        && !hasWeaponType(3))
                {
                    continue;
                }

                // Only for ships with weapon slots
                if (bonus.getType() == Bonus.ATTACK_RATING
                        && fleet.getWeaponSlots().size() == 0)
                {
                    continue;
                }

                if (bonus.getType() == Bonus.LASER_WEAPON_DAMAGE
                        && !hasWeaponType(1))
                {
                    continue;
                }

                if (bonus.getType() == Bonus.WEAPON_RANGE
                        && fleet.getWeaponSlots().size() == 0)
                {
                    continue;
                }

                // A candidate with count 0 or less is added once for each bonus that got this far,
                // so it can appear more than once. It is never marked good.
                if (candidate.getCount() <= 0) {
                    addBackShips.add(candidate);
                    continue;
                }

                good = true;
            }

            if (good) localCandidates.add(candidate);
        }

        // Return the addBackShips as final list if the candidate list is empty
        if (fleetReassign && localCandidates.size() == 0) return addBackShips;
        // Otherwise return the final candidate list which might also be empty
        return localCandidates;
    }

    // Returns the available item with the given code, or null
    private Loot findShipByCode(int shipCode) {
        // Returns the first match in ships order.
        for (Loot s : (ArrayList<Loot>)ships) {
            if (s.getId() == shipCode) return s;
        }
        return null;
    }

    // Check if any planned weapon is of the given type
    private boolean hasWeaponType(int weaponType) {
        for (PlannedWeapon weapon : (ArrayList<PlannedWeapon>)plannedWeapons) {
            if (weapon.getWeaponType() == weaponType) return true;
        }
        return false;
    }

    // True unless there are weapon slots and none of the filled ones has a level
    public boolean hasAssignableWork() {
        // Only index 0 of each weapon group decides whether the group is filled. With no weapon
        // slots at all the method returns true.
        if (fleet.getWeaponSlots().size() > 0) {
            // Sum the levels of all filled weapon slots
            int totalLevels = 0;
            for (int i = 0; i < fleet.getWeaponSlots().size(); i++) {
                if (((Integer)(((ArrayList)(fleet.getWeaponSlots().get(i))).get(0))).intValue() != -2) {
                    totalLevels += ((Integer)(fleet.getWeaponLevels().get(i))).intValue();
                }
            }

            return (totalLevels != 0);
        }
        else return true;
    }

    // Step to the next heavier armor matching the ship's capacity.
    private void upgradeArmorCode() {
        // The current armor's level is read once, before the loop, so one call climbs at most one
        // average level. Every armor one level higher that the capacity allows is tried in turn;
        // each fitting one replaces the last, so the last fitting one in ships order wins. A
        // failed try writes back armorCode, which may be an armor accepted earlier in this call.
        Armor foundDefenseShip = (Armor)findShipByCode(armorCode);

        for (Loot ship : (ArrayList<Loot>)ships) {
            if (!(ship instanceof Armor)) continue;
            Armor defenseShip = (Armor)ship;

            if (defenseShip.getAverageLevel() != foundDefenseShip.getAverageLevel() + 1) continue;
            if (combatItem.getCapacity() < defenseShip.getAverageLevel()) continue;

            ((ArrayList)(fleet.getDefenseSlots().get(0))).set(0, defenseShip.getId());

            // Apply change and check if it worked
            FittingStats fitStats = currentRating();
            if (fitStats.getPowerLevel() >= 0 && fitStats.getSpaceLevel() >= 0) {
                // This experiment worked: accept it.
                armorCode = defenseShip.getId();
                DebugLog.logArf("**increase combat item with item code: " + combatItemCode + " armor class to " + defenseShip.getAverageLevel());
                continue;
            }
            else {
                // This experiment didn't work: undo it.
                ((ArrayList)(fleet.getDefenseSlots().get(0))).set(0, armorCode);
                continue;
            }
        }
    }

    // Returns the scored candidate with the given item code, or null
    private ItemSlot findCandidate(int shipCode) {
        for (ItemSlot candidate : (ArrayList<ItemSlot>)candidates) {
            if (candidate.getItemCode() == shipCode) return candidate;
        }
        return null;
    }

    // Put the planned weapons into their slots, then raise weapon levels
    private void assignWeaponSlots() {

        // The whole placement repeats only when slot 0 ends with level 0 and some planned weapon
        // is flagged (see the check after the loop).
        while (fleet.getWeaponSlots().size() != 0) {

            boolean firstWeapon = true;

            for (PlannedWeapon task : (ArrayList<PlannedWeapon>)plannedWeapons) {
                ArrayList weaponSlots = (ArrayList)(fleet.getWeaponSlots().get(task.getSlotIndex()));

                // Each planned weapon puts its item in index 0 of its group with level 1 and its
                // planned size as upgrade. The group's remaining indices, from 1, are then filled
                // with any scored item under slot code 2, and zero-count fallbacks are allowed.
                weaponSlots.set(0, task.getItemCode());
                fleet.getWeaponLevels().set(task.getSlotIndex(), 1);
                fleet.getWeaponUpgrades().set(task.getSlotIndex(), task.getWeaponSize());
                fillSlotsFrom(weaponSlots, null, 1, 2, true);

                FittingStats fitStats = this.currentRating();

                DebugLog.logArf("AT END spaceLevel: " + fitStats.getSpaceLevel() + " powerLevel: " + fitStats.getPowerLevel());

                // Because && binds tighter than ||, negative space always undoes the weapon.
                // Negative power undoes it only when retries are off, it is not the first weapon
                // of this pass, or a planned weapon is flagged. Undoing clears the level, the
                // upgrade and every slot of the group, and stops placement of the remaining
                // planned weapons.
                if (fitStats.getSpaceLevel() < 0 || fitStats.getPowerLevel() < 0 && (!allowRetry || !firstWeapon || hasFlaggedEntry())) {
                    // Undo the last weapon addition that backfired on us
                    fleet.getWeaponLevels().set(task.getSlotIndex(), 0);
                    fleet.getWeaponUpgrades().set(task.getSlotIndex(), 0);
                    for (int i = 0; i < weaponSlots.size(); i++) weaponSlots.set(i, -2);

                    break;
                }

                // A weapon that leaves power or space below 25 percent stays in place, but no
                // further weapons are placed.
                if (fitStats.getPowerPercent() < 25 || fitStats.getSpacePercent() < 25) {
                    break;
                }

                firstWeapon = false;
            }

            if (((Integer)(fleet.getWeaponLevels().get(0))).intValue() != 0 || !hasFlaggedEntry()) {
                break;
            }
        }

        // The remaining budget goes into weapon levels, and boosting stops once a percentage falls
        // below 25.
        boostSlots(25);
    }

    // Return the highest-level weapon of the given type
    private Weapon findBestTurret(int weaponType) {
        // Matches weapons by comparing getRemainingAmmo with the type. The strict comparison keeps
        // the first of equal level, and null means the planning step skips that slot.
        Weapon foundWeapon = null;
        for (Loot ship : (ArrayList<Loot>)ships) {
            if (!(ship instanceof Weapon)) continue;
            Weapon weapon = (Weapon)ship;

            if (weapon.getRemainingAmmo() == weaponType) {
                if (foundWeapon == null || weapon.getRoundedLevel() > foundWeapon.getRoundedLevel()) {
                    foundWeapon = weapon;
                }
            }
        }

        return foundWeapon;
    }

    // True if any planned weapon is flagged
    private boolean hasFlaggedEntry() {
        boolean stillUndone = false;
        for (PlannedWeapon weapon : (ArrayList<PlannedWeapon>)plannedWeapons) {
            if (weapon.isFlagged()) stillUndone = true;
        }
        return stillUndone;
    }

    // Percentage of planned weapons of type 1 or 3 among those of types 1 to 4
    private int computeRatioPercent() {
        // Example: planned types 1, 3, 3 and 2 give 3 / 4 * 100 = 75. With no weapons of types 1–4
        // the division is 0.0 / 0.0 = NaN, and casting NaN to int gives 0.
        double weaponCount = 0, moduleCount = 0;
        for (PlannedWeapon weapon : (ArrayList<PlannedWeapon>)plannedWeapons) {
            if (weapon.getWeaponType() == 3
                    || weapon.getWeaponType() == 1)
            {
                weaponCount++;
            }
            else if (weapon.getWeaponType() == 2
                    || weapon.getWeaponType() == 4)
            {
                moduleCount++;
            }
        }

        return (int) (weaponCount / (weaponCount + moduleCount) * 100);
    }

    // True if there are planned weapons and all of them are of the given type
    private boolean allOfType(int needed) {
        // An empty plan returns false, so rankByCategory never maxes a category for a ship without
        // planned weapons.
        if (plannedWeapons.size() == 0) return false;
        for (PlannedWeapon plan : (ArrayList<PlannedWeapon>)plannedWeapons) {
            if (plan.getWeaponType() != needed) return false;
        }
        return true;
    }

    /**
     * Rates the current state of the RefitModel, so every trial change must be written into the
     * slots before this call.
     */
    private FittingStats currentRating() {
        FittingStats fitStats = FittingCalculator.calculateFit(empire, mode,
                fleet, ships, allowRetry);
        return fitStats;
    }

    // Pick the starting armor: a weighted random choice among the heaviest
    // armors that fit, then put it into the armor slot
    private void selectArmorCode() {
        // Ships with capacity 1 or lower skip the choice and keep the armorCode already held.
        if (combatItem.getCapacity() > 1) {
            ArrayList candidates = new ArrayList();
            for (Loot ship : (ArrayList<Loot>)ships) {
                if (!(ship instanceof Armor)) continue;
                Armor armor = (Armor)ship;

                if (fleet.getCombatItem().getCapacity() < armor.getAverageLevel()) continue;

                candidates.add(armor);

                // Keep at most two options: drop the lightest one
                if (candidates.size() >= 3) {
                    Armor toBeRemoved = null;
                    for (Armor candidate : (ArrayList<Armor>)candidates) {
                        if (toBeRemoved == null) toBeRemoved = candidate;
                        else if (candidate.getAverageLevel() < toBeRemoved.getAverageLevel()) {
                            toBeRemoved = candidate;
                        }
                    }

                    candidates.remove(toBeRemoved);
                }
            }

            if (candidates.size() > 0) {
                // Later entries get higher weights
                ArrayList rankValues = new ArrayList();
                // Weights follow list position: two candidates get 1 and 2, so the later one
                // carries twice the weight. The picked value is stored directly as the armor code.
                int n = 1;
                for (Armor candidate : (ArrayList<Armor>)candidates) {
                    rankValues.add(new WeightedItem(candidate.getId(), n));
                    n++;
                }

                this.armorCode = rng.pickIndexByWeight(rankValues);
            }
        }
        ((ArrayList)(fleet.getDefenseSlots().get(0))).set(0, armorCode);
    }

    // Plan the weapons, score all items, then fill and tune the slots
    public final void buildLoadout()
    {
        // Weapon planning sits in a labelled block so PLANET_SHIELD can skip it with break
        // weaponPlanning. A ship type missing from the switch keeps all four weights at 0.
        weaponPlanning:
        {
            switch (combatItem.getType()) {
                case BASIC_FIGHTER :
                    type2Weight = 8;
                    type1Weight = 2;
                    type3Weight = 5;
                    type4Weight = 0;
                    break;
                case HEAVY_FIGHTER :
                    type2Weight = 8;
                    type1Weight = 8;
                    type3Weight = 4;
                    type4Weight = 0;
                    break;
                case BOMBER :
                    type2Weight = 0;
                    type1Weight = 0;
                    type3Weight = 0;
                    type4Weight = 10;
                    break;
                case LIGHT_FIGHTER :
                    type2Weight = 5;
                    type1Weight = 4;
                    type3Weight = 7;
                    type4Weight = 3;
                    break;
                case DESTROYER :
                    type2Weight = 5;
                    type1Weight = 5;
                    type3Weight = 5;
                    type4Weight = 2;
                    break;
                case CRUISER :
                    type2Weight = 8;
                    type1Weight = 5;
                    type3Weight = 4;
                    type4Weight = 2;
                    break;
                case ASSAULT_CRUISER :
                    type2Weight = 4;
                    type1Weight = 3;
                    type3Weight = 9;
                    type4Weight = 5;
                    break;
                case HEAVY_CRUISER :
                    type2Weight = 5;
                    type1Weight = 9;
                    type3Weight = 4;
                    type4Weight = 2;
                    break;
                case COMMAND_SHIP :
                    type2Weight = 5;
                    type1Weight = 5;
                    type3Weight = 5;
                    type4Weight = 3;
                    break;
                case BATTLE_SHIP :
                    type2Weight = 7;
                    type1Weight = 7;
                    type3Weight = 5;
                    type4Weight = 3;
                    break;
                case TITAN :
                    type2Weight = 6;
                    type1Weight = 7;
                    type3Weight = 6;
                    type4Weight = 3;
                    break;
                case DOOMSTAR :
                    type2Weight = 6;
                    type1Weight = 7;
                    type3Weight = 5;
                    type4Weight = 3;
                    break;
                case LASER_DEFENSE_SMALL :
                case LASER_DEFENSE_MEDIUM :
                case LASER_DEFENSE_LARGE :
                case LASER_DEFENSE_HUGE :
                    type1Weight = 10;
                    type2Weight = 0;
                    type3Weight = 0;
                    type4Weight = 0;
                    break;
                case PROJECTILE_DEFENSE_SMALL :
                case PROJECTILE_DEFENSE_MEDIUM :
                case PROJECTILE_DEFENSE_LARGE :
                case PROJECTILE_DEFENSE_HUGE :
                    type1Weight = 0;
                    type2Weight = 10;
                    type3Weight = 0;
                    type4Weight = 0;
                    break;
                case BATTLESTATION :
                    type2Weight = 7;
                    type1Weight = 7;
                    type3Weight = 3;
                    type4Weight = 0;
                    break;
                case PLANET_SHIELD :
                    // Planet shields get no planned weapons
                    break weaponPlanning;
                case MOTHERSHIP :
                    type2Weight = 7;
                    type1Weight = 7;
                    type3Weight = 3;
                    type4Weight = 1;
                    break;
            }

            // For TITAN, DOOMSTAR and BATTLE_SHIP in this mode at difficulty 2, weight moves
            // toward types 2 (+1) and 3 (+2) and away from type 1 (-2).
            if (mode == 888885
                    && empire.getDifficulty() == 2
                    && (combatItem.getType() == ShipType.TITAN
                            || combatItem.getType() == ShipType.DOOMSTAR
                            || combatItem.getType() == ShipType.BATTLE_SHIP))
            {
                type2Weight++;

                type3Weight++;
                type3Weight++;

                type1Weight--;
                type1Weight--;
            }

            // Example: type id 4 gives sizes 3 and 4, and type id 1 gives 0 and 1, where the 0 is
            // raised to 1.
            weaponSizes[0] = combatItem.getTypeId() - 1;
            weaponSizes[1] = combatItem.getTypeId();
            if (weaponSizes[0] <= 0) weaponSizes[0] = 1;
            if (weaponSizes[1] <= 0) weaponSizes[1] = 1;

            // Shift weights when core groups 0 and 2 differ in size
            if (this.fleet.getCoreSlots().size() == 3) {
                if (((ArrayList)(this.fleet.getCoreSlots().get(0))).size() > ((ArrayList)(this.fleet.getCoreSlots().get(2))).size()) {
                    // Example: core group 0 with 4 slots and group 2 with 2 raise a type-3 weight
                    // of 6 to 8 and a type-1 weight of 5 to 7. Weights of 4 or lower stay as they
                    // are.
                    if (type3Weight > 4)
                        type3Weight = type3Weight + ((ArrayList)(this.fleet.getCoreSlots().get(0))).size() - ((ArrayList)(this.fleet.getCoreSlots().get(2))).size();

                    if (type1Weight > 4)
                        type1Weight = type1Weight + ((ArrayList)(this.fleet.getCoreSlots().get(0))).size() - ((ArrayList)(this.fleet.getCoreSlots().get(2))).size();
                } else if (((ArrayList)(this.fleet.getCoreSlots().get(0))).size() < ((ArrayList)(this.fleet.getCoreSlots().get(2))).size()) {
                    if (type2Weight > 4)
                        type2Weight = type2Weight + ((ArrayList)(this.fleet.getCoreSlots().get(2))).size() - ((ArrayList)(this.fleet.getCoreSlots().get(0))).size();

                    if (type4Weight > 4)
                        type4Weight = type4Weight + ((ArrayList)(this.fleet.getCoreSlots().get(2))).size() - ((ArrayList)(this.fleet.getCoreSlots().get(0))).size();
                }
            }

            // Higher average tier ratings favour types 3 and 1
            if (averageTierRating >= 3 && type3Weight > 3) type3Weight++;
            // Example: at rating 4.2, a type-3 weight of 6 becomes 7 and then 8.
            if (averageTierRating >= 4 && type3Weight > 5) type3Weight++;
            if (averageTierRating >= 3 && type1Weight > 3) type1Weight++;
            if (averageTierRating >= 4 && type1Weight > 5) type1Weight++;

            // Below 1.75, type 3 gets weight 0. A NaN rating skips this check.
            if (averageTierRating < 1.75) type3Weight = 0;

            // If the best weapon of a type is below the top weapon tier, reduce its weight by 2
            int m2Tier = 0, m1Tier = 0, tierSc = 0, tierLc = 0, topTier = 0;
            // topTier uses rounded levels while the per-type maxima use getLevel. A type with no
            // weapon keeps 0 and loses 2 whenever any weapon exists.
            for (Loot ship : (ArrayList<Loot>)ships) {

                if (ship instanceof Weapon) {
                    Weapon weapon = (Weapon)ship;
                    if (weapon.getRoundedLevel() > topTier) topTier = weapon.getRoundedLevel();
                    if (weapon.getRemainingAmmo() == 1 && weapon.getLevel() > m1Tier) m1Tier = weapon.getLevel();
                    if (weapon.getRemainingAmmo() == 2 && weapon.getLevel() > tierSc) tierSc = weapon.getLevel();
                    if (weapon.getRemainingAmmo() == 3 && weapon.getLevel() > m2Tier) m2Tier = weapon.getLevel();
                    if (weapon.getRemainingAmmo() == 4 && weapon.getLevel() > tierLc) tierLc = weapon.getLevel();
                }
            }

            if (tierLc < topTier) type4Weight -= 2;
            if (tierSc < topTier) type2Weight -= 2;
            if (m1Tier < topTier) type1Weight -= 2;
            if (m2Tier < topTier) type3Weight -= 2;

            // Clamped to 0–10 so the squared weights below stay between 0 and 100.
            if (type1Weight > 10) type1Weight = 10;
            if (type1Weight < 0) type1Weight = 0;

            if (type2Weight > 10) type2Weight = 10;
            if (type2Weight < 0) type2Weight = 0;

            if (type4Weight > 10) type4Weight = 10;
            if (type4Weight < 0) type4Weight = 0;

            if (type3Weight > 10) type3Weight = 10;
            if (type3Weight < 0) type3Weight = 0;

            // Tries one planned weapon per weapon slot m. n counts planned weapons modulo 4 and
            // advances only when a weapon is actually planned.
            int wSlots = this.fleet.getWeaponSlots().size();
            for (int m = 0, n = 0; m < wSlots; m++) {

                ArrayList rankValues = new ArrayList();

                int i = type2Weight;
                if (type3Weight > i) i = type3Weight;
                if (type4Weight > i) i = type4Weight;
                // Example: weights type 1 = 7, type 2 = 5, type 3 = 3 and type 4 = 0 give a
                // maximum of 7. Types 1 and 2 qualify with weights 49 and 25, while types 3 and 4
                // are left out.
                if (type1Weight > i) i = type1Weight;

                // Only types within 3 of the highest weight can be picked
                if (type2Weight + 3 >= i) rankValues.add(new WeightedItem(2, type2Weight * type2Weight));
                if (type4Weight + 3 >= i) rankValues.add(new WeightedItem(4, type4Weight * type4Weight));
                if (type1Weight + 3 >= i) rankValues.add(new WeightedItem(1, type1Weight * type1Weight));
                if (type3Weight + 3 >= i) rankValues.add(new WeightedItem(3, type3Weight * type3Weight));

                int weaponType = rng.pickIndexByWeight(rankValues);
                int weaponSize = -1;

                // Sizes cycle over every four planned weapons: the first gets either size or the
                // larger, the second either size or the smaller, the third one size lower, and the
                // fourth two lower. Example with sizes 3 and 4: the third gets 2 or 3, and the
                // fourth gets 1 or 2. When the smaller size is 1 (for the third) or 1 or 2 (for
                // the fourth), that smaller size is used instead.
                if (n == 0) {
                    if (rng.nextIntInRange(1, 2) == 1) {
                        weaponSize = weaponSizes[rng.nextIntInRange(0, 1)]; // Both sizes possible
                    } else {
                        weaponSize = weaponSizes[1];                        // Only higher level possible
                    }
                }
                else if (n == 1) {
                    if (rng.nextIntInRange(1, 2) == 1) {
                        weaponSize = weaponSizes[rng.nextIntInRange(0, 1)];  // Both sizes possible
                    } else {
                        weaponSize = weaponSizes[0];                        // Only lower level possible
                    }
                }
                else if (n == 2) {
                    // One size lower, if possible
                    if (weaponSizes[0] == 1) weaponSize = weaponSizes[0];
                    else weaponSize = weaponSizes[rng.nextIntInRange(0, 1)] - 1;
                }
                else if (n == 3) {
                    // Two sizes lower, if possible
                    if (weaponSizes[0] == 1 || weaponSizes[0] == 2) weaponSize = weaponSizes[0];
                    else weaponSize = weaponSizes[rng.nextIntInRange(0, 1)] - 2;
                }
                else weaponSize = weaponSizes[0];

                Weapon bestTurret = findBestTurret(weaponType);
                // No weapon of the picked type means this slot gets no planned weapon. Weights and
                // n stay unchanged for the next slot.
                if (bestTurret == null) continue;
                DebugLog.logArf("PlannedWeapon weaponSize: " + weaponSize + " weaponType: " + weaponType + " getWeaponOfType(weaponType).getItemCode()" + bestTurret.getId());
                plannedWeapons.add(new PlannedWeapon(weaponSize, weaponType, bestTurret.getId(), m));
                // Lowering the picked type's weight by 2, only when it is above 4, spreads later
                // picks over other types.
                if (weaponType == 4) {
                    if (type4Weight > 4) type4Weight -= 2;
                }
                else if (weaponType == 3) {
                    if (type3Weight > 4) type3Weight -= 2;
                }
                else if (weaponType == 1) {
                    if (type1Weight > 4) type1Weight -= 2;
                }
                else if (weaponType == 2) {
                    if (type2Weight > 4) type2Weight -= 2;
                }

                if (++n == 4) n = 0;
            }
        }

        // Scores every item per category. The nine numbers are default scores for squadron
        // fighters, bombers, frigate, assault cruiser, heavy ships, small, medium and large
        // defenses, and planet shields, in that order. This must follow weapon planning because
        // several categories read plannedWeapons.
        rankBySubGroup(Bonus.POWER_OUTPUT, 6, 5, 7, 10, 9, 4, 6, 8, 10);
        rankBySubGroup(Bonus.SHIELD_RECHARGE, 0, 0, 2, 8, 8, 0, 3, 6, 9);
        rankBySubGroup(Bonus.SHIELD_POINTS, 0, 0, 6, 9, 8, 2, 6, 8, 10);
        rankBySubGroup(Bonus.ENERGY_WEAPON_FIRST_HIT_DAMAGE, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        rankBySubGroup(Bonus.ALL_DAMAGE_REDUCTION, 2, 3, 5, 6, 8, 3, 5, 8, 0);
        rankBySubGroup(Bonus.MODIFIES_AVAILABLE_SPACE, 7, 7, 8, 8, 10, 7, 8, 0, 3);
        rankBySubGroup(Bonus.COMBAT_SPEED, 7, 7, 6, 8, 7, 0, 0, 0, 0);
        rankBySubGroup(Bonus.EVASION_RATING, 7, 7, 6, 8, 5, 0, 0, 0, 1);
        rankBySubGroup(Bonus.FIRST_ROUND_COMBAT_SPEED, 8, 7, 6, 7, 5, 0, 0, 0, 0);
        rankBySubGroup(Bonus.ARMOR_POINTS, 7, 7, 7, 5, 8, 7, 8, 8, 0);
        rankBySubGroup(Bonus.ARMOR_POINTS_ALT, 7, 7, 7, 5, 9, 7, 7, 8, 1);
        rankBySubGroup(Bonus.ARMOR_DAMAGE_REDUCTION, 4, 4, 5, 4, 7, 4, 6, 8, 0);
        rankBySubGroup(Bonus.EVASION_RATING_AND_SPEED, 8, 8, 7, 8, 6, 0, 0, 0, 0);
        rankBySubGroup(Bonus.ARMOR_RESISTANCES, 5, 5, 5, 5, 8, 5, 6, 7, 0);
        rankBySubGroup(Bonus.HULL_POINTS, 7, 7, 7, 6, 8, 7, 8, 8, 0);
        rankBySubGroup(Bonus.ENERGY_WEAPON_DAMAGE, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        rankBySubGroup(Bonus.SHIELD_HALF_ARMOR_RESISTANCES, 3, 3, 6, 6, 10, 3, 4, 9, 0);
        rankBySubGroup(Bonus.SHIELD_POINTS_ALT, 0, 0, 5, 9, 8, 0, 4, 7, 9);
        rankBySubGroup(Bonus.MODIFIES_AVAILABLE_SPACE_ALT, 9, 9, 5, 4, 3, 7, 3, 2, 0);
        rankBySubGroup(Bonus.HULL_AND_ARMOR_POINTS, 5, 5, 6, 6, 8, 5, 7, 9, 0);
        rankBySubGroup(Bonus.ATTACK_RATING, 7, 7, 7, 5, 8, 7, 7, 7, 0);
        rankBySubGroup(Bonus.LASER_WEAPON_DAMAGE, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        rankBySubGroup(Bonus.HULL_AND_ARMOR_REGENERATION, 0, 0, 2, 2, 7, 2, 5, 7, 0);
        rankBySubGroup(Bonus.SHIELD_DAMAGE_REDUCTION, 0, 0, 2, 8, 8, 2, 5, 8, 7);
        rankBySubGroup(Bonus.COMBAT_SPEED_ALT, 0, 2, 3, 3, 7, 0, 0, 0, 0);
        rankBySubGroup(Bonus.EVASION_RATING_ALT, 0, 2, 3, 4, 7, 0, 0, 0, 0);
        rankBySubGroup(Bonus.HULL_POINTS_ALT, 7, 7, 8, 5, 8, 5, 7, 8, 0);
        rankBySubGroup(Bonus.COMMAND_POINTS, 0, 0, 0, 0, 10, 0, 0, 0, 0);
        rankBySubGroup(Bonus.FREE_REPAIR, 6, 6, 5, 5, 6, 5, 5, 6, 0);
        rankBySubGroup(Bonus.EXPLORATION_SPEED, 0, 0, 0, 0, 10, 0, 0, 0, 0);
        // Weapon bonuses
        rankBySubGroup(Bonus.WEAPON_RANGE, 2, 3, 7, 3, 8, 7, 8, 9, 0);
        rankBySubGroup(Bonus.REDUCE_ENERGY_WEAPON_DAMAGE, 5, 5, 6, 4, 7, 5, 6, 6, 0);
        rankBySubGroup(Bonus.REDUCE_LASER_WEAPON_DAMAGE, 5, 5, 6, 4, 7, 5, 6, 6, 0);
        rankBySubGroup(Bonus.REDUCE_PROJECTILE_WEAPON_DAMAGE, 5, 5, 6, 4, 7, 5, 6, 6, 0);
        rankBySubGroup(Bonus.REDUCE_EXPLOSIVE_WEAPON_DAMAGE, 5, 5, 6, 4, 7, 5, 6, 6, 0);
        if (mode == 888881) {
            rankBySubGroup(Bonus.REDUCE_PROFESSIONAL_COST, 7, 4, 3, 2, 2, 4, 2, 2, 0);
        } else {
            rankBySubGroup(Bonus.REDUCE_PROFESSIONAL_COST, 4, 2, 1, 0, 0, 1, 0, 0, 0);
        }
        rankBySubGroup(Bonus.WEAPON_DAMAGE_VS_ARMOR, 6, 7, 6, 7, 8, 7, 7, 8, 0);
        rankBySubGroup(Bonus.IGNORE_ARMOR, 6, 9, 7, 8, 8, 8, 8, 9, 0);
        rankBySubGroup(Bonus.WEAPON_DAMAGE, 8, 7, 7, 7, 7, 6, 7, 7, 0);
        // WEAPON_DAMAGE is scored twice. The second call takes the duplicate branch in
        // rankByCategory and passes its score to adjustIndex of the existing entries.
        rankBySubGroup(Bonus.WEAPON_DAMAGE, 5, 7, 7, 3, 8, 5, 6, 7, 0);
        rankBySubGroup(Bonus.WEAPON_DAMAGE_VS_HULL, 5, 6, 7, 7, 6, 6, 7, 7, 0);
        rankBySubGroup(Bonus.TRIPLE_FIRING_SPEED, 6, 6, 8, 5, 10, 7, 7, 7, 1);
        rankBySubGroup(Bonus.REDUCE_POWER_REQUIREMENT, 7, 2, 5, 6, 5, 6, 6, 5, 0);
        rankBySubGroup(Bonus.WEAPON_RANGE_ALT, 3, 3, 6, 4, 8, 7, 8, 9, 0);
        rankBySubGroup(Bonus.WEAPON_DAMAGE_VS_SHIELD, 6, 7, 4, 7, 4, 6, 5, 5, 0);
        rankBySubGroup(Bonus.WEAPON_RANGE_BONUS, 7, 7, 6, 7, 3, 6, 5, 3, 1);
        rankBySubGroup(Bonus.DOUBLE_FIRING_SPEED, 8, 8, 8, 8, 7, 7, 6, 6, 0);
        rankBySubGroup(Bonus.REDUCE_SPACE_REQUIREMENT, 7, 7, 6, 6, 4, 7, 6, 5, 0);
        rankBySubGroup(Bonus.ARMOR_BLOCKS_LESS_DAMAGE, 5, 5, 5, 7, 8, 5, 7, 8, 0);
        rankBySubGroup(Bonus.DECREASE_INCOMING_DAMAGE, 0, 3, 6, 9, 9, 0, 0, 0, 0);

        // Armor goes in before any module, so every later fit check already includes it.
        selectArmorCode();

        ArrayList moduleClass = new ArrayList();
        moduleClass.add(Bonus.POWER_OUTPUT);
        // A power module is tried in the last slot of core group 0, then space modules in the last
        // slot of group 2, or of group 1 when group 2 took nothing. Zero-count fallbacks are
        // allowed for both.
        fillGroupsByFlags(moduleClass, true, false, true);

        ArrayList moduleClass2 = new ArrayList();
        moduleClass2.add(Bonus.MODIFIES_AVAILABLE_SPACE);
        moduleClass2.add(Bonus.MODIFIES_AVAILABLE_SPACE_ALT);
        fillGroupsByFlags(moduleClass2, false, true, true);

        if (this.fleet.getWeaponSlots().size() != 0) {

            ArrayList primaryClass = new ArrayList();
            ArrayList secondClass = new ArrayList();

            // Since moduleCount is 100 minus weaponCount, a weaponCount of 0 always takes the
            // second branch, so one of the two orders is always chosen.
            int weaponCount = this.computeRatioPercent();
            int moduleCount = (100 - weaponCount);

            if (weaponCount > 0) {
                primaryClass.add(Bonus.POWER_OUTPUT);
                secondClass.add(Bonus.MODIFIES_AVAILABLE_SPACE);
                secondClass.add(Bonus.MODIFIES_AVAILABLE_SPACE_ALT);
            } else if (moduleCount > 0) {
                primaryClass.add(Bonus.MODIFIES_AVAILABLE_SPACE);
                primaryClass.add(Bonus.MODIFIES_AVAILABLE_SPACE_ALT);
                secondClass.add(Bonus.POWER_OUTPUT);
            }
            fillSlotGroups(primaryClass, false);
            fillSlotGroups(secondClass, false);
        }

        // Weapons are placed after the resource modules, so they use the budget those modules
        // create. Empty slots are then filled with items of any category, and weapon levels are
        // raised while the fit stays valid.
        assignWeaponSlots();
        fillSlotGroups(null, false);
        boostSlots(0);

        // Five rounds follow. The first two remove a module of only the surplus resource, and the
        // last three remove one of each. Each round raises weapon levels with the freed budget,
        // refills empty slots with zero-count items allowed as fallback, and tries one armor level
        // up.
        for (int i = 0; i < 5; i++) {

            if (i < 2) {
                fillPhase(false);
            } else {
                fillPhase(true);
            }

            boostSlots(0);

            fillSlotGroups(null, true);

            upgradeArmorCode();
        }
    }
}
