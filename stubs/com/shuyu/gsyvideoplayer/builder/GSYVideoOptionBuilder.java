// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// collects the play options and hands them to a player with build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private boolean isTouchWiget = true, rotateViewAuto = true, lockLand, showFullAnimation = true, needLockFull, cacheWithPlay;
    private float seekRatio = 1f;
    private String url, videoTitle;
    private long seekOnStart;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setThumbImageView(View v) { thumbImageView = v; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) { isTouchWiget = b; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) { rotateViewAuto = b; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean b) { lockLand = b; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean b) { showFullAnimation = b; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean b) { needLockFull = b; return this; }
    public GSYVideoOptionBuilder setSeekRatio(float r) { seekRatio = r; return this; }
    public GSYVideoOptionBuilder setUrl(String u) { url = u; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean b) { cacheWithPlay = b; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack cb) { videoAllCallBack = cb; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String t) { videoTitle = t; return this; }
    public GSYVideoOptionBuilder setSeekOnStart(long ms) { seekOnStart = ms; return this; }

    /**
     * build never passes the lockLand or showFullAnimation values to the player in this stub,
     * while the library's builder applies both of them to the player along with the other options.
     */
    public void build(GSYBaseVideoPlayer player) {
        player.setThumbImageView(thumbImageView);
        player.setIsTouchWiget(isTouchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setNeedLockFull(needLockFull);
        player.setSeekRatio(seekRatio);
        player.setSeekOnStart(seekOnStart);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
