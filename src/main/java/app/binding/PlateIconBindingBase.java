/*
 * Abstract binding base holding a PlateData value and one rounded icon view. The concrete subclass
 * passes the mapped icon through the constructor and binds the data's icon to it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateIconBindingBase extends ViewDataBinding {
    protected PlateData data;
    public final RoundedImageView icon;

    protected PlateIconBindingBase(Object bindingComponent, View root, int localFieldCount, RoundedImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
