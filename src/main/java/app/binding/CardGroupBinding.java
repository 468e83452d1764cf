/*
 * Abstract base for a card-group layout binding that holds nine non-null view references: a
 * button, a poster image, two rounded card containers and five text views. A subclass hands them
 * in once through the constructor. The fields are final, so the set of views is fixed for the life
 * of the binding, and no bindable variables are declared here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class CardGroupBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RoundedImageView posterImage;

  @NonNull
  public final RoundConstraintLayout leftCard;

  @NonNull
  public final RoundConstraintLayout rightCard;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView ratingView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order differs from the field order. Subclasses must pass views in this parameter
   * order, and because every argument after the two cards is a TextView, a swapped pair would
   * still compile.
   */
  protected CardGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RoundedImageView posterImage, RoundConstraintLayout leftCard,
      RoundConstraintLayout rightCard, TextView titleView, TextView subtitleView,
      TextView ratingView, TextView tagView, TextView durationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.posterImage = posterImage;
    this.leftCard = leftCard;
    this.rightCard = rightCard;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.ratingView = ratingView;
    this.tagView = tagView;
    this.durationView = durationView;
  }
}
