/*
 * Suspending store of favorite videos: insert, delete one or all, list all, and find one by video
 * id.
 */
package app.dao

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo

interface FavoriteVideoDao {
    suspend fun insert(favoriteVideo: FavoriteVideo)

    suspend fun delete(favoriteVideo: FavoriteVideo): Int

    suspend fun deleteAll()

    suspend fun loadAll(): List<FavoriteVideo>

    suspend fun findById(videoId: String?): FavoriteVideo?
}
