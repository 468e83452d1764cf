/*
 * Abstract base for a navigation page binding. It holds five final view references (a linear
 * container, a navigation grid, a nested scroll view, a title text and a metro grid) together with
 * a title variable. Subclasses implement setTitle to store mTitle and schedule a rebind. getTitle
 * returns whatever was stored last, or null before any call.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.CustomMetroGridView;
import com.bratavio.plugin.playerplugin.widget.NavigationGridView;

public abstract class NavGridBinding extends ViewDataBinding {
  @NonNull
  public final CustomMetroGridView gridView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final NavigationGridView navGrid;

  protected String mTitle;

  /**
   * Arguments are taken in this order, which differs from the field order; the subclass must cast
   * its array slots to match it.
   */
  protected NavGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, NavigationGridView navGrid, NestedScrollView scrollView,
      TextView titleView, CustomMetroGridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.navGrid = navGrid;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.gridView = gridView;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
