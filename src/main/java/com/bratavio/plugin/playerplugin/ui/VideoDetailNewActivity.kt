/*
 * Shows a TV video detail screen: a player on top and, below it, one Leanback list fed by
 * mVideoDetailAdapter that holds a header row, optional route tabs, an episode pager and "guess
 * you like" items. initData reads the intent and asks the view model for the detail. The detail
 * observer in initViews rebuilds the list, clamps the saved route index (selectedEpisode) and
 * restores the episode index (sourceIndex), then may call startPlayback. startPlayback fetches the
 * history time and reuses optionBuilder, so getGSYVideoOptionBuilder must have run first. A
 * main-thread handler task switches to fullscreen after idle time, and the play position is
 * written to history on pause, on destroy and before switching to a recommended video.
 */
package com.bratavio.plugin.playerplugin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.video.BaseVideoActivity
import ui.binding.BindCallbacks
import ui.binding.BindingViewHolder
import ui.binding.ItemClickListener
import ui.binding.ItemInteractionListener
import com.bratavio.plugin.playerplugin.R
import app.binding.PlateStatsBinding as ItemVideoDetailPlayButtonBinding
import app.binding.VideoDetailBinding2 as VideoDetailActivityLayoutBinding
import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.TabStatus
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceInfo
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceTypeInfo
import com.bratavio.plugin.playerplugin.presenter.model.AdapterWrapper
import com.bratavio.plugin.playerplugin.presenter.model.PagedListModel
import com.bratavio.plugin.playerplugin.presenter.model.SectionTitleModel
import com.bratavio.plugin.playerplugin.presenter.model.VideoDetailModel
import com.bratavio.plugin.playerplugin.viewmodel.VideoDetailViewModel
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import app.network.AppContextHolder
import config.ImageConfig
import app.sync.DisplayInfo
import app.controller.FontManager
import app.ellaro.GlideFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger
import app.player.presenter.PlayerPresenterSelector
import app.player.presenter.VideoDetailPresenterSelector
import java.io.Serializable

/**
 * Registers itself as the click, interaction and bind listener for the presenters, so item events
 * from every row come back to the methods below.
 */
class VideoDetailNewActivity : BaseVideoActivity<VideoDetailViewModel>(), View.OnClickListener ,
    ItemClickListener, ItemInteractionListener, BindCallbacks,
    OnItemViewClickedListener {

    /**
     * Despite the name, this indexes the chosen route in sourceTypeList, not an episode; it is
     * restored from getVideoSource and reset to 0 when that route no longer exists.
     */
    private var selectedEpisode: Int = 0
    private lateinit var mVideoDetailAdapter: ArrayObjectAdapter
    private var episodeList: List<Any>? = null
    /**
     * Adapter position of the PagedListModel row, or null until a non-empty route list has been
     * built; onAutoComplete and route switches use it to redraw only that row.
     */
    private var adapterIndex: Int? = null
    /**
     * Thumbnail view handed to the player builder; loadCover draws the cover into it.
     */
    private lateinit var imageView: ImageView
    private var videoId: String? = null
    /**
     * Routes in display order, each carrying its own sourceList of episodes; for long videos, VIP
     * routes come before the normal ones.
     */
    private var sourceTypeList: ArrayList<VideoSourceTypeInfo>? = null
    lateinit var mBinding: VideoDetailActivityLayoutBinding
    //全屏状态控制
    private var isFullScreen = false

    /**
     * Last play position in milliseconds, captured before the player is released, because a
     * released player can no longer report it; saveHistory writes it.
     */
    private var savedPosition: Long = 0L

    //播放相关入参
    private var playUrl = ""
    private var sourceName = ""
    /**
     * Episode index within the current route; it is combined with selectedEpisode to find the URL.
     */
    private var sourceIndex = 0

    private var detailInfo: VideoDetailInfo? = null
    //推荐视频相关入参
    private var recommendList: ArrayList<Any> = ArrayList()

    /**
     * Assigned by getGSYVideoOptionBuilder; startPlayback dereferences it with !!, so that builder
     * has to exist before any playback starts.
     */
    private var optionBuilder: GSYVideoOptionBuilder? = null
    //页面回传
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Also serves as the presenter for the route-tab row and is handed to loadGuessVideos.
     */
    private val itemCallback = VideoDetailPresenterSelector(this, this, this)
    //延时进入全屏
    private var handler = Handler(Looper.getMainLooper())
    private val hideDelay = 10 * 1000
    /**
     * When run, it switches to fullscreen; postHideControls and resetHideTimer post it so idle
     * controls disappear.
     */
    private val hideTask: Runnable = Runnable { enterFullscreen() }

    /**
     * Set in startPlayback when a saved position is resumed; onPrepared reads it to decide on the
     * resume toast.
     */
    private var resumeFlag: Boolean? = false
    private var isShortVideo: Boolean? = false

    /**
     * In fullscreen, the whole details layout is hidden and the player takes focus, so remote keys
     * reach it. On leaving fullscreen, focus returns to the list and the hide countdown restarts
     * with the default 5 s.
     */
    private fun updateFullscreenUi() {
        mBinding.rootLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        if(!isFullScreen){
            mBinding!!.episodeGrid.requestFocus()
            postHideControls()
        }else{
            getVideoPlayer().requestFocus()
        }
        getVideoPlayer().setIfCurrentIsFullscreen(isFullScreen)
    }

    private fun enterFullscreen() {
        isFullScreen = true
        updateFullscreenUi()
    }

    override fun getVideoPlayer(): StandardGSYVideoPlayer = mBinding.player

    override fun getLayoutId(): Int {
        return R.layout.video_detail_activity_layout
    }

    /**
     * Called to set up binding, fonts, the list and all observers; the detail observer is the main
     * path that leads to playback.
     */
    override fun initViews() {
        Logger.attach(this)
        val name = PlayerFactory.getPlayManager().javaClass.name
        Logger.i(this, "playManager", name)
        val textSize = DisplayInfo.getDimensionPx(R.dimen.section_title_text_size, this)
        val textColor = resources.getColor(R.color.section_title_color)
        //为区域文字设置自定义字体
        mBinding = dataBinding as VideoDetailActivityLayoutBinding

       // A cached typeface is applied at once; otherwise it is loaded on the IO dispatcher and
       // applied back on the main thread, because views may only be touched there.
       val cachedTypeface = FontManager.cachedTypeface
        if (cachedTypeface != null) {
            mBinding.areaView.setTypeface(cachedTypeface)
        }else{
            CoroutineScope(Dispatchers.IO).launch {
                val loadTypeface = FontManager.loadTypeface(this@VideoDetailNewActivity)
                withContext(Dispatchers.Main) {
                    mBinding.areaView.setTypeface(loadTypeface)
                }
            }
        }

        // getGSYVideoOptionBuilder passes this view to setThumbImageView, so it must exist before
        // the builder is created.
        imageView = ImageView(this)
        imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        val placeholder = resources.getDrawable(R.drawable.video_placeholder)

        initVideoBuilderMode();
        //初始化分集选址列表
        initAdapter()
        //加载数据
        viewModel?.detail?.observe(this) { VideoDetailInfo ->
            if (VideoDetailInfo == null) return@observe
            // Each delivery clears the adapter and rebuilds it from scratch, so a re-delivered
            // detail does not add its rows twice.
            this.detailInfo = VideoDetailInfo
            mBinding.videoInfo = VideoDetailInfo
            recommendList.clear()
            mVideoDetailAdapter.clear()
            //初始化播放源
            sourceTypeList = if (isShortVideo== false){
                //将VIP源插入到普通源前面
                if (!VideoDetailInfo.vipSourceListSource.isNullOrEmpty()) {
                    // A new list, VIP routes first so route indices count them; the delivered
                    // detail is left as it is (it is delivered again on re-observe).
                    ArrayList(VideoDetailInfo.vipSourceListSource!! + VideoDetailInfo.sourceListSource.orEmpty())
                } else
                VideoDetailInfo.sourceListSource
            }else{
                // 构建播放源数据结构
                val videoSource = ArrayList<VideoSourceTypeInfo>()
                // Short videos get one synthetic route with id "1" wrapping the playlist;
                // buildSourceTabs skips only id "0", and a single route never shows tabs anyway.
                val playlistSource = VideoSourceTypeInfo()
                playlistSource.id = "1"
                playlistSource.name = "常规路线"
                playlistSource.sourceList = VideoDetailInfo.playlist
                videoSource.add(playlistSource)
                videoSource
            }
            // Example: a route index of 3 was saved, but the new detail has 2 routes (indices
            // 0..1), so it falls back to 0. A null list gives empty indices and also 0. This keeps
            // the sourceTypeList[selectedEpisode] lookups below in range.
            if (selectedEpisode !in sourceTypeList.orEmpty().indices) selectedEpisode = 0 // saved route gone
            //恢复上次播放集数
            sourceIndex = viewModel?.getEpisodePosition(videoId!!) ?: 0
            //构建列表参数
            sourceTypeList?.let { list ->
                if (list.isEmpty()) return@let
                // The header row is added only when at least one route exists, so a video without
                // routes shows just the recommendations.
                mVideoDetailAdapter.add(VideoDetailModel(VideoDetailInfo))
                val height =
                    DisplayInfo.getDimensionPx(R.dimen.section_title_margin_top, AppContextHolder.get())
                val marginTop = height.toInt()
                // 构建播放源列表
                if (list.size > 1) {
                    mVideoDetailAdapter.add(
                        SectionTitleModel(
                            title = "片源",
                            textColor = textColor,
                            textSize = textSize,
                            marginTop = marginTop
                        )
                    )
                    buildSourceTabs(list)
                }
                // 直接展示分集列表
                mVideoDetailAdapter.add(
                    SectionTitleModel(
                        title = "剧集",
                        textColor = textColor,
                        textSize = textSize,
                        marginTop = marginTop
                    )
                )
                // The pager gets every route plus the current route and episode index, so it can
                // highlight the episode being played.
                mVideoDetailAdapter.add(PagedListModel(list, selectedEpisode, sourceIndex))
                // The pager is always the last row at this point, because the recommendations are
                // appended only by the guess observer.
                adapterIndex = mVideoDetailAdapter.size() - 1
            }

            // Recommendations are requested only after the detail rows are in the adapter, and
            // their observer appends at the end, so they end up below the pager.
            Logger.i(this, TAG, "initData: 获取猜你喜欢数据")
            //预请求猜你喜欢数据
            viewModel?.loadGuessVideos(VideoDetailInfo.id!!, itemCallback)
            //加载视频封面
            loadCover(VideoDetailInfo, placeholder)

            //获取播放地址
            if (!sourceTypeList.isNullOrEmpty()) {
                // The route index was clamped above, but the episode index may be stale, hence
                // getOrNull. A missing episode skips autoplay and only focuses the list.
                Logger.i(this, TAG, "initData: 获取播放地址: " + selectedEpisode + ", " + sourceIndex)
                val sourceInfo = sourceTypeList!![selectedEpisode].sourceList?.getOrNull(sourceIndex)
                if (sourceInfo != null) {
                    val str = sourceInfo.url
                    // Only URLs ending in m3u8 or mp4 (case-insensitive) start playing
                    // automatically. Returning here skips focusListDelayed, so focus stays where
                    // the player puts it; any other URL falls through to focusing the list.
                    if (str?.endsWith("m3u8", true) == true)    {
                        playUrl = sourceInfo.url.toString()
                        sourceName = sourceInfo.sourceName
                        startPlayback()
                        return@observe
                    }else if (sourceInfo.url?.endsWith("mp4", true) == true)    {
                        playUrl = sourceInfo.url.toString()
                        sourceName = sourceInfo.sourceName
                        startPlayback()
                        return@observe
                    }
                }
            }
            focusListDelayed()
        }

        // Appends a title and the items to the end of the adapter. It does not clear anything
        // itself; clearing is left to the detail observer.
        viewModel?.getGuessVideos()?.observe(this) { list ->
            list?.let {
                val textHeight =
                    DisplayInfo.getDimensionPx(R.dimen.section_title_margin_top, AppContextHolder.get())
                val textMarginTop = textHeight.toInt()

                mVideoDetailAdapter.add(
                    SectionTitleModel(
                        title = "猜你喜欢",
                        textColor = textColor,
                        textSize = textSize,
                        marginTop = textMarginTop
                    )
                )
                for (item in list) {
                    mVideoDetailAdapter.add(item)
                }
            }
            Logger.i(this, "猜你喜欢 = $list")
        }

        //定义页面回调，当从设置页面返回的时候重启播放
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            handleActivityResult(activityResult)
        }
    }

    /**
     * Playback restarts only when the settings page returns RESULT_OK with status 1. A missing
     * extra reads as -1 and is ignored; the 1000 ms delay lets the returning screen settle.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intExtra = result.data?.getIntExtra("status", -1)
            if (intExtra == 1) {
                //restart Play
                startPlayback(1000L)
            }
        }
    }

    /**
     * Loads the clicked recommendation as the new detail and restores its saved route; isShort
     * equal to 1 marks a short video, the same rule startPlayback's callers use for the history
     * flag.
     */
    private fun onRecommendClicked(item: Any?) {
        videoId = (item as SimpleVideoInfo).id
        viewModel?.loadVideoDetail((item as SimpleVideoInfo).id!!, item.isShort == 1)
        selectedEpisode = viewModel?.getVideoSource((item as SimpleVideoInfo).id!!) ?: 0
        isShortVideo = (item as SimpleVideoInfo).isShort == 1
    }

    override fun getStateLayout(): StateLayout = mBinding.stateLayout

    override fun getViewModelClass(): Class<VideoDetailViewModel> =
        VideoDetailViewModel::class.java


    /**
     * Releases the current player first, then asks the view model for the saved time of this video
     * and route name. The builder is configured and playback started only inside that callback.
     */
    private fun startPlayback(delay: Long = 2000) {
        getVideoPlayer().release()
        viewModel?.getHistoryPlayTime(detailInfo?.id, sourceName) { time ->
            Logger.i(this, "播放进度 = $time flag = " + (time - 10000 > 0))
            optionBuilder!!
                .setUrl(playUrl)
                .setVideoTitle(
                    "${detailInfo?.title}_${sourceName}"
                )
                .setCacheWithPlay(!playUrl.contains(".m3u8"))//非直播类型边播边缓存
                .apply {
                    // Playback resumes 10 s before the saved point. A saved 95000 ms seeks to
                    // 85000 and sets resumeFlag; 8000 or exactly 10000 gives 0 or less, so it
                    // seeks to 1 and shows no toast.
                    if (time - 10000 > 0) {
                        setSeekOnStart(time - 10000)
                        resumeFlag = true
                        Logger.i(this@VideoDetailNewActivity, "设置播放进度 = " + (time - 10000))
                    } else {
                        setSeekOnStart(1)
                        resumeFlag = false
                    }
                }
                .build(getVideoPlayer())
            // The default wait is 2000 ms; an episode pick uses 50 and a return from settings uses
            // 1000.
            getVideoPlayer().postDelayed({ getVideoPlayer().startPlayLogic() }, delay)
        }
    }

    /**
     * Builds the player options once and keeps them in optionBuilder. startPlayback reuses the
     * same builder, so the callbacks attached here serve every later stream.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val builder = GSYVideoOptionBuilder()
            .setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f) // 设置快进快退比例 1 倍
            .setUrl(playUrl)
            .setCacheWithPlay(!playUrl.contains(".m3u8"))
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    val utils = orientationUtils
                    if (utils != null) {
                        utils.setEnable(getVideoPlayer().isRotateWithSystem())
                    }
                    setReleaseOnDestroy(true)
                    // One second after a stream is prepared, hideTask runs and the screen goes
                    // fullscreen.
                    postHideControls(1000)
                    // 检查是否需要提示续播
                    if (resumeFlag == true) {
                        // 延迟显示Toast，确保在进度设置之后
                        getVideoPlayer().postDelayed({
                            Toast.makeText(
                                this@VideoDetailNewActivity,
                                "继续上次播放",
                                Toast.LENGTH_SHORT
                            ).show()
                        }, 3000)
                    }
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils?.backToProtVideo()
                }

                // Only logs and tells the user to try another route; no automatic fallback
                // happens.
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    Logger.i(this, TAG, "onPlayError: $url $objects")
                    Toast.makeText(
                        this@VideoDetailNewActivity,
                        "播放失败，" + " 请切换其他源播放",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onClickStartError(url: String?, vararg objects: Any?) {
                    super.onClickStartError(url, *objects)
                    Logger.i(
                        this,
                        TAG,
                        "onClickStartError: $url $objects"
                    )
                }

                // Moves on to the next episode of the current route. With 10 episodes and index 9,
                // the check passes, the index becomes 10, getOrNull returns null and nothing
                // further starts.
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(playUrl, *objects)
                    Logger.i(this, TAG, "onAutoComplete: $url $objects")
                    val list = sourceTypeList!![selectedEpisode].sourceList
                    if (sourceIndex < (list?.size ?: 0)) {
                        sourceIndex++
                        val sourceInfo = list?.getOrNull(sourceIndex)
                        if (sourceInfo != null) {
                            val str = sourceInfo.url
                            if (str?.endsWith("m3u8", true) == true)    {
                                playUrl = sourceInfo.url.toString()
                                sourceName = sourceInfo.sourceName
                                // The new index is saved before playback, so reopening the video
                                // resumes at the auto-advanced episode.
                                viewModel?.saveEpisodePosition(videoId!!, sourceIndex)
                                startPlayback()

                                //刷新列表样式
                                val pagerIndex = adapterIndex
                                if (pagerIndex != null){
                                    val cImpl = mVideoDetailAdapter[pagerIndex]
                                    if (cImpl is PagedListModel){
                                        // Stores the new episode index in the model's pageSize and
                                        // redraws only the pager row, so its highlight follows the
                                        // playing episode.
                                        cImpl.pageSize = sourceIndex
                                        mVideoDetailAdapter.notifyItemRangeChanged(pagerIndex, 1)
                                    }
                                }
                            }else if (sourceInfo.url?.endsWith("mp4", true) == true)    {
                                playUrl = sourceInfo.url.toString()
                                sourceName = sourceInfo.sourceName
                                viewModel?.saveEpisodePosition(videoId!!, sourceIndex)
                                startPlayback()

                                //刷新列表样式
                                val pagerIndex = adapterIndex
                                if (pagerIndex != null){
                                    val cImpl = mVideoDetailAdapter[pagerIndex]
                                    if (cImpl is PagedListModel){
                                        cImpl.pageSize = sourceIndex
                                        mVideoDetailAdapter.notifyItemRangeChanged(pagerIndex, 1)
                                    }
                                }
                            }
                        }
                    }
                }

            })

           optionBuilder = builder
        return builder
    }

    override fun onBind(
        holder: BindingViewHolder,
        item: Any,
        payloads: List<Any>?
    ) {
        // Only the header row carries the follow button; its label is loaded asynchronously from
        // the favorite state.
        if (item is VideoDetailModel) {
            val binding = holder.binding as ItemVideoDetailPlayButtonBinding
            bindFollowButton(binding)
        }
        Logger.i(this, TAG, "bind = $item")
    }


    override fun onUnbind(holder: BindingViewHolder) {
        Logger.i(this, TAG, "unbind")
    }

    /** Clicks of the play-button row and of the episodes arrive here: handled as activations. */
    override fun onItemClick(holder: BindingViewHolder, item: Any) = onItemActivated(holder, item)

    /**
     * Handles three kinds of items: an episode (VideoSourceInfo) plays it, a String command goes
     * fullscreen or opens settings, and the detail itself toggles the follow state.
     */
    override fun onItemActivated(holder: BindingViewHolder, item: Any) {
        if (item is VideoSourceInfo) {
            val sourceInfo = item
            //播放选中视频
            sourceName = sourceInfo.sourceName
            // A null or empty URL skips playback entirely and shows an error toast instead.
            sourceInfo.url?.takeIf { it.isNotEmpty() }?.let { url ->
                playUrl = url
                // The episode's own position becomes sourceIndex, so auto-advance continues from
                // the picked episode.
                sourceIndex = sourceInfo.position
                Logger.i(this, TAG, "播放地址 = $url")
                //保存上次播放集数
                viewModel?.saveEpisodePosition(videoId!!, sourceInfo.position)
                startPlayback(50)
            } ?: Toast.makeText(this, "播放地址错误！", Toast.LENGTH_SHORT).show()
        } else if (item is String) {
            if (item == "PlayFullScreen") {
                //立即隐藏操作栏进入全屏
                postHideControls(0)
                return
            } else if (item == "PlaySetting") {
                //进入播放设置页面
                SettingsActivity.start(this, resultLauncher)
            }
        } else if (item is VideoDetailInfo) {
            val binding = holder.binding as ItemVideoDetailPlayButtonBinding
            // The current favorite state is read from the label text that bindFollowButton set.
            // The label changes only when the view model reports success, so a failed call leaves
            // it as it was.
            if (binding.titleView.text == "追剧") {
                viewModel?.addFavorite(item, if (isShortVideo == true) 1 else 0) { flag ->
                    if (flag) {
                        binding.titleView.text = "已追剧"
                        Toast.makeText(this, "追剧成功", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                viewModel?.removeFavorite(item) { flag ->
                    if (flag) {
                        binding.titleView.text = "追剧"
                        Toast.makeText(this, "取消追剧成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }


        }
    }

    /**
     * Reads the extras set by start. Without a videoId nothing is loaded and only a toast appears;
     * otherwise the route index is restored while the detail loads.
     */
    override fun initData() {
        videoId = intent.getStringExtra("videoId")
        isShortVideo = intent.getBooleanExtra("isShortVideo", false)
        if (!videoId.isNullOrEmpty()) {
            viewModel?.loadVideoDetail(videoId!!, isShortVideo)
            selectedEpisode = viewModel?.getVideoSource(videoId!!) ?: 0
        } else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadCover(videoDetailInfo: VideoDetailInfo, playHolder: Drawable){
        val tvimg = videoDetailInfo.tvimg
        val thumbnail = videoDetailInfo.thumbnail
        val coverUrl = if (tvimg.isNullOrEmpty() || thumbnail.isNullOrEmpty() || tvimg == thumbnail) {
            null
        } else {
            val imgs: String? = if (videoDetailInfo.tvimg?.startsWith("http") == false)
                "https://" + ImageConfig.getBaseUrl() + videoDetailInfo.tvimg
            else {
                videoDetailInfo.tvimg
            }
            imgs
        }
        // 加载图片到指定的 ImageView
        GlideFacade.loadImage(
            imageUrl = coverUrl,                // 图片 URL 或 null
            imageView = imageView,          // 目标 ImageView
            placeholder = playHolder,              // 占位图
            errorDrawable = playHolder,                    // 错误图
            isDiskCacheEnabled = false
        )
    }

    /**
     * Every row of the screen lives in this one adapter; the grid displays it through
     * ItemBridgeAdapter, and the rows are added and removed only through mVideoDetailAdapter.
     */
    private fun initAdapter() {
        // 1. 初始化适配器和 Presenter 选择器
        mVideoDetailAdapter = ArrayObjectAdapter(PlayerPresenterSelector(this, this, this))
        // 2. 配置列表适配器
        mBinding.episodeGrid.adapter = ItemBridgeAdapter(mVideoDetailAdapter)
    }

    /**
     * One tab is built per route, skipping id "0". Each tab keeps its index in the full list: for
     * routes with ids 0, 1, 2, the tabs carry positions 1 and 2, so clicks still index
     * sourceTypeList correctly. Type "1" marks these as route tabs for onItemClicked.
     */
    private fun buildSourceTabs(list: ArrayList<VideoSourceTypeInfo>) {
        // 构建源Tab
        val listAdapter = ArrayObjectAdapter(itemCallback)
        for ((index, sourceType) in list.withIndex()) {
            if (sourceType.id == "0") continue
            val title: TabStatus = EpisodeTitle(sourceType.name ?: "", index, "1")
            title.isSelected = selectedEpisode == index
            listAdapter.add(title)
        }
        mVideoDetailAdapter.add(AdapterWrapper(listAdapter))
    }

    /**
     * Replaces the contents of the AdapterWrapper row at rowIndex with episodeList's group at
     * sourceIndex. It does nothing when the row is not a wrapper, and only clears the row when
     * episodeList is null.
     */
    private fun updateEpisodeRow(sourceIndex: Int, rowIndex: Int) {
        val adapterImpl = mVideoDetailAdapter.get(rowIndex)
        if (adapterImpl is AdapterWrapper) {
            val listAdapter = adapterImpl.adapter as ArrayObjectAdapter
            listAdapter.clear()
            episodeList?.let {
                listAdapter.addAll(0, it[sourceIndex] as Collection<Any?>)
            }
        }
    }

    /**
     * Marks only the tab whose position matches the picked one, then redraws the whole tab row, so
     * the previous highlight is cleared.
     */
    private fun selectEpisode(row: Int, item: EpisodeTitle) {
        val adapterImpl = mVideoDetailAdapter.get(row)
        if (adapterImpl is AdapterWrapper) {
            val listAdapter = adapterImpl.adapter
            for (i in 0 until listAdapter.size()) {
                val entry = listAdapter.get(i)
                if (entry is EpisodeTitle) {
                    entry.isSelected = entry.position == item.position
                }
            }
            listAdapter.notifyItemRangeChanged(0, listAdapter.size())
        }
    }

    /**
     * Handles clicks coming through the Leanback path: route tabs and recommended videos.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        Logger.i(this, TAG, "onItemClicked item =$item")
        when (item) {
            is EpisodeTitle -> {
                val episodeTitle = item
                // 判断是否为播放源Tab（type=1）
                if (episodeTitle.type == "1") {
                    this.selectedEpisode = episodeTitle.position
                    //保存选择视频源
                    viewModel?.saveVideoSource(videoId!!, episodeTitle.position)
                    // The tabs row is the one holding focus when it is clicked, so the grid's
                    // selected position identifies the row to update.
                    selectEpisode(mBinding.episodeGrid.selectedPosition, episodeTitle)
                    // 显示 Toast
                    (Toast.makeText(
                        this,
                        "已切换 " + episodeTitle.title + " 播放源, 点击“剧集”重新播放",
                        Toast.LENGTH_LONG
                    )).show()

                    //刷新剧集界面
                    adapterIndex?.let {
                        val pagerIndex = it
                        val cImpl = mVideoDetailAdapter[pagerIndex]
                        if (cImpl is PagedListModel){
                            // The pager switches to the new route while keeping the current
                            // episode index; playback is not restarted, which is why the toast
                            // asks for an episode click.
                            cImpl.pageIndex = episodeTitle.position
                            cImpl.pageSize = sourceIndex
                            mVideoDetailAdapter.notifyItemRangeChanged(pagerIndex, 1)
                        }
                    }
                }
            }

            is SimpleVideoInfo -> {
                // Stops a pending switch to fullscreen, then saves the current video's history
                // before the player is released and the detail cleared.
                handler.removeCallbacks(hideTask);
                // Only a positive position replaces savedPosition, so a stopped player does not
                // overwrite a good value with 0.
                getVideoPlayer().getCurrentPositionWhenPlaying().takeIf { it > 0 }?.let { savedPosition = it }
                viewModel?.saveHistory(detailInfo, sourceName, savedPosition, if(isShortVideo == true) 1 else 0)
                savedPosition = 0L
                getVideoPlayer().release()
                viewModel?.clearDetail();
                // The next video is loaded only after a 1.5 s pause following the release and
                // clear.
                getVideoPlayer().postDelayed({ onRecommendClicked(item) }, 1500)
            }
        }
    }

    /**
     * Copies the model's selection onto the view so a chosen tab stays highlighted after focus
     * moves away.
     */
    override fun onFocusLost(holder: BindingViewHolder, item: Any) {
        Logger.i(this,TAG, "onItemPreSelected data = $item")
        when (item) {
            is EpisodeTitle -> {
                val episodeData = item
                val pief = holder.view
                pief.isSelected = episodeData.isSelected
                if (episodeData.type == "1") {
                }

            }
        }
    }

    override fun onFocusGained(holder: BindingViewHolder, item: Any) {
        Logger.i(this,TAG,"onItemSelected data = $item , selectedPosition = ${mBinding.episodeGrid.selectedPosition}")
        when (item) {
            is EpisodeTitle -> {
                val episodeData = item
                val pief = holder.view
                pief.isSelected = episodeData.isSelected
                // Focusing a type "2" tab selects it and refills the row just above it
                // (selectedPosition - 1) with that group's episodes.
                if (episodeData.type == "2") {
                    val selectedPosition = mBinding.episodeGrid.selectedPosition
                    selectEpisode(selectedPosition, item)
                    updateEpisodeRow(episodeData.position, selectedPosition - 1)
                }

            }

            is VideoSourceInfo -> {
            }
        }
    }

    override fun onClick(v: View?) {}

    private fun bindFollowButton(binding: ItemVideoDetailPlayButtonBinding) {
        // The label is set from the view model's answer; onItemActivated later reads this text as
        // the favorite state.
        viewModel?.checkFavorite(videoId!!) { isFavorite ->
            binding.titleView.text = if (isFavorite) "已追剧" else "追剧"
        }
    }

    //操作栏延时隐藏
    private fun postHideControls(delayMills: Long = 5000) {
        // Removing first keeps at most one pending hideTask, so the latest call decides when
        // fullscreen starts.
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, delayMills)

    }

    /**
     * Focuses the grid right away, then focuses its first item after 300 ms.
     * findViewHolderForAdapterPosition returns null until that row has been laid out.
     */
    private fun focusListDelayed() {
        //同步请求焦点
        mBinding!!.episodeGrid.requestFocus()
        mBinding.episodeGrid.postDelayed({
            focusFirstView()
        }, 300)
    }

    private fun focusFirstView() {
        val firstView = mBinding.episodeGrid.findViewHolderForAdapterPosition(0)
        val itemView = firstView?.itemView
        Logger.i(this, "firstView = $itemView")
        itemView?.requestFocus()
    }

    /**
     * Any key press outside fullscreen restarts the 5 s countdown to fullscreen; in fullscreen
     * nothing is rescheduled.
     */
    private fun resetHideTimer() {
        if(!isFullScreen){
            handler.removeCallbacks(hideTask)
            handler.postDelayed(hideTask, 5000)
        }
    }

    /**
     * The player has been released by the time this runs, so history uses the position captured
     * earlier in onBackPressed or onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(hideTask)
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
        Logger.i(this, TAG, "onDestroy")

        // savedPosition was captured on back press or in onPause; the player is released by now.
        viewModel?.saveHistory(detailInfo, sourceName, savedPosition, if(isShortVideo == true) 1 else 0)
    }

    /**
     * Captures the position when the screen is left without pressing back, e.g. by HOME or by
     * opening settings, and saves it right away.
     */
    override fun onPause() {
        super.onPause()
        Logger.i(this, TAG, "onPause")
        getVideoPlayer().getCurrentPositionWhenPlaying().takeIf { it > 0 }?.let { savedPosition = it } // HOME, settings
        viewModel?.saveHistory(detailInfo, sourceName, savedPosition, if(isShortVideo == true) 1 else 0)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * In fullscreen, every key except back goes to the player. Back reaches onBackPressed, which
     * leaves fullscreen instead of closing the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Logger.i(this, TAG,"isFullScreen : $isFullScreen, onKeyDown keyCode: $keyCode")
        if (isFullScreen && keyCode != KeyEvent.KEYCODE_BACK) {
            return getVideoPlayer().onKeyDown(keyCode, event) // 将事件交给播放器
        }
        resetHideTimer()
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The first back press only leaves fullscreen. The next one captures the position, releases
     * the player and removes its callbacks, so onAutoComplete and the others cannot fire while the
     * screen is closing.
     */
    override fun onBackPressed() {
        Logger.i(this, TAG, "onBackPressed isFullScreen = $isFullScreen")
        if (isFullScreen) {
            isFullScreen = false
            updateFullscreenUi()
            return
        }
        savedPosition = getVideoPlayer().getCurrentPositionWhenPlaying()
        getVideoPlayer().release()
        getVideoPlayer().setVideoAllCallBack(null)
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "VideoDetailNewActivity"

        /**
         * Only two extras are set; a null value would be skipped. In the when, String is tested
         * before CharSequence, so strings are stored as strings.
         */
        fun start(context: Context, videoId: String, isShortVideo: Boolean) {
            val pairs = arrayOf<Pair<String, Any?>>(
                "videoId" to videoId,
                "isShortVideo" to isShortVideo
            )
            val intent = Intent(context, VideoDetailNewActivity::class.java)
            for (pair in pairs) {
                val value = pair.second ?: continue
                when (value) {
                    is Int -> intent.putExtra(pair.first, value)
                    is Long -> intent.putExtra(pair.first, value)
                    is Float -> intent.putExtra(pair.first, value)
                    is Double -> intent.putExtra(pair.first, value)
                    is Boolean -> intent.putExtra(pair.first, value)
                    is String -> intent.putExtra(pair.first, value)
                    is CharSequence -> intent.putExtra(pair.first, value)
                    is Bundle -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is Parcelable -> intent.putExtra(pair.first, value)
                }
            }
            context.startActivity(intent)  // 普通跳转
        }
    }
}
