/*
 * Abstract holder for a tabbed home screen layout: a top bar, a navigation grid, a state container
 * and a ViewPager2. A concrete subclass passes each one in after view lookup, and they are kept as
 * public final fields. It declares no bound variables; _localFieldCount tells the base class how
 * many observable slots the subclass tracks.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bratavio.plugin.playerplugin.widget.NavigationGridView;
import com.bratavio.plugin.playerplugin.widget.TopLayoutView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

public abstract class HomeTabsBinding extends ViewDataBinding {
  public final TopLayoutView topLayout;

  public final NavigationGridView navigationGrid;

  public final StateLayout stateLayout;

  public final ViewPager2 pager;

  protected HomeTabsBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TopLayoutView topLayout,
      NavigationGridView navigationGrid, StateLayout stateLayout,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.navigationGrid = navigationGrid;
    this.stateLayout = stateLayout;
    this.pager = pager;
  }
}
