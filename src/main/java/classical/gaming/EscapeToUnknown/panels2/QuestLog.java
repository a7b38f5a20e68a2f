/*
 * Keeps the player's active and pending faction quests, the running missions and a list of event
 * triggers, and saves them together as one string. Quests go from active to pending through
 * retireQuest when they expire during updateQuests, or straight to pending when added in phase 3.
 * Missions are found by start time, type, kind or target id; the activate, delete and drop calls
 * also touch sounds, messages, planets, factions and stations. Event triggers hold a progress
 * value per event id, and the getTier methods count progress 10 as reached. serialize and load
 * share one four-section layout and its separators.
 */
package classical.gaming.EscapeToUnknown.panels2;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.quest.EventTrigger;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.entity.Station;
import java.util.ArrayList;

/**
 * Central registry for quests and missions.
 * Manages quest state transitions, mission bookkeeping, and event triggers.
 */
public final class QuestLog {
    
    private GameState game;
    private Assets display;
    private AudioController soundPlayer;
    /**
     * Quests whose countdown is still running; updateQuests ticks each of them.
     */
    private ArrayList activeQuests;
    /**
     * Expired or phase 3 quests; retireQuest inserts at the front, so the most recently retired
     * quest comes first.
     */
    private ArrayList pendingQuests;
    /**
     * Start time acts as the key for removeMission and deleteMission.
     */
    private ArrayList missions;
    /**
     * EventTrigger objects read by the getTier methods, which treat progress 10 as reached.
     */
    private ArrayList slots;

    /**
     * Starts with empty quest and mission lists and fifteen triggers at progress 5. That is below
     * the 10 the getTier methods look for, so every tier reads 1 until a trigger is unlocked or
     * loaded at 10.
     */
    public QuestLog(GameState game, Assets display, AudioController soundPlayer) {
        this.game = game;
        this.soundPlayer = soundPlayer;
        this.display = display;
        activeQuests = new ArrayList();
        pendingQuests = new ArrayList();
        missions = new ArrayList();
        slots = new ArrayList();

        // Default event triggers
        slots.add(new EventTrigger(this.game, display, 100, 5));
        slots.add(new EventTrigger(this.game, display, 101, 5));
        slots.add(new EventTrigger(this.game, display, 110, 5));
        slots.add(new EventTrigger(this.game, display, 111, 5));
        slots.add(new EventTrigger(this.game, display, 120, 5));
        slots.add(new EventTrigger(this.game, display, 121, 5));
        slots.add(new EventTrigger(this.game, display, 130, 5));
        slots.add(new EventTrigger(this.game, display, 131, 5));

        // Each 200-series trigger has a single upgrade step, read by getTier200 through
        // getTier260.
        slots.add(new EventTrigger(this.game, display, 200, 5));
        slots.add(new EventTrigger(this.game, display, 210, 5));
        slots.add(new EventTrigger(this.game, display, 220, 5));
        slots.add(new EventTrigger(this.game, display, 230, 5));
        slots.add(new EventTrigger(this.game, display, 240, 5));
        slots.add(new EventTrigger(this.game, display, 250, 5));
        slots.add(new EventTrigger(this.game, display, 260, 5));

        soundPlayer.loadQuestSounds();
        soundPlayer.loadMessageSound();
    }

    /**
     * Writes four sections joined by ";39#": active quests separated by ";37#", pending quests by
     * ";38#", missions by ";40#", and triggers as id ";67#" progress pairs joined by ";66#". An
     * empty quest or mission list writes SaveSlots.EMPTY_TEXT so load can tell it apart. Example:
     * one active quest, no pending quests, one mission and two default triggers give quest text,
     * ";39#", the empty marker, ";39#", mission text, ";39#", then "100;67#5;66#101;67#5".
     */
    public String serialize() {
        TextBuffer buffer = new TextBuffer();
        if (activeQuests != null && activeQuests.size() != 0) {
            for (int i = 0; i < activeQuests.size(); i++) {
                QuestEntry entry = (QuestEntry)activeQuests.get(i);
                buffer.append(entry.serialize());
                // The separator goes only between entries, so none trails the last one.
                if (i < activeQuests.size() - 1) {
                    buffer.append(";37#");
                }
            }
        } else {
            buffer.append(SaveSlots.EMPTY_TEXT);
        }
        buffer.append(";39#");
        if (pendingQuests != null && pendingQuests.size() != 0) {
            for (int i = 0; i < pendingQuests.size(); i++) {
                QuestEntry entry = (QuestEntry)pendingQuests.get(i);
                buffer.append(entry.serialize());
                if (i < pendingQuests.size() - 1) {
                    buffer.append(";38#");
                }
            }
        } else {
            buffer.append(SaveSlots.EMPTY_TEXT);
        }
        buffer.append(";39#");
        if (missions.size() == 0) {
            buffer.append(SaveSlots.EMPTY_TEXT);
        } else {
            for (int i = 0; i < missions.size(); i++) {
                MissionData mission = (MissionData)missions.get(i);
                buffer.append(mission.serialize());
                if (i < missions.size() - 1) {
                    buffer.append(";40#");
                }
            }
        }
        buffer.append(";39#");

        // The trigger section has no empty marker; an empty trigger list writes nothing after the
        // last ";39#".
        for (int i = 0; i < slots.size(); i++) {
            EventTrigger trigger = (EventTrigger)slots.get(i);
            buffer.append(trigger.getEventId());
            buffer.append(";67#");
            buffer.append(trigger.getProgress());
            if (i < slots.size() - 1) {
                buffer.append(";66#");
            }
        }
        return buffer.getText();
    }

    /**
     * An unknown id gets a new trigger at progress 10, which counts as reached for the tier
     * methods at once. A known id fires the matching trigger instead.
     */
    public void unlockSlot(int slotId) {
        EventTrigger existing = findSlot(slotId);
        if (existing == null) {
            EventTrigger newTrigger = new EventTrigger(game, display, slotId, 10);
            slots.add(newTrigger);
        } else {
            triggerSlot(slotId);
        }
    }

    /** Removes the mission with the given start time. */
    public void removeMission(long startTime) {
        // Only the first mission with that start time is removed, and sound 272 plays only when
        // one is found.
        for (int i = 0; i < missions.size(); i++) {
            MissionData mission = (MissionData)missions.get(i);
            if (mission.getStartTime() == startTime) {
                soundPlayer.playSound(272);
                missions.remove(i);
                break;
            }
        }
    }

    /**
     * Every new mission plays sound 270 and advances tutorial step 16.
     */
    public void addMission(MissionData mission) {
        missions.add(mission);
        soundPlayer.playSound(270);
        game.getTutorial().triggerStep(16);
    }

    /**
     * Phase 3 quests are refreshed so their title and map data are filled before they join the
     * pending list. Any other phase goes to the active list unchanged.
     */
    public void addQuest(QuestEntry quest) {
        if (quest.getPhase() == 3) {
            quest.refresh();
            pendingQuests.add(quest);
        } else {
            activeQuests.add(quest);
        }
    }

    /**
     * Quests and missions are appended to the current lists, while triggers replace the current
     * list. Expects at least four sections.
     */
    public void load(String str) {
        String[] sections = str.split(";39#");
        if (!sections[0].equals(SaveSlots.EMPTY_TEXT)) {
            String[] questData = sections[0].split(";37#");
            for (int i = 0; i < questData.length; i++) {
                QuestEntry quest = new QuestEntry(game, questData[i]);
                activeQuests.add(quest);
            }
        }
        if (!sections[1].equals(SaveSlots.EMPTY_TEXT)) {
            String[] questData = sections[1].split(";38#");
            for (int i = 0; i < questData.length; i++) {
                QuestEntry quest = new QuestEntry(game, questData[i]);
                pendingQuests.add(quest);
            }
        }
        if (!sections[2].equals(SaveSlots.EMPTY_TEXT)) {
            String[] missionData = sections[2].split(";40#");
            for (int i = 0; i < missionData.length; i++) {
                MissionData mission = new MissionData(game, missionData[i]);
                // Kinds 2000 and 2002 reattach the mission to its target faction as that faction's
                // fleet. Kind 2001 becomes the quest controller's active quest, and other kinds
                // are only stored.
                if (mission.getKind() == 2000) {
                    Faction faction = game.getStarMap().getFactionById(mission.getTargetId());
                    faction.setFleet(mission);
                }
                if (mission.getKind() == 2002) {
                    Faction faction = game.getStarMap().getFactionById(mission.getTargetId());
                    faction.setFleet(mission);
                } else if (mission.getKind() == 2001) {
                    game.getQuestController().setActiveQuest(mission);
                }
                missions.add(mission);
            }
        }
        // Clearing drops the constructor's default triggers, so the save fully defines the trigger
        // list; if its trigger section is the empty marker, the list stays empty.
        slots.clear();
        if (!sections[3].equals(SaveSlots.EMPTY_TEXT)) {
            String[] triggerData = sections[3].split(";66#");
            for (int i = 0; i < triggerData.length; i++) {
                String[] parts = triggerData[i].split(";67#");
                // Each pair is event id, then progress, matching serialize.
                EventTrigger trigger = new EventTrigger(game, display, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                slots.add(trigger);
            }
            return;
        }
    }

    /**
     * Activates each type 12 mission whose argument appears in targets, a list of Integer; a value
     * listed twice activates the same mission twice.
     */
    public void completeMatching(ArrayList targets) {
        for (int i = 0; i < missions.size(); i++) {
            MissionData mission;
            if (((MissionData) (mission = (MissionData)missions.get(i))).getType() == 12) {
                for (int j = 0; j < targets.size(); j++) {
                    if (((Integer)targets.get(j)).intValue() == mission.getArgument()) {
                        mission.activate();
                    }
                }

            }
        }

    }

    /**
     * Returns 1 by default, 2 if trigger 100 has reached progress 10, and 3 as soon as trigger 101
     * has. 101 wins whatever 100 holds, e.g. 100 at 5 and 101 at 10 still gives 3. The 110, 120
     * and 130 variants follow the same rule with their own pair of ids.
     */
    public int getTier100() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 100 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
            if (((EventTrigger)slots.get(i)).getEventId() == 101 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 3;
                break;
            }
        }
        return tier;
    }

    /**
     * Fires every trigger with the id and does nothing if none matches.
     */
    public void triggerSlot(int slotId) {
        for (int j = 0; j < slots.size(); j++) {
            if (((EventTrigger)slots.get(j)).getEventId() == slotId) {
                ((EventTrigger)slots.get(j)).fire();
            }
        }
    }


    /** Deletes a mission and applies the reputation penalty. */
    public void deleteMission(long missionStartTime) {
        // Only the first mission with a matching start time is handled; the loop stops after it.
        for (int i = 0; i < missions.size(); i++) {
            MissionData mission = (MissionData)missions.get(i);
            if (mission.getStartTime() == missionStartTime) {
                // Cendia missions are unregistered instead of costing reputation
                if (mission.getTargetId() == 350003 || mission.getTargetId() == 350002 || mission.getTargetId() == 350001) {
                    game.getQuestController().clearActiveQuest(mission.getTargetId());
                    game.showMessage("Quest deleted.", TimedMessage.COLOR_GRAY_LIGHT, TimedMessage.DISPLAY_MS_LONG, false);
                } else {
                    // The penalty is the mission cost, taken from the wealth of every planet whose
                    // name equals the mission's entity name; e.g. cost 500 calls
                    // adjustWealth(-500.0), and that planet's fleet is released too.
                    int reward = mission.getCost();
                    String planet = mission.getEntityName();
                    for (int p = 0; p < game.getSystems().size(); p++) {
                        if (((StarSystem)game.getSystems().get(p)).getPlanet() != null && ((StarSystem)game.getSystems().get(p)).getPlanet().getName().equals(planet)) {
                            ((StarSystem)game.getSystems().get(p)).getPlanet().adjustWealth((double) -reward);
                            ((StarSystem)game.getSystems().get(p)).getPlanet().releaseFleet();
                        }
                    }
                    game.showMessage("Quest deleted. You have lost reputation with " + mission.getEntityName() + ".", TimedMessage.COLOR_RED_SOFT, TimedMessage.DISPLAY_MS_LONG, false);
                }
                // The map marker on the mission's place is cleared whichever branch ran above.
                game.getTracker().onLocationChanged(mission);
                // Remove associated stations
                for (int s = 0; s < game.getStations().size(); s++) {
                    // Stations whose power equals the mission argument belong to it; s-- keeps the
                    // index on the element that slides into the removed slot, so adjacent matches
                    // are not skipped.
                    if (((Station)game.getStations().get(s)).getPower() == mission.getArgument()) {
                        game.getStations().remove(s);
                        s--;
                    }
                }
                // The mission is removed only after the other steps above, which still read it.
                missions.remove(i);
                soundPlayer.playSound(271);
                break;
            }
        }
    }

    /**
     * Matches the quest by identity, not by id. If its faction is still active, the quest is
     * queued at the front of the pending list. Either way the faction is marked contacted and the
     * quest leaves the active list. The view refreshes only on screens 0 and 8.
     */
    public void retireQuest(QuestEntry quest) {
        for (int i = 0; i < activeQuests.size(); i++) {
            if (activeQuests.get(i) != quest) continue;
            if (game.getStarMap().getFactionById(quest.getQuestId()).isActiveStatus()) {
                pendingQuests.add(0, quest);
            }
            soundPlayer.playSound(280);

            int factionIndex = quest.getQuestId();
            game.getStarMap().getFactionById(factionIndex).markContacted();
            activeQuests.remove(i);
            if (game.getStarMap().getFactionById(quest.getQuestId()).isActiveStatus() && (game.getScreen() == 0 || game.getScreen() == 8)) {
                game.updateView();
            }
            break;
        }
    }

    public int getTier110() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 110 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
            if (((EventTrigger)slots.get(i)).getEventId() == 111 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 3;
                break;
            }
        }
        return tier;
    }

    /**
     * Returns the first trigger with the id, or null; unlockSlot uses the null to decide whether
     * to create one.
     */
    public EventTrigger findSlot(int slotId) {
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == slotId) return (EventTrigger)slots.get(i);
        }
        return null;
    }

    public int getTier120() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 120 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
            if (((EventTrigger)slots.get(i)).getEventId() == 121 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 3;
                break;
            }
        }
        return tier;
    }


    /** Activates missions of type 31 or 40 whose argument matches the given id. */
    public void completeByTarget(int stationId) {
        for (int i = 0; i < missions.size(); i++) {
            MissionData mission;
            if (((MissionData) (mission = (MissionData)missions.get(i))).getType() == 31 && stationId == mission.getArgument()) {
                mission.activate();
            }
            if (mission.getType() == 40 && stationId == mission.getArgument()) {
                mission.activate();
            }
        }
    }

    public int getTier130() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 130 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
            if (((EventTrigger)slots.get(i)).getEventId() == 131 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 3;
                break;
            }
        }
        return tier;
    }

    /**
     * Activates every type 13 mission whose argument equals id.
     */
    public void completeForId(int id) {
        for (int j = 0; j < missions.size(); j++) {
            if (((MissionData)missions.get(j)).getType() == 13 && id == ((MissionData)missions.get(j)).getArgument()) {
                ((MissionData)missions.get(j)).activate();
            }
        }
    }

    /**
     * Tier 2 once trigger 200 reaches progress 10, otherwise 1; the 210 to 260 variants follow the
     * same two-step rule.
     */
    public int getTier200() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 200 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    /**
     * Releases the faction's fleet when the faction exists, then drops every mission targeting
     * that id, with one message per removed mission. i-- rechecks the element that slides into the
     * removed index.
     */
    public void removeDiplomaticMissions(int diplomaticId) {
        Faction faction = game.getStarMap().getFactionById(diplomaticId);
        if (faction != null) {
            faction.releaseFleet();
        }
        for (int i = 0; i < missions.size(); i++) {
            if (((MissionData)missions.get(i)).getTargetId() == diplomaticId) {
                missions.remove(i);
                game.showMessage("A quest removed because of the diplomatic changes.", TimedMessage.COLOR_RED_SOFT, TimedMessage.DISPLAY_MS_LONG, false);
                i--;
            }
        }
    }

    public int getTier210() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 210 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    public int getTier220() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 220 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    public int getTier230() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 230 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    public int getTier240() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 240 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    public int getTier250() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 250 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    public int getTier260() {
        int tier = 1;
        for (int i = 0; i < slots.size(); i++) {
            if (((EventTrigger)slots.get(i)).getEventId() == 260 && ((EventTrigger)slots.get(i)).getProgress() == 10) {
                tier = 2;
            }
        }
        return tier;
    }

    /**
     * Counts kind 2002 missions and allows another only while fewer than four exist: 3 gives true,
     * 4 gives false.
     */
    public boolean canAcceptMore() {
        boolean fallback = false;
        int count = 0;
        for (int i = 0; i < missions.size(); i++) {
            if (((MissionData)missions.get(i)).getKind() == 2002) {
                count++;
            }
        }
        return count < 4 ? true : fallback;
    }

    /** Removes finished quests and ticks the rest. */
    public void updateQuests() {
        // Quests already flagged done, such as ones restored as done from a save, are dropped
        // instead of ticked; i-- keeps the next quest from being skipped.
        for (int i = 0; i < activeQuests.size(); i++) {
            QuestEntry quest = (QuestEntry)activeQuests.get(i);
            if (quest.isDone()) {
                activeQuests.remove(i);
                i--;
            } else {
                quest.tick();
            }
        }
    }

    /**
     * Returns the live list, so changes made by callers alter the log and end up in the save.
     */
    public ArrayList<MissionData> getMissions() {
        return missions;
    }

    /**
     * Returns the live pending list, not a copy.
     */
    public ArrayList getPendingQuests() {
        return pendingQuests;
    }
}
