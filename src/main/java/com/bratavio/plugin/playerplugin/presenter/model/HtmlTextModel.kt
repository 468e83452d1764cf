package com.bratavio.plugin.playerplugin.presenter.model

/** A text item shown from HTML (item_section_title). */
class HtmlTextModel(val htmlContent: String?)
