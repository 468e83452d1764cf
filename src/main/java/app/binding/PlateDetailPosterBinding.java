/*
 * Defines the base binding for a plate poster. It holds a poster ImageView, a RelativeLayout
 * container, a title TextView and a PlateDetail. The three views are stored once in the
 * constructor and are final.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateDetailPosterBinding extends ViewDataBinding  {
    
    @NonNull
    public final ImageView poster;
    /**
     * Starts null, and no setter is declared here, so only a subclass can give it a value.
     */
    protected PlateDetail mDetail;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    
    protected PlateDetailPosterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ImageView poster
        , @NonNull RelativeLayout container
        , @NonNull TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.poster = poster;
        this.container = container;
        this.title = title;
    }
}
