package util

import android.content.Context
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import tv.huan.appstore.plugin.common.utils.JsonParser
import tv.huan.baselib.upgrade.utils.GsonHelper

/** The app's Gson helper: JsonParser and GsonHelper read (a null text gives null), this writes and reads assets. */
object JsonUtil {
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun toJson(value: Any?): String? = if (value == null) null else gson.toJson(value)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String?, type: Type): T = JsonParser.INSTANCE.fromJson(json, type) as T

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String?, type: Class<T>): T = (if (json == null) null else GsonHelper.INSTANCE.fromJson(json, type)) as T

    /** The text of an asset file. */
    @JvmStatic
    fun readAsset(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}

fun Any?.toJson(): String? = JsonUtil.toJson(this)
