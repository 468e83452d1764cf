/*
 * Defines the base binding for a video card. It holds a RoundedImageView, a title TextView and the
 * SimpleVideoInfo to display. The views are final and set once in the constructor, while
 * mVideoInfo is written by VideoCardBinding's setVideoInfo() and read in its executeBindings().
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class VideoCardBindingBase extends ViewDataBinding  {
    
    /**
     * Null until a video info is set, and a null value leaves the card's title and image without
     * content on refresh.
     */
    protected SimpleVideoInfo mVideoInfo;
    @NonNull
    public final RoundedImageView image;
    @NonNull
    public final TextView title;
    
    protected VideoCardBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull RoundedImageView image
        , @NonNull TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
    }
}
