// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// turns the activity to landscape for fullscreen and back.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private final GSYBaseVideoPlayer player;
    private boolean enable, land;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) { this.activity = activity; this.player = player; }

    public void setEnable(boolean enable) { this.enable = enable; }

    public void resolveByClick() {
        land = !land;
        if (activity != null) activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() { if (land) resolveByClick(); }

    public void releaseListener() { enable = false; activity = null; }
}
