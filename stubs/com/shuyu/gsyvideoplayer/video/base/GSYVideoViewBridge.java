// Stand-in for GSYVideoPlayer's GSYVideoViewBridge (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// what a player view sees of the play device.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    void setListener(GSYMediaPlayerListener listener);
}
