/*
 * Carries the full detail of one video as parsed from JSON: descriptive text, people and category
 * lists, language and release lists, an episode playlist, and regular and VIP source groups.
 * SerializedName maps snake_case JSON keys onto camelCase fields, while the other fields match by
 * name. Every getter returns the stored reference, so handed-out lists are the object's own and
 * any may be null. getThumbnail is the only accessor with logic, choosing among three image
 * fields.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class VideoDetailInfo {
    private List<CommonSubInfo> actors;
    private String area;
    @SerializedName("cate_id")
    private Integer cateId;
    private List<CommonSubInfo> category;
    @SerializedName("cover_image")
    private String coverImage;
    private String description;
    private List<CommonSubInfo> directors;
    /**
     * Duration, episode count, finished, score and year are all held as strings, so callers must
     * parse them for arithmetic or comparison, and non-numeric values pass through untouched.
     */
    @SerializedName("episode_duration")
    private String episodeDuration;
    @SerializedName("episodes_count")
    private String episodesCount;
    private String finished;
    private String id;
    private List<LanguageInfo> languages;
    private String mask;
    @SerializedName("original_name")
    private String originalName;
    /**
     * Unlike the other fields, playlist has no setter here, so callers can only read it or mutate
     * the returned list.
     */
    private List<VideoSourceInfo> playlist;
    private List<LanguageInfo> releaseDates;
    private String score;
    /**
     * The regular and VIP source groups are typed as ArrayList rather than List, and their getters
     * and setters expose that type, so changing it alters every caller's signature.
     */
    @SerializedName("source_list_source")
    private ArrayList<VideoSourceTypeInfo> sourceListSource;
    private String thumbnail;
    private String title;
    /**
     * The key "top_category" fills the same CategorySubInfo type that SimpleVideoInfo uses.
     */
    @SerializedName("top_category")
    private CategorySubInfo topCategory;
    private String tvimg;
    private List<CommonSubInfo> types;
    @SerializedName("vip_source_list_source")
    private ArrayList<VideoSourceTypeInfo> vipSourceListSource;
    private List<CommonSubInfo> writers;
    private String year;

    /**
     * Returns the stored list, possibly null, so callers must null-check it before iterating.
     */
    public final List<CommonSubInfo> getActors() {
        return this.actors;
    }

    public final String getArea() {
        return this.area;
    }

    public final Integer getCateId() {
        return this.cateId;
    }

    public final List<CommonSubInfo> getCategory() {
        return this.category;
    }

    public final String getCoverImage() {
        return this.coverImage;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<CommonSubInfo> getDirectors() {
        return this.directors;
    }

    public final String getEpisodeDuration() {
        return this.episodeDuration;
    }

    public final String getEpisodesCount() {
        return this.episodesCount;
    }

    public final String getFinished() {
        return this.finished;
    }

    public final String getId() {
        return this.id;
    }

    public final List<LanguageInfo> getLanguages() {
        return this.languages;
    }

    public final String getMask() {
        return this.mask;
    }

    public final String getOriginalName() {
        return this.originalName;
    }

    public final List<VideoSourceInfo> getPlaylist() {
        return this.playlist;
    }

    public final List<LanguageInfo> getReleaseDates() {
        return this.releaseDates;
    }

    public final String getScore() {
        return this.score;
    }

    public final ArrayList<VideoSourceTypeInfo> getSourceListSource() {
        return this.sourceListSource;
    }

    /** Returns the first non-empty image among thumbnail, tv image and cover image. */
    public final String getThumbnail() {
        // Empty strings count as missing; for example, thumbnail "" with tvimg "a.png" returns
        // "a.png", and the result is null only when all three are empty. tvimg is checked before
        // coverImage, which is the reverse of SimpleVideoInfo's order.
        String thumbnail = this.thumbnail;
        if (thumbnail != null && thumbnail.length() != 0) {
            return thumbnail;
        }
        String tvimg = this.tvimg;
        if (tvimg != null && tvimg.length() != 0) {
            return tvimg;
        }
        String coverImage = this.coverImage;
        return coverImage != null && coverImage.length() != 0 ? coverImage : null;
    }

    public final String getTitle() {
        return this.title;
    }

    public final CategorySubInfo getTopCategory() {
        return this.topCategory;
    }

    public final String getTvimg() {
        return this.tvimg;
    }

    public final List<CommonSubInfo> getTypes() {
        return this.types;
    }

    /**
     * Returns the live VIP group list, so edits through it change this object.
     */
    public final ArrayList<VideoSourceTypeInfo> getVipSourceListSource() {
        return this.vipSourceListSource;
    }

    public final List<CommonSubInfo> getWriters() {
        return this.writers;
    }

    public final String getYear() {
        return this.year;
    }

    public final void setActors(List<CommonSubInfo> actors) {
        this.actors = actors;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public final void setCategory(List<CommonSubInfo> category) {
        this.category = category;
    }

    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDirectors(List<CommonSubInfo> directors) {
        this.directors = directors;
    }

    public final void setEpisodeDuration(String episodeDuration) {
        this.episodeDuration = episodeDuration;
    }

    public final void setEpisodesCount(String episodesCount) {
        this.episodesCount = episodesCount;
    }

    public final void setFinished(String finished) {
        this.finished = finished;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLanguages(List<LanguageInfo> languages) {
        this.languages = languages;
    }

    public final void setMask(String mask) {
        this.mask = mask;
    }

    public final void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public final void setReleaseDates(List<LanguageInfo> releaseDates) {
        this.releaseDates = releaseDates;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setSourceListSource(ArrayList<VideoSourceTypeInfo> sourceListSource) {
        this.sourceListSource = sourceListSource;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTopCategory(CategorySubInfo categorySub) {
        this.topCategory = categorySub;
    }

    public final void setTvimg(String tvimg) {
        this.tvimg = tvimg;
    }

    public final void setTypes(List<CommonSubInfo> types) {
        this.types = types;
    }

    public final void setVipSourceListSource(ArrayList<VideoSourceTypeInfo> vipSourceListSource) {
        this.vipSourceListSource = vipSourceListSource;
    }

    public final void setWriters(List<CommonSubInfo> writers) {
        this.writers = writers;
    }

    public final void setYear(String year) {
        this.year = year;
    }
}
