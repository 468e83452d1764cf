/*
 * Locates the six views of the statistics layout and the root ConstraintLayout, without binding
 * any data. The six are found by view id through viewsWithIds and the root through its binding
 * tag. mapBindings returns them in a seven-slot array, and the private constructor uses those
 * indices to hand each view to PlateStatsBinding. executeBindings only clears the dirty flag,
 * since no variable feeds any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public class PlateStatsBindingImpl extends PlateStatsBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
     * size passed to mapBindings is 7.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.ViewIds.middleLayout, 1);
        viewsWithIds.put(ResourceIds.ViewIds.subtitleView, 2);
        viewsWithIds.put(ResourceIds.ViewIds.topLayout, 3);
        viewsWithIds.put(ResourceIds.ViewIds.titleView, 4);
        viewsWithIds.put(ResourceIds.ViewIds.bottomLayout, 5);
        viewsWithIds.put(ResourceIds.ViewIds.valueView, 6);
    }

    private long mDirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    public PlateStatsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    private PlateStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow viewsWithIds: slot 3 is topLayout, 1 middleLayout, 5 bottomLayout, 4
        // titleView, 2 subtitleView and 6 valueView. Changing the map without updating this call
        // would pass the wrong views.
        super(bindingComponent, root, 0, (RoundConstraintLayout) bindings[3]
                , (RoundConstraintLayout) bindings[1], (RoundConstraintLayout) bindings[5]
                , (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
