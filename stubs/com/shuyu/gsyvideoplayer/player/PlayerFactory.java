// Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// the play manager in use, here the stand-in device.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class PlayerFactory {
    public static Object getPlayManager() { return GSYVideoManager.instance(); }
}
