package com.bratavio.plugin.playerplugin.presenter.model;

/**
 * 列表数据基类
 */
public abstract class BaseListModel {

}
