/*
 * A slide card whose constructor passes mask 107 (bits 1, 2, 8, 32, 64), so column becomes 1,
 * single-line FALSE, text style 1 and both spacings 0.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public final class SlideVideoInfo extends SimpleVideoInfo {
    private VideoDetailInfo videoDetailInfo;

    public SlideVideoInfo(float aspectRatio, int templateLayout) {
        super(0, null, aspectRatio, null, templateLayout, 0.0f, 0.0f, 107, null);
    }

    public final VideoDetailInfo getVideoDetailInfo() {
        return this.videoDetailInfo;
    }
}
