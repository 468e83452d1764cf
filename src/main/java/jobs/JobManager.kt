/*
 * Runs download tasks through one process-wide manager that feeds a shared channel to a fixed
 * number of consumer coroutines. Enqueue records each task in a map under its request key and then
 * sends it. A consumer downloads a task only if its key is still in the map, then removes that
 * key. Removing a key before a consumer takes the task makes that task be skipped.
 */
package jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class JobManager private constructor(private val parallelism: Int) : JobQueue {

    companion object JobManagerHolder {

        @Volatile
        private var instance: JobManager? = null
        private val lock = Any()

        /**
         * Only the first call's parallelism is used; later calls get the existing instance
         * whatever value they pass.
         */
        fun obtain(parallelism: Int = 3): JobManager {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(lock) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = JobManager(parallelism).also {
                            instance = it
                        }
                    }
                }
            }
            return localInstance!!
        }
    }

    /**
     * Created without a capacity, so the channel is a rendezvous and enqueue suspends until a
     * consumer takes the task.
     */
    private val channel: Channel<DownloadTask> = Channel()
    private val jobsByKey: ConcurrentHashMap<Any, DownloadTask> = ConcurrentHashMap()

    /**
     * Launch [parallelism] consumers of the channel
     */
    init {
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            repeat(parallelism) {
                launch {
                    channel.consumeEach { job ->
                        jobsByKey[job.request().key()]?.also {
                            job.download()
                            removeJob(job)
                        } ?: return@consumeEach
                    }
                }
            }
        }
    }

    override suspend fun enqueue(task: DownloadTask) {
        jobsByKey[task.request().key()] = task
        channel.send(task)
    }

    suspend fun removeJob(task: DownloadTask) {
        jobsByKey.remove(task.request().key())
    }
}
