/*
 * Fills an icon, an app name and a short introduction from a PlateData value. setData and
 * invalidateAll mark dirty bits and request a rebind. executeBindings then copies and clears the
 * bits under the lock. If any bit in mask 3 is set, it reads the three fields and writes all three
 * views together, with nulls when no data is set.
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

public class PlateAppIntroItemBindingImpl extends PlateAppIntroItemBinding {
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: data changed, bit 1: invalidate all
    private long dirtyFlags = -1L;
    /**
     * The root layout is bindings[0], kept privately because the superclass constructor does not
     * receive it.
     */
    private final RoundConstraintLayout rootLayout;

    public PlateAppIntroItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: index 0 the root layout, 1 the icon, 2 the name and 3 the intro,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 falls in mask 3, so the next pass rewrites every view whatever was pending.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setData(PlateData data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 2 matches the id setVariable routes to setData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing together under the lock keeps a concurrent setData from being
            // lost between the read and the reset.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PlateData data = this.data;
        long dirty = flags & 3L;
        String appSimpleIntroduce;
        String appname;
        String iconUrl;
        // With null data all three values stay null, so the icon gets a null URL and both texts
        // are cleared.
        if (dirty != 0L && data != null) {
            appSimpleIntroduce = data.getAppSimpleIntroduce();
            appname = data.getAppname();
            iconUrl = data.getIcon();
        } else {
            appSimpleIntroduce = null;
            iconUrl = null;
            appname = null;
        }
        if (dirty != 0L) {
            // The icon URL goes through PlateBindingCommand.displayImg rather than being set
            // directly on the view.
            PlateBindingCommand.displayImg(icon, iconUrl, false);
            TextViewBindingAdapter.setText(name, appname);
            TextViewBindingAdapter.setText(intro, appSimpleIntroduce);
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
        // Only id 2 is handled; other ids return false. A non-PlateData value fails the cast with
        // ClassCastException.
        if (2 == variableId) {
            setData((PlateData) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private PlateAppIntroItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        rootLayout = (RoundConstraintLayout) bindings[0];
        // Each mapped view's tag is cleared after mapBindings has used it. setRootTag then ties
        // this binding to the root, and invalidateAll schedules the first full bind.
        rootLayout.setTag(null);
        icon.setTag(null);
        name.setTag(null);
        intro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
