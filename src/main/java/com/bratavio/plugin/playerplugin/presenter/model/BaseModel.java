package com.bratavio.plugin.playerplugin.presenter.model;

/**
 * 数据基类
 */
public abstract class BaseModel {

}
