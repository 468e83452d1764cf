/*
 * Holds the six view references and the video model shared by the history-card binding; all views
 * are fixed in the constructor, and video is written by setVideo.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

public abstract class HistoryItemBindingBase extends ViewDataBinding {
    protected HistoryItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageView coverView
    , android.widget.LinearLayout container
    , androidx.constraintlayout.widget.ConstraintLayout itemLayout
    , tv.huan.appstore.plugin.common.widget.round.RoundedImageView thumbnail
    , android.widget.TextView titleView
    , android.widget.TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is stored as given, with no null check, so a missing slot shows up later as a
        // NullPointerException.
        this.coverView = coverView;
        this.container = container;
        this.itemLayout = itemLayout;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public final android.widget.ImageView coverView;
    public final android.widget.LinearLayout container;
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    /**
     * Target of the thumbnail image in executeBindings.
     */
    public final tv.huan.appstore.plugin.common.widget.round.RoundedImageView thumbnail;
    /**
     * Filled from the id-mapped slot 6 and not written by the binding.
     */
    public final android.widget.TextView titleView;
    /**
     * Receives the video's title during executeBindings.
     */
    public final android.widget.TextView subtitleView;
    protected HistoryVideo video;
}
