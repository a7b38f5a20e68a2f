/*
 * Shows one of three quest lines, chosen by tab, with a greeting or mission description, an
 * optional objectives box and a character icon. Tabs swap the text to that line's greeting. The
 * Quest button either finishes a completed quest, fetches the next one when none is active, or
 * reports unmet requirements. Which Quest button is drawn and which one takes touches both depend
 * on isQuestReady() and the current quest for the selected tab, all read from the
 * StoryLineQuestController.
 */
package classical.gaming.EscapeToUnknown.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.BlueTextTile;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.GreenTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.quest.MissionData;
import classical.gaming.EscapeToUnknown.quest.StoryLineQuestController;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.WrappedText;

/**
 * The QuestScreen displays quest information
 */
public final class QuestScreen extends ScreenListener
{
	/**
	 * showText replaces objectiveBox only when an objective is given, so callers set it to null
	 * themselves to remove an old one.
	 */
	private WrappedText descriptionBox,objectiveBox;
	private float iconX,iconY;
	private Paint paint;
	private RectF frame;
	private StoryLineQuestController gameState;
	private GradientPanel footer;
	private ScreenListener listener;
	private AudioController assets;
	private Assets resources;
	private RedTextTile exitButton;
	private FixedOrangeTextTile securityTab, explorationTab, homeworldTab;
	private BlueTextTile questButton, questDoneButton;
	private GreenTextTile questLockedButton;
	/**
	 * selectedTab is 1 for Security (story quest), 2 for Exploration (city quest) and 3 for
	 * Homeworld (planet quest); other values match no branch.
	 */
	private int selectedTab,width,height;
	
	public QuestScreen(StoryLineQuestController gameState,ScreenListener listener, Assets resources, AudioController assets, int height, int width)
	{
		this.height=height;this.width=width;
		this.resources=resources;
		this.assets=assets;
		this.gameState=gameState;
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(resources.font);
		this.listener=listener;
		// Must run before drawScreen, which draws the quest icon bitmaps.
		resources.loadQuestIcons();
		iconX=width*0.045f;iconY=height*0.13f;
		// Inset by 0.5% of the width on each side and ending above the footer, which starts at 86%
		// of the height.
		frame=new RectF(width*0.005f,width*0.005f,width-width*0.005f,height*0.86f-width*0.005f*2);
		footer=new GradientPanel(resources, new RectF(0,height*0.86f,width,height), GradientPanel.colorGray, GradientPanel.colorDarkGray, null, Color.WHITE);
		
		// Footer buttons sit one panel width in from the right edge for Exit and two for Quest,
		// e.g. width 1000 and panel width 150 give x=845 and x=695.
		exitButton=new RedTextTile(this, resources, assets, (int)(width*0.995f-PanelDrawer.getPanelWidth()), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Exit");
		questButton=new BlueTextTile(this, resources, assets, (int)(width*0.995f-PanelDrawer.getPanelWidth()*2), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Quest");
		questButton.useSecondSound();
		// All three Quest buttons share one spot; at most one is drawn at a time.
		questLockedButton=new GreenTextTile(this, resources, assets, (int)(width*0.995f-PanelDrawer.getPanelWidth()*2), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Quest");
		questDoneButton=new BlueTextTile(this, resources, assets, (int)(width*0.995f-PanelDrawer.getPanelWidth()*2), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Quest");
		// Disabled because it is shown while a quest exists but is not yet completed.
		questDoneButton.disable();
		// Tabs run left to right from 0.5% of the width, one panel width apart.
		securityTab=new FixedOrangeTextTile(this, resources, assets, (int)(width*0.005f+PanelDrawer.getPanelWidth()*0), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Security");
		explorationTab=new FixedOrangeTextTile(this, resources, assets, (int)(width*0.005f+PanelDrawer.getPanelWidth()*1), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Exploration");
		homeworldTab=new FixedOrangeTextTile(this, resources, assets, (int)(width*0.005f+PanelDrawer.getPanelWidth()*2), (int)(height*0.99f-PanelDrawer.getHeaderHeight()), "Homeworld");
		securityTab.setSelected(true);
		showText(gameState.getStoryGreeting(),Color.rgb(225, 225, 225),null,0);
		// Starts on tab 1 to match the Security selection and the story greeting shown above.
		selectedTab=1;
	}
	
	private void showText(String description,int color,
			String objective,int colorD)
	{
		// The description spans 12% to 85% of the height, and the objectives box at 68% to 85%
		// overlaps its lower part.
		descriptionBox=new WrappedText(resources, height, width,description, new RectF((int)(width*0.25),(int)(height*0.12),(int)(width*0.90),(int)(height*0.85)), 1);
		descriptionBox.setColor(color);
		if(objective!=null)
		{
			objectiveBox=new WrappedText(resources, height, width, "Quest objectives: "+objective, new RectF((int)(width*0.25),(int)(height*0.68),(int)(width*0.90),(int)(height*0.85)), 0);
			objectiveBox.setColor(colorD);
		}
	}
	
	private void deselectTabs()
	{
		securityTab.setSelected(false);
		explorationTab.setSelected(false);
		homeworldTab.setSelected(false);
	}
	
	/**
	 * True only when the selected tab has a quest and that quest is completed; a null quest gives
	 * false.
	 */
	private boolean isQuestReady()
	{
		boolean isReady=false;
		if(selectedTab==1)
		{
			if(gameState.getStoryQuest()!=null && gameState.isStoryQuestCompleted())
				isReady=true;
		}
		else if(selectedTab==2)
		{
			if(gameState.getCityQuest()!=null && gameState.isCityQuestCompleted())
				isReady=true;
		}
		else if(selectedTab==3)
		{
			if(gameState.getPlanetQuest()!=null && gameState.isPlanetQuestCompleted())
				isReady=true;
		}
		return isReady;
	}
	
	private void showTabInfo()
	{
		if(selectedTab==1)
		{
			// The objective is read after nextStoryQuest, so it reflects the quest current after
			// that call; with no mission, objectiveBox keeps its previous value.
			String desc=gameState.nextStoryQuest();
			String objective=null;
			MissionData mission=gameState.getStoryQuest();
			if(mission!=null)
				objective=mission.getShortText();
			showText(desc,Color.rgb(180, 180, 180),objective,Color.rgb(25, 175, 25));
		}
		else if(selectedTab==2)
		{
			String desc=gameState.nextCityQuest();
			String objective=null;
			MissionData mission=gameState.getCityQuest();
			if(mission!=null)
				objective=mission.getShortText();
			showText(desc,Color.rgb(180, 180, 180),objective,Color.rgb(25, 175, 25));
		}
		else if(selectedTab==3)
		{
			String desc=gameState.nextPlanetQuest();
			String objective=null;
			MissionData mission=gameState.getPlanetQuest();
			if(mission!=null)
				objective=mission.getShortText();
			showText(desc,Color.rgb(180, 180, 180),objective,Color.rgb(25, 175, 25));
		}
	}
	
	public void onTouch(float x, float y) 
	{
		exitButton.handleTouch(x, y);
		securityTab.handleTouch(x, y);
		explorationTab.handleTouch(x, y);
		homeworldTab.handleTouch(x, y);
		// When not ready, touches go to questLockedButton even while questDoneButton is drawn in
		// the same spot.
		if(isQuestReady())
			questButton.handleTouch(x, y);
		else
			questLockedButton.handleTouch(x, y);
	}
	
	public void drawScreen(Canvas baseScreen)  //All Drawing is handled here
	{
		// Background first, then text, footer and buttons, then the frame border and icon on top.
		PanelDrawer.drawBlackPanel(baseScreen, new RectF(0,0,width,height), 225);
		if(descriptionBox!=null)
			descriptionBox.draw(baseScreen);
		if(objectiveBox!=null)
			objectiveBox.draw(baseScreen);
		footer.draw(baseScreen);//gradient backdrop (south)
		exitButton.draw(baseScreen);
		securityTab.draw(baseScreen);
		explorationTab.draw(baseScreen);
		homeworldTab.draw(baseScreen);
		if(isQuestReady())
			questButton.draw(baseScreen);
		else
		{
			// Not ready: the locked button shows when the tab has no quest, the disabled one while
			// a quest is pending.
			if(selectedTab==1)
			{
				if(gameState.getStoryQuest()==null)
					questLockedButton.draw(baseScreen);
				else
					questDoneButton.draw(baseScreen);
			}
			else if(selectedTab==2)
			{
				if(gameState.getCityQuest()==null)
					questLockedButton.draw(baseScreen);
				else
					questDoneButton.draw(baseScreen);
			}
			else if(selectedTab==3)
			{
				if(gameState.getPlanetQuest()==null)
					questLockedButton.draw(baseScreen);
				else
					questDoneButton.draw(baseScreen);
			}
		}
		PanelDrawer.drawBorderedPanel(baseScreen, frame, Color.WHITE, 3);
		//draw icon
		if(selectedTab==1)
		{
			baseScreen.drawBitmap(resources.questIconMrCalm,iconX,iconY, paint);
		}
		else if(selectedTab==2)
		{
			baseScreen.drawBitmap(resources.questIconCata,iconX,iconY, paint);
		}
		else if(selectedTab==3)
		{
			baseScreen.drawBitmap(resources.questIconAne,iconX,iconY, paint);
		}
		//draw border around
		PanelDrawer.drawBorderedPanel(baseScreen, new RectF(iconX,iconY,iconX+resources.questIconMrCalm.getWidth(),iconY+resources.questIconMrCalm.getHeight()), Color.WHITE,2);
	}
	
	@Override
	public void onButtonPressed(String sender)
	{
		if(sender.equals("Exit"))
			listener.onButtonPressed("Exit");
		else if(sender.equals("Security"))
		{
			selectedTab=1;
			deselectTabs();
			securityTab.setSelected(true);
			// Switching tabs shows that line's greeting and clears any objectives box.
			showText(gameState.getStoryGreeting(),Color.rgb(225, 225, 225),null,0);
			objectiveBox=null;
		}
		else if(sender.equals("Homeworld"))
		{
			selectedTab=3;
			deselectTabs();
			homeworldTab.setSelected(true);
			showText(gameState.getPlanetGreeting(),Color.rgb(225, 225, 225),null,0);
			objectiveBox=null;
		}
		else if(sender.equals("Exploration"))
		{
			selectedTab=2;
			deselectTabs();
			explorationTab.setSelected(true);
			showText(gameState.getCityGreeting(),Color.rgb(225, 225, 225),null, 0);
			objectiveBox=null;
		}
		else if(sender.equals("Quest"))
		{
			// A completed quest is finished and its result shown in green; with no active quest
			// the next one is fetched; otherwise the player is told requirements are unmet.
			if(isQuestReady())
			{
				if(selectedTab==1)
					showText(gameState.finishStoryQuest(),Color.rgb(10, 180, 10),null,0);
				else if(selectedTab==2)
					showText(gameState.finishCityQuest(),Color.rgb(10, 180, 10),null,0);
				else if(selectedTab==3)
					showText(gameState.finishPlanetQuest(),Color.rgb(10, 180, 10),null,0);
				objectiveBox=null;
			}
			else  //cycle through the next mission and show descriptive text
			{
				if(selectedTab==1)
				{
					if(gameState.getStoryQuest()==null)
						showTabInfo();
					else
					{
						showText("At least one of the quest requirements is not met.",Color.rgb(180, 225, 25),null,0);
						objectiveBox=null;
					}
				}
				else if(selectedTab==2)
				{
					if(gameState.getCityQuest()==null)
						showTabInfo();
					else
					{
						showText("At least one of the quest requirements is not met.",Color.rgb(180, 225, 25),null,0);
						objectiveBox=null;
					}
				}
				else if(selectedTab==3)
				{
					if(gameState.getPlanetQuest()==null)
						showTabInfo();
					else
					{
						showText("At least one of the quest requirements is not met.",Color.rgb(180, 225, 25),null,0);
						objectiveBox=null;
					}
				}
			}
		}
	}

	public void refresh() 
	{
		// Updates only the Quest button that onTouch would route to, following the same
		// isQuestReady() choice.
		exitButton.update();
		if(isQuestReady())
			questButton.update();
		else
			questLockedButton.update();
	}
}
