/*
 * Binds a layout whose root is a single BannerLayout and which declares no variables. Its only
 * work is to hand that view to BaseBannerBinding and to track whether a rebind is pending. The
 * public constructor maps the root into a one-slot array and the private constructor takes slot 0.
 * invalidateAll then runs, so the first executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.banner.BannerLayout;

public class BannerBinding extends BaseBannerBinding {

    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1;
    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewsWithIds));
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

    private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BannerLayout) bindings[0]);
        // Clears the binding tag that mapBindings used to find the banner view.
        this.bannerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
