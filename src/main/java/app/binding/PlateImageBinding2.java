/*
 * Defines the base binding holding a single RoundedImageView and the PlateDetail to show in it.
 * PosterFrameBinding fills mDetail through its setDetail() and loads the poster into image during
 * executeBindings().
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateImageBinding2 extends ViewDataBinding  {
    
    protected PlateDetail mDetail;
    @NonNull
    public final RoundedImageView image;
    
    protected PlateImageBinding2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull RoundedImageView image
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
