/*
 * Models one recruited leader: its type id, experience score, a save-only tier value and a list of
 * skills, each with a type and a level. Experience is turned into a level through GameTables. Each
 * level is one point, and it is spent in levelUp either to raise an owned skill or to add a new
 * skill in a free major, advanced or basic slot. The slot counts, names and texts come from the
 * static LeaderType table, keyed by type id. A leader is built either with random skills for a
 * given level or from the string that serialize writes.
 */
package classical.gaming.EscapeToUnknown.leader;

import classical.gaming.EscapeToUnknown.progression.GameTables;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ui.HitTest;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Leader {
    /**
     * Maps an Integer type id to its LeaderType. Every type lookup below goes through it, so an id
     * with no entry yields null and the next call on it throws.
     */
    public static final Map leaderTypes = new HashMap();
    public static final LeaderType GHOL = new LeaderType(1, 1, 3, 2, "Ghol", "the rotten", "Bad reputation", "Reputation gains with alien and rebel factions are reduced by 50% while having the leader.", 1, 2, 2);
    public static final LeaderType GASMOTH = new LeaderType(2, 2, 2, 2, "Gasmoth", "the stargazer", "Blind warp", "Allows random warp once per week. The warp target location is roughly somewhere on the other side of this galaxy.", 1, 2, 3);
    public static final LeaderType UJEL = new LeaderType(3, 2, 1, 2, "Ujel", "the slave lord", "Slavemaster", "Enslaves population after defeating pirates or factions in combat. Slaves are sent to the Cendia.", 1, 3, 3);
    public static final LeaderType NYFUS = new LeaderType(4, 2, 3, 2, "Nyfus", "the master survivalist", "Survivalist", "All resistances are increased by one level while having the leader.", 1, 3, 3);
    public static final LeaderType FIORIN = new LeaderType(5, 3, 1, 1, "Fiorin", "the frigate master", "Frigate master", "While having this leader, total refit space in cruiser and destroyer class ships is increased by 30%.", 1, 2, 4);
    public static final LeaderType KAYHANA = new LeaderType(6, 3, 3, 1, "Kayhana", "the master spy", "Spy networks", "While having this leader, all incoming attacks are detected immediately.", 1, 3, 3);
    public static final LeaderType BOB = new LeaderType(7, 4, 2, 2, "Bob", "the fireleader", "Turret boost", "All defense turrets have +20% firing range and +10% attack rating while having this leader.", 1, 3, 3);
    public static final LeaderType UNIT_420 = new LeaderType(8, 4, 2, 2, "Unit 420", "the repairbot", "Squadron repair", "Allows repairing of squadron ships (regenerates squadron quantity).", 1, 2, 4);
    public static final LeaderType ARRYMUS = new LeaderType(9, 5, 3, 2, "Arrymus", "the Guardian prince", "Trust of Guardians", "The Guardians homeworld is revealed while having this leader. Arrymus leaves if you attack Guardians.", 2, 3, 2);
    public static final LeaderType GER_GER = new LeaderType(10, 5, 1, 1, "Ger Ger", "the treasure hunter", "Treasure hunter", "50% chance for an increased reward level. This skill affects planet exploration rewards, combat rewards, and enslavement rewards.", 1, 3, 4);
    public static final LeaderType IMAH = new LeaderType(11, 6, 2, 2, "Imah", "the oppressor", "Iron fist", "Conquered colonies do not revolt. More slaves and resources from enslavement. Better ships from the vassal colonies.", 1, 4, 4);
    public static final LeaderType ARES = new LeaderType(12, 7, 1, 2, "Ares", "the white", "Supreme commander", "+1% command points for each level of this leader. Capped to 15% at level 15.", 2, 4, 2);
    public static final LeaderType SHARA = new LeaderType(13, 8, 3, 1, "Shara", "the master diplomat", "Trusted", "Allows you to use the stargates of all races who are capable to build them.", 2, 3, 3);
    public static final LeaderType DHAKOZ = new LeaderType(14, 9, 2, 2, "Dhakoz", "of the shadows", "Stealth", "Your ships cannot be attacked until they attack first. Your ships also gain +10% evade rating.", 2, 3, 4);
    public static final LeaderType ETHAYDIS = new LeaderType(15, 10, 1, 2, "Ethaydis", "the torturer", "Horror", "Random enemy ships might flee the combat after each turn. Effect strength does not depend on the enemy fleet size. Smaller ships are more likely to flee. This effect can be triggered after the first enemy ship unit is destroyed.", 2, 4, 4);
    public static final LeaderType NYRA = new LeaderType(16, 9, 1, 1, "Nyra", "the chosen warlord", "Assailant", "Space and power requirements of ship weapons are reduced by 10%. Maximum weapons per slot is increased by 5.", 2, 4, 3);
    public static final LeaderType HEPHAESTUS = new LeaderType(17, 6, 2, 2, "Hephaestus", "the master engineer", "Planned upgrades", "After ships or defenses are being refitted, they are not returned back to the building queue. Instead the modifications are applied instantly.", 2, 3, 3);
    public static final LeaderType MORTHRI = new LeaderType(18, 7, 3, 2, "Morthri", "the night lord", "Shared wealth", "Receive loads of assets when Mothri joins your ranks. A word of warning: if he ever leaves you, he expects to regain his property. Expect a swift revenge on failing that requirement.", 2, 4, 4);
    /**
     * One picker shared by all leaders, used only when a leader is built with random skills.
     */
    private static RandomPicker random = new RandomPicker();
    /**
     * Holds Skill objects. levelUp keeps one entry per skill type by raising an existing entry
     * instead of adding a second one.
     */
    private ArrayList skills = new ArrayList();
    private GameState game;
    private int typeId;
    /**
     * Raw experience score; the level is always derived from it with GameTables.levelForScore and
     * never stored.
     */
    private int experience;
    /**
     * Only read from and written to the save string; nothing else here changes it.
     */
    private int tier;

    /**
     * Builds a leader of the given type at levelCount and spends levelCount points through the
     * same candidate lists the player sees.
     */
    public Leader(GameState game, int typeId, int levelCount) {
        this.game = game;
        this.typeId = typeId;
        // Experience is set before the loop so the level gates in collectLevelUpCandidates already
        // see the final level. A skill picked on an early pass can then be raised again on a later
        // pass.
        this.experience = GameTables.thresholdForLevel(levelCount);

        // one skill point per level; an existing skill is upgraded 60% of the time when possible
        for(int remaining = levelCount; remaining > 0; --remaining) {
            ArrayList upgrades = this.collectLevelUpCandidates();
            ArrayList newSkills = this.pickRandomSkills();
            // An upgrade is taken when one exists and either the 60% roll succeeds or no new skill
            // is available; otherwise a random new skill id is taken.
            this.levelUp(upgrades.size() > 0 && (random.rollPercent(60) || newSkills.size() == 0) ? ((Integer)upgrades.get(random.nextIntInRange(0, upgrades.size() - 1))).intValue() : ((Integer)newSkills.get(random.nextIntInRange(0, newSkills.size() - 1))).intValue());
        }

    }

    /**
     * Parses the format written by serialize, for example "5;83#120;83#0;83#27;85#1" gives type 5,
     * experience 120, tier 0 and skill 27 at level 1.
     */
    public Leader(GameState game, String data) {
        this.game = game;
        String[] parts = data.split(";83#");
        typeId = Integer.parseInt(parts[0]);
        experience = Integer.parseInt(parts[1]);
        tier = Integer.parseInt(parts[2]);
        // The skill part equals SaveSlots.EMPTY_TEXT when the leader has no skills.
        if (!parts[3].equals(SaveSlots.EMPTY_TEXT))  {
            String[] entries = parts[3].split(";84#");

            for(int i = 0; i < entries.length; ++i) {
                String[] fields = entries[i].split(";85#");
                int skillType = Integer.parseInt(fields[0]);
                int skillLevel = Integer.parseInt(fields[1]);
                this.skills.add(new Skill(skillType, skillLevel));
            }

        }
    }

    /**
     * Returns the role number of a type: per getRoleName, 1 is Officer, 2 is Executor and 3 is
     * Diplomat.
     */
    public static int getTypeTier(int type) {
        return ((LeaderType)leaderTypes.get(Integer.valueOf(type))).getRoleType();
    }

    private boolean containsSkillId(int skillId) {
        boolean found = false;

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getType() == skillId) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Runs the side effect of gaining or raising a skill; only ids 27 and 32 have one, and it runs
     * again on each raise.
     */
    private void applySkillEffect(int skillId) {
        if (skillId == 27) {
            this.game.markChanged();
        } else if (skillId == 32) {
            this.game.getStarMap().reportLandablePlanets(false);
        }

    }

    /**
     * Lists skill ids the leader may learn next. Each category is searched only while that
     * category still has a free slot, and owned skills are left out.
     */
    private ArrayList pickRandomSkills() {
        boolean notOfficer = true;
        boolean officerOrExecutor;
        // Officers pass (true, false), Executors (true, true) and any other role (false, true) as
        // the two filter flags of the Skill category lists.
        if (getTypeTier(this.typeId) == 1) {
            officerOrExecutor = true;
            notOfficer = false;
        } else if (getTypeTier(this.typeId) == 2) {
            officerOrExecutor = true;
        } else {
            officerOrExecutor = false;
        }

        ArrayList candidates = new ArrayList();
        ArrayList ids;
        int i;
        ArrayList basicIds;
        if (this.remainingMajorSlots() > 0) {
            ids = Skill.listCategory3Ids(officerOrExecutor, notOfficer);

            for(i = 0; i < ids.size(); ++i) {
                if (!this.containsSkillId(((Integer)ids.get(i)).intValue())) {
                    candidates.add((Integer)ids.get(i));
                }
            }

        }

        if (this.remainingAdvancedSlots() > 0) {
            ids = Skill.listCategory2Ids(officerOrExecutor, notOfficer);

            for(i = 0; i < ids.size(); ++i) {
                if (!this.containsSkillId(((Integer)ids.get(i)).intValue())) {
                    candidates.add((Integer)ids.get(i));
                }
            }

        }

        if (this.remainingBasicSlots() > 0) {
            basicIds = Skill.listCategory1Ids(officerOrExecutor, notOfficer);

            for(int j = 0; j < basicIds.size(); ++j) {
                if (!this.containsSkillId(((Integer)basicIds.get(j)).intValue())) {
                    candidates.add((Integer)basicIds.get(j));
                }
            }
        }

        return candidates;
    }

    /**
     * Free slots equal the type's slot count minus the owned skills of category 3; the two methods
     * below do the same for categories 2 and 1.
     */
    private int remainingMajorSlots() {
        int remaining = this.getMaxMajor();

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getCategory() == 3) {
                --remaining;
            }
        }

        return remaining;
    }

    private int remainingAdvancedSlots() {
        int remaining = this.getMaxAdvanced();

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getCategory() == 2) {
                --remaining;
            }
        }

        return remaining;
    }

    private int remainingBasicSlots() {
        int remaining = this.getMaxBasic();

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getCategory() == 1) {
                --remaining;
            }
        }

        return remaining;
    }

    /**
     * A skill at level 1 can be raised once the leader reaches level 4, and one at level 2 once it
     * reaches level 7; level 3 skills are never listed.
     */
    private ArrayList collectLevelUpCandidates() {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getLevel() == 1 && GameTables.levelForScore(this.experience) >= 4) {
                candidates.add(Integer.valueOf(((Skill)this.skills.get(i)).getType()));
            } else if (((Skill)this.skills.get(i)).getLevel() == 2 && GameTables.levelForScore(this.experience) >= 7) {
                candidates.add(Integer.valueOf(((Skill)this.skills.get(i)).getType()));
            }
        }

        return candidates;
    }

    // fields are separated by ";83#", skills by ";84#", skill type and level by ";85#"
    public final String serialize() {
        TextBuffer buffer = new TextBuffer();
        buffer.append(typeId);
        buffer.append(";83#");
        buffer.append(experience);
        buffer.append(";83#");
        buffer.append(tier);
        buffer.append(";83#");
        // With no skills the fourth field is SaveSlots.EMPTY_TEXT, which the loading constructor
        // checks for.
        if (this.skills.size() == 0) {
            buffer.append(SaveSlots.EMPTY_TEXT);
        } else {
            for(int i = 0; i < this.skills.size(); ++i) {
                buffer.append(((Skill)this.skills.get(i)).getType());
                buffer.append(";85#");
                buffer.append(((Skill)this.skills.get(i)).getLevel());
                // The skill separator goes only between entries, so split(";84#") on load gives
                // exactly one entry per skill.
                if (i < this.skills.size() - 1) {
                    buffer.append(";84#");
                }
            }
        }

        return buffer.getText();
    }

    /**
     * Raises the matching skill by one level, or adds it at level 1 when not owned. It does not
     * check available points or slots; callers choose the id from getSelectableSkills or the
     * constructor's lists.
     */
    public final void levelUp(int skillId) {
        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getType() == skillId) {
                ((Skill)this.skills.get(i)).increaseLevel();
                this.applySkillEffect(((Skill)this.skills.get(i)).getType());
                return;
            }
        }

        this.skills.add(new Skill(skillId, 1));
        this.applySkillEffect(skillId);
    }

    /**
     * Upgrade candidates come first and new-skill candidates second in the lists given to
     * HitTest.merge.
     */
    public final ArrayList getSelectableSkills() {
        ArrayList upgrades = this.collectLevelUpCandidates();
        ArrayList newSkills = this.pickRandomSkills();
        return HitTest.merge(upgrades, newSkills);
    }

    public final int getLevel() {
        return GameTables.levelForScore(this.experience);
    }

    public final ArrayList getSkillsOfCategory(int category) {
        ArrayList result = new ArrayList();

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getCategory() == category) {
                result.add((Skill)this.skills.get(i));
            }
        }

        return result;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public final Skill getSkill(int skillId) {
        Skill result = null;

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getType() == skillId) {
                result = (Skill)this.skills.get(i);
                break;
            }
        }

        return result;
    }

    /**
     * Returns the list itself, not a copy, so changes through levelUp show in anything holding it,
     * such as LeaderScreen's skills field.
     */
    public final ArrayList getSkills() {
        return this.skills;
    }

    // below level 10 a single gain is capped by a threshold two levels ahead
    public final void addExperience(int amount) {
        if (GameTables.levelForScore(this.experience) < 10) {
            // Example: at level 3 a single gain can add at most scoreThresholds[5], so one large
            // reward cannot skip more than about two levels.
            int cap = GameTables.scoreThresholds[GameTables.levelForScore(this.experience) + 2];
            if (amount > cap) {
                this.experience += cap;
            } else {
                this.experience += amount;
            }
        } else {
            this.experience += amount;
        }
    }

    public final int getMaxLevel() {
        return ((LeaderType)leaderTypes.get(this.typeId)).getMaxLevel();
    }

    public final int getSkillLevel(int skillId) {
        int level = 0;

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getType() == skillId) {
                level = ((Skill)this.skills.get(i)).getLevel();
                break;
            }
        }

        return level;
    }

    /**
     * Returns the fraction of the way from the current level's threshold to the next one. Example:
     * thresholds 100 and 200 with experience 150 give 50 / (50 + 50) = 0.5.
     */
    public final double getProgress() {
        double progress = 0.0;
        // Zero experience, or experience at or above the last threshold, leaves progress at 0.0.
        if (this.experience < GameTables.scoreThresholds[GameTables.scoreThresholds.length - 1] && this.experience != 0) {
            int level = GameTables.levelForScore(this.experience);
            double gained = (double)(this.experience - GameTables.thresholdForLevel(level));
            double missing = (double)(GameTables.thresholdForLevel(level + 1) - this.experience);
            // A score exactly on a threshold gives gained 0 and so progress 0.0.
            if (gained != 0.0) {
                progress = gained / (missing + gained);
            }
        }

        return progress;
    }

    public final boolean hasSkill(int skillId) {
        boolean found = false;

        for(int i = 0; i < this.skills.size(); ++i) {
            if (((Skill)this.skills.get(i)).getType() == skillId) {
                found = true;
                break;
            }
        }

        return found;
    }

    public final String getFullName() {
        return ((LeaderType)leaderTypes.get(typeId)).getName() + " " + ((LeaderType)leaderTypes.get(typeId)).getTitle();
    }

    public final String getRoleName() {
        int role = getTypeTier(typeId);
        return role == 3 ? "Diplomat" : (role == 1 ? "Officer" : (role == 2 ? "Executor" : "Error leader type not found."));
    }

    public final String getSkillName() {
        return ((LeaderType)leaderTypes.get(typeId)).getSkillName();
    }

    public final String getSkillDescription() {
        return ((LeaderType)leaderTypes.get(typeId)).getSkillDescription();
    }

    /**
     * Each point raises exactly one skill by one level, so the sum of skill levels is the number
     * of points spent.
     */
    public final int getSpentPoints() {
        int spent = 0;

        for(int i = 0; i < this.skills.size(); ++i) {
            spent += ((Skill)this.skills.get(i)).getLevel();
        }

        return spent;
    }

    /**
     * Points left to spend are the level minus the points spent; a leader with 5 levels and skills
     * at levels 2 and 1 has 2 left.
     */
    public final int getAvailablePoints() {
        return GameTables.levelForScore(this.experience) - this.getSpentPoints();
    }

    public final int getMaxMajor() {
        return ((LeaderType)leaderTypes.get(this.typeId)).getMajorSlots();
    }

    public final int getMaxAdvanced() {
        return ((LeaderType)leaderTypes.get(this.typeId)).getAdvancedSlots();
    }

    public final int getMaxBasic() {
        return ((LeaderType)leaderTypes.get(this.typeId)).getBasicSlots();
    }

    /**
     * True while any slot is free or any owned skill is below level 3; experience is not taken
     * into account.
     */
    public final boolean canUpgrade() {
        boolean upgradable = false;
        if (this.remainingMajorSlots() + this.remainingAdvancedSlots() + this.remainingBasicSlots() > 0) {
            upgradable = true;
        } else {
            for(int i = 0; i < this.skills.size(); ++i) {
                if (((Skill)this.skills.get(i)).getLevel() < 3) {
                    upgradable = true;
                    break;
                }
            }
        }

        return upgradable;
    }
}
