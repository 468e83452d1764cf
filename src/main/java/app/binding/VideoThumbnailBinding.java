/*
 * Holds the rounded thumbnail view, fixed at construction, and a protected SimpleVideoInfo field
 * that VideoThumbnailCardBinding's setVideoInfo stores before each rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class VideoThumbnailBinding extends ViewDataBinding {

    protected VideoThumbnailBinding(Object bindingComponent, View root, int localFieldCount,
            RoundedImageView thumbnail) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
    }

    public final RoundedImageView thumbnail;

    protected SimpleVideoInfo videoInfo;
}
