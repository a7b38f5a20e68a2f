/*
 * Adapts a BuildScreen to the ScreenListener role inside the planet overlay. It builds a
 * StatCalculator from the game state, player stats and module models, then forwards touch down,
 * move and up, drawing, refresh and dispose straight to the board. Only an "Exit" press travels up
 * to the owning PlanetScreen.
 */
package classical.gaming.EscapeToUnknown.overlay;

import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.build.BuildScreen;
import classical.gaming.EscapeToUnknown.combat.StatCalculator;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.core.StatsFactory;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class BoardScreen extends ScreenListener
{
	private PlanetScreen parent;
	private BuildScreen board;
	
	/**
	 * Takes height before width but hands width then height to BuildScreen, so argument order
	 * matters at both calls.
	 */
	public BoardScreen(StatsFactory statre,PlanetScreen parent,Assets resources,AudioController assets,GameState gameState, int height, int width, CharacterStats playerStats)
	{
		this.parent=parent;
		StatCalculator statCalc=new StatCalculator(gameState, playerStats, gameState.getModuleFactory().getModels());
		board=new BuildScreen(parent,statre,statCalc,resources,assets,gameState, width, height, 0, 0, 3);
	}
	
	public void onTouch(float x, float y) 
	{
		board.onTouchUp(x, y);
	}

	public void drawScreen(Canvas baseScreen) 
	{
		board.drawScreen(baseScreen);
	}

	@Override
	public void onButtonPressed(String sender) 
	{
		// Any other button name is ignored here.
		if(sender.equals("Exit"))
		{
			parent.onButtonPressed(sender);
		}
	}
	
	public void onDrag(float x,float y)
	{
		board.onTouchMove(x, y);
	}

	/**
	 * Refresh maps to the board's back handling, and dispose below maps to updateAll.
	 */
	public void refresh() 
	{
		board.onBackPressed();
	}

	public void onPress(float x, float y) 
	{
		board.onTouchDown(x, y);
	}

	public void dispose()
	{
		board.updateAll();
	}
}
