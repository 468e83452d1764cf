/*
 * Binds navigation tabs, passing a fixed tab value to the layout through the binding and copying
 * the item's selected flag onto the view. Each bind replaces the view's click listener with one
 * that marks both the view and the item selected and reports the activation to the focus listener.
 * Because the listener is replaced on each bind, a click always acts on the item most recently
 * bound to that view. Items must be NavigationItem.
 */
package app.player.presenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;
import com.bratavio.plugin.playerplugin.logic.model.TabStatus;

import res.LayoutIds;
import ui.binding.BindingViewHolder;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemInteractionListener;

import java.util.List;

public final class TabPresenter extends DataBindingPresenter {
    /**
     * Defaults to 0; passed to the binding on every bind.
     */
    private Integer tabValue;

    public TabPresenter() {
        this(0);
    }

    public TabPresenter(Integer tabValue) {
        this(tabValue, LayoutIds.navigation_tab);
    }

    public TabPresenter(Integer tabValue, int layoutId) {
        super(layoutId);
        this.tabValue = tabValue;
    }
    /**
     * Marks this view and item selected but touches no other tab; a view loses its selected state
     * only when it is rebound to an item whose flag is false.
     */
    private static final void onItemClicked(Object item, TabPresenter tabPresenter, Presenter.ViewHolder clickedViewHolder, View view) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(tabPresenter, "this$0");
        Intrinsics.checkNotNullParameter(clickedViewHolder, "$viewHolder");
        if (view != null) {
            view.setSelected(true);
        }
        ((NavigationItem) item).setSelected(true);
        ItemInteractionListener focusListener = tabPresenter.getFocusListener();
        if (focusListener != null) {
            focusListener.onItemActivated((BindingViewHolder) clickedViewHolder, item);
        }
    }

    public /* synthetic */ TabPresenter(Integer num, int i, int i2,  DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask selects tab value 0 and bit 1 selects the navigation_tab layout.
        this(( i2 & 1) != 0 ? Integer.valueOf(0) : num, (i2 & 2) != 0 ? LayoutIds.navigation_tab : i);
    }
     
    @Override
    public void bindItem(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.bindItem(viewHolder, item, list);
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        TabStatus tab = (NavigationItem) item;
        // Set on every bind so the layout always sees this presenter's tab value.
        bindingViewHolder.getBinding().setVariable(7, tabValue);
        viewHolder.view.setSelected(tab.isSelected());
        // The lambda captures this bind's item and holder, which is why the listener is set again
        // on each bind.
        viewHolder.view.setOnClickListener(view -> onItemClicked(item, this, viewHolder, view));
    }
}
