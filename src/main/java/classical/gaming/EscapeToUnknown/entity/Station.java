/*
 * Models one enemy station on the star map: its garrison hero, the ship and fleet ids it holds,
 * and fixed numbers such as faction, tier, size, position and damage. A station is built either
 * from a save string, parsed by parseState, or during map generation, where populateFleets spends
 * a random reserve on weighted ship picks and a HeroBuilder makes the garrison. In both cases
 * initGraphics runs once size is known, to set the label and image class. serialize writes the
 * layout parseState reads, and draw renders the station relative to a zoomed camera. removeUnits
 * and applyDamage feed the station's losses back into the faction state held by the shared
 * GameState.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.combat.HeroBuilder;
import classical.gaming.EscapeToUnknown.combat.HeroStats;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.loot.ListPair;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class Station {

	private GameState context;
	private Assets assets;
	/**
	 * Raw list of boxed Integer ids for units the catalog resolves as Vessel. populateFleets and
	 * the save string fill it, and removeUnits and applyDamage take entries out.
	 */
	private ArrayList shipIds;
	/**
	 * Raw list of Integer ids for units resolved as Veteran. They are kept apart from shipIds and
	 * saved in their own group with their own separator.
	 */
	private ArrayList fleetIds;
	private HeroStats garrison;
	private int faction;
	/**
	 * Drives the label and image class in initGraphics and the reserve range in populateFleets.
	 * Together with faction 888885 it also decides isGateMission and isFinalMission.
	 */
	private int size; // Station size
	private int rank;
	private int power;
	private int x;
	private int y;
	private RectF bounds;
	private PointF labelPosition;
	private Paint paint;
	private String label;
	/**
	 * Derived from size in initGraphics and never saved; draw picks the bitmap from it.
	 */
	private int sizeClass; // 1..3
	private RandomPicker random;
	/**
	 * False for generated stations and restored from the save string; only dock() sets it true.
	 */
	private boolean docked;
	/**
	 * Not written by serialize, so a station loaded from a save starts unmarked.
	 */
	private boolean marked;
	/**
	 * Kept to be saved and returned by getSeed; parseState keeps the saved value and rolls a fresh
	 * one only when the string lacks it.
	 */
	private long seed;
	private int tier;
	/**
	 * Percent of the owning faction's power that applyDamage removes. Exactly 100 counts as
	 * destroyed there, while isFullyDamaged accepts anything from 100 up.
	 */
	private int damage;

	// ------------------------------------------------------------------------------
	// Deserialize
	// ------------------------------------------------------------------------------

	public Station(final GameState context, final Assets assets,
			final String  initString) {
		super();

		// Set Common
		this.context = context;
		this.assets = assets;
		this.random = new RandomPicker();
		this.shipIds = new ArrayList();
		this.fleetIds = new ArrayList();

		// parseState must run before initGraphics, because the label and sizeClass depend on the
		// size it reads.
		parseState(initString);

		initGraphics();

	}

	@SuppressWarnings("boxing")
	private void parseState(final String input) {

		// The save string has five groups split on ;35#: ship ids, fleet ids, the garrison, a
		// fourth group that is compared but not kept, and the scalar fields. Fewer groups throw
		// ArrayIndexOutOfBoundsException, and a non-numeric id throws NumberFormatException from
		// parseInt.
		final String[] groups = input.split(";35#");

		// shipIds
		if (groups[0].equals(SaveSlots.EMPTY_TEXT)) {
		} else {
			// Ids are boxed into the raw list, so later lookups cast entries back to Integer.
			final String[] ships = groups[0].split(";33#");
			for (int i = 0; i < ships.length; i++) {
				shipIds.add(Integer.parseInt(ships[i]));
			}
		}

		// fleetIds
		if (groups[1].equals(SaveSlots.EMPTY_TEXT)) {
		} else {
			final String[] fleets = groups[1].split(";34#");
			for (int i = 0; i < fleets.length; i++) {
				fleetIds.add(Integer.parseInt(fleets[i]));
			}
		}

		// garrison
		if (groups[2].equals(SaveSlots.EMPTY_TEXT)) {
		} else {
			context.getShipCatalog();
			// Any text other than the empty marker goes whole to HeroStats, so the garrison's own
			// text cannot contain ;35# without breaking the group split.
			garrison = new HeroStats(groups[2]);
		}

		groups[3].equals(SaveSlots.EMPTY_TEXT);

		// Scalar fields split on ;36#, in the order serialize writes them: 0 faction, 2 tier, 3
		// size, 4 rank, 5 power, 6 x, 7 y, 8 damage, 10 docked, 11 seed. Indexes 1 and 9 are
		// written but not read here. Boolean.parseBoolean gives false for any docked text other
		// than true, ignoring case.
		final String[] g5 = groups[4].split(";36#");

		// Faction
		faction = Integer.parseInt(g5[0]);

		// tier
		tier = Integer.parseInt(g5[2]);

		// Size
		size = Integer.parseInt(g5[3]);

		// Rank
		rank = Integer.parseInt(g5[4]);

		// power
		power = Integer.parseInt(g5[5]);

		// X
		x = Integer.parseInt(g5[6]);

		// Y
		y = Integer.parseInt(g5[7]);

		// Damage
		damage = Integer.parseInt(g5[8]);

		// Docked
		docked = Boolean.parseBoolean(g5[10]);

		// Seed
		if (g5.length >= 12) {
			// A string with eleven or fewer scalar fields gets a newly rolled seed, so its seed
			// changes from one load to the next until the station is saved again.
			seed = Long.parseLong(g5[11]);
		} else {
			rollSeed();
		}
	}

	// ------------------------------------------------------------------------------
	// Initialize
	// ------------------------------------------------------------------------------

	public Station(final GameState context,
			final Assets assets, final int x,
			final int y, final int tier, final int size, final int rank,
			final int faction, final int damage, final int power) {
		super();

		// Set Common
		this.assets = assets;
		this.context = context;
		this.random = new RandomPicker();

		// Set Local Non-Changing
		this.power = power;
		this.x = x;
		this.y = y;
		this.tier = tier;
		this.size = size;
		this.rank = rank;
		this.faction = faction;
		this.damage = damage;

		// Set Local Changing
		shipIds = new ArrayList();
		fleetIds = new ArrayList();
		docked = false;
		marked = false;

		rollSeed();

		// initGraphics needs size, set above; populateFleets needs faction, tier, size and the two
		// lists created just before.
		initGraphics();

		populateFleets();

		// Build the garrison hero
		final HeroBuilder hb2 = new HeroBuilder(context.getShipCatalog());
		// The builder gets tier minus one, so a tier 1 station builds its garrison with factor 0.
		final int factor = this.tier - 1;
		context.getDifficulty();
		garrison = hb2.build(factor);
	}

	private void initGraphics() {

		// Paint
		paint = new Paint();
		paint.setAntiAlias(true);

		// Label
		paint.setTypeface(assets.font);
		// Text size is a fifth of the outpost image height and is used for all three labels.
		paint.setTextSize(assets.outpostImage.getHeight() / 5f);
		// Sizes up to 3, including zero or negative ones, make an Outpost; 4 to 6 a Starbase; 7
		// and above, including 10 and 11, a Fortress.
		if (size <= 3) {
			sizeClass = 1;
			label = "Outpost";
		} else
			if (size <= 6) {
				sizeClass = 2;
				label = "Starbase";
			} else {
				sizeClass = 3;
				label = "Fortress";
			}
		// The label box is as wide as the outpost image and a third of that width tall, in integer
		// pixels. For a 120 pixel image it is 120 by 40.
		bounds = new RectF(0, 0, assets.outpostImage.getWidth(), assets.outpostImage.getWidth() / 3);
		final Rect textBounds = new Rect();
		paint.getTextBounds(label, 0, label.length(), textBounds);
		// Centres the text in that box; textBounds.width() / 2 is integer division. Only
		// labelPosition.x is read by draw.
		final float x = bounds.centerX() - textBounds.width() / 2;
		final float y = bounds.centerY() + textBounds.height() / 2;
		labelPosition = new PointF(x, y);
	}

	@SuppressWarnings("boxing")
	private void populateFleets() {

		// Station size estimation
		int reserve = 0;
		// Each size from 1 to 10 has its own random base range, growing from 50–80 up to
		// 3200–4400. Any other size keeps 0 here unless the special case below applies.
		if (size == 1) {
			reserve = random.nextIntInRange(50, 80);
		} else
			if (size == 2) {
				reserve = random.nextIntInRange(80, 125);
			} else
				if (size == 3) {
					reserve = random.nextIntInRange(150, 200);
				} else
					if (size == 4) {
						reserve = random.nextIntInRange(300, 450);
					} else
						if (size == 5) {
							reserve = random.nextIntInRange(450, 650);
						} else
							if (size == 6) {
								reserve = random.nextIntInRange(650, 900);
							} else
								if (size == 7) {
									reserve = random.nextIntInRange(900, 1400);
								} else
									if (size == 8) {
										reserve = random.nextIntInRange(1400, 2100);
									} else
										if (size == 9) {
											reserve = random.nextIntInRange(2100, 3200);
										} else
											if (size == 10) {
												reserve = random.nextIntInRange(3200, 4400);
											}
		// Special Sized
		if (size == 10
				&& faction == 888885) {
			reserve = random.nextIntInRange(10000, 12000);
		}
		if (size == 11
				&& faction == 888885) {
			reserve = random.nextIntInRange(15000, 17000);
		}

		// Reserve estimation
		reserve = (int) (reserve + (context.getStatsFactory().getMothership().getLevel() + 5) * size
				* Math.sqrt(context.getStatsFactory().getMothership().getLevel()));
		// The compound multiply casts back to int, so difficulty 0 turns 136 into 81 and
		// difficulty 1 into 115. Difficulty 2 or any other value leaves the reserve unchanged.
		if (context.getDifficulty() == 0) {
			reserve *= 0.60;
		} else
			if (context.getDifficulty() == 1) {
				reserve *= 0.85;
			} else
				if (context.getDifficulty() == 2) {
					reserve *= 1;
				}

		// Collect ships
		final ArrayList shipList = new ArrayList();
		final ArrayList frequencies = new ArrayList();
		// Faction 888882 has a table for each tier 1 to 10. Factions 888883 and 888884 share
		// tables between pairs of tiers, and any tier outside 1 to 8 falls to their last table.
		// Faction 888885 uses one table for every tier.
		if (faction == 888882) {
			if (tier == 1) {
				shipList.add(100001);
				frequencies.add(100);
			} else
				if (tier == 2) {
					shipList.add(100001);
					frequencies.add(50);
					shipList.add(100002);
					frequencies.add(25);
					shipList.add(100101);
					frequencies.add(25);
				} else
					if (tier == 3) {
						shipList.add(100001);
						frequencies.add(25);
						shipList.add(100002);
						frequencies.add(20);
						shipList.add(100003);
						frequencies.add(20);
						shipList.add(100101);
						frequencies.add(20);
						shipList.add(100102);
						frequencies.add(15);
					} else
						if (tier == 4) {
							shipList.add(100001);
							frequencies.add(20);
							shipList.add(100002);
							frequencies.add(15);
							shipList.add(100003);
							frequencies.add(15);
							shipList.add(100004);
							frequencies.add(15);
							shipList.add(100005);
							frequencies.add(10);
							shipList.add(100101);
							frequencies.add(15);
							shipList.add(100102);
							frequencies.add(10);
						} else
							if (tier == 5) {
								shipList.add(100001);
								frequencies.add(10);
								shipList.add(100002);
								frequencies.add(10);
								shipList.add(100003);
								frequencies.add(15);
								shipList.add(100004);
								frequencies.add(15);
								shipList.add(100005);
								frequencies.add(15);
								shipList.add(100006);
								frequencies.add(10);
								shipList.add(100101);
								frequencies.add(10);
								shipList.add(100102);
								frequencies.add(10);
								shipList.add(100103);
								frequencies.add(5);
							} else
								if (tier == 6) {
									shipList.add(100001);
									frequencies.add(5);
									shipList.add(100002);
									frequencies.add(5);
									shipList.add(100003);
									frequencies.add(10);
									shipList.add(100004);
									frequencies.add(10);
									shipList.add(100005);
									frequencies.add(15);
									shipList.add(100006);
									frequencies.add(15);
									shipList.add(100101);
									frequencies.add(10);
									shipList.add(100102);
									frequencies.add(10);
									shipList.add(100103);
									frequencies.add(10);
									shipList.add(100104);
									frequencies.add(10);
								} else
									if (tier == 7) {
										shipList.add(100002);
										frequencies.add(5);
										shipList.add(100003);
										frequencies.add(10);
										shipList.add(100004);
										frequencies.add(5);
										shipList.add(100005);
										frequencies.add(10);
										shipList.add(100006);
										frequencies.add(15);
										shipList.add(100008);
										frequencies.add(10);
										shipList.add(100007);
										frequencies.add(10);
										shipList.add(100101);
										frequencies.add(5);
										shipList.add(100102);
										frequencies.add(5);
										shipList.add(100103);
										frequencies.add(15);
										shipList.add(100104);
										frequencies.add(10);
									} else
										if (tier == 8) {
											shipList.add(100003);
											frequencies.add(5);
											shipList.add(100004);
											frequencies.add(5);
											shipList.add(100005);
											frequencies.add(5);
											shipList.add(100006);
											frequencies.add(15);
											shipList.add(100008);
											frequencies.add(15);
											shipList.add(100007);
											frequencies.add(15);
											shipList.add(100101);
											frequencies.add(10);
											shipList.add(100102);
											frequencies.add(10);
											shipList.add(100103);
											frequencies.add(10);
											shipList.add(100104);
											frequencies.add(10);
										} else
											if (tier == 9) {
												shipList.add(100003);
												frequencies.add(5);
												shipList.add(100004);
												frequencies.add(5);
												shipList.add(100005);
												frequencies.add(5);
												shipList.add(100006);
												frequencies.add(5);
												shipList.add(100008);
												frequencies.add(20);
												shipList.add(100007);
												frequencies.add(20);
												shipList.add(100101);
												frequencies.add(10);
												shipList.add(100102);
												frequencies.add(10);
												shipList.add(100103);
												frequencies.add(10);
												shipList.add(100104);
												frequencies.add(10);
											} else
												if (tier == 10) {
													shipList.add(100006);
													frequencies.add(5);
													shipList.add(100008);
													frequencies.add(15);
													shipList.add(100007);
													frequencies.add(15);
													shipList.add(100101);
													frequencies.add(15);
													shipList.add(100102);
													frequencies.add(15);
													shipList.add(100103);
													frequencies.add(15);
													shipList.add(100104);
													frequencies.add(20);
												}
		} else
			if (faction == 888883) {
				if (tier == 1 || tier == 2) {
					shipList.add(100011);
					frequencies.add(50);
					shipList.add(100012);
					frequencies.add(25);
					shipList.add(100013);
					frequencies.add(10);
					shipList.add(100101);
					frequencies.add(15);
				} else
					if (tier == 3 || tier == 4) {
						shipList.add(100011);
						frequencies.add(25);
						shipList.add(100012);
						frequencies.add(15);
						shipList.add(100013);
						frequencies.add(22);
						shipList.add(100014);
						frequencies.add(8);
						shipList.add(100101);
						frequencies.add(15);
						shipList.add(100102);
						frequencies.add(15);
					} else
						if (tier == 5 || tier == 6) {
							shipList.add(100011);
							frequencies.add(15);
							shipList.add(100012);
							frequencies.add(15);
							shipList.add(100013);
							frequencies.add(15);
							shipList.add(100014);
							frequencies.add(10);
							shipList.add(100016);
							frequencies.add(5);
							shipList.add(100015);
							frequencies.add(5);
							shipList.add(100101);
							frequencies.add(15);
							shipList.add(100102);
							frequencies.add(15);
							shipList.add(100103);
							frequencies.add(5);
						} else
							if (tier == 7 || tier == 8) {
								shipList.add(100011);
								frequencies.add(15);
								shipList.add(100012);
								frequencies.add(15);
								shipList.add(100013);
								frequencies.add(20);
								shipList.add(100014);
								frequencies.add(20);
								shipList.add(100016);
								frequencies.add(10);
								shipList.add(100015);
								frequencies.add(10);
								shipList.add(100103);
								frequencies.add(5);
								shipList.add(100104);
								frequencies.add(5);
							} else {
								shipList.add(100011);
								frequencies.add(10);
								shipList.add(100012);
								frequencies.add(10);
								shipList.add(100013);
								frequencies.add(15);
								shipList.add(100014);
								frequencies.add(15);
								shipList.add(100016);
								frequencies.add(15);
								shipList.add(100015);
								frequencies.add(20);
								shipList.add(100017);
								frequencies.add(15);
							}
			} else
				if (faction == 888884) {
					if (tier == 1 || tier == 2) {
						shipList.add(100021);
						frequencies.add(40);
						shipList.add(100022);
						frequencies.add(20);
						shipList.add(100023);
						frequencies.add(35);
						shipList.add(100024);
						frequencies.add(5);
					} else
						if (tier == 3 || tier == 4) {
							shipList.add(100021);
							frequencies.add(40);
							shipList.add(100022);
							frequencies.add(10);
							shipList.add(100023);
							frequencies.add(30);
							shipList.add(100024);
							frequencies.add(10);
							shipList.add(100026);
							frequencies.add(4);
							shipList.add(100025);
							frequencies.add(4);
							shipList.add(100103);
							frequencies.add(1);
							shipList.add(100104);
							frequencies.add(1);
						} else
							if (tier == 5 || tier == 6) {
								shipList.add(100021);
								frequencies.add(20);
								shipList.add(100022);
								frequencies.add(15);
								shipList.add(100023);
								frequencies.add(20);
								shipList.add(100024);
								frequencies.add(25);
								shipList.add(100026);
								frequencies.add(5);
								shipList.add(100025);
								frequencies.add(5);
								shipList.add(100103);
								frequencies.add(5);
								shipList.add(100104);
								frequencies.add(5);
							} else
								if (tier == 7 || tier == 8) {
									shipList.add(100021);
									frequencies.add(17);
									shipList.add(100022);
									frequencies.add(10);
									shipList.add(100023);
									frequencies.add(15);
									shipList.add(100024);
									frequencies.add(25);
									shipList.add(100026);
									frequencies.add(15);
									shipList.add(100025);
									frequencies.add(15);
									shipList.add(100027);
									frequencies.add(3);
								} else {
									shipList.add(100021);
									frequencies.add(10);
									shipList.add(100022);
									frequencies.add(10);
									shipList.add(100023);
									frequencies.add(10);
									shipList.add(100024);
									frequencies.add(20);
									shipList.add(100026);
									frequencies.add(20);
									shipList.add(100025);
									frequencies.add(20);
									shipList.add(100027);
									frequencies.add(10);
								}
				} else {
					if (faction == 888885) {
						shipList.add(100031);
						frequencies.add(30);
						shipList.add(100032);
						frequencies.add(25);
						shipList.add(100033);
						frequencies.add(20);
						shipList.add(100034);
						frequencies.add(15);
						shipList.add(100035);
						frequencies.add(10);
					} else {
						// Factions without a table here get their lists from Faction.generateFleets,
						// using the difficulty-scaled reserve, and skip the loop below.
						final ListPair l = Faction.generateFleets(reserve,
								context.getShipCatalog(), tier);
						fleetIds = l.getSecond();
						shipIds = l.getFirst();
						return;
					}
				}

		// Populate Fleets
		while (reserve >= 0) {

			// Roll the selection threshold
			int barrier = 100;
			// Each pass rolls 1 to 100 and adds at most one ship. A roll of 100 always takes a
			// table's first entry, since its barrier drops below 100 at once; lower rolls reach
			// entries further down.
			final int rand = random.nextIntInRange(1, 100);

			// Roll all possible ships
			for (int i = 0; i < shipList.size() && reserve >= 0; i++) {
				// Because barrier only falls, the first entry that reaches the roll is taken and
				// the pass ends there. With weights 50, 25, 25 and a roll of 40, only the second
				// id is added.
				barrier -= (Integer) frequencies.get(i);

				// Select the ship
				if (barrier < rand) {

					// Get the ship
					final int id = (Integer) shipList.get(i);
					// The lookup uses both the id and the station tier, and its result is cast to
					// Ship before the type checks.
					final Ship ship = (Ship) context.getShipCatalog().findShip(id,
							tier);

					int freq = 0;
					// Veteran is tested before Vessel, so an object that is both is filed under
					// fleetIds.
					if (ship instanceof Veteran) {
						fleetIds.add(id);
						freq = ship.getReserve();
					} else
						if (ship instanceof Vessel) {
							shipIds.add(id);
							freq = ship.getReserve();
						} else {
							DebugLog.logErrorInfo("Error Unknown type in function StarObject_deepspace camp function addShipToQueue()");
							freq = 0;
						}

					// Consume the reserve
					reserve -= freq;
					break;
				}
			}
		}
	}

	// ------------------------------------------------------------------------------
	// Main
	// ------------------------------------------------------------------------------

	private void rollSeed() {
		seed = random.nextIntInRange(0, Integer.MAX_VALUE - 1);
	}

	public String serialize() {

		// Writes the layout parseState reads: four groups joined by ;35#, then the ;36# scalar
		// fields. Empty lists and a null garrison become SaveSlots.EMPTY_TEXT so the group count
		// stays fixed.
		final TextBuffer stream = new TextBuffer();

		if (shipIds == null || shipIds.size() == 0) {
			stream.append(SaveSlots.EMPTY_TEXT);
		} else {
			for (int i = 0; i < shipIds.size(); i++) {
				stream.append(((Integer) shipIds.get(i)).intValue());
				if (i < shipIds.size() - 1) {
					stream.append(";33#");
				}
			}
		}

		stream.append(";35#");

		if (fleetIds.size() == 0) {
			stream.append(SaveSlots.EMPTY_TEXT);
		} else {
			for (int i = 0; i < fleetIds.size(); i++) {
				stream.append(((Integer) fleetIds.get(i)).intValue());
				if (i < fleetIds.size() - 1) {
					stream.append(";34#");
				}
			}
		}

		stream.append(";35#");

		if (garrison == null) {
			stream.append(SaveSlots.EMPTY_TEXT);
		} else {
			stream.append(garrison.toSaveString());
		}

		stream.append(";35#");

		// The fourth group is always the empty marker.
		stream.append(SaveSlots.EMPTY_TEXT);

		stream.append(";35#");

		// Faction
		stream.append(faction);
		stream.append(";36#");
		// Field 1 is always -1 and field 9 repeats faction; parseState skips both, but they keep
		// the later fields at the indexes it expects.
		stream.append(-1);
		stream.append(";36#");
		stream.append(tier);
		stream.append(";36#");
		stream.append(size);
		stream.append(";36#");
		stream.append(rank);
		stream.append(";36#");
		stream.append(power);
		stream.append(";36#");
		stream.append(x);
		stream.append(";36#");
		stream.append(y);
		stream.append(";36#");
		stream.append(damage);
		stream.append(";36#");
		stream.append(faction);
		stream.append(";36#");
		stream.append(Boolean.valueOf(docked));
		stream.append(";36#");
		// The seed goes last, as field 11, which makes the string long enough for parseState to
		// reuse it.
		stream.append(seed);

		return stream.getText();
	}

	// ------------------------------------------------------------------------------
	// Graphics
	// ------------------------------------------------------------------------------

	public void draw(final Canvas canvas, final int width,
			final int height, final double zoom,
			final double camX, final double camY, final double cameraXHalf,
			final double cameraYHalf) {

		// Draw relative to the camera
		float xPos = (float) (x - camX + cameraXHalf);
		// World position minus camera plus half the view puts the camera at the screen centre.
		float yPos = (float) (y - camY + cameraYHalf);

		// Handle the Zoom. Move away from CENTER
		if (xPos > cameraXHalf) {
			// Zoom scales the distance from the centre. Example: half width 500 and zoom 2 turn
			// xPos 600 into 700 and xPos 400 into 300. A point on the centre line stays where it
			// is.
			xPos = (float) ((xPos - cameraXHalf)
					* zoom + cameraXHalf);
		} else
			if (xPos < cameraXHalf) {
				xPos = (float) (cameraXHalf - (cameraXHalf
						- xPos)
						* zoom);
			}
		if (yPos > cameraYHalf) {
			yPos = (float) ((yPos - cameraYHalf)
					* zoom + cameraYHalf);
		} else
			if (yPos < cameraYHalf) {
				yPos = (float) (cameraYHalf - (cameraYHalf
						- yPos)
						* zoom);
			}

		// Skip if far off screen
		if (xPos > width * 2.5 || xPos < -width * 1.5 || yPos > height * 2.5
				|| yPos < -height * 1.5) {
			// The cull keeps stations within 1.5 screens left and above, and up to 2.5 widths or
			// heights from zero on the right and below. Stations just off screen therefore still
			// reach the line drawing.
			return;
		}

		// Draw Line
		if (context.getSettings().isStarLines() && (xPos < 0 || xPos > width || yPos < 0 || yPos > height)) {
			// setColor with Color.rgb resets alpha to opaque, so setAlpha(25) must follow it. The
			// faint line runs from an off-screen station to the screen centre.
			paint.setColor(Color.rgb(225, 225, 25));
			paint.setStrokeWidth((float) (width / 50.0));
			paint.setAlpha(25);
			canvas.drawLine(xPos, yPos, (int) cameraXHalf,
					(int) cameraYHalf, paint);
		}

		// Restores full opacity; otherwise the bitmap and label would inherit the line's alpha.
		paint.setAlpha(255);

		// Select image
		Bitmap image;
		switch (sizeClass) {
		case 1:
			image = assets.outpostImage;
			break;
		case 2:
			image = assets.starbaseImage;
			break;
		case 3:
			image = assets.fortressImage;
			break;
		default:
			image = null;
			break;
		}

		// All three images are offset by the outpost image's half size, so they share one anchor
		// around the station point.
		canvas.drawBitmap(image, xPos - assets.outpostImage.getWidth() / 2f, yPos
				- assets.outpostImage.getHeight() / 2f, paint);

		paint.setColor(Color.rgb(225, 75, 25));
		// The label's x comes from labelPosition within the outpost-width box, and its baseline
		// sits on the image's bottom edge.
		canvas.drawText(label, xPos - assets.outpostImage.getWidth() / 2f + labelPosition.x, yPos
				+ assets.outpostImage.getHeight() / 2f, paint);
	}

	// ------------------------------------------------------------------------------
	// Getters/Setters
	// ------------------------------------------------------------------------------

	public void setGarrison(final HeroStats garrison) {
		this.garrison = garrison;
	}

	@SuppressWarnings("boxing")
	public void removeUnits(final ArrayList ships, final ArrayList fleets) {
		// Each requested id removes at most one matching entry, the first found, so listing an id
		// twice removes two copies. Ids not present are ignored and add nothing. count totals the
		// catalog reserve of what was removed.
		int count = 0;

		// Ships
		for (int i = 0; i < ships.size(); i++) {
			for (int j = 0; j < shipIds.size(); j++) {
				// equals compares boxed Integer values, so separate Integer objects holding the
				// same id still match.
				if (shipIds.get(j).equals(ships.get(i))) {
					count += ((Ship) context.getShipCatalog().findShip(
							(Integer) shipIds.get(j), tier))
							.getReserve();
					shipIds.remove(j);
					break;
				}
			}
		}

		// Fleets
		for (int i = 0; i < fleets.size(); i++) {
			for (int j = 0; j < fleetIds.size(); j++) {
				if (fleetIds.get(j).equals(fleets.get(i))) {
					count += ((Ship) context.getShipCatalog().findShip(
							(Integer) fleetIds.get(j), tier))
							.getReserve();
					fleetIds.remove(j);
					break;
				}
			}
		}

		// Update the enemy reserve value
		context.getFactions().escalate(count, faction, false);

		// Increase risk level
		context.getFactions().addReputation((tier / 2 + 1) * count, faction);
	}

	public int getFaction() {
		return faction;
	}

	public void applyDamage() {

		// Are we aware yet?
		final boolean aware = context.getFactions().hasFaction(faction);

		// Alert the player about the faction damage
		if (damage > 0 && faction != 888885) {

			// Damage of zero or below, and faction 888885, skip all power reduction and messages.
			if (aware) {

				// Apply the Station damage to the enemy power reduction
				context.getFactions().applyDamage((double) damage,
						faction);

				// Alert about the destruction
				final String name = context.getFactions().factionName(faction);
				// Only exactly 100 gives the destroyed message and completes the quest log entry
				// for this faction id; any other value reports the percent.
				if (damage == 100) {
					context.showMessage(name
							+ " pirate faction has been destroyed.", TimedMessage.COLOR_PINK,
							TimedMessage.DISPLAY_MS_MAX,
							true);
					context.getQuestLog().completeForId(faction);
				} else {
					context.showMessage(name + " power was reduced by "
							+ damage + "%", TimedMessage.COLOR_PINK,
							TimedMessage.DISPLAY_MS_LONG,
							true);
				}
			} else {

				// Apply the Station damage to the enemy power reduction
				context.getFaction(faction).reduceLevelByPercent(damage);

				// Alert about the destruction
				final String name = context.getFaction(faction).getName();
				// This path reports a percent even for 100 and completes no quest.
				context.showMessage(name + " power was reduced by "
						+ damage
						+ "%", TimedMessage.COLOR_PINK,
						TimedMessage.DISPLAY_MS_LONG,
						true);

			}
		}

		// Get the reserve contained in this station
		int reserve = 0;

		// Sums the catalog reserve of every remaining ship and fleet id at this station's tier.
		for (int i = 0; i < shipIds.size(); i++) {
			reserve += ((Ship) context.getShipCatalog().findShip(
					(Integer) shipIds.get(i), tier))
					.getReserve();
		}
		for (int i = 0; i < fleetIds.size(); i++) {
			reserve += ((Ship) context.getShipCatalog().findShip(
					(Integer) fleetIds.get(i), tier))
					.getReserve();
		}

		// Update the enemy reserve value
		if (faction != 888885 && aware) {
			// Same escalate and reputation formula as removeUnits, applied only for a faction
			// already in the list and not 888885.
			context.getFactions().escalate(reserve, faction, true);

			// Increase risk level
			context.getFactions().addReputation((tier / 2 + 1) * reserve, faction);
		}

		// Now Destroy the fleets
		shipIds.clear();
		// Both lists are cleared whatever the faction, so a later call finds no reserve to add.
		fleetIds.clear();

	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPower() {
		return power;
	}

	public HeroStats getGarrison() {
		return garrison;
	}

	public ArrayList getShipIds() {
		// Returns the field itself, so callers that change the list change the station and what
		// serialize writes.
		return shipIds;
	}

	public ArrayList getFleetIds() {
		return fleetIds;
	}

	public int getRank() {
		return rank;
	}

	public int getFactionId() {
		return faction;
	}

	public boolean isDocked() {
		return docked;
	}

	public void dock() {
		// Nothing in this class clears docked or marked once set.
		docked = true;
	}

	public boolean isMarked() {
		return marked;
	}

	public void mark() {
		marked = true;
	}

	public int getSize() {
		return size;
	}

	/**
	 * The Treffonian gateway: the size 10 station of faction 888885 that the last story quest
	 * places (StoryLineQuestController, step 10).
	 */
	public boolean isGateMission() {
		return faction == 888885 && size == 10;
	}

	/**
	 * The Treffonian homeworld fleet beyond the gateway: the size 11 station of faction 888885
	 * (populateFleets gives it the largest reserve), placed by GameState.startFinalMission.
	 */
	public boolean isFinalMission() {
		return faction == 888885 && size == 11;
	}

	public boolean isFullyDamaged() {
		return damage >= 100;
	}

	public long getSeed() {
		return seed;

	}
}
