/*
 * Shared Gson instance, built once with HTML escaping off, used to parse JSON into an instance of
 * a given class.
 */
package tv.huan.baselib.upgrade.utils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHelper {

    public static final GsonHelper INSTANCE = new GsonHelper();
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public final Object fromJson(String json, Class type) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(type, "type");
        Gson current = gson;
        Intrinsics.checkNotNull(current);
        // The result is typed Object, so callers cast it to the class they passed.
        return current.fromJson(json, type);
    }

    private GsonHelper() {
    }
}
