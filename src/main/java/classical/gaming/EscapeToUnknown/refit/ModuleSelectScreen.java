/*
 * Lists candidate modules or modifications in a scrollable list and draws each row with its name,
 * stats and space, power and PP costs. Those costs are adjusted for the ship being refitted, the
 * player's passive stats and leaders. The constructor sorts the list, may insert a removal row,
 * builds the header, footer and Exit tile, and then calls setupList. setupList passes this screen
 * to the ScrollList as its ItemCallback, so each row is drawn by drawItem with its index in
 * modules as the key. drawItem reads level, scale, powerScale and margin, so setLevel and the
 * scale setters must be called before drawing, or they keep their defaults of 0 and 1.
 */
package classical.gaming.EscapeToUnknown.refit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat2.Bonus;
import classical.gaming.EscapeToUnknown.combat2.FitRestriction;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.items.Armor;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Mothership;
import classical.gaming.EscapeToUnknown.items.ShipType;
import classical.gaming.EscapeToUnknown.items.StatBonuses;
import classical.gaming.EscapeToUnknown.items.StatBonus;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Weapon;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.control.RedTextTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ModuleSelectScreen extends ScreenListener implements ItemCallback {
	
	protected AudioController host;
	protected ScreenListener parent;
	protected Assets resources;

	/**
	 * Modes 2, 5 and 8 switch the header and empty-list text from modules to modifications.
	 */
	protected int mode;
	
	/**
	 * Cost multiplier applied only to modules restricted to weapon modification slots; defaults to
	 * 1 and is changed through setScale.
	 */
	private int scale;
	/**
	 * Multiplies stat amounts only when drawModuleStats is called with its scale flag set;
	 * defaults to 1 and is changed through setPowerScale.
	 */
	private int powerScale;

	protected boolean active;

	private GameState player;
	protected int width;
	protected int height;
	/**
	 * The caller's list itself is kept, so the sort and the null insertion below change the
	 * caller's list too. An index into this list is the key that drawItem receives.
	 */
	protected ArrayList modules;
	protected int callbackId;
	protected int selectedIndex;
	protected RefitModel owner;
	
	private RedTextTile exitButton;
	
	private ScrollList moduleList;
	private Paint paint;
	
	protected GradientPanel footer;
	private RectF footerBounds;
	
	private GradientPanel header;
	private RectF headerBounds;
	private float iconSize;
	/**
	 * Copied from the list inset in setupList; drawItem uses it to line up the icon and text with
	 * the list's left inset.
	 */
	private float margin;
	/**
	 * Id of the module to preselect in setupList.
	 */
	private int filter;
	/**
	 * Level used for weapon stats and weapon cost scaling; it is 0 until setLevel is called.
	 */
	private int level;
	private String emptyMessage;
	// Stat icons, created on first use and keyed by stat id
	private Map iconCache = new HashMap();
	
	/**
	 * Passing nullOption true adds a "Remove current module" row at index 0. filter is a module id
	 * to preselect, and callbackId is returned to the parent on Exit.
	 */
	public ModuleSelectScreen(GameState player, ScreenListener parent, Assets resources, AudioController host, int width, int height, ArrayList modules, boolean nullOption, int callbackId, int mode, RefitModel owner, int filter) {

		this.player = player;
		this.parent = parent;
		this.resources = resources;
		this.host = host;
		this.owner = owner;

		this.mode = mode;

		this.width = width;
		this.height = height;
		this.modules = modules;
		
		// The sort runs before the null entry is added, because natural-order sorting would call
		// compareTo on null. The list's elements must be mutually comparable.
		Collections.sort(this.modules);
		// A null entry at the top stands for removing the current module
		if (nullOption) {
				this.modules.add(0, null);
		}
		
		this.callbackId = callbackId;
		this.filter = filter;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(resources.font);

		// Stat icon edge as one twentieth of the screen height; a height of 800 gives 40.
		iconSize = height / 20.0f;

		float panelGap = (float)PanelDrawer.getSmallBorder();
		float bottomGap = (float)PanelDrawer.getBorderWidth();
		// The Exit tile sits one panel width left of the frame's right edge and one header height
		// above its bottom, kept inside the border gaps.
		exitButton = new RedTextTile(this, resources, host, (int)(PanelDrawer.getBounds().right - PanelDrawer.getPanelWidth() - panelGap), (int)(PanelDrawer.getBounds().bottom - PanelDrawer.getHeaderHeight() - panelGap - bottomGap), "Exit");
		
		emptyMessage = "No modules available";
		String heading = "Select module:";
		
		if (mode == 2 || mode == 5 || mode == 8) {
			heading = "Select modification:";
			emptyMessage = "No modifications available";
		}
		
		// The header spans 10% to 90% of the width and 10% to 22% of the height. Its gradient is
		// inset by the border width inside headerBounds; with width 1280 the bounds run from x 128
		// to 1152.
		header = new GradientPanel(resources, new RectF(bottomGap + width * 0.1f, bottomGap + height * 0.1f, width * 0.9f - bottomGap, bottomGap + height * 0.22f), GradientPanel.colorBlue, GradientPanel.colorDarkBlue, heading, Color.rgb(225, 225, 225));
		headerBounds = new RectF(width * 0.1f, height * 0.1f, width * 0.9f, height * 0.22f);
		
		// The footer ends at 90% of the height and is one header height plus two small borders
		// tall, inset by the border width. footerBounds, the black backing, starts one info-panel
		// height above that bottom edge.
		footer = new GradientPanel(resources, new RectF(bottomGap + width * 0.1f, height * 0.9f - 1.0f * bottomGap - PanelDrawer.getHeaderHeight() - panelGap * 2.0f, width * 0.9f - bottomGap, height * 0.9f - bottomGap), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", -1);
		footerBounds = new RectF(width * 0.1f, height * 0.9f - PanelDrawer.getInfoBounds().height(), width * 0.9f, height * 0.9f);
		active = true;

		powerScale = 1;
		scale = 1;

		setupList();
	}
	
	/**
	 * Builds a sprite of the current iconSize and caches it under its stat key, so later getIcon
	 * calls reuse it.
	 */
	private BitmapSprite createIcon(Bitmap source, int key) {
		BitmapSprite icon = new BitmapSprite(resources, iconSize, source);
		iconCache.put(Integer.valueOf(key), icon);
		return icon;
	}
	
	/**
	 * For each stat bonus the amount is level times the bonus amount times modifier. Stats 20 to
	 * 22 skip the modifier, and the result is multiplied by powerScale when scale is set, then cut
	 * to an int. For example, level 3, bonus 5 and modifier 1.2 give 18. Columns start at
	 * bounds.width() times (0.825 + 0.14 × column) and are not offset by bounds.left.
	 */
	private void drawModuleStats(Canvas canvas, Loot module, int level, RectF bounds, double modifier, boolean scale) {
		float fontSize = width / 60.0f;
		
		int column = 0;
		int slot = 0;
		int color = Color.rgb(225, 225, 25);
		for (int k = 0; k < module.getBonuses().getBonusList().size(); k++) {
			StatBonus bonus = (StatBonus)module.getBonuses().getBonusList().get(k);
			double amount;
			// Stats 20 to 22 are not affected by the modifier
			if (bonus.getType() != 20 && bonus.getType() != 21 && bonus.getType() != 22) {
				amount = level * module.getBonuses().getBonusAmount(bonus.getType()) * modifier;
			} else {
				amount = level * module.getBonuses().getBonusAmount(bonus.getType());
			}
			
			if (scale) {
				amount *= powerScale;
			}
			
			// More than two stats are laid out two per column
			if (module.getBonuses().getBonusList().size() > 2) {
				if (slot == 0) {
					getIcon(bonus.getType()).drawAt(canvas, bounds.width() * (0.825f + 0.14f * column), bounds.centerY() - iconSize * 1.1f, true);
					
					PanelDrawer.drawText(canvas, resources.font, "" + (int)amount, new RectF(bounds.width() * (0.825f + 0.14f * column) + iconSize * 1.3f, bounds.centerY() - iconSize * 1.1f, bounds.width() * (0.825f + 0.14f * column) + iconSize * 1.3f + width * 0.1f, bounds.centerY() - iconSize * 0.1f), fontSize, color, 1);
					
				} else {
					getIcon(bonus.getType()).drawAt(canvas, bounds.width() * (0.825f + 0.14f * column), bounds.centerY() + iconSize * 0.1f, true);
					PanelDrawer.drawText(canvas, resources.font, "" + (int)amount, new RectF(bounds.width() * (0.825f + 0.14f * column) + iconSize * 1.3f, bounds.centerY() + iconSize * 0.1f, bounds.width() * (0.825f + 0.14f * column) + iconSize * 1.3f + width * 0.1f, bounds.centerY() + iconSize * 1.1f), fontSize, color, 1);
				}
				
			} else {
				getIcon(bonus.getType()).drawAt(canvas, bounds.width() * (0.825f + 0.14f * column), bounds.centerY() - iconSize * 0.5f, true);
				PanelDrawer.drawText(canvas, resources.font, "" + (int)amount, new RectF(bounds.width() * (0.825f + 0.14f * column) + iconSize * 1.3f, bounds.centerY() - iconSize * 0.5f, bounds.width() * (0.825f + 0.14f * column) + iconSize * 1.3f + width * 0.1f, bounds.centerY() + iconSize * 0.5f), fontSize, color, 1);
			}
			
			slot++;
			// Moves to the next column after one entry when there are at most two bonuses, or
			// after two entries otherwise.
			if ((slot == 1 && module.getBonuses().getBonusList().size() <= 2) || (slot == 2 && module.getBonuses().getBonusList().size() > 2)) {
				column++;
				slot = 0;
			}
		}
	}
	
	/**
	 * Returns the cached sprite or creates it on first request. Only the keys in the switch map to
	 * a bitmap; any other key returns null and caches nothing.
	 */
	private BitmapSprite getIcon(int key) {
		BitmapSprite icon = (BitmapSprite)iconCache.get(Integer.valueOf(key));
		if (icon == null) {
			switch (key) {
				case 1:
					return createIcon(resources.resHydrogen, key);
				
				case 2:
					return createIcon(resources.resBasicMetal, key);
				
				case 3:
					return createIcon(resources.resLightMetal, key);
				
				case 4:
					return createIcon(resources.resOrganics, key);
				
				case 5:
					return createIcon(resources.resNuclear, key);
				
				case 6:
					return createIcon(resources.resMineralsRare, key);
				
				case 7:
					return createIcon(resources.resSuperMetal, key);

				case 8:
					return createIcon(resources.resDarkMatter, key);

				case 10:
					return createIcon(resources.resCredits, key);

				case 20:
					return createIcon(resources.resScientist, key);

				case 21:
					return createIcon(resources.resPilot, key);

				case 22:
					return createIcon(resources.resWorker, key);
			}
			
		} else {
			return icon;
		}
		
		return null;
	}
	
	/**
	 * The list fills the space between the header and footer with a gap of 2% of the height on
	 * each side. Its item count includes the null removal row when present.
	 */
	private void setupList() {
		
		float inset = width * 0.015f;
		
		moduleList = new ScrollList(host, resources, this, width, height, new RectF(width * 0.1f, header.getBottom() + height * 0.02f, width * 0.9f, footer.getTop() - height * 0.02f), true, inset, width * 0.03f, 3.3f, modules.size(), Color.rgb(5, 35, 5));
		
		moduleList.setEmptyText(emptyMessage);
		
		selectedIndex = -1;
		// Every entry whose id equals filter is selected in turn, so the last match stays
		// selected. Null rows are skipped before getId is called.
		for (int k = 0; k < modules.size(); k++) {
			if (modules.get(k) != null && ((Loot)modules.get(k)).getId() == filter) {
				moduleList.setSelectedIndex(k);
				moduleList.trimSelection();
			}
		}
		margin = inset;
		moduleList.setSelectionInset(margin);
		// The left inset is one item height, the square icon, plus 1.5 margins, which is where
		// drawItem starts its text.
		moduleList.setLeftInset(moduleList.getItemHeight() + margin * 1.5f);
	}
	
	public final void onTouchMove(float x, float y) {
		moduleList.onTouchMove(x, y);
	}
	
	/**
	 * The list is drawn first, so the footer and header panels are painted over it where they
	 * overlap. The Exit tile is drawn last, on top.
	 */
	public void draw(Canvas canvas) {
		PanelDrawer.drawFrame(canvas);
		moduleList.draw(canvas);
		
		PanelDrawer.drawBlackPanel(canvas, footerBounds, 255);
		footer.draw(canvas);
		
		PanelDrawer.drawBlackPanel(canvas, headerBounds, 255);
		header.draw(canvas);
		
		exitButton.draw(canvas);
		
	}
	
	@Override
	public final void drawItem(Canvas canvas, RectF bounds, int key) {
		Loot module = (Loot)modules.get(key);
		
		// The icon is a square inset by 7.5% of the row height; a row 100 high gives padding 7.5
		// and an icon of 85.
		float padding = bounds.height() * 0.075f;
		float size = bounds.height() - padding * 2.0f;
		
		Bitmap icon;
		if (module == null) {
			PanelDrawer.drawText(canvas, resources.font, "Remove current module", new RectF(bounds.left + bounds.height() + margin * 1.5f, bounds.top, bounds.right, bounds.bottom), width / 50.0f, Color.rgb(225, 225, 25), 1);
			icon = resources.declineIcon;
			
		} else {
			
			icon = (Bitmap)resources.portraitIcons.get(module.getSource().getCode());
			
			String paragraph1 = module.getName();
			String paragraph2 = "";
			String paragraph3 = "";
			
			int ppGain;
			int powerGain;
			int spaceGain;
			
			// Weapon stats are read at the screen's level. The min, max and value of the bonuses
			// are multiplied by Weapon.getPowerBonus(level) to give power, space and PP. Stat
			// icons use Weapon.getRangeBonus(level) as their level multiplier.
			if (module instanceof Weapon) {
				Weapon weapon = (Weapon)module;
				
				int weaponSize = weapon.getPrimaryStat(level);
				int dice = weapon.getTertiaryStat(level);
				int range = weapon.getRangeStat(level);
				int hitRate = weapon.getSecondaryStat(level);
				
				int modificationSlots = Weapon.getPowerBonus(level);
				int space = Weapon.getRangeBonus(level);
				
				StatBonuses bonuses = weapon.getBonuses();
				powerGain = (int)(bonuses.getMinimum() * modificationSlots);
				spaceGain = (int)(bonuses.getMaximum() * modificationSlots);
				ppGain = (int)(bonuses.getBonusValue() * modificationSlots);
				
				paragraph2 += "Range: " + range + " Damage: ";
				// Several dice show as dice notation, so 2 dice of size 6 read "2d6"; a single die
				// shows only the size.
				if (dice > 1) {
					paragraph2 += dice + "d" + weaponSize;
				} else {
					paragraph2 += weaponSize;
				}
				paragraph2 += " Hit rate: " + hitRate;
				paragraph3 = "Type: " + Weapon.describeWeapon(weapon.getRemainingAmmo(), level).toLowerCase();
				
				drawModuleStats(canvas, module, space, bounds, owner.getCombatItem().getDefenseRatio(), false);
				
			} else if (module instanceof Armor) {
				Armor armor = (Armor)module;
				
				// Armor costs and stat amounts scale with the level of the item being refitted.
				int shipLevel = owner.getCombatItem().getLevel();
				
				StatBonuses bonuses = armor.getBonuses();
				
				paragraph3 = paragraph3 + Weapon.getSizeName(1) + ": " + armor.getProtectionStats().getProtection1() + "%";
				paragraph3 = paragraph3 + " " + Weapon.getSizeName(2) + ": " + armor.getProtectionStats().getProtection2() + "%";
				paragraph3 = paragraph3 + " " + Weapon.getSizeName(3) + ": " + armor.getProtectionStats().getProtection3() + "%";
				paragraph3 = paragraph3 + " " + Weapon.getSizeName(4) + ": " + armor.getProtectionStats().getProtection4() + "%";
				paragraph3 = paragraph3 + " " + Weapon.getSizeName(5) + ": " + armor.getProtectionStats().getProtection5() + "%";
				
				powerGain = (int)(bonuses.getMinimum() * shipLevel);
				spaceGain = (int)(bonuses.getMaximum() * shipLevel);
				ppGain = (int)(bonuses.getBonusValue() * shipLevel);
				
				drawModuleStats(canvas, module, shipLevel, bounds, owner.getCombatItem().getDefenseRatio(), false);
				
				paragraph2 = "Resistances vs weapon sizes:";

			} else {
				StatBonuses bonuses = module.getBonuses();
				
				// Other modules scale by the item's level only once opened; otherwise the
				// multiplier stays 1.
				int multiplier = 1;
				if (module.isOpened()) {
					multiplier = owner.getCombatItem().getLevel();
				}
				
				// Only the first two bonuses are shown
				for (int k = 0; k < module.getModifiers().size(); k++) {
					// Hidden bonuses are multiplied by the item's level, so 3 at level 4 shows
					// "+12". A zero amount shows only the description, and stackable bonuses get a
					// "%".
					Bonus bonus = (Bonus)module.getModifiers().get(k);
					
					String text = "" + bonus.getType().getDescription() + " ";
					int amount = bonus.getAmount();
					if (bonus.isHidden()) {
						amount = amount * owner.getCombatItem().getLevel();
					}
					
					if (amount > 0) {
						text += "+" + amount;
					} else if (amount < 0) {
						text = text + amount;
					}
					
					if (bonus.isStackable()) {
						text = text + "%";
					}
					if (k == 0) {
						paragraph2 = text;
					} else if (k == 1) {
						paragraph3 = text;
					}
				}
				
				// Modules restricted to weapon modification slots are the only ones drawn with
				// powerScale and costed with scale.
				if (module.getEffects().contains(FitRestriction.weaponModificationSlotOnly)) {
					
					drawModuleStats(canvas, module, multiplier, bounds, owner.getCombatItem().getDefenseRatio(), true);
					
					powerGain = (int)(bonuses.getMinimum() * multiplier * scale);
					spaceGain = (int)(bonuses.getMaximum() * multiplier * scale);
					ppGain = (int)(bonuses.getBonusValue() * multiplier * scale);
					
				} else {
					
					drawModuleStats(canvas, module, multiplier, bounds, owner.getCombatItem().getDefenseRatio(), false);
					
					powerGain = (int)(bonuses.getMinimum() * multiplier);
					spaceGain = (int)(bonuses.getMaximum() * multiplier);
					ppGain = (int)(bonuses.getBonusValue() * multiplier);
				}
			}

			if (module.hasFlagEffect()) {
				paragraph1 += "  (U)";
			}
			float space = spaceGain;
			float power = powerGain;
			// Vessels other than motherships cut space and power by the passive rage percentage; a
			// value of 20 gives a factor of 0.8, so space 50 becomes 40.
			if (owner.getCombatItem() instanceof Vessel && !(owner.getCombatItem() instanceof Mothership)) {
				float factor = (float)((100.0 - player.getCharacterStats().totalPassiveRage()) / 100.0);
				space *= factor;
				power *= factor;
			}
			
			// Having this leader cuts weapon space and power on vessels by 10%.
			if (owner.getCombatItem() instanceof Vessel && module instanceof Weapon) {
				if (player.getLeaders().hasLeader(Leader.NYRA.getId())) {
					space *= 0.9f;
					power *= 0.9f;
				}
			}
			
			// The ship-type factors multiply one after another. For example, power 100 on a
			// destroyer becomes 75, and a non-battlestation Veteran then cuts it to 56.25.
			if (module instanceof Weapon) {
				Weapon weapon = (Weapon)module;
				
				if (owner.getCombatItem().getType() == ShipType.BOMBER && weapon.getRemainingAmmo() == 4) {
					space *= 0.6f;
				}
				if (owner.getCombatItem().getType() == ShipType.DESTROYER) {
					power *= 0.75f;
					space *= 0.75f;
				}
				if (owner.getCombatItem().getType() == ShipType.CRUISER && weapon.getRemainingAmmo() == 2) {
					space *= 0.75f;
				}
				if (owner.getCombatItem().getType() == ShipType.ASSAULT_CRUISER && weapon.getRemainingAmmo() == 3) {
					power *= 0.5f;
				}
				if (owner.getCombatItem().getType() == ShipType.HEAVY_CRUISER && weapon.getRemainingAmmo() == 1) {
					power *= 0.85f;
				}
				
				if (owner.getCombatItem() instanceof Veteran && owner.getCombatItem().getType() != ShipType.PLANET_SHIELD) {
					if (owner.getCombatItem().getType() == ShipType.BATTLESTATION) {
						power *= 0.6f;
						space *= 0.6f;
					} else {
						power *= 0.75f;
						space *= 0.75f;
					}
				}
			}
			
			// Armor fitted to items with a max count above 1 costs half.
			if (owner.getCombatItem().getMaxCount() > 1 && module instanceof Armor) {
				space *= 0.5f;
				power *= 0.5f;
			}
			
			// On battleships only positive values are halved, so a negative cost keeps its full
			// size.
			if (owner.getCombatItem().getType() == ShipType.BATTLE_SHIP && module.getEffects().contains(FitRestriction.weaponModificationSlotOnly)) {
				if (space > 0.0f) {
					space *= 0.5f;
				}
				if (power > 0.0f) {
					power *= 0.5f;
				}
			}
			
			// Space and power are cut to ints only after every factor is applied; 56.25 shows as
			// 56. PP is shown as computed, with none of the factors above.
			Integer[] sizes = {(int)space, (int)power};
			String paragraph4 = "Space: " + sizes[0] + "  Power: " + sizes[1] + "  PP: " + ppGain;
			
			// The four text lines fill bands from 5–35%, 35–55%, 55–75% and 75–95% of the row
			// height.
			PanelDrawer.drawText(canvas, resources.font, paragraph1, new RectF(bounds.left + bounds.height() + margin * 1.5f, bounds.top + bounds.height() * 0.05f, bounds.right, bounds.top + bounds.height() * 0.35f), width / 47.5f, Color.rgb(225, 225, 225), 1);
			PanelDrawer.drawText(canvas, resources.font, paragraph2, new RectF(bounds.left + bounds.height() + margin * 1.5f, bounds.top + bounds.height() * 0.35f, bounds.right, bounds.top + bounds.height() * 0.55f), width / 70.0f, Color.rgb(25, 225, 25), 1);
			PanelDrawer.drawText(canvas, resources.font, paragraph3, new RectF(bounds.left + bounds.height() + margin * 1.5f, bounds.top + bounds.height() * 0.55f, bounds.right, bounds.top + bounds.height() * 0.75f), width / 70.0f, Color.rgb(25, 225, 25), 1);
			PanelDrawer.drawText(canvas, resources.font, paragraph4, new RectF(bounds.left + bounds.height() + margin * 1.5f, bounds.top + bounds.height() * 0.75f, bounds.right, bounds.top + bounds.height() * 0.95f), width / 70.0f, Color.rgb(225, 225, 25), 1);
		}
		
		// The icon box is offset by padding plus margin, so it sits inside the list's selection
		// inset.
		RectF iconBounds = new RectF(bounds.left + padding + margin, bounds.top + padding, bounds.left + padding + size + margin, bounds.top + padding + size);
		new BitmapSprite(resources, iconBounds, icon).draw(canvas);
		
		// The short description is drawn outlined in the icon's bottom-left corner, in a box 14%
		// of the icon width with 8% padding.
		float iconPadding = iconBounds.width() * 0.08f;
		float iconSize = iconBounds.width() * 0.14f;
		if (module != null) {
			PanelDrawer.drawOutlinedText(canvas, resources.font, module.getDescription2(), new RectF(iconBounds.left + iconPadding, iconBounds.bottom - iconSize - iconPadding, iconBounds.left + iconSize + iconPadding, iconBounds.bottom - iconPadding), width / 70.0f, Color.rgb(225, 225, 225), 1);
		}
	}
	
	@Override
	public void onButtonPressed(String message) {
		// Exit reports -1 to the parent along with the callbackId this screen was built with.
		if (message.equals("Exit")) {
			parent.onSwap(-1, callbackId);
		}
	}
	
	public final void onTouchDrag(float x, float y) {
		moduleList.onTouchMove(x, y);
	}
	
	/**
	 * Called each frame to advance the Exit tile and the list's scroll animation.
	 */
	public void update() {
		exitButton.update();
		moduleList.animateScroll();
	}
	
	/**
	 * Both the Exit tile and the list receive every touch-down.
	 */
	public void onTouchDown(float x, float y) {
		exitButton.handleTouch(x, y);
		moduleList.onTouchDown(x, y);
	}
	
	@Override
	public void onItemSelected(int event) {
	}
	
	/**
	 * Sets the multiplier used by drawModuleStats when its scale flag is true.
	 */
	protected final void setPowerScale(int scale) {
		powerScale = scale;
	}
	
	/**
	 * Sets the cost multiplier for modules restricted to weapon modification slots.
	 */
	protected final void setScale(int scale) {
		this.scale = scale;
	}
	
	/**
	 * The footer strip beside the Exit button, where a subclass can place its own tiles.
	 */
	protected final RectF getContentBounds() {
		return footerBounds;
	}
	
	/**
	 * Must be set before drawing for weapon rows to show stats and costs at the intended level.
	 */
	public final void setLevel(int level) {
		this.level = level;
	}
	
	public final void onTouchUp() {
		moduleList.onTouchUp();
	}
}
