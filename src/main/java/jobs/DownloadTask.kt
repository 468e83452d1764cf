/*
 * Carries one download from pending, through downloading, to completed or failed, and publishes
 * state and progress as StateFlows that any collector can read. Every state change goes through
 * DownloadStateMachine.updateState along with the latest progress. Once download is over, the task
 * removes itself from the TaskDispatcher registry, whether it finishes, fails or is cancelled.
 */
package jobs

import download.DownloadProgress
import download.DownloadState
import download.DownloadStateMachine
import downloadtask.CloseUtils
import downloadtask.DownloadLogger
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * One download: [start] queues it, the queue runs [download]: a GET of the url with the config's headers
 * (Range: bytes=0-); a 206 with a known length goes to a [RangeDownloader], anything else to a [NormalDownloader].
 */
class DownloadTask(val coroutineScope: CoroutineScope, private val param: DownloadRequest, private val config: DownloadConfig) {
    private val stateMachine = DownloadStateMachine()
    private val stateFlow = MutableStateFlow<DownloadState>(stateMachine.currentState)
    private val progressFlow = MutableStateFlow(DownloadProgress())

    fun request(): DownloadRequest = param

    fun state(): Flow<DownloadState> = stateFlow

    fun progress(): Flow<DownloadProgress> = progressFlow

    fun start() {
        // Runs in the task's own scope, so start returns at once. The pending state is published
        // before the task is queued.
        coroutineScope.launch {
            notify(stateMachine.pendingState)
            config.queue.enqueue(this@DownloadTask)
        }
    }

    /** Downloads now, in the caller's coroutine; ends in the completed or the failed state. */
    suspend fun download() {
        notify(stateMachine.downloadingState)
        // The try yields the end state. Ordinary errors become failedState, so download returns
        // normally after a failure.
        val end = try {
            val response = config.get(param.url)
            // A non-2xx status closes the error body and ends in the failed state through the
            // IOException.
            if (!response.isSuccessful) {
                CloseUtils.closeQuietly(response.errorBody())
                throw IOException("HTTP " + response.code())
            }
            val body = response.body()!!
            // For example, a server that honours the Range header and knows the size answers 206
            // with a positive length and is downloaded in ranges. A 200, or a 206 whose length is
            // -1 (unknown), is streamed whole.
            val downloader = if (response.code() == 206 && body.contentLength() > 0) RangeDownloader(coroutineScope) else NormalDownloader(coroutineScope)
            // Samples progress every 200 ms while the downloader runs. It lives in the task's
            // scope, so only the cancel in the finally stops it.
            val ticker = coroutineScope.launch {
                while (true) {
                    publish(downloader)
                    delay(200)
                }
            }
            try {
                downloader.download(param, config, response)
                // One last sample, so the progress flow ends at the final byte count, which the
                // ticker could miss between ticks.
                publish(downloader)
            } finally {
                ticker.cancel()
                downloader.dispatcher.close()
            }
            stateMachine.completedState
        } catch (e: CancellationException) {
            config.dispatcher.remove(this)
            notify(stateMachine.failedState)
            throw e
        } catch (e: Exception) {
            DownloadLogger.log("download failed: " + param.url + " " + e)
            stateMachine.failedState
        }
        config.dispatcher.remove(this)
        notify(end)
    }

    private suspend fun publish(downloader: TransferQueue) {
        // Copies the sample into a new DownloadProgress before assigning it to the flow.
        val p = downloader.execute() as DownloadProgress
        progressFlow.value = DownloadProgress(p.downloadedBytes, p.totalBytes, p.unknownTotal)
    }

    private fun notify(state: DownloadState) {
        stateFlow.value = stateMachine.updateState(state, progressFlow.value)
    }
}
