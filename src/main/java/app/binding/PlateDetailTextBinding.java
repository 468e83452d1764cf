/*
 * Abstract holder for a single text view bound from a PlateDetail. A concrete subclass supplies
 * the view, keeps the model in mPlateDetail and reads it when it binds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateDetailTextBinding extends ViewDataBinding {
  public final TextView textView;

  protected PlateDetail mPlateDetail;

  protected PlateDetailTextBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
