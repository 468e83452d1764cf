/*
 * Holds the image, container layout and text view of a plate header, each fixed at construction.
 * It also has a protected PlateDetail field for subclasses to use; no setter for it is declared
 * here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateHeaderBinding extends ViewDataBinding {

    protected PlateHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imageView, RelativeLayout containerLayout, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.textView = textView;
    }

    public final ImageView imageView;
    public final RelativeLayout containerLayout;
    public final TextView textView;

    protected PlateDetail plateDetail;

}
