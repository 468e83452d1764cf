/*
 * Records one watched video with its episode title, its playback time and the time the entry was
 * made, along with ids and flags. The required strings throw on read until set. The other fields
 * start with defaults, so a fresh entry has playTime 0.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryVideo {


    /**
     * Public fields whose setters reject null. Reading videoId, title or typeId before it has been
     * set throws UninitializedPropertyAccessException.
     */
    public String videoId;
    private String thumbnail;
    /**
     * Has no default, so getEpisodeTitle returns null until it is set.
     */
    private String episodeTitle;
    public String title;
    public String typeId;
    private Integer shortVideo = 0;
    /**
     * Captured from System.currentTimeMillis() at construction, in epoch milliseconds. setAddTime
     * can replace it or set it to null.
     */
    private Long addTime = System.currentTimeMillis();
    /**
     * Starts at 0, and setPlayTime stores whatever Long it receives, with no range or null check.
     */
    private Long playTime = 0l;
    private Boolean refresh = false;
    /**
     * Defaults to 0 instead of null, as shortVideo does, while refresh starts false. The setters
     * for all three accept null.
     */
    private Long userId = 0l;


    public final Long getAddTime() {
        return this.addTime;
    }


    public final String getEpisodeTitle() {
        return this.episodeTitle;
    }


    public final Long getPlayTime() {
        return this.playTime;
    }


    public final Boolean getRefresh() {
        return this.refresh;
    }


    public final Integer getShortVideo() {
        return this.shortVideo;
    }


    public final String getThumbnail() {
        return this.thumbnail;
    }


    public final String getTitle() {
        String title = this.title;
        if (title != null) {
            return title;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        return null;
    }


    public final String getTypeId() {
        String typeId = this.typeId;
        if (typeId != null) {
            return typeId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("typeId");
        return null;
    }


    public final Long getUserId() {
        return this.userId;
    }


    public final String getVideoId() {
        String videoId = this.videoId;
        if (videoId != null) {
            return videoId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoId");
        return null;
    }


    public final void setAddTime(Long addTime) {
        this.addTime = addTime;
    }


    public final void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }


    public final void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }


    public final void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }


    public final void setShortVideo(Integer shortVideo) {
        this.shortVideo = shortVideo;
    }


    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }


    public final void setTypeId(String typeId) {
        Intrinsics.checkNotNullParameter(typeId, "<set-?>");
        this.typeId = typeId;
    }


    public final void setUserId(Long userId) {
        this.userId = userId;
    }


    /**
     * checkNotNullParameter throws on null before the field changes, so a failed call leaves the
     * old id in place.
     */
    public final void setVideoId(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "<set-?>");
        this.videoId = videoId;
    }
}
