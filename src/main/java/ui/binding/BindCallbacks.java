/*
 * Hooks the presenter calls to bind an item with payloads and to unbind a holder.
 */
package ui.binding;

import java.util.List;

public interface BindCallbacks {
    void onBind(BindingViewHolder viewHolder, Object item, List<Object> payloads);

    void onUnbind(BindingViewHolder viewHolder);
}
