/*
 * Binds a title string to the grid page's subtitle text view, not to titleView. setTitle, or
 * setVariable with id 9, stores mTitle, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings snapshots and clears the flags and writes the title when either
 * bit is present. Views come from a seven-slot array filled by mapBindings, with ids for slots 2
 * to 6.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.CustomMetroGridView;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import res.ViewIds;

public class SearchGridBinding extends GridPageBinding2 {
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Slot 1, the subtitle view that receives the title, has no id entry here; mapBindings fills it
   * another way, and the constructor clears its tag.
   */
  private static final SparseIntArray sViewIdMap = new SparseIntArray();
  static {
    sViewIdMap.put(ViewIds.scrollView, 2);
    sViewIdMap.put(ViewIds.coverImage, 3);
    sViewIdMap.put(ViewIds.contentLayout, 4);
    sViewIdMap.put(ViewIds.headingText, 5);
    sViewIdMap.put(ViewIds.metroGrid, 6);
  }

  public SearchGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 forces the first pass to write the title, which is null if setTitle was never
      // called.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock means a setTitle during the pass sets a new bit
      // instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = mTitle;

    // Example: after setTitle("Results"), flags 0x1 & 0x3 is non-zero, so subtitleView shows the
    // text. With flags 0 nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, title);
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
      switch(variableId) {
        case 9:
          setTitle((String) variable);
          return true;
        default:
          return false;
      }
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private SearchGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot 5 (headingText) becomes titleView and slot 1 becomes subtitleView, following
    // GridPageBinding2's parameter order.
    super(bindingComponent, root, 0
        , (RoundConstraintLayout) bindings[4]
        , (RoundedImageView) bindings[3]
        , (NestedScrollView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (CustomMetroGridView) bindings[6]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners for id 9 are notified before the rebind is scheduled.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

}
