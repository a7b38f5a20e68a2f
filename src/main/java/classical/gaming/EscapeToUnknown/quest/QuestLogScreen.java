/*
 * Shows the player's quests in three tabs (Rebel, Faction, Alien), chosen by each mission's kind
 * code 2000, 2001 or 2002 in activeGiverId. The constructor picks the starting tab, builds the
 * title and footer panels, and lays out up to four rows of quest and delete buttons. Each frame,
 * touches, update and drawing go first to an open confirm dialog, then to an open quest detail
 * widget, and only then to the tabs, exit button, menu bar and row buttons. Button presses come
 * back through onMove, onConfirm and onButtonPressed, which open overlays, delete quests, switch
 * tabs or set map tracking.
 */
package classical.gaming.EscapeToUnknown.quest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.ButtonTint;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.panels2.QuestLog;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ConfirmDialog;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/*
 Quest log screen, listing the player's quests by tab.
*/
public final class QuestLogScreen extends ScreenListener {
	/**
	 * Shared game state, used to delete quests, show messages, look up star systems and factions,
	 * set map tracking and close this screen.
	 */
	private GameState game;
	private Assets resources;
	private AudioController host;
	private int screenWidth, screenHeight;

	//widgets 
	private QuestLog questManager;
	/**
	 * The title bar is rebuilt by setTitle on every tab change, and its bottom edge marks where
	 * the quest list starts.
	 */
	private GradientPanel titleBar, footerBar;
	private IndicatorWidget questDetail; //widget shown when user selects a quest
	private Paint paint;
	private NavButton menuBar;
	private RedTextTile exitButton;
	private QuestCompleter statusHelper; 

	//the title text is modified depennding on which tab is active
	private FixedOrangeTextTile rebelTab, factionTab, alienTab;

	//quest rows:
	private RectF listBounds;
	/**
	 * Height of each of the four list rows, and the vertical gap that centres a button of
	 * PanelDrawer.getRowHeight() within a row.
	 */
	private float rowHeight, rowPadding;
	private Tile questButton1, questButton2, questButton3, questButton4; //player selects this button "talk" to read the quest description.
	private Tile deleteButton1, deleteButton2, deleteButton3, deleteButton4; //not shown for faction quests
	private ConfirmDialog confirmDialog;
	/**
	 * 1-based row of the quest waiting for delete confirmation; -1 when no confirmation is
	 * pending.
	 */
	private int pendingDeleteIndex=-1;

//player selects which quest group to view:
	private int activeGiverId; //one of: rebel, faction or alien quests.

	/*
	  Quest tabs are: rebel, faction or alien quests
	 */
	public QuestLogScreen(Assets assets, AudioController audio, GameState game, int screenHeight, int screenWidth, QuestLog questManager) {
		this.game = game;
		this.questManager = questManager;
		resources = assets;
		host = audio;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		//menu bar:
		menuBar = new NavButton(resources, host, game, screenWidth, screenHeight, 16, 1);
			
		//bottom menu items:
		exitButton = new RedTextTile(this, resources, host, (int)(screenWidth * 0.98 - PanelDrawer.getPanelWidth()), (int)(screenHeight * 0.99) - PanelDrawer.getHeaderHeight(), "Exit");

		// The three tabs share one baseline and sit one panel width apart, starting at 2% of the
		// screen width.
		rebelTab = new FixedOrangeTextTile(this, resources, host, (int)(screenWidth * 0.02 + (PanelDrawer.getPanelWidth() * 0f)), (int)(screenHeight * 0.99 - PanelDrawer.getHeaderHeight()), "Rebel");
		factionTab  = new FixedOrangeTextTile(this, resources, host, (int)(screenWidth * 0.02 + (PanelDrawer.getPanelWidth() * 1f)), (int)(screenHeight * 0.99 - PanelDrawer.getHeaderHeight()), "Faction");
		alienTab  = new FixedOrangeTextTile(this, resources, host, (int)(screenWidth * 0.02 + (PanelDrawer.getPanelWidth() * 2f)), (int)(screenHeight * 0.99 - PanelDrawer.getHeaderHeight()), "Alien");

		resources.loadCharacterIcons(true, true, true, false);

		paint=new Paint();
		paint.setTypeface(resources.font);
		paint.setAntiAlias(true);
		
		statusHelper = new QuestCompleter(game);

		//determins if Rebel, Faction and/or Alien quests have any quests. Activate the tab if any have, prefer Rebel quests.
		boolean activateRebel=false, activateFaction=false, activateAlien=false;
		// Scans every mission once to find which tabs have at least one quest.
		for (int i=0; i<questManager.getMissions().size(); i++) {
			if (questManager.getMissions().get(i).getKind() == 2000) {
				activateRebel=true;
			} else if (questManager.getMissions().get(i).getKind() == 2001) {
				activateFaction=true;
			} else if (questManager.getMissions().get(i).getKind() == 2002){
				activateAlien=true;
			}
		}

		// Rebel is preferred, then Faction, then Alien; with no quests at all the Rebel tab is
		// still selected, so titleBar is always set before the layout code below reads it.
		if (activateRebel==false) {
			if (activateFaction) {
				factionTab.setSelected(true);
				setTitle("Quest Log - Faction quests");
				activeGiverId=2001;
			} else if (activateAlien) {
				alienTab.setSelected(true);
				setTitle("Quest Log - Alien quests");
				activeGiverId=2002;
			} else {
				rebelTab.setSelected(true);
				setTitle("Quest Log - Rebel quests");
				activeGiverId=2000;
			}
		} else {
			rebelTab.setSelected(true);
			setTitle("Quest Log - Rebel quests");
			activeGiverId=2000;
		}

		//footer:
		footerBar = new GradientPanel(resources, new Rect(0, (int)(screenHeight * 0.86), screenWidth, screenHeight), GradientPanel.colorGray, GradientPanel.colorDarkGray, null, -1);

		// The list fills the space between the title bar and the footer. For example, with a
		// 1000-pixel-high screen the title rectangle ends at 140 and the footer starts at 860,
		// giving 720 pixels and a rowHeight of 180; if getRowHeight() returned 100, rowPadding
		// would be 40.
		listBounds = new RectF(0f, titleBar.getBottom(), screenWidth, footerBar.getTop());
		rowHeight = listBounds.height()/4.0f;
		rowPadding = (rowHeight - PanelDrawer.getRowHeight())/2.0f;

		// Delete buttons sit one and a half button widths to the right of the quest buttons at 70%
		// of the screen width. They report style 17 with row numbers 1 to 4, which onMove turns
		// into confirmDelete calls.
		deleteButton1 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (0*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()) + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (0*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 17, 1, ButtonTint.RED);
		deleteButton2 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (1*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()) + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (1*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 17, 2, ButtonTint.RED);
		deleteButton3 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (2*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()) + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (2*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 17, 3, ButtonTint.RED);
		deleteButton4 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (3*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight()) + (PanelDrawer.getRowHeight()*1.5f)), 
			(titleBar.getBottom() + (3*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 17, 4, ButtonTint.RED);
			
		// Quest buttons report style 12 with ids 11 to 14, which onMove maps to rows 1 to 4 and
		// sends to openDetail.
		questButton1 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f), 
			(titleBar.getBottom() + (0*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight())), 
			(titleBar.getBottom() + (0*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 12, 11);
		questButton2 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f), 
			(titleBar.getBottom() + (1*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight())), 
			(titleBar.getBottom() + (1*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 12, 12);
		questButton3 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f), 
			(titleBar.getBottom() + (2*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight())), 
			(titleBar.getBottom() + (2*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 12, 13);
		questButton4 = new Tile(resources, host, this, new RectF(
			(screenWidth*0.7f), 
			(titleBar.getBottom() + (3*rowHeight) + rowPadding), 
			(screenWidth*0.7f + (PanelDrawer.getRowHeight())), 
			(titleBar.getBottom() + (3*rowHeight) + rowPadding + PanelDrawer.getRowHeight())), 12, 14);
	}

	/**
	 * Replaces the title bar with a new teal panel that is 14% of the screen height and shows the
	 * given text in light gray.
	 */
	private void setTitle(String title) {
		this.titleBar = new GradientPanel(resources, 
							new RectF(
								0, 0, 
								screenWidth, screenHeight*0.14f + 0f ), 
							GradientPanel.colorTeal, GradientPanel.colorDarkTeal, title, 
							Color.rgb(225, 225, 225));
	}

	/*
	  Opens the detail panel for a particular quest in the player's quest log.
	 */
	private void openDetail(int index) {
		// The quest counts as completed only when tryComplete returns exactly "<Quest completed>".
		// A null result means not completed.
		boolean completed = statusHelper.tryComplete(getQuest(index), true) != null && statusHelper.tryComplete(getQuest(index), true).equals("<Quest completed>");
		// Assigning questDetail makes the widget modal: handleTouch, update and drawQuests route
		// to it until it is cleared again.
		this.questDetail = new IndicatorWidget(resources, host, this, screenHeight, screenWidth, getQuest(index).describe(), getQuest(index).getDescription(), index, getQuest(index), completed);
	}

	/*
	  Shows the confirmation dialog before the player deletes a quest;
	  this incurs a reputation penalty with the faction who gave the quest.
	 */
	private void confirmDelete(int index) {
		// The row is remembered so that onConfirm can find the same quest when the player answers
		// the dialog.
		pendingDeleteIndex=index;

		// Dialog style 80 is the value onConfirm checks to recognise this delete confirmation.
		this.confirmDialog = new ConfirmDialog(resources, host, this, screenHeight, screenWidth, 80, 
			"Are you sure that you want to delete quest: \"" + getQuest(index).getDescription() + "\" ? "
			+ "By canceling this quest, you will lose a reputation with the faction who gave the quest."
			, -1);
	}

	/*
	  Returns the quest at the given 1-based position in the active tab, or null.
	*/
	private MissionData getQuest(int index) {
		// Counts only missions of the active kind, starting at 1. For example, with kinds [2001,
		// 2000, 2000] and the Rebel tab active, index 2 returns the mission at list position 2. An
		// index of 0, or one larger than the count, returns null.
		int counter=1;
		for (int i=0; i<questManager.getMissions().size(); i++) {
			if (questManager.getMissions().get(i).getKind() == activeGiverId) {
				if (index==counter) {
					return questManager.getMissions().get(i);
				}
				counter++;
			}
		}
		return null;
	}

	/*
	  Returns the quest count for the active view
	 */
	private int countQuests() {
		// Gives the number of missions whose kind matches the active tab; the touch, update and
		// draw code uses it to decide how many row buttons are live.
		int counter=0;
		for (int i=0; i<questManager.getMissions().size(); i++) {
			if (questManager.getMissions().get(i).getKind() == activeGiverId) {
				counter++;
			}
		}
		return counter;
	}

	/**
	 * Clears all three tab highlights so that exactly one can be set again after a tab switch.
	 */
	private void hideTabs() {
		rebelTab.setSelected(false);
		factionTab.setSelected(false);
		alienTab.setSelected(false);
	}

	@Override
	public void onShow() {
		// Reopening the screen always starts without the detail overlay.
		questDetail = null;
	}

	public void handleTouch(float x, float y) {
		// Only the top layer gets the touch: the confirm dialog first, then the detail widget,
		// otherwise the normal screen controls.
		if (confirmDialog != null) {
			confirmDialog.handleTouch(x, y);
		} else if (questDetail != null) {
			questDetail.onTouch(x, y);
		} else {
			exitButton.handleTouch(x, y);
			rebelTab.handleTouch(x, y);
			factionTab.handleTouch(x, y);
			alienTab.handleTouch(x, y);
			menuBar.handleTouch(x, y);

			int questCount = countQuests();

			// A row's buttons take touches only when that row has a quest, and delete buttons are
			// skipped on the Faction tab (2001).
			if (questCount > 0) {
				if (activeGiverId != 2001) {
					deleteButton1.hitTest(x, y, false);
				}
				questButton1.hitTest(x, y, false);
			}
			if (questCount > 1) {
				if (activeGiverId != 2001) {
					deleteButton2.hitTest(x, y, false);
				}
				questButton2.hitTest(x, y, false);
			}
			if (questCount > 2) {
				if (activeGiverId != 2001) {
					deleteButton3.hitTest(x, y, false);
				}
				questButton3.hitTest(x, y, false);
			}
			if (questCount > 3) {
				if (activeGiverId != 2001) {
					deleteButton4.hitTest(x, y, false);
				}
				questButton4.hitTest(x, y, false);
			}
		}
	}

	@Override
	public void onSelect(int rowIndex) {}

	@Override
	public void onMove(int style, int index) {
		// Deletion is refused on the Faction tab even if a style 17 event arrives.
		if (style==17 && index == 1 && activeGiverId != 2001) {
			confirmDelete(1);
		} else if (style==17 && index == 2 && activeGiverId != 2001) {
			confirmDelete(2);
		} else if (style==17 && index == 3 && activeGiverId != 2001) {
			confirmDelete(3);
		} else if (style==17 && index == 4 && activeGiverId != 2001) {
			confirmDelete(4);
		} else if (style==12 && index == 11) {
			openDetail(1);
		} else if (style==12 && index == 12) {
			openDetail(2);
		} else if (style==12 && index == 13) {
			openDetail(3);
		} else if (style==12 && index == 14) {
			openDetail(4);
		} else if (style==40) {
			//highlights the quest location on the map:
			MissionData quest = getQuest(index);
			game.showMessage("Setting quest location coordinates.", TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MEDIUM, false);
			game.getTracker().track(quest.getRangeStart(), quest.getRangeEnd(), "[ x: " + quest.getRangeStart() + " y: " + quest.getRangeEnd() + " ]", true);
		} else if (style==19) {
			//highlights the quest giver (NPC or faction) location on the map:
			MissionData quest = getQuest(index);
			StarSystem location;
			// These three target ids are the named contacts that drawQuests labels "From:". Their
			// quests point at the first star system; any other target is looked up as a faction,
			// and its system is marked discovered before tracking so the map can show it.
			if (quest.getTargetId()==350003 || quest.getTargetId()==350002 || quest.getTargetId()==350001) {
				location = game.getSystems().get(0);
			} else {
				location = game.getFaction(quest.getTargetId()).getGameState();
				location.markDiscovered();
			}
			game.showMessage("Setting quest giver coordinates.", TimedMessage.COLOR_GRAY, TimedMessage.DISPLAY_MS_MEDIUM, false);
			game.getTracker().track(location.getPositionX2(), location.getPositionY(), location.getName(), false);
		}
	}

	@Override
	public void onConfirm(int style, boolean OK, int index) {
		// Both answers close the dialog and clear the pending row. Only OK deletes, using the
		// start time of the pending quest to identify it in the game's quest log.
		if (OK && style==80) {
			game.getQuestLog().deleteMission(getQuest(pendingDeleteIndex).getStartTime());			
			pendingDeleteIndex=-1;
			this.confirmDialog=null;
		} else if (!OK && style==80) {
			pendingDeleteIndex=-1;
			this.confirmDialog=null;
		}
	}

	public void drawQuests(Canvas canvas) {
		// Panels and quest rows are drawn first, then the overlay or the controls, so an open
		// dialog or detail widget appears on top of the list.
		footerBar.draw(canvas);
		titleBar.draw(canvas);
		Bitmap icon;
		RectF frame;
		float padding;

		int counter=0;
		for (int i=0; i<questManager.getMissions().size(); i++) {
			if (questManager.getMissions().get(i).getKind() == activeGiverId) {
				// Each matching mission takes the next row, spanning 10% to 90% of the screen
				// width, with its top at titleBar bottom plus counter times rowHeight.
				frame = new RectF(screenWidth*0.1f, (titleBar.getBottom() + (counter*rowHeight)), screenWidth*0.9f, (titleBar.getBottom() + ((counter+1)*rowHeight)));

				MissionData mission=questManager.getMissions().get(i);

				paint.setStyle(Paint.Style.FILL);

				// The icon comes from the mission's target id. An unknown id draws no icon and
				// leaves width 0, which shifts the text left to the frame edge plus padding.
				int type = mission.getTargetId();
				if (8 == type) {
					icon = resources.rebelsMain;
				} else if (9 == type) {
					icon = resources.rebelsFanatic;
				} else if (10 == type) {
					icon = resources.rebelsOrderXan;
				} else if (11 == type) {
					icon = resources.rebelsFactium;
				} else if (12 == type) {
					icon = resources.alienTraders;
				} else if (13 == type) {
					icon = resources.alienGuardians;
				} else if (21 == type) {
					icon = resources.alienAndroid;
				} else if (22 == type) {
					icon = resources.alienAndroidHeavy;
				} else if (23 == type) {
					icon = resources.alienBlinky;
				} else if (24 == type) {
					icon = resources.alienCrystalloids;
				} else if (25 == type) {
					icon = resources.alienEvilMechanic;
				} else if (26 == type) {
					icon = resources.alienGray;
				} else if (27 == type) {
					icon = resources.alienLizards;
				} else if (28 == type) {
					icon = resources.alienSlimy;
				} else if (29 == type) {
					icon = resources.alienEnergyBeing;
				} else if (30 == type) {
					icon = resources.alienEvilPredator;
				} else if (350001 == type) {
					icon = resources.contactMrCalm;
				} else if (350003 == type) {
					icon = resources.contactAne;
				} else if (350002 == type) {
					icon = resources.contactCata;
				} else {
					icon = null;
				}
				int iconWidth = icon != null ? icon.getWidth() : 0;
				int iconHeight = icon != null ? icon.getHeight() : 0;
				// Padding centres the icon vertically in the row and is reused as the left margin.
				// With no icon it becomes half the row height.
				padding = (frame.height() - iconHeight)/2f;
				if (icon != null) {
					canvas.drawBitmap(icon, frame.left+padding, frame.top+padding, paint);
					PanelDrawer.drawBorderedPanel(canvas, new RectF(frame.left+padding, frame.top+padding, (frame.left+padding) + iconWidth, (frame.top+padding) + iconHeight), Color.WHITE, 1);
				}
				// The description is written in the upper part of the row (15% to 55% of its
				// height), and the giver line below (55% to 80%) in smaller green text.
				PanelDrawer.drawText(canvas, resources.font, mission.getDescription(), new RectF(frame.left+padding+iconWidth + (screenWidth*0.03f), frame.top+(frame.height()*0.15f), frame.left+padding+iconWidth + (screenWidth*0.03f)+(screenWidth*0.3f), frame.top+(frame.height()*0.55f)), ((float)screenWidth)/40f, mission.getColor(), 1);

				String missionInfo;
				// The three contact ids get a personal name; every other quest shows the faction
				// entity name.
				if (mission.getTargetId()==350003) {
					missionInfo = "From: Anatar";
				} else if (mission.getTargetId()==350002) {
					missionInfo = "From: Cata";
				} else if (mission.getTargetId()==350001) {
					missionInfo = "From: Mr. Calm";
				} else {
					missionInfo = "Faction: " + mission.getEntityName();
				}
				PanelDrawer.drawText(canvas, resources.font, missionInfo, new RectF(frame.left+padding+iconWidth + (screenWidth*0.03f), frame.top+(frame.height()*0.55f), frame.left+padding+iconWidth + (screenWidth*0.03f)+(screenWidth*0.3f), frame.top+(frame.height()*0.80f)), ((float)screenWidth)/50f, Color.rgb(25, 225, 25), 1);

				//might indicate that the quest has been completed already:
				String status = statusHelper.tryComplete(mission, true);
				if (status != null && status.equals("<Quest completed>")) {
					// The "(completed)" label lines up with the left edge of questButton1, so it
					// appears in the same column on every row, just left of the row buttons.
					PanelDrawer.drawText(canvas, resources.font, "(completed)",
						   	new RectF(questButton1.getLeft()-(frame.width() * 0.25f), frame.top+(frame.height()*0.15f), questButton1.getLeft()-(frame.width() * 0.04f), frame.top+(frame.height()*0.55f)), ((float)screenWidth)/50f, Color.rgb(225, 225, 25), 3);
				}

				if (counter < 3) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.rgb(90, 90, 90));
				}

				counter++;
			}
		}

		if (confirmDialog != null) {
			confirmDialog.draw(canvas);
		} else if (questDetail != null) {
			questDetail.draw(canvas);
		} else {
			exitButton.draw(canvas);
			rebelTab.draw(canvas);
			factionTab.draw(canvas);
			alienTab.draw(canvas);
			menuBar.draw(canvas);

			int questCount = countQuests();

			// Row buttons are drawn only for rows that have a quest, and delete buttons are drawn
			// only outside the Faction tab, matching the touch rules in handleTouch.
			if (questCount > 0) {
				questButton1.draw(canvas);
				if (activeGiverId != 2001) {
					deleteButton1.draw(canvas);
				}
			}
			if (questCount > 1) {
				questButton2.draw(canvas);
				if (activeGiverId != 2001) {
					deleteButton2.draw(canvas);
				}
			}
			if (questCount > 2) {
				questButton3.draw(canvas);
				if (activeGiverId != 2001) {
					deleteButton3.draw(canvas);
				}
			}
			if (questCount > 3) {
				questButton4.draw(canvas);
				if (activeGiverId != 2001) {
					deleteButton4.draw(canvas);
				}
			}
		}
	}

	@Override
	public void onButtonPressed(String intentButton) {
		// The strings match the labels the exit button and tab tiles were created with. Switching
		// tabs clears all highlights, selects the new tab, rebuilds the title and changes the
		// mission kind shown.
		if (intentButton.equals("Exit")) {
			game.closeScreen();
		} else if (intentButton.equals("Rebel")) {
			hideTabs();
			rebelTab.setSelected(true);
			setTitle("Quest Log - Rebel quests");
			activeGiverId=2000;
		} else if (intentButton.equals("Faction")) {
			hideTabs();
			factionTab.setSelected(true);
			setTitle("Quest Log - Faction quests");
			activeGiverId=2001;
		} else if (intentButton.equals("Alien")) {
			hideTabs();
			alienTab.setSelected(true);
			setTitle("Quest Log - Alien quests");
			activeGiverId=2002;
		}
	}

	public void update() {
		// Same layering as handleTouch: an open dialog or detail widget is updated instead of the
		// screen controls.
		if (confirmDialog != null) {
			confirmDialog.update();
		} else if (questDetail != null) {
			questDetail.release();
		} else {
			exitButton.update();
			menuBar.tick();

			int questCount = countQuests();

			// fireIfReady is called only on buttons that currently have a quest row, with delete
			// buttons skipped on the Faction tab, so a pending press can only reach onMove for a
			// valid row.
			if (questCount > 0) {
				if (activeGiverId != 2001) {
					deleteButton1.fireIfReady();
				}
				questButton1.fireIfReady();
			}

			if (questCount > 1) {
				if (activeGiverId != 2001) {
					deleteButton2.fireIfReady();
				}
				questButton2.fireIfReady();
			}
			if (questCount > 2) {
				if (activeGiverId != 2001) {
					deleteButton3.fireIfReady();
				}
				questButton3.fireIfReady();
			}
			if (questCount > 3) {
				if (activeGiverId != 2001) {
					deleteButton4.fireIfReady();
				}
				questButton4.fireIfReady();
			}
		}
	}


}
