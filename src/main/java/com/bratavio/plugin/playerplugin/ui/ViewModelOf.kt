package com.bratavio.plugin.playerplugin.ui

import app.base.BaseActivity

/** The typed form `getViewModel<T>()` by which Category and Search read BaseActivity's view model. */
@Suppress("UNCHECKED_CAST")
fun <T> BaseActivity.getViewModel(): T? = getViewModel() as T?
