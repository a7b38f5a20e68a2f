package classical.gaming.EscapeToUnknown.refit;

/**
 * Default listener of an AbstractSlotPanel, forwarding slot events to the
 * panel's corresponding methods.
 *
 * @see AbstractSlotPanel
 */
final class SlotPanelRelay extends Object implements SlotPanelListener {
    final AbstractSlotPanel panel;

    SlotPanelRelay(AbstractSlotPanel l) {
        super();
        panel = l;
    }

    /**
     * Refresh events are dropped here; PagedSlotPanelRelay forwards them to the update listener.
     */
    @Override
    public final void onRefresh() {
        // Nothing to do
    }

    @Override
    public final void onAddSlot(int type) {
        panel.showAddSlotDialog(type);
    }

    @Override
    public final void onSlotSelected(int type, int row, int column, int moduleId) {
        panel.openSlotPanel(type, row, column, moduleId);
    }
}
