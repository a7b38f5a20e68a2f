/*
 * Keeps the in-game calendar and drives every timed game rule from it. advanceTime is the only
 * method that moves the clock. Each call that is not skipped raises tick, and five ticks make an
 * hour. Modulo tests on tick then fan out to work every hour, every four and five hours, daily,
 * weekly and every thirty days, plus two offsets one and two hours before each daily block. The
 * private helpers walk the star map's systems, stations and colonies, and advanceTime is their
 * only caller. serialize and deserialize save and restore the five counters in a fixed order, and
 * both the constructor and deserialize push the time to the HUD info panel.
 */
package classical.gaming.EscapeToUnknown.clock;

import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarMap;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.leader.Skill;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.progression.GameTables;
import classical.gaming.EscapeToUnknown.progression.Tuning;
import classical.gaming.EscapeToUnknown.refit.RefitModel;
import classical.gaming.EscapeToUnknown.refit.UnitStats;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.SaveWriter;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.screen.ResearchManager;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class GameClock {
    private ResearchManager lab;
    /**
     * Day runs 1 to 365 and hour runs 1 to 24 once ticking starts; hour begins at 0 only before
     * the first hour passes.
     */
    private int day;
    private int hour;
    private GameState game;
    /**
     * Counts every advanced step since the start and only deserialize overwrites it; every
     * schedule in advanceTime is a modulo test on this value.
     */
    private int tick;
    /**
     * Counts calls skipped while time is slowed; it is reset to 0 whenever a tick advances and is
     * saved, so the slowed cadence survives a reload.
     */
    private int subTick;
    /**
     * Starts at 2890, and getMonth and getTotalDays both measure from that year.
     */
    private int year;
    private RandomPicker random;
    private StarMap galaxy;
    private StatsFactory player;

    public GameClock(GameState game, StarMap galaxy, StatsFactory player, ResearchManager lab) {
        this.random = new RandomPicker();
        this.subTick = 0;
        this.tick = 0;
        this.game = game;
        this.galaxy = galaxy;
        this.player = player;
        this.lab = lab;
        this.year = 2890;
        this.day = 1;
        this.hour = 0;

        // The HUD shows the starting time at hour 0 before any tick has run.
        game.getHud().getInfoPanel().setTime(this.hour, this.day, this.year);
    }

    private void applyRewards() {

        // Runs weekly. Every leader skill of type 34 improves the mothership once, using the
        // multiplier at index level - 1, so a level 1 skill reads the first entry and several such
        // skills each apply.
        ArrayList skills = game.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); i++) {
            if (((Skill) skills.get(i)).getType() == 34) {
                game.getStatsFactory().getMothership().improveRandomly(GameTables.skillMultipliers[((Skill) skills.get(i)).getLevel() - 1]);
            }
        }
    }

    private boolean grantRandomFleet() {

        boolean isUpdated = false;

        // Each type-29 skill gets its own roll. The first success adds one leader with the pair
        // {1, table value for its level} and returns true at once, so one call adds at most one
        // leader; with no success or no such skill it returns false.
        ArrayList skills = game.getLeaders().getSkills();
        for (int i = 0; i < skills.size(); i++) {

            if (((Skill) skills.get(i)).getType() == 29) {

                int lv = GameTables.gemLevels[((Skill) skills.get(i)).getLevel() - 1];

                if (random.rollPercent(5)) {
                    game.getLeaders().addRandomLeader(new int[]{1, lv});
                    return true;
                }
            }
        }
        return isUpdated;
    }

    /**
     * Integer division truncates toward zero. At difficulty 2 day 125 gives (125 - 40) / 17 = 5,
     * and a day below the threshold gives 0 or less, which becomes 1.
     */
    private void adjustPrices() {
        // bias is the lowest tier that enemy formations may have, taken from the day of the year
        // and the difficulty and clamped to 1..10; difficulty 0 on day 365 gives 265 / 20 = 13,
        // clamped to 10. Any other difficulty keeps 1.
        int bias = 1;
        if (game.getDifficulty() == 2) {
            bias = (getDay() - 40) / 17;
        } else if (game.getDifficulty() == 1) {
            bias = (getDay() - 70) / 18;
        } else if (game.getDifficulty() == 0) {
            bias = (getDay() - 100) / 20;
        }
        if (bias > 10) {
            bias = 10;
        } else if (bias <= 0) {
            bias = 1;
        }
        int i = 0;
        while (i < this.galaxy.getSystems().size()) {
            // A core's formation is rebuilt only when the core exists, is not finished and its
            // tier is below bias; a tier already at or above bias is kept.
            if (!(((StarSystem) this.galaxy.getSystems().get(i)).getCore() == null || ((StarSystem) this.galaxy.getSystems().get(i)).getCore().isFinished() || ((StarSystem) this.galaxy.getSystems().get(i)).getCore().getFormation().getTier() >= bias)) {
                HeroBuilder builder = new HeroBuilder(this.game.getShipCatalog());
                this.game.getDifficulty();
                ((StarSystem) this.galaxy.getSystems().get(i)).getCore().setFormation(builder.build(bias));
            }
            i++;
        }
        // Station garrisons are raised the same way, but without a finished check.
        for (i = 0; i < this.galaxy.getStations().size(); i++) {
            if (((Station) this.galaxy.getStations().get(i)).getGarrison().getTier() < bias) {
                HeroBuilder builder = new HeroBuilder(this.game.getShipCatalog());
                this.game.getDifficulty();
                ((Station) this.galaxy.getStations().get(i)).setGarrison(builder.build(bias));
            }
        }
    }

    private void handleSpecialDeals() {
        // Runs daily. Every sub-planet drifts before it advances a turn; isNew holds the
        // advanceTurn result of the last system that has a sub-planet, and the message depends on
        // that value.
        boolean isNew = false;
        for (int i = 0; i < this.galaxy.getSystems().size(); i++) {
            if (((StarSystem) this.galaxy.getSystems().get(i)).getSubPlanet() != null) {
                ((StarSystem) this.galaxy.getSystems().get(i)).getSubPlanet().drift();
                isNew = ((StarSystem) this.galaxy.getSystems().get(i)).getSubPlanet().advanceTurn();
            }
        }
        if (isNew) {
            game.showMessage("New special deals available!", TimedMessage.COLOR_PURPLE, TimedMessage.DISPLAY_MS_LONG, true);
        }
    }

    private void updateStations() {
        // Runs daily: each planet applies its daily changes before it processes turn events.
        for (int i = 0; i < this.galaxy.getSystems().size(); i++) {
            if (((StarSystem) this.galaxy.getSystems().get(i)).getPlanet() != null) {
                ((StarSystem) this.galaxy.getSystems().get(i)).getPlanet().applyDailyChanges();
                ((StarSystem) this.galaxy.getSystems().get(i)).getPlanet().processTurnEvents();
            }
        }
    }

    private void applyAgeDecay() {
        // Runs every 3600 ticks (30 days): each unfinished core generates items for the month that
        // getMonth returns.
        for (int i = 0; i < this.galaxy.getSystems().size(); i++) {
            if (!(((StarSystem) this.galaxy.getSystems().get(i)).getCore() == null || ((StarSystem) this.galaxy.getSystems().get(i)).getCore().isFinished())) {
                ((StarSystem) this.galaxy.getSystems().get(i)).getCore().generateItems(getMonth());
            }
        }
    }

    private void updateShips() {
        // Runs in the same 3600-tick block, after applyAgeDecay and before adjustPrices, once for
        // each planet.
        for (int i = 0; i < this.galaxy.getSystems().size(); i++) {
            if (((StarSystem) this.galaxy.getSystems().get(i)).getPlanet() != null) {
                ((StarSystem) this.galaxy.getSystems().get(i)).getPlanet().reduceWealthByGroup();
            }
        }
    }

    private void updateEvents() {
        // Runs hourly: every colony progresses its construction, and the system named Cendia also
        // progresses vessels in its first colony, so that system needs at least one cell.
        for (int i = 0; i < this.galaxy.getSystems().size(); i++) {
            for (int j = 0; j < ((StarSystem) this.galaxy.getSystems().get(i)).getCells().size(); j++) {
                ((Colony) ((StarSystem) this.galaxy.getSystems().get(i)).getCells().get(j)).progressConstruction();
            }
            if (((StarSystem) this.galaxy.getSystems().get(i)).getName().equals("Cendia")) {
                ((Colony) ((StarSystem) this.galaxy.getSystems().get(i)).getCells().get(0)).progressVessels();
            }
        }
    }

    private void repairAll() {
        // Runs every 20 ticks (four hours): it gathers all damaged ships into one list and only
        // then repairs them.
        ArrayList damaged = new ArrayList();
        if (this.player.getMothership().getHull() < 100 || this.player.getMothership().getShield() < 100) {
            damaged.add(this.player.getMothership());
        }
        // The same list is passed in turn to the player, to each colony and, in Cendia, to the
        // home fleet, before any repair runs.
        this.player.addDamagedShips(damaged);
        for (int i = 0; i < this.galaxy.getSystems().size(); i++) {
            for (int j = 0; j < ((StarSystem) this.galaxy.getSystems().get(i)).getCells().size(); j++) {
                ((Colony) ((StarSystem) this.galaxy.getSystems().get(i)).getCells().get(j)).collectDamagedShips(damaged);
            }
            if (((StarSystem) this.galaxy.getSystems().get(i)).getName().equals("Cendia")) {
                this.player.addHomeDamagedShips(damaged);
            }
        }
        // Repair rate grows with accuracy and cost falls with magic: accuracy 20 gives factor 5 *
        // 1.2 = 6.0, and magic 30 gives price 0.7.
        double factor = 5.0d * ((100.0d + this.game.getCharacterStats().totalAccuracy()) / 100.0d);
        double price = 1.0d * ((100.0d - this.game.getCharacterStats().totalMagic()) / 100.0d);
        boolean isFound = false;
        StatCalculator stat = this.game.getStatCalculator();
        for (int i2 = 0; i2 < damaged.size(); i2++) {
            double priceHigh = 0.0d;
            // The main unit is repaired at a price of 0.
            if (!stat.isMainUnit(((Ship) damaged.get(i2)).getId())) {
                priceHigh = price;
            }
            // Veterans are repaired at a quarter off
            if (!(damaged.get(i2) instanceof Veteran)) {
                // A false return from any ship sets isFound, which shows the shortage message when
                // repair messages are on.
                if (!((Ship) damaged.get(i2)).attack(this.player, (float) factor, priceHigh)) {
                    isFound = true;
                }
            } else if (!((Ship) damaged.get(i2)).attack(this.player, (float) factor, priceHigh * 0.75d)) {
                isFound = true;
            }
        }
        if (isFound && this.game.getSettings().isRepairMessagesOn()) {
            this.game.showMessage("Not enough resources to finish all repairing.", TimedMessage.COLOR_AMBER, TimedMessage.DISPLAY_MS_MEDIUM, false);
        }
    }

    private RefitModel findRandomTech() {
        // Looks up the saved model under key 99999; both callers check the result for null before
        // using it.
        return this.game.getModuleFactory().getSavedModel(99999);
    }

    public final String serialize() {
        // Writes tick, hour, year, day and subTick joined by ";63#", and deserialize reads them
        // back in that order.
        TextBuffer data = new TextBuffer();
        data.append(this.tick);
        data.append(";63#");
        data.append(this.hour);
        data.append(";63#");
        data.append(this.year);
        data.append(";63#");
        data.append(this.day);
        data.append(";63#");
        data.append(this.subTick);
        return data.getText();
    }

    public final void deserialize(String serializeData) {
        // Expects five fields in serialize's order. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException;
        // "250;63#2;63#2890;63#3;63#0" restores tick 250 at hour 2 of day 3.
        String[] items = serializeData.split(";63#");
        this.tick = Integer.parseInt(items[0]);
        this.hour = Integer.parseInt(items[1]);
        this.year = Integer.parseInt(items[2]);
        this.day = Integer.parseInt(items[3]);
        this.subTick = Integer.parseInt(items[4]);
        // Without this call the HUD would keep the old time until the next hour ticks.
        this.game.getHud().getInfoPanel().setTime(this.hour, this.day, this.year);
    }

    public final void advanceTime() {
        // While time runs slowed, only every third call advances a tick
        if (!this.game.getCharacterStats().getStats().hasType11Effect() || this.subTick >= 2) {
            this.tick++;
            this.subTick = 0;
            // Five ticks make one in-game hour
            if (this.tick % 5 == 0) {
                this.hour++;
                // The 25th hour wraps to hour 1 of the next day, and day 366 wraps to day 1 of the
                // next year, so a day is 120 ticks and a year is 365 days.
                if (this.hour > 24) {
                    this.hour = 1;
                    this.day++;
                    if (this.day > 365) {
                        this.day = 1;
                        this.year++;
                    }
                    if (this.game.getSettings().isDayChangeMessagesOn()) {
                        this.game.showMessage("Day " + this.day + " of the year " + this.year + ".", TimedMessage.COLOR_KHAKI, TimedMessage.DISPLAY_MS_SHORT, false);
                    }
                }
                this.game.getHud().getInfoPanel().setTime(this.hour, this.day, this.year);
                // Timed effects count down once per hour, before the game's own hourly work runs.
                this.game.getCharacterStats().getStats().tickEffects();
                this.game.onHour();
                // Runs every 25 ticks, that is every fifth hour.
                if (this.tick % 25 == 0) {
                    checkProximity();
                }
                updateEvents();
                // Runs every 20 ticks (four hours); attacks are detected before ships are
                // repaired.
                if (this.tick % 20 == 0) {
                    this.game.getAttackManager().detectAttacks();
                    repairAll();
                }
                // Daily block, since 120 ticks = 24 hours × 5. Tick 120 itself falls on hour 24 of
                // day 1, and the date rolls over at tick 125.
                if (this.tick % 120 == 0) {
                    this.player.setDayPassed(true);
                    this.player.collectIncome();
                    this.player.payUpkeep();
                    this.player.updatePopulation();
                    this.player.updateResearch();
                    this.player.updateProduction();
                    this.player.updateMorale();
                    RefitModel tech = findRandomTech();
                    // A leader is hired only when the model exists, HIRE_RANDOM_LEADERS is in the
                    // fleet against the tech tree pickups, and the leaderHireChance roll succeeds.
                    if (!(tech == null || !UnitStats.hasUnitInFleet(Bonus.HIRE_RANDOM_LEADERS, tech, this.game.getResearch().getTechTree().getPickups(true)) || !this.random.rollPercent((int) Tuning.leaderHireChance))) {
                        // The pairs are tried top to bottom; each later one is reached only when
                        // every earlier roll fails, and the last pair is the fallback.
                        if (this.random.rollPercent(3)) {
                            this.game.getLeaders().addRandomLeader(new int[]{6, 10});
                        } else if (this.random.rollPercent(15)) {
                            this.game.getLeaders().addRandomLeader(new int[]{5, 8});
                        } else if (this.random.rollPercent(40)) {
                            this.game.getLeaders().addRandomLeader(new int[]{3, 6});
                        } else {
                            this.game.getLeaders().addRandomLeader(new int[]{1, 5});
                        }
                    }
                    handleSpecialDeals();
                    // Pirate factions and the Treffonian invasion move once a day.
                    this.game.getFactions().tick();
                    this.game.getCharacterStats().getStats().tickEnergyCrystals();
                    this.game.getTrade().updateEmbargo();
                    updateStations();
                    // 27000, 30600 and 36000 ticks are 225, 255 and 300 days, matching the
                    // totalDays values in getProgress. The last day starts the Treffonian invasion.
                    if (this.tick >= 27000.0d && this.game.getDifficulty() == 2) {
                        // Once the threshold is passed, the branch matches on every later day, so
                        // start() is called once per day from then on.
                        this.game.getFactions().start();
                    } else if (this.tick >= 30600.0d && this.game.getDifficulty() == 1) {
                        this.game.getFactions().start();
                    } else if (this.tick >= 36000.0d && this.game.getDifficulty() == 0) {
                        this.game.getFactions().start();
                    }
                    // Weekly, since 840 ticks = 7 days.
                    if (this.tick % 840 == 0) {
                        this.player.updateWeekly();
                        // Passive regen, cast to int, is the percent chance of a free research
                        // each week.
                        double chance = this.game.getCharacterStats().totalPassiveRegen();
                        if (this.random.rollPercent((int) chance)) {
                            String name = this.game.getResearch().pickRandomResearch();
                            if (name != null) {
                                this.game.showMessage("You have unlocked a technology: " + name, TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_MAX, true);
                            }
                        }
                        grantRandomFleet();
                        applyRewards();
                        // Autosaves only when the last save is older than 180000 ms, three minutes
                        // of real time.
                        if (this.game.getSettings().isAutosave() && SaveWriter.getLastSaveTime() < System.currentTimeMillis() - 180000L) {
                            this.game.saveGame(SaveSlots.SLOT_AUTO);
                        }
                    }
                    // Every 3600 ticks (30 days). Ticks 3600, 14400 and 21600 are days 30, 120 and
                    // 180, and each grants one leader with a fixed pair.
                    if (this.tick % 3600 == 0) {
                        applyAgeDecay();
                        updateShips();
                        adjustPrices();
                        if (this.tick == 3600) {
                            this.game.getLeaders().addRandomLeader(new int[]{1, 3});
                        } else if (this.tick == 14400) {
                            this.game.getLeaders().addRandomLeader(new int[]{3, 5});
                        } else if (this.tick == 21600) {
                            this.game.getLeaders().addRandomLeader(new int[]{5, 8});
                        }
                    }
                }
            }
            // Fires at ticks 115, 235 and so on, one hour before each daily block; research
            // progresses before the autolab roll.
            if ((this.tick + 5) % 120 == 0) {
                this.lab.progressResearch(0);
                RefitModel tech = findRandomTech();
                if (!(tech == null || !UnitStats.hasUnitInFleet(Bonus.UNLOCK_TECHNOLOGIES, tech, this.game.getModuleCatalog().getModules()))) {
                    // Completion percent times autolabFactor, truncated to int, is the unlock
                    // chance.
                    double autolabValue = this.lab.getCompletionPercent() * Tuning.autolabFactor;
                    if (this.random.rollPercent((int) autolabValue)) {
                        String name = this.lab.pickRandomResearch();
                        if (name != null) {
                            this.game.showMessage("Autolab has unlocked a technology: " + name, TimedMessage.COLOR_TEAL_LIGHT, TimedMessage.DISPLAY_MS_MAX, true);
                        }
                    }
                }
            }
            // Fires two hours before each daily block, at ticks 110, 230 and so on.
            if ((this.tick + 10) % 120 == 0) {
                this.game.getFactions().deployBases();
            }
            // Due attacks arrive on odd ticks, so every other tick.
            if (this.tick % 2 == 1) {
                this.game.getAttackManager().resolveArrivals((long) this.tick);
                return;
            }
            return;
        }
        this.subTick++;
    }

    public final int getMonth() {
        // Months are 30 days counted from 2890: year 2890 day 95 gives 95 / 30 = 3, and year 2891
        // day 10 gives 12. Days 360 to 365 also give 12 within the same year.
        return ((this.year - 2890) * 12) + (this.day / 30);
    }

    public final int getTotalDays() {
        // Counts days from the start: year 2891 day 10 gives 365 + 10 = 375.
        return ((this.year - 2890) * 365) + this.day;
    }

    public final void checkProximity() {
        int px = (int) this.game.getPlayerX();
        int py = (int) this.game.getPlayerY();
        ArrayList stars = this.game.getSystems();
        // The discovery radius grows with speed: speed 25 gives 12 * 1.25 = 15.
        int visibleRange = (int) (12.0d * ((100.0d + this.game.getCharacterStats().totalSpeed()) / 100.0d));
        boolean isArrived = false;
        for (int i = 0; i < stars.size(); i++) {
            this.game.getStarMap();
            // Distance is taken as a whole percentage of the root of 1620000000, truncated to int,
            // and compared with visibleRange; systems already discovered are left alone.
            int dx = Math.abs(((StarSystem) stars.get(i)).getPositionX() - px);
            int dy = Math.abs(((StarSystem) stars.get(i)).getY() - py);
            // Distance as a percentage of the reference distance
            if (((int) ((Math.sqrt((double) ((dy * dy) + (dx * dx))) / Math.sqrt(1620000000.0d)) * 100.0d)) < visibleRange && !((StarSystem) stars.get(i)).isDiscovered()) {
                ((StarSystem) stars.get(i)).markDiscovered();
                isArrived = true;
            }
        }
        // The minimap is rebuilt once per call, and only if at least one system was newly
        // discovered.
        if (isArrived) {
            this.game.getMiniMap().rebuildBitmap();
        }
    }

    public final int getYear() {
        return this.year;
    }

    public final int getHour() {
        return this.hour;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getTick() {
        return this.tick;
    }

    public final double getProgress() {
        // Gives elapsed progress in percent: difficulty 1 at year 2890 day 128 gives 128 / 255 *
        // 100 ≈ 50.2, and values can pass 100. Any other difficulty leaves totalDays at 0, so the
        // double division yields Infinity.
        double totalDays = 0.0d;
        if (this.game.getDifficulty() == 0) {
            totalDays = 300.0d;
        } else if (this.game.getDifficulty() == 1) {
            totalDays = 255.0d;
        } else if (this.game.getDifficulty() == 2) {
            totalDays = 225.0d;
        }
        return (((double) getTotalDays()) / totalDays) * 100.0d;
    }
}
