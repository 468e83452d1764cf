/*
 * Binds the play-button block of a video detail view and maps its three areas to the shared
 * clickListener. The middle area sends the PlayFullScreen marker, the top area sends the video
 * detail itself, and the bottom area sends the PlaySetting marker.
 */
package app.player.presenter

import androidx.leanback.widget.Presenter
import ui.binding.BindingViewHolder
import ui.binding.DataBindingPresenter
import com.bratavio.plugin.playerplugin.presenter.model.VideoDetailModel
import app.binding.PlateStatsBinding as ItemVideoDetailPlayButtonBinding
import res.LayoutIds

/**
 * 视频详情播放按钮的presenter
 */
class PlayButtonPresenter : DataBindingPresenter(LayoutIds.item_video_detail_play_button) {
    override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any, payloads: List<Any?>?) {
        super.bindItem(viewHolder, item, payloads)
        val binding = (viewHolder as BindingViewHolder).binding
        val plateBinding = binding as ItemVideoDetailPlayButtonBinding
        // The item must be a VideoDetailModel; a null videoDetail makes the top area's click do
        // nothing.
        val info = (item as VideoDetailModel).videoDetail

        //点击进入全屏
        plateBinding.middleLayout.setOnClickListener {
            clickListener?.onItemClick(viewHolder, "PlayFullScreen")
        }

        plateBinding.topLayout.setOnClickListener {
            if (info != null) {
                clickListener?.onItemClick(viewHolder, info)
            }
        }

        //点击进入设置页面
        plateBinding.bottomLayout.setOnClickListener {
            clickListener?.onItemClick(viewHolder, "PlaySetting")
        }
    }
}
