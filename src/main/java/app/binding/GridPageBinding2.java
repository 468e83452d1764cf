/*
 * Abstract base for a grid page binding that exposes six final view references (a rounded
 * container, a cover image, a metro grid, a nested scroll view and two text views) plus one title
 * variable. A subclass implements setTitle, stores the value in mTitle and decides which text view
 * shows it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.CustomMetroGridView;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class GridPageBinding2 extends ViewDataBinding {
  @NonNull
  public final RoundConstraintLayout container;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final CustomMetroGridView gridView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the last value given to setTitle, which the subclass reads when it rebinds; it is null
   * until set.
   */
  protected String mTitle;

  protected GridPageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundConstraintLayout container, RoundedImageView cover, NestedScrollView scrollView,
      TextView titleView, TextView subtitleView, CustomMetroGridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cover = cover;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.gridView = gridView;
  }

  public abstract void setTitle(@Nullable String title);
}
