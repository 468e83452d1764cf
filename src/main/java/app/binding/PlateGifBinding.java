/*
 * Declares the views and data for a plate shown as a rounded GIF image. The image view is fixed at
 * construction, and the PlateDetail field is filled by a subclass setter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

import tv.huan.appstore.plugin.common.widget.round.RoundGifImageView;

public abstract class PlateGifBinding extends ViewDataBinding {

    protected PlateGifBinding(Object bindingComponent, View root, int localFieldCount,
            RoundGifImageView gifImage) {
        super(bindingComponent, root, localFieldCount);
        this.gifImage = gifImage;
    }

    public final RoundGifImageView gifImage;

    protected PlateDetail plateDetail;

}
