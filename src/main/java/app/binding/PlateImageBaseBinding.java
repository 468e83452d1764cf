/*
 * Abstract base holding the final rounded icon view, set once at construction, and a PlateData
 * field that a subclass assigns and reads during binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateImageBaseBinding extends ViewDataBinding {
  public final RoundedImageView iconView;

  protected PlateData plateData;

  protected PlateImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }
}
