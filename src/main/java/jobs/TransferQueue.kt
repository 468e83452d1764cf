package jobs

import kotlinx.coroutines.CompletableDeferred
import okhttp3.ResponseBody
import retrofit2.Response

/** A downloader: [download] writes the answer of the first request to the request's file, [execute] answers its progress. */
interface TransferQueue {
    suspend fun execute(): Any

    suspend fun download(request: DownloadRequest, config: DownloadConfig, response: Response<ResponseBody>)
}

/** The download queue: a queued task's [DownloadTask.download] is run by the queue. */
interface JobQueue {
    suspend fun enqueue(task: DownloadTask)
}

/** A progress query, answered through [deferred]. */
class DeferredRequest(val deferred: CompletableDeferred<Any>)
