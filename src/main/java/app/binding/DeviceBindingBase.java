package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.DeviceModel;

/**
 * Has no view fields. The device is read by DeviceBinding.
 */
public abstract class DeviceBindingBase extends ViewDataBinding {
    protected DeviceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Set only through DeviceBinding.setDevice.
     */
    protected DeviceModel device;
}
