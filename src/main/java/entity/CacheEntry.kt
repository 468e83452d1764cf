package entity

/**
 * A row of video_api_cache: a response's JSON (column value) kept under its API key, with the time
 * it was written (column requestTime).
 */
class CacheEntry {
    var apiKey: String = ""
    var json: String = ""
    var timestamp: Long = 0
}
