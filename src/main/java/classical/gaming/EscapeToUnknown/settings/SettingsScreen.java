/*
 * Holds the game's user settings and draws the screen that edits them, with three tabs: gameplay
 * switches, audio switches with volume sliders, and message filters. Values are read from a
 * private SharedPreferences store into fields when the screen is built. Each change is written
 * back and committed at once, so the getters and the store stay in step. Widgets are built with
 * this screen as their listener, and their taps, drops and button presses come back through onTap,
 * onDrop and onButtonPressed, keyed by numeric widget ids or button labels. Touch handling, slider
 * handling, refreshing and drawing all act only on the widgets of the selected tab.
 */
package classical.gaming.EscapeToUnknown.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.FixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.AnimatedText;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.HighlightPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui.Slider;

import java.util.ArrayList;

public final class SettingsScreen extends ScreenListener {
   //TAG preference keys
   private final String keyStarLines = "classical.gaming.starlines"; //boolean
   private final String keyAutosave = "classical.gaming.autosave"; //boolean
   private final String keyAutomovement = "classical.gaming.automovement"; //boolean
   private final String keyAutotarget = "classical.gaming.autotarget"; //boolean
   private final String keyShowTutorialButtons = "classical.gaming.showtutorialbuttons"; //boolean
   private final String keyShowAutoTutorial = "classical.gaming.showautotutorial"; //boolean
   private final String keyShowIntro = "classical.gaming.showintro"; //boolean
   private final String keyMusic = "classical.gaming.music"; //boolean
   private final String keySound = "classical.gaming.sound"; //boolean
   private final String keyDefenceMessages = "classical.gaming.defencebuildmessages"; //boolean
   private final String keyBuildingMessages = "classical.gaming.buildingbuildmessages"; //boolean
   private final String keyShipMessages = "classical.gaming.shipbuildmessages"; //boolean
   private final String keyTechMessages = "classical.gaming.techmessages"; //boolean
   private final String keyRepairMessages = "classical.gaming.repairmessages"; //boolean
   private final String keyDayChangeMessages = "classical.gaming.daychangemessages"; //boolean
   private final String keySoundVolume = "classical.gaming.soundvol"; //int
   private final String keyMusicVolume = "classical.gaming.musicvol"; //int
   private final String keyAutoCombatInfoShown = "classical.gaming.autocombatinfoshown"; //boolean
   private final String keyLowResWarningShown = "classical.gaming.lowreswarningshown"; //boolean
   private final String keyCombatSpeed = "classical.gaming.combatspeed"; //int
   //TAG next free row on each tab
   private float row1Offset = 0.0f;
   /**
    * Row counters are in row units, not pixels; addToggle and addSlider add 1.0 per widget, and
    * advanceSecondRow adds a fractional gap to the audio tab only.
    */
   private float row2Offset = 0.0f;
   private float row3Offset = 0.0f;
   //TAG collections of widgets per tab: labels, toggles, sliders
   private ArrayList<AnimatedText> group1Buttons = new ArrayList<AnimatedText>();
   private ArrayList<HighlightPanel> group1Toggles = new ArrayList<HighlightPanel>();
   /**
    * addSlider only ever fills the group 2 lists; the loops over group 1 and group 3 sliders run
    * over whatever these lists hold.
    */
   private ArrayList<Slider> group1Sliders = new ArrayList<Slider>();
   private ArrayList<AnimatedText> group2Buttons = new ArrayList<AnimatedText>();
   private ArrayList<HighlightPanel> group2Toggles = new ArrayList<HighlightPanel>();
   private ArrayList<Slider> group2Sliders = new ArrayList<Slider>();
   private ArrayList<AnimatedText> group3Buttons = new ArrayList<AnimatedText>();
   private ArrayList<HighlightPanel> group3Toggles = new ArrayList<HighlightPanel>();
   private ArrayList<Slider> group3Sliders = new ArrayList<Slider>();
   //TAG Application Context
   private Context context;
   //TAG Audio manager
   private AudioController audioPlayer;
   //TAG Game manager
   private GameState gameController;
   //TAG Game Activity
   private Assets gameActivity;
   //TAG Screen size
   private int screenWidth;
   private int screenHeight;
   //TAG panel widgets
   private RedTextTile exitButton;
   /**
    * After the full constructor finishes, exactly one of these three tabs is selected, and that
    * choice picks which group is touched, refreshed and drawn.
    */
   private FixedOrangeTextTile gameplayTab;
   private FixedOrangeTextTile audioTab;
   private FixedOrangeTextTile filtersTab;
   //TAG common text appearance
   private Paint textPaint;
   //TAG components
   private GradientPanel header;
   /**
    * Gray strip across the bottom 14% of the screen, behind the exit button and the tabs.
    */
   private GradientPanel backgroundPanel;
   //TAG geometry
   private float leftX;
   private float midX;
   private float topY;
   private float rowHeight;
   private float rightColumnX;
   private float columnWidth;
   private float rowPadding;
   private float centerX;
   private float rightEdge;
   private float rowStep;
   //TAG preferences
   private boolean starLines;
   private boolean autosave;
   private boolean automovement;
   private boolean autotarget;
   private boolean showTutorialButtons;
   private boolean showAutoTutorial;
   private boolean showIntro;
   private boolean musicOn;
   private boolean soundOn;
   private boolean defenceMessages;
   private boolean buildingMessages;
   private boolean shipMessages;
   private boolean techMessages;
   private boolean repairMessages;
   private boolean dayChangeMessages;
   /**
    * Volumes share the slider scale of 10 used in addSlider; defaults are 5 for sound and 4 for
    * music.
    */
   private int soundVolume;
   private int musicVolume;
   /**
    * One-shot flags: this class only ever sets them to true, through the mark methods, and has no
    * UI widget for them.
    */
   private boolean autoCombatInfoShown;
   private boolean lowResWarningShown;
   /**
    * Has no widget on any tab; it changes only through setCombatSpeed.
    */
   private int combatSpeed;
   //TAG preferences storage
   private SharedPreferences prefs;
   /**
    * One editor, made in loadPreferences, is reused by every setter; each write is followed by
    * commit, which saves synchronously.
    */
   private SharedPreferences.Editor prefsEditor;
   /**
    * Settings-only constructor: reads preferences and pushes the stored volumes to the audio
    * controller, but builds no widgets, geometry or header, so only the getters and preference
    * setters that don't touch widgets have what they need.
    */
   public SettingsScreen (Context context, AudioController audioPlayer) {
       //TAG Assignment of references
      this.context = context;

       //TAG Audio
      this.audioPlayer = audioPlayer;
      //TAG Read in preferences
      loadPreferences();
       //TAG Apply audio volume
      this.audioPlayer.setSoundVolume(soundVolume);
      // Sound and music volumes are applied here; the full constructor does not apply them.
      this.audioPlayer.setMusicVolume(musicVolume);
   }

   /**
    * Full constructor: the order matters, since the tiles must exist before showGameplayPanel
    * selects one, preferences must be loaded before addToggle reads their values, and the geometry
    * must be set before any row is laid out.
    */
   public SettingsScreen (Context context, Assets gameActivity, AudioController audioPlayer, GameState game, int screenHeight, int screenWidth) {
      //TAG Assignment of references
      this.context = context;
      this.gameController = game;
      this.gameActivity = gameActivity;

      //TAG Audio
      this.audioPlayer = audioPlayer;
      //TAG Screen size
      this.screenWidth = screenWidth;
      this.screenHeight = screenHeight;
      //TAG panel widgets
      exitButton = new RedTextTile(this, gameActivity, this.audioPlayer, (int)(screenWidth*0.995f-PanelDrawer.getPanelWidth()), (int)(screenHeight*0.99f-PanelDrawer.getHeaderHeight()),  "Exit");
      // Tabs sit side by side along the bottom-left, each shifted by one panel width (index 0, 1,
      // 2); their labels are the exact strings onButtonPressed compares.
      gameplayTab = new FixedOrangeTextTile(this, gameActivity, this.audioPlayer, (int)(screenWidth*0.005+PanelDrawer.getPanelWidth()*0),(int)(screenHeight*0.99f)-PanelDrawer.getHeaderHeight(), "Gameplay");
      audioTab = new FixedOrangeTextTile(this, gameActivity, this.audioPlayer, (int)(screenWidth*0.005+PanelDrawer.getPanelWidth()*1),(int)(screenHeight*0.99f)-PanelDrawer.getHeaderHeight(), "Audio");
      filtersTab = new FixedOrangeTextTile(this, gameActivity, this.audioPlayer, (int)(screenWidth*0.005+PanelDrawer.getPanelWidth()*2),(int)(screenHeight*0.99f)-PanelDrawer.getHeaderHeight(), "Filters");
      //TAG common text appearance
      textPaint = new Paint();
      textPaint.setTypeface(gameActivity.font);
      textPaint.setAntiAlias(true);
      //TAG read in preferences
      loadPreferences();
      //TAG components
      backgroundPanel = new GradientPanel(gameActivity, new Rect(0, (int)(screenHeight*0.86), screenWidth, screenHeight),
            GradientPanel.colorGray, GradientPanel.colorDarkGray, null, -1);

      //TAG geometry
      leftX = screenWidth*0.10f;
      // Row labels span from 10% to 50% of the width, and rows start 20% down the screen, below
      // the 14% header.
      midX = screenWidth*0.50f;
      topY = screenHeight*0.20f;
      rowHeight = screenHeight*0.085f;
      rightColumnX = screenWidth*0.80f;
      // Sized from the height, not the width, so the toggle box is square: its height is rowHeight
      // minus twice rowPadding, which is again 7% of the height.
      columnWidth = screenHeight*0.07f;
      // Centers the 7% box in the 8.5% row; with a height of 1000, rowHeight is 85, columnWidth 70
      // and rowPadding 7.5, so a toggle in row 0 spans y 207.5 to 277.5.
      rowPadding = (rowHeight-columnWidth)/2.0f;
      centerX = screenWidth*0.50f;
      // Right end of the sliders: the toggle column's right edge plus one padding, so a slider
      // runs from mid-screen slightly past the toggle boxes.
      rightEdge = rightColumnX+columnWidth+rowPadding;
      // Extra gap in row units, added before each audio slider.
      rowStep = 0.150f;
      //TAG populate toggles and sliders
      addToggle(1, "Nearby star lines visible", 1, starLines);
      addToggle(1, "Autosave", 2, autosave);
      addToggle(1, "Combat: automovement", 3, automovement);
      addToggle(1, "Combat: autotargeting", 4, autotarget);
      addToggle(1, "Show tutorial buttons", 5, showTutorialButtons);
      // Added before id 6, so "Automatically open tutorials" takes row 5 and "Show intro" row 6;
      // rows follow call order, not id order.
      addToggle(1, "Automatically open tutorials", 7, showAutoTutorial);
      addToggle(1, "Show intro", 6, showIntro);
      addToggle(2, "Sound effects", 10, soundOn);
      addToggle(2, "Music effects", 11, musicOn);
      // Audio rows trace as: sound toggle at 0, music toggle at 1, gap to 2.15, sound slider at
      // 2.15, then 3.15, gap to 3.30, music slider at 3.30, ending at 4.30.
      advanceSecondRow();
      addSlider("Sound volume", 20, soundVolume);
      advanceSecondRow();
      addSlider("Music volume", 21, musicVolume);
      // The filters tab has its own counter, so its first toggle starts at row 0 again.
      addToggle(3, "Show defense completed messages", 30, defenceMessages);
      addToggle(3, "Show building completed messages", 31, buildingMessages);
      addToggle(3, "Show ship completed messages", 32, shipMessages);
      addToggle(3, "Show technology messages", 33, techMessages);
      addToggle(3, "Show repair messages", 34, repairMessages);
      addToggle(3, "Show day change messages", 35, dayChangeMessages);
      // Sets the starting tab and also creates the first header, which drawScreen needs.
      showGameplayPanel();
   }

   /**
    * Only the audio tab's counter gets this gap; it goes before each slider.
    */
   private void advanceSecondRow() {
      row2Offset += rowStep;
   }

   private void loadPreferences() {
      // The store name and MODE_PRIVATE must match wherever else the game reads these keys.
      prefs = context.getSharedPreferences("classical.gaming.ETU",Context.MODE_PRIVATE);
      prefsEditor = prefs.edit();

      // Defaults apply when a key has never been written: star lines, autotargeting and both
      // one-shot flags start off, and every other switch starts on.
      starLines = prefs.getBoolean(keyStarLines, false);
      autosave = prefs.getBoolean(keyAutosave, true);
      automovement = prefs.getBoolean(keyAutomovement, true);
      autotarget = prefs.getBoolean(keyAutotarget, false);
      showTutorialButtons = prefs.getBoolean(keyShowTutorialButtons, true);
      showAutoTutorial = prefs.getBoolean(keyShowAutoTutorial, true);
      showIntro = prefs.getBoolean(keyShowIntro, true);
      musicOn = prefs.getBoolean(keyMusic, true);
      soundOn = prefs.getBoolean(keySound, true);
      soundVolume = prefs.getInt(keySoundVolume, 5);
      musicVolume = prefs.getInt(keyMusicVolume, 4);
      autoCombatInfoShown = prefs.getBoolean(keyAutoCombatInfoShown, false);
      lowResWarningShown = prefs.getBoolean(keyLowResWarningShown, false);
      defenceMessages = prefs.getBoolean(keyDefenceMessages, true);
      buildingMessages = prefs.getBoolean(keyBuildingMessages, true);
      shipMessages = prefs.getBoolean(keyShipMessages, true);
      techMessages = prefs.getBoolean(keyTechMessages, true);
      repairMessages = prefs.getBoolean(keyRepairMessages, true);
      dayChangeMessages = prefs.getBoolean(keyDayChangeMessages, true);
      // Loaded here so getCombatSpeed works, though no widget shows it.
      combatSpeed = prefs.getInt(keyCombatSpeed, 1);
   }

   /**
    * Returns the screen to the gameplay tab; used both at construction and for the "Gameplay"
    * button.
    */
   private void showGameplayPanel() {
      hideAllPanels();
      gameplayTab.setSelected(true);
      showHeader("Setting - Gameplay");
   }

   /**
    * Clears every tab's selection; callers must select one tab afterwards, or touch and draw
    * handle no widgets.
    */
   private void hideAllPanels() {
      gameplayTab.setSelected(false);
      audioTab.setSelected(false);
      filtersTab.setSelected(false);
   }

   private AnimatedText makeRowButton(String label, float row) {
      int finalColor = Color.rgb(25, 225, 25);
      // Label box covers the left half of row `row`, from leftX to midX; a fractional row such as
      // 2.15 places it part-way between whole rows.
      AnimatedText rowButton = new AnimatedText(gameActivity, 0.35f, new RectF(leftX, topY+rowHeight*row, midX, topY+rowHeight*(1+row)), label, finalColor);
      rowButton.alignLeft();
      return rowButton;
   }

   /**
    * Places a label and a toggle on the next free row of the given tab, starting the toggle on or
    * off from `enabled`, then moves that tab's row counter down by one.
    */
   private void addToggle(int group, String label, int id, boolean enabled) {
      float rowAccessor;

      // accessing specific row
      if(group==1) {
         rowAccessor = row1Offset;
      } else {
         if(group==2) {
            rowAccessor = row2Offset;
         } else {
            if(group==3) {
               rowAccessor = row3Offset;
            } else {
               // For a group other than 1, 2 or 3, the widgets are laid out at row 0, but the
               // later branch adds them to no list, so they are never touched or drawn.
               rowAccessor = 0.0f;
            }
         }
      }
      AnimatedText labelButton = makeRowButton(label, rowAccessor);

      // Toggle box sits in the right column inside the same row as its label, inset by rowPadding
      // top and bottom.
      HighlightPanel toggle = new HighlightPanel(this, new RectF(rightColumnX, topY+rowHeight*rowAccessor+rowPadding,
        rightColumnX+columnWidth, topY+rowHeight*(rowAccessor+1)-rowPadding), HighlightPanel.COLOR_DARK, HighlightPanel.COLOR_BRIGHT,
        id, enabled);

      // increase reference row counter and add objects to a specific button and panel collection
      if (group==1) {
         // The counter moves only after both widgets are placed, so both share the same row.
         row1Offset += 1.0f;
         group1Buttons.add(labelButton);
         group1Toggles.add(toggle);
      } else {
         if (group==2) {
            row2Offset += 1.0f;
            group2Buttons.add(labelButton);
            group2Toggles.add(toggle);
         } else {
            if (group==3) {
               row3Offset += 1.0f;
               group3Buttons.add(labelButton);
               group3Toggles.add(toggle);
            }
         }
      }
   }

   /**
    * Always uses the audio tab's counter and lists; the slider spans centerX to rightEdge on the
    * current row.
    */
   private void addSlider(String label, int id, int value) {
      float rowOffset = row2Offset;
      AnimatedText labelButton = makeRowButton(label, rowOffset);

       Slider slider = new Slider(this, screenHeight, screenWidth, gameActivity, audioPlayer, new RectF(centerX,
        topY + rowHeight*rowOffset + rowPadding, rightEdge, topY + rowHeight*(rowOffset+1) - rowPadding), Slider.colorGray);
       // The scale is 10, and the stored value is passed along with its complement; a stored value
       // of 5 gives (10, 5, 5), and 4 gives (10, 6, 4).
       slider.setValues(10, 10-value, value);
       slider.hideLabels();
       // The id is stored through setColor and read back through getColor; 20 marks the sound
       // slider and 21 the music slider, and onDrop receives that same id.
       slider.setColor(id);

      // Moves the counter one full row below the slider.
      row2Offset += 1.0f;
      group2Buttons.add(labelButton);
      group2Sliders.add(slider);
   }

   private void showHeader(String text) {
      // A new header panel replaces the old one on every tab change; it covers the top 14% of the
      // screen.
      header = new GradientPanel(gameActivity, new RectF(0, 0, screenWidth, screenHeight*0.140f),
        GradientPanel.colorTeal, GradientPanel.colorDarkTeal, text, Color.rgb(225, 225, 225));
   }

   //Getter functions
   public final boolean isLowResWarningShown() {
      return lowResWarningShown;
   }
   /**
    * Message-filter switches from the third tab; each reflects the last committed value.
    */
   public final boolean isDefenceMessagesOn() { return defenceMessages;}
   public final boolean isBuildingMessagesOn() { return buildingMessages;}
   public final boolean isShipMessagesOn() { return shipMessages;}
   public final boolean isTechMessagesOn() { return techMessages;}
   public final boolean isRepairMessagesOn() { return repairMessages;}
   public final boolean isDayChangeMessagesOn() { return dayChangeMessages;}
   /**
    * Returns the loaded value, or 1 if none was ever stored.
    */
   public final int getCombatSpeed(){
      return combatSpeed;
   }
   /**
    * Finds the group 1 toggle with id 7 by scanning; returns null if none has that id, including
    * when the settings-only constructor built no toggles.
    */
   public final HighlightPanel findAutoTutorialToggle() {
      for (int i = 0; i<group1Toggles.size(); i++) {
         if (group1Toggles.get(i).getId() == 7) {
            return group1Toggles.get(i);
         }
      }

      return null;
   }
   //Touch input process
    public final void onTouch(float x, float y)
    {
        // The exit button and all three tabs see every touch, whatever tab is selected.
        exitButton.handleTouch(x,y);
        gameplayTab.handleTouch(x,y);
        audioTab.handleTouch(x,y);
        filtersTab.handleTouch(x,y);
        // The tab flags are read after the tiles handle the touch, so a touch that selects a tab
        // can also reach that tab's widgets in the same call.
        if(gameplayTab.isSelected())
        {
            for (int i = 0; i<group1Toggles.size(); i++) {
                group1Toggles.get(i).handleTouch(x, y);
            }
            for(int i = 0; i<group1Sliders.size(); i++) {
                group1Sliders.get(i).dragThumbs(x,y);
            }
        }
        else
        {
            if(audioTab.isSelected())
            {
                for (int i = 0; i<group2Toggles.size(); i++) {
                    group2Toggles.get(i).handleTouch(x, y);
                }
                //Only the volume slider of an enabled channel responds
                for(int i = 0; i<group2Sliders.size(); i++) {
                    // A volume slider takes drags only while its channel is on; with sound off,
                    // the slider with id 20 ignores touches, and the same rule is repeated in
                    // drawScreen, onTouchSliders and refreshItems.
                    if (group2Sliders.get(i).getColor() == 20 && soundOn) {
                        group2Sliders.get(i).dragThumbs(x, y);
                    }else if(group2Sliders.get(i).getColor() == 21 && musicOn) {
                        group2Sliders.get(i).dragThumbs(x,y);
                    }
                }
            }
            else
            {
                // If no tab is selected, only the exit button and tabs get the touch.
                if(filtersTab.isSelected())
                {
                    for (int i = 0; i<group3Toggles.size(); i++) {
                        group3Toggles.get(i).handleTouch(x, y);
                    }
                    for(int i = 0; i<group3Sliders.size(); i++) {
                        group3Sliders.get(i).dragThumbs(x,y);
                    }
                }
            }
        }
    }
    //Draw visible objects
   public final void drawScreen(Canvas canvas) {
      //TAG Dark backdrop
      PanelDrawer.drawDarkOverlay(canvas);
      //TAG Header
      header.draw(canvas);
      //TAG Background
      backgroundPanel.draw(canvas);
      exitButton.draw(canvas);
      gameplayTab.draw(canvas);
      audioTab.draw(canvas);
      filtersTab.draw(canvas);
      // Draw order sets stacking: overlay, header, bottom strip and buttons first, then the
      // selected tab's labels, toggles and sliders on top.
      if(gameplayTab.isSelected()) {
         for (int i=0; i<group1Buttons.size(); i++) {
            group1Buttons.get(i).draw(canvas);
         }
         for (int i=0; i<group1Toggles.size(); i++) {
            group1Toggles.get(i).draw(canvas);
         }
         for (int i=0; i<group1Sliders.size(); i++) {
            group1Sliders.get(i).draw(canvas);
         }
      } else {
         if (audioTab.isSelected()) {
            for (int i=0; i<group2Buttons.size(); i++) {
               group2Buttons.get(i).draw(canvas);
            }
            for (int i=0; i<group2Toggles.size(); i++) {
               group2Toggles.get(i).draw(canvas);
            }
            for(int i = 0; i<group2Sliders.size(); i++) {
               // A channel's volume slider is hidden while that channel is switched off.
               if (group2Sliders.get(i).getColor() == 20 && soundOn) {
                  group2Sliders.get(i).draw(canvas);
               }else if(group2Sliders.get(i).getColor() == 21 && musicOn) {
                  group2Sliders.get(i).draw(canvas);
               }
            }
         } else {
            if (filtersTab.isSelected()) {
               for (int i=0; i<group3Buttons.size(); i++) {
                  group3Buttons.get(i).draw(canvas);
               }
               for (int i=0; i<group3Toggles.size(); i++) {
                  group3Toggles.get(i).draw(canvas);
               }
               for (int i=0; i<group3Sliders.size(); i++) {
                  group3Sliders.get(i).draw(canvas);
               }
            }
         }
      }
   }
   //Button callbacks
   @Override
   public final void onButtonPressed(String id) {
      // Ids are the button labels given to the tiles; an unmatched string does nothing.
      if (id.equals("Exit")) {
         gameController.closeSettings();
      } else {
         if (id.equals("Gameplay")) {
            showGameplayPanel();
         } else {
            if (id.equals("Audio")) {
               // Each tab switch first clears all three tabs, then selects one and replaces the
               // header text.
               hideAllPanels();
               audioTab.setSelected(true);
               showHeader("Setting - Audio");
            } else {
               if (id.equals("Filters")) {
                  hideAllPanels();
                  filtersTab.setSelected(true);
                  showHeader("Setting - Message filters");
               }
            }
         }
      }
   }
   //TAG Sound toggle control
   public final void setSoundEnabled(boolean enable) {
      // The audio controller is updated before the store is written; the field keeps the slider
      // gating in drawScreen and onTouch in step.
      audioPlayer.setSoundEnabled(enable);
      prefsEditor.putBoolean(keySound, enable);
      soundOn = enable;
      prefsEditor.commit();
   }

   /**
    * Same steps as setSoundEnabled, for the music channel and key.
    */
   public final void setMusicEnabled(boolean enable) {
      audioPlayer.setMusicEnabled(enable);
      prefsEditor.putBoolean(keyMusic, enable);
      musicOn = enable;
      prefsEditor.commit();
   }

    /**
     * Forwards the point to each slider's onTouch with the same tab and channel gating as onTouch,
     * which uses dragThumbs instead.
     */
    public final void onTouchSliders(float x, float y) {
        if(gameplayTab.isSelected()) {
            for(int i = 0; i<group1Sliders.size(); i++) {
                group1Sliders.get(i).onTouch(x,y);
            }
        }
        else {
            if(audioTab.isSelected()) {
                for(int i = 0; i<group2Sliders.size(); i++) {
                    if (group2Sliders.get(i).getColor() == 20 && soundOn) {
                        group2Sliders.get(i).onTouch(x,y);
                    }else if(group2Sliders.get(i).getColor() == 21 && musicOn) {
                        group2Sliders.get(i).onTouch(x,y);
                    }
                }
            }
            else {
                if(filtersTab.isSelected()) {
                    for(int i = 0; i<group3Sliders.size(); i++) {
                        group3Sliders.get(i).onTouch(x,y);
                    }
                }
            }
        }
    }
   //Re-assessment
   public final void refreshItems() {
      //TAG Common
      exitButton.update();
      //TAG Conditional
      if (gameplayTab.isSelected()) {
         // Called on a refresh pass; resets thumbs only on the sliders of the selected tab, with
         // the same on/off gating for volume sliders.
         for(int i = 0; i<group1Sliders.size(); i++) {
            group1Sliders.get(i).resetThumbs();
         }
      } else {
         if (audioTab.isSelected()) {
            for(int i = 0; i<group2Sliders.size(); i++) {
               if (group2Sliders.get(i).getColor() == 20 && soundOn) {
                  group2Sliders.get(i).resetThumbs();
               }else if(group2Sliders.get(i).getColor() == 21 && musicOn) {
                  group2Sliders.get(i).resetThumbs();
               }
            }
         } else {
            if (filtersTab.isSelected()) {
               for (int i = 0; i<group3Sliders.size(); i++) {
                  group3Sliders.get(i).resetThumbs();
               }
            }
         }
      }
   }

   @Override
    public final void onTap(int group) {
        // The parameter is the id of the tapped toggle; all three lists are scanned, and since ids
        // differ across tabs at most one toggle matches.
        for (int i = 0; i<group1Toggles.size(); i++) {
            //TAG If we pressed on this toggle
            if (group1Toggles.get(i).getId() == group) {
                //TAG Toggle
                if (group1Toggles.get(i).isSelected()) {
                    // The widget state is flipped first, and the value stored below is read back
                    // from it, so the field and store follow what the toggle shows.
                    group1Toggles.get(i).deselect();
                } else {
                    group1Toggles.get(i).select();
                }
                // Maps each gameplay id to its key: 1 star lines, 2 autosave, 3 automovement, 4
                // autotarget, 5 tutorial buttons, 6 intro, 7 auto tutorial.
                if (group == 1) {
                    boolean newValue = group1Toggles.get(i).isSelected();
                    prefsEditor.putBoolean(keyStarLines, newValue);
                    starLines = newValue;
                    prefsEditor.commit();
                } else {
                    if (group == 2) {
                        boolean newValue = group1Toggles.get(i).isSelected();
                        prefsEditor.putBoolean(keyAutosave, newValue);
                        autosave = newValue;
                        prefsEditor.commit();
                    } else {
                        if (group == 3) {
                            boolean newValue = group1Toggles.get(i).isSelected();
                            prefsEditor.putBoolean(keyAutomovement, newValue);
                            automovement = newValue;
                            prefsEditor.commit();
                        } else {
                            if (group == 4) {
                                boolean newValue = group1Toggles.get(i).isSelected();
                                prefsEditor.putBoolean(keyAutotarget, newValue);
                                autotarget = newValue;
                                prefsEditor.commit();
                            } else {
                                if (group == 5) {
                                    boolean newValue = group1Toggles.get(i).isSelected();
                                    showTutorialButtons = newValue;
                                    prefsEditor.putBoolean(keyShowTutorialButtons, newValue);
                                    prefsEditor.commit();
                                } else {
                                    if(group == 7) {
                                        // Id 7 goes through the public setter so the same write
                                        // path serves callers outside this screen.
                                        setAutoTutorialEnabled(group1Toggles.get(i).isSelected());
                                    }
                                    else {
                                        if (group == 6) {
                                            boolean newValue = group1Toggles.get(i).isSelected();
                                            showIntro = newValue;
                                            prefsEditor.putBoolean(keyShowIntro, newValue);
                                            prefsEditor.commit();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Audio switches also call into the audio controller through setMusicEnabled and
        // setSoundEnabled, not just the store.
        for (int i = 0; i<group2Toggles.size(); i++) {
            //TAG If we pressed on this toggle
            if (group2Toggles.get(i).getId() == group) {
                //TAG Toggle
                if (group2Toggles.get(i).isSelected()) {
                    group2Toggles.get(i).deselect();
                } else {
                    group2Toggles.get(i).select();
                }
                // Switching music or sound also changes whether its volume slider is drawn and
                // takes touches.
                if (group == 11) {
                    setMusicEnabled(group2Toggles.get(i).isSelected());
                } else {
                    if (group == 10) {
                        setSoundEnabled(group2Toggles.get(i).isSelected());
                    }
                }
            }
        }
        // Filter ids 30 to 35 map to defense, building, ship, technology, repair and day-change
        // messages.
        for (int i = 0; i<group3Toggles.size(); i++) {
            //TAG If we pressed on this toggle
            if (group3Toggles.get(i).getId() == group) {
                //TAG Toggle
                if (group3Toggles.get(i).isSelected()) {
                    group3Toggles.get(i).deselect();
                } else {
                    group3Toggles.get(i).select();
                }
                if (group == 30) {
                    boolean newValue = group3Toggles.get(i).isSelected();
                    prefsEditor.putBoolean(keyDefenceMessages, newValue);
                    defenceMessages = newValue;
                    prefsEditor.commit();
                } else {
                    if (group == 31) {
                        boolean newValue = group3Toggles.get(i).isSelected();
                        prefsEditor.putBoolean(keyBuildingMessages, newValue);
                        buildingMessages = newValue;
                        prefsEditor.commit();
                    } else {
                        if (group == 32) {
                            boolean newValue = group3Toggles.get(i).isSelected();
                            prefsEditor.putBoolean(keyShipMessages, newValue);
                            shipMessages = newValue;
                            prefsEditor.commit();
                        } else {
                            if (group == 33) {
                                boolean newValue = group3Toggles.get(i).isSelected();
                                prefsEditor.putBoolean(keyTechMessages, newValue);
                                techMessages = newValue;
                                prefsEditor.commit();
                            } else {
                                if (group == 34) {
                                    boolean newValue = group3Toggles.get(i).isSelected();
                                    prefsEditor.putBoolean(keyRepairMessages, newValue);
                                    repairMessages = newValue;
                                    prefsEditor.commit();
                                } else {
                                    if (group == 35) {
                                        boolean newValue = group3Toggles.get(i).isSelected();
                                        prefsEditor.putBoolean(keyDayChangeMessages, newValue);
                                        dayChangeMessages = newValue;
                                        prefsEditor.commit();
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
    * Changes only the stored value and field; a toggle already on screen keeps its look until it
    * is tapped or changed through findAutoTutorialToggle.
    */
   public final void setAutoTutorialEnabled(boolean enabled) {
      showAutoTutorial = enabled;
      prefsEditor.putBoolean(keyShowAutoTutorial, enabled);
      prefsEditor.commit();
   }

   @Override
   public final void onDrop(int offset, int groupOffset) {
      // groupOffset is the slider id set by setColor, and offset is the dropped value, applied to
      // the audio controller and stored as given.
      if (groupOffset == 20) {
         audioPlayer.setSoundVolume(offset);
         prefsEditor.putInt(keySoundVolume, offset);
         soundVolume = offset;
         prefsEditor.commit();
      } else {
         // Drops from sliders with any id other than 20 or 21 are ignored.
         if (groupOffset == 21) {
            audioPlayer.setMusicVolume(offset);
            prefsEditor.putInt(keyMusicVolume, offset);
            musicVolume = offset;
            prefsEditor.commit();
         }
      }
   }

   /**
    * Once set, this flag stays true in the store; this class has no call that clears it.
    */
   public final void markAutoCombatInfoShown() {
      autoCombatInfoShown = true;
      prefsEditor.putBoolean(keyAutoCombatInfoShown, true);
      prefsEditor.commit();
   }

   /**
    * Same one-shot pattern, for the low-resolution warning flag.
    */
   public final void markLowResWarningShown() {
      lowResWarningShown = true;
      prefsEditor.putBoolean(keyLowResWarningShown, true);
      prefsEditor.commit();
   }

   /**
    * Current value of each switch: the loaded value, or the last one committed from the screen or
    * a setter.
    */
   public final  boolean isStarLines() {
      return starLines;
   }

   public final boolean isShowTutorialButtons() {
      return showTutorialButtons;
   }

   public final boolean isShowAutoTutorial() {
      return showAutoTutorial;
   }

   public final boolean isShowIntro() {
      return showIntro;
   }

   public final boolean isSoundOn() {
      return soundOn;
   }

   public final boolean isMusicOn() {
      return musicOn;
   }

   public final boolean isAutosave() {
      return autosave;
   }

   public final boolean isAutomovement() {
      return automovement;
   }

   public final boolean isAutotarget() {
      return autotarget;
   }

   public final boolean isAutoCombatInfoShown() {
      return autoCombatInfoShown;
   }

   /**
    * Stores the speed as given, with no range check, and returns it from getCombatSpeed from then
    * on.
    */
   public final void setCombatSpeed(int speed){
      prefsEditor.putInt(keyCombatSpeed, speed);
      combatSpeed = speed;
      prefsEditor.commit();
   }
}
