package jobs

/** What to download: [url] into [savePath]/[saveName]. */
class DownloadRequest(val url: String, private val saveName: String, private val savePath: String) {
    fun key(): String = url

    fun directoryPath(): String = savePath

    fun fileName(): String = saveName
}
