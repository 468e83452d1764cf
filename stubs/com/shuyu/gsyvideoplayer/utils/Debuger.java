// Stand-in for GSYVideoPlayer's Debuger (com.shuyu:gsyVideoPlayer, not served by Maven Central): the player's log switch.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static boolean enabled = true;

    public static void disable() { enabled = false; }

    public static void printfLog(String text) { if (enabled) Log.i("GSYVideo", text); }
}
