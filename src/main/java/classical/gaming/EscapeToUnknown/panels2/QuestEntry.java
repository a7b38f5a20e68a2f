/*
 * Holds one faction quest's countdown, identity and display data, and turns it into a save string
 * and back. A quest is built either from explicit values or from a saved string. Title, planet and
 * map position are filled by loadInfo, which runs through refresh or when the quest expires. Each
 * tick spends one hour of the days/hours budget; when it runs out, the quest asks the game's
 * QuestLog to retire it and flags itself done. Dialogue text comes from StoryDialogues by type id,
 * and the heat level picks a red-to-green color.
 */
package classical.gaming.EscapeToUnknown.panels2;

import android.graphics.Color;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.dialogue.StoryDialogues;
import classical.gaming.EscapeToUnknown.entity.Faction;

/**
 * Represents a quest from a faction.
 * Handles expiration, serialization, display text and display color.
 */
public final class QuestEntry {
    
    /**
     * Ten colors running from red to green, indexed by heat level minus one, so getColor only
     * works for heat levels 1 through 10.
     */
    public static int[] heatColors = {Color.rgb(255, 10, 0), Color.rgb(255, 80, 0), Color.rgb(255, 150, 0), Color.rgb(255, 225, 0), Color.rgb(255, 255, 0), Color.rgb(225, 255, 0), Color.rgb(180, 255, 0), Color.rgb(130, 255, 0), Color.rgb(60, 255, 0), Color.rgb(0, 255, 0)};
    private GameState game;
    private String planetName;
    private String title;
    /**
     * Also used as the faction id that loadInfo and QuestLog.retireQuest look up.
     */
    private int questId;
    /**
     * QuestLog.addQuest sends phase 3 to the pending list; the short constructor sets phase 2.
     */
    private int phase;
    private boolean viewed;
    private boolean done;
    private int heatLevel;
    /**
     * Remaining time is days plus hours; tick counts hours down and borrows a day by resetting
     * hours to 24.
     */
    private int daysLeft;
    private int hoursLeft;
    private int xPos;
    private int yPos;
    private int typeId;

    /**
     * With zero days and zero hours, the first tick drops hours to -1 and expires the quest at
     * once.
     */
    public QuestEntry(GameState game, int questId, int heatLevel, int typeId) {
        init(game, 0, 0, 2, questId, heatLevel);
        this.typeId = typeId;
    }

    public QuestEntry(GameState game, int days, int hours, int phase, int questId, int heatLevel, int typeId) {
        init(game, days, hours, phase, questId, heatLevel);
        this.typeId = typeId;
    }

    /**
     * Expects the twelve fields in the exact order serialize writes them, split on ";41#"; the
     * title and planet name must not contain that separator.
     */
    public QuestEntry(GameState game, String data) {
        this.game = game;
        String[] parts = data.split(";41#");
        hoursLeft = Integer.parseInt(parts[0]);
        daysLeft = Integer.parseInt(parts[1]);
        phase = Integer.parseInt(parts[2]);
        questId = Integer.parseInt(parts[3]);
        done = Boolean.parseBoolean(parts[4]);
        typeId = Integer.parseInt(parts[5]);
        // Title and planet name are restored as saved rather than looked up again.
        title = parts[6];
        planetName = parts[7];
        xPos = Integer.parseInt(parts[8]);
        yPos = Integer.parseInt(parts[9]);
        heatLevel = Integer.parseInt(parts[10]);
        viewed = Boolean.parseBoolean(parts[11]);
    }

    private void init(GameState game, int days, int hours, int phase, int questId, int heatLevel) {
        this.game = game;
        viewed = false;
        this.questId = questId;
        this.phase = phase;
        this.heatLevel = heatLevel;
        done = false;
        this.hoursLeft = hours;
        daysLeft = days;
    }

    /**
     * Looks up the faction with this quest's id. For the three Cendia ids with no faction it uses
     * fixed names and the first star system's position. Any other id leaves the fields unchanged.
     */
    private void loadInfo() {
        Faction faction = game.getFaction(questId);
        if (faction != null) {
            title = faction.getName();
            planetName = faction.getHomeSystem();
            xPos = faction.getX();
            yPos = faction.getY();
        } else if (questId == 350003 || questId == 350002 || questId == 350001) {
            title = "Cendia";
            planetName = "Cendia Prime";
            xPos = game.getSystems().get(0).getPositionX();
            yPos = game.getSystems().get(0).getY();
        }
    }

    /**
     * QuestLog joins quests with different separators, so splitting the whole save and then each
     * quest does not clash.
     */
    public String serialize() {
        TextBuffer buffer = new TextBuffer();
        buffer.append(hoursLeft);
        buffer.append(";41#");
        buffer.append(daysLeft);
        buffer.append(";41#");
        buffer.append(phase);
        buffer.append(";41#");
        buffer.append(questId);
        buffer.append(";41#");
        buffer.append(Boolean.valueOf(done));
        buffer.append(";41#");
        buffer.append(typeId);
        buffer.append(";41#");
        buffer.append(title);
        buffer.append(";41#");
        buffer.append(planetName);
        buffer.append(";41#");
        buffer.append(xPos);
        buffer.append(";41#");
        buffer.append(yPos);
        buffer.append(";41#");
        buffer.append(heatLevel);
        buffer.append(";41#");
        buffer.append(Boolean.valueOf(viewed));
        return buffer.getText();
    }

    /**
     * Example: with days 1 and hours 1, the first call gives hours 0, so days becomes 0 and hours
     * 24. Twenty-four more calls reach hours 0 with days 0, so the quest expires on call 25, that
     * is after days*24+hours ticks.
     */
    public void tick() {
        hoursLeft--;
        if (hoursLeft <= 0 && daysLeft == 0) {
            // The quest leaves the active list, and may be queued as pending, before its display
            // fields are loaded and it is flagged done.
            game.getQuestLog().retireQuest(this);
            loadInfo();
            done = true;
        } else if (hoursLeft <= 0) {
            daysLeft--;
            hoursLeft = 24;
        }
    }

    /**
     * QuestLog.addQuest calls this before queueing a phase 3 quest.
     */
    public void refresh() {
        loadInfo();
    }

    public int getPhase() {
        return phase;
    }

    public boolean isDone() {
        return done;
    }

    public int getQuestId() {
        return questId;
    }

    public String[] getTextLines() {
        return StoryDialogues.getMessages(typeId);
    }

    public String getDescription() {
        return StoryDialogues.getMessagePreview(typeId);
    }

    public void markViewed() {
        viewed = true;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Heat 1 gives the reddest color and heat 10 pure green; a value outside 1..10 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getColor() {
        return heatColors[heatLevel - 1];
    }
}
