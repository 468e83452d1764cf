/*
 * Concrete binding that fills a video detail screen from one VideoDetailInfo. mapBindings gathers
 * twelve views, four by resource id and the rest by binding tags, and the private constructor
 * passes them to VideoDetailBinding2. setVideoInfo stores the model, sets bit 0x1 and schedules a
 * rebind; invalidateAll sets bit 0x2 and runs once from the constructor. executeBindings reads the
 * model's strings, lists and top category, then writes seven text views, using PlateBindingCommand
 * for the actor and type texts.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.CategorySubInfo;
import com.bratavio.plugin.playerplugin.logic.model.CommonSubInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class VideoDetailBinding3 extends VideoDetailBinding2 {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have no binding tags, so they are found by id and put in slots 8 to 11;
        // slots 0 to 7 come from tags.
        sViewsWithIds.put(ResourceIds.ViewIds.videoPlayer, 8);
        sViewsWithIds.put(ResourceIds.ViewIds.infoLayout, 9);
        sViewsWithIds.put(ResourceIds.ViewIds.guideline, 10);
        sViewsWithIds.put(ResourceIds.ViewIds.gridView, 11);
    }
    private long mDirtyFlags;

    public VideoDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private VideoDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The argument order follows the parent's constructor, not slot order: the guideline from
        // slot 10 comes first and the video player from slot 8 comes last.
        super(bindingComponent, root, 

                0, (androidx.constraintlayout.widget.Guideline) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (com.bratavio.plugin.tv_base.ui.wigdet.StateLayout) bindings[0], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (com.bratavio.plugin.playerplugin.widget.VerticalGridView) bindings[11], (com.bratavio.plugin.playerplugin.player.TvVideoPlayer) bindings[8]
        );
        this.mDirtyFlags = -1L;
        // Only the eight tagged views have their tags cleared; the player, info layout, guideline
        // and grid, which were found by id, keep theirs.
        this.stateLayout.setTag(null);
        this.titleView.setTag(null);
        this.directorView.setTag(null);
        this.actorView.setTag(null);
        this.yearView.setTag(null);
        this.areaView.setTag(null);
        this.descView.setTag(null);
        this.scoreView.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setVideoInfo(VideoDetailInfo videoInfo) {
        // The model goes into the parent's mVideoInfo field, which executeBindings reads.
        this.mVideoInfo = videoInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces the -1 start value set by the constructor.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return !false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; any other id returns false and changes nothing.
        if (2 == variableId) {
            setVideoInfo((VideoDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and zeroed under the lock, so a setVideoInfo call during this
            // pass sets bit 0x1 again and forces another pass.
            this.mDirtyFlags = 0;
        }
        VideoDetailInfo videoInfo = this.mVideoInfo;
        String videoInfoTitle = null;
        String videoInfoScore = null;
        CategorySubInfo videoInfoTopCategory = null;
        java.util.List<CommonSubInfo> videoInfoTypes = null;
        java.util.List<CommonSubInfo> videoInfoActors = null;
        String videoInfoYear = null;
        String videoInfoArea = null;
        String videoInfoTopCategoryTitle = null;
        String videoInfoDescription = null;

        // 0x3 joins model bit 0x1 and invalidate bit 0x2. For instance, the first pass after
        // construction sees 0x2 and binds with whatever model is set, even none.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model every local stays null, and all seven views are still written.
                if (videoInfo != null) {
                    videoInfoTitle = videoInfo.getTitle();
                    videoInfoScore = videoInfo.getScore();
                    videoInfoTopCategory = videoInfo.getTopCategory();
                    videoInfoTypes = videoInfo.getTypes();
                    videoInfoActors = videoInfo.getActors();
                    videoInfoYear = videoInfo.getYear();
                    videoInfoArea = videoInfo.getArea();
                    videoInfoDescription = videoInfo.getDescription();
                }


                // The top category may itself be null, in which case its title stays null.
                if (videoInfoTopCategory != null) {
                    videoInfoTopCategoryTitle = videoInfoTopCategory.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, videoInfoArea);
            TextViewBindingAdapter.setText(this.directorView, videoInfoTopCategoryTitle);
            // The actor text is produced from both the description string and the actor list.
            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.description(this.actorView, videoInfoDescription, videoInfoActors);
            TextViewBindingAdapter.setText(this.yearView, videoInfoScore);
            TextViewBindingAdapter.setText(this.areaView, videoInfoTitle);
            // The types are passed as a list to the helper, with false as the last argument.
            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.types(this.descView, videoInfoTypes, false);
            TextViewBindingAdapter.setText(this.scoreView, videoInfoYear);
        }
     }
}
