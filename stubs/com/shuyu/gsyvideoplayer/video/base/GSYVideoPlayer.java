// Stand-in for GSYVideoPlayer's GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by Maven Central): adds the
// fullscreen window, a copy of the player laid over the activity's content that takes over the device until BACK.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    private GSYVideoPlayer fullWindowPlayer, smallPlayer;

    public GSYVideoPlayer(Context context) { super(context); }

    public GSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    public GSYVideoPlayer getFullWindowPlayer() { return fullWindowPlayer; }

    /**
     * This stub ignores the actionBar and statusBar arguments. The library hides the action bar
     * and the status bar when these flags ask for it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = ((Activity) getActivityContext()).findViewById(android.R.id.content);
        GSYMediaPlayerListener before = GSYVideoManager.instance().listener(); // a new player may take the device in init()
        try {
            GSYVideoPlayer full = getClass().getConstructor(Context.class).newInstance(getActivityContext());
            full.smallPlayer = this;
            full.setIfCurrentIsFullscreen(true);
            full.setNeedLockFull(mNeedLockFull);
            full.setSeekRatio(mSeekRatio);
            full.setVideoAllCallBack(mVideoAllCallBack);
            full.setUp(mUrl, mCacheWithPlay, mTitle);
            full.mCurrentState = mCurrentState;
            content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullWindowPlayer = full;
            getGSYVideoManager().setListener(before == this ? full : before);
            full.setStateAndUi(mCurrentState);
            full.setFocusable(true);
            full.requestFocus();
            return full;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && smallPlayer != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (isCurrentMediaListener()) getGSYVideoManager().setListener(smallPlayer);
            smallPlayer.setStateAndUi(mCurrentState);
            smallPlayer.fullWindowPlayer = null;
            if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
            smallPlayer = null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
