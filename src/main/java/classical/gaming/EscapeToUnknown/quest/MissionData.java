/*
 * Holds one mission's parameters and progress flags. A mission is either built fresh from
 * generator arguments or restored from the text that serialize produces. The saved text has three
 * blocks split by ";25#": route ids joined by ";24#", route weights joined by ";26#", and then 23
 * scalar fields joined by ";27#" in a fixed order. The parsing constructor reads those fields back
 * by index. Tier indexes the color and capacity tables. describe builds the player-facing text
 * from the text id plus a hint chosen by type and kind and looked up through the game state.
 */
package classical.gaming.EscapeToUnknown.quest;

import android.graphics.Color;

import classical.gaming.EscapeToUnknown.core.ShipNames;
import classical.gaming.EscapeToUnknown.dialogue.DisplayData;
import classical.gaming.EscapeToUnknown.dialogue.QuestDialogue;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;

public final class MissionData {
	
	private int kind;
	private int subKind;
	private int targetId;
	private int textId;
	private int type;
	private int lowerBound;
	private int upperBound;
	private int cost;
	private int argument;
	private int rangeStart;
	private int rangeEnd;
	private long startTime;
	private boolean activated;
	private boolean flagged;
	private int rewardValue;
	private int rewardStep;
	private boolean bonus;
	private int bonusValue;
	private int bonusStep;
	private int tier;
	private int amount;
	private int multiplier;
	private int extra;
	private boolean completed;
	private GameState game;
	private int[] routeIds;
	private int[] routeWeights;
	/**
	 * Holds ten colors running from green through yellow to red, indexed by tier minus one in
	 * getColor.
	 */
	static int[] colors;
	
	static
	{
		int[] tempColors = new int[10];
		tempColors[0] = Color.rgb(0, 255, 0);
		tempColors[1] = Color.rgb(60, 255, 0);
		tempColors[2] = Color.rgb(130, 255, 0);
		tempColors[3] = Color.rgb(180, 255, 0);
		tempColors[4] = Color.rgb(225, 255, 0);
		tempColors[5] = Color.rgb(255, 255, 0);
		tempColors[6] = Color.rgb(255, 225, 0);
		tempColors[7] = Color.rgb(255, 150, 0);
		tempColors[8] = Color.rgb(255, 80, 0);
		tempColors[9] = Color.rgb(255, 10, 0);
		colors = tempColors;
	}
	
	public MissionData(GameState g, int tier, int targetId, int textId, int type, int argument, int kind) {
		game = g;
		// Creation time in milliseconds, which the restoring constructor reads back so that it
		// survives save and load.
		startTime = System.currentTimeMillis();
		this.tier = tier;
		// Out-of-range tiers are clamped, so 15 becomes 10 and 0 or -3 becomes 1, which keeps
		// getColor's index inside the ten-entry table.
		if (this.tier > 10) {
			this.tier = 10;
		}
		if (this.tier <= 0) {
			this.tier = 1;
		}
		this.textId = textId;
		this.targetId = targetId;
		this.activated = false;
		this.completed = false;
		this.type = type;
		this.argument = argument;
		// -1 marks amount, extra, rewardValue and lowerBound as unset; describe skips every
		// amount-based hint while amount is -1.
		this.amount = -1;
		this.extra = -1;
		this.multiplier = 1;
		this.kind = kind;
		this.flagged = false;
		this.bonus = false;
		this.rewardValue = -1;
		this.lowerBound = -1;
		this.rewardStep = 0;
		// -9999999 marks an unset range
		this.rangeStart = -9999999;
		this.rangeEnd = -9999999;
	}
	
	/**
	 * A route block equal to SaveSlots.EMPTY_TEXT leaves that array null. All 23 ";27#" fields
	 * must be present in serialize's order, or parsing throws. completed is not in the text, so a
	 * restored mission starts not completed.
	 */
	public MissionData(GameState g, String text) {
		game = g;
		String[] blocks = text.split(";25#");
		if (!blocks[0].equals(SaveSlots.EMPTY_TEXT)) {
			String[] subParts = blocks[0].split(";24#");
			routeIds = new int[subParts.length];
			for (int i = 0; i < subParts.length; i++) {
				routeIds[i] = Integer.parseInt(subParts[i]);
			}
		}
		if (!blocks[1].equals(SaveSlots.EMPTY_TEXT)) {
			String[] subParts = blocks[1].split(";26#");
			routeWeights = new int[subParts.length];
			for (int i = 0; i < subParts.length; i++) {
				routeWeights[i] = Integer.parseInt(subParts[i]);
			}
		}
		String[] parts = blocks[2].split(";27#");
		kind = Integer.parseInt(parts[0]);
		subKind = Integer.parseInt(parts[1]);
		targetId = Integer.parseInt(parts[2]);
		textId = Integer.parseInt(parts[3]);
		type = Integer.parseInt(parts[4]);
		lowerBound = Integer.parseInt(parts[5]);
		upperBound = Integer.parseInt(parts[6]);
		cost = Integer.parseInt(parts[7]);
		argument = Integer.parseInt(parts[8]);
		rangeStart = Integer.parseInt(parts[9]);
		rangeEnd = Integer.parseInt(parts[10]);
		startTime = Long.parseLong(parts[11]);
		activated = Boolean.parseBoolean(parts[12]);
		flagged = Boolean.parseBoolean(parts[13]);
		rewardValue = Integer.parseInt(parts[14]);
		rewardStep = Integer.parseInt(parts[15]);
		bonus = Boolean.parseBoolean(parts[16]);
		bonusValue = Integer.parseInt(parts[17]);
		bonusStep = Integer.parseInt(parts[18]);
		// Tier is taken exactly as saved, without the clamp that the other constructor applies.
		tier = Integer.parseInt(parts[19]);
		amount = Integer.parseInt(parts[20]);
		multiplier = Integer.parseInt(parts[21]);
		extra = Integer.parseInt(parts[22]);
	}
	
	public final int getColor() {
		// Tier 1 reads colors[0] and tier 10 reads colors[9]; a tier outside 1–10 indexes outside
		// the array.
		return colors[tier-1];
	}
	
	public final int getCapacity() {
		int maxCap = 0;
		// Capacity grows with tier from 50 at tier 1 to 1250 at tier 10, and any other tier
		// returns 0.
		switch (tier) {
			case 1:
				maxCap = 50;
				break;
			case 2:
				maxCap = 75;
				break;
			case 3:
				maxCap = 100;
				break;
			case 4:
				maxCap = 150;
				break;
			case 5:
				maxCap = 200;
				break;
			case 6:
				maxCap = 250;
				break;
			case 7:
				maxCap = 400;
				break;
			case 8:
				maxCap = 600;
				break;
			case 9:
				maxCap = 800;
				break;
			case 10:
				maxCap = 1250;
				break;
		}
		return maxCap;
	}
	
	public final void markCompleted() {
		completed = true;
	}
	
	public final boolean isCompleted() {
		return completed;
	}
	
	public final String serialize() {
		TextBuffer buffer = new TextBuffer();
		// A null or empty array is written as EMPTY_TEXT, which the parser checks for. Separators
		// go only between elements, so {3, 7} is written as 3;24#7.
		if (routeIds == null || routeIds.length == 0) {
			buffer.append(SaveSlots.EMPTY_TEXT);
		}
		else {
			for (int i = 0; i < routeIds.length; i++) {
				buffer.append(routeIds[i]);
				if (i < routeIds.length - 1) {
					buffer.append(";24#");
				}
			}
		}
		// The block separator is written even after an empty block, which keeps the scalar fields
		// at blocks[2] for the parser.
		buffer.append(";25#");
		if (routeWeights == null || routeWeights.length == 0) {
			buffer.append(SaveSlots.EMPTY_TEXT);
		}
		else {
			for (int i = 0; i < routeWeights.length; i++) {
				buffer.append(routeWeights[i]);
				if (i < routeWeights.length - 1) {
					buffer.append(";26#");
				}
			}
		}
		buffer.append(";25#");
		// The order of the fields here must match the parts indices in the parsing constructor, or
		// a restored mission gets its values in the wrong fields.
		buffer.append(kind);
		buffer.append(";27#");
		buffer.append(subKind);
		buffer.append(";27#");
		buffer.append(targetId);
		buffer.append(";27#");
		buffer.append(textId);
		buffer.append(";27#");
		buffer.append(type);
		buffer.append(";27#");
		buffer.append(lowerBound);
		buffer.append(";27#");
		buffer.append(upperBound);
		buffer.append(";27#");
		buffer.append(cost);
		buffer.append(";27#");
		buffer.append(argument);
		buffer.append(";27#");
		buffer.append(rangeStart);
		buffer.append(";27#");
		buffer.append(rangeEnd);
		buffer.append(";27#");
		buffer.append(startTime);
		buffer.append(";27#");
		buffer.append(activated);
		buffer.append(";27#");
		buffer.append(flagged);
		buffer.append(";27#");
		buffer.append(rewardValue);
		buffer.append(";27#");
		buffer.append(rewardStep);
		buffer.append(";27#");
		buffer.append(bonus);
		buffer.append(";27#");
		buffer.append(bonusValue);
		buffer.append(";27#");
		buffer.append(bonusStep);
		buffer.append(";27#");
		buffer.append(tier);
		buffer.append(";27#");
		buffer.append(amount);
		buffer.append(";27#");
		buffer.append(multiplier);
		buffer.append(";27#");
		buffer.append(extra);
		return buffer.getText();
	}
	
	public final void setQuantity(int amount) {
		this.amount = amount;
	}
	
	public final void setLocation(int beg, int end) {
		rangeStart = beg;
		rangeEnd = end;
	}
	
	/**
	 * Both arrays are stored as given, without a copy, so later changes by the caller show in
	 * getRouteIds, getRouteWeights and the saved text.
	 */
	public final void setRewards(int[] Ids, int[] Weights) {
		routeIds = Ids;
		routeWeights = Weights;
	}

	public final int getTargetId() {
		return targetId;
	}

	public final void setExtra(int ex) {
		extra = ex;
	}

	public final void setRequirement(int lower, int upper) {
		lowerBound = lower;
		upperBound = upper;
	}

	public final int getType() {
		return type;
	}

	public final void setFailureCost(int c) {
		cost = c;
	}

	/**
	 * The faction the mission is given for; saved with the mission.
	 */
	public final void setTargetFaction(int faction) {
		subKind = faction;
	}

	public final int getArgument() {
		return argument;
	}

	public final void setReward(int r) {
		// Turns the reward on, so hasReward returns true, and restarts rewardStep at 1.
		flagged = true;
		rewardValue = r;
		rewardStep = 1;
	}

	public final int getAmount() {
		return amount;
	}

	public final void setBonus(int b) {
		// Turns the bonus on, so hasBonus returns true, and restarts bonusStep at 1.
		bonus = true;
		bonusValue = b;
		bonusStep = 1;
	}

	public final int getExtra() {
		return extra;
	}

	public final int getRangeStart() {
		return rangeStart;
	}

	public final int getRangeEnd() {
		return rangeEnd;
	}

	public final int getLowerBound() {
		return lowerBound;
	}

	public final int getUpperBound() {
		return upperBound;
	}

	public final int[] getRouteIds() {
		return routeIds;
	}

	public final int[] getRouteWeights() {
		return routeWeights;
	}

	public final int getKind() {
		return kind;
	}

	public final String describe() {
		String desc = "";
		String hint = null;
		// Only kind 2002 missions with an amount set get an item hint for types 50, 51, 9 and 12.
		// The amount is tried first as a ship id and then as a tech-tree id, and the hint falls
		// back to "-".
		if (amount != -1 && (type == 50 || type == 51 || type == 9
				|| type == 12) && kind == 2002) {
			if (game.getShipCatalog().findShip(amount, -1) != null) {
				hint = " " + game.getShipCatalog().findShip(amount, -1).getName() + ".";
			}
			else if (game.getResearch().getTechTree().findById(amount) != null) {
				hint = " " + game.getResearch().getTechTree().findById(amount).getName() + ".";
			}
			else {
				hint =  "-";
			}
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (type == 40) {
			hint =  " " + game.getFaction(argument).getName() + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (type == 32) {
			hint =  " " + game.getSystems().get(argument).getName() + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (amount != -1 && type == 10
				&& kind == 2002) {
			hint =  " " + amount + " units of " + ShipNames.nameOf(argument) + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (amount != -1 && type == 151
				&& kind == 2002) {
			hint =  " " + amount + " units of " + ShipNames.nameOf(argument) + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (amount != -1 && type == 170
				&& kind == 2002) {
			hint =  " " + amount + " units of " + ShipNames.nameOf(argument) + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (amount != -1 && type == 171
				&& kind == 2002) {
			hint =  " " + amount + " units of " + ShipNames.nameOf(argument) + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (type == 33
				&& kind == 2002) {
			// Type 33 shows argument as a distance, and type 11 below shows amount even when
			// amount is still -1.
			hint =  " " + argument + " coordinate units.";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (type == 70
				&& kind == 2002) {
			hint =  " " + game.getResearch().getResearchName(argument) + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (type == 11
				&& kind == 2002) {
			hint =  ": " + amount + '.';
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else if (type == 13
				&& kind == 2002) {
			// Here argument is 1-based, so argument 1 reads starTypeNames[0].
			hint =  " " + DisplayData.starTypeNames[argument - 1] + ".";
			desc = QuestDialogue.getDescription(textId) + hint;
		}
		else {
			// Any other combination, including a needed amount that is still -1, returns the bare
			// description.
			desc = QuestDialogue.getDescription(textId);
		}
		return desc;
	}

	public final String getShortText() {
		return QuestDialogue.getObjective(textId);
	}

	public final String getLongText() {
		return QuestDialogue.getReply(textId);
	}

	public final String getDescription() {
		return QuestDialogue.getTitle(textId);
	}

	public final String getEntityName() {
		return game.getFaction(targetId).getName();
	}

	public final int getCost() {
		return cost;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final boolean isActivated() {
		return activated;
	}
	
	public final void activate() {
		activated = true;
	}

	public final boolean hasReward() {
		return flagged;
	}

	public final int getRewardValue() {
		return rewardValue;
	}

	public final int getRewardStep() {
		return rewardStep;
	}

	public final boolean hasBonus() {
		return bonus;
	}
}
