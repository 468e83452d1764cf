/*
 * Abstract base with the same shape as PlatePosterBinding2. It holds one final title text view,
 * set once by the constructor, and a protected PlateDetail field for a subclass to fill and bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateTitleBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  protected PlateDetail mDetail;

  protected PlateTitleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
