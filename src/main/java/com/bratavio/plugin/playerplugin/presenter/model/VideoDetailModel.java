/*
 * Wraps a single VideoDetailInfo, which the constructor stores and the getter returns unchanged.
 */
package com.bratavio.plugin.playerplugin.presenter.model;

import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;

/**
 * 视频详情数据
 */
public final class VideoDetailModel {

    private final VideoDetailInfo videoDetail;

    public final VideoDetailInfo getVideoDetail() {
        return videoDetail;
    }

    public VideoDetailModel(VideoDetailInfo detail) {
        this.videoDetail = detail;
    }
}
