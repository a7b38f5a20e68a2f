/*
 * Applies peace across the galaxy in one step. Every system's faction that is at war is set to
 * peace, then every faction in the game's faction registry gets a reputation update, and a message
 * is shown. It opens no menu and charges a flat price.
 */
package classical.gaming.EscapeToUnknown.favor;

import classical.gaming.EscapeToUnknown.audio.AudioController;
import classical.gaming.EscapeToUnknown.entity.Faction;
import classical.gaming.EscapeToUnknown.entity.StarSystem;
import classical.gaming.EscapeToUnknown.loot.PirateFaction;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.theme.Assets;

public final class PeacekeepingFavor extends Favor {

    public PeacekeepingFavor(GameState game, Assets assets, AudioController audio, StarSystem planetInfo, int x, int y) {
        super(game, assets, audio, planetInfo, x, y);
    }

    @Override
    public String getTitle() {
        return "Peacekeeping";
    }

    @Override
    public String getDescription() {
        return "This favor will stop stop all wars with alien factions. Also all pirate relations are improved.";
    }

    @Override
    public int getCost() {
        return (int)(30000.0 * getReductionFactor());
    }

    @Override
    protected void performEffect() {
        Faction planet;
        PirateFaction pirate;

        for (int i = 0; i < game.getSystems().size(); i++) {
            // Systems without a faction return null here and are skipped.
            planet = game.getSystems().get(i).getPlanet();

            // A faction at war is set to peace
            if (planet != null && planet.getStatus() == Faction.STATUS_WAR) {
                planet.setStatus(Faction.STATUS_PEACE);
            }
        }

        for (int i = 0; i < game.getFactions().getFactions().size(); i++) {
            // Each registry entry is cast to PirateFaction, so the registry must hold only that
            // type.
            pirate = (PirateFaction) game.getFactions().getFactions().get(i);
            // The passed value is one eighth of the current reputation, for example 80 gives 10.
            pirate.updateReputation(pirate.getReputation() / 8, false);
        }

        game.showMessage("This galaxy looks more peaceful now.", TimedMessage.COLOR_YELLOW_GREEN, TimedMessage.DISPLAY_MS_LONG, true);
    }
}
