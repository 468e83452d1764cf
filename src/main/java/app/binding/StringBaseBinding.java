/*
 * Abstract base that holds the final TextView given at construction and a String field that a
 * subclass sets and binds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StringBaseBinding extends ViewDataBinding {
  public final TextView textView;

  protected String text;

  protected StringBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
