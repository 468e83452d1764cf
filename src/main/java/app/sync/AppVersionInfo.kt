/*
 * Both methods read this app's own PackageInfo. The code comes through PackageInfoCompat as a
 * Long, which on newer platforms also carries the major version bits.
 */
package app.sync

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** This app's version name and code. */
object AppVersionInfo {
    @JvmStatic
    fun getVersionName(context: Context): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
