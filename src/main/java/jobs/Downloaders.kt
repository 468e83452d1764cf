package jobs

import downloadtask.CloseUtils
import downloadtask.DownloadFileUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.ResponseBody
import retrofit2.Response

/** A whole (200) download: the body streams into `<file>.download`, renamed to the file at the end. */
class NormalDownloader(scope: CoroutineScope) : AbstractTransferQueue(scope) {
    override suspend fun download(request: DownloadRequest, config: DownloadConfig, response: Response<ResponseBody>) {
        val body = response.body()!!
        contentLength = body.contentLength()
        // A length of -1 (no Content-Length) marks the total as unknown. The loop then simply
        // reads until the end of the stream.
        lengthUnknown = contentLength <= 0
        val file = request.toChildFile()
        val tmp = DownloadFileUtils.getDownloadingFile(file)
        // Creates the parent directories before writing. A false result, as when they already
        // exist, is ignored.
        request.toDirectory().mkdirs()
        body.byteStream().use { input ->
            tmp.outputStream().use { out ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    // Only this loop writes the counter, so it is not synchronized, unlike the
                    // ranged path.
                    bytesWritten += n
                }
            }
        }
        rename(tmp, file)
    }
}

/**
 * A ranged (206) download: `<file>.download` is allocated at the full length, then the ranges of
 * [DownloadConfig.rangeSize] are fetched, [DownloadConfig.rangeCurrency] at a time, each into its mapped part.
 */
class RangeDownloader(scope: CoroutineScope) : AbstractTransferQueue(scope) {
    override suspend fun download(request: DownloadRequest, config: DownloadConfig, response: Response<ResponseBody>) {
        contentLength = response.body()!!.contentLength()
        // The first response is closed unread, because only its length is used. Each range below
        // is requested again.
        CloseUtils.closeQuietly(response.body())
        val file = request.toChildFile()
        val tmp = DownloadFileUtils.getDownloadingFile(file)
        request.toDirectory().mkdirs()
        DownloadFileUtils.createPreallocatedFile(tmp, contentLength)
        // The semaphore caps how many ranges are transferring at once, even though a coroutine is
        // started for every range.
        val permits = Semaphore(config.rangeCurrency)
        // coroutineScope waits for every range. If one fails, the others are cancelled and the
        // error propagates before the rename, so the target is left untouched.
        coroutineScope {
            (0 until contentLength step config.rangeSize).map { start ->
                async(Dispatchers.IO) {
                    // Example: a length of 12 MB with 5 MB ranges gives starts of 0, 5 MB and 10
                    // MB. The last range ends at min(15 MB, 12 MB) - 1, and with three permits all
                    // three run at once.
                    permits.withPermit { downloadRange(request, config, tmp, start, minOf(start + config.rangeSize, contentLength) - 1) }
                }
            }.awaitAll()
        }
        rename(tmp, file)
    }

    private suspend fun downloadRange(request: DownloadRequest, config: DownloadConfig, tmp: File, start: Long, end: Long) {
        val response = config.get(request.url, mapOf("Range" to "bytes=$start-$end"))
        val body = response.body()
        // Each range must come back as 206. Any other code, or a missing body, closes what arrived
        // and fails this range.
        if (response.code() != 206 || body == null) {
            CloseUtils.closeQuietly(body ?: response.errorBody())
            throw IOException("range $start-$end: HTTP " + response.code())
        }
        // Maps only this range's bytes, with the end inclusive, so bytes 0-4 map 5 bytes.
        val part = DownloadFileUtils.mapFile(tmp, start, end - start + 1)
        body.byteStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                part.put(buffer, 0, n)
                // Ranges write the shared counter from several IO threads, so each update is taken
                // under this downloader's monitor.
                synchronized(this) { bytesWritten += n }
            }
        }
        // A body shorter than its range leaves the slice unfilled, and the range fails.
        if (part.hasRemaining()) throw IOException("range $start-$end: short read")
    }
}

/**
 * Any existing target is deleted first, because File.renameTo can fail onto an existing file on
 * some platforms. A rename that still fails throws, so the download ends as failed.
 */
private fun rename(tmp: File, file: File) {
    file.delete()
    if (!tmp.renameTo(file)) throw IOException("rename failed: $tmp")
}
