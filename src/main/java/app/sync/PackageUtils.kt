/*
 * A package is looked up by name in the package manager. A package that is not installed raises
 * NameNotFoundException, which becomes false or -1.
 */
package app.sync

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

object PackageUtils {
    @JvmStatic
    fun isInstalled(ctx: Context, pkg: String): Boolean = try {
        // The PackageInfo itself is not used; only whether the lookup succeeds matters.
        ctx.packageManager.getPackageInfo(pkg, 0); true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The installed version code of [pkg], -1 when it is not installed. */
    @JvmStatic
    fun getVersionCode(ctx: Context, pkg: String): Long = try {
        PackageInfoCompat.getLongVersionCode(ctx.packageManager.getPackageInfo(pkg, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }
}
