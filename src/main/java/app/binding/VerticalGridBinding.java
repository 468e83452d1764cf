/*
 * Defines the base binding for a grid page. It exposes a LinearLayout list container, a title, a
 * subtitle and a leanback VerticalGridView. All four are final public fields set once in the
 * constructor. GridPageBinding supplies them from its id-mapped slots and binds no data.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public abstract class VerticalGridBinding extends ViewDataBinding  {
    
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final VerticalGridView gridView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    
    /**
     * Parameters arrive in the order container, title, subtitle, grid, and a subclass must pass
     * its mapped views in that order.
     */
    protected VerticalGridBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull LinearLayout listContainer
        , @NonNull TextView title
        , @NonNull TextView subtitle
        , @NonNull VerticalGridView gridView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.listContainer = listContainer;
        this.title = title;
        this.subtitle = subtitle;
        this.gridView = gridView;
    }
}
