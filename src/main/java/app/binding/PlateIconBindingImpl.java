/*
 * Shows a PlateData value's icon in one rounded image view. setData and invalidateAll set dirty
 * bits and request a rebind. executeBindings then copies and clears the bits under the lock and,
 * when mask 3 matches, passes the icon URL to PlateBindingCommand.displayImg.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class PlateIconBindingImpl extends PlateIconBindingBase {
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: data changed, bit 1: invalidate all
    private long dirtyFlags = -1L;
    /**
     * bindings[0], the root layout, is kept here because the superclass constructor takes only the
     * icon.
     */
    private final RoundConstraintLayout rootLayout;

    public PlateIconBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: index 0 the root layout and index 1 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is inside mask 3, so the next pass reloads the icon regardless of earlier
            // bits.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setData(PlateData data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 2 is the one setVariable sends to setData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The locked copy-and-clear means a concurrent setData cannot be overwritten before
            // its bit is seen.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PlateData data = this.data;
        long dirty = flags & 3L;
        // A null data value yields a null URL, which is still passed to displayImg when the flags
        // are dirty.
        String iconUrl = dirty != 0L && data != null ? data.getIcon() : null;
        if (dirty != 0L) {
            PlateBindingCommand.displayImg(icon, iconUrl, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Other ids return false. A non-PlateData value under id 2 fails the cast with
        // ClassCastException.
        if (2 == variableId) {
            setData((PlateData) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private PlateIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1]);
        rootLayout = (RoundConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        icon.setTag(null);
        setRootTag(root);
        // Called after both tags are cleared and the root is tagged, so the first full bind
        // happens on the next rebind.
        invalidateAll();
    }
}
