/*
 * Shows a video thumbnail image inside a rounded card, choosing between two image sources of a
 * SimpleVideoInfo. setVideoInfo stores the video and requests a rebind. executeBindings reads the
 * thumbnail and, only when it is empty, also reads thumbnailPath. It then passes whichever source
 * was chosen to PlateBindingCommand.displayImg. The constructor maps the card root and the
 * thumbnail view and calls invalidateAll, so the first pass runs without a video.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class VideoThumbnailCardBinding extends VideoThumbnailBinding {

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 1 is a new video and bit 2 a full invalidation. Bits 4 and 8 are set only on the local
     * copy in executeBindings, to record which image source was chosen.
     */
    private long mDirtyFlags = -1;

    private final RoundConstraintLayout cardLayout;

    public VideoThumbnailCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setVideoInfo(SimpleVideoInfo video) {
        this.videoInfo = video;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean videoInfoIsEmpty = false;
        String videoInfoThumbnailGet = null;
        SimpleVideoInfo videoInfoGet = this.videoInfo;
        String videoInfoThumbnailPathGet = null;

        if ((dirtyFlags & 3) != 0) {

            if (videoInfoGet != null) {
                // read video.thumbnail
                videoInfoThumbnailGet = videoInfoGet.getThumbnail();
            }


            // TextUtils.isEmpty is true for null as well as for a zero-length string. A null video
            // therefore also takes the thumbnailPath branch, where the path then stays null.
            videoInfoIsEmpty = TextUtils.isEmpty(videoInfoThumbnailGet);
            if ((dirtyFlags & 3) != 0) {
                if (videoInfoIsEmpty) {
                    dirtyFlags |= 8;
                }
                else {
                    dirtyFlags |= 4;
                }
            }
        }
        // Example: a null or zero-length thumbnail sets bit 8, so thumbnailPath is read here and
        // shown. A non-empty thumbnail sets bit 4 instead, and this read is skipped.
        if ((dirtyFlags & 8) != 0) {

            if (videoInfoGet != null) {
                // read video.thumbnailPath
                videoInfoThumbnailPathGet = videoInfoGet.getThumbnailPath();
            }
        }

        String videoInfoThumbnailEmptyVideoThumbnailPathVideoInfoThumbnail = null;
        if ((dirtyFlags & 3) != 0) {

            // fall back to the thumbnail path when the thumbnail is empty
            videoInfoThumbnailEmptyVideoThumbnailPathVideoInfoThumbnail = ((videoInfoIsEmpty) ? (videoInfoThumbnailPathGet) : (videoInfoThumbnailGet));
        }
        if ((dirtyFlags & 3) != 0) {

            PlateBindingCommand.displayImg(this.thumbnail, videoInfoThumbnailEmptyVideoThumbnailPathVideoInfoThumbnail, false);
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
        // Id 2 matches the id setVideoInfo passes to notifyPropertyChanged; other ids return false
        // without storing anything.
        if (2 == variableId) {
            setVideoInfo((SimpleVideoInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private VideoThumbnailCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card root and slot 1 the thumbnail, matching the two bindings requested
        // from mapBindings.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1]);
        this.cardLayout = (RoundConstraintLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
