/*
 * Defines a base binding that exposes a title TextView and a leanback VerticalGridView. Both
 * references are assigned once in the constructor, are final and are public.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public abstract class TitleGridBinding extends ViewDataBinding  {
    
    @NonNull
    public final VerticalGridView gridList;
    @NonNull
    public final TextView title;
    
    protected TitleGridBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView title
        , @NonNull VerticalGridView gridList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.gridList = gridList;
    }
}
