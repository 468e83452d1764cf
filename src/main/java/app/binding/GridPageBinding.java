/*
 * Binds a grid page layout with a title, a subtitle, a list container and a leanback
 * VerticalGridView, and binds no data variables. The constructor maps the four views by id into
 * slots 1 to 4 and reads slot 0 as the root ConstraintLayout. It hands the views to
 * VerticalGridBinding and then calls invalidateAll(). dirtyFlags only moves between 1, set by
 * invalidateAll(), and 0, set by executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.VerticalGridView;

import resources.ViewIds;

public class GridPageBinding extends VerticalGridBinding  {
    
    /**
     * View id to slot table for mapBindings(). The array size 5 covers the root in slot 0 plus the
     * four ids in slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.gridPageTitle, 1);
        sViewsWithIds.put(ViewIds.gridPageListContainer, 2);
        sViewsWithIds.put(ViewIds.gridPageSubtitle, 3);
        sViewsWithIds.put(ViewIds.gridPageGrid, 4);
    }
    
    private final ConstraintLayout root1;
    // Pending changes: 1 = full rebind
    private long dirtyFlags = -1L;
    
    public GridPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private GridPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is container, title, subtitle, grid, so slot 2 is passed first.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (VerticalGridView) bindings[4]
            );
        this.root1 = (ConstraintLayout) bindings[0];
        this.root1.setTag(null);
        this.setRootTag(root);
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
        // Accepts any variable id and stores nothing, because the layout declares no variables
        // here.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole refresh: it turns hasPendingBindings() false until
            // invalidateAll() runs again.
            dirtyFlags = 0;
        }
    }
}
