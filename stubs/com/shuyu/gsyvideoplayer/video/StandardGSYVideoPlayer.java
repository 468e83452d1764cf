// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// the standard controls, start icon and seek overlay (the seek time shown in the `current` text by default).
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratavio.plugin.playerplugin.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected Dialog mProgressDialog;
    protected ProgressBar mDialogProgressBar;
    protected Drawable mDialogProgressBarDrawable;
    protected TextView mDialogSeekTime, mDialogTotalTime;
    protected ImageView mDialogIcon;
    protected int mDialogProgressNormalColor = -11, mDialogProgressHighLightColor = -11;

    public StandardGSYVideoPlayer(Context context) { super(context); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override public int getLayoutId() { return R.layout.video_layout_standard; }

    /**
     * This stub opens no dialog: the seek time goes into the current-time text and the bar
     * instead. The library pops up a progress dialog here, and dismissProgressDialog below, left
     * empty, is what closes it there.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(seekTime);
        if (mProgressBar != null && totalTimeDuration > 0) mProgressBar.setProgress((int) (seekTimePosition * 100 / totalTimeDuration));
    }

    @Override protected void dismissProgressDialog() {}

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected int getProgressDialogLayoutId() { return R.layout.video_progress_dialog; }
    protected int getProgressDialogProgressId() { return R.id.duration_progressbar; }
    protected int getProgressDialogCurrentDurationTextId() { return R.id.tv_current; }
    protected int getProgressDialogAllDurationTextId() { return R.id.tv_duration; }
    protected int getProgressDialogImageId() { return R.id.duration_image_tip; }
}
