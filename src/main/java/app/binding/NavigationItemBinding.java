/*
 * Binds a NavigationItem and an Integer position to one TextView. The item's name becomes the
 * text, and whether the position equals zero picks one of two background resources. Each setter
 * ORs its own bit into mDirtyFlags and requests a rebind. executeBindings masks the copied flags
 * per dependency, so a position change redoes only the background and an item change only the
 * text. invalidateAll sets the bit that both masks include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;

import resources.ColorResIds;

public class NavigationItemBinding extends NavigationItemBindingBase {
    /**
     * The static block leaves this null, so mapBindings gets no extra views with ids beyond the
     * tagged TextView.
     */
    private static final SparseIntArray sViewsWithIds;
    // bit 0: position, bit 1: item, bit 2: full rebind
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = null;
        sViewsWithIds = sparseIntArray;
    }

    public NavigationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                // Value 4 lies in both 0x5 and 0x6, so one full rebind redoes background and text.
                // It replaces pending bits instead of adding to them, which loses nothing because
                // both masks match it anyway.
                mDirtyFlags = 4;
        }
        requestRebind();
    }




    public void setItem(NavigationItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 2 is the item id that setVariable also checks; setPosition below uses 7 the same way.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPosition(Integer position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = this.position;
        android.graphics.drawable.Drawable labelViewAndroidDrawableLabelViewContextGetDrawableResourceIdsColorResIds0isPosition0NewDrawableViewLabelViewContextGetDrawableResourceIdsColorResIdsBackground = null;
        boolean isPosition0 = false;
        java.lang.String item_name = null;
        com.bratavio.plugin.playerplugin.logic.model.NavigationItem item = this.item;

        // Mask 0x5 is position bit 1 plus full-rebind bit 4. After setItem alone the flags are 2,
        // so this block is skipped and the background is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {


                // read position == 0
                isPosition0 = ViewDataBinding.safeUnbox(position) == 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(isPosition0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read position == 0 ? selected background : normal background
                labelViewAndroidDrawableLabelViewContextGetDrawableResourceIdsColorResIds0isPosition0NewDrawableViewLabelViewContextGetDrawableResourceIdsColorResIdsBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.labelView.getContext(), isPosition0 ? ColorResIds.navSelected : ColorResIds.navNormal);
        }
        // Mask 0x6 is item bit 2 plus full-rebind bit 4.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null item leaves item_name null, so the text is cleared.
                if (item != null) {
                    // read item.name
                    item_name = item.getName();
                }
        }
        // Both values are computed before any view is touched, and each write is guarded by the
        // same mask that computed its value.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.labelView, labelViewAndroidDrawableLabelViewContextGetDrawableResourceIdsColorResIds0isPosition0NewDrawableViewLabelViewContextGetDrawableResourceIdsColorResIdsBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, item_name);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 the field holds before the
            // constructor's invalidateAll.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 goes to setPosition and id 2 to setItem; any other id returns false. A value of the
        // wrong type fails the cast with ClassCastException.
        if (7 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setItem((com.bratavio.plugin.playerplugin.logic.model.NavigationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private NavigationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the only mapped view, the TextView the base class keeps as labelView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
