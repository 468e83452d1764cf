// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// what the play device reports to the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();
    void onAutoCompletion();
    void onCompletion();
    void onInfo(int what, int extra);
    void onError(int what, int extra);
}
