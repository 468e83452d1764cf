/*
 * Holds download progress counters for subclasses to update and serves snapshots of them through
 * an actor. Because the actor handles requests one at a time, each execute call is answered in
 * turn. A caller sends a request carrying a deferred and suspends until the actor completes it
 * with the progress object.
 */
package jobs

import download.DownloadProgress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.actor
import java.io.File

abstract class AbstractTransferQueue(protected val scope: CoroutineScope) : TransferQueue {

    protected var contentLength: Long = 0L
    protected var bytesWritten: Long = 0L
    protected var lengthUnknown: Boolean = false

    private val stats = DownloadProgress()

    // Answers each request with the current progress values
    val dispatcher = CoroutineScope(Dispatchers.IO + SupervisorJob()).actor<DeferredRequest>(Dispatchers.IO) {
        for (request in channel) {
            // The same stats instance is refilled and handed to every request, so a result
            // returned earlier shows the newer values once another request is served.
            request.deferred.complete(stats.apply {
                downloadedBytes = bytesWritten
                totalBytes = contentLength
                unknownTotal = lengthUnknown
            })
        }
    }

    override suspend fun execute(): Any {
        val deferred = CompletableDeferred<Any>()
        dispatcher.send(DeferredRequest(deferred))
        return deferred.await()
    }

    fun DownloadRequest.toDirectory(): File {
        return File(this.directoryPath())
    }

    fun DownloadRequest.toChildFile(): File {
        return File(this.directoryPath(), this.fileName())
    }
}
