/*
 * Abstract base for a search screen binding that holds nine final view references and two
 * variables, mEmptyFlag and mQuery. Subclasses implement the two setters, which store the value in
 * these fields and schedule a rebind. The getters return the stored value, which is null until a
 * setter has run. The constructor takes views in its own parameter order, which the subclass must
 * follow when casting array slots.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalLoadMoreGridView;

import com.bratavio.plugin.playerplugin.widget.VerticalGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public abstract class SearchInputBinding extends ViewDataBinding {
  @NonNull
  public final RoundConstraintLayout bottomLayout;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final View overlay;

  @NonNull
  public final VerticalGridView resultGrid;

  @NonNull
  public final VerticalLoadMoreGridView loadMoreGrid;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Guideline splitGuide;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final RoundConstraintLayout topLayout;

  /**
   * A boxed Boolean, so it can be null; SearchFilterBinding unboxes null as false and keeps the
   * views visible.
   */
  protected Boolean mEmptyFlag;

  /**
   * Read by the subclass on rebind and shown as text, and null until setQuery is called.
   */
  protected String mQuery;

  protected SearchInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundConstraintLayout topLayout, RoundConstraintLayout bottomLayout, EditText searchInput,
      Guideline splitGuide, View overlay, StateLayout stateLayout, TextView hintView,
      VerticalGridView resultGrid, VerticalLoadMoreGridView loadMoreGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.searchInput = searchInput;
    this.splitGuide = splitGuide;
    this.overlay = overlay;
    this.stateLayout = stateLayout;
    this.hintView = hintView;
    this.resultGrid = resultGrid;
    this.loadMoreGrid = loadMoreGrid;
  }

  public abstract void setEmptyFlag(@Nullable Boolean emptyFlag);

  @Nullable
  public Boolean getEmptyFlag() {
    return mEmptyFlag;
  }

  public abstract void setQuery(@Nullable String query);

  @Nullable
  public String getQuery() {
    return mQuery;
  }
}
