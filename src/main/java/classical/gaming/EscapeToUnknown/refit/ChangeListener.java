package classical.gaming.EscapeToUnknown.refit;

/**
 * Told after a slot panel has changed its ship model.
 */
public interface ChangeListener {

    // Called after the ship model changed
    public void onChanged();
}
