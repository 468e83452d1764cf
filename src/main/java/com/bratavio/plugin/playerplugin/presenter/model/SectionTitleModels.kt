package com.bratavio.plugin.playerplugin.presenter.model

private typealias Model = SectionTitleModel

/** SectionTitleModel built with the Kotlin callers' named arguments (the Java class has none). */
fun SectionTitleModel(
    title: String?, textColor: Int? = null, textSize: Float? = null, marginTop: Int? = null, marginBottom: Int? = null,
    showTitle: Boolean = true, position: Int = 0, isBold: Boolean? = null, marginStart: Int? = null, marginEnd: Int? = null
): SectionTitleModel = Model(title, showTitle, position, textColor, textSize, isBold, marginTop, marginBottom, marginStart, marginEnd)
