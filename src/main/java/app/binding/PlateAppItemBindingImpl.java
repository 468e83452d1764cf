/*
 * Fills an app name and an icon from a PlateData value. setData and invalidateAll mark dirty bits
 * and request a rebind. executeBindings later takes and clears the bits under the lock. When any
 * bit in mask 3 is set, it writes the name and icon URL, both null if no data is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class PlateAppItemBindingImpl extends PlateAppItemBinding {
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: data changed, bit 1: invalidate all
    private long dirtyFlags = -1L;
    /**
     * Both private views come from the mapped array: the root layout from index 0 and the name
     * TextView from index 2.
     */
    private final RoundConstraintLayout rootLayout;
    private final TextView appName;

    public PlateAppItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: index 0 the root layout, 1 the icon passed to the superclass, 2
        // the app name.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 lies in mask 3, so the first pass after this rewrites both views.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setData(PlateData data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 2 is the id setVariable sends to setData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setData on another thread
            // either lands before the copy or leaves bit 0 set for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PlateData data = this.data;
        long dirty = flags & 3L;
        String appname;
        String iconUrl;
        // With null data both values stay null, so the name is cleared and displayImg receives a
        // null URL.
        if (dirty != 0L && data != null) {
            appname = data.getAppname();
            iconUrl = data.getIcon();
        } else {
            appname = null;
            iconUrl = null;
        }
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(appName, appname);
            // The icon is loaded through PlateBindingCommand.displayImg with the URL from the
            // data.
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
        // Other ids return false so callers know this layout ignores them. A non-PlateData value
        // under id 2 fails the cast with ClassCastException.
        if (2 == variableId) {
            setData((PlateData) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private PlateAppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1]);
        rootLayout = (RoundConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        appName = (TextView) bindings[2];
        appName.setTag(null);
        icon.setTag(null);
        setRootTag(root);
        // Runs after the tags are cleared and the root is tagged, and schedules the first full
        // bind.
        invalidateAll();
    }
}
