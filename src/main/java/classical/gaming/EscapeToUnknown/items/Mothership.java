package classical.gaming.EscapeToUnknown.items;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.core.Ruleset;
import classical.gaming.EscapeToUnknown.save.GameState;

public final class Mothership extends Vessel {
    
    private Ruleset rules;
    
    public Mothership(Ruleset rules, GameState state, Assets assets, String name, String text) {
        // Motherships always have value 99999, converts set to true, and the MOTHERSHIP type.
        super(state, assets, name, text, 99999, true, ShipType.MOTHERSHIP);
        this.rules = rules;
    }
    
    @Override
    public final int getStrength() {
        // (level + level²/5) × 100, scaled by the rule's percent bonus and truncated. For example,
        // level 5 with bonus 0 gives 1000, and with bonus 20 gives 1200.
        return (int)((double)((double)level + (double)level * level / 5.0D) * 100.0D * (rules.getStrengthBonus() + 100.0D) / 100.0D);
    }
    
    public final double getDamageBonus() {
        return rules.getDamageBonus();
    }
    
    @Override
    public final int getMaxRange() {
        return rules.getMaxRange();
    }

    // The upgrades of quest rewards and favors.

    /** Armor points (the figure StatCalculator.calcMaxMp starts from). */
    public final void addArmor(int amount) {
        damageTaken += amount;
    }

    /** Hull points (the figure StatCalculator.calcMaxHp starts from). */
    public final void addHull(int amount) {
        kills += amount;
    }

    /** Combat speed (StatCalculator.getAttackPower reads it from getEvasion). */
    public final void addSpeed(int amount) {
        evasion += amount;
    }

    /** Evasion rating (StatCalculator.calcSkillPower reads it from getRank). */
    public final void addEvade(int amount) {
        rank += amount;
    }

    /** The firing range multiplier, shown as "Range mult". */
    public final void addRangeMultiplier(double amount) {
        rules = new Ruleset(rules.getStrengthBonus(), rules.getDamageBonus() + amount, rules.getMaxRange());
    }

    /** Available space, in percent of the base (getStrength). */
    public final void addSpacePercent(int percent) {
        rules = new Ruleset(rules.getStrengthBonus() + percent, rules.getDamageBonus(), rules.getMaxRange());
    }

    /** The most weapons one weapon slot takes (getMaxRange). */
    public final void addWeaponsPerSlot(int amount) {
        rules = new Ruleset(rules.getStrengthBonus(), rules.getDamageBonus(), rules.getMaxRange() + amount);
    }

    /** Weapon module slots (weapon groups). */
    public final void addWeaponModuleSlots(int amount) {
        slots += amount;
    }

    /** Weapon modification slots (getPower): full at 3, the refit's cap (RefitModel.canAddSlot). */
    public final boolean isWeaponModSlotsFull() {
        return power >= 3;
    }

    public final void addWeaponModSlot() {
        power++;
    }

    /**
     * Module slots are full when none of the three kinds addModuleSlots gives can grow any more
     * (5 each, the refit's caps in RefitModel.canAddSlot).
     */
    public final boolean isModuleSlotsFull() {
        return getMinFleet() >= 5 && getClassId() >= 5 && getSpeedBonus() >= 5;
    }

    /** Size class (getLevel). */
    public final void addSizeClass(int amount) {
        level += amount;
    }

    /**
     * The figures the upgrades change, for the save (StatsFactory): size class, weapon slots,
     * weapon modification slots, hull, armor, speed, evasion, the three core rows, the two
     * defense rows, space percent, range multiplier and weapons per slot, comma separated.
     */
    public final String serializeUpgrades() {
        return level + "," + slots + "," + power + "," + kills + "," + damageTaken + "," + evasion + "," + rank
                + "," + getClassId() + "," + getSpeedBonus() + "," + getAttackBonus() + "," + getMinFleet() + ","
                + getMaxFleet() + "," + rules.getStrengthBonus() + "," + rules.getDamageBonus() + "," + rules.getMaxRange();
    }

    /** Puts back the figures serializeUpgrades wrote. */
    public final void restoreUpgrades(String data) {
        String[] values = data.split(",");
        level = Integer.parseInt(values[0]);
        slots = Integer.parseInt(values[1]);
        power = Integer.parseInt(values[2]);
        kills = Integer.parseInt(values[3]);
        damageTaken = Integer.parseInt(values[4]);
        evasion = Integer.parseInt(values[5]);
        rank = Integer.parseInt(values[6]);
        setBonuses(Integer.parseInt(values[7]), Integer.parseInt(values[8]), Integer.parseInt(values[9]));
        setFleetLimits(getCapacity(), Integer.parseInt(values[10]), Integer.parseInt(values[11]));
        rules = new Ruleset(Double.parseDouble(values[12]), Double.parseDouble(values[13]), Integer.parseInt(values[14]));
    }

    /** Module slots of random kinds: a defense module, power or core system slot each. */
    public final void addModuleSlots(int amount) {
        classical.gaming.EscapeToUnknown.ui.RandomPicker random = new classical.gaming.EscapeToUnknown.ui.RandomPicker();
        for (int i = 0; i < amount; i++) {
            int kind = random.nextIntInRange(1, 3);
            if (kind == 1) {
                setFleetLimits(getCapacity(), getMinFleet() + 1, getMaxFleet());
            } else if (kind == 2) {
                setBonuses(getClassId() + 1, getSpeedBonus(), getAttackBonus());
            } else {
                setBonuses(getClassId(), getSpeedBonus() + 1, getAttackBonus());
            }
        }
    }

    /**
     * The Technician skill's weekly work: one of hull, armor, speed, evade rating or available
     * space, picked at random, grows by a tenth of what the Antarctica favor gives for it, times
     * the skill's effect (1, 2 or 4).
     */
    public final void improveRandomly(double effect) {
        int kind = new classical.gaming.EscapeToUnknown.ui.RandomPicker().nextIntInRange(1, 5);
        if (kind == 1) {
            addHull((int) (4000 * effect));
        } else if (kind == 2) {
            addArmor((int) (4000 * effect));
        } else if (kind == 3) {
            addSpeed((int) (5 * effect));
        } else if (kind == 4) {
            addEvade((int) (2.5 * effect));
        } else {
            addSpacePercent(Math.max(1, (int) (0.5 * effect)));
        }
    }
    
}
