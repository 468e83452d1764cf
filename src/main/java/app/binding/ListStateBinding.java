/*
 * Abstract holder that pairs a state container with a vertical grid for list-style layouts.
 * Subclasses implement setTitle and keep the value in mTitle; getTitle returns that stored value,
 * which stays null until setTitle is first called.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.VerticalGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

public abstract class ListStateBinding extends ViewDataBinding {
  public final StateLayout stateLayout;

  public final VerticalGridView gridView;

  protected String mTitle;

  protected ListStateBinding(Object _bindingComponent,
      View _root, int _localFieldCount, StateLayout stateLayout,
      VerticalGridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateLayout = stateLayout;
    this.gridView = gridView;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }
}
