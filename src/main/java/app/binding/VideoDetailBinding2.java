/*
 * Abstract base for a video detail screen binding. It keeps twelve final view references, among
 * them a player, an episode grid, a state layout, a guideline, a root constraint layout and seven
 * metadata text views, plus one VideoDetailInfo variable. A subclass implements setVideoInfo, and
 * getVideoInfo returns mVideoInfo as last stored, or null until it is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;
import com.bratavio.plugin.playerplugin.player.TvVideoPlayer;
import com.bratavio.plugin.playerplugin.widget.VerticalGridView;
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;

public abstract class VideoDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView actorView;

  @NonNull
  public final TextView areaView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final VerticalGridView episodeGrid;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView directorView;

  @NonNull
  public final TvVideoPlayer player;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView yearView;

  /**
   * Holds the detail for the subclass to write in setVideoInfo; getVideoInfo reads it back.
   */
  protected VideoDetailInfo mVideoInfo;

  /**
   * Views arrive in this parameter order, not field order. A subclass casting array slots must
   * follow it, since most arguments are TextViews and a swap would not fail at compile time.
   */
  protected VideoDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ConstraintLayout rootLayout, StateLayout stateLayout, TextView titleView,
      TextView directorView, TextView actorView, TextView yearView, TextView areaView,
      TextView descView, TextView scoreView, VerticalGridView episodeGrid, TvVideoPlayer player) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.rootLayout = rootLayout;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
    this.directorView = directorView;
    this.actorView = actorView;
    this.yearView = yearView;
    this.areaView = areaView;
    this.descView = descView;
    this.scoreView = scoreView;
    this.episodeGrid = episodeGrid;
    this.player = player;
  }

  public abstract void setVideoInfo(@Nullable VideoDetailInfo videoInfo);

  @Nullable
  public VideoDetailInfo getVideoInfo() {
    return mVideoInfo;
  }
}
