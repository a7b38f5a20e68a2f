/*
 * Shows one colony's build catalog as a scrolling list of item cards, and lets the player queue
 * the selected item. The constructor finds the colony from the system and planet indices. It then
 * calls loadItems to fill the item lists for the current mode, and setupSlider to size a
 * ScrollList to the one list that mode displays. Each touch handler checks overlay first: when it
 * is set, touches go to it; otherwise they go to the build button, the info tile and the slider.
 * Selecting a row recomputes affordability from the cheapest modifier cost. Pressing Build queues
 * a copy of the selected unit and reloads the lists.
 */
package classical.gaming.EscapeToUnknown.build;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.items.FleetUtils;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Modifier;
import classical.gaming.EscapeToUnknown.items.ModifierSet;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.BitmapSprite;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * onButtonPressed matches the "Build" label given to buildButton, and onSelect matches the id 108
 * given to infoPanel.
 */
public final class BuildQueueView extends ScreenListener implements ItemCallback {

	//references
	private BuildScreen listener;
	private Assets resources;	
	private AudioController graphics;
	/**
	 * Prices each modifier for minimumCost and decides its green or red colour in drawItem.
	 */
	private StatsFactory calculator;
	private GameState game;
	
	private int width;
	private int height;
	/**
	 * System index into game.getSystems(), used once in the constructor to resolve building.
	 */
	private int index;
	/**
	 * Cell index within that system, also used only to resolve building.
	 */
	private int position;
	private int mode;//selects which lists are shown (1 to 5)
	private Paint paint;
	/**
	 * One eighteenth of the screen height; it sets both the resource icon size and the spacing of
	 * stat rows on each card.
	 */
	private float rowHeight;
	/**
	 * Row in the mode's displayed list, or -1 when nothing is selected. While it is -1 the build
	 * button and info tile are neither drawn nor touched.
	 */
	private int selectedIndex;
	/**
	 * Set by updateButtons and read by drawItem to tint the selected row green or red.
	 */
	private boolean affordable;
	
	//fleet
	private ArrayList primaryItems;
	private ArrayList secondaryItems;
	private ArrayList tertiaryItems;
	private ArrayList queuedItems;
	/**
	 * Per-unit stats fetched once through getInfo, so repeated cost checks and redraws reuse the
	 * same ModifierSet.
	 */
	private Map infoCache;
	/**
	 * Resource sprites keyed by icon id, filled lazily by getIcon.
	 */
	private Map iconCache;
	
	//ui
	private GradientPanel header;
	private GreenTextTile buildButton;
	private Tile infoPanel;
	private ScrollList slider;
	private ConfirmDialog overlay;
	/**
	 * The colony whose queues receive built items. It is resolved once, so later changes to the
	 * system list do not move this screen to another colony.
	 */
	private Colony building;
	
	protected BuildQueueView(BuildScreen listener, StatsFactory calculator, Assets resources, AudioController graphics,
		GameState game, int windowWidth, int windowHeight, int systemIndex, int planetIndex, int colonyMode) {
		// All four lists exist before loadItems runs, because it reads the size of every list,
		// including the ones the current mode does not assign.
		this.primaryItems = new ArrayList();
		this.secondaryItems = new ArrayList();
		this.tertiaryItems = new ArrayList();
		this.queuedItems = new ArrayList();
		this.infoCache = new HashMap();
		this.iconCache = new HashMap();
		
		this.listener = listener;
		this.resources = resources;
		this.graphics = graphics;
		this.calculator = calculator;
		this.game = game;
		
		this.width = windowWidth;
		this.height = windowHeight;
		this.index = systemIndex;
		this.position = planetIndex;
		this.mode = colonyMode;
		
		paint = new Paint();											
		paint.setAntiAlias(true);
		paint.setTypeface(this.resources.font);
		// For example, a 1080-pixel-tall screen gives rowHeight 60.
		rowHeight = this.height / 18.0f;
		selectedIndex = -1;
		affordable = false;
		
		//ui
		header = new GradientPanel(resources, new RectF(0, height - (0.14f * height), windowWidth, height),										
			GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
		// Placed near the bottom-right corner, inset by 2.1 panel widths and one header height
		// from the far edges.
		buildButton = new GreenTextTile(this, resources, graphics, (int) ((int) (windowWidth * 0.99) - PanelDrawer.getPanelWidth() * 2.1),
			(int) (height * 0.99 - PanelDrawer.getHeaderHeight()), "Build");
		// A square-ish tile one rowHeight wide, sitting 0.25 rowHeight to the left of the build
		// button and matching its top and bottom.
		infoPanel = new Tile(resources, graphics, this, new RectF(buildButton.getBounds().left - PanelDrawer.getRowHeight() * 1.25f,
			buildButton.getBounds().top, buildButton.getBounds().left - PanelDrawer.getRowHeight() * 0.25f, buildButton.getBounds().bottom),
			108);
		
		building = (Colony) ((StarSystem) game.getSystems().get(systemIndex)).getCells().get(planetIndex);
		
		// Must come before setupSlider, which sizes the slider from the lists loaded here.
		loadItems();//units
		setupSlider();//slider
	}

	/**
	 * Prices every modifier type of the unit through the calculator, keeps the smallest, and
	 * floors it. For example, costs 3.7 and 2.2 give 2. With no modifiers, cost stays
	 * Double.MAX_VALUE, and the int cast turns that into Integer.MAX_VALUE, which still counts as
	 * positive.
	 */
	private int minimumCost(Unit unit) {
		double cost = Double.MAX_VALUE;
		double tmp1;
		for(int i = 0; i< getInfo(unit).getModifiers().size(); i++) {
			tmp1 = calculator.computeCost(getInfo(unit).getValue(((Modifier) getInfo(unit).getModifiers().get(i)).getType()),
				((Modifier) getInfo(unit).getModifiers().get(i)).getType());
			if(tmp1 < cost) {
				cost = tmp1;
			}
		}
		return (int) Math.floor(cost);
	}
	
	/**
	 * Caches the new sprite before returning it, so each icon id is built at most once.
	 */
	private BitmapSprite createIcon(Bitmap resource, int iconId) {
		BitmapSprite icon = new BitmapSprite(resources, rowHeight, resource); 
		iconCache.put(iconId, icon);
		return icon;
	}
	
	/**
	 * Lookups use the unit object as the HashMap key, so a cloned unit is a separate entry from
	 * its catalog original.
	 */
	private ModifierSet getInfo(Unit unit) {
		ModifierSet info = (ModifierSet) infoCache.get(unit);
		if(info == null) {
			info = unit.getStats();
			infoCache.put(unit, info);
		}
		return info;
	}
	
	/**
	 * The list covers 5% to 100% of the width and 15% to 85% of the height.
	 */
	private void createSlider(int totalItems) {
		this.slider = new ScrollList(graphics, resources, this, this.width, this.height, new RectF(0.05f * width, 0.15f * height, 
			width, height * 0.85f), true, width * 0.04f,
			0, 4.0f, totalItems, Color.rgb(0, 40, 0));
		slider.disable();
		slider.setLeftInset(0);
	}
	
	/**
	 * Ids outside the switch cases create nothing and return null.
	 */
	private BitmapSprite getIcon(int iconId) {
		BitmapSprite icon = (BitmapSprite) iconCache.get(iconId);
		if(icon == null) {
			switch(iconId) {
				case 1: icon = createIcon(resources.resHydrogen, iconId); break;
				case 2: icon = createIcon(resources.resBasicMetal, iconId); break;
				case 3: icon = createIcon(resources.resLightMetal, iconId); break;
				case 4: icon = createIcon(resources.resOrganics, iconId); break;
				case 5: icon = createIcon(resources.resNuclear, iconId); break;
				case 6: icon = createIcon(resources.resMineralsRare, iconId); break;
				case 7: icon = createIcon(resources.resSuperMetal, iconId); break;
				case 8: icon = createIcon(resources.resDarkMatter, iconId); break;
				case 10: icon = createIcon(resources.resCredits, iconId); break;
				case 20: icon = createIcon(resources.resScientist, iconId); break;
				case 21: icon = createIcon(resources.resPilot, iconId); break;
				case 22: icon = createIcon(resources.resWorker, iconId); break;
			}		
		}
		return icon;
	}
	
	/**
	 * Only the list chosen by the mode branch is reassigned; the others keep their earlier
	 * contents, which start empty. An unmatched mode changes no list, but icon stats are still
	 * applied and the catalog items get their icons again.
	 */
	private void loadItems() {
		if(mode == 5 && building.getRiskMultiplier() <= 5) {
			secondaryItems = FleetUtils.filterUnits(game.getResearch().getAvailableModules(
				building.getConstructionQueue(), building.getAvailableVeterans(), 
				FleetUtils.toIds(building.getCluster().collectActiveItems()), FleetUtils.toIds(building.getCluster().collectMarkers())));
			game.getTutorial().triggerStep(20);
		} else if(mode == 4 && building.getRiskMultiplier() <= 5) {
			primaryItems = game.getResearch().getAvailableTechs(FleetUtils.toIds(building.getConstructionQueue()), 
				FleetUtils.toIds(building.getBuildings()), FleetUtils.toIds(building.getCluster().collectActiveItems()), FleetUtils.toIds(building.getCluster().collectItems()),
				building.getColonyType(), building);
			game.getTutorial().triggerStep(20);
		} else if(mode == 4 && building.getRiskMultiplier() > 5) {
			primaryItems = game.getResearch().getAvailableTechs(FleetUtils.toIds(building.getConstructionQueue()), 
				FleetUtils.toIds(building.getBuildings()), FleetUtils.toIds(building.getCluster().collectActiveItems()), FleetUtils.toIds(building.getCluster().collectItems()),
				building.getColonyType(), building);
			// Stepping i back after a removal keeps the element that shifted into slot i from
			// being skipped. For example, with [unequipped a, equipped b], removing a moves b to
			// slot 0; i goes to -1, then the loop raises it back to 0 and b is checked.
			for(int i = 0; i < primaryItems.size(); i++) {
				if(!((Equipment)primaryItems.get(i)).isEquipped()) {
					primaryItems.remove(i);
					i--;
				}
			}
		} else if(mode == 3) {
			// Only this mode fills queuedItems, and it builds them from the research list rather
			// than from the colony.
			queuedItems = FleetUtils.toVessels(game.getResearch().getResearchList());
		} else if(mode == 2) {
			secondaryItems = FleetUtils.filterUnits(game.getResearch().getAvailableModules(building.getConstructionQueue(), building.getAvailableVeterans(), 
				FleetUtils.toIds(building.getCluster().collectActiveItems()), FleetUtils.toIds(building.getCluster().collectMarkers())));
			tertiaryItems = game.getResearch().getAvailableItems(building.getConstructionQueue(), 
				building.getBuildings());
		} else if(mode == 1) {
			// Mode 1 loads primaryItems as well, but setupSlider and drawItem display only
			// tertiaryItems for this mode.
			primaryItems = game.getResearch().getAvailableTechs(FleetUtils.toIds(building.getConstructionQueue()), FleetUtils.toIds(building.getBuildings()),
				FleetUtils.toIds(building.getCluster().collectActiveItems()), FleetUtils.toIds(building.getCluster().collectItems()), building.getColonyType(), building);
			tertiaryItems = game.getResearch().getAvailableItems(building.getConstructionQueue(), building.getBuildings());
		}
		
		// Icon ids from every list are gathered, not just the list shown, so the icons for any
		// loaded item are prepared.
		ArrayList ids = new ArrayList();
		for(int i=0; i < primaryItems.size(); i++) {
			ids.add(((Unit) primaryItems.get(i)).getIconId());
		}
		for(int i=0; i < secondaryItems.size(); i++) {
			ids.add(((Unit) secondaryItems.get(i)).getIconId());
		}
		for(int i=0; i < tertiaryItems.size(); i++) {
			ids.add(((Unit) tertiaryItems.get(i)).getIconId());
		}
		for(int i=0; i < queuedItems.size(); i++) {
			ids.add(((Unit) queuedItems.get(i)).getIconId());
		}

		// Eleven quest-log tier values are handed on, in this order, as the stat arguments of
		// loadBuildingIcons.
		int attack = game.getQuestLog().getTier100();
		int defense = game.getQuestLog().getTier110();
		int armor = game.getQuestLog().getTier120();
		int shield = game.getQuestLog().getTier130();
		int speed = game.getQuestLog().getTier200();
		int range = game.getQuestLog().getTier210();
		int fuel = game.getQuestLog().getTier220();
		int cost = game.getQuestLog().getTier230();
		int time = game.getQuestLog().getTier240();
		int repair = game.getQuestLog().getTier250();
		int capacity = game.getQuestLog().getTier260();
		
		resources.loadBuildingIcons(ids, 1.0, attack, defense, armor, shield, speed, range, fuel, cost,
			time, repair, capacity);	
		
		game.getResearch().getTechTree().updateAll();
	}

	
	/**
	 * Each mode maps to exactly one list, the same mapping used by updateButtons, onButtonPressed,
	 * onItemSelected and drawItem. Any other mode leaves slider unassigned.
	 */
	private void setupSlider() {
		if(mode == 4) {
			createSlider(primaryItems.size());
		} else if(mode == 2 || mode == 5) {
			createSlider(secondaryItems.size());
		} else if(mode == 3) {
			createSlider(queuedItems.size());
		} else if(mode == 1) {
			createSlider(tertiaryItems.size());
		}
	}
	
	/**
	 * Sums all four lists, whatever the mode, so onButtonPressed can tell whether a reload changed
	 * anything.
	 */
	private int countItems() {
		int items = 0;
		if(primaryItems != null) {
			items += primaryItems.size();
		}
		if(secondaryItems != null) {
			items += secondaryItems.size();
		}
		if(tertiaryItems != null) {
			items += tertiaryItems.size();
		}
		if(queuedItems != null) {
			items += queuedItems.size();
		}
		return items;
	}
	
	private void updateButtons() {
		if(mode == 4) {
			// The build button is enabled only when the index is below the list size and the
			// unit's minimum cost is positive. The info tile is shown only in modes 2, 3 and 5,
			// the modes onSelect can act on.
			if(selectedIndex < primaryItems.size() && minimumCost((Unit) primaryItems.get(selectedIndex)) > 0) {
				buildButton.enable();
				affordable = true;
			} else {
				buildButton.disable();
				affordable = false;
			}
			infoPanel.hide();
		}
		
		if(mode == 2 || mode == 5) {
			if(selectedIndex < secondaryItems.size() && minimumCost((Unit) secondaryItems.get(selectedIndex)) > 0) {
				buildButton.enable();
				affordable = true;
			} else {
				buildButton.disable();
				affordable = false;
			}
			infoPanel.show();
		} 
		
		if(mode == 3) {
			if(selectedIndex < queuedItems.size() && minimumCost((Unit) queuedItems.get(selectedIndex)) > 0) {
				buildButton.enable();
				affordable = true;
			} else {
				buildButton.disable();
				affordable = false;
			}
			infoPanel.show();
		}
		
		if(mode == 1) {
			if(selectedIndex < tertiaryItems.size() && minimumCost((Unit) tertiaryItems.get(selectedIndex)) > 0) {
				buildButton.enable();
				affordable = true;
			} else {
				buildButton.disable();
				affordable = false;
			}
			infoPanel.hide();
		}
	}
	
	/**
	 * Forwards a release to the slider unless overlay is set.
	 */
	public final void stopSlider() {
		if(overlay == null) {
			slider.onTouchUp();
		}
	}

	/**
	 * Passes the position to the slider's move handler unless overlay is set.
	 */
	public final void onTouchDown(float x, float y) {
		if(overlay == null) {
			slider.onTouchMove(x, y);
		}
	}
	
	/**
	 * While a row is selected, the button and the tile get the touch before the slider does.
	 */
	public final void onTouchDrag(float x, float y) {
		if(overlay != null) {
			overlay.handleTouch(x, y);
		} else {
			if(buildButton != null && selectedIndex != -1) {
				buildButton.handleTouch(x, y);
			}
			if(infoPanel != null && selectedIndex != -1) {
				infoPanel.hitTest(x, y, false); 
			}
			slider.onTouchDown(x, y);
		}
	}
	
	public final void onTouchMove(float x, float y) {
		if(overlay == null) {
			slider.onTouchMove(x, y);
		}
	}

	/**
	 * Advances overlay alone when it is set; otherwise it advances the info tile, the build button
	 * and the slider's scroll animation.
	 */
	public final void stopAll() {
		if(overlay != null) {
			overlay.update();
		} else {
			if(infoPanel != null) {
				infoPanel.fireIfReady();
			}
			if(buildButton != null) {
				buildButton.update();
			}
			slider.animateScroll();
		}
	}
	
	@Override
	public final void onButtonPressed(String command) {
		// Only a "Build" press counts, and only with a row selected and no overlay up.
		if(overlay == null && command.equals("Build") && selectedIndex != -1) {//build button
			Unit unit = null;
			if(mode == 4) {
				// A clone is queued rather than the catalog entry itself, and resetStatBonus then
				// runs on that clone only.
				unit = (Unit) ((Unit) primaryItems.get(selectedIndex)).clone();
			} else if(mode == 2 || mode == 5) {
				unit = (Unit) ((Unit) secondaryItems.get(selectedIndex)).clone();
			} else if(mode == 3) {
				unit = (Unit) ((Unit) queuedItems.get(selectedIndex)).clone();
			} else if(mode == 1) {
				unit = (Unit) ((Unit) tertiaryItems.get(selectedIndex)).clone();
			}
			
			// Uses the same positive-minimum-cost rule that enables the button.
			if(minimumCost(unit) > 0) {					
				unit.resetStatBonus();
				if(mode == 4 || mode == 2 || 
					mode == 5 || mode == 1) {
					building.getConstructionQueue().add(unit);
					game.showMessage(unit.getName() + " added to the queue.", TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MEDIUM, false);			
				} else if(mode == 3) {
					// Mode 3 items go to the vessel queue instead of the construction queue, and
					// its lists are not reloaded afterwards.
					building.getVesselQueue().add((Vessel) unit);
					game.showMessage(unit.getName() + " added to the queue.", TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MEDIUM, false);			
				}
				if(mode == 4 || mode == 2 || 
					mode == 5 || mode == 1) {
					//reload the lists and reset the selection if their size changed
					int before = countItems();
					loadItems();
					if(countItems() != before) {
						selectedIndex = -1;
						setupSlider();
						buildButton.disable();
						infoPanel.hide();
					} else {
						updateButtons();
					}
				} else {
					updateButtons();
				}
			}
		}
	}
	
	@Override
	public final void onItemSelected(int index) {
		// A second tap on the already-selected row opens that item's details, with the call and
		// cast chosen by mode. Any tap then becomes the new selection and refreshes the buttons.
		if(index == selectedIndex && selectedIndex != -1) {//card buttons
			if(mode == 4) {
				listener.showSystemDetails((Equipment) primaryItems.get(selectedIndex));	
			} else if(mode == 2 || mode == 5) {
				listener.showShipDetails((Veteran) secondaryItems.get(selectedIndex));
			} else if(mode == 3) {
				listener.showShipDetails((Vessel) queuedItems.get(selectedIndex));			
			} else if(mode == 1) {
				listener.showStorageDetails((Equipment) tertiaryItems.get(selectedIndex));			
			}
		}
		selectedIndex = index;
		updateButtons();
	}

	/**
	 * Drawn in layer order: dimmed background, list, header, then the selected-row controls, with
	 * overlay drawn last so it sits on top.
	 */
	public final void draw(Canvas canvas) {
		PanelDrawer.drawDarkOverlay(canvas);
		
		slider.draw(canvas);
		
		header.draw(canvas);
		
		if(buildButton != null && selectedIndex != -1) {
			buildButton.draw(canvas);
		}
		if(infoPanel != null && selectedIndex != -1) {
			infoPanel.draw(canvas);
		}
		
		if(overlay != null) {
			overlay.draw(canvas);
		}
	}

	@Override
	public final void drawItem(Canvas canvas, RectF rect, int index) {
		// The highlight is drawn first so the card contents paint over it.
		if(selectedIndex == index) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor((affordable) ? Color.rgb(0, 30, 0) 
					: Color.rgb(30, 0, 0));
			canvas.drawRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), paint);
		}
		
		Unit unit = null;
		if(mode == 4) {
			unit = (Unit) primaryItems.get(index);
		} else if(mode == 2 || mode == 5) {
			unit = (Unit) secondaryItems.get(index);
		} else if(mode == 3) {
			unit = (Unit) queuedItems.get(index);
		} else if(mode == 1) {
			unit = (Unit) tertiaryItems.get(index);
		}

		// Centres the icon vertically and reuses the same gap as the left inset. For example, a
		// 60-pixel row with a 40-pixel icon gives a padding of 10.
		float middlePadding = (rect.height() - unit.getIcon().getHeight()) / 2.0f;//area between edges of top row and icon
		PanelDrawer.drawSizedPanel(canvas, new RectF(rect.left + middlePadding, rect.top + middlePadding, rect.left + middlePadding + unit.getIcon().getWidth(),
				rect.top + middlePadding + unit.getIcon().getHeight()), Color.rgb(0, 0, 0), 0);
		canvas.drawBitmap(unit.getIcon(), rect.left + middlePadding, rect.top + middlePadding, paint);
		PanelDrawer.drawBorderedPanel(canvas, new RectF(rect.left + middlePadding, rect.top + middlePadding, rect.left + middlePadding + unit.getIcon().getWidth(),
				rect.top + middlePadding + unit.getIcon().getHeight()), Color.WHITE, 1);
		
		// Text begins after the icon, a second padding gap, and 3% of the row width.
		float startingPoint = rect.left + middlePadding + unit.getIcon().getWidth() + middlePadding + (0.03f * rect.width());
		PanelDrawer.drawText(canvas, resources.font, unit.getName(), 
				new RectF(startingPoint, rect.top + (0.1f * rect.height()), startingPoint + (width * 0.3f),
				rect.top + (0.4f * rect.height())), width / 50.0f, Color.rgb(225, 225, 225),
				1);
		PanelDrawer.drawText(canvas, resources.font, unit.getKey(), 
				new RectF(startingPoint, rect.top + (0.4f * rect.height()), startingPoint + (width * 0.3f),
				rect.top + (0.65f * rect.height())), width / 55.0f, Color.rgb(25, 125, 225),
				1);				

		int minimumCost = minimumCost(unit);
		// The badge in the icon's top-left quarter reads "1" when getPosX is positive, and the
		// minimum cost otherwise. It is drawn only for a positive cost.
		if(minimumCost > 0) {
			if(unit.getPosX() > 0) {
				PanelDrawer.drawTranslucentText(canvas, resources.font, "" + 1, 
					new RectF(rect.left + middlePadding, rect.top + middlePadding, 
					rect.left + middlePadding + (unit.getIcon().getWidth() / 3.0f), rect.top + middlePadding + (unit.getIcon().getHeight() / 4.0f)),
					width / 70.0f, Color.rgb(25, 225, 25), 2);	
			} else {
				PanelDrawer.drawTranslucentText(canvas, resources.font, "" + minimumCost, 
						new RectF(rect.left + middlePadding, rect.top + middlePadding, 
						rect.left + middlePadding + (unit.getIcon().getWidth() / 3.0f), rect.top + middlePadding + (unit.getIcon().getHeight() / 4.0f)),
						width / 70.0f, Color.rgb(25, 225, 25), 2);
			}
		}

		//draw time
		canvas.drawBitmap(resources.timeIcon, startingPoint - (resources.timeIcon.getWidth() * 0.05f), rect.top + (rect.height() * 0.785f)
			- (resources.timeIcon.getHeight() * 0.5f), paint);
		// Shows the unit's base count divided by the screen's production power, followed by
		// "hour".
		PanelDrawer.drawText(canvas, resources.font, (unit.getBaseCount() / listener.getProductionPower()) + " hour", 			
			new RectF(startingPoint + (width * 0.008f) + resources.timeIcon.getWidth(), rect.top + (rect.height() * 0.785f) - (resources.timeIcon.getHeight() * 0.5f), 
			startingPoint - (resources.timeIcon.getWidth() * 0.05f) + (width * 0.008f) + resources.timeIcon.getWidth() + (width * 0.15f),
			rect.top + (rect.height() * 0.785f) + (resources.timeIcon.getHeight() * 0.5f)),
			width / 60.0f, Color.rgb(25, 175, 225), 1);
		
		float itemSize = width / 60.0f;
		int statCol = 0;//adjust margin
		int statRow = 0;
		String value;
		int itemColor;
		//modifiers
		ModifierSet info = getInfo(unit);
		// Stat cells fill down columns spaced 13% of the row width apart, starting at 52%. With
		// more than 6 modifiers each column holds 3 rows, starting 1.5 rows above centre.
		// Otherwise each column holds 2 rows, starting 1 row above centre. For example, with 8
		// modifiers, entries 0–2 go in column 0, entries 3–5 in column 1, and entries 6–7 in
		// column 2.
		for(int i = 0; i < info.getModifiers().size(); i++) {
			value = "";
			Modifier sub = (Modifier) info.getModifiers().get(i);

			// For non-Vessel units, type 10 also shows the colony's risk multiplier times the stat
			// level, truncated to int, in brackets.
			if(sub.getType() == 10 && !(unit instanceof Vessel)) {
				value = " [" + ((int)(building.getRiskMultiplier() * info.getLevel())) + "]";
			}
			
			itemColor = Color.rgb(225, 25, 25);//red
			
			// The value turns green only when the calculator reports enough of that resource, and
			// stays red otherwise.
			if(calculator.hasEnough(info.getValue(sub.getType()), sub.getType())) {
				itemColor = Color.rgb(25, 225, 25);//green 
			}

			if(info.getModifiers().size() > 6) {
				getIcon(sub.getType()).drawAt(canvas, rect.width() * (0.52f + (0.13f * statCol)), rect.centerY() - (rowHeight * 1.5f) + (statRow * rowHeight), true);
				PanelDrawer.drawText(canvas, resources.font, info.getValue(sub.getType()) + value,
					new RectF(rect.width() * (0.52f + (0.13f * statCol)) + (rowHeight * 1.3f), rect.centerY() - (rowHeight * 1.5f) + (statRow * rowHeight), 	
					rect.width() * (0.52f + (0.13f * statCol)) + (rowHeight * 1.3f) + (width * 0.1f), rect.centerY() - (rowHeight * 1.5f) + ((statRow + 1) * rowHeight)),
					itemSize, itemColor, 1);					

				statRow++;
				if(statRow == 3) {
					statCol++;
					statRow = 0;
				}
			} else {
				getIcon(sub.getType()).drawAt(canvas, rect.width() * (0.52f + (0.13f * statCol)), rect.centerY() - (rowHeight * 1.0f) + (statRow * rowHeight), true);
				PanelDrawer.drawText(canvas, resources.font, info.getValue(sub.getType()) + value,
					new RectF(rect.width() * (0.52f + (0.13f * statCol)) + (rowHeight * 1.3f), rect.centerY() - (rowHeight * 1.0f) + (statRow * rowHeight), 	
					rect.width() * (0.52f + (0.13f * statCol)) + (rowHeight * 1.3f) + (width * 0.1f), rect.centerY() - (rowHeight * 1.0f) + ((statRow + 1) * rowHeight)),
					itemSize, itemColor, 1);					

				statRow++;
				if(statRow == 2) {
					statCol++;
					statRow = 0;
				}
			}
		}
	}

	@Override
	public final void onSelect(int id) {
		// 108 is the id given to infoPanel in the constructor. The refit opens for the selected
		// item from the mode 2/5 or mode 3 list, the modes in which updateButtons shows the tile.
		if(id == 108) {//info button
			GameItem level = null;
			if(mode == 2 || mode == 5) {
				level = (GameItem) secondaryItems.get(selectedIndex);
			} else if(mode == 3) {
				level = (GameItem) queuedItems.get(selectedIndex);
			}
			
			this.listener.openRefit(level.getId());
		}
	}
	
}
