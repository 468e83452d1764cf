/*
 * Holds one plate entry's settings as read from JSON: launch details (package, activity, action,
 * parameter, URL scheme), poster and corner-badge display values, and lists of report codes. Each
 * field has a plain get/set pair with no checks, so any value, including null, is stored as given.
 * Selection is the only observable state: setSelected informs data-binding observers through
 * BaseObservable. Every other setter changes its field silently, so bound views do not refresh
 * when those values change.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlateDetailConfig extends BaseObservable {
	/**
	 * These initial values apply when the object is built through its implicit no-argument
	 * constructor and the JSON omits the key, so appkey and appname then read as empty strings
	 * rather than null.
	 */
	private String appkey="";
	private String appname="";
	private String action;
	private String activity;
	private int appType;
	private int appid;
	private int contentId;
	private int contentType;
	/**
	 * Fallback badge color when no cornerColor arrives. It stays a hex color string and is never
	 * parsed or validated here.
	 */
	private String cornerColor="#000000";
	private String cornerContent="";
	private int cornerStyle;
	/**
	 * Boxed Integer, unlike the int fields beside it, so a missing value stays null and callers
	 * must check it before unboxing.
	 */
	private Integer directInstall;
	private String esAction;
	private String groupId;
	/**
	 * The JSON key "minimum" fills this field. Renaming the field does not affect parsing, but
	 * changing the annotation value does.
	 */
	@SerializedName("minimum")
	private Integer lowerVersion;
	/**
	 * Both report lists are stored and returned as the same reference, so a caller that edits a
	 * returned list changes this object. Either list may be null when its key is absent.
	 */
	@SerializedName("monitorCodes")
	private List<String> monitorReports;
	@SerializedName("showMonitorCodes")
	private List<String> showMonitorReports;
	private String packageName;
	private String parameter;
	private String poster;
	/**
	 * Starts at 1 rather than 0, so an entry without a posterType key reports type 1.
	 */
	private int posterType=1;
	private String posterTitle="";
	/**
	 * The keys "dataid" and "title" fill sceneData and sceneTitle, and both default to empty
	 * strings.
	 */
	@SerializedName("dataid")
	private String sceneData="";
	@SerializedName("title")
	private String sceneTitle="";
	private String cid = "";
	/**
	 * The JSON key "esPkg" fills virtualPackageName, which is kept apart from packageName.
	 */
	@SerializedName("esPkg")
	private String virtualPackageName;

	private String openType="";
	/**
	 * Gson writes this field directly during parsing and bypasses setSelected, so a selection read
	 * from JSON raises no notification.
	 */
	@SerializedName("isSelected")
	private boolean _isSelected;

	public final boolean isSelected() {
		return this._isSelected;
	}

	public final void setSelected(boolean value) {
		// Comparing first means a repeated value triggers no refresh; for example, calling
		// setSelected(true) twice fires only one notification.
		if (this._isSelected != value) {
			this._isSelected = value;
			// Notify bound views only when the selection actually changes
			notifyPropertyChanged(0);
		}
	}

	private String urlscheme;

	public final String getAction() {
		return this.action;
	}

	public final String getActivity() {
		return this.activity;
	}

	public final int getAppType() {
		return this.appType;
	}

	public final int getAppid() {
		return this.appid;
	}

	public final String getAppkey() {
		return this.appkey;
	}

	public final String getAppname() {
		return this.appname;
	}

	public final String getCid() {
		return this.cid;
	}

	public final int getContentId() {
		return this.contentId;
	}

	public final int getContentType() {
		return this.contentType;
	}

	public final String getCornerColor() {
		return this.cornerColor;
	}

	public final String getCornerContent() {
		return this.cornerContent;
	}

	public final int getCornerStyle() {
		return this.cornerStyle;
	}

	public final Integer getDirectInstall() {
		return this.directInstall;
	}

	public final String getEsAction() {
		return this.esAction;
	}

	public final String getGroupId() {
		return this.groupId;
	}

	public final Integer getLowerVersion() {
		return this.lowerVersion;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public final List<String> getMonitorReports() {
		return this.monitorReports;
	}

	public final String getOpenType() {
		return this.openType;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getParameter() {
		return this.parameter;
	}

	public final String getPoster() {
		return this.poster;
	}

	public final String getPosterTitle() {
		return this.posterTitle;
	}

	public final int getPosterType() {
		return this.posterType;
	}

	public final String getSceneData() {
		return this.sceneData;
	}

	public final String getSceneTitle() {
		return this.sceneTitle;
	}

	public final List<String> getShowMonitorReports() {
		return this.showMonitorReports;
	}

	public final String getUrlscheme() {
		return this.urlscheme;
	}

	public final String getVirtualPackageName() {
		return this.virtualPackageName;
	}

	public final void setAction(String action) {
		this.action = action;
	}

	public final void setActivity(String activity) {
		this.activity = activity;
	}

	public final void setAppType(int appType) {
		this.appType = appType;
	}

	public final void setAppid(int appid) {
		this.appid = appid;
	}

	public final void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public final void setAppname(String appname) {
		this.appname = appname;
	}

	public final void setCid(String cid) {
		this.cid = cid;
	}

	public final void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public final void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public final void setCornerColor(String cornerColor) {
		this.cornerColor = cornerColor;
	}

	public final void setCornerContent(String cornerContent) {
		this.cornerContent = cornerContent;
	}

	public final void setCornerStyle(int cornerStyle) {
		this.cornerStyle = cornerStyle;
	}

	public final void setDirectInstall(Integer directInstall) {
		this.directInstall = directInstall;
	}

	public final void setEsAction(String esAction) {
		this.esAction = esAction;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final void setLowerVersion(Integer lowerVersion) {
		this.lowerVersion = lowerVersion;
	}

	public final void setMonitorReports(List<String> monitorReports) {
		this.monitorReports = monitorReports;
	}

	public final void setOpenType(String openType) {
		this.openType = openType;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public final void setPoster(String poster) {
		this.poster = poster;
	}

	public final void setPosterTitle(String posterTitle) {
		this.posterTitle = posterTitle;
	}

	public final void setPosterType(int posterType) {
		this.posterType = posterType;
	}

	public final void setSceneData(String sceneData) {
		this.sceneData = sceneData;
	}

	public final void setSceneTitle(String sceneTitle) {
		this.sceneTitle = sceneTitle;
	}

	public final void setShowMonitorReports(List<String> showMonitorReports) {
		this.showMonitorReports = showMonitorReports;
	}

	public final void setUrlscheme(String urlscheme) {
		this.urlscheme = urlscheme;
	}

	public final void setVirtualPackageName(String virtualPackageName) {
		this.virtualPackageName = virtualPackageName;
	}
}
