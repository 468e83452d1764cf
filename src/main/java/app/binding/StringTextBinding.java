/*
 * Shows a plain String in one TextView. setText, or setVariable with id 2, stores the string,
 * raises bit 0 and requests a rebind; invalidateAll raises bit 1. executeBindings clears the flags
 * and passes the string, which may be null, straight to TextViewBindingAdapter.setText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class StringTextBinding extends StringBaseBinding {
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: text changed, bit 1: rebind everything
  private long dirtyFlags = -1;

  public StringTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private StringTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    , (TextView) bindings[0]);
    this.textView.setTag(null);
    setRootTag(root);
    // Initial flags become 0x2, so the first pass writes the text even if setText was never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2;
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

  public void setText(String Text) {
    this.text = Text;
    synchronized(this) {
      dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      // The cast to String throws ClassCastException for a value of any other type.
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String Text = this.text;
    // There is no model object here, so no null guard: a null text is written as is whenever bit 0
    // or bit 1 was pending.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.textView, Text);
    }
  }
}
