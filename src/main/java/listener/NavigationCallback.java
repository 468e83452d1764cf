package listener;

import ui.binding.BindingViewHolder;
import ui.binding.ItemInteractionListener;

/**
 * ItemInteractionListener under the names the tab screens implement: onItemClick (activated), onItemSelected
 * (focus gained), onItemPreview (focus lost).
 */
public interface NavigationCallback extends ItemInteractionListener {
    default void onItemClick(BindingViewHolder viewHolder, Object item) {
    }

    default void onItemSelected(BindingViewHolder viewHolder, Object item) {
        onItemFocusChange(viewHolder, item);
    }

    default void onItemPreview(BindingViewHolder viewHolder, Object item) {
        onItemBind(viewHolder, item);
    }

    /** The focus-gained hook under the Category screen's name. */
    default void onItemFocusChange(BindingViewHolder viewHolder, Object item) {
    }

    /** The focus-lost hook under the Category screen's name (it re-marks a reused option cell's selection). */
    default void onItemBind(BindingViewHolder viewHolder, Object item) {
    }

    @Override
    default void onItemActivated(BindingViewHolder viewHolder, Object item) {
        onItemClick(viewHolder, item);
    }

    @Override
    default void onFocusGained(BindingViewHolder viewHolder, Object item) {
        onItemSelected(viewHolder, item);
    }

    @Override
    default void onFocusLost(BindingViewHolder viewHolder, Object item) {
        onItemPreview(viewHolder, item);
    }
}
