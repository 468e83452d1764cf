package app.ellaro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Singleton that forwards every call to SafeGlideHelper, so callers get its null checks and
 * swallowed exceptions.
 */
public final class GlideFacade {

    public static final GlideFacade INSTANCE = new GlideFacade();

    private GlideFacade() {
    }

    /**
     * animate equal to TRUE selects one disk cache strategy. Null and FALSE select the other.
     */
    public void loadImage(String url,ImageView imageView,Drawable errorDrawable,Drawable placeHolder,Boolean animate) {
        SafeGlideHelper safeGlide = SafeGlideHelper.INSTANCE;
        safeGlide.loadImage(url,imageView,errorDrawable,placeHolder,animate);
    }

    public void clearMemory(Context context) {
        SafeGlideHelper.INSTANCE.clearMemory(context);
    }

    public void clearFragmentMemory(Fragment fragment) {
        SafeGlideHelper.INSTANCE.clearFragmentMemory(fragment);
    }

    public void trimMemory(Context context) {
        SafeGlideHelper.INSTANCE.trimMemory(context);
    }

    public void trimFragmentMemory(Fragment fragment) {
        SafeGlideHelper.INSTANCE.trimFragmentMemory(fragment);
    }
}
