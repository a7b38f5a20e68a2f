/*
 * A production screen with eight modes: modes 1–5 show a BuildQueueView for building
 * infrastructure, defenses or ships, and modes 6–8 show a SellScreen listing completed buildings,
 * queued buildings or queued ships. Update, touch, drag, release and back calls are routed to the
 * topmost open layer first: the refit overlay, then the production popup, info dialog, planet menu
 * and detail cards, and only then the base controls. Tab tiles report presses through onSelect
 * with a flag, which re-highlights the tabs and calls switchMode to build a fresh panel for the
 * new mode. Production power and slot count are set only in the constructor, from the
 * StatCalculator's battle data for the starting mode, and are drawn in the bottom-left readout.
 */
package classical.gaming.EscapeToUnknown.build;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.info.ProductionInfoDialog;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.refit.RefitScreen2;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.PlanetPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel;
import classical.gaming.EscapeToUnknown.ui2.StorageDetailPanel;
import classical.gaming.EscapeToUnknown.ui2.SystemDetailPanel;

public final class BuildScreen extends ScreenListener {
	/**
	 * These three flags are set only in the constructor, from the starting mode; onSelect reads
	 * them to choose between the first-tab modes (1, 2, and 6 or 7 with subMode 0) and the
	 * second-tab modes (4, 5, and 6 or 7 with another subMode), or the ship modes 3 and 8.
	 */
	private boolean shipsSelected;
	private boolean firstTabSelected;
	private boolean secondTabSelected;
	/**
	 * Current mode, 1–8; switchMode overwrites it after building the matching panel.
	 */
	private int mode;
	private RedTextTile exitButton;
	private Tile resourceBar;

	private Tile completedTab;
	private Tile queueTab;
	private Tile shipTab;
	private Tile defenseTab;
	private Tile infraTab;
	private NavButton shipIcons;
	private NavButton defenseIcons;

	private GradientPanel topBanner;
	private GradientPanel bottomBanner;
	private ScreenListener parent;
	private InfoPanel dialog;
	private PlanetPanel selectionMenu;
	private SystemDetailPanel shipCard;
	private ShipDetailPanel buildingCard;
	private StorageDetailPanel researchCard;
	private ProductionInfoDialog popup;
	private RefitScreen2 overlay;
	/**
	 * Panel for modes 1–5; switchMode replaces it, and it is never cleared, so a stale instance
	 * stays after switching to modes 6–8.
	 */
	private BuildQueueView shipPanel;
	/**
	 * Panel for modes 6–8, replaced in the same way as shipPanel.
	 */
	private SellScreen queuePanel;
	/**
	 * Shown as "P:" in the readout and returned by getProductionPower.
	 */
	private int productionPower;
	private int slotCount;
	private GameState engine;
	private Assets graphics;
	private AudioController palette;
	private StatsFactory assets;
	private StatCalculator session;
	private int width;
	private int height;
	/**
	 * Passed unchanged to every panel switchMode builds; in modes 6 and 7 a value of 0 selects the
	 * first-tab family.
	 */
	private int subMode;
	private int tier;
	private Paint paint;

	public BuildScreen(ScreenListener parent, StatsFactory assets, StatCalculator session, Assets graphics,
			AudioController palette, GameState engine, int width, int height, int subMode, int tier, int mode) {
		this.parent = parent;
		this.session = session;
		this.assets = assets;
		this.graphics = graphics;
		this.palette = palette;
		this.engine = engine;
		this.width = width;
		this.height = height;
		this.subMode = subMode;
		this.tier = tier;
		this.mode = mode;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(graphics.font);

		graphics.prepareInterface();
		graphics.prepareBuildScreen();

		// A square one row high, sitting in the bottom-left corner with a 1% margin from the left
		// and bottom edges.
		RectF boxRect = new RectF(this.width * .01f, this.height * .99f - PanelDrawer.getRowHeight(),
				this.width * .01f + PanelDrawer.getRowHeight(), this.height * .99f);

		// The value 2 given here is the flag onSelect answers by opening the planet panel.
		resourceBar = new Tile(graphics, palette, this, boxRect, 2);
		exitButton = new RedTextTile(this, graphics, palette,
				(int) (this.width * .995f - PanelDrawer.getPanelWidth() * 1f), (int) (this.height * .99f) - PanelDrawer.getHeaderHeight(),
				"Exit");

		topBanner = new GradientPanel(graphics, new RectF(0, 0, this.width, .14f * this.height),
				GradientPanel.colorOrange, GradientPanel.colorDarkOrange, null, Color.rgb(225, 225, 225));
		bottomBanner = new GradientPanel(graphics, new RectF(0, 0, this.width, .14f * this.height),
				GradientPanel.colorBlue, GradientPanel.colorDarkBlue, null, Color.rgb(225, 225, 225));
		shipIcons = new NavButton(graphics, palette, engine, this.width, this.height, 21, 1);
		defenseIcons = new NavButton(graphics, palette, engine, this.width, this.height, 20, 1);

		// layout back from right
		RectF lr = new RectF(this.width * .99f, this.height * .01f, this.width,
				this.height * .01f + PanelDrawer.getRowHeight());

		// Ship modes 3 and 8 get only the queue and ship tabs, so completedTab, defenseTab and
		// infraTab stay null there; every later use of a tab checks it for null.
		if (mode != 8 && mode != 3) {
			completedTab = new Tile(graphics, palette, this,
					new RectF(lr.left - PanelDrawer.getRowHeight(), lr.top, lr.left, lr.bottom), 30,
					ButtonTint.ORANGE);
			// The numbers 30–34 passed to the tabs are the same values onSelect tests, and each
			// branch highlights the tab built with that number.
			lr = completedTab.getBounds();
		}

		queueTab = new Tile(graphics, palette, this,
				new RectF(lr.left - PanelDrawer.getRowHeight(), lr.top, lr.left, lr.bottom), 31, ButtonTint.ORANGE);
		lr = queueTab.getBounds();

		if (mode == 8 || mode == 3) {
			shipTab = new Tile(graphics, palette, this,
					new RectF(lr.left - PanelDrawer.getRowHeight(), lr.top, lr.left, lr.bottom), 32);
			lr = shipTab.getBounds();

		}
		if (mode != 8 && mode != 3) {
			defenseTab = new Tile(graphics, palette, this,
					new RectF(lr.left - PanelDrawer.getRowHeight(), lr.top, lr.left, lr.bottom), 33);
			lr = defenseTab.getBounds();
		}

		if (mode != 8 && mode != 3) {
			infraTab = new Tile(graphics, palette, this,
					new RectF(lr.left - PanelDrawer.getRowHeight(), lr.top, lr.left, lr.bottom), 34);
			infraTab.getBounds();
		}

		// The panel for the starting mode is built before the tutorial step and tab highlighting
		// run.
		switchMode(mode);

		if (this.mode == 4 || this.mode == 5) {
			engine.getTutorial().triggerStep(20);
		} else if (this.mode == 3) {
			engine.getTutorial().triggerStep(21);
		}

		shipsSelected = false;
		firstTabSelected = false;
		secondTabSelected = false;

		// Highlights the tab of the starting mode and records its family; each case touches only a
		// tab that the mode-based construction above created.
		switch (this.mode) {
		case 1:
			infraTab.highlight();
			firstTabSelected = true;
			break;
		case 2:
			defenseTab.highlight();
			firstTabSelected = true;
			break;
		case 3:
			shipTab.highlight();
			shipsSelected = true;
			break;
		case 4:
			infraTab.highlight();
			secondTabSelected = true;
			break;
		case 5:
			defenseTab.highlight();
			secondTabSelected = true;
			break;
		case 6:
			completedTab.highlight();
			if (this.subMode == 0) {
				firstTabSelected = true;
			} else {
				secondTabSelected = true;
			}
			break;
		case 7:
			queueTab.highlight();
			if (this.subMode == 0) {
				firstTabSelected = true;
			} else {
				secondTabSelected = true;
			}
			break;
		case 8:
			queueTab.highlight();
			shipsSelected = true;
			break;
		}

		// First-tab modes use computeDamageTwo and getTierRank, and ship modes use computeDamage
		// and getAchievementTier. Second-tab modes use computeDamageAlt with a fixed single slot,
		// and any mode outside 1–8 leaves both values at 0.
		if (this.mode == 1 || this.mode == 2 || (this.mode == 6 && this.subMode == 0)
				|| (this.mode == 7 && this.subMode == 0)) {
			productionPower = session.getBattleData().computeDamageTwo();
			slotCount = session.getBattleData().getTierRank();
		} else if (this.mode == 3 || this.mode == 8) {
			productionPower = session.getBattleData().computeDamage();
			slotCount = session.getBattleData().getAchievementTier();
		} else if (this.mode == 4 || this.mode == 5 || (this.mode == 6 && this.subMode != 0)
				|| (this.mode == 7 && this.subMode != 0)) {
			productionPower = session.getBattleData().computeDamageAlt();
			slotCount = 1;
		}
	}

	/**
	 * Null checks are needed because ship modes never create three of the five tabs.
	 */
	private void unhighlightTabs() {
		if (completedTab != null) {
			completedTab.unhighlight();
		}
		if (queueTab != null) {
			queueTab.unhighlight();
		}
		if (shipTab != null) {
			shipTab.unhighlight();
		}
		if (defenseTab != null) {
			defenseTab.unhighlight();
		}
		if (infraTab != null) {
			infraTab.unhighlight();
		}
	}

	/**
	 * While a refit overlay is open, it alone is updated; otherwise every open layer and the base
	 * controls are updated in one pass.
	 */
	public final void updateAll() {
		if (overlay != null) {
			overlay.update();
		} else {
			if (popup != null) {
				popup.refresh();
			}
			if (dialog != null) {
				dialog.release();
			}
			if (selectionMenu != null) {
				selectionMenu.refresh();
			}
			if (shipCard != null) {
				shipCard.reset();
			}
			if (buildingCard != null) {
				buildingCard.reset();
			}
			if (researchCard != null) {
				researchCard.reset();
			}
			resourceBar.fireIfReady();
			exitButton.update();
			// Only the panel that belongs to the current mode is updated, and the icon strip is
			// ticked only in ship mode 3 (ship icons) or in second-tab modes 4 and 5 (defense
			// icons).
			if (mode == 6 || mode == 7 || mode == 8) {
				queuePanel.update();
			} else if (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5) {
				shipPanel.stopAll();
				if (mode == 3) {

					shipIcons.tick();
				} else if (mode == 4 || mode == 5) {
					defenseIcons.tick();
				}
			}

			if (completedTab != null) {
				completedTab.fireIfReady();
			}
			if (queueTab != null) {
				queueTab.fireIfReady();
			}
			if (shipTab != null) {
				shipTab.fireIfReady();
			}
			if (defenseTab != null) {
				defenseTab.fireIfReady();
			}
			if (infraTab != null) {
				infraTab.fireIfReady();
			}
		}
	}

	@Override
	public final void onShow() {
		dialog = null;
	}

	/**
	 * Exactly one layer receives the touch: the first non-null of overlay, popup, dialog,
	 * selectionMenu, shipCard, buildingCard, researchCard. When all of these are null, every base
	 * control is hit-tested.
	 */
	public final void onTouchDown(float locX, float locY) {
		if (overlay != null) {
			overlay.onTouch(locX, locY);
		} else {
			if (popup != null) {
				popup.onTouch(locX, locY);
			} else {
				if (dialog != null) {
					dialog.onTouch(locX, locY);
				} else {

					if (selectionMenu != null) {
						selectionMenu.touch(locX, locY);
					} else {

						if (shipCard != null) {
							shipCard.onTouch(locX, locY);
						} else {

							if (buildingCard != null) {
								buildingCard.onTouch(locX, locY);
							} else {
								if (researchCard != null) {
									researchCard.onTouch(locX, locY);
								} else {
									resourceBar.hitTest(locX, locY, false);
									exitButton.handleTouch(locX, locY);

									if (mode == 6 || mode == 7 || mode == 8) {
										queuePanel.onTouchDown(locX, locY);
									} else if (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5) {
										shipPanel.onTouchDrag(locX, locY);
										if (mode == 3) {
											shipIcons.handleTouch(locX, locY);
										} else if (mode == 4 || mode == 5) {
											defenseIcons.handleTouch(locX, locY);
										}
									}

									if (completedTab != null) {
										completedTab.hitTest(locX, locY, false);
									}
									if (queueTab != null) {
										queueTab.hitTest(locX, locY, false);
									}
									if (shipTab != null) {
										shipTab.hitTest(locX, locY, false);
									}
									if (defenseTab != null) {
										defenseTab.hitTest(locX, locY, false);
									}
									if (infraTab != null) {
										infraTab.hitTest(locX, locY, false);
									}

									// A touch right of the resource bar (plus a 1% gap), in the
									// bottom 12% of the height and the left 40% of the width,
									// opens the production info popup. With width 1000, height 600
									// and the bar ending at x 90, that area is x 100–400 and y ≥
									// 528.
									if (locX >= resourceBar.getRight() + width * .01f && locY >= height * .88
											&& locX <= width * .4f) {
										boolean inProduction = false;
										boolean asClock = false;

										// inProduction is set for first-tab modes and asClock for
										// ship modes; modes 4 and 5, and second-tab 6 and 7, pass
										// both as false.
										if (mode == 2 || mode == 1 || (mode == 7 && firstTabSelected)
												|| (mode == 6 && firstTabSelected)) {
											inProduction = true;
											asClock = false;
										} else if (mode == 3 || mode == 8) {
											asClock = true;
											inProduction = false;
										}

										popup = new ProductionInfoDialog(engine, graphics, palette, this,
												height, width, inProduction, asClock);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Flags come from the tiles built with those numbers; flag 2 is from the resource bar.
	 */
	@Override
	public final void onSelect(int flag) {
		if (flag == 2) {
			selectionMenu = new PlanetPanel(graphics, palette, this, engine, height, width,
					assets);
		}
		// Infrastructure and defense tabs keep the family chosen at construction: mode 1 or 2
		// after a first-tab start, otherwise mode 4 or 5.
		if (flag == 34) {
			unhighlightTabs();
			infraTab.highlight();
			if (firstTabSelected) {
				switchMode(1);
			} else {
				switchMode(4);
			}
		} else if (flag == 30) {
			unhighlightTabs();
			completedTab.highlight();
			switchMode(6);
		} else if (flag == 33) {
			unhighlightTabs();
			defenseTab.highlight();
			if (firstTabSelected) {
				switchMode(2);
			} else {
				switchMode(5);
			}
		} else if (flag == 31) {
			unhighlightTabs();
			queueTab.highlight();
			if (firstTabSelected || secondTabSelected) {
				switchMode(7);
			} else {
				if (shipsSelected) {
					switchMode(8);
				}
			}
		} else if (flag == 32) {
			unhighlightTabs();
			shipTab.highlight();
			switchMode(3);
		}
	}

	/**
	 * The overlay, when open, is drawn alone; otherwise the mode panel is drawn before its banner,
	 * so the banner and title sit on top of the panel's content.
	 */
	public final void drawScreen(Canvas canvas) {
		if (overlay != null) {
			overlay.draw(canvas);
		} else {
			// Queue modes use the orange banner and build modes the blue one; both cover the top
			// 14% of the screen.
			if ((queuePanel != null) && (mode == 6 || mode == 7 || mode == 8)) {
				queuePanel.draw(canvas);
				topBanner.draw(canvas);
				String localString1 = "";

				if (mode == 8) {
					localString1 = "Queued ships";

				} else if (mode == 7) {
					localString1 = "Queued buildings";

				} else if (mode == 6) {
					localString1 = "Completed buildings";

				}
				PanelDrawer.drawText(canvas, graphics.font, localString1,
						new RectF(width * .125f, 0, width * .7f, height * .14f), width / 22.5f, Color.rgb(225, 225, 225),
						1);
			} else {
				if ((shipPanel != null)
						&& (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5)) {
					shipPanel.draw(canvas);
					bottomBanner.draw(canvas);
					String localString2 = "";

					if (mode == 1 || mode == 4) {
						localString2 = "Build infrastructure";
						if (mode == 4) {
							defenseIcons.draw(canvas);
						}
					} else if (mode == 2 || mode == 5) {
						localString2 = "Build defenses";
						if (mode == 5) {
							defenseIcons.draw(canvas);
						}
					} else if (mode == 3) {
						localString2 = "Build ships";

						shipIcons.draw(canvas);

					}
					PanelDrawer.drawText(canvas, graphics.font, localString2,
							new RectF(width * .125f, 0, width * .7f, height * .14f), width / 22.5f,
							Color.rgb(225, 225, 225), 1);
				}
			}
			resourceBar.draw(canvas);
			exitButton.draw(canvas);

			if (completedTab != null) {
				completedTab.draw(canvas);
			}
			if (queueTab != null) {
				queueTab.draw(canvas);
			}
			if (shipTab != null) {
				shipTab.draw(canvas);
			}
			if (defenseTab != null) {
				defenseTab.draw(canvas);
			}
			if (infraTab != null) {
				infraTab.draw(canvas);
			}

			{
				// f1 is the gap between the bar and the readout box, f2 is the icon's x offset,
				// and f3 is the text start: the icon width plus a 2% gap past f2. The box itself
				// spans 28% of the width.
				float f1 = width * .03f;
				float f2 = width * .01f + f1;
				float f3 = f2 + graphics.productionIcon.getWidth() + width * .02f;
				float f4 = height * .01f;
				PanelDrawer.drawBorderedPanel(canvas,
						new RectF(resourceBar.getRight() + f1, resourceBar.getTop() + f4, resourceBar.getRight()
								+ f1 + width * .28f, resourceBar.getBottom() - f4), Color.rgb(0, 0, 0), 2);
				canvas.drawBitmap(graphics.productionIcon,
						f2 + resourceBar.getRight(), resourceBar.getCenterY() - graphics.productionIcon.getHeight() / 2.0f, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.rgb(25, 200, 25));
				paint.setTextSize(height / 25);
				String str = "" + slotCount;
				// Gives "1 slot" or "3 slots"; a count of 0 also reads "slot", so the line shows,
				// for example, "P:  12 [3 slots]".
				if (slotCount > 1) {
					str += " slots";
				} else {
					str += " slot";
				}
				PanelDrawer.drawText(canvas, graphics.font,
						"P:  " + productionPower + " [" + str + "]",
						new RectF(resourceBar.getRight() + f3, resourceBar.getTop(), resourceBar.getRight()
								+ f3 + width * .2f, resourceBar.getBottom()),
						width / 47.5f, Color.rgb(25, 225, 25), 1);
			}
			if (popup != null) {
				popup.draw(canvas);
			}
			if (dialog != null) {
				dialog.draw(canvas);
			}
			// At most one card or menu is drawn, in the priority shipCard, buildingCard,
			// researchCard, selectionMenu.
			if (shipCard != null) {
				shipCard.draw(canvas);
			} else if (buildingCard != null) {
				buildingCard.draw(canvas);
			} else if (researchCard != null) {
				researchCard.draw(canvas);
			} else if (selectionMenu != null) {
				selectionMenu.draw(canvas);
			}
		}
	}

	/**
	 * The ship's detail panel goes into buildingCard, with its model looked up by the ship's id;
	 * onClose clears it together with the other cards.
	 */
	public final void showShipDetails(Ship shipClass) {
		buildingCard = new ShipDetailPanel(engine, graphics, palette, this,
				height, width, shipClass,
				engine.getModuleFactory().getModel(shipClass.getId()), 888881);
	}

	/**
	 * The equipment's system panel goes into shipCard, which takes touches before the other cards.
	 */
	public final void showSystemDetails(Equipment researchClass) {
		shipCard = new SystemDetailPanel(engine, graphics, palette, this, height,
				width, researchClass);
	}

	@Override
	public final void onButtonPressed(String cmd) {

		if (cmd.equals("Exit")) {
			parent.onButtonPressed("Exit");
		}
	}

	/**
	 * Opens a message panel with a red title bar; while it is set it takes touches ahead of the
	 * planet menu and cards, and onShow clears it.
	 */
	public final void showInfo(String s, String title) {
		dialog = new InfoPanel(graphics, palette, this, height, width, title, s, 1);
		dialog.createTitleBar(GradientPanel.colorRed, GradientPanel.colorDarkRed);
	}

	/**
	 * Drags go to the overlay if one is open, otherwise only to the panel of the current mode.
	 */
	public final void onTouchMove(float x, float y) {
		if (overlay != null) {
			overlay.onDrag(x, y);
			return;
		}
		if (mode == 6 || mode == 7 || mode == 8) {
			queuePanel.onDrag(x, y);
			return;
		}
		if ((mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5)) {
			shipPanel.onTouchMove(x, y);
			return;
		}
	}

	public final void showStorageDetails(Equipment equipment) {
		researchCard = new StorageDetailPanel(engine, graphics, palette, this,
				height, width, equipment);
	}

	public final int getProductionPower() {
		return productionPower;
	}

	/**
	 * A release is forwarded to the overlay's onMove, queuePanel's onTouchMove or shipPanel's
	 * onTouchDown, depending on which layer is active.
	 */
	public final void onTouchUp(float x, float y) {
		if (overlay != null) {
			overlay.onMove(x, y);
			return;
		}
		if (mode == 6 || mode == 7 || mode == 8) {
			queuePanel.onTouchMove(x, y);
			return;
		} else {
			if ((mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5)) {
				shipPanel.onTouchDown(x, y);
			}
		}
	}

	/**
	 * Dropping the popup lets touches reach the layers under it again.
	 */
	@Override
	public final void onRefresh() {
		popup = null;
	}

	/**
	 * Once set, the overlay takes over update, draw, touch and back handling until onExit clears
	 * it.
	 */
	public final void openRefit(int shipCount) {
		overlay = new RefitScreen2(this, graphics, palette, engine, width, height,
				shipCount);
	}

	/**
	 * Clears all three detail cards at once, so touches and drawing fall through to the planet
	 * menu or the base controls.
	 */
	@Override
	public final void onClose() {
		shipCard = null;
		buildingCard = null;
		researchCard = null;
	}

	/**
	 * Back never leaves the screen here; it is handed to the overlay or used to reset the active
	 * panel's scroll or slider.
	 */
	public final void onBackPressed() {
		if (overlay != null) {
			overlay.onRelease();
			return;
		} else if (mode == 6 || mode == 7 || mode == 8) {
			queuePanel.resetScroll();
			return;
		} else if (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5) {
			shipPanel.stopSlider();
			return;
		}
	}

	/**
	 * Drops the planet menu; the local copy is not used further.
	 */
	@Override
	public final void onTick() {
		if (selectionMenu != null) {
			PlanetPanel localTechPanel = selectionMenu;
			selectionMenu = null;

		}
	}

	/**
	 * After the refit overlay closes, the panel for the current mode is rebuilt through
	 * switchMode.
	 */
	@Override
	public final void onExit() {

		overlay = null;
		switchMode(mode);
	}

	/**
	 * The parameter shadows the field: the panel is built with the new mode, but subMode and tier
	 * still come from construction, and the field is assigned last.
	 */
	private void switchMode(int mode) {
		if (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5) {
			shipPanel = new BuildQueueView(this, assets, graphics, palette, engine, width, height,
					subMode, tier, mode);
		}
		if (mode == 6 || mode == 7 || mode == 8) {
			session.getBattleData();
			queuePanel = new SellScreen(this, graphics, palette, engine, width, height,
					subMode, tier, mode);
		}
		this.mode = mode;

	}
}
