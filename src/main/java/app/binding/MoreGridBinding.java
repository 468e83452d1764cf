/*
 * Binds a layout holding two MoreHorizontalGridView rows under a root ConstraintLayout, with no
 * data variables. mapBindings() finds the two grids by id in slots 1 and 2, and slot 0 is the
 * root. Both grids go to the PlateGridListBinding constructor. The dirty state is a single bit:
 * invalidateAll() sets it and requests a rebind, and executeBindings() clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import resources.ViewIds;

import com.bratavio.plugin.playerplugin.widget.MoreHorizontalGridView;

public class MoreGridBinding extends PlateGridListBinding  {
    
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 1 and 2 match the order in which the two grids are passed to super. The array size
        // 3 includes root slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.firstRowGrid, 1);
        sViewsWithIds.put(ViewIds.secondRowGrid, 2);
    }
    
    private final ConstraintLayout root1;
    // Pending changes: 1 = full rebind
    private long dirtyFlags = -1L;
    
    public MoreGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private MoreGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, which matches
        // onFieldChange() returning false.
        super(bindingComponent, root, 0
            , (MoreHorizontalGridView) bindings[1]
            , (MoreHorizontalGridView) bindings[2]
            );
        this.root1 = (ConstraintLayout) bindings[0];
        this.root1.setTag(null);
        this.setRootTag(root);
        // Overwrites the initial -1 with 1, so the pending state is the same as after any later
        // invalidateAll().
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }
    
    /**
     * No variables are bound, so a refresh only clears the pending flag. After that, hasPendingBindings() returns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
