/*
 * A plain selection flag inherited by VideoSourceInfo; setting it notifies no observer.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public class TabStatus {
	private boolean isSelected;

	public final boolean isSelected() {
		return this.isSelected;
	}

	public final void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
