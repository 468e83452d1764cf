/*
 * Binds a title string to the navigation page's title text view. setTitle, or setVariable with id
 * 8, stores the value in mTitle, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * snapshots and clears the flags under the lock, then pushes the title into titleView when bit 0x1
 * or the invalidate bit 0x2 is set. Views come from a six-slot array filled by mapBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.CustomMetroGridView;
import com.bratavio.plugin.playerplugin.widget.NavigationGridView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import res.ViewIds;

public class NavigationPageBinding2 extends NavGridBinding {
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Only slots 2 to 5 are keyed by view id. Slot 1, the title view, has no entry here, yet the
   * constructor casts it, so mapBindings fills it without this map.
   */
  private static final SparseIntArray sViewIdMap = new SparseIntArray();
  static {
    sViewIdMap.put(ViewIds.navContainer, 2);
    sViewIdMap.put(ViewIds.navGrid, 3);
    sViewIdMap.put(ViewIds.scrollView, 4);
    sViewIdMap.put(ViewIds.metroGrid, 5);
  }

  public NavigationPageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the invalidate-all bit. Because executeBindings tests 0x3, it forces the title
      // to be written even if setTitle was never called, in which case the title is null.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock means a setTitle arriving during the rebind sets a fresh
    // bit and schedules another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = mTitle;

    // Example: after setTitle("News") the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is
    // set. With flags 0 the view is left untouched.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, title);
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
      // Only id 8 is accepted; any other id returns false and the value is ignored.
      switch(variableId) {
        case 8:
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

  private NavigationPageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (NavigationGridView) bindings[3]
        , (NestedScrollView) bindings[4]
        , (TextView) bindings[1]
        , (CustomMetroGridView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Uses OR rather than assignment so that a pending invalidate bit 0x2 is kept.
      mDirtyFlags |= 0x1L;
    }
    // Listeners for property id 8 are notified before the rebind is scheduled.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

}
