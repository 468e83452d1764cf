/*
 * Holds one category's id, name, template number and type id behind getters and setters. The id
 * and typeId getters fail until a value has been set, and toString reads through those getters.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryInfo {
    public String id;
    private String name;
    /**
     * Boxed, so it can hold null, and starts at 0 until setTemplate replaces it.
     */
    private Integer template = 0;
    public String typeId;




    /**
     * Returns the field when it is non-null and otherwise throws
     * UninitializedPropertyAccessException naming id. setId refuses null, but the field is public
     * and can still be assigned directly.
     */
    public final String getId() {
        String id = this.id;
        if (id != null) {
            return id;
        }
        Intrinsics.throwUninitializedPropertyAccessException("id");
        return null;
    }


    public final String getName() {
        return this.name;
    }


    public final Integer getTemplate() {
        return this.template;
    }


    public final String getTypeId() {
        String typeId = this.typeId;
        if (typeId != null) {
            return typeId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("typeId");
        return null;
    }


    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }


    public final void setName(String name) {
        this.name = name;
    }


    public final void setTemplate(Integer template) {
        this.template = template;
    }


    public final void setTypeId(String typeId) {
        Intrinsics.checkNotNullParameter(typeId, "<set-?>");
        this.typeId = typeId;
    }


    /**
     * Calls getId and getTypeId, so printing an instance whose id or typeId is still null throws
     * instead of showing null.
     */
    public String toString() {
        return "CategoryInfo(id=" + getId() + ", name=" + this.name + ", template=" + this.template + ", typeId=" + getTypeId() + ')';
    }
}
