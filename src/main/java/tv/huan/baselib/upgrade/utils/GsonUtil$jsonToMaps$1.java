/*
 * TypeToken capturing Map<String, Object> at runtime for parsing a JSON object into a map.
 */
package tv.huan.baselib.upgrade.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Description:Json 解析为 Map 时使用的类型
 */

public final class GsonUtil$jsonToMaps$1 extends TypeToken<Map<String, Object>> {
    GsonUtil$jsonToMaps$1() {
    }
}
