/*
 * Creates and drives the two favors that one faction's star system offers. The constructor reads
 * the faction and its type, loads favor icons for that type, and then picks one primary and one
 * secondary Favor subclass by the type. After that the controller fans calls out: update, draw and
 * touch events from the screen go to both favors, and each favor passes them on only when it has
 * an open dialog. Both favors are built with the same game state, assets, audio controller, star
 * system and dialog origin that were given here. Reads of faction resources go straight to the
 * faction object.
 */
package classical.gaming.EscapeToUnknown.favor;

import android.graphics.Canvas;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.ScreenListener;

/**
 * Controller responsible for managing both favors
 * for a given star system
 */
public final class FavorController extends ScreenListener {

    // --- Core references ---

    private GameState game;
    private Assets panel;
    private AudioController context;

    // --- Star system / faction data ---

    private StarSystem planet;
    /**
     * The faction of this system. It is read once in the constructor, and getPopulation later
     * reads its resources live through it.
     */
    private Faction planetInfo;
    /**
     * The faction type. It is the only input that decides which favor classes get created.
     */
    private int planetId;

    // --- UI origin ---

    private int originX;
    private int originY;

    // --- Favors ---

    private Favor primaryFavor;
    /**
     * The four primary groups below cover the types 8–13 and 21–30, and the switch has a case for
     * each of those same types. So for those types both fields are set, and for any other type
     * both stay null.
     */
    private Favor secondaryFavor;

    /**
     * Constructor.
     * Initializes state and creates favors
     * based on faction type
     *
     * @param game game state
     * @param panel assets panel
     * @param context audio controller
     * @param planet star system
     * @param originX X origin
     * @param originY Y origin
     */
    public FavorController(GameState game, Assets panel,
        AudioController context, StarSystem planet,
        int originX, int originY) {

        this.game = game;
        this.panel = panel;
        this.context = context;

        this.originX = originX;
        this.originY = originY;

        this.planet = planet;
        this.planetInfo = this.planet.getPlanet();
        // The type is read once and cached, so the favor choice does not follow later changes to
        // the faction.
        this.planetId = this.planetInfo.getType();

        // Icons are loaded for this type before either favor is constructed.
        this.panel.loadFavorIcons(this.planetId);

        // initialize primary and secondary favors
        this.createFavors();
    }

    /**
     * Creates a primary and secondary favor
     * based on faction type.
     */
    private void createFavors() {

        // resource favors

        if (this.planetId == 11 || this.planetId == 9
            || this.planetId == 8 || this.planetId == 10) {

            // The four groups do not overlap, so at most one of these if-blocks assigns the
            // primary favor. Types 8–11 get the resource shipment.
            this.primaryFavor = new ResourceShipmentFavor(
                this.game, this.panel, this.context, this.planet,
                this.originX, this.originY);
        }

        // naval favors

        if (this.planetId == 25 || this.planetId == 21
            || this.planetId == 30 || this.planetId == 27) {

            // Types 21, 25, 27 and 30 get the diversion attack.
            this.primaryFavor = new DiversionFavor(
                this.game, this.panel, this.context, this.planet,
                this.originX, this.originY);
        }

        // tech / economy favors

        if (this.planetId == 22 || this.planetId == 24
            || this.planetId == 13 || this.planetId == 12) {

            // Types 12, 13, 22 and 24 get the manufacture boost.
            this.primaryFavor = new ManufactureFavor(
                this.game, this.panel, this.context, this.planet,
                this.originX, this.originY);
        }

        // espionage favors

        if (this.planetId == 23 || this.planetId == 26
            || this.planetId == 29 || this.planetId == 28) {

            // Types 23, 26, 28 and 29 get the outpost reveal.
            this.primaryFavor = new RevealOutpostFavor(
                this.game, this.panel, this.context, this.planet,
                this.originX, this.originY);
        }

        // secondary system favors

        switch (this.planetId) {

            // Each case pairs one type with one secondary favor. For example, type 8 ends up with
            // ResourceShipmentFavor as primary and SummonProfessionalsFavor as secondary.
            case 8:
                this.secondaryFavor = new SummonProfessionalsFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 9:
                this.secondaryFavor = new MigrationWaveFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 10:
                this.secondaryFavor = new MoneySurgeFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 11:
                this.secondaryFavor = new ResearchProjectFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 12:
                this.secondaryFavor = new PeacekeepingFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 13:
                this.secondaryFavor = new HideSystemFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 21:
                this.secondaryFavor = new GuardianFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 22:
                this.secondaryFavor = new DeployDefensesFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 23:
                this.secondaryFavor = new RevealArtifactFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 24:
                this.secondaryFavor = new ImproveAntarcticaFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 25:
                this.secondaryFavor = new TotalWarFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 26:
                this.secondaryFavor = new SlowTimeFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 27:
                this.secondaryFavor = new ScavengerFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 28:
                this.secondaryFavor = new UnifiedMindFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 29:
                this.secondaryFavor = new AscensionFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            case 30:
                this.secondaryFavor = new SummonShipsFavor(
                    this.game, this.panel, this.context, this.planet,
                    this.originX, this.originY);
                break;

            // Types outside 8–13 and 21–30 leave secondaryFavor unset, and none of the primary
            // groups match them either.
            default:
                break;
        }
    }

    /**
     * Dismisses all favor dialogs
     */
    public final void dismissAll() {

        // Both favors are called. Each one releases its dialog only if it has one, so a favor
        // without an open menu ignores the call.
        this.primaryFavor.dismissDialog();
        this.secondaryFavor.dismissDialog();
    }

    public final void onTouchDown(float x, float y) {

        // The touch goes to both favors, but only a favor whose dialog is open reacts to it.
        this.primaryFavor.onTouchDown(x, y);
        this.secondaryFavor.onTouchDown(x, y);
    }

    public final void draw(Canvas canvas) {

        // The primary favor draws first, so when both dialogs are open the secondary one is
        // painted over it.
        this.primaryFavor.draw(canvas);
        this.secondaryFavor.draw(canvas);
    }

    public final void onTouchRelease(float x, float y) {

        // The release is passed on through each favor's onTouchDrag, so an open dialog receives a
        // drag move at the release point.
        this.primaryFavor.onTouchDrag(x, y);
        this.secondaryFavor.onTouchDrag(x, y);
    }

    /**
     * Updates all favor dialogs
     */
    public final void updateAll() {

        // Both dialogs are updated every call. A favor with no dialog skips the update.
        this.primaryFavor.updateDialog();
        this.secondaryFavor.updateDialog();
    }

    public final void onTouchDrag(float x, float y) {

        // The drag goes to both favors, and each forwards it only to its own open dialog.
        this.primaryFavor.onTouchDrag(x, y);
        this.secondaryFavor.onTouchDrag(x, y);
    }

    /**
     * @return faction resources
     */
    public final int getPopulation() {
        // The value is read live from the faction, so it reflects what activate has spent and what
        // cancel has refunded.
        return this.planetInfo.getResources();
    }

    /**
     * @return true if any favor dialog is open
     */
    public final boolean hasOpenDialog() {
        // The result is true if either favor holds a dialog. The order of the two checks does not
        // matter, because hasDialog only tests a field.
        return this.secondaryFavor.hasDialog()
            || this.primaryFavor.hasDialog();
    }

    /**
     * @return primary favor
     */
    public final Favor getPrimaryFavor() {
        // This is the same instance that receives the forwarded events, so callers and the
        // controller share its dialog state.
        return this.primaryFavor;
    }

    /**
     * @return secondary favor
     */
    public final Favor getSecondaryFavor() {
        // The field is null for types outside 8–13 and 21–30.
        return this.secondaryFavor;
    }
}
