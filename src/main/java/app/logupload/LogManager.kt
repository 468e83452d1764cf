/*
 * Sets up file logging for the app and uploads the current log file on request. The singleton's
 * first use runs initLogger. initLogger builds a log file name from the date, app name and
 * version, prunes the logs directory, and registers a composite logger with the global registry.
 * That logger combines a level filter with a file writer. uploadLog later finds the file whose
 * name equals the one initLogger stored and sends it through LogRepository on the IO dispatcher.
 * Toasts report the result on the main thread, and the uploading flag blocks overlapping uploads.
 */
package app.logupload

import app.log.Logger
import android.util.Log
import android.widget.Toast
import app.sync.AppInfo
import com.bratavio.plugin.playerplugin.logic.network.LogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.CompositeLogger
import logcore.LogRecord
import logcore.Logger as LoggerRegistry
import logprinter.FileLogConfig
import logprinter.LevelFilter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogManager {

    /**
     * Ends with a slash, so initLogger and uploadLog can append a bare file name to it.
     */
    private val logDir = Logger.context(this).filesDir.toString() + "/logs/"
    /**
     * 200 * 1024 = 204800 bytes, passed to the file config as its maximum file size.
     */
    private val maxFileBytes = 200 * 1024
    /**
     * Set by initLogger and read by uploadLog, which only uploads a file with exactly this name.
     */
    private var logFileName = ""
    /**
     * 20 * 1024 * 1024 = 20971520 bytes. deleteExpiredLogs removes any log file at or above this
     * size, even the current one.
     */
    private val largeFileBytes = 20 * 1024 * 1024L

    private var logConfig: FileLogConfig? = null
    private var levelFilter: LevelFilter? = null
    private var repository: LogRepository? = null
    /**
     * Set before the upload coroutine starts and cleared at its end, after the result toast.
     */
    private var uploading: Boolean = false

    companion object {
        /**
         * Synchronized lazy init: the first access builds the instance, and its init block runs
         * initLogger once.
         */
        val instance: LogManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogManager() }
    }

    init {
        initLogger()
    }

    fun initLogger() {
        val version = AppInfo.appVersion().replace("_", "-")
        val appName = AppInfo.appName()

        // Name pattern is yyyyMMdd_appName_version.txt, with underscores in the version turned
        // into dashes, so a version of 1_2 becomes 1-2.
        logFileName = "${SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())}_${appName}_${version}.txt"
        val logPath = "$logDir$logFileName"

        // The substring after the last slash is just logFileName, so the current day's file is
        // kept.
        deleteExpiredLogs(logDir, logPath.substring(logPath.lastIndexOf("/") + 1))
        // Cached in a field, so a second initLogger call reuses the existing filter instead of
        // building a new one.
        val levelFilter = levelFilter ?: LevelFilter.Builder()
            .setLevel(6)
            .setFilter { matchesLevel(6, it) }
            .build().also { this.levelFilter = it }

        // Also cached. On a repeat call it keeps the file path from the first build.
        val fileLogConfig = logConfig ?: FileLogConfig.Builder()
            .setFilePath(logPath)
            .setLevel(6)
            .setAppend(false)
            .setMaxFileSize(maxFileBytes)
            .build().also { this.logConfig = it }

        val logger = CompositeLogger.Builder().apply {
            addLogger(levelFilter)
            addLogger(fileLogConfig)
            setEnabled(true)
        }.build()

        // From here on, log calls routed through the registry reach both the filter and the file
        // writer.
        LoggerRegistry.setLogger(logger)
    }

    /**
     * Skips names that isLogFile rejects. Deletes any log file of 20 MiB or more, keeps files
     * whose name contains currentLogFile, and deletes all the rest. Errors are printed, not
     * thrown.
     */
    private fun deleteExpiredLogs(localUrl: String, currentLogFile: String) {
        try {
            File(localUrl).let { parentFileDir ->
                if (!parentFileDir.exists()) {
                    Log.d("delFile", "parentFileDir is null")
                    return
                }
                // forEach returns Unit, so the elvis branch only runs when listFiles gives null or
                // an empty array.
                parentFileDir.listFiles()?.takeIf { it.isNotEmpty() }?.forEach loop@{ childFile ->
                    if (!FileLogConfig.Builder.isLogFile(childFile.name)) return@loop
                    if (largeFileBytes > 0 && childFile.length() >= largeFileBytes) {
                        Log.d("delFile", "removeLarge ${childFile.name} - ${childFile.length()}")
                    } else if (childFile.name.contains(currentLogFile)) {
                        return@loop
                    } else {
                        Log.d("delFile", "removeOld ${childFile.name}")
                    }
                    childFile.delete()
                } ?: Log.d("delFile", "childFile ${parentFileDir.absolutePath} is null")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * A null record yields null, which never equals level, so the result is false.
     */
    private fun matchesLevel(level: Int, record: LogRecord?): Boolean {
        return record?.level == level
    }

    fun uploadLog() {
        if (uploading) {
            Logger.showToast("日志上传中，请稍后")
            return
        }
        uploading = true
        // Runs on Main so the toasts run on the UI thread; the file and network work moves to IO
        // below.
        CoroutineScope(Dispatchers.Main).launch {
            var result = false
            Toast.makeText(Logger.context(this), "日志开始上传，请稍后", Toast.LENGTH_SHORT).show()
            withContext(Dispatchers.IO) {
                try {
                    val localLogDir = File(logDir)
                    // Leaving withContext early keeps result false, so the failure toast still
                    // shows and uploading is reset.
                    val localFileList = localLogDir.listFiles()?.takeIf { it.isNotEmpty() } ?: run {
                        Logger.info(this, "uploadLog", "本地日志为null")
                        return@withContext
                    }
                    var logFile: File? = null
                    for (file in localFileList) {
                        if (file.name == logFileName) {
                            logFile = file
                        }
                    }
                    if (logFile == null) {
                        Logger.info(this, "uploadLogFile", "本地未发现日志文件，请稍后尝试")
                        result = false
                        return@withContext
                    }
                    Logger.info(this, "uploadLogFile", "log filename ${logFile.name} ${logFile.absoluteFile}")
                    // Waits one second before creating the repository and uploading.
                    delay(1000)
                    if (repository == null) {
                        repository = LogRepository()
                    }
                    // Any exception from the upload is caught below, leaving result false.
                    result = repository!!.upload(logFile)
                    Logger.info(this, "uploadLogFile", "result is $result")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Logger.showToast(if (result) "日志上传成功" else "日志上传失败")
            uploading = false
        }
    }
}
