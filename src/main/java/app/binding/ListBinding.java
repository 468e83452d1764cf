/*
 * Binding for a list layout. A three-slot lookup puts the root LinearLayout in slot 0, the title
 * text in slot 1 and the vertical grid in slot 2, and the two child views are handed to
 * TitleGridBinding. With no bound variables, the dirty flag only records that a rebind was
 * requested, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import res.ViewIds;

public class ListBinding extends TitleGridBinding {
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Slot numbers here must match the casts in the private constructor; the size 3 passed to
   * mapBindings covers slots 0 through 2.
   */
  private static final SparseIntArray sViewIdMap = new SparseIntArray();
  static {
    sViewIdMap.put(ViewIds.titleText, 1);
    sViewIdMap.put(ViewIds.listGrid, 2);
  }

  public ListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
      // Any non-zero value makes hasPendingBindings report true until executeBindings resets it to
      // 0.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (VerticalGridView) bindings[2]
        );
    // Slot 0 is the root; its tag is cleared after lookup, and setRootTag then attaches this
    // binding to root.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
