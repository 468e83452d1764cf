/*
 * Concrete data binding for a layout that holds a state container and a vertical grid, built on
 * ListStateBinding. The public constructor lets mapBindings collect the views into a two-slot
 * array, then hands the slots to the parent as its fields. The constructor ends by marking
 * everything dirty and scheduling a rebind. No expression here writes to any view, so
 * executeBindings only clears the dirty bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class GridStateBinding extends ListStateBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The grid has no binding tag, so it is found by resource id and stored in slot 1; slot 0
        // holds the tagged state container.
        sViewsWithIds.put(ResourceIds.ViewIds.gridView, 1);
    }
    private long mDirtyFlags;

    public GridStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private GridStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 

                0, (com.bratavio.plugin.tv_base.ui.wigdet.StateLayout) bindings[0], (com.bratavio.plugin.playerplugin.widget.VerticalGridView) bindings[1]
        );
        // The -1 start value does not last: invalidateAll, called at the end of this constructor,
        // overwrites it with 0x2.
        this.mDirtyFlags = -1L;
        this.stateLayout.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; any non-zero value makes hasPendingBindings report
            // true until executeBindings runs.
            mDirtyFlags = 0x2L;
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
        // Variable id 2 is the title; any other id returns false, so the caller can tell the
        // variable was not applied.
        if (2 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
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
        // Nothing is written to the views, so clearing the flags is the whole pass.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
     }
}
