package app.dao

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo

/**
 * Unlike the favorite lookup, findByVideoAndType needs both a video id and an episode title.
 */
interface HistoryVideoDao {
    suspend fun insert(video: HistoryVideo)

    suspend fun delete(video: HistoryVideo): Int

    suspend fun loadAll(): List<HistoryVideo>

    suspend fun deleteAll()

    suspend fun findByVideoAndType(videoId: String?, episodeTitle: String?): HistoryVideo?
}
