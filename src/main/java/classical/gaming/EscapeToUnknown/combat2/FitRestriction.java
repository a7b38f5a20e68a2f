/*
 * Defines a closed set of fitting rules as constant instances and filters candidate items against
 * them for a refit target. filterByRestrictions walks every candidate, reads its effects as
 * FitRestriction objects and keeps the item only if meetsRestriction accepts each one.
 * meetsRestriction picks a branch by reference identity and checks one of these: the target slot
 * code, the carrier's level, capacity, class or id, or the items already fitted in the
 * RefitModel's slot lines. hasItemWithSubtype and containsInt are linear scans used by those
 * checks, and nothing is cached, so each call sees the model's current slots.
 */
package classical.gaming.EscapeToUnknown.combat2;

import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Weapon;

import java.util.ArrayList;
import java.util.Iterator;

public final class FitRestriction {

    /**
     * The constructor is private, so these constants are the only instances. meetsRestriction
     * matches them by reference and never reads code or description, which are only exposed
     * through the getters.
     */
    public static final FitRestriction armorSlotOnly = new FitRestriction(1, "Armor slot only");
    public static final FitRestriction weaponSlotOnly = new FitRestriction(2, "Weapon slot only");
    public static final FitRestriction armorClassI = new FitRestriction(3, "Target can use armor class I");
    public static final FitRestriction armorClassII = new FitRestriction(4, "Target can use armor class II");
    public static final FitRestriction armorClassIII = new FitRestriction(5, "Target can use armor class III");
    public static final FitRestriction armorClassIV = new FitRestriction(6, "Target can use armor class IV");
    public static final FitRestriction armorClassV = new FitRestriction(7, "Target can use armor class V");
    public static final FitRestriction armorClassVI = new FitRestriction(8, "Target can use armor class VI");
    public static final FitRestriction sizeClass3OrGreater = new FitRestriction(9, "Target size class is 3 or greater");
    public static final FitRestriction uniquePerSlotLine = new FitRestriction(11, "Unique per slot line");
    public static final FitRestriction powerSlotOnly = new FitRestriction(12, "Power slot only");
    public static final FitRestriction coreSystemSlotOnly = new FitRestriction(13, "Core system slot only");
    public static final FitRestriction coreModificationSlotOnly = new FitRestriction(13, "Core modification slot only");
    public static final FitRestriction shipsOnly = new FitRestriction(14, "Ships only");
    public static final FitRestriction sizeClass3OrLower = new FitRestriction(15, "Target size class is 3 or lower");
    public static final FitRestriction sizeClass4OrLower = new FitRestriction(16, "Target size class is 4 or lower");
    public static final FitRestriction defenseModuleSlotOnly = new FitRestriction(17, "Defense module slot only");
    public static final FitRestriction sizeClass2OrLower = new FitRestriction(18, "Target size class is 2 or lower");
    public static final FitRestriction sizeClass8OrGreater = new FitRestriction(19, "Target size class is 8 or greater");
    public static final FitRestriction defenseModificationSlotOnly = new FitRestriction(20, "Defense modification slot only");
    public static final FitRestriction groundDefenseSystemsOnly = new FitRestriction(21, "Ground defense systems only");
    public static final FitRestriction anyModuleSlot = new FitRestriction(22, "Any module slot");
    public static final FitRestriction mothershipOnly = new FitRestriction(23, "Mothership only");
    public static final FitRestriction weaponModificationSlotOnly = new FitRestriction(24, "Weapon modification slot only");
    public static final FitRestriction projectileWeaponOnly = new FitRestriction(25, "Projectile weapon only");
    public static final FitRestriction energyWeaponOnly = new FitRestriction(26, "Energy weapon only");
    public static final FitRestriction laserWeaponOnly = new FitRestriction(27, "Laser weapon only");
    public static final FitRestriction explosiveWeaponOnly = new FitRestriction(28, "Explosive weapon only");
    public static final FitRestriction projectileAndExplosiveWeaponOnly = new FitRestriction(29, "Projectile and explosive weapon only");
    public static final FitRestriction projectileAndLaserWeaponOnly = new FitRestriction(30, "Projectile and laser weapon only");
    public static final FitRestriction energyAndLaserWeaponOnly = new FitRestriction(31, "Energy and laser weapon only");
    public static final FitRestriction sizeClass4OrGreater = new FitRestriction(32, "Target size class is 3 or greater");

    private int code;
    private String description;

    // Adauga o constructor privat pe care nu il vom folosi in alta parte decat pentru a incarca lista constanta
    private FitRestriction(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Returns a new list holding the items of itemsFromDb, in input order, whose every effect
     * passes meetsRestriction. An item with no effects always passes, and an empty input gives an
     * empty list. targetItem_ is the slot code tested by the slot rules, and parameters carries
     * Integer ids for the weapon-modification and weapon-type rules. ignoredItemId exempts one id
     * from the uniqueness check.
     */
    static public ArrayList filterByRestrictions(RefitModel model, int targetItem_, ArrayList itemsFromDb, ArrayList parameters,
                                                 int ignoredItemId) {

        ArrayList filteredList = new ArrayList();

        //start to evaluate for each item.
        // iterate each possible item in the inventory
        Iterator it = itemsFromDb.iterator();
        while (it.hasNext()) {
            boolean allRestrictionsMet = true;
            Loot item = (Loot) it.next();

            //get their effects. for example slot/weapon restrictions
            Iterator restrictionsIterator = item.getEffects().iterator();
            while (restrictionsIterator.hasNext()) {
                // Every effect is cast to FitRestriction, so an effects list holding anything else
                // throws ClassCastException here.
                FitRestriction restriction = (FitRestriction) restrictionsIterator.next();
                if (!meetsRestriction(item, restriction, targetItem_, model, parameters, ignoredItemId, itemsFromDb)) {
                    allRestrictionsMet = false;
                    // Stops at the first failed restriction; later ones for this item are not
                    // evaluated.
                    break;
                }
            }
            if (allRestrictionsMet) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    /**
     * Finds the first item in itemsFromDb with the given id and compares its getRemainingAmmo
     * value, used here as a weapon subtype, with requestedSubtype. It returns false when no item
     * has that id. The match is cast to Weapon, so the id must belong to a Weapon. Example: id 7
     * found with value 3 and requestedSubtype 3 gives true.
     */
    private static boolean hasItemWithSubtype(int itemId, ArrayList itemsFromDb,
                                              int requestedSubtype) {
        Iterator it = itemsFromDb.iterator();
        while (it.hasNext()) {
            Loot item = (Loot) it.next();
            if (item.getId() == itemId) {
                return ((Weapon) item).getRemainingAmmo() == requestedSubtype;
            }
        }
        return false;
    }

    /**
     * Each branch reads only what it needs: targetItem_ for slot rules, the model's combat item
     * for size, capacity and class rules, and parameters with itemsFromDb for weapon-type rules.
     */
    private static boolean meetsRestriction(Loot upgrade, FitRestriction r,
                                            int targetItem_, RefitModel model, ArrayList parameters, int ignoredItemId,
                                            ArrayList itemsFromDb) {

        // Starts false, so a branch that leaves it unassigned rejects the upgrade.
        boolean satisfied = false;
        int typeid = model.getCombatItemCode();
        // Comparing with == works because only the constants above can exist.
        if (r == FitRestriction.uniquePerSlotLine) {

            //check if same id!!
            if (ignoredItemId == upgrade.getId()) {
                // The item identified by ignoredItemId is never blocked by itself; it passes
                // before any slot line is scanned.
                satisfied = true;
                return satisfied;
            }

            //if isn't a weapon modification
            if (!upgrade.getEffects().contains(FitRestriction.weaponModificationSlotOnly)) {

                boolean isAlreadyInstalled = false;

                Iterator weaponit = model.getWeaponSlots().iterator();
                // The labeled block lets a hit in any of the weapon, defense or core scans skip
                // the remaining scans at once. Each slot line is a list of Integer item ids.
                check:
                {
                    while (weaponit.hasNext()) {

                        ArrayList w = (ArrayList) weaponit.next();
                        if (containsInt(w, upgrade.getId())) {
                            isAlreadyInstalled = true;
                            break check;
                        }
                    }
                    Iterator defit = model.getDefenseSlots().iterator();
                    while (defit.hasNext()) {
                        ArrayList d = (ArrayList) defit.next();
                        if (containsInt(d, upgrade.getId())) {
                            isAlreadyInstalled = true;
                            break check;
                        }
                    }
                    Iterator coreit = model.getCoreSlots().iterator();
                    while (coreit.hasNext()) {
                        ArrayList c = (ArrayList) coreit.next();
                        if (containsInt(c, upgrade.getId())) {
                            isAlreadyInstalled = true;
                            break check;
                        }
                    }
                }
                // Passes only if the id appears in no weapon, defense or core slot line.
                if (!isAlreadyInstalled) {
                    satisfied = true;
                }
            } else {
                //if it is a weapon modification
                if (!containsInt(parameters, upgrade.getId())) {
                    // Weapon modifications are checked against the parameters list instead of the
                    // model's slot lines.
                    satisfied = true;
                }
            }

        } else if (r == FitRestriction.sizeClass3OrGreater) {
            // Size rules compare getLevel with inclusive bounds, so level 3 passes both
            // sizeClass3OrGreater and sizeClass3OrLower.
            satisfied = model.getCombatItem().getLevel() >= 3;
        } else if (r == FitRestriction.sizeClass4OrGreater) {
            satisfied = model.getCombatItem().getLevel() >= 4;
        } else if (r == FitRestriction.sizeClass8OrGreater) {
            satisfied = model.getCombatItem().getLevel() >= 8;
        } else if (r == FitRestriction.sizeClass2OrLower) {
            satisfied = model.getCombatItem().getLevel() <= 2;
        } else if (r == FitRestriction.sizeClass3OrLower) {
            satisfied = model.getCombatItem().getLevel() <= 3;
        } else if (r == FitRestriction.sizeClass4OrLower) {
            satisfied = model.getCombatItem().getLevel() <= 4;
        } else if (r == FitRestriction.weaponModificationSlotOnly) {
            // Slot rules compare targetItem_ with fixed codes: 1 weapon, 2 weapon modification, 3
            // armor, 4 defense module, 5 defense modification, 6 power, 7 core system, 8 core
            // modification. anyModuleSlot accepts 4, 6 or 7.
            satisfied = targetItem_ == 2;
        } else if (r == FitRestriction.armorSlotOnly) {
            satisfied = targetItem_ == 3;
        } else if (r == FitRestriction.weaponSlotOnly) {
            // The cast requires every item carrying weaponSlotOnly to be a Weapon.
            Weapon w = (Weapon) upgrade;
            // some combat item types accept only one weapon subtype
            satisfied = true;
            // Two groups of carrier type codes each demand one subtype value: the first group
            // needs 1 and the second needs 2, while other type codes accept any value. The slot is
            // checked only if this passes. Example: typeid 110 with value 1 fails even in slot 1,
            // while typeid 500 with value 3 in slot 1 passes.
            if ((typeid == 120 || typeid == 121 || typeid == 122 || typeid == 123 || typeid == 100102 || typeid == 100104)
                    && w.getRemainingAmmo() != 1) {
                satisfied = false;
            }
            if ((typeid == 110 || typeid == 111 || typeid == 112 || typeid == 113 || typeid == 100101 || typeid == 100103)
                    && w.getRemainingAmmo() != 2) {

                satisfied = false;
            }
            if (satisfied) {
                satisfied = targetItem_ == 1;
            }
        } else if (r == FitRestriction.powerSlotOnly) {
            satisfied = targetItem_ == 6;
        } else if (r == FitRestriction.coreSystemSlotOnly) {
            satisfied = targetItem_ == 7;
        } else if (r == FitRestriction.defenseModuleSlotOnly) {
            satisfied = targetItem_ == 4;
        } else if (r == FitRestriction.defenseModificationSlotOnly) {
            satisfied = targetItem_ == 5;
        } else if (r == FitRestriction.coreModificationSlotOnly) {
            satisfied = targetItem_ == 8;
        } else if (r == FitRestriction.anyModuleSlot) {
            satisfied = targetItem_ == 4 || targetItem_ == 7 || targetItem_ == 6;
        } else if (r == FitRestriction.armorClassI) {
            satisfied = model.getCombatItem().getCapacity() >= 2;
        } else if (r == FitRestriction.armorClassII) {
            satisfied = model.getCombatItem().getCapacity() >= 3;
        } else if (r == FitRestriction.armorClassIII) {
            satisfied = model.getCombatItem().getCapacity() >= 4;
        } else if (r == FitRestriction.armorClassIV) {
            satisfied = model.getCombatItem().getCapacity() >= 5;
        } else if (r == FitRestriction.armorClassV) {
            satisfied = model.getCombatItem().getCapacity() >= 6;
        } else if (r == FitRestriction.armorClassVI) {
            satisfied = model.getCombatItem().getCapacity() >= 7;
        } else if (r == FitRestriction.shipsOnly) {
            satisfied = model.getCombatItem() instanceof Vessel;
        } else if (r == FitRestriction.groundDefenseSystemsOnly) {
            // Passes only for a Veteran carrier whose id is not 130; a non-Veteran keeps the
            // initial false.
            if (model.getCombatItem() instanceof Veteran) {
                satisfied = model.getCombatItem().getId() != 130;
            }
        } else if (r == FitRestriction.mothershipOnly) {
            satisfied = model.getCombatItem().getId() == 99999;
        } else if (r == FitRestriction.projectileWeaponOnly) {
            // Weapon-type rules read parameters.get(0) as an item id to look up in itemsFromDb, so
            // an empty parameters list throws IndexOutOfBoundsException. The subtype values used
            // are 1 laser, 2 projectile, 3 energy and 4 explosive.
            int ignored = ((Integer) parameters.get(0)).intValue();
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 2);
        } else if (r == FitRestriction.energyWeaponOnly) {
            int ignored = ((Integer) parameters.get(0)).intValue();
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 3);
        } else if (r == FitRestriction.laserWeaponOnly) {
            int ignored = ((Integer) parameters.get(0)).intValue();
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 1);
        } else if (r == FitRestriction.explosiveWeaponOnly) {
            int ignored = ((Integer) parameters.get(0)).intValue();
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 4);
        } else if (r == FitRestriction.projectileAndExplosiveWeaponOnly) {
            int ignored = ((Integer) parameters.get(0)).intValue();
            // Combined rules pass on either subtype: a value of 4 passes
            // projectileAndExplosiveWeaponOnly, but 1 does not.
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 2) || hasItemWithSubtype(ignored, itemsFromDb, 4);
        } else if (r == FitRestriction.projectileAndLaserWeaponOnly) {
            int ignored = ((Integer) parameters.get(0)).intValue();
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 2) || hasItemWithSubtype(ignored, itemsFromDb, 1);
        } else if (r == FitRestriction.energyAndLaserWeaponOnly) {
            int ignored = ((Integer) parameters.get(0)).intValue();
            satisfied = hasItemWithSubtype(ignored, itemsFromDb, 3) || hasItemWithSubtype(ignored, itemsFromDb, 1);
        }

        return satisfied;
    }

    /**
     * Every element must be an Integer or the cast throws; an empty list gives false.
     */
    private static boolean containsInt(ArrayList list, int value) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            int n = ((Integer) it.next()).intValue();
            if (n == value) {
                return true;
            }
        }
        return false;
    }


    public final String getDescription() {
        return description;
    }

    public final int getCode() {
        return code;
    }

}
