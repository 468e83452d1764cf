/*
 * Describes one video card by combining content fields parsed from JSON (id, title, several image
 * URLs, top category) with layout fields (column, aspect ratio, spacing, text style, template)
 * that the constructors set and VideoLayoutInfo exposes. getId, getMacimg and getThumbnail each
 * return the first non-empty value from a chain of fields and turn empty strings into null. The
 * masked constructor fills defaults from a bitmask, then delegates to the full constructor, which
 * also sets isShort to 0.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public class SimpleVideoInfo extends VideoType implements VideoLayoutInfo {
    private String id;
    private float aspectRatio;
    private int column;
    private Boolean isSingleLine;
    @SerializedName("is_short")
    private Integer isShort;
    @SerializedName(value = "jump_id")
    private String jumpId;
    private Integer textStyle;
    private int templateLayout;
    private float plateSpace;
    private float otherSpace;

    @SerializedName(value = "macimg")
    private String macimg;

    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName(value = "thumbnail")
    private String thumbnail;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "top_category")
    private CategorySubInfo topCategory;
    @SerializedName(value = "tvimg")
    private String tvImg;
    @SerializedName(value = "tagimg")
    private String tagImg;
    @SerializedName(value = "path")
    private String thumbnailPath;

    /**
     * Stores layout values exactly as given, without range checks, so a zero column or zero aspect
     * ratio is kept.
     */
    public SimpleVideoInfo(int column, Boolean isSingleLine, float aspectRatio, Integer textStyle, int templateLayout, float plateSpace, float otherSpace) {
        this.column = column;
        this.isSingleLine = isSingleLine;
        this.aspectRatio = aspectRatio;
        this.textStyle = textStyle;
        this.templateLayout = templateLayout;
        this.plateSpace = plateSpace;
        this.otherSpace = otherSpace;
        // isShort starts at 0 rather than null for objects made here, though setShort can later
        // store null.
        this.isShort = 0;
    }

    @Override
    public float getAspectRatio() {
        return this.aspectRatio;
    }

    @Override
    public int getColumn() {
        return this.column;
    }

    public final String getCoverImage() {
        return this.coverImage;
    }

    /**
     * jumpId takes priority over id, and empty strings count as missing. For example, jumpId ""
     * with id "42" gives "42", and both null or empty gives null.
     */
    public final String getId() {
        String jumpId = this.jumpId;
        if (jumpId != null && jumpId.length() != 0) {
            return jumpId;
        }
        String id = this.id;
        return id != null && id.length() != 0 ? id : null;
    }

    public final String getJumpId() {
        return this.jumpId;
    }

    /**
     * Falls back to the whole getThumbnail chain, so with no macimg and only tagImg set, tagImg is
     * returned. The result is null only when all six image fields are null or empty.
     */
    public final String getMacimg() {
        String macimg = this.macimg;
        if (macimg != null && macimg.length() != 0) {
            return macimg;
        }
        String thumbnail = getThumbnail();
        return thumbnail != null && thumbnail.length() != 0 ? thumbnail : null;
    }

    @Override
    public float getOtherSpace() {
        return this.otherSpace;
    }

    @Override
    public float getPlateSpace() {
        return this.plateSpace;
    }

    public final String getTagImg() {
        return this.tagImg;
    }

    @Override
    public int getTemplateLayout() {
        return this.templateLayout;
    }

    @Override
    public Integer getTextStyle() {
        return this.textStyle;
    }

    /** Returns the first non-empty image among thumbnail, path, cover, tv and tag images. */
    public final String getThumbnail() {
        // Order decides ties: if both thumbnail and coverImage are set, thumbnail wins. The result
        // is null only when all five fields are null or empty.
        String thumbnail = this.thumbnail;
        if (thumbnail != null && thumbnail.length() != 0) {
            return thumbnail;
        }
        String thumbnailPath = this.thumbnailPath;
        if (thumbnailPath != null && thumbnailPath.length() != 0) {
            return thumbnailPath;
        }
        String coverImage = this.coverImage;
        if (coverImage != null && coverImage.length() != 0) {
            return coverImage;
        }
        String tvImg = this.tvImg;
        if (tvImg != null && tvImg.length() != 0) {
            return tvImg;
        }
        String tagImg = this.tagImg;
        return tagImg != null && tagImg.length() != 0 ? tagImg : null;
    }

    /**
     * Returns the raw field with no fallback, unlike getThumbnail.
     */
    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final CategorySubInfo getTopCategory() {
        return this.topCategory;
    }

    public final String getTvImg() {
        return this.tvImg;
    }

    /**
     * Boxed, so this can return null after setShort(null).
     */
    public final Integer isShort() {
        return this.isShort;
    }

    @Override
    public Boolean isSingleLine() {
        return this.isSingleLine;
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void setColumn(int column) {
        this.column = column;
    }

    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public final void setMacimg(String macimg) {
        this.macimg = macimg;
    }

    @Override
    public void setOtherSpace(float otherSpace) {
        this.otherSpace = otherSpace;
    }

    @Override
    public void setPlateSpace(float plateSpace) {
        this.plateSpace = plateSpace;
    }

    public final void setShort(Integer isShort) {
        this.isShort = isShort;
    }

    @Override
    public void setSingleLine(Boolean isSingleLine) {
        this.isSingleLine = isSingleLine;
    }

    public final void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    @Override
    public void setTemplateLayout(int templateLayout) {
        this.templateLayout = templateLayout;
    }

    @Override
    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTopCategory(CategorySubInfo categorySub) {
        this.topCategory = categorySub;
    }

    public final void setTvImg(String tvImg) {
        this.tvImg = tvImg;
    }

    /** Substitutes default values for the arguments whose bits are set in mask. */
    public SimpleVideoInfo(int column, Boolean isSingleLine, float aspectRatio, Integer textStyle, int templateLayout, float plateSpace, float otherSpace, int mask, DefaultConstructorMarker marker) {
        // Bit 1 forces column to 1, bit 2 sets isSingleLine to FALSE, bit 8 sets textStyle to 1,
        // bit 32 sets plateSpace to 0, and bit 64 sets otherSpace to 0. No bit touches aspectRatio
        // or templateLayout, which always pass through, and marker is ignored. For example, mask 3
        // with column 5 yields column 1 and single-line FALSE, with everything else as passed.
        this((mask & 1) != 0 ? 1 : column, (mask & 2) != 0 ? Boolean.FALSE : isSingleLine, aspectRatio, (mask & 8) != 0 ? Integer.valueOf(1) : textStyle, templateLayout, (mask & 32) != 0 ? 0.0f : plateSpace, (mask & 64) != 0 ? 0.0f : otherSpace);
    }
}
