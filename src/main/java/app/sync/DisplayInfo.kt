/*
 * Reads screen measurements. Density and densityDpi come from the default display through the
 * application context's WindowManager. Width and height in pixels come from the context's
 * resources, and dimension resources are resolved to pixel floats.
 */
package app.sync

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DisplayInfo {
    fun getDisplayMetrics2(context: Context): DisplayMetrics {
        val windowManager = context.getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    /**
     * Resources.getDimension returns the value already scaled to pixels for the current density.
     */
    fun getDimensionPx(id: Int, context: Context): Float {
        return context.resources.getDimension(id)
    }

    //dpi
    fun getDensityDpi(context: Context): Int {
        return getDisplayMetrics2(context).densityDpi
    }

    fun getDensity(context: Context): Float {
        return getDisplayMetrics2(context).density
    }

    //像素
    fun getScreenHeight(context: Context): Int {
        // Uses the resources' own DisplayMetrics, not the WindowManager metrics used by
        // getDensity.
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
