package ui.binding;

/**
 * Gets the click (OK key) on a bound item, with the holder's item at click time.
 */
public interface ItemClickListener {
    void onItemClick(BindingViewHolder viewHolder, Object item);
}
