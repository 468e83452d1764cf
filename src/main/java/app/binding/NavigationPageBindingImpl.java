/*
 * Binds a navigation page with two String variables, main title and subtitle, shown in two
 * TextViews. Each setter stores its value in the base class, sets its own dirty bit under the
 * lock, notifies listeners and requests a rebind. executeBindings() then snapshots and clears the
 * bits and updates each TextView only when a mask covering its bits matches. Five other views are
 * mapped by id, while the two TextViews in slots 1 and 2 are not in the id table.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.VerticalLoadMoreGridView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import resources.ViewIds;

import com.bratavio.plugin.playerplugin.widget.NavigationGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

public class NavigationPageBindingImpl extends NavigationPageBinding  {
    
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Only slots 3 to 7 are listed. Slots 1 and 2, the title TextViews, have no entry, so
        // mapBindings() must locate them another way, such as the binding tags the library places
        // on views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.navigationGrid, 3);
        sViewsWithIds.put(ViewIds.navigationHeader, 4);
        sViewsWithIds.put(ViewIds.navigationVerticalGrid, 5);
        sViewsWithIds.put(ViewIds.stateLayout, 6);
        sViewsWithIds.put(ViewIds.loadMoreGrid, 7);
    }
    
    @NonNull
    private final ConstraintLayout root1;
    // Pending changes: 1 = main title, 2 = subtitle, 4 = full rebind
    private long dirtyFlags = -1L;
    
    public NavigationPageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private NavigationPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (NavigationGridView) bindings[3]
            , (StateLayout) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (VerticalLoadMoreGridView) bindings[7]
            , (VerticalGridView) bindings[5]
            );
        this.root1 = (ConstraintLayout) bindings[0];
        this.root1.setTag(null);
        // The two TextViews that take bound text have their tags cleared, together with the root.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit. It is covered by both masks in executeBindings().
            dirtyFlags = 4L;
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
        // Variable id 1 routes to setMainTitle() and id 3 to setSubtitle(). Any other id returns
        // false so the caller knows the variable was not applied.
        boolean variableSet = true;
        if (1 == variableId) {
            this.setMainTitle((String) variable);
        }
        else if (3 == variableId) {
            this.setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setMainTitle(@Nullable String MainTitle) {
        this.mMainTitle = MainTitle;
        synchronized(this) {
            // Bit 1 is OR-ed in rather than assigned, so a pending subtitle bit 2 or full-rebind
            // bit 4 is kept. For example, flags 2 become 3.
            this.dirtyFlags |= 1L;
        }
        // Uses the same id 1 that setVariable() accepts for this property.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long __flag = 0;
        synchronized (this) {
            // Copy and clear under one lock. A setter running after this point sets its bit on the
            // cleared value, so it is picked up by the next refresh.
            __flag = this.dirtyFlags;
            dirtyFlags = 0;
        }
        String mainTitle = this.mMainTitle;
        String subtitle = this.mSubtitle;
    
    
        // Mask 6 covers bits 2 and 4. This step runs after setSubtitle() or a full rebind, while
        // flags equal to 1 alone skip it.
        if ((__flag & 6) != 0) {
            TextViewBindingAdapter.setText(this.title, subtitle);
        }
        // Mask 5 covers bits 1 and 4. This step runs after setMainTitle() or a full rebind, while
        // flags equal to 2 alone skip it.
        if ((__flag & 5) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, mainTitle);
        }
    }
}
