/*
 * Abstract holder for a single rounded image bound from PlateData. The concrete subclass passes
 * the image view in and stores the model in mPlateData, which it reads when binding the icon.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateImageBinding3 extends ViewDataBinding {
  public final RoundedImageView image;

  protected PlateData mPlateData;

  protected PlateImageBinding3(Object _bindingComponent,
      View _root, int _localFieldCount, RoundedImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
