// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// a VideoAllCallBack doing nothing, for the app to override what it needs.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override public void onPrepared(String url, Object... objects) {}
    @Override public void onAutoComplete(String url, Object... objects) {}
    @Override public void onPlayError(String url, Object... objects) {}
    @Override public void onClickStartError(String url, Object... objects) {}
    @Override public void onQuitFullscreen(String url, Object... objects) {}
}
