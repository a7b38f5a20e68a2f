/*
 * Runs the game's main menu as a small state machine. One int state chooses what update, onTouch
 * and paint do: the main button column with music and sound toggles, a choice between two save
 * slots, or a help, about, scores or low-resolution warning screen. The constructor loads menu
 * assets, lays out every button, reads which save slots exist and which one is newest, applies the
 * stored music and sound settings, starts the music, and may open the warning first. Tiles report
 * presses through onButtonPressed. That method creates a sub-screen on demand and switches state.
 * The onReset, onInit, onScoresClosed and onShow callbacks each return to the main state and drop
 * the sub-screen they belong to.
 */
package classical.gaming.EscapeToUnknown.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.Core.EscapeToUnknownActivity;
import classical.gaming.EscapeToUnknown.scores.EventTracker;
import classical.gaming.EscapeToUnknown.scores.HighScoreScreen;
import classical.gaming.EscapeToUnknown.settings.SettingsScreen;
import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.BlueTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.SaveWriter;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.InfoPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.view.GameView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MainMenu2 extends ScreenListener
{
    /**
     * State codes run from 1 to 6. Only their distinctness matters, because every dispatch
     * compares state against these constants.
     */
    private static final int stateMain = 1;
    private static final int stateSaveSelect = stateMain + 1;
    private static final int stateHelp = stateSaveSelect + 1;
    private static final int stateAbout = stateHelp + 1;
    private static final int stateScores = stateAbout + 1;
    private static final int stateWarning = stateScores + 1;
    private Assets assets;
    private AudioController gameState;
    private int state;
    private Paint paint;
    private int screenHeight;
    private int screenWidth;
    private GameView navigator;
    private RectF panelRect;
    private BlueTextTile btnAbout;
    private RedTextTile btnExit;
    private BlueTextTile btnHelp;
    private BlueTextTile btnLoad;
    private BlueTextTile btnScores;
    private BlueTextTile btnStart;
    private BlueTextTile normalButton;
    private BlueTextTile autoButton;
    private GradientPanel savePanel;
    private SettingsScreen settings;
    private EscapeToUnknownActivity activity;
    private SaveWriter saveStore;
    private HelpScreen helpScreen;
    private PatchScreen aboutScreen;
    /**
     * hasAutoSave follows saveStore.hasSave() and loads SLOT_SAVE; hasNormalSave follows
     * saveStore.hasAutosave() and loads SLOT_AUTO. Keep these pairings in step with onButtonPressed.
     */
    private boolean hasAutoSave;
    private boolean hasNormalSave;
    private String autoSaveDate;
    private String normalSaveDate;
    /**
     * Only set when both slots exist. It is true when the save store reports SLOT_SAVE as the
     * latest slot, and it picks which date is drawn in green on the save-select screen.
     */
    private boolean latestIsAuto;
    private HighScoreScreen scoresScreen;
    private InfoPanel warning;

    
    /**
     * Initialize the main menu.
     *
     */

    public MainMenu2( EscapeToUnknownActivity parentActivity, Context context, Assets assets, AudioController gameState, GameView screenNavigator, int screenHeight, int screenWidth )
    {
        activity = parentActivity;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.assets = assets;
        navigator = screenNavigator;
        
        // loadMainMenu() must run before assets.font is read for the paint below.
        this.assets.loadMainMenu();
        this.gameState = gameState;
        
        paint = new Paint();
        paint.setTypeface( this.assets.font );
        paint.setAntiAlias( true );
        
        // Margin equal to 4% of the screen height, for example 19 pixels at a height of 480.
        int btnOffset = (int)( this.screenHeight * 0.04 );
        
        // Buttons form a right-aligned column: x is the screen width minus the panel width minus
        // the margin. y steps in header heights, with a 1.5-header gap between Load and Help, and
        // Exit is pinned to the bottom margin.
        btnStart = new BlueTextTile( this, this.assets, this.gameState, this.screenWidth - PanelDrawer.getPanelWidth() - btnOffset, 0 * PanelDrawer.getHeaderHeight() + btnOffset, "Start" );
        btnLoad = new BlueTextTile( this, this.assets, this.gameState, this.screenWidth - PanelDrawer.getPanelWidth() - btnOffset, 1 * PanelDrawer.getHeaderHeight() + btnOffset, "Load" );
        btnHelp = new BlueTextTile( this, this.assets, this.gameState, this.screenWidth - PanelDrawer.getPanelWidth() - btnOffset, (int)( 2.5f * PanelDrawer.getHeaderHeight() ) + btnOffset, "Help" );
        btnAbout = new BlueTextTile( this, this.assets, this.gameState, this.screenWidth - PanelDrawer.getPanelWidth() - btnOffset, (int)( 3.5f * PanelDrawer.getHeaderHeight() ) + btnOffset, "About" );
        btnScores = new BlueTextTile( this, this.assets, this.gameState, this.screenWidth - PanelDrawer.getPanelWidth() - btnOffset, (int)( 4.5f * PanelDrawer.getHeaderHeight() ) + btnOffset, "Scores" );
        btnExit = new RedTextTile( this, this.assets, this.gameState, this.screenWidth - PanelDrawer.getPanelWidth() - btnOffset, this.screenHeight - btnOffset - PanelDrawer.getHeaderHeight(), "Exit" );
        
        settings = new SettingsScreen( context, this.gameState );
        saveStore = new SaveWriter( context );
        
        state = stateMain;
        
        // Load starts disabled and is enabled below only if at least one of the two slots holds a
        // save.
        btnLoad.disable();
        
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm", Locale.getDefault() );
        
        if ( saveStore.hasSave() )
        {
            btnLoad.enable();
            hasAutoSave = true;

            autoSaveDate = dateFormatter.format( saveStore.getSaveDate() );
        }
        else
        {
            hasAutoSave = false;
        }

        if ( saveStore.hasAutosave() )
        {
            btnLoad.enable();
            hasNormalSave = true;

            normalSaveDate = dateFormatter.format( saveStore.getAutosaveDate() );
        }
        else
        {
            hasNormalSave = false;
        }

        // With only one slot present, latestIsAuto stays false, and onButtonPressed never opens
        // the save-select screen in that case anyway.
        if ( hasNormalSave && hasAutoSave )
        {
            if ( saveStore.getLatestSlot() == SaveSlots.SLOT_SAVE )
            {
                latestIsAuto = true;
            }
            else
            {
                latestIsAuto = false;
            }
        }
        
        this.gameState.setMusicEnabled( settings.isMusicOn() );
        this.gameState.setSoundEnabled( settings.isSoundOn() );
        
        this.gameState.playMusic( 1000 );
        
        // The save panel covers 15%–85% of the width and 25%–82% of the height. Its header is
        // inset by 0.5% of the height and is 14% of the height tall.
        float panelInset = this.screenHeight * 0.005f;
        panelRect = new RectF( this.screenWidth * 0.15f, this.screenHeight * 0.25f, this.screenWidth * 0.85f, this.screenHeight * 0.82f );

        savePanel = new GradientPanel( this.assets, new RectF( panelRect.left + panelInset, panelRect.top + panelInset, panelRect.right - panelInset, panelRect.top + panelInset + this.screenHeight * 0.14f ), GradientPanel.colorBlue, GradientPanel.colorDarkBlue, "Select save:", Color.rgb( 255, 255, 255 ), 1.1f );

        // Auto sits left of the centre line and Normal right of it, each spaced by the margin.
        autoButton = new BlueTextTile( this, this.assets, this.gameState, (int)( this.screenWidth * 0.5f - PanelDrawer.getPanelWidth() - btnOffset ), (int)( this.screenHeight * 0.5f ), "Auto" );
        normalButton = new BlueTextTile( this, this.assets, this.gameState, (int)( this.screenWidth * 0.5f + btnOffset ), (int)( this.screenHeight * 0.5f ), "Normal" );
        
        // Both sides must be below 800x480, so an 800x400 screen does not show the warning. The
        // flag is marked first, so the warning appears only once per stored settings.
        if ( this.screenWidth < 800 && this.screenHeight < 480 && !settings.isLowResWarningShown() )
        {
            settings.markLowResWarningShown();
            warning = new InfoPanel( this.assets, this.gameState, this, this.screenHeight, this.screenWidth, "Warning! You resolution is lower than recommended (800x480). The game can still be played, but you may experience lower gameplay quality. Also, the font on some views might be very hard to read.", "Resolution too low", 0 );
            state = stateWarning;
        }
    }
    
    /**
     * Called each frame; it forwards to whichever screen is active. The help, about, scores and
     * warning objects must be non-null while their state is set, which onButtonPressed and the
     * constructor ensure by creating them before switching.
     */
    public void update()
    {
        if ( state == stateMain )
        {
            btnStart.update();
            btnLoad.update();
            btnAbout.update();
            btnScores.update();
            btnHelp.update();
            btnExit.update();
        }
        
        else
        if ( state == stateSaveSelect )
        {
            normalButton.update();
            autoButton.update();
        }
        else
        if ( state == stateHelp )
        {
            helpScreen.refreshButtons();
        }
        else
        if ( state == stateAbout )
        {
            aboutScreen.releaseButtons();
        }
        else
        if ( state == stateScores )
        {
            scoresScreen.reset();
        }
        else
        if ( state == stateWarning )
        {
            warning.release();
        }
    }
    
    public void onTouch( float X, float Y )
    {
        if ( state == stateMain )
        {
            // The first tile that accepts the touch consumes it. The music and sound icons are
            // tested only when no tile took the touch.
            if ( !btnStart.handleTouch( X, Y ) )
                if ( !btnLoad.handleTouch( X, Y ) )
                    if ( !btnAbout.handleTouch( X, Y ) )
                        if ( !btnScores.handleTouch( X, Y ) )
                            if ( !btnHelp.handleTouch( X, Y ) )
                                if ( !btnExit.handleTouch( X, Y ) )
                                {
                                    // The sound hit box spans x from 0.01·width + 1·soundOnButton width
                                    // to 0.01·width + 2.1·soundOnButton width. The icon is drawn at
                                    // 1.2·soundOnButton width, inside that range.
                                    if ( X >= this.screenWidth * 0.01f + assets.soundOnButton.getWidth() && X <= this.screenWidth * 0.01f + assets.soundOnButton.getWidth() * 2.1f && Y >= this.screenHeight * 0.0125f && Y <= this.screenHeight * 0.0125f + assets.soundOnButton.getHeight() )
                                    {
                                        // The toggles only flip the stored setting. paint reads
                                        // the setting every frame to decide whether to cross out
                                        // an icon.
                                        if ( settings.isSoundOn() )
                                        {
                                            settings.setSoundEnabled( false );
                                        }
                                        else
                                        {
                                            settings.setSoundEnabled( true );
                                        }
                                    }
                                    else if ( X >= this.screenWidth * 0.01f && X <= this.screenWidth * 0.01f + assets.musicOnButton.getWidth() && Y >= this.screenHeight * 0.0125f && Y <= this.screenHeight * 0.0125f + assets.musicOnButton.getHeight() )
                                    {
                                        if ( settings.isMusicOn() )
                                        {
                                            settings.setMusicEnabled( false );
                                        }
                                        else
                                        {
                                            settings.setMusicEnabled( true );
                                        }
                                    }
                                }
        }
        else
        if ( state == stateSaveSelect )
        {
            normalButton.handleTouch( X, Y );
            autoButton.handleTouch( X, Y );
        }
        else
        if ( state == stateHelp )
        {
            helpScreen.onTouch( X, Y );
        }
        else
        if ( state == stateAbout )
        {
            aboutScreen.onTouch( X, Y );
        }
        else
        if ( state == stateScores )
        {
            scoresScreen.onTouch( X, Y );
        }
        else
        if ( state == stateWarning )
        {
            warning.onTouch( X, Y );
        }
    }
    
    public void paint( Canvas canvas )
    {
       // Centres the wider background horizontally. A 1000-pixel background on an 800-pixel screen
       // gives an offset of 100, so it is drawn at x = -100.
       float backgroundOffset = (float)( assets.menuBackground.getWidth() - this.screenWidth ) / 2.0f;
       canvas.drawBitmap( assets.menuBackground, -backgroundOffset, 0, paint );
       
        if ( state == stateMain )
        {
            btnStart.draw( canvas );
            btnLoad.draw( canvas );
            btnAbout.draw( canvas );
            btnScores.draw( canvas );
            btnExit.draw( canvas );
            btnHelp.draw( canvas );
            
            paint.setAntiAlias( true );
            paint.setStrokeWidth( (float)( screenHeight / 60.0 ) );
            paint.setStyle( Paint.Style.STROKE );
            paint.setColor( Color.rgb( 175, 15, 15 ) );

            canvas.drawBitmap( assets.musicOnButton, (float)(this.screenWidth * 0.01), (float)(this.screenHeight * 0.0125), paint );

            // A disabled toggle is shown as a red X from 20% to 80% of the icon in both
            // directions, with a stroke width of screenHeight/60.
            if ( !settings.isMusicOn() )
            {
                canvas.drawLine( (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 0.2), (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.2), (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 0.8) , (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.8), paint );
                canvas.drawLine( (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 0.2), (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.8), (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 0.8), (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.2), paint );
            }

            canvas.drawBitmap( assets.soundOnButton, (float)(this.screenWidth * 0.01 + assets.soundOnButton.getWidth()*1.2), (float)(this.screenHeight * 0.0125), paint );

            if ( !settings.isSoundOn() )
            {

                // The sound icon's X is measured with musicOnButton's size, from 1.4 to 2.0 of its
                // width. That equals 20%–80% of the sound icon, drawn at 1.2 widths, when both
                // bitmaps share a width.
                canvas.drawLine( (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 1.4), (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.2), (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 2.0) , (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.8), paint );
                canvas.drawLine( (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 1.4), (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.8), (float)(this.screenWidth * 0.01 + assets.musicOnButton.getWidth() * 2.0), (float)(this.screenHeight * 0.0125 + assets.musicOnButton.getHeight() * 0.2), paint );
            }

            PanelDrawer.drawText( canvas, assets.font, "© 2014 All rights reserved.", new RectF( this.screenWidth * 0.02f, this.screenHeight * 0.9f, this.screenWidth * 0.5f, this.screenHeight * 0.96f ), this.screenWidth / 50.0f, Color.rgb( 225, 225, 225 ), 1);
        }
    else if ( state == stateSaveSelect )
        {
            PanelDrawer.drawBorderedPanel( canvas, panelRect, Color.rgb( 0, 0, 0 ), 3 );
            savePanel.draw( canvas );

            autoButton.draw( canvas );
            normalButton.draw( canvas );

            int autoDateColor = Color.rgb( 225, 225, 225 );
            int normalDateColor = Color.rgb( 225, 225, 225 );

            // Only one of the two dates turns green; the other stays light grey.
            if ( latestIsAuto )
            {
                autoDateColor = Color.rgb( 25, 225, 25 );
            }
            else
            {
                normalDateColor = Color.rgb( 25, 225, 25 );
            }

            // normalSaveDate comes from the autosave slot, which the Auto button loads, so it is
            // drawn under the Auto button. autoSaveDate belongs to SLOT_SAVE and is drawn under
            // Normal.
            PanelDrawer.drawText( canvas, assets.font, normalSaveDate, new RectF( autoButton.getBounds().left, autoButton.getBounds().bottom, autoButton.getBounds().right, autoButton.getBounds().bottom + 0.15f * this.screenHeight ), this.screenWidth / 55.0f, normalDateColor, 2 );
            PanelDrawer.drawText( canvas, assets.font, autoSaveDate, new RectF( normalButton.getBounds().left, normalButton.getBounds().bottom, normalButton.getBounds().right, normalButton.getBounds().bottom + 0.15f * this.screenHeight ), this.screenWidth / 55.0f, autoDateColor, 2 );
        }
    else if ( state == stateHelp )
        {
            helpScreen.drawPage( canvas );
        }
        else
     if ( state == stateAbout )
        {
            aboutScreen.draw( canvas );
        }
        else
      if ( state == stateScores )
        {
            scoresScreen.draw( canvas );
        }
        else
        if ( state == stateWarning )
        {
            warning.draw( canvas );
        }
    }
    
    @Override
    public void onButtonPressed( String ID )
    {
        // The IDs compared here are the same strings given to the tiles as their labels.
        if ( ID.equals( "Exit" ) )
        {
            navigator.showExitDialog();
        }
        else if ( ID.equals( "Start" ) )
        {
            if ( settings.isShowIntro() )
            {
                navigator.showIntro();
            }
            else
            {
                navigator.showModeSelect();
            }
        }
        else if ( ID.equals( "Load" ) )
        {
            // Each lone slot loads directly, and two slots open the selection screen. When neither
            // exists nothing happens, since the Load button stays disabled.
            if ( hasNormalSave && !hasAutoSave )
            {
                navigator.startGameFromLevel( SaveSlots.SLOT_AUTO );
            }
            else
            if ( !hasNormalSave && hasAutoSave )
            {
                navigator.startGameFromLevel( SaveSlots.SLOT_SAVE );
            }
            else
            if ( hasNormalSave && hasAutoSave )
            {
                state = stateSaveSelect;
            }
        }
        else if ( ID.equals( "Auto" ) )
        {
            navigator.startGameFromLevel( SaveSlots.SLOT_AUTO );
        }
        else if ( ID.equals( "Normal" ) )
        {
            navigator.startGameFromLevel( SaveSlots.SLOT_SAVE );
        }
        else if ( ID.equals( "Help" ) )
        {
            // Help, about and scores screens are rebuilt on every press, and the matching callback
            // below drops the reference when that screen closes.
            helpScreen = new HelpScreen( assets, gameState, this, this.screenHeight, this.screenWidth );
            state = stateHelp;
        }
        else if ( ID.equals( "About" ) )
        {
            aboutScreen = new PatchScreen( activity, assets, gameState, this, this.screenHeight, this.screenWidth );
            state = stateAbout;
        }
        else if ( ID.equals( "Scores" ) )
        {
            scoresScreen = new HighScoreScreen( assets, gameState, this, new EventTracker( activity ), this.screenHeight, this.screenWidth );
            state = stateScores;
        }
    }


    @Override
    public void onReset()
    {
        state = stateMain;
        helpScreen = null;
    }

    @Override
    public void onInit()
    {
        state = stateMain;
        aboutScreen.recycleMap();
        aboutScreen = null;
    }

    /**
     * Leaves the scores screen and releases it.
     */
    public void onScoresClosed()
    {
        state = stateMain;
        scoresScreen = null;
    }

    @Override
    public void onShow()
    {
        state = stateMain;
        warning = null;
    }
}
