/*
 * Holds the fixed data of one leader type: grade, role, level cap, the display texts and three
 * slot counts. Every field is set once by the constructor and only read afterwards through the
 * getters. Building an instance also registers it in the static map Leader.leaderTypes under its
 * id. Two types built with the same id therefore leave only the later one in that map.
 */
package classical.gaming.EscapeToUnknown.leader;

/**
 * One of the leader types declared as constants in Leader. Each type registers itself in
 * Leader.leaderTypes under its id, which is how Party and Leader look it up.
 */
public final class LeaderType {
    private int id;
    private int grade;
    private int roleType;
    private int maxLevel;
    private String name;
    private String title;
    private String skillName;
    private String skillDescription;
    /**
     * Three slot counts, one per tier. They are only stored and returned here, so whatever they
     * limit is decided by the callers.
     */
    private int majorSlots;
    private int advancedSlots;
    private int basicSlots;

    public LeaderType(int id, int grade, int roleType, int maxLevel, String name, String title, String skillName, String skillDescription, int majorSlots, int advancedSlots, int basicSlots) {
        this.id = id;
        this.grade = grade;
        this.roleType = roleType;
        this.maxLevel = maxLevel;
        this.name = name;
        this.title = title;
        this.skillName = skillName;
        this.skillDescription = skillDescription;
        this.majorSlots = majorSlots;
        this.advancedSlots = advancedSlots;
        this.basicSlots = basicSlots;
        // Registration happens inside the constructor, after every field above is assigned, so a
        // lookup by id finds a fully filled object. The int id is boxed as the map key, which
        // means keys compare by value.
        Leader.leaderTypes.put(Integer.valueOf(id), this);
    }

    public final int getId() {
        return this.id;
    }

    public final int getGrade() {
        return this.grade;
    }

    /**
     * 1 Officer, 2 Executor, 3 Diplomat.
     */
    public final int getRoleType() {
        return this.roleType;
    }

    public final int getMaxLevel() {
        return this.maxLevel;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSkillName() {
        return this.skillName;
    }

    public final String getSkillDescription() {
        return this.skillDescription;
    }

    public final int getMajorSlots() {
        return this.majorSlots;
    }

    public final int getAdvancedSlots() {
        return this.advancedSlots;
    }

    public final int getBasicSlots() {
        return this.basicSlots;
    }
}
