/*
 * Keeps the player's recruited leaders, the type ids of leaders who have left or been declined,
 * and at most one pending recruit awaiting an answer. addRandomLeader picks a type from
 * Leader.leaderTypes, stores it as pending and asks the game to show an offer. answerRecruitment
 * then either adds it, replacing a member of the same tier, or marks it departed. dismiss removes
 * a member and applies per-leader side effects through GameState. serialize and the text
 * constructor round-trip rank, departed ids and members, and markDeparted hands icons of departed
 * types to a BitmapReleaser.
 */
package classical.gaming.EscapeToUnknown.leader;

import classical.gaming.EscapeToUnknown.attacks.Attack;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.loot.LootTable;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class Party
{
	/**
	 * Package-visible so BitmapReleaser can reach the leaderIcons cache.
	 */
	Assets world;
	private GameState game;
	private RandomPicker rng;
	private ArrayList members;
	/**
	 * Type ids of leaders that were dismissed, abandoned or declined; markDeparted stores each id
	 * once, and the first candidate pass skips them.
	 */
	private ArrayList departedIds;
	/**
	 * The offered leader awaiting answerRecruitment; null when no offer is open.
	 */
	private Leader pending;
	private int rank;
	public Party(Assets gameAssets, GameState state, AudioController audio)
	{
		rng = new RandomPicker();
		members = new ArrayList();
		departedIds = new ArrayList();
		pending = null;
		world = gameAssets;
		game = state;
		audio.loadGreetingSounds();
		rank = 0;
	}
	
	public Party(Assets gameAssets, GameState state, AudioController audio, String text)
	{
		this(gameAssets, state, audio);
		if (text == null)
		{
			rank = 0;
			return;
		}
		// Expects the three segments serialize writes, e.g. "3;80#5;81#7;80#<leader>" gives rank
		// 3, departed ids 5 and 7 and one member. SaveSlots.EMPTY_TEXT marks an empty list. A bad
		// number or fewer than three segments throws.
		String segments[] = text.split(";80#");
		rank = Integer.parseInt(segments[0]);
		String cordital[] = null;
		String battler[] = null;
		if (!segments[1].equals(SaveSlots.EMPTY_TEXT))
		{
			cordital = segments[1].split(";81#");
			for (int i = 0; i < cordital.length; i++)
				departedIds.add(Integer.valueOf(Integer.parseInt(cordital[i])));
		}
		if (!segments[2].equals(SaveSlots.EMPTY_TEXT))
		{
			battler = segments[2].split(";82#");
			for (int i = 0; i < battler.length; i++)
				members.add(new Leader(state, battler[i]));
		}
	}
	
	/**
	 * Returns type ids whose grade lies in range[0]..range[1] inclusive, excluding current members
	 * and types isRecruitable rejects. With includeDeparted false, departed ids are excluded too.
	 * With includeMembers false, candidates sharing a tier with any member are dropped, so only
	 * tiers the party lacks remain.
	 */
	private ArrayList collectCandidates(int range[], boolean includeDeparted, boolean includeMembers)
	{
		ArrayList ids = new ArrayList();
		Set set = Leader.leaderTypes.keySet();
		Iterator iterator = set.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			Integer integer = (Integer)iterator.next();
			LeaderType leaderType = (LeaderType)Leader.leaderTypes.get(integer);
			if (leaderType.getGrade() >= range[0] && leaderType.getGrade() <= range[1])
				if (includeDeparted)
				{
					if (!containsMemberId(leaderType.getId()) && isRecruitable(leaderType.getId()))
						ids.add(Integer.valueOf(leaderType.getId()));
				}
				else
				{
					boolean departed = false;
					for (int i = 0; i < departedIds.size(); i++)
					{
						int departedId = ((Integer)departedIds.get(i)).intValue();
						if (departedId == leaderType.getId())
						{
							departed = true;
						}
					}

					if (!departed && !containsMemberId(leaderType.getId()) && isRecruitable(leaderType.getId()))
						ids.add(Integer.valueOf(leaderType.getId()));
				}
		} while (true);
		if (!includeMembers)
		{
			for (int i = 0; i < ids.size(); i++)
			{
				int candidateId = ((Integer)ids.get(i)).intValue();
				if (hasSameKindMember(candidateId))
				{
					ids.remove(i);
					// Steps back so the element shifted into slot i is also checked.
					i--;
				}
			}

		}
		return ids;
	}
	
	private boolean isRecruitable(int typeId)
	{
		// ARRYMUS is withheld while faction 13 reports status 2; every other type passes.
		if (typeId == Leader.ARRYMUS.getId() && game.getFaction(13).getStatus() == 2)
			return false;
		else
			return true;
	}
	
	private boolean hasSameKindMember(int typeId)
	{
		boolean match = false;
		int candidateTier = Leader.getTypeTier(typeId);
		for (int i = 0; i < members.size(); i++)
			if (Leader.getTypeTier(((Leader)members.get(i)).getTypeId()) == candidateTier)
				match = true;

		return match;
	}
	
	private boolean containsMemberId(int typeId)
	{
		boolean found = false;
		for (int i = 0; i < members.size(); i++)
			if (((Leader)members.get(i)).getTypeId() == typeId)
				found = true;

		return found;
	}
	
	private void markDeparted(int typeId)
	{
		for (int i = 0; i < departedIds.size(); i++)
			if (((Integer)departedIds.get(i)).intValue() == typeId)
				return;

		departedIds.add(Integer.valueOf(typeId));
		// Reached only on the first departure of a type, so each icon is handed to a
		// BitmapReleaser once.
		new BitmapReleaser(this, typeId);
	}
	
	public final Leader getLeader(int leaderId)
	{
		// Members are searched before pending, so the offered recruit is found too, unlike
		// hasLeader.
		for (int i = 0; i < members.size(); i++)
			if (((Leader)members.get(i)).getTypeId() == leaderId)
				return (Leader)members.get(i);

		if (pending != null && pending.getTypeId() == leaderId)
			return pending;
		else
			return null;
	}
	
	// Format: rank ;80# departed ids (;81#) ;80# members (;82#)
	public final String serialize()
	{
		// Separators go only between items and an empty list is written as EMPTY_TEXT, so the text
		// constructor's split finds three segments.
		TextBuffer buf = new TextBuffer();
		buf.append(rank);
		buf.append(";80#");
		if (departedIds.size() == 0)
			buf.append(SaveSlots.EMPTY_TEXT);
		else
		{
			for (int i = 0; i < departedIds.size(); i++)
			{
				buf.append(((Integer)departedIds.get(i)).intValue());
				if (i < departedIds.size() - 1)
					buf.append(";81#");
			}

		}
		buf.append(";80#");
		if (members.size() == 0)
			buf.append(SaveSlots.EMPTY_TEXT);
		else
		{
			for (int i = 0; i < members.size(); i++)
			{
				buf.append(((Leader)members.get(i)).serialize());
				if (i < members.size() - 1)
					buf.append(";82#");
			}

		}
		return buf.getText();
	}
	
	public final void dismiss(Leader l, boolean voluntary)
	{
		// Matches by identity, not type id; if l is not a member, nothing happens and no message
		// is shown.
		for (int i = 0; i < members.size(); i++)
		{
			if (members.get(i) != l)
				continue;
			if (voluntary)
				game.showMessage((new StringBuilder()).append(l.getFullName()).append(" has abandoned you.").toString(),
						TimedMessage.COLOR_RED_ALERT, TimedMessage.DISPLAY_MS_LONG, true);
			else
				game.showMessage((new StringBuilder()).append(l.getFullName()).append(" has been dismissed.").toString(),
						TimedMessage.COLOR_RED_ALERT, TimedMessage.DISPLAY_MS_LONG, true);
			// Marking the type departed keeps it out of the first candidate pass of later offers.
			markDeparted(l.getTypeId());
			members.remove(i);
			if (l.getTypeId() == Leader.NYFUS.getId() || l.hasSkill(32))
				game.getStarMap().reportLandablePlanets(false);
			else if (l.getTypeId() == Leader.MORTHRI.getId())
			{
				if (game.getStatsFactory().hasResources(2500D, 5000D, 3000D, 1000D, 500D, 1000D, 500D,
						250D, 5000D))
				{
					game.getStatsFactory().consumeResources(2500D, 5000D, 3000D, 1000D, 500D, 1000D, 500D,
							250D, 0.0D, 0.0D, 0.0D, 5000D);
					game.showMessage("You have lost some assets!", TimedMessage.COLOR_RED_DARK,
							TimedMessage.DISPLAY_MS_MAX, true);
				}
				else
				{
					// Without the assets to pay, a fleet scaled by level and difficulty attacks
					game.showMessage("Mothri was not amused...", TimedMessage.COLOR_RED_DARK,
							TimedMessage.DISPLAY_MS_MAX, true);
					int loss = 0;
					loss = l.getLevel();
					int thlvl = 0;
					// Fleet level is level/5 on difficulty 0, 1 + level/3 on 1 and 2 + level/2 on
					// 2, clamped to 1..10; level 12 on difficulty 1 gives 1 + 4 = 5.
					if (game.getDifficulty() == 0)
						thlvl += loss / 5;
					if (game.getDifficulty() == 1)
					{
						thlvl++;
						thlvl += loss / 3;
					}
					if (game.getDifficulty() == 2)
					{
						thlvl += 2;
						thlvl += loss / 2;
					}
					if (thlvl > 10)
						thlvl = 10;
					if (thlvl <= 0)
						thlvl = 1;
					HeroBuilder builder = new HeroBuilder(game.getShipCatalog());
					game.getDifficulty();
					HeroStats stats = builder.build(thlvl);
					// For fleet level 5 the loot roll gets 5*25 + 25*15 = 500. The attack runs
					// from the current tick to tick + 360.
					ArrayList loot = LootTable.rollDrops(game, 888882, thlvl, thlvl * 25 + (thlvl * thlvl) * 15, false);
					Attack newAttack = new Attack(game.getClock().getTick(), (game.getClock().getTick() + 360), loot, stats, 888882, 888882, "Ghost Fleet", 0, 0, 2, (thlvl / 2), true);
					newAttack.active = true;
					game.getAttackManager().getAttacks().add(newAttack);
				}
			}
			// Skill 27 flags the game as changed whichever branch above ran.
			if (l.hasSkill(27))
			{
				game.markChanged();
			}
			break;
		}
	}
	
	/**
	 * Both branches dereference pending, so an offer must be open. Accepting removes the first
	 * member in pending's tier and then adds pending, while declining marks pending departed.
	 * pending is cleared either way.
	 */
	public final void answerRecruitment(boolean answer)
	{
		if (answer)
		{
			for (int i = 0; i < members.size(); i++)
			{
				if (Leader.getTypeTier(((Leader)members.get(i)).getTypeId()) != Leader.getTypeTier(pending.getTypeId()))
					continue;
				Leader temp = (Leader)members.remove(i);
				game.showMessage((new StringBuilder()).append(temp.getFullName()).append(" has been dismissed.").toString(),
						TimedMessage.COLOR_RED_ALERT, TimedMessage.DISPLAY_MS_LONG, true);
				markDeparted(temp.getTypeId());
				// Of dismiss's side effects, only the NYFUS landable-planets report is repeated
				// for a replaced member.
				if (temp.getTypeId() == Leader.NYFUS.getId())
					game.getStarMap().reportLandablePlanets(false);
				break;
			}

			game.showMessage((new StringBuilder()).append(pending.getFullName()).append(" has joined you.").toString(),
					TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
			members.add(pending);
			if (pending.getTypeId() == Leader.NYFUS.getId())
				game.getStarMap().reportLandablePlanets(false);
			else
				if (pending.getTypeId() == Leader.MORTHRI.getId())
				{
					game.showMessage("You have received some assets!", TimedMessage.COLOR_BLUE,
							TimedMessage.DISPLAY_MS_MAX, true);
					game.getStatsFactory().addResources(2500L, 5000L, 3000L, 1000L, 1000L, 500L, 500L, 250L, 5000L, 0L, 0L, 0L);
				}
		}
		else
		{
			game.showMessage((new StringBuilder()).append(pending.getFullName()).append(" has been declined.").toString(),
					TimedMessage.COLOR_RED_ALERT, TimedMessage.DISPLAY_MS_LONG, true);
			markDeparted(pending.getTypeId());
		}
		pending = null;
	}
	
	public final void addRandomLeader(int range[])
	{
		// Recruit level comes from nextIntInRange(1, 2) up to 60 days, and from days/25..days/20
		// after that, so 300 days gives 12..15, which is clamped to 12.
		int playerLevel = game.getClock().getTotalDays();
		int rand;
		if (playerLevel <= 60)
			 rand = rng.nextIntInRange(1, 2);
		else
			rand = rng.nextInRange((double)playerLevel / 25D, (double)playerLevel / 20D);
		if (rand <= 0)
			rand = 1;
		if (rand > 12)
			rand = 12;
		// These clamps change the caller's array: the upper grade is capped at 10 and the lower
		// grade raised to at least 1.
		if (range[1] > 10)
			range[1] = 10;
		if (range[0] <= 0)
			range[0] = 1;
		// The first pass keeps only never-departed types in tiers the party lacks. If that is
		// empty, the second pass allows departed types and same-tier replacements. Current members
		// stay excluded in both passes.
		ArrayList newPool = collectCandidates(range, false, false);
		if (newPool.size() == 0)
			newPool = collectCandidates(range, true, true);
		// When no type qualifies, no offer is shown and pending keeps its previous value.
		if (newPool.size() == 0)
			return;
		int sel = ((Integer)newPool.get(rng.nextIntInRange(0, newPool.size() - 1))).intValue();
		pending = new Leader(game, sel, rand);
		// A member in the recruit's tier turns the offer into a replacement naming that member's
		// type id.
		if (findMemberByKind(Leader.getTypeTier(pending.getTypeId())) != null)
			game.showReplaceOffer(findMemberByKind(Leader.getTypeTier(pending.getTypeId())).getTypeId());
		else
			game.showRecruitOffer();
	}
	
	public final Leader getPending()
	{
		return pending;
	}
	
	/**
	 * Checks members only and ignores pending; isMember gives the same result.
	 */
	public final boolean hasLeader(int leaderId)
	{
		boolean result = false;
		for (int i = 0; i < members.size(); i++)
			if (((Leader)members.get(i)).getTypeId() == leaderId)
				result = true;

		return result;
	}
	
	public final ArrayList getSkills()
	{
		ArrayList units = new ArrayList();
		for (int i = 0; i < members.size(); i++)
			for (int k = 0; k < ((Leader)members.get(i)).getSkills().size(); k++)
				units.add((Skill)((Leader)members.get(i)).getSkills().get(k));

		return units;
	}
	
	public final boolean isMember(int battlerId)
	{
		boolean result = false;
		for (int i = 0; i < members.size(); i++)
			if (((Leader)members.get(i)).getTypeId() == battlerId)
				result = true;

		return result;
	}
	
	/**
	 * Shows the upgrade for the first member whose level exceeds its spent points and that
	 * canUpgrade; it returns whether one was shown.
	 */
	public final boolean tryLevelUp()
	{
		boolean result = false;
		for (int i = 0; i < members.size(); i++)
			if (((Leader)members.get(i)).getLevel() > ((Leader)members.get(i)).getSpentPoints()
					&& ((Leader)members.get(i)).canUpgrade())
			{
				result = true;
				game.showLeaderUpgrade((Leader)members.get(i));
				break;
			}

		return result;
	}
	
	public final Leader findMemberByKind(int kindIndex)
	{
		for (int i = 0; i < members.size(); i++)
			if (Leader.getTypeTier(((Leader)members.get(i)).getTypeId()) == kindIndex)
				return (Leader)members.get(i);

		return null;
	}
	
	public final void addExperience(int baseValue)
	{
		// Scales by (passive shield + 100) / 100 and truncates, so shield 20 turns 50 into 60. An
		// empty party returns before any message.
		double mod = (game.getCharacterStats().totalPassiveShield() + 100.0D) / 100D;
		baseValue = (int)(mod * (double)baseValue);
		if (members.size() == 0)
		{
			return;
		}
		for (int i = 0; i < members.size(); i++)
			((Leader)members.get(i)).addExperience(baseValue);

		game.showMessage("All leaders received " + baseValue + " points of experience.",
				TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_MEDIUM, true);
		tryLevelUp();
	}
}
