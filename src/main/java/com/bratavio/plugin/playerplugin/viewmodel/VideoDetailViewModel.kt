/*
 * Backs a video detail screen: related videos and detail info reach LiveData through launchUI,
 * while the episode position per video and the source index per class id are kept in shared
 * preferences under LocalConfigManager.getTag(). Watch history and favorites are written to
 * XCVideoDataBase and also sent to VideoDetailRepository when LoginManager reports a logged-in
 * user. Each database or server call creates its own CoroutineScope on Dispatchers.IO, and
 * callback results are handed back on Dispatchers.Main.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import app.controller.LocalConfigManager.INSTANCE as LocalConfigManager
import app.controller.LoginManager
import app.log.Logger
import app.network.SharedPrefsHelper
import app.player.presenter.VideoDetailPresenterSelector
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo
import com.bratavio.plugin.playerplugin.logic.network.ContentVideoRepository
import com.bratavio.plugin.playerplugin.logic.network.VideoDetailRepository
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoDetailViewModel: DataViewModel() {

    /**
     * The %s is filled with a class id, so classId "12" gives the key "video_source_12".
     */
    private val sourceKeyFormat = "video_source_%s"

    /**
     * The %s is filled with a video id, so each video keeps its own episode position, for example
     * "video_episode_position_abc".
     */
    private val positionKeyFormat = "video_episode_position_%s"

    /**
     * loadVideoDetail fills this and clearDetail resets it to null.
     */
    val detail = MutableLiveData<VideoDetailInfo?>()

    /**
     * Kept private, but getGuessVideos returns this same mutable instance rather than a read-only
     * view.
     */
    private val guessVideos = MutableLiveData<ArrayList<ListRow>?>()

    private val cacheMap = HashMap<String, Any?>()

    fun getGuessVideos() = guessVideos

    /**
     * 根据视频id获取猜你喜欢的视频
     */
    fun loadGuessVideos(videoId: String, presenterSelector: VideoDetailPresenterSelector) {
        // Built outside the launchUI block: dataStatus and data are set only when the repository
        // reports 0; otherwise this object is returned with both left untouched.
        val response = ApiResponse<ArrayList<ListRow>>()
        launchUI(guessVideos) {
            val response1 = ContentVideoRepository.getGuessVideos(videoId)
            if (response1.dataStatus == 0) {
                response.dataStatus = 0
                // If the repository data is null, the list stays empty but the status is still 0.
                val list = arrayListOf<ListRow>()
                // 每 7 个视频组成一行
                response1.data?.chunked(7)?.forEach {
                    // chunked(7) splits the results into rows of 7, so 16 videos become rows of 7,
                    // 7 and 2. Each row gets its own adapter, and all adapters share the same
                    // presenterSelector.
                    val adapter = ArrayObjectAdapter(presenterSelector)
                    it.forEach { info ->
                        info.column = 7
                        // These fields, along with column = 7, are set directly on each item the
                        // repository returned, before it is added to the row.
                        info.aspectRatio = 0.675f
                        info.templateLayout = 6
                        info.textStyle = 1
                        adapter.add(info)
                    }
                    list.add(ListRow(adapter))
                }
                response.data = list
            }
            response
        }
    }

    /**
     * 获取视频详情
     */
    fun loadVideoDetail(videoId: String, refresh: Boolean? = false) {
        // refresh is passed unchanged to the repository, and its result goes into detail.
        launchUI(detail, null, false, true) {
            Logger.i(this, "videoId = $videoId")
            VideoDetailRepository.getVideoDetail(videoId, refresh)
        }
    }

    /**
     * 保存播放进度到本地
     * 登录后同步到服务器
     */
    fun saveHistory(
        detail: VideoDetailInfo?,
        episodeTitle: String?,
        playTime: Long,
        shortVideo: Int?,
    ) {
        // A null detail returns without logging or saving anything.
        if (detail == null) return
        try {
            val historyVideo = HistoryVideo().apply {
                // A null id throws here; the outer catch logs it, and no history is saved.
                videoId = detail.id!!
                title = detail.title ?: ""
                typeId = detail.cateId?.toString() ?: ""
                thumbnail = detail.thumbnail
                this.episodeTitle = episodeTitle ?: ""
                // The timestamp is taken when this method is called, not when the background
                // insert runs.
                addTime = System.currentTimeMillis()
                this.shortVideo = shortVideo
                this.playTime = playTime
            }
            Logger.i(this, "VideoDetailNewViewModel", "${historyVideo.videoId} 保存播放进度: ${historyVideo.episodeTitle}")
            // 保存到本地数据库
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The local insert comes first; the server sync below runs only if this call
                    // does not throw.
                    XCVideoDataBase.getDatabase().historyVideoDao.insert(historyVideo)
                    Logger.i(this, "VideoDetailNewViewModel", "播放进度已保存: ${historyVideo.playTime}秒")
                    // 如果已登录，同步到服务器
                    if (LoginManager.getInstance().isLoggedIn()) {
                        // userId is assigned after the local insert, so only the copy sent to the
                        // server carries it.
                        historyVideo.userId = LoginManager.getInstance().userId
                        val addHistory = VideoDetailRepository.addHistory(historyVideo)
                        Logger.i(this, "VideoDetailNewViewModel", "同步服务端: $addHistory")
                    }
                } catch (e: Exception) {
                    // This catch covers both the insert and the server call, so a failure in
                    // either one is only logged.
                    Logger.error(this, "VideoDetailNewViewModel", "保存播放进度失败", e)
                }
            }
        } catch (e: Exception) {
            Logger.error(this, "VideoDetailNewViewModel", "保存播放进度异常", e)
        }
    }

    /**
     * 保存剧集位置
     */
    fun saveEpisodePosition(videoId: String, position: Int) {
        // The position is written synchronously on the caller's thread.
        SharedPrefsHelper.putInt(
            Logger.getApplication(this),
            LocalConfigManager.getTag(),
            String.format(positionKeyFormat, videoId),
            position
        )
    }

    /**
     * 获取上次浏览的剧集位置
     */
    fun getEpisodePosition(videoId: String): Int {
        // Returns 0 when no position has been stored for this video yet.
        return SharedPrefsHelper.getInt(
            Logger.getApplication(this),
            LocalConfigManager.getTag(),
            String.format(positionKeyFormat, videoId),
            0
        )
    }

    fun clearDetail() {
        // Uses setValue, so LiveData requires this to be called on the main thread.
        detail.value = null
    }

    /**
     * 检查是否收藏
     * @param videoId 视频ID
     * @param result 回调 (是否已收藏)
     */
    fun checkFavorite(videoId: String, result: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Any database exception is reported as false, which looks the same as "not a
            // favorite".
            val isFavorite = try {
                XCVideoDataBase.getDatabase().favoriteVideoDao.findById(videoId) != null
            } catch (e: Exception) {
                false
            }
            withContext(Dispatchers.Main) {
                result(isFavorite)
            }
        }
    }

    /**
     * 添加追剧
     * @param detail 视频详情
     * @param shortVideo 是否是短剧
     * @param result 回调 (成功/失败)
     */
    fun addFavorite(detail: VideoDetailInfo?, shortVideo: Int?, result: (Boolean) -> Unit) {
        if (detail == null) return
        try {
            val favoriteVideo = FavoriteVideo().apply {
                // A null id throws here; the outer catch then calls result(false) synchronously on
                // the caller's thread.
                videoId = detail.id!!
                title = detail.title ?: ""
                typeId = detail.cateId?.toString() ?: ""
                thumbnail = detail.thumbnail
                this.shortVideo = shortVideo
                addTime = System.currentTimeMillis()
            }
            CoroutineScope(Dispatchers.IO).launch {
                // 保存到本地数据库
                var localSuccess = false
                try {
                    XCVideoDataBase.getDatabase().favoriteVideoDao.insert(favoriteVideo)
                    // Set only when the insert succeeds; the server call below runs even when the
                    // insert failed.
                    localSuccess = true
                } catch (e: Exception) {
                    Logger.error(this, "VideoDetailNewViewModel", "保存追剧失败", e)
                }
                // 如果已登录，同步到服务器
                if (LoginManager.getInstance().isLoggedIn()) {
                    favoriteVideo.userId = LoginManager.getInstance().userId
                    // The server result is discarded, so the callback reports only the local
                    // outcome.
                    VideoDetailRepository.addFavorite(favoriteVideo)
                }
                withContext(Dispatchers.Main) {
                    result(localSuccess)
                }
            }
        } catch (e: Exception) {
            Logger.error(this, "VideoDetailNewViewModel", "追剧异常", e)
            result(false)
        }
    }

    /**
     * 删除追剧
     * @param detail 视频详情
     * @param result 回调 (成功/失败)
     */
    fun removeFavorite(detail: VideoDetailInfo?, result: (Boolean) -> Unit) {
        if (detail == null) return
        try {
            val favoriteVideo = FavoriteVideo().apply {
                // Only videoId is filled in before this object is used for both the server call
                // and the local delete.
                videoId = detail.id!!
            }
            CoroutineScope(Dispatchers.IO).launch {
                // 如果已登录，同步到服务器
                if (LoginManager.getInstance().isLoggedIn()) {
                    // Unlike addFavorite, the server removal happens before the local delete.
                    VideoDetailRepository.removeFavorite(favoriteVideo.videoId, LoginManager.getInstance().userId!!)
                }
                // 从本地数据库删除
                var localSuccess = false
                try {
                    XCVideoDataBase.getDatabase().favoriteVideoDao.delete(favoriteVideo)
                    // Set once the delete call returns without throwing.
                    localSuccess = true
                } catch (e: Exception) {
                    Logger.error(this, "VideoDetailNewViewModel", "删除追剧失败", e)
                }
                withContext(Dispatchers.Main) {
                    result(localSuccess)
                }
            }
        } catch (e: Exception) {
            Logger.error(this, "VideoDetailNewViewModel", "删除追剧异常", e)
            result(false)
        }
    }

    /**
     * 查询历史播放进度
     * @param videoId 视频ID
     * @param episodeTitle 剧集标题
     * @param playTime 回调 (播放进度 秒)
     */
    fun getHistoryPlayTime(videoId: String?, episodeTitle: String?, playTime: (Long) -> Unit) {
        // A null or empty id answers 0 immediately on the caller's thread, with no database query.
        if (videoId.isNullOrEmpty()) {
            playTime(0)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            Logger.i(this, "查询历史记录, videoId = $videoId, episodeTitle = $episodeTitle")
            // A null episodeTitle is looked up as "", matching how saveHistory stores a null
            // title, so both sides use the same key.
            val historyVideo = XCVideoDataBase.getDatabase().historyVideoDao.findByVideoAndType(videoId, episodeTitle ?: "")
            Logger.i(this, "historyVideo = $historyVideo")
            withContext(Dispatchers.Main) {
                // Returns 0 when no history row matches.
                playTime(historyVideo?.playTime ?: 0)
            }
        }
    }

    /**
     * 保存选中视频源
     */
    fun saveVideoSource(classId: String, index: Int) {
        // The source index is keyed by class id, not by video id, so all videos in one class share
        // it.
        SharedPrefsHelper.putInt(
            Logger.getApplication(this),
            LocalConfigManager.getTag(),
            String.format(sourceKeyFormat, classId),
            index
        )
    }

    /**
     * 获取上次选中视频源
     */
    fun getVideoSource(classId: String): Int {
        // Returns 0 when no source has been saved for this class.
        return SharedPrefsHelper.getInt(
            Logger.getApplication(this),
            LocalConfigManager.getTag(),
            String.format(sourceKeyFormat, classId),
            0
        )
    }
}
