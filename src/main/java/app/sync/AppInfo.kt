package app.sync

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.network.AppContextHolder

/** Device and app facts: ids, brand, model, MAC, versions, the app's name. */
object AppInfo {
    private val context: Context get() = AppContextHolder.get()

    /** The device number: the Android id. */
    fun getDnum(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    fun getDeviceId(): String = getDnum()
    fun getBrand(): String = Build.BRAND
    fun getModel(): String = Build.MODEL
    fun getDeviceModel(): String = Build.MODEL
    @Suppress("DEPRECATION")
    fun getSerialNumber(): String = Build.SERIAL
    fun getOsVersion(): String = Build.VERSION.RELEASE
    fun getMac(): String = NetworkInfo2.getDeviceMac(context)
    fun appVersion(): String = AppVersionInfo.getVersionName(context) ?: ""
    fun appName(): String = getTitle(context)
    /** The app's label. */
    fun getTitle(ctx: Context): String = ctx.applicationInfo.loadLabel(ctx.packageManager).toString()
}
