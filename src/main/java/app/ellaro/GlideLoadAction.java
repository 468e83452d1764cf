/*
 * Zero-argument function object that loads a URL into an ImageView through the app's request
 * manager, with a placeholder, an error drawable, no animation and a choice of disk caching.
 * SafeGlideHelper builds one for each load and invokes it only after its own checks.
 */
package app.ellaro;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class GlideLoadAction extends Lambda implements Function0 {
    final ImageView view;
    final String url;
    final Drawable placeholder;
    final Drawable error;
    final Boolean diskCacheEnabled;

    GlideLoadAction(ImageView view, String url, Drawable placeholder, Drawable error, Boolean diskCacheEnabled) {
        super(0);
        this.view = view;
        this.url = url;
        this.placeholder = placeholder;
        this.error = error;
        this.diskCacheEnabled = diskCacheEnabled;
    }
       
    public final void loadIntoView() {
        View hostView = view;

        // The request manager is looked up from the view's context, so the load follows that
        // context's lifecycle.
        GlideRequestManagers
                .getRequestManager(hostView.getContext())
                .loadFromString(url)
                .placeholder(placeholder)
                .error(error)
                .autoCloneRequest()
                .dontAnimate()
                .diskCacheStrategy(Intrinsics.areEqual(diskCacheEnabled, Boolean.TRUE) ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .into(view);
    }
    
    @Override
    public Object invoke() {
        loadIntoView();
        // Returns Unit, as a Kotlin Function0 is expected to.
        return Unit.INSTANCE;
    }
}
