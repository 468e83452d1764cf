package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundGifImageView;

/**
 * Base for a binding that shows a PlateData as one rounded icon image.
 */
public abstract class PlateIconBindingBase extends ViewDataBinding {
    protected PlateData data;
    public final RoundGifImageView icon;

    /**
     * Subclasses pass the icon view found in the layout.
     */
    protected PlateIconBindingBase(Object bindingComponent, View root, int localFieldCount, RoundGifImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
