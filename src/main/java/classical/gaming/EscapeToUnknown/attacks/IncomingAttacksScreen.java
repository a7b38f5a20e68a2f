/*
 * Full screen listing the detected attacks in columns for attacker, target colony, hours to
 * arrival, and threat shown as ship icons. The constructor takes a one-time snapshot of the active
 * attacks and builds the panels, exit button, hidden tracking tile and a ScrollList whose rows are
 * drawn by drawItem. Touches go to every control. Choosing a row stores its index and reveals the
 * tile, and pressing the tile sends the target colony's grid position to the tracker. update
 * advances the animations each frame.
 */
package classical.gaming.EscapeToUnknown.attacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.NavButton;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.Tile;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.entity.Colony;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.ui3.ItemCallback;
import classical.gaming.EscapeToUnknown.ui3.ScrollList;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

import java.util.ArrayList;

public final class IncomingAttacksScreen extends ScreenListener implements ItemCallback {

    private GradientPanel headerBar;
    private GradientPanel subHeader;
    private GradientPanel footerBar;
    
    private RedTextTile exitButton;
    
    /**
     * Stays hidden until a row is chosen; onSelect compares incoming ids with its getType().
     */
    private Tile scrollBar;
    private NavButton infoPanel;
    
    private Paint paint;
    
    private Assets resources;
    private AudioController renderer;
    private GameState gameState;

    private float margin;
    private float textSize;
    
    private float attackerX;
    private float targetX;
    private float arrivalX;
    private float threatX;
    private float rightX;
    
    /**
     * -1 means no row is chosen.
     */
    private int selectedIndex;
    
    /**
     * Snapshot of the active attacks taken once at construction; it drives both the row count and
     * drawItem.
     */
    private ArrayList attacks;
    private ScrollList attackList;
    
    private int width;
    private int height;

    public IncomingAttacksScreen(Assets resources, AudioController renderer, GameState gameState, int width, int height) {
        this.gameState = gameState;
        this.resources = resources;
        this.renderer = renderer;
        
        this.width = width;
        this.height = height;
        
        paint = new Paint();
        paint.setTypeface(resources.font);
        paint.setAntiAlias(true);
        
        
        resources.setScale(width / 30.0F);
        
        attacks = gameState.getAttackManager().getActiveAttacks();
        margin = this.height * 0.04F;

        selectedIndex = -1;
        
        headerBar = new GradientPanel(resources, new RectF(0, 0, this.height, this.width * 0.14F), GradientPanel.colorRed, GradientPanel.colorDarkRed, "Incoming attacks", Color.rgb(225, 225, 225));
        subHeader = new GradientPanel(resources, new RectF(margin, this.width * 0.14F, this.height - margin, this.width * 0.20F), GradientPanel.colorOrange, GradientPanel.colorDarkOrange, "", Color.rgb(225, 225, 225));
        footerBar = new GradientPanel(resources, new RectF(0, this.width - this.width * 0.14F, this.height, this.width), GradientPanel.colorGray, GradientPanel.colorDarkGray, "", Color.rgb(225, 225, 225));
        
        float center = (footerBar.getHeight() - PanelDrawer.getHeaderHeight()) / 2.0F;

        scrollBar = new Tile(resources, renderer, this, new RectF(center, this.width * 0.99F - PanelDrawer.getHeaderHeight(), center + PanelDrawer.getRowHeight(), this.width * 0.99F), 40);
        scrollBar.hide();
        
        infoPanel = new NavButton(resources, renderer, gameState, height, width, 18, 1);
        
        exitButton = new RedTextTile(this, resources, renderer, (int)(this.height * 0.98 - PanelDrawer.getPanelWidth()), (int)(this.width * 0.99) - PanelDrawer.getHeaderHeight(), "Exit");
        
        // Computed layout
        attackerX = this.height * 0.06F;
        // Each column runs from its x to the next one, 22 percent of height wide; rightX closes
        // the threat column.
        targetX   = this.height * 0.28F;
        arrivalX  = this.height * 0.50F;
        threatX   = this.height * 0.72F;
        rightX    = this.height * 0.94F;
        
        textSize = this.height / 50.0F;
        
        // attackList is still null at this point in the constructor, so the list starts at offset
        // 0.
        float scrollOffset = (attackList != null) ? attackList.getScrollOffset() : 0;

        // The row count is fixed at the snapshot size.
        attackList = new ScrollList(renderer, resources, this, height, width, new RectF(this.height * 0.05F, this.width * 0.21F, this.height * 0.95F, this.width * 0.85F), false, 0.0F, 0.0F, 8.0F, attacks.size(), Color.rgb(0, 30, 30));
        
        attackList.setScrollOffset(scrollOffset);
    }

    /**
     * Every control receives each touch and does its own hit test.
     */
    public final void onTouchDown(float x, float y) {
        exitButton.handleTouch(x, y);
        attackList.onTouchDown(x, y);
        infoPanel.handleTouch(x, y);
        scrollBar.hitTest(x, y, false);
    }
    
    @Override
    public final void onSelect(int id) {
        // selectedIndex is valid here because the tile becomes visible only after a row with an id
        // other than -1 is chosen.
        if (id == scrollBar.getType()) {
            Attack attack = (Attack)attacks.get(selectedIndex);
            
            StarSystem starSystem = (StarSystem)gameState.getStarMap().getSystems().get(attack.empireIndex);
            Colony city = (Colony)starSystem.getCells().get(attack.cityIndex);

            gameState.getTracker().track(city.getGridX(), city.getGridY(), city.getName(), false);
        }
    }

    public final void draw(Canvas canvas) {
        // The list is drawn first so the panels cover any rows scrolled under the header and
        // footer.
        attackList.draw(canvas);

        footerBar.draw(canvas);
        headerBar.draw(canvas);
        subHeader.draw(canvas);
        
        exitButton.draw(canvas);
        
        infoPanel.draw(canvas);

        // The header labels use the same column bounds that drawItem uses for row cells.
        PanelDrawer.drawText(canvas, resources.font, "Attacker", new RectF(attackerX, subHeader.getTop(), targetX, subHeader.getBottom()), textSize, Color.rgb(225, 225, 225), 1);
        PanelDrawer.drawText(canvas, resources.font, "Target", new RectF(targetX, subHeader.getTop(), arrivalX, subHeader.getBottom()), textSize, Color.rgb(225, 225, 225), 1);
        PanelDrawer.drawText(canvas, resources.font, "Arrival", new RectF(arrivalX, subHeader.getTop(), threatX, subHeader.getBottom()), textSize, Color.rgb(225, 225, 225), 1);
        PanelDrawer.drawText(canvas, resources.font, "Treath", new RectF(threatX, subHeader.getTop(), rightX, subHeader.getBottom()), textSize, Color.rgb(225, 225, 225), 1);
            
        scrollBar.draw(canvas);
    }
    
    @Override
    public final void drawItem(Canvas canvas, RectF destination, int id) {
        // draw list
        PanelDrawer.drawText(canvas, resources.font, ((Attack)attacks.get(id)).attackerName, new RectF(attackerX, destination.top, targetX, destination.bottom), textSize, Color.rgb(225, 25, 25), 1);
        // The target name comes from the colony at cityIndex within the system at empireIndex.
        PanelDrawer.drawText(canvas, resources.font, ((Colony)((StarSystem)gameState.getSystems().get(((Attack)attacks.get(id)).empireIndex)).getCells().get(((Attack)attacks.get(id)).cityIndex)).getName(), new RectF(targetX, destination.top, arrivalX, destination.bottom), textSize, Color.rgb(225, 25, 25), 1);
        // Whole hours left, at 5 clock units per hour with truncation, for example 14 units shows
        // "2 hours". There is no day split as in formatRemainingTime.
        PanelDrawer.drawText(canvas, resources.font, ((((Attack)attacks.get(id)).arrivalTime - gameState.getClock().getTick()) / 5) + " hours", new RectF(arrivalX, destination.top, threatX, destination.bottom), textSize, Color.rgb(225, 25, 25), 1);
        
        // One unit icon per ship, centred vertically in the row, as in the alert popup.
        for (int i = 0; i < ((Attack)attacks.get(id)).shipCount; ++i)
            canvas.drawBitmap(resources.unitIcon, threatX + resources.unitIcon.getWidth() * i, destination.top + (destination.height() - resources.unitIcon.getHeight()) / 2, paint);
    }
    
    @Override
    public final void onButtonPressed(String control) {
        // Only "Exit" is handled, and it closes the screen.
        if (control.equals("Exit")) {
            gameState.closeScreen();
        }
    }
    
    public final void onTouchMove(float x, float y) {
        attackList.onTouchMove(x, y);
    }

    public final void update() {
        exitButton.update();
        
        attackList.animateScroll();
        infoPanel.tick();
        
        scrollBar.fireIfReady();
    }
    
    public final void onTouchDrag(float x, float y) {
        // Drag is handled the same way as move.
        attackList.onTouchMove(x, y);
    }
    
    @Override
    public final void onItemSelected(int id) {
        // The index stays stored even for -1, but the tile is revealed only for a real row.
        selectedIndex = id;
        
        if (id != -1)
            scrollBar.show();
    }
    
    public final void onTouchUp() {
        attackList.onTouchUp();
    }
}
