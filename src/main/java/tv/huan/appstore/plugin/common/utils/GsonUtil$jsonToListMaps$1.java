/*
 * Subclasses Gson's TypeToken so the generic type List of Map<String, Object> is available at
 * runtime for reading a JSON array.
 */
package tv.huan.appstore.plugin.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 将json转换为map的list对象时所用的类型
 */
public final class GsonUtil$jsonToListMaps$1 extends TypeToken<List<? extends Map<String, Object>>> {
    GsonUtil$jsonToListMaps$1() {}
}
