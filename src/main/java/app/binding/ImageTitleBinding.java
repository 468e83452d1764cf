/*
 * Abstract holder for a layout with a poster image and a title text. Subclasses supply both views
 * and decide in setTitle how the stored mTitle reaches the screen. getTitle returns the last value
 * stored, which is null before any call.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class ImageTitleBinding extends ViewDataBinding {
  public final RoundedImageView poster;

  public final TextView titleView;

  protected String mTitle;

  protected ImageTitleBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RoundedImageView poster,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poster = poster;
    this.titleView = titleView;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }
}
