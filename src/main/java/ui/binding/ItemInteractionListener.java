package ui.binding;

/**
 * Gets focus and click events only for holders with a non-null item, receiving the holder's item
 * at event time.
 */
public interface ItemInteractionListener {

    /**
     * Called when the given item within a presenter has gained focus.
     *
     * @param viewHolder The view holder of the selected item.
     * @param item The item that gained focus.
     */
    void onFocusGained(BindingViewHolder viewHolder, Object item);

    /**
     * Called when the given item within a presenter has lost focus.
     *
     * @param viewHolder The view holder of the selected item.
     * @param item The item that lost focus.
     */
    void onFocusLost(BindingViewHolder viewHolder, Object item);

    /**
     * Called when the view of the given item within a presenter has been clicked.
     *
     * @param viewHolder The view holder of the selected item.
     * @param item The item that was clicked.
     */
    void onItemActivated(BindingViewHolder viewHolder, Object item);
}
