package classical.gaming.EscapeToUnknown.refit;

/**
 * Listener of a PagedSlotPanel, forwarding slot events to the panel's
 * corresponding methods.
 *
 * @see PagedSlotPanel
 */
final class PagedSlotPanelRelay extends Object implements SlotPanelListener {
    final PagedSlotPanel panel;

    PagedSlotPanelRelay(PagedSlotPanel l) {
        super();
        panel = l;
    }

    /**
     * Unlike SlotPanelRelay, which drops refresh events, this one tells the panel's update
     * listener.
     */
    @Override
    public final void onRefresh() {
        // Notifies the panel's update listener, if any
        if (panel.updateListener != null) {
            panel.updateListener.onChanged();
        }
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
