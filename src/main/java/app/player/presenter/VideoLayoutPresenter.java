/*
 * Binds a video card and, on the first bind of a view whose layout params are still 0 by 0, sizes
 * it to fit a set number of columns across the screen and restyles its title. The item must be a
 * VideoLayoutInfo, which supplies the column count, spacing, aspect ratio and text style. After
 * sizing, the params are no longer zero, so a reused view skips both sizing and restyling.
 */
package app.player.presenter;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import app.res.R;
import app.sync.DisplayInfo;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.VideoLayoutInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoType;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.DataBindingPresenter;

import java.util.List;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

/**
 * 视频的卡片布局展示器
 */
public class VideoLayoutPresenter extends DataBindingPresenter {

    /**
     * 构造方法
     * @param id  布局资源id
     */
    public VideoLayoutPresenter(int id) {
        super(id);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.onBindViewHolder(viewHolder, item, list);

        ViewGroup.LayoutParams layoutParams = viewHolder.view.getLayoutParams();
        if (layoutParams.width == 0 && layoutParams.height == 0) {
            final VideoLayoutInfo layoutInfo = ((VideoLayoutInfo) item);
            // Width is the screen width minus the outer space and the gaps between columns, split
            // evenly. For example, a screen 1920 wide with other space 120, plate space 20 and 4
            // columns gives (1920 - 120 - 60) / 4 = 435, and an aspect ratio of 3 then gives a
            // height of 145.
            final float widthPx = (DisplayInfo.INSTANCE.getScreenWidth(viewHolder.view.getContext())
                    - layoutInfo.getOtherSpace() - layoutInfo.getPlateSpace() * (layoutInfo.getColumn()-1)
                    )/ layoutInfo.getColumn();
            final float heightPx = widthPx / layoutInfo.getAspectRatio();

            // The casts truncate both sizes to whole pixels.
            layoutParams.width = (int) widthPx;
            layoutParams.height = (int) heightPx;
            viewHolder.view.setLayoutParams(layoutParams);

            applyTextStyle(layoutInfo, viewHolder);
        }
        // The tag is set on every bind, so a reused view carries only its current item's category id.
        viewHolder.view.setTag(R.id.item_template_categoryId, item instanceof VideoType ? ((VideoType)item).getCategoryId() : null);
    }

    /**
     * Text style 2 lifts the poster by the title height through its bottom margin and gives the
     * title the background_card_black_alpha background. Style 3 gives the title the
     * text_primary_selector colors and the same background. A null or any other style changes
     * nothing, and views that are not found are skipped.
     */
    private final void applyTextStyle(VideoLayoutInfo layoutInfo, Presenter.ViewHolder viewHolder) {

        if(layoutInfo.getTextStyle() != null && layoutInfo.getTextStyle() == 2){
            RoundedImageView posterView = ((RoundedImageView) viewHolder.view.findViewById(R.id.plate_poster_image));
            if (posterView != null) {
                ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int space = (int) PlateBindingCommand.Companion.getVIDEO_TITLE_HEIGHT();
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = space;
                    posterView.setLayoutParams(layoutParams);
                    posterView.requestLayout();
                }
            }
            TextView nameText = (TextView) viewHolder.view.findViewById(R.id.plate_video_title_text);
            if (nameText != null) {
                nameText.setBackgroundResource(R.drawable.background_card_black_alpha);
            }
        }else if(layoutInfo.getTextStyle() != null && layoutInfo.getTextStyle() == 3){
            TextView nameText = (TextView) viewHolder.view.findViewById(R.id.plate_video_title_text);
            ColorStateList stateList = ContextCompat.getColorStateList(viewHolder.view.getContext(), R.color.text_primary_selector);
            if (nameText != null) {
                nameText.setTextColor(stateList);
                nameText.setBackgroundResource(R.drawable.background_card_black_alpha);
            }
        }
    }
}
