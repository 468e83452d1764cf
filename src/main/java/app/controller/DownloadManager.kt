/*
 * Downloads files by URL into a "download" folder under a root directory, going through a "tmp"
 * folder, and reports progress, completion and errors to listeners registered per URL.
 * downloadFile first reuses a file already in the download folder if it passes the md5 check.
 * Otherwise startDownload creates a task, and state and progress flows are collected in a shared
 * IO scope. A completed temp file goes through onDownloaded, which checks its md5, copies it,
 * deletes the temp file and dispatches the result. The tasks map holds at most one task per URL
 * and loses its entry on onCompletion or onError.
 */
package app.controller

import app.log.Logger
import app.listener.DownloadListener
import simple.SimpleDownload
import download.DownloadState
import files.FileUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import jobs.DownloadTask
import downloadtask.DownloadTaskFactory
import jobs.DownloadConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.huan.baselib.upgrade.utils.DirectoryUtil
import tv.huan.baselib.upgrade.utils.Md5Util

/**
 * Only created through getOrCreate, so rootDir is fixed by whichever call creates the instance
 * first.
 */
class DownloadManager private constructor(private val rootDir: String) {

    /**
     * Every listener on a URL receives each event for that URL; the whole list is dropped after a
     * completion or error is delivered.
     */
    private val listeners: ConcurrentHashMap<String, ArrayList<DownloadListener>> = ConcurrentHashMap()
    /**
     * Since createDownloadTask returns early for a URL found here, a second request for an active
     * URL only adds its listener.
     */
    private val tasks: ConcurrentHashMap<String, DownloadTask> = ConcurrentHashMap()
    /**
     * SupervisorJob keeps a failing collector coroutine from cancelling the other collectors in
     * this scope.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }


    /**
     * 文件下载的文件夹
     */
    private val downloadDir: String


    /**
     * 下载所使用的临时的文件夹
     */
    private val tmpDir: String


    companion object {
        @Volatile
        private var instance: DownloadManager? = null

        fun getOrCreate(rootDir: String? = null): DownloadManager = instance ?: synchronized(this) {
            instance ?: DownloadManager(rootDir ?: Logger.getContext(this).filesDir.path).also {
                instance = it
            }
        }
    }

    init {
        SimpleDownload.instance.init(Logger.getContext(this))
        val directoryUtil = DirectoryUtil.INSTANCE
        downloadDir = directoryUtil.ensureDir(rootDir, "download")
        tmpDir = directoryUtil.ensureDir(rootDir, "tmp")
    }

    /**
     * Adds the listener to the URL's list, creating the list on first use; the same listener added
     * twice is called twice per event.
     */
    private fun putListener(url: String, listener: DownloadListener) {
        val downloadListeners = listeners[url] ?: ArrayList()
        downloadListeners.add(listener)
        listeners[url] = downloadListeners
    }

    /**
     * For example, when md5 is null or matches, downloadDir/fileName is reported as the path. When
     * it does not match, the temp file is deleted and onError is sent with code 4.
     */
    private fun onDownloaded(url: String, fileName: String, tmpFile: File, md5: String?) {
        if (md5 != null) {
            // Md5校验
            val localMd5 = Md5Util.fileMd5(tmpFile)
            if (md5 == localMd5) {
                Logger.i(this, "md5 check success")
                FileUtil.copyToDir(tmpFile, File(downloadDir))
                FileUtil.delete(tmpFile)
                dispatchCallback(url, "onCompletion", fileName, path = File(downloadDir, fileName).path)
            } else {
                Logger.i(this, "md5 check fail localMd5 = $localMd5, md5 = $md5")
                FileUtil.delete(tmpFile)
                dispatchCallback(url, "onError", fileName, code = 4, message = "文件MD5不一致")
            }
        } else {
            Logger.i(this, "md5 is null")
            FileUtil.copyToDir(tmpFile, File(downloadDir))
            FileUtil.delete(tmpFile)
            dispatchCallback(url, "onCompletion", fileName, path = File(downloadDir, fileName).path)
        }
    }

    private fun createDownloadTask(url: String, fileName: String, callback: (file: File) -> Unit) {
        if (tasks[url] != null) {
            Logger.i(this, "$url 已在下载队列中 return")
            return
        }
        val downloadTask = DownloadTaskFactory.createTask(scope, url, fileName, tmpDir, DownloadConfig())
        tasks[url] = downloadTask
        Logger.i(this, "downloadTask id = " + downloadTask.javaClass.hashCode())

        // CompletedState passes tmpDir/fileName to the callback, which relies on the task having
        // written the file there under that name; FailedState sends onError with code 5.
        downloadTask.state().onEach {
            when (it) {
                is DownloadState.IdleState -> Logger.i(this, "未开始任务")
                is DownloadState.PendingState -> Logger.i(this, "等待中")
                is DownloadState.DownloadingState -> Logger.i(this, "下载中")
                is DownloadState.FailedState -> {
                    Logger.i(this, "下载失败")
                    dispatchCallback(url, "onError", fileName, code = 5, message = "下载失败")
                }
                is DownloadState.PausedState -> Logger.i(this, "下载已暂停")
                is DownloadState.CompletedState -> {
                    Logger.i(this, "下载成功")
                    callback(File(tmpDir, fileName))
                }
            }
            Logger.i(this, "state : $it")
        }.launchIn(scope)

        // Each progress emission is forwarded as onProgressChange with its progress value as the
        // percent.
        downloadTask.progress().onEach {
            Logger.i(this, "name : $fileName , progress : ${it.progressText}")
            dispatchCallback(url, "onProgressChange", fileName, percent = it.progress)
        }.launchIn(scope)

        downloadTask.start()
    }

    private fun getListeners(url: String): ArrayList<DownloadListener>? = listeners[url]

    private fun removeListeners(url: String) {
        listeners.remove(url)
    }

    /**
     * @param url 文件的远程地址
     * @param fileName 文件名
     * @param md5 md5 (null,跳过md5校验)
     * @param listener 下载监听
     */
    fun downloadFile(
        url: String, fileName: String, md5: String? = null, listener: DownloadListener? = null
    ) {
        // Runs on the IO dispatcher, so md5 hashing stays off the caller's thread. The listener is
        // registered before the check so that an immediate onCompletion still reaches it.
        GlobalScope.launch(Dispatchers.IO) {
            listener?.run { putListener(url, this) }
            val jsonDir = File(downloadDir, fileName)
            when (jsonDir.exists()) {
                true -> {
                    // An existing file with a null md5 is reported as complete without
                    // downloading; a mismatch deletes it and downloads again.
                    when (md5 == null || md5 == Md5Util.fileMd5(jsonDir)) {
                        true -> dispatchCallback(url, "onCompletion", fileName, path = jsonDir.path)
                        else -> FileUtil.delete(jsonDir).also { startDownload(url, fileName, md5) }
                    }
                }
                else -> startDownload(url, fileName, md5)
            }
        }
    }

    private fun dispatchCallback(
        url: String,
        method: String,
        fileName: String,
        path: String? = null, //path,message二选一 (onCompletion|onError)
        percent: Double? = 0.0, // onProgressChange (进度)
        code: Int? = 0, //onError,
        message: String? = null //onError
    ) {
        val listeners = getListeners(url)
        Logger.i(this, "invokeDownload", "method = $method")
        // The task entry is removed even when no listener is registered, so a later downloadFile
        // for this URL can start a new task.
        if (method == "onCompletion" || method == "onError") tasks.remove(url) // also when no listener waits
        // The list is captured before any Main coroutine runs, so removeListeners in the first
        // terminal callback does not stop the other captured listeners from being called.
        listeners?.forEach {
            GlobalScope.launch(Dispatchers.Main) {
                when (method) {
                    "onPreDown" -> it.onPreDown(fileName)
                    "onProgressChange" -> it.onProgressChange(percent!!, fileName)
                    "onCompletion" -> {
                        it.onCompletion(fileName, path)
                        removeListeners(url)
                    }
                    "onError" -> {
                        it.onError(fileName, code!!, message!!)
                        removeListeners(url)
                    }
                }
            }
        }
    }

    private fun startDownload(url: String, fileName: String, md5: String?) {
        // onPreDown is sent even when createDownloadTask then returns early because the URL is
        // already in progress.
        dispatchCallback(url, "onPreDown", fileName)

        createDownloadTask(url = url, fileName = fileName, callback = {
            onDownloaded(url, fileName, it, md5)
        })
    }

    /**
     * Returns true only if downloadDir/fileName exists and its md5 equals the given one; active
     * tasks are not consulted.
     */
    fun isFileValid(fileName: String, md5: String): Boolean {
        val file = File(downloadDir, fileName)
        return if (file.exists()) {
            val localMd5 = Md5Util.fileMd5(file)
            md5 == localMd5
        } else {
            false
        }
    }

}
