/*
 * Abstract holder for a plate grid panel: a rounded container, a title and a subtitle, a state
 * container and two vertical grids, all public final fields set from the constructor. Concrete
 * subclasses look the views up and pass them in this order. The base class receives only the
 * binding component, the root and the count of observed slots.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.VerticalGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public abstract class PlateGridPanelBinding extends ViewDataBinding {
  public final RoundConstraintLayout container;

  public final VerticalGridView gridView;

  public final StateLayout stateLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public final VerticalGridView secondGridView;

  protected PlateGridPanelBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RoundConstraintLayout container,
      VerticalGridView gridView, StateLayout stateLayout,
      TextView titleView, TextView subtitleView,
      VerticalGridView secondGridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.gridView = gridView;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.secondGridView = secondGridView;
  }
}
