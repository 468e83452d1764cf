/*
 * Abstract holder for a plate card with a rounded image and two text lines. The views come in
 * through the constructor after lookup. mPlateData holds the PlateData that a concrete subclass
 * sets and then reads in its executeBindings to fill those views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateCardBinding2 extends ViewDataBinding {
  public final RoundedImageView image;

  public final TextView titleView;

  public final TextView subtitleView;

  protected PlateData mPlateData;

  protected PlateCardBinding2(Object _bindingComponent,
      View _root, int _localFieldCount, RoundedImageView image,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
