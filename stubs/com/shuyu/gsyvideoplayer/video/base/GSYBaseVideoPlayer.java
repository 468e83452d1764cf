// Stand-in for GSYVideoPlayer's player view chain up to GSYBaseVideoPlayer (com.shuyu:gsyVideoPlayer, not served
// by Maven Central): the renderer. It shows the layout of getLayoutId(), drives the GSYVideoManager device through
// the states 0 normal, 1 preparing, 2 playing, 5 paused, 6 complete, 7 error, reports to the VideoAllCallBack,
// moves the progress bar with the device's position, and seeks by horizontal drags on the surface or the bar.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratavio.plugin.playerplugin.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;
    protected SeekBar mProgressBar;
    protected ViewGroup mBottomContainer, mTopContainer, mThumbImageViewLayout;
    protected View mStartButton, mFullscreenButton, mLockScreen, mLoadingView;
    protected TextView mCurrentTimeTextView, mTotalTimeTextView, mTitleTextView;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mSeekTimePosition, mDownPosition, mSeekOnStart;
    protected float mDownX, mDownY, mBrightnessData = -1f, mSeekRatio = 1f;
    protected GestureDetector gestureDetector;
    protected boolean mHideKey, mShowVKey, mIfCurrentIsFullscreen, mLockCurScreen, mNeedLockFull, mIsTouchWiget = true,
            mIsTouchWigetFull = true, mChangePosition, mChangeVolume, mBrightness, mTouchingProgressBar, mRotateViewAuto, mCacheWithPlay;
    protected String mUrl, mTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    private final Runnable progressTask = new Runnable() {
        @Override public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) return;
            setTextAndProgress();
            postDelayed(this, 1000);
        }
    };
    private final Runnable dismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR) setControlsVisible(GONE);
    };

    public GSYBaseVideoPlayer(Context context) { super(context); init(context); }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); init(context); }

    public abstract int getLayoutId();

    protected abstract void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void updateStartImage();

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        View surface = findViewById(R.id.surface_container);
        mProgressBar = findViewById(R.id.progress);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mTopContainer = findViewById(R.id.layout_top);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mStartButton = findViewById(R.id.start);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mLockScreen = findViewById(R.id.lock_screen);
        mLoadingView = findViewById(R.id.loading);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mTitleTextView = findViewById(R.id.title);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapConfirmed(MotionEvent e) { onClickUiToggle(e); return true; }
        });
        if (surface != null) { surface.setOnTouchListener(this); surface.setOnClickListener(v -> {}); }
        if (mProgressBar != null) { mProgressBar.setOnSeekBarChangeListener(this); mProgressBar.setOnTouchListener(this); }
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        // This stub only flips the lock flag. The library also swaps the lock icon, hides the
        // other controls while locked and ignores touches on the surface until it is unlocked.
        if (mLockScreen != null) mLockScreen.setOnClickListener(v -> { if (mIfCurrentIsFullscreen && mNeedLockFull) mLockCurScreen = !mLockCurScreen; });
    }

    // ---- options (GSYVideoOptionBuilder.build) ----
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url; mCacheWithPlay = cacheWithPlay; mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
    }
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null || view == null) return;
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    public void setIsTouchWiget(boolean b) { mIsTouchWiget = b; }
    public void setRotateViewAuto(boolean b) { mRotateViewAuto = b; }
    /**
     * This stub returns the rotate-view-auto flag here. The library keeps a separate
     * rotate-with-system setting for this getter.
     */
    public boolean isRotateWithSystem() { return mRotateViewAuto; }
    public void setNeedLockFull(boolean b) { mNeedLockFull = b; }
    public void setSeekRatio(float r) { if (r > 0) mSeekRatio = r; }
    public void setSeekOnStart(long ms) { mSeekOnStart = ms; }
    public void setVideoAllCallBack(VideoAllCallBack cb) { mVideoAllCallBack = cb; }
    public void setIfCurrentIsFullscreen(boolean b) { mIfCurrentIsFullscreen = b; }
    public boolean isIfCurrentIsFullscreen() { return mIfCurrentIsFullscreen; }
    public View getFullscreenButton() { return mFullscreenButton; }

    // ---- playback ----
    public GSYVideoViewBridge getGSYVideoManager() { return GSYVideoManager.instance(); }

    public void startPlayLogic() {
        GSYVideoManager.instance().setListener(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(mUrl);
    }

    protected void clickStartIcon() {
        if (mUrl == null || mUrl.isEmpty()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
        else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume();
        else startPlayLogic();
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING || !isCurrentMediaListener()) return;
        GSYVideoManager.instance().pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE || !isCurrentMediaListener()) return;
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void release() {
        if (isCurrentMediaListener()) GSYVideoManager.releaseAllVideos();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() { return mCurrentState; }

    public long getCurrentPositionWhenPlaying() {
        return (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) && isCurrentMediaListener()
                ? GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    public long getDuration() { return isCurrentMediaListener() ? GSYVideoManager.instance().getDuration() : 0; }

    /** The stand-in device moves no bytes. */
    public String getNetSpeedText() { return "0 KB/s"; }

    protected boolean isCurrentMediaListener() { return GSYVideoManager.instance().listener() == this; }

    @Override public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        GSYVideoManager.instance().start();
        if (mSeekOnStart > 0) { GSYVideoManager.instance().seekTo(mSeekOnStart); mSeekOnStart = 0; }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    @Override public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    @Override public void onCompletion() { setStateAndUi(CURRENT_STATE_NORMAL); }

    /**
     * This stub ignores every info code. The library switches to its buffering state, 3, which
     * this stub does not define, when buffering starts and returns to the previous state when it
     * ends.
     */
    @Override public void onInfo(int what, int extra) {}

    @Override public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mLoadingView != null) mLoadingView.setVisibility(state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        if (state == CURRENT_STATE_PLAYING) startProgressTimer(); else cancelProgressTimer();
        if (state == CURRENT_STATE_NORMAL && mProgressBar != null) mProgressBar.setProgress(0);
        if (state == CURRENT_STATE_AUTO_COMPLETE && mProgressBar != null) mProgressBar.setProgress(100);
        updateStartImage();
    }

    protected void setTextAndProgress() {
        long position = getCurrentPositionWhenPlaying(), duration = getDuration();
        if (!mTouchingProgressBar && mProgressBar != null && duration > 0) mProgressBar.setProgress((int) (position * 100 / duration));
        if (mCurrentTimeTextView != null && !mTouchingProgressBar) mCurrentTimeTextView.setText(stringForTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(duration));
    }

    public static String stringForTime(long ms) {
        long s = ms / 1000, h = s / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60) : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    protected void startProgressTimer() { removeCallbacks(progressTask); post(progressTask); }

    protected void cancelProgressTimer() { removeCallbacks(progressTask); }

    protected void startDismissControlViewTimer() { removeCallbacks(dismissControlTask); postDelayed(dismissControlTask, 2500); }

    protected void cancelDismissControlViewTimer() { removeCallbacks(dismissControlTask); }

    protected void setControlsVisible(int visibility) {
        if (mBottomContainer != null) mBottomContainer.setVisibility(visibility);
        if (mTopContainer != null) mTopContainer.setVisibility(visibility);
        if (mStartButton != null) mStartButton.setVisibility(visibility);
    }

    protected void onClickUiToggle(MotionEvent e) {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        setControlsVisible(shown ? GONE : VISIBLE);
        if (!shown) startDismissControlViewTimer();
    }

    // ---- seeking by drag: a horizontal move of the whole width seeks over the whole duration (times the ratio) ----
    protected void touchSurfaceDown(float x, float y) {
        mDownX = x; mDownY = y;
        mChangePosition = mChangeVolume = mBrightness = false;
    }

    /**
     * This stub starts a seek on any horizontal move with no distance threshold and handles
     * nothing else. The library waits for the move to pass a threshold, 80 pixels by default, and
     * uses vertical drags to change the volume on one side of the surface and the brightness on
     * the other.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > 0 && absDeltaX >= absDeltaY && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR) {
            cancelProgressTimer();
            mChangePosition = true;
            mDownPosition = getCurrentPositionWhenPlaying();
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (!mChangePosition) return;
        long total = getDuration();
        int width = getResources().getDisplayMetrics().widthPixels;
        mSeekTimePosition = Math.max(0, Math.min(total, (long) (mDownPosition + deltaX * total / width * mSeekRatio)));
        showProgressDialog(deltaX, stringForTime(mSeekTimePosition), mSeekTimePosition, stringForTime(total), total);
    }

    protected void touchSurfaceUp() {
        dismissProgressDialog();
        if (mChangePosition && isCurrentMediaListener()) {
            GSYVideoManager.instance().seekTo(mSeekTimePosition);
            setTextAndProgress();
        }
        mChangePosition = false;
        mTouchingProgressBar = false;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.surface_container) {
            float dx = event.getX() - mDownX, dy = event.getY() - mDownY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: touchSurfaceDown(event.getX(), event.getY()); break;
                case MotionEvent.ACTION_MOVE:
                    if (!mChangePosition && (mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget)) touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                    touchSurfaceMove(dx, dy, event.getY());
                    break;
                case MotionEvent.ACTION_UP: startDismissControlViewTimer(); touchSurfaceUp(); startProgressTimer(); break;
            }
            gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        if (seekBar.getProgress() != progress) seekBar.setProgress(progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { mTouchingProgressBar = true; cancelProgressTimer(); cancelDismissControlViewTimer(); }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (isCurrentMediaListener() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            GSYVideoManager.instance().seekTo(seekBar.getProgress() * getDuration() / 100);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
    }

    public Context getActivityContext() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? c : getContext();
    }
}
