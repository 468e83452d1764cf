/*
 * Subclasses TypeToken so Gson can read a JSON object as Map<String, Object>.
 */
package tv.huan.appstore.plugin.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 将json转换为map对象时所用的类型
 */
public final class GsonUtil$jsonToMaps$1 extends TypeToken<Map<String, Object>> {
    GsonUtil$jsonToMaps$1() {}
}
