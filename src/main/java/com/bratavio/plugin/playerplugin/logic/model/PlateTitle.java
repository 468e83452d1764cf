/*
 * A title row for a leanback metro grid whose placement is fixed at row 1, column 1, spanning 12
 * columns and 1 row, whatever its text or style.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import androidx.leanback.widget.MetroGridItem;

public final class PlateTitle implements MetroGridItem {
	private String title;
	private int style;
	private int isShow;

	@Override
	public int getColumnStart() {
		return 1;
	}

	@Override
	public int getColumnSpan() {
		return 12;
	}

	@Override
	public int getRowStart() {
		return  1;
	}

	@Override
	public int getRowSpan() {
		return 1;
	}

	public final String getTitle() {
		return this.title;
	}

	public final int getStyle() {
		return this.style;
	}

	/**
	 * isShow is an int, not a boolean, so callers compare it against a number.
	 */
	public final int isShow() {
		return this.isShow;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setStyle(int style) {
		this.style = style;
	}

	public final void setShow(int isShow) {
		this.isShow = isShow;
	}
}
