/*
 * Defines the base binding for a plate detail item. It holds a container LinearLayout, a title
 * TextView and the PlateDetail last set by a subclass. The two views are assigned once in the
 * constructor. mDetail starts null, and PlateBannerBinding's setDetail() writes it before
 * requesting a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateDetailItemBinding extends ViewDataBinding  {
    
    /**
     * Null until a subclass stores a detail; executeBindings() in subclasses reads it without
     * locking.
     */
    protected PlateDetail mDetail;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    
    protected PlateDetailItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull LinearLayout container
        , @NonNull TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
    }
}
