/*
 * Drives a Robolectric-hosted game through GameHost to test faction contact, trade, favors,
 * occupation, diplomatic mail and leaders. Each test starts a fresh GameState with start(), then
 * rigs private state by field name: GameHost.get reads fields and the local set helper writes
 * them, so relation scores, stocks, demand levels and random rolls are fixed before acting.
 * selectSystem opens a faction's contact screen, and returnToPlanetView is the route the
 * occupation tests take to the fate choices. The tests then tap tiles or computed coordinates and
 * run frames, and assert on screen codes, the contact screen's numeric state and the player's
 * stock counters. The @After hook finishes the activity so no game outlives its test.
 */
package classical.gaming.EscapeToUnknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;

/** Factions, diplomacy, trade, favors and leaders, through GameState as the game joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FactionsTest {
	/**
	 * JUnit 4 builds a new test-class instance for every test method, so each test gets its own
	 * host and activity.
	 */
	private final GameHost host = new GameHost();

	@After
	public void stop() {
		// Skipped when no activity exists or it is already finishing, so finishGame runs at most
		// once per test.
		if (host.activity != null && !host.activity.isFinishing()) {
			host.activity.finishGame();
		}
	}

	/** A new game with the automatic tutorial pop-ups off, as a player who has seen them. */
	private GameState start() {
		// The arguments go to GameHost.newGame as they stand, and every test's game comes from
		// this same call.
		GameState game = host.newGame(50, 1);
		// Turning the setting off does not close a pop-up that is already showing, so closePopup
		// follows.
		game.getSettings().setAutoTutorialEnabled(false);
		game.getTutorial().closePopup();
		return game;
	}

	private int screen(GameState game) {
		// The private screen field is unboxed here so it can be compared with the
		// GameState.SCREEN_* constants.
		return (Integer) GameHost.get(game, "screen");
	}

	/**
	 * The first system whose faction is of the given category (the list's first row). A new map
	 * may lack the category: then the first faction outside the special ones joins it.
	 */
	private StarSystem firstSystemOf(GameState game, int group) {
		// Holds the first usable system outside group 53. It becomes the fallback only when no
		// system already has the asked group.
		StarSystem other = null;
		for (StarSystem s : game.getSystems()) {
			// Systems without a planet, and planets of type 888885, are never chosen, either as a
			// match or as the fallback.
			if (s.getPlanet() != null && s.getPlanet().getType() != 888885) {
				if (s.getPlanet().getGroup() == group) {
					return s;
				} else if (other == null && s.getPlanet().getGroup() != 53) {
					// Only the first candidate is kept, so the fallback is always the earliest
					// system in map order.
					other = s;
				}
			}
		}
		set(other.getPlanet(), "group", group);
		// The returned planet now reports the asked group, and that change to the map lasts for
		// the rest of the test.
		return other;
	}


	/**
	 * Walks from the runtime class up through its superclasses and writes the first declared field
	 * with that name, so a subclass field shadows one of the same name higher up.
	 */
	private static void set(Object o, String name, Object value) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// Field.set unboxes a wrapper into a primitive field, which is how Double and
				// Integer values reach double and int fields. A value of the wrong type raises
				// IllegalArgumentException, which is not caught here.
				f.set(o, value);
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				// Turned into an AssertionError so an access failure fails the test instead of
				// being skipped.
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}

	/** Sets a faction's relation score (Faction.getThreat: army's share of army plus wealth, times ten). */
	private static void setThreat(Faction faction, int threat) {
		set(faction, "army", threat * 10000.0);
		set(faction, "wealth", (10 - threat) * 10000.0);
		// Army and wealth always add up to 100000, so the score is the asked value. For example,
		// threat 3 gives army 30000 and wealth 70000, a share of 0.3, and 3 after multiplying by
		// ten.
		assertEquals(threat, faction.getThreatInt());
	}

	private int indexOf(GameState game, StarSystem system) {
		// Uses List.indexOf, which gives -1 for a system not in the list. selectSystem takes this
		// index.
		return game.getSystems().indexOf(system);
	}

	/** Taps an ActionSlot held in a field of obj and lets its flash run out. */
	private void tapSlot(Object obj, String field) throws Exception {
		// Ten frames are what the tests give each slot's flash. Every assertion made after tapSlot
		// reads state only after those frames have run.
		host.tapTile(obj, field);
		host.frames(10);
	}

	private String message(Object diplomacyPanel) {
		// Callers pass the contact screen's infoPanel, which is cast here so its message text can
		// be compared.
		return ((classical.gaming.EscapeToUnknown.panels2.DiplomacyPanel) diplomacyPanel).getMessagePanel().getText();
	}

	@Test
	public void factionListTracksAContactedFactionAfterTheConfirmAndExits() throws Exception {
		GameState game = start();
		// The faction is marked contacted and its fog cleared before the list opens, so the first
		// row the test taps is this system's faction.
		StarSystem system = firstSystemOf(game, 53);
		system.getPlanet().markContacted();
		system.clearFog();
		// On this menu, row1Tile is the entry that leads to the factions screen, as the next
		// assertion checks.
		host.tapTile(GameHost.get(game, "settingsMenu"), "row1Tile");
		assertEquals(GameState.SCREEN_FACTIONS, screen(game));
		Object list = GameHost.get(game, "factionListScreen");
		host.frames(2);
		host.tapTile(list, "firstRowButton");
		Object dialog = GameHost.get(list, "dialog");
		assertNotNull(dialog);
		// Tapping the row only raises a confirm dialog. Tracking starts after yes, not before.
		assertFalse(game.getTracker().isTracking());
		host.tapTile(dialog, "yesButton");
		assertNull(GameHost.get(list, "dialog"));
		assertTrue(game.getTracker().isTracking());
		// The tracker aims at the chosen planet's x coordinate, which shows the confirm acted on
		// the first row's faction.
		assertEquals(system.getPlanet().getX(), GameHost.get(game.getTracker(), "trackX"));
		host.tapTile(list, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, screen(game));
	}

	@Test
	public void enteringAFactionsSystemOpensContactWithTalkAttackConfirmAndExit() throws Exception {
		GameState game = start();
		StarSystem system = firstSystemOf(game, 50);
		Faction faction = system.getPlanet();
		// Threat 5 is set before entry because the contact screen reads the relation score when it
		// opens.
		setThreat(faction, 5);
		game.selectSystem(indexOf(game, system));
		assertEquals(GameState.SCREEN_FACTION_PLANET, screen(game));
		Object contact = GameHost.get(game, "factionScreen");
		Object panel = GameHost.get(contact, "infoPanel");
		// selectSystem alone marks the faction contacted; the test never calls markContacted here.
		assertTrue(faction.isContacted());
		// The greeting is captured first, so the talk check compares against what was shown on
		// arrival.
		String greeting = message(panel);
		tapSlot(panel, "talkButton");
		assertFalse(greeting.equals(message(panel)));
		tapSlot(panel, "attackButton");
		// State 20 is reached with the attack prompt's promptView up, and that view answers the
		// next two taps.
		assertEquals(20, GameHost.get(contact, "state"));
		// secondButton declines the attack: state goes back to 1 and the screen stays on the
		// faction planet.
		host.tapTile(GameHost.get(contact, "promptView"), "secondButton");
		host.frames(10);
		assertEquals(1, GameHost.get(contact, "state"));
		assertEquals(GameState.SCREEN_FACTION_PLANET, screen(game));
		tapSlot(panel, "attackButton");
		// firstButton on a new prompt confirms, and the game moves to the battle screen.
		host.tapTile(GameHost.get(contact, "promptView"), "firstButton");
		host.frames(10);
		assertEquals(GameState.SCREEN_BATTLE, screen(game));
	}

	@Test
	public void exitLeavesTheContactScreen() throws Exception {
		GameState game = start();
		StarSystem system = firstSystemOf(game, 50);
		game.selectSystem(indexOf(game, system));
		// The exit slot on the info panel leaves contact straight back to flight.
		tapSlot(GameHost.get(GameHost.get(game, "factionScreen"), "infoPanel"), "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, screen(game));
	}

	@Test
	public void tradeNeedsThreatFourAndNoEmbargoBelowSevenAndFavorsNeedSix() throws Exception {
		GameState game = start();
		StarSystem system = firstSystemOf(game, 50);
		Faction faction = system.getPlanet();
		// At threat 3 both trade and favors are refused, and the contact state stays 1 after each
		// tap.
		setThreat(faction, 3);
		game.selectSystem(indexOf(game, system));
		Object contact = GameHost.get(game, "factionScreen");
		Object panel = GameHost.get(contact, "infoPanel");
		tapSlot(panel, "tradeButton");
		assertEquals("We do not wish to trade with you. We only trade with legitimate partners.", message(panel));
		tapSlot(panel, "favorButton");
		assertEquals(1, GameHost.get(contact, "state"));
		// At threat 6 the embargo flag alone blocks trade, while favors now open the recruit view
		// (state 40).
		setThreat(faction, 6);
		set(game.getTrade(), "embargoActive", true);
		tapSlot(panel, "tradeButton");
		assertEquals(1, GameHost.get(contact, "state"));
		assertTrue(message(panel).startsWith("We have clear orders from the Union of WAF."));
		tapSlot(panel, "favorButton");
		assertEquals(40, GameHost.get(contact, "state"));
		// backButton in the favor view returns the contact screen to state 1, ready for the next
		// tap.
		tapSlot(GameHost.get(contact, "recruitView"), "backButton");
		assertEquals(1, GameHost.get(contact, "state"));
		set(game.getTrade(), "embargoActive", false);
		// With no embargo, threat 4 is enough to open the trade view (state 30).
		setThreat(faction, 4);
		tapSlot(panel, "tradeButton");
		assertEquals(30, GameHost.get(contact, "state"));
	}

	/**
	 * Unlike firstSystemOf, this has no fallback. The first planet of exactly that type wins, and
	 * the test fails if none exists.
	 */
	private StarSystem systemOfType(GameState game, int type) {
		for (StarSystem s : game.getSystems()) {
			if (s.getPlanet() != null && s.getPlanet().getType() == type) {
				return s;
			}
		}
		throw new AssertionError("no faction of type " + type);
	}

	/** Taps the right end of the buy/sell slider: the whole amount on offer. */
	private void slideToMax(Object deal) {
		// The tap x lies 1.25 arrow widths left of the slider's right edge, on its vertical
		// centre. For example, a right edge of 700 and a 20-pixel arrow give x = 675.
		classical.gaming.EscapeToUnknown.ui.Slider slider = (classical.gaming.EscapeToUnknown.ui.Slider) GameHost.get(deal, "slider");
		android.graphics.RectF r = slider.getBounds();
		float arrow = ((classical.gaming.EscapeToUnknown.theme.Assets) GameHost.get(slider, "theme")).arrowRightSmall.getWidth();
		host.tap(r.right - arrow * 1.25f, r.centerY());
	}

	@Test
	public void tradeBuysAndSellsWithTheSliderAtRelationsPricesAndMovesPricesAndStock() throws Exception {
		GameState game = start();
		// Both trade tests use the first planet of type 12 and a relation score of 5, and they
		// give the player a million credits so any buy is affordable.
		StarSystem system = systemOfType(game, 12);
		setThreat(system.getPlanet(), 5);
		game.getStatsFactory().setCredits(1000000);
		game.selectSystem(indexOf(game, system));
		Object contact = GameHost.get(game, "factionScreen");
		tapSlot(GameHost.get(contact, "infoPanel"), "tradeButton");
		assertEquals(30, GameHost.get(contact, "state"));
		Object trade = GameHost.get(contact, "tradeView");
		Object deal = GameHost.get(trade, "controller");
		// Cells are laid out in fractions of the trade view: 10% of the width and 8% of the
		// height. Rows start at 0.26 of the height.
		int w = (Integer) GameHost.get(trade, "width");
		int h = (Integer) GameHost.get(trade, "height");
		float cellW = w * 0.1f;
		float cellH = h * 0.08f;
		float top = 0.24f * h + h * 0.02f;
		// Good 1 maps to the attack stock, and the test captures its count, price and unit cost
		// before buying.
		long stock = game.getStatsFactory().getAttack();
		double price = game.getTrade().getGood1Price();
		double offered = system.getSubPlanet().getStatBonus(1);
		// The buy cell's centre lies at 0.198 of the width and 0.30 of the height. On an 800×480
		// view that is (158.4, 144), and selecting it puts the trade screen in state 2.
		host.tap(0.138f * w + w * 0.01f + cellW / 2, top + cellH / 2);
		assertEquals(2, ((classical.gaming.EscapeToUnknown.panels2.TradeScreen) trade).getState());
		slideToMax(deal);
		tapSlot(deal, "buyButton");
		assertEquals(1, ((classical.gaming.EscapeToUnknown.panels2.TradeScreen) trade).getState());
		// The slider's top end buys exactly 10000 units, and the credits drop by 10000 times the
		// unit cost, cut down to an int.
		assertEquals(stock + 10000, game.getStatsFactory().getAttack());
		assertEquals(1000000 - (int) (10000 * offered), game.getStatsFactory().getCredits());
		// Buying pushes the market price of good 1 up.
		assertTrue(game.getTrade().getGood1Price() > price);
		long credits = game.getStatsFactory().getCredits();
		// The sell rate is read after the buy, because the buy may have moved it.
		double sellPrice = system.getSubPlanet().getStatEffect(1);
		// The sell cell's x is 0.582 of the width (465.6 on an 800-pixel view), on the same row.
		// Selecting it gives state 3.
		host.tap(0.522f * w + w * 0.01f + cellW / 2, top + cellH / 2);
		assertEquals(3, ((classical.gaming.EscapeToUnknown.panels2.TradeScreen) trade).getState());
		slideToMax(deal);
		tapSlot(deal, "sellButton");
		assertEquals(stock, game.getStatsFactory().getAttack());
		assertEquals(credits + (int) (10000 * sellPrice), game.getStatsFactory().getCredits());
		// After selling the same 10000 units back, the price must fall to below 1.01 times its
		// starting value. The 1e-9 absorbs floating-point error.
		assertTrue(game.getTrade().getGood1Price() < price * 1.01 - 1e-9);
	}

	@Test
	public void theSpecialDealOfCommandShipsDeliversThemWhenAccepted() throws Exception {
		GameState game = start();
		StarSystem system = systemOfType(game, 12);
		setThreat(system.getPlanet(), 5);
		set(system.getPlanet(), "resources", 1000000.0);
		game.getStatsFactory().setCredits(1000000);
		// The planet's resources are set to a million (line above) so it can cover the rigged
		// deal.
		game.selectSystem(indexOf(game, system));
		Object contact = GameHost.get(game, "factionScreen");
		tapSlot(GameHost.get(contact, "infoPanel"), "tradeButton");
		Object trade = GameHost.get(contact, "tradeView");
		// The deal's settings are rigged by reflection to reward type 128 and amount 2 before
		// anything is accepted.
		Object deal = GameHost.get(trade, "settings");
		set(deal, "rewardType", 128);
		set(deal, "amount", 2);
		tapSlot(trade, "acceptButton");
		// A deal needs two accepts: one on the trade view and one on the deal screen it opens.
		tapSlot(GameHost.get(trade, "dealScreen"), "acceptButton");
		int commandShips = 0;
		// The count is exactly 2 only if the reserves hold no vessel with id 1005 beforehand.
		for (classical.gaming.EscapeToUnknown.items.Vessel ship : game.getStatsFactory().getReserves()) {
			if (ship.getId() == 1005) {
				commandShips++;
			}
		}
		assertEquals(2, commandShips);
	}

	@Test
	public void aWonAttackOffersTheFateOccupyShowsTheOccupiedPanelUntilReleaseAndAVassalYieldsHalfOfIt() throws Exception {
		GameState game = start();
		StarSystem system = firstSystemOf(game, 51);
		Faction faction = system.getPlanet();
		game.selectSystem(indexOf(game, system));
		// Selecting the system and then returning to planet view leads the contact screen to state
		// 21, where the scan view offers the fates.
		game.returnToPlanetView();
		Object contact = GameHost.get(game, "factionScreen");
		assertEquals(21, GameHost.get(contact, "state"));
		tapSlot(GameHost.get(contact, "scanView"), "occupyButton");
		assertEquals(Faction.STATUS_OCCUPIED, faction.getStatus());
		assertEquals(1, GameHost.get(contact, "state"));
		// The occupied panel is held in a local variable, so its stats can still be read after the
		// release further down.
		Object occupied = GameHost.get(contact, "missionView");
		// One frame runs before the release tap, with the panel in place.
		host.frames(1);
		tapSlot(occupied, "releaseButton");
		assertEquals(Faction.STATUS_PEACE, faction.getStatus());
		// The same system won again and made a vassal: its panel shows half of the occupied yields.
		game.returnToPlanetView();
		tapSlot(GameHost.get(contact, "scanView"), "vassalateButton");
		classical.gaming.EscapeToUnknown.core.FactionStats whole = (classical.gaming.EscapeToUnknown.core.FactionStats) GameHost
				.get(occupied, "stats"), half = (classical.gaming.EscapeToUnknown.core.FactionStats) GameHost
				.get(GameHost.get(contact, "colonyView"), "stats");
		// The positive check keeps the doubling test from passing on two zero populations.
		assertTrue(half.getPopulation() > 0);
		// Exact doubling means the vassal figure is half the occupied one, with nothing lost to
		// rounding.
		assertEquals(whole.getPopulation(), 2 * half.getPopulation());
		tapSlot(GameHost.get(contact, "colonyView"), "releaseButton");
		tapSlot(GameHost.get(contact, "infoPanel"), "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, screen(game));
	}

	/** The stocks the fate panels' rows name: basic metal to dark matter, credits, pilots, workers, scientists. */
	private static long[] stocks(classical.gaming.EscapeToUnknown.core.StatsFactory c) {
		// The order here matches the yields array in the daily-pay test, index by index; 11 stocks
		// in all.
		return new long[] {c.getHp(), c.getShield(), c.getArmor(), c.getSpeed(), c.getRange(), c.getFuel(), c.getCost(),
				c.getCredits(), c.getPilots(), c.getWorkers(), c.getScientists()};
	}

	@Test
	public void anOccupiedSystemPaysEachDayWhatItsPanelShowsIntoTheStocksItsRowsName() throws Exception {
		GameState game = start();
		StarSystem system = firstSystemOf(game, 51);
		game.selectSystem(indexOf(game, system));
		game.returnToPlanetView();
		Object contact = GameHost.get(game, "factionScreen");
		tapSlot(GameHost.get(contact, "scanView"), "occupyButton");
		classical.gaming.EscapeToUnknown.core.FactionStats shown = (classical.gaming.EscapeToUnknown.core.FactionStats) GameHost
				.get(GameHost.get(contact, "missionView"), "stats");
		// No uprising today: the factions' shared picker draws the lowest roll.
		java.lang.reflect.Field random = classical.gaming.EscapeToUnknown.ui.RandomPicker.class.getDeclaredField("random");
		// The private random field inside the faction's RandomPicker is replaced with a Random
		// whose nextInt always returns 0. Every roll through that picker then gives the lowest
		// value.
		random.setAccessible(true);
		random.set(GameHost.get(system.getPlanet(), "random"), new java.util.Random() {
			@Override
			public int nextInt(int n) {
				return 0;
			}
		});
		long[] before = stocks(game.getStatsFactory());
		// At 5 ticks an hour, 120 ticks are one 24-hour day, so exactly one payday passes.
		for (int n = 0; n < 120; n++) {
			game.getClock().advanceTime();
		}
		// The day's own gains at the start: none but the crews' share of the population.
		long share = game.getStatsFactory().getPopulation() / 100000L;
		// Each stat shown on the panel is paired with the stock at the same index in stocks(). The
		// last three also carry their part of the crews' share.
		long[] yields = {shown.getWealth(), shown.getPower(), shown.getMorale(), shown.getCulture(), shown.getStability(),
				shown.getMilitary(), shown.getInfluence(), shown.getPopulation(), shown.getArmy() + share / 4,
				shown.getTrade() + share / 2, shown.getFood() + share / 4};
		long[] after = stocks(game.getStatsFactory());
		for (int i = 0; i < yields.length; i++) {
			// The message names the failing index, which points at the row in both arrays.
			assertEquals("stock " + i, before[i] + yields[i], after[i]);
		}
	}

	@Test
	public void enslavePlundersAndVassalateMakesAVassal() throws Exception {
		GameState game = start();
		StarSystem system = firstSystemOf(game, 52);
		Faction faction = system.getPlanet();
		game.selectSystem(indexOf(game, system));
		// Credits and population are captured before the fate choice, so the plunder can be
		// measured against them.
		long credits = game.getStatsFactory().getCredits(), people = game.getStatsFactory().getPopulation();
		game.returnToPlanetView();
		Object contact = GameHost.get(game, "factionScreen");
		tapSlot(GameHost.get(contact, "scanView"), "enslaveButton");
		// Enslaving leads to the plunder summary (state 22), and the faction stays at peace
		// afterwards.
		assertEquals(22, GameHost.get(contact, "state"));
		assertEquals(Faction.STATUS_PEACE, faction.getStatus());
		// The summary's credits row and its "Slaves to the Cendia".
		Object summary = GameHost.get(contact, "plunderView");
		// The summary's counted slaves are added one for one to the player's population.
		long slaves = (Long) GameHost.get(summary, "slavesBought");
		assertTrue(slaves > 0);
		assertEquals(people + slaves, game.getStatsFactory().getPopulation());
		assertEquals(credits + (Long) GameHost.get(summary, "row10Value"), game.getStatsFactory().getCredits());
		game.returnToPlanetView();
		tapSlot(GameHost.get(contact, "scanView"), "vassalateButton");
		// Status code 11 is compared as it stands, together with the vassal panel now existing.
		assertEquals(11, faction.getStatus());
		assertNotNull(GameHost.get(contact, "colonyView"));
		// Two frames run with the vassal panel showing; the test passes if nothing throws.
		host.frames(2);
	}

	private static long goods(GameState game) {
		classical.gaming.EscapeToUnknown.core.StatsFactory c = game.getStatsFactory();
		// The sum covers eight stocks, including attack, which stocks() leaves out. It adds up
		// longs.
		return c.getAttack() + c.getHp() + c.getShield() + c.getArmor() + c.getSpeed() + c.getRange() + c.getFuel()
				+ c.getCost();
	}

	@Test
	public void aFavorIsPaidWithFavorPointsCancellingRefundsAndAChoiceGivesItsEffect() throws Exception {
		GameState game = start();
		StarSystem system = systemOfType(game, 8);
		Faction faction = system.getPlanet();
		// Threat 6 is the lowest score at which the favor button opens the favor list.
		setThreat(faction, 6);
		// A million favor points are added so any favor is affordable. points holds the total
		// after that top-up.
		faction.addResources(1000000, false);
		int points = faction.getResources();
		game.selectSystem(indexOf(game, system));
		Object contact = GameHost.get(game, "factionScreen");
		tapSlot(GameHost.get(contact, "infoPanel"), "favorButton");
		Object pick = GameHost.get(contact, "recruitView");
		int w = (Integer) GameHost.get(pick, "width");
		int h = (Integer) GameHost.get(pick, "height");
		// The tap at a quarter of the height selects the first favor, which the tracker returns as
		// its primary favor.
		host.tap(w * 0.5f, h * 0.25f);
		tapSlot(pick, "selectButton");
		classical.gaming.EscapeToUnknown.favor.Favor favor = ((classical.gaming.EscapeToUnknown.favor.FavorController) GameHost
				.get(pick, "tracker")).getPrimaryFavor();
		int cost = favor.getCost();
		assertTrue(cost > 0);
		// The cost is taken as soon as select is tapped, before the favor's dialog is answered.
		assertEquals(points - cost, faction.getResources());
		assertTrue(favor.hasDialog());
		host.tapTile(GameHost.get(favor, "dialog"), "exitButton");
		assertFalse(favor.hasDialog());
		// Leaving the dialog with exit gives the whole cost back.
		assertEquals(points, faction.getResources());
		long goods = goods(game);
		// The market wants no hydrogen, metals or organics: the list begins with Radioactives (code 5).
		for (String demand : new String[] {"hullLevel", "armorLevel", "shieldLevel", "speedLevel"}) {
			set(system.getSubPlanet(), demand, -1);
		}
		set(system.getSubPlanet(), "weaponLevel", 0);
		// Radioactives map to the speed stock and rare minerals to range. Only the first row's
		// good should change.
		long radioactives = game.getStatsFactory().getSpeed(), rareMinerals = game.getStatsFactory().getRange();
		host.tap(w * 0.5f, h * 0.25f);
		tapSlot(pick, "selectButton");
		Object menu = GameHost.get(favor, "dialog");
		Object list = GameHost.get(menu, "scrollList");
		android.graphics.RectF bounds = (android.graphics.RectF) GameHost.get(list, "bounds");
		android.graphics.RectF item = (android.graphics.RectF) GameHost.get(list, "itemBounds");
		// The first row is tapped 5 pixels inside its left edge, halfway down one item height.
		host.tap(bounds.left + 5, bounds.top + item.height() / 2);
		host.tapTile(menu, "selectButton");
		assertFalse(favor.hasDialog());
		// A completed choice keeps the cost spent, unlike the cancel above.
		assertEquals(points - cost, faction.getResources());
		assertTrue(goods(game) > goods);
		assertTrue(game.getStatsFactory().getSpeed() > radioactives);
		// The unchanged range shows that the choice delivered only the first listed good.
		assertEquals(rareMinerals, game.getStatsFactory().getRange());
	}

	@Test
	public void summonedScientistsJoinTheScientists() throws Exception {
		GameState game = start();
		StarSystem system = systemOfType(game, 8);
		setThreat(system.getPlanet(), 6);
		system.getPlanet().addResources(1000000, false);
		game.selectSystem(indexOf(game, system));
		Object contact = GameHost.get(game, "factionScreen");
		tapSlot(GameHost.get(contact, "infoPanel"), "favorButton");
		Object pick = GameHost.get(contact, "recruitView");
		// The second favor, Summon professionals; its list reads Workers, Scientists, Pilots.
		host.tap((Integer) GameHost.get(pick, "width") * 0.5f, (Integer) GameHost.get(pick, "height") * 0.5f);
		tapSlot(pick, "selectButton");
		Object menu = GameHost.get(((classical.gaming.EscapeToUnknown.favor.FavorController) GameHost.get(pick, "tracker"))
				.getSecondaryFavor(), "dialog");
		Object list = GameHost.get(menu, "scrollList");
		android.graphics.RectF bounds = (android.graphics.RectF) GameHost.get(list, "bounds");
		// 1.5 item heights down from the list's top is the middle of the second row, the
		// Scientists entry.
		host.tap(bounds.left + 5, bounds.top + ((android.graphics.RectF) GameHost.get(list, "itemBounds")).height() * 1.5f);
		classical.gaming.EscapeToUnknown.core.StatsFactory stock = game.getStatsFactory();
		long scientists = stock.getScientists(), workers = stock.getWorkers(), credits = stock.getCredits();
		host.tapTile(menu, "selectButton");
		assertTrue(stock.getScientists() > scientists);
		// Only scientists change: the workers and credits stay as they were.
		assertEquals(workers, stock.getWorkers());
		assertEquals(credits, stock.getCredits());
	}

	/** Taps the first row of a ScrollList held in a field of screen. */
	private void tapFirstRow(Object screen, String field) {
		Object list = GameHost.get(screen, field);
		android.graphics.RectF bounds = (android.graphics.RectF) GameHost.get(list, "bounds");
		android.graphics.RectF item = (android.graphics.RectF) GameHost.get(list, "itemBounds");
		// The point 5 pixels in from the left and half an item height down is inside the first row
		// whatever the list's width.
		host.tap(bounds.left + 5, bounds.top + item.height() / 2);
	}

	@Test
	public void diplomaticMessagesArriveAndAreReadDeletedAndAllDeleted() throws Exception {
		GameState game = start();
		// Three quests are queued, then one hour passes. The assertion below checks that all three
		// are pending after it.
		game.addQuest(new classical.gaming.EscapeToUnknown.panels2.QuestEntry(game, 12, 5, 20));
		game.addQuest(new classical.gaming.EscapeToUnknown.panels2.QuestEntry(game, 12, 5, 21));
		game.addQuest(new classical.gaming.EscapeToUnknown.panels2.QuestEntry(game, 8, 5, 20));
		game.onHour();
		// pending is the live list, not a copy, so every later size check sees the mail screen's
		// deletions.
		java.util.ArrayList<?> pending = game.getQuestLog().getPendingQuests();
		assertEquals(3, pending.size());
		// Thirty frames let the tool bar settle before its tile bounds and pendingFill are read,
		// since the tap point is built from both.
		host.frames(30);
		Object bar = GameHost.get(game, "toolBar");
		android.graphics.RectF r = ((classical.gaming.EscapeToUnknown.control.Tile) GameHost.get(bar, "slotTwoTile")).getBounds();
		host.tap(r.centerX(), r.centerY() + (Float) GameHost.get(bar, "pendingFill"));
		assertEquals(GameState.SCREEN_MAIL, screen(game));
		Object mail = GameHost.get(game, "mailScreen");
		// The hours that pass while the tile slides in may bring more messages.
		assertTrue(pending.size() >= 3);
		// The first message is kept so the check after the delete can show that it, not some other
		// message, was removed.
		Object first = pending.get(0);
		tapFirstRow(mail, "scrollList");
		int count = pending.size();
		host.tapTile(mail, "deleteButton");
		// Delete removes exactly one message, measured against the count taken just before,
		// because hours passing may have added more.
		assertEquals(count - 1, pending.size());
		assertFalse(pending.contains(first));
		tapFirstRow(mail, "scrollList");
		host.tapTile(mail, "readButton");
		Object dialog = GameHost.get(mail, "factionView");
		assertNotNull(dialog);
		host.tapTile(dialog, "closeButton");
		// Closing the read dialog clears the mail screen's factionView field.
		assertNull(GameHost.get(mail, "factionView"));
		host.tapTile(mail, "deleteAllButton");
		assertEquals(0, pending.size());
		host.tapTile(mail, "exitButton");
		assertEquals(GameState.SCREEN_FLIGHT, screen(game));
	}

	@Test
	public void aLeaderOfferIsAppointedWithYesAfterASecondAndDeclinedWithNo() throws Exception {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Party party = game.getLeaders();
		// The offer opens the leader-offer screen at once; when no leader is appointed yet, it is
		// an AppointLeaderScene.
		party.addRandomLeader(new int[] {1, 10});
		assertEquals(GameState.SCREEN_LEADER_OFFER, screen(game));
		Object offer = GameHost.get(game, "leaderOffer");
		assertTrue(offer instanceof classical.gaming.EscapeToUnknown.leader.AppointLeaderScene);
		classical.gaming.EscapeToUnknown.leader.Leader pending = party.getPending();
		// A yes given at once is ignored and the offer stays up. After a one-second sleep, yes
		// appoints the leader.
		host.tapTile(offer, "yesButton");
		assertEquals(GameState.SCREEN_LEADER_OFFER, screen(game));
		Thread.sleep(1000);
		host.tapTile(offer, "yesButton");
		assertEquals(GameState.SCREEN_FLIGHT, screen(game));
		assertTrue(party.hasLeader(pending.getTypeId()));
		// Once the pending leader is appointed, the party no longer holds an offer.
		assertNull(party.getPending());
		party.addRandomLeader(new int[] {1, 10});
		offer = GameHost.get(game, "leaderOffer");
		pending = party.getPending();
		// The no answer also gets the one-second wait, so the decline is not lost to the same
		// delay.
		Thread.sleep(1000);
		host.tapTile(offer, "noButton");
		assertEquals(GameState.SCREEN_FLIGHT, screen(game));
		assertFalse(party.hasLeader(pending.getTypeId()));
	}

	@Test
	public void anOfferForATakenRoleAsksToReplaceTheHolder() throws Exception {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Party party = game.getLeaders();
		classical.gaming.EscapeToUnknown.leader.Leader holder = appointOne(game);
		Object offer = null;
		// Offers are random, so up to 60 are drawn until one wants a role that is already taken.
		// Every other offer is declined and its screen closed, so the next offer can open.
		for (int i = 0; i < 60; i++) {
			party.addRandomLeader(new int[] {1, 10});
			offer = GameHost.get(game, "leaderOffer");
			if (offer instanceof classical.gaming.EscapeToUnknown.leader.ReplaceLeaderScene) {
				break;
			}
			party.answerRecruitment(false);
			game.closeScreen();
		}
		assertTrue(offer instanceof classical.gaming.EscapeToUnknown.leader.ReplaceLeaderScene);
		classical.gaming.EscapeToUnknown.leader.Leader pending = party.getPending();
		Thread.sleep(1000);
		host.tapTile(offer, "yesButton");
		assertTrue(party.hasLeader(pending.getTypeId()));
		// Accepting a replace offer removes the holder's type from the party.
		assertFalse(party.hasLeader(holder.getTypeId()));
	}

	@Test
	public void experienceLevelsALeaderUpAndSelectTakesTheChosenSkill() throws Exception {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Party party = game.getLeaders();
		classical.gaming.EscapeToUnknown.leader.Leader leader = appointOne(game);
		int spent = leader.getSpentPoints();
		int level = leader.getLevel();
		// A million experience goes to the party and levels the leader up, which opens the
		// level-up screen.
		party.addExperience(1000000);
		assertTrue(leader.getLevel() > level);
		assertEquals(GameState.SCREEN_LEVEL_UP, screen(game));
		Object scene = GameHost.get(game, "levelUpScene");
		android.graphics.RectF left = (android.graphics.RectF) GameHost.get(scene, "leftRect");
		int skill = ((classical.gaming.EscapeToUnknown.leader.Skill) GameHost.get(scene, "leftSkill")).getType();
		// The left card's centre is tapped, then select. The skill read from leftSkill is the one
		// the leader gets.
		host.tap(left.centerX(), left.centerY());
		host.tapTile(scene, "selectButton");
		assertEquals(spent + 1, leader.getSpentPoints());
		assertTrue(leader.hasSkill(skill));
		// Points are left, so the next level-up follows at once.
		assertTrue(leader.getAvailablePoints() > 0);
		assertEquals(GameState.SCREEN_LEVEL_UP, screen(game));
		assertNotNull(GameHost.get(game, "levelUpScene"));
		// A new scene object shows that a second level-up was built, not the first one left open.
		assertFalse(scene == GameHost.get(game, "levelUpScene"));
	}

	/** The Empire screen's leaders tab, opened from the menu, with the appointed leader's slot tapped. */
	private Object leadersTab(GameState game) throws Exception {
		// On this menu, row4Tile is the entry that leads to the Empire screen.
		host.tapTile(GameHost.get(game, "settingsMenu"), "row4Tile");
		assertEquals(GameState.SCREEN_EMPIRE, screen(game));
		Object empire = GameHost.get(game, "empireScreen");
		host.tapTile(empire, "leadersTabButton");
		Object tab = GameHost.get(empire, "leadersScreen");
		assertNotNull(tab);
		String[] slots = {"officer", "executor", "diplomat"};
		// Only slots whose Data field is set are tapped. With one appointed leader, the tab's
		// activeAction ends up as that leader's screen.
		for (String slot : slots) {
			if (GameHost.get(tab, slot + "Data") != null) {
				android.graphics.RectF r = (android.graphics.RectF) GameHost.get(tab, slot + "SlotRect");
				host.tap(r.centerX(), r.centerY());
			}
		}
		return tab;
	}

	@Test
	public void theLeadersTabOpensTheLeadersScreenWhereDismissNeedsAConfirm() throws Exception {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Party party = game.getLeaders();
		classical.gaming.EscapeToUnknown.leader.Leader leader = appointOne(game);
		Object tab = leadersTab(game);
		Object screen = GameHost.get(tab, "activeAction");
		assertNotNull(screen);
		host.tapTile(screen, "dismissButton");
		Object dialog = GameHost.get(screen, "dialog");
		assertNotNull(dialog);
		host.tapTile(dialog, "noButton");
		// No only closes the dialog and leaves the leader in place.
		assertNull(GameHost.get(screen, "dialog"));
		assertTrue(party.hasLeader(leader.getTypeId()));
		host.tapTile(screen, "dismissButton");
		host.tapTile(GameHost.get(screen, "dialog"), "yesButton");
		assertFalse(party.hasLeader(leader.getTypeId()));
		// A confirmed dismissal removes the leader and clears the tab's active screen.
		assertNull(GameHost.get(tab, "activeAction"));
	}

	@Test
	public void morthriDismissedWithoutHisAssetsSendsTheGhostFleetSeventyTwoHoursOut() throws Exception {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Party party = game.getLeaders();
		classical.gaming.EscapeToUnknown.leader.Leader morthri = new classical.gaming.EscapeToUnknown.leader.Leader(game,
				classical.gaming.EscapeToUnknown.leader.Leader.MORTHRI.getId(), 12);
		// Without his random skills: one of them (32) would take the leaving on another branch.
		((java.util.List<?>) GameHost.get(morthri, "skills")).clear();
		set(party, "pending", morthri);
		// Putting the leader in pending and answering yes appoints it without the random offer
		// path.
		party.answerRecruitment(true);
		// Asking for 1e12 of each of the twelve resources drains the stocks, so the leader leaves
		// with no assets to take.
		game.getStatsFactory().consumeResources(1e12, 1e12, 1e12, 1e12, 1e12, 1e12, 1e12, 1e12, 1e12, 1e12, 1e12, 1e12);
		Object screen = GameHost.get(leadersTab(game), "activeAction");
		host.tapTile(screen, "dismissButton");
		host.tapTile(GameHost.get(screen, "dialog"), "yesButton");
		// get(0) reads the first queued attack, so the check holds only while the dismissal's
		// attack is the first in the list.
		classical.gaming.EscapeToUnknown.attacks.Attack attack = (classical.gaming.EscapeToUnknown.attacks.Attack) game
				.getAttackManager().getAttacks().get(0);
		assertEquals("Ghost Fleet", attack.attackerName);
		// 72 hours of the HUD clock, at 5 ticks an hour; a remainder of exactly 24 stays as hours.
		assertEquals(72 * 5, attack.arrivalTime - game.getClock().getTick());
		assertEquals("2 days 24 hours", game.getAttackManager().formatRemainingTime(attack));
	}

	private classical.gaming.EscapeToUnknown.leader.Leader appointOne(GameState game) {
		classical.gaming.EscapeToUnknown.leader.Party party = game.getLeaders();
		// The offer is accepted and its screen closed, so the game is back in flight when this
		// returns.
		party.addRandomLeader(new int[] {1, 10});
		party.answerRecruitment(true);
		game.closeScreen();
		// members.get(0) is the appointed leader only while it is the party's first member, which
		// holds for the new games these tests use.
		return (classical.gaming.EscapeToUnknown.leader.Leader) ((java.util.List<?>) GameHost.get(party, "members")).get(0);
	}

	private static int experience(classical.gaming.EscapeToUnknown.leader.Leader leader) {
		// Experience is a private int, read by reflection and unboxed.
		return (Integer) GameHost.get(leader, "experience");
	}

	@Test
	public void theTeacherSkillRaisesTheExperienceEveryLeaderGets() {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Leader leader = appointOne(game);
		// A random leader may already bring the teacher skill: the gain follows whatever it adds.
		double base = game.getCharacterStats().totalPassiveShield();
		int before = experience(leader);
		game.getLeaders().addExperience(10);
		// The gain is 10 raised by the bonus percent, cut down to an int. For example, a bonus of
		// 20 gives (120 / 100) × 10 = 12.
		assertEquals(before + (int) ((base + 100.0) / 100.0 * 10), experience(leader));
		// levelUp(33) adds that skill, and the bonus read afterwards must be larger.
		leader.levelUp(33);
		double bonus = game.getCharacterStats().totalPassiveShield();
		assertTrue(bonus > base);
		before = experience(leader);
		game.getLeaders().addExperience(10);
		assertEquals(before + (int) ((bonus + 100.0) / 100.0 * 10), experience(leader));
	}

	@Test
	public void experienceBelowLevelTenIsCappedPerGainAndSetsTheLevel() {
		GameState game = start();
		classical.gaming.EscapeToUnknown.leader.Leader leader = appointOne(game);
		int level = leader.getLevel();
		int before = experience(leader);
		// Level always equals levelForScore of the current experience, both before and after a
		// gain.
		assertEquals(classical.gaming.EscapeToUnknown.progression.GameTables.levelForScore(before), level);
		leader.addExperience(1000000);
		// Below level ten, one gain is capped at scoreThresholds[level + 2]. For example, at level
		// 1 the cap is the threshold at index 3, however large the amount.
		assertEquals(before + classical.gaming.EscapeToUnknown.progression.GameTables.scoreThresholds[level + 2], experience(leader));
		assertEquals(classical.gaming.EscapeToUnknown.progression.GameTables.levelForScore(experience(leader)), leader.getLevel());
		assertTrue(leader.getLevel() > level);
		// Capped gains are repeated until level ten, after which the full million is added
		// uncapped.
		while (leader.getLevel() < 10) {
			leader.addExperience(1000000);
		}
		before = experience(leader);
		leader.addExperience(1000000);
		assertEquals(before + 1000000, experience(leader));
	}

	@Test
	public void rerollsFollowTheDifficultyAndStopAtZero() throws Exception {
		GameState game = start();
		appointOne(game);
		game.getLeaders().addExperience(1000000);
		Object scene = GameHost.get(game, "levelUpScene");
		// The level-up scene starts with 2 rerolls, which the test ties to this game's difficulty.
		assertEquals(2, GameHost.get(scene, "countdown"));
		host.tapTile(scene, "bubble");
		host.frames(1);
		// Each bubble tap uses one reroll. The frame after it lets the scene apply the tap.
		assertEquals(1, GameHost.get(scene, "countdown"));
		host.tapTile(scene, "bubble");
		host.frames(1);
		assertEquals(0, GameHost.get(scene, "countdown"));
		host.tapTile(scene, "bubble");
		host.frames(1);
		// A tap at 0 leaves the count at 0; it never goes negative.
		assertEquals(0, GameHost.get(scene, "countdown"));
	}

	@Test
	public void tradeVolumeWithTheGuildRaisesNoticeEmbargoAndWar() {
		GameState game = start();
		Faction guild = game.getFaction(12);
		classical.gaming.EscapeToUnknown.diplomacy.Relations trade = game.getTrade();
		// The guild's level and defense are raised first, and the assertion message prints both to
		// help diagnose a failure.
		guild.adjustLevel(10);
		guild.adjustDefense(10);
		// The three purchases total 100000, 500000 and 1500000 units in turn. The test expects no
		// effect after the first, an embargo after the second and war after the third.
		trade.buyGood8(100000);
		assertFalse(trade.isEmbargoActive());
		assertEquals(Faction.STATUS_PEACE, guild.getStatus());
		trade.buyGood8(400000);
		assertTrue("level " + guild.getLevel() + " defense " + guild.getDefense(), trade.isEmbargoActive());
		// The embargo alone does not change the guild's peace status.
		assertEquals(Faction.STATUS_PEACE, guild.getStatus());
		trade.buyGood8(1000000);
		assertEquals(Faction.STATUS_WAR, guild.getStatus());
	}

	@Test
	public void anEventsRewardChangesEveryFactionsReputationAndFavor() {
		GameState game = start();
		java.util.List<Faction> factions = new java.util.ArrayList<Faction>();
		java.util.List<Double> army = new java.util.ArrayList<Double>();
		java.util.List<Integer> favor = new java.util.ArrayList<Integer>();
		for (StarSystem s : game.getSystems()) {
			// The same filter as firstSystemOf leaves out type 888885. For each faction kept, its
			// army and favor points are recorded before the event.
			if (s.getPlanet() != null && s.getPlanet().getType() != 888885) {
				factions.add(s.getPlanet());
				army.add((Double) GameHost.get(s.getPlanet(), "army"));
				favor.add(s.getPlanet().getResources());
			}
		}
		// Guards against a map with no factions, where the loop below would pass without checking
		// anything.
		assertFalse(factions.isEmpty());
		classical.gaming.EscapeToUnknown.events.LootTable event = new classical.gaming.EscapeToUnknown.events.LootTable("test",
				2, 4, 1, false, false, false, false);
		event.addEntry("reward", "", 1, new Integer[] {7, 91}, new Integer[] {1000, 500});
		event.setSelectedIndex(0);
		// Choosing the event's only entry applies its reward. Every recorded faction must then
		// gain both army and favor points.
		game.getLootManager().applyChoice(event);
		for (int i = 0; i < factions.size(); i++) {
			assertTrue((Double) GameHost.get(factions.get(i), "army") > army.get(i));
			assertTrue(factions.get(i).getResources() > favor.get(i));
		}
	}
}
