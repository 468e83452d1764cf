/*
 * Binds a video detail screen from three variables. The title goes to titleText, the poster URL to
 * both the poster and background images, and a VideoDetailInfo to the area, category, description,
 * score, genre and year views. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings then refreshes only the view groups whose bit, or the full-invalidation bit, is
 * set. setVariable routes ids 11, 12 and 13 to those setters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.CategorySubInfo;
import com.bratavio.plugin.playerplugin.logic.model.CommonSubInfo;
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;

import java.util.List;

public class VideoDetailBindingImpl extends VideoDetailBinding {

    /**
     * Views without a binding expression are found by view id into slots 10 to 12. Slots 0 to 9
     * are found through binding tags, giving the 13 passed to mapBindings.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.ViewIds.contentLayout, 10);
        viewsWithIds.put(ResourceIds.ViewIds.guideline, 11);
        viewsWithIds.put(ResourceIds.ViewIds.castGrid, 12);
    }

    /**
     * Bit 1 is the title, bit 2 the poster URL, bit 4 the video detail and bit 8 a full
     * invalidation. The masks 9, 10 and 12 in executeBindings each pair one variable bit with bit
     * 8.
     */
    private long mDirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    public VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewsWithIds));
    }

    @Override
    public void setVideoDetail(VideoDetailInfo videoDetail) {
        this.videoDetail = videoDetail;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleGet = this.title;
        String posterUrlGet = this.posterUrl;
        String videoDetailScoreGet = null;
        List<CommonSubInfo> videoDetailTypesGet = null;
        String videoDetailDescriptionGet = null;
        List<CommonSubInfo> videoDetailActorsGet = null;
        String videoDetailTopCategoryTitleGet = null;
        CategorySubInfo videoDetailTopCategoryGet = null;
        String videoDetailAreaGet = null;
        VideoDetailInfo videoDetailGet = this.videoDetail;
        String videoDetailYearGet = null;

        // Reads from the detail only when its bit or the full-invalidation bit is set. With a null
        // detail every derived value stays null and is written out as null.
        if ((dirtyFlags & 12) != 0) {

            if (videoDetailGet != null) {
                // read videoDetail.description
                videoDetailDescriptionGet = videoDetailGet.getDescription();
                // read videoDetail.area
                videoDetailAreaGet = videoDetailGet.getArea();
                // read videoDetail.types
                videoDetailTypesGet = videoDetailGet.getTypes();
                // read videoDetail.score
                videoDetailScoreGet = videoDetailGet.getScore();
                // read videoDetail.actors
                videoDetailActorsGet = videoDetailGet.getActors();
                // read videoDetail.topCategory
                videoDetailTopCategoryGet = videoDetailGet.getTopCategory();
                // read videoDetail.year
                videoDetailYearGet = videoDetailGet.getYear();
            }


            // The category title needs its own null check because a detail may carry no top
            // category.
            if (videoDetailTopCategoryGet != null) {
                // read videoDetail.topCategory.title
                videoDetailTopCategoryTitleGet = videoDetailTopCategoryGet.getTitle();
            }
        }
        // Example: setPosterUrl alone leaves the flags at 2, so 2 & 10 is nonzero and both images
        // reload. Meanwhile 2 & 12 and 2 & 9 are zero, so the texts are untouched.
        if ((dirtyFlags & 10) != 0) {

            // The same URL feeds both images, one through the fade-in helper and the other through
            // the fade-out helper.
            PlateBindingCommand.displayImgFadein(this.posterImage, posterUrlGet, false);
            PlateBindingCommand.displayImgFadeout(this.backgroundImage, posterUrlGet, false);
        }
        if ((dirtyFlags & 12) != 0) {

            TextViewBindingAdapter.setText(this.areaText, videoDetailAreaGet);
            TextViewBindingAdapter.setText(this.categoryText, videoDetailTopCategoryTitleGet);
            // The description view is built from both the description text and the actor list.
            PlateBindingCommand.description(this.descriptionText, videoDetailDescriptionGet, videoDetailActorsGet);
            TextViewBindingAdapter.setText(this.scoreText, videoDetailScoreGet);
            PlateBindingCommand.types(this.genreText, videoDetailTypesGet, false);
            TextViewBindingAdapter.setText(this.yearText, videoDetailYearGet);
        }
        if ((dirtyFlags & 9) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 13, 12 and 11 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false.
        if (13 == variableId) {
            setTitle((String) variable);
        }
        else if (12 == variableId) {
            setPosterUrl((String) variable);
        }
        else if (11 == variableId) {
            setVideoDetail((VideoDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match the mapped layout: 11 guideline, 1 poster, 2 background, 10 content,
        // 8 area, 5 category, 9 description, 12 cast grid, 4 score, 3 title, 6 genre, 7 year.
        super(bindingComponent, root, 0, (Guideline) bindings[11], (ImageView) bindings[1]
                , (ImageView) bindings[2], (ConstraintLayout) bindings[10], (TextView) bindings[8]
                , (TextView) bindings[5], (TextView) bindings[9], (HorizontalGridView) bindings[12]
                , (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[6]
                , (TextView) bindings[7]);
        // Only tag-located views have their binding tags cleared. The guideline, content layout
        // and cast grid were found by id and are left alone.
        this.posterImage.setTag(null);
        this.backgroundImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.areaText.setTag(null);
        this.categoryText.setTag(null);
        this.descriptionText.setTag(null);
        this.scoreText.setTag(null);
        this.titleText.setTag(null);
        this.genreText.setTag(null);
        this.yearText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
