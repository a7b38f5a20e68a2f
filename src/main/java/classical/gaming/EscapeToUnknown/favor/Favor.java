package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;
import classical.gaming.EscapeToUnknown.ui3.ListMenu;

/**
 * Base class for faction favors. Each favor defines a title,
 * description, cost and effect, and may open a selection dialog.
 */
public abstract class Favor extends ScreenListener {

    // --- Core references ---

    protected GameState game;
    /**
     * Cached once at construction; the favor keeps this Faction object for its whole life.
     */
    protected Assets panel;
    protected AudioController context;

    // --- UI origin ---

    protected int originX;
    protected int originY;

    // --- Faction info ---

    protected RandomPicker helper;
    protected StarSystem planet;
    protected Faction planetInfo;
    protected int planetId;

    // --- Dialog ---

    protected ListMenu dialog;
    /**
     * Amount taken in activate. cancel refunds exactly this, so it is set before performEffect can
     * open a dialog.
     */
    protected int cost;

    /**
     * Constructor
     *
     * @param game game state
     * @param panel assets panel
     * @param context audio controller
     * @param planet star system
     * @param originX dialog X origin
     * @param originY dialog Y origin
     */
    public Favor(GameState game, Assets panel, AudioController context,
                 StarSystem planet, int originX, int originY) {

        this.game = game;
        this.panel = panel;
        this.context = context;
        this.originX = originX;
        this.originY = originY;

        this.helper = new RandomPicker();
        this.planet = planet;
        this.planetInfo = this.planet.getPlanet();
        this.planetId = this.planet.getPlanet().getType();
    }

    // --- Event forwarding ---

    /**
     * Updates the dialog if present
     */
    public final void updateDialog() {
        if (this.dialog != null) {
            this.dialog.update();
        }
    }

    /**
     * Forwards touch down event to dialog
     *
     * @param x X position
     * @param y Y position
     */
    public final void onTouchDown(float x, float y) {
        if (this.dialog != null) {
            this.dialog.onPress(x, y);
        }
    }

    /**
     * Draws dialog content if present
     *
     * @param canvas drawing canvas
     */
    public final void draw(Canvas canvas) {
        if (this.dialog != null) {
            this.dialog.draw(canvas);
        }
    }

    /**
     * Forwards touch drag event to dialog
     *
     * @param x X position
     * @param y Y position
     */
    public final void onTouchDrag(float x, float y) {
        if (this.dialog != null) {
            this.dialog.onDragMove(x, y);
        }
    }

    /**
     * Keeps id and fixes id2 at -1, so only id decides between cancel and applyChoice.
     */
    @Override
    public final void onSwap(int id, int id2) {
        this.onResize(id, -1);
    }

    @Override
    public final void onResize(int id, int id2) {

        // Cleared first, so hasDialog is already false while cancel or applyChoice runs. Event
        // forwarding then stops until a new dialog is built.
        this.dialog = null;
        // -1 as the chosen id means the dialog closed without a choice. The paid cost is refunded
        // instead of applying an effect.
        if (id == -1) {
            this.cancel();
        } else {
            this.applyChoice(id, id2);
        }
    }

    /**
     * @return true if dialog is active
     */
    public final boolean hasDialog() {
        return this.dialog != null;
    }

    /**
     * Called after dialog choice is made.
     * Override in subclass to apply effect.
     *
     * @param id dialog option id
     * @param id2 secondary argument
     */
    protected void applyChoice(int id, int id2) {

    }

    /**
     * Releases dialog if present
     */
    public final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.onRelease();
        }
    }

    /**
     * @return cost multiplier from the player's favor discount percentage
     */
    protected final double getReductionFactor() {
        // Turns a discount percentage into a multiplier: 25 gives 0.75, so a 30000 cost becomes
        // 22500. A discount above 100 makes the factor negative.
        return (100.0 - this.game.getCharacterStats().totalPassiveAttackSpeed()) / 100.0;
    }

    /**
     * @return favor title
     */
    public abstract String getTitle();

    /**
     * @return favor description
     */
    public abstract String getDescription();

    /**
     * @return cost in faction resources
     */
    public abstract int getCost();

    /**
     * Applies the favor effect.
     * Spends resources and executes subclass logic.
     */
    public final void activate() {

        // Payment happens before the effect runs, so a favor that opens a dialog is already paid
        // for when the dialog appears.
        this.planetInfo.spendResources(this.getCost());
        // Stored before performEffect so that a dialog opened there can refund this amount through
        // cancel.
        this.cost = this.getCost();
        // Counted before the effect, so a favor that cancels itself there is taken back again.
        this.game.getEventTracker().onFavorUsed();
        this.performEffect();
    }

    /**
     * Executes the core effect of the favor
     */
    protected abstract void performEffect();

    /**
     * Refunds the spent cost and refreshes the HUD
     */
    protected final void cancel() {

        this.planetInfo.addResources(this.cost, false);
        this.game.getEventTracker().onFavorRefunded();
        this.game.getHud().update();
    }

    /**
     * Displays message after revealing a camp
     */
    protected final void announceCampRevealed() {

        this.game.showMessage(
            "A deep space camp has been revealed.",
            TimedMessage.COLOR_YELLOW_GREEN,
            TimedMessage.DISPLAY_MS_LONG,
            false
        );
    }
}
