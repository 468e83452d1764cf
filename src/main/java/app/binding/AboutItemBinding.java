/*
 * Binds one row of an about list: setItem stores the model and sets bit 0 of a dirty mask, and
 * executeBindings copies the item's name and description into two text views. invalidateAll sets
 * bit 1 instead. The mask is shared between setters and executeBindings and is read or written
 * only under the instance lock. The static id map puts the icon view in slot 3 of the array that
 * mapBindings fills, and the private constructor passes it to the base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo;

import resources.ViewIds;

public class AboutItemBinding extends AboutItemBindingBase {
    /**
     * Maps the icon's layout id to binding slot 3; mapBindings reads it in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones, so hasPendingBindings reports work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.TextView nameView;
    private final android.widget.TextView descView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.aboutIcon, 3);
    }

    public AboutItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Requests a 4-slot array (root, two text views, icon), which the private constructor then
        // casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending bit 0 is replaced by bit 1; both lie
                // inside the 0x3 mask that executeBindings tests, so the rebind still happens.
                mDirtyFlags = 2;
        }
        requestRebind();
    }




    public void setItem(AboutItemInfo item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so a setter that runs during this pass sets a bit
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleView = null;
        com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo item = this.item;
        java.lang.String descView = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, so the text views are emptied rather
                // than keeping an earlier row's text.
                if (item != null) {
                    // read titleView
                    titleView = item.getName();
                    // read descView
                    descView = item.getDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Either dirty bit refreshes both views together; no single field is checked on its
            // own.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, titleView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, descView);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, and it matches the id passed to notifyPropertyChanged; a value of
        // another type fails at the cast with ClassCastException.
        if (2 == variableId) {
            setItem((com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private AboutItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.descView = (android.widget.TextView) bindings[2];
        this.descView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
