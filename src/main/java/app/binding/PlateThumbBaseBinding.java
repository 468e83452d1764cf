/*
 * Abstract binding base holding a PlateData value and one rounded image view. The constructor
 * stores its image argument in the thumb field for subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateThumbBaseBinding extends ViewDataBinding {
    protected PlateData plate;
    public final RoundedImageView thumb;

    protected PlateThumbBaseBinding(Object bindingComponent, View root, int localFieldCount, RoundedImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.thumb = image;
    }
}
