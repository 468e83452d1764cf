/*
 * Abstract holder for one favorite-video item layout. A concrete subclass looks up the image, row,
 * layout, rounded avatar and title views in the inflated root and passes them in, and they are
 * kept as public final fields for callers. The mFavorite field holds the bound FavoriteVideo,
 * which subclasses read when they bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class FavoriteVideoBinding extends ViewDataBinding {
  public final ImageView image;

  public final LinearLayout row;

  public final ConstraintLayout layout;

  public final RoundedImageView avatar;

  public final TextView titleView;

  protected FavoriteVideo mFavorite;

  protected FavoriteVideoBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView image,
      LinearLayout row, ConstraintLayout layout, RoundedImageView avatar,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.row = row;
    this.layout = layout;
    this.avatar = avatar;
    this.titleView = titleView;
  }
}
