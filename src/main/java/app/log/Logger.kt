/*
 * Every log call ends in emit, which picks the tag and text and adds a stack trace when one is
 * given. The level is set by the entry point: i, info, log, attach and the INFO top-level
 * functions write INFO, debug and logDebug write DEBUG, error, logE and logError write ERROR, and
 * logWarn writes WARN. The context, string and toast helpers all read AppContextHolder, so its
 * init must have run first.
 */
package app.log

import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.network.AppContextHolder
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase

/**
 * The app's one logging helper: log lines tagged by their caller, the app context, string resources and toasts.
 * In the log calls the message may stand alone: with no second string, the first is the message and the tag is
 * the caller's class name. The overloads that end in (mask, marker) take the Java callers' default-argument form.
 */
object Logger {

    /**
     * A String argument is the tag itself, and null gives "Logger". An anonymous object has an
     * empty simple name, so the tag falls back to the full class name after its last dot:
     * com.example.Feed$1 gives Feed$1.
     */
    @JvmStatic
    fun tagOf(any: Any?): String = when (any) {
        null -> "Logger"
        is String -> any
        else -> any.javaClass.simpleName.ifEmpty { any.javaClass.name.substringAfterLast('.') }
    }

    internal fun emit(priority: Int, any: Any?, tagOrMsg: String?, msg: String?, e: Throwable? = null) {
        // With one string the tag comes from any, so emit(INFO, player, "ready", null) logs
        // "ready" under player's class name. With two strings, a null first string still falls
        // back to tagOf(any).
        val tag = if (msg == null) tagOf(any) else tagOrMsg ?: tagOf(any)
        // A null message is printed as the word null.
        val text = (if (msg == null) tagOrMsg else msg) ?: "null"
        // The stack trace goes after a line break in the same entry, so it reaches both writers
        // together with the text.
        val line = if (e == null) text else text + '\n' + Log.getStackTraceString(e)
        Log.println(priority, tag, line)
        // The same priority, tag and line go to logcore.Logger as well as to Android's log.
        logcore.Logger.println(priority, tag, line)
    }

    @JvmStatic @JvmOverloads
    fun i(any: Any?, tagOrMsg: String?, msg: String? = null, flag: Boolean = false, extra: Any? = null) =
        emit(Log.INFO, any, tagOrMsg, msg)

    @JvmStatic
    fun i(any: Any?, tagOrMsg: String?, msg: String?, flag: Boolean, extra: Any?, mask: Int, marker: Any?) =
        emit(Log.INFO, any, tagOrMsg, msg)

    @JvmStatic @JvmOverloads
    fun info(any: Any?, tagOrMsg: String?, msg: String? = null, flag: Boolean = false, extra: Any? = null) =
        emit(Log.INFO, any, tagOrMsg, msg)

    @JvmStatic
    fun info(any: Any?, tagOrMsg: String?, msg: String?, flag: Boolean, extra: Any?, mask: Int, marker: Any?) =
        emit(Log.INFO, any, tagOrMsg, msg)

    @JvmStatic @JvmOverloads
    fun log(any: Any?, tagOrMsg: String?, msg: String? = null, flag: Boolean = false, extra: Any? = null) =
        emit(Log.INFO, any, tagOrMsg, msg)

    @JvmStatic
    fun log(any: Any?, tagOrMsg: String?, msg: String?, flag: Boolean, extra: Any?, mask: Int, marker: Any?) =
        emit(Log.INFO, any, tagOrMsg, msg)

    @JvmStatic @JvmOverloads
    fun debug(any: Any?, tagOrMsg: String?, msg: String? = null, flag: Boolean = false, extra: Any? = null) =
        emit(Log.DEBUG, any, tagOrMsg, msg)

    @JvmStatic
    fun debug(any: Any?, tagOrMsg: String?, msg: String?, flag: Boolean, extra: Any?, mask: Int, marker: Any?) =
        emit(Log.DEBUG, any, tagOrMsg, msg)

    /**
     * Same as the three-string debug: the middle string is the tag unless the last one is null.
     */
    @JvmStatic
    fun logDebug(any: Any?, tag: String?, msg: String?) = emit(Log.DEBUG, any, tag, msg)

    /**
     * error(this, "Net", "timeout", e) logs "timeout" under the tag Net, followed by e's trace.
     * With a null message, the second string becomes the text.
     */
    @JvmStatic @JvmOverloads
    fun error(any: Any?, tag: String?, msg: String?, e: Throwable? = null, flag: Boolean = false, extra: Any? = null) =
        emit(Log.ERROR, any, tag, msg, e)

    @JvmStatic
    fun error(any: Any?, tag: String?, msg: String?, e: Throwable?, flag: Boolean, extra: Any?, mask: Int, marker: Any?) =
        emit(Log.ERROR, any, tag, msg, e)

    /** A screen starts building its views: logged under its name. */
    @JvmStatic
    fun attach(any: Any?) = emit(Log.INFO, any, "attach", null)

    @JvmStatic
    fun getStackTraceString(e: Throwable?): String = Log.getStackTraceString(e)

    /**
     * The argument plays no part. AppContextHolder returns the application, or the base context
     * before the application is set, and throws if init has not run.
     */
    @JvmStatic
    fun getContext(any: Any?): Context = AppContextHolder.get()

    @JvmStatic
    fun getAppContext(any: Any?): Context = AppContextHolder.get()

    @JvmStatic
    fun context(any: Any?): Context = AppContextHolder.get()

    @JvmStatic
    fun contextOf(any: Any?): Context = AppContextHolder.get()

    @JvmStatic
    fun appContext(any: Any?): Context = AppContextHolder.get()

    @JvmStatic
    fun getApplication(any: Any?): Application = AppContextHolder.getApplication()

    @JvmStatic
    fun application(any: Any?): Application = AppContextHolder.getApplication()

    /** The app's database, built on first use. */
    @JvmStatic
    fun database(any: Any?): XCVideoDataBase = XCVideoDataBase.getDatabase()

    @JvmStatic
    fun getDatabase(any: Any?): XCVideoDataBase = XCVideoDataBase.getDatabase()

    /**
     * The id is resolved against the application context, so an id missing from the app's
     * resources throws Resources.NotFoundException.
     */
    @JvmStatic
    fun getString(any: Any?, resId: Int): String = AppContextHolder.get().getString(resId)

    @JvmStatic
    fun getResString(any: Any?, resId: Int): String = getString(any, resId)

    /** A short toast of the text on the main thread's context. */
    @JvmStatic
    fun showToast(msg: String?) {
        Toast.makeText(AppContextHolder.get(), msg ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(msg: String?) = showToast(msg)

    /** A screen is going away: the image memory it held is let go. */
    @JvmStatic
    fun release(context: Context?) = app.ellaro.GlideFacade.clearMemory(context)
}

/**
 * These pass no caller object, so a lone string is logged under the tag Logger. For example,
 * logI("start") logs "start" tagged Logger, and logE("Net", null) logs the text "Net" tagged
 * Logger.
 */
fun logI(tagOrMsg: String, msg: String? = null) = Logger.emit(Log.INFO, null, tagOrMsg, msg)
fun logInfo(tagOrMsg: String, msg: String? = null) = Logger.emit(Log.INFO, null, tagOrMsg, msg)
fun logDebug(tagOrMsg: String, msg: String? = null) = Logger.emit(Log.DEBUG, null, tagOrMsg, msg)
fun logWarn(tagOrMsg: String, msg: String? = null, e: Throwable? = null) = Logger.emit(Log.WARN, null, tagOrMsg, msg, e)
fun logE(tag: String, msg: String?, e: Throwable? = null) = Logger.emit(Log.ERROR, null, tag, msg, e)
fun logError(tag: String, msg: String?, e: Throwable? = null) = Logger.emit(Log.ERROR, null, tag, msg, e)
/**
 * The receiver supplies the tag: player.i("ready") logs "ready" under player's class name.
 */
fun Any.i(msg: String) = Logger.emit(Log.INFO, this, msg, null)
fun log(tag: String, msg: String?) = Logger.emit(Log.INFO, null, tag, msg)
fun tagOf(any: Any?): String = Logger.tagOf(any)
fun appDatabase(): XCVideoDataBase = XCVideoDataBase.getDatabase()
fun String.showToast() = Logger.showToast(this)
/**
 * The toast is built on the context from AppContextHolder, not on the receiver.
 */
fun Context.showToast(msg: String?) = Logger.showToast(msg)
