/*
 * Holds a pair of strings: a fixed type and a value that can be changed later. Equality, hashing
 * and toString all use both fields. Both must be non-null, in the constructor and in setValue.
 */
package com.bratavio.plugin.playerplugin.presenter.model;

import kotlin.jvm.internal.Intrinsics;

public final class KeyBoardModel {

    private final String type;
    private String value;

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Because value feeds hashCode, changing it while the object sits in a HashSet or is a HashMap
     * key leaves it stored under its old hash.
     */
    public final void setValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.value = str;
    }

    public KeyBoardModel(String type, String value) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeyBoardModel)) return false;
        KeyBoardModel keyBoardModel = (KeyBoardModel) other;
        if (!Intrinsics.areEqual(this.type, keyBoardModel.type)) return false;
        if (!Intrinsics.areEqual(this.value, keyBoardModel.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: type "a" and value "b" hash to 97 * 31 + 98 = 3105.
        return this.type.hashCode() * 31 + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "KeyBoardModel(type=" + this.type + ", value=" + this.value + ")";
    }
}
