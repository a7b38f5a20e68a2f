/*
 * Runs the research screen: a column of six category tabs, a 2x2 grid of TechPanel slots filled
 * from the ResearchManager, an Exit tile, and optional overlays made up of a ResearchInfoDialog
 * and the detail panels opened by selectObject. The constructor loads icons, updates the tech tree
 * and fills the slots for category 1. onButtonPressed switches the category and refills the slots.
 * onTouch and tick give the dialog first claim, then the detail panels in turn, and reach the main
 * view only when none is open. onDraw shows the detail panels the same way but draws the dialog on
 * top of the main view.
 */
package classical.gaming.EscapeToUnknown.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.control.RedTextTile;
import classical.gaming.EscapeToUnknown.control.SmallFixedOrangeTextTile;
import classical.gaming.EscapeToUnknown.info.ResearchInfoDialog;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.items.GameItem;
import classical.gaming.EscapeToUnknown.items.Loot;
import classical.gaming.EscapeToUnknown.items.Rifle;
import classical.gaming.EscapeToUnknown.items.Ship;
import classical.gaming.EscapeToUnknown.items.ShipStats;
import classical.gaming.EscapeToUnknown.items.Sidearm;
import classical.gaming.EscapeToUnknown.items.Tool;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.items.Vessel;
import classical.gaming.EscapeToUnknown.render.PanelDrawer;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.GradientPanel;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui2.BasicDetailPanel;
import classical.gaming.EscapeToUnknown.ui2.ItemPanel;
import classical.gaming.EscapeToUnknown.ui2.ShipDetailPanel;
import classical.gaming.EscapeToUnknown.ui2.StorageDetailPanel;
import classical.gaming.EscapeToUnknown.ui2.SystemDetailPanel;

import java.util.ArrayList;

public final class GameScene extends ScreenListener
{

    private Assets assets;
    /**
     * Wall-clock time in milliseconds before which touches and ticks are ignored and onDraw shows
     * only the loading panel; 0 means no block, because currentTimeMillis is always past it.
     */
    private long blockUntil;

    private Paint paint;
    private int width;
    private int height;

    /**
     * Research items from the ResearchManager; the constructor replaces this empty list once the
     * items are fetched and their icons assigned.
     */
    private ArrayList objects = new ArrayList();
    /**
     * Selected tab, from 1 for Physics to 6 for Terraforming, passed as the first argument of
     * every findNextResearch call.
     */
    private int category;
    /**
     * Every item returned by the tech tree's getAll, kept after its icon ids are collected.
     */
    private ArrayList units;
    private AudioController techTree;
    private ResearchManager host;
    private GameState gameState;
    /**
     * Detail overlays opened by selectObject; each stays until onClose nulls it, and while any is
     * non-null the main view gets no touches or ticks.
     */
    private StorageDetailPanel repairPanel;
    private BasicDetailPanel inspectPanel;
    private ShipDetailPanel upgradePanel;
    private SystemDetailPanel connectPanel;
    private ItemPanel launchPanel;
    /**
     * Receives the Exit label; GameWrapper, which passes itself here, answers it by closing the
     * screen.
     */
    private ScreenListener parentScene;

    /**
     * Four research slots in a 2x2 grid; slot n is filled from findNextResearch(category, n).
     */
    private TechPanel slot1;
    private TechPanel slot2;
    private TechPanel slot3;
    private TechPanel slot4;

    /**
     * Info dialog created by onLoad and dropped by onRefresh; while set, it takes every touch and
     * tick before any other control.
     */
    private ResearchInfoDialog menuPanel;
    private float margin;
    private RedTextTile exitButton;

    private SmallFixedOrangeTextTile forcefieldTab;
    private SmallFixedOrangeTextTile physicsTab;
    private SmallFixedOrangeTextTile matterTab;
    private SmallFixedOrangeTextTile electronicsTab;
    private SmallFixedOrangeTextTile powerTab;
    private SmallFixedOrangeTextTile terraformTab;


    /**
     * h scales x positions and w scales y positions (RectF takes left, top, right, bottom), so h
     * is the horizontal extent here; GameWrapper passes its height as w and its width as h.
     */
    public GameScene(ResearchManager gHost,ScreenListener parentScene,Assets a,AudioController tt,GameState g,int w,int h)
    {

    this.width=w;
    this.height=h;
        this.assets = a;
        // Starts unblocked; the ad check at the end of the constructor may push it forward.
        blockUntil = 0L;
    this.techTree=tt;

        this.gameState=g;
        this.host=gHost;




        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(assets.font);

        this.parentScene=parentScene;


        // Tabs stack in one column, each one header height below the previous. Their order matches
        // the category numbers 1 to 6 set in onButtonPressed.
        physicsTab=new SmallFixedOrangeTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.02)+(PanelDrawer.getHeaderHeight()*0.0f)),"Physics");
        // Physics starts selected with category 1, matching the findNextResearch(1, n) calls used to fill
        // the slots below.
        physicsTab.setSelected(true);
        this.category = 1;
        matterTab=new SmallFixedOrangeTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.02)+(PanelDrawer.getHeaderHeight()*1.0f)),"Matter");
        electronicsTab=new SmallFixedOrangeTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.02)+(PanelDrawer.getHeaderHeight()*2.0f)),"Electronics");
        powerTab=new SmallFixedOrangeTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.02)+(PanelDrawer.getHeaderHeight()*3.0f)),"Power");
        forcefieldTab=new SmallFixedOrangeTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.02)+(PanelDrawer.getHeaderHeight()*4.0f)),"Forcefields");
        terraformTab=new SmallFixedOrangeTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.02)+(PanelDrawer.getHeaderHeight()*5.0f)),"Terraforming");

        // Exit shares the tabs' x position and sits one header height above 99% of w, at the
        // bottom of that column.
        exitButton=new RedTextTile(this,assets,tt, (int) (h*0.005), (int)((w*0.99)-PanelDrawer.getHeaderHeight()),"Exit");

        // The research icons and the two screen images (the queue minus and plus tiles) are loaded
        // before the slots are built.
        this.assets.loadResearchIcons();
        a.loadButtonIcon(106);
        a.loadButtonIcon(107);

        ArrayList techNames=new ArrayList();

        // Collect the image id of every item in the store so loadBuildingIcons can prepare all their
        // icons in one call.
        this.units=gHost.getTechTree().getAll();

        for(int i=0;i<units.size();i++)
        {
           techNames.add(((GameItem)units.get(i)).getIconId());
        }

        a.loadBuildingIcons(techNames,1.0,g.getQuestLog().getTier100(),g.getQuestLog().getTier110(),g.getQuestLog().getTier120(),g.getQuestLog().getTier130(),g.getQuestLog().getTier200(),g.getQuestLog().getTier210(),g.getQuestLog().getTier230(),g.getQuestLog().getTier220(),g.getQuestLog().getTier240(),g.getQuestLog().getTier250(),g.getQuestLog().getTier260());



        // Runs before the research items are fetched and the slots filled, so those calls see the
        // tree after its update.
        gHost.getTechTree().updateAll();

        objects=gHost.getResearchItems();
        // Icons are assigned only after loadResearchIcons above has loaded them.
        this.assets.assignTechIcons(this.objects);

        // Gap kept inside each slot's edges; with w=1080 and h=1920 it is 3000/300 = 10 pixels.
        this.margin = ((float)(w + h) / 300f);

        // Slots span x from 20% to 60% and from 60% to 100% of h, and y from 0 to 50% and from 50%
        // to 100% of w, each inset by margin, which leaves the left 20% for the tab column; with
        // h=1920, w=1080 and margin 10, slot1 is (394, 10, 1142, 530).
        slot1 = new TechPanel(this,gHost,assets,tt,g,h,w,new RectF((h * 0.2f) + margin, (0f) + margin, (h * 0.6f) - margin, (w * 0.5f) - margin),gHost.findNextResearch(1,1));
        slot2 = new TechPanel(this,gHost,assets,tt,g,h,w,new RectF((h * 0.6f) + margin, (0f) + margin, (h * 1f) - margin, (w * 0.5f) - margin),gHost.findNextResearch(1,2));
        slot3 = new TechPanel(this,gHost,assets,tt,g,h,w,new RectF((h * 0.2f) + margin, (w * 0.5f) + margin, (h * 0.6f) - margin, (w * 1f) - margin),gHost.findNextResearch(1,3));
        slot4 = new TechPanel(this,gHost,assets,tt,g,h,w,new RectF((h * 0.6f) + margin, (w * 0.5f) + margin, (h * 1f) - margin, (w * 1f) - margin),gHost.findNextResearch(1,4));


        // When an ad is due, the screen is held for 2000 ms. updateAdState runs after this check,
        // so isAdDue is read before the state changes.
        if(g.isAdDue()) {
            blockUntil = System.currentTimeMillis() + 2000L;
        }
        g.updateAdState();

        g.getTutorial().triggerStep(10);

    }



    /**
     * Clears all six tabs, so after each category branch selects its own tab exactly one is
     * selected.
     */
    private void deselectCategories()
    {
        physicsTab.setSelected(false);
        matterTab.setSelected(false);
        electronicsTab.setSelected(false);
        powerTab.setSelected(false);
        forcefieldTab.setSelected(false);
        terraformTab.setSelected(false);

    }



    /**
     * Touches before blockUntil are dropped. Otherwise the dialog takes the touch and returns; if
     * there is no dialog, the first open detail panel in the order repair, inspect, launch,
     * connect, upgrade takes it.
     */
    public final void onTouch(float x, float y)
    {
        if(System.currentTimeMillis() >= blockUntil)
        {
            if(menuPanel!=null) {

                menuPanel.onTouch(x, y);
                return;
            }

            if (repairPanel != null)
            {
                this.repairPanel.onTouch(x, y);

            }
            else if (inspectPanel != null)
            {
                this.inspectPanel.onTouch(x, y);

            }
            else if (launchPanel != null)
            {
                this.launchPanel.onTouch(x, y);

            }
            else if(connectPanel != null)
            {
                this.connectPanel.onTouch(x, y);

            }
            else if(upgradePanel != null)
            {
                this.upgradePanel.onTouch(x, y);

            }
            else
            {

                // With no overlay open, the same point is passed to the Exit tile, all four slots
                // and all six tabs in turn, and nothing returns early, so each control gets it
                // even if an earlier one responded.
                exitButton.handleTouch(x,y);

                slot1.onTouch(x,y);
                slot2.onTouch(x,y);
                slot3.onTouch(x,y);
                slot4.onTouch(x,y);



                    physicsTab.handleTouch(x,y);
                matterTab.handleTouch(x,y);
                electronicsTab.handleTouch(x,y);
                powerTab.handleTouch(x,y);
                forcefieldTab.handleTouch(x,y);
                terraformTab.handleTouch(x,y);



            }
        }




        }


    /**
     * During the block, a new full-screen loading panel in opaque black is built every frame over
     * Rect(0,0,height,width), which by the constructor's axis rule covers the whole screen.
     */
    public final void onDraw(Canvas c)
    {
        if(System.currentTimeMillis() < blockUntil)
        {
            new GradientPanel(this.assets, new Rect(0,0,this.height,this.width),  -16777216, -16777216,"Loading add...", Color.rgb(15, 155, 15)).draw(c);
        }
        else if(repairPanel != null)
        {
            this.repairPanel.draw(c);

        }
        else if(inspectPanel != null)
        {
            this.inspectPanel.draw(c);

        }
        else if(launchPanel != null)
        {
            this.launchPanel.draw(c);

        }
        else if(upgradePanel != null)
        {
            this.upgradePanel.draw(c);

        }
        else if(connectPanel != null)
        {
            this.connectPanel.draw(c);

        }
        else
        {
            // Black at alpha 210 of 255 dims whatever GameWrapper drew first instead of hiding it;
            // alpha and colour are restored afterwards because this Paint field is reused every
            // frame.
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(210);
            c.drawRect(0, 0, height, width, paint);
            paint.setAlpha(255);
            paint.setColor(Color.rgb(255,255,255));

            physicsTab.draw(c);
            matterTab.draw(c);
            electronicsTab.draw(c);
            powerTab.draw(c);
            forcefieldTab.draw(c);
            terraformTab.draw(c);

            slot1.draw(c);
            slot2.draw(c);
            slot3.draw(c);
            slot4.draw(c);

            this.exitButton.draw(c);


            // Drawn last so it sits above the tabs, slots and Exit tile; the dialog is drawn only
            // on this main-view path.
            if(this.menuPanel != null)
            {
                this.menuPanel.draw(c);
            }

        }
    }


    /**
     * Opens a detail panel by the item's runtime type. A Tool goes to StorageDetailPanel;
     * otherwise ShipStats opens BasicDetailPanel, Loot opens ItemPanel, Vessel or Veteran opens
     * ShipDetailPanel, and Rifle or Sidearm opens SystemDetailPanel. A null item or any other type
     * opens nothing. The casts need Vessel and Veteran to be Ships and Tool, Rifle and Sidearm to
     * be Equipment.
     */
    public final void selectObject(GameItem o)
    {

        if (!(o instanceof Tool) && !(o instanceof Tool)) {


            if ((o instanceof ShipStats))
            {
                inspectPanel= new BasicDetailPanel(gameState, assets,techTree,this,width,height, (ShipStats)o);
            }
            else if (o instanceof Loot)
            {
                this.launchPanel = new ItemPanel(gameState, assets,techTree,this,width,height,o);
            }
            else if( (o instanceof Vessel) || (o instanceof Veteran ))
            {
                upgradePanel = new ShipDetailPanel(gameState, assets,techTree,this,width,height,(Ship) o,null, 888881);
            }
            else if( (o instanceof Tool) || (o instanceof Rifle ) || (o instanceof Sidearm ))
            {
                connectPanel = new SystemDetailPanel(gameState, assets,techTree,this,width,height,(Equipment) o);
            }
        }
        else
        {
            repairPanel = new StorageDetailPanel(gameState, assets,techTree,this,width,height,(Equipment) o);
        }

    }



    /**
     * Exit is passed up to the parent. A category label clears all tabs, selects one, and reloads
     * the four slots from findNextResearch(category, slot). Unknown labels are ignored.
     */
    @Override
    public final void onButtonPressed(String label)
    {
        if(label.equals("Exit"))
        {
            parentScene.onButtonPressed("Exit");
        }
        else
        if(label.equals("Physics"))
        {
            deselectCategories();
            physicsTab.setSelected(true);
            // category is set before the four findNextResearch calls because they read the field;
            // every category branch keeps this order.
            this.category=1;
            slot1.setTech(this.host.findNextResearch(category,1));
            slot2.setTech(this.host.findNextResearch(category,2));
            slot3.setTech(this.host.findNextResearch(category,3));
            slot4.setTech(this.host.findNextResearch(category,4));
        }
        else
        if(label.equals("Matter"))
        {
            deselectCategories();
            matterTab.setSelected(true);
            this.category=2;
            slot1.setTech(this.host.findNextResearch(category,1));
            slot2.setTech(this.host.findNextResearch(category,2));
            slot3.setTech(this.host.findNextResearch(category,3));
            slot4.setTech(this.host.findNextResearch(category,4));
        }
        else
        if(label.equals("Electronics"))
        {
            deselectCategories();
            electronicsTab.setSelected(true);
            this.category=3;
            slot1.setTech(this.host.findNextResearch(category,1));
            slot2.setTech(this.host.findNextResearch(category,2));
            slot3.setTech(this.host.findNextResearch(category,3));
            slot4.setTech(this.host.findNextResearch(category,4));
        }
        else
        if(label.equals("Power"))
        {
            deselectCategories();
            powerTab.setSelected(true);
            this.category=4;
            slot1.setTech(this.host.findNextResearch(category,1));
            slot2.setTech(this.host.findNextResearch(category,2));
            slot3.setTech(this.host.findNextResearch(category,3));
            slot4.setTech(this.host.findNextResearch(category,4));
        }
        else
        if(label.equals("Forcefields"))
        {
            deselectCategories();
            forcefieldTab.setSelected(true);
            this.category=5;
            slot1.setTech(this.host.findNextResearch(category,1));
            slot2.setTech(this.host.findNextResearch(category,2));
            slot3.setTech(this.host.findNextResearch(category,3));
            slot4.setTech(this.host.findNextResearch(category,4));
        }
        else
        if(label.equals("Terraforming"))
        {
            deselectCategories();
            terraformTab.setSelected(true);
            this.category=6;
            slot1.setTech(this.host.findNextResearch(category,1));
            slot2.setTech(this.host.findNextResearch(category,2));
            slot3.setTech(this.host.findNextResearch(category,3));
            slot4.setTech(this.host.findNextResearch(category,4));
        }
    }


    @Override
    public final void onRefresh()
    {
        // Dropping the dialog lets touches and ticks fall through to the detail panels or the main
        // view again.
        this.menuPanel = null;
    }



    @Override
    public final void onClose()
    {
        // Nulls every detail panel at once, so closing any of them returns the screen to the main
        // view.
        if(repairPanel !=null)
        {
            repairPanel=null;

        }
        if(inspectPanel !=null)
        {
            inspectPanel=null;

        }
        if(launchPanel !=null)
        {
            launchPanel=null;

        }
        if(upgradePanel !=null)
        {
            upgradePanel=null;

        }
        if(connectPanel !=null)
        {
            connectPanel=null;

        }
    }

    @Override
    public final void onLoad()
    {
        // Each call builds a new dialog, replacing any that is open.
        this.menuPanel = new ResearchInfoDialog(gameState, assets,techTree,this,width,height);


    }

	public final void tick()
	{
        // Follows onTouch's precedence, except that upgrade is reset before connect; only the
        // dialog's refresh or the first open panel's reset runs on a given tick.
        if(System.currentTimeMillis() >= blockUntil)
        {
            if(menuPanel!=null) {

                menuPanel.refresh();
            }
            else if (repairPanel != null)
            {
                this.repairPanel.reset();

            }
            else if (inspectPanel != null)
            {
                this.inspectPanel.reset();

            }
            else if (launchPanel != null)
            {
                this.launchPanel.reset();

            }

            else if(upgradePanel != null)
            {
                this.upgradePanel.reset();

            }
            else if(connectPanel != null)
            {
                this.connectPanel.reset();

            }
            else {
                // With no overlay open, the Exit tile updates and every slot releases its buttons
                // on each tick.
                exitButton.update();
                slot1.releaseButtons();
                slot2.releaseButtons();
                slot3.releaseButtons();
                slot4.releaseButtons();
            }
        }
	}


    /**
     * Updates only the four slots' queue labels; tabs and overlays are left alone, and blockUntil
     * is not checked here.
     */
    public final void refresh()
    {
        slot1.updateQueueLabel();
        slot2.updateQueueLabel();
        slot3.updateQueueLabel();
        slot4.updateQueueLabel();
    }


}
