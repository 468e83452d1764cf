/*
 * Wires a settings section with two rounded panels and three text views to its base class and
 * binds no data. Five views are found by layout id into slots 1 to 5, and the root constraint
 * layout sits at slot 0. executeBindings only clears the dirty flag, so after the first pass
 * hasPendingBindings returns false until invalidateAll runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class SettingsSectionBinding extends SettingsSectionBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        // Slots: first panel 1, title 2, second panel 3, description 4, subtitle 5.
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.sectionOne, 1);
        sViewsWithIds.put(ViewIds.sectionTitle, 2);
        sViewsWithIds.put(ViewIds.sectionTwo, 3);
        sViewsWithIds.put(ViewIds.sectionDesc, 4);
        sViewsWithIds.put(ViewIds.sectionSubtitle, 5);
    }

    public SettingsSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                // The value 1 only marks the binding as pending; no bit carries a meaning here.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        // Accepts any id and stores nothing.
        return true;
    }

    private SettingsSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Panels come from slots 1 and 3, and texts from 2, 5 and 4 as title, subtitle and
        // description.
        super(bindingComponent, root, 0
            , (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[1]
            , (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root is kept in this class rather than in the base class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
