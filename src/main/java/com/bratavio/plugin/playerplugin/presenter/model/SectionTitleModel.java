/*
 * Immutable description of a section title: its text, a shown flag, a position, and optional style
 * values (color, font size, bold, four margins) where null means not set. A second constructor
 * takes a bitmask that replaces chosen arguments with defaults. equals, hashCode and toString
 * cover all ten fields. isShow and position have no getters, so here they are seen only through
 * those three methods.
 */
package com.bratavio.plugin.playerplugin.presenter.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SectionTitleModel {
    private final String title;
    private final boolean isShow;
    private final int position;

    /**
     * Each nullable style field below stays null unless the caller supplies a value; getters
     * return that null as-is.
     */
    private final Integer color;

    private final Float fontSize;

    private final Boolean isBold;

    private final Integer marginTop;

    private final Integer marginBottom;

    private final Integer marginStart;

    private final Integer marginEnd;

    public final Integer getColor() {
        return this.color;
    }

    public final Float getFontSize() {
        return this.fontSize;
    }

    public final Integer getMarginBottom() {
        return this.marginBottom;
    }

    public final Integer getMarginEnd() {
        return this.marginEnd;
    }

    public final Integer getMarginStart() {
        return this.marginStart;
    }

    public final Integer getMarginTop() {
        return this.marginTop;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Boolean isBold() {
        return this.isBold;
    }

    public SectionTitleModel(String title, boolean isShow, int position,
                             Integer color, Float fontSize,
                             Boolean isBold, Integer marginTop,
                             Integer marginBottom, Integer marginStart,
                             Integer marginEnd) {
        this.title = title;
        this.isShow = isShow;
        this.position = position;
        this.color = color;
        this.fontSize = fontSize;
        this.isBold = isBold;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    /**
     * Bit n of mask, counting from 0, swaps the nth argument for its default: "" for title, true
     * for isShow, 0 for position, null for every style field. Example: mask 3 gives title "" and
     * isShow true, keeping the rest. Mask 1016 (bits 8 through 512) keeps title, isShow and
     * position and nulls every style field. The marginEnd test is written reversed but follows the
     * same rule. The DefaultConstructorMarker argument is not used.
     */
    public SectionTitleModel(String title, boolean isShow, int position, Integer color, Float fontSize, Boolean isBold, Integer marginTop, Integer marginBottom, Integer marginStart, Integer marginEnd, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? true : isShow, (mask & 4) != 0 ? 0 : position, (mask & 8) != 0 ? null : color, (mask & 16) != 0 ? null : fontSize, (mask & 32) != 0 ? null : isBold, (mask & 64) != 0 ? null : marginTop, (mask & 128) != 0 ? null : marginBottom, (mask & 256) != 0 ? null : marginStart, (mask & 512) == 0 ? marginEnd : null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SectionTitleModel)) return false;
        SectionTitleModel sectionTitleModel = (SectionTitleModel) other;
        if (!Intrinsics.areEqual(this.title, sectionTitleModel.title)) return false;
        // isShow and position are primitives, so they are compared with != rather than areEqual;
        // every other field is null-tolerant.
        if (this.isShow != sectionTitleModel.isShow) return false;
        if (this.position != sectionTitleModel.position) return false;
        if (!Intrinsics.areEqual(this.color, sectionTitleModel.color)) return false;
        if (!Intrinsics.areEqual(this.fontSize, sectionTitleModel.fontSize)) return false;
        if (!Intrinsics.areEqual(this.isBold, sectionTitleModel.isBold)) return false;
        if (!Intrinsics.areEqual(this.marginTop, sectionTitleModel.marginTop)) return false;
        if (!Intrinsics.areEqual(this.marginBottom, sectionTitleModel.marginBottom)) return false;
        if (!Intrinsics.areEqual(this.marginStart, sectionTitleModel.marginStart)) return false;
        if (!Intrinsics.areEqual(this.marginEnd, sectionTitleModel.marginEnd)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Builds the hash by folding each field in with a multiply by 31, taking fields in
        // declaration order; a null field contributes 0 and isShow contributes 1 or 0. Example:
        // with a null title, isShow true and position 2, result2 is (0 * 31 + 1) * 31 + 2 = 33,
        // before the style fields are folded in.
        int result = this.title == null ? 0 : this.title.hashCode();
        int result2 = (((result * 31) + (this.isShow ? 1 : 0)) * 31) + this.position;
        Integer num = this.color;
        int result3 = (result2 * 31) + (num == null ? 0 : Integer.hashCode(num.intValue()));
        Float _float = this.fontSize;
        int result4 = (result3 * 31) + (_float == null ? 0 : Float.hashCode(_float.floatValue()));
        Boolean bool = this.isBold;
        int result5 = (result4 * 31) + (bool == null ? 0 : Boolean.hashCode(bool.booleanValue()));
        Integer num2 = this.marginTop;
        int result6 = (result5 * 31) + (num2 == null ? 0 : Integer.hashCode(num2.intValue()));
        Integer num3 = this.marginBottom;
        int result7 = (result6 * 31) + (num3 == null ? 0 : Integer.hashCode(num3.intValue()));
        Integer num4 = this.marginStart;
        int result8 = (result7 * 31) + (num4 == null ? 0 : Integer.hashCode(num4.intValue()));
        Integer num5 = this.marginEnd;
        return (result8 * 31) + (num5 != null ? Integer.hashCode(num5.intValue()) : 0);
    }

    @Override
    public String toString() {
        return "SectionTitleModel(title=" + this.title + ", isShow=" + this.isShow + ", position=" + this.position + ", color=" + this.color + ", fontSize=" + this.fontSize + ", isBold=" + this.isBold + ", marginTop=" + this.marginTop + ", marginBottom=" + this.marginBottom + ", marginStart=" + this.marginStart + ", marginEnd=" + this.marginEnd + ")";
    }
}
