/*
 * Wraps a single label text string named label_text with a plain getter and setter.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public final class LabelInfo {
    private String label_text;


    public final String getLabel_text() {
        return this.label_text;
    }


    public final void setLabel_text(String label_text) {
        this.label_text = label_text;
    }
}
