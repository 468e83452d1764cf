package com.bratavio.plugin.playerplugin.presenter.model

/**
 * SectionTitleModel's constructor under the names and defaults its Kotlin callers pass (content page, detail
 * screen): named arguments cannot reach the Java constructor.
 */
fun SectionTitleModel(
    title: String?, showTitle: Boolean = true, textColor: Int? = null, textSize: Float? = null,
    marginTop: Int? = null, marginBottom: Int? = null
): SectionTitleModel =
    SectionTitleModel(title, showTitle, 0, textColor, textSize, null, marginTop, marginBottom, null, null, 0, null)
