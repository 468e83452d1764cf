/*
 * Gson-mapped tag entry with a position index, a jump address, a title and a type id. Title and
 * typeId must be set before their getters are called, or those getters throw.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class CustomTags {
    /**
     * Boxed and starting at 0, so an unset index reads as 0, while setIndex can still store null.
     */
    private Integer index = 0;

    /**
     * Filled from the JSON key tv_jump_address, and may stay null because its getter returns it
     * unchecked.
     */
    @SerializedName(value = "tv_jump_address")
    private String jumpAddress;

    @SerializedName(value = "title")
    public String title;

    /**
     * Has no annotation, so Gson matches it to the key typeId by the field name.
     */
    public String typeId;


    public final Integer getIndex() {
        return this.index;
    }


    public final String getJumpAddress() {
        return this.jumpAddress;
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


    public final void setIndex(Integer index) {
        this.index = index;
    }


    public final void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }


    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }


    public final void setTypeId(String typeId) {
        Intrinsics.checkNotNullParameter(typeId, "<set-?>");
        this.typeId = typeId;
    }
}
