/*
 * Concrete binding for a plate grid page that only locates views. mapBindings collects seven
 * slots, six of them by resource id, and the private constructor passes them to
 * PlateGridPanelBinding in the order the parent expects. No expression reads a variable, so the
 * single dirty bit 0x1 set by invalidateAll only tells hasPendingBindings there is work, and
 * executeBindings merely clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class PlateGridPageBinding extends PlateGridPanelBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; numbering starts at 1
        // because slot 0 is left for the tagged root container.
        sViewsWithIds.put(ResourceIds.ViewIds.plateGridView, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.subtitleText, 2);
        sViewsWithIds.put(ResourceIds.ViewIds.containerLayout, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.titleText, 4);
        sViewsWithIds.put(ResourceIds.ViewIds.stateLayout, 5);
        sViewsWithIds.put(ResourceIds.ViewIds.gridView, 6);
    }
    private final ConstraintLayout container2;
    private long mDirtyFlags;

    public PlateGridPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PlateGridPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The slots are reordered for the parent constructor: for example, slot 3 becomes
        // container, slot 1 becomes gridView and slot 6 becomes secondGridView.
        super(bindingComponent, root, 

                0, (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[3], (com.bratavio.plugin.playerplugin.widget.VerticalGridView) bindings[1], (com.bratavio.plugin.tv_base.ui.wigdet.StateLayout) bindings[5], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (com.bratavio.plugin.playerplugin.widget.VerticalGridView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        // The root ConstraintLayout in slot 0 is kept privately, since the parent has no field for
        // it.
        this.container2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container2.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses; assigning it rather than OR-ing replaces
            // any earlier state, including the -1 start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return !false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to write to the views, clearing the flags is the whole pass.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
     }
}
