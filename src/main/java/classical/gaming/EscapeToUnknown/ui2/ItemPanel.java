/*
 * Extends the item detail screen for Loot items with a strip of tabs along the bottom of the panel
 * and a body that changes with the selected tab. Armor gets two tabs: type 37 for the overview and
 * type 2 for bonuses. A weapon gets the overview tab plus five type-2 tabs labelled by size class,
 * with variants 1 to 5. onSelect and onMove record the choice in mode and rebuild the StatsPanel
 * chart; draw then picks rows and the chart from mode and the item's class, and drawType adds the
 * size name in the per-size modes. Items that are neither armor nor weapon show only modifiers and
 * restrictions.
 */
package classical.gaming.EscapeToUnknown.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.StatsPanel;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Weapon;

import java.util.ArrayList;

public final class ItemPanel extends InfoPanel {
	private StatsPanel chart;
	/**
	 * Holds the Tile objects made by addSlot, in creation order. onTouch, draw, reset and
	 * updateSlots all walk the whole list.
	 */
	private ArrayList slots = new ArrayList();
	/**
	 * The subject is cast to Loot once in the constructor, so a subject that is not a Loot fails
	 * there with a ClassCastException.
	 */
	private Loot ship;
	/**
	 * slotCount is the position index for the next tile. mode is 1 for the overview tab, 2 after
	 * onSelect(2), and 10 to 14 after onMove on size-class variants 1 to 5.
	 */
	private int slotCount = 0, mode;

	public ItemPanel(GameState game, Assets styles, AudioController assets,
			ScreenListener parent, int height, int width, GameItem subject) {
		super(game, styles, assets, parent, height, width, subject);
		ship = (Loot) subject;

		if (subject instanceof Armor) {
			addSlot(37, null, null);
			addSlot(2, null, null);
		} else if (subject instanceof Weapon) {
			addSlot(37, null, null);
			addSlot(2, "XS", 1);
			addSlot(2, "S", 2);
			addSlot(2, "M", 3);
			addSlot(2, "L", 4);
			addSlot(2, "H", 5);
		}
		// Starts on the overview tab: this highlights the type-37 tile and sets mode to 1 before
		// the first draw.
		onSelect(37);
	}

	private Tile addSlot(int type, String label, Integer variant) {
		float borderSize = PanelDrawer.getBorderWidth();
		float smallerBorder = PanelDrawer.getSmallBorder();
		float size = PanelDrawer.getRowHeight();
		Assets styles = this.styles;
		AudioController assets = this.assets;
		// Tiles sit side by side, each one size wide, with a border gap between them. Example:
		// with bounds.left 0, border 4 and size 50, the third tile (slotCount 2) spans from 4 +
		// 100 + 8 = 112 to 162.
		float left = PanelDrawer.getBounds().left + borderSize + (slotCount)
				* size + (slotCount) * (borderSize);
		// This vertical band starts at the same top edge as InfoPanel's Ok tile, so the tabs and
		// Ok share one strip.
		float top = PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight()
				- (borderSize) - smallerBorder;
		float right = PanelDrawer.getBounds().left + borderSize
				+ (slotCount + 1) * size + (slotCount) * (borderSize);
		float bottom = PanelDrawer.getBounds().bottom - (borderSize) - smallerBorder;
		RectF bounds = new RectF(left, top, right, bottom);
		Tile temp = new Tile(styles, assets, this, bounds, type);

		if (label != null) {
			temp.setLabel(label);
			temp.setVariant(variant);
		}

		slots.add(temp);
		slotCount++;

		return temp;
	}

	/**
	 * Highlights each tile whose type matches and, when a variant is given, whose variant also
	 * matches; every other tile is unhighlighted. With a null variant, every tile of that type
	 * lights up, so onSelect(2) on a weapon highlights all five size tabs.
	 */
	private void updateSlots(int type, Integer variant) {
		for (Tile temp : (ArrayList<Tile>) slots) {
			if (temp.getType() == type
					&& (variant == null || (int) variant == (int) temp
							.getVariant())) {
				temp.highlight();
			} else {
				temp.unhighlight();
			}
		}
	}

	/**
	 * Because it is private, this does not replace InfoPanel's drawDividers: super.draw still
	 * strokes the divider lines. This method is called only from draw, for items that are neither
	 * armor nor weapon, and lists each modifier on its own line through drawRow.
	 */
	private void drawDividers(Canvas screen) {
		if (ship.getModifiers().size() == 0) {
			drawRow(screen, "Modifications:", "none");
		} else {
			String next = "";

			for (int i = 0; i < ship.getModifiers().size(); i++) {
				// The suffix restarts empty for each modifier, so a zero amount shows no number.
				// Example: amount 10, stackable and hidden gives "+10% per size class"; amount -3
				// with neither flag gives "-3".
				next = "";

				if (((Bonus) ship.getModifiers().get(i)).getAmount() > 0) {
					next = "+" + ((Bonus) ship.getModifiers().get(i)).getAmount();
				} else if (((Bonus) ship.getModifiers().get(i)).getAmount() < 0) {
					next = "" + ((Bonus) ship.getModifiers().get(i)).getAmount();
				}

				if (((Bonus) ship.getModifiers().get(i)).isStackable()) {
					next = next + "%";
				}
				
				if(((Bonus) ship.getModifiers().get(i)).isHidden()){
					next = next + " per size class";
				}

				// Only the suffix is lowercased; the bonus type's description keeps its own case.
				drawRow(screen, "Modification:", ((Bonus) ship.getModifiers()
						.get(i)).getType().getDescription() + " " + next.toLowerCase());
			}
		}
	}

	/**
	 * Also private and separate from InfoPanel's drawFrame, which super.draw still uses for the
	 * frame, the menu and the Ok tile. This method lists the restrictions one per line, or shows a
	 * single "none" row when there are none.
	 */
	private void drawFrame(Canvas screen){
		if(ship.getEffects().size()==0){
			drawRow(screen, "Restrictions:", "none");
		}else{
			for(int i = 0; i<ship.getEffects().size(); i++){
				drawRow(screen, "Restriction:", ""+ ((FitRestriction)ship.getEffects().get(i)).getDescription());
			}
		}
	}

	@Override
	public final void onTouch(float x, float y) {
		for(Tile temp: (ArrayList<Tile>)slots){
			// For each of the slots, checking to see if they registered a hit
			temp.hitTest(x, y, false);
		}
		// The tabs are hit-tested first; then the Ok tile receives the same point.
		super.onTouch(x, y);
	}

	@Override
	public final void onSelect(int type) {
		// Type 37 only switches mode. Type 2 rebuilds the chart from the item's unscaled bonus
		// amounts for ids 1 to 8, 10 and 20 to 22, and places it in the right half between 32% and
		// 57% of the height.
		updateSlots(type, null);
		if (type == 37) {
			mode = 1;
		} else if (type == 2) {
			chart = new StatsPanel(styles, height, width, new RectF(width
					* (0.5f), height * (0.32f), width * (0.85f), height
					* (0.57f)), false, width / 35.0f);
			chart.setColumnsPerRow(2);
			chart.setUnitWidth(width / 70.0f);
			chart.setRow1Values(ship.getBonuses().getBonusAmount(1), 0.0);
			chart.setRow2Values(ship.getBonuses().getBonusAmount(2), 0.0);
			chart.setRow3Values(ship.getBonuses().getBonusAmount(3), 0.0);
			chart.setRow4Values(ship.getBonuses().getBonusAmount(4), 0.0);
			chart.setRow5Values(ship.getBonuses().getBonusAmount(5), 0.0);
			chart.setRow6Values(ship.getBonuses().getBonusAmount(6), 0.0);
			chart.setRow7Values(ship.getBonuses().getBonusAmount(7), 0.0);
			chart.setRow8Values(ship.getBonuses().getBonusAmount(8), 0.0);
			chart.setRow10Values(ship.getBonuses().getBonusAmount(10), 0.0);
			chart.setRow22Values(ship.getBonuses().getBonusAmount(22), 0.0);
			chart.setRow21Values(ship.getBonuses().getBonusAmount(21), 0.0);
			chart.setRow20Values(ship.getBonuses().getBonusAmount(20), 0.0);
			chart.disableAlwaysDraw();
			chart.setColors(Color.rgb(225, 225, 25), Color.rgb(225, 225, 225));
			mode = 2;
		}

		super.onSelect(type);
	}

	@Override
	public final void onMove(int type, int variant) {
		// Maps variants 1 to 5 onto modes 10 to 14 and scales every bonus by Weapon.getPowerBonus
		// for that size class; for example, variant 3 gives mode 12 and uses getPowerBonus(3). A
		// variant outside 1 to 5 leaves mode unchanged, and if mode was below 10, multi stays -1.
		updateSlots(type, variant);

		if (type == 2) {
			// Only weapon items may reach this branch; for any other Loot, the cast throws a
			// ClassCastException.
			Weapon temp = (Weapon) ship;
			chart = new StatsPanel(styles, height, width, new RectF(width
					* (0.5f), height * (0.32f), width * (0.85f), height
					* (0.57f)), false, width / 35.0f);
			chart.setColumnsPerRow(2);

			if (variant == 1) {
				mode = 10;
			} else if (variant == 2) {
				mode = 11;
			} else if (variant == 3) {
				mode = 12;
			} else if (variant == 4) {
				mode = 13;
			} else if (variant == 5) {
				mode = 14;
			}

			int multi = -1;

			if (mode == 10) {
				multi = Weapon.getPowerBonus(1);
			} else if (mode == 11) {
				multi = Weapon.getPowerBonus(2);
			} else if (mode == 12) {
				multi = Weapon.getPowerBonus(3);
			} else if (mode == 13) {
				multi = Weapon.getPowerBonus(4);
			} else if (mode == 14) {
				multi = Weapon.getPowerBonus(5);
			}

			chart.setUnitWidth(width / 70.0f);
			chart.setRow1Values(temp.getBonuses().getBonusAmount(1) * multi, 0.0);
			chart.setRow2Values(temp.getBonuses().getBonusAmount(2) * multi, 0.0);
			chart.setRow3Values(temp.getBonuses().getBonusAmount(3) * multi, 0.0);
			chart.setRow4Values(temp.getBonuses().getBonusAmount(4) * multi, 0.0);
			chart.setRow5Values(temp.getBonuses().getBonusAmount(5) * multi, 0.0);
			chart.setRow6Values(temp.getBonuses().getBonusAmount(6) * multi, 0.0);
			chart.setRow7Values(temp.getBonuses().getBonusAmount(7) * multi, 0.0);
			chart.setRow8Values(temp.getBonuses().getBonusAmount(8) * multi, 0.0);
			chart.setRow10Values(temp.getBonuses().getBonusAmount(10) * multi, 0.0);
			chart.setRow22Values(temp.getBonuses().getBonusAmount(22) * multi, 0.0);
			chart.setRow21Values(temp.getBonuses().getBonusAmount(21) * multi, 0.0);
			chart.setRow20Values(multi * temp.getBonuses().getBonusAmount(20), 0.0);
			chart.disableAlwaysDraw();
			chart.setColors(Color.rgb(225, 225, 25), Color.rgb(225, 225, 225));
		}

		// Passes the type to the inherited onSelect, the same call that onSelect makes.
		super.onSelect(type);
	}

	@Override
	public final void draw(Canvas screen) {
		// super.draw resets the row cursor and draws the frame, header and description, so
		// everything below continues from row 0.
		super.draw(screen);
		for (Tile temp : (ArrayList<Tile>) slots) {
			temp.draw(screen);
		}

		if (ship instanceof Armor) {
			if (mode == 1) {
				drawColumns(
						screen,
						"Resist x-small weapons:",
						""
								+ ((Armor) ship).getProtectionStats().getProtection1()
								+ "%", width * (0.38f), width * (0.75f));
				drawColumns(screen, "Resist small weapons:", ""
						+ ((Armor) ship).getProtectionStats().getProtection2() + "%",
						width * (0.38f), width * (0.75f));
				drawColumns(screen, "Resist medium weapons:", ""
						+ ((Armor) ship).getProtectionStats().getProtection3() + "%",
						width * (0.38f), width * (0.75f));
				drawColumns(screen, "Resist large weapons:", ""
						+ ((Armor) ship).getProtectionStats().getProtection4() + "%",
						width * (0.38f), width * (0.75f));
				drawColumns(screen, "Resist huge weapons:", ""
						+ ((Armor) ship).getProtectionStats().getProtection5() + "%",
						width * (0.38f), width * (0.75f));
				drawPair(screen, "", "");
				drawRow(screen, "", "");
				drawFrame(screen);
			} else {
				drawPair(screen, "Requirements / size class:", "");
				drawPair(screen, "Resource cost / size class:", "");
				drawRow(screen, "Space: ", ship.getRewardMin() + "");
				drawRow(screen, "Power: ", ship.getRewardMax() + "");
				drawRow(screen, "Prod. points: ", ship.getRewardBonus() + "");
				drawRow(screen, "Prod. points: ", ship.getRewardBonus() + "");
				chart.draw(screen);
			}
		} else if (ship instanceof Weapon) {
			Weapon temp = (Weapon) ship;

			if (mode == 1) {
				// Levels 1, 3 and 4 show a flat damage value per size class. Level 2 shows a dice
				// pair made from the tertiary and primary stats, e.g. 2 and 6 show "2d6". Any
				// other level draws no weapon rows.
				if (temp.getAverageLevel() == 3
						|| temp.getAverageLevel() == 1
						|| temp.getAverageLevel() == 4) {
					drawWeaponRow(screen, 1,
							(new int[] { temp.getPrimaryStat(1) }),
							temp.getSecondaryStat(1), temp.getRangeStat(1));
					drawWeaponRow(screen, 2,
							(new int[] { temp.getPrimaryStat(2) }),
							temp.getSecondaryStat(2), temp.getRangeStat(2));
					drawWeaponRow(screen, 3,
							(new int[] { temp.getPrimaryStat(3) }),
							temp.getSecondaryStat(3), temp.getRangeStat(3));
					drawWeaponRow(screen, 4,
							(new int[] { temp.getPrimaryStat(4) }),
							temp.getSecondaryStat(4), temp.getRangeStat(4));
					drawWeaponRow(screen, 5,
							(new int[] { temp.getPrimaryStat(5) }),
							temp.getSecondaryStat(5), temp.getRangeStat(5));
				} else if (temp.getAverageLevel() == 2) {
					drawWeaponRow(screen, 1, (new int[] { temp
							.getTertiaryStat(1), temp.getPrimaryStat(1) }),
							temp.getSecondaryStat(1), temp.getRangeStat(1));
					drawWeaponRow(screen, 2, (new int[] { temp
							.getTertiaryStat(2), temp.getPrimaryStat(2) }),
							temp.getSecondaryStat(2), temp.getRangeStat(2));
					drawWeaponRow(screen, 3, (new int[] { temp
							.getTertiaryStat(3), temp.getPrimaryStat(3) }),
							temp.getSecondaryStat(3), temp.getRangeStat(3));
					drawWeaponRow(screen, 4, (new int[] { temp
							.getTertiaryStat(4), temp.getPrimaryStat(4) }),
							temp.getSecondaryStat(4), temp.getRangeStat(4));
					drawWeaponRow(screen, 5, (new int[] { temp
							.getTertiaryStat(5), temp.getPrimaryStat(5) }),
							temp.getSecondaryStat(5), temp.getRangeStat(5));
				}

				drawRow(screen, "", "");
				drawFrame(screen);
			} else {
				// multi stays -1 unless mode names a size class; otherwise it scales the costs by
				// Weapon.getRangeBonus for that size. Example: mode 11 uses getRangeBonus(2).
				int multi = -1;

				if (mode == 10) {
					multi = Weapon.getRangeBonus(1);
				} else if (mode == 11) {
					multi = Weapon.getRangeBonus(2);
				} else if (mode == 12) {
					multi = Weapon.getRangeBonus(3);
				} else if (mode == 13) {
					multi = Weapon.getRangeBonus(4);
				} else if (mode == 14) {
					multi = Weapon.getRangeBonus(5);
				}

				drawPair(screen, "Requirements:", "");
				drawPair(screen, "Resource cost:", "");
				drawRow(screen, "Space: ", (ship.getRewardMin() * multi)
						+ "");
				drawRow(screen, "Power: ", (ship.getRewardMax() * multi)
						+ "");
				drawRow(screen, "Prod. points: ", (multi * ship.getRewardBonus())
						+ "");
				chart.draw(screen);
			}
		} else {
			// Generic loot shows its modifiers, then a blank line, then its restrictions.
			drawDividers(screen);
			drawRow(screen, "", "");
			drawFrame(screen);
		}
	}

	@Override
	public final void reset() {
		// Each tab gets fireIfReady before the Ok tile's update in the parent class runs.
		for (Tile temp : (ArrayList<Tile>)slots) {
			temp.fireIfReady();
		}

		super.reset();
	}

	@Override
	protected final void drawType(Canvas screen) {
		// The per-size modes append the size name to the key, e.g. mode 12 shows the key followed
		// by getSizeName(3). All other modes fall back to the plain key from InfoPanel.
		if (mode >= 10) {
			String next = null;

			if (mode == 10) {
				next = Weapon.getSizeName(1);
			} else if (mode == 11) {
				next = Weapon.getSizeName(2);
			} else if (mode == 12) {
				next = Weapon.getSizeName(3);
			} else if (mode == 13) {
				next = Weapon.getSizeName(4);
			} else if (mode == 14) {
				next = Weapon.getSizeName(5);
			}

			paint.setColor(Color.rgb(25, 225, 25));
			paint.setTextSize(width / 45);
			screen.drawText("Type: ", (int) (width * 0.13),
					(int) (height * 0.215f), paint);

			paint.setColor(Color.rgb(225, 225, 25));
			paint.setTextSize(width / 50);
			screen.drawText(ship.getKey() + " " + next,
					(int) (width * 0.28f), (int) (height * 0.215f), paint);
		} else {
			super.drawType(screen);
		}
	}
}
