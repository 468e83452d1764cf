/*
 * Wires the home page layout to its base class and binds no data. The four-slot array holds the
 * state layout as root, a navigation grid, a ViewPager2 and a top layout. The grid, pager and top
 * layout are found by id, and the root is found directly. executeBindings only clears the dirty
 * flag, so its only visible effect is on hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class HomePageBinding extends HomeTabsBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Navigation grid at slot 1, pager at 2, top layout at 3; slot 0 is the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.navigationGrid, 1);
        sViewsWithIds.put(ViewIds.viewPager, 2);
        sViewsWithIds.put(ViewIds.topLayout, 3);
    }

    public HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to bind.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false after the first pass.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, since this class holds no variables.
        return true;
    }

    private HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 1, 0 and 2 go to the base class as top layout, grid, state layout and pager.
        super(bindingComponent, root, 0
            , (com.bratavio.plugin.playerplugin.widget.TopLayoutView) bindings[3]
            , (com.bratavio.plugin.playerplugin.widget.NavigationGridView) bindings[1]
            , (com.bratavio.plugin.tv_base.ui.wigdet.StateLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.stateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
