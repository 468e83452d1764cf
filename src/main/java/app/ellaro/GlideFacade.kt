/*
 * Static entry points, callable from Java, that pass image loads and memory clearing or trimming
 * straight to SafeGlideHelper.INSTANCE.
 */
package app.ellaro

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment

object GlideFacade {

    /**
     * isDiskCacheEnabled equal to TRUE selects one disk cache strategy. Null and FALSE select the other.
     */
    @JvmStatic
    fun loadImage(imageUrl: String?, imageView: ImageView?, placeholder: Drawable?, errorDrawable: Drawable?, isDiskCacheEnabled: Boolean?) =
        SafeGlideHelper.INSTANCE.loadImage(imageUrl, imageView, placeholder, errorDrawable, isDiskCacheEnabled)

    /**
     * Clearing and trimming each come in two forms, one taking a context and one a fragment, and
     * every argument's type admits null.
     */
    @JvmStatic
    fun clearMemory(context: Context?) = SafeGlideHelper.INSTANCE.clearMemory(context)

    @JvmStatic
    fun clearFragmentMemory(fragment: Fragment?) = SafeGlideHelper.INSTANCE.clearFragmentMemory(fragment)

    @JvmStatic
    fun trimMemory(context: Context?) = SafeGlideHelper.INSTANCE.trimMemory(context)

    @JvmStatic
    fun trimFragmentMemory(fragment: Fragment?) = SafeGlideHelper.INSTANCE.trimFragmentMemory(fragment)
}
