/*
 * Defines the base binding for a navigation page. It holds final references to the header view,
 * the navigation grid, the state layout, the two title TextViews and two vertical grids, plus the
 * last main title and subtitle strings. The views are set once in the constructor from whatever
 * the subclass maps. Setting the strings is left to subclasses through setMainTitle() and
 * setSubtitle(), which in NavigationPageBindingImpl also mark the binding dirty and request a
 * rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.VerticalLoadMoreGridView;

import com.bratavio.plugin.playerplugin.widget.NavigationGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

public abstract class NavigationPageBinding extends ViewDataBinding  {
    
    @NonNull
    public final VerticalLoadMoreGridView loadMoreGrid;
    @NonNull
    public final VerticalGridView verticalGrid;
    @NonNull
    public final View headerView;
    /**
     * Hold the values last passed to setSubtitle() and setMainTitle(). Both are null until set,
     * and executeBindings() reads them.
     */
    protected String mSubtitle;
    protected String mMainTitle;
    @NonNull
    public final NavigationGridView navigationGrid;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView title;
    
    protected NavigationPageBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull View headerView
        , @NonNull NavigationGridView navigationGrid
        , @NonNull StateLayout stateLayout
        , @NonNull TextView title
        , @NonNull TextView subtitle
        , @NonNull VerticalLoadMoreGridView loadMoreGrid
        , @NonNull VerticalGridView verticalGrid
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.navigationGrid = navigationGrid;
        this.stateLayout = stateLayout;
        this.title = title;
        this.subtitle = subtitle;
        this.loadMoreGrid = loadMoreGrid;
        this.verticalGrid = verticalGrid;
    }
    
    /**
     * Implementations must store the value and schedule a rebind for the title TextViews to
     * change. Null is allowed and clears the text.
     */
    public abstract void setMainTitle(@Nullable String mainTitle);
    
    public abstract void setSubtitle(@Nullable String subtitle);
}
