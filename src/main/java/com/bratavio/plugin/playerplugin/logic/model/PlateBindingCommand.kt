/*
 * Static view-binding helpers, each marked @JvmStatic in the companion, that fill TextViews from
 * plate metadata and load images into ImageViews. The text helpers choose between the
 * introduction, tags, type names and HTML labels, and fall back to empty text. The image helpers
 * turn relative paths into https URLs on ImageConfig.host and load them through GlideFacade,
 * passing one default drawable for both drawable arguments. Some image helpers also animate alpha.
 * The dimension values are read from resources when the companion first initializes, so
 * AppContextHolder must already hold a context by then.
 */
package com.bratavio.plugin.playerplugin.logic.model

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ellaro.GlideFacade
import app.network.AppContextHolder
import app.sync.DisplayInfo
import config.ImageConfig
import app.log.Logger
import ResourceIds.DrawableIds
import ResourceIds.PlaceholderIds
import ResourceIds.DimenIds

class PlateBindingCommand  {
    companion object {
        const val MAX_UNIT = 12
        /**
         * Pixel sizes are resolved once, when the companion loads; the first three are var, so
         * other code can reassign them at runtime.
         */
        var PLATE_SPACE = DisplayInfo.getDimensionPx(DimenIds.plateSpace, AppContextHolder.get())
        var EPISODE_PLATE_SPACE = DisplayInfo.getDimensionPx(DimenIds.episodePlateSpace, AppContextHolder.get())
        var PLATE_PAGER_PADDING = DisplayInfo.getDimensionPx(DimenIds.platePagerPadding, AppContextHolder.get())
        val NAVIGATION_WIDTH = DisplayInfo.getDimensionPx(DimenIds.navigationWidth, AppContextHolder.get())
        val NAVIGATION_MARGIN_START = DisplayInfo.getDimensionPx(DimenIds.navigationMarginStart, AppContextHolder.get())
        val PLATE_PAGER_PADDING_NEW = DisplayInfo.getDimensionPx(DimenIds.platePagerPaddingNew, AppContextHolder.get())
        val VIDEO_TITLE_HEIGHT = DisplayInfo.getDimensionPx(DimenIds.videoTitleHeight, AppContextHolder.get())
        const val DATA_HORIZON = 0
        const val DATA_VERTICAL = 1
        const val DATA_SINGE_LINE_HORIZON = 2
        const val DATA_SINGE_LINE_VERTICAL = 3

        /**
         * Priority order: with hasNull set and null data the text is cleared; otherwise a
         * non-empty appSimpleIntroduce wins, then tags, then empty text.
         */
        @JvmStatic
        fun tagsText(textView: TextView, data: PlateData?, hasNull: Boolean = false) {
            if (hasNull && data == null) {
                textView.text = ""
                return
            }
            // takeIf turns an empty introduction into null, so tags take over. Example: an
            // introduction of "" with tags "a b" shows "a b".
            val introduce = data?.appSimpleIntroduce?.takeIf { it.isNotEmpty() }
            if (introduce != null) {
                textView.text = introduce
                return
            }
            textView.text = data?.tags ?: ""
        }

        /**
         * Prefixes the space-joined type names with " · ", and a null name counts as empty.
         * Example: [A, B] gives " · A B". A null or empty list yields empty text whether or not
         * hasNull is set.
         */
        @JvmStatic
        fun types(textView: TextView, types: List<CommonSubInfo>?, hasNull: Boolean = false) {
            if (hasNull && types == null) {
                textView.text = ""
                return
            }
            textView.text = if (types.isNullOrEmpty()) ""
            else " · ${types.joinToString(" ") { it.name ?: "" }}"
        }

        /**
         * Joins the label_text values with spaces and parses the result as HTML. A null or empty
         * list ends as empty text on both branches.
         */
        @JvmStatic
        fun formatLabel(textView: TextView, labels: List<LabelInfo>?, hasNull: Boolean = false) {
            textView.text = if (hasNull && labels.isNullOrEmpty()) ""
            else Html.fromHtml(labels?.joinToString(" ") { it.label_text ?: "" } ?: "")
        }

        /**
         * With non-empty types, shows at most the first two type names, then " | " and the trimmed
         * description. Example: [A, B, C] with " hi " gives "A B | hi". Otherwise only the trimmed
         * description is shown, which is null when the description is null.
         */
        @JvmStatic
        fun description(textView: TextView, description: String?, types: List<CommonSubInfo>?) {
            textView.text = types?.takeIf { it.isNotEmpty() }?.run { take(2).joinToString(" ") { it.name ?: "" } + " | ${description?.trim() ?: ""}" }
            ?: description?.trim()
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @JvmStatic
        fun displayImg(img: ImageView, url: String?, needLoadingImg: Boolean = false) {
            // This hides the view when there is no URL and shows it again when a URL is bound.
            if (url.isNullOrEmpty()) {
                if (needLoadingImg) img.visibility = View.GONE
                return
            }
            if (needLoadingImg) img.visibility = View.VISIBLE

            val loadUrl = if (!url.startsWith("http", true)) "https://${ImageConfig.host}$url"
            else url
            // Both branches resolve the same default drawable through the context that Logger
            // returns.
            val errorImageRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Logger.getContext(this).resources.getDrawable(PlaceholderIds.defaultImage, null)
            else Logger.getContext(this).getDrawable(PlaceholderIds.defaultImage)
            GlideFacade.loadImage(loadUrl, img, errorImageRes, errorImageRes, false)
        }

        /**
         * Unlike displayImg, a non-empty URL never makes a hidden view visible again, and the http
         * prefix check here is case-sensitive.
         */
        @JvmStatic
        fun displayImgFadein(img: ImageView, imageUrl: String?, nullVisibility: Boolean = false) {

            if (imageUrl.isNullOrEmpty()) {
                if (nullVisibility) img.visibility = View.GONE
                return
            }

            val loadUrl = if (!imageUrl.startsWith("http")) "https://" + ImageConfig.host + imageUrl
            else imageUrl

            val errorImageRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Logger.getContext(this).resources.getDrawable(PlaceholderIds.defaultImage, null)
            else Logger.getContext(this).getDrawable(PlaceholderIds.defaultImage)

            // 初始化透明度为 0
            img.alpha = 0f

            // The 500 ms fade starts as soon as loadImage returns, whatever the state of the image
            // itself.
            GlideFacade.loadImage(loadUrl, img, errorImageRes, errorImageRes, false)

            // 渐入动画（500ms）
            img.animate()
                .alpha(1f)
                .setDuration(500)
                .start()
        }

        /**
         * The current picture stays on screen while it fades out over 600 ms. The new URL is only
         * loaded in the end action, after which alpha jumps straight back to 1 with no fade-in.
         */
        @JvmStatic
        fun displayImgFadeout(img: ImageView, imageUrl: String?, nullVisibility: Boolean = false) {
            if (imageUrl.isNullOrEmpty()) {
                if (nullVisibility) img.visibility = View.GONE
                return
            }

            val loadUrl = if (!imageUrl.startsWith("http", true)) "https://${ImageConfig.host}$imageUrl"
            else imageUrl
            val errorImageRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Logger.getContext(this).resources.getDrawable(PlaceholderIds.defaultImage, null)
            else Logger.getContext(this).getDrawable(PlaceholderIds.defaultImage)
            // 渐出动画
            img.animate()
                .alpha(0f)
                .setDuration(600)
                .withEndAction {
                    // 完全透明后加载图片
                    GlideFacade.loadImage(loadUrl, img, errorImageRes, errorImageRes, false)
                    // 恢复不透明
                    img.alpha = 1f
                }
                .start()
        }

        /**
         * Zero or negative ids are ignored, so the current image stays in place.
         */
        @JvmStatic
        fun src(image: ImageView, resource: Int) {
            if (resource <= 0) return
            image.setImageResource(resource)
        }

        @JvmStatic
        fun setResource(view: ImageView, resourceName: String?) {
            if (resourceName.isNullOrEmpty()) return
            // Only six fixed settings keys map to drawables; any other key returns without
            // changing the view.
            val icon = when (resourceName) {
                "device_info" -> DrawableIds.deviceInfo
                "about_us" -> DrawableIds.aboutUs
                "upgrade" -> DrawableIds.upgrade
                "clear_cache" -> DrawableIds.clearCache
                "help_center" -> DrawableIds.helpCenter
                "settings" -> DrawableIds.settings
                else -> return
            }
            view.setImageResource(icon)
        }
    }
}
