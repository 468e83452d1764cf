/*
 * Pulls the logged-in user's watch history and favorites from the server and inserts into the
 * local database only entries whose videoId is not already stored there. syncUserData checks
 * login, then starts an IO coroutine that runs syncHistory before syncFavorites. Each of those
 * catches its own exceptions, so a failed history sync still lets favorites sync run. Local rows
 * are never deleted or updated, so local-only entries survive.
 */
package app.sync

import app.controller.LoginManager
import app.log.logE
import app.log.logI
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase
import com.bratavio.plugin.playerplugin.logic.network.VideoDetailRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 从服务器同步用户数据工具类
 * 从服务器获取收藏列表和历史记录，合并到本地数据库
 */
object SyncDataUtils {

    /**
     * 同步用户数据（在后台线程执行）
     */
    fun syncUserData() {
        val loginManager = LoginManager.getInstance()
        if (!loginManager.isLoggedIn()) {
            logI(TAG, "用户未登录，跳过数据同步")
            return
        }

        // A null user id ends the sync silently, with no log entry.
        val userId = LoginManager.getInstance().getUserId() ?: return

        // 在后台线程执行同步
        CoroutineScope(Dispatchers.IO).launch {
            // The scope is created here and not kept, so the caller gets no handle to the job, and
            // syncUserData returns before any syncing finishes.
            try {
                logI(TAG, "开始从服务器同步用户数据")

                // 同步历史记录
                syncHistory(userId)

                // 同步收藏列表
                syncFavorites(userId)

                logI(TAG, "用户数据同步完成")
            } catch (e: Exception) {
                logE(TAG, "同步用户数据失败", e)
            }
        }
    }

    /**
     * 同步历史记录
     */
    private suspend fun syncHistory(userId: Long) {
        try {
            // 从服务器获取历史记录
            val response = VideoDetailRepository.getHistoryList(userId)

            // Any non-zero dataStatus counts as failure and leaves the local table untouched.
            if (response.dataStatus != 0) {
                logE(TAG, "获取历史记录失败: ${response.msg}")
                return
            }

            // A null payload is treated as an empty list, so nothing gets inserted.
            val serverHistory = response.data ?: emptyList()
            val localHistory = XCVideoDataBase.getDatabase().historyVideoDao.loadAll()

            // 合并服务器数据到本地
            val mergedHistory = if (localHistory.isEmpty()) {
                // 本地为空，直接使用服务器数据
                logI(TAG, "本地历史记录为空，从服务器同步 ${serverHistory.size} 条记录")
                serverHistory
            } else {
                // 本地有数据，合并去重
                val localVideoIds = localHistory.map { it.videoId }.toSet()
                // Example: local videoIds {1, 2} and server videoIds {2, 3} give newItems
                // containing only video 3.
                val newItems = serverHistory.filter { it.videoId !in localVideoIds }
                logI(TAG, "本地已有历史记录，新增 ${newItems.size} 条记录")
                newItems
            }

            // 添加到本地数据库
            mergedHistory.forEach { video ->
                video.userId = userId
                // The userId is set on each server object before insert, replacing whatever value
                // the server sent.
                XCVideoDataBase.getDatabase().historyVideoDao.insert(video)
            }
        } catch (e: Exception) {
            logE(TAG, "同步历史记录失败", e)
        }
    }

    /**
     * 同步收藏列表
     */
    private suspend fun syncFavorites(userId: Long) {
        try {
            // 从服务器获取收藏列表
            val response = VideoDetailRepository.getFavoriteList(userId)

            if (response.dataStatus != 0) {
                logE(TAG, "获取收藏列表失败: ${response.msg}")
                return
            }

            val serverFavorites = response.data ?: emptyList()
            val localFavorites = XCVideoDataBase.getDatabase().favoriteVideoDao.loadAll()

            // 合并服务器数据到本地
            val mergedFavorites = if (localFavorites.isEmpty()) {
                // 本地为空，直接使用服务器数据
                logI(TAG, "本地收藏为空，从服务器同步 ${serverFavorites.size} 条记录")
                serverFavorites
            } else {
                // 本地有数据，合并去重
                val localVideoIds = localFavorites.map { it.videoId }.toSet()
                // This follows the same videoId-keyed rule as history, checked against the
                // favorite table only.
                val newItems = serverFavorites.filter { it.videoId !in localVideoIds }
                logI(TAG, "本地已有收藏，新增 ${newItems.size} 条记录")
                newItems
            }

            // 添加到本地数据库
            mergedFavorites.forEach { video ->
                video.userId = userId
                XCVideoDataBase.getDatabase().favoriteVideoDao.insert(video)
            }
        } catch (e: Exception) {
            // Logs the error without rethrowing, so syncUserData still logs completion.
            logE(TAG, "同步收藏数据失败", e)
        }
    }

    private const val TAG = "SyncDataUtils"
}
