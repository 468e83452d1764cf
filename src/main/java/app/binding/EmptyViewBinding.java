/*
 * Binds a layout that declares no variables: construction maps one tagged view, marks everything
 * dirty and asks for a rebind, after which executeBindings only clears the dirty flags without
 * touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyViewBinding extends EmptyBaseBinding  {

  private static final SparseIntArray sViewsWithIds = null;

  public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings gathers the root's tagged views into a one-slot array that the private
    // constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null
, sViewsWithIds));
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, 
      int fieldId) {
    return false;
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for every variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  private EmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    // Slot 0 is the root view; clearing its tag removes the data-binding marker before setRootTag
    // attaches this binding to root.
    this.rootView = (View) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    // bit 0: rebind everything
    private   long dirtyFlags = 0xffffffffffffffffL;

    private final View rootView;
}
