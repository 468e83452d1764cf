/*
 * Holds a title TextView fixed at construction and a protected PlateDetail field that
 * PlateTitleBindingImpl's setter fills.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateTitleBinding extends ViewDataBinding {

    protected PlateTitleBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    public final TextView titleText;

    protected PlateDetail plateDetail;

}
