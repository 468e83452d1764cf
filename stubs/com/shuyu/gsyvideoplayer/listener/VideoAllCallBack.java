// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// the app's playback callbacks, each with the URL and (title, player).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
    void onAutoComplete(String url, Object... objects);
    void onPlayError(String url, Object... objects);
    void onClickStartError(String url, Object... objects);
    void onQuitFullscreen(String url, Object... objects);
}
