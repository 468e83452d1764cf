package app.network

import android.app.Application
import android.content.Context

/** Holds the application and its context, set once from MyApplication.attachBaseContext. */
object AppContextHolder {
    private lateinit var application: Application
    private var context: Context? = null

    @JvmStatic
    fun init(app: Application, base: Context?) {
        application = app
        context = base
    }

    /** The application context (the base context until the application is attached). */
    @JvmStatic
    fun get(): Context = if (::application.isInitialized) application else context!!

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getApplication(): Application = application
}
