/*
 * Base activity for screens that host a GSY video player. Subclasses supply the player and its
 * option builder. initVideoBuilderMode sets up an OrientationUtils with automatic rotation off,
 * then makes the fullscreen button rotate and open a fullscreen window, then applies the builder
 * to the player. Pause and resume go to whichever player is active, the fullscreen one if present.
 * onDestroy releases that player only when releaseOnDestroy was set, and then releases the
 * orientation listener.
 */
package app.video;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import app.base.BaseActivity;
import app.viewmodel.DataViewModel;

public abstract class BaseVideoActivity<VM extends DataViewModel> extends BaseActivity {
    /**
     * Null until initVideoBuilderMode runs. The fullscreen listener is installed only after this
     * field is set.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set to true in onPause and to false in onResume.
     */
    private boolean isPause;
    /**
     * Defaults to false, so the player is released on destroy only after
     * setReleaseOnDestroy(true).
     */
    private boolean releaseOnDestroy;

    // The fullscreen player takes over while it exists
    private final GSYVideoPlayer getActivePlayer() {
        if (getVideoPlayer().getFullWindowPlayer() != null) {
            GSYVideoPlayer fullWindowPlayer = getVideoPlayer().getFullWindowPlayer();
            Intrinsics.checkNotNullExpressionValue(fullWindowPlayer, "getFullWindowPlayer(...)");
            return fullWindowPlayer;
        }
        return getVideoPlayer();
    }

    /** The activity's view model, typed. */
    @Override
    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        // Unchecked cast, so VM must match the view model that BaseActivity holds.
        return (VM) super.getViewModel();
    }

    /** The screen's binding under the name the detail screen reads. */
    protected final ViewDataBinding getDataBinding() {
        return getBinding();
    }

    public abstract GSYVideoPlayer getVideoPlayer();
    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public final OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    public final void setReleaseOnDestroy(boolean releaseOnDestroy) {
        this.releaseOnDestroy = releaseOnDestroy;
    }

    private final void initVideo() {
        OrientationUtils orientationUtils = new OrientationUtils(this, getVideoPlayer());
        this.orientationUtils = orientationUtils;
        Intrinsics.checkNotNull(orientationUtils);
        // Sensor-driven rotation is disabled, so orientation changes only through the fullscreen
        // button.
        orientationUtils.setEnable(false);
        // When the player has no fullscreen button, no listener is set and fullscreen is never
        // opened from here.
        if (getVideoPlayer().getFullscreenButton() != null) {
            getVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onFullscreenClick(BaseVideoActivity.this, view);
                }
            });
        }
    }

    private static final void onFullscreenClick(BaseVideoActivity baseVideoActivity, View view) {
        Intrinsics.checkNotNullParameter(baseVideoActivity, "this$0");
        OrientationUtils orientationUtils = baseVideoActivity.orientationUtils;
        Intrinsics.checkNotNull(orientationUtils);
        // The orientation is switched first. Then the fullscreen window is started with both the
        // action bar and status bar flags set to true.
        orientationUtils.resolveByClick();
        baseVideoActivity.getVideoPlayer().startWindowFullscreen(baseVideoActivity, true, true);
    }

    /**
     * Orientation handling is set up before the builder's options are applied to the player.
     */
    public final void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().build(getVideoPlayer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.releaseOnDestroy) {
            // Releases the fullscreen player if one is showing, otherwise the inline player.
            getActivePlayer().release();
        }
        OrientationUtils orientationUtils = this.orientationUtils;
        if (orientationUtils != null) {
            Intrinsics.checkNotNull(orientationUtils);
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getActivePlayer().onVideoPause();
        this.isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivePlayer().onVideoResume();
        this.isPause = false;
    }
}
