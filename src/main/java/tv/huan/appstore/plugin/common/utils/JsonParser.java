/*
 * Holds one shared Gson built with HTML escaping turned off. fromJson passes the string and target
 * Type straight to it and returns an untyped Object, which the caller must cast.
 */
package tv.huan.appstore.plugin.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class JsonParser {
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private JsonParser() {
    }

    public static final JsonParser INSTANCE = new JsonParser();

    /**
     * 将json字符串转为对象
     *
     * @param json json字符串
     * @param type 对象类型
     */
    public final Object fromJson( String json,Type type) {
Gson gson = JsonParser.gson;
return gson.fromJson(json, type);
    }

}
