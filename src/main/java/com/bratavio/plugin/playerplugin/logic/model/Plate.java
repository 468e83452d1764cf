/*
 * Gson-mapped plate: a block with layout numbers, display switches, a name, a more-icon and two
 * child lists of PlateData and PlateDetail. Its getters and setters pass values through unchanged,
 * with no range checks.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Plate {

    @SerializedName("type")
    private int type;

    /**
     * style, aiplateStyle and showTitle carry no annotation, so Gson reads them from keys that
     * match the field names.
     */
    private int style;
    @SerializedName("suitType")
    private int suitType;
    @SerializedName("fixedPlateType")
    private int fixedPlateType;
    /**
     * showPlateName and showMore are ints, not booleans. Any value the JSON supplies is kept as it
     * is, and an absent key leaves 0.
     */
    @SerializedName("showPlateName")
    private int showPlateName;
    @SerializedName("showMore")
    private int showMore;

    /**
     * Items for this plate, each placed on a grid through PlateData's col, row, sizeX and sizeY.
     */
    @SerializedName("data")
    private List<PlateData> data;


    /**
     * Declared with a wildcard so that setPlateDetails accepts lists of PlateDetail subtypes.
     */
    @SerializedName("plateDetails")
    private List<? extends PlateDetail> plateDetails;

    private int aiplateStyle;
    @SerializedName("rows")
    private int rows;
    private int showTitle;

    /**
     * Both strings start empty, so a plate whose JSON omits these keys returns an empty string
     * instead of null.
     */
    @SerializedName("moreicon")
    private String moreicon = "";
    @SerializedName("plateName")
    private String plateName = "";


    public final int getAiplateStyle() {
        return this.aiplateStyle;
    }


    public final List<PlateData> getData() {
        return this.data;
    }


    public final int getFixedPlateType() {
        return this.fixedPlateType;
    }


    public final String getMoreicon() {
        return this.moreicon;
    }


    /**
     * Casts the wildcard list without a check and returns the stored list itself. Adding a plain
     * PlateDetail to a list that was set as a subtype list would break callers that read it as
     * that subtype.
     */
    public final List<PlateDetail> getPlateDetails() {
        return (List<PlateDetail>) this.plateDetails;
    }


    public final String getPlateName() {
        return this.plateName;
    }


    public final int getRows() {
        return this.rows;
    }


    public final int getShowMore() {
        return this.showMore;
    }


    public final int getShowPlateName() {
        return this.showPlateName;
    }


    public final int getShowTitle() {
        return this.showTitle;
    }


    public final int getStyle() {
        return this.style;
    }


    public final int getSuitType() {
        return this.suitType;
    }


    public final int getType() {
        return this.type;
    }


    public final void setAiplateStyle(int aiplateStyle) {
        this.aiplateStyle = aiplateStyle;
    }


    public final void setData(List<PlateData> data) {
        this.data = data;
    }


    public final void setFixedPlateType(int fixedPlateType) {
        this.fixedPlateType = fixedPlateType;
    }


    public final void setMoreicon(String moreicon) {
        this.moreicon = moreicon;
    }


    public final void setPlateDetails(List<? extends PlateDetail> plateDetails) {
        this.plateDetails = plateDetails;
    }


    public final void setPlateName(String plateName) {
        this.plateName = plateName;
    }


    public final void setRows(int rows) {
        this.rows = rows;
    }


    public final void setShowMore(int showMore) {
        this.showMore = showMore;
    }


    public final void setShowPlateName(int showPlateName) {
        this.showPlateName = showPlateName;
    }


    public final void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }


    public final void setStyle(int style) {
        this.style = style;
    }


    public final void setSuitType(int suitType) {
        this.suitType = suitType;
    }


    public final void setType(int type) {
        this.type = type;
    }
}
