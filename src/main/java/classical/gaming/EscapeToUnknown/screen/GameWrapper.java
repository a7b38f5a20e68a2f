/*
 * Hosts the research GameScene on top of an OrbField background, forwarding touches, draws and
 * ticks to it. The constructor takes the ResearchManager stored in GameState, clears that slot,
 * and builds the scene with the manager. An Exit from the scene comes back through onButtonPressed
 * and closes the screen.
 */
package classical.gaming.EscapeToUnknown.screen;

import android.graphics.Canvas;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.ap.OrbField;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

public final class GameWrapper extends ScreenListener
{


    private GameScene scene;
    private GameState game;
    private Assets assets;
    private AudioController techTree;
    private RandomPicker queue;
    private Paint paint;

    private OrbField emitter;

    private int width;
    private int height;


    public GameWrapper(Assets a,AudioController at,GameState g,int h,int w)
    {
        this.game = g;
        this.assets = a;
        this.techTree = at;
        queue = new RandomPicker();

        this.width=w;
        this.height=h;

        this.emitter=new OrbField(h, w,100,queue);

        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(a.font);


        // Read before clearGameScreen runs, so the scene gets the manager GameState had stored.
        ResearchManager gh= g.getGameScreen();
        g.clearGameScreen();
        // The scene's w parameter receives height and its h parameter receives width.
        scene = new GameScene(gh,this,a,at,g,height,width);


    }


     public final void onTouch(float x, float y)
    {
        this.scene.onTouch(x,y);
    }


    public final void onDraw(Canvas c)
    {
        // The background is drawn first so that the scene's translucent black fill dims it.
        emitter.draw(c);
        this.scene.onDraw(c);


    }


    @Override
    public final void onButtonPressed(String label)
    {
        // Only Exit is handled; any other label is ignored.
        if(label.equals("Exit"))
        {
            game.closeScreen();
        }

    }

	public final void tick()
	{
        scene.tick();
	}



}
