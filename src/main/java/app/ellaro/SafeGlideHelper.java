/*
 * Entry point for loading images and for pausing or resuming requests, catching errors from Glide
 * instead of passing them on. loadImage hands the load to a GlideLoadAction only for a non-null
 * view and a non-empty URL. Otherwise it shows the placeholder when there is one. The other
 * methods pause or resume requests for a context or fragment, ignoring null input and any
 * Throwable.
 */
package app.ellaro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function0;

public final class SafeGlideHelper {

    public static final SafeGlideHelper INSTANCE = new SafeGlideHelper();

    private SafeGlideHelper(){
    }

    private boolean isViewValid(View view) {
        return view != null;
    }

    private void loadSafely(ImageView imageView, String url, Drawable placeholderDrawable, Function0 loadAction) {
        try {
            if (isViewValid(imageView) && url != null && url.length() != 0) {
                loadAction.invoke();
                return;
            }
            // For example, a null URL with a view and a placeholder falls through to set the
            // placeholder; a null view or a null placeholder ends here with nothing shown.
            if (placeholderDrawable == null || imageView == null) {
                return;
            }
        } catch (Throwable ex) {
            return;
        }
        imageView.setImageDrawable(placeholderDrawable);
    }

    public void loadImage(String url,ImageView imageView,Drawable placeHolder, Drawable errorDrawable, Boolean diskCache) {
        loadSafely(imageView,url,placeHolder,new GlideLoadAction(imageView,url,placeHolder,errorDrawable,diskCache));

    }

    /**
     * Pauses requests of the context's request manager; trimMemory resumes them.
     */
    public void clearMemory(Context context) {
        if (context != null) {
            try {
                Glide.with(context).pauseRequests();
            } catch (Throwable ex) {
            }
        }
    }

    public void clearFragmentMemory(Fragment fragment) {
        if (fragment != null) {
            try {
                Glide.with(fragment).pauseRequests();
            } catch (Throwable ex) {
            }
        }
    }


    public void trimMemory(Context context) {
        if (context != null) {
            try {
                Glide.with(context).resumeRequests();
            } catch (Throwable ex) {
            }
        }
    }

    public void trimFragmentMemory(Fragment fragment) {
        if (fragment != null) {
            try {
                Glide.with(fragment).resumeRequests();
            } catch (Throwable ex) {
            }
        }
    }
}
