/*
 * Binds a device row: setDevice stores the model and sets dirty bit 0, and executeBindings writes
 * the device's type and name into two text views inside a linear-layout root. invalidateAll sets
 * bit 1. Both bits fall in the 0x3 mask, so either one triggers the same full update. The mask is
 * shared between setters and executeBindings under the instance lock. The three-slot binding array
 * holds the root and the two text views; no view is found by id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.DeviceModel;

public class DeviceBinding extends DeviceBindingBase {
    private static final SparseIntArray sViewsWithIds;
    /**
     * All ones at creation, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView typeView;
    private final android.widget.TextView nameView;

    static {
        SparseIntArray sparseIntArray = null;
        sViewsWithIds = sparseIntArray;
    }

    public DeviceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, type view at 1, name view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }




    public void setDevice(DeviceModel device) {
        this.device = device;
        synchronized(this) {
            // Bit 0 means a new device; it is cleared only when executeBindings takes its
            // snapshot.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and reset under one lock so that changes made during the bind
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String device_name = null;
        com.bratavio.plugin.playerplugin.logic.model.DeviceModel device = this.device;
        java.lang.String deviceType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null device leaves both strings null, which empties both views.
                if (device != null) {
                    // read device.name
                    device_name = device.getName();
                    // read device.type
                    deviceType = device.getType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Order matters only for readability; the two views are independent and both update
            // whenever either bit is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, deviceType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, device_name);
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
        // Only id 2 routes to setDevice; other ids return false without touching state.
        if (2 == variableId) {
            setDevice((com.bratavio.plugin.playerplugin.logic.model.DeviceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private DeviceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeView = (android.widget.TextView) bindings[1];
        this.typeView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        // Last step, after the views are captured, so the first bind finds every field set.
        invalidateAll();
    }

}
