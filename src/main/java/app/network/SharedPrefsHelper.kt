/*
 * Each call opens the named private preferences file on the given context and then reads or writes
 * one key. A read returns the caller's default when the key is absent. Every write goes through
 * put, which picks the typed setter from the value's runtime type.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences

/** Reads and writes one key of a named SharedPreferences file. */
object SharedPrefsHelper {
    private fun prefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, name: String, key: String, default: String?): String? =
        prefs(context, name).getString(key, default)

    @JvmStatic
    fun get(context: Context, name: String, key: String, default: String?): String? = getString(context, name, key, default)

    /**
     * Throws ClassCastException if the key holds a value of another type, such as one that put
     * stored as a String.
     */
    @JvmStatic
    fun getInt(context: Context, name: String, key: String, default: Int): Int = prefs(context, name).getInt(key, default)

    @JvmStatic
    fun getLong(context: Context, name: String, key: String, default: Long): Long = prefs(context, name).getLong(key, default)

    @JvmStatic
    fun getBoolean(context: Context, name: String, key: String, default: Boolean): Boolean =
        prefs(context, name).getBoolean(key, default)

    @JvmStatic
    fun putString(context: Context, name: String, key: String, value: String?) = put(context, name, key, value)

    @JvmStatic
    fun putInt(context: Context, name: String, key: String, value: Int) = put(context, name, key, value)

    /** Stores the value under its own type: String, Int, Long, Boolean or Float. */
    @JvmStatic
    fun put(context: Context, name: String, key: String, value: Any?) {
        val editor = prefs(context, name).edit()
        // A null value removes the key. Any type without its own setter is stored as text, so a
        // Double 1.5 is saved as the String "1.5" and must be read back with getString.
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply()
    }

    @JvmStatic
    fun remove(context: Context, name: String, key: String) {
        prefs(context, name).edit().remove(key).apply()
    }
}
