package classical.gaming.EscapeToUnknown.refit;

/**
 * Receives the events of the slot views in a slot panel.
 */
public interface SlotPanelListener {

    /**
     * Called when the ship state may have changed
     */
    public void onRefresh();

    /**
     * Called when an add-slot view for the given slot type was tapped
     */
    public void onAddSlot(int type);

    /**
     * Called when a slot was tapped, with the id of the item in it
     */
    public void onSlotSelected(int type, int row, int column, int moduleId);
}
