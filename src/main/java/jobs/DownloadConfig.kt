package jobs

import download.ApiDownload
import download.ApiFactory
import download.DefaultClientFactory
import download.DownloadDefaults
import java.util.concurrent.ConcurrentHashMap
import okhttp3.ResponseBody
import retrofit2.Response

/** How tasks download: the queue, the task registry, the request headers, the API and the range split. */
class DownloadConfig(
    val queue: JobQueue = JobManager.obtain(),
    val dispatcher: TaskDispatcher = TaskDispatcher,
    val headers: Map<String, String> = DownloadDefaults.INSTANCE.defaultHeaders,
    val api: ApiDownload = ApiFactory.createApi(DefaultClientFactory.INSTANCE.createClient(), "http://localhost/"),
    val rangeSize: Long = 5L * 1024 * 1024,
    val rangeCurrency: Int = 3
) {
    /** GET of [url] with the config's headers and [extra] ones, through the streaming API. */
    suspend fun get(url: String, extra: Map<String, String> = emptyMap()): Response<ResponseBody> =
        api.downloadFile(url, headers + extra)
}

/** The registry of live tasks: a task for a key already downloading is returned instead of the new one. */
object TaskDispatcher {
    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    fun enqueue(task: DownloadTask): DownloadTask = tasks.putIfAbsent(task.request().key(), task) ?: task

    fun remove(task: DownloadTask) {
        tasks.remove(task.request().key(), task)
    }
}
