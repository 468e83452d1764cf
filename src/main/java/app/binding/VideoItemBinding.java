/*
 * Abstract binding base holding a SimpleVideoInfo value, a rounded thumbnail view and a title
 * TextView. A subclass passes both mapped views to the constructor and fills them from the info.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class VideoItemBinding extends ViewDataBinding {
    protected SimpleVideoInfo info;
    public final RoundedImageView thumbnail;
    public final TextView title;

    protected VideoItemBinding(Object bindingComponent, View root, int localFieldCount, RoundedImageView thumbnail, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.title = title;
    }
}
