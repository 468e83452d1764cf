/*
 * Binds two variables to a search screen: a nullable Boolean empty flag that hides five views when
 * true, and a query string shown in the hint text view. setEmptyFlag sets dirty bit 0x1, setQuery
 * sets bit 0x2 and invalidateAll sets bit 0x4. executeBindings applies the visibility when 0x1 or
 * 0x4 is set (mask 0x5) and the text when 0x2 or 0x4 is set (mask 0x6), so each setter refreshes
 * only its own views. setVariable maps ids 4 and 6 to these setters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalLoadMoreGridView;

import com.bratavio.plugin.playerplugin.widget.VerticalGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import res.ViewIds;

public class SearchFilterBinding extends SearchInputBinding {
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Only the guideline, state layout and load-more grid (slots 7 to 9) are keyed by id.
   * mapBindings fills the other slots without this map, and the size 10 covers slots 0 through 9.
   */
  private static final SparseIntArray sViewIdMap = new SparseIntArray();
  static {
    sViewIdMap.put(ViewIds.splitGuide, 7);
    sViewIdMap.put(ViewIds.stateLayout, 8);
    sViewIdMap.put(ViewIds.loadMoreGrid, 9);
  }

  public SearchFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean emptyFlagValue = mEmptyFlag;
    String queryValue = mQuery;
    long emptyFlagDirty = dirtyFlags & 0x5L;
    // 0 is View.VISIBLE, the value kept when the flag is false or null.
    int contentVisibility = 0;


    if (emptyFlagDirty != 0) {

        // safeUnbox turns a null Boolean into false, so a null flag shows the views.
        boolean emptyFlag = ViewDataBinding.safeUnbox(emptyFlagValue);
        if (emptyFlagDirty != 0) {
          // Set only on the local copy to record which branch was taken; it does not schedule
          // another rebind.
          dirtyFlags |= emptyFlag ? 0x10L : 0x8L;
        }
        if (emptyFlag) {
          contentVisibility = View.GONE;
        }
    }
    long queryDirty = 0x6L & dirtyFlags;
    // Example: setEmptyFlag(true) leaves the flags at 0x1, so the five views become GONE and the
    // hint text is not touched. setQuery alone (0x2) skips this block.
    if ((dirtyFlags & 0x5L) != 0) {
      // mEmptyFlag ? View.GONE : View.VISIBLE
      this.topLayout.setVisibility(contentVisibility);
      this.bottomLayout.setVisibility(contentVisibility);
      this.searchInput.setVisibility(contentVisibility);
      this.overlay.setVisibility(contentVisibility);
      this.resultGrid.setVisibility(contentVisibility);
    }
    // A null query sets null text on hintView.
    if (queryDirty != 0) {
      TextViewBindingAdapter.setText(this.hintView, queryValue);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Ids 4 and 6 are accepted; any other id returns false and changes nothing.
      switch(variableId) {
        case 4:
          setEmptyFlag((Boolean) variable);
          return true;
        case 6:
          setQuery((String) variable);
          return true;
        default:
          return false;
      }
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private SearchFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order: 3 top, 4 bottom, 2 input, 7 guide, 1
    // overlay, 8 state layout, 6 hint, 5 result grid, 9 load-more grid.
    super(bindingComponent, root, 0
        , (RoundConstraintLayout) bindings[3]
        , (RoundConstraintLayout) bindings[4]
        , (EditText) bindings[2]
        , (Guideline) bindings[7]
        , (View) bindings[1]
        , (StateLayout) bindings[8]
        , (TextView) bindings[6]
        , (VerticalGridView) bindings[5]
        , (VerticalLoadMoreGridView) bindings[9]
        );
    // Tags are cleared only on the root and the views this class binds; the id-mapped slots 7 to 9
    // keep theirs.
    this.topLayout.setTag(null);
    this.bottomLayout.setTag(null);
    this.searchInput.setTag(null);
    this.overlay.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.hintView.setTag(null);
    this.resultGrid.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setEmptyFlag(@Nullable Boolean EmptyFlag) {
    this.mEmptyFlag = EmptyFlag;
    synchronized(this) {
      // ORed so that other pending bits, such as a query change, are not lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setQuery(@Nullable String Query) {
    this.mQuery = Query;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
}
