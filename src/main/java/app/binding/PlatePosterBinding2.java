/*
 * Abstract base holding one final title text view and a PlateDetail variable, mDetail.
 * PlateItemBinding writes mDetail in setDetail and reads it when it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlatePosterBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  protected PlateDetail mDetail;

  protected PlatePosterBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
