/*
 * Declares the views of a video detail screen and the three values that feed them: a title, a
 * poster URL and a VideoDetailInfo. The twelve views come in through the constructor and stay
 * fixed as final fields. Each value has a protected field, a plain getter and an abstract setter,
 * so the subclass setter is what stores the value and schedules a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;

public abstract class VideoDetailBinding extends ViewDataBinding {

    protected VideoDetailBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline guideline, ImageView posterImage, ImageView backgroundImage,
            ConstraintLayout contentLayout, TextView areaText, TextView categoryText,
            TextView descriptionText, HorizontalGridView castGrid, TextView scoreText,
            TextView titleText, TextView genreText, TextView yearText) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.posterImage = posterImage;
        this.backgroundImage = backgroundImage;
        this.contentLayout = contentLayout;
        this.areaText = areaText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.castGrid = castGrid;
        this.scoreText = scoreText;
        this.titleText = titleText;
        this.genreText = genreText;
        this.yearText = yearText;
    }

    public final Guideline guideline;
    public final ImageView posterImage;
    public final ImageView backgroundImage;
    public final ConstraintLayout contentLayout;
    public final TextView areaText;
    public final TextView categoryText;
    public final TextView descriptionText;
    public final HorizontalGridView castGrid;
    public final TextView scoreText;
    public final TextView titleText;
    public final TextView genreText;
    public final TextView yearText;

    protected String title;
    public abstract void setTitle(String title);
    /**
     * Reads the field directly, so it returns whatever the setter last stored there.
     */
    public String getTitle() {
        return title;
    }

    protected String posterUrl;
    public abstract void setPosterUrl(String posterUrl);
    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * The getter returns the stored object as is. VideoDetailBindingImpl does not observe it, so
     * later edits to its contents show only after setVideoDetail or invalidateAll requests a
     * rebind.
     */
    protected VideoDetailInfo videoDetail;
    public abstract void setVideoDetail(VideoDetailInfo videoDetail);
    public VideoDetailInfo getVideoDetail() {
        return videoDetail;
    }

}
