package simple

import android.content.Context

/** Holds the application context for the download engine (DownloadDefaults reads it). */
class SimpleDownload private constructor() {
    lateinit var context: Context
        private set

    fun init(ctx: Context) {
        context = ctx.applicationContext ?: ctx
    }

    companion object {
        val instance: SimpleDownload by lazy { SimpleDownload() }
    }
}
